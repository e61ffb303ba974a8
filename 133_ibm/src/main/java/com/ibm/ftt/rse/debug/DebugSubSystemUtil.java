/*
 * Finds the first subsystem on a host that is a DebugSubSystem, so callers can reach its debug
 * state without searching the list themselves.
 */
package com.ibm.ftt.rse.debug;

import com.ibm.ftt.rse.debug.subsystems.DebugSubSystem;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class DebugSubSystemUtil {
	
	/**
	 * Returns null when the host is null or when none of its subsystems match.
	 */
	public static DebugSubSystem getDebugSubSystem(IHost host) {
		
		if (host != null) {
			ISubSystem[] sses = host.getSubSystems();
			for (int i = 0; i < sses.length; i++) {
				ISubSystem ss = sses[i];
				if (ss instanceof DebugSubSystem) {
					return (DebugSubSystem)ss;
				}
			}
			return null;
		}
		return null;
	}
}
