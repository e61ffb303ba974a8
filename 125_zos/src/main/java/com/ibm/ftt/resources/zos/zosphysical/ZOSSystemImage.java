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
public interface ZOSSystemImage extends IOSImage, IAdaptable, ISystemResourceChangeListener {
	/**
	 * Also listens for system resource changes, so it receives change events in addition to
	 * modelling the system.
	 */
	static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public EList getVolumes();

	public IResourcePublisher getResourcePublisher();

	/**
	 * Initializes attributes of the system to lazy load properties  
	 * that were not loaded during node expansion.
	 * @param msg tells the message to display in the progress monitor
	 */
	public void init(String msg);
	
}
