/*
 * Holds the connection settings for one host, such as address, job and web ports, user ID,
 * password, code pages and drive, and exposes them as an RMI remote object. connect and
 * closeConnection drive the shared JMConnectionImp and record the JES name and host version that
 * it reports. startHostServer sends an HTTP-style request to the web port and parses the IP
 * address, port and token that runHighSpeed later uses for its own socket per command. trackJob
 * and purgeJob hand job IDs to short-lived threads that call the same connection object.
 */
package com.ibm.rjm;

import java.io.BufferedReader;

/**
 * Remote object whose setters and most list operations are synchronized on the instance, so
 * concurrent RMI calls update fields one at a time.
 */
public class HostSystem extends java.rmi.server.UnicastRemoteObject implements HostSystemI
{
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-B67, (C) Copyright Examplesoft Corp. 1998-2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

	private String name = new String();
	private String host = new String();
	private String userId = new String();
	private String passWord = new String();	
	private String webPort = new String();
	private String jobPort = new String();	
	private String drive = new String();

   private String hostCodePage = new String();
   private String localCodePage = new String();
   /**
    * Returned as the live list by getLocalExtensions, not as a copy.
    */
   private java.util.ArrayList localExtensions = new java.util.ArrayList();

	/**
	 * Set true only after connection.connect succeeds, and set false by a failed connect or a
	 * successful closeConnection.
	 */
	private boolean connected = false;

	/**
	 * Shared with JobPollThread and PurgeThread, which reach it through their hostSystem
	 * reference.
	 */
	private JMConnectionImp connection;

	/**
	 * Wrapped in Collections.synchronizedList so single calls are atomic; removeFilter also locks
	 * the list itself around its removal.
	 */
	private volatile java.util.List filterList =
		java.util.Collections.synchronizedList(new java.util.ArrayList());

	// For HTTP server
	private String hostIPAddress;
	/**
	 * Kept as text and parsed with Integer.parseInt on each runHighSpeed call; it stays null until
	 * startHostServer parses a reply.
	 */
	private String hostPort;
	/**
	 * Sent in front of every runHighSpeed command; stays null until startHostServer succeeds.
	 */
	private String hostToken = null;

	/**
	 * Defaults stay in force until connect copies the values reported by the connection.
	 */
	private String hostVersion = "1.1.0";
	private String JESName = "JES2";

	// High Speed Socket Information
	private java.net.Socket hostSocket;
	/**
	 * Replaced on every runHighSpeed call; because that method is synchronized, only one call uses
	 * these three fields at a time.
	 */
	private java.io.PrintWriter hostCommand;
	private java.io.BufferedReader hostOutput;


	public HostSystem() throws java.rmi.RemoteException
	{
        // Port 0 lets RMI export this object on any free port, with the given client and server
        // socket factories used for its calls.
        super(0, new JMClientSocketFactory(), new JMServerSocketFactory());

		if (Trace.isOn) Trace.entry(this, "HostSystem");

		connection = new JMConnectionImp();
		if (Trace.isOn) Trace.exit(this, "HostSystem");
	}

	/**
	 * Returns true on success; every failure path marks the host disconnected, clears the stored
	 * password and rethrows as a plain Exception carrying only the message.
	 */
	public boolean connect() throws Exception
	{
		if (Trace.isOn) Trace.entry(this, "connect");
		if (Trace.isOn) printFilters();

		try
		{
			// The user ID and password are upper-cased before sending; the stored fields keep the
			// case the caller set.
			connection.connect(host, jobPort,
				userId.toUpperCase(), passWord.toUpperCase());
			connected = true;
			hostVersion = connection.getHostVersion();
			JESName = connection.getJESName();
			if (Trace.isOn) Trace.exit(this, "connect");
			return(true);
		}
		catch(java.rmi.RemoteException re)
		{
			connected = false;
			// Clearing the password means the caller has to supply it again before another connect
			// or startHostServer.
			setPassWord(new String());
			if (Trace.isOn) Trace.trace(2, this,
				"catch RemoteException: " + re);
			if (Trace.isOn) Trace.exit(this, "connect");
			throw(new Exception(re.getMessage()));
		}
		catch(JMException JMe)
		{
			connected = false;
			setPassWord(new String());
			if (Trace.isOn) Trace.trace(2, this,
				"catch JMException: " + JMe);
			// Map known return codes to readable messages
			String msg = JMe.getMessage();
			// The first three characters of the message select a catalog text, for example a
			// message starting "135" becomes HostMsg35; other codes keep the original message.
			if (msg.substring(0, 3).compareTo("125") == 0)
				msg = JMUtil.cat.getMessage("HostMsg25");
			else if (msg.substring(0, 3).compareTo("135") == 0)
				msg = JMUtil.cat.getMessage("HostMsg35");
			else if (msg.substring(0, 3).compareTo("137") == 0)
				msg = JMUtil.cat.getMessage("HostMsg37");

			if (Trace.isOn) Trace.exit(this, "connect");

			throw(new Exception(msg));
		}
		catch(Exception e)
		{
			connected = false;
			setPassWord(new String());
			if (Trace.isOn) Trace.trace(2, this,
				"catch Exception: " + e);
			if (Trace.isOn) Trace.exit(this, "connect");
			throw(new Exception(e.getMessage()));
		}
	}


	public boolean closeConnection() throws Exception
	{
		if (Trace.isOn) Trace.entry(this, "closeConnection");
		if (Trace.isOn) printFilters();

		try
		{
			connection.quit();
			// Only a successful quit clears the flag, so after a failed close isConnected still
			// reports the earlier state.
			connected = false;
			if (Trace.isOn) Trace.exit(this, "closeConnection");
			return(true);
		}
		catch(java.rmi.RemoteException re)
		{
			if (Trace.isOn) Trace.trace(2, this,
				"catch RemoteException: " + re);
			if (Trace.isOn) Trace.exit(this, "closeConnection");
			throw(new Exception(re.getMessage()));
		}
		catch(JMException JMe)
		{
			if (Trace.isOn) Trace.trace(2, this,
				"catch JMException: " + JMe);
			if (Trace.isOn) Trace.exit(this, "closeConnection");
			throw(new Exception(JMe.getMessage()));
		}
		catch(Exception e)
		{
			if (Trace.isOn) Trace.trace(2, this,
				"catch Exception: " + e);
			if (Trace.isOn) Trace.exit(this, "closeConnection");
			throw(new Exception(e.getMessage()));
		}
	}


	public JMConnectionI getJMConnection() throws java.rmi.RemoteException
	{
		if (Trace.isOn) Trace.entry(this, "getJMConnection");
		if (Trace.isOn) printFilters();
		if (Trace.isOn) Trace.exit(this, "getJMConnection");
		return(connection);
	}

   public java.util.ArrayList getLocalExtensions() throws java.rmi.RemoteException
   {
      if (Trace.isOn) Trace.entry(this, "getLocalExtensions");
      if (Trace.isOn) printFilters();
      if (Trace.isOn) Trace.exit(this, "getLocalExtensions");
      return(localExtensions);
   }

   /**
    * Adds without checking for duplicates, so the same extension can appear more than once.
    */
   synchronized public void addLocalExtension(String localExtension) throws java.rmi.RemoteException
   {
      if (Trace.isOn) Trace.entry(this, "addLocalExtension");
      if (Trace.isOn) printFilters();
      localExtensions.add(localExtension);
      if (Trace.isOn) Trace.exit(this, "addLocalExtension");
   }

	synchronized public void addNewFilter(String filterName,
		String prefix, String owner, String status,
		String jobClass, String outputClass)	throws java.rmi.RemoteException
	{
	}


	synchronized public void getFilter(int index)	throws java.rmi.RemoteException
	{
	}


	synchronized public java.util.List getFilterList()
		throws java.rmi.RemoteException
	{
		if (Trace.isOn) Trace.entry(this, "getFilterList");
		if (Trace.isOn) printFilters();
		if (Trace.isOn) Trace.exit(this, "getFilterList");
		return(filterList);
	}


	synchronized public void removeFilter(int index)	throws java.rmi.RemoteException
	{
		if (Trace.isOn) Trace.entry(this, "removeFilter[" + index + "]");
		if (Trace.isOn) printFilters();
		if (Trace.isOn) Trace.exit(this, "removeFilter");
		// An index outside the list throws IndexOutOfBoundsException to the caller; the exit trace
		// is written before the removal is tried.
		synchronized(filterList) {filterList.remove(index);}
	}


	synchronized public int getFilterListSize()throws java.rmi.RemoteException
	{
		if (Trace.isOn) Trace.entry(this, "getFilterListSize");
		if (Trace.isOn) printFilters();
		if (Trace.isOn) Trace.trace(3, this,
			"filterList.size() = " + filterList.size());
		if (Trace.isOn) Trace.exit(this, "getFilterListSize");
		return(filterList.size());
	}


	public boolean isConnected()
	{
		if (Trace.isOn) Trace.entry(this, "isConnected");
		if (Trace.isOn) printFilters();
		if (Trace.isOn) Trace.trace(3, this,
			"HostSystem(" + name + ").isConnected: " + connected);
		if (Trace.isOn) Trace.exit(this, "isConnected");
		return(connected);
	}


	synchronized public void setName(String nameIn)
	{
		if (Trace.isOn) Trace.entry(this, "setName");

		// An equal value returns early and leaves the field untouched; the same early return is
		// used by each setter below.
		if (name.equals(nameIn))
		{
			if (Trace.isOn) Trace.exit(this, "setName");
			return;
		}

		name = nameIn;
		if (Trace.isOn) Trace.exit(this, "setName");
	}


	public String getHostName()
	{
		if (Trace.isOn) Trace.entry(this, "getHostName");
		if (Trace.isOn) Trace.trace(3, this,
			"HostSystem::name = " + name);
		if (Trace.isOn) Trace.exit(this, "getHostName");
		return(name);
	}


	synchronized public void setHost(String hostIn)
	{
		if (Trace.isOn) Trace.entry(this, "setHost");

		if (host.equals(hostIn))
		{
			if (Trace.isOn) Trace.exit(this, "setHost");
			return;
		}

		host = hostIn;
		if (Trace.isOn) Trace.exit(this, "setHost");
	}

	public String getHostVersion()
	{
		if (Trace.isOn) Trace.entry(this, "getHostVersion");
		if (Trace.isOn) Trace.trace(3, this,
			"HostSystem::hostVersion = " + hostVersion);
		if (Trace.isOn) Trace.exit(this, "getHostVersion");
		return(hostVersion);
	}

	public String getJESName()
	{
		if (Trace.isOn) Trace.entry(this, "getJESName");
		if (Trace.isOn) Trace.trace(3, this,
			"HostSystem::JESName = " + JESName);
		if (Trace.isOn) Trace.exit(this, "getJESName");
		return(JESName);
	}

	public boolean isJES3()
	{
		if (Trace.isOn) Trace.entry(this, "isJES3");
		if (Trace.isOn) Trace.trace(3, this,
			"HostSystem::JESName = " + JESName);
		if (Trace.isOn) Trace.exit(this, "getJESName");
		// True only when the reported JES name is exactly "JES3"; before a successful connect the
		// default "JES2" makes this false.
		return(JESName.compareTo("JES3") == 0);
	}


   public String getHost()
	{
      if (Trace.isOn) Trace.entry(this, "getHost");
		if (Trace.isOn) Trace.trace(3, this, "host = " + host);
      if (Trace.isOn) Trace.exit(this, "getHost");
		return(host);
	}



	synchronized public void setUserId(String userIdIn)
	{
		if (Trace.isOn) Trace.entry(this, "setUserId");
		if (Trace.isOn) Trace.trace(3, this, "userId = " + userIdIn);

		if (userId.equals(userIdIn))
		{
			if (Trace.isOn) Trace.exit(this, "setUserId");
			return;
		}

		userId = userIdIn;
		if (Trace.isOn) Trace.exit(this, "setUserId");
	}


	public String getUserId()
	{
		if (Trace.isOn) Trace.entry(this, "getUserId");
		if (Trace.isOn) Trace.trace(3, this, "userId = " + userId);
		if (Trace.isOn) Trace.exit(this, "getUserId");
		return(userId);
	}



	synchronized public void setPassWord(String passWordIn)
	{
		if (Trace.isOn) Trace.entry(4, this, "setPassWord");

		if (passWord.equals(passWordIn))
		{
			if (Trace.isOn) Trace.exit(4, this, "setPassWord");
			return;
		}

		passWord = passWordIn;
		if (Trace.isOn) Trace.exit(4, this, "setPassWord");
	}

	/**
	 * Synchronized with setPassWord, so a reader sees either the old or the new password, never a
	 * mix.
	 */
	synchronized public String getPassWord()
	{
		if (Trace.isOn) Trace.entry(this, "getPassWord");
		if (Trace.isOn) Trace.exit(this, "getPassWord");
		return(passWord);
	}



	synchronized public void setWebPort(String webPortIn)
		throws java.rmi.RemoteException
	{
		if (Trace.isOn) Trace.entry(4, this, "setWebPort");
		if (Trace.isOn) Trace.trace(4, this, "WebPort = " + webPortIn);

		if (webPort.equals(webPortIn))
		{
			if (Trace.isOn) Trace.exit(4, this, "setWebPort");
			return;
		}
		webPort = webPortIn;
		if (Trace.isOn) Trace.exit(4, this, "setWebPort");
	}

	synchronized public void setJobPort(String jobPortIn)
		throws java.rmi.RemoteException
	{
		if (Trace.isOn) Trace.entry(4, this, "setJobPort");
		if (Trace.isOn) Trace.trace(4, this, "JobPort = " + jobPortIn);

		if (jobPort.equals(jobPortIn))
		{
			if (Trace.isOn) Trace.exit(4, this, "setJobPort");
			return;
		}
		jobPort = jobPortIn;
		if (Trace.isOn) Trace.exit(4, this, "setJobPort");
	}


	public String getJobPort() throws java.rmi.RemoteException
	{
		if (Trace.isOn) Trace.entry(this, "getJobPort");
		if (Trace.isOn) Trace.trace(3, this, "JobPort = " + jobPort);
		if (Trace.isOn) Trace.exit(this, "getJobPort");
		return(jobPort);
	}


	synchronized public void setDrive(String driveIn)
		throws java.rmi.RemoteException
	{
		if (Trace.isOn) Trace.entry(4, this, "setDrive");
		if (Trace.isOn) Trace.trace(4, this, "Drive = " + driveIn);

		if (drive.equals(driveIn))
		{
			if (Trace.isOn) Trace.exit(4, this, "setDrive");
			return;
		}
		drive = driveIn;
		if (Trace.isOn) Trace.exit(4, this, "setDrive");
	}


	public String getDrive() throws java.rmi.RemoteException
	{
		if (Trace.isOn) Trace.entry(this, "getDrive");
		if (Trace.isOn) Trace.trace(3, this, "Drive = " + drive);
		if (Trace.isOn) Trace.exit(this, "getDrive");
		return(drive);
	}

   synchronized public void setHostCodePage(String hostCodePageIn)
      throws java.rmi.RemoteException
   {
      if (Trace.isOn) Trace.entry(4, this, "setHostCodePage");
      if (Trace.isOn) Trace.trace(4, this, "HostCodePage = " + hostCodePage);

      if (hostCodePage.equals(hostCodePageIn))
      {
         if (Trace.isOn) Trace.exit(4, this, "setHostCodePage");
         return;
      }
      hostCodePage = hostCodePageIn;
      if (Trace.isOn) Trace.exit(4, this, "setHostCodePage");
   }


   public String getHostCodePage() throws java.rmi.RemoteException
   {
      if (Trace.isOn) Trace.entry(this, "getHostCodePage");
      if (Trace.isOn) Trace.trace(3, this, "HostCodePage = " + hostCodePage);
      if (Trace.isOn) Trace.exit(this, "getHostCodePage");
      return(hostCodePage);
   }
   synchronized public void setLocalCodePage(String localCodePageIn)
      throws java.rmi.RemoteException
   {
      if (Trace.isOn) Trace.entry(4, this, "setLocalCodePage");
      if (Trace.isOn) Trace.trace(4, this, "LocalCodePage = " + localCodePage);

      if (localCodePage.equals(localCodePageIn))
      {
         if (Trace.isOn) Trace.exit(4, this, "setLocalCodePage");
         return;
      }
      localCodePage = localCodePageIn;
      if (Trace.isOn) Trace.exit(4, this, "setLocalCodePage");
   }


   public String getLocalCodePage() throws java.rmi.RemoteException
   {
      if (Trace.isOn) Trace.entry(this, "getLocalCodePage");
      if (Trace.isOn) Trace.trace(3, this, "LocalCodePage = " + localCodePage);
      if (Trace.isOn) Trace.exit(this, "getLocalCodePage");
      return(localCodePage);
   }
	public String getHostIPAddress() throws java.rmi.RemoteException
	{
      if (Trace.isOn) Trace.entry(this, "getHostIPAddress");
		if (Trace.isOn) Trace.trace(3, this, "HostIPAddress = " + hostIPAddress);
      if (Trace.isOn) Trace.exit(this, "getHostIPAddress");
		return(hostIPAddress);
	}


	public String getHostPort() throws java.rmi.RemoteException
	{
      if (Trace.isOn) Trace.entry(this, "getHostPort");
		if (Trace.isOn) Trace.trace(3, this, "HostPort = " + hostPort);
      if (Trace.isOn) Trace.exit(this, "getHostPort");
		return(hostPort);
	}


	public String getHostToken() throws java.rmi.RemoteException
	{
      if (Trace.isOn) Trace.entry(this, "getHostToken");
		if (Trace.isOn) Trace.trace(3, this, "HostToken = " + hostToken);
      if (Trace.isOn) Trace.exit(this, "getHostToken");
		return(hostToken);
	}


	public synchronized void updateFilters(String jobId)
		throws java.rmi.RemoteException
	{
		return;
	}

	synchronized public void readFilters() throws java.rmi.RemoteException
	{
		return;
	}


	synchronized public void writeFilters() throws java.rmi.RemoteException
	{
		return;
   }


	synchronized public void addToFilters(String jobId)
		throws java.rmi.RemoteException
	{
		return;
	}


	/**
	 * Opens a plain socket to the web port, sends one request with Basic credentials and reads a
	 * single reply line. From it the method takes hostIPAddress, hostPort and hostToken for
	 * runHighSpeed, and wraps any failure in a RemoteException whose message starts with "Error:
	 * ".
	 */
	public void startHostServer()
		throws java.rmi.RemoteException
	{
		if (Trace.isOn) Trace.entry(this, "startHostServer");

		java.net.Socket socket = null;
		try
		{
			if (Trace.isOn) Trace.trace(3, this, "port:" + webPort);
			if (Trace.isOn) Trace.trace(3, this, "port:" + Integer.decode(webPort));
			if (Trace.isOn) Trace.trace(3, this, "host:" + host);

			// Build authorization tokens
			StringBuffer encryptedID =
				Base64.basicEncoding(userId + ":" + getPassWord());
			// Integer.decode accepts decimal, hex with a 0x or # prefix, and octal with a leading
			// 0, so "0x1F90" and "8080" give the same port.
			socket = new java.net.Socket(host, Integer.decode(webPort).intValue());
			BufferedReader bufferedReader = new BufferedReader(
				new java.io.InputStreamReader(socket.getInputStream()));
			java.io.PrintStream printStream =
				new java.io.PrintStream(socket.getOutputStream());

			if (Trace.isOn) Trace.trace(3, this,
				"Encrypted ID:Password = ********");

			// The local address of this socket is sent as the Host header value.
			String hostAddress = socket.getLocalAddress().getHostAddress();
			if (Trace.isOn) Trace.trace(3, this,
				"Local IP Address = " + hostAddress);

			// The same Base64 value of "userId:password" goes in both the Authorization and
			// FFSInfo headers; the text ends with a blank line so the request has no body.
			String sendString =
				"FFS_STCMDSRV /FFSDS/'*' HTTP/1.1\r\n" +
				"Authorization: Basic " + encryptedID + "\r\n" +
				"FFSInfo: " + encryptedID + "\r\n" +
				"Connection: keep-alive\r\n" +
				"Host: " + hostAddress + "\r\n" +
				"Dir-Recursive: OFF\r\n" +
				"Content-Length: 0\r\n\r\n";

			// The credential value is replaced by asterisks before tracing so the trace never
			// holds it.
			if (Trace.isOn) Trace.trace(3, this, "println:"
				+ sendString.replace(String.valueOf(encryptedID), "********"));
			// println adds one more line separator after the blank line that already ends the
			// request.
			printStream.println(sendString);
			// Only the first reply line is read; all three values must be on that line.
			String returnString = bufferedReader.readLine();
			if (Trace.isOn)
				Trace.trace(3, this, "readLine():" + returnString);

			// Now parse the data for the IP address, port and token
			int indexToIP = returnString.indexOf(":IP:");
			// A reply without the ":IP:" marker is taken to mean the command server did not start.
			if (indexToIP == -1)
			{
				if (Trace.isOn) Trace.trace(1, this,
					"Error, TSO Command server not started: " + returnString);
				throw(new Exception(
					"TSO Command server not started: " + returnString));
			}
			// A word BreakIterator splits the reply into runs of words, spaces and punctuation.
			// following(indexToIP + 5) moves to the first boundary after that offset, and each
			// later pair of next() calls takes the text between two boundaries, giving IP address,
			// port and token in that order.
			java.text.BreakIterator boundary =
				java.text.BreakIterator.getWordInstance();
			boundary.setText(returnString);
			boundary.following(indexToIP + 5);
			int start = boundary.next();
			int end = boundary.next();
			hostIPAddress = returnString.substring(start, end);
			if (Trace.isOn)
				Trace.trace(3, this, "hostIPAddress: " + hostIPAddress);
			start = boundary.next();
			end = boundary.next();
			hostPort = returnString.substring(start, end);
			if (Trace.isOn) Trace.trace(3, this, "hostPort: " + hostPort);
			start = boundary.next();
			end = boundary.next();
			hostToken = returnString.substring(start, end);
			if (Trace.isOn)
				Trace.trace(3, this, "hostToken: " + hostToken);
			return;
		}
		catch (Exception e)
		{
			if (Trace.isOn) Trace.trace(1, this,
				"Error starting TSO Command server: " + e.getMessage());
			// Every failure, including a missing marker, a bad port number or a socket error,
			// leaves through this one RemoteException; fields set before the failure keep their
			// new values.
			throw(new java.rmi.RemoteException("Error: " + e.getMessage()));
		}
	}


	/**
	 * Runs one command over a new socket and returns every reply line, each ending in a newline,
	 * after a leading space. If the first try fails, it calls startHostServer to refresh the
	 * address, port and token and tries once more.
	 */
	synchronized public String runHighSpeed(String commandToRun)
		throws java.rmi.RemoteException
	{
		if (Trace.isOn) Trace.entry(this, "runHighSpeed");
		// Starting with a single space means even an empty reply returns " ".
		String hostResponse = " ";
		try
		{
			// Before startHostServer has run, hostPort is null and Integer.parseInt throws
			// NumberFormatException. The outer catch then starts the host server and retries, so
			// the first call can still succeed.
			hostSocket =
				new java.net.Socket(hostIPAddress, Integer.parseInt(hostPort));
			hostCommand =
				new java.io.PrintWriter(hostSocket.getOutputStream(), true);
			hostOutput =
				new java.io.BufferedReader(
					new java.io.InputStreamReader(hostSocket.getInputStream()));
			try
			{
				if (Trace.isOn) Trace.trace(3, this,
					"Command string:" + commandToRun);
				// The token and command are sent with no line terminator; the end of the command
				// is marked only by the flush.
				hostCommand.write(hostToken + " " + commandToRun);
				hostCommand.flush();
				String newLine;
				// Reads until readLine returns null, so the reply ends only when the host closes
				// its side of the socket.
				do
				{
					newLine = hostOutput.readLine();
					if (newLine != null)
					{
						if (Trace.isOn) Trace.trace(3, this,
							"LineReturned: " + newLine);
						hostResponse += newLine + "\n";
					}
				}
				while (newLine != null);
				hostCommand.close();
				hostOutput.close();
				hostSocket.close();
			}
			catch (java.io.IOException ioe)
			{
				if (Trace.isOn) Trace.trace(2, this,
					"Error running command 1 \""
						+ commandToRun
						+ "\".  "
						+ ioe.getMessage());
				// RemoteException is an IOException and therefore an Exception, so this throw is
				// caught by the outer catch and leads to the restart and retry, not straight to
				// the caller.
				throw(
					new java.rmi.RemoteException(
						"Error running command 1 \""
							+ commandToRun
							+ "\".  "
							+ ioe.getMessage()));
			}
		}
		catch (Exception e)
		{
			if (Trace.isOn) Trace.trace(2, this,
				"Error running command 2 \""
					+ commandToRun
					+ "\".  "
					+ e.getMessage());
			String errorMsg =
				"Error running command 2 \""
					+ commandToRun
					+ "\".  "
					+ e.getMessage();

			// Restart the host server
			startHostServer();
			// Retry with the address, port and token that startHostServer just parsed; a failure
			// in startHostServer itself propagates before this point.
			try
			{
				hostSocket =
					new java.net.Socket(hostIPAddress, Integer.parseInt(hostPort));
				hostCommand =
					new java.io.PrintWriter(hostSocket.getOutputStream(), true);
				hostOutput =
					new java.io.BufferedReader(
						new java.io.InputStreamReader(hostSocket.getInputStream()));
				try
				{
					if (Trace.isOn) Trace.trace(3, this,
						"Command string:" + commandToRun);
					hostCommand.write(hostToken + " " + commandToRun);
					hostCommand.flush();
					String newLine;
					do
					{
						newLine = hostOutput.readLine();
						if (newLine != null)
						{
							if (Trace.isOn) Trace.trace(3, this,
								"LineReturned: " + newLine);
							hostResponse += newLine + "\n";
						}
					}
					while (newLine != null);
					hostCommand.close();
					hostOutput.close();
					hostSocket.close();
				}
				catch (java.io.IOException ioe)
				{
					if (Trace.isOn) Trace.trace(2, this,
						"Error running command 3 \""
							+ commandToRun
							+ "\".  "
							+ ioe.getMessage());
					throw(
						new java.rmi.RemoteException(
							"Error running command 3 \""
								+ commandToRun
								+ "\".  "
								+ ioe.getMessage()));
				}
			}
			catch (Exception e1)
			{
				if (Trace.isOn) Trace.trace(2, this,
					"Error running command 4 \""
						+ commandToRun
						+ "\".  "
						+ e1.getMessage());
				errorMsg =
					"Error running command 4 \""
						+ commandToRun
						+ "\".  "
						+ e1.getMessage();
				// The second failure, with any inner "command 3" message folded into e1, reaches
				// the caller as a "command 4" RemoteException. Lines read by the failed first try
				// stay in hostResponse.
				throw(new java.rmi.RemoteException(errorMsg));
			}
		}
		if (Trace.isOn) Trace.trace(3, this,
			"hostResponse : " + hostResponse);
		if (Trace.isOn) Trace.exit(this, "runHighSpeed");
		return(hostResponse);
	}




	/**
	 * Polls the status of one job on a separate thread until the status text reports a return code
	 * or an exception ends the loop.
	 */
	public static class JobPollThread extends Thread
	{
		private String jobId;
		private final int startMiliSec;
		private final int maxMiliSec;
		private final HostSystem hostSystem;

		JobPollThread(HostSystem hostSystem, String jobIdIn)
		{
			this.hostSystem = hostSystem;
			startMiliSec = 500;
			// Bounds the loop counter i; startMiliSec is the base sleep time added to i for each
			// poll.
			maxMiliSec = 10000000;
			jobId = jobIdIn;
		}


		void updateFilters()throws Exception
		{
		}


		public void run()
		{
			int i;
			String jobStatus;

			if (Trace.isOn) Trace.trace(3, this, "JobPollThread.run()");

			try
			{
				for (i=0; i<maxMiliSec; i = (int)java.lang.StrictMath.pow((double)i,2))
				{
					jobStatus = hostSystem.connection.getStatus(jobId);

					if (Trace.isOn) Trace.trace(3, this, "time i: "+ i);
					if (Trace.isOn) Trace.trace(3, this, "jobStatus: " + jobStatus);

					// A status without "Return.Code=" means the job has not finished, so the
					// thread sleeps and polls again.
					int rc = jobStatus.indexOf("Return.Code=");
					if (rc != -1)
					{
						int endd = rc + 14;
						// endd is rc + 14, so the six characters taken start 16 past the marker's
						// first character and 4 past its end. For rc = 10 that is characters 26 to
						// 31.
						String rcNum = jobStatus.substring(endd + 2, endd + 8);
						updateFilters();
						// The six characters are read as base 16, so "00000C" gives 12; text that
						// is not valid hex throws NumberFormatException and ends the thread
						// through the catch.
						java.lang.Integer decVal =
							java.lang.Integer.valueOf(rcNum, 16);
						rcNum = String.valueOf(decVal);
						break;
					}
					// Each wait is startMiliSec plus the current counter, in milliseconds.
					Thread.sleep(startMiliSec + i);
				}
			}
			catch(Exception e)
			{
				if (Trace.isOn) Trace.trace(2, this,
					" jobpoll Exception: " + e);
				// Errors are written to standard error as well, because a failure in this thread
				// cannot be reported back to the caller.
				System.err.println("jobpoll Exception: " + e);
			}

			if (Trace.isOn) Trace.trace(3, this, "exit JobPollThread.run()");
		}
	}	// end nested JobPollThread class




	/**
	 * Returns as soon as the poll thread is started; the synchronized lock covers only creating
	 * and starting the thread.
	 */
	synchronized public void trackJob(String jobId)
		throws java.rmi.RemoteException
	{
		if (Trace.isOn) Trace.entry(this, "trackJob");

			// Spawn a thread to wait for the job to complete
			JobPollThread jobPollThread = new JobPollThread(this, jobId);
			jobPollThread.start();

		if (Trace.isOn) Trace.exit(this, "trackJob");
	}


	/**
	 * Purges one job on its own thread, so purgeJob returns without waiting for the host.
	 */
	public static class PurgeThread extends Thread
	{
		private String jobId;
		private final int startMiliSec;
		private final int maxMiliSec;
		private final HostSystem hostSystem;

		PurgeThread(HostSystem hostSystem, String jobIdIn)
		{
			this.hostSystem = hostSystem;
			startMiliSec = 500;
			maxMiliSec = 10000000;
			jobId = jobIdIn;
		}


		void updateFilters() throws Exception
		{
		}


		public void run()
		{
			String mesg;

			if (Trace.isOn)Trace.trace(3, this, "purgeThread.run()");

			try
			{
				updateFilters();
				// The purge message is only traced, and exceptions are traced and then dropped, so
				// the caller of purgeJob never learns the result.
				mesg = hostSystem.connection.purge(jobId);

				if (Trace.isOn) Trace.trace(3, this, " purge mesg: " + mesg);
			}
			catch(Exception e)
			{
				if (Trace.isOn)Trace.trace(3, this, " purge Exception: " + e);
				if (Trace.isOn)hostSystem.printFilters();
			}

			if (Trace.isOn)Trace.trace(3, this, "exit purgeThread.run()");
		}
	}	// end nested PurgeThread class




	/**
	 * Like trackJob, returns as soon as the purge thread is started.
	 */
	synchronized public void purgeJob(String jobId)
		throws java.rmi.RemoteException
	{
		if (Trace.isOn) Trace.entry(this, "purgeJob");

			// Spawn a thread to purge the job
			PurgeThread purgeThread = new PurgeThread(this, jobId);
			purgeThread.start();

		if (Trace.isOn) Trace.exit(this, "purgeJob");
	}


	/**
	 * Writes the connection settings to the trace at level 3, leaving out the password and ports.
	 */
	public void printTrace()
	{
		if (Trace.isOn)Trace.entry(3, this, "printTrace()");

		if (Trace.isOn)Trace.trace(3, this, "** Print HostSystem data **");
		if (Trace.isOn)Trace.trace(3, this, "name = " + name);
		if (Trace.isOn)Trace.trace(3, this, "host = " + host);
		if (Trace.isOn)Trace.trace(3, this, "userId = " + userId);
		if (Trace.isOn)Trace.trace(3, this, "");
		if (Trace.isOn)Trace.trace(3, this, "filterList.size() = " + filterList.size());

		if (Trace.isOn)Trace.exit(3, this,"printTrace()");
	}



	public void printFilters()
	{
	}

}
