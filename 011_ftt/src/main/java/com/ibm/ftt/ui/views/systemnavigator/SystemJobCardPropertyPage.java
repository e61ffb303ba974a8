package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

public class SystemJobCardPropertyPage extends PropertyPage {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-B67, (C) Copyright ExampleCo Corp. 2001, 2002"
		+ " All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
		+ " Schedule Contract with ExampleCo Corp.";

	// widgets
	protected Text PBBldJobCardTextField;
	
	//Properties for panel pages
	protected Vector pageProps;

	/**
	 * Constructor for SystemJobCardPropertyPage.
	 */
	public SystemJobCardPropertyPage() {
		super();
	}

	/*
	 * @see PreferencePage#createContents(Composite)
	 */
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);	
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);			
		
		PBBldJobCardTextField = createTextEditField(composite);
		PBBldJobCardTextField.setFocus();
			
		// Values are loaded only after the text field exists.
		initializeValues();
		// does not use the default buttons
		noDefaultAndApplyButton();
		return composite;
	}
	/**
	 * Returns the Properties Vector associated with the current group.
	 */
	public Vector getPageProperties() {
		
		pageProps = new Vector();
		
		pageProps.addElement(PBBldJobCardTextField.getText());
		
		return pageProps;
	}
	private Text createTextEditField(Composite parent) {
		
		// The field is multi-line with both scroll bars, so a job card can span several lines.
		Text text = new Text(parent, SWT.MULTI + SWT.H_SCROLL + SWT.V_SCROLL + SWT.BORDER);
		
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);			
		
		// set grid data widths
		data.widthHint = 150;
		data.heightHint = 100;
		
		return text;
	}
	
	// validates the page when an event occurs
	public void handleEvent(Event e) {
		// No listener is registered on the text field, so nothing here calls handleEvent.
		validatePage();
	}	

	protected boolean validatePage() {

		boolean result = true;
		
		setErrorMessage(null);
				
		// This page performs no checks, so validatePage always returns true and only clears any
		// error message.
		if (result) 
			setErrorMessage(null);
				
		return result;
	}

	/**
	 * Set the default values
	 */
	protected void performDefaults() {
		super.performDefaults();		
	}

	/**
	 * Saves the page contents into the selected system.
	 */
	public boolean performOk() {
		// save the page contents
		PBSystem system = (PBSystem)getElement();
		Properties properties = system.getProperties();	
		
		Properties newProperties = setProperties(properties);
		system.setProperties(newProperties);
		
		return super.performOk();
	}
		
	protected void initializeValues() {
		PBSystem system = (PBSystem)getElement();
		Properties properties = system.getProperties();
	
		updateValues(properties);
		validatePage();
	}	
	
	protected void updateValues(Properties properties) {
		// If the JOBCARD property is missing, getProperty returns an empty string, and setText is then called
		// with that empty string.
		PBBldJobCardTextField.setText(properties.getProperty("JOBCARD", ""));
	}
		
	protected Properties setProperties(Properties properties) {
		
		properties.setProperty("JOBCARD", PBBldJobCardTextField.getText());
		
		return properties;
	}
}
