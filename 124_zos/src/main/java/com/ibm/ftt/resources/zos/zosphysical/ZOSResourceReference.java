/*
 * Marker type for a reference to a z/OS resource: it declares no methods and only joins
 * IResourceReference with IZOSResourceReference under one type.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IResourceReference;

/**
 * <p>
 * The model object ZOSResourceReference
 * </p>
 */
public interface ZOSResourceReference extends IResourceReference  , IZOSResourceReference{

	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
}
