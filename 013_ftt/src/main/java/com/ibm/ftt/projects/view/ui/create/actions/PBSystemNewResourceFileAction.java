package com.ibm.ftt.projects.view.ui.create.actions;

import com.ibm.ftt.common.logging.LogUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.actions.SystemBaseWizardAction;
import org.eclipse.swt.widgets.Shell;

/**
 * The new Remote file action
 */
public class PBSystemNewResourceFileAction extends SystemBaseWizardAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public PBSystemNewResourceFileAction(Shell parent) {
		this(SystemResources.ACTION_NEWFILE_LABEL, SystemResources.ACTION_NEWFILE_TOOLTIP,
			 RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.newfile_wizIcon"), parent); //$NON-NLS-1$

	}
	/**
	 * Constructor for PBSystemNewResourceFileAction.
	 * @param text Text of menu choice
	 * @param tooltip Tool-tip to display when cursor hovers over menu choice
	 * @param image Icon label to display for menu choice
	 * @param parent the parent shell
	 */	
	public PBSystemNewResourceFileAction(String text, String tooltip, ImageDescriptor image, Shell parent) {
		super(text, tooltip, image, parent);
		setContextMenuGroup("group.new"); //$NON-NLS-1$
		// Creation needs exactly one parent, so multiple selection is disabled.
		allowOnMultipleSelection(false);
	}	
	/**
	 * Override of parent.
	 * Create and return a new wizard.
	 */	
	protected IWizard createWizard() {
		IStructuredSelection selection = getSelection();
		PBSystemNewResourceFileWizard newFolderWizard = new PBSystemNewResourceFileWizard(selection);
		return newFolderWizard;
	}
	
    /**
     * Projects with either offline nature cannot take a new remote file; if a nature lookup fails
     * the action stays enabled and the error is logged.
     */
    public boolean checkObjectType(Object selectedObject) {
        if (selectedObject instanceof IProject) {
            IProject project = (IProject)selectedObject;
            try {        
                if (project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$ //$NON-NLS-2$
                    return false;
            } catch (CoreException e) {
		// The log tag names the folder action even though this is the file action.
		LogUtil.log(IStatus.ERROR, "PBSystemNewResourceFolderAction.checkObjectType():"+e.getMessage(), "com.ibm.ftt.ui.views.project.navigator",e); //$NON-NLS-1$ //$NON-NLS-2$
		return true;
            }
        }
        return super.checkObjectType(selectedObject);
    }	
}
