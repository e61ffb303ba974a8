/*
 * Holds the inputs for a record write on a data set and runs as an Eclipse workspace operation.
 * FMIUpdateTemplateXML builds it with request type PUTRECX to send template bytes. The constructor
 * stores the dataset, session id, bytes and request type, works out the local and fully qualified
 * remote paths through ClientUtilities, and traces them. execute throws an ERROR CoreException on
 * every run.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.resources.zos.filesystem.impl.DataSetImpl;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class FMIUpdate_PUTREC_17_Operation extends WorkspaceModifyOperation{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private MVSResource dataset;
	private String sessionID;
	private byte[] changedRecords;
	private String requestType;
	private String localWorkspace;
	private String fullyQualifiedRemoteTemplate;
	/**
	 * Left at its default null in this class; getFile returns whatever a subclass stores here.
	 */
	protected IFile file;

	public FMIUpdate_PUTREC_17_Operation(MVSResource dataset, String sessionID, byte[] changedRecords, String requestType) {
		this.dataset = dataset;
		this.sessionID = sessionID;
		this.changedRecords = changedRecords;
		this.requestType = requestType;
		// Both paths are fixed at construction from the dataset argument, so a null dataset fails
		// here.
		this.localWorkspace = ClientUtilities.getLocalPath(dataset);
		this.fullyQualifiedRemoteTemplate = ClientUtilities.getFullyQualifiedRemotePath(dataset);

		// Trace entries are filed under DataSetImpl.class rather than this class.
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "local Workspace = " + localWorkspace); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "fully Qualified Remote Template = " + fullyQualifiedRemoteTemplate); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Request Type = " + requestType); //$NON-NLS-1$
	}

	public IFile getFile() {
		return file;
	}

	/**
	 * Each call throws a CoreException with ERROR severity and the client plug-in id. Through run,
	 * FMIUpdateTemplateXML gets it wrapped in an InvocationTargetException, which makes it skip
	 * its save step.
	 */
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {		
		throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null)); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
