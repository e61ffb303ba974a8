// Stand-in for the test environment REST server (a server that cannot be had), which
// com.ibm.ftt.zdt.integration.common.ZdtRestWriter calls. It listens on this machine only (loopback), under
// /zdtrest/zdtrs/, for its one user (Basic credentials; others get 401), and answers from what it keeps:
//   GET  product-services/product-information         {"version": the version it is given}
//   GET  target-environment-services/v1/targets        the Linux targets it keeps
//   POST target-environment-services/v1/linux-x86_64   keeps a target {label, hostname, ssh-port}: 201 {uuid, ...}
//   GET  image-services/v1/zdt-images                  the images it is given (addImage)
//   POST provision-services/v1/linux-x86_64            records the provisioning request: 201 {uuid, state}
//   GET  provision-services/v1/linux-x86_64/<uuid>     the recorded request and its state
// Run: java standin.zdt.TestEnvironmentServerStandIn [port [user password]] (default 0 = a free port, ibmuser sys1)
package standin.zdt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TestEnvironmentServerStandIn {

	private static final String ROOT = "/zdtrest/zdtrs/"; //$NON-NLS-1$

	private final HttpServer server;
	private final String authorization;
	private final String version;
	private final JsonArray targets = new JsonArray();
	private final JsonArray images = new JsonArray();
	private final JsonArray provisions = new JsonArray();

	public TestEnvironmentServerStandIn(int port, String user, String password, String version) throws IOException {
		this.authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$ //$NON-NLS-2$
		this.version = version;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(ROOT, this::handle);
		server.start();
	}

	/** The base URL the REST clients are pointed at. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/zdtrest/"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void stop() {
		server.stop(0);
	}

	/** Keeps an image {name, image-list: [{uuid, name, description}]} offered for provisioning. */
	public synchronized void addImage(String json) {
		images.add(JsonParser.parseString(json));
	}

	/** The provisioning requests received, each the JSON text of its body. */
	public synchronized List<String> getProvisionRequests() {
		List<String> requests = new ArrayList<String>();
		provisions.forEach(p -> requests.add(p.getAsJsonObject().get("request").toString())); //$NON-NLS-1$
		return requests;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) { //$NON-NLS-1$
				reply(exchange, 401, "{}"); //$NON-NLS-1$
				return;
			}
			String path = exchange.getRequestURI().getPath().substring(ROOT.length());
			String method = exchange.getRequestMethod();
			if ("GET".equals(method) && path.equals("product-services/product-information")) { //$NON-NLS-1$ //$NON-NLS-2$
				JsonObject info = new JsonObject();
				info.addProperty("version", version); //$NON-NLS-1$
				reply(exchange, 200, info.toString());
			} else if ("GET".equals(method) && path.equals("target-environment-services/v1/targets")) { //$NON-NLS-1$ //$NON-NLS-2$
				reply(exchange, 200, targets.toString());
			} else if ("GET".equals(method) && path.equals("image-services/v1/zdt-images")) { //$NON-NLS-1$ //$NON-NLS-2$
				reply(exchange, 200, images.toString());
			} else if ("POST".equals(method) && path.equals("target-environment-services/v1/linux-x86_64")) { //$NON-NLS-1$ //$NON-NLS-2$
				JsonObject target = body(exchange);
				target.addProperty("uuid", UUID.randomUUID().toString()); //$NON-NLS-1$
				target.addProperty("type", "LINUX_X86_64"); //$NON-NLS-1$ //$NON-NLS-2$
				target.addProperty("state", "SUCCEEDED"); //$NON-NLS-1$ //$NON-NLS-2$
				targets.add(target);
				reply(exchange, 201, target.toString());
			} else if ("POST".equals(method) && path.equals("provision-services/v1/linux-x86_64")) { //$NON-NLS-1$ //$NON-NLS-2$
				JsonObject provision = new JsonObject();
				provision.addProperty("uuid", UUID.randomUUID().toString()); //$NON-NLS-1$
				provision.addProperty("state", "IN_PROGRESS"); //$NON-NLS-1$ //$NON-NLS-2$
				provision.add("request", body(exchange)); //$NON-NLS-1$
				provisions.add(provision);
				reply(exchange, 201, provision.toString());
			} else if ("GET".equals(method) && path.startsWith("provision-services/v1/linux-x86_64/")) { //$NON-NLS-1$ //$NON-NLS-2$
				String uuid = path.substring(path.lastIndexOf('/') + 1);
				for (int i = 0; i < provisions.size(); i++) {
					if (uuid.equals(provisions.get(i).getAsJsonObject().get("uuid").getAsString())) { //$NON-NLS-1$
						reply(exchange, 200, provisions.get(i).toString());
						return;
					}
				}
				reply(exchange, 404, "{}"); //$NON-NLS-1$
			} else {
				reply(exchange, 404, "{}"); //$NON-NLS-1$
			}
		} catch (RuntimeException e) {
			reply(exchange, 400, "{}"); //$NON-NLS-1$
		}
	}

	private static JsonObject body(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	private static void reply(HttpExchange exchange, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json"); //$NON-NLS-1$ //$NON-NLS-2$
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws Exception {
		TestEnvironmentServerStandIn server = new TestEnvironmentServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0,
				args.length > 2 ? args[1] : "ibmuser", args.length > 2 ? args[2] : "sys1", "14.0.0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		System.out.println("Test environment server stand-in: " + server.getUrl()); //$NON-NLS-1$
	}
}
