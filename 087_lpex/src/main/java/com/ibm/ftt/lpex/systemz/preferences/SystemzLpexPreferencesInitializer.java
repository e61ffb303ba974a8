/*
 * Supplies default values for the plugin's preference store. Eclipse calls
 * initializeDefaultPreferences, which asks three classes to register their defaults in that one
 * store: general LPEX settings, autosave, and COBOL sequence-number removal.
 */
package com.ibm.ftt.lpex.systemz.preferences;

import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.lpex.systemz.SystemzLpexPreferencePage;
import com.ibm.ftt.lpex.systemz.commands.CobSeqnumRemoveOptionCommand;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * Initialize default preferences.
 */
public class SystemzLpexPreferencesInitializer extends AbstractPreferenceInitializer {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2007 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	public SystemzLpexPreferencesInitializer() {
	}

	/**
	 * Each initDefaults call sets only defaults, so values the user has already saved still take
	 * precedence.
	 */
	public void initializeDefaultPreferences() {
		// setup LPEX preferences
		SystemzLpexPreferencePage.initDefaults(SystemzLpexPlugin.getDefault().getPreferenceStore());
		
		// setup autosave preferences
		AutosavePreferencePage.initDefaults(SystemzLpexPlugin.getDefault().getPreferenceStore());
		
		// setup COBOL sequence numbers preferences
		CobSeqnumRemoveOptionCommand.initDefaults(SystemzLpexPlugin.getDefault().getPreferenceStore());
	}
}
