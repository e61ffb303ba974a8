// Stand-in for the debugger's profile kept by the host's profile service (outside code).
package com.ibm.debug.pdt.profile.internal.model;

public class DebugProfileDTSP extends DebugProfile {

	public DebugProfileDTSP(String name, String connectionName) {
		super(name, connectionName);
	}
}
