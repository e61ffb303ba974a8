/*
 * One span of edits relative to the original text: an inserted or deleted run starting at
 * baseStart, with length counting characters. CellModifierUtil keeps ranges sorted by baseStart.
 */
package com.ibm.ftt.dataeditor.ui.cellmodifiers;

public class ModifyRange {
	
	/**
	 * -1 marks a start that has not been set.
	 */
	private static final int INITIAL_COLUMN_VALUE = -1;
	private static final int INITIAL_LENGTH_VALUE = 0;

	private int baseStart = INITIAL_COLUMN_VALUE;
	private int length = INITIAL_LENGTH_VALUE;
	private boolean insert;
	
	public int getBaseStart() {
		return baseStart;
	}
	public void setBaseStart(int baseStart) {
		this.baseStart = baseStart;
	}
	public void incrementLength() {
		this.length++;
	}
	public void decrementLength() {
		this.length--;
	}
	public int getLength() {
		return length;
	}
	public boolean isInsert() {
		return insert;
	}
	public void setInsert(boolean insert) {
		this.insert = insert;
	}
	
}
