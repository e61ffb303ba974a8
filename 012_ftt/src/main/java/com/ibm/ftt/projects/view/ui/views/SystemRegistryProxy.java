package com.ibm.ftt.projects.view.ui.views;

import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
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
 * Forwards events to an ISystemRegistry, converting online logical
 * HFS resources to their remote files before firing remote change events.
 */
public class SystemRegistryProxy {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-LS-1$

	protected ISystemRegistry sr;
	protected SystemModelChangeEvent modelEvent;
	protected SystemRemoteChangeEvent remoteEvent;
	
	public SystemRegistryProxy(ISystemRegistry sr) {
		this.sr = sr;
	}

	public void fireRemoteResourceChangeEvent(int eventType, Object resource, Object resourceParent,
			ISubSystem subsystem, String oldName, Viewer originatingViewer) {

		Object resourceSave = resource;
		Object resourceParentSave = resourceParent;
		
		// Online logical HFS resources become remote files and logical z/OS resources become null;
		// anything else passes through unchanged.
		resource = convert(resource);
		resourceParent = convert(resourceParent);
		
		if (resourceParent instanceof IRemoteContainer) {
			((IRemoteContainer)resourceParent).markStale(true);
		}
		
		// One event object is reused for every call, so it is not safe for concurrent use.
		if (remoteEvent == null)
			remoteEvent = new SystemRemoteChangeEvent();

		
		remoteEvent.setEventType(eventType);
		remoteEvent.setOldNames(new String[] { oldName });
		remoteEvent.setSubSystem(subsystem);
		remoteEvent.setOriginatingViewer(originatingViewer);
		// A null converted resource means no remote form exists, so only the second firing with
		// the original objects happens.
		if (resource != null) {
			remoteEvent.setResource(resource);
			remoteEvent.setResourceParent(resourceParent);
			
			sr.fireEvent(remoteEvent);
		}

		// Fire again with the original, unconverted resources
		remoteEvent.setResource(resourceSave);
		// The resource and parent from the first firing are overwritten here; the subsystem, old
		// names and viewer stay as this call set them.
		remoteEvent.setResourceParent(resourceParentSave);

		sr.fireEvent(remoteEvent);

	}
	
	public void fireEvent(ISystemResourceChangeEvent event) {
		sr.fireEvent(event);
	}

	public void fireEvent(ISystemRemoteChangeEvent event) {
		sr.fireEvent(event);
	}

	protected Object convert(Object resource) {
		
		if (resource instanceof AbstractLHFSResource) {
			AbstractLHFSResource lres = (AbstractLHFSResource)resource;
			// Offline resources are returned unchanged because there is no remote file to look up
			// for them.
			if (lres.getState().isOnline()) {
				IHFSResource res = (IHFSResource)lres.getPhysicalResource();
				USSSystem system = (USSSystem)PBResourceUssUtils.getRoot(res).getSystem();

				IRemoteFile file = PBResourceUssUtils.getResource(system, res.getFullPath());
				
				resource = file;
			}
		} else if (resource instanceof LZOSResource) {
		    // Logical z/OS resources are dropped so the first firing is skipped for them.
		    resource = null;	
		}
		return resource;
	}
	
	/**
	 * Returns the argument itself with no conversion.
	 */
	public Object getPhysicalResource(AbstractLHFSResource resource) {
		return resource;
	}

}
