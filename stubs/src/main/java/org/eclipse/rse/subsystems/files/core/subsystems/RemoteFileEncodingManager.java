// Stand-in for RSE's RemoteFileEncodingManager (the encodings chosen for remote files, per host and path), outside
// code: only what this build's callers use; the choices are kept for the session.
package org.eclipse.rse.subsystems.files.core.subsystems;

import java.util.HashMap;
import java.util.Map;

public class RemoteFileEncodingManager {

	private static RemoteFileEncodingManager instance;

	private final Map<String, String> encodings = new HashMap<String, String>();

	public static synchronized RemoteFileEncodingManager getInstance() {
		if (instance == null)
			instance = new RemoteFileEncodingManager();
		return instance;
	}

	/** Records the encoding of the remote file of the given path on the given host. */
	public synchronized void setEncoding(String hostname, String remotePath, String encoding) {
		encodings.put(hostname + ':' + remotePath, encoding);
	}

}
