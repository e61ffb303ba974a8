package com.ibm.ftt.debug.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.debug.ui.preference.RemoteDebugPreferencePage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import standin.zos.DebugProfileServiceStandIn;

/**
 * In the running IDE, against the z/OS host's stand-in: Apply of a z/OS debug launch for program PGM1 allocates the
 * user's debug options data set and writes its profile lines there; Apply again, for PGM2, writes over them with no
 * error dialog (the upload of the data set's temporary copy locks the sequential data set); Test connection on the
 * remote debug preference page reaches the debug profile service's stand-in, and a port where nothing listens is
 * reported.
 */
public class DebugLaunchIdeTest {

	@Test
	public void applyWritesTheOptionsDataSet() throws Exception {
		File hostFolder = hostFolder("zos-debug-apply");
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			String name = "dbg" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			// Only the MVS file subsystems are connected; the options data set is written through
			// them.
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem) {
					subSystem.getConnectorService().setPassword("IBMUSER", "secret");
					subSystem.getConnectorService().connect(new NullProgressMonitor());
				}
			try {
				ILaunchConfigurationWorkingCopy configuration = DebugPlugin.getDefault().getLaunchManager()
						.getLaunchConfigurationType("org.eclipse.debug.core.groups.GroupLaunchConfigurationType").newInstance(null, name);
				// ENABLE makes Apply write the host profile; the check below shows it is set back
				// to NONE afterwards.
				configuration.setAttribute("com.ibm.ftt.current_remote_action", "ENABLE");
				configuration.setAttribute("com.ibm.ftt.debug.remotemvsconnectionname", name);
				// &USERID stands for the connection's user, so the data set is read from
				// mvs/IBMUSER.DBGTOOL.EQAUOPTS.
				configuration.setAttribute("com.ibm.ftt.debug.eqauoptsfile", "&USERID.DBGTOOL.EQAUOPTS");
				// The program list "PGM1," becomes the first profile line "<NM2>PGM1,*".
				configuration.setAttribute("com.ibm.ftt.debug.lm_pgm_0", "PGM1,");
				configuration.setAttribute("com.ibm.ftt.debug.testlevel", "ALL");
				configuration.setAttribute("com.ibm.ftt.debug.promptlevel", "PROMPT");
				// updateHostProfile needs a tab group, and the test needs no tabs.
				AbstractLaunchConfigurationTabGroup tabGroup = new AbstractLaunchConfigurationTabGroup() {
					public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
					}
				};

				assertTrue(ApplicationUILaunchConfigurationDelegate.updateHostProfile(configuration, null, tabGroup, false));

				File options = new File(hostFolder, "mvs/IBMUSER.DBGTOOL.EQAUOPTS");
				assertTrue(options.isFile(), "the options data set is allocated");
				List<String> lines = Files.readAllLines(options.toPath());
				assertEquals("<NM2>PGM1,*", lines.get(0).trim());
				assertTrue(lines.get(1).startsWith("<TST>TEST(ALL,,PROMPT,TCPIP&"), lines.toString());
				assertEquals("NONE", configuration.getAttribute("com.ibm.ftt.current_remote_action", ""), "the action is reset");

				// Apply again, for PGM2: the data set's temporary copy is written and uploaded under its lock
				List<String> dialogs = new java.util.ArrayList<>();
				// The watcher runs again every 100 ms on the UI thread until it is cancelled.
				Runnable watcher = new Runnable() { // an error dialog is noted and closed
					public void run() {
						for (Shell shell : Display.getDefault().getShells())
							if (shell.getData() instanceof MessageDialog) {
								dialogs.add(shell.getText());
								((MessageDialog) shell.getData()).close();
							}
						Display.getDefault().timerExec(100, this);
					}
				};
				// timerExec has to be called on the UI thread, hence syncExec.
				Display.getDefault().syncExec(() -> Display.getDefault().timerExec(100, watcher));
				try {
					configuration.setAttribute("com.ibm.ftt.current_remote_action", "ENABLE");
					configuration.setAttribute("com.ibm.ftt.debug.lm_pgm_0", "PGM2,");
					assertTrue(ApplicationUILaunchConfigurationDelegate.updateHostProfile(configuration, null, tabGroup, false));
					Thread.sleep(2000); // the temporary copy's listener uploads it
				} finally {
					// A timerExec with -1 cancels the pending run; left running, the watcher would
					// close later tests' dialogs.
					Display.getDefault().syncExec(() -> Display.getDefault().timerExec(-1, watcher));
				}
				assertEquals("<NM2>PGM2,*", Files.readAllLines(options.toPath()).get(0).trim());
				assertEquals(List.of(), dialogs, "no error dialog");
			} finally {
				host.getSubSystems()[0].getConnectorService().disconnect(new NullProgressMonitor());
				RSECorePlugin.getTheSystemRegistry().deleteHost(host);
			}
		} finally {
			restore(old);
		}
	}

	@Test
	public void testConnectionReachesTheProfileServiceOrReportsAWrongPort() throws Exception {
		File hostFolder = hostFolder("zos-debug-service");
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		// Port 0 lets the service take a free port, which getPort then reports.
		DebugProfileServiceStandIn service = new DebugProfileServiceStandIn(0);
		int closedPort;
		// The socket is closed at once, which leaves a port with nothing listening on it.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		try {
			AtomicReference<Object[]> result = new AtomicReference<>();
			int port = service.getPort();
			// The page's widgets are created and used on the UI thread. Results go out through the
			// AtomicReference so the test thread can assert on them.
			Display.getDefault().syncExec(() -> {
				Shell shell = new Shell(Display.getDefault());
				try {
					RemoteDebugPreferencePage page = new RemoteDebugPreferencePage();
					page.createControl(shell);
					((Text) field(page, "hostNameText")).setText("localhost");
					((Text) field(page, "userIDText")).setText("IBMUSER");
					((Text) field(page, "passwordText")).setText("secret");
					Text portText = (Text) field(page, "portNumberText");
					portText.setText(Integer.toString(port));
					pressTestConnection(page);
					// The message, its type and validity are taken before the second press
					// overwrites them.
					Object[] reached = { page.getMessage(), page.getMessageType(), page.isValid() };
					portText.setText(Integer.toString(closedPort));
					pressTestConnection(page);
					result.set(new Object[] { reached, page.getMessage(), page.getMessageType(), page.isValid() });
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					shell.dispose();
				}
			});
			Object[] reached = (Object[]) result.get()[0];
			assertEquals(Messages.Debug_Test_Connection_OK, reached[0]);
			assertEquals(IMessageProvider.INFORMATION, reached[1]);
			assertTrue((Boolean) reached[2]);
			assertEquals(Messages.Debug_No_Socket_Error, result.get()[1], "the wrong port is reported");
			assertEquals(IMessageProvider.ERROR, result.get()[2]);
			assertFalse((Boolean) result.get()[3]);
		} finally {
			service.stop();
			restore(old);
		}
	}

	/**
	 * Simulates a click by calling the page's listener directly, with the button as the event's
	 * widget.
	 */
	private static void pressTestConnection(RemoteDebugPreferencePage page) throws Exception {
		Event event = new Event();
		event.widget = (Button) field(page, "testConnectionButton");
		page.widgetSelected(new SelectionEvent(event));
	}

	private static File hostFolder(String prefix) throws Exception {
		File hostFolder = Files.createTempDirectory(prefix).toFile();
		File user = new File(hostFolder, "users/IBMUSER.properties");
		user.getParentFile().mkdirs();
		Files.writeString(user.toPath(), "password=secret\n");
		// Data sets are kept as files under mvs/, named by the data set name.
		new File(hostFolder, "mvs").mkdirs();
		return hostFolder;
	}

	private static void restore(String old) {
		if (old == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", old);
	}

	private static Object field(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}
}
