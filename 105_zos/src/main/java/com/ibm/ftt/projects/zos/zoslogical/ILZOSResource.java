/*
 * Declares what a z/OS logical resource offers beyond a remote, selectable resource. It links the
 * resource to its subproject and project and supports copying or moving it between projects. It
 * also carries migration, alias and offline-volume flags, a charset lookup, and a file mapping
 * with a separate override.
 */
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.resources.core.ISelectableResource;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

public interface ILZOSResource extends IRemoteResource, ISelectableResource
{
    public static final String COPY_RIGHT = 
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		  " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS$

    public ILZOSSubProject getSubProject();
    public ILZOSProject getProject();
	public void addToOtherProject(ILZOSProject sourceProject);
	public void moveToOtherProject(ILZOSProject sourceProject);
	/**
	 * isMigrated and setMigrated form a readable, writable flag, as do isOfflineVolume and
	 * setOfflineVolume; isAlias has no setter here.
	 */
	public boolean isMigrated();
	public void setMigrated(boolean migrated);
	public boolean isAlias();
	public String getReference();
	public boolean isOfflineVolume();
	public void setOfflineVolume(boolean isOfflineVolume);
	/**
	 * Unlike the other getters, getCharset may throw OperationFailedException, so callers must
	 * handle that failure.
	 */
	public String getCharset() throws OperationFailedException;
	public IMVSFileMapping getMVSFileMappingOverride();
	public IMVSFileMapping getMVSFileMapping();
	public void setMVSFileMappingOverride(IMVSFileMapping mapping);
	
}
