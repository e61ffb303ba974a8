/*
 * Preference page for save-time options. Two checkboxes in an on-save group control upper-casing
 * of COBOL and JCL source. A two-choice radio group decides whether pseudo SO/SI characters are
 * removed or kept in local files. All three are field editors bound to keys in the Activator
 * store, and initDefaults sets those keys to off, off and removePseudoSOSI.
 */
package com.ibm.ftt.lpex.mvs.preferences;

import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

/**
 * This preference page lets users decide whether they want COBOL and JCL
 * sources upper cased when saving a file with the LPEX editor, and whether
 * pseudo SO/SI characters are saved in local files.
 */
public class SavePreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07,"
	+ " Copyright Example Vendor 2012"
	+ " All rights reserved."
	+ "  US Government Users Restricted Rights - Use, duplication or disclosure"
	+ " restricted by GSA ADP Schedule Contract with Example Vendor.";

	
	/**
	 * Creates a new instance.
	 */
	public SavePreferencePage() {
		super(GRID);
	}
	
		
	public void init(IWorkbench workbench) {
		// The store must be attached before createFieldEditors runs so that the editors can load
		// their current values.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
	}
	
	
	public static void initDefaults(IPreferenceStore store) {
		store.setDefault("com.ibm.ftt.lpex.mvs.pref_uppercase_cobol_source", false); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.lpex.mvs.pref_uppercase_jcl_source", false); //$NON-NLS-1$
		// The string default must equal one of the radio values below, or no radio button would be
		// selected after restoring defaults.
		store.setDefault("com.ibm.ftt.lpex.mvs.pref_pseudo_SOSI_in_local_file", "removePseudoSOSI"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	
	protected void createFieldEditors() {
		Composite parent = getFieldEditorParent();
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.ftt.lpex.mvs.cshelp.lspf0001"); //$NON-NLS-1$
		
		// The group fills the page width and uses a one-column grid, so the two checkboxes stack
		// vertically.
		Group checkboxGroup2= new Group(parent, SWT.NONE);
		checkboxGroup2.setText(MvsLpexResources.preferencePage_OnsaveactionLabel);
		checkboxGroup2.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		checkboxGroup2.setLayout(new GridLayout(1, true));

		GridData data2 = new GridData(GridData.FILL_HORIZONTAL);
		// Indents each checkbox's description control by 5 pixels inside the group; the same
		// layout data object is given to both checkboxes.
		data2.horizontalIndent = 5;

		uppercaseCOBOLSourceCheckbox = new BooleanFieldEditor("com.ibm.ftt.lpex.mvs.pref_uppercase_cobol_source", MvsLpexResources.preferencePage_UppercaseCOBOLCheckboxLabel, checkboxGroup2); //$NON-NLS-1$
		uppercaseCOBOLSourceCheckbox.getDescriptionControl(checkboxGroup2).setLayoutData(data2);
		addField(uppercaseCOBOLSourceCheckbox);

		uppercaseJCLSourceCheckbox = new BooleanFieldEditor("com.ibm.ftt.lpex.mvs.pref_uppercase_jcl_source", MvsLpexResources.preferencePage_UppercaseJCLCheckboxLabel, checkboxGroup2); //$NON-NLS-1$
		uppercaseJCLSourceCheckbox.getDescriptionControl(checkboxGroup2).setLayoutData(data2);
		addField(uppercaseJCLSourceCheckbox);
		
		// Each row is a pair of display label and stored value; for example, choosing the second
		// row stores "savePseudoSOSI" under the pseudo SO/SI key.
		String[][] labelAndValues = new String[2][2];
		labelAndValues[0][0] = MvsLpexResources.SavePreferencePage_PseudoSOSIGroupLabel_DoNotAdd;
		labelAndValues[0][1] = "removePseudoSOSI"; //$NON-NLS-1$
		labelAndValues[1][0] = MvsLpexResources.SavePreferencePage_PseudoSOSIGroupLabel_Add;
		labelAndValues[1][1] = "savePseudoSOSI"; //$NON-NLS-1$

		// Arguments after the key and label give one column of choices, the pairs above, the page
		// parent, and true for drawing the choices inside a titled group.
		RadioGroupFieldEditor pseudoSOSIRadio = new RadioGroupFieldEditor("com.ibm.ftt.lpex.mvs.pref_pseudo_SOSI_in_local_file", MvsLpexResources.SavePreferencePage_PseudoSOSIGroupLabel, 1, labelAndValues, parent, true); //$NON-NLS-1$
		
		addField(pseudoSOSIRadio);
		
	}
	
	
	protected void performDefaults() {
		super.performDefaults();
	}
	
	
	public boolean performOk() {
		// The base class saves all three field editors; there are no further steps.
		return super.performOk();
	}
	
	
	private BooleanFieldEditor uppercaseCOBOLSourceCheckbox;
	private BooleanFieldEditor uppercaseJCLSourceCheckbox;
}
