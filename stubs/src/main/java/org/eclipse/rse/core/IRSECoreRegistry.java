// Stand-in for RSE's IRSECoreRegistry (the registry of system types), outside code: only what this build's callers use.
package org.eclipse.rse.core;

public interface IRSECoreRegistry {

	/** @return the system type with the id, or null when none is declared */
	public IRSESystemType getSystemTypeById(String systemTypeId);

	public IRSESystemType[] getSystemTypes();
}
