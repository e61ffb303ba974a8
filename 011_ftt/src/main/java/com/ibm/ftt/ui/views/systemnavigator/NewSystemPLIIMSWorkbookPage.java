/*
 * Builds and drives a settings page for IMS options: one checkbox that turns IMS on and one text
 * field for the resource library, enabled only while the checkbox is checked. getControl must run
 * before the other methods because it creates both widgets. updateValues or
 * updatePropertyPageValues load PLI.IMS.USEIMS and PLI.IMS.LIBRARY and record the wizard or
 * property-page host. handleEvent reapplies the enable rule and revalidates against that host, and
 * setProperties or fillPageProperties export the two values.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class NewSystemPLIIMSWorkbookPage extends NewSystemBaseWorkbookPage
{
	
	 private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-B67, (C) Copyright Acme Software 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	protected PBWorkspace fPBWorkspace;

	private Button projBldSaveRuntimeIMSCheckbox;
	private Text   pbBldRuntimeIMSRESLIBTextField;
	
	
	protected static final String RUNTIME_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title");

	protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;
	
	boolean selectFalse = false;
	boolean selectTrue = true;

	public Control getControl(Composite parent) {
		// CREATE MAIN COMPOSITE
		
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		
		composite.setLayout(layout);
		
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL
									 | GridData.VERTICAL_ALIGN_FILL);
		
		composite.setLayoutData(data);
		
		WorkbenchHelp.setHelp ( composite,"com.ibm.ftt.ui.views.navigator.prwp0009"); 
		

		// ----- IMS -----
		projBldSaveRuntimeIMSCheckbox = createCheckbox(composite,PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.runtime2")); //$NON-NLS-1$

		////----- RESLIB -----
		createLabel(composite,PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.resourceLib") );
		pbBldRuntimeIMSRESLIBTextField = createTextField(composite);


		///////
		// Update field shading logic
		///////
		
		initializePage();
		
	
		
		
		return composite;
	}
	
	/**
	 * Appends two strings after whatever pageProps already holds: the flag as TRUE or FALSE, then
	 * the library text, which is read even when the field is disabled. For example, IMS checked
	 * with library text L appends TRUE, L.
	 */
	public Vector fillPageProperties(Vector pageProps)
	{
		
	
		String useIMS = "FALSE";
		
		if (projBldSaveRuntimeIMSCheckbox.getSelection() == true)
		
			useIMS = "TRUE";
			
		pageProps.addElement(useIMS);

		
		pageProps.addElement(pbBldRuntimeIMSRESLIBTextField.getText());
		
		
		return pageProps;
	}

	
	public void initializePage() 
	{		
		// ----- Disable Buttons Based on currently selected value -----
		doCheckboxShadingLogic();
	}
	
	/**
	 * Shading runs first, then validation for whichever host a loading method has recorded; with
	 * neither host set, only the shading happens.
	 */
	public void handleEvent(Event ev) {
		// Disable Buttons Based on currently selected value
		doCheckboxShadingLogic();

		
		if ( mainwizardPage!= null)
			mainwizardPage.setPageComplete(validatePage());
		if ( page1 != null)
			page1.setValid(isValid());
		

	    
	}
	   /**
	    * Enables the library field exactly when the IMS checkbox is checked.
	    */
	   public void doCheckboxShadingLogic()
	   {
	
	    if (projBldSaveRuntimeIMSCheckbox.getSelection())
		     {
			   pbBldRuntimeIMSRESLIBTextField .setEnabled(selectTrue);
			   
          

            }
        else  
          {
		 
			 pbBldRuntimeIMSRESLIBTextField.setEnabled(selectFalse);
			
          
          }
	  	
	
	 }                            
	
	/**
	 * Loads the wizard values and records mainwizard for validatePage. Both keys must be present,
	 * because equals is called on the flag and setText rejects null; only the exact string TRUE
	 * checks the box.
	 */
	protected void updateValues(Properties properties,NewSystemPLISettingsBlock mainwizard) {
		mainwizardPage = mainwizard; 
		String value = properties.getProperty("PLI.IMS.USEIMS");
		boolean setPB = false;
		if (value.equals("TRUE"))
		{
			setPB = true;
		}
		projBldSaveRuntimeIMSCheckbox.setSelection(setPB);
		
		
		pbBldRuntimeIMSRESLIBTextField.setText(properties.getProperty("PLI.IMS.LIBRARY"));
	
	
	
	}
	
	/**
	 * Loads values the same way as updateValues, but records page as the host that isValid reports
	 * to.
	 */
	protected void updatePropertyPageValues(Properties properties, SystemPLISettingsPropertyPage page) {
		page1 = page;
		String value = properties.getProperty("PLI.IMS.USEIMS");
		boolean setPB = false;
		if (value.equals("TRUE"))
		{
			setPB = true;
		}
		projBldSaveRuntimeIMSCheckbox.setSelection(setPB);
		
		
		pbBldRuntimeIMSRESLIBTextField.setText(properties.getProperty("PLI.IMS.LIBRARY"));
	
	
	
	}



    /**
     * Writes the flag and the library text under the two keys the loading methods read, and
     * returns the Properties object it was given.
     */
    protected Properties setProperties(Properties properties) {
		
    	
	
		String useIMS= "FALSE";
		if (projBldSaveRuntimeIMSCheckbox.getSelection() == true)				
			useIMS = "TRUE";			
		properties.setProperty("PLI.IMS.USEIMS",useIMS);
		
		properties.setProperty("PLI.IMS.LIBRARY",pbBldRuntimeIMSRESLIBTextField.getText());

	
		
		return properties;
		
	}

    /**
     * With no wizard host this returns true without checking. Otherwise the single library check
     * decides the result, and a pass clears the error message.
     */
    protected boolean validatePage() 
    {
    	boolean retval = true;
    	
    	
    	if ( mainwizardPage!= null)
    	{
    		mainwizardPage.setErrorMessage(null);
    	
    		retval &=  validateTextFieldifSpecified(pbBldRuntimeIMSRESLIBTextField,"",true,true,true,false,true);
    	
 	
    		if ( retval)
    			mainwizardPage.setErrorMessage(null);
    	}
    	return retval;
    }	
	
    /**
     * Property-page version of validatePage: a pass clears page1's error message and marks it
     * valid, and with no page1 it returns true.
     */
    public boolean isValid() 
    {
    	boolean retval = true;
        
    	if ( page1 != null)
    	{
            
    		
     		retval &=  validateTextFieldifSpecified1(pbBldRuntimeIMSRESLIBTextField,"",true,true,true,false,true);

    	}
        if (retval && page1!=null) {
        	page1.setErrorMessage(null);
        	page1.setValid(true);
        } 
        return retval;
    }	

}
