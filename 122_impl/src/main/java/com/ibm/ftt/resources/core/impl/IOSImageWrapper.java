package com.ibm.ftt.resources.core.impl;

import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.resources.core.physical.IOSImage;

/**
 * Wraps a system as the top of a resource's IResourceWrapper chain, so property lookups that walk
 * up from a resource end at its system.
 */
public class IOSImageWrapper implements IResourceWrapper {

	private IOSImage system;

	public IOSImageWrapper(IOSImage system) {
		// The system is kept, not its name, so a later rename of the system shows in getPath and
		// getSystem.
		this.system = system;
	}

	/**
	 * A system is identified by its name.
	 */
	public String getPath() {
		return system.getName();
	}

	public String getSystem() {
		return system.getName();
	}

	public String getSubProject() {
		// A system belongs to no subproject.
		return null;
	}

	public IResourceWrapper getParent() {
		// Systems are the top of the chain.
		return null;
	}
}
