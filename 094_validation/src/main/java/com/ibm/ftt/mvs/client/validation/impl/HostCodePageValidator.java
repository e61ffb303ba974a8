package com.ibm.ftt.mvs.client.validation.impl;

import com.ibm.ftt.mvs.client.validation.IHostCodePageValidator;

import java.io.UnsupportedEncodingException;

public class HostCodePageValidator implements IHostCodePageValidator {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Lazily created without synchronisation; two threads may each build one, which is harmless
	 * because the class holds no state.
	 */
	private static HostCodePageValidator instance = null;

	/**
	 * returns the singleton instance.
	 * 
	 * @return the singleton instance.
	 */
	public static HostCodePageValidator getInstance() {
		if (instance == null) {
			instance = new HostCodePageValidator();
		}
		return instance;
	}
	
	/**
	 * Validate the host code page type with the Java code page.  Check to
	 * see if it is a host code page, then check to see if it is valid.  If not,
	 * then return the original string matching how the method handles a Java code page.
	 * 
	 * @param cp - The host code page.
	 * 
	 * @return String - Returns the Java Code Page equivalent for the host code page passed in.
	 */
	public String getCodePage(String cp) {
		// Falls back to the caller's string when there is no IBM- prefix or Java lacks the mapped
		// charset, e.g. "IBM-1047" gives "Cp1047" if supported, while "Cp037" passes through
		// unchanged.
		String mapped = mapToJavaCp(cp);
		if (isValidEncoding(mapped))
			return mapped;
		return cp;
	}
	
	/**
	 * Check if the Java code page is valid.
	 * 
	 * @param encoding
	 *            - Character encoding scheme
	 */
	public boolean isValidEncoding(String encoding) {
		if (encoding == null)
			return false;
		try {
			// Encoding an empty string is enough to make the JDK look up the charset name and
			// throw for an unknown one.
			new String().getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Transform the IBM character set to be a standard Java character set.
	 * 
	 * @param cp
	 *            - Character encoding scheme
	 * @return Character set supported by Java.
	 */
	protected String mapToJavaCp(String cp) {
		// check to see if IBM is in the name
		if (cp.startsWith("IBM-") || cp.startsWith("ibm-")) { //$NON-NLS-1$ //$NON-NLS-2$
			// The first '-' is the one in the prefix, so "IBM-1047" yields "Cp1047"; cp must not
			// be null or this throws.
			int index = cp.indexOf('-');
			String javaCp = new StringBuilder("Cp").append(cp.substring(index + 1)) //$NON-NLS-1$
					.toString();
			return javaCp;
		}
	    // Null tells getCodePage the name is not in IBM form; isValidEncoding rejects null so the
	    // original string is kept.
	    return null;
	}

}
