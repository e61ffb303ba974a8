// Stand-in for RSE's system profile manager, outside code. The stand-in registry keeps one profile, so it is the
// default private profile.
package org.eclipse.rse.core.model;

public class SystemProfileManager implements ISystemProfileManager {

	private static final SystemProfileManager INSTANCE = new SystemProfileManager();

	private SystemProfileManager() {
	}

	public static SystemProfileManager getDefault() {
		return INSTANCE;
	}

	public ISystemProfile getDefaultPrivateSystemProfile() {
		return SystemProfile.getDefault();
	}

	public String[] getActiveSystemProfileNames() {
		return new String[] { SystemProfile.getDefault().getName() };
	}

	public ISystemProfile[] getActiveSystemProfiles() {
		return SystemStartHere.getActiveSystemProfiles();
	}
}
