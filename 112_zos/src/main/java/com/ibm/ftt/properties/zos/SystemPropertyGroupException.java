package com.ibm.ftt.properties.zos;

/**
 * Thrown when the property groups a system supplies cannot be read: the file
 * is not known or cannot be opened. The cause, if any, is the underlying error.
 */
public class SystemPropertyGroupException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is taken from the cause's toString, or is null when no cause is given.
	 */
	public SystemPropertyGroupException(Exception cause) {
		super(cause);
	}
}
