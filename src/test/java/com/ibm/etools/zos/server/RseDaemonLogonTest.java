package com.ibm.etools.zos.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The daemon as its README command starts it, on a free port of this machine, with the z/OS host's
 * stand-in in a temporary folder: a logon with a user of the stand-in gets "connected", a server port
 * and a ticket; a wrong password is refused; a client of that server runs the system miner's
 * password-expiration query.
 */
class RseDaemonLogonTest {

	/**
	 * Static because the daemon is started once for all tests and its files live here.
	 */
	@TempDir
	static Path dir;
	static Process daemon;
	static int port;

	@BeforeAll
	static void startDaemon() throws Exception {
		Files.createDirectories(dir.resolve("users"));
		// The password-expiration test expects these expiry and interval values back as
		// "12/31/2099:30".
		Files.writeString(dir.resolve("users/IBMUSER.properties"),
				"password=secret\npassword.expires=12/31/2099\npassword.interval=30\n");
		Files.createDirectories(dir.resolve("logs"));
		port = freePort();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder pb = new ProcessBuilder(java, "-Dzos.standin.dir=" + dir, "-Ddaemon.log=" + dir.resolve("logs"), "-Duser.home=" + dir,
				"-cp", System.getProperty("java.class.path"), RseDaemon.class.getName(), String.valueOf(port), "60000");
		// the host's fekfomvs is the stand-in in stubs/bin, run from the class path in CLASSPATH
		pb.environment().put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		pb.environment().put("CLASSPATH", System.getProperty("java.class.path"));
		pb.environment().put("ZOS_STANDIN_DIR", dir.toString());
		pb.directory(dir.toFile());
		pb.redirectErrorStream(true);
		// Output and errors go to daemon.out, which log() reads into failure messages.
		pb.redirectOutput(dir.resolve("daemon.out").toFile());
		daemon = pb.start();
	}

	@AfterAll
	static void stopDaemon() throws Exception {
		if (daemon != null) {
			// The processes the daemon started are stopped first, then the daemon, and waitFor
			// lets the temporary folder be removed afterwards.
			daemon.descendants().forEach(ProcessHandle::destroy);
			daemon.destroy();
			daemon.waitFor();
		}
	}

	@Test
	void logonGivesServerPortAndTicketAndWrongPasswordIsRefused() throws Exception {
		List<String> reply = logon("IBMUSER:secret", freePort());
		assertEquals("connected", reply.get(0), () -> reply + " " + log());
		// A successful logon answers three NUL-ended strings: "connected", the server port, and a
		// ticket of digits.
		int serverPort = Integer.parseInt(reply.get(1));
		assertTrue(serverPort > 0);
		assertTrue(reply.get(2).matches("\\d+"), reply.toString());

		List<String> refused = logon("IBMUSER:wrong", freePort());
		assertTrue(refused.get(0).startsWith("server failure:"), refused.toString());
		// A refusal is a single string.
		assertEquals(1, refused.size(), refused.toString());
	}

	@Test
	void logonAskingForPortZeroWithoutEnvironmentFileIsConnected() throws Exception {
		// No environment file was written to the folder, so this checks that asking for port 0
		// still connects.
		List<String> reply = logon("IBMUSER:secret", 0);
		assertEquals("connected", reply.get(0), () -> reply + " " + log());
		assertTrue(Integer.parseInt(reply.get(1)) > 0, reply.toString());
	}

	@Test
	void serverOfALogonRunsThePasswordExpirationQuery() throws Exception {
		List<String> reply = logon("IBMUSER:secret", freePort());
		assertEquals("connected", reply.get(0), () -> reply + " " + log());
		try (Socket socket = new Socket("localhost", Integer.parseInt(reply.get(1)))) {
			socket.setSoTimeout(60000);
			PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			// The server first takes the ticket as a line and answers "connected".
			out.println(reply.get(2));
			assertEquals("connected", in.readLine());
			// Tab-separated: miner class, command, descriptor, subject.
			out.println("com.ibm.etools.zos.server.ZosSystemMiner\tC_GET_PASSWORD_EXPIRATION\tuss.CommandService\tIBMUSER");
			// The -1 limit keeps trailing empty fields, so indexes 2 and 4 exist even when later
			// fields are empty.
			String[] status = in.readLine().split("\t", -1);
			assertEquals("done", status[2], String.join("|", status));
			assertTrue(status[4].endsWith("|12/31/2099:30"), status[4]);
		}
	}

	/** Logs on as a client does: base64 user:password, then the port, each ended by a NUL. */
	static List<String> logon(String userPassword, int clientPort) throws Exception {
		// Connects fail until the daemon listens, so logon retries for up to 60 seconds.
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			try (Socket socket = new Socket("localhost", port)) {
				socket.setSoTimeout(120000);
				OutputStream out = socket.getOutputStream();
				out.write(Base64.getEncoder().encode(userPassword.getBytes(StandardCharsets.UTF_8)));
				out.write(0);
				out.flush();
				out.write(String.valueOf(clientPort).getBytes(StandardCharsets.UTF_8));
				out.write(0);
				out.flush();
				return strings(socket.getInputStream());
			} catch (IOException e) {
				// Gives up early once the daemon has exited, showing its output.
				if (System.currentTimeMillis() > end || !daemon.isAlive())
					throw new AssertionError("no daemon: " + log(), e);
				Thread.sleep(300);
			}
		}
	}

	static List<String> strings(InputStream in) throws IOException {
		List<String> strings = new ArrayList<>();
		ByteArrayOutputStream current = new ByteArrayOutputStream();
		int b;
		// Reads until the daemon closes the connection; bytes after the last NUL are dropped.
		while ((b = in.read()) >= 0) {
			if (b == 0) {
				strings.add(current.toString(StandardCharsets.UTF_8));
				current.reset();
			} else
				current.write(b);
		}
		return strings;
	}

	static int freePort() throws IOException {
		// Port 0 lets the system choose a free one; the socket is closed before the port is
		// returned.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	static String log() {
		try {
			return Files.readString(dir.resolve("daemon.out"));
		} catch (IOException e) {
			return e.toString();
		}
	}
}
