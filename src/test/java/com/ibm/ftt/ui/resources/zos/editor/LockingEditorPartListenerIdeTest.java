package com.ibm.ftt.ui.resources.zos.editor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: a file open in two editors, each input holding its own handle of the file, is still edited
 * when one of them closes, so the locking listener keeps its lock.
 */
public class LockingEditorPartListenerIdeTest {

	@Test
	public void aFileInTwoEditorsIsStillEditedWhenOneCloses() throws Exception {
		// The name is made unique with nanoTime, so repeated runs never meet a project left in the
		// workspace.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("locking" + System.nanoTime());
		project.create(null);
		project.open(null);
		project.getFile("A.cbl").create(new ByteArrayInputStream(new byte[0]), true, null);
		// An array lets the UI-thread lambda hand back its answer. syncExec returns only after the
		// runnable ran, so still[0] is set by the time it is asserted.
		boolean[] still = new boolean[1];
		try {
			PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				try {
					IEditorInput first = new FileEditorInput(project.getFile("A.cbl"));
					// MATCH_NONE makes the page open a second editor instead of reusing the first,
					// and each input wraps its own IFile handle.
					IEditorPart one = page.openEditor(first, "org.eclipse.ui.DefaultTextEditor", false, IWorkbenchPage.MATCH_NONE);
					IEditorPart two = page.openEditor(new FileEditorInput(project.getFile("A.cbl")), "org.eclipse.ui.DefaultTextEditor", false,
							IWorkbenchPage.MATCH_NONE);
					Method stillEditing = LockingEditorPartListener.class.getDeclaredMethod("stillEditing", IWorkbenchPartReference.class,
							IEditorInput.class);
					stillEditing.setAccessible(true);
					// The method is not public, so it is called by reflection. It is asked about
					// the first input while both editors are still open.
					still[0] = (Boolean) stillEditing.invoke(LockingEditorPartListener.getSingleton(), page.getReference(one), first);
					// Both editors close without saving, and only after the answer is read.
					page.closeEditor(two, false);
					page.closeEditor(one, false);
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
			assertTrue(still[0]);
		} finally {
			project.delete(true, true, null);
		}
	}
}
