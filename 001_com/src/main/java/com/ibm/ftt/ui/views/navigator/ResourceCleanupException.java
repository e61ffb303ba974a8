package com.ibm.ftt.ui.views.navigator;

/**
 * This exception class is used for generating an error message dialog
 * for disconnecting folders and projects from a system.
 * The exception is simply a wrapper class around a message key
 * passed in with the exception.
 */
public class ResourceCleanupException extends org.eclipse.core.runtime.CoreException 
{
	public static final String CANNOT_REMOVE_LOCAL_FOLDERS = "%disconnect.CannotRemoveLocalFolders"; //$NON-NLS-1$
	public static final String DELETE_FAILED = "%RemoteFileSystemResourceManagerD.DeleteFailed"; //$NON-NLS-1$

	/**
	 * 
	 * @param path the resource path
	 * @param ex  the details
	 * @param errorMessageKey one of the above messages
	 */
	public ResourceCleanupException(String path, Throwable ex, String errorMessageKey) {
		// The message key is resolved with the path as its single argument.
		super(
		new org.eclipse.core.runtime.Status( 
						org.eclipse.core.runtime.IStatus.ERROR, 
						"com.ibm.ftt.ui.views.navigator", 
						268435461, 
						PBPlugin.getResource(errorMessageKey, new String[]{path}), 
						ex));
	}
}
