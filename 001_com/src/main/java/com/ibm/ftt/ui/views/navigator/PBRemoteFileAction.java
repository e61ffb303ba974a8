/*
 * Releases a file to a remote system or catches a local file up from it, depending on a flag. The
 * constructor takes that flag along with the navigator and the workspace. invokeOperation stores
 * the resource, the monitor and a root path in fields, then branches on the resource type. Only
 * for a file in a remote project does it fetch the S390 workspace's remote file system manager.
 * run hands control to the inherited actionPerformed.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.model.S390Workspace;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.window.Window;

class PBRemoteFileAction extends CoreWrapperAction {
private static final String COPY_RIGHT = 
    "  Licensed Materials - Property of Exemplar Systems, 5724-B67, (C) Copyright Exemplar Systems 2001, 2002 All rights reserved. " +
    " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exemplar Systems.";
    

   protected boolean fRelease;
   protected Window fWindow;
   protected String fCommand;
   protected IResource fResource;
   protected String fRoot;
   protected IProgressMonitor fMonitor;
   protected PBWorkspace fPBWorkspace;
   protected PBResourceNavigator fNavigator;

public PBRemoteFileAction(
   PBResourceNavigator navigator, 
   boolean release) 
{
   // The release flag picks both the label and the tooltip, so this one class serves both
   // directions.
   super(navigator.getShell(), release 
       ? "Release to Remote" 
       : "Catchup Local");
   setToolTipText(release
       ? "Release file to Remote System"
       : "Catchup Local file from Remote System");
   fRelease = release;
   fNavigator = navigator;
   fPBWorkspace = PBWorkspaceFactory.getWorkspace();
}
// ---------expected to be overriden methods---------------
@Override
protected  String getOperationMessage()
{
    return "Release/Catchup with Remote File System";
}

protected void invokeOperation(
   IResource resource, 
   IProgressMonitor monitor) throws CoreException 
{
   // The root is the Java home directory with a backslash appended, so C:\jdk becomes C:\jdk\.
   String root = System.getProperty("java.home") + "\\";
   fResource = resource;
   fMonitor = monitor;
   fRoot = root;    
   switch (resource.getType())
   {
       	// Folders and projects do nothing beyond the field assignments above.
       	case IResource.FOLDER :
       		break;
       	case IResource.FILE :
       	{
       		// The cast assumes the project is the internal Resource implementation, and
       		// isRemoteProject gates the remote lookup.
       		if (((Resource)resource.getProject()).isRemoteProject()) 
			{
				S390Workspace pbWorkspace = (S390Workspace)PBPlugin.getDefault().getS390Workspace();
				pbWorkspace.getRemoteFileSystemManager();
			}
			break;
		}
		case IResource.PROJECT :
		{
			break;		
		}
	}
}
public void run() {
	super.actionPerformed();
}

//--------end of methods expected to be overriden
}
