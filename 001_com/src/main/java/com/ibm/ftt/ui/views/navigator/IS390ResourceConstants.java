/*
 * Holds the shared string and QualifiedName constants that the navigator code reads as plugin,
 * view, perspective, nature, marker and help-context identifiers, and as dotted property keys. The
 * property keys are grouped by system, build server, COBOL, PL/I, assembler, link, main program
 * and runtime settings. Because the interface extends IResource and declares getS390Type, any
 * class that implements it must be a full IResource that also reports an integer type, and it can
 * use every constant here by its simple name. Each value except LOCAL_HOST is a compile-time
 * constant, so the compiler copies it into each class that reads it.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Implementing classes inherit every constant below without qualifying it, and they must supply
 * getS390Type as well as all IResource methods.
 */
public interface IS390ResourceConstants extends IResource {
	/**
	 * Serves as the root for PREFIX and as the qualifier of P_MARK, so changing it changes both.
	 */
	public static final String PLUGIN_ID	= "com.ibm.ftt.ui.views.navigator";
	/**
	 * Joining two compile-time strings gives another compile-time constant, so PREFIX and the ids
	 * built from it are copied into callers. A changed value reaches a caller only when that
	 * caller is recompiled.
	 */
	public static final String PREFIX = PLUGIN_ID + "."; //$NON-NLS-1$
	
	/**
	 * The qualifier is PLUGIN_ID and the local name is "P_MARK". QualifiedName is the key type
	 * that IResource's persistent and session property methods take.
	 */
	public static final QualifiedName P_MARK = new QualifiedName(PLUGIN_ID,"P_MARK");

	/**
	 * Plain short keys with no plugin prefix, unlike the dotted keys further down.
	 */
	public static final String P_EXTENSION_FILE = "ext";
	public static final String P_PROJECT = "project";
	public static final String P_HOST = "host";
	public static final String P_ID = "id";
	
	/**
	 * These two keys carry the record format and record length values.
	 */
	public static final String P_RECFM = "recfm";
	public static final String P_LRECL = "lrecl";
	
	/**
	 * Uses a separate prefix that is not tied to PLUGIN_ID. P_RESOURCE_NAME and P_CONTAINER_NAME
	 * are built by appending to it, so their values are "org.eclipse.workbench.tasklist." followed
	 * by the suffix.
	 */
	public static final String PREFIX1 = "org.eclipse.workbench.tasklist.";
	public static final String P_RESOURCE_NAME = PREFIX1 + "resourceName";
	public static final String P_CONTAINER_NAME = PREFIX1 + "containerName";	
	
	/**
	 * The first two ids here are built from PREFIX, so they follow any change to PLUGIN_ID. The
	 * three after them are literal strings and do not.
	 */
	public static final String PROJECT_VIEW_ID = PREFIX + "PBResourceNavigator";
	public static final String PROJECT_PERSPECTIVE_ID = PREFIX + "perspective";
	public static final String SYSTEMS_PERSPECTIVE_ID = "com.ibm.ftt.ui.views.systemsnavigator.perspective";
	public static final String JOB_PERSPECTIVE_ID = "com.ibm.ftt.ui.views.jobnavigator.perspective";
	public static final String SYSTEMS_VIEW_ID = "com.ibm.ftt.ui.views.systemnavigator.systemsview";
	/**
	 * Built from PREFIX, so its value is PLUGIN_ID, then a dot, then "PBSETMAIN".
	 */
	public static final String SET_MAIN_NAME = PREFIX + "PBSETMAIN";
	
	/**
	 * Keys under a second plugin id. Each one is EDITORS_PREFIX plus a suffix, and the NON-NLS
	 * markers keep them out of externalized-string checks.
	 */
	public static final String EDITORS_PLUGIN_ID = "com.ibm.ftt.ui.os390editors";
	public static final String EDITORS_PREFIX = EDITORS_PLUGIN_ID + "."; //$NON-NLS-1$
	/**
	 * The save limit and trim settings each come in a plain key and a "default_" key, and the two
	 * keys of a pair differ only in that prefix.
	 */
	public static final String SAVE_TEXT_LIMIT = EDITORS_PREFIX + "save_text_limit"; //$NON-NLS-1$
	public static final String DEFAULT_SAVE_TEXT_LIMIT = EDITORS_PREFIX + "default_save_text_limit"; //$NON-NLS-1$
	public static final String SAVE_TRIM = EDITORS_PREFIX + "save_trim"; //$NON-NLS-1$
	public static final String DEFAULT_SAVE_TRIM = EDITORS_PREFIX + "default_save_trim"; //$NON-NLS-1$
	/**
	 * Unlike the snake_case suffixes above, this suffix is camel case, so lookups must use this
	 * exact spelling.
	 */
	public static final String SEQNUM_ENABLED_KEY = EDITORS_PREFIX + "SeqNumEnabled"; //$NON-NLS-1$
	
	/**
	 * Fully spelled ids for views and a preference page. None of them is built from PREFIX.
	 */
	public static final String TSOCOMMANDS_VIEW_ID = "com.ibm.ftt.ui.views.tsocommands.tsocommandsview";
	public static final String JOBMONITOR_VIEW_ID = "com.ibm.ftt.ui.views.jobnavigator.jobmonitorview";
	public static final String S390PROPERTY_PREF_ID = "com.ibm.ftt.ui.views.navigator.S390PROPERTY_PREF";
	
	/**
	 * Nature id strings, listed beside the local nature id that appears further down.
	 */
	public static final String REMOTE_NATURE_ID = "org.eclipse.core.resources.remote";
	public static final String SCLM_NATURE_ID = "com.ibm.etools.team.sclm.sclmnature";
	public static final String STAGED_PROJECT_NATURE_ID = "com.ibm.ftt.ui.views.navigator.stagednature";
	public static final String NATURE_ID = "org.eclipse.core.resources.natures";
	
	/**
	 * A literal id for the console view, separate from the console help id CONSOLE_VIEW below.
	 */
	public static final String CONSOLE_ID = "com.ibm.ftt.ui.views.navigator.S390ConsoleView";
	
	/**
	 * Context ids share the plugin id followed by a four-letter family code and a four-digit
	 * number: prjv and conv for views, prwp for wizard pages, prpf for preference pages, prsd and
	 * prpd for dialogs, prvm and conm for menus.
	 */
	public static final String PROJECTS_VIEW = "com.ibm.ftt.ui.views.navigator.prjv0001";
	public static final String CONSOLE_VIEW = "com.ibm.ftt.ui.views.navigator.conv0001";
	
	/**
	 * Wizard page ids numbered 0001 through 0015 in order. The number alone tells two pages apart,
	 * so a new page needs an unused number.
	 */
	public static final String BUILDORDER_WIZARD_PAGE = "com.ibm.ftt.ui.views.navigator.prwp0001";
	public static final String GENERICCOMPILE_WIZARD_PAGE = "com.ibm.ftt.ui.views.navigator.prwp0002";
	public static final String LOCALCBLCOMPILE_WIZARD_PAGE= "com.ibm.ftt.ui.views.navigator.prwp0003";
	public static final String LOCALPLICOMPILE_WIZARD_PAGE= "com.ibm.ftt.ui.views.navigator.prwp0004";
	public static final String NEWPROJECT_CBLCOMPILE_WIZARD_PAGE= "com.ibm.ftt.ui.views.navigator.prwp0005";
	public static final String NEWPROJECT_GO_WIZARD_PAGE = "com.ibm.ftt.ui.views.navigator.prwp0006";
	public static final String NEWPROJECT_LINK_WIZARD_PAGE = "com.ibm.ftt.ui.views.navigator.prwp0007";
	public static final String NEWPROJECT_PLICOMPILE_WIZARD_PAGE = "com.ibm.ftt.ui.views.navigator.prwp0008";
	public static final String NEWPROJECT_RUNTIME_WIZARD_PAGE = "com.ibm.ftt.ui.views.navigator.prwp0009";
	public static final String NEWFILE_WIZARD_PAGE = "com.ibm.ftt.ui.views.navigator.prwp0010";
	public static final String NEWFOLDER_WIZARD_PAGE = "com.ibm.ftt.ui.views.navigator.prwp0011";
	public static final String NEWPROJECT_WIZARD_PAGE = "com.ibm.ftt.ui.views.navigator.prwp0012";
	public static final String NEWPROJECT_NATURE_WIZARD_PAGE = "com.ibm.ftt.ui.views.navigator.prwp0013";
	public static final String SWITCH_WIZARD_PAGE="com.ibm.ftt.ui.views.navigator.prwp0014";
	public static final String NEWDATASET_WIZARD_PAGE ="com.ibm.ftt.ui.views.navigator.prwp0015";
	
	/**
	 * Preference page context ids numbered 0001 through 0004.
	 */
	public static final String BUILDSERVER_PREFERENCE_PAGE = "com.ibm.ftt.ui.views.navigator.prpf0001";
	public static final String MVSSERVER_PREFERENCE_PAGE = "com.ibm.ftt.ui.views.navigator.prpf0002";
	public static final String JOBCARD_PREFERENCE_PAGE = "com.ibm.ftt.ui.views.navigator.prpf0003";
	public static final String BUILDVIEW_PREFERENCE_PAGE = "com.ibm.ftt.ui.views.navigator.prpf0004";
	
	/**
	 * One selection dialog id and one property dialog id, each numbered 0001 in its own family.
	 */
	public static final String CONTAINER_SELECTION_DIALOG 	= "com.ibm.ftt.ui.views.navigator.prsd0001";
	public static final String PBMVSPROJECT_PROPERTY_DIALOG	= "com.ibm.ftt.ui.views.navigator.prpd0001";
	
	/**
	 * Menu action ids for the projects view, numbered 0001 through 0016. The compress actions have
	 * two ids, one plain and one with backup.
	 */
	public static final String PROJECTS_VIEW_MENU_COPYPROJECT = "com.ibm.ftt.ui.views.navigator.prvm0001";
	public static final String PROJECTS_VIEW_MENU_COPYRESOURCE = "com.ibm.ftt.ui.views.navigator.prvm0002";
	public static final String PROJECTS_VIEW_MENU_MOVERESOURCE = "com.ibm.ftt.ui.views.navigator.prvm0003";
	public static final String PROJECTS_VIEW_MENU_DELETEPROJECT = "com.ibm.ftt.ui.views.navigator.prvm0004";
	public static final String PROJECTS_VIEW_MENU_OPENFILE = "com.ibm.ftt.ui.views.navigator.prvm0005";
	public static final String PROJECTS_VIEW_MENU_OPENFILEWITH = "com.ibm.ftt.ui.views.navigator.prvm0006";
	public static final String PROJECTS_VIEW_MENU_SUBTRACTRESOURCE = "com.ibm.ftt.ui.views.navigator.prvm0007";
	public static final String PROJECTS_VIEW_MENU_JOBSUBMIT = "com.ibm.ftt.ui.views.navigator.prvm0008";
	public static final String PROJECTS_VIEW_MENU_JCLGEN = "com.ibm.ftt.ui.views.navigator.prvm0009";
	public static final String PROJECTS_VIEW_MENU_VIEW = "com.ibm.ftt.ui.views.navigator.prvm0010";
	public static final String PROJECTS_VIEW_MENU_DEBUG = "com.ibm.ftt.ui.views.navigator.prvm0011";
	public static final String PROJECTS_VIEW_MENU_RUN = "com.ibm.ftt.ui.views.navigator.prvm0012";
	public static final String PROJECTS_VIEW_MENU_BUILD = "com.ibm.ftt.ui.views.navigator.prvm0013";
	public static final String PROJECTS_VIEW_MENU_SYNTAXCHECK = "com.ibm.ftt.ui.views.navigator.prvm0014";
	public static final String PROJECTS_VIEW_MENU_COMPRESS = "com.ibm.ftt.ui.views.navigator.prvm0015";
	public static final String PROJECTS_VIEW_MENU_COMPRESS_WITHBACKUP = "com.ibm.ftt.ui.views.navigator.prvm0016";
	
	/**
	 * The only console menu id, under the conm family.
	 */
	public static final String CONSOLE_VIEW_MENU_CLEAR = "com.ibm.ftt.ui.views.navigator.conm0001";
	
	/**
	 * Another nature id, kept apart from the nature group above and spelled out literally.
	 */
	public static final String LOCAL_NATURE_ID = "org.eclipse.core.resources.local";
	/**
	 * A literal marker type id under the navigator plugin's namespace.
	 */
	public static final String TASK_PROBLEM_MARKER = "com.ibm.ftt.ui.views.navigator.zosmarker";
	  
	/**
	 * The only abstract method this interface adds to IResource. Every implementer must return an
	 * int here, and the range of valid values is up to the implementer.
	 */
	public int getS390Type();
		
	/**
	 * Keys in "GROUP.FIELD" form for a system's host name, short name, user id, local and host
	 * code pages, two ports and a symbol setting. They are distinct strings, so values stored
	 * under one key cannot collide with another.
	 */
	public static final String SYSTEM_HOST				= "SYSTEM.HOSTNAME";
	public static final String SYSTEM_SHORTNAME 		= "SYSTEM.SHORTNAME";
	public static final String SYSTEM_USERID			= "SYSTEM.USERID";
	public static final String SYSTEM_LOCALCP			= "SYSTEM.LOACLCP";
	public static final String SYSTEM_HOSTCP			= "SYSTEM.HOSTCP";
	public static final String SYSTEM_FFSPORT			= "SYSTEM.FFSPORT";
	public static final String SYSTEM_JOBPORT			= "SYSTEM.JOBPORT";
	public static final String SYSTEM_NOTSYMBOL			= "SYSTEM.NOTSYMBOL";
	
		  
	/**
	 * Three numbered build slots, each with a CHECKED key and a PORT key. Keys for a fourth slot
	 * would follow the same BUILDn pattern.
	 */
	public static final String BUILD1_CHECKED			= "BUILD1.CHECKED";
	public static final String BUILD1_PORT				= "BUILD1.PORT";
	public static final String BUILD2_CHECKED			= "BUILD2.CHECKED";
	public static final String BUILD2_PORT				= "BUILD2.PORT";
	public static final String BUILD3_CHECKED			= "BUILD3.CHECKED";
	public static final String BUILD3_PORT				= "BUILD3.PORT";
		
	/**
	 * The only value not known at compile time: it comes from calling PBPlugin.getResource with a
	 * "%"-prefixed key. The call runs when the interface is initialized, which happens the first
	 * time code reads this field, and any exception it throws surfaces at that read.
	 */
	public static final String LOCAL_HOST				= PBPlugin.getResource("%LocalBuildServer");
	
	/**
	 * Keys for data set name levels, the level selected, the job card and the generated JCL data
	 * set.
	 */
	public static final String DSNAME_LEVEL				= "DSNAME.LEVEL";
	public static final String DSNAME_LEVEL_SELECTED	= "DSNAME.LEVEL.SELECTED";
	public static final String JOBCARD					= "JOBCARD";
	public static final String GEN_JCL_DATASET			= "GENERATEDJCL";
		  
	/**
	 * COBOL compile settings, in the form language, then stage, then field. The PL/I and assembler
	 * groups reuse the same field names, so only the first segment tells languages apart.
	 */
	public static final String COBOL_COMPILE_MAINMODULE 		= "COBOL.COMPILE.MAINMODULE";
	public static final String COBOL_COMPILE_DATASETNAME 		= "COBOL.COMPILE.DATASETNAME";
	public static final String COBOL_COMPILE_OPTIONS			= "COBOL.COMPILE.OPTIONS";
	public static final String COBOL_COMPILE_LISTINGOUTPUT 		= "COBOL.COMPILE.LISTINGOUTPUT";
	public static final String COBOL_COMPILE_OBJECTDECK 		= "COBOL.COMPILE.OBJECTDECK";
	public static final String COBOL_COMPILE_COPYLIBRARIES		= "COBOL.COMPILE.COPYLIBRARIES";
	public static final String COBOL_COMPILE_ADDITIONALJCL		= "COBOL.COMPILE.ADDITIONALJCL";
	
	/**
	 * The CICS keys start with a USECICS flag, then give integrated and separate translator
	 * choices, the main module, data set, options, SYSLIB and region update settings.
	 */
	public static final String COBOL_CICS_USECICS 			= "COBOL.CICS.USECICS";
	public static final String COBOL_CICS_INTTRANSLATOR		= "COBOL.CICS.INTTRANSLATOR";
	public static final String COBOL_CICS_SEPTRANSLATOR		= "COBOL.CICS.SEPTRANSLATOR";
	public static final String COBOL_CICS_MAINMODULE 		= "COBOL.CICS.MAINMODULE";
	public static final String COBOL_CICS_DATASETNAME 		= "COBOL.CICS.DATASETNAME";
	public static final String COBOL_CICS_OPTIONS			= "COBOL.CICS.OPTIONS";
	public static final String COBOL_CICS_SYSLIB			= "COBOL.CICS.SYSLIB";
	public static final String COBOL_CICS_UPDATECICS		= "COBOL.CICS.UPDATECICS";
	public static final String COBOL_CICS_REGIONID			= "COBOL.CICS.REGIONID";
	
	/**
	 * The DB2 keys start with a USEDB2 flag, then give coprocessor and precompiler choices, the
	 * main module, data set, options, SYSLIB, DBRM location and SYSTSIN.
	 */
	public static final String COBOL_DB2_USEDB2				= "COBOL.DB2.USEDB2";
	public static final String COBOL_DB2_COPROCESSOR		= "COBOL.DB2.COPROCESSOR";
	public static final String COBOL_DB2_PRECOMPILER		= "COBOL.DB2.PRECOMPILER";
	public static final String COBOL_DB2_MAINMODULE			= "COBOL.DB2.MAINMODULE";
	public static final String COBOL_DB2_DATASETNAME 		= "COBOL.DB2.DATASETNAME";
	public static final String COBOL_DB2_OPTIONS			= "COBOL.DB2.OPTIONS";
	public static final String COBOL_DB2_SYSLIB				= "COBOL.DB2.SYSLIB";
	public static final String COBOL_DB2_DBRMLOCATION		= "COBOL.DB2.DBRMLOCATION";
	public static final String COBOL_DB2_SYSTSIN			= "COBOL.DB2.SYSTSIN";
	
	/**
	 * IMS needs only a use flag and a library key.
	 */
	public static final String COBOL_IMS_USEIMS				= "COBOL.IMS.USEIMS";
	public static final String COBOL_IMS_LIBRARY			= "COBOL.IMS.LIBRARY";
	
	/**
	 * PL/I compile keys mirror the COBOL ones, except that INCLIBRARIES takes the place of
	 * COPYLIBRARIES and an XMLOUTPUT key is added.
	 */
	public static final String PLI_COMPILE_MAINMODULE 		= "PLI.COMPILE.MAINMODULE";
	public static final String PLI_COMPILE_DATASETNAME 		= "PLI.COMPILE.DATASETNAME";
	public static final String PLI_COMPILE_OPTIONS			= "PLI.COMPILE.OPTIONS";
	public static final String PLI_COMPILE_LISTINGOUTPUT 	= "PLI.COMPILE.LISTINGOUTPUT";
	public static final String PLI_COMPILE_OBJECTDECK 		= "PLI.COMPILE.OBJECTDECK";
	public static final String PLI_COMPILE_INCLIBRARIES		= "PLI.COMPILE.INCLIBRARIES";
	public static final String PLI_COMPILE_XMLOUTPUT 		= "PLI.COMPILE.XMLOUTPUT";
	public static final String PLI_COMPILE_ADDITIONALJCL	= "PLI.COMPILE.ADDITIONALJCL";
	/**
	 * The PL/I CICS, DB2 and IMS keys repeat the COBOL field suffixes exactly under the PLI
	 * prefix.
	 */
	public static final String PLI_CICS_USECICS 			= "PLI.CICS.USECICS";
	public static final String PLI_CICS_INTTRANSLATOR		= "PLI.CICS.INTTRANSLATOR";
	public static final String PLI_CICS_SEPTRANSLATOR		= "PLI.CICS.SEPTRANSLATOR";
	public static final String PLI_CICS_MAINMODULE 			= "PLI.CICS.MAINMODULE";
	public static final String PLI_CICS_DATASETNAME 		= "PLI.CICS.DATASETNAME";
	public static final String PLI_CICS_OPTIONS				= "PLI.CICS.OPTIONS";
	public static final String PLI_CICS_SYSLIB				= "PLI.CICS.SYSLIB";
	public static final String PLI_CICS_UPDATECICS			= "PLI.CICS.UPDATECICS";
	public static final String PLI_CICS_REGIONID			= "PLI.CICS.REGIONID";
	public static final String PLI_DB2_USEDB2				= "PLI.DB2.USEDB2";
	public static final String PLI_DB2_COPROCESSOR			= "PLI.DB2.COPROCESSOR";
	public static final String PLI_DB2_PRECOMPILER			= "PLI.DB2.PRECOMPILER";
	public static final String PLI_DB2_MAINMODULE			= "PLI.DB2.MAINMODULE";
	public static final String PLI_DB2_DATASETNAME 			= "PLI.DB2.DATASETNAME";
	public static final String PLI_DB2_OPTIONS				= "PLI.DB2.OPTIONS";
	public static final String PLI_DB2_SYSLIB				= "PLI.DB2.SYSLIB";
	public static final String PLI_DB2_DBRMLOCATION			= "PLI.DB2.DBRMLOCATION";
	public static final String PLI_DB2_SYSTSIN				= "PLI.DB2.SYSTSIN";
	public static final String PLI_IMS_USEIMS				= "PLI.IMS.USEIMS";
	public static final String PLI_IMS_LIBRARY				= "PLI.IMS.LIBRARY";
		  
	/**
	 * Assembler keys use ASSEMBLE as the stage and MACLIBRARIES for libraries. Its CICS group has
	 * no translator keys, its DB2 group has no coprocessor or precompiler keys, and there is no
	 * IMS group.
	 */
	public static final String ASM_ASSEMBLE_MAINMODULE			= "ASM.ASSEMBLE.MAINMODULE";
	public static final String ASM_ASSEMBLE_DATASETNAME			= "ASM.ASSEMBLE.DATASETNAME";
	public static final String ASM_ASSEMBLE_OPTIONS				= "ASM.ASSEMBLE.OPTIONS";
	public static final String ASM_ASSEMBLE_LISTINGOUTPUT		= "ASM.ASSEMBLE.LISTINGOUTPUT";
	public static final String ASM_ASSEMBLE_OBJECTDECK 			= "ASM.ASSEMBLE.OBJECTDECK";
	public static final String ASM_ASSEMBLE_MACLIBRARIES		= "ASM.ASSEMBLE.MACLIBRARIES";
	public static final String ASM_ASSEMBLE_ADDITIONALJCL		= "ASM.ASSEMBLE.ADDITIONALJCL";
	public static final String ASM_CICS_USECICS				= "ASM.CICS.USECICS";
	public static final String ASM_CICS_MAINMODULE			= "ASM.CICS.MAINMODULE";
	public static final String ASM_CICS_DATASETNAME			= "ASM.CICS.DATASETNAME";
	public static final String ASM_CICS_OPTIONS				= "ASM.CICS.OPTIONS";
	public static final String ASM_CICS_SYSLIB				= "ASM.CICS.SYSLIB";
	public static final String ASM_CICS_UPDATECICS			= "ASM.CICS.UPDATECICS";
	public static final String ASM_CICS_REGIONID			= "ASM.CICS.REGIONID";
	public static final String ASM_DB2_USEDB2				= "ASM.DB2.USEDB2";
	public static final String ASM_DB2_MAINMODULE			= "ASM.DB2.MAINMODULE";
	public static final String ASM_DB2_DATASETNAME 			= "ASM.DB2.DATASETNAME";
	public static final String ASM_DB2_OPTIONS				= "ASM.DB2.OPTIONS";
	public static final String ASM_DB2_SYSLIB				= "ASM.DB2.SYSLIB";
	public static final String ASM_DB2_DBRMLOCATION			= "ASM.DB2.DBRMLOCATION";
	public static final String ASM_DB2_SYSTSIN				= "ASM.DB2.SYSTSIN";
		
	/**
	 * Link-edit keys are shared across languages, with no language segment.
	 * LINK_USER_SPEC_LINK_INST and LINK_INST are separate keys.
	 */
	public static final String LINK_LE_HEWL					= "LINK.LE.HEWL";
	public static final String LINK_LE_OTHER				= "LINK.LE.OTHER";
	public static final String LINK_LE_FIELD				= "LINK.LE.FIELD";
	public static final String LINK_OPTIONS					= "LINK.OPTIONS";
	public static final String LINK_LIBRARIES				= "LINK.LIBRARIES";
	public static final String LINK_USER_SPEC_LINK_INST		= "LINK.USER.SPEC.LINK.INST";
	public static final String LINK_INST					= "LINK.INST";
	public static final String LINK_ENTRY_NAME				= "LINK.ENTRY.NAME";
	public static final String LINK_LOAD_MODULE				= "LINK.LOAD.MODULE";
		  
	/**
	 * Each language has a list key and a matching NAME key, and OTHER has only a list key.
	 */
	public static final String MAINPROGRAMS_COBOL			= "MAINPROGRAMS.COBOL";
	public static final String MAINPROGRAMS_COBOL_NAME		= "MAINPROGRAMS.COBOL.NAME";
	public static final String MAINPROGRAMS_PLI				= "MAINPROGRAMS.PLI";
	public static final String MAINPROGRAMS_PLI_NAME		= "MAINPROGRAMS.PLI.NAME";
	public static final String MAINPROGRAMS_ASM				= "MAINPROGRAMS.ASM";
	public static final String MAINPROGRAMS_ASM_NAME		= "MAINPROGRAMS.ASM.NAME";
	public static final String MAINPROGRAMS_OTHER			= "MAINPROGRAMS.OTHER";
	/**
	 * Unlike the grouped keys around it, this key has just one segment.
	 */
	public static final String HAS_BEEN_SET_AS_MAIN			= "MAINPROGRAM";
		  
	/**
	 * Runtime settings for batch and debug runs, data sets, options and extra JCL.
	 */
	public static final String RUNTIME_INBATCH				= "RUNTIME.INBATCH";
	public static final String RUNTIME_INDEBUG				= "RUNTIME.DEBUG";
	public static final String RUNTIME_DATASETS				= "RUNTIME.DATASETS";
	public static final String RUNTIME_OPTIONS				= "RUNTIME.OPTIONS";
	public static final String RUNTIME_ADDITIONALJCL		= "RUNTIME.ADDITIONALJCL";
		
	/**
	 * One build port and one build server key with no slot number, separate from the numbered
	 * BUILD1 to BUILD3 keys above.
	 */
	public static final String BUILD_PORT 					= "BUILD.PORT";
	public static final String BUILD_SERVER					= "BUILD.SERVER";
	
			  
}
