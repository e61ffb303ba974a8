package com.ibm.ftt.ui.model;

import com.ibm.ftt.ui.utils.resource.PBResourceUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Vector;
import java.util.WeakHashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * An adapter that provides meaningful state to an PBSystem.
 * 
 */
public class PBSystemAdapter {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	// The adapted system.
	private WeakReference fSystem;

	// The adapters. Only got one instance of each.
	private static WeakHashMap fSystems = new WeakHashMap();

	/**
	 * Gets the instance of the adapter for the specified system. Adapters,
	 * like the systems, effectively use identity-based comparisons.
	 */
	public static PBSystemAdapter getSystemAdapter(PBSystem system) {
		PBSystemAdapter retVal = null;
		retVal = (PBSystemAdapter) fSystems.get(system);
		if (retVal == null) {
			retVal = new PBSystemAdapter(system);
			fSystems.put(system, retVal);
		}
		return retVal;
	}

	/**
	 * Constructor.
	 */
	public PBSystemAdapter(PBSystem system) {
		this.fSystem = new WeakReference(system);
	}

	/**
	 * Gets the lone instance of the system. The system is actually stored
	 * weakly in the adapter, so this method returns null if the system
	 * is no longer available.
	 */
	public PBSystem getSystem() {
		return (PBSystem)fSystem.get();
	}

	/**
	 * Gets the lone instance of the workspace from the factory.
	 */
	public PBWorkspace getWorkspace() {
		return PBWorkspaceFactory.getWorkspace();
	}

	/**
	 * Gets whether or not this system is fully open. It is fully open if all
	 * of the projects in the underlying system are open.
	 */
	public boolean isFullyOpen() {
		boolean retVal = true;
		PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
		PBSystem system = getSystem();
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		String currentSystem = null;
		for (int i = 0; i < projects.length; i++) {
			if (resourceUtils.isMVS(projects[i])) {
				currentSystem = resourceUtils.getSystemName(projects[i]);

				// No system name known for the project.
				if (currentSystem  == null) {

					// Check for system project.
					if (resourceUtils.isSystemProject(projects[i])) {
						String name = (projects[i]).getName();

						// ...for the system in question.
						if (name.toUpperCase().startsWith(system.getName().toUpperCase() + ".")) { //$NON-NLS-1$
							retVal = false;
							break;
						}
					}
				} else if (currentSystem.equalsIgnoreCase(system.getName())) {
					if (!projects[i].isOpen()) {
						retVal = false;
						break;
					}
				}
			}
		}
		return retVal;
	}

	/**
	 * Gets whether the specified project is fully open relative to the
	 * underlying system.  If the constituent projects of the system are all
	 * open, return true, otherwise false.
	 */
	public static boolean isFullyOpen(IProject project) {
		boolean retVal = project.isOpen();
		if (retVal) {
			PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
			if (resourceUtils.isMVS(project)) {
				PBSystem system = resourceUtils.findSystem(project);
				if (system != null) {
					Vector mvsProjects = system.getMVSProjects();
					Iterator projectIterator = mvsProjects.iterator();
					IProject currentProject = null;
					while (projectIterator.hasNext()) {
						currentProject = (IProject)projectIterator.next();
						if (!currentProject.isOpen()) {
							retVal = false;
							break;
						}
					}
				} else {
					retVal = false;
				}
			}
		}
		return retVal;
	}
}
