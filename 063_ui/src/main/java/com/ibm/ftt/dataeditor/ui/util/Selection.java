/*
 * Adds a selection length and the selected text to a model position. Either constructor turns a
 * negative length into 0. setSelectionLength ignores a negative length and keeps the previous one.
 * The text is never null, because null is stored as an empty string.
 */
package com.ibm.ftt.dataeditor.ui.util;

public class Selection extends ModelIndex {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	private int fieldLen;
	private String selectionString = ""; //$NON-NLS-1$
	
	
	public Selection (int displayLine, int field, int fieldOffset, int length) {
		// The three-argument parent constructor sets the record index to -1. The copy constructor
		// below keeps the source's record index instead.
		super(displayLine, field, fieldOffset);
		
		if (validateLength(length))
			fieldLen = length;
		else
			fieldLen = 0;
	}

	public Selection (ModelIndex idx, int len,String selectionString) {
		super(idx);
		
		if (validateLength(len))
			fieldLen = len;
		else
			fieldLen = 0;
		
		setSelectionString(selectionString);
	}

	
	public int getSelectionLength() {
		return fieldLen;
	}
	
	public String getSelectionString() {
		// Returns a new String with the same characters.
		return new String(selectionString);
	}

	
	public void setSelectionString(String ss) {
		if(ss == null)
			selectionString = ""; //$NON-NLS-1$
		else
			selectionString = ss;
	}
	
	public void setSelectionLength(int len) {
		if (validateLength(len))
			fieldLen = len;
	}
	
	private boolean validateLength(int len) {

		if (len < 0)
			return false;

		return true;
	}

}
