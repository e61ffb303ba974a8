/*
 * Static helpers for the MVS search: one opens the preferences dialog limited to the MVS system
 * search preference page, the other reads three integer preferences to decide whether incremental
 * result updates are on.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.PreferencesUtil;

public class MvsSystemSearchUtils {
    static public final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2012 " //$NON-NLS-1$
            + "All rights reserved.  US Government Users Restricted Rights - " //$NON-NLS-1$
            + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " //$NON-NLS-1$
            + "with Examplesoft."; //$NON-NLS-1$

	public static void openSearchPreferencesDialog(Shell shell) {
		// The same page ID is passed as the page to select and as the only page shown, so the
		// dialog lists no other preference pages.
		PreferenceDialog preferenceDialog = PreferencesUtil.createPreferenceDialogOn(shell,
				"com.ibm.ftt.rse.mvs.client.ui.preferencepage.MVSSystemSearchPreferencePage", //$NON-NLS-1$
				new String[] { "com.ibm.ftt.rse.mvs.client.ui.preferencepage.MVSSystemSearchPreferencePage" }, null); //$NON-NLS-1$
		preferenceDialog.open();
	}

	/**
	 * Returns true if any of the three search  (HILITE, LINE, FILE) incremental update properties 
	 * have been set to a non zero value.
	 */
	public static boolean isIncrementalUpdateEnabled() {
		IPreferenceStore preferenceStore = PBResourceMvsUtils.getPreferenceStore();
		int numOfHits  = preferenceStore.getInt("com.ibm.ftt.rse.mvs.preferences.search.numofhits"); //$NON-NLS-1$
		int numOfLines = preferenceStore.getInt("com.ibm.ftt.rse.mvs.preferences.search.numoflines"); //$NON-NLS-1$
		int numOfFiles = preferenceStore.getInt("com.ibm.ftt.rse.mvs.preferences.search.numoffiles"); //$NON-NLS-1$
		
		int incrementalUpdateFields = numOfHits + numOfLines + numOfFiles;
		
		return (incrementalUpdateFields > 0) ? true : false;		
		
	}
}
