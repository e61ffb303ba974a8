package com.ibm.ftt.dbbz.integration;

import org.eclipse.ui.IStartup;

public class DBBzActivationTrigger implements IStartup {
	public static final String	COPY_RIGHT	=
			IDBBzConstants.COPY_RIGHT;

	/**
	 * Left empty on purpose; implementing IStartup makes the workbench load this bundle at
	 * startup, which runs the plugin's start method.
	 */
	public void earlyStartup() {
		// no-op
		//this is used to activate the plugin
	}
}
