package com.ibm.ftt.ui.projects.core.rse.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.configurations.store.DStoreCommandService;

import standin.zos.HostFolder;

/**
 * Change Password on the menu of a connected z/OS connection in the Remote Systems view: the dialog sends the
 * new password to the host (the stand-in folder), whose user file then holds it; the host refuses a change
 * whose current password is not the user's.
 */
public class ChangePasswordIdeTest {

	@Test
	public void changesThePasswordOnTheHost() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-standin").toFile();
		// The previous location is put back in finally, even when the test fails.
		String location = System.getProperty(HostFolder.LOCATION_PROPERTY);
		System.setProperty(HostFolder.LOCATION_PROPERTY, hostFolder.getPath());
		IHost host = null;
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			// The password change must replace the password line and leave the expires line as it
			// is.
			Files.writeString(user.toPath(), "password=secret\npassword.expires=12/31/2099\npassword.interval=30\n");
			host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "chpw" + System.nanoTime(), "localhost", "IBMUSER");
			// Subsystems can share a connector service. The LinkedHashSet connects each one once,
			// in subsystem order, so its first element is the first subsystem's.
			Set<IConnectorService> connectors = new LinkedHashSet<>();
			for (ISubSystem subSystem : host.getSubSystems())
				connectors.add(subSystem.getConnectorService());
			for (IConnectorService connector : connectors) {
				connector.setPassword("IBMUSER", "secret");
				connector.connect(null);
			}
			RSECorePlugin.getTheSystemRegistry().fireEvent(new SystemResourceChangeEvent(host, 82, null));

			Display display = PlatformUI.getWorkbench().getDisplay();
			// The lambdas need an effectively final copy, because host is assigned twice.
			IHost selected = host;
			List<String> items = new ArrayList<>();
			display.syncExec(() -> {
				try {
					SystemViewPart view = (SystemViewPart) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
							.showView(SystemViewPart.ID);
					view.getSystemView().setInput(RSECorePlugin.getTheSystemRegistry().getHosts());
					view.getSystemView().setSelection(new StructuredSelection(selected));
					Menu menu = view.getSystemView().getControl().getMenu();
					// The Show event lets the menu's listeners fill it before its items are read.
					menu.notifyListeners(SWT.Show, new Event());
					for (MenuItem item : menu.getItems()) {
						items.add(item.getText());
						// The mnemonic's & is stripped before comparing. The selection is posted
						// with asyncExec: a modal dialog opened inside this syncExec would block
						// the test thread until it closed.
						if (item.getText().replace("&", "").startsWith(SystemResources.RESID_CHANGE_PASSWORD_TITLE) && item.isEnabled())
							display.asyncExec(() -> item.notifyListeners(SWT.Selection, new Event()));
					}
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			// All item texts are kept for the failure message.
			assertTrue(items.toString().contains(SystemResources.RESID_CHANGE_PASSWORD_TITLE), "the connection's menu: " + items);

			Shell[] dialog = new Shell[1];
			// This polls for the visible dialog for at most 100 × 100 ms = 10 s.
			for (int i = 0; i < 100 && dialog[0] == null; i++) {
				Thread.sleep(100);
				display.syncExec(() -> {
					for (Shell shell : display.getShells())
						if (SystemResources.RESID_CHANGE_PASSWORD_TITLE.equals(shell.getText()) && shell.isVisible())
							dialog[0] = shell;
				});
			}
			assertNotNull(dialog[0], "the Change Password dialog opens");
			display.syncExec(() -> {
				// Fields are told apart only by their '*' echo char, and each one gets the same
				// text.
				for (Text field : find(dialog[0], Text.class))
					if (field.getEchoChar() == '*')
						field.setText("newpw");
				for (Button button : find(dialog[0], Button.class))
					if (button.getText().equals("OK"))
						button.notifyListeners(SWT.Selection, new Event());
			});
			// The dialog closes only after the host accepts the change. This waits at most 10 s.
			for (int i = 0; i < 100 && !dialog[0].isDisposed(); i++)
				Thread.sleep(100);
			assertTrue(dialog[0].isDisposed(), "the host took the new password and the dialog closed");
			assertEquals("newpw", load(user).getProperty("password"));
			assertEquals("12/31/2099", load(user).getProperty("password.expires"), "the other lines stay");

			DStoreConnectorService connector = (DStoreConnectorService) connectors.iterator().next();
			// A change asked with the old password must be refused and must leave the file holding
			// the new one.
			assertFalse(DStoreCommandService.changePassword(connector.getDataStore(), "IBMUSER", "secret", "other").isSuccess(),
					"the old password is no longer the user's");
			assertEquals("newpw", load(user).getProperty("password"));
		} finally {
			// Every subsystem's connector is disconnected before the host is deleted.
			if (host != null) {
				for (ISubSystem subSystem : host.getSubSystems())
					subSystem.getConnectorService().disconnect(null);
				RSECorePlugin.getTheSystemRegistry().deleteHost(host);
			}
			if (location == null)
				System.clearProperty(HostFolder.LOCATION_PROPERTY);
			else
				System.setProperty(HostFolder.LOCATION_PROPERTY, location);
		}
	}

	private static Properties load(File file) throws Exception {
		Properties properties = new Properties();
		properties.load(new java.io.StringReader(Files.readString(file.toPath())));
		return properties;
	}

	/**
	 * This collects every control of the given type under the control, depth first.
	 */
	private static <T> List<T> find(Control control, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(control))
			found.add(type.cast(control));
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				found.addAll(find(child, type));
		return found;
	}
}
