/*
 * Shared constants for the ZDT integration: deployment status strings, deploy-info states, the
 * pending-host resolver id, and byte-size factors.
 */
package com.ibm.ftt.zdt.integration.connection.util;

public interface IZDTConstants {	
	public static final String ZDT_DEPLOY_STATUS_AVAILABLE = 			"AVAILABLE"; //constant defined ZDT team
	public static final String ZDT_DEPLOY_STATUS_IN_PROGRESS =          "IN_PROGRESS";
	public static final String ZDT_DEPLOY_STATUS_NEEDS_ATTENTION = 		"NEEDS_ATTENTION";
	public static final String ZDT_DEPLOY_STATUS_DEPLOYED = 			"DEPLOYED";

	public static final String ZDT_DEPLOY_DEPLOYINFO_NEW = 				"NEW";
	/**
	 * Holds the same string as ZDT_DEPLOY_STATUS_IN_PROGRESS, so a value alone cannot show which
	 * set it came from.
	 */
	public static final String ZDT_DEPLOY_DEPLOYINFO_IN_PROGRESS =      "IN_PROGRESS";
	public static final String ZDT_DEPLOY_DEPLOYINFO_FAILED = 			"FAILED";
	public static final String ZDT_DEPLOY_DEPLOYINFO_SUCCEEDED = 		"SUCCEEDED";

	/**
	 * createHostConnection passes this to setHostPending when the REST URL and user are set.
	 */
	public static final String ZDT_RESOLVER_ID = "com.ibm.ftt.zdt.integration.pendingHostResolver";
	
	public static final double GB = 1.073741824E09; //1GB = 1,073,741,824 bytes
	/**
	 * Converts /proc/meminfo kB figures to bytes.
	 */
	public static final int KB = 1024; //1KB = 1024 bytes
	public static final double ramGBMargin = 1.0;

}
