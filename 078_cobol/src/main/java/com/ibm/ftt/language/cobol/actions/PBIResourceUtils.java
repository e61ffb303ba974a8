/*
 * Derives a short member name and a file extension from a workspace resource's name. Both methods
 * read only the resource's name or type and keep no state, so they can be called in any order.
 */
package com.ibm.ftt.language.cobol.actions;

import org.eclipse.core.resources.IResource;

public class PBIResourceUtils {	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Vendor, 5724-T07, " +
		"Copyright Example Vendor Ltd. 2007 All rights reserved.  " +
	    "US Government Users Restricted Rights - Use, duplication " +
	    "or disclosure restricted by GSA ADP Schedule Contract with " +
	    "Example Vendor Ltd.";
	
	public static String getMemberName(IResource resource){
		String name = null;
		name = resource.getName();
		// The name is cut at the first dot, so "A.B.cbl" gives "A".
		int dot = name.indexOf('.');
		if(dot>-1) name = name.substring(0, dot);
		// Names longer than eight characters keep their last eight: "PAYROLLMAIN" (11) becomes
		// "ROLLMAIN".
		if(name.length()>8) name = name.substring(name.length()-8);			
		return name;
	}
	
	public static String getExtension(IResource resource){
		String ext = "";
		// Folders and projects skip this and yield the empty string.
		if (resource.getType()==IResource.FILE) ext =resource.getFileExtension();
		// A file whose name has no extension returns null from getFileExtension, so callers always
		// get a non-null string.
		if(ext==null) ext="";
		return ext;
	}
}
