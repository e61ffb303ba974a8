// Stand-in for RSE's SystemFilterString (one string of a filter), outside code: only what this build's callers
// use.
package org.eclipse.rse.internal.core.filters;

import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterString;

public class SystemFilterString implements ISystemFilterString {

	private final ISystemFilter parentFilter;
	private String string;

	public SystemFilterString(ISystemFilter parentFilter, String string) {
		this.parentFilter = parentFilter;
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public void setString(String newString) {
		string = newString;
	}

	public ISystemFilter getParentSystemFilter() {
		return parentFilter;
	}

	@Override
	public String toString() {
		return string;
	}
}
