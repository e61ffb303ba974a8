/*
 * A one-page wizard that collects a user id and password and marks the selected project as
 * connected, with all the work done by S390JobConnectWizardPage. The workbench calls init first,
 * storing the workbench and selection, then addPages, which passes those values and the navigator
 * to the page. performFinish returns the page's finish result, so the wizard stays open when the
 * page reports a failure.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.internal.WorkbenchImages;

public class S390JobConnectWizard extends Wizard implements INewWizard {

	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private IWorkbench desktop;
   	private IStructuredSelection selection;
	private S390JobConnectWizardPage mainPage;

	protected PBWorkspace   fPBWorkspace;
	protected PBResourceNavigator fNavigator;

	public S390JobConnectWizard(PBResourceNavigator navigator) {
		super();
		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	}

	public void addPages() {

		// Depends on init having run already, since desktop and selection are passed to the page
		// only here.
		mainPage = new S390JobConnectWizardPage(desktop, selection,fNavigator);
		addPage(mainPage);
 
	}

	public void init(IWorkbench aDesktop, IStructuredSelection currentSelection) {
		desktop = aDesktop;
		selection = currentSelection;
		
		setDefaultPageImageDescriptor(
			 WorkbenchImages.getImageDescriptor("IMG_WIZBAN_NEWFOLDER_WIZ"));
	}

	public boolean performFinish() {
		return mainPage.finish();
	}
}
