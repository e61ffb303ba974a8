package com.ibm.ftt.debug.ui.codecoverage.internal;

/**
 * Holds the copyright notice.
 */
public class CopyRight {

	/**
	 * transient has no effect on a static field.
	 */
	public static final transient String IBMCopyRight =
	"\u00A9 Copyright Example Corp. 2018, 2020. All rights reserved.";
}
