/*
 * Chooses a preprocessor by file type, ignoring case: CICS gives a Preprocessor, CICSNT gives a
 * PreprocessorTXSeries, and any other, null or empty type gives null.
 */
package com.ibm.ftt.core.impl.compilers;

public class PreprocessorFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	/**
	 * Holds only the result of the latest getPreprocessor call; each call resets it to null before
	 * choosing.
	 */
	protected static Preprocessor preprocessor;
	
	public static Preprocessor  getPreprocessor(String  fileType){
		preprocessor = null;
		if (fileType != null && fileType.length() > 0){ 

			if (fileType.equalsIgnoreCase("CICS")) { TraceUtil.log("About to instantiate Preprocessor", TraceUtil.DEBUG);preprocessor = new Preprocessor(); TraceUtil.log("Instantiated Preprocessor", TraceUtil.DEBUG);}
			if (fileType.equalsIgnoreCase("CICSNT")) preprocessor = new PreprocessorTXSeries();

		}   
		return preprocessor;
	}

}
