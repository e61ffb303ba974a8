// Stand-in for RSE's ValidatorFileName (the validator of a new remote file's name), outside code: a name must not be
// empty, must not hold a path separator or a NUL, must not be "." or "..", and must not be one of the names in use.
package org.eclipse.rse.ui.validators;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;

public class ValidatorFileName extends ValidatorUniqueString {

	public ValidatorFileName() {
		this(Collections.emptyList());
	}

	/** @param existingList the names in use in the folder */
	public ValidatorFileName(Collection<?> existingList) {
		super(existingList, true);
		setErrorMessages(message("A name must be given."), message("A resource of that name exists already.")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public SystemMessage isSyntaxOk(String text) {
		if (text.indexOf('/') >= 0 || text.indexOf('\\') >= 0 || text.indexOf('\0') >= 0)
			return message("\"" + text + "\" holds a character a name cannot hold."); //$NON-NLS-1$ //$NON-NLS-2$
		if (".".equals(text) || "..".equals(text)) //$NON-NLS-1$ //$NON-NLS-2$
			return message("\"" + text + "\" is not a name a resource can have."); //$NON-NLS-1$ //$NON-NLS-2$
		return null;
	}

	protected static SystemMessage message(String text) {
		return new SimpleSystemMessage("org.eclipse.rse.ui", IStatus.ERROR, text); //$NON-NLS-1$
	}

	public ValidatorFileName(String[] existingList) {
		this(java.util.Arrays.asList(existingList == null ? new String[0] : existingList));
	}
}
