/*
 * Shows one checkbox bound to the plug-in's boolean preference stored under the service-enabled
 * key. init points the page at the plug-in's preference store, and createContents, performDefaults
 * and performOk all read or write through it, so init must run before the controls are built. On
 * OK the checked state is saved, the service action set is shown or hidden on each open workbench
 * page, and a trace flag is set to the same value.
 */
package com.ibm.ftt.ui.test.driver;

import com.ibm.ftt.core.impl.service.FFSTraceUtils;

import org.eclipse.jface.preference.PreferencePage;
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
 * Workbench preference page to enable the serviceability menu.
 */
public class DriverPreferencePage1 
	   extends PreferencePage 
	   implements IWorkbenchPreferencePage {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";//$NON-NLS-1$

	// Page widgets
	/** Enable service checkbox  */
	private Button checkbox;
	
	
	
	/**
	 * Constructor for DriverPreferencePage1.
	 */
	public DriverPreferencePage1() {
		super();
	}
	
	/**
	 * @see IWorkbenchPreferencePage#init(IWorkbench)
	 */
	public void init(IWorkbench workbench) {
		DriverPlugin myPlugin = DriverPlugin.getDefault();
		// Every later getPreferenceStore call on this page returns this store, so the checkbox and
		// the menu state both follow the plug-in's own preferences.
		setPreferenceStore(myPlugin.getPreferenceStore());
	}

	/**
	 * @see PreferencePage#createContents(Composite)
	 */
	protected Control createContents(Composite parent) {
		
		Composite composite = new Composite(parent, SWT.NULL);
		
		// set the page help id
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.etools.zoside.infopop.trpf0001");
		
		GridLayout layout = new GridLayout();
		
		
		composite.setLayout(layout);
				
		GridData gData = new GridData(GridData.FILL_HORIZONTAL);
		
		composite.setLayoutData(gData);

		checkbox = new Button(composite, SWT.CHECK);
		checkbox.setText(DriverResources.ServicePreference_enableService);

		gData = new GridData(GridData.FILL_HORIZONTAL);
		checkbox.setLayoutData(gData);
		
		// getBoolean falls back to the store's default for the key when nothing has been stored,
		// so a fresh workspace starts from that default.
		boolean checked = getPreferenceStore().getBoolean(DriverPlugin.SERVICE_ENABLED_KEY);
		checkbox.setSelection(checked);
		
		return composite;
	}

	
	/**
	 * Restore defaults button pressed
	 */
	protected void performDefaults() 
	{
	    super.performDefaults();
		// Only the widget is reset to the store's default value; the stored value is left alone
		// until performOk runs.
		checkbox.setSelection(getPreferenceStore().getDefaultBoolean(DriverPlugin.SERVICE_ENABLED_KEY));
	}

	/**
	 * On OK - update shared preferences and current state
	 */
	public boolean performOk() 
	{
	
		/** Update 'Service' preference */
		getPreferenceStore().setValue(DriverPlugin.SERVICE_ENABLED_KEY, checkbox.getSelection());

		// The same selection shows or hides the action set on every page of every open workbench
		// window, so the menu follows the new setting at once.
		DriverPlugin.enableServiceMenu(checkbox.getSelection());

		/** Set TraceOn flag */
		FFSTraceUtils.setSashTraceOn(checkbox.getSelection());

		// The inherited performOk returns true, which lets the preference dialog close.
		return super.performOk();
	}

	
}
