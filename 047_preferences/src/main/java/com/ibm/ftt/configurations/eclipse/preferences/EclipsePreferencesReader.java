/*
 * Reads one saved .pref properties file into a map from preference key to
 * PreferenceChangedElement, taking the class id from the file name. For example, a path ending in
 * org.eclipse.ui.pref gives class id org.eclipse.ui, and each key=value line becomes an element
 * under that id.
 */
package com.ibm.ftt.configurations.eclipse.preferences;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class EclipsePreferencesReader{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 " +
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	public EclipsePreferencesReader()
	{
		//do nothing
	}
	
	public HashMap<String, PreferenceChangedElement> loadPreferences(String fileName){
		
			HashMap<String, PreferenceChangedElement> changedSet = new HashMap<String, PreferenceChangedElement>(50);

			try {

	            IPath localPath = new Path(fileName);
	            String last = localPath.lastSegment();
				// A name with no dot makes lastIndexOf return -1 and substring throw. That
				// failure, like any read failure, is printed by the catch below, and the method
				// then returns the map as filled so far, which is empty when the file could not be
				// read.
				String className = last.substring(0,last.lastIndexOf(".")); //$NON-NLS-1$
				
	            FileInputStream reader = new FileInputStream(fileName);

	            Properties prop = new Properties();
	            prop.load(reader);
	            
	            Iterator entries = prop.entrySet().iterator();
	            while (entries.hasNext()) {
	                Map.Entry entry = (Map.Entry)entries.next();
	                String value = (String)entry.getValue();
	                String key = (String)entry.getKey();
	                PreferenceChangedElement changedElement = new PreferenceChangedElement(className, key, value);
	                changedSet.put(changedElement.getPreferenceKey(), changedElement);
	            }
	            
	            reader.close();
	        
	       } catch (Throwable e) {
	    	   e.printStackTrace();
        	  
	       }

	      return changedSet;
	}
	
}
