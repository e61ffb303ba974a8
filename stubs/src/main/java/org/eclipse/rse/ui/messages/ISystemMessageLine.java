// Stand-in for RSE's ISystemMessageLine (where a dialog shows its messages), outside code: errors shown and
// cleared.
package org.eclipse.rse.ui.messages;

/**
 * Every method here has a default body that does nothing unless overridden, unlike RSE's
 * interface, whose implementers must supply them.
 */
public interface ISystemMessageLine {

	/** Shows the message as an error. */
	public default void setErrorMessage(org.eclipse.rse.services.clientserver.messages.SystemMessage message) {
	}

	/** Shows the text as an error. */
	public default void setErrorMessage(String text) {
		setErrorMessage(new org.eclipse.rse.services.clientserver.messages.SystemMessage("", "", "", 'E', text, "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/** Removes the error shown. */
	public default void clearErrorMessage() {
	}
}
