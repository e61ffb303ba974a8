// Stand-in for the debugger's editor input of a view the debug engine supplies (outside code): a named view of
// a workspace resource.
package com.ibm.debug.internal.pdt;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class EngineSuppliedViewEditorInput implements IEditorInput {

	private final IResource resource;
	private final String name;

	public EngineSuppliedViewEditorInput(IResource resource, String name) {
		this.resource = resource;
		this.name = name;
	}

	public IResource getResource() {
		return resource;
	}

	public String getName() {
		return name;
	}

	public boolean exists() {
		return resource != null && resource.exists();
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return name;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(resource) ? adapter.cast(resource) : null;
	}
}
