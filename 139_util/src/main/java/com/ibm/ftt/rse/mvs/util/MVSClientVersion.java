package com.ibm.ftt.rse.mvs.util;

/**
 * Version of the client talking to the host, compared with isSince to choose the reply format
 * that client understands.
 */
public class MVSClientVersion extends MVSVersion {

	public static final String  COPY_RIGHT 	  = "  Licensed Materials - Property of Example Company. All rights reserved."; //$NON-NLS-1$

	public MVSClientVersion(String version) {
		super(version);
	}

}
