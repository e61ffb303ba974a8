/*
 * Background job, marked as started by the user, that runs a remote syntax check through
 * PBSyntaxUtil on the resource given to its constructor. The resource is dispatched on its runtime
 * type. A CoreException becomes the job's result status; otherwise the job returns OK.
 */
package com.ibm.ftt.ui.os390editors;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.projects.actions.builders.utils.PBSyntaxUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/** 
 * A user job that runs a remote syntax check on a physical or
 * logical resource.
 *
 */
public class RemoteSyntaxCheckFromEditorJob extends Job {

    
	/**
	 * Kept as Object so one job class serves both physical and logical resources. Null or any
	 * other type makes run return OK without checking.
	 */
	private Object _fResource = null;
	/**
	 * Constructor for RemoteSyntaxCheckFromEditorJob.
	 */
	public RemoteSyntaxCheckFromEditorJob(String name, Object resource) {
		super(name);
		this._fResource = resource;
		// Marks the job as user-initiated, so the workbench may show its progress to the user.
		setUser(true);
	}

	protected IStatus run(IProgressMonitor monitor) 
	{
		
		IStatus status = null;

		
		PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();
		
		
		try
		{
		    
		   if (_fResource != null)
		   {
		   // Physical is tested first, so an object that is both physical and logical is checked
		   // as physical.
		   if(_fResource instanceof IPhysicalResource)
		      fSyntaxUtil.invokeOperationForRemoteSyntaxCheck((IPhysicalResource)_fResource, monitor);
		   else 		   
		    if(_fResource instanceof ILogicalResource)
		        fSyntaxUtil.invokeOperationForRemoteSyntaxCheck((ILogicalResource)_fResource, monitor);
		   }
		}
		catch(CoreException e1)
		{
		    status = e1.getStatus();		    
		    return status;
		}
		if (status == null) {
			status = Status.OK_STATUS;
		}
		return status;
	}
    
}
