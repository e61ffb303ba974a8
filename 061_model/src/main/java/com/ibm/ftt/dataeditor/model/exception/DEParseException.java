package com.ibm.ftt.dataeditor.model.exception;

/**
 * A binary template segment from the host could not be parsed or written back.
 */
public class DEParseException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Leaves the message null.
	 */
	public DEParseException() {
		super();
	}

	public DEParseException(String message) {
		super(message);
	}
}
