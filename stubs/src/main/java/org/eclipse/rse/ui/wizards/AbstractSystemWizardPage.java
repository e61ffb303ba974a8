// Stand-in for RSE's AbstractSystemWizardPage (the base of the Remote Systems wizards' pages), outside code: a JFace
// wizard page whose contents the subclass makes (createContents), that shows RSE system messages and gives the
// focus to a control of the subclass's choice.
package org.eclipse.rse.ui.wizards;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class AbstractSystemWizardPage extends WizardPage {

	public AbstractSystemWizardPage(IWizard wizard, String pageName, String pageTitle, String pageDescription) {
		super(pageName, pageTitle, null);
		setDescription(pageDescription);
		setWizard(wizard);
	}

	/** Makes the page's controls in the parent. */
	public abstract Control createContents(Composite parent);

	/** The control that has the focus when the page shows, or null. */
	protected abstract Control getInitialFocusControl();

	/** Called by the wizard's Finish: true when the page's values can be used. */
	public abstract boolean performFinish();

	public void createControl(Composite parent) {
		Control contents = createContents(parent);
		setControl(contents);
		Control focus = getInitialFocusControl();
		if (focus != null)
			focus.setFocus();
	}

	public void setErrorMessage(SystemMessage message) {
		setErrorMessage(message == null ? null : message.getLevelOneText());
	}

	/** Shows the message with the severity it has: an error message for errors, else a plain message. */
	public void setMessage(SystemMessage message) {
		if (message == null)
			setMessage((String) null);
		else if (!(message instanceof SimpleSystemMessage) || ((SimpleSystemMessage) message).getSeverity() == IStatus.ERROR)
			setErrorMessage(message);
		else
			setMessage(message.getLevelOneText(), ((SimpleSystemMessage) message).getSeverity() == IStatus.WARNING
					? IMessageProvider.WARNING : IMessageProvider.INFORMATION);
	}

	public void clearErrorMessage() {
		setErrorMessage((String) null);
	}
}
