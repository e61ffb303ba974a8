/*
 * Provides a property page for a PBSystem element's COBOL settings, and hands all of its controls
 * and property handling to a PBSystemCOBOLBlocksCreator. createContents lets the creator build the
 * controls inside a margin-free composite, then initializeValues passes the element's Properties,
 * together with this page, to the creator. performOk lets the creator write its values into the
 * element's Properties, and getPageProperties lets it fill a Vector. Neither validation helper is
 * called here: they require non-empty text and then use the workspace's character check.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

public class SystemCOBOLSettingsPropertyPage extends PropertyPage {

	// Set up ID header for Copyright
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, "
		+ "5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	// Create a new instance of the Blocks creator
	protected PBSystemCOBOLBlocksCreator fCOBOLTabCreator = new PBSystemCOBOLBlocksCreator();
	
	// Create Workspace instance
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	// Set up properties Vector	
	protected Vector pageProps;

	/* (non-Javadoc)
	 *
	 * Method declared on PropertyPage.
	 */
	protected Control createContents(Composite parent) {
		// A single column with zero margins, so the creator's controls start at the page's own
		// edges.
		Composite innerParent = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		innerParent.setLayout(layout);
		innerParent.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Create Controls on this page		
		fCOBOLTabCreator.createControl(innerParent);
		
		// Initialize values in page
		initializeValues();
		
		// Create no defaults
		this.noDefaultAndApplyButton();
		
		// Reached after initializeValues, so the creator's controls already hold the system's
		// stored values.
		return innerParent;
	}

	//==========================================================================================
	// Get Page Properties method
	//==========================================================================================
	public Vector getPageProperties() {
		// A fresh Vector is passed to the creator, and whatever fillProperties returns becomes
		// pageProps.
		pageProps = new Vector();
		
		// Get page values and add them to the properties Vector
		pageProps = fCOBOLTabCreator.fillProperties(pageProps);
		
		return pageProps;
	}
	
	//==========================================================================================
	// Handle Event method
	//==========================================================================================
	public void handleEvent(Event e) {
		// Only reruns validatePage; the event itself is ignored.
		validatePage();
	}

	//==========================================================================================
	// Validate Combo Field Method
	//==========================================================================================
	protected boolean validateComboField(Combo comboField, String valid,
		boolean alpha, boolean numeric, boolean whiteSpace) {
		String curTextStr;
		boolean result1 = true;
		boolean result2 = true;
		if (comboField != null) {
			curTextStr = comboField.getText();
				// An empty combo text fails with the empty-field message and the character check
				// is skipped. A null combo returns true and sets no message.
				result1 = (curTextStr != null && curTextStr.length() > 0);
				if (!result1) {
					this.setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
				} else {
					// Uses the five-argument isAlphaOrNumeric, which has no MVS file-name flag.
					result2 = fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, 
						alpha, numeric, whiteSpace);
					if (!result2) {
						this.setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
					}
				}
		}
		return (result1 && result2);
	}

	//==========================================================================================
	// validate Page method
	//==========================================================================================
	protected boolean validatePage() {
		// No control is inspected here: this clears any error message and returns true. It does
		// not call setValid.
		boolean result = true;
		setErrorMessage(null);
		
		if (result)
			setErrorMessage(null);
		return result;		
	}
	//==========================================================================================
	// Validate Text Field Method
	//==========================================================================================
	protected boolean validateTextField(Text textField, String valid,
		boolean alpha, boolean numeric, boolean whiteSpace) {
		// Same flow as validateComboField but for a Text: empty text fails with the empty-field
		// message, and non-empty text must pass the five-argument character check.
		String curTextStr;
		boolean result1 = true;
		boolean result2 = true;
		if (textField != null) {
			curTextStr = textField.getText();
			result1 = (curTextStr != null && curTextStr.length() > 0);
			if (!result1) {
				this.setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
			} else {
				result2 = fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, 
					alpha, numeric, whiteSpace);
				if (!result2) {
					this.setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
				}
			}
		}
		return (result1 && result2);
	}

	//==========================================================================================
	// Perform Defaults method
	//==========================================================================================
	protected void performDefaults() {
		super.performDefaults();
	}
	//==========================================================================================
	// Perform Ok method
	//==========================================================================================
	public boolean performOk() {
		// The element must be a PBSystem. Its Properties are passed through the creator's
		// setProperties, and the result is stored back on the system.
		PBSystem initialSelection = (PBSystem) getElement();
		Properties originalProps = initialSelection.getProperties();
		Properties newProps = setProperties(originalProps);
		initialSelection.setProperties(newProps);

		return super.performOk();
	}
	//==========================================================================================
	// Initialize values method
	//==========================================================================================
	protected void initializeValues() {
		// get the current element in case there is no previous selection
		PBSystem initialSelection = (PBSystem) getElement();
		// get the properties associated with the system
		Properties props = initialSelection.getProperties();
		// update values from properties
		updateValues(props);
		// This makes sure the fields are valid and ready to save
		validatePage();
	}
	//==========================================================================================
	// Update values method
	//==========================================================================================
	protected void updateValues(Properties props) {
		// Set values from properties
		fCOBOLTabCreator.updatePropertyPageValues(props, this);
	}

	//==========================================================================================
	// Set Properties method
	//==========================================================================================
	protected Properties setProperties(Properties props) {
		// The creator decides which keys are written and what object is returned.
		return fCOBOLTabCreator.setProperties(props);
	}

}
