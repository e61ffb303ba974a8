/*
 * Builds the main-program page of the new-system wizard: three language radio buttons, each with
 * an entry-point field, below read-only system name and user ID fields. createControl lays out the
 * widgets, preselects cobol, then loads stored values with updateValues, and getPageProperties
 * reads them back as an ordered list for the wizard. Every radio and text field reports to
 * handleEvent, which sets page completion from validatePage. The widget fields stay null until
 * createControl runs, so getPageProperties and updateValues need it to run first.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The NewSystemMainProgramWizardPage is used as a main program options page for the creation of a new PB system.
 * 
 */
public class NewSystemMainProgramWizardPage extends WizardPage implements Listener {
	
	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002"
			+ " All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure"
			+ " restricted by GSA ADP Schedule Contract with Example Vendor.";

	protected PBWorkspace fPBWorkspace;
	
	/**
	 * Width hint, in pixels, for the read-only system name and user ID fields.
	 */
	static final private int SIZING_TEXT_FIELD_WIDTH = 25;

	private Button cobolLangChoiceButton;
	private Button pliLangChoiceButton;
	private Button asmLangChoiceButton;
	private Button otherLangChoiceButton;

	private Text cobolEntryTextField;
	private Text pliEntryTextField;
	private Text asmEntryTextField;
	
	/**
	 * selectTrue is the value initializePage passes to setSelection to preselect cobol.
	 */
	boolean selectFalse = false;
	boolean selectTrue = true;
	
	protected PBSystemNavigator fSystemNavigator;
	protected NewSystemCreationWizard fNewSystemCreationWizard;
	protected Text systemNameField;
	protected Text userIDField;
	protected String fUserID;
	/**
	 * Rebuilt on every getPageProperties call.
	 */
	protected Vector pageProps;
	
	/**
	 * NewSystemMainProgramWizardPage constructor.
	 *
	 */
	public NewSystemMainProgramWizardPage(String pageName,PBSystemNavigator view,NewSystemCreationWizard newSysCreationWizard) {
		super(pageName);
		
		fSystemNavigator = view;
		fNewSystemCreationWizard = newSysCreationWizard;
		
		// Title and description are looked up as %-prefixed resource keys.
		setTitle(PBSystemPlugin.getResource("%NewSystemMainProgram.title"));
		setDescription(PBSystemPlugin.getResource("%NewSystemMainProgram.description"));
		
		
	}

	/**
	 * Creates the wizard page
	 */
	public void createControl(Composite parent) {
		// create main composite and set layout and layout data
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		WorkbenchHelp.setHelp(composite,"com.ibm.ftt.ui.views.navigator.prwp0006");
		
		// create and initialize the system name field		
		createSystemComposite(composite);

		// create containerGroup composite and set layout and layout data
		Composite containerGroup = new Composite(composite, SWT.NONE);
		// A one-column grid gives each radio, label, entry field, separator and filler its own
		// row, in creation order.
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		
		// The three radios are siblings in containerGroup, so SWT lets the user select only one of
		// them at a time. Each radio is followed by its own entry-point label and field.
		cobolLangChoiceButton = createRadioButton(containerGroup,PBSystemPlugin.getResource("%NewSystemMainProgramWizardPage.cobolChoice"));
		createLabel(containerGroup, PBSystemPlugin.getResource("%NewSystemMainProgramWizardPage.entryPointLabel"));
		cobolEntryTextField = createTextField(containerGroup);
		Label sepLabel = new Label(containerGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData sepData = new GridData();
		// The separator is given a fixed 500-pixel width, and the empty filler label after it adds
		// a blank row before the next language.
		sepData.widthHint = 500;
		sepLabel.setLayoutData(sepData);
		createHorizontalFiller (containerGroup, 1);

		pliLangChoiceButton = createRadioButton(containerGroup,PBSystemPlugin.getResource("%NewSystemMainProgramWizardPage.pliChoice"));
		createLabel(containerGroup, PBSystemPlugin.getResource("%NewSystemMainProgramWizardPage.entryPointLabel"));
		pliEntryTextField = createTextField(containerGroup);
		sepLabel = new Label(containerGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData sepData1 = new GridData();
		sepData1.widthHint = 500;
		sepLabel.setLayoutData(sepData1);
		createHorizontalFiller (containerGroup, 1);

		asmLangChoiceButton = createRadioButton(containerGroup,PBSystemPlugin.getResource("%NewSystemMainProgramWizardPage.asmChoice"));
		createLabel(containerGroup, PBSystemPlugin.getResource("%NewSystemMainProgramWizardPage.entryPointLabel"));
		asmEntryTextField = createTextField(containerGroup);		
		createHorizontalFiller (containerGroup, 1);
		
		// Cobol is preselected first, but updateValues then sets every radio from the properties,
		// so if all three flags are FALSE no language stays selected.
		initializePage();

		updateValues(fNewSystemCreationWizard.getInitialProperties());
		
		setControl(composite);
	}

	/**
	 * Returns six strings in a fixed order that the caller reads by position: cobol flag, cobol
	 * entry, pli flag, pli entry, asm flag, asm entry, with each flag TRUE or FALSE. Entry texts
	 * are returned even for languages that are not selected; for example, with pli chosen and
	 * entry MAINP the list is FALSE, cobol text, TRUE, MAINP, FALSE, asm text.
	 */
	public Vector getPageProperties()	{
		pageProps = new Vector();
		
		String cobol = "FALSE";
		String pli = "FALSE";
		String asm = "FALSE";
		
		if (cobolLangChoiceButton.getSelection())	cobol = "TRUE";
		if (cobolEntryTextField.getText() != null) {
		}
		pageProps.addElement(cobol);
		pageProps.addElement(cobolEntryTextField.getText());
		if (pliLangChoiceButton.getSelection())	pli = "TRUE";
		pageProps.addElement(pli);
		pageProps.addElement(pliEntryTextField.getText());
		if (asmLangChoiceButton.getSelection())	asm = "TRUE";
		pageProps.addElement(asm);
		pageProps.addElement(asmEntryTextField.getText());
		
		
		return pageProps;
	}

	
	protected void initializePage() {
		cobolLangChoiceButton.setSelection(selectTrue);
	}

	/**
	 * Single-line bordered field whose edits raise Modify and so recompute page completion through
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
	 * Empty label used only as spacing; a span of 1 covers the single column of containerGroup.
	 */
	private Label createHorizontalFiller (Composite parent, int horizontalSpan ) {
		Label label = new Label(parent, SWT.LEFT);
	
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;		
	}

	/**
	 * Wrapping, left-aligned label for each entry-point caption.
	 */
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT | SWT.WRAP);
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
	 * Each click or keystroke recomputes page completion. No shading runs on this page, so all
	 * entry fields stay enabled.
	 */
	public void handleEvent(Event e) {
		setPageComplete(validatePage());
	}

	/**
	 * No field is checked here: the message is cleared and true is returned, so the page is marked
	 * complete after any event.
	 */
	protected boolean validatePage() {
		boolean result = true;
		
		setErrorMessage(null);
		
		if (result)		setErrorMessage(null);

		return result;
	}
		
	/**
	 * Two-column grid of label and read-only text pairs for the system name and user ID, filled
	 * later through the setters below.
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
	 * the exact string TRUE selects a radio. Setting selection from code does not deselect sibling
	 * radios, so more than one language can be selected if several flags are TRUE.
	 */
	protected void updateValues(Properties properties) {
		String cobolValue = properties.getProperty("MAINPROGRAMS.COBOL");
		boolean cobol = false;
		if (cobolValue.equals("TRUE")) {
				cobol = true;
		}
		cobolLangChoiceButton.setSelection(cobol);
		
		cobolEntryTextField.setText(properties.getProperty("MAINPROGRAMS.COBOL.NAME"));
		
		String pliValue = properties.getProperty("MAINPROGRAMS.PLI");
		boolean pli = false;
		if (pliValue.equals("TRUE")) {
				pli = true;
		}
		pliLangChoiceButton.setSelection(pli);
		pliEntryTextField.setText(properties.getProperty("MAINPROGRAMS.PLI.NAME"));
		
		boolean asm = false;
		String asmValue = properties.getProperty("MAINPROGRAMS.ASM");
		if (asmValue.equals("TRUE")) {
			asm = true;
		}
		asmLangChoiceButton.setSelection(asm);		
		asmEntryTextField.setText(properties.getProperty("MAINPROGRAMS.ASM.NAME"));
		
	}
}
