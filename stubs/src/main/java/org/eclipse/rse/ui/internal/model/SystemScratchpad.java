// Stand-in for RSE's SystemScratchpad (the Remote Systems' scratchpad), outside code: a container that holds the
// remote objects dropped on it (SystemDNDTransferRunnable adds them).
package org.eclipse.rse.ui.internal.model;

import java.util.ArrayList;
import java.util.List;

public class SystemScratchpad {

	private final List<Object> children = new ArrayList<Object>();

	public synchronized void addChild(Object child) {
		if (!children.contains(child))
			children.add(child);
	}

	public synchronized Object[] getChildren() {
		return children.toArray();
	}

	public synchronized boolean hasChildren() {
		return !children.isEmpty();
	}
}
