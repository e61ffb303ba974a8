/*
 * Picks a linker by file type, a COBOLLinker for "COBOL" in any letter case and a plain Linker
 * otherwise, and keeps the latest one in a shared static field.
 */
package com.ibm.ftt.core.compilers;

public class LinkerFactory {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, " + 
		"5724-B67, (C) Copyright IBM Corp. 2001, 2002 " + 
		"All rights reserved.  US Government Users Restricted " + 
		"Rights - Use, duplication or disclosure restricted by " + 
		"GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Holds the most recently created linker
	 */
	protected static Linker linker;
	
	/**
	 * Returns a linker for the given file type
	 */
	public static Linker getLinker(String fileType) {
		// Null, empty and unmatched file types all keep this plain Linker.
		linker = new Linker();
		if ( fileType != null )	{

			if ( fileType.length() > 0 ) {

				if ( fileType.equalsIgnoreCase("COBOL") ) {
					linker = new COBOLLinker();
				}	
			}
		
		}
		return linker;
	}
}
