// Stand-in for the host's debug profile service (a host server that cannot be had), which the remote debug
// preference page reaches over an SSL socket (com.ibm.ftt.debug.ui.util.CommunicationProvider). It listens on a
// port of this machine only (loopback), with the certificate of debugprofileservice.p12 beside this class (the
// client's trust store holds it), and speaks the client's framing: a 12-byte big-endian header (length including
// the header, type, version 1) and the data; its replies' texts are IBM-037.
//   0 "user:password"            1 when the host folder's user has this password, else 2 with why
//   3 "<service>"                the profile service only (com.ibm.pdtools.debug.DebugToolProvider): 1, its
//                                acknowledgement 1, then 100
//   101 "<DSN>"                  1 with the profile's lines, else 404
//   102/103 "<DSN>\n<lines>"     update or create the profile: 1 (103 on a profile that exists: 401)
//   104 "<DSN>"                  delete the profile: 1, else 404
//   106 "<DSN>"                  1 when the profile exists, else 404
//   107                          1 with the engine version
//   152                          1, then the connection ends
// Requests other than 0 before a good sign-on get 2. The profiles it keeps are the host folder's sequential data
// sets (mvs/<DSN>), as the MVS stand-in keeps them.
// Run: java standin.zos.DebugProfileServiceStandIn [port, default 0 = a free one]
package standin.zos;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class DebugProfileServiceStandIn {

	private static final Charset EBCDIC = Charset.forName("IBM-037"); //$NON-NLS-1$
	private static final String SERVICE = "com.ibm.pdtools.debug.DebugToolProvider"; //$NON-NLS-1$
	private static final String ENGINE_VERSION = "14.1.0"; //$NON-NLS-1$
	private static final char[] KEY_PASSWORD = "standin".toCharArray(); //$NON-NLS-1$

	private final ServerSocket server;

	public DebugProfileServiceStandIn(int port) throws IOException {
		try (InputStream in = DebugProfileServiceStandIn.class.getResourceAsStream("debugprofileservice.p12")) { //$NON-NLS-1$
			KeyStore keys = KeyStore.getInstance("PKCS12"); //$NON-NLS-1$
			keys.load(in, KEY_PASSWORD);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, KEY_PASSWORD);
			SSLContext context = SSLContext.getInstance("TLS"); //$NON-NLS-1$
			context.init(kmf.getKeyManagers(), null, null);
			server = context.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		Thread accept = new Thread(this::acceptClients, "Debug profile service stand-in"); //$NON-NLS-1$
		accept.setDaemon(true);
		accept.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	private void acceptClients() {
		while (!server.isClosed()) {
			try {
				Socket client = server.accept();
				Thread t = new Thread(() -> serve(client), "Debug profile service stand-in client"); //$NON-NLS-1$
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		String user = null;
		try (Socket socket = client) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				int length = in.readInt();
				int type = in.readInt();
				in.readInt(); // version
				byte[] data = new byte[Math.max(0, length - 12)];
				in.readFully(data);
				String text = new String(data, StandardCharsets.UTF_8);
				if (type == 0) {
					int colon = text.indexOf(':');
					String id = colon < 0 ? text : text.substring(0, colon);
					String why = HostFolder.authenticate(id, colon < 0 ? "" : text.substring(colon + 1)); //$NON-NLS-1$
					user = why == null ? id.toUpperCase(Locale.ROOT) : null;
					reply(out, why == null ? 1 : 2, why == null ? "" : why); //$NON-NLS-1$
				} else if (user == null) {
					reply(out, 2, "Not signed on"); //$NON-NLS-1$
				} else if (type == 3) {
					if (!SERVICE.equals(text.trim())) {
						reply(out, 2, "No such service: " + text.trim()); //$NON-NLS-1$
					} else {
						reply(out, 1, ""); //$NON-NLS-1$
						reply(out, 1, ""); //$NON-NLS-1$
						reply(out, 100, SERVICE + " started for " + user); //$NON-NLS-1$
					}
				} else if (type == 107) {
					reply(out, 1, ENGINE_VERSION);
				} else if (type == 152) {
					reply(out, 1, "Stopped"); //$NON-NLS-1$
					return;
				} else {
					profileRequest(out, type, text);
				}
			}
		} catch (IOException e) {
			// the client closed the connection
		}
	}

	private void profileRequest(DataOutputStream out, int type, String text) throws IOException {
		int newline = text.indexOf('\n');
		String dsn = (newline < 0 ? text : text.substring(0, newline)).trim().toUpperCase(Locale.ROOT);
		File profile = new File(new File(HostFolder.getLocation(), "mvs"), dsn); //$NON-NLS-1$
		switch (type) {
		case 101:
			if (profile.isFile())
				reply(out, 1, new String(Files.readAllBytes(profile.toPath()), StandardCharsets.UTF_8));
			else
				reply(out, 404, dsn + " not found"); //$NON-NLS-1$
			break;
		case 102:
		case 103:
			if (type == 103 && profile.exists()) {
				reply(out, 401, dsn + " exists"); //$NON-NLS-1$
				break;
			}
			profile.getParentFile().mkdirs();
			Files.write(profile.toPath(), (newline < 0 ? "" : text.substring(newline + 1)).getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$
			reply(out, 1, dsn);
			break;
		case 104:
			reply(out, profile.isFile() && profile.delete() ? 1 : 404, dsn);
			break;
		case 106:
			reply(out, profile.isFile() ? 1 : 404, dsn);
			break;
		default:
			reply(out, 2, "Unknown request " + type); //$NON-NLS-1$
		}
	}

	private static void reply(DataOutputStream out, int type, String text) throws IOException {
		byte[] data = text.getBytes(EBCDIC);
		out.writeInt(data.length + 12);
		out.writeInt(type);
		out.writeInt(1);
		out.write(data);
		out.flush();
	}

	public static void main(String[] args) throws Exception {
		DebugProfileServiceStandIn service = new DebugProfileServiceStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Debug profile service stand-in listening on port " + service.getPort()); //$NON-NLS-1$
		Thread.currentThread().join();
	}
}
