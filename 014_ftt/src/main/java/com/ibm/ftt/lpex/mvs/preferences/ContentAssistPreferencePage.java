/*
 * Preference page with one checkbox for the content-assist cache setting, stored in the plug-in
 * store obtained from SystemzLpexPlugin. init attaches the store, createFieldEditors builds the
 * checkbox, and initDefaults supplies a default of false. performOk also writes the checkbox value
 * to the store itself once the base save succeeds.
 */
package com.ibm.ftt.lpex.mvs.preferences;

import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.lpex.systemz.SystemzLpexResources;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class ContentAssistPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07,"
		+ " Copyright Example Vendor 2008"
		+ " All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure"
		+ " restricted by GSA ADP Schedule Contract with Example Vendor.";

	public ContentAssistPreferencePage() {
		super(GRID);
	}
		
	public void init(IWorkbench workbench) {
		// The store has to be attached here, before the field editors are created, because they
		// load and save their values through getPreferenceStore.
		setPreferenceStore(SystemzLpexPlugin.getDefault().getPreferenceStore());
	}
	
	public static void initDefaults(IPreferenceStore store) {
		store.setDefault("com.ibm.ftt.lpex.systemz.pref_contentassistcache", false); //$NON-NLS-1$
	}	
	
	protected void createFieldEditors() {
		Composite parent = getFieldEditorParent();

		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.ftt.lpex.systemz.cshelp.capf0001"); //$NON-NLS-1$
		
		// The key must match the one in initDefaults and performOk, or the checkbox would read and
		// write a different setting.
		cache = new BooleanFieldEditor("com.ibm.ftt.lpex.systemz.pref_contentassistcache",
						SystemzLpexResources.preferencePage_ContentAssistRefreshCache, parent);
		addField(cache);
	}
	
	protected void performDefaults() {
		super.performDefaults();
	}

	public boolean performOk() {
		if (super.performOk()) {
			// Writes the current checkbox state straight to the plug-in store, but only when the
			// base class reports success; otherwise false is returned and nothing extra is
			// written.
			SystemzLpexPlugin.getDefault().getPreferenceStore().setValue("com.ibm.ftt.lpex.systemz.pref_contentassistcache", cache.getBooleanValue()); //$NON-NLS-1$
			return true;
		}
		else
			return false;
	}

	private BooleanFieldEditor cache;
}
