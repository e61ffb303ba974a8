/*
 * Shows and edits which main-program languages a build system uses, with an entry point name for
 * each, as a workbench property page. createContents builds a radio button, label and text field
 * per language, picks COBOL as a starting choice, and then loads flags and names from the selected
 * PBSystem's Properties through updateValues. performOk writes them back through setProperties
 * under the same MAINPROGRAMS.* keys, so those two methods must stay in step. Widget events go to
 * handleEvent, which runs validatePage.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;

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
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class SystemMainProgramPropertyPage extends PropertyPage implements Listener
{

private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

private static final int SIZING_TEXT_FIELD_WIDTH = 25;	

boolean selectFalse = false;
boolean selectTrue = true; 

/**
 * Rebuilt on each getPageProperties call, so it holds only the list returned last.
 */
protected Vector pageProps;

/**
 * Each chosen radio is saved as the flag MAINPROGRAMS.COBOL, .PLI or .ASM.
 */
private Button cobolLangChoiceButton;
private Button pliLangChoiceButton ;
private Button asmLangChoiceButton;
private Button otherLangChoiceButton;



/**
 * Entry point names are saved under the matching .NAME keys. No code enables or disables them, so
 * they stay editable whichever radio is chosen.
 */
private Text cobolEntryTextField;
private Text pliEntryTextField;
private Text asmEntryTextField;


/**
 * Controls are added in display order to one single-column container. Each language block is a
 * radio, label and field, followed by a 500-pixel-wide separator and an empty filler label for
 * spacing; the last block has only the filler.
 */
protected Control createContents(Composite parent) {
			// Create the outermost composite that will be returned by this method
			Composite      mainComposite = new Composite(parent, SWT.NULL);
			mainComposite.setLayout(new GridLayout());
			GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL);
			mainComposite.setLayoutData(gd);
			WorkbenchHelp.setHelp(mainComposite, "com.ibm.ftt.ui.views.navigator.prwp0006"); //$NON-NLS-1$

			/* Language choice group */
			Composite containerGroup = new Composite(mainComposite, SWT.NULL);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			containerGroup.setLayout(layout);
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			containerGroup.setLayoutData(data);

			cobolLangChoiceButton = this.createRadioButton(containerGroup, PBSystemPlugin.getResource("%NewSystemMainProgramWizardPage.cobolChoice")); //$NON-NLS-1$
			this.createLabel(containerGroup, PBSystemPlugin.getResource("%NewSystemMainProgramWizardPage.entryPointLabel")); //$NON-NLS-1$
			cobolEntryTextField = this.createTextField(containerGroup);
			/*Horizontal separator*/
			Label sep_L_HoriLabel = new Label(containerGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
			GridData gd0 = new GridData();
			gd0.widthHint = 500;
			sep_L_HoriLabel.setLayoutData(gd0);  
			/*Horizontal separator*/
			this.createHorizontalFiller(containerGroup,1);
			
			
			pliLangChoiceButton = this.createRadioButton(containerGroup, PBSystemPlugin.getResource("%NewSystemMainProgramWizardPage.pliChoice")); //$NON-NLS-1$
			this.createLabel(containerGroup, PBSystemPlugin.getResource("%NewSystemMainProgramWizardPage.entryPointLabel")); //$NON-NLS-1$
			pliEntryTextField = this.createTextField(containerGroup);
			/*Horizontal separator*/
			sep_L_HoriLabel = new Label(containerGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
			gd0 = new GridData();
			gd0.widthHint = 500;
			sep_L_HoriLabel.setLayoutData(gd0);  
			/*Horizontal separator*/
			this.createHorizontalFiller(containerGroup,1);
			
			asmLangChoiceButton = this.createRadioButton(containerGroup, PBSystemPlugin.getResource("%NewSystemMainProgramWizardPage.asmChoice")); //$NON-NLS-1$
			this.createLabel(containerGroup, PBSystemPlugin.getResource("%NewSystemMainProgramWizardPage.entryPointLabel")); //$NON-NLS-1$
			asmEntryTextField = this.createTextField(containerGroup);
			this.createHorizontalFiller(containerGroup,1);		
			
			//Initialize page to initial set of values
			initializePage();
			
	initializeValues();
	
		// Removes the Restore Defaults and Apply buttons, so changes are saved only through
		// performOk.
		noDefaultAndApplyButton();
		return mainComposite;
}

protected void initializePage() {
	
    //Initialization code for main program dialog 
	cobolLangChoiceButton.setSelection(selectTrue);

}


private Text createTextField(Composite parent) {
	Text result = new Text(parent, SWT.SINGLE | SWT.BORDER);
	result.addListener(SWT.Modify, this);
	GridData gd = new GridData(GridData.FILL_HORIZONTAL);
	result.setLayoutData(gd);
	return result;
}

/**
 * An empty label used as vertical spacing; horizontalSpan lets it cover several columns, though
 * this grid has one.
 */
private Label createHorizontalFiller (Composite group, int horizontalSpan) {
	Label filler = new Label(group, SWT.LEFT);
			
	GridData gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	gd.horizontalSpan = horizontalSpan;
	filler.setLayoutData(gd);
			
	return filler;
}


private Label createLabel(Composite parent, String text) {
			// WRAP lets long label text break over lines instead of widening the page.
			Label result = new Label(parent, SWT.LEFT|SWT.WRAP);
			result.setText(text);
			GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			result.setLayoutData(gd);
			return result;
}

/**
 * Returns three flags in the order COBOL, PL/I, assembler, each "TRUE" or "FALSE"; the entry point
 * names are not included. For example, with only the PL/I radio on, the list is "FALSE", "TRUE",
 * "FALSE".
 */
public Vector getPageProperties() {


	pageProps = new Vector();


  
    String  cobol = "FALSE"; //$NON-NLS-1$
    String  pli = "FALSE"; //$NON-NLS-1$
    String  asm = "FALSE"; //$NON-NLS-1$

    if(cobolLangChoiceButton.getSelection())
      cobol = "TRUE"; //$NON-NLS-1$
	pageProps.addElement(cobol);
	
	if(pliLangChoiceButton.getSelection())
	  pli = "TRUE"; //$NON-NLS-1$
	pageProps.addElement(pli);
	
	if(asmLangChoiceButton.getSelection())
	  asm = "TRUE"; //$NON-NLS-1$
	pageProps.addElement(asm);
	
	return pageProps;
}

/*
 * Creates a Button for Radio Button alternative with the given parent and text.
 */
private Button createRadioButton(Composite parent, String text) {
	Button result = new Button(parent, SWT.RADIO );
	result.setText(text);
	/* Instead of adding this listener to each individual object, 
	* we could ask for SWT.CLOSE on the base composite */
	result.addListener(SWT.Selection, this);
	GridData gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	gd.grabExcessHorizontalSpace = true;
	result.setLayoutData(gd);
	return result;
}


/**
 * Handles events for this dialog.
 */
public void handleEvent(Event event)
{    
	// Runs on every Modify from the text fields and every Selection from the radios; the returned
	// value is not passed to setValid.
	validatePage();
}


/**
 * Clears any error message and reports the page as valid.
 */
protected boolean validatePage(){
	
	boolean allValid=true;
	
	setErrorMessage(null);
	
	if(allValid)
		setErrorMessage(null);
	
	return allValid;

}



	protected void performDefaults() {
		System.out.println(" SystemMainProgramPropertyPage :: PERFORM DEFAULTS ");

		super.performDefaults();
  
            
	}
	
	/**
	 * @see IPreferencePage#performOk
	 */		
	public boolean performOk() {
		
		// save off current dialog settings to the system
		PBSystem sys = (PBSystem)getElement();
		// The widgets' values are written into the Properties object that getProperties returned,
		// and that object is then handed back to setProperties on the system.
		Properties props = sys.getProperties();
		Properties newProps = setProperties(props);
		sys.setProperties(newProps);
		return super.performOk();
		
	}

	/**
	 * Loads the stored values into the widgets without running validation.
	 */
	protected void initializeValues() {
		PBSystem sys = (PBSystem)getElement();
		Properties props = sys.getProperties();
		updateValues(props);

	}
	
	protected void updateValues(Properties props) {
   
// Each flag key must be present, because equals is called directly on getProperty's result, which
// is null for a missing key. Only "TRUE" selects a radio. Each .NAME key must also be present,
// since SWT's setText rejects null.
String cobolValue = props.getProperty("MAINPROGRAMS.COBOL");		//$NON-NLS-1$
boolean cobol = false;
if(cobolValue.equals("TRUE"))		//$NON-NLS-1$
{
	cobol = true;
}
cobolLangChoiceButton.setSelection(cobol);
cobolEntryTextField.setText(props.getProperty("MAINPROGRAMS.COBOL.NAME"));
String pliValue = props.getProperty("MAINPROGRAMS.PLI");		//$NON-NLS-1$
boolean pli = false;
if(pliValue.equals("TRUE"))		//$NON-NLS-1$
{
	pli = true;
}
pliLangChoiceButton.setSelection(pli);
pliEntryTextField.setText(props.getProperty("MAINPROGRAMS.PLI.NAME"));

boolean asm = false;
String asmValue = props.getProperty("MAINPROGRAMS.ASM");		//$NON-NLS-1$
if(asmValue.equals("TRUE"))		//$NON-NLS-1$
{
	asm = true;
}
asmLangChoiceButton.setSelection(asm);
asmEntryTextField.setText(props.getProperty("MAINPROGRAMS.ASM.NAME"));
	
	}
	
	/**
	 * Mirrors updateValues by writing six keys, each language's flag followed by its entry point
	 * name as typed, and returns the same props object it was given.
	 */
	protected Properties setProperties(Properties props) {
   
String cobol = "FALSE";		//$NON-NLS-1$
String pli = "FALSE";		//$NON-NLS-1$
String asm = "FALSE";		//$NON-NLS-1$


if(cobolLangChoiceButton.getSelection())
cobol = "TRUE";		//$NON-NLS-1$
props.setProperty("MAINPROGRAMS.COBOL", cobol);
props.setProperty("MAINPROGRAMS.COBOL.NAME", cobolEntryTextField.getText());

if(pliLangChoiceButton.getSelection())
pli = "TRUE";		//$NON-NLS-1$
props.setProperty("MAINPROGRAMS.PLI", pli);		//$NON-NLS-1$
props.setProperty("MAINPROGRAMS.PLI.NAME", pliEntryTextField.getText());

if(asmLangChoiceButton.getSelection())
asm = "TRUE";		//$NON-NLS-1$
props.setProperty("MAINPROGRAMS.ASM", asm);		//$NON-NLS-1$
props.setProperty("MAINPROGRAMS.ASM.NAME", asmEntryTextField.getText());
return props;	
		
	}



}
