package com.ibm.ftt.resources.core.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;

import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;

/**
 * Marker Manager
 * 
 */

public class RemoteMarkerManager {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public static final RemoteMarkerManager INSTANCE = new RemoteMarkerManager();
	/**
	 * key for marker's attribute value for the local file associated with the
	 * remote error
	 */
	public static final String LOCAL_FILE_PATH = "localFilePath"; //$NON-NLS-1$

	public void setLocalFile(Map attr, IFile file) {
		// Stores the file's absolute file-system location, which is what getLocalFile resolves
		// back through the workspace root.
		attr.put(LOCAL_FILE_PATH, file.getLocation().toString());
	}

	public IFile getLocalFile(Map attr) {
		// Expects LOCAL_FILE_PATH to be present; a missing entry gives a null name passed on to
		// Path.
		String sourceFileName = (String) attr.get(LOCAL_FILE_PATH);
		IPath filePath = new Path(sourceFileName);
		IFile file = ResourcesPlugin.getWorkspace().getRoot()
				.getFileForLocation(filePath);
		return file;
	}

	public void deleteSystem(String name) {
		// Passing null collects remote markers from every container, so every system's markers are
		// scanned and filtered by hostName.
		IMarker[] markers = RemoteActionHelper.getAllRemoteMarkersFromContainer(null);
		deleteMarkers(markers, name);
		
		// find Composite Error markers that reference this system and delete
		try {
			// Composite error markers are found on the cache project at infinite depth and are
			// filtered by the same hostName rule.
			markers = CacheManager.getProject().findMarkers("com.ibm.tpf.connectionmgr.zOSProblemMarker", true, IResource.DEPTH_INFINITE); //$NON-NLS-1$
			deleteMarkers(markers, name);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR,e.getMessage(),ResourcesCoreImplPlugin.PLUGIN_ID,e);
		}
		
	}

	/**
	 * A failure on one marker is logged and the loop carries on, so one bad marker never stops the
	 * others from being removed.
	 */
	private void deleteMarkers(IMarker[] markers, String name) {
		for (int i = 0; i < markers.length; i++) {
			try {
				String system = (String) markers[i].getAttribute("hostName"); //$NON-NLS-1$
				if (system != null) {
					if (system.equals(name)) {
							markers[i].delete();
					}
				}
			}
			catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,e.getMessage(),ResourcesCoreImplPlugin.PLUGIN_ID,e);
			}
		}
	}

	public void renameSystem(String oldName, String newName) {
		// Remote markers are renamed before composite error markers; the second set is looked up
		// under the cache folder, not the project used by deleteSystem.
		IMarker[] markers = RemoteActionHelper.getAllRemoteMarkersFromContainer(null);
		renameMarkers(markers, oldName, newName);

		// find Composite Error markers that reference this system and rename
		try {
			markers = CacheManager.getCacheFolder().findMarkers("com.ibm.tpf.connectionmgr.zOSProblemMarker", true, IResource.DEPTH_INFINITE); //$NON-NLS-1$
			renameMarkers(markers, oldName, newName);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR,e.getMessage(),ResourcesCoreImplPlugin.PLUGIN_ID,e);
		}

	}

	private void renameMarkers(IMarker[] markers, String oldName, String newName) {
		for (int i = 0; i < markers.length; i++) {
			try {
				String system = (String) markers[i].getAttribute("hostName"); //$NON-NLS-1$
				if (system != null) {
					// If a marker already names newName it is deleted rather than kept, so the
					// rename leaves no duplicate for that system.
					if (system.equals(newName)) {
						// both names already exist
						markers[i].delete();
					} else if (system.equals(oldName)) {
						// The host name is set first so that getAttributes() returns a map that
						// already holds newName when it is written back below.
						markers[i].setAttribute("hostName", newName); //$NON-NLS-1$
						Map attrs = markers[i].getAttributes();
						IFile localFile = getLocalFile(attrs);
						// The local file path is moved into the cache location of the renamed
						// system, so LOCAL_FILE_PATH and hostName stay consistent.
						localFile = CacheManager.getFile(newName, localFile);
						setLocalFile(attrs, localFile);
						markers[i].setAttributes(attrs);
					}
				}
			}
			catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,e.getMessage(),ResourcesCoreImplPlugin.PLUGIN_ID,e);
			}
		}
	}

	/**
	 * Moves the markers of a renamed file to the target file and updates
	 * their LOCAL_FILE_PATH.
	 * 
	 * @param systemName
	 * @param originalFileName
	 * @param targetFileName
	 * @param localFilePath
	 */
	public void renameMarkersForFile(String systemName, String originalFileName, String targetFileName, String localFilePath) {
		// The markers are moved first, so the scan below finds them already carrying the target
		// file name in actionFileName.
		RemoteActionHelper.moveMarkersToAnotherFile(systemName,originalFileName, targetFileName);
		// get all remote markers
		IMarker[] markers = RemoteActionHelper.getAllRemoteMarkersFromContainer(null);

		// This is the only method that guards against a null marker array; the others assume an
		// array is always returned.
		if (markers == null) {
			return;
		}

		for (int i = 0; i < markers.length; i++) {
			try {
				String system = (String) markers[i].getAttribute("hostName"); //$NON-NLS-1$
				if (system != null) {
					if (system.equals(systemName)) {
						// check if the marker belongs to the target file
						String srcFileName = (String) markers[i]
								.getAttribute("actionFileName"); //$NON-NLS-1$
						if (srcFileName != null) {
							if (srcFileName.equals(targetFileName)) {
								// change the LOCAL_FILE_PATH
								Map attrs = markers[i].getAttributes();
								attrs.put(LOCAL_FILE_PATH, localFilePath);
								markers[i].setAttributes(attrs);
							}
						} else {
							LogUtil.log(IStatus.ERROR,"RemoteMarkerManager#renameMarkersForFile -- Error Marker attribute SOURCE_FILE_NAME is null.",ResourcesCoreImplPlugin.PLUGIN_ID);
						}
					}
				} else {
					LogUtil.log(IStatus.ERROR,"RemoteMarkerManager#renameMarkersForFile -- Error Marker attribute HOST_NAME is null.",ResourcesCoreImplPlugin.PLUGIN_ID);
				}
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,e.getMessage(),ResourcesCoreImplPlugin.PLUGIN_ID,e);
			}
		}
	}

	/**
	 * Moves the markers of a folder to the target folder and updates
	 * their LOCAL_FILE_PATH.
	 * 
	 * @param systemName
	 * @param originalFolderName
	 * @param targetFolderName
	 */
	public void renameMarkersForFolder(String systemName, String originalFolderName, String targetFolderName) {
		RemoteActionHelper.moveMarkersToAnotherFolder(systemName,originalFolderName, targetFolderName);
		
		// get all remote markers
		IMarker[] markers = RemoteActionHelper
				.getAllRemoteMarkersFromContainer(null);
		for (int i = 0; i < markers.length; i++) {
			try {
				String system = (String) markers[i].getAttribute("hostName"); //$NON-NLS-1$
				if (system != null) {
					if (system.equals(systemName)) {
						// check if the marker is underneath the folder
						String srcFileName = (String) markers[i]
								.getAttribute("actionFileName"); //$NON-NLS-1$
						if (srcFileName != null) {
							// Matching is by plain string prefix, so a target of "/a/b" also
							// matches "/a/bc/x".
							if (srcFileName.startsWith(targetFolderName)) {
								// change the LOCAL_FILE_PATH
								String localFilePathList = markers[i].getAttribute(LOCAL_FILE_PATH, "");//$NON-NLS-1$
								// Every occurrence of the original folder text in the stored path
								// is replaced, not only a leading one.
								localFilePathList = localFilePathList.replace(originalFolderName, targetFolderName);
								markers[i].setAttribute(LOCAL_FILE_PATH,localFilePathList);
							}
						} else {
							LogUtil.log(IStatus.ERROR,"RemoteMarkerManager#renameMarkersForFolder -- Error Marker attribute SOURCE_FILE_NAME is null.",ResourcesCoreImplPlugin.PLUGIN_ID);
						}
					}
				}
				else {
					LogUtil.log(IStatus.ERROR,"RemoteMarkerManager#renameMarkersForFolder -- Error Marker attribute HOST_NAME is null.",ResourcesCoreImplPlugin.PLUGIN_ID);
				}
			}
			catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,e.getMessage(),ResourcesCoreImplPlugin.PLUGIN_ID,e);
			}
		}
	}

	/**
	 * Deletes the markers whose source file is underneath the folder.
	 * 
	 * @param systemName
	 * @param fullErrorFolderName
	 */
	public void removeMarkersForFolder(String systemName, String fullErrorFolderName) {
		// get all remote markers
		IMarker[] markers = RemoteActionHelper.getAllRemoteMarkersFromContainer(null);
		for (int k = 0; k < markers.length; k++) {
			try {
				String system = (String) markers[k].getAttribute("hostName"); //$NON-NLS-1$
				if (system != null) {
					if (system.equals(systemName)) {
						// check if the marker is underneath the folder
						String errFileName = (String) markers[k].getAttribute("sourceFileName"); //$NON-NLS-1$
						if (errFileName != null) {
							// This matches on sourceFileName, whereas deleteMarkersForFolder
							// matches on actionFileName; both use a plain string prefix.
							if (errFileName.startsWith(fullErrorFolderName)) {
								markers[k].delete();
							}
						} else {
							LogUtil.log(IStatus.ERROR,"RemoteMarkerManager#deleteMarkersForFolder -- Error Marker attribute ERROR_FILE_NAME is null.",ResourcesCoreImplPlugin.PLUGIN_ID);
						}
					}
				}
				else {
					LogUtil.log(IStatus.ERROR,"RemoteMarkerManager#deleteMarkersForFolder -- Error Marker attribute HOST_NAME is null.",ResourcesCoreImplPlugin.PLUGIN_ID);
				}
			}
			catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,e.getMessage(),ResourcesCoreImplPlugin.PLUGIN_ID,e);
			}
		}
	}

	/**
	 * Deletes the markers whose source file is the given file.
	 * 
	 * @param systemName
	 * @param fullErrorFileName
	 */
	public void removeMarkersForFile(String systemName, String fullErrorFileName) {
		// get all remote markers
		IMarker[] markers = RemoteActionHelper.getAllRemoteMarkersFromContainer(null);
		for (int k = 0; k < markers.length; k++) {
			try {
				String system = (String) markers[k].getAttribute("hostName"); //$NON-NLS-1$
				if (system != null) {
					if (system.equals(systemName)) {
						// check if the marker belongs to the file
						String errFileName = (String) markers[k].getAttribute("sourceFileName"); //$NON-NLS-1$
						if (errFileName != null) {
							// Needs an exact match of the full name; the folder variants match by
							// prefix.
							if (errFileName.equals(fullErrorFileName)) {
								markers[k].delete();								
							}
						} else {
							LogUtil.log(IStatus.ERROR,"RemoteMarkerManager#deleteMarkersForFile -- Error Marker attribute ERROR_FILE_NAME is null.",ResourcesCoreImplPlugin.PLUGIN_ID);
						}
					}
				}
				else {
					LogUtil.log(IStatus.ERROR,"RemoteMarkerManager#deleteMarkersForFile -- Error Marker attribute HOST_NAME is null.",ResourcesCoreImplPlugin.PLUGIN_ID);
				}
			}
			catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,e.getMessage(),ResourcesCoreImplPlugin.PLUGIN_ID,e);
			}
		}
	}

	/**
	 * Deletes the markers whose action file is underneath the folder.
	 * 
	 * @param systemName
	 * @param fullErrorFolderName
	 */
	public void deleteMarkersForFolder(String systemName, String fullErrorFolderName) {
		// get all remote markers
		IMarker[] markers = RemoteActionHelper.getAllRemoteMarkersFromContainer(null);
		for (int k = 0; k < markers.length; k++) {
			try {
				String system = (String) markers[k].getAttribute("hostName"); //$NON-NLS-1$
				if (system != null) {
					if (system.equals(systemName)) {
						// check if the marker is underneath the folder
						String errFileName = (String) markers[k].getAttribute("actionFileName"); //$NON-NLS-1$
						if (errFileName != null) {
							if (errFileName.startsWith(fullErrorFolderName)) {
								markers[k].delete();
							}
						} else {
							LogUtil.log(IStatus.ERROR,"RemoteMarkerManager#deleteMarkersForFolder -- Error Marker attribute ERROR_FILE_NAME is null.",ResourcesCoreImplPlugin.PLUGIN_ID);
						}
					}
				}
				else {
					LogUtil.log(IStatus.ERROR,"RemoteMarkerManager#deleteMarkersForFolder -- Error Marker attribute HOST_NAME is null.",ResourcesCoreImplPlugin.PLUGIN_ID);
				}
			}
			catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,e.getMessage(),ResourcesCoreImplPlugin.PLUGIN_ID,e);
			}
		}
	}
}
