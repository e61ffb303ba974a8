package com.ibm.ftt.core.internal.compatability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.core.RSECorePlugin;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE, each step of the workspace migration run on a workspace laid out as the older release left it.
 */
public class WorkspaceMigrationTransformIdeTest {

	private final IWorkspace workspace = ResourcesPlugin.getWorkspace();

	private IProject project(String name) throws CoreException {
		IProject project = workspace.getRoot().getProject(name);
		if (!project.exists())
			project.create(null);
		project.open(null);
		return project;
	}

	private IFile file(IProject project, String name, String text) throws CoreException {
		IFile file = project.getFile(name);
		file.create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, null);
		return file;
	}

	@Test
	public void offlineSubprojectOf71MovesIntoItsOnlineProject() throws Exception {
		IProject online = project("wdz_proj_MIG");
		IFile properties = file(online, "MIG.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<XMLRoot><SUBPROJECT>"
				+ "<FILE-LIST><FILE><FILE-FULL-PATH>/wdz_offline_MIG/HELLO.cbl</FILE-FULL-PATH></FILE></FILE-LIST>"
				+ "</SUBPROJECT></XMLRoot>");
		IProject offline = project("wdz_offline_MIG");
		IFile hello = file(offline, "HELLO.cbl", "       IDENTIFICATION DIVISION.\n");
		hello.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL, Long.toString(hello.getModificationStamp()));
		hello.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE, "20091201");
		ZOSWorkspace.getActiveWorkspace().setVersion("7.1.0.0");
		try {
			new WorkspaceMigrationTransform_7100_to_7500(ZOSWorkspace.getActiveWorkspace(), workspace)
					.transform(new NullProgressMonitor());

			IFile moved = online.getFolder("internal_cache").getFile("HELLO.cbl");
			assertTrue(moved.exists());
			assertEquals("20091201", moved.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE));
			assertEquals(Long.toString(moved.getModificationStamp()), moved.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL));
			String xml = Files.readString(properties.getLocation().toFile().toPath());
			assertTrue(xml.contains("/wdz_proj_MIG/remote_files/HELLO.cbl"), xml);
			assertEquals("7.5.0.0", ZOSWorkspace.getActiveWorkspace().getVersion().toString());
		} finally {
			online.delete(true, null);
			offline.delete(true, null);
		}
	}

	@Test
	public void folderWithoutAFullPathKeepsTheOtherFoldersPath() throws Exception {
		IProject online = project("wdz_proj_MIGF");
		IFile properties = file(online, "MIGF.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<XMLRoot><SUBPROJECT>"
				+ "<FOLDER-LIST><FOLDER><FOLDER-FULL-PATH>/wdz_offline_MIGF/SRC</FOLDER-FULL-PATH></FOLDER>"
				+ "<FOLDER><FOLDER-NAME>EMPTY</FOLDER-NAME></FOLDER></FOLDER-LIST>"
				+ "</SUBPROJECT></XMLRoot>");
		IProject offline = project("wdz_offline_MIGF");
		file(offline, "HELLO.cbl", "       IDENTIFICATION DIVISION.\n");
		ZOSWorkspace.getActiveWorkspace().setVersion("7.1.0.0");
		try {
			new WorkspaceMigrationTransform_7100_to_7500(ZOSWorkspace.getActiveWorkspace(), workspace)
					.transform(new NullProgressMonitor());

			String xml = Files.readString(properties.getLocation().toFile().toPath());
			assertTrue(xml.contains(">/wdz_proj_MIGF/remote_files/SRC<"), xml);
			assertEquals("7.5.0.0", ZOSWorkspace.getActiveWorkspace().getVersion().toString());
		} finally {
			online.delete(true, null);
			offline.delete(true, null);
		}
	}

	@Test
	public void filtersOf60MoveUnderTheMvsFilesSubsystem() throws Exception {
		String profile = RSECorePlugin.getTheSystemRegistry().getSystemProfileManager().getActiveSystemProfileNames()[0];
		IProject rse = project("RemoteSystemsConnections");
		IFolder profileFolder = rse.getFolder(profile);
		profileFolder.create(true, true, null);
		profileFolder.getFolder("Connections").create(true, true, null);
		IFolder filters = profileFolder.getFolder("Filters");
		filters.create(true, true, null);
		IFolder oldFactory = filters.getFolder("com.ibm.ftt.rse.subsystems.factory.mvs");
		oldFactory.create(true, true, null);
		oldFactory.getFolder("Pool").create(true, true, null);
		file(rse, profile + "/Filters/com.ibm.ftt.rse.subsystems.factory.mvs/Pool/filterPool_Pool.xmi", "<filterPool/>");
		ZOSWorkspace.getActiveWorkspace().setVersion("6.0.0.0");
		try {
			new WorkspaceMigrationTransform_6000_to_6010(ZOSWorkspace.getActiveWorkspace(), workspace)
					.transform(new NullProgressMonitor());

			IFolder pool = filters.getFolder("ibm.mvs.files").getFolder("Pool");
			assertTrue(pool.getFile("filterPool_Pool.xmi").exists());
			assertTrue(pool.getFile("filter_My Data Sets.xmi").exists());
			assertTrue(!oldFactory.exists());
			assertEquals("6.0.1.0", ZOSWorkspace.getActiveWorkspace().getVersion().toString());
		} finally {
			rse.delete(true, null);
		}
	}

	@Test
	public void a60ProfileWithoutFiltersStillMigrates() throws Exception {
		ZOSWorkspace.getActiveWorkspace().setVersion("6.0.0.0");
		new WorkspaceMigrationTransform_6000_to_6010(ZOSWorkspace.getActiveWorkspace(), workspace)
				.transform(new NullProgressMonitor());

		assertEquals("6.0.1.0", ZOSWorkspace.getActiveWorkspace().getVersion().toString());
	}

	@Test
	public void editorPreferencesOf70MoveToTheirNewPlugins() throws Exception {
		IPreferenceStore old = PBPlugin.getDefault().getPreferenceStore();
		old.setValue("com.ibm.ftt.ui.os390editors.DisplaySystemName", true);
		old.setValue("com.ibm.ftt.ui.os390editors.pref_autosave_freq", 7);
		old.setValue("com.ibm.ftt.ui.os390editors.SeqNumEnabled", true);
		ZOSWorkspace.getActiveWorkspace().setVersion("7.0.0.0");

		new WorkspaceMigrationTransform_7000_to_7100(ZOSWorkspace.getActiveWorkspace(), workspace)
				.transform(new NullProgressMonitor());

		assertTrue(CorePlugin.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.core.DisplaySystemName"));
		assertEquals(7, SystemzLpexPlugin.getDefault().getPreferenceStore().getInt("com.ibm.ftt.lpex.systemz.pref_autosave_freq"));
		assertTrue(Activator.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.lpex.mvs.SeqNumEnabled"));
		assertEquals("7.1.0.0", ZOSWorkspace.getActiveWorkspace().getVersion().toString());
	}

	@Test
	public void projectOf601BecomesAProjectWithOneSubproject() throws Exception {
		File projectsXml = new File(Platform.getStateLocation(Platform.getBundle("com.ibm.ftt.projects.core")).toFile(), "projects601.xml");
		Files.writeString(projectsXml.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<XMLRoot><PROJECT-LIST><PROJECT>"
				+ "<PROJECT-NAME>OLD601</PROJECT-NAME><SYSTEM><SYSTEM-NAME>localhost</SYSTEM-NAME></SYSTEM>"
				+ "<STATE><STATE-IS-OFFLINE>FALSE</STATE-IS-OFFLINE></STATE></PROJECT></PROJECT-LIST></XMLRoot>");
		ZOSWorkspace.getActiveWorkspace().setVersion("6.0.1.0");
		try {
			new WorkspaceMigrationTransform_6010_to_7000(ZOSWorkspace.getActiveWorkspace(), workspace)
					.transform(new NullProgressMonitor());

			ILogicalProject project = (ILogicalProject) LogicalProjectRegistryFactory.getSingleton().find("OLD601");
			assertTrue(project instanceof ILZOSProject);
			assertTrue(workspace.getRoot().getProject("wdz_proj_OLD601").exists());
			ILogicalSubProject subproject = (ILogicalSubProject) project.getCachedChildren().get(0);
			assertEquals("Sub_OLD601", subproject.getName());
			assertEquals("7.0.0.0", ZOSWorkspace.getActiveWorkspace().getVersion().toString());
		} finally {
			projectsXml.delete();
			// OLD601's system is no connection of this workspace: the project is not left for later tests
			if (LogicalProjectRegistryFactory.getSingleton().find("OLD601") != null)
				LogicalProjectRegistryFactory.getSingleton().remove(LogicalProjectRegistryFactory.getSingleton().find("OLD601"));
			workspace.getRoot().getProject("wdz_proj_OLD601").delete(true, true, null);
			workspace.getRoot().getProject("wdz_proj_OLD601_Sub_OLD601").delete(true, true, null);
		}
	}
}
