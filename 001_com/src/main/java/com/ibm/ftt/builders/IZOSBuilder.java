package com.ibm.ftt.builders;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Splits building into a full rebuild from a project and an incremental build from a resource
 * delta, with error posting as a separate step.
 */
public interface IZOSBuilder {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$	

	/**
	 * Performs a "full" (complete) build process for all project resources.
	 */
	public void performProjectReBuild(IResource project, IProgressMonitor monitor);
	
    /**
     * Performs an "incremental" build process for all project resources "changed" since last build.
     */
    public void performProjectIncrementalBuild(IResourceDelta delta, IProgressMonitor monitor);

    /**
     * Posts any build errors for all project resources to the task-list.
     */
    public void postBuildErrorsToTaskList(IResource project);
}
