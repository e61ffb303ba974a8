package com.ibm.ftt.lpex.mvs.preferences;

import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.ftt.lpex.mvs.commands.AutoSeqnumHandlingOptionCommand;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * Class used to initialize default preference values.
 */
public class MvsLpexPreferenceInitializer extends AbstractPreferenceInitializer {	
	/* Constants ============================================================================= */
	public static final String COPY_RIGHT = 
	  "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007" + 
      " All rights reserved." +       
      "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
      " GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Eclipse creates this initializer by reflection, so a public no-argument constructor is
	 * required; defaults are set in initializeDefaultPreferences, not here.
	 */
	public MvsLpexPreferenceInitializer() {
		super();
	}

	/**
	 * Initialize the default preferences.
	 */
	public void initializeDefaultPreferences() {
 
		// Initialize defaults from the ControlsPreferencePage
		ControlsPreferencePage.initDefaults(Activator.getDefault().getPreferenceStore());

		// Initialize defaults from the AutoSeqnumHandlingOptionCommand
		AutoSeqnumHandlingOptionCommand.initDefaults(Activator.getDefault().getPreferenceStore());
		
		// Initialize defaults from the FindTextPreferencePage
		FindTextPreferencePage.initDefaults(Activator.getDefault().getPreferenceStore());
		
		// Initialize defaults from the SavePreferencePage
		SavePreferencePage.initDefaults(Activator.getDefault().getPreferenceStore());
	}

}
