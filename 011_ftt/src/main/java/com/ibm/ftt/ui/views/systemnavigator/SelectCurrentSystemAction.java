package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.rjm.JMException;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * Makes the first selected system the workspace's current system. It is enabled only for a single
 * connected system with no workspace resources selected.
 */
public class SelectCurrentSystemAction extends SelectionListenerAction 
{
    private final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    protected String fName;
    protected PBSystemNavigator fSystemNavigator;
    protected TreeViewer fViewer;
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

    /**
     *  SelectCurrentSystemAction constructor.
     * 
     *  @param           aView            The system navigator.
     *  @param           name             The name string.
     * 
     */
    public SelectCurrentSystemAction(PBSystemNavigator aView, String name)
    {
        super(name);
        fName = name;
        fSystemNavigator = aView;
        fViewer = ((ResourceNavigator)fSystemNavigator).getResourceViewer();

    } // end SelectCurrentSystemAction

 
    public void run() 
    {
		PBSystem system = null;
		// Pushes the viewer's live selection into the navigator first, so the selection read next
		// reflects what is actually selected.
		ISelection selection = ((StructuredViewer)((ResourceNavigator)fSystemNavigator).getResourceViewer()).getSelection();
		fSystemNavigator.updateSelection((IStructuredSelection)selection);
		system = (PBSystem)getStructuredSelection().getFirstElement();
		if (system != null)
		{
			// JMException and RemoteException are swallowed. The current system may then be
			// unchanged, but the viewer is still refreshed below.
			try {
			fPBWorkspace.setCurrentSystem(system);
			}
			catch(JMException je)
			{
			}
			catch(RemoteException re)
			{
			}
		}
		((StructuredViewer)fViewer).refresh();
    } // end run

    /**
     *  updateSelection (that subsequent actions can call to find the enablement state)
     * 
     *  @param           selection        The struture selection.
     * 
     *  @return          True when no resource is selected and the first selected
     *                   element is a connected system, otherwise false.
     */
    protected boolean updateSelection(IStructuredSelection selection) 
    {
        
        // Any selected workspace resource disables the action, even if systems are selected too.
        if (getSelectedResources().size() > 0) 
        { // check to see if the selected resources is an object from the repository 
            return (false);
        }                
        
        List systems = getSelectedNonResources();
		if (systems.isEmpty()) 
		{
			return false;
		}
        // Only the first non-resource element decides enablement. Any further elements are
        // ignored.
        Object object = systems.get(0);

		if (object instanceof PBSystem) 
		{
			PBSystem system = (PBSystem) object;
			// A PBSystem that is not connected leaves the action disabled.
			if (system.getConnected()) 
			{
				return true;
			}
		}
		
		return false;
        
    } // end updateSelection
} // end SelectCurrentSystemAction
