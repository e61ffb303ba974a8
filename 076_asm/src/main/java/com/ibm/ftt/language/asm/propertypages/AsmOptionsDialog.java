/*
 * Shows and edits the assembler build settings of one host element in a resizable dialog. Values
 * are read from, and written back to, either the caller's Properties under ASM.* keys or, when a
 * category instance is given, that instance under its own key names. Typed text is upper-cased as
 * it is entered, and each key release re-validates through PBBaseTab, updating the shared status,
 * the single message label and the button state. createDialogArea builds the widgets and then
 * fills them through initializeValues. okPressed renames the procedure and step in the
 * JCLProcedure before saving the values.
 */
package com.ibm.ftt.language.asm.propertypages;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.GenericPropertiesDialog;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.PBStatusInfo;

import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * This dialog is used to update the assemble properties
 * 
 *
 */

public class AsmOptionsDialog extends GenericPropertiesDialog {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	// Dialog Members
	private JCLProcedure fProc = null;
	/**
	 * Set only when the instance's job-step list holds several colon-separated entries and one has
	 * type 20. In every other case it stays null, so okPressed counts any step text as a change.
	 */
	private String fOriginalStepName = null;
	/**
	 * Raw instance value of the job-step list, kept so buildJobSteps can rebuild it on OK. It
	 * stays null in the Properties branch.
	 */
	private String fOriginalJobSteps = null;

	// Components for the ASM option fields
	public Text asmProcnameTextField = null;
	public Text asmStepnameTextField = null;
	public Text asmOptionsTextField = null;
	public Text asmAdditionalJCLTextField = null;
	public Text asmListingOutputTextField = null;
	public Text asmObjectDeckTextField = null;
	public Text asmMacLibrariesTextField = null;
	protected Button        pbSupportErrorFeedback;
	public Text asmErrorXMLLocationTextField = null;
	/**
	 * One message line shared by every validator. It is created last in createDialogArea, but
	 * listeners only read it when an event fires, so they can refer to it before it exists.
	 */
	public Label messageLabel = null;

	protected Color errorColor = new Color(null, new RGB(255, 0, 0));
	/**
	 * Only its validation methods are called; the tab itself is never shown.
	 */
	private PBBaseTab baseTab = new PBBaseTab();	// reuse validation code from PBBaseTab
	/**
	 * Shared status for all fields: each key-up handler first resets it to OK, then sets an error
	 * if a check fails, and passes it to updateButtonsEnableState.
	 */
	protected PBStatusInfo status = new PBStatusInfo();
	/**
	 * Written by checkForAnyErrors and the error-XML handler; the listing, object and macro
	 * handlers declare a local of the same name instead.
	 */
	private String messageText = "";
	/**
	 * Caller's Properties object. In the no-instance case it is read by initializeValues and
	 * changed in place by okPressed.
	 */
	private Properties _fProps = null;
	/**
	 * Holds _fProps once OK or close has run; null before that.
	 */
	private Properties _changedProps = null;
	private IPhysicalResource _fPhysicalResource;
	private ILogicalResource _fLogicalResource;
	/**
	 * When non-null, all values come from and go to this instance rather than _fProps.
	 */
	private ICategoryInstance instance;
	/**
	 * Optional; when present, most fields are registered with it under their instance key names.
	 */
	private PropertyPageHelper helper;

	
	/**
	 * This is the constructor to the ASM property dialog.  It takes:
	 * @param parentShell  Currently active Shell
	 * @param proc  Procedure that this job belongs to
	 * @param dirName  Directory name (not used by this dialog)
	 * @param properties  Properties of this host element
	 * @param defaultButtons  Button option passed to the base dialog
	 * @param pResource  Host element for this file
	 * @param lResource  lResource of this file 
	 */
	public AsmOptionsDialog(Shell parentShell, JCLProcedure proc, String dirName, Properties properties,
			boolean defaultButtons, IPhysicalResource pResource, ILogicalResource lResource, ICategoryInstance instance, PropertyPageHelper helper) {
		// Only stores references. The widgets do not exist until createDialogArea runs.
		super(parentShell, defaultButtons);
		fProc = proc;
		_fProps = properties;
		_fPhysicalResource = pResource;
		_fLogicalResource = lResource;
		this.instance = instance;
		this.helper = helper;
		setTitle(PropertyPagesResources.AsmOptionsDialog_title);

	}

	/**
	 * Allows for resizing of the properties dialog
	 */
	protected int getShellStyle() {
		// Adds the resize bit to whatever style bits the base dialog uses.
		return SWT.RESIZE | super.getShellStyle();
	}
	
	protected Control createDialogArea(Composite root) {

		// Builds an inner one-column composite, so each label sits above its field, in a fixed
		// order ending with the message label.
		Composite parent = new Composite(root,SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		// Preferred width of 450 pixels; the composite still fills horizontally when the shell is
		// resized.
		gd.widthHint = 450;		
		parent.setLayoutData(gd);
		
		//create the help context id for the dialog area
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,"com.ibm.etools.zoside.infopop.asmp0001");
		
		// Add in all the fields for the dialog
		// ------------------------------------------------------------------------------------------------------------------
		createLabel(parent, PropertyPagesResources.BldASMCompPreferencePage_CompilerModule);
		asmProcnameTextField = createTextField(parent);
		if (this.helper != null) {
			this.helper.register(asmProcnameTextField, "ASSEMBLER_JCL_PROCEDURE_NAME");
		}

		// Verify listeners see each inserted chunk (a keystroke or a paste) before it reaches the
		// field. The same pattern is used on every single-line field below.
		asmProcnameTextField.addVerifyListener(
			new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					String textToCheck = e.text.trim();
					String upperCaseText = textToCheck.toUpperCase();
					// Replacement happens only when case differs, so trimming applies only then:
					// pasting " abc " inserts "ABC", but pasting " ABC " keeps its spaces.
					if (!upperCaseText.equals(textToCheck)) {
						e.text = upperCaseText;
					}
				}
			}
		);

		// On each key release: clear the message, reset to OK, then show the first error found. A
		// field-specific check runs first, then checkForAnyErrors re-checks the other fields.
		asmProcnameTextField.addListener(
			SWT.KeyUp,
			new Listener() {
				public void handleEvent(Event e) {
					messageLabel.setText("");
					status.setOK();
					updateButtonsEnableState(status);

					// A blank procedure name is an error with no message text, so the message
					// label stays empty.
					if ((asmProcnameTextField.getText() != null)
						&& (!asmProcnameTextField.getText().trim().equals(""))) {
						if (!baseTab.validateTextFields1(asmProcnameTextField)) {

							messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
							messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
							status.setError("");
							updateButtonsEnableState(status);
						} else if (checkForAnyErrors()) {
							updateButtonsEnableState(status);
						}
					} else {
						status.setError("");
						updateButtonsEnableState(status);
					}
				}
			}
		);

		createLabel(parent, PropertyPagesResources.BldASMCompPreferencePage_CompileSteplib);
		// The step name field is not registered with the helper, unlike the other fields.
		asmStepnameTextField = createTextField(parent);
		asmStepnameTextField.addVerifyListener(
				new VerifyListener() {
					public void verifyText(VerifyEvent e) {
						String textToCheck = e.text.trim();
						String upperCaseText = textToCheck.toUpperCase();
						if (!upperCaseText.equals(textToCheck)) {
							e.text = upperCaseText;
						}
					}
				}
			);

		// Same flow as the procedure field: a blank step name also sets an error with no visible
		// message.
		asmStepnameTextField.addListener(
			SWT.KeyUp,
			new Listener() {
				public void handleEvent(Event e) {
					messageLabel.setText("");
					status.setOK();
					updateButtonsEnableState(status);

					if (
						(asmStepnameTextField.getText() != null)
							&& (!asmStepnameTextField.getText().trim().equals(""))) {
						if (!baseTab.validateTextFields1(asmStepnameTextField)) {

							messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
							messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
							status.setError("");
							updateButtonsEnableState(status);
						} else if (checkForAnyErrors()) {
							updateButtonsEnableState(status);
						}
					} else {
						status.setError("");
						updateButtonsEnableState(status);
					}
				}
			}
		);

		createLabel(parent, PropertyPagesResources.BldASMCompPreferencePage_CompileOptions);
		asmOptionsTextField = createTextField(parent);
		if (this.helper != null) {
			this.helper.register(asmOptionsTextField, "HOST_ASSEMBLER_OPTIONS");
		}
		
		asmOptionsTextField.addVerifyListener(
			new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					String textToCheck = e.text.trim();
					String upperCaseText = textToCheck.toUpperCase();
					if (!upperCaseText.equals(textToCheck)) {
						e.text = upperCaseText;
					}
				}
			});

		// The options field has no blank check; only its length is validated.
		asmOptionsTextField.addListener(
			SWT.KeyUp,
			new Listener() {
				public void handleEvent(Event e) {
					messageLabel.setText("");
					status.setOK();
					updateButtonsEnableState(status);

					if ((!baseTab.validateParmLengths1(asmOptionsTextField))) {
						messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
						messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
						status.setError("");
						updateButtonsEnableState(status);
					} else if (checkForAnyErrors()) {
						updateButtonsEnableState(status);
					}
				}
			});

		createLabel(parent, PropertyPagesResources.BldCBLCompPreferencePage_ListingOutputDataset);
		asmListingOutputTextField = createTextField(parent);
		if (this.helper != null) {
			this.helper.register(asmListingOutputTextField, "LISTING_DATASET");
		}

		asmListingOutputTextField.addVerifyListener(
				new VerifyListener() {
					public void verifyText(VerifyEvent e) {
						String textToCheck = e.text.trim();
						String upperCaseText = textToCheck.toUpperCase();
						if (!upperCaseText.equals(textToCheck)) {
							e.text = upperCaseText;
						}
					}
				});
			
		// validateTextFieldifSpecified2 returns a message string; an empty string means the field
		// passed.
		asmListingOutputTextField.addListener(
			SWT.KeyUp,
			new Listener() {
				public void handleEvent(Event e) {
					// This local hides the messageText field, so this handler leaves the field
					// untouched.
					String messageText = "";
					messageLabel.setText("");
					status.setOK();
					updateButtonsEnableState(status);

					// Validate the listing data set field if something was specified
					messageText = baseTab.validateTextFieldifSpecified2(asmListingOutputTextField);
					if (!messageText.equals("")) {
						messageLabel.setText(messageText);
						messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
						status.setError("");
						updateButtonsEnableState(status);
					} else if (checkForAnyErrors()) {
						updateButtonsEnableState(status);
					}
				}
			});

		createLabel(parent, PropertyPagesResources.BldCBLCompPreferencePage_ObjectDeckDataset);
		asmObjectDeckTextField = createTextField(parent);
		if (this.helper != null) {
			this.helper.register(asmObjectDeckTextField, "OBJECT_DATASET");
		}

		asmObjectDeckTextField.addVerifyListener(
				new VerifyListener() {
					public void verifyText(VerifyEvent e) {
						String textToCheck = e.text.trim();
						String upperCaseText = textToCheck.toUpperCase();
						if (!upperCaseText.equals(textToCheck)) {
							e.text = upperCaseText;
						}
					}
				});
				
		asmObjectDeckTextField.addListener(
			SWT.KeyUp,
			new Listener() {
				public void handleEvent(Event e) {
					String messageText = "";
					messageLabel.setText("");
					status.setOK();
					updateButtonsEnableState(status);

					// Validate the object data set field if something was specified
					messageText = baseTab.validateTextFieldifSpecified2(asmObjectDeckTextField);
					if (!messageText.equals("")) {
						messageLabel.setText(messageText);
						messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
						status.setError("");
						updateButtonsEnableState(status);
					} else if (checkForAnyErrors()) {
						updateButtonsEnableState(status);
					}
				}
			});

		createLabel(parent, PropertyPagesResources.BldASMCompPreferencePage_MacroLibraries);
		asmMacLibrariesTextField = createTextField(parent);
		if (this.helper != null) {
			this.helper.register(asmMacLibrariesTextField, "ASSEMBLER_MACRO_LIBRARIES");
		}

		asmMacLibrariesTextField.addVerifyListener(
				new VerifyListener() {
					public void verifyText(VerifyEvent e) {
						String textToCheck = e.text.trim();
						String upperCaseText = textToCheck.toUpperCase();
						if (!upperCaseText.equals(textToCheck)) {
							e.text = upperCaseText;
						}
					}
				});
				
		asmMacLibrariesTextField.addListener(
			SWT.KeyUp,
			new Listener() {
				public void handleEvent(Event e) {
					String messageText = "";
					messageLabel.setText("");
					status.setOK();
					updateButtonsEnableState(status);

					// Validate the macro libraries field if something was specified
					messageText = baseTab.validateTextFieldifSpecified2(asmMacLibrariesTextField);
					if (!messageText.equals("")) {
						messageLabel.setText(messageText);
						messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
						status.setError("");
						updateButtonsEnableState(status);
					} else if (checkForAnyErrors()) {
						updateButtonsEnableState(status);
					}
				}
			});

		// Start error feedback facilities
        pbSupportErrorFeedback = createCheckbox(parent,PropertyPagesResources.supportErrorFeedback_label);
        
        // Checking or unchecking the box enables or disables the error XML location field.
        pbSupportErrorFeedback.addListener(SWT.Selection, 
    			new Listener() {
    				public void handleEvent(Event e) {    					
    					doCheckboxShadingLogic();       				
    				}
    			});

		createLabel(parent, PropertyPagesResources.PBGenericCompilePreferencePage_XMLLocation);
		asmErrorXMLLocationTextField = createTextField(parent);
		if (this.helper != null) {
			this.helper.register(asmErrorXMLLocationTextField, "ERROR_FEEDBACK_FILE_PREFIX");
		}
		
		asmErrorXMLLocationTextField.addVerifyListener(
				new VerifyListener() {
					public void verifyText(VerifyEvent e) {
						String textToCheck = e.text.trim();
						String upperCaseText = textToCheck.toUpperCase();
						if (!upperCaseText.equals(textToCheck)) {
							e.text = upperCaseText;
						}
					}
				});
				
		asmErrorXMLLocationTextField.addListener(
			SWT.KeyUp,
			new Listener() {
				public void handleEvent(Event e) {
					// Assigns the messageText field rather than a local, unlike the listing,
					// object and macro handlers.
					messageText = "";
					messageLabel.setText("");
					status.setOK();
					updateButtonsEnableState(status);

					// A non-empty result from checkForEmptyField is shown as the error.
					// checkForAnyErrors does not check this field.
					messageText = baseTab.checkForEmptyField(asmErrorXMLLocationTextField);
					if (!messageText.equals("")) {
						messageLabel.setText(messageText);
						messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
						status.setError("");
						updateButtonsEnableState(status);
					} else if (checkForAnyErrors()) {
						updateButtonsEnableState(status);
					}
				}
			});
		// End error feedback facilities

		createLabel(parent, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL);
		// A multi-line edit field with no verify or key listeners, so its text is neither
		// upper-cased nor validated.
		asmAdditionalJCLTextField = createTextEditField(parent);
		if (this.helper != null) {
			this.helper.register(asmAdditionalJCLTextField, "COMPILE_ADDITIONAL_JCL");
		}
		
		createLabel(parent, ""); // blank one for spacing

		// Created after every listener above; any event that fires before this line would find
		// messageLabel null.
		messageLabel = createLabel(parent, "");
		// ------------------------------------------------------------------------------------------------------------------

		// Set the text field values with the existing properties
		initializeValues();

		// Returns the inner composite, not the root passed in.
		return parent;
	}

	/**
	 * 
	 * This is helper method for the error handling facilities
	 *
	 */
	
    	private void doCheckboxShadingLogic() {    	
    		// Only called on selection events. At startup, initializeValues sets the enabled state
    		// itself, but only when an XML location value exists.
    		if (pbSupportErrorFeedback.getSelection()) {
    			asmErrorXMLLocationTextField.setEnabled(true);
    		} else {
    			asmErrorXMLLocationTextField.setEnabled(false);
    		}
    	}
	
	/**
	 * This is a helper method for ensuring that all of the components are valid for the dialog
	 *
	 */
	private boolean checkForAnyErrors() {

		// The Procedure component module field should be valid
		if (!baseTab.validateTextFields1(asmProcnameTextField)) {
			// Checks run in a fixed order and stop at the first failure, so only one message is
			// shown. A true result means the message, colour and error status are already set;
			// false leaves them untouched.
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");
			return true;
		}

		// The step name field should be valid
		if (!baseTab.validateTextFields1(asmStepnameTextField)) {
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");
			return true;
		}

		// The parameter length must not exceed the allowed limit
		if ((!baseTab.validateParmLengths1(asmOptionsTextField))) {
			// The length limit is whatever validateParmLengths1 enforces for the options field.
			messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");
			return true;
		}

		// Validate the listing data set field if something was specified
		messageText = baseTab.validateTextFieldifSpecified2(asmListingOutputTextField);
		// Stores into the shared messageText field, not a local.
		if (!messageText.equals("")) {
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");
			return true;
		}

		// Validate the object data set field if something was specified
		messageText = baseTab.validateTextFieldifSpecified2(asmObjectDeckTextField);
		if (!messageText.equals("")) {
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");
			return true;
		}
		
		// Validate the macro libraries field 
		messageText = baseTab.validateTextFieldifSpecified2(asmMacLibrariesTextField);
		if (!messageText.equals("")) {
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");
			return true;
		}

		// The error XML location and additional JCL fields are not checked here.
		return false;
	}

	/**
	 * Helper method for filling in all the initial and default values for the properties
	 *
	 */
	private void initializeValues() {

		//
		// Assemble options initialization
		//
		
		Properties props = _fProps;
		// Each block below reads from the Properties key when there is no instance, else from
		// getValue with the instance key. A null value leaves the field blank and sets no tooltip.
		String value;

		
		if (instance==null){
			value = props.getProperty("ASM.ASSEMBLE.MAINMODULE");
		}else{
			value = (getValue(instance, "ASSEMBLER_JCL_PROCEDURE_NAME"));
		}
		
		if (value != null) {
			// The tooltip is keyed by the Properties-style name even when the value came from the
			// instance.
			setToolTipText(_fPhysicalResource, _fLogicalResource, "ASM.ASSEMBLE.MAINMODULE", asmProcnameTextField);
			asmProcnameTextField.setText(value);
		}

		
		// Parse out the step name of the entry with type 20
		if (instance==null){
			value = props.getProperty("ASM.ASSEMBLE.DATASETNAME");
		}else{
			value = (getValue(instance, "ASSEMBLER_JOB_STEPS"));
			// Kept before parsing, so buildJobSteps can later rebuild the full list.
			fOriginalJobSteps = value;
		}
		
		if (value != null) {
		
			// Value is a colon-separated list of "name,type" entries. For "COMP,10:ASM,20:LINK,30"
			// the tokens are checked in order; "ASM,20" matches, so the field shows "ASM" and
			// fOriginalStepName becomes "ASM". With no type 20 entry, the whole string including
			// colons is shown.
			int index = value.indexOf(":");
			if (index > -1){
				StringTokenizer st = new StringTokenizer(value, ":");
				
				int typeIndex;
				int realType;
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					if ((typeIndex = token.indexOf(',')) != -1) {
						// Integer.decode also accepts hex and octal forms, so "0x14" counts as 20.
						// A type that is not a number throws NumberFormatException, which nothing
						// here catches.
						realType = Integer.decode(token.substring(typeIndex+1)).intValue();
						if(realType == 20){
							value = token.substring(0, typeIndex);
							fOriginalStepName = value;
							break;
						}
					}
				}
			}else{
				// A single entry: "ASM,20" shows as "ASM", "ASM,10" is shown unchanged, and a
				// value without a comma is shown as is. fOriginalStepName is not set in this
				// branch.
				int typeIndex;
				int realType;
				if ((typeIndex = value.indexOf(',')) != -1) {
					realType = Integer.decode(value.substring(typeIndex+1)).intValue();
					if(realType == 20){
						value = value.substring(0, typeIndex);
					}
				}
			}			
			
			setToolTipText(_fPhysicalResource, _fLogicalResource, "ASM.ASSEMBLE.DATASETNAME", asmStepnameTextField);
			asmStepnameTextField.setText(value);
		}

		if (instance==null){
			value = props.getProperty("ASM.ASSEMBLE.OPTIONS");
		}else{
			value = (getValue(instance, "HOST_ASSEMBLER_OPTIONS"));
		}
		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "ASM.ASSEMBLE.OPTIONS", asmOptionsTextField);
			asmOptionsTextField.setText(value);
		}

		if (instance==null){
			value = props.getProperty("ASM.ASSEMBLE.ADDITIONALJCL");
		}else{
			value = (getValue(instance, "COMPILE_ADDITIONAL_JCL"));
		}
		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "ASM.ASSEMBLE.ADDITIONALJCL", asmAdditionalJCLTextField);
			asmAdditionalJCLTextField.setText(value);
		}

		if (instance==null){
			value = props.getProperty("ASM.ASSEMBLE.LISTINGOUTPUT");
		}else{
			value = (getValue(instance, "LISTING_DATASET"));
		}
		
		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "ASM.ASSEMBLE.LISTINGOUTPUT", asmListingOutputTextField);
			asmListingOutputTextField.setText(value);
		}

		if (instance==null){
			value = props.getProperty("ASM.ASSEMBLE.OBJECTDECK");
		}else{
			value = (getValue(instance, "OBJECT_DATASET"));
		}
		
		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "ASM.ASSEMBLE.OBJECTDECK", asmObjectDeckTextField);
			asmObjectDeckTextField.setText(value);
		}

		if (instance==null){
			value = props.getProperty("ASM.ASSEMBLE.MACLIBRARIES");
		}else{
			value = (getValue(instance, "ASSEMBLER_MACRO_LIBRARIES"));
		}
		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "ASM.ASSEMBLE.MACLIBRARIES", asmMacLibrariesTextField);
			asmMacLibrariesTextField.setText(value);
		}
		
		if (instance==null){
			value = props.getProperty("ASM.SUPPORT.ERRORFEEDBACK");
		}else{
			value = (getValue(instance, "COMPILE_ERROR_FEEDBACK_ENABLED"));
		}
		if (value != null) {
			// Any value other than a case-insensitive "TRUE" clears the box. A null value leaves
			// the checkbox in its default state.
			if (value.equalsIgnoreCase("TRUE")) {
				pbSupportErrorFeedback.setSelection(true);
			} else {
				pbSupportErrorFeedback.setSelection(false);
			}
		}

		if (instance==null){
			value = props.getProperty("ASM.ASSEMBLE.ERROROUTPUT");
		}else{
			value = (getValue(instance, "ERROR_FEEDBACK_FILE_PREFIX"));
		}
		
		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "ASM.ASSEMBLE.ERROROUTPUT", asmErrorXMLLocationTextField);
			asmErrorXMLLocationTextField.setText(value);
			// The location field's enabled state follows the checkbox, but it is only set here
			// when a location value exists.
			asmErrorXMLLocationTextField.setEnabled(pbSupportErrorFeedback.getSelection());
		}
	}

	/**
	 * This is the handling for when the user hits the "OK" button
	 *
	 */
	protected void okPressed() {
		
		// The caller's object itself, so the writes below change it in place.
		Properties properties = _fProps;		
		
		String supportErrorFeedback = "FALSE";
		
		// Procedure name
		String procNameSpecified = asmProcnameTextField.getText().toUpperCase();
		
		// Test to see if it has changed from the orignal
		if (!procNameSpecified.equals(fProc.getName())) {			
			// fProc must be non-null. The procedure is renamed whenever the upper-cased text
			// differs from its current name.
			fProc.renameProc(procNameSpecified);
			// Writes the upper-cased text back, so the value saved below matches the renamed
			// procedure.
			asmProcnameTextField.setText(procNameSpecified);
		}
		
		// Step name
		String stepNameSpecified = asmStepnameTextField.getText().toUpperCase();
		
		// Test to see if it has changed from the orignal
		if (!stepNameSpecified.equals(fOriginalStepName)) {			
			// Compared against fOriginalStepName, which is often null (see initializeValues), in
			// which case renameStep is called even for unchanged text.
			fProc.renameStep(stepNameSpecified);
			asmStepnameTextField.setText(stepNameSpecified);
		}
		// In the instance branch the step field text replaces the name of the type 20 entry in
		// the "name,type" list written to "ASSEMBLER_JOB_STEPS".
		if (instance==null){
			// The Properties branch writes every field under its ASM.* key, including blanks as
			// empty strings.
			properties.setProperty("ASM.ASSEMBLE.MAINMODULE",asmProcnameTextField.getText());
			properties.setProperty("ASM.ASSEMBLE.DATASETNAME",asmStepnameTextField.getText());
			properties.setProperty("ASM.ASSEMBLE.OPTIONS",asmOptionsTextField.getText());
			properties.setProperty("ASM.ASSEMBLE.ADDITIONALJCL",asmAdditionalJCLTextField.getText());
			properties.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT",asmListingOutputTextField.getText());
			properties.setProperty("ASM.ASSEMBLE.OBJECTDECK",asmObjectDeckTextField.getText());
			if (pbSupportErrorFeedback.getSelection()) supportErrorFeedback = "TRUE";		
			properties.setProperty("ASM.SUPPORT.ERRORFEEDBACK",supportErrorFeedback);		
			properties.setProperty("ASM.ASSEMBLE.ERROROUTPUT",asmErrorXMLLocationTextField.getText());
			properties.setProperty("ASM.ASSEMBLE.MACLIBRARIES",asmMacLibrariesTextField.getText());
		}else{
			setValue(instance, "ASSEMBLER_JCL_PROCEDURE_NAME", asmProcnameTextField.getText());
			// The step field text alone is not stored; buildJobSteps merges it into the original
			// list.
			setValue(instance, "ASSEMBLER_JOB_STEPS", buildJobSteps(asmStepnameTextField.getText()));
			setValue(instance, "HOST_ASSEMBLER_OPTIONS", asmOptionsTextField.getText());
			setValue(instance, "COMPILE_ADDITIONAL_JCL", asmAdditionalJCLTextField.getText());
			setValue(instance, "LISTING_DATASET", asmListingOutputTextField.getText());
			setValue(instance, "OBJECT_DATASET", asmObjectDeckTextField.getText());
			if (pbSupportErrorFeedback.getSelection()) supportErrorFeedback = "TRUE";		
			setValue(instance, "COMPILE_ERROR_FEEDBACK_ENABLED", supportErrorFeedback);		
			setValue(instance, "ERROR_FEEDBACK_FILE_PREFIX", asmErrorXMLLocationTextField.getText());
			setValue(instance, "ASSEMBLER_MACRO_LIBRARIES", asmMacLibrariesTextField.getText());			
		}
			
		// Records the same mutated object, which is then available through getChangedProperties.
		setChangedProperties(properties);
		super.okPressed();
	}

	private void setChangedProperties(Properties fProps) {
		this._changedProps = fProps;
	}

	private String buildJobSteps(String stepName) {
		// With no original list, or one without a comma, the step text becomes the whole stored
		// value.
		if (fOriginalJobSteps == null || fOriginalJobSteps.indexOf(',') == -1) {
			return stepName;
		}
		StringBuffer result = new StringBuffer();
		// For original "COMP,10:ASM,20:LINK,30" and step "MYASM" the result is
		// "COMP,10:MYASM,20:LINK,30". Only the first type 20 entry is replaced. StringTokenizer
		// skips empty tokens, so "A,10::B,20" rejoins as "A,10:MYASM,20".
		StringTokenizer st = new StringTokenizer(fOriginalJobSteps, ":");
		boolean replaced = false;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			int typeIndex = token.indexOf(',');
			if (!replaced && typeIndex != -1
					&& Integer.decode(token.substring(typeIndex+1)).intValue() == 20) {
				// Keeps the original ",type" suffix, so ",20" stays after the new name.
				token = stepName + token.substring(typeIndex);
				replaced = true;
			}
			if (result.length() > 0) {
				result.append(':');
			}
			result.append(token);
		}
		// If no entry has type 20, only the step name is returned and the other entries are not
		// kept.
		return replaced ? result.toString() : stepName;
	}

	public Properties getChangedProperties() {
		// Null until okPressed or close has run.
		return this._changedProps;
	}

	/**
	 * This is the handling for when the user hits the "CANCEL" button
	 *
	 */
	protected void cancelPressed() {
		super.cancelPressed();
	}
	
	/**
	 * This is the handling for when the dialog is closed
	 *
	 */
	public boolean close() {

		// Cancel also ends here, so getChangedProperties then returns the caller's Properties
		// object; it only holds edits if okPressed ran first.
		setChangedProperties(_fProps);

		return super.close();
	}

	protected boolean validatePage() {
		// Always reports the page as valid; the real checks run in the key-up listeners.
		return true;
	}
	
	public void invokeApply(){
    	
    }
	public void invokeDefaults(){
    	
    }
	
}
