/*
 * Lazily builds one shared list of IPropertiesAction objects contributed to the
 * "exportimportAction" extension point. The first call to the static getter runs the constructor,
 * which scans each extension's "action" elements, instantiates the class named by their "class"
 * attribute and keeps only those implementing IPropertiesAction. Callers then read that list
 * through getLoadedClasses.
 */
package com.ibm.ftt.properties.extensionpoints;

import com.ibm.ftt.core.impl.CoreImplPlugin;

import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class PropertiesActionClassRegistry {
	
    public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/** The singleton instance **/
	private static PropertiesActionClassRegistry propertiesActionClassRegistry = null; 
	/** Vector holding the classes **/	
	private Vector actionClasses;


	/**
	 * Obtain the PropertiesActionClassRegistry singleton instance
	 * @return the singleton Properites Action Class Registry
	 */
	public static PropertiesActionClassRegistry getPropertiesActionClassRegistry(){
		// Creation is deferred to the first call, so extension loading and class instantiation
		// happen then rather than when this class loads.
		if (propertiesActionClassRegistry == null){
			propertiesActionClassRegistry = new PropertiesActionClassRegistry();
		}
		return propertiesActionClassRegistry;
	}


	/**
	 * Class Constructor
	 * 
	 */
	PropertiesActionClassRegistry(){
		// Must exist before populateActionClassesMap runs, because that method adds straight into
		// it.
		actionClasses = new Vector();
		populateActionClassesMap(); 
	}
	
	
	/**
	 * Load all actions classes and add them to the Vector 
	 * 
	 */
	private void populateActionClassesMap() {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.properties.extensionpoints","exportimportAction");			     
		IExtension[] extensions = ep.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			IExtension extension = extensions[i];
			IConfigurationElement[] configElements = extension.getConfigurationElements();
			for (int j = 0; j < configElements.length; j++) {				
				IConfigurationElement element = configElements[j];				
				// get 'action' element type
				if (element.getName().equalsIgnoreCase("action")) {
					Object actionClass = null;
					try{
					actionClass = element.createExecutableExtension("class");
					// Objects that do not implement IPropertiesAction are dropped without a log
					// message.
					if (actionClass!=null && actionClass instanceof IPropertiesAction){							
						actionClasses.add(actionClass);
					}
					}
					catch(CoreException e){
						// Logging here and continuing lets the remaining contributions still load
						// after one fails.
						CoreImplPlugin.getDefault().writeMsg(Level.SEVERE, "Exception while creating the executable class for:  "+actionClass, e);
					}catch(NoClassDefFoundError e){
						// Catching this error as well keeps a contribution whose class
						// dependencies cannot be resolved from aborting the whole scan.
						CoreImplPlugin.getDefault().writeMsg(Level.SEVERE, "Exception while creating the executable class for:  "+actionClass, e);
					}
				}
			}
		}
	}
	
	
	/** 
	 * Return a vector of loaded action classes
	 * 
 	 * @return Vector - vector of loaded action classes
	 */	
	public Vector getLoadedClasses(){
		// The field itself is returned, so any change a caller makes to the Vector changes the
		// registry's list.
		return actionClasses;
	}
	
	

}
