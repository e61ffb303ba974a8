/*
 * Holds the inputs for an extended record write to a data set as an Eclipse workspace operation.
 * The constructor keeps the dataset, the template name it is given, the session id, record bytes
 * and request type, and works out the remote data set name and local path through ClientUtilities.
 * It traces these values without the session id. Running it always ends in execute, which throws
 * an ERROR CoreException.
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

public class FMIUpdate_PUTRECX_33_Operation extends WorkspaceModifyOperation{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private MVSResource dataset;
	private byte[] changedRecords;
	/**
	 * Set from ClientUtilities.getRemoteDataset on the dataset, not from an argument.
	 */
	private String remoteDatase;
	private String templateName;
	private String requestType;
	private String localWorkspace;
	private String sessionID;
	/**
	 * Left at its default null in this class; getFile returns whatever a subclass stores here.
	 */
	protected IFile file;

	public FMIUpdate_PUTRECX_33_Operation(MVSResource dataset,String templateName,String sessionID, byte[] changedRecords, String requestType) {
		this.dataset = dataset;
		// Derived from the dataset argument at once, so a null dataset fails in the constructor.
		this.remoteDatase = ClientUtilities.getRemoteDataset(dataset);
		// The template name is stored as given, unlike the UPDRECX operation, which derives it
		// from the resource.
		this.templateName = templateName;
		this.changedRecords = changedRecords;
		this.sessionID = sessionID;
		this.requestType = requestType;
		this.localWorkspace = ClientUtilities.getLocalPath(dataset);
		
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "remoteDatase = " + remoteDatase); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "templateName = " + templateName); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "local Workspace = " + localWorkspace); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Request Type = " + requestType); //$NON-NLS-1$
	}

	public IFile getFile() {
		return file;
	}

	/**
	 * Each call throws a CoreException with ERROR severity and the client plug-in id;
	 * WorkspaceModifyOperation.run wraps it in an InvocationTargetException.
	 */
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {		
		throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null)); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
