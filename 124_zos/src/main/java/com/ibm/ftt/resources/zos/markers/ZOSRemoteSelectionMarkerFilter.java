package com.ibm.ftt.resources.zos.markers;

import com.ibm.etools.common.navigator.CommonNavigator;
import com.ibm.etools.common.navigator.CommonNavigatorTreeViewer;
import com.ibm.etools.zseries.util.HostNameComparor;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemReference;
import com.ibm.tpf.connectionmgr.errorlist.filter.AbstractSelectionMarkerFilter;
import com.ibm.tpf.connectionmgr.errorlist.filter.ISelectionMarkerFilter;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.view.SystemTableView;

/**
 * Tracks selections in a IZOSResource world
 * <p>
 * @see ISelectionMarkerFilter
 * @see com.ibm.ftt.resources.zos.markers.ZOSRemoteMarkerResolver
 */
public class ZOSRemoteSelectionMarkerFilter extends AbstractSelectionMarkerFilter{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +  //$NON-NLS-1$
	"Copyright IBM Corp. 2008 All rights reserved.  " + //$NON-NLS-1$
	"US Government Users Restricted Rights - " + //$NON-NLS-1$
	"Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
	"Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	protected boolean internalSelect(IMarker marker, SelectionChangedEvent event) {
		
		// Trace the type of the selection source
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Current selection is " + event.getSource().getClass().getName());
		
		// A selection is a Z/OS resource supporting remote access if the selection
		// is an object belonging to:
		// - CommonNavigatorTreeViewer (base CNV)
		// - CommonNavigator (Common Navigator)
		// - SystemTableView (Table + RSE only)
		// - SystemView (RSE only)
		// - TableViewer (usually control-shift-page-Down)
		if ((event.getSource() instanceof CommonNavigatorTreeViewer) || 
			(event.getSource() instanceof CommonNavigator) || 
			(event.getSource() instanceof SystemTableView) || 
			(event.getSource() instanceof SystemView) || 
			(event.getSource() instanceof TableViewer)) {
			// handle the selection
		} else {
			// Selections from views not listed above are kept, so markers are never hidden for
			// unknown sources.
			writeTrace("Unknown selection is found." +event.getSource().getClass().getName());
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "Unknown selection is found." +event.getSource().getClass().getName());//$NON-NLS-1$
			return true; // selection should not be filtered out
		}
		
		// Get the information that's stored in the marker
		String markerHostName = marker.getAttribute("hostName", ""); //$NON-NLS-1$ //$NON-NLS-2$
		String markerFileName = marker.getAttribute("sourceFileName", "").trim(); //$NON-NLS-1$ //$NON-NLS-2$
		String markerResolverID = marker.getAttribute("markerResolverID", ""); //$NON-NLS-1$ //$NON-NLS-2$

		// Markers from other resolvers are always filtered out, so this filter affects only
		// markers made by ZOSMarkerFactory.
		if (!(markerResolverID.equalsIgnoreCase(ZOSRemoteMarkerResolver.ZOS_MARKER_RESOVLER_ID))) {
			// only filter markers created by ZOSRemoteMarkerResolver
			return false;
		}
		// Now obtain the information about the selection as an array
		Object[] selections = ((StructuredSelection)event.getSelection()).toArray();
		// The marker is kept as soon as any selected element matches it; if none match, it is
		// filtered out.
		for (int i = 0; i < selections.length; i++) {
			Object selection = selections[i];
			
			// Member and sequential data set selections need an exact path match, while a PDS
			// matches every marker for a member inside it.
			if (selection instanceof MVSFileResource) {
				IZOSResource zResource = ((MVSFileResource)selection).getZOSResource();
				// Handle the following cases:
				// - Selection is a member of a PDS: match marker file name with PDS name + member name
				// - Selection is a Sequential dataset: match marker file name against sequential DS name
				// - Selection is a partitioned dataset: extract PDS name and match against PDS name part
				//   of the marker file name
				if (zResource instanceof IZOSDataSetMember) {
					if (markerMatchesDataSetMember(markerHostName, markerFileName, (IZOSDataSetMember)zResource)) {
						return true;
					}
				} else if (zResource instanceof IZOSSequentialDataSet) {
					if (markerMatchesSeqDataSet(markerHostName, markerFileName, (IZOSSequentialDataSet)zResource)) {
						return true;
					}
				} else if (zResource instanceof IZOSPartitionedDataSet) {
					if (markerMatchesPartitionedDataSet(markerHostName, markerFileName, (IZOSPartitionedDataSet)zResource)) {
						return true;
					}
				}
			} else if (selection instanceof RemoteFileSubSystem &&
					   selection instanceof IZOSSystemReference) {
				SubSystem ss = (SubSystem)selection;
				// Selecting a whole z/OS connection keeps every marker on that host.
				if (ss != null && HostNameComparor.isSameHostName(ss.getHostName(), markerHostName)) {
					return true;
				}
			} else if (selection instanceof SystemFilterReference) {
				// A filter reference matches by the host of the subsystem that provides it.
				SubSystem ss = (SubSystem)((SystemFilterReference)selection).getProvider();
				if ((ss instanceof RemoteFileSubSystem)&&  
					ss instanceof IZOSSystemReference &&
					ss != null && 
					HostNameComparor.isSameHostName(ss.getHostName(), markerHostName)) {
					return true;
				}
			} else if (selection instanceof IHost) {
				if (HostNameComparor.isSameHostName(((IHost)selection).getHostName(), markerHostName)) {
					return true;
				}
			}
			else if (selection instanceof IAdaptable) {
				// Other adaptable selections are decided by their own filter; if it rejects the
				// marker, the remaining selections are still checked.
				Object resourceFilter = ((IAdaptable)selection).getAdapter(ISelectionMarkerFilter.class);
				if (resourceFilter != null && resourceFilter instanceof ISelectionMarkerFilter) {
					if (((ISelectionMarkerFilter)resourceFilter).select(marker, event)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	private boolean markerMatchesPartitionedDataSet(String markerHostName, String markerFileName, IZOSPartitionedDataSet pds) {
		if (!HostNameComparor.isSameHostName(pds.getSystem().getName(), markerHostName)) {
			return false;
		}
		IPath folderPath = pds.getFullPath();
		
		// compare the part of the marker file name before the last '/' with the PDS path
		int indx = markerFileName.lastIndexOf('/');
		// If the marker file name has no '/', it cannot name a member of this PDS.
		// For "A.B.C/MEM.cbl", the part compared is "A.B.C".
		if (indx < 0) {
			return false;
		}
		String trimmedPathName = markerFileName.substring(0, indx);

		if (trimmedPathName.equals(folderPath.toString())) {
			return true;
		}
		return false;
	}
	
	private boolean markerMatchesSeqDataSet(String markerHostName, String markerFileName, IZOSSequentialDataSet seqDataSet) {
		if (!HostNameComparor.isSameHostName(seqDataSet.getSystem().getName(), markerHostName)) {
			return false;
		}
		IPath fileName = seqDataSet.getFullPath();
		// The marker file name includes its extension, so this is an exact comparison with the
		// full path including extension.
		if(markerFileName.equals(fileName.toString())) {
			return true;
		}
		
		return false;
	}
	
	private boolean markerMatchesDataSetMember(String markerHostName, String markerFileName, IZOSDataSetMember member) {
		if (!HostNameComparor.isSameHostName(member.getSystem().getName(), markerHostName)) {
			return false;
		}
		IPath fileName = member.getFullPath();
		if(markerFileName.equals(fileName.toString())) {
			return true;
		}
		return false;
	}
}
