package com.ibm.ftt.ui.views.projects.local;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

/**
 * The nature of local z/OS projects (com.ibm.ftt.ui.views.project.navigator.local); it sets no builder: the New
 * Local z/OS Project wizard adds the builders itself.
 */
public class LocalProjectNature implements IProjectNature {

	private IProject project;

	/**
	 * Nothing is added to the project description, so adding the nature changes no build spec.
	 */
	public void configure() throws CoreException {
	}

	/**
	 * Nothing to undo, since configure adds nothing.
	 */
	public void deconfigure() throws CoreException {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
