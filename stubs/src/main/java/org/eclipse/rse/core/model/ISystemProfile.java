// Stand-in for RSE's ISystemProfile (the owner of a set of connections), outside code: only what this build's
// callers use.
package org.eclipse.rse.core.model;

public interface ISystemProfile {

	public String getName();

	/** The connections of the profile. */
	public IHost[] getHosts();
}
