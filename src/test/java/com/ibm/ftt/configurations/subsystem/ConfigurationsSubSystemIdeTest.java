package com.ibm.ftt.configurations.subsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.configurations.core.ConfigurationsCoreResources;
import com.ibm.ftt.configurations.store.JWTResource;

/**
 * A z/OS connection to the stand-in host (a folder in a temporary directory) has the hidden configurations
 * subsystem, contributed by com.ibm.ftt.configurations.zos: on connect it warns on the status line of a user whose
 * password expires within days; while connected it gives the host's JSON web token.
 */
public class ConfigurationsSubSystemIdeTest {

	private static final String USER = "EXPIRES";

	@Test
	public void warnsOfAPasswordThatExpiresSoonOnConnect() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-standin").toFile();
		// The previous value is saved so the finally block can restore it for later tests.
		String location = System.getProperty("zos.standin.dir");
		System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			// Expiry is set three days ahead, inside the span that triggers the warning on
			// connect.
			Calendar expires = Calendar.getInstance();
			expires.add(Calendar.DAY_OF_MONTH, 3);
			File user = new File(hostFolder, "users/" + USER + ".properties");
			user.getParentFile().mkdirs();
			// The expiry date is written as MM/dd/yyyy.
			Files.writeString(user.toPath(), "password=secret\npassword.expires=" + new SimpleDateFormat("MM/dd/yyyy").format(expires.getTime())
					+ "\npassword.interval=30\n");
			Display display = PlatformUI.getWorkbench().getDisplay();
			// showView must run on the UI thread, and a checked failure is rethrown unchecked out
			// of the lambda.
			display.syncExec(() -> {
				try {
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("org.eclipse.rse.ui.view.systemView");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});

			// The nanoTime suffix keeps the connection name unique between runs.
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "expiry" + System.nanoTime(), "localhost", USER);
			ConfigurationsSubSystem subSystem = null;
			for (ISubSystem candidate : host.getSubSystems())
				if (candidate instanceof ConfigurationsSubSystem)
					subSystem = (ConfigurationsSubSystem) candidate;
			assertNotNull(subSystem, "every z/OS connection has the configurations subsystem");
			assertTrue(subSystem.isHidden());
			IConnectorService connector = subSystem.getConnectorService();
			connector.setPassword(USER, "secret");
			connector.connect(null);
			try {
				// The message shows the date in the default locale's LONG format.
				String date = DateFormat.getDateInstance(DateFormat.LONG).format(expires.getTime());
				List<String> warnings = new ArrayList<>();
				for (String days : new String[] { "2", "3" }) // whole days left, counted from now
					warnings.add(NLS.bind(ConfigurationsCoreResources.Message_PasswordExpiry, new String[] { USER, "localhost", days, date }));
				String shown = null;
				// The test polls up to 100 times 100 ms, 10 seconds in all, because the warning
				// may reach the status line after connect returns.
				for (int i = 0; i < 100 && !warnings.contains(shown); i++) {
					Thread.sleep(100);
					String[] text = new String[1];
					// Widgets are read on the UI thread. The one-element array carries the text
					// out of the lambda.
					display.syncExec(() -> text[0] = findMessage(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), USER));
					shown = text[0];
				}
				assertTrue(warnings.contains(shown), "the status line shows " + shown);

				JWTResource token = subSystem.getJWTResource();
				assertEquals(3, token.getToken().split("\\.").length, "a signed token: header.claims.signature");
			} finally {
				// The connection is closed even when an assertion above fails.
				connector.disconnect(null);
			}
			assertFalse(subSystem.isConnected());
		} finally {
			if (location == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", location);
		}
	}

	/** The text of the status line's message label that names the user, or null. */
	private static String findMessage(Control control, String text) {
		if (control instanceof CLabel && ((CLabel) control).getText() != null && ((CLabel) control).getText().contains(text))
			return ((CLabel) control).getText();
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				String found = findMessage(child, text);
				if (found != null)
					return found;
			}
		return null;
	}
}
