package com.ibm.ftt.ui.common.project.navigator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: the z/OS Projects view's nature tester reads the natures of a closed project from its
 * .project file, and asks an open project for its nature.
 */
public class ProjectNatureTesterIdeTest {

	private static final String LOCAL = "com.ibm.ftt.ui.views.project.navigator.local";

	@Test
	public void naturesOfClosedAndOpenProjects() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("natures" + System.nanoTime());
		project.create(new NullProgressMonitor());
		project.open(new NullProgressMonitor());
		ProjectNatureTester tester = new ProjectNatureTester();
		try {
			assertFalse(tester.test(project, "projectNature", null, LOCAL));
			project.close(new NullProgressMonitor());
			java.nio.file.Path file = project.getLocation().append(".project").toFile().toPath();
			String text = Files.readString(file).replaceFirst("<natures>\\s*</natures>",
					"<natures><nature>" + LOCAL + "</nature></natures>");
			Files.writeString(file, text);
			assertTrue(tester.test(project, "projectNature", null, LOCAL));
			assertFalse(tester.test(project, "projectNature", null, "com.ibm.ftt.ui.views.project.navigator.offline"));
		} finally {
			project.delete(true, true, new NullProgressMonitor());
		}
	}
}
