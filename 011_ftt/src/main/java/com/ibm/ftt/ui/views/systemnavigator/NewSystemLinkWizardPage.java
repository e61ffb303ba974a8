/*
 * Builds the link-edit options page of the new-system wizard and turns its widgets into an ordered
 * list of values for the wizard. createControl lays out read-only system name and user ID fields,
 * then the linkage editor radios and the option, library, instruction and load module fields.
 * Every editable widget reports to handleEvent, which reshades dependent fields with
 * doCheckboxShadingLogic and sets page completion from validatePage. Starting values come from the
 * wizard's initial properties through updateValues, and getPageProperties reads the widgets back
 * in a fixed order. The widget fields stay null until createControl runs, so getPageProperties,
 * doCheckboxShadingLogic and validatePage need it to run first.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.validation.PBTextFieldValidationUtil;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The NewSystemLinkWizardPage is used as a link options page for the creation of a new PB system.
 * 
 */
public class NewSystemLinkWizardPage extends WizardPage implements Listener {
	
	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002"
			+ " All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure"
			+ " restricted by GSA ADP Schedule Contract with Example Vendor.";

			/**
			 * Width hint, in pixels, for the read-only system name and user ID fields built in
			 * createSystemComposite.
			 */
			static final private int SIZING_TEXT_FIELD_WIDTH = 25;

			private Text PBBldLinkOptionsTextField = null;
			private Text PBBldLinkOtherTextField = null;
			private Text PBBldLinkLoadModuleLocationTextField = null;
			private Text PBBldLinkLinkLibrariesLocationTextField = null;
			protected Combo PBBldLinkEntryTypeCombo;
			private Button PBBldLinkUseUserLinkInstructionsCheckbox;

			private Text PBBldLinkUserSpecifiedLinkInstructionsTextField = null;
			
			/**
			 * Passed to setSelection and setEnabled in doCheckboxShadingLogic in place of literal
			 * booleans.
			 */
			boolean selectFalse = false;
			boolean selectTrue = true;
			
			private Button PBBldLinkerHEWLButton;
			private Button PBBldLinkerIEWLButton;

			protected PBSystemNavigator fSystemNavigator;
			protected NewSystemCreationWizard fNewSystemCreationWizard;
			protected Text systemNameField;
			protected Text userIDField;
			protected String fUserID;
			/**
			 * Shared workspace whose validateEntryField return code decides whether the dataset
			 * fields are valid, and which supplies the matching error text.
			 */
			protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
			
			/**
			 * Rebuilt on every getPageProperties call, so it holds only the last list returned.
			 */
			protected Vector pageProps;
			
			/** The PBTextFieldValidationUtil object to be used to validate entry fields */
			protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();
			
	/**
	 * NewSystemLinkWizardPage constructor.
	 *
	 */
	public NewSystemLinkWizardPage(String pageName,PBSystemNavigator view,NewSystemCreationWizard newSysCreationWizard) {
		super(pageName);
		
		fSystemNavigator = view;
		fNewSystemCreationWizard = newSysCreationWizard;
		
		// Title and description are looked up as %-prefixed resource keys.
		setTitle(PBSystemPlugin.getResource("%NewSystemLinkWizardPage.title"));
		setDescription(PBSystemPlugin.getResource("%NewSystemLinkWizardPage.description"));
		
		
	}

	/**
	 * Creates the wizard page
	 */
	public void createControl(Composite parent) {
		// create main composite and set layout and layout data
		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		// The help ID is attached to the whole page composite, so context help covers all of its
		// child controls.
		WorkbenchHelp.setHelp(composite,"com.ibm.ftt.ui.views.navigator.prwp0007");
		
		// create and initialize the system name field		
		createSystemComposite(composite);

		// create and initialize the linkeditor labels and fields		
		createLabel(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkageEditor"));
		
		// Both radios are siblings in the page composite, so SWT keeps them mutually exclusive
		// when the user clicks. The text field below them is enabled only while the second radio
		// is selected.
		PBBldLinkerHEWLButton = createRadioButton(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkerHEWL"));
		PBBldLinkerIEWLButton = createRadioButton(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkerOther"));
		PBBldLinkOtherTextField = createTextField(composite);

		createLabel(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkOptions"));
		PBBldLinkOptionsTextField = createTextField(composite);
		createLabel(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkLibraries"));
		PBBldLinkLinkLibrariesLocationTextField = createTextField(composite);
		// The checkbox enables the multi-line instructions field under it through
		// doCheckboxShadingLogic.
		PBBldLinkUseUserLinkInstructionsCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldLinkPreferencePage.UseUserLinkInstructions"));
		PBBldLinkUserSpecifiedLinkInstructionsTextField = createTextEditField(composite);
		
		createLabel(composite, PBPlugin.getResource("%BldLinkPropertyPage.LoadModuleDataset"));
		PBBldLinkLoadModuleLocationTextField = createTextField(composite);

		// Shading runs before the stored values load, so with no radio yet selected it selects the
		// first linker and disables the other-linker field. updateValues then overwrites the
		// selections, and its setText calls raise Modify events that rerun shading and validation
		// through handleEvent.
		initializePage();
		updateValues(fNewSystemCreationWizard.getInitialProperties());
		
		setControl(composite);
	}


	/**
	 * The checkbox stretches across its row and routes selection changes to handleEvent.
	 */
	private Button createCheckbox(Composite parent, String text) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);

		button.addListener(SWT.Selection, this);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}
	

	/**
	 * Returns eight values in a fixed order that the caller reads by position: first-linker flag,
	 * other-linker flag, other-linker text, link options, link libraries, user-instructions flag,
	 * instructions text, load module. The flags are the strings TRUE or FALSE. For example, with
	 * the first radio chosen and the checkbox clear, elements 0, 1 and 5 are TRUE, FALSE and
	 * FALSE.
	 */
	public Vector getPageProperties()	{
		pageProps = new Vector();
		
		String HEWL = "FALSE";
		String IEWL = "FALSE";
		String userSpecifiedLinkInst = "FALSE";
		
		if (PBBldLinkerHEWLButton.getSelection())	HEWL = "TRUE";
		pageProps.addElement(HEWL);
		if (PBBldLinkerIEWLButton.getSelection())	IEWL = "TRUE";
		pageProps.addElement(IEWL);
		pageProps.addElement(PBBldLinkOtherTextField.getText());
		pageProps.addElement(PBBldLinkOptionsTextField.getText());
		pageProps.addElement(PBBldLinkLinkLibrariesLocationTextField.getText());
		if (PBBldLinkUseUserLinkInstructionsCheckbox.getSelection())		userSpecifiedLinkInst = "TRUE";
		pageProps.addElement(userSpecifiedLinkInst);
		pageProps.addElement(PBBldLinkUserSpecifiedLinkInstructionsTextField.getText());
		pageProps.addElement(PBBldLinkLoadModuleLocationTextField.getText());
		
		return pageProps;
	}

	
	protected void initializePage() {
		doCheckboxShadingLogic();
	}

	/**
	 * Keeps the linker choice and its dependent fields consistent. If the other-linker radio is
	 * clear, the first radio is forced on and the other-linker field is disabled, so one linker is
	 * selected after each call. The instructions field is enabled exactly when its checkbox is
	 * checked. Because this runs on every widget event, repeating it must give the same state.
	 */
	public void doCheckboxShadingLogic() {
		
		if (!PBBldLinkerIEWLButton.getSelection())	{
			PBBldLinkerHEWLButton.setSelection(selectTrue);
			PBBldLinkOtherTextField.setEnabled(selectFalse);
		}
		else	{
			PBBldLinkOtherTextField.setEnabled(selectTrue);
		}
		
		if (PBBldLinkUseUserLinkInstructionsCheckbox.getSelection() )	{
			PBBldLinkUserSpecifiedLinkInstructionsTextField.setEnabled(selectTrue);
		}
		else	{
			PBBldLinkUserSpecifiedLinkInstructionsTextField.setEnabled(selectFalse);
		}
	}


	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(data);
		return label;
	}
	
	private Button createRadioButton(Composite parent, String text) {
		Button button = new Button(parent, SWT.RADIO);
		button.setText(text);

		button.addListener(SWT.Selection, this);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}
	
	/**
	 * Multi-line scrolling field for the user's link instructions. The width and height hints are
	 * set on the same GridData after it is attached, and they are read at the next layout.
	 */
	private Text createTextEditField(Composite parent) {
		Text text = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		
		data.widthHint = 100;
		data.heightHint = 50;
		
		return text;
	}

	/**
	 * Single-line bordered field. Each edit raises Modify, which revalidates the page through
	 * handleEvent.
	 */
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.BORDER | SWT.SINGLE);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}

	/**
	 * @see Listener#handleEvent
	 */
	public void handleEvent(Event e) {
		// Every text edit, radio click or checkbox toggle lands here, so shading and the
		// page-complete flag are refreshed after each change.
		doCheckboxShadingLogic();

		setPageComplete(validatePage());
	}

	/**
	 * Every check runs even after one fails, since &= always evaluates its right side. Each
	 * failing check sets its own error message, so the message left showing is from the last
	 * failure; for example, over-long options together with an empty load module field leave the
	 * empty-field message. The other-linker field is checked only when its radio is selected, and
	 * the link libraries use the variant without the empty test.
	 */
	protected boolean validatePage() {
		boolean result = true;
		
		// Clears any earlier message so that a page which is now valid stops showing it.
		setErrorMessage(null);
		
		if (PBBldLinkerIEWLButton.getSelection())	{	
			result &= validateTextField(PBBldLinkOtherTextField, "", true, true, false, false, false);
		}

		result &= validateParmLengths(PBBldLinkOptionsTextField);
		result &= validateTextFieldifSpecified(PBBldLinkLinkLibrariesLocationTextField, "", true, true, true, false, true);
		result &= validateTextField(PBBldLinkLoadModuleLocationTextField, "", true, true, true, false, true);
		
		if (result)		setErrorMessage(null);

		return result;
	}

	/**
	 * Fails with the empty-field message when the text is empty. Otherwise it passes the text and
	 * the systemWizard flag to the workspace, and any nonzero return code fails the field and is
	 * turned into that code's message.
	 */
	protected boolean validateTextField(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, 
			boolean mvsFileName, boolean systemWizard) {
		boolean result1 = true;
		boolean result2 = true;
		boolean result3 = true;
		boolean result4 = true;


		String curTextStr = textField.getText();
		result1 = (curTextStr != null) && (curTextStr.length() > 0);
		if (!result1) {
			setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField"));
			return false;
		}

		int rc = fPBWorkspace.validateEntryField(textField.getText(), systemWizard);
		if (rc != 0)	{
			setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
			return false;
		}

		return true;
	}

	/**
	 * Works like validateTextField without the empty test, so an empty field is accepted or
	 * rejected only by the return code of the workspace's validateEntryField.
	 */
	protected boolean validateTextFieldifSpecified(Text textField, String valid, boolean alpha, boolean numeric, 
			boolean whiteSpace, boolean mvsFileName, boolean systemWizard) {
		boolean result1 = true;
		boolean result2 = true;
		boolean result3 = true;

		int rc = fPBWorkspace.validateEntryField(textField.getText(), systemWizard);
		if (rc != 0)	{
			setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
			return false;
		}

		return true;
	}
	
		
	/**
	 * Two-column grid of label and read-only text pairs for the system name and user ID. The text
	 * values are filled in later through setSystemNameField and setUserIDField.
	 */
	public Composite createSystemComposite(Composite parent) {

		// create container composite and set layout and layout data
		Composite containerGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label containerLabel = new Label(containerGroup, SWT.NONE);
		containerLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.systemNameLabel"));

		systemNameField = new Text(containerGroup, SWT.SINGLE | SWT.READ_ONLY);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemNameField.setLayoutData(data);

		Label containerLabel1 = new Label(containerGroup, SWT.NONE);
		containerLabel1.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.userIdLabel"));

		userIDField = new Text(containerGroup, SWT.SINGLE | SWT.READ_ONLY);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		userIDField.setLayoutData(data);

		return containerGroup;
	}

	/**
	 * The null check lets the wizard call this before createControl has built the field; in that
	 * case the value is dropped.
	 */
	public void setSystemNameField(String fSystemNameDisplay) {
		if (systemNameField != null)
			systemNameField.setText(fSystemNameDisplay);
	}

	public void setUserIDField(String fUserIDDisplay) {
		if (userIDField != null)
			userIDField.setText(fUserIDDisplay);
	}

	/**
	 * The three flag keys must be present because their values are compared with equals, and only
	 * the exact string TRUE selects a button. Setting a radio's selection from code does not clear
	 * its sibling, so both radios can end up selected if both keys are TRUE.
	 */
	protected void updateValues(Properties properties) {
		
		String hewlValue = properties.getProperty("LINK.LE.HEWL");
		boolean HEWL = false;
		if (hewlValue.equals("TRUE")) {
				HEWL = true;
		}
		PBBldLinkerHEWLButton.setSelection(HEWL);
		
		String iewlValue = properties.getProperty("LINK.LE.OTHER");
		boolean IEWL = false;
		if (iewlValue.equals("TRUE")) {
			IEWL = true;
		}
		PBBldLinkerIEWLButton.setSelection(IEWL);
		
		PBBldLinkOtherTextField.setText(properties.getProperty("LINK.LE.FIELD"));
		PBBldLinkOptionsTextField.setText(properties.getProperty("LINK.OPTIONS"));
		PBBldLinkLinkLibrariesLocationTextField.setText(properties.getProperty("LINK.LIBRARIES"));
		
		String userSpecifiedValue = properties.getProperty("LINK.USER.SPEC.LINK.INST");
		boolean userSpecifiedLinkInst = false;
		if (userSpecifiedValue.equals("TRUE")) {
				userSpecifiedLinkInst = true;
		}
		
		PBBldLinkUseUserLinkInstructionsCheckbox.setSelection(userSpecifiedLinkInst);
		PBBldLinkUserSpecifiedLinkInstructionsTextField.setText(properties.getProperty("LINK.INST"));
		PBBldLinkLoadModuleLocationTextField.setText(properties.getProperty("LINK.LOAD.MODULE"));
		
		
	}
	
	/**
	 * The length rule lives in the validation utility. The options-length message is shown only on
	 * failure, and a pass leaves any earlier message in place.
	 */
	public boolean validateParmLengths(Text textField)	{
		/**
		 * Checks the total length of the space delimited values in the given field
		 * against the maximum limit.
		 * 
		 * @param textField The field whose contents are checked
		 * @return boolean True if the parms are within the max values; false otherwise.  
		 */

		boolean result = true;
		String parmText = textField.getText();
		result = validationUtil.countLengthOfParms(parmText);
		if (!result)		{
			setErrorMessage(PBPlugin.getResource("%PBBaseTabPage.optionsLengthExceeded"));
		}
		return result;
	}

}
