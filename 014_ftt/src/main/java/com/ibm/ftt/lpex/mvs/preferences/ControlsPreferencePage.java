/*
 * Preference page with two checkboxes, one for visual record boundaries and one for the column
 * indicator line. Each checkbox sits in its own titled group with a spacer between the groups.
 * Both are bound to keys in the Activator preference store. initDefaults gives their defaults, and
 * a successful OK sends a global LPEX profile update so the editor picks up the change.
 */
package com.ibm.ftt.lpex.mvs.preferences;

import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.ftt.lpex.mvs.IMvsLpexConstants;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.lpex.core.LpexView;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class ControlsPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage, IMvsLpexConstants {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07," //$NON-NLS-1$
		+ " Copyright Example Vendor 2007" //$NON-NLS-1$
		+ " All rights reserved." //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure" //$NON-NLS-1$
		+ " restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	public ControlsPreferencePage() {
		super(GRID);
		// The store is attached in the constructor rather than in init, which is left empty, so it
		// is already in place when the field editors are created.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
	}
		
	protected void createFieldEditors() {

		// Add group for visual record boundary checkbox
		Composite parent = getFieldEditorParent();
		// The titled group fills the width of the page. An inner composite with its own GridLayout
		// holds the field editor, because a BooleanFieldEditor arranges its controls in the
		// composite it is given.
		Group checkboxGroup1 = new Group(parent, SWT.NONE);
		checkboxGroup1.setText(MvsLpexResources.preferencePage_VisRecBound);
		GridLayout layout1 = new GridLayout();
		checkboxGroup1.setLayout(layout1);
		GridData data1 = new GridData();
		data1.horizontalAlignment = GridData.FILL;
		data1.grabExcessHorizontalSpace = true;
		checkboxGroup1.setLayoutData(data1);

		// Add Field editor for check box
		Composite inner1 = new Composite(checkboxGroup1, SWT.NONE);
		GridLayout innerLayout1 = new GridLayout();
		inner1.setLayout(innerLayout1);
		inner1.setLayoutData(new GridData(GridData.BEGINNING));
		visualRecordBoundaryCheckbox = new BooleanFieldEditor("com.ibm.ftt.lpex.mvs.VisRecBoundEnabled", MvsLpexResources.preferencePage_EnableVisRecBound, inner1); //$NON-NLS-1$ 
		addField(visualRecordBoundaryCheckbox);
		
		// Add some empty space
		SpacerFieldEditor spacer1 = new SpacerFieldEditor(parent);
		addField(spacer1);

		// Add group for column indicator line checkbox
		Group checkboxGroup2 = new Group(parent, SWT.NONE);
		checkboxGroup2.setText(MvsLpexResources.preferencePage_ColIndicatorLn);
		GridLayout layout2 = new GridLayout();
		checkboxGroup2.setLayout(layout2);
		GridData data2 = new GridData();
		data2.horizontalAlignment = GridData.FILL;
		data2.grabExcessHorizontalSpace = true;
		checkboxGroup2.setLayoutData(data2);

		// Add Field editor for check box
		Composite inner2 = new Composite(checkboxGroup2, SWT.NONE);
		GridLayout innerLayout2 = new GridLayout();
		inner2.setLayout(innerLayout2);
		inner2.setLayoutData(new GridData(GridData.BEGINNING));
		columnIndicatorLineCheckbox = new BooleanFieldEditor("com.ibm.ftt.lpex.mvs.ColIndicatorLnEnabled", MvsLpexResources.preferencePage_EnableColIndicatorLn, inner2); //$NON-NLS-1$
		addField(columnIndicatorLineCheckbox);
		// Links this page to its context help entry.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.ftt.lpex.mvs.cshelp.lcpf0001"); //$NON-NLS-1$
	}
	
	public void init(IWorkbench workbench) {
	}
	
	public static void initDefaults(IPreferenceStore store) {
		// Column indicator line starts off and visual record boundaries start on; these keys must
		// match the ones given to the field editors.
		store.setDefault("com.ibm.ftt.lpex.mvs.ColIndicatorLnEnabled", false); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.lpex.mvs.VisRecBoundEnabled", true); //$NON-NLS-1$
	}	
	
	protected void performDefaults() {
		super.performDefaults();
	}
	
	public boolean performOk() {
		boolean result = super.performOk();
		if (result) {
			// Sent only after the field values have been stored successfully, so open LPEX views
			// reload their profiles with the new settings.
			LpexView.doGlobalCommand("updateProfile all"); //$NON-NLS-1$
		}
		return result;
	}

	private BooleanFieldEditor columnIndicatorLineCheckbox;
	private BooleanFieldEditor visualRecordBoundaryCheckbox;
}
