package com.ibm.ftt.language.pli.core;

/**
 * Constants for the PL/I language plugin.
 */
public interface IPliLanguageConstants {

	/**
	 * Copyright.
	 */
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     *  Plugin id
     */
    public static final String PLUGIN_ID = "com.ibm.ftt.language.pli"; //$NON-NLS-1$
    
    /**
     *  PREFIX property for all PL/I-related properties
     */
    public static final String PREFIX = "com.ibm.ftt.language.pli."; //$NON-NLS-1$

    /**
     *  Prefix for context help ids
     */
    public static final String CONTEXT = "com.ibm.ftt.lpex.mvs.cshelp."; 
    
    /**
     *  Context help id for the PL/I parser preferences
     */
    public static final String PLI_PARSER_PREFERENCES = CONTEXT + "ppp0001"; //$NON-NLS-1$

    /**
     * Preference key indicating whether the left margin should be enabled or not
     */
    public static final String PREF_LEFT_MARGIN = PREFIX + "left.margin"; //$NON-NLS-1$

    /**
     * Preference key indicating the left margin column
     */
    public static final String PREF_LEFT_COLUMN = PREFIX + "left.column"; //$NON-NLS-1$
	
    /**
     * Preference key indicating whether the right margin should be enabled or not
     */
    public static final String PREF_RIGHT_MARGIN = PREFIX + "right.margin"; //$NON-NLS-1$

    /**
     * Preference key indicating the right margin column
     */
    public static final String PREF_RIGHT_COLUMN = PREFIX + "right.column"; //$NON-NLS-1$

    /**
     * Preference default for whether the left margin should be enabled or not
     */
    public static final boolean PREF_DEFAULT_LEFT_MARGIN = false;

    /**
     * Preference default for whether the right margin should be enabled or not
     */
    public static final boolean PREF_DEFAULT_RIGHT_MARGIN = true;	
    
    /**
     * Preference default for the left margin column
     */
    public static final int PREF_DEFAULT_LEFT_COLUMN = 2;
    
    /**
     * Preference default for the right margin column
     */
    public static final int PREF_DEFAULT_RIGHT_COLUMN = 72; 

	/**
	 * Ascending sort toolbar action name
	 */
	public static final String ASCENDING_SORT_TOOLBAR_ACTION_NAME = "PLIAscendingSort";

	/**
	 * Hide data items toolbar action name
	 */
	public static final String HIDE_DATA_ITEMS_TOOLBAR_ACTION_NAME = "PLIHideDataItemsAction";
	
	/**
	 * Hide labels toolbar action name
	 */
	public static final String HIDE_LABELS_TOOLBAR_ACTION_NAME = "PLIHideLabelsAction";
	
	/**
	 * Hide on units toolbar action name
	 */
	public static final String HIDE_ON_UNITS_TOOLBAR_ACTION_NAME = "PLIHideOnUnitsAction";
	
	/**
	 * Hide Includes toolbar action name
	 */
	public static final String HIDE_INCLUDES_TOOLBAR_ACTION_NAME = "PLIHideIncludesAction";

	/**
	 * Hide begins with no children action name
	 */
	public static final String HIDE_BEGINS_WITH_NO_CHILDREN_ACTION_NAME = "PLIHideBeginsWithNoChildrenAction";
		
	/**
	 * Link with Editor (Synch Editor) toolbar action name
	 */
	public static final String LINK_WITH_EDITOR_MENUBAR_ACTION_NAME = "PLISynchEditor";		
	
	/**
	 * Link with Editor starts enabled by default.
	 */
	public static final boolean LINK_WITH_EDITOR_MENUBAR_ACTION_DEFAULT_STATE = true;
	
	/**
	 * Begins with no children are hidden by default.
	 */
	public static final boolean HIDE_BEGINS_WITH_NO_CHILDREN_ACTION_DEFAULT_STATE = true;
}
