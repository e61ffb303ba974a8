package com.ibm.ftt.ui.views.projects.local.wizards;

import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * Base of the wizards that create a local (workstation) z/OS project and of the sample project wizards: the main
 * page, the workspace project made, the build properties the pages fill and the completion page writes, and on
 * finish the switch to the perspective the wizard's contribution names (<code>finalPerspective</code>).
 */
public abstract class PBLocalBasicNewProjectResourceWizard extends BasicNewResourceWizard implements IExecutableExtension {

	/** The page that names the project and its location. */
	protected PBLocalBasicNewProjectWizardPage mainPage;

	/** The workspace project this wizard made. */
	protected IProject newProject;

	/** The build properties of the new project, as the pages fill them. */
	protected Properties fProperties = new Properties();

	/**
	 * This is protected so subclasses can read the contribution. It is null until
	 * setInitializationData runs.
	 */
	protected IConfigurationElement configElement;

	/** Collects the values of the pages into the wizard's property vectors. */
	public abstract void fillPropertyVectors();

	/** Writes the build properties of the new project to the file at the given path. */
	public abstract void writeProperties(IPath path);

	/** @return the project this wizard made, or null before it is made */
	public IProject getNewProject() {
		return newProject;
	}

	/** Creates the project with the description given and opens it. */
	protected void createProject(IProjectDescription description, IProject projectHandle, IProgressMonitor monitor)
			throws CoreException, OperationCanceledException {
		// There are two units, one for create and one for open. Each split throws
		// OperationCanceledException if the monitor is cancelled.
		SubMonitor progress = SubMonitor.convert(monitor, 2);
		// This throws CoreException if the project already exists. The project is then not opened.
		projectHandle.create(description, progress.split(1));
		// The project must be open before its files and properties can be written.
		projectHandle.open(progress.split(1));
	}

	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) throws CoreException {
		configElement = config;
	}

	/** Switches to the perspective that the wizard's contribution names, as the preferences allow. */
	protected void updatePerspective() {
		BasicNewProjectResourceWizard.updatePerspective(configElement);
	}
}
