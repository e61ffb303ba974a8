// Stand-in for RSE's SystemRemoteResourceSet (remote resources of one subsystem moved together), outside code.
package org.eclipse.rse.core.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.subsystems.ISubSystem;

public class SystemRemoteResourceSet implements ISystemResourceSet {

	private final ISubSystem subSystem;
	private final List resources = new ArrayList();

	public SystemRemoteResourceSet(ISubSystem subSystem) {
		this.subSystem = subSystem;
	}

	public SystemRemoteResourceSet(ISubSystem subSystem, List resources) {
		this(subSystem);
		this.resources.addAll(resources);
	}

	public ISubSystem getSubSystem() {
		return subSystem;
	}

	public void addResource(Object resource) {
		resources.add(resource);
	}

	public List getResourceSet() {
		return resources;
	}

	public int size() {
		return resources.size();
	}
}
