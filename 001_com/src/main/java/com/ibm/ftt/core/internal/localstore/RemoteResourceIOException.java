/*
 * Wraps a remote file system failure as an Eclipse CoreException whose ERROR status carries a
 * localized message. Callers pass one of the template constants below as errorType, together with
 * the failing location and the underlying cause. The location is bound into the template, and the
 * cause becomes the status exception.
 */
package com.ibm.ftt.core.internal.localstore;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * CoreException for Remote File System IO failure
 */
public class RemoteResourceIOException extends CoreException 
{
	  
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of Example Ltd, 5724-T07, Copyright Example Ltd. 2001, 2002 " +
    "All rights reserved.  US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with Example Ltd."; 
    
  /**
   * Each constant is a message template from NavigatorResources, meant to be passed as errorType;
   * the location argument fills any {0} placeholder in it.
   */
  public static final String CANNOT_OPEN_FILE   			= NavigatorResources.RemoteFileSystemResourceManagerD_CannotOpenFile; 
  public static final String DELETE_FAILED      			= NavigatorResources.RemoteFileSystemResourceManagerD_DeleteFailed; 
  public static final String DUPLICATE_FILE     			= NavigatorResources.RemoteFileSystemResourceManagerD_DuplicateFile; 
  public static final String INVALID_RESOURCE_RETRIEVAL  	= NavigatorResources.RemoteFileSystemResourceManagerD_ResourceRetrievalFailed; 
  public static final String PROJECT_RETRIEVAL_FAILED    	= NavigatorResources.RemoteFileSystemResourceManagerD_CannotRetrieveProject; 
  public static final String PARENT_CREATION_FAILED      	= NavigatorResources.RemoteFileSystemResourceManagerD_CannotCreateParent; 
  public static final String FOLDER_CREATION_FAILED      	= NavigatorResources.RemoteFileSystemResourceManagerD_CannotCreateFolder; 
  public static final String PROJECT_NOT_REMOTE          	= NavigatorResources.RemoteFileSystemResourceManagerD_ProjectNotRemote; 
  public static final String MISSING_SYSTEM              	= NavigatorResources.PBWorkspaceValidator_ProjectHasNoSystem; 
  
  /**
   * contructor 
   * @param location
   * @param t
   * @param errorType
   */
  public RemoteResourceIOException(String location, Throwable t, String errorType)
  {
    // The location is bound as argument {0}, so a template "Cannot open {0}" with location
    // "/u/a.txt" yields "Cannot open /u/a.txt". Severity, plug-in id and code are fixed for every
    // instance, and t is kept as the cause.
    super( new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", //$NON-NLS-1$
                      268435457, 
                      NLS.bind(errorType, new String[]{location}), t) 
        );
    // Runs only after super has built the status, and writes a finest-level trace entry under the
    // plug-in trace id.
    Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST, 
                "*** com.ibm.ftt.core.internal.localstore.RemoteResourceException: constructor ended."); //$NON-NLS-1$

  };
  
  
}
