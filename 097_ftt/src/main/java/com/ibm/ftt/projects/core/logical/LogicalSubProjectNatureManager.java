package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;

/**
 * Obtains the instance of the Nature and performs 
 * common nature business
 * 
 * The individual nature can choose to do things with the trigger points or
 * individual configuration and deconfiguration code.
 * 
 */
public class LogicalSubProjectNatureManager {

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
	protected static LogicalSubProjectNatureManager fNatureManager = null;	

	/**
	 * Returns the nature manager for the logical model.  
	 */
	public static LogicalSubProjectNatureManager getManager() {
		// Lazily created and not synchronized, like the build manager.
		if (fNatureManager == null)
			fNatureManager = new LogicalSubProjectNatureManager();

		return fNatureManager; 
	}
	
	
	/**
	 * Configure the nature for the model
	 * @param subProject	Layer to Configure the nature on
	 * @param natureId the id for the Nature that configures things
	 */
	public void configureNature(ILogicalSubProject subProject, String natureId) throws CoreException {
		// A new nature instance is made for each call, so configure and deconfigure never share an
		// object.
		ILogicalSubProjectNature nature = createNature(subProject, natureId);
		nature.configure();
	}
	
	
	/**
	 * DeConfigure the nature for the model
	 * @param subProject	Layer to DeConfigure the nature on
	 * @param natureId the id for the Nature that deconfigures things
	 */
	public void deConfigureNature(ILogicalSubProject subProject, String natureId) throws CoreException {
		ILogicalSubProjectNature nature = createNature(subProject, natureId);
		nature.deconfigure();
	}	
	
	
	
	/**
	 * Gets an instance of the ProjectNature  and initializes the 
	 * Nature with it's necessary Attributes.
	 */
	protected ILogicalSubProjectNature createNature(ILogicalSubProject subProject, String natureId) throws CoreException {

		ILogicalSubProjectNature nature = null;


		IExtension ext = Platform
		.getExtensionRegistry()
		.getExtension(IProjectCoreConstants.PI_PROJECTS, IProjectCoreConstants.PT_NATURES,natureId);
		// A missing nature extension is traced and turned into an OperationFailedException, which
		// callers see as a CoreException.
		if (ext == null) {
			String sResult = "LogicalSubProjectNatureManager:createNature: " + //$NON-NLS-1$
			 				 "Cannot get extension. " + //$NON-NLS-1$
			 				 "namespace='" + IProjectCoreConstants.PI_PROJECTS + " "  +//$NON-NLS-1$//$NON-NLS-2$
			 				 "extensionPointName='" + IProjectCoreConstants.PT_NATURES + " "  +//$NON-NLS-1$//$NON-NLS-2$
			 				 "natureId='" + natureId + "'"; //$NON-NLS-1$ //$NON-NLS-2$

			Trace.trace(this, IProjectCoreConstants.PI_PROJECTS, 1, sResult);

			throw new OperationFailedException(sResult, "com.ibm.ftt.protects.core", 536870928); //$NON-NLS-1$
		}
		IConfigurationElement[] configElements = ext.getConfigurationElements();
		try {
			// Only the first configuration element is used; an extension with none throws
			// ArrayIndexOutOfBoundsException.
			nature = (ILogicalSubProjectNature) configElements[0].createExecutableExtension("class");	 //$NON-NLS-1$
		    nature.setSubProject(subProject);
		}
		catch (CoreException e) {			
				Trace.trace(this, IProjectCoreConstants.PI_PROJECTS, 1, 
						"LogicalSubProjectNatureManager:createNature: " + //$NON-NLS-1$
						"CoreException when creating executable extension. " + //$NON-NLS-1$
						"namespace='" + IProjectCoreConstants.PI_PROJECTS + " "  +//$NON-NLS-1$//$NON-NLS-2$
		 				 "extensionPointName='" + IProjectCoreConstants.PT_NATURES + " "  +//$NON-NLS-1$//$NON-NLS-2$
		 				 "natureId='" + natureId + "'" //$NON-NLS-1$ //$NON-NLS-2$
		 					, e);
			// The CoreException is rethrown after tracing so the caller still sees the failure.
			throw e;			
		} 

		return nature;
	}	
}
