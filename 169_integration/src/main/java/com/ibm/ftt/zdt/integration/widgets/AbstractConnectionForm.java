package com.ibm.ftt.zdt.integration.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import com.ibm.ftt.zdt.integration.Messages;

/**
 * A group of the system (URL), user and password of a server connection with a Connect button. Each change of
 * the fields and the button is passed to the listener.
 */
public abstract class AbstractConnectionForm extends Composite {

	private final Text _systemText;
	private final Text _userIdText;
	private final Text _passwordText;
	private final Button _connectButton;

	/**
	 * The modifyListener gets every Modify of the three fields and the Selection of the Connect
	 * button, so it must tell them apart by the event's widget.
	 */
	public AbstractConnectionForm(Composite parent, int style, int numColumns, Listener modifyListener, boolean newWizard) {
		super(parent, style);
		setLayout(new GridLayout(numColumns, false));
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Group group = new Group(this, SWT.NONE);
		group.setText(getFormLabel());
		// Two columns: a label and then its field on each row.
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_systemText = createField(group, getSystemLabel(), SWT.BORDER, modifyListener);
		_userIdText = createField(group, Messages.noMnemonic(Messages.LABEL_TEXT_USER), SWT.BORDER, modifyListener);
		_passwordText = createField(group, Messages.noMnemonic(Messages.LABEL_TEXT_PASSWORD), SWT.BORDER | SWT.PASSWORD, modifyListener);
		// Fills the label column so the button lines up under the fields.
		new Label(group, SWT.NONE);
		_connectButton = new Button(group, SWT.PUSH);
		_connectButton.setText(Messages.LABEL_TEXT_CONNECT);
		_connectButton.addListener(SWT.Selection, modifyListener);
	}

	private static Text createField(Composite parent, String label, int style, Listener listener) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, style);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.addListener(SWT.Modify, listener);
		return text;
	}

	protected abstract String getSystemLabel();

	protected abstract String getFormLabel();

	public void enableConnect(boolean enable) {
		_connectButton.setEnabled(enable);
	}

	public String getSystemText() {
		// The system and user are trimmed. The password is not, because spaces may be part of it.
		return _systemText.getText().trim();
	}

	public void setSystemText(String text) {
		// Setting the text fires a Modify event, so the listener also runs when a value is set in
		// code.
		_systemText.setText(text == null ? "" : text); //$NON-NLS-1$
	}

	public String getUserIdText() {
		return _userIdText.getText().trim();
	}

	public void setUserIdText(String text) {
		_userIdText.setText(text == null ? "" : text); //$NON-NLS-1$
	}

	public String getPasswordText() {
		return _passwordText.getText();
	}

	public void setPasswordText(String text) {
		_passwordText.setText(text == null ? "" : text); //$NON-NLS-1$
	}
}
