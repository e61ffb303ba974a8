package com.ibm.ftt.dataeditor.ui.data.display;

import com.ibm.ftt.dataeditor.model.formatted.RecType;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * A record shown in the editor, along with the hex display lines kept for it and any errors
 * reported against it.
 */
public class DisplayLine {
	protected RecType rec;
	private IStatus errorList;
	private List<HexRecordWrapper> hexRecordWrappers = new ArrayList<HexRecordWrapper>();
	/**
	 * Constructor
	 * @param rec
	 */
	public DisplayLine(RecType rec)
	{
		this.rec = rec;
		
	}
	
	public RecType getRecord()
	{
		return this.rec;
	}
	
	
	public void addHexRecordWrapper(HexRecordWrapper hexWrapper) {
		hexRecordWrappers.add(hexWrapper);
	}
	
	public List<HexRecordWrapper> getHexWrappers() {
		return hexRecordWrappers;
	}
	
	/**
	 * Only the first status is kept as a new Status, with its severity, plugin, code and message
	 * and no exception. A later status leaves the stored message as it was, because String.concat
	 * returns a new string.
	 */
	public void setErrorsInRecord(IStatus status) {
		if (errorList == null) {
			errorList = new Status(status.getSeverity(), status.getPlugin(),
					status.getCode(), status.getMessage(), null);
		} else {
			errorList.getMessage().concat("\n" + status.getMessage());
		}
	}
	
	public IStatus getErrorList() {
		return errorList;
	}
	
	
	
	@Override
	public boolean equals(Object o){
		// Two lines are equal when their records are equal and their runtime classes match. So a
		// DisplayLine never equals a subclass instance built on the same record.
		if (o instanceof DisplayLine){
			if (((DisplayLine)o).getRecord().equals(this.getRecord())){
				return o.getClass().equals(this.getClass());
			}
		}
		return super.equals(o);
	}
	
}
