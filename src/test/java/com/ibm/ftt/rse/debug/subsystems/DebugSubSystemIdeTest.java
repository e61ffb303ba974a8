package com.ibm.ftt.rse.debug.subsystems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.Host;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.rse.debug.DebugSubSystemUtil;
import com.ibm.ftt.rse.debug.common.IDebugRSEConstants;
import com.ibm.ftt.rse.debug.extensionpoints.IDebugEngineLauncher;

/**
 * In the running IDE, against the z/OS host's stand-in whose debug manager runs (version 1.2.0): a z/OS connection's
 * hidden Debug subsystem, once connected, is ready and reports the manager's version; a debug session the manager
 * announces starts the debug engine launcher it names (contributed by the test bundle), at the port the connection's
 * port override sets, and one naming no known launcher starts the default one (zpicl: the workstation's engine, which
 * reaches the session's port); the API server query answers the host's API server, with the debug profile port override.
 */
public class DebugSubSystemIdeTest {

	/** The debug engine launcher contributed in the test bundle's plugin.xml; it records each launch. */
	public static class TestLauncher implements IDebugEngineLauncher {
		/**
		 * Static, because the extension registry creates the instance while the test reads the
		 * list. Copy-on-write, because launches are added on a thread other than the test's.
		 */
		static final List<String> launches = new CopyOnWriteArrayList<>();

		public boolean launchEngine(String host, int port, String key, String probeVersion, boolean usingSSL, String keyStore, String keyStorePassword) {
			// Each launch is recorded as host:port:key:probeVersion, e.g.
			// "localhost:9100:KEY1:3.0".
			launches.add(host + ":" + port + ":" + key + ":" + probeVersion);
			return true;
		}

		public boolean usePKCSKeystore() {
			return false;
		}
	}

	@Test
	public void connectReportsTheDebugManagerAndAnnouncedSessionsLaunchTheEngine() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-debug").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File sessions = new File(hostFolder, "debug/sessions");
			sessions.mkdirs();
			Files.writeString(new File(hostFolder, "debug/manager.properties").toPath(), "version=1.2.0\n");

			// The nanoTime suffix keeps connection names unique across runs in one workspace.
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "debug" + System.nanoTime(), "localhost", "IBMUSER");
			DebugSubSystem debug = DebugSubSystemUtil.getDebugSubSystem(host);
			assertNotNull(debug, "a z/OS connection has the Debug subsystem");
			// The version is known only while connected; it is null again after disconnect.
			assertNull(DebugSubSystemUtil.getDBMVersion(host), "no version before connect");
			IConnectorService connector = debug.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				waitFor(debug::readyToDebug);
				assertEquals("1.2.0", DebugSubSystemUtil.getDBMVersion(host));

				// The overrides are set after connecting; the test relies on them being read when
				// a session is announced.
				IPropertySet overrides = ((Host) host).createPropertySet("port.overrides");
				overrides.addProperty("override.debug.port", "true");
				overrides.addProperty("debug.port", "9100");
				File session = new File(hostFolder, "session.tmp");
				// The line is written to a temporary file and then moved atomically, so the
				// session watcher never sees a half-written file.
				Files.writeString(session.toPath(), "1.2.0,connect,9000,KEY1,x,x,com.ibm.ftt.code.tests.launcher,3.0,localhost\n");
				Files.move(session.toPath(), new File(sessions, "s1").toPath(), StandardCopyOption.ATOMIC_MOVE);
				waitFor(() -> !TestLauncher.launches.isEmpty());
				// The port comes from the override (9100), not from the session line (9000).
				assertEquals(List.of("localhost:9100:KEY1:3.0"), TestLauncher.launches);
				// Launcher "none" matches no contribution, so the default engine runs and must
				// connect to the overridden port. The 10 s timeout makes accept throw if it never
				// does.
				try (ServerSocket engineSession = new ServerSocket(0)) {
					overrides.addProperty("debug.port", String.valueOf(engineSession.getLocalPort()));
					engineSession.setSoTimeout(10000);
					Files.writeString(session.toPath(), "1.2.0,connect,9000,KEY2,x,x,none,3.0,localhost\n");
					Files.move(session.toPath(), new File(sessions, "s2").toPath(), StandardCopyOption.ATOMIC_MOVE);
					engineSession.accept().close();
				}

				// Before apiserver.properties exists, the query fails with ERROR_UNKNOWN.
				assertEquals(IDebugRSEConstants.ERROR_UNKNOWN, assertThrows(DebugSubSystem.ServerInfoException.class, debug::getAPIServerInfo).getErrorID(),
						"no API server on the host");
				Files.writeString(new File(hostFolder, "debug/apiserver.properties").toPath(), "port=8080\nsecureport=8443\ncontextroot=/api\n");
				overrides.addProperty("override.debug.profile.port", "true");
				overrides.addProperty("debug.profile.port", "9443");
				DebugSubSystem.APIServerInfo info = debug.getAPIServerInfo();
				// The profile override (9443) replaces port 8080 but leaves secure port 8443 as
				// the host gave it.
				assertEquals(List.of("9443", "8443", "/api"), List.of(info.port, info.secureport, info.contextroot),
						"the profile port override replaces the plain port of a connection without SSL");
			} finally {
				connector.disconnect(new NullProgressMonitor());
				// The list is static, so it is cleared for any later run in the same IDE.
				TestLauncher.launches.clear();
			}
			assertNull(DebugSubSystemUtil.getDBMVersion(host), "no version once disconnected");
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	/**
	 * Up to 100 checks, 100 ms apart, about 10 s in all; the final check reports the failure.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean(), "in time");
	}
}
