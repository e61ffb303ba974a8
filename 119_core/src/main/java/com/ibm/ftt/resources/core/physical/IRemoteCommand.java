/*
 * Declares a command that runs a command string against an IOSImage. The image and the string are
 * set first, run is called, and the outcome is then read through isSuccess, getResults and
 * getMessageString.
 */
package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

public interface IRemoteCommand {
	static String COPY_RIGHT = 
	"  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

	public void setSystemImage(IOSImage newImage);
	public IOSImage getSystemImage();
	
	public void setCommandString(String commandString);
	public String getCommandString();
	
	public void run() throws OperationFailedException;
	public boolean isSuccess();
	public String getResults();
	public String getMessageString();
}
