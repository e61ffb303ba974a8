/*
 * Runs a login daemon that listens on one port, authenticates each connecting client by
 * certificate or by user id and password, and hands it to one of a pool of spawned server
 * processes, replying with that process's port and a random ticket. main reads settings from
 * arguments, system properties and an rsecomm bundle, then starts the first server process. On
 * z/OS it also starts console, monitor, log, lock-manager and inquiry threads, linked to the
 * daemon by pipes whose write ends are kept in static fields. For each logon, getServerPort asks
 * selectThreadPoolProcess for a process, writes the client data to that process's data pipe and
 * waits for the reply with select, retrying a bounded number of times. The static map
 * _threadPoolProcesses is shared by these threads and is locked by synchronized blocks where it is
 * scanned or changed.
 */
package com.ibm.etools.zos.server;

import com.ibm.etools.zos.server.miners.FileLockManager;
import com.ibm.etools.zos.server.security.AuthenticateUserThread;
import com.ibm.misc.BASE64Decoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.eclipse.dstore.core.model.IDataStoreConstants;

/**
 * listen to client requests
 */

public class RseDaemon implements IDaemonConstants, IDataStoreConstants
{

	public static final String COPY_RIGHT = "  " +
		"Licensed Materials - Property of IBM, 5724-T07, " +
		"Copyright IBM Corp. 2005 All rights reserved.  US Government " +
		"Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Listening port, taken from the first argument or defaulted to 4035; it is also passed to
	 * every server process as DAEMON_PORT inside _processCommand.
	 */
	private static int _daemonPort;
	/**
	 * Kept as a string because it is only validated as a number in main and then handed to
	 * CoreJNI.getProcessEnv when the process environment is built.
	 */
	private static String _timeout;
	/**
	 * Semicolon-separated name=value list built once in main. Every StartServerThread spawns with
	 * it, so it must be complete before the first server start.
	 */
	private static String _processCommand; 
	private static String _logpath; 
	/**
	 * Holds "31" or "64" depending on which native library loaded, or the JVM data model off z/OS;
	 * isAmode31 compares it with "31".
	 */
	private static String _mode;
		
	/**
	 * 0 gives every user _debug_level, 1 looks the user up in _traceClients, 2 uses the process's
	 * own level, and any other value gives "0"; see getUserTrace.
	 */
	private static int _traceState = 0;

	/**
	 * The accept loop in main runs while this is true, and the listening socket is closed once it
	 * ends.
	 */
	private static boolean _continue = true;
	/**
	 * Pool bounds; main raises the minimum from 1 to 2 under single logon and swaps the two when
	 * max is below min, so min=5, max=3 becomes min=3, max=5.
	 */
	private static int _minThreadPoolProcess = 1;
	private static int _maxThreadPoolProcess = 100;
	/**
	 * Heap usage ratios compared with getMemoryUsage in selectThreadPoolProcess; main caps the
	 * maximum at 65 and keeps the low ratio no higher than the maximum.
	 */
	private static int _maxHeapUsageRatio = 65;
	private static int _lowHeapUsageRatio = 15;
	/**
	 * Per-process ceiling compared with getNumOfThreads; a process at or above it is skipped
	 * during selection.
	 */
	private static int _maxThreads = 520;
	/**
	 * Computed in main as (CoreJNI.getrlimit() - max heap in KB) / 600 and checked only in 31-bit
	 * mode against getNumOfTCBs; for example 1048576 and 524288 give 873.
	 */
	private static long _threadsLimit;
	/**
	 * A process whose getClients count reaches this value is skipped during selection; overridable
	 * with maximum.clients.
	 */
	protected static int _maxClients = 30;
	
	/**
	 * Select timeout used by getServerPort while it waits for a server reply. A property value of
	 * 0 is reset to 100, and adjustConnectTimeOut adds 10 per timeout while the value is below
	 * 200.
	 */
	private static int _daemonConnectTimeout = 100;
    
	/**
	 * Maps each server process id string to its ThreadPoolProcessHolder. The same map object is
	 * handed to DaemonMonitor and FileLockManager, so every change here is seen by those threads.
	 */
	public static HashMap _threadPoolProcesses;

	/**
	 * Keys are upper-cased, trimmed user ids and values are trace levels; filled from the rsecomm
	 * USER entry.
	 */
	private static HashMap _traceClients;
	
	/**
	 * Message bundle, loaded in main only on z/OS; while it is null issueSysoutMessage prints
	 * nothing and returns null.
	 */
	protected static ResourceBundle _messages;	
	
	public static String _debug_level;
	
	/**
	 * Write ends of the pipes to the daemon monitor, log handler and file lock manager. They are
	 * set only in the z/OS branch of main and used by the three sendCommandTo methods.
	 */
	private static int _resetFd;
	private static int _logHandler;
	private static int _lockManager;
	/**
	 * Reset to 0 by main for each logon; getServerPort increments it only on a select timeout and
	 * gives up once it passes 3, so four timed-out tries are allowed before failure.
	 */
	private static int _getServerPortLoopCount;

	/**
	 * Starts at 1 and is incremented after each server process is registered; serverLogPreProcess
	 * reads it first, so the first process gets count 1 and the file records 2.
	 */
	protected static int _processCount = 1;

	protected static boolean _standardLogEnabled = false;
	protected static boolean _zOS = false;
	/**
	 * When true, a client that asks for a specific nonzero server port is refused.
	 */
	protected static boolean _denyNonzeroPort = false;
	/**
	 * Defaults to true; when set, main sends CAND;userid;ticket to the monitor for each logon and
	 * raises a minimum pool of 1 to 2.
	 */
	protected static boolean _singleLogon = true;
	/**
	 * When true, main fetches each accepted socket's IP address for the client data; otherwise the
	 * literal NONE is sent in its place.
	 */
	protected static boolean _serverAddrBind0 = false;
	
	/**
	 * Runs once when the class loads, before main, so _mode is already set when main logs it in
	 * FEK001I.
	 */
	static
	{    	
		try
		{
			// The 31-bit library is tried first and the 64-bit one second. Whichever loads sets
			// _mode, which isAmode31() relies on later. If neither loads, the daemon exits on z/OS.
			System.loadLibrary("fekdcore");
			_mode = "31";
		}
		catch (Throwable e)
		{	
			try
		    {
				System.loadLibrary("fekdcore64");
				_mode = "64";
		    }
			catch (Throwable ex)
			{
				// Outside z/OS, CoreJNI does its work in plain Java and needs no library.
				if (!System.getProperty("os.name").toLowerCase().startsWith("z"))
				{
					_mode = System.getProperty("sun.arch.data.model");
				}
				else
				{
				// On z/OS both load failures are printed and the JVM exits with -1 before main
				// starts.
				String msg = "Library Load Error: lib{0}.so";
				msg = MessageFormat.format(msg, "fekdcore.so or libfekdcore64");
				System.err.println(msg);
				e.printStackTrace();
				ex.printStackTrace();
				System.exit(-1);
				}
			}	
		}	
		
	}
	
	/**
	 * Runs the whole daemon. Order matters: platform and messages first, then the logger (which
	 * needs the log path), then trace and log-file housekeeping, then arguments and properties,
	 * the first server process, the z/OS helper threads, the listening socket, and finally the
	 * accept loop. Most setup failures end the JVM with exit code -1.
	 */
	public static void main(String[] args)
	{

		StartServerThread serverStarter = null;
		String ticket = null;
		// SecureRandom supplies both the ticket and the display id for each logon.
		Random randomGen = new SecureRandom();
		int trace_fd = 0;
		int rc = 0;
		
		// Check the platform
		String theOS = System.getProperty("os.name");
		if (theOS.toLowerCase().startsWith("z"))
		{
			_zOS = true;
		}
		
		// Failures from these console messages are held here because no RseLogger exists yet; they
		// are logged once the logger has been created with the log path.
		Throwable exceptionInIssueConsoleForBundle = null;
		Throwable exceptionInIssueConsoleForStartMSG = null;
		// initialize ResourceBundles for message text
		if (_zOS)
		{
			try
			{
				_messages = ResourceBundle.getBundle("consolemessage");	
			}
			catch(Throwable e)
			{
				try {
					issueConsoleMessage("FEK106E", new Object[]{"consolemessage.properties"}, true); 
				}
				catch (Throwable th) {
					exceptionInIssueConsoleForBundle = th;
				}
			}
		}
			
		try
		{
			issueConsoleMessage("FEK001I", new Object[]{_mode}, false);
		}
		catch (Throwable th) {
			exceptionInIssueConsoleForStartMSG = th;
		}
		
		// Construct default log path for RseLogger
		String rselogpath = System.getProperty("daemon.log");
		// A missing or empty daemon.log property falls back to the value returned by
		// CoreJNI.getPwUid.
		if (rselogpath == null || rselogpath.equals(""))
		{
			rselogpath = CoreJNI.getPwUid();
		}
		
		// Appends a trailing separator and the client.username subdirectory and creates the
		// directory. The logger below is then built with this path, before any RseLogger call.
		_logpath = getUserPreferenceDirectory(rselogpath);

		// Create a RseLogger instance with the default log path
		new RseLogger(_logpath);
		
		// Log any exception in issuing the console messages
		if (exceptionInIssueConsoleForBundle != null)
		{
			RseLogger.logError("RseDaemon", exceptionInIssueConsoleForBundle.getMessage(), exceptionInIssueConsoleForBundle);
		}
		if (exceptionInIssueConsoleForStartMSG != null)
		{
			RseLogger.logError("RseDaemon", exceptionInIssueConsoleForStartMSG.getMessage(), exceptionInIssueConsoleForStartMSG);
		}
		
		String currentDir = "";
		try
		{	
			// maxMemory is converted to KB here; FEK004I shows both values divided by a further
			// 1024.
			long maxMemory = Runtime.getRuntime().maxMemory()/1024;
			long curASsize = CoreJNI.getrlimit();	
			_threadsLimit = (curASsize - maxMemory)/600;
			
			issueConsoleMessage("FEK004I", new Object[]{new Long(maxMemory/1024), new Long(curASsize/1024)}, true);
			
			// initialize trace
			String logUnique = System.getProperty("keep.all.logs");
 			// Only an explicit false for keep.all.logs passes false to initTrace; an absent or
 			// other value passes true.
 			if (logUnique != null && logUnique.equalsIgnoreCase("false"))
			{
				trace_fd = CoreJNI.initTrace(_logpath, false);
			}
			else
			{
				trace_fd = CoreJNI.initTrace(_logpath, true);
			}
			
			// Find out the directory where the daemon sits.
			currentDir = (new File(".")).getAbsoluteFile().getParent();
			// For a working directory of /u/rse, the absolute file is /u/rse/. and its parent
			// /u/rse, which becomes /u/rse/ here.
			if (!currentDir.endsWith(File.separator))
			{
				currentDir = currentDir + File.separator;
			}

			issueSysoutMessage("FEK010I", new Object[]{currentDir}, true);
			issueSysoutMessage("FEK011I", new Object[]{_logpath}, true);
			
			issueConsoleMessage("FEK010I", new Object[]{currentDir}, true);
			issueConsoleMessage("FEK011I", new Object[]{_logpath}, true);

			// Get RSE_HOME
			String rseHome = CoreJNI.getRseEnvvar("RSE_HOME");
			issueConsoleMessage("FEK012I", new Object[]{rseHome}, true);
			
			// Must run after _logpath is set and before any server process starts, because it sets
			// _standardLogEnabled, which serverLogPreProcess reads.
			RseDaemon.keepServerStandardLog();
		}
		
		catch(Throwable e)
		{
			RseLogger.logError("RseDaemon", e.toString(), e);
			System.out.println("Exception:: " + e);
			System.exit(-1);
		}		
		
		// RDz version, JVM level, OS level, SYSNAME
		String jversion = System.getProperty("java.version");
		String osversion = System.getProperty("os.version");
		RseLogger.logInfo("RDz version", "9.0.1" + ",  JVM version: " + jversion + ",  zOS version: " + osversion + "  in " + ZosSystemService.getSystemName());
		
		// check JVM version
		StringTokenizer tokenizer = new StringTokenizer(jversion, ".");
		// Only the first two dot-separated tokens are read; 1.4.2 gives 1 and 4 and is rejected,
		// while 1.8.0 passes. A string with fewer than two tokens, or with a non-numeric token,
		// lands in the catch and exits the same way.
		try
		{
			String[] vers = new String[3];
			
			vers[0] = tokenizer.nextToken();
			vers[1] = tokenizer.nextToken();
			
			int version = Integer.parseInt(vers[0]);
			int major = Integer.parseInt(vers[1]);
			
			if (version < 1 || (version == 1 && major < 5))
			{                                               
				issueConsoleMessage("FEK101E", new Object[]{"1.5"}, true);
				System.exit(-1);
			}
		}
		catch (Exception e)
		{
			try
			{
				issueConsoleMessage("FEK101E", new Object[]{"1.5"}, true);
			}
			catch (Throwable th)
			{
				RseLogger.logError("RseDaemon", th.getMessage(), th);
			}
			System.exit(-1);
		}
		
		// check arguments and set values
		String msgPort = null;
		String msgTimeout = null;
		try 
		{
			// With one argument, 5000, the port is 5000 and the timeout 120000. Arguments beyond
			// the second are ignored.
			switch(args.length)
			{
				case 0: // port and timeout defaults
					_daemonPort = 4035;
					_timeout = "120000";
					msgPort = "default daemon port (4035)";
					msgTimeout = "default timeout (120000)";
					break;
				case 1: // timeout default
					_daemonPort = Integer.parseInt(args[0]);
					_timeout = "120000";
					msgPort = "daemon port (" + _daemonPort + ")";
					msgTimeout = "default timeout (120000)";
					break;
				case 2: // nothing is defaulted
					_daemonPort = Integer.parseInt(args[0]);			    
					// The parsed value is discarded; the call only makes a non-numeric timeout
					// throw into the NumberFormatException handler below.
					Integer.parseInt(args[1]);
					_timeout = args[1];
					msgPort = "daemon port (" + _daemonPort + ")";
					msgTimeout = "timeout (" + _timeout + ")";
					break;
				default:
					_daemonPort = Integer.parseInt(args[0]);			    
					Integer.parseInt(args[1]);
					_timeout = args[1];
					msgPort = "daemon port (" + _daemonPort + ")";
					msgTimeout = "timeout (" + _timeout + ")";
					break;
			}
		}
		catch (NumberFormatException e)
		{
			try
			{
				// A bad port or timeout issues FEK100E and exits.
				issueConsoleMessage("FEK100E", null, true);
			}
			catch (Throwable th)
			{
				RseLogger.logError("RseDaemon", th.getMessage(), th);
			}
			System.exit(-1);
		}
		
		RseLogger.logInfo("Invocation parameters", msgPort + " , " + msgTimeout + " , mode (" + _mode + ")");
		
		try
		{
			String denyNonzeroPort = System.getProperty("deny.nonzero.port");
			if (denyNonzeroPort != null && denyNonzeroPort.equalsIgnoreCase("true"))
			{
				_denyNonzeroPort = true;
			}
			String	singleLogon = System.getProperty("single.logon");
			if (singleLogon != null && singleLogon.equalsIgnoreCase("false"))
			{
				_singleLogon = false;
			}
			String minThreadPools = System.getProperty("minimum.threadpool.process");
			if (minThreadPools != null &&  minThreadPools.length() != 0)
			{
				_minThreadPoolProcess = Integer.parseInt(minThreadPools);
			}
			// Under single logon, a minimum of 1 (the default or an explicit value) is raised to
			// 2.
			if (_singleLogon && _minThreadPoolProcess == 1)
			{
				_minThreadPoolProcess = 2;
			}
			String maxThreadPools = System.getProperty("maximum.threadpool.process");
			if (maxThreadPools != null && maxThreadPools.length() != 0)
			{
				_maxThreadPoolProcess = Integer.parseInt(maxThreadPools);
			}
			if ( _maxThreadPoolProcess < _minThreadPoolProcess)
			{
				int minProcess = _maxThreadPoolProcess;
				_maxThreadPoolProcess =  _minThreadPoolProcess;
				_minThreadPoolProcess = minProcess;
			}
			
			// The capacity leaves room for the largest allowed pool plus a margin.
			_threadPoolProcesses = new HashMap(_maxThreadPoolProcess + 10);
			_traceClients =  new HashMap(200);


			// get debug level and user traces from rsecomm.properties
			try 
			{
				// If the rsecomm bundle or its USER key is missing, MissingResourceException lands
				// in the outer catch below, which keeps any debug level already read, so
				// _traceState stays 0.
				ResourceBundle properties = ResourceBundle.getBundle("rsecomm");
												
				// get debug level
				try 
				{
					// A missing debug_level key is caught here, and an empty value also falls back
					// to "0".
					String logLevel = properties.getString("debug_level").trim();
					if (logLevel != null && logLevel.length() != 0)
					{
						_debug_level  = logLevel;
					}
					else
					{
						_debug_level  = "0";
					}
				} 
				catch (Throwable e)
				{
					_debug_level  = "0";
				}	
														
				String trace_users = properties.getString("USER").trim();
				
				// A value such as (USR1, USR2) has its parentheses stripped and is split on
				// commas; enableUserTrace trims each id, so both users get level 2 and _traceState
				// becomes 1.
				if (trace_users != null && trace_users.length() != 0)
				{
					setTraceState(1);
					if (trace_users.startsWith("("))
					{
						trace_users = trace_users.substring(1);
					}
					if (trace_users.endsWith(")"))
					{
						trace_users = trace_users.substring(0, trace_users.length() - 1);
					}
					
					tokenizer = new StringTokenizer(trace_users, ",");
					while (tokenizer.hasMoreTokens())
					{
						String userid = tokenizer.nextToken();
						
						enableUserTrace(userid);
						RseLogger.logInfo("user trace is activated for", userid);
					}					
		        }
			}
			catch (MissingResourceException e)
			{
				if (_debug_level == null)
				{
					_debug_level  = "0";
				}
			}			
			
			String maxHeapUsageRatio = System.getProperty("maximum.heap.usage.ratio");
			if (maxHeapUsageRatio != null && maxHeapUsageRatio.length() != 0)
			{
				_maxHeapUsageRatio = Integer.parseInt(maxHeapUsageRatio);
			}
			
			String lowHeapUsageRatio = System.getProperty("low.heap.usage.ratio");
			if (lowHeapUsageRatio != null && lowHeapUsageRatio.length() != 0)
			{
				_lowHeapUsageRatio = Integer.parseInt(lowHeapUsageRatio);
			}
			
			// A configured maximum of 80 becomes 65, and a low ratio of 70 is then lowered to 65
			// as well.
			if (_maxHeapUsageRatio > 65)
			{
				_maxHeapUsageRatio = 65;
			}
			if (_lowHeapUsageRatio > _maxHeapUsageRatio)
			{
				_lowHeapUsageRatio = _maxHeapUsageRatio;
			}
			
			// Extends the environment string from getProcessEnv with the log path, daemon
			// directory, port and RSE_CFG, each as ;NAME=value.
			_processCommand = CoreJNI.getProcessEnv(_timeout);
			_processCommand = _processCommand + ";" + "DAEMON_LOGPATH" + "=" + _logpath;
			_processCommand = _processCommand + ";" + "CURRENT_DIRECTORY" + "=" + currentDir;
			_processCommand = _processCommand + ";" + "DAEMON_PORT" + "=" + _daemonPort;
			_processCommand = _processCommand + ";" + "RSE_CFG" + "=" + System.getenv("RSE_CFG");
					
			// The first server process starts in the background while setup continues; main waits
			// for its outcome with getMessage after the listening socket is created.
			serverStarter = new StartServerThread(_processCommand, 1);
		    serverStarter.start();
		    
		    // Maximum number of client requests
			String maxClients = System.getProperty("maximum.clients");
			// These overrides are read after the first start but before any logon reaches
			// selectThreadPoolProcess, which uses them.
			if (maxClients != null && maxClients.length() != 0)
			{
				_maxClients = Integer.parseInt(maxClients);
			}
			// Maximum number of threads
			String maxThreads = System.getProperty("maximum.threads");
			if (maxThreads != null && maxThreads.length() != 0)
			{
				_maxThreads = Integer.parseInt(maxThreads);
			}
			// Daemon Connect Timeout
			String daemonConnectTimeout = System.getProperty("daemon.connect.timeout");
			if (daemonConnectTimeout != null && daemonConnectTimeout.length() != 0)
			{
				_daemonConnectTimeout = Integer.parseInt(daemonConnectTimeout);
				if (_daemonConnectTimeout == 0) _daemonConnectTimeout = 100;
			}
			
			String serverBind0 = System.getProperty("server.bind0");
			if (serverBind0 != null && serverBind0.length() != 0 && serverBind0.equalsIgnoreCase("true"))
			{
				_serverAddrBind0=true;
			}
		}
		catch (Throwable e) 
		{
			// Any non-numeric property value above ends the daemon with -1.
			RseLogger.logError("RseDaemon", e.toString(), e);
			System.exit(-1);
		}
		
		if (_zOS)
	    {
	    	try
			{
				// Index 0 of each pipe goes to the reading side and index 1 is the end written to.
				// The two console pipes link ZConsoleHandler and DaemonMonitor in both directions.
				int[] sFd = new int[2];
				int[] rFd = new int[2];
				
				sFd = createPipe(); // Create pipe for console communication
				rFd = createPipe(); // Create pipe for console communication
				
				ZConsoleHandler zConsoleHandler = new ZConsoleHandler(rFd[1], sFd[0]);
				Thread CHThread = new Thread(zConsoleHandler, "zConsoleHandler");
				CHThread.start();
				int[] resetFd = new int[2];
				// The local array is reused for three pipes; only each write end is kept in a
				// static field, and each read end goes to its consumer thread.
				resetFd = createPipe(); // Create pipe for the communications of Daemon Monitor
				_resetFd = resetFd[1];
				
				DaemonMonitor daemonMonitor = new DaemonMonitor( _threadPoolProcesses, sFd[1], rFd[0], resetFd[0], _minThreadPoolProcess, _maxThreadPoolProcess);
				Thread DMThread = new Thread(daemonMonitor, "daemonMonitor");
				DMThread.start();
				
				resetFd = createPipe(); // Create pipe for the communications of Log Handler
				_logHandler = resetFd[1];
				LogHandler logHandler = new LogHandler(resetFd[0], trace_fd, _maxThreadPoolProcess, _logpath);
				Thread lhThread = new Thread(logHandler);
				lhThread.start();
				
				resetFd = createPipe(); // Create pipe for the communications of File Lock Manager
				_lockManager = resetFd[1];
				FileLockManager lockManager = new FileLockManager(resetFd[0], _threadPoolProcesses, _maxThreadPoolProcess);
				Thread lmThread = new Thread(lockManager, "FileLockManager"); 
				lmThread.start();
				
				// Started only on z/OS; it probes the pool every hour.
				ProcessInquiry inquiryThread = new ProcessInquiry();
				inquiryThread.start();
			}
			catch (Throwable e)
			{
				RseLogger.logError("RseDaemon", "Console Thread Error", e);
				System.exit(-1);
			}
	    }	    
	
		// Read from the working directory; it is null when the file cannot be read and is used
		// only for the _RSE_PORTRANGE fallback.
		Properties uProperties = loadUserProperties("rsed.envvars");
	    
		AbstractSocketImpl socket = null;
		ZosCertificateValidator certValidator = null;
		// On z/OS a keystore type of 1 selects UniversalSystemSocket and any other type
		// ZosSystemSocket; off z/OS certValidator stays null and a plain CertificateValidator is
		// used.
		if (_zOS)
		{
			certValidator = new ZosCertificateValidator();
			if (certValidator.getKeystoreType() != 1)
			{
				socket = new ZosSystemSocket(certValidator);
			}
			else 
			{
				// Use UniversalSystemSocket
				socket = new UniversalSystemSocket(certValidator);
			}
		}
		else
		{
			CertificateValidator universalValidator = new CertificateValidator();
			socket = new UniversalSystemSocket(universalValidator);
		}
		
		// create the daemon socket
		rc = createSocket(socket, _daemonPort);
		// Both checks must pass before FEK002I announces the port: a listening socket and a first
		// server process that reported STARTED.
		if (rc == -1)
		{
			RseLogger.logError("RseDaemon", "Error creating a daemon socket", null);
			System.exit(-1);
		}
		if (!serverStarter.getMessage().equals("STARTED"))
		{
			RseLogger.logError("RseDaemon", "Server Process Error", null);
			System.exit(-1);
		}
		
		issueConsoleMessage("FEK002I", new Object[]{Integer.toString(_daemonPort)}, true);
		
		// The remaining minimum processes start in the background and are not waited for; a
		// minimum of 2 starts one more here.
		if (_minThreadPoolProcess > 1)
		{
			serverStarter = new StartServerThread(_processCommand, (_minThreadPoolProcess-1));
			try
			{
			    serverStarter.start();
			}
			catch(Throwable e)
			{
				RseLogger.logError("RseDaemon", e.getMessage(), e);
				System.exit(-1);
			}
		}
		
		// Each pass handles one client from accept to close; the per-logon variables are declared
		// inside so no credentials carry over to the next client.
		while (_continue)
		{
			String userid = null;
			String password = null;
			String newPassword = null;
			String cport = null;
			String hostIdMappingOID = null;
			String ipAddress = null;

			
			String loginErrMsg=null;
			String displayId = null; 
			String result = null;
			
			CheckSocketThread checkSocket = null;
			
			_getServerPortLoopCount=0;

			try
			{	
				RseLogger.logDebugMessage("acceptSocket", "Waiting New Logon");
				// A failed accept (-1) is logged and the loop simply waits for the next client.
				rc = acceptSocket(socket);
				if (rc == -1)
				{
					RseLogger.logDebugMessage("acceptSocket", "SOCKET_ACCEPT_ERROR");
					continue;
				}
				else 
				{
					RseLogger.logInfo("acceptSocket", "New Logon Request arrived in socket=" + rc + ": " + CoreJNI.getPeerName(rc));
				}
				
				if (_serverAddrBind0)
				{				
					RseLogger.logDebugMessage("DBG:02-1: CoreJNI.getSocketIPAddress(rc)", "calling");
					ipAddress = CoreJNI.getSocketIPAddress(rc);
					RseLogger.logDebugMessage("DBG:02-1: CoreJNI.getSocketIPAddress(rc)", "called");
				}
				else 
				{
					ipAddress = "NONE";
				}
				
				// readString waits at most 20 seconds and returns null on timeout, which closes
				// this client.
				String inData = readString(socket);
				RseLogger.logDebugMessage("readString", "login data received: " + (inData != null));
				
				if (inData == null)
				{
					RseLogger.logError("RseDaemon", "No Data Received", null);
					closeSocket(socket);
					continue;
				}
				
				// check certificate
				if (isCertificateReceived(socket))
			    {	
			    	// On the certificate path the second read holds OID:port, for example 1.2.3:0
			    	// gives OID 1.2.3 and port 0. The password becomes "*" and authenticate is
			    	// never called, so loginErrMsg stays null when the certificate passes.
			    	RseLogger.logDebugMessage("isCertificateReceived", "true");
					inData = readString(socket);
			    	StringTokenizer st = new StringTokenizer(inData, ":");
			    	try
			    	{
			    		hostIdMappingOID = st.nextToken();
			    		cport = st.nextToken();
			    	}
			    	catch(NoSuchElementException e)
			    	{
			    		writeString(socket, "server failure: Login Exception");
						closeSocket(socket);
						RseLogger.logError("RseDaemon", "Login Exception",e);
					    continue;
			    	}
			    	int checkCert = checkCertificate(socket, hostIdMappingOID);
			    	RseLogger.logDebugMessage("DBG:04: checkCertificate", hostIdMappingOID+":"+cport);
			        if (checkCert == -1)
			        {
						RseLogger.logError("checkCertificate", "Invalid Certificate Exception: " + certValidator.getErrorMessage(),null);
						writeString(socket, "server failure: Invalid Certificate Exception");
						closeSocket(socket);
						continue;
			        }
			        userid = socket.getUserIdInCertificate();
			        password = "*";
			     }  
			     else
			     {
				     RseLogger.logDebugMessage("isCertificateReceived", "false");
					 // An open client sends user id, password and port as three separate strings;
					 // a password read that times out yields an authentication failure below.
					 if(socket.isOpenClient())
					 { // Open client
						 RseLogger.logDebugMessage("socket.isOpenClient()", "true");

						 userid = inData;
						 password = readString(socket);
						 cport = readString(socket);
						 if (password == null)
						 {
							 RseLogger.logError("RseDaemon", "Invalid LOGON data received: "+inData, null);
						 }
					 } 
					 else
					 {
						RseLogger.logDebugMessage("socket.isOpenClient()", "false");

						// The first string is Base64 of user:password[:newPassword]; a decoded
						// USR1:pw:npw gives user USR1, password pw and new password npw. The port
						// follows as a separate read.
						BASE64Decoder decoder = new BASE64Decoder();
						byte[] buf = decoder.decodeBuffer(inData);
						String userpass = new String(buf, "UTF-8");
						StringTokenizer st = new StringTokenizer(userpass, ":");
			            try
			            {
			            	userid = st.nextToken();
			            }
			            catch(NoSuchElementException e)
			            {
			            	writeString(socket, "server failure: Login Exception");
							closeSocket(socket);
							RseLogger.logDebugMessage("java.util.NoSuchElementException","userpass=" + userpass);
						    continue;
			            }

			            if (st.hasMoreTokens())
			            {
			                password = st.nextToken();
			            }
			            if (st.hasMoreTokens())
			            {
			                 newPassword = st.nextToken();
			            }
			            cport = readString(socket);
					 }
					
					 // A non-null result from authenticate is an error text; null means success.
					 if (password != null)
					 {
						 RseLogger.logDebugMessage("authenticate", "userid=" + userid + "  password length=" + password.length());
					     loginErrMsg = authenticate(userid, password, newPassword, socket);
					 }
					 else
					 {
						 loginErrMsg = "Authentification Failed";
						 RseLogger.logDebugMessage("authenticate", "userid=" + userid + "  password is NULL");
					 }
			    }
				
				if (loginErrMsg == null)
				{				
					// A missing, empty or "0" port falls back to _RSE_PORTRANGE from rsed.envvars,
					// and then to "0".
					if (cport == null || cport.equals("0") || cport.length() == 0)
					{
						cport = (uProperties == null) ? null : uProperties.getProperty("_RSE_PORTRANGE");
						if (cport == null)
						{
							cport = "0";	
						}
					}
					else
					{
						if (_denyNonzeroPort)
						{
							writeString(socket, "server failure: Non zero server port is denied owing to the server settings");
							closeSocket(socket);
							RseLogger.logDebugMessage("DBG: ", "DENY_NONZERO_PORT in " + userid);
						    continue;
						}
					}					
					
					// nextInt(10000001) yields 0 to 10,000,000 inclusive; the ticket and display
					// id are drawn independently.
					int randomNum = randomGen.nextInt(10000001);
		            ticket = Integer.toString(randomNum);
					
		            int nrandomNum = randomGen.nextInt(10000001);
		            displayId = Integer.toString(nrandomNum);
					
		    		if (_singleLogon)
		    		{
						sendCommandToMonitor("CAND;" + userid + ";" + ticket);
		    		}
					
					// The peer check starts before the possibly slow server selection, so a client
					// that disconnected meanwhile is noticed at the ECONNRESET test below.
					checkSocket=checkSocketActive(socket);
					// Space-separated fields, for example 0 1234567 USR1 7654321 NONE;
					// getServerPort appends the user's trace level.
					String clientData = cport + " " + ticket + " " + userid + " " + displayId + " " + ipAddress;
					RseLogger.logInfo("getServerPort", "port(" + cport + ") ticket(" + ticket + ") userid(" + userid + ") displayId(" + displayId + ") " + ipAddress);
					
					result = getServerPort(userid, clientData, displayId);
					RseLogger.logDebugMessage("getServerPort", "result=" + result);
					// null means no process could be selected or started.
					if (result == null)
					{
						writeString(socket, "server failure: Connect temporarily inhibited due to Maximum Processes Reached");
						closeSocket(socket);
					    continue;
					}
					
					if (checkSocket.getMessage().equals("ECONNRESET"))
					{
						RseLogger.logInfo("CheckSocket", "the peer client closed the socket");
						closeSocket(socket);
					    continue;
					}
					// A reply of 4036;connected sends connected, 4036 and the ticket as three
					// writes; anything else, such as -1;Server Process Error, is sent as server
					// failure: followed by the message.
					tokenizer = new StringTokenizer(result, ";");
					String sport = tokenizer.nextToken();
					String msg = tokenizer.nextToken();
					
					if (Integer.parseInt(sport) > 0 && msg.equals("connected"))
					{
						RseLogger.logDebugMessage("getServerPort", "msg=" + msg);
						writeString(socket, msg);	
						RseLogger.logDebugMessage("getServerPort", "port=" + sport);
						writeString(socket, String.valueOf(sport));
						RseLogger.logDebugMessage("getServerPort", "ticket=" + ticket);
						writeString(socket, ticket);
					}
					else 
					{
						RseLogger.logDebugMessage("getServerPort", "server failure: " + msg);
						writeString(socket, "server failure: " + msg);
					}
					
					closeSocket(socket);
				}
				else
				{
					writeString(socket, "server failure: " + loginErrMsg);
					closeSocket(socket);
				}
			}
			catch (Throwable e)
			{
				// After an unexpected error the client is told the reason when its socket is still
				// active, and errors from that reply are ignored so the loop keeps serving.
				if (socket.isActive())
				{
					try {
						writeString(socket, "server failure: "+e.toString());
						closeSocket(socket);	
					} catch (Throwable e1) {}
				}
				RseLogger.logError("RseDaemon", e.toString(), e);
			}
		}
		
		// Reached only after the accept loop ends.
		closeDaemonSocket(socket);
	}
	
	/**
	 * On z/OS the message goes to the console via ZConsoleHandler; elsewhere it is always printed
	 * to stdout, whatever tobeLogged says.
	 */
	protected static void issueConsoleMessage(String messageid, Object[] args, boolean tobeLogged)
	{
		
		if (_zOS)
		{
			ZConsoleHandler.issueWTO(messageid, args, tobeLogged);
		}
		else
		{
			issueSysoutMessage(messageid, args, true);
		}
	}
	
	/**
	 * Returns the message body without the id, or null when no bundle is loaded. When args are
	 * given, the body's bytes in the current locale are reinterpreted in the code page named in
	 * the call before MessageFormat fills in the arguments. If the lookup throws, only the id is
	 * printed.
	 */
	protected static String issueSysoutMessage(String messageid, Object[] args, boolean out)
	{
		String message = null;
		String messageBody = null;
		
		if (_messages != null)
		{
			try
			{
				messageBody = _messages.getString(messageid).trim();
				if (args != null)
				{
					try
					{					
						messageBody = new String(messageBody.getBytes(DaemonUtils.geCurrentLocale()), "IBM-1047");
					}
					catch (UnsupportedEncodingException e)
					{
						RseLogger.logError("issueSysoutMessage", "Encoding Error: current.locale=" + DaemonUtils.geCurrentLocale(), e);
					}
					
					messageBody = MessageFormat.format(messageBody, args);
				}		
				
				message = messageid + " " + messageBody;
			}
			catch(Throwable e)
			{
				message = messageid;
			}
			
			if (out)
			{
				System.out.println(message);
			}
		}
		
		return messageBody;
	}
	
  	/*************************/
	/**** Pipe Interfaces ****/
	/*************************/
	/**
	 * send data through the pipe to the daemon monitor
	 * @param command
	 */
	protected static synchronized void sendCommandToMonitor(String command)
	{
		// All three sendCommandTo methods are static synchronized, so they share the class lock
		// and never interleave writes, even on different pipes. Commands seen in this class
		// include CAND, CLEANP, RUNGC;id and RESET.
		send(_resetFd, command);
	}

	/**
	 * send data through the pipe to the log handler
	 * @param command
	 */
	protected static synchronized void sendCommandToLogHandler (String command)
	{
		send(_logHandler, command);
	}
	
	/**
	 * send data through the pipe to File Lock Manager
	 * @param command
	 */
	protected static synchronized void sendCommandToLockManager (String command)
	{
		send(_lockManager, command);
	}
	
	/**
	 * A null result, or one starting with E, is only logged; callers carry on as if the send
	 * worked.
	 */
	protected static void send(int fd, String data)
	{
		String result = CoreJNI.send(fd, data );
		if (result == null || result.startsWith("E"))
		{
			if (result == null)
			{
				result = "JNI Conversion Error";
			}
			RseLogger.logError("RseDaemon", "Send PIPE Error: " + result, null);
		}
	}	
	
	/**
	 * Callers compare element 0 with the fd they waited on to decide whether data arrived. The
	 * pair -1 and 113 is the case logged as a bad file descriptor, and it ends the whole daemon.
	 */
	protected static int[] select(int[] fdSet, int MaxResults, int timeout)
	{
		int[] resultSet = CoreJNI.select(fdSet, MaxResults, timeout);
		if ((resultSet[0] == -1) && (resultSet[1] == 113))
		{
			RseLogger.logInfo("RseDaemon", "Bad file descriptor in select: ");
			System.exit(-1);
		}
		return resultSet;
	}
	protected static int[] createPipe()
	{
		return CoreJNI.createPipe();
	}

	/***********************/
	/**** Common socket ****/
	/***********************/
	protected static int createSocket(AbstractSocketImpl socket, int port)
	{
		// Thin wrappers over the socket implementation; main treats -1 from createSocket or
		// acceptSocket as failure.
		return socket.createSocket(port);
	}
	
	protected static int acceptSocket(AbstractSocketImpl socket) throws Exception
	{
		return socket.acceptSocket();
	}
	
	protected static byte[] readSocket(int fd)
	{
		return CoreJNI.readSocket(fd);
	}
	
	protected static int writeSocket(int fd, byte[] data)
	{
		return CoreJNI.writeSocket(fd, data);
	}
	
	protected static int closeSocket(AbstractSocketImpl socket) throws Exception
	{
		return socket.closeSocket();
	}

	protected static void closeDaemonSocket(AbstractSocketImpl socket)
	{
		try {
			// An IOException on closing the listening socket is ignored because the daemon is
			// ending.
			socket.closeDaemonSocket();
		}
		catch (IOException e)
		{}
	}

	/***********************/
	/**** Common utils. ****/
	/***********************/
	protected static boolean isCertificateReceived(AbstractSocketImpl socket)
	{
		return socket.isCertificateReceived();
	}
	
	protected static int checkCertificate(AbstractSocketImpl socket, String hostIdMappingOID)
	{
		return socket.checkCertificate(hostIdMappingOID);
	}

	protected static String authenticate(String userid, String password, String newPassword, AbstractSocketImpl socket)
	{
		// main treats the thread's message as an error text when non-null and as success when
		// null.
		AuthenticateUserThread thread = new AuthenticateUserThread(userid, password, newPassword, socket.getFd());
		thread.start();
		return thread.getMessage();
	}

	private static String readString(AbstractSocketImpl socket) throws Throwable
	{
		// The read runs on its own thread so the daemon can give up after 20000 ms; on timeout the
		// thread is interrupted and null returned. An IOException inside the read yields the
		// string "interrupted" instead of null.
		ReadThread thread = new ReadThread(socket);
		thread.start();
		thread.join(20000);
		if (thread.isAlive())
		{
			thread.interrupt();
			RseLogger.logDebugMessage("readString", "interrupted");
			return null;
		}
		else
		{
			return thread.getMessage();
		}
	}
	
	private static void writeString(AbstractSocketImpl socket, String data) throws IOException
	{
		socket.writeString(data);	
	}

	private static Properties loadUserProperties(String fileName)
	{
		Properties uProperties = null;
		
		try
		{		
			// Any failure, including a missing file, is logged and yields null, which main checks
			// before reading _RSE_PORTRANGE.
			uProperties = new Properties();
				
			FileInputStream uFileInput = new FileInputStream(fileName);       
			uProperties.load(uFileInput);
		}
		catch (Exception e)
		{
			RseLogger.logError("RseDaemon", "File not found Error: {0}", e);
			uProperties = null;
		}	
		
		return uProperties;
	}
	
	public static String getUserPreferenceDirectory(String userPreferenceDirectory)
	{
		String clientUserID = System.getProperty("client.username");
		
		// With input /home/u and client.username usr1 the result is /home/u/usr1/; with empty
		// input it is /usr1/. The directory is created when absent.
		if( clientUserID != null && !(clientUserID.equals("")) ){
			clientUserID = clientUserID + File.separator;
		}
		else {
			clientUserID = "";
		}
		
		if(userPreferenceDirectory.length() == 0 || userPreferenceDirectory.charAt(userPreferenceDirectory.length()-1) != File.separatorChar)
			userPreferenceDirectory += File.separator;

		userPreferenceDirectory += clientUserID;
		File dirFile = new File(userPreferenceDirectory);
		if(!dirFile.exists())
			dirFile.mkdirs();

		return userPreferenceDirectory;
	}
	
	public static void keepServerStandardLog() 
	{
		try
		{
			// Sets _standardLogEnabled, which serverLogPreProcess reads when each server process
			// starts.
			String standardLog = System.getProperty("enable.standard.log");
			if (standardLog != null && standardLog.equalsIgnoreCase("true"))
			{
				_standardLogEnabled = true;
			}
			
			// A saved counter from an earlier keep means stderr.N.last and stdout.N.last for N
			// from 1 to count-1 are deleted, then the saved counter itself.
			File serverlogsCountLast = new File(_logpath, "serverlogs.count.last");
			if (serverlogsCountLast.exists())
			{
				RandomAccessFile serverlogsLast = new RandomAccessFile(serverlogsCountLast, "rw");
				serverlogsLast.seek(0);
				byte[] bytes = new byte[4];
				// At most four bytes are read, so the count is expected to fit in four characters;
				// a count of 3 covers files 1 and 2. An empty file makes the String constructor
				// throw, which is caught and logged below.
				int readbytesLen = serverlogsLast.read(bytes);
				String count = new String(bytes, 0, readbytesLen);
				
				int countLast = Integer.parseInt(count.trim());
				for(int i=1; i<countLast; i++)
				{
					File serverlogs = new File(_logpath, "stderr." + i + ".last");
					if (serverlogs.exists())
					{
						serverlogs.delete();
					}
					serverlogs = new File(_logpath, "stdout." + i + ".last");
					if (serverlogs.exists())
					{
						serverlogs.delete();
					}
				}
				serverlogsCountLast.delete();
			}
			
			File serverlogsCount = new File(_logpath, "serverlogs.count");
			if (!serverlogsCount.exists())
			{
				return;
			}
			
			RandomAccessFile serverlogs = new RandomAccessFile(serverlogsCount, "rw");
			serverlogs.seek(0);
			byte[] bytes = new byte[4];
			int readbytesLen = serverlogs.read(bytes);
			String countS = new String(bytes, 0, readbytesLen);
			
			int count = Integer.parseInt(countS.trim());
			
			String keepLastLog = System.getProperty("keep.last.log");
			// With keep.last.log true, each .log is renamed to .last and the counter to
			// serverlogs.count.last, which the next start then cleans up; otherwise the logs and
			// counter are deleted.
			if (keepLastLog != null && keepLastLog.equalsIgnoreCase("true"))
			{
				for(int i=1; i<count; i++)
				{
					File serverStdLog = new File(_logpath, "stderr." + i + ".log");
					if (serverStdLog.exists())
					{
						File serverStdLogLast = new File(_logpath, "stderr." + i + ".last");
						serverStdLog.renameTo(serverStdLogLast);
					}
					serverStdLog = new File(_logpath, "stdout." + i + ".log");
					if (serverStdLog.exists())
					{
						File serverStdLogLast = new File(_logpath, "stdout." + i + ".last");
						serverStdLog.renameTo(serverStdLogLast);
					}
				}
				
				serverlogsCount.renameTo(serverlogsCountLast);
			}
			else
			{
				for(int i=1; i<count; i++)
				{
					File serverStdLog = new File(_logpath, "stderr." + i + ".log");
					if (serverStdLog.exists())
					{
						serverStdLog.delete();
					}
					serverStdLog = new File(_logpath, "stdout." + i + ".log");
					if (serverStdLog.exists())
					{
						serverStdLog.delete();
					}
				}
				
				serverlogsCount.delete();
		
			}
		}	
		catch(Throwable e)
		{
			RseLogger.logError("RseDaemon", e.toString(), e);
		}
		
	}
	
	public static int getDaemonPort()
	{
		return _daemonPort;
	}
	
	private static void adjustConnectTimeOut()
	{
		// Grows the select timeout by 10 after each timeout while it is below 200; starting at
		// 100, ten timeouts bring it to 200.
		if (_daemonConnectTimeout < 200)
		{
			_daemonConnectTimeout += 10;
		}
	}
	
	private static String getServerPort (String userid, String clientData, String displayId)
	{
		// Returns port;message from a server process, an error pair such as -1;Server Process
		// Error, or null when no process can be selected. It retries by recursion: a select
		// timeout counts against _getServerPortLoopCount, while HIGH and OutOfMemory replies mark
		// the process out of selection so the next try picks another process.
		RseLogger.logDebugMessage("getServerPort", "loop=" + _getServerPortLoopCount);

		ThreadPoolProcessHolder logonProcess = null;
		ThreadPoolProcessHolder process = null;
		String result = null;
		int [] fdSet = new int[2];
		int [] resultSet = new int[2];

		// The fifth call after four timeouts returns this failure pair, which main forwards to the
		// client.
		if (_getServerPortLoopCount > 3)
		{
			result = "-1;No Response from Server Process";
			RseLogger.logError("RseDaemon", "No Response from Server Process", null);
			return result;		
		}
		try
		{		
			process =  selectThreadPoolProcess();
			if (process == null)
			{
				if (logonProcess != null)
				{
					logonProcess.setOutofSelect(false);
				}
				return null;
			}
			
			// Sent on the process's data pipe; the appended trace level comes from getUserTrace,
			// for example "0" when tracing is off.
			CoreJNI.send(process.getDataFd(), clientData + " " + getUserTrace(userid, process));
								
			fdSet[0] = process.getDataFd();
			fdSet[1] = 0;
			resultSet[0] = 0;
			resultSet = select(fdSet, 2, _daemonConnectTimeout);
			// On timeout the process is flagged so selection skips it until a ProcessInquiry reply
			// clears the flag. Its send permission is released before the retry so it is not left
			// held, and CLEANP goes to the monitor when the PID check reports it dead.
			if (resultSet[0] != process.getDataFd())
			{
				process.setTimeout(true);
				adjustConnectTimeOut();
				int checkResult = CoreJNI.checkPid(process.getPProcessId());
				if (checkResult != 0) {
					checkResult = logErrorProcess("getServerPort(): select timeout", process, checkResult);
					if (checkResult == -1) {
						sendCommandToMonitor("CLEANP");
					}
				}
				RseLogger.logInfo("RseDaemon", "getServerPort(): select timeout");
				_getServerPortLoopCount++;
				if (logonProcess != null)
				{
					logonProcess.setOutofSelect(false);
				}
				process.freeSendPermission();
				return getServerPort(userid, clientData, displayId);
			}
			
			result = CoreJNI.receive(process.getDataFd(), 1, 80);
			
			// Releases the permission taken by getSendPermission in selectThreadPoolProcess, once
			// the reply has been read.
			process.freeSendPermission();
			
			StringTokenizer tokenizer = new StringTokenizer(result, ";");
			String sport = tokenizer.nextToken();
			String msg = tokenizer.nextToken();
			if (Integer.parseInt(sport) > 0 && msg.equals("connected"))
			{					
				// Normal Process
			}
			else
			{
				// The process is excluded from further selection and the logon retried elsewhere;
				// the retries end when selection returns null or a process accepts.
				if (msg.equals("HIGH"))
				{
					process.setOutofSelect(true);
					return getServerPort(userid, clientData, displayId);
				}
				else if (result.endsWith("Error binding socket"))
				{
					// Do nothing
				}
				else
				{
					RseLogger.logError("RseDaemon", "getServerPort(): result=" + result, null);
					if (result.contains("OutOfMemory"))
					{
						// Exclude the process from selection and retry
						process.setOutofSelect(true);
						return getServerPort(userid, clientData, displayId);
					}
				}
			}
		}
		catch (Throwable e) 
		{   
			if (process != null)
			{
				// Any exception marks the process stopped, so selection skips it from then on.
				process.setStopped();
			}
			result = "-1;Server Process Error";
	        RseLogger.logError("RseDaemon", e.toString(), e);			
		}
					
		if (logonProcess != null)
		{
			logonProcess.setOutofSelect(false);
		}
		
		return result;
	}
	
	/**
	 * Spawns NumOfProcess server processes one after another and reports the outcome through a
	 * wait/notify handshake. Each start sends the parent PID on the data fd and waits up to 11
	 * select rounds for the process id reply before registering a holder in the shared map. The
	 * reported message is the outcome of the last process attempted, or NOT STARTED as soon as a
	 * spawn itself fails.
	 */
	public static class StartServerThread extends Thread
	{
		private String processCommand;
		private int NumOfProcess;
		private int maxLoopCnt = 10;
		boolean started = false;
		boolean done = false;
		private String msg;
		/**
		 * Captured at construction so serverLogPreProcess writes the counter in the default
		 * charset, the same one keepServerStandardLog uses when it reads it back.
		 */
		private String encoding;
		
		public StartServerThread(String processCommand, int NumOfProcess)
		{
			this.processCommand = processCommand;
			this.NumOfProcess = NumOfProcess;
			this.encoding = System.getProperty("file.encoding");
		}
		
		public void run()
		{
			int currentCount = 0;
			int[] fdSet = new int[2];
			int[] fdResult = new int[2];
			

			for(int i=1; i<=NumOfProcess; i++)
			{
				int[] fds = CoreJNI.startProcess(processCommand);
				RseLogger.logInfo("RseDaemon", "startProcesses(): spawn command: parentPID("+ fds[0] +") errno("+ fds[1] + ") dataFd(" + fds[2] + ") ctlFd(" + fds[3] + ")");
				
				// A spawn failure returns at once after setMessage, so a caller blocked in
				// getMessage is released.
				if (fds[0] == -1)
				{
					msg = "NOT STARTED";
					setMessage(msg);
					return;
				}
					
				String pprocessId = Integer.toString(fds[0]);
				// The parent PID goes out as the query; the reply read below is the process id
				// used as the map key.
				RseDaemon.send(fds[2], pprocessId);
				RseLogger.logInfo("RseDaemon", "startProcesses(): send Query to the Server process");
				fdSet[0] = fds[2];
				fdSet[1] = 0;
				
				int loopCnt = 0;
				started = false;
				while(!started)
				{
				    fdResult = RseDaemon.select(fdSet, 2, 30);
				    if (fdResult[0] == fds[2])
				    {
				    	String processId = CoreJNI.receive(fdResult[0], 1, 16);
				    	currentCount = serverLogPreProcess();
				    	// Array slots follow the log line above: 0 is the parent PID, 2 the data
				    	// fd and 3 the control fd, while 4 to 6 go to the holder and 7 is the lock
				    	// manager fd.
				    	ThreadPoolProcessHolder processHolder = 
				    		new ThreadPoolProcessHolder(processId, fds[0], fds[2], fds[3], fds[4], fds[5], fds[6], currentCount); 
				    	processHolder.setLockMgrFd(fds[7]);
				    	_processCount++;
				    	
				    	synchronized(_threadPoolProcesses)
						{				    	
				    		_threadPoolProcesses.put(processId, processHolder);
						}
				    	// After registration each of the three pipe readers is sent RESET; this
				    	// runs on z/OS, where those pipes exist.
				    	sendCommandToLogHandler("RESET");		
						sendCommandToMonitor("RESET");					
				    	sendCommandToLockManager("RESET");
				    	RseLogger.logInfo("RseDaemon", "startProcesses(): Server process started. (processId="+processId+", ASID="+processHolder.getAsid()+")");				    	
				    	started = true;
				    	msg = "STARTED";
				    }
				    else // no response from the server process yet
				    {	
				    	RseDaemon.issueConsoleMessage("FEK009I", null, true);
				    	loopCnt++;	    	
				    }
				    // After 11 silent rounds this process is given up as NOT STARTED, but the
				    // outer loop still tries any remaining processes.
				    if (loopCnt > maxLoopCnt)
				    {
				    	started = true;
				    	msg = "NOT STARTED";
				    }
			    }
			}
			setMessage(msg);
		}
		
		public synchronized void setMessage(String msg)
		{
			this.msg = msg;
			done = true;
			this.notifyAll();
		}
		
		/**
		 * Blocks until setMessage has run; interrupts are ignored and the wait resumes.
		 */
		public synchronized String getMessage()
		{
			while (!done)
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{}				
			}
			return msg;
		}
		

		private int serverLogPreProcess()
		{
			try
			{
				// Writes _processCount+1 at the start of serverlogs.count and returns
				// _processCount before main's increment, so the first process gets 1 and the file
				// holds 2.
				if (_standardLogEnabled)
				{
					File serverlogsCountFile = new File(_logpath, "serverlogs.count");
					RandomAccessFile serverlogsCount = new RandomAccessFile(serverlogsCountFile, "rw");
					
					serverlogsCount.seek(0);
					serverlogsCount.write(String.valueOf(_processCount+1).getBytes(encoding));
				}
			}	
			catch(Throwable e)
			{
				RseLogger.logError("RseDaemon", "StartServerThread", e);
			}
			
			return _processCount;
		}
	}
	
	/**
	 * Returns the ProcessHolder that was selected.  Return null if no ProcessHolder is available
	 */
	public static ThreadPoolProcessHolder selectThreadPoolProcess()
	{		
		// Picks the process for a logon in two passes over the pool under its lock. Pass one
		// takes, among eligible processes below the low heap ratio, the one with the highest
		// usage; pass two takes the lowest usage and accepts it only below the maximum ratio. With
		// ratios 15 and 65, usages 5, 12, 40 give 12; usages 20, 40 give 20; usages 70, 80 give
		// none, and a new process starts if the pool has room.
		int i = 0;
		String[] deadProcess = new String[_maxThreadPoolProcess];		
		ThreadPoolProcessHolder process = null;
		ThreadPoolProcessHolder process1 = null;
		
		// An empty pool starts one process synchronously and retries selection, or returns null
		// when the start fails.
		if (_threadPoolProcesses.size() == 0)
		{
	    	StartServerThread serverStarter = new StartServerThread(_processCommand, 1);
			serverStarter.start();
			String msg = serverStarter.getMessage();

			RseLogger.logInfo("RseDaemon", "selectProcess(): RESET sent to each Server process");

		    if (msg.equals("NOT STARTED"))
		    {
		    	return null;
		    }
		    else
		    {
		    	return selectThreadPoolProcess();
		    }
		}
		
		synchronized(_threadPoolProcesses)
		{
			Iterator pools = _threadPoolProcesses.entrySet().iterator();
			while(pools.hasNext())
			{
		      Map.Entry entry = (Map.Entry) pools.next();
		      process = (ThreadPoolProcessHolder) entry.getValue();

		      int checkResult = CoreJNI.checkPid(process.getPProcessId());
		      checkResult = logErrorProcess("selectThreadPoolProcess()", process, checkResult);
		      
		      RseLogger.logInfo("RseDaemon", "selectThreadPoolProcess(): process=" + process.getProcessId() + ": check PID result=" + checkResult);
		      
		      // Dead processes that are no longer active are collected and removed after the loop,
		      // because the map cannot be changed while it is being iterated; active ones are only
		      // marked dead. Each dead process also triggers CLEANP.
		      if (checkResult == -1)
		      {
		    	  if (!process.isActive()) 
		    	  {
			    	  deadProcess[i] = process.getProcessId();
			    	  i++;
		    	  }
		    	  else 
		    	  {
		    		  process.setDead();
		    	  }
		    	  
		    	  sendCommandToMonitor("CLEANP");
		    	  continue;
		      }
		      if (process.isTimeout())
		      {
		    	  RseLogger.logInfo("RseDaemon", "selectThreadPoolProcess(): timeout, process=" + process.getProcessId());
		    	  continue;
		      }
		      else if (process.isStopped())
		      {
		    	  RseLogger.logInfo("RseDaemon", "selectThreadPoolProcess(): severe error, process=" + process.getProcessId());
		    	  continue;
		      }
		      else if (process.getClients() >= _maxClients)
		      {
		    	  RseLogger.logInfo("RseDaemon", "selectThreadPoolProcess(): process=" + process.getProcessId() +" Over Max clients: " + process.getClients());
		    	  continue;
		      }
		      else if (process.getNumOfThreads() >= _maxThreads)
		      {
		    	  RseLogger.logInfo("RseDaemon", "selectThreadPoolProcess(): process=" + process.getProcessId() +" reached max. Threads=" + _maxThreads);
		    	  continue;
		      }
		      else if (isAmode31() && process.getNumOfTCBs() >= _threadsLimit)
		      {
		    	  RseLogger.logInfo("RseDaemon", "selectThreadPoolProcess(): process=" + process.getProcessId() +" reached limit of threads=" + _threadsLimit);
		    	  continue;
		      }
		      else if (process.isOutofSelect())
		      {
		    	  RseLogger.logInfo("RseDaemon", "selectThreadPoolProcess(): process=" + process.getProcessId() +" Out of Select");
		    	  continue;
		      }
		      else if (process.isSendPermissionAssigned())
		      {
		    	  RseLogger.logInfo("RseDaemon", "selectThreadPoolProcess(): process(" +process.getProcessId() + ") cannot temporarily accept a new logon  ");
		    	  continue;
		      }
		      else if (isMaxThreads(process))
		      {
		    	  continue;
		      }
		      
			  if (process.getMemoryUsage() < _lowHeapUsageRatio) // Select a process which has Heap Used less than certain % to serve the logon request
			  {
				  if (process1 == null)
				  {
					  process1 = process;
				  }
				  else if (process1.getMemoryUsage() < process.getMemoryUsage())
				  {
					  process1 = process;
			      }			  
			  }

			  // An idle process above the maximum heap ratio is asked, through the monitor, to run
			  // garbage collection.
			  if (process.getMemoryUsage() > _maxHeapUsageRatio && process.getClients() == 0) // Reset the process to cause it to run GC
			  {
				  sendCommandToMonitor("RUNGC;" + process.getProcessId());
			  }
		    } 
		
			for (int j = 0; j < i; j++) {
				_threadPoolProcesses.remove(deadProcess[j]);
			}		
			
			// getSendPermission must succeed for the choice to stand; otherwise selection falls
			// through to pass two.
			if (process1 != null && process1.getSendPermission()) 
			{
				process1.setInactTime(0);
				return process1;
			}
		
			i = 0;
			process1 = null;
		
			pools = _threadPoolProcesses.entrySet().iterator();
			while(pools.hasNext())
			{
		      Map.Entry entry = (Map.Entry) pools.next();
		      process = (ThreadPoolProcessHolder) entry.getValue();
		      
		      int checkResult = CoreJNI.checkPid(process.getPProcessId());
		      checkResult = logErrorProcess("selectThreadPoolProcess()", process, checkResult);
		      
		      if (checkResult == -1)	
		      {
			      if (!process.isActive())
		    	  {
		    		  deadProcess[i] = process.getProcessId();
		    		  i++;
		    	  }
			      else
			      {
			    	  process.setDead();
			      }
		    	  
		    	  sendCommandToMonitor("CLEANP");
		    	  continue;
		      }
		      if (process.isTimeout())
		      {
		    	  RseLogger.logInfo("RseDaemon", "selectThreadPoolProcess(): timeout process=" + process.getProcessId());
		    	  continue;
		      }
		      else if (process.isStopped())
		      {
		    	  RseLogger.logInfo("RseDaemon", "selectThreadPoolProcess(): severe error, process=" + process.getProcessId());
		    	  continue;
		      }
		      else if (process.getClients() >= _maxClients)
		      {
		    	  RseLogger.logInfo("RseDaemon", "selectThreadPoolProcess(): process=" + process.getProcessId() +" Over Max clients: " + process.getClients());		    	  
		    	  continue;
		      }
		      else if (process.getNumOfThreads() >= _maxThreads)
		      {
		    	  RseLogger.logInfo("RseDaemon", "selectThreadPoolProcess(): process=" + process.getProcessId() +" reached max. Threads=" + _maxThreads);
		    	  continue;
		      }
		      else if (isAmode31() && process.getNumOfTCBs() >= _threadsLimit)
		      {
		    	  RseLogger.logInfo("RseDaemon", "selectThreadPoolProcess(): process=" + process.getProcessId() +" reached limit of threads=" + _threadsLimit);
		    	  continue;
		      }
		      else if (process.isOutofSelect())
		      {
		    	  RseLogger.logInfo("RseDaemon", "selectThreadPoolProcess(): process=" + process.getProcessId() +" Out of Select");
		    	  continue;
		      }
		      else if (process.isSendPermissionAssigned())
		      {
		    	  continue;
		      }
		      else if (isMaxThreads(process))
		      {
		    	  continue;
		      }
		      
			  if (process1 == null) // Select the process with the lowest heap usage
			  {
				  process1 = process;
			  }
			  else if (process1.getMemoryUsage() > process.getMemoryUsage())
			  {
				  process1 = process;
			  }
			} 
			
			for (int j = 0; j < i; j++) {
				_threadPoolProcesses.remove(deadProcess[j]);
			}	
			
			if (process1 != null && process1.getMemoryUsage() < _maxHeapUsageRatio && process1.getSendPermission()) 
			{
				process1.setInactTime(0);
				return process1;
			}
		}
		
		// When neither pass finds a process, a new one is started while the pool is below its
		// maximum; at the maximum FEK104E is issued and null returned, which main reports as
		// maximum processes reached.
		if (_threadPoolProcesses.size() < _maxThreadPoolProcess)
		{
	    	StartServerThread serverStarter = new StartServerThread(_processCommand, 1);
			serverStarter.start();
			String msg = serverStarter.getMessage();
			
			RseLogger.logInfo("RseDaemon", "selectProcess(): RESET sent to each Server process");

		    if (msg.equals("NOT STARTED"))
		    {
		    	return null;
		    }
		    else
		    {
		    	return selectThreadPoolProcess();
		    }
		}
		else
		{
			issueConsoleMessage("FEK104E", null, true);
			return null;
		}
	}

	/**
	 * Turns a checkPid code into 0 (alive) or -1 (dead) and logs the cause for active processes. A
	 * code of 1002 means exit code 2, -1991 means ended by signal 9, -2985 means stopped by signal
	 * 15, and lower values mean terminated. Every nonzero code returns -1, and -1 itself is never
	 * logged.
	 */
	protected static int logErrorProcess(String tag, ThreadPoolProcessHolder process, int checkResult) {
		if (checkResult == 0)
		{
			return 0; // No Error
		}
		if (checkResult != -1) {
			if (process.isActive()) {
				if (checkResult > 0 ) {
					checkResult=checkResult-1000;
					RseLogger.logError("RseDaemon", tag+": dead process=" + process.getProcessId() +" exited in exit code=" + checkResult , null);
				}
				else if (checkResult >= -2000) {
					checkResult=checkResult+2000;
					RseLogger.logError("RseDaemon", tag+": dead process=" + process.getProcessId() +" ended by signal code=" + checkResult , null);
				}
				else if (checkResult >= -3000) {
					checkResult=checkResult+3000;
					RseLogger.logError("RseDaemon", tag+": dead process=" + process.getProcessId() +" stopped by signal code=" + checkResult , null);
				}
				else {
					RseLogger.logError("RseDaemon", tag+": dead process=" + process.getProcessId() +" terminated" , null);
				}
				return -1;
			}
		}
		return -1;
	}

	protected static boolean isMaxThreads(ThreadPoolProcessHolder process)
	{
		String data =null;
		// A missing reply or one starting with ERROR counts as below the limit.
		String omvsData =ZosOmvsService.getInstance().getOmvsdata("process;"+process.getProcessId());
		if (omvsData == null || omvsData.startsWith("ERROR")) return false; // No Error
		
		StringTokenizer tokenizer = new StringTokenizer(omvsData, ";"); // get the first ";"
		String commonData = tokenizer.nextToken();
		StringTokenizer itoken = new StringTokenizer(commonData, ":");
		try {
			tokenizer.nextToken(); tokenizer.nextToken();
		
			// The fourth and fifth semicolon fields are current:x:limit triples; a field of
			// 950:x:1000 gives 950+60 > 1000 and returns true. A limit of -1 is never reached, and
			// any parse failure returns false, so errors never exclude a process.
			data = tokenizer.nextToken();
			itoken = new StringTokenizer(data, ":");
			int currentMaxThreads = Integer.parseInt(itoken.nextToken());
			itoken.nextToken();
			int limitMaxThreads = Integer.parseInt(itoken.nextToken());
	
			if (limitMaxThreads != -1 && (currentMaxThreads + 60 > limitMaxThreads) )
			{
				RseLogger.logInfo("isMaxThreads", "process("+ process.getProcessId() +") reached limitMaxThreads("+ limitMaxThreads+") currentMaxThreads("+currentMaxThreads+")");
				return true;
			}
	
			data = tokenizer.nextToken();
			itoken = new StringTokenizer(data, ":");
			int currentMaxThreadTasks = Integer.parseInt(itoken.nextToken());
			itoken.nextToken();
			int limitMaxThreadTasks = Integer.parseInt(itoken.nextToken());
	
			if (limitMaxThreadTasks != -1 && (currentMaxThreadTasks + 60 > limitMaxThreadTasks) )
			{
				RseLogger.logInfo("isMaxThreads", "process("+ process.getProcessId() +") reached limitMaxThreadTasks("+ limitMaxThreadTasks+") currentMaxThreadTasks("+currentMaxThreadTasks+")");
				return true;
			}
		}
		catch (Throwable e) {
			return false;
		}
		return false;
	}
  
	public static boolean isAmode31()
	{
		if (_mode.equals("31"))
		{
			return true;
		}
		return false;
	}
	
	public static void clearUserTraces()
  	{
		_traceClients.clear();
  	}

	public static void enableUserTrace(String userid)
	{
		// Ids are upper-cased and trimmed here and in every lookup, so matching ignores case and
		// surrounding spaces.
		_traceClients.put(userid.toUpperCase().trim(), "2");
	}
	
	public static void disableUserTrace(String userid)
	{
		_traceClients.remove(userid.toUpperCase().trim());
	}
	
	public static String getDebugLevel()
	{
		return _debug_level;
	}
	
  	public static String getUserTrace(String userid, ThreadPoolProcessHolder process)
  	{
  		// With state 1, a user enabled through rsecomm gets "2" and any other user "0".
  		if (_traceState == 0)
		{
			return _debug_level;
		}
		else if (_traceState == 1)
		{
			String isEnabled = (String)_traceClients.get(userid.toUpperCase().trim());
			if (isEnabled == null)
			{
				isEnabled = "0";
			}

			return isEnabled;
		}
		else if (_traceState == 2)
		{
			return process.getTraceLevel() + "";
		}
		
		return "0";
  	}

  	public static void setTraceState(int traceState)
  	{
  		_traceState = traceState;
  	}
  	
	private static String forceParameterOff(String parameters)
	{		
		String F = "";
		String T = "";
		// Check DSTORE parameter and turn it off if on
		int startIdx = parameters.indexOf("-DDSTORE_SPIRIT_ON");
		if (startIdx != -1)
		{
			int endIdx = parameters.indexOf(" ", startIdx+1);
			F = parameters.substring(0, startIdx);
			T = parameters.substring(endIdx);
		}
		else 
		{
			startIdx = parameters.indexOf("com.ibm.etools.zos.server.ThreadPoolProcess");
			F = parameters.substring(0, startIdx);
			T = parameters.substring(startIdx-1);
    	}
		return F + "-DDSTORE_SPIRIT_ON=false" + T;
	}
	
	/**
	 * Runs one blocking socket read so readString can stop waiting after a timeout; getMessage
	 * blocks until setMessage has run.
	 */
	public static class ReadThread extends Thread
	{
		AbstractSocketImpl _socket;
		String msg;
		boolean done = false;
		
		public ReadThread(AbstractSocketImpl socket)
		{
			_socket = socket;
		}
		
		public void run()
		{
			try
			{
				setMessage(_socket.readString());
			}
			catch (IOException e)
			{
				setMessage("interrupted");
			}
		}
		
		public synchronized void setMessage(String data)
		{
			msg = data;
			done = true;
			this.notifyAll();
		}
		
		public synchronized String getMessage()
		{
			while (!done)
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{}				
			}
			return msg;
		}
	}
	
	private static CheckSocketThread checkSocketActive(AbstractSocketImpl socket)
	{
		// Started before getServerPort so a disconnect during server selection can be seen at the
		// ECONNRESET check in main.
		CheckSocketThread thread = new CheckSocketThread(socket);
		thread.start();
		return thread;
	}
	
	public static class CheckSocketThread extends Thread
	{
		AbstractSocketImpl _socket;
		/**
		 * Stays empty until the receive returns; exceptions leave it empty, so only a completed
		 * receive of ECONNRESET makes main drop the client.
		 */
		String msg;
		
		public CheckSocketThread(AbstractSocketImpl socket)
		{
			_socket = socket;
			msg = "";
		}
		
		public void run()
		{
			try
			{
				setMessage(CoreJNI.receive(_socket.getFd(), 0, 160));
			}
			catch (Throwable e)
			{}
		}
		
		public synchronized void setMessage(String data)
		{
			msg = data;
		}
		
		public synchronized String getMessage()
		{
			return msg;
		}
	}
	
	/**
	 * Health check that first runs at startup and then about every hour. Ids are collected under
	 * the pool lock and probed afterwards, so selection is not held up during the 200-unit select
	 * waits. A process answering ALIVE has its timeout flag cleared; one that stays silent with no
	 * clients is marked stopped.
	 */
	public static class ProcessInquiry extends Thread
	{
		public void run()
		{
			Iterator pools = null;
			ThreadPoolProcessHolder process = null;
			int [] fdSet = new int[2];
			int [] resultSet = new int[2];
			boolean done = false;
			
			while(!done)
			{
				try
				{
					ArrayList processList = new ArrayList();
					synchronized(_threadPoolProcesses)
					{
						process = null;
						pools = _threadPoolProcesses.keySet().iterator();
				        while(pools.hasNext())
				        {
				        	String processId = (String)pools.next();
				        	process = (ThreadPoolProcessHolder)_threadPoolProcesses.get(processId);					                
				        	if (!process.isDead() && !process.isStopped() && !process.isOutofSelect())
				        	{		        		
				        		processList.add(processId);
				        	}
				        }
					}
					
				    for (int i = 0; i < processList.size(); i++)
					
					{
						process = (ThreadPoolProcessHolder)_threadPoolProcesses.get(processList.get(i));
						// Only processes whose send permission it obtains are probed, so an ALIVE
						// query never interleaves with logon data that getServerPort sends on the
						// same data fd.
						if (process.getSendPermission())
						{
							CoreJNI.send(process.getDataFd(), "ALIVE");
							fdSet[0] = process.getDataFd();
							fdSet[1] = 0;
							resultSet[0] = 0;
							resultSet = RseDaemon.select(fdSet, 2, 200);					
							if (resultSet[0] == process.getDataFd())
							{
								CoreJNI.receive(process.getDataFd(), 1, 80);
								process.setTimeout(false);
							}
							else
							{
								if (process.getClients() == 0) 
								{
									process.setStopped();
								}
							}
							process.freeSendPermission();
						}
					}								
       				
        			Thread.sleep(60 * 60 * 1000); // sleep 1 hour	
				}
				catch(Throwable e)
				{
					// RseDaemonException, directly or as a cause, ends the thread; any other error
					// is dropped and the next round begins at once.
					if (e instanceof RseDaemonException) {
						throw (RseDaemonException)e;
					}
					else if (e.getCause() instanceof RseDaemonException) {
						throw (RseDaemonException)e.getCause();
					}
				}
			}
		}
	}
}
