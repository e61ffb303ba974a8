package com.ibm.ftt.rse.debug.miners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.core.server.IServerLogger;
import org.eclipse.dstore.core.server.ISystemService;
import org.eclipse.dstore.core.server.SystemServiceManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.etools.zos.server.ZosClient;
import com.ibm.etools.zos.server.ZosSystemService;

import standin.zos.DebugConnectionManagerStandIn;

/**
 * The host's DebugMiner in a server's DataStore, as a pool process runs it, against the debug connection
 * manager's stand-in on a free port of this machine (found through the name token ZPCMPORTV9.0.1): it registers
 * with the user's pass ticket and posts the manager's accept with its version; a session the manager announces is
 * posted as T_DEBUG_SESSION; when the miner finishes it tells the manager. Without a manager it posts the failure.
 */
class DebugMinerTest {

	@TempDir
	Path dir;
	private String oldLocation;
	private ISystemService oldService;
	private DataStore dataStore;
	private DebugConnectionManagerStandIn manager;

	@BeforeEach
	void setUp() throws Exception {
		// setProperty returns the previous value, which tearDown puts back (or clears if there was
		// none). The miner's host side reads its name tokens and manager properties from this
		// folder.
		oldLocation = System.setProperty("zos.standin.dir", dir.toString());
		// The system service is a process-wide singleton, so the one in place before the test is
		// saved and restored in tearDown.
		oldService = SystemServiceManager.getInstance().getSystemService();
		SystemServiceManager.getInstance().setSystemService(new ZosSystemService());
		Files.createDirectories(dir.resolve("debug"));
		// The version written here is the one the manager's accept must carry
		// ("connect,accept,1.2.0").
		Files.writeString(dir.resolve("debug/manager.properties"), "version=1.2.0\n");
	}

	@AfterEach
	void tearDown() {
		// A test that finishes the DataStore itself sets the field to null, so it is not finished
		// twice here.
		if (dataStore != null)
			dataStore.finish();
		if (manager != null)
			manager.stop("test end");
		SystemServiceManager.getInstance().setSystemService(oldService);
		if (oldLocation == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", oldLocation);
	}

	@Test
	void registersPostsAcceptWithVersionAndRelaysAnnouncedSession() throws Exception {
		// Port 0 lets the system pick a free port, which is then written as the name token's
		// value.
		manager = new DebugConnectionManagerStandIn(0);
		DataElement data = startMiner(manager.getPort());

		DataElement accept = await(data, "T_DEBUG_MESSAGE");
		assertEquals("connect,accept,1.2.0", accept.getName());
		String registration = manager.getReceived().get(0);
		// Only the two ends are checked. The pass ticket sits between the user and the application
		// name and is not fixed by the test.
		assertTrue(registration.startsWith("1.1.0,connect,IBMUSER,"), registration);
		assertTrue(registration.endsWith(",FEKAPPL"), registration);

		manager.announce("1.2.0,connect,9000,KEY1,x,x,zpicl,3.0,localhost");
		assertEquals("1.2.0,connect,9000,KEY1,x,x,zpicl,3.0,localhost", await(data, "T_DEBUG_SESSION").getName());

		// Finishing the DataStore ends the miner, which should then send the manager its
		// disconnect.
		dataStore.finish();
		dataStore = null;
		// The disconnect arrives on another thread, so this polls for up to 5 s, every 20 ms.
		long end = System.currentTimeMillis() + 5000;
		while (manager.getReceived().size() < 2 && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertEquals("disconnect,miner termination", manager.getReceived().get(1));
	}

	@Test
	void relaysAnAnnouncedSessionLongerThanTwoHundredBytes() throws Exception {
		manager = new DebugConnectionManagerStandIn(0);
		DataElement data = startMiner(manager.getPort());
		await(data, "T_DEBUG_MESSAGE");

		// 19 + 240 + 24 = 283 characters, well past 200, so a line this long must reach the
		// element whole.
		String session = "1.2.0,connect,9000," + "K".repeat(240) + ",x,x,zpicl,3.0,localhost";
		manager.announce(session);
		assertEquals(session, await(data, "T_DEBUG_SESSION").getName());
	}

	@Test
	void postsFailedWhenNoManagerListens() throws Exception {
		// Closing the socket leaves a port with nothing listening, so the miner's connect is
		// refused and it posts "connect,Failed".
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		DataElement data = startMiner(port);
		assertEquals("connect,Failed", await(data, "T_DEBUG_MESSAGE").getName());
	}

	private DataElement startMiner(int port) throws Exception {
		// Written before activation so the miner finds this port under ZPCMPORTV9.0.1.
		Files.writeString(dir.resolve("nametokens.properties"), "ZPCMPORTV9.0.1=" + port + "\n");
		dataStore = new DataStore();
		dataStore.setHostMiners(true);
		ZosClient client = new ZosClient();
		client.setUserid("IBMUSER");
		// The logger drops every message; only the posted elements are checked.
		client.setLogger(new IServerLogger() {
			public void logInfo(String minerName, String message) {
			}

			public void logWarning(String minerName, String message) {
			}

			public void logError(String minerName, String message, Throwable exception) {
			}

			public void logDebugMessage(String minerName, String message) {
			}
		});
		dataStore.setClient(client);
		dataStore.activateMiner(DebugMiner.MINER_ID);
		// The miner posts its messages and sessions as children of this element.
		return dataStore.findMinerInformation(DebugMiner.MINER_ID);
	}

	/**
	 * Polls the element's children every 20 ms for up to 10 s and returns the first child of the
	 * given type.
	 */
	private static DataElement await(DataElement data, String type) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			List<?> nested = data.getNestedData();
			// The miner adds children on its own thread, so iteration runs over a copy. Before the
			// first post there may be no list at all.
			for (Object child : nested == null ? List.of() : new ArrayList<Object>(nested))
				if (type.equals(((DataElement) child).getType()))
					return (DataElement) child;
			Thread.sleep(20);
		}
		throw new AssertionError("no " + type + " under " + data.getNestedData());
	}
}
