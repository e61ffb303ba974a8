/*
 * Builds a three-page wizard that allocates a partitioned data set and, if the first selected
 * element is a logical z/OS data set or subproject, adds the new data set to that subproject
 * through the logical resource factory. The system-selection page supplies the data set handle and
 * path. While pushing is enabled, canFinish forwards a trimmed name from that path to the other
 * two pages. On finish, the attribute page allocates the handle, and a failed allocation removes
 * the handle from its catalog. setPush is gated by setPushDisable, so the order of those two calls
 * matters.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.ui.wizards.WizardsPlugin;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * Wizard for creating Partitioned Datasets
 */
public class AllocatePDSWizard extends BasicNewResourceWizard implements INewPBResourceWizard {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Inc. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Inc."; //$NON-NLS-1$

	protected AllocatePDSSystemSelectionWizardPage mainPage;
	protected AllocatePDSFunctionalWizardPage fAllocatePDSFunctionalWizardPage;
	protected AllocatePDSWizardPage fAllocatePDSWizardPage;
	/**
	 * Passed to createFolderHandle and to both later pages; this class only reads it, so here it
	 * stays true.
	 */
	protected boolean fFolderFlag = true;
	/**
	 * Set only by setAllocation, and only while pushing is enabled; otherwise it keeps its last
	 * value or stays null.
	 */
	protected Hashtable<?, ?> fAllocation;
	/**
	 * Gates every push of names and allocation attributes to the pages; setAllocation and
	 * pushDataSetName do nothing while it is false.
	 */
	protected boolean fPushFlag;
	/**
	 * While true, setPush(true) is ignored but setPush(false) still applies, so pushing can be
	 * switched off but not on.
	 */
	protected boolean fPushDisableFlag;
	protected String fSystemName;

	public AllocatePDSWizard() {
		super();
		// Pushing starts off; fPushDisableFlag is still false here, so this simply stores false.
		this.setPush(false);

	}

	public void addPages() {
		super.addPages();
		// The system-selection page is added first; performFinish and canFinish read its handle
		// and path, so it must exist before either runs.
		mainPage = new AllocatePDSSystemSelectionWizardPage(getSelection(), WizardsResources.AllocatePDSWizard_title, this);
		addPage(mainPage);
		
		fAllocatePDSFunctionalWizardPage = new AllocatePDSFunctionalWizardPage(this,fFolderFlag,getSelection());
		fAllocatePDSFunctionalWizardPage.setTitle(WizardsResources.AllocatePDSFunctionalWizardPage_title);
		fAllocatePDSFunctionalWizardPage.setDescription(WizardsResources.AllocatePDSFunctionalWizardPage_description);
		addPage(fAllocatePDSFunctionalWizardPage);

		fAllocatePDSWizardPage = new AllocatePDSWizardPage(this,fFolderFlag);
		fAllocatePDSWizardPage.setTitle(WizardsResources.AllocatePDSWizardPage_title);
		fAllocatePDSWizardPage.setDescription(WizardsResources.AllocatePDSWizardPage_description);
		addPage(fAllocatePDSWizardPage);
	}

	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
		setWindowTitle(WizardsResources.NewPBFolderResourceWizard_title0);

		setNeedsProgressMonitor(true);

	}

	protected void initializeDefaultPageImageDescriptor() {
		setDefaultPageImageDescriptor(WizardsPlugin.getImageDescriptor(WizardsResources.IMG_MVSFOLDER_WIZARD));
	}

	public boolean performFinish() {
		ZOSDataSet ds = null;
		ZOSDataSet folder = null;

		// The handle comes from the selection page, and fAllocatePDSWizardPage.finish performs the
		// allocation with the attributes entered on its page.
		ds = mainPage.createFolderHandle(fFolderFlag);
		boolean success = fAllocatePDSWizardPage.finish(ds);
		folder = ds;
		if (!success) {
			// When allocation fails, the handle is removed from its catalog's data set list so the
			// catalog does not keep an entry for an unallocated data set.
			ZOSCatalog catalog = ds.getCatalog();
			if (catalog != null) {
				catalog.getDatasets().remove(ds);
			}
			return false; 
		}

		LZOSPartitionedDataSet selectedDS = null;
		LZOSSequentialDataSet selectedSF = null;
		LZOSSubProject selectedSubProject = null;
		
		// Only the first selected element decides which subproject receives the new data set; any
		// further elements are ignored.
		Iterator iterator = this.getSelection().iterator();
		if (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof LZOSPartitionedDataSet){
				selectedDS = (LZOSPartitionedDataSet) next;
			}
			else if (next instanceof LZOSSequentialDataSet){
				selectedSF = (LZOSSequentialDataSet) next;
			}
			else if (next instanceof LZOSSubProject){
				selectedSubProject = (LZOSSubProject) next;
			}
		}
		
		// At most one of the three locals is set. The returned logical resource is not kept; a
		// failure is logged, shown in a dialog and makes finish return false, even though the data
		// set is already allocated.
		if(selectedDS != null){
			LZOSSubProject project = selectedDS.getSubProject();
			LogicalResourceFactory factory = LogicalResourceFactory.eINSTANCE;
			try{
				factory.getLogicalResource(project, ds);
			}
			catch(OperationFailedException oe){
				// Null-safe names keep the log message from throwing while a failure is being
				// reported.
				String resName = ds==null ? "(null)" : ds.getName(); //$NON-NLS-1$
				String projName = project==null ? "(null)" : project.getName(); //$NON-NLS-1$
				LogUtil.log(IStatus.ERROR, 
						NLS.bind("AllocatePDSWizard: Failed to create logical resource for {0}. Parent subproject is {1}", resName, projName), //$NON-NLS-1$
						"com.ibm.ftt.ui.wizards", oe); //$NON-NLS-1$
				ErrorDialog.openError(this.getShell(), WizardsResources.AllocatePDSWizard_title, null, oe.getStatus());
				return false;
			}
		}
		else if(selectedSF != null){			
			LZOSSubProject project = selectedSF.getSubProject();
			LogicalResourceFactory factory = LogicalResourceFactory.eINSTANCE;
			try{
				factory.getLogicalResource(project, ds);
			}
			catch(OperationFailedException oe){				
				String resName = ds==null ? "(null)" : ds.getName(); //$NON-NLS-1$
				String projName = project==null ? "(null)" : project.getName(); //$NON-NLS-1$
				LogUtil.log(IStatus.ERROR, 
						NLS.bind("AllocatePDSWizard: Failed to create logical resource for {0}. Parent subproject is {1}", resName, projName), //$NON-NLS-1$
						"com.ibm.ftt.ui.wizards", oe); //$NON-NLS-1$
				ErrorDialog.openError(this.getShell(), WizardsResources.AllocatePDSWizard_title, null, oe.getStatus());
				return false;
			}
		}
		else if(selectedSubProject != null){
			LogicalResourceFactory factory = LogicalResourceFactory.eINSTANCE;
			try{
				factory.getLogicalResource(selectedSubProject, ds);
			}
			catch(OperationFailedException oe){				
				String resName = ds==null ? "(null)" : ds.getName(); //$NON-NLS-1$
				LogUtil.log(IStatus.ERROR, 
						NLS.bind("AllocatePDSWizard: Failed to create logical resource for {0}. Parent subproject is {1}", resName, selectedSubProject.getName()), //$NON-NLS-1$
						"com.ibm.ftt.ui.wizards", oe); //$NON-NLS-1$
				ErrorDialog.openError(this.getShell(), WizardsResources.AllocatePDSWizard_title, null, oe.getStatus());
				return false;
			}
		}	
		
	
		// folder is the same handle as ds, so finish reports success whenever a handle was
		// created.
		if(folder!= null){ 
			return true;
		} 
		else{
			return false;
		}

	}

	/**
	 * Determines whether Finish should be enabled, pushing the current data set
	 * name to the pages first.
	 */
	public boolean canFinish() {
		// The wizard container may call canFinish often, so the name is re-pushed each time the
		// Finish button state is refreshed.
		IPath newFolderPath = mainPage.getDsPath();
		if (newFolderPath != null) {
			pushDataSetName(newFolderPath.toString());
		}
		return super.canFinish();
	}

	public void setAllocation(Hashtable<?, ?> allocation, String likeFileName) {
		if (fPushFlag) {
			fAllocation = allocation;
			fAllocatePDSWizardPage.setAllocation(fAllocation, likeFileName);
		}
	}

	public Hashtable<?, ?> getAllocation() {
		return fAllocation;
	}

	public void pushDataSetName(String name) {
		if (fPushFlag) {
			// name must be non-empty, or charAt(0) throws. For example, ".SYS1/USER.PDS" loses the
			// dot, then everything up to the first slash, leaving "USER.PDS"; "USER.PDS" passes
			// through unchanged.
			name = (name.charAt(0) == '.') ? name.substring(1) : name;
			int slashIndx = name.indexOf('/');
			if (slashIndx > -1) {
				name = name.substring(slashIndx + 1);
			}
			fAllocatePDSFunctionalWizardPage.setDataSetName(name);
			fAllocatePDSWizardPage.setDataSetName(name);
		}
	}

	public void setPush(boolean flag) {
		// A true value is applied only when pushing is not disabled, while false is always
		// applied.
		if (!fPushDisableFlag || !flag){
			fPushFlag = flag;
		}
	}

	public void setPushDisable(boolean flag) {
		fPushDisableFlag = flag;
	}

	public void setSystemName(String sysName) {
		fSystemName = sysName;
	}
	
	public String getSystemName() {
		return fSystemName;
	}
	
	public AllocatePDSSystemSelectionWizardPage getMainPage()
	{
		return mainPage;
	}
}
