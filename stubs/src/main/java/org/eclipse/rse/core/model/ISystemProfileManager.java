// Stand-in for RSE's ISystemProfileManager (the system profiles of the workspace), outside code: only what this
// build's callers use.
package org.eclipse.rse.core.model;

public interface ISystemProfileManager {

	/** The profile private to this workspace, which new connections go to by default. */
	public ISystemProfile getDefaultPrivateSystemProfile();

	/** @return the names of the active profiles */
	public String[] getActiveSystemProfileNames();

	/** @return the active profiles */
	public ISystemProfile[] getActiveSystemProfiles();
}
