package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.local.builders.utils.ZOSLocalBuildUtil;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.job.CreateOfflineProjectJob;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.services.build.DependencyStats;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * Wizard that takes the selected logical projects offline. It has a resource selection page and a
 * dependencies page. Finish schedules a CreateOfflineProjectJob, and after that job ends it
 * migrates the z/OS build properties of each offline subproject.
 */
public class OfflineProjectWizard extends BasicNewResourceWizard {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
    /**
     * The logical project that is going to be physicalized
     */
    protected ILogicalProject[] projects = null;
    
    /**
     * The page for choosing the resources to take offline
     */
    protected OfflineProjectWizardPage mainPage = null;
    
    /**
     * The Show Dependencies Page
     */
    public ShowDependenciesWizardPageFromOfflineWizard depPage = null;
    
    /**
     * The dependency stats the user wants us to calculate
     */
    public DependencyStats dependencyStats = null;
    
    /**
     * The selection that we started with.  We need to store it
     * so we can send it on to the tree viewer in the future
     */
    public IStructuredSelection fCurrentSelection = null;
    
    /**
     * Use the init from the wizard to grab the current selection and store
     * it so we can rebuild the tree viewer later
     */
    @Override
    public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
        super.init(workbench, currentSelection);
        fCurrentSelection  = currentSelection;
        // One slot per selected element. getProjectFromSelection reads slot 0, so the selection
        // must hold at least one logical project.
        projects = new ILogicalProject[currentSelection.size()];
        int i = 0;
        Iterator it = currentSelection.iterator();
        while(it.hasNext()){
            try {
                //Grab the project out of the selection and save that off for future
            	//use.
                projects[i++] = (ILogicalProject)it.next();
            } catch (ClassCastException e) {
                //Should never occur but if so, print the stack
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Construct the pages for this wizard: the resource selection page and
     * the dependencies page.
     */
    public void addPages() {
        mainPage = new OfflineProjectWizardPage("OfflineWizardPage"); //$NON-NLS-1$
        
        //Hand the selected projects to the page so it can build its tree
        mainPage.setProjects(projects);
        // The projects are set before the page is added because the page's createControl reads
        // them to build its tree.
        addPage(mainPage);
        
        depPage = new ShowDependenciesWizardPageFromOfflineWizard("Dependencies");
        addPage(depPage);
    }

    /**
     * This is what happens when they hit the button on the wizard.  If we
     * return true it will close and if we return false it will stay up
     * for some other reason (like the data wasn't properly selected or
     * something along those lines). 
     */
    public boolean performFinish() {
    	
    	//Make sure that the dependency tree is updated
    	depPage.updateTreeViewWithDependencies();
    	
        // The project handle comes from the first selected project: a project named PAY gives the
        // handle "wdz_offline_PAY". The job only starts once schedule is called below.
        CreateOfflineProjectJob job = new CreateOfflineProjectJob(ProjectViewResources.offline_task_desc, mainPage.getProjectHandle(), null, mainPage.getResults());
        
        mainPage.getProjectHandle();
        List mainPageResultsList = mainPage.getResults();
        Object[] listArray = mainPageResultsList.toArray();
        // subProjects keeps only LZOSSubProject entries. selectedResources keeps those plus every
        // LZOSResource, in the order the page returned them.
        Vector subProjects = new Vector();
        Vector selectedResources = new Vector();
        for (int i = 0; i < listArray.length; i++) {
			Object obj = listArray[i];
			if (obj instanceof LZOSSubProject){ 
				subProjects.addElement(obj);
				selectedResources.addElement(obj);
			}
			if (obj instanceof LZOSResource){ 
				selectedResources.addElement(obj);
			}
		}
        // Property migration waits for the job to end, since the offline subprojects only exist
        // once the job has created them.
        job.addJobChangeListener(
        		new IJobChangeListener() {
        			public void aboutToRun(IJobChangeEvent event) {
        			}
        			
        			public void awake(IJobChangeEvent event) {
        			}

        			// done fires however the job ended. Subprojects without an offline project are
        			// skipped by the null check below.
        			public void done(IJobChangeEvent event) {
        				ZOSLocalBuildUtil buildUtil = ZOSLocalBuildUtil.getBuildUtil();
        				Vector offlineSubProjects = new Vector();
        				for (int i = 0; i < subProjects.size(); i++) {
        					Object obj = subProjects.elementAt(i);
        					if (obj instanceof ILogicalSubProject){ 
        						ILogicalSubProject subProject = (ILogicalSubProject)obj;
        						IProject offlineSubProject = subProject.getOfflineSubProject();
        						if (offlineSubProject != null){
	        						String subprojectName = offlineSubProject.getName();
	        						// The handle is resolved again by name through the workspace
	        						// root, so migration works on the project registered in this
	        						// workspace.
	        						IProject localProj = ResourcesPlugin.getWorkspace().getRoot().getProject(subprojectName);
	        						offlineSubProjects.addElement(localProj);
        						}
        					}
        				}
        				// All handles are gathered first. Each one is then migrated against the
        				// full list of selected resources.
        				for (int i = 0; i < offlineSubProjects.size(); i++){
        					IProject offlineSubProject = (IProject)offlineSubProjects.elementAt(i);
        					buildUtil.migrateProjectPropertiesZOSToLocal(offlineSubProject,selectedResources);
        				}
        			}

        			public void running(IJobChangeEvent event) {
        			}

        			public void scheduled(IJobChangeEvent event) {
        			}

        			public void sleeping(IJobChangeEvent event) {
        			}

        		});
        // schedule returns at once, so the wizard closes while the job runs in the background.
        job.schedule();
        
        return true;
    }
    
    /**
     * Return the dependency stats the user has chosen so far.
     * @return The dependency stats we have calculated 
     */
    public DependencyStats getDependencyStats(){
        return dependencyStats;
    }
    
    /**
     * Set the dependency stats that the user wants us to calculate
     * @param ds The dependency stats they wish to have 
     */
    public void setDependencyStats(DependencyStats ds){
        dependencyStats = ds;
    }
    
    /**
     * Return the project from the user selection. 
     * @return The projet selected by the user
     */
    public ILogicalProject getProjectFromSelection(){
    	// Only the first selected project is used, for naming the offline project. An empty
    	// selection has no slot 0.
    	return projects[0];
    }

	/**
	 * Sets the banner image shown on every page of this wizard.
	 */
	protected void initializeDefaultPageImageDescriptor() {
		ImageDescriptor desc = ProjectViewPlugin.getImageDescriptor("icons/zOS/zOSLocalProjectWiz.gif"); //$NON-NLS-1$
		setDefaultPageImageDescriptor(desc);	
	}

}
