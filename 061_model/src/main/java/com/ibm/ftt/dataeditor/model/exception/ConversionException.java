package com.ibm.ftt.dataeditor.model.exception;

/**
 * A field value could not be converted between its host (EBCDIC) bytes and its display text.
 */
public class ConversionException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Leaves the message null.
	 */
	public ConversionException() {
		super();
	}

	public ConversionException(String message) {
		super(message);
	}
}
