package com.ibm.ftt.ui.wizards.create;

import com.ibm.ftt.ui.wizards.WizardsPlugin;
import com.ibm.ftt.ui.wizards.WizardsResources;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * This is the wizard used for creating MVS Partitioned Dataset Member files
 */
public class CreateMVSPDSMemberWizard extends BasicNewResourceWizard 
{
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2005"+
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by"+
	" GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
	protected CreateMVSPDSMemberWizardPage mainPage;

	/**
	 * Constructor for CreateMVSPDSMemberWizard.
	 */
	public CreateMVSPDSMemberWizard()
	{
		super();
	}
	
	/**
	 * Called when the WizardDialog is created
	 */
	public void addPages() 
	{
		super.addPages();
		// The page is created after the superclass pages, using the selection stored by init, so
		// init must run before the dialog adds pages.
		mainPage = new CreateMVSPDSMemberWizardPage(getSelection(), WizardsResources.CreateMVSPDSMemberWizard_title0, this); 
		addPage(mainPage);
	}
	 

	/**
	 * Init the wizard properties using the data contained in the selection object
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) 
	{
		super.init(workbench, currentSelection);
		setWindowTitle(WizardsResources.CreateMVSPDSMemberWizard_title0); 
		setNeedsProgressMonitor(true);
	}


	/**
	 * The default image for eclipse
	 */
	protected void initializeDefaultPageImageDescriptor() 
	{
      String imagePath = WizardsResources.IMG_MVSFILE_WIZARD;
      setDefaultPageImageDescriptor(WizardsPlugin.getImageDescriptor(imagePath));
    }

	/**
	 * This method must be implemented
	 */
	public boolean performFinish() 
	{
		// Finishing is handed to the page, which returns false to keep the wizard open.
		return mainPage.finish();
	}
	
	/**
	 * @see org.eclipse.jface.wizard.Wizard#canFinish()
	 */
	 public boolean canFinish() {
	 	 return super.canFinish(); // canFinish determined by the pages in the wizard
	 }
	 
	 public boolean isCreated(){
	     // Valid only after addPages has run; before that mainPage is null.
	     return mainPage.isCreated();
	 }
	 
	 public String getMemberName(){
	     return mainPage.getMemberName();
	 }	 
	 
}
