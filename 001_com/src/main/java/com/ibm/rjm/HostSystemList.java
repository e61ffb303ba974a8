/*
 * Serves as the remote factory and registry for HostSystem objects. newHostSystem creates one,
 * records it in a list held in a static field and returns it, and getHostSystemArrayList returns
 * that list.
 */
package com.ibm.rjm;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;

/**
 * HostSystemList to for the List of HostSystems
 *  
 */
public class HostSystemList extends java.rmi.server.UnicastRemoteObject implements HostSystemListI {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-B67, (C)"
		+ " Copyright Acme Ltd. 1998-2001, 2002 All rights reserved. "
		+ " US Government Users Restricted Rights - Use, duplication"
		+ " or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

	/**
	 * Static, yet reset by every constructor, so creating another HostSystemList replaces the list
	 * returned by all instances.
	 */
	private static ArrayList hostSystemArrayList = null;

	private HostSystem hostSys;

	public HostSystemList() throws RemoteException {
		// Port 0 lets RMI export the object on any free port, with calls carried over sockets made
		// by the two factories.
		super(0, new JMClientSocketFactory(), new JMServerSocketFactory());

		if (Trace.isOn)
			Trace.entry(this, "HostSystemList");

		hostSystemArrayList = new ArrayList();
		if (Trace.isOn)
			Trace.exit(this, "HostSystemList");
	}

	public synchronized ArrayList getHostSystemArrayList() throws RemoteException {
		if (Trace.isOn)
			Trace.entry(this, "getHostSystemArrayList");
		if (Trace.isOn)
			Trace.exit(this, "getHostSystemArrayList");
		return hostSystemArrayList;
	}

	public synchronized HostSystemI newHostSystem() throws RemoteException {
		if (Trace.isOn)
			Trace.entry(this, "newHostSystem");
		// A failure is traced, printed and rethrown, so the caller still receives the
		// RemoteException.
		try {
			hostSys = new HostSystem();
		} catch (RemoteException rd) {
			if (Trace.isOn)
				Trace.trace(2, this, "RemoteException: " + rd);
			System.out.println("RemoteException: " + rd);
			throw rd;
		}
		// Only reached when the HostSystem constructor succeeded, so the list gets the new
		// hostSys.
		hostSystemArrayList.add(hostSys);
		
		if (Trace.isOn)
			Trace.trace(
				3,
				this,
				"created hostSys " + hostSystemArrayList.size());

		if (Trace.isOn)
			Trace.exit(this, "newHostSystem");
		return (hostSys);
	}

}
