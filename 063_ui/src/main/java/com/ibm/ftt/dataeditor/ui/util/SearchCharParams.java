package com.ibm.ftt.dataeditor.ui.util;

/**
 * The Search/Replace operation will use this object to get Search/Replace parameters.
 */
public class SearchCharParams {
	
	/** Represents no column specified. */
	public static final int COLUMN_NO_SPECIFIED = -1;

	/** This indicates there is no limit on the end record number. */	
	public static final String RECORD_RANGE_NO_LIMIT = "--"; //$NON-NLS-1$
	
	//Search range
	//range is specified in terms of column numbers
	private int rangeStartColumn = COLUMN_NO_SPECIFIED;
	/**
	 * Stays at COLUMN_NO_SPECIFIED (-1) until set, meaning no column bound is given.
	 */
	private int rangeEndColumn = COLUMN_NO_SPECIFIED;
	//range is specified in terms of record numbers
	private String startRecNo;
	/**
	 * Defaults to "--", the marker for no upper record limit. The record numbers are kept as
	 * unparsed strings.
	 */
	private String endRecNo = RECORD_RANGE_NO_LIMIT;
	//Search data details
	private String searchWord;
	/**
	 * Set by the caller to mark the search word as hex. Nothing in this class checks the search
	 * word.
	 */
	private boolean hexStr;
	private boolean caseSensitive;
	//specify if search the whole file
	private boolean searchAll;
	//specify the columns in the record in which the search string is being searched,
	//default search in the whole record
	private int fromColumn = COLUMN_NO_SPECIFIED;
	/**
	 * Like fromColumn, -1 means the search covers the whole record.
	 */
	private int toColumn = COLUMN_NO_SPECIFIED;
	//replacement also needs search direction from the current location
	private boolean forward;

	/**
	 * Default constructor
	 */
	public SearchCharParams() {
		// All fields keep their declared defaults: columns -1, end record "--", and flags false.
		super();
	}

	/**
	 * Get the start column range.
	 * @return Start column number.
	 */
	public int getRangeStartColumn() {
		return rangeStartColumn;
	}

	/**
	 * Set the start column range.
	 * @param rangeStartColumn Start column number.
	 */
	public void setRangeStartColumn(int rangeStartColumn) {
		this.rangeStartColumn = rangeStartColumn;
	}
	
	/**
	 * Get the end column range.
	 * @return End column number.
	 */
	public int getRangeEndColumn() {
		return rangeEndColumn;
	}
	
	/**
	 * Set the end column range.
	 * @param rangeEndColumn End column number.
	 */
	public void setRangeEndColumn(int rangeEndColumn) {
		this.rangeEndColumn = rangeEndColumn;
	}
	
	/**
	 * Return the start record number value.
	 * @return start record number.
	 */
	public String getStartRecNo() {
		return startRecNo;
	}
	
	/**
	 * Set the start record number.
	 * @param startRecNo Starting record number still in string format.
	 */
	public void setStartRecNo(String startRecNo) {
		this.startRecNo = startRecNo;
	}
	
	/**
	 * Return the end record number value.
	 * @return end record number.
	 */
	public String getEndRecNo() {
		return endRecNo;
	}
	
	/**
	 * Set the end record number.
	 * @param endRecNo Ending record number still in string format.
	 */
	public void setEndRecNo(String endRecNo) {
		this.endRecNo = endRecNo;
	}

	/**
	 * Get the search word.
	 * @return Search word.
	 */
	public String getSearchWord() {
		return searchWord;
	}

	/**
	 * Set the search word.
	 * @param searchWord Search word.
	 */
	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}

	/**
	 * Is this a hex search strng?
	 * @return true if the search string looks like hex, false otherwise.
	 */
	public boolean isHexStr() {
		return hexStr;
	}
	
	/**
	 * Set this search string as either a hex or non-hex.
	 * @param hexStr true if hex, false otherwise.
	 */
	public void setHexStr(boolean hexStr) {
		this.hexStr = hexStr;
	}
	
	/**
	 * Is search case sensitive?
	 * @return true if case sensitive, false otherwise.
	 */
	public boolean isCaseSensitive() {
		return caseSensitive;
	}
	
	/**
	 * Set the case sensitivity for the search.
	 * @param caseSensitive true if case sensitive, false otherwise.
	 */
	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	/**
	 * Are we searching all data?
	 * @return true if we're searching all data, false otherwise.
	 */
	public boolean isSearchAll() {
		return searchAll;
	}
	
	/**
	 * Set the search all flag.
	 * @param searchAll Set to true if searching all data, false otherwise.
	 */
	public void setSearchAll(boolean searchAll) {
		this.searchAll = searchAll;
	}

	/**
	 * Return the beginning column from which the search starts.
	 * @return Column number.
	 */
	public int getFromColumn() {
		return fromColumn;
	}
	
	/**
	 * Set the column from which a search starts.
	 * @param fromColumn Column number.
	 */
	public void setFromColumn(int fromColumn) {
		this.fromColumn = fromColumn;
	}
	
	/**
	 * Return the ending column at which the search ends.
	 * @return Column number.
	 */
	public int getToColumn() {
		return toColumn;
	}

	/**
	 * Set the column at which the search ends.
	 * @param toColumn Column number.
	 */
	public void setToColumn(int toColumn) {
		this.toColumn = toColumn;
	}
	
	/**
	 * Get the forward search.
	 * @return True if we're searching forward, false otherwise.
	 */
	public boolean isForward() {
		return forward;
	}

	/**
	 * Set the forward search flag.
	 * @param forward Set to true if searching forward, false otherwise.
	 */
	public void setForward(boolean forward) {
		this.forward = forward;
	}
}
