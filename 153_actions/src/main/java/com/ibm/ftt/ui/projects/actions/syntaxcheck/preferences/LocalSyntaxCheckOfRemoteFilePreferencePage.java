/*
 * Shows a preference page with one checkbox bound to the boolean
 * LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY in the plugin's preference store. The workbench calls init
 * first to attach that store. Then createContents builds the checkbox and loads its state from the
 * store. Restore Defaults changes only the checkbox, and the value reaches the store only when
 * performOk runs.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck.preferences;

import com.ibm.ftt.ui.projects.actions.ProjectsActionsPlugin;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;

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

public class LocalSyntaxCheckOfRemoteFilePreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	/**
	 * This is assigned in createContents. Both performDefaults and performOk use it, so they
	 * depend on the page contents having been built first.
	 */
	private Button checkbox;
	
	// copyright message string
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	
	public LocalSyntaxCheckOfRemoteFilePreferencePage() {
		super();
	}

	public LocalSyntaxCheckOfRemoteFilePreferencePage(String title) {
		super(title);
	}

	public LocalSyntaxCheckOfRemoteFilePreferencePage(String title, ImageDescriptor image) {
		super(title, image);
	}

	protected Control createContents(Composite parent) {

		// Define a container for components in this page
		Composite composite = new Composite(parent, SWT.NONE);
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.etools.zoside.infopop.scpf0001"); //$NON-NLS-1$

		// Define layout of this page
		composite.setLayout(new GridLayout());

		// Create and set layout data
		GridData compositeData = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(compositeData);

		// Create and add child components to the page
		checkbox = new Button(composite, SWT.CHECK);
		checkbox.setText(ProjectsActionsResources.LocalSyntaxCheckOfRemoteFile_Preference);
	    checkbox.setToolTipText(ProjectsActionsResources.LocalSyntaxCheckOfRemoteFile_Preference_Infopop);
		GridData checkboxData = new GridData(GridData.FILL_HORIZONTAL);
		checkbox.setLayoutData(checkboxData);
		
		// Initialize the preference settings
		boolean checked = getPreferenceStore().getBoolean("LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY"); //$NON-NLS-1$
		checkbox.setSelection(checked);
		
		return composite;
	}

	public void init(IWorkbench workbench) {
		// This must run before createContents, because every read and write on this page goes
		// through the store set here.
		ProjectsActionsPlugin myPlugin = ProjectsActionsPlugin.getDefault();
		// Retrieve the preference store and set it for this page
		setPreferenceStore(myPlugin.getPreferenceStore());
	}
	
	@Override
	protected void performDefaults() {
		super.performDefaults();
		// Copies the store's default into the checkbox, or false when no default is registered.
		// The stored value stays unchanged until performOk.
		checkbox.setSelection((getPreferenceStore().getDefaultBoolean("LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY"))); //$NON-NLS-1$
	}

	@Override
	public boolean performOk() {
		// Saves the current checkbox state, then returns the superclass result so the dialog can
		// close.
		getPreferenceStore().setValue("LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY", checkbox.getSelection()); //$NON-NLS-1$
		return super.performOk();
	}

}
