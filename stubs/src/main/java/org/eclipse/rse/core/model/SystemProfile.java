// Stand-in for RSE's system profile implementation, outside code. The stand-in registry keeps one profile, named
// after this machine as RSE names its default profile, and every connection belongs to it.
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.RSECorePlugin;

import java.net.InetAddress;
import java.net.UnknownHostException;

class SystemProfile implements ISystemProfile {

	private static SystemProfile defaultProfile;

	private final String name;

	private SystemProfile(String name) {
		this.name = name;
	}

	static synchronized SystemProfile getDefault() {
		if (defaultProfile == null) {
			String name;
			try {
				name = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				name = "localhost"; //$NON-NLS-1$
			}
			int dot = name.indexOf('.');
			defaultProfile = new SystemProfile(dot > 0 ? name.substring(0, dot) : name);
		}
		return defaultProfile;
	}

	public IHost[] getHosts() {
		return RSECorePlugin.getTheSystemRegistry().getHosts();
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
