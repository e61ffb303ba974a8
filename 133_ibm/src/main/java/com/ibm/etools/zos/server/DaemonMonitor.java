/*
 * Runs the daemon's monitor loop. Each cycle waits in a native select on three kinds of
 * descriptor: an internal reset pipe, the operator console pipe and the control descriptor of
 * every pooled server process. Each ready message then goes to the internal, console or client
 * handler. Console commands become ';'-separated pipe messages sent to one pooled process or to
 * all of them, and the replies (DISPLAYP, DISPLAYC, cancel results, memory reports) come back
 * through the same loop and are counted down against the number of requests sent. Timer threads
 * post timeout commands that arrive as internal commands, so partial results are still shown when
 * not every process answers. Iteration over the pool map is done while holding the lock of
 * RseDaemon._threadPoolProcesses, and an optional cleanup thread removes dead or stopped processes
 * from the map on a fixed interval.
 */
package com.ibm.etools.zos.server;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * The display and cancel bookkeeping fields below are read and written by the dispatch methods
 * that run calls. cleanupProcess is also called on the same instance from the cleanup thread, so
 * the pool map itself is only walked under the shared lock.
 */
public class DaemonMonitor implements Runnable, IDaemonConstants {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor"
            + " 2005 All rights reserved."
            + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted"
            + " by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Source label passed to RseLogger by displayProcessDetails, displayThreadCPU, select, the IVP
     * runner and killProcess.
     */
    private final String classname = "Daemon Monitor";
    /**
     * Row labels for the OMVS limit rows built in displayProcessDetails: the k-th limit field
     * after the first fills lines[4+k] and takes header[k]. Each label has the same width so the
     * three numeric columns line up under the PROCESS LIMITS heading.
     */
    private final String[] header = {"MAXFILEPROC   ", "MAXPROCUSER   ",
            "MAXTHREADS    ", "MAXTHREADTASKS"};

    /**
     * Map from process id string to ThreadPoolProcessHolder, received from the constructor. Most
     * console and client handlers look processes up here by exact id, and cleanupProcess removes
     * entries from it.
     */
    private HashMap  _threadPoolProcesses;
    /**
     * run tests this once per cycle, so clearing it takes effect only after the current select
     * call returns.
     */
    protected boolean _keepRunning;  // set to false to end the daemon

    private int      _sConFd;       // send command pipe file
                                    // descriptor
    private int      _rConFd;       // receive command pipe file
                                    // descriptor
    private int      _resetFd;         // reset monitor file descriptor
      
    /**
     * An IDLE timer is started, and acts when it fires, only while more than this many processes
     * are active and not dead, so the pool never shrinks below it through idling.
     */
    private int      _minThreadPoolProcess; // minimum thread pool Process
    /**
     * Sizes _fdSet and the select result array as this value plus three: slot 0 for the reset
     * pipe, slot 1 for the console, one slot per pooled process and one for the terminating zero.
     */
    private int      _maxThreadPoolProcess; // maximum thread pool Process

    /**
     * Percentage compared with each MEMORY_USAGE report in processClient: at or above it a process
     * is flagged over the heap maximum, and below it the flag is cleared again. The
     * maximum.heap.usage.ratio system property replaces the default.
     */
    private int      _maxHeapUsageRatio = 65; // maximum JVM heap usage
                                    // ratio

   
    private int[]    _fdSet;

    /**
     * Collects DISPLAYC and DISPLAYCA reply lines, each prefixed with the sending process's log
     * count and a bar, so that sorting the strings in displayClients groups them by process. It is
     * cleared when a new client display starts, not when one finishes.
     */
    private ArrayList _lines = new ArrayList();
    /**
     * Running count of client lines collected for the current display; reset to zero together with
     * _total and after any failure in processClient.
     */
    private int      _index  = 0;
    /**
     * Client lines received for the current client display. If it is still zero when the display
     * ends, message FEK207I is issued instead of a list.
     */
    private int      _total  = 0;
    /**
     * Outstanding client display requests: set to the number of processes asked and decremented on
     * each ENDOFLINES reply, and the list is printed when it reaches zero. Example: three live
     * processes give 3, and the third ENDOFLINES prints the list.
     */
    private int      _sentC  = 0;
    /**
     * Outstanding DISPLAYP requests, counted down in processClient; the process list is shown when
     * it reaches zero or when the PCMDTMO timeout arrives first.
     */
    private int      _sentP  = 0;

    /**
     * -1 when process.cleanup.interval is unset or empty, otherwise the parsed value. Positive
     * values start the periodic cleanup thread, and displayProcesses runs its dead-process scan
     * only when the value is exactly 0.
     */
    private int      _cleanupInterval;

    /**
     * Milliseconds between the creation of the process display timer and the latest DISPLAYP
     * reply; copied onto each replying process.
     */
    private long     _maxResponseTime = 0;

    /**
     * Last AUDIT command sent. A RESET internal command sends it again to every active process.
     */
    private String   _command;
    /**
     * Last RSECOMMLOG command sent, replayed on RESET in the same way as the audit command.
     */
    private String   _logcommand;
 
    /**
     * Option given with DISPLAY CLIENT: USER/U, LOGON/L, ID, or null for the default per-process
     * list. displayClients reads it to choose the layout and sets it back to null afterwards.
     */
    private String   _display_client_option;

    /**
     * Static upper-case copy of the APPLID property, FEKAPPL when unset or empty. The IVP runs
     * pass it to pass-ticket generation and the security call, and every constructor call
     * overwrites it.
     */
    private static String _applId;

    /**
     * True while a client display is collecting replies. A second DISPLAY CLIENT, and the internal
     * DISPLAY request, are ignored until the ENDOFLINES countdown or the client timeout clears it.
     */
    private boolean  _display_client;
    /**
     * True while a process display is collecting DISPLAYP replies. A new DISPLAY PROCESS without
     * CPU returns at once while it is set, and late replies after the timeout no longer count
     * down.
     */
    private boolean  _display_process;
    /**
     * Chosen per DISPLAY PROCESS request: true for DETAIL or D, which makes displayProcesses use
     * the multi-line displayProcessDetails layout instead of one line per process.
     */
    private boolean  _display_process_details;
    /**
     * Set when a CANCEL is sent. It is cleared on a successful reply, when every asked process has
     * reported failure, or when the cancel timeout arrives. While set, a new CANCEL still goes out
     * but first issues warning FEK216W.
     */
    private boolean  _cancelUser_InProgress;
    /**
     * Static writer for fekfivpd.log, opened by the constructor. It stays null if opening failed,
     * and logInfo then writes nothing.
     */
    private static PrintWriter _logFileStream = null;

    /**
     * Its creation time is the baseline for the response times measured in processClient, so a new
     * timer is created for every process display.
     */
    Timer            _timerThreadP; // timeout timer for the display
                                    // process command
    Timer            _timerThreadC; // timeout timer for the display
                                    // client command

    DaemonMonitor(HashMap threadPools, int sConFd,
            int rConFd, int resetFd, int minThreadPoolProcess,
            int maxThreadPoolProcess) {
        _keepRunning = true; // by default, keepRunning is true
        _threadPoolProcesses = threadPools;
        _minThreadPoolProcess = minThreadPoolProcess;
        _maxThreadPoolProcess = maxThreadPoolProcess;
        // Slots 0 and 1 are fixed here. run refills the rest from the pool on every cycle.
        _fdSet = new int[_maxThreadPoolProcess+3];
        _sConFd = sConFd;
        _rConFd = rConFd;
        _resetFd = resetFd;
        _fdSet[0] = resetFd; // internal commands for the Daemon Monitor
        _fdSet[1] = rConFd;  // input from the console
        _command = null;
       
        _display_client = false;
        _display_process = false;
       
        // invokeIVPProgram reads APPLID again for itself, but the pass-ticket calls there use this
        // static copy.
        String applId = System.getProperty("APPLID");
        if((applId == null) || (applId.length() == 0))
            applId = "FEKAPPL";
        _applId = applId.toUpperCase();
        
        // Any failure in this block is swallowed, for example a non-numeric property or an
        // unwritable log directory. If parsing the interval throws, _cleanupInterval keeps the int
        // default of 0, the heap ratio stays 65 and _logFileStream stays null.
        try{
            // if the user enabled 'to-be-cleanup process',
            // create a thread for cleanup process
            String cleanupInterval = System.getProperty("process.cleanup.interval");   
            if((cleanupInterval == null) || (cleanupInterval.length() == 0))
                _cleanupInterval = -1;
            else{
                // A non-positive interval starts no thread but is still stored: 0 enables the
                // dead-process scan in displayProcesses, and negative values disable both.
                int interval = Integer.parseInt(cleanupInterval);
                if(interval > 0){
                    // The value is in seconds; cleanupProcessThread multiplies it by 1000 before
                    // each Thread.sleep.
                    cleanupProcessThread cleanupProcess = new cleanupProcessThread(interval);
                    Thread cleanupProcessThread = new Thread(cleanupProcess);
                    cleanupProcessThread.start();
                }
                _cleanupInterval = interval;
            }      
             
            // If user specifies the maximum heap usage ratio,
            // use this value as a threshold, otherwise use the
            // default(65%).
            String maxHeapUsageRatio = System
                    .getProperty("maximum.heap.usage.ratio");
                if (maxHeapUsageRatio != null
                    && maxHeapUsageRatio.length() != 0)
                _maxHeapUsageRatio = Integer.parseInt(maxHeapUsageRatio);
           
            // daemon.log names the directory for fekfivpd.log; /tmp/ is used when it is unset or
            // empty.
            String rselogpath = System.getProperty("daemon.log");
            if (rselogpath == null || rselogpath.equals(""))
              rselogpath = "/tmp/";
           
            File _logFile = new File(rselogpath, "fekfivpd.log");
            if (! _logFile.exists())
                _logFile.createNewFile();
            // FileOutputStream without the append flag truncates any existing fekfivpd.log each
            // time a monitor is constructed.
            _logFileStream = new PrintWriter(new FileOutputStream(_logFile));
        }catch(Throwable e){ }
    }
   
   
 
    /**
     * Loops until _keepRunning is false. Each cycle rebuilds the descriptor set from the current
     * pool, blocks in select, then reads every ready descriptor and routes its message by the
     * descriptor it came from.
     */
    public void run() { 
    
        Iterator pools = null;// hold all processes from the threadPool      
        String msg = null;
        // Replaced by the array that select returns each cycle; this allocation only gives it a
        // value before the first select.
        int[] resultSet = new int[_maxThreadPoolProcess+3]; //holder for return value from
                                                //non-blocking select
       
        while (_keepRunning == true) {
            // Pool descriptors start at slot 2 because slots 0 and 1 hold the reset and console
            // pipes.
            int i = 2;
            // Only NoSuchElementException is caught here and restarts the cycle. Anything else
            // thrown outside the handlers' own catch blocks, for example from select or receive,
            // ends the loop and the thread.
            try {       
                // Other threads can change the pool map, so it is read under the shared lock. The
                // lock is released before the blocking select.
                synchronized (RseDaemon._threadPoolProcesses) {       
                    pools = _threadPoolProcesses.entrySet()
                            .iterator();
                    while (pools.hasNext()) {
                        Map.Entry entry = (Map.Entry) pools.next();
                        ThreadPoolProcessHolder value =
                                (ThreadPoolProcessHolder) entry.getValue();
                        _fdSet[i] = value.getCtlFd(); //set the receive FileDescriptor
                        i++;
                    }
                }
                // A zero ends the set. With two pooled processes, slots 2 and 3 hold their control
                // descriptors and slot 4 is 0.
                _fdSet[i] = 0; //end of read set_fdSet
                // The ready descriptors come back as a zero-terminated array of at most the same
                // size, so the loop below stops at the first 0.
                resultSet = select(_fdSet, _maxThreadPoolProcess + 3,
                        2592000);
                // read and dispatch each ready descriptor
                for (i = 0; resultSet[i] != 0; i++){
                    msg = CoreJNI.receive(resultSet[i], 1, 160);
                    // The reset and console pipes are tested first; any other ready descriptor is
                    // the control pipe of a pooled process.
                    if (_resetFd == resultSet[i]) {
                        processInternalCommand(msg);
                     }
                    else if (_rConFd == resultSet[i]) {
                        processConsole(msg);
                    }
                    else{
                        processClient(msg);
                    }
                }    
            } catch (NoSuchElementException e) {      
                continue;
            }
        }
    }

 
    // this method parses command entered from console and
    // invokes corresponding methods to process them
    private void processConsole(String command) {
        // Every console line is logged before parsing, including lines that are later rejected.
        RseLogger.logInfo("DaemonMonitor",command + ", command entered ");
        String commandverb = null;
        String commandarg = "";
        String argvalue = null;
        String argkey = null;
        // Reply for a command that nothing below handles. The DISPLAY and CANCEL branches change
        // it before falling through to the final issueConsoleMessage.
        String errorMsg = "FEK202E";
        String option = null;
        StringTokenizer tokenizer;
        String processId = null;
       
        try{
            // if user enters STOP in console
            // terminate the daemon
            if( command != null && command.equals("STOP") ){
                // Before stopping, the detail lines of every pooled process are written to the
                // console. A failure while doing so is ignored and does not prevent the stop.
                try {
                    synchronized(RseDaemon._threadPoolProcesses)
                    {
                        Iterator pools = _threadPoolProcesses.entrySet().iterator();
                        while (pools.hasNext()) {
                            Map.Entry entry = (Map.Entry) pools.next();
                            ThreadPoolProcessHolder process =
                                (ThreadPoolProcessHolder) entry.getValue();
                            String lines[] = displayProcessDetails(process, getProcessStatus(process));
                            displayLines(lines);
                        }
                    }                       
                } catch (Throwable e) {}  
                // tell every server process to stop before exiting
                sendCommand("STOP");        
                // The pause leaves the processes time to read STOP. System.exit does not return,
                // so nothing after it runs.
                Thread.sleep(2000);
                System.exit(0);
            }
           
            // if user enter Switch from Console
            // forward it to LogHandler to handle it
            if (command.equals("SWITCH")
                    || command.equals("SW")) {
                // SWITCH and SW are handled before tokenising and go only to the log handler, not
                // to the pooled processes.
                RseDaemon.sendCommandToLogHandler("SWITCH");
                return;
            }
         
            // A space separates the verb from its argument, and anything after a second space is
            // ignored. Example: 'D P,DETAIL' gives verb D and argument P,DETAIL.
            tokenizer = new StringTokenizer(command, " ");
            commandverb = tokenizer.nextToken();
            if (tokenizer.hasMoreTokens()){
                commandarg = tokenizer.nextToken();
            }else {
                // A verb without an argument is rejected here, so every branch below can rely on
                // commandarg coming from a real token.
                issueConsoleMessage("FEK202E",null);
                return;
            }
            // D and DISPLAY share this branch. The argument is split on commas into a key and its
            // options.
            if (commandverb.equals("DISPLAY")
                    || commandverb.equals("D")){
             
                tokenizer = new StringTokenizer(commandarg, ",");
                if (tokenizer.hasMoreTokens()){
                    argkey = tokenizer.nextToken();;
                }else {
                    issueConsoleMessage("FEK203E",null);
                    return;
                }
             
                if(argkey.equals("PROCESS") || argkey.equals("P") ){
                    // display cleanup issued by operator,
                    // so immediately remove processes with a dead or severe error status
                    if (tokenizer.hasMoreTokens()){
                        // Only CLEANUP or C, DETAIL or D, and CPU pass this check. The short form
                        // C passes as CLEANUP, but the CPU test below also accepts C and runs
                        // first, so 'D P,C' shows thread CPU.
                        option = tokenizer.nextToken();
                        if (!((option.equals("CLEANUP") || option.equals("C")) ||
                              (option.equals("DETAIL") || option.equals("D")) ||
                              (option.equals("CPU")))) {
                            issueConsoleMessage("FEK212E", "Display", "[Detail | Cpu | CLEANUP]");
                            return;
                        }
                    }
               
                    // This test comes before the _display_process guard, so CPU displays run even
                    // while a process display is still collecting replies.
                    if (option != null && (option.equals("CPU") || option.equals("C"))) {
                        // Display Threads Command
                        // includes two format
                        //   1) display process,cpu <- this will show all alive processes
                        //   2) display process,cpu,pid=processid <- will show specified process

                        if (tokenizer.hasMoreTokens()){
                            // The next token must be key=id. Only the part after '=' is used, so
                            // any key name is accepted; for example 'PID=123' looks up pool key
                            // 123.
                            String nextpair = tokenizer.nextToken();
                            int idx = nextpair.indexOf("=");
                            if (idx != -1) {
                                processId = nextpair.substring(idx+1, nextpair.length());
                                nextpair = nextpair.substring(0, idx);
                                // An unknown id gives a null holder, which displayThreadCPU
                                // answers with FEK102E.
                                ThreadPoolProcessHolder process =
                                    (ThreadPoolProcessHolder)_threadPoolProcesses.get(processId);
                                displayThreadCPU(process);
                                return;
                            } else {
                                issueConsoleMessage("FEK212E", "Display Process,CPU", "PID=processid");
                                return;
                            } 
                        } else {
                            // Without a PID, every active and non-dead process is listed, one
                            // block per process, while the pool lock is held.
                            try {
                                synchronized(RseDaemon._threadPoolProcesses)
                                {
                                    Iterator pools = _threadPoolProcesses.entrySet().iterator();
                                    while (pools.hasNext()) {
                                        Map.Entry entry = (Map.Entry) pools.next();
                                        ThreadPoolProcessHolder process =
                                              (ThreadPoolProcessHolder) entry.getValue();
                                        if (process.isActive() && !process.isDead()){
                                            displayThreadCPU(process);
                                        }
                                    }
                                }                       
                            } catch (Throwable e) {
                                RseLogger.logError(getClass().toString(), e.toString(), e);
                                return;
                            }  
                            return;
                        }
                    }
             
                    // A process display already collecting replies turns a new request into a
                    // silent no-op.
                    if (_display_process){
                        return;
                    }
             
                    // A third comma-separated token, as in 'D P,D,X', is rejected.
                    if (tokenizer.hasMoreTokens()){
                        issueConsoleMessage("FEK212E", "Display Process", "[Detail | CLEANUP]");
                        return;
                    }

                    // Stopped processes are killed and removed before the request goes out, so
                    // they are not asked and not counted in _sentP.
                    if (option != null && (option.equals("CLEANUP") || option.equals("C"))) {
                        cleanupProcess();
                    }
             
                    // send display command to all alive process in threadPool
                    _sentP = sendDisplayCommand("DISPLAYP", true);  //displayProcess is true
                    // If not every reply arrives within 8000 ms, the timer posts PCMDTMO and
                    // processInternalCommand shows what has arrived. With no process to ask,
                    // nothing counts down and the list appears only when the timer fires.
                    _timerThreadP = new Timer(this, "PCMDTMO", getTimeoutValue(8000));
                    _timerThreadP.start();
                    _display_process = true;
                    //check whether user specified 'Display Process, detail'
                    if (option != null &&  (option.equals("DETAIL") || option.equals("D"))) {
                        // Replies are only handled on this same thread after this method returns,
                        // so the flag is in place before displayProcesses reads it.
                        _display_process_details = true;
                    }else {
                        _display_process_details = false;
                    }
                   
                    return;
                } else if (argkey.equals("CLIENT") || argkey.equals("C")) {  
                    // "display,client" [ID|USER|LOGON]
                
                    // check the option is valid or not
                    if (tokenizer.hasMoreTokens()) {
                        // Only USER/U, LOGON/L and ID are valid; any other option, CLEANUP
                        // included, is rejected here with FEK203E.
                        option = tokenizer.nextToken();
                        if (!(option.equals("USER") 
                                || option.equals("U")
                                || option.equals("LOGON") 
                                || option.equals("L")
                                || option.equals("ID"))) {
                            issueConsoleMessage("FEK203E",null);
                            return;
                        }
                    } 
                

                    // A client display already in progress makes a new request a silent no-op.
                    if (_display_client)
                        return;

                    if ((option != null) && (option.equals("CLEANUP"))) {
                        issueConsoleMessage("FEK203E", null);
                        return;
                    }

                    // send display command to all alive process in threadPool
                    _sentC = sendDisplayCommand("DISPLAYC", false);
                    // Stored for displayClients, which runs later, when the replies are complete
                    // or the timer fires.
                    _display_client_option = option;
                    _timerThreadC = new Timer(this, "CCMDTMO", getTimeoutValue(8000));
                    _timerThreadC.start();
                    _display_client = true;

                    /*
                     * lines is an array list which will used for storing response
                     * from DISPLAYC command
                     */
                    _lines.clear();
                
                    return;
                } else if (argkey.equals("OWNER") || argkey.equals("O")) {
                    String rest;
                    if (tokenizer.hasMoreTokens()){
                        rest = tokenizer.nextToken();
                    }else {
                        issueConsoleMessage("FEK203E",null);
                        return;
                    }
                    // The option is split on '='. Key and value must both be present, otherwise
                    // FEK203E.
                    tokenizer = new StringTokenizer(rest, "=");
                    if (tokenizer.hasMoreTokens()){
                        argkey = tokenizer.nextToken();;
                    }else {
                        issueConsoleMessage("FEK203E",null);
                        return;
                    }
                    if (tokenizer.hasMoreTokens()){
                        argvalue = tokenizer.nextToken();
                    }else {
                        issueConsoleMessage("FEK203E",null);
                        return;
                    }

                    // Keys other than DATASET, DSN or D fall out of the branch and reach the final
                    // message with FEK203E.
                    if (argkey.equals("DATASET") || argkey.equals("DSN") || argkey.equals("D")) {
                        // getENQName returns null for a member name with no closing parenthesis.
                        // Like an empty name or one longer than 52 characters, that skips the
                        // query and ends in FEK203E.
                        String name = getENQName(argvalue);
                        if (name != null && name.length() > 0 && name.length() <= 52) {
                            String jobname =null;
                            String asid = null;
                            String tcb = null;
                            // The native answer is a space-separated string: a return code, then
                            // on success the owner's job name, address-space id and TCB.
                            StringTokenizer st = new StringTokenizer(CoreJNI.queryLockOwnerInfo(name));
                            String rcstr = st.nextToken();
                            int rc = Integer.parseInt(rcstr);
                            // Return code 0 means an owner was found. 4 is answered with FEK218I,
                            // and any other value is logged and reported as FEK219E.
                            if (rc == 0) {
                                jobname = st.nextToken();
                                asid = st.nextToken();
                                tcb = st.nextToken();
                                // The owner's ASID is matched against the pool. Only an owner
                                // inside the pool gets the DISPLAYO request with the TCB and
                                // resource, and processClient turns its reply into FEK217I.
                                ThreadPoolProcessHolder process = getProcessFromASID(asid);
                                if (process == null) { // process not found by ASID - means the owner of this enque
                                    // is not
                                    // this rseserver, it could be another rseserver, or some other daemon or tso user
                                    // etc.
                                    issueConsoleMessage("FEK217I", argvalue, jobname);
                                    return;
                                }
                                send(process.getCtlFd(), "DISPLAYO;" + tcb + ";" + argvalue);
                                return;
                            } else if (rc == 4) {
                                issueConsoleMessage("FEK218I", argvalue);
                                return;
                            } else {
                                RseLogger.logError(getClass()
                                        .toString(), "Failed to determine lock owner for " + argvalue,
                                        null);
                                issueConsoleMessage("FEK219E", argvalue);
                                return;
                            }
                        }
                    }
                }
                // Reached when the DISPLAY key is unknown or its option led to no return. The verb
                // tests below do not match D or DISPLAY, so this id is issued at the end.
                errorMsg = "FEK203E";
            }

            // C here means CANCEL; C as a DISPLAY key means CLIENT, so the short form depends on
            // its position.
            if (commandverb.equals("CANCEL")
                    || commandverb.equals("C")) {

                // Command = "CANCEL USER=" or "CANCEL ID="
                int idx = commandarg.indexOf("=");
                if (idx == -1) {
                    issueConsoleMessage("FEK204E", null);
                    return;
                }
                // Text after the first '=' is the value and text before it the key: 'C USER=abc'
                // gives key USER and value abc.
                argvalue = commandarg.substring(idx+1, commandarg.length());
                argkey = commandarg.substring(0, idx);               

                // An earlier cancel still pending only produces a warning; the new cancel is sent
                // anyway.
                if( _cancelUser_InProgress ) {
                	    issueConsoleMessage("FEK216W", command);
                }
                
                // Verify the command is "CANCEL ID=" or "CANCEL USER="               
                if (argkey.equals("ID")){
                    // ID values are sent exactly as typed, while USER values are trimmed and
                    // upper-cased below.
                    sendCancelUserCommand("CANI;" + argvalue, true);
                    // After 8000 ms the timer posts the same CANI text as an internal command.
                    // processInternalCommand then reports FEK215W if the cancel has not finished
                    // by then.
                    Timer timer = new Timer(this, "CANI;" + argvalue,
                            getTimeoutValue(8000));
                    timer.start();
                    _cancelUser_InProgress = true;
                    return;
                }
                else if (argkey.equals("USER") || argkey.equals("U")){  
                	    // Upper-casing means 'C U=abc' and 'C U=ABC' send the same CANU command.
                	    String userId = argvalue.trim().toUpperCase();                	
                    sendCancelUserCommand("CANU;" + userId, true);
                    Timer timer = new Timer(this, "CANU;" + userId,
                            getTimeoutValue(8000));
                    timer.start();
                    _cancelUser_InProgress = true;
                    return;
                }else {
                	    // Other keys fall through the remaining verb tests to the final message
                	    // with FEK204E.
                	    errorMsg = "FEK204E";
                }                                       
            }
           
            // Only ON and OFF are accepted. The command is kept in _command so that a RESET sends
            // it again.
            if (commandverb.equals("AUDIT")) {
                if(commandarg.equals("ON") || commandarg.equals("OFF")){
                    _command = "AUDIT;" + commandarg;
                    sendCommand(_command);
                    issueConsoleMessage("FEK201I", "AUDIT");
                    return;
                }
            }

            if ((commandverb.equals("RSECOMMLOG")) || (commandverb.equals("RCL"))) {
                if(commandarg.equals("ON")) commandarg = "2"; //enable Informational log level
                else if(commandarg.equals("OFF")) commandarg = "0";
                else if(commandarg.equals("E")) commandarg = "0"; //Error
                else if (commandarg.equals("W")) commandarg = "1"; //Warning
                else if (commandarg.equals("I")) commandarg = "2"; //Informational
                else if (commandarg.equals("D")) commandarg = "3"; //Debugging

                if (commandarg.equals("0") ||
                                commandarg.equals("1") ||
                                commandarg.equals("2") ||
                                commandarg.equals("3")) {
                     //RSECOMMLOG;<0,1,2,3>
                        _logcommand = "RSECOMMLOG;" + commandarg;
                        // Sent to every active process and kept in _logcommand for RESET replays.
                        // logEnvironments then records the JVM and system details in the log.
                        sendCommand(_logcommand);
                        issueConsoleMessage("FEK201I", "RSECOMMLOG");
                        logEnvironments();
                   return;
                }
            }           
           
            if ((commandverb.equals("RSESERVERLOG")) || (commandverb.equals("RSL"))) {
                if(commandarg.equals("ON") || commandarg.equals("I") || commandarg.equals("2")) {
                    RseLogger.setLogLevel(Integer.parseInt("2"));
                    issueConsoleMessage("FEK201I", "RSESERVERLOG");
                    logEnvironments();
                    return;
                } else if(commandarg.equals("W") || commandarg.equals("1")){
                    RseLogger.setLogLevel(Integer.parseInt("1"));
                    issueConsoleMessage("FEK201I", "RSESERVERLOG");
                    return;
                } else if(commandarg.equals("OFF") || commandarg.equals("E") || commandarg.equals("0")){
                    RseLogger.setLogLevel(Integer.parseInt("0"));
                    issueConsoleMessage("FEK201I", "RSESERVERLOG");
                    return;
                } else if(commandarg.equals("D") || commandarg.equals("3")){
                    RseLogger.setLogLevel(Integer.parseInt("3"));
                    issueConsoleMessage("FEK201I", "RSESERVERLOG");
                    return;
                } 
            }    
         
            // Sets the native layer's log level through CoreJNI. Unrecognised arguments fall
            // through to the final error message.
            if ((commandverb.equals("RSEDAEMONLOG")) || (commandverb.equals("RDL"))) {
                if(commandarg.equals("ON") || commandarg.equals("I") || commandarg.equals("2")) {
                    CoreJNI.setLogLevel(Integer.parseInt("2"));
                    issueConsoleMessage("FEK201I", "RSEDAEMONLOG");
                    return;
                } else if(commandarg.equals("W") || commandarg.equals("1")){
                    CoreJNI.setLogLevel(Integer.parseInt("1"));
                    issueConsoleMessage("FEK201I", "RSEDAEMONLOG");
                    return;
                } else if(commandarg.equals("OFF") || commandarg.equals("E") || commandarg.equals("0")){
                    CoreJNI.setLogLevel(Integer.parseInt("0"));
                    issueConsoleMessage("FEK201I", "RSEDAEMONLOG");
                    return;
                }else if(commandarg.equals("D") || commandarg.equals("3")){
                    CoreJNI.setLogLevel(Integer.parseInt("3"));
                    issueConsoleMessage("FEK201I", "RSEDAEMONLOG");
                    return;
                } 
            }  
          
            // Goes both to the log handler and to every active process, so both sides switch
            // together.
            if ((commandverb.equals("RSESTANDARDLOG")) || (commandverb.equals("RSTDL"))){
                if(commandarg.equals("ON") || commandarg.equals("OFF")){
                    String logCommand = "RSESTANDARDLOG;" + commandarg;
                    RseDaemon.sendCommandToLogHandler(logCommand);
                    sendCommand(logCommand);                   
                    issueConsoleMessage("FEK201I", "RSESTANDARDLOG");
                    return;
                }
            }
           
           
            // list thread,<ProcessId>
            if (commandverb.equals("LIST") || commandverb.equals("L")) {
                // Command = "LIST THREAD,'ProcessId'"
                int idx = commandarg.indexOf(",");
                // Expects THREAD,<processId>. The id is used as the pool key exactly as typed,
                // with no trimming.
                if(idx != -1)
                {
                    argvalue = commandarg.substring(idx+1, commandarg.length());
                    argkey = commandarg.substring(0, idx);
                    if (argkey.equals("THREAD"))
                    {                    
                        ThreadPoolProcessHolder process = 
                            (ThreadPoolProcessHolder)_threadPoolProcesses.get(argvalue);
                        if (process != null) {
                            send(process.getCtlFd(), "THREAD");
                            return;
                        }
                        else {
                            issueConsoleMessage("FEK102E", "Process_ID");
                            return;
                        }                     
                    }
                }
            }
                                                                   
            // trace command
            if (commandverb.equals("TRACE")
                    || commandverb.equals("T")) {
                // if ON or OFF is given, remove it
                boolean isEnabled = true;  //default
                // SERVER, USER or TARGET, taken from the argument once it names one of them.
                String target = null;
                int loglevel = 2;
                StringTokenizer Propstoken;
             
                // An ON or OFF prefix is removed up to the first comma and sets the level sent: 2
                // for ON, 0 for OFF. Without a prefix the level stays 2. Example: 'T
                // ON,USER=(A,B)' leaves USER=(A,B).
                if (commandarg.startsWith("ON")) {
                    int idx = commandarg.indexOf(",");
                    argvalue = commandarg.substring(idx+1, commandarg.length());
                    isEnabled = true;
                   loglevel = 2;
                } else if (commandarg.startsWith("OFF")) {
                    int idx = commandarg.indexOf(",");
                    argvalue = commandarg.substring(idx+1, commandarg.length());
                    isEnabled = false;
                    loglevel = 0;
                } else {
                    argvalue = commandarg;
                }
             
                // trace ON,(SERVER=pid | USER=user1,user2 | TARGET=target)
                if(argvalue.startsWith("SERVER=") || argvalue.startsWith("USER=")
           || argvalue.startsWith("TARGET=")) {              
                    // The value list may be wrapped in parentheses, which are removed before
                    // splitting on commas. Example: USER=(A,B) gives target USER and the users A
                    // and B.
                    int idx = argvalue.indexOf("=");
                    target = argvalue.substring(0,idx);
                    argvalue = argvalue.substring(idx+1,argvalue.length());
                    if(argvalue.startsWith("("))
                        argvalue = argvalue.substring(1);
                    if(argvalue.endsWith(")"))
                        argvalue = argvalue.substring(0,argvalue.length()-1);
                    Propstoken = new StringTokenizer(argvalue,",");
                    while(Propstoken.hasMoreTokens()){
                        // Each user gets its own TRACE;USER;<level>;<user> command to every active
                        // process and is recorded in the daemon's per-user trace set.
                        if (target.equals("USER")){
                            String userid = Propstoken.nextToken();
                            sendCommand("TRACE;" + target + ";" + loglevel +  ";" + userid );
                            if(isEnabled)
                                RseDaemon.enableUserTrace(userid); //enable the user Trace
                            else
                                RseDaemon.disableUserTrace(userid);
                      
                        }else if (target.equals("SERVER")){
                            // send a command to target ProcessId
                            String pid = Propstoken.nextToken();
                            // SERVER acts only on the first listed id: it returns after sending to
                            // that process or failing to find it, so the trace state below is not
                            // set for SERVER.
                            ThreadPoolProcessHolder process =
                                (ThreadPoolProcessHolder)_threadPoolProcesses.get(pid);

                            if (process != null) {
                                process.setTraceLevel(loglevel);                             
                                send(process.getCtlFd(), "TRACE;" + target + ";" + loglevel +  ";" + pid );
                                return;
                            }
                            else {
                                issueConsoleMessage("FEK102E", "Process_ID");
                                return;
                            }
                        }else if (target.equals("TARGET")){
                            String logtarget = Propstoken.nextToken();
                            sendCommand("TRACE;" + target + ";" + loglevel +  ";" + logtarget );
                        }
                    }
                    // USER targets set trace state 1 and TARGET targets 2; CLEAR below sets 0.
                    if (target.equals("USER"))
                        RseDaemon.setTraceState(1);
                    else
                        RseDaemon.setTraceState(2);
                    return; 
                }            
                else if (argvalue.startsWith("CLEAR")) {  
               
                    String traceKey = null;
                    String traceTarget = null;
                    // CLEAR takes an optional second token. The processes are reset to the
                    // daemon's debug level, for that token or for '*' when none is given.
                    tokenizer = new StringTokenizer(argvalue, ",");
                    if (tokenizer.hasMoreTokens()){
                        traceKey = tokenizer.nextToken();    
                        if (tokenizer.hasMoreTokens()){
                            traceTarget = tokenizer.nextToken();
                        }
                    }
               
                    if(traceTarget != null)
                        sendCommand("TRACE;SERVER;" + RseDaemon.getDebugLevel() +  ";" + traceTarget );
                    else
                        sendCommand("TRACE;SERVER;" + RseDaemon.getDebugLevel() +  ";" + "*" );
               
                    // User traces are cleared when no target is given or the target is USER.
                    if(traceTarget == null || traceTarget.equals("USER"))
                        RseDaemon.clearUserTraces();

                    RseDaemon.setTraceState(0);
                    return; 
                }
                // Trace arguments matching none of the forms above are ignored without a console
                // message.
                return;
            }
            // IVP,DAEMON -> issue fekfdivp
            // IVP,PASSTICKET -> issue fekfrivp
            // IVP,ISPF -> issue fekfivpi -console
            // IVP,ZPCM -> issue fekzpcm
            if (commandverb.equals("IVP")) {
                // Expects <kind>,<userid>. The DAEMON, PASSTICKET and ISPF checks use the daemon's
                // port and ZPCM a fixed port. Each check runs on its own thread, so the monitor
                // keeps serving its pipes meanwhile.
                int idx = commandarg.indexOf(",");
                if(idx != -1)
                {
                    argvalue = commandarg.substring(idx+1, commandarg.length());
                    argkey = commandarg.substring(0, idx);

                    if (argkey.equals("DAEMON") || argkey.equals("D")){
                        invokeIVPProgramThread("DAEMON",RseDaemon.getDaemonPort(),argvalue);
                        return;
                    }else if (argkey.equals("PASSTICKET") || argkey.equals("P")){
                        invokeIVPProgramThread("PASSTICKET",RseDaemon.getDaemonPort(),argvalue);
                        return;
                    }else if (argkey.equals("ISPF") || argkey.equals("I")){
                        invokeIVPProgramThread("ISPF",RseDaemon.getDaemonPort(),argvalue); 
                        return;
                    }else if (argkey.equals("ZPCM") || argkey.equals("Z")){
                        invokeIVPProgramThread("ZPCM",3777,argvalue);
                        return;
                    }
                }
            }

            // Format REJECT <option>,<key>=<processId>. The option is forwarded as
            // REJECT;<option>, and the key name before '=' is not checked.
            if (commandverb.equals("REJECT")) {  
                int idx = commandarg.indexOf(",");
                if (idx != -1) {
                    argvalue = commandarg.substring(idx + 1, commandarg
                            .length());
                    argkey = commandarg.substring(0, idx);
                    //find the position of '=' 
                    idx = argvalue.indexOf("=");
                    if(idx != -1){              
                        processId = argvalue.substring(idx+1, argvalue.length());              
                        ThreadPoolProcessHolder process =
                            (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId);
                        if (process != null) {
                            //if user specified 'REJECT <option>,<key>=process_id' 
                            send(process.getCtlFd(), "REJECT;" + argkey);
                            return;
                        } else {
                            issueConsoleMessage("FEK102E", "Process_ID");
                            return;
                        }
                    }
                }
            }

            // forward the debug command to the given process
            if (commandverb.equals("DEBUG")) {
                // Format DEBUG <sub>,<key>=<processId>, with the id trimmed before lookup. For an
                // unknown id, HEAPDUMP/HD, JAVACORE/JC and SYSTEMDUMP answer FEK102E, while GC and
                // DSTORE do not return and end in the final error message.
                int idx = commandarg.indexOf(",");
                if (idx != -1) {
                    argvalue = commandarg.substring(idx + 1, commandarg
                            .length());
                    String subCommand = commandarg.substring(0, idx);
                    //find the position of '=' 
                    idx = argvalue.indexOf("=");
                    if(idx != -1){
                        processId = argvalue.substring(idx+1, argvalue.length());
                        if (subCommand.equals("HEAPDUMP") || subCommand.equals("HD")) { //send HEAPDUMP command to the process 
                            ThreadPoolProcessHolder process =
                                (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId.trim());
                            if (process != null) {
                                send(process.getCtlFd(), "HEAPDUMP");
                                return;
                            } else {
                                issueConsoleMessage("FEK102E", "Process_ID");
                                return;
                            }
                        }else if (subCommand.equals("JAVACORE") || subCommand.equals("JC")) {//send JAVACORE command to the process
                            ThreadPoolProcessHolder process =
                                (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId.trim());
                            if (process != null) {
                                send(process.getCtlFd(), "JAVACORE");  
                                return;                   
                            } else {
                                issueConsoleMessage("FEK102E", "Process_ID");
                                return;
                            }
                        }else if (subCommand.equals("SYSTEMDUMP")) { //send SYSTEMDUMP command to the process
                            ThreadPoolProcessHolder process =
                                (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId.trim());
                            if (process != null) {                       
                                send(process.getCtlFd(), "SYSTEMDUMP");
                                return;
                            }
                            else{
                                issueConsoleMessage("FEK102E", "Process_ID");
                                return;
                            }
                        }else if (subCommand.equals("GC")) { //send GC command to the process
                            ThreadPoolProcessHolder process =
                                (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId.trim());
                            if (process != null) {                       
                                // GC is forwarded as RUNGC, the same text that the internal RUNGC
                                // command sends.
                                send(process.getCtlFd(), "RUNGC");
                                return;
                            }
                        }else if (subCommand.equals("DSTORE")) { //send DSTORE command to the process
                            ThreadPoolProcessHolder process =
                                (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId.trim());
                            if (process != null) {                       
                                send(process.getCtlFd(), "DSTORE");
                                return ;
                            }
                        }
                      
                    }
                }
            }
            // Reached by every command that did not return earlier. errorMsg is FEK202E unless the
            // DISPLAY or CANCEL branch changed it.
            issueConsoleMessage(errorMsg, null);
        } catch (Throwable e) {
            // Parsing failures, for example a missing token, are only logged; the operator gets no
            // console reply for them.
            RseLogger.logError(getClass().toString(), e.toString(), e);
        }
    }
 
    /**
     * Answers a pool process that asked, through DISPLAYOC, who holds a resource. If the lock
     * owner is in the pool, the owner gets DISPLAYOC with the TCB, resource and requester id.
     * Otherwise the requester gets the owning job name or a bare DISPLAYOC.
     */
    private void processDisplayOwnerClient(String resource, String processId){
        String name=getENQName(resource);
        // An invalid or too long name sends nothing, so the requesting process gets no answer.
        if (name != null && name.length() > 0 && name.length() <= 52) {
            String jobname = null;
            String asid = null;
            String tcb = null;
            StringTokenizer st = new StringTokenizer(CoreJNI.queryLockOwnerInfo(name));
            // if the lock owner is one of our processes, send
            // display owner
            // command to that JVM
            String rcstr = st.nextToken();
            int rc = Integer.parseInt(rcstr);
            if (rc == 0) {
                jobname = st.nextToken();
                asid = st.nextToken();
                tcb = st.nextToken();
                ThreadPoolProcessHolder process = getProcessFromASID(asid);
                // The owner is outside the pool, so the requester is sent the owning job name
                // directly.
                if (process == null) {
                    process = getProcessFromPID(processId);
                    send(process.getCtlFd(), "DISPLAYOC;" + jobname);
                } else {
                    send(process.getCtlFd(), "DISPLAYOC;" + tcb + ";" + resource + ";" + processId);
                }
                return;
            } else if (rc == 4) {
                ThreadPoolProcessHolder process = getProcessFromPID(processId);
                send(process.getCtlFd(), "DISPLAYOC");
                return;
            } else {
                RseLogger.logError(getClass().toString(), "Failed to determine lock owner for " + resource,
                        null);
                ThreadPoolProcessHolder process = getProcessFromPID(processId);
                send(process.getCtlFd(), "DISPLAYOC");
                return;
            }            
        }
    }

    /**
     * Linear search that compares ids ignoring case, unlike the exact map lookups elsewhere.
     * Returns null when nothing matches or when the walk throws.
     */
    private ThreadPoolProcessHolder getProcessFromPID(String processId) {
        ThreadPoolProcessHolder process = null;
        try{
            synchronized(RseDaemon._threadPoolProcesses)
            {
                Iterator pools = _threadPoolProcesses.entrySet().iterator();
                while (pools.hasNext() && process == null) {
                    Map.Entry entry = (Map.Entry) pools.next();
                    ThreadPoolProcessHolder poolProcess = (ThreadPoolProcessHolder)entry.getValue();
                    if (poolProcess.getProcessId().equalsIgnoreCase(processId)) {
                        process = poolProcess;
                    }
                }
            }                            
        }catch(Throwable e){
            RseLogger.logError(getClass().toString(), e.toString(), e);           
        }
        return process;
    }

    /**
     * Matches the ASID token from the lock query against each holder's ASID, ignoring case. A null
     * result means the lock owner is not a pooled process.
     */
    private ThreadPoolProcessHolder getProcessFromASID(String asId) {
        ThreadPoolProcessHolder process = null;
        try{
            synchronized(RseDaemon._threadPoolProcesses)
            {
                Iterator pools = _threadPoolProcesses.entrySet().iterator();
                while (pools.hasNext() && process == null) {
                    Map.Entry entry = (Map.Entry) pools.next();
                    ThreadPoolProcessHolder poolProcess = (ThreadPoolProcessHolder)entry.getValue();
                    if (poolProcess.getAsid().equalsIgnoreCase(asId)) {
                        process = poolProcess;
                    }
                }
            }
        }catch(Throwable e){
            RseLogger.logError(getClass().toString(), e.toString(), e);
        }
        return process;
    }
       
    /**
     * Handles one message from a pooled process's control pipe. The first ';' field selects the
     * kind and the remaining fields are read by position, so a short message throws
     * NoSuchElementException, which the outer catch logs.
     */
    private void processClient(String msg) {
        StringTokenizer tokenizer;
        String command;
        try {
            // Messages starting with EWOULDBLOCK carry no command and are dropped.
            if (msg.startsWith("EWOULDBLOCK")) {
                return;
            }
            tokenizer = new StringTokenizer(msg, ";");
            command = tokenizer.nextToken();
            // Field order: id, logging mode, process id, heap usage percent, used KB, threads,
            // TCBs and heap high-value percent. The holder is updated before any logging.
            if(command.equals("MEMORY_USAGE")) {
               
                String id = tokenizer.nextToken();
                String logged = tokenizer.nextToken();
                String processId = tokenizer.nextToken();
                String memoryUsage = tokenizer.nextToken();
                String usedMemory = tokenizer.nextToken();
                String numOfThreads = tokenizer.nextToken();
                String numOfTCBs = tokenizer.nextToken();
                String highMemoryUsage = tokenizer.nextToken();
                ThreadPoolProcessHolder process =
                    (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId);               
                   
                process.setMemoryUsage(Integer.parseInt(memoryUsage));
                process.setNumOfThreads(Integer.parseInt(numOfThreads));
                process.setNumOfTCBs(Integer.parseInt(numOfTCBs));
                process.setMemoryUsageHighValue(Integer.parseInt(highMemoryUsage));
               
                // Mode L logs every report and tags crossings of _maxHeapUsageRatio in either
                // direction; other modes besides C only update the holder. Example with the
                // default 65: reports of 60, 70, 72 and 50 log as plain, Over, plain and Below.
                if ((logged.equals("L"))){
                    if(!process.isOverHeapMax()
                            && (process.getMemoryUsage() >= _maxHeapUsageRatio)) {
                        RseLogger.logInfo(id + "Over MaxHeapUsage",
                                "ProcessId=" + processId + ", Memory_Usage=" + memoryUsage
                                      + "%, Used_Memory=" + usedMemory + "KB, "
                                      + "MemoryUsage_HighValue=" + highMemoryUsage + "%, threads="
                                      + numOfThreads + ", TCBs=" + numOfTCBs, "I");
                           
                        process.setHeapOverMax();
                    } else if(process.isOverHeapMax()
                            && (process.getMemoryUsage() < _maxHeapUsageRatio)){
                        RseLogger.logInfo(id + "Below MaxHeapUsage",
                                "ProcessId=" + processId + ", Memory_Usage=" + memoryUsage
                                  + "%, Used_Memory=" + usedMemory + "KB, "
                                  + "MemoryUsage_HighValue=" + highMemoryUsage + "%, threads="
                                  + numOfThreads + ", TCBs=" + numOfTCBs, "I");
                       
                        process.resetHeapOverMax();
                    } else{
                        RseLogger.logInfo(id,
                                "ProcessId=" + processId + ", Memory_Usage=" + memoryUsage
                                    + "%, Used_Memory=" + usedMemory + "KB, "
                                    + "MemoryUsage_HighValue=" + highMemoryUsage + "%, threads="
                                    + numOfThreads + ", TCBs=" + numOfTCBs, "I");
                    }
                } else if ((logged.equals("C"))){
                    // Checking heap maximum 
                    if(!process.isOverHeapMax()&& (process.getMemoryUsage() >= _maxHeapUsageRatio)) {
                        RseLogger.logInfo(id + "Over MaxHeapUsage",
                                "ProcessId=" + processId + ", Memory_Usage=" + memoryUsage
                                      + "%, Used_Memory=" + usedMemory + "KB, "
                                      + "MemoryUsage_HighValue=" + highMemoryUsage + "%, threads="
                                      + numOfThreads + ", TCBs=" + numOfTCBs, "I");
                        process.setHeapOverMax();
                    }
                    // Mode C logs only crossings. The test above needs usage at or above the ratio
                    // and this one needs it below, so at most one of them fires per report.
                    if(process.isOverHeapMax() && (process.getMemoryUsage() < _maxHeapUsageRatio)){
                        RseLogger.logInfo(id + "Below MaxHeapUsage",
                                "ProcessId=" + processId + ", Memory_Usage=" + memoryUsage
                                  + "%, Used_Memory=" + usedMemory + "KB, "
                                  + "MemoryUsage_HighValue=" + highMemoryUsage + "%, threads="
                                  + numOfThreads + ", TCBs=" + numOfTCBs, "I");
                       
                        process.resetHeapOverMax();
                    }
                   
                }                      
               
                return;
            }
            // if the client logged on successfully, update the number of
            // connected clients each process
            if (command.equals("CONNECTED")) {
                // Increments the holder's client count. With display.users set to true, each logon
                // also posts an internal DISPLAY;CLIENT, which writes the client list to the log.
                String processId = tokenizer.nextToken();
                ThreadPoolProcessHolder process =
                    (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId);
                process.addClients();
                String auditUsers = System.getProperty("display.users");
                if( auditUsers != null && auditUsers.equalsIgnoreCase("true")) 
                    RseDaemon.sendCommandToMonitor("DISPLAY;CLIENT");
                return;
            }

            // if receive disconnected from the client,
            // update the number of connected clients each process
            if (command.equals("DISCONNECTED")) {
                // Fields: process id, display id, user id, ticket and the remaining client count.
                // The count is taken from the process rather than decremented here.
                String processId = tokenizer.nextToken();
                String id = tokenizer.nextToken();
                String userId = tokenizer.nextToken();
                String ticket = tokenizer.nextToken();
                String NumOfClients = tokenizer.nextToken();    
                ThreadPoolProcessHolder process =
                    (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId);                
                process.setClients(Integer.parseInt(NumOfClients));
              
                // When the last client leaves, the idle time is stamped. If more than the minimum
                // number of processes are active, an IDLE timer is set for 3600000 ms;
                // processInternalCommand then stops the process only if it is still idle.
                if (process.getClients() == 0) {                   
                    Date today = new Date();
                    process.setInactTime(today.getTime());
                    if (getActiveSize() > _minThreadPoolProcess) {
              
                        Timer timer = new Timer(this, "IDLE;" + process.getProcessId(), 3600000);
                        timer.start();
                    }
                }
                // The logoff is logged with the user id both upper-cased in the prefix and as
                // received in the text.
                RseLogger.logInfo("", id + "USER:" + userId.toUpperCase() +" INFO : " + userId + " logged off" + " (ticket:" + ticket + ")", "I" );
               
                String auditUsers = System.getProperty("display.users");
                if( auditUsers != null && auditUsers.equalsIgnoreCase("true")) 
                    RseDaemon.sendCommandToMonitor("DISPLAY;CLIENT");
                return;
            }

            // if receive the response from display process command,
            // display all of processes
            if (command.equals("DISPLAYP")) {
                // Fields: process id, client count and reject-logon flag. The holder is updated
                // even after the display has timed out, but the countdown below runs only while
                // _display_process is set.
                String processId = tokenizer.nextToken();
                String clients = tokenizer.nextToken();
                String isRejectLogon = tokenizer.nextToken();
                ThreadPoolProcessHolder process =
                    (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId);

                process.setClients(Integer.parseInt(clients));
                // reset displayProcess
                process.setDisplayProcess(false);
                process.setRejectLogon(isRejectLogon);
                // save the max respones time. The period is in
                // between the display process detail command and
                // the receive of response
                if (_timerThreadP != null) {
                    _timerThreadP.markTime();
                    _maxResponseTime = _timerThreadP.getMaxResponseTime();
                    process.setCommandResponseTime(_maxResponseTime);
                }
                if (!_display_process) {
                    return;
                }
               
                // Example: with _sentP at 3, the third reply brings it to 0, so the list is shown
                // and the timer is interrupted before it can post PCMDTMO.
                _sentP--;
                // if _sentP is zero, all of responses were
                // received
                // so can display the processes and stop the timer
                if (_sentP == 0) {
                    _maxResponseTime = _timerThreadP.getMaxResponseTime();
                    displayProcesses();                    
                    if(_timerThreadP.isAlive())
                        _timerThreadP.interrupt();
                    _display_process = false;
                }
                return;
            }
            // DISPLAYC answers an operator command and DISPLAYCA the internal DISPLAY request.
            // They differ in whether the default list goes to the console or to the log.
            if (command.equals("DISPLAYC")
                    || command.equals("DISPLAYCA")) {
                if (!_display_client) {
                    return;
                }
                String data = tokenizer.nextToken();
                // Each process ends its reply with ENDOFLINES;<id>;<clients>. Every other message
                // carries one client line, processId|displayId|userId|logonTime.
                if (data.equals("ENDOFLINES")) {
                    String processId = tokenizer.nextToken();
                    String clients = tokenizer.nextToken();
                    ThreadPoolProcessHolder process =
                        (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId);                
                    process.setClients(Integer.parseInt(clients));
                    _sentC--;
                    if (_sentC == 0) {
                        if (_timerThreadC.isAlive())
                            _timerThreadC.interrupt();

                        _display_client = false;
                        // No lines arrived from any process, so only the no-clients message is
                        // issued, on the console or in the log.
                        if (_total == 0) {
                            if (command.equals("DISPLAYC"))
                                issueConsoleMessage("FEK207I", null);
                            else
                                RseLogger.logInfo("", getMessage("FEK207I"));
                            return;
                        }                   
                           
                        // _lines is not cleared here; the next display start clears it.
                        displayClients(_lines,command);
                        _index = 0;
                        _total = 0;
                    }
                } else {
                    tokenizer = new StringTokenizer(data, "|");
                    String processId = tokenizer.nextToken();
                   
                    ThreadPoolProcessHolder process =
                        (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId);
                   
                    // save the line(string) into the lines(list)                    
                    _lines.add(process.getLogCount() + "|" + data );
                    _index++;
                    _total++;
                }
            }
          
            // Reply to the operator's D OWNER request: the owning process supplies the resource
            // and owner text for FEK217I.
            if (command.equals("DISPLAYO")) {
                String resource = tokenizer.nextToken();
                String owner = tokenizer.nextToken();
                issueConsoleMessage("FEK217I", resource, owner);
            }
           
            // A pooled process asks who holds a resource, and processDisplayOwnerClient runs the
            // lock query for it.
            if (command.equals("DISPLAYOC")) {
                String resource = tokenizer.nextToken();
                String processId = tokenizer.nextToken();
                processDisplayOwnerClient(resource,processId);
            }
            // Relays the owner reported by the holding process back to the process named in the
            // last field.
            if (command.equals("DISPLAYOC2")) {
                String tcb = tokenizer.nextToken();
                String owner = tokenizer.nextToken();
                String processId = tokenizer.nextToken();

                ThreadPoolProcessHolder process = getProcessFromPID(processId);
                send(process.getCtlFd(), "DISPLAYOC2;" + owner);
            }
             
            // response from a server process to a cancel command
            if ((command.equals("CANU")) ||
                        (command.equals("CANI")) ||
                        (command.equals("CAND"))) {
                // Fields: process id, OK or another result, and the cancel data. Success of CAND
                // gives FEK210I, success of CANU or CANI gives FEK208I.
                String processId = tokenizer.nextToken();
                ThreadPoolProcessHolder process =
                    (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId);
                String rc = tokenizer.nextToken();               
                String canceldata = tokenizer.nextToken();
           
                if (rc.equals("OK")) {
                	    String msgId = command.equals("CAND")? "FEK210I":"FEK208I";
                    issueConsoleMessage(msgId, canceldata);                    
                                       
                    // Reading three words from the cancel data throws if it has fewer. The resets
                    // below are then skipped and handling ends in the outer catch.
                    StringTokenizer cancelToken = new StringTokenizer(canceldata, " ");
                    cancelToken.nextToken();
                    cancelToken.nextToken();
                    cancelToken.nextToken();
                   
                    // reset the status of user`s monitor in
                    // all process
                    _cancelUser_InProgress = false;
                    
                    // One successful reply ends the cancel for every process, so each holder's
                    // pending flag is cleared.
                    try {
                        synchronized(RseDaemon._threadPoolProcesses)
                        {
                            Iterator pools = _threadPoolProcesses.entrySet().iterator();
                        	    while (pools.hasNext()) {
                                Map.Entry entry = (Map.Entry) pools.next();
                                Object key = entry.getKey();
                                 process =
                                   (ThreadPoolProcessHolder) entry.getValue();
                                process.setCancelUserStatus(false); 
                            }
                        } 
                    }
                    catch (Throwable e) {
                        RseLogger.logError(getClass().toString(), e.toString(), e);
                    }
                    
                } else {
                    // A failed CANU or CANI clears only the replying process. The failure message
                    // is issued once no process is still pending, so with three processes asked
                    // only the third failure reports. A failed CAND changes nothing.
                    if (command.equals("CANU") || command.equals("CANI")) {
                        process.setCancelUserStatus(false); 
                        if (isAllDoneForCancelUser()) {
                            issueConsoleMessage("FEK211W", canceldata);
                            _cancelUser_InProgress = false;
                        }
                    }
                }
            }
          
            // read the file permission for the client properties file
            if (command.equals("C_SET_FILE_PERMISSION")) { 
                // Reads file.permission from the pushtoclient bundle and normalises it. It falls
                // back to RWX.RWX.RX when the bundle or key is missing or normalising fails.
                String filePermission = null;
                try {
                    ResourceBundle properties = ResourceBundle.getBundle("pushtoclient");
                    filePermission = properties.getString("file.permission").trim();
                    filePermission = LogHandler.normalizeFileMode(filePermission);
                } catch (Throwable e) {
                    filePermission = "RWX.RWX.RX";
                }
            }

            // if process occurs high resource(i.e memory,) saturation, no need to ping this process any
            // more(set outofSelect to true)
            if (command.equals("HIGH")) {
                String processId = tokenizer.nextToken();
                ThreadPoolProcessHolder process =
                    (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId);
                // An unknown id is ignored here instead of throwing.
                if(process != null)
                    process.setOutofSelect(true);                              
            }
        } catch (Throwable e) {
            RseLogger.logError(getClass().toString(), e.toString(), e);
            // Only the line counter is reset after a failure; _total and the lines collected so
            // far are left as they are.
            _index = 0;
        }
    }

    // this method parses command issued from the others
    // and invokes corresponding methods to process them
    private void processInternalCommand(String command) {
        StringTokenizer tokenizer;
        String commandverb;
        String commandarg;
        try {
            // Internal commands put a ';' between the verb and one optional argument, for example
            // IDLE;<processId> or CANU;<userid>.
            tokenizer = new StringTokenizer(command, ";");
            commandverb = tokenizer.nextToken();
            commandarg = null;
         
            if (tokenizer.hasMoreTokens()){
                commandarg = tokenizer.nextToken();
            }

            // Sends the last AUDIT and RSECOMMLOG settings again to every active process. A
            // setting never issued is not sent.
            if (commandverb.equals("RESET")) {
                if (_command != null) {
                    sendCommand(_command); // send audit command
                }
                if (_logcommand != null)
                    sendCommand(_logcommand); // send RSECOMMLOG
               
                return;
            }
           
            // Forwards a timeout notice to one process by id. An unknown id is ignored.
            if (commandverb.equals("TIMEOUT") ) {
                ThreadPoolProcessHolder process =
                    (ThreadPoolProcessHolder) _threadPoolProcesses
                            .get(commandarg);
                if (process == null) {
                    return;
                }
                send(process.getCtlFd(), "TIMEOUT");
                return;
            }
           
          
            // Same as TIMEOUT but asks the process to run garbage collection.
            if (commandverb.equals("RUNGC")) {
                ThreadPoolProcessHolder process =
                    (ThreadPoolProcessHolder) _threadPoolProcesses
                            .get(commandarg);
                if (process == null) {
                    return;
                }
                send(process.getCtlFd(), "RUNGC");
                return;
            }         
           
           
            // Runs the same cleanup as the periodic thread, but on the monitor's own thread.
            if (commandverb.equals("CLEANP")){
                cleanupProcess();
             }
          
            // if all of the connected clients were
            // disconnected from a process JVM, stop that process
            if (commandverb.equals("IDLE")) {
              
                // The conditions are checked again when the timer fires, so a process that has
                // regained clients, or a pool no longer above the minimum, is kept.
                ThreadPoolProcessHolder process =
                    (ThreadPoolProcessHolder) _threadPoolProcesses.get(commandarg);
                if(process == null) return;
                // after an hour, if process still has no client, send STOP
                // command
                if ((getActiveSize() > _minThreadPoolProcess) && (process.getClients() == 0)
                        && (process.getInactTime() != 0)) {
                    // Marked inactive before STOP is sent, so it no longer counts in getActiveSize
                    // or receives broadcast commands.
                    process.setInactive();
                    send(process.getCtlFd(), "STOP");
                    String lines[] = displayProcessDetails(process, getProcessStatus(process));
                    displayLines(lines);
                    // setLogged stops cleanupProcess from writing this process's details a second
                    // time.
                    process.setLogged();               
                    logTraces("ProcessId("+ process.getProcessId() + ") : Memory Usage Statistics", lines);
                }
            }
          
            // display process command timed out
            if (commandverb.equals("PCMDTMO")) {
                // Ignored when every reply has already arrived. Otherwise processes still marked
                // for display are shown as killed, timed out or in severe error.
                if (!_display_process) {
                    return;
                }
                displayProcesses();
                _display_process = false;
                return; 
            }            
           
            // CCMDTMO comes from an operator display and CCMDTMOA from the internal one. The lines
            // gathered so far are shown and the counters reset, and clearing _display_client makes
            // late ENDOFLINES replies be ignored.
            if (commandverb.equals("CCMDTMO") || commandverb.equals("CCMDTMOA")){
                if( ! _display_client ) return;
                _display_client = false;

                if( _total == 0 ) {
                    if( command.equals("CCMDTMO") )
                        issueConsoleMessage("FEK207I", null);  
                    else
                        RseLogger.logInfo("", getMessage("FEK207I"));
                    return;
                }
                String displayCommand = commandverb.equals("CCMDTMO")? "DISPLAYC":"DISPLAYCA";  
                displayClients(_lines,displayCommand);
              
                _index = 0;
                _total = 0;
                _sentC = 0;
                return;
            }

            // after timeout, if receive nothing from client, display available user`s status
            if ((commandverb.equals("CANI")) || (commandverb.equals("CANU"))) {
                // Ignored once the cancel has finished. Otherwise every holder's pending flag is
                // cleared and FEK215W names the user or id.
                if(!_cancelUser_InProgress)
                    return;
                // reset status of cancel user 
                try {
                    synchronized(RseDaemon._threadPoolProcesses)
                    {
                        Iterator pools = _threadPoolProcesses.entrySet().iterator();
                        while (pools.hasNext()) {
                            Map.Entry entry = (Map.Entry) pools.next();
                             ThreadPoolProcessHolder process =
                                (ThreadPoolProcessHolder) entry.getValue();
                            boolean cancelUserInProcess = process.isCancelUser();
                            process.setCancelUserStatus(false);
                        }
                    } 
          
                    issueConsoleMessage("FEK215W", commandarg);
                    _cancelUser_InProgress = false;
                
                }
                catch (Throwable e) {
                    RseLogger.logError(getClass().toString(), e.toString(), e);
                }
            }
            // Internal CAND commands are forwarded unchanged to every active process; their
            // replies come back as CAND and processClient handles them.
            if (commandverb.equals("CAND")) {
                sendCommand(command);
             }
             // handling "Display Monitor" command
              if (commandverb.equals("DISPLAY")){
                  if( ! _display_client ) {
                        _sentC = sendDisplayCommand("DISPLAYCA", false);
                          _timerThreadC =  new Timer(this, "CCMDTMOA", getTimeoutValue(8000));                    
                          _timerThreadC.start();
                          _display_client = true;
                          //lines is an array list which will used for storing response
                          // from DISPLAYCA command                   
                          _lines.clear();
                  }
             }
        } catch (Throwable e) {
            RseLogger.logError(getClass().toString(), e.toString(), e);
        }
    }
          
    // send the command to every active process
    // the method returns number of commands sent
    private int sendCommand(String command){
        // Counts the processes sent to; the count is returned even if the walk stops early on an
        // error.
        int counter = 0;  
        try{
            synchronized(RseDaemon._threadPoolProcesses)
            {
                Iterator pools = _threadPoolProcesses.entrySet().iterator();
                while (pools.hasNext()) {
                    Map.Entry entry = (Map.Entry) pools.next();
                    Object key = entry.getKey();
                    ThreadPoolProcessHolder process =
                        (ThreadPoolProcessHolder) entry.getValue();                       
                    // Only the active flag is tested, so a process marked dead but still active is
                    // sent the command too.
                    if (process.isActive()) {
                        send(process.getCtlFd(), command);
                        counter++;
                    }          
                }
                return counter;
            }                
        }catch(Throwable e){
            RseLogger.logError(getClass().toString(), e.toString(), e);
        }
        return counter;
    }

    // send CANU or CANI command
    // the method returns number of commands sent
    private int sendCancelUserCommand(String command,boolean info){
        // Returns how many active, non-dead processes were sent the cancel.
        int counter = 0;  
        try{
            synchronized(RseDaemon._threadPoolProcesses)
            {
                Iterator pools = _threadPoolProcesses.entrySet().iterator();
                while (pools.hasNext()) {
                    Map.Entry entry = (Map.Entry) pools.next();
                    Object key = entry.getKey();
                    ThreadPoolProcessHolder process =
                        (ThreadPoolProcessHolder) entry.getValue();
                    // Each process sent to gets info as its pending-cancel flag, and
                    // isAllDoneForCancelUser waits until all of these flags are cleared.
                    if (process.isActive() && ! process.isDead()) {
                        send(process.getCtlFd(), command);
                        counter++;
                        process.setCancelUserStatus(info);     
                    }          
                }
                return counter;
            }                
        }catch(Throwable e){
            RseLogger.logError(getClass().toString(), e.toString(), e);
        }
        return counter;
    }
 
     // send DISPLAYP or DISPLAYC command
    // the method returns number of commands sent
    private int sendDisplayCommand(String command, boolean displayProcess){
        // The count returned becomes the number of replies the display waits for.
        int counter = 0;  
        try{
            synchronized(RseDaemon._threadPoolProcesses)
            {
                Iterator pools = _threadPoolProcesses.entrySet().iterator();
                while (pools.hasNext()) {
                    Map.Entry entry = (Map.Entry) pools.next();
                    Object key = entry.getKey();
                    ThreadPoolProcessHolder process =
                        (ThreadPoolProcessHolder) entry.getValue();
                    // Uses the same active and not-dead test as getActiveSize.
                    if (process.isActive() && ! process.isDead()) {
                        send(process.getCtlFd(), command);
                        counter++;
                        // DISPLAYP requests mark each process asked, and client displays clear the
                        // mark.
                        process.setDisplayProcess(displayProcess);   
                    }          
                }
                return counter;
            }                
        }catch(Throwable e){
            RseLogger.logError(getClass().toString(), e.toString(), e);
        }
        return counter;
    }
     

    /**
     * Formats the collected client lines according to the stored option and shows them. Only the
     * default layout honours the audit flag and goes to the log; the USER, ID and LOGON layouts
     * always go to the console.
     */
    private void displayClients(ArrayList linesArray, String command) {
        boolean isAudit = command.equals("DISPLAYC") ? false : true;    

        ArrayList formatedList = new ArrayList();

        // this is default
        if (_display_client_option == null) {
            // sort the lines array by process according to creation order
            ArrayList linesByProcess = new ArrayList();
            // Sorting the raw 'count|processId|...' strings puts each process's lines next to each
            // other, ordered by the count prefix.
            Collections.sort(linesArray);

            String processId = null;
            String cprocessId = "";
            int NumOfClients = 0;
            Object[] lines = linesArray.toArray(new String[linesArray.size()]);
            // Walks the sorted lines; when the process id changes, the previous group is emitted
            // as a header followed by its sorted lines. Example: lines for p1, p1, p2 give header
            // p1 with Clients(2/3) and two lines, then after the loop header p2 with Clients(1/3).
            for (int i = 0; i < lines.length; i++) {
                StringTokenizer tokenizer = new StringTokenizer((String) lines[i], "|");
                tokenizer.nextToken();
                cprocessId = tokenizer.nextToken();
                if (processId == null)
                    processId = cprocessId;
                if (!cprocessId.equals(processId)) {
                    ThreadPoolProcessHolder process =
                        (ThreadPoolProcessHolder) _threadPoolProcesses.get(processId);
                    formatedList.add("ProcessId(" + processId + ")" + " ASId(" + process.getAsid()
                            + ")" + " JobName(" + process.getJobname() + ")" + " Clients("
                            + NumOfClients + "/" + lines.length + ")" + " Order("
                            + process.getLogCount() + ")");
                    Collections.sort(linesByProcess);
                    formatedList.addAll(linesByProcess);
                    linesByProcess.clear();
                    NumOfClients = 0;
                    processId = cprocessId;
                }
                // Default rows start with the logon time in milliseconds and a bar, so sorting a
                // group orders it by logon time. displayLines drops that prefix again.
                linesByProcess.add(formatClientData((String) lines[i], "D", isAudit));
                NumOfClients++;
            }   
            // The last group is followed by no change of id, so it is emitted after the loop.
            // Callers return before this method when _total is 0.
            ThreadPoolProcessHolder process =
                (ThreadPoolProcessHolder) _threadPoolProcesses.get(cprocessId);
            formatedList.add("ProcessId(" + cprocessId + ")" + " ASId(" + process.getAsid()
                    + ")" + " JobName(" + process.getJobname() + ")" + " Clients("
                    + NumOfClients + "/" + lines.length + ")" + " Order("
                    + process.getLogCount() + ")");
            
            Collections.sort(linesByProcess);
            formatedList.addAll(linesByProcess);
            displayLines(formatedList, "D","",isAudit);
        }
        // if user specified 'USER' option
        else if (_display_client_option.equals("USER") || _display_client_option.equals("U")) {
            Object[] lines = linesArray.toArray(new String[linesArray.size()]);
            for (int i = 0; i < lines.length; i++) {
                formatedList.add(formatClientData((String) lines[i], "U", isAudit));
            }
            Collections.sort(formatedList);
            // The heading is inserted after sorting so that it stays at the top.
            formatedList.add(0, " USERID-- ID----- LOGON TIME------------------");
            displayLines(formatedList, "U","",false);
        }
        // if user specified 'ID' option
        else if (_display_client_option.equals("ID")) {
            Object[] lines = linesArray.toArray(new String[linesArray.size()]);
            for (int i = 0; i < lines.length; i++) {
                formatedList.add(formatClientData((String) lines[i], "ID", isAudit));
            }
            Collections.sort(formatedList);
            formatedList.add(0, " ID----- USERID-- LOGON TIME------------------");
            displayLines(formatedList, "ID","",false);
        }
        // if user specified 'LOGON' option
        else if (_display_client_option.equals("LOGON") || _display_client_option.equals("L")) {
            // The LOGON layout sorts on the same millisecond prefix, which displayLines strips for
            // type L.
            Object[] lines = linesArray.toArray(new String[linesArray.size()]);
            for (int i = 0; i < lines.length; i++) {
                formatedList.add(formatClientData((String) lines[i], "L", isAudit));
            }
            Collections.sort(formatedList);
            formatedList.add(0, " LOGON TIME------------------ ID----- USERID--");
            displayLines(formatedList, "L","",false);
        }
        // reset display client command option
        _display_client_option = null;
    }

    /**
     * Turns one 'count|processId|displayId|userId|logonTime' line into a fixed-width row for the
     * given layout. logonTime is epoch milliseconds, rendered with Date.toString.
     */
    private String  formatClientData(String parts, String type, boolean isAudit){ 
        String originalPID = "";
        String formatP = "";
        StringTokenizer tokenizer = new StringTokenizer(parts, "|");
        tokenizer.nextToken();                     //order
        String cprocessId = tokenizer.nextToken(); //processId
        String displayId = tokenizer.nextToken();  //displayId
        String userId = tokenizer.nextToken();    //userId
        String logonTime = tokenizer.nextToken();  //logontime
       
        String auditUsers = System.getProperty("display.users");
        // With display.users set to true and an audit listing, each default row includes the
        // padded owning process id.
        if (auditUsers != null && auditUsers.equalsIgnoreCase("true") && isAudit) { 
            originalPID = "PID:"+addBlanks(cprocessId,8,"R") +
                "                                                        ";                              
        }
             
        if (type.equals("D")){
            Date date = new Date(Long.parseLong(logonTime));
            // Default rows keep the raw time and a bar in front as a sort key; displayLines
            // removes it.
            formatP =  addBlanks(logonTime, 15, "L")+ "|" + originalPID + "  " +
                        addBlanks(displayId, 7, "R") + " " +
                        addBlanks(userId, 9, "L") +
                        addBlanks(date.toString(),29,"L");
        }
        else if (type.startsWith("U")){
            Date date = new Date(Long.parseLong(logonTime));
            formatP = " " +
                        addBlanks(userId, 9, "L")+
                        addBlanks(displayId, 7, "R") + " " +
                        addBlanks(date.toString(),29,"L");
        }
        else if (type.startsWith("ID")){
            Date date = new Date(Long.parseLong(logonTime));
            formatP = " " + 
                  addBlanks(displayId, 7,"R") + " " +
                  addBlanks(userId, 9, "L") +
                  addBlanks(date.toString(),29,"L");
        }
        else if (type.startsWith("L")){
            Date date = new Date(Long.parseLong(logonTime));
            formatP = addBlanks(logonTime, 15, "L")+ "|" + " " +
                         addBlanks(date.toString(),29,"L") +
                         addBlanks(displayId, 7,"R") + " " +
                         addBlanks(userId, 9, "L");
        }      
        return formatP;
    }

    /**
     * Header shared by the CPU display and its continuation pages; ASId is zero-padded to four
     * characters.
     */
    private String formatProcessHeader(ThreadPoolProcessHolder process, String status){
        return "ProcessId(" + addBlanks(process.getProcessId(), 8,"L") + ") ASId("
        + zeroPadding(process.getAsid(), 4) + ")" + " " + "JobName("
        + process.getJobname() + ") " + "Order(" + process.getLogCount() + ") " + status;
    }

    /**
     * Joins lines into console messages of 181 lines each, plus the header on continuation
     * messages when one is given. For types D and L only the text after the first bar is shown.
     * Example: 400 lines give messages of 181, 181 and 38 lines.
     */
    private void displayLines(ArrayList linesArray, String type, String header, boolean isAudit) {
        int count=0;
        String displayLine = "";
        Object[] lines = linesArray.toArray(new String[linesArray.size()]);
        for(int i=0;i<lines.length;i++) {            
        // display 180 lines per message
            String line = null;
            if( type.equals("D") || type.equals("L") ) {
                  StringTokenizer tokenizer = new StringTokenizer( (String) lines[i], "|" );
                  line = tokenizer.nextToken();
                  // Lines without a bar are shown whole.
                  if( tokenizer.hasMoreTokens() ) {
                      line = tokenizer.nextToken();
                  }
            }
            else
                line = (String) lines[i];
            
            displayLine = displayLine + line + System.getProperty("line.separator");
            
            if ( ++count > 180) {
                issueMultipleMessage(displayLine);
                if (header.length() == 0) {
                    displayLine = "";
                }
                else {
                    displayLine = header + System.getProperty("line.separator");
                }
                count = 0;
            }
        }
        // Audit listings go to RseLogger as a single entry instead of the console. The remainder
        // is issued even when it is empty.
        if ( !isAudit)
         issueMultipleMessage(displayLine);
       else
         RseLogger.logInfo("UserList", displayLine);
    }

    /**
     * Joins the array up to its first null into one console message. The detail arrays from
     * displayProcessDetails have ten slots and end in nulls.
     */
    private void displayLines(String[] lines) {
        String displayLine = "";
        int i = 0;
        while (i < lines.length) { 
            if (lines[i] == null) {
            		break;
            }
            displayLine = displayLine + lines[i++] + System.getProperty("line.separator");
                
        }
        issueMultipleMessage(displayLine);
    }

    /**
     * Orders the per-process line arrays by log count and sends them all as one console message.
     */
    private void displaySortedLines(ArrayList arrayList) {
        String displayLine = "";
        Object[] objArray = arrayList.toArray();
        Arrays.sort(objArray, new LineComparator());
        for (int i = 0; i < objArray.length; i++) {
            String[] line = ((LineElement)objArray[i]).getLine();
             int j = 0;
            while (j < line.length) { 
                if (line[j] == null) {
                		break;
                }
                displayLine = displayLine + line[j++] + System.getProperty("line.separator");                   
            }
        }     
        issueMultipleMessage(displayLine);
    }   
   
    // this method displays all of JVM processes
    private void displayProcesses() {
        // Each element pairs one process's lines with its log count, so that displaySortedLines
        // can order them.
        ArrayList arrayList = new ArrayList();
        boolean isToBeCleaned;
        String status = " ";
        int checkResult;
        int i = 0;
       
        // The scan below runs only when the interval is exactly 0. It checks every process's PID
        // natively and, when one has gone, removes dead and stopped processes before the listing.
        try {                   
            // If user enables cleanup condition, then check process available or not
            if(_cleanupInterval == 0){
                isToBeCleaned = false;
                synchronized(RseDaemon._threadPoolProcesses)
                {
                    Iterator pools = _threadPoolProcesses.entrySet().iterator();
                    while (pools.hasNext()) {
                        Map.Entry entry = (Map.Entry) pools.next();     
                        ThreadPoolProcessHolder process =
                            (ThreadPoolProcessHolder) entry.getValue();
                   
                        checkResult = CoreJNI.checkPid(process.getPProcessId());    
                        // The result of logErrorProcess decides: -1 means the process is treated
                        // as killed.
                        checkResult = RseDaemon.logErrorProcess("Display Process", process, checkResult);    
                        if (checkResult == -1) {
                            process.setDead();// menas the process killed externally                   
                            isToBeCleaned = true;
                        }                           
                    }
                }              
                // if the dead process was found, remove dead process from threadPool
                if(isToBeCleaned)
                    cleanupProcess();
            }
           
            // Second pass: builds one entry per active process, with its status worked out from
            // its flags and display state.
            synchronized(RseDaemon._threadPoolProcesses)
            {                
                Iterator pools = _threadPoolProcesses.entrySet().iterator();
                while (pools.hasNext()) {
                    String line[] = new String[10];
                    status = "";
                    Map.Entry entry = (Map.Entry) pools.next();
                    ThreadPoolProcessHolder process =
                        (ThreadPoolProcessHolder) entry.getValue();
                    int numOfClients = process.getClients();
                    // Inactive processes are left out of both the listing and the count i.
                    if (!process.isActive()){
                    	   continue;
                    }
                    // The checks run in order and the last true one wins, so killed overrides
                    // severe error, which overrides timeout.
                    if (process.isTimeout())
                        status = " *timeout*";
                    if (process.isStopped())
                        status = " *severe error*";
                    if (process.isDead())
                        status = " *killed process*";
                   
                    if( process.isDead()) {
                        numOfClients =0;
                        process.setClients(numOfClients);
                    }                 
                   
                    // if this requirement comes from display process command
                    if (process.isDisplayProcess()) {
                        // A process still marked here never answered DISPLAYP. A failed PID check
                        // makes it killed. Otherwise it shows as timed out, or as severe error
                        // when it had already timed out and its measured response time was 20000
                        // ms or more.
                        checkResult = CoreJNI.checkPid(process.getPProcessId());   
                        checkResult = RseDaemon.logErrorProcess("Display Process", process, checkResult);      
                        if (checkResult == -1) {
                            status = " *killed process*";
                            numOfClients =0;// if no connected client,this
                                          // value has not reset to zero
                            process.setDead();
                            process.setClients(numOfClients);
                        } else {
                            status = " *timeout*";
                            // if process has not responded
                            // commad within 20s
                            if ((process.isTimeout())
                                    && (process.getCommandResponseTime() >= 20 * 1000)) {
                                status = " *severe error*";
                                process.setStopped();
                            }
                        }
                       
                        // Clearing the mark leaves this process unmarked until the next display
                        // asks it again.
                        process.setDisplayProcess(false);
                    }
                    // Reject-logon is shown only when no error status applies.
                    if (status.length() == 0 && process.isRejectLogon()) {      
                        status = "*rejectLogon*";
                    }
                                    
                    if ( !_display_process_details) {
                        line[0] = "ProcessId(" + addBlanks(process.getProcessId(),8,"L") + ")"
                        + " Memory Usage(" + process.getMemoryUsage() + "%) "
                        + "Clients(" + numOfClients + ") " + "Order("
                        + process.getLogCount() + ") " + status;
                    } 
                    else {
                        line = displayProcessDetails(process, status);
                       
                    }
                    // Each entry keeps the log count that LineComparator sorts on.
                    arrayList.add(new LineElement(line, process.getLogCount()));
                    i++;

                }
            }  
            // With no active process at all, FEK209I is issued instead of an empty list.
            if(i == 0){
                issueConsoleMessage("FEK209I", null);
                return;
            }  
            displaySortedLines(arrayList);
        }
        catch (Throwable e) {
            RseLogger.logError(getClass().toString(), e.toString(), e);
        }
       
    }

    /**
     * Builds at most eight lines in a ten-slot array: a header, the heap and client rows, then one
     * row per OMVS limit. Unfilled slots stay null, and the display and log helpers stop at the
     * first null.
     */
    private String[] displayProcessDetails(ThreadPoolProcessHolder process, String status){
        String[] lines = new String[10];
        try{       
            lines[0] = "ProcessId(" + addBlanks(process.getProcessId(),8,"L") + ")" + " ASId("
            + zeroPadding(process.getAsid(),4) + ")" + " " + "JobName("
            + process.getJobname() + ") " + "Order(" + process.getLogCount() + ") " + status;
            lines[1] = " PROCESS LIMITS:    CURRENT  HIGHWATER      LIMIT";
            // Heap row: current and high-water percentages against a fixed limit of 100.
            lines[2] = "  JAVA HEAP USAGE(%)"+addBlanks(Integer.toString(process.getMemoryUsage()),7,"R")+" "+
                          addBlanks(Integer.toString(process.getHighMemoryUsage()),10,"R")+" "+
                              addBlanks(Integer.toString(100),10,"R");
            // The client row's limit is the daemon-wide maximum number of clients.
            lines[3] = "  CLIENTS        "+addBlanks(Integer.toString(process.getClients()),10,"R")+" "+
                           addBlanks(Integer.toString(process.getHighClients()),10,"R")+" "+
                               addBlanks(Integer.toString(RseDaemon._maxClients),10,"R");
            // query the OMVS limits of this process; each entry after the
            // first one is current:highwater:limit
            String omvsData = ZosOmvsService.getInstance().getOmvsdata("process;"+process.getProcessId());
            // A null answer leaves only the first four lines. An answer starting with ERROR
            // returns them at once.
            if(omvsData != null){
                if (omvsData.startsWith("ERROR"))
                    return lines;
            
                StringTokenizer tokenizer = new StringTokenizer(omvsData,";");
                // The first ';' field is skipped. Each further field is current:highwater:limit
                // and fills lines[4] onward, labelled from header; for example '12:30:-1' becomes
                // a row showing 12, 30 and NOLIMIT.
                String commonData = tokenizer.nextToken();
                StringTokenizer itoken = new StringTokenizer(commonData,":");            
                int i = 4;
                while(tokenizer.hasMoreTokens()){
                    String data = tokenizer.nextToken();
                    itoken = new StringTokenizer(data,":");
                    String current = itoken.nextToken();
                    String highwater = itoken.nextToken();
                    String limit = itoken.nextToken();
                    if(limit.trim().equals("-1"))
                              limit = "NOLIMIT";
                    lines[i] = "  "+header[i-4]+" "+addBlanks(current,10,"R")+" "+
                                        addBlanks(highwater,10,"R")+" "+addBlanks(limit,10,"R");
                    i = i+1;
                }
            }          
        }catch(Throwable e){
             // Any error is logged and the lines built so far are still returned.
             RseLogger.logError(classname, "displayProcessDetails", e); 
        }
        return lines;
    }

    /**
     * Lists every thread of one process with its user, thread id, TCB address, CPU time and tag,
     * paged through displayLines with a '*continued*' header.
     */
    private void displayThreadCPU(ThreadPoolProcessHolder process) {
        ArrayList lines = new ArrayList();
        // the given process must be valid
        if (process != null) {
            String[] threads = ZosOmvsService.getInstance().getThreads(process.getProcessId() + "");
            if (threads == null) {
             // if failure occurs, no information is displayed on console
             // display error message on errorLog
                RseLogger.logError(classname, "No thread information returned for the process, " + 
             process.getProcessId(), null);
                return;
            }
            // threads array holds all threads and their CPU time in a process
            // namely threads[j] = <ignored>:USERID:Thread-ID:TCB@:ThreadCPUTime:Tag
           
            lines.add(formatProcessHeader(process, ""));
            lines.add("USERID   THREAD-ID        TCB@     ACC_TIME TAG");
           
            // display all of threads
            for (int j = 0; j < threads.length; j++) {
                StringTokenizer tokenizer = new StringTokenizer(threads[j], ":");
                String header = tokenizer.nextToken();
                String userid = tokenizer.nextToken();
                String zosThreadId = tokenizer.nextToken();
                String zosTCB = tokenizer.nextToken();
                String cpuTime = tokenizer.nextToken();
                // Threads with a blank user are shown under the daemon's own id.
                if( userid.trim().equals("") )
                    userid = CoreJNI.getDaemonId();
                             
                // round to thousands, at least 001
                long cpuL = Long.parseLong(cpuTime.trim()) / 1000;             
                // The CPU value is divided by 1000 and rounded, with remainders above 500 rounding
                // up and 500 itself rounding down. It is then shown with at least three digits and
                // never below 001. Example: 2600 gives 003, 2500 gives 002, 400 gives 001.
                long amari = Long.parseLong(cpuTime.trim()) % 1000;        
                DecimalFormat df = new DecimalFormat("000");      
                if (amari > 500)
                    cpuL = cpuL +1;  
                String threadCPU = df.format(cpuL);
                if (threadCPU.equals("000"))
                    threadCPU = "001";
                 
                String threadTag = tokenizer.nextToken();
                String threadData = threadTag.trim();
                // NOTAG shows as an empty tag column.
                if( threadData.equals("NOTAG"))
                    threadData = "";
                lines.add(addBlanks(userid.trim(),8,"L")+" "+
                                zosThreadId + " "
                        + zosTCB + " " +
                                addBlanks(threadCPU,8,"R") + " "+           
                                threadData);
            }
             
            displayLines(lines,"N",formatProcessHeader(process,"*continued*"),false);
        } else {
          issueConsoleMessage("FEK102E", "Process_ID");
        }
    }

    /**
     * Trims the value and pads it with spaces to width expand, on the right for L and on the left
     * otherwise. When no padding, or more than 30 spaces, would be needed, the untrimmed original
     * is returned. Example: ('ab',5,'R') gives '   ab', and (' abc ',3,'L') returns ' abc '.
     */
    private String addBlanks(String original, int expand, String alignment) {
        String spaces = "                               ";
        String data = "";
        String element = original.trim();
        int blanksOfnum = (expand - element.length());
        if (blanksOfnum > 0 && blanksOfnum <= 30 ){
            if( alignment.equals("L") )
                data = element + spaces.substring(0,blanksOfnum);
            else
                data = spaces.substring(0,blanksOfnum) + element;
        }else{
            return original;
        }           
       return data;       
    }

    /**
     * Left-pads with zeros to the given width, for example ('1A',4) gives '001A'. The value may
     * not be longer than the width, nor more than eight characters shorter.
     */
    private String zeroPadding(String element, int expand){
        String zeros = "00000000";
        String data = "";      
        int blanksOfnum = (expand - element.length());
        data = zeros.substring(0,blanksOfnum) + element;
        return data;
    }

  
    /**
     * Counts processes that are active and not dead; this is the number compared with the minimum
     * pool size before an idle process is stopped.
     */
    private int getActiveSize()
    {
        int activeSize = 0;
         
        synchronized(RseDaemon._threadPoolProcesses)
        {
            Iterator pools = _threadPoolProcesses.entrySet().iterator();
                       
            while (pools.hasNext()) {
                Map.Entry entry = (Map.Entry) pools.next();
                ThreadPoolProcessHolder process =
                    (ThreadPoolProcessHolder) entry.getValue();               
                if (process.isActive() && !process.isDead()) 
                    activeSize++;
            }  
            return activeSize;
        }
    }
  	
    /**
     * Same status order as displayProcesses, plus a live PID check that can replace any of them
     * with killed. A null process gives a single blank. Unlike displayProcesses, it does not mark
     * the process dead.
     */
    private String getProcessStatus(ThreadPoolProcessHolder process)
    {
        String status = " ";
       
        if( process == null )
            return status;
        
        if (process.isTimeout())
            status = " *timeout*";
        if (process.isStopped())
            status = " *severe error*";
        if (process.isDead())
            status=" *killed process*";
        // The PID check runs even when the flags already say killed, so the status reflects the
        // process as it is now.
        int checkResult = CoreJNI.checkPid(process.getPProcessId());    
        checkResult = RseDaemon.logErrorProcess("Display Process", process, checkResult);          
        if (checkResult == -1) {
            status=" *killed process*";
        }
        return status;
    }
  
    /**
     * True when no holder still has its cancel flag set; if the walk throws, it answers true.
     */
    private boolean isAllDoneForCancelUser()
    {
        boolean isDone = true;
        try
        {
            synchronized(RseDaemon._threadPoolProcesses)
            {        
                Iterator pools = _threadPoolProcesses.entrySet().iterator();        
                while (pools.hasNext()) {
                    Map.Entry entry = (Map.Entry) pools.next();
                    ThreadPoolProcessHolder process =
                        (ThreadPoolProcessHolder) entry.getValue();               
                    if ( process.isCancelUser() ) 
                        isDone = false;
                }
                return isDone;  
            }
        } catch (Throwable e) {
            RseLogger.logError(getClass().toString(), e.toString(), e); 
        }       
        return isDone; 
    }
 
   
    /**
     * Looks the text up in the daemon's message bundle and puts the id in front. A missing entry
     * yields the id alone.
     */
    private String getMessage(String messageid){        
        String message = null;
        try{
            message = RseDaemon._messages.getString(messageid).trim();
            message = messageid + " " + message;
        } catch(Throwable e){
            message = messageid;
        }
        return message;
    }

    /**
     * The single argument, even null, is wrapped into a one-element array for the WTO.
     */
    private static void issueConsoleMessage(String messageid, String argument){
        ZConsoleHandler.issueWTO(messageid, new Object[]{argument}, true);
    }

    private static void issueConsoleMessage(String messageid, String argument1, String argument2){
        ZConsoleHandler.issueWTO(messageid, new Object[]{argument1,argument2}, true);
    }

    /**
     * Static and synchronized, so console blocks from the monitor, cleanup and IVP threads are
     * serialised on the class. Nothing is written when RseDaemon._zOS is false.
     */
    private static synchronized void issueMultipleMessage(String message){
      if (RseDaemon._zOS)
          ZConsoleHandler.issueMultipleWTO(message);
    }  
         
    // writes the header and each trace line to the log
     
    protected static void logTraces(String headerMessage, String[] traces){

          // Writes the header, each entry up to the first null, then a separator line.
          RseLogger.logInfo("", headerMessage, "F");          
          
          for(int i = 0; traces[i] != null && i < traces.length; i++)
              RseLogger.logInfo("",traces[i], "N");    
          
          RseLogger.logInfo("", "---------------------------------------------------------------", "L");
        }    
     
    /** How long a display command waits for the processes' replies, in milliseconds. */
    private int getTimeoutValue(int timeout) {
        // Returns its argument unchanged, so every display and cancel timer waits 8000 ms.
        return timeout;
    }

    /**
     * Calls the native select. A result beginning -1, 113 is logged as a bad descriptor and ends
     * the JVM with status -1; any other result is returned as a zero-terminated list of ready
     * descriptors.
     */
    private int[] select(int[] fdSet, int MaxResults, int timeout){    
        int[] resultSet = CoreJNI.select(fdSet,MaxResults,timeout);
        if((resultSet[0] == -1) && (resultSet[1] == 113)){
            RseLogger.logInfo(classname, "Bad file descriptor in select: ");
            System.exit(-1);
        }
        return resultSet;
    }

         
    /**
     * Writes data to one control pipe. A null result or one starting with E is logged as a pipe
     * error and otherwise ignored, so callers go on as if the send had worked.
     */
    protected static void send(int fd, String data){
        String result = CoreJNI.send(fd, data);
        if(result == null || result.startsWith("E")) {
            if(result == null)
                result = "JNI Conversion Error";
            RseLogger.logError("Daemon Monitor", "Send PIPE Error: " + result, null);
        }
    }

    /**
     * Pairs one process's display lines with its log count so that displaySortedLines can order
     * processes by that count.
     */
    public class LineElement{
        String[] line;
        int countId;
       
        public LineElement(String[] line, int countId){
            this.line = line;
            this.countId = countId;
        }
       
        public int getCountId(){
            return countId;
        }
       
        public String[] getLine(){
            return line;
        }
    }
   
    /**
     * Ascending order of log count, computed by subtraction.
     */
    public class LineComparator implements Comparator{
        public int compare(Object o1, Object o2){
            return ((LineElement)o1).getCountId() - ((LineElement)o2).getCountId();
        }
    }

    /*
     * Sends the given command to the daemon monitor after the wait time,
     * unless it is interrupted first.
     */
    public static class Timer extends Thread {
        protected String _command;
        protected int    _waitTime;
        protected long   _startTime;
        protected long   _responseTime;
        final DaemonMonitor _monitor;

        /**
         * The start time is taken at construction, not when start() is called, and is the baseline
         * for getMaxResponseTime.
         */
        public Timer(DaemonMonitor monitor, String command, int waitTime) {
            this._monitor = monitor;
            this._responseTime = 0;
            this._waitTime = waitTime;
            this._command = command;
            Date today = new Date();
            this._startTime = today.getTime();
        }

        public void run() {
            try {
                // _waitTime is in milliseconds. Interrupting the thread during the sleep drops the
                // timeout command.
                Thread.sleep(_waitTime);
                // timeout, send command to daemon monitor
                RseDaemon.sendCommandToMonitor(_command);
            } catch (InterruptedException e) {
                // interrupted when the response arrived in time
            }
        }

        // after send command to daemon monitor,
        // this time is the time received response from Remote
        public void markTime() {
            // Each call overwrites the previous mark, so the stored time is that of the latest
            // reply.
            Date today = new Date();
            this._responseTime = today.getTime();
        }

        // calculate the time period between send command from timer
        // and receive response
        public int getMaxResponseTime() {
            // Milliseconds from construction to the latest markTime, cast to int. Example: created
            // at 1000 and marked at 4500 gives 3500.
            return (int) (_responseTime - _startTime);
        }
    }

    /**
     * Runs invokeIVPProgram on a new thread so that the monitor loop is not blocked while the
     * program runs and its output is read.
     */
    public void invokeIVPProgramThread(String IVPName, int port, String userid) {
        IVPInvocationThread IVP = new IVPInvocationThread(IVPName,port,userid);
        Thread IVPthread = new Thread(IVP);
        IVPthread.start();
    }
         
    /**
     * Carries the arguments of one IVP run to its thread.
     */
    public class IVPInvocationThread implements Runnable {
        private String IVPName;
        private int port;
        private String userid;
           
        public IVPInvocationThread(String IVPName, int port, String userid) {
            this.IVPName = IVPName;
            this.port = port;
            this.userid = userid;
        }

        public void run() {
            invokeIVPProgram(IVPName,port,userid);
        }
    }

    /**
     * Starts the chosen check program, copies each non-blank output line to the console and to
     * fekfivpd.log, then reports its exit code.
     */
    public void invokeIVPProgram(String IVPName,
                                  int port, String userid) {
        try{      
          String applId = System.getProperty("APPLID");
          if((applId == null) || (applId.length() == 0))
             applId = "FEKAPPL";
          applId = applId.toUpperCase();
          Process process = null; 
          String userID = userid.toUpperCase();
          // start IVP program
          if( IVPName.equalsIgnoreCase("DAEMON")){
             // For DAEMON and ISPF a pass ticket is generated for the upper-cased user. A non-zero
             // security return code is reported, but the program is still started.
             String passTicket = ZosSystemService.generatePassTicket(userID,_applId);
           	 int secrc = CoreJNI.pThreadSecurity(userID,passTicket,_applId);
           	 if (secrc != 0)
                   issueConsoleMessage("FEK900I",IVPName,ZosSystemUtils.convertSecurityReturnCode(secrc));
             // DAEMON passes the port, the user id as typed and the ticket on the command line.
             process =  Runtime.getRuntime().exec("fekfdivp " + port + " " + userid + " -p " + passTicket);
          }
          else if( IVPName.equalsIgnoreCase("PASSTICKET")){
            // PASSTICKET passes the daemon's id and the user id, and generates no ticket itself.
            process =  Runtime.getRuntime().exec("fekfrivp " + CoreJNI.getDaemonId()+ " " + userid);
          }
          else if( IVPName.equalsIgnoreCase("ISPF")){
            String passTicket = ZosSystemService.generatePassTicket(userID,_applId);        
         	  int secrc = CoreJNI.pThreadSecurity(userID,passTicket,_applId);
            if (secrc != 0)
                 issueConsoleMessage("FEK900I",IVPName,ZosSystemUtils.convertSecurityReturnCode(secrc));
            // ISPF passes no user on the command line; only the security call above uses the user.
            process = Runtime.getRuntime().exec("fekfivpi -console ");
          }
          else if( IVPName.equalsIgnoreCase("ZPCM")){
            RseLogger.logInfo("ZPCM", "Invoking");
            process = Runtime.getRuntime().exec("fekzpcm " + port );
            RseLogger.logInfo("ZPCM", "Invoked");
          }
          // The one-second pause comes before reading; readLine then blocks until the program
          // closes its output.
          Thread.sleep(1000);     
          InputStream input = process.getInputStream(); 

          BufferedReader bufReader = new  BufferedReader(new  InputStreamReader(input));
          // forward the IVP program output line by line
          String result;   
          while ((result = bufReader.readLine()) != null){
              if (result.trim().length() == 0) continue;                  
              issueConsoleMessage("FEK900I",IVPName,result);
              logInfo("",result + "");
          }

          // Exit codes of 128 and above are shown as negative values: 255 becomes -1.
          int returnCode = process.waitFor();
          if (returnCode >= 128){
            returnCode -= 256;
          }  
          issueConsoleMessage("FEK901I",IVPName,returnCode + "");
          logInfo("Finished",IVPName + " return code=" + returnCode);       
        } catch (Throwable e) {
            issueConsoleMessage("FEK999E","(R_ticketserv) return code: " + e.toString());
            RseLogger.logError(classname, "(R_ticketserv) return code: " + e.toString() , e);
        }
    }
 
    /**
     * Calls cleanupProcess every interval for as long as eot is true. Errors are swallowed so the
     * loop keeps running.
     */
    public class cleanupProcessThread implements Runnable{
       	protected int waitTime;
       	protected boolean eot = true;

        public cleanupProcessThread(int waitTime) {
            // Seconds to milliseconds: 30 becomes 30000.
            this.waitTime = waitTime * 1000;
        }
      
        public void run() {
            while(eot) {
                try {
                    Thread.sleep(waitTime);
                    cleanupProcess();
                } catch (Throwable e) {
                }
            }
        }
    }
         
    /**
     * Under the pool lock, collects dead processes and stopped ones, killing the stopped ones
     * first. It then logs details of those not yet logged and removes them by process id. Removal
     * waits until after the scan because changing a HashMap during entry iteration makes the
     * iterator throw.
     */
    private void cleanupProcess(){
        Iterator pools = null;
        ArrayList deadProcess = new ArrayList();
        synchronized(RseDaemon._threadPoolProcesses)
        {
            pools = _threadPoolProcesses.entrySet().iterator();        
            while (pools.hasNext()) {
                Map.Entry entry = (Map.Entry) pools.next();
                ThreadPoolProcessHolder process =
                    (ThreadPoolProcessHolder) entry.getValue();
                    if (process.isDead()){
                         deadProcess.add(process);
                    }
                     // if the process is stopped, kill it
                    if (process.isStopped()){
                        killProcess(process.getPProcessId());
                        deadProcess.add(process);
                    }                              
            }       
            Iterator processIterator= deadProcess.iterator();        
            while (processIterator.hasNext()) {
                ThreadPoolProcessHolder process =
                    (ThreadPoolProcessHolder) processIterator.next();
                 
                if( ! process.isLogged() ) {
                    String lines[] =displayProcessDetails(process,getProcessStatus(process));
                    displayLines(lines);
                    process.setLogged();
                }
               // A process that is both dead and stopped is listed twice. setLogged keeps its
               // details from being shown twice, and the second remove has no effect.
               _threadPoolProcesses.remove(process.getProcessId());            
            }
        }                
    }

    /**
     * Feeds a shell a plain kill, then kill -9, for the id, waits a second and exits the shell.
     * Failures to start or write to the shell are logged.
     */
    public void killProcess(int processId){  
        try{           
            Process process =  Runtime.getRuntime().exec("/bin/sh");
            OutputStream output = process.getOutputStream();
            BufferedWriter stdOutput = new BufferedWriter( new OutputStreamWriter(output) );
            stdOutput.write("kill " + processId);
            stdOutput.newLine();
            stdOutput.flush();
            stdOutput.write("kill -9 " + processId);
            stdOutput.newLine();
            stdOutput.flush();
            Thread.sleep(1000);
            stdOutput.write("exit ");
            stdOutput.newLine();
            stdOutput.flush();           
            int returnCode = CoreJNI.checkPid(processId);
            stdOutput.close();
            output.close();         
        }catch(Throwable e){
            RseLogger.logError(classname, e.toString(), e);
        }
    }
    
    /**
     * Writes a timestamp, the message and a separator to fekfivpd.log and flushes each time. It
     * does nothing if the file was not opened.
     */
    public static void logInfo(String minerName, String message) {
        if( _logFileStream != null ) {
             try {
               _logFileStream.println(new Date());
               _logFileStream.println("INFO " + minerName + ": " + message);
               _logFileStream.println("---------------------------------------------------------------");
               _logFileStream.flush();
           } catch (Exception exception) {
             //if Exception occurs, no action is processed
            }
         }
    }

    /**
     * Logs the JVM and OS versions from system properties and the system name.
     */
    private void logEnvironments() {
      String jversion = System.getProperty("java.version");
      String osversion = System.getProperty("os.version");            
      RseLogger.logInfo("RDz version", "9.0.1," + "  JVM version: "+jversion + ",  zOS version: " + osversion 
                        + "  in " +  ZosSystemService.getSystemName());
    }
    
    // builds the ENQ name: the data set name padded to 44 characters followed by the member name
    private String getENQName(String name) {
        // A name without '(' is returned unchanged.
        int pos = name.indexOf('(');
        if (pos < 0)
            return name;
        String dsName = name.substring(0,pos);
        name = name.substring(pos+1);
        pos = name.indexOf(')');
        // A '(' without a closing ')' gives null, which both callers treat as an invalid name.
        if (pos < 0)
            return null;
        String memName = name.substring(0, pos);
        // Example: 'A.B(MEM)' pads 'A.B' with 41 spaces to 44 characters and appends MEM, 47
        // characters in all. A data set name of 44 or more characters gets no padding.
        int padlen = 44 - dsName.length();
        if (padlen > 0) {
            char[] pad = new char[padlen];
            Arrays.fill(pad,' ');
            dsName += new String(pad);
        }        
        return dsName+memName;
    }
}
