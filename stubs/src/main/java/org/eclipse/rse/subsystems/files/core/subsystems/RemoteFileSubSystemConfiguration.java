// Stand-in for RSE's RemoteFileSubSystemConfiguration (the configuration of file subsystems), outside code: only
// what this build's callers use.
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.rse.core.subsystems.SubSystemConfiguration;

public abstract class RemoteFileSubSystemConfiguration extends SubSystemConfiguration implements IRemoteFileSubSystemConfiguration {

	/** @return true when the remote files have UNIX-style paths; by default they do not */
	public boolean isUnixStyle() {
		return false;
	}

	/** @return the separator of folders in a remote path: "/" on UNIX-style systems, "\" otherwise */
	public String getSeparator() {
		return isUnixStyle() ? "/" : "\\"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
