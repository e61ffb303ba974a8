// Stand-in for RSE's IRemoteFile (a file or folder of a remote system, as its file subsystem knows it), outside
// code: only what this build's callers use.
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.dstore.core.model.DE;
import org.eclipse.rse.core.subsystems.IRemoteContainer;

public interface IRemoteFile extends IRemoteContainer {

	public String getName();

	/** The name shown for the file. */
	public default String getLabel() {
		return getName();
	}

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

	/** @return the encoding of the file's text on the host */
	public String getEncoding();

	/** Sets the code page of the file's text on the host. */
	public void setEncoding(String encoding);

	/** The connection of the file's subsystem. */
	public default org.eclipse.rse.core.model.IHost getHost() {
		return getParentRemoteFileSubSystem() == null ? null : getParentRemoteFileSubSystem().getHost();
	}

	/** The separator of the names in the file's path. */
	public default String getSeparator() {
		// This is always "/" in this stub, unlike RSE, which gives the separator of the file's
		// system, such as a backslash on Windows hosts.
		return "/"; //$NON-NLS-1$
	}

	/** The kind of file, as a listing of the host names it: "directory", "symbolic link", "executable" or "file". */
	public default String getClassification() {
		return isDirectory() ? "directory" : isLink() ? "symbolic link" : isExecutable() ? "executable" : "file"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/** Whether the file is hidden: on UNIX systems, its name starts with a dot. */
	public default boolean isHidden() {
		return getName() != null && getName().startsWith("."); //$NON-NLS-1$
	}

	public default boolean isText() {
		return isFile() && !isBinary();
	}

	/** Whether the file is an archive whose entries can be listed (zip, jar, tar). */
	public default boolean isArchive() {
		String ext = getExtension();
		return isFile() && ext != null && (ext.equalsIgnoreCase("zip") || ext.equalsIgnoreCase("jar") || ext.equalsIgnoreCase("tar")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public default boolean isExecutable() {
		// This is always false in this stub, unlike RSE's remote files, which report it from the
		// host.
		return false;
	}

	public default boolean isLink() {
		// This is always false in this stub, unlike RSE's remote files, which report symbolic
		// links from the host.
		return false;
	}

	/** The folder that holds the file, or null for the root. */
	public default IRemoteFile getParentRemoteFile() {
		String parent = getParentPath();
		if (parent == null)
			return null;
		try {
			return getParentRemoteFileSubSystem().getRemoteFileObject(parent, null);
		} catch (org.eclipse.rse.services.clientserver.messages.SystemMessageException e) {
			return null;
		}
	}

	/** The file as a DStore host file: an element of DStore's folder or file type, named as it, with its parent path as value. */
	public default org.eclipse.rse.services.files.IHostFile getHostFile() {
		org.eclipse.dstore.core.model.DataElement element = new org.eclipse.dstore.core.model.DataElement();
		element.setAttribute(DE.A_TYPE, isDirectory() ? "universal.FolderObject" : "universal.FileObject"); //$NON-NLS-1$ //$NON-NLS-2$
		element.setAttribute(DE.A_NAME, getName());
		element.setAttribute(DE.A_VALUE, getParentPath());
		return new org.eclipse.rse.internal.services.dstore.files.DStoreHostFile(element);
	}
}
