package com.ibm.ftt.debug.ui.tabs;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Keeps only the connection given (and the elements under it) in a remote selection dialog.
 */
public class HostFilter extends ViewerFilter {

	private final IHost fHost;

	public HostFilter(IHost host) {
		fHost = host;
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// Without a host, nothing is filtered out.
		if (fHost == null)
			return true;
		if (element instanceof IHost)
			return element == fHost;
		if (element instanceof ISubSystem)
			return ((ISubSystem) element).getHost() == fHost;
		// Other elements always pass; they show only under a parent that was kept.
		return true;
	}
}
