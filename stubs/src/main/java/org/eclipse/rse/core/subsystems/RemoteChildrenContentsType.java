// Stand-in for RSE's RemoteChildrenContentsType (the children of a remote container), outside code.
package org.eclipse.rse.core.subsystems;

public class RemoteChildrenContentsType implements IRemoteContentsType {

	private static final RemoteChildrenContentsType instance = new RemoteChildrenContentsType();

	public static RemoteChildrenContentsType getInstance() {
		return instance;
	}

	public String getType() {
		return "contents_children"; //$NON-NLS-1$
	}
}
