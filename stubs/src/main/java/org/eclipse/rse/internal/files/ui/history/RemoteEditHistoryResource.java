// Stand-in for RSE's RemoteEditHistoryResource (an entry of the Remote Edit History view, which this host does not
// have), outside code: only what this build's callers use. It holds the remote resource that was edited.
package org.eclipse.rse.internal.files.ui.history;

public class RemoteEditHistoryResource {

	private final Object remoteResource;

	public RemoteEditHistoryResource(Object remoteResource) {
		this.remoteResource = remoteResource;
	}

	public Object getRemoteResource() {
		return remoteResource;
	}
}
