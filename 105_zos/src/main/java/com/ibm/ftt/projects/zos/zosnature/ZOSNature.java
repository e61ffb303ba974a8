/*
 * Adds and removes the builder "com.ibm.ftt.projects.zos.zosbuilder" in a logical sub-project's
 * build spec. configure inserts it at the front when it is absent, and deconfigure takes out its
 * first occurrence. Both read and rewrite the whole spec through getSubProject, so setSubProject
 * must be called before either.
 */
package com.ibm.ftt.projects.zos.zosnature;

import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProjectNature;

import org.eclipse.core.runtime.CoreException;

public class ZOSNature implements ILogicalSubProjectNature {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Software, 5724-T07, Copyright Northwind Software 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software.";

	private ILogicalSubProject subProject;

	/**
	 * Does nothing when the builder is already listed, so repeated calls add no duplicates.
	 */
	public void configure() throws CoreException {

		// Add the builder to the build spec for the sub-project
		IBuildCommand[] buildCommands = getSubProject().getBuildSpec();
		boolean found = false;
		for (int i = 0; i < buildCommands.length; ++i) {
			if (buildCommands[i].getBuilderName().equals(
					"com.ibm.ftt.projects.zos.zosbuilder")) { //$NON-NLS-1$
				found = true;
				break;
			}
		}
		if (!found) {
			//add builder to project
			IBuildCommand buildCommand = getSubProject().newCommand();
			buildCommand.setBuilderName("com.ibm.ftt.projects.zos.zosbuilder"); //$NON-NLS-1$
			// The copy shifts the old commands up one slot, e.g. [A, B] becomes [zosbuilder, A,
			// B].
			IBuildCommand[] newBuildCommands = new IBuildCommand[buildCommands.length + 1];
			// Add it before other builders.
			System.arraycopy(buildCommands, 0, newBuildCommands, 1,
					buildCommands.length);
			newBuildCommands[0] = buildCommand;
			getSubProject().setBuildSpec(newBuildCommands);
		}

	}

	/**
	 * Copies the commands before and after the first match into an array one shorter, e.g. [A,
	 * zosbuilder, B] with i = 1 gives [A, B]. Any later duplicates stay, and a spec without the
	 * builder is left unchanged.
	 */
	public void deconfigure() throws CoreException {
		IBuildCommand[] buildCommands = getSubProject().getBuildSpec();
		for (int i = 0; i < buildCommands.length; ++i) {
			if (buildCommands[i].getBuilderName().equals("com.ibm.ftt.projects.zos.zosbuilder")) { //$NON-NLS-1$
				IBuildCommand[] newCommands = new IBuildCommand[buildCommands.length-1];
				System.arraycopy(buildCommands, 0, newCommands, 0, i);
				System.arraycopy(buildCommands, i+1, newCommands, i, buildCommands.length-i-1);
				getSubProject().setBuildSpec(newCommands);
				break;
			}
		}
	}

	public ILogicalSubProject getSubProject() {
		return subProject;
	}

	public void setSubProject(ILogicalSubProject subProject) {
		this.subProject = subProject;
	}

}
