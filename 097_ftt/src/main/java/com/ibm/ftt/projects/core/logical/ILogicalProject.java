package com.ibm.ftt.projects.core.logical;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A logical project: the container of the subprojects in the logical world.
 */
public interface ILogicalProject extends ILogicalContainer {

	/**
	 * Binds the workspace project that getPersistentProject returns for this project.
	 */
	public void setPersistentProject(IProject project);

	public void build(IProgressMonitor monitor) throws CoreException;

	public void rebuild(IProgressMonitor monitor) throws CoreException;

	public IBuildCommand[] getBuildSpec();

	public void setBuildSpec(IBuildCommand[] buildSpec);

	public IBuildCommand newCommand();

}
