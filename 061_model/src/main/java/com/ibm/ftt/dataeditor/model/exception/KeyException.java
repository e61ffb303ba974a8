package com.ibm.ftt.dataeditor.model.exception;

/**
 * A record key of a keyed (KSDS) data set is missing, out of order or repeated.
 */
public class KeyException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Only a message constructor, so each key error must say what went wrong.
	 */
	public KeyException(String message) {
		super(message);
	}
}
