// Stand-in for RSE's RemoteFileFilterString (a file filter string: a folder path and a file name pattern, joined
// by the folder separator), outside code: only what this build's callers use.
package org.eclipse.rse.subsystems.files.core.model;

import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystemConfiguration;

public class RemoteFileFilterString {

	/** The folder separator; set before parse. */
	protected String PATH_SEP = "/"; //$NON-NLS-1$

	private String path;
	private String file;

	public RemoteFileFilterString() {
	}

	/** A filter string of a folder path and file pattern, e.g. "/u/user/*.c". */
	public RemoteFileFilterString(RemoteFileSubSystemConfiguration subsysFactory, String input) {
		this(subsysFactory, null, input);
	}

	public RemoteFileFilterString(RemoteFileSubSystemConfiguration subsysFactory, String path, String input) {
		if (subsysFactory != null)
			PATH_SEP = subsysFactory.getSeparator();
		parse(path, input);
	}

	/**
	 * Takes the folder path and the file pattern: with a null path, the input is split at its last separator (all
	 * folder when it ends in one, all pattern when it has none).
	 */
	protected void parse(String path, String input) {
		if (path != null) {
			this.path = path;
			this.file = input;
			return;
		}
		if (input == null) {
			this.path = null;
			this.file = null;
			return;
		}
		int sep = input.lastIndexOf(PATH_SEP);
		if (sep < 0) {
			this.path = null;
			this.file = input;
		} else {
			// Switches after the pattern, which RSE filter strings parse apart, stay here as part
			// of the file pattern.
			this.path = input.substring(0, sep + PATH_SEP.length());
			this.file = input.substring(sep + PATH_SEP.length());
		}
	}

	/** @return the folder path, or null */
	public String getPath() {
		return path;
	}

	/** @return the file name pattern, or null */
	public String getFile() {
		return file;
	}

	@Override
	public String toString() {
		if (path == null)
			return file == null ? "" : file; //$NON-NLS-1$
		String folder = path.endsWith(PATH_SEP) ? path : path + PATH_SEP;
		return file == null ? folder : folder + file;
	}
}
