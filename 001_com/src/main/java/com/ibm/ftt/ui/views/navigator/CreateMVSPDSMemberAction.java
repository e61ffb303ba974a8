/*
 * Offers a navigator action that opens the MVS PDS member creation wizard for a selected project
 * or folder. The action is enabled only while every selected resource is an accessible folder or
 * project. When run, it resolves the first selected element in the S390 workspace and scans the
 * members of the owning project. If the project has no folder (data set), it shows an information
 * dialog and stops. Otherwise it opens the wizard in a modal dialog.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Iterator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * MVS PDS Member Creation action.
 */
public class CreateMVSPDSMemberAction extends SelectionListenerAction {
	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Corp, 5724-B67, (C) Copyright Sample Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Corp."; //$NON-NLS-1$

	protected String fAction;

	protected Shell shell;
	protected PBResourceNavigator fView;
	
	/**
	 * Creates a CreateMVSPDSMemberAction with the given label, tooltip and shell.
	 */
	public CreateMVSPDSMemberAction(Shell shell, String label, String tooltip, PBResourceNavigator view) {
		super(label);
		this.shell = shell;
		setToolTipText(tooltip);
		fView = view;
		fAction = label;

		WorkbenchHelp.setHelp(this, 
			  "com.ibm.ftt.ui.views.navigator.prvm0014"); //$NON-NLS-1$
	}
	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		PBWorkspaceFactory.getWorkspace();	
		boolean openDialog = true;
		// Only the first selected element is used; with an empty selection the method does
		// nothing.
		IResource resource = (IResource) getStructuredSelection().getFirstElement();
		if (resource != null) {
			// The path is looked up in the S390 workspace root, not in the selected resource
			// itself; if nothing is found there, the action ends without any dialog.
			IResource container = ((IContainer)PBPlugin.getDefault().getS390Workspace().getRoot()).findMember(resource.getFullPath());
			// Member creation is only allowed when the project
			// contains at least one folder (data set).
			IResource[] children = null;
			if (container!=null) {
				if (container.getType() == IResource.PROJECT) {
					try {
						children = ((IContainer)container).members();
					}
					catch (CoreException ce) {
					}
				}
				else if (container.getType() == IResource.FOLDER) {
					// For a selected folder, the scan covers its whole project, so the folder
					// itself or any sibling folder allows member creation.
					IProject project = container.getProject();
					try {
						children = ((IContainer)project).members();
					}
					catch (CoreException ce) {
					}
				}
		
				// If members() throws, children stays null and openDialog stays true, so the user
				// sees the same information dialog as for a project with no folders.
				if (children != null && children.length>0) {
					for (int i=0; i<children.length;i++ ) {
						if (children[i].getType()==IResource.FOLDER) {
							openDialog = false;
							break;
						}
					}
				}
	
				if (openDialog) {
					MessageDialog.openInformation(
						shell,
						PBPlugin.getResource("%CreateMVSPDSMemberAction.problemsTitle"),
						PBPlugin.getResource("%CreateMVSPDSMemberAction.problemsMsg")
					);
					return;
				}
		
				// The wizard is opened for a selected project or folder.
				if (resource instanceof IProject || resource instanceof IFolder) {
					CreateMVSPDSMemberWizard wizard = new CreateMVSPDSMemberWizard();
					// The wizard receives the whole structured selection, not only the resolved
					// first element.
					wizard.init(PlatformUI.getWorkbench(), getStructuredSelection());
					wizard.setNeedsProgressMonitor(true);
					WizardDialog dialog = new WizardDialog(shell, wizard);
					dialog.setTitle(PBPlugin.getResource("%CreateMVSPDSMemberWizard.title"));
					dialog.open();
				}
			}
		}
		
	}
	
	/**
	 * (Non-javadoc)
	 * Method declared on SelectionListenerAction.
	 */
	public boolean updateSelection(IStructuredSelection s) {
		if (!super.updateSelection(s))
			return false;
		Iterator resources = getSelectedResources().iterator();
		while (resources.hasNext()) {
			IResource resource = (IResource) resources.next();
			// resourceIsType takes a bitmask, so FOLDER | PROJECT accepts either type; a single
			// file or inaccessible resource disables the action.
			if (!(resourceIsType(resource, IResource.FOLDER | IResource.PROJECT) && resource.isAccessible()))
				return false;
		}
		return true;
	}
}
