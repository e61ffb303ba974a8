package com.ibm.ftt.common.language.cobol;

public interface ICommonCobolLanguageConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. Copyright Example Corp. 2012 All rights reserved."; //$NON-NLS-1$

	/**
	 * The plug-in id
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.common.language.cobol"; //$NON-NLS-1$
	/**
	 * The plug-in prefix<br>
	 * All the action ids, menu ids, etc should start with this prefix.
	 */
	public static final String PREFIX = "com.ibm.ftt.common.language.cobol."; //$NON-NLS-1$
	
	/**
	 * Preference store keys for the outline toolbar toggle states; changing one orphans the value
	 * users already saved under the old key.
	 */
	public static final String ASCENDING_SORT_TOOLBAR_ACTION_NAME = "COBOLAscendingSort"; //$NON-NLS-1$
	public static final String SHOW_ONLY_DIVISIONS_TOOLBAR_ACTION_NAME = "COBOLShowOnlyDivisionsAction"; //$NON-NLS-1$
	public static final String HIDE_NESTED_PROGRAMS_TOOLBAR_ACTION_NAME = "COBOLHideNestedProgramsAction"; //$NON-NLS-1$
	public static final String SHOW_DATA_TOOLBAR_ACTION_NAME = "COBOLShowDataAction"; //$NON-NLS-1$
	public static final String SHOW_FILES_TOOLBAR_ACTION_NAME = "COBOLShowFilesAction"; //$NON-NLS-1$
	public static final String HIDE_SUBORDINATE_DATA_ITEMS_TOOLBAR_ACTION_NAME = "COBOLHideSubordinateDataItemsAction"; //$NON-NLS-1$
	public static final String SHOW_PROCEDURES_TOOLBAR_ACTION_NAME = "COBOLShowProceduresAction"; //$NON-NLS-1$
	/**
	 * The only key given a default, through LINK_WITH_EDITOR_MENUBAR_ACTION_DEFAULT_STATE in the
	 * plug-in's preference initialization.
	 */
	public static final String LINK_WITH_EDITOR_MENUBAR_ACTION_NAME = "COBOLSynchEditor"; //$NON-NLS-1$

	/**
	 * Registered as the store default, so the link-with-editor toggle starts checked.
	 */
	public static final boolean LINK_WITH_EDITOR_MENUBAR_ACTION_DEFAULT_STATE = true;
}
