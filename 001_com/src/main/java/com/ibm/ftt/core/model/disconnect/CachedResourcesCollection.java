package com.ibm.ftt.core.model.disconnect;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.utils.resource.ResourcePathCollection;
import com.ibm.ftt.ui.utils.resource.ResourcePathCollectionFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.HashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.ui.IMemento;

/**
 * Manages a Collection of ResourcePathCollections where each entry represents
 * the remote paths for a given project in the local file system
 */
public class CachedResourcesCollection {
	private final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, " //$NON-NLS-1$
			+ "5724-B67, (C) Copyright Acme Systems 2001, 2002" //$NON-NLS-1$
			+ " All rights reserved." //$NON-NLS-1$
			+ "  US Government Users Restricted Rights -" //$NON-NLS-1$
			+ " Use, duplication or disclosure restricted" //$NON-NLS-1$
			+ " by GSA ADP Schedule Contract with Acme Systems."; //$NON-NLS-1$
	
	public final static String TAG_CACHE = "resourceCache"; //$NON-NLS-1$
	public final static String TAG_PROJECT_NAME = "project"; //$NON-NLS-1$

	private static CachedResourcesCollection collection = null;

	/**
	 * Maps project names to their cached resource paths
	 */
	private HashMap projects;

	/**
	 * The parameter is ignored; every caller shares one instance, created lazily on first call
	 * without any synchronization.
	 */
	public static CachedResourcesCollection getCachedResourceCollection(PBWorkspace pbWorkspace){
		if (collection == null) {
			collection = new CachedResourcesCollection();
		}
		return collection;
	}

	/**
	 * Create a new instance of this collection that has no content
	 * 
	 */
	CachedResourcesCollection() {
		super();
		projects = new HashMap();
	}

	/**
	 * Check to see if a project exists in the projects collection
	 * 
	 * @param name the name of the project to search for
	 * @return boolean true if found, false if not
	 */
	public boolean contains(String name) {
		// Lookup is by project name only, so two projects sharing a name share one entry.
		return projects.containsKey(name);
	}

	/**
	 * Check to see if a project exists in the projects collection
	 * 
	 * @param project the project to search for
	 * @return boolean true if found, false if not
	 */
	public boolean contains(IProject project) {
		boolean retVal = false;
		// A null project counts as not found instead of throwing, unlike the other IProject
		// overloads.
		if (project != null) {
			retVal = contains(project.getName());
		}

		return retVal;
	}

	/**
	 * Add an empty entry for a new project
	 * 
	 * @param name the name of the project
	 */
	public void add(String name) {
		// Replaces any existing entry for the name with an empty collection, discarding its cached
		// paths.
		add(name, ResourcePathCollectionFactory.getFactory().getEmptyCollection());
	}

	/**
	 * Add an empty entry for a new project
	 * 
	 * @param proj the project
	 */
	public void add(IProject proj) {
		add(proj.getName());
	}

	/**
	 * Add a new project and list of files to the collection
	 * 
	 * @param name the project's name
	 * @param paths List of paths for this project
	 */
	public void add(String name, ResourcePathCollection paths) {
		// A second add for the same name overwrites the earlier paths; there is never more than
		// one entry per name.
		projects.put(name, paths);
	}

	/**
	 * Add a new project and list of files to the collection
	 * 
	 * @param proj the project
	 * @param paths List of paths for this project
	 */
	public void add(IProject proj, ResourcePathCollection paths) {
		add(proj.getName(), paths);
	}

	/**
	 * Remove an entry pointed to by name
	 * 
	 * @param name the name of the entry to remove
	 */
	public void remove(String name) {
		projects.remove(name);
	}

	/**
	 * Remove an entry pointed to by name
	 * 
	 * @param proj the project to remove
	 */
	public void remove(IProject proj) {
		remove(proj.getName());
	}

	/**
	 * Retrieve a list of paths for a named project
	 * 
	 * @param name the name of the entry to retrieve
	 */
	public ResourcePathCollection getCachedResources(String name) {
		// Returns null when the project has no entry; callers must check before use.
		return (ResourcePathCollection) projects.get(name);
	}

	/**
	 * Retrieve a list of paths for a named project
	 * 
	 * @param proj the project to retrieve
	 */
	public ResourcePathCollection getCachedResources(IProject proj) {
		return getCachedResources(proj.getName());
	}

	/**
	 * Save the current state of this instance into the provided memento
	 * 
	 * @param name the name of the project entry to save
	 * @param memento the memento to save info into
	 * @param namespace the namespace to use
	 */
	public void saveMemento(String name, IMemento memento, String namespace) {
		IMemento child;
		ResourcePathCollection cache;
		
		cache = getCachedResources(name);
		// With no entry nothing is written, so a later readMemento for this project finds no cache
		// child.
		if (cache == null) {
			PBPlugin.writeMsg(7, "*** com.ibm.ftt.core.model.disconnect.saveMemento: project " + name + " has no cached resources"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		// Keys are prefixed with the namespace and "::" so several writers can share one memento;
		// readMemento must use the same prefix.
		child = memento.createChild(namespace + "::" + TAG_CACHE); //$NON-NLS-1$
		child.putString(namespace + "::" + TAG_PROJECT_NAME, name); //$NON-NLS-1$
		cache.saveMemento(child, namespace);
	}

	/**
	 * Save the current state of this instance into the provided memento
	 * 
	 * @param proj the project entry to save
	 * @param memento the memento to save info into
	 * @param namespace the namespace to use
	 */
	public void saveMemento(IProject proj, IMemento memento, String namespace) {
		saveMemento(proj.getName(), memento, namespace);
	}

	/**
	 * Read in a collection of resources from the provided memento
	 * 
	 * @param memento the memento to read
	 * @param namespace the namespace to use
	 */
	public void readMemento(IMemento memento, String namespace) {
		IMemento child;
		String name;
		ResourcePathCollection resources;

		// Only the first cache child is read, so one call restores a single project even if
		// several were saved.
		child = memento.getChild(namespace + "::" + TAG_CACHE); //$NON-NLS-1$
		if (child == null) {
			PBPlugin.writeMsg(7, "*** com.ibm.ftt.core.model.disconnect.readMemento: no cache child found"); //$NON-NLS-1$
			return;
		}
		name = child.getString(namespace + "::" + TAG_PROJECT_NAME); //$NON-NLS-1$
		// Reading into a fresh collection means the restored entry replaces, not merges with, any
		// existing one for that name.
		resources = ResourcePathCollectionFactory.getFactory().getEmptyCollection();
		resources.readMemento(child, namespace);
		add(name, resources);
	}
}
