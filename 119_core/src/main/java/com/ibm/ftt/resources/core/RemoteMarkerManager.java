package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;

import java.util.Map;
import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class RemoteMarkerManager {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-L44, (C) Copyright Acme Corp. 2005 " + //$NON-NLS-1$
  "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
  "GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
    
  public static final RemoteMarkerManager INSTANCE = new RemoteMarkerManager();
  
  public static final String LOCAL_FILE_PATH = "localFilePath"; //$NON-NLS-1$

  /**
   * Sets the local file on the marker attributes map, saving the
   * file system location of the local file.
   * 
   * @param attr
   * @param file
   */
  public void setLocalFile(Map attr, IFile file) {
    // The absolute file system location is stored rather than a workspace path, so getLocalFile
    // can map it back with getFileForLocation.
    attr.put(LOCAL_FILE_PATH, file.getLocation().toString());
  }

  /**
   * Gets the local file from the marker attributes.
   * 
   * @param attr
   * @return local IFile
   */
  public IFile getLocalFile(Map attr) {
    
    // getFileForLocation returns null when the location lies outside the workspace. A missing
    // attribute makes the Path constructor fail.
    String sourceFileName = (String) attr.get(LOCAL_FILE_PATH);
    IPath filePath = new Path(sourceFileName);
    IFile file = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(filePath);
    
    return file;
  }

  /**
   * Deletes the markers for the system.
   * 
   * @param name
   */
  public void deleteSystem(String name) {
	// Both the remote markers and the problem markers of the cache project must be cleared. A
	// CoreException from the project lookup only skips the second set.
	IMarker[] markers = RemoteActionHelper.getAllRemoteMarkersFromContainer(null);
	deleteMarkers(markers, name);
	try {
		markers = CacheManager.getProject().findMarkers("com.ibm.tpf.connectionmgr.zOSProblemMarker", true, IResource.DEPTH_INFINITE); //$NON-NLS-1$
		deleteMarkers(markers, name);
	} catch (CoreException e) {
		CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, e.getMessage(), e);
	}
  }

  /**
   * Delete all of the markers with this system name.
   * 
   * @param markers
   * @param name
   */
  private void deleteMarkers(IMarker[] markers, String name) {
	for (int i = 0; i < markers.length; i++) {
		try {
			// Each marker is handled in its own try, so one failure does not stop the rest of the
			// loop.
			String system = (String) markers[i].getAttribute("hostName"); //$NON-NLS-1$
			if (system != null && system.equals(name)) {
				markers[i].delete();
			}
		} catch (CoreException e) {
			CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, e.getMessage(), e);
		}
	}
  }
	
  /**
   * Rename the system on all of the markers with the old system name.
   * 
   * @param oldName
   * @param newName
   */
	public void renameSystem(String oldName, String newName) {
		IMarker[] markers = RemoteActionHelper.getAllRemoteMarkersFromContainer(null);
		renameMarkers(markers, oldName, newName);
		try {
			markers = CacheManager.getProject().findMarkers("com.ibm.tpf.connectionmgr.zOSProblemMarker", true, IResource.DEPTH_INFINITE); //$NON-NLS-1$
			renameMarkers(markers, oldName, newName);
		} catch (CoreException e) {
			CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, e.getMessage(), e);
		}
	}
  
	/**
	 * Moves the markers with the old system name to the new system name and
	 * deletes the markers that already have the new system name.
	 * 
	 * @param markers
	 * @param oldName
	 * @param newName
	 */
	private void renameMarkers(IMarker[] markers, String oldName, String newName) {
		for (int i = 0; i < markers.length; i++) {
			try {
				String system = (String) markers[i].getAttribute("hostName"); //$NON-NLS-1$
				if (system != null) {
					// Markers already under the new name are deleted first, so that no duplicates
					// remain after the old-name markers are renamed.
					if (system.equals(newName)) {
						markers[i].delete();
					} else if (system.equals(oldName)) {
						markers[i].setAttribute("hostName", newName); //$NON-NLS-1$
						Map attrs = markers[i].getAttributes();
						IFile localFile = getLocalFile(attrs);
						// The local file is remapped into the cache area of the new system. The
						// attributes are re-read after the hostName change so that this update is
						// included.
						localFile = CacheManager.getFile(newName, localFile);
						setLocalFile(attrs, localFile);
						markers[i].setAttributes(attrs);
					}
				}
			} catch (CoreException e) {
				CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, e.getMessage(), e);
			}
		}
	}
}
