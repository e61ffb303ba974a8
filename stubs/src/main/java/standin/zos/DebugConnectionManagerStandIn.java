// Plain stand-in for the z/OS host's debug connection manager, the host program that the host's DebugMiner
// (com.ibm.ftt.rse.debug.miners.DebugMiner) registers with over a socket. It listens on a port of this machine
// only (loopback) and speaks the framing the miner uses:
//   from the miner: 4-byte length in the miner's native order, 2-byte type, IBM-037 text
//     type 0x0303 (length counts the 6 header bytes): "1.1.0,connect,<user>,<base64 pass ticket>,<APPLID>"
//     type 0x1111 (length is the text alone):          "disconnect,<reason>"
//   to the miner: 4-byte big-endian length (header, text and a closing 0 byte), 2-byte type 0x0303, IBM-037 text
//     ending in a 0 byte: "<version>,accept" when the pass ticket was issued for the user and application (the
//     host's RACF stand-in), else "<version>,Invalid,<why>"; a session it announces "<version>,connect,…";
//     "<version>,disconnect,<reason>" when it stops.
// Its state is the host folder's debug/ folder, as for DebugMinerStandIn: debug/manager.properties version=<its
// version> (default 1.1.0); each file in debug/sessions is a session to announce: its first line is the message
// ("<version>,connect,<port>,<key>,…,<launcher>,<probe>,<host>"), sent to every registered miner, then the file is
// removed. The miner finds the port in the host's name token ZPCMPORTV9.0.1 (CoreJNI: nametokens.properties).
// Run: java standin.zos.DebugConnectionManagerStandIn [port, default 5336]
package standin.zos;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import com.ibm.eserver.zos.racf.IRRPassTicket;

public class DebugConnectionManagerStandIn {

	private static final Charset EBCDIC = Charset.forName("IBM-037"); //$NON-NLS-1$
	private static final int TYPE_REGISTER = 0x0303;
	private static final int TYPE_CLOSE = 0x1111;

	private final ServerSocket server;
	private final List<Socket> miners = new ArrayList<Socket>();
	private final List<String> received = new ArrayList<String>();
	private volatile boolean stopped;

	/** Listens on the port of this machine (0: a free one) and serves miners until {@link #stop(String)}. */
	public DebugConnectionManagerStandIn(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(this::acceptMiners, "Debug connection manager stand-in"); //$NON-NLS-1$
		accept.setDaemon(true);
		accept.start();
		Thread sessions = new Thread(this::watchSessions, "Debug connection manager stand-in sessions"); //$NON-NLS-1$
		sessions.setDaemon(true);
		sessions.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** The version this manager reports: debug/manager.properties version. */
	public String getVersion() {
		Properties properties = new Properties();
		File file = new File(HostFolder.getLocation(), "debug/manager.properties"); //$NON-NLS-1$
		if (file.isFile()) {
			try (var in = Files.newInputStream(file.toPath())) {
				properties.load(in);
			} catch (IOException e) {
				// the default
			}
		}
		return properties.getProperty("version", "1.1.0"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The texts the miners sent, in order. */
	public synchronized List<String> getReceived() {
		return new ArrayList<String>(received);
	}

	/** The number of miners registered now. */
	public synchronized int getRegisteredCount() {
		return miners.size();
	}

	/** Sends a session message to every registered miner. */
	public synchronized void announce(String message) {
		for (Socket miner : new ArrayList<Socket>(miners))
			send(miner, message);
	}

	/** Tells every miner that the manager stops, and stops. */
	public void stop(String reason) {
		stopped = true;
		synchronized (this) {
			for (Socket miner : miners) {
				send(miner, getVersion() + ",disconnect," + reason); //$NON-NLS-1$
				close(miner);
			}
			miners.clear();
		}
		close(server);
	}

	private void acceptMiners() {
		while (!stopped) {
			try {
				Socket miner = server.accept();
				Thread reader = new Thread(() -> serve(miner), "Debug connection manager stand-in miner"); //$NON-NLS-1$
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket miner) {
		try {
			DataInputStream in = new DataInputStream(miner.getInputStream());
			while (!stopped) {
				byte[] header = new byte[6];
				in.readFully(header);
				int length = ByteBuffer.wrap(header, 0, 4).order(ByteOrder.nativeOrder()).getInt();
				int type = ((header[4] & 0xff) << 8) | (header[5] & 0xff);
				byte[] data = new byte[type == TYPE_REGISTER ? length - 6 : length];
				in.readFully(data);
				String text = new String(data, EBCDIC);
				synchronized (this) {
					received.add(text);
				}
				if (type == TYPE_CLOSE)
					break;
				if (type == TYPE_REGISTER) {
					String why = register(text.split(",")); //$NON-NLS-1$
					if (why == null) {
						synchronized (this) {
							miners.add(miner);
							send(miner, getVersion() + ",accept"); //$NON-NLS-1$
						}
					} else {
						send(miner, getVersion() + ",Invalid," + why); //$NON-NLS-1$
					}
				}
			}
		} catch (IOException | RuntimeException e) {
			// the miner went away
		}
		synchronized (this) {
			miners.remove(miner);
		}
		close(miner);
	}

	/** @return null when the registration "ver,connect,user,ticket,applid" holds a pass ticket issued for it, else why not */
	private static String register(String[] fields) {
		if (fields.length < 5 || !"connect".equals(fields[1])) //$NON-NLS-1$
			return "bad registration"; //$NON-NLS-1$
		String ticket;
		try {
			ticket = new String(Base64.getMimeDecoder().decode(fields[3]), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "bad pass ticket"; //$NON-NLS-1$
		}
		if (!IRRPassTicket.isIssued(fields[2], fields[4], ticket))
			return "user " + fields[2] + " not authorized"; //$NON-NLS-1$ //$NON-NLS-2$
		return null;
	}

	private static void send(Socket miner, String message) {
		byte[] text = message.getBytes(EBCDIC);
		ByteBuffer frame = ByteBuffer.allocate(6 + text.length + 1);
		frame.putInt(frame.capacity()).putShort((short) TYPE_REGISTER).put(text).put((byte) 0);
		try {
			OutputStream out = miner.getOutputStream();
			out.write(frame.array());
			out.flush();
		} catch (IOException e) {
			// the miner went away; its reader drops it
		}
	}

	private void watchSessions() {
		while (!stopped) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
			File[] sessions = new File(HostFolder.getLocation(), "debug/sessions").listFiles(File::isFile); //$NON-NLS-1$
			if (sessions == null || getRegisteredCount() == 0)
				continue;
			Arrays.sort(sessions);
			for (File session : sessions) {
				try {
					List<String> lines = Files.readAllLines(session.toPath(), StandardCharsets.UTF_8);
					Files.delete(session.toPath());
					if (!lines.isEmpty())
						announce(lines.get(0).trim());
				} catch (IOException e) {
					// being written: read it on the next look
				}
			}
		}
	}

	private static void close(java.io.Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
			// closed
		}
	}

	public static void main(String[] args) throws Exception {
		DebugConnectionManagerStandIn manager = new DebugConnectionManagerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 5336);
		System.out.println("Debug connection manager stand-in on port " + manager.getPort()); //$NON-NLS-1$
		Thread.currentThread().join();
	}
}
