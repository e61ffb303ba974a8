/*
 * Holds one record for display, together with the hex nibble-row wrappers attached to it and an
 * error status built up from every status reported for the record. Callers index the live wrapper
 * list by position.
 */
package com.ibm.ftt.dataeditor.ui.data.display;

import com.ibm.ftt.dataeditor.model.formatted.RecType;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DisplayLine {
	
	protected RecType rec;
	private IStatus errorList;
	
	private List<HexRecordWrapper> hexRecordWrappers = new ArrayList<HexRecordWrapper>();
	
	public DisplayLine(RecType rec) { 
		this.rec = rec; 
	}
	
	public RecType getRecord() { 
		return rec; 
	}
	
	public void addHexRecordWrapper(HexRecordWrapper hexWrapper) {
		hexRecordWrappers.add(hexWrapper);
	}
	
	public List<HexRecordWrapper> getHexWrappers() {
		return hexRecordWrappers;
	}
	
	/**
	 * The first status is copied without its exception. Later calls keep that first severity,
	 * plugin and code, and append only the new message after a newline, so "A" then "B" gives
	 * "A\nB".
	 */
	public void setErrorsInRecord(IStatus status) {
		if(errorList==null) {
			errorList = new Status(status.getSeverity(), status.getPlugin(), status.getCode(), status.getMessage(), null);
		}
		else {
			errorList = new Status(errorList.getSeverity(), errorList.getPlugin(), errorList.getCode(), errorList.getMessage().concat("\n"+status.getMessage()), null);
		}
	}
	
	public IStatus getErrorList() {
		return errorList;
	}

}
