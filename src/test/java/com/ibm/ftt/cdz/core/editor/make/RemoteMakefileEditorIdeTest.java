package com.ibm.ftt.cdz.core.editor.make;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: a makefile opens in the remote makefile editor contributed by com.ibm.ftt.cdz.core; the
 * editor's makefile holds its macros, include and rules, and its open include action is enabled on the include line
 * only.
 */
public class RemoteMakefileEditorIdeTest {

	@Test
	public void aMakefileOpensInTheRemoteMakefileEditor() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("make" + System.nanoTime());
		project.create(null);
		project.open(null);
		IFile makefile = project.getFile("makefile");
		// The backslash continues CFLAGS onto the next line, so its value is "-O -g", and $(CC)
		// $(CFLAGS) expands to "xlc -O -g".
		String text = "CC = xlc\nCFLAGS = -O \\\n  -g\ninclude defs.mk\nall: hello.o\n\t$(CC) $(CFLAGS) -o hello hello.o\n.c.o:\n\t$(CC) -c $<\n";
		makefile.create(new ByteArrayInputStream(text.getBytes()), true, null);
		List<Object> found = new ArrayList<>();
		// Editor work runs on the UI thread; exceptions are collected in found, so they show in
		// the final comparison instead of being lost in syncExec.
		Display.getDefault().syncExec(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			try {
				IEditorPart editor = IDE.openEditor(page, makefile);
				try {
					assertTrue(editor instanceof RemoteMakefileEditor, String.valueOf(editor));
					RemoteMakefileEditor make = (RemoteMakefileEditor) editor;
					found.add(make.getElement().getMacroDefinitions("CFLAGS")[0].getValue().toString());
					found.add(make.getElement().expandString("$(CC) $(CFLAGS)"));
					found.add(make.getElement().getTargetRules()[0].getTarget());
					found.add(make.getElement().getInferenceRules()[0].getTarget());
					IAction include = make.getAction("OpenIncludeAction");
					// The caret goes to the include line; refreshEnabled recomputes enablement
					// from the current selection.
					make.selectAndReveal(text.indexOf("include"), 0);
					((RemoteMakefileOpenIncludeEditorAction) include).refreshEnabled();
					found.add(include.isEnabled());
					make.selectAndReveal(text.indexOf("all:"), 0);
					((RemoteMakefileOpenIncludeEditorAction) include).refreshEnabled();
					found.add(include.isEnabled());
				} finally {
					// Closes without saving, whether or not the checks above threw.
					page.closeEditor(editor, false);
				}
			} catch (Exception e) {
				found.add(e);
			}
		});
		// The project is deleted before the assertion, so it goes even when the assertion fails.
		project.delete(true, null);
		// Entries follow the order of the found.add calls: macro value, expansion, first target
		// rule, first inference rule, then the action's enablement on the include line and on the
		// all: line.
		assertEquals(List.of("-O -g", "xlc -O -g", "all", ".c.o", true, false), found);
	}
}
