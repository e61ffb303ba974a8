/*
 * Supplies default values for MVS resource preferences: when Eclipse runs this initializer,
 * initializeDefaultPreferences writes warning switches, thresholds, page size, a GDS label mode
 * and sort orders into the plugin preference store as defaults, which any value a user saves
 * overrides.
 */
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class ZOSPreferenceInitializer extends AbstractPreferenceInitializer implements IMVSConstants{	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		"5724-T07, " + //$NON-NLS-1$
		"Copyright IBM Corp. 2010 " + //$NON-NLS-1$
		"All rights reserved. " + //$NON-NLS-1$
		" US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted " + //$NON-NLS-1$
		"by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public void initializeDefaultPreferences() {	
		// setDefault only fills the default layer, so values the user has already stored stay in
		// effect; each key string must exactly match the one read elsewhere, spelling included.
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.show.warning", true); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.memmber.threshold", 5000); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.alias.warning", true); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.gds.label", "absolute"); //$NON-NLS-1$ //$NON-NLS-2$
		
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.show.subproject.warning", true); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.subproject.threshold"   , 50); //$NON-NLS-1$
		
		//set default number of items in a page
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.page.size",50); //$NON-NLS-1$
		
		//set the default sort order
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.rse","type"); //$NON-NLS-1$ //$NON-NLS-2$
		// Projects sort by name, while the key ending in rse sorts by type.
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.project","name"); //$NON-NLS-1$ //$NON-NLS-2$
		
		
	}

}
