/*
 * Provides a workbench preference page with two settings: a table of record length mappings held
 * in a TeamRemoteLreclFileMatchComposite, and a check box that allows manual overrides for files.
 * createContents first snapshots the stored values into startingLreclMap and
 * startingAllowOverride, then loads the stored values into the widgets. OK and Apply write both
 * widgets back together and retake the snapshot, Cancel puts the snapshot back into the widgets,
 * and Restore Defaults shows the global defaults in the widgets without storing them.
 */
package com.ibm.ftt.team.integration.ui.preference;

import com.ibm.ftt.team.integration.Messages;
import com.ibm.ftt.team.integration.ui.composite.TeamRemoteLreclFileMatchComposite;
import com.ibm.idz.system.utils2.teamremote.LreclMappingUtils;
import com.ibm.idz.system.utils2.teamremote.TeamPreferenceFileUtils;

import java.util.Collections;
import java.util.Map;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

/**
 * Description: Preference page for the Team remote integration settings
 * (record length mappings and manual file overrides).
 */
public class TeamRemoteIntegrationPreferencePage extends PreferencePage implements IWorkbenchPreferencePage  {
	public static final String COPY_RIGHT =
			"  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
					"Copyright IBM Corp. 2020 All rights reserved.  " + //$NON-NLS-1$
					"US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
					"restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private Composite composite;
	private TeamRemoteLreclFileMatchComposite lreclComposite;
	private Button enableManualOverride;

	/**
	 * Snapshot of the stored values, taken when the page is built and after each OK or Apply;
	 * Cancel restores the widgets from it.
	 */
	private Map<String, Integer> startingLreclMap;
	private boolean startingAllowOverride;

	protected Control createContents(Composite parent) {

		composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		composite.setLayout(new GridLayout());

		// The snapshot is taken before the widgets are built, so it holds the values as stored
		// when the page opened.
		setStartValues();
		
		Map<String, Integer> existingLreclPrefs = LreclMappingUtils.getLreclMappingPreference();
		lreclComposite = new TeamRemoteLreclFileMatchComposite(composite);
		lreclComposite.setLreclMappingPreferences(existingLreclPrefs);
		
		boolean existingOverride = TeamPreferenceFileUtils.shouldAllowOverridesForFiles();
		enableManualOverride = createCheckBox(composite, 
				Messages.Preference_ManualOverrideEnabled_Checkbox, 
				Messages.Preference_ManualOverrideEnabled_Checkbox_Tooltip, 
				null, 
				existingOverride);
		
		// Links the page to its context help entry.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.idz.team.remote.cshelp" + "." + "Team_Remote_Preferences");	 //$NON-NLS-1$ //$NON-NLS-2$	 //$NON-NLS-3$
		
		// No input check is made, so the page is always valid and OK is never blocked.
		setValid(true);
		
		return composite;
	}

	private void setStartValues() {
		// The map is wrapped read-only so the snapshot cannot be changed through this reference
		// before Cancel hands it back to the table composite.
		startingLreclMap = Collections.unmodifiableMap(LreclMappingUtils.getLreclMappingPreference());
		startingAllowOverride = TeamPreferenceFileUtils.shouldAllowOverridesForFiles();
	}

	/**
	 * Each optional argument is applied only when non-null, so null for the tooltip, listener or
	 * selection leaves the button's own default for that setting; the selection is a Boolean so
	 * that null can be passed.
	 */
	public static Button createCheckBox(Composite parent, String label, String tooltip, SelectionListener listener, Boolean selection) {
		final Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button.setLayoutData(data);
		if (tooltip != null) {
			button.setToolTipText(tooltip);
		}
		if (listener != null) {
			button.addSelectionListener(listener);
		}
		if (selection != null) {
			button.setSelection(selection);
		}
		return button;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
		// Empty implementation: No settings to initialize
	}

	/**
	 * Writes the mapping table and the check box one after the other, so OK and Apply always store
	 * both settings together; concludeEditing runs before the table's map is read.
	 */
	private void doPersistChanges() {
		lreclComposite.concludeEditing();
		Map<String, Integer> currentTablePrefs = lreclComposite.getLreclMappingPreferences();
		LreclMappingUtils.setLreclMappingPreference(currentTablePrefs);
		boolean currentAllowOverride = enableManualOverride.getSelection();
		TeamPreferenceFileUtils.setAllowOverridesForFiles(currentAllowOverride);
	}

	private void doRevertChanges() {
		lreclComposite.concludeEditing();
		lreclComposite.setLreclMappingPreferences(startingLreclMap);
		enableManualOverride.setSelection(startingAllowOverride);
	}

	private void doSetToDefault() {
		// restore values to global defaults and show in composites
		lreclComposite.concludeEditing();
		// The defaults are only shown in the widgets here; nothing is stored until OK or Apply
		// calls doPersistChanges.
		Map<String, Integer> defaultLreclMap = LreclMappingUtils.getDefaultLreclMapping();
		lreclComposite.setLreclMappingPreferences(defaultLreclMap);
		boolean defaultAllowOverride = TeamPreferenceFileUtils.getDefaultEnableOverridesForFiles();
		enableManualOverride.setSelection(defaultAllowOverride);
	}

	/* 
	 * ensure all updated settings are saved in one unit
	 * 
	 * (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performOk()
	 */
	@Override
	public boolean performOk() {
		doPersistChanges();
		// Retaking the snapshot after saving means a later Cancel reverts to what was just saved,
		// not to the values from when the page opened.
		setStartValues();
		return super.performOk();
	}
	
	/* 
	 * ensure all updated settings are saved in one unit
	 * 
	 * (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performApply()
	 */
	protected void performApply() {
		doPersistChanges();
		setStartValues();
	}
	
	/* 
	 * restore the values saved when the page was opened or last applied
	 * 
	 * (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performCancel()
	 */
	@Override
	public boolean performCancel() {
		// Only the widgets are reset; stored preferences are untouched because writing happens
		// only in doPersistChanges.
		doRevertChanges();
		return super.performCancel();
	}
			
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
	 */
	@Override
	protected void performDefaults() {
		doSetToDefault();
		super.performDefaults();
	}
	
	
}
