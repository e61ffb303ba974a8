package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.misc.Assert;

/**
 * Standard action for deleting and removing the selected projects from the workspace.
 */
public class DeletePBProjectAction extends SelectionListenerAction {

  private static final String COPY_RIGHT =
  "  Licensed Materials - Property of Example Software Ltd, 5724-B67, (C) Copyright Example Software Ltd 2001, 2002 All rights reserved." //$NON-NLS-1$
  + "  US Government Users Restricted Rights - "                                      //$NON-NLS-1$
  + "Use, duplication or disclosure restricted by "
  + "GSA ADP Schedule Contract with Example Software Ltd."; //$NON-NLS-1$

  /**
   * Id used for the action.
   */
  public static final String ID = "com.ibm.ftt.ui.views.navigator.DeletePBProjectAction"; //$NON-NLS-1$

  //The shell in which to show any dialogs
  private Shell shell; 
  // Whether to do a deep delete or merely remove the project
  // from the workspace
  protected boolean fDeepDelete;
  // handle to mvs workspace
  protected PBWorkspace fPBWorkspace;

  /**
   * Create a new instance of this class
   * @param shell - the shell for any dialogs.
   * @param title - title, depending on whether delete
   *   or remove. If deep delete then remove project
   *   from host and workspace
   * @param tip - tip
   * @param deepDelete - if true, remove project and files
   *   at the host.  If false, then just remove the
   *   project from the workspace
   */
  public DeletePBProjectAction(Shell shell, String title, String tip, boolean deepDelete) {
    super(title);
    setToolTipText(tip);
	WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.navigator.prvm0004"); //$NON-NLS-1$
    setId(ID);
    // A shell is required because both confirmation dialogs are parented on it.
    Assert.isNotNull(shell);
    this.shell = shell;
	fDeepDelete = deepDelete;  // true delete, false remove
    fPBWorkspace = PBWorkspaceFactory.getWorkspace();
  }

  /* 
   * Check that only resources are selected, that there is at least
   * one, and that none of them is a phantom.
   */
  boolean canDelete() {
    // Any non-resource in the selection disables the action, as does an empty selection or a
    // phantom resource.
    if (getSelectedNonResources().size() > 0) {
			return false;
		}
		List selectedResources = getSelectedResources();
		if (selectedResources.size() == 0) {
			return false;
		}
		Iterator e =selectedResources.iterator();
		while (e.hasNext()) {
			IResource next = (IResource) e.next();
			if (next.isPhantom()) {
				return false;
			}
		}
		return true;
	}

  /**
   * Asks the user to confirm a delete operation.
   * This message is used if a deep delete is being done.
   */
  protected boolean confirmDelete() {
	  return MessageDialog.openConfirm(
		  shell,
		  PBPlugin.getResource("%DeletePBProjectAction.deleteProjectTitle"), //$NON-NLS-1$,
		  PBPlugin.getResource("%DeletePBProjectAction.deleteProjectMsg")); //$NON-NLS-1$
  }

  /**
   * Asks the user to confirm a remove operation.
   * This message is used if no deep delete is being done and
   * we are just removing the project from the workspace.
   */
  protected boolean confirmRemove() {
	  return MessageDialog.openConfirm(
		  shell,
		  PBPlugin.getResource("%DeletePBProjectAction.removeProjectTitle"), //$NON-NLS-1$
		  PBPlugin.getResource("%DeletePBProjectAction.removeProjectMsg")); //$NON-NLS-1$
  }

  /**
   * Return an array of the IResources representing the currently
   * selected elements.
   * @return the target of the current selection expressed as
   *   an array of IResources.
   */
  IResource[] getSelectedResourcesArray() {
    List selection = getSelectedResources();
    // This assumes every element returned by getSelectedResources is an IResource.
    IResource array[] = new IResource[selection.size()];
    int i=0;
    for (Iterator it = selection.iterator(); it.hasNext();) {
      array[i++] = (IResource) it.next();
    }
    return array;
  }

  /* (non-Javadoc)
   * Method declared on IAction.
   */
  public void run() {
	// First check if we are doing a deep delete and, if so,
	// ensure that user confirms the deletion.
	if (fDeepDelete) {
		// Nothing is deleted unless the user confirms. The dialog text differs between deep delete
		// and remove.
		if (!confirmDelete()) {
			return;
		}
	}
	else {
		if (!confirmRemove()) {
			return;
		}
	}

	// If we are doing a deep delete, then do the delete, otherwise
	// just do the remove (workspace only)
	IResource[] resourcesToDelete = getSelectedResourcesArray(); 
	for (int i=0;i<resourcesToDelete.length;i++) {
		// Non-project resources in the selection are silently skipped, even though they enable the
		// action.
		if(resourcesToDelete[i] instanceof IProject){
			IProject p = (IProject) resourcesToDelete[i];
			// Called with a null monitor, so no progress is shown and the delete cannot be
			// cancelled.
			fPBWorkspace.delete(p,fDeepDelete,null);
		}	
	}
  }

  /**
   * The <code>DeletePBProjectAction</code> implementation of this 
   * <code>SelectionListenerAction</code> method enables this action if 
   * the selected resources can be deleted.
   */
  protected boolean updateSelection(IStructuredSelection selection) {
    // Both conditions must hold: the superclass selection rules and canDelete.
    return super.updateSelection(selection) && canDelete();
  }
}
