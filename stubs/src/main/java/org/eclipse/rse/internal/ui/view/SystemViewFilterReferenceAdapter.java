// Stand-in for RSE's view adapter of filter references (how the remote systems view shows and expands a filter of a
// subsystem), outside code: only what this build's callers use.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.filters.ISystemFilterStringReference;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;

public class SystemViewFilterReferenceAdapter implements ISystemViewElementAdapter {

	/** @return the filter's name, qualified by its subsystem's connection */
	public String getAbsoluteName(Object element) {
		ISystemFilterReference reference = (ISystemFilterReference) element;
		return reference.getSubSystem().getHostAliasName() + ':' + reference.getName();
	}

	/** @return what the filter's strings select in its subsystem, each once; none when they cannot be resolved */
	public Object[] getChildren(Object element) {
		return getChildren(element, null);
	}

	public Object[] getChildren(Object element, IProgressMonitor monitor) {
		ISystemFilterReference reference = (ISystemFilterReference) element;
		ISystemFilterStringReference[] strings = reference.getSystemFilterStringReferences();
		String[] filterStrings = new String[strings.length];
		for (int i = 0; i < strings.length; i++)
			filterStrings[i] = strings[i].getString();
		try {
			return ((SubSystem) reference.getSubSystem()).resolveFilterStrings(filterStrings, monitor);
		} catch (Exception e) {
			org.eclipse.core.runtime.Platform.getLog(SystemViewFilterReferenceAdapter.class).error(
					"The filter " + reference.getName() + " could not be resolved", e); //$NON-NLS-1$ //$NON-NLS-2$
			// When the filter cannot be resolved, this stub logs the failure and shows no
			// children. RSE instead returns a message element saying the query failed.
			return new Object[0];
		}
	}

	/** The filter's menu: the actions the adapter of its subsystem's configuration gives filters (Change ...). */
	public void addActions(org.eclipse.rse.ui.SystemMenuManager menu, org.eclipse.jface.viewers.IStructuredSelection selection,
			org.eclipse.swt.widgets.Shell shell, String menuGroup) {
		ISystemFilterReference reference = (ISystemFilterReference) selection.getFirstElement();
		org.eclipse.rse.core.subsystems.ISubSystemConfiguration configuration = reference.getSubSystem().getSubSystemConfiguration();
		org.eclipse.rse.ui.view.SubSystemConfigurationAdapter adapter = org.eclipse.core.runtime.Platform.getAdapterManager()
				.getAdapter(configuration, org.eclipse.rse.ui.view.SubSystemConfigurationAdapter.class);
		if (adapter != null)
			for (org.eclipse.jface.action.IAction action : adapter.getFilterActions(menu, selection, reference.getReferencedFilter(),
					shell, configuration))
				menu.add(menuGroup, action);
	}

	/** @return the filter's name */
	public String getText(Object element) {
		return ((ISystemFilterReference) element).getName();
	}

	/** @return the filter's subsystem */
	public Object getParent(Object element) {
		return ((ISystemFilterReference) element).getSubSystem();
	}
}
