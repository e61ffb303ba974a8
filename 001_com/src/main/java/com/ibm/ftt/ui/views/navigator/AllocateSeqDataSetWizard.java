package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Hashtable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.wizards.newresource1.BasicNewResourceWizard;

/**
 * Wizard that allocates a sequential data set.
 */
public class AllocateSeqDataSetWizard extends BasicNewResourceWizard implements INewPBResourceWizard {
	
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, "+"5724-B67, (C) Copyright IBM Corp. 2001, 2002"+" All rights reserved. "+" US Government Users Restricted Rights -"+" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected AllocateSeqDataSetSystemSelectionWizardPage mainPage;
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected AllocatePDSFunctionalWizardPage fAllocatePDSFunctionalWizardPage;
	protected AllocatePDSWizardPage fAllocatePDSWizardPage;
	protected boolean fFolderFlag = false;
	protected Hashtable fAllocation;
	protected boolean fPushFlag;
	protected boolean fPushDisableFlag;
	protected String fSystemName;

public AllocateSeqDataSetWizard(){
	super();
	setPush(false);
}
/**
 * Add pages.
 */
public void addPages(){
	super.addPages();
		
	mainPage = new AllocateSeqDataSetSystemSelectionWizardPage(
		super.getSelection(),
		PBPlugin.getResource("%AllocateSEQWizard.title"),
		this);
	addPage(mainPage);
	
	fAllocatePDSFunctionalWizardPage = new AllocatePDSFunctionalWizardPage(this,fFolderFlag);
	fAllocatePDSFunctionalWizardPage.setTitle(PBPlugin.getResource("%AllocateSEQFunctionalWizardPage.title"));
	fAllocatePDSFunctionalWizardPage.setDescription(PBPlugin.getResource("%AllocateSEQFunctionalWizardPage.description"));
	addPage(fAllocatePDSFunctionalWizardPage);

	fAllocatePDSWizardPage = new AllocatePDSWizardPage(this,fFolderFlag);
	fAllocatePDSWizardPage.setTitle(PBPlugin.getResource("%AllocateSEQWizardPage.title"));
	fAllocatePDSWizardPage.setDescription(PBPlugin.getResource("%AllocateSEQWizardPage.description"));
	addPage(fAllocatePDSWizardPage);
}
/**
 * @see BasicNewResourceWizard#init
 */
public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
	super.init(workbench, currentSelection);
	setWindowTitle(PBPlugin.getResource("%NewPBFolderResourceWizard.title0"));
	setNeedsProgressMonitor(true);
}
/**
 * @see BasicNewResourceWizard#initializeDefaultPageImageDescriptor();
 */
protected void initializeDefaultPageImageDescriptor() {
	ImageDescriptor desc= WorkbenchImages.getImageDescriptorFromPluginID("com.ibm.ftt.ui.views.navigator",PBPlugin.getResource("%IMG_MVSFOLDER_WIZARD"));
	setDefaultPageImageDescriptor(desc);
}
/* (non-Javadoc)
 * Method declared on IWizard.
 */
public boolean performFinish() {
	IFile mvsFile = null;
	IFile folderFile = mainPage.createFileHandle();
	IProject project = folderFile.getProject();
	boolean success = false;
	// A project marked 'm' or 'd' runs the allocation page; if that allocation fails, the wizard
	// stays open by returning false.
	if(fPBWorkspace.testMark(project,'m') || fPBWorkspace.testMark(project,'d')){
		success = fAllocatePDSWizardPage.finish(folderFile);				
		if(!success) {
			return false;
		}
		mvsFile = folderFile;
	}
	else {
		// A project with neither the 'm' nor the 'd' mark cannot be allocated into, so finishing
		// is refused.
		return false;
	}
	
	project = mvsFile.getProject();
   
	IProject mvsProject = null;
	if(fPBWorkspace.testMark(project,'m') || fPBWorkspace.testMark(project,'d')){
		// An IFile is never the same object as an IProject, so this test always holds here.
		if(mvsFile != project){
			String name = mvsFile.getName();
	        int dot = name.lastIndexOf('.');
			String ext = "";
	        if (dot > -1) {
	        	ext = name.substring(dot+1);
	        }
	        // The file records the name of the MVS project that owns its project, so other views
	        // can map it back.
	        mvsProject = fPBWorkspace.findPBMVSProject(project);
			if(mvsProject!=null){
				fPBWorkspace.setProperty( mvsFile, "project", mvsProject.getName() );
			}			
		}
		// Listeners are told about the new element only when an owning MVS project was found.
		if(mvsProject != null ){
			fPBWorkspace.fireElementChanged(new ElementChangedEvent( mvsProject, mvsFile, 1 ) );
		}
	}
	selectAndReveal(mvsFile);	
	return true;
}

/* (non-Javadoc)
 * Method declared on IWizard.
 * Pushes the selected data set name to the allocation pages first.
 */
public boolean canFinish() {
	// This runs on every page-completion check, so the name typed on the main page reaches both
	// allocation pages before Finish is enabled.
	IPath seqPath = mainPage.getSeqDataSetPath();
	if(seqPath!=null) pushDataSetName(seqPath.toString());
	return super.canFinish();
}
/**
	* Sets the allocation.
	* @param allocation The allocation
	* @param likeDatasetName Name of the dataset to allocate against
	*/
public void setAllocation(Hashtable allocation, String likeDatasetName) {
	// Allocation values are taken only while pushing is on; otherwise they are dropped and the
	// page keeps its own values.
	if(fPushFlag) {
		fAllocation = allocation;
		fAllocatePDSWizardPage.setAllocation(fAllocation,likeDatasetName);
	}
}
/**
 * Gets the allocation
 * @return the allocation
 */
public Hashtable getAllocation() {
	return fAllocation;
}
/**
 * Push dataset name to create new data set
 * @param dsname The new dataset name
 */
public void pushDataSetName(String dsname) {
	// The name must not be empty, because charAt(0) throws on an empty string. Example:
	// ".SYS1/USER.DATA" becomes "USER.DATA".
	if(fPushFlag) {
		if(dsname.charAt(0) == '.')
			dsname = dsname.substring(1);
		// Only the text after the first slash is kept, which drops the leading path segment of the
		// data set path.
		int slashIndx = dsname.indexOf('/');
		if(slashIndx > -1) {
			dsname = dsname.substring(slashIndx + 1);
		}
		fAllocatePDSFunctionalWizardPage.setDataSetName(dsname);
		fAllocatePDSWizardPage.setDataSetName(dsname);
	}
}
/**
 * Set push state
 * @param flag true: push state as on
 */
public void setPush(boolean flag) {
	// Once the disable state is set, pushing can be switched off but never switched back on.
	if(!(fPushDisableFlag && flag))
		fPushFlag = flag;
}
/**
 * Set push disable state
 * @param flag true: set push disable state
 */
public void setPushDisable(boolean flag) {
	fPushDisableFlag = flag;
}
/**
 * Set the system name
 * @param sysName The system name
 */
public void setSystemName(String sysName) {
	fSystemName = sysName;
}
/**
 * Gets the system name
 * @return The system name
 */
public String getSystemName() {
	return fSystemName;
}
}
