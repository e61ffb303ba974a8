package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;

/**
 * Class that allows nature extensions to be configured when added to a sub project 
 *
 */
public class LogicalSubProjectNatureManager {
	
      public static final java.lang.String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Class instance. Make it a singleton.
	 */
	protected static LogicalSubProjectNatureManager fNatureManager = null;
	
	/**
	 * Returns a class instance.
	 * @return a class instance as an LogicalSubProjectNatureManager.
	 */
	public static LogicalSubProjectNatureManager getManager() {
		// Lazy creation without synchronization, so concurrent first calls may create separate
		// instances.
		if (fNatureManager == null) {
			fNatureManager = new LogicalSubProjectNatureManager();
		}
		return fNatureManager;
	}
	
	
	/**
	 * Configures the given nature ID for the sub-project. 
	 * @param subProject the project for which the nature is being configured.
	 * @param natureId the nature being configured.
	 * @throws CoreException on configuration error. 
	 */
	public void configureNature(ILogicalSubProject subProject, String natureId) throws CoreException {
		// A new nature object is created on every call, so configure and deconfigure may run on
		// different instances.
		ILogicalSubProjectNature nature = createNature(subProject, natureId);
		nature.configure();
	}
	

	
	/**
	 * De-configures the given nature ID for the sub-project. 
	 * @param subProject the project for which the nature is being de-configured.
	 * @param natureId the nature being de-configured.
	 * @throws CoreException on configuration error. */
	public void deConfigureNature(ILogicalSubProject subProject, String natureId) throws CoreException {
		// Deconfiguring looks up the extension again, so a nature whose extension is gone fails
		// here with OperationFailedException.
		ILogicalSubProjectNature nature = createNature(subProject, natureId);
		nature.deconfigure();
	}
	
	
	/**
	 * Create a project nature from its extension description.
	 * @param subProject the project for which the nature is being created.
	 * The nature is initialized with this project.
	 * @param natureId the nature whose extension description may be used to create a nature extension.
	 */
	protected ILogicalSubProjectNature createNature(ILogicalSubProject subProject, String natureId) throws CoreException {
		ILogicalSubProjectNature nature = null;
		// A natureId with no extension under the "natures" point gives null, which is handled
		// below.
		IExtension extension = Platform.getExtensionRegistry().getExtension("com.ibm.ftt.projects.core","natures",natureId);
		if(extension == null){
			String msg = "LogicalSubProjectNatureManager:createNature: Cannot get extension. namespace='com.ibm.ftt.projects.core extensionPointName='natures natureId='"+natureId+"'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg); //$NON-NLS-1$
			// OperationFailedException is thrown so that callers declaring CoreException get the
			// error instead of a null nature.
			throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870928); //$NON-NLS-1$ 
		}

		IConfigurationElement[] configs =	extension.getConfigurationElements();
		try {
			// Only the first configuration element is used; an extension with no elements throws
			// ArrayIndexOutOfBoundsException, and a class that does not implement
			// ILogicalSubProjectNature throws ClassCastException, and neither is caught here.
			nature = (ILogicalSubProjectNature)configs[0].createExecutableExtension("class"); //$NON-NLS-1$
			// The nature is bound to the sub-project before being returned, so configure and
			// deconfigure act on that sub-project.
			nature.setSubProject(subProject);
		} catch (CoreException e) {
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalSubProjectNatureManager:createNature: CoreException when creating executable extension. namespace='com.ibm.ftt.projects.core extensionPointName='natures natureId='"+natureId+"'", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
			// The exception is traced and then rethrown unchanged, so callers still see the
			// original failure.
			throw e;
		}	
		return nature;
	}

}
