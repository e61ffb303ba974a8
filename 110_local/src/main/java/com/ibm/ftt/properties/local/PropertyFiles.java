package com.ibm.ftt.properties.local;

import java.io.File;

import org.eclipse.core.runtime.IPath;

/**
 * Locates the plug-in's saved property files in its state location.
 */
public class PropertyFiles {
	/** Copyright */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-T07, Copyright ExampleCo 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo."; //$NON-NLS-1$

	/** Property set file name */
	public static final String PROPERTY_SET_FILE = "propertysets.xml"; //$NON-NLS-1$
	
	/** Resource info file name */
	public static final String RESOURCE_INFO_FILE = "resourceInfo.xml"; //$NON-NLS-1$
	
	/**
	 * Get Property Group File
	 * 
	 * @return the propertysets.xml file
	 */
	public static File getPropertyGroupFile() {
		// Depends on the activator having started, since the state location comes from it.
		LocalPropertyGroupActivator activator = LocalPropertyGroupActivator.getDefault();
		IPath path = activator.getStateLocation().append(PROPERTY_SET_FILE);
		return path.toFile();
	}

	/**
	 * Get Resource Info File
	 * 
	 * @return the resourceInfo.xml file
	 */
	public static File getResourceInfoFile() {
		LocalPropertyGroupActivator activator = LocalPropertyGroupActivator.getDefault();
		IPath path = activator.getStateLocation().append(RESOURCE_INFO_FILE);
		return path.toFile();
	}
}
