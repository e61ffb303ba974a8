/*
 * Selection-driven action that removes the selected files and folders from their project through
 * the workspace model. updateSelection enables the action only if every selected resource is an
 * accessible file or folder. run then passes each selected resource to subtractResourceFromProject
 * in selection order. The navigator supplies the shell, which must not be null.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.misc.Assert;

/**
 * Action for subtracting the selected resources from their project.
 */
public class PBProjectViewSubtractResourceAction extends SelectionListenerAction {

	private static final String COPY_RIGHT = 
      "  Licensed Materials - Property of IBM, 5724-B67, "
	+ "(C) Copyright IBM Corp. 2001, 2002 "
	+ "All rights reserved.  "
	+ "US Government Users Restricted Rights - "
	+ "Use, duplication or disclosure restricted "
	+ "by GSA ADP Schedule Contract with IBM Corp.";


	/**
	 * Action id.
	 */
	public static final String ID = "org.eclipse.ui.SubtractResourceAction"; //$NON-NLS-1$

	private Shell shell;
	protected PBWorkspace fPBWorkspace;
	protected PBResourceNavigator fNavigator;

    /**
     * Creates a new action.
     */
	 
    public PBProjectViewSubtractResourceAction(PBResourceNavigator nav) {
		 
        super(PBPlugin.getResource("%SubtractResourceAction.text")); //$NON-NLS-1$
        setToolTipText(PBPlugin.getResource("%SubtractResourceAction.toolTip")); //$NON-NLS-1$
		//To set the context sensitive help id
		WorkbenchHelp.setHelp(this,"com.ibm.ftt.ui.views.navigator.prvm0007");
        setId(ID);
        shell = nav.getShell();
		// Fails at construction if the navigator has no shell.
		Assert.isNotNull(shell);
        fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fNavigator = nav;
    }

    /**
     * Return a bit-mask of the types of the currently selected resources.
     */
    int getSelectedResourceTypes() {
        // ORs the type constants of all selected resources, e.g. one file and one folder give FILE
        // | FOLDER; an empty selection gives 0.
        int types = 0;
        for (Iterator i = getSelectedResources().iterator(); i.hasNext();) {
            IResource r = (IResource) i.next();
            types |= r.getType();
        }
        return types;
    }

	public void run() {
	
		List selection = getSelectedResources();
	
		for (Iterator e = selection.iterator(); e.hasNext();) {
			IResource resource = (IResource) e.next();
			// Each resource is subtracted on its own, with no grouping or confirmation.
			fPBWorkspace.subtractResourceFromProject(resource);
		}
	}
	
    /* 
     * (non-Javadoc)
     * Method declared on SelectionListenerAction.
     */
    protected boolean updateSelection(IStructuredSelection selection) {
        // If the parent class rejects the selection, the action is disabled before any resource is
        // checked.
        if (!super.updateSelection(selection))
            return false;

        // allow subtraction of multiple accessible files and folders
        Iterator resources = getSelectedResources().iterator();
        while (resources.hasNext()) {
            IResource resource = (IResource) resources.next();
            // One project or inaccessible resource disables the whole action; an empty resource
            // list passes the loop and returns true.
            if (!resourceIsType(resource, IResource.FILE | IResource.FOLDER) || !resource.isAccessible())
                return false;
        }
        return true;
    }
}
