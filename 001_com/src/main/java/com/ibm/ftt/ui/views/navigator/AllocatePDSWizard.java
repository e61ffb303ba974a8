package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Hashtable;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.wizards.newresource1.BasicNewResourceWizard;

public class AllocatePDSWizard extends BasicNewResourceWizard
implements INewPBResourceWizard {

    /**
     * The copy-right.
     */
    private static final String COPY_RIGHT =
        "  Licensed Materials - Property of Example Software, 5724-B67, (C) Copyright Example Software Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Software Corp."; //$NON-NLS-1$
    protected AllocatePDSSystemSelectionWizardPage mainPage;
    protected PBWorkspace                  fPBWorkspace                   = PBWorkspaceFactory
        .getWorkspace();
    //created first using a filename
    protected AllocatePDSFunctionalWizardPage fAllocatePDSFunctionalWizardPage;
    //created second using a pds name
    protected AllocatePDSWizardPage fAllocatePDSWizardPage;
    // collected allocation
    protected Hashtable fAllocation;
    //push mode enabled
    protected boolean fPushFlag;
    //push mode ignored
    protected boolean fPushDisableFlag;
	protected String fSystemName;

    //create a folder in a local project instead
    protected boolean fFolderFlag = true;


    /**
     * Create an empty wizard.
     */
    public AllocatePDSWizard() {
        super();
        // Starts with push mode off, so the pages receive no name or allocation until
        // setPush(true) is called and push is not disabled.
        setPush(false);
    }
    /**
     * Adds the pages to this wizard.
     */
    public void addPages() {
        super.addPages();
        // The main page keeps a reference to this wizard so it can call back into it; canFinish
        // reads its PDS path.
        mainPage = new AllocatePDSSystemSelectionWizardPage(getSelection(), PBPlugin.getResource("%AllocatePDSWizard.title"), this); //$NON-NLS-1$
        addPage(mainPage);
        //secondary needs main
        fAllocatePDSFunctionalWizardPage = new AllocatePDSFunctionalWizardPage(this, fFolderFlag);
        fAllocatePDSFunctionalWizardPage.setTitle(PBPlugin.getResource("%AllocatePDSFunctionalWizardPage.title")); //$NON-NLS-1$
        fAllocatePDSFunctionalWizardPage.setDescription(PBPlugin.getResource("%AllocatePDSFunctionalWizardPage.description")); //$NON-NLS-1$
        addPage(fAllocatePDSFunctionalWizardPage);
        //secondary needs main
        fAllocatePDSWizardPage = new AllocatePDSWizardPage(this, fFolderFlag);
        fAllocatePDSWizardPage.setTitle(PBPlugin.getResource("%AllocatePDSWizardPage.title")); //$NON-NLS-1$
        fAllocatePDSWizardPage.setDescription(PBPlugin.getResource("%AllocatePDSWizardPage.description")); //$NON-NLS-1$
        addPage(fAllocatePDSWizardPage);
    }
    /**
     * See BasicNewResourceWizard.initialize(IWorkbench, IStructuredSelection)
     */
    public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
        super.init(workbench, currentSelection);
        setWindowTitle(PBPlugin.getResource("%NewPBFolderResourceWizard.title0")); //$NON-NLS-1$
        setNeedsProgressMonitor(true);
    }
    /**
     * See BasicNewResourceWizard.initializeDefaultPageImageDescriptor()
     */
    protected void initializeDefaultPageImageDescriptor() {
        ImageDescriptor desc = WorkbenchImages.getImageDescriptorFromPluginID("com.ibm.ftt.ui.views.navigator", PBPlugin.getResource("%IMG_MVSFOLDER_WIZARD")); //$NON-NLS-1$ //$NON-NLS-2$
        setDefaultPageImageDescriptor(desc);
    }
    /**
     * Performs any actions appropriate in response to the user
     * having pressed the Finish button, or refuse if finishing
     * now is not permitted.
     */
    public boolean performFinish() {
        /*
           * Perform the allocate dataset using the selected project
           */
        //see if the main page needs to take over
        IFolder folder = null;
        IFolder newFolderHandle = mainPage.createFolderHandle();
        IProject project2 = newFolderHandle.getProject(); //the project got selected
        if (fPBWorkspace.testMark(project2, 'm') || fPBWorkspace.testMark(project2, 'd')) {
            // For an 'm' or 'd' project the allocation page does the work, and a failed allocation
            // refuses the finish.
            boolean success = fAllocatePDSWizardPage.finish(newFolderHandle);
            folder = newFolderHandle;
            if (!success) {
                return false;
            }
        } else {// branch to local create
            // Any other project gets a local folder; if the folder is not created, the finish is
            // refused.
            folder = mainPage.createNewFolder(newFolderHandle);
            if (folder == null) {
                return false;
            }
        }
        /* File was succesfully created */
        IProject project = folder.getProject();//the project got created

        if (fPBWorkspace.testMark(project, 'm')
            || fPBWorkspace.testMark(project, 'd')) {
            IProject mvsProject = null;
            // The property and event apply only when the new resource is not the project itself.
            if (folder != project) {
                String name = folder.getName();
                int j = name.lastIndexOf('.');
                String ext = (j > -1) ? name.substring(j + 1) : ""; //$NON-NLS-1$
                // The "project" property is set only when an MVS project is found for this
                // project.
                mvsProject = fPBWorkspace.findPBMVSProject(project);
                if (mvsProject != null) {
                    fPBWorkspace.setProperty(folder, "project", mvsProject.getName()); //$NON-NLS-1$
                }
            }
            if (mvsProject != null) {
                fPBWorkspace.fireElementChanged(new ElementChangedEvent(mvsProject, folder, 1));
            }
        }

        selectAndReveal(folder);
        return true;
    }
    /*
     * @see org.eclipse.jface.wizard.Wizard#canFinish()
     */
    public boolean canFinish() {
        // Each canFinish check pushes the main page's PDS path to both allocation pages.
        IPath newFolderPath = mainPage.getPDSPath();
        if (newFolderPath != null) {
          String lName = newFolderPath.toString();
          pushDataSetName(lName);
        }
        return super.canFinish();
    }
    /**
     * Takes effect only in push mode; otherwise the allocation is neither stored nor passed to the
     * page.
     */
    public void setAllocation(Hashtable allocation, String likeFileName) {
        if (fPushFlag) {
          fAllocation = allocation;
          fAllocatePDSWizardPage.setAllocation(fAllocation,likeFileName);
        }
    }
    public Hashtable getAllocation() {
        return fAllocation;
    }
    /**
     * @param name the data set path to pass on to the allocation pages
     */
    public void pushDataSetName(String name) {
        if (fPushFlag) {
         /* remove first dot */
         name = (name.charAt(0) == '.')? name.substring(1):name;
         /* remove everything up to the first slash */
         int slashIndx = name.indexOf('/');
         if (slashIndx > -1) {
        	 name = name.substring(slashIndx+1);
         }
         fAllocatePDSFunctionalWizardPage.setDataSetName(name);
         fAllocatePDSWizardPage.setDataSetName(name);
        }
    }
    /**
     * @param flag
     */
    public void setPush(boolean flag) {
        // A disable flag blocks turning push on, but turning it off is always allowed.
        if (!(fPushDisableFlag && flag)) {
          fPushFlag = flag;
        }
    }
    /**
     * @param flag
     */
    public void setPushDisable(boolean flag) {
        fPushDisableFlag = flag;
    }
	/**
	 * @param sysName
	 */
	public void setSystemName(String sysName) {
		fSystemName = sysName;
	}
	public String getSystemName() {
		return fSystemName;
	}
}
