package com.ibm.ftt.database.connections.util.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources;

/**
 * In the running IDE, com.ibm.ftt.core's database connection resolver lists a new profile; with the host database
 * stand-in (stubs/db/hostdb.sh) running, that profile is linked to
 * project P, whose properties then name it; reconnecting with a wrong password in the password dialog is refused,
 * with the right one it connects.
 */
public class ConnectionUtilProjectHelperIdeTest {

	static final int PORT = Integer.parseInt(System.getenv().getOrDefault("HOSTDB_PORT", "5433"));

	/**
	 * This profile stores no password, so every connect goes through the password dialog. jarList
	 * points the generic driver at the PostgreSQL driver jar in the local Maven repository.
	 */
	static IConnectionProfile hostProfile(String name) throws Exception {
		Properties props = new Properties();
		props.setProperty("org.eclipse.datatools.connectivity.db.URL", "jdbc:postgresql://localhost:" + PORT + "/zosdb");
		props.setProperty("org.eclipse.datatools.connectivity.db.driverClass", "org.postgresql.Driver");
		props.setProperty("jarList", System.getProperty("user.home") + "/.m2/repository/org/postgresql/postgresql/42.7.15/postgresql-42.7.15.jar");
		props.setProperty("org.eclipse.datatools.connectivity.db.databaseName", "zosdb");
		props.setProperty("org.eclipse.datatools.connectivity.db.username", "IBMUSER");
		props.setProperty("org.eclipse.datatools.connectivity.db.vendor", "DB2 UDB zSeries");
		props.setProperty("org.eclipse.datatools.connectivity.db.version", "V9 (New-Function Mode)");
		return ProfileManager.getInstance().createProfile(name, "", "org.eclipse.datatools.connectivity.db.generic.connectionProfile", props);
	}

	@Test
	public void aProjectLinkedToTheHostDatabaseNamesItsProfileAndAWrongPasswordIsRefused() throws Exception {
		// The probe is taken before anything is created, but the skip waits until after the
		// resolver check, so that check also runs without the host database.
		boolean runs;
		try (Socket socket = new Socket("localhost", PORT)) {
			runs = true;
		} catch (Exception e) {
			runs = false;
		}
		String name = "PG" + System.nanoTime();
		IConnectionProfile profile = hostProfile(name);
		// A new project per run; delete(true, null) in finally also removes its files from disk.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("P" + System.nanoTime());
		project.create(null);
		project.open(null);
		try {
			// com.ibm.ftt.core's resolver is this plug-in's
			assertTrue(CorePlugin.getDatabaseConnectionResolver().getAllConnectionNames().contains(name));
			assumeTrue(runs, "the host database stand-in (stubs/db/hostdb.sh) does not run on localhost:" + PORT);
			// Setting the key alone links the project; the default schema is then taken from the
			// profile's user, IBMUSER.
			ConnectionUtilProjectHelper.setConnectionKey(project, name);
			ConnectionUtilProjectHelper.setDefaultSchemaProjectPropertyUsingProfile(project, name);
			assertEquals(name, ConnectionUtilProjectHelper.getConnectionKey(project));
			assertSame(profile, ConnectionUtilProjectHelper.getConnectionProfile(project));
			assertEquals("IBMUSER", ConnectionUtilProjectHelper.getDefaultSchemaUsingProjAndProfile(project, null));
			// The link is stored in .conInfo as a properties file, so each ':' of the URL is
			// written as '\:'.
			String conInfo = Files.readString(new File(project.getLocation().toFile(), ".conInfo").toPath());
			assertTrue(conInfo.contains("url=jdbc\\:postgresql\\://localhost\\:" + PORT + "/zosdb"), conInfo);

			// The answerer is queued before reestablishConnection opens the dialog and runs its
			// own event loop, which is where the answer runs.
			boolean[] answered = answerPasswordDialog("wrong");
			try {
				assertFalse(ConnectionUtilities.reestablishConnection(profile));
			} finally { // not left to answer a later test's dialog
				answered[0] = true;
			}
			// A refused password leaves the profile disconnected, so the second attempt starts
			// from the same state.
			assertFalse(ConnectionUtilities.isInConnectedState(name));
			answered = answerPasswordDialog("secret");
			try {
				assertTrue(ConnectionUtilities.reestablishConnection(profile));
			} finally {
				answered[0] = true;
			}
			assertTrue(ConnectionUtilities.isInConnectedState(name));
		} finally {
			project.delete(true, null);
			ProfileManager.getInstance().deleteProfile(profile);
		}
	}

	/** Once the password dialog shows, types the password and presses OK; stops once the returned flag is set. */
	static boolean[] answerPasswordDialog(String password) {
		// asyncExec runs the answer only when the display loop turns, such as inside the open
		// dialog's loop.
		Display display = Display.getDefault();
		boolean[] stop = new boolean[1];
		display.asyncExec(new Runnable() {
			public void run() {
				// The caller sets the flag once reestablishConnection returns; without it the
				// polling would go on and could answer a later test's dialog.
				if (stop[0])
					return;
				for (Shell shell : display.getShells()) {
					// The dialog is found by its title, its password field by the '*' echo
					// character, since the dialog may hold other text fields.
					if (shell.isVisible() && ZIDEDatabaseConnectionPluginResources.zIDE_pwDialogTitle.equals(shell.getText())) {
						find(shell, Text.class, null).forEach(text -> {
							if (((Text) text).getEchoChar() == '*')
								((Text) text).setText(password);
						});
						// Sending the selection event presses OK without a real click.
						find(shell, Button.class, IDialogConstants.OK_LABEL).forEach(ok -> ok.notifyListeners(SWT.Selection, null));
						return;
					}
				}
				// No dialog yet: look again in 100 ms.
				display.timerExec(100, this);
			}
		});
		return stop;
	}

	/**
	 * Collects the descendants of the given type, depth first and in child order, without the
	 * parent itself. A non-null text must equal the control's label and casts it to Button, so
	 * pass text only with Button.class.
	 */
	static java.util.List<Control> find(Composite parent, Class<?> type, String text) {
		java.util.List<Control> found = new java.util.ArrayList<Control>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && (text == null || text.equals(((Button) child).getText())))
				found.add(child);
			if (child instanceof Composite)
				found.addAll(find((Composite) child, type, text));
		}
		return found;
	}
}
