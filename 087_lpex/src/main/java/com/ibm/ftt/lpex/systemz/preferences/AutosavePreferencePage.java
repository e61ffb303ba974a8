/*
 * Preference page for editor autosave, with a checkbox to turn it on and a number field for its
 * frequency. Both fields are bound to keys in the plugin's preference store. initDefaults supplies
 * their default values. When OK succeeds, the stored values are also passed to the autosave
 * controller so the change applies without a restart.
 */
package com.ibm.ftt.lpex.systemz.preferences;

import com.ibm.ftt.lpex.systemz.AutosaveController;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.lpex.systemz.SystemzLpexResources;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class AutosavePreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2007 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	
	/**
	 * Kept as fields so performOk can read the values the user entered after the editors are
	 * created.
	 */
	private BooleanFieldEditor autosave;
	private IntegerFieldEditor autosaveFreq;
	
	public AutosavePreferencePage() {
		// GRID lays each field editor out as a label column and a control column.
		super(FieldEditorPreferencePage.GRID);
	}

	public void init(IWorkbench workbench) {
		// The store must be set here, before createFieldEditors runs, because each field editor
		// loads and saves its value through the page's store.
		setPreferenceStore(SystemzLpexPlugin.getDefault().getPreferenceStore());
	}

	static public void initDefaults(IPreferenceStore store) {
		store.setDefault("com.ibm.ftt.lpex.systemz.pref_autosave", true); //$NON-NLS-1$
		// The default of 5 falls inside the 1 to 60 range that the frequency field accepts.
		store.setDefault("com.ibm.ftt.lpex.systemz.pref_autosave_freq", 5); //$NON-NLS-1$
	}

    protected void createFieldEditors() {
        final Composite parent = getFieldEditorParent();

        // Links the page to its context help entry so the help key opens the matching topic.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.ftt.lpex.systemz.cshelp.aspf0001"); //$NON-NLS-1$

        autosave = new BooleanFieldEditor("com.ibm.ftt.lpex.systemz.pref_autosave", SystemzLpexResources.preferencePage_AutosaveLabel, parent); //$NON-NLS-1$

        autosaveFreq = new IntegerFieldEditor("com.ibm.ftt.lpex.systemz.pref_autosave_freq", SystemzLpexResources.preferencePage_AutosaveFreqLabel, parent); //$NON-NLS-1$
        // Two characters are enough for the largest allowed value, 60.
        autosaveFreq.setTextLimit(2); // limit the width of the field
        // A value outside 1..60, for example 0 or 61, marks the field invalid and shows the error
        // message below; the page cannot be applied until it is corrected.
        autosaveFreq.setValidRange(1, 60); // frequency must be between 1 and 60
        autosaveFreq.setErrorMessage(SystemzLpexResources.preferencePage_AutosaveFreqError);
        autosaveFreq.getTextControl(parent).setToolTipText(SystemzLpexResources.preferencePage_AutosaveFreqTooltip);

        addField(autosave);
        addField(autosaveFreq);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
     */
    protected void performDefaults() {
        // The superclass reloads every field editor from the defaults set by initDefaults; nothing
        // is stored until OK.
        super.performDefaults();
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 */
	public boolean performOk() {
        // The superclass writes each field editor's value to the store and returns whether the
        // page is valid.
        boolean result = super.performOk();

        // The controller is updated only when the store was updated, and it receives the values
        // shown in the editors.
        if (result) {
            // Pass the new values on to the autosave controller
            AutosaveController.getInstance().applyPreferenceUpdates(
                    autosave.getBooleanValue(), autosaveFreq.getIntValue());
        }
		
		return result;
	}
}
