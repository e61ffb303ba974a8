/*
 * Modal JFace dialog that shows a connection name and asks for a user ID and password. The
 * constructor stores the initial user ID, and createDialogArea lays out label and value rows in a
 * two-column grid and pre-fills the user field. Modify listeners copy each field into userNameText
 * and passwordText as the user types, so the getters keep working after the widgets are disposed.
 * okPressed and cancelPressed record the outcome in cancel, which callers read through
 * getCancelled or isCancelled.
 */
package com.ibm.ftt.database.connections.util.wizard;

import com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ConnectionUtilitiesDatabasePWDialog extends Dialog {
	public static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002"
		+" All rights reserved.  US Government Users Restricted Rights - Use, duplication"
		+" or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected String result;
	protected Shell shell;

	protected int selectionIndex;
	protected boolean cancel = false;

	private Text message;
	private Text userName;
	private Text password;
	private String dlgTitle;
	private String messageText;
	/**
	 * Starts as the constructor's value, which may be null, and then follows every edit of the
	 * user field.
	 */
	private String userNameText;
	/**
	 * Stays null until the password field is edited, so pressing OK without typing makes
	 * getPasswordText return null, while cancelling sets it to the empty string.
	 */
	private String passwordText;	
	private String connectionNameText;
	private String aliasNameValue;

	private final static String BLANK = "";

	public ConnectionUtilitiesDatabasePWDialog(Shell parentShell, String aliasNameParm, String userNameParm) {
		super(parentShell);
		shell = parentShell;
		userNameText = userNameParm;
		aliasNameValue = aliasNameParm;
		result = new String();
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		dlgTitle = ZIDEDatabaseConnectionPluginResources.zIDE_pwDialogTitle;
		newShell.setText(dlgTitle);
	}
	
	protected Control createDialogArea(Composite parentComposite){

		// A widthHint of 250 pixels sets the preferred width. Widgets fill the two columns row by
		// row in creation order, so each label sits left of its value or text field.
		Composite composite = new Composite(parentComposite, SWT.NONE);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = 250;
		composite.setLayoutData(data);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		composite.setLayout(gridLayout);
		Label label = new Label(composite, SWT.NONE);
		label.setText(ZIDEDatabaseConnectionPluginResources.zIDE_ConnectionNameLabel);

		label = new Label(composite, SWT.NONE);
		label.setText(aliasNameValue);

		label = new Label(composite, SWT.NONE);
		label.setText(ZIDEDatabaseConnectionPluginResources.zIDE_UserIDLabel);

		userName = new Text(composite, SWT.SINGLE | SWT.BORDER);
		userName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (userNameText != null) {
			userName.setText(userNameText);
		}

		userName.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				userNameText = userName.getText();
			}
		});

		label = new Label(composite, SWT.NONE);
		label.setText(ZIDEDatabaseConnectionPluginResources.zIDE_PasswordLabel);

		password = new Text(composite, SWT.SINGLE | SWT.BORDER);
		password.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Echoing '*' hides the typed characters on screen; getText() still returns the real text
		// that the listener copies.
		password.setEchoChar('*');

		password.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				passwordText = password.getText();
			}
		});

		// with a user name already filled in, start in the password field
		if(userNameText==null || userNameText.equals("")){
		}
		else if(!userNameText.equals("")){
				password.forceFocus();
		}

		return composite;
	}
	public void okPressed(){
		cancel = false;
		super.okPressed();
	}
	
	public String getUserNameText(){
		return this.userNameText;
	}

	public String getPasswordText(){
		return this.passwordText;
	}
	public boolean getCancelled(){
		return this.cancel;
	}
	
	/**
	 * The password is blanked before the dialog closes, so getPasswordText returns the empty
	 * string after a cancel.
	 */
	public void cancelPressed(){
		this.passwordText = BLANK;
		cancel = true;
		super.cancelPressed();
	}
	
	public String getResult() { return result; }
	public boolean isCancelled() { return cancel; }
	
}
