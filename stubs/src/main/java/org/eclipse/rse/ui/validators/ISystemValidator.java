// Stand-in for RSE's ISystemValidator (a validator of entry fields and cell editors that reports system messages),
// outside code: only what this build's callers use. It is the JFace input and cell editor validator.
package org.eclipse.rse.ui.validators;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;

public interface ISystemValidator extends IInputValidator, ICellEditorValidator {

	/** The longest input accepted. */
	public int getMaximumNameLength();

	/** The message of the last failed validation. */
	public SystemMessage getSystemMessage();

	/** @return null when the text is valid, else the message saying why not */
	public SystemMessage validate(String text);
}
