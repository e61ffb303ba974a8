/*
 * Shows and edits the link-edit settings of a build system as a workbench property page.
 * createContents builds one column of widgets, applies the shading rules, and then loads values
 * from the selected PBSystem's Properties through updateValues. Every radio, checkbox and text
 * field reports to handleEvent, which re-runs shading and validation on each change. performOk
 * writes the widgets back through setProperties under the same LINK.* keys that updateValues
 * reads, so those two methods must stay in step. getPageProperties gives the same values as an
 * ordered Vector of strings.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.validation.PBTextFieldValidationUtil;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class SystemLinkPropertyPage extends PropertyPage implements Listener
{

/**
 * Rebuilt from scratch on each getPageProperties call, so it holds only the list returned last.
 */
protected Vector pageProps;
	
/**
 * Workspace used to check dataset names and to turn their nonzero return codes into error
 * messages.
 */
protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
/**
 * Checks the total length of the link options text in validateParmLengths.
 */
protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();

private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

//	Fields
private Text      PBBldLinkOptionsTextField   = null; 
/**
 * Name of the alternate linkage editor; the shading logic enables it only while the second radio
 * button is chosen.
 */
private Text      PBBldLinkOtherTextField   = null; 
private Text      PBBldLinkLoadModuleLocationTextField= null; 
private Text      PBBldLinkLinkLibrariesLocationTextField= null; 
protected Combo     PBBldLinkEntryTypeCombo;

/**
 * When cleared, the shading logic disables the multi-line instructions field, but setProperties
 * still saves that field's text.
 */
private Button PBBldLinkUseUserLinkInstructionsCheckbox;
private Text   PBBldLinkUserSpecifiedLinkInstructionsTextField = null;

boolean selectFalse = false;
boolean selectTrue = true; 

//	Radios
private Button PBBldLinkerHEWLButton    ;
private Button PBBldLinkerIEWLButton    ;



/**
 * Widgets are created in display order in a single-column grid. All of them must exist before
 * initializePage and initializeValues touch them. initializePage runs first so a default radio is
 * chosen, and stored values then replace it.
 */
protected Control createContents(Composite parent) {
	// Create the outermost composite that will be returned by this method
	Composite      mainComposite = new Composite(parent, SWT.NULL);
	GridLayout     gridLayout = new GridLayout();
	gridLayout.numColumns = 1;
	mainComposite.setLayout(gridLayout);
	GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL);
	mainComposite.setLayoutData(gd);
	
	WorkbenchHelp.setHelp(mainComposite, "com.ibm.ftt.ui.views.navigator.prwp0007"); //$NON-NLS-1$

  createLabel(mainComposite, PBPlugin.getResource("%BldLinkPreferencePage.LinkageEditor"));    //$NON-NLS-1$
  
   PBBldLinkerHEWLButton = this.createRadioButton(mainComposite, PBPlugin.getResource("%BldLinkPreferencePage.LinkerHEWL"));    //$NON-NLS-1$
   
   
   PBBldLinkerIEWLButton =      this.createRadioButton(mainComposite, PBPlugin.getResource("%BldLinkPreferencePage.LinkerOther"));    //$NON-NLS-1$
   PBBldLinkOtherTextField = this.createTextField(mainComposite);      
     
  this.createLabel(mainComposite, PBPlugin.getResource("%BldLinkPreferencePage.LinkOptions"));    //$NON-NLS-1$
  
  PBBldLinkOptionsTextField = this.createTextField(mainComposite);      
  
  this.createLabel(mainComposite, PBPlugin.getResource("%BldLinkPreferencePage.LinkLibraries"));    //$NON-NLS-1$
  
  PBBldLinkLinkLibrariesLocationTextField = this.createTextField(mainComposite);      
  
  PBBldLinkUseUserLinkInstructionsCheckbox = createCheckbox(mainComposite, PBPlugin.getResource("%BldLinkPreferencePage.UseUserLinkInstructions"));    //$NON-NLS-1$
  
  PBBldLinkUserSpecifiedLinkInstructionsTextField = this.createTextEditField(mainComposite);     

  this.createLabel(mainComposite, PBPlugin.getResource("%BldLinkPropertyPage.LoadModuleDataset"));    //$NON-NLS-1$
  PBBldLinkLoadModuleLocationTextField = this.createTextField(mainComposite);     
	

	initializePage();
	
	initializeValues();
	
	// Removes the Restore Defaults and Apply buttons, so changes are saved only through performOk.
	noDefaultAndApplyButton();
	return mainComposite;
}


/*
 * Creates a Checkbutton with the given parent and text.
 */
private Button createCheckbox(Composite parent, String text) {
	Button result = new Button(parent, SWT.CHECK );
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
 * Builds eight strings in fixed order: HEWL flag, other-linker flag, other-linker name, options,
 * libraries, user-instructions flag, instructions text and load module. Each flag is "TRUE" or
 * "FALSE". For example, with the first radio on, the checkbox cleared and options "LIST", the list
 * begins "TRUE", "FALSE", the name text, then "LIST".
 */
public Vector getPageProperties() {
 pageProps = new Vector();

  
    String  HEWL = "FALSE"; //$NON-NLS-1$
    String  IEWL = "FALSE"; //$NON-NLS-1$
    String  userSpecifiedLinkInst = "FALSE"; //$NON-NLS-1$
 
    if(PBBldLinkerHEWLButton.getSelection())
      HEWL = "TRUE"; //$NON-NLS-1$
	pageProps.addElement(HEWL);
	
	
	if(PBBldLinkerIEWLButton.getSelection())
	  IEWL = "TRUE"; //$NON-NLS-1$
	
	pageProps.addElement(IEWL);
	
	pageProps.addElement(PBBldLinkOtherTextField.getText());
	
	
	
	pageProps.addElement(PBBldLinkOptionsTextField.getText());
	
	
	pageProps.addElement(PBBldLinkLinkLibrariesLocationTextField.getText()); 
	
	
	if(PBBldLinkUseUserLinkInstructionsCheckbox.getSelection())
	  userSpecifiedLinkInst = "TRUE"; //$NON-NLS-1$
	 
	pageProps.addElement(userSpecifiedLinkInst);

	pageProps.addElement(PBBldLinkUserSpecifiedLinkInstructionsTextField.getText());

	
	pageProps.addElement(PBBldLinkLoadModuleLocationTextField.getText());

 return pageProps;
}

/**
 * Runs before any values are loaded, so it marks the first radio and greys out the dependent
 * fields.
 */
protected void initializePage() {
	doCheckboxShadingLogic();
}

/**
 * Broke the following method out as a separate method that can be called 
 * from various places in the code (like handleEvent)
 *
 */
public void doCheckboxShadingLogic(){
    
    // When the second radio is not selected, the first is forced on, so one linker radio is always
    // marked and the name field is greyed out. setSelection called from code raises no Selection
    // event, so this does not recurse into handleEvent.
    if(PBBldLinkerIEWLButton.getSelection()) {
		PBBldLinkOtherTextField.setEnabled(true);				
		}
	else{
		PBBldLinkerHEWLButton.setSelection(selectTrue);	
		PBBldLinkOtherTextField.setEnabled(false);				
		}


	// Only the enabled state follows the checkbox; the field's text is kept either way.
	if(PBBldLinkUseUserLinkInstructionsCheckbox.getSelection()) {
		PBBldLinkUserSpecifiedLinkInstructionsTextField.setEnabled(true);				
	}
	else{
		PBBldLinkUserSpecifiedLinkInstructionsTextField.setEnabled(false);				
	}

}

private Label createLabel(Composite parent, String text) {
	Label result = new Label(parent, SWT.LEFT);
	result.setText(text);
	GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
	result.setLayoutData(gd);
	return result;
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

/*
 * Creates a Text container for a text edit field
 */
private Text createTextEditField(Composite parent) {
	// Multi-line field with both scroll bars. The size hints are set after setLayoutData, but they
	// still apply because the layout keeps a reference to the same GridData object.
	Text result = new Text(parent, 
									SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
	result.addListener(SWT.Modify, this);
	GridData gd = new GridData(GridData.FILL_HORIZONTAL);
	result.setLayoutData(gd);
	gd.widthHint = 100;
	gd.heightHint = 50;
			
	return result;
}
/*
 * Creates a Text container for a text field
 */
private Text createTextField(Composite parent) {
	Text result = new Text(parent, SWT.SINGLE | SWT.BORDER);
	result.addListener(SWT.Modify, this);
	GridData gd = new GridData(GridData.FILL_HORIZONTAL);
	result.setLayoutData(gd);
	return result;
}






/**
 * Handles events for this dialog.
 */
public void handleEvent(Event event)
{    
	// Shading runs first so the enabled states match the current radio and checkbox before the
	// fields are checked. The result goes to setValid, which the property dialog uses to allow or
	// block OK.
	doCheckboxShadingLogic();
	setValid(validatePage());
}


/**
 * All four checks run without short-circuiting, so each failing check writes its own message, and
 * the last failure in order (load module last) is the one shown. The other-linker name is checked
 * only when its radio is chosen. Options are checked for length only, and libraries skip the
 * empty-field test.
 */
protected boolean validatePage(){
	
	boolean IEWLvalid=true;
	boolean optionsValid=true;
	boolean librariesValid=true;
	boolean loadModuleValid=true;
	
	// Clears any earlier message first, so a stale error disappears once every check passes.
	setErrorMessage(null);

	if (PBBldLinkerIEWLButton.getSelection())
	{
		IEWLvalid = validateTextField(PBBldLinkOtherTextField,"",true, true, false,false,false);   //$NON-NLS-1$
	}
	optionsValid = validateParmLengths(PBBldLinkOptionsTextField);
	librariesValid = validateTextFieldifSpecified(PBBldLinkLinkLibrariesLocationTextField,"",true, true, true,false,true);   //$NON-NLS-1$
	loadModuleValid = validateTextField(PBBldLinkLoadModuleLocationTextField,"",true, true, true,false,true);   //$NON-NLS-1$
	boolean isValid=(IEWLvalid&&optionsValid&&librariesValid&&loadModuleValid)?true:false;
	if (isValid)
		setErrorMessage(null);
	return isValid;

}
	/** 
	 * Validates a PDS name. 
	 */
	protected boolean validateTextField(Text textField, String valid, 
		                                boolean alpha, boolean numeric, 
		                                boolean whiteSpace, boolean mvsFileName, boolean systemWizard) {
		// Null or zero-length text fails with the empty-field message before the workspace check
		// runs. Otherwise the workspace return code decides: 0 means valid, and any other code is
		// mapped to its message.
		boolean empty     = true;
		boolean allValid1 = true;
		boolean allValid2 = true;
		boolean correctStart = true; 
		boolean allValid4 = true;
		String  curTextStr = textField.getText();
		int rc = 0;
		
		/* Check to see if the entry fields are empty */
		empty = curTextStr != null && curTextStr.length() > 0;
		if (!empty) {
	    	setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField")); //$NON-NLS-1$
		    return false;
		}
		rc = fPBWorkspace.validateEntryField(textField.getText(), systemWizard);
		if (rc != 0) {
			setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
			return false;
		}
		
		return true;
	}
	
	protected boolean validateTextFieldifSpecified(Text textField, String valid, 
            boolean alpha, boolean numeric, 
            boolean whiteSpace, boolean mvsFileName, boolean systemWizard) {
		
		boolean allValid1 = true;
		boolean allValid2 = true;
		boolean correctStart = true; 
		int rc = 0;

		// Same workspace check as validateTextField but without the empty-field test, so how empty
		// text is judged depends only on validateEntryField.
		rc = fPBWorkspace.validateEntryField(textField.getText(), systemWizard);
		if (rc != 0) {
		setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
		return false;
		}
		
		return true;
		}

	protected void performDefaults() {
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
	 * Validation here sets the error message for the loaded values, so a problem shows as soon as
	 * the page opens; its boolean result is not passed to setValid.
	 */
	protected void initializeValues() {
		PBSystem sys = (PBSystem)getElement();
		Properties props = sys.getProperties();
		updateValues(props);
		validatePage();
	}
	
	protected void updateValues(Properties props) {
   
// Each flag key must be present, because equals is called directly on getProperty's result, which
// is null for a missing key. Only the exact upper-case "TRUE" selects a control.
String HEWLValue = props.getProperty("LINK.LE.HEWL");		//$NON-NLS-1$
boolean HEWL = false;
if(HEWLValue.equals("TRUE"))		//$NON-NLS-1$
{
	HEWL = true;
}
PBBldLinkerHEWLButton.setSelection(HEWL);

String IEWLValue = props.getProperty("LINK.LE.OTHER");		//$NON-NLS-1$
boolean IEWL = false;
if(IEWLValue.equals("TRUE"))		//$NON-NLS-1$
{
	IEWL = true;
}
PBBldLinkerIEWLButton.setSelection(IEWL);

// SWT's setText rejects null, so every text key must be present as well. Each setText also raises
// Modify, which runs handleEvent again while the values load.
PBBldLinkOtherTextField.setText(props.getProperty("LINK.LE.FIELD"));
PBBldLinkOptionsTextField.setText(props.getProperty("LINK.OPTIONS"));
PBBldLinkLinkLibrariesLocationTextField.setText(props.getProperty("LINK.LIBRARIES"));

String userSpecifiedLinkInstValue = props.getProperty("LINK.USER.SPEC.LINK.INST");		//$NON-NLS-1$
boolean userSpecifiedLinkInst = false;
if(userSpecifiedLinkInstValue.equals("TRUE"))		//$NON-NLS-1$
{
	userSpecifiedLinkInst = true;
}

PBBldLinkUseUserLinkInstructionsCheckbox.setSelection(userSpecifiedLinkInst);
PBBldLinkUserSpecifiedLinkInstructionsTextField.setText(props.getProperty("LINK.INST"));
PBBldLinkLoadModuleLocationTextField.setText(props.getProperty("LINK.LOAD.MODULE"));
	
	}
	
	/**
	 * Mirrors updateValues by writing the same eight keys, with flags as "TRUE" or "FALSE" and
	 * text fields as typed, including those that are disabled. Returns the same props object it
	 * was given.
	 */
	protected Properties setProperties(Properties props) {
   
String HEWL = "FALSE";		//$NON-NLS-1$
String IEWL = "FALSE";		//$NON-NLS-1$
String userSpecifiedLinkInst = "FALSE";		//$NON-NLS-1$

if(PBBldLinkerHEWLButton.getSelection())
HEWL = "TRUE";		//$NON-NLS-1$
props.setProperty("LINK.LE.HEWL", HEWL);		//$NON-NLS-1$

if(PBBldLinkerIEWLButton.getSelection())
IEWL = "TRUE";		//$NON-NLS-1$
props.setProperty("LINK.LE.OTHER", IEWL);		//$NON-NLS-1$

props.setProperty("LINK.LE.FIELD", PBBldLinkOtherTextField.getText());
props.setProperty("LINK.OPTIONS", PBBldLinkOptionsTextField.getText());
props.setProperty("LINK.LIBRARIES", PBBldLinkLinkLibrariesLocationTextField.getText());

if(PBBldLinkUseUserLinkInstructionsCheckbox.getSelection())
userSpecifiedLinkInst = "TRUE";		//$NON-NLS-1$
props.setProperty("LINK.USER.SPEC.LINK.INST", userSpecifiedLinkInst);		//$NON-NLS-1$

props.setProperty("LINK.INST", PBBldLinkUserSpecifiedLinkInstructionsTextField.getText());
props.setProperty("LINK.LOAD.MODULE", PBBldLinkLoadModuleLocationTextField.getText());
return props;	
		
	}

	/**
	 * Hands the whole options string to countLengthOfParms; a false result sets the options-length
	 * message and fails validatePage.
	 */
	public boolean validateParmLengths(Text textField){
		boolean allValid = true;
		String parmText = textField.getText();
		allValid = validationUtil.countLengthOfParms(parmText);
		if (!allValid) {
  		  setErrorMessage(PBPlugin.getResource("%PBBaseTabPage.optionsLengthExceeded")); //$NON-NLS-1$
  	    }
		return allValid;
		}
}
