/*
 * Builds a property page that shows and edits the connection settings kept on a selected PBSystem:
 * host name, user ID, local and host code pages, two ports and a one-character not symbol.
 * createContents lays the widgets out in a two-column grid and fills the host code page combo from
 * FFS_DEFAULT_HOST_CP. It then loads the values from the system's Properties and validates them.
 * Each text edit reruns validatePage, which sets the page's error message and validity. On OK,
 * performOk records the system in fSystem, and setProperties writes the field values back to both
 * the Properties and the system's SystemElement before saving the connections model.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.validation.PBTextFieldValidationUtil;
import com.ibm.pb.mcm.ConnectionsModel;
import com.ibm.pb.mcm.IFFSDefaults;
import com.ibm.pb.mcm.SystemElement;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Registers itself as the Modify listener for its text fields and as the selection listener for
 * the host code page combo, so one instance handles both kinds of event.
 */
public class SystemHostPropertyPage extends PropertyPage implements Listener, IFFSDefaults, SelectionListener  {
								
	private static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-B67, (C) Copyright ExampleCo Corp. 2001, 2002"
		+ " All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
		+ " Schedule Contract with ExampleCo Corp.";

	/**
	 * Width hint in pixels given to each field's GridData; FILL_HORIZONTAL can still stretch a
	 * field wider than this.
	 */
	private static final int SIZING_TEXT_FIELD_WIDTH = 100;

	//UI Widgets
	private Text containerNameField1;
	private Text userIDField;
	private Text containerNameField3;
	private Text containerNameField4;
	private Text containerNameField5;
	private Combo hostCodePageCombo;
	/**
	 * Limited to one character by setTextLimit in createContents; validatePage does not check this
	 * field, unlike the others.
	 */
	private Text notSymbolField;

	//Workspace object
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	//Properties for panel pages
	protected Vector  pageProps;
	//Selected System object
	protected PBSystem fSystem;
	/**
	 * Constructor for SystemHostPropertyPage.
	 */
	public SystemHostPropertyPage() {
		super();
	}

	/*
	 * @see PreferencePage#createContents(Composite)
	 */
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		PBSystem sys = (PBSystem) getElement();
		// When true, createText makes the host name, user ID, port and not symbol fields read-only
		// and the combo is created disabled, so a connected system's settings cannot be edited on
		// this page.
		boolean connected = sys.getSystemElement().getPasswordStatus();
		
		// Attaches the context help id to the page's root composite.
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.systemnavigator.news0001");
				
		//layout 
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));		

		//main composite using a two column layout
		Composite containerGroup = new Composite(composite, SWT.NULL);
		GridLayout layout = new GridLayout();
		// Two columns pair each Label with the field created right after it, giving one setting
		// per row.
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		
		// mvs system name label
		Label containerLabel1 = new Label(containerGroup, SWT.NONE);
		containerLabel1.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.hostName"));

		//mvs system name text field
		containerNameField1 = createText(containerGroup, connected);		
		containerNameField1.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField1.setLayoutData(data);		

		
		// user id label
		Label containerLabel2 = new Label(containerGroup, SWT.NONE);
		containerLabel2.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.userId"));

		//user id text field
		userIDField = createText(containerGroup, connected);		
		userIDField.addListener(SWT.Modify, this);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		userIDField.setLayoutData(data);		
				
		//local code page label
		Label containerLabel3 = new Label(containerGroup, SWT.NONE);
		containerLabel3.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.localCodePage"));

		//local code page text field 
		containerNameField3 = createText1(containerGroup);
		// This field is always read-only, so its Modify events come only from the setText call in
		// updateValues.
		containerNameField3.addListener(SWT.Modify, this);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField3.setLayoutData(data);		
 		
		
		Label containerLabel4 = new Label(containerGroup, SWT.NONE);
		containerLabel4.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.hostCodePage"));
				
		//Host code page combo field		
		if(connected) {
			// SWT.NULL is zero, and adding distinct bit flags with + gives the same value as
			// OR-ing them, so the style is READ_ONLY | BORDER. A read-only combo lets the user
			// pick only from its listed items.
			hostCodePageCombo = new Combo(containerGroup, SWT.NULL + SWT.READ_ONLY + SWT.BORDER);
			hostCodePageCombo.setEnabled(false);
		}
		else
		{
			hostCodePageCombo = new Combo(containerGroup, SWT.NULL + SWT.READ_ONLY + SWT.BORDER);
			hostCodePageCombo.setEnabled(true);  
		}	
		// Selections go to widgetSelected, not handleEvent.
		hostCodePageCombo.addSelectionListener(this);		
		
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		hostCodePageCombo.setLayoutData(data);
		
				
		//put hard coded code pagess from the IFFSDefaults Class
		addDefaultHostCp();

	
		Label containerLabel6 = new Label(containerGroup, SWT.NONE);
		containerLabel6.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.webPort"));

		//webport text field
		containerNameField4 = createText(containerGroup, connected);
		containerNameField4.addListener(SWT.Modify, this);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField4.setLayoutData(data);		


		Label containerLabel7 = new Label(containerGroup, SWT.NONE);
		containerLabel7.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.jobPort"));
	
		//job port text field
		containerNameField5 = createText(containerGroup, connected);
		containerNameField5.addListener(SWT.Modify, this);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField5.setLayoutData(data);		
		
		Label containerLabel8 = new Label(containerGroup, SWT.NONE);
		containerLabel8.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.notSymbol"));
		
		//not symbol text field, limited to a single character
		notSymbolField = createText(containerGroup, connected);
		notSymbolField.addListener(SWT.Modify, this);
		notSymbolField.setTextLimit(1);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		notSymbolField.setLayoutData(data);		
	
		// Runs only after every widget and the combo's items exist, because updateValues writes
		// into all seven controls and a read-only combo's setText can only select an item already
		// in its list. Each setText fires Modify, so handleEvent also runs while the values load.
		initializeValues();
		// does not use the default buttons
		noDefaultAndApplyButton();

		return composite;
	}
	
	// Creates a text field. If the user is connected, they will be creating a read-only text field		
	private Text createText(Composite group, boolean connFlag)
	{
		Text returnText;
		if(connFlag)
		{
			returnText = new Text(group, SWT.SINGLE + SWT.READ_ONLY + SWT.BORDER);
		}
		else
		{
			returnText = new Text(group, SWT.SINGLE + SWT.BORDER);
		}
		return(returnText);
	}
	
	// Creates an always read-only text field
	private Text createText1(Composite group)
	{
		Text returnText;		
			returnText = new Text(group, SWT.SINGLE + SWT.READ_ONLY + SWT.BORDER);
		return(returnText);
	}

	// reads the codes pages from the hard coded defaults in IFFS and adds them to the combobox	
	private void addDefaultHostCp()
	{
		// Adds the entries in array order, so the first default code page appears first in the
		// drop-down.
		for (int i = 0; i < FFS_DEFAULT_HOST_CP.length; i++) {
	 	String strName = FFS_DEFAULT_HOST_CP[i];
	 	
			hostCodePageCombo.add(strName);	    	
		}
		return;
	}	

	/**
	 * Returns the Properties Vector associated with the current group.
	 */
	public Vector getPageProperties() {
		
		// Builds a fresh Vector on each call and stores it in pageProps. The order is fixed: host
		// name, user ID, local code page, host code page, web port, job port, not symbol. Callers
		// must index by that order.
		pageProps = new Vector();
		
		pageProps.addElement(containerNameField1.getText());
		pageProps.addElement(userIDField.getText());
		pageProps.addElement(containerNameField3.getText());
		pageProps.addElement(hostCodePageCombo.getText());
		pageProps.addElement(containerNameField4.getText());
		pageProps.addElement(containerNameField5.getText());
		pageProps.addElement(notSymbolField.getText());
		
		return pageProps;
	}

	// When events happen on the text fields it validates the entries and 
	// updates whether the page is valid
	public void handleEvent(Event e) {
		// handleEvent is registered for Modify, which fires after the text changes. The page
		// validity therefore reflects the current field contents.
		setValid(validatePage());
	}	
	
	// provides validation for the code pagess combo entry field
	protected boolean validateComboField(Combo comboField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName) {
		
		// Both results start true, so a null combo passes. Empty text fails and skips the
		// character check; otherwise the text and the caller's arguments go to
		// fPBWorkspace.isAlphaOrNumeric. A failure sets an error message but never clears one.
		boolean result1 = true;
		boolean result2 = true;
		if(comboField != null) {
			String curTextStr = comboField.getText();
			result1 = (curTextStr != null && curTextStr.length() > 0);
		
			if(!result1) {
				setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
			} else {
				result2 = fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, alpha, numeric, whiteSpace, mvsFileName);
		
				if (!result2) {
					setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
				} 
			}
		}
		return result1 && result2;
	}

	// validates all fields on the page
	protected boolean validatePage() {
		
		boolean result = true;
		
		// Clears any message left by an earlier run, so a page that is now valid shows none.
		setErrorMessage(null);	
		
	
		// The non-short-circuit & makes every check run even after one fails, and each failing
		// check overwrites the error message, so the message shown comes from the last failure in
		// this order. Example: with an empty job port and a nine-character user ID, the final
		// message is invalidUserID1, because the user ID is checked last.
		result = result & validateTextField(containerNameField1, ".", true, true, false, false);
		result = result & validateTextField(containerNameField3, "-", true, true, false, false);
		result = result & validateTextField(containerNameField4, "", false, true, false, false);
		result = result & validateTextField(containerNameField5, "", false, true, false, false);
		result = result & validateComboField(hostCodePageCombo, "-", true, true, false, false);
			
		// validate user id field
		result = result & validateUserIDField();
		
		if (result){
			setErrorMessage(null);			
		}
		return result;
	}
	
	/**
	 * Checks run in order and stop at the first failure: non-empty, fewer than 8 characters,
	 * validateMvsChars, then no period or space. The length test allows at most 7 characters, so
	 * "ABCDEFG" passes it and "ABCDEFGH" fails with invalidUserID1. A null field returns true.
	 */
	protected boolean validateUserIDField() {
		boolean result1 = true;
		boolean result2 = true;
		boolean result3 = true;
		boolean result4 = true;
		
		PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();
		
		if (userIDField != null) {
			String curTextStr = userIDField.getText();
			result1 = (curTextStr != null && curTextStr.length() > 0);
			
			if(!result1) {
				setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
			} else {
				result2 = (curTextStr.length() < 8);
				if(!result2) {
					setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidUserID1"));
				} else {
					result3 = validationUtil.validateMvsChars(curTextStr, false);
					if(!result3) {
						setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
					} else {
						// indexOf returns -1 when a character is absent, so result4 is true only
						// when the text holds neither a period nor a space.
						result4 = !(curTextStr.indexOf(".") > -1 || curTextStr.indexOf(" ") > -1);
						if(!result4) {
							setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidUserID2"));
						}
					}
				}
			}
		}
		
		return result1 && result2 && result3 && result4;
	}
	
	//text field validataion
	protected boolean validateTextField(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName) {
		
		// Same steps as validateComboField but for a Text: a null field passes, empty text fails
		// with emptyField, and any other text must pass isAlphaOrNumeric.
		boolean result1 = true;
		boolean result2 = true;
		if(textField != null) {
			String curTextStr = textField.getText();
			result1 = (curTextStr != null && curTextStr.length() > 0);
			
			if(!result1) {
				setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
			} else {
				result2 = fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, alpha, numeric, whiteSpace, mvsFileName);
				if (!result2) {
					setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
				} 
			}
		}
		return result1 && result2;
	}
		

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
	
		// The result is not passed to setValid here, so choosing a combo item refreshes the error
		// message but leaves the page's valid state as the last Modify event set it.
		validatePage();
	
	}
	
	
	/**
	 * Set the default values
	 */
	protected void performDefaults() {
		// Only delegates to the superclass; the Defaults button itself is removed by
		// noDefaultAndApplyButton in createContents.
		super.performDefaults();		
	}

	/**
	 * Saves the page contents into the selected system.
	 */
	public boolean performOk() {
		// save the page contents
		fSystem = (PBSystem)getElement();
		// fSystem must be assigned before setProperties runs, because setProperties updates the
		// SystemElement and saves the connections model only when fSystem is non-null. Until the
		// first OK it is null.
		Properties properties = fSystem.getProperties();	
		// setProperties changes the Properties object it receives and returns that same object.
		Properties newProperties = setProperties(properties);
		
		// save the data in the system contents
		fSystem.setProperties(newProperties);
		
		return super.performOk();
	}
		
	/**
	 * Loads the stored values into the widgets and validates once. The return value of
	 * validatePage is ignored here, but the Modify events raised while loading have already called
	 * setValid.
	 */
	protected void initializeValues() {
		PBSystem system = (PBSystem)getElement();
		Properties properties = system.getProperties();
		updateValues(properties);
		validatePage();
	}	
	
	/**
	 * getProperty returns null for a missing key, and SWT's setText rejects null with an
	 * exception, so all seven keys must be present. The keys, including the spelling
	 * SYSTEM.LOACLCP, must match the ones setProperties writes.
	 */
	protected void updateValues(Properties properties) {
		
		containerNameField1.setText(properties.getProperty("SYSTEM.HOSTNAME"));
		userIDField.setText(properties.getProperty("SYSTEM.USERID"));
		containerNameField3.setText(properties.getProperty("SYSTEM.LOACLCP"));
		hostCodePageCombo.setText(properties.getProperty("SYSTEM.HOSTCP"));
		containerNameField4.setText(properties.getProperty("SYSTEM.FFSPORT"));
		containerNameField5.setText(properties.getProperty("SYSTEM.JOBPORT"));
		notSymbolField.setText(properties.getProperty("SYSTEM.NOTSYMBOL"));
	}
		
	protected Properties setProperties(Properties properties) {

		properties.setProperty("SYSTEM.HOSTNAME", containerNameField1.getText());
		properties.setProperty("SYSTEM.USERID", userIDField.getText());
		properties.setProperty("SYSTEM.LOACLCP", containerNameField3.getText());
		properties.setProperty("SYSTEM.HOSTCP", hostCodePageCombo.getText());
		properties.setProperty("SYSTEM.FFSPORT", containerNameField4.getText());
		properties.setProperty("SYSTEM.JOBPORT", containerNameField5.getText());
		properties.setProperty("SYSTEM.NOTSYMBOL", notSymbolField.getText());
		if(fSystem != null) {	
			// fSystem is assigned only in performOk. This block copies the same seven values onto
			// the SystemElement, marks the connections model dirty, saves it, and then calls
			// refreshPasswords.
			SystemElement se = fSystem.getSystemElement();
			se.setHostname(containerNameField1.getText());
			se.setUser(userIDField.getText());
			se.setLocalcp(containerNameField3.getText());
			se.setHostcp(hostCodePageCombo.getText());
			se.setWebport(containerNameField4.getText());
			se.setJobport(containerNameField5.getText());
			se.setNotSymbol(notSymbolField.getText());
			
			ConnectionsModel.setDirty();
			PBWorkspace.getConnectionsModel().save();	
			
			fPBWorkspace.refreshPasswords();
		}
		
		return properties;
	}
}
