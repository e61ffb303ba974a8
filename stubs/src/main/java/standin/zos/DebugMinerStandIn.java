// Stand-in for the host's debug miner (miner id com.ibm.ftt.rse.debug.miners.DebugMiner) while that miner is not in
// this build, together with the host's debug connection manager that the miner registers with (a host program that
// cannot be had). The DataStore stand-in loads it when the client's debug subsystem activates the miner. The
// manager's state is the host folder's debug/ folder (HostFolder):
//   debug/manager.properties   the debug manager runs: version=<its version>. The miner posts the manager's reply to
//                              its registration, T_DEBUG_MESSAGE "1.1.0,accept,<version>"; while the file is
//                              missing, "connect,Failed" (once)
//   debug/sessions/<any>       a debug session the manager announces: its first line is the manager's connect
//                              message ("<dbm version>,connect,<port>,<key>,…,<launcher>,<probe>,<host>"), posted as
//                              T_DEBUG_SESSION; the file is then removed
//   debug/apiserver.properties the host's API server: port, secureport, contextroot
// Messages are posted under the miner's data, as the miner does, from a thread that looks every 200 ms.
// Its node "debug.node" (under the miner's data) takes command C_GET_API_SERVER_INFO: status named "done" with the
// port (source, 4), the secure port (0) and the context root (value, 3) of debug/apiserver.properties; without that
// file the status is named "failed".
package standin.zos;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.dstore.core.miners.Miner;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;

public class DebugMinerStandIn extends Miner {

	private static final String T_DEBUG_SESSION = "T_DEBUG_SESSION"; //$NON-NLS-1$
	private static final String T_DEBUG_MESSAGE = "T_DEBUG_MESSAGE"; //$NON-NLS-1$

	private static final String DEBUG_NODE = "debug.node"; //$NON-NLS-1$
	private static final String C_GET_API_SERVER_INFO = "C_GET_API_SERVER_INFO"; //$NON-NLS-1$

	private volatile boolean finished;

	public void extendSchema(DataElement schemaRoot) {
		_dataStore.createObjectDescriptor(schemaRoot, T_DEBUG_SESSION);
		_dataStore.createObjectDescriptor(schemaRoot, T_DEBUG_MESSAGE);
		DataElement node = _dataStore.createObjectDescriptor(schemaRoot, DEBUG_NODE);
		_dataStore.createCommandDescriptor(node, C_GET_API_SERVER_INFO, C_GET_API_SERVER_INFO);
	}

	@Override
	public void load() {
		_dataStore.createObject(_minerData, DEBUG_NODE, DEBUG_NODE, ""); //$NON-NLS-1$
		Thread thread = new Thread(this::watch, "Debug miner stand-in"); //$NON-NLS-1$
		thread.setDaemon(true);
		thread.start();
	}

	private void watch() {
		File debug = new File(HostFolder.getLocation(), "debug"); //$NON-NLS-1$
		boolean registered = false;
		boolean failedPosted = false;
		while (!finished) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
			File manager = new File(debug, "manager.properties"); //$NON-NLS-1$
			if (!manager.isFile()) {
				registered = false;
				if (!failedPosted)
					post(T_DEBUG_MESSAGE, "connect,Failed"); //$NON-NLS-1$
				failedPosted = true;
				continue;
			}
			if (!registered) {
				Properties properties = new Properties();
				try (var in = Files.newInputStream(manager.toPath())) {
					properties.load(in);
				} catch (IOException e) {
					continue;
				}
				post(T_DEBUG_MESSAGE, "1.1.0,accept," + properties.getProperty("version", "1.1.0")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				registered = true;
				failedPosted = false;
			}
			File[] sessions = new File(debug, "sessions").listFiles(File::isFile); //$NON-NLS-1$
			if (sessions == null)
				continue;
			Arrays.sort(sessions);
			for (File session : sessions) {
				try {
					List<String> lines = Files.readAllLines(session.toPath(), StandardCharsets.UTF_8);
					Files.delete(session.toPath());
					if (!lines.isEmpty())
						post(T_DEBUG_SESSION, lines.get(0).trim());
				} catch (IOException e) {
					// being written: read it on the next look
				}
			}
		}
	}

	/** A message element under the miner's data; its source (4) is where the client marks it handled. */
	private void post(String type, String message) {
		DataElement data = _minerData;
		if (finished || data == null)
			return;
		_dataStore.createObject(data, type, message, ""); //$NON-NLS-1$
		_dataStore.refresh(data);
	}

	public DataElement handleCommand(DataElement command) {
		DataElement status = getCommandStatus(command);
		if (C_GET_API_SERVER_INFO.equals(getCommandName(command))) {
			Properties server = new Properties();
			try (var in = Files.newInputStream(new File(HostFolder.getLocation(), "debug/apiserver.properties").toPath())) { //$NON-NLS-1$
				server.load(in);
			} catch (IOException e) {
				status.setAttribute(DE.A_SOURCE, null);
				status.setAttribute(DE.A_VALUE, "done"); //$NON-NLS-1$
				status.setAttribute(DE.A_NAME, "failed"); //$NON-NLS-1$
				return status;
			}
			status.setAttribute(DE.A_SOURCE, server.getProperty("port")); //$NON-NLS-1$
			status.setAttribute(DE.A_TYPE, server.getProperty("secureport")); //$NON-NLS-1$
			status.setAttribute(DE.A_VALUE, server.getProperty("contextroot")); //$NON-NLS-1$
		}
		status.setAttribute(DE.A_NAME, "done"); //$NON-NLS-1$
		return status;
	}

	@Override
	public void finish() {
		finished = true;
	}
}
