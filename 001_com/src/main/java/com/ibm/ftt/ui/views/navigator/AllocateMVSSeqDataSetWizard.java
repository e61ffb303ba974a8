package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Hashtable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.wizards.newresource1.BasicNewResourceWizard;

public class AllocateMVSSeqDataSetWizard extends BasicNewResourceWizard
implements INewPBResourceWizard {

    /**
     * The copy-right.
     */
    private static final String COPY_RIGHT =
        "  Licensed Materials - Property of Example Software, 5724-B67, (C) Copyright Example Software Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Software Corp."; //$NON-NLS-1$
    protected AllocateSeqDataSetProjectSelectionWizardPage mainPage;
    protected PBWorkspace                  fPBWorkspace                   = PBWorkspaceFactory
        .getWorkspace();
    //created first using a filename
    protected AllocatePDSFunctionalWizardPage fAllocatePDSFunctionalWizardPage;
    //created second using a pds name
    protected AllocatePDSWizardPage fAllocatePDSWizardPage;
    //create a folder in a local project instead
    protected boolean fFolderFlag = false;
    // collected allocation
    protected Hashtable fAllocation;
    //push mode enabled
    protected boolean fPushFlag;
    //push mode ignored
    protected boolean fPushDisableFlag;

    protected String fSystemName;



    /**
     * Create an empty wizard.
     */
    public AllocateMVSSeqDataSetWizard() {
        super();
        // Starts with push mode off, so neither allocation page receives a data set name or
        // allocation until setPush(true) is called and push is not disabled.
        setPush(false);
    }
    /**
     * Adds the pages to this wizard.
     */
    public void addPages() {
        super.addPages();
        // The main page is built with this wizard as its owner so it can call back into it; it
        // must exist before canFinish, which reads its data set path.
        mainPage = new AllocateSeqDataSetProjectSelectionWizardPage(getSelection(), PBPlugin.getResource("%AllocateSEQWizard.title"), this); //$NON-NLS-1$
        addPage(mainPage);
        //secondary needs main
        fAllocatePDSFunctionalWizardPage = new AllocatePDSFunctionalWizardPage(this, fFolderFlag);
        fAllocatePDSFunctionalWizardPage.setTitle(PBPlugin.getResource("%AllocateSEQFunctionalWizardPage.title")); //$NON-NLS-1$
        fAllocatePDSFunctionalWizardPage.setDescription(PBPlugin.getResource("%AllocateSEQFunctionalWizardPage.description")); //$NON-NLS-1$
        addPage(fAllocatePDSFunctionalWizardPage);
        //secondary needs main
        fAllocatePDSWizardPage = new AllocatePDSWizardPage(this, fFolderFlag);
        fAllocatePDSWizardPage.setTitle(PBPlugin.getResource("%AllocateSEQWizardPage.title")); //$NON-NLS-1$
        fAllocatePDSWizardPage.setDescription(PBPlugin.getResource("%AllocateSEQWizardPage.description")); //$NON-NLS-1$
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
        IFile file = null;
        IFile newFileHandle = mainPage.createFileHandle();
        IProject project2 = newFileHandle.getProject(); //the project got selected
        // A project marked 'm' or 'd' has its allocation done by the allocation page.
        if (fPBWorkspace.testMark(project2, 'm')) {
            fAllocatePDSWizardPage.finish(newFileHandle);
            file = newFileHandle;
        } else if (fPBWorkspace.testMark(project2, 'd')) {
            fAllocatePDSWizardPage.finish(newFileHandle);
            file = newFileHandle;
        } else if (file == null) {
            // Finishing is refused when the selected project is neither 'm' nor 'd', and nothing
            // is created.
            return false;
        }
        /* File was succesfully created */
        IProject project = file.getProject();//the project got created
        if (fPBWorkspace.testMark(project, 'm')
            || fPBWorkspace.testMark(project, 'd')) {
            IProject mvsProject = null;
            if (file != project) {
                String name = file.getName();
                int j = name.lastIndexOf('.');
                String ext = (j > -1) ? name.substring(j + 1) : ""; //$NON-NLS-1$

                try {
                    // Refresh failures are ignored; the property and change event below still go
                    // ahead.
                    file.refreshLocal(IResource.DEPTH_ONE, null);
                } catch (CoreException ce) {
                }
                mvsProject = fPBWorkspace.findPBMVSProject(project);
                if (mvsProject != null) {
                    fPBWorkspace.setProperty(file, "project", mvsProject.getName()); //$NON-NLS-1$
                }
            }
            if (mvsProject != null) {
                // The change event is sent only when an MVS project was found for the file's
                // project.
                fPBWorkspace.fireElementChanged(new ElementChangedEvent(mvsProject, file, 1));

            }
        }
        selectAndReveal(file);
        return true;
    }
    /*
     * @see org.eclipse.jface.wizard.Wizard#canFinish()
     */
    public boolean canFinish() {
        // Every canFinish check pushes the current path to the pages, so the data set name they
        // show follows the main page while the user types.
        IPath newFilePath = mainPage.getSeqDataSetPath();
        if (newFilePath != null) {
         String lName = newFilePath.toString();
         pushDataSetName(lName);
        }
        return super.canFinish();
    }
    /**
     * The allocation is stored and passed on only in push mode; otherwise the call is ignored and
     * getAllocation keeps its old value.
     */
    public void setAllocation(Hashtable allocation, String likeFileName) {
        if (fPushFlag) {
            fAllocation = allocation;
            fAllocatePDSWizardPage.setAllocation(fAllocation, likeFileName);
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
        // While push is disabled, an attempt to turn push on is ignored, but turning it off always
        // works.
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
