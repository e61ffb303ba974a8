/*
 * Supplies default preference values for the COBOL language plugin by passing the platform's
 * initialization request on to the plugin's shared instance.
 */
package com.ibm.ftt.common.language.cobol.preferences;

import com.ibm.ftt.common.language.cobol.CommonCobolLanguagePlugin;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * Class used to initialize default preference values.
 */
public class CommonCobolLanguagePreferenceInitializer extends
		AbstractPreferenceInitializer {

	public static final String COPY_RIGHT = "  " + "Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2012 All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$ //$NON-NLS-2$
	
	/**
	 * The Eclipse preference framework calls this to fill the default scope. It sets no values
	 * itself and relies on the plugin's shared instance from getDefault().
	 */
	public void initializeDefaultPreferences() {
		CommonCobolLanguagePlugin.getDefault().initializeDefaultPreferences();
	}

}
