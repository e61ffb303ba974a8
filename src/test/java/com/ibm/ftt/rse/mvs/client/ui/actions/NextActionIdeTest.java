package com.ibm.ftt.rse.mvs.client.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.model.PlaceHolder;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, against the z/OS host's stand-in: a data set of 60 members shows in pages of 50 (the page size
 * preference) in the Remote Systems view; Next on the bottom place holder shows the page from the last member
 * shown on, and Previous on that page's top place holder shows the first 50 again.
 */
public class NextActionIdeTest {

	@Test
	public void nextAndPreviousPageOfMembers() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-paged").toFile();
		// setProperty returns the earlier value, which the finally block puts back (or clears) so
		// later tests in the same IDE do not read this temporary folder.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			for (int i = 1; i <= 60; i++) {
				File member = new File(hostFolder, String.format("mvs/IBMUSER.PAGED/M%02d.cbl", i));
				member.getParentFile().mkdirs();
				Files.writeString(member.toPath(), "       DISPLAY 'HELLO'.\n");
			}
			// The nanoTime suffix gives each run a host of its own in the shared registry, so
			// child() finds this one by its label.
			String name = "paged" + System.nanoTime();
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
				AtomicReference<String> result = new AtomicReference<>();
				// All viewer work runs on the UI thread; any Throwable is stored as the result, so
				// a failure shows up in the assertEquals message instead of being lost on that
				// thread.
				Display.getDefault().syncExec(() -> {
					try {
						SystemViewPart view = (SystemViewPart) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
								.showView(SystemViewPart.ID);
						TreeViewer viewer = (TreeViewer) view.getSystemView();
						// Without a refresh, the host just created may not yet be among the root
						// elements.
						viewer.refresh();
						ITreeContentProvider content = (ITreeContentProvider) viewer.getContentProvider();
						ILabelProvider labels = (ILabelProvider) viewer.getLabelProvider(0);
						Object node = child(labels, content.getElements(viewer.getInput()), name);
						for (String label : new String[] { "MVS Files", "My Data Sets", "IBMUSER.PAGED" })
							node = child(labels, content.getChildren(node), label);
						Object[] first = content.getChildren(node);
						StringBuilder pages = new StringBuilder(page(first));
						// The last child of the first page is the bottom place holder; page()
						// asserts that.
						page(new NextAction(), first[first.length - 1]);
						Object[] second = content.getChildren(node);
						pages.append(" | ").append(page(second));
						// The first child of the second page is its top place holder.
						page(new PreviousAction(), second[0]);
						pages.append(" | ").append(page(content.getChildren(node)));
						result.set(pages.toString());
					} catch (Throwable e) {
						result.set(e.toString());
					}
				});
				// 60 members in pages of 50: M01-M50 with 10 more below; after Next, 49 members
				// above and M50-M60 (11 members, with M50 shown again); after Previous, the first
				// page again.
				assertEquals("M01-M50 [10] | [49] M50-M60 | M01-M50 [10]", result.get());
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

	/** Runs the action of a place holder as its menu does: selected, then run. */
	private static void page(PDSExplorerAction delegate, Object placeHolder) {
		assertTrue(placeHolder instanceof PlaceHolder, "a place holder: " + placeHolder);
		// A bare Action is enough to receive the enabled state that selectionChanged sets on it.
		Action action = new Action() {
		};
		delegate.selectionChanged(action, new StructuredSelection(placeHolder));
		assertTrue(action.isEnabled(), delegate + " is enabled");
		delegate.run(action);
	}

	/** The page as its first and last member, with the place holders' counts in brackets where they stand. */
	private static String page(Object[] children) {
		StringBuilder text = new StringBuilder();
		String first = null, last = null;
		for (Object child : children) {
			// A place holder closes the member range before it, so counts land where they stand
			// among the members.
			if (child instanceof PlaceHolder) {
				if (first != null)
					text.append(first).append('-').append(last).append(' ');
				first = null;
				text.append('[').append(((PlaceHolder) child).getLines()).append("] ");
			} else {
				last = ((MVSFileResource) child).getName();
				if (first == null)
					first = last;
			}
		}
		if (first != null)
			text.append(first).append('-').append(last);
		// trim drops the space left after a trailing place holder, as in "M01-M50 [10] ".
		return text.toString().trim();
	}

	private static Object child(ILabelProvider labels, Object[] children, String label) {
		StringBuilder seen = new StringBuilder();
		for (Object child : children) {
			seen.append(labels.getText(child)).append(';');
			if (label.equals(labels.getText(child)))
				return child;
		}
		// The labels seen are listed to show what the tree held instead.
		throw new AssertionError("no " + label + " among " + seen);
	}
}
