// Stand-in for the files subsystem of RSE's SSH connection, outside code: no SSH server is reached; the connection's
// files are this machine's (the host path /a/b is this machine's /a/b), moved byte for byte.
package standin.ssh;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;

public class SshFileSubSystem extends RemoteFileSubSystem {

	public SshFileSubSystem(IHost host, IConnectorService connectorService) {
		super(host, connectorService);
	}

	private static File fileOf(IRemoteFile remoteFile) {
		return new File(remoteFile.getAbsolutePath());
	}

	public IRemoteFile getRemoteFileObject(String path, IProgressMonitor monitor) throws SystemMessageException {
		File file = new File(path == null || path.isEmpty() ? "/" : path).getAbsoluteFile().toPath().normalize().toFile(); //$NON-NLS-1$
		return new RemoteFile(this, file.getPath(), file);
	}

	public IRemoteFile[] list(IRemoteFile folder, int fileType, IProgressMonitor monitor) throws SystemMessageException {
		File[] children = fileOf(folder).listFiles();
		if (children == null)
			throw new SystemMessageException(folder.getAbsolutePath() + " is not a folder"); //$NON-NLS-1$
		Arrays.sort(children);
		List<IRemoteFile> result = new ArrayList<IRemoteFile>();
		for (File child : children)
			if (fileType == FILE_TYPE_FILES_AND_FOLDERS || (fileType == FILE_TYPE_FOLDERS) == child.isDirectory())
				result.add(getRemoteFileObject(child.getPath(), monitor));
		return result.toArray(new IRemoteFile[result.size()]);
	}

	public IRemoteFile createFolder(IRemoteFile folderToCreate, IProgressMonitor monitor) throws SystemMessageException {
		if (!fileOf(folderToCreate).mkdir() && !fileOf(folderToCreate).isDirectory())
			throw new SystemMessageException(folderToCreate.getAbsolutePath() + " cannot be created"); //$NON-NLS-1$
		return getRemoteFileObject(folderToCreate.getAbsolutePath(), monitor);
	}

	public IRemoteFile createFolders(IRemoteFile folderToCreate, IProgressMonitor monitor) throws SystemMessageException {
		if (!fileOf(folderToCreate).mkdirs() && !fileOf(folderToCreate).isDirectory())
			throw new SystemMessageException(folderToCreate.getAbsolutePath() + " cannot be created"); //$NON-NLS-1$
		return getRemoteFileObject(folderToCreate.getAbsolutePath(), monitor);
	}

	public void delete(IRemoteFile remoteFile, IProgressMonitor monitor) throws SystemMessageException {
		try {
			try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(fileOf(remoteFile).toPath())) {
				paths.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		} catch (IOException e) {
			throw new SystemMessageException(remoteFile.getAbsolutePath() + " cannot be deleted: " + e.getMessage()); //$NON-NLS-1$
		}
		remoteFile.markStale(true);
	}

	public void download(IRemoteFile remoteFile, String localPath, String encoding, IProgressMonitor monitor) throws SystemMessageException {
		copy(fileOf(remoteFile), new File(localPath), remoteFile);
	}

	public void upload(String localPath, IRemoteFile destination, String encoding, IProgressMonitor monitor) throws SystemMessageException {
		File target = fileOf(destination);
		copy(new File(localPath), target.isDirectory() ? new File(target, new File(localPath).getName()) : target, destination);
		destination.markStale(true);
	}

	private static void copy(File from, File to, IRemoteFile remoteFile) throws SystemMessageException {
		try {
			if (to.getParentFile() != null)
				to.getParentFile().mkdirs();
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new SystemMessageException(remoteFile.getAbsolutePath() + " cannot be copied: " + e.getMessage()); //$NON-NLS-1$
		}
	}

	public OutputStream getOutputStream(String remoteParent, String remoteFile, int options, IProgressMonitor monitor)
			throws SystemMessageException {
		File file = new File(remoteParent, remoteFile);
		try {
			// options is ignored, so the file is always overwritten, unlike RSE, whose file
			// service appends to it when given its APPEND option.
			return new FileOutputStream(file);
		} catch (IOException e) {
			throw new SystemMessageException(file + " cannot be written: " + e.getMessage()); //$NON-NLS-1$
		}
	}
}
