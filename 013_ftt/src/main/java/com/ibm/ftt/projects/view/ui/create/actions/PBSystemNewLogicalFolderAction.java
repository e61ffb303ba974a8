package com.ibm.ftt.projects.view.ui.create.actions;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.rse.internal.files.ui.FileResources;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.actions.SystemBaseWizardAction;
import org.eclipse.swt.widgets.Shell;

/**
 * Action to launch the new folder wizard. It is launched from a sub-project or a folder of a sub-project.
 */
public class PBSystemNewLogicalFolderAction extends SystemBaseWizardAction {

	/**
	 * Constructor for PBSystemNewLogicalFolderAction.
	 * @param parent the parent shell
	 */
	public PBSystemNewLogicalFolderAction(Shell parent) {
		// The RSE plug-in's new-folder label, tooltip and wizard icon are reused.
		this(FileResources.ACTION_NEWFOLDER_LABEL, FileResources.ACTION_NEWFOLDER_TOOLTIP,
				RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.newfolder_wizIcon"), parent); //$NON-NLS-1$
	}

	/**
	 * Constructor for PBSystemNewLogicalFolderAction.
	 * @param parent the parent shell
	 */
	public PBSystemNewLogicalFolderAction(String text, String tooltip, ImageDescriptor image, Shell parent) {
		super(text, tooltip, image, parent);
		// The action appears in the context menu's "group.new" group.
		setContextMenuGroup("group.new"); //$NON-NLS-1$
		// Single selection only, because the wizard creates one folder under one parent.
		allowOnMultipleSelection(false);
	}

	/**
	 * Override of parent; return the new logical folder wizard.
	 */
	protected IWizard createWizard() {
		// A new wizard instance is returned on every call, so no page state carries over from an
		// earlier run.
		return new PBSystemNewLogicalFolderWizard();
	}
}
