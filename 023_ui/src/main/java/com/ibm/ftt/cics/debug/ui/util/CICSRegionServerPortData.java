/*
 * Immutable pair of region name and server port strings passed between the preferences code and
 * the table.
 */
package com.ibm.ftt.cics.debug.ui.util;

public class CICSRegionServerPortData {

	private String cicsRegionName;
	private String serverPort;	
	
	
	public CICSRegionServerPortData(String region, String port)
	{
	    this.cicsRegionName = region;
	    this.serverPort = port;	   
	}

	public String getCICSRegionName(){
		return this.cicsRegionName;
	}
	
	public String getServerPort(){
		return this.serverPort;
	}
	
}
