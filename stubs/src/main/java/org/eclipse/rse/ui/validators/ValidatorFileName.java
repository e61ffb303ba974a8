// Stand-in for RSE's ValidatorFileName (a file name that must not be empty, must hold no character a file name
// cannot hold and must not be one of the existing names), outside code: only what this build's callers use.
package org.eclipse.rse.ui.validators;

import java.util.Collection;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;

public class ValidatorFileName extends ValidatorUniqueString {

	private static final String PLUGIN_ID = "org.eclipse.rse.ui"; //$NON-NLS-1$
	private static final String BAD_CHARS = "/\\:*?\"<>|"; //$NON-NLS-1$

	public ValidatorFileName(Collection<?> existingList) {
		super(existingList, true);
		setErrorMessages(new SimpleSystemMessage(PLUGIN_ID, IStatus.ERROR, "Enter a name."), //$NON-NLS-1$
				new SimpleSystemMessage(PLUGIN_ID, IStatus.ERROR, "The name is in use already.")); //$NON-NLS-1$
	}

	public SystemMessage isSyntaxOk(String text) {
		for (char c : text.toCharArray()) {
			if (BAD_CHARS.indexOf(c) >= 0)
				return new SimpleSystemMessage(PLUGIN_ID, IStatus.ERROR, "The name may not hold " + BAD_CHARS); //$NON-NLS-1$
		}
		return null;
	}
}
