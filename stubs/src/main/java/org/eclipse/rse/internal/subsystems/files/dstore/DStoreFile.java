// Stand-in for RSE's DStoreFile (the remote file object of a DStore file subsystem: a UNIX file of the host),
// outside code: only what this build's callers use; it is the stand-in's remote file.
package org.eclipse.rse.internal.subsystems.files.dstore;

import java.io.File;

import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;

public class DStoreFile extends RemoteFile {

	public DStoreFile(RemoteFileSubSystem subSystem, String path, File file) {
		super(subSystem, path, file);
	}
}
