package com.ibm.ftt.projects.view.ui.actions;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import testsupport.MissingPropertyGroupAnswer;

/**
 * In the running IDE, against the z/OS host's stand-in: Browse on member HELLO in the Remote Systems view opens it
 * in an editor (the MVS editor opener's browse: the local copy is opened read-only).
 */
public class BrowseWithEditorActionIdeTest {

	@Test
	public void browseOpensTheMember() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-browse").toFile();
		// Points the host at a fresh folder. The previous value is restored at the end, or the
		// property is cleared if it was unset.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			// The connector is given this user's password below.
			Files.writeString(user.toPath(), "password=secret\n");
			File hello = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
			hello.getParentFile().mkdirs();
			Files.writeString(hello.toPath(), "       DISPLAY 'HELLO'.\n");

			// A new name on each run, so child() finds this connection and not one left from an
			// earlier run.
			String name = "browse" + System.nanoTime();
			AtomicReference<IHost> created = new AtomicReference<>();
			Display.getDefault().syncExec(() -> created.set(RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER")));
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : created.get().getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				AtomicReference<Object> opened = new AtomicReference<>();
				// Started before the syncExec, because the prompt it answers opens inside
				// browse.run on the UI thread.
				Runnable answer = MissingPropertyGroupAnswer.start(Display.getDefault()); // HELLO, a COBOL member, has no group
				Display.getDefault().syncExec(() -> {
					try {
						IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
						TreeViewer viewer = (TreeViewer) ((SystemViewPart) page.showView(SystemViewPart.ID)).getSystemView();
						// Makes the view show the new connection before its children are read.
						viewer.refresh();
						ITreeContentProvider content = (ITreeContentProvider) viewer.getContentProvider();
						ILabelProvider labels = (ILabelProvider) viewer.getLabelProvider(0);
						Object node = child(labels, content.getElements(viewer.getInput()), name);
						// Walks the tree by exact label from the connection down to the member.
						for (String label : new String[] { "MVS Files", "My Data Sets", "IBMUSER.COBOL", "HELLO.cbl" })
							node = child(labels, content.getChildren(node), label);
						Action action = new Action() { };
						BrowseWithEditorAction browse = new BrowseWithEditorAction();
						browse.selectionChanged(action, new StructuredSelection(node));
						assertTrue(action.isEnabled(), "enabled on a member");
						browse.run(action);
						opened.set(page.getActiveEditor());
					} catch (Throwable e) {
						opened.set(e);
					}
					// A negative delay cancels the answerer, so it does not answer later tests'
					// dialogs.
					Display.getDefault().timerExec(-1, answer);
				});
				assertTrue(opened.get() instanceof IEditorPart, "Browse opened " + opened.get());
				ITextEditor text = ((IEditorPart) opened.get()).getAdapter(ITextEditor.class);
				AtomicReference<String> shown = new AtomicReference<>();
				Display.getDefault().syncExec(() -> shown.set(text.getDocumentProvider().getDocument(text.getEditorInput()).get()));
				assertTrue(shown.get().contains("'HELLO'"), "the editor holds " + shown.get());
				// Closes without asking to save.
				Display.getDefault().syncExec(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false));
			} finally {
				// Disconnects even when an assertion failed.
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	/**
	 * Returns the child whose label equals label exactly. Otherwise it fails and lists every label
	 * seen, each followed by ';'.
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
