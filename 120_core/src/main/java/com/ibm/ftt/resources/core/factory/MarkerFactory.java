package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.IMarkerFactory;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

/**
 * Marker Factory implementation for delegating marker stuff to the appropriate
 * factory. The delegate factory is found by looking through markerfactory
 * extensions looking for a resource factory with a matching resource class.
 */
public class MarkerFactory implements IMarkerFactory {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * @see com.ibm.ftt.resources.core.IMarkerFactory#createMarker(java.lang.Object, java.lang.String, java.lang.String, int, int)
     */
    public void createMarker(Object resource, String message, String location, int severity, int lineNumber) {
    	// If no registered factory's resource class matches the resource, nothing happens: no
    	// marker is created and no error is raised.
    	IMarkerFactory markerFactory = MarkerFactoryRegistry.eINSTANCE.getMarkerFactory(resource);
    	if (markerFactory != null) {
    		markerFactory.createMarker(resource, message, location, severity, lineNumber);
    	}
    }

    /**
     * @see com.ibm.ftt.resources.core.IMarkerFactory#removeMarkers(java.lang.Object)
     */
    public void removeMarkers(Object resource) {
    	// Uses the same lookup as createMarker. For an unmatched resource, its markers are left in
    	// place.
    	IMarkerFactory markerFactory = MarkerFactoryRegistry.eINSTANCE.getMarkerFactory(resource);
    	if (markerFactory != null) {
    		markerFactory.removeMarkers(resource);
    	}
    }
    
    /**
     * @see com.ibm.ftt.resources.core.IMarkerFactory#deleteAllMarkers()
     */
    public void deleteAllMarkers() {

        IMarker[] markers = getAllMarkers();

        // A marker that fails to delete is logged and skipped, so the remaining markers are still
        // deleted.
        for (int i = 0; i < markers.length; i++) {
            // delete the marker from that resource
            try {
                markers[i].delete();
            } catch (CoreException e) {
            	LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
            }
        }
    }
    
    /**
     * @see com.ibm.ftt.resources.core.IMarkerFactory#getAllMarkers()
     */
    public IMarker[] getAllMarkers() {
        try {
           // Searches the whole workspace from the root. The true argument also includes subtypes
           // of the marker type.
           return ResourcesPlugin.getWorkspace().getRoot().findMarkers(
           		"com.ibm.tpf.connectionmgr.zOSProblemMarker",true,IResource.DEPTH_INFINITE); //$NON-NLS-1$
        } catch (CoreException e) {
        	LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
        }
        // On failure callers get an empty array, never null, so deleteAllMarkers then deletes
        // nothing.
        return new IMarker[0];
       
    }

}
