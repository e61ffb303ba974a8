package com.ibm.ftt.language.pli.propertypages;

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
 * This property page class is responsible for displaying and storing
 * PL/I private properties that belong to a system object.
 */
public class SystemPLISettingsPropertyPage extends PropertyPage
{
	public static final String COPY_RIGHT = 
"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved. " +
" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The true argument configures the tab creator for system properties. This page relies on its
	 * createControl, updateValues and setSystemProperties methods.
	 */
	protected PBPLITabCreator fPLITabCreator = new PBPLITabCreator(true);
	protected Vector pageProps;
	
	/*
	 * Constructor
	 */
	public SystemPLISettingsPropertyPage()
	{
		super();		
	}	
	
	/*
	 * This method creates and lays out the page.
	 */
	protected Control createContents(Composite parent)
	{
		// The controls must exist before initializeValues fills them from the stored properties.
		Control control = fPLITabCreator.createControl(parent);
		initializeValues();
		// Defaults and Apply are hidden, so values are saved only through performOk.
		noDefaultAndApplyButton();
		return control;
	}
	
	/**
	 * Returns the page properties filled in by the tab creator.
	 */
	public Vector getPageProperties() {
		// Builds a new vector on every call, so earlier results are not reused.
		pageProps = new Vector();
		pageProps = fPLITabCreator.fillProperties(pageProps);
		return pageProps;
			
	}
	
	/*
	 * Event handling.  Calls method to validate page after each event.
	 */
	public void handleEvent(Event e)
	{		
		validatePage();
	
	}
	
	/** 
	 * Reports whether the value in the given combo field is valid; currently every value is accepted.
	 * 
	 * @param comboField The combo field to be validated
	 * @param valid A string containing characters that are valid for the combo field
	 * @param alpha Indicates that this combo field should be checked for all alpha characters
	 * @param numeric Indicates that this combo field should be checked for all numeric characters
	 * @param whiteSpace Indicates that this combo field should be checked for blankspace characters
	 * @return Always true
	 */
	protected boolean validateComboField(Combo comboField, String valid, boolean alpha, 
															 boolean numeric, boolean whiteSpace)
	{
				
		boolean result1 = true;
		boolean result2 = true;
		
		if(result1 && result2)
			return true;
		else 
			return false;
}
	
	/**
	 * Validate all pages with this method.
	 * 
	 * @return True if the page is valid
	 */
	protected boolean validatePage()
	{
		boolean result = true;		
		setErrorMessage(null);
		if(result) setErrorMessage(null);
		return result;
	}
	

	/**
	 * Reports whether the value in the given text field is valid; currently every value is accepted.
	 * 
	 * @param textField The field to be validated
	 * @param valid A String containing characters that are valid for this text field.
	 * @param alpha Indicates that the field should be checked for all alpha characters
	 * @param numeric Indicates that the field should be checked for entry of all numeric characters
	 * @param whiteSpace Indicates that the field should be checked for blank space
	 * @return Always true
	 */
	protected boolean validateTextField(Text textField, String valid, boolean alpha, boolean numeric,boolean whiteSpace)
	{		
		
		boolean result1 = true;
		boolean result2 = true;
		
		if(result1 && result2)
			return true;
		else 
			return false;
	}
	
	protected void performDefaults() {
		
		super.performDefaults();
	}
	
	public boolean performOk() {
		
			// The page element must be an MVSFileSubSystem or the cast fails.
			MVSFileSubSystem system = (MVSFileSubSystem)getElement(); //system object
			Properties systemProperties = system.getSystemProperties(); //get system properties
			// The tab creator's values are merged into the system's own properties and set back
			// before storeIntoXML saves them.
			systemProperties = fPLITabCreator.setSystemProperties(systemProperties);  // call method to save properties	
			system.setSystemProperties(systemProperties);
			// Writes to storage before the superclass OK processing runs.
			system.storeIntoXML();	
			
			
			return super.performOk(); 
		
	}
	
	/*
	 * This method initializes the widget values from the system properties.
	 */
	protected void initializeValues()
	{
		// Reads the same system properties object that performOk later writes back.
		MVSFileSubSystem system = (MVSFileSubSystem)getElement(); //system selected object
		Properties properties = system.getSystemProperties(); // get the properties
	    updateValues(properties);
		isValid(); //method from parent class that checks for page completion
	}
	
	/*
	 * This method sets up the page validation and passes the properties to the tab creator
	 * after making sure the properties aren't null.
	 * 
	 * @param props The properties  
	 */
	protected void updateValues(Properties props)
	{
		if(props != null)
		{
		    // Validation is wired to this page before values are loaded, so tab events from
		    // loading can reach it.
		    fPLITabCreator.setUpSystemPropPageValidation(this);
			fPLITabCreator.updateValues(props);
		}
	}
	
	/**
	 * Stores the tab values into the given properties and returns them.
	 */
	protected Properties setProperties(Properties properties) {
		return fPLITabCreator.setSystemProperties(properties);
	
	}
	
}
