/*
 * Carries one search hit as independent mutable properties: column bounds, the matched and
 * replacement text, the record and its number, and a hex flag. No setter checks or links one value
 * to another. The start and end columns, or a record and its recNo, agree only if the caller sets
 * them together.
 */
package com.ibm.ftt.dataeditor.ui.util;

import com.ibm.ftt.dataeditor.model.formatted.RecType;

/**
 * Holds the result information for a single search operation.
 */
public class SearchCharResult {

	private int startColumn;
	private int endColumn;
	
	private String matchWord;
	private String matchedString;
	
	private String replaceWord;
	private String replacedString;
	/**
	 * Keeps a reference to the model record itself, so later changes to that record show through
	 * this result.
	 */
	private RecType record;
	/**
	 * The record number is kept as text, like the record numbers in SearchCharParams.
	 */
	private String recNo;
	
	private boolean hexStr;
	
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

	public String getMatchWord() {
		return matchWord;
	}

	public void setMatchWord(String matchWord) {
		this.matchWord = matchWord;
	}

	public String getMatchedString() {
		return matchedString;
	}

	public void setMatchedString(String matchedString) {
		this.matchedString = matchedString;
	}

	public String getReplaceWord() {
		return replaceWord;
	}

	public void setReplaceWord(String replaceWord) {
		this.replaceWord = replaceWord;
	}

	public String getReplacedString() {
		return replacedString;
	}

	public void setReplacedString(String replacedString) {
		this.replacedString = replacedString;
	}

	public RecType getRecord() {
		return record;
	}

	public void setRecord(RecType record) {
		this.record = record;
	}

	public String getRecNo() {
		return recNo;
	}

	public void setRecNo(String recNo) {
		this.recNo = recNo;
	}
	
	public boolean isHexStr() {
		return hexStr;
	}

	public void setHexStr(boolean hexStr) {
		this.hexStr = hexStr;
	}
}
