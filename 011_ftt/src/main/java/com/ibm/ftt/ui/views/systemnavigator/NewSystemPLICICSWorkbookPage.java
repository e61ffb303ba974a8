/*
 * Builds an SWT panel for PL/I CICS build settings: a use-CICS checkbox, two translator choice
 * buttons, four translator text fields, and an update-region checkbox with a region ID field.
 * Settings move between these widgets and a Properties object under "PLI.CICS.*" keys:
 * updateValues or updatePropertyPageValues load them, setProperties stores them, and
 * fillPageProperties appends them to a Vector in a fixed order. getControl must run first, because
 * every other method reads or changes the widgets it creates. Which load method ran decides the
 * owner (wizard page or property page) that handleEvent revalidates through.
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

public class NewSystemPLICICSWorkbookPage extends NewSystemBaseWorkbookPage
{
	  
/** This is a Property File UI page for CICS workbook page information.
*/

    private static final String COPY_RIGHT ="  Licensed Materials - Property of Acme Software, 5724-B67, (C) Copyright Acme Software 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	protected PBWorkspace fPBWorkspace;
	/**
	 * Region ID entry; doCheckboxShadingLogic enables it only when CICS is on and the
	 * update-region checkbox is checked.
	 */
	private Text PBBldRuntimeCICSRegionIDTextField = null;		
	/**
	 * Despite the "Checkbox" names, the two pbBldRuntimeCICSTranslator buttons are built with
	 * createRadioButton. The first maps to PLI.CICS.INTTRANSLATOR and the second to
	 * PLI.CICS.SEPTRANSLATOR.
	 */
	private Button pbBldRuntimeCICSTranslatorCheckbox, pbBldRuntimeCICSTranslatorCheckbox1, ProjbldSaveRuntimeCICSCheckbox, PBBldRuntimeUpdateCICSRegionCheckbox;
	private Text PBBldRuntimeTranslatorOptionsTextField, PBBldRuntimeTranslatorSteplibTextField;
	private Text PBBldRuntimeTranslatorModuleTextField, PBBldRuntimeTranslatorSyslibTextField;
	protected static final String RUNTIME_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title");
	protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;
	/**
	 * Passed as the argument to every setEnabled call in doCheckboxShadingLogic and to one
	 * setSelection call there.
	 */
	boolean 				selectFalse = false;
	boolean 				selectTrue = true;


	/**
	* Create the CICS Support controls
	*/ 
	public Control getControl(Composite parent) {
	     Composite composite = new Composite(parent, SWT.NULL); 
	     GridLayout layout = new GridLayout(2, false); 
	     // Replaces the two columns given to the constructor, so each label, button and field
	     // stacks in a single column.
	     layout.numColumns = 1;
	     composite.setLayout(layout);
	     composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
	     WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009");  //$NON-NLS-1$
	     // create CICS checkbox here 
		 ProjbldSaveRuntimeCICSCheckbox = createCheckbox(composite,PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.runtime1")); // fill in the initial check boxes
		 pbBldRuntimeCICSTranslatorCheckbox = createRadioButton(composite, PBPlugin.getResource("%BldRuntimePreferencePage.cicsTranslator"));
		 pbBldRuntimeCICSTranslatorCheckbox1 = createRadioButton(composite, PBPlugin.getResource("%BldRuntimePreferencePage.cicsTranslator1")); 
		 // fields for the CICS translator       
	     createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName"));
	     PBBldRuntimeTranslatorModuleTextField = createTextField(composite);
	     createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib"));
	     PBBldRuntimeTranslatorSteplibTextField = createTextField(composite);
	     createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions"));
	     PBBldRuntimeTranslatorOptionsTextField = createTextField(composite);
	     createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSyslib"));
	     PBBldRuntimeTranslatorSyslibTextField = createTextField(composite); 
	     PBBldRuntimeUpdateCICSRegionCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldRuntimePreferencePage.UpdateCICSRegion"));    	
	     createLabel(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.CICSRegionID"));
	     PBBldRuntimeCICSRegionIDTextField = createTextField(composite); 
		
	     // Runs only after every widget exists, since the shading logic reads and changes all of
	     // them.
	     initializePage();     
	     return composite;
	}
	
	/**
	 * Appends nine entries in a fixed order: the use, first-translator and second-translator flags
	 * as "TRUE"/"FALSE", then the module, steplib, options and syslib text, the update-region flag
	 * and the region ID. For example, CICS on with the first translator and no region update gives
	 * "TRUE","TRUE","FALSE", four texts, "FALSE", then the ID. Callers must read by position; the
	 * same Vector is returned.
	 */
	public Vector fillPageProperties(Vector pageProps)
	{
			String useCICS = "FALSE";
			String integratedCICS = "FALSE";
			String seperateCICS = "FALSE";
			String updateCICSRegion = "FALSE";
			if (ProjbldSaveRuntimeCICSCheckbox.getSelection() == true)	
			{
				useCICS = "TRUE";
			}		
						
		    pageProps.addElement(useCICS); 
		
			if (pbBldRuntimeCICSTranslatorCheckbox.getSelection() == true)
			{
					integratedCICS = "TRUE";
			}		
		    pageProps.addElement(integratedCICS); 
			
			
			
			if (pbBldRuntimeCICSTranslatorCheckbox1.getSelection() == true)
			{
				seperateCICS = "TRUE";
			}		
		    pageProps.addElement(seperateCICS); 
		    
			
			
			
				    
			// Text is appended whether or not the field is currently enabled, so disabled fields
			// still contribute their last contents.
			pageProps.addElement(PBBldRuntimeTranslatorModuleTextField.getText());
			pageProps.addElement(PBBldRuntimeTranslatorSteplibTextField.getText());
			pageProps.addElement(PBBldRuntimeTranslatorOptionsTextField.getText());
			pageProps.addElement(PBBldRuntimeTranslatorSyslibTextField.getText());
			
			if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection() == true)	
			{
				updateCICSRegion = "TRUE";
			}	
			pageProps.addElement(updateCICSRegion);
			pageProps.addElement(PBBldRuntimeCICSRegionIDTextField.getText());
				
	return (pageProps);	
	}
	
	public void initializePage ()
	{ 
		doCheckboxShadingLogic();
	}
	 
	  
	/**
	 * Recomputes enabled states first, then pushes the validation result to whichever owner a load
	 * method recorded; if neither was recorded, only the shading changes.
	 */
	public void handleEvent(Event ev)
	{
	  doCheckboxShadingLogic();
	  // ensure page is complete
	  if (super.mainwizardPage != null)
	  {
	    super.mainwizardPage.setPageComplete(validatePage());
	  }
	  if (super.page1 != null)
	  {
		 	page1.setValid(isValid()); 			
	  }	  	  
	}  
	  
	public void doCheckboxShadingLogic()
	{
		// Forces the first translator on whenever the second is off. For example, loading both
		// translator flags as "FALSE" leaves the first selected after this runs.
		if (pbBldRuntimeCICSTranslatorCheckbox1.getSelection() == false)
		{
			pbBldRuntimeCICSTranslatorCheckbox.setSelection(selectTrue);
		}
		// With CICS on, both translator buttons and the update checkbox are enabled. The four
		// translator fields are editable only when the first translator is not selected.
		if (ProjbldSaveRuntimeCICSCheckbox.getSelection())
		{			
			PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectTrue);
		    pbBldRuntimeCICSTranslatorCheckbox.setEnabled(selectTrue);
			pbBldRuntimeCICSTranslatorCheckbox1.setEnabled(selectTrue);
			if (pbBldRuntimeCICSTranslatorCheckbox.getSelection()) 
			{
				PBBldRuntimeTranslatorModuleTextField.setEnabled(selectFalse);
				PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);
				PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);
				PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);
			} // end if
			else 
			{
				PBBldRuntimeTranslatorModuleTextField.setEnabled(selectTrue);
				PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectTrue);
				PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectTrue);
				PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectTrue);
			} // end else
			// The region ID field follows the update-region checkbox, independently of the
			// translator choice.
			if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection())
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectTrue);
			else 
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
		} // end if
		else
			{
				// With CICS off, every dependent control is disabled, but selections and text are
				// kept, so turning CICS back on restores them.
				pbBldRuntimeCICSTranslatorCheckbox.setEnabled(selectFalse);
				pbBldRuntimeCICSTranslatorCheckbox1.setEnabled(selectFalse);
				PBBldRuntimeTranslatorModuleTextField.setEnabled(selectFalse);
				PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);
				PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);
				PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);
				PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectFalse);
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
			}		
	}	
/*
 * Update the page properties from the main wizard page
 */
	protected void updateValues(Properties properties, NewSystemPLISettingsBlock mainwizardPage) 
	{
		// Records the wizard page so later handleEvent and validatePage calls use it. Each flag
		// becomes true only for the exact, case-sensitive string "TRUE"; "true" or "yes" reads as
		// false.
		super.mainwizardPage = mainwizardPage;
		String value1 = (String)properties.getProperty("PLI.CICS.USECICS");
		boolean useCICS = false;
		if (value1.equals("TRUE"))	{
			useCICS = true;
		}
		// Selections set here do not fire the shading logic; enabled states stay as they were
		// until initializePage or handleEvent runs again.
		ProjbldSaveRuntimeCICSCheckbox.setSelection(useCICS); 
		String value2 = (String)properties.getProperty("PLI.CICS.INTTRANSLATOR");
		boolean integratedCICS = false;
		if (value2.equals("TRUE"))	{
			integratedCICS = true;
		}
		pbBldRuntimeCICSTranslatorCheckbox.setSelection(integratedCICS);
		String value3 = (String)properties.getProperty("PLI.CICS.SEPTRANSLATOR");
		boolean seperateCICS = false;
		if (value3.equals("TRUE"))	{
			seperateCICS = true;
		}		
		pbBldRuntimeCICSTranslatorCheckbox1.setSelection(seperateCICS);
	
		// Text fields take the stored strings directly, with no trimming or defaulting.
		PBBldRuntimeTranslatorModuleTextField.setText((String)properties.getProperty("PLI.CICS.MAINMODULE"));
		PBBldRuntimeTranslatorSteplibTextField.setText((String)properties.getProperty("PLI.CICS.DATASETNAME"));
		PBBldRuntimeTranslatorOptionsTextField.setText((String)properties.getProperty("PLI.CICS.OPTIONS"));
		PBBldRuntimeTranslatorSyslibTextField.setText((String)properties.getProperty("PLI.CICS.SYSLIB"));
		String value4 = (String)properties.getProperty("PLI.CICS.UPDATECICS");
		boolean updateCICSRegion = false;
		if (value4.equals("TRUE"))	{
			updateCICSRegion = true;
		}	
		PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(updateCICSRegion);
		PBBldRuntimeCICSRegionIDTextField.setText((String)properties.getProperty("PLI.CICS.REGIONID"));
		
	}

	 /*
	  * Fill the contents from the property file into the page fields.	  
	  */
	  protected void updatePropertyPageValues(Properties properties, SystemPLISettingsPropertyPage page1) 
	  {
	  	// Uses the same keys and the same exact "TRUE" parsing as updateValues, but records the
	  	// property page, which sends handleEvent through isValid instead of validatePage.
	  	super.page1 = page1;
		String value1 = (String)properties.getProperty("PLI.CICS.USECICS");
		boolean useCICS = false;
		if (value1.equals("TRUE"))
		{
			useCICS = true;
		}		
		ProjbldSaveRuntimeCICSCheckbox.setSelection(useCICS); 
		String value2 = (String)properties.getProperty("PLI.CICS.INTTRANSLATOR");
		boolean integratedCICS = false;
		if (value2.equals("TRUE"))
		{
			integratedCICS = true;
		}		
		pbBldRuntimeCICSTranslatorCheckbox.setSelection(integratedCICS);
		String value3 = (String)properties.getProperty("PLI.CICS.SEPTRANSLATOR");
		boolean seperateCICS = false;
		if (value3.equals("TRUE"))
		{
			seperateCICS = true;
		}		
		pbBldRuntimeCICSTranslatorCheckbox1.setSelection(seperateCICS);
	
		PBBldRuntimeTranslatorModuleTextField.setText((String)properties.getProperty("PLI.CICS.MAINMODULE"));
		PBBldRuntimeTranslatorSteplibTextField.setText((String)properties.getProperty("PLI.CICS.DATASETNAME"));
		PBBldRuntimeTranslatorOptionsTextField.setText((String)properties.getProperty("PLI.CICS.OPTIONS"));
		PBBldRuntimeTranslatorSyslibTextField.setText((String)properties.getProperty("PLI.CICS.SYSLIB"));
		String value4 = (String)properties.getProperty("PLI.CICS.UPDATECICS");
		boolean updateCICSRegion = false;
		if (value4.equals("TRUE"))
		{
			updateCICSRegion = true;
		}		
		PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(updateCICSRegion);
		PBBldRuntimeCICSRegionIDTextField.setText((String)properties.getProperty("PLI.CICS.REGIONID"));	
			
	  }
 /*
 * Sets the CICS attributes presented on this page into the properties. 
 *  @param the collection of properties.
   @return the modified collection of properties     
 */ 
    
	protected Properties setProperties(Properties properties)
	{
			// Writes the same nine values that the load methods read, under the matching keys, so
			// storing and then loading reproduces the selections and text. The passed object is
			// changed in place and returned.
			String useCICS = "FALSE";
			String integratedCICS = "FALSE";
			String seperateCICS = "FALSE";
			String updateCICSRegion = "FALSE";
			if (ProjbldSaveRuntimeCICSCheckbox.getSelection() == true)	
			{
				useCICS = "TRUE";
			}		
						
		    properties.setProperty("PLI.CICS.USECICS", useCICS); 
		
			if (pbBldRuntimeCICSTranslatorCheckbox.getSelection() == true)
			{
					integratedCICS = "TRUE";
			}		
		    // Both translator flags are written from their own buttons, so the stored pair
		    // reflects the current selection state, including any choice forced by the shading
		    // logic.
		    properties.setProperty("PLI.CICS.INTTRANSLATOR", integratedCICS); 
			
			
			if (pbBldRuntimeCICSTranslatorCheckbox1.getSelection() == true)
			{
				seperateCICS = "TRUE";
			}		
		    properties.setProperty("PLI.CICS.SEPTRANSLATOR", seperateCICS); 
		    	    
			properties.setProperty("PLI.CICS.MAINMODULE", PBBldRuntimeTranslatorModuleTextField.getText());
			properties.setProperty("PLI.CICS.DATASETNAME", PBBldRuntimeTranslatorSteplibTextField.getText());
			properties.setProperty("PLI.CICS.OPTIONS", PBBldRuntimeTranslatorOptionsTextField.getText());
			properties.setProperty("PLI.CICS.SYSLIB", PBBldRuntimeTranslatorSyslibTextField.getText());
			
			if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection() == true)	
			{
				updateCICSRegion = "TRUE";
			}	
			properties.setProperty("PLI.CICS.UPDATECICS", updateCICSRegion);
			properties.setProperty("PLI.CICS.REGIONID", PBBldRuntimeCICSRegionIDTextField.getText());
	
		return (properties);
	} 
   
    
	protected boolean validatePage()
	{
	    boolean result = true;
	    // With no wizard page recorded, no checks run and the method returns true.
	    if (super.mainwizardPage != null)
	    {
	      // Clears any earlier message first, so a problem that has since been fixed does not
	      // leave stale text behind.
	      super.mainwizardPage.setErrorMessage(null);
	      // The non-short-circuit &= runs all four validators even after one fails, and the result
	      // is true only if every one passes.
	      result&= validateTextFields(PBBldRuntimeTranslatorModuleTextField);  
	      result&= validateParmLengths (PBBldRuntimeTranslatorOptionsTextField);
	      // Steplib and syslib are checked through the "if specified" validator, while the module
	      // field uses validateTextFields and options use validateParmLengths.
	      result&= validateTextFieldifSpecified (PBBldRuntimeTranslatorSteplibTextField  ,  "", true, true, true, false, false);
	      result&= validateTextFieldifSpecified (PBBldRuntimeTranslatorSyslibTextField    , "", true, true, true, false, false);
	      // Cleared again after a pass so the page shows no error when everything validates.
	      if (result)   super.mainwizardPage.setErrorMessage(null);
	    }
	    return result;
	}	   
	/**
	 * Property-page counterpart of validatePage using the "1" validator variants. With no property
	 * page recorded it returns true without checking anything.
	 */
	public boolean isValid() { 
		   boolean result = true; 
		   if (page1 != null) 
		   { 
		   	 	   
		   // As in validatePage, &= evaluates every validator, so each field is checked even after
		   // an earlier one fails.
		   result&= validateTextFields1(PBBldRuntimeTranslatorModuleTextField);  
	       result&= validateParmLengths1 (PBBldRuntimeTranslatorOptionsTextField);
	       result&= validateTextFieldifSpecified1 (PBBldRuntimeTranslatorSteplibTextField  ,  "", true, true, true, false, false);
	       result&= validateTextFieldifSpecified1 (PBBldRuntimeTranslatorSyslibTextField    , "", true, true, true, false, false);
		   }	   
		   // Only a full pass changes the property page here: its error message is cleared and it
		   // is marked valid; a failure leaves both to the validators.
		   if (result == true && page1 != null) {
		   	 	page1.setErrorMessage(null);
				page1.setValid(true); 
				}
		   return result; 
		  }		
   

}
