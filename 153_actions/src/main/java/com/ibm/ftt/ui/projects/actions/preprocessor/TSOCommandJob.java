/*
 * Runs one TSO command on a z/OS system as an Eclipse background job, so the caller's thread is
 * not blocked while the host answers. The constructor stores the command and target system image.
 * The job framework then calls run, which looks up the image's TSO command subsystem, executes the
 * command and records either its output or the caught exception. Callers read getTSOCommandResult
 * and getTSOCommandException once the job has finished; before that both return null.
 */
package com.ibm.ftt.ui.projects.actions.preprocessor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Background job to execute a TSO command. Use this class to run a TSO command without blocking
 * the current thread.
 */

public class TSOCommandJob extends Job {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2011. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private String command;
    private String result;
    private TSOCmdSubSystem cmdSubSystem;
    private IZOSSystemImage systemImage;
    private IProgressMonitor progress;
    /**
     * Holds an OperationFailedException or TSOCommandException caught in run; stays null when the
     * command completed.
     */
    private Exception exception;

    /**
     * The job's display name comes from a resource string, not from the command text.
     */
    public TSOCommandJob(String command, IZOSSystemImage systemImage, IProgressMonitor progress) {
        super(ProjectsActionsResources.RemotePreprocessor_invoking);
        this.command = command;
        this.systemImage = systemImage;
        this.progress = progress;
    }

    protected IStatus run(IProgressMonitor monitor) {
    	IZOSSystemImage zosImage = this.systemImage; 
    	
    	// The subsystem is resolved each time run executes, so the image's current connection is
    	// used.
    	cmdSubSystem = (TSOCmdSubSystem) PBResourceMvsUtils.getCmdSubSystem(zosImage);
        try {
            result = cmdSubSystem.executeTSOCommand(command, monitor);
        } catch (OperationFailedException e) {
            exception = e;
            LogUtil.log(
                    IStatus.ERROR,
                    new StringBuilder("Invocation Error ").append(command).append(" failed ").toString(), //$NON-NLS-1$ //$NON-NLS-2$
                    "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$
        } catch (TSOCommandException e) {
            exception = e;
            LogUtil.log(
                    IStatus.ERROR,
                    new StringBuilder("Invocation Error ").append(command).append(" failed").toString(), "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // Both caught failures are only logged and stored, so the job reports OK even when the
        // command failed; callers must check getTSOCommandException.
        return Status.OK_STATUS;
    }

    public String getTSOCommandResult() {
        return result;
    }

    public Exception getTSOCommandException() {
        return exception;
    }
    

}
