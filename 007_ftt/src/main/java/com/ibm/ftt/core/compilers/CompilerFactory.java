/*
 * Maps a language name to a newly built compiler object, choosing COBOL or PLI, and keeps the most
 * recent one in a shared static field; it also offers a helper that removes double quotes from
 * strings.
 */
package com.ibm.ftt.core.compilers;

public class CompilerFactory {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	protected static Compiler compiler = null;

	public static Compiler getCompiler(String language) {
		
		// Names are compared without regard to case against Compile's constants, so "cobol" and
		// "Cobol" both build a COBOLCompiler.
		if(language.equalsIgnoreCase(Compile.LANG_COBOL)) {
			compiler = new COBOLCompiler();
		} else {
		   if(language.equalsIgnoreCase(Compile.LANG_PLI)) {
			   compiler = new PLICompiler();
		   }
		}	
		
		return compiler;
		}

	/**
	 * Copies every character except the double quote, so "\"a b\"" becomes a b; single quotes are
	 * kept.
	 */
	protected static String stripQuotes(String s) {
		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		sb.append(s);
		for (int j=0; j<sb.length(); j++) {
			if (!(sb.charAt(j) == '"')) {
				sb2.append(sb.charAt(j));
			}
		}
		s = new String(sb2);
		return s;
	}

}
