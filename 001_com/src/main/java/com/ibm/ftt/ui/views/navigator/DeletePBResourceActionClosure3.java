/*
 * Runs inside a workspace modify operation and deletes two resource arrays through the owning
 * action's delete method, first then second, reporting progress to the one monitor.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * this class is used by the DeletePBResourceAction class
 * 
 *
 */
class DeletePBResourceActionClosure3 extends WorkspaceModifyOperation
{
  private final DeletePBResourceAction action;

  private final IResource[] firstResources;

  private final IResource[] secondResources;
  
  DeletePBResourceActionClosure3(DeletePBResourceAction action, IResource[] firstResources, IResource[] secondResources)
  {
    super();
    this.action=action;
    this.firstResources=firstResources;
    this.secondResources=secondResources;
  }

  protected void execute(IProgressMonitor monitor) throws CoreException
  {
    action.delete(firstResources, monitor);
    // A CoreException from the first call leaves execute at once, so the second array is then not
    // deleted.
    action.delete(secondResources, monitor);
  }
}
