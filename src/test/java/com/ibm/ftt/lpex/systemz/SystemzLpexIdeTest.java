package com.ibm.ftt.lpex.systemz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.text.Document;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.lpex.mvs.editor.MvsLpexIdeTest;
import com.ibm.ftt.lpex.systemz.ispf.extensions.ISPFCommandsContributor;
import com.ibm.ftt.lpex.systemz.utils.SystemzLpexUtils;
import com.ibm.ftt.ui.os390editors.Os390SolutionsEditorIdeTest;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexView;

/**
 * The System z LPEX editor is known to the workbench under the id its code uses, its contributors
 * come from the editorContributor extension point with the ISPF commands contributor last, and the
 * plug-in's spool association migration has run once the workbench was up.
 */
public class SystemzLpexIdeTest {

	@Test
	public void editorContributorsAndMigration() throws Exception {
		// This id must be the same string the editor's code uses to open the editor.
		IEditorDescriptor editor = PlatformUI.getWorkbench().getEditorRegistry().findEditor("com.ibm.ftt.lpex.systemz.SystemzLpex");
		assertNotNull(editor);

		Vector<Object> contributors = SystemzLpex.getSystemzEditorContributors();
		assertTrue(contributors.lastElement() instanceof ISPFCommandsContributor, contributors.toString());

		boolean[] migrated = new boolean[1];
		// The preference is read on the display thread. The array carries the value out of the
		// lambda.
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> migrated[0] = SystemzLpexPlugin.getDefault()
				.getPreferenceStore().getBoolean("com.ibm.ftt.lpex.systemz.pref_migrated_association"));
		assertEquals(true, migrated[0]);
	}

	/**
	 * Content assist at the end of a JCL, a PL/I and a COBOL file in the editor (made past its licence request,
	 * MvsLpexIdeTest.TestEditor) gives the language's proposals from the content assistant its source viewer
	 * configuration, made as the editor makes it for its input, hands the editor.
	 */
	@Test
	public void contentAssistGivesTheLanguagesProposals() throws Exception {
		// In each row, [0] is the file name, [2] the contents and [3] a prefix that at least one
		// proposal must start with.
		for (String[] source : Os390SolutionsEditorIdeTest.CONTENT_ASSIST_SOURCES) {
			// Each row gets its own project, so nothing left over from an earlier row or run can
			// collide with it.
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("systemzassist" + System.nanoTime());
			project.create(new NullProgressMonitor());
			project.open(new NullProgressMonitor());
			IFile file = project.getFile(source[0]);
			file.create(new ByteArrayInputStream(source[2].getBytes()), true, new NullProgressMonitor());
			AtomicReference<Object> result = new AtomicReference<>();
			PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
				// Declared outside the try so that the finally block can dispose the viewer's
				// control.
				LpexSourceViewer viewer = null;
				try {
					LpexView view = new LpexView(source[2]);
					MvsLpexIdeTest.TestEditor editor = MvsLpexIdeTest.editor(file, view);
					viewer = new LpexSourceViewer(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), null, null, false,
							SWT.NONE, view);
					viewer.setDocument(new Document(source[2]));
					// The returned assistant is ignored; the configuration hands it to the editor,
					// and it is read back through editor.getContentAssistant().
					new SystemzLpexSourceViewerConfiguration(editor, editor.getEditorInput()).getLpexContentAssistant(viewer);
					result.set(Os390SolutionsEditorIdeTest.proposals(editor.getContentAssistant(), source[1], viewer));
				} catch (Throwable e) {
					// Errors are carried out rather than thrown, so the project is still deleted
					// before the failure is reported.
					result.set(e);
				} finally {
					if (viewer != null)
						viewer.getControl().dispose();
				}
			});
			project.delete(true, new NullProgressMonitor());
			if (result.get() instanceof Throwable)
				throw new AssertionError((Throwable) result.get());
			assertTrue(((List<?>) result.get()).stream().anyMatch(p -> String.valueOf(p).startsWith(source[3])), source[0] + ": " + result.get());
		}
	}

	/** Off the UI thread there is no active window: a file with no open editor has none found. */
	@Test
	public void noLpexEditorIsFoundForAFileOffTheUiThread() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("systemzfind" + System.nanoTime());
		project.create(new NullProgressMonitor());
		project.open(new NullProgressMonitor());
		IFile file = project.getFile("PROG.pli");
		file.create(new ByteArrayInputStream(" P: PROC;\n END P;".getBytes()), true, new NullProgressMonitor());
		try {
			// This runs on the test thread, where the workbench has no active window.
			assertNull(SystemzLpexUtils.findLpexEditor(file));
		} finally {
			project.delete(true, new NullProgressMonitor());
		}
	}

	/** An outline page that was closed no longer rebuilds itself when its editor's view changes parser. */
	@Test
	public void aClosedOutlinePageLeavesTheViewsParserChangeAlone() throws Exception {
		AtomicReference<Throwable> failure = new AtomicReference<>();
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				LpexView view = new LpexView("       PROCEDURE DIVISION.");
				new LpexCommonParser(view) {
				};
				// The page is disposed before the view changes parser. The test passes only if
				// nothing below throws.
				SystemzOutlinePage page = new SystemzOutlinePage(MvsLpexIdeTest.editor(null, view), new Vector<Object>());
				page.dispose();
				new LpexCommonParser(view) { // another parser
				};
				view.doCommand("updateProfile");
			} catch (Throwable e) {
				failure.set(e);
			}
		});
		assertNull(failure.get());
	}
}
