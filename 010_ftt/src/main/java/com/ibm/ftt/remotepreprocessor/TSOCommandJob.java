package com.ibm.ftt.remotepreprocessor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;
import com.ibm.ftt.ui.actions.UIActionsResources;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Job for UI to run in the background
 */
public class TSOCommandJob extends Job {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2011. All rights reserved." 
								+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private String command;
	private String result;
	private TSOCmdSubSystem cmdSubSystem;
	private ZOSSystemImage systemImage;
	private IProgressMonitor progress;
	private Exception exception;


	/**
	 * 
	 * Create a new job
	 */
	public TSOCommandJob(String command, ZOSSystemImage systemImage, IProgressMonitor progress) {
		
		// The job name is the preprocessor invoking message shown in the progress UI.
		super(UIActionsResources.RemotePreprocessor_invoking);

		this.command = command;
		this.systemImage = systemImage;
		this.progress = progress;

		return;

	}//create job

	/**
	 * Run the TSO command in the system image.
	 * @param monitor progress monitor
	 */
	protected IStatus run(IProgressMonitor monitor) {
			
	
			// Resolves the command subsystem on each run, so the subsystem for the image is looked
			// up at execution time.
			ZOSSystemImage zosImage = (ZOSSystemImage) systemImage;
			cmdSubSystem = (TSOCmdSubSystem) PBResourceMvsUtils.getCmdSubSystem(zosImage);
			
			try
			{
	    		// The supplied monitor is used here; the one given to the constructor is only
	    		// stored.
	    		result = cmdSubSystem.executeTSOCommand(command, monitor);
			}
			catch (OperationFailedException e)
			{
				exception = e;
				LogUtil.log(Status.ERROR, "Invocation Error " + command + " failed ", "com.ibm.ftt.ui.actions", e );			
			}
			catch (TSOCommandException e)
			{
				exception = e;
				LogUtil.log(Status.ERROR, "Invocation Error " + command + " failed", "com.ibm.ftt.ui.actions", e );			
			}

    		// OK is returned even on failure, so callers must check getTSOCommandException and a
    		// null result.
    		return Status.OK_STATUS;
	}

	/**
	 * 
	 * @return output text of the command - null if it failed
	 */
	public String getTSOCommandResult() {	
		return result;
	}//getTSOCommandResult
	
	/**
	 * 
	 * @return exception for the command - null if success
	 */
	public Exception getTSOCommandException() {	
		return exception;
	}//getTSOCommandException


}//class
