package com.ibm.ftt.ui.views.copy;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 *	Standard action for moving a resource to a different location.
 *
 */
public class PBResourceNavigatorMoveAction
    extends PBMoveResourceAction {
    private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    private TreeViewer viewer;

    /**
     * Creates a new move action.
     * 
     * @param shell 	the shell for this action
     * @param treeViewer 	the viewer whose selection is set to the moved resources
     */
    public PBResourceNavigatorMoveAction(
        Shell shell,
        TreeViewer treeViewer,
		boolean resourceProjFlag,
		boolean mvsProjFlag,
		boolean idProjFlag,
		boolean folderFlag) {
        super(shell, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag);
        WorkbenchHelp.setHelp(this, "org.eclipse.ui.resource_navigator_move_action_context"); //$NON-NLS-1$
        viewer = treeViewer;
    }
    /* (non-Javadoc)
     * Method declared in PBMoveResourceAction
     */
    public void run() {
        // The move must finish before the destinations are read, because only paths that now
        // resolve to existing members are selected.
        super.run();

		IWorkspaceRoot root= PBPlugin.getDefault().getS390Workspace().getRoot();		
		List resources= new ArrayList();
		for (Iterator iterator= getDestinations().iterator(); iterator.hasNext();) {
			IResource newResource= root.findMember((IPath) iterator.next());
			// Destinations that do not exist after the move are left out, so a partly failed move
			// still selects the resources that did arrive.
			if (newResource != null)		
				resources.add(newResource);
		}
        // Passing true makes the viewer reveal the moved resources, expanding the tree if needed.
        viewer.setSelection(new StructuredSelection(resources), true);
    }
}
