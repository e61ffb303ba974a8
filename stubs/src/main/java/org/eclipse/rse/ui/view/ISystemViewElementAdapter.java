// Stand-in for RSE's ISystemViewElementAdapter (how the remote systems view shows an element, got from the element
// with getAdapter), outside code: only what this build's callers use.
package org.eclipse.rse.ui.view;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ISystemViewElementAdapter {

	/** @return the name that identifies the element in its subsystem */
	public String getAbsoluteName(Object element);

	/** @return the children of the element as the view shows them */
	public Object[] getChildren(Object element, IProgressMonitor monitor);

	/** @return the label of the element in the Remote Systems view */
	public default String getText(Object element) {
		return String.valueOf(element);
	}

	/** @return the element's parent in the Remote Systems view, or null */
	public default Object getParent(Object element) {
		return null;
	}

	/** Adds the element's own actions to the view's popup menu for the selection; none by default. */
	public default void addActions(org.eclipse.rse.ui.SystemMenuManager menu, org.eclipse.jface.viewers.IStructuredSelection selection,
			org.eclipse.swt.widgets.Shell shell, String menuGroup) {
	}

	/** Deletes the element; false when it is not deleted (by default no element can be). */
	public default boolean doDelete(org.eclipse.swt.widgets.Shell shell, Object element, IProgressMonitor monitor) throws Exception {
		return false;
	}

	/** @return whether the element still exists on its host; an element the view shows does by default */
	public default boolean exists(Object element) {
		return true;
	}

	/** @return the subsystem the element belongs to, or null */
	public default org.eclipse.rse.core.subsystems.ISubSystem getSubSystem(Object element) {
		return null;
	}
}
