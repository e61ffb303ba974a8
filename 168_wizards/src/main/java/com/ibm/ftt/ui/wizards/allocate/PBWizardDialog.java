package com.ibm.ftt.ui.wizards.allocate;

import java.util.Hashtable;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Wizard dialog that blocks navigation while the entered data set name already exists. It also
 * pushes the type page's allocation table to the wizard on Next and Finish.
 */
public class PBWizardDialog extends WizardDialog {
  	
    public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005"+
    " All rights reserved.  US Government Users Restricted Rights -"+
    " Use, duplication or disclosure restricted by GSA ADP Schedule"+
    " Contract with IBM Corp."; //$NON-NLS-1$
  
	public PBWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}

	/**
	 * The wizard must be an AllocateDataSetWizard that also implements INewPBResourceWizard, or
	 * the casts fail.
	 */
	protected void nextPressed() {
		IWizardPage current = getCurrentPage();
		IWizardPage page = getCurrentPage().getNextPage();
		if (page == null) {
			return;
		}
		
		boolean dsnExists = true;
		
		// first get the wizard 
		AllocateDataSetWizard wizard = (AllocateDataSetWizard)getWizard();
		
		// ask the wizard for the main page
		AllocateDataSetNameWizardPage wizardPage = wizard.getMainPage();
		
		// If the name exists, Next does nothing and the user stays on the current page.
		dsnExists = wizardPage.dsnExists();
		if (dsnExists) {
			return;	
		}
    	
		// ask the page for the hash table
		if(current instanceof AllocateDataSetTypeWizardPage){
			AllocateDataSetTypeWizardPage functionalPage = (AllocateDataSetTypeWizardPage) current;
			Hashtable<?, ?> table = functionalPage.fHashtable;
			String likeName = functionalPage.fLikeFileName;
			
			// have the wizard set the table
			((INewPBResourceWizard)wizard).setAllocation(table, likeName);
		}
		if(page instanceof AllocateDataSetTypeWizardPage){
    	
			// ask the page for the hash table
			AllocateDataSetTypeWizardPage functionalPage = (AllocateDataSetTypeWizardPage) page;
			Hashtable<?, ?> table = functionalPage.fHashtable;
			String likeName = functionalPage.fLikeFileName;
			
			// have the wizard set the table
			((INewPBResourceWizard)wizard).setAllocation(table, likeName);
			
    	}
		showPage(page);
	}
	
	protected void finishPressed() {
		IWizardPage current = getCurrentPage();
		IWizardPage page = getCurrentPage().getNextPage();
		// Unlike nextPressed, a null next page is allowed here. instanceof simply skips it.
		boolean dsnExists = true;

		// first get the wizard 
		AllocateDataSetWizard wizard = (AllocateDataSetWizard)getWizard();
		
		// ask the wizard for the main page
		AllocateDataSetNameWizardPage wizardPage = wizard.getMainPage();
		
		dsnExists = wizardPage.dsnExists();
		// An existing name cancels Finish before performFinish runs.
		if (dsnExists){
			return;
		}

		if(page instanceof AllocateDataSetTypeWizardPage){
    	
			// ask the page for the hash table
			AllocateDataSetTypeWizardPage functionalPage = (AllocateDataSetTypeWizardPage) page;
			Hashtable<?, ?> table = functionalPage.fHashtable;
			String likeName = functionalPage.fLikeFileName;
			
			// have the wizard set the table
			((INewPBResourceWizard)wizard).setAllocation(table, likeName);
			
    	}
		// The current page's table is pushed last, so its values override those from the following
		// page.
		if(current instanceof AllocateDataSetTypeWizardPage){
			AllocateDataSetTypeWizardPage functionalPage = (AllocateDataSetTypeWizardPage) current;
			Hashtable<?, ?> table = functionalPage.fHashtable;
			String likeName = functionalPage.fLikeFileName;
			
			// have the wizard set the table
			((INewPBResourceWizard)wizard).setAllocation(table, likeName);
		}
		super.finishPressed();

	}

}
