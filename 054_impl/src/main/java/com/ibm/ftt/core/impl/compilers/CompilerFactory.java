package com.ibm.ftt.core.impl.compilers;

/**
 * This class returns a specific compiler object
 */
public class CompilerFactory {

	public static final String COPY_RIGHT
	     = "  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-2$ //$NON-NLS-1$
	         "Copyright IBM Corp. 2001, 2002 " +              //$NON-NLS-2$ //$NON-NLS-1$
	         "All rights reserved.  US Government Users Restricted " +  //$NON-NLS-2$ //$NON-NLS-1$
	         "Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-2$ //$NON-NLS-1$
	         "GSA ADP Schedule Contract with IBM Corp."; // $NON-NLS-1$
	
	/**
	 * Shared across all callers; each call to getCompiler replaces it.
	 */
	protected static Compiler compiler;
	
	/**
	 * getCompiler returns a compiler according to the parameter passed
	 * @param cLang  String representing the compiler requested.
	 * @return Compiler object.
	 */
	public static Compiler getCompiler(String cLang) {

		// An unknown language leaves the previous compiler in place, so the result is null only
		// before any match; a null cLang throws.
		if (cLang.equalsIgnoreCase(Compile.LANG_COBOL)) { 
			compiler = new COBOLCompiler();
		} else if (cLang.equalsIgnoreCase(Compile.LANG_PLI)) { 
			compiler = new PLICompiler();
		}
		
		return compiler;
	}
	
	/**
	 * Returns s without any double-quote characters; e.g. "\"C:\\x\"" becomes C:\x. A null s
	 * yields the text "null".
	 */
	protected static String stripQuotes(String s) {
		// examine each string character by character
		// discard all occurrences of quotation marks
		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		sb.append(s);
		for (int j = 0; j < sb.length(); j++) {
			if (sb.charAt(j) != '"') {
				sb2.append(sb.charAt(j));
			}
		}
		s = new String(sb2);	
		return s;
	}
}
