package com.ibm.ftt.dbbz.integration.zbuilder;

/**
 * Exception to be thrown when the DBB high-level qualifier does not match
 */
public class DbbHlqNotMatchingException extends RuntimeException {
	/**
	 * Fixed serial version so serialized instances stay compatible while the class shape is
	 * unchanged.
	 */
	private static final long serialVersionUID = -2075033704319493993L;

	/**
	 * Unchecked, so callers are not forced to declare or catch it.
	 */
	public DbbHlqNotMatchingException(String message) {
		super(message);
	}
}
