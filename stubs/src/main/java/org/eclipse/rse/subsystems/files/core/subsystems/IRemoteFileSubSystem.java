// Stand-in for RSE's IRemoteFileSubSystem (the file service of a connection), outside code: callers find it,
// pass it on and ask it for a remote file by path.
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

public interface IRemoteFileSubSystem extends ISubSystem {

	public IRemoteFile getRemoteFileObject(String path, IProgressMonitor monitor) throws SystemMessageException;

	/** The files and folders in the folder. */
	public IRemoteFile[] list(IRemoteFile folder, IProgressMonitor monitor) throws SystemMessageException;

	/** The files and folders (0), files (1) or folders (2) in the folder whose names match the filter (* and ? wildcards). */
	public default IRemoteFile[] list(IRemoteFile folder, String fileNameFilter, int fileType, IProgressMonitor monitor)
			throws SystemMessageException {
		java.util.List<IRemoteFile> result = new java.util.ArrayList<IRemoteFile>();
		String regex = fileNameFilter == null ? null
				: ("\\Q" + fileNameFilter + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		for (IRemoteFile child : list(folder, monitor))
			if ((fileType == 0 || (fileType == 2) == child.isDirectory()) && (regex == null || child.getName().matches(regex)))
				result.add(child);
		return result.toArray(new IRemoteFile[result.size()]);
	}

	/** The file or folder of that name in the folder. */
	public IRemoteFile getRemoteFileObject(IRemoteFile folder, String name, IProgressMonitor monitor) throws SystemMessageException;

	/** A stream that writes the file of that name in the folder of the path (options: 0 binary, 2 text). */
	public java.io.OutputStream getOutputStream(String remoteParent, String remoteFile, int options, IProgressMonitor monitor)
			throws SystemMessageException;

	/** The subsystem's children in a tree: its root folder. */
	public default Object[] getChildren() {
		try {
			return new Object[] { getRemoteFileObject("/", null) }; //$NON-NLS-1$
		} catch (SystemMessageException e) {
			return new Object[0];
		}
	}

	/** The configuration the subsystem was made by, when it is a files subsystem configuration; else null. */
	public default IRemoteFileSubSystemConfiguration getParentRemoteFileSubSystemConfiguration() {
		return getSubSystemConfiguration() instanceof IRemoteFileSubSystemConfiguration
				? (IRemoteFileSubSystemConfiguration) getSubSystemConfiguration() : null;
	}

	/** Whether names on the host differ by case: on UNIX-style systems they do. */
	public default boolean isCaseSensitive() {
		IRemoteFileSubSystemConfiguration configuration = getParentRemoteFileSubSystemConfiguration();
		return configuration == null || configuration.isUnixStyle();
	}

	/** Creates the folder on the host. */
	public IRemoteFile createFolder(IRemoteFile folderToCreate, IProgressMonitor monitor) throws SystemMessageException;

	/** Deletes the file (a folder with what it holds). */
	public void delete(IRemoteFile remoteFile, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws org.eclipse.rse.services.clientserver.messages.SystemMessageException;

	/** Creates the folder and the folders above it on the host. */
	public IRemoteFile createFolders(IRemoteFile folderToCreate, IProgressMonitor monitor) throws SystemMessageException;

	/** Copies the host file to the local path. */
	public void download(IRemoteFile remoteFile, String localPath, String encoding, IProgressMonitor monitor) throws SystemMessageException;

	/** Copies the local file to the host file or into the host folder. */
	public void upload(String localPath, IRemoteFile destination, String encoding, IProgressMonitor monitor) throws SystemMessageException;
}
