/*
 * Collects up to five sort parameter strings, each paired with an optional order suffix, plus a
 * selection string, and joins them into one command. Callers fill the fields through the setters
 * in any order, and getFinalCommand then concatenates slots one to five and appends the selection,
 * adding no separators. Each call rebuilds the result from the current field values.
 */
package com.ibm.ftt.dataeditor.ui.util;

/**
 * Class holds the various sort list commands and
 * creates the final command string from them.
 */
public class SortListParameters {
	
    public static final String			COPY_RIGHT = "  Licensed Materials - Property of IBM, " +
		   "5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  " +
		   "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
		   "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * These are public as well as settable, and getFinalCommand reads them as they stand at call
	 * time, so a direct assignment has the same effect as the setter.
	 */
	public String sort1ListParameters="";
	public String sort2ListParameters="";
	public String sort3ListParameters="";
	public String sort4ListParameters="";
	public String sort5ListParameters="";
	
	/**
	 * These default to empty, so an order that is not set adds nothing to the command.
	 */
	private String keySort1AscendingDescending="";
	private String keySort2AscendingDescending="";
	private String keySort3AscendingDescending="";
	private String keySort4AscendingDescending="";
	private String keySort5AscendingDescending="";	
	/**
	 * This is appended last, after all five sort slots.
	 */
	private String selection="";
	/**
	 * This holds only the result of the latest getFinalCommand call and is rebuilt from scratch
	 * each time.
	 */
	private String finalCommand = "";
	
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
	 * Each order string is concatenated right after its matching sort slot with no separator, so
	 * any spacing must be part of the strings themselves.
	 */
	public void setKeySort1AscendingDescending(String keySort1AscendingDescending){
		this.keySort1AscendingDescending = keySort1AscendingDescending;
	}
	
	public void setKeySort2AscendingDescending(String keySort2AscendingDescending){
		this.keySort2AscendingDescending = keySort2AscendingDescending;
	}
	
	public void setKeySort3AscendingDescending(String keySort3AscendingDescending){
		this.keySort3AscendingDescending = keySort3AscendingDescending;
	}
	
	public void setKeySort4AscendingDescending(String keySort4AscendingDescending){
		this.keySort4AscendingDescending = keySort4AscendingDescending;
	}
	
	public void setKeySort5AscendingDescending(String keySort5AscendingDescending){
		this.keySort5AscendingDescending = keySort5AscendingDescending;
	}
	
	public void setSelection(String selection){
		this.selection = selection;
	}
	
	/**
	 * Create the final command string from the sort
	 * list parameters and the selection.
	 * @return finalCommand - final command string
	 */
	public String getFinalCommand(){
		
		// The field is reset first so that repeated calls don't append onto the previous result.
		finalCommand = "";
		
		// A null sort slot is skipped together with its order suffix, while an empty one adds
		// nothing. For example, sort1 "A" with order "B", empty slots two to five and selection
		// "S" gives "ABS".
		if(sort1ListParameters != null)
			finalCommand += sort1ListParameters + keySort1AscendingDescending;
		if(sort2ListParameters != null)
			finalCommand += sort2ListParameters + keySort2AscendingDescending;
		if(sort3ListParameters != null)
			finalCommand += sort3ListParameters + keySort3AscendingDescending;
		if(sort4ListParameters != null)
			finalCommand += sort4ListParameters + keySort4AscendingDescending;
		if(sort5ListParameters != null)
			finalCommand += sort5ListParameters + keySort5AscendingDescending;
		// A null selection is left out, so the result then ends with the last non-null sort slot.
		if(selection != null)
			finalCommand += selection;
		
		return finalCommand;
	}
	
	
}
