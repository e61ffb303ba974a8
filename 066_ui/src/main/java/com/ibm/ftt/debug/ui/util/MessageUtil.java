package com.ibm.ftt.debug.ui.util;

public class MessageUtil {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Examplesoft, 5724-T07," + //$NON-NLS-1$
		" Copyright Examplesoft Corp. 2011 All rights reserved.  US Government Users Restricted Rights -" + //$NON-NLS-1$
		" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$
	
	/** A constant that defines the current version. */
	public static final int PROTOCOL_VERSION = 1;
	/** A constant that defines the header length. */
	public static final int HEADER_LENGTH = 12;
	/** Message types */
	public static final int AUTHENTICATE_MSG         =  0; /* client authentication request */
	public static final int RESPONSE_SUCCESS_MSG     =  1;
	public static final int RESPONSE_FAILURE_MSG     =  2;
	public static final int START_SERVICE_MSG        =  3;

	/**
	 * Generic service messages use codes from 100; DT request codes follow from 101.
	 */
	public static final int GENERIC_SERVICE_MSG      =  100;

	/** Message codes for requests from client */
	public static final int DT_READ              = 101;
	public static final int DT_UPDATE            = 102;
	public static final int DT_CREATE            = 103;
	public static final int DT_DELETE            = 104;
	public static final int DT_LIST              = 105;
	public static final int DT_QUERY			 = 106;
	public static final int DT_QUERYVERSION		 = 107;
	
	public static final int DT_RESPONSE		    = 151;
	public static final int DT_TERMINATE        = 152;
	
	/**
	 * Response codes 200 and 4xx mirror HTTP-style success and failure values.
	 */
	public static final int DT_RESPONSE_OK      = 200;
	public static final int DT_UNAUTHORIZED_WRITE_ACCESS = 400;
	public static final int DT_CREATE_NOT_ALLOWED = 401;
	public static final int DT_PROFILE_NOT_FOUND = 404;
	   
	
	private int length      = 0;
	private int type        = 0;
	private int version     = PROTOCOL_VERSION;
	private byte [] data        = null;
	
	
	
	/**
	 * Returns the version.
	 * 
	 * @return int
	 */
	public int getVersion()
	{
		return version;
	}

	/**
	 * Returns the length.
	 * 
	 * @return int
	 */
	public int getLength()
	{
		return length;
	}
	
	/**
	 * Returns the dataLength.
	 * 
	 * @return int
	 */
	public int getDataLength()
	{
		// Throws NullPointerException before setData has been called, since data starts as null.
		return data.length;
	}


	/**
	 * Returns the type.
	 * 
	 * @return int
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * Returns the data.
	 * 
	 * @return byte[]
	 */
	public byte[] getData()
	{
		return data;
	}

	/**
	 * Sets the message type, version and data; the length includes the header.
	 * 
	 * @param length The data length to set
	 */
	
	public void setData(int type,byte[] data,int start,int length,int version, boolean allocateBuffer)
	{
		// length is the total message size: the data length plus the 12-byte header.
		this.length = length + HEADER_LENGTH;
		this.type   = type;
		this.version = version;
		if(allocateBuffer)
		{
			// With allocateBuffer, only the bytes from start to start+length are copied, giving a
			// private copy.
			this.data = new byte[length];
			System.arraycopy(data,start,this.data,0,length);
		}
		else
		{
			// Without allocateBuffer the caller's array is shared as is, and start is ignored, so
			// data may be larger than length.
			this.data = data;
		}		
	}

}
