package com.ibm.ftt.projects.view.ui.create.actions;

import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.views.projects.mvs.wizards.PBMVSNewProjectResourceWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.ui.actions.SystemBaseWizardAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

public class PBSystemNewMVSProjectAction extends SystemBaseWizardAction implements IViewActionDelegate {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private IStructuredSelection selection = null;
	/**
	 * @see IViewActionDelegate#init(IViewPart)
	 */
	public void init(IViewPart iView) {
		// nothing to do
	}
	
	/**
	 * @see IViewActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Selections that are not IStructuredSelection throw ClassCastException here; the stored
		// selection is not read by run().
		this.selection = (IStructuredSelection)selection;
	}
	
	/**
	 * @see IViewActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		run();
	}
	
	public PBSystemNewMVSProjectAction() {
		this(ProjectViewResources.NewPBRemoteMvsProject_createNewProjectAction, ProjectViewResources.NewPBRemoteMvsProject_description, ProjectViewPlugin.getImageDescriptor(ProjectViewResources.IMG_REMOTEMVSPROJECT), PBResourceMvsUtils.getShell());
	}

	/**
	 * Constructor for PBSystemNewMVSProjectAction.
	 * @param text Text of menu choice
	 * @param tooltip Tool-tip to display when cursor hovers over menu choice
	 * @param image Icon label to display for menu choice
	 * @param parent the parent shell
	 */
	public PBSystemNewMVSProjectAction(String text, String tooltip, ImageDescriptor image, Shell parent) {
		super(text, tooltip, image, parent);
		setContextMenuGroup("group.new"); //$NON-NLS-1$
		// Stays available with several items selected because run() ignores the selection.
		allowOnMultipleSelection(true);		
	}
	
	/**
	 * Override of parent.
	 * Create and return a new wizard.
	 */	
	protected IWizard createWizard() {
		PBMVSNewProjectResourceWizard newProjectWizard = new PBMVSNewProjectResourceWizard();
	
		return newProjectWizard;
	}
	
	/**
	 * Override of parent.
	 * Open the wizard.
	 */
	public void run() {	
		PBMVSNewProjectResourceWizard wizard = new PBMVSNewProjectResourceWizard();
		// The wizard always starts with a null selection, so whatever is selected does not
		// preselect anything.
		wizard.init(PlatformUI.getWorkbench(), null);
		wizard.setNeedsProgressMonitor(true);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.setTitle(ProjectViewResources.NewPBRemoteMvsProject_title);
		// Fixed page size, in pixels, width 545 by height 538.
		dialog.setPageSize(545,538);
		dialog.open(); // This opens a dialog
	}
}
