package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.net.InetAddress;

/**
 This class retrieves the local IP address and host name and writes
 them to the plug-in log.
 
 usage is new PBGetIPAddressForDbg().dumpAllInfo()
*/

public class PBGetIPAddressForDbg
{
    private final static String COPY_RIGHT =
        "  (C) Copyright Example Corp."; //$NON-NLS-1$

    public static final int DEFAULT_LEVEL = 5;
    public int count; 

    private int level = 1;

    /**
     * 	Dump all the ip address info to the log.
     **/
    public void dumpAllInfo() {
		
		InetAddress localAddr;
		try {
	
	
	    	// Any lookup failure is logged at level 4 instead of being thrown, so this method
	    	// never throws.
	    	localAddr = InetAddress.getLocalHost();
	
			String addr = localAddr.getHostAddress();
			PBPlugin.writeMsg(7, "ipaddress is " + addr); //$NON-NLS-1$
			
			PBPlugin.writeMsg(7, "ipaddress is "+localAddr.getHostAddress().toString()); //$NON-NLS-1$
			PBPlugin.writeMsg(7, "host is "+localAddr.getHostName().toString()); //$NON-NLS-1$
			PBPlugin.writeMsg(7, "ipaddress is " + addr); //$NON-NLS-1$
			PBPlugin.writeMsg(7, "ipaddress is " + localAddr.toString()); //$NON-NLS-1$
			
		}catch(Exception e)
			{
			  PBPlugin.writeMsg(4, "ipaddress error ", e); //$NON-NLS-1$
			}
    }
    

    /**
     * 	Get IP address, preferring one that is not the loopback adapter
     **/
    public String getmyaddr() {
		
		
		InetAddress localAddr;
		// This default is returned only when getLocalHost or name resolution throws.
		String retString = "0.000.00.000"; //$NON-NLS-1$
		try {
	
	
	    	localAddr = InetAddress.getLocalHost();
	
			String addr = localAddr.getHostAddress();
			PBPlugin.writeMsg(7, "ipaddress is " + addr); //$NON-NLS-1$
	        
			retString = addr;
	        InetAddress[] addrs = InetAddress.getAllByName(localAddr.getHostName());
	        for(int i=0;i<addrs.length;i++){
	        	PBPlugin.writeMsg(7, " Host Name : "+addrs[i].toString()); //$NON-NLS-1$
	        	// The loop keeps the last address that does not start with the loopback prefix,
	        	// not the first one; if every address matches, the getLocalHost address is
	        	// returned.
	        	if(!addrs[i].getHostAddress().startsWith(PBPlugin.getResource("%PBGetIPAddressForDbg.loopBackAdapter"))){ //$NON-NLS-1$
	        		retString = (addrs[i].getHostAddress());
	        	}
			}			
		}catch(Exception e)
			{
			  PBPlugin.writeMsg(4, "ipaddress error ", e); //$NON-NLS-1$
			}
		
		return retString;
    }
    /**
     * 	Get IP host name, preferring one that is not the loopback adapter
     **/
    public String getmyhostname() {
		
		InetAddress localAddr;
		// Returned unchanged only when the lookup throws.
		String retString = "localhost"; //$NON-NLS-1$
		try {
	
	
	    	localAddr = InetAddress.getLocalHost();
	
			String addr = localAddr.getHostAddress();
			PBPlugin.writeMsg(7, "host is "+localAddr.getHostName().toString()); //$NON-NLS-1$
	        
			retString = localAddr.getHostName().toString();
	        InetAddress[] addrs = InetAddress.getAllByName(localAddr.getHostName());
	        for(int i=0;i<addrs.length;i++){
	        	PBPlugin.writeMsg(7, " Host Name : "+addrs[i].toString()); //$NON-NLS-1$
	        	// As with getmyaddr, the last non-loopback entry wins, and its reverse-resolved
	        	// name replaces the getLocalHost name.
	        	if(!addrs[i].getHostAddress().startsWith(PBPlugin.getResource("%PBGetIPAddressForDbg.loopBackAdapter"))){ //$NON-NLS-1$
	        		retString = (addrs[i].getHostName().toString());
	        	}
			}			
		}catch(Exception e)
			{
			  PBPlugin.writeMsg(4, "ipaddress error ", e); //$NON-NLS-1$
			}
		
		return retString;
    }
    
}
