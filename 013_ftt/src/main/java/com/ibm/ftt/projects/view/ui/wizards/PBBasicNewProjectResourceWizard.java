package com.ibm.ftt.projects.view.ui.wizards;

import java.util.Properties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.dialogs.WizardNewProjectReferencePage;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

import com.ibm.ftt.projects.core.logical.ILogicalProject;

/**
 * Base of the wizards that create a z/OS project, an MVS subproject or a USS project: the main page, the logical
 * project made, the build properties the pages fill and the completion page writes, and on finish the switch to the
 * perspective the wizard's contribution names (<code>finalPerspective</code>).
 */
public abstract class PBBasicNewProjectResourceWizard extends BasicNewResourceWizard implements IExecutableExtension {

	/** The page that names the project. */
	protected PBBasicNewProjectWizardPage mainPage;

	/** The page of referenced projects, when the wizard shows one. */
	protected WizardNewProjectReferencePage referencePage;

	/** The logical project this wizard made, or works on. */
	protected ILogicalProject newProject;

	/** The build properties of the new project, as the pages fill them. */
	protected Properties fProperties = new Properties();

	/**
	 * This is null until the workbench calls setInitializationData. A wizard made without a
	 * contribution has no perspective to switch to.
	 */
	private IConfigurationElement configElement;

	/** Collects the values of the pages into the wizard's property vectors. */
	public abstract void fillPropertyVectors();

	/** Writes the build properties of the new project to the file at the given path. */
	public abstract void writeProperties(IPath path);

	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) throws CoreException {
		// The contribution is kept so that updatePerspective can read its finalPerspective
		// attribute.
		configElement = config;
	}

	/** Switches to the perspective that the wizard's contribution names, as the preferences allow. */
	protected void updatePerspective() {
		BasicNewProjectResourceWizard.updatePerspective(configElement);
	}
}
