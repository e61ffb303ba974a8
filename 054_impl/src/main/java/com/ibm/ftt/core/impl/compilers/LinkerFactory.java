/*
 * Hands out a new Linker on each call, or a COBOLLinker when the file type is COBOL in any case;
 * the static field keeps only the most recent instance.
 */
package com.ibm.ftt.core.impl.compilers;


public class LinkerFactory {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	protected static Linker linker;
	public static Linker getLinker(String  fileType){
		linker = new Linker();
		if (fileType != null && fileType.length() > 0){ 
			if (fileType.equalsIgnoreCase("COBOL")) {
				linker = new COBOLLinker();
			}
		}
		return linker;
	}
	
}
