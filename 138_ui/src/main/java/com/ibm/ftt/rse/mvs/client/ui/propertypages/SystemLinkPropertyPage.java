/*
 * Edits link settings of an MVSFileSubSystem by delegating both the controls and the property
 * mapping to a PBLinkTabCreator. createContents lets the creator build the control, then
 * initializeValues reads the subsystem's system properties and, through updateValues, hands this
 * page and the properties to the creator. performOk asks the creator to write its values into
 * those Properties, sets them back on the subsystem and calls storeIntoXML. The validate helpers
 * check text fields with a PBTextFieldValidationUtil and report problems through setErrorMessage.
 */
package com.ibm.ftt.rse.mvs.client.ui.propertypages;

import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.link.PBLinkTabCreator;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

public class SystemLinkPropertyPage extends PropertyPage implements Listener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, " +
	"5724-T07, Copyright Sample Vendor 2001, 2005 All rights reserved. " +
	" US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
    
	protected Vector pageProps;
	
	//Validation util
    protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();
  	
    /**
     * Created once per page with the argument true; every UI and property operation below goes
     * through this one instance.
     */
    protected PBLinkTabCreator fLinkTabCreator = new PBLinkTabCreator(true);
					    
    protected Control createContents(Composite parent) {
    	Control linkTab = null;
      
    	linkTab = fLinkTabCreator.createControl(parent);
		
 		initializeValues();
    	//Remove the restore defaults button
		noDefaultAndApplyButton();
    	
    	return linkTab;
    	
    }
  
    public Vector getPageProperties()
    {
        pageProps = new Vector();
        // fillProperties receives the fresh Vector and its return value becomes pageProps, so the
        // creator decides the elements and their order.
        pageProps = fLinkTabCreator.fillProperties(pageProps);
        return pageProps;
    }
  
    @Override
    public void handleEvent(Event e) {
    	// Delegates to validatePage, which clears any error message and returns true in every
    	// case.
    	validatePage();
    }
    
    protected boolean validatePage()
    {
      boolean result = true;
      setErrorMessage(null);
      if (result == true)
        setErrorMessage(null);
      return result;
    }

    /*
     * Verifies the contents of a text field are not null and contain valid characters given PDS rules
     * on valid characters.
     */
    protected boolean validateTextField(Text textField)
    {
      boolean hasText = true;
    	String  curTextStr = textField.getText();
    	
    	// Null or empty text fails at once without setting an error message; only non-empty text
    	// reaches the validator.
    	hasText = (curTextStr != null && curTextStr.length()>0);

      if (!hasText) {
    		return false;
        } else {
   	  	//Validate contents.
	  		int rc = validationUtil.validateEntryField(textField.getText());
	    	// A non-zero return code from validateEntryField means invalid; the same code selects
	    	// the message shown on the page.
	    	if (rc != 0 ) {
	    	   setErrorMessage(validationUtil.getPdsValidationErrorMessage(rc));
	    	   return false;
	    	 } else {
	    		return true;
	    	}
	    }	 
    } 	

    /*
     * Verifies the contents of a text field contain valid characters given PDS rules
     * on valid characters, if it is specified.
     */
    protected boolean validateTextFieldifSpecified(Text textField)
    {
    		// Unlike validateTextField there is no empty check here: the text goes straight to
    		// validateEntryField, and its return code alone decides the result.
    		int rc = validationUtil.validateEntryField(textField.getText());
	    	if (rc != 0 ) {
	    		 setErrorMessage(validationUtil.getPdsValidationErrorMessage(rc));
	    		 return false;
	    	 } else {
	    		 return true;
	    	 }
    } 	
    
    @Override
    protected void performDefaults() {
    	super.performDefaults();
    }
    
    @Override
    public boolean performOk() {

    	MVSFileSubSystem filesubsys = (MVSFileSubSystem) getElement();
    	Properties systemProperties = filesubsys.getSystemProperties();
    	systemProperties = fLinkTabCreator.setSystemProperties(systemProperties);
    	
    	filesubsys.setSystemProperties(systemProperties);		
		filesubsys.storeIntoXML();
    	
    	return super.performOk();
    }
  	
    protected void initializeValues()
    {
		MVSFileSubSystem filesubsys = (MVSFileSubSystem) getElement();
		Properties systemProperties = filesubsys.getSystemProperties();
		updateValues(systemProperties);
		
		isValid();
    }	

    protected void updateValues(Properties props) {
    
    	if (props!=null) {	
 			// The page itself is passed to the creator before the values are loaded; with null
 			// properties neither call is made and the creator's control keeps its initial state.
 			fLinkTabCreator.setUpSystemPropPageValidation(this);
			fLinkTabCreator.initializeSystemPropertyPage(props);
        }
    }
      
    protected Properties setProperties(Properties properties) {
    	
    	properties = fLinkTabCreator.setSystemProperties(properties);
    	return properties;
    }
	
    protected boolean validateParmLengths(Text textField)
    {
      boolean result = true;
      String parmText = textField.getText();
      // The result is whatever countLengthOfParms returns for the field text.
      result = validationUtil.countLengthOfParms(parmText);
      return result;
    }	

}
