// Stand-in for RSE's code page converter of file services (org.eclipse.rse.services.files.IFileServiceCodePageConverter),
// outside code: a downloaded file's text turned from the host's encoding into the local one.
package org.eclipse.rse.services.files;

import java.io.File;

public interface IFileServiceCodePageConverter {

	public void convertFileFromRemoteEncoding(String remotePath, File file, String remoteEncoding, String localEncoding,
			IFileService fileService);
}
