package com.ibm.ftt.resources.bridge;

import com.ibm.ftt.resources.core.events.PBSystemRemoteChangeEvent;
import com.ibm.ftt.resources.core.impl.events.PBSystemModelChangeEvent;
import com.ibm.ftt.resources.core.physical.IOSImage;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The bridge from the physical resources to the remote systems that hold them: it loads a system's
 * catalog for a filter and passes the resources' change events on to the remote systems' listeners.
 */
public interface IResourcesBridge {

	/**
	 * Loads into the system's catalog what the filter string selects.
	 */
	public void loadCatalog(IOSImage system, String filterString, IProgressMonitor monitor);

	/**
	 * Passes a change made on a remote system on to the remote systems' listeners.
	 */
	public void fireEvent(PBSystemRemoteChangeEvent event);

	/**
	 * Passes a change of the resource model on to the same listeners.
	 */
	public void fireEvent(PBSystemModelChangeEvent event);
}
