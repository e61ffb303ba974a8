package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ZOSSubProjectBuilderJob;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * An action to build each subproject in a project.
 */
public class LogicalProjectBuildAction extends SelectionListenerAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property " + //$NON-NLS-1$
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
	 * 
	 * @param shell
	 *            - the shell in which to show any dialogs
	 * @param text -
	 *            The action's text.
	 * @param kind -
	 *            The action kind
	 * @param curSelection -
	 *            The current selection
	 */
	public LogicalProjectBuildAction(Shell shell, String text, int kind,
			IStructuredSelection curSelection) {
		super(text);
		selection = curSelection;
		this.shell = shell;
		// Kind 6 replaces the supplied text with the menu item label.
		if (kind == 6)
			setText(ProjectViewResources.LogicalProject_buildMenuItem); // use the menu item text for this kind
	}

	/**
	 * Builds each subproject in a project.
	 */
	public void run() {
		ILogicalProject logicalProject = null;

		Iterator it = selection.iterator();
		while (it.hasNext()) {
			// Every selected element must be an ILogicalProject; any other type makes this cast
			// throw.
			logicalProject = (ILogicalProject) it.next();
			List children = logicalProject.getChildren();
			if (children != null) {
				// Mark each subproject as being built as part of a project build
				IResourceProperties properties = null;
				// All subprojects are flagged before any job is scheduled, so each job already
				// sees the project-build flag when it starts.
				for (int i = 0; i < children.size(); i++) {
					// Every child must be an ILogicalSubProject or this cast throws.
					ILogicalSubProject subProject = (ILogicalSubProject) children
							.get(i);
					properties = ResourcePropertiesManager.INSTANCE
							.getResourceProperties(subProject);
					properties
							.setProperty("com.ibm.ftt.ui.views.navigator.INVOKED_FROM_PROJECTBUILD", //$NON-NLS-1$
									"TRUE"); //$NON-NLS-1$					
				}
				// Schedule a background build job for each subproject
				for (int i = 0; i < children.size(); i++) {
					ILogicalSubProject subProject = (ILogicalSubProject) children
							.get(i);
					String subProjectName = subProject.getName();
					String title = NLS
							.bind(
									ProjectViewResources.SubProjectBuild_backGroundJobTitle,
									new Object[] { subProjectName });
					ZOSSubProjectBuilderJob job = new ZOSSubProjectBuilderJob(
							title, subProject);
					// Jobs run in the background and independently; run returns before any build
					// finishes.
					job.schedule();
				}
			}
		}
	}

}
