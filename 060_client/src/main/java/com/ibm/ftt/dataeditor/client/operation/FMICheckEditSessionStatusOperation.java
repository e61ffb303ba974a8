/*
 * Describes a check on whether an edit session is still available for a resource, a template name
 * and a session id. isSessionAvailable reports the result, which starts as false. The execute step
 * always throws a CoreException, so after run the flag is still false.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class FMICheckEditSessionStatusOperation extends WorkspaceModifyOperation {

	/**
	 * A public constant holding the command name string.
	 */
	public static final String C_FMI_CHECKEDITSESSIONSTATUS = "C_FMI_CHECKEDITSESSIONSTATUS";
	private ZOSResourceImpl zosResource;	
	private String templateName;
	private boolean sessionAvailable;
	private String sessionID;
	
	/**
	 * Returns the flag as it stands; nothing in execute changes it.
	 */
	public boolean isSessionAvailable() {
		return sessionAvailable;
	}

	public FMICheckEditSessionStatusOperation(ZOSResourceImpl zosResource, String templateName, String sessionID) {
		this.zosResource=zosResource;
		this.templateName=templateName;
		this.sessionID=sessionID;
		// Starts false, so the answer is "not available" until something sets it.
		this.sessionAvailable=false;		
	}


	 /* (non-Javadoc)
	  * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(IProgressMonitor)
	  */
	 protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
		 // Always fails with an ERROR status; run wraps it in an InvocationTargetException.
		 throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null));
	 }

}
