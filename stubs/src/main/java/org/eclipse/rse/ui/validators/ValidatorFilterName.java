// Stand-in for RSE's filter name validator (org.eclipse.rse.ui.validators.ValidatorFilterName), outside code: a name
// not empty, not one of the pool's filters (any case), and without the characters RSE keeps for its own use.
package org.eclipse.rse.ui.validators;

import java.util.Collection;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;

public class ValidatorFilterName extends ValidatorUniqueString {

	/** @param existingList the names of the pool's filters */
	public ValidatorFilterName(Collection<?> existingList) {
		super(existingList, false);
		setErrorMessages(message("A filter name must be given."), message("The pool holds a filter of that name already.")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public SystemMessage isSyntaxOk(String text) {
		if (text.indexOf('#') >= 0 || text.indexOf('|') >= 0 || text.indexOf('\0') >= 0)
			return message("\"" + text + "\" holds a character a filter name cannot hold."); //$NON-NLS-1$ //$NON-NLS-2$
		return null;
	}

	private static SystemMessage message(String text) {
		return new SimpleSystemMessage("org.eclipse.rse.ui", IStatus.ERROR, text); //$NON-NLS-1$
	}
}
