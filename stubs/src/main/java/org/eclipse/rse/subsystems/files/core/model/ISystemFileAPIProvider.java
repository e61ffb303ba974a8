// Stand-in for RSE's input of remote file tree viewers, outside code: whether only folders are shown.
package org.eclipse.rse.subsystems.files.core.model;

public interface ISystemFileAPIProvider {

	public boolean isDirectoriesOnly();
}
