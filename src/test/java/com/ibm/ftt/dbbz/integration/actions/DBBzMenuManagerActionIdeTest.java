package com.ibm.ftt.dbbz.integration.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.AbstractRemoteFile;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.ui.menumanager.RSEViewUSSSubstitutionEngine;
import com.ibm.ftt.ui.menumanager.actions.AbstractCommandAction;
import com.ibm.ftt.ui.menumanager.actions.ConsoleOutputDialog;
import com.ibm.ftt.ui.menumanager.actions.USSCommandAction;

/**
 * In the running IDE, past the menu actions' licence check (which refuses every run): the user build's build-log
 * action with output in a dialog, run on the sandbox file /u/ibmuser/sb/P/src/A.cbl of a connection to the z/OS host's
 * stand-in: the USS engine names the file in the command, the build tool's stand-in runs in the USS shell, its output
 * fills the output dialog, and at "** Build finished" the log named by --dbbLog is downloaded and shown; a second run
 * of the same action does both again.
 */
public class DBBzMenuManagerActionIdeTest {

	@Test
	public void aBuildCommandRunsInTheUssShellAndItsLogIsShown() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-dbbmenu").toFile();
		// setProperty returns the previous value; the outer finally puts it back (or clears it) so
		// later tests see the property as it was.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		AtomicBoolean infoShown = new AtomicBoolean();
		AtomicBoolean watching = new AtomicBoolean(true);
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			// The host folder is laid out as users/ and uss/; the password written here is the one
			// given to setPassword below.
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			File sandbox = new File(hostFolder, "uss/u/ibmuser/sb");
			new File(sandbox, "P/src").mkdirs();
			new File(sandbox, "P/build").mkdirs();
			Files.writeString(new File(sandbox, "P/src/A.cbl").toPath(), "       PROGRAM-ID. A.\n");
			Files.writeString(new File(sandbox, "P/build/build.groovy").toPath(), "println 'build'\n");
			File tool = new File(hostFolder, "uss/bin/groovyz");
			tool.getParentFile().mkdirs();
			// The tool is copied from bin beside the launcher into uss/bin and made executable, so
			// the USS shell can run it by name.
			Files.copy(new File(new File(System.getProperty("osgi.launcherPath")).getParentFile(), "bin/groovyz").toPath(), tool.toPath());
			tool.setExecutable(true);

			// nanoTime keeps the connection name unique, so a host left from an earlier run does
			// not clash.
			String name = "dbbmenu" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			// The empty runnable returns only after everything already queued for the UI thread
			// has run.
			Display.getDefault().syncExec(() -> {
			});
			// the build's information dialog is modal: closed once it shows
			Display.getDefault().asyncExec(new Runnable() {
				// It re-schedules itself every 200 ms until watching is cleared, so the
				// information dialogs of both runs get closed.
				public void run() {
					for (Shell shell : Display.getDefault().getShells())
						if (Messages.UserBuildWizard_Info_Title.equals(shell.getText())) {
							infoShown.set(true);
							shell.close();
						}
					if (watching.get())
						Display.getDefault().timerExec(200, this);
				}
			});
			DBBzMenuManagerAction action = new DBBzMenuManagerAction();
			try {
				// a z/OS UNIX file of the Remote Systems view: a file of the USS files subsystem's file service
				IHostFile hostFile = new IHostFile() {
					public String getName() {
						return "A.cbl";
					}

					public String getAbsolutePath() {
						return "/u/ibmuser/sb/P/src/A.cbl";
					}

					public long getModifiedDate() {
						return 0;
					}

					public boolean isDirectory() {
						return false;
					}
				};
				// The empty body only makes the abstract class instantiable.
				IRemoteFile file = new AbstractRemoteFile((FileServiceSubSystem) DBBzUserBuildUtil.getUSSFileSubSystem(host), null, null, hostFile) {
				};
				// $name is replaced by the file's name, which the next assertion checks at the end
				// of the command.
				String command = new RSEViewUSSSubstitutionEngine().parseResource(
						"groovyz /u/ibmuser/sb/P/build/build.groovy --sourceDir /u/ibmuser/sb --workDir /u/ibmuser/sb/logs"
								+ " --dbbLog /u/ibmuser/sb/logs --hlq IBMUSER.SB --userBuild P/src/$name", file, action);
				assertTrue(command.endsWith("--userBuild P/src/A.cbl"), command);

				// The private flag is set so the run puts its output in the ConsoleOutputDialog
				// read back below.
				Field dialogOutput = AbstractCommandAction.class.getDeclaredField("showOutputInDialog");
				dialogOutput.setAccessible(true);
				dialogOutput.setBoolean(action, true);
				// the action's own run of one command (protected; the test bundle is another runtime package)
				Method process = DBBzMenuManagerAction.class.getDeclaredMethod("processObject", Object.class, String.class);
				process.setAccessible(true);
				// Any failure inside the run arrives wrapped in an InvocationTargetException.
				process.invoke(action, file, command);

				Field dialogField = USSCommandAction.class.getDeclaredField("commandOutputDialog");
				dialogField.setAccessible(true);
				ConsoleOutputDialog dialog = (ConsoleOutputDialog) dialogField.get(action);
				Field contents = ConsoleOutputDialog.class.getDeclaredField("detailsContents");
				contents.setAccessible(true);
				// The text is taken before the dialog is closed on the next line.
				String[] output = { String.valueOf(contents.get(dialog)) };
				Display.getDefault().syncExec(() -> dialog.close());
				assertTrue(output[0].contains("*** Building file P/src/A.cbl") && output[0].contains("** Build finished"), output[0]);
				assertTrue(infoShown.get(), "the build's log is shown");
				IRemoteFile log = DBBzUserBuildUtil.getUSSFileSubSystem(host).getRemoteFileObject("/u/ibmuser/sb/logs/A.log", new NullProgressMonitor());
				IFile local = UniversalFileTransferUtility.getTempFileFor(log);
				assertTrue(local.exists(), "the log is downloaded");
				String text = new String(local.getContents().readAllBytes(), StandardCharsets.UTF_8);
				assertEquals(true, text.contains("Source: /u/ibmuser/sb/P/src/A.cbl") && text.contains("Member: A RC=0"), text);

				// a second run opens its own output dialog and shows its build's log again
				infoShown.set(false);
				local.delete(true, null);
				process.invoke(action, file, command);
				ConsoleOutputDialog second = (ConsoleOutputDialog) dialogField.get(action);
				boolean[] open = new boolean[1];
				// close() returns true only if the dialog really closed, and a null shell means
				// the second run opened no dialog; either way the check fails.
				Display.getDefault().syncExec(() -> open[0] = second.getShell() != null && second.close());
				assertTrue(open[0] && infoShown.get(), "the second run's output and log are shown");
			} finally {
				// This stops the watcher from scheduling itself again before the connection is
				// closed.
				watching.set(false);
				Display.getDefault().syncExec(() -> {
				});
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}
}
