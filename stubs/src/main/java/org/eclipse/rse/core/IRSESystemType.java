// Stand-in for RSE's IRSESystemType (a kind of remote system, e.g. z/OS), outside code: only what this build's
// callers use. System types are declared on the extension point org.eclipse.rse.core.systemTypes.
package org.eclipse.rse.core;

public interface IRSESystemType {

	public String getId();

	public String getLabel();

	/** Whether the user may make connections of this type. */
	public boolean isEnabled();

	/** Whether connections of this type reach this machine (the local system type). */
	public boolean isLocal();
}
