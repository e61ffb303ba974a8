// Stand-in for RSE's IRemoteObjectResolver (a subsystem that finds its remote objects by absolute name), outside
// code: only what this build's callers use.
package org.eclipse.rse.core.subsystems;

public interface IRemoteObjectResolver {

	/** The remote object of the given absolute name, or null when there is none. */
	public Object getObjectWithAbsoluteName(String key) throws Exception;
}
