/*
 * Property page that shows and edits a system's assembler settings through a
 * PBSystemASMBlocksCreator, which builds the controls and moves values between them and a
 * Properties object. When the page is created, it loads the element's properties into the
 * controls. On OK, the creator writes the control values back into those properties, which are
 * then stored on the system. The element behind the page must be a PBSystem, since both paths cast
 * to it.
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

public class SystemASMSettingsPropertyPage extends PropertyPage {

    private final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    protected PBSystemASMBlocksCreator fASMTabCreator = new PBSystemASMBlocksCreator();
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    protected Vector pageProps;

    /**
     * Builds a one-column container with no margins and lets the creator fill it. Values are
     * loaded only after that, because the controls must exist before they can be populated. The
     * Restore Defaults and Apply buttons are turned off.
     */
    protected Control 
    createContents(Composite parent) 
    {
        Composite containerArea = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        containerArea.setLayout(layout);
        containerArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fASMTabCreator.createControl(containerArea);
		initializeValues();
        noDefaultAndApplyButton();
        return containerArea;
    }
    
    /**
     * Starts from an empty Vector, lets the creator fill it, and keeps the returned vector in
     * pageProps as well as returning it.
     */
    public Vector 
    getPageProperties()
    {
    	pageProps = new Vector();    	
		pageProps = fASMTabCreator.fillProperties(pageProps);
    	return pageProps;
    }    

    /**
     *  handleEvent
     * 
     *  @param           e                   The event that occurred.
     *  @return          No return value.
     *    
     */    
    public void handleEvent(Event e) 
    {        
        // Any event routed here just revalidates the page.
        validatePage();

    } // end handleEvent

    /**
     *  validateComboField (common for all field validations)
     * 
     *  @param           comboField          The combo field to validate.
     *  @return          Returns true when the field is OK otherwise false.
     * 
     */
    protected boolean 
    validateComboField(Combo comboField, String valid, boolean alpha, boolean numeric, boolean whiteSpace) 
    {
        // A null combo counts as valid. Empty text, for example "", sets the empty-field message
        // and returns false without the character check. Non-empty text must pass the workspace's
        // isAlphaOrNumeric test with the given extra characters and flags, or the invalid-field
        // message is set.
        boolean result1 = true;
        boolean result2 = true;
        
        if (comboField != null) {        
            String curTextStr = comboField.getText();
            result1 = ((curTextStr != null) && (curTextStr.length() > 0));                        
            if (result1 == false) {
                setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));      
            } 
            else {
                result2 = fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, alpha, numeric, whiteSpace);
            	if (result2 == false) {
	            	setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));                
				}    
			}                 
        }         
		return((result1 == true) && (result2 == true));
    
    } // end validateComboField 
    
    protected boolean
    validatePage()
    {
    	// Validation here always succeeds: the error message is cleared and true is returned, and
    	// neither field validator is called.
    	boolean result = true;
    	
    	setErrorMessage(null);
    	
   		if (result){
			setErrorMessage(null);
		}
		return result;
		
    } // validatePage

    /**
     *  validateTextField (common for all text field validations)
     * 
     *  @param           textField          The text field to validate.
     *  @return          Returns true when the field is OK otherwise false.
     * 
     */
    protected boolean 
    validateTextField(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace) 
    {
        // Same rules as validateComboField, applied to a text control.
        boolean result1 = true;
        boolean result2 = true;
        
        if (textField != null) {        
            String curTextStr = textField.getText();
            result1 = ((curTextStr != null) && (curTextStr.length() > 0));                        
            if (result1 == false) {
                setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));      
            } 
            else {
                result2 = fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, alpha, numeric, whiteSpace);
            	if (result2 == false) {
	            	setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));                
				}    
			}                 
        }         
		return((result1 == true) && (result2 == true));
    
    } // end validateTextField 
    

    /**
     *  performDefaults
     * 
     *  @return          No return value.
     *    
     */
    protected void 
    performDefaults() 
    {
    	super.performDefaults();
    } // end performDefaults
    
    public boolean 
    performOk() 
    {
	    // The current properties are passed through the creator, which copies the control values
	    // into them. The result is stored back on the system before the base class finishes.
	    PBSystem system = (PBSystem)getElement();
    	Properties properties =  system.getProperties();
    	properties = setProperties(properties);
    	system.setProperties(properties);
        return super.performOk();
    }

	protected void
	initializeValues()
	{
		PBSystem system = (PBSystem)getElement();
		Properties properties =  system.getProperties();
		updateValues(properties);
		// Validating after loading clears any error message left from earlier.
		validatePage();
	}
	
	protected void
	updateValues(Properties props)
	{
		// The page itself is passed so the creator can reach it while filling the controls.
		fASMTabCreator.updatePropertyPageValues( props, this );
	}
	
	protected Properties
	setProperties(Properties properties)
	{
		return fASMTabCreator.setProperties(properties);
	}
}
