/*
 * Opens CopyWizard for a selection of z/OS data sets or members. selectionChanged keeps the
 * selection list only when every element is an MVSFileResource or ILogicalResource and all members
 * and partitioned data sets belong to one partitioned data set; otherwise it nulls the list and
 * disables the action. run checks the first element's host against two version strings and shows
 * an error and stops if a message comes back. Otherwise it opens the wizard on the active part's
 * shell, or on the workbench window's shell when no part has been set.
 */
package com.ibm.ftt.dataeditor.ui.actions.copy;

import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.wizards.copy.CopyWizard;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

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

public class DatasetCopyAction implements IObjectActionDelegate {
	
	protected IWorkbenchPart part;
	protected List selection;

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		part = targetPart;
	}
	
	/**
	 * Checks that the host server version supports copying, then opens the copy wizard.
	 */
	public void run(IAction action) {
		if (selection!=null && (selection.get(0) instanceof MVSFileResource || selection.get(0) instanceof ILogicalResource))
		{
			// A logical resource is mapped to its physical resource, which the cast requires to be
			// an IZOSResource, and the cast that follows requires a ZOSResourceImpl.
			IZOSResource zRes = selection.get(0) instanceof MVSFileResource ? ((MVSFileResource)selection.get(0)).getZOSResource() : (IZOSResource)((ILogicalResource)selection.get(0)).getPhysicalResource();
			MVSResource rsc = ((ZOSResourceImpl)zRes).getMvsResource();
			try {
				String version;
				// A non-null result is used as the message of the error status, and the wizard is
				// not opened.
				if ((version = ClientUtilities.actionsAvailableSpecificVersion(rsc, "10.1","7.6"))!=null) //$NON-NLS-1$ //$NON-NLS-2$
				{
					ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("TemplateEditorOpener.IncorrectFMVersionTitle"),  //$NON-NLS-1$
							UiPlugin.getString("TemplateEditorOpener.IncorrectFMVersionTitle"),new Status(IStatus.ERROR,"com.ibm.ftt.dataeditor.ui",version)); //$NON-NLS-1$ //$NON-NLS-2$
					return;
				}
				
			} catch (ClientException e) {	
				// A ClientException ends the action with no dialog and no wizard.
				return;
			}
		}
	
		Wizard copyWizard = new CopyWizard(selection);
		Shell shell = part==null ? PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell() : part.getSite().getShell();					
		WizardDialog wd = new WizardDialog(shell, copyWizard);
		wd.open();
	}
	
	public void selectionChanged(IAction action, ISelection sel) {
		if (sel instanceof IStructuredSelection) {
			// The action starts enabled; only the rejection branches below disable it, so an empty
			// structured selection leaves it enabled with an empty list.
			action.setEnabled(true);
			selection = ((IStructuredSelection)sel).toList();
			// A single element only has to be of one of the two resource types, whatever kind of
			// z/OS resource it stands for.
			if (selection.size()==1) {
				if (!(selection.get(0) instanceof MVSFileResource) && !(selection.get(0) instanceof ILogicalResource)) {
					selection = null;
					action.setEnabled(false);
				}
				else 
					action.setEnabled(true);
			}
			else if (selection.size() > 0) {				
				// all selected members and data sets must belong to the same partitioned data set
				Object pds = null;
				IContainer tempPDS = null;				
				// For example, members X(A) and X(B) whose parents compare equal keep the action
				// enabled, while a member of X together with a different data set Y disables it.
				// Resources that are neither members nor partitioned data sets pass without
				// setting pds.
				for (Object item : selection) {					 
					 if (!(item instanceof MVSFileResource) && !(item instanceof ILogicalResource)) {
						 action.setEnabled(false);
						 selection = null;
						 return;
					}
					IZOSResource zRes = item instanceof MVSFileResource ? ((MVSFileResource)item).getZOSResource() : (IZOSResource)((ILogicalResource)item).getPhysicalResource();
					// A member whose parent is not a partitioned data set disables the action.
					if (zRes instanceof IZOSDataSetMember) {
						tempPDS = ((IZOSDataSetMember)zRes).getParent();
						if (tempPDS instanceof IZOSPartitionedDataSet) {
							if (pds!=null && !tempPDS.equals(pds)) {
								selection = null;
								action.setEnabled(false);
								return;
							}
							pds = tempPDS;
						}							
						else {
							selection = null;
							action.setEnabled(false);
							return;
						}
					}
					else if (zRes instanceof IZOSPartitionedDataSet) {
						// A selected partitioned data set is compared with the parent already
						// recorded, so selecting X together with its member X(A) passes when the
						// two compare equal.
						if (pds!=null && !pds.equals((IZOSPartitionedDataSet)zRes)) {
							selection = null;
							action.setEnabled(false);
							return;
						}						
						pds = (IZOSPartitionedDataSet)zRes;
					}
				}
									
			}
		}
		else {
			// A selection that is not structured clears the list and disables the action.
			selection = null;
			action.setEnabled(false);			
		}
	}

}
