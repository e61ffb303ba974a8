package com.ibm.etools.zos.server.miners;

import com.ibm.etools.zos.server.CoreJNI;
import com.ibm.etools.zos.server.IDaemonConstants;
import com.ibm.etools.zos.server.ThreadPoolProcess;

import java.util.HashMap;

/*
 * This is a Wrapper class for FileLockManager for sending messages to FileLockManager
 * from other threads.
 *
 */
public class FileLockManagerWrapper implements IDaemonConstants
{
   public static final String COPY_RIGHT =
      "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010, 2011" +
      " All rights reserved.  US Government Users Restricted Rights - Use,"+
      " duplication or disclosure restricted by GSA ADP Schedule Contract"+
      " with IBM Corp.";
  /**
   * A single shared instance created lazily by getFileLockManager. Its descriptor is read once, at
   * creation.
   */
  private static FileLockManagerWrapper lockManagerWrapper;
  private static HashMap lockTable ;
  private static Object lock = new Object();
  private static int lockManager;
  
  /*
   * Constructor
   */
  public FileLockManagerWrapper()
  {
    lockTable = new HashMap(100);
    lockManager = ThreadPoolProcess.getLockManagerDescriptor();
  }
  
  /*
   * get this lock manager object
   * @return FileLockManagerWrapper manager object
   */
  public synchronized static FileLockManagerWrapper getFileLockManager()
  {
     if (lockManagerWrapper == null)  
     { 
       lockManagerWrapper = new FileLockManagerWrapper();  
     }

     return lockManagerWrapper;
  }
  
  /*
   * The methed to be called when requesting a file lock
   * @param String path name of file
   * @param UnixByteStreamHandler source.
   * @return boolean true if it got a lock
   */
  public boolean getLock(String path, UnixByteStreamHandler source)
  {
    // The send and its reply are kept under one lock. Replies carry no request identifier, so an
    // interleaved caller could otherwise read another thread's answer.
    synchronized(lock)
    {
      // The uppercased user id is the owner identifier. Every handler of the same user shares
      // ownership, so a second LOCK on a held path gets NG even for that user.
      send(new StringBuffer("LOCK;").append(source.getUserId().toUpperCase()).append(";").append(path).toString());
      String lockResult = receive();
      // Any reply other than exactly "OK", including "NG", means the lock was not granted.
      if (lockResult.equals("OK")){	      
        return true;
      }
      ThreadPoolProcess.sendDebug(new StringBuffer("lock failed: ").append(source.getUserId()).append(": ").append(path).toString());
      return false;
    }
  }
  
  /*
   * The method to be called when releasing a file lock.
   * @param String path name of file
   * @param UnixByteStreamHandler source
   */
  public void releaseLock(String path, UnixByteStreamHandler source)
  {
    synchronized(lock)
    {
      // No reply is read. If the user does not own the path, the manager ignores the release.
      send(new StringBuffer("RELEASE;").append(source.getUserId().toUpperCase()).append(";").append(path).toString());
    }
  }
  
  /*
   * Send string command to Lock Manager
   * @parm String data
   */
  protected static void send(String data)
  {
    String result = CoreJNI.send(lockManager, data);
    if ((result == null) || (result.startsWith("E")))
    {
      if (result == null)
        result = "JNI Conversion Error";
    }
  }
  
  /*
   * Received string from  Lock Manager
   * @return String data
   */
  protected static String receive()
  {
    return CoreJNI.receive(lockManager, 0, 80);
  }

}
