package com.ibm.ftt.dataeditor.ui.util;

import com.ibm.ftt.dataeditor.model.formatted.RecType;

/**
 * A found or replaced term shown highlighted on the character page: its record and its first and
 * last column (both inclusive).
 */
public class HighlightTerm {

	/**
	 * Both columns are inclusive: a 3-character term starting at column 5 ends at column 7.
	 */
	private int startColumn;
	private int endColumn;
	/**
	 * This is the record number as text. Nothing here keeps it in step with the record.
	 */
	private String recNo;
	private RecType record;

	public int getStartColumn() {
		return startColumn;
	}

	public void setStartColumn(int startColumn) {
		this.startColumn = startColumn;
	}

	public int getEndColumn() {
		return endColumn;
	}

	public void setEndColumn(int endColumn) {
		this.endColumn = endColumn;
	}

	public String getRecNo() {
		return recNo;
	}

	public void setRecNo(String recNo) {
		this.recNo = recNo;
	}

	public RecType getRecord() {
		return record;
	}

	public void setRecord(RecType record) {
		this.record = record;
	}
}
