package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.history.SystemEditHistory;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;

/**
 * A remote object representing a remote file that can be edited by the system editor. 
 * This will copy the remote file to a local file first.
 */
public class LZOSSystemEditableRemoteFile extends MVSSystemEditableRemoteFile 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government " +
			"Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public LZOSSystemEditableRemoteFile(IAbstractResource lzosResource) 
	{
		this(lzosResource,null);
	}

	/**
	 * The remote object and subsystem are set before setup runs with the editor id. The id is null
	 * when the one-argument constructor is used.
	 */
	public LZOSSystemEditableRemoteFile(IAbstractResource lzosResource, String id) 
	{
		setRemoteObject(lzosResource);
		setup(id);
	}
	
	public void setRemoteObject(Object lzosResource)
	{
		IZOSResource zosResource = null;
		ISubSystem subsystem = null;
		adaptable = (IAdaptable)lzosResource;
	    SystemEditHistory editHistory = SystemEditHistory.getInstance();
	    
	    // The check keeps the same resource from being added to the edit history twice.
	    if (!editHistory.contains(lzosResource))
	        editHistory.addHistory(lzosResource);

		Object zObj = Platform.getAdapterManager().getAdapter(lzosResource, IPhysicalResource.class);
		// Without a z/OS physical adapter, setup gets a null resource and subsystem, and the file
		// is treated as offline.
		if (zObj!=null && zObj instanceof IZOSResource)
		{
			zosResource = (IZOSResource)zObj;
			// Assumes every IZOSResource adapter here is a ZOSResource; any other implementation
			// fails the cast.
			IMVSResource mRes = ((ZOSResourceImpl)zosResource).getMvsResource();
			IMVSFileSystem mvsFileSystem = mRes.getMVSFileSystem();
			subsystem = mvsFileSystem.getSubSystem();
		}
		setup(lzosResource,(com.ibm.ftt.resources.zos.zosphysical.ZOSResource)zosResource,subsystem);		
	}
	
	/**
	 * @see com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile#getLocalResource()
	 */
	public IFile getLocalResource()
	{
		if (!isOnline())
		{
	        // if the logical file is not online, a new "connection" is made
	        // to the existing file system and remote resource
	        // here we bring down the file system and then the file as they may not have been connected before
	        // else download() will throw a null pointer
			Object zObj = Platform.getAdapterManager().getAdapter(adaptable, IPhysicalResource.class);
			if (zObj!=null && zObj instanceof ZResource)
			{
				((ZResource)zObj).getReferent();
			}
		}
		return super.getLocalResource();
	}
	
	protected String getDefaultEditorId()
	{		
		IEditorDescriptor descriptor = EditorUtils.getInstance().getDefaultEditor(adaptable);
		// Null when no default editor is registered for the resource.
		return descriptor != null ? descriptor.getId() : null;
	}
	
	public boolean download(IProgressMonitor monitor) throws Exception 
	{
		// Offline files are not downloaded; true is returned so callers treat the call as a
		// success.
		if (isOnline())
			return super.download(monitor);
		else
			return true;
	}	
	
	public boolean download(Shell shell) throws Exception 
	{
		if (isOnline())
			return super.download(shell);
		else
			return true;
	}	
	
	/**
	 * Online means the resource currently adapts to an IZOSResource. This is checked anew on each
	 * call.
	 */
	private boolean isOnline()
	{
		Object zObj = Platform.getAdapterManager().getAdapter(adaptable,IPhysicalResource.class);
		return (zObj instanceof IZOSResource);
	}
}
