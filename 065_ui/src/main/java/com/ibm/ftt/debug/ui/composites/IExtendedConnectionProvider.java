/*
 * Declares callbacks for a connect action: handling it, validating, enabling, and reporting
 * attempts and errors.
 */
package com.ibm.ftt.debug.ui.composites;

import org.eclipse.swt.events.SelectionEvent;

public interface IExtendedConnectionProvider {
	void handleConnect(SelectionEvent e);
	String validateConnection();
	boolean isConnectEnabled();
	void notifyConnectionAttempt();
	void notifyConnectionError(Exception e);
}
