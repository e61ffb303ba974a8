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
	 * The first status is kept as a new Status, with its severity, plugin, code and message
	 * and no exception. A later status has its message appended to the stored message.
	 */
	public void setErrorsInRecord(IStatus status) {
		if (errorList == null) {
			errorList = new Status(status.getSeverity(), status.getPlugin(),
					status.getCode(), status.getMessage(), null);
		} else {
			errorList = new Status(errorList.getSeverity(), errorList.getPlugin(),
					errorList.getCode(), errorList.getMessage().concat("\n" + status.getMessage()), null);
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
