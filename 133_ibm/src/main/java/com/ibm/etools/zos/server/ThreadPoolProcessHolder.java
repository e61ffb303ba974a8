/*
 * Keeps the bookkeeping for one worker process: its IDs, file descriptors, load counters with
 * high-water marks, and status flags. The constructor stores the values it is given, then asks the
 * OMVS service about the process to fill in the ASID and job name, and reads the trace level from
 * the rsecomm bundle. The client count and the send permission share one lock object; send
 * permission acts as a test-and-set flag taken by getSendPermission and released by
 * freeSendPermission. The other flags and counters are plain fields set and read through accessors
 * without the lock.
 */
package com.ibm.etools.zos.server;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Simple class for holding relevant data for an active process
 */

public class ThreadPoolProcessHolder implements IDaemonConstants 
{

    public static final String COPY_RIGHT = "  Licensed Materials - Property " + "of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 " + "All rights reserved.  US Government " + "Users Restricted Rights - Use, duplication or " + "disclosure restricted by GSA ADP Schedule " + "Contract with Sample Vendor."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    /**
     * Stays "00" when the OMVS query returns null or an ERROR result, or when the constructor's
     * catch block runs.
     */
    private String _processId = "00"; //$NON-NLS-1$
    private String _asid = "00"; //$NON-NLS-1$
    /**
     * Stays null when the constructor returns early on a null or ERROR OMVS result; it becomes ""
     * only in the catch block.
     */
    private String _jobname;
    private int _pprocessId; // the parent process ID
    private int _dataFd;
    private int _ctlFd;
    private int _logFd;
    /**
     * Not passed to the constructor, so it stays 0 until setLockMgrFd is called.
     */
    private int _lockMgrFd;
    private int _stdOut;
    private int _stdErr;

    private int _clients;
    /**
     * Only ever raised, by addClients and setClients, never lowered.
     */
    private int _clientsHighValue;
    private int _memoryUsage;
    /**
     * Only ever raised, by setMemoryUsage and setMemoryUsageHighValue.
     */
    private int _memoryUsageHighValue;
    private int _numOfThreads;
    private int _numOfTCBs;
    private int _count;
    private boolean _timeout;
    private boolean _active;
    private boolean _started;
    private boolean _stopped;
    private boolean _deadProcess;
    private boolean _displayProcess;
    private boolean _outofSelect;
    private boolean _isLogged;
    private boolean _isRejectLogon;
    /**
     * Guarded by lock; true while some caller holds the send permission.
     */
    private boolean _sendPermission;
    private boolean _cancelUserProcess;
   
    // The heap is over the maximum size
    private boolean _isOverHeapMax;

    /**
     * Filled from debug_level in rsecomm; stays 0 if the constructor returns before reading the
     * bundle.
     */
    private int _traceLevel;
   
    private long _inactTime;
    private long _commandResponseTime;
   
    // Synchronize clients count
    private Object lock = new Object();

    /**
     * The descriptors and count passed in are stored before the OMVS lookup, so they are kept even
     * when the lookup fails and the constructor returns early.
     */
    ThreadPoolProcessHolder(String processId,
                            int pprocessId,
                            int dataFd,
                            int ctlFd,
                            int logFd,
                            int stdOut,
                            int stdErr,
                            int count) 
    {
        _processId = processId;
        _pprocessId = pprocessId;
        _dataFd = dataFd;
        _ctlFd = ctlFd;
        _stdOut = stdOut;
        _stdErr = stdErr;
        _logFd = logFd;
        _count = count;

        _memoryUsage = 0;
        _numOfThreads = 0;

        _clients = 0;
        _timeout = false;
        _active = true;
        _started = false;
        _stopped = false;
        _deadProcess = false;
        _displayProcess = false;
        _isOverHeapMax = false;
      
        _inactTime = 0;
	  
        try 
        {
            // For zOS
            // Query asid and job name of the process
            String omvsData =
                (ZosOmvsService
                    .getInstance()).getOmvsdata(
                        new StringBuffer().append("process;").append(processId).toString()); //$NON-NLS-1$

            // A null answer is logged as a module authorization problem and the constructor
            // returns, leaving _asid "00", _jobname null and _traceLevel 0.
            if (omvsData == null) 
            {
                // fek999e Equivalent MVS message
                RseLogger.logError(
                    "", //$NON-NLS-1$
                    "The module, fekfomvs must be marked as APF-authorized", //$NON-NLS-1$
                    null);
                return;
            }
		
            if (omvsData.startsWith("ERROR")) 
            { 
                
                // An error answer with SAF return code 2 goes to the console as FEK999E; any other
                // error answer is logged as it came back.
                if(DaemonUtils.getSAFReturnCode(omvsData) == 2)
                {
                    RseDaemon.issueConsoleMessage(
                            "FEK999E", //$NON-NLS-1$
                            new Object[] {"The module, fekfomvs must be marked as APF-authorized"}, //$NON-NLS-1$
	                        true);
                    return;
                }
                RseLogger.logError(
                    this.getClass().getName(),
                    new StringBuffer().append(omvsData).toString(),
                    null);
                return;
            }

            // The first semicolon-separated field holds the ASID and job name split by a colon,
            // with the ASID in decimal. Example: a first field "255:JOBX" gives ASID "FF" and job
            // name "JOBX".
            StringTokenizer tokenizer = new StringTokenizer(omvsData, ";"); //$NON-NLS-1$
            String commonData = tokenizer.nextToken();
            StringTokenizer itoken = new StringTokenizer(commonData, ":"); //$NON-NLS-1$
            _asid = Integer.toString(Integer.parseInt(itoken.nextToken()), 16).toUpperCase();
            _jobname = itoken.nextToken();

            // Get debug level
            ResourceBundle properties = ResourceBundle.getBundle("rsecomm"); //$NON-NLS-1$
            // A missing key makes getString throw, which the catch below handles; trim never
            // returns null, so only the empty check matters here.
            String logLevel = properties.getString("debug_level").trim(); //$NON-NLS-1$
            if((logLevel==null) || (logLevel.length()==0))
                _traceLevel = 0;
            else
                _traceLevel = Integer.parseInt(logLevel);  
	    	    
        } 
        catch (Throwable e) 
        {
            // Any failure, such as a bad number or a missing bundle, resets the ASID and job name;
            // _traceLevel keeps whatever value it already had.
            RseLogger.logError(
                    "ThreadPoolProcessHolder", //$NON-NLS-1$
                    e.toString(),
                    e);
            _asid = "00"; //$NON-NLS-1$
            _jobname = ""; //$NON-NLS-1$
        }
    }

    public String getAsid() 
    {
        return _asid;
    }

    public String getJobname() 
    {
        return _jobname;
    }

    public String getProcessId() 
    {
        return _processId;
    }

    public int getPProcessId() 
    {
        return _pprocessId;
    }

    public long getCommandResponseTime() 
    {
        return _commandResponseTime;
    }
    
    public int getDataFd() 
    {
        return _dataFd;
    }

    public int getCtlFd() 
    {
        return _ctlFd;
    }

    public int getStdout() 
    {
        return _stdOut;
    }

    public int getStderr() 
    {
        return _stdErr;
    }

    public int getLogFd() 
    {
        return _logFd;
    }
    
    public int getLockMgrFd()
    {
        return _lockMgrFd;
    }

    public int getLogCount() 
    {
        return _count;
    }

    /**
     * Sets the current value and raises the high mark if needed. Example: calls with 50 then 30
     * leave usage at 30 and the high mark at 50.
     */
    public void setMemoryUsage(int memoryUsage) 
    {
        if (memoryUsage > _memoryUsageHighValue)
            _memoryUsageHighValue = memoryUsage;
        _memoryUsage = memoryUsage;
    }
    
    /**
     * Changes only the high mark, and only when the new value is larger; the current usage is left
     * as it is.
     */
    public void setMemoryUsageHighValue(int memoryUsage)
    {
        if (memoryUsage > _memoryUsageHighValue)
            _memoryUsageHighValue = memoryUsage;
    }

    public int getMemoryUsage() 
    {
        return _memoryUsage;
    }

    public int getHighMemoryUsage() 
    {
        return _memoryUsageHighValue;
    }
    
    public void setNumOfThreads(int numOfThreads) 
    {
        _numOfThreads = numOfThreads;
    }

    public int getNumOfThreads() 
    {
        return _numOfThreads;
    }
    
    public void setNumOfTCBs(int numOfTCBs) 
    {
        _numOfTCBs = numOfTCBs;
    }

    public int getNumOfTCBs() 
    {
        return _numOfTCBs;
    }

    /**
     * The increment and the high-mark check run under the same lock, so two concurrent calls
     * cannot lose an increment or skip a new peak.
     */
    public void addClients() 
    {
        synchronized(lock)
        {
            _clients++;
            if (_clients > _clientsHighValue)
                _clientsHighValue = _clients;
        }   
    }
    
    public boolean isCancelUser() 
    {
        return _cancelUserProcess;
    }

    public void setCancelUserStatus(boolean cancelUser) 
    {
        _cancelUserProcess = cancelUser;
    }   
    
    /**
     * May lower the count, but the high mark keeps the largest value it has seen.
     */
    public void setClients(int clients) 
    {
        synchronized(lock)
        {
            _clients = clients;
            if (_clients > _clientsHighValue)
                _clientsHighValue = _clients;
        }
    }

    protected boolean isActive() 
    {
        return _active;
    }
   
    protected boolean isDisplayProcess() 
    {
        return _displayProcess;
    }
   
    public boolean isLogged() 
    {
        return _isLogged;
    }
   
    public boolean isSendPermissionAssigned()
    {
       synchronized (lock)
       {
          return _sendPermission;
       }
    }   
    
    protected boolean isStarted() 
    {
        return _started;
    }
    
    protected boolean isStopped()
    {
       return _stopped;
    }

    protected boolean isTimeout() 
    {
        return _timeout;
    }
    
    public void setLockMgrFd(int fd) 
    {
        _lockMgrFd = fd;
    }
    
    public void setLogged() 
    {
        _isLogged = true;
    }
    
    public void freeSendPermission()
    {
       synchronized (lock)
       {
          _sendPermission = false;
       }
    }
    
    /**
     * Test-and-set under the lock: only a caller that finds the flag false gets true back. Every
     * later caller gets false until freeSendPermission clears it.
     */
    public boolean getSendPermission()
    {
       synchronized (lock)
       {
        if (_sendPermission == false)
        {
           _sendPermission = true;
           return true;
        }
        else
           return false;
       }
    }
   
    public boolean isRejectLogon()
    {
        return _isRejectLogon;
    }

    /**
     * Only the exact lowercase string "true" turns rejection on; "TRUE" or any other value turns
     * it off.
     */
    public void setRejectLogon(String rejectLogon) 
    {
        if (rejectLogon.equals("true")) //$NON-NLS-1$
            _isRejectLogon = true;
        else
            _isRejectLogon = false;
    }
    
    public void setCommandResponseTime(long value) 
    {
        _commandResponseTime = value;
    }
    
    /**
     * get the client count
     * @return An integer contains the client count
     */
    public int getClients() 
    {
        return _clients;
    }

    public int getHighClients()
    {
        return _clientsHighValue;
    }
   
    protected void setTimeout(boolean timeout) 
    {
        _timeout = timeout;
    }
   
    protected void setInactTime(long inactTime) 
    {
        _inactTime = inactTime;
    }
    
    protected long getInactTime()
    {
        return _inactTime;
    }

    /**
     * _active is set true by the constructor and cleared only here.
     */
    protected void setInactive() 
    {
        _active = false;
    }
   
    protected void setStarted() 
    {
        _started = true;
    }

    protected void setStopped() 
    {
        _stopped = true;
    }
   
    /**
     * Once set, the dead flag has no setter that clears it.
     */
    protected void setDead() 
    {
        _deadProcess = true;
    }
    
    protected boolean isDead() 
    {
        return _deadProcess;
    }
    
    protected void setDisplayProcess(boolean displayProcess) 
    {
        _displayProcess = displayProcess;
    }
    
    protected void setOutofSelect(boolean outofSelect) 
    {
        _outofSelect = outofSelect;
    }
    
    protected boolean isOutofSelect() 
    {
        return _outofSelect;
    }

    protected boolean isOverHeapMax() 
    {
        return _isOverHeapMax;
    }
    
    /**
     * Clears the over-heap flag that setHeapOverMax set, so the flag can be raised again on a
     * later check.
     */
    protected void resetHeapOverMax() 
    {
        _isOverHeapMax = false;
    }
    
    protected void setHeapOverMax() 
    {
        _isOverHeapMax = true;
    }
   
    public int getTraceLevel()
    {
        return _traceLevel;
    }
    
    public void setTraceLevel(int traceLevel)
    {
        _traceLevel = traceLevel;
    }
}
