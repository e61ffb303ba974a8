package com.ibm.ftt.core.internal.compatability;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This workspace migration transform is used in 
 * cases where a workspace is already the latest
 * known version and no work needs to be done.
 * 
 */
public class IdentityWorkspaceMigrationTransform implements IWorkspaceMigrationTransform {

	/**
	 * The workspace is already current, so there is nothing to transform.
	 */
	public void transform(IProgressMonitor monitor) throws CoreException { 
		// do nothing
	}
	
	/**
	 * No backup is made, so there is no directory to report.
	 */
	public IPath getBackupDirectory() {
		return null;
	}
	
	/**
	 * Doing nothing cannot fail, so this always reports success.
	 */
	public boolean isMigrationSucceeded() {
		return true;
	}

}
