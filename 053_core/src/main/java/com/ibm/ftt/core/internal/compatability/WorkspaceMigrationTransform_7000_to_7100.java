package com.ibm.ftt.core.internal.compatability;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.impl.utils.VersionIdentifier;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.core.migration.utils.PBMigrationUtils;
import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;

public class WorkspaceMigrationTransform_7000_to_7100 extends AbstractWorkspaceMigrationTransform {

	/**
	 * The factory matches the version read from the workspace against this value to choose this
	 * step as the first link.
	 */
	public static VersionIdentifier OLD_VERSION = new VersionIdentifier("7.0.0.0");
	/**
	 * This value is written to the workspace at the end of doTransform and is also passed when
	 * adding default mappings.
	 */
	public static VersionIdentifier NEW_VERSION = new VersionIdentifier("7.1.0.0");
	final int TICKS_FOR_MINOR_TASKS = 100;
	final String subprojectPrefix = "Sub_";
	final String STATE_IS_OFFLINE = "TRUE";
	final String STATE_IS_ONLINE = "FALSE";
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2005 All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$
		
	char fSeparator = '\\';
	String hlq = ""; //$NON-NLS-1$

	IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
	
	public WorkspaceMigrationTransform_7000_to_7100(ZOSWorkspace zosWorkspace, IWorkspace workspace) {
	}

	/**
	 * @see IWorkspaceMigrationTransform#doTransform(IProgressMonitor)
	 */
	@Override
	public void doTransform(IProgressMonitor ipm) throws CoreException
	{
		// Preferences are copied first, then mappings are added, then the version is stamped. If
		// either earlier call throws, setVersion is skipped and the workspace still reports its
		// old version.
		movePreferences();
		
		PBMigrationUtils.addDefaultMappings(NEW_VERSION.toString(),false);
		// update actual version
		ZOSWorkspace cZosWS = ZOSWorkspace.getActiveWorkspace();
		// Writes to the workspace returned by ZOSWorkspace.getActiveWorkspace rather than to the
		// ZOSWorkspace given to the constructor.
		cZosWS.setVersion(NEW_VERSION.toString());
	}
	
	/**
	 * Each value is copied only when the old store contains its key. JFace getBoolean and getInt
	 * return false or 0 for a missing key, so without the contains check, absent settings would
	 * overwrite the new stores' values. Old values are left in the old store.
	 */
	private void movePreferences() {
		
		IPreferenceStore oldPrefStore = PBPlugin.getDefault().getPreferenceStore();
		IPreferenceStore newPrefStore = CorePlugin.getDefault().getPreferenceStore();
		IPreferenceStore newEditorStore = SystemzLpexPlugin.getDefault().getPreferenceStore();
		IPreferenceStore newMvsEditorStore = Activator.getDefault().getPreferenceStore();
		
		// Old IDs
		final String OLD_EDITORS_PLUGIN_ID = "com.ibm.ftt.ui.os390editors"; //NLS-1$
		// The old keys are this prefix plus a short name, for example
		// "com.ibm.ftt.ui.os390editors.pref_autosave".
		final String OLD_EDITORS_PREFIX = OLD_EDITORS_PLUGIN_ID + "."; //NLS-1$

		/*** CORE preference keys ***/
		final String PROMPT_FOR_ADD_TO_PROJECT = OLD_EDITORS_PREFIX + "AddDepToProjEnabled"; //$NON-NLS-1$
		// This key and PROMPT_FOR_ADD_TO_PROJECT move to the core store under "com.ibm.ftt.core."
		// names.
		final String DISPLAY_SYSTEM_NAME = OLD_EDITORS_PREFIX + "DisplaySystemName"; //$NON-NLS-1$

		/*** Editor preference keys ***/
		final String PREF_AUTOSAVE = OLD_EDITORS_PREFIX + "pref_autosave"; //$NON-NLS-1$
		// The frequency is the only value copied as an int. The others are booleans.
		final String PREF_AUTOSAVE_FREQ = OLD_EDITORS_PREFIX + "pref_autosave_freq"; //$NON-NLS-1$

		final String SEQNUM_ENABLED_KEY = OLD_EDITORS_PREFIX + "SeqNumEnabled"; //$NON-NLS-1$

		// Migrate preferences
		if (oldPrefStore.contains(DISPLAY_SYSTEM_NAME)) {
			boolean displaySystemName = oldPrefStore.getBoolean(DISPLAY_SYSTEM_NAME);
			newPrefStore.setValue("com.ibm.ftt.core.DisplaySystemName", displaySystemName); //$NON-NLS-1$
		}
		
		if (oldPrefStore.contains(PROMPT_FOR_ADD_TO_PROJECT)) {
			boolean addToProjectChecked = oldPrefStore.getBoolean(PROMPT_FOR_ADD_TO_PROJECT);
			newPrefStore.setValue("com.ibm.ftt.core.AddDepToProjEnabled", addToProjectChecked); //$NON-NLS-1$
		}

		if (oldPrefStore.contains(PREF_AUTOSAVE)) {
			boolean autosaveChecked = oldPrefStore.getBoolean(PREF_AUTOSAVE);
			newEditorStore.setValue("com.ibm.ftt.lpex.systemz.pref_autosave", autosaveChecked); //$NON-NLS-1$
		}
		
		if (oldPrefStore.contains(PREF_AUTOSAVE_FREQ)) {
			// The value must be read with getInt to keep its numeric type in the LPEX systemz
			// store.
			int autosaveFreq = oldPrefStore.getInt(PREF_AUTOSAVE_FREQ);
			newEditorStore.setValue("com.ibm.ftt.lpex.systemz.pref_autosave_freq", autosaveFreq); //$NON-NLS-1$
		}
		
		if (oldPrefStore.contains(SEQNUM_ENABLED_KEY)) {
			boolean seqnumChecked = oldPrefStore.getBoolean(SEQNUM_ENABLED_KEY);
			// Sequence numbering goes to the MVS editor store, not the systemz store used for
			// autosave.
			newMvsEditorStore.setValue("com.ibm.ftt.lpex.mvs.SeqNumEnabled", seqnumChecked); //$NON-NLS-1$
		}		
	}

}
