package com.ibm.ftt.core.impl.utils;

/**
 * This class is used to maintain the local encoding information
 */

public class LocalEncoding extends Encoding {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * A null fileEncoding makes CodepageUtil fall back to the encoding's own name.
	 */
	private String fileEncoding = null;
	/**
	 * Null means the encoding is listed regardless of file.encoding. Otherwise it must equal
	 * file.encoding, ignoring case.
	 */
	private String availableFor = null;
	
	public LocalEncoding() {
		super();
	}

	/**
	 * Returns string for file encoding
	 * @return String file encoding
	 */	
	public String getFileEncoding() {
		return fileEncoding;
	}

	/**
	 * Define the file encoding
	 * @param textFileEncoding String for file encoding
	 */	
	public void setFileEncoding(String textFileEncoding) {
		this.fileEncoding = textFileEncoding;
	}

	/**
	 * Returns the system file encoding for which this encoding is available
	 * @return String file encoding it is available for
	 */	
	public String getAvailableFor() {
		return availableFor;
	}

	/**
	 * Define when the file encoding is available for
	 * @param availableFor String for availabilty of file encoding
	 */	
	public void setAvailableFor(String availableFor) {
		this.availableFor = availableFor;
	}
}
