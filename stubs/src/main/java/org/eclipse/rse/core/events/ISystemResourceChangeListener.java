// Stand-in for RSE's ISystemResourceChangeListener (told of changes to connections and remote resources), outside
// code: only what this build's callers use.
package org.eclipse.rse.core.events;

public interface ISystemResourceChangeListener {

	public void systemResourceChanged(ISystemResourceChangeEvent event);
}
