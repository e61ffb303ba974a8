package com.ibm.etools.zos.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * This is the thread of audit logger
 */

public class LogHandler implements Runnable, IDaemonConstants
{
    public static final String COPY_RIGHT = 
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." +
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " +
    "Schedule Contract with IBM Corp.";
    
  private final static String classname = "LogHandler";
  private int   _cntlFd;
  private int   _traceFd;
  private int   _maxThreadPoolProcess;
  private int   _auditCycle;
  private int   _auditRetention;
  private int   _log_level;
  private int[] _fdSet;

  private String             _logDir;
  private File               _logFileHandle;
  private RandomAccessFile   _logFile;
  private String             _encoding;
  private String             _line_separator;
  private String             _filemode;
  private String             _auditlogPath;
  private int                _year; // current processed year
  private int                _days; // current processed days(calculated from year, month and day info)
  private int                _currentDays; // current days
  private int                _spaceMsgCnt;
  private ServerStderrHandler _stdErrHandler;
  private ServerStdoutHandler _stdOutHandler;
  private boolean _keepRunning =  true;
  private boolean standardLogEnabled = false; // false means default

  LogHandler(
  		int cntlFd,
  		int traceFd,
  	  	int maxThreadPoolProcess, 
  	  	String logDir)
  {
    _cntlFd              = cntlFd;
    _traceFd             = traceFd;
    _maxThreadPoolProcess= maxThreadPoolProcess;
    // Two slots for the control and trace descriptors, one per thread pool process, and one spare
    // so a zero terminator still fits when every process is present.
    _fdSet               = new int[_maxThreadPoolProcess + 3];
    _fdSet[0]            = cntlFd;
    _fdSet[1]            = traceFd;

    _logDir = logDir;
    _spaceMsgCnt = 0;
    
    _line_separator = System.getProperty("line.separator");
    _encoding = System.getProperty("file.encoding");
    _filemode = System.getProperty("audit.log.mode");
    if (  _filemode!=null // not null
        &&!_filemode.equals("")) { // is not empty
    	_filemode=normalizeFileMode(_filemode); // normalize the mode
    } else { // set default
    	_filemode="RW.R.NONE";
    }
    
    String audit = System.getProperty("enable.audit.log");
    if ((audit != null) && (audit.equalsIgnoreCase("true")))
    {
      initAuditLog(logDir);
    }
    ResourceBundle properties = ResourceBundle.getBundle("rsecomm");
    String debug_level = properties.getString("debug_level").trim();
         
    this._log_level        = Integer.parseInt(debug_level);
    
    String el = System.getProperty("enable.standard.log");
    if ((el != null) && (el.equalsIgnoreCase("true")))
    {      
      standardLogEnabled = true;
      _stdErrHandler = new ServerStderrHandler();
      Thread t = new Thread(_stdErrHandler);
      t.start();
      _stdOutHandler = new ServerStdoutHandler();
      t = new Thread(_stdOutHandler);
      t.start();
    }
  }
  //
  // Public Methods
  //
  public void run()
  {
    Iterator   iter;
    Map.Entry  entry;
    String     data = null;
    // Holds the descriptors select reported ready; the scan over it stops at the first zero entry.
    int[]      resultSet = new int[_maxThreadPoolProcess + 3];
    
    while (_keepRunning)
    {
      int  i   = 2; // slots 0 and 1 hold the control and trace descriptors
      try
      {
        synchronized(RseDaemon._threadPoolProcesses)
        {
          iter = RseDaemon._threadPoolProcesses.entrySet().iterator();
          while (iter.hasNext())    // iterate in order to get all active connections
          {
            entry = (Map.Entry)iter.next();
            ThreadPoolProcessHolder value = (ThreadPoolProcessHolder)entry.getValue();
            _fdSet[i] = value.getLogFd();
            i++;
          }
        }
        // A zero closes the list of descriptors handed to select; entries past it are left over
        // from earlier rounds.
        _fdSet[i] = 0;
        
        // The size passed is two more than the process count, which covers the control and trace
        // slots plus every process log descriptor.
        resultSet = select(_fdSet, _maxThreadPoolProcess + 2, 60*60*24*30); // 30 days
        for (i = 0; resultSet[i] != 0; i++)
        {
          data = CoreJNI.receive(resultSet[i], 1, 1024);
          // Keeps reading until the non-blocking receive reports that nothing is left or an error,
          // so one select wake-up drains everything queued on that descriptor.
          while(isMessageReceived(data))
          {
            if (_cntlFd == resultSet[i])
            {
              processCommand(data);
            }
            else if (_traceFd == resultSet[i])
            {
              processTrace(data);
            }
            else
            {
              // The first character of a process log message is a tag that picks the target: A for
              // the audit log, E for error, D for info, G for debug, and any other tag is passed
              // on to logInfo as the message type. An empty message ends reading from that
              // descriptor.
              String tag = data.substring(0, 1);
              String logData = data.substring(1, data.length());
              if (tag.equals("A"))
              {
                processLogData(logData);
              }
              else if (tag.equals("E"))
              {
                RseLogger.logError("", logData, null);
              }
              else if (tag.equals("D"))
              {
                RseLogger.logInfo("", logData, "I");
              }
              else if (tag.equals("G"))
              {
                RseLogger.logDebugMessage("", logData, "I");
              }                  
              else         
              {
            	  RseLogger.logInfo("", logData, tag); // special cases
              }
            }
            data = CoreJNI.receive(resultSet[i], 1, 1024);
          }
        }
      }
      catch (Throwable e) {}
    }
  }

  private void initAuditLog(String logDir)
  {
    _logFileHandle = new File(logDir, "audit.log");

    // Builds the same path as _logFileHandle as a plain string for chmod, adding a separator only
    // when logDir lacks a trailing one. An empty logDir throws here.
    if (logDir.charAt(logDir.length()-1) != File.separatorChar)
    {
      _auditlogPath = new StringBuffer(logDir)
        .append(File.separator)
        .append("audit.log")
        .toString(); 
    }
    else
    {
      _auditlogPath = new StringBuffer(logDir)
        .append("audit.log")
        .toString();
    }

    // instantiate today
    Calendar cz = Calendar.getInstance();
    _year = cz.get(cz.YEAR);
    _days = cz.get(cz.DAY_OF_YEAR);
    // _year and _days hold the date the current log file started; _currentDays holds the last day
    // checked, so processLogData can spot a change of day.
    _currentDays = _days;
    // instantiate cycle		
    String s = System.getProperty("audit.cycle");
    if (s == null || s.length() == 0)
    {
      _auditCycle = 30; // default. in days.
    }
    else
    {
      // A cycle of 0 turns rotation off; a non-numeric value throws NumberFormatException out of
      // this method.
      _auditCycle = Integer.parseInt(s);
    }
    // instantiate retention period in relation with the audit cycle.
    s = System.getProperty("audit.retention.period");
    if (s == null || s.length() == 0)
    {
      _auditRetention = 0; // default 0 means no retention.
    }
    else
    {
      _auditRetention = Integer.parseInt(s);
      // Retention is capped at 365 days; 0 means backups are never deleted.
      if (_auditRetention > 365) // if it is greater than 365, reset it to 365
        _auditRetention = 365;
    }
    int        rc;

    try
    {
      _logFile = new RandomAccessFile(_logFileHandle, "rw");
      // Sets the mode after the file is opened, because opening may create it with the default
      // permission mask.
      rc = CoreJNI.chmod(_auditlogPath, _filemode); 
      _logFile.seek(0);
      // read the first line date, determine if cycle.
      if(_logFileHandle.length() != 0) { // not a new file
	      if(_auditCycle != 0 ) {
	      		// get the first line and retrieve the date - year and dates
			 	int year, month, day;
			    // The first 12 bytes of the log hold its start date, written either as
			    // year/month/day or as year.month.day, followed by a space.
			    byte[] bytes = new byte[12];
			    long ll = _logFile.read(bytes);
			    _logFile.seek(_logFileHandle.length()); // append at the end unless the log is rotated
			    String sdate = new String(bytes, 0, 12); // grab the first 12 characters, which start with the date
			          
			    StringTokenizer st = new StringTokenizer(sdate, " ");
			    String date = st.nextToken();
			    // Depends on the date representation issue, the token may be "/" or "."
			    if (sdate.indexOf(".")==-1) {
			    	st = new StringTokenizer(date, "/");
			    } else {
			    	st = new StringTokenizer(date, ".");
			    }
			      
			    year = Integer.parseInt(st.nextToken());
			    month = Integer.parseInt(st.nextToken());
			    day = Integer.parseInt(st.nextToken());
			    RseLogger.logDebugMessage("auditLog","year=" + year + " month=" + month + " day=" + day);
			    
			    // When the file's start date is at least a cycle old, the log is renamed to a
			    // timestamped backup and a new empty audit.log is opened.
			    if (passedDays(_year, _days, year, month, day, 1) // treat 1 as baseyear,to check today's num
						>= _auditCycle) {
								File f = findBackupFileName(_logDir);
								// The rename happens before the close, and the exit is started
								// only after the close, so the exit always receives a finished
								// backup file.
								_logFileHandle.renameTo(f);
								_logFile.close(); // closed old one
								runAuditExit(f.getAbsolutePath());
								_logFile = new RandomAccessFile(_logFileHandle, "rw"); // re-create a new one
								_logFile.seek(0); // go to head
								rc=CoreJNI.chmod(_auditlogPath, _filemode); // set file mode if necessary (vs. STC's mask).
					} else {
						// no need of rotation. append		
						_logFile.seek(_logFileHandle.length());		
						// remember the date recorded at the head of the log
						_year = year;
						// Keeps the start date of the existing file, so the next cycle is counted
						// from its first entry and not from today.
						_days = dayOfYear(year,month,day);
						
					}
				} else { // no cycle, just append
					_logFile.seek(_logFileHandle.length());
				}
      }
      // Deletes backups older than the retention period; it returns at once when retention is 0.
      checkRetentionPeriod();
    } catch (Throwable e) {
    	// Any failure, such as a bad date at the head of the file, is logged, and the audit log
    	// stays in whatever state the earlier steps left it.
    	RseLogger.logError(classname, e.toString(), e);	
    }

  }

  private void processLogData(String logData)
  {
    // Opens the audit log on first use when it was not enabled at startup.
    if (_logFileHandle == null)
    {
      initAuditLog(_logDir);
    }

    // check with today
    Calendar cz = Calendar.getInstance();
    int dy = cz.get(cz.DAY_OF_YEAR); // get current dy

    int     rc;
    String  outdata;

    try
    {
      // The date check and any rotation run only once per new day and not for every record. The
      // day of year alone is compared, so a date exactly one year later counts as the same day.
      if(_currentDays != dy)
      {
	      int year,month,day;
	      // The record's own leading date decides rotation. Once the log rotates, that date
	      // becomes the start of the new cycle.
	      StringTokenizer st = new StringTokenizer(logData, " ");
	      String date = st.nextToken();
	      // Depends on the date representation issue, the token may be "/" or "."
	      if (date.indexOf(".")==-1) {
	      	st = new StringTokenizer(date, "/");
	      } else {
	      	st = new StringTokenizer(date, ".");
	      }
	      year = Integer.parseInt(st.nextToken());
	      month = Integer.parseInt(st.nextToken());
	      day = Integer.parseInt(st.nextToken());
	
	      // Here the base year passed is 0, while initAuditLog passes 1.
	      if (passedDays(_year, _days, year, month, day, 0) // treat 0 as baseyear to check with current
						>= _auditCycle) {
							  
								File f  = findBackupFileName(_logDir);
								_logFileHandle.renameTo(f);
								_logFile.close(); // closed old one
								runAuditExit(f.getAbsolutePath());
								_logFile = new RandomAccessFile(_logFileHandle, "rw");// re-create a new log file
								_logFile.seek(0); // go to head
								rc = CoreJNI.chmod(_auditlogPath, _filemode); // set file mode (overrides STC's)
								_year = year;
								_days = dayOfYear(year, month, day);	
								}	
		
		      checkRetentionPeriod(); // check against retention and delete any accordingly.
		      _currentDays = dy;
      }

      if (CoreJNI.checkFileSystem(_logDir) < 2) // file system is running out of space
      {
        // The low-space console message is sent once, then held back for the next 100 records
        // while space stays low, and sent again after that. It resets as soon as space recovers.
        if (_spaceMsgCnt == 0)
        {
          issueConsoleMessage("FEK103E", _logDir);
          _spaceMsgCnt++;
        }
        else
        {
          _spaceMsgCnt++;
          if (_spaceMsgCnt > 100)
          {
            _spaceMsgCnt = 0;
          }
        }
      }
      else
      {
        _spaceMsgCnt = 0;
      }
      outdata = logData + _line_separator;
      // Written in the platform file.encoding at the current file pointer, which is the end of the
      // file unless the log was just recreated.
      _logFile.write(outdata.getBytes(_encoding));
    }
    catch (Throwable e)
    {
      RseLogger.logError(classname, e.toString(), e);    
    }

  }

  private File findBackupFileName(String logDir) {
  	// return audit.log.rundate.runtime
  	Date d = new java.util.Date();
 	// Names the backup after the current time to the second, for example
 	// audit.log.20240131.235959. Two rotations in the same second produce the same name.
 	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'.'HHmmss");
 	File f = new File(logDir,"audit.log." + sdf.format(d));
 	return f;
  }
  
  /**
   * Iterate the directory and delete any audit.log.* files older than the retention period.
   * 
   */
  private void checkRetentionPeriod() {
  	
  	if (_auditRetention == 0) // means no retention requirement.
  		return;
  	
  	 // check with today
    Calendar cz = Calendar.getInstance();
    int dy = cz.get(cz.DAY_OF_YEAR); // get the current year day of year
	int year  = cz.get(cz.YEAR); // and the current year
	
	
	RandomAccessFile f = null;
	File dir =new File(_logDir);
	File[] filelist = dir.listFiles();
	// listFiles returns null when _logDir cannot be listed, and the loop then throws
	// NullPointerException.
	for (int i=0; i< filelist.length;i++) {
		String fname = filelist[i].getName();
		if (fname.startsWith("audit.log.")) { 
			try {
				// get the first line and retrieve the date - year and dates
				f = new RandomAccessFile(filelist[i], "rw");
				int year2, month, day;
				byte[] bytes = new byte[12];
				long ll = f.read(bytes);
				String sdate = new String(bytes, 0, 12); // grab the first 12 characters, which start with the date
						          
				StringTokenizer st = new StringTokenizer(sdate, " ");
				String date = st.nextToken();
			    // Depends on the date representation issue, the token may be "/" or "."
			    if (date.indexOf(".")==-1) {
			    	st = new StringTokenizer(date, "/");
			    } else {
			    	st = new StringTokenizer(date, ".");
			    }
			    year2 = Integer.parseInt(st.nextToken());
			    month = Integer.parseInt(st.nextToken());
			    day = Integer.parseInt(st.nextToken());
			      
				// Files are deleted only when they are strictly older than the retention period; a
				// file exactly at the limit is kept.
				if (passedDays(year, dy , year2, month, day, 1)
					 > _auditRetention) { 
						filelist[i].delete(); // delete file					
				}		
			} catch (Throwable ee) { // ignore backup files that cannot be read
				
			} finally {
				// Closes every backup after it is read, even when parsing failed, so no file
				// handle is left open.
				if (f != null) {
					try {
						f.close();
					} catch (Throwable ce) {
					}
					f = null;
				}
			}
		}
	}	
   
}
  // end of checkRetentionPeriod()



private void processCommand(String command)
  {
    int rc;
    if (command.equals("RESET"))
    {
      // NOT SUPPORTED
    }
    else if (command.equals("SWITCH"))
    {
      if (_logFileHandle == null || !_logFileHandle.exists())
      {
        issueConsoleMessage("FEK206E", null);
      }
      else
      {
        try
        {
          File f = findBackupFileName(_logDir);
          // A backup with the same one-second timestamp already exists, so the switch is refused
          // and the current log keeps being used.
          if(!f.exists()) {
		        _logFileHandle.renameTo(f);
		        _logFile.close(); // closed old
		        runAuditExit(f.getAbsolutePath());		        
		        _logFile = new RandomAccessFile(_logFileHandle, "rw");// recreate new one
	            _logFile.seek(0); // reset to head
		        rc=CoreJNI.chmod(_auditlogPath, _filemode); // set file mode
		        issueConsoleMessage("FEK201I", "SWITCH");
          } else {
          	issueConsoleMessage("FEK205E",null);
          } 
          	
        }
        catch (Throwable e)
        {
        	RseLogger.logError(classname, e.toString(), e);
        }        
      }
    }
    else if (command.startsWith("RSESTANDARDLOG"))
    {
      // Any command that starts with RSESTANDARDLOG and does not end with ON turns standard
      // logging off.
      if (command.endsWith("ON"))
      {
    	standardLogEnabled = true;
		RseDaemon._standardLogEnabled = true;
		try
		{	     
			File serverlogs = new File(_logDir, "serverlogs.count");
		    RandomAccessFile f = new RandomAccessFile(serverlogs, "rw");
		    f.seek(0);
		    // Records the current process count in serverlogs.count, overwriting it from the start
		    // of the file.
		    f.write(String.valueOf(RseDaemon._processCount).getBytes(_encoding)); // write # of created threads
		    f.close();
		
		    // Handler threads are started only if none are already running, so repeated ON
		    // commands do not add more readers.
		    if (_stdErrHandler == null)
		    {
			  _stdErrHandler = new ServerStderrHandler();
			  Thread t = new Thread(_stdErrHandler);
			  t.start();
		    }
		
		    if (_stdOutHandler == null)
		    {
		      _stdOutHandler = new ServerStdoutHandler();
		      Thread t = new Thread(_stdOutHandler);
		      t.start();
		    }
		  }
		  catch (Throwable e)
		  {
		    RseLogger.logError(this.getClass().toString(), e.toString(), e);
		  }
      }
      else
      {
		standardLogEnabled = false;
		RseDaemon._standardLogEnabled = false;
		if (_stdErrHandler != null)
		{
		  // stopHandler only clears a flag. Each thread exits after its current select returns,
		  // and select can wait up to 30 days.
		  _stdErrHandler.stopHandler();
		}
		if (_stdOutHandler != null)
		{
		  _stdOutHandler.stopHandler();
		}
		_stdErrHandler = null;
		_stdOutHandler = null;
      }
    }
  }

  /**
   * Trace data has the form "msgId reason", with a 7-character message id, one separator
   * character, and then the reason.
   */
  private void processTrace(String data)
  {
    try
    {
      // data look like the following:
      // msgId reason
      String msgId = data.substring(0,7);
      // Data shorter than 8 characters throws here; the exception is logged and no message is
      // sent.
      String reason = data.substring(8, data.length());

      if (msgId.equals("FEK114E"))
      {
        // Special case: reason code 122 makes RseDaemon exit.
        int idx = reason.indexOf("122");
        // Any FEK114E reason that contains the text 122 ends the whole daemon, after the message
        // is sent to the console.
        if (idx != -1)
        {               
          String error = RseDaemon.issueSysoutMessage("FEK114E", new Object[]{reason}, true);
          issueConsoleMessage("FEK150E", error);
          System.exit(-1);
        }    
      }
      
      // normal case:        
      issueConsoleMessage(msgId, reason);
    }
    catch (Throwable e)
    {
      RseLogger.logError(this.getClass().toString(), e.toString(), e);
    }
  }
  // Calculate the days passed between the base year/day and the given date.
  // This function is called to check the passed days against the configured audit cycle
  // and retention period.
  private int passedDays(int byr, int bdy, int yr, int mth, int dy, int baseyr) // based year, days and current day and month
  {
  	return ZosSystemUtils.passedDays(byr,bdy,yr,mth,dy,baseyr);  
  }

  /** 
   * Calculate the day of year based on the given year, month, and date .
   * @param Year
   * @param Month
   * @param Day
   * @return the day of year
   */
  
  private int dayOfYear(int Year, int Month, int Day) {
  	return  ZosSystemUtils.dayOfYear(Year, Month, Day);
  }
  
  private static void issueConsoleMessage(String messageid, String argument)
  {
	ZConsoleHandler.issueWTO(messageid, new Object[]{argument}, false);
  }

  /**
    *
    * start the logging of the stderr of child on a per child basis.
    */
  public class ServerStderrHandler implements Runnable
  {
    private boolean keepRunning = true;
    private int[]   fdStdErrs;
    
    public ServerStderrHandler()
    {
      // One slot per process plus a zero terminator for select.
      fdStdErrs = new int[_maxThreadPoolProcess + 1];
    }
    public void run()
    {    
      Iterator   iter;
      String     msg = null;
      ThreadPoolProcessHolder process;
      int[]      resultSet = new int[_maxThreadPoolProcess + 1];
      while(keepRunning)
      {
        int maxServer=0;
        int i = 0;
        try
        {
          synchronized(RseDaemon._threadPoolProcesses)
          {
            iter = RseDaemon._threadPoolProcesses.entrySet().iterator();
            while (iter.hasNext())
            {
              Map.Entry entry = (Map.Entry)iter.next();
              process = (ThreadPoolProcessHolder)entry.getValue();
              fdStdErrs[i] = process.getStderr();
              i++;
            }
          }
          // select is skipped while no process exists, and the list is built again after the wait.
          if (i == 0) 
          {
            // no threads running.
            Thread.sleep(10000); // wait for 10 seconds.
            continue;
          }  
          maxServer = i;
          fdStdErrs[i] = 0;
          resultSet = select(fdStdErrs, _maxThreadPoolProcess + 1, 60*60*24*30); // 30 days
          
          // The loop runs while there are ready descriptors or fewer than maxServer have been
          // checked. When fewer are ready, entries past the terminator are still received from.
          for (i = 0; ((resultSet[i] != 0) || (i < maxServer)); i++)
          {
            msg = CoreJNI.receive(resultSet[i],1,1024);
            // The descriptor is looked up again on each pass so the output goes to the log file of
            // the process that owns it. The next receive happens only when a match is found.
            while (isMessageReceived(msg))
            {
              boolean found = false;
              if (_cntlFd != resultSet[i])
              {
                iter = null;
                synchronized(RseDaemon._threadPoolProcesses)
                {
                  iter = RseDaemon._threadPoolProcesses.entrySet().iterator();
                  while (iter.hasNext())
                  {
                    Map.Entry entry = (Map.Entry)iter.next();
                    process = (ThreadPoolProcessHolder)entry.getValue();
                    if (resultSet[i] == process.getStderr())
                    {
                      writeServerStandardLog(process, msg, "stderr");
                      msg = CoreJNI.receive(resultSet[i],1,1024);
                      found = true;
                    }
                  }
                }
              }                
              if (!found) break;
            }
          }
        }
        catch (Throwable e)
        {
        	RseLogger.logError(this.getClass().toString(), e.toString(), e);
        }
      }
    }
    public void stopHandler()
    {
      keepRunning = false;
    }
  } 


  /**
    *
    * start the logging of the stdout of child on a per child basis.
    */
  public class ServerStdoutHandler implements Runnable
  {
    private boolean keepRunning = true;
    private int[]   fdStdouts;
    
    public ServerStdoutHandler()
    {
      fdStdouts = new int[_maxThreadPoolProcess + 1];
    }
    
    public void run()
    {    
      Iterator   iter;
      String     msg = null;
      ThreadPoolProcessHolder process;
      int[]      resultSet = new int[_maxThreadPoolProcess + 1];
      
      while(keepRunning)
      {
        int maxServer=0;
        int i = 0;
        try
        {
          synchronized(RseDaemon._threadPoolProcesses)
          {
            iter = RseDaemon._threadPoolProcesses.entrySet().iterator();
            while (iter.hasNext())
            {
              Map.Entry entry = (Map.Entry)iter.next();
              process = (ThreadPoolProcessHolder)entry.getValue();
              fdStdouts[i] = process.getStdout();
              i++;
            }
          }
          if (i == 0) 
          {
          	Thread.sleep(60000); // wait for a min
          	continue;
          }
          
          maxServer = i;
          fdStdouts[i] = 0;
          resultSet = select(fdStdouts, _maxThreadPoolProcess + 1, 60*60*24*30);
          
          for (i = 0; ((resultSet[i] != 0) || (i < maxServer)); i++)
          {
            msg = CoreJNI.receive(resultSet[i],1,1024);
            while (isMessageReceived(msg))
            {
              boolean found = false;
              if (_cntlFd != resultSet[i])
              {
                iter = null;
                synchronized(RseDaemon._threadPoolProcesses)
                {
                  iter = RseDaemon._threadPoolProcesses.entrySet().iterator();
                  while (iter.hasNext())
                  {
                    Map.Entry entry =(Map.Entry)iter.next();
                    process = (ThreadPoolProcessHolder)entry.getValue();
                    if (resultSet[i] == process.getStdout())
                    {
                      writeServerStandardLog(process, msg, "stdout");
                      msg = CoreJNI.receive(resultSet[i],1,1024);
                      found = true;
                    }
                  }
                }
              }                
              if (!found) break;
            }
          }
        }
        catch (Throwable e)
        {
          RseLogger.logError(this.getClass().toString(), e.toString(), e);
        }
      }
    }
   
    public void stopHandler()
    {
      keepRunning = false;
    }
  } 
 
  /**
    * create a standard log for server
    *
    * @param  process   the target process
    * @param  logData   the log data
    * @param  logName   the log name (stdout or stderr)
    * @exception Exception
    */
  public void writeServerStandardLog( ThreadPoolProcessHolder process,
                                      String                  logData,
                                      String                  logName) throws Exception
  {
    // Writes only when standard logging is on or debug_level is 3; otherwise the data is dropped.
    if( standardLogEnabled || _log_level == 3 ) {
    	
    RandomAccessFile logFile = null;

    // seek for filelog associate with the active process    
    File logFileHandle = new File(_logDir, new StringBuffer(logName)
        .append(".")
        .append(process.getLogCount())
        .append(".log")
        .toString());
    // The first write for a process removes stale stdout and stderr files that carry the same log
    // count, then marks the process started so this happens only once.
    if (!process.isStarted())
    { // Then delete those intentionally.
		 	File stdout = new File(_logDir, "stdout."+process.getLogCount()+".log");
		 	File stderr = new File(_logDir, "stderr."+process.getLogCount()+".log");
		 	stdout.delete();
		 	stderr.delete(); 	
		  		
		// mark process was executed successfully
		process.setStarted();  
    }
    // A new file begins with a PROCESS_ID header line so each log can be matched to its process.
    if(!logFileHandle.exists())
    {
      // create a new log file for the new process
      logFile = new RandomAccessFile(logFileHandle, "rw");

      logFile.seek(0);
      String mark    = new StringBuffer("PROCESS_ID=")
      .append(process.getProcessId())
      .append(_line_separator)
      .toString();
      logFile.write(mark.getBytes(_encoding));         
    }
    else
    {
      // append to a existing log file
      logFile = new RandomAccessFile(logFileHandle, "rw");
    }
    logFile.seek(logFileHandle.length());
    // Blank data is written without a timestamp.
    if (logData.trim().length() != 0)
    {
    	logData = new java.util.Date().toString() + ": " + logData; // add the timestamp
    }
    logFile.write(logData.getBytes(_encoding));
    logFile.close();
    } // end of not to write if no server log
  } 

  /**
    * issue a select
    *
    * @param fdSet  the file descriptor set
    * @param MaxResults the maximum number of results
    * @param timeout the time Daemon should wait if nothing has happened
    *
    */
  private int[] select(int[] fdSet, int MaxResults, int timeout)
  {
    int[] resultSet = CoreJNI.select(fdSet,
    MaxResults,
    timeout);

    // On failure, slot 0 is -1 and slot 1 holds the error code; code 113 ends the daemon, and
    // other errors are returned to the caller as is.
    if (resultSet[0] == -1)
    {
      if (resultSet[1] == 113)
      {
        RseLogger.logInfo(classname, "Bad file descriptor in select: ");
        System.exit(-1);
      }
    }

    return resultSet;
  }
  /**
   * Normalized the mode string for modifying audit log file mode
   * @param oriMode - the original mode.
   * @return the normalized mode, with 3 period separated components.
   * 
   * Valid characters are R - read, W - write and X - exec.
   * The original mode should have 3 components separated by periods in the 
   * following order: Owner, Group, and others.
   * <p>
   * Logic: if component(s) are empty, "N" is used for them.
   * if the component(s) are invalid, it will set default value to fill the valid "RWX". 
   * The resultant mode is re-constructed in the correct order.
   * <p>
   * Mode string can be 1, 2 or 3 part.
   * 1 part mode string is Owner only, Group and others are none.
   * 2 part mode string is Owner and Group only. others is none.
   * Mode String sample
   * "RW.R" Read-write for Owner, Read for Group, and None for Other. 
   */
  public static String normalizeFileMode(String oriMode) {
  	String newMode = oriMode;
  	boolean isModeError=false;
  	// Decompose components
  		String[] result = oriMode.split("\\.");
  		
 // 	3-part version 
  	if (result.length ==3)
  	{
  		for (int i=0;i<result.length;i++) {
  			// case of blank/empty - set to N
  			if (result[i].length()==0) {
  				result[i] ="N";
  			} else {
  			//case of invalid literal, reset to default
  				if (isNormalMode(result[i])==false) {
              		switch (i) {
              		case 0: result[i]="RW";break;
              	case 1: result[i]="R";break;
              	// i never reaches 2 in the two-part branch below, so its case 2 never runs.
              	case 2: result[i]="N";break;
              	}
              	isModeError=true;
  				}
  			}
  		} //end loop
  		newMode = new StringBuffer(result[0])
    		.append(".")
    		.append(result[1])
    		.append(".")
    		.append(result[2]).toString();
  	} // end 3-part

  	// 2-part version
  	if (result.length ==2) {
  		for (int i=0;i<result.length;i++) {
  			// case of blank/empty - set to N
  			if (result[i].length()==0) {
  				result[i] ="N";
  			} else {
	  			//case of invalid literal, reset to default
	  			if (isNormalMode(result[i])==false) {
	  				switch (i){
	  				// reset to RW for owner(i=0), R for group(i=1) and NONE for others
	      			case 0: result[i]="RW";break;
	      			case 1: result[i]="R";break;
	      			case 2: result[i]="N";break;
	      			}
	      			isModeError=true;
		      	}
  			}
	 	} //end loop
		// Others always get N in a two-part mode. For example, "RW.Q" becomes "RW.R.N" and is
		// logged as an error.
		newMode = new StringBuffer(result[0])
	    	.append(".")
	    	.append(result[1])
	    	.append(".")
	    	.append("N").toString();
  	} // end 2-part

  	// 1-part version
  	if (result.length ==1) {
  		if (isNormalMode(result[0])) {
  			newMode = new StringBuffer(result[0])
      			.append(".")
      			.append("N")
      			.append(".")
      			.append("N").toString();
  		} else { // case of invalid literals, reset to N
  			isModeError=true;
  			// A bad single-part mode gives no access to anyone, which differs from the three-part
  			// defaults.
  			newMode="N.N.N";
  		}
  	} // end 1-part
  if (result.length ==0) {
  	newMode = "RW.R.N";
  }
  if (isModeError) {
  	RseLogger.logError("LogHandler", new StringBuffer("audit.log.mode has an invalid mode specified: input=")
  			.append(System.getProperty("audit.log.mode")).toString(), null);
  }
  return newMode;

  } // end normalizeFileMode
  
  /**
   * Check if it is valid - either "N", or "R", "W" or "X" or any possible combination.
   */
  public static boolean isNormalMode(String mode) {
  	if (mode.equals("N")) { // no access
  		return true;
  	}
  	char[] charArray = mode.toCharArray();
  	for(int i = 0; i < charArray.length; i++)
  	{  		  
  		  // A period counts as valid, but it cannot appear in a single part once the split is
  		  // done.
  		  if ((charArray[i] =='R') || (charArray[i] =='W') || (charArray[i] == 'X') || (charArray[i]=='.')) {
  		  } else {
  		  	return false;
  		  }
  	}
	  return true;
  }

  /**
   * Execute AUDIT processing exit. 
   * @param argument
   */
  private void runAuditExit(String argument) {
  	
  	  		String auditAction = System.getProperty("audit.action");
  			if ((auditAction==null) || (auditAction.length()==0)) {
  				// do not specify audit processing exit, quit
  				return;
  			}
  			
  			File auditProgram = new File(auditAction);
  			// When no exit program is found, only a console message is sent and the backup is
  			// kept.
  			if (auditProgram.exists()==false) {
 				issueConsoleMessage("FEK910I", "AUDIT", 
 						"The audit exit (" + auditAction +")" +" is specified but there is no audit exit found.");
 			} else { // fire off a run
 				// The exit runs on its own thread, so rotation does not wait for it to finish.
 				Thread t = new Thread(new AuditExitThread(auditAction,argument));
 				t.start();
 			}  			
  		
  } // end of runAuditExit

  /**
   * Multi-threaded audit process thread
   * 
   *
   */
   public class AuditExitThread implements Runnable {
  	String auditAction;
  	String auditActionId;
  	String argument;
  	
  	public AuditExitThread(String auditAction, String argument) {
  		this.auditAction = auditAction;
  		auditActionId = System.getProperty("audit.action.id");
  		this.argument = argument;
  		
  	}


  	public void run() {
  		try {
  			// if (auditActionId!=null) set thread credentials with given user id
  			
  			if (auditActionId!=null && auditActionId.length()!=0) {
  				// Runs the exit under the audit.action.id user only when that id is set. If the
  				// security switch fails, the exit is not run.
  				if (setThreadSecurity(auditActionId) != 0) {
  					return;
  				}
  			}

  			long threadId = Thread.currentThread().getId();
  			issueConsoleMessage("FEK910I", "AUDIT", "invoking audit processing exit in thread " + threadId);
  			// The command and the backup path are joined with a space, so a path that contains
  			// spaces is split into separate arguments.
  			Process process = Runtime.getRuntime().exec(auditAction + " " + argument);
  			InputStream out = process.getInputStream();
  			BufferedReader bufReader=new BufferedReader(new InputStreamReader(out));
  			String result;

  			// Each non-blank line of the exit's standard output is sent to the console. Its stderr
  			// is never read.
  			while((result = bufReader.readLine())!=null) {
  				if (result.trim().length()!=0) {
  					issueConsoleMessage("FEK910I", "AUDIT", result);
  				}
  			}
  			issueConsoleMessage("FEK910I", "AUDIT", "completed audit processing exit in thread "+threadId);


  		} catch (Throwable  ee) { // catch-all and dump coding errors as exception
  			RseLogger.logError("auditExitThread", ee.toString(), ee);
  		} 
  	}
  	
  	protected int setThreadSecurity(String userid)
    {
      int secrc = 0;
      String _applId = null;  

      try
      {
        String applId = System.getProperty("APPLID");
        
        if ((applId != null) && (applId.length() != 0))
        {
          _applId = applId.toUpperCase();
        }
        else
        {
          // FEKAPPL is used when no APPLID property is set.
          _applId = "FEKAPPL";
        }
        String userID = userid.toUpperCase();
        String passTicket = ZosSystemService.generatePassTicket(userID, _applId);
    
        secrc = CoreJNI.pThreadSecurity(userID, passTicket, _applId);
        if (secrc != 0)
        {      		
          RseLogger.logInfo("AuditExitThread", "When "+ userid + " is specified in " + 
			  "audit.action.id" + ", ThreadSecurity error: rc=" + secrc);
        }
      }
      catch (Throwable e)
      {
        // Any exception is reported back to the caller as return code 1.
        secrc = 1;
        RseLogger.logInfo("AuditExitThread", "When "+ userid + " is specified in " + 
				  "audit.action.id" + ", (R_ticketserv) return code: "+ e.toString());

      }

      return secrc;
    }    
  }
	
	 private static void issueConsoleMessage(String messageid, String argument1, String argument2)
  {
	    ZConsoleHandler.issueWTO(messageid,new Object[]{argument1, argument2}, true);    
  }
  
  public boolean isMessageReceived(String message)
  {
	  
	  if (message == null || message.length() == 0)
	  {
		  return false;
	  }
		  
	  // These results mark a read error or no data, not a message.
	  if (	message.equals("EAGAIN") ||
			  message.equals("EBADF")  ||
			  message.equals("ECONNRESET") ||
			  message.equals("EFAULT") ||
			  message.equals("EINTR") ||
			  message.equals("EINVAL") ||
			  message.equals("ENOTCONN") ||
			  message.equals("ENOBUFS") ||
			  message.equals("EOVERFLOW") ||
			  message.equals("EWOULDBLOCK") ||
			  message.equals("ERROR: OTHER"))
	  {
		  return false;
	  }
	  
	  return true;		  
  }
  
}
