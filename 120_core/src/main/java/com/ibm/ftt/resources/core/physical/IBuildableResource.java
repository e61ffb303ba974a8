package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.IBuildCommand;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This is the interface to keep track of the build spec for buildable resources.
 */
public interface IBuildableResource {
    
	public void build(IProgressMonitor monitor) throws CoreException;
	
	public void rebuild(IProgressMonitor monitor) throws CoreException;
	
	public IBuildCommand[] getBuildSpec();
	
	public void setBuildSpec(IBuildCommand[] buildSpec);
	
	public IBuildCommand newCommand();
}
