package com.ibm.ftt.core.utils;

import com.ibm.ftt.core.impl.utils.Encoding;

/**
 * An object that represents an encoding object that exists on the local system.
 *
 */
public class LocalEncoding extends Encoding
{
	public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2006 All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";

	private String fileEncoding = null;
	private String availableFor = null;

	/**
	 * Null when file_encoding is absent; getTextFileEncoding then falls back to the Java name.
	 */
	public String getFileEncoding() 
	{
		return fileEncoding;
	}

    /*
     * Set the local encoding name that the native file system APIs
     * will use.
     */
	public void setFileEncoding(String textFileEncoding) 
	{
		fileEncoding = textFileEncoding;
	}
	
	/**
	 * Null means available on every system; otherwise it is compared, ignoring case, with the JVM
	 * file.encoding.
	 */
	public String getAvailableFor() 
	{
		return availableFor;
	}
	
	public void setAvailableFor(String availableFor) 
	{
		this.availableFor = availableFor;
	}
}
