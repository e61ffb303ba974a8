/*
 * Opens the new-folder wizard on the current selection and decides which selected objects it
 * accepts. Projects, and folders through their owning project, that carry either of the two
 * offline natures are rejected, while other objects fall through to the superclass check. If
 * reading a nature fails, the error is logged and the object is accepted without the superclass
 * check.
 */
package com.ibm.ftt.projects.view.ui.create.actions;

import com.ibm.ftt.common.logging.LogUtil;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.rse.internal.files.ui.FileResources;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.actions.SystemBaseWizardAction;
import org.eclipse.swt.widgets.Shell;

/**
 * This action opens the new remote folder wizard.
 */
public class PBSystemNewResourceFolderAction extends SystemBaseWizardAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Uses the stock remote-system new-folder label, tooltip and icon.
	 */
	public PBSystemNewResourceFolderAction(Shell parent) {
		this(FileResources.ACTION_NEWFOLDER_LABEL, FileResources.ACTION_NEWFOLDER_TOOLTIP,
			 RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.newfolder_wizIcon"), parent); //$NON-NLS-1$

	}
	/**
	 * Constructor for PBSystemNewResourceFolderAction.
	 * @param text Text of menu choice
	 * @param tooltip Tool-tip to display when cursor hovers over menu choice
	 * @param image Icon label to display for menu choice
	 * @param parent the parent shell
	 */
	public PBSystemNewResourceFolderAction(String text, String tooltip, ImageDescriptor image, Shell parent) {
		super(text, tooltip, image, parent);
		setContextMenuGroup("group.new"); //$NON-NLS-1$
		// Only one object may be selected, since createWizard hands the whole selection to the
		// wizard.
		allowOnMultipleSelection(false);
	}	

	protected IWizard createWizard() {
		// The selection is read when the wizard is built, so the wizard sees what was selected at
		// that moment.
		IStructuredSelection selection = getSelection();
		PBSystemNewResourceFolderWizard newFolderWizard = new PBSystemNewResourceFolderWizard(selection);
		return newFolderWizard;
	}
	
    /**
     * A false result rejects the object; true from the catch blocks skips the superclass check
     * entirely.
     */
    public boolean checkObjectType(Object selectedObject) {
        if (selectedObject instanceof IProject) {
            IProject project = (IProject)selectedObject;
            try {        
                if (project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$ //$NON-NLS-2$
                    return false;
            } catch (CoreException e) {
		LogUtil.log(IStatus.ERROR, "PBSystemNewResourceFolderAction.checkObjectType():"+e.getMessage(), "com.ibm.ftt.ui.views.project.navigator",e); //$NON-NLS-1$ //$NON-NLS-2$
		return true;
            }
        } else if (selectedObject instanceof IFolder) {
        	// A folder is judged by the natures of the project that owns it, using the same two
        	// IDs as the project branch.
        	IProject project = ((IFolder)selectedObject).getProject();
            try {        
                if (project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject"))     //$NON-NLS-1$ //$NON-NLS-2$
                    return false;
            } catch (CoreException e) {
		LogUtil.log(IStatus.ERROR, "PBSystemNewResourceFolderAction.checkObjectType():"+e.getMessage(), "com.ibm.ftt.ui.views.project.navigator",e); //$NON-NLS-1$ //$NON-NLS-2$
		return true;
            } 
        }
        // Reached for online projects and folders, and for every other object type.
        return super.checkObjectType(selectedObject);
    }
}
