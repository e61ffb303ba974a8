// Stand-in for RSE's SystemViewSubSystemAdapter (how the Remote Systems view shows a subsystem that has no adapter of
// its own), outside code: the subsystem is named as its configuration, under its connection, and its menu has the
// actions of its configuration's adapter. RSEUIPlugin registers it for the command subsystems.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.view.AbstractSystemViewAdapter;
import org.eclipse.rse.ui.view.SubSystemConfigurationAdapter;
import org.eclipse.swt.widgets.Shell;

public class SystemViewSubSystemAdapter extends AbstractSystemViewAdapter {

	public String getText(Object element) {
		return ((ISubSystem) element).getName();
	}

	public String getAbsoluteName(Object element) {
		return ((ISubSystem) element).getHost().getAliasName() + ':' + getText(element);
	}

	public ImageDescriptor getImageDescriptor(Object element) {
		// No image here; RSE's adapter shows the image of the subsystem's configuration.
		return null;
	}

	public Object getParent(Object element) {
		return ((ISubSystem) element).getHost();
	}

	public void addActions(SystemMenuManager menu, IStructuredSelection selection, Shell shell, String menuGroup) {
		ISubSystem subSystem = (ISubSystem) selection.getFirstElement();
		SubSystemConfigurationAdapter adapter = Platform.getAdapterManager().getAdapter(subSystem.getSubSystemConfiguration(),
				SubSystemConfigurationAdapter.class);
		if (adapter != null)
			for (IAction action : adapter.getSubSystemActions(menu, selection, shell, menuGroup, subSystem.getSubSystemConfiguration(), subSystem))
				menu.add(menuGroup, action);
	}
}
