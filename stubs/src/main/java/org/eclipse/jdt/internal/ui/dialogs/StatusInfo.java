// Stand-in for the JDT-internal StatusInfo (not served): an OK status that setError turns into an error with that message.
package org.eclipse.jdt.internal.ui.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class StatusInfo extends Status {
	public StatusInfo() {
		super(IStatus.OK, "org.eclipse.jdt.ui", IStatus.OK, "", null);
	}

	public void setError(String errorMessage) {
		setSeverity(IStatus.ERROR);
		setMessage(errorMessage);
	}

	public void setOK() {
		setSeverity(IStatus.OK);
		setMessage(""); //$NON-NLS-1$
	}
}
