// Stand-in for RSE's LocalFile (the remote file object of the Local file subsystem: a file of this machine),
// outside code: only what this build's callers use.
package org.eclipse.rse.internal.subsystems.files.local.model;

import java.io.File;

import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;

public class LocalFile extends RemoteFile {

	public LocalFile(RemoteFileSubSystem subSystem, File file) {
		super(subSystem, file.getAbsolutePath(), file);
	}
}
