// Stand-in for the remote tools' SystemMessagePackage (outside code): a system message with its substitutions, shown
// as the error of a wizard or dialog page.
package com.ibm.tpf.util;

import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;

public class SystemMessagePackage {

	private final SystemMessage message;
	private final Object[] substitutions;
	private int userResponsibility;

	public SystemMessagePackage(SystemMessage message, Object[] substitutions) {
		this.message = message;
		this.substitutions = substitutions;
	}

	/** How far the user must act on it (as the tools number it; 2: the user must change the input). */
	public void setUserResponsibilityStatus(int status) {
		userResponsibility = status;
	}

	public int getUserResponsibilityStatus() {
		return userResponsibility;
	}

	/** The message's first-level text, its substitutions made. */
	public String getText() {
		return (substitutions == null ? message : message.makeSubstitution(substitutions)).getLevelOneText();
	}

	/** Shows the message as the page's error. */
	public void displayInTitleAreaDialog(DialogPage page) {
		page.setErrorMessage(getText());
	}
}
