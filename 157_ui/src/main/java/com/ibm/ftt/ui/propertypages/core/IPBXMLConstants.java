package com.ibm.ftt.ui.propertypages.core;

/**
 * Property Page XML constants.  
 *
 */
public interface IPBXMLConstants {

	/**
	 * The tag values below are the exact element names written to and read back from saved XML.
	 * Renaming a constant is harmless, but changing its string value means files saved earlier no
	 * longer match.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," + //$NON-NLS-1$ 
			" Copyright IBM Corp. 2001, 2005 All rights reserved." + //$NON-NLS-1$ 
			"  US Government Users Restricted Rights - Use, duplication or disclosure"+ //$NON-NLS-1$ 
			" restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ 
	/**
	 * The top-level container tag for a list of one or more
	 * connection objects
	 */
	public static final String XML_REMOTE_SYSTEMS = "REMOTE-SYSTEMS"; //$NON-NLS-1$

	/**
	 * Element whose value records the product version that wrote the file, stored beside the
	 * system entries.
	 */
	public static final String XML_WSED_VERSION = "WSED-VERSION"; //$NON-NLS-1$

	/**
	 * Top-Level container tag for one connection object.
	 */
	public static final String XML_SYSTEM = "SYSTEM"; //$NON-NLS-1$

	/**
	 * Type of the system
	 */
	public static final String XML_SYSTEM_TYPE = "SYSTEM-TYPE"; //$NON-NLS-1$

	/**
	 * Name of the system
	 */
	public static final String XML_SYSTEM_NAME = "SYSTEM-NAME"; //$NON-NLS-1$

	/**
	 * Name or IP address of the host
	 */
	public static final String XML_HOST = "HOST"; //$NON-NLS-1$

	/**
	 * User ID
	 */
	public static final String XML_USER = "USER"; //$NON-NLS-1$

	/**
	 * Port number for Jobs
	 */
	public static final String XML_JOB_PORT = "JOB-PORT"; //$NON-NLS-1$

	/**
	 * Port number for FFS
	 */
	public static final String XML_FFS_PORT = "FFS-PORT"; //$NON-NLS-1$

	/**
	 * Local Code Page
	 */
	public static final String XML_LOCAL_CP = "HOST-CODEPAGE"; //$NON-NLS-1$

	/**
	 * Host Code Page
	 */
	public static final String XML_HOST_CP = "LOCAL-CODEPAGE"; //$NON-NLS-1$

	/**
	 * Not Symbol
	 */
	public static final String XML_NOT_SYMBOL = "NOT-SYMBOL"; //$NON-NLS-1$

	/**
	 * Container for the build settings of a system; the port tags below are nested under it.
	 */
	public static final String XML_BUILD = "BUILD"; //$NON-NLS-1$

	/**
	 * Build port nums
	 */
	public static final String XML_BUILD_PORT1 = "BUILD-PORT1"; //$NON-NLS-1$
	/**
	 * The three build ports are stored as separate numbered tags, not as a list, so a fourth port
	 * would need a new tag.
	 */
	public static final String XML_BUILD_PORT2 = "BUILD-PORT2"; //$NON-NLS-1$
	public static final String XML_BUILD_PORT3 = "BUILD-PORT3"; //$NON-NLS-1$
	/**
	 * Names which of the numbered build ports is used by default, so its value should refer to one
	 * of BUILD-PORT1 to BUILD-PORT3.
	 */
	public static final String XML_DEFAULT_BUILD_PORT = "DEFAULT-BUILD-PORT"; //$NON-NLS-1$

	/**
	 * DSNAME Level
	 */
	public static final String XML_DSNAME_LEVEL = "DSNAME-LEVEL"; //$NON-NLS-1$

	/**
	 * Stored separately from DSNAME-LEVEL so the chosen level can be kept apart from the level
	 * values offered.
	 */
	public static final String XML_DSNAME_LEVEL_SELECTED = "DSNAME-LEVEL-SELECTED"; //$NON-NLS-1$

	/**
	 * Name Mapping List
	 */
	public static final String XML_MAPPING_LIST = "MAPPING-LIST"; //$NON-NLS-1$

	/**
	 * Name Mapping
	 */
	public static final String XML_MAPPING = "MAPPING"; //$NON-NLS-1$

	/**
	 * Transfer type - text or binary
	 */
	public static final String XML_TRANSFER = "TRANSFER"; //$NON-NLS-1$

	/**
	 * Local file extension
	 */
	public static final String XML_LOCAL_EXT = "LOCAL-EXT"; //$NON-NLS-1$

	/**
	 * Mainframe host file name of the mapping
	 */
	public static final String XML_HOST_NAME = "HOST-NAME"; //$NON-NLS-1$

	
	/**
	 * This tag representing the list of Job Filters
	 */
	public static final String XML_JOBFILTER_LIST = "JOBFILTER-LIST"; //$NON-NLS-1$

	/**
	 * This tag represents a Job Filter 
	 */
	public static final String XML_JOBFILTER = "JOBFILTER"; //$NON-NLS-1$

	/**
	 * Job Filter name
	 */
	public static final String XML_JOBFILTER_NAME = "JOBFILTER-NAME"; //$NON-NLS-1$

	/**
	 * Job Filter Prefix
	 */
	public static final String XML_JOBFILTER_PREFIX = "PREFIX"; //$NON-NLS-1$

	/**
	 * Job Filter Owner
	 */
	public static final String XML_JOBFILTER_OWNER = "OWNER"; //$NON-NLS-1$

	/**
	 * Job Filter Status
	 */
	public static final String XML_JOBFILTER_STATUS = "STATUS"; //$NON-NLS-1$
	
	/**
	 * Job Filter Job Class
	 */
	public static final String XML_JOBFILTER_JOBCLASS = "JOB-CLASS"; //$NON-NLS-1$
	
	/**
	 * Job Filter Output Class
	 */
	public static final String XML_JOBFILTER_OUTPUTCLASS = "OUTPUT-CLASS"; //$NON-NLS-1$
	
	/**
	 * Job Filter Retrieval Limit
	 */
	public static final String XML_JOBFILTER_RETRIEVALLIMIT = "RETRIEVAL-LIMIT"; //$NON-NLS-1$

	/**
	 * Top-Level container tag for a job definition object.
	 */
	public static final String XML_JOB = "JOB"; //$NON-NLS-1$

	/**
	 * Container tag for the JCL inserted by the user
	 */
	public static final String XML_JOB_CARD = "JOB-CARD"; //$NON-NLS-1$

	/**
	 * Tag for generated JCL
	 */
	public static final String XML_GENERATED_JCL = "GENERATED-JCL"; //$NON-NLS-1$

	/**
	 * Tag for the list of JCL procedure datasets
	 */
	public static final String XML_JCL_PROCEDURE_DATASETS = "JCL-PROCEDURE-DATASETS"; //$NON-NLS-1$

	//COBOL Compile
	/**
	 * Tag for Cobol Build properties
	 */
	public static final String XML_COBOL = "COBOL"; //$NON-NLS-1$  

	/**
	 * Tag for Cobol Compile properties
	 */
	public static final String XML_COBOL_COMPILE = "COBOL-COMPILE"; //$NON-NLS-1$

	/**
	 * Tag for Cobol Main Module
	 */
	public static final String XML_MAINMODULE = "MAINMODULE"; //$NON-NLS-1$

	/**
	 * Data set name element, reused under several language sections rather than prefixed per
	 * language.
	 */
	public static final String XML_DATASETNAME = "DATASETNAME"; //$NON-NLS-1$

	// Tag for user entered build options
	public static final String XML_OPTIONS = "OPTIONS"; //$NON-NLS-1$

	/**
	 * Flag saying whether the user options are appended to the generated ones or replace them.
	 */
	public static final String XML_OPTIONSAPPEND = "OPTIONSAPPEND"; //$NON-NLS-1$

	/**
	 * Tag for listing output
	 */
	public static final String XML_LISTINGOUTPUT = "LISTINGOUTPUT"; //$NON-NLS-1$

	/**
	 * Tag for system debugger
	 */
	public static final String XML_SYSDEBUG = "SYSDEBUG"; //$NON-NLS-1$

	/**
	 * Tag for object deck
	 */
	public static final String XML_OBJECTDECK = "OBJECTDECK"; //$NON-NLS-1$

	// Tag for user entered copy book libraries
	public static final String XML_COPYLIBRARIES = "COPYLIBRARIES"; //$NON-NLS-1$

	// Tag for user entered JCL
	public static final String XML_ADDITIONALJCL = "ADDITIONALJCL"; //$NON-NLS-1$

	//COBOL - CICS

	/**
	 * Tag for Cobol Build CICS static properties
	 */
	public static final String XML_COBOL_CICS = "COBOL-CICS"; //$NON-NLS-1$

	// USE CICS TAG
	public static final String XML_USECICS = "USECICS"; //$NON-NLS-1$

	// CICS LEVEL TAG
	public static final String XML_COBOL_CICSLEVEL = "COBOL-CICSLEVEL"; //$NON-NLS-1$

	// SEP TRANSLATOR TAG
	public static final String XML_SEPTRANSLATOR = "SEPTRANSLATOR"; //$NON-NLS-1$

	// CICS SYSLIB TAG
	public static final String XML_SYSLIB = "SYSLIB"; //$NON-NLS-1$

	// User libraries
	public static final String XML_USERLIB = "USERLIB"; //$NON-NLS-1$

	// update cics
	public static final String XML_UPDATECICS = "UPDATECICS"; //$NON-NLS-1$

	// region id
	public static final String XML_REGIONID = "REGIONID"; //$NON-NLS-1$

	//COBOL - DB2

	/**
	 * Tag for Cobol Build DB2 static properties
	 */
	public static final String XML_COBOL_DB2 = "COBOL-DB2"; //$NON-NLS-1$

	// USE DB2 TAG
	public static final String XML_USEDB2 = "USEDB2"; //$NON-NLS-1$

	// SQL PRECOMPILER TAG
	public static final String XML_PRECOMPILER = "PRECOMPILER"; //$NON-NLS-1$

	// DBRM LOCATION TAG
	public static final String XML_DBRMLOCATION = "DBRMLOCATION"; //$NON-NLS-1$

	// SYSTSIN OPTION TAG
	public static final String XML_SYSTSIN = "SYSTSIN"; //$NON-NLS-1$

	//IMS

	/**
	 * Tag for Cobol Build IMS static properties
	 */
	public static final String XML_COBOL_IMS = "COBOL-IMS"; //$NON-NLS-1$

	// USE IMS TAG
	public static final String XML_USEIMS = "USEIMS"; //$NON-NLS-1$

	/**
	 * Tag for the library options:  DLL vs EXE
	 */
	public static final String XML_LIBRARY = "LIBRARY"; //$NON-NLS-1$

	//PLI Compile
	/**
	 * Tag for PLI Build properties
	 */
	public static final String XML_PLI = "PLI"; //$NON-NLS-1$

	/**
	 * Tag for PLI Compile properties
	 */
	public static final String XML_PLI_COMPILE = "PLI-COMPILE"; //$NON-NLS-1$

	// User included libraries
	public static final String XML_INCLIBRARIES = "INCLIBRARIES"; //$NON-NLS-1$

	// The Supports Error Feedback attribute
	public static final String XML_SUPPORTERRFDBK = "SUPPORTERRORFEEDBACK"; //$NON-NLS-1$

	// The XML Output Location
	public static final String XML_XMLOUTPUT = "XMLOUTPUT"; //$NON-NLS-1$

	//PLI - CICS

	/**
	 * Tag for PLI Build CICS static properties
	 */
	public static final String XML_PLI_CICS = "PLI-CICS"; //$NON-NLS-1$

	// PLI CICS LEVEL TAG
	public static final String XML_PLI_CICSLEVEL = "PLI-CICSLEVEL"; //$NON-NLS-1$
	
	//PLI - DB2

	/**
	 * Tag for PLI Build DB2 static properties
	 */
	public static final String XML_PLI_DB2 = "PLI-DB2"; //$NON-NLS-1$
	
	//PLI - IMS

	/**
	 * Tag for PLI Build IMS static properties
	 */
	public static final String XML_PLI_IMS = "PLI-IMS"; //$NON-NLS-1$
	
	
	//Assemble
	/**
	 * Tag for Assemble Build properties
	 */
	public static final String XML_ASM = "ASM"; //$NON-NLS-1$

	/**
	 * Tag for Assemble Assemble properties
	 */
	public static final String XML_ASM_ASSEMBLE = "ASM-ASSEMBLE"; //$NON-NLS-1$

	//BMS
	/**
	 * Tag for BMS Build properties
	 */
	public static final String XML_BMS = "BMS"; //$NON-NLS-1$

	/**
	 * Tag for BMS Assemble properties
	 */
	public static final String XML_BMS_ASSEMBLE = "BMS-ASSEMBLE"; //$NON-NLS-1$

	/**
	 * Tag for BMS Assemble Map properties
	 */
	public static final String XML_BMS_ASSEMBLE_MAP = "BMS-ASSEMBLE-MAP"; //$NON-NLS-1$

	/**
	 * Tag for BMS Assemble DSECT properties
	 */
	public static final String XML_BMS_ASSEMBLE_DSECT = "BMS-ASSEMBLE-DSECT"; //$NON-NLS-1$

	//MFS
	/**
	 * Tag for MFS Build properties
	 */
	public static final String XML_MFS = "MFS"; //$NON-NLS-1$

	/**
	 * Tag for MFS Compile properties
	 */
	public static final String XML_MFS_COMPILE = "MFS-COMPILE"; //$NON-NLS-1$

	/**
	 * This and the next MFS tags are short, unprefixed names, so they depend on their enclosing
	 * MFS element to stay unambiguous.
	 */
	public static final String XML_MFS_STEPNAME = "STEPNAME"; //$NON-NLS-1$

	/**
	 * Element name for the second MFS step; its value differs in form from STEPNAME.
	 */
	public static final String XML_MFS_STEP2NAME = "STEP2"; //$NON-NLS-1$

	/**
	 * Unprefixed tag, matched only inside the MFS compile element.
	 */
	public static final String XML_MFS_COMPILE_SOR = "SOR"; //$NON-NLS-1$

	/**
	 * Unprefixed tag, matched only inside the MFS section.
	 */
	public static final String XML_MFS_SNODE = "SNODE"; //$NON-NLS-1$

	/**
	 * Format setting for the second MFS step.
	 */
	public static final String XML_MFS_STEP2_FORMAT = "FORMAT"; //$NON-NLS-1$

	/**
	 * User Macro Libraries
	 */
	public static final String XML_MACLIBRARIES = "MACLIBRARIES"; //$NON-NLS-1$

	/**
	 * Cobol Compiler User Variables Tag
	 */
	public static final String XML_COBOL_USERVARS = "COBOL-USERVARS"; //$NON-NLS-1$

	/**
	 * Cobol Compiler Global Variables Tag
	 */
	public static final String XML_COBOL_GLOBALVARS = "COBOL-GLOBALVARS"; //$NON-NLS-1$

	/**
	 * Assembler User Variables Tag
	 */
	public static final String XML_ASM_USERVARS = "ASM-USERVARS"; //$NON-NLS-1$

	/**
	 * Assembler Global Variables Tag
	 */
	public static final String XML_ASM_GLOBALVARS = "ASM-GLOBALVARS"; //$NON-NLS-1$

	/**
	 * BMS User Variables Tag
	 */
	public static final String XML_BMS_USERVARS = "BMS-USERVARS"; //$NON-NLS-1$

	/**
	 * BMS Global Variables Tag
	 */
	public static final String XML_BMS_GLOBALVARS = "BMS-GLOBALVARS"; //$NON-NLS-1$

	/**
	 * MFS User Variables Tag
	 */
	public static final String XML_MFS_USERVARS = "MFS-USERVARS"; //$NON-NLS-1$

	/**
	 * MFS Global Variables Tag
	 */
	public static final String XML_MFS_GLOBALVARS = "MFS-GLOBALVARS"; //$NON-NLS-1$

	/**
	 * PL/I Compiler User Variables Tag
	 */
	public static final String XML_PLI_USERVARS = "PLI-USERVARS"; //$NON-NLS-1$

	/**
	 * PL/I Compiler Global Variables Tag
	 */
	public static final String XML_PLI_GLOBALVARS = "PLI-GLOBALVARS"; //$NON-NLS-1$
	
	/**
	 * Link User Variables Tag
	 */
	public static final String XML_LINK_USERVARS = "LINK-USERVARS"; //$NON-NLS-1$

	/**
	 * Link Global Variables Tag
	 */
	public static final String XML_LINK_GLOBALVARS = "LINK-GLOBALVARS"; //$NON-NLS-1$
	
	/**
	 * RUN User Variables Tag
	 */
	public static final String XML_RUN_USERVARS = "RUN-USERVARS"; //$NON-NLS-1$

	/**
	 * RUN Global Variables Tag
	 */
	public static final String XML_RUN_GLOBALVARS = "RUN-GLOBALVARS"; //$NON-NLS-1$
	
	/**
	 * Container tag for the compile user variables
	 */
	public static final String XML_USERVARS = "USER-VARIABLES"; //$NON-NLS-1$

	/**
	 * Container tag for the compile global variables
	 */
	public static final String XML_GLOBALVARS = "GLOBAL-VARIABLES"; //$NON-NLS-1$
	
	//Link
	/**
	 * Tag for link Build properties
	 */
	public static final String XML_LINK = "LINK"; //$NON-NLS-1$

	/**
	 * Tag for link Link properties
	 */
	public static final String XML_LINK_PROC = "LINK-PROC"; //$NON-NLS-1$
	
	/**
	 * Link tags carry a LINK- prefix so they cannot collide with compile or run tags of the same
	 * kind.
	 */
	public static final String XML_LINK_STEP = "LINK-STEP"; //$NON-NLS-1$
	
	/**
	 * Options passed to the link step.
	 */
	public static final String XML_LINK_OPTIONS = "LINK-OPTIONS"; //$NON-NLS-1$
	
	/**
	 * Libraries searched by the link step.
	 */
	public static final String XML_LINK_LIBRARIES = "LINK-LIBRARIES"; //$NON-NLS-1$
	
	/**
	 * Stores the state of the append checkbox for link options.
	 */
	public static final String XML_LINK_APPEND_CHECKBOX = "LINK-APPEND-CHECKBOX"; //$NON-NLS-1$
	
	/**
	 * Where the link output is placed.
	 */
	public static final String XML_LINK_LOCATION = "LINK-LOCATION"; //$NON-NLS-1$
	
	/**
	 * Container for user-written link instructions; each one is stored in an INST child.
	 */
	public static final String XML_USER_SPEC_LINK_INST = "USER-SPEC-LINK-INST"; //$NON-NLS-1$
	
	/**
	 * One instruction inside USER-SPEC-LINK-INST.
	 */
	public static final String XML_INST = "INST"; //$NON-NLS-1$
	
	/**
	 * Name of the load module produced by the link.
	 */
	public static final String XML_LOAD_MODULE = "LOAD-MODULE"; //$NON-NLS-1$
	
	/**
	 * Entry point of the linked module; the per-language names below are kept alongside it.
	 */
	public static final String XML_ENTRYPOINT = "ENTRYPOINT"; //$NON-NLS-1$
	
	/*
	 * Entrypoints and language
	 */
	public static final String XML_ENTRYPOINT_COBOL_NAME = "ENTRYPOINT-COBOL-NAME"; //$NON-NLS-1$
   /**
    * One entry-point name is kept per language, so switching language does not lose the others.
    */
   public static final String XML_ENTRYPOINT_PLI_NAME = "ENTRYPOINT-PLI-NAME"; //$NON-NLS-1$
   /**
    * Entry-point name used when the language is assembler.
    */
   public static final String XML_ENTRYPOINT_ASM_NAME = "ENTRYPOINT-ASM-NAME"; //$NON-NLS-1$
   /**
    * Entry-point name used when the language is C or C++.
    */
   public static final String XML_ENTRYPOINT_CPP_NAME = "ENTRYPOINT-CPP-NAME"; //$NON-NLS-1$
   /**
    * Entry-point name used when the language is BMS.
    */
   public static final String XML_ENTRYPOINT_BMS_NAME = "ENTRYPOINT-BMS-NAME"; //$NON-NLS-1$
   
   /**
    * Records which of the per-language entry-point names is in effect.
    */
   public static final String XML_ENTRYPOINT_LANG = "ENTRYPOINT-LANG"; //$NON-NLS-1$
	
	//Run
	/**
	 * Tag for Run
	 */
	public static final String XML_RUNTIME = "RUNTIME"; //$NON-NLS-1$
	
	/**
	 * Container tag for Run Attributes
	 */
	public static final String XML_INBATCH = "INBATCH"; //$NON-NLS-1$
	
	/**
	 * Tag for Debug
	 */
	public static final String XML_DEBUG = "DEBUG"; //$NON-NLS-1$ 
	
	/**
	 * Tag for Code Coverage*/
	public static final String XML_CODECOVERAGE = "CODECOVERAGE"; //$NON-NLS-1$ 
	
	/**
	 * Tag for the Debug Integrated Debugger
	 */
	public static final String XML_DEBUG_INTEGRATED_DEBUGGER = "DEBUG_INTEGRATED_DEBUGGER"; //$NON-NLS-1$
	
	/**
	 * Tag for the Code Coverage Integrated Debugger
	 */
	public static final String XML_CODECOVERAGE_INTEGRATED_DEBUGGER = "CODECOVERAGE_INTEGRATED_DEBUGGER"; //$NON-NLS-1$
	
	/**
	 * Run tags use a RUNTIME- prefix; the debug and code-coverage tags above use underscores, and
	 * names are matched exactly.
	 */
	public static final String XML_RUNTIME_PROC = "RUNTIME-PROC"; //$NON-NLS-1$
	
	/**
	 * Step name used for running the program.
	 */
	public static final String XML_RUNTIME_STEP = "RUNTIME-STEP"; //$NON-NLS-1$
	
	/**
	 * Runtime options string.
	 */
	public static final String XML_RUNTIME_OPTIONS = "RUNTIME-OPTIONS"; //$NON-NLS-1$

	/**
	 * Parameters passed to the program when it runs.
	 */
	public static final String XML_RUNTIME_PROGRAMPARMS = "RUNTIME-PROGRAMPARMS"; //$NON-NLS-1$
	
	/**
	 * This and the next tag differ only in word order, recording which comes first when program
	 * parameters and runtime options are combined. Keep both distinct.
	 */
	public static final String XML_RUNTIME_PROGRAMPARMS_RUNTIMEOPTIONS = "RUNTIME-PROGRAMPARMS-RUNTIMEOPTIONS"; //$NON-NLS-1$
	
	/**
	 * Mirror of the previous tag with the opposite order.
	 */
	public static final String XML_RUNTIME_RUNTIMEOPTIONS_PROGRAMPARMS = "RUNTIME-RUNTIMEOPTIONS-PROGRAMPARMS"; //$NON-NLS-1$
	
	/**
	 * Flag choosing the integrated debugger for a debug run.
	 */
	public static final String XML_RUNTIME_DEBUG_USE_INTEGRATEDDEBUGGER = "RUNTIME-DEBUG-USE-INTEGRATED-DEBUGGER"; //$NON-NLS-1$
	
	/**
	 * Debug connection setting.
	 */
	public static final String XML_RUNTIME_DEBUG_CONNECTION = "RUNTIME-DEBUG-CONNECTION"; //$NON-NLS-1$
	
	/**
	 * Debug test prompt setting.
	 */
	public static final String XML_RUNTIME_DEBUG_TEST_PROMPT = "RUNTIME-DEBUG-TEST-PROMPT"; //$NON-NLS-1$
	
	/**
	 * Debug test level setting.
	 */
	public static final String XML_RUNTIME_DEBUG_TEST_LEVEL = "RUNTIME-DEBUG-TEST-LEVEL"; //$NON-NLS-1$
	
	/**
	 * Options passed to the runtime environment when debugging.
	 */
	public static final String XML_RUNTIME_DEBUG_LE_OPTIONS = "RUNTIME-DEBUG-LE-OPTIONS"; //$NON-NLS-1$
	
	/**
	 * Flag for probe tracing during debug.
	 */
	public static final String XML_RUNTIME_DEBUG_PROBE_TRACE = "RUNTIME-DEBUG-PROBE-TRACE"; //$NON-NLS-1$
	
	/**
	 * File that receives the probe trace output.
	 */
	public static final String XML_RUNTIME_PROBE_TRACE_FILE = "RUNTIME-PROBE-TRACE-FILE"; //$NON-NLS-1$    
	
	/**
	 * Options for a code coverage run.
	 */
	public static final String XML_RUNTIME_CC_OPTIONS = "RUNTIME-CODE-COVERAGE-OPTIONS"; //$NON-NLS-1$
	
	/**
	 * COBOL settings for local builds, kept apart from the host COBOL section.
	 */
	public static final String XML_COBOL_LOCAL = "COBOL-LOCAL"; //$NON-NLS-1$
	
	/**
	 * Embedded SQL settings for local COBOL.
	 */
	public static final String XML_COBOL_EMBEDDED_SQL = "COBOL-EMBEDDED-SQL"; //$NON-NLS-1$
	
	/**
	 * DB2 connection for local COBOL.
	 */
	public static final String XML_COBOL_DB2CONN = "COBOL-DB2CONN"; //$NON-NLS-1$
	
	/**
	 * Additional SQL options for local COBOL.
	 */
	public static final String XML_COBOL_DB2_OTHERSQLOPTS = "COBOL-DB2-OTHERSQLOPTS"; //$NON-NLS-1$
	
    /**
     * The COBOL-LP tags describe one entry by name, description, options, environment variables,
     * error feedback, output and activity.
     */
    public static final String XML_COBOL_LP_NAME = "COBOL-LP-NAME"; //$NON-NLS-1$
    
    /**
     * Free-text description of the entry.
     */
    public static final String XML_COBOL_LP_DESCRIPTION = "COBOL-LP-DESCRIPTION"; //$NON-NLS-1$
    
    /**
     * Options stored for the entry.
     */
    public static final String XML_COBOL_LP_OPTIONS = "COBOL-LP-OPTIONS"; //$NON-NLS-1$
    
    /**
     * Environment variables stored for the entry.
     */
    public static final String XML_COBOL_LP_ENV_VARS = "COBOL-LP-ENVIRONMENT-VARIABLES"; //$NON-NLS-1$
    
    /**
     * Flag for whether error feedback is enabled.
     */
    public static final String XML_COBOL_LP_ERRFDBK = "COBOL-LP-ERROR-FEEDBACK-IS-ENABLED"; //$NON-NLS-1$
    
    /**
     * Output file name for the entry.
     */
    public static final String XML_COBOL_LP_OUTPUTFILE = "COBOL-LP-OUTPUT-FILENAME"; //$NON-NLS-1$
    
    /**
     * Location of the XML output for the entry.
     */
    public static final String XML_COBOL_LP_XML_LOCATION = "COBOL-LP-XML-LOCATION"; //$NON-NLS-1$
    
    /**
     * Marks whether the entry is the active one.
     */
    public static final String XML_COBOL_LP_IS_ACTIVE = "COBOL-LP-IS-ACTIVE"; //$NON-NLS-1$
                                                                                         
    /**
     * PL/I counterpart of COBOL-LOCAL; the PLI-LP tags below mirror the COBOL-LP set one for one.
     */
    public static final String XML_PLI_LOCAL = "PLI-LOCAL"; //$NON-NLS-1$
      
    /**
     * CICS preprocessing setting for local builds.
     */
    public static final String XML_LOCAL_PRE_CICS = "LOCAL-PRE-CICS"; //$NON-NLS-1$
     
    /**
     * Preprocessor setting for local builds.
     */
    public static final String XML_LOCAL_PREPROC = "LOCAL-PREPROC"; //$NON-NLS-1$
    
    /**
     * One environment variable entry.
     */
    public static final String XML_ENV_VAR="ENV-VAR"; //$NON-NLS-1$
    
    /**
     * Embedded SQL settings for local PL/I.
     */
    public static final String XML_PLI_EMBEDDED_SQL = "PLI-EMBEDDED-SQL"; //$NON-NLS-1$
	
	/**
	 * DB2 connection for local PL/I.
	 */
	public static final String XML_PLI_DB2CONN = "PLI-DB2CONN"; //$NON-NLS-1$
	
	/**
	 * Additional SQL options for local PL/I.
	 */
	public static final String XML_PLI_DB2_OTHERSQLOPTS = "PLI-DB2-OTHERSQLOPTS"; //$NON-NLS-1$
	
	/**
	 * PL/I counterpart of COBOL-LP-NAME.
	 */
	public static final String XML_PLI_LP_NAME = "PLI-LP-NAME"; //$NON-NLS-1$
    
    /**
     * PL/I counterpart of COBOL-LP-DESCRIPTION.
     */
    public static final String XML_PLI_LP_DESCRIPTION = "PLI-LP-DESCRIPTION"; //$NON-NLS-1$
    
    /**
     * PL/I counterpart of COBOL-LP-OPTIONS.
     */
    public static final String XML_PLI_LP_OPTIONS = "PLI-LP-OPTIONS"; //$NON-NLS-1$
    
    /**
     * PL/I counterpart of COBOL-LP-ENVIRONMENT-VARIABLES.
     */
    public static final String XML_PLI_LP_ENV_VARS = "PLI-LP-ENVIRONMENT-VARIABLES"; //$NON-NLS-1$
    
    /**
     * PL/I counterpart of COBOL-LP-ERROR-FEEDBACK-IS-ENABLED.
     */
    public static final String XML_PLI_LP_ERRFDBK = "PLI-LP-ERROR-FEEDBACK-IS-ENABLED"; //$NON-NLS-1$
    
    /**
     * PL/I counterpart of COBOL-LP-OUTPUT-FILENAME.
     */
    public static final String XML_PLI_LP_OUTPUTFILE = "PLI-LP-OUTPUT-FILENAME"; //$NON-NLS-1$
    
    /**
     * PL/I counterpart of COBOL-LP-XML-LOCATION.
     */
    public static final String XML_PLI_LP_XML_LOCATION = "PLI-LP-XML-LOCATION"; //$NON-NLS-1$
    
    /**
     * PL/I counterpart of COBOL-LP-IS-ACTIVE.
     */
    public static final String XML_PLI_LP_IS_ACTIVE = "PLI-LP-IS-ACTIVE"; //$NON-NLS-1$
    
    /**
     * Flag for producing a DLL; it pairs with CREATE-EXE and LIB-OPTIONS.
     */
    public static final String XML_CREATE_DLL = "CREATE-DLL"; //$NON-NLS-1$
    
    /**
     * Library options stored with the DLL or EXE choice.
     */
    public static final String XML_LIB_OPTIONS = "LIB-OPTIONS"; //$NON-NLS-1$
    
    /**
     * Flag for producing an executable.
     */
    public static final String XML_CREATE_EXE = "CREATE-EXE"; //$NON-NLS-1$
    
	//Projects
	/**
	 * Tag for Enterprise Hierarchy
	 */
	public static final String XML_PROJECT_STRUCTURE = "PROJECT-STRUCTURE"; //$NON-NLS-1$
	
	/**
	 * Flag stored on the project element.
	 */
	public static final String XML_PROJECT_IS_OFFLINE = "PROJECT-IS-OFFLINE"; //$NON-NLS-1$
	
	/**
	 * The constant is named PROJECT but the written element is SUBPROJECT, so code must use the
	 * constant rather than the literal "PROJECT".
	 */
	public static final String XML_PROJECT = "SUBPROJECT"; //$NON-NLS-1$
	
	/**
	 * Flag stored on the project element.
	 */
	public static final String XML_PROJECT_IS_FULL = "PROJECT-IS-FULL"; //$NON-NLS-1$
	
	/**
	 * Project type; it decides whether the MVS or the local folder tags below apply.
	 */
	public static final String XML_PROJECT_TYPE = "PROJECT-TYPE"; //$NON-NLS-1$
	
	/**
	 * Project name element.
	 */
	public static final String XML_PROJECT_NAME = "PROJECT-NAME"; //$NON-NLS-1$
	
	// Below are for MVS projects.
	public static final String XML_HLQ = "HLQ"; //$NON-NLS-1$
	
	/**
	 * Build server for MVS projects. It is not the same element as the system-level BUILD tag.
	 */
	public static final String XML_BUILD_SERVER = "BUILD-SERVER"; //$NON-NLS-1$
	
	/**
	 * Single build port for a project, distinct from the numbered BUILD-PORTn tags of a system.
	 */
	public static final String XML_BUILD_PORT = "BUILD-PORT"; //$NON-NLS-1$
							
	// Below are for Local Z projects.
	public static final String XML_FOLDER_LIST = "FOLDER-LIST"; //$NON-NLS-1$
	
	/**
	 * Local project contents are stored as a folder list and a file list, each holding FOLDER or
	 * FILE entries.
	 */
	public static final String XML_FILE_LIST = "FILE-LIST"; //$NON-NLS-1$
	
	/**
	 * One entry of FOLDER-LIST.
	 */
	public static final String XML_FOLDER = "FOLDER"; //$NON-NLS-1$
	
	/**
	 * One entry of FILE-LIST.
	 */
	public static final String XML_FILE = "FILE"; //$NON-NLS-1$
	
	/**
	 * Name of a folder entry.
	 */
	public static final String XML_FOLDER_NAME = "FOLDER-NAME"; //$NON-NLS-1$
	
	/**
	 * Name of a file entry.
	 */
	public static final String XML_FILE_NAME = "FILE-NAME"; //$NON-NLS-1$

	/**
	 * A file name, not a tag. The leading dot hides the file on Unix-like systems.
	 */
	public static final String PROJECT_DESCRIPTION_FILE_NAME = ".project.xml"; //$NON-NLS-1$
	
	/**
	 * MVS section element.
	 */
	public static final String XML_MVS = "MVS"; //$NON-NLS-1$
	
	/**
	 * Container for steps added to a build.
	 */
	public static final String XML_ADDED_STEPS = "ADDED-STEPS"; //$NON-NLS-1$
	
	// Step tags, prefixed with STEP
	public static final String XML_COBOL_STEP_OPTIONS = "COBOL-STEP-OPTIONS"; //$NON-NLS-1$
	
	/**
	 * Each language has its own set of STEP tags with the same four suffixes; MFS has only options
	 * and JCL.
	 */
	public static final String XML_COBOL_STEP_ADDITIONALJCL = "COBOL-STEP-ADDITIONALJCL"; //$NON-NLS-1$
	
	/**
	 * Error-feedback flag for the COBOL step.
	 */
	public static final String XML_COBOL_STEP_SUPPORT_ERRFDBK = "COBOL-STEP-SUPPORT-ERRFDBK"; //$NON-NLS-1$
	
	/**
	 * XML location for the COBOL step.
	 */
	public static final String XML_COBOL_STEP_XML_LOCATION = "COBOL-STEP-XML-LOCATION"; //$NON-NLS-1$
	
	/**
	 * PL/I step options.
	 */
	public static final String XML_PLI_STEP_OPTIONS = "PLI-STEP-OPTIONS"; //$NON-NLS-1$
	
	/**
	 * Additional JCL for the PL/I step.
	 */
	public static final String XML_PLI_STEP_ADDITIONALJCL = "PLI-STEP-ADDITIONALJCL"; //$NON-NLS-1$
	
	/**
	 * Error-feedback flag for the PL/I step.
	 */
	public static final String XML_PLI_STEP_SUPPORT_ERRFDBK = "PLI-STEP-SUPPORT-ERRFDBK"; //$NON-NLS-1$
	
	/**
	 * XML location for the PL/I step.
	 */
	public static final String XML_PLI_STEP_XML_LOCATION = "PLI-STEP-XML-LOCATION"; //$NON-NLS-1$
	
	/**
	 * Assembler step options.
	 */
	public static final String XML_ASM_STEP_OPTIONS = "ASM-STEP-OPTIONS"; //$NON-NLS-1$
	
	/**
	 * Additional JCL for the assembler step.
	 */
	public static final String XML_ASM_STEP_ADDITIONALJCL = "ASM-STEP-ADDITIONALJCL"; //$NON-NLS-1$
	
	/**
	 * Error-feedback flag for the assembler step.
	 */
	public static final String XML_ASM_STEP_SUPPORT_ERRFDBK = "ASM-STEP-SUPPORT-ERRFDBK"; //$NON-NLS-1$
	
	/**
	 * XML location for the assembler step.
	 */
	public static final String XML_ASM_STEP_XML_LOCATION = "ASM-STEP-XML-LOCATION"; //$NON-NLS-1$
	
	/**
	 * BMS step options.
	 */
	public static final String XML_BMS_STEP_OPTIONS = "BMS-STEP-OPTIONS"; //$NON-NLS-1$
	
	/**
	 * Additional JCL for the BMS step.
	 */
	public static final String XML_BMS_STEP_ADDITIONALJCL = "BMS-STEP-ADDITIONALJCL"; //$NON-NLS-1$
	
	/**
	 * Error-feedback flag for the BMS step.
	 */
	public static final String XML_BMS_STEP_SUPPORT_ERRFDBK = "BMS-STEP-SUPPORT-ERRFDBK"; //$NON-NLS-1$
	
	/**
	 * XML location for the BMS step.
	 */
	public static final String XML_BMS_STEP_XML_LOCATION = "BMS-STEP-XML-LOCATION"; //$NON-NLS-1$
	
	/**
	 * MFS step options.
	 */
	public static final String XML_MFS_STEP_OPTIONS = "MFS-STEP-OPTIONS"; //$NON-NLS-1$
	
	/**
	 * Additional JCL for the MFS step.
	 */
	public static final String XML_MFS_STEP_ADDITIONALJCL = "MFS-STEP-ADDITIONALJCL"; //$NON-NLS-1$
	
	/**
	 * Link step options.
	 */
	public static final String XML_LINK_STEP_OPTIONS = "LINK-STEP-OPTIONS"; //$NON-NLS-1$
	
	/**
	 * Additional JCL for the link step.
	 */
	public static final String XML_LINK_STEP_ADDITIONALJCL = "LINK-STEP-ADDITIONALJCL"; //$NON-NLS-1$
	
	/**
	 * Error-feedback flag for the link step.
	 */
	public static final String XML_LINK_STEP_SUPPORT_ERRFDBK = "LINK-STEP-SUPPORT-ERRFDBK"; //$NON-NLS-1$
	
	/**
	 * XML location for the link step.
	 */
	public static final String XML_LINK_STEP_XML_LOCATION = "LINK-STEP-XML-LOCATION"; //$NON-NLS-1$
	
	/**
	 * Run step options.
	 */
	public static final String XML_RUN_STEP_OPTIONS = "RUN-STEP-OPTIONS"; //$NON-NLS-1$
	
	/**
	 * Additional JCL for the run step.
	 */
	public static final String XML_RUN_STEP_ADDITIONALJCL = "RUN-STEP-ADDITIONALJCL"; //$NON-NLS-1$
	
	/**
	 * Error-feedback flag for the run step.
	 */
	public static final String XML_RUN_STEP_SUPPORT_ERRFDBK = "RUN-STEP-SUPPORT-ERRFDBK"; //$NON-NLS-1$
	
	/**
	 * XML location for the run step.
	 */
	public static final String XML_RUN_STEP_XML_LOCATION = "RUN-STEP-XML-LOCATION"; //$NON-NLS-1$
	
	/**
	 * Double-byte character settings for local builds.
	 */
	public static final String XML_DBCS_LOCAL = "DBCS-LOCAL"; //$NON-NLS-1$
	
	/**
	 * Flag for the SO/SI setting.
	 */
	public static final String XML_DBCS_USESOSI = "DBCS-USESOSI"; //$NON-NLS-1$
	
	/**
	 * Encoding used for the SO/SI setting.
	 */
	public static final String XML_DBCS_SOSIENCODING = "DBCS-SOSIENCODING"; //$NON-NLS-1$
	
	/**
	 * C and C++ share this section; USEC is set when plain C is used.
	 */
	public static final String XML_CPP = "CPP";  //$NON-NLS-1$
	
	/**
	 * C++ compile element.
	 */
	public static final String XML_CPP_COMPILE = "CPP-COMPILE"; //$NON-NLS-1$
	
	/**
	 * C compile element.
	 */
	public static final String XML_C_COMPILE = "C-COMPILE"; //$NON-NLS-1$
	
	/**
	 * Unprefixed tag, matched only inside the CPP section.
	 */
	public static final String XML_CPP_SYSEVENT = "SYSEVENT"; //$NON-NLS-1$
	
	/**
	 * Flag choosing C over C++.
	 */
	public static final String XML_CPP_USEC = "USEC"; //$NON-NLS-1$
	
	/**
	 * C++ user variables.
	 */
	public static final String XML_CPP_USERVARS = "CPP-USERVARS"; //$NON-NLS-1$
	
	/**
	 * C++ global variables.
	 */
	public static final String XML_CPP_GLOBALVARS = "CPP-GLOBALVARS"; //$NON-NLS-1$
	
	/**
	 * Unprefixed tag, matched only inside the CPP section.
	 */
	public static final String XML_CPP_MACROS = "MACROS"; //$NON-NLS-1$
	
	/**
	 * C++ options; C uses C-OPTIONS.
	 */
	public static final String XML_CPP_OPTIONS = "CPP-OPTIONS"; //$NON-NLS-1$
	
	/**
	 * Additional JCL for C++.
	 */
	public static final String XML_CPP_ADDITIONALJCL = "CPP-ADDITIONALJCL"; //$NON-NLS-1$
	
	/**
	 * C options.
	 */
	public static final String XML_C_OPTIONS = "C-OPTIONS"; //$NON-NLS-1$
	
	/**
	 * Additional JCL for C.
	 */
	public static final String XML_C_ADDITIONALJCL = "C-ADDITIONALJCL"; //$NON-NLS-1$
	
	/**
	 * HLASM has its own section, separate from ASM.
	 */
	public static final String XML_HLASM = "HLASM"; //$NON-NLS-1$
	
	/**
	 * HLASM compile element.
	 */
	public static final String XML_HLASM_COMPILE = "HLASM-COMPILE"; //$NON-NLS-1$
	
	/**
	 * REXX section element.
	 */
	public static final String XML_REXX = "REXX"; //$NON-NLS-1$
	
	/**
	 * REXX compile element.
	 */
	public static final String XML_REXX_COMPILE = "REXX-COMPILE"; //$NON-NLS-1$
}
