/*
 * Adds a context-menu action that opens the wizard for creating a new remote MVS project in a
 * dialog.
 */
package com.ibm.ftt.projects.view.ui.create.actions;

import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.views.projects.mvs.wizards.PBMVSNewProjectResourceWizard;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.ui.actions.SystemBaseWizardAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class PBSystemNewMVSProjectAction extends SystemBaseWizardAction 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2012 All rights reserved." //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
		
	/**
	 * Contructor for PBSystemNewMVSProjectAction.
	 */
	public PBSystemNewMVSProjectAction() {
		// The default text, description and icon come from the project view resources, and the
		// parent shell from the MVS utility.
		this(
			ProjectViewResources.NewPBRemoteMvsProject_createNewProjectAction,
			ProjectViewResources.NewPBRemoteMvsProject_description,
			ProjectViewPlugin.getImageDescriptor(ProjectViewResources.IMG_REMOTEMVSPROJECT),
			PBResourceMvsUtils.getShell());
	}
	
	/**
	 * Constructor for PBSystemNewMVSProjectAction
	 * @param text
	 * @param tooltip
	 * @param image
	 * @param parent
	 */
	public PBSystemNewMVSProjectAction(String text, String tooltip, ImageDescriptor image, Shell parent) 
	{
		super(text, tooltip, image, parent);
		// Placed in the new group of the context menu and enabled for multiple selections.
		setContextMenuGroup("group.new"); //$NON-NLS-1$
		allowOnMultipleSelection(true);		
	}

	/**
	 * @see SystemBaseWizardAction#createWizard()
	 */
	protected IWizard createWizard() 
	{
		// Returns a fresh wizard for the base class's wizard flow.
		PBMVSNewProjectResourceWizard newProjectWizard = null;
		newProjectWizard = new PBMVSNewProjectResourceWizard();
	    return newProjectWizard;
	}	
			
	/**
	 * run builds and opens its own wizard dialog instead of using createWizard. No selection is
	 * passed on: init receives the workbench and null.
	 */
	@Override
	public void run()
	{		
		PBMVSNewProjectResourceWizard wizard = new PBMVSNewProjectResourceWizard();
		wizard.init(PlatformUI.getWorkbench(), null);  			
		// The wizard reports progress inside the dialog.
		wizard.setNeedsProgressMonitor(true);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.setTitle(ProjectViewResources.NewPBRemoteMvsProject_title);	
		// The page area is set to a fixed 545 by 538 pixels before the dialog opens.
		dialog.setPageSize(545, 538);
		dialog.open();
	}
}
