package com.ibm.ftt.dbbz.integration.preference;

import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.IDBBzConstants;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * The initializer class for the default preferences.
 * <p>
 */
public class DBBUserBuildPreferenceInitializer extends AbstractPreferenceInitializer implements IDBBzConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2017, 2024 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


	/*
	 * (non-Javadoc)
	 * 
	 * @see AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences() {
		// Defaults are only fallbacks; values the user has already stored are not replaced.
		IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
		
		// initialize User Build timeout default value
		// (60 seconds for build using ssh and for build using zapp command)
		store.setDefault("com.ibm.ftt.dbbz.integration.USER_BUILD_TIMEOUT", "60"); //$NON-NLS-1$ //$NON-NLS-2$
		// Both timeouts are stored as strings of seconds, so readers must parse them as integers.
		store.setDefault("com.ibm.ftt.dbbz.integration.USER_BUILD_TIMEOUT_ZAPP", "60"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
