package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.common.logging.LogUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Obtains the all the builders for the build command for a build of the logical model
 * This is the most critical function of the model.  This is the ability to not just 
 * mark things for later builds (Build on Save), but to actluly kick off a build now.
 * 
 * The builds can occur at different trigger points and these are captured at the 
 * ILogicalSubProjectNature level
 * 
 * The indivdual builders understand what it takes to interact with different
 * file systems and access information.
 * 
 * The individual builder can choose to kick off a build in another subproject but
 * this does not happen as part of the manager
 * 
 */
public class LogicalSubProjectBuildManager {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2005 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * This will be a singleton pattern.  There is no behavior that has to be captured 
	 * on an individual level.  However, shoveling this up to the layer model and 
	 * simplifying the subobjects is critical to the design.
	 */
	protected static LogicalSubProjectBuildManager fBuildManager = null;	

	/**
	 * Returns the build manager for the logical model.  
	 */
	public static LogicalSubProjectBuildManager getManager() {
		// Lazily created and not synchronized, so two threads calling at once could each create a
		// manager.
		if (fBuildManager == null)
			fBuildManager = new LogicalSubProjectBuildManager();

		return fBuildManager; 
	}
	
	
	/**
	 * Builds the SubProject and runs the Builder from 
	 * each of the BuildCommand specified in the BuildSpec.
	 * @param subProject	the Layer to Build
	 */
	public void build(ILogicalSubProject subProject, int kind, IProgressMonitor monitor) throws CoreException {
		IBuildCommand[] buildCommands = subProject.getBuildSpec();
		// An empty spec means the subproject has no builders and nothing runs.
		if(buildCommands.length == 0)
			return;
		
		for(int i = 0; i < buildCommands.length; i++) {
			// Every command in the spec must be an ILogicalProjectBuildCommand or the cast throws
			// ClassCastException.
			ILogicalProjectBuildCommand buildCommand = (ILogicalProjectBuildCommand)buildCommands[i];
			basicBuild(subProject, kind, buildCommand.getBuilderName(), monitor);
		}

	}

	
	/**
	 * Called by the {@link #build(ILogicalSubProject, int, IProgressMonitor)} method.
	 * Implicitly asks the Builder to do the building.
	 * 
	 * @param subProject	Layer to be built
	 * @param builderName  the name of the builder to use for the build
	 */
	protected void basicBuild(ILogicalSubProject subProject, int kind, String builderName, IProgressMonitor monitor) throws CoreException {

		ILogicalSubProjectBuilder builder = null;
		
		builder = getBuilder(builderName, subProject);
		if (builder == null)
			throw new CoreException(new Status(IStatus.ERROR, IProjectCoreConstants.PI_PROJECTS, 0,
					"Could not create builder " + builderName, null)); //$NON-NLS-1$
		// The subprojects returned by the builder are discarded; any follow-on builds are left to
		// the builder.
		builder.build(kind, monitor);

	}		
	
	
	/**
	 * Gets an instance of the ProjectBuilder  and initializes the 
	 * Builder with it's necessary Attributes.
	 */
	protected ILogicalSubProjectBuilder getBuilder(String builderName, ILogicalSubProject subProject) {
		ILogicalSubProjectBuilder builder =  null;

        // The builder name is used as the extension id under the builders extension point.
        IExtension ext = Platform
        .getExtensionRegistry()
        .getExtension(IProjectCoreConstants.PI_PROJECTS, IProjectCoreConstants.PT_BUILDERS, builderName);
        
		// If no extension has that id, there is no builder to return.
		if (ext == null)
			return null;
		IConfigurationElement[] configElements = ext.getConfigurationElements();
		for (int j = 0; j < configElements.length; j++) {
			IConfigurationElement currentConfigElement = configElements[j];
			try {
				// With several configuration elements the last one created wins; a failure leaves
				// the earlier builder or null.
				builder = (ILogicalSubProjectBuilder) currentConfigElement.createExecutableExtension("class");	 //$NON-NLS-1$			
				builder.setSubProject(subProject);	
			} catch (Exception e) {
				LogUtil.log(IStatus.ERROR, "LogicalSubProjectBuildManager#getBuilder - "
						+ "Could not create an executable class for builder " + builderName, 
								IProjectCoreConstants.PI_PROJECTS); //$NON-NLS-1$
			}
		}
		// May be null when creation failed, which makes basicBuild throw a CoreException.
		return builder;
	}		
}
