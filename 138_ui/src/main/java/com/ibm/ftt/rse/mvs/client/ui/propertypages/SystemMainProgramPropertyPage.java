/*
 * Lets the user choose a main-program language (COBOL, PL/I, ASM or C/C++) with a radio button,
 * each paired with an entry point text field, and keeps the choice in the MVSFileSubSystem's
 * system properties. Each language maps to a flag key MAINPROGRAMS.<LANG> holding "TRUE" or
 * "FALSE" and a name key MAINPROGRAMS.<LANG>.NAME, with LANG one of COBOL, PLI, ASM and CPP.
 * createContents builds the controls, preselects COBOL through initializePage and then overlays
 * stored values via initializeValues and updateValues. performOk writes all eight keys back
 * through setProperties, sets the Properties on the subsystem and calls storeIntoXML.
 */
package com.ibm.ftt.rse.mvs.client.ui.propertypages;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.ui.propertypages.util.PBUICreateControlUtil;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

public class SystemMainProgramPropertyPage extends PropertyPage implements Listener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, " +
	"5724-T07, Copyright Sample Vendor 2001, 2002 All rights reserved. " +
	" US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	 boolean selectFalse = false;
 	 boolean selectTrue = true;
 	 
	private static final int SIZING_TEXT_FIELD_WIDTH = 25;
	
	private Button cobolLangChoiceButton;
	private Button pliLangChoiceButton;
	private Button asmLangChoiceButton;
	private Button cppLangChoiceButton;
	
	private Text cobolEntryTextField;
	private Text pliEntryTextField;
	private Text asmEntryTextField; 
	private Text cppEntryTextField;
	
	protected Vector pageProps;

	protected PBUICreateControlUtil uiCreationUtil = new PBUICreateControlUtil();
		
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.etools.zoside.infopop.entp0001"); //$NON-NLS-1$
 	
		// The outer composite uses a default GridLayout; the controls sit in containerGroup, whose
		// single column stacks every button, label and field vertically.
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL)); 

		Composite containerGroup = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				
		// Each language block follows the same order: radio button, entry point label, text field,
		// then an optional separator and a one-column filler; all four radio buttons share
		// containerGroup as parent.
		cobolLangChoiceButton = uiCreationUtil.createRadioButton(containerGroup, MVSClientUIResources.NewSystemMainProgramWizardPage_cobolChoice);
		
		uiCreationUtil.createLabel(containerGroup, MVSClientUIResources.NewSystemMainProgramWizardPage_entryPointLabel);
		cobolEntryTextField = uiCreationUtil.createTextField(containerGroup);
		
		// Separators with a 500 pixel width hint follow only the COBOL and PL/I blocks; the ASM
		// and C/C++ blocks are followed by fillers alone.
		Label sepLabel = new Label(containerGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData sepData = new GridData();
		sepData.widthHint = 500;
		sepLabel.setLayoutData(sepData);
						
		uiCreationUtil.createHorizontalFiller(containerGroup, 1);
		
		pliLangChoiceButton = uiCreationUtil.createRadioButton(containerGroup, MVSClientUIResources.NewSystemMainProgramWizardPage_pliChoice);
		
		uiCreationUtil.createLabel(containerGroup, MVSClientUIResources.NewSystemMainProgramWizardPage_entryPointLabel);
		pliEntryTextField = uiCreationUtil.createTextField(containerGroup);
		
		sepLabel = new Label(containerGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData pliSepData = new GridData();
		pliSepData.widthHint = 500;
		sepLabel.setLayoutData(pliSepData);

		uiCreationUtil.createHorizontalFiller(containerGroup, 1);

		asmLangChoiceButton = uiCreationUtil.createRadioButton(containerGroup, MVSClientUIResources.NewSystemMainProgramWizardPage_asmChoice);
		
		uiCreationUtil.createLabel(containerGroup, MVSClientUIResources.NewSystemMainProgramWizardPage_entryPointLabel);
		asmEntryTextField = uiCreationUtil.createTextField(containerGroup);
		
		uiCreationUtil.createHorizontalFiller(containerGroup, 1);

		cppLangChoiceButton = uiCreationUtil.createRadioButton(containerGroup, MVSClientUIResources.NewSystemMainProgramWizardPage_cppChoice);
		
		uiCreationUtil.createLabel(containerGroup, MVSClientUIResources.NewSystemMainProgramWizardPage_entryPointLabel);
		cppEntryTextField = uiCreationUtil.createTextField(containerGroup);
		
		uiCreationUtil.createHorizontalFiller(containerGroup, 1);
							
			// Initialize values
		initializePage();
		initializeValues();
	
		//Remove the restore defaults button
		noDefaultAndApplyButton();
		
		return composite;
	}
	
	protected void initializePage()
	{		
	    cobolLangChoiceButton.setSelection(selectTrue);
	}

	public Vector getPageProperties()
	{
		// Builds a new four-element Vector of "TRUE"/"FALSE" strings in the fixed order COBOL,
		// PL/I, ASM, C/C++; entry point names are not included, so with only PL/I selected it
		// yields FALSE, TRUE, FALSE, FALSE.
		pageProps = new Vector();	
		
		String cobol = "FALSE"; //$NON-NLS-1$ 
		String pli = "FALSE";	//$NON-NLS-1$
		String asm = "FALSE";	//$NON-NLS-1$
		String cpp = "FALSE";	//$NON-NLS-1$
						
		//If cobol selection selected, mark it as TRUE
		if (cobolLangChoiceButton.getSelection()){	
			cobol = "TRUE";	 //$NON-NLS-1$	
		}
		pageProps.addElement(cobol); 
       	
       	//If PLI selection selected, mark it as TRUE
		if (pliLangChoiceButton.getSelection()){
			pli = "TRUE"; //$NON-NLS-1$	
		}
		pageProps.addElement(pli);
		
        //If ASM selection selected, mark it as TRUE
		if (asmLangChoiceButton.getSelection()){
			asm = "TRUE";	 //$NON-NLS-1$
		}
		pageProps.addElement(asm);
			
        //If C / C++ selection selected, mark it as TRUE
		if (cppLangChoiceButton.getSelection()){
			cpp = "TRUE";	 //$NON-NLS-1$
		}
		pageProps.addElement(cpp);

		
		return pageProps;
	}	
	
	@Override
	public void handleEvent(Event e) {
		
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



	@Override
	protected void performDefaults() {
		System.out.println(" SystemMainProgramPropertyPage :: PERFORM DEFAULTS "); //$NON-NLS-1$
		super.performDefaults();		
	}
	
	@Override
	public boolean performOk() {

		MVSFileSubSystem filesubsys = (MVSFileSubSystem) getElement();

		Properties systemProperties = filesubsys.getSystemProperties();
		// setProperties updates the same Properties object the subsystem returned, and that object
		// is set back before storeIntoXML runs.
		systemProperties = setProperties(systemProperties);
		filesubsys.setSystemProperties(systemProperties);
		filesubsys.storeIntoXML();
		
		return super.performOk();
	}
	
	protected void initializeValues()
	{
		MVSFileSubSystem filesubsys = (MVSFileSubSystem) getElement();
		Properties systemProperties = filesubsys.getSystemProperties();
		updateValues(systemProperties);
	}	

    protected void updateValues(Properties properties) {
    
      // Null properties leave the page exactly as createContents and initializePage left it.
      if (properties!=null) {
        
      	// Each flag is applied to its own button only when its key exists; a missing key keeps the
      	// current state, so without MAINPROGRAMS.COBOL the COBOL button stays selected from
      	// initializePage.
      	String cobolValue = properties.getProperty("MAINPROGRAMS.COBOL"); //$NON-NLS-1$
      	if (cobolValue != null) {
      		boolean cobol = false;
            // The comparison is case-sensitive: only the exact string "TRUE" selects the button,
            // so a stored "true" deselects it.
            if (cobolValue.equals("TRUE")){ //$NON-NLS-1$  
   	            cobol = true; 
            }
            cobolLangChoiceButton.setSelection(cobol);
   	     }

      	// A name is copied into its field only when the key exists; otherwise the field keeps its
      	// created content. The PL/I, ASM and C/C++ blocks below repeat this pattern with their own
      	// keys.
      	String cobolName = properties.getProperty("MAINPROGRAMS.COBOL.NAME"); //$NON-NLS-1$
      	if (cobolName!= null) {
   		  cobolEntryTextField.setText(cobolName);
   	     }

         String pliValue = properties.getProperty("MAINPROGRAMS.PLI"); //$NON-NLS-1$
      	 if (pliValue != null) {
      		 boolean pli = false;
             if (pliValue.equals("TRUE")){ //$NON-NLS-1$ 
    	           pli = true;
             }
             pliLangChoiceButton.setSelection(pli);
    	   }

        String pliName = properties.getProperty("MAINPROGRAMS.PLI.NAME"); //$NON-NLS-1$
      	if (pliName!= null) {
      		pliEntryTextField.setText(pliName);
    	}  
    	
       	String asmValue = properties.getProperty("MAINPROGRAMS.ASM"); //$NON-NLS-1$
          	if (asmValue != null) {
          		boolean asm = false;
                   if (asmValue.equals("TRUE")){ //$NON-NLS-1$  
         	            asm = true; 
                  }
                  asmLangChoiceButton.setSelection(asm);
     	     }
        
        String asmName = properties.getProperty("MAINPROGRAMS.ASM.NAME"); //$NON-NLS-1$
      	if (asmName!= null) {			
   		  asmEntryTextField.setText(asmName);	
   	     }		
          
        String cppValue = properties.getProperty("MAINPROGRAMS.CPP"); //$NON-NLS-1$
          	if (cppValue != null) {
          		boolean cpp = false;
                   if (cppValue.equals("TRUE")){ //$NON-NLS-1$  
         	            cpp = true;
                  }
                  cppLangChoiceButton.setSelection(cpp);
     	     }
          
        String cppName = properties.getProperty("MAINPROGRAMS.CPP.NAME"); //$NON-NLS-1$
      	if (cppName!= null) {			
   		  cppEntryTextField.setText(cppName);	
   	     }

      }
    }	
    
    protected Properties setProperties(Properties properties) {
    	
      	// Flags start as "FALSE" and become "TRUE" only for a selected button, so every flag key
      	// is overwritten on each save.
      	String cobol = "FALSE"; //$NON-NLS-1$
    	String pli = "FALSE"; //$NON-NLS-1$
    	String asm = "FALSE"; //$NON-NLS-1$
        String cpp = "FALSE"; //$NON-NLS-1$
    	
    	//If cobol selection selected, use the entry field values to generate properties
		if (cobolLangChoiceButton.getSelection()){
			cobol = "TRUE"; //$NON-NLS-1$
		}
		properties.setProperty("MAINPROGRAMS.COBOL", cobol); //$NON-NLS-1$
		// The entry point name is stored whatever the selection: with PL/I selected and text left
		// in the COBOL field, MAINPROGRAMS.COBOL becomes FALSE while MAINPROGRAMS.COBOL.NAME still
		// keeps that text.
		properties.setProperty("MAINPROGRAMS.COBOL.NAME", cobolEntryTextField.getText()); //$NON-NLS-1$
      
		//If PLI selection selected, use the entry field values to generate properties
		if (pliLangChoiceButton.getSelection()){
			pli = "TRUE"; //$NON-NLS-1$
		}
		properties.setProperty("MAINPROGRAMS.PLI", pli); //$NON-NLS-1$
		properties.setProperty("MAINPROGRAMS.PLI.NAME", pliEntryTextField.getText()); //$NON-NLS-1$

		//If ASM selection selected, use the entry field values to generate properties
		if (asmLangChoiceButton.getSelection()){
			asm = "TRUE"; //$NON-NLS-1$
		}
		properties.setProperty("MAINPROGRAMS.ASM", asm); //$NON-NLS-1$
		properties.setProperty("MAINPROGRAMS.ASM.NAME", asmEntryTextField.getText()); //$NON-NLS-1$
		
		//If C / C++ selection selected, use the entry field values to generate properties
		if (cppLangChoiceButton.getSelection()){
			cpp = "TRUE"; //$NON-NLS-1$
		}
		properties.setProperty("MAINPROGRAMS.CPP", cpp); //$NON-NLS-1$
		properties.setProperty("MAINPROGRAMS.CPP.NAME", cppEntryTextField.getText()); //$NON-NLS-1$
  	  
    	// Returns the same Properties object it was given, now holding all eight keys.
    	return properties;
    }
}
