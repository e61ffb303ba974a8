// Stand-in for Eclipse 2.x core ArrayEnumeration (gone in 4.26): enumerates the elements of an array.
package org.eclipse.core.internal.utils;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ArrayEnumeration implements Enumeration {
	private final Object[] elements;
	private int next;

	public ArrayEnumeration(Object[] elements) {
		this.elements = elements == null ? new Object[0] : elements;
	}

	public boolean hasMoreElements() {
		return next < elements.length;
	}

	public Object nextElement() {
		if (!hasMoreElements())
			throw new NoSuchElementException();
		return elements[next++];
	}
}
