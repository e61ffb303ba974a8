/*
 * Registers default preference values for the plugin, handing the preference runtime's request to
 * the plugin's shared instance.
 */
package com.ibm.ftt.rse.mvs.client.ui.preferences;

import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

public class MVSPreferenceInitializer extends AbstractPreferenceInitializer {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$
	

	/*
	 * @see AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences() {
		// Only forwards the call, so the actual default keys and values are set by the plugin's
		// own initializeDefaultPreferences.
		UiPlugin.getDefault().initializeDefaultPreferences();		
	}

}
