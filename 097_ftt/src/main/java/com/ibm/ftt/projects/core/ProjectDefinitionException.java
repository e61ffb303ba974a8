package com.ibm.ftt.projects.core;

import com.ibm.ftt.core.CorePlugin;

import java.util.logging.Level;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Exception that occurs when there is a problem with a local project
 * definition.
 * 
 */
public class ProjectDefinitionException extends CoreException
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
   * Creates a new ProjectDefinitionException.
   * @param msg String the reason of the exception
   * @param exc Exception the original exception
   */
  public ProjectDefinitionException(String msg, Exception exc)
  {
    // Code 268435469 sets this exception apart from HostBasedProjectException, which reports the
    // same plug-in id with a different code.
    super(new Status(IStatus.ERROR, "com.ibm.ftt.projects.core", 268435469, msg, exc)); //$NON-NLS-1$
    // Logged at FINEST only after the status is built, so the entry appears just when construction
    // has succeeded.
    CorePlugin.getDefault().writeMsg(Level.FINEST, "*** com.ibm.ftt.projects.core.ProjectDefinitionException: constructor ended."); //$NON-NLS-1$
  }
}
