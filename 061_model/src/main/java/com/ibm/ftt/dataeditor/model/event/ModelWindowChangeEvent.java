package com.ibm.ftt.dataeditor.model.event;

/**
 * The window of records held in memory moved: its first and last record index and the record count.
 */
public class ModelWindowChangeEvent {
	private final Resource source;
	private final int top;
	private final int bottom;
	private final int numRecords;

	public ModelWindowChangeEvent(Resource source, int top, int bottom, int numRecords) {
		this.source = source;
		this.top = top;
		this.bottom = bottom;
		this.numRecords = numRecords;
	}

	public Resource getSource() {
		return source;
	}

	public int getTop() {
		return top;
	}

	public int getBottom() {
		return bottom;
	}

	public int getNumRecords() {
		return numRecords;
	}
}
