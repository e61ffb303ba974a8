/*
 * Loops on a native select over a command pipe and one lock-request descriptor per thread pool
 * process, reading "COMMAND;identifier;path" messages. LOCK requests are answered "OK" or "NG"
 * after checking a static table mapping each path to its owner identifier, while RELEASE requests
 * get no reply. Each pass rebuilds the descriptor list while holding the daemon's shared
 * thread-pool map lock.
 */
package com.ibm.etools.zos.server.miners;

import com.ibm.etools.zos.server.CoreJNI;
import com.ibm.etools.zos.server.IDaemonConstants;
import com.ibm.etools.zos.server.RseDaemon;
import com.ibm.etools.zos.server.RseLogger;
import com.ibm.etools.zos.server.ThreadPoolProcessHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public class FileLockManager implements Runnable, IDaemonConstants
{
   public static final String COPY_RIGHT =
      "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010, 2011" +
      " All rights reserved.  US Government Users Restricted Rights - Use,"+
      " duplication or disclosure restricted by GSA ADP Schedule Contract"+
      " with IBM Corp.";
  private final String classname = "File Lock Manager";
  protected boolean _keepRunning;
  private HashMap _threadPoolProcesses;
  private int _maxThreadPoolProcess;
  private int _commandFd; // FD for new Command PIPE
  private int[] _fdSet;
  private static HashMap lockTable ;
  
  public FileLockManager(int commandFd, HashMap threadPools, int maxThreadPoolProcess)
  {
    _threadPoolProcesses = threadPools;
    _maxThreadPoolProcess = maxThreadPoolProcess;
    _commandFd = commandFd;
    // Slot 0 holds the command pipe, up to maxThreadPoolProcess pool descriptors follow, and one
    // more slot takes the terminating zero, hence the +2.
    _fdSet = new int[_maxThreadPoolProcess + 2];
    _fdSet[0] = _commandFd;
    _keepRunning = true;
    // lockTable is static, so constructing another manager discards every lock already held.
    lockTable = new HashMap(160);
  }

  public void run()
  {
    Iterator pools = null;
    Map.Entry entry;
    ThreadPoolProcessHolder value;
    String commandData = null;
    int[] resultSet = new int[_maxThreadPoolProcess + 3];

    // Keep running until the flag is set to false
    while (_keepRunning)
    {
      int i = 1;
      try
      {
	      synchronized(RseDaemon._threadPoolProcesses)
	      {
	        // Reset File Descriptors to monitor
	        pools  = _threadPoolProcesses.entrySet().iterator();
	        while (pools.hasNext())
	        {
	          entry = (Map.Entry)pools.next();
	          value = (ThreadPoolProcessHolder)entry.getValue();
	          _fdSet[i] = value.getLockMgrFd();
	          i++;
	        }
	      }
	      _fdSet[i] = 0; // terminate the descriptor list
	
	      resultSet = select(_fdSet, _maxThreadPoolProcess + 2, 2592000); // Time out after 30 days
	      i = 0;
	      // Entries are read until the first zero; each nonzero entry is a ready descriptor. Data
	      // arriving on the command pipe is received but otherwise ignored.
	      while (resultSet[i] != 0)
	      {
	        commandData = CoreJNI.receive(resultSet[i], 1, 1024);
	        if (_commandFd != resultSet[i])
	        {
	          // For example "LOCK;USER1;/u/a.txt" yields command LOCK, identifier USER1, path
	          // /u/a.txt. A missing token throws, the empty catch swallows it, and the rest of
	          // this select result is skipped.
	          StringTokenizer tokens = new StringTokenizer(commandData,";");
	          String command = tokens.nextToken();
	            String identifier = tokens.nextToken();
	            String path = tokens.nextToken();
	            if (command.equals("LOCK"))
	            {
	              boolean isOK = getLock(path, identifier);
	              if (isOK)
	              {
	            	/* reply to file transfer thread */
	                send(resultSet[i], "OK");
	              }
	              else
	              {
	            	/* reply to file transfer thread */
	                send(resultSet[i], "NG");
	              }
	            }
	            else if (command.equals("RELEASE"))
	            {
	              releaseLock(path, identifier);
	            }
	          }
	        i++;
	      }
      } catch (Throwable e)
      {
      }
    }
  }
  
  /**
   * Only the absence of an entry is checked, so a second LOCK on the same path fails even when it
   * comes from the current owner.
   */
  public boolean getLock(String path, String identifier)
  {
	if (lockTable.get(path)== null)
	{
	  lockTable.put(path,identifier);
	  return true;
	}
	/* not released yet */
	RseLogger.logDebugMessage("File Lock Manager",new StringBuffer("Loack failed for ").append(path).toString());
	return false;
  }
  
  public void releaseLock(String path, String identifier)
  {
	String ownerIdentifier = (String)lockTable.get(path);	
	// Only a release from the recorded owner removes the entry; releases from any other identifier
	// are silently ignored.
	if (ownerIdentifier != null && ownerIdentifier.equals(identifier)) lockTable.remove(path);
  }
  
  private int[] select(int[] fdSet, int MaxResults, int timeout)
  {
    int[] resultSet = CoreJNI.select(fdSet, MaxResults, timeout);
    // A result of -1 paired with code 113 ends the whole process through System.exit instead of
    // returning to run.
    if ((resultSet[0] == -1) && (resultSet[1] == 113)) {
      RseLogger.logInfo(classname, "Bad file descriptor in select: ");
      System.exit(-1);
    }
    return resultSet;
  }
  
  /**
   * Being static and synchronized serializes sends across callers. A null result or one starting
   * with "E" is only logged, never thrown.
   */
  protected static synchronized void send(int fd, String data)
  {
    String result = CoreJNI.send(fd, data);
    if ((result == null) || (result.startsWith("E")))
    {
      if (result == null)
        result = "JNI Conversion Error";
      RseLogger.logError("Daemon Monitor", new StringBuffer("Send PIPE Error: ").append(result).toString(), null);
    }
  }
  
}
