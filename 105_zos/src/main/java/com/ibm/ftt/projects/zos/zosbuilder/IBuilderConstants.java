package com.ibm.ftt.projects.zos.zosbuilder;

import com.ibm.ftt.common.team.integration.IResourcePropertiesConstants;

public interface IBuilderConstants extends IResourcePropertiesConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// Resources have different property groups for each of the different servers.
	public static final int NumServers   = 3;
	
	// Constants which represent the index for each server.
	public static final int MVS = 0;
	/**
	 * USS and WKS follow MVS as indexes 1 and 2, so every valid server index is below NumServers.
	 */
	public static final int USS = 1;
	public static final int WKS = 2;	

	// Resources can have different property groups for each of the different languages.
	public static final int NumLanguages = 3;
	
	// Constants which represent the index for each language.
	public static final int CBL  = 0;
	/**
	 * Language indexes run 0 to 2 and must stay below NumLanguages; the names below are matched
	 * ignoring case.
	 */
	public static final int PLI  = 1;
	public static final int ASM  = 2;

	public static final String COBOL_LANGUAGE = "COBOL";
	public static final String PLI_LANGUAGE   = "PLI";
	public static final String ASM_LANGUAGE = "ASM";
	
	/**
	 * Operation codes start at 1, so zero is not a valid operation.
	 */
	public static final int SYNTAX_OPERATION = 1;
	public static final int BUILD_OPERATION = 2;
	public static final int JCLGEN_OPERATION = 3;
}
