/*
 * Adapts a physical resource, and the editor it was opened in, to the IValidResource interface
 * that the menu code consumes. Only the resource, the editor part and a file extension taken from
 * the resource carry data. Host, user, working directory and base remote file are reported as
 * null, the resource always claims to be remote, and the load and save calls do nothing.
 */
package com.ibm.ftt.ui.menumanager;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.IValidResource;

import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.ui.IEditorPart;

public class PhysicalValidResource implements IValidResource {

	public static final String COPY_RIGHT = "  Licensed Materials - " +				//$NON-NLS-1$
			"Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  " +			//$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or " +				//$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";			//$NON-NLS-1$

	/**
	 * Set once by the constructor and may be null, which getFileExtension tolerates.
	 */
	protected IPhysicalResource physicalResource = null;
	protected IEditorPart editorPart = null;
	
	/**
	 * Constructor for the physical valid resource.
	 */
	public PhysicalValidResource(IPhysicalResource physicalResource, IEditorPart editorPart) {
		this.physicalResource = physicalResource;
		this.editorPart = editorPart;
	}	

	public IRemoteFile getBaseIRemoteFile() {
		return null;
	}

	public String getFileExtension() {
		String fileExtension = null;
		// Only files have an extension. For a folder, any other resource or null, the method
		// returns null after a FINEST trace that names the runtime class, or null when there is no
		// resource.
		if(physicalResource instanceof IPhysicalFile){
			fileExtension = ((IPhysicalFile)physicalResource).getFileExtension();
		}else{
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.PhysicalValidResource#getFileExtension: selected object not a file " + (null == physicalResource ? null : physicalResource.getClass().getName()));
		}
		return fileExtension;
	}

	public String getHostName() {
		return null;
	}

	public IPhysicalResource getPhysicalResource() {		
		return physicalResource;
	}

	public ConnectionPath getProjectWorkingDirectory() {
		return null;
	}

	public String getUserId() {
		return null;
	}

	public boolean isRemote() {
		return true;
	}

	public IEditorPart getEditorPart() {
		return editorPart;
	}

	public Object getAdapter(Class adapter) {
	    // Defers to the platform adapter manager, so the only adapters available are those
	    // registered for this class.
	    return Platform.getAdapterManager().getAdapter(this, adapter);
	}	
	
    public Object load(String id, String type) {return null;}
	public String loadMenu(String type, String id) {return null;}
	public void save(String id, String type, Object object) {return;}
	public int getType() {return 2;}
	public void updateUserID(String userID) {return;}
    public void saveMenu(String type, String id, String menuXML) {return;}

}
