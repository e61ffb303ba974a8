// Stand-in for RSE's RemoteFileSubSystem (the files subsystem of a connection), outside code: only what this
// build's callers use. The host's UNIX file system is the uss/ tree of the z/OS host stand-in folder
// (standin.zos.HostFolder): the host path /a/b is the file uss/a/b. Files are moved as they are (byte for byte);
// the encodings callers pass are those of the same bytes on both sides.
package org.eclipse.rse.subsystems.files.core.subsystems;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.IRemoteObjectResolver;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

import standin.zos.HostFolder;

public abstract class RemoteFileSubSystem extends SubSystem implements IRemoteFileSubSystem, IRemoteObjectResolver {

	/** list(): files and folders, files only, folders only. */
	public static final int FILE_TYPE_FILES_AND_FOLDERS = 0, FILE_TYPE_FILES = 1, FILE_TYPE_FOLDERS = 2;

	protected RemoteFileSubSystem(IHost host, IConnectorService connectorService) {
		super(host, connectorService);
	}

	/** The host name of the connection. */
	public String getHostName() {
		return getHost().getHostName();
	}

	/** The host path made absolute, with / between names and no / at its end. */
	private static String normalize(String path) {
		String p = path == null ? "/" : path.replace('\\', '/'); //$NON-NLS-1$
		if (!p.startsWith("/")) //$NON-NLS-1$
			p = "/" + p; //$NON-NLS-1$
		while (p.length() > 1 && p.endsWith("/")) //$NON-NLS-1$
			p = p.substring(0, p.length() - 1);
		return p;
	}

	private static File fileOf(String path) throws SystemMessageException {
		File file = HostFolder.getUssFile(path);
		if (file == null)
			throw new SystemMessageException(path + " is outside the host's file system"); //$NON-NLS-1$
		return file;
	}

	private static File fileOf(IRemoteFile remoteFile) throws SystemMessageException {
		if (remoteFile == null)
			throw new SystemMessageException("No remote file"); //$NON-NLS-1$
		return fileOf(remoteFile.getAbsolutePath());
	}

	/** The remote file at the host path, existing or not. */
	public IRemoteFile getRemoteFileObject(String path, IProgressMonitor monitor) throws SystemMessageException {
		String absolute = normalize(path);
		return new RemoteFile(this, absolute, fileOf(absolute));
	}

	/** The remote file at the host path (its absolute name), existing or not. */
	public Object getObjectWithAbsoluteName(String key) throws Exception {
		return getRemoteFileObject(key, null);
	}

	/** The remote file of the name in the folder, existing or not. */
	public IRemoteFile getRemoteFileObject(IRemoteFile folder, String name, IProgressMonitor monitor) throws SystemMessageException {
		String parent = normalize(folder.getAbsolutePath());
		return getRemoteFileObject(("/".equals(parent) ? "" : parent) + "/" + name, monitor); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/** The files and folders (by FILE_TYPE_*) in the folder, by name. */
	public IRemoteFile[] list(IRemoteFile folder, int fileType, IProgressMonitor monitor) throws SystemMessageException {
		File[] children = fileOf(folder).listFiles();
		if (children == null)
			throw new SystemMessageException(folder.getAbsolutePath() + " is not a folder on the host"); //$NON-NLS-1$
		Arrays.sort(children);
		List<IRemoteFile> result = new ArrayList<IRemoteFile>();
		for (File child : children)
			if (fileType == FILE_TYPE_FILES_AND_FOLDERS || (fileType == FILE_TYPE_FOLDERS) == child.isDirectory())
				result.add(getRemoteFileObject(folder, child.getName(), monitor));
		return result.toArray(new IRemoteFile[result.size()]);
	}

	public IRemoteFile[] list(IRemoteFile folder, IProgressMonitor monitor) throws SystemMessageException {
		return list(folder, FILE_TYPE_FILES_AND_FOLDERS, monitor);
	}

	/** Makes the empty file (and the folders above it). */
	public IRemoteFile createFile(IRemoteFile fileToCreate, IProgressMonitor monitor) throws SystemMessageException {
		File file = fileOf(fileToCreate);
		try {
			file.getParentFile().mkdirs();
			if (!file.createNewFile())
				throw new SystemMessageException(fileToCreate.getAbsolutePath() + " exists already"); //$NON-NLS-1$
		} catch (IOException e) {
			throw new SystemMessageException(fileToCreate.getAbsolutePath() + " cannot be created: " + e.getMessage()); //$NON-NLS-1$
		}
		return getRemoteFileObject(fileToCreate.getAbsolutePath(), monitor);
	}

	public IRemoteFile createFolder(IRemoteFile folderToCreate, IProgressMonitor monitor) throws SystemMessageException {
		File file = fileOf(folderToCreate);
		if (!file.mkdir() && !file.isDirectory())
			throw new SystemMessageException(folderToCreate.getAbsolutePath() + " cannot be created"); //$NON-NLS-1$
		return getRemoteFileObject(folderToCreate.getAbsolutePath(), monitor);
	}

	/** Makes the folder and the folders above it. */
	public IRemoteFile createFolders(IRemoteFile folderToCreate, IProgressMonitor monitor) throws SystemMessageException {
		File file = fileOf(folderToCreate);
		if (!file.mkdirs() && !file.isDirectory())
			throw new SystemMessageException(folderToCreate.getAbsolutePath() + " cannot be created"); //$NON-NLS-1$
		return getRemoteFileObject(folderToCreate.getAbsolutePath(), monitor);
	}

	/** Deletes the file, or the folder with all it holds. */
	public void delete(IRemoteFile remoteFile, IProgressMonitor monitor) throws SystemMessageException {
		File file = fileOf(remoteFile);
		if (!file.exists())
			throw new SystemMessageException(remoteFile.getAbsolutePath() + " does not exist on the host"); //$NON-NLS-1$
		deleteTree(file);
		if (file.exists())
			throw new SystemMessageException(remoteFile.getAbsolutePath() + " cannot be deleted"); //$NON-NLS-1$
		remoteFile.markStale(true);
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteTree(child);
		file.delete();
	}

	public void rename(IRemoteFile remoteFile, String newName, IProgressMonitor monitor) throws SystemMessageException {
		File file = fileOf(remoteFile);
		File target = new File(file.getParentFile(), newName);
		if (!file.exists() || target.exists() || !file.renameTo(target))
			throw new SystemMessageException(remoteFile.getAbsolutePath() + " cannot be renamed to " + newName); //$NON-NLS-1$
		remoteFile.markStale(true);
	}

	public void setLastModified(IRemoteFile remoteFile, long newDate, IProgressMonitor monitor) throws SystemMessageException {
		File file = fileOf(remoteFile);
		if (!file.setLastModified(newDate))
			throw new SystemMessageException("The time of " + remoteFile.getAbsolutePath() + " cannot be set"); //$NON-NLS-1$ //$NON-NLS-2$
		remoteFile.markStale(true);
	}

	/** Copies the file or folder into the target folder under the new name. */
	public void copy(IRemoteFile source, IRemoteFile targetFolder, String newName, IProgressMonitor monitor) throws SystemMessageException {
		File from = fileOf(source);
		File to = new File(fileOf(targetFolder), newName);
		try {
			copyTree(from, to);
		} catch (IOException e) {
			throw new SystemMessageException(source.getAbsolutePath() + " cannot be copied: " + e.getMessage()); //$NON-NLS-1$
		}
		targetFolder.markStale(true);
	}

	private static void copyTree(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			File[] children = from.listFiles();
			if (children != null)
				for (File child : children)
					copyTree(child, new File(to, child.getName()));
		} else {
			to.getParentFile().mkdirs();
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** Copies the host file to the local file (the folders above it are made). */
	public void download(IRemoteFile remoteFile, String localPath, String encoding, IProgressMonitor monitor) throws SystemMessageException {
		File file = fileOf(remoteFile);
		File local = new File(localPath);
		try {
			if (local.getParentFile() != null)
				local.getParentFile().mkdirs();
			Files.copy(file.toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new SystemMessageException(remoteFile.getAbsolutePath() + " cannot be downloaded: " + e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * Copies the local file to the host. When the target is a folder, the file goes into it under its local name.
	 */
	public void upload(String localPath, IRemoteFile destination, String encoding, IProgressMonitor monitor) throws SystemMessageException {
		File local = new File(localPath);
		File target = fileOf(destination);
		if (target.isDirectory())
			target = new File(target, local.getName());
		try {
			target.getParentFile().mkdirs();
			Files.copy(local.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new SystemMessageException(destination.getAbsolutePath() + " cannot be uploaded: " + e.getMessage()); //$NON-NLS-1$
		}
		destination.markStale(true);
	}

	/** Writes the file of the host folder (text is written as it comes: the stand-in keeps no other code page). */
	public java.io.OutputStream getOutputStream(String remoteParent, String remoteFile, int options, IProgressMonitor monitor)
			throws SystemMessageException {
		String parent = normalize(remoteParent);
		File file = fileOf(("/".equals(parent) ? "" : parent) + "/" + remoteFile); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		try {
			return new java.io.FileOutputStream(file);
		} catch (java.io.IOException e) {
			throw new SystemMessageException(file + " cannot be written: " + e.getMessage()); //$NON-NLS-1$
		}
	}
}
