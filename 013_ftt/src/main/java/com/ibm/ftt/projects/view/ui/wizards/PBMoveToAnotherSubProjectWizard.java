package com.ibm.ftt.projects.view.ui.wizards;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;

import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;

/**
 * Wizard that moves the selected resources of a subproject to another subproject on the same system: the add
 * wizard's choice of target subprojects (those of online projects on the resources' system, but the one the
 * resources come from), with the move page, which adds them to the target and removes them from their subproject.
 */
public class PBMoveToAnotherSubProjectWizard extends PBAddToSubProjectWizard {

	protected PBMoveToAnotherSubProjectWizardPage movePage;

	public PBMoveToAnotherSubProjectWizard(Object[] selObjects) {
		super(selObjects);
	}

	/**
	 * The add wizard's pages are not added: the move page is the only page.
	 */
	public void addPages() {
		movePage = new PBMoveToAnotherSubProjectWizardPage(workbench, selection, this);
		addPage(movePage);
	}

	public boolean performFinish() {
		// Finish depends only on the move page, which both adds the resources to the target and
		// removes them from the source.
		return movePage.finish();
	}

	public void init(IWorkbench aWorkbench, IStructuredSelection currentSelection) {
		super.init(aWorkbench, currentSelection);
		// Title and image are set after the parent's init, so they replace any the add wizard set.
		setWindowTitle(ProjectViewResources.MoveToAnotherPBMVSProjectWizard_title);
		setDefaultPageImageDescriptor(ProjectViewPlugin.getImageDescriptor(ProjectViewResources.IMG_ADDTOPROJECT_WIZARD));
	}
}
