/*
 * Looks up the "newsubprojectaction" extension point and creates the class of the first
 * configuration element whose type attribute equals the requested type. It returns null when the
 * extension point is missing or nothing matches. A failure while reading or creating one element
 * is logged, and the scan goes on to the next element.
 */
package com.ibm.ftt.projects.view.ui.create.actions;

import com.ibm.ftt.common.logging.LogUtil;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;

/**
 * Contacts the extension point registry and instantiates and returns a new sub project 
 * action extension.
 */
public class NewSubProjectActionFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 

	/**
	 * Shared instance. getAction keeps no state, so every call reads the registry again.
	 */
	public static final NewSubProjectActionFactory instance = new NewSubProjectActionFactory();
	
	public INewSubProjectAction getAction( String actionType ) {
		
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint("com.ibm.ftt.ui.views.project.navigator", "newsubprojectaction");
		if( extensionPoint != null ) {
			IExtension[] extensions = extensionPoint.getExtensions();
			
			for( int i = 0; i<extensions.length; i++ ) {
				IExtension currentExtension = extensions[i];
				IConfigurationElement[] configElements = currentExtension.getConfigurationElements();
				for( int j = 0; j<configElements.length; j++ ) {
					IConfigurationElement currentConfigElement = configElements[j];					
					try {
						String type = currentConfigElement.getAttribute("type");
						// An element without a type attribute gives null here, and the
						// NullPointerException is caught and logged like any other failure.
						if( !type.equals(actionType)) {
							continue;
						}
						else {
							// A class that cannot be created or that does not implement
							// INewSubProjectAction ends up in the catch below, and later elements
							// are still tried.
							return (INewSubProjectAction)currentConfigElement.createExecutableExtension("class");
						}
					}
					catch (Exception e) {
						LogUtil.log(IStatus.ERROR, "NewSubProjectActionFactory.getAction - Caught an exception trying to load a new subproject action of type:" + actionType + ".  Exception: "+e.getMessage(), "com.ibm.ftt.ui.views.project.navigator", e);
					}
				}
			}
			// No matching or loadable element: callers must handle null.
			return null;
		}
		else {
			return null;
		}
	}
}
