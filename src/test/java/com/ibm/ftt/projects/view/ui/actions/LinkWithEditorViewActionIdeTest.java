package com.ibm.ftt.projects.view.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: Link with Editor on the z/OS Projects view's toolbar turns the view's linking on, and its
 * linker brings the editor of the file selected in the view to the top.
 */
public class LinkWithEditorViewActionIdeTest {

	@Test
	public void linkingBringsTheSelectedFilesEditorToTheTop() throws Exception {
		// A new name on each run, so the create call does not meet an existing project.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("link" + System.nanoTime());
		project.create(new NullProgressMonitor());
		project.open(new NullProgressMonitor());
		IFile a = project.getFile("A.txt"), b = project.getFile("B.txt");
		a.create(new ByteArrayInputStream("a".getBytes()), true, null);
		b.create(new ByteArrayInputStream("b".getBytes()), true, null);
		AtomicReference<Object> result = new AtomicReference<>();
		// Everything runs on the UI thread. Results, or the failure, come back in result and are
		// checked after syncExec has returned.
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				IViewPart view = page.showView("com.ibm.ftt.customizations.systemz.projects.view"); //$NON-NLS-1$
				// B is opened last, so it covers A's editor; topBefore must be false for the check
				// on A to mean anything.
				IEditorPart editorA = IDE.openEditor(page, a), editorB = IDE.openEditor(page, b);
				LinkWithEditorViewAction link = new LinkWithEditorViewAction();
				link.init(view);
				IAction toggle = new Action("", IAction.AS_CHECK_BOX) { //$NON-NLS-1$
				};
				// run reads the toggle's checked state, so the state is set before each call.
				toggle.setChecked(true);
				link.run(toggle);
				boolean linking = ((org.eclipse.ui.navigator.CommonNavigator) view).isLinkingEnabled();
				boolean topBefore = page.isPartVisible(editorA);
				// ViewLinker is an inner class, so it is created on the action instance.
				link.new ViewLinker().linkViewToEditor(a, page);
				result.set(new Object[] { linking, topBefore, page.isPartVisible(editorA), page.isPartVisible(editorB) });
				// Linking is turned off and the view hidden again, so later tests start without
				// them.
				toggle.setChecked(false);
				link.run(toggle);
				page.closeAllEditors(false);
				page.hideView(view);
			} catch (Throwable e) {
				result.set(e);
			}
		});
		if (result.get() instanceof Throwable)
			throw new AssertionError((Throwable) result.get());
		Object[] r = (Object[]) result.get();
		assertEquals(true, r[0], "the view links with editors");
		assertEquals(false, r[1]);
		assertEquals(true, r[2], "A's editor is on top");
		assertEquals(false, r[3]);
	}
}
