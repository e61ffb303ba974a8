package com.ibm.ftt.dataeditor.ui.editoropener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.ErrorEditorPart;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.ui.resources.core.editor.EditorOpener;

/**
 * In the running IDE, against the z/OS host's stand-in: sequential data set IBMUSER.ORDERS of the Remote Systems
 * view, opened with the Formatted Data Editor through the program's editor opener (as an Open With item does), goes to
 * the data editor's own opener, which locks the data set (C_LOCK), reads it and opens the editor as far as its
 * licence check, which refuses: no dialog on the way, and the editor area shows the refusal instead of the editor.
 */
public class SequentialDataSetInFormattedDataEditorIdeTest {

	@Test
	public void openingStopsAtTheLicenceCheck() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-fdeopen").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		IHost host = null;
		IConnectorService connector = null;
		List<String> dialogs = new ArrayList<>();
		Display display = Display.getDefault();
		// Runs every 100 ms on the display thread. A message dialog would block the syncExec
		// below, so it is closed and its title kept for the assertion; progress dialogs are left
		// open.
		Runnable watcher = new Runnable() { // a message dialog is noted and closed
			public void run() {
				for (Shell shell : display.getShells())
					if (shell.getData() instanceof IconAndMessageDialog && !(shell.getData() instanceof ProgressMonitorDialog)) {
						dialogs.add(shell.getText());
						((IconAndMessageDialog) shell.getData()).close();
					}
				display.timerExec(100, this);
			}
		};
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.ORDERS").toPath(), "ORDER 00001\nORDER 00002\n");
			String name = "fdeopen" + System.nanoTime();
			IHost[] created = new IHost[1];
			display.syncExec(() -> created[0] = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER"));
			host = created[0];
			connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			// timerExec must be called on the display thread, hence the syncExec.
			display.syncExec(() -> display.timerExec(100, watcher));

			List<Object> shown = new ArrayList<>();
			display.syncExec(() -> {
				try {
					IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					// Refreshed so the newly created connection appears in the tree.
					TreeViewer viewer = (TreeViewer) ((SystemViewPart) page.showView(SystemViewPart.ID)).getSystemView();
					viewer.refresh();
					ITreeContentProvider content = (ITreeContentProvider) viewer.getContentProvider();
					ILabelProvider labels = (ILabelProvider) viewer.getLabelProvider(0);
					// Walks connection, MVS Files, My Data Sets, then the data set, by their exact
					// labels.
					Object node = child(labels, content.getElements(viewer.getInput()), name);
					for (String label : new String[] { "MVS Files", "My Data Sets", "IBMUSER.ORDERS" })
						node = child(labels, content.getChildren(node), label);
					// Opens through the program's editor opener with the Formatted Data Editor's
					// descriptor, as an Open With item does.
					EditorOpener.getInstance().open(node,
							PlatformUI.getWorkbench().getEditorRegistry().findEditor("com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor"));
					for (IEditorReference reference : page.getEditorReferences()) {
						// getEditor(true) restores the part, so a failed open shows up as an
						// ErrorEditorPart.
						IEditorPart part = reference.getEditor(true);
						shown.add(part);
						if (part instanceof ErrorEditorPart) {
							// The refusal is only kept in ErrorEditorPart's private field "error",
							// so it is read by reflection.
							Field error = ErrorEditorPart.class.getDeclaredField("error");
							error.setAccessible(true);
							shown.add(((IStatus) error.get(part)).getMessage());
						}
					}
					// Closed without saving, so no editor is left open for later tests.
					page.closeAllEditors(false);
				} catch (Throwable e) {
					// A throwable is recorded rather than thrown, so it appears in the message of
					// the size check.
					shown.add(e);
				}
			});
			assertEquals(List.of(), dialogs, "no dialog on the way");
			// One editor and its message: two entries.
			assertEquals(2, shown.size(), shown.toString());
			assertTrue(shown.get(0) instanceof ErrorEditorPart, "the editor did not open: " + shown);
			assertTrue(String.valueOf(shown.get(1)).startsWith("No licence available"), "the refusal is shown: " + shown);
		} finally {
			// A time of -1 cancels the watcher's pending run.
			display.syncExec(() -> display.timerExec(-1, watcher));
			if (connector != null)
				connector.disconnect(new NullProgressMonitor());
			if (host != null)
				RSECorePlugin.getTheSystemRegistry().deleteHost(host);
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	/**
	 * Returns the first child whose label matches exactly; otherwise the error lists every label
	 * seen.
	 */
	private static Object child(ILabelProvider labels, Object[] children, String label) {
		StringBuilder seen = new StringBuilder();
		for (Object child : children) {
			seen.append(labels.getText(child)).append(';');
			if (label.equals(labels.getText(child)))
				return child;
		}
		throw new AssertionError("no " + label + " among " + seen);
	}
}
