package com.ibm.ftt.projects.zos.markers;

import com.ibm.etools.common.navigator.CommonNavigator;
import com.ibm.etools.common.navigator.CommonNavigatorTreeViewer;
import com.ibm.etools.zseries.util.HostNameComparor;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.tpf.connectionmgr.errorlist.filter.AbstractSelectionMarkerFilter;
import com.ibm.tpf.connectionmgr.errorlist.filter.ISelectionMarkerFilter;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.rse.ui.view.SystemTableView;

/**
 * Error selection filter for z/OS projects.  The 
 * filter selects markers that match the current 
 * resource selection.
 */
public class LZOSRemoteSelectionMarkerFilter extends AbstractSelectionMarkerFilter {

	public static final String COPY_RIGHT ="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Returns true if the given marker corresponds to the given selection.
	 * Otherwise, returns false.
	 */
	protected boolean internalSelect(IMarker marker, SelectionChangedEvent event) {
		
		Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST, "Current selection is " + event.getSource().getClass().getName());	 //$NON-NLS-1$ //$NON-NLS-2$

		// Selections from viewers other than these five kinds are not understood, so every marker
		// is accepted rather than hiding the whole error list.
		if(
		           !(event.getSource() instanceof CommonNavigatorTreeViewer)
				&& !(event.getSource() instanceof CommonNavigator)
                && !(event.getSource() instanceof SystemTableView)
                && !(event.getSource() instanceof SystemView)
                && !(event.getSource() instanceof TableViewer)
		)
		{
            String msg = "Unknown selection is found." + event.getSource().getClass().getName();
	        writeTrace(msg);
			
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg); //$NON-NLS-1$
			return true;
		}
		
		
		String markerHostName = marker.getAttribute("hostName", ""); //$NON-NLS-1$ //$NON-NLS-2$
		String markerFileName = marker.getAttribute("sourceFileName", "").trim();//$NON-NLS-1$ //$NON-NLS-2$
		String markerResolverID = marker.getAttribute("markerResolverID", ""); //$NON-NLS-1$ //$NON-NLS-2$

		// Markers created by other resolvers are never shown for this filter's selections.
		if (!markerResolverID.equalsIgnoreCase("com.ibm.ftt.projects.zos.markers.lzosremotemarkerresolver")) return false; //$NON-NLS-1$		


		// The cast assumes the event's selection is a StructuredSelection; any other type throws
		// ClassCastException.
		Object[] selections = ((StructuredSelection)event.getSelection()).toArray();
		
		Object selection = null;

		
		// Returns true on the first selected element that matches; an IAdaptable element delegates,
		// and when its filter rejects the marker the remaining elements are still checked.
		for (int i=0; i<selections.length; i++)
		{
			selection = selections[i];

			// Order matters only if a type implements several of these interfaces; the first
			// matching branch decides.
			if (selection instanceof ILZOSDataSetMember)
			{                  
				if (markerMatchesDataSetMember(markerHostName, markerFileName,(ILZOSDataSetMember) selection)) return true;
			}
			else if (selection instanceof ILZOSSequentialDataSet)
			{
				if (markerMatchesSeqDataSet(markerHostName, markerFileName,(ILZOSSequentialDataSet) selection)) return true;
			}
			else if (selection instanceof ILZOSPartitionedDataSet)
			{
				if (markerMatchesPartitionedDataSet(markerHostName, markerFileName,(ILZOSPartitionedDataSet) selection)) return true;
			}
			else if (selection instanceof ILZOSSubProject)
			{
				if (markerMatchesSubProject(markerHostName, markerFileName,(ILZOSSubProject) selection)) return true;
			}
			else if (selection instanceof ILZOSProject)
			{
				// Project matching does not compare host names, unlike the other checks.
				if (markerMatchesProject(markerFileName,(ILZOSProject) selection)) return true;				
			}
			else if (selection instanceof IAdaptable)
			{
				Object resourceFilter = ((IAdaptable) selection).getAdapter(ISelectionMarkerFilter.class);
				if (resourceFilter != null && resourceFilter instanceof ISelectionMarkerFilter
						&& ((ISelectionMarkerFilter)resourceFilter).select(marker, event))
					return true;
			}
		}
		return false;
	}

	private boolean markerMatchesProject(String markerFileName, ILZOSProject project)
	{
		//get the project hierarchy as an absolute path
		IPath projectPath = (project).getFullPath();
		
		int indx = markerFileName.indexOf('/');
		// Takes the text before the first '/', so "Proj/Sub/DS/MEM" gives "Proj". If the name has
		// no '/', indexOf returns -1 and substring throws.
		String trimmedPathName = markerFileName.substring(0,indx);
		
		// The project's full path is compared as a string, so it must print without a leading '/'
		// to equal the first segment.
		if (trimmedPathName.equals(projectPath.toString()))
			return true;

		return false;
		
	}

	private boolean markerMatchesSubProject(String markerHostName, String markerFileName, ILZOSSubProject subProject)
	{
		// First make sure that the physical host name from the selection and the full
		//  file name of the marker both match.  If this condition is not met, return false.
		String selectionHostName = subProject.getSystem().getName();
		
		if (!HostNameComparor.isSameHostName(selectionHostName,markerHostName)) return false;
				
		//get the full folder hierarchy as an absolute pathname
		IPath subProjectPath = subProject.getFullPath();
		
		int indx1 = markerFileName.lastIndexOf('/');
		// Drops the last segment, so "Proj/Sub/DS/MEM" gives "Proj/Sub/DS"; with no '/' this
		// throws.
		String trimmedPathName1 = markerFileName.substring(0,indx1);
		
		if (trimmedPathName1.equals(subProjectPath.toString()))
			return true;

		int indx2 = trimmedPathName1.lastIndexOf('/');
		// Drops one more segment ("Proj/Sub"), so a subproject matches markers on both sequential
		// data sets and members. A single-'/' name reaches substring(0,-1) and throws.
		String trimmedPathName2 = trimmedPathName1.substring(0,indx2);
		
		if (trimmedPathName2.equals(subProjectPath.toString()))
			return true;
		
		return false;
		
	}
	
	private boolean markerMatchesPartitionedDataSet(String markerHostName, String markerFileName, ILZOSPartitionedDataSet pds)
	{
		// First make sure that the physical host name from the selection and the full
		//  file name of the marker both match.  If this condition is not met, return false.
		String selectionHostName = pds.getSystem().getName();
		
		if (!HostNameComparor.isSameHostName(selectionHostName,markerHostName)) return false;
				
		//get the full folder hierarchy as an absolute pathname
		IPath folderPath = (pds).getFullPath();
		
		int indx = markerFileName.lastIndexOf('/');		
		// Strips the member, so "Proj/Sub/DS/MEM" must leave exactly the data set's full path.
		String trimmedPathName = markerFileName.substring(0,indx);
		
		if (trimmedPathName.equals(folderPath.toString()))
			return true;
		else
			return false;
	}

	private boolean markerMatchesSeqDataSet(String markerHostName, String markerFileName, ILZOSSequentialDataSet seqDataSet)
	{
		// First make sure that the physical host name from the selection and the full
		//  file name of the marker both match.  If this condition is not met, return false.
		String selectionHostName = seqDataSet.getSystem().getName();
				
		if (!HostNameComparor.isSameHostName(selectionHostName,markerHostName)) return false;
		
		//get the full datasetname as an absolute pathname
		IPath fileName = (seqDataSet).getFullPath();
		
		// Sequential data sets and members require an exact full-path match after the host check.
		if (markerFileName.equals(fileName.toString()))
			return true;
		else
			return false;
	}

	private boolean markerMatchesDataSetMember(String markerHostName, String markerFileName, ILZOSDataSetMember member)
	{
		// First make sure that the physical host name from the selection and the full
		//  file name of the marker both match.  If this condition is not met, return false.
		String selectionHostName = member.getSystem().getName();
				
		if (!HostNameComparor.isSameHostName(selectionHostName,markerHostName)) return false;
		
		//get the fully qualified member name as an absolute pathname
		IPath fileName = (member).getFullPath();
		
		if (markerFileName.equals(fileName.toString()))
			return true;
		else
			return false;
	}
}
