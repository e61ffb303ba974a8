/*
 * Turns a remote error marker's attribute map, with keys "userID", "hostName" and
 * "sourceFileName", back into a file the user can open or inspect. openFileForMarker opens either
 * a local file or the matching remote file at the marker's line. getIFileFromMarkerAttributes
 * looks up the workspace temp copy of the remote file. The static helper rebuilds the same
 * connection path from an IMarker itself. Each method splits the absolute source name into a
 * parent path and file name before building a ConnectionPath.
 */
package com.ibm.ftt.rse.cobol.scan.markers;

import com.ibm.tpf.connectionmgr.core.ConnectionManager;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.LocateRemoteFileResult;
import com.ibm.tpf.connectionmgr.core.RSETempProjectManager;
import com.ibm.tpf.connectionmgr.errorlist.RemoteMarkerDefaultResovler;

import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class COBOLCompatibilityMarkerResolver extends RemoteMarkerDefaultResovler {

	public static final String ID = "com.ibm.ftt.rse.cobol.scan.markers.CobolCompatibilityMarkerResolver"; //$NON-NLS-1$

	public COBOLCompatibilityMarkerResolver()
	{
		super();
	}


	/**
	 * this particular resolver opens up the file/line
	 * @param markerAttributes
	 */
	public void openFileForMarker(Map markerAttributes)
	{
		String userID = (String) markerAttributes.get("userID"); //$NON-NLS-1$
		if (markerAttributes.get(IMarker.LINE_NUMBER) != null)
			((Integer) markerAttributes.get(IMarker.LINE_NUMBER)).intValue();
		String hostName = (String) markerAttributes.get("hostName"); //$NON-NLS-1$
		String absoluteFileName = (String) markerAttributes.get("sourceFileName"); //$NON-NLS-1$

		// The file counts as local only when both host name and user ID are missing; if either is
		// present the remote lookup is used.
		if (hostName == null && userID == null)
		{
			// local
			openLocalFile( absoluteFileName);
		}
		else
		{
			// The absolute name is split at its last segment, e.g. "/u/src/PROG.cbl" gives
			// fileName "PROG.cbl" and path "/u/src".
			Path absoluteFilePath = new Path(absoluteFileName);
			String fileName = absoluteFilePath.lastSegment().toString();
			String path = absoluteFilePath.removeLastSegments(1).toString();

			ConnectionPath eventFileConnectionPath = new ConnectionPath(path, fileName, hostName, userID, true);

			LocateRemoteFileResult find_result = ConnectionManager.getIRemoteFileFromConnectionPath(eventFileConnectionPath, false, true);
			IRemoteFile fileToOpen = find_result.getConnectedResult();

			// If the remote file cannot be located, the user sees an error naming the connection
			// path and nothing is opened.
			if (fileToOpen == null) {
				//notify the users that the remote file is not found as well
				showFileErrorMsg(eventFileConnectionPath.getDisplayName());
				return;
			} else {
				// The whole attribute map is passed on so the line number can be read there.
				openFileAtSpecificLine(fileToOpen, markerAttributes);
			}
		}
	}



	/**
	 * Returns null for a null map or when no temp copy exists or the temp resource is not a file.
	 */
	public IFile getIFileFromMarkerAttributes(Map markerAttributes) {
		if (markerAttributes == null) return null;
		String errorSourceFileName = (String) markerAttributes.get("sourceFileName"); //$NON-NLS-1$
		Path absoluteFilePath = new Path(errorSourceFileName);
		String userID = (String) markerAttributes.get("userID"); //$NON-NLS-1$
		String hostName = (String) markerAttributes.get("hostName"); //$NON-NLS-1$
		String fileName = absoluteFilePath.lastSegment().toString();
		String path = absoluteFilePath.removeLastSegments(1).toString();

		//get the local representation of the error file
		ConnectionPath errorFileConnectionPath = new ConnectionPath(path, fileName, hostName, userID, true);
		IResource localErrorFileReplica = RSETempProjectManager.getTempRepresentation(errorFileConnectionPath, false, true);
		if ((localErrorFileReplica != null) && (localErrorFileReplica instanceof IFile)){
			return (IFile)localErrorFileReplica;
		} else {
			return null;
		}
	}

	public static ConnectionPath createConnectionPathForRemoteMarker(IMarker marker) {
		// Missing attributes default to empty strings here, unlike the map-based methods, which
		// get null for absent keys.
		String userID = marker.getAttribute("userID", ""); //$NON-NLS-1$ //$NON-NLS-2$
		String hostName = marker.getAttribute("hostName", ""); //$NON-NLS-1$ //$NON-NLS-2$
		String absoluteFileName  = marker.getAttribute("sourceFileName", "");  //$NON-NLS-1$ //$NON-NLS-2$
		// ConnectionPath's own helpers split the name here, rather than Eclipse Path as in the
		// methods above.
		String fileName = ConnectionPath.getFileNameOnly(absoluteFileName);
		String path = ConnectionPath.getParentPath(absoluteFileName);
		ConnectionPath sourceFile = new ConnectionPath(path, fileName, hostName, userID, true);
		return sourceFile;
	}
}
