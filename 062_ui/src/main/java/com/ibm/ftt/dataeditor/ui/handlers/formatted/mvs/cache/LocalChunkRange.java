package com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache;

/**
 * A range of record numbers to load from the local cache of a data set, from start to end; with ignoreEnd the
 * range runs to the end of the data.
 */
public class LocalChunkRange {
	/**
	 * Nothing here checks that start is at most end or that either is non-negative; callers set
	 * all three fields.
	 */
	private int start;
	private int end;
	private boolean ignoreEnd;

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public boolean isIgnoreEnd() {
		return ignoreEnd;
	}

	public void setIgnoreEnd(boolean ignoreEnd) {
		this.ignoreEnd = ignoreEnd;
	}
}
