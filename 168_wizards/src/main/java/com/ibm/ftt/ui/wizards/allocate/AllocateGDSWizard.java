package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.ui.wizards.WizardsPlugin;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.util.Hashtable;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard for creating a Generation Data Set.
 */

public class AllocateGDSWizard extends AllocateDataSetWizard {

	/**
	 * Wizard that allocates one generation data set, using the GDS naming page followed by the
	 * usual data set type and attribute pages.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Constructor
	 */
	public AllocateGDSWizard() {
		// The folder flag is passed to the type and attribute pages when they are built in
		// addPages().
		fFolderFlag = true;
		setPush(false);
	}

	/**
	 * This method is part of an interface.  Subclasses implement this method by creating the
	 * appropriate WizardPage objects, specifying their titles and descriptions,
	 * and then calling the inherited addPage(page) method to add the page
	 * to the wizard.
	 */
	public void addPages() {
		mainPage =  new AllocateGDSSystemSelectionWizardPage(getSelection(), WizardsResources.AllocateGDSWizard_title, this);
		addPage(mainPage);

		fAllocatePDSFunctionalWizardPage = new AllocateDataSetTypeWizardPage(this, fFolderFlag, true, getSelection());
		fAllocatePDSFunctionalWizardPage.setTitle(WizardsResources.AllocatePDSFunctionalWizardPage_title);
		fAllocatePDSFunctionalWizardPage.setDescription(WizardsResources.AllocatePDSFunctionalWizardPage_description);
		addPage(fAllocatePDSFunctionalWizardPage);

		fAllocatePDSWizardPage = new AllocatePDSWizardPage(this, fFolderFlag, true, mainPage);
		fAllocatePDSWizardPage.setTitle(WizardsResources.AllocatePDSWizardPage_title);
		fAllocatePDSWizardPage.setDescription(WizardsResources.AllocatePDSWizardPage_description);
		addPage(fAllocatePDSWizardPage);
	}

	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
		setWindowTitle(WizardsResources.NewPBFolderResourceWizard_title0);
		setNeedsProgressMonitor(true);
	}

	/**
	 * The Eclipse workbench calls this method from init(IWorkbench, IStructuredSelection) {
	 * Implement this method by calling setDefaultPageImageDescriptor(ImageDescriptor) with
	 * the descriptor for an Image.
	 */
	protected void initializeDefaultPageImageDescriptor() {
		setDefaultPageImageDescriptor(WizardsPlugin.getImageDescriptor(WizardsResources.IMG_MVSFOLDER_WIZARD));
	}

	public boolean performFinish() {
		IZOSDataSet folder = null;
		// The name page builds the handle, and the attribute page decides whether a partitioned or
		// sequential data set is created.
		IZOSDataSet ds = mainPage.createFolderHandle(fAllocatePDSWizardPage.isFolder());
		boolean success = fAllocatePDSWizardPage.finish(ds);
		folder = ds;
		//Here we should remove the data set from the catalog if allocation has failed
		if (!success) {
			IZOSCatalog catalog = ds.getCatalog();
			if (catalog != null) {
				List dataSets = catalog.getDatasets();
				synchronized(dataSets){
					dataSets.remove(ds);
				}
			}
			return false;
		}
		if (folder != null) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Allocate a data set using the same parameters as in an existing data set
	 * @param allocation Hashtable containing data set attributes and values
	 * @param likeFileName data set from which new data set attributes are copied
	 */
	public void setAllocation(Hashtable<?, ?> allocation, String likeFileName) {
		// Attributes are passed on only when pushing is enabled, and the constructor turns pushing
		// off.
		if (fPushFlag) {
			fAllocation = allocation;
			fAllocatePDSWizardPage.setAllocation(fAllocation, likeFileName);
		}
	}

	/**
	 * Return the attributes of a data set
	 * @return Hashtable containing data set attributes
	 */
	public Hashtable<?, ?> getAllocation() {
		return fAllocation;
	}

	/**
	 * Push a data set name to the wizard pages
	 * @param name data set name
	 */
	public void pushDataSetName(String name) {
		if (fPushFlag) {
			// Removes a leading '.' and anything up to and including the first '/', e.g.
			// ".SYS/A.B" becomes "A.B". The name must not be empty, because charAt(0) is read.
			name = (name.charAt(0) == '.') ? name.substring(1) : name;
			int slashIndx = name.indexOf('/');
			if (slashIndx > -1) {name = name.substring(slashIndx + 1);}
			fAllocatePDSFunctionalWizardPage.setDataSetName(name);
			fAllocatePDSWizardPage.setDataSetName(name);
		}
	}


}
