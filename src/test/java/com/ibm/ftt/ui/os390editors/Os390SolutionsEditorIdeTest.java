package com.ibm.ftt.ui.os390editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.ui.os390editors.outline.Os390SolutionsContentOutlinePage;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.lpex.alef.contentassist.IContentAssistant;
import com.ibm.lpex.core.LpexView;

/**
 * In the running IDE: a workspace file opened in the z/OS Solutions Editor (com.ibm.ftt.ui.os390editors); its
 * "number" command puts sequence numbers in columns 73-80, and its "submit" command sends the edited JCL to a
 * connected system's JES, whose spool then holds the job; its outline shows a JCL file's job, steps and DDs.
 */
public class Os390SolutionsEditorIdeTest {

	static final String EDITOR_ID = "com.ibm.ftt.ui.os390editors"; //$NON-NLS-1$

	static IFile file(String name, String text) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("os390ed" + System.nanoTime());
		project.create(new NullProgressMonitor());
		project.open(new NullProgressMonitor());
		IFile file = project.getFile(name);
		file.create(new ByteArrayInputStream(text.getBytes()), true, new NullProgressMonitor());
		return file;
	}

	/** Opens the file in the editor, runs the command on its view and closes it: the view's lines and message. */
	static String[] runCommand(IFile file, String command) {
		AtomicReference<Object> result = new AtomicReference<>();
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				Os390SolutionsEditor editor = (Os390SolutionsEditor) IDE.openEditor(page, file, EDITOR_ID);
				LpexView view = editor.getLpexView();
				boolean ok = view.doCommand(command);
				result.set(new String[] { String.valueOf(ok), view.query("messageText"), view.elementText(1), view.elementText(2) });
				page.closeEditor(editor, false);
			} catch (Throwable e) {
				result.set(e);
			}
		});
		if (result.get() instanceof Throwable)
			throw new AssertionError((Throwable) result.get());
		return (String[]) result.get();
	}

	@Test
	public void numberPutsSequenceNumbersInColumns73To80() throws Exception {
		IFile file = file("HELLO.cbl", "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n");
		String[] r = runCommand(file, "number");
		assertEquals("true", r[0], r[1]);
		assertEquals("       IDENTIFICATION DIVISION.", r[2].substring(0, 31));
		String first = r[2].substring(72, 78), second = r[3].substring(72, 78);
		assertTrue(first.matches("\\d{6}") && second.matches("\\d{6}"), r[2] + "|" + r[3]);
		assertTrue(Integer.parseInt(second) > Integer.parseInt(first), "numbered in order: " + first + ", " + second);
	}

	@Test
	public void outlineShowsTheJobItsStepAndDataDefinition() throws Exception {
		IFile file = file("OUT.jcl", "//HELLO JOB\n//STEP1 EXEC PGM=IEFBR14\n//DD1 DD DUMMY\n");
		AtomicReference<Object> result = new AtomicReference<>();
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				Os390SolutionsEditor editor = (Os390SolutionsEditor) IDE.openEditor(page, file, EDITOR_ID);
				IViewPart outline = page.showView(IPageLayout.ID_OUTLINE);
				Object outlinePage = editor.getAdapter(IContentOutlinePage.class);
				List<String> labels = new ArrayList<>();
				if (outlinePage instanceof Os390SolutionsContentOutlinePage) {
					Method viewer = ContentOutlinePage.class.getDeclaredMethod("getTreeViewer"); //$NON-NLS-1$
					viewer.setAccessible(true);
					TreeViewer tree = (TreeViewer) viewer.invoke(outlinePage);
					tree.expandAll();
					for (TreeItem item : tree.getTree().getItems())
						collect(item, labels);
				}
				page.hideView(outline);
				page.closeEditor(editor, false);
				result.set(new Object[] { outlinePage, labels });
			} catch (Throwable e) {
				result.set(e);
			}
		});
		if (result.get() instanceof Throwable)
			throw new AssertionError((Throwable) result.get());
		Object[] r = (Object[]) result.get();
		assertTrue(r[0] instanceof Os390SolutionsContentOutlinePage, String.valueOf(r[0]));
		String labels = r[1].toString();
		assertTrue(labels.contains("HELLO") && labels.contains("STEP1") && labels.contains("DD1"), labels);
	}

	/** A JCL, a PL/I and a COBOL source (file name, parser language, text) and a proposal content assist gives at its end. */
	public static final String[][] CONTENT_ASSIST_SOURCES = {
			{ "ASSIST.jcl", "JCL", "//MYJOB   JOB (ACCT),'ME',CLASS=A\n//S1      EXEC PGM=IEFBR14\n//DD1     DD ", "DISP=" },
			{ "ASSIST.pli", "PLI", " HELLO: PROC OPTIONS(MAIN);\n   DCL GREETING CHAR(20);\n   PUT SKIP LIST(G", "GREETING" },
			{ "ASSIST.cbl", "COBOL", "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n       DATA DIVISION.\n"
					+ "       WORKING-STORAGE SECTION.\n       01  WS-COUNT        PIC 9(3).\n       PROCEDURE DIVISION.\n"
					+ "       MAIN-PARA.\n           MOVE ", "WS-COUNT" } };

	/** The display strings of the proposals of the processor for the language, asked at the end of the viewer's text. */
	public static List<String> proposals(IContentAssistant assistant, String language, LpexSourceViewer viewer) {
		List<String> shown = new ArrayList<>();
		ICompletionProposal[] proposals = assistant.getContentAssistProcessor(language).computeCompletionProposals(viewer,
				viewer.getDocument().getLength());
		for (int i = 0; proposals != null && i < proposals.length; i++)
			shown.add(proposals[i].getDisplayString());
		return shown;
	}

	/** Content assist at the end of a JCL, a PL/I and a COBOL file opened in the editor gives the language's proposals. */
	@Test
	public void contentAssistGivesTheLanguagesProposals() throws Exception {
		for (String[] source : CONTENT_ASSIST_SOURCES) {
			IFile file = file(source[0], source[2]);
			AtomicReference<Object> result = new AtomicReference<>();
			PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				try {
					Os390SolutionsEditor editor = (Os390SolutionsEditor) IDE.openEditor(page, file, EDITOR_ID);
					Method configuration = AbstractTextEditor.class.getDeclaredMethod("getSourceViewerConfiguration"); //$NON-NLS-1$
					configuration.setAccessible(true);
					LpexSourceViewer viewer = (LpexSourceViewer) editor.getAdapter(ITextOperationTarget.class);
					IContentAssistant assistant = ((Os390SourceViewerConfiguration) configuration.invoke(editor)).getLpexContentAssistant(viewer);
					result.set(proposals(assistant, source[1], viewer));
				} catch (Throwable e) {
					result.set(e);
				} finally {
					page.closeAllEditors(false);
				}
			});
			file.getProject().delete(true, new NullProgressMonitor());
			if (result.get() instanceof Throwable)
				throw new AssertionError((Throwable) result.get());
			assertTrue(((List<?>) result.get()).stream().anyMatch(p -> String.valueOf(p).startsWith(source[3])), source[0] + ": " + result.get());
		}
	}

	/** With no configurator giving a hover, a COBOL file's text hover is the one showing its markers' messages. */
	@Test
	public void aCobolFileHasTheMarkerTextHover() throws Exception {
		IFile file = file("HOVER.cbl", "       IDENTIFICATION DIVISION.\n");
		AtomicReference<Object> result = new AtomicReference<>();
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			try {
				Os390SolutionsEditor editor = (Os390SolutionsEditor) IDE.openEditor(page, file, EDITOR_ID);
				Method configuration = AbstractTextEditor.class.getDeclaredMethod("getSourceViewerConfiguration"); //$NON-NLS-1$
				configuration.setAccessible(true);
				LpexSourceViewer viewer = (LpexSourceViewer) editor.getAdapter(ITextOperationTarget.class);
				result.set(((Os390SourceViewerConfiguration) configuration.invoke(editor)).getTextHover(viewer, "COBOL"));
			} catch (Throwable e) {
				result.set(e);
			} finally {
				page.closeAllEditors(false);
			}
		});
		file.getProject().delete(true, new NullProgressMonitor());
		if (result.get() instanceof Throwable)
			throw new AssertionError((Throwable) result.get());
		assertTrue(result.get() instanceof Os390SourceViewerConfiguration.Os390TextHover, String.valueOf(result.get()));
	}

	/** Activating an editor of a file with no language still makes it the action bar contributor's editor. */
	@Test
	public void theContributorFollowsAnEditorOfAFileWithNoLanguage() throws Exception {
		IFile cobol = file("HELLO.cbl", "       IDENTIFICATION DIVISION.\n"), notes = file("NOTES.txt", "notes\n");
		AtomicReference<Object> result = new AtomicReference<>();
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			try {
				IDE.openEditor(page, cobol, EDITOR_ID);
				IEditorPart editor = IDE.openEditor(page, notes, EDITOR_ID);
				Field part = Os390SolutionsEditorActionBarContributor.class.getDeclaredField("fEditorPart"); //$NON-NLS-1$
				part.setAccessible(true);
				result.set(editor == part.get(editor.getEditorSite().getActionBarContributor()));
			} catch (Throwable e) {
				result.set(e);
			} finally {
				page.closeAllEditors(false);
			}
		});
		if (result.get() instanceof Throwable)
			throw new AssertionError((Throwable) result.get());
		assertEquals(Boolean.TRUE, result.get());
	}

	private static void collect(TreeItem item, List<String> labels) {
		labels.add(item.getText());
		for (TreeItem child : item.getItems())
			collect(child, labels);
	}

	@Test
	public void submitSendsTheJclToTheNamedSystem() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-os390sub").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			IFile jcl = file("HELLO.jcl", "//HELLO JOB\n//STEP1 EXEC PGM=IEFBR14\n");
			String name = "os390sub" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				String[] r = runCommand(jcl, "submit " + name);
				assertEquals("true", r[0], r[1]);
				String jobId = r[1].substring("JOBID: ".length());
				assertTrue(new File(hostFolder, "spool/" + jobId).isDirectory(), "the job is on the spool: " + jobId);
			} finally {
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}
}
