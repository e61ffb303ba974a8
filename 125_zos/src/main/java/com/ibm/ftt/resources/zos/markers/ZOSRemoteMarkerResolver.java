/*
 * Turns z/OS remote markers back into open editors. openFileForMarker reads the attributes that
 * ZOSMarkerFactory writes, splits actionFileName into data set and member, finds the physical
 * resource, and stops when the resource is locked by another alias or reference, focusing that
 * editor instead. Otherwise it asks EditorOpener to move to the marker's line. The static
 * getDefaultEditor overloads pick an editor descriptor with text-editor and system-external-editor
 * fallbacks, and getAdapter supplies a selection marker filter.
 */
package com.ibm.ftt.resources.zos.markers;

import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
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

public class ZOSRemoteMarkerResolver extends RemoteMarkerDefaultResovler implements IAdaptable {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor";
    
    /**
     * Matches the markerResolverID value that ZOSMarkerFactory puts in each marker's attributes.
     */
    public final static String ZOS_MARKER_RESOVLER_ID = "com.ibm.ftt.resources.zos.markers.zosremotemarkerresolver";
    public final static String LZOS_MARKER_RESOVLER_ID = "com.ibm.ftt.projects.zos.markers.lzosremotemarkerresolver";
    


    
    /**
     * Open the local file corresponding to a marker and position at line number.
     * @param markerAttributes Map
     */
	public void openFileForMarker(Map markerAttributes) {
		
		// Unboxing throws NullPointerException if a key is missing; ZOSMarkerFactory sets
		// lineNumber, charStart and charEnd on each marker it creates.
		int lineNumber = ((Integer)markerAttributes.get("lineNumber")).intValue();
		int charStart = ((Integer)markerAttributes.get("charStart")).intValue();
		int charEnd = ((Integer)markerAttributes.get("charEnd")).intValue();
		String systemName = (String)markerAttributes.get("hostName");	
		
		// check if source file is not locked
		String sourceFileName = (String)markerAttributes.get("actionFileName");
		
		// actionFileName must have the form "dataset/member"; e.g. "A.B.C/PROG" yields data set
		// "A.B.C" and member "PROG". Without a slash nothing is opened.
		int sourceIndx = sourceFileName.indexOf("/");
		if (sourceIndx <= -1) return;
		String sourceDatasetName = sourceFileName.substring(0, sourceIndx);
		String sourceMemberName = sourceFileName.substring(sourceIndx + 1);
		
		String errorFileName = (String)markerAttributes.get("sourceFileName");
		
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		identifier.setDataSetName(sourceDatasetName);
		identifier.setMemberName(sourceMemberName);		
		identifier.setSystem(systemName);
		
		ZOSPhysicalResourceFinder finder = ZosfactoryFactory.eINSTANCE.createZOSPhysicalResourceFinder();
		// Looks up the resource by data set, member and system name; a result that is not a
		// ZOSResource ends the method quietly.
		IPhysicalResource sourceResource = finder.findPhysicalResource(identifier);
		
		if (!(sourceResource instanceof ZOSResource)) {
			return;
		}
		
		ZOSResource res = (ZOSResource)sourceResource;
		
		// Only data set members and sequential data sets can be opened at a line.
		if (!(res instanceof ZOSDataSetMember || res instanceof ZOSSequentialDataSet)) {
			return;
		}
		
	
		// get local resource for physical res
		MVSResource rsc = ((ZOSResourceImpl)res).getMvsResource();
		
		// If a different MVSResource holds the lock, the error is logged and the owner's editor is
		// focused instead of opening a second copy.
		MVSResource owner = rsc.getLockOwner();
		// check for alias/reference

		if ((owner != null) && !(owner.equals(rsc))) {
            ZosPlugin.logError("Already locked by alias or reference");
			PBResourceMvsUtils.focusEditor(owner.getLocalResource());
			return;
		}
		
		
		// now get error file
		int errorFileIndex = errorFileName.indexOf("/");
		IPhysicalResource errorResource = null;
		String errorDataSetName = null;
		String errorMemberName = null;
		// sourceFileName is split the same way; when it has no slash, errorResource stays null.
		if (errorFileIndex > -1) {
			errorDataSetName = errorFileName.substring(0, errorFileIndex);
			errorMemberName = errorFileName.substring(errorFileIndex + 1);
			ZOSResourceIdentifier errorIdentifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
			errorIdentifier.setDataSetName(errorDataSetName);
			errorIdentifier.setMemberName(errorMemberName);		
			errorIdentifier.setSystem(systemName);
			
			
			errorResource = finder.findPhysicalResource(identifier);
		}
	
        // Any exception from gotoLine is logged with the line number and file name and is not
        // rethrown.
        try {
 		   EditorOpener.getInstance().gotoLine(errorResource, lineNumber, charStart, charEnd);
		} catch (Exception e1) {
            ZosPlugin.logError("*** com.ibm.ftt.resources.zos.markers.ZOSRemoteMarkerResolver#openFileForMarker(Map): could not goto line " + lineNumber + " for resource " + errorFileName, e1);
		}
		
	}


	/**
	 * Gets an editable from the adapter factory.
	 * <p>
	 * Note that an adapter must be registered for this IAdaptable to return a
	 * non-null result.
	 * 
	 * @see ISystemRemoteElementAdapter
	 */
	protected ISystemEditableRemoteObject getEditableFor(IAdaptable adaptable) {
		// Returns an editable only when the adapter reports it can edit; exceptions from
		// setLocalResourceProperties are ignored and the editable is still returned.
		ISystemRemoteElementAdapter adapter = adaptable
				.getAdapter(ISystemRemoteElementAdapter.class);
		if (adapter.canEdit(adaptable)) {
			ISystemEditableRemoteObject editable = adapter
					.getEditableRemoteObject(adaptable);
			try {
				editable.setLocalResourceProperties();
			} catch (Exception e) {
			}
			return editable;
		} else
			return null;
	}

	
	/**
	 * Returns the local file that ZOSMarkerFactory linked into the attributes through
	 * RemoteMarkerManager.setLocalFile.
	 */
	public IFile getIFileFromMarkerAttributes(Map markerAttributes) {
        return RemoteMarkerManager.INSTANCE.getLocalFile(markerAttributes);
	}
	
    /**
     * Local helper method to get an ZOS file's associated editor
     */
	public static IEditorDescriptor getDefaultEditor(ZOSResource remoteFile) {

        // if we have the local file then get the editor from there
		IEditorDescriptor desc = null;
		
		// A local copy, when present, takes priority and goes through the IFile overload;
		// otherwise the registry is searched by file name, with its extension for ZOSResourceImpl.
		IFile localFile = ((ZOSResourceImpl)remoteFile).getMvsResource().getLocalResource();
		if (localFile != null) {
			return getDefaultEditor(localFile);
		}
		IEditorRegistry editorReg = PlatformUI.getWorkbench().getEditorRegistry();
		String fileName = null;
		if (remoteFile instanceof ZOSResourceImpl) {
			fileName = ((ZOSResourceImpl)remoteFile).getNameWithExt();
		}
		else {
			fileName = remoteFile.getName();
		}

		// Fallback order: the registry default for the name, then the default text editor, then
		// the system external editor; null remains possible if none are registered.
		desc = editorReg.getDefaultEditor(fileName);
		if (desc == null)
		{
			desc = editorReg.findEditor("org.eclipse.ui.DefaultTextEditor");
		}
		if (desc == null)
		{
			desc = editorReg.findEditor("org.eclipse.ui.systemExternalEditor");
		}
        
        return desc;
	}
	
	
    /**
     * Local helper method to get an ZOS file's associated editor
     */
	public static IEditorDescriptor getDefaultEditor(IFile localFile) {
		IEditorDescriptor desc = null;
				
		IEditorRegistry editorReg = PlatformUI.getWorkbench().getEditorRegistry();
        
		if (localFile != null)
		{
			// A null localFile skips the IDE lookup and goes straight to the text-editor
			// fallbacks.
			desc = IDE.getDefaultEditor(localFile);
		}
		if (desc == null)
		{
			desc = editorReg.findEditor("org.eclipse.ui.DefaultTextEditor");
		}
		if (desc == null)
		{
			desc = editorReg.findEditor("org.eclipse.ui.systemExternalEditor");
		}
        
        return desc;
	}

	public Object getAdapter(Class adapter) {
		// Only ISelectionMarkerFilter is served, with a new filter instance per call; every other
		// type gets null.
		if (adapter == ISelectionMarkerFilter.class) {
			return new ZOSRemoteSelectionMarkerFilter();
		} else {
			return null;
		}
	}

}
