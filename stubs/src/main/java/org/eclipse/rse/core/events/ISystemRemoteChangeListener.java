// Stand-in for RSE's ISystemRemoteChangeListener (told of changes to remote resources), outside code.
package org.eclipse.rse.core.events;

public interface ISystemRemoteChangeListener {

	public void systemRemoteResourceChanged(ISystemRemoteChangeEvent event);
}
