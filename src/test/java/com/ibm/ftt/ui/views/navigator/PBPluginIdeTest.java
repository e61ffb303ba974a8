package com.ibm.ftt.ui.views.navigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

import com.ibm.ftt.builders.PBBuilderVisitor;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.ui.model.PBResourceExtFolderVisitor;
import com.ibm.ftt.ui.model.PBResourceExtVisitor;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.util.general.ExternalCommand;

/**
 * In the running IDE: the z/OS projects plug-in started behind its licence check (which the licence
 * stand-in refuses) and saves its model's state with the workspace; project marks decide what is MVS and
 * online; the walks that the local builders run over a project; the navigator's main program icon; the output
 * of an external command.
 */
public class PBPluginIdeTest {

	private IProject project;

	@BeforeEach
	public void createProject() throws Exception {
		// The project name is fixed, so create fails if a project of that name is left over. The
		// delete after each test keeps marks and properties from leaking between tests.
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("PBPLUGINTEST");
		project.create(null);
		project.open(null);
	}

	@AfterEach
	public void deleteProject() throws Exception {
		// With force true, the project is deleted even where the workspace is out of sync with the
		// file system.
		project.delete(true, null);
	}

	@Test
	public void pluginStartsAndSavesTheModelStateWithTheWorkspace() throws Exception {
		PBPlugin plugin = PBPlugin.getDefault();
		assertEquals(Bundle.ACTIVE, plugin.getBundle().getState());
		PBWorkspace model = PBWorkspaceFactory.getWorkspace();
		assertNotNull(model.getLenientCodeVariants(), "the model was started");
		assertEquals("MAP", plugin.getPreferenceStore().getDefaultString(PBPlugin.PB_ID + ".PBBLDLINKOPTS"), "the build defaults");

		// The model's state file is written only by a workspace save, so it is read after the
		// save.
		ResourcesPlugin.getWorkspace().save(true, null);
		File state = model.getZOSStateMementoPath().toFile();
		assertTrue(state.exists());
		// The saved state must record the version of the active workspace.
		assertTrue(Files.readString(state.toPath()).contains(ZOSWorkspace.getActiveWorkspace().getVersion().toString()));
	}

	@Test
	public void projectMarksDecideMvsAndOnline() throws Exception {
		IFolder pds = project.getFolder("IBMUSER.COBOL");
		pds.create(true, true, null);
		IFile member = create(pds.getFile("HELLO.cbl"));
		IFile seq = create(project.getFile("IBMUSER.DATA"));
		PBResourceUtils utils = PBResourceUtils.getResourceUtils();
		assertFalse(utils.isMVS(project));

		// With the mark "m", the project is MVS and online. Its folder counts as a PDS, the
		// folder's file as a member, and the top-level file as sequential.
		project.setPersistentProperty(IS390ResourceConstants.P_MARK, "m");
		assertTrue(utils.isMVS(member));
		assertTrue(utils.isOnline(member));
		assertTrue(utils.isPDS(pds));
		assertTrue(utils.isPDSMember(member));
		assertTrue(utils.isSequentialFile(seq));
		// The member's name drops the extension: HELLO.cbl gives HELLO.
		assertEquals("HELLO", PBWorkspaceFactory.getWorkspace().getFileName(member));

		// Adding "d" to the mark keeps the project MVS but takes it offline.
		project.setPersistentProperty(IS390ResourceConstants.P_MARK, "md");
		assertTrue(utils.isMVS(member));
		assertFalse(utils.isOnline(member), "a disconnected project is offline");
		// Removing 'm' from "md" returns true, and the project stops being MVS.
		assertTrue(PBWorkspaceFactory.getWorkspace().resetMark(project, 'm'), "the first mark is removed");
		assertFalse(utils.isMVS(member));
	}

	@Test
	public void buildWalksFindSourcesAndTheFoldersHoldingThem() throws Exception {
		IFolder src = project.getFolder("src");
		src.create(true, true, null);
		IFile program = create(src.getFile("PAY.cbl"));
		create(src.getFile("PAY.obj"));
		create(project.getFile("notes.txt"));

		PBWorkspace model = PBWorkspaceFactory.getWorkspace();
		// With extension "cbl", this visitor collects the folders that hold .cbl files, and the
		// .obj files by name.
		PBResourceExtFolderVisitor folders = new PBResourceExtFolderVisitor(model, false, "cbl");
		assertFalse(model.drillDown(project, folders, false));
		assertEquals(List.of(src), folders.getParentContainers());
		assertEquals(List.of("PAY.obj"), folders.getObjFiles());
		PBResourceExtVisitor sourcesFound = new PBResourceExtVisitor(model, true, "cbl");
		// The source visitor walks the same project but makes drillDown return true.
		assertTrue(model.drillDown(project, sourcesFound, true), "a folder without an extension is passed over");

		// Extensions are given as a comma list. Only PAY.cbl matches, so PAY.obj and notes.txt are
		// not changed files.
		PBBuilderVisitor sources = new PBBuilderVisitor(model, "cbl,cob", null, false);
		project.accept(sources);
		assertEquals(List.of(program), sources.getChangedFiles());
	}

	@Test
	public void incrementalBuildWalkQueuesTheSourcesTheFullWalkFinds() throws Exception {
		PBBuilderVisitor sources = new PBBuilderVisitor(PBWorkspaceFactory.getWorkspace(), "cbl,cob", null, false);
		// The listener runs the builder visitor over each POST_CHANGE delta, as an incremental
		// build would. CoreException is wrapped because the listener cannot throw it.
		IResourceChangeListener listener = event -> {
			try {
				event.getDelta().accept(sources);
			} catch (CoreException e) {
				throw new RuntimeException(e);
			}
		};
		ResourcesPlugin.getWorkspace().addResourceChangeListener(listener, IResourceChangeEvent.POST_CHANGE);
		IFile program;
		try {
			program = create(project.getFile("PAY.CBL"));
			create(project.getFile("README"));
		} finally {
			// The listener is removed in finally so that a failed create leaves nothing on the
			// shared workspace.
			ResourcesPlugin.getWorkspace().removeResourceChangeListener(listener);
		}
		// Upper-case PAY.CBL is queued, so the extension match ignores case. README has no
		// extension and is not queued.
		assertEquals(List.of(program), sources.getAddedFiles());
	}

	@Test
	public void mainProgramIconOfAPliMemberWhileNoCobolMainProgramIsSet() throws Exception {
		IFolder pds = project.getFolder("IBMUSER.PLI");
		pds.create(true, true, null);
		IFile member = create(pds.getFile("HELLO.pli"));
		project.setPersistentProperty(IS390ResourceConstants.P_MARK, "m");
		project.setPersistentProperty(new QualifiedName(PBPlugin.PB_ID, "MAINPROGRAMS.PLI"), "TRUE");
		project.setPersistentProperty(new QualifiedName(PBPlugin.PB_ID, "MAINPROGRAMS.PLI.NAME"), "HELLO");
		QualifiedName main = new QualifiedName(PBPlugin.PB_ID, "MAINPROGRAM");
		member.setPersistentProperty(main, "TRUE");
		// Decorating a member marked as main, while the project names only a PL/I main program,
		// must leave the member's mark in place.
		new PBProjectViewLabelProvider().decorateImage(null, member);
		assertEquals("TRUE", member.getPersistentProperty(main), "still the main program");
	}

	@Test
	public void externalCommandReturnsBothOutputsOfACommandWritingMuchToStandardError() throws Exception {
		File script = File.createTempFile("stderr", ".sh");
		script.deleteOnExit();
		// The script writes 100000 bytes to standard error before it writes "done" to standard
		// output. A reader that drains one stream at a time would block once the error pipe fills,
		// so the timeout ends a hang.
		Files.writeString(script.toPath(), "head -c 100000 /dev/zero | tr '\\0' E >&2\necho done\n");
		String out = assertTimeoutPreemptively(Duration.ofSeconds(60),
				() -> ExternalCommand.runForStdout("sh " + script.getPath()));
		// "done\n" is 5 characters and the E's add 100000. Standard output comes first in the
		// returned text.
		assertEquals(5 + 100000, out.length());
		assertTrue(out.startsWith("done\nEEE"), out.substring(0, 10));
	}

	private static IFile create(IFile file) throws Exception {
		// Each file holds the single byte "X". Force true creates it even if the workspace is out
		// of sync.
		file.create(new ByteArrayInputStream("X".getBytes()), true, null);
		return file;
	}
}
