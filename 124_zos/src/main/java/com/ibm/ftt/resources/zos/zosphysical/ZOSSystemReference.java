/*
 * Marker type for a reference to a z/OS system: it declares no methods and only joins
 * ISystemReference with IZOSSystemReference under one type.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.ISystemReference;

/**
 * <p>
 * The model object ZOSSystemReference
 * </p>
 */
public interface ZOSSystemReference extends ISystemReference , IZOSSystemReference {

	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
}
