// Stand-in for the older remote systems framework's subsystem, outside code: only what this build's callers use.
package com.ibm.etools.systems.subsystems;

/**
 * A subsystem of a connection, made by the subsystem factory it names.
 */
public interface SubSystem {
	public String getFactoryId();
}
