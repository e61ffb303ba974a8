/*
 * Holds the inputs for an extended record update on the data set behind a z/OS resource, as an
 * Eclipse workspace operation. The constructor pulls the MVS resource from the given resource,
 * then derives the remote data set name, template name and local path from it through
 * ClientUtilities, and traces them with the session id and request type. The stored values are
 * read only by those trace calls, and execute always throws an ERROR CoreException.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.resources.zos.filesystem.impl.DataSetImpl;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class FMIUpdateRecX_UPDRECX_35_Operation extends WorkspaceModifyOperation{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private ZOSResourceImpl resource;
	private MVSResource mvsResources;
	private byte[] changedRecords;
	private String datasetName;
	private String templateName;
	private String requestType;
	private String localWorkspace;
	private String fullyQualifiedRemoteTemplate;
	private String sessionID;
	/**
	 * Left at its default null in this class; getFile hands back whatever a subclass stores here.
	 */
	protected IFile file;
	

	public FMIUpdateRecX_UPDRECX_35_Operation(ZOSResourceImpl resource,String sessionID, byte[] changedRecords, String requestType){
		// The resource is dereferenced at once, so a null resource throws NullPointerException
		// during construction, before any field is set.
		this.mvsResources = resource.getMvsResource();
		this.datasetName = ClientUtilities.getRemoteDataset(mvsResources);
		// The template name comes from the full resource, while the data set name and local path
		// come from its MVS resource.
		this.templateName = ClientUtilities.getTemplateName(resource);
		this.requestType = requestType;
		this.sessionID = sessionID;
		this.localWorkspace = ClientUtilities.getLocalPath(mvsResources);
		this.changedRecords = changedRecords;
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "local Workspace = " + localWorkspace); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Remote Dataset = " + datasetName); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Template Name = " + templateName); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Request Type = " + requestType); //$NON-NLS-1$
		// Unlike the sibling update operations, this one also traces the session id.
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "SessioniD = "+ sessionID); //$NON-NLS-1$
	}

	public IFile getFile() {
		return file;
	}
	/**
	 * Each call throws a CoreException with ERROR severity and the client plug-in id;
	 * WorkspaceModifyOperation.run wraps it in an InvocationTargetException for the caller.
	 */
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException,InterruptedException {
		throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null)); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
