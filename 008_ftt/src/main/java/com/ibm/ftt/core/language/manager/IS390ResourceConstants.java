/*
 * Gathers the string identifiers used across the workbench: plug-in, view, perspective, editor,
 * nature, marker and wizard IDs, plus dotted keys named for project, compile, link and runtime
 * settings. Many IDs are built by appending a suffix to PLUGIN_ID or EDITORS_PLUGIN_ID, while
 * others are full literals in separate namespaces. Every field except P_MARK is a compile-time
 * String constant, so its value is copied into the classes that read it, and changing one means
 * recompiling them. The interface extends Eclipse's IResource, so an implementer must also
 * implement IResource, and IResource's constants are reachable through this type.
 */
package com.ibm.ftt.core.language.manager;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Defines a set of constants which are common for the entire cobol workbench.
 */

public interface IS390ResourceConstants extends IResource {
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved. "
        + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
                "GSA ADP Schedule Contract with IBM Corp.";  
    
	/*
	 * Resource IDs Definitions
	 */
	//	main plugin id
    public static final String PLUGIN_ID = "com.ibm.ftt.ui.views.navigator"; //$NON-NLS-1$
	/**
	 * PLUGIN_ID plus a trailing dot, written as its own literal, so the two must be edited
	 * together to stay in step.
	 */
	public static final String PREFIX = "com.ibm.ftt.ui.views.navigator."; //$NON-NLS-1$

	
	/**
	 * An Eclipse QualifiedName pairing the plug-in ID text with the local name P_MARK. Its
	 * qualifier repeats PLUGIN_ID's text rather than referencing it, and it is the one object
	 * here, created when the interface is initialized.
	 */
	public static final QualifiedName P_MARK = new QualifiedName("com.ibm.ftt.ui.views.navigator", "P_MARK");
	/**
	 * Unlike P_MARK, these keys are bare strings with no qualifier.
	 */
	public static final String P_EXTENSION_FILE = "ext";
	public static final String P_PROJECT="project";
	public static final String P_HOST="host";
	public static final String P_ID="id";
	public static final String P_RECFM="recfm";
	public static final String P_LRECL="lrecl";
	
	// PROJECT view and perspective ids
    public static final String PROJECT_VIEW_ID = PLUGIN_ID
            + ".PBResourceNavigator"; //$NON-NLS-1$
	/**
	 * Appends .perspective to PLUGIN_ID. The systems and job perspective IDs below are full
	 * literals in other namespaces and do not follow PLUGIN_ID.
	 */
	public static final String PROJECT_PERSPECTIVE_ID = PLUGIN_ID
											+ ".perspective"; //$NON-NLS-1$
	// SYSTEMS perspective id
	public static final String SYSTEMS_PERSPECTIVE_ID = "com.ibm.ftt.ui.views.systemsnavigator.perspective" ; //$NON-NLS-1$
	
	// JOB MONITOR perspective id
	public static final String JOB_PERSPECTIVE_ID = "com.ibm.ftt.ui.views.jobnavigator.perspective" ; //$NON-NLS-1$

	// SYSTEMS view id
	public static final String SYSTEMS_VIEW_ID = "com.ibm.ftt.ui.views.systemnavigator.systemsview" ; //$NON-NLS-1$
	
	// PBSETMAIN masterview id
    public static final String SET_MAIN_NAME = PLUGIN_ID
            + ".PBSETMAIN"; //$NON-NLS-1$

	//	Editor plugin id
    public static final String EDITORS_PLUGIN_ID = "com.ibm.ftt.lpex.systemz"; //$NON-NLS-1$
	/**
	 * Follows the same pattern as PREFIX: the editor plug-in ID plus a dot, kept as a separate
	 * literal.
	 */
	public static final String EDITORS_PREFIX = "com.ibm.ftt.lpex.systemz."; //$NON-NLS-1$
    /**
     * Built from EDITORS_PREFIX, so it yields EDITORS_PLUGIN_ID followed by .SystemzLpex.
     */
    public static final String EDITORS_LPEX_ID = EDITORS_PREFIX + "SystemzLpex"; //$NON-NLS-1$
    /**
     * Each save setting has a paired DEFAULT_ constant. That constant is itself a dotted name
     * under the editor ID, such as the one ending in .default_save_text_limit, not a limit or trim
     * value.
     */
    public static final String SAVE_TEXT_LIMIT = EDITORS_PLUGIN_ID
            + ".save_text_limit"; //$NON-NLS-1$
	/**
	 * default value for SAVE_TEXT_LIMIT
	 */
	public static final String DEFAULT_SAVE_TEXT_LIMIT = EDITORS_PLUGIN_ID
        + ".default_save_text_limit"; //$NON-NLS-1$
	public static final String SAVE_TRIM = EDITORS_PLUGIN_ID
		+ ".save_trim"; //$NON-NLS-1$
	/**
	 * default value for SAVE_TRIM
	 */
	public static final String DEFAULT_SAVE_TRIM = EDITORS_PLUGIN_ID
		+ ".default_save_trim"; //$NON-NLS-1$
    /**
     * SEQNUM_ENABLED_KEY and BROWSE_REQUEST also derive from EDITORS_PLUGIN_ID, so renaming the
     * editor plug-in ID changes every editor key together.
     */
    public static final String SEQNUM_ENABLED_KEY = EDITORS_PLUGIN_ID
            + ".SeqNumEnabled"; //$NON-NLS-1$
    public static final String BROWSE_REQUEST = EDITORS_PLUGIN_ID + ".BrowseRequest"; //$NON-NLS-1$

	// SYSTEM COMMANDS view id
    public static final String TSOCOMMANDS_VIEW_ID = 
    	"com.ibm.ftt.ui.views.tsocommands.tsocommandsview"; //$NON-NLS-1$
    /**
     * A full literal in the job navigator namespace, like JOB_PERSPECTIVE_ID, so it does not move
     * with PLUGIN_ID.
     */
    public static final String JOBMONITOR_VIEW_ID=
		"com.ibm.ftt.ui.views.jobnavigator.jobmonitorview"; //$NON-NLS-1$
    public static final String S390PROPERTY_PREF_ID = 
    	PLUGIN_ID + ".S390PROPERTY_PREF";
	/**
	 * The only nature ID written in another namespace. The staged nature, console view and marker
	 * IDs after it all derive from PLUGIN_ID.
	 */
	public static final String SCLM_NATURE_ID = "com.ibm.etools.team.sclm.sclmnature";
	public static final String STAGED_PROJECT_NATURE_ID = PLUGIN_ID + ".stagednature";
	public static final String CONSOLE_ID = PLUGIN_ID + ".S390ConsoleView"; //$NON-NLS-1$
	public static final String TASK_PROBLEM_MARKER = PLUGIN_ID+".zosmarker"; //$NON-NLS-1$

	/*
	 * Project Properties
	 */
    public static final String SYSTEM_HOST = "SYSTEM.HOSTNAME"; //$NON-NLS-1$
	public static final String SYSTEM_SHORTNAME      = "SYSTEM.SHORTNAME";//$NON-NLS-1$
    public static final String SYSTEM_USERID = "SYSTEM.USERID"; //$NON-NLS-1$
    /**
     * Lookups match the string value SYSTEM.LOACLCP, whose letters differ from the constant name,
     * so code refers to the key through the constant rather than by retyping it.
     */
    public static final String SYSTEM_LOCALCP = "SYSTEM.LOACLCP"; //$NON-NLS-1$
    public static final String SYSTEM_HOSTCP = "SYSTEM.HOSTCP"; //$NON-NLS-1$
    public static final String SYSTEM_FFSPORT = "SYSTEM.FFSPORT"; //$NON-NLS-1$
    public static final String SYSTEM_JOBPORT = "SYSTEM.JOBPORT"; //$NON-NLS-1$
	public static final String SYSTEM_NOTSYMBOL = "SYSTEM.NOTSYMBOL"; //$NON-NLS-1$
    /**
     * Three numbered build slots, each a CHECKED key paired with a PORT key. Every slot is a
     * separate constant, so another slot would need new keys here.
     */
    public static final String BUILD1_CHECKED = "BUILD1.CHECKED"; //$NON-NLS-1$
    public static final String BUILD1_PORT = "BUILD1.PORT"; //$NON-NLS-1$
    public static final String BUILD2_CHECKED = "BUILD2.CHECKED"; //$NON-NLS-1$
    public static final String BUILD2_PORT = "BUILD2.PORT"; //$NON-NLS-1$
    public static final String BUILD3_CHECKED = "BUILD3.CHECKED"; //$NON-NLS-1$
    public static final String BUILD3_PORT = "BUILD3.PORT"; //$NON-NLS-1$
    /**
     * DSNAME_LEVEL_SELECTED extends the DSNAME.LEVEL text with .SELECTED, so a prefix match on
     * DSNAME.LEVEL hits both keys.
     */
    public static final String DSNAME_LEVEL = "DSNAME.LEVEL"; //$NON-NLS-1$
    public static final String DSNAME_LEVEL_SELECTED = "DSNAME.LEVEL.SELECTED"; //$NON-NLS-1$

    /**
     * Unlike the grouped keys, these two are single words with no dot, and GEN_JCL_DATASET's text
     * is GENERATEDJCL.
     */
    public static final String JOBCARD = "JOBCARD"; //$NON-NLS-1$
    public static final String GEN_JCL_DATASET = "GENERATEDJCL"; //$NON-NLS-1$
    /**
     * These keys follow the LANGUAGE.STEP.SETTING form, for example COBOL.COMPILE.OPTIONS. The PLI
     * and ASM blocks below mirror it, with INCLIBRARIES and MACLIBRARIES where COBOL has
     * COPYLIBRARIES.
     */
    public static final String COBOL_COMPILE_MAINMODULE = "COBOL.COMPILE.MAINMODULE"; //$NON-NLS-1$
    public static final String COBOL_COMPILE_DATASETNAME = "COBOL.COMPILE.DATASETNAME"; //$NON-NLS-1$
    public static final String COBOL_COMPILE_OPTIONS = "COBOL.COMPILE.OPTIONS"; //$NON-NLS-1$
    public static final String COBOL_COMPILE_LISTINGOUTPUT = "COBOL.COMPILE.LISTINGOUTPUT"; //$NON-NLS-1$
    public static final String COBOL_COMPILE_OBJECTDECK = "COBOL.COMPILE.OBJECTDECK"; //$NON-NLS-1$
    public static final String COBOL_COMPILE_COPYLIBRARIES = "COBOL.COMPILE.COPYLIBRARIES"; //$NON-NLS-1$
    public static final String COBOL_COMPILE_XMLOUTPUT = "COBOL.COMPILE.XMLOUTPUT"; //$NON-NLS-1$
    public static final String COBOL_COMPILE_ADDITIONALJCL = "COBOL.COMPILE.ADDITIONALJCL"; //$NON-NLS-1$
	/**
	 * The COBOL and PLI CICS blocks include SEPTRANSLATOR; the ASM CICS block has no such key.
	 */
	public static final String COBOL_CICS_USECICS = "COBOL.CICS.USECICS"; //$NON-NLS-1$
	public static final String COBOL_CICS_SEPTRANSLATOR = "COBOL.CICS.SEPTRANSLATOR"; //$NON-NLS-1$
	public static final String COBOL_CICS_MAINMODULE = "COBOL.CICS.MAINMODULE"; //$NON-NLS-1$
	public static final String COBOL_CICS_DATASETNAME = "COBOL.CICS.DATASETNAME"; //$NON-NLS-1$
	public static final String COBOL_CICS_OPTIONS = "COBOL.CICS.OPTIONS"; //$NON-NLS-1$
	public static final String COBOL_CICS_SYSLIB = "COBOL.CICS.SYSLIB"; //$NON-NLS-1$
    /**
     * The COBOL and PLI DB2 blocks define PRECOMPILER and the ASM block does not. All three define
     * DBRMLOCATION and SYSTSIN.
     */
    public static final String COBOL_DB2_USEDB2 = "COBOL.DB2.USEDB2"; //$NON-NLS-1$
    public static final String COBOL_DB2_PRECOMPILER = "COBOL.DB2.PRECOMPILER"; //$NON-NLS-1$
    public static final String COBOL_DB2_MAINMODULE = "COBOL.DB2.MAINMODULE"; //$NON-NLS-1$
    public static final String COBOL_DB2_DATASETNAME = "COBOL.DB2.DATASETNAME"; //$NON-NLS-1$
    public static final String COBOL_DB2_OPTIONS = "COBOL.DB2.OPTIONS"; //$NON-NLS-1$
    public static final String COBOL_DB2_SYSLIB = "COBOL.DB2.SYSLIB"; //$NON-NLS-1$
	public static final String COBOL_DB2_DBRMLOCATION = "COBOL.DB2.DBRMLOCATION"; //$NON-NLS-1$

	public static final String COBOL_DB2_SYSTSIN = "COBOL.DB2.SYSTSIN"; //$NON-NLS-1$
	/**
	 * IMS keys exist only under the COBOL and PLI prefixes; there is no ASM.IMS key.
	 */
	public static final String COBOL_IMS_USEIMS = "COBOL.IMS.USEIMS"; //$NON-NLS-1$
	public static final String COBOL_IMS_LIBRARY = "COBOL.IMS.LIBRARY"; //$NON-NLS-1$
	/**
	 * Each USERVAR.PROPERTY key sits under its own prefix: COBOL, PLI, ASM, LINK and RUN.
	 */
	public static final String COBOL_USERVAR_PROPERTY = "COBOL.USERVAR.PROPERTY"; //$NON-NLS-1$
    
    public static final String PLI_COMPILE_MAINMODULE = "PLI.COMPILE.MAINMODULE"; //$NON-NLS-1$
    public static final String PLI_COMPILE_DATASETNAME = "PLI.COMPILE.DATASETNAME"; //$NON-NLS-1$
    public static final String PLI_COMPILE_OPTIONS = "PLI.COMPILE.OPTIONS"; //$NON-NLS-1$
    public static final String PLI_COMPILE_LISTINGOUTPUT = "PLI.COMPILE.LISTINGOUTPUT"; //$NON-NLS-1$
    public static final String PLI_COMPILE_OBJECTDECK = "PLI.COMPILE.OBJECTDECK"; //$NON-NLS-1$
    public static final String PLI_COMPILE_INCLIBRARIES = "PLI.COMPILE.INCLIBRARIES"; //$NON-NLS-1$
    public static final String PLI_COMPILE_XMLOUTPUT = "PLI.COMPILE.XMLOUTPUT"; //$NON-NLS-1$
    public static final String PLI_COMPILE_ADDITIONALJCL = "PLI.COMPILE.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String PLI_CICS_USECICS = "PLI.CICS.USECICS"; //$NON-NLS-1$
	public static final String PLI_CICS_SEPTRANSLATOR = "PLI.CICS.SEPTRANSLATOR"; //$NON-NLS-1$
	public static final String PLI_CICS_MAINMODULE = "PLI.CICS.MAINMODULE"; //$NON-NLS-1$
	public static final String PLI_CICS_DATASETNAME = "PLI.CICS.DATASETNAME"; //$NON-NLS-1$
	public static final String PLI_CICS_OPTIONS = "PLI.CICS.OPTIONS"; //$NON-NLS-1$
	public static final String PLI_CICS_SYSLIB = "PLI.CICS.SYSLIB"; //$NON-NLS-1$
    public static final String PLI_DB2_USEDB2 = "PLI.DB2.USEDB2"; //$NON-NLS-1$
    public static final String PLI_DB2_PRECOMPILER = "PLI.DB2.PRECOMPILER"; //$NON-NLS-1$
    public static final String PLI_DB2_MAINMODULE = "PLI.DB2.MAINMODULE"; //$NON-NLS-1$
    public static final String PLI_DB2_DATASETNAME = "PLI.DB2.DATASETNAME"; //$NON-NLS-1$
    public static final String PLI_DB2_OPTIONS = "PLI.DB2.OPTIONS"; //$NON-NLS-1$
    public static final String PLI_DB2_SYSLIB = "PLI.DB2.SYSLIB"; //$NON-NLS-1$
	public static final String PLI_DB2_DBRMLOCATION = "PLI.DB2.DBRMLOCATION"; //$NON-NLS-1$
	public static final String PLI_DB2_SYSTSIN = "PLI.DB2.SYSTSIN"; //$NON-NLS-1$
	public static final String PLI_IMS_USEIMS = "PLI.IMS.USEIMS"; //$NON-NLS-1$
	public static final String PLI_IMS_LIBRARY = "PLI.IMS.LIBRARY"; //$NON-NLS-1$
	public static final String PLI_USERVAR_PROPERTY = "PLI.USERVAR.PROPERTY"; //$NON-NLS-1$

	/**
	 * Assembler keys use the ASM.ASSEMBLE step instead of a COMPILE step and have no XMLOUTPUT
	 * key.
	 */
	public static final String ASM_ASSEMBLE_MAINMODULE = "ASM.ASSEMBLE.MAINMODULE"; //$NON-NLS-1$
	public static final String ASM_ASSEMBLE_DATASETNAME = "ASM.ASSEMBLE.DATASETNAME"; //$NON-NLS-1$
	public static final String ASM_ASSEMBLE_OPTIONS = "ASM.ASSEMBLE.OPTIONS"; //$NON-NLS-1$
	public static final String ASM_ASSEMBLE_LISTINGOUTPUT = "ASM.ASSEMBLE.LISTINGOUTPUT"; //$NON-NLS-1$
	public static final String ASM_ASSEMBLE_OBJECTDECK = "ASM.ASSEMBLE.OBJECTDECK"; //$NON-NLS-1$
	public static final String ASM_ASSEMBLE_MACLIBRARIES = "ASM.ASSEMBLE.MACLIBRARIES"; //$NON-NLS-1$
	public static final String ASM_ASSEMBLE_ADDITIONALJCL = "ASM.ASSEMBLE.ADDITIONALJCL"; //$NON-NLS-1$
	public static final String ASM_CICS_USECICS = "ASM.CICS.USECICS"; //$NON-NLS-1$
	public static final String ASM_CICS_MAINMODULE = "ASM.CICS.MAINMODULE"; //$NON-NLS-1$
	public static final String ASM_CICS_DATASETNAME = "ASM.CICS.DATASETNAME"; //$NON-NLS-1$
	public static final String ASM_CICS_OPTIONS = "ASM.CICS.OPTIONS"; //$NON-NLS-1$
	public static final String ASM_CICS_SYSLIB = "ASM.CICS.SYSLIB"; //$NON-NLS-1$
	public static final String ASM_DB2_USEDB2 = "ASM.DB2.USEDB2"; //$NON-NLS-1$
	public static final String ASM_DB2_MAINMODULE = "ASM.DB2.MAINMODULE"; //$NON-NLS-1$
	public static final String ASM_DB2_DATASETNAME = "ASM.DB2.DATASETNAME"; //$NON-NLS-1$
	public static final String ASM_DB2_OPTIONS = "ASM.DB2.OPTIONS"; //$NON-NLS-1$
	public static final String ASM_DB2_SYSLIB = "ASM.DB2.SYSLIB"; //$NON-NLS-1$
	public static final String ASM_DB2_DBRMLOCATION = "ASM.DB2.DBRMLOCATION"; //$NON-NLS-1$
	public static final String ASM_DB2_SYSTSIN = "ASM.DB2.SYSTSIN"; //$NON-NLS-1$
	public static final String ASM_USERVAR_PROPERTY = "ASM.USERVAR.PROPERTY"; //$NON-NLS-1$
	/**
	 * LINK keys carry no language prefix, unlike the COBOL, PLI and ASM blocks.
	 * LINK_PROC_STEP_NAME's text is LINK.STEPNAME.
	 */
	public static final String LINK_PROC_NAME = "LINK.PROCNAME"; //$NON-NLS-1$
	public static final String LINK_PROC_STEP_NAME = "LINK.STEPNAME"; //$NON-NLS-1$
	public static final String LINK_OPTIONS = "LINK.OPTIONS"; //$NON-NLS-1$
	public static final String LINK_LIBRARIES = "LINK.LIBRARIES"; //$NON-NLS-1$
	public static final String LINK_USER_SPEC_LINK_INST = "LINK.USER.SPEC.LINK.INST"; //$NON-NLS-1$
	public static final String LINK_INST = "LINK.INST"; //$NON-NLS-1$
    public static final String LINK_ENTRY_NAME = "LINK.ENTRY.NAME"; //$NON-NLS-1$
    public static final String LINK_LOAD_MODULE = "LINK.LOAD.MODULE"; //$NON-NLS-1$
    public static final String LINK_USERVAR_PROPERTY = "LINK.USERVAR.PROPERTY"; //$NON-NLS-1$
    
    /**
     * Main-program keys come in pairs per language, a base key and a .NAME key. MAINPROGRAMS_OTHER
     * has no NAME partner.
     */
    public static final String MAINPROGRAMS_COBOL = "MAINPROGRAMS.COBOL"; //$NON-NLS-1$
    public static final String MAINPROGRAMS_COBOL_NAME = "MAINPROGRAMS.COBOL.NAME"; //$NON-NLS-1$
    public static final String MAINPROGRAMS_PLI = "MAINPROGRAMS.PLI"; //$NON-NLS-1$
    public static final String MAINPROGRAMS_PLI_NAME = "MAINPROGRAMS.PLI.NAME"; //$NON-NLS-1$
    public static final String MAINPROGRAMS_ASM = "MAINPROGRAMS.ASM"; //$NON-NLS-1$
    public static final String MAINPROGRAMS_ASM_NAME = "MAINPROGRAMS.ASM.NAME"; //$NON-NLS-1$
    public static final String MAINPROGRAMS_OTHER = "MAINPROGRAMS.OTHER"; //$NON-NLS-1$
    /**
     * Its text is MAINPROGRAM, singular and without a dot, so it does not share the MAINPROGRAMS.
     * prefix, and a prefix match on those keys skips it.
     */
    public static final String HAS_BEEN_SET_AS_MAIN = "MAINPROGRAM"; //$NON-NLS-1$
    
    public static final String RUNTIME_INBATCH = "RUNTIME.INBATCH"; //$NON-NLS-1$
    /**
     * The text is RUNTIME.DEBUG, not RUNTIME.INDEBUG, so lookups go through this constant rather
     * than its name.
     */
    public static final String RUNTIME_INDEBUG = "RUNTIME.DEBUG"; //$NON-NLS-1$
	public static final String RUNTIME_OPTIONS = "RUNTIME.OPTIONS"; //$NON-NLS-1$
	public static final String RUNTIME_ADDITIONALJCL = "RUNTIME.ADDITIONALJCL"; //$NON-NLS-1$
    public static final String RUNTIME_PROC_NAME = "RUNTIME.PROCNAME"; //$NON-NLS-1$
    public static final String RUNTIME_PROC_STEP_NAME = "RUNTIME.PROCSTEPNAME"; //$NON-NLS-1$
	/**
	 * Uses the RUN. prefix rather than RUNTIME., so a prefix match on RUNTIME. misses this key.
	 */
	public static final String RUN_USERVAR_PROPERTY = "RUN.USERVAR.PROPERTY"; //$NON-NLS-1$

    /**
     * These are separate from the numbered BUILD1 to BUILD3 slots. BUILD.PORT and BUILD1.PORT are
     * different key texts and never match each other.
     */
    public static final String BUILD_PORT = "BUILD.PORT"; //$NON-NLS-1$
    public static final String BUILD_SERVER = "BUILD.SERVER"; //$NON-NLS-1$
    public static final String WSED_VERSION = "WSED.VERSION"; //$NON-NLS-1$
	
	public static final String SYSTEM_TYPE = "SYSTEM.TYPE"; //$NON-NLS-1$
	public static final String HLQ = "HLQ"; //$NON-NLS-1$

	/**
	 * This property give the project type
	 */
	public static final String PROJECT_TYPE = "PROJECT.TYPE"; //$NON-NLS-1$
	
	/**
	 * This property give the resource name
	 */
	public static final String RESOURCE_NAME = "RESOURCE.NAME"; //$NON-NLS-1$
	
	/*
	 * Wizards ID Definitions
	 */
	public final static String LOCAL_PROJECT_ID = 
		"com.ibm.ftt.ui.wizards.PBLocalNewProjectResourceWizard"; //$NON-NLS-1$ 	
	/**
	 * Both wizard IDs are full literals in a wizards namespace and do not derive from PLUGIN_ID.
	 */
	public final static String MVS_PROJECT_ID = 
		"com.ibm.ftt.ui.wizards.PBMVSNewProjectResourceWizard"; //$NON-NLS-1$ 	
}
