package com.ibm.ftt.debug.ui.util;

/**
 * The debug profile service refused a connection or a request; the message is the service's.
 */
public class DebugConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the message is kept; no cause is chained.
	 */
	public DebugConnectionException(String message) {
		super(message);
	}
}
