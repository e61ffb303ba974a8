// Stand-in for the debugger's registry of debug profiles (outside code): the profiles added in this session.
package com.ibm.debug.pdt.profile.internal.model;

import java.util.ArrayList;
import java.util.List;

public class DebugProfileRoot {

	private static final DebugProfileRoot INSTANCE = new DebugProfileRoot();

	private final List<DebugProfile> profiles = new ArrayList<DebugProfile>();

	public static DebugProfileRoot getInstance() {
		return INSTANCE;
	}

	public synchronized void addDebugProfile(DebugProfile profile) {
		profiles.add(profile);
	}

	public synchronized List<DebugProfile> getDebugProfiles() {
		return new ArrayList<DebugProfile>(profiles);
	}

	/** The profiles of a connection; the flags choose local and host (profile service) profiles. */
	public synchronized List<DebugProfile> getDebugProfiles(String connectionName, boolean local, boolean host) {
		List<DebugProfile> result = new ArrayList<DebugProfile>();
		for (DebugProfile p : profiles) {
			boolean isHost = p instanceof DebugProfileDTSP;
			if (connectionName != null && connectionName.equals(p.getConnectionName()) && (isHost ? host : local))
				result.add(p);
		}
		return result;
	}
}
