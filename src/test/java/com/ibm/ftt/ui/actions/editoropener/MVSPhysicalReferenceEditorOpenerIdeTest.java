package com.ibm.ftt.ui.actions.editoropener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import testsupport.MissingPropertyGroupAnswer;

/**
 * In the running IDE, against the z/OS host's stand-in: a double click on member HELLO in the Remote Systems view
 * opens it in an editor (the MVS editor opener contributed for MVS file resources); changed and saved there, the
 * member on the host holds the change.
 */
public class MVSPhysicalReferenceEditorOpenerIdeTest {

	@Test
	public void doubleClickOpensTheMemberAndSaveGoesToTheHost() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-open").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File hello = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
			hello.getParentFile().mkdirs();
			Files.writeString(hello.toPath(), "       DISPLAY 'HELLO'.\n");

			String name = "open" + System.nanoTime();
			AtomicReference<IHost> created = new AtomicReference<>();
			// The host is created on the UI thread; the AtomicReference carries it out of the
			// lambda.
			Display.getDefault().syncExec(() -> created.set(RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER")));
			// mvs stays null if the host has no MVS file subsystem, and the test then fails at
			// getConnectorService.
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : created.get().getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				AtomicReference<Object> opened = new AtomicReference<>();
				Runnable answer = MissingPropertyGroupAnswer.start(Display.getDefault()); // HELLO, a COBOL member, has no group
				Display.getDefault().syncExec(() -> {
					try {
						IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
						// The view is refreshed so the newly created host is among its root
						// elements.
						TreeViewer viewer = (TreeViewer) ((SystemViewPart) page.showView(SystemViewPart.ID)).getSystemView();
						viewer.refresh();
						ITreeContentProvider content = (ITreeContentProvider) viewer.getContentProvider();
						ILabelProvider labels = (ILabelProvider) viewer.getLabelProvider(0);
						// Walks the labels from the host name down to the member; child throws,
						// listing the labels seen, when a step is missing.
						Object node = child(labels, content.getElements(viewer.getInput()), name);
						for (String label : new String[] { "MVS Files", "My Data Sets", "IBMUSER.COBOL", "HELLO.cbl" })
							node = child(labels, content.getChildren(node), label);
						ISystemViewElementAdapter adapter = ((org.eclipse.core.runtime.IAdaptable) node)
								.getAdapter(ISystemViewElementAdapter.class);
						adapter.handleDoubleClick(node);
						opened.set(page.getActiveEditor());
					} catch (Throwable e) {
						opened.set(e);
					}
					// A delay of -1 cancels the answerer, whether the open worked or failed, so it
					// answers no later test's dialogs.
					Display.getDefault().timerExec(-1, answer);
				});
				assertTrue(opened.get() instanceof IEditorPart, "the double click opened " + opened.get());
				IEditorPart editor = (IEditorPart) opened.get();
				ITextEditor text = editor.getAdapter(ITextEditor.class);
				assertTrue(text != null, "a text editor: " + editor);
				AtomicReference<String> before = new AtomicReference<>();
				// The document is read on the UI thread.
				Display.getDefault().syncExec(() -> before.set(text.getDocumentProvider().getDocument(text.getEditorInput()).get()));
				assertTrue(before.get().contains("'HELLO'"), "the editor holds " + before.get());
				Display.getDefault().syncExec(() -> {
					text.getDocumentProvider().getDocument(text.getEditorInput()).set("       DISPLAY 'HELLO AGAIN'.\n");
					text.doSave(new NullProgressMonitor());
				});
				// The save may reach the host after doSave returns: poll up to 100 × 100 ms = 10
				// s.
				for (int i = 0; i < 100 && !Files.readString(hello.toPath()).contains("AGAIN"); i++)
					Thread.sleep(100);
				// trim drops the leading spaces and the line end written with the change.
				assertEquals("DISPLAY 'HELLO AGAIN'.", Files.readString(hello.toPath()).trim(), "the saved member is on the host");
				// false closes the editors without asking to save.
				Display.getDefault().syncExec(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false));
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

	/**
	 * First child whose label equals the given one.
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
