package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.common.logging.LogUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Manager class for logical subProject build operations
 *
 */
public class LogicalSubProjectBuildManager {
	
      public static final java.lang.String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Class instance. Make it a singleton.
	 */
	protected static LogicalSubProjectBuildManager fBuildManager = null;
	
	/**
	 * Returns a class instance.
	 * @return a class instance as a LogicalSubProjectBuildManager.
	 */
	public static LogicalSubProjectBuildManager getManager() {
		// Lazy creation without synchronization, so two threads calling this at once can each
		// build an instance; only the last one stays stored.
		if (fBuildManager == null) {
			fBuildManager = new LogicalSubProjectBuildManager();
		}
		return fBuildManager;
	}
	
	/**
	 * Executes all the subProject build commands associated with the subProject to configure.
	 * @param subProject the sub-project whose build commands are to be executed. Cannot be null.
	 * @param monitor a progress monitor.
	 * @throws CoreException 
	 */
	public void build(ILogicalSubProject subProject, int trigger, IProgressMonitor monitor) throws CoreException {
	    // An empty spec returns at once, so no extension lookup happens for sub-projects without
	    // builders.
	    com.ibm.ftt.resources.core.IBuildCommand[] commands = subProject.getBuildSpec();
	    if(commands.length == 0)
	        return;
		for(int i=0; i<commands.length;i++) {
			// Every command must be an ILogicalProjectBuildCommand, because only its builder name
			// is passed on to basicBuild.
			ILogicalProjectBuildCommand command = (ILogicalProjectBuildCommand)commands[i];
			// Builders run one after another in spec order, and a CoreException from one stops the
			// rest.
			basicBuild(subProject, trigger, command.getBuilderName(), monitor);
		}
	}

	/**
	 * Instantiates the subProject builder for the given build command and executes it.
	 */
	protected void basicBuild(ILogicalSubProject subProject, int trigger, String builderName, IProgressMonitor monitor) throws CoreException {
		ILogicalSubProjectBuilder builder = null;
		builder = getBuilder(builderName, subProject);
		// If getBuilder could not create any builder it returns null and a CoreException is
		// thrown.
		if (builder == null) {
			throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.projects.core", 0, "LogicalSubProjectBuildManager#basicBuild - No builder could be created for "+ builderName, null)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		builder.build(trigger, monitor);
	}
	
	/**
	 * Returns the builder associated with the given build command.
	 */
	protected ILogicalSubProjectBuilder getBuilder(String builderName, ILogicalSubProject subProject) {
		ILogicalSubProjectBuilder builder = null;
		IExtensionRegistry extensionRegistry= Platform.getExtensionRegistry();


		// A builder name with no extension under the "builders" point gives null here, and
		// null is then returned.
		IExtension extension = extensionRegistry.getExtension("com.ibm.ftt.projects.core","builders",builderName);
		if (extension == null) {
			return null;
		}
		IConfigurationElement[] configs =	extension.getConfigurationElements();
		for (int j=0; j<configs.length; j++) {
			IConfigurationElement currentConfigElement = configs[j];
			try {
				// Each configuration element overwrites the previous builder, so only the last one
				// created successfully is returned.
				builder = (ILogicalSubProjectBuilder)currentConfigElement.createExecutableExtension("class"); //$NON-NLS-1$
				builder.setSubProject(subProject);
			} catch (Exception e) {
				// Creation failures are only logged, so a builder from an earlier element, or
				// null, can still be returned.
				LogUtil.log(IStatus.ERROR, "LogicalSubProjectBuildManager#getBuilder - Could not create an executable class for builder "+ builderName,"com.ibm.ftt.projects.core"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return builder;
	}

}
