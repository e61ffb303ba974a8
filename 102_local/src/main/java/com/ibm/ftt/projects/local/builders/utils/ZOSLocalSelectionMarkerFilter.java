package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.etools.common.navigator.CommonNavigator;
import com.ibm.etools.common.navigator.CommonNavigatorTreeViewer;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.tpf.connectionmgr.errorlist.filter.AbstractSelectionMarkerFilter;
import com.ibm.tpf.connectionmgr.errorlist.filter.ISelectionMarkerFilter;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.rse.ui.view.SystemTableView;

/**
 * Filters error-list markers to those belonging to the current selection; only markers whose
 * resolver ID is the z/OS local resolver can match here.
 */
public class ZOSLocalSelectionMarkerFilter extends AbstractSelectionMarkerFilter {
	final static public String COPY_RIGHT =
	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected boolean internalSelect(IMarker marker, SelectionChangedEvent event) {												
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST,"Current selection is " + event.getSource().getClass().getName());
		
		// Selections from any other viewer are not filtered, so every marker stays visible for
		// them.
		if (!(event.getSource() instanceof CommonNavigatorTreeViewer || event.getSource() instanceof CommonNavigator || event.getSource() instanceof SystemTableView || event.getSource() instanceof SystemView || event.getSource() instanceof TableViewer)) {
			writeTrace("Unknown selection is found." + event.getSource().getClass().getName());
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE,"Unknown selection is found." + event.getSource().getClass().getName());
			return true;
		} 
		
		// Grab marker attributes from the marker			
		String markerFileName = marker.getAttribute("sourceFileName", "").trim();
		// A marker without a resolver ID reads as empty and is rejected by the check below.
		String markerResolverID = marker.getAttribute("markerResolverID", "");
			
		// Check to make sure that the markerResolverID is zoslocalmarkerresolver.  If not, we return false.
		if (!markerResolverID.equalsIgnoreCase("com.ibm.ftt.projects.local.builders.utils.zoslocalmarkerresolver"))
			return false;

		ISelection eventSelection = event.getSelection();
		// The cast assumes every accepted source hands out a StructuredSelection; any other
		// selection type would throw here.
		StructuredSelection structuredSelection = (StructuredSelection) eventSelection;
		Object[] selection = structuredSelection.toArray();									
				
		// Processing selection
		for (int i=0; i<selection.length; i++) {
			Object selObj = selection[i];
			
			// File is the selection! 		
			if (selObj instanceof IFile) {
				if (markerMatchesFile(markerFileName, (IFile)selObj))
					return true;
			} else if (selObj instanceof IFolder) {
				if (markerMatchesFolder(markerFileName, (IFolder)selObj))
					return true;
			} else if (selObj instanceof IProject) {
				IProject openSelResource = (IProject)selObj;
				if (markerMatchesProject(markerFileName, openSelResource))
					return true;
				
			// Offline z/OS data set member.  This will have to compare to see if the member path is the same as the marker.
			} else if (selObj instanceof ILZOSDataSetMember) {
				if (markerMatchesOfflineLZOSDataSetMember(markerFileName, (ILZOSDataSetMember)selObj))
					return true;
			
			// Offline z/OS sequential dataset.  This will have to compare to see if the sequential dataset is the same as the marker.
			} else if (selObj instanceof ILZOSSequentialDataSet) {
				if (markerMatchesOfflineLZOSSequentialDataSet(markerFileName, (ILZOSSequentialDataSet)selObj))
					return true;
								
			// Offline z/OS partitioned dataset.  This will have to compare to see if the parent partitioned dataset is the same as the marker.
			} else if (selObj instanceof ILZOSPartitionedDataSet) {
				if (markerMatchesOfflineLZOSPartitionedDataSet(markerFileName, (ILZOSPartitionedDataSet)selObj))
					return true;
				
			// Offline z/OS SubProject (LZOSSubProject).  This will have to compare to see if the project name is the first segment of the marker filename.
			} else if (selObj instanceof ILZOSSubProject) {
				if (markerMatchesOfflineLZOSSubProject(markerFileName, (ILZOSSubProject)selObj))
					return true;
				
			// Offline z/OS Project (LZOSProject).  This will have to compare to see if the project name is a prefix of the marker filename.
			} else if (selObj instanceof ILZOSProject) {
				if (markerMatchesOfflineLZOSProject(markerFileName, (ILZOSProject)selObj))
					return true;
			} else if (selObj instanceof IAdaptable) {
				
				Object resourceFilter = ((IAdaptable)selObj).getAdapter(ISelectionMarkerFilter.class);
				if (resourceFilter != null && resourceFilter instanceof ISelectionMarkerFilter) {
					// When the adapter's own filter rejects the marker, the later selected elements
					// are still checked.
					if (((ISelectionMarkerFilter)resourceFilter).select(marker, event))
						return true;
				}
			} 
		}
		
		// An empty selection, or one where nothing matched, hides the marker.
		return false;
	}
	
	/**
	 * Matches when the project path equals the marker's parent or grandparent folder, e.g. marker
	 * "/P/src/a.cbl" matches project "/P" through "/P/src".
	 */
	private boolean markerMatchesProject(String markerFileName, IProject openSelResource) {
		// We have a project as a selection.  We will check to see if the project is the same as the markers parent or grandparent path.	
		
		IPath fileName = openSelResource.getFullPath();
		int indx = markerFileName.lastIndexOf('/');
		// A marker name without '/' gives -1 here and substring throws.
		String trimmedPathName = markerFileName.substring(0, indx);
		
		if (trimmedPathName.equals(fileName.toString())) {
			return true;
		}
		
		int indx1 = trimmedPathName.lastIndexOf('/');
		// When the parent has no further '/', e.g. marker "/a.cbl" giving "", this also throws.
		String trimmedPathName1 = trimmedPathName.substring(0, indx1);	
		if (trimmedPathName1.equals(fileName.toString())) {
			return true;
		}
		
		return false;
	}

	/**
	 * Only the folder that directly contains the marker file matches; deeper ancestors do not.
	 */
	private boolean markerMatchesFolder(String markerFileName, IFolder openSelResource) {
		// We have a folder as a selection.  We will check to see if the folder is the same as the markers parent path.	
		
		IPath fileName = openSelResource.getFullPath();
		int indx = markerFileName.lastIndexOf('/');
		// A marker name without '/' makes substring throw here.
		String trimmedPathName = markerFileName.substring(0, indx);

		if (trimmedPathName.equals(fileName.toString())) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Exact, case-sensitive comparison of full workspace paths.
	 */
	private boolean markerMatchesFile(String markerFileName, IFile openSelResource) {
		// We have a file as a selection.  We will then compare it to the markers file name.	
		IPath fileName = openSelResource.getFullPath();
		
		if (markerFileName.equals(fileName.toString())) {
			return true;
		}
		return false;
	}
	
	private boolean markerMatchesOfflineLZOSDataSetMember(String markerFileName, ILZOSDataSetMember dsObj) {
		// Offline z/OS data set member.  This will have to compare to see if the member path is the same as the marker.
		
		
		// Online resources never match; only offline copies are compared.
		if (!((IRemoteResource)dsObj).getState().isOnline()) {
			IPath fileName = dsObj.getFullPath();
			
			// Remove root indicator
			if (markerFileName.indexOf("/") == 0)
				markerFileName = markerFileName.substring(1);
			
			// Remove root indicator
			String fileNameStr = fileName.toString();
			if (fileNameStr.indexOf("/") == 0)
				fileNameStr = fileNameStr.substring(1);
			
			// Both sides drop a single leading '/' first, so "/P/A.B/M" and "P/A.B/M" compare
			// equal.
			if (markerFileName.equals(fileNameStr)) {
				return true;
			}
		}
		return false;
	}
	
	private boolean markerMatchesOfflineLZOSPartitionedDataSet(String markerFileName, ILZOSPartitionedDataSet openSelResource) {
		// Offline z/OS partitioned dataset.  This will have to compare to see if the parent partitioned dataset is the same as the marker.
				
		if (!((IRemoteResource)openSelResource).getState().isOnline()) {
			IPath fileName = openSelResource.getFullPath();
			
			// Remove root indicator
			if (markerFileName.indexOf("/") == 0)
				markerFileName = markerFileName.substring(1);
			
			int indx = markerFileName.lastIndexOf('/');
			// The data set matches when it is the marker's parent, e.g. "P/A.B/M" gives "P/A.B".
			// Both sides drop a single leading '/' before the comparison.
			String trimmedPathName = markerFileName.substring(0, indx);
			
			// Remove root indicator
			String fileNameStr = fileName.toString();
			if (fileNameStr.indexOf("/") == 0)
				fileNameStr = fileNameStr.substring(1);
			
			if (trimmedPathName.equals(fileNameStr)) {
				return true;
			}
		}
		return false;
	}
	
	private boolean markerMatchesOfflineLZOSSequentialDataSet(String markerFileName, ILZOSSequentialDataSet openSelResource) {
		// Offline z/OS sequential dataset.  This will have to compare to see if the sequential dataset is the same as the marker. 
				
		if (!((IRemoteResource)openSelResource).getState().isOnline()) {
			IPath fileName = openSelResource.getFullPath();
			
			// Remove root indicator
			if (markerFileName.indexOf("/") == 0)
				markerFileName = markerFileName.substring(1);
			
			// Remove root indicator
			String fileNameStr = fileName.toString();
			if (fileNameStr.indexOf("/") == 0)
				fileNameStr = fileNameStr.substring(1);
			
			// Same comparison as for a member: a single leading '/' is ignored on both sides.
			if (markerFileName.equals(fileNameStr)) {
				return true;
			}
		}
		return false;
	}	
	
	private boolean markerMatchesOfflineLZOSProject(String markerFileName, ILZOSProject openSelResource) {
		// Offline z/OS Project (LZOSProject).  This will have to compare to see if the project name is a prefix of the marker filename.
				
		// We are really only interested in seeing if the project name is the same in the first part of the marker
		if (!((IRemoteProject)openSelResource).getState().isOnline()) {
			// The cast to LZOSProject fails for any other implementation of ILZOSProject.
			String projectName = ((LZOSProject) openSelResource).getPersistentProject().getName();
			
			// Remove root indicator
			if (markerFileName.indexOf("/") == 0)
				markerFileName = markerFileName.substring(1);
			
			int indx = markerFileName.indexOf('/');
			// Throws if the marker name has no '/' left after the leading one is removed.
			String trimmedPathName = markerFileName.substring(0, indx);
			
			// The first segment must begin with the project name plus "_", e.g. project "P"
			// matches "P_SUB/...", but a bare "P/..." does not.
			if (trimmedPathName.startsWith(projectName.toString() + "_")) {
				return true;
			}
		}		
		
		return false;
	}
	
	private boolean markerMatchesOfflineLZOSSubProject(String markerFileName, ILZOSSubProject openSelResource) {
		// Offline z/OS SubProject (LZOSSubProject).  This will have to compare to see if the subproject name is the first segment of the marker filename.
				
		// We are really only interested in seeing if the subproject name is the same as the first part of the marker
		if (!((IRemoteSubProject)openSelResource).getState().isOnline()) {
			// The cast to LZOSSubProject fails for any other implementation of ILZOSSubProject.
			String projectName = ((LZOSSubProject) openSelResource).getPersistentProject().getName();
			
			// Remove root indicator
			if (markerFileName.indexOf("/") == 0)
				markerFileName = markerFileName.substring(1);
			
			int indx = markerFileName.indexOf('/');
			// Throws if the marker name has no '/' left after the leading one is removed.
			String trimmedPathName = markerFileName.substring(0, indx);
			
			// Unlike the project case, the first segment must equal the subproject name exactly.
			if (trimmedPathName.equals(projectName.toString())) {
				return true;
			}
		}
		
		return false;
	}	
}
