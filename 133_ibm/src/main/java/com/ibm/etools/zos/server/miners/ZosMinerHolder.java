/*
 * Pairs a UnixByteStreamHandler with its user id and records the construction time in
 * milliseconds.
 */
package com.ibm.etools.zos.server.miners;

import java.util.Date;

public class ZosMinerHolder
{			
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +
        " Copyright IBM Corp. 2010, 2011 All rights reserved.  US Government Users Restricted Rights" +
        " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
    
	private UnixByteStreamHandler streamHandler;
	private String userId;
	private long startTime;
	
	public ZosMinerHolder(UnixByteStreamHandler handler)
	{
		streamHandler = handler;
		// The user id is read once here, so getUserId returns this value without asking the
		// handler again.
		userId = handler.getUserId();

		Date date = new Date();
		startTime = date.getTime();
	}

    public UnixByteStreamHandler getHandler() 
	{
		return streamHandler;
	}

    public String getUserId() 
	{
		return userId;
	}

}
