/*
 * Menu action that opens the add-to-project wizard for the selected resources. It is enabled only
 * while every selected resource is an accessible file or folder. run copies the selection into an
 * IResource array and builds the wizard; when construction reported a problem, it shows the
 * wizard's error text instead of the dialog.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;

public class AddToProjectAction extends SelectionListenerAction {
  private static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  protected PBSystemNavigator fSystemNavigator;
  protected String fAction;
  protected Shell fShell;

  public AddToProjectAction( Shell shell, String action, String tip, PBSystemNavigator aView ) {
    super( action );
    fAction = action;
    fShell = shell;
    fSystemNavigator = aView;
    setToolTipText(tip);
    WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.systemnavigator.sysm0014");
  }

  public void run() {
    Object[] selObjects = getStructuredSelection().toArray();
    
    IResource[] resources = new IResource[selObjects.length];
    // Every selected object must be an IResource; arraycopy throws ArrayStoreException for any
    // other element.
    System.arraycopy(selObjects, 0, resources, 0, selObjects.length);
    
    // The wizard constructor reads resources[0], so an empty selection has to stop here.
    if( resources.length==0 ) {
      return;
    }
    AddToPBMVSProjectWizard wizard = new AddToPBMVSProjectWizard(fSystemNavigator, resources);
    // Construction reports an error when no system matches the resources' project or none of its
    // alias systems has MVS projects; then only an information dialog appears.
    if( wizard.getErrorReporter().getSeverity() != IStatus.OK ) {
      MessageDialog.openInformation(fSystemNavigator.getShell(), PBSystemPlugin.getResource("%AddToProjectAction.problemsTitle"), wizard.getErrorReporter().toString() );
      return;
    }
    wizard.getPsuedoProjects();
    // init stores the workbench and selection that addPages later hands to the page, so it must
    // come before the dialog opens.
    wizard.init(PlatformUI.getWorkbench(), getStructuredSelection());
    wizard.setNeedsProgressMonitor(true);
    WizardDialog dialog = new WizardDialog(fShell, wizard);
    dialog.setTitle(PBSystemPlugin.getResource("%AddToPBMVSProjectWizard.title"));
    dialog.open();
  }
  
  /**
   * (non-Javadoc)
   * @see org.eclipse.ui.actions.SelectionListenerAction#updateSelection(IStructuredSelection)
   */
  public boolean updateSelection(IStructuredSelection s) {
    if( !super.updateSelection(s) )
      return false;

    for (Iterator i = getSelectedResources().iterator(); i.hasNext();) {
      IResource resource = (IResource) i.next();
      // only enable when every selected resource is an accessible file or folder
      if( !resourceIsType(resource, IResource.FILE | IResource.FOLDER) || !resource.isAccessible() ) {
        return false;
      }
    }
    return true;
  }

}
