// Stand-in for RSE's IRSESystemType (a kind of remote system, e.g. z/OS), outside code: only what this build's
// callers use. System types are declared on the extension point org.eclipse.rse.core.systemTypes.
package org.eclipse.rse.core;

public interface IRSESystemType {

	/** The ids of RSE's Linux, SSH-only and Windows system types. */
	public static final String SYSTEMTYPE_LINUX_ID = "org.eclipse.rse.systemtype.linux"; //$NON-NLS-1$
	public static final String SYSTEMTYPE_SSH_ONLY_ID = "org.eclipse.rse.systemtype.ssh"; //$NON-NLS-1$
	public static final String SYSTEMTYPE_WINDOWS_ID = "org.eclipse.rse.systemtype.windows"; //$NON-NLS-1$

	public String getId();

	public String getLabel();

	/** Whether the user may make connections of this type. */
	public boolean isEnabled();

	/** Whether connections of this type reach this machine (the local system type). */
	public boolean isLocal();
}
