// Stand-in for RSE's IRemoteContentsType (a kind of contents a remote container caches), outside code.
package org.eclipse.rse.core.subsystems;

public interface IRemoteContentsType extends org.eclipse.rse.core.model.ISystemContentsType {

	public String getType();
}
