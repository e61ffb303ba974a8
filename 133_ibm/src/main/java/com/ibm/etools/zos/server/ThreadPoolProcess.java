package com.ibm.etools.zos.server;

import com.ibm.etools.zos.server.ssl.ServerKeyStore;
import com.ibm.etools.zos.server.ssl.SslResourceBundle;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.net.ssl.KeyManager;

import org.eclipse.dstore.core.model.IDataStoreConstants;
import org.eclipse.dstore.core.server.SystemServiceManager;
import org.eclipse.dstore.core.util.ssl.BaseSSLContext;

/**
 * Thread pool model main implementation
 *
 */
public class ThreadPoolProcess implements IDaemonConstants, IDataStoreConstants
{

    public static final String COPY_RIGHT = "  Licensed Materials - Property " + "of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 " + "All rights reserved.  US Government " + "Users Restricted Rights - Use, duplication or " + "disclosure restricted by GSA ADP Schedule " + "Contract with Sample Vendor."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    static public final String CLASS_NAME = "ThreadPoolProcess"; //$NON-NLS-1$
    

    /**
     * For optional traces: 2=Minimum 3=Full
     */
    static public int log_level;

    private static boolean _continue = true;

    /**
     * The APPL ID
     */
    protected static String _applId;

    /**
     * Set from the server.bind0 system property
     */
    protected static boolean _serverAddrBind0 = false;

    protected static String _timeout;

    private static int _dataFd;
    private static int _ctlFd;
    private static int _logFd;
    private static int _informFd;
    private static int _monitorFd;
    private static int _lockMgrFd;
    private static String _pprocessId; // ID of parent process
    protected static String _processId; // Process ID
    static HashMap _clientHolders;
    static HashMap _clientKeys;

    // To record message text for consol outputs
    protected static ResourceBundle _messages;
    private static PrintWriter _logFileStream = null;
    protected static boolean _zOS = false;
    protected static boolean _sslEnable;

    // Cached class object of this class
    static Class threadPoolProcessClass;

    /**
     * Loads the 31-bit native library first and falls back to the 64-bit one; the AMODE property
     * records which one loaded. If neither loads on z/OS the process exits with -1, so no CoreJNI
     * call is reached there without a native library.
     */
    static 
    {
        String library;
        try 
        {
            library = "fekdcore"; //$NON-NLS-1$
            System.loadLibrary(library);
            System.setProperty("AMODE", "31"); //$NON-NLS-1$ //$NON-NLS-2$
        } 
        catch (Throwable e) 
        {
            try 
            {
                library = "fekdcore64"; //$NON-NLS-1$
                System.loadLibrary(library);
                System.setProperty("AMODE", "64"); //$NON-NLS-1$ //$NON-NLS-2$
            } 
            catch (Throwable ex) 
            {
                // Outside z/OS, CoreJNI does its work in plain Java and needs no library.
                if (!System.getProperty("os.name").toLowerCase().startsWith("z")) //$NON-NLS-1$ //$NON-NLS-2$
                {
                    System.setProperty("AMODE", System.getProperty("sun.arch.data.model")); //$NON-NLS-1$ //$NON-NLS-2$
                }
                else
                {
                ex.printStackTrace();
                String msg = "Library Load Error: lib{0}.so"; //$NON-NLS-1$
                msg = MessageFormat.format(msg, new Object[] {"fekdcore64"}); //$NON-NLS-1$
                System.err.println(msg);
                System.exit(-1);
                }
            }
        }
    }

    /**
     * Entry point of a pool process. It must be started with exactly five arguments (timeout, data
     * fd, control fd, log fd, lock manager fd); any other count reports FEK102E and exits with -1.
     * It then handshakes with the daemon and serves requests until the process exits.
     */
    public static void main(String[] args)
    {
        _processId = Integer.toString(getPid());

        initLocalTrace();

        writeTrace("ThreadPool server started"); //$NON-NLS-1$
        String parms = null;

        String theOS = System.getProperty("os.name"); //$NON-NLS-1$
        // Only z/OS gets console messages: issueConsoleMessage does nothing while _zOS is false.
        if (theOS.toLowerCase().startsWith("z")) {//$NON-NLS-1$
           _zOS = true;
        }

        // NLS system messages
        // Setup error message file 
	    
        if(_zOS)
        {
           // A missing console message bundle is ignored here; issueConsoleMessage then falls back
           // to "messageid argument" text.
           try
           {
              _messages = ResourceBundle.getBundle("consolemessage"); //$NON-NLS-1$
           }
           catch (Throwable ex)
           {
           }
        }
      
        _clientHolders = new HashMap(300);
        _clientKeys = new HashMap(300);

        // Get debug level
        try 
        {
            // A missing rsecomm bundle, missing key or non-numeric value leaves log_level at 2, so
            // the full trace level 3 has to be asked for explicitly.
            ResourceBundle properties = ResourceBundle.getBundle("rsecomm"); //$NON-NLS-1$
            String debug_level = properties.getString("debug_level").trim(); //$NON-NLS-1$

            // Get the current logging level;
            log_level = Integer.parseInt(debug_level);
        } 
        catch (Throwable e) 
        {
            log_level = 2;
        }

        writeTrace("rsecomm debug level=" + log_level); //$NON-NLS-1$

        // parms stays null only for the five-argument case, and the null check below relies on
        // that. The one- to four-argument branches only build text for the error message; with
        // four arguments the fourth is left out of that text.
        switch (args.length) 
        {
	        case 0 :
	            parms = "No Arguments"; //$NON-NLS-1$
	            break;
	        case 1 :
	            parms = args[0];
	            break;
	        case 2 :
	            parms = args[0] + ":" + args[1]; //$NON-NLS-1$
	            break;
	        case 3 :
	            parms = args[0] + ":" + args[1] + ":" + args[2]; //$NON-NLS-1$ //$NON-NLS-2$
	            break;
	        case 4 :
	            parms = args[0] + ":" + args[1] + ":" + args[2]; //$NON-NLS-1$ //$NON-NLS-2$
	            break;
	        case 5 :
	            _timeout = args[0];
	            _dataFd = Integer.parseInt(args[1]);
	            _ctlFd = Integer.parseInt(args[2]);
	            _logFd = Integer.parseInt(args[3]);
	            _lockMgrFd = Integer.parseInt(args[4]);
	            break;
	        default :
	            parms = "Too many arguments"; //$NON-NLS-1$
	            break;
	    }
	
	    if (parms != null) 
	    {
	        issueConsoleMessage("FEK102E", parms); //$NON-NLS-1$
	        System.exit(-1);
	    }

        // Get the APPL ID from JVM argument
        String applId = System.getProperty("APPLID"); //$NON-NLS-1$
        // An empty or absent APPLID property falls back to FEKAPPL; any other value is
        // upper-cased.
        if ((applId != null) && (applId.length() != 0))
        {
           _applId = applId.toUpperCase();	 
        }
        else
        {
           _applId = "FEKAPPL";	 //$NON-NLS-1$
        }
	    
        writeTrace("APPL ID=" + _applId); //$NON-NLS-1$
    
        String serverBind0 = System.getProperty("server.bind0"); //$NON-NLS-1$
        if ((serverBind0 != null) && (serverBind0.length() != 0))
        {	 
          if (serverBind0.equalsIgnoreCase("true"))
          {
             _serverAddrBind0 = true;
          }
        }	      

        // Any failure while reading the ssl bundle or building key managers is swallowed.
        // _sslEnable may then already be true while no key managers were set.
        try
        {
           _sslEnable = false;
           SslResourceBundle ssl =
              SslResourceBundle.getBundle("ssl"); //$NON-NLS-1$
           String sslSetting = ssl.getString("enable_ssl"); //$NON-NLS-1$
           if (sslSetting.equals("true")) //$NON-NLS-1$
           {
              _sslEnable = true;
              // The blank defaults stand in for a missing keystore type or password; a missing
              // label stays null.
              String keystoreType = " "; //$NON-NLS-1$
              String keystoreFile =
                 ssl.getString("server_keystore_file"); //$NON-NLS-1$
              String keystorePass = " "; //$NON-NLS-1$
              String keystoreLabel = null;
              try
              {
                 keystoreType =
                    ssl.getString("server_keystore_type"); //$NON-NLS-1$
              }
              catch (MissingResourceException e)
              {
              }
              try
              {
                 keystorePass =
                    ssl.getString("server_keystore_password"); //$NON-NLS-1$
              }
              catch (MissingResourceException e)
              {
              }
              try
              {
                 keystoreLabel =
                    ssl.getString("server_keystore_label"); //$NON-NLS-1$
              }
              catch (MissingResourceException e)
              {
              }

              // the keystore password is masked in the trace
              sendTrace(
                 "ThreadPoolProcess:" //$NON-NLS-1$
                    + _processId
                    + ": KeyStore(type/file/pass/label)=" //$NON-NLS-1$
                    + keystoreType
                    + "/" //$NON-NLS-1$
                    + keystoreFile
                    + "/" //$NON-NLS-1$
                    + "********" //$NON-NLS-1$
                    + "/" //$NON-NLS-1$
                    + keystoreLabel);

              KeyManager[] keyManager =
                 ServerKeyStore.createKeyManager(
                    keystoreType,
                    keystoreFile,
                    keystorePass,
                    keystoreLabel);
              BaseSSLContext.setKeyManagers(keyManager);

              ResourceBundle
                 .getBundle("ssl"); //$NON-NLS-1$

           }

        }
        catch (Throwable e)
        {
        }

        // wait for the first message
        writeTrace("wait for a message form RDz Daemon");
        // Blocks until the daemon sends its first message, read as the parent process id. The ACK
        // sent back is this process's own id.
        _pprocessId = receive(_dataFd, 0, 16);
	   
        // Send ACK message indicate the process is ready
        writeTrace("a message received form RDz Daemon");
        send(_dataFd, _processId);
        writeTrace("send a ACK message to RDz Daemon");
	
        // issue a console message to indicate process is ready
        issueConsoleMessage("FEK005I", _processId); //$NON-NLS-1$

        // instantiate service manager and z/OS service
        ZosSystemService zService = new ZosSystemService();
        zService.setPid(getPid());
        SystemServiceManager.getInstance().setSystemService(zService);	 
       
        // The pipe links this thread to the monitor. pfd[1] is the write end used by sendToMonitor
        // and pfd[0] is the read end handed to ThreadPoolMonitor. On failure pfd[0] is -1 and
        // pfd[1] holds the return code, and the code still goes on to start the monitor.
        try
        {
           // create a pipe to inform the monitor
           int[] pfd = new int[2];
           pfd = createPipe();
           if (pfd[0] == -1)
           {
              sendError("ThreadPoolProcess:" + _processId + ":" 
                 + "Pipe creation error: rc=" + pfd[1]);
           }
           _informFd = pfd[1];
           _monitorFd = pfd[0];

           // create a thread to monitor this process	  
           ThreadPoolMonitor Monitor =
              new ThreadPoolMonitor(_ctlFd, pfd[0], _processId, Thread.currentThread()); //$NON-NLS-1$
           Thread MonitorThread = new Thread(Monitor, "Monitor"); //$NON-NLS-1$
           MonitorThread.start();

           // save the monitor thread in the system service	  
           zService.setThreadMonitor(Monitor);
        }
        catch (Throwable e)
        {
           sendError("ThreadPoolProcess:" //$NON-NLS-1$
                 + _processId + ":" + e.toString());		
        }
        sendTrace("ThreadPoolProcess: parent PID="//$NON-NLS-1$
           + _pprocessId 
           + ", PID=" //$NON-NLS-1$
           + _processId
           + ", dataFD=" //$NON-NLS-1$
           + _dataFd
           + ", ctlFD=" //$NON-NLS-1$
           + _ctlFd
           + ", logFD=" //$NON-NLS-1$
           + _logFd
           + ", monitorFD=" //$NON-NLS-1$
           + _informFd + ":" + _monitorFd //$NON-NLS-1$
           + ": Proc=" //$NON-NLS-1$
           + CoreJNI.getProcName());
    
        // Loads and caches the Class object on first use; a ClassNotFoundException is turned into
        // NoClassDefFoundError.
        Class c = threadPoolProcessClass;
        if (c == null)
        {
           try
           {
              c =
           	     Class.forName("com.ibm.etools.zos.server.ThreadPoolProcess"); //$NON-NLS-1$
           }
           catch (ClassNotFoundException e)
           {
              throw new NoClassDefFoundError(e.getMessage());
           }
           threadPoolProcessClass = c;
        }	 
        // Set the thread data
        ZosSystemService.setThreadData(c.getName());

        // Redirect standard output and error output
        reDirectStandardOutputs();

        // Main loop here
        while (_continue) 
        {
            String result = null;
            String arguements = null;
            StringTokenizer tokenizer = null;
            String cport = null;
            String ticket = null;
            String userid = null;
            String displayId = null;
            String ipAddress = null;
            String tracelevel = null;

            try {
                // Get command requests
                arguements = receive(_dataFd, 0, 80);

                // JNI timeout
                if (arguements.equals("EWOULDBLOCK")) //$NON-NLS-1$
                {
                    System.exit(0);		   
                }

                // A null from receive (after a JNI failure) throws here. The catch below logs it
                // and the loop keeps going.
                if (arguements.length() == 0) 
                {
                    sendError("ThreadPoolProcess:" //$NON-NLS-1$
                        + _processId + ": No Data Received ---"); //$NON-NLS-1$
                    continue;
                }
                
                // Minimum traffic for keep-alive
                if (arguements.equals("ALIVE")) //$NON-NLS-1$
                {
                    send(_dataFd, "YES"); //$NON-NLS-1$
                    continue;
                }

                // Reject the request when logons are being rejected
                if (zService.isRejectLogon())
                {
                    send(_dataFd, (String.valueOf(-1) + ";" + "HIGH")); //$NON-NLS-1$
                    continue;
                }
                	
                // arguements format:
                // ClientPort Ticket UserId DisplayId ClientIp TraceLevel
                tokenizer = new StringTokenizer(arguements, " ");    
                cport = tokenizer.nextToken();                       
                ticket = tokenizer.nextToken();                      
                userid = tokenizer.nextToken();                      
                displayId = tokenizer.nextToken();                   
                ipAddress = tokenizer.nextToken();                   
                tracelevel = tokenizer.nextToken();                  

                // Create a ServerThread to process the request
                ServerThread serverThread =
                    new ServerThread( 
                        cport,                    
                        ticket,                   
                        userid,                   
                        displayId,                
                        ipAddress,                
                        tracelevel);

                // Process the request
                Thread kickerThread = new Thread(serverThread);
                // getMessage blocks until the server thread supplies its result, so requests are
                // handled one at a time on this loop.
                kickerThread.start();

                // Wait for the result
                result = serverThread.getMessage();

                // Send result
                send(_dataFd, result);
            }
            catch (Throwable e)
            {
                sendStackTrace("ThreadPoolProcess", e);
            }
            
            // Save the memory usage and send it to monitor
            informMemoryUsage();
            
        }
    }
   
    protected static void informMemoryUsage()
    {
        sendToMonitor("MEMORY_USAGE"); //$NON-NLS-1$
    }

    /**
     * Synchronized so that messages from different threads do not interleave on the lock manager
     * fd.
     */
    public synchronized static void sendToLockManager(String command)
    {
       send(_lockMgrFd, command);
    }
   
    public synchronized static void sendToMonitor(String command)
    {
       send(_informFd, command);
    }
   
    /**
     * Returns null when the native call throws, after logging the stack trace.
     */
    protected static String receive(int fd, int mode, int type) 
    {
        String result = null;

        try {
            result = CoreJNI.receive(fd, mode, type);
        } catch (Throwable e) {
            sendStackTrace("ThreadPoolProcess", e);
        }

        return result;
    }

    /**
     * A null result or one starting with "E" counts as a send failure and is reported to the
     * console as FEK105E, together with the fd and the data. Exceptions are only printed and never
     * reach the caller.
     */
    protected static void send(int fd, String data) 
    {
        try {
            String result = CoreJNI.send(fd, data);
            if ((result == null) || (result.startsWith("E"))) //$NON-NLS-1$
            {
                if (result == null)
                    result = "JNI Conversion Error"; //$NON-NLS-1$
                issueConsoleMessage(
		           "FEK105E", //$NON-NLS-1$
		           "FD, " + fd + " has " + result + ":" + data); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            }
        } catch (Throwable e) {
           System.out.println(e.getMessage());
        }

    }

    protected static int[] createPipe() 
    {
        return CoreJNI.createPipe();
    }

    protected static int getPid() {
        return CoreJNI.getPid();
    }

    protected static String getPwNam(String userid) {
        return CoreJNI.getPwNam(userid);
    }

    public static void sendTrace(String data) {
        sendTrace(data, "D");
    }

    public static void sendStackTrace(String className, Throwable e) {
        sendStackTrace(className, e, true);
    }

    /**
     * The first line starts with "E" as its line type; the frame lines that follow carry only the
     * header. An example result is "E<header>ERROR:java.io.IOException\n<header>frame\n...".
     */
    public static void sendStackTrace(String className, Throwable e, boolean isConsole) 
    {
        String header = getTraceHeader();
        String stacks = "E" + header + "ERROR:" + e.toString() + "\n";
        // issue a message to console
        if (isConsole)
            issueConsoleMessage(
                "ERROR " + className + ": Exception: " + e.toString(),  //$NON-NLS-1$ //$NON-NLS-2$
                null);
        StackTraceElement[] st = e.getStackTrace();
        for (int i = 0; i < st.length; i++)
            stacks = stacks + header + st[i].toString() + "\n";
        // output to trace file for zOS
        sendLogData(stacks);
    }

    /**
     * The first character of every log line is its line type, for example D for trace, E for error
     * and G for debug.
     */
    public static void sendTrace(String data, String lineType) 
    {
        sendLogData(lineType + getTraceHeader() + " INFO : " +  data);
    }

    public static void sendError(String data) {
        sendLogData("E" + data);
    }

    public static void sendDebug(String data) 
    {
        if (log_level == 3)
        {
            sendLogData("G" + getTraceHeader() + " DEBUG: " + data);
        }
    }
   
    /**
     * Synchronized so that lines from different threads do not interleave on the log fd.
     */
    protected static synchronized void sendLogData(String data) 
    {
        send(_logFd, data);
    }

    protected static void issueConsoleMessage(String messageid, String argument) 
    {
        issueConsoleMessage(messageid, argument, null);
    }

    /**
     * The message text is converted to the current locale through IBM-1047 and then formatted with
     * the two arguments, and only when argument1 is non-null. Any failure falls back to "messageid
     * argument1". The result is cut to 124 characters before it is written to the console as a
     * WTO.
     */
    protected static void issueConsoleMessage(
        String messageid,
        String argument1,
        String argument2) 
    {
        String message = null;
        if (_zOS) 
        {
            try
            {
                message = _messages.getString(messageid).trim();
                // add messageid
                message = messageid + " " + message; //$NON-NLS-1$
                if (argument1 != null) 
                {
                    // Re-decode the message text from IBM-1047 to the current locale
                    try 
                    {
                        message =
                            new String(
                                message.getBytes("IBM-1047"), //$NON-NLS-1$
                                DaemonUtils.geCurrentLocale());
                    } 
                    catch (UnsupportedEncodingException e) 
                    {
                        sendError(
                            "ThreadPoolProcess:" + _processId + ": " //$NON-NLS-1$ //$NON-NLS-2$
                               + "current.locale=" + DaemonUtils.geCurrentLocale() //$NON-NLS-1$
                               + " : " + e.toString()); //$NON-NLS-1$
                    }

                    message =
                        MessageFormat.format(
                            message,
                            new Object[] { argument1, argument2 });
                }
            } 
            catch (Throwable e) 
            {
                message = messageid + " " + argument1;
            }

            if (message.length() > 124)
            	message = message.substring(0, 124);
		
            try
            {
               CoreJNI.issueWTO(0, message.length(), message);
            } 
            catch (Throwable e) 
            {
               System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Returns the boolean value of _serverAddrBind0
     */
    protected static boolean getServerAddrBind() 
    {
        return _serverAddrBind0;
    }

    /**
     * Return the process Id
     */
    public static String getProcessId() 
    {
        return _processId;
    }

    /**
     * returns the file descriptor corresponding with the lock manager
     */
    public static int getLockManagerDescriptor() 
    {
        return _lockMgrFd;
    }
   
    // Redirect the output to dev/null
    private static void reDirectStandardOutputs()
    {
        // Output goes to /dev/null unless enable.standard.log is set to something other than
        // false.
        String enableStandardLog = System.getProperty("enable.standard.log");
        if (enableStandardLog == null || enableStandardLog.equalsIgnoreCase("false"))
        {
           DaemonUtils.reDirectStandardOutputsToDevNull();
        }
    }

    // No local trace is set up
    private static void initLocalTrace()
    {
    }

    /**
     * Writes to standard output only at level 3. After reDirectStandardOutputs this output may be
     * discarded.
     */
    protected static void writeTrace(String message)
    {
        if (log_level == 3)
        {
           System.out.println(message);
        }	 
    }
   
    /**
     * Add blanks to a string up to the size passed as a parameter
     * If the string length is larger than the parameter the string 
     * is copied unchanged. The alignment parameter "L" leaves the
     * string to the left; any other value puts it to the right.
     */
    public static String addBlanks(String original,int expand,String alignment)
    {
        String spaces="                               ";
        // Used to add blanks
        String data=""; 
        String element = original.trim();
	
        if ( (expand - element.length())>0 &&
             (expand - element.length())<=30 )
        {
            if( alignment.equals("L") ) 
                data = element + spaces.substring(0,expand - element.length());
            else 
                data = spaces.substring(0,expand - element.length()) +
                       element;
            return data;
        }
        else 
            return original;
    }
   
    public static String getTraceHeader()
    {
        String threadIds =  CoreJNI.getThreadIds();
        return   "PID:"
               + addBlanks(new StringBuffer().append(ZosSystemService.getPid()).toString(), 8, "R")
               + " THREAD:"
               + getThreadId(threadIds)
               + " TCB:"
               + getTCBId(threadIds)
               + " USER:"
               + ZosSystemService.getDaemonId();
    }
    
    /**
     * The ids string has the form "thread+tcb". If there is no "+", indexOf returns -1 and
     * substring throws.
     */
    private static String getThreadId(String ids)
    {
        int idx = ids.indexOf("+");
        return ids.substring(0, idx);
    }
    
    private static String getTCBId(String ids)
    {
        int idx = ids.indexOf("+");
        return ids.substring(idx+1, ids.length());
    }
    

}
