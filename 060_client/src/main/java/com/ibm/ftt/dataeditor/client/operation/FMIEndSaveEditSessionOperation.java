/*
 * Describes ending an edit session with a save on a z/OS resource for a named template. The
 * constructor keeps only the resource and the template name. The execute step always throws a
 * CoreException with an ERROR status, so running the operation always fails.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.resources.zos.filesystem.MVSResource;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class FMIEndSaveEditSessionOperation extends WorkspaceModifyOperation {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	private MVSResource tgtResource;
	private String templateName;
	
	// constructor
	public FMIEndSaveEditSessionOperation(MVSResource rsc, String datasetName, String templateName) {
		
		// Only the resource and the template name are stored; the datasetName argument is not
		// kept.
		this.tgtResource = rsc;
		this.templateName = templateName;
	}
	
	// method that is invoked when queued on a workspace
	protected void execute(IProgressMonitor monitor)
			throws CoreException, InvocationTargetException,
			InterruptedException {
		
		// Always throws; WorkspaceModifyOperation.run wraps this in an InvocationTargetException
		// for the caller.
		throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null));
		
	}

}
