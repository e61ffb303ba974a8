// Stand-in for RSE's IRemoteFile (a file or folder of a remote system, as its file subsystem knows it), outside
// code: only what this build's callers use.
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.rse.core.subsystems.IRemoteContainer;

public interface IRemoteFile extends IRemoteContainer {

	public String getName();

	/** The path of the file on its host, such as /u/user/a.txt. */
	public String getAbsolutePath();

	/** The path of the folder holding the file, or null for the root. */
	public String getParentPath();

	/** The part of the name after its last dot, or null when the name has none. */
	public String getExtension();

	/** When the file was last changed on the host, in milliseconds since 1970, as last read. */
	public long getLastModified();

	/** The size of the file in bytes, as last read. */
	public long getLength();

	public boolean exists();

	public boolean isFile();

	public boolean isDirectory();

	public boolean isRoot();

	public boolean canRead();

	public boolean canWrite();

	/** Whether the file is moved in binary mode (not converted as text). */
	public boolean isBinary();

	/** A stale file reads its attributes from the host again when it is next asked for. */
	public void markStale(boolean stale);

	public boolean isStale();

	public IRemoteFileSubSystem getParentRemoteFileSubSystem();

	/** The connection of the file's subsystem. */
	public default org.eclipse.rse.core.model.IHost getHost() {
		return getParentRemoteFileSubSystem() == null ? null : getParentRemoteFileSubSystem().getHost();
	}
}
