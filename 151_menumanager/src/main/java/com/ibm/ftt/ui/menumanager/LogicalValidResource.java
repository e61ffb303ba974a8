/*
 * Adapts a logical project resource, and the editor it came from, to IValidResource;
 * MenuCreatorExtension.createResourceSelection builds these. The host, user, working directory,
 * remote file and stored-menu queries return null, and the save and update methods do nothing.
 * Only the file extension, the wrapped resource and the editor carry information.
 */
package com.ibm.ftt.ui.menumanager;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.IValidResource;

import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.ui.IEditorPart;

public class LogicalValidResource implements IValidResource {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2006, 2016 " + //$NON-NLS-1$
		"All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$	


    /**
     * May hold any logical resource or null; only ILogicalFile instances give an extension.
     */
    protected ILogicalResource logicalResource;
    protected IEditorPart editorPart;

	public LogicalValidResource(ILogicalResource resource, IEditorPart editorPart){
		logicalResource = resource;
		this.editorPart = editorPart;
	}
	
	public IRemoteFile getBaseIRemoteFile() {
		return null;
	}

	public String getHostName() {
		return null;
	}

	public ConnectionPath getProjectWorkingDirectory() {
		return null;
	}

	/**
	 * Returns the fixed code 2 for every instance.
	 */
	public int getType() {
	    return 2;
	}

	public String getUserId() {
		return null;
	}

	/**
	 * Reports true for every instance, even though getHostName gives null.
	 */
	public boolean isRemote() {
	    return true;
	}

	public Object load(String hostName, String key) {
		return null;
	}

	public String loadMenu(String hostName, String path) {
		return null;
	}

	public void save(String hostName, String key, Object value) {
	}

	public void updateUserID(String userId) {
	}

	public void saveMenu(String hostName, String path, String value) {
	}

    /**
     * Returns the file extension, or <code>null</code> if the resource is not a file
     * 
     * @return the extension or null
     */
	public String getFileExtension() {
		// Folders, projects and null give null, with a trace entry naming the resource class, or
		// null when there is none.
		if (logicalResource instanceof ILogicalFile){
			return ((ILogicalFile)logicalResource).getFileExtension();
		}
		else {
			Trace.trace(this, MenumanagerPlugin.TRACE_ID, Trace.FINEST,
					"*** com.ibm.ftt.ui.menumanager.LogicalValidResource#getFileExtension: selected object not a file " + (logicalResource == null ? null : logicalResource.getClass().getName())); //$NON-NLS-1$
			return null;
		}
	}

	public ILogicalResource getLogicalResource() {
		return logicalResource;
	}
	
	public IEditorPart getEditorPart(){
		return editorPart;
	}
	
	/**
	 * Delegates to the platform adapter manager, so only factories registered for this class
	 * supply adapters.
	 */
	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this,adapter);
	}
	
}
