package com.ibm.ftt.lpex.systemz.utils;

import java.io.UnsupportedEncodingException;

public class CpValidator {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor Inc., 5724-T07, Copyright Example Vendor Inc. 2001, 2005 All rights reserved. " + // @bidi@ NOTRANS
			" US Government Users Restricted Rights - Use, duplication or disclosure restricted by" + // @bidi@ NOTRANS
			" GSA ADP Schedule Contract with Example Vendor Inc."; // @bidi@ NOTRANS

	/**
	 * Verify whether the given name is a valid Java encoding
	 */
	public static boolean isValidEncoding(String cpName) {
		// Null is rejected here, so a null name never reaches getBytes.
		if ( cpName == null) {
			return false;	
		}
		// Encoding an empty string costs almost nothing. It still makes the JVM look up the name,
		// which throws UnsupportedEncodingException if the name is unknown.
		try {
			new String().getBytes(cpName);
		} catch ( java.io.UnsupportedEncodingException e) {
			return false;
		}
		return true;
	}


	/**
	 * Map an ASCII IANA standard code page to what appears to be the corresponding Java name
	 * IBM-277 -> Cp277
	 * ibm-277 -> Cp277
	 * Callers should rely on getCodepage() for a validated name.
	 */
	protected static String mapToJavaCp(String cpName) {
		String cpJava = null;
		// Modify encoding string if not in Java names 
		if ( !(cpName.startsWith("IBM-") || cpName.startsWith("ibm-")) ) {
			return null;
		}
		// Assume ASCII IANA standard code page
		int dash = cpName.indexOf('-');
		// Everything after the first dash is kept, so IBM-037 becomes Cp037.
		cpJava = new StringBuilder("Cp"). append(cpName.substring(dash+1)). toString();
		return cpJava;
	}

	/**
	 * If not match Java standard name, attempt to derive Java name from IANA name
	 * return validated Java name or original name.
	 */
	public static String getCodepage(String cpName) {
		// This returns an empty string, not null, so callers can skip a null check.
		if ( cpName == null) return "";
		String cpJava = mapToJavaCp(cpName);
		// A null from mapToJavaCp fails this check, so non-IBM names fall through unchanged.
		if ( isValidEncoding(cpJava) ) {
			return cpJava;
		} else {
			return cpName;
		}
	}

}
