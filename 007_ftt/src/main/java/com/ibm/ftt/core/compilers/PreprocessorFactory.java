package com.ibm.ftt.core.compilers;

public class PreprocessorFactory {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, " + 
		"5724-B67, (C) Copyright IBM Corp. 2001, 2002 " + 
		"All rights reserved.  US Government Users Restricted " + 
		"Rights - Use, duplication or disclosure restricted by " + 
		"GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Holds the most recently created preprocessor
	 */
	protected static Preprocessor preprocessor;
	
	/**
	 * Returns a preprocessor for the given file type, or null if there is none
	 */
	public static Preprocessor getPreprocessor(String fileType) {
		// Reset on each call, so an unmatched type returns null instead of the previous instance.
		preprocessor = null;
		if ( fileType != null ) {
			if ( fileType.length() > 0 ) {
				// "CICS" and "CICSNT" are the only types with a preprocessor, matched ignoring
				// case. Each call creates a new instance and stores it in the shared static field.
				if ( fileType.equalsIgnoreCase("CICS") ) {
					TraceUtil.log("About to instantiate Preprocessor", TraceUtil.DEBUG);
					preprocessor = new Preprocessor();
					TraceUtil.log("Instantiated Preprocessor", TraceUtil.DEBUG);
				}
				if ( fileType.equalsIgnoreCase("CICSNT") ) {
					preprocessor = new PreprocessorTXSeries();
				}
			}
		}
		
		return preprocessor;
	}
}
