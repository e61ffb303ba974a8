/*
 * Preference page for one option, highlighting of find matches, with a note and a warning label
 * below the checkbox. The checkbox is bound to a key in the Activator preference store.
 * initDefaults sets that key to false, and saving and restoring defaults are handled by the base
 * class.
 */
package com.ibm.ftt.lpex.mvs.preferences;

import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.ftt.lpex.mvs.IMvsLpexConstants;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class FindTextPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage, IMvsLpexConstants {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07," //$NON-NLS-1$
		+ " Copyright Example Vendor 2007" //$NON-NLS-1$
		+ " All rights reserved." //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure" //$NON-NLS-1$
		+ " restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	public FindTextPreferencePage() {
		super(GRID);
		// The store is attached in the constructor because init is empty; the field editor needs
		// it in order to load its value.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
	}
		
	protected void createFieldEditors() {

		// Add group for highlight matches checkbox
		Composite parent = getFieldEditorParent();
		// An untitled composite plays the role that a titled group plays on other pages, and it
		// stretches to the full width.
		Composite checkboxGroup1 = new Composite(parent, SWT.NONE);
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
		// The key string must match the one in initDefaults so that restoring defaults resets this
		// checkbox.
		highlightMatchesCheckbox = new BooleanFieldEditor("com.ibm.ftt.lpex.mvs.HighlightMatchesEnabled", MvsLpexResources.preferencePage_EnableHighlightMatches, inner1); //$NON-NLS-1$ 
		addField(highlightMatchesCheckbox);

		// Two columns put the note heading and the warning text side by side on one row. The
		// composite sits inside the checkbox's composite so that it lines up below the checkbox.
		Composite nameGroup = new Composite(inner1, SWT.NONE);
		GridLayout nameLayout = new GridLayout();
		nameLayout.numColumns = 2;
		nameGroup.setLayout(nameLayout);
		nameGroup.setLayoutData(new GridData(GridData.BEGINNING));
		
		Label label1 = new Label(nameGroup, SWT.NONE);
		// The banner font makes the note heading stand out from the warning text.
		label1.setFont(JFaceResources.getBannerFont());
		label1.setText(MvsLpexResources.preferencePage_Note);
		GridData labelData1 = new GridData();
		labelData1.horizontalAlignment = GridData.FILL;
		labelData1.grabExcessHorizontalSpace = true;
		label1.setLayoutData(labelData1);
		
		Label label2 = new Label(nameGroup, SWT.NONE);
		label2.setText(MvsLpexResources.preferencePage_EnableHighlightMatchesWarning);
		GridData labelData2 = new GridData();
		labelData2.horizontalAlignment = GridData.FILL;
		labelData2.grabExcessHorizontalSpace = true;
		label2.setLayoutData(labelData2);
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.ftt.lpex.mvs.cshelp.lfpf0001"); //$NON-NLS-1$
	}
	
	public void init(IWorkbench workbench) {
	}
	
	public static void initDefaults(IPreferenceStore store) {
		// Highlighting matches is off unless the user turns it on.
		store.setDefault("com.ibm.ftt.lpex.mvs.HighlightMatchesEnabled", false); //$NON-NLS-1$
	}	
	
	protected void performDefaults() {
		super.performDefaults();
	}
	
	public boolean performOk() {
		// The base class stores the value of every registered field editor; there are no further
		// steps.
		return super.performOk();
	}

	private BooleanFieldEditor highlightMatchesCheckbox;
}
