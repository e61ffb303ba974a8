package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.ui.wizards.WizardsPlugin;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class AllocateDataSetWizard extends BasicNewResourceWizard implements  INewPBResourceWizard {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	protected AllocateDataSetNameWizardPage mainPage;
	protected AllocateDataSetTypeWizardPage fAllocatePDSFunctionalWizardPage;
	protected AllocatePDSWizardPage fAllocatePDSWizardPage;
	// Use this field to determine whether this folder is created as a PDS or as a
	// general folder.
	protected boolean fFolderFlag = true;
	protected Hashtable<?, ?> fAllocation;
	protected boolean fPushFlag;
	protected boolean fPushDisableFlag;
	
	protected String fSystemName;

	
	/**
	 * Creates the wizard with pushing of data set names turned off.
	 */
	public AllocateDataSetWizard() {
		setPush(false);
	}


	/**
	 * @see IWizard#addPages
	 */

	public void addPages() {
		// The pages are added in this order: name page, type page, allocation page. The allocation
		// page reads from mainPage, so mainPage must be created first.
		super.addPages();
	
		//main page
		mainPage = new AllocateDataSetNameWizardPage(getSelection(), WizardsResources.AllocatePDSWizard_title, this);
		addPage(mainPage);		
				
		//data set type page
		fAllocatePDSFunctionalWizardPage = new AllocateDataSetTypeWizardPage(this, fFolderFlag, getSelection());
		fAllocatePDSFunctionalWizardPage.setTitle(WizardsResources.AllocatePDSFunctionalWizardPage_title);
		fAllocatePDSFunctionalWizardPage.setDescription(WizardsResources.AllocatePDSFunctionalWizardPage_description);
		addPage(fAllocatePDSFunctionalWizardPage);

		fAllocatePDSWizardPage = new AllocatePDSWizardPage(this, fFolderFlag, mainPage);
		fAllocatePDSWizardPage.setTitle(WizardsResources.AllocatePDSWizardPage_title);
		fAllocatePDSWizardPage.setDescription(WizardsResources.AllocatePDSWizardPage_description);
		addPage(fAllocatePDSWizardPage);
		
	}

	/**
	 * @see BasicNewResourceWizard#init
	 */
	public void init(IWorkbench aWorkbench, IStructuredSelection currentSelection) {
		super.init(aWorkbench, currentSelection);
		this.setWindowTitle(WizardsResources.NewPBFolderResourceWizard_title0);
		this.setNeedsProgressMonitor(true);
	}


	protected void initializeDefaultPageImageDescriptor() {
		setDefaultPageImageDescriptor(WizardsPlugin.getImageDescriptor(WizardsResources.IMG_MVSFOLDER_WIZARD));
	}

	public boolean performFinish() {
		IZOSDataSet folder = null;

		// Create the dataset handle and allocate it.
		IZOSDataSet ds = mainPage.createFolderHandle(this.fFolderFlag);		
		// The handle is allocated before the catalog lookup, so the lookup can see the newly
		// allocated data set.
		boolean success = fAllocatePDSWizardPage.finish(ds);
		IZOSCatalog zosCatalog = ds.getCatalog();		
		// When the handle has a catalog, the catalog's own member with the same name is used. That
		// member may be null if the catalog holds no match, and then the check at the end returns
		// false.
		if (zosCatalog != null) {
		    folder = (IZOSDataSet)zosCatalog.findMember(ds.getName());
		} else {
			folder = ds;
		}
		if (!success) {
			//remove the data set from its catalog
			IZOSCatalog catalog = folder != null ? folder.getCatalog() : null;
			// On failure the data set is removed from its catalog's list, so a handle that was
			// never allocated stays out of the catalog. The list is locked while this happens
			// because it is shared.
			if (catalog != null) {
				List dataSets = catalog.getDatasets();
				synchronized (dataSets) {
					dataSets.remove(folder);
				}
			}
			return false;
		}
		
		// This is called before the null check below, so it may receive a null folder.
		PBResourceMvsUtils.dataSetSelectandReveal(folder);
	
		if(folder!=null){
			return true;
		}else{
			return false;
		}
	}
	    
    /**
     * Pushes the current data set name to the pages before checking completion.
     */  
	public boolean canFinish() {
		// mainPage is null until addPages runs, and canFinish may be called before then. The name
		// is refreshed on every completion check.
		if (mainPage != null) {
			IPath newFolderPath = mainPage.getDsPath();
			if (newFolderPath != null)
				pushDataSetName(newFolderPath.toString()); 
		}
		
		return super.canFinish();
	}

	
	/** 
	 * Implemented from INewPBResourceWizard
	 * Publically allow the wizard host to dynamically set a default allocation for allocating
	 * a data set. The allocation is only applied when pushing is enabled.
	 * @param allocation
	 * @param referenceFile
	 */
	public void setAllocation(Hashtable<?, ?> allocation, String referenceFile) {
		// Allocations passed in while pushing is off are ignored, and fAllocation keeps its
		// previous value.
		if (fPushFlag == true) {
			fAllocation = allocation;
			fAllocatePDSWizardPage.setAllocation(fAllocation, referenceFile);
		}
	}
	/** 
	 * Implemented from INewPBResourceWizard
	 * Get the allocation that currently resides in dialog from the user
	 */
	public Hashtable<?, ?> getAllocation() {
		return fAllocation;
	}
	    
    /**
     * @see INewPBResourceWizard#pushDataSetName
     * 
     */  
	public void pushDataSetName(String dsName) {
		if(fPushFlag == true){
			// Pushing only happens when fPushFlag is set. A leading '.' is dropped and then
			// everything up to the first '/' is dropped, so ".sys/HLQ.DATA" becomes "HLQ.DATA". An
			// empty dsName throws here.
			dsName = dsName.charAt(0) == '.' ? dsName.substring(1) : dsName;
			int slashIndx = dsName.indexOf('/');
			dsName = slashIndx > -1 ? dsName.substring(slashIndx+1) : dsName;
			fAllocatePDSFunctionalWizardPage.setDataSetName(dsName);
			fAllocatePDSWizardPage.setDataSetName(dsName);
		}
    }
    

    /**
     * @see INewPBResourceWizard#setPush
     * 
     */     	
    public void setPush(boolean pushFlag) {
    	// While push is disabled, setPush can only turn pushing off, never on. Calls that enable
    	// it while fPushDisableFlag is true are ignored.
    	if ((!this.fPushDisableFlag) || (pushFlag==false)) {
    		this.fPushFlag = pushFlag;
    	}
    }
    
    /**
     * @see INewPBResourceWizard#setPushDisable
     * 
     */     	
    public void setPushDisable(boolean pushDisableFlag) {
    	this.fPushDisableFlag = pushDisableFlag;
    }

	/**
	 * @see INewPBResourceWizard#setSystemName
	 * 
	 */
	public void setSystemName(String systemName) {
		// Names are compared by reference, so an equal string held in a different object is still
		// pushed to the page. The page is only updated after addPages has created it.
		if (fSystemName != systemName) {
			fSystemName = systemName;
			if (fAllocatePDSWizardPage != null)
				fAllocatePDSWizardPage.setSystemName(systemName);
		}
	}

	/**
	 * @see INewPBResourceWizard#getSystemName
	 * 
	 */
	public String getSystemName() {
		return fSystemName;
	}

	public AllocateDataSetNameWizardPage getMainPage() {
		return mainPage;
	}
	

}
