package com.ibm.ftt.projects.view.ui.create.actions;

import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.views.projects.mvs.wizards.PBMVSNewSubProjectResourceWizard;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.ui.actions.SystemBaseWizardAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class PBSystemNewSubProjectAction extends SystemBaseWizardAction implements INewSubProjectAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Constructor 
	 */
	
	public PBSystemNewSubProjectAction() {
		this(ProjectViewResources.NewPBRemoteSubProject_createNewSubProjectAction, ProjectViewResources.NewPBRemoteSubProject_description, ProjectViewPlugin.getImageDescriptor(ProjectViewResources.IMG_REMOTEMVSSUBPROJECT), PBResourceMvsUtils.getShell());
	}

	/**
	 * Constructor for PBSystemNewSubProjectAction.
	 * @param text Text of menu choice
	 * @param tooltip Tool-tip to display when cursor hovers over menu choice
	 * @param image Icon label to display for menu choice
	 * @param parent the parent shell
	 */
	public PBSystemNewSubProjectAction(String text, String tooltip, ImageDescriptor image, Shell parent) {
		super(text, tooltip, image, parent);
		setContextMenuGroup("group.new"); //$NON-NLS-1$
		allowOnMultipleSelection(true);		
	}
	/**
	 * Override of parent.
	 * Create and return a wizard for new subprojects.
	 */	
	protected IWizard createWizard() {
		PBMVSNewSubProjectResourceWizard newProjectWizard = new PBMVSNewSubProjectResourceWizard();
	
		return newProjectWizard;
	}
	/**
	 * Override of parent.
	 * Open the new subproject wizard.
	 */
	public void run() {	
		PBMVSNewSubProjectResourceWizard wizard = new PBMVSNewSubProjectResourceWizard();
        
    	Object[] selObjects = getSelection().toArray();
        
		// A selection is passed to the wizard only when exactly one item is selected; none or
		// several start it with null.
		if (selObjects.length != 1)                
			wizard.init(PlatformUI.getWorkbench(), null);
		else
			wizard.init(PlatformUI.getWorkbench(), getSelection());
			
        wizard.setNeedsProgressMonitor(true);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.setTitle(ProjectViewResources.NewPBRemoteSubProject_title);
		// Same fixed page size as the MVS project wizard, 545 by 538 pixels.
		dialog.setPageSize(545,538);
		dialog.open(); // This opens a dialog
	}
	
	/**
	 * Only enabled if there is an existing remote project
	 */
	public boolean isEnabled(){
		// Checks every registered logical project each time enablement is asked and stops at the
		// first LZOSProject.
		Object[] objs = LogicalProjectRegistryFactory.getSingleton().getProjects();
		for (Object obj : objs){
			if (obj instanceof LZOSProject)
				return true;
		}		
		return false;
	}
}
