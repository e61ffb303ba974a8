// Stand-in for RSE's SystemAdapterHelpers (the adapter of an element for a viewer), outside code: only what this
// build's callers use.
package org.eclipse.rse.ui.view;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.Viewer;

public class SystemAdapterHelpers {

	/** @return the element's Remote Systems view adapter, set to work for the viewer, or null */
	public static ISystemViewElementAdapter getViewAdapter(Object element, Viewer viewer) {
		ISystemViewElementAdapter adapter = element == null ? null
				: Platform.getAdapterManager().getAdapter(element, ISystemViewElementAdapter.class);
		if (adapter instanceof AbstractSystemViewAdapter && viewer != null)
			((AbstractSystemViewAdapter) adapter).setViewer(viewer);
		return adapter;
	}

	/** @return the element's Remote Systems view adapter, or null */
	public static ISystemViewElementAdapter getViewAdapter(Object element) {
		return getViewAdapter(element, null);
	}

	/** @return the element's remote element adapter, or null */
	public static ISystemRemoteElementAdapter getRemoteAdapter(Object element) {
		return element == null ? null : Platform.getAdapterManager().getAdapter(element, ISystemRemoteElementAdapter.class);
	}

	/** @return the element's Remote Systems view adapter, set to work for the viewer, or null */
	public static ISystemViewElementAdapter getAdapter(Object element, Viewer viewer) {
		return getViewAdapter(element, viewer);
	}

	/** @return the element's Remote Systems view adapter, or null */
	public static ISystemViewElementAdapter getAdapter(Object element) {
		return getViewAdapter(element);
	}
}
