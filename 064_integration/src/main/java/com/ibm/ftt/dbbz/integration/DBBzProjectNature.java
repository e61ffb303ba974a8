package com.ibm.ftt.dbbz.integration;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

/**
 * The nature that marks a user build project (IDBBzConstants.IDZ_DBB_PROJECT_NATURE); it sets no builder.
 */
public class DBBzProjectNature implements IProjectNature {

	private IProject project;

	/**
	 * The nature adds and removes no builder or other project setup; it only marks the project.
	 */
	public void configure() throws CoreException {
	}

	public void deconfigure() throws CoreException {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
