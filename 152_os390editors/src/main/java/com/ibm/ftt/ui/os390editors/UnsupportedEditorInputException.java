package com.ibm.ftt.ui.os390editors;

/**
 * Indicates that a problem occurred while trying to act on an 
 * unsupported editor input.
 */
class UnsupportedEditorInputException extends Exception {

	/**
	 * Creates a UnsupportedEditorInputException with the given message.
	 */
	public UnsupportedEditorInputException(String message) {
		super(message);
	}
}
