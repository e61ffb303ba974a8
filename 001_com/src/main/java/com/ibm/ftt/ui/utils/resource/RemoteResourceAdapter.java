package com.ibm.ftt.ui.utils.resource;

import org.eclipse.core.resources.IResource;

/**
 * This class is an extension of ResourceAdapter which is
 * to be used only with remote (MVS) resources.
 */

public class RemoteResourceAdapter extends ResourceAdapter { 
  private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Corp. 2001, 2002 " + //$NON-NLS-1$
                                           "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure "  //$NON-NLS-1$ 
                                           + "restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$

  /**
   * Constructor for RemoteResourceAdapter.
   */
  public RemoteResourceAdapter(IResource resource) {
  	// Adds no behaviour of its own; it exists so callers can tell MVS resources apart by their
  	// type.
  	super(resource);
  }
}
