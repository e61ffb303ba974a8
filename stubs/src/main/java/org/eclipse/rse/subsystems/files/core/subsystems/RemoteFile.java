// Stand-in for RSE's RemoteFile (the remote file object of a file subsystem), outside code: a file or folder of the
// host's UNIX file system, read from the host folder (standin.zos.HostFolder, uss/) by its file subsystem.
package org.eclipse.rse.subsystems.files.core.subsystems;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.rse.core.subsystems.IRemoteContentsType;

public class RemoteFile implements IRemoteFile {

	private final RemoteFileSubSystem subSystem;
	private final String path;
	private final File file;
	private boolean stale;
	private boolean exists, isDirectory, canRead, canWrite;
	private long lastModified, length;
	private final Map<String, Object[]> contents = new HashMap<String, Object[]>();

	/**
	 * @param path the host path, absolute, with / between names
	 * @param file the file of the host folder at that path
	 */
	public RemoteFile(RemoteFileSubSystem subSystem, String path, File file) {
		this.subSystem = subSystem;
		this.path = path;
		this.file = file;
		read();
	}

	/** Reads the attributes of the file from the host folder. */
	private void read() {
		exists = file.exists();
		isDirectory = file.isDirectory();
		canRead = file.canRead();
		canWrite = file.canWrite();
		lastModified = exists ? file.lastModified() : 0;
		length = exists && !isDirectory ? file.length() : 0;
		stale = false;
	}

	private void check() {
		if (stale)
			read();
	}

	/** The file of the host folder. */
	File getFile() {
		return file;
	}

	public String getName() {
		return "/".equals(path) ? "/" : path.substring(path.lastIndexOf('/') + 1); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public String getAbsolutePath() {
		return path;
	}

	public String getParentPath() {
		if ("/".equals(path)) //$NON-NLS-1$
			return null;
		int slash = path.lastIndexOf('/');
		return slash == 0 ? "/" : path.substring(0, slash); //$NON-NLS-1$
	}

	public String getExtension() {
		String name = getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? null : name.substring(dot + 1);
	}

	public long getLastModified() {
		check();
		return lastModified;
	}

	public long getLength() {
		check();
		return length;
	}

	public boolean exists() {
		check();
		return exists;
	}

	public boolean isFile() {
		check();
		return !isDirectory;
	}

	public boolean isDirectory() {
		check();
		return isDirectory;
	}

	public boolean isRoot() {
		return "/".equals(path); //$NON-NLS-1$
	}

	public boolean canRead() {
		check();
		return canRead;
	}

	public boolean canWrite() {
		check();
		return canWrite;
	}

	/** A file whose first 8K hold a zero byte is binary; folders and other files are text. */
	public boolean isBinary() {
		if (!file.isFile())
			return false;
		try (java.io.InputStream in = new java.io.FileInputStream(file)) {
			byte[] head = in.readNBytes(8192);
			for (byte b : head)
				if (b == 0)
					return true;
		} catch (java.io.IOException e) {
			// an unreadable file is taken as text
		}
		return false;
	}

	public void markStale(boolean stale) {
		this.stale = stale;
		if (stale)
			contents.clear();
	}

	public boolean isStale() {
		return stale;
	}

	public IRemoteFileSubSystem getParentRemoteFileSubSystem() {
		return subSystem;
	}

	public Object[] getContents(IRemoteContentsType contentsType, String filter) {
		return contents.get(contentsType.getType() + ":" + filter); //$NON-NLS-1$
	}

	public void setContents(IRemoteContentsType contentsType, String filter, Object[] objects) {
		contents.put(contentsType.getType() + ":" + filter, objects); //$NON-NLS-1$
	}

	@Override
	public String toString() {
		return path;
	}

	private String encoding;

	/** The code page the file's text is held in on the host, as set for it. */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getEncoding() {
		return encoding;
	}

	public boolean isHidden() {
		return file.isHidden();
	}

	public boolean isExecutable() {
		return file.isFile() && file.canExecute();
	}

	public boolean isLink() {
		return java.nio.file.Files.isSymbolicLink(file.toPath());
	}
}
