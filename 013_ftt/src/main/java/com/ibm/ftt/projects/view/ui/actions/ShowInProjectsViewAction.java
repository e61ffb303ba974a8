/*
 * Enables a command only when exactly one remote edit history entry is selected and it wraps a
 * logical file. If that file is an AbstractRemoteResource, its system must also be connected.
 * selectionChanged caches the file and sets the action's enablement to match. run then fires an
 * event that asks the projects view to select and reveal the cached file.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalResource;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.internal.files.ui.history.RemoteEditHistoryResource;
import org.eclipse.ui.IActionDelegate;

/**
 * This class provides an action for revealing in navigator view.
 */
public class ShowInProjectsViewAction implements IActionDelegate {
    
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2018" + //$NON-NLS-1$
            " All rights reserved.  US Government Users Restricted Rights - Use, duplication or" + //$NON-NLS-1$
            " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
    /**
     * Null whenever the action is disabled; it is replaced on every selection change.
     */
    private ILogicalFile selectedFile;


	public ShowInProjectsViewAction() {
	}
	
	public void run(IAction action) {
		
		// Relies on selectionChanged having run first; the action is disabled while selectedFile
		// is null.
		selectAndReveal(selectedFile);
	}
	
	public void selectionChanged(IAction action, ISelection currentSelection) {
		
		if (currentSelection instanceof IStructuredSelection) {
			selectedFile = getLogicalFile(((IStructuredSelection)currentSelection).toArray());
			action.setEnabled(selectedFile != null);
		} else {
			selectedFile = null;
			action.setEnabled(false);
		}
	}
	
	protected ILogicalFile getLogicalFile(Object[] currentlySelected) {
		
		// An empty selection or one with several items yields null, which disables the action.
		if (currentlySelected.length != 1)
			return null;
		
		if (!(currentlySelected[0] instanceof RemoteEditHistoryResource))
			return null;
		
		RemoteEditHistoryResource resourceObject = (RemoteEditHistoryResource) currentlySelected[0];
		Object remoteResource = resourceObject.getRemoteResource();

		// A remote resource on a disconnected system yields null. Resources that are not
		// AbstractRemoteResource skip the connection check but must still be ILogicalFile
		// instances.
		if (remoteResource instanceof AbstractRemoteResource) {
			if (!((AbstractRemoteResource)remoteResource).getSystem().isConnected())
				return null;
			
			// is this an ILogicalFile?
			if (!(remoteResource instanceof ILogicalFile)) 
				return null;
		}
			
		
		return remoteResource instanceof ILogicalFile ? (ILogicalFile)remoteResource : null;
	
		
	}
	
	protected void selectAndReveal(ILogicalResource lResource) {
		// event type 8 requests select and reveal in the projects view
		LogicalUIEventBroker.getInstance().fire(
				new LogicalUIEventWrapper(new LogicalEvent(8, lResource)));
	}

	
	

}
