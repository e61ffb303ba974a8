package com.ibm.etools.zos.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.LinkedBlockingQueue;

import standin.zos.HostFolder;

/**
 * The Java side of the host's system services. On z/OS these are native calls into the daemon's
 * core library; that library is not part of this program, so here every member does its work on this
 * machine in plain Java:
 * <ul>
 * <li>descriptors are numbers in a table of this process: pipes between threads are message queues,
 * sockets are java.net sockets, and the pipes between the daemon and a pool process are loopback
 * connections that the pool process opens back to the daemon when it starts;</li>
 * <li>a user is authenticated against the z/OS host's stand-in folder ({@link HostFolder}: its
 * users/&lt;USERID&gt;.properties);</li>
 * <li>the z/OS-only services (pass tickets, thread security, WTO, RACF and certificate mapping, GTF
 * trace, operator console) are plain stand-ins: pass tickets are checked by {@link ZosPassticket}, a
 * WTO goes to standard output, there is no operator console, no RACF mapping and no key ring.</li>
 * </ul>
 */
public class CoreJNI
{
	/** Environment variable through which a pool process finds the daemon's loopback port. */
	static final String PARENT_PORT = "COREJNI_PARENT_PORT"; //$NON-NLS-1$
	/** The descriptors a pool process gets from the daemon: data, control, log, lock manager. */
	private static final int CHILD_FDS = 4;

	/** One descriptor: a message queue, a framed connection, a raw socket or a listening socket. */
	private static class Fd
	{
		LinkedBlockingQueue<String> queue; // messages that can be received
		DataOutputStream framedOut;         // framed messages to the other process
		Fd peer;                            // the other end of an in-process pipe
		Socket socket;                      // raw client socket
		ServerSocket server;                // listening socket
	}

	/**
	 * Descriptor number to entry; every read and change happens under the class lock, as the
	 * synchronized static methods and closeSocket take it.
	 */
	private static final Map<Integer, Fd> _fds = new HashMap<Integer, Fd>();
	/**
	 * Numbers start at 3, so 0 never names a descriptor and can end a select set. A pool process's
	 * first descriptors are then 3 to 6, the numbers the daemon puts on its command line.
	 */
	private static int _nextFd = 3;
	private static final ThreadLocal<String> _threadData = new ThreadLocal<String>();

	static
	{
		// Only a process started by startProcess has this variable; in the daemon it is unset and
		// the table starts empty.
		String parentPort = System.getenv(PARENT_PORT);
		if (parentPort != null && parentPort.length() > 0)
		{
			// A pool process: open its descriptors to the daemon, numbered as the daemon named them.
			try
			{
				// The connections are opened one after another, so the daemon accepts them in this
				// order and pairs them as data, control, log and lock manager.
				for (int i = 0; i < CHILD_FDS; i++)
				{
					Socket s = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(parentPort));
					Fd fd = framed(s);
					register(fd, 3 + i);
				}
			}
			catch (IOException e)
			{
				// Descriptors opened before the failure stay registered; the missing ones give
				// EBADF on use.
				e.printStackTrace();
			}
		}
	}

	private static synchronized int register(Fd fd)
	{
		// Numbers are never reused, even after closeSocket.
		int n = _nextFd++;
		_fds.put(n, fd);
		return n;
	}

	private static synchronized void register(Fd fd, int n)
	{
		_fds.put(n, fd);
		// Keeps a later register(Fd) from handing out a number taken here.
		_nextFd = Math.max(_nextFd, n + 1);
	}

	private static synchronized Fd fd(int n)
	{
		return _fds.get(n);
	}

	/** A connection carrying framed messages both ways; a reader thread queues what comes in. */
	private static Fd framed(final Socket s) throws IOException
	{
		final Fd fd = new Fd();
		fd.queue = new LinkedBlockingQueue<String>();
		fd.framedOut = new DataOutputStream(s.getOutputStream());
		fd.socket = s;
		final DataInputStream in = new DataInputStream(s.getInputStream());
		// Frame: a 4-byte big-endian length, then that many UTF-8 bytes. The thread is a daemon
		// thread so an open pipe does not keep the JVM alive.
		Thread reader = new Thread("CoreJNI pipe reader") //$NON-NLS-1$
		{
			public void run()
			{
				try
				{
					while (true)
					{
						// A negative length or end of stream throws, and the catch below queues
						// the end marker.
						byte[] b = new byte[in.readInt()];
						in.readFully(b);
						fd.queue.put(new String(b, StandardCharsets.UTF_8));
					}
				}
				catch (Exception e)
				{
					// the other process ended: an empty message tells a reader
					fd.queue.offer(""); //$NON-NLS-1$
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
		return fd;
	}

	/*********************/
	/**** Pipes       ****/
	/*********************/

	/** @return the read and the write end */
	public static int[] createPipe()
	{
		// Only the read end has a queue; the write end only points to it. Sending on the read end
		// or receiving on the write end gives EBADF.
		Fd read = new Fd();
		read.queue = new LinkedBlockingQueue<String>();
		Fd write = new Fd();
		write.peer = read;
		return new int[] {register(read), register(write)};
	}

	/** Sends one message; returns "OK", or a text starting with "E" when it cannot be sent. */
	public static String send(int n, String data)
	{
		Fd fd = fd(n);
		if (fd == null)
			return "EBADF"; //$NON-NLS-1$
		try
		{
			// A framed connection also has its socket set, so framedOut must be tried before
			// socket or the message would go out without its length.
			if (fd.peer != null)
				fd.peer.queue.put(data);
			else if (fd.framedOut != null)
			{
				byte[] b = data.getBytes(StandardCharsets.UTF_8);
				// Keeps length and body of two threads' messages from interleaving.
				synchronized (fd.framedOut)
				{
					fd.framedOut.writeInt(b.length);
					fd.framedOut.write(b);
					fd.framedOut.flush();
				}
			}
			else if (fd.socket != null)
				fd.socket.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
			else
				return "EBADF"; //$NON-NLS-1$
			return "OK"; //$NON-NLS-1$
		}
		catch (Exception e)
		{
			return "EPIPE"; //$NON-NLS-1$
		}
	}

	/**
	 * Receives one message of at most length characters. Mode 0 waits for it, mode 1 takes what is there
	 * (after a select). On a raw socket it waits for data; a closed peer gives "ECONNRESET".
	 */
	public static String receive(int n, int mode, int length)
	{
		Fd fd = fd(n);
		if (fd == null)
			return "EBADF"; //$NON-NLS-1$
		try
		{
			// Queue before socket for the same reason as in send: framed descriptors have both.
			// length applies only to raw sockets.
			if (fd.queue != null)
			{
				String message = mode == 0 ? fd.queue.take() : fd.queue.poll();
				if (message == null)
					return "EWOULDBLOCK"; //$NON-NLS-1$
				return message;
			}
			if (fd.socket != null)
			{
				// A length of 0 reads nothing and returns an empty string.
				byte[] b = new byte[length];
				int read = fd.socket.getInputStream().read(b);
				if (read < 0)
					return "ECONNRESET"; //$NON-NLS-1$
				return new String(b, 0, read, StandardCharsets.UTF_8);
			}
			return "EBADF"; //$NON-NLS-1$
		}
		catch (InterruptedException e)
		{
			return "EINTR"; //$NON-NLS-1$
		}
		catch (IOException e)
		{
			return "ECONNRESET"; //$NON-NLS-1$
		}
	}

	/**
	 * Waits up to timeout seconds until one of the descriptors has a message.
	 * @return the ready descriptors, the rest 0 (all 0 on a time-out); -1 and 113 for a bad descriptor
	 */
	public static int[] select(int[] fdSet, int maxResults, int timeout)
	{
		// At least 2 slots so the error pair fits. Ready descriptors fill the front; the rest stay
		// 0.
		int[] result = new int[Math.max(maxResults, 2)];
		long end = System.currentTimeMillis() + timeout * 1000L;
		while (true)
		{
			int count = 0;
			// The set ends at its first 0 or at the end of the array.
			for (int i = 0; i < fdSet.length && fdSet[i] != 0; i++)
			{
				Fd fd = fd(fdSet[i]);
				// Raw and listening sockets have no queue, so select treats them as bad
				// descriptors.
				if (fd == null || fd.queue == null)
				{
					result[0] = -1;
					result[1] = 113;
					return result;
				}
				// More ready descriptors than slots: the extra ones wait for the next call.
				if (!fd.queue.isEmpty() && count < result.length)
					result[count++] = fdSet[i];
			}
			if (count > 0 || System.currentTimeMillis() >= end)
				return result;
			try
			{
				// Polls every 10 ms; a timeout of 0 makes one pass.
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				// An interrupt returns like a time-out, all zeros.
				return result;
			}
		}
	}

	/*********************/
	/**** Sockets     ****/
	/*********************/

	/** Listens on the port of this machine; -1 on failure. */
	public static int createSocket(int port, boolean ipv6, boolean portOfEntry)
	{
		try
		{
			ServerSocket server = new ServerSocket();
			// Must be set before bind to take effect, so a restarted daemon can bind the port
			// again at once.
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(port));
			Fd fd = new Fd();
			fd.server = server;
			return register(fd);
		}
		catch (IOException e)
		{
			return -1;
		}
	}

	/** Waits for a connection; -1 on failure. */
	public static int acceptSocket(int n)
	{
		// An unknown descriptor gives a NullPointerException below, caught as -1.
		Fd fd = fd(n);
		try
		{
			Fd client = new Fd();
			client.socket = fd.server.accept();
			return register(client);
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	/** The next bytes from a socket; an empty array when it is closed. */
	public static byte[] readSocket(int n)
	{
		Fd fd = fd(n);
		try
		{
			// At most 4096 bytes per call; a larger message takes several reads.
			byte[] b = new byte[4096];
			int read = fd.socket.getInputStream().read(b);
			if (read < 0)
				return new byte[0];
			byte[] data = new byte[read];
			System.arraycopy(b, 0, data, 0, read);
			return data;
		}
		catch (Exception e)
		{
			// Read errors look the same as a closed connection.
			return new byte[0];
		}
	}

	public static int writeSocket(int n, byte[] data)
	{
		Fd fd = fd(n);
		try
		{
			OutputStream out = fd.socket.getOutputStream();
			out.write(data);
			out.flush();
			return data.length;
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	public static int closeSocket(int n)
	{
		Fd fd;
		synchronized (CoreJNI.class)
		{
			// Removed under the lock so only one caller gets the entry to close; the close itself
			// runs outside it.
			fd = _fds.remove(n);
		}
		try
		{
			if (fd != null && fd.socket != null)
				fd.socket.close();
			if (fd != null && fd.server != null)
				fd.server.close();
			return 0;
		}
		catch (IOException e)
		{
			return -1;
		}
	}

	public static String getPeerName(int n)
	{
		Fd fd = fd(n);
		return fd == null || fd.socket == null ? "" : String.valueOf(fd.socket.getRemoteSocketAddress()); //$NON-NLS-1$
	}

	/** The local address of the connection, which a pool process's server binds to. */
	public static String getSocketIPAddress(int n)
	{
		Fd fd = fd(n);
		return fd == null || fd.socket == null ? "NONE" : fd.socket.getLocalAddress().getHostAddress(); //$NON-NLS-1$
	}

	/** System SSL of z/OS: not here. A daemon socket with SSL on cannot be set up (-1). */
	public static int initializeSSL(int n, String algorithm)
	{
		return -1;
	}

	public static int isCertificateReceived()
	{
		return -1;
	}

	public static byte[] getCertificate()
	{
		return null;
	}

	/** RACF certificate mapping: no RACF here, so no mapping. */
	public static String checkCertificate(byte[] certificate)
	{
		return null;
	}

	/*********************/
	/**** Security    ****/
	/*********************/

	/**
	 * Checks the user's password against the host's stand-in; a new password replaces it.
	 * @return null when the user is authenticated, else the reason
	 */
	public static String authenticate(String userid, String password, String newPassword, int fd)
	{
		// The new password is set only after the old one is accepted; null or empty means no
		// change.
		String refusal = HostFolder.authenticate(userid, password);
		if (refusal == null && newPassword != null && newPassword.length() > 0)
			refusal = HostFolder.setPassword(userid, newPassword);
		return refusal;
	}

	public static String authenticateWithApplid(String userid, String password, String newPassword, String applId, int fd)
	{
		return authenticate(userid, password, newPassword, fd);
	}

	/** Switches the thread to the user: here the pass ticket is checked, 0 when valid, 8 when not. */
	public static int pThreadSecurity(String userid, String passTicket, String applId)
	{
		// A null ticket is invalid (8).
		return ZosPassticket.isValid(userid, applId, passTicket) ? 0 : 8;
	}

	/** READ access to the APPL class profile: every user of the stand-in has it. */
	public static int checkApplClassAccess(String applId, String userid, String passTicket)
	{
		// Only an unknown user id is refused.
		return HostFolder.getUser(userid) == null ? 8 : 0;
	}

	/** A RACF resource check: there are no profiles here, so the resource is not protected. */
	public static String checkRacfResource(String className, String resource)
	{
		return null;
	}

	/*********************/
	/**** Processes   ****/
	/*********************/

	/**
	 * The process command: the Java command that runs a pool process with the daemon's class path and
	 * system properties (-D options), then the environment.
	 */
	public static String getProcessEnv(String timeout)
	{
		StringBuilder command = new StringBuilder("COMMAND=") //$NON-NLS-1$
				.append(System.getProperty("java.home")).append(File.separator).append("bin").append(File.separator).append("java"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Options holding a space or ';' are left out: startProcess splits the command on ';' into
		// pairs and the command line on spaces into words.
		for (String option : java.lang.management.ManagementFactory.getRuntimeMXBean().getInputArguments())
			if (option.startsWith("-D") && option.indexOf(' ') < 0 && option.indexOf(';') < 0) //$NON-NLS-1$
				command.append(' ').append(option);
		return command.append(" -cp ").append(System.getProperty("java.class.path")) //$NON-NLS-1$ //$NON-NLS-2$
				.append(" com.ibm.etools.zos.server.ThreadPoolProcess ").append(timeout).toString(); //$NON-NLS-1$
	}

	/**
	 * Starts a pool process from the process command ("NAME=value;..." with COMMAND the command line).
	 * @return pid, errno, data, control, log, stdout, stderr and lock manager descriptors; pid -1 on failure
	 */
	public static int[] startProcess(String processCommand)
	{
		int[] fds = new int[8];
		// Loopback only, on a free port, with a backlog for the child's four connections. The
		// listener closes after the accepts; the accepted sockets stay open.
		try (ServerSocket server = new ServerSocket(0, CHILD_FDS, InetAddress.getLoopbackAddress()))
		{
			List<String> command = new ArrayList<String>();
			Map<String, String> env = new HashMap<String, String>();
			StringTokenizer st = new StringTokenizer(processCommand, ";"); //$NON-NLS-1$
			while (st.hasMoreTokens())
			{
				String pair = st.nextToken();
				int eq = pair.indexOf('=');
				// A pair without a name or without '=' is skipped.
				if (eq > 0)
					env.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
			// COMMAND is taken out so it does not reach the child's environment. Without COMMAND
			// this throws and the result is pid -1, errno 1.
			StringTokenizer words = new StringTokenizer(env.remove("COMMAND"), " "); //$NON-NLS-1$ //$NON-NLS-2$
			while (words.hasMoreTokens())
				command.add(words.nextToken());
			for (int i = 0; i < CHILD_FDS; i++)
				command.add(String.valueOf(3 + i));
			ProcessBuilder pb = new ProcessBuilder(command);
			pb.environment().putAll(env);
			// Set after putAll so no pair of the command can replace the port.
			pb.environment().put(PARENT_PORT, String.valueOf(server.getLocalPort()));
			// The child's output goes to DAEMON_LOGPATH/pool.log or is discarded, never to a pipe,
			// so the child cannot block on a full one.
			pb.redirectErrorStream(true);
			String logPath = env.get("DAEMON_LOGPATH"); //$NON-NLS-1$
			if (logPath != null)
				pb.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(logPath, "pool.log"))); //$NON-NLS-1$
			else
				pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
			Process process = pb.start();
			// Each accept waits at most 60 s; a time-out gives errno 110.
			server.setSoTimeout(60000);
			int[] ends = new int[CHILD_FDS];
			for (int i = 0; i < CHILD_FDS; i++)
				ends[i] = register(framed(server.accept()));
			int pid = (int) process.pid();
			fds[0] = pid;
			fds[2] = ends[0];
			fds[3] = ends[1];
			fds[4] = ends[2];
			// The stdout and stderr slots get read ends of new in-process pipes, since the child's
			// output goes to the file.
			fds[5] = createPipe()[0];
			fds[6] = createPipe()[0];
			fds[7] = ends[3];
			// fds[1], errno, stays 0 on success.
			return fds;
		}
		catch (Exception e)
		{
			fds[0] = -1;
			fds[1] = e instanceof SocketTimeoutException ? 110 : 1;
			return fds;
		}
	}

	/** 0 when the process runs, -1 when it does not. */
	public static int checkPid(int pid)
	{
		// An unknown pid also gives -1.
		return ProcessHandle.of(pid).map(p -> p.isAlive() ? 0 : -1).orElse(-1);
	}

	public static int getPid()
	{
		return (int) ProcessHandle.current().pid();
	}

	public static String getThreadId()
	{
		return String.valueOf(Thread.currentThread().getId());
	}

	/** Task control blocks are z/OS's: the thread's id stands in. */
	public static String getTCBid()
	{
		return getThreadId();
	}

	/** The ids of this thread: "thread+TCB". */
	public static String getThreadIds()
	{
		return getThreadId() + "+" + getTCBid(); //$NON-NLS-1$
	}

	/** The data a dump shows for this thread (its id and class); kept with the thread here. */
	public static void setThreadData(String data)
	{
		_threadData.set(data);
	}

	public static String getProcName()
	{
		return "RSED" + getPid(); //$NON-NLS-1$
	}

	public static String getDaemonId()
	{
		return System.getProperty("user.name"); //$NON-NLS-1$
	}

	public static String getSystemName()
	{
		return HostFolder.getSystemName();
	}

	/**
	 * A z/OS name token of the system level: the host's stand-in keeps them in its folder's
	 * nametokens.properties (&lt;name without its trailing blanks&gt;=&lt;token&gt;).
	 * @return the token, or a text starting ERROR when the name has none
	 */
	public static String getNameToken(String name)
	{
		java.util.Properties tokens = new java.util.Properties();
		File file = new File(HostFolder.getLocation(), "nametokens.properties"); //$NON-NLS-1$
		if (file.isFile())
		{
			try (java.io.InputStream in = Files.newInputStream(file.toPath()))
			{
				tokens.load(in);
			}
			catch (IOException e)
			{
				return "ERROR " + e.getMessage(); //$NON-NLS-1$
			}
		}
		// The name is trimmed, so blank-padded names find their key. No file means no tokens, so
		// every name gives ERROR.
		String token = tokens.getProperty(name.trim());
		return token == null ? "ERROR name token " + name.trim() + " not found" : token; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The daemon user's home folder. */
	public static String getPwUid()
	{
		return System.getProperty("user.home"); //$NON-NLS-1$
	}

	/** A user's home folder: the user's UNIX folder in the host's stand-in. */
	public static String getPwNam(String userid)
	{
		// For example, " IBMUSER" becomes /u/ibmuser.
		return HostFolder.getUssFile("/u/" + userid.trim().toLowerCase()).getAbsolutePath(); //$NON-NLS-1$
	}

	public static String getRseEnvvar(String name)
	{
		String value = System.getenv(name);
		return value == null ? "" : value; //$NON-NLS-1$
	}

	/** The settings of the ssl bundle that the system holds: none here. */
	public static String getSSLProperties(int kind)
	{
		return null;
	}

	/** The address space limit in kilobytes: here the limit of the Java heap and twice that again. */
	public static long getrlimit()
	{
		// Example: 512 MiB heap is 524288 KB, times 3 is 1572864. With no heap limit,
		// Long.MAX_VALUE / 1024 * 3 still fits in a long.
		return Runtime.getRuntime().maxMemory() / 1024 * 3;
	}

	/** Opens the trace of the daemon's log folder; the descriptor of its pipe. */
	public static int initTrace(String logPath, boolean unique)
	{
		return createPipe()[1];
	}

	/** The level of the native routines' own trace: they have none here. */
	public static void setLogLevel(int level)
	{
	}

	/** GTF trace of z/OS: written to standard error here. */
	public static void GTFTRACE(String data)
	{
		System.err.println(data);
	}

	/** A write to the operator: standard output here. */
	public static void issueWTO(int routeCode, int length, String message)
	{
		System.out.println(message);
	}

	/** The operator console: none here, so no command ever comes (the handler waits). */
	public static String zConsoleHandle()
	{
		try
		{
			// Returns STOP only when the thread is interrupted.
			Thread.sleep(Long.MAX_VALUE);
		}
		catch (InterruptedException e)
		{
		}
		return "STOP"; //$NON-NLS-1$
	}

	/** ENQ owners of a data set: no ENQs here. */
	public static String queryLockOwnerInfo(String name)
	{
		return null;
	}

	/** 2 or more when the file system holding the folder has room (here: at least 10% free). */
	public static int checkFileSystem(String path)
	{
		File f = new File(path);
		// Total 0 (a missing path) counts as room. Example: 100 GB total and 10 GB usable gives
		// 100 >= 100, so 2.
		return f.getTotalSpace() == 0 || f.getUsableSpace() * 10 >= f.getTotalSpace() ? 2 : 1;
	}

	/** Sets the mode of a file from its octal form (e.g. "750" or 0750); 0 when done. */
	public static int chmod(String path, String mode)
	{
		try
		{
			// Parsed as octal: "750" and "0750" both give 0750. Bits above 0777 are ignored; a bad
			// number gives -1.
			int bits = Integer.parseInt(mode.trim(), 8);
			Set<PosixFilePermission> perms = EnumSet.noneOf(PosixFilePermission.class);
			// Relies on the enum's order: i = 0 pairs 0400 with OWNER_READ, i = 8 pairs 0001 with
			// OTHERS_EXECUTE.
			PosixFilePermission[] all = PosixFilePermission.values(); // OWNER_READ .. OTHERS_EXECUTE
			for (int i = 0; i < 9; i++)
				if ((bits & (0400 >> i)) != 0)
					perms.add(all[i]);
			// A file system without POSIX permissions throws here, giving -1.
			Files.setPosixFilePermissions(new File(path).toPath(), perms);
			return 0;
		}
		catch (Exception e)
		{
			return -1;
		}
	}
}
