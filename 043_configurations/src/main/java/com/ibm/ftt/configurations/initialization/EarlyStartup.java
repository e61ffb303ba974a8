package com.ibm.ftt.configurations.initialization;

import com.ibm.ftt.configurations.actions.RemotelyManagedActionSetManager;
import com.ibm.ftt.configurations.eclipse.preferences.EclipsePreferences;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.core.IRSECoreRegistry;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.RSEPreferencesManager;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Runs early in the boot sequence to ensure that the Action
 * Set Manager is initialized.
 * 
 *
 */
public class EarlyStartup implements IStartup {

	private static final String HAS_ADJUSTED_RSE_PREFS = "adjusted.rse.prefs.flag"; //$NON-NLS-1$
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IStartup#earlyStartup()
	 */
	public void earlyStartup() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		// earlyStartup runs off the UI thread, so the preference and action set work is queued to
		// run later on the display thread.
		workbench.getDisplay().asyncExec(new Runnable() {
			public void run() {

				// initialize the persistent preferences.
				EclipsePreferences.initialize();
				
				// initializes the action set manager.
				RemotelyManagedActionSetManager.getActionSetManager();
				
				// Make sure we enable the "New Connection" preference setting
				// and hide any unnecessary system types within the Add/Remove dialog.
				// This is only done once; a flag in the preference store records that it happened.
				adjustRsePrefs();
			}});
	}

	/**
	 * Ensure the following settings are true:
	 * 
	 * 1. The "Show New Connection" prompt setting for the Remote System Explorer view is selected.
	 * 2. The following System Types are disabled from the "Add/Remove" dialog.
	 * - Windows
	 * - Linux
	 * - Unix
	 * - Telnet
	 * - FTP
	 */
	private void adjustRsePrefs() {
		// This relies on Activator.start having run; getDefault returns null before start and
		// after stop.
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		// An absent key reads as false, so the adjustments run on the first start with a fresh
		// workspace.
		Boolean doneThis = store.getBoolean(HAS_ADJUSTED_RSE_PREFS);
		if (!doneThis){
			enableNewConnectionSetting();
			disableConfusingSystemTypes();
		}
		// Once the flag is stored, later starts skip the adjustments, so system types the user
		// enables again stay enabled.
		store.setValue(HAS_ADJUSTED_RSE_PREFS, true);
	}

	/**
	 * Enable the "New Connection" setting from the preferences page
	 */
	private void enableNewConnectionSetting() {
		IPreferenceStore rseStore = RSEUIPlugin.getDefault().getPreferenceStore();
		rseStore.setValue("org.eclipse.rse.preferences.shownewconnection", true); //$NON-NLS-1$
	}

	/**
	 * Disable specific System Types from the "New Connection" prompt list.
	 */
	private void disableConfusingSystemTypes() {
		// Using RSE preference API
		IRSECoreRegistry sr = RSECorePlugin.getTheCoreRegistry();
		IRSESystemType win = sr.getSystemTypeById("org.eclipse.rse.systemtype.windows");  //$NON-NLS-1$
		// A type id that is not registered yields null and is skipped, and types that are already
		// disabled are left untouched.
		if (win != null && win.isEnabled() == true) {
		RSEPreferencesManager.setIsSystemTypeEnabled(win, false);
		}
		IRSESystemType lin = sr.getSystemTypeById("org.eclipse.rse.systemtype.linux");  //$NON-NLS-1$
		if (lin != null &&  lin.isEnabled() == true) {
		RSEPreferencesManager.setIsSystemTypeEnabled(lin, false);
		}
		IRSESystemType uni = sr.getSystemTypeById("org.eclipse.rse.systemtype.unix");  //$NON-NLS-1$
		if (uni != null && uni.isEnabled() == true) {
	    RSEPreferencesManager.setIsSystemTypeEnabled(uni, false);
		}
		IRSESystemType tel = sr.getSystemTypeById("org.eclipse.rse.systemtype.telnet");  //$NON-NLS-1$
		  if (tel != null && tel.isEnabled() == true) {
		RSEPreferencesManager.setIsSystemTypeEnabled(tel, false);
		  }
		IRSESystemType ftp = sr.getSystemTypeById("org.eclipse.rse.systemtype.ftp");  //$NON-NLS-1$
		if (ftp != null && ftp.isEnabled() == true) {
		RSEPreferencesManager.setIsSystemTypeEnabled(ftp, false);
		}
		
		// Make RSE aware of these changes; otherwise, they won't show up.
	
			ISystemRegistry sysReg = RSECorePlugin.getTheSystemRegistry();
			// Without this event, the system type changes are not reflected in RSE. It fires on
			// every first run, even when no type was disabled.
			sysReg.fireEvent(new SystemResourceChangeEvent(
					sysReg, // resource
					82, // event type 
					sysReg)); // sub_event
	
	}
}
