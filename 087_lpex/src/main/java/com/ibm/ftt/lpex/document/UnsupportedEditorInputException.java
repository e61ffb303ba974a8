package com.ibm.ftt.lpex.document;

/**
 * An exception indicating an unsupported editor input type.
 * <p>
 * Thrown when the editor input is not a file editor input.
 *
 * 
 */
public class UnsupportedEditorInputException extends java.lang.Exception {
	
	private static final long serialVersionUID = 3139375548285514275L;

	/**
	 * <code>UnsupportedEditorInputException</code> constructor.
	 * 
	 * @param message the error message
	 */
	public UnsupportedEditorInputException(String message) {
		// The document provider passes null, so the message may be null.
		super(message);
	}
	
}
