/*
 * Stores the ID, start and end records and direction of a replace-all as plain mutable properties.
 * Nothing is checked or derived, so unset strings read as null and the direction as false.
 */
package com.ibm.ftt.dataeditor.ui.util;

/**
 * Holds the result information for a replace all operation.
 */
public class ReplaceCharResult {
	private String replaceID;
	/**
	 * Record positions are kept as text, not numbers, so any parsing or range check happens
	 * outside this class.
	 */
	private String startRec;
	private String endRec;
	private boolean forward;
	
	public String getReplaceID() {
		return replaceID;
	}
	
	public void setReplaceID(String replaceID) {
		this.replaceID = replaceID;
	}
	
	public String getStartRec() {
		return startRec;
	}
	
	public void setStartRec(String startRec) {
		this.startRec = startRec;
	}
	
	public String getEndRec() {
		return endRec;
	}
	
	public void setEndRec(String endRec) {
		this.endRec = endRec;
	}
	
	public boolean isForward() {
		return forward;
	}
	
	public void setForward(boolean forward) {
		this.forward = forward;
	}
}
