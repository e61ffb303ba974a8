package com.ibm.ftt.ui.utils.resource;

import java.util.WeakHashMap;

import org.eclipse.core.resources.IResource;

/**
 * Creates and caches resource adapters per resource.
 */

public class ResourceAdapterFactory { 
  private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Corp. 2001, 2002 " + //$NON-NLS-1$
                                           "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure "  //$NON-NLS-1$ 
                                           + "restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$
  /**
   * Weak keys, so entries go away once their resource is no longer used elsewhere; the map is not
   * synchronized.
   */
  private static WeakHashMap resources = new WeakHashMap();

  /**
   * Return a resource adapter for the specified resource.
   *
   * @param resource IResource for which an adapter is to be created
   * @return resource adapter for resource
   */
  public static ResourceAdapter getResourceAdapter(IResource resource) {
  	ResourceAdapter retVal = null;

  	// A cached adapter is returned even if the resource's MVS status has changed since it was
  	// created.
  	retVal = (ResourceAdapter)resources.get(resource);
  	if (retVal==null) {
  	  PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils(); 
      // MVS resources get the remote subclass so callers can tell the two kinds apart by type.
      if (resourceUtils.isMVS(resource)) {
      	retVal = new RemoteResourceAdapter(resource);
      } else {
      	retVal = new ResourceAdapter(resource);
      }
  	  resources.put(resource, retVal);
  	}

	return retVal;
  }
}
