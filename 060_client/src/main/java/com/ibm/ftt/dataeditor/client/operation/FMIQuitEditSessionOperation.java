/*
 * Holds the data set, session ID and template name for quitting an edit session. execute throws a
 * CoreException with an ERROR status and reads none of these fields.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.resources.zos.filesystem.MVSResource;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class FMIQuitEditSessionOperation extends WorkspaceModifyOperation {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private MVSResource tgtResource;// original dataset

	/**
	 * The session to be quit, exactly as supplied by the caller; only the constructor writes it.
	 */
	private String sessionID;
	
	private String templateName;

	public FMIQuitEditSessionOperation(MVSResource rsc, String sessionID, String receivedRequestID,
			String templateName
			) {
		tgtResource = rsc;
		this.sessionID = sessionID;
		this.templateName = templateName;
	}

	// Not ported yet; always fails.
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException,
			InterruptedException {
		throw new CoreException(new Status(Status.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null));
	}

}// class
