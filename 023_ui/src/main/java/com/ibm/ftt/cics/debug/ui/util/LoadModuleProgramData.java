package com.ibm.ftt.cics.debug.ui.util;

/**
 * Utility class for CICS debug preferences
 *
 */
public class LoadModuleProgramData {
	
	public static final String COPY_RIGHT  = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Either name may be empty; the table shows an empty name as "*".
	 */
	private String loadModuleName;
	private String programName;
	
	/**
	 * Constructor
	 * @param loadModuleName
	 * @param programName
	 */
	public LoadModuleProgramData(String loadModuleName, String programName) {
		this.loadModuleName = loadModuleName;
		this.programName = programName;
	}
	
	/**
	 * Get the load module name
	 * @return load module string
	 */
	public String getLoadModuleName() {
		return loadModuleName;
	}
	
    /**
     * Get the program name
     * @return program string
     */
	public String getProgramName() {
		return programName;
	}
}
