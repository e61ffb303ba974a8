package com.ibm.ftt.debug.ui.util;

import com.ibm.debug.pdt.profile.internal.connection.Connection;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.debug.DebugTrace;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.util.Locale;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.SystemStartHere;

/**
 * Static helpers for finding, checking and connecting remote systems by name, and for the client
 * IP address and port used by debug launches.
 */
public class RemoteUtil implements ApplicationLaunchConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2011, 2025 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	protected static final String EMPTY = ""; //$NON-NLS-1$

	/**
	 * Returns the workstation IP address of the established connection
	 * 
	 * @param connect false means do not attempt connection, just retrieve IP 
	 * address if already connected. true means establish connection if necessary
	 * 
	 * @return the workstation IP address or empty string if none
	 */
	public static String getWorkstationIPAddressUsingZOSConnection(boolean connect) {
		IZOSSystemImage connection = null;
		IZOSSystemImage undefinedConnection = null;
		// Ensure that a zOS connection has been defined
		if (SystemStartHere.getConnectionsBySystemType("com.ibm.etools.zos.system").length == 0) { //$NON-NLS-1$
			return EMPTY;
		}

		// Attempt to find an active z/OS connection someone else may have established
		IZOSSystemImage[] allZOSMVSSubSystems = PBResourceMvsUtils.getAllMVSSubSystems();
		for(int i=0; i<allZOSMVSSubSystems.length; i++) {
			connection = allZOSMVSSubSystems[i];
			// Trace level 3 logs every system inspected, including ones that are not connected.
			DebugTrace.trace(RemoteUtil.class, 3, connection.getName() + "is connected? = " + connection.isConnected()); //$NON-NLS-1$

			// If connected, use its client IP address
			if(connection.isConnected()) {
				return PBResourceUtils.getClientIPAddress(connection);
			}else {
				undefinedConnection = connection;
			}
		}
		
		// Only the last unconnected system seen in the loop is tried, and only when no system was
		// already connected. A failed connect is traced and logged, and the method then returns
		// the empty string.
		if(connect && undefinedConnection != null) {
			try{
				undefinedConnection.connect();
				if(undefinedConnection.isConnected()) {
					return PBResourceUtils.getClientIPAddress(undefinedConnection);
				}
			}catch(Exception e) {
				DebugTrace.trace(RemoteUtil.class, 0, e.getMessage(), e);
				LogUtil.log(4, e.getMessage(), "com.ibm.debug.pdt.idz.launches.common", e); //$NON-NLS-1$
			}
		}
		// None - return empty string
		return EMPTY;
	}	
	
	public static boolean isZOSConnectionDefined() {
		// Ensure that a zOS connection has been defined
		if(PBResourceMvsUtils.getAllMVSSubSystems().length > 0) {
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * True as soon as any MVS subsystem is connected. This method never tries to connect.
	 */
	public static boolean isZOSConnectionActive() {
		IZOSSystemImage connection = null;

		// Attempt to find an active z/OS connection someone else may have established
		IZOSSystemImage[] allZOSMVSSubSystems = PBResourceMvsUtils.getAllMVSSubSystems();
		for(int i=0; i<allZOSMVSSubSystems.length; i++) {
			connection = allZOSMVSSubSystems[i];
			DebugTrace.trace(RemoteUtil.class, 3, connection.getName() + "is connected? = " + connection.isConnected()); //$NON-NLS-1$

			// Any connected system counts as active
			if(connection.isConnected()) {
				return true;
			}
		}
		
		return false;
	}

	public static boolean reestablishRSEConnection(String systemName)
	{
		IOSImage system = null;

		system = findSystem(systemName);
		
		if (system != null)
		{
			if (!system.isConnected())
			{
				try {

					system.connect();
				} catch (Exception exc) {

					LogUtil.log(4, "Exception in ConnectionUtilities.reestablishRSEConnection() - " + exc.getMessage(), "com.ibm.debug.pdt.idz.launches.common"); //$NON-NLS-1$ //$NON-NLS-2$
				}
						
			}
			// This reports the state after any connect attempt. A failed connect was only logged,
			// so the result is false.
			return system.isConnected();
		} 
		return false;
	}
	
	public static boolean connectedInRSE(String systemName)
	{
		IOSImage system = null;

		system = findSystem(systemName);
		
		if (system != null && system.isConnected())
		{
//			This means that the connection is there and is connected
			return true;
		} 
		return false;
	}
	
	public static boolean rseConnectionExists(String systemName)
	{
		IOSImage system = findSystem(systemName);
		
		if (system != null)
		{
//			This means that the connection is defined.
			return true;
		}
		return false;
	}
	
	public static IOSImage findSystem(String systemName) {
		// Entries that are not IOSImage are skipped.
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		IOSImage system = null;
		for (int i = 0; i < systems.length; i++) {
			if (systems[i] instanceof IOSImage){
				system = ((IOSImage)systems[i]);
				// The name match ignores case, and the first matching system wins. A null
				// systemName never matches, so the method returns null.
				if (system.getName().equalsIgnoreCase(systemName))
				{
					return system;
				}
			}
		}
		return null;
	}
	
	public static String uppercaseUserID (String user)
	{
		StringBuilder userid = new StringBuilder((user == null) ? "" : user); //$NON-NLS-1$
		for (int i = 0; i < userid.length(); i++)
		{
			// Only ASCII a-z is raised to upper case. Other characters stay as they are, so "ab1é"
			// becomes "AB1é". A null user gives the empty string.
			if ((String.valueOf(userid.charAt(i))).matches("[a-z]")) //$NON-NLS-1$
			{
				userid.replace(i, i+1, (""+userid.charAt(i)).toUpperCase(Locale.getDefault())); //$NON-NLS-1$
			}
		}
		return userid.toString();
	}

	/**
	 * Returns null for a null connection, a null name, or no RSE host with the same name.
	 */
	public static IHost getHost(IZOSSystemImage connection) {
		if(connection != null && connection.getName() != null) {
			for(IHost h : SystemStartHere.getConnections()) {
				// This match is case-sensitive, unlike findSystem.
				if(h.getName().equals(connection.getName())) {
					return h;
				}
			}
			return null;
		}else {
			return null;
		}
	}

	/**
	 * Return port that client is using to connect the Eclipse Debug tool
	 * @return port
	 */
	public static String getLocalClientPort() {
		String port = Connection.getLocalClientPort(false); 
		// When the debug connection reports no local port, the default "8001" is returned. The
		// port stays a string for callers.
		if(port.isEmpty()) {
			port = "8001"; //$NON-NLS-1$
		}
		return port;
	}
}
