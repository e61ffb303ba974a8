package com.ibm.ftt.resources.eclipse.eclipsefactory.impl;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.HashMap;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

/*
 * Map from a Path to the wrapper of an Eclipse resource
 */
public class Path2EclipseResourceMap extends HashMap {
	
	public static final String COPY_RIGHT =
			"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." +
		    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
		    " GSA ADP Schedule Contract with IBM Corp.";
	
	// static singleton instance
    private static Path2EclipseResourceMap instance = new Path2EclipseResourceMap();

    /*
     * Get the static instance
     */
    public static Path2EclipseResourceMap getInstance() {
        return instance;
    }

    /*
     * Get the Eclipse resource for this path
     */
    public IResource getResource(IPath path) {
        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
        // Queries the live workspace and never reads this map; returns null when nothing exists at
        // the path.
        return root.findMember(path);
    }

    /*
     * Get the IPhysicalResource for this path
     */
    public IPhysicalResource getResourceWrapper(IPath path) {
        // Returns null when no wrapper was stored for this path; the cast fails if a caller put a
        // value of another type through the inherited HashMap methods.
        return (IPhysicalResource)this.get (path);
    }

    /*
     * Insert a new Resource Wrapper into the map
     */
    public void putResource(IResource resource, IPhysicalResource resourceWrapper) {
        // Keyed by the full workspace path, so a second wrapper for the same path replaces the
        // first.
        this.put (resource.getFullPath(), resourceWrapper);
    }
    
    public IPhysicalResource removeResource (IResource resource) {
        // Returns the removed wrapper, or null if none was stored under this full path.
        return (IPhysicalResource)this.remove (resource.getFullPath());
    }

}
