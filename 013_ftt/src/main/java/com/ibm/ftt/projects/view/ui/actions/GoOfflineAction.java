/*
 * Opens OfflineProjectWizard for the selected remote projects. selectionChanged stores the
 * structured selection and enables the action only when each item is an online IRemoteProject that
 * is not host-based and has no colon in its name. run passes the stored selection to the wizard.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteProject;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.wizards.OfflineProjectWizard;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;

public class GoOfflineAction implements IActionDelegate {


  public static final String COPY_RIGHT =     "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  protected static LabelProvider labelProvider = null;
  /**
   * Set by selectionChanged and handed to the wizard by run.
   */
  IStructuredSelection selection;

  /** Construction */
  public GoOfflineAction(){
  }
  /*
   * Implementation of the run method
   */
  public void run(IAction action) {       
    
  	getSelection().iterator();
  	
  	
  	OfflineProjectWizard wizard = new OfflineProjectWizard();
    
    // The wizard is set up with the stored selection before the dialog is created.
    wizard.init(ProjectViewPlugin.getDefault().getWorkbench(), getSelection());
    wizard.setWindowTitle(ProjectViewResources.offline_wiz_title);

  	WizardDialog dialog = new WizardDialog(getShell(), wizard);
  	dialog.open();
    
  }  
    
  /**
   * One failing item disables the action, and an empty array returns true.
   */
  public boolean getEnabled(Object []currentlySelected) {
		for (int i = 0; i < currentlySelected.length; i++) {
			try {
				// The type is checked first, so the cast on the next line is to IRemoteProject.
				if(!(currentlySelected[i] instanceof IRemoteProject)){
					return false;//can only download project
				}
				
				if (!(((IRemoteProject)currentlySelected[i]).getState().isOnline()))
					return false;//only if synced
				if (currentlySelected[i] instanceof AbstractRemoteProject) {
					if (((AbstractRemoteProject)currentlySelected[i]).isHostBased())
					return false; //defer-host-based
				}
				// For example, a project named SYS1:PROJ is rejected because its name contains a
				// colon.
				if (((ILogicalProject)currentlySelected[i]).getName().indexOf(":") > -1) //defer - system login
					return false;
			}
			catch ( ClassCastException e ) { // do not know how to handle defer projects
        LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.projects.view.ui.actions.GoOfflineAction#getEnabled(): ClassCastException ", "com.ibm.ftt.ui.views.project.navigator", e);
        
				return false;
			}
		}
		return true;
	}



  /*
    * @see IActionDelegate#selectionChanged
    */
    public void selectionChanged(IAction action, ISelection selection) {
        if(selection instanceof IStructuredSelection) {
            this.selection = (IStructuredSelection)selection;
            action.setEnabled(getEnabled(this.selection.toArray()));
        } else {
            // A selection that is not structured clears the stored selection and disables the
            // action.
            this.selection = null;
            action.setEnabled(false);
          }
    }     
    public IStructuredSelection getSelection() { return selection; }
    protected Shell getShell() { return Display.getDefault().getActiveShell(); }
}//end class GoOfflineAction
