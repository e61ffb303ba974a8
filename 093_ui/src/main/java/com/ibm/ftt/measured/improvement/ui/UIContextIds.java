/*
 * Help context ids, each formed by appending a suffix to the shared infopop prefix.
 */
package com.ibm.ftt.measured.improvement.ui;

public interface UIContextIds {
	
	
	public static final String CONTEXTID_PREFIX = "com.ibm.etools.zoside.infopop"; //$NON-NLS-1$
	
	//Measured Improvement Framework
	public static final String MEASURED_IMPROVEMENT_RDZ                       = CONTEXTID_PREFIX + ".mcif0001"; //$NON-NLS-1$

	
}
