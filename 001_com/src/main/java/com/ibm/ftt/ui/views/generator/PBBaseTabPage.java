/*
 * Provides a shared base for settings tab pages: helpers that create grid-laid-out labels, text
 * fields, check boxes and radio buttons, and validators that report errors on an owning page. Text
 * fields and buttons made here register this object as their listener, so a subclass overrides
 * handleEvent to react to edits and clicks; here handleEvent and initializeLocalPage do nothing.
 * The constructor used decides the owner: the PropertyPage constructor fills page1, which the
 * methods ending in 1 use, and the WizardPage constructor fills page, which the others use.
 * Validation rests on the workspace from PBWorkspaceFactory and on PBTextFieldValidationUtil.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.validation.PBTextFieldValidationUtil;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

public class PBBaseTabPage implements Listener {
	protected Properties	fProperties;
	

	/**
	 * Owner for error messages from the methods ending in 1; it stays null unless the PropertyPage
	 * constructor was used.
	 */
	protected PropertyPage page1;
	/**
	 * Owner for error messages from the wizard-side validators; it stays null unless the
	 * WizardPage constructor was used.
	 */
	protected WizardPage page;

	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();
	


	/**
	 * Constructor for PBBaseTabPage.
	 */
	public PBBaseTabPage() {
		super();
	}
	
	public PBBaseTabPage(Properties props) {
		super();
		fProperties = props;
	}

	/**
	 * Constructor for PBBaseTabPage.
	 */
	public PBBaseTabPage(PropertyPage aPage) {
		super();
		
		this.page1 = aPage;
	}

	public PBBaseTabPage(WizardPage aPage) {
		super();
		
		this.page = aPage;
		
	}
	
	

	public Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(data);
		return label;
	}

	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		// Spans horizontalSpan columns and has no text, so it only fills grid cells.
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}
	public Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.BORDER | SWT.SINGLE);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		
		text.setLayoutData(data);
		return text;
	}

	public Button createCheckbox(Composite parent, String label){
		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		button.addListener(SWT.Selection, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}
	

	public Button createRadioButton(Composite parent, String label){
		Button button = new Button(parent, SWT.RADIO);
		button.setText(label);
		button.addListener(SWT.Selection, this);		
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}	
	
	public Text createTextEditField(Composite parent){
		// for edit fields that can have multiple input lines and scroll bars
		Text text = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);	
		
		// These hints still apply after setLayoutData because data is the same object the text
		// holds; they request a preferred size of 50 wide by 100 high.
		data.widthHint = 50;
		data.heightHint = 100;
		
		return text;
	}
	
	
	
	public Control createLabelandText(Composite parent, String name) {	
		Control controlSelection;
		Label label = new Label(parent, SWT.NONE);
			label.setText(name);
			// Unlike createTextField, this field gets no Modify listener, so its edits never reach
			// handleEvent; only the text is returned, and the label stays in the parent.
			controlSelection = new Text(parent, SWT.BORDER | SWT.SINGLE);
			GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.widthHint = 400;
			controlSelection.setLayoutData(data);
		return controlSelection;
	}
	
	public void handleEvent(Event event) {
		// subclass will implement this	
	}
	
	public void initializeLocalPage() {
		//subclass will implement this
	}
	/**
	 * Validate that data is valid if field is not empty
	 */
	protected boolean validateTextFieldifSpecified1(Text field, 	String qualifier, 
											  						 boolean checkHex,
											  	 						 boolean checkNumerics, 
																		 boolean checkBlanks,
																		 boolean isNameField){
		
		// A return code of 0 means valid, and the workspace turns any other code into a message;
		// without page1 the failure is still returned but not shown.
		int rc = fPBWorkspace.validateEntryField (field.getText(), false);
		if (rc != 0) {
			if (page1 != null)
				page1.setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
			return false ;
		}
			return true ;
		
	}

	/**
	 * Validate that data is valid
	 */
	public boolean validateTextFields1(Text field){
		boolean result = true;
		boolean result2 = true;
		
		String text = field.getText();
		
		// check if field contains empty string
		result = (text == null) || (text.length() <= 0) ? false : true;
		if(!result)
			if (page1 != null)
				page1.setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField"));
			
		// do name validation
		result2 = fPBWorkspace.validateEntryNames(text);
		if(!result2)
			if (page1 != null)		
					page1.setErrorMessage(PBPlugin.getResource("%WizardPage.invalidMvsName"));
		return (result && result2);
	}
	
	
	
	/**
	 * Validate that data is valid if field is not empty
	 */
	protected boolean validateTextFieldifSpecified (Text field, 	String qualifier, 
											  						 boolean checkHex,
											  	 						 boolean checkNumerics, 
																		 boolean checkBlanks,
																		 boolean isNameField){
		
		// Same check as validateTextFieldifSpecified1, but the error goes to the wizard page.
		int rc = fPBWorkspace.validateEntryField (field.getText(), false);
		if (rc != 0) {
			if (page != null)
				page.setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
			return false ;
		}
			return true ;

	}

	/**
	 * Validate that data is valid
	 */
	public boolean validateTextFields(Text field){
		boolean result = true;
		boolean result2 = true;
		
		String text = field.getText();
		
		// check if field contains empty string
		result = (text == null) || (text.length() <= 0) ? false : true;
		if(!result)
			if (page != null)
				page.setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField"));
			
		// do name validation
		result2 = fPBWorkspace.validateEntryNames(text);
		if(!result2)
			if (page != null)		
					page.setErrorMessage(PBPlugin.getResource("%WizardPage.invalidMvsName"));
		return (result && result2);
	}
	
	
	
	public boolean validateParmLengths(Text field)  {
		boolean result = true;

		String parms = field.getText();
		// A false result from countLengthOfParms is reported with the options-length message and
		// returned to the caller.
		result = validationUtil.countLengthOfParms(parms);
		if (!result) {
			// page is used directly here, so this method needs an owner set by the WizardPage
			// constructor.
			page.setErrorMessage(PBPlugin.getResource("%PBBaseTabPage.optionsLengthExceeded"));						
		}
		return result;
		
	}
	
	public boolean validateParmLengths1(Text field)  {
		boolean result = true;

		String parms = field.getText();
		result = validationUtil.countLengthOfParms(parms);
		if (!result) {
			// Property-page counterpart of validateParmLengths; page1 must have been set by the
			// PropertyPage constructor.
			page1.setErrorMessage(PBPlugin.getResource("%PBBaseTabPage.optionsLengthExceeded"));	
		}
		return result;		
	}
	
	
}
