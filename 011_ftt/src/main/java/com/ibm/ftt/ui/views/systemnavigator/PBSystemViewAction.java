/*
 * Toggles the system navigator's tree between two content arrangements. The constructor takes the
 * shell and tree viewer from the navigator and builds one instance of each content provider up
 * front. run hands off to the inherited actionPerformed. invokeOperation picks a provider by
 * comparing the action's label with two localized menu strings, installs it with a fresh label
 * provider, and tells the navigator which view number is active.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBEmptyAction;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.ui.views.navigator.PBResourceNavigator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

class PBSystemViewAction extends PBEmptyAction
{
    private final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    protected TreeViewer fViewer;
    protected IResource fResource;
    protected String fRoot;
    protected IProgressMonitor fMonitor;
    protected PBWorkspace fPBWorkspace;
    protected PBResourceNavigator fNavigator;
    protected Shell shell;
    protected String fAction;
    protected boolean fCheck;
    protected PBSystem2ContentProvider fPartialCp;
    protected PBSystemContentProvider fFullCp;
    /**
     *  PBSystemViewAction constructor.
     * 
     *  @param           navigator        The ResourceNavigator.
     *  @param           action           The action label.
     *  @param           check            The initial checked state.
     */
    public PBSystemViewAction(PBResourceNavigator navigator, String action, boolean check)
    {
        // The navigator is cast to ResourceNavigator here and to PBSystemNavigator below, so the
        // object passed must be both or construction fails with a ClassCastException.
        super(((ResourceNavigator)navigator).getShell(), action);
        fAction = action;
         setChecked(check);
        this.setToolTipText(PBPlugin.getResource("%PBProjectViewAction.toolTipSCLM"));
        fNavigator = navigator;
        fPBWorkspace = PBWorkspaceFactory.getWorkspace();
        fViewer = ((ResourceNavigator)fNavigator).getResourceViewer();
        // Both providers are created once and reused on every toggle, so switching views never
        // rebuilds them.
        fFullCp = new PBSystemContentProvider((PBSystemNavigator)(navigator));
        fPartialCp = new PBSystem2ContentProvider((PBSystemNavigator)navigator);
        
    } // end PBSystemViewAction

    /**
     *  getOperationMessage
     * 
     *  @return          The operation message.
     * 
     */
    protected String getOperationMessage() 
    {
        return PBPlugin.getResource("%PBProjectViewAction.buildingMsg");
        
    } // end getOperationMessage

    /**
     *  invokeOperation
     * 
     *  @param           resource             The resource to view system project.
     *  @param           monitor              The progress monitor.
     * 
     *  @return          No return value.
     * 
     */
    protected void invokeOperation(IResource resource, IProgressMonitor monitor) throws CoreException
    {
    	// The resource and monitor are only stored in fields; nothing in this class reads them
    	// afterwards.
    	fResource = resource;
    	fMonitor = monitor;
    	// The label is matched case-insensitively against the localized strings, and a label
    	// matching neither leaves the viewer unchanged. The full-view label installs the
    	// PBSystem2ContentProvider instance and selects view 0.
    	if (fAction.equalsIgnoreCase(PBSystemPlugin.getResource("%PBSystemViewAction.Menu.FullView")))
    	{
    		fCheck = true;
            ((AbstractTreeViewer)fViewer).setContentProvider(fPartialCp);
            fViewer.setLabelProvider(new PBSystemLabelProvider());
            fNavigator.setView(0);
    	}
    	else if (fAction.equalsIgnoreCase(PBSystemPlugin.getResource("%PBSystemViewAction.Menu.PartialView")))
    	{
    		fCheck = true;
            ((AbstractTreeViewer)fViewer).setContentProvider(fFullCp);
            fViewer.setLabelProvider(new PBSystemLabelProvider());
            fNavigator.setView(1);
    	}

    } // end invokeOperation

 

	public void run() {
		super.actionPerformed();
	} // end run



} // end PBSystemViewAction
