/*
 * Holds the preference keys and default values for the JCL parser settings, plus the key under
 * which the outline's ascending-sort state is stored. Every PREF_ key is built from
 * FactoryPlugin.PLUGIN_ID, so changing that id changes where each setting is stored.
 */
package com.ibm.ftt.language.jcl.core;

/**
 * Contains constants specific to the JCL language composition.
 *
 */
public interface IJclLanguageConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd., 5724-T07, Copyright Acme Ltd. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	
	public static final String PLUGIN_ID = FactoryPlugin.PLUGIN_ID;
	
	/**
	 * The trailing dot separates the plugin id from each suffix, so PREF_RIGHT_MARGIN becomes
	 * "com.ibm.ftt.language.jcl.core.right.margin".
	 */
	public static final String PREFIX = PLUGIN_ID + "."; //$NON-NLS-1$
	
	public static final String CONTEXT = "com.ibm.ftt.lpex.mvs.cshelp."; //$NON-NLS-1$
	
	/**
	 * This context-help id is built from a different prefix than the outline filter dialog's help
	 * id in FactoryPlugin.
	 */
	public static final String JCL_PARSER_PREFERENCES = CONTEXT + "jpp0001"; //$NON-NLS-1$
	
		
	public static final String PREF_RIGHT_MARGIN = PREFIX + "right.margin"; //$NON-NLS-1$
	public static final String PREF_CONTINUATION_MARGIN = PREFIX + "continuation.margin"; //$NON-NLS-1$
	public static final String PREF_OPERATION_MARGIN = PREFIX + "operation.margin"; //$NON-NLS-1$
	public static final String PREF_OPERATION_COLUMN = PREFIX + "operation.column"; //$NON-NLS-1$
	public static final String PREF_ERROR_MESSAGES = PREFIX + "error.messages"; //$NON-NLS-1$
	
	/**
	 * Each default pairs with the PREF_ key of the same name above: the margin and error-message
	 * settings are booleans, and the operation column is an int.
	 */
	public static final boolean PREF_DEFAULT_RIGHT_MARGIN = true;
	public static final boolean PREF_DEFAULT_CONTINUATION_MARGIN = false;
	public static final boolean PREF_DEFAULT_OPERATION_MARGIN = false;
	public static final int PREF_DEFAULT_OPERATION_COLUMN = 14;
	public static final boolean PREF_DEFAULT_ERROR_MESSAGES = false;
	
	/**
	 * FactoryPlugin reads and writes the sort toggle under this key, which, unlike the PREF_ keys,
	 * carries no plugin prefix.
	 */
	public final static String ASCENDING_SORT_TOOLBAR_ACTION_NAME = "JCLAscendingSort"; //$NON-NLS-1$
}
