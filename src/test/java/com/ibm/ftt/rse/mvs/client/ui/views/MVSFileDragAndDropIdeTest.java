package com.ibm.ftt.rse.mvs.client.ui.views;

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
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, against the z/OS host's stand-in: member HELLO of IBMUSER.COBOL dragged onto IBMUSER.COPY in
 * the Remote Systems view is copied there by the data set adapter.
 */
public class MVSFileDragAndDropIdeTest {

	@Test
	public void dropMemberOnAnotherDataSet() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-dnd").toFile();
		// The previous value is kept so the outer finally can restore or clear it.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			// users/IBMUSER.properties holds the user's password. Each mvs/<data set>/<member>
			// file is a member the host lists. IBMUSER.COPY starts empty.
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File hello = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
			hello.getParentFile().mkdirs();
			Files.writeString(hello.toPath(), "       DISPLAY 'HELLO'.\n");
			new File(hostFolder, "mvs/IBMUSER.COPY").mkdirs();

			String name = "dnd" + System.nanoTime();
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
				AtomicReference<Object[]> found = new AtomicReference<>();
				// path starts empty and grows with each label found, so a failure message shows
				// how far the walk got.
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
						// The walk goes connection name, MVS Files, My Data Sets, then the data
						// sets. A missing label throws an AssertionError that lists the labels
						// seen.
						Object node = child(content, labels, content.getElements(viewer.getInput()), name, path);
						for (String label : new String[] { "MVS Files", "My Data Sets" })
							node = child(content, labels, content.getChildren(node), label, path);
						Object[] dataSets = content.getChildren(node);
						Object copy = child(content, labels, dataSets, "IBMUSER.COPY", path);
						Object member = child(content, labels, content.getChildren(child(content, labels, dataSets, "IBMUSER.COBOL", path)),
								"HELLO.cbl", path);
						found.set(new Object[] { view, member, copy });
					} catch (Throwable e) {
						path.set(path.get() + ": " + e);
					}
				});
				assertTrue(found.get() != null, "the tree shows " + path.get());
				Object copy = found.get()[2];
				// The target's drag and drop adapter must accept drops before the drop is tried.
				ISystemDragDropAdapter adapter = ((MVSFileResource) copy).getAdapter(ISystemDragDropAdapter.class);
				assertTrue(adapter.canDrop(copy), "IBMUSER.COPY takes drops");
				// The drop goes through the view part with the member as the only source.
				Object[] dropped = ((SystemViewPart) found.get()[0]).drop(new Object[] { found.get()[1] }, copy, new NullProgressMonitor());
				assertTrue(dropped[0] != null, "the member was dropped");
				assertTrue(new File(hostFolder, "mvs/IBMUSER.COPY/HELLO.cbl").isFile(), "HELLO is copied on the host");
				// A drop copies, so the member stays in its source data set.
				assertTrue(hello.isFile(), "HELLO stays in IBMUSER.COBOL");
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
		// The labels of all children are collected so the error lists what was there.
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
