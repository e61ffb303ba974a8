// Stand-in for a transaction-server region's debug profile REST service (a host server that cannot be had), which
// com.ibm.ftt.cics.debug.rest.client.CICSDebugRestUtil calls. It listens on a port of this machine only (loopback)
// and keeps one profile per user, the XML it is sent (form-urlencoded): on /dtcn/<USERID>
//   POST    updates the user's profile: 200, or 404 when the user has none
//   PUT     creates it: 201, or 409 when the user has one
//   DELETE  deletes it: 200, or 404
// A request whose Basic credentials are not a user of the z/OS host's stand-in folder with its password gets 401.
// Run: java standin.cics.RegionDebugServiceStandIn [port, default 0 = a free one]
package standin.cics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.zos.HostFolder;

public class RegionDebugServiceStandIn {

	private final HttpServer server;
	private final Map<String, String> profiles = new ConcurrentHashMap<String, String>();
	private final List<String> requests = new ArrayList<String>();

	public RegionDebugServiceStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/dtcn/", this::handle); //$NON-NLS-1$
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The profile XML kept for the user, or null. */
	public String getProfile(String userId) {
		return profiles.get(userId.toUpperCase(Locale.ROOT));
	}

	/** The requests served so far, each "METHOD status". */
	public synchronized List<String> getRequests() {
		return new ArrayList<String>(requests);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String user = exchange.getRequestURI().getPath().substring("/dtcn/".length()).toUpperCase(Locale.ROOT); //$NON-NLS-1$
		String method = exchange.getRequestMethod();
		String body;
		try (InputStream in = exchange.getRequestBody()) {
			body = URLDecoder.decode(new String(in.readAllBytes(), StandardCharsets.UTF_8), "UTF-8"); //$NON-NLS-1$
		}
		int status;
		if (!signedOn(exchange.getRequestHeaders().getFirst("Authorization"), user)) //$NON-NLS-1$
			status = 401;
		else if ("POST".equals(method)) //$NON-NLS-1$
			status = profiles.replace(user, body) != null ? 200 : 404;
		else if ("PUT".equals(method)) //$NON-NLS-1$
			status = profiles.putIfAbsent(user, body) == null ? 201 : 409;
		else if ("DELETE".equals(method)) //$NON-NLS-1$
			status = profiles.remove(user) != null ? 200 : 404;
		else
			status = 405;
		synchronized (this) {
			requests.add(method + " " + status); //$NON-NLS-1$
		}
		byte[] reply = (status < 300 ? user : "status " + status).getBytes(StandardCharsets.UTF_8); //$NON-NLS-1$
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	/** Basic credentials of this user that the host folder accepts. */
	private static boolean signedOn(String authorization, String user) {
		if (authorization == null || !authorization.startsWith("Basic ")) //$NON-NLS-1$
			return false;
		String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
		int colon = credentials.indexOf(':');
		return colon > 0 && credentials.substring(0, colon).equalsIgnoreCase(user)
				&& HostFolder.authenticate(credentials.substring(0, colon), credentials.substring(colon + 1)) == null;
	}

	public static void main(String[] args) throws Exception {
		RegionDebugServiceStandIn service = new RegionDebugServiceStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Region debug profile service stand-in listening on port " + service.getPort()); //$NON-NLS-1$
		Thread.currentThread().join();
	}
}
