package com.ibm.etools.zos.server;

import com.ibm.eserver.zos.racf.IRRPassTicket;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.dstore.core.model.Client;
import org.eclipse.dstore.core.server.SecuredThread;

/**
 * Provides the common system implementation for z/OS by providing implementations for the SystemHelper
 */
public class ZosSystemService implements IZosSystemService, IDaemonConstants
{
  /**
   * Legal notice constant; it is not read by any code in this class.
   */
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  protected ThreadPoolService _threadPool;
  protected ThreadPoolMonitor _threadMonitor;
  protected static String _procName;
  protected static String _daemonId;
  /**
   * 0 marks the pid as not yet known; getPid() then asks the native layer.
   */
  protected static int _pid = 0;
  protected static boolean _java = true;
  protected static boolean _highTraffic;

  /**
   * Cached system id
   */
  protected static String systemName = null;
  
  private static Object lock = new Object();
  private static PrintWriter _logFileStream = null; 
    
  //Maps java id to thread.  Only access this from synchronized block (for now)
  protected static Map javaidToThread = new HashMap();
  
  public ZosSystemService()
  {
	 	
	   String rse_lib =System.getenv("RSE_LIB"); //$NON-NLS-0$ 
	   // If fekfptkt exists in RSE_LIB, passtickets are generated natively instead of in Java.
	   File passticketFile = new File(rse_lib, "fekfptkt"); //$NON-NLS-0$ 

	   if(passticketFile.exists())
		   _java = false;
	  
	   _highTraffic = false;
	   
  }
  
  public void setThreadSecurity(Client client)
  {
    ZosClient zclient = (ZosClient)client;
    try
    {
      String applId = System.getProperty("APPLID"); //$NON-NLS-0$ 
      if ((applId == null) || (applId.length() == 0)){
        // An unset or empty APPLID property falls back to FEKAPPL. A given value is upper-cased.
        applId = "FEKAPPL"; //$NON-NLS-0$ 
      }
      else{
    	applId = applId.toUpperCase();
      }
     
     String userId    = client.getUserid().toUpperCase();
     String passTicket = zclient.getPassTicket();
     int secrc = CoreJNI.pThreadSecurity(userId, passTicket, applId);
     // A nonzero native return code aborts the request, so the thread never runs under the wrong
     // identity.
     if (secrc != 0) throw new RuntimeException ("pThreadSecurity failed, rc=" + secrc); //$NON-NLS-0$ 
     client.getLogger().logInfo(Thread.currentThread().getClass().toString(),"APPLID="+applId); //$NON-NLS-0$ 
     String className = Thread.currentThread().getClass().toString();
     int last =className.lastIndexOf(".");//$NON-NLS-0$ 
     // The thread data is "threadId/SimpleClassName", e.g. "42/SecuredThread". Class.toString()
     // starts with "class " but ends with the full name, so the text after the last '.' is the
     // simple name.
     CoreJNI.setThreadData(""+Thread.currentThread().getId()+"/"+ className.substring(last+1,className.length()));  //$NON-NLS-0$ 
      
    }
    catch (Throwable e)
    {
      client.getLogger().logError(getClass().toString(), e.toString(),e); //$NON-NLS-0$ 
      // Every failure is logged and then rethrown unchecked, so callers cannot proceed with an
      // unsecured thread.
      throw new RuntimeException (e);
    }
  }

  public static void setThreadData (String className)
  {
    int last =className.lastIndexOf("."); //$NON-NLS-0$ 
    CoreJNI.setThreadData(""+Thread.currentThread().getId()+"/"+ className.substring(last+1,className.length()));  //$NON-NLS-0$ 
  }
  
  /**
   * Set the thread pool service instance for this instance
   */
  public void setThreadPoolService(ThreadPoolService threadPool)
  {
    _threadPool = threadPool;
  }

  /**
   * Executes a secured thread in the thread pool environment
   */
  public void executeThread(SecuredThread thread)
  {
    _threadPool.execute(thread);
  }

  /**
   * Utility function to generate passtickets, in Java or through the native routine
   */
  protected static String generatePassTicket (String userId, String applId) throws Exception
  {
    if (_java)
    {
      IRRPassTicket pt = new IRRPassTicket();
      return pt.generate(userId, applId);
    }
    else
    {
      return ZosPassticket.generate(userId, applId);
    }
  }  
  /**
   * Set the pid of the process
   */
  public void setPid(int pid)
  {
    _pid = pid;
    // The reject-logon trace is opened at most once per process, on the first pid set.
    if (_logFileStream == null){
    	initTrace ();
    }
  }

  public static String getDaemonId()
  {
    if (_daemonId == null)
    {
      // These lazy caches are not synchronized. Concurrent first calls may each hit the native
      // layer, which stores the same value twice.
      _daemonId = CoreJNI.getDaemonId();
    }
    return _daemonId;
  }


  /**
   * Returns the procedure name for the current system
   */
  public String getProcName()
  {
    if (_procName == null)
    {
      _procName = CoreJNI.getProcName();

    }
    return _procName;
  }

  /**
   * Returns the process Id for the current process
   */
  public static int getPid()
  {
    if (_pid == 0)
    {
      _pid = CoreJNI.getPid();
    }
    return _pid;
  }

  /**
   * Returns the system name for the current system
   */
  public static String getSystemName() {
	  if (systemName == null)
		  systemName = CoreJNI.getSystemName();
	  
	  return systemName;
  }

  public String getNameToken(String name)
  {
    // The name is left-aligned and padded to 16 columns before the native lookup.
    return CoreJNI.getNameToken(addBlanks(name,16,"L")); //$NON-NLS-0$ 
  }
  
  public void acceptLogon () {
	  // _highTraffic is guarded by lock. When true, isRejectLogon reports that new logons should
	  // be refused.
	  synchronized (lock) {
		  _highTraffic = false;
	  }
	  logDebug ("","acceptLogon()");
  }
  
  public boolean isRejectLogon () {
	logDebug ("","isRejectLogon="+_highTraffic);
    synchronized (lock) {
    	return _highTraffic;
    }
  }
  
  public void rejectLogon () {
	  synchronized (lock) {
		  _highTraffic = true;
	  }
	  logDebug ("","rejectLogon()");
  }
  
  private void   initTrace (){
	  
	  try{
		  String rejectDebug = System.getProperty("reject.logon.debug");
		  // Tracing is on only when the system property reject.logon.debug equals TRUE in any
		  // case.
		  if (rejectDebug != null && rejectDebug.toUpperCase().equals("TRUE"))
		  {
			  String rselogpath = System.getProperty("daemon.log");//$NON-NLS-1$
			  // An unset or empty daemon.log defaults to /tmp/. The file is named
			  // rse.reject.<pid>.log and is truncated on open.
			  if (rselogpath == null || rselogpath.equals(""))
				  {rselogpath = "/tmp/";}
			  File _logFile = new File(rselogpath,"rse.reject."+_pid+".log");
			  if  (!_logFile.exists())_logFile.createNewFile();
			  _logFileStream = new PrintWriter( new FileOutputStream(_logFile) );
		  }
	  }
	  catch (Throwable e)
	  {
	      // do nothing here
	  }
	  
  }
  
  private static void logDebug(String minerName, String message)
  {
    if (_logFileStream != null)
    {
    	
      try
      {
        _logFileStream.println(new Date());
        _logFileStream.println("Debug " + minerName + ": " + message);
        _logFileStream.println("---------------------------------------------------------------");
        // Each entry is flushed at once so that it survives an abrupt process end.
        _logFileStream.flush();
      }
      catch (Exception e)
      {
        // do nothing here
      }
    }
  }
  
  /**
   * Returns the thread monitor
   */
  public ThreadPoolMonitor getThreadMonitor()
  {
      return _threadMonitor;
  }
  
  /**
   * Sets the thread monitor
   */
  public void setThreadMonitor(ThreadPoolMonitor threadMonitor)
  {
      _threadMonitor = threadMonitor;
  }
  
  /**
   * Expand a string as specified length
   * 
   * @param : original, original resource
   * @param : expand, how many spaces needed
   * @param : alignment, left or right
   *  	 
   * @return String
   */
  public static String addBlanks(String original, int expand, String alignment)
  {
	   String spaces = "                               "; //$NON-NLS-0$ 
	   String data = ""; //$NON-NLS-0$ 
	   String element = original.trim();
	   // Padding is applied only to the trimmed text, and only when the gap is 1 to 30. Otherwise
	   // the original, untrimmed string is returned.
	   if (expand-element.length()>0 && expand-element.length()<=30){
			if (alignment.equals("L")) //$NON-NLS-0$ 
				data = element + spaces.substring(0,(expand-element.length()));
			else
				data = spaces.substring(0,(expand-element.length())) + element;
	        return data;
	   }
       
    return(original);
  }
  

}
