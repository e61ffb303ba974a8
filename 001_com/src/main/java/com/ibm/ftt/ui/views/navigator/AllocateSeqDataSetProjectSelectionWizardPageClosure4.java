/*
 * Creates a workspace folder as one workspace-modifying operation: it first generates any missing
 * containers along the owner page's containerPath, then asks the owner to create the given folder.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.ContainerGenerator;

class AllocateSeqDataSetProjectSelectionWizardPageClosure4
  extends WorkspaceModifyOperation
{
  private final IFolder newFolderHandle;
  private final AllocateSeqDataSetProjectSelectionWizardPage owner;

  AllocateSeqDataSetProjectSelectionWizardPageClosure4(AllocateSeqDataSetProjectSelectionWizardPage owner, IFolder newFolderHandle)
  {
    this.owner = owner;
    this.newFolderHandle = newFolderHandle;
  }
  
  public void execute(IProgressMonitor monitor)
    throws CoreException
  {
    try
    {
      // The 2000 units split evenly, 1000 per step, so progress completes only after both steps.
      monitor.beginTask(PBPlugin.getResource("%NewPBFolderResourceWizard.progress"), 2000);
      // containerPath is read when execute runs, not at construction.
      ContainerGenerator generator = new ContainerGenerator(this.owner.containerPath);
      generator.generateContainer(new SubProgressMonitor(monitor, 1000));
      this.owner.createFolder(this.newFolderHandle, new SubProgressMonitor(monitor, 1000));
    }
    finally
    {
      // Runs even when a step throws, so the monitor is always closed.
      monitor.done();
    }
  }
}
