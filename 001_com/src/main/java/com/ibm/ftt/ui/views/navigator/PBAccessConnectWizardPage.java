package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.widget.MultiRadioButton;

import java.util.Vector;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page collecting the user id and password used to connect to a
 * system. The page is complete once both fields are filled in.
 */

public class PBAccessConnectWizardPage extends WizardPage implements ModifyListener {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	// widgets
	/** 
	 * user Id entry field widget.
	 */
	private Text fUserIdField;
	private Text fPasswordField;

	protected MultiRadioButton radioButtons;
	protected TreeViewer fViewer;
	
	private String uid;
	private String pw;
	
	protected Vector errors;
	protected String errorMessage;

	/**
	 * Width for text fields.
	 */
	private final static int SIZING_TEXT_FIELD_WIDTH = 250;

	protected PBWorkspace fPBWorkspace;
	
	protected String fSystem;
	protected String fUser;
	protected String fPassword;
	protected String fPath;

/**
 * Creates the connect page for the given system.
 *
 * @param system the system to connect to
 * @param user the initial user id, may be null
 * @param path the path shown in the description, may be null
 */
	public PBAccessConnectWizardPage(String system, String user, String path) {
		super("PBAccessConnectWizardPage");
		setTitle(PBPlugin.getResource("%PBAccessConnectWizard.title"));
		// A null path is shown as an empty string; the system is inserted as given.
		setDescription(PBPlugin.getResource("%PBAccessConnectWizard.description") + " "+ system+" " +
				(path == null ? "" : path));

		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		
		fSystem = system;

		fUser = user;
		fPath = path;
	
	}
/* (non-Javadoc)
 * Method declared on IDialogPage.
 */
public void createControl(Composite parent) {
	Composite composite = new Composite(parent, SWT.NULL);
	composite.setLayout(new GridLayout());
	composite.setLayoutData(
		new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

	// User name Id group
	Composite containerGroup = new Composite(composite, SWT.NULL);
	GridLayout layout = new GridLayout();
	layout.numColumns = 3;
	containerGroup.setLayout(layout);
	containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

	// User name Id label and field
	// label
	Label userIdLable = new Label(containerGroup, SWT.NULL);
	userIdLable.setText(PBPlugin.getResource("%PBAccessConnectWizard.userId"));
	// text field
	fUserIdField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
	fUserIdField.addModifyListener(this);
	
	GridData data = new GridData(GridData.FILL_HORIZONTAL);
	data.widthHint = SIZING_TEXT_FIELD_WIDTH;
	fUserIdField.setLayoutData(data);

	// Password label and field
	Composite nameGroup = new Composite(composite, SWT.NULL);
	layout = new GridLayout();
	layout.numColumns = 2;
	nameGroup.setLayout(layout);
	nameGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	// label
	Label passwordLabel = new Label(nameGroup, SWT.NULL);
	passwordLabel.setText(PBPlugin.getResource("%PBAccessConnectWizard.password"));
	// password field
	fPasswordField = new Text(nameGroup, SWT.BORDER);
	// Typed characters are masked with asterisks.
	fPasswordField.setEchoChar('*');
	fPasswordField.addModifyListener(this);
	data = new GridData(GridData.FILL_HORIZONTAL);
	data.widthHint = SIZING_TEXT_FIELD_WIDTH;
	fPasswordField.setLayoutData(data);
		
	// A given user id pre-fills the field, so only the password needs typing in that case.
	if (fUser != null && fUser.length() > 0)
		fUserIdField.setText(fUser);
	
	fUserIdField.setFocus();
	
	// is page complete
	setPageComplete(false);
	setControl(composite);
}
public boolean finish() {
		
	fUser = fUserIdField.getText();
	fPassword = fPasswordField.getText();
	// When both fields are empty, the password message wins because it is assigned last.
	if (fUser.length() <= 0)
		errorMessage = PBPlugin.getResource("%PBAccessConnectWizard.userIdMissing");
		
	if (fPassword.length() <= 0)
		errorMessage = PBPlugin.getResource("%PBAccessConnectWizard.passwordMissing");

	// errorMessage is never reset, so after one failure every later finish also returns false,
	// even with both fields filled.
	if (errorMessage != null) {
		setMessage(errorMessage);
		return false;
	}	
	return true;
	
}	
	
	
	public String getPassword(){
		return fPassword;
	}
	
	public String getUser(){
		return fUser;
	}
	
/* (non-Javadoc)
 * Method declared on ModifyListener.
 */
public void modifyText(ModifyEvent e) {
	setPageComplete(validatePage());
}

	/**
	 * Both fields must be non-empty; whitespace alone counts as filled.
	 */
	protected boolean validatePage() {
		return ((
				!fUserIdField.getText().equals("")) && (!fPasswordField.getText().equals("")));
	}

}
