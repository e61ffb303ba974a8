package com.ibm.ftt.dataeditor.model.event;

import com.ibm.ftt.dataeditor.model.displayline.DisplayLine;

/**
 * Several display lines changed at once; each array may be null.
 */
public class ModelMultiDisplayLineChangeEvent {
	private final DisplayLine[] added;
	private final DisplayLine[] removed;
	private final DisplayLine[] removedFromView;
	private final DisplayLine[] changed;
	private final Resource source;

	public ModelMultiDisplayLineChangeEvent(DisplayLine[] added, DisplayLine[] removed, DisplayLine[] removedFromView,
			DisplayLine[] changed, Resource source) {
		this.added = added;
		this.removed = removed;
		this.removedFromView = removedFromView;
		this.changed = changed;
		this.source = source;
	}

	public DisplayLine[] getAdded() {
		return added;
	}

	public DisplayLine[] getRemoved() {
		return removed;
	}

	public DisplayLine[] getRemovedFromView() {
		return removedFromView;
	}

	public DisplayLine[] getChanged() {
		return changed;
	}

	public Resource getSource() {
		return source;
	}
}
