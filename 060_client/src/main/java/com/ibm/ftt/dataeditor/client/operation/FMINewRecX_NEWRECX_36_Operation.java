/*
 * Gathers what is needed to send changed XML records to an open host session. The constructor
 * derives the MVS resource, remote data set name, template name and local path from the given
 * ZOSResourceImpl, and keeps the caller's session ID, request type and record bytes.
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

public class FMINewRecX_NEWRECX_36_Operation extends WorkspaceModifyOperation
{
	public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of Example Vendor, 5724-T07"+
	", Copyright Example Vendor 2007, 2010 All rights reserved."+
	"  US Government Users Restricted Rights"+
	" - Use, duplication or disclosure restricted by GSA ADP Schedule"+
	" Contract with Example Vendor.";
	
	/**
	 * Taken from zosRes in the constructor; the data set name and local path are both derived from
	 * it.
	 */
	private MVSResource mvsResources; //MVS data set information
    /**
     * Holds the caller's array itself, not a copy, so later changes by the caller show through
     * here.
     */
    private byte[] changedRecords; //changed records to be sent to host
    private String datasetName; //fully qualified dataset name
    private String templateName; //fully qualified template name
    private String requestType;
    /**
     * Local path computed from mvsResources once, when the object is built.
     */
    private String localWorkspace; //local path of member record information
    private String sessionID;
    
	/**
	 * Never assigned in this class, so getFile returns null unless a subclass sets it.
	 */
	protected IFile file;

	
	/**
	 * Field values are resolved here rather than when the records are sent. The trace lines record
	 * each one at finer level.
	 */
	public FMINewRecX_NEWRECX_36_Operation(ZOSResourceImpl zosRes, String sessionID, byte[] changedRecords2, String requestType)
	{
		this.mvsResources = zosRes.getMvsResource();
		this.datasetName = ClientUtilities.getRemoteDataset(mvsResources);
		this.templateName = ClientUtilities.getTemplateName(zosRes);
		this.requestType = requestType;
		this.sessionID = sessionID;
		localWorkspace = ClientUtilities.getLocalPath(mvsResources);
		changedRecords = changedRecords2;
		
       	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "local Workspace = " + localWorkspace);
       	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Remote Dataset = " + datasetName);
       	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Template Name = " + templateName);
       	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Request Type = " + requestType);
       	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "SessionID = " + sessionID);
		
	}
	
	public IFile getFile()
	{
		return file;
	}
    
	protected void execute(IProgressMonitor theProgressMonitor) throws CoreException, InvocationTargetException, InterruptedException {
		throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client" , "Need to be ported from FMI to zIDE." , (Exception) null));
	}
}
