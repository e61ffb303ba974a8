package com.ibm.ftt.projects.view.ui.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.actions.ProjectExportzOSProjectAction;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;

/**
 * In the running IDE, against the z/OS host's stand-in: z/OS project P exported to a zip (Export z/OS Project) and
 * removed; the import dialog loads the zip (its subprojects with their HLQs, connections matched by host address)
 * and OK makes P again with subproject S holding IBMUSER.COBOL.
 */
public class ImportzOSProjectDialogIdeTest {

	/**
	 * Runs the work on the UI thread and closes each message it opens (any shell but the main window and keep) until
	 * it ends; returns the closed messages' titles.
	 */
	private static List<String> runClosingMessages(Display display, Shell keep, Runnable work) throws InterruptedException {
		List<String> closed = new ArrayList<>();
		AtomicBoolean done = new AtomicBoolean();
		Shell[] main = new Shell[1];
		display.syncExec(() -> main[0] = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		// Posted, not run in syncExec: the work may open modal messages that block the UI thread,
		// and this thread must stay free to close them.
		display.asyncExec(() -> {
			try {
				work.run();
			} finally {
				done.set(true);
			}
		});
		// At most 60 s; the assertion below fails if the work has not ended by then.
		long end = System.currentTimeMillis() + 60000;
		while (!done.get() && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			display.syncExec(() -> {
				for (Shell shell : display.getShells())
					if (shell != main[0] && shell != keep && shell.isVisible()) {
						// Titles are kept in the order the messages were closed.
						closed.add(shell.getText());
						shell.close();
					}
			});
		}
		assertTrue(done.get(), "ended");
		return closed;
	}

	/**
	 * Depth-first search from control; returns the first control that passes the test, or null if
	 * none does.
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

	@Test
	public void exportedProjectIsImported() throws Exception {
		File zip = File.createTempFile("p-export", ".zip");
		Display display = Display.getDefault();
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			// The HLQ is stored on S before the export, so the zip carries it for the dialog to
			// load.
			ResourcePropertiesManager.INSTANCE.getResourceProperties(zos.sub).setProperty("HLQ", "IBMUSER");
			((AbstractLogicalSubProject) zos.sub).storeSubProjectProperties();
			List<String> closed = runClosingMessages(display, null,
					() -> new ProjectExportzOSProjectAction("Export", "", null).zipTheFiles(new Path(zip.getPath()), zos.project));
			assertEquals(List.of(ProjectViewResources.ProjectExportzOSProjectAction_infodialog_title), closed, "export tells it is done");
			assertTrue(zip.length() > 0, "exported");
			// Taken out of the registry so that the import has to make P anew.
			zos.registry.remove(zos.project);
			// as in a new workspace: the project's and subproject's folders are gone too
			for (IProject folder : ResourcesPlugin.getWorkspace().getRoot().getProjects())
				if (folder.getName().startsWith("wdz_proj_" + zos.projectName))
					folder.delete(true, null);
			assertNull(zos.registry.find(zos.projectName));
			// nor other connections to this host, of which the dialog would take the first
			for (IHost other : RSECorePlugin.getTheSystemRegistry().getHosts())
				if (other != zos.host && "localhost".equalsIgnoreCase(other.getHostName()))
					RSECorePlugin.getTheSystemRegistry().deleteHost(other);

			ImportzOSProjectDialog[] dialog = new ImportzOSProjectDialog[1];
			try {
				display.syncExec(() -> {
					dialog[0] = new ImportzOSProjectDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
					// Not blocking, so open returns and the test can drive the dialog.
					dialog[0].setBlockOnOpen(false);
					dialog[0].open();
				});
				// The dialog's own shell is kept; any other shell that opens is closed and its
				// title recorded.
				closed = runClosingMessages(display, dialog[0].getShell(), () -> {
					// the file typed and Enter (the dialog loads it), then OK
					Text file = (Text) find(dialog[0].getShell(), c -> c instanceof Text);
					file.setText(zip.getPath());
					Event enter = new Event();
					enter.keyCode = SWT.CR;
					file.notifyListeners(SWT.KeyUp, enter);
					Button ok = (Button) find(dialog[0].getShell(), c -> c instanceof Button && "OK".equals(((Button) c).getText()));
					assertTrue(ok.isEnabled(), "OK is enabled once the file is loaded");
					ok.notifyListeners(SWT.Selection, new Event());
				});
				// An empty list means that no message opened during the import.
				assertEquals(List.of(), closed, "the import asks nothing");
			} finally {
				display.syncExec(() -> {
					// Window.getShell is null after close, so this only closes a dialog that a
					// failed step left open.
					if (dialog[0].getShell() != null && !dialog[0].getShell().isDisposed())
						dialog[0].close();
				});
			}
			// P is found again under the same name, now made from the zip.
			ILZOSProject imported = (ILZOSProject) zos.registry.find(zos.projectName);
			assertNotNull(imported, "P is back");
			ILogicalSubProject sub = null;
			// S is picked by name from the project's members, which need not all be subprojects.
			for (Object member : imported.members())
				if (member instanceof ILogicalSubProject && "S".equals(((ILogicalSubProject) member).getName()))
					sub = (ILogicalSubProject) member;
			assertNotNull(sub, "with S");
			assertNotNull(sub.findMember("IBMUSER.COBOL"), "S holds IBMUSER.COBOL");
		} finally {
			zip.delete();
		}
	}
}
