package com.ibm.ftt.debug.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Labels of the z/OS application debug launch controls.
 */
public class Labels extends NLS {
	/**
	 * Base name of the properties file whose keys match the field names below.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.debug.ui.labels"; //$NON-NLS-1$

	/**
	 * NLS sets each field from the key of the same name, so renaming a field needs the same change
	 * to its key in the properties file.
	 */
	public static String ACTION;
	public static String ACTIVATE;
	public static String ACTIVE;
	public static String ACTIVE_TOOLTIP;
	public static String ADD;
	public static String ADD_NEW_ITEM;
	public static String ADVANCED_OPTIONS;
	public static String ALL_TOOLTIP;
	public static String AbstractTab_1;
	public static String AbstractTab_2;
	public static String AbstractTab_3;
	public static String BASE_JCL;
	public static String BROWSE;
	public static String CMD_TOOLTIP;
	public static String COBOL_SOURCE;
	public static String COMPILE_UNIT;
	public static String CONECTION_DIALOG_INSTRUCTION;
	public static String CONFIGURATION_DIALOG_INSTRUCTION;
	public static String CONFIGURATION_SELECTION_DIALOG;
	public static String CONNECTION_SELECTION_DIALOG;
	public static String CPP_SIDEFILE;
	public static String DBG_PROFILE;
	public static String DEBUG_DATASET;
	public static String DEBUG_DATASET_TOOLTIP;
	public static String DELAYDEBUG_LOAD_MODULE_TOOLTIP;
	public static String DELAY_DEBUG;
	public static String DELETE;
	public static String DELETE_TOOLTIP;
	public static String DETAILS;
	public static String DISABLE;
	public static String DISABLED;
	public static String DISABLED_TOOLTIP;
	public static String ENABLE;
	public static String ENABLED;
	public static String ENABLED_TOOLTIP;
	public static String ERROR_TOOLTIP;
	public static String INACTIVATE;
	public static String INACTIVE;
	public static String INACTIVE_TOOLTIP;
	public static String JCL_MODE;
	public static String LISTING;
	public static String LOAD_MODULE;
	public static String LOAD_MODULE_NO_DLL;
	public static String LOAD_MODULE_OR_DLL;
	public static String LOCAL;
	public static String LOCAL_BROWSE_DIALOG;
	public static String LOCAL_BROWSE_TITLE;
	public static String MOD_MAP;
	public static String MOVE_DOWN;
	public static String MOVE_UP;
	public static String MainTab_2;
	public static String MainTab_8;
	public static String NONE;
	public static String NONE_ACTION_TOOLTIP;
	public static String NONE_TOOLTIP;
	public static String NOT_FOUND;
	public static String NOT_FOUND_TOOLTIP;
	public static String NOT_SYNC;
	public static String NOT_SYNC_TOOLTIP;
	public static String NO_PROMPT_TOOLTIP;
	public static String OTHER_SOURCE;
	public static String PREF_TOOLTIP;
	public static String PROGRAM_FUNCTION;
	public static String PROJECT;
	public static String PROMPT_TOOLTIP;
	public static String PROPERTY_GROUP;
	public static String REFRESH;
	public static String REMOTE;
	public static String REMOTE_BROWSE;
	public static String REMOVE;
	public static String SEARCHING_JCL;
	public static String SIDE_FILE;
	public static String SOURCE;
	public static String SOURCE_LOOKUP;
	public static String SOURCE_LOOKUP_NOC;
	public static String STATUS;
	public static String STEP_DIALOG_INSTRUCTION;
	public static String STEP_GROUP;
	public static String STEP_NAME;
	public static String STEP_NUM;
	public static String STEP_PROFILE_SELECTION_DESCRIPTION;
	public static String STEP_PROFILE_SELECTION_TITLE;
	public static String STEP_SELECTION;
	public static String SUBPGM;
	public static String SUBPGM_TOOLTIP;
	public static String SUBPROJECT;
	public static String SYNC;
	public static String SYNC_ACTIVATE;
	public static String SYNC_ACTIVATE_TOOLTIP;
	public static String SYNC_DISABLE;
	public static String SYNC_DISABLE_TOOLTIP;
	public static String SYNC_ENABLE;
	public static String SYNC_ENABLE_TOOLTIP;
	public static String SYNC_INACTIVATE_TOOLTIP;
	public static String SYNC_TOOLTIP;
	public static String SYN_INACTIVATE;
	public static String TYPE_C;
	public static String UNKNOWN;
	public static String UNKNOWN_TOOLTIP;
	public static String USE_SOURCE_COBOL;
	public static String USE_SOURCE_COBOL_TOOLTIP;
	public static String WORKSPACE_BROWSE;

	static {
		// Runs once, on first use of the class. The fields must stay public static non-final
		// Strings for NLS to assign them by reflection.
		NLS.initializeMessages(BUNDLE_NAME, Labels.class);
	}

	/**
	 * The class only holds static fields, so it is not meant to be instantiated.
	 */
	private Labels() {
	}
}
