package com.ibm.ftt.dataeditor.model.event;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Walks a list of model resources both ways, from its start; a null list has none.
 */
public class ResourceIterator<T> {
	private final ListIterator<T> iterator;

	public ResourceIterator(List<T> resources) {
		List<T> list = resources == null ? Collections.<T> emptyList() : resources;
		iterator = list.listIterator();
	}

	public boolean hasNext() {
		return iterator.hasNext();
	}

	public T next() {
		return iterator.next();
	}

	public boolean hasPrevious() {
		return iterator.hasPrevious();
	}

	public T previous() {
		return iterator.previous();
	}
}
