/*
 * Bidi options that also accept an untyped Arabic options object.
 */
package com.ibm.ftt.bidi.extensions;

public interface IBidiConversionSpec extends IBidiOptions {
	
	public void setArabicOptions(Object arabicOptions);

}
