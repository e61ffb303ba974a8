package com.ibm.ftt.cics.debug.ui.util;

import com.ibm.ftt.cics.debug.CICSDebugTrace;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.net.InetAddress;
import java.net.UnknownHostException;
import org.eclipse.core.runtime.IStatus;

/**
 * This class has a static method for users to get the IP address of the workstation
 */
public class RemoteUtil {
	
	public static final String COPY_RIGHT  = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * This method takes care of finding/listing the IP address of the workstation
	 * using zos extensions (preferred method). If no address is returned from 
	 * there, procedes and makes a call to getLocalHost() to 
	 * retrieve the IP address. The calling user is responsible to provide a 
	 * default IP address if the returned IP ends up as blank.
	 * 
	 * <p><b>Usage: For internal use only.</b>
	 * @return IP address, if available, of local host. Returns blank otherwise.
	 */
	private static String getWorkstationIPAddress(){
		// False means no connection attempt is made here; only systems that are already connected
		// are used.
		String workstationIP = getWorkstationIPAddressUsingZOSConnection(false); // false as we are not interested in connecting a zosprofile
		if(workstationIP!=null){
			return workstationIP;
		}
		// else continue to retrieve local host address
		try {
			// This is the fallback to the local host address. On UnknownHostException an empty
			// string is returned, and the caller must then supply a default.
			InetAddress inetAddress = InetAddress.getLocalHost();
			workstationIP = inetAddress.getHostAddress();
			return workstationIP;
		} catch (UnknownHostException e) {
			CICSDebugTrace.trace(RemoteUtil.class, Trace.NONE, e.getMessage(), e);
			return ""; //$NON-NLS-1$
		}
	}
	
	/**
	 * Returns the IP address if the zos connection is available, returns blank
	 * otherwise.
	 * 
	 * <p><b>Usage: For internal use only.</b>
	 * @param connect whether to connect a defined but not connected system
	 * @return the client IP address, or blank if none is available
	 */
	public static String getWorkstationIPAddressUsingZOSConnection(boolean connect){
		// The last system in the list that is not connected is remembered, so a connection can be
		// tried on it if no system is connected.
		IZOSSystemImage definedButNotConnectedSystem=null;
		IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
		for(int i=0;i<systems.length;i++){
			IZOSSystemImage systemImage = systems[i];
			CICSDebugTrace.trace(RemoteUtil.class, Trace.FINEST, systemImage.getName() + "is connected? = " +systemImage.isConnected()); //$NON-NLS-1$
			// The first connected system in list order supplies the client address.
			if(systemImage.isConnected()){
				return PBResourceUtils.getClientIPAddress(systemImage);
			}
			else{
				definedButNotConnectedSystem = systemImage;
			}
		}
		// connect if requested
		if(connect && definedButNotConnectedSystem!=null) {
			try {
				definedButNotConnectedSystem.connect();
				if(definedButNotConnectedSystem.isConnected()) {
					return PBResourceUtils.getClientIPAddress(definedButNotConnectedSystem);
				}
				// The connect call returned, but the system is still not connected.
				return ""; //$NON-NLS-1$
			} catch (Exception e){
				CICSDebugTrace.trace(RemoteUtil.class, Trace.NONE, e.getMessage(), e);
				LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.cics.debug.ui", e); //$NON-NLS-1$
				return ""; //$NON-NLS-1$
			}
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * True when at least one system is defined, whether connected or not.
	 */
	public static boolean isZOSConnectionDefined() {
		IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
		if(systems.length > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * True when any defined system is currently connected.
	 */
	public static boolean isZOSConnectionActive() {
		IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
		for(int i=0;i<systems.length;i++){
			IZOSSystemImage systemImage = systems[i];
			CICSDebugTrace.trace(RemoteUtil.class, Trace.FINEST, systemImage.getName() + "is connected? = " +systemImage.isConnected()); //$NON-NLS-1$
			if(systemImage.isConnected()) return true;
		}
		return false;
	}
}
