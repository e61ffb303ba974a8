/*
 * Holds the offline state of a subproject: its logical resource, a physical resource, and an
 * online flag that defaults to false. goOffline does nothing. goOnline creates an
 * LZOSSubProjectOnlineState for the same subproject and marks it online. When the subproject has a
 * persistent project, it deletes that project's internal_cache_Pseudo_SOSI folder and ignores any
 * failure. It then hands over the subproject's physical resource and installs the new state.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProjectOfflineState;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Offline state of a subproject logical resource.
 * 
 */
public class LZOSSubProjectOfflineState implements ILZOSSubProjectOfflineState,
		com.ibm.ftt.projects.zos.zoslogical.LZOSSubProjectOfflineState {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07"
		+ ", Copyright Acme Ltd. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
		+ "ADP Schedule Contract with Acme Ltd.";
	/**
	 * goOnline casts this field to ILZOSSubProject, so it must be set to one before goOnline is
	 * called.
	 */
	protected ILogicalResource _logicalResource = null;
	protected IPhysicalResource _physicalResource = null;

	/**
	 * Online property
	 */
	protected static final boolean ONLINE_EDEFAULT = false;
	/**
	 * Online
	 */ 
	protected boolean online = ONLINE_EDEFAULT;
	
	protected LZOSSubProjectOfflineState() {
		super();
	}
	
	
	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public void setOnline(boolean newOnline) {
		online = newOnline;
	}

	@Override
	public String toString() {
		// Appends the flag to the default text, for example "... (online: false)".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (online: ");
		result.append(online);
		result.append(')');
		return result.toString();
	}

	@Override
	public void setPhysicalResource(IPhysicalResource value) {
		this._physicalResource = value;
	}
	@Override
	public IPhysicalResource getPhysicalResource() {
		return this._physicalResource;
	}

	public ILogicalResource getLogicalResource() {
		return _logicalResource;
	}

	public void setLogicalResource(ILogicalResource newLogicalResource) {
		_logicalResource = newLogicalResource;
	}

	@Override
	public void goOffline() {
		// already offline
	}

	@Override
	public void goOnline() {

		// The cast throws ClassCastException if the logical resource is not an ILZOSSubProject.
		ILZOSSubProject subproject =
			(ILZOSSubProject)getLogicalResource();

		LZOSSubProjectOnlineState onlineState =
			new LZOSSubProjectOnlineState();
		
		onlineState.setLogicalResource(subproject);
		onlineState.setOnline(true);

		// clean up of the cache hidden folder
		// before going online when coming
		// from offline state

		if(subproject instanceof LZOSSubProject)
		{
			// The cache cleanup applies only to LZOSSubProject instances that have a persistent
			// project.
			IProject efsPrj = ((LZOSSubProject)subproject).getPersistentProject();

			if(efsPrj != null)
			{
				IFolder cacheDir = efsPrj.getFolder("internal_cache_Pseudo_SOSI");

				if(cacheDir != null && cacheDir.exists())
				{
					try
					{
						// A failed delete is swallowed, so the subproject still goes online even
						// if the cache folder remains.
						cacheDir.delete(true, new NullProgressMonitor());
					}
					catch(CoreException e)
					{
						// ignored
					}
				}
			}
		}
		
		// keep track of the prior physical resource
		// for this logical resource. I.e. the associated
		// ZOS_CONNECTION.
		IPhysicalResource physicalResource = subproject.getPhysicalResource(); 
		// This takes the physical resource from the subproject itself, not from this state's
		// _physicalResource field.
		onlineState.setPhysicalResource(physicalResource);
		// The state is installed last, so the subproject switches only after the online state is
		// fully set up.
		subproject.setState(onlineState);

	}
	
}
