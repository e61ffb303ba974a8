package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Any remote resource that deals with local state should implement this API.  This
 * API is generally used inside of a remote logical resource to implement
 * the appropriate get and set content methods (based on the requirements for 
 * being able to go offline and make changes to the content locally).
 * 
 * In order to support this methods, the implementer should make sure that 
 * any logic for validation is invoked.
 * 
 */

public interface IRemoteFileState extends IRemoteResourceState {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2005 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


	/**
	 * The do-prefixed methods are the strategy side that the remote resource delegates to for
	 * online or offline behaviour.
	 */
	public void doDebug();
	public void doRun();
	
	public InputStream doGetContents() throws OperationFailedException;
	/**
	 * When local is true the content comes from the offline copy rather than the remote system.
	 */
	public InputStream doGetContents(boolean local)	throws OperationFailedException;
	public void doSetContents(InputStream stream,	boolean local, IProgressMonitor monitor) throws OperationFailedException;
	public void doSetContents(InputStream stream,	boolean local, String encoding, IProgressMonitor monitor) throws OperationFailedException;
	/**
	 * The path form lets the caller name where the content is written instead of the resource's
	 * own location.
	 */
	public void doSetContents(String path, InputStream stream, boolean local, String encoding, IProgressMonitor monitor) throws OperationFailedException;

	
}
