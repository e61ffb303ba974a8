/*
 * Shows a single-page wizard that copies a project, using the page's text fields and combos for
 * the source location, new project name, location flag, system and directory. On finish, a project
 * for which isRemoteRemote(2) is true is copied directly by walking it with a
 * PBResourceCopyVisitor. Any other selection is first walked with a PBResourceCheckVisitor, and
 * the copy walk runs only if that check collects no errors. A wait cursor is shown on the active
 * workbench shell for the whole operation.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBResourceCheckVisitor;
import com.ibm.ftt.ui.model.PBResourceCopyVisitor;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.wizards.newresource1.BasicNewProjectResourceWizard;

/**
 * master wizard driver class. paints the primary wizard dialog structure.
 * */

public class PBSwitchOperationWizard extends BasicNewProjectResourceWizard {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private org.eclipse.ui.IWorkbench desktop;

	private IStructuredSelection selection;
	
	private PBSwitchWizardPage mPage;
	
	private String fAction;

	private Shell shell;
	private WorkbenchPlugin wp = WorkbenchPlugin.getDefault();
	private IResource[] resources = new IResource[2];
	
    protected PBWorkspace fPBWorkspace= PBWorkspaceFactory.getWorkspace();
	
    private static String COPY_PROGRESS_TITLE= WorkbenchMessages.getString("CopyProjectAction.progressTitle"); 
	
	String sysName;

	public PBSwitchOperationWizard() {
		super();
		PBPlugin.getDefault();
	}

	/* (non-Javadoc)
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(IWorkbench aWorkbench, IStructuredSelection currentSelection) {
		// Asks the wizard dialog to provide a progress monitor area; the workbench and selection
		// arguments are not stored.
		setNeedsProgressMonitor(true);
		
	}

	/**
	 * Adds the switch page.
	 */
	public void addPages() {

		// performFinish reads this page's fields, so the page must have been added before
		// finishing.
		mPage = new PBSwitchWizardPage("Switch Page");
		mPage.setTitle(PBPlugin.getResource("%PBSwitchOperationWizard.title")); //$NON-NLS-1$
		mPage.setDescription(PBPlugin.getResource("%PBSwitchOperationWizard.description")); //$NON-NLS-1$
		addPage(mPage);
		
	}

	/**
	 * Starts from the project's existing description and only renames it and sets its location.
	 */
	protected IProjectDescription createDescription(
		IProject project,
		String projectName,
		IPath rootLocation)
		throws CoreException {
		//if we are creating in the root we ignore the project directory portion.
		IProjectDescription newDescription = project.getDescription();
		newDescription.setName(projectName);
		// A null location means the default location, so when rootLocation equals the workspace
		// root the project goes in its default place rather than at an explicit path.
		if (rootLocation.equals(Platform.getLocation()))
			newDescription.setLocation(null);
		else
			newDescription.setLocation(rootLocation);
		return newDescription;
	}

	
	

	/**
	 * Returns the dialog settings for this wizard.
	 *
	 * @return the workbench plugin's dialog settings
	 */
	public IDialogSettings getDialogSettings() {
		// Uses the workbench plugin's shared dialog settings rather than a store of the wizard's
		// own.
		return WorkbenchPlugin.getDefault().getDialogSettings();
	}

	/**
	 * Initializes the default page image descriptor.
	 */
	protected void initializeDefaultPageImageDescriptor() {
		// The icon path comes from a resource key and is then resolved inside this plugin's
		// bundle.
		String iconPath = PBPlugin.getResource("%IMG_SWITCH_WIZARD"); //$NON-NLS-1$
		ImageDescriptor desc =
			WorkbenchImages.getImageDescriptorFromPluginID("com.ibm.ftt.ui.views.navigator", iconPath);
		setDefaultPageImageDescriptor(desc);
	}

	/** (non-Javadoc)
	 * @see IWizard#performFinish()
	 */
  
	public boolean performFinish() {
		
		// This shell is used only to swap the cursor while the copy runs.
		shell = wp.getWorkbench().getActiveWorkbenchWindow().getShell();

		String fromLocation = mPage.locationNameField.getText();				// where we branch from in Navigator
		String copyProjName = mPage.projectNameField.getText();                 //new project name
		String locFlag = mPage.getLocationFlag();
		String sysName = mPage.systemCombo.getText();
		String dirName = mPage.directoryCombo.getText();

		// The wait cursor stays until it is cleared just before returning.
		shell.setCursor(new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT));
		IProject selectedProject = null;
		IProgressMonitor monitor = null;
		
		Object selectedObject = mPage.getSelected();
		
		// Only here is the project copied without a prior check pass.
		if(selectedObject instanceof IProject && 
		   ((Resource) selectedObject).isRemoteRemote(2) ){
			
			String projectName = new StringBuffer().append("/").append(copyProjName).toString();
			
			IPath selectedPath = new Path(fromLocation);
			
			IProject project = (IProject)selectedObject;
			project.getProject();
			
			// Passes the kind "project" and the source project's name, with the source path taken
			// from the location field.
			PBResourceCopyVisitor visitor = new PBResourceCopyVisitor(
					fPBWorkspace,
					"project",
					project.getName(),
					false,
					selectedPath,
					copyProjName,
					locFlag,
					sysName,
					dirName,
					monitor,
					this);
			fPBWorkspace.drillDown(project, visitor, false);
						
			
		}else{
			
			selectedProject = (IProject)selectedObject;
			
			// Builds the path as slash, system, dot, directory; for example system "SYSA" and
			// directory "USER1" give "/SYSA.USER1".
			String projectName = new StringBuffer().append("/").append(sysName).append(".").append(dirName).toString();
		
			IPath selectedPath = new Path(projectName);
			
			PBResourceCheckVisitor cVisitor = new PBResourceCheckVisitor(
					fPBWorkspace,
					false,
					selectedPath,
					selectedProject,
					sysName);
			fPBWorkspace.drillDown(selectedProject, cVisitor, false);
			
			// If the check found any error, nothing is copied, yet the method still returns true
			// and the wizard closes.
			if(cVisitor.getErrors().size() == 0) {
						// Unlike the direct branch, this passes null for both the kind and the
						// source name.
						PBResourceCopyVisitor visitor = new PBResourceCopyVisitor(
							fPBWorkspace,
							null, 
							null,
							false,
							selectedPath,
							copyProjName,
							locFlag,
							sysName,
							dirName,
							monitor,
							this);
			fPBWorkspace.drillDown(selectedProject, visitor, false);
			}

		}
			
		shell.setCursor(null);
		// Finishing always succeeds from the dialog's point of view, whatever the visitors did.
		return true;
	}

}
