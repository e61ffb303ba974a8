// Stand-in for RSE's ISystemViewElementAdapter (how the remote systems view shows an element, got from the element
// with getAdapter), outside code: only what this build's callers use.
package org.eclipse.rse.ui.view;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ISystemViewElementAdapter extends org.eclipse.rse.core.subsystems.ISystemDragDropAdapter {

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

	/** Drops (copies) the source element into the target element; returns what was made there, or null. */
	public default Object doDrop(Object src, Object target, boolean sameSystemType, boolean sameSystem, int srcType,
			IProgressMonitor monitor) {
		return null;
	}

	/** The element whose properties are asked for next, for adapters that serve many elements. */
	public default void setPropertySourceInput(Object propertySourceInput) {
	}

	/** @return the element's own properties (beyond name and type), as the table views' columns; none by default */
	public default org.eclipse.ui.views.properties.IPropertyDescriptor[] getUniquePropertyDescriptors() {
		return new org.eclipse.ui.views.properties.IPropertyDescriptor[0];
	}

	/** @return the icon of the element, or null */
	public default org.eclipse.jface.resource.ImageDescriptor getImageDescriptor(Object element) {
		return null;
	}

	/** @return whether the element has children; asks for them by default */
	public default boolean hasChildren(Object element) {
		Object[] children = getChildren(element, null);
		return children != null && children.length > 0;
	}

	/** Opens the element (a double click); false when the element has no action of its own. */
	public default boolean handleDoubleClick(Object element) {
		return false;
	}

	public default boolean canRename(Object element) {
		return false;
	}

	public default boolean doRename(org.eclipse.swt.widgets.Shell shell, Object element, String name, IProgressMonitor monitor)
			throws Exception {
		return false;
	}

	public default boolean canDelete(Object element) {
		return false;
	}

	/** The validator of a new name of the element, or null. */
	public default org.eclipse.rse.ui.validators.ISystemValidator getNameValidator(Object element) {
		return null;
	}

	/** @return the element's name in its subsystem; its label by default */
	public default String getName(Object element) {
		return getText(element);
	}

	/** The viewer the adapter works for; adapters serve many viewers, so it is set before use. */
	public default void setViewer(org.eclipse.jface.viewers.Viewer viewer) {
	}

	/** The shell the adapter's dialogs open on. */
	public default void setShell(org.eclipse.swt.widgets.Shell shell) {
	}

	/** The input of the viewer the adapter works for; it follows the viewer set. */
	public default void setInput(org.eclipse.rse.core.model.ISystemViewInputProvider input) {
	}

	/** Whether the element's name is the name given (a rename to it changes nothing). */
	public default boolean namesAreEqual(Object element, String newName) {
		String name = getName(element);
		return name != null && name.equals(newName);
	}

	/** Whether the element can be dragged (or copied to the clipboard); not by default. */
	public default boolean canDrag(Object element) {
		return false;
	}

	/** Whether Refresh belongs on the element's menu. */
	public default boolean showRefresh(Object element) {
		return true;
	}

	/** Whether the open-in-new-view actions belong on the element's menu. */
	public default boolean showOpenViewActions(Object element) {
		return false;
	}

	/** Whether Delete belongs on the element's menu. */
	public default boolean showDelete(Object element) {
		return canDelete(element);
	}

	/** Whether Rename belongs on the element's menu. */
	public default boolean showRename(Object element) {
		return canRename(element);
	}

	public default boolean doRename(org.eclipse.swt.widgets.Shell shell, Object element, String name) throws Exception {
		return doRename(shell, element, name, null);
	}
}
