// Stand-in for RSE's server port validator (org.eclipse.rse.ui.validators.ValidatorServerPortInput), outside code: a
// TCP port, 0 (any) to 65535.
package org.eclipse.rse.ui.validators;

import org.eclipse.rse.services.clientserver.messages.SystemMessage;

public class ValidatorServerPortInput implements ISystemValidator {

	private SystemMessage message;

	public SystemMessage validate(String text) {
		message = null;
		try {
			int port = Integer.parseInt(text == null ? "" : text.trim()); //$NON-NLS-1$
			if (port < 0 || port > 65535)
				message = new SystemMessage("The port must be 0 to 65535."); //$NON-NLS-1$
		} catch (NumberFormatException e) {
			message = new SystemMessage("Enter a port number."); //$NON-NLS-1$
		}
		return message;
	}

	public String isValid(String newText) {
		SystemMessage m = validate(newText);
		return m == null ? null : m.getLevelOneText();
	}

	public String isValid(Object value) {
		return isValid(value == null ? null : value.toString());
	}

	public int getMaximumNameLength() {
		return 5;
	}

	public SystemMessage getSystemMessage() {
		return message;
	}
}
