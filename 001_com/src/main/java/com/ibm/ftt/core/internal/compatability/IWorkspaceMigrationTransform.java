package com.ibm.ftt.core.internal.compatability;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Interface for workspace migration transforms.
 * 
 * An implementation migrates a single workspace
 * from one version to another.
 */
public interface IWorkspaceMigrationTransform {
	
    /**
     * Transform a workspace from one version to another.
     *  
     * @param monitor progress monitor
     * @throws CoreException if the migration fails
     */
    public void transform(IProgressMonitor monitor) throws CoreException;
    
    /**
     * Returns the location of the backup directory
     * for the transform.
     * 
     * @return the backup directory for the transform (null if none)
     */
    public IPath getBackupDirectory();
    
    /**
     * Boolean indicator as to if the migration by this
     * instance has succeeded.
     * 
     * @return true if the migration has succeeded, false otherwise
     */
    public boolean isMigrationSucceeded(); 
}
