package com.ibm.ftt.projects.view.ui.views;

import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.impl.USSSystem;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IRemoteContainer;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.model.SystemModelChangeEvent;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/**
 *
 *
 * Proxy that converts Projects resources in remote change events to the legacy
 * remote files before firing them to the system registry
 *
 */
public class SystemRegistryProxy {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	protected ISystemRegistry sr;
	protected SystemModelChangeEvent modelEvent;
	protected SystemRemoteChangeEvent remoteEvent;

	public SystemRegistryProxy(ISystemRegistry sr)
	{
		this.sr = sr;
	}

	/**
	 * Fires the remote change event with the converted resources, if the resource
	 * could be converted, and then fires it again with the original resources.
	 */
	public void fireRemoteResourceChangeEvent(int eventType, Object resource,
			Object resourceParent, ISubSystem subsystem, String oldName,
			Viewer originatingViewer) {
		Object resourceSave = resource;
		Object resourceParentSave = resourceParent;
		
		// Converts Projects resources into remote file so that legacy listeners can perform refresh
		resource = convert(resource);
		// The parent is converted the same way, so a z/OS parent becomes null and is not marked
		// stale.
		resourceParent = convert(resourceParent);
		
		// Make sure to mark stale the parent
		if (resourceParent instanceof IRemoteContainer)
			((IRemoteContainer)resourceParent).markStale(true);

		// One event object is reused across calls, so each call overwrites every field it sets.
		if (remoteEvent == null) remoteEvent = new SystemRemoteChangeEvent();

		remoteEvent.setEventType(eventType);
		remoteEvent.setOldNames(new String[] { oldName });
		remoteEvent.setSubSystem(subsystem);
		remoteEvent.setOriginatingViewer(originatingViewer);
		// A null resource after conversion means a z/OS resource, and only the second event, with
		// the original objects, is fired for it.
		if (resource != null)
		{
			remoteEvent.setResource(resource);
			remoteEvent.setResourceParent(resourceParent);
			sr.fireEvent(remoteEvent);
		}
		
		// The second event keeps this call's old names, subsystem and viewer, so listeners always
		// get the original Projects resources with the same details.
		remoteEvent.setResource(resourceSave);
		remoteEvent.setResourceParent(resourceParentSave);
		sr.fireEvent(remoteEvent);
	}

	public void fireEvent(ISystemResourceChangeEvent event) {
		sr.fireEvent(event);
	}

	public void fireEvent(ISystemRemoteChangeEvent event) {
		sr.fireEvent(event);			
	}
	
	/**
	 * Converts Projects resources into remote file so that legacy listeners can perform refresh
	 * 
	 * @param resource the resource to convert
	 * @return the remote file for an online HFS resource, null for a z/OS resource,
	 *         or the original resource otherwise
	 */
	protected Object convert(Object resource)
	{	
		if (resource instanceof AbstractLHFSResource) 
		{
			AbstractLHFSResource lres = ((AbstractLHFSResource) resource);
			// Only online HFS resources are mapped to a remote file; offline ones are returned as
			// they are.
			if (lres.getState().isOnline())
			{
				IHFSResource res = (IHFSResource) lres.getPhysicalResource();
				// The casts assume an online HFS resource always has an IHFSResource physical
				// resource whose root system is a USSSystem; otherwise a ClassCastException is
				// thrown.
				USSSystem system = (USSSystem) PBResourceUssUtils.getRoot(res).getSystem();
				IRemoteFile file =
					PBResourceUssUtils.getResource(
						system,
						((IPhysicalResource) res).getFullPath());
				
				resource = file;
			}
		}
		else if (resource instanceof LZOSResource) 
		{
			// z/OS resources are not passed to legacy listeners
			resource = null;
		}
		return resource;
	}
	
	/**
	 * Returns the given resource unchanged.
	 * 
	 * @param resource the projects resource
	 * @return the given resource
	 */
	public Object getPhysicalResource(AbstractLHFSResource resource)
	{
		return resource;
	}

}
