/*
 * Implements the workbench IStartup callback with an empty earlyStartup, so loading this class at
 * startup activates the plug-in without running any further work.
 */
package com.ibm.ftt.team.integration;

import org.eclipse.ui.IStartup;

public class TeamRemoteActivation implements IStartup {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Activates the plug-in at workbench startup.
	 */
	public void earlyStartup() {
	}

}
