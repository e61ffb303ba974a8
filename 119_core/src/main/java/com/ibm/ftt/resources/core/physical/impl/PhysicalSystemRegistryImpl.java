/*
 * Keeps an in-memory list of OS image systems and answers queries about them by type, loading each
 * type on demand through a single populator created from the Eclipse extension registry. Each
 * query (getSystems, contains, find) first asks the populator to load the type if that type's bit
 * in the loaded mask is clear. It then scans the shared vector and keeps only the entries the
 * populator matches to that type. As a model change listener, it reloads, removes or renames
 * entries when a z/OS connection changes.
 */
package com.ibm.ftt.resources.core.physical.impl;

import com.ibm.etools.systems.core.SystemPlugin;
import com.ibm.etools.systems.model.ISystemModelChangeEvent;
import com.ibm.etools.systems.model.ISystemModelChangeListener;
import com.ibm.etools.systems.model.SystemConnection;
import com.ibm.etools.systems.subsystems.SubSystem;
import com.ibm.ftt.resources.core.CoreResourcesPlugin;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.ISystemRegistryPopulator;
import com.ibm.ftt.resources.core.physical.PhysicalSystemRegistry;

import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;

public class PhysicalSystemRegistryImpl implements PhysicalSystemRegistry,
		ISystemModelChangeListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Registered images in insertion order; add keeps entries unique by equals, and every lookup
	 * scans the list linearly.
	 */
	protected Vector fSystems;
	/**
	 * Bit mask of types already loaded; each type value is used as a bit, so several types can be
	 * marked at once.
	 */
	protected int loaded;
	/**
	 * Static, so one populator is shared by all registry instances; getSingleton creates it on
	 * first use.
	 */
	protected static ISystemRegistryPopulator fRegistryPopulator;//For supporting Extensible population
	/**
	 * Passed to every load call; nothing in this class changes it from false.
	 */
	protected boolean fCheckConnected = false;

	public PhysicalSystemRegistryImpl() {
		fSystems = new Vector(20);
	}

	/**
	 * Returns a fresh array of the matching entries, which is empty when the list is empty or
	 * nothing matches the type.
	 */
	public Object[] getSystems(int type) {
		ISystemRegistryPopulator populator =getSingleton();
		if (!isLoaded(type)) {
			populator.load(type,fCheckConnected);
		}

		if (fSystems.size() <= 0)
			return new Object[0];

		Vector systems = new Vector();
		for (int i = 0; i < fSystems.size(); i++) {
			IOSImage system = (IOSImage) fSystems.elementAt(i);
			if (populator.match(system, type)) {
				systems.add(system);
			}
		}

		return systems.toArray();
	}

	/**
	 * Returns false without adding when an equal entry is already present.
	 */
	public boolean add(IOSImage system) {
		if (!fSystems.contains(system)) {
			return fSystems.add(system);
		} else {
			return false;
		}

	}

	public boolean remove(IOSImage system) {
		return fSystems.remove(system);

	}

	/**
	 * Names are compared ignoring case, so "SYSA" and "sysa" count as the same system if the
	 * populator also accepts the type.
	 */
	public boolean contains(IOSImage system, int type) {
		ISystemRegistryPopulator populator =getSingleton();
		if (!isLoaded(type)) {
			populator.load(type, fCheckConnected);
		}
		for (int i = 0; i < fSystems.size(); i++) {
			IOSImage system1 = (IOSImage) fSystems.elementAt(i);
			if ((system1.getName().equalsIgnoreCase(system.getName()))
					&& populator.match(system1, type))
				return true;
		}

		return false;
	}

	/**
	 * Returns the first entry whose name matches ignoring case and whose type the populator
	 * accepts, or null; each step is also written to the plug-in log.
	 */
	public IOSImage find(String systemName, int type) {
		ISystemRegistryPopulator populator =getSingleton();
		if (!isLoaded(type)) {
			CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE,"PBSystemRegistry1: In find(), about to call populator.load()");
			populator.load(type, fCheckConnected);
		}
		CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE,"PBSystemRegistry2: In find(), length of the fSystems vector after load: "+fSystems.size());
		for (int i = 0; i < fSystems.size(); i++) {
			IOSImage system = (IOSImage) fSystems.elementAt(i);
			if ((system.getName().equalsIgnoreCase(systemName))
					&& populator.match(system, type)) {
				CoreResourcesPlugin.getDefault().writeMsg(
						Level.SEVERE,
						"PBSystemRegistry3: In find(), found a system with name "
								+ systemName);
				return system;
			}
		}
		CoreResourcesPlugin.getDefault().writeMsg(
				Level.SEVERE,
				"PBSystemRegistry4: In find(), could not find a system with name "
						+ systemName + " hence returning NULL");
		return null;
	}

	public boolean isLoaded(int fileSystemType) {
		// Any shared bit counts: with loaded 6 and type 2, 6 & 2 is 2, so the type is loaded; with
		// type 1 the result is 0.
		if ((loaded & fileSystemType) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Clears only the given bits, so the next query for that type loads it again; with loaded 6
	 * and type 2, loaded becomes 4.
	 */
	public void resetLoaded(int type) {
		loaded &= ~(type);
	}

	public void setLoaded(int type) {
		loaded |= (type);
	}

	/*
	 * Self as a listener for systemModelResourceChanged events
	 * 
	 */
	public void systemModelResourceChanged(ISystemModelChangeEvent event) {
		int resourceType = event.getResourceType();
		int eventType = event.getEventType();
		// Acts only on resource type 2 events for connections whose system type is z/OS, ignoring
		// case; all other events are ignored.
		if (resourceType == 2) {
			if (eventType == 1) {
				SystemConnection conn = (SystemConnection) event.getResource();
				if (conn.getSystemType().equalsIgnoreCase("z/OS")) {

					ISystemRegistryPopulator populator =getSingleton();
					// Types 2 and 4 are both loaded for the connection, whatever their loaded bits
					// say.
					populator.load(2, fCheckConnected);
					populator.load(4, fCheckConnected);
				}
			} else if (eventType == 2) {

				SystemConnection conn = (SystemConnection) event.getResource();
				if (conn.getSystemType().equalsIgnoreCase("z/OS")) {
					String sysName = conn.getAliasName();

					// find may itself load the type first; if nothing matches it returns null, and
					// the remove call then finds nothing to remove.
					IOSImage mvssystem = find(sysName, 2);
					fSystems.remove(mvssystem);

					IOSImage usssystem = find(sysName, 4);
					fSystems.remove(usssystem);

				}

			} else if (eventType == 8) {
				SystemConnection conn = (SystemConnection) event.getResource();
				if (conn.getSystemType().equalsIgnoreCase("z/OS")) {
					SubSystem[] subsystems = SystemPlugin.getTheSystemRegistry()
					.getSubSystems(conn);

					ISystemRegistryPopulator populator =getSingleton();

					for (int i = 0; i < subsystems.length; i++) {
						SubSystem ss = subsystems[i];

						for (int j = 0; j < fSystems.size(); j++) {
							IOSImage system = (IOSImage) fSystems.elementAt(j);
							// An entry is renamed only when its mask matches the subsystem's
							// factory ID and it wraps that same subsystem object, compared by
							// identity.
							if ((populator.match(ss.getFactoryId(), system.getMask() )&&(system.getSystemImplementation()==ss))
							) {
								// Entries take the connection's current alias name, so later
								// lookups by the new alias find them.
								system.setName(conn.getAliasName());
							}
						}
					}
				}

			}
		}

	}

	/*
	 * *****************************************************************************
	 * *****************Supporting Extensible population of
	 * PhysicalSystemRegistry**
	 * ************************************************************************
	 */
	private ISystemRegistryPopulator getManager(String plugin, String ext,
			String name) {
		ISystemRegistryPopulator manager = null;

		// The extension ID is plugin, a dot, then name; here that gives
		// "com.ibm.ftt.system.registry.populator.com.ibm.ftt.system.registry.populator.impl1".
		String unique = plugin + '.' + name;
		IExtension extension = Platform.getExtensionRegistry().getExtension(
				plugin, ext, unique);
		IConfigurationElement[] configs = extension
				.getConfigurationElements();

		try {
			// Only the first configuration element is used, and its class attribute is
			// instantiated as the populator.
			manager = (ISystemRegistryPopulator) configs[0]
			                                             .createExecutableExtension("class");
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return manager;
	}

	protected ISystemRegistryPopulator getSingleton() {

		// Created lazily; once creation succeeds, the static field means the extension lookup is
		// not repeated for any instance.
		if (fRegistryPopulator == null) {
			fRegistryPopulator = getManager("com.ibm.ftt.system.registry.populator",
			"populator", "com.ibm.ftt.system.registry.populator.impl1");
		}
		return fRegistryPopulator;
	}
	/*
	 * *****************************************************************************
	 * *****************END Supporting Extensible population of
	 * PhysicalSystemRegistry**
	 * ************************************************************************
	 */
}
