/*
 * Wraps a missing-mapping error in a CoreException whose status is ERROR with code 4, matching the
 * code MVSResourceValidator uses when it reports the same message key.
 */
package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class MissingMappingException extends CoreException { 
  private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Corp. 2001, 2002 " + //$NON-NLS-1$
                                           "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure "  //$NON-NLS-1$ 
                                           + "restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$
  /**
   * The leading percent sign marks this as a resource key that PBPlugin.getResource resolves to
   * text.
   */
  public final static String MSG = "%MVSResourceValidator.MissingMapping"; //$NON-NLS-1$
  
  /**
   * Creates an error indicating that no mapping exists for the destination.
   *
   * @param destination path
   */
  public MissingMappingException(IPath destination) {
    // The destination's toString fills the message argument, so a null destination throws
    // NullPointerException here; the status carries no nested exception.
    super(new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", 4, PBPlugin.getResource(MSG, new Object[]{destination.toString()}), null)); //$NON-NLS-1$
  }
}
