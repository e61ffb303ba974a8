/*
 * Takes a marker's attribute map, finds the workspace file it refers to, and opens the editor at
 * the marked line and character range. Both methods treat the "actionFileName" attribute as a
 * file-system location and map it to a workspace file through the workspace root. The open method
 * then passes the line and offsets to the editor opener and logs any failure instead of throwing
 * it.
 */
package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.projects.local.LocalProjectsPlugin;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.tpf.connectionmgr.errorlist.RemoteMarkerDefaultResovler;

import java.util.Map;
import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class ZOSLocalMarkerResolver extends RemoteMarkerDefaultResovler {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	public static final String ZOS_LOCAL_MARKER_RESOVLER_ID = "com.ibm.ftt.projects.local.builders.utils.zoslocalmarkerresolver"; //$NON-NLS-1$

	/**
 	* Goes to the error line in the editor.
 	* The error message information is stored in the map as (String, Object) pairs.
 	* 
 	* @param markerAttributes  the map of marker attributes
 	*/
 	public void openFileForMarker(Map markerAttributes) {

 	  // The three position attributes are unboxed directly, so the map must hold an Integer for
 	  // each; a missing one throws NullPointerException before any file lookup happens.
 	  int lineNumber = ((Integer)markerAttributes.get(IMarker.LINE_NUMBER)).intValue();
 	  int charStart = ((Integer)markerAttributes.get(IMarker.CHAR_START)).intValue();
 	  int charEnd = ((Integer)markerAttributes.get(IMarker.CHAR_END)).intValue();
 	  String sourceFileName = (String)markerAttributes.get("actionFileName"); //$NON-NLS-1$
 	  IPath path = new Path(sourceFileName);
      // getFileForLocation returns null when the location is not under any workspace project,
      // which is why the check below tests for null first.
      IFile file = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(path);
 
 	  // open file in editor 
 	  if(file != null && file.exists()){
 	        try {
				EditorOpener.getInstance().gotoLine(file, lineNumber, charStart, charEnd);
			} 
	        catch (Exception e) {
	    		  LocalProjectsPlugin.getDefault().writeMsg(Level.SEVERE, 
	    		          "*** com.ibm.ftt.projects.local.builders.utils.ZOSLocalMarkerResolver#openFileForMarker(Map): "+ //$NON-NLS-1$
	    		          "failed to goto line for file " + file.getFullPath(), e); //$NON-NLS-1$
			}
 	  }
 	}

 	/**
 	 * Uses the same lookup as openFileForMarker but does not check existence, so the result may be
 	 * null or may name a file that does not exist.
 	 */
 	public IFile getIFileFromMarkerAttributes(Map markerAttributes) {
 	  String sourceFileName = (String)markerAttributes.get("actionFileName"); //$NON-NLS-1$
 	  IPath path = new Path(sourceFileName);
      IFile file = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(path);
      return file;
 	}
}
