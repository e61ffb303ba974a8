package com.ibm.ftt.dataeditor.model.event;

import com.ibm.ftt.dataeditor.model.displayline.DisplayLine;

/**
 * A display line was added, changed, removed, or removed from the view (kept in the data).
 */
public class ModelDisplayLineChangeEvent {
	public enum FMIDisplayLineOperation {
		ADD, CHANGE, REMOVE, REMOVE_FROM_VIEW
	}

	private final DisplayLine displayLine;
	private final Resource source;
	private final FMIDisplayLineOperation operation;

	public ModelDisplayLineChangeEvent(DisplayLine displayLine, Resource source, FMIDisplayLineOperation operation) {
		this.displayLine = displayLine;
		this.source = source;
		this.operation = operation;
	}

	public DisplayLine getDisplayLine() {
		return displayLine;
	}

	public Resource getSource() {
		return source;
	}

	public FMIDisplayLineOperation getOperation() {
		return operation;
	}
}
