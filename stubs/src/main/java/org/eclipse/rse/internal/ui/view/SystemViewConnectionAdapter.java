// Stand-in for RSE's SystemViewConnectionAdapter (how the Remote Systems view shows a connection: its label,
// children, menu actions, properties, name validator and delete), outside code: only what this build's callers use.
// The properties are the connection's name, host name, user id, system type and whether it is connected; a new name
// must be unique among the connections; deleting removes the connection from the system registry.
package org.eclipse.rse.internal.ui.view;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.rse.ui.validators.ValidatorUniqueString;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionFilter;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.progress.IDeferredWorkbenchAdapter;
import org.eclipse.ui.progress.IElementCollector;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class SystemViewConnectionAdapter implements ISystemViewElementAdapter, ISystemDragDropAdapter, IPropertySource,
		IWorkbenchAdapter, IActionFilter, IDeferredWorkbenchAdapter {

	private static final String P_NAME = "name", P_HOSTNAME = "hostname", P_USERID = "userid", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			P_SYSTEMTYPE = "systemtype", P_CONNECTED = "connected"; //$NON-NLS-1$ //$NON-NLS-2$

	/** The connection whose properties are asked for. */
	protected Object propertySourceInput;

	public void setPropertySourceInput(Object propertySourceInput) {
		this.propertySourceInput = propertySourceInput;
	}

	/** The view adds the connection's own actions (connect, disconnect); subclasses add theirs. */
	public void addActions(SystemMenuManager menu, IStructuredSelection selection, Shell shell, String menuGroup) {
	}

	protected static PropertyDescriptor createSimplePropertyDescriptor(String key, String label, String description) {
		PropertyDescriptor descriptor = new PropertyDescriptor(key, label);
		descriptor.setDescription(description);
		return descriptor;
	}

	protected IPropertyDescriptor[] internalGetPropertyDescriptors() {
		return new IPropertyDescriptor[] { createSimplePropertyDescriptor(P_NAME, "Name", "The name of the connection"), //$NON-NLS-1$ //$NON-NLS-2$
				createSimplePropertyDescriptor(P_HOSTNAME, "Host name", "The host the connection reaches"), //$NON-NLS-1$ //$NON-NLS-2$
				createSimplePropertyDescriptor(P_USERID, "User ID", "The user the connection signs on as"), //$NON-NLS-1$ //$NON-NLS-2$
				createSimplePropertyDescriptor(P_SYSTEMTYPE, "System type", "The type of the host's system"), //$NON-NLS-1$ //$NON-NLS-2$
				createSimplePropertyDescriptor(P_CONNECTED, "Connected", "Whether the connection is up") }; //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected Object internalGetPropertyValue(Object key) {
		IHost host = (IHost) propertySourceInput;
		if (P_NAME.equals(key))
			return host.getAliasName();
		if (P_HOSTNAME.equals(key))
			return host.getHostName();
		if (P_USERID.equals(key))
			return host.getDefaultUserId();
		if (P_SYSTEMTYPE.equals(key))
			return host.getSystemType() == null ? "" : host.getSystemType().getLabel(); //$NON-NLS-1$
		if (P_CONNECTED.equals(key))
			return String.valueOf(isConnected(host));
		return null;
	}

	private static boolean isConnected(IHost host) {
		for (ISubSystem subSystem : host.getSubSystems()) {
			IConnectorService service = subSystem.getConnectorService();
			if (service != null && service.isConnected())
				return true;
		}
		return false;
	}

	/** A connection's new name: not empty and unlike the names of the other connections. */
	public ISystemValidator getNameValidator(Object element) {
		List<String> names = new ArrayList<String>();
		for (IHost host : RSECorePlugin.getTheSystemRegistry().getHosts())
			if (host != element)
				names.add(host.getAliasName());
		ValidatorUniqueString validator = new ValidatorUniqueString(names, false);
		validator.setErrorMessages(new SystemMessage("Enter a connection name."), //$NON-NLS-1$
				new SystemMessage("A connection of that name exists already.")); //$NON-NLS-1$
		return validator;
	}

	/** Removes the connection from the system registry. */
	public boolean doDelete(Shell shell, Object element, IProgressMonitor monitor) {
		return RSECorePlugin.getTheSystemRegistry().deleteHost((IHost) element);
	}

	public String getAbsoluteName(Object element) {
		return ((IHost) element).getAliasName();
	}

	public Object[] getChildren(Object element, IProgressMonitor monitor) {
		return ((IHost) element).getSubSystems();
	}

	public ISubSystem getSubSystem(Object element) {
		return null;
	}

	public Object getEditableValue() {
		return propertySourceInput;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		return internalGetPropertyDescriptors();
	}

	public Object getPropertyValue(Object id) {
		return internalGetPropertyValue(id);
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	public void setPropertyValue(Object id, Object value) {
	}

	public Object[] getChildren(Object element) {
		return getChildren(element, null);
	}

	public ImageDescriptor getImageDescriptor(Object element) {
		// Null in this stub, while RSE gives the icon of the connection's system type.
		return null;
	}

	public String getLabel(Object element) {
		return ((IHost) element).getAliasName();
	}

	public Object getParent(Object element) {
		return null;
	}

	/** Tests the connection's system type id (name "systemType"). */
	public boolean testAttribute(Object target, String name, String value) {
		IHost host = (IHost) target;
		return "systemType".equals(name) && host.getSystemType() != null && host.getSystemType().getId().equals(value); //$NON-NLS-1$
	}

	public void fetchDeferredChildren(Object element, IElementCollector collector, IProgressMonitor monitor) {
		collector.add(getChildren(element, monitor), monitor);
		collector.done();
	}

	public boolean isContainer() {
		return true;
	}

	public ISchedulingRule getRule(Object element) {
		return null;
	}
}
