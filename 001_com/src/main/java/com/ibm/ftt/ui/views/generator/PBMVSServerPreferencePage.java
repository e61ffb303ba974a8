package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.builders.IBuilderConstants;
import com.ibm.ftt.builders.PBBuilderOption;
import com.ibm.ftt.builders.PBCheckOption;
import com.ibm.ftt.builders.PBTextOption;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Hashtable;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.help.WorkbenchHelp;

public class PBMVSServerPreferencePage
	extends PreferencePage
	implements IBuilderConstants, IWorkbenchPreferencePage {
		
	/*
	  * Class name: PBMVSServerPreferencePage
	  * Description: MVS server preferences for generator
	   */

	private final static String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002" +
		" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Example Corp.";
		

	
	public static final String KEY_SERVER_URL = "%PBBuilderServersPreferencePage.serverUrl";
	public static final String KEY_SERVER_PORT = "%PBBuilderServersPreferencePage.serverPort";

	public static final String KEY_SERVER_BUILD_LOCATION = "%PBBuilderServersPreferencePage.buildLocation";
	public static final String KEY_SERVER_BUILD_PROCLIB = "%PBBuilderServersPreferencePage.MvsProcLib";

	public static final String KEY_SERVER_TEST = "%PBBuilderServersPreferencePage.serverTest";


	/* master check option */
	protected PBCheckOption master;

	/* reference to the preference store options */
	protected IPreferenceStore options;
	
	protected boolean wasHidden = false;

	/* plugin id */
	protected static final String PLUGIN_ID = "com.ibm.ftt.builders.PBBuilderServerPreferencePage";

	/* Server options */
	protected java.util.Vector fCheckOptions = new java.util.Vector();
	protected java.util.Vector fTextOptions = new java.util.Vector(); 
	protected java.util.Vector fTestButtons = new java.util.Vector();
	/**
	 * Labels come from the resource bundle. The chosen label becomes part of the preference keys,
	 * so changing its text changes where values are stored.
	 */
	protected String[] fServers = {PBPlugin.getResource("%PBBuilderServersPreferencePage.Servers1"),PBPlugin.getResource("%PBBuilderServersPreferencePage.Servers2"),PBPlugin.getResource("%PBBuilderServersPreferencePage.Servers3")};

	/* Test Results */
	protected Text fResultText;

	/* Create the host and port options of the first server */
	public PBMVSServerPreferencePage() {
		// Only the first entry of fServers gets options. This yields exactly two text options,
		// host then port, which createContents relies on by index.
		initializeOptions(0);
	}
	
	/* Create the base for the preference pane */
	protected Control createContents(Composite parent) {
		Composite composite1 = new Composite(parent, SWT.NONE);
		Group ca4 = new Group(composite1, SWT.SHADOW_ETCHED_IN);

		// Use the GridLayout
		GridLayout layout = new GridLayout();
		composite1.setLayout(layout);
		WorkbenchHelp.setHelp(composite1,"com.ibm.ftt.ui.views.navigator.prpf0002");
	
		 layout = new GridLayout();
		 layout.numColumns = 2; 
		ca4.setLayout(layout);
		
		GridData gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING |
										GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
		ca4.setLayoutData(gd);
		ca4.setText(PBPlugin.getResource("%PBBuilderServersPreferencePage.MVS.Server"));
		
		//create the host and port controls
	for (int i = 0; i<2; i++) {
		// Indexes 0 and 1 are the host and port options added by initializeOptions(0). Adding
		// servers without changing this bound would leave their controls uncreated, while the load
		// and store loops still cover them.
		PBTextOption t =
				(PBTextOption) fTextOptions.elementAt(i);
		t.createControl(ca4);
	}
		
		// Values are loaded only after the controls exist, using the store obtained in init.
		initializeValues(options);
		return composite1;
	}
	/* 
	 * Returns the builder specific preference store
	 * @return IPreferenceStore
	 * @see PreferencePage#doGetPreferenceStore() 
	 */
	protected IPreferenceStore doGetPreferenceStore() {
		// Caches the plugin store in options so that init and performOk use the same instance.
		options = PBPlugin.getDefault().getPreferenceStore();
		return options;
	}

	/**
	 * Initializes this preference page for the given workbench.
	 * <p>
	 * This method is called automatically as the preference page is being
	 * created and initialized. Clients must not call this method.
	 * </p>
	 *
	 * @param workbench the workbench
	 */
	public void init(IWorkbench workbench) {
		options = getPreferenceStore();
	}

	/** 
	 * Initialize the options in the preference store
	 */
	private void initializeOptions(int serverIndex) {
		// Example: the plugin id followed by the server label, then "Host" or "Port", forms each
		// preference key.
		String serverOption = new String(PBPlugin.PB_ID);
		// Create servers entry options
		serverOption += fServers[serverIndex];
		// provide option listings
		String hlabel =
			PBPlugin.getResource(KEY_SERVER_URL);
		String hkey = serverOption + "Host";

		String ptlabel =
			PBPlugin.getResource(KEY_SERVER_PORT);
		String ptkey = serverOption + "Port";

		initializeText(hkey, hlabel);
		initializeText(ptkey, ptlabel);
	}

	private void initializeText(String hkey, String hlabel) {
		fTextOptions.add(new PBTextOption(hkey, hlabel));

	}
	


	/*
	 * Load the text options from the given preference store.
	 */
	private void initializeValues(IPreferenceStore pstore) {
		for (int i = 0; i < fTextOptions.size(); i++) {
			PBBuilderOption op = (PBBuilderOption) fTextOptions.elementAt(i);
			op.load(pstore);
		}
	}

	/**
	 * Performs special processing when the Restore Defaults button has
	 * been pressed: clears all option values.
	 */
	protected void performDefaults() {
		// Restore Defaults sets every option to an empty string instead of reading store defaults;
		// the values are not written until performOk.
		super.performDefaults();
		resetValues();
	}

	/**
	 * Method declared on IPreferencePage.
	 */
	public boolean performOk() {
		// Always reports success. Every text option, empty or not, is written to the store.
		storeValues(options);
		return true;
	}

	/**
	 * Reset a given option to an empty value.
	 */
	private void resetValue(PBBuilderOption option, Hashtable template) {
		// The template argument is ignored; resetValues passes null.
		option.setValue("");

	}

	/**
	 * Reset all values to empty.
	 * This occurs when the Restore Defaults button is pressed.
	 */
	private void resetValues() {
		Hashtable template = null;
		
		for (int i = 0; i < fTextOptions.size(); i++) {
			PBBuilderOption op = (PBBuilderOption) fTextOptions.elementAt(i);
			resetValue(op, template);
		}
	}

	/*
	 * Store the text options in the given preference store.
	 */
	private void storeValues(IPreferenceStore pstore) {
		for (int i = 0; i < fTextOptions.size(); i++) {
			PBBuilderOption op = (PBBuilderOption) fTextOptions.elementAt(i);
			op.store(pstore);
		}
	}
	

}
