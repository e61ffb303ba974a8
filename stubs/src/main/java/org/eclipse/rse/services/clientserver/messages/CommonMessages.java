// Stand-in for RSE's common message texts (org.eclipse.rse.services.clientserver.messages.CommonMessages), outside
// code: the texts callers bind ({0}, {1} are the values NLS.bind fills in).
package org.eclipse.rse.services.clientserver.messages;

public class CommonMessages {

	public static String MSG_CONNECT_FAILED = "Connecting to {0} failed: {1}"; //$NON-NLS-1$
	public static String MSG_ELEMENT_NOT_FOUND = "{0}: {1} not found"; //$NON-NLS-1$
	public static String MSG_CONNECT_UNKNOWNHOST = "Connecting to {0} failed: the host is unknown"; //$NON-NLS-1$

	private CommonMessages() {
	}

	public static String MSG_OPERATION_CANCELLED = "Operation cancelled."; //$NON-NLS-1$
}
