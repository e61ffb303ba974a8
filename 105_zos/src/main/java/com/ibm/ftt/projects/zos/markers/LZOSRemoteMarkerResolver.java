/*
 * Reopens the source of a remote z/OS error marker and places the cursor on the marker's line.
 * openFileForMarker reads the attributes that LZOSMarkerFactory stores. From the host name and the
 * data set/member path it finds the physical member or sequential data set. It then passes the
 * logical resource, found from the logical path, to the editor opener. getAdapter supplies the
 * selection filter that matches these markers against the current selection.
 */
package com.ibm.ftt.projects.zos.markers;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.markers.ZOSRemoteMarkerResolver;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.tpf.connectionmgr.errorlist.filter.ISelectionMarkerFilter;

import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;

/**
 * This resolver handles error markers of remote resources that use the systems editor.
 */
public class LZOSRemoteMarkerResolver extends ZOSRemoteMarkerResolver implements IAdaptable {

    public static final String COPY_RIGHT ="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public LZOSRemoteMarkerResolver()
	{
		super();
	}
	
	/**
	 * Expects Integer values for lineNumber, charStart and charEnd, and strings for hostName,
	 * actionFileName and sourceFileName. Here actionFileName is the physical path without its
	 * extension and sourceFileName is the logical path.
	 */
	public void openFileForMarker(Map markerAttributes) {
        
		int 	lineNumber = ((Integer)markerAttributes.get("lineNumber")).intValue(); //$NON-NLS-1$
		int 	charStart  = ((Integer)markerAttributes.get("charStart")).intValue(); //$NON-NLS-1$
		int		charEnd    = ((Integer)markerAttributes.get("charEnd")).intValue(); //$NON-NLS-1$
		String  systemName = (String)markerAttributes.get("hostName");
		String 	sourceFileName = (String)markerAttributes.get("actionFileName");		
		// Only the first '/' splits the name: for example USER.COBOL/PROG1 gives data set
		// USER.COBOL and member PROG1. A name without '/' makes the method do nothing.
		int 	sourceIndx = sourceFileName.indexOf("/");		       //$NON-NLS-1$		
		
		if (sourceIndx > -1)  // data set and member name are separated by '/'
		{
			String sourceDatasetName = sourceFileName.substring(0,sourceIndx);
			String sourceMemberName = sourceFileName.substring(sourceIndx+1);
			String errorFileName = (String)markerAttributes.get("sourceFileName");

			IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
			identifier.setDataSetName(sourceDatasetName);
			identifier.setMemberName(sourceMemberName);
			identifier.setSystem(systemName);

			IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
			IPhysicalResource sourceResource = finder.findPhysicalResource(identifier);
			// Nothing is opened when the finder returns null or a resource that is not a z/OS
			// resource, or when the resource is neither a member nor a sequential data set.
			if (sourceResource instanceof IZOSResource)
			{
				IZOSResource res = (IZOSResource)sourceResource;
				if (res instanceof IZOSDataSetMember || res instanceof IZOSSequentialDataSet)
				{
					//Don't open if file is already locked (by open in mutex of another type)
					IMVSResource rsc = ((ZOSResourceImpl)res).getMvsResource();
					IMVSResource owner = rsc.getLockOwner();
					// When a different MVS resource already holds the lock, that owner's editor
					// gets focus instead and no second editor is opened.
					if (owner != null && !owner.equals(rsc))
					{
					
						ZosPlugin.logError("Already locked by alias or reference");
						// Give alias/reference editor focus!
						PBResourceMvsUtils.focusEditor(owner.getLocalResource());						
						return;
					}
					// The editor is driven by the logical resource, which is null when the logical
					// path cannot be resolved; any exception from gotoLine is only traced.
					ILogicalResource errorResource = getLogicalResource(errorFileName);

					try {
						EditorOpener.getInstance().gotoLine(errorResource, lineNumber, charStart, charEnd);
					} 		

					catch (Exception e1)
					{
						Trace.trace(this, "com.ibm.ftt.resources.core", Trace.NONE, //$NON-NLS-1$
								"*** com.ibm.ftt.projects.zos.markers.LZOSRemoteMarkerResolver#openFileForMarker(Map): could not goto line " //$NON-NLS-1$
								+ lineNumber + " for resource " //$NON-NLS-1$
								+ errorFileName, e1);
					}
				}
			}
		}
		
	}
	
	protected ISystemEditableRemoteObject getEditableFor(IAdaptable adaptable)
	{
		ISystemRemoteElementAdapter adapter = adaptable.getAdapter(ISystemRemoteElementAdapter.class);
		if (adapter.canEdit(adaptable))
		{
			ISystemEditableRemoteObject editable = adapter.getEditableRemoteObject(adaptable);
			try {
				// Exceptions from the conversion are ignored, so the editable is still returned
				// even if setting its local properties failed.
				editable.setLocalResourceProperties();			// Force conversion now, which could throw exception
			} catch (Exception exc) {}
			return editable;
		}
		else
			return null;
	}
	
	private ILogicalResource getLogicalResource(String errorFileName)
	{
		ILogicalResource errorResource = null;
		IPath path = new Path(errorFileName);
		
		StringTokenizer st = new StringTokenizer(errorFileName, "/");
        int count = st.countTokens();
        // StringTokenizer skips empty tokens, so /Proj/Sub/DS/MEM and Proj/Sub/DS/MEM both count
        // four segments; any other count leaves the result null.
        if(count == 4) // only four-segment paths are resolved
		{	// the first segment is the project name
        	String projectName = st.nextToken();
        	Object[] projects = LogicalProjectRegistryFactory.getSingleton().getProjects();
        	for(int i=0; i<projects.length; i++){
			if(projects[i] instanceof ILZOSProject)
			{
				ILZOSProject project = (ILZOSProject)projects[i];
				// The full path is looked up in every z/OS project with that name, so a later
				// matching project overwrites an earlier result.
				if (project.getName().equals(projectName))
	    					errorResource = (ILogicalResource)project.findMember(path);       	        					
	    			}
        	}
		}
		return errorResource;
    }
	
	
    /**
     * A new filter is created for each request for ISelectionMarkerFilter; any other adapter type
     * yields null.
     */
    public Object getAdapter( Class adapter ) {
        if ( adapter == ISelectionMarkerFilter.class ) {
            return new LZOSRemoteSelectionMarkerFilter();
        }

        return null;
    }
	
	
}
