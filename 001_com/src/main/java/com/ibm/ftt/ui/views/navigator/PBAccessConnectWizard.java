package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.internal.WorkbenchImages;

/**
 * Wizard that asks the user for the user id and password used to connect
 * to a system.
 */
public class PBAccessConnectWizard extends Wizard implements INewWizard {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private IWorkbench desktop;
	private IStructuredSelection selection;
	private PBAccessConnectWizardPage mainPage;

	protected PBWorkspace fPBWorkspace;
	
	protected String fSystem;
	protected String fUser;
	protected String fPassword;
	protected String fPath;
	
	/**
	 * The user and path are passed on to the page when it is created in addPages.
	 */
	public PBAccessConnectWizard(String system, String user, String path) {
		// System to be shown in the Wizard window.
		fSystem = system;

		fUser = user;
		fPath = path;

		fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	}
	
	public void addPages() {
		mainPage = new PBAccessConnectWizardPage(fSystem, fUser, fPath);
		addPage(mainPage);
	}
	
	public String getPassword(){
		return fPassword;
	}
	
	public String getUser(){
		return fUser;
	}
	
	/**
	 * Initializes this creation wizard using the passed selection.
	 *
	 * @param aDesktop the current workbench
	 * @param currentSelection the current object selection
	 */
	public void init(IWorkbench aDesktop, IStructuredSelection currentSelection) {
		desktop = aDesktop;
		selection = currentSelection;
		setDefaultPageImageDescriptor(WorkbenchImages.getImageDescriptor("IMG_WIZBAN_NEWFOLDER_WIZ"));
	}
	
	/**
	 * User and password are copied from the page even when finish fails; the return value tells
	 * the dialog whether it may close.
	 */
	public boolean performFinish() {
		boolean success = mainPage.finish();
		fUser = mainPage.getUser();
		fPassword = mainPage.getPassword();
		return success;
	}
}
