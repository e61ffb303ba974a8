package com.ibm.ftt.dataeditor.ui.validators;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * Base for validators that combine several statuses into one result.
 */
public abstract class AbstractStatusValidator implements IStatusValidator {
	
	/**
	 * This function takes multiple status objects and takes the worst one, or merges
	 * multiple if there are more than one.
	 * 
	 * return the worst status of the list
	 * 
	 * stati The list containing all the status messages
	 */
	protected IStatus merge(List<IStatus> stati) {
		// Statuses with other severities, such as OK or CANCEL, are dropped and only matter when
		// nothing else is found.
		List<IStatus> errorStatus = new ArrayList<>();
		List<IStatus> warningStatus = new ArrayList<>();
		List<IStatus> infoStatus = new ArrayList<>();
		IStatus returnStatus = null;
		
		for(IStatus status: stati) {
			switch(status.getSeverity()) {
				case IStatus.ERROR:
					errorStatus.add(status);
					break;
				case IStatus.WARNING:
					warningStatus.add(status);
					break;
				case IStatus.INFO:
					infoStatus.add(status);
					break;	
			}		
		}
		
		if (!errorStatus.isEmpty()){
			//if we have more than one error then we want to group them in a MultiStatus
			if (errorStatus.size()>1){
				// Severity code 4 is the IStatus.ERROR value; the warning and info groups use it
				// too, so a MultiStatus here reports ERROR no matter which group it holds.
				returnStatus = new MultiStatus(	"com.ibm.ftt.dataeditor.ui", 4,
						errorStatus.toArray(new IStatus[0]),
						"THERE ARE MULTIPLE ERROR MESSAGES",
						null);
			} else {
				returnStatus = errorStatus.get(0);
			}
		} else if (!warningStatus.isEmpty()){
			if (warningStatus.size()>1){
				returnStatus = new MultiStatus(	"com.ibm.ftt.dataeditor.ui", 4,
						warningStatus.toArray(new IStatus[0]),
						"THERE ARE MULTIPLE WARNING MESSAGES",
						null);
			} else {
				returnStatus = warningStatus.get(0);
			}			
		} else if (!infoStatus.isEmpty()){
			if (infoStatus.size()>1){
				returnStatus = new MultiStatus(	"com.ibm.ftt.dataeditor.ui", 4,
						infoStatus.toArray(new IStatus[0]),
						"THERE ARE MULTIPLE INFORMATION MESSAGES",
						null);
			} else {
				returnStatus = infoStatus.get(0);
			}
		} else {
			// An empty list or one with no error, warning or info status gives OK.
			returnStatus = Status.OK_STATUS;
		}
		
		return returnStatus;
	}

}
