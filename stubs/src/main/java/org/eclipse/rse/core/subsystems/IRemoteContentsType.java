// Stand-in for RSE's IRemoteContentsType (a kind of contents a remote container caches), outside code.
package org.eclipse.rse.core.subsystems;

public interface IRemoteContentsType {

	public String getType();
}
