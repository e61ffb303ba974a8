/*
 * A navigator action that ends the current system's Job Monitor connection for the project of the
 * first selected resource. It finds the project from the selection. It then requires both the 'c'
 * mark set by the connect page and a live connection, and if either is missing it shows an error
 * and stops. Otherwise it clears the mark and calls quit on the connection. A JMException from
 * quit is printed and shown in a dialog on the constructor's shell.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.rjm.JMException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;

public class S390JobDisconnectAction extends SelectionListenerAction {
	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	TreeViewer fViewer;
	PBWorkspace   fPBWorkspace;
	PBResourceNavigator fNavigator;
	Shell shell;

	public S390JobDisconnectAction(Shell shell, String action, String tip, PBResourceNavigator navigator) {
		super(action);
        setToolTipText(tip);
        this.shell = shell;
        fNavigator = navigator;
        fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		// The viewer is read once here, whereas getResourceViewer asks the navigator again on each
		// call.
		fViewer = fNavigator.getResourceViewer();
	}
	protected  TreeViewer getResourceViewer(){
		return fNavigator.getResourceViewer();
	}
	
	public void run() {
		try {
		    IProject project = null;
			// Only the first selected element matters; an empty selection returns at once.
			Object obj = getStructuredSelection().getFirstElement();
			if (obj == null)  
			    return;
			// IProject extends IResource, so a project also matches here, and getProject then
			// returns that project itself.
			if (obj instanceof IResource) {
			    IResource resource = (IResource)obj;
			    project = resource.getProject();
			    
			}
			else if (obj instanceof IProject) {
			    IProject p = (IProject) obj;
			    project = p.getProject();
			    
			}
			if (project == null) 
			    return; 

			// Do not perform the action if the project is not  Job Monitor server connected
        	boolean mark = fPBWorkspace.testMark(project, 'c');
        	
        	// Both a missing mark and a null connection lead to the error dialog and an early
        	// return, and the mark is left as it was.
        	if (!mark || fPBWorkspace.getCurrentSystem().getJMConnection() == null) {
        		// display message that Job Monitor server is not connected
    			PBPlugin.writeMsg(7, "*** S390JobDisconnect Action : Job Monitor Server not connected");
        		// This dialog uses the navigator's shell, while the JMException dialog below uses
        		// the shell passed to the constructor.
        		MessageDialog.openError(fNavigator.getShell(),
						PBPlugin.getResource("%PB-Msg_Title_Disconnect"),
									 PBPlugin.getResource("%PB-Msg_JobMonitorServer_Not_Connected"));
    						return;
        	}
            // remove the connected mark
            fPBWorkspace.resetMark(project, 'c');
	        
        	// quit the jm connect
        	if ( mark && fPBWorkspace.getCurrentSystem().getJMConnection() != null)
        		fPBWorkspace.getCurrentSystem().getJMConnection().quit();
        	
			// Reached only when the mark was cleared and quit returned without a JMException.
			PBPlugin.writeMsg(7, "*** Disconnected Job Monitor Server and removed the connect mark");
		}
		catch (JMException e) {	
          // Only JMException is caught; its message becomes the dialog text.
          e.printStackTrace();
		  MessageDialog.openError(shell.getShell(),
		  		PBPlugin.getResource("%PB-Error_JobMonitorServer_DisconnectAction"),e.getMessage());
		}
	}
}
