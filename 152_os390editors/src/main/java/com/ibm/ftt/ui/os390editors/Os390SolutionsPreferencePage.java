/*
 * Shows a preference page with two check boxes, each bound to one boolean key in the navigator
 * plug-in's preference store. init must run before createContents so that getPreferenceStore
 * returns that store. createContents then loads the stored values into the boxes, performDefaults
 * resets the boxes to the store's defaults, and performOk writes both selections back. The store
 * itself is written only in performOk.
 */
package com.ibm.ftt.ui.os390editors;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class Os390SolutionsPreferencePage extends PreferencePage implements
		IWorkbenchPreferencePage {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-L44, (C) Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Holds the AddDepToProjEnabled setting; both fields exist only after createContents has run,
	 * and performDefaults and performOk use them without a null check.
	 */
	private Button checkbox1;
	private Button checkbox2;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench aDesktop) {
		// Every later read and write on this page goes through this store, including the default
		// values.
		setPreferenceStore(PBPlugin.getDefault().getPreferenceStore());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// set the layout data for the overall composite
		composite.setLayout(new GridLayout());
		GridData compositeData = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(compositeData);
		
		checkbox1 = new Button(composite, SWT.CHECK);
		checkbox1.setText(Os390EditorsResources.preferencePage_EnableProjAddDialog);
		GridData checkboxData  = new GridData(GridData.FILL_HORIZONTAL);
		checkbox1.setLayoutData(checkboxData);
		
		checkbox2 = new Button(composite, SWT.CHECK);
		checkbox2.setText(Os390EditorsResources.preferencePage_DisplaySystemName);
		GridData checkboxData2  = new GridData(GridData.FILL_HORIZONTAL);
		checkbox2.setLayoutData(checkboxData2);
		
		// load existing settings
		boolean checked = getPreferenceStore().getBoolean("com.ibm.ftt.ui.os390editors.AddDepToProjEnabled");
		checkbox1.setSelection(checked);
		
		boolean display = getPreferenceStore().getBoolean("com.ibm.ftt.ui.os390editors.DisplaySystemName");
		checkbox2.setSelection(display);

		return composite;
	}
	
	/**
	 * Only the check boxes change here; the stored values stay as they were until performOk runs.
	 */
	protected void performDefaults() {
		super.performDefaults();
		boolean default_value = false;
		boolean display_system =false;
		
		default_value = getPreferenceStore().getDefaultBoolean("com.ibm.ftt.ui.os390editors.AddDepToProjEnabled");
		checkbox1.setSelection(default_value);
		
		display_system = getPreferenceStore().getDefaultBoolean("com.ibm.ftt.ui.os390editors.DisplaySystemName");
		checkbox2.setSelection(display_system);
	}
	
	public boolean performOk() {
		getPreferenceStore().setValue("com.ibm.ftt.ui.os390editors.AddDepToProjEnabled", checkbox1.getSelection());
		getPreferenceStore().setValue("com.ibm.ftt.ui.os390editors.DisplaySystemName", checkbox2.getSelection());
		// Both keys are set before the super call, which returns true so the page can be accepted.
		return super.performOk();
	}

}
