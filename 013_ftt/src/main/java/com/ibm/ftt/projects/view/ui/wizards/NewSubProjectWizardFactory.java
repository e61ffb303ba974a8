package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;

/**
 * This allows loading of extensions that implement the INewSubProjectWizard interface.
 */
public class NewSubProjectWizardFactory
{
	/**
	 * Looks up new subproject wizards through the extension registry on each call, with no
	 * caching.
	 */
	public static final String COPY_RIGHT =
	    	"  Licensed Materials - Property of Example Corp, 5724-T07, "+ 
		    "Copyright Example Corp. 2007 All rights reserved.  " +		
	        "US Government Users Restricted Rights - Use, "+
	        "duplication or disclosure restricted by " +
	        "GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Shared single instance; the class keeps no state, so repeated calls always read the registry
	 * again.
	 */
	public static final NewSubProjectWizardFactory instance = new NewSubProjectWizardFactory();
	
	public INewSubProjectWizard getWizard(String wizardType) 
	{
		final IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		
		
		/*
		 * Find the extension point for new subproject wizards.
		 */
		final IExtensionPoint extensionPoint = 
			extensionRegistry.getExtensionPoint("com.ibm.ftt.ui.views.project.navigator","newsubprojectwizard");
		
		// A missing extension point, like no matching type, ends in null, and callers must handle
		// null.
		if(extensionPoint != null)
		{
			/*
			 * Retrieve an array of all the conmponent elements
			 */
     		final IExtension[] extensions = extensionPoint.getExtensions();	
     		
     		/*
     		 * Walk through the extension and load the first that is found matching the type
     		 */
     		for(int i=0;i<extensions.length;i++)
     		{
     			final IExtension currentExtension = extensions[i];
     			
     			/*
     			 * Get the configuration elements which is a list of the component elements in the extension
     			 */
     			final IConfigurationElement[] markerFactoryElements = 
       						      currentExtension.getConfigurationElements();
    	
     			/*
     			 * Walk through the list of component configuration elements and load the first that is 
     			 * found matching the wizard type requested.
     			 */
      			for (int j=0; j < markerFactoryElements.length; j++) {
       				IConfigurationElement currentConfigElement = 
       							markerFactoryElements[j];
       				try {
       					// A missing type attribute makes type null; the exception that follows is
       					// caught and logged, and the search moves on.
       					String type = currentConfigElement.getAttribute("type");
       					if (type.equals(wizardType))
       					{
	       					/*
	       					 * We have found the configuration element we are looking for so we return it. If it fails to load
	       					 * an exception is caught and logged. 
	       					 */
		       				return (INewSubProjectWizard)currentConfigElement.createExecutableExtension("class");
       					}
       				} catch (Exception e)
       				{
       					// something is wrong with the configuration of the new subproject wizard extension
       					// log the exception
       					LogUtil.log(IStatus.ERROR, "NewSubProjectWizardFactory.getWizard - Caught an exception trying to load a new subproject wizard of type:" + wizardType
       							+ ".  Exception: "+e.getMessage(), "com.ibm.ftt.ui.views.project.navigator", e);
       				}
      			}
      		}
		}
		
		// Reached when nothing matched or every match failed to load.
		return null;
	}
	
}
