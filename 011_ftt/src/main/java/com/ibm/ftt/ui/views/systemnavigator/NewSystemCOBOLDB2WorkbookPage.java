/*
 * Builds and manages a one-column SWT page of DB2 build settings for COBOL. It has a checkbox that
 * turns DB2 on, two radio buttons that choose coprocessor or precompiler, and six text fields.
 * getControl must run first, because every other method reads or writes the widget fields it
 * creates. Values come in from a Properties object through updateValues or
 * updatePropertyPageValues. They go back out through setProperties, or as an ordered list through
 * fillPageProperties. Each widget event reshades the widgets and then revalidates whichever host
 * has been recorded, wizard block or property page.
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

public class NewSystemCOBOLDB2WorkbookPage extends NewSystemBaseWorkbookPage 
{

    private static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-B67, (C) Copyright Sample Vendor Inc. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

   protected PBWorkspace fPBWorkspace;
   /**
    * Despite the Checkbox names, this field and the next hold the two radio buttons created in
    * getControl; the second one's selection is stored as the precompiler choice.
    */
   private Button pbBldRuntimeDB2CoprocessorCheckbox;
   private Button pbBldRuntimeDB2CoprocessorCheckbox1;
   private Button PBBldRuntimeDB2Checkbox;
   private Text PBBldRuntimeDB2DBRMTextField;
   private Text PBBldRuntimeSYSTSINTextField;
   private Text PBBldRuntimeCoProcessorOptionsTextField;
   private Text PBBldRuntimeCoprocessorModuleTextField;
   private Text PBBldRuntimeCoProcessorSteplibTextField;
   private Text PBBldRuntimeCoProcessorSyslibTextField;
   protected static final String RUNTIME_CHOICES_TITLE       = PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title");
   protected static final int    RUNTIME_CHOICES_LIST_MULTIPLIER = 15;
   /**
    * Plain constants passed to setEnabled and setSelection; they are never reassigned in this
    * class.
    */
   boolean selectFalse = false;
   boolean selectTrue = true;

    public NewSystemCOBOLDB2WorkbookPage()
    {
      super();

    }

    public Control getControl(Composite parent) 
	{
	   // Widgets are added in creation order, so the single grid column stacks them top to bottom
	   // exactly as the calls below appear.
	   Composite composite = new Composite(parent, SWT.NULL);
	   GridLayout layout = new GridLayout();
       layout.numColumns = 1;
       composite.setLayout(layout);
       composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

       WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009");
	   
	   PBBldRuntimeDB2Checkbox = createCheckbox(composite,PBPlugin.getResource("%BldRuntimePreferencePage.runtime3"));
	   // Both radios share the same parent composite, so SWT treats them as one group: clicking
	   // one clears the other.
	   pbBldRuntimeDB2CoprocessorCheckbox = createRadioButton(composite,PBPlugin.getResource("%BldRuntimePreferencePage.db2coprocess"));
	   pbBldRuntimeDB2CoprocessorCheckbox1 = createRadioButton(composite,PBPlugin.getResource("%BldRuntimePreferencePage.db2coprocess1"));

	   createLabel(composite,PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName"));
       PBBldRuntimeCoprocessorModuleTextField = createTextField(composite);
	   createLabel(composite,PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib"));
       PBBldRuntimeCoProcessorSteplibTextField = createTextField(composite);
       createLabel(composite,PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions"));
       PBBldRuntimeCoProcessorOptionsTextField = createTextField(composite);
	   createLabel(composite,PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib"));
       PBBldRuntimeCoProcessorSyslibTextField = createTextField(composite);

	   createLabel(composite,PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM"));
       PBBldRuntimeDB2DBRMTextField = createTextField(composite);
	   createLabel(composite,PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN"));
       // SYSTSIN is the only field built with createTextEditField rather than createTextField.
       PBBldRuntimeSYSTSINTextField = createTextEditField(composite);

       // shading logic
	   initializePage();

	   return composite;
	}

    /**
     * Appends nine entries to the caller's vector and returns the same vector; the index notes
     * below hold only when pageProps is empty on entry, otherwise each position shifts by its
     * starting size.
     */
    public Vector fillPageProperties(Vector pageProps) 
	{
            // get the check box value first
		String useDB2 = "FALSE";
		String coprocessorDB2 = "FALSE";
		String precompilerDB2 = "FALSE";
       
	    // Booleans are written as the literal strings "TRUE" or "FALSE", matching the format
	    // setProperties and updateValues use.
	    if(PBBldRuntimeDB2Checkbox.getSelection())
		{
		    useDB2 = "TRUE";
		}
		pageProps.addElement(useDB2);				   // index of 0
	    if(pbBldRuntimeDB2CoprocessorCheckbox.getSelection())
		{
		   coprocessorDB2 = "TRUE";
		} 
		pageProps.addElement(coprocessorDB2);	// index of 1
	    if(pbBldRuntimeDB2CoprocessorCheckbox1.getSelection())
		{
		   precompilerDB2 = "TRUE";
		} 
		
		pageProps.addElement(precompilerDB2);	// index of 2
		pageProps.addElement(PBBldRuntimeCoprocessorModuleTextField.getText());      // index 3 is module name
		pageProps.addElement(PBBldRuntimeCoProcessorSteplibTextField.getText());     // index 4 is steplib
		pageProps.addElement(PBBldRuntimeCoProcessorOptionsTextField.getText());     // index 5 is options
		pageProps.addElement(PBBldRuntimeCoProcessorSyslibTextField.getText());      // index 6 is syslib
		pageProps.addElement(PBBldRuntimeDB2DBRMTextField.getText());  // index 7 is db2 dbrm lib
		pageProps.addElement(PBBldRuntimeSYSTSINTextField.getText());  // index 8 is sysin
		
		return pageProps;
		
	}

    /**
     * Called from getControl after every widget exists; calling it earlier would dereference null
     * widget fields.
     */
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
	  // Reshading runs before validation, so the validators see the enabled state the event has
	  // just produced.
	  doCheckboxShadingLogic();
	  
	  // validate fields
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
	    // Default to the coprocessor when the precompiler is not chosen
	    if (!pbBldRuntimeDB2CoprocessorCheckbox1.getSelection())
	       pbBldRuntimeDB2CoprocessorCheckbox.setSelection(selectTrue);
		
		// With DB2 off, all eight dependent widgets are disabled but keep their values, which
		// fillPageProperties and setProperties still report.
		if (PBBldRuntimeDB2Checkbox.getSelection()) 
		{
		   pbBldRuntimeDB2CoprocessorCheckbox.setEnabled(selectTrue);
		   pbBldRuntimeDB2CoprocessorCheckbox1.setEnabled(selectTrue);
		   PBBldRuntimeDB2DBRMTextField.setEnabled(selectTrue);
		   PBBldRuntimeSYSTSINTextField.setEnabled(selectTrue);
	   	   // The four coprocessor fields are editable only when the first radio is not selected.
	   	   // For example, choosing the second radio enables the module, steplib, options and
	   	   // syslib fields.
	   	   if (pbBldRuntimeDB2CoprocessorCheckbox.getSelection()) 
		   {
	         PBBldRuntimeCoprocessorModuleTextField.setEnabled(selectFalse);
		     PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
		     PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);
		     PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);
		   }  
		   else
		   {
		     PBBldRuntimeCoprocessorModuleTextField.setEnabled(selectTrue);
		     PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectTrue);
		     PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectTrue);
		     PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectTrue);
		   }
		} 
	    else
		{
		  pbBldRuntimeDB2CoprocessorCheckbox.setEnabled(selectFalse);
		  pbBldRuntimeDB2CoprocessorCheckbox1.setEnabled(selectFalse);
		  PBBldRuntimeCoprocessorModuleTextField.setEnabled(selectFalse);
		  PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
		  PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);
		  PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);
		  PBBldRuntimeDB2DBRMTextField.setEnabled(selectFalse);
          PBBldRuntimeSYSTSINTextField.setEnabled(selectFalse);
		}
	   
    }
   	
	/**
	 * Load the widgets from the properties and remember the wizard page.
	 * @param properties
	 * @param wizardPage
	 */
    protected void updateValues(Properties properties, NewSystemCOBOLSettingsBlock wizardPage) {
                // Every COBOL.DB2 key read here must be present. A missing key makes getProperty
                // return null, and the equals call below would then throw NullPointerException.
                mainwizardPage = wizardPage;
    	
        String value1 = properties.getProperty("COBOL.DB2.USEDB2");
        boolean useDB2 = false;
        
        // The match is case-sensitive, so "true" or "Yes" leaves the checkbox cleared.
        if(value1.equals("TRUE")) useDB2 = true;
        
        PBBldRuntimeDB2Checkbox.setSelection(useDB2);
        
        String value2 = properties.getProperty("COBOL.DB2.COPROCESSOR");
        boolean doCoprocessor = false;
        if(value2.equals("TRUE")) doCoprocessor = true; 
        pbBldRuntimeDB2CoprocessorCheckbox.setSelection(doCoprocessor);
        
        String value3 = properties.getProperty("COBOL.DB2.PRECOMPILER");
        boolean doPrecompile = false;
        if(value3.equals("TRUE")) doPrecompile = true; 
        pbBldRuntimeDB2CoprocessorCheckbox1.setSelection(doPrecompile);
        // Shading runs after all three selections are set, so its default can take effect: if both
        // radio values are "FALSE", the first radio ends up selected.
        doCheckboxShadingLogic();
        
        PBBldRuntimeCoprocessorModuleTextField.setText(properties.getProperty("COBOL.DB2.MAINMODULE"));
        // The steplib field is stored under the DATASETNAME key, not a key named for steplib.
        PBBldRuntimeCoProcessorSteplibTextField.setText(properties.getProperty("COBOL.DB2.DATASETNAME"));
        PBBldRuntimeCoProcessorOptionsTextField.setText(properties.getProperty("COBOL.DB2.OPTIONS"));
        PBBldRuntimeCoProcessorSyslibTextField.setText(properties.getProperty("COBOL.DB2.SYSLIB"));
        PBBldRuntimeDB2DBRMTextField.setText(properties.getProperty("COBOL.DB2.DBRMLOCATION"));
        PBBldRuntimeSYSTSINTextField.setText(properties.getProperty("COBOL.DB2.SYSTSIN"));
    
    }    
    
    /**
     * Does the same loading as updateValues, but records the property page in page1, so
     * handleEvent and isValid validate against it instead of the wizard block.
     */
    protected void updatePropertyPageValues(Properties properties, SystemCOBOLSettingsPropertyPage pPage) {
        page1 = pPage;
        
    	String value1 = properties.getProperty("COBOL.DB2.USEDB2");
        boolean useDB2 = false;
        
        if(value1.equals("TRUE")) useDB2 = true;
        
        PBBldRuntimeDB2Checkbox.setSelection(useDB2);
        
        String value2 = properties.getProperty("COBOL.DB2.COPROCESSOR");
        boolean doCoprocessor = false;
        if(value2.equals("TRUE")) doCoprocessor = true; 
        pbBldRuntimeDB2CoprocessorCheckbox.setSelection(doCoprocessor);
        
        String value3 = properties.getProperty("COBOL.DB2.PRECOMPILER");
        boolean doPrecompile = false;
        if(value3.equals("TRUE")) doPrecompile = true; 
        pbBldRuntimeDB2CoprocessorCheckbox1.setSelection(doPrecompile);
        doCheckboxShadingLogic();
        
        PBBldRuntimeCoprocessorModuleTextField.setText(properties.getProperty("COBOL.DB2.MAINMODULE"));
        PBBldRuntimeCoProcessorSteplibTextField.setText(properties.getProperty("COBOL.DB2.DATASETNAME"));
        PBBldRuntimeCoProcessorOptionsTextField.setText(properties.getProperty("COBOL.DB2.OPTIONS"));
        PBBldRuntimeCoProcessorSyslibTextField.setText(properties.getProperty("COBOL.DB2.SYSLIB"));
        PBBldRuntimeDB2DBRMTextField.setText(properties.getProperty("COBOL.DB2.DBRMLOCATION"));
        PBBldRuntimeSYSTSINTextField.setText(properties.getProperty("COBOL.DB2.SYSTSIN"));
    
    }    
    
    /**
     * Writes the same nine COBOL.DB2 keys that updateValues reads, so a save-and-load round trip
     * restores each widget. The caller's object is changed in place and then returned.
     */
    protected Properties setProperties(Properties properties) {

    	String useDB2 = "FALSE";
        String doCoprocessor = "FALSE";
        String doPrecompile = "FALSE";
        
        if(PBBldRuntimeDB2Checkbox.getSelection())
            useDB2 = "TRUE";   
       	properties.setProperty("COBOL.DB2.USEDB2", useDB2);

        if(pbBldRuntimeDB2CoprocessorCheckbox.getSelection())
         doCoprocessor = "TRUE"; 
       	properties.setProperty("COBOL.DB2.COPROCESSOR", doCoprocessor);

        if(pbBldRuntimeDB2CoprocessorCheckbox1.getSelection())
            doPrecompile = "TRUE"; 
       	properties.setProperty("COBOL.DB2.PRECOMPILER", doPrecompile);

        properties.setProperty("COBOL.DB2.MAINMODULE", PBBldRuntimeCoprocessorModuleTextField.getText());
        properties.setProperty("COBOL.DB2.DATASETNAME", PBBldRuntimeCoProcessorSteplibTextField.getText());
        properties.setProperty("COBOL.DB2.OPTIONS", PBBldRuntimeCoProcessorOptionsTextField.getText());
        properties.setProperty("COBOL.DB2.SYSLIB", PBBldRuntimeCoProcessorSyslibTextField.getText());
        properties.setProperty("COBOL.DB2.DBRMLOCATION", PBBldRuntimeDB2DBRMTextField.getText());
        properties.setProperty("COBOL.DB2.SYSTSIN", PBBldRuntimeSYSTSINTextField.getText());
    	
    	return properties;
    }
    
    /**
     * @see NewSystemBaseWorkbookPage#validatePage()
     */
    protected boolean validatePage() {
    	
    	// With no wizard block recorded, the page counts as valid without checking any field.
    	if (mainwizardPage == null) return true;

    
    	  // Set initial state.
    	  mainwizardPage.setErrorMessage(null);
    	  
    	  boolean result = true;
                   
	  // Using &= rather than && makes every validator run even after an earlier one fails.
	  result &= validateTextFields(PBBldRuntimeCoprocessorModuleTextField);
	  result &= validateParmLengths(PBBldRuntimeCoProcessorOptionsTextField);
	  // The three library checks pass identical flags except the last one, which is false for
	  // steplib and true for syslib and the DBRM library.
	  result &= validateTextFieldifSpecified(PBBldRuntimeCoProcessorSteplibTextField, "", 
	  									    true, true, true, false, false);
	  result &= validateTextFieldifSpecified(PBBldRuntimeCoProcessorSyslibTextField, "", 
									        true, true, true, false, true);
	  result &= validateTextFieldifSpecified(PBBldRuntimeDB2DBRMTextField, "", 
	      									 true, true, true, false, true);
	  if(result) {
		// Clear any previously set message.
		mainwizardPage.setErrorMessage(null);
	  }
	  return result;
    }
    
    /**
     * Runs the property-page variants of the same five checks. It returns true without checking
     * when no property page is recorded.
     */
    public boolean isValid()
    { 
    	boolean result = true;
                   
	  if (page1 != null) 
	  {
	    result &= validateTextFields1(PBBldRuntimeCoprocessorModuleTextField);
    	result &= validateParmLengths1(PBBldRuntimeCoProcessorOptionsTextField);
	    result &= validateTextFieldifSpecified1(PBBldRuntimeCoProcessorSteplibTextField, "", 
	  									      true, true, true, false, false);
	    result &= validateTextFieldifSpecified1(PBBldRuntimeCoProcessorSyslibTextField, "", 
									          true, true, true, false, true);
	    result &= validateTextFieldifSpecified1(PBBldRuntimeDB2DBRMTextField, "", 
	      									    true, true, true, false, true);
	  }  
      // Success clears the page's error message and marks it valid. A failure leaves whatever the
      // validators set.
      if (result && (page1 != null))
	  {      
		page1.setErrorMessage(null); 
	    page1.setValid(true);   
	  }  
	  return result;
    }  
}
