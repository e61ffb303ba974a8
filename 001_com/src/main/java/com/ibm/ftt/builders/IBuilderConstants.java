/*
 * Shared integer codes and preference-store keys for the builders. Server and language codes are
 * consecutive from zero, and NumServers and NumLanguages give their counts, so a code can index an
 * array of that size. Every preference key is PLUGIN_ID, a dot, and a suffix, so all keys here
 * share one namespace in a preference store. The key strings, not the constant names, are what a
 * store holds, so renaming a constant is harmless but editing its string orphans saved values.
 */
package com.ibm.ftt.builders;

public interface IBuilderConstants {
	static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	// ----------------------------------------
	// Server types
	// ----------------------------------------
	static final int	NumServers	= 3;
	/**
	 * MVS, USS and WKS take 0, 1 and 2, filling NumServers of 3; adding a server means raising
	 * that count as well.
	 */
	static final int	MVS			= 0;
	static final int	USS			= 1;
	static final int	WKS			= 2;

	// ----------------------------------------
	// Language types
	// ----------------------------------------
	static final int NumLanguages = 3;
	/**
	 * CBL, PLI and ASM take 0, 1 and 2, filling NumLanguages of 3; a new language needs the next
	 * value and a larger count.
	 */
	static final int CBL = 0;
	static final int PLI = 1;
	static final int ASM = 2;
		
	// ----------------------------------------
	// Property ids for property listener
	// ----------------------------------------
	// Plugin ID
	static final String	PLUGIN_ID = "com.ibm.ftt.ui.views.navigator";
	/**
	 * Prefix for every key below; changing PLUGIN_ID renames all stored keys, so values saved
	 * under the old keys would no longer be found.
	 */
	static final String	PREFIX = PLUGIN_ID + ".";
	
	/**
	 * These preference saved for build page. Property saved for editing
	 * compiled
	 * 
	 */
	// BUILD PREFERENCES - PAGE
	// CICS
	static final String	PRE_PBBLDPROCESSCICS						= PREFIX + "PRE_PBBLDPROCESSCICS";
	/**
	 * Each build-page key here has a PRE_PBPLIBLD counterpart further down. That second group also
	 * has an extra key for library options.
	 */
	static final String	PRE_PBBLDPROCESSSQL						= PREFIX + "PRE_PBBLDPROCESSSQL";

	// compile
	static final String	PRE_PBBLDLOCALCOMPILEOPTS				= PREFIX + "PRE_PBBLDLOCALCOMPILEOPTS";
	static final String	PRE_PBBLDLOCALCOMPILESYSLIB				= PREFIX + "PRE_PBBLDLOCALCOMPILESYSLIB";
	static final String	PRE_PBBLDPREPROC						= PREFIX + "PRE_PBBLDPREPROC";
	static final String	PRE_PBBLDCOPROC							= PREFIX + "PRE_PBBLDCOPROC";
	// setup link
	static final String	PRE_PBBLDLOCALLINKOPTIONS				= PREFIX + "PRE_PBBLDLOCALLINKOPTIONS";
	//setup env var settings
	static final String	PRE_PBBLDLOCALCOMPILEENVIRONMENTVARIABLES= PREFIX + "PRE_PBBLDLOCALENVIRONMENTVARIABLES";
		
	/**
	 * These preferences saved for build page; 
	 *
	 */
	// LINK-EDIT&LIB PREFERENCES - PAGE
	// setup link
	static final String	PRE_PBPLIBLDPROCESSCICS						= PREFIX + "PRE_PBPLIBLDPROCESSCICS";
	static final String	PRE_PBPLIBLDPROCESSSQL						= PREFIX + "PRE_PBPLIBLDPROCESSSQL";

	//compile
	static final String	PRE_PBPLIBLDLOCALCOMPILEOPTS				= PREFIX + "PRE_PBPLIBLDLOCALCOMPILEOPTS";
	static final String	PRE_PBPLIBLDLOCALCOMPILESYSLIB				= PREFIX + "PRE_PBPLIBLDLOCALCOMPILESYSLIB";
	static final String	PRE_PBPLIBLDPREPROC							= PREFIX + "PRE_PBPLIBLDPREPROC";
	static final String	PRE_PBPLIBLDCOPROC							= PREFIX + "PRE_PBPLIBLDCOPROC";
	// setup link
	static final String	PRE_PBPLIBLDLOCALLINKOPTIONS				= PREFIX + "PRE_PBPLIBLDLOCALLINKOPTIONS";
	//setup lib
	static final String	PRE_PBPLIBLDLOCALLIBOPTIONS					= PREFIX + "PRE_PBPLIBLDLOCALLIBOPTIONS";
	//setup env var settings
	static final String	PRE_PBPLIBLDLOCALCOMPILEENVIRONMENTVARIABLES= PREFIX + "PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES";

}
