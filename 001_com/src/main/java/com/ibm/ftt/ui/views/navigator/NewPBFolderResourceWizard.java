/*
 * Runs a wizard that creates a folder in a PB project, and sends projects marked 'm' or 'd'
 * through data set pages instead of plain folder creation. performFinish takes a handle from the
 * main page and either hands it to the data set page or creates the folder. For marked projects it
 * then refreshes the folder, records the owning MVS project, applies editor settings and fires a
 * change event. The main page's validatePage calls setPush with its validity, and that push flag
 * decides whether canFinish forwards the data set name and whether setAllocation stores anything.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Hashtable;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.wizards.newresource1.BasicNewResourceWizard;

/**
 * A wizard for creating new folders on a PB project
 */

public class NewPBFolderResourceWizard extends BasicNewResourceWizard implements INewPBResourceWizard {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The main wizard page.
	 */
	private NewPBFolderWizardPage mainPage;
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected NewDataSetFunctionalWizardPage fNewDataSetFunctionalWizardPage;
	protected NewDataSetWizardPage fNewDataSetWizardPage;
	protected boolean fResourceProjFlag = false;
	protected boolean fMvsProjFlag = false;
	protected boolean fIdProjFlag = false;
	protected boolean fFolderFlag = false;
	protected Hashtable fAllocation;
	protected boolean fPushFlag;
	protected boolean fPushDisableFlag;
	protected String fSystemName;
	
	/**
	 * Creates a wizard for creating a new folder resource in the workspace.
	 */
	public NewPBFolderResourceWizard() {
		super();
		// No push-disable is set yet, so this call stores false and nothing is pushed until the
		// main page validates.
		setPush(false);
	}

	/* (non-Javadoc)
	 * Method declared on IWizard.
	 */
	public void addPages() {
		super.addPages();
		
		// These four flags go to the main page constructor, which passes them to its resource
		// group; only the folder flag is off.
		fResourceProjFlag = true;
		fMvsProjFlag = true;
		fIdProjFlag = true;
		fFolderFlag = false;
		// mainPage must exist before performFinish or canFinish run, because both read their
		// folder handle from it.
		mainPage = new NewPBFolderWizardPage(PBPlugin.getResource("%NewPBFolderResourceWizard.title"), 
				getSelection(), fResourceProjFlag, fMvsProjFlag, fIdProjFlag, fFolderFlag);
		addPage(mainPage);
		// Both data set pages are built in folder mode and added after the main page, so they
		// follow it in page order.
		boolean folder = true;
		fNewDataSetFunctionalWizardPage = new NewDataSetFunctionalWizardPage(this, folder);
		fNewDataSetFunctionalWizardPage.setTitle(PBPlugin.getResource("%NewDataSetFunctionalWizardPage.title")); //$NON-NLS-1$
		fNewDataSetFunctionalWizardPage.setDescription(PBPlugin.getResource("%NewDataSetFunctionalWizardPage.description")); //$NON-NLS-1$
		addPage(fNewDataSetFunctionalWizardPage);
		fNewDataSetWizardPage = new NewDataSetWizardPage(this, folder);
		fNewDataSetWizardPage.setTitle(PBPlugin.getResource("%NewDataSetWizardPage.title")); //$NON-NLS-1$
		fNewDataSetWizardPage.setDescription(PBPlugin.getResource("%NewDataSetWizardPage.description")); //$NON-NLS-1$
		addPage(fNewDataSetWizardPage);
	}
	
	/* (non-Javadoc)
	 * Method declared on IWorkbenchWizard.
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
		setWindowTitle(PBPlugin.getResource("%NewPBFolderResourceWizard.title0")); 
		setNeedsProgressMonitor(true);
	}
	
	protected void initializeDefaultPageImageDescriptor() {
		ImageDescriptor desc = WorkbenchImages.getImageDescriptorFromPluginID(
			"com.ibm.ftt.ui.views.navigator", //$NON-NLS-1$
			PBPlugin.getResource("%IMG_MVSFOLDER_WIZARD")); //$NON-NLS-1$
		setDefaultPageImageDescriptor(desc);
	}

	/*
	 * (non-Javadoc)
	 * Method declared on IWizard.
	 */
	public boolean performFinish() {
		
		IFolder folder = null;
		IFolder folderHandle = mainPage.createFolderHandle();
		//null if error
		
		//check for dataset
		IProject project = folderHandle.getProject();
		// A project marked 'm' or 'd' takes the folder through the data set page, and the handle becomes
		// the result without createNewFolder being called.
		if (fPBWorkspace.testMark(project, 'm') || fPBWorkspace.testMark(project, 'd')) {
			fNewDataSetWizardPage.finish(folderHandle);
			folder = folderHandle;
		} else if (!fPBWorkspace.testMark(project, 'd')) {
			folder = mainPage.createNewFolder(folderHandle);
			if (folder == null) {
				return false; //error
			}
		}
		// The project is read again from the resulting folder, which is the one the rest of the
		// method works on.
		project = folder.getProject();
		//mvs, check for project
		if (fPBWorkspace.testMark(project, 'm') || fPBWorkspace.testMark(project, 'd')) {
			IProject prj = null;
			if (folder != project) {
				String id = folder.getName();
				int idx = id.lastIndexOf('.');
				String ext = (idx > -1) ? id.substring(idx+1) : "";
				//refresh folder	
				try {
					// Refresh failure is ignored so the remaining settings and the change event
					// still happen.
					folder.refreshLocal(IResource.DEPTH_ONE, null);
				} catch (CoreException e) {
				}
				prj = fPBWorkspace.findPBMVSProject(project);
				if (prj != null) {
					fPBWorkspace.setProperty(folder, "project", prj.getName());  //$NON-NLS-1$
				}
				int stl;
				PBPlugin plg;
				// A missing plugin class is turned into a null plugin, so prs stays null and that
				// null store is what updateEditorSettings receives.
				try {
					plg = PBPlugin.getDefault();
				} catch (NoClassDefFoundError ex) {
					plg = null;
				}
				IPreferenceStore prs = null;
				if (plg == null) {
					stl = 80;
				} else {
					prs = plg.getPreferenceStore();
				}
				
					  stl = fPBWorkspace.updateEditorSettings(folder, prs, "com.ibm.ftt.ui.os390editors.save_text_limit", 0, "save.trim", "On", "Off");    
				
			}
			if (prj != null) {
				// The change event is sent only when an MVS project was found for this project,
				// with the new folder as the changed element.
				fPBWorkspace.fireElementChanged(new ElementChangedEvent(prj, folder, 1));
			}
		}
		selectAndReveal(folder);	
	
		return true;
	}
	/*
	 * (non-Javadoc)
	 * Method declared on IWizard.
	 */
	public boolean canFinish() {
		//check for push to allocation page
		IFolder folderHandle = (mainPage == null) ? null : mainPage.createFolderHandle();
		// For an unmarked project, finishing is allowed at once; for a marked one, the full path,
		// for example "/PRJ/ABC.COBOL", is pushed to the data set pages before the default check
		// of page completeness.
		if (folderHandle != null) {
			IProject project = folderHandle.getProject();
			if (!fPBWorkspace.testMark(project, 'm') && !fPBWorkspace.testMark(project, 'd')) {
				return true;
			}
			pushDataSetName(folderHandle.getFullPath().toString());
		}
		return super.canFinish();
	}
	public void setAllocation(Hashtable ht, String fileName) {
		// Allocation is kept only while push is on; otherwise the previous table stays unchanged.
		if (fPushFlag) {
			fAllocation = ht;
			fNewDataSetWizardPage.setAllocation(fAllocation, fileName);
		}
	}
	public Hashtable getAllocation() {
		return fAllocation;
	}
	public void pushDataSetName(String dsNameT) {
		if (fPushFlag) {
			String dsName = dsNameT;
			// Example: "/PRJ/ABC.COBOL" becomes ".PRJ.ABC.COBOL", then the leading dot is dropped
			// to give "PRJ.ABC.COBOL"; an empty string would fail at charAt(0).
			String temp = dsNameT.replace('/', '.');
			dsName = (temp.charAt(0) == '.') ? temp.substring(1) : temp;
			fNewDataSetFunctionalWizardPage.setDataSetName(dsName);
			fNewDataSetWizardPage.setDataSetName(dsName); 
		}
	}	
	public void setPush(boolean flag) {
		//when push is disabled, it can only be set to false
		if ((!fPushDisableFlag) || (!flag)) {
			fPushFlag = flag;
		}
	}
	public void setPushDisable(boolean flag) {
		fPushDisableFlag = flag;
	}
	public void setSystemName(String name) {
		fSystemName = name;
	}
	public String getSystemName() {
		return fSystemName;
	}
}
