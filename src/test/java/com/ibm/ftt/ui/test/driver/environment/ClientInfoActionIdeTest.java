package com.ibm.ftt.ui.test.driver.environment;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: Serviceability > Client Info with a connection to the stand-in host connected shows the
 * version (from Version.properties), the workspace's location and this machine's address as the host sees it for
 * that system.
 */
public class ClientInfoActionIdeTest {

	@Test
	public void clientInfoNamesVersionWorkspaceAndTheConnectedSystemsClientAddress() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-driver").toFile();
		// The host reads its users from the folder named by zos.standin.dir. The previous value is
		// restored in the finally block.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			String name = "drv" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				Display display = PlatformUI.getWorkbench().getDisplay();
				AtomicReference<String> shown = new AtomicReference<>();
				// the dialog's details are read as it opens, and it is closed
				Listener opened = event -> {
					// SWT.Show fires for every shell, so only the Client Information shell counts,
					// and only the first time.
					if (event.widget instanceof Shell && "Client Information".equals(((Shell) event.widget).getText()) && shown.get() == null) {
						Shell dialog = (Shell) event.widget;
						shown.set(text(dialog));
						// Closing is queued, so the shell is not closed inside its own Show event.
						display.asyncExec(() -> {
							if (!dialog.isDisposed())
								dialog.close();
						});
					}
				};
				// Filters are added and removed on the UI thread.
				display.syncExec(() -> display.addFilter(SWT.Show, opened));
				// run opens a modal dialog and blocks until it closes, so it is queued instead of
				// run with syncExec, which would block the test thread.
				display.asyncExec(() -> {
					ClientInfoAction action = new ClientInfoAction();
					action.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
					action.run(null);
				});
				// The dialog is waited for up to 100 × 100 ms, which is 10 s.
				for (int i = 0; i < 100 && shown.get() == null; i++)
					Thread.sleep(100);
				// Removing the filter keeps later shells from being read or closed.
				display.syncExec(() -> display.removeFilter(SWT.Show, opened));
				String text = shown.get();
				assertNotNull(text, "the client information is shown");
				assertTrue(text.contains("Version: 1.0.0"), text);
				assertTrue(text.contains(ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString()), text);
				// The address line is formatted "Client IP address for <connection>: <address>",
				// with this machine's local address.
				assertTrue(text.contains("Client IP address for " + name + ": " + InetAddress.getLocalHost().getHostAddress()), text);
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

	/** The read-only text of the dialog: its details. */
	private static String text(Control control) {
		// The tree is searched depth-first for the first read-only Text. null means none was
		// found.
		if (control instanceof Text && (control.getStyle() & SWT.READ_ONLY) != 0)
			return ((Text) control).getText();
		if (control instanceof org.eclipse.swt.widgets.Composite)
			for (Control child : ((org.eclipse.swt.widgets.Composite) control).getChildren()) {
				String found = text(child);
				if (found != null)
					return found;
			}
		return null;
	}
}
