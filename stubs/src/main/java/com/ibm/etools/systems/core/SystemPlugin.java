// Stand-in for the older remote systems framework's SystemPlugin, outside code: only what this build's callers use.
package com.ibm.etools.systems.core;

import com.ibm.etools.systems.model.SystemRegistry;

/**
 * Entry to the remote systems framework: hands out the one system registry.
 */
public class SystemPlugin {

	private static final SystemRegistry registry = new SystemRegistry();

	private SystemPlugin() {
	}

	public static SystemRegistry getTheSystemRegistry() {
		return registry;
	}
}
