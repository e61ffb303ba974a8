/*
 * Opens the generate wizard for the resources selected in a view, and enables the action only for
 * selections it can handle. selectionChanged stores the structured selection as a list and enables
 * or disables the action. A selection of several items is kept only if every item is an MVS file
 * or logical resource and all members and partitioned data sets among them resolve to one
 * partitioned data set. run checks the host versions for the first item, then passes the stored
 * list to GenerateWizard in a dialog, so selectionChanged must run first to fill the list.
 */
package com.ibm.ftt.dataeditor.ui.actions.generate;

import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.wizards.alloc.GenerateWizard;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class GenerateDataAction implements IObjectActionDelegate {

	/**
	 * Set by setActivePart. Its site shell parents the wizard dialog; while it is null the active
	 * workbench window shell is used.
	 */
	protected IWorkbenchPart part = null;
	/**
	 * Items of the current selection, or null after a rejected or non-structured selection. run
	 * passes it unchanged to the wizard.
	 */
	protected List selection = null;
	
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		part = targetPart;
	}

	public void run(IAction action) {
		
		//check if user is using FM 7.6 and server 10.1, if not display an error pop up
		if (selection != null && (selection.get(0) instanceof MVSFileResource || selection.get(0) instanceof ILogicalResource)){
			IZOSResource zRes = null;
									
			//traditional
			if (selection.get(0) instanceof MVSFileResource){
				// Both branches yield the physical z/OS resource. It is then cast to
				// ZOSResourceImpl to reach the MVS resource that the version check needs.
				zRes = (IZOSResource)((MVSFileResource)selection.get(0)).getZOSResource();
			} else {
				zRes = (IZOSResource)((ILogicalResource)selection.get(0)).getPhysicalResource();
			}
			MVSResource rsc = ((ZOSResourceImpl)zRes).getMvsResource();
			try {
				// A non-null result is the text of the error shown to the user, and the wizard is
				// not opened. A ClientException also ends the action, but without any dialog.
				String fM_FMIServer_Version=ClientUtilities.actionsAvailableSpecificVersion(rsc, "10.1", "7.6"); //$NON-NLS-1$ //$NON-NLS-2$
				if (fM_FMIServer_Version!=null){
					ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), 
							UiPlugin.getString("TemplateEditorOpener.IncorrectFMVersionTitle"), //$NON-NLS-1$
							UiPlugin.getString("TemplateEditorOpener.IncorrectFMVersionTitle"), //$NON-NLS-1$
							new Status(IStatus.ERROR,"com.ibm.ftt.dataeditor.ui",fM_FMIServer_Version)); //$NON-NLS-1$
					return;
				} 
			} catch (ClientException e) {
				
				return;
			}
		}
			
		Wizard generateWizard = new GenerateWizard(selection);
		Shell shell = null;
		if (part == null) {
			shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();				
		} else {
			shell = part.getSite().getShell();
		}
		WizardDialog wd = new WizardDialog(shell, generateWizard);
		wd.open();
	}

	public void selectionChanged(IAction action, ISelection sel) {
		if (sel instanceof IStructuredSelection) {
			action.setEnabled(true);
			selection = ((IStructuredSelection)sel).toList();			
			// A selection of exactly one item skips the checks below and keeps the action enabled
			// whatever the item is. Example: members A and B of data set X pass, since both have
			// parent X, but adding a member of data set Y sets the selection to null.
			if (selection.size() != 1) {
				// Holds the first partitioned data set found; every later member parent or
				// selected data set must equal it.
				Object o = null;
				for (Iterator i = selection.iterator(); i.hasNext(); ) {
					Object item = i.next();
					if (item instanceof MVSFileResource || item instanceof ILogicalResource) {
						IContainer tempPDS = null;
						IZOSResource zRes = null;
						
						if (item instanceof MVSFileResource)
							zRes = ((MVSFileResource)item).getZOSResource();
						else
							zRes = (IZOSResource)((ILogicalResource)item).getPhysicalResource();
						
						//traditional
						if (zRes instanceof IZOSDataSetMember) {
							tempPDS = ((IZOSDataSetMember)zRes).getParent();
							if (tempPDS instanceof IZOSPartitionedDataSet) {
								if (o != null && !tempPDS.equals(o)) {
									selection = null;
									action.setEnabled(false);
									return;
								} else {
									o = tempPDS;
								}					
							} else {
								// A member whose parent is not a partitioned data set disables the
								// action.
								selection = null;
								action.setEnabled(false);
								return;							
							}
						} else if (zRes instanceof IZOSPartitionedDataSet) {
							// A selected data set must match the parent of any members already
							// seen, so a data set selected together with its own members is
							// accepted. z/OS resources of other kinds match neither branch and
							// pass.
							if (o != null && !o.equals(zRes)) {
								selection = null;
								action.setEnabled(false);
								return;
							} else {
								o = (IZOSPartitionedDataSet)zRes;
							}
						}						
					} else {
						// Any item that is neither an MVS file resource nor a logical resource
						// disables the action.
						action.setEnabled(false);
						selection = null;
						return;
					}
				}
			} else if (selection.get(0) instanceof MVSFileResource || selection.get(0) instanceof ILogicalResource
					|| selection.get(0) instanceof MVSFileSubSystem) {
					action.setEnabled(true);
			}
		} else {
			selection = null;
			action.setEnabled(false);
		}
	}
	
}
