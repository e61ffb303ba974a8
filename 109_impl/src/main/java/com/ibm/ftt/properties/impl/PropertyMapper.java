/*
 * Translates between old dotted setting names and a newer scheme of a category plus a property
 * name, and can also translate back. Two static tables are built on first use. One sends each old
 * name to a category such as COBOL_SETTINGS or LINK_OPTIONS. The other sends it to a new property
 * name that several languages may share. A third static table is derived from the second and
 * inverts it, so getOldProperty can list every old name behind a new property and pick the one
 * whose category matches. All instances read and write the same static tables, and
 * registerProperty adds to all three, so every mapper sees a registration from then on.
 */
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.common.tracing.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Instances hold no state of their own. Each public lookup method reads the static tables, so
 * creating many mappers never duplicates the tables and costs only a trace call. The one static
 * public method, registerProperty, can be called without any instance.
 */
public class PropertyMapper {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 " +
			"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Old setting name to category name. It stays null until getCategory or registerProperty first
	 * needs it; getOldProperty also reaches it through getCategory. Once built, it is never
	 * rebuilt, so entries added by registerProperty stay for the life of the class.
	 */
	private static Map<String, String> namesToCategories;
	/**
	 * Old setting name to new property name. Values repeat across languages: COBOL.COMPILE.OPTIONS
	 * and PLI.COMPILE.OPTIONS both give HOST_COMPILE_OPTIONS. This map alone therefore cannot be
	 * inverted one to one, and the category table is what tells such keys apart.
	 */
	private static Map<String, String> namesToProperties;
	/**
	 * Inverse of namesToProperties: each new property name maps to the list of old names that
	 * point to it. It is built from namesToProperties the first time getOldProperty or
	 * registerProperty needs it, so it reflects whatever namesToProperties held at that moment.
	 * Later registrations are appended by registerProperty itself.
	 */
	private static Map<String, List<String>> newPropertiesToOldProperties;
	
	/**
	 * Builds none of the tables; the only work is a FINEST-level trace message. Construction stays
	 * cheap, and the tables are built on the first lookup instead.
	 */
	public PropertyMapper() {
		super();
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "PropertyMapper#PropertyMapper Created property mapper."); //$NON-NLS-1$
	}

	/**
	 * Returns the category recorded for an old name, or null when the name has no entry. A null
	 * name also gives null, since HashMap accepts a null key. For example, "LINK.OPTIONS" gives
	 * "LINK_OPTIONS" and "HLASM.CICS.LEVEL" gives "ASSEMBLER_SETTINGS". Matching is on the whole
	 * string and is case-sensitive.
	 */
	public String getCategory(String name) {
		// The table is built on the first call and reused afterwards. If registerProperty ran
		// first, it has already built the table and added to it, and this null check leaves that
		// table and its additions as they are.
		if (namesToCategories == null) {
			namesToCategories = createNamesToCategories();
		}
		return namesToCategories.get(name);
	}
	
	/**
	 * Returns the new property name for an old name, or null if the name is unmapped. The result
	 * alone does not say which language it belongs to: "PLI.COMPILE.INCLIBRARIES" and
	 * "COBOL.COMPILE.COPYLIBRARIES" both give "HOST_SYSLIB". Callers pair it with getCategory when
	 * they need to know.
	 */
	public String getProperty(String name) {
		// Same lazy build as in getCategory, kept separate so that a caller using only this table
		// never triggers a build of the category table.
		if (namesToProperties == null) {
			namesToProperties = createNamesToProperties();
		}
		return namesToProperties.get(name);
	}

	/**
	 * Builds a fresh table of old name to category each time it is called. Callers store the
	 * result in the static field only while the field is null, so in practice it runs once. Each
	 * key's category is simply the section it sits in. Because these are plain HashMap puts, a key
	 * listed twice would keep only its last category.
	 */
	private static Map<String, String> createNamesToCategories() {
		Map<String, String> map = new HashMap<String, String>();
		// A name needs entries in both tables for getOldProperty to return it. The property table
		// places the name in a new property's list, and this table supplies the category that the
		// list entries are matched against. A key present only here is reachable through
		// getCategory but never through getOldProperty.
		map.put("COBOL.COMPILE.OPTIONS", "COBOL_SETTINGS");
		map.put("COBOL.COMPILE.OPTIONS.APPEND", "COBOL_SETTINGS");
		map.put("COBOL.COMPILE.MAINMODULE", "COBOL_SETTINGS");
		map.put("COBOL.COMPILE.DATASETNAME", "COBOL_SETTINGS");
		map.put("COBOL.COMPILE.LISTINGOUTPUT", "COBOL_SETTINGS");
		map.put("COBOL.COMPILE.OBJECTDECK", "COBOL_SETTINGS");
		map.put("COBOL.COMPILE.COPYLIBRARIES", "COBOL_SETTINGS");
		map.put("COBOL.COMPILE.REMOTE.COPYLIBRARIES", "COBOL_SETTINGS");
		map.put("COBOL.COMPILE.REMOTE.COPYLIBRARIES.SYSTEM", "COBOL_SETTINGS");
		map.put("COBOL.SUPPORT.ERRORFEEDBACK", "COBOL_SETTINGS");
		map.put("COBOL.COMPILE.XMLOUTPUT", "COBOL_SETTINGS");
		map.put("COBOL.COMPILE.ADDITIONALJCL", "COBOL_SETTINGS");
		map.put("COBOL.COMPILE.SYSDEBUG", "COBOL_SETTINGS");
		
		// CICS keys share COBOL_SETTINGS with the compile keys above. Their new names
		// (HOST_USE_CICS and the rest) differ from the compile ones, and that difference is what
		// lets getOldProperty tell them apart inside one category.
		map.put("COBOL.CICS.USECICS", "COBOL_SETTINGS");
		map.put("COBOL.CICS.LEVEL", "COBOL_SETTINGS");
		map.put("COBOL.CICS.SEPTRANSLATOR", "COBOL_SETTINGS");
		map.put("COBOL.CICS.MAINMODULE", "COBOL_SETTINGS");
		map.put("COBOL.CICS.DATASETNAME", "COBOL_SETTINGS");
		map.put("COBOL.CICS.OPTIONS", "COBOL_SETTINGS");
		map.put("COBOL.CICS.SYSLIB", "COBOL_SETTINGS");

		// The routine development keys differ only by a trailing subsystem id segment. Each is a
		// separate entry, because HashMap matches whole strings and never prefixes, so a lookup
		// for the shorter name never returns the longer one.
		map.put("COBOL.DB2.USEDB2", "COBOL_SETTINGS");
		map.put("COBOL.DB2.USEDB2.ROUTINE.DEVELOPMENT", "COBOL_SETTINGS");
		map.put("COBOL.DB2.USEDB2.ROUTINE.DEVELOPMENT.SUBSYSTEMID", "COBOL_SETTINGS");
		map.put("COBOL.DB2.PRECOMPILER", "COBOL_SETTINGS");
		map.put("COBOL.DB2.MAINMODULE", "COBOL_SETTINGS");
		map.put("COBOL.DB2.DATASETNAME", "COBOL_SETTINGS");
		map.put("COBOL.DB2.OPTIONS", "COBOL_SETTINGS");
		map.put("COBOL.DB2.SYSLIB", "COBOL_SETTINGS");
		map.put("COBOL.DB2.DBRMLOCATION", "COBOL_SETTINGS");
		map.put("COBOL.DB2.SYSTSIN", "COBOL_SETTINGS");
		
		map.put("COBOL.IMS.USEIMS", "COBOL_SETTINGS");
		map.put("COBOL.IMS.LIBRARY", "COBOL_SETTINGS");
		
		// Most sections have their own user and global variable pair: COBOL, PLI, LINK, BMS, ASM,
		// RUN, MFS, and ZUnit's ZUNIT_HOST_ pair. All of these map to HOST_USER_VARIABLES or
		// HOST_GLOBAL_VARIABLES; the C/C++ pair instead gets CPP_-prefixed names. The category
		// given here is what getOldProperty uses to pick the COBOL key out of that shared list.
		map.put("COBOL.USERVAR.PROPERTY", "COBOL_SETTINGS");
		map.put("COBOL.GLOBALVAR.PROPERTY", "COBOL_SETTINGS");
		
		// Added-step keys. ADDED_STEP_ADDITIONAL_JCL and ADDED_STEP_OPTIONS, the new names these
		// map to, are shared with PLI, LINK, BMS, ASM, RUN and MFS. The C/C++ section gets its own
		// CPP_- and C_-prefixed names instead.
		map.put("COBOL.STEP.ADDITIONALJCL", "COBOL_SETTINGS");
		map.put("COBOL.STEP.OPTIONS", "COBOL_SETTINGS");		
		map.put("COBOL.ADDED.SUPPORT.ERRFDBK", "COBOL_SETTINGS");
		map.put("COBOL.ADDED.XML.LOCATION", "COBOL_SETTINGS");
		// Keys carrying the full navigator package prefix are stored and looked up with that
		// prefix as part of the string. A caller passing only the short tail, such as
		// "PRE_PBBLDPROCESSCICS", gets null from both lookups.
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", "COBOL_SETTINGS");
		// The unsuffixed local preprocessor keys form the first slot. The numbered keys 02 to 10
		// further down add nine more, giving ten slots in all. The NUMBER_OF_PPS key is filed
		// alongside them in the same category.
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE", "COBOL_SETTINGS");
		// Dotted remote preprocessor keys sit among navigator-prefixed ones. Both forms belong to
		// COBOL_SETTINGS, and the spelling only matters because lookups match the exact string.
		map.put("COBOL.REMOTE.PREPROCESSOR.OUTPUT.LOCATION", "COBOL_SETTINGS");
		map.put("COBOL.HIGH.LEVEL.QUALIFIER.FOR.PREPROCESSOR.DATA", "COBOL_SETTINGS");
		map.put("COBOL.SCRIPT.INVOKING.PREPROCESSOR", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_REXX_PATH", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_HLQ", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_INPUT_LOCATION", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_OUTPUT", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_CONNECTION_NAME", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_PREPROCESSOR_EXTENSION_IS_ACTIVE", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_PREPROCESSOR_EXTENSION_ID", "COBOL_SETTINGS");
		// In createNamesToProperties the two-digit suffix passes straight through, so
		// COBOL_LOCALPREPROCESSOR_OPTIONS07 becomes LOCAL_PREPROCESSOR_OPTIONS07. Slot n of COBOL
		// and slot n of PLI therefore share one new name, and only the category filed here
		// separates them.
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION02", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION03", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION04", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION05", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION06", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION07", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION08", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION09", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION10", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME02", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME03", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME04", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME05", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME06", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME07", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME08", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME09", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME10", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS02", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS03", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS04", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS05", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS06", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS07", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS08", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS09", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS10", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME02", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME03", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME04", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME05", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME06", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME07", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME08", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME09", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME10", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK02", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK03", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK04", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK05", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK06", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK07", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK08", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK09", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK10", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION02", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION03", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION04", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION05", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION06", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION07", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION08", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION09", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION10", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES02", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES03", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES04", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES05", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES06", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES07", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES08", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES09", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES10", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE02", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE03", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE04", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE05", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE06", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE07", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE08", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE09", "COBOL_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE10", "COBOL_SETTINGS");
		// Program lookup path keys carry the language as a suffix rather than a prefix. The COBOL
		// set and the PLI set map to the same three new names: PROGRAM_LOOKUP_PATH,
		// REMOTE_PROGRAM_LOOKUP_PATH and REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM.
		map.put("PROGRAM_LOOKUP_PATH_COBOL", "COBOL_SETTINGS");
		map.put("REMOTE_PROGRAM_LOOKUP_PATH_COBOL", "COBOL_SETTINGS");
		map.put("REMOTE_PROGRAM_LOOKUP_SYSTEM_COBOL", "COBOL_SETTINGS");
		
		// These keys are filed under PLI_SETTINGS. That filing is what lets
		// getOldProperty("PLI_SETTINGS", "PROGRAM_LOOKUP_PATH") return PROGRAM_LOOKUP_PATH_PLI
		// rather than the COBOL key.
		map.put("PROGRAM_LOOKUP_PATH_PLI", "PLI_SETTINGS");
		map.put("REMOTE_PROGRAM_LOOKUP_PATH_PLI", "PLI_SETTINGS");
		map.put("REMOTE_PROGRAM_LOOKUP_SYSTEM_PLI", "PLI_SETTINGS");
		
		//duplicate settings for PLI
		map.put("PLI.COMPILE.MAINMODULE","PLI_SETTINGS");
		// The PLI keys follow the COBOL block, with INCLIBRARIES where COBOL has COPYLIBRARIES.
		// Both spellings map to HOST_SYSLIB and REMOTE_INCLUDE_LIBRARIES, so only the category
		// separates them.
		map.put("PLI.COMPILE.DATASETNAME","PLI_SETTINGS");
		map.put("PLI.COMPILE.OPTIONS","PLI_SETTINGS");
		map.put("PLI.COMPILE.OPTIONS.APPEND","PLI_SETTINGS");
		map.put("PLI.COMPILE.LISTINGOUTPUT","PLI_SETTINGS");
		map.put("PLI.COMPILE.OBJECTDECK","PLI_SETTINGS");
		map.put("PLI.COMPILE.INCLIBRARIES","PLI_SETTINGS");
		map.put("PLI.COMPILE.REMOTE.INCLIBRARIES","PLI_SETTINGS");
		map.put("PLI.COMPILE.REMOTE.INCLIBRARIES.SYSTEM","PLI_SETTINGS");
		map.put("PLI.SUPPORT.ERRORFEEDBACK", "PLI_SETTINGS");
		map.put("PLI.COMPILE.XMLOUTPUT", "PLI_SETTINGS");
		map.put("PLI.COMPILE.ADDITIONALJCL", "PLI_SETTINGS");
		map.put("PLI.COMPILE.SYSDEBUG", "PLI_SETTINGS");
		
		map.put("PLI.CICS.USECICS", "PLI_SETTINGS");
		map.put("PLI.CICS.LEVEL", "PLI_SETTINGS");
		map.put("PLI.CICS.SEPTRANSLATOR", "PLI_SETTINGS");
		map.put("PLI.CICS.MAINMODULE", "PLI_SETTINGS");
		map.put("PLI.CICS.DATASETNAME", "PLI_SETTINGS");
		map.put("PLI.CICS.OPTIONS", "PLI_SETTINGS");
		map.put("PLI.CICS.SYSLIB", "PLI_SETTINGS");

		map.put("PLI.DB2.USEDB2", "PLI_SETTINGS");
		map.put("PLI.DB2.USEDB2.ROUTINE.DEVELOPMENT", "PLI_SETTINGS");
		map.put("PLI.DB2.USEDB2.ROUTINE.DEVELOPMENT.SUBSYSTEMID", "PLI_SETTINGS");
		map.put("PLI.DB2.PRECOMPILER", "PLI_SETTINGS");
		map.put("PLI.DB2.MAINMODULE", "PLI_SETTINGS");
		map.put("PLI.DB2.DATASETNAME", "PLI_SETTINGS");
		map.put("PLI.DB2.OPTIONS", "PLI_SETTINGS");
		map.put("PLI.DB2.SYSLIB", "PLI_SETTINGS");
		map.put("PLI.DB2.DBRMLOCATION", "PLI_SETTINGS");
		map.put("PLI.DB2.SYSTSIN", "PLI_SETTINGS");
		
		map.put("PLI.IMS.USEIMS", "PLI_SETTINGS");
		map.put("PLI.IMS.LIBRARY", "PLI_SETTINGS");
		
		map.put("PLI.USERVAR.PROPERTY", "PLI_SETTINGS");
		map.put("PLI.GLOBALVAR.PROPERTY", "PLI_SETTINGS");
		
		map.put("PLI.STEP.ADDITIONALJCL", "PLI_SETTINGS");
		map.put("PLI.STEP.OPTIONS", "PLI_SETTINGS");
		map.put("PLI.ADDED.SUPPORT.ERRFDBK", "PLI_SETTINGS");
		map.put("PLI.ADDED.XML.LOCATION", "PLI_SETTINGS");
		// PLI navigator keys use a PBPLIBLD stem where COBOL uses PBBLD. Callers must pass the
		// stem exactly as written here, or both lookups return null.
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE", "PLI_SETTINGS");
		map.put("PLI.REMOTE.PREPROCESSOR.OUTPUT.LOCATION", "PLI_SETTINGS");
		map.put("PLI.HIGH.LEVEL.QUALIFIER.FOR.PREPROCESSOR.DATA", "PLI_SETTINGS");
		map.put("PLI.SCRIPT.INVOKING.PREPROCESSOR", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_REXX_PATH", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_HLQ", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_INPUT_LOCATION", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_OUTPUT", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_CONNECTION_NAME", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_PREPROCESSOR_EXTENSION_IS_ACTIVE", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_PREPROCESSOR_EXTENSION_ID", "PLI_SETTINGS");
		// The PLI numbered slots repeat the COBOL slots with PLI_SETTINGS as their category. If
		// one of them were filed under COBOL_SETTINGS, getOldProperty("PLI_SETTINGS", ...) could
		// not return it for that slot.
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION02", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION03", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION04", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION05", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION06", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION07", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION08", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION09", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION10", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME02", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME03", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME04", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME05", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME06", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME07", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME08", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME09", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME10", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS02", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS03", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS04", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS05", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS06", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS07", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS08", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS09", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS10", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME02", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME03", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME04", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME05", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME06", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME07", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME08", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME09", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME10", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK02", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK03", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK04", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK05", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK06", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK07", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK08", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK09", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK10", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION02", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION03", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION04", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION05", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION06", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION07", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION08", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION09", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION10", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES02", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES03", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES04", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES05", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES06", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES07", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES08", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES09", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES10", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE02", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE03", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE04", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE05", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE06", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE07", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE08", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE09", "PLI_SETTINGS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE10", "PLI_SETTINGS");
		
		//link options
		map.put("LINK.PROCNAME", "LINK_OPTIONS");
		// LINK.USER.SPEC.LINK.INST and LINK.INST are separate keys with separate new names:
		// USER_SPECIFIED_INSTRUCTIONS_ENABLED for the first and USER_SPECIFIED_INSTRUCTIONS for
		// the second.
		map.put("LINK.STEPNAME", "LINK_OPTIONS");
		map.put("LINK.OPTIONS", "LINK_OPTIONS");
		map.put("LINK.LIBRARIES", "LINK_OPTIONS");
		map.put("LINK.USER.SPEC.LINK.INST", "LINK_OPTIONS");
		map.put("LINK.INST", "LINK_OPTIONS");
		map.put("LINK.ENTRY.NAME", "LINK_OPTIONS");
		map.put("LINK.LOAD.MODULE", "LINK_OPTIONS");
		map.put("LINK.USERVAR.PROPERTY", "LINK_OPTIONS");
		map.put("LINK.GLOBALVAR.PROPERTY", "LINK_OPTIONS");
		map.put("LINK.APPEND.LOCATION.VALUE", "LINK_OPTIONS");
		map.put("LINK.APPEND.CHECK.BOX", "LINK_OPTIONS");
		map.put("LINK.ADDITIONALJCL", "LINK_OPTIONS");
		map.put("LINK.STEP.ADDITIONALJCL", "LINK_OPTIONS");
		map.put("LINK.STEP.OPTIONS", "LINK_OPTIONS");
		// These four navigator keys use the COBOL PBBLD and PLI PBPLIBLD stems, yet they are filed
		// under LINK_OPTIONS. getOldProperty therefore finds them only when asked with that
		// category, not with a language category.
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", "LINK_OPTIONS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "LINK_OPTIONS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", "LINK_OPTIONS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", "LINK_OPTIONS");		

		//JCL options
		map.put("JOBCARD", "JCL_OPTIONS");
		// JOBCARD and JCL_PROCEDURE_DATASETS map to themselves in createNamesToProperties, while
		// GENERATEDJCL becomes GENERATED_JCL_DATASET. All three sit in JCL_OPTIONS.
		map.put("GENERATEDJCL", "JCL_OPTIONS");
		map.put("JCL_PROCEDURE_DATASETS", "JCL_OPTIONS");		
		
		//BMS options
		map.put("BMS.ASSEMBLE.MAINMODULE", "BMS_SETTINGS");
		// The BMS step keys map to new names found in no other section, such as MAP_ASSEMBLE_STEP
		// and DSECT_COPYLIB. The variable and added-step keys reuse the shared names.
		map.put("BMS.MAP.ASSEMBLE.STEP", "BMS_SETTINGS");
		map.put("BMS.MAP.OBJECT", "BMS_SETTINGS");
		map.put("BMS.DSECT.ASSEMBLE.STEP", "BMS_SETTINGS");
		map.put("BMS.DSECT.COPYLIB", "BMS_SETTINGS");
		map.put("BMS.USERVAR.PROPERTY", "BMS_SETTINGS");
		map.put("BMS.GLOBALVAR.PROPERTY", "BMS_SETTINGS");
		map.put("BMS.STEP.ADDITIONALJCL", "BMS_SETTINGS");
		map.put("BMS.STEP.OPTIONS", "BMS_SETTINGS");
		
		//Assembler
		map.put("ASM.ASSEMBLE.MAINMODULE", "ASSEMBLER_SETTINGS");
		// Assembler keys share new names with COBOL and PLI where the meaning lines up. For
		// example, ASM.ASSEMBLE.LISTINGOUTPUT and COBOL.COMPILE.LISTINGOUTPUT both give
		// LISTING_DATASET, so their categories are what separate them in getOldProperty.
		map.put("ASM.ASSEMBLE.DATASETNAME", "ASSEMBLER_SETTINGS");
		map.put("ASM.ASSEMBLE.OPTIONS", "ASSEMBLER_SETTINGS");
		map.put("ASM.ASSEMBLE.LISTINGOUTPUT", "ASSEMBLER_SETTINGS");
		map.put("ASM.ASSEMBLE.OBJECTDECK", "ASSEMBLER_SETTINGS");
		map.put("ASM.ASSEMBLE.MACLIBRARIES", "ASSEMBLER_SETTINGS");
		map.put("ASM.SUPPORT.ERRORFEEDBACK", "ASSEMBLER_SETTINGS");
		map.put("ASM.ASSEMBLE.ERROROUTPUT", "ASSEMBLER_SETTINGS");
		map.put("ASM.ASSEMBLE.ADDITIONALJCL", "ASSEMBLER_SETTINGS");
		map.put("ASM.USERVAR.PROPERTY", "ASSEMBLER_SETTINGS");
		map.put("ASM.GLOBALVAR.PROPERTY", "ASSEMBLER_SETTINGS");
		map.put("ASM.STEP.ADDITIONALJCL", "ASSEMBLER_SETTINGS");
		map.put("ASM.STEP.OPTIONS", "ASSEMBLER_SETTINGS");
		map.put("ASM.ADDED.SUPPORT.ERRFDBK", "ASSEMBLER_SETTINGS");
		map.put("ASM.ADDED.XML.LOCATION", "ASSEMBLER_SETTINGS");
		
		//Run
		map.put("RUNTIME.INBATCH", "RUNTIME_OPTIONS");
		// Runtime keys use two prefixes: RUNTIME. for run settings, and RUN. for the variable and
		// added-step keys. Both prefixes are filed under RUNTIME_OPTIONS.
		map.put("RUNTIME.DEBUG", "RUNTIME_OPTIONS");
		map.put("RUNTIME.CODECOVERAGE", "RUNTIME_OPTIONS");
		map.put("RUNTIME.DEBUG.INTEGRATED.DEBUGGER", "RUNTIME_OPTIONS");
		map.put("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER", "RUNTIME_OPTIONS");
		map.put("RUNTIME.OPTIONS", "RUNTIME_OPTIONS");
		map.put("RUNTIME.ADDITIONALJCL", "RUNTIME_OPTIONS");
		map.put("RUNTIME.PROCNAME", "RUNTIME_OPTIONS");
		map.put("RUNTIME.PROCSTEPNAME", "RUNTIME_OPTIONS");
		map.put("RUNTIME.PROGRAMPARMS", "RUNTIME_OPTIONS");
		map.put("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS", "RUNTIME_OPTIONS");
		map.put("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS", "RUNTIME_OPTIONS");
		map.put("RUN.USERVAR.PROPERTY", "RUNTIME_OPTIONS");
		map.put("RUN.GLOBALVAR.PROPERTY", "RUNTIME_OPTIONS");
		map.put("RUN.STEP.ADDITIONALJCL", "RUNTIME_OPTIONS");
		map.put("RUN.STEP.OPTIONS", "RUNTIME_OPTIONS");
		
		//C/CPP
		//CPP options
		map.put("CPP.COMPILE.MAINMODULE", "C_CPP_SETTINGS");
		// C++ new names all start with CPP_, and the C new names below start with C_. This matters
		// because both sets share C_CPP_SETTINGS: if a C key and a C++ key had one new name,
		// getOldProperty would return whichever the list reached first.
		map.put("CPP.COMPILE.DATASETNAME", "C_CPP_SETTINGS");
		map.put("CPP.COMPILE.OPTIONS", "C_CPP_SETTINGS");
		map.put("CPP.COMPILE.MACROS", "C_CPP_SETTINGS");
		map.put("CPP.COMPILE.LISTINGOUTPUT", "C_CPP_SETTINGS");
		map.put("CPP.COMPILE.OBJECTDECK", "C_CPP_SETTINGS");	
		map.put("CPP.COMPILE.SYSEVENT", "C_CPP_SETTINGS");
		map.put("CPP.COMPILE.SYSLIB", "C_CPP_SETTINGS");
		map.put("CPP.COMPILE.USERLIB", "C_CPP_SETTINGS");		
		map.put("CPP.COMPILE.ADDITIONALJCL", "C_CPP_SETTINGS");	
		
		map.put("CPP.USERVAR.PROPERTY", "C_CPP_SETTINGS");
		map.put("CPP.GLOBALVAR.PROPERTY", "C_CPP_SETTINGS");
		
		//C
		map.put("CPP.COMPILE.CMAINMODULE", "C_CPP_SETTINGS");
		// C keys use the same CPP. prefix as the C++ keys. They are told apart only by the C in
		// the last segment, for example CPP.COMPILE.CSYSLIB versus CPP.COMPILE.SYSLIB.
		map.put("CPP.COMPILE.CDATASETNAME", "C_CPP_SETTINGS");
		map.put("CPP.COMPILE.COPTIONS", "C_CPP_SETTINGS");
		map.put("CPP.COMPILE.CMACROS", "C_CPP_SETTINGS");
		map.put("CPP.COMPILE.CLISTINGOUTPUT", "C_CPP_SETTINGS");
		map.put("CPP.COMPILE.COBJECTDECK", "C_CPP_SETTINGS");	
		map.put("CPP.COMPILE.CSYSEVENT", "C_CPP_SETTINGS");
		map.put("CPP.COMPILE.CSYSLIB", "C_CPP_SETTINGS");
		map.put("CPP.COMPILE.CUSERLIB", "C_CPP_SETTINGS");		
		map.put("CPP.COMPILE.CADDITIONALJCL", "C_CPP_SETTINGS");	
		// Added-step keys for C++ and C, again paired by a leading C in the last segment.
		map.put("CPP.STEP.ADDITIONALJCL", "C_CPP_SETTINGS");
		map.put("CPP.STEP.OPTIONS", "C_CPP_SETTINGS");
		map.put("CPP.STEP.CADDITIONALJCL", "C_CPP_SETTINGS");
		map.put("CPP.STEP.COPTIONS", "C_CPP_SETTINGS");
		
		//Use only C
		map.put("CPP.COMPILE.USEC", "C_CPP_SETTINGS");
		
		//Compile and editor
	    map.put("CPP.CICS.LEVEL", "C_CPP_SETTINGS");
	    
	    //DB
		map.put("CPP.DB.CONNECTIONNAME", "C_CPP_SETTINGS");
	    
	    //HLASM
	    map.put("HLASM.CICS.LEVEL", "ASSEMBLER_SETTINGS");
	    // HLASM keys join ASSEMBLER_SETTINGS rather than having a category of their own. A lookup
	    // by that category can therefore return either an ASM. key or an HLASM. key, depending on
	    // the new property asked for.
	    map.put("HLASM.DB.CONNECTIONNAME", "ASSEMBLER_SETTINGS");
		map.put("HLASM.SYSTEM.MACROFILE", "ASSEMBLER_SETTINGS");
		map.put("HLASM.USER.MACROFILE", "ASSEMBLER_SETTINGS");
		
		//MFS
		map.put("MFS.COMPILE.MAINMODULE", "MFS_SETTINGS");
		// STEPNAME and STEP2NAME are separate keys with separate new names, COMPILE_STEPNAMES and
		// COMPILE_STEP2NAME.
		map.put("MFS.COMPILE.DATASET", "MFS_SETTINGS");
		map.put("MFS.COMPILE.STEPNAME", "MFS_SETTINGS");
		map.put("MFS.COMPILE.STEP2NAME", "MFS_SETTINGS");
		map.put("MFS.COMPILE.OBJECTDECK", "MFS_SETTINGS");
		map.put("MFS.COMPILE.LISTINGOUTPUT", "MFS_SETTINGS");
		map.put("MFS.COMPILE.SOR", "MFS_SETTINGS");
		map.put("MFS.COMPILE.SYSLIB", "MFS_SETTINGS");
		map.put("MFS.COMPILE.ADDITIONALJCL", "MFS_SETTINGS");
		map.put("MFS.STEP.OPTIONS", "MFS_SETTINGS");
		map.put("MFS.STEP.ADDITIONALJCL", "MFS_SETTINGS");
		map.put("MFS.USERVAR.PROPERTY", "MFS_SETTINGS");
		map.put("MFS.GLOBALVAR.PROPERTY", "MFS_SETTINGS");

		//ZUnit Run
		map.put("ZUNIT_PROCEDURE_NAME", "ZUNIT_SETTINGS");
		// The ZUnit keys already use underscore style and are all filed under ZUNIT_SETTINGS.
		map.put("ZUNIT_JOB_STEPS", "ZUNIT_SETTINGS");
		map.put("ZUNIT_CONTINUE_ON_TEST_FAIL", "ZUNIT_SETTINGS");
		map.put("ZUNIT_CONTINUE_ON_TEST_ERROR", "ZUNIT_SETTINGS");
		map.put("ZUNIT_CONTINUE_ON_TEST_CASE_FAIL", "ZUNIT_SETTINGS");
		map.put("ZUNIT_CONTINUE_ON_TEST_CASE_ERROR", "ZUNIT_SETTINGS");
		map.put("ZUNIT_RUNNER_CONFIG_TARGET_CONTAINER", "ZUNIT_SETTINGS");
		map.put("ZUNIT_RUNNER_RESULT_TARGET_CONTAINER", "ZUNIT_SETTINGS");
		map.put("ZUNIT_ENABLE_RUNNER_TRACE", "ZUNIT_SETTINGS");
		map.put("ZUNIT_ADDITIONAL_JCL", "ZUNIT_SETTINGS");
		map.put("ZUNIT_HOST_USER_VARIABLES", "ZUNIT_SETTINGS");
		map.put("ZUNIT_HOST_GLOBAL_VARIABLES", "ZUNIT_SETTINGS");

		// The map is returned mutable. registerProperty later calls put on the stored table, which
		// an unmodifiable map would reject with UnsupportedOperationException.
		return map;
	}
	
	/**
	 * Builds a fresh table of old name to new property name. Values are not unique: one new name
	 * often stands for the same setting in several languages. createNewPropertiesToOldProperties
	 * turns each shared value into a list of old names. Like the category table, this one is built
	 * only while its static field is null.
	 */
	private static Map<String, String> createNamesToProperties() {
		Map<String, String> map = new HashMap<String, String>();
		// Old dotted names map to underscore names that drop the language. For example,
		// COBOL.COMPILE.MAINMODULE becomes COMPILE_JCL_PROCEDURE_NAME, the same value that
		// PLI.COMPILE.MAINMODULE and MFS.COMPILE.MAINMODULE get.
		map.put("COBOL.COMPILE.OPTIONS", "HOST_COMPILE_OPTIONS");
		map.put("COBOL.COMPILE.OPTIONS.APPEND", "HOST_COMPILE_OPTIONS_APPEND");
		map.put("COBOL.COMPILE.MAINMODULE", "COMPILE_JCL_PROCEDURE_NAME");
		// DATASETNAME keys map to job step names: COBOL.COMPILE.DATASETNAME gives
		// COMPILE_JOB_STEPS. Go by this mapping rather than by the wording of the key.
		map.put("COBOL.COMPILE.DATASETNAME", "COMPILE_JOB_STEPS");
		map.put("COBOL.COMPILE.LISTINGOUTPUT", "LISTING_DATASET");
		map.put("COBOL.COMPILE.OBJECTDECK", "OBJECT_DATASET");
		map.put("COBOL.COMPILE.COPYLIBRARIES", "HOST_SYSLIB");
		map.put("COBOL.COMPILE.REMOTE.COPYLIBRARIES", "REMOTE_INCLUDE_LIBRARIES");
		map.put("COBOL.COMPILE.REMOTE.COPYLIBRARIES.SYSTEM", "REMOTE_INCLUDE_LIBRARIES_SYSTEM");
		map.put("COBOL.SUPPORT.ERRORFEEDBACK", "COMPILE_ERROR_FEEDBACK_ENABLED");
		// XMLOUTPUT gives ERROR_FEEDBACK_FILE_PREFIX, and the assembler key
		// ASM.ASSEMBLE.ERROROUTPUT gives the same value. Old keys with different wording can
		// therefore share one new name.
		map.put("COBOL.COMPILE.XMLOUTPUT", "ERROR_FEEDBACK_FILE_PREFIX");
		map.put("COBOL.COMPILE.ADDITIONALJCL", "COMPILE_ADDITIONAL_JCL");
		map.put("COBOL.COMPILE.SYSDEBUG", "COMPILE_SYSDEBUG_DATASET");
		// CICS keys map to HOST_-prefixed names except MAINMODULE and DATASETNAME. Those two
		// become CICS_TRANSLATOR_ procedure and job step names. The PLI CICS keys map to the same
		// values.
		map.put("COBOL.CICS.USECICS", "HOST_USE_CICS");
		map.put("COBOL.CICS.LEVEL", "HOST_CICS_LEVEL");
		map.put("COBOL.CICS.SEPTRANSLATOR", "HOST_CICS_SEPTRANSLATOR");
		map.put("COBOL.CICS.MAINMODULE", "CICS_TRANSLATOR_JCL_PROCEDURE_NAME");
		map.put("COBOL.CICS.DATASETNAME", "CICS_TRANSLATOR_JOB_STEPS");
		map.put("COBOL.CICS.OPTIONS", "HOST_CICS_OPTIONS");
		map.put("COBOL.CICS.SYSLIB", "HOST_CICS_SYSLIB");
		// All DB2 keys map to HOST_DB2_- or HOST_USE_DB2-prefixed names, including the procedure
		// and job step keys, unlike the CICS ones above.
		map.put("COBOL.DB2.USEDB2", "HOST_USE_DB2");
		map.put("COBOL.DB2.USEDB2.ROUTINE.DEVELOPMENT", "HOST_USE_DB2_ROUTINE_DEVELOPMENT");
		map.put("COBOL.DB2.USEDB2.ROUTINE.DEVELOPMENT.SUBSYSTEMID", "HOST_USE_DB2_ROUTINE_DEVELOPMENT_SUBSYSTEM_ID");
		map.put("COBOL.DB2.PRECOMPILER", "HOST_DB2_PREPROCESSOR");
		map.put("COBOL.DB2.MAINMODULE", "HOST_DB2_JCL_PROCEDURE_NAME");
		map.put("COBOL.DB2.DATASETNAME", "HOST_DB2_JOB_STEPS");
		map.put("COBOL.DB2.OPTIONS", "HOST_DB2_OPTIONS");
		map.put("COBOL.DB2.SYSLIB", "HOST_DB2_SYSLIB");
		map.put("COBOL.DB2.DBRMLOCATION", "HOST_DB2_DBRMLOCATION");
		map.put("COBOL.DB2.SYSTSIN", "HOST_DB2_SYSTSIN");		
		map.put("COBOL.IMS.USEIMS", "HOST_USE_IMS");
		map.put("COBOL.IMS.LIBRARY", "HOST_IMS_LIBRARY");		
		map.put("COBOL.USERVAR.PROPERTY", "HOST_USER_VARIABLES");
		map.put("COBOL.GLOBALVAR.PROPERTY", "HOST_GLOBAL_VARIABLES");		
		map.put("COBOL.STEP.ADDITIONALJCL", "ADDED_STEP_ADDITIONAL_JCL");
		map.put("COBOL.STEP.OPTIONS", "ADDED_STEP_OPTIONS");		
		map.put("COBOL.ADDED.SUPPORT.ERRFDBK", "ADDED_STEP_ERROR_FEEDBACK");
		map.put("COBOL.ADDED.XML.LOCATION", "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX");
		// Navigator keys map to LOCAL_-prefixed names. PRE_PBBLDPROCESSCICS gives
		// LOCAL_CICS_PREPROCESSOR and PRE_PBBLDPREPROC gives LOCAL_CICS_PREPROCESSOR_OPTIONS, and
		// the PLI PBPLIBLD keys further down give the same values.
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", "LOCAL_CICS_PREPROCESSOR");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", "LOCAL_CICS_PREPROCESSOR_OPTIONS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", "LOCAL_COMPILE_OPTIONS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", "LOCAL_DB2_COPROCESSOR");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME", "LOCAL_DB2_CONNECTION");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", "LOCAL_DB2_COPROCESSOR_OPTIONS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", "LOCAL_SYSLIB");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", "LOCAL_ENVIRONMENT_VARIABLES");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION", "LOCAL_PREPROCESSOR_DESCRIPTION");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME", "LOCAL_PREPROCESSOR_NAME");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS", "LOCAL_PREPROCESSOR_OPTIONS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION", "LOCAL_PREPROCESSOR_XML_LOCATION");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE", "LOCAL_PREPROCESSOR_IS_ACTIVE");
		// The dotted remote preprocessor keys lose both the language and the REMOTE word:
		// COBOL.REMOTE.PREPROCESSOR.OUTPUT.LOCATION becomes PREPROCESSOR_OUTPUT_LOCATION.
		map.put("COBOL.HIGH.LEVEL.QUALIFIER.FOR.PREPROCESSOR.DATA", "PREPROCESSOR_HIGH_LEVEL_QUALIFIER"); 
		map.put("COBOL.REMOTE.PREPROCESSOR.OUTPUT.LOCATION", "PREPROCESSOR_OUTPUT_LOCATION"); 
		map.put("COBOL.SCRIPT.INVOKING.PREPROCESSOR", "SCRIPT_INVOKING_PREPROCESSOR");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_REXX_PATH", "REMOTE_PREPROCESSOR_REXX_PATH");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_HLQ", "REMOTE_PREPROCESSOR_HLQ");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_INPUT_LOCATION", "REMOTE_PREPROCESSOR_INPUT_LOCATION");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_OUTPUT", "REMOTE_PREPROCESSOR_OUTPUT");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_CONNECTION_NAME", "REMOTE_PREPROCESSOR_CONNECTION_NAME");
		// The extension preprocessor pair becomes USE_EXTENSION_PREPROCESSOR and
		// EXTENSION_PREPROCESSOR_ID. The PLI pair below maps to the same two names.
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_PREPROCESSOR_EXTENSION_IS_ACTIVE", "USE_EXTENSION_PREPROCESSOR");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_PREPROCESSOR_EXTENSION_ID", "EXTENSION_PREPROCESSOR_ID");
		// PLI keys map to the same values as their COBOL counterparts above. This is what gives
		// each shared new property a list of more than one old name, and getOldProperty then needs
		// the category to choose between them.
		map.put("PLI.COMPILE.MAINMODULE", "COMPILE_JCL_PROCEDURE_NAME");
		map.put("PLI.COMPILE.DATASETNAME", "COMPILE_JOB_STEPS");
		map.put("PLI.COMPILE.OPTIONS", "HOST_COMPILE_OPTIONS");
		map.put("PLI.COMPILE.OPTIONS.APPEND", "HOST_COMPILE_OPTIONS_APPEND");
		map.put("PLI.COMPILE.LISTINGOUTPUT", "LISTING_DATASET");
		map.put("PLI.COMPILE.OBJECTDECK", "OBJECT_DATASET");
		map.put("PLI.COMPILE.INCLIBRARIES", "HOST_SYSLIB");
		map.put("PLI.COMPILE.REMOTE.INCLIBRARIES", "REMOTE_INCLUDE_LIBRARIES");
		map.put("PLI.COMPILE.REMOTE.INCLIBRARIES.SYSTEM", "REMOTE_INCLUDE_LIBRARIES_SYSTEM");
		map.put("PLI.SUPPORT.ERRORFEEDBACK", "COMPILE_ERROR_FEEDBACK_ENABLED");
		map.put("PLI.COMPILE.XMLOUTPUT", "ERROR_FEEDBACK_FILE_PREFIX");
		map.put("PLI.COMPILE.ADDITIONALJCL", "COMPILE_ADDITIONAL_JCL");
		map.put("PLI.COMPILE.SYSDEBUG", "COMPILE_SYSDEBUG_DATASET");
		map.put("PLI.CICS.USECICS", "HOST_USE_CICS");
		map.put("PLI.CICS.LEVEL", "HOST_CICS_LEVEL");
		map.put("PLI.CICS.SEPTRANSLATOR", "HOST_CICS_SEPTRANSLATOR");
		map.put("PLI.CICS.MAINMODULE", "CICS_TRANSLATOR_JCL_PROCEDURE_NAME");
		map.put("PLI.CICS.DATASETNAME", "CICS_TRANSLATOR_JOB_STEPS");
		map.put("PLI.CICS.OPTIONS", "HOST_CICS_OPTIONS");
		map.put("PLI.CICS.SYSLIB", "HOST_CICS_SYSLIB");
		map.put("PLI.DB2.USEDB2", "HOST_USE_DB2");
		map.put("PLI.DB2.USEDB2.ROUTINE.DEVELOPMENT", "HOST_USE_DB2_ROUTINE_DEVELOPMENT");
		map.put("PLI.DB2.USEDB2.ROUTINE.DEVELOPMENT.SUBSYSTEMID", "HOST_USE_DB2_ROUTINE_DEVELOPMENT_SUBSYSTEM_ID");
		map.put("PLI.DB2.PRECOMPILER", "HOST_DB2_PREPROCESSOR");
		map.put("PLI.DB2.MAINMODULE", "HOST_DB2_JCL_PROCEDURE_NAME");
		map.put("PLI.DB2.DATASETNAME", "HOST_DB2_JOB_STEPS");
		map.put("PLI.DB2.OPTIONS", "HOST_DB2_OPTIONS");
		map.put("PLI.DB2.SYSLIB", "HOST_DB2_SYSLIB");
		map.put("PLI.DB2.DBRMLOCATION", "HOST_DB2_DBRMLOCATION");
		map.put("PLI.DB2.SYSTSIN", "HOST_DB2_SYSTSIN");		
		map.put("PLI.IMS.USEIMS", "HOST_USE_IMS");
		map.put("PLI.IMS.LIBRARY", "HOST_IMS_LIBRARY");		
		map.put("PLI.USERVAR.PROPERTY", "HOST_USER_VARIABLES");
		map.put("PLI.GLOBALVAR.PROPERTY", "HOST_GLOBAL_VARIABLES");		
		map.put("PLI.STEP.ADDITIONALJCL", "ADDED_STEP_ADDITIONAL_JCL");
		map.put("PLI.STEP.OPTIONS", "ADDED_STEP_OPTIONS");		
		map.put("PLI.ADDED.SUPPORT.ERRFDBK", "ADDED_STEP_ERROR_FEEDBACK");
		map.put("PLI.ADDED.XML.LOCATION", "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX");		
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", "LOCAL_CICS_PREPROCESSOR");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", "LOCAL_CICS_PREPROCESSOR_OPTIONS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", "LOCAL_COMPILE_OPTIONS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", "LOCAL_SYSLIB");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", "LOCAL_DB2_COPROCESSOR");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME", "LOCAL_DB2_CONNECTION");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", "LOCAL_DB2_COPROCESSOR_OPTIONS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", "LOCAL_ENVIRONMENT_VARIABLES");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION", "LOCAL_PREPROCESSOR_DESCRIPTION");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", "LOCAL_PREPROCESSOR_NAME");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS", "LOCAL_PREPROCESSOR_OPTIONS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", "LOCAL_PREPROCESSOR_XML_LOCATION");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE", "LOCAL_PREPROCESSOR_IS_ACTIVE");
		map.put("PLI.REMOTE.PREPROCESSOR.OUTPUT.LOCATION", "PREPROCESSOR_OUTPUT_LOCATION"); 
		map.put("PLI.HIGH.LEVEL.QUALIFIER.FOR.PREPROCESSOR.DATA", "PREPROCESSOR_HIGH_LEVEL_QUALIFIER"); 
		map.put("PLI.SCRIPT.INVOKING.PREPROCESSOR", "SCRIPT_INVOKING_PREPROCESSOR");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_REXX_PATH", "REMOTE_PREPROCESSOR_REXX_PATH");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_HLQ", "REMOTE_PREPROCESSOR_HLQ");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_INPUT_LOCATION", "REMOTE_PREPROCESSOR_INPUT_LOCATION");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_OUTPUT", "REMOTE_PREPROCESSOR_OUTPUT");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_CONNECTION_NAME", "REMOTE_PREPROCESSOR_CONNECTION_NAME");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_PREPROCESSOR_EXTENSION_IS_ACTIVE", "USE_EXTENSION_PREPROCESSOR");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_PREPROCESSOR_EXTENSION_ID", "EXTENSION_PREPROCESSOR_ID");
		// The two-digit slot suffix is copied to the new name unchanged. The NUMBER_OF_PPS key
		// maps to LOCAL_PREPROCESSOR_NUMBER_OF_PPS for COBOL, and its PLI twin gives the same
		// value.
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS", "LOCAL_PREPROCESSOR_NUMBER_OF_PPS");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION02", "LOCAL_PREPROCESSOR_DESCRIPTION02");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION03", "LOCAL_PREPROCESSOR_DESCRIPTION03");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION04", "LOCAL_PREPROCESSOR_DESCRIPTION04");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION05", "LOCAL_PREPROCESSOR_DESCRIPTION05");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION06", "LOCAL_PREPROCESSOR_DESCRIPTION06");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION07", "LOCAL_PREPROCESSOR_DESCRIPTION07");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION08", "LOCAL_PREPROCESSOR_DESCRIPTION08");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION09", "LOCAL_PREPROCESSOR_DESCRIPTION09");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION10", "LOCAL_PREPROCESSOR_DESCRIPTION10");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME02", "LOCAL_PREPROCESSOR_NAME02");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME03", "LOCAL_PREPROCESSOR_NAME03");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME04", "LOCAL_PREPROCESSOR_NAME04");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME05", "LOCAL_PREPROCESSOR_NAME05");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME06", "LOCAL_PREPROCESSOR_NAME06");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME07", "LOCAL_PREPROCESSOR_NAME07");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME08", "LOCAL_PREPROCESSOR_NAME08");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME09", "LOCAL_PREPROCESSOR_NAME09");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME10", "LOCAL_PREPROCESSOR_NAME10");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS02", "LOCAL_PREPROCESSOR_OPTIONS02");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS03", "LOCAL_PREPROCESSOR_OPTIONS03");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS04", "LOCAL_PREPROCESSOR_OPTIONS04");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS05", "LOCAL_PREPROCESSOR_OPTIONS05");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS06", "LOCAL_PREPROCESSOR_OPTIONS06");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS07", "LOCAL_PREPROCESSOR_OPTIONS07");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS08", "LOCAL_PREPROCESSOR_OPTIONS08");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS09", "LOCAL_PREPROCESSOR_OPTIONS09");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS10", "LOCAL_PREPROCESSOR_OPTIONS10");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME02", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME02");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME03", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME03");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME04", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME04");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME05", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME05");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME06", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME06");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME07", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME07");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME08", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME08");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME09", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME09");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME10", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME10");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK02", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK02");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK03", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK03");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK04", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK04");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK05", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK05");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK06", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK06");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK07", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK07");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK08", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK08");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK09", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK09");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK10", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK10");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION02", "LOCAL_PREPROCESSOR_XML_LOCATION02");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION03", "LOCAL_PREPROCESSOR_XML_LOCATION03");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION04", "LOCAL_PREPROCESSOR_XML_LOCATION04");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION05", "LOCAL_PREPROCESSOR_XML_LOCATION05");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION06", "LOCAL_PREPROCESSOR_XML_LOCATION06");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION07", "LOCAL_PREPROCESSOR_XML_LOCATION07");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION08", "LOCAL_PREPROCESSOR_XML_LOCATION08");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION09", "LOCAL_PREPROCESSOR_XML_LOCATION09");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION10", "LOCAL_PREPROCESSOR_XML_LOCATION10");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES02", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES02");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES03", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES03");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES04", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES04");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES05", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES05");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES06", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES06");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES07", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES07");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES08", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES08");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES09", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES09");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES10", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES10");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE02", "LOCAL_PREPROCESSOR_IS_ACTIVE02");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE03", "LOCAL_PREPROCESSOR_IS_ACTIVE03");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE04", "LOCAL_PREPROCESSOR_IS_ACTIVE04");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE05", "LOCAL_PREPROCESSOR_IS_ACTIVE05");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE06", "LOCAL_PREPROCESSOR_IS_ACTIVE06");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE07", "LOCAL_PREPROCESSOR_IS_ACTIVE07");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE08", "LOCAL_PREPROCESSOR_IS_ACTIVE08");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE09", "LOCAL_PREPROCESSOR_IS_ACTIVE09");
		map.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE10", "LOCAL_PREPROCESSOR_IS_ACTIVE10");
		// The PLI numbered slots repeat the COBOL values. Before any registerProperty call, each
		// numbered LOCAL_PREPROCESSOR_ name and LOCAL_PREPROCESSOR_NUMBER_OF_PPS therefore has a
		// two-entry list of old names, one per language.
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS", "LOCAL_PREPROCESSOR_NUMBER_OF_PPS");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION02", "LOCAL_PREPROCESSOR_DESCRIPTION02");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION03", "LOCAL_PREPROCESSOR_DESCRIPTION03");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION04", "LOCAL_PREPROCESSOR_DESCRIPTION04");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION05", "LOCAL_PREPROCESSOR_DESCRIPTION05");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION06", "LOCAL_PREPROCESSOR_DESCRIPTION06");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION07", "LOCAL_PREPROCESSOR_DESCRIPTION07");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION08", "LOCAL_PREPROCESSOR_DESCRIPTION08");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION09", "LOCAL_PREPROCESSOR_DESCRIPTION09");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION10", "LOCAL_PREPROCESSOR_DESCRIPTION10");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME02", "LOCAL_PREPROCESSOR_NAME02");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME03", "LOCAL_PREPROCESSOR_NAME03");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME04", "LOCAL_PREPROCESSOR_NAME04");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME05", "LOCAL_PREPROCESSOR_NAME05");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME06", "LOCAL_PREPROCESSOR_NAME06");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME07", "LOCAL_PREPROCESSOR_NAME07");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME08", "LOCAL_PREPROCESSOR_NAME08");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME09", "LOCAL_PREPROCESSOR_NAME09");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME10", "LOCAL_PREPROCESSOR_NAME10");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS02", "LOCAL_PREPROCESSOR_OPTIONS02");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS03", "LOCAL_PREPROCESSOR_OPTIONS03");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS04", "LOCAL_PREPROCESSOR_OPTIONS04");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS05", "LOCAL_PREPROCESSOR_OPTIONS05");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS06", "LOCAL_PREPROCESSOR_OPTIONS06");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS07", "LOCAL_PREPROCESSOR_OPTIONS07");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS08", "LOCAL_PREPROCESSOR_OPTIONS08");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS09", "LOCAL_PREPROCESSOR_OPTIONS09");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS10", "LOCAL_PREPROCESSOR_OPTIONS10");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME02", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME02");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME03", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME03");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME04", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME04");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME05", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME05");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME06", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME06");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME07", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME07");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME08", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME08");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME09", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME09");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME10", "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME10");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK02", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK02");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK03", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK03");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK04", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK04");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK05", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK05");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK06", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK06");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK07", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK07");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK08", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK08");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK09", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK09");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK10", "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK10");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION02", "LOCAL_PREPROCESSOR_XML_LOCATION02");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION03", "LOCAL_PREPROCESSOR_XML_LOCATION03");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION04", "LOCAL_PREPROCESSOR_XML_LOCATION04");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION05", "LOCAL_PREPROCESSOR_XML_LOCATION05");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION06", "LOCAL_PREPROCESSOR_XML_LOCATION06");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION07", "LOCAL_PREPROCESSOR_XML_LOCATION07");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION08", "LOCAL_PREPROCESSOR_XML_LOCATION08");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION09", "LOCAL_PREPROCESSOR_XML_LOCATION09");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION10", "LOCAL_PREPROCESSOR_XML_LOCATION10");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES02", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES02");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES03", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES03");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES04", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES04");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES05", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES05");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES06", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES06");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES07", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES07");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES08", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES08");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES09", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES09");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES10", "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES10");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE02", "LOCAL_PREPROCESSOR_IS_ACTIVE02");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE03", "LOCAL_PREPROCESSOR_IS_ACTIVE03");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE04", "LOCAL_PREPROCESSOR_IS_ACTIVE04");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE05", "LOCAL_PREPROCESSOR_IS_ACTIVE05");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE06", "LOCAL_PREPROCESSOR_IS_ACTIVE06");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE07", "LOCAL_PREPROCESSOR_IS_ACTIVE07");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE08", "LOCAL_PREPROCESSOR_IS_ACTIVE08");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE09", "LOCAL_PREPROCESSOR_IS_ACTIVE09");
		map.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE10", "LOCAL_PREPROCESSOR_IS_ACTIVE10");
		
		//LINK OPTIONS
		map.put("LINK.PROCNAME", "JCL_PROCEDURE_NAME");
		// LINK.STEPNAME gives JOB_STEPS, which is also RUNTIME.PROCSTEPNAME's value.
		// LINK.ADDITIONALJCL likewise shares ADDITIONAL_JCL with RUNTIME.ADDITIONALJCL. In both
		// cases LINK_OPTIONS versus RUNTIME_OPTIONS is what separates them.
		map.put("LINK.STEPNAME", "JOB_STEPS");
		map.put("LINK.OPTIONS", "HOST_LINK_OPTIONS");
		map.put("LINK.LIBRARIES", "LIBRARIES");
		map.put("LINK.USER.SPEC.LINK.INST", "USER_SPECIFIED_INSTRUCTIONS_ENABLED");
		map.put("LINK.INST", "USER_SPECIFIED_INSTRUCTIONS");
		map.put("LINK.ENTRY.NAME", "ENTRY_NAME");
		map.put("LINK.LOAD.MODULE", "LOAD_MODULE");
		map.put("LINK.USERVAR.PROPERTY", "HOST_USER_VARIABLES");
		map.put("LINK.GLOBALVAR.PROPERTY", "HOST_GLOBAL_VARIABLES");		
		map.put("LINK.APPEND.LOCATION.VALUE", "APPEND_LOCATION_VALUE");
		map.put("LINK.APPEND.CHECK.BOX", "APPEND_CHECKBOX");
		map.put("LINK.ADDITIONALJCL", "ADDITIONAL_JCL");
		map.put("LINK.STEP.ADDITIONALJCL", "ADDED_STEP_ADDITIONAL_JCL");
		map.put("LINK.STEP.OPTIONS", "ADDED_STEP_OPTIONS");
		// LOCAL_LINK_OPTIONS, LOCAL_CREATE_DLL, LOCAL_CREATE_EXE and LOCAL_LIBRARY_OPTIONS each
		// appear once in this table, so getOldProperty finds a single candidate for each of them.
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", "LOCAL_LINK_OPTIONS");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "LOCAL_CREATE_DLL");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", "LOCAL_CREATE_EXE");
		map.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", "LOCAL_LIBRARY_OPTIONS");

		//jcl's
		map.put("JOBCARD", "JOBCARD");
		// GENERATEDJCL is the one JCL key whose new name differs from the old one.
		map.put("GENERATEDJCL", "GENERATED_JCL_DATASET");
		map.put("JCL_PROCEDURE_DATASETS", "JCL_PROCEDURE_DATASETS");		
		
		//BMS
		map.put("BMS.ASSEMBLE.MAINMODULE", "ASSEMBLE_MAINMODULE");
		// BMS keys drop the BMS. prefix and turn dots into underscores, so BMS.MAP.OBJECT becomes
		// MAP_OBJECT.
		map.put("BMS.MAP.ASSEMBLE.STEP", "MAP_ASSEMBLE_STEP");
		map.put("BMS.MAP.OBJECT", "MAP_OBJECT");
		map.put("BMS.DSECT.ASSEMBLE.STEP", "DSECT_ASSEMBLE_STEP");
		map.put("BMS.DSECT.COPYLIB", "DSECT_COPYLIB");
		map.put("BMS.USERVAR.PROPERTY", "HOST_USER_VARIABLES");
		map.put("BMS.GLOBALVAR.PROPERTY", "HOST_GLOBAL_VARIABLES");		
		map.put("BMS.STEP.ADDITIONALJCL", "ADDED_STEP_ADDITIONAL_JCL");
		map.put("BMS.STEP.OPTIONS", "ADDED_STEP_OPTIONS");
		
		//Assembler
		map.put("ASM.ASSEMBLE.MAINMODULE", "ASSEMBLER_JCL_PROCEDURE_NAME");
		// ASM.ASSEMBLE.DATASETNAME gives ASSEMBLER_JOB_STEPS, following the same pattern as COBOL,
		// where a DATASETNAME key becomes a job steps name.
		map.put("ASM.ASSEMBLE.DATASETNAME", "ASSEMBLER_JOB_STEPS");
		map.put("ASM.ASSEMBLE.OPTIONS", "HOST_ASSEMBLER_OPTIONS");
		map.put("ASM.ASSEMBLE.LISTINGOUTPUT", "LISTING_DATASET");
		map.put("ASM.ASSEMBLE.OBJECTDECK", "OBJECT_DATASET");
		map.put("ASM.ASSEMBLE.MACLIBRARIES", "ASSEMBLER_MACRO_LIBRARIES");
		map.put("ASM.SUPPORT.ERRORFEEDBACK", "COMPILE_ERROR_FEEDBACK_ENABLED");
		map.put("ASM.ASSEMBLE.ERROROUTPUT", "ERROR_FEEDBACK_FILE_PREFIX");
		map.put("ASM.ASSEMBLE.ADDITIONALJCL", "COMPILE_ADDITIONAL_JCL");
		map.put("ASM.USERVAR.PROPERTY", "HOST_USER_VARIABLES");
		map.put("ASM.GLOBALVAR.PROPERTY", "HOST_GLOBAL_VARIABLES");
		map.put("ASM.STEP.ADDITIONALJCL", "ADDED_STEP_ADDITIONAL_JCL");
		map.put("ASM.STEP.OPTIONS", "ADDED_STEP_OPTIONS");
		map.put("ASM.ADDED.SUPPORT.ERRFDBK", "ADDED_STEP_ERROR_FEEDBACK");
		map.put("ASM.ADDED.XML.LOCATION", "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX");	
		
		//Run
		map.put("RUNTIME.INBATCH", "RUN_IN_BATCH");
		// RUNTIME.OPTIONS gives the bare name OPTIONS, and RUNTIME.PROCNAME gives PROCEDURE_NAME
		// while LINK.PROCNAME gives JCL_PROCEDURE_NAME. Old keys that end alike can map to
		// different new names.
		map.put("RUNTIME.DEBUG", "RUN_IN_BATCH_WITH_DEBUG");
		map.put("RUNTIME.CODECOVERAGE", "RUN_FOR_CODECOVERAGE");
		map.put("RUNTIME.DEBUG.INTEGRATED.DEBUGGER", "RUN_DEBUG_WITH_INTEGRATED_DEBUGER");
		map.put("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER", "RUN_CODECOVERAGE_WITH_INTEGRATED_DEBUGER");
		map.put("RUNTIME.OPTIONS", "OPTIONS");
		map.put("RUNTIME.ADDITIONALJCL", "ADDITIONAL_JCL");
		map.put("RUNTIME.PROCNAME", "PROCEDURE_NAME");
		map.put("RUNTIME.PROCSTEPNAME", "JOB_STEPS");
		map.put("RUNTIME.PROGRAMPARMS", "PROGRAM_PARAMETERS_ENABLED");
		map.put("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS", "RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS");
		map.put("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS", "PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS");
		map.put("RUN.USERVAR.PROPERTY", "HOST_USER_VARIABLES");
		map.put("RUN.GLOBALVAR.PROPERTY", "HOST_GLOBAL_VARIABLES");
		map.put("RUN.STEP.ADDITIONALJCL", "ADDED_STEP_ADDITIONAL_JCL");
		map.put("RUN.STEP.OPTIONS", "ADDED_STEP_OPTIONS");
		
		//CPP
		map.put("CPP.COMPILE.MAINMODULE", "CPP_COMPILE_JCL_PROCEDURE_NAME");
		// C++ values carry CPP_ and the C values below carry C_, in line with both sets sharing
		// C_CPP_SETTINGS. CPP.COMPILE.USEC keeps the CPP_ form as CPP_COMPILE_USEC.
		map.put("CPP.COMPILE.DATASETNAME", "CPP_COMPILE_JOB_STEPS");
		map.put("CPP.COMPILE.OPTIONS", "CPP_COMPILE_OPTIONS");
		map.put("CPP.COMPILE.MACROS", "CPP_COMPILE_MACROS");
		map.put("CPP.COMPILE.LISTINGOUTPUT", "CPP_LISTING_DATASET");
		map.put("CPP.COMPILE.OBJECTDECK", "CPP_OBJECT_DATASET");	
		map.put("CPP.COMPILE.SYSEVENT", "CPP_COMPILE_SYSEVENT");
		map.put("CPP.COMPILE.SYSLIB", "CPP_COMPILE_SYSLIB");
		map.put("CPP.COMPILE.USERLIB", "CPP_COMPILE_USERLIB");		
		map.put("CPP.COMPILE.ADDITIONALJCL", "CPP_COMPILE_ADDITIONALJCL");	
		
		map.put("CPP.USERVAR.PROPERTY", "CPP_HOST_USER_VARIABLES");
		map.put("CPP.GLOBALVAR.PROPERTY", "CPP_HOST_GLOBAL_VARIABLES");		
		
		//C
		map.put("CPP.COMPILE.CMAINMODULE", "C_COMPILE_JCL_PROCEDURE_NAME");
		map.put("CPP.COMPILE.CDATASETNAME", "C_COMPILE_JOB_STEPS");
		map.put("CPP.COMPILE.COPTIONS", "C_COMPILE_OPTIONS");
		map.put("CPP.COMPILE.CMACROS", "C_COMPILE_MACROS");
		map.put("CPP.COMPILE.CLISTINGOUTPUT", "C_LISTING_DATASET");
		map.put("CPP.COMPILE.COBJECTDECK", "C_OBJECT_DATASET");	
		map.put("CPP.COMPILE.CSYSEVENT", "C_COMPILE_SYSEVENT");
		map.put("CPP.COMPILE.CSYSLIB", "C_COMPILE_SYSLIB");
		map.put("CPP.COMPILE.CUSERLIB", "C_COMPILE_USERLIB");		
		map.put("CPP.COMPILE.CADDITIONALJCL", "C_COMPILE_ADDITIONALJCL");	
		map.put("CPP.STEP.ADDITIONALJCL", "CPP_ADDED_STEP_ADDITIONAL_JCL");
		map.put("CPP.STEP.OPTIONS", "CPP_ADDED_STEP_OPTIONS");
		map.put("CPP.STEP.CADDITIONALJCL", "C_ADDED_STEP_ADDITIONAL_JCL");
		map.put("CPP.STEP.COPTIONS", "C_ADDED_STEP_OPTIONS");
		
		//Use only C
		map.put("CPP.COMPILE.USEC", "CPP_COMPILE_USEC");
		
		//Editor
		map.put("CPP.CICS.LEVEL", "EDITOR_CICS_PROPERTY");
		// CPP.CICS.LEVEL and HLASM.CICS.LEVEL both give EDITOR_CICS_PROPERTY, and the two DB
		// connection keys both give EDITOR_LOCAL_DB2_CONNECTION. The C/C++ keys are in
		// C_CPP_SETTINGS and the HLASM ones in ASSEMBLER_SETTINGS, so
		// getOldProperty("ASSEMBLER_SETTINGS", "EDITOR_CICS_PROPERTY") returns HLASM.CICS.LEVEL.
		map.put("CPP.DB.CONNECTIONNAME", "EDITOR_LOCAL_DB2_CONNECTION");
		map.put("HLASM.CICS.LEVEL", "EDITOR_CICS_PROPERTY");
		map.put("HLASM.DB.CONNECTIONNAME", "EDITOR_LOCAL_DB2_CONNECTION");
		map.put("HLASM.USER.MACROFILE", "HLASM_USER_MACRO_FILE");
		map.put("HLASM.SYSTEM.MACROFILE", "HLASM_SYSTEM_MACRO_FILE");
		
		
		//MFS
		map.put("MFS.COMPILE.MAINMODULE", "COMPILE_JCL_PROCEDURE_NAME");
		// MFS reuses COMPILE_JCL_PROCEDURE_NAME, OBJECT_DATASET, LISTING_DATASET and
		// COMPILE_ADDITIONAL_JCL from the COBOL and PLI set. It also has names of its own, such as
		// COMPILE_SOR and COMPILE_STEP2NAME.
		map.put("MFS.COMPILE.DATASET", "COMPILE_DATASET");
		map.put("MFS.COMPILE.STEPNAME", "COMPILE_STEPNAMES");
		map.put("MFS.COMPILE.STEP2NAME", "COMPILE_STEP2NAME");
		map.put("MFS.COMPILE.OBJECTDECK", "OBJECT_DATASET");
		map.put("MFS.COMPILE.LISTINGOUTPUT", "LISTING_DATASET");
		map.put("MFS.COMPILE.SOR", "COMPILE_SOR");
		map.put("MFS.COMPILE.SYSLIB", "COMPILE_SYSLIB");
		map.put("MFS.COMPILE.ADDITIONALJCL", "COMPILE_ADDITIONAL_JCL");
		map.put("MFS.STEP.OPTIONS", "ADDED_STEP_OPTIONS");
		map.put("MFS.STEP.ADDITIONALJCL", "ADDED_STEP_ADDITIONAL_JCL");
		map.put("MFS.USERVAR.PROPERTY", "HOST_USER_VARIABLES");
		map.put("MFS.GLOBALVAR.PROPERTY", "HOST_GLOBAL_VARIABLES");		
		
		//program lookup path
		map.put("PROGRAM_LOOKUP_PATH_COBOL", "PROGRAM_LOOKUP_PATH");
		// Lookup path keys for both languages map onto three shared new names. The category table
		// files the _COBOL keys under COBOL_SETTINGS and the _PLI keys under PLI_SETTINGS.
		map.put("REMOTE_PROGRAM_LOOKUP_PATH_COBOL", "REMOTE_PROGRAM_LOOKUP_PATH");
		map.put("REMOTE_PROGRAM_LOOKUP_SYSTEM_COBOL", "REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM");

		//program lookup path for PLI as well
		map.put("PROGRAM_LOOKUP_PATH_PLI", "PROGRAM_LOOKUP_PATH");
		map.put("REMOTE_PROGRAM_LOOKUP_PATH_PLI", "REMOTE_PROGRAM_LOOKUP_PATH");
		map.put("REMOTE_PROGRAM_LOOKUP_SYSTEM_PLI", "REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM");

		//ZUnit Run
		map.put("ZUNIT_PROCEDURE_NAME", "ZUNIT_PROCEDURE_NAME");
		// ZUnit settings map to themselves except the two variable keys, which join the shared
		// HOST_ variable names. Their ZUNIT_SETTINGS category keeps them apart from the other
		// sections' variable keys.
		map.put("ZUNIT_JOB_STEPS", "ZUNIT_JOB_STEPS");
		map.put("ZUNIT_CONTINUE_ON_TEST_FAIL", "ZUNIT_CONTINUE_ON_TEST_FAIL");
		map.put("ZUNIT_CONTINUE_ON_TEST_ERROR", "ZUNIT_CONTINUE_ON_TEST_ERROR");
		map.put("ZUNIT_CONTINUE_ON_TEST_CASE_FAIL", "ZUNIT_CONTINUE_ON_TEST_CASE_FAIL");
		map.put("ZUNIT_CONTINUE_ON_TEST_CASE_ERROR", "ZUNIT_CONTINUE_ON_TEST_CASE_ERROR");
		map.put("ZUNIT_RUNNER_CONFIG_TARGET_CONTAINER", "ZUNIT_RUNNER_CONFIG_TARGET_CONTAINER");
		map.put("ZUNIT_RUNNER_RESULT_TARGET_CONTAINER", "ZUNIT_RUNNER_RESULT_TARGET_CONTAINER");
		map.put("ZUNIT_ENABLE_RUNNER_TRACE", "ZUNIT_ENABLE_RUNNER_TRACE");
		map.put("ZUNIT_ADDITIONAL_JCL", "ZUNIT_ADDITIONAL_JCL");
		map.put("ZUNIT_HOST_USER_VARIABLES", "HOST_USER_VARIABLES");
		map.put("ZUNIT_HOST_GLOBAL_VARIABLES", "HOST_GLOBAL_VARIABLES");
		
		// Returned mutable for the same reason as the category table: registerProperty later calls
		// put on the stored map.
		return map;
	}
	
	/**
	 * Inverts namesToProperties into a map from each new name to its list of old names, building
	 * namesToProperties first if needed. The order within each list follows HashMap iteration
	 * order, which is unspecified. getOldProperty depends on that order only when two old names
	 * share both a new name and a category.
	 */
	private static Map<String, List<String>> createNewPropertiesToOldProperties() {
		Map<String, List<String>> newToOld = new HashMap<String, List<String>>();
		// Needed because getOldProperty can be the first call on the class. Without it, entrySet
		// would be called on a null field and throw NullPointerException.
		if (namesToProperties == null) {
			namesToProperties = createNamesToProperties();
		}
		Set<Map.Entry<String, String>> entries = namesToProperties.entrySet();
		// Example: the entries COBOL.COMPILE.OPTIONS to HOST_COMPILE_OPTIONS and
		// PLI.COMPILE.OPTIONS to HOST_COMPILE_OPTIONS both land in one list under
		// HOST_COMPILE_OPTIONS, in whichever order the loop meets them.
		for (Map.Entry<String, String> entry : entries) {
			// Key and value swap roles here: in namesToProperties the old name is the key, while
			// the inverse files each old name under its new name.
			String oldProperty = entry.getKey();
			String newProperty = entry.getValue();
			addToMap(newProperty, oldProperty, newToOld);
		}
		// The map and its lists stay mutable, since registerProperty appends to them through
		// addToMap.
		return newToOld;
	}
	
	/**
	 * Appends oldProperty to the list kept under newProperty, first creating and storing an empty
	 * ArrayList when none exists. Duplicates are not filtered, so adding the same pair twice
	 * leaves two equal entries. getOldProperty returns on the first match, so the repeat does not
	 * change its result.
	 */
	private static void addToMap(String newProperty, String oldProperty, Map<String, List<String>> map) {
		List<String> oldProperties = map.get(newProperty);
		if (oldProperties == null) {
			oldProperties = new ArrayList<String>();
			// The list is stored before the add below, so the add lands in the map's own list, and
			// later calls find this same list object and keep appending to it.
			map.put(newProperty, oldProperties);
		}
		oldProperties.add(oldProperty);
	}
	
	/**
	 * Finds the old name that maps to newProperty within the given category. It fetches every old
	 * name behind the new name, asks getCategory for each one's category, and returns the first
	 * whose category equals the one asked for. It returns null when the new name is unknown or
	 * when none of its old names is in that category.
	 */
	public String getOldProperty(String category, String newProperty) {
		// Lazy build of the inverse table. It also builds namesToProperties if that is still null,
		// so this method can be the first call on a new class.
		if (newPropertiesToOldProperties == null) {
			newPropertiesToOldProperties = createNewPropertiesToOldProperties();
		}
		// The list is the table's own, not a copy; this method only reads it.
		List<String> oldProperties = newPropertiesToOldProperties.get(newProperty);
		// An unknown new name stops here with null, before category is ever used.
		if (oldProperties == null) {
			return null;
		}
		// Trace with category "PLI_SETTINGS" and new name "HOST_COMPILE_OPTIONS": the list holds
		// COBOL.COMPILE.OPTIONS and PLI.COMPILE.OPTIONS. The COBOL name's category is
		// COBOL_SETTINGS, so it does not match. The PLI name's category is PLI_SETTINGS, so
		// PLI.COMPILE.OPTIONS is returned, whatever order the list has.
		for (Iterator iterator = oldProperties.iterator(); iterator.hasNext();) {
			String oldProperty = (String) iterator.next();
			// getCategory builds namesToCategories on demand, so this loop works even when only
			// the inverse table exists so far. An old name with no category gives null here and
			// never matches.
			String oldCategory = getCategory(oldProperty);
			// equals is called on category, not on oldCategory, so a null oldCategory is simply a
			// mismatch. The category argument itself must be non-null once a list has been found.
			if (category.equals(oldCategory)) {
				// The first match wins; any later old names in the list with the same category are
				// not examined.
				return oldProperty;	
			}
		}
		// Reached when the list exists but none of its old names is in the category. For example,
		// getOldProperty("JCL_OPTIONS", "HOST_COMPILE_OPTIONS") ends here.
		return null;
	}

	/**
	 * Adds one old name, with its category and new property, to all three tables at runtime. Each
	 * table is built first if it is still null, so the new entry sits on top of the built-in
	 * entries. A put for an old name already present replaces its category and its new property in
	 * the first two tables.
	 */
	public static void registerProperty(String oldProperty, String category, String newProperty) {
		// Without this build, the put below would hit a null field. Building first also keeps the
		// built-in entries, because once the field is non-null no later lazy check would load
		// them.
		if (namesToCategories == null) {
			namesToCategories = createNamesToCategories();
		}
		namesToCategories.put(oldProperty, category);
		// namesToProperties is updated before the inverse table is built. So when the inverse is
		// still null, the build at the next step already reads the new entry from
		// namesToProperties.
		if (namesToProperties == null) {
			namesToProperties = createNamesToProperties();
		}
		namesToProperties.put(oldProperty, newProperty);
		if (newPropertiesToOldProperties == null) {
			newPropertiesToOldProperties = createNewPropertiesToOldProperties();
		}
		// Appends to the list for newProperty, creating it if this new name has no list yet. From
		// then on, getOldProperty(category, newProperty) can return oldProperty, provided no
		// earlier old name in that list has the same category.
		addToMap(newProperty, oldProperty, newPropertiesToOldProperties);
	}
	
}
