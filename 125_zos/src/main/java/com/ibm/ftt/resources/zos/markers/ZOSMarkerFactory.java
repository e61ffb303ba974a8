/*
 * Creates and removes remote error-list markers for z/OS resources. createMarker packs a
 * resource's path, host system name, message, line and severity into an attribute map, links the
 * map to the resource's local file, and hands it to RemoteActionHelper to attach. removeMarkers
 * clears markers by the same host name and extension-less path, so both methods must derive that
 * key the same way.
 */
package com.ibm.ftt.resources.zos.markers;

import com.ibm.ftt.resources.core.factory.MarkerFactory;
import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;

import java.util.HashMap;

import org.eclipse.core.runtime.IPath;
import org.eclipse.osgi.util.NLS;

public class ZOSMarkerFactory extends MarkerFactory {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor";
    
    public final static ZOSMarkerFactory eINSTANCE = new ZOSMarkerFactory();
    
	/**
	 * @see com.ibm.ftt.resources.core.factory.MarkerFactory#createMarker(Object, String, String, int, int)
	 */
	public void createMarker(Object resource, String msg, String id, int severity, int lineNumber) throws IllegalArgumentException {
		
		// Only ZOSResource targets are accepted; any other type throws IllegalArgumentException
		// with the offending class name bound into the message.
		if (!(resource instanceof ZOSResource)) {
			throw new IllegalArgumentException(NLS.bind(ZOSResourcesResources.PhysicalRemoteMarkerFactory_InvalidResourceType, new Object[] { resource.getClass().getName() }));
		}
		ZOSResource res = (ZOSResource)resource;
		IPath path = res.getFullPath();
		HashMap attrib = new HashMap();
		// Stores the full path without its extension, e.g. "DS.NAME/MEMBER.cbl" becomes
		// "DS.NAME/MEMBER"; removeMarkers matches on this string and the resolver splits it at the
		// first slash.
		attrib.put("actionFileName", path.removeFileExtension().toString());
		attrib.put("sourceFileName", path.toString());
		attrib.put("message", msg);
		attrib.put("hostName", res.getSystem().getName());
		attrib.put("lineNumber", new Integer(lineNumber));
		// Column range is not tracked: charStart is fixed at 1 and charEnd uses
		// RemoteActionHelper.NO_CHAR_INFO.
		attrib.put("charStart", new Integer(1));
		attrib.put("charEnd", new Integer(RemoteActionHelper.NO_CHAR_INFO));
		attrib.put("severity", new Integer(severity));
		attrib.put("id", id);
		attrib.put("userID", "");
		// Equals ZOSRemoteMarkerResolver.ZOS_MARKER_RESOVLER_ID, tying these markers to that
		// resolver.
		attrib.put("markerResolverID", "com.ibm.ftt.resources.zos.markers.zosremotemarkerresolver");
		


        // Casts to ZOSResourceImpl, so other ZOSResource classes throw ClassCastException here;
        // the resolver reads this local file back through
        // RemoteMarkerManager.INSTANCE.getLocalFile.
        RemoteMarkerManager.INSTANCE.setLocalFile(attrib, ((ZOSResourceImpl)res).getMvsResource().getLocalResource());
		RemoteActionHelper.attachMarker(attrib);
	}
	
	/**
	 * @see com.ibm.ftt.resources.core.factory.MarkerFactory#removeMarkers(Object)
	 */
	public void removeMarkers(Object resource) {
		
		if (!(resource instanceof IPhysicalResource)) {
			throw new IllegalArgumentException(ZOSResourcesResources.PhysicalRemoteMarkerFactory_InvalidResourceType);
		}
		IPhysicalResource res = (IPhysicalResource)resource;
		IPath path = res.getFullPath();
		
		// Accepts any IPhysicalResource, not only ZOSResource, and removes by the same host name
		// and extension-less path that createMarker stored.
		RemoteActionHelper.removeOldMarkers(res.getSystem().getName(), path.removeFileExtension().toString());
		
	}

}
