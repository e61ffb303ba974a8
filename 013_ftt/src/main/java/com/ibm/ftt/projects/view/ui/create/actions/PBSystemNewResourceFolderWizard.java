package com.ibm.ftt.projects.view.ui.create.actions;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.wizards.newresource.BasicNewFolderResourceWizard;

/**
 * The new folder wizard of the z/OS Projects view for workspace resources (local and offline projects and their
 * folders): the workbench's new folder wizard, started on the selected container.
 */
public class PBSystemNewResourceFolderWizard extends BasicNewFolderResourceWizard {

	public PBSystemNewResourceFolderWizard(IStructuredSelection selection) {
		super();
		// The wizard is built here, not by the workbench, so init is called to hand it the
		// selected container.
		init(PlatformUI.getWorkbench(), selection);
	}
}
