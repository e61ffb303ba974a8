/*
 * Preference page with one plain checkbox that turns sequence numbers on or off, followed by two
 * explanation labels. It is not built from field editors, so it reads the key when the page is
 * created, resets the checkbox from the store default, and writes the key itself on OK. All of
 * this uses the Activator store set in init.
 */
package com.ibm.ftt.lpex.mvs.preferences;

import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.ftt.lpex.mvs.IMvsLpexConstants;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class SeqNumPreferencePage extends PreferencePage implements IWorkbenchPreferencePage, IMvsLpexConstants {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07," //$NON-NLS-1$
		+ " Copyright Example Vendor 2001, 2003" //$NON-NLS-1$
		+ " All rights reserved." //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure" //$NON-NLS-1$
		+ " restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	public void init(IWorkbench workbench) {
		// createContents reads from this store, so it must be set before the page contents are
		// built.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
	}
	
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.ftt.lpex.mvs.cshelp.snpf0001"); //$NON-NLS-1$
		composite.setLayout(new org.eclipse.swt.layout.GridLayout());
		GridData compositeData = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(compositeData);
		checkbox = new Button(composite, SWT.CHECK);
		checkbox.setText(MvsLpexResources.preferencePage_EnableSeqNum);
		GridData checkboxData = new GridData(GridData.FILL_HORIZONTAL);
		checkbox.setLayoutData(checkboxData);
		// Without a field editor, the checkbox has to be filled in by hand from the stored value.
		boolean checked = getPreferenceStore().getBoolean("com.ibm.ftt.lpex.mvs.SeqNumEnabled"); //$NON-NLS-1$
		checkbox.setSelection(checked);
		// This first label has no text and only adds a blank row between the checkbox and the
		// explanation lines.
		Label label = new Label(composite, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		label = new Label(composite, SWT.LEFT);
		label.setText(MvsLpexResources.preferencePage_SeqNumExplain1);
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		label = new Label(composite, SWT.LEFT);
		label.setText(MvsLpexResources.preferencePage_SeqNumExplain2);
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		return composite;
	}
	
	protected void performDefaults() {
		super.performDefaults();
		// The base class cannot reset a plain button, so the checkbox is set directly from the
		// store's default for the same key.
		boolean default_value = getPreferenceStore().getDefaultBoolean("com.ibm.ftt.lpex.mvs.SeqNumEnabled"); //$NON-NLS-1$
		checkbox.setSelection(default_value);
	}
	
	
	public boolean performOk() {
		// The checkbox state is stored before the base class finishes, so the new value is in the
		// store whatever the base class returns.
		getPreferenceStore().setValue("com.ibm.ftt.lpex.mvs.SeqNumEnabled", checkbox.getSelection()); //$NON-NLS-1$
		return super.performOk();
	}
	private Button checkbox;
}
