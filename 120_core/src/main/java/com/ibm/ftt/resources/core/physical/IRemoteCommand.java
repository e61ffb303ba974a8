package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A representation of a command that will be executed at remote. This
 * will be an interface implemented by the specific sub system to perform
 * the specific remote operation.
 * 
 *
 */
public interface IRemoteCommand 
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    public void setSystemImage(IOSImage system);

    public IOSImage getSystemImage();

    public void setCommandString(String cmd);

	public String getCommandString();

    /**
     * The plain run call has no timeout or monitor, so it blocks until the remote command
     * finishes.
     */
    public void run() throws OperationFailedException;
	
	/**
	 * Although the command may be long running, it will not let the command thread
	 * block the entire run process by remember how long it has executed and whether
	 * it should be canceled.
	 */
    public void run(int timeout, IProgressMonitor monitor)
            throws OperationFailedException;

    /**
     * Read isSuccess, getResults, getMessageString and getReturnCode only after run has returned.
     */
    public boolean isSuccess();

    public String getResults();

    public String getMessageString();

    public void setShellId(String shellid);
    
    public int getReturnCode();

}
