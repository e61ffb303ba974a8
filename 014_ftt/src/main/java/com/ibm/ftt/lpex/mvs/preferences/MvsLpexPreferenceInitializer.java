/*
 * Fills in default preference values for this plug-in by passing the Activator preference store to
 * three classes' initDefaults methods. The runtime calls it when defaults are needed, so the
 * defaults stay defined next to the pages and the command that use them.
 */
package com.ibm.ftt.lpex.mvs.preferences;

import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.ftt.lpex.mvs.commands.AutoSeqnumHandlingOptionCommand;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * Class used to initialize default preference values.
 */
public class MvsLpexPreferenceInitializer extends AbstractPreferenceInitializer {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07,"
			+ " Copyright Example Vendor 2007"
			+ " All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure"
			+ " restricted by GSA ADP Schedule Contract with Example Vendor.";

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences() {
		// All three calls write to the same store, and each one sets only its own keys.
		ControlsPreferencePage.initDefaults(Activator.getDefault().getPreferenceStore());
		AutoSeqnumHandlingOptionCommand.initDefaults(Activator.getDefault().getPreferenceStore());
		FindTextPreferencePage.initDefaults(Activator.getDefault().getPreferenceStore());
	}
}
