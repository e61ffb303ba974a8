/*
 * Declares the string constants used as property keys for compile, link, JCL, runtime, debug,
 * preprocessor, editor and zUnit settings, the names of the settings groups themselves, and a
 * block of zUnit default values. Every field is an interface constant, so it is implicitly public,
 * static and final. Each is also a compile-time constant, which the Java compiler copies into any
 * class that refers to it, so changing a value means rebuilding those classes. There are no
 * methods and no mutable state, so nothing depends on the order of calls. Most keys hold a value
 * spelled exactly like the field name; the exceptions are noted where they occur.
 */
package com.ibm.ftt.properties;

/**
 * Various constants relating to the Property Group implementations
 */
public interface IPropertyGroupConstants {

	/** constants for property names across platforms and runtime implementations */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Each group value equals its field name, e.g. COBOL_SETTINGS holds "COBOL_SETTINGS". Group
	 * names and property keys are both plain strings, and equal strings cannot be told apart, so
	 * keep any new group name distinct from every property key in this interface.
	 */
	public static final String COBOL_SETTINGS = "COBOL_SETTINGS"; //$NON-NLS-1$
	public static final String PLI_SETTINGS = "PLI_SETTINGS"; //$NON-NLS-1$
	/**
	 * LINK_OPTIONS and JCL_OPTIONS here, and RUNTIME_OPTIONS below, end in _OPTIONS while the
	 * other group names end in _SETTINGS. A test for the _SETTINGS suffix would therefore miss
	 * these three.
	 */
	public static final String LINK_OPTIONS = "LINK_OPTIONS"; //$NON-NLS-1$
	public static final String JCL_OPTIONS = "JCL_OPTIONS"; //$NON-NLS-1$
	public static final String BMS_SETTINGS = "BMS_SETTINGS"; //$NON-NLS-1$
	public static final String ASSEMBLER_SETTINGS = "ASSEMBLER_SETTINGS"; //$NON-NLS-1$
	public static final String RUNTIME_OPTIONS = "RUNTIME_OPTIONS"; //$NON-NLS-1$
	public static final String C_CPP_SETTINGS = "C_CPP_SETTINGS"; //$NON-NLS-1$
	public static final String MFS_SETTINGS = "MFS_SETTINGS"; //$NON-NLS-1$
	public static final String ZUNIT_SETTINGS = "ZUNIT_SETTINGS"; //$NON-NLS-1$
	/**
	 * Unlike the upper-case names around it, this value is a dotted lower-case identifier, so code
	 * that expects the upper-case NAME_SETTINGS form will not match it.
	 */
	public static final String ZUNIT_BUNDLE = "com.ibm.etools.zunit.ui"; //$NON-NLS-1$
	
	/** File Manager properties */
	public static final String FILEMANAGER_SETTINGS = "FILEMANAGER_SETTINGS"; //$NON-NLS-1$

	/** Main program section property names */
	public static final String MAIN_PROGRAM_SELECTED = "MAIN_PROGRAM_SELECTED"; //$NON-NLS-1$
	public static final String MAIN_PROGRAM_NAME = "MAIN_PROGRAM_NAME"; //$NON-NLS-1$

	/** local preprocessor section property names */
	public static final String LOCAL_CICS_PREPROCESSOR = "LOCAL_CICS_PREPROCESSOR"; //$NON-NLS-1$
	/**
	 * LOCAL_CICS_PREPROCESSOR is a prefix of LOCAL_CICS_PREPROCESSOR_OPTIONS, and
	 * LOCAL_DB2_COPROCESSOR is likewise a prefix of LOCAL_DB2_COPROCESSOR_OPTIONS. Matching with
	 * startsWith instead of equals would treat each pair as one key.
	 */
	public static final String LOCAL_CICS_PREPROCESSOR_OPTIONS = "LOCAL_CICS_PREPROCESSOR_OPTIONS"; //$NON-NLS-1$
	public static final String LOCAL_COMPILE_OPTIONS = "LOCAL_COMPILE_OPTIONS"; //$NON-NLS-1$
	public static final String LOCAL_SYSLIB = "LOCAL_SYSLIB"; //$NON-NLS-1$
	public static final String LOCAL_DB2_COPROCESSOR = "LOCAL_DB2_COPROCESSOR"; //$NON-NLS-1$
	public static final String LOCAL_DB2_CONNECTION = "LOCAL_DB2_CONNECTION"; //$NON-NLS-1$
	public static final String LOCAL_DB2_COPROCESSOR_OPTIONS = "LOCAL_DB2_COPROCESSOR_OPTIONS"; //$NON-NLS-1$
	public static final String LOCAL_ENVIRONMENT_VARIABLES = "LOCAL_ENVIRONMENT_VARIABLES"; //$NON-NLS-1$

	/** compile parameters section property names */
	public static final String COMPILE_JCL_PROCEDURE_NAME = "COMPILE_JCL_PROCEDURE_NAME"; //$NON-NLS-1$
	/**
	 * COMPILE_JOB_STEPS ends in JOB_STEPS, as do the CICS, DB2, assembler, C, C++ and zUnit
	 * job-step keys and the bare JOB_STEPS key in the debug block. Each is its own key, and only
	 * whole-string comparison keeps them apart.
	 */
	public static final String COMPILE_JOB_STEPS = "COMPILE_JOB_STEPS"; //$NON-NLS-1$
	public static final String HOST_COMPILE_OPTIONS = "HOST_COMPILE_OPTIONS"; //$NON-NLS-1$
	/**
	 * HOST_COMPILE_OPTIONS_APPEND begins with the full text of HOST_COMPILE_OPTIONS, so the two
	 * can be told apart only by whole-string comparison and not by prefix.
	 */
	public static final String HOST_COMPILE_OPTIONS_APPEND = "HOST_COMPILE_OPTIONS_APPEND"; //$NON-NLS-1$
	public static final String LISTING_DATASET = "LISTING_DATASET"; //$NON-NLS-1$
	public static final String OBJECT_DATASET = "OBJECT_DATASET"; //$NON-NLS-1$
	public static final String COMPILE_ERROR_FEEDBACK_ENABLED = "COMPILE_ERROR_FEEDBACK_ENABLED"; //$NON-NLS-1$
	public static final String ERROR_FEEDBACK_FILE_PREFIX = "ERROR_FEEDBACK_FILE_PREFIX"; //$NON-NLS-1$
	public static final String COMPILE_ADDITIONAL_JCL = "COMPILE_ADDITIONAL_JCL"; //$NON-NLS-1$
	public static final String COMPILE_SYSDEBUG_DATASET = "COMPILE_SYSDEBUG_DATASET"; //$NON-NLS-1$

	/** CICS Deploy/Translate section property names */
	public static final String HOST_USE_CICS = "HOST_USE_CICS"; //$NON-NLS-1$
	public static final String HOST_CICS_LEVEL = "HOST_CICS_LEVEL"; //$NON-NLS-1$
	public static final String HOST_CICS_SEPTRANSLATOR = "HOST_CICS_SEPTRANSLATOR"; //$NON-NLS-1$
	public static final String CICS_TRANSLATOR_JCL_PROCEDURE_NAME = "CICS_TRANSLATOR_JCL_PROCEDURE_NAME"; //$NON-NLS-1$
	public static final String CICS_TRANSLATOR_JOB_STEPS = "CICS_TRANSLATOR_JOB_STEPS"; //$NON-NLS-1$
	public static final String HOST_CICS_OPTIONS = "HOST_CICS_OPTIONS"; //$NON-NLS-1$
	/**
	 * HOST_SYSLIB, HOST_CICS_SYSLIB, HOST_DB2_SYSLIB and LOCAL_SYSLIB are four separate keys.
	 * HOST_SYSLIB is not a prefix of the CICS or DB2 forms, because the tool name sits between
	 * HOST_ and SYSLIB in those.
	 */
	public static final String HOST_CICS_SYSLIB = "HOST_CICS_SYSLIB"; //$NON-NLS-1$

	/** DB2 deploy/Translate section property names */
	public static final String HOST_USE_DB2 = "HOST_USE_DB2"; //$NON-NLS-1$
	/**
	 * HOST_USE_DB2 is a prefix of this key and of HOST_USE_DB2_ROUTINE_DEVELOPMENT_SUBSYSTEM_ID,
	 * and this key is in turn a prefix of the subsystem form. Three keys share one stem, and only
	 * exact equality separates them.
	 */
	public static final String HOST_USE_DB2_ROUTINE_DEVELOPMENT = "HOST_USE_DB2_ROUTINE_DEVELOPMENT"; //$NON-NLS-1$
	public static final String HOST_USE_DB2_ROUTINE_DEVELOPMENT_SUBSYSTEM_ID = "HOST_USE_DB2_ROUTINE_DEVELOPMENT_SUBSYSTEM_ID"; //$NON-NLS-1$
	public static final String HOST_DB2_PREPROCESSOR = "HOST_DB2_PREPROCESSOR"; //$NON-NLS-1$
	public static final String HOST_DB2_JCL_PROCEDURE_NAME = "HOST_DB2_JCL_PROCEDURE_NAME"; //$NON-NLS-1$
	public static final String HOST_DB2_JOB_STEPS = "HOST_DB2_JOB_STEPS"; //$NON-NLS-1$
	public static final String HOST_DB2_OPTIONS = "HOST_DB2_OPTIONS"; //$NON-NLS-1$
	public static final String HOST_DB2_SYSLIB = "HOST_DB2_SYSLIB"; //$NON-NLS-1$
	public static final String HOST_DB2_DBRMLOCATION = "HOST_DB2_DBRMLOCATION"; //$NON-NLS-1$
	public static final String HOST_DB2_SYSTSIN = "HOST_DB2_SYSTSIN"; //$NON-NLS-1$

	/** IMS deploy/Translate section property names */
	public static final String HOST_USE_IMS = "HOST_USE_IMS"; //$NON-NLS-1$
	public static final String HOST_IMS_LIBRARY = "HOST_IMS_LIBRARY"; //$NON-NLS-1$

	/** Custom compile variables section property names */
	public static final String HOST_USER_VARIABLES = "HOST_USER_VARIABLES"; //$NON-NLS-1$
	/**
	 * The same two variable kinds recur below with CPP_ and ZUNIT_ prefixes. Each prefixed form is
	 * its own string, so a value kept under HOST_USER_VARIABLES is not reached through
	 * CPP_HOST_USER_VARIABLES or ZUNIT_HOST_USER_VARIABLES.
	 */
	public static final String HOST_GLOBAL_VARIABLES = "HOST_GLOBAL_VARIABLES"; //$NON-NLS-1$

	/** Added step section property names */
	public static final String ADDED_STEP_ADDITIONAL_JCL = "ADDED_STEP_ADDITIONAL_JCL"; //$NON-NLS-1$
	public static final String ADDED_STEP_OPTIONS = "ADDED_STEP_OPTIONS"; //$NON-NLS-1$
	public static final String ADDED_STEP_ERROR_FEEDBACK = "ADDED_STEP_ERROR_FEEDBACK"; //$NON-NLS-1$
	/**
	 * ERROR_FEEDBACK_FILE_PREFIX from the compile block is the exact tail of this key, so a suffix
	 * match on the shorter key would also pick up the added-step one.
	 */
	public static final String ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX = "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX"; //$NON-NLS-1$

	/** Library section property names */
	public static final String HOST_SYSLIB = "HOST_SYSLIB"; //$NON-NLS-1$

	/**
	 * local preprocessor section property names
	 */
	public static final String LOCAL_PREPROCESSOR_DESCRIPTION = "LOCAL_PREPROCESSOR_DESCRIPTION"; //$NON-NLS-1$
	/**
	 * The unsuffixed keys in this block stand for the first preprocessor slot, and slots two to
	 * ten add a two-digit suffix. For example, "LOCAL_PREPROCESSOR_NAME" + "07" is exactly the
	 * value of LOCAL_PREPROCESSOR_NAME07. No key ends in "01", so slot one must use the bare key.
	 */
	public static final String LOCAL_PREPROCESSOR_NAME = "LOCAL_PREPROCESSOR_NAME"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OPTIONS = "LOCAL_PREPROCESSOR_OPTIONS"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_XML_LOCATION = "LOCAL_PREPROCESSOR_XML_LOCATION"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_IS_ACTIVE = "LOCAL_PREPROCESSOR_IS_ACTIVE"; //$NON-NLS-1$
	/**
	 * LOCAL_PREPROCESSOR_NUMBER_OF_PPS is the only key in this block with no numbered variants, so
	 * there is a single such value rather than one for each slot.
	 */
	public static final String LOCAL_PREPROCESSOR_NUMBER_OF_PPS = "LOCAL_PREPROCESSOR_NUMBER_OF_PPS"; //$NON-NLS-1$

	/** numbered variants 02 to 10 **/
	public static final String LOCAL_PREPROCESSOR_DESCRIPTION02 = "LOCAL_PREPROCESSOR_DESCRIPTION02"; //$NON-NLS-1$
	/**
	 * Eight base keys each get nine variants, 02 through 10, which gives the seventy-two constants
	 * that follow. They are grouped by property rather than by slot: descriptions, then names,
	 * options, output file names, error-feedback flags, XML locations, environment variables and
	 * active flags. An eleventh slot would need eight new constants, one in each group.
	 */
	public static final String LOCAL_PREPROCESSOR_DESCRIPTION03 = "LOCAL_PREPROCESSOR_DESCRIPTION03"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_DESCRIPTION04 = "LOCAL_PREPROCESSOR_DESCRIPTION04"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_DESCRIPTION05 = "LOCAL_PREPROCESSOR_DESCRIPTION05"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_DESCRIPTION06 = "LOCAL_PREPROCESSOR_DESCRIPTION06"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_DESCRIPTION07 = "LOCAL_PREPROCESSOR_DESCRIPTION07"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_DESCRIPTION08 = "LOCAL_PREPROCESSOR_DESCRIPTION08"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_DESCRIPTION09 = "LOCAL_PREPROCESSOR_DESCRIPTION09"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_DESCRIPTION10 = "LOCAL_PREPROCESSOR_DESCRIPTION10"; //$NON-NLS-1$
	/**
	 * The suffixes are zero-padded to two digits, so slot nine is NAME09, not NAME9. A key built
	 * by appending an unpadded number below ten would not equal any constant here.
	 */
	public static final String LOCAL_PREPROCESSOR_NAME02 = "LOCAL_PREPROCESSOR_NAME02"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_NAME03 = "LOCAL_PREPROCESSOR_NAME03"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_NAME04 = "LOCAL_PREPROCESSOR_NAME04"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_NAME05 = "LOCAL_PREPROCESSOR_NAME05"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_NAME06 = "LOCAL_PREPROCESSOR_NAME06"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_NAME07 = "LOCAL_PREPROCESSOR_NAME07"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_NAME08 = "LOCAL_PREPROCESSOR_NAME08"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_NAME09 = "LOCAL_PREPROCESSOR_NAME09"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_NAME10 = "LOCAL_PREPROCESSOR_NAME10"; //$NON-NLS-1$
	/**
	 * Each base key is also a prefix of its own numbered variants; for example,
	 * LOCAL_PREPROCESSOR_OPTIONS starts LOCAL_PREPROCESSOR_OPTIONS02. A prefix search on a base
	 * key therefore matches all ten of that property's constants.
	 */
	public static final String LOCAL_PREPROCESSOR_OPTIONS02 = "LOCAL_PREPROCESSOR_OPTIONS02"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OPTIONS03 = "LOCAL_PREPROCESSOR_OPTIONS03"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OPTIONS04 = "LOCAL_PREPROCESSOR_OPTIONS04"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OPTIONS05 = "LOCAL_PREPROCESSOR_OPTIONS05"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OPTIONS06 = "LOCAL_PREPROCESSOR_OPTIONS06"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OPTIONS07 = "LOCAL_PREPROCESSOR_OPTIONS07"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OPTIONS08 = "LOCAL_PREPROCESSOR_OPTIONS08"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OPTIONS09 = "LOCAL_PREPROCESSOR_OPTIONS09"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OPTIONS10 = "LOCAL_PREPROCESSOR_OPTIONS10"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME02 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME02"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME03 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME03"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME04 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME04"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME05 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME05"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME06 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME06"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME07 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME07"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME08 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME08"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME09 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME09"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME10 = "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME10"; //$NON-NLS-1$
	/**
	 * SUPPORT_ERRFDBK keeps this shortened spelling in every slot. A new slot key must copy it
	 * letter for letter to line up with the rest of its group.
	 */
	public static final String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK02 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK02"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK03 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK03"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK04 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK04"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK05 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK05"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK06 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK06"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK07 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK07"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK08 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK08"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK09 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK09"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK10 = "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK10"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_XML_LOCATION02 = "LOCAL_PREPROCESSOR_XML_LOCATION02"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_XML_LOCATION03 = "LOCAL_PREPROCESSOR_XML_LOCATION03"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_XML_LOCATION04 = "LOCAL_PREPROCESSOR_XML_LOCATION04"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_XML_LOCATION05 = "LOCAL_PREPROCESSOR_XML_LOCATION05"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_XML_LOCATION06 = "LOCAL_PREPROCESSOR_XML_LOCATION06"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_XML_LOCATION07 = "LOCAL_PREPROCESSOR_XML_LOCATION07"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_XML_LOCATION08 = "LOCAL_PREPROCESSOR_XML_LOCATION08"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_XML_LOCATION09 = "LOCAL_PREPROCESSOR_XML_LOCATION09"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_XML_LOCATION10 = "LOCAL_PREPROCESSOR_XML_LOCATION10"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES02 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES02"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES03 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES03"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES04 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES04"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES05 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES05"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES06 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES06"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES07 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES07"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES08 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES08"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES09 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES09"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES10 = "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES10"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_IS_ACTIVE02 = "LOCAL_PREPROCESSOR_IS_ACTIVE02"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_IS_ACTIVE03 = "LOCAL_PREPROCESSOR_IS_ACTIVE03"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_IS_ACTIVE04 = "LOCAL_PREPROCESSOR_IS_ACTIVE04"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_IS_ACTIVE05 = "LOCAL_PREPROCESSOR_IS_ACTIVE05"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_IS_ACTIVE06 = "LOCAL_PREPROCESSOR_IS_ACTIVE06"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_IS_ACTIVE07 = "LOCAL_PREPROCESSOR_IS_ACTIVE07"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_IS_ACTIVE08 = "LOCAL_PREPROCESSOR_IS_ACTIVE08"; //$NON-NLS-1$
	public static final String LOCAL_PREPROCESSOR_IS_ACTIVE09 = "LOCAL_PREPROCESSOR_IS_ACTIVE09"; //$NON-NLS-1$
	/**
	 * The highest suffix declared is 10, so together with the unsuffixed keys this block covers
	 * ten slots for each property and no more.
	 */
	public static final String LOCAL_PREPROCESSOR_IS_ACTIVE10 = "LOCAL_PREPROCESSOR_IS_ACTIVE10"; //$NON-NLS-1$

	/** JCL procedure property name */
	public static final String JCL_PROCEDURE_NAME = "JCL_PROCEDURE_NAME"; //$NON-NLS-1$

	/** host link parameters section property names */
	public static final String HOST_LINK_OPTIONS = "HOST_LINK_OPTIONS"; //$NON-NLS-1$
	/**
	 * LIBRARIES is also the tail of LOCAL_INCLUDE_LIBRARIES, REMOTE_INCLUDE_LIBRARIES and the
	 * assembler macro-libraries key string, so only an exact comparison isolates it.
	 */
	public static final String LIBRARIES = "LIBRARIES"; //$NON-NLS-1$

	/** user specified instructions value */
	public static final String USER_SPECIFIED_INSTRUCTIONS_ENABLED = "USER_SPECIFIED_INSTRUCTIONS_ENABLED"; //$NON-NLS-1$
	/**
	 * USER_SPECIFIED_INSTRUCTIONS_ENABLED begins with the whole of USER_SPECIFIED_INSTRUCTIONS, so
	 * a prefix test on the shorter key also catches the enabled flag.
	 */
	public static final String USER_SPECIFIED_INSTRUCTIONS = "USER_SPECIFIED_INSTRUCTIONS"; //$NON-NLS-1$

	/** link parameters section property names */
	public static final String ENTRY_NAME = "ENTRY_NAME"; //$NON-NLS-1$
	public static final String LOAD_MODULE = "LOAD_MODULE"; //$NON-NLS-1$
	public static final String APPEND_LOCATION_VALUE = "APPEND_LOCATION_VALUE"; //$NON-NLS-1$
	public static final String APPEND_CHECKBOX = "APPEND_CHECKBOX"; //$NON-NLS-1$
	/**
	 * ADDITIONAL_JCL is the tail of COMPILE_ADDITIONAL_JCL, ADDED_STEP_ADDITIONAL_JCL, the C++
	 * added-step key and ZUNIT_ADDITIONAL_JCL. It equals none of them.
	 */
	public static final String ADDITIONAL_JCL = "ADDITIONAL_JCL"; //$NON-NLS-1$

	/** local section property names */
	public static final String LOCAL_LINK_OPTIONS = "LOCAL_LINK_OPTIONS"; //$NON-NLS-1$
	public static final String LOCAL_CREATE_DLL = "LOCAL_CREATE_DLL"; //$NON-NLS-1$
	public static final String LOCAL_CREATE_EXE = "LOCAL_CREATE_EXE"; //$NON-NLS-1$
	public static final String LOCAL_LIBRARY_OPTIONS = "LOCAL_LIBRARY_OPTIONS"; //$NON-NLS-1$

	/** JCL properties section properties */
	public static final String JOBCARD = "JOBCARD"; //$NON-NLS-1$
	public static final String GENERATED_JCL_DATASET = "GENERATED_JCL_DATASET"; //$NON-NLS-1$

	/** JCL compile procedure parameters section property names */
	public static final String JCL_PROCEDURE_DATASETS = "JCL_PROCEDURE_DATASETS"; //$NON-NLS-1$

	/**
	 * Values for user preprocessor properties needed for Property Groups
	 * implementation
	 */
	/**
	 * preprocessor section property names page 1
	 */
	public static final String USE_LOCAL_PREPROCESSORS = "USE_LOCAL_PREPROCESSORS"; /* boolean */ //$NON-NLS-1$
	/**
	 * Whatever kind the trailing block comments name, each constant in this interface is a String
	 * holding a key name. Those notes describe the setting, not the Java type of the field.
	 */
	public static final String USE_REMOTE_PREPROCESSORS = "USE_REMOTE_PREPROCESSORS"; /*
																						 * boolean
																						 */ //$NON-NLS-1$
	public static final String USE_EXTENSION_PREPROCESSOR = "USE_EXTENSION_PREPROCESSOR"; /*
																							 * boolean
																							 */ //$NON-NLS-1$
	public static final String SCRIPT_INVOKING_PREPROCESSOR = "SCRIPT_INVOKING_PREPROCESSOR"; /*
																								 * local
																								 * path
																								 */ //$NON-NLS-1$
	public static final String PREPROCESSOR_OUTPUT_LOCATION = "PREPROCESSOR_OUTPUT_LOCATION"; /*
																								 * local
																								 * path
																								 */ //$NON-NLS-1$
	public static final String PREPROCESSOR_PARAMETERS = "PREPROCESSOR_PARAMETERS"; /* text */ //$NON-NLS-1$
	public static final String PREPROCESSOR_HIGH_LEVEL_QUALIFIER = "PREPROCESSOR_HIGH_LEVEL_QUALIFIER"; //$NON-NLS-1$ 
	public static final String EXTENSION_PREPROCESSOR_ID = "EXTENSION_PREPROCESSOR_ID"; /* string */ //$NON-NLS-1$

	/** Assembler-only properties */
	public static final String ASSEMBLE_MAINMODULE = "ASSEMBLE_MAINMODULE"; /* boolean */ //$NON-NLS-1$
	public static final String MAP_ASSEMBLE_STEP = "MAP_ASSEMBLE_STEP"; /* boolean */ //$NON-NLS-1$
	public static final String MAP_OBJECT = "MAP_OBJECT"; /* boolean */ //$NON-NLS-1$
	public static final String DSECT_ASSEMBLE_STEP = "DSECT_ASSEMBLE_STEP"; /* boolean */ //$NON-NLS-1$
	public static final String DSECT_COPYLIB = "DSECT_COPYLIB"; /* local path */ //$NON-NLS-1$
	public static final String ASSEMBLER_JCL_PROCEDURE_NAME = "ASSEMBLER_JCL_PROCEDURE_NAME"; //$NON-NLS-1$
	public static final String ASSEMBLER_JOB_STEPS = "ASSEMBLER_JOB_STEPS"; //$NON-NLS-1$
	public static final String HOST_ASSEMBLER_OPTIONS = "HOST_ASSEMBLER_OPTIONS"; //$NON-NLS-1$
	/**
	 * Here the field name and the value differ: the field is MACRO_LIBRARIES, but the string is
	 * ASSEMBLER_MACRO_LIBRARIES. A text search for one will not find the other.
	 */
	public static final String MACRO_LIBRARIES = "ASSEMBLER_MACRO_LIBRARIES"; /* path seperated */ //$NON-NLS-1$				

	/** debug section */
	public static final String RUN_IN_BATCH = "RUN_IN_BATCH"; //$NON-NLS-1$
	// JCL debug
	public static final String RUN_IN_BATCH_WITH_DEBUG = "RUN_IN_BATCH_WITH_DEBUG";//$NON-NLS-1$
	public static final String RUN_FOR_CODECOVERAGE = "RUN_FOR_CODECOVERAGE";//$NON-NLS-1$
	// PTD / PDT debug
	public static final String RUN_DEBUG_WITH_INTEGRATED_DEBUGER = "RUN_DEBUG_WITH_INTEGRATED_DEBUGER";//$NON-NLS-1$
	/**
	 * INTEGRATED_DEBUGER has this spelling in both the field names and the key strings, so any new
	 * reference must copy it exactly. The value, not the field name, is what other strings are
	 * compared against.
	 */
	public static final String RUN_CODECOVERAGE_WITH_INTEGRATED_DEBUGER = "RUN_CODECOVERAGE_WITH_INTEGRATED_DEBUGER";//$NON-NLS-1$

	/**
	 * OPTIONS is the tail of many keys, such as HOST_COMPILE_OPTIONS and LOCAL_LINK_OPTIONS, and
	 * of the group names LINK_OPTIONS, JCL_OPTIONS and RUNTIME_OPTIONS. Under equals it stands
	 * alone, but a suffix test would match all of them.
	 */
	public static final String OPTIONS = "OPTIONS"; /* text */ //$NON-NLS-1$
	/**
	 * PROCEDURE_NAME is the tail of JCL_PROCEDURE_NAME, which is itself the tail of the compile,
	 * CICS translator, DB2, assembler, C and C++ procedure keys. ZUNIT_PROCEDURE_NAME also ends
	 * with it. Each remains a separate key.
	 */
	public static final String PROCEDURE_NAME = "PROCEDURE_NAME"; //$NON-NLS-1$
	public static final String JOB_STEPS = "JOB_STEPS"; //$NON-NLS-1$
	public static final String PROGRAM_PARAMETERS_ENABLED = "PROGRAM_PARAMETERS_ENABLED"; /* boolean */ //$NON-NLS-1$
	/**
	 * The two ordering keys are separate strings that mirror each other word for word. Nothing in
	 * this interface makes them exclusive, since both are only key names.
	 */
	public static final String RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS = "RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS"; //$NON-NLS-1$
	public static final String PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS = "PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS"; //$NON-NLS-1$


	/** CPP properties **/
	//C++ Compile setting
	public static final String CPP_COMPILE_JCL_PROCEDURE_NAME = "CPP_COMPILE_JCL_PROCEDURE_NAME"; //$NON-NLS-1$
	/**
	 * These C++ keys mirror the C keys below one for one, from JCL procedure name through
	 * additional JCL, with CPP_ in place of C_. For example, CPP_COMPILE_OPTIONS pairs with
	 * C_COMPILE_OPTIONS.
	 */
	public static final String CPP_COMPILE_JOB_STEPS = "CPP_COMPILE_JOB_STEPS"; //$NON-NLS-1$
	public static final String CPP_COMPILE_OPTIONS = "CPP_COMPILE_OPTIONS"; //$NON-NLS-1$
	public static final String CPP_COMPILE_MACROS = "CPP_COMPILE_MACROS"; //$NON-NLS-1$ 
	public static final String CPP_LISTING_DATASET = "CPP_LISTING_DATASET"; //$NON-NLS-1$
	public static final String CPP_OBJECT_DATASET = "CPP_OBJECT_DATASET"; //$NON-NLS-1$
	public static final String CPP_COMPILE_SYSEVENT = "CPP_COMPILE_SYSEVENT"; //$NON-NLS-1$
	public static final String CPP_COMPILE_SYSLIB = "CPP_COMPILE_SYSLIB"; //$NON-NLS-1$
	public static final String CPP_COMPILE_USERLIB = "CPP_COMPILE_USERLIB"; //$NON-NLS-1$
	/**
	 * Both the C and C++ forms write ADDITIONALJCL as one word, unlike COMPILE_ADDITIONAL_JCL and
	 * the added-step keys. A key built by joining words with underscores would not equal it.
	 */
	public static final String CPP_COMPILE_ADDITIONALJCL = "CPP_COMPILE_ADDITIONALJCL"; //$NON-NLS-1$

	//C++ custom compile variable setting
	public static final String CPP_HOST_USER_VARIABLES = "CPP_HOST_USER_VARIABLES"; //$NON-NLS-1$
	public static final String CPP_HOST_GLOBAL_VARIABLES = "CPP_HOST_GLOBAL_VARIABLES"; //$NON-NLS-1$

	//C++ add step setting
	public static final String CPP_ADDED_STEP_ADDITIONAL_JCL = "CPP_ADDED_STEP_ADDITIONAL_JCL"; //$NON-NLS-1$
	public static final String CPP_ADDED_STEP_OPTIONS = "CPP_ADDED_STEP_OPTIONS"; //$NON-NLS-1$
	public static final String CPP_COMPILE_USEC = "CPP_COMPILE_USEC"; //$NON-NLS-1$

	/** C properties */
	//C Compile setting
	public static final String C_COMPILE_JCL_PROCEDURE_NAME = "C_COMPILE_JCL_PROCEDURE_NAME"; //$NON-NLS-1$
	/**
	 * startsWith("C_") does not pick up any CPP_ key, because the second character is P rather
	 * than an underscore. The C and C++ key sets therefore stay apart under prefix matching.
	 */
	public static final String C_COMPILE_JOB_STEPS = "C_COMPILE_JOB_STEPS"; //$NON-NLS-1$
	public static final String C_COMPILE_OPTIONS = "C_COMPILE_OPTIONS"; //$NON-NLS-1$
	public static final String C_COMPILE_MACROS = "C_COMPILE_MACROS"; //$NON-NLS-1$ 
	public static final String C_LISTING_DATASET = "C_LISTING_DATASET"; //$NON-NLS-1$
	public static final String C_OBJECT_DATASET = "C_OBJECT_DATASET"; //$NON-NLS-1$
	public static final String C_COMPILE_SYSEVENT = "C_COMPILE_SYSEVENT"; //$NON-NLS-1$
	public static final String C_COMPILE_SYSLIB = "C_COMPILE_SYSLIB"; //$NON-NLS-1$
	public static final String C_COMPILE_USERLIB = "C_COMPILE_USERLIB"; //$NON-NLS-1$
	public static final String C_COMPILE_ADDITIONALJCL = "C_COMPILE_ADDITIONALJCL"; //$NON-NLS-1$
	//C add step setting
	public static final String C_ADDED_STEP_ADDITIONAL_JCL = "C_ADDED_STEP_ADDITIONAL_JCL"; //$NON-NLS-1$
	public static final String C_ADDED_STEP_OPTIONS = "C_ADDED_STEP_OPTIONS"; //$NON-NLS-1$

	/** HLASM Editor settings **/
	public static final String HLASM_EDITOR_CICS_PROPERTY = "EDITOR_CICS_PROPERTY"; //$NON-NLS-1$               
	/**
	 * The HLASM editor field names carry an HLASM_EDITOR_ prefix, but the first three values start
	 * with EDITOR_ and drop HLASM_. The two macro-file values keep HLASM_ but drop EDITOR_. Use
	 * the constants rather than a naming pattern to form these keys.
	 */
	public static final String HLASM_EDITOR_LOCAL_DB2_COPROCESSOR = "EDITOR_LOCAL_DB2_COPROCESSOR"; //$NON-NLS-1$       
	public static final String HLASM_EDITOR_LOCAL_DB2_CONNECTION = "EDITOR_LOCAL_DB2_CONNECTION"; //$NON-NLS-1$           
	public static final String HLASM_EDITOR_USER_MACRO_FILE = "HLASM_USER_MACRO_FILE"; //$NON-NLS-1$
	public static final String HLASM_EDITOR_SYSTEM_MACRO_FILE = "HLASM_SYSTEM_MACRO_FILE"; //$NON-NLS-1$

	/** CPP Editor settings **/
	public static final String CPP_EDITOR_CICS_PROPERTY = "EDITOR_CICS_PROPERTY"; //$NON-NLS-1$               
	/**
	 * Each of these three holds the same string as its HLASM counterpart above; for example,
	 * CPP_EDITOR_CICS_PROPERTY and HLASM_EDITOR_CICS_PROPERTY are both EDITOR_CICS_PROPERTY. As
	 * keys they cannot be told apart, and one switch statement cannot list both as case labels,
	 * because Java rejects duplicate case constants.
	 */
	public static final String CPP_EDITOR_LOCAL_DB2_COPROCESSOR = "EDITOR_LOCAL_DB2_COPROCESSOR"; //$NON-NLS-1$       
	public static final String CPP_EDITOR_LOCAL_DB2_CONNECTION = "EDITOR_LOCAL_DB2_CONNECTION"; //$NON-NLS-1$           

	public static final String COMPILE_DATASET = "COMPILE_DATASET"; //$NON-NLS-1$
	public static final String COMPILE_STEPNAMES = "COMPILE_STEPNAMES"; //$NON-NLS-1$
	public static final String COMPILE_STEP2NAME = "COMPILE_STEP2NAME"; //$NON-NLS-1$
	public static final String COMPILE_SOR = "COMPILE_SOR"; //$NON-NLS-1$ 
	/**
	 * COMPILE_SYSLIB is the tail of C_COMPILE_SYSLIB and CPP_COMPILE_SYSLIB but equals neither.
	 * Code that needs the language-specific library key must use those constants.
	 */
	public static final String COMPILE_SYSLIB = "COMPILE_SYSLIB"; //$NON-NLS-1$

	/*The formatting rules:
	 *COBOL_APPLICATION_LANGUAGE = COBOL;
	 *PLI_APPLICATION_LANGUAGE =  PL/I;
	 */
	public static final String COBOL_APPLICATION_LANGUAGE = "COBOL"; //$NON-NLS-1$
	/**
	 * These hold language names rather than key names. "COBOL" + "_SETTINGS" equals
	 * COBOL_SETTINGS, but "PL/I" + "_SETTINGS" gives "PL/I_SETTINGS", which is not PLI_SETTINGS
	 * because of the slash. A group name therefore cannot be derived from this value.
	 */
	public static final String PLI_APPLICATION_LANGUAGE = "PL/I"; //$NON-NLS-1$

	/**
	 * PROGRAM_LOOKUP_PATH is a prefix of neither remote key, since those begin with REMOTE_.
	 * REMOTE_PROGRAM_LOOKUP_PATH, however, is a prefix of its _SYSTEM form. The include-library
	 * keys below follow the same local, remote and remote-system pattern.
	 */
	public static final String PROGRAM_LOOKUP_PATH = "PROGRAM_LOOKUP_PATH"; //$NON-NLS-1$
	public static final String REMOTE_PROGRAM_LOOKUP_PATH = "REMOTE_PROGRAM_LOOKUP_PATH"; //$NON-NLS-1$
	public static final String REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM = "REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM"; //$NON-NLS-1$

	//Local and remote INCLUDE Libraries properties
	public static final String LOCAL_INCLUDE_LIBRARIES = "LOCAL_INCLUDE_LIBRARIES"; //$NON-NLS-1$
	public static final String REMOTE_INCLUDE_LIBRARIES = "REMOTE_INCLUDE_LIBRARIES"; //$NON-NLS-1$
	public static final String REMOTE_INCLUDE_LIBRARIES_SYSTEM = "REMOTE_INCLUDE_LIBRARIES_SYSTEM"; //$NON-NLS-1$	

	/**
	 * ZUNIT specific properties.
	 */
	public static final String ZUNIT_PROCEDURE_NAME = "ZUNIT_PROCEDURE_NAME"; //$NON-NLS-1$
	/**
	 * Each zUnit key from ZUNIT_PROCEDURE_NAME to ZUNIT_HOST_GLOBAL_VARIABLES has a default
	 * constant further down, twenty pairs in the same order. Adding a key here calls for a
	 * matching default there.
	 */
	public static final String ZUNIT_JOB_STEPS = "ZUNIT_JOB_STEPS"; //$NON-NLS-1$

	public static final String ZUNIT_CONTINUE_ON_TEST_FAIL = "ZUNIT_CONTINUE_ON_TEST_FAIL"; //$NON-NLS-1$
	public static final String ZUNIT_CONTINUE_ON_TEST_ERROR = "ZUNIT_CONTINUE_ON_TEST_ERROR"; //$NON-NLS-1$
	public static final String ZUNIT_CONTINUE_ON_TEST_CASE_FAIL = "ZUNIT_CONTINUE_ON_TEST_CASE_FAIL"; //$NON-NLS-1$
	public static final String ZUNIT_CONTINUE_ON_TEST_CASE_ERROR = "ZUNIT_CONTINUE_ON_TEST_CASE_ERROR"; //$NON-NLS-1$
	public static final String ZUNIT_RUNNER_CONFIG_TARGET_CONTAINER = "ZUNIT_RUNNER_CONFIG_TARGET_CONTAINER"; //$NON-NLS-1$

	public static final String ZUNIT_RUNNER_RESULT_TARGET_CONTAINER = "ZUNIT_RUNNER_RESULT_TARGET_CONTAINER"; //$NON-NLS-1$

	public static final String ZUNIT_GENERATION_CONFIG_TARGET_CONTAINER = "ZUNIT_GENERATION_CONFIG_TARGET_CONTAINER"; //$NON-NLS-1$

	public static final String ZUNIT_GENERATE_COBOL_TARGET_CONTAINER = "ZUNIT_GENERATE_COBOL_TARGET_CONTAINER"; //$NON-NLS-1$

	public static final String ZUNIT_GENERATE_DATA_SCHEMA_TARGET_CONTAINER = "ZUNIT_GENERATE_DATA_SCHEMA_TARGET_CONTAINER"; //$NON-NLS-1$

	public static final String ZUNIT_GENERATE_TEST_DATA_TARGET_CONTAINER = "ZUNIT_GENERATE_TEST_DATA_TARGET_CONTAINER"; //$NON-NLS-1$

	public static final String ZUNIT_GENERATE_FILE_TARGET_CONTAINER_HLQ = "ZUNIT_GENERATE_FILE_TARGET_CONTAINER_HLQ"; //$NON-NLS-1$

	public static final String ZUNIT_GENERATE_FILE_SPACE_UNITS = "ZUNIT_GENERATE_FILE_SPACE_UNITS"; //$NON-NLS-1$

	public static final String ZUNIT_GENERATE_FILE_PRIMARY_QUANTITY = "ZUNIT_GENERATE_FILE_PRIMARY_QUANTITY"; //$NON-NLS-1$

	public static final String ZUNIT_GENERATE_FILE_SECONDARY_QUANTITY = "ZUNIT_GENERATE_FILE_SECONDARY_QUANTITY"; //$NON-NLS-1$

	public static final String ZUNIT_ENABLE_RUNNER_TRACE = "ZUNIT_ENABLE_RUNNER_TRACE"; //$NON-NLS-1$

	public static final String ZUNIT_ADDITIONAL_JCL = "ZUNIT_ADDITIONAL_JCL"; //$NON-NLS-1$

	public static final String ZUNIT_HOST_USER_VARIABLES = "ZUNIT_HOST_USER_VARIABLES"; //$NON-NLS-1$

	public static final String ZUNIT_HOST_GLOBAL_VARIABLES = "ZUNIT_HOST_GLOBAL_VARIABLES"; //$NON-NLS-1$

	public static final String ZUNIT_PROCEDURE_NAME_DefaultValue = "AZUZUNIT"; //$NON-NLS-1$
	public static final String ZUNIT_JOB_STEPS_DefaultValue = "RUNNER,20:"; //$NON-NLS-1$

	/**
	 * Flag defaults are the upper-case strings "TRUE" and "FALSE", not boolean values.
	 * Boolean.parseBoolean ignores case and reads them as true and false, whereas a case-sensitive
	 * equals("true") would not match "TRUE".
	 */
	public static final String ZUNIT_CONTINUE_ON_TEST_FAIL_DefaultValue = "TRUE"; //$NON-NLS-1$
	/**
	 * This default's field name begins with a lower-case z, unlike the other defaults, so it must
	 * be referenced with exactly that spelling.
	 */
	public static final String zUNIT_CONTINUE_ON_TEST_ERROR_DefaultValue = "FALSE"; //$NON-NLS-1$
	public static final String ZUNIT_CONTINUE_ON_TEST_CASE_FAIL_DefaultValue = "TRUE"; //$NON-NLS-1$
	public static final String ZUNIT_CONTINUE_ON_TEST_CASE_ERROR_DefaultValue = "FALSE"; //$NON-NLS-1$
	/**
	 * The container defaults share the literal prefix <HLQ>.ZUNIT. and differ only in the last
	 * qualifier, e.g. AZUCFG for runner configuration and AZURES for runner results. The <HLQ>
	 * text is part of each string as it stands here.
	 */
	public static final String ZUNIT_RUNNER_CONFIG_TARGET_CONTAINER_DefaultValue = "<HLQ>.ZUNIT.AZUCFG"; //$NON-NLS-1$

	public static final String ZUNIT_RUNNER_RESULT_TARGET_CONTAINER_DefaultValue = "<HLQ>.ZUNIT.AZURES"; //$NON-NLS-1$
	public static final String ZUNIT_GENERATION_CONFIG_TARGET_CONTAINER_DefaultValue = "<HLQ>.ZUNIT.AZUGEN"; //$NON-NLS-1$
	public static final String ZUNIT_GENERATE_COBOL_TARGET_CONTAINER_DefaultValue = "<HLQ>.ZUNIT.COBOL"; //$NON-NLS-1$
	public static final String ZUNIT_GENERATE_DATA_SCHEMA_TARGET_CONTAINER_DefaultValue = "<HLQ>.ZUNIT.AZUSCH"; //$NON-NLS-1$
	public static final String ZUNIT_GENERATE_TEST_DATA_TARGET_CONTAINER_DefaultValue = "<HLQ>.ZUNIT.AZUTDT"; //$NON-NLS-1$
	public static final String ZUNIT_GENERATE_FILE_TARGET_CONTAINER_HLQ_DefaultValue = "<HLQ>.ZUNIT.IO"; //$NON-NLS-1$
	public static final String ZUNIT_GENERATE_FILE_SPACE_UNITS_DefaultValue = "TRACKS";
	/**
	 * Both space quantities are held as the decimal text "100". Code that needs a number must
	 * parse it; for example, Integer.parseInt("100") gives 100.
	 */
	public static final String ZUNIT_GENERATE_FILE_PRIMARY_QUANTITY_DefaultValue = "100";
	public static final String ZUNIT_GENERATE_FILE_SECONDARY_QUANTITY_DefaultValue = "100";
	public static final String ZUNIT_ENABLE_RUNNER_TRACE_DefaultValue = "FALSE";
	/**
	 * The last three defaults are empty strings rather than null, so a caller that uses them as
	 * fallbacks always gets a non-null String.
	 */
	public static final String ZUNIT_ADDITIONAL_JCL_DefaultValue = "";
	public static final String ZUNIT_HOST_USER_VARIABLES_DefaultValue = "";
	public static final String ZUNIT_HOST_GLOBAL_VARIABLES_DefaultValue = "";
}
