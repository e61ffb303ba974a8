/*
 * Defines string keys under which compile, link, JCL, runtime, editor and test settings are
 * grouped and stored, plus a few default values, language labels and identifiers kept alongside
 * them. All fields are declared in an interface, so each is implicitly public, static and final,
 * and a class can reach them by qualified name or by implementing the interface. Each is a String
 * set from a literal, which makes it a compile-time constant that the Java compiler copies into
 * every class that reads it, so a changed value only reaches a reader once that reader is
 * recompiled. Most setting keys hold text equal to their own constant name, but several do not,
 * and it is the string value, not the Java name, that identifies a setting.
 */
package com.ibm.ftt.properties;

/*
 * This interface keeps all the PROPERTY_GROUP constants in one place
 */
public interface IPropertyGroupConstants {
	
	/**
	 * Holds a legal notice as one long literal; no other member of this interface refers to it,
	 * and as a compile-time constant it is copied into any class that reads it.
	 */
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2008, 2025 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$
	
	// Program Build Settings
	public final static String COBOL_SETTINGS = "COBOL_SETTINGS"; //$NON-NLS-1$
	/**
	 * The constants from COBOL_SETTINGS to FILEMANAGER_SETTINGS, except the two bundle
	 * identifiers, name whole groups of settings, while the constants further down name single
	 * settings within them; each group key's text equals its constant name, so renaming the Java
	 * constant alone does not change the key it stands for.
	 */
	public final static String PLI_SETTINGS = "PLI_SETTINGS"; //$NON-NLS-1$ 
	public final static String HLASM_SETTINGS = "HLASM_SETTINGS"; //$NON-NLS-1$
	public final static String REXX_SETTINGS = "REXX_SETTINGS"; //$NON-NLS-1$
	/**
	 * JCL_OPTIONS ends in _OPTIONS rather than _SETTINGS, as LINK_OPTIONS and RUNTIME_OPTIONS do;
	 * the exact text, suffix included, is the key.
	 */
	public final static String JCL_OPTIONS = "JCL_OPTIONS"; //$NON-NLS-1$	
	public final static String LINK_OPTIONS = "LINK_OPTIONS"; //$NON-NLS-1$
	public final static String BMS_SETTINGS = "BMS_SETTINGS"; //$NON-NLS-1$
	public final static String ASSEMBLER_SETTINGS = "ASSEMBLER_SETTINGS"; //$NON-NLS-1$
	public final static String RUNTIME_OPTIONS = "RUNTIME_OPTIONS"; //$NON-NLS-1$
	public final static String C_CPP_SETTINGS = "C_CPP_SETTINGS"; //$NON-NLS-1$
	public final static String MFS_SETTINGS = "MFS_SETTINGS"; //$NON-NLS-1$	
	public final static String ZUNIT_SETTINGS = "ZUNIT_SETTINGS"; //$NON-NLS-1$
    /**
     * ZUNIT_BUNDLE and ZOT_BUNDLE hold dotted, package-style identifiers rather than group keys,
     * so unlike their neighbours their text does not equal their constant names, and they are a
     * different kind of value from the keys around them.
     */
    public final static String ZUNIT_BUNDLE = "com.ibm.etools.zunit.ui"; //$NON-NLS-1$
	public final static String ZOT_BUNDLE = "com.ibm.techpre.zunit.ui"; //$NON-NLS-1$
	public final static String FILEMANAGER_SETTINGS = "FILEMANAGER_SETTINGS"; //$NON-NLS-1$

	
	//Compile property group constants
	public final static String MAIN_PROGRAM_SELECTED = "MAIN_PROGRAM_SELECTED"; //$NON-NLS-1$
	public final static String MAIN_PROGRAM_NAME = "MAIN_PROGRAM_NAME"; //$NON-NLS-1$
	
	/**
	 * Keys prefixed LOCAL_ and keys prefixed HOST_ or REMOTE_ are different strings, so a value
	 * stored under the local key is never found through the host-side one; LOCAL_SYSLIB,
	 * HOST_SYSLIB and COMPILE_SYSLIB, for example, are three separate entries.
	 */
	public final static String LOCAL_CICS_PREPROCESSOR = "LOCAL_CICS_PREPROCESSOR"; //$NON-NLS-1$
	public final static String LOCAL_CICS_PREPROCESSOR_OPTIONS = "LOCAL_CICS_PREPROCESSOR_OPTIONS"; //$NON-NLS-1$
	public final static String LOCAL_COMPILE_OPTIONS = "LOCAL_COMPILE_OPTIONS"; //$NON-NLS-1$
	public final static String LOCAL_SYSLIB = "LOCAL_SYSLIB"; //$NON-NLS-1$
	public final static String LOCAL_DB2_COPROCESSOR = "LOCAL_DB2_COPROCESSOR"; //$NON-NLS-1$
	public final static String LOCAL_DB2_CONNECTION = "LOCAL_DB2_CONNECTION"; //$NON-NLS-1$
	public final static String LOCAL_DB2_COPROCESSOR_OPTIONS = "LOCAL_DB2_COPROCESSOR_OPTIONS"; //$NON-NLS-1$
	public final static String LOCAL_ENVIRONMENT_VARIABLES = "LOCAL_ENVIRONMENT_VARIABLES"; //$NON-NLS-1$
	/**
	 * REMOTE_ENVIRONMENT_VARIABLES sits among the LOCAL_ keys, yet its text differs from both
	 * LOCAL_ENVIRONMENT_VARIABLES and LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES, so each of the
	 * three names its own entry.
	 */
	public final static String REMOTE_ENVIRONMENT_VARIABLES = "REMOTE_ENVIRONMENT_VARIABLES"; //$NON-NLS-1$
	
	/**
	 * In the run from here to HOST_SYSLIB, three steps each get their own procedure-name and
	 * job-steps pair, prefixed COMPILE_, CICS_TRANSLATOR_ and HOST_DB2_, so editing one step's
	 * pair never alters another's.
	 */
	public final static String COMPILE_JCL_PROCEDURE_NAME = "COMPILE_JCL_PROCEDURE_NAME"; //$NON-NLS-1$
	public final static String COMPILE_JOB_STEPS = "COMPILE_JOB_STEPS"; //$NON-NLS-1$
	public final static String HOST_COMPILE_OPTIONS = "HOST_COMPILE_OPTIONS"; //$NON-NLS-1$
	/**
	 * HOST_COMPILE_OPTIONS_APPEND is its own key; its text only adds a suffix to
	 * HOST_COMPILE_OPTIONS, so any lookup by prefix instead of by whole key would match both.
	 */
	public final static String HOST_COMPILE_OPTIONS_APPEND = "HOST_COMPILE_OPTIONS_APPEND"; //$NON-NLS-1$
	public final static String LISTING_DATASET = "LISTING_DATASET"; //$NON-NLS-1$
	public final static String OBJECT_DATASET = "OBJECT_DATASET"; //$NON-NLS-1$
	/**
	 * COMPILE_ERROR_FEEDBACK_ENABLED and ERROR_FEEDBACK_FILE_PREFIX are mirrored by
	 * ADDED_STEP_ERROR_FEEDBACK and ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX below, giving the main
	 * compile step and an added step separate keys for the same two settings.
	 */
	public final static String COMPILE_ERROR_FEEDBACK_ENABLED = "COMPILE_ERROR_FEEDBACK_ENABLED"; //$NON-NLS-1$
	public final static String ERROR_FEEDBACK_FILE_PREFIX = "ERROR_FEEDBACK_FILE_PREFIX"; //$NON-NLS-1$
	public final static String COMPILE_ADDITIONAL_JCL = "COMPILE_ADDITIONAL_JCL"; //$NON-NLS-1$
	public final static String COMPILE_SYSDEBUG_DATASET = "COMPILE_SYSDEBUG_DATASET"; //$NON-NLS-1$
	/**
	 * HOST_USE_CICS, HOST_USE_DB2 and HOST_USE_IMS share one layout: a HOST_USE_ key followed by
	 * keys for that choice's own settings, such as HOST_CICS_LEVEL or HOST_IMS_LIBRARY.
	 */
	public final static String HOST_USE_CICS = "HOST_USE_CICS"; //$NON-NLS-1$
	public final static String HOST_CICS_LEVEL = "HOST_CICS_LEVEL"; //$NON-NLS-1$
	public final static String HOST_CICS_SEPTRANSLATOR = "HOST_CICS_SEPTRANSLATOR"; //$NON-NLS-1$
	public final static String CICS_TRANSLATOR_JCL_PROCEDURE_NAME = "CICS_TRANSLATOR_JCL_PROCEDURE_NAME"; //$NON-NLS-1$
	public final static String CICS_TRANSLATOR_JOB_STEPS = "CICS_TRANSLATOR_JOB_STEPS"; //$NON-NLS-1$
	public final static String HOST_CICS_OPTIONS = "HOST_CICS_OPTIONS"; //$NON-NLS-1$
	public final static String HOST_CICS_SYSLIB = "HOST_CICS_SYSLIB"; //$NON-NLS-1$
	public final static String HOST_USE_DB2 = "HOST_USE_DB2"; //$NON-NLS-1$
	/**
	 * The text of HOST_USE_DB2_ROUTINE_DEVELOPMENT_SUBSYSTEM_ID begins with
	 * HOST_USE_DB2_ROUTINE_DEVELOPMENT, which begins with HOST_USE_DB2, so a prefix match on the
	 * shortest of the three would pick up all three keys.
	 */
	public final static String HOST_USE_DB2_ROUTINE_DEVELOPMENT = "HOST_USE_DB2_ROUTINE_DEVELOPMENT"; //$NON-NLS-1$
	public final static String HOST_USE_DB2_ROUTINE_DEVELOPMENT_SUBSYSTEM_ID = "HOST_USE_DB2_ROUTINE_DEVELOPMENT_SUBSYSTEM_ID"; //$NON-NLS-1$
	public final static String HOST_DB2_PREPROCESSOR = "HOST_DB2_PREPROCESSOR"; //$NON-NLS-1$
	public final static String HOST_DB2_JCL_PROCEDURE_NAME = "HOST_DB2_JCL_PROCEDURE_NAME"; //$NON-NLS-1$
	public final static String HOST_DB2_JOB_STEPS = "HOST_DB2_JOB_STEPS"; //$NON-NLS-1$
	public final static String HOST_DB2_OPTIONS = "HOST_DB2_OPTIONS"; //$NON-NLS-1$
	public final static String HOST_DB2_SYSLIB = "HOST_DB2_SYSLIB"; //$NON-NLS-1$
	public final static String HOST_DB2_DBRMLOCATION = "HOST_DB2_DBRMLOCATION"; //$NON-NLS-1$
	public final static String HOST_DB2_SYSTSIN = "HOST_DB2_SYSTSIN"; //$NON-NLS-1$
	public final static String HOST_USE_IMS = "HOST_USE_IMS"; //$NON-NLS-1$
	public final static String HOST_IMS_LIBRARY = "HOST_IMS_LIBRARY"; //$NON-NLS-1$
	/**
	 * HOST_USER_VARIABLES and HOST_GLOBAL_VARIABLES have counterparts CPP_HOST_USER_VARIABLES,
	 * CPP_HOST_GLOBAL_VARIABLES, ZUNIT_HOST_USER_VARIABLES and ZUNIT_HOST_GLOBAL_VARIABLES with
	 * different text, so each group keeps its variables under its own keys.
	 */
	public final static String HOST_USER_VARIABLES = "HOST_USER_VARIABLES"; //$NON-NLS-1$
	public final static String HOST_GLOBAL_VARIABLES = "HOST_GLOBAL_VARIABLES"; //$NON-NLS-1$
	public final static String ADDED_STEP_ADDITIONAL_JCL = "ADDED_STEP_ADDITIONAL_JCL"; //$NON-NLS-1$
	public final static String ADDED_STEP_OPTIONS = "ADDED_STEP_OPTIONS"; //$NON-NLS-1$
	public final static String ADDED_STEP_ERROR_FEEDBACK = "ADDED_STEP_ERROR_FEEDBACK"; //$NON-NLS-1$
	public final static String ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX = "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX"; //$NON-NLS-1$
	public final static String HOST_SYSLIB = "HOST_SYSLIB"; //$NON-NLS-1$
    /**
     * The unsuffixed LOCAL_PREPROCESSOR_ keys from here through LOCAL_PREPROCESSOR_IS_ACTIVE form
     * the first preprocessor slot; slots two to ten reuse the same text plus a two-digit suffix
     * from 02 to 10, and no key ends in 01. Example: the third slot's name is stored under
     * "LOCAL_PREPROCESSOR_NAME03", so a key built from a slot number must pad 3 to "03" and must
     * drop the suffix entirely for slot one.
     */
    public final static String LOCAL_PREPROCESSOR_DESCRIPTION = "LOCAL_PREPROCESSOR_DESCRIPTION"; //$NON-NLS-1$
    public final static String LOCAL_PREPROCESSOR_NAME = "LOCAL_PREPROCESSOR_NAME"; //$NON-NLS-1$
    public final static String LOCAL_PREPROCESSOR_OPTIONS = "LOCAL_PREPROCESSOR_OPTIONS"; //$NON-NLS-1$
    public final static String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME"; //$NON-NLS-1$
    public final static String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK"; //$NON-NLS-1$
    public final static String LOCAL_PREPROCESSOR_XML_LOCATION = "LOCAL_PREPROCESSOR_XML_LOCATION"; //$NON-NLS-1$
    public final static String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_IS_ACTIVE = "LOCAL_PREPROCESSOR_IS_ACTIVE"; //$NON-NLS-1$
	/**
	 * LOCAL_PREPROCESSOR_NUMBER_OF_PPS is one key with no slot suffix. Each of the eight per-slot
	 * fields (DESCRIPTION, NAME, OPTIONS, OUTPUT_FILE_NAME, SUPPORT_ERRFDBK, XML_LOCATION,
	 * ENVIRONMENT_VARIABLES, IS_ACTIVE) has exactly ten keys, the base one and 02 to 10, so these
	 * constants address at most ten slots.
	 */
	public final static String LOCAL_PREPROCESSOR_NUMBER_OF_PPS = "LOCAL_PREPROCESSOR_NUMBER_OF_PPS"; //$NON-NLS-1$
	/**
	 * The suffixed keys are ordered by field, not by slot: all DESCRIPTION keys 02 to 10 come
	 * first, then all NAME keys, and so on, so one slot's keys, for example slot 7, are spread
	 * over eight blocks as DESCRIPTION07, NAME07, OPTIONS07 and the rest. A slot 11 would need a
	 * new key ending 11 in every one of the eight blocks.
	 */
	public final static String LOCAL_PREPROCESSOR_DESCRIPTION02 = "LOCAL_PREPROCESSOR_DESCRIPTION02"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_DESCRIPTION03 = "LOCAL_PREPROCESSOR_DESCRIPTION03"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_DESCRIPTION04 = "LOCAL_PREPROCESSOR_DESCRIPTION04"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_DESCRIPTION05 = "LOCAL_PREPROCESSOR_DESCRIPTION05"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_DESCRIPTION06 = "LOCAL_PREPROCESSOR_DESCRIPTION06"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_DESCRIPTION07 = "LOCAL_PREPROCESSOR_DESCRIPTION07"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_DESCRIPTION08 = "LOCAL_PREPROCESSOR_DESCRIPTION08"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_DESCRIPTION09 = "LOCAL_PREPROCESSOR_DESCRIPTION09"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_DESCRIPTION10 = "LOCAL_PREPROCESSOR_DESCRIPTION10"; //$NON-NLS-1$
	/**
	 * Slot names for slots 02 to 10; slot one's name sits under the unsuffixed
	 * LOCAL_PREPROCESSOR_NAME, not under a NAME01 key.
	 */
	public final static String LOCAL_PREPROCESSOR_NAME02 = "LOCAL_PREPROCESSOR_NAME02"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_NAME03 = "LOCAL_PREPROCESSOR_NAME03"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_NAME04 = "LOCAL_PREPROCESSOR_NAME04"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_NAME05 = "LOCAL_PREPROCESSOR_NAME05"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_NAME06 = "LOCAL_PREPROCESSOR_NAME06"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_NAME07 = "LOCAL_PREPROCESSOR_NAME07"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_NAME08 = "LOCAL_PREPROCESSOR_NAME08"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_NAME09 = "LOCAL_PREPROCESSOR_NAME09"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_NAME10 = "LOCAL_PREPROCESSOR_NAME10"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OPTIONS02 = "LOCAL_PREPROCESSOR_OPTIONS02"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OPTIONS03 = "LOCAL_PREPROCESSOR_OPTIONS03"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OPTIONS04 = "LOCAL_PREPROCESSOR_OPTIONS04"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OPTIONS05 = "LOCAL_PREPROCESSOR_OPTIONS05"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OPTIONS06 = "LOCAL_PREPROCESSOR_OPTIONS06"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OPTIONS07 = "LOCAL_PREPROCESSOR_OPTIONS07"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OPTIONS08 = "LOCAL_PREPROCESSOR_OPTIONS08"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OPTIONS09 = "LOCAL_PREPROCESSOR_OPTIONS09"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OPTIONS10 = "LOCAL_PREPROCESSOR_OPTIONS10"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME02 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME02"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME03 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME03"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME04 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME04"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME05 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME05"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME06 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME06"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME07 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME07"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME08 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME08"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME09 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME09"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME10 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME10"; //$NON-NLS-1$
	/**
	 * These keys keep the shortened "ERRFDBK" of their base key; a spelled-out form would be a
	 * different string and would not find the same entries.
	 */
	public final static String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK02 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK02"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK03 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK03"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK04 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK04"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK05 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK05"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK06 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK06"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK07 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK07"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK08 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK08"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK09 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK09"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK10 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK10"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_XML_LOCATION02 = "LOCAL_PREPROCESSOR_XML_LOCATION02"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_XML_LOCATION03 = "LOCAL_PREPROCESSOR_XML_LOCATION03"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_XML_LOCATION04 = "LOCAL_PREPROCESSOR_XML_LOCATION04"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_XML_LOCATION05 = "LOCAL_PREPROCESSOR_XML_LOCATION05"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_XML_LOCATION06 = "LOCAL_PREPROCESSOR_XML_LOCATION06"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_XML_LOCATION07 = "LOCAL_PREPROCESSOR_XML_LOCATION07"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_XML_LOCATION08 = "LOCAL_PREPROCESSOR_XML_LOCATION08"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_XML_LOCATION09 = "LOCAL_PREPROCESSOR_XML_LOCATION09"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_XML_LOCATION10 = "LOCAL_PREPROCESSOR_XML_LOCATION10"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES02 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES02"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES03 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES03"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES04 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES04"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES05 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES05"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES06 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES06"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES07 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES07"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES08 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES08"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES09 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES09"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES10 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES10"; //$NON-NLS-1$
	/**
	 * Each slot has its own IS_ACTIVE entry; the unsuffixed LOCAL_PREPROCESSOR_IS_ACTIVE belongs
	 * to slot one alone and is not a shared setting for all ten slots.
	 */
	public final static String LOCAL_PREPROCESSOR_IS_ACTIVE02 = "LOCAL_PREPROCESSOR_IS_ACTIVE02"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_IS_ACTIVE03 = "LOCAL_PREPROCESSOR_IS_ACTIVE03"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_IS_ACTIVE04 = "LOCAL_PREPROCESSOR_IS_ACTIVE04"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_IS_ACTIVE05 = "LOCAL_PREPROCESSOR_IS_ACTIVE05"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_IS_ACTIVE06 = "LOCAL_PREPROCESSOR_IS_ACTIVE06"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_IS_ACTIVE07 = "LOCAL_PREPROCESSOR_IS_ACTIVE07"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_IS_ACTIVE08 = "LOCAL_PREPROCESSOR_IS_ACTIVE08"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_IS_ACTIVE09 = "LOCAL_PREPROCESSOR_IS_ACTIVE09"; //$NON-NLS-1$
	public final static String LOCAL_PREPROCESSOR_IS_ACTIVE10 = "LOCAL_PREPROCESSOR_IS_ACTIVE10"; //$NON-NLS-1$
	
	/**
	 * The text of this key contains the mixed-case segment "LOCAl", exactly as the constant name
	 * does; keys match as exact strings, so the letter case must stay as written for entries
	 * stored under it to be found.
	 */
	public final static String USE_REMOTE_PREPROCESSORS_FOR_LOCAl_TO_REMOTE_INTEGRATION = "USE_REMOTE_PREPROCESSORS_FOR_LOCAl_TO_REMOTE_INTEGRATION"; //$NON-NLS-1$
	/**
	 * The REMOTE_PREPROCESSOR_ keys are distinct from the PREPROCESSOR_ keys further down, even
	 * where they cover similar-sounding settings; REMOTE_PREPROCESSOR_HLQ and
	 * PREPROCESSOR_HIGH_LEVEL_QUALIFIER, or REMOTE_PREPROCESSOR_PARAMETERS and
	 * PREPROCESSOR_PARAMETERS, are two separate entries each.
	 */
	public final static String REMOTE_PREPROCESSOR_REXX_PATH = "REMOTE_PREPROCESSOR_REXX_PATH"; //$NON-NLS-1$
	public final static String REMOTE_PREPROCESSOR_HLQ = "REMOTE_PREPROCESSOR_HLQ"; //$NON-NLS-1$
	public final static String REMOTE_PREPROCESSOR_INPUT_LOCATION = "REMOTE_PREPROCESSOR_INPUT_LOCATION"; //$NON-NLS-1$
	public final static String REMOTE_PREPROCESSOR_OUTPUT = "REMOTE_PREPROCESSOR_OUTPUT"; //$NON-NLS-1$
	public final static String REMOTE_PREPROCESSOR_PARAMETERS = "REMOTE_PREPROCESSOR_PARAMETERS"; //$NON-NLS-1$
	public final static String REMOTE_PREPROCESSOR_CONNECTION_NAME = "REMOTE_PREPROCESSOR_CONNECTION_NAME";
	
	//Link Edit constants
	public final static String JCL_PROCEDURE_NAME = "JCL_PROCEDURE_NAME"; //$NON-NLS-1$
	/**
	 * JCL_PROCEDURE_NAME, just above, is the link-edit procedure key; it is not a shared value for
	 * the other groups, which have their own keys such as COMPILE_JCL_PROCEDURE_NAME,
	 * ASSEMBLER_JCL_PROCEDURE_NAME and ZUNIT_PROCEDURE_NAME. Its text is also the ending of
	 * several of those longer keys, so a suffix match on it would catch them too.
	 */
	public final static String HOST_LINK_OPTIONS = "HOST_LINK_OPTIONS"; //$NON-NLS-1$
	public final static String LIBRARIES = "LIBRARIES"; //$NON-NLS-1$
	public final static String USER_SPECIFIED_INSTRUCTIONS_ENABLED = "USER_SPECIFIED_INSTRUCTIONS_ENABLED"; //$NON-NLS-1$
	public final static String USER_SPECIFIED_INSTRUCTIONS = "USER_SPECIFIED_INSTRUCTIONS"; //$NON-NLS-1$
	public final static String ENTRY_NAME = "ENTRY_NAME"; //$NON-NLS-1$
	public final static String LOAD_MODULE = "LOAD_MODULE"; //$NON-NLS-1$
	/**
	 * APPEND_LOCATION_VALUE and APPEND_CHECKBOX are stored as two keys, as are
	 * USER_SPECIFIED_INSTRUCTIONS_ENABLED and USER_SPECIFIED_INSTRUCTIONS, so each setting's
	 * on/off state and its text are kept apart.
	 */
	public final static String APPEND_LOCATION_VALUE = "APPEND_LOCATION_VALUE"; //$NON-NLS-1$
	public final static String APPEND_CHECKBOX = "APPEND_CHECKBOX"; //$NON-NLS-1$
	/**
	 * ADDITIONAL_JCL is the link-edit key; extra JCL for compiling sits under
	 * COMPILE_ADDITIONAL_JCL, and the C, C/C++ and ZUNIT groups have keys of their own, two of
	 * them, C_COMPILE_ADDITIONALJCL and CPP_COMPILE_ADDITIONALJCL, written without an underscore
	 * before JCL.
	 */
	public final static String ADDITIONAL_JCL = "ADDITIONAL_JCL"; //$NON-NLS-1$
	public final static String LOCAL_LINK_OPTIONS = "LOCAL_LINK_OPTIONS"; //$NON-NLS-1$
	/**
	 * LOCAL_CREATE_DLL and LOCAL_CREATE_EXE are two independent keys; these constants set up no
	 * relation between the values stored under them.
	 */
	public final static String LOCAL_CREATE_DLL = "LOCAL_CREATE_DLL"; //$NON-NLS-1$
	public final static String LOCAL_CREATE_EXE = "LOCAL_CREATE_EXE"; //$NON-NLS-1$
	public final static String LOCAL_LIBRARY_OPTIONS = "LOCAL_LIBRARY_OPTIONS"; //$NON-NLS-1$
	
		
	// JCL
	public final static String JOBCARD = "JOBCARD"; //$NON-NLS-1$
	/**
	 * JCL_PROCEDURE_DATASETS names its own entry and is a different string from every key ending
	 * in PROCEDURE_NAME, though the texts share words.
	 */
	public final static String GENERATED_JCL_DATASET = "GENERATED_JCL_DATASET"; //$NON-NLS-1$
	public final static String JCL_PROCEDURE_DATASETS = "JCL_PROCEDURE_DATASETS"; //$NON-NLS-1$
	
	/**
	 * USE_LOCAL_PREPROCESSORS, USE_REMOTE_PREPROCESSORS and USE_EXTENSION_PREPROCESSOR are three
	 * separate keys, so the constants alone do not make the three choices exclusive.
	 * USE_REMOTE_PREPROCESSORS is also the start of
	 * USE_REMOTE_PREPROCESSORS_FOR_LOCAl_TO_REMOTE_INTEGRATION, so a prefix match would return
	 * both.
	 */
	public final static String USE_LOCAL_PREPROCESSORS = "USE_LOCAL_PREPROCESSORS"; //$NON-NLS-1$
	public final static String USE_REMOTE_PREPROCESSORS = "USE_REMOTE_PREPROCESSORS"; //$NON-NLS-1$
	public final static String USE_EXTENSION_PREPROCESSOR = "USE_EXTENSION_PREPROCESSOR"; //$NON-NLS-1$
	public final static String SCRIPT_INVOKING_PREPROCESSOR = "SCRIPT_INVOKING_PREPROCESSOR"; //$NON-NLS-1$
	public final static String PREPROCESSOR_OUTPUT_LOCATION = "PREPROCESSOR_OUTPUT_LOCATION"; //$NON-NLS-1$
	public final static String PREPROCESSOR_PARAMETERS = "PREPROCESSOR_PARAMETERS"; //$NON-NLS-1$
	public final static String PREPROCESSOR_HIGH_LEVEL_QUALIFIER = "PREPROCESSOR_HIGH_LEVEL_QUALIFIER"; //$NON-NLS-1$
	/**
	 * EXTENSION_PREPROCESSOR_ID matches USE_EXTENSION_PREPROCESSOR by name only; nothing in this
	 * interface links the two values.
	 */
	public final static String EXTENSION_PREPROCESSOR_ID = "EXTENSION_PREPROCESSOR_ID"; //$NON-NLS-1$
	
	//HLASM Settings
	public final static String ASSEMBLE_MAINMODULE = "ASSEMBLE_MAINMODULE"; //$NON-NLS-1$
	/**
	 * The HLASM keys come in pairs by name: MAP_ASSEMBLE_STEP with MAP_OBJECT, DSECT_ASSEMBLE_STEP
	 * with DSECT_COPYLIB, and the remote or local library keys in the lines below.
	 */
	public final static String MAP_ASSEMBLE_STEP = "MAP_ASSEMBLE_STEP"; //$NON-NLS-1$
	public final static String MAP_OBJECT = "MAP_OBJECT"; //$NON-NLS-1$
	public final static String DSECT_ASSEMBLE_STEP = "DSECT_ASSEMBLE_STEP"; //$NON-NLS-1$
	public final static String DSECT_COPYLIB = "DSECT_COPYLIB"; //$NON-NLS-1$
	public final static String ASSEMBLER_JCL_PROCEDURE_NAME = "ASSEMBLER_JCL_PROCEDURE_NAME"; //$NON-NLS-1$
	public final static String ASSEMBLER_JOB_STEPS = "ASSEMBLER_JOB_STEPS"; //$NON-NLS-1$
	public final static String HOST_ASSEMBLER_OPTIONS = "HOST_ASSEMBLER_OPTIONS"; //$NON-NLS-1$
	/**
	 * The Java names MACRO_LIBRARIES and LOCAL_MACRO_LIBRARIES are shorter than their text, which
	 * starts with "ASSEMBLER_"; code writing a key as a literal must use
	 * "ASSEMBLER_MACRO_LIBRARIES" or "ASSEMBLER_LOCAL_MACRO_LIBRARIES", not the constant name.
	 */
	public final static String MACRO_LIBRARIES = "ASSEMBLER_MACRO_LIBRARIES"; //$NON-NLS-1$
	public final static String LOCAL_MACRO_LIBRARIES = "ASSEMBLER_LOCAL_MACRO_LIBRARIES"; //$NON-NLS-1$
	public final static String HLASM_COPYLIB = "HLASM_COPYLIB"; //$NON-NLS-1$
	public final static String HLASM_LOCAL_COPYLIB = "HLASM_LOCAL_COPYLIB"; //$NON-NLS-1$
	/**
	 * REMOTE_COPY_LIBRARIES_SYSTEM repeats the base key's text with a _SYSTEM suffix, the same
	 * layout used by REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM and REMOTE_INCLUDE_LIBRARIES_SYSTEM in the
	 * MFS group.
	 */
	public final static String REMOTE_COPY_LIBRARIES = "REMOTE_COPY_LIBRARIES"; //$NON-NLS-1$
	public final static String REMOTE_COPY_LIBRARIES_SYSTEM = "REMOTE_COPY_LIBRARIES_SYSTEM"; //$NON-NLS-1$
	

	// Runtime Options
	public final static String RUN_IN_BATCH = "RUN_IN_BATCH"; //$NON-NLS-1$
	public final static String RUN_IN_BATCH_WITH_DEBUG = "RUN_IN_BATCH_WITH_DEBUG"; //$NON-NLS-1$
	public final static String RUN_FOR_CODECOVERAGE = "RUN_FOR_CODECOVERAGE"; //$NON-NLS-1$
	/**
	 * RUN_DEBUG_WITH_INTEGRATED_DEBUGER and RUN_CODECOVERAGE_WITH_INTEGRATED_DEBUGER are spelled
	 * with one G in both name and text, while DEBUG_USE_INTEGRATED_DEBUGGER uses two; each key
	 * must be used with its own spelling.
	 */
	public final static String RUN_DEBUG_WITH_INTEGRATED_DEBUGER = "RUN_DEBUG_WITH_INTEGRATED_DEBUGER"; //$NON-NLS-1$
	public final static String RUN_CODECOVERAGE_WITH_INTEGRATED_DEBUGER = "RUN_CODECOVERAGE_WITH_INTEGRATED_DEBUGER"; //$NON-NLS-1$
	/**
	 * OPTIONS, PROCEDURE_NAME and JOB_STEPS carry no group prefix, and each is the ending of
	 * longer keys such as HOST_COMPILE_OPTIONS, ZUNIT_PROCEDURE_NAME and COMPILE_JOB_STEPS, so
	 * only a whole-string match keeps them apart.
	 */
	public final static String OPTIONS = "OPTIONS"; //$NON-NLS-1$
	public final static String PROCEDURE_NAME = "PROCEDURE_NAME"; //$NON-NLS-1$
	public final static String JOB_STEPS = "JOB_STEPS"; //$NON-NLS-1$
	public final static String PROGRAM_PARAMETERS_ENABLED = "PROGRAM_PARAMETERS_ENABLED"; //$NON-NLS-1$
	/**
	 * RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS and PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS are
	 * two keys for the two orderings; the constants do not make them exclusive, and the first
	 * one's text begins with the group key RUNTIME_OPTIONS.
	 */
	public final static String RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS = "RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS"; //$NON-NLS-1$
	public final static String PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS = "PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS"; //$NON-NLS-1$
	/**
	 * The DEBUG_ keys are distinct from the RUN_ keys above; DEBUG_PROBE_TRACE_FILE extends
	 * DEBUG_PROBE_TRACE, so a prefix match on the shorter key would catch both.
	 */
	public final static String DEBUG_USE_INTEGRATED_DEBUGGER = "DEBUG_USE_INTEGRATED_DEBUGGER"; //$NON-NLS-1$
	public final static String DEBUG_CONNECTION_OPTIONS = "DEBUG_CONNECTION_OPTIONS"; //$NON-NLS-1$
	public final static String DEBUG_TEST_LEVEL = "DEBUG_TEST_LEVEL"; //$NON-NLS-1$	
	public final static String DEBUG_TEST_PROMPT = "DEBUG_TEST_PROMPT"; //$NON-NLS-1$	
	public final static String DEBUG_LE_OPTIONS = "DEBUG_LE_OPTIONS"; //$NON-NLS-1$
	public final static String DEBUG_PROBE_TRACE = "DEBUG_PROBE_TRACE"; //$NON-NLS-1$
	public final static String DEBUG_PROBE_TRACE_FILE = "DEBUG_PROBE_TRACE_FILE"; //$NON-NLS-1$
	public final static String CODE_COVERAGE_OPTIONS = "CODE_COVERAGE_OPTIONS"; //$NON-NLS-1$
	
	//C and C_CPP property group constants
	public final static String CPP_COMPILE_JCL_PROCEDURE_NAME = "CPP_COMPILE_JCL_PROCEDURE_NAME"; //$NON-NLS-1$
	/**
	 * The CPP_ group holds all twelve settings of the C_ group below under CPP_ names, plus three
	 * that group lacks: CPP_HOST_USER_VARIABLES, CPP_HOST_GLOBAL_VARIABLES and CPP_COMPILE_USEC.
	 */
	public final static String CPP_COMPILE_JOB_STEPS = "CPP_COMPILE_JOB_STEPS"; //$NON-NLS-1$
	public final static String CPP_COMPILE_OPTIONS = "CPP_COMPILE_OPTIONS"; //$NON-NLS-1$
	public final static String CPP_COMPILE_MACROS = "CPP_COMPILE_MACROS"; //$NON-NLS-1$
	public final static String CPP_LISTING_DATASET = "CPP_LISTING_DATASET"; //$NON-NLS-1$
	public final static String CPP_OBJECT_DATASET = "CPP_OBJECT_DATASET"; //$NON-NLS-1$
	public final static String CPP_COMPILE_SYSEVENT = "CPP_COMPILE_SYSEVENT"; //$NON-NLS-1$
	public final static String CPP_COMPILE_SYSLIB = "CPP_COMPILE_SYSLIB"; //$NON-NLS-1$
	public final static String CPP_COMPILE_USERLIB = "CPP_COMPILE_USERLIB"; //$NON-NLS-1$
	public final static String CPP_COMPILE_ADDITIONALJCL = "CPP_COMPILE_ADDITIONALJCL"; //$NON-NLS-1$
	public final static String CPP_HOST_USER_VARIABLES = "CPP_HOST_USER_VARIABLES"; //$NON-NLS-1$
	public final static String CPP_HOST_GLOBAL_VARIABLES = "CPP_HOST_GLOBAL_VARIABLES"; //$NON-NLS-1$
	public final static String CPP_ADDED_STEP_ADDITIONAL_JCL = "CPP_ADDED_STEP_ADDITIONAL_JCL"; //$NON-NLS-1$
	public final static String CPP_ADDED_STEP_OPTIONS = "CPP_ADDED_STEP_OPTIONS"; //$NON-NLS-1$
	/**
	 * CPP_COMPILE_USEC has no C_ counterpart in the next group.
	 */
	public final static String CPP_COMPILE_USEC = "CPP_COMPILE_USEC"; //$NON-NLS-1$

	//C_ZOS property group constants
	public final static String C_COMPILE_JCL_PROCEDURE_NAME = "C_COMPILE_JCL_PROCEDURE_NAME"; //$NON-NLS-1$
	/**
	 * The C_ keys differ from their CPP_ twins only by prefix, so "C_COMPILE_OPTIONS" and
	 * "CPP_COMPILE_OPTIONS" are separate entries and the two groups never share a value through
	 * these keys.
	 */
	public final static String C_COMPILE_JOB_STEPS = "C_COMPILE_JOB_STEPS"; //$NON-NLS-1$
	public final static String C_COMPILE_OPTIONS = "C_COMPILE_OPTIONS"; //$NON-NLS-1$
	public final static String C_COMPILE_MACROS = "C_COMPILE_MACROS"; //$NON-NLS-1$
	public final static String C_LISTING_DATASET = "C_LISTING_DATASET"; //$NON-NLS-1$
	public final static String C_OBJECT_DATASET = "C_OBJECT_DATASET"; //$NON-NLS-1$
	public final static String C_COMPILE_SYSEVENT = "C_COMPILE_SYSEVENT"; //$NON-NLS-1$
	public final static String C_COMPILE_SYSLIB = "C_COMPILE_SYSLIB"; //$NON-NLS-1$
	public final static String C_COMPILE_USERLIB = "C_COMPILE_USERLIB"; //$NON-NLS-1$
	public final static String C_COMPILE_ADDITIONALJCL = "C_COMPILE_ADDITIONALJCL"; //$NON-NLS-1$
	public final static String C_ADDED_STEP_ADDITIONAL_JCL = "C_ADDED_STEP_ADDITIONAL_JCL"; //$NON-NLS-1$
	public final static String C_ADDED_STEP_OPTIONS = "C_ADDED_STEP_OPTIONS"; //$NON-NLS-1$

	//HLASM Editor
	public final static String HLASM_EDITOR_CICS_PROPERTY = "EDITOR_CICS_PROPERTY"; //$NON-NLS-1$
	/**
	 * HLASM_EDITOR_CICS_PROPERTY and CPP_EDITOR_CICS_PROPERTY both hold "EDITOR_CICS_PROPERTY",
	 * and the two LOCAL_DB2_COPROCESSOR and two LOCAL_DB2_CONNECTION editor constants are equal in
	 * the same way, so wherever both groups use one store, a value written through the HLASM
	 * constant is read back through the C/C++ one.
	 */
	public final static String HLASM_EDITOR_LOCAL_DB2_COPROCESSOR = "EDITOR_LOCAL_DB2_COPROCESSOR"; //$NON-NLS-1$
	public final static String HLASM_EDITOR_LOCAL_DB2_CONNECTION = "EDITOR_LOCAL_DB2_CONNECTION"; //$NON-NLS-1$
	/**
	 * The two macro-file keys leave "EDITOR" out of their text: HLASM_EDITOR_USER_MACRO_FILE is
	 * stored as "HLASM_USER_MACRO_FILE" and the system one likewise.
	 */
	public final static String HLASM_EDITOR_USER_MACRO_FILE = "HLASM_USER_MACRO_FILE"; //$NON-NLS-1$
	public final static String HLASM_EDITOR_SYSTEM_MACRO_FILE = "HLASM_SYSTEM_MACRO_FILE"; //$NON-NLS-1$

	//C & C_CPP Editor
	public final static String CPP_EDITOR_CICS_PROPERTY = "EDITOR_CICS_PROPERTY"; //$NON-NLS-1$
	/**
	 * Since these three equal the HLASM editor constants, changing the text on one side alone
	 * would split what is now a single entry into two.
	 */
	public final static String CPP_EDITOR_LOCAL_DB2_COPROCESSOR = "EDITOR_LOCAL_DB2_COPROCESSOR"; //$NON-NLS-1$
	public final static String CPP_EDITOR_LOCAL_DB2_CONNECTION = "EDITOR_LOCAL_DB2_CONNECTION"; //$NON-NLS-1$

	//BMS Settings
	public final static String COMPILE_DATASET = "COMPILE_DATASET"; //$NON-NLS-1$
	public final static String COMPILE_STEPNAMES = "COMPILE_STEPNAMES"; //$NON-NLS-1$
	/**
	 * COMPILE_STEPNAMES and COMPILE_STEP2NAME are separate keys whose texts differ by only a few
	 * characters; each names its own entry.
	 */
	public final static String COMPILE_STEP2NAME = "COMPILE_STEP2NAME"; //$NON-NLS-1$
	public final static String COMPILE_SOR = "COMPILE_SOR"; //$NON-NLS-1$
	/**
	 * COMPILE_SYSLIB here is the BMS key; its text is the ending of C_COMPILE_SYSLIB and
	 * CPP_COMPILE_SYSLIB and differs from LOCAL_SYSLIB and HOST_SYSLIB, so all five are separate
	 * entries.
	 */
	public final static String COMPILE_SYSLIB = "COMPILE_SYSLIB"; //$NON-NLS-1$	

	//MFS Settings
	public final static String PROGRAM_LOOKUP_PATH = "PROGRAM_LOOKUP_PATH"; //$NON-NLS-1$
	/**
	 * PROGRAM_LOOKUP_PATH has no LOCAL_ prefix, while the matching include key,
	 * LOCAL_INCLUDE_LIBRARIES, has one.
	 */
	public final static String REMOTE_PROGRAM_LOOKUP_PATH = "REMOTE_PROGRAM_LOOKUP_PATH"; //$NON-NLS-1$
	public final static String REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM = "REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM"; //$NON-NLS-1$
	public final static String LOCAL_INCLUDE_LIBRARIES = "LOCAL_INCLUDE_LIBRARIES"; //$NON-NLS-1$
	public final static String REMOTE_INCLUDE_LIBRARIES = "REMOTE_INCLUDE_LIBRARIES"; //$NON-NLS-1$
	public final static String REMOTE_INCLUDE_LIBRARIES_SYSTEM = "REMOTE_INCLUDE_LIBRARIES_SYSTEM"; //$NON-NLS-1$
		
	/**
	 * These five hold language labels, not key names; "PL/I" contains a slash that the Java name
	 * PLI_APPLICATION_LANGUAGE does not, so a comparison with a label must use the text "PL/I".
	 */
	public final static String COBOL_APPLICATION_LANGUAGE = "COBOL"; //$NON-NLS-1$
	public final static String PLI_APPLICATION_LANGUAGE = "PL/I"; //$NON-NLS-1$
	public final static String JCL_APPLICATION_LANGUAGE = "JCL"; //$NON-NLS-1$
	public final static String HLASM_APPLICATION_LANGUAGE = "HLASM"; //$NON-NLS-1$
	public final static String REXX_APPLICATION_LANGUAGE = "REXX"; //$NON-NLS-1$
	
	// zUnit Settings
	public final static String ZUNIT_PROCEDURE_NAME = "ZUNIT_PROCEDURE_NAME"; //$NON-NLS-1$
	/**
	 * Each of the twenty-one ZUNIT_ keys here has a default constant below with the same name plus
	 * "_DefaultValue", in the same order, except that the one for ZUNIT_CONTINUE_ON_TEST_ERROR
	 * begins with a lowercase z.
	 */
	public final static String ZUNIT_JOB_STEPS = "ZUNIT_JOB_STEPS"; //$NON-NLS-1$
	public final static String ZUNIT_CONTINUE_ON_TEST_FAIL = "ZUNIT_CONTINUE_ON_TEST_FAIL"; //$NON-NLS-1$
	public final static String ZUNIT_CONTINUE_ON_TEST_ERROR = "ZUNIT_CONTINUE_ON_TEST_ERROR"; //$NON-NLS-1$
	public final static String ZUNIT_CONTINUE_ON_TEST_CASE_FAIL = "ZUNIT_CONTINUE_ON_TEST_CASE_FAIL"; //$NON-NLS-1$
	public final static String ZUNIT_CONTINUE_ON_TEST_CASE_ERROR = "ZUNIT_CONTINUE_ON_TEST_CASE_ERROR"; //$NON-NLS-1$
	public final static String ZUNIT_RUNNER_CONFIG_TARGET_CONTAINER = "ZUNIT_RUNNER_CONFIG_TARGET_CONTAINER"; //$NON-NLS-1$
	public final static String ZUNIT_RUNNER_RESULT_TARGET_CONTAINER = "ZUNIT_RUNNER_RESULT_TARGET_CONTAINER"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATION_CONFIG_TARGET_CONTAINER = "ZUNIT_GENERATION_CONFIG_TARGET_CONTAINER"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_COBOL_TARGET_CONTAINER = "ZUNIT_GENERATE_COBOL_TARGET_CONTAINER"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_PLI_TARGET_CONTAINER = "ZUNIT_GENERATE_PLI_TARGET_CONTAINER"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_DATA_SCHEMA_TARGET_CONTAINER = "ZUNIT_GENERATE_DATA_SCHEMA_TARGET_CONTAINER"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_TEST_DATA_TARGET_CONTAINER = "ZUNIT_GENERATE_TEST_DATA_TARGET_CONTAINER"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_FILE_TARGET_CONTAINER_HLQ = "ZUNIT_GENERATE_FILE_TARGET_CONTAINER_HLQ"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_FILE_SPACE_UNITS = "ZUNIT_GENERATE_FILE_SPACE_UNITS"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_FILE_PRIMARY_QUANTITY = "ZUNIT_GENERATE_FILE_PRIMARY_QUANTITY"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_FILE_SECONDARY_QUANTITY = "ZUNIT_GENERATE_FILE_SECONDARY_QUANTITY"; //$NON-NLS-1$
	public final static String ZUNIT_ENABLE_RUNNER_TRACE = "ZUNIT_ENABLE_RUNNER_TRACE"; //$NON-NLS-1$
	public final static String ZUNIT_ADDITIONAL_JCL = "ZUNIT_ADDITIONAL_JCL"; //$NON-NLS-1$
	public final static String ZUNIT_HOST_USER_VARIABLES = "ZUNIT_HOST_USER_VARIABLES"; //$NON-NLS-1$
	public final static String ZUNIT_HOST_GLOBAL_VARIABLES = "ZUNIT_HOST_GLOBAL_VARIABLES"; //$NON-NLS-1$
	// zUnit Settings Default values
	public final static String ZUNIT_PROCEDURE_NAME_DefaultValue = "AZUZUNIT"; //$NON-NLS-1$
	/**
	 * The job-steps default is one string holding a step name, a comma, a number and a trailing
	 * colon; this interface stores it only as text and nothing here splits it.
	 */
	public final static String ZUNIT_JOB_STEPS_DefaultValue = "RUNNER,20:"; //$NON-NLS-1$
	/**
	 * Flag defaults are the uppercase texts "TRUE" and "FALSE", not booleans; Boolean.parseBoolean
	 * ignores case, so it reads "TRUE" as true and "FALSE" as false.
	 */
	public final static String ZUNIT_CONTINUE_ON_TEST_FAIL_DefaultValue = "TRUE"; //$NON-NLS-1$
	/**
	 * Named zUNIT_CONTINUE_ON_TEST_ERROR_DefaultValue with a lowercase z, unlike every other
	 * default here; code reaching it by name must use that spelling.
	 */
	public final static String zUNIT_CONTINUE_ON_TEST_ERROR_DefaultValue = "FALSE"; //$NON-NLS-1$
	public final static String ZUNIT_CONTINUE_ON_TEST_CASE_FAIL_DefaultValue = "TRUE"; //$NON-NLS-1$
	public final static String ZUNIT_CONTINUE_ON_TEST_CASE_ERROR_DefaultValue = "FALSE"; //$NON-NLS-1$
	/**
	 * The data set defaults begin with the literal text "<HLQ>"; this interface stores it
	 * unchanged and performs no substitution.
	 */
	public final static String ZUNIT_RUNNER_CONFIG_TARGET_CONTAINER_DefaultValue = "<HLQ>.ZUNIT.AZUCFG"; //$NON-NLS-1$
	public final static String ZUNIT_RUNNER_RESULT_TARGET_CONTAINER_DefaultValue = "<HLQ>.ZUNIT.AZURES"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATION_CONFIG_TARGET_CONTAINER_DefaultValue = "<HLQ>.ZUNIT.AZUGEN"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_COBOL_TARGET_CONTAINER_DefaultValue = "<HLQ>.ZUNIT.COBOL"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_PLI_TARGET_CONTAINER_DefaultValue = "<HLQ>.ZUNIT.PLI"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_DATA_SCHEMA_TARGET_CONTAINER_DefaultValue = "<HLQ>.ZUNIT.AZUSCH"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_TEST_DATA_TARGET_CONTAINER_DefaultValue = "<HLQ>.ZUNIT.AZUTDT"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_FILE_TARGET_CONTAINER_HLQ_DefaultValue = "<HLQ>.ZUNIT.IO"; //$NON-NLS-1$
	/**
	 * The space-units default is the text "TRACKS", and the two quantity defaults below are the
	 * text "100", so Integer.parseInt is needed to get the number 100.
	 */
	public final static String ZUNIT_GENERATE_FILE_SPACE_UNITS_DefaultValue = "TRACKS"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_FILE_PRIMARY_QUANTITY_DefaultValue = "100"; //$NON-NLS-1$
	public final static String ZUNIT_GENERATE_FILE_SECONDARY_QUANTITY_DefaultValue = "100"; //$NON-NLS-1$
	public final static String ZUNIT_ENABLE_RUNNER_TRACE_DefaultValue = "FALSE"; //$NON-NLS-1$
	public final static String ZUNIT_ADDITIONAL_JCL_DefaultValue = ""; //$NON-NLS-1$
	public final static String ZUNIT_HOST_USER_VARIABLES_DefaultValue = ""; //$NON-NLS-1$
	public final static String ZUNIT_HOST_GLOBAL_VARIABLES_DefaultValue = ""; //$NON-NLS-1$
	
	/**
	 * ZAPP_GENERATED stands outside every commented group above; its text equals its name, like
	 * most setting keys here.
	 */
	public final static String ZAPP_GENERATED = "ZAPP_GENERATED"; //$NON-NLS-1$


}
