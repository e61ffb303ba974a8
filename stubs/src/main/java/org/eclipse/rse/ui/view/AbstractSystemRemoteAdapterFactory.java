// Stand-in for RSE's AbstractSystemRemoteAdapterFactory (the base of the adapter factories of remote objects),
// outside code: only what this build's callers use. It names the adapter types the Remote Systems view asks for.
package org.eclipse.rse.ui.view;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.ui.IActionFilter;
import org.eclipse.ui.views.properties.IPropertySource;

public abstract class AbstractSystemRemoteAdapterFactory implements IAdapterFactory {

	public Class[] getAdapterList() {
		return new Class[] { ISystemViewElementAdapter.class, ISystemDragDropAdapter.class, ISystemRemoteElementAdapter.class,
				IPropertySource.class, IActionFilter.class };
	}
}
