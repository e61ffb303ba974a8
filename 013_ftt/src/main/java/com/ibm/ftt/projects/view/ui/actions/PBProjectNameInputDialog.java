package com.ibm.ftt.projects.view.ui.actions;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;

import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.core.PBProjectNameValidator;

/**
 * Asks for another name of a z/OS project being imported when a project of its name exists: the name must be a
 * valid project name that no project has.
 */
public class PBProjectNameInputDialog extends InputDialog {

	public PBProjectNameInputDialog(Shell shell, String projectName) {
		super(shell, ProjectViewResources.ImportProject_ProjectNameConflictTitle,
				NLS.bind(ProjectViewResources.ImportProject_projectNameConflict, projectName) + "\n\n" //$NON-NLS-1$
						+ ProjectViewResources.ImportProject_NewProjectName,
				projectName, new PBProjectNameValidator(projectNames()));
	}

	private static String[] projectNames() {
		// The names are taken once, when the dialog is made. A project added later is not checked
		// against.
		Object[] projects = LogicalProjectRegistryFactory.getSingleton().getProjects();
		String[] names = new String[projects.length];
		for (int i = 0; i < projects.length; i++)
			names[i] = ((ILogicalProject) projects[i]).getName();
		return names;
	}

	/** @return whether the dialog was left without a name */
	public boolean isCanceled() {
		// Cancel, Escape and closing the window all give a return code other than OK.
		return getReturnCode() != Window.OK;
	}

	/** @return the name entered */
	public String getFileName() {
		return getValue();
	}
}
