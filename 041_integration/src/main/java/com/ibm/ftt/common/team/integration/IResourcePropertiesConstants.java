/*
 * Declares, as String constants on an interface, the property keys for compile, link, run,
 * main-program, preprocessor and test settings of COBOL, PL/I, C, C++, assembler and other
 * sources. It also declares a four-value language enum and five level codes. There are no methods
 * and no mutable state: each field is implicitly public, static and final, and each value is a
 * compile-time constant copied into the classes that read it. Keys take three shapes: PREFIX
 * followed by an underscored name, a bare dotted path, or a bare underscored name. Some constants
 * share text, and names do not always match values.
 */
package com.ibm.ftt.common.team.integration;

/**
 * This interface lists the resource properties used by the UI Navigator
 */
public interface IResourcePropertiesConstants {
	
	/**
	 * Contains the copyright statement
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$
	
	/**
	 * Ordinals follow declaration order, so COBOL is 0, PLI 1, CPP 2 and C 3, and values() returns
	 * them in that order; inserting or reordering constants shifts those numbers for any caller
	 * that keeps ordinals. valueOf is case-sensitive: valueOf("PLI") returns PLI, while
	 * valueOf("pli") throws IllegalArgumentException. An enum nested in an interface is already
	 * public and static, so the static keyword adds nothing. C and CPP are separate values here,
	 * though the C property keys below live under the same "CPP." text as the C++ ones.
	 */
	public static enum LANGUAGE_TYPE_ENUMERATION { COBOL, PLI, CPP, C};
	
	/**
	 * The five level codes are plain strings, not PREFIX-based keys. Each is "CTS" followed by two
	 * digits, so all have five characters and String.compareTo ranks them in declaration order:
	 * "CTS32" sorts before "CTS41" because the fourth character '3' is less than '4'. That ranking
	 * holds only while every code keeps this exact length and form.
	 */
	public static final String TSLEVEL_31 = "CTS31"; //$NON-NLS-1$
	public static final String TSLEVEL_32 = "CTS32"; //$NON-NLS-1$
	public static final String TSLEVEL_41 = "CTS41"; //$NON-NLS-1$
	public static final String TSLEVEL_42 = "CTS42"; //$NON-NLS-1$
	/**
	 * The last and highest code by compareTo; equals on these codes is case-sensitive, so "cts51"
	 * would not match it.
	 */
	public static final String TSLEVEL_51 = "CTS51"; //$NON-NLS-1$

	/**
	 * Represents the Plug-in ID
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.ui.views.navigator"; //$NON-NLS-1$

	/**
	 * Represents the prefix for the properties
	 */
	public static final String PREFIX = PLUGIN_ID + "."; //$NON-NLS-1$

	// Build Properties
	public static final String PRE_PBBLDPROCESSCICS = PREFIX + "PRE_PBBLDPROCESSCICS"; //$NON-NLS-1$
	/**
	 * Each PRE_ key here is PREFIX followed by a literal, for example PLUGIN_ID, a dot, then
	 * "PRE_PBBLDLOCALCOMPILEOPTS". Because both operands are constant expressions, javac folds the
	 * concatenation at compile time and inlines the whole string into every class that uses the
	 * constant, so a changed value reaches those classes only when they are recompiled.
	 */
	public static final String PRE_PBBLDLOCALCOMPILEOPTS = PREFIX + "PRE_PBBLDLOCALCOMPILEOPTS"; //$NON-NLS-1$
	/**
	 * This flag key and the two after it share the PRE_PBBLDLOCALCOMPILE stem but are three
	 * unrelated strings; a value stored under one is not seen under another.
	 */
	public static final String PRE_PBBLDLOCALCOMPILECONTAINSSQL = PREFIX + "PRE_PBBLDLOCALCOMPILECONTAINSSQL"; //$NON-NLS-1$
	/**
	 * The PL/I set below declares the same three SQL-related names with PLI inserted after PB, so
	 * these are among the keys that do map one to one between the two sets.
	 */
	public static final String PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME = PREFIX + "PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"; //$NON-NLS-1$
	public static final String PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS = PREFIX + "PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"; //$NON-NLS-1$
	/**
	 * Library key for the local compile in the PRE_PBBLD set; its counterpart
	 * PRE_PBPLIBLDLOCALCOMPILESYSLIB differs only by the inserted "PLI".
	 */
	public static final String PRE_PBBLDLOCALCOMPILESYSLIB = PREFIX + "PRE_PBBLDLOCALCOMPILESYSLIB"; //$NON-NLS-1$
	public static final String PRE_PBBLDPREPROC = PREFIX + "PRE_PBBLDPREPROC"; //$NON-NLS-1$
	public static final String PRE_PBBLDLOCALLINKOPTIONS = PREFIX + "PRE_PBBLDLOCALLINKOPTIONS"; //$NON-NLS-1$
	/**
	 * The text is "PRE_PBBLDLOCALENVIRONMENTVARIABLES" after PREFIX, without the "COMPILE" that
	 * the constant name contains, so a key rebuilt from the constant's name would not equal this
	 * value.
	 */
	public static final String PRE_PBBLDLOCALCOMPILEENVIRONMENTVARIABLES = PREFIX + "PRE_PBBLDLOCALENVIRONMENTVARIABLES"; //$NON-NLS-1$
	/**
	 * DLL and EXE output are two independent keys; nothing in this interface makes them exclusive,
	 * so both can hold a value at the same time.
	 */
	public static final String PRE_PBBLDLOCALCREATEDLL = PREFIX + "PRE_PBBLDLOCALCREATEDLL"; //$NON-NLS-1$
	public static final String PRE_PBBLDLOCALCREATEEXE = PREFIX + "PRE_PBBLDLOCALCREATEEXE"; //$NON-NLS-1$

	/**
	 * The PRE_PBPLIBLD set mirrors the PRE_PBBLD set above with "PLI" inserted, but has nine keys
	 * against eleven: there are no CREATEDLL or CREATEEXE keys, and the link-stage key reads
	 * LIBOPTIONS, not LINKOPTIONS. Mapping one set onto the other by inserting "PLI" therefore
	 * fails for those three keys.
	 */
	public static final String PRE_PBPLIBLDPROCESSCICS = PREFIX + "PRE_PBPLIBLDPROCESSCICS"; //$NON-NLS-1$
	/**
	 * Every key in this set starts with "PRE_PBPLIBLD", so none of them starts with the
	 * "PRE_PBBLD" text of the set above; a startsWith test on either stem picks out exactly one
	 * set.
	 */
	public static final String PRE_PBPLIBLDLOCALCOMPILEOPTS = PREFIX + "PRE_PBPLIBLDLOCALCOMPILEOPTS"; //$NON-NLS-1$
	public static final String PRE_PBPLIBLDLOCALCOMPILESYSLIB = PREFIX + "PRE_PBPLIBLDLOCALCOMPILESYSLIB"; //$NON-NLS-1$
	public static final String PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL = PREFIX + "PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"; //$NON-NLS-1$
	public static final String PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME = PREFIX + "PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"; //$NON-NLS-1$
	public static final String PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS = PREFIX + "PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"; //$NON-NLS-1$
	public static final String PRE_PBPLIBLDPREPROC = PREFIX + "PRE_PBPLIBLDPREPROC"; //$NON-NLS-1$
	/**
	 * LIBOPTIONS, not LINKOPTIONS as in the PRE_PBBLD set; the two spellings are separate keys.
	 */
	public static final String PRE_PBPLIBLDLOCALLIBOPTIONS = PREFIX + "PRE_PBPLIBLDLOCALLIBOPTIONS"; //$NON-NLS-1$
	/**
	 * As with the PRE_PBBLD environment key, the stored text drops "COMPILE": it is PREFIX plus
	 * "PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES".
	 */
	public static final String PRE_PBPLIBLDLOCALCOMPILEENVIRONMENTVARIABLES = PREFIX + "PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"; //$NON-NLS-1$
	

	/**
	 * These three keys are bare strings with no PREFIX and no language or stage segment, unlike
	 * the dotted keys below.
	 */
	public static final String JOBCARD = "JOBCARD"; //$NON-NLS-1$
	/**
	 * The key text is "GENERATEDJCL", which does not follow the constant's name.
	 */
	public static final String GEN_JCL_DATASET = "GENERATEDJCL"; //$NON-NLS-1$
	public static final String JCL_PROCEDURE_DATASETS = "JCL_PROCEDURE_DATASETS"; //$NON-NLS-1$

	/**
	 * ADDED_STEP_ADDITIONALJCL holds the same text as COBOL_ADDED_STEP_ADDITIONALJCL further down,
	 * "COBOL.STEP.ADDITIONALJCL", so either constant reads and writes the same property; the same
	 * holds pairwise for the three keys after it and their COBOL_ADDED_STEP_ counterparts.
	 */
	public static final String ADDED_STEP_ADDITIONALJCL = "COBOL.STEP.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String ADDED_STEP_OPTION = "COBOL.STEP.OPTIONS"; //$NON-NLS-1$
	/**
	 * The constant name says ERRFDBACK but the text says "ERRFDBK", and the middle segment is
	 * "ADDED", not "STEP" as in the two keys above.
	 */
	public static final String ADDED_STEP_SUPPORT_ERRFDBACK = "COBOL.ADDED.SUPPORT.ERRFDBK"; //$NON-NLS-1$
	public static final String ADDED_STEP_XML_LOCATION = "COBOL.ADDED.XML.LOCATION"; //$NON-NLS-1$


	// COBOL Properties
	public static final String COBOL_COMPILE_MAINMODULE = "COBOL.COMPILE.MAINMODULE"; //$NON-NLS-1$
	/**
	 * Most COBOL keys from here on follow LANGUAGE.STAGE.ATTRIBUTE, so COBOL_COMPILE_DATASETNAME
	 * is "COBOL.COMPILE.DATASETNAME"; they have no PREFIX, unlike the PRE_ build keys. The same
	 * shape repeats for PLI, BMS, ASM, CPP and MFS, and since the first segment differs, keys of
	 * different languages stay distinct even when the attribute name is the same.
	 */
	public static final String COBOL_COMPILE_DATASETNAME = "COBOL.COMPILE.DATASETNAME"; //$NON-NLS-1$
	public static final String COBOL_COMPILE_OPTIONS = "COBOL.COMPILE.OPTIONS"; //$NON-NLS-1$
	/**
	 * A separate key whose text is COBOL_COMPILE_OPTIONS's text plus ".APPEND"; a startsWith check
	 * on "COBOL.COMPILE.OPTIONS" would match both, while equals distinguishes them.
	 */
	public static final String COBOL_COMPILE_OPTIONS_APPEND = "COBOL.COMPILE.OPTIONS.APPEND"; //$NON-NLS-1$
	/**
	 * LISTINGOUTPUT and OBJECTDECK recur with the same attribute text in the PLI, ASM, CPP and MFS
	 * groups, each under its own first and stage segments.
	 */
	public static final String COBOL_COMPILE_LISTINGOUTPUT = "COBOL.COMPILE.LISTINGOUTPUT"; //$NON-NLS-1$
	public static final String COBOL_COMPILE_OBJECTDECK = "COBOL.COMPILE.OBJECTDECK"; //$NON-NLS-1$
	/**
	 * Three library keys nest textually: "COBOL.COMPILE.COPYLIBRARIES", then the same with
	 * "REMOTE." inserted after COMPILE, then that plus ".SYSTEM". The last two share a prefix, so
	 * only equals separates them.
	 */
	public static final String COBOL_COMPILE_COPYLIBRARIES = "COBOL.COMPILE.COPYLIBRARIES"; //$NON-NLS-1$
	public static final String COBOL_COMPILE_REMOTE_COPYLIBRARIES = "COBOL.COMPILE.REMOTE.COPYLIBRARIES"; //$NON-NLS-1$
	public static final String COBOL_COMPILE_REMOTE_COPYLIBRARIES_SYSTEM = "COBOL.COMPILE.REMOTE.COPYLIBRARIES.SYSTEM"; //$NON-NLS-1$
	/**
	 * The text is "COBOL.SUPPORT.ERRORFEEDBACK", with no COMPILE segment despite the name; the PLI
	 * and ASM groups use the same LANGUAGE.SUPPORT.ERRORFEEDBACK form.
	 */
	public static final String COBOL_COMPILE_SUPPORT_ERRORFEEDBACK = "COBOL.SUPPORT.ERRORFEEDBACK"; //$NON-NLS-1$
	public static final String COBOL_COMPILE_XMLOUTPUT = "COBOL.COMPILE.XMLOUTPUT"; //$NON-NLS-1$
	public static final String COBOL_COMPILE_ADDITIONALJCL= "COBOL.COMPILE.ADDITIONALJCL"; //$NON-NLS-1$
	/**
	 * SYSDEBUG exists for the COBOL and PL/I compile groups only; the CPP and ASM groups declare
	 * no matching key.
	 */
	public static final String COBOL_COMPILE_SYSDEBUG= "COBOL.COMPILE.SYSDEBUG"; //$NON-NLS-1$

	/**
	 * The COBOL_CICS_ group starts with a USECICS key and then names level, translator, module,
	 * data set, options and library keys; it has no STEP keys of its own, whereas the PL/I group
	 * below has PLI_CICS_STEP_ADDITIONALJCL and PLI_CICS_STEP_OPTION.
	 */
	public static final String COBOL_CICS_USECICS = "COBOL.CICS.USECICS"; //$NON-NLS-1$
	/**
	 * A level key exists for COBOL, PL/I, CPP and HLASM; the ASM group has none, and the HLASM one
	 * uses "HLASM." rather than "ASM." as its first segment.
	 */
	public static final String COBOL_CICS_LEVEL = "COBOL.CICS.LEVEL"; //$NON-NLS-1$
	public static final String COBOL_CICS_SEPTRANSLATOR = "COBOL.CICS.SEPTRANSLATOR"; //$NON-NLS-1$
	public static final String COBOL_CICS_MAINMODULE = "COBOL.CICS.MAINMODULE"; //$NON-NLS-1$
	public static final String COBOL_CICS_DATASETNAME = "COBOL.CICS.DATASETNAME"; //$NON-NLS-1$
	public static final String COBOL_CICS_OPTIONS = "COBOL.CICS.OPTIONS"; //$NON-NLS-1$
	public static final String COBOL_CICS_SYSLIB = "COBOL.CICS.SYSLIB"; //$NON-NLS-1$

	/**
	 * Each of these three keys is the previous one's text plus more dotted segments:
	 * "COBOL.DB2.USEDB2", then ".ROUTINE.DEVELOPMENT", then ".SUBSYSTEMID". Prefix matching on the
	 * first would also hit the other two.
	 */
	public static final String COBOL_DB2_USEDB2 = "COBOL.DB2.USEDB2"; //$NON-NLS-1$
	public static final String COBOL_DB2_USEDB2_ROUTINE_DEVELOPMENT = "COBOL.DB2.USEDB2.ROUTINE.DEVELOPMENT"; //$NON-NLS-1$
	public static final String COBOL_DB2_USEDB2_ROUTINE_DEVELOPMENT_SUBSYSTEMID = "COBOL.DB2.USEDB2.ROUTINE.DEVELOPMENT.SUBSYSTEMID"; //$NON-NLS-1$

	/**
	 * The COBOL and PL/I database groups carry a PRECOMPILER key; the ASM_DB2_ group does not.
	 */
	public static final String COBOL_DB2_PRECOMPILER = "COBOL.DB2.PRECOMPILER"; //$NON-NLS-1$
	/**
	 * MAINMODULE, DATASETNAME, OPTIONS and SYSLIB repeat the attribute names of the COBOL_CICS_
	 * group, but under "COBOL.DB2." the values are separate from the "COBOL.CICS." ones.
	 */
	public static final String COBOL_DB2_MAINMODULE = "COBOL.DB2.MAINMODULE"; //$NON-NLS-1$
	public static final String COBOL_DB2_DATASETNAME = "COBOL.DB2.DATASETNAME"; //$NON-NLS-1$
	public static final String COBOL_DB2_OPTIONS = "COBOL.DB2.OPTIONS"; //$NON-NLS-1$
	public static final String COBOL_DB2_SYSLIB = "COBOL.DB2.SYSLIB"; //$NON-NLS-1$
	/**
	 * DBRMLOCATION and SYSTSIN keys appear in the COBOL, PL/I and ASM database groups with the
	 * same attribute text.
	 */
	public static final String COBOL_DB2_DBRMLOCATION = "COBOL.DB2.DBRMLOCATION"; //$NON-NLS-1$
	public static final String COBOL_DB2_SYSTSIN = "COBOL.DB2.SYSTSIN"; //$NON-NLS-1$

	/**
	 * Step keys for this group put STEP after the DB2 segment, "COBOL.DB2.STEP.OPTIONS", which
	 * keeps them apart from the language-level "COBOL.STEP.OPTIONS"; the constant is singular
	 * OPTION while the text is plural OPTIONS.
	 */
	public static final String COBOL_DB2_STEP_ADDITIONALJCL = "COBOL.DB2.STEP.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String COBOL_DB2_STEP_OPTION = "COBOL.DB2.STEP.OPTIONS"; //$NON-NLS-1$

	/**
	 * A flag key and a library key; COBOL and PL/I both declare this pair with the same attribute
	 * text.
	 */
	public static final String COBOL_IMS_USEIMS = "COBOL.IMS.USEIMS"; //$NON-NLS-1$
	public static final String COBOL_IMS_LIBRARY = "COBOL.IMS.LIBRARY"; //$NON-NLS-1$

	/**
	 * USERVAR and GLOBALVAR keys come as a pair in each of the COBOL, PLI, BMS, ASM, LINK, RUN,
	 * CPP and MFS groups; the C keys under "CPP.COMPILE.C" have no pair of their own.
	 */
	public static final String COBOL_USERVAR_PROPERTY = "COBOL.USERVAR.PROPERTY"; //$NON-NLS-1$
	public static final String COBOL_GLOBALVAR_PROPERTY = "COBOL.GLOBALVAR.PROPERTY"; //$NON-NLS-1$
	/**
	 * Same text as ADDED_STEP_ADDITIONALJCL near the top; changing the text of only one of the two
	 * would split them into separate properties.
	 */
	public static final String COBOL_ADDED_STEP_ADDITIONALJCL = "COBOL.STEP.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String COBOL_ADDED_STEP_OPTION = "COBOL.STEP.OPTIONS"; //$NON-NLS-1$
	public static final String COBOL_ADDED_STEP_SUPPORT_ERRFDBACK = "COBOL.ADDED.SUPPORT.ERRFDBK"; //$NON-NLS-1$
	/**
	 * Same text as ADDED_STEP_XML_LOCATION, "COBOL.ADDED.XML.LOCATION", so both constants address
	 * one property.
	 */
	public static final String COBOL_ADDED_STEP_XML_LOCATION = "COBOL.ADDED.XML.LOCATION"; //$NON-NLS-1$

	/**
	 * First local preprocessor slot for COBOL: these keys use PREFIX and underscores, unlike the
	 * dotted COBOL keys above, and carry no numeric suffix. Slots two to ten follow further down
	 * with suffixes 02 to 10, so this unsuffixed set acts as slot one.
	 */
	public static final String COBOL_LOCALPREPROCESSOR_DESCRIPTION = PREFIX + "COBOL_LOCALPREPROCESSOR_DESCRIPTION"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_NAME = PREFIX + "COBOL_LOCALPREPROCESSOR_NAME"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OPTIONS = PREFIX + "COBOL_LOCALPREPROCESSOR_OPTIONS"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME = PREFIX + "COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK = PREFIX + "COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_XML_LOCATION = PREFIX + "COBOL_LOCALPREPROCESSOR_XML_LOCATION"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES = PREFIX + "COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"; //$NON-NLS-1$
	/**
	 * The eight attributes from DESCRIPTION to IS_ACTIVE each have a numbered copy for slots 02 to
	 * 10 below; the two extension keys that follow do not.
	 */
	public static final String COBOL_LOCALPREPROCESSOR_IS_ACTIVE = PREFIX + "COBOL_LOCALPREPROCESSOR_IS_ACTIVE"; //$NON-NLS-1$
	/**
	 * Extension keys have a single instance per language, and their text reads
	 * PREPROCESSOR_EXTENSION rather than LOCALPREPROCESSOR, so a search for
	 * "COBOL_LOCALPREPROCESSOR" misses them.
	 */
	public static final String COBOL_PREPROCESSOR_EXTENSION_IS_ACTIVE = PREFIX + "COBOL_PREPROCESSOR_EXTENSION_IS_ACTIVE"; //$NON-NLS-1$
	public static final String COBOL_PREPROCESSOR_EXTENSION_ID = PREFIX + "COBOL_PREPROCESSOR_EXTENSION_ID"; //$NON-NLS-1$

	/**
	 * Remote preprocessor keys are bare dotted paths without PREFIX, so they sit in a different
	 * key space from the PREFIX-based local preprocessor keys above.
	 */
	public static final String COBOL_REMOTE_PREPROCESSOR_OUTPUT_LOCATION = "COBOL.REMOTE.PREPROCESSOR.OUTPUT.LOCATION"; //$NON-NLS-1$
	public static final String COBOL_HIGH_LEVEL_QUALIFIER_FOR_PREPROCESSOR_DATA = "COBOL.HIGH.LEVEL.QUALIFIER.FOR.PREPROCESSOR.DATA"; //$NON-NLS-1$
	public static final String COBOL_SCRIPT_INVOKING_PREPROCESSOR = "COBOL.SCRIPT.INVOKING.PREPROCESSOR"; //$NON-NLS-1$

	/**
	 * The PL/I compile group mirrors COBOL's key for key, except that the library keys are
	 * INCLIBRARIES where COBOL has COPYLIBRARIES; every value starts with "PLI." instead of
	 * "COBOL.".
	 */
	public static final String PLI_COMPILE_MAINMODULE = "PLI.COMPILE.MAINMODULE"; //$NON-NLS-1$
	public static final String PLI_COMPILE_DATASETNAME = "PLI.COMPILE.DATASETNAME"; //$NON-NLS-1$
	public static final String PLI_COMPILE_OPTIONS = "PLI.COMPILE.OPTIONS"; //$NON-NLS-1$
	public static final String PLI_COMPILE_OPTIONS_APPEND = "PLI.COMPILE.OPTIONS.APPEND"; //$NON-NLS-1$
	public static final String PLI_COMPILE_LISTINGOUTPUT = "PLI.COMPILE.LISTINGOUTPUT"; //$NON-NLS-1$
	public static final String PLI_COMPILE_OBJECTDECK = "PLI.COMPILE.OBJECTDECK"; //$NON-NLS-1$
	public static final String PLI_COMPILE_INCLIBRARIES = "PLI.COMPILE.INCLIBRARIES"; //$NON-NLS-1$
	public static final String PLI_COMPILE_REMOTE_INCLIBRARIES = "PLI.COMPILE.REMOTE.INCLIBRARIES"; //$NON-NLS-1$
	/**
	 * Text is "PLI.COMPILE.REMOTE.INCLIBRARIES.SYSTEM", which begins with the full text of the key
	 * above it.
	 */
	public static final String PLI_COMPILE_REMOTE_INCLIBRARIES_SYSTEM = "PLI.COMPILE.REMOTE.INCLIBRARIES.SYSTEM"; //$NON-NLS-1$
	/**
	 * Like its COBOL twin, the text skips the COMPILE segment: "PLI.SUPPORT.ERRORFEEDBACK".
	 */
	public static final String PLI_COMPILE_SUPPORT_ERRORFEEDBACK = "PLI.SUPPORT.ERRORFEEDBACK"; //$NON-NLS-1$
	public static final String PLI_COMPILE_XMLOUTPUT = "PLI.COMPILE.XMLOUTPUT"; //$NON-NLS-1$
	public static final String PLI_COMPILE_ADDITIONALJCL = "PLI.COMPILE.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String PLI_COMPILE_SYSDEBUG= "PLI.COMPILE.SYSDEBUG"; //$NON-NLS-1$

	/**
	 * Same seven keys as the COBOL_CICS_ group, followed by two step keys that the COBOL group
	 * lacks.
	 */
	public static final String PLI_CICS_USECICS = "PLI.CICS.USECICS"; //$NON-NLS-1$
	public static final String PLI_CICS_LEVEL = "PLI.CICS.LEVEL"; //$NON-NLS-1$
	public static final String PLI_CICS_SEPTRANSLATOR = "PLI.CICS.SEPTRANSLATOR"; //$NON-NLS-1$
	public static final String PLI_CICS_MAINMODULE = "PLI.CICS.MAINMODULE"; //$NON-NLS-1$
	public static final String PLI_CICS_DATASETNAME = "PLI.CICS.DATASETNAME"; //$NON-NLS-1$
	public static final String PLI_CICS_OPTIONS = "PLI.CICS.OPTIONS"; //$NON-NLS-1$
	public static final String PLI_CICS_SYSLIB = "PLI.CICS.SYSLIB"; //$NON-NLS-1$
	/**
	 * Step keys for this group put STEP after CICS, "PLI.CICS.STEP.ADDITIONALJCL", so they stay
	 * distinct from "PLI.STEP.ADDITIONALJCL" further down.
	 */
	public static final String PLI_CICS_STEP_ADDITIONALJCL = "PLI.CICS.STEP.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String PLI_CICS_STEP_OPTION = "PLI.CICS.STEP.OPTIONS"; //$NON-NLS-1$

	/**
	 * The PL/I database group holds the same twelve keys as the COBOL one, from USEDB2 through the
	 * two STEP keys, with "PLI." as first segment.
	 */
	public static final String PLI_DB2_USEDB2 = "PLI.DB2.USEDB2"; //$NON-NLS-1$
	public static final String PLI_DB2_USEDB2_ROUTINE_DEVELOPMENT = "PLI.DB2.USEDB2.ROUTINE.DEVELOPMENT"; //$NON-NLS-1$
	/**
	 * Deepest of the three nested USEDB2 keys; its text ends in
	 * ".ROUTINE.DEVELOPMENT.SUBSYSTEMID".
	 */
	public static final String PLI_DB2_USEDB2_ROUTINE_DEVELOPMENT_SUBSYSTEMID = "PLI.DB2.USEDB2.ROUTINE.DEVELOPMENT.SUBSYSTEMID"; //$NON-NLS-1$
	public static final String PLI_DB2_PRECOMPILER = "PLI.DB2.PRECOMPILER"; //$NON-NLS-1$
	public static final String PLI_DB2_MAINMODULE = "PLI.DB2.MAINMODULE"; //$NON-NLS-1$
	public static final String PLI_DB2_DATASETNAME = "PLI.DB2.DATASETNAME"; //$NON-NLS-1$
	public static final String PLI_DB2_OPTIONS = "PLI.DB2.OPTIONS"; //$NON-NLS-1$
	public static final String PLI_DB2_SYSLIB = "PLI.DB2.SYSLIB"; //$NON-NLS-1$
	public static final String PLI_DB2_DBRMLOCATION = "PLI.DB2.DBRMLOCATION"; //$NON-NLS-1$
	public static final String PLI_DB2_SYSTSIN = "PLI.DB2.SYSTSIN"; //$NON-NLS-1$
	public static final String PLI_DB2_STEP_ADDITIONALJCL = "PLI.DB2.STEP.ADDITIONALJCL"; //$NON-NLS-1$
	/**
	 * The constant is singular OPTION; the text is plural "PLI.DB2.STEP.OPTIONS".
	 */
	public static final String PLI_DB2_STEP_OPTION = "PLI.DB2.STEP.OPTIONS"; //$NON-NLS-1$

	public static final String PLI_IMS_USEIMS = "PLI.IMS.USEIMS"; //$NON-NLS-1$
	public static final String PLI_IMS_LIBRARY = "PLI.IMS.LIBRARY"; //$NON-NLS-1$

	/**
	 * PL/I has no unprefixed duplicates like the ADDED_STEP_ constants near the top, so these four
	 * added-step constants are the only names for their keys.
	 */
	public static final String PLI_USERVAR_PROPERTY = "PLI.USERVAR.PROPERTY"; //$NON-NLS-1$
	public static final String PLI_GLOBALVAR_PROPERTY = "PLI.GLOBALVAR.PROPERTY"; //$NON-NLS-1$
	public static final String PLI_ADDED_STEP_ADDITIONALJCL = "PLI.STEP.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String PLI_ADDED_STEP_OPTION = "PLI.STEP.OPTIONS"; //$NON-NLS-1$
	/**
	 * ERRFDBACK in the name, "PLI.ADDED.SUPPORT.ERRFDBK" in the text, matching the COBOL pattern.
	 */
	public static final String PLI_ADDED_STEP_SUPPORT_ERRFDBACK = "PLI.ADDED.SUPPORT.ERRFDBK"; //$NON-NLS-1$
	public static final String PLI_ADDED_STEP_XML_LOCATION = "PLI.ADDED.XML.LOCATION"; //$NON-NLS-1$

	/**
	 * Slot one of the PL/I local preprocessor keys; like the COBOL slot-one keys they are
	 * PREFIX-based and unsuffixed, with numbered slots 02 to 10 further down.
	 */
	public static final String PLI_LOCALPREPROCESSOR_DESCRIPTION = PREFIX + "PLI_LOCALPREPROCESSOR_DESCRIPTION"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_NAME = PREFIX + "PLI_LOCALPREPROCESSOR_NAME"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OPTIONS = PREFIX + "PLI_LOCALPREPROCESSOR_OPTIONS"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME = PREFIX + "PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK = PREFIX + "PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_XML_LOCATION = PREFIX + "PLI_LOCALPREPROCESSOR_XML_LOCATION"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES = PREFIX + "PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_IS_ACTIVE = PREFIX + "PLI_LOCALPREPROCESSOR_IS_ACTIVE"; //$NON-NLS-1$
	/**
	 * Single-instance extension keys for PL/I, with no numbered copies.
	 */
	public static final String PLI_PREPROCESSOR_EXTENSION_IS_ACTIVE = PREFIX + "PLI_PREPROCESSOR_EXTENSION_IS_ACTIVE"; //$NON-NLS-1$
	public static final String PLI_PREPROCESSOR_EXTENSION_ID = PREFIX + "PLI_PREPROCESSOR_EXTENSION_ID"; //$NON-NLS-1$

	/**
	 * Bare dotted remote preprocessor keys for PL/I, parallel to the three COBOL ones.
	 */
	public static final String PLI_REMOTE_PREPROCESSOR_OUTPUT_LOCATION = "PLI.REMOTE.PREPROCESSOR.OUTPUT.LOCATION"; //$NON-NLS-1$
	public static final String PLI_HIGH_LEVEL_QUALIFIER_FOR_PREPROCESSOR_DATA = "PLI.HIGH.LEVEL.QUALIFIER.FOR.PREPROCESSOR.DATA"; //$NON-NLS-1$
	public static final String PLI_SCRIPT_INVOKING_PREPROCESSOR = "PLI.SCRIPT.INVOKING.PREPROCESSOR"; //$NON-NLS-1$

	/**
	 * BMS keys name two steps, "BMS.MAP.ASSEMBLE.STEP" and "BMS.DSECT.ASSEMBLE.STEP", each
	 * followed by one more key of its own segment; the group has no DATASETNAME or OPTIONS keys.
	 */
	public static final String BMS_ASSEMBLE_MAINMODULE = "BMS.ASSEMBLE.MAINMODULE"; //$NON-NLS-1$
	public static final String BMS_MAP_ASSEMBLE_STEP = "BMS.MAP.ASSEMBLE.STEP"; //$NON-NLS-1$
	public static final String BMS_MAP_OBJECT = "BMS.MAP.OBJECT"; //$NON-NLS-1$
	public static final String BMS_DSECT_ASSEMBLE_STEP = "BMS.DSECT.ASSEMBLE.STEP"; //$NON-NLS-1$
	public static final String BMS_DSECT_COPYLIB = "BMS.DSECT.COPYLIB"; //$NON-NLS-1$

	/**
	 * The BMS added-step keys stop at ADDITIONALJCL and OPTIONS; unlike COBOL, PL/I and ASM, there
	 * are no ADDED.SUPPORT.ERRFDBK or ADDED.XML.LOCATION keys.
	 */
	public static final String BMS_USERVAR_PROPERTY = "BMS.USERVAR.PROPERTY"; //$NON-NLS-1$
	public static final String BMS_GLOBALVAR_PROPERTY = "BMS.GLOBALVAR.PROPERTY"; //$NON-NLS-1$
	public static final String BMS_ADDED_STEP_ADDITIONALJCL = "BMS.STEP.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String BMS_ADDED_STEP_OPTION = "BMS.STEP.OPTIONS"; //$NON-NLS-1$

	/**
	 * ASM keys use ASSEMBLE as the stage segment instead of COMPILE and hold MACLIBRARIES where
	 * COBOL has COPYLIBRARIES; there are no remote library, OPTIONS_APPEND, XMLOUTPUT or SYSDEBUG
	 * keys, and ERROROUTPUT appears only in this group.
	 */
	public static final String ASM_ASSEMBLE_MAINMODULE = "ASM.ASSEMBLE.MAINMODULE"; //$NON-NLS-1$
	public static final String ASM_ASSEMBLE_DATASETNAME = "ASM.ASSEMBLE.DATASETNAME"; //$NON-NLS-1$
	public static final String ASM_ASSEMBLE_OPTIONS = "ASM.ASSEMBLE.OPTIONS"; //$NON-NLS-1$
	public static final String ASM_ASSEMBLE_LISTINGOUTPUT = "ASM.ASSEMBLE.LISTINGOUTPUT"; //$NON-NLS-1$
	public static final String ASM_ASSEMBLE_OBJECTDECK = "ASM.ASSEMBLE.OBJECTDECK"; //$NON-NLS-1$
	public static final String ASM_ASSEMBLE_MACLIBRARIES = "ASM.ASSEMBLE.MACLIBRARIES"; //$NON-NLS-1$
	/**
	 * Text "ASM.SUPPORT.ERRORFEEDBACK", without the ASSEMBLE segment the name suggests.
	 */
	public static final String ASM_ASSEMBLE_SUPPORT_ERRORFEEDBACK = "ASM.SUPPORT.ERRORFEEDBACK"; //$NON-NLS-1$
	public static final String ASM_ASSEMBLE_ERROROUTPUT = "ASM.ASSEMBLE.ERROROUTPUT"; //$NON-NLS-1$
	public static final String ASM_ASSEMBLE_ADDITIONALJCL= "ASM.ASSEMBLE.ADDITIONALJCL"; //$NON-NLS-1$

	/**
	 * The ASM_CICS_ group has five keys and, compared with COBOL and PL/I, lacks LEVEL and
	 * SEPTRANSLATOR.
	 */
	public static final String ASM_CICS_USECICS= "ASM.CICS.USECICS"; //$NON-NLS-1$
	public static final String ASM_CICS_MAINMODULE = "ASM.CICS.MAINMODULE"; //$NON-NLS-1$
	public static final String ASM_CICS_DATASETNAME = "ASM.CICS.DATASETNAME"; //$NON-NLS-1$
	public static final String ASM_CICS_OPTIONS = "ASM.CICS.OPTIONS"; //$NON-NLS-1$
	public static final String ASM_CICS_SYSLIB = "ASM.CICS.SYSLIB"; //$NON-NLS-1$

	/**
	 * Seven keys; compared with the COBOL database group there is no routine-development,
	 * subsystem, precompiler or step key.
	 */
	public static final String ASM_DB2_USEDB2 = "ASM.DB2.USEDB2"; //$NON-NLS-1$
	public static final String ASM_DB2_MAINMODULE= "ASM.DB2.MAINMODULE"; //$NON-NLS-1$
	public static final String ASM_DB2_DATASETNAME = "ASM.DB2.DATASETNAME"; //$NON-NLS-1$
	public static final String ASM_DB2_OPTIONS = "ASM.DB2.OPTIONS"; //$NON-NLS-1$
	public static final String ASM_DB2_SYSLIB = "ASM.DB2.SYSLIB"; //$NON-NLS-1$
	public static final String ASM_DB2_DBRMLOCATION = "ASM.DB2.DBRMLOCATION"; //$NON-NLS-1$
	public static final String ASM_DB2_SYSTSIN = "ASM.DB2.SYSTSIN"; //$NON-NLS-1$

	/**
	 * Six ASM added-step keys in the same shape as COBOL's and PL/I's, including the ERRFDBK and
	 * XML location ones.
	 */
	public static final String ASM_USERVAR_PROPERTY = "ASM.USERVAR.PROPERTY"; //$NON-NLS-1$
	public static final String ASM_GLOBALVAR_PROPERTY = "ASM.GLOBALVAR.PROPERTY"; //$NON-NLS-1$
	public static final String ASM_ADDED_STEP_ADDITIONALJCL = "ASM.STEP.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String ASM_ADDED_STEP_OPTION = "ASM.STEP.OPTIONS"; //$NON-NLS-1$
	public static final String ASM_ADDED_STEP_SUPPORT_ERRFDBACK = "ASM.ADDED.SUPPORT.ERRFDBK"; //$NON-NLS-1$
	public static final String ASM_ADDED_STEP_XML_LOCATION = "ASM.ADDED.XML.LOCATION"; //$NON-NLS-1$

	/**
	 * The texts drop the underscores of the names: "LINK.PROCNAME" here and "LINK.STEPNAME", with
	 * no PROC, for the step name below, whereas RUNTIME_PROC_STEP_NAME keeps it as
	 * "RUNTIME.PROCSTEPNAME".
	 */
	public static final String LINK_PROC_NAME = "LINK.PROCNAME"; //$NON-NLS-1$
	public static final String LINK_PROC_STEP_NAME = "LINK.STEPNAME"; //$NON-NLS-1$
	public static final String LINK_OPTIONS = "LINK.OPTIONS"; //$NON-NLS-1$
	/**
	 * LINK keys have no stage segment, and none of the dotted language groups above declares link
	 * keys of its own.
	 */
	public static final String LINK_LIBRARIES = "LINK.LIBRARIES"; //$NON-NLS-1$

	/**
	 * LINK_USER_SPEC_LINK_INST is "LINK.USER.SPEC.LINK.INST", which ends with the text of
	 * LINK_INST; the two are distinct under equals but an endsWith test would match both.
	 */
	public static final String LINK_USER_SPEC_LINK_INST = "LINK.USER.SPEC.LINK.INST"; //$NON-NLS-1$
	public static final String LINK_INST = "LINK.INST"; //$NON-NLS-1$
	public static final String LINK_ENTRY_NAME = "LINK.ENTRY.NAME"; //$NON-NLS-1$
	public static final String LINK_LOAD_MODULE = "LINK.LOAD.MODULE"; //$NON-NLS-1$

	public static final String LINK_USERVAR_PROPERTY = "LINK.USERVAR.PROPERTY"; //$NON-NLS-1$
	public static final String LINK_GLOBALVAR_PROPERTY = "LINK.GLOBALVAR.PROPERTY"; //$NON-NLS-1$
	/**
	 * An append pair: a location value key and a checkbox key whose text is
	 * "LINK.APPEND.CHECK.BOX", with a dot inside CHECKBOX that the constant name lacks.
	 */
	public static final String LINK_APPEND_LOCATION_VALUE = "LINK.APPEND.LOCATION.VALUE"; //$NON-NLS-1$
	public static final String LINK_APPEND_CHECKBOX = "LINK.APPEND.CHECK.BOX"; //$NON-NLS-1$
	/**
	 * "LINK.ADDITIONALJCL" and "LINK.STEP.ADDITIONALJCL" on the next line are separate keys; here
	 * ADDITIONALJCL sits directly under LINK, while the compile groups put a stage segment before
	 * it.
	 */
	public static final String LINK_ADDITIONALJCL = "LINK.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String LINK_ADDED_STEP_ADDITIONALJCL = "LINK.STEP.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String LINK_ADDED_STEP_OPTION = "LINK.STEP.OPTIONS"; //$NON-NLS-1$

	//main program settings
	public static final String MAINPROGRAMS_COBOL = "MAINPROGRAMS.COBOL"; //$NON-NLS-1$
	/**
	 * Main-program keys come as a pair per language: a base key "MAINPROGRAMS.COBOL" and a name
	 * key that extends it with ".NAME"; the same pairing repeats for PLI, BMS, ASM and, further
	 * down, CPP.
	 */
	public static final String MAINPROGRAMS_COBOL_NAME = "MAINPROGRAMS.COBOL.NAME"; //$NON-NLS-1$

	public static final String MAINPROGRAMS_PLI = "MAINPROGRAMS.PLI"; //$NON-NLS-1$
	public static final String MAINPROGRAMS_PLI_NAME = "MAINPROGRAMS.PLI.NAME"; //$NON-NLS-1$

	public static final String MAINPROGRAMS_BMS = "MAINPROGRAMS.BMS"; //$NON-NLS-1$
	public static final String MAINPROGRAMS_BMS_NAME = "MAINPROGRAMS.BMS.NAME"; //$NON-NLS-1$

	public static final String MAINPROGRAMS_ASM = "MAINPROGRAMS.ASM"; //$NON-NLS-1$
	public static final String MAINPROGRAMS_ASM_NAME = "MAINPROGRAMS.ASM.NAME"; //$NON-NLS-1$

	/**
	 * MAINPROGRAMS_OTHER has no .NAME partner, and no separate main-program key exists for C apart
	 * from the CPP pair.
	 */
	public static final String MAINPROGRAMS_OTHER = "MAINPROGRAMS.OTHER"; //$NON-NLS-1$

	//run properties
	public static final String RUNTIME_INBATCH = "RUNTIME.INBATCH"; //$NON-NLS-1$
	/**
	 * The text is "RUNTIME.DEBUG", not RUNTIME.INDEBUG, and RUNTIME_DEBUG_INTEGRATED_DEBUGGER's
	 * text begins with it, so only equals tells them apart; the code coverage pair nests the same
	 * way.
	 */
	public static final String RUNTIME_INDEBUG = "RUNTIME.DEBUG"; //$NON-NLS-1$
	public static final String RUNTIME_CODECOVERAGE = "RUNTIME.CODECOVERAGE"; //$NON-NLS-1$
	public static final String RUNTIME_DEBUG_INTEGRATED_DEBUGGER = "RUNTIME.DEBUG.INTEGRATED.DEBUGGER"; //$NON-NLS-1$
	public static final String RUNTIME_CODECOVERAGE_INTEGRATED_DEBUGGER = "RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER"; //$NON-NLS-1$
	
	/**
	 * RUNTIME_OPTIONS, RUNTIME_PROGRAMPARMS and the two combined keys below are four distinct
	 * strings; the combined ones differ only in word order, "RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS"
	 * against "RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS", so swapping the constants swaps which property
	 * is read.
	 */
	public static final String RUNTIME_OPTIONS = "RUNTIME.OPTIONS"; //$NON-NLS-1$
	public static final String RUNTIME_ADDITIONALJCL = "RUNTIME.ADDITIONALJCL"; //$NON-NLS-1$
	/**
	 * Text "RUNTIME.PROCNAME"; the step key below keeps PROC as "RUNTIME.PROCSTEPNAME", unlike the
	 * link step key.
	 */
	public static final String RUNTIME_PROC_NAME = "RUNTIME.PROCNAME"; //$NON-NLS-1$
	public static final String RUNTIME_PROC_STEP_NAME = "RUNTIME.PROCSTEPNAME"; //$NON-NLS-1$
	public static final String RUNTIME_PROGRAMPARMS = "RUNTIME.PROGRAMPARMS"; //$NON-NLS-1$
	public static final String RUNTIME_RUNTIMEOPTIONS_PROGRAMPARMS = "RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS"; //$NON-NLS-1$
	public static final String RUNTIME_PROGRAMPARMS_RUNTIMEOPTIONS = "RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS"; //$NON-NLS-1$
	

	/**
	 * Run variable and added-step keys start with "RUN." rather than "RUNTIME.", so a prefix
	 * search on "RUNTIME." does not find them.
	 */
	public static final String RUN_USERVAR_PROPERTY = "RUN.USERVAR.PROPERTY"; //$NON-NLS-1$
	public static final String RUN_GLOBALVAR_PROPERTY = "RUN.GLOBALVAR.PROPERTY"; //$NON-NLS-1$
	public static final String RUN_ADDED_STEP_ADDITIONALJCL = "RUN.STEP.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String RUN_ADDED_STEP_OPTION = "RUN.STEP.OPTIONS"; //$NON-NLS-1$

	/**
	 * PREFIX plus "PBSETMAIN"; the text does not repeat the constant name, and this is the only
	 * PREFIX-based key among the run and main-program settings.
	 */
	public static final String SET_MAIN_NAME = PREFIX + "PBSETMAIN";//$NON-NLS-1$

	// CPP Properties
	///////////////////////////////////////
	public static final String CPP_COMPILE_MAINMODULE = "CPP.COMPILE.MAINMODULE"; //$NON-NLS-1$
	/**
	 * C++ compile keys include MACROS, SYSEVENT and separate SYSLIB and USERLIB keys, none of
	 * which the COBOL or PL/I compile groups have; there is no OPTIONS_APPEND or remote library
	 * key.
	 */
	public static final String CPP_COMPILE_DATASETNAME = "CPP.COMPILE.DATASETNAME"; //$NON-NLS-1$
	public static final String CPP_COMPILE_OPTIONS = "CPP.COMPILE.OPTIONS"; //$NON-NLS-1$
	public static final String CPP_COMPILE_MACROS = "CPP.COMPILE.MACROS"; //$NON-NLS-1$
	public static final String CPP_COMPILE_LISTINGOUTPUT = "CPP.COMPILE.LISTINGOUTPUT"; //$NON-NLS-1$
	public static final String CPP_COMPILE_OBJECTDECK = "CPP.COMPILE.OBJECTDECK"; //$NON-NLS-1$
	public static final String CPP_COMPILE_SYSEVENT = "CPP.COMPILE.SYSEVENT"; //$NON-NLS-1$
	public static final String CPP_COMPILE_SYSLIB = "CPP.COMPILE.SYSLIB"; //$NON-NLS-1$
	public static final String CPP_COMPILE_USERLIB = "CPP.COMPILE.USERLIB"; //$NON-NLS-1$
	public static final String CPP_COMPILE_ADDITIONALJCL= "CPP.COMPILE.ADDITIONALJCL"; //$NON-NLS-1$
	
	/**
	 * The CPP variable pair; the C settings below have none of their own.
	 */
	public static final String CPP_USERVAR_PROPERTY = "CPP.USERVAR.PROPERTY"; //$NON-NLS-1$
	public static final String CPP_GLOBALVAR_PROPERTY = "CPP.GLOBALVAR.PROPERTY"; //$NON-NLS-1$
	
	// C Properties
	///////////////////////////////////////
	public static final String CPP_COMPILE_CMAINMODULE = "CPP.COMPILE.CMAINMODULE"; //$NON-NLS-1$
	/**
	 * C settings share the "CPP.COMPILE." text with C++ and are told apart only by a C glued to
	 * the attribute: CPP_COMPILE_COPTIONS is "CPP.COMPILE.COPTIONS" against "CPP.COMPILE.OPTIONS"
	 * for C++. The ten keys from CMAINMODULE to CADDITIONALJCL mirror the ten C++ compile keys one
	 * for one.
	 */
	public static final String CPP_COMPILE_CDATASETNAME = "CPP.COMPILE.CDATASETNAME"; //$NON-NLS-1$
	public static final String CPP_COMPILE_COPTIONS = "CPP.COMPILE.COPTIONS"; //$NON-NLS-1$
	public static final String CPP_COMPILE_CMACROS = "CPP.COMPILE.CMACROS"; //$NON-NLS-1$
	public static final String CPP_COMPILE_CLISTINGOUTPUT = "CPP.COMPILE.CLISTINGOUTPUT"; //$NON-NLS-1$
	public static final String CPP_COMPILE_COBJECTDECK = "CPP.COMPILE.COBJECTDECK"; //$NON-NLS-1$
	public static final String CPP_COMPILE_CSYSEVENT = "CPP.COMPILE.CSYSEVENT"; //$NON-NLS-1$
	public static final String CPP_COMPILE_CSYSLIB = "CPP.COMPILE.CSYSLIB"; //$NON-NLS-1$
	public static final String CPP_COMPILE_CUSERLIB = "CPP.COMPILE.CUSERLIB"; //$NON-NLS-1$
	public static final String CPP_COMPILE_CADDITIONALJCL= "CPP.COMPILE.CADDITIONALJCL"; //$NON-NLS-1$
	/**
	 * USEC has no C++ counterpart; it is the only C key here that does not mirror a C++ one.
	 */
	public static final String CPP_COMPILE_USEC= "CPP.COMPILE.USEC"; //$NON-NLS-1$
	
	//main program settings
	public static final String MAINPROGRAMS_CPP = "MAINPROGRAMS.CPP"; //$NON-NLS-1$
	/**
	 * Base and name keys for the CPP main program, in the same shape as the other MAINPROGRAMS
	 * pairs.
	 */
	public static final String MAINPROGRAMS_CPP_NAME = "MAINPROGRAMS.CPP.NAME"; //$NON-NLS-1$
	
	/**
	 * CPP_CICS_LEVEL is the only key with a CICS segment in the CPP namespace.
	 */
	public static final String CPP_CICS_LEVEL = "CPP.CICS.LEVEL"; //$NON-NLS-1$
	
	/**
	 * HLASM keys form a namespace of their own, separate from the "ASM." keys above, so values
	 * stored under one are not seen under the other.
	 */
	public static final String HLASM_CICS_LEVEL = "HLASM.CICS.LEVEL"; //$NON-NLS-1$
	
	/**
	 * Connection name keys exist for CPP and HLASM; the PRE_ build sets have their own
	 * PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME and PL/I counterpart, which are PREFIX-based and
	 * therefore different strings.
	 */
	public static final String CPP_DB_CONNECTIONNAME = "CPP.DB.CONNECTIONNAME"; //$NON-NLS-1$
	
	public static final String HLASM_DB_CONNECTIONNAME = "HLASM.DB.CONNECTIONNAME"; //$NON-NLS-1$
	
	/**
	 * User and system macro file keys, "HLASM.USER.MACROFILE" and "HLASM.SYSTEM.MACROFILE", have
	 * no separator between MACRO and FILE in the text.
	 */
	public static final String HLASM_USER_MACRO_FILE = "HLASM.USER.MACROFILE"; //$NON-NLS-1$
	
	public static final String HLASM_SYSTEM_MACRO_FILE = "HLASM.SYSTEM.MACROFILE"; //$NON-NLS-1$
	
	/**
	 * C++ added-step keys; the C pair below adds a C to the attribute, giving
	 * "CPP.STEP.CADDITIONALJCL" and "CPP.STEP.COPTIONS", again in the shared CPP namespace.
	 */
	public static final String CPP_ADDED_STEP_ADDITIONALJCL = "CPP.STEP.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String CPP_ADDED_STEP_OPTION = "CPP.STEP.OPTIONS"; //$NON-NLS-1$
	
	public static final String CPP_ADDED_STEP_CADDITIONALJCL = "CPP.STEP.CADDITIONALJCL"; //$NON-NLS-1$
	public static final String CPP_ADDED_STEP_COPTION = "CPP.STEP.COPTIONS"; //$NON-NLS-1$
	
	
	//MFS Properties
	///////////////////////////////////////
	public static final String MFS_COMPILE_MAINMODULE = "MFS.COMPILE.MAINMODULE"; //$NON-NLS-1$
	/**
	 * MFS compile keys name two steps, STEPNAME and STEP2NAME, and use DATASET where the other
	 * groups say DATASETNAME.
	 */
	public static final String MFS_COMPILE_DATASET = "MFS.COMPILE.DATASET"; //$NON-NLS-1$
	public static final String MFS_COMPILE_STEPNAME = "MFS.COMPILE.STEPNAME"; //$NON-NLS-1$
	public static final String MFS_COMPILE_STEP2NAME = "MFS.COMPILE.STEP2NAME"; //$NON-NLS-1$
	public static final String MFS_COMPILE_OBJECTDECK = "MFS.COMPILE.OBJECTDECK"; //$NON-NLS-1$
	public static final String MFS_COMPILE_LISTINGOUTPUT = "MFS.COMPILE.LISTINGOUTPUT"; //$NON-NLS-1$
	/**
	 * SOR appears only in the MFS group.
	 */
	public static final String MFS_COMPILE_SOR = "MFS.COMPILE.SOR"; //$NON-NLS-1$
	public static final String MFS_COMPILE_SYSLIB = "MFS.COMPILE.SYSLIB"; //$NON-NLS-1$
	public static final String MFS_COMPILE_ADDITIONALJCL = "MFS.COMPILE.ADDITIONALJCL"; //$NON-NLS-1$
	/**
	 * Added-step keys list OPTIONS before ADDITIONALJCL here, the reverse of the other groups;
	 * declaration order has no effect on the values.
	 */
	public static final String MFS_ADDED_STEP_OPTION = "MFS.STEP.OPTIONS"; //$NON-NLS-1$
	public static final String MFS_ADDED_STEP_ADDITIONALJCL = "MFS.STEP.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String MFS_USERVAR_PROPERTY = "MFS.USERVAR.PROPERTY"; //$NON-NLS-1$
	public static final String MFS_GLOBALVAR_PROPERTY = "MFS.GLOBALVAR.PROPERTY"; //$NON-NLS-1$
	/**
	 * MFS_FORMAT is the only MFS key without a stage or STEP segment.
	 */
	public static final String MFS_FORMAT = "MFS.FORMAT"; //$NON-NLS-1$

	
	/**
	 * Getting the number of preprocessors at first
	 */
	public static final String COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS = PREFIX + "COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS"; //$NON-NLS-1$
	
	/**
	 * Specifying the order of those preprocessors
	 */
	public static final String COBOL_LOCALPREPROCESSOR_ORDER_OF_PPS = PREFIX + "COBOL_LOCALPREPROCESSOR_ORDER_OF_PPS"; //$NON-NLS-1$
	
	/**
	 * Slots 02 to 10 of the COBOL local preprocessor description key; slot n's key is the slot-one
	 * text with n appended as two digits, so slot 5 is PREFIX plus
	 * "COBOL_LOCALPREPROCESSOR_DESCRIPTION05". No 01 or 11 key is declared, so code that builds a
	 * key from an index must use the unsuffixed slot-one constant for 1 and stay at or below 10.
	 */
	public static final String COBOL_LOCALPREPROCESSOR_DESCRIPTION02 = PREFIX + "COBOL_LOCALPREPROCESSOR_DESCRIPTION02"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_DESCRIPTION03 = PREFIX + "COBOL_LOCALPREPROCESSOR_DESCRIPTION03"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_DESCRIPTION04 = PREFIX + "COBOL_LOCALPREPROCESSOR_DESCRIPTION04"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_DESCRIPTION05 = PREFIX + "COBOL_LOCALPREPROCESSOR_DESCRIPTION05"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_DESCRIPTION06 = PREFIX + "COBOL_LOCALPREPROCESSOR_DESCRIPTION06"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_DESCRIPTION07 = PREFIX + "COBOL_LOCALPREPROCESSOR_DESCRIPTION07"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_DESCRIPTION08 = PREFIX + "COBOL_LOCALPREPROCESSOR_DESCRIPTION08"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_DESCRIPTION09 = PREFIX + "COBOL_LOCALPREPROCESSOR_DESCRIPTION09"; //$NON-NLS-1$
	/**
	 * Slot ten is the last; the two-digit suffix stops at 10 for each of the eight COBOL slot
	 * attributes.
	 */
	public static final String COBOL_LOCALPREPROCESSOR_DESCRIPTION10 = PREFIX + "COBOL_LOCALPREPROCESSOR_DESCRIPTION10"; //$NON-NLS-1$
	
	/**
	 * Name keys for slots 02 to 10 in the same two-digit pattern; slot 7 is PREFIX plus
	 * "COBOL_LOCALPREPROCESSOR_NAME07".
	 */
	public static final String COBOL_LOCALPREPROCESSOR_NAME02 = PREFIX + "COBOL_LOCALPREPROCESSOR_NAME02"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_NAME03 = PREFIX + "COBOL_LOCALPREPROCESSOR_NAME03"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_NAME04 = PREFIX + "COBOL_LOCALPREPROCESSOR_NAME04"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_NAME05 = PREFIX + "COBOL_LOCALPREPROCESSOR_NAME05"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_NAME06 = PREFIX + "COBOL_LOCALPREPROCESSOR_NAME06"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_NAME07 = PREFIX + "COBOL_LOCALPREPROCESSOR_NAME07"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_NAME08 = PREFIX + "COBOL_LOCALPREPROCESSOR_NAME08"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_NAME09 = PREFIX + "COBOL_LOCALPREPROCESSOR_NAME09"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_NAME10 = PREFIX + "COBOL_LOCALPREPROCESSOR_NAME10"; //$NON-NLS-1$
	
	/**
	 * Options keys for slots 02 to 10; a value saved under the unsuffixed OPTIONS key belongs to
	 * slot one and is not seen here.
	 */
	public static final String COBOL_LOCALPREPROCESSOR_OPTIONS02 = PREFIX + "COBOL_LOCALPREPROCESSOR_OPTIONS02"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OPTIONS03 = PREFIX + "COBOL_LOCALPREPROCESSOR_OPTIONS03"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OPTIONS04 = PREFIX + "COBOL_LOCALPREPROCESSOR_OPTIONS04"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OPTIONS05 = PREFIX + "COBOL_LOCALPREPROCESSOR_OPTIONS05"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OPTIONS06 = PREFIX + "COBOL_LOCALPREPROCESSOR_OPTIONS06"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OPTIONS07 = PREFIX + "COBOL_LOCALPREPROCESSOR_OPTIONS07"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OPTIONS08 = PREFIX + "COBOL_LOCALPREPROCESSOR_OPTIONS08"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OPTIONS09 = PREFIX + "COBOL_LOCALPREPROCESSOR_OPTIONS09"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OPTIONS10 = PREFIX + "COBOL_LOCALPREPROCESSOR_OPTIONS10"; //$NON-NLS-1$
	
	/**
	 * Output file name keys; the suffix follows FILE_NAME directly, as in
	 * "COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME02", with no separating underscore.
	 */
	public static final String COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME02 = PREFIX + "COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME02"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME03 = PREFIX + "COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME03"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME04 = PREFIX + "COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME04"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME05 = PREFIX + "COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME05"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME06 = PREFIX + "COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME06"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME07 = PREFIX + "COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME07"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME08 = PREFIX + "COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME08"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME09 = PREFIX + "COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME09"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME10 = PREFIX + "COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME10"; //$NON-NLS-1$
	
	/**
	 * Error-feedback keys for slots 02 to 10, spelled ERRFDBK like the slot-one key.
	 */
	public static final String COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK02 = PREFIX + "COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK02"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK03 = PREFIX + "COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK03"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK04 = PREFIX + "COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK04"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK05 = PREFIX + "COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK05"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK06 = PREFIX + "COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK06"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK07 = PREFIX + "COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK07"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK08 = PREFIX + "COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK08"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK09 = PREFIX + "COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK09"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK10 = PREFIX + "COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK10"; //$NON-NLS-1$
	
	/**
	 * XML location keys for slots 02 to 10, parallel to the error-feedback keys above.
	 */
	public static final String COBOL_LOCALPREPROCESSOR_XML_LOCATION02 = PREFIX + "COBOL_LOCALPREPROCESSOR_XML_LOCATION02"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_XML_LOCATION03 = PREFIX + "COBOL_LOCALPREPROCESSOR_XML_LOCATION03"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_XML_LOCATION04 = PREFIX + "COBOL_LOCALPREPROCESSOR_XML_LOCATION04"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_XML_LOCATION05 = PREFIX + "COBOL_LOCALPREPROCESSOR_XML_LOCATION05"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_XML_LOCATION06 = PREFIX + "COBOL_LOCALPREPROCESSOR_XML_LOCATION06"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_XML_LOCATION07 = PREFIX + "COBOL_LOCALPREPROCESSOR_XML_LOCATION07"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_XML_LOCATION08 = PREFIX + "COBOL_LOCALPREPROCESSOR_XML_LOCATION08"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_XML_LOCATION09 = PREFIX + "COBOL_LOCALPREPROCESSOR_XML_LOCATION09"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_XML_LOCATION10 = PREFIX + "COBOL_LOCALPREPROCESSOR_XML_LOCATION10"; //$NON-NLS-1$
	
	/**
	 * Environment variable keys for slots 02 to 10; the text keeps the full ENVIRONMENT_VARIABLES
	 * word, unlike the PRE_ build keys that drop COMPILE.
	 */
	public static final String COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES02 = PREFIX + "COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES02"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES03 = PREFIX + "COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES03"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES04 = PREFIX + "COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES04"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES05 = PREFIX + "COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES05"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES06 = PREFIX + "COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES06"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES07 = PREFIX + "COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES07"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES08 = PREFIX + "COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES08"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES09 = PREFIX + "COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES09"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES10 = PREFIX + "COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES10"; //$NON-NLS-1$
	
	/**
	 * Active-flag keys for slots 02 to 10; each slot has its own key, so slot 3 can be marked
	 * separately from slot 4.
	 */
	public static final String COBOL_LOCALPREPROCESSOR_IS_ACTIVE02 = PREFIX + "COBOL_LOCALPREPROCESSOR_IS_ACTIVE02"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_IS_ACTIVE03 = PREFIX + "COBOL_LOCALPREPROCESSOR_IS_ACTIVE03"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_IS_ACTIVE04 = PREFIX + "COBOL_LOCALPREPROCESSOR_IS_ACTIVE04"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_IS_ACTIVE05 = PREFIX + "COBOL_LOCALPREPROCESSOR_IS_ACTIVE05"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_IS_ACTIVE06 = PREFIX + "COBOL_LOCALPREPROCESSOR_IS_ACTIVE06"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_IS_ACTIVE07 = PREFIX + "COBOL_LOCALPREPROCESSOR_IS_ACTIVE07"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_IS_ACTIVE08 = PREFIX + "COBOL_LOCALPREPROCESSOR_IS_ACTIVE08"; //$NON-NLS-1$
	public static final String COBOL_LOCALPREPROCESSOR_IS_ACTIVE09 = PREFIX + "COBOL_LOCALPREPROCESSOR_IS_ACTIVE09"; //$NON-NLS-1$
	/**
	 * Last numbered COBOL slot key; nothing declared here goes past suffix 10.
	 */
	public static final String COBOL_LOCALPREPROCESSOR_IS_ACTIVE10 = PREFIX + "COBOL_LOCALPREPROCESSOR_IS_ACTIVE10"; //$NON-NLS-1$
	
	/**
	 * Getting the number of preprocessors at first
	 */
	public static final String PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS = PREFIX + "PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS"; //$NON-NLS-1$
	
	/**
	 * Specifying the order of those preprocessors
	 */
	public static final String PLI_LOCALPREPROCESSOR_ORDER_OF_PPS = PREFIX + "PLI_LOCALPREPROCESSOR_ORDER_OF_PPS"; //$NON-NLS-1$
	
	/**
	 * The PL/I slots 02 to 10 repeat the COBOL scheme with "PLI_" in place of "COBOL_": slot 4's
	 * description key is PREFIX plus "PLI_LOCALPREPROCESSOR_DESCRIPTION04". Slot one is again the
	 * unsuffixed PL/I set above.
	 */
	public static final String PLI_LOCALPREPROCESSOR_DESCRIPTION02 = PREFIX + "PLI_LOCALPREPROCESSOR_DESCRIPTION02"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_DESCRIPTION03 = PREFIX + "PLI_LOCALPREPROCESSOR_DESCRIPTION03"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_DESCRIPTION04 = PREFIX + "PLI_LOCALPREPROCESSOR_DESCRIPTION04"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_DESCRIPTION05 = PREFIX + "PLI_LOCALPREPROCESSOR_DESCRIPTION05"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_DESCRIPTION06 = PREFIX + "PLI_LOCALPREPROCESSOR_DESCRIPTION06"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_DESCRIPTION07 = PREFIX + "PLI_LOCALPREPROCESSOR_DESCRIPTION07"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_DESCRIPTION08 = PREFIX + "PLI_LOCALPREPROCESSOR_DESCRIPTION08"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_DESCRIPTION09 = PREFIX + "PLI_LOCALPREPROCESSOR_DESCRIPTION09"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_DESCRIPTION10 = PREFIX + "PLI_LOCALPREPROCESSOR_DESCRIPTION10"; //$NON-NLS-1$
	
	/**
	 * PL/I name keys for slots 02 to 10.
	 */
	public static final String PLI_LOCALPREPROCESSOR_NAME02 = PREFIX + "PLI_LOCALPREPROCESSOR_NAME02"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_NAME03 = PREFIX + "PLI_LOCALPREPROCESSOR_NAME03"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_NAME04 = PREFIX + "PLI_LOCALPREPROCESSOR_NAME04"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_NAME05 = PREFIX + "PLI_LOCALPREPROCESSOR_NAME05"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_NAME06 = PREFIX + "PLI_LOCALPREPROCESSOR_NAME06"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_NAME07 = PREFIX + "PLI_LOCALPREPROCESSOR_NAME07"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_NAME08 = PREFIX + "PLI_LOCALPREPROCESSOR_NAME08"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_NAME09 = PREFIX + "PLI_LOCALPREPROCESSOR_NAME09"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_NAME10 = PREFIX + "PLI_LOCALPREPROCESSOR_NAME10"; //$NON-NLS-1$
	
	/**
	 * PL/I options keys for slots 02 to 10.
	 */
	public static final String PLI_LOCALPREPROCESSOR_OPTIONS02 = PREFIX + "PLI_LOCALPREPROCESSOR_OPTIONS02"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OPTIONS03 = PREFIX + "PLI_LOCALPREPROCESSOR_OPTIONS03"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OPTIONS04 = PREFIX + "PLI_LOCALPREPROCESSOR_OPTIONS04"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OPTIONS05 = PREFIX + "PLI_LOCALPREPROCESSOR_OPTIONS05"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OPTIONS06 = PREFIX + "PLI_LOCALPREPROCESSOR_OPTIONS06"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OPTIONS07 = PREFIX + "PLI_LOCALPREPROCESSOR_OPTIONS07"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OPTIONS08 = PREFIX + "PLI_LOCALPREPROCESSOR_OPTIONS08"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OPTIONS09 = PREFIX + "PLI_LOCALPREPROCESSOR_OPTIONS09"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OPTIONS10 = PREFIX + "PLI_LOCALPREPROCESSOR_OPTIONS10"; //$NON-NLS-1$
	
	/**
	 * PL/I output file name keys, with the two-digit suffix directly after FILE_NAME.
	 */
	public static final String PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME02 = PREFIX + "PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME02"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME03 = PREFIX + "PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME03"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME04 = PREFIX + "PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME04"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME05 = PREFIX + "PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME05"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME06 = PREFIX + "PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME06"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME07 = PREFIX + "PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME07"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME08 = PREFIX + "PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME08"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME09 = PREFIX + "PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME09"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME10 = PREFIX + "PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME10"; //$NON-NLS-1$
	
	/**
	 * PL/I error-feedback keys for slots 02 to 10, spelled ERRFDBK.
	 */
	public static final String PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK02 = PREFIX + "PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK02"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK03 = PREFIX + "PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK03"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK04 = PREFIX + "PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK04"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK05 = PREFIX + "PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK05"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK06 = PREFIX + "PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK06"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK07 = PREFIX + "PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK07"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK08 = PREFIX + "PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK08"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK09 = PREFIX + "PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK09"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK10 = PREFIX + "PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK10"; //$NON-NLS-1$
	
	/**
	 * PL/I XML location keys for slots 02 to 10.
	 */
	public static final String PLI_LOCALPREPROCESSOR_XML_LOCATION02 = PREFIX + "PLI_LOCALPREPROCESSOR_XML_LOCATION02"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_XML_LOCATION03 = PREFIX + "PLI_LOCALPREPROCESSOR_XML_LOCATION03"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_XML_LOCATION04 = PREFIX + "PLI_LOCALPREPROCESSOR_XML_LOCATION04"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_XML_LOCATION05 = PREFIX + "PLI_LOCALPREPROCESSOR_XML_LOCATION05"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_XML_LOCATION06 = PREFIX + "PLI_LOCALPREPROCESSOR_XML_LOCATION06"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_XML_LOCATION07 = PREFIX + "PLI_LOCALPREPROCESSOR_XML_LOCATION07"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_XML_LOCATION08 = PREFIX + "PLI_LOCALPREPROCESSOR_XML_LOCATION08"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_XML_LOCATION09 = PREFIX + "PLI_LOCALPREPROCESSOR_XML_LOCATION09"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_XML_LOCATION10 = PREFIX + "PLI_LOCALPREPROCESSOR_XML_LOCATION10"; //$NON-NLS-1$
	
	/**
	 * PL/I environment variable keys for slots 02 to 10.
	 */
	public static final String PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES02 = PREFIX + "PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES02"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES03 = PREFIX + "PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES03"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES04 = PREFIX + "PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES04"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES05 = PREFIX + "PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES05"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES06 = PREFIX + "PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES06"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES07 = PREFIX + "PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES07"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES08 = PREFIX + "PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES08"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES09 = PREFIX + "PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES09"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES10 = PREFIX + "PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES10"; //$NON-NLS-1$
	
	/**
	 * PL/I active-flag keys, one per slot from 02 to 10.
	 */
	public static final String PLI_LOCALPREPROCESSOR_IS_ACTIVE02 = PREFIX + "PLI_LOCALPREPROCESSOR_IS_ACTIVE02"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_IS_ACTIVE03 = PREFIX + "PLI_LOCALPREPROCESSOR_IS_ACTIVE03"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_IS_ACTIVE04 = PREFIX + "PLI_LOCALPREPROCESSOR_IS_ACTIVE04"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_IS_ACTIVE05 = PREFIX + "PLI_LOCALPREPROCESSOR_IS_ACTIVE05"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_IS_ACTIVE06 = PREFIX + "PLI_LOCALPREPROCESSOR_IS_ACTIVE06"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_IS_ACTIVE07 = PREFIX + "PLI_LOCALPREPROCESSOR_IS_ACTIVE07"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_IS_ACTIVE08 = PREFIX + "PLI_LOCALPREPROCESSOR_IS_ACTIVE08"; //$NON-NLS-1$
	public static final String PLI_LOCALPREPROCESSOR_IS_ACTIVE09 = PREFIX + "PLI_LOCALPREPROCESSOR_IS_ACTIVE09"; //$NON-NLS-1$
	/**
	 * Last numbered PL/I slot key; as for COBOL, the suffixes stop at 10.
	 */
	public static final String PLI_LOCALPREPROCESSOR_IS_ACTIVE10 = PREFIX + "PLI_LOCALPREPROCESSOR_IS_ACTIVE10"; //$NON-NLS-1$
	
	/**
	 * Marks whether a build was invoked from a project build (i.e. the project builder or build all)
	 */
	public static final String INVOKED_FROM_PROJECTBUILD = PREFIX+"INVOKED_FROM_PROJECTBUILD"; //$NON-NLS-1$
	
	/**
	 * Member name of the load module
	 */
	public static final String LOADMODULE_MEMBERNAME = PREFIX+"LOADMODULE_MEMBERNAME"; //$NON-NLS-1$
	
	///////////////////////////////////////
	/////         ZUNIT PROPERTIES
	/////////////////////////////////////// 
	
	// COBOL
	public static final String PROGRAM_LOOKUP_PATH_COBOL = "PROGRAM_LOOKUP_PATH_COBOL"; //$NON-NLS-1$
	/**
	 * These lookup keys are bare underscored strings, with neither PREFIX nor dots, and put the
	 * language last, as in "PROGRAM_LOOKUP_PATH_COBOL". The remote keys add REMOTE_ in front, and
	 * the system key differs from the path key only in SYSTEM replacing PATH.
	 */
	public static final String REMOTE_PROGRAM_LOOKUP_PATH_COBOL = "REMOTE_PROGRAM_LOOKUP_PATH_COBOL"; //$NON-NLS-1$
	/**
	 * Same text as the remote path key except SYSTEM in place of PATH; the two are separate
	 * properties.
	 */
	public static final String REMOTE_PROGRAM_LOOKUP_SYSTEM_COBOL = "REMOTE_PROGRAM_LOOKUP_SYSTEM_COBOL"; //$NON-NLS-1$
	
	// PL/I
	public static final String PROGRAM_LOOKUP_PATH_PLI = "PROGRAM_LOOKUP_PATH_PLI";
	/**
	 * PL/I lookup keys, identical to the three COBOL ones except for the trailing PLI.
	 */
	public static final String REMOTE_PROGRAM_LOOKUP_PATH_PLI = "REMOTE_PROGRAM_LOOKUP_PATH_PLI";
	/**
	 * Remote system lookup key for PL/I, "REMOTE_PROGRAM_LOOKUP_SYSTEM_PLI".
	 */
	public static final String REMOTE_PROGRAM_LOOKUP_SYSTEM_PLI = "REMOTE_PROGRAM_LOOKUP_SYSTEM_PLI";
	
	// the name of the z/OS procedure that contains the JCL for running zUnit jobs on the mainframe
	public static final String ZUNIT_PROCEDURE_NAME = "ZUNIT_PROCEDURE_NAME"; //$NON-NLS-1$
	
	// a storage location for zUnit job step information
	public static final String ZUNIT_JOB_STEPS = "ZUNIT_JOB_STEPS"; //$NON-NLS-1$
	
	// boolean flag for whether to continue running a test case on fail
	public static final String ZUNIT_CONTINUE_ON_TEST_FAIL = "ZUNIT_CONTINUE_ON_TEST_FAIL"; //$NON-NLS-1$
	
	// boolean flag for whether to continue running a test case on error
	public static final String ZUNIT_CONTINUE_ON_TEST_ERROR = "ZUNIT_CONTINUE_ON_TEST_ERROR"; //$NON-NLS-1$
	
	// boolean flag for whether to continue to run multiple test cases for a given mainframe program test on fail
	public static final String ZUNIT_CONTINUE_ON_TEST_CASE_FAIL = "ZUNIT_CONTINUE_ON_TEST_CASE_FAIL"; //$NON-NLS-1$
	
	// boolean flag for whether to continue to run multiple test cases for a given mainframe program test on error
	public static final String ZUNIT_CONTINUE_ON_TEST_CASE_ERROR = "ZUNIT_CONTINUE_ON_TEST_CASE_ERROR"; //$NON-NLS-1$
	
	// the name of the target container where the zUnit runner configuration file should reside on the remote system
	public static final String ZUNIT_RUNNER_CONFIG_TARGET_CONTAINER = "ZUNIT_RUNNER_CONFIG_TARGET_CONTAINER"; //$NON-NLS-1$
	
	// the name of the target container where the zUnit runner result file should reside on the remote system
	public static final String ZUNIT_RUNNER_RESULT_TARGET_CONTAINER = "ZUNIT_RUNNER_RESULT_TARGET_CONTAINER"; //$NON-NLS-1$
	
	// boolean flag for whether the zUnit runner should produce its own trace output on the remote system
	public static final String ZUNIT_ENABLE_RUNNER_TRACE = "ZUNIT_ENABLE_RUNNER_TRACE"; //$NON-NLS-1$
	
	// additional JCL to add to the JCL that is used to run zUnit jobs on the mainframe
	public static final String ZUNIT_ADDITIONAL_JCL = "ZUNIT_ADDITIONAL_JCL"; //$NON-NLS-1$
	
	// user defined variables for zUnit jobs on the host
	public static final String ZUNIT_HOST_USER_VARIABLES = "ZUNIT_HOST_USER_VARIABLES"; //$NON-NLS-1$
	
	// global variables for zUnit jobs on the host
	public static final String ZUNIT_HOST_GLOBAL_VARIABLES = "ZUNIT_HOST_GLOBAL_VARIABLES"; //$NON-NLS-1$
	
}
