// Stand-in for RSE's edit history (outside code): the remote objects opened in an editor, most recent first.
package org.eclipse.rse.files.ui.history;

import java.util.LinkedList;

public class SystemEditHistory {

	private static final SystemEditHistory instance = new SystemEditHistory();

	private final LinkedList<Object> history = new LinkedList<Object>();

	public static SystemEditHistory getInstance() {
		return instance;
	}

	public synchronized boolean contains(Object remoteObject) {
		return history.contains(remoteObject);
	}

	/** Adds the remote object as the most recent one edited. */
	public synchronized void addHistory(Object remoteObject) {
		history.remove(remoteObject);
		history.addFirst(remoteObject);
	}
}
