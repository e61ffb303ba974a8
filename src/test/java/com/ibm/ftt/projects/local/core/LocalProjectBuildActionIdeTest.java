package com.ibm.ftt.projects.local.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.local.builders.utils.ZOSLocalMarkerResolver;

/**
 * A local project in the workspace: the local build action is enabled for it alone (it has no remote include
 * libraries) and not when a file is selected with it; an error marker of a local build finds the project's file
 * from the file-system location the compiler reported.
 */
public class LocalProjectBuildActionIdeTest {

	private IProject project;
	private IFile source;

	@BeforeEach
	public void createProject() throws Exception {
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("LocalBuildActionIde");
		// The project is created bare; the action's enablement rests on this project as it stands.
		project.create(null);
		project.open(null);
		source = project.getFile("HELLO.cbl");
		source.create(new ByteArrayInputStream("       IDENTIFICATION DIVISION.\n".getBytes()), true, null);
	}

	@AfterEach
	public void deleteProject() throws Exception {
		project.delete(true, null);
	}

	@Test
	public void buildActionTakesOnlyLocalProjects() {
		// asked on the UI thread, as a menu asks it
		boolean[] enabled = new boolean[2];
		Display.getDefault().syncExec(() -> {
			LocalProjectBuildAction action = new LocalProjectBuildAction(
					PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell(), IncrementalProjectBuilder.INCREMENTAL_BUILD);
			// The project selected alone enables the action.
			action.selectionChanged(new StructuredSelection(project));
			enabled[0] = action.isEnabled();
			// The same project with one of its files disables it.
			action.selectionChanged(new StructuredSelection(List.of(project, source)));
			enabled[1] = action.isEnabled();
		});
		assertTrue(enabled[0]);
		assertFalse(enabled[1]);
	}

	@Test
	public void markerResolverFindsTheReportedFile() {
		Map<String, Object> attributes = new HashMap<>();
		// The compiler reports OS paths; the resolver maps this one back to the workspace file.
		attributes.put("actionFileName", source.getLocation().toOSString());
		assertEquals(source, new ZOSLocalMarkerResolver().getIFileFromMarkerAttributes(attributes));
	}
}
