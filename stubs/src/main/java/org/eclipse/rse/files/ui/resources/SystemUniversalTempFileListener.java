// Stand-in for RSE's SystemUniversalTempFileListener (the listener that sends local edits of remote files back to
// their host), outside code: only what this build's callers use. It keeps the files that their writers are
// changing themselves (downloads, refreshes), so that such a change is not taken for a user's edit.
package org.eclipse.rse.files.ui.resources;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.eclipse.core.resources.IFile;

public class SystemUniversalTempFileListener {

	private static final SystemUniversalTempFileListener listener = new SystemUniversalTempFileListener();

	private final Set<IFile> ignored = new CopyOnWriteArraySet<IFile>();

	public static SystemUniversalTempFileListener getListener() {
		return listener;
	}

	public void addIgnoreFile(IFile file) {
		ignored.add(file);
	}

	public void removeIgnoreFile(IFile file) {
		ignored.remove(file);
	}

	/** Whether changes of the file are being made by the program, not by the user. */
	public boolean isIgnored(IFile file) {
		return ignored.contains(file);
	}
}
