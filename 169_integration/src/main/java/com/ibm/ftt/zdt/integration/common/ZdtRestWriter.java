package com.ibm.ftt.zdt.integration.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import com.ibm.ftt.zdt.integration.common.json.WJsonObject;

/**
 * Reads and sends the JSON documents of the test environment REST server under its base URL (ending in
 * "zdtrest/"), with the REST user's Basic credentials. The Linux credentials of each target system are kept
 * by host once authenticated; the requests made on a target are sent under the REST user.
 */
public class ZdtRestWriter {

	private final String _baseUrl;
	private final String _authorization;
	/**
	 * Keyed by the lower-cased host name, so a host matches in any case.
	 */
	private final Map<String, WJsonObject> _targetAuthentications = new HashMap<String, WJsonObject>();

	public ZdtRestWriter(String baseUrl, String user, String password) {
		// Ensures one slash between the base and the path: "zdtrest" becomes "zdtrest/".
		_baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/"; //$NON-NLS-1$ //$NON-NLS-2$
		// Basic scheme: Base64 of user:password in UTF-8, e.g. user "u" with password "p" gives
		// "Basic dTpw".
		_authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Forgets every target authentication; the OnTarget calls then throw until the host is
	 * authenticated again.
	 */
	public void reset() {
		_targetAuthentications.clear();
	}

	public WJsonObject getFile(String path) throws IOException {
		return request("GET", path, null); //$NON-NLS-1$
	}

	public WJsonObject getFileOnTarget(String path, String hostname) throws IOException {
		checkAuthenticated(hostname);
		return getFile(path);
	}

	public WJsonObject postFile(WJsonObject json, String hostname, String path) throws IOException {
		return request("POST", path, json); //$NON-NLS-1$
	}

	public WJsonObject postFileOnTarget(WJsonObject json, String hostname, String path) throws IOException {
		checkAuthenticated(hostname);
		return postFile(json, hostname, path);
	}

	public WJsonObject authenticateOnTarget(String hostname, String user, String password, int port) throws IOException {
		return authenticate(hostname, null, user, password, port);
	}

	public WJsonObject authenticateOnTarget13(String hostname, String user, String password, int port) throws IOException {
		return authenticate(hostname, null, user, password, port);
	}

	public WJsonObject authenticateOnTarget14(String hostname, String uuid, String user, String password, int port) throws IOException {
		return authenticate(hostname, uuid, user, password, port);
	}

	private WJsonObject authenticate(String hostname, String uuid, String user, String password, int port) throws IOException {
		// A missing host, or an empty user or password, is refused before anything is stored.
		if (hostname == null || user == null || user.isEmpty() || password == null || password.isEmpty()) {
			throw new IOException("No credentials for " + hostname); //$NON-NLS-1$
		}
		WJsonObject authentication = new WJsonObject();
		authentication.put("hostname", hostname.toLowerCase()); //$NON-NLS-1$
		authentication.put("uuid", uuid); //$NON-NLS-1$
		authentication.put("username", user); //$NON-NLS-1$
		authentication.put("ssh-port", port); //$NON-NLS-1$
		// Replaces any earlier authentication of the same host.
		_targetAuthentications.put(hostname.toLowerCase(), authentication);
		return authentication;
	}

	private void checkAuthenticated(String hostname) throws IOException {
		if (hostname == null || !_targetAuthentications.containsKey(hostname.toLowerCase())) {
			throw new IOException("Not authenticated on " + hostname); //$NON-NLS-1$
		}
	}

	private WJsonObject request(String method, String path, WJsonObject body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(_baseUrl + path).openConnection();
		connection.setRequestMethod(method);
		connection.setRequestProperty("Authorization", _authorization); //$NON-NLS-1$
		connection.setRequestProperty("Accept", "application/json"); //$NON-NLS-1$ //$NON-NLS-2$
		// 30 s to connect and 60 s to read; a timeout comes out as an IOException.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(60000);
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json"); //$NON-NLS-1$ //$NON-NLS-2$
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		int status = connection.getResponseCode();
		// An error status sends its body on the error stream, and getInputStream would throw for
		// it.
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		String text = read(in);
		if (status >= 400) {
			// The server's error text goes into the message so callers can show it.
			throw new IOException(method + " " + path + ": HTTP " + status + " " + text); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		// An empty body, such as a 204 reply, becomes an empty object, because parse refuses empty
		// text.
		return text.trim().isEmpty() ? new WJsonObject() : WJsonObject.parse(text);
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			// getErrorStream can return null when the server sent no body.
			return ""; //$NON-NLS-1$
		}
		// Closes the stream even when reading fails.
		try (InputStream stream = in) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			stream.transferTo(bytes);
			return bytes.toString(StandardCharsets.UTF_8);
		}
	}
}
