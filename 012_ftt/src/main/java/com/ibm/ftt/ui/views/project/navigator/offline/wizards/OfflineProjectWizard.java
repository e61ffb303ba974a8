/*
 * Collects the logical projects from the workbench selection and hands them to a page where the
 * user picks resources. On Finish it schedules a background GoOfflineJob for the picked resources.
 * The wizard shows two pages in order: the selection page, then a dependencies page. It also holds
 * state the pages can reach: the project array, the selection, and a DependencyStats value that is
 * set from outside through its setter. init must run before addPages, because addPages passes the
 * project array to the first page.
 */
package com.ibm.ftt.ui.views.project.navigator.offline.wizards;

import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.ui.views.project.navigator.offline.jobs.GoOfflineJob;

import java.util.Iterator;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class OfflineProjectWizard extends BasicNewResourceWizard {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    protected ILogicalProject[] projects = null;
	protected OfflineProjectWizardPage mainPage = null;
	public OfflineProjectShowDependenciesWizardPage depPage = null;
	public DependencyStats dependencyStats = null;
    public IStructuredSelection fCurrentSelection = null;

    /**
     * The constructor.
     */
    public OfflineProjectWizard() {
    }
    
    public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
    	super.init(workbench, currentSelection);
    	this.fCurrentSelection = currentSelection;
    	//  Elements that are not logical projects are reported and leave an empty slot
    	this.projects = new ILogicalProject[currentSelection.size()];
    	
    	Iterator it = currentSelection.iterator();
    	int i = 0;
    	while (it.hasNext()){
    		try{
    			// The index is incremented before the cast is evaluated, so a failed cast still
    			// advances i; a selection of project, folder, project gives the array [project,
    			// null, project].
    			this.projects[i++] = (ILogicalProject)it.next();
    		}
    		catch(ClassCastException e){
    			e.printStackTrace();
    		}
    	}
    	
    }
    
    /**
     * Adding the page to the wizard.
     */
    public void addPages() {
    	
    	mainPage = new OfflineProjectWizardPage("OfflineWizardPage");
    	mainPage.setProjects(projects);
        addPage(mainPage);
        depPage = new OfflineProjectShowDependenciesWizardPage("Dependencies");
        addPage(depPage);
    } 
    
    /**
     * This method is called when 'Finish' button is pressed in the wizard. It
     * schedules a job that takes the selected resources offline.
     */
    public boolean performFinish() {
    	
		depPage.updateTreeViewWithDependencies();
    	
    	// The job receives the resources selected in the first page's tree; if that page's control
    	// was never created, the list is empty.
    	GoOfflineJob job = new GoOfflineJob(ProjectViewResources.offline_task_desc, mainPage.getResults());
    	job.addJobChangeListener(new IJobChangeListener(){

    		public void aboutToRun(IJobChangeEvent event) {
    		}

    		public void awake(IJobChangeEvent event) {
    		}

    		public void done(IJobChangeEvent event) {
    		}

    		public void running(IJobChangeEvent event) {
    		}

    		public void scheduled(IJobChangeEvent event) {
    		}

    		public void sleeping(IJobChangeEvent event) {
    		}
    		
    	});

        job.schedule();
        // Scheduling does not wait for the job, so the wizard closes at once while the resources
        // go offline in the background.
        return true;
    }
    
	public DependencyStats getDependencyStats() {
		return dependencyStats;
	}

	public void setDependencyStats(DependencyStats ds) {
		this.dependencyStats = ds;
	}
	public ILogicalProject getProjectFromSelection(){
		// Returns only the first selected element. It is null when that element was not an
		// ILogicalProject, and an empty selection leaves the array zero-length, so indexing it
		// throws.
		return projects[0];
	}
	/**
	 * Method to get the icon 
	 */
	protected void initializeDefaultPageImageDescriptor() {
		ImageDescriptor desc = ProjectViewPlugin.getImageDescriptor("icons/zOS/zOSLocalProjectWiz.gif"); //$NON-NLS-1$
		setDefaultPageImageDescriptor(desc);
	}
}
