package com.ibm.ftt.rse.mvs.client.ui.views;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.view.AbstractSystemViewAdapter;
import org.eclipse.rse.ui.view.SubSystemConfigurationAdapter;
import org.eclipse.swt.widgets.Shell;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * Shows the MVS files subsystem of a connection in the Remote Systems view: named as its configuration, under its
 * connection, with its filters (the quick filter first, "My Data Sets" among them) and its search queries as
 * children.
 */
public class MVSFileSubSystemAdapter extends AbstractSystemViewAdapter {

	public String getText(Object element) {
		ISubSystem subSystem = (ISubSystem) element;
		return subSystem.getName();
	}

	public String getAbsoluteName(Object element) {
		ISubSystem subSystem = (ISubSystem) element;
		// Prefixes the connection's alias, for example "host:name", so that same-named subsystems
		// of different connections differ.
		return subSystem.getHost().getAliasName() + ':' + subSystem.getName();
	}

	public ImageDescriptor getImageDescriptor(Object element) {
		// Gives null when the RSE UI plug-in is not running.
		return RSEUIPlugin.getDefault() == null ? null : RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.systemfolderIcon"); //$NON-NLS-1$
	}

	public Object getParent(Object element) {
		return ((ISubSystem) element).getHost();
	}

	public boolean hasChildren(Object element) {
		// Only MVS file subsystems can come here, because the cast fails for any other subsystem.
		return ((MVSFileSubSystem) element).hasChildren();
	}

	public Object[] getChildren(Object element, IProgressMonitor monitor) {
		return ((MVSFileSubSystem) element).getChildren();
	}

	/** The subsystem's menu: the actions of its configuration's adapter (New Filter, ...). */
	public void addActions(SystemMenuManager menu, IStructuredSelection selection, Shell shell, String menuGroup) {
		// Only the first selected subsystem supplies the menu.
		ISubSystem subSystem = (ISubSystem) selection.getFirstElement();
		SubSystemConfigurationAdapter adapter = Platform.getAdapterManager().getAdapter(subSystem.getSubSystemConfiguration(),
				SubSystemConfigurationAdapter.class);
		// Without a configuration adapter, the menu gets no actions.
		if (adapter != null)
			for (IAction action : adapter.getSubSystemActions(menu, selection, shell, menuGroup, subSystem.getSubSystemConfiguration(), subSystem))
				menu.add(menuGroup, action);
	}

	public String getType(Object element) {
		// The type shown is the subsystem's name.
		return getText(element);
	}
}
