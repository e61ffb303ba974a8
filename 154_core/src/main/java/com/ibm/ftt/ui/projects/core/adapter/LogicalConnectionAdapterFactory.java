package com.ibm.ftt.ui.projects.core.adapter;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.rse.core.model.Host;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.rse.internal.ui.view.SystemViewConnectionAdapter;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.ui.IActionFilter;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.progress.IDeferredWorkbenchAdapter;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Adapter Factory for Host adapter to plug ourselves in.
 * z/OS hosts get a LogicalConnectionAdapter, all other hosts the standard SystemViewConnectionAdapter.
 */
public class LogicalConnectionAdapterFactory implements IAdapterFactory {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013"
			+ " All rights reserved."
			+ "  US Government Users Restricted Rights"
			+ " - Use, duplication or disclosure restricted"
			+ " by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * One shared adapter instance per kind serves every host, so the property source input is
     * reset on each IPropertySource request.
     */
    private LogicalConnectionAdapter logicalConnectionAdapter = new LogicalConnectionAdapter();
    private SystemViewConnectionAdapter systemViewConnectionAdapter =
        new SystemViewConnectionAdapter();

    /**
     * Returns an object which is an instance of the given class associated with the given object.
     * Returns null if no such object can be found.
     */
    public Object getAdapter(Object adaptableObject, Class adapterType) {
        if (adaptableObject instanceof Host) {
            Host host = (Host) adaptableObject;
            String systemId = host.getSystemType().getId();
            SystemViewConnectionAdapter adapter = null;
            // Only hosts of system type "com.ibm.etools.zos.system" get the logical adapter with
            // password expiration properties and subproject cleanup on delete.
            if (systemId.equals("com.ibm.etools.zos.system")) {
            	adapter = logicalConnectionAdapter;
            } else {
            	adapter = systemViewConnectionAdapter;
            }
            if (adapter != null) {
            	// The input is set only for IPropertySource requests; other adapter types return
            	// the same instance with whatever input was set last.
            	if (adapterType == IPropertySource.class) {
                    adapter.setPropertySourceInput(adaptableObject);
                }
            }
            // The same adapter object is returned for every type in getAdapterList, since it
            // implements all of them.
            return adapter;
        }
        return null;
    }

    /**
     * Returns the classes that can be adapted. This method is typically used by an IAdapterManager
     * during the registration of a IAdapterFactory.
     */
    public Class[] getAdapterList() {
        return new Class[] { ISystemViewElementAdapter.class, ISystemDragDropAdapter.class, IPropertySource.class, IWorkbenchAdapter.class, IActionFilter.class, IDeferredWorkbenchAdapter.class };
    }

    /**
     * Called by the Platform to register this factory as an adapter on a specific class.
     */
    public void registerWithManager(IAdapterManager manager) {
        // Registered for Host only; any other adaptable yields null from getAdapter.
        manager.registerAdapters(this, Host.class);
    }
}
