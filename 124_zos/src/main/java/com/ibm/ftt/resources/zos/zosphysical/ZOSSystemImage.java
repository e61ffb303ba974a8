/*
 * Represents a z/OS system image as an OS image that other code can adapt to other types through
 * IAdaptable and that receives system resource change events as an ISystemResourceChangeListener;
 * it declares no members of its own.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IOSImage;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;

/**
 * <p>
 * The model object ZOSSystemImage
 * </p>
 */
public interface ZOSSystemImage extends IOSImage , IAdaptable , ISystemResourceChangeListener , IZOSSystemImage {

	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
}
