// Stand-in for RSE's RemoteCmdSubSystemConfiguration (the configuration of command subsystems), outside code: only
// what this build's callers use.
package org.eclipse.rse.subsystems.shells.core.subsystems;

import org.eclipse.rse.core.subsystems.SubSystemConfiguration;

public abstract class RemoteCmdSubSystemConfiguration extends SubSystemConfiguration {

	/** @return whether the subsystems take file types; command subsystems do not by default */
	public boolean supportsFileTypes() {
		return false;
	}
}
