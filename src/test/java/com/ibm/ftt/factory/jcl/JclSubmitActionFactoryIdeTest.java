package com.ibm.ftt.factory.jcl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: the JCL language's Submit menu (JclSubmitActionFactory) on a workspace JCL file offers the
 * connected z/OS systems; Submit to the stand-in host's connection puts the job on its spool, and the job-submitted
 * dialog (closed by the test) tells its id.
 */
public class JclSubmitActionFactoryIdeTest {

	/** The action of the menu (or one of its submenus) whose label names the system. */
	static IAction find(MenuManager menu, String system) {
		// Depth first: a submenu's match is returned before later items are checked. An action
		// matches when its label contains the system name, which the nanoTime suffix makes unique.
		for (IContributionItem item : menu.getItems()) {
			if (item instanceof MenuManager) {
				IAction found = find((MenuManager) item, system);
				if (found != null)
					return found;
			} else if (item instanceof ActionContributionItem
					&& ((ActionContributionItem) item).getAction().getText().contains(system))
				return ((ActionContributionItem) item).getAction();
		}
		return null;
	}

	@Test
	public void submitPutsTheFilesJobOnTheSpool() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-submit").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("jcl" + System.nanoTime());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			project.create(null);
			project.open(null);
			IFile jcl = project.getFile("IEFBR14.jcl");
			// A minimal job: a job card and one step.
			jcl.create(new ByteArrayInputStream("//IEFBR14 JOB\n//S1 EXEC PGM=IEFBR14\n".getBytes(StandardCharsets.UTF_8)), true, null);
			String name = "submit" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				String[] dialog = new String[1];
				Exception[] failure = new Exception[1];
				Display display = Display.getDefault();
				// The menu is built and submitted on the UI thread. Any failure there, including
				// the AssertionError from assertNotNull, is kept and rethrown on the test thread.
				display.syncExec(() -> {
					try {
						JclSubmitActionFactory factory = new JclSubmitActionFactory();
						factory.setMenuLabel("Submit");
						MenuManager menu = new MenuManager();
						factory.generateActions(menu, new StructuredSelection(jcl));
						IAction submit = find(menu, name);
						assertNotNull(submit, "the menu offers the connected system");
						Runnable closer = new Runnable() {
							public void run() {
								for (Shell shell : display.getShells())
									if (shell.isVisible() && shell.getData() instanceof Dialog && !(shell.getData() instanceof ProgressMonitorDialog)) {
										dialog[0] = shell.getText();
										shell.close();
									}
								if (dialog[0] == null) // the submission takes longer: its dialog is not up yet
									display.timerExec(500, this);
							}
						};
						// The first check comes after 3 s, then one every 500 ms until a dialog
						// has been closed.
						display.timerExec(3000, closer);
						try {
							submit.run();
						} finally { // not left to close a later test's dialogs
							display.timerExec(-1, closer);
						}
					} catch (Exception | AssertionError e) {
						failure[0] = e instanceof Exception ? (Exception) e : new Exception(e);
					}
				});
				if (failure[0] != null)
					throw failure[0];

				// One file per submitted job. list returns null when there is no spool folder,
				// which counts as 0.
				String[] jobs = new File(hostFolder, "spool").list();
				assertEquals(1, jobs == null ? 0 : jobs.length, "one job is on the spool");
				assertEquals("Job Submission", dialog[0], "the job-submitted dialog was shown");
			} finally {
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			project.delete(true, null);
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}
}
