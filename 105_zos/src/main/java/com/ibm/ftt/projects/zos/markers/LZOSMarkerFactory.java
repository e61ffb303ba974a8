package com.ibm.ftt.projects.zos.markers;

import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.core.factory.MarkerFactory;
import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;

import java.util.HashMap;

import org.eclipse.core.runtime.IPath;
import org.eclipse.osgi.util.NLS;

/**
 * Creates and removes remote markers for z/OS logical resources.
 */
public class LZOSMarkerFactory extends MarkerFactory {
	
	/**
	 * Shared instance of the marker factory
	 */
	public static final LZOSMarkerFactory eINSTANCE = new LZOSMarkerFactory();
	
    public static final String COPY_RIGHT ="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Creates a marker on the resource. If the resource is not a z/OS logical
	 * resource then this method throws an IllegalArgumentException
	 * @param resource is the resource to be marked
	 * @param msg is the marker message
	 * @param id is the identifier of the marker
	 * @param severity is the marker severity
	 * @param lineNumber is the line number where the marker is found.
	 */
	public void createMarker(Object resource, String msg, String id, int severity,int lineNumber) throws IllegalArgumentException
	{
		if (!(resource instanceof ILZOSResource))
		{
			throw new IllegalArgumentException(NLS.bind(ZOSProjectsResources.ZOSRemoteMarkerFactory_IllegalResourceType, new Object[] {resource.getClass().getName()}));
		}
		
		ILZOSResource res = (ILZOSResource)resource;  // cast to ILZOSResource
		
		// get path to resource, strip extension for remote filter
		IPath path = (res.getPhysicalResource()).getFullPath();
		
		ZOSResourceImpl physicalRes = (ZOSResourceImpl)res.getPhysicalResource();
		
		// fill in attributes used for marker identification
		HashMap attrib = new HashMap();
		// The physical path with its extension removed is the key removeMarkers later passes to
		// removeOldMarkers, so both methods must derive it the same way.
		attrib.put("actionFileName",path.removeFileExtension().toString()); //$NON-NLS-1$
		// The logical full path is stored separately; the selection filter matches on it and the
		// resolver splits it into project and member segments.
		attrib.put("sourceFileName",res.getFullPath().toString()); //$NON-NLS-1$
		attrib.put("message",msg); //$NON-NLS-1$
		attrib.put("hostName",res.getPhysicalResource().getSystem().getName()); //$NON-NLS-1$

		attrib.put("lineNumber",new Integer(lineNumber)); //$NON-NLS-1$
		attrib.put("charStart", new Integer(1)); //$NON-NLS-1$
		// Only the line is known, so charStart is fixed at 1 and charEnd carries the helper's
		// no-character marker value.
		attrib.put("charEnd", new Integer(RemoteActionHelper.NO_CHAR_INFO));  // no char info //$NON-NLS-1$
		
		attrib.put("severity", new Integer(severity)); //$NON-NLS-1$
		attrib.put("id", id); //$NON-NLS-1$
		attrib.put("userID", ""); //$NON-NLS-1$ //$NON-NLS-2$
		
		// This ID must equal the string LZOSRemoteSelectionMarkerFilter compares against
		// (case-insensitively), or the filter rejects every marker made here.
		attrib.put("markerResolverID", "com.ibm.ftt.projects.zos.markers.lzosremotemarkerresolver"); //$NON-NLS-1$ //$NON-NLS-2$
		RemoteMarkerManager.INSTANCE.setLocalFile(attrib, physicalRes.getMvsResource().getLocalResource());
	
		RemoteActionHelper.attachMarker(attrib);
	}

	public void removeMarkers(Object resource) {
		if (!(resource instanceof ILZOSResource))
		{
			// Unlike createMarker, this message is not bound to the offending class name.
			throw new IllegalArgumentException(ZOSProjectsResources.ZOSRemoteMarkerFactory_IllegalResourceType);
		}
		
		ILZOSResource res = (ILZOSResource)resource;  // cast to ILZOSResource
		
		// get path to resource, strip extension for remote filter
		IPath path = res.getPhysicalResource().getFullPath();

     	// The host comes from the logical resource here but from its physical resource in
     	// createMarker; both must name the same system for old markers to be found.
     	RemoteActionHelper.removeOldMarkers(res.getSystem().getName(),path.removeFileExtension().toString());		
   }
}
