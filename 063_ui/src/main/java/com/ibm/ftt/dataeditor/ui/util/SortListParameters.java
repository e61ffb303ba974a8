/*
 * Collects up to five sort keys and a selection string, and getFinalCommand joins them into one
 * command text. Each key is a list-parameter string plus an order string. Every field starts empty
 * and is set through the setters; the list strings can also be written directly because they are
 * public. getFinalCommand reads all fields at call time, so it reflects whatever was set before
 * the call and can be called again after changes.
 */
package com.ibm.ftt.dataeditor.ui.util;

public class SortListParameters {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	/**
	 * Key 1 is written first in the command and key 5 last.
	 */
	public String sort1ListParameters = ""; //$NON-NLS-1$
	public String sort2ListParameters = ""; //$NON-NLS-1$
	public String sort3ListParameters = ""; //$NON-NLS-1$
	public String sort4ListParameters = ""; //$NON-NLS-1$
	public String sort5ListParameters = ""; //$NON-NLS-1$

	/**
	 * These stay empty unless set, and getFinalCommand joins them as they are.
	 */
	private String keySort1AscendingDescending = ""; //$NON-NLS-1$
	private String keySort2AscendingDescending = ""; //$NON-NLS-1$
	private String keySort3AscendingDescending = ""; //$NON-NLS-1$
	private String keySort4AscendingDescending = ""; //$NON-NLS-1$
	private String keySort5AscendingDescending = ""; //$NON-NLS-1$

	private String selection = ""; //$NON-NLS-1$
	private String finalCommand = ""; //$NON-NLS-1$
	

	public void setSort1ListParameters(String sort1ListParameters) {
		this.sort1ListParameters = sort1ListParameters;
	}

	public void setSort2ListParameters(String sort2ListParameters) {
		this.sort2ListParameters = sort2ListParameters;
	}

	public void setSort3ListParameters(String sort3ListParameters) {
		this.sort3ListParameters = sort3ListParameters;
	}

	public void setSort4ListParameters(String sort4ListParameters) {
		this.sort4ListParameters = sort4ListParameters;
	}

	public void setSort5ListParameters(String sort5ListParameters) {
		this.sort5ListParameters = sort5ListParameters;
	}

	public String getSort1ListParameters() {
		return sort1ListParameters;
	}
	
	public String getSort2ListParameters() {
		return sort2ListParameters;
	}

	public String getSort3ListParameters() {
		return sort3ListParameters;
	}
	
	public String getSort4ListParameters() {
		return sort4ListParameters;
	}
	
	public String getSort5ListParameters() {
		return sort5ListParameters;
	}

	/**
	 * The order strings have no getters; they are read only through getFinalCommand.
	 */
	public void setKeySort1AscendingDescending(
			String keySort1AscendingDescending) {
		this.keySort1AscendingDescending = keySort1AscendingDescending;
	}

	public void setKeySort2AscendingDescending(
			String keySort2AscendingDescending) {
		this.keySort2AscendingDescending = keySort2AscendingDescending;
	}

	public void setKeySort3AscendingDescending(
			String keySort3AscendingDescending) {
		this.keySort3AscendingDescending = keySort3AscendingDescending;
	}

	public void setKeySort4AscendingDescending(
			String keySort4AscendingDescending) {
		this.keySort4AscendingDescending = keySort4AscendingDescending;
	}

	public void setKeySort5AscendingDescending(
			String keySort5AscendingDescending) {
		this.keySort5AscendingDescending = keySort5AscendingDescending;
	}

	public void setSelection(String selection) {
		this.selection = selection;
	}
	
	public String getFinalCommand() {
		// Clearing the buffer on each call keeps a second call from appending onto the first
		// result, so repeated calls with unchanged fields return the same text.
		finalCommand = ""; //$NON-NLS-1$
		
		// A null list string skips its key entirely, order included. No separator is inserted, so
		// any spacing or delimiters must already be in the strings. Example: list "A," with order
		// "D", list "B," with no order, and selection "S" give "A,D" + "B," + "S" = "A,DB,S".
		if (this.sort1ListParameters != null) {
			// Each key adds its list parameters followed by its sort order. An order left unset is
			// empty and adds nothing.
			finalCommand += this.sort1ListParameters + this.keySort1AscendingDescending;
		}
		if (this.sort2ListParameters != null) {
			finalCommand += this.sort2ListParameters + this.keySort2AscendingDescending;
		}
		if (this.sort3ListParameters != null) {
			finalCommand += this.sort3ListParameters + this.keySort3AscendingDescending;
		}
		if (this.sort4ListParameters != null) {
			finalCommand += this.sort4ListParameters + this.keySort4AscendingDescending;
		}
		if (this.sort5ListParameters != null) {
			finalCommand += this.sort5ListParameters + this.keySort5AscendingDescending;
		}		
		// The selection always comes last, after all five keys, and a null selection adds nothing.
		if (this.selection != null) {
			finalCommand += this.selection;
		}
		
		return finalCommand;
	}
	
}
