package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.IPath;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.swt.graphics.Image;

/**
 * Model view of a resource, possibly linked to a shared team resource through getSharedResource.
 */
public interface IModelResourceInfo extends IResourceInfo {
	
	public final static String COPY_RIGHT = 
		  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009"  //$NON-NLS-1$
		+ " All rights reserved."                                                //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or"        //$NON-NLS-1$
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	/**
	 * Returns shared resource instance associated with this model info 
	 * 
	 * @return Returns shared resource associated with this model info 
	 */
	public Object getSharedResource();
	
	/**
	 * Model info identifies shared resource
	 * 
	 * @return true if the resource is shared
	 */
	public boolean isShared();
	
	/**
	 * Determines whether this model instance represents a folder.
	 * 
	 * @return Returns true the model instance represents a folder.
	 */
	public boolean isFolder();
	
	/**
	 * Determines whether this model instance represents a project
	 * 
	 * @return Returns true the model instance represents a project
	 */
	public boolean isProject();

	/**
	 * Determines whether this model instance represents a sub-project
	 * 
	 * @return Returns true the model instance represents a sub-project
	 */	
	public boolean isSubproject();
	
	/**
	 * Determines the subsystem type
	 * 
	 * @return SUBSYSTEM_TYPE (MVS, USS or NONE)
	 */	
	public SUBSYSTEM_TYPE getSubsystemType();
	

	/**
	 * @return the physical container name of this object
	 */
	public String getPhysicalContainerName();
	
	/**
	 * Gets the name of this object.
	 * 
	 * @return Returns the name of this object.
	 */
	public String getName();
	
	/**
	 * Returns the full path for this file or folder.
	 * 
	 * @return Returns the full path for this file or folder.
	 */
	public IPath getFullPath();
	
	/**
	 * Returns an Image representing the model resource associated with this model info
	 * 
	 * @return Returns Image representing the model resource associated with this model info
	 */
	public Image getImage();
	
	/**
	 * Returns text description associated with this model info
	 * 
	 * @return Returns text description associated with this model info
	 */
	public String getText();
	
	/**
	 * Returns parent model info for this model info
	 * 
	 * @return Returns parent model info for this model info
	 */
	public IModelResourceInfo getParent();
	
	/**
	 * Returns children model infos for this model info
	 * 
	 * @return Returns children model infos for this model info
	 */
	public IModelResourceInfo[] getChildren();
	
	/**
	 * Returns host names for this model info and its shared resource
	 * 
	 * @return Returns host names for this model info and its shared resource
	 */
	public String[] getSystems();
	
	/**
	 * Returns managed prefix for this model info
	 * 
	 * @return Returns managed prefix for this model info
	 */
	public String getManagedPrefix();
	
	/**
	 * Sets the managed prefix for this model info
	 */
	public void setManagedPrefix(String path);
	
	/**
	 * Returns the remote system connection this model resource belongs to.
	 */
	public IHost getConnection();
	
	/**
	 * NONE marks a resource on neither the MVS nor the USS subsystem.
	 */
	public enum SUBSYSTEM_TYPE {
		MVS, USS, NONE
	}
}
