package com.ibm.ftt.rse.mvs.client.ui.dialogs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

/**
 * In the running IDE, against the z/OS host's stand-in: Collect Logs of a connection writes a zip holding the
 * workspace's metadata (its .log) and the host's server log, fetched from the host.
 */
public class CollectLogsDialogIdeTest {

	@Test
	public void zipHoldsClientAndHostLogs() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-logs").toFile();
		// The earlier value is put back (or cleared) in the finally block.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File serverLog = new File(hostFolder, "logs/server/rsed.log");
			serverLog.getParentFile().mkdirs();
			Files.writeString(serverLog.toPath(), "RSE daemon started\n");
			AtomicReference<IHost> created = new AtomicReference<>();
		Display.getDefault().syncExec(() -> created.set(RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "logs" + System.nanoTime(),
					"localhost", "IBMUSER")));
		IHost host = created.get();
			IConnectorService connector = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					connector = subSystem.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				// The zip is written into a fresh temporary folder of its own.
				File zip = new File(Files.createTempDirectory("logs-zip").toFile(), "logs.zip");
				Display.getDefault().syncExec(() -> {
					try {
						CollectLogsDialog dialog = new CollectLogsDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
						dialog.setConnections(new IHost[] { host });
						// Without blocking, open() returns, so the choices below can be set before
						// OK.
						dialog.setBlockOnOpen(false);
						dialog.open();
						((Button) field(dialog, "_btnClientUserLogs")).setSelection(true);
						((Button) field(dialog, "_btnHostServerLogs")).setSelection(true);
						((Button) field(dialog, "_btnHostUserLogs")).setSelection(false);
						((Button) field(dialog, "_btnHostAuditLogs")).setSelection(false);
						((Text) field(dialog, "_textFieldZipFilePath")).setText(zip.getPath());
						// okPressed is protected and is called as if OK were clicked, with client
						// user logs and host server logs chosen, and host user and audit logs not
						// chosen.
						Method ok = CollectLogsDialog.class.getDeclaredMethod("okPressed");
						ok.setAccessible(true);
						ok.invoke(dialog);
					} catch (Exception e) {
						// Wrapping it makes any step that fails here fail the test through
						// syncExec.
						throw new RuntimeException(e);
					}
				});
				List<String> names = new ArrayList<>();
				String hostLog = null;
				// This tries up to 600 rounds of 100 ms, about 60 s, and stops as soon as the
				// host's log has been read.
				for (int i = 0; i < 600 && hostLog == null; i++) {
					Thread.sleep(100);
					// the job tells it is done in a message, and ends the zip once that is closed
					Display.getDefault().syncExec(() -> {
						for (Shell shell : Display.getDefault().getShells())
							if (MVSClientUIResources.CollectLogs_Main_Label.equals(shell.getText()))
								shell.close();
					});
					try (ZipFile file = new ZipFile(zip)) {
						// The list is cleared each round, so the failure message lists only the
						// last complete read.
						names.clear();
						for (ZipEntry entry : Collections.list(file.entries())) {
							names.add(entry.getName());
							// The host's log is the entry whose path contains "feklogs"; its
							// content is read as UTF-8.
							if (entry.getName().contains("feklogs"))
								hostLog = new String(file.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
						}
					} catch (java.io.IOException e) {
						// the job is still writing it
					}
				}
				assertTrue(hostLog != null && hostLog.contains("RSE daemon started"), "the host's log is in the zip: " + names);
				// The workspace's files are stored under ".metadata" in the zip.
				assertTrue(names.stream().anyMatch(n -> n.startsWith(".metadata")), "the workspace's logs are in the zip: " + names);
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

	private static Object field(Object object, String name) throws ReflectiveOperationException {
		// Unlike field() in the other tests, this walks up the superclasses, because a field may
		// be declared on one of them.
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass())
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// declared higher up
			}
		throw new NoSuchFieldException(name);
	}
}
