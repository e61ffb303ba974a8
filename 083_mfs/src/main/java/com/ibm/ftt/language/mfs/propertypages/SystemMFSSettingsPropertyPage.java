/*
 * Property page for an MVS file subsystem that shows the MFS tabs from a PBMFSTabCreator and keeps
 * their values in the subsystem's system properties. createContents builds the tab controls, and
 * initializeValues then reads the properties from the page element and passes them to the tab
 * creator. performOk writes the tab values back into those properties and stores the subsystem to
 * XML. The page element must be an MVSFileSubSystem, or the casts throw.
 */
package com.ibm.ftt.language.mfs.propertypages;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * SystemMFSSettingsPropertyPage - MFS settings property page for an MVS file subsystem
 */

public class SystemMFSSettingsPropertyPage extends PropertyPage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-L44, (C) Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Holds all the tabs; every load and save on this page goes through it.
	 */
	protected PBMFSTabCreator fMFSTabCreator = new PBMFSTabCreator(true);
	protected Vector pageProps;
	
	public SystemMFSSettingsPropertyPage() {
		super();
	}
	/**
	 * Builds the controls before initializeValues, so the tabs exist when values are loaded; the
	 * Defaults and Apply buttons are removed.
	 */
	protected Control createContents(Composite parent) {
		Control control = fMFSTabCreator.createControl(parent);
		initializeValues();
		noDefaultAndApplyButton();
		return control;
	}
	/**
	 * Returns a new Vector on each call, filled by the tab creator.
	 */
	public Vector getPageProperties() {
		pageProps = new Vector();
		pageProps = fMFSTabCreator.fillProperties(pageProps);
		return pageProps;
	}
	public void handleEvent(Event e) {
		validatePage();		
	}
	protected boolean validateComboField(Combo comboField, String valid,boolean alpha, boolean numeric, boolean whiteSpace) {
		boolean firstCheck = true;
		boolean secondCheck = true;
		if(firstCheck && secondCheck) 
			return true;
		else 
			return false;
	}
	protected boolean validatePage() {
		boolean result = true;
		setErrorMessage(null);
		if (result)
			setErrorMessage(null);
		return result;
	}
	protected boolean validateTextField(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace) {
		boolean firstCheck = true;
		boolean secondCheck = true;
		if(firstCheck && secondCheck)
			return true;
		else
			return false;
	}
	protected void performDefaults() {
		super.performDefaults();
	}
	/**
	 * Properties are filled from the tabs, set back on the subsystem and persisted with
	 * storeIntoXML, all before the superclass completes.
	 */
	public boolean performOk() {

		MVSFileSubSystem system = (MVSFileSubSystem) getElement();
		Properties systemProperties = system.getSystemProperties();
		
		// Fill the system properties from the tabs
		systemProperties = fMFSTabCreator.setSystemProperties(systemProperties);
		
		system.setSystemProperties(systemProperties);

		system.storeIntoXML();
		
		return super.performOk();
	}
	protected void initializeValues() {

		// Get the system properties from the system
		MVSFileSubSystem system = (MVSFileSubSystem) getElement();
		Properties properties = system.getSystemProperties();	
		
		updateValues(properties);
		isValid();
	}
	/**
	 * Registers validation with the tab creator before the values are loaded; a null map skips
	 * both steps.
	 */
	protected void updateValues(Properties props) {
		if (props != null) {
			
			fMFSTabCreator.setUpSystemPropPageValidation(this);
			
			// Initialize from the system properties
			fMFSTabCreator.initializeSystemPropertyPage(props);
		}		
	}
	protected Properties setProperties(Properties properties) {
		// Fill the properties from the tabs
		return (fMFSTabCreator.setSystemProperties(properties));
	}

}
