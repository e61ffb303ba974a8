/*
 * Builds and manages a small SWT page of IMS build settings for COBOL. It has a checkbox that
 * turns IMS on and a text field for the resource library, which is enabled only while the checkbox
 * is checked. getControl must run before the other methods, since they all use the two widgets it
 * creates. Settings are read from COBOL.IMS.USEIMS and COBOL.IMS.LIBRARY and written back under
 * the same keys. Each widget event reshades the field and revalidates the recorded wizard block or
 * property page.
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

public class NewSystemCOBOLIMSWorkbookPage extends NewSystemBaseWorkbookPage 
{

    private static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-B67, (C) Copyright Sample Vendor Inc. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

protected PBWorkspace fPBWorkspace;
  
  // add check box 
   private Button projBldSaveRuntimeIMSCheckbox;
   private Text pbBldRuntimeIMSRESLIBTextField;
   protected static final String RUNTIME_CHOICES_TITLE       = PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title");
   protected static final int    RUNTIME_CHOICES_LIST_MULTIPLIER = 15;
   boolean selectFalse = false;
   boolean selectTrue = true;

    public NewSystemCOBOLIMSWorkbookPage()
    {
      super();

    }

    public Control getControl(Composite parent) 
	{
	   Composite composite = new Composite(parent, SWT.NULL);
	   GridLayout layout = new GridLayout();
       layout.numColumns = 1;
       composite.setLayout(layout);
       composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

       WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009");
	   
	   // Shading runs at the end of getControl, so the library field starts disabled unless the
	   // checkbox is already checked.
	   projBldSaveRuntimeIMSCheckbox = createCheckbox(composite,PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.runtime2"));
	   createLabel(composite,PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.resourceLib"));
	   pbBldRuntimeIMSRESLIBTextField = createTextField(composite);
      
      // shading logic
	   initializePage();

	   return composite;
	}

    /**
     * Appends two entries, the "TRUE"/"FALSE" flag and then the library text, so they land at
     * positions 0 and 1 only when pageProps is empty on entry.
     */
    public Vector fillPageProperties(Vector pageProps) 
	{
            // get the check box value first
		String useIMS = "FALSE";
       
	    if(projBldSaveRuntimeIMSCheckbox.getSelection())
		{
		    useIMS = "TRUE";
		}
		pageProps.addElement(useIMS);
		pageProps.addElement(pbBldRuntimeIMSRESLIBTextField.getText());      // index 1 is IMS reslib
		
		return pageProps;
		
	}

    public void initializePage()
	{
    
  	   doCheckboxShadingLogic();
	   return;
	}
    
   /**
	* @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	*/
   public void handleEvent(Event ev) 
   {
	  doCheckboxShadingLogic();
	  // The wizard block and the property page are checked separately, so a page recorded for both
	  // would be validated twice.
	  if (mainwizardPage != null)
	  {
		mainwizardPage.setPageComplete(validatePage());
	  }
	  if (page1 != null)
	  {
		page1.setValid(isValid());
	  }
	  return;
   }


   /**
    * Perform logic related to intelligent dimming of various widgets.
    */
   public void doCheckboxShadingLogic()
   {
		if (projBldSaveRuntimeIMSCheckbox.getSelection()) 
		{
		   pbBldRuntimeIMSRESLIBTextField.setEnabled(selectTrue);
		}
	    else
		{
		  pbBldRuntimeIMSRESLIBTextField.setEnabled(selectFalse);
		}
		   
    }
   	
	/**
	 * Load the widgets from the properties and remember the wizard page.
	 * @param properties
	 * @param wizardPage
	 */
    protected void updateValues(Properties properties, NewSystemCOBOLSettingsBlock wizardPage) {
                // Both COBOL.IMS keys must be present. A missing USEIMS key yields null, and
                // equals would then throw NullPointerException. The checkbox is checked only for
                // the exact, case-sensitive string "TRUE".
                mainwizardPage = wizardPage;
        	
                String value1 = properties.getProperty("COBOL.IMS.USEIMS");
                boolean useIMS = false;
                
                if(value1.equals("TRUE")) useIMS = true;
                
                // No reshading follows this selection here, so the library field's enabled state
                // changes only at the next event or initializePage call.
                projBldSaveRuntimeIMSCheckbox.setSelection(useIMS);

                pbBldRuntimeIMSRESLIBTextField.setText(properties.getProperty("COBOL.IMS.LIBRARY"));

    }    
    
    protected Properties setProperties(Properties properties) {
    	
    	String useIMS = "FALSE";
        
        if(projBldSaveRuntimeIMSCheckbox.getSelection())
            useIMS = "TRUE";   
		properties.setProperty("COBOL.IMS.USEIMS", useIMS);

        properties.setProperty("COBOL.IMS.LIBRARY", pbBldRuntimeIMSRESLIBTextField.getText());
    	
    	return properties;
    }
    
    /**
     * Same loading as updateValues, but records the property page in page1 for later validation by
     * isValid.
     */
    protected void updatePropertyPageValues(Properties properties, SystemCOBOLSettingsPropertyPage pPage) {
        page1 = pPage;
        
    	String value1 = properties.getProperty("COBOL.IMS.USEIMS");
        boolean useIMS = false;
        
        if(value1.equals("TRUE")) useIMS = true;
        
        projBldSaveRuntimeIMSCheckbox.setSelection(useIMS);

        pbBldRuntimeIMSRESLIBTextField.setText(properties.getProperty("COBOL.IMS.LIBRARY"));
    
    }   
    
    /**
     * @see NewSystemBaseWorkbookPage#validatePage()
     */
    protected boolean validatePage() {
    	
    	// With no wizard block recorded, the page passes without checking the library field.
    	if (mainwizardPage == null) return true;

    
    	  // Set initial state.
    	  mainwizardPage.setErrorMessage(null);
    	  
    	  boolean result = true;
                   
	  result &= validateTextFieldifSpecified(pbBldRuntimeIMSRESLIBTextField, "", 
									                            true, true, true, false, true);
	  if(result) 
	    mainwizardPage.setErrorMessage(null);
	  return result;
    }

    
    /**
     * Returns true without checking when no property page is recorded. On success it also clears
     * the page's error message and marks it valid.
     */
    public boolean isValid()
    { 
    	boolean result = true;
                   
	  if (page1 != null) 
	  {
	    result &= validateTextFieldifSpecified1(pbBldRuntimeIMSRESLIBTextField, "", 
									          true, true, true, false, true);
	  }  
      if (result && (page1 != null))
	  {      
		page1.setErrorMessage(null); 
	    page1.setValid(true);   
	  }          
	  return result;
    }  
}
