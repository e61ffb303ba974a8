/*
 * Holds the outcome of one find-and-change run as seven values fixed at construction: records
 * traversed, the string searched for, match and change counts, and the replacement string. There
 * are no setters, so the accessors keep returning the same values after the result is built.
 */
package com.ibm.ftt.dataeditor.client;

public class ChangeResult {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07,"
            + " Copyright IBM Corp. 2007, 2010 All rights reserved."
            + "  US Government Users Restricted Rights - Use, duplication"
            + " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private int recordsTraversed = 0;
	private String stringFound = null;
	private int foundInRecords = 0;
	private int inRecords = 0;
	private int numStringsChanged = 0;
	private String stringChangedTo = null;
	private int timesChanged = 0;

	/**
	 * Arguments are stored as given, with no checks, so negative counts or null strings reach the
	 * accessors unchanged; the field initialisers above are always overwritten here.
	 */
	public ChangeResult(int recordsTraversed, String stringFound,
			int foundInRecords, int inRecords, int numStringsChanged,
			String stringChangedTo, int timesChanged) {
		this.recordsTraversed = recordsTraversed;
		this.stringFound = stringFound;
		this.foundInRecords = foundInRecords;
		this.inRecords = inRecords;
		this.numStringsChanged = numStringsChanged;
		this.stringChangedTo = stringChangedTo;
		this.timesChanged = timesChanged;
	}

	public int recordsTraversed() {
		return recordsTraversed;
	}

	public String stringFound() {
		return stringFound;
	}
	
	public int foundInRecords() {
		return foundInRecords;
	}
	
	public int inRecords() {
		return inRecords;
	}
	
	public int numStringsChanged() {
		return numStringsChanged;
	}
	
	public String stringChangedTo() {
		return stringChangedTo;
	}
	
	public int timesChanged() {
		return timesChanged;
	}
}
