/*
 * Starts a per-logon dstore server and reports its outcome to a waiting caller as a "port;text"
 * string. run sets z/OS thread security for the user, optionally touches the home directory,
 * builds a Server, wires a ZosClient and logger into its DataStore, and starts a SecuredThread.
 * The string is published with setMessage and read with getMessage, which blocks until it is set,
 * so the caller reads it from a different thread. On success the client is registered under the
 * ticket in ThreadPoolProcess maps, a ConnectionMonitor later records the server status, and an
 * optional logon exit runs on its own thread.
 */
package com.ibm.etools.zos.server;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.core.model.IDataStoreConstants;
import org.eclipse.dstore.core.server.ConnectionEstablisher;
import org.eclipse.dstore.core.server.SecuredThread;
import org.eclipse.dstore.core.server.Server;
import org.eclipse.dstore.internal.core.server.ServerCommandHandler;

/**
 * Starts a dstore server for a logged on user. This thread registers the client
 * in ThreadPoolProcess._clientHolders and expects ThreadPoolProcess._timeout to be set.
 */
public class ServerThread
                implements java.lang.Runnable, IDaemonConstants, 
                IDataStoreConstants 
{
	public static final String COPY_RIGHT = 
	  "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved. "+
	  " US Government Users Restricted Rights - Use, duplication or disclosure " +
	  "restricted by GSA ADP Schedule Contract with Example Corp.";
	public static final String CLASS_NAME = "ServerThread";

	/**
	 * Static and copied from ThreadPoolProcess by every constructor, so all instances share them;
	 * the static setThreadSecurity reads _applId, which stays null until some ServerThread has
	 * been constructed.
	 */
	private static String _processId = null;
	private static String _applId = null;

	private String cport;    // daemon port
	private String ticket; 
	private String userid;   // userid                           
	private String displayId;
	private InetAddress inetAddress;
	private String traceLevel;
	
	/**
	 * done and msg form a one-shot handoff: setMessage sets both under this object's lock, and
	 * getMessage waits until done is true.
	 */
	private boolean done = false;
	private String msg;

	/**
	 * Server thread constructor.
	 */
	public ServerThread(String cport, String ticket, String userid, String displayId, String ipAddress, String tracelevel)
	{
		this.cport = cport;
		this.ticket = ticket;
		this.userid = userid;
		this.displayId = displayId;
		this.traceLevel = tracelevel;
		// Only when address binding is on is ipAddress resolved; any failure leaves inetAddress
		// null, and that null is then passed to the binding Server constructor.
		try {
			if (ThreadPoolProcess.getServerAddrBind()) 
			{
				ThreadPoolProcess.writeTrace("InetAddress.getByName(ipAddress): "+ipAddress);
				inetAddress = InetAddress.getByName(ipAddress); // throws UnknownHostException
            ThreadPoolProcess.writeTrace("InetAddress.getByName(ipAddress): exit");
			}
		} catch (Exception e) {
			inetAddress = null;
		}
		_processId = ThreadPoolProcess._processId;
		_applId = ThreadPoolProcess._applId;
	}

	/**
	 * Every path calls setMessage: a security failure gives "-1;" plus the converted return code,
	 * a started server gives e.g. "4035;connected", and anything else gives "<port>;server
	 * failure: ..." with the establisher status or the exception text.
	 */
	public void run()
	{
		Thread securedThread = null;
		ZosClient client = null;
		String result = null;
		int sPort = 0;
		try
		{
			// Set z/OS thread security
			int secrc = setThreadSecurity(userid);			
			if (secrc != 0)
			{
				// No server is created when the thread cannot take on the user's identity, and the
				// port field is reported as -1.
				msg = String.valueOf(-1) + ";" + ZosSystemUtils.convertSecurityReturnCode(secrc);
				setMessage(msg);
				return; // DO NOT create a dstore server
			}

			// Enable automount only when requested by system property
			String automount = System.getProperty("enable.automount");
			if (automount != null && automount.equalsIgnoreCase("true"))
			{
				enableAutomount(userid);		
			}
			
			sendTrace("ServerThread: LOGON Request: userid("+userid+") ticket(****"+
			  ") port("+cport+") displayId("+displayId+") trace("+traceLevel+")");

			Server server;
			if (ThreadPoolProcess.getServerAddrBind())
			{
				// The binding variant also passes the resolved inetAddress; both variants use the
				// shared ThreadPoolProcess._timeout and the ticket.
				server = new Server(cport, 10, inetAddress, ThreadPoolProcess._timeout, ticket);
			} else {
				server = new Server(cport, ThreadPoolProcess._timeout, ticket);
			}
						
			ConnectionEstablisher establisher = server.getEstablisher();
			
			sPort = establisher.getServerPort();
			
			DataStore dataStore = establisher.getDataStore();

			client = new ZosClient();
			client.setUserid(userid);
			client.setTicket(ticket);
			dataStore.setClient(client);

			// Logging
			// Directory where remote server logs preference are stored
		    ZosServerLogger logger = new ZosServerLogger(dataStore.getUserPreferencesDirectory());
	        logger.logInfo("ServerThread: Initializer", "RDz Daemon Level=9.0.1 spirit="+System.getProperty("DSTORE_SPIRIT_ON"));
			client.setLogger(logger);
			logger.setClient(client);
			// A trace level that is null or not a decimal integer throws NumberFormatException
			// here; the Throwable catch reports it as a server failure carrying the port already
			// obtained.
			client.setTraceLevel(Integer.parseInt(traceLevel));

			// A positive port means the establisher got a listening port; zero or a negative value
			// is reported with the establisher's status text.
			if (sPort > 0)
			{
				// start server
				securedThread = new SecuredThread(server, dataStore);
				securedThread.start();
				result = String.valueOf(sPort) + ";" + "connected";
			}
			else
			{
				result = String.valueOf(sPort) + ";" + "server failure: " + establisher.getStatus();
			}
			msg = result;
			// The message is published before the client is registered and before the monitor and
			// logon exit start, so the caller may continue while that registration is still under
			// way.
			setMessage(msg); // Wakes up the thread waiting in getMessage()

			if (sPort > 0)
			{
				// Both maps are updated inside one block locked on _clientHolders;
				// ConnectionMonitor looks the holder up under the same lock.
				synchronized(ThreadPoolProcess._clientHolders)
				{
					ClientHolder clientHolder = new ClientHolder(ticket, client, displayId, _processId);
					// Add the command handler		
					clientHolder.setCommandHandler((ServerCommandHandler)dataStore.getCommandHandler());
					
		            // Register client
					ThreadPoolProcess._clientHolders.put(ticket, clientHolder);
					ThreadPoolProcess._clientKeys.put(displayId, ticket);
				}	
			
				// Required for recording the status of the server into to the ClientHolder along with the associated client
		        ConnectionMonitor conMonitor = 
		          new ConnectionMonitor(securedThread, establisher, client);
		        Thread t = new Thread(conMonitor);
		        t.start();
		        
		        sendTrace("port "+sPort+" assigned to "+userid);
		        
				// Runs after registration; the exit itself runs on a separate thread, so this call
				// does not wait for it.
				runLogonExit(userid, dataStore.getUserPreferencesDirectory());
			} 
			else 
			{
				sendTrace(userid+" had an error of "+establisher.getStatus());
			}
						
		} catch (Throwable e) {
			msg = String.valueOf(sPort) + ";" + "server failure: " + e.toString();
			// The match is on the exception text, so a java.lang.OutOfMemoryError contains
			// "OutOfMemory" and triggers a HIGH alert to the monitor.
			if (e.toString().contains("OutOfMemory"))
			{
				ThreadPoolProcess.sendToMonitor("HIGH;OutOfMemory");
			}
			ThreadPoolProcess.sendStackTrace(CLASS_NAME, e);
			// If the failure happens after the success message was already published, this call
			// only overwrites msg; a caller that has already returned keeps the earlier value.
			setMessage(msg); // Wakes up the thread waiting in getMessage()
			if (client != null)
			{
				client.disconnectServerReceiver();
			}
		}
	}
	
	/**
	 * Wakes every thread blocked in getMessage; later calls replace msg.
	 */
	public synchronized void setMessage(String msg)
	{
		this.msg = msg;
		done = true;
		notifyAll();
	}
	
	/**
	 * The loop guards against spurious wakeups, and interrupts are swallowed so the caller keeps
	 * waiting; it returns only after setMessage has run.
	 */
	public synchronized String getMessage()
	{
		while (!done)
		{
			try {
				wait();
			} catch (InterruptedException e) {}
		}
		return msg; 
	}
	

	/**
	 * Builds a "miner" object named minerId and issues the C_ACTIVATE_MINER command on it,
	 * returning the element that dataStore.command gives back.
	 */
	protected static DataElement activateMiner(String minerId, DataStore dataStore) 
	{
		DataElement cmd = dataStore.findCommandDescriptor("C_ACTIVATE_MINER");
		DataElement minerObj = dataStore.createObject(null, "miner", minerId);
		return dataStore.command(cmd, minerObj, true);
	}

	/**
	 * Upper-cases the user ID, generates a PassTicket for the shared _applId, and asks
	 * CoreJNI.pThreadSecurity to switch the current thread's identity; returns 0 on success, that
	 * call's nonzero code, or 1 when anything throws, including a null userid.
	 */
	protected static int setThreadSecurity(String userid)
	{
		int secrc = 0;

	  try 
	  {
		String userID = userid.toUpperCase(); // Convert to upper case

	 	String passTicket = ZosSystemService.generatePassTicket(userID, _applId);
		secrc = CoreJNI.pThreadSecurity(userID, passTicket, _applId);		 		 
		if (secrc != 0)
		{
		  sendTrace("ThreadSecurity error: rc="+secrc);
		}
	  } 
	  catch (java.lang.Throwable e) 
	  {
	  	secrc = 1;
	  	sendError("(R_ticketserv) return code: " + e.toString());
	  }
	  
	  return secrc;
	}
	

	/**
	 * Looks up the home directory with CoreJNI.getPwNam and feeds "cd <home>;ls;exit" to a child
	 * sh; it does not wait for the shell to finish.
	 */
	private void enableAutomount(String userid) 
	{
		Process process = null;
		
 	  String homeDir = CoreJNI.getPwNam(userid);
 	  
 	  try 
 	  {
			process = Runtime.getRuntime().exec("sh");
			OutputStream output = process.getOutputStream();
			BufferedWriter stdOutput = new BufferedWriter(new OutputStreamWriter(output));
			stdOutput.write("cd "+homeDir+";ls;exit");
			stdOutput.newLine();
			stdOutput.flush();
			stdOutput.close();
			output.close();
	  }
 	  catch (java.lang.Throwable e) {
 	  	
       sendTrace("enableAutomount: " + e.toString());
			// The shell's output is read only on this failure path, and only when the process was
			// created.
			if (process == null) return;
			try {
		    DataInputStream stdInput = new DataInputStream(process.getInputStream());

		    // Reads 3000-byte chunks until read returns -1 or 0, decodes each with the default
		    // charset and traces it.
		    byte[] readBytes = new byte[3000];
		    int numRead = 0;
		    numRead = stdInput.read(readBytes);
		    String result = null;
		    while (numRead != 0 && numRead != -1)
		    {
				  result = new String(readBytes, 0, numRead);
				  sendTrace("enableAutomount: " + result);
		      numRead = stdInput.read(readBytes);
		    }
		    stdInput.close();
			}
			catch (IOException e2) {}
 	  }
	}

	
 public static void sendTrace(String data) 
 {
	 // Trace lines from this class always use line type "D".
	 ThreadPoolProcess.sendTrace(data, "D");
 }

 public static void sendError(String data) 
 {
	 // The "E" prefix is added to the data itself before it goes to the log.
	 ThreadPoolProcess.sendLogData("E"+data);
 }

	public static void sendTrace(String data, String lineType) 
	 {
		 ThreadPoolProcess.sendTrace(data, lineType);
	 }

	/**
	 * Runs the APPL class check on a new thread and blocks until it reports; the result is null
	 * when access is allowed and a "-1;..." message otherwise.
	 */
	public static String AuthenticateApplClass(String userId, String applId)
	 {				
			/* Start the thread for determining whether the user is accepted to the given applid or not */
			AuthenticateApplClassThread authenticateApplClass = new 
				AuthenticateApplClassThread(userId, applId);
			Thread authenticateApplClassThread =  new Thread(authenticateApplClass);
			authenticateApplClassThread.start();
			
			return authenticateApplClass.getMessage();
	 }

	
	  /**
	   * Checks whether a user may use an application ID and hands the result back with the same
	   * wait/notify handoff that ServerThread uses.
	   */
	  public static class AuthenticateApplClassThread implements java.lang.Runnable
	    {
		  	private String userId;
		  	private String applId;
		  	
		  	/**
		  	 * Guarded by this object's lock through setMessage and getMessage.
		  	 */
		  	boolean done = false;
		  	private String msg = null;
		  	
	    	public AuthenticateApplClassThread(String userId, String applId)
	        {
	        	this.userId = userId;
	        	this.applId = applId;
	        }

	        public void run()
	        {
	        	try
	      	  	{	        	  
	        		String userID = userId.toUpperCase(); // Convert to upper case	        	  
		 	        String passTicket = ZosSystemService.generatePassTicket(userID, applId);
			        int racfRC = CoreJNI.checkApplClassAccess(applId, userID, passTicket);

				 	if (racfRC != 0)
			      	{
			      		/* invalid combination of user id and applid, no permission to start server, return error message */
			      		String errno = Integer.toHexString(racfRC);
			      		// Pads the hex code to four digits when it has two or three: 0x804 (2052)
			      		// gives "804", then "0804"; 0x10 gives "0010". One digit, or four or more,
			      		// is left as is.
			      		if (errno.length() == 3)
			      		{
			      			errno = "0" + errno;
			      		}
			      		else if (errno.length() == 2)
			      		{
			      			errno = "00" + errno;
			      		}
			      		msg = String.valueOf(-1) + ";" + userId + ": User has insufficient permission to profile " + 
	        			applId + " in the APPL class, RACF return & reason code=" + errno;
	        			setMessage(msg);
			      	}
			      	else
			        {
	    			  	// msg is still null here, so a permitted user makes getMessage return
	    			  	// null.
	    			  	setMessage(msg);
			        }	        	
	      	  }
	      	  catch (java.lang.Throwable e) 
	      	  {       		    
	      	    // Covers failures in generating the PassTicket or in the JNI check, reported with
	      	    // the same "-1;" prefix.
	      	    msg = String.valueOf(-1) + ";" + "server failure: "+
			    		" R_ticketserv got the return code of " + e.toString();
	    	    setMessage(msg);	      	  
	      	  }
	      }
	        
	       	public synchronized void setMessage(String msg)
	    	{
	    		this.msg = msg;
	    		done = true;
	    		notifyAll();
	    	}
	    	
	    	public synchronized String getMessage()
	    	{
	    		while (!done)
	    		{
	    			try {
	    				wait();
	    			} catch (InterruptedException e) {}
	    		}
	    		return msg; 
	    	}

	    } // AuthenticateApplClassThread
	    
	  
	  /**
	   * Monitor connection to remote location
	   */
  public class ConnectionMonitor implements java.lang.Runnable
  {
      /**
       * Inner class, so it reads the enclosing ServerThread's ticket and userid when it looks up
       * and traces the client.
       */
      protected Thread server;
      private ConnectionEstablisher establisher;
      private ZosClient client;

      public ConnectionMonitor(Thread server, ConnectionEstablisher establisher, ZosClient client)
      {
          this.server = server;
          this.establisher = establisher;
          this.client = client;
      }

      public void run()
      {
        try
        {
          // Returns early if the server thread ends; after 150000 ms it goes on anyway and records
          // whatever status the establisher has then.
          server.join(150000); // Wait for the main server thread to complete, for 150 seconds
          
          // Determine if we need to set the status
          ClientHolder ch = null;
          synchronized(ThreadPoolProcess._clientHolders)
          {
            // The holder may have been removed from the map during the wait, in which case nothing
            // is recorded.
            ch = (ClientHolder)ThreadPoolProcess._clientHolders.get(ticket);
          }
          
          // The client is no longer registered, nothing to update
          if (ch == null)
          {
        	  return;
          }
          
          ch.setServerStatus(establisher.getStatus());
          
          // The status must equal this exact text to be treated as a successful logon and reported
          // as CONNECTED to the monitor.
          if (establisher.getStatus().equals("Server Started Successfully")) 
          {
        	  sendTrace(userid+" logged on, with the user logs location of "+establisher.getDataStore().getUserPreferencesDirectory());

        	  // Write to monitor	          
              ThreadPoolProcess.sendToMonitor("CONNECTED;"+userid);
          }
          else
          {
            // For any other status, the trace tells whether the command handler thread is still
            // running.
            if (!establisher.getDataStore().getCommandHandler().isAlive())
            {
              sendTrace("ConnectionMonitor: "+userid+": "+establisher.getStatus());
            }
	          else
	          {
	            sendTrace("ConnectionMonitor: "+userid+": "+establisher.getStatus()+": but running");
	          }
          }
        }
        catch (Throwable e)
        {
        	// Any failure, including an interrupted join, only produces this trace.
        	sendTrace("ConnectionMonitor: Not Terminated: "+userid+": "+establisher.getStatus());
        }
        // The references are cleared once the monitor is done so that it no longer holds on to the
        // server thread, establisher or client.
        server = null; // Getting rid of reference to the server thread
        establisher = null; // Getting rid of reference to ConnectionEstablisher
        client = null;
      }
	}

	  
	  private void runLogonExit(String userid, String userLogPath)
	  {
		  // With logon.action unset or empty there is no exit; a path that does not exist gives a
		  // FEK910I console message and the logon goes on.
		  String logonAction = System.getProperty("logon.action");
		  if (logonAction == null || logonAction.length() == 0)
		  {
			  // no logon processing exit is specified
			  return;
		  }
		  else
		  {
			  File logonActionProgram = new File(logonAction);
			  if (!logonActionProgram.exists())
			  {
				  ThreadPoolProcess.issueConsoleMessage("FEK910I", "LOGON", "The logon exit ("+logonAction+") is specified but there is no logon exit found.");
				  return;
			  }
			 
			  LogonExitThread runnable = new LogonExitThread(logonAction, userid, userLogPath);
	          Thread t = new Thread(runnable);
	          t.start();
		  }
	  }
	  
	  /**
	   * Runs the logon exit program, optionally under another identity, and copies its non-blank
	   * output lines to the console.
	   */
	  public class LogonExitThread implements java.lang.Runnable
	  {
		  String logonAction;
		  String logonActionId;
		  String userid;
		  String userLogPath;
		  
		  public LogonExitThread(String logonAction, String userid, String userLogPath)
		  {
			  this.logonAction = logonAction;
			  this.userid = userid;
			  this.userLogPath = userLogPath;
			  // Read at construction; when it is set and not empty the exit runs under that ID.
			  logonActionId = System.getProperty("logon.action.id");
		  }
		  
		  public void run()
		  {
			  // Built as e.g. " -i USER1 -u /u/user1/logs -s ... -c ... -b ... -p ..."; if
			  // DAEMON_LOGPATH, CURRENT_DIRECTORY, RSE_HOME or DAEMON_PORT is unset,
			  // delLastSeparator throws on null, so the exit is not run and the error is sent.
			  String args = "";
			  try
			  {
				  // Set up the security identity to run the logon exit
				  if (logonActionId != null && logonActionId.length() != 0)
				  {
					  // The exit runs under logon.action.id when that is set; a refused switch
					  // skips the exit.
					  int secrc = setThreadSecurity(logonActionId);
					  // A refused identity switch skips the exit and only the return code is
					  // reported.
					  if (secrc != 0)
					  {
						  ThreadPoolProcess.issueConsoleMessage("FEK910I", "LOGON", "logon processing exit not run, security rc="+secrc);
						  return;
					  }
				  }
				  
				  // loggged on user ID
				  args = args + " -i " + userid;
				  // user log location				  
				  args = args + " -u " + delLastSeparator(userLogPath);
				  // Daemon log location
			  	  args = args + " -s " + delLastSeparator(System.getenv("DAEMON_LOGPATH"));
				  // current directory
			  	  args = args + " -c " + delLastSeparator(System.getenv("CURRENT_DIRECTORY"));
				  // RSE home directory
			  	  args = args + " -b " + delLastSeparator(System.getenv("RSE_HOME"));
				  // port number
			  	  args = args + " -p " + delLastSeparator(System.getenv("DAEMON_PORT"));
				  
			      Process process;
				  
			      long threadId = Thread.currentThread().getId();
				  ThreadPoolProcess.issueConsoleMessage("FEK910I", "LOGON", "invoking logon processing exit in thread "+threadId);
				  // Runtime.exec(String) splits the command line on whitespace, so any path
				  // containing spaces becomes several arguments.
				  process = Runtime.getRuntime().exec(logonAction+" "+args);
				  InputStream out = process.getInputStream();
			      BufferedReader bufReader = new BufferedReader(new InputStreamReader(out));
			      
			      String result;
			      // Reads the exit's standard output until the stream closes; blank lines are
			      // dropped, and neither standard error nor the exit code is examined.
			      while( (result = bufReader.readLine()) != null ) {
			    	  if ((result.trim()).length() != 0)
			    	  {
				          ThreadPoolProcess.issueConsoleMessage("FEK910I", "LOGON", result);
			    	  }
			          
			      }
				  ThreadPoolProcess.issueConsoleMessage("FEK910I", "LOGON", "completed logon processing exit in thread "+threadId);
			    	  			  
			   }
			  catch (Throwable e) 
			   {
				   ThreadPoolProcess.sendError(e.toString());
			   }
		  }
		  
		  /**
		   * Removes at most one trailing separator: "/u/user1/logs/" gives "/u/user1/logs" and
		   * "/a//" gives "/a/"; a null path throws NullPointerException.
		   */
		  private String delLastSeparator(String path)
		  {
			  String newPath = path;
			  if (path.endsWith(File.separator))
			  {
				  newPath = path.substring(0, path.length()-1);
			  }
			  return newPath;
		  }
	  }
}
