package com.ibm.ftt.ui.actions.preferencepage;

import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.actions.core.ActionsPlugin;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

/**
 * A <code>PreferencePage</code> for the local syntax check of remote files.
 */
public class LocalSyntaxCheckOfRemoteFilePreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	private Button checkbox;	
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Ltd. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
	
	/**
	 * Constructor for LocalSyntaxCheckOfRemoteFilePreferencePage.
	 */
	public LocalSyntaxCheckOfRemoteFilePreferencePage() {
		super();
	}

	/**
	 * Constructor for LocalSyntaxCheckOfRemoteFilePreferencePage.
	 * @param title appears at top of Preference Page properties dialog box
	 */
	public LocalSyntaxCheckOfRemoteFilePreferencePage(String title) {
		super(title);
	}
	
	/**
	 * Constructor for LocalSyntaxCheckOfRemoteFilePreferencePage.
	 * @param title appears at top of Preference Page properties dialog box
	 * @param image image, if any, appears at top of Preference Page properties dialog box
	 */
	public LocalSyntaxCheckOfRemoteFilePreferencePage(String title, ImageDescriptor image) {
		super(title, image);
	}
	
	/*
	 * Construct Preference Page dialog.
	 */
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);

		// The help context is set on getControl(), which at this point is not yet the composite
		// built here.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(),"com.ibm.etools.zoside.infopop.scpf0001");
		
		// Composite layout
		composite.setLayout(new GridLayout());
		
		GridData compositeData = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(compositeData);
		
		checkbox = new Button(composite, SWT.CHECK);
		checkbox.setText(UIActionsResources.LocalSyntaxCheckOfRemoteFile_Preference);
		checkbox.setToolTipText(UIActionsResources.LocalSyntaxCheckOfRemoteFile_Preference_Infopop);
		
		//Stretch checkbox horizontally across the grid
		GridData checkboxData = new GridData(GridData.FILL_HORIZONTAL);
		checkbox.setLayoutData(checkboxData);
		
		// The checkbox starts from the stored value; an unset key reads as false unless the store
		// defines a default.
		boolean checked = getPreferenceStore().getBoolean("LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY");	
		checkbox.setSelection(checked);
		
		return composite;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
		ActionsPlugin myPlugin = ActionsPlugin.getDefault();		
		// Must run before createContents, which reads this store; the page shares the plugin's
		// store with other readers of the same key.
		setPreferenceStore(myPlugin.getPreferenceStore());
	}
	
	/**
	 * Called when the user clicks the Restore Defaults button.
	 */
	protected void performDefaults() {
		super.performDefaults();	
		// Only the checkbox is reset; the stored value changes only when the user then clicks OK.
		checkbox.setSelection(getPreferenceStore().getDefaultBoolean("LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY"));
	}
	
	/**
	 * Called when the user clicks the OK button.
	 * @return the result
	 */
	public boolean performOk() {
		// store the value in the preference store
		getPreferenceStore().setValue("LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY", checkbox.getSelection());		
		// The new value is written before the superclass call, so it is stored whatever the
		// superclass returns.
		return super.performOk();
	}	
}
