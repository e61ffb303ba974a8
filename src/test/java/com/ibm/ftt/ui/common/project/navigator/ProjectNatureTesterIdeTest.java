package com.ibm.ftt.ui.common.project.navigator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: the z/OS Projects view's nature tester reads the natures of a closed project from its
 * .project file, also where the project lies outside the workspace directory, and asks an open project for its
 * nature.
 */
public class ProjectNatureTesterIdeTest {

	private static final String LOCAL = "com.ibm.ftt.ui.views.project.navigator.local";

	@Test
	public void naturesOfClosedAndOpenProjects() throws Exception {
		// The nanoTime suffix keeps the project name unique from run to run.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("natures" + System.nanoTime());
		project.create(new NullProgressMonitor());
		project.open(new NullProgressMonitor());
		ProjectNatureTester tester = new ProjectNatureTester();
		try {
			// An open project without the nature answers false.
			assertFalse(tester.test(project, "projectNature", null, LOCAL));
			project.close(new NullProgressMonitor());
			// The .project file is edited only after closing, so the tester must read the natures
			// from disk.
			java.nio.file.Path file = project.getLocation().append(".project").toFile().toPath();
			// This only works if .project holds an empty natures element. Otherwise the text is
			// unchanged and the next assertion fails.
			String text = Files.readString(file).replaceFirst("<natures>\\s*</natures>",
					"<natures><nature>" + LOCAL + "</nature></natures>");
			Files.writeString(file, text);
			assertTrue(tester.test(project, "projectNature", null, LOCAL));
			// A nature that is not in the file still answers false.
			assertFalse(tester.test(project, "projectNature", null, "com.ibm.ftt.ui.views.project.navigator.offline"));
		} finally {
			// Deleting with force and content removes the project's files too.
			project.delete(true, true, new NullProgressMonitor());
		}
	}

	@Test
	public void naturesOfAClosedProjectOutsideTheWorkspace() throws Exception {
		String name = "outside" + System.nanoTime();
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(name);
		// A temporary directory puts the project's location outside the workspace directory.
		description.setLocation(new Path(Files.createTempDirectory(name).toString()));
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(description, new NullProgressMonitor());
		project.open(new NullProgressMonitor());
		try {
			project.close(new NullProgressMonitor());
			java.nio.file.Path file = project.getLocation().append(".project").toFile().toPath();
			Files.writeString(file, Files.readString(file).replaceFirst("<natures>\\s*</natures>",
					"<natures><nature>" + LOCAL + "</nature></natures>"));
			assertTrue(new ProjectNatureTester().test(project, "projectNature", null, LOCAL));
		} finally {
			project.delete(true, true, new NullProgressMonitor());
		}
	}
}
