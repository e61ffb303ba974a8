/*
 * Wizard that allocates an MVS partitioned data set as a folder under a project, using three pages
 * added in this order: project selection, functional settings and allocation settings. Each time
 * finish is checked, the path from the selection page is pushed to the other two pages as a data
 * set name, but only while pushing is enabled; setPush and setPushDisable control that flag.
 * performFinish either lets the allocation page finish an existing handle or creates a new folder.
 * For marked projects it then links the folder to a matching MVS project, announces the change and
 * selects the folder in the workbench.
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
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.wizards.newresource1.BasicNewResourceWizard;

/**
 * A wizard for allocating an MVS partitioned data set.
 */

public class AllocateMVSPDSWizard extends BasicNewResourceWizard implements INewPBResourceWizard
{
	private static final String COPY_RIGHT = "  Licensed " + 
	"Materials - Property of Example Corp. " + 
	" All rights reserved.";
	/**
	 * The wizard's main page.
	 */
	protected AllocatePDSProjectSelectionWizardPage mainPage;
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	protected AllocatePDSFunctionalWizardPage fAllocatePDSFunctionalWizardPage;

	protected AllocatePDSWizardPage fAllocatePDSWizardPage;

	/**
	 * Passed to both settings pages when addPages creates them.
	 */
	protected boolean fFolderFlag = true;

	protected Hashtable fAllocation;

	/**
	 * Gates pushDataSetName and setAllocation. It starts false, so both do nothing until
	 * setPush(true) is called.
	 */
	protected boolean fPushFlag;

	/**
	 * While this is true, setPush ignores requests to turn pushing on.
	 */
	protected boolean fPushDisableFlag;

	protected String fSystemName;

	public AllocateMVSPDSWizard()
	{
		super();
		setPush(false);
	}

	public void addPages()
	{
		super.addPages();
		mainPage = new AllocatePDSProjectSelectionWizardPage(getSelection(), PBPlugin.getResource("%AllocatePDSWizard.title"), this);
		addPage(mainPage);
		fAllocatePDSFunctionalWizardPage = new AllocatePDSFunctionalWizardPage(this, fFolderFlag);
		fAllocatePDSFunctionalWizardPage.setTitle(PBPlugin.getResource("%AllocatePDSFunctionalWizardPage.title"));
		fAllocatePDSFunctionalWizardPage.setDescription(PBPlugin.getResource("%AllocatePDSFunctionalWizardPage.description"));
		addPage(fAllocatePDSFunctionalWizardPage);
		fAllocatePDSWizardPage = new AllocatePDSWizardPage(this, fFolderFlag);
		fAllocatePDSWizardPage.setTitle(PBPlugin.getResource("%AllocatePDSWizardPage.title"));
		fAllocatePDSWizardPage.setDescription(PBPlugin.getResource("%AllocatePDSWizardPage.description"));
		addPage(fAllocatePDSWizardPage);
	}

	/**
	 * See superclass
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection)
	{
		super.init(workbench, currentSelection);
		setWindowTitle(PBPlugin.getResource("%NewPBFolderResourceWizard.title0"));
		setNeedsProgressMonitor(true);
	}

	protected void initializeDefaultPageImageDescriptor()
	{
		ImageDescriptor desc = WorkbenchImages.getImageDescriptorFromPluginID("com.ibm.ftt.ui.views.navigator", PBPlugin.getResource("%IMG_MVSFOLDER_WIZARD"));
		setDefaultPageImageDescriptor(desc);
	}

	/**
	 * @see IWizard
	 */
	public boolean performFinish()
	{
		IFolder createdFolder = null;
		IFolder handle = mainPage.createFolderHandle();
		IProject handleProject = handle.getProject();
		// Mark 'm' or 'd' makes the allocation page finish the handle itself; without them a new
		// folder is created, and a null result aborts.
		if (fPBWorkspace.testMark(handleProject, 'm') || fPBWorkspace.testMark(handleProject, 'd'))
		{
			fAllocatePDSWizardPage.finish(handle);
			createdFolder = handle;
		}
		else if (!(fPBWorkspace.testMark(handleProject, 'd')))
		{
			createdFolder = mainPage.createNewFolder(handle);
			if (createdFolder == null) return false;
		}
		// From here on createdFolder is non-null: it is either the handle or the folder created
		// above.
		IProject project = createdFolder.getProject();
		if (fPBWorkspace.testMark(project, 'm') || fPBWorkspace.testMark(project, 'd'))
		{
			IProject proxyProject = null;
			if (createdFolder != project)
			{
				String fileExt = createdFolder.getName();
				int dotP = fileExt.lastIndexOf('.');
				if (dotP > -1) fileExt = fileExt.substring(dotP + 1);
				else fileExt = "";
				try
				{
					// Refreshes the folder and its direct members so the workspace sees them
					// before the MVS project lookup.
					createdFolder.refreshLocal(IResource.DEPTH_ONE, null);
				}
				catch (CoreException exception)
				{
					// a failed refresh is ignored
				}
				/*
				 * see if the project can be an mvs project
				 */
				proxyProject = fPBWorkspace.findPBMVSProject(project);
				// When an MVS project is found, the folder's "project" property records its name
				// and an ElementChangedEvent carrying the proxy project and the folder is fired.
				// With no match, neither happens.
				if (proxyProject != null) fPBWorkspace.setProperty(createdFolder, "project", proxyProject.getName());
			}
			if (proxyProject != null)
			{
				fPBWorkspace.fireElementChanged(new ElementChangedEvent(proxyProject, createdFolder, 1));
			}
		}
		selectAndReveal(createdFolder);
		return true;
	}

	public boolean canFinish()
	{
		// The wizard container polls canFinish, so the data set name on the two settings pages
		// follows the selection page's path; a null path pushes nothing.
		IPath path = mainPage.getPDSPath();
		if (path != null) pushDataSetName(path.toString());
		return super.canFinish();
	}

	public void setAllocation(Hashtable allocation, String seqFileName)
	{
		// With pushing off, the allocation is dropped and getAllocation keeps returning the
		// earlier value, which is null at first.
		if (fPushFlag)
		{
			fAllocation = allocation;
			fAllocatePDSWizardPage.setAllocation(fAllocation, seqFileName);
		}
	}

	public Hashtable getAllocation()
	{
		return fAllocation;
	}

	/**
	 * Strips a leading dot and the first path segment, then passes the
	 * data set name to the wizard pages.
	 */
	public void pushDataSetName(String datasetName)
	{
		if (fPushFlag)
		{
			// The name must be non-empty, since charAt(0) fails on an empty string. Only the text
			// after the first slash is kept: "Proj/USER.PDS" becomes "USER.PDS", and
			// ".Proj/USER.PDS" loses its dot and then its project segment, giving the same result.
			datasetName = datasetName.charAt(0) == '.' ? datasetName.substring(1) : datasetName;
			int i = datasetName.indexOf('/');
			if (i > -1) datasetName = datasetName.substring(i + 1);
			fAllocatePDSFunctionalWizardPage.setDataSetName(datasetName);
			fAllocatePDSWizardPage.setDataSetName(datasetName);
		}
	}

	public void setPush(boolean b)
	{
		// Turning pushing off always succeeds; turning it on works only while push is not
		// disabled.
		if (!fPushDisableFlag || !b)
		{
			fPushFlag = b;
		}
	}

	public void setPushDisable(boolean b)
	{
		fPushDisableFlag = b;
	}

	public void setSystemName(String string)
	{
		fSystemName = string;
	}

	/**
	 * @return Returns the systemName.
	 */
	public String getSystemName()
	{
		return fSystemName;
	}
}
