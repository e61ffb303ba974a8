/*
 * Preference page with one checkbox that turns sequence numbers on or off. It is backed by the
 * boolean key "com.ibm.ftt.ui.os390editors.SeqNumEnabled" in PBPlugin's preference store. init
 * sets that store, and createContents needs it to show the stored value. performDefaults resets
 * the checkbox to the store's default without saving, and only performOk writes the checkbox state
 * back.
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class SeqNumPreferencePage extends PreferencePage implements IWorkbenchPreferencePage{

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2001, 2003 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private Button checkbox;
	
	public SeqNumPreferencePage() {
		super();
	}

	public void init(IWorkbench workbench) {
			// The store belongs to PBPlugin rather than this editor plug-in, so the key has to be
			// read from that store.
			setPreferenceStore(PBPlugin.getDefault().getPreferenceStore());
	}
	
	protected Control createContents(Composite parent) {
		// Create a composite
		Composite composite = new Composite(parent, SWT.NONE);
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp( getControl(),"com.ibm.etools.zoside.infopop.snpf0001"); 

		composite.setLayout( new GridLayout());
		GridData compositeData = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData( compositeData );
		
		// Create a checkbox
		checkbox = new Button( composite, SWT.CHECK );
		checkbox.setText(Os390EditorsResources.preferencePage_EnableSeqNum);
		GridData checkboxData = new GridData( GridData.FILL_HORIZONTAL );
		checkbox.setLayoutData( checkboxData  );

		// Initialize the checkbox to the stored value
		boolean checked = getPreferenceStore().getBoolean( "com.ibm.ftt.ui.os390editors.SeqNumEnabled" );
		checkbox.setSelection( checked );
		
	    // An empty label serves as a spacer between the checkbox and the two explanation lines.
	    Label label = new Label(composite, SWT.LEFT);
	    GridData data = new GridData();
	    data.horizontalAlignment = GridData.FILL;
	    label.setLayoutData(data);

		label = new Label(composite, SWT.LEFT);
	    label.setText(Os390EditorsResources.preferencePage_SeqNumExplain1);
	    data = new GridData();
	    data.horizontalAlignment = GridData.FILL;
	    label.setLayoutData(data);

		label = new Label(composite, SWT.LEFT);
	    label.setText(Os390EditorsResources.preferencePage_SeqNumExplain2);
	    data = new GridData();
	    data.horizontalAlignment = GridData.FILL;
	    label.setLayoutData(data);
		
		return composite;
	}	
	
	protected void performDefaults() {
		// Set the check box to the default value
		super.performDefaults();
			// Only the checkbox changes here. The stored value is replaced only if performOk runs
			// afterwards.
			boolean default_value = getPreferenceStore().getDefaultBoolean("com.ibm.ftt.ui.os390editors.SeqNumEnabled");
		checkbox.setSelection( default_value);
	}	
		
	 /**
	  * The checkbox state is written to the store before the page's own result is taken from
	  * super.performOk.
	  */
	 public boolean performOk(){	
		// Set the preference to whatever the current value of the checkbox is.
		getPreferenceStore().setValue( "com.ibm.ftt.ui.os390editors.SeqNumEnabled", checkbox.getSelection());
		
		return super.performOk();
	}
}
