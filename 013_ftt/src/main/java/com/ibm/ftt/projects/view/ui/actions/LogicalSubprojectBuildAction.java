package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ZOSSubProjectBuilderJob;

import java.util.Iterator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * An action to build a subproject.
 */
public class LogicalSubprojectBuildAction extends SelectionListenerAction {
	public static final String COPY_RIGHT	= "  Licensed Materials - Property " + //$NON-NLS-1$
											  "of IBM, 5724-T07, Copyright IBM Corp. 2005 " + //$NON-NLS-1$
											  "All rights reserved.  US Government Users " + //$NON-NLS-1$
											  "Restricted Rights - Use, duplication or " + //$NON-NLS-1$
											  "disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
											  "Contract with IBM Corp."; //$NON-NLS-1$
	
	/** a record of any build problems encountered */
	private MultiStatus errorStatus;
	
	private IStructuredSelection selection;
	
	/** the shell in which to show any dialogs */
	protected Shell shell;
	
	/**
	 * Creates the action with the supplied text and selection.
	 * @param shell - the shell in which to show any dialogs 
	 * @param text - The action's text.
     * @param kind - The action kind
	 * @param curSelection - The current selection
	 */
	public LogicalSubprojectBuildAction(Shell shell, String text, int kind, IStructuredSelection curSelection) {
		super(text);
		selection = curSelection;
		this.shell = shell;
        // Kind 6 replaces the supplied text with the menu item label.
        if (kind == 6)
            setText(ProjectViewResources.LogicalSubproject_buildMenuItem);
	}


	/**
	 * Builds a subproject.
	 */
	public void run(){
		ILogicalSubProject logicalSubproject = null;
        Iterator it = selection.iterator();
		
        String subProjectName = ""; //$NON-NLS-1$
		while (it.hasNext()){
			// Every selected element must be an ILogicalSubProject or this cast throws.
			logicalSubproject = (ILogicalSubProject)it.next();
			subProjectName = logicalSubproject.getName();

			String title = NLS.bind(ProjectViewResources.SubProjectBuild_backGroundJobTitle, new Object[] { subProjectName });
	        ZOSSubProjectBuilderJob job = new ZOSSubProjectBuilderJob(title, logicalSubproject);
	        // One background job per selected subproject; run does not wait for them.
	        job.schedule();
		}
	}

	final void execute(IProgressMonitor monitor){
		ILogicalSubProject logicalSubproject = null;
        Iterator it = selection.iterator();
		
		while (it.hasNext()){
			logicalSubproject = (ILogicalSubProject)it.next();
			// A failure in one subproject is recorded and the loop goes on with the rest.
			try {
				invokeOperation(logicalSubproject, monitor);
			} 
			catch (CoreException e) {
				recordError(e);
			}
		}
	}
	
	/**
	 * Invokes the build subproject operation
	 *  
	 * @param logicalSubproject the subproject
	 * @param monitor the progress monitor
	 * @throws CoreException if the build fails
	 */
	void invokeOperation(ILogicalSubProject logicalSubproject, IProgressMonitor monitor) throws CoreException{
		if (logicalSubproject instanceof LZOSSubProject){
			((LZOSSubProject)logicalSubproject).build(monitor);	
		}
		else{
			// Non-z/OS subprojects are logged at level 4 and skipped without raising an error.
			LogUtil.log(IStatus.ERROR,"LogicalSubprojectBuildAction#invokeOperation - Subproject is of unknown type " + logicalSubproject, "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
		}	
	}

	/**
	 * Record the build problem
	 */	
	private void recordError(CoreException error) {
		if (errorStatus == null) {
			// Created lazily on the first failure, so it stays null when every build succeeds.
			errorStatus = new MultiStatus("com.ibm.ftt.ui.views.project.navigator", 
											4, 
											getBuildProblemsMessage(), 
											null);
		}
		// Each further failure is added as a child status of the same record.
		errorStatus.merge(error.getStatus()); 
	}
	
	/*
	 * @return the message for MVS build problems
	 */
	/* package */ String getBuildProblemsMessage() {
		return ProjectViewResources.LogicalProject_buildProblemMessage;			
	}

	/*
	 * @return the title for MVS build problems
	 */
	/* package */ String getBuildProblemsTitle() {
		return ProjectViewResources.LogicalProject_buildProblemTitle;			
	}
}
