/*
 * Builds and drives a settings page for DB2 options: a DB2 checkbox, two radio buttons for
 * coprocessor or precompiler, and six text fields. getControl must run first, because it creates
 * every widget the other methods use. The host then calls updateValues (wizard) or
 * updatePropertyPageValues (property page), which load the PLI.DB2 keys into the widgets and
 * record which host to validate against. On each event handleEvent reapplies the enable rules and
 * revalidates, and setProperties or fillPageProperties read the widgets back out.
 */
package com.ibm.ftt.ui.views.systemnavigator;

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

public class NewSystemPLIDB2WorkbookPage extends NewSystemBaseWorkbookPage
{
	
	 private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-B67, (C) Copyright Acme Software 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	private Button PBBldRuntimeDB2Checkbox;
	/**
	 * Created through createRadioButton; this one is stored under PLI.DB2.COPROCESSOR and the next
	 * one under PLI.DB2.PRECOMPILER.
	 */
	private Button pbBldRuntimeDB2CoprocessorCheckbox;
	private Button pbBldRuntimeDB2CoprocessorCheckbox1;


	
	private Text   PBBldRuntimeDB2DBRMTextField;
	private Text   PBBldRuntimeSYSTSINTextField;
	
	private Text   PBBldRuntimeCoProcessorOptionsTextField;
	private Text   PBBldRuntimeCoprocessorModuleTextField;
	private Text   PBBldRuntimeCoProcessorSteplibTextField;
	private Text   PBBldRuntimeCoProcessorSyslibTextField;
	
	
	
	protected static final String RUNTIME_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title");

	protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;
	
	/**
	 * Passed to every setEnabled call in the shading logic, so these two fields decide what
	 * enabled and disabled mean on this page.
	 */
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
		

		// ----- PBBldRuntimeDB2Checkbox -----
		PBBldRuntimeDB2Checkbox = createCheckbox(composite, PBPlugin.getResource("%BldRuntimePreferencePage.runtime3")); 
		
		// ----- pbBldRuntimeDB2CoprocessorCheckbox -----
		pbBldRuntimeDB2CoprocessorCheckbox = createRadioButton(composite,PBPlugin.getResource("%BldRuntimePreferencePage.db2coprocess"));
		// The coprocessor option starts selected; doCheckboxShadingLogic would force it on anyway
		// while the precompiler button is off.
		pbBldRuntimeDB2CoprocessorCheckbox.setSelection(true);
		// ----- pbBldRuntimeDB2CoprocessorCheckbox1 -----
		pbBldRuntimeDB2CoprocessorCheckbox1 = createRadioButton(composite,PBPlugin.getResource("%BldRuntimePreferencePage.db2coprocess1"));
		
		////----- PBBldRuntimeCoprocessorModuleTextField -----
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName"));
		PBBldRuntimeCoprocessorModuleTextField = createTextField(composite);
		
		////----- PBBldRuntimeCoProcessorSteplibTextField -----
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib"));
		PBBldRuntimeCoProcessorSteplibTextField = createTextField(composite);
		
		////----- PBBldRuntimeCoProcessorOptionsTextField  -----
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions"));
		PBBldRuntimeCoProcessorOptionsTextField  = createTextField(composite);
		
		////----- PBBldRuntimeCoProcessorSyslibTextField  -----
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib"));
		PBBldRuntimeCoProcessorSyslibTextField = createTextField(composite);
		


		// ----- PBBldRuntimeDB2DBRMTextField -----
		createLabel(composite,PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM") );
		PBBldRuntimeDB2DBRMTextField = createTextField(composite);

		// ----- PBBldRuntimeDB2SYSTSINTextField -----
		createLabel(composite,PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN") );
		// SYSTSIN is built with createTextEditField, while the other five fields use
		// createTextField.
		PBBldRuntimeSYSTSINTextField = createTextEditField(composite);


		///////
		// Update field shading logic
		///////
		
		initializePage();
		
		
		// initializePage has already run the shading logic, so the page first appears with enable
		// states that match the initial selections.
		return composite;
	}
	
	/**
	 * Appends nine strings to pageProps in a fixed order that readers must take by position: the
	 * USEDB2, COPROCESSOR and PRECOMPILER flags as TRUE or FALSE, then the module, steplib,
	 * options, syslib, DBRM and SYSTSIN texts. For example, DB2 checked with the coprocessor
	 * selected gives TRUE, TRUE, FALSE followed by the six texts. Values are appended, so anything
	 * already in pageProps stays in front.
	 */
	public Vector fillPageProperties(Vector pageProps)
	{
		String useDB2 = "FALSE";
		String coprocessorDB2 = "FALSE";
		String precompilerDB2 = "FALSE";
		
	
		if (PBBldRuntimeDB2Checkbox.getSelection() == true)
		
			useDB2 = "TRUE";
			
		pageProps.addElement(useDB2);

		if (pbBldRuntimeDB2CoprocessorCheckbox.getSelection() == true)
				
			coprocessorDB2 = "TRUE";
			
		pageProps.addElement(coprocessorDB2);

		if (pbBldRuntimeDB2CoprocessorCheckbox1.getSelection() == true)
				
			precompilerDB2  = "TRUE";
			
		pageProps.addElement(precompilerDB2);

		// Texts are read even from disabled fields, so all six are exported whatever the DB2 and
		// radio states are.
		pageProps.addElement(PBBldRuntimeCoprocessorModuleTextField.getText());
		
		pageProps.addElement(PBBldRuntimeCoProcessorSteplibTextField.getText());
		
		pageProps.addElement(PBBldRuntimeCoProcessorOptionsTextField.getText());
		pageProps.addElement(PBBldRuntimeCoProcessorSyslibTextField.getText());
		
		pageProps.addElement(PBBldRuntimeDB2DBRMTextField.getText());

		pageProps.addElement(PBBldRuntimeSYSTSINTextField.getText());

		return pageProps;
	}

	
	public void initializePage() 
	{		
		// ----- Disable Buttons Based on currently selected value -----
		doCheckboxShadingLogic();
	}
	
	/**
	 * Shading runs before validation, so the radio forcing is applied before the page is checked.
	 * mainwizardPage and page1 are set only by updateValues and updatePropertyPageValues; if
	 * neither has run, only the shading happens.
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
	    * Makes sure one radio is selected, forcing the coprocessor when the precompiler is off,
	    * and ties enablement to the DB2 checkbox. With DB2 off, every other control is disabled.
	    * With DB2 on, the radios, DBRM and SYSTSIN are enabled, and the module, steplib, options
	    * and syslib fields are enabled only while the coprocessor radio is not selected. For
	    * example, with DB2 checked and only the precompiler selected, all four of those fields are
	    * enabled.
	    */
	   public void doCheckboxShadingLogic()
	   {
		// Coprocessor is selected unless the precompiler is chosen
		if (     
			!pbBldRuntimeDB2CoprocessorCheckbox1.getSelection())
			pbBldRuntimeDB2CoprocessorCheckbox.setSelection(true);
		
		// The radio forcing above runs even when DB2 is off, so a selection is kept while the
		// radios are disabled.
		if (!PBBldRuntimeDB2Checkbox.getSelection())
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
		else
		{
			 pbBldRuntimeDB2CoprocessorCheckbox.setEnabled(selectTrue);
			 pbBldRuntimeDB2CoprocessorCheckbox1.setEnabled(selectTrue);
			 PBBldRuntimeDB2DBRMTextField.setEnabled(selectTrue);       
			 PBBldRuntimeSYSTSINTextField.setEnabled(selectTrue);  
			 
			  if  (pbBldRuntimeDB2CoprocessorCheckbox.getSelection())
			     {
				   PBBldRuntimeCoprocessorModuleTextField .setEnabled(selectFalse);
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
	   }        
	
	/**
	 * Loads the wizard's stored values and records mainwizard as the host that validatePage
	 * reports to. Every PLI.DB2 key read here must be present: getProperty returns null for a
	 * missing key, the flag checks call equals on the result, and SWT's Text.setText rejects null.
	 */
	protected void updateValues(Properties properties,NewSystemPLISettingsBlock mainwizard) 
	{

		mainwizardPage = mainwizard; 
		// A flag counts as set only for the exact string TRUE; any other value, including
		// lowercase true, leaves the control unselected.
		String value = properties.getProperty("PLI.DB2.USEDB2");
		boolean setPB = false;
		if (value.equals("TRUE"))
		{
			setPB = true;
		}
		PBBldRuntimeDB2Checkbox.setSelection(setPB);
		
		value = properties.getProperty("PLI.DB2.COPROCESSOR");
		setPB = false;
		if (value.equals("TRUE"))
		{
			setPB = true;
		}
		pbBldRuntimeDB2CoprocessorCheckbox.setSelection(setPB);
		
		
		value = properties.getProperty("PLI.DB2.PRECOMPILER");
		setPB = false;
		if (value.equals("TRUE"))
		{
			setPB = true;
		}
		// Both radio flags are applied as stored. Consistency between them is left to the shading
		// logic that runs right after.
		pbBldRuntimeDB2CoprocessorCheckbox1.setSelection(setPB);
		doCheckboxShadingLogic();
		
		PBBldRuntimeCoprocessorModuleTextField.setText(properties.getProperty("PLI.DB2.MAINMODULE"));
		PBBldRuntimeCoProcessorSteplibTextField.setText(properties.getProperty("PLI.DB2.DATASETNAME"));
		PBBldRuntimeCoProcessorOptionsTextField.setText(properties.getProperty("PLI.DB2.OPTIONS"));
		PBBldRuntimeCoProcessorSyslibTextField.setText(properties.getProperty("PLI.DB2.SYSLIB"));
		PBBldRuntimeDB2DBRMTextField.setText(properties.getProperty("PLI.DB2.DBRMLOCATION"));
		PBBldRuntimeSYSTSINTextField.setText(properties.getProperty("PLI.DB2.SYSTSIN"));

	}

	/**
	 * Loads values the same way as updateValues, but records page as the property-page host that
	 * isValid reports to.
	 */
	protected void updatePropertyPageValues(Properties properties, SystemPLISettingsPropertyPage page) 
	{
		
		page1 = page;
		
		String value = properties.getProperty("PLI.DB2.USEDB2");
		boolean setPB = false;
		if (value.equals("TRUE"))
		{
			setPB = true;
		}
		PBBldRuntimeDB2Checkbox.setSelection(setPB);
		
		value = properties.getProperty("PLI.DB2.COPROCESSOR");
		setPB = false;
		if (value.equals("TRUE"))
		{
			setPB = true;
		}
		pbBldRuntimeDB2CoprocessorCheckbox.setSelection(setPB);
		
		
		value = properties.getProperty("PLI.DB2.PRECOMPILER");
		setPB = false;
		if (value.equals("TRUE"))
		{
			setPB = true;
		}
		pbBldRuntimeDB2CoprocessorCheckbox1.setSelection(setPB);
		doCheckboxShadingLogic();
		
		PBBldRuntimeCoprocessorModuleTextField.setText(properties.getProperty("PLI.DB2.MAINMODULE"));
		PBBldRuntimeCoProcessorSteplibTextField.setText(properties.getProperty("PLI.DB2.DATASETNAME"));
		PBBldRuntimeCoProcessorOptionsTextField.setText(properties.getProperty("PLI.DB2.OPTIONS"));
		PBBldRuntimeCoProcessorSyslibTextField.setText(properties.getProperty("PLI.DB2.SYSLIB"));
		PBBldRuntimeDB2DBRMTextField.setText(properties.getProperty("PLI.DB2.DBRMLOCATION"));
		PBBldRuntimeSYSTSINTextField.setText(properties.getProperty("PLI.DB2.SYSTSIN"));

	
	}


    /**
     * Writes the same nine values as fillPageProperties under their PLI.DB2 keys, replacing any
     * existing entries, and returns the Properties object it was given. These are the keys the two
     * loading methods read, so a saved set loads back into the same widget states.
     */
    protected Properties setProperties(Properties properties) {
		String useDB2 = "FALSE";
		String coprocessorDB2 = "FALSE";
		String precompilerDB2 = "FALSE";
		
	
		if (PBBldRuntimeDB2Checkbox.getSelection() == true)
		
			useDB2 = "TRUE";
			
		properties.setProperty("PLI.DB2.USEDB2",useDB2);

		if (pbBldRuntimeDB2CoprocessorCheckbox.getSelection() == true)
				
			coprocessorDB2 = "TRUE";
			
		properties.setProperty("PLI.DB2.COPROCESSOR",coprocessorDB2);

		if (pbBldRuntimeDB2CoprocessorCheckbox1.getSelection() == true)
				
			precompilerDB2  = "TRUE";
			
		properties.setProperty("PLI.DB2.PRECOMPILER",precompilerDB2);

		properties.setProperty("PLI.DB2.MAINMODULE",PBBldRuntimeCoprocessorModuleTextField.getText());
		
		
		properties.setProperty("PLI.DB2.DATASETNAME",PBBldRuntimeCoProcessorSteplibTextField.getText());
		
		properties.setProperty("PLI.DB2.OPTIONS",PBBldRuntimeCoProcessorOptionsTextField.getText());
				properties.setProperty("PLI.DB2.SYSLIB",PBBldRuntimeCoProcessorSyslibTextField.getText());

		properties.setProperty("PLI.DB2.DBRMLOCATION",PBBldRuntimeDB2DBRMTextField.getText());
		properties.setProperty("PLI.DB2.SYSTSIN",PBBldRuntimeSYSTSINTextField.getText());

	
		
		return properties;
		
	}

    /**
     * With no wizard host this returns true without checking anything. Otherwise the error message
     * is cleared, and the checks are combined with &=, which evaluates every right-hand side. All
     * five validators therefore run even after one fails, and the result is true only if each one
     * passed. The message is cleared again when they all pass.
     */
    protected boolean validatePage() 
    {
    	boolean retval = true;
    	
    	
    	if ( mainwizardPage!= null)
    	{
    		mainwizardPage.setErrorMessage(null);
    	
    		retval &=  validateTextFields(PBBldRuntimeCoprocessorModuleTextField);
    		retval &=  validateParmLengths(PBBldRuntimeCoProcessorOptionsTextField);
    		// Steplib passes false as the last flag where syslib and DBRM pass true; this is the
    		// only difference among the three calls.
    		retval &=  validateTextFieldifSpecified(PBBldRuntimeCoProcessorSteplibTextField,"",true,true,true,false,false);
    		retval &=  validateTextFieldifSpecified(PBBldRuntimeCoProcessorSyslibTextField,"",true,true,true,false,true);
    		retval &=  validateTextFieldifSpecified(PBBldRuntimeDB2DBRMTextField,"",true,true,true,false,true);
    	
    		
    	
    		if ( retval)
    			mainwizardPage.setErrorMessage(null);
    	}
    	return retval;
    }	
	
    /**
     * Property-page version of validatePage, using the validators with the 1 suffix and reporting
     * to page1. When they all pass, it clears page1's error message and marks it valid. When one
     * fails, page1 keeps whatever state the validators set. With no page1 it returns true.
     */
    public boolean isValid() 
    {
    	boolean retval = true;
        
    	if ( page1 != null)
    	{
            	
    		retval &=  validateTextFields1(PBBldRuntimeCoprocessorModuleTextField);
    		retval &=  validateParmLengths1(PBBldRuntimeCoProcessorOptionsTextField);
    		retval &=  validateTextFieldifSpecified1(PBBldRuntimeCoProcessorSteplibTextField,"",true,true,true,false,false);
    		retval &=  validateTextFieldifSpecified1(PBBldRuntimeCoProcessorSyslibTextField,"",true,true,true,false,true);
    		retval &=  validateTextFieldifSpecified1(PBBldRuntimeDB2DBRMTextField,"",true,true,true,false,true);
    	
    		
    		

    	}
    	if (retval && page1 != null)
    	{
    		page1.setErrorMessage(null);    	
    		page1.setValid(true);
    	}
    	return retval;
    }	


}
