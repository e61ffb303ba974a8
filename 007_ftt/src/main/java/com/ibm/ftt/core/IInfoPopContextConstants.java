package com.ibm.ftt.core;

/**
 * Context help ids for the infopops.
 * Each control or widget is given a context key, which looks like "com.qwerty.reallocateForm.fileOrFolder".
 * 
 */

public interface IInfoPopContextConstants {

	/** 
	 * Copyright statement
	 */

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2004, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/** 
	 * Base Prefix for all Infopops
	 */

	public static final String CONTEXT = "com.ibm.etools.zoside.infopop."; //$NON-NLS-1$

	
	/**
	 * Base prefix for Infopops of Editor Enhancements
	 */
	
	public static final String CONTEXT_SYSTEMZ = "com.ibm.ftt.lpex.systemz.cshelp."; //$NON-NLS-1$

	

	/**
	 * Infopop for z Search view
	 */

	public static final String ZOS_SEARCH_PAGE = CONTEXT + "fnsv0001"; //$NON-NLS-1$

	/**
	 * Infopop for working set.
	 */

	public static final String ZOS_SEARCH_WORKINGSET_PAGE = CONTEXT + "fnwv0001"; //$NON-NLS-1$

	/**
	 * Infopop for Job properties 1
	 */

	public static final String JOB_PROPERTIES = CONTEXT + "jobp0001"; //$NON-NLS-1$

	/**
	 * Infopop for Job properties 2
	 */

	public static final String JOB_PROPERTIES_WITH_JCL = CONTEXT + "jobp0002"; //$NON-NLS-1$

	/**
	 * Infopop for cobol properties 
	 */

	public static final String COBOL_PROPERTIES = CONTEXT + "cblp0001"; //$NON-NLS-1$

	/**
	 * Infopop for cobol jobstream-wide JCL substitutions page
	 */

	public static final String COBOL_JCLSUBSTITUTION = CONTEXT + "cblp0002"; //$NON-NLS-1$

	/**
	 * Infopop for cobol jobstream steps page
	 */

	public static final String COBOL_STEPS = CONTEXT + "cblp0003"; //$NON-NLS-1$

	/**
	 * Infopop for cobol step properties page
	 */

	public static final String COBOL_STEP_PROPERTIES = CONTEXT + "cblp0004"; //$NON-NLS-1$

	/**
	 * Infopop for cobol preprocessor options page
	 */

	public static final String COBOL_PREPROCESSOR_OPTIONS = CONTEXT + "cblp0005"; //$NON-NLS-1$

	/**
	 * Infopop for PLIproperties 
	 */

	public static final String PLI_PROPERTIES = CONTEXT + "plip0001"; //$NON-NLS-1$

	/**
	 * Infopop for PLI jobstream-wide JCL substitutions page
	 */

	public static final String PLI_JCLSUBSTITUTION = CONTEXT + "cblp0002"; //$NON-NLS-1$

	/**
	 * Infopop for PLI jobstream steps page
	 */

	public static final String PLI_STEPS = CONTEXT + "plip0003"; //$NON-NLS-1$

	/**
	 * Infopop for PLI step properties page
	 */

	public static final String PLI_STEP_PROPERTIES = CONTEXT + "cblp0004"; //$NON-NLS-1$

	/**
	 * Infopop for PLI preprocessor options page
	 */

	public static final String PLI_PREPROCESSOR_OPTIONS = CONTEXT + "cblp0005"; //$NON-NLS-1$

	/**
	 * Infopop for ASM properties 
	 */

	public static final String ASM_PROPERTIES = CONTEXT + "asmp0001"; //$NON-NLS-1$

	/**
	 * Infopop for ASM jobstream-wide JCL substitutions page
	 */

	public static final String ASM_JCLSUBSTITUTION = CONTEXT + "cblp0002"; //$NON-NLS-1$

	/**
	 * Infopop for ASM jobstream steps page
	 */

	public static final String ASM_STEPS = CONTEXT + "asmp0003"; //$NON-NLS-1$

	/**
	 * Infopop for ASM step properties page
	 */

	public static final String ASM_STEP_PROPERTIES = CONTEXT + "cblp0004"; //$NON-NLS-1$

	/**
	 * Infopop for entry point properties 
	 */

	public static final String ENTRYPOINT_PROPERTIES = CONTEXT + "entp0001"; //$NON-NLS-1$

	/**
	 * Infopop for linker properties (post-enablement)
	 */

	public static final String LINK_PROPERTIES = CONTEXT + "lnkp0001"; //$NON-NLS-1$

	/**
	 * Infopop for load module open dialog (pre-enablement) 
	 */

	public static final String LOADMOD_DLG = CONTEXT + "load0001"; //$NON-NLS-1$

	/**
	 * Infopop for linker jobstream-wide JCL substitutions page
	 */

	public static final String LINK_JCLSUBSTITUTION = CONTEXT + "cblp0002"; //$NON-NLS-1$

	/**
	 * Infopop for linker jobstream steps page
	 */

	public static final String LINK_STEPS = CONTEXT + "asmp0003"; //$NON-NLS-1$

	/**
	 * Infopop for linkerstep properties page
	 */

	public static final String LINK_STEP_PROPERTIES = CONTEXT + "bmsp0004"; //$NON-NLS-1$

	/**
	 * Infopop for runtime properties (post-enablement)
	 */

	public static final String RUNTIME_PROPERTIES = CONTEXT + "runp0001"; //$NON-NLS-1$

	/**
	 * Infopop for runtime environments page
	 */

	public static final String RUNTIME_ENVIRONMENTS = CONTEXT + "runp0002"; //$NON-NLS-1$

	/**
	 * Infopop for runtime jobstream-wide JCL substitutions page
	 */

	public static final String RUNTIME_JCLSUBSTITUTION = CONTEXT + "cblp0002"; //$NON-NLS-1$

	/**
	 * Infopop for runtime jobstream steps page
	 */

	public static final String RUNTIME_STEPS = CONTEXT + "asmp0003"; //$NON-NLS-1$

	/**
	 * Infopop for runtime step properties page
	 */

	public static final String RUNTIME_STEP_PROPERTIES = CONTEXT + "bmsp0004"; //$NON-NLS-1$

	/**
	 * Infopop for BMS properties 
	 */

	public static final String BMS_PROPERTIES = CONTEXT + "bmsp0001"; //$NON-NLS-1$

	/**
	 * Infopop for BMS jobstream-wide JCL substitutions page
	 */

	public static final String BMS_JCLSUBSTITUTION = CONTEXT + "cblp0002"; //$NON-NLS-1$

	/**
	 * Infopop for BMS jobstream steps page
	 */

	public static final String BMS_STEPS = CONTEXT + "asmp0003"; //$NON-NLS-1$

	/**
	 * Infopop for BMS step properties page
	 */

	public static final String BMS_STEP_PROPERTIES = CONTEXT + "bmsp0004"; //$NON-NLS-1$

	/**
	 * Infopop for final location properties 
	 */

	public static final String FINAL_PROPERTIES = CONTEXT + "finp0001"; //$NON-NLS-1$

	/**
	 * Infopop for CICS properties 
	 */

	public static final String CICS_PROPERTIES = CONTEXT + "cicp0001"; //$NON-NLS-1$

	/**
	 * Infopop for DB2 properties 
	 */

	public static final String DB2_PROPERTIES = CONTEXT + "db2p0001"; //$NON-NLS-1$

	/**
	 * Infopop for IMS properties 
	 */

	public static final String IMS_PROPERTIES = CONTEXT + "imsp0001"; //$NON-NLS-1$

	/**
	 * Infopop for local-mode linker properties
	 */

	public static final String LOCAL_LINK_PROPERTIES = CONTEXT + "llkp0001"; //$NON-NLS-1$

	/**
	 * Infopop for editor configuration page
	 */

	public static final String EDITOR_CONFIGURATION = CONTEXT + "ecfg0001"; //$NON-NLS-1$

	/**
	 * Infopop for local-mode TPX/DBCS properties
	 */

	public static final String LOCAL_DBCS_PROPERTIES = CONTEXT + "ldbp0001"; //$NON-NLS-1$

	/**
	 * Infopop for local-mode cobol compile wizard page
	 */

	public static final String LOCALCBLCOMPILE_WIZARD_PAGE = CONTEXT + "prwp0003"; //$NON-NLS-1$

	/**
	 * Infopop for local-mode PL/I compile wizard page
	 */

	public static final String LOCALPLICOMPILE_WIZARD_PAGE = CONTEXT + "prwp0003"; //$NON-NLS-1$

	/**
	 * Infopop for local Project New Wizard
	 */

	public static final String LOCAL_NEWPROJECT_WIZARD_PAGE = CONTEXT + "prwp0011"; //$NON-NLS-1$

	/**
	 * Infopop for PDS Project New Wizard
	 */

	public static final String NEWPROJECT_WIZARD_PAGE = CONTEXT + "prwp0012"; //$NON-NLS-1$

	/**
	 * Infopop for PDS Sub-Project New Wizard
	 */

	public static final String NEWSUBPROJECT_WIZARD_PAGE = CONTEXT + "nspw0001"; //$NON-NLS-1$

	/**
	 * Infopop for Run action
	 */

	public static final String PROJECTS_VIEW_MENU_RUN = CONTEXT + "prvm0012"; //$NON-NLS-1$

	/**
	 * Infopop for Data Set / PDS Allocation
	 */

	public static final String ALLOCATE_WIZARD_PAGE = CONTEXT + "allw0001"; //$NON-NLS-1$

	/**
	 * Infopop for Data Set CATEGORY page 
	 */

	public static final String ALLOCATE_CATEGORY_WIZARD_PAGE = CONTEXT + "alcw0002"; //$NON-NLS-1$

	/**
	 * Infopop for Data Set DATSET CHARACTERISTICS page
	 */

	public static final String ALLOCATE_DSCHARS_WIZARD_PAGE = CONTEXT + "aldw0003"; //$NON-NLS-1$

	/**
	 * Infopop for VSAM Allocation
	 */

	public static final String ALLOCATE_VSAM_WIZARD_PAGE = CONTEXT + "allw0004"; //$NON-NLS-1$

	/**
	 * Infopop for Create PDS Member
	 */

	public static final String CREATE_PDS_MEMBER_WIZARD_PAGE = CONTEXT + "cpmw0001"; //$NON-NLS-1$

	/**
	 * Infopop for Add to Project Wizard
	 */

	public static final String ADDTOPROJ_WIZARD_PAGE = CONTEXT + "adpw0001"; //$NON-NLS-1$

	/**
	 * Infopop for Move to Project Wizard
	 */

	public static final String MOVETOPROJ_WIZARD_PAGE = CONTEXT + "mvpw0001"; //$NON-NLS-1$

	/**
	 * Infopop for Define Alias Wizard
	 */

	public static final String DEFINE_ALIAS_WIZARD_PAGE = CONTEXT + "dalw0001"; //$NON-NLS-1$

	/**
	 * Infopop for Data Set Classes Dialog
	 */

	public static final String DATA_SET_CLASSES_DIALOG = CONTEXT + "prsd0001"; //$NON-NLS-1$

	/**
	 * Infopop for Container Selection Dialog
	 */

	public static final String CONTAINER_SELECTION_DIALOG = CONTEXT + "prsd0002"; //$NON-NLS-1$

	/**
	 * Infopop for Search Selection Dialog
	 */

	public static final String SEARCH_SELECTION_DIALOG = CONTEXT + "prsd0003"; //$NON-NLS-1$

	/**
	 * Infopop for Delete Project Dialog
	 */

	public static final String DELETE_PROJECT_DIALOG = CONTEXT + "prdd0001"; //$NON-NLS-1$

	/**
	 * Infopop for JCL Generation Dialog
	 */

	public static final String JCLGEN_DIALOG = CONTEXT + "jcld0001"; //$NON-NLS-1$

	/**
	 * Infopop for Project Copy of resources
	 */

	public static final String PROJECTS_VIEW_MENU_COPYRESOURCE = CONTEXT + "prvm0002"; //$NON-NLS-1$

	/**
	 * Infopop for Project Move of resources
	 */

	public static final String PROJECTS_VIEW_MENU_MOVERESOURCE = CONTEXT + "prvm0003"; //$NON-NLS-1$

	/**
	 * Infopop for Project open file.
	 */

	public static final String PROJECTS_VIEW_MENU_OPENFILE = CONTEXT + "prvm0005"; //$NON-NLS-1$

	/**
	 * Infopop for Project Open file with....
	 */

	public static final String PROJECTS_VIEW_MENU_OPENFILEWITH = CONTEXT + "prvm0006"; //$NON-NLS-1$

	/**
	 * Infopop for Project Subtract of resources
	 */

	public static final String PROJECTS_VIEW_MENU_SUBTRACTRESOURCE = CONTEXT + "prvm0007"; //$NON-NLS-1$

	/**
	 * Infopop for Project Submit job(s)
	 */

	public static final String PROJECTS_VIEW_MENU_JOBSUBMIT = CONTEXT + "prvm0008"; //$NON-NLS-1$

	/**
	 * Infopop for Project Generate JCL
	 */

	public static final String PROJECTS_VIEW_MENU_JCLGEN = CONTEXT + "prvm0009"; //$NON-NLS-1$

	/**
	 * Infopop for Project Build action
	 */

	public static final String PROJECTS_VIEW_MENU_BUILD = CONTEXT + "prvm0013"; //$NON-NLS-1$

	/**
	 * Infopop for Project Syntax Check action
	 */

	public static final String PROJECTS_VIEW_MENU_SYNTAXCHECK = CONTEXT + "prvm0014"; //$NON-NLS-1$

	/**
	 * Infopop for Project/System Compress action
	 */

	public static final String PROJECTS_VIEW_MENU_COMPRESS = CONTEXT + "prvm0015"; //$NON-NLS-1$

	/**
	 * Infopop for Project/System Compress and retain backup action
	 */

	public static final String PROJECTS_VIEW_MENU_COMPRESS_WITHBACKUP = CONTEXT + "prvm0016"; //$NON-NLS-1$

	/**
	 * Infopop for Project/System Launch Configuration action
	 */

	public static final String PROJECTS_VIEW_MENU_LAUNCH_CONFIG = CONTEXT + "prvm0017"; //$NON-NLS-1$

	/**
	 * Infopop for Project/System Nominate Member action (members only)
	 */

	public static final String PROJECTS_VIEW_MENU_NOMINATE_ENTRY = CONTEXT + "prvm0018"; //$NON-NLS-1$

	/**
	 * Infopop for Project/System Remove Member Nomination action (members only)
	 */

	public static final String PROJECTS_VIEW_MENU_REMOVE_NOMINATE_ENTRY = CONTEXT + "prvm0019"; //$NON-NLS-1$

	/**
	 * Infopop Hierarchial Migrate
	 */

	public static final String PROJECTS_VIEW_MENU_MIGRATE = CONTEXT + "prvm0020"; //$NON-NLS-1$

	/**
	 * Infopop Hierarchial Recall
	 */

	public static final String PROJECTS_VIEW_MENU_HRECALL = CONTEXT + "prvm0021"; //$NON-NLS-1$

	/**
	 * Infopop Hierarchial Delete
	 */

	public static final String PROJECTS_VIEW_MENU_HDELETE = CONTEXT + "prvm0022"; //$NON-NLS-1$

	/**
	 * Infopop Allocate PDS
	 */

	public static final String MENU_ALLOCATE_PDS = CONTEXT + "allm0001"; //$NON-NLS-1$

	/**
	 * Infopop Allocate SEQ DS/PDS
	 */

	public static final String MENU_ALLOCATE_SEQ_PDS = CONTEXT + "allm0002"; //$NON-NLS-1$

	/**
	 * Infopop Create PDS Member
	 */

	public static final String MENU_CREATE_PDS_MEMBER = CONTEXT + "allm0003"; //$NON-NLS-1$

	/**
	 * Infopop Delete resource
	 */

	public static final String MENU_DELETE = CONTEXT + "delm0001"; //$NON-NLS-1$

	/**
	 * Infopop Rename resource
	 */

	public static final String MENU_RENAME = CONTEXT + "renm0001"; //$NON-NLS-1$

	/**
	 * Infopop Properties
	 */

	public static final String MENU_PROPERITES = CONTEXT + "prom0001"; //$NON-NLS-1$

	/**
	 * Infopop Browse  (HFS/USS only)
	 */

	public static final String MENU_BROWSE = CONTEXT + "brom0001"; //$NON-NLS-1$

	/**
	 * Infopop Work online
	 */

	public static final String MENU_ONLINE = CONTEXT + "onlm0001"; //$NON-NLS-1$

	/**
	 * Infopop Work offline
	 */

	public static final String MENU_OFFLINE = CONTEXT + "onlm0002"; //$NON-NLS-1$

	/**
	 * Context for LPEX preferences page
	 */

	public static final String JLPEX_PREFERENCES = CONTEXT_SYSTEMZ + "jlpf0001"; //$NON-NLS-1$

	/**
	 * Context for Tool Troubleshooting preferences page
	 */

	public static final String TROUBLESHOOTING_PREFERENCES = CONTEXT + "trpf0001"; //$NON-NLS-1$

	/**
	 * Context for zOS Properties preferences page
	 */

	public static final String ZOSPROPERTIES_PREFERENCES = CONTEXT + "zppf0001"; //$NON-NLS-1$

	/**
	 * Context for MVS Files preferences page
	 */

	public static final String MVSFILES_PREFERENCES = CONTEXT + "mfpf0001"; //$NON-NLS-1$

	/**
	 * Context for Syntax Check preferences page
	 */

	public static final String SYNTAXCHECK_PREFERENCES = CONTEXT + "scpf0001"; //$NON-NLS-1$

	/**
	 * Infopop for COBOL outlinie filter dialog
	 */

	public static final String COBOL_OUTLINE_FILTER_DIALOG = CONTEXT + "cofd0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for Editable mapping tree view
	 */

	public static final String EDITABLE_MAPPING_VIEW = CONTEXT + "edit0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for Mapping view Edit menu item
	 */

	public static final String MAPPING_VIEW_MENU_EDIT = CONTEXT + "mapm0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for Mapping view Add data set menu item
	 */

	public static final String MAPPING_VIEW_MENU_ADD_DS = CONTEXT + "mapm0002";                             //$NON-NLS-1$
	
	/**
	 * Infopop for Mapping view Add member menu item
	 */

	public static final String MAPPING_VIEW_MENU_ADD_MEMBER = CONTEXT + "mapm0003"; //$NON-NLS-1$
	
	/**
	 * Infopop for Mapping view Delete menu item
	 */

	public static final String MAPPING_VIEW_MENU_DELETE = CONTEXT + "mapm0004"; //$NON-NLS-1$
	
	/**
	 * Infopop for Mapping view Raise priority menu item
	 */

	public static final String MAPPING_VIEW_MENU_RAISE_PRIORITY = CONTEXT + "mapm0005";                     //$NON-NLS-1$
	
	/**
	 * Infopop for Mapping view Lower priority menu item
	 */

	public static final String MAPPING_VIEW_MENU_LOWER_PRIORITY = CONTEXT + "mapm0006";                     //$NON-NLS-1$
	
	/**
	 * Infopop for Mapping view Import menu item
	 */

	public static final String MAPPING_VIEW_MENU_IMPORT = CONTEXT + "mapm0007"; //$NON-NLS-1$
	
	/**
	 * Infopop for Mapping view Export menu item
	 */

	public static final String MAPPING_VIEW_MENU_EXPORT = CONTEXT + "mapm0008"; //$NON-NLS-1$
	
	/**
	 * Infopop for Edit name/level wizard page
	 */

	public static final String EDIT_DSNAME_LEVEL_WIZARD_PAGE = CONTEXT + "edlw0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for Apply name/level to project wizard page
	 */

	public static final String APPLY_DSNAME_LEVEL_WIZARD_PAGE = CONTEXT + "adlw0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for Edit mapping element dialog 
	 */

	public static final String EDIT_MAPPING_ELEMENT_DIALOG = CONTEXT + "emed0001"; //$NON-NLS-1$

	/**
	 * Infopop for Edit member mapping element dialog 
	 */

	public static final String EDIT_MEMBER_MAPPING_ELEMENT_DIALOG = CONTEXT + "emed0002"; //$NON-NLS-1$

	/**
	 * Infopop for Select data set name/level dialog
	 */

	public static final String DSNAME_LEVEL_SELECTION_DIALOG = CONTEXT + "dlsd0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for Data Set Mapping properties
	 */

	public static final String MAPPING_PROPERTIES = CONTEXT + "mapp0001";                     //$NON-NLS-1$
	
	/**
	 * Infopop for default code page properties
	 */

	public static final String DEFAULT_CODEPAGE_PROPERTIES = CONTEXT + "dcpp0001";                     //$NON-NLS-1$
	
	/**
	 * Infopop for file properties
	 */

	public static final String INFO_PROPERTIES = CONTEXT + "infop0001";                     //$NON-NLS-1$

	/**
	 * Infopop for sub project properties
	 */

	public static final String SUBPROJECT_INFO_PROPERTIES = CONTEXT + "infop0002";                     //$NON-NLS-1$

	/**
	 * Infopop for the Work Online wizard.
	 */

	public static final String WORK_ONLINE_WIZARD_PAGE = CONTEXT + "wonw0001";                     //$NON-NLS-1$	
	
	/**
	 * Infopop for the Work Offline wizard.
	 */

	public static final String WORK_OFFLINE_WIZARD_PAGE = CONTEXT + "wofw0001";                     //$NON-NLS-1$	
	
	/**
	 * Infopop for the TSO Commands view.
	 */

	public static final String TSOCOMMANDS_VIEW = CONTEXT + "tsov0001";                     //$NON-NLS-1$	
	
	/**
	 * Infopop for the TSO Commands view clear menu item.
	 */

	public static final String TSOCOMMANDS_VIEW_MENU_CLEAR = CONTEXT + "tsom0001";                     //$NON-NLS-1$	
 
	/**
	 * Infopop for the TSO Commands view save menu item.
	 */

	public static final String TSOCOMMANDS_VIEW_MENU_SAVE = CONTEXT + "tsom0002";                     //$NON-NLS-1$	

	/**
	 * Infopop for the delete job filter wizard.
	 */

	public static final String DELETE_JOBFILTER_WIZARD_PAGE = CONTEXT + "delj0001";                     //$NON-NLS-1$	

	/**
	 * Infopop for the modify job filter wizard.
	 */

	public static final String MODIFY_JOBFILTER_WIZARD_PAGE = CONTEXT + "modj0001";                     //$NON-NLS-1$	

	/**
	 * Infopop for the job output retrieval dialog.
	 */

	public static final String JOB_OUTPUT_RETRIEVAL_DIALOG = CONTEXT + "jobd0001";                     //$NON-NLS-1$	
	
	/**
	 * Infopop for LangSp data sets required to build
	 */
	public static final String LANGSP_DATASETS_FOR_BUILD_EDITOR_PAGE = CONTEXT + "stpedit0001";                     //$NON-NLS-1$	
	
	/**
	 * Infopop for Source Location page for Create LangSp Wizard
	 */
	public static final String LANGSP_SOURCE_LOCATION_FOR_CREATE_WIZARD_PAGE = CONTEXT + "stpwiz0001";                     //$NON-NLS-1$	
	
	/**
	 * Infopop for ShowDep1 message
	 */
	public static final String SHOWDEP1 = CONTEXT + "showdep0001";                     //$NON-NLS-1$	
	
	/**
	 * Infopop for ShowDep2 message
	 */
	public static final String SHOWDEP2 = CONTEXT + "showdep0002";                     //$NON-NLS-1$	
	
	/**
	 * Infopop for ShowDep3 message
	 */
	public static final String SHOWDEP3 = CONTEXT + "showdep0003";                     //$NON-NLS-1$	
	
	/**
	 * Infopop for the user variable add/edit dialog.
	 */

	public static final String USERVARIABLE_ADD_EDIT = CONTEXT + "usrv0001";                     //$NON-NLS-1$	

	/**
	 * Infopop for the GlobalVar insert dialog.
	 */

	public static final String GLOBALVAR_INSERT_DIALOG = CONTEXT + "gvid0001";                     //$NON-NLS-1$	

	/**
	 * Infopop for the Property Group Manager properties dialog.
	 */

	public static final String PROPERTY_GROUP_MANAGER = CONTEXT + "pgm0001";                     //$NON-NLS-1$	
	
	
	/**
	 * Infopop for the Property Group properties dialog.
	 */

	public static final String PROPERTY_GROUP_INFO = CONTEXT + "pgm0002";                     //$NON-NLS-1$	

	
	/**
	 * Infopop for the Property Group New Category dialog.
	 */

	public static final String PROPERTY_GROUP_CATEGORY = CONTEXT + "pgm0003";                     //$NON-NLS-1$	
	
	/**
	 * Infopop for the Property Group Category Data Set dialog.
	 */

	public static final String PROPERTY_GROUP_DATASET_DIALOG = CONTEXT + "pgm0004";                     //$NON-NLS-1$	
	
	
	/**
	 * Infopop for the Property Group import.
	 */

	public static final String PROPERTY_GROUP_IMPORT = CONTEXT + "pgm0005";                     //$NON-NLS-1$	


	/**
	 * Infopop for the Property Group export.
	 */

	public static final String PROPERTY_GROUP_EXPORT = CONTEXT + "pgm0006";                     //$NON-NLS-1$	

	/**
	 * Infopop for the Property Group associate dialog.
	 */

	public static final String PROPERTY_GROUP_ASSOCIATE = CONTEXT + "pgm0008";                     //$NON-NLS-1$	

	/**
	 * Infopop for the Property Group pages (properties tab) 
	 */

	public static final String PROPERTY_GROUP_PROPERTY_PAGE = CONTEXT + "pgm0010";                     //$NON-NLS-1$	

	/**
	 * Infopop for Property Group copy
	 */
	public static final String PROPERTY_GROUP_COPY = CONTEXT + "pgm0011";                     //$NON-NLS-1$	

	/**
	 * Infopop for Property Group Include libraries 
	 */
	public static final String PROPERTY_GROUP_INCLUDE_LIBRARIES = CONTEXT + "pgil0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for the import z project Wizard
	 */

	public static final String IMPORT_ZOS_PROJECT_DIALOG = CONTEXT + "izpd0001";                     //$NON-NLS-1$	

	
	/**
	 * Infopop for Define GDG Page
	 */
	public static final String DEFINE_GENERATION_DATA_GROUP_WIZARD_PAGE = CONTEXT + "gdg0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for Allocate GDS Page
	 */
	public static final String ALLOCATE_GENERATION_DATA_SET_WIZARD_PAGE =  CONTEXT + "gdg0002"; //$NON-NLS-1$
	
	
	/**
	 * Infopop for the Define GDG menu action (no infopop prefix)
	 */
	public static final String MENU_DEFINE_GENERATION_DATA_GROUP  = "gdg0003";                     //$NON-NLS-1$	
	
	/**
	 * Infopop for uri properties dialog
	 */

	public static final String EXPANSION_PROPERTIES = CONTEXT + "dspf0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for DCLGEN dialog - System Information Page
	 */
	public static final String DCLGEN_SYSTEMINFOPAGE = CONTEXT + "dclgen0000"; //$NON-NLS-1$

	/**
	 * Infopop for DCLGEN dialog - Output Page
	 */
	public static final String DCLGEN_OUTPUTPAGE = CONTEXT + "dclgen0001"; //$NON-NLS-1$

	/**
	 * Infopop for DCLGEN dialog - Options Page
	 */
	public static final String DCLGEN_OPTIONSPAGE = CONTEXT + "dclgen0002"; //$NON-NLS-1$
	
	/**
	 * Infopop for Retrieve Data Set dialog page
	 */
	public static final String RETRIEVE_DATA_SET_DIALOG = CONTEXT + "retd0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for Manage Filter dialog page
	 */
	public static final String MANAGE_FILTER_DIALOG = CONTEXT + "mand0001"; //$NON-NLS-1$

	/**
	 * Infopop for New Filter Name dialog page
	 */
	public static final String NEW_FILTER_NAME_DIALOG = CONTEXT + "nfnd0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for Duplicate Name Collision dialog page
	 */
	public static final String DUPLICATE_NAME_COLLISION_DIALOG = CONTEXT + "dupn0001"; //$NON-NLS-1$
   
	 /**
	  * Infopop for LocateDialogPage
	  */
	 public static final String LOCATE_DIALOG_PAGE = CONTEXT + "locm0001"; //$NON-NLS-1$
	
	 /**
	  * Infopop for LocateDataSetDialog
	  */
	 public static final String LOCATE_DATA_SET_DIALOG_PAGE = CONTEXT + "locd0001"; //$NON-NLS-1$
	 
	/**
	 * Infopop for FindMemberDialog
	 */
	public static final String FIND_MEMBER_DIALOG_PAGE = CONTEXT + "fmem0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for OpenLockedMemberDialog
	 */
	public static final String OPEN_LOCKED_MEMBER_WARNING = CONTEXT + "olmw0001"; //$NON-NLS-1$
 
	/**
	 * Infopop for the NewMemberFilterDialog
	 */
	public static final String NEW_MEMBER_FILTER_DIALOG = CONTEXT + "nmfd0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for the NewMemberFilterNameDialog
	 */
	public static final String NEW_MEMBER_FILTER_NAME_DIALOG = CONTEXT + "nmfd0002"; //$NON-NLS-1$
	
	/**
	 * Infopop for PushToClient update dialog
	 */
	public static final String PUSHTOCLIENT_UPDATE_DIALOG = CONTEXT + "ptc0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for PushToClient preference page
	 */
	public static final String PUSHTOCLIENT_PREFERENCE_PAGE = CONTEXT + "ptc0002"; //$NON-NLS-1$
	
	/**
	 * Infopop for Exporting System Configuration
	 */
	public static final String EXPORT_SYSTEM_CONFIGURATION = CONTEXT + "excf0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for Exporting Global Configuration 
	 */
	public static final String EXPORT_GLOBAL_CONFIGURATION = CONTEXT + "excf0002"; //$NON-NLS-1$
	
	/**
	 * Infopop for Exporting Configuration Properties
	 */
	public static final String EDIT_EXPORT_PROPERTIES = CONTEXT + "excf0003"; //$NON-NLS-1$
	
	/**
	 * Infopop for Remote Search dialog page
	 */
	public static final String REMOTE_ZOS_SEARCH_DIALOG_PAGE = CONTEXT + "schz0001"; //$NON-NLS-1$
	
	/**
	 * Infopop for Remote Search preference page
	 */
	public static final String REMOTE_ZOS_SEARCH_PREFERENCE_PAGE = CONTEXT + "schp0001"; //$NON-NLS-1$

	/**
	 * Infopop for ISPF Search dialog page
	 */
	public static final String ISPF_SEARCH_FOR_DIALOG_PAGE = CONTEXT + "schz0002"; //$NON-NLS-1$

	/**
	 * Infopop for Collect Logs dialog page
	 */
	public static final String COLLECT_LOGS_DIALOG_PAGE = CONTEXT + "logs0001"; //$NON-NLS-1$


}
