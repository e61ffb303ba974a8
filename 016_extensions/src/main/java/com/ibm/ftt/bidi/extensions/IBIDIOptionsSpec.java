/*
 * Converts between IBidiOptions and a spec string; Activator instantiates implementations from
 * extensions.
 */
package com.ibm.ftt.bidi.extensions;

public interface IBIDIOptionsSpec {
	public static final String EMPTY_SPEC = "";
	
	public String createSpecFromOptions(IBidiOptions targetOptions);
	public IBidiOptions createOptionsFromSpec(String spec);
}
