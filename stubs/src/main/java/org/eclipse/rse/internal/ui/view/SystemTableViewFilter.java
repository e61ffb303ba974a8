// Stand-in for RSE's SystemTableViewFilter (a table view's filter by name patterns), outside code: only what this
// build's callers use. With no patterns every element passes.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class SystemTableViewFilter extends ViewerFilter {

	private String[] filters;

	public void setFilters(String[] filters) {
		this.filters = filters;
	}

	public String[] getFilters() {
		return filters;
	}

	/**
	 * Patterns from setFilters are ignored; every element passes, unlike RSE, which filters by
	 * them.
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		return true;
	}
}
