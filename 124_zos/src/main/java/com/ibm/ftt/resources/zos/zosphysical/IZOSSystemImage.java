package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.physical.IOSImage;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.EList;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;

/**
 * Model object that represents a z/OS system  
 *
 */
public interface IZOSSystemImage extends IOSImage, IAdaptable, ISystemResourceChangeListener {

	/**
	 * A raw EMF EList with no declared element type, so callers cast each volume.
	 */
	public EList getVolumes();

	public IResourcePublisher getResourcePublisher();

	/**
	 * Initializes attributes of the system to lazy load properties  
	 * that were not loaded during node expansion.
	 * @param msg tells the message to display in the progress monitor
	 */
	public void init(String msg);
	
}
