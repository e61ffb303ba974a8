package com.ibm.ftt.rse.cobol.scan.markers;

import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;
import com.ibm.tpf.remoteerrorlist.api.core.IRemoteMarkerUtility;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.texteditor.MarkerUtilities;

/**
 * An utility for attaching markers to the remote proxy resources in the connection explorer.
 */
public class COBOLCompatibilityMarkerUtility implements IRemoteMarkerUtility {

	/**
	 * All markers here use this single marker type; the message ids below are stored in the id
	 * attribute to tell the problems apart.
	 */
	public static final String COBOL_COMPATIBILITY_PROBLEM = "com.ibm.tpf.connectionmgr.zOSProblemMarker"; //$NON-NLS-1$
	public static final String COBOL_COMPATIBILITY_PROBLEM_NUMBER_OF_ARGS1_ID = "CRRZI0788E"; //$NON-NLS-1$
	public static final String COBOL_COMPATIBILITY_PROBLEM_NUMBER_OF_ARGS2_ID = "CRRZI0789E"; //$NON-NLS-1$
	public static final String COBOL_COMPATIBILITY_PROBLEM_NUMBER_OF_ARGS3_ID = "CRRZI0790E"; //$NON-NLS-1$
	public static final String COBOL_COMPATIBILITY_PROBLEM_SIZE_OF_ARGS_ID = "CRRZI0791E"; //$NON-NLS-1$
	public static final String COBOL_COMPATIBILITY_PROBLEM_DUPLICATE_PROGRAMS = "CRRZI0787W"; //$NON-NLS-1$
	public static final String COBOL_COMPATIBILITY_PROBLEM_PROGRAM_NOT_FOUND = "CRRZI0792W"; //$NON-NLS-1$
	public static final String COBOL_COMPATIBILITY_PROBLEM_PROGRAM_NOT_PARSED = "CRRZI0793W"; //$NON-NLS-1$

	private static COBOLCompatibilityMarkerUtility _instance = null;

	/**
	 * Lazy creation is unsynchronized, so concurrent first calls may each build an instance.
	 */
	public static COBOLCompatibilityMarkerUtility getInstance() {
		if (_instance == null) {
			_instance = new COBOLCompatibilityMarkerUtility();
		}
		return _instance;
	}

	/**
	 * Add Markers to the Explorer
	 * 
	 * @param markerInfoList the list of markers to add -- contains key/value pairs
	 * @param markerType the type of marker to add
	 */
	public void attachMarkers(Vector<Map<String, Object>> markerInfoList, String markerType) {
		RemoteActionHelper.updateErrorList(markerInfoList, markerType, false);
	}

	/**
	 * Removes any markers for the given marker type and the
	 * given marker source
	 * 
	 * @param hostName the host the markers belong to
	 * @param sourceFileName the source file name
	 * @param markerType the type of marker
	 */
	public void removeOldMarkers(String hostName, String sourceFileName, String markerType) {		
		RemoteActionHelper.removeOldMarkers(hostName, sourceFileName, markerType);
	}
	
	public void createMarker(IFile localFile, String id, String userId, 
			String hostName, int line, String message, int severity, 
			String callerFileName, 
			String calleeFileName, 
			String resolverID){

		 Map attributes = new HashMap();

		 attributes.put("id", id); //$NON-NLS-1$
		 attributes.put("userID", userId); //$NON-NLS-1$
		
		 // A start and end of -1 means no character range, so the marker covers the whole line.
		 MarkerUtilities.setCharStart(attributes, -1);
		 MarkerUtilities.setCharEnd(attributes, -1);
		 MarkerUtilities.setLineNumber(attributes, line);
		 MarkerUtilities.setMessage(attributes, message);
		 
		 attributes.put("severity", severity ); //$NON-NLS-1$
		 
		 attributes.put("hostName", hostName); //$NON-NLS-1$
		 // The callee file becomes the action file and the caller file becomes the source file of
		 // the marker.
		 attributes.put("actionFileName", calleeFileName); //$NON-NLS-1$
		 attributes.put("sourceFileName", callerFileName); //$NON-NLS-1$
		 
		 // Records the local file in the marker attributes so the remote marker manager can map
		 // the marker back to it.
		 RemoteMarkerManager.INSTANCE.setLocalFile(attributes, localFile);
						
		 attributes.put("markerResolverID", resolverID); //$NON-NLS-1$
		 // Creation time is stored as a string of epoch milliseconds.
		 attributes.put("date", String.valueOf(new Date().getTime())); //$NON-NLS-1$
		 
		 try {
					// A failure to create the marker is printed and skipped, so callers get no
					// signal that it failed.
					MarkerUtilities.createMarker(localFile, attributes, COBOL_COMPATIBILITY_PROBLEM);
		} catch (CoreException e) {
			e.printStackTrace();
		}		
	}
		
	/**
	 * Same as the line-only variant, but the marker spans the given character offsets.
	 */
	public void createMarker(IFile localFile, String id, String userId, 
			String hostName, int line, int startOffset, int endOffset,
			String message, int severity, 
			String callerFileName, 
			String calleeFileName, 
			String resolverID){

		 Map attributes = new HashMap();

		 attributes.put("id", id); //$NON-NLS-1$
		 attributes.put("userID", userId); //$NON-NLS-1$
		
		 MarkerUtilities.setCharStart(attributes, startOffset);
		 MarkerUtilities.setCharEnd(attributes, endOffset);
		 MarkerUtilities.setLineNumber(attributes, line);
		 MarkerUtilities.setMessage(attributes, message);
		 
		 attributes.put("severity", severity ); //$NON-NLS-1$
		 
		 attributes.put("hostName", hostName); //$NON-NLS-1$
		 attributes.put("actionFileName", calleeFileName); //$NON-NLS-1$
		 attributes.put("sourceFileName", callerFileName); //$NON-NLS-1$
		 
		 RemoteMarkerManager.INSTANCE.setLocalFile(attributes, localFile);
						
		 attributes.put("markerResolverID", resolverID); //$NON-NLS-1$
		 attributes.put("date", String.valueOf(new Date().getTime())); //$NON-NLS-1$
		 
		 try {
					MarkerUtilities.createMarker(localFile, attributes, COBOL_COMPATIBILITY_PROBLEM);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
}
