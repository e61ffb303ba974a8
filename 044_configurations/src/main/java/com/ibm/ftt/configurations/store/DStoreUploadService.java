package com.ibm.ftt.configurations.store;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;

/**
 * Uploads local files into the UNIX file system of the host of a file subsystem.
 */
public class DStoreUploadService {

	private final FileServiceSubSystem _subSystem;

	public DStoreUploadService(FileServiceSubSystem subSystem) {
		_subSystem = subSystem;
	}

	/**
	 * Uploads a local file to the host. Text is converted from its local encoding to the host encoding
	 * before it is sent; binary files are sent as they are.
	 * 
	 * @param dataStore the DataStore of the connection
	 * @param localFile the local file
	 * @param remotePath the host folder to upload into
	 * @param remoteFileName the name of the file on the host
	 * @param isBinary whether the file is sent as it is
	 * @param srcEncoding the encoding of the local text
	 * @param hostEncoding the encoding of the text on the host
	 * @param monitor the progress monitor, may be null
	 * @throws CommandOperationException when the file cannot be read or the host does not store it
	 */
	public void upload(DataStore dataStore, File localFile, String remotePath, String remoteFileName,
			boolean isBinary, String srcEncoding, String hostEncoding, IProgressMonitor monitor) throws CommandOperationException {
		// Exactly one "/" joins folder and name, e.g. "/u/a/" or "/u/a" with "b.xml" gives
		// "/u/a/b.xml".
		String target = remotePath + (remotePath.endsWith("/") ? "" : "/") + remoteFileName; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (monitor != null) {
			monitor.subTask(target);
		}
		byte[] bytes;
		try {
			bytes = Files.readAllBytes(localFile.toPath());
			if (!isBinary) {
				// Goes through a String to convert the text; a null or unknown charset name throws
				// IllegalArgumentException, caught below, and characters the host encoding cannot
				// hold are replaced.
				bytes = new String(bytes, Charset.forName(srcEncoding)).getBytes(Charset.forName(hostEncoding));
			}
		} catch (IOException | IllegalArgumentException e) {
			throw new CommandOperationException("The file " + localFile + " cannot be read for the upload to " + target, e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		DataElement subject = dataStore.createObject(null, "file", target); //$NON-NLS-1$
		List<DataElement> args = new ArrayList<DataElement>();
		// The whole file goes in one argument as Base64, so a 3 MB file is sent as 4 MB of text.
		args.add(DStoreCommandService.argument(dataStore, "content", remoteFileName, Base64.getEncoder().encodeToString(bytes))); //$NON-NLS-1$
		DataElement status = DStoreCommandService.sendCommand(dataStore, "C_UPLOAD_FILE", subject, args); //$NON-NLS-1$
		// Only the source "done" counts as stored; otherwise the host's source is added to the
		// message.
		if (status == null || !"done".equals(status.getSource())) { //$NON-NLS-1$
			throw new CommandOperationException("The host " + _subSystem.getHostAliasName() + " did not store " + target //$NON-NLS-1$ //$NON-NLS-2$
					+ (status == null ? "" : ": " + status.getSource())); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
