package com.ibm.ftt.cdz.core;

import com.ibm.cdz.common.TraceUtil;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;

/**
 * Maps a local editor file back to the remote object it stands for.
 */
public class ResourceUtil {
	/**
	 * Returns the remote resource associated with the supplied file,
	 * or the file itself if none can be determined.
	 * 
	 * @param file the local file
	 * @return the associated logical, physical or remote resource, or the file
	 */
	static public Object getResource(IFile file) {
		if (file != null) {
			PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
			Object resource = properties.getRemoteFileObject();
			Object editObject = properties.getRemoteEditObject();

			// An edit object that is neither logical nor physical falls through to returning the
			// file.
			if (editObject != null) {
				if (editObject instanceof ILogicalResource) {
					return (ILogicalResource) editObject;
				}
				else if (editObject instanceof IPhysicalResource)
				{
					return (IPhysicalResource) editObject;
				}
			} else if (resource == null) { 
				TraceUtil.getInstance().write(
						ResourceUtil.class.getName(),
						"getResource(): no RemoteFileObject associated with "
						+ file.getFullPath());
				// Every path that finds no usable remote object returns the file itself, never
				// null unless the file was null.
				return file;
			} else if (resource instanceof IAdaptable) {
				return (IAdaptable) resource;
			} else {
				TraceUtil.getInstance().write(
						ResourceUtil.class.getName(),
						"getResource(): no edit path is set for file "
						+ file.getFullPath() + " and RemoteFileObject "
						+ resource + " is not an IAdapatable");
			}
		} else {
			TraceUtil.getInstance().write(ResourceUtil.class.getName(),
					"getResource(): could not retrieve IFile.");
		} 
		return file;
	}
}
