/*
 * Marker type for a catalog root's identifier: it declares no methods and only joins
 * IResourceRootIdentifier with IZOSCatalogIdentifier, so one object satisfies both contracts.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IResourceRootIdentifier;

/**
 * <p>
 * The model object ZOSCatalogIdentifier
 * </p>
 */
public interface ZOSCatalogIdentifier extends IResourceRootIdentifier, IZOSCatalogIdentifier {

	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
}
