package com.ibm.ftt.ui.projects.core.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.properties.IPropertySource;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;

/**
 * The node of a z/OS connection in the Remote Systems view (its adapter, contributed by
 * com.ibm.ftt.ui.projects.core): the properties show when the host's password expires; deleting the connection
 * offers to delete its subprojects, and does on Yes.
 */
public class LogicalConnectionAdapterIdeTest {

	private ZOSProjectOnStandIn zos;
	private IHost host;

	@BeforeEach
	public void connection() throws Exception {
		zos = new ZOSProjectOnStandIn();
		// This is the connection ZOSProjectOnStandIn created, looked up by its name.
		host = RSECorePlugin.getTheSystemRegistry().getHost(null, zos.image.getName());
	}

	@AfterEach
	public void close() throws Exception {
		zos.close();
	}

	@Test
	public void propertiesShowThePasswordExpiration() throws Exception {
		// Appending keeps the lines already in the user file, so the user can still connect.
		Files.writeString(new File(zos.hostFolder, "users/IBMUSER.properties").toPath(),
				"password.expires=03/15/2099\npassword.interval=90\n", StandardOpenOption.APPEND);
		IPropertySource properties = Platform.getAdapterManager().getAdapter(host, IPropertySource.class);
		// The adapter must be LogicalConnectionAdapter, not the property source of another
		// contributor.
		assertTrue(properties instanceof LogicalConnectionAdapter, String.valueOf(properties));
		assertTrue(Arrays.stream(properties.getPropertyDescriptors()).anyMatch(d -> d.getId().equals("change.password.expiration.cycle")));
		// Calendar months count from 0, so 2 is the third month, matching the 03 in the user file.
		// The date is formatted in the default locale's LONG style.
		assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(new GregorianCalendar(2099, 2, 15).getTime()),
				properties.getPropertyValue("change.password.expiration.date"));
		assertEquals("90", properties.getPropertyValue("change.password.expiration.cycle"));
	}

	@Test
	public void theIntervalShowsWhenAskedForFirstAfterAReconnect() throws Exception {
		Files.writeString(new File(zos.hostFolder, "users/IBMUSER.properties").toPath(),
				"password.expires=03/15/2099\npassword.interval=90\n", StandardOpenOption.APPEND);
		IPropertySource properties = Platform.getAdapterManager().getAdapter(host, IPropertySource.class);
		// Only the connector of the FileServiceSubSystem is cycled. It is matched by class-name
		// suffix.
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem.getClass().getName().endsWith(".FileServiceSubSystem")) {
				IConnectorService connector = subSystem.getConnectorService();
				connector.disconnect(new NullProgressMonitor());
				properties.getPropertyValue("change.password.expiration.cycle"); // disconnected: the cached reply is dropped
				// The password is given again before reconnecting.
				connector.setPassword("IBMUSER", "secret");
				connector.connect(new NullProgressMonitor());
			}
		// This is the first read after the reconnect. It must return the host's interval.
		assertEquals("90", properties.getPropertyValue("change.password.expiration.cycle"));
	}

	@Test
	public void deletingTheConnectionDeletesItsSubprojectsOnYes() throws Exception {
		ISystemViewElementAdapter adapter = Platform.getAdapterManager().getAdapter(host, ISystemViewElementAdapter.class);
		boolean[] deleted = new boolean[1];
		// doDelete waits for the prompt's answer, so it runs on its own thread while this thread
		// finds the prompt and presses Yes.
		Thread delete = new Thread(() -> {
			try {
				deleted[0] = adapter.doDelete(null, host, null);
			} catch (Exception e) {
				// An exception ends that thread and leaves deleted[0] false, so the assertion
				// below fails.
				throw new IllegalStateException(e);
			}
		});
		delete.start();
		Display display = Display.getDefault();
		Shell[] prompt = new Shell[1];
		// This polls for the visible prompt for at most 300 × 100 ms = 30 s.
		for (int i = 0; i < 300 && prompt[0] == null; i++) {
			Thread.sleep(100);
			display.syncExec(() -> {
				for (Shell shell : display.getShells())
					if (ProjectsCoreResources.delete_associated_subprojects_title.equals(shell.getText()) && shell.isVisible())
						prompt[0] = shell;
			});
		}
		assertNotNull(prompt[0], "the connection has subprojects: the prompt opens");
		display.syncExec(() -> {
			// Yes is pressed by sending a Selection event to the button. There is no real click.
			for (Button button : findButtons(prompt[0]))
				if (ProjectsCoreResources.yes_prompt.equals(button.getText()))
					button.notifyListeners(SWT.Selection, new Event());
		});
		// The join waits at most 10 s. If the delete has not finished, deleted[0] is still false.
		delete.join(10000);
		assertTrue(deleted[0]);
		assertTrue(zos.project.getChildren().isEmpty(), "the subproject is gone");
		assertFalse(Arrays.asList(RSECorePlugin.getTheSystemRegistry().getHosts()).contains(host));
	}

	/**
	 * This collects every Button under the control, depth first.
	 */
	private static java.util.List<Button> findButtons(org.eclipse.swt.widgets.Control control) {
		java.util.List<Button> found = new java.util.ArrayList<>();
		if (control instanceof Button)
			found.add((Button) control);
		if (control instanceof org.eclipse.swt.widgets.Composite)
			for (org.eclipse.swt.widgets.Control child : ((org.eclipse.swt.widgets.Composite) control).getChildren())
				found.addAll(findButtons(child));
		return found;
	}
}
