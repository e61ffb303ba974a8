package com.ibm.ftt.dataeditor.model.exception;

/**
 * A record, field or display line of the templated-data model could not be read or changed; the message
 * says why.
 */
public class ModelException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The messages are fixed English text, used as the exception message itself.
	 */
	public static final String FMI_MODEL_EXCEPTION_MSG_UNKNOWN_INTERNAL = "Internal error in the data model"; //$NON-NLS-1$
	public static final String FMI_MODEL_EXCEPTION_MSG_ARRAY_OUT_OF_BOUNDS = "Array index out of bounds"; //$NON-NLS-1$
	public static final String FMI_MODEL_EXCEPTION_MSG_CANNOT_CHANGE_DEFINING_OBJ = "The field defines the size of another field and cannot be changed"; //$NON-NLS-1$
	public static final String FMI_MODEL_EXCEPTION_MSG_CANNOT_CHANGE_LAYOUT_UNKNOWN = "The record layout is unknown and cannot be changed"; //$NON-NLS-1$
	public static final String FMI_MODEL_EXCEPTION_MSG_CONVERTER_NOT_NUMERIC = "The field is not numeric"; //$NON-NLS-1$
	public static final String FMI_MODEL_EXCEPTION_MSG_INVALID_DEFINING_OBJ_VALUE = "The value of the defining field is out of range"; //$NON-NLS-1$
	public static final String FMI_MODEL_EXCEPTION_MSG_INVALID_DISPLAY_LINE = "Invalid display line"; //$NON-NLS-1$
	public static final String FMI_MODEL_EXCEPTION_MSG_INVALID_OCCURS = "Invalid number of occurrences"; //$NON-NLS-1$
	public static final String FMI_MODEL_EXCEPTION_MSG_INVALID_SHADOW_LINE = "Invalid shadow line"; //$NON-NLS-1$

	public ModelException() {
		super();
	}

	public ModelException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause for the log.
	 */
	public ModelException(String message, Throwable cause) {
		super(message, cause);
	}
}
