// Stand-in for RSE's AbstractSystemViewAdapter (the base of the adapters that show an element in the Remote Systems
// view and its properties in the Properties view), outside code: only what this build's callers use. One adapter
// serves every element of its kind: the viewer and shell it works for, and the element whose properties are asked
// for (propertySourceInput), are set on it before use.
package org.eclipse.rse.ui.view;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.subsystems.AbstractResource;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionFilter;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

public abstract class AbstractSystemViewAdapter
		implements ISystemViewElementAdapter, ISystemDragDropAdapter, IPropertySource, IActionFilter {

	/** The element whose properties the Properties view asks for. */
	protected Object propertySourceInput;

	/** An empty list of names. */
	protected static final String[] EMPTY_STRING_LIST = new String[0];

	/** The children the adapter returned last. */
	protected Object[] _lastResults;

	private Viewer viewer;
	protected Shell shell;

	public void setPropertySourceInput(Object propertySourceInput) {
		this.propertySourceInput = propertySourceInput;
	}

	public void setViewer(Viewer viewer) {
		this.viewer = viewer;
	}

	/** @return the viewer the adapter works for now, or null */
	public Viewer getViewer() {
		return viewer;
	}

	/** @return the input of the viewer the adapter works for, or null */
	public Object getInput() {
		return viewer == null ? null : viewer.getInput();
	}

	public void setShell(Shell shell) {
		this.shell = shell;
	}

	/** The shell given, else the viewer's, else the active workbench window's. */
	public Shell getShell() {
		if (shell != null && !shell.isDisposed())
			return shell;
		if (viewer != null && viewer.getControl() != null && !viewer.getControl().isDisposed())
			return viewer.getControl().getShell();
		return org.eclipse.rse.ui.RSEUIPlugin.getActiveWorkbenchShell();
	}

	/** The subsystem of a remote resource, a filter reference, or the subsystem itself. */
	public ISubSystem getSubSystem(Object element) {
		if (element instanceof ISubSystem)
			return (ISubSystem) element;
		if (element instanceof AbstractResource)
			return ((AbstractResource) element).getSubSystem();
		if (element instanceof ISystemFilterReference)
			return ((ISystemFilterReference) element).getSubSystem();
		return null;
	}

	public Object[] getChildren(Object element, IProgressMonitor monitor) {
		return element instanceof IAdaptable ? getChildren((IAdaptable) element, monitor) : new Object[0];
	}

	/** @return the element's children; none by default */
	public Object[] getChildren(IAdaptable element, IProgressMonitor monitor) {
		return new Object[0];
	}

	public boolean hasChildren(Object element) {
		return element instanceof IAdaptable && hasChildren((IAdaptable) element);
	}

	public boolean hasChildren(IAdaptable element) {
		return false;
	}

	public abstract ImageDescriptor getImageDescriptor(Object element);

	/** @return the element's name in its subsystem; its label by default */
	public String getName(Object element) {
		return getText(element);
	}

	/** @return the element's type as the Properties view shows it */
	public String getType(Object element) {
		return ""; //$NON-NLS-1$
	}

	// IPropertySource: name and type first, then the adapter's own properties.

	public Object getEditableValue() {
		return propertySourceInput;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Only the adapter's own descriptors are returned here, or an empty array when it has
		// none; RSE's base class puts its name and type descriptors ahead of them.
		IPropertyDescriptor[] own = internalGetPropertyDescriptors();
		return own == null ? new IPropertyDescriptor[0] : own;
	}

	protected IPropertyDescriptor[] internalGetPropertyDescriptors() {
		return null;
	}

	public Object getPropertyValue(Object key) {
		return internalGetPropertyValue(key);
	}

	protected Object internalGetPropertyValue(Object key) {
		return null;
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	public void setPropertyValue(Object id, Object value) {
	}

	/** Action filter tests on the element; the adapter's own names, else the element's name or type. */
	public boolean testAttribute(Object target, String name, String value) {
		if ("name".equals(name)) //$NON-NLS-1$
			return value.equals(getName(target));
		if ("type".equals(name)) //$NON-NLS-1$
			return value.equals(getType(target));
		return false;
	}

	/** Whether the element can be renamed; not by default. */
	public boolean canRename(Object element) {
		return false;
	}

	public boolean doRename(Shell shell, Object element, String name, IProgressMonitor monitor) throws Exception {
		return false;
	}

	public boolean canDelete(Object element) {
		return false;
	}

	/** Opens the element (a double click); false when the element has no action of its own. */
	public boolean handleDoubleClick(Object element) {
		return false;
	}

	/** The validator of a new name of the element, or null. */
	public org.eclipse.rse.ui.validators.ISystemValidator getNameValidator(Object element) {
		return null;
	}
}
