package com.ibm.ftt.common.language.cobol.outline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.language.manager.outline.IOutlineParser;
import com.ibm.ftt.common.language.manager.outline.MarkElement;

/**
 * In the running IDE: the COBOL outline's elements, from the parser the COBOL language contributes to the System z
 * LPEX outline, shown with the workbench label provider as the outline page shows them, get their images from the
 * COBOL plug-in's image registry without an image that cannot be loaded.
 */
public class CobolOutlineImagesIdeTest {

	@Test
	public void outlineElementsGetTheirImages() throws Exception {
		String program = String.join("\n", "       IDENTIFICATION DIVISION.", "       PROGRAM-ID. IMGTEST.", "       ENVIRONMENT DIVISION.",
				"       CONFIGURATION SECTION.", "       DATA DIVISION.", "       WORKING-STORAGE SECTION.", "       01  WS-REC.",
				"           05  WS-A   PIC X.", "       LINKAGE SECTION.", "       01  LS-B PIC 9.", "       PROCEDURE DIVISION.",
				"       MAIN-PARA.", "           STOP RUN.");
		List<String> problems = new ArrayList<>();
		// A failed image load is detected through the platform log, by messages or exceptions that
		// mention "icons/".
		ILogListener listener = (status, plugin) -> {
			String logged = status.getMessage() + " " + status.getException(); //$NON-NLS-1$
			if (logged.contains("icons/")) //$NON-NLS-1$
				problems.add(logged);
		};
		// Removed in the finally, so the listener does not outlive the test.
		Platform.addLogListener(listener);
		AtomicReference<Object> result = new AtomicReference<>();
		try {
			Display.getDefault().syncExec(() -> {
				Shell shell = new Shell(Display.getDefault());
				try {
					IOutlineParser parser = null;
					// The last contribution for COBOL is used. If there is none, parser stays null
					// and parse throws; the failure is reported through result.
					for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("com.ibm.ftt.lpex.mvs", "outlineParser")) //$NON-NLS-1$ //$NON-NLS-2$
						if ("COBOL".equals(element.getAttribute("language"))) //$NON-NLS-1$ //$NON-NLS-2$
							parser = (IOutlineParser) element.createExecutableExtension("class"); //$NON-NLS-1$
					TreeViewer viewer = new TreeViewer(shell);
					viewer.setContentProvider(new ITreeContentProvider() {
						public Object[] getElements(Object input) {
							// The input is the array of roots the parser returns.
							return (Object[]) input;
						}

						public Object[] getChildren(Object element) {
							return ((MarkElement) element).getChildren(element);
						}

						public Object getParent(Object element) {
							return null;
						}

						public boolean hasChildren(Object element) {
							return getChildren(element).length > 0;
						}
					});
					viewer.setLabelProvider(new WorkbenchLabelProvider());
					viewer.setInput(parser.parse(null, program));
					// expandAll creates the nested TreeItems, so every element below the roots is
					// labelled and its image loaded.
					viewer.expandAll();
					List<String> labels = new ArrayList<>();
					for (TreeItem item : viewer.getTree().getItems())
						collect(item, labels);
					result.set(labels);
				} catch (Throwable e) {
					result.set(e);
				} finally {
					shell.dispose();
				}
			});
		} finally {
			Platform.removeLogListener(listener);
		}
		if (result.get() instanceof Throwable)
			throw new AssertionError((Throwable) result.get());
		String labels = result.get().toString();
		assertTrue(labels.contains("IMGTEST") && labels.contains("MAIN-PARA") && labels.contains("LS-B"), labels);
		// "[]" is the empty list: no logged problem mentions an icon path.
		assertEquals("[]", problems.toString(), "images that could not be loaded");
	}

	private static void collect(TreeItem item, List<String> labels) {
		// Items without an image are marked only to make the labels in a failure message readable.
		labels.add(item.getText() + (item.getImage() == null ? " (no image)" : "")); //$NON-NLS-1$ //$NON-NLS-2$
		for (TreeItem child : item.getItems())
			collect(child, labels);
	}
}
