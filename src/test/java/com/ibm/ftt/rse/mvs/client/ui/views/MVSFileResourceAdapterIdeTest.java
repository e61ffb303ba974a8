package com.ibm.ftt.rse.mvs.client.ui.views;

import static org.junit.jupiter.api.Assertions.assertFalse;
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
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, against the z/OS host's stand-in: the data set adapter that the plug-in registers shows the
 * members of IBMUSER.COBOL under "My Data Sets" in the Remote Systems view, and renames member HELLO on the host.
 */
public class MVSFileResourceAdapterIdeTest {

	@Test
	public void expandToMemberAndRenameIt() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-adapter").toFile();
		// The previous value is kept so the outer finally can restore or clear it.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			// The user's password file and one member HELLO of IBMUSER.COBOL are all the host
			// holds.
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File hello = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
			hello.getParentFile().mkdirs();
			Files.writeString(hello.toPath(), "       DISPLAY 'HELLO'.\n");

			String name = "adapter" + System.nanoTime();
			AtomicReference<IHost> created = new AtomicReference<>();
			Display.getDefault().syncExec(() -> created.set(RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER")));
			IHost host = created.get();
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				AtomicReference<Object> found = new AtomicReference<>();
				// path grows with each label found, so a failure message shows how far the walk
				// got.
				AtomicReference<String> path = new AtomicReference<>("");
				Display.getDefault().syncExec(() -> {
					try {
						SystemViewPart view = (SystemViewPart) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
								.showView(SystemViewPart.ID);
						TreeViewer viewer = (TreeViewer) view.getSystemView();
						// The tree is refreshed so the new connection shows among its roots.
						viewer.refresh();
						ITreeContentProvider content = (ITreeContentProvider) viewer.getContentProvider();
						ILabelProvider labels = (ILabelProvider) viewer.getLabelProvider(0);
						Object node = child(content, labels, content.getElements(viewer.getInput()), name, path);
						// Each step throws an AssertionError listing the labels seen if the one
						// wanted is absent.
						for (String label : new String[] { "MVS Files", "My Data Sets", "IBMUSER.COBOL", "HELLO.cbl" })
							node = child(content, labels, content.getChildren(node), label, path);
						found.set(node);
					} catch (Throwable e) {
						path.set(path.get() + ": " + e);
					}
				});
				assertTrue(found.get() instanceof MVSFileResource, "the tree shows " + path.get());

				ISystemViewElementAdapter adapter = ((MVSFileResource) found.get())
						.getAdapter(ISystemViewElementAdapter.class);
				// The member must get the adapter the plug-in registers, not some other
				// ISystemViewElementAdapter.
				assertTrue(adapter instanceof MVSFileResourceAdapter, "the member's adapter is " + adapter);
				assertTrue(adapter.canRename(found.get()));
				AtomicReference<Object> renamed = new AtomicReference<>();
				// doRename takes a shell, so it runs on the UI thread. An exception is stored as
				// the result so the assertion shows it.
				Display.getDefault().syncExec(() -> {
					try {
						renamed.set(adapter.doRename(Display.getDefault().getActiveShell(), found.get(), "HELLO2", new NullProgressMonitor()));
					} catch (Exception e) {
						renamed.set(e);
					}
				});
				// Only Boolean TRUE passes. A FALSE, a null or an exception fails with what came
				// back.
				assertTrue(Boolean.TRUE.equals(renamed.get()), "renamed: " + renamed.get());
				assertTrue(new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO2.cbl").isFile(), "HELLO2 is on the host");
				// A rename moves the member, so the old file must be gone from the host.
				assertFalse(hello.exists(), "HELLO is gone");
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

	/** The child of the label; the labels passed are added to the path. */
	private static Object child(ITreeContentProvider content, ILabelProvider labels, Object[] children, String label,
			AtomicReference<String> path) {
		StringBuilder seen = new StringBuilder();
		for (Object child : children) {
			seen.append(labels.getText(child)).append(';');
			if (label.equals(labels.getText(child))) {
				path.set(path.get() + " > " + label);
				return child;
			}
		}
		throw new AssertionError(path.get() + " has no " + label + " among " + seen);
	}
}
