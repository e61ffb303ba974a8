/*
 * Opens the new USS project wizard for one selected directory. selectionChanged stores the
 * structured selection and sets the action's enablement from getEnabled, which returns true only
 * for a single element that is a remote directory or an LHFSDirectory. run then reads the first
 * element of that stored selection, finds its subsystem through the remote element adapter, and
 * passes both to the wizard with an empty project name and filtered set to false. All methods
 * share the selection field, so selectionChanged must run before run.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.uss.usslogical.LHFSDirectory;
import com.ibm.ftt.projects.uss.usslogical.LHFSResource;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.projects.uss.wizards.PBUSSNewProjectResourceWizard;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;

public class AddUssProjectToWorkspaceAction implements IActionDelegate {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM"+//$NON-NLS-1$
											", 5724-T07"+//$NON-NLS-1$
											", Copyright IBM Corp. 2004, 2005 All rights reserved."+//$NON-NLS-1$
											"  US Government Users Restricted Rights"+//$NON-NLS-1$
											" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";//$NON-NLS-1$

	/**
	 * Set by selectionChanged and read by getFirstSelectedRemoteFile and getSubSystem through
	 * getSelection.
	 */
	private IStructuredSelection selection;


	public void run(IAction action) {

		IRemoteFile directory=null;
		String projectName = ""; //$NON-NLS-1$
		ISubSystem subsystem = null;
		boolean filtered=false;
		// Null when the first element is an LHFSResource rather than an IRemoteFile, and it is
		// passed to the wizard that way.
		directory = getFirstSelectedRemoteFile();
		subsystem = getSubSystem();

		PBUSSNewProjectResourceWizard wizard = new PBUSSNewProjectResourceWizard(projectName,filtered, directory, subsystem);
		wizard.init(PlatformUI.getWorkbench(), getSelection());
		WizardDialog dialog = new WizardDialog(getShell(), wizard);
		dialog.setTitle(NavigatorResources.PB_Title_Wizard_New);
		dialog.open();
	}

	public boolean getEnabled(Object[] currentlySelected) {

		if (currentlySelected.length==1) {
			Object selObject = currentlySelected[0];
			if (selObject instanceof IRemoteFile) {
				IRemoteFile selectedRemoteFile=null;
				selectedRemoteFile = getFirstSelectedRemoteFile();
				// getFirstSelectedRemoteFile reads the stored selection, which selectionChanged
				// sets just before calling here, so this is selObject itself.
				return selectedRemoteFile.isDirectory();
			} else if (selObject instanceof LHFSResource) {
					return selObject instanceof LHFSDirectory;
			}		
		}
		return false;
	}

	public void selectionChanged(IAction action, ISelection aSelection) {
		if (!action.isEnabled())
			return;
		if (aSelection instanceof IStructuredSelection) {
			selection = (IStructuredSelection) aSelection;
			// Two selected directories give an array of length 2, so getEnabled returns false and
			// the action is disabled.
			action.setEnabled(getEnabled(selection.toArray()));
		} else {
			selection = null;
			action.setEnabled(false);
		}
	}
	
	public IStructuredSelection getSelection() {
		return selection;
	}
	
	public IRemoteFile getFirstSelectedRemoteFile()
	{
		Object obj = getSelection().getFirstElement();
		if (obj instanceof IRemoteFile)
			return (IRemoteFile)obj;
		return null;
	}

   protected Shell getShell()
   {
      // The active shell is null when no shell of this display has focus.
      return Display.getDefault().getActiveShell();
   }
   
   public ISubSystem getSubSystem()
   {
	   ISubSystem subsystem = null;
	   ISystemRemoteElementAdapter ra;
	   
       Object obj = getSelection().getFirstElement();
       ra = getRemoteAdapter(obj);	    	       
       
       // With no adapter for the element, the subsystem stays null and the wizard receives null.
       if (ra != null) {
    	   subsystem = ra.getSubSystem(obj);    	   
       }

	   return subsystem;
   }

   /**
    * Objects that are not IAdaptable go through the platform adapter manager, and adaptable ones
    * are asked directly.
    */
   public ISystemRemoteElementAdapter getRemoteAdapter(Object obj) {
	    //returns the remote element adapter for the given object
       
       if( !(obj instanceof IAdaptable) )
           return Platform
                   .getAdapterManager().getAdapter(obj, ISystemRemoteElementAdapter.class);
       else
           return ((IAdaptable) obj).getAdapter(ISystemRemoteElementAdapter.class);
	    
	    
	}

}
