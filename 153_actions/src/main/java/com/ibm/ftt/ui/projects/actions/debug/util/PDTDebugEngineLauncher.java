/*
 * Starts the local debug engine that PDTDebugUtils returns and passes it the connection, probe and
 * SSL settings. It reports false when no engine is available. It also tells callers to use a PKCS
 * keystore.
 */
package com.ibm.ftt.ui.projects.actions.debug.util;

import com.ibm.debug.pdt.core.IPDTzPICLDebuggerEngine;
import com.ibm.debug.pdt.core.PDTDebugUtils;
import com.ibm.ftt.rse.debug.extensionpoints.IDebugEngineLauncher;

public class PDTDebugEngineLauncher implements IDebugEngineLauncher {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2015 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * probeIDVersion comes fourth here but is passed last in the engine call below.
	 */
	public boolean launchEngine(String host, int port, String probeID, String probeIDVersion, boolean useSSL, String certificllocation, String filepwd) {

		boolean launchResult = false;
		
	IPDTzPICLDebuggerEngine engine = PDTDebugUtils.getLocalZPICLDebugEngine();
	
	// With no local engine, launchResult stays false.
	if (engine != null)
	{		
			launchResult = engine.launchEngine(host, port, probeID, useSSL, certificllocation, filepwd, probeIDVersion);
	}
		return launchResult;
	}

	public boolean usePKCSKeystore() {
		// The answer is true for every call.
		return true;
	}

}
