/*
 * Helpers for a workspace whose projects can mirror MVS data sets. The helpers classify resources
 * and paths by project marks and segment depth, resolve paths against containers while ignoring
 * case, and split data set names into qualifiers. They also spot migrated or offline names, turn
 * link error lines from a listing into problem markers, and walk project and folder members asking
 * the user to clear property overrides. A shared instance is created lazily around the PBWorkspace
 * from PBWorkspaceFactory. Most classification methods call isMVS first, which tests a project
 * mark through that workspace and needs the project to be open.
 */
package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils;
import com.ibm.ftt.core.internal.localstore.IRemoteFileSystemResourceManager;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.ui.SystemBasePlugin;

public class PBResourceUtils {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	// this is our singleton
	private static PBResourceUtils resourceUtils = null;
	
	/**
	 * Answers mark, sequential-file and special member name queries. It is set once by the
	 * constructor and read by isMVS, isPDS(IPath), isSequentialFile, isSpecialPDSMember, isOnline
	 * and haszOSProperties.
	 */
	private PBWorkspace pbworkspace;
	
	public final QualifiedName storedLocally = new QualifiedName(PBPlugin.PB_ID, "storedLocally");
	
	public static final int DOES_NOT_EXIST = 0;
	public static final int EXISTS_NORMAL = 1;
	public static final int EXISTS_MIGRATED = 2;
	public static final int EXISTS_OTHER = 3;
	
	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static PBResourceUtils getResourceUtils() {
		Trace.trace(PBResourceUtils.class,PBPlugin.TRACE_ID, Trace.FINEST,"*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.getResourceUtils() begins ...");
		
		// The instance is bound to whatever workspace PBWorkspaceFactory returns on the first call
		// and is reused by every later call.
		if ( resourceUtils == null ) {
			resourceUtils = new PBResourceUtils(PBWorkspaceFactory.getWorkspace());
		}
		
		Trace.trace(PBResourceUtils.class,PBPlugin.TRACE_ID, Trace.FINEST,"*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.getResourceUtils() ends.");
		return resourceUtils;
	}
	
	/**
	 * Creates the resource utilities for the given workspace.
	 */
	public PBResourceUtils(PBWorkspace workspace) {
		pbworkspace = workspace;
	}
	
	/**
	 * is PATH1 a prefix of PATH2???
	 * 
	 * @param prefix
	 * @param path
	 * @return
	 */
	public boolean isPrefixOfCaseInsensitive(IPath prefix, IPath path) {
		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST,"*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.isPrefixOfCaseInsensitive(IPath, IPath) begins ...");
		
		// Devices must both be null or be equal ignoring case. Then each prefix segment must equal
		// the path segment at the same index, ignoring case. For example, /Proj/a against
		// /PROJ/A/b gives true, /Proj/a/b/c against /PROJ/A gives false because the prefix is
		// longer, and an empty prefix with no device gives true. Whether each path is absolute is
		// not compared.
		boolean retVal = true;
		
		String prefixDevice = prefix.getDevice();
		String device = path.getDevice();
		
		// check the device
		if ((prefixDevice == null && device != null) ||
			(prefixDevice != null && device == null)) {
			retVal = false;
		} else if (prefixDevice != null && device != null && ! prefixDevice.equalsIgnoreCase(device)) {
			retVal = false;
		} else {
			// check the segments
			if (prefix.segmentCount() <= path.segmentCount()) {
				// The loop keeps going after a mismatch, but once retVal is false nothing sets it
				// back to true.
				for (int i = 0 ; i < prefix.segmentCount() ; i++) {
					if (! prefix.segment(i).equalsIgnoreCase(path.segment(i))) {
						// we've got a segment mismatch
						retVal = false;
					}
				}
			} else {
				// the prefix is longer than the path :-)
				retVal = false;
			}
		}
		
		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST,"*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.isPrefixOfCaseInsensitive(IPath, IPath) ends.");
		return retVal;
	}
	
	/**
	 * Does RESOURCE contain a member named SEGMENT?
	 * 
	 * @param resource
	 * @param nextSegment
	 * @return
	 */
	public IResource containsCaseInsensitive(IResource resource, String nextSegment) throws CoreException {
		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST,"*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.containsCaseInsensitive(IResource, String) begins ...");
		
		// Members are scanned in the order members() returns them, and the first name that matches
		// ignoring case wins. If two members differ only in case, the earlier one is returned. A
		// CoreException from members() is passed to the caller.
		IResource retVal = null;
		
		if (resource instanceof IContainer) {
			IContainer container = (IContainer) resource;
			IResource resources[] = container.members();
			for (int i = 0; i < resources.length; i++) {
				if (resources[i].getName().equalsIgnoreCase(nextSegment)) {
					retVal = resources[i];
					break;
				}
			}
		} else {
			// resource isn't a container, so return null
			retVal = null;
		}
		
		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST,"*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.containsCaseInsensitive(IResource, String) ends.");
		return retVal;
	}
	
	/**
	 * Returns the text between the first and last dot, so HLQ.MID.PART.LLQ gives MID.PART and
	 * A.B.C gives B. Null comes back for a null name, a name with fewer than two dots, or a name
	 * whose first dot is at position 0. Adjacent dots, as in A..B, give an empty string.
	 */
	public String getMLQ(String datasetName) {
		String retVal = null;
		
		if (datasetName != null) {
			int startindex = datasetName.indexOf('.');
			int endindex = datasetName.lastIndexOf('.');
			
			if (startindex > 0 && endindex > 0 &&
					startindex < endindex &&
					startindex < datasetName.length() &&
					endindex < datasetName.length()) {
				retVal = datasetName.substring(startindex+1, endindex);
			}
		}
		
		return retVal;
	}
	
	/**
	 * Returns everything after the last dot, so A.B.C gives C and A.B. gives an empty string. Null
	 * comes back for a null name, a name with no dot, or a name whose last dot is at position 0,
	 * such as .A.
	 */
	public String getLLQ(String datasetName) {
		String retVal = null;
		
		if (datasetName != null) {
			int index = datasetName.lastIndexOf('.');
			
			if (index > 0 && index < datasetName.length()) {
				retVal = datasetName.substring(index+1);
			}
		}
		
		return retVal;
	}
	
	/**
	 * Does CONTAINER contain PATH?
	 * 
	 * 
	 * @param container
	 * @param path
	 * @return
	 */
	public IResource containsCaseInsensitive(IContainer container, IPath path) throws CoreException {
		return containsCaseInsensitive(container, path, true);
	}
	
	/**
	 * An exact lookup is tried first. If it fails, the path is walked one segment at a time
	 * through the single-segment containsCaseInsensitive, descending into each match, and the last
	 * resource reached is returned. With absolutePath true, the path must start (ignoring case)
	 * with the container's full path, and only the segments after it are walked. For example,
	 * container /Proj and path /PROJ/src/A.cbl walks src, then A.cbl, from /Proj. With
	 * absolutePath false, every segment is walked from the container.
	 */
	public IResource containsCaseInsensitive(IContainer container, IPath path, boolean absolutePath) throws CoreException {
		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST,"*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.existsCaseInsensitive(IContainer, IPath) begins ...");
		
		IResource retVal = null;
		
		if (path != null && ! path.isEmpty()) {
			boolean exists = false;
			exists = container.exists(path);
			
			if (exists) {
				// we got lucky
				retVal = container.findMember(path);
			} else {
				// we got unlucky
				IPath containerPath = container.getFullPath().makeAbsolute();
				IPath containeePath = path.makeAbsolute();
				IResource nextContainer = null;
				String nextSegment = null;
				int start = 0;
				int i;
				
				boolean startsWith = isPrefixOfCaseInsensitive(containerPath, containeePath);
				
				// An absolute path outside the container sets start to -1, which skips the walk
				// and leaves the result null.
				if (absolutePath && ! startsWith) {
					start = -1;
				} else if (absolutePath && startsWith) {
					start = containerPath.segmentCount();
				}
				
				if (start != -1) {
					
					// check each of the segments in the containeePath
					nextContainer = container;
					for (i = start; i < containeePath.segmentCount(); i++) {
						nextSegment = containeePath.segment(i);
						nextContainer = containsCaseInsensitive(nextContainer, nextSegment);
						// A file matched partway along the path makes the next lookup return null,
						// because only containers are searched. The whole result is then null.
						if (nextContainer != null) {
							// we're good
							retVal = nextContainer;
						} else {
							// we got an unlucky streak
							retVal = null;
							break;
						}
					}
				}
			}
		} else {
			// A null or empty path gives null without touching the container.
			retVal = null;
		}
		
		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST,"*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.existsCaseInsensitive(IContainer, IPath) ends.");
		return retVal;
	}
	
	/**
	 * Is this resource on MVS or on something else???
	 * 
	 * @param path
	 */
	public boolean isMVS(IPath path) {
		boolean retVal = false;
		
		// The workspace root hands back a project handle for any name, existing or not, so the
		// null branch is not reached in practice. A project that does not exist reports itself as
		// not open, which makes isMVS return false.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(path.segment(0));
		if(project == null) {
			return retVal;
		}
		else {
			retVal = isMVS(project);
		}
		
		return retVal;
	}

	/**
	 * The workspace root belongs to no project and gives false. Any other resource is mapped to
	 * its project, and only an open project has its 'm' mark tested through pbworkspace. A closed
	 * project gives false.
	 */
	public boolean isMVS(IResource resource) {
		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST,"*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.isMVS(IResource) begins ...");
		
		boolean retVal = false;

		IProject project = null;
		
		if (resource instanceof IWorkspaceRoot) {
			return retVal;
		} else if (resource instanceof IProject) {
			project = (IProject) resource;
		} else {
			project = resource.getProject();
		}
		
		if (project.isOpen()) {
			retVal = pbworkspace.testMark(project, 'm');
		} else {
			Resource localProject = (Resource) project;
		}
		
		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST,"*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.isMVS(IResource) ends.");
		return retVal;
	}
	
	public boolean isPDS(IPath path) {
		// A path counts as a PDS when its project is MVS, it has exactly two segments (project and
		// data set), and the workspace recognises the name neither as a sequential data set nor as
		// a special member name. For example, /SYS/USER.COBOL is a PDS unless pbworkspace marks it
		// sequential.
		if (isMVS(path) && path.segmentCount() == 2) {
			if (! isSequentialFile(path) && ! isSpecialPDSMember(path)) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isPDS(IResource resource) {
		// Any folder at any depth in an MVS project counts here. Unlike the path form, the
		// sequential and special name checks are not applied.
		if (isMVS(resource) && resource instanceof IFolder) {
			return true;
		}
		
		return false;
	}
	
	public boolean isSequentialFile(IPath path) {
		// Non-MVS projects give false before the workspace is asked.
		if (isMVS(path)) {
			if (pbworkspace.isSequentialFile(path)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isSequentialFile(IResource resource) {
		if (isMVS(resource)) {
			if (pbworkspace.isSequentialFile(resource)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isStandardPDSMember(IPath path) {
		// Only the depth is checked: three segments (project, PDS, member) in an MVS project. For
		// example, /SYS/USER.COBOL/PROG1 gives true.
		if (isMVS(path) && path.segmentCount() == 3) {
			return true;
		}
		
		return false;
	}
	
	public boolean isPDSMember(IResource resource) {
		// Accepts any file whose parent is a folder, at any depth. The path form requires exactly
		// three segments.
		if (isMVS(resource) && resource instanceof IFile && resource.getParent() instanceof IFolder) {
			return true;
		}
		
		return false;
	}
	
	public boolean isSpecialPDSMember(IPath path) {
		if (isMVS(path)) {
			// A special member sits directly under the project at depth two, not inside a PDS
			// folder, and its name must be one pbworkspace recognises.
			if (path.segmentCount() == 2 && pbworkspace.isSpecialPdsMemberName(path.lastSegment())) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isSpecialPDSMember(IResource resource) {
		if (isMVS(resource)) {
			// Same rule for resources: a file whose parent is the project itself, with a name the
			// workspace recognises as special.
			if (resource instanceof IFile && resource.getParent() instanceof IProject && pbworkspace.isSpecialPdsMemberName(resource.getName())) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isSystemProject(IResource resource) {
		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST,"*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.isSystemProject(IResource) begins ...");
		
		// Returns false for every input, projects included.
		boolean retVal = false;
		
		if (resource instanceof IProject) {
			Resource localResource = (Resource) resource;
		}
		
		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST,"*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.isSystemProject(IResource) ends.");
		return retVal;
	}
	
	public boolean isOnline(IResource resource) {
		IProject project = resource.getProject();
		
		// Online means the owning project is MVS and lacks the 'd' mark, so resources in non-MVS
		// projects are never online.
		if (isMVS(project) && ! pbworkspace.testMark(project, 'd')) {
			return true;
		}
		
		return false;
	}
	
	public boolean isStoredLocally(IResource resource) {
		
		boolean retVal = false;
		
		// Non-MVS resources always count as stored locally. For MVS resources, the internal local
		// manager is cast to IRemoteFileSystemResourceManager and asked for the local location,
		// and the result is whether that file exists on disk. A CoreException leaves the result
		// false.
		if (isMVS(resource)) {
			IRemoteFileSystemResourceManager manager = (IRemoteFileSystemResourceManager)((Resource)resource).getLocalManager();
			try {
				retVal = manager.localLocationFor(resource).toFile().exists();
			}
			catch (CoreException ce) {}
			
		}
		else {
			retVal = true;
		}
		
		
		return retVal;
	}
	
	/**
	 * Not implemented; always returns true.
	 * 
	 * @param pds
	 * @return
	 */
	public boolean isFullyExpanded(IFolder pds) {
		return true;
	}
	
	/**
	 * Not implemented; always returns null.
	 * 
	 * @param project
	 * @return
	 */
	public Object findSystem(IProject project) {
		return null;
	}
	
	/**
	 * Not implemented; always returns null.
	 * 
	 * @param resource
	 * @return
	 */
	public Object findSystem(IResource resource) {
		return null;
	}
	
	/**
	 * Not implemented; always returns null.
	 * 
	 * @param path
	 * @return
	 */
	public Object findSystem(IPath path) {
		return null;
	}
	
	/**
	 * This returns the relative parent path of PATH. A null is returned if the relative parent
	 * path is not appropriate. The path returned is relative to the first segment of the original path.
	 * 
	 * @param path - the path to figure the parent of
	 * @return
	 */
	public IPath getRelativeParentPath(IPath path) {
		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST,"*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.getRelativeParentPath(IPath) begins ...");
		
		// Drops the last segment and then the first, so /Proj/A/B/c.txt gives the relative path
		// A/B. A path of two or fewer segments, such as /Proj/c.txt, leaves nothing and gives
		// null.
		IPath parentPath = path.removeLastSegments(1);
		if (parentPath != null) {
			parentPath = parentPath.removeFirstSegments(1);
		}
		
		if (parentPath == null || parentPath.segmentCount() == 0) {
			parentPath = null;
		}
		
		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST,"*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.getRelativeParentPath(IPath) ends.");
		return parentPath;
	}
	
	/**
	 * Each listing line containing "error LNK" becomes a problem marker on resource, with the text
	 * from that token onward as its message. The result is false only when the listing file cannot
	 * be opened. The method still returns true after an IOException or CoreException.
	 */
	public boolean parseBuildResults(IResource resource,String listingName,IProgressMonitor monitor){
		int j = 0;
    	
    	FileInputStream source = null;    	
    	BufferedReader bufferedReadLine = null;
    	
    	StringBuffer buf = new StringBuffer();
    	buf.append(listingName);
    	
    	// Each '/' becomes a backslash before the file is opened, so C:/out/a.lst is read as
    	// C:\out\a.lst.
    	for (j = 0;j < buf.length();j++){
    		if (buf.charAt(j) == '/') buf.setCharAt(j,'\\');	
    	}
    	
		try {
			source = new FileInputStream(new String(buf));
	    	bufferedReadLine = new BufferedReader(new InputStreamReader(source));
		} catch (FileNotFoundException nfe) {
			LogUtil.log(IStatus.ERROR,"PBWorkspace#parseCompilerListing() - File Not Found Exception: " + listingName,PBPlugin.PB_ID,nfe);
			return false;
		}
		
		IMarker marker;
		try {	    	
	    	IWorkspace workbench = PBPlugin.getPluginWorkbench();
	    	((Workspace)workbench).getMarkerManager();
	    	
	        int[] severities = new int[] {
	            0,
	            0,
	            0,
	            1,
	            2
	        };
	        String text = null;
	        
	        int i;    	
	        boolean bRead = false;
	        boolean bEndOfFile = false;
	        

	        // text maybe left over from previous iteration
	        String txtErrMsg = null;
	        Vector vErrMsgs = new Vector();	
	        try {
	        	// Reading stops when readLine returns null. bRead is never set, so every pass
	        	// reads a fresh line.
	        	while (!bEndOfFile) {
	        		if (!bRead){
	        			text = bufferedReadLine.readLine();
	        			if (text == null) {
	        				bEndOfFile = true;
	        				break;
	        			}
	        		}
	        		i = text.indexOf("error LNK");
	        		if (i > -1) {
	        			// For the line "a.obj : error LNK1 text", the stored message is "error
	        			// LNK1 text".
	        			txtErrMsg = text.substring(i);
	        			vErrMsgs.add(txtErrMsg);
	        		}
	        	}
	        	
	        	// create markers
	        	for (int y = 0; y < vErrMsgs.size();y++ )  {
	        		marker = resource.createMarker(IMarker.PROBLEM);
    				marker.setAttribute(IMarker.MESSAGE, (vErrMsgs.elementAt(y)).toString());
    				
	        	}	        	
	       		
	        	bufferedReadLine.close();
	        	return true;
	        }
	        catch (IOException ie) {
	            String errmsg = "*** com.ibm.ftt.ui.views.navigator.PBResourceUtils#parseBuildresults: IO exception while Parsing for Local Link errors"; //$NON-NLS-1$
	            LogUtil.log(IStatus.ERROR,errmsg + ie,PBPlugin.PB_ID,ie);
	        }
		}
		catch (CoreException ce) {
		}
		return true;
		
	}
	
	
	public void askForOverride( IResource resource, String listStr, final String propertyStr) {
		// propertyChk is the text before the first ':' in propertyStr, or the whole string if
		// there is none. It is used only in the question text.
		int j = propertyStr.indexOf(":");
		String propertyChk = propertyStr;
		if(j > -1){
			propertyChk = propertyStr.substring(0,j);
		}
		// For a project, each direct member is checked for an override of listStr. If the user
		// answers yes, the override is cleared with a null value and that member's own children
		// are then offered. If the user answers no, the member's children are skipped. Members
		// without an override go straight to the child check.
		if(resource instanceof IProject){
	  		try {
	  			IResource [] folderResources = new IResource[((IContainer)resource).members().length];
	  			folderResources = ((IContainer)resource).members();
	  			boolean overRide = false;
	  			String measage = NavigatorResources.PropertyOverride_question;
	  			// Each '?' in the question becomes ':'. The property name and member name follow
	  			// on separate lines.
	  			measage = measage.replace('?',':');
	  			
	  			final String listStrFinal = listStr;
	  			for(int i = 0; i < folderResources.length; i++){
	  				overRide = false;
	  				overRide = LocalResourcePropertyUtils.isPropertyOverride(listStrFinal, folderResources[i]);
	  				Object [] messageArgs = new Object [2];
	  				if(overRide){
	  					// remove the override after the user confirms
	  					messageArgs[0] = propertyChk;
	  					messageArgs[1] = folderResources[i].getName();
	  					boolean overWrite = MessageDialog.openQuestion(SystemBasePlugin.getActiveWorkbenchShell(),
	  																	NavigatorResources.PropertyOverride_title,
	  																	measage+ "\n"+propertyChk+"\n"+folderResources[i].getName() );
	  					if(overWrite){
	  						LocalResourcePropertyUtils.setOverride(folderResources[i], listStrFinal, null);
	  						// ask for the files in this folder
	  						askForOverrideOfFiles(folderResources[i],listStrFinal,propertyChk);
	  					}
	  				}
	  				else{ // not overridden at this level, check the files
	  					askForOverrideOfFiles(folderResources[i],listStrFinal,propertyChk);
	  				}
	  			}
	  		}
			catch (CoreException ce) {
				String errmsg = "*** com.ibm.ftt.ui.views.navigator.PBResourceUtils#askforOverrideOfFiles: Core exception while asking for the Folder Property over write"; //$NON-NLS-1$
				LogUtil.log(IStatus.ERROR,errmsg + ce,PBPlugin.PB_ID,ce);
			}
		}
		// A folder argument is handed directly to askForOverrideOfFiles. Files and other resources
		// get no prompts.
		if(resource instanceof IFolder){ 	//FOLDER
			askForOverrideOfFiles(resource,listStr,propertyChk);
			return;

		}
		else{ // Files
			return;
		}
	}

	/**
	 * Works one level deep: the folder's direct members, files or subfolders, are checked for an
	 * override of listStr, and subfolders are not entered. Non-folder arguments do nothing. Each
	 * override found prompts with the member and folder names, and a yes clears it. CoreException
	 * is logged, not thrown.
	 */
	public void askForOverrideOfFiles( IResource resource, String listStr, final String propertyStr) {
		if(resource instanceof IFolder){
	  		try {
	  			final String listStrFile = listStr;
	  			final String propertyStrFile = propertyStr;
	  			IResource [] fileResources = new IResource[((IContainer)resource).members().length];
	  			fileResources = ((IContainer)resource).members();
	  			boolean overRide = false;
	  			String measage = NavigatorResources.PropertyOverride_question;
	  			measage = measage.replace('?',':');
	  			
	  			for(int i = 0; i < fileResources.length; i++){
	  				overRide = false;
	  				overRide = LocalResourcePropertyUtils.isPropertyOverride(listStrFile, fileResources[i]);
	  				Object [] messageArgs = new Object [2];
	  				if(overRide){
	  					// remove the override after the user confirms
	  					messageArgs[0] = propertyStrFile;
	  					messageArgs[1] = fileResources[i].getName();
	  					boolean overWrite = MessageDialog.openQuestion(SystemBasePlugin.getActiveWorkbenchShell(),
	  																	NavigatorResources.PropertyOverride_title,
	  																	measage+ "\n"+propertyStrFile+"\n"+fileResources[i].getName() + " in " + resource.getName());
	  					if(overWrite){
	  						LocalResourcePropertyUtils.setOverride(fileResources[i], listStrFile, null);
	  					}
	  				}
	  			}
	  			return;
	  		}
			catch (CoreException ce) {
				String errmsg = "*** com.ibm.ftt.ui.views.navigator.PBResourceUtils#askforOverrideOfFiles: Core exception while asking for the File Property over write"; //$NON-NLS-1$
				LogUtil.log(IStatus.ERROR,errmsg + ce,PBPlugin.PB_ID,ce);
			}
		}
	}

 	
	
	
	public long getModificationTimestamp(IFile local) {
		
		// getLocation gives null when the resource cannot be mapped to the local file system. That
		// case, and a file missing from disk, both return 0. Otherwise the value is
		// File.lastModified in milliseconds since the epoch.
		IPath path = local.getLocation();
		long retVal = 0;

    	if (path!=null) {
    		
    			File file = path.toFile();
    		
    			if(file.exists()) {
    				retVal = file.lastModified();	
    			}
    	}
    	
    	return retVal;
	}
	
	/**
	 * Backslashes become forward slashes, so C:\out\a.lst becomes C:/out/a.lst.
	 * unCorrectSegmentSeparators does the reverse. A null argument comes back as the text "null",
	 * because StringBuffer.append writes that for a null String.
	 */
	public String correctSegmentSeparators(String listingName){
    	int j = 0;    	
    	StringBuffer buf = new StringBuffer();
    	buf.append(listingName);
    	
    	for (j = 0;j < buf.length();j++){
    		if (buf.charAt(j) == '\\') buf.setCharAt(j,'/');	
    	}
    	listingName = new  String(buf);
    	return listingName;
	}
	
	public String unCorrectSegmentSeparators(String listingName){
    	int j = 0;    	
    	StringBuffer buf = new StringBuffer();
    	buf.append(listingName);
    	
    	for (j = 0;j < buf.length();j++){
    		if (buf.charAt(j) == '/') buf.setCharAt(j,'\\');	
    	}
    	listingName = new  String(buf);
    	return listingName;
	}
	
	public boolean haszOSProperties(IProject proj){
		// True when pbworkspace finds the 'p' mark on the project. Unlike isMVS, it does not
		// require the project to be open.
		return pbworkspace.testMark(proj,'p');
	}

	/**
	 * check to ascertain if an IResource is migrated
	 * @param file
	 * @return
	 */
	public boolean isMigrated(IResource file) {
		String name = file.getName();
		// Only the all-lowercase or all-uppercase marker suffix is recognised. A mixed-case ending
		// such as <*Migrat*> gives false.
		if(name.endsWith("<*migrat*>") || name.endsWith("<*MIGRAT*>")) //$NON-NLS-1$  //$NON-NLS-2$
			return true;
		return false;
	}
	
	/**
	 * check to ascertain if an IPath is migrated
	 * @param path
	 * @return
	 */
	public boolean isMigrated(IPath path) {
		if(path.lastSegment().endsWith("<*migrat*>") || path.lastSegment().endsWith("<*MIGRAT*>")) //$NON-NLS-1$  //$NON-NLS-2$
			return true;
		return false;
	}
	
	/**
	 * check to ascertain if an IResource is on an
	 * offline volume
	 * @param file
	 * @return
	 */
	public boolean isOnOfflineVolume(IResource file){
		String name = file.getName();
		// The text after the last dot must begin with the offline marker, so a name ending
		// ".<*offline-VOL*>" gives true. A name without a dot gives false. The path form instead
		// requires the last segment to end with the exact text <*offline-*>, so the two forms can
		// disagree about the same name.
		int indx = name.lastIndexOf("."); //$NON-NLS-1$
		if (indx > -1) {
			String nameExtn = name.substring(indx + 1);
			if(nameExtn.startsWith("<*offline-") || nameExtn.startsWith("<*OFFLINE-")) //$NON-NLS-1$  //$NON-NLS-2$		
				return true;
		}
		return false;
	} 
	
	/**
	 * check to ascertain if a resource pointed to by an IPath 
	 * is on an offline volume
	 * @param path
	 * @return
	 */
	public boolean isOnOfflineVolume(IPath path){
		if(path.lastSegment().endsWith("<*offline-*>") || path.lastSegment().endsWith("<*OFFLINE-*>")) //$NON-NLS-1$  //$NON-NLS-2$		
			return true;
		return false;
	}
	
	/**
	 * Checks to see if an IResource is unavailable.
	 * A resource is unavailable if it is either
	 * migrated or on an offline-volume.
	 * @param file
	 * @return
	 */
	public boolean isUnavailable(IResource file){
		// Unavailable means migrated or offline, by the name-based checks above. The resource
		// itself is never accessed.
		if(isMigrated(file) || isOnOfflineVolume(file))
			return true;
		return false;
	}
	
	/**
	 * Checks to see if a resource, pointed to by 
	 * an IPath, is unavailable. A resource is 
	 * unavailable if it is either migrated or
	 * on an offline-volume.
	 * @param path
	 * @return
	 */
	public boolean isUnavailable(IPath path){
		if (isMigrated(path) || isOnOfflineVolume(path))
			return true;
		return false;
	}	
}
