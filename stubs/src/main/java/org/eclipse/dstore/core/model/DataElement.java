// Stand-in for the DStore data model element (org.eclipse.dstore.core.model.DataElement), which is not part of
// Eclipse 4.26. It keeps the element's attributes by index; members are added as callers need them. Index 4 is
// the source, where a command's status carries the host's reply (FFSResponse writes it with setAttribute(4, ..)
// and reads it back with getSource()).
package org.eclipse.dstore.core.model;

import java.util.ArrayList;
import java.util.List;

public class DataElement {

	private static final int SOURCE = 4;

	private final List<String> attributes = new ArrayList<String>();

	public synchronized void setAttribute(int index, String value) {
		while (attributes.size() <= index)
			attributes.add(null);
		attributes.set(index, value);
	}

	public synchronized String getSource() {
		return SOURCE < attributes.size() ? attributes.get(SOURCE) : null;
	}
}
