package com.ibm.ftt.resources.zos.markers;

import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.tpf.connectionmgr.errorlist.RemoteMarkerDefaultResovler;
import com.ibm.tpf.connectionmgr.errorlist.filter.ISelectionMarkerFilter;

import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * This sample is an implementation example of a Remote Marker Resolver. This type of action is used when the user
 * double-clicks on an error in the errorlist ( build problem view ). The element which produce an error has created
 * a IMarker. This implementation is an example of how to open the editor to the reported line number where the error is.
 * This example is for a remote file. 
 */
public class ZOSRemoteMarkerResolver extends RemoteMarkerDefaultResovler implements IAdaptable {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +  //$NON-NLS-1$
	"Copyright IBM Corp. 2005 All rights reserved.  " + //$NON-NLS-1$
	"US Government Users Restricted Rights - " + //$NON-NLS-1$
	"Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
	"Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Stored in each marker's markerResolverID attribute and checked, ignoring case, by
	 * ZOSRemoteSelectionMarkerFilter.
	 */
	public static final String ZOS_MARKER_RESOVLER_ID = "com.ibm.ftt.resources.zos.markers.zosremotemarkerresolver";
	
	public static final String LZOS_MARKER_RESOVLER_ID = "com.ibm.ftt.projects.zos.markers.lzosremotemarkerresolver";
	
	public ZOSRemoteMarkerResolver(){
		super();
	}
	
	/**
	 * @see com.ibm.tpf.connectionmgr.errorlist.RemoteMarkerDefaultResovler#openFileForMarker(java.util.Map)
	 * @see com.ibm.ftt.ui.resources.core.editor.EditorOpener#gotoLine(Object obj, int lineNumber, int charStart, int charEnd)
	 */
	public void openFileForMarker(Map markerAttributes){
		// These casts assume the attributes written by ZOSMarkerFactory; a marker without
		// lineNumber, charStart or charEnd fails with a NullPointerException.
		int lineNumber = ((Integer) markerAttributes.get("lineNumber")).intValue(); //$NON-NLS-1$
		int charStart = ((Integer) markerAttributes.get("charStart")).intValue(); //$NON-NLS-1$
		int charEnd = ((Integer) markerAttributes.get("charEnd")).intValue(); //$NON-NLS-1$
		String systemName = (String) markerAttributes.get("hostName"); //$NON-NLS-1$
		// actionFileName has no extension, so the member name split from it below matches the host
		// member name; for example "A.B.C/MEM.cbl" is stored as "A.B.C/MEM".
		String sourceFileName = (String)markerAttributes.get("actionFileName"); //$NON-NLS-1$
		
		//split datasetname and member name from actionFileName		
		int sourceIndx= sourceFileName.indexOf("/");	 //$NON-NLS-1$
			
		// A name with no '/' is not treated as a member and nothing is opened, so sequential data
		// sets never reach the lookup below.
		if(sourceIndx > -1 ){
			String sourceDatasetName = sourceFileName.substring(0, sourceIndx);
			String sourceMemberName = sourceFileName.substring(sourceIndx + 1);
			
			// get the file (or error file) name where the marker was created.
			String errorFileName = (String) markerAttributes.get("sourceFileName"); //$NON-NLS-1$
			// create IZOSResourceIdentifier for this resource
			IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
			identifier.setDataSetName(sourceDatasetName);
			identifier.setMemberName(sourceMemberName);
			identifier.setSystem(systemName);
			
			// find resource
			ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder)ResourcesCorePlugin.getPhysicalResourceFinder("zos");  //$NON-NLS-1$
			IPhysicalResource resource = finder.findPhysicalResource(identifier);
			if ((resource instanceof IZOSResource) && 
			   ((resource instanceof IZOSDataSetMember) ||
				(resource instanceof IZOSSequentialDataSet))) {
				// The lock may be held by an alias or reference of this resource
				// rather than by the resource itself.
				IMVSResource res = ((ZOSResource)resource).getMvsResource();
				IMVSResource owner = res.getLockOwner();
				// The lock is held by another alias or reference of the same data, so that editor
				// is brought to the front instead of opening a second copy.
				if ((owner != null) && (!owner.equals(res))) {
					// Already locked by another alias
					// OK, so we log a message in the error log
					ZosPlugin.logError("Already locked by alias or reference");
					// And we bring the editor of the lock owner to the front
					PBResourceMvsUtils.focusEditor(owner.getLocalResource());
					return;
				}			    
				
				String errorDataSetName = null;
				String errorMemberName = null;
				IPhysicalResource error = null;
			
				// Resolve the error file, if it names a data set member
				int errorFileIndex = errorFileName.indexOf("/");
		
				// When the error file name has no '/' or is not found, the source resource
				// found above is opened instead.
				if(errorFileIndex > -1 ){
					errorDataSetName = errorFileName.substring(0, errorFileIndex);
					errorMemberName = errorFileName.substring(errorFileIndex + 1);
					
					// create IZOSResourceIdentifier for this resource
					identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
					identifier.setDataSetName(errorDataSetName);
					identifier.setMemberName(errorMemberName);
					identifier.setSystem(systemName);
					// find resource
					error = finder.findPhysicalResource(identifier);
				}
				if (error == null) {
					error = resource;
				}
				
				// Failures while opening or positioning the editor are only logged so that
				// double-clicking a marker never throws out of the view.
				try {
					// Open the error file and go to the reported line.
					EditorOpener.getInstance().gotoLine(error, lineNumber, charStart, charEnd);
				} catch (Exception e) {
					ZosPlugin.logError("*** com.ibm.ftt.resources.zos.markers.ZOSRemoteMarkerResolver#openFileForMarker(Map): could not goto line " + lineNumber + " for resource " + errorFileName,e); 
				}
			}
		}
	}
	
	/**
	 * Returns the editable remote object for the given element, or null if it cannot be edited.
	 * @see com.ibm.tpf.connectionmgr.errorlist.RemoteMarkerDefaultResovler#getEditableFor(org.eclipse.core.runtime.IAdaptable)
	 */
	protected ISystemEditableRemoteObject getEditableFor(IAdaptable adaptable){
		ISystemEditableRemoteObject editable = null;
		// This assumes the element adapts to ISystemRemoteElementAdapter; if it does not, adapter
		// is null and canEdit throws.
		ISystemRemoteElementAdapter adapter = (ISystemRemoteElementAdapter)adaptable.getAdapter(ISystemRemoteElementAdapter.class);
		
		if (adapter.canEdit(adaptable)){
			editable = adapter.getEditableRemoteObject(adaptable);
			try {
				// Failures setting local properties are ignored and the editable is still
				// returned.
				editable.setLocalResourceProperties();
			} catch (Exception e) {
				// do nothing
			}
		}
		return editable;
	}
	
	/**
	 * Gets the IFile that represents this remote resource.
	 * 
	 * @see com.ibm.tpf.connectionmgr.errorlist.RemoteMarkerDefaultResovler#getIFileFromMarkerAttributes(java.util.Map)
	 */
	public IFile getIFileFromMarkerAttributes(Map markerAttributes){
    	// get IFile for remote object
    	IFile localFile = RemoteMarkerManager.INSTANCE.getLocalFile(markerAttributes);
		return localFile;
    }
	
	/**
	 * Returns the default editor for the given remote file.
	 * 
	 * @param remoteFile The z/OS resource
	 * @return The default editor
	 */
	public static  IEditorDescriptor getDefaultEditor(IZOSResource remoteFile) {
		IEditorDescriptor desc;
		
		// Use the editor of the local copy when one exists
		IFile localFile = ((ZOSResource)remoteFile).getMvsResource().getLocalResource();
		// A local copy takes priority, so its editor choice follows the workspace file and its
		// associations.
		if (localFile != null) { // considered a local file
			return getDefaultEditor(localFile);
		} else {
			IEditorRegistry editorReg = PlatformUI.getWorkbench().getEditorRegistry();
			desc = null;
			String fileName = null;
			if (remoteFile instanceof ZOSResource) {
				// The name with extension lets the registry pick an editor from the file
				// extension.
				fileName = ((ZOSResource)remoteFile).getNameWithExt();
			} else {
				fileName = remoteFile.getName();
			}
			desc = editorReg.getDefaultEditor(fileName);
				
			// Use default text editor as a backup
			if (desc == null) {
				// Fallback order is the registry default, then the plain text editor, then the
				// system external editor; the result is null only if all three are missing.
				desc = editorReg.findEditor("org.eclipse.ui.DefaultTextEditor"); //$NON-NLS-1$
			}
			if (desc == null) {
				desc = editorReg.findEditor(IEditorRegistry.SYSTEM_EXTERNAL_EDITOR_ID);
			}
		}
		return desc;
	}
	
	/**
	 * Returns the default editor for the given local file.
	 */
	public static  IEditorDescriptor getDefaultEditor(IFile localFile) {
		IEditorDescriptor desc;
		IEditorRegistry editorReg = PlatformUI.getWorkbench().getEditorRegistry();
		desc = null;
		
		if (localFile != null) { // considered a local file
			desc = IDE.getDefaultEditor(localFile);
		}
		// Use default text editor as a backup
		if (desc == null) {
			desc = editorReg.findEditor("org.eclipse.ui.DefaultTextEditor"); //$NON-NLS-1$
		}
		if (desc == null) {
			desc = editorReg.findEditor(IEditorRegistry.SYSTEM_EXTERNAL_EDITOR_ID);
		}
		return desc;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	@Override
	public Object getAdapter(Class adapter) {
		// A new filter is returned on each call; every other adapter type yields null.
		if (adapter == ISelectionMarkerFilter.class) {
			return new ZOSRemoteSelectionMarkerFilter();
		}
		else
			return null;
	}
}
