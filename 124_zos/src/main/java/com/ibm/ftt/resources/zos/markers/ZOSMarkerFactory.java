/*
 * Creates and removes remote error markers for z/OS resources. createMarker checks the resource
 * type and builds an attribute map with the resource's path, host, line, severity and resolver id.
 * It links that map to the resource's local copy through RemoteMarkerManager, then passes it to
 * RemoteActionHelper.attachMarker. removeMarkers deletes markers by host name and extension-less
 * path, which must match the key that createMarker stores. One shared instance is exposed as
 * eINSTANCE.
 */
package com.ibm.ftt.resources.zos.markers;

import com.ibm.ftt.resources.core.factory.MarkerFactory;
import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;

import java.util.HashMap;

import org.eclipse.core.runtime.IPath;
import org.eclipse.osgi.util.NLS;

public class ZOSMarkerFactory extends MarkerFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +  //$NON-NLS-1$
	"Copyright IBM Corp. 2005 All rights reserved.  " + //$NON-NLS-1$
	"US Government Users Restricted Rights - " + //$NON-NLS-1$
	"Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
	"Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The singleton instance. 
	 */
	public static final ZOSMarkerFactory eINSTANCE = new ZOSMarkerFactory();
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.factory.MarkerFactory#createMarker(java.lang.Object, java.lang.String, java.lang.String, int, int)
	 */
	public void createMarker(Object resource, String msg, String id, int severity, int lineNumber) throws IllegalArgumentException {
		// Only z/OS resources are supported
		if (!(resource instanceof IZOSResource)) {
			// A null resource also fails the instanceof test, so resource.getClass() throws
			// NullPointerException here instead.
			throw new IllegalArgumentException(NLS.bind(ZOSResourcesResources.PhysicalRemoteMarkerFactory_InvalidResourceType, resource.getClass().getName()));
		}
		
		IZOSResource res = (IZOSResource) resource;	
		IPath path = res.getFullPath();
		HashMap attrib = new HashMap();
		// For the path "A.B.C/MEM.cbl" this stores "A.B.C/MEM". ZOSRemoteMarkerResolver splits it
		// at the first '/' into data set and member, and removeMarkers rebuilds the same key.
		attrib.put("actionFileName", path.removeFileExtension().toString()); //$NON-NLS-1$
		// The extension is kept here because the selection filter compares this value with full
		// resource paths.
		attrib.put("sourceFileName", path.toString()); //$NON-NLS-1$
		attrib.put("message", msg);		     //$NON-NLS-1$ //$NON-NLS-2$
		
		attrib.put("hostName", res.getSystem().getName());
		attrib.put("lineNumber", new Integer(lineNumber)); //$NON-NLS-1$ //$NON-NLS-2$
		attrib.put("charStart", new Integer(1));
		attrib.put("charEnd", new Integer(RemoteActionHelper.NO_CHAR_INFO));
		attrib.put("severity", new Integer(severity));
		attrib.put("id", id);
		attrib.put("userID", ""); //$NON-NLS-1$ //$NON-NLS-2$

		
		// This must equal ZOSRemoteMarkerResolver.ZOS_MARKER_RESOVLER_ID, because the selection
		// filter rejects markers with any other resolver id.
		attrib.put("markerResolverID", "com.ibm.ftt.resources.zos.markers.zosremotemarkerresolver");
		
		// RSE: origin is the local file
		RemoteMarkerManager.INSTANCE.setLocalFile(attrib, ((ZOSResource)res).getMvsResource().getLocalResource());
		
		// create the remote markers themselves
		RemoteActionHelper.attachMarker(attrib);
	}
	
	 /**
     * Removes all markers for 'resource'. Handles different resource types
     * appropriately.
     * 
     * @param resource
     *                Resource whose markers are to be removed.
     */
    public void removeMarkers(Object resource) {
        // Any IPhysicalResource is accepted here, which is wider than the IZOSResource check in
        // createMarker.
        if (!(resource instanceof IPhysicalResource)) {
            throw new IllegalArgumentException(
                    ZOSResourcesResources.PhysicalRemoteMarkerFactory_InvalidResourceType);
        }
        IPhysicalResource res = (IPhysicalResource) resource;
        IPath path = res.getFullPath();
        RemoteActionHelper
                .removeOldMarkers(res.getSystem().getName(),
                        path.removeFileExtension().toString());

    }
    
}
