package com.ibm.ftt.debug.ui.util;

/**
 * The steps of a JCL member could not be read.
 */
public class JCLStepException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Only a message is kept; no cause is chained.
	 */
	public JCLStepException(String message) {
		super(message);
	}
}
