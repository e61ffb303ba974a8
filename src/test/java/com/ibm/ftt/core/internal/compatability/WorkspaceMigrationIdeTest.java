package com.ibm.ftt.core.internal.compatability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.core.impl.CoreImplPlugin;
import com.ibm.ftt.core.impl.utils.VersionIdentifier;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.core.migration.impl.MigrationStartup;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.view.PBSaveParticipant;
import com.ibm.ftt.projects.view.ProjectViewPlugin;

/**
 * In the running IDE: the workspace migration run at start through the navigator's migration extension point, and
 * the chain of steps the factory builds from the workspace's version.
 */
public class WorkspaceMigrationIdeTest {

	private final IWorkspace workspace = ResourcesPlugin.getWorkspace();

	private IProject project(String name) throws CoreException {
		IProject project = workspace.getRoot().getProject(name);
		project.create(null);
		project.open(null);
		return project;
	}

	private IFile file(IProject project, String name, String text) throws CoreException {
		IFile file = project.getFile(name);
		file.create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, null);
		return file;
	}

	/**
	 * Lists the siblings of the workspace folder named "<workspace name>.backup...".
	 */
	private List<File> backups() {
		File dir = workspace.getRoot().getLocation().toFile();
		File[] found = dir.getParentFile().listFiles((parent, name) -> name.startsWith(dir.getName() + ".backup"));
		// The result is copied into an ArrayList because removeAll on the fixed-size Arrays.asList
		// list throws once it has to remove something.
		return new ArrayList<>(Arrays.asList(found));
	}

	@Test
	public void workspaceOf71IsMigratedAtStart() throws Exception {
		IProject online = project("wdz_proj_START");
		file(online, "START.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<XMLRoot><SUBPROJECT/></XMLRoot>");
		IProject offline = project("wdz_offline_START");
		IFile hello = file(offline, "HELLO.cbl", "       IDENTIFICATION DIVISION.\n");
		hello.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL, Long.toString(hello.getModificationStamp()));
		// Backups that existed before the run are subtracted later, so only the backup made by
		// this start is counted.
		List<File> before = backups();
		List<File> made = new ArrayList<>();
		// the project views' save participant writes the current version at each workspace save: none meanwhile
		workspace.removeSaveParticipant(ProjectViewPlugin.PLUGIN_ID);
		File versionFile = CoreImplPlugin.getDefault().getStateLocation().append(ZOSWorkspace.VERSION_FILE).toFile();
		Files.writeString(versionFile.toPath(), "7.1.0.0\n");
		try {
			// The assertions follow directly, so the migration is expected to have finished when
			// earlyStartup returns.
			new MigrationStartup().earlyStartup();

			made = backups();
			made.removeAll(before);
			assertEquals(1, made.size());
			// The backup holds the offline project as it was before its file moved.
			assertTrue(new File(made.get(0), "wdz_offline_START/HELLO.cbl").isFile());
			assertTrue(online.getFolder("internal_cache").getFile("HELLO.cbl").exists());
			assertEquals(ZOSWorkspace.CURRENT_VERSION.toString(), ZOSWorkspace.getActiveWorkspace().getVersion().toString());
			String state = Files.readString(PBPlugin.getDefault().getStateLocation().append("plugin.state").toFile().toPath());
			assertTrue(state.contains(ZOSWorkspace.CURRENT_VERSION.toString()), state);
			assertEquals(ZOSWorkspace.CURRENT_VERSION.toString(), Files.readString(versionFile.toPath()).trim());
		} finally {
			// The save participant is restored first, so the saves of later tests write the
			// version again.
			workspace.addSaveParticipant(ProjectViewPlugin.PLUGIN_ID, new PBSaveParticipant());
			versionFile.delete();
			online.delete(true, null);
			offline.delete(true, null);
			// made stays empty if the run failed before the backups were listed, and then no
			// backup is removed.
			for (File backup : made) {
				WorkspaceBackupUtility utility = WorkspaceBackupUtility.getBackupWorkspaceInstance();
				utility.setBackupDirectory(new Path(backup.getAbsolutePath()));
				utility.clearBackupWorkspace();
			}
		}
	}

	/**
	 * Reads the private fTransformList field of the composite inside the backup wrapper. Renaming
	 * that field breaks this helper, and a migrator of any other shape fails the cast.
	 */
	private List<Class<?>> steps(IWorkspaceMigrationTransform migrator) throws Exception {
		Field list = CompositeMigrationTransform.class.getDeclaredField("fTransformList");
		list.setAccessible(true);
		List<Class<?>> classes = new ArrayList<>();
		for (Object step : (List<?>) list.get(((MigrationWithBackupTransform) migrator).getMigrator()))
			classes.add(step.getClass());
		return classes;
	}

	@Test
	public void factoryChainsTheStepsFromTheWorkspaceVersion() throws Exception {
		WorkspaceMigrationTransformFactory factory = WorkspaceMigrationTransformFactory.getFactory();
		ZOSWorkspace zos = ZOSWorkspace.getActiveWorkspace();
		VersionIdentifier current = ZOSWorkspace.CURRENT_VERSION;

		assertEquals(Arrays.asList(WorkspaceMigrationTransform_6000_to_6010.class, WorkspaceMigrationTransform_6010_to_7000.class,
				WorkspaceMigrationTransform_7000_to_7100.class, WorkspaceMigrationTransform_7100_to_7500.class),
				steps(factory.getMigrator(zos, workspace, new VersionIdentifier("6.0.0.0"), current)));
		assertEquals(Arrays.asList(WorkspaceMigrationTransform_7000_to_7100.class, WorkspaceMigrationTransform_7100_to_7500.class),
				steps(factory.getMigrator(zos, workspace, new VersionIdentifier("7.0.0.0"), current)));
		IWorkspaceMigrationTransform from71 = factory.getMigrator(zos, workspace, new VersionIdentifier("7.1.0.0"), current);
		// From 7.1 the single step is wrapped directly, with no composite around it.
		assertSame(WorkspaceMigrationTransform_7100_to_7500.class, ((MigrationWithBackupTransform) from71).getMigrator().getClass());
		// Equal versions give the identity transform, without a backup wrapper.
		assertTrue(factory.getMigrator(zos, workspace, current, current) instanceof IdentityWorkspaceMigrationTransform);
		// A version older than the first step has no migrator, so the factory returns null.
		assertNull(factory.getMigrator(zos, workspace, new VersionIdentifier("5.1.2.0"), current));
	}
}
