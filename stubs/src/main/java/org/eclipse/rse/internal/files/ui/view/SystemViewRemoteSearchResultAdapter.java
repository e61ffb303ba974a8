// Stand-in for RSE's SystemViewRemoteSearchResultAdapter (the Remote Systems adapter of a line found by a remote
// search), outside code: only what this build's callers use. The stand-in adds no common remote actions to a menu.
package org.eclipse.rse.internal.files.ui.view;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.view.AbstractSystemViewAdapter;
import org.eclipse.swt.widgets.Shell;

public abstract class SystemViewRemoteSearchResultAdapter extends AbstractSystemViewAdapter {

	/** Adds the actions every remote object has (copy, properties) to the menu: none in the stand-in. */
	public void addCommonRemoteActions(SystemMenuManager menu, IStructuredSelection selection, Shell shell, String menuGroup) {
	}

	/** A property shown read-only in the Properties view, under its label with its description. */
	protected static org.eclipse.ui.views.properties.PropertyDescriptor createSimplePropertyDescriptor(String id, String label,
			String description) {
		org.eclipse.ui.views.properties.PropertyDescriptor descriptor = new org.eclipse.ui.views.properties.PropertyDescriptor(id, label);
		descriptor.setDescription(description);
		return descriptor;
	}
}
