/*
 * Activator.getParsingUtil loads its implementation from parsingUtil extensions.
 */
package com.ibm.ftt.services.util;

public interface IParsingUtil {
	public String unCorrectSegmentSeparators(String inputString);
}
