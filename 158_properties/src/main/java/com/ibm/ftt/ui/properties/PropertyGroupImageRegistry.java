/*
 * Builds one shared image registry on the first getImage call and returns icons from it by key.
 * getImage creates the registry and then calls initializeImages. That method finds three icon
 * files inside this plug-in's bundle and registers a descriptor for each under one of the public
 * key constants.
 */
package com.ibm.ftt.ui.properties;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

/**
 * Registry for images used for property groups.
 */
public class PropertyGroupImageRegistry {
	
	  /**
	   * COPY RIGHT
	   */
	  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Callers pass these keys to getImage; initializeImages binds each key to one of the file
	 * constants below.
	 */
	public final static String PROPERTY_GROUP_ICON = "PROPERTY_GROUP_ICON";
	public final static String PROPERTY_GROUP_OVERRIDE_ICON = "PROPERTY_GROUP_OVERRIDE_ICON";
	public final static String OVERRIDE_ICON = "OVERRIDE_ICON";
	
	/**
	 * Prefixed to each file name to form a path relative to the bundle, e.g. icons/PropGroup.gif.
	 */
	private static final String ICON_PATH = "icons/";
	private static final String PROPERTY_GROUP_ICON_FILE = "PropGroup.gif";
	private static final String PROPERTY_GROUP_OVERRIDE_ICON_FILE = "overridebuildproperties1.gif";
	private static final String OVERRIDE_ICON_FILE = "Override.gif";
	
	
	
	/**
	 * Shared by all callers once created; while it is null, no icons have been registered yet.
	 */
	private static ImageRegistry imageRegistry = null;
	
	public static Image getImage(String key){
		
		if (imageRegistry == null){
			// Display.getCurrent gives the display of the calling thread, so the registry is bound
			// to the thread that makes the first call.
			imageRegistry = new ImageRegistry(Display.getCurrent());
			initializeImages();
		}
		
		// An unknown key returns null from the registry.
		return imageRegistry.get(key);
		
		
	}

	private static void initializeImages() {
		
		Bundle bundle = Activator.getDefault().getBundle();
		
		ImageDescriptor descriptor = null;
		URL url;
		
		// Each icon is looked up in this plug-in's own bundle, and only its descriptor is stored
		// here.
		url = FileLocator.find(bundle,new Path(ICON_PATH+PROPERTY_GROUP_ICON_FILE), null);
		descriptor = ImageDescriptor.createFromURL(url);
		imageRegistry.put(PROPERTY_GROUP_ICON, descriptor);
		
		url = FileLocator.find(bundle,new Path(ICON_PATH+PROPERTY_GROUP_OVERRIDE_ICON_FILE), null);
		descriptor = ImageDescriptor.createFromURL(url);
		imageRegistry.put(PROPERTY_GROUP_OVERRIDE_ICON, descriptor);
		
		url = FileLocator.find(bundle,new Path(ICON_PATH+OVERRIDE_ICON_FILE), null);
		descriptor = ImageDescriptor.createFromURL(url);
		imageRegistry.put(OVERRIDE_ICON,descriptor);
	}
	

}
