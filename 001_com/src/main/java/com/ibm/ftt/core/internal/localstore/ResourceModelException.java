/*
 * Reports resource model errors as CoreExceptions with an ERROR status under the navigator plug-in
 * id, using a fixed code that differs from RemoteResourceIOException's. Both constructors wrap the
 * cause t; the second one first binds insertVar into the message template.
 */
package com.ibm.ftt.core.internal.localstore;

import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * CoreException for resource model errors
 */
public class ResourceModelException extends CoreException 
{

  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of Example Ltd, 5724-T07, Copyright Example Ltd. 2001, 2002 " +
    "All rights reserved.  US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with Example Ltd."; 
  
  public static final String MISSING_RESOURCE_INFO = NavigatorResources.ResourceModelError_MissingResourceInfo; 
  
public ResourceModelException(Throwable t, String errorType)
{
  // errorType becomes the message text unchanged, so any placeholders in it stay unfilled.
  super(new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", 268435460, errorType, t)); //$NON-NLS-1$
};

public ResourceModelException(Throwable t, String errorType, String[] insertVar)
{
  // insertVar[i] fills placeholder {i}, so template "{0} in {1}" with {"info", "proj"} gives "info
  // in proj".
  super(new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", 268435460, NLS.bind(errorType, insertVar), t)); //$NON-NLS-1$
};
}
