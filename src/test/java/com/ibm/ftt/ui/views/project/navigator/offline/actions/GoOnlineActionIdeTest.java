package com.ibm.ftt.ui.views.project.navigator.offline.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;
import com.ibm.ftt.ui.views.project.navigator.offline.jobs.GoOfflineJob;

/**
 * In the running IDE, against the z/OS host's stand-in: P goes offline with HELLO, HELLO is edited offline; Work Online
 * synchronizes P with the host and opens its wizard, whose synchronize page lists HELLO; Upload on the page's menu
 * (LogicalFSActionGroup) sends the change to mvs/, and Finish brings P online.
 */
public class GoOnlineActionIdeTest {

	/**
	 * The offline edit; the upload check waits for "PROGRAM-ID" to reach the host file.
	 */
	private static final String CHANGED = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n";

	@Test
	public void offlineChangeIsUploadedAndTheProjectComesOnline() throws Exception {
		Display display = Display.getDefault();
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			ILZOSDataSetMember hello = (ILZOSDataSetMember) zos.pds.members()[0];
			// Joining the job makes the offline state settled before it is asserted.
			GoOfflineJob offline = new GoOfflineJob("offline", List.of(zos.project, zos.sub, zos.pds, hello));
			offline.schedule();
			offline.join();
			assertFalse(zos.project.getState().isOnline());
			IFile local = (IFile) ((AbstractLogicalResource) hello).getEFSResource();
			// FORCE writes the change even if the workspace is out of sync with the file system.
			local.setContents(new ByteArrayInputStream(CHANGED.getBytes()), IResource.FORCE, null);

			display.syncExec(() -> {
				GoOnlineAction online = new GoOnlineAction();
				// An empty Action serves as the action whose enabled state selectionChanged sets.
				Action action = new Action() {
				};
				online.selectionChanged(action, new StructuredSelection(zos.project));
				assertTrue(action.isEnabled());
				online.run(action);
			});
			Shell[] wizard = new Shell[1];
			try {
				wizard[0] = waitFor(display, () -> {
					for (Shell shell : display.getShells())
						if (shell.isVisible() && "Work Online".equals(shell.getText()))
							return shell;
					return null;
				});
				TreeItem[] item = new TreeItem[1];
				// the page has synchronized (the wizard's buttons, Finish named Work Online, are enabled again) and lists HELLO
				waitFor(display, () -> {
					Control finish = find(wizard[0], c -> c instanceof Button && ((Button) c).getText().equals("Work Online"));
					Tree tree = (Tree) find(wizard[0], c -> c instanceof Tree);
					// The item counts only once the Finish button is enabled again, that is, once
					// synchronizing is done.
					item[0] = finish == null || !finish.isEnabled() ? null : findItem(tree, tree.getItems());
					return item[0];
				});
				List<String> labels = new java.util.ArrayList<>();
				display.syncExec(() -> {
					Tree tree = item[0].getParent();
					tree.setSelection(item[0]);
					Event selected = new Event();
					selected.item = item[0];
					// setSelection sends no event, so the selection is notified by hand. The Show
					// event then fills the menu.
					tree.notifyListeners(SWT.Selection, selected);
					Menu menu = tree.getMenu();
					menu.notifyListeners(SWT.Show, new Event());
					MenuItem upload = null;
					for (MenuItem menuItem : menu.getItems()) {
						// Disabled items are marked so a failing assertion shows the whole menu.
						labels.add(menuItem.getText() + (menuItem.isEnabled() ? "" : " (disabled)"));
						if ("Upload".equals(menuItem.getText()) && menuItem.isEnabled())
							upload = menuItem;
					}
					if (upload != null)
						upload.notifyListeners(SWT.Selection, new Event());
					// Hide ends the menu's cycle as a real popup would.
					menu.notifyListeners(SWT.Hide, new Event());
				});
				assertTrue(labels.contains("Upload"), labels.toString());
				File member = new File(zos.hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
				// The upload runs in the background, so the host file is polled for up to 30 s.
				long end = System.currentTimeMillis() + 30000;
				while (!Files.readString(member.toPath()).contains("PROGRAM-ID") && System.currentTimeMillis() < end)
					Thread.sleep(200);
				assertEquals(CHANGED, Files.readString(member.toPath()).replace("\r", ""));

				// the upload is in the synchronize state: the page no longer lists HELLO, so Finish asks nothing
				waitFor(display, () -> {
					Tree tree = (Tree) find(wizard[0], c -> c instanceof Tree);
					return findItem(tree, tree.getItems()) == null ? Boolean.TRUE : null;
				});
				// asyncExec is used because Finish may open a modal question that would block a
				// syncExec. The loop below waits for the project to come online instead.
				display.asyncExec(() -> {
					Button finish = (Button) find(wizard[0], c -> c instanceof Button && ((Button) c).getText().equals("Work Online"));
					finish.notifyListeners(SWT.Selection, new Event());
				});
				end = System.currentTimeMillis() + 30000;
				while (!zos.project.getState().isOnline() && System.currentTimeMillis() < end)
					Thread.sleep(200);
				assertTrue(zos.project.getState().isOnline());
			} finally {
				// a question Finish asked (titled as the wizard) is closed first, then the wizard
				display.syncExec(() -> {
					for (Shell shell : display.getShells())
						if (shell != wizard[0] && shell.isVisible() && "Work Online".equals(shell.getText()))
							shell.close();
				});
				display.syncExec(() -> {
					if (wizard[0] != null && !wizard[0].isDisposed()) {
						// "Work Offline" is the wizard's Cancel button.
						Control cancel = find(wizard[0], c -> c instanceof Button && ((Button) c).getText().equals("Work Offline"));
						if (cancel != null && cancel.isEnabled())
							cancel.notifyListeners(SWT.Selection, new Event());
						if (!wizard[0].isDisposed())
							wizard[0].close();
					}
				});
			}
		}
	}

	private interface Probe<T> {
		T get();
	}

	/**
	 * Runs the probe on the UI thread every 200 ms for up to 30 s, until it returns non-null. On
	 * timeout the test fails with a description of every shell, so the result is never null.
	 */
	private static <T> T waitFor(Display display, Probe<T> probe) throws InterruptedException {
		Object[] found = new Object[1];
		long end = System.currentTimeMillis() + 30000;
		while (found[0] == null && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			display.syncExec(() -> found[0] = probe.get());
		}
		if (found[0] == null) {
			StringBuilder shells = new StringBuilder();
			display.syncExec(() -> {
				for (Shell shell : display.getShells())
					describe(shell, shells);
			});
			assertNotNull(found[0], shells.toString());
		}
		@SuppressWarnings("unchecked")
		T t = (T) found[0];
		return t;
	}

	/**
	 * Appends shell titles, button labels and enabled state, and top-level tree items, recursing
	 * through composites.
	 */
	private static void describe(Control control, StringBuilder out) {
		if (control instanceof Shell)
			out.append("\nshell ").append(((Shell) control).getText()).append(control.isVisible() ? "" : " (hidden)");
		if (control instanceof Button)
			out.append(" [").append(((Button) control).getText()).append(control.isEnabled() ? "" : " disabled").append("]");
		if (control instanceof Tree)
			for (TreeItem item : ((Tree) control).getItems())
				out.append(" {").append(item.getText()).append("}");
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				describe(child, out);
	}

	/**
	 * Depth-first search that returns the first control the test accepts, or null.
	 */
	private static Control find(Control control, Predicate<Control> test) {
		if (test.test(control))
			return control;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				Control found = find(child, test);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The item of HELLO, expanding the items above it as the viewer would. */
	private static TreeItem findItem(Tree tree, TreeItem[] items) {
		for (TreeItem item : items) {
			if (item.getText().startsWith("HELLO"))
				return item;
			// setExpanded sends no Expand event, so the event is sent first to let a lazy viewer
			// create the children.
			Event expand = new Event();
			expand.item = item;
			tree.notifyListeners(SWT.Expand, expand);
			item.setExpanded(true);
			TreeItem found = findItem(tree, item.getItems());
			if (found != null)
				return found;
		}
		return null;
	}
}
