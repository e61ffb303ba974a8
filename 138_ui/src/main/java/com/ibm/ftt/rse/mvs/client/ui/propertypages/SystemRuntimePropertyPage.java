/*
 * Shows and saves the runtime settings of an MVS file subsystem. A PBRunTabCreator builds the
 * controls, fills them from the subsystem's system Properties and later writes the edited values
 * back into a Properties object. createContents builds the controls, then loads the values and
 * removes the Defaults and Apply buttons; performOk sets the returned properties on the subsystem
 * and stores them as XML.
 */
package com.ibm.ftt.rse.mvs.client.ui.propertypages;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.run.PBRunTabCreator;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

public class SystemRuntimePropertyPage extends PropertyPage implements Listener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users " + //$NON-NLS-1$
	"Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private Text PBBldGoAdditionalRunoptsTextField = null;
	protected Text pbBldGoProcNameTextField = null;
	protected Text pbBldGoStepNameTextField = null;
	private Text PBBldGoAdditionalJCLTextField = null;
	private Text PBBldGoRuntimeOutputTextField = null;
	private Button PBBldRunModeBatchRadioButton;
	private Button PBBldRunModeDebugRadioButton;

	boolean selectFalse = false;
	boolean selectTrue = true;

	protected Vector pageProps;

	protected PBRunTabCreator fRunTabCreator;

	public SystemRuntimePropertyPage() {

		super();
		// Created in the constructor so it exists before createContents asks it for the controls.
		this.fRunTabCreator = new PBRunTabCreator(true);
	}

	protected Control createContents( Composite parent )
	{
		Control container = fRunTabCreator.createControl(parent);
		// Must follow createControl, since initialization fills widgets the creator has just
		// built.
		initializeValues();

		// Without Defaults and Apply, the settings are saved only through OK.
		noDefaultAndApplyButton();

		return container;
	}

	public Vector getPageProperties() {

		// A fresh vector on each call; the creator fills it and the returned vector replaces
		// pageProps.
		pageProps = new Vector<Properties>();
		pageProps = this.fRunTabCreator.fillProperties(pageProps);

		return pageProps;
	}

	protected void initializePage() {

		// Fall back to batch mode when debug mode is not selected
		if (!PBBldRunModeDebugRadioButton.getSelection() )
				PBBldRunModeBatchRadioButton.setSelection( this.selectTrue );
	}

	public void handleEvent(Event e) {
		validatePage();
	}

	protected boolean validatePage() {
		boolean result = true;
		setErrorMessage(null);

		if (result) {
			setErrorMessage(null);
		}

		return result;
	}
	
	protected void performDefaults() {
		super.performDefaults();
	}

	public boolean performOk() {
		MVSFileSubSystem system = (MVSFileSubSystem) getElement();
		Properties props = system.getSystemProperties();
		// The creator returns the updated properties, which are then set on the subsystem and
		// persisted by storeIntoXML.
		props = this.fRunTabCreator.setSystemProperties(props);

		system.setSystemProperties(props);

		system.storeIntoXML();
		return super.performOk();
	}

	protected void initializeValues() {
		MVSFileSubSystem system = (MVSFileSubSystem) getElement();
		Properties props = system.getSystemProperties();
		this.updateValues(props);
		this.isValid();
	}

	protected void updateValues(Properties props) {
		// Null properties skip both the validation setup and the initialization, leaving the
		// widgets as the creator built them.
		if (props != null) {
			this.fRunTabCreator.setUpSystemPropPageValidation(this);
			this.fRunTabCreator.initializeSystemPropertyPage(props);
		}
	}

	protected Properties setProperties(Properties props) {
		return this.fRunTabCreator.setSystemProperties(props);
	}

}
