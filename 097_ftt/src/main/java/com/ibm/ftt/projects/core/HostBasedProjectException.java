package com.ibm.ftt.projects.core;

import com.ibm.ftt.core.CorePlugin;

import java.util.logging.Level;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Exception that occurs when there is a problem during the creation of a host-based project.
 * 
 */
public class HostBasedProjectException extends CoreException
{
  /**
   * Fixed at 1 while the exception carries only the status built in the constructor; change it if
   * serialized fields are added.
   */
  private static final long serialVersionUID = 1L;
  public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2006" + //$NON-NLS-1$
		" All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
		" restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Creates a new HostBasedProjectException.
	 * @param msg String the reason of the exception
	 * @param exc Exception the original exception
	 */
  public HostBasedProjectException(String msg, Exception exc)
  {
    // The status uses the plug-in id and code 268435472, which differs from the code used by
    // ProjectDefinitionException, so handlers can tell the two apart by code.
    super(new Status(IStatus.ERROR, "com.ibm.ftt.projects.core", 268435472, msg, exc)); //$NON-NLS-1$
    // The trace message names ProjectDefinitionException, so FINEST log entries from this
    // constructor cannot be told from that class by text alone.
    CorePlugin.getDefault().writeMsg(Level.FINEST, "*** com.ibm.ftt.projects.core.ProjectDefinitionException: constructor ended."); //$NON-NLS-1$
  }
}
