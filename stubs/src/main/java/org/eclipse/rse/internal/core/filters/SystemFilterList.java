// Part of the stand-in for RSE's filter framework, outside code: the ordered filters of a filter pool or of a
// filter that holds filters.
package org.eclipse.rse.internal.core.filters;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.filters.ISystemFilter;

final class SystemFilterList {

	private final List<ISystemFilter> filters = new ArrayList<ISystemFilter>();

	synchronized ISystemFilter[] toArray() {
		return filters.toArray(new ISystemFilter[filters.size()]);
	}

	synchronized int size() {
		return filters.size();
	}

	synchronized ISystemFilter get(String name) {
		for (ISystemFilter filter : filters)
			if (filter.getName().equals(name))
				return filter;
		return null;
	}

	synchronized String[] names() {
		String[] names = new String[filters.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = filters.get(i).getName();
		return names;
	}

	synchronized int indexOf(ISystemFilter filter) {
		return filters.indexOf(filter);
	}

	synchronized boolean add(ISystemFilter filter) {
		if (filters.contains(filter) || get(filter.getName()) != null)
			return false;
		return filters.add(filter);
	}

	synchronized boolean remove(ISystemFilter filter) {
		return filters.remove(filter);
	}

	synchronized void move(int pos, ISystemFilter filter) {
		if (filters.remove(filter))
			filters.add(Math.max(0, Math.min(pos, filters.size())), filter);
	}
}
