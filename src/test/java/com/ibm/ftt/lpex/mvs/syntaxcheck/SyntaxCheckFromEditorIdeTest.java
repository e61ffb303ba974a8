package com.ibm.ftt.lpex.mvs.syntaxcheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.lpex.mvs.editor.MvsLpexIdeTest;
import com.ibm.ftt.lpex.systemz.ISystemzLpexLshContributor;
import com.ibm.ftt.lpex.systemz.LshContributorRegistry;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsIdeTest;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexView;

/**
 * In the running IDE, on a z/OS connection to the host's stand-in (ProjectsActionsIdeTest's member IBMUSER.COBOL(HELLO)
 * with its property group): the System z LPEX editor on the member's local copy offers Remote Syntax Check and Refresh
 * Dependencies in its context menu, and the syntax check puts the member's compile on the spool; F1 on a COBOL word
 * gives its page of the COBOL help map. The editor opens only past the product licence, so its object is made past it
 * (MvsLpexIdeTest.TestEditor).
 */
public class SyntaxCheckFromEditorIdeTest {

	/**
	 * One host per test: it connects before each test and disconnects after, and it provides the
	 * HELLO member and the folder whose spool subfolder is read below.
	 */
	final ProjectsActionsIdeTest host = new ProjectsActionsIdeTest();

	@BeforeEach
	void connect() throws Exception {
		host.connect();
	}

	@AfterEach
	void disconnect() throws Exception {
		host.disconnect();
	}

	/** The editor of HELLO's local copy, which knows its member as when the member is opened for edit. */
	SystemzLpex editor() throws Exception {
		IPhysicalFile member = (IPhysicalFile) host.hello.getZOSResource();
		IFile copy = PBResourceUtils.copyFileToLocal(member, null);
		// Ties the local copy to its member, so the editor treats the copy the way it treats a
		// member opened for edit.
		new PBSystemIFileProperties(copy).setRemoteEditObject(member);
		LpexView view = new LpexView("       PROCEDURE DIVISION.\n           MOVE 1 TO X.");
		// After 11 leading blanks, MOVE fills columns 12 to 15, so column 13 is inside the word
		// and the help lookup picks "move".
		view.jump(2, 13); // on MOVE
		// This parser is made only for what it does to the view. Its getLanguage answer, COBOL,
		// matches the language the help test asks the contributors for.
		new LpexCommonParser(view) { // LPEX's COBOL parser, outside code
			@Override
			public String getLanguage() {
				return "COBOL"; //$NON-NLS-1$
			}
		};
		return MvsLpexIdeTest.editor(copy, view);
	}

	@Test
	public void remoteSyntaxCheckFromTheEditorMenuPutsTheCompileOnTheSpool() throws Exception {
		// The map is filled on the display thread and read afterwards on the test thread.
		AtomicReference<Map<String, IAction>> menu = new AtomicReference<>(new HashMap<>());
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				SyntaxCheckMenuHandler handler = new SyntaxCheckMenuHandler(editor());
				handler.createActions();
				MenuManager manager = new MenuManager();
				handler.editorContextMenuAboutToShow(manager);
				// Keyed by action text, so entries can be looked up by their resource strings.
				// Separators and other non-action items are skipped.
				for (IContributionItem item : manager.getItems())
					if (item instanceof ActionContributionItem)
						menu.get().put(((ActionContributionItem) item).getAction().getText(), ((ActionContributionItem) item).getAction());
				menu.get().get(ProjectsActionsResources.RemoteSyntaxCheck_menuItem).run();
			} catch (Exception e) {
				// Rethrown as an AssertionError so that a failure on the display thread fails the
				// test.
				throw new AssertionError(e);
			}
		});
		assertTrue(menu.get().get(MvsLpexResources.Os390SolutionsEditor_LocalRemoteDependenciesMenuText1) instanceof RefreshDependenciesFromEditorAction,
				"Refresh Dependencies is offered: " + menu.get().keySet());
		// Waits for every syntax check job before the spool is read. Without the wait the spool
		// folder may still be empty.
		for (Job job : Job.getJobManager().find(null))
			if (job instanceof RemoteSyntaxCheckFromEditorJob)
				job.join();
		// list() answers null when there is no spool folder, which means no job was submitted.
		String[] jobs = new File(host.hostFolder, "spool").list();
		assertNotNull(jobs, "a job was submitted");
		assertEquals(1, jobs.length, "one compile job");
		Properties spooled = new Properties();
		spooled.load(Files.newInputStream(new File(host.hostFolder, "spool/" + jobs[0] + "/job.properties").toPath()));
		// Return code 0000 means HELLO compiled cleanly.
		assertEquals("CC 0000", spooled.getProperty("retcode"));
	}

	@Test
	public void languageHelpOnACobolWordIsItsPageOfTheHelpMap() throws Exception {
		AtomicReference<String> page = new AtomicReference<>();
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				SystemzLpex editor = editor();
				for (ISystemzLpexLshContributor contributor : LshContributorRegistry.getSingleton().getLshContributors("COBOL"))
					if (contributor.isLshAvailable(editor.getFile()))
						page.set(contributor.getLshPage(editor));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals("/com.ibm.ftt.language.cobol/lsh/move.html", page.get());
	}
}
