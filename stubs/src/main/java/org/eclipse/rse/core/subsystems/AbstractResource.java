// Stand-in for RSE's AbstractResource (the base of a remote object that belongs to a subsystem), outside code:
// only what this build's callers use.
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.PlatformObject;

public abstract class AbstractResource extends PlatformObject {

	private ISubSystem subSystem;

	protected AbstractResource() {
	}

	protected AbstractResource(ISubSystem subSystem) {
		this.subSystem = subSystem;
	}

	/** The subsystem the resource belongs to. */
	public ISubSystem getSubSystem() {
		return subSystem;
	}

	public void setSubSystem(ISubSystem subSystem) {
		this.subSystem = subSystem;
	}
}
