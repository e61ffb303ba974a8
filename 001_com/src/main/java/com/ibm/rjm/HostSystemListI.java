/*
 * Declares the remote view of HostSystemList: one call to read the list of host systems and one to
 * create and register a new one.
 */
package com.ibm.rjm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

public interface HostSystemListI extends java.rmi.Remote {

	public static final String COPY_RIGHT =
	  "  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Ltd." +
	  " 1998-2001, 2002" +
			 " All rights reserved.  US Government Users Restricted Rights" +
			 " - Use, duplication or disclosure restricted by GSA ADP Schedule" +
			 " Contract with Acme Ltd.";

	public ArrayList getHostSystemArrayList() throws RemoteException;
	public HostSystemI newHostSystem() throws RemoteException;
}
