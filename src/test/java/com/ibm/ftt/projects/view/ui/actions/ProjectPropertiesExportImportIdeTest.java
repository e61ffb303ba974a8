package com.ibm.ftt.projects.view.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;

/**
 * In the running IDE: a workspace project's local build properties exported to an XML file
 * (ProjectExportPropertiesAction), changed, and imported back (ProjectImportPropertiesAction): the project has them
 * again. The file dialogs are passed by giving the file.
 */
public class ProjectPropertiesExportImportIdeTest {

	/**
	 * The local compile-options key; its value is looked for in the exported file.
	 */
	private static final String COMPILE_OPTIONS = "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS";

	@Test
	public void exportedPropertiesComeBackOnImport() throws Exception {
		File file = File.createTempFile("l-props", ".xml");
		// Only a free name is wanted. Deleting the file lets isFile below show that the export
		// wrote it.
		file.delete();
		IPath path = new Path(file.getPath());
		// A new name on each run, so an old project with the same name is not reused.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("L" + System.nanoTime());
		project.create(null);
		project.open(null);
		try {
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(project);
			properties.setProperty(COMPILE_OPTIONS, "LIB,TEST");
			properties.setProperty("DBCS.USESOSI", "TRUE");
			Display.getDefault().syncExec(() -> {
				ProjectExportPropertiesAction export = new ProjectExportPropertiesAction("Export", "", null) {
					protected IPath getFilePathToExport() {
						return path;
					}
				};
				export.setSelection(new StructuredSelection(project));
				export.run();
			});
			assertTrue(file.isFile() && Files.readString(file.toPath()).contains("LIB,TEST"), "exported to " + file);

			// Both values are changed before the import, so matching values after it can only come
			// from the file.
			properties.setProperty(COMPILE_OPTIONS, "NOLIB");
			properties.setProperty("DBCS.USESOSI", "FALSE");
			Display.getDefault().syncExec(() -> {
				ProjectImportPropertiesAction imported = new ProjectImportPropertiesAction("Import", "", null) {
					protected IPath getFilePathToImportFrom() {
						return path;
					}
				};
				imported.setSelection(new StructuredSelection(project));
				imported.run();
			});
			assertEquals("LIB,TEST", properties.getProperty(COMPILE_OPTIONS));
			assertEquals("TRUE", properties.getProperty("DBCS.USESOSI"));
		} finally {
			// Removes the project and the file even when an assertion failed.
			project.delete(true, null);
			file.delete();
		}
	}
}
