/*
 * Builds the COBOL settings page of the system creation wizard: a read-only system name and user
 * ID group above the COBOL controls, which a PBSystemCOBOLBlocksCreator builds and owns.
 * createControl builds the read-only group, then the creator's controls, then loads the wizard's
 * initial properties into them. Because of that order, the wizard must have its initial properties
 * ready before this page's control is created. The wizard pushes the name and user ID in through
 * the two setters, and getPageProperties collects the creator's values. Every event sent to this
 * listener recomputes whether the page is complete.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Instances of this class represent the page in the system creation wizard 
 * for the COBOL settings  
 */
 
public class NewSystemCOBOLSettingsBlock extends WizardPage implements Listener {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Building the controls, filling them from properties and reading them back all go through
	 * this creator, so the page holds no COBOL values of its own.
	 */
	protected PBSystemCOBOLBlocksCreator fCOBOLTabCreator = 
		new PBSystemCOBOLBlocksCreator();
		
	/**
	 * Width hint, in pixels, given to both read-only fields so the two-column grid has a starting
	 * width before it fills horizontally.
	 */
	private static final int SIZING_TEXT_FIELD_WIDTH = 100;

	/**
	 * Reference to the wizard passed on 
	 * creating this page
	 */
	protected NewSystemCreationWizard fNewSystemCreationWizard;
	
	/**
	 * Unique instance of PBWorkspace.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	/**
	 * The system navigator view
	 */
	protected PBSystemNavigator fSystemNavigator;
	
	 
	/**
	 * System Name Text Field
	 */
	protected Text systemNameField;
	
	/**
	 * User ID Text Field
	 */
	protected Text userIDField;
	
	/**
	 * Caches the user ID from the systems main tab
	 */
	protected String fUserID;
	
	/**
	 * Replaced on every getPageProperties call, so it holds only the result of the latest call.
	 */
	protected Vector pageProps;
	
    /**
	 * Constructor for NewSystemCOBOLSettingsBlock.
	 * 
	 * @param pageName
	 */
	public NewSystemCOBOLSettingsBlock(String pageName, PBSystemNavigator view, NewSystemCreationWizard newSysCreationWizard) {
		super(pageName);
		fSystemNavigator = view;
		fNewSystemCreationWizard = newSysCreationWizard;
		setTitle(PBSystemPlugin.getResource("%NewSystemCOBOLSettingsBlock.title"));
		setDescription(PBSystemPlugin.getResource("%NewSystemCOBOLSettingsBlock.description"));
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(
		Composite parent) {
		// A single column with zero margins stacks the system group above the COBOL block, and
		// both line up with the page edges.
		Composite innerParent = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		innerParent.setLayout(layout);
		innerParent.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		createSystemComposite(innerParent);
		fCOBOLTabCreator.createControl(innerParent);
		// Runs after both groups exist, so the creator has controls to fill with the wizard's
		// defaults.
		updateValues(fNewSystemCreationWizard.getInitialProperties());
		setControl(innerParent);
	}
	
	public Vector getPageProperties() {
		// A new Vector on each call keeps entries from earlier calls out of the result. The method
		// returns whatever fillProperties hands back.
		pageProps = new Vector();
		pageProps = fCOBOLTabCreator.fillProperties(pageProps);
		return pageProps;
	}

	

	/* 
	 * @see Listener#handleEvent(Event)
	 * 
	 */
	public void handleEvent(Event e) {
		// Completeness follows validatePage on every event, so the Next and Finish buttons track
		// it.
		setPageComplete(validatePage());
	}

	/**
	 * A null combo passes, because both flags start true. Empty text sets the empty-field message
	 * and fails. Otherwise the workspace checks the text against the valid characters and the
	 * alpha, numeric and whitespace flags. A passing check leaves any earlier error message in
	 * place.
	 */
	protected boolean validateComboField(Combo comboField, String valid, boolean alpha, boolean numeric, boolean whiteSpace){
		boolean hasText = true;
		boolean isValid = true;
		
		if (comboField != null){
			String curTextStr = comboField.getText();
			
	        hasText = curTextStr != null && curTextStr.length() > 0;
	        if (!hasText) {
	        	setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
	        } else { 
	        	isValid = fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, alpha, numeric, whiteSpace);
				if (!isValid)
					setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
	        }
		}
		return hasText && isValid;	
	}
	
	/**
	 * Clears the error message and returns true, so the page counts as complete after any event.
	 */
	protected boolean validatePage() {
		boolean result = true;

		setErrorMessage(null);
		if (result)
			setErrorMessage(null);

		return result;
	}
	
	/**
	 * Follows the same rules as validateComboField, applied to a Text field.
	 */
	protected boolean validateTextField(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace){
		boolean hasText = true;
		boolean isValid = true;
		
		if (textField != null){
			String curTextStr = textField.getText();
			
	        hasText = curTextStr != null && curTextStr.length() > 0;
	        if (!hasText) {
	        	setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
	        } else { 
	        	isValid = fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, alpha, numeric, whiteSpace);
				if (!isValid)
					setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
	        }
		}
		return hasText && isValid;	
	}
	/**
	 * Creates the group showing the read-only system name and user ID fields
	 */
	public Composite createSystemComposite(Composite parent) {

		Composite containerGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Label containerLabel = new Label(containerGroup, SWT.NONE);
		containerLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.systemNameLabel"));
		
		// Read-only, so the value shown changes only through setSystemNameField.
		systemNameField = new Text(containerGroup, SWT.READ_ONLY | SWT.SINGLE);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemNameField.setLayoutData(data);
		
		Label userIdLabel = new Label(containerGroup, SWT.NONE);
		userIdLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.userIdLabel"));
		
		userIDField = new Text(containerGroup, SWT.READ_ONLY | SWT.SINGLE);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		userIDField.setLayoutData(data);
		
		return containerGroup;
		
	}

	/**
	 * @param fSystemNameDisplay
	 */
	public void setSystemNameField(String fSystemNameDisplay) {
		// Calls that arrive before createControl has built the field are dropped, and the value is
		// not kept for later.
		if (systemNameField != null)
			systemNameField.setText(fSystemNameDisplay);
	}

	/**
	 * @param fUserIDDisplay
	 */
	public void setUserIDField(String fUserIDDisplay) {
		if (userIDField != null)
			userIDField.setText(fUserIDDisplay);
	}
	
	protected void updateValues(Properties props){
		// Passes this page to the creator along with the properties.
		fCOBOLTabCreator.updateValues(props, this);
	}
}
