// Stand-in for the connection manager's RemoteActionHelper, outside code: the remote error markers it keeps in the workspace.
package com.ibm.tpf.connectionmgr.actions;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Finds and moves the remote error markers (type {@link #REMOTE_MARKER_TYPE}) that carry the host
 * name and the remote file name ("actionFileName") they were reported for.
 */
public class RemoteActionHelper {

	public static final String REMOTE_MARKER_TYPE = "com.ibm.tpf.connectionmgr.zOSProblemMarker"; //$NON-NLS-1$

	/** The value of "charEnd" when the error names no column. */
	public static final int NO_CHAR_INFO = -1;

	private RemoteActionHelper() {
	}

	/**
	 * Makes a remote marker on the workspace root with the attributes (hostName, actionFileName, message,
	 * lineNumber, severity...), which also give the marker's standard message, line and severity.
	 */
	public static IMarker attachMarker(Map attributes) {
		return attachMarker(attributes, REMOTE_MARKER_TYPE, true);
	}

	/**
	 * Makes a marker of the type with the attributes, as {@link #attachMarker(Map)}; the workspace's own change
	 * events refresh the views, so there is nothing more to do when refresh is asked.
	 */
	public static IMarker attachMarker(Map attributes, String markerType, boolean refresh) {
		try {
			IMarker marker = ResourcesPlugin.getWorkspace().getRoot().createMarker(markerType);
			Map<String, Object> all = new HashMap<String, Object>(attributes);
			putIfPresent(all, IMarker.MESSAGE, attributes.get("message")); //$NON-NLS-1$
			putIfPresent(all, IMarker.LINE_NUMBER, attributes.get("lineNumber")); //$NON-NLS-1$
			putIfPresent(all, IMarker.SEVERITY, attributes.get("severity")); //$NON-NLS-1$
			marker.setAttributes(all);
			return marker;
		} catch (CoreException e) {
			return null;
		}
	}

	private static void putIfPresent(Map<String, Object> map, String key, Object value) {
		if (value != null)
			map.put(key, value);
	}

	/** Makes a marker of the type for each attribute map, as {@link #attachMarker(Map, String, boolean)}. */
	public static void updateErrorList(java.util.Vector<Map<String, Object>> markerInfoList, String markerType, boolean refresh) {
		for (Map<String, Object> attributes : markerInfoList)
			attachMarker(attributes, markerType, refresh);
	}

	/** Deletes the markers of the type that the workspace root holds for one remote file of the system. */
	public static void removeOldMarkers(String systemName, String fileName, String markerType) {
		try {
			for (IMarker marker : ResourcesPlugin.getWorkspace().getRoot().findMarkers(markerType, true, IResource.DEPTH_ZERO))
				if (systemName.equals(marker.getAttribute("hostName", null)) //$NON-NLS-1$
						&& fileName.equals(marker.getAttribute("actionFileName", null))) //$NON-NLS-1$
					marker.delete();
		} catch (CoreException e) {
			// markers deleted meanwhile are gone already
		}
	}

	/** Deletes the remote markers of one remote file of the system. */
	public static void removeOldMarkers(String systemName, String fileName) {
		for (IMarker marker : getAllRemoteMarkersFromContainer(null)) {
			if (systemName.equals(marker.getAttribute("hostName", null)) //$NON-NLS-1$
					&& fileName.equals(marker.getAttribute("actionFileName", null))) { //$NON-NLS-1$
				try {
					marker.delete();
				} catch (CoreException e) {
					// a marker deleted meanwhile is gone already
				}
			}
		}
	}

	/**
	 * The remote markers under the container, or in the whole workspace when it is null.
	 */
	public static IMarker[] getAllRemoteMarkersFromContainer(IContainer container) {
		IResource root = container != null ? container : ResourcesPlugin.getWorkspace().getRoot();
		try {
			return root.findMarkers(REMOTE_MARKER_TYPE, true, IResource.DEPTH_INFINITE);
		} catch (CoreException e) {
			return new IMarker[0];
		}
	}

	/** The markers of the type reported for one remote file of the system. */
	public static java.util.Vector<IMarker> getMarkersFromMasterFile(String systemName, String fileName, String markerType) {
		java.util.Vector<IMarker> markers = new java.util.Vector<IMarker>();
		try {
			for (IMarker marker : ResourcesPlugin.getWorkspace().getRoot().findMarkers(markerType, true, IResource.DEPTH_INFINITE))
				if (systemName.equals(marker.getAttribute("hostName", null)) //$NON-NLS-1$
						&& fileName.equals(marker.getAttribute("actionFileName", null))) //$NON-NLS-1$
					markers.add(marker);
		} catch (CoreException e) {
			// no markers to give
		}
		return markers;
	}

	/**
	 * Points the markers of one remote file of the system at another remote file.
	 */
	public static void moveMarkersToAnotherFile(String systemName, String originalFileName, String targetFileName) {
		for (IMarker marker : getAllRemoteMarkersFromContainer(null)) {
			if (systemName.equals(marker.getAttribute("hostName", null)) //$NON-NLS-1$
					&& originalFileName.equals(marker.getAttribute("actionFileName", null))) { //$NON-NLS-1$
				setActionFileName(marker, targetFileName);
			}
		}
	}

	/**
	 * Points the markers of the remote files under one folder of the system at the same files
	 * under another folder.
	 */
	public static void moveMarkersToAnotherFolder(String systemName, String originalFolderName, String targetFolderName) {
		for (IMarker marker : getAllRemoteMarkersFromContainer(null)) {
			String fileName = marker.getAttribute("actionFileName", null); //$NON-NLS-1$
			if (systemName.equals(marker.getAttribute("hostName", null)) //$NON-NLS-1$
					&& fileName != null && fileName.startsWith(originalFolderName)) {
				setActionFileName(marker, targetFolderName + fileName.substring(originalFolderName.length()));
			}
		}
	}

	private static void setActionFileName(IMarker marker, String fileName) {
		try {
			marker.setAttribute("actionFileName", fileName); //$NON-NLS-1$
		} catch (CoreException e) {
			// a marker deleted meanwhile has nothing to move
		}
	}
}
