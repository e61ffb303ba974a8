/*
 * Writes timestamped trace lines to a log file, to standard output or to a GTF trace through
 * CoreJNI, and sends comma-separated audit records through ThreadPoolProcess. The constructor
 * reads the rsecomm resource bundle, prunes aged log files and picks either a per-process
 * timestamped log name or a fixed name. The output stream itself is opened lazily by initialize on
 * the first logging call. Each log method builds a PID/THREAD/TCB/USER header, re-reads
 * DSTORE_LOGGER_LOG_LEVEL, filters by level and passes the text to writeToStream, which serializes
 * file writes on writeLock. The date format and time zone are static, so all instances share the
 * values set last.
 */
package com.ibm.etools.zos.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.eclipse.dstore.core.model.Client;
import org.eclipse.dstore.core.server.ServerLogger;

public class ZosServerLogger extends ServerLogger implements IAuditLogger, IDaemonConstants {
	
	public static final String COPY_RIGHT = 
	  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 " +
	  "All rights reserved.  US Government Users Restricted Rights - Use, duplication or " +
	  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String LOG_LOCATION = "log_location";
	private static final String LOG_TO_STDOUT = "Log_To_StdOut";
	/**
	 * Levels are compared with log_level: warnings need at least 1, info at least 2 and debug
	 * exactly 3. Level 0 suppresses warnings and info, but errors are still written.
	 */
	private static final int LOG_WARNING = 1;
	private static final int LOG_INFO = 2;
	private static final int LOG_DEBUG = 3;
	private static String _timeZone;
	private static DateFormat _dateFormat;
	private static DateFormat _nameDateFormat;
	/**
	 * Guards the file and standard-output branch of writeToStream so that records from concurrent
	 * threads do not interleave.
	 */
	private Object writeLock = new Object();
	/**
	 * Null until initialize opens the log file, unless the bundle chose standard output in the
	 * constructor; after a failed open it wraps System.out.
	 */
	private PrintWriter _logFileStream = null;
	/**
	 * Stays 0 when the rsecomm bundle or its debug_level key cannot be read.
	 */
	private int log_level = 0;
	/**
	 * Set from user.trace=GTF in initialize; it sends every record to CoreJNI.GTFTRACE instead of
	 * the stream.
	 */
	private boolean isGTF = false;
	private boolean initialized = false;
    private String logPathName = null;
    /**
     * Base name without extension; it is replaced by the unique timestamped name unless
     * keep.all.logs is false.
     */
    private String logName = "rsecomm";
    /**
     * Cleared when standard output is chosen or the file cannot be opened, so initialize does not
     * try to open a file.
     */
    private boolean logToFile = true;
    /**
     * Source of the USER field and the audit userid; while null, headers use the daemon id
     * instead.
     */
    private Client _client;
    
	/**
	 * Constructs a Server Logger.
	 * @param logPathName the location where logs should be kept
	 */
	ZosServerLogger(String logPathName) {
		super(logPathName);
		this.logPathName = logPathName;
		try {
			try {
				// A missing bundle, a missing key or a non-numeric debug_level lands in the empty
				// catch, leaving level 0 and file output. Because debug_level is parsed first, a
				// bad level also skips reading log_location.
				ResourceBundle properties = ResourceBundle.getBundle("rsecomm");
				String debug_level = properties.getString("debug_level").trim();
				log_level = Integer.parseInt(debug_level);
				String log_location = properties.getString(LOG_LOCATION).trim();
				if (log_location.equalsIgnoreCase(LOG_TO_STDOUT)) {
					logToFile = false;
					_logFileStream = new PrintWriter(System.out);
				}
			} catch (Exception e) {
			}
			// Pruning runs before a new log name is picked, so only files from earlier runs are
			// examined.
			checkRetentionPeriod();
			String logUnique = System.getProperty("keep.all.logs");
			// Unset, or any value other than false, gives a name unique per process and second,
			// rsecomm.<procname>#yyyyMMddHHmmss, to which getLogFile later adds .log.
			if ((logUnique == null) || !logUnique.equalsIgnoreCase("false")) {
			    _nameDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			    // Make the log name unique
			    String logName = new StringBuffer("rsecomm.").
			                          append(CoreJNI.getProcName()).
			                          append("#").
			                          append(_nameDateFormat.format(new Date())).toString();
			    // The superclass gets the same name so both classes agree on it.
			    super.setLogName(logName);
			    this.logName = logName;
			} else {
			    // Optionally keep the previous logs, renamed to <name>.last
			    String keepLastLog = System.getProperty("keep.last.log");
			    // With fixed names, keep.last.log=true renames every *.log in the directory to its
			    // text before the first dot plus .last, so rsecomm.log becomes rsecomm.last and
			    // rsecomm1.log becomes rsecomm1.last. An existing .last file is deleted first so
			    // that the rename has a free target.
			    if ((keepLastLog != null) && keepLastLog.equalsIgnoreCase("true")) {
			        File logDirectory = new File(logPathName);
				    String []logList = logDirectory.list(new LogFileFilter());
				    // File.list returns null when the directory is missing or unreadable; the
				    // constructor then returns at once.
				    if (logList == null)
				    	return;
				    for (int i = 0; i < logList.length; i++) {
				        File log = new File(logPathName, logList[i]);
				        int idx = logList[i].indexOf(".");
				        File keptLog = new File(logPathName, new StringBuffer(logList[i].substring(0, idx)).append(".last").toString());
				        if (keptLog.exists())
				            keptLog.delete();
				        log.renameTo(keptLog);
				    }
			    }
			    // The date format is also set here so that it is available before initialize
			    // runs in the fixed-name case.
			    Calendar c = Calendar.getInstance();
			    _timeZone = c.getTimeZone().getDisplayName(false, TimeZone.SHORT); 
			    _dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss:SSS");
			}
		} catch (Throwable e) {
		    // Any Throwable is reported here instead of propagating out of the constructor.
		    ThreadPoolProcess.sendStackTrace("ZosServerLogger", e);
		}
	}
	
	// Opens the log stream on first use
	private void initialize() {
		// Runs once, from the first logging call. initialized is set before the open, so a failed
		// open is not retried.
		String userTrace = System.getProperty("user.trace");
		if (userTrace != null && userTrace.equalsIgnoreCase("GTF")) {
			isGTF = true;
		}
		initialized = true;
		// Skipped when the constructor already chose standard output.
		if (_logFileStream == null && logToFile) {
			try {
				File _logFile = getLogFile(logName);
				if (_logFile != null) {
					if (!_logFile.exists()) {
					    _logFile.createNewFile();
					}
					if (_logFile != null && _logFile.canWrite()) {
						_logFileStream = new PrintWriter(new FileOutputStream(_logFile, true));
					} else {
						// An unwritable file falls back to standard output at level 0, so only
						// errors appear.
						log_level = 0;
						logToFile = false;
						_logFileStream = new PrintWriter(System.out);
					}
				} else {
					// getLogFile returns null when creating a new file throws.
					System.out.println("No log file access " + logPathName + "rsecomm.log");
					log_level = 0;
					logToFile = false;
					_logFileStream = new PrintWriter(System.out);
				}
			} catch (IOException e) {
				System.out.println("Error opening log file " +logPathName + "rsecomm.log");
				log_level = 0;
				logToFile = false;
				_logFileStream = new PrintWriter(System.out);
			}
			
		}
		// writeToStream and logAudit format with _dateFormat, so it must be set before any record
		// is written.
		Calendar c = Calendar.getInstance();
		_timeZone = c.getTimeZone().getDisplayName(false, TimeZone.SHORT); 
		_dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss:SSS");
	}
	
	/**
	 * Closes only this class's stream; logClose closes the stream held by the superclass.
	 */
	public void closeLogFileStream() {
		if (_logFileStream != null)
			_logFileStream.close();
	}
	
	/**
	 * Picks the first of name.log, name1.log, name2.log and so on that either does not exist (and
	 * is then created) or is no larger than the size limit. For example, with the 1,000,000-byte
	 * default and a 1,500,000-byte rsecomm.log, it returns rsecomm1.log.
	 */
	private File getLogFile (String preferredName) {
		String ext = ".log";
		boolean found=false;
		long logFileMax = 1000000;    // Default to 1Mb
		
		// Now work out what the maximum log file size is supposed to be 
		// Don't ignore any exceptions, at least print out debug statements
	    String logFileMaxStr = System.getProperty("RSECOMM_LOGFILE_MAX");
		if (logFileMaxStr != null && logFileMaxStr.length() > 0) {
		   try {
		       // Parsed as an int, so a non-numeric value or one beyond int range prints the error
		       // and keeps the default.
		       logFileMax = Integer.parseInt(logFileMaxStr);
		   } catch (NumberFormatException ne) {
		       System.err.println("ServerLogger: " + ne.toString());
		   }
		}
		
		File logFile=null;
        String name=null;
        
		int suffix=0;
        while (!found) { 
          name = suffix==0 ? preferredName + ext : preferredName + suffix + ext;
          logFile = new File(logPathName, name);
          
 		  if (!logFile.exists()) { 
           try { 
             logFile.createNewFile();
             found = true;
             continue;
		   } catch (IOException e) {
		       return null;
		   }
          }

 		  // If we have got here, then the file exists - check how big it is
 		  long fileSize = logFile.length();
 		  // A limit of zero or less turns off rollover, so the first existing file is reused
 		  // whatever its size.
 		  if ((logFileMax <= 0) || (fileSize<=logFileMax)) {
 		     // Use this file
 		     found=true;
 		     continue; 	  
 		  }
 		    
 		  // Go round again and try a new file name
 		  suffix++;
        }

        // Return the file
	    return logFile;
	}
	
	
	
	private void writeToStream(String type, String minerName, String message) {
		writeToStream(type, minerName, message, null);
	}
	
	/**
	 * Every line starts with the formatted time and the short time zone. Continuation lines of a
	 * multi-line message and each stack frame repeat that stamp, so every line carries its own
	 * time.
	 */
	private void writeToStream(String type, String minerName, String message, Throwable exception) {
		if(_logFileStream != null && !isGTF) {
			synchronized (writeLock) {
				try {
					String s = _dateFormat.format(new Date());
					String dStr = new StringBuffer(s).append(' ').append(_timeZone).append(' ').toString();                    
					_logFileStream.print(dStr);
					if (message.contains("\n")){
						String []messageList = message.split("\n");
						_logFileStream.println( minerName + " "+  type + ": " + messageList[0]);
						for (int i =1; i <  messageList.length; i++)
							_logFileStream.println( dStr + ' ' +  messageList[i]);
					}else
						_logFileStream.println( minerName + " "+  type + ": " + message);
					if (exception != null) {
						StackTraceElement [] stackes = exception.getStackTrace();
						for (int i =0; i <  stackes.length; i++)
							_logFileStream.println( dStr + ": " +  stackes[i]);
					}
					// Flushing after each record puts it in the file even if closeLogFileStream is
					// never called.
					_logFileStream.flush();
				} catch (Exception e) {	
				}
			}
		} else if (isGTF) {
			// The GTF path writes one CoreJNI.GTFTRACE record per line without taking writeLock. A
			// single-line message gets the stamp in front, while the first line of a multi-line
			// message does not.
			try {
				String s = _dateFormat.format(new Date());
				String dStr = new StringBuffer(s).append(' ').append(_timeZone).append(' ').toString();            
				String tracedata;
				if (message.contains("\n")){
					String []messageList = message.split("\n");
					String firstTrace = minerName + " "+  type + ": " + messageList[0];
					CoreJNI.GTFTRACE(firstTrace);
					for (int j =1; j <  messageList.length; j++) {
						firstTrace = dStr + ' ' +  messageList[j];
						CoreJNI.GTFTRACE(firstTrace);
					}
				}else{
					tracedata =  dStr + minerName + " "+  type + ": " + message;
					CoreJNI.GTFTRACE(tracedata);
				}
				if (exception != null) {
					StackTraceElement [] stackes = exception.getStackTrace();
					for (int i =0; i <  stackes.length; i++) {
						tracedata = dStr + ": " +  stackes[i];				
						CoreJNI.GTFTRACE(tracedata);
					}
				}
			} catch (Exception e) {
			}	
		}
	}
	
	/**
	 * Closes the stream held in the superclass's private _logFileStream field, which is reached by
	 * reflection because it is not visible here.
	 */
	public void logClose() {
		try {
			Class cls = Class.forName("org.eclipse.dstore.core.server.ServerLogger");
			Field field = cls.getDeclaredField("_logFileStream");
			field.setAccessible(true);
			PrintWriter pr = (PrintWriter) field.get(this);
			if (pr != null)
				pr.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the superclass's private log_level by reflection, then this class's copy. If reflection
	 * throws, this class's copy is left unchanged too, because its assignment comes after.
	 */
	public void setLogLevel(int logLevel) {
		try {
			Class cls = Class.forName("org.eclipse.dstore.core.server.ServerLogger");
			Field field = cls.getDeclaredField("log_level");
			field.setAccessible(true);
			field.setInt(this,logLevel);
			log_level = logLevel;
		} catch (Throwable e) {
			e.printStackTrace();
		}		
	}
	
	public void setClient(Client client) {
		_client = client;
	}

	public Client getClient() {
	    return _client;
	}
	
	public void logInfo(String minerName, String message ) {
		String prefix = getTraceHeader();
		if (!initialized)
			initialize();
        // When set, the property overrides log_level on every call, including a level given to
        // setLogLevel; a non-numeric value prints an error and keeps the current level.
        String loggerLogLevel = System.getProperty("DSTORE_LOGGER_LOG_LEVEL");
        if (loggerLogLevel != null)
            try {
            log_level = Integer.parseInt(loggerLogLevel);
            } catch (NumberFormatException ne) {
                System.err.println("ServerLogger: " + ne.toString());
            }
		if (log_level >= LOG_INFO) {			
			// addHeader stamps any continuation lines with the same header.
			writeToStream("INFO", prefix, minerName + ": " +  addHeader(message) );
		}
	}

	public void logWarning(String minerName, String message ) {
		String prefix = getTraceHeader();
		if (!initialized)
			initialize();
        String loggerLogLevel = System.getProperty("DSTORE_LOGGER_LOG_LEVEL");
        if (loggerLogLevel != null)
            try {
            log_level = Integer.parseInt(loggerLogLevel);
            } catch (NumberFormatException ne) {
                System.err.println("ServerLogger: " + ne.toString());
            }
		// Warnings are dropped only at level 0.
		if (log_level >= LOG_WARNING) {	
			writeToStream("WARNING", prefix, minerName + ": " +  addHeader(message) );
		}
	}
	
	/**
	 * Stack frames are appended into the message text, each on its own line behind the trace
	 * header, and null is passed on so that writeToStream does not print them again. The header
	 * goes in the minerName slot, giving lines of the form header ERROR: miner: text.
	 */
	public void logError(String minerName, String message, Throwable exception) {
		String prefix = getTraceHeader();
		if (exception != null) {
			StackTraceElement [] stackes = exception.getStackTrace();
			String oMessage = message;
			for (int i =0; i <  stackes.length; i++)
				oMessage += "\n" + prefix + " " + stackes[i].toString();
			logErrorSuper(prefix, minerName + ": " +  oMessage, null);
		} else 
			logErrorSuper(prefix, minerName + ": " +  message, null);
	}
	
	private void logErrorSuper(String minerName, String message, Throwable exception) {
		if (!initialized)
			initialize();
        String loggerLogLevel = System.getProperty("DSTORE_LOGGER_LOG_LEVEL");
        if (loggerLogLevel != null)
            try {
            log_level = Integer.parseInt(loggerLogLevel);
            } catch (NumberFormatException ne) {
                System.err.println("ServerLogger: " + ne.toString());
            }
		// Errors ignore log_level and are written even at level 0; the property is still read so
		// that the level stays current for other calls.
		writeToStream("ERROR", minerName, message, exception);		
	}

	public synchronized void logDebugMessage(String minerName, String message) {
		String prefix = getTraceHeader();
		if (!initialized)
			initialize();
        String loggerLogLevel = System.getProperty("DSTORE_LOGGER_LOG_LEVEL");
        if (loggerLogLevel != null)
            try {
            log_level = Integer.parseInt(loggerLogLevel);
            } catch (NumberFormatException ne) {
                System.err.println("ServerLogger: " + ne.toString());
            }
		// Needs both the DEBUG constant set to true and a level of exactly 3.
		if (DEBUG && (log_level == LOG_DEBUG)) {
			writeToStream("DEBUG", prefix, minerName + ": " +  addHeader(message));
		}
	}
	
    public void logAudit(String []data)
    {
        String audit = System.getProperty("enable.audit.log");
        // Records are written only when enable.audit.log is set to anything other than false.
        if ((audit != null) && !audit.equalsIgnoreCase("false")) {
		    String csvData = null;
		    if (!initialized)
		        initialize();
		    String s = _dateFormat.format(new Date());
		    String timeStr = new StringBuffer(s).append(' ').append(_timeZone).append(' ').toString();

			try {
	            String threadIds = CoreJNI.getThreadIds();
	            String id = new StringBuffer("PID:").append(ZosServerLogger.addBlanks(new StringBuffer(ZosSystemService.getPid() + "").toString(), 8, "R")).
	    		append(" THREAD:").append(getThreadId(threadIds)).append(" TCB:").append(getTCBId(threadIds)).append(" ").toString();
	            // The record is A, the time stamp, the PID/THREAD/TCB ids, a comma, the upper-case
	            // userid, then each data entry escaped, stopping at the first null entry. It needs
	            // a client from setClient and at least one data element. Any failure, such as a
	            // null client, is swallowed and no record is sent.
	            csvData = new StringBuffer("A").append(timeStr).append(id).append(",").toString();
	            csvData += _client.getUserid().toUpperCase() + "," + convertToCSV(data[0]);
				for (int i = 1; (i < data.length) && (data[i] != null); i++) {
					csvData += "," + convertToCSV(data[i]);
				}
		        ThreadPoolProcess.sendLogData(csvData);
		    } catch (Throwable e) {
		    	
		    }
        }
    }

    /**
     * Truncates the text to 256 characters when its trimmed form is longer, doubles each double
     * quote and wraps the result in quotes; text without quotes is wrapped only when it has a
     * comma. For example, a"b becomes "a""b", x,y becomes "x,y", and plain text comes back
     * unchanged.
     */
    protected String convertToCSV(String data) {
    	String CSVdata = null;
    	int sidx = 0;

    	// Create a subset of whatever we are converting
    	if (data.trim().length() > 256) {
    		data = data.substring(0,256);
    	}

		int idx = data.indexOf('\"', 0);
		boolean found = false;
		try {
	    	// Each pass copies the run up to and including a quote, then adds a second quote. For
	    	// a"b the first pass yields a"" with sidx 2, and the tail b is appended after the
	    	// loop.
	    	while (idx != -1) {
	    		if (CSVdata == null)
	    			CSVdata = new StringBuffer(data.substring(sidx, idx+1)).append("\"").toString();
	    		else
	    			CSVdata = new StringBuffer(CSVdata).append(data.substring(sidx, idx+1)).append("\"").toString();
	    		sidx = idx+1;
	    		idx = data.indexOf('\"', idx+1);
	       		found = true;
	    	}
	    	if (sidx < data.length())
	    		CSVdata = new StringBuffer(CSVdata == null ? "" : CSVdata).append(data.substring(sidx, data.length())).toString();
	    	if (found)
	    		return new StringBuffer("\"").append(CSVdata).append("\"").toString();
	    	else if (data.indexOf(',', 0) != -1) {
	    		// must surround with "" as it contains a ','
	    		return new StringBuffer("\"").append(data).append("\"").toString();
	    	} else
	    		return data;
		} catch (Throwable e) {
			return data;
		}
    }
    /**
     * Used only by the keep.last.log renaming; it matches names ending in .log.
     */
    class LogFileFilter implements FilenameFilter {
        public boolean accept(File dir, String name) {
             return name.endsWith(".log");
        }
    }	
    
	/**
	 * Single-line messages pass through unchanged. For multi-line ones the first line is kept as
	 * it is, since writeToStream puts the header before it, and each later line gets the
	 * PID/THREAD/TCB/USER header so that it can be tied to its thread.
	 */
	private String addHeader(String message) {
		String oMessage = "";
		if (message.contains("\n")){
            String threadIds = CoreJNI.getThreadIds();
            String userid = (_client == null) ? new StringBuffer(" USER:").append(CoreJNI.getDaemonId()).toString() :
            					new StringBuffer(" USER:").append(_client.getUserid().toUpperCase()).toString();
            String prefix = new StringBuffer("PID:").append(ZosServerLogger.addBlanks(new StringBuffer(ZosSystemService.getPid() + "").toString(), 8, "R")).
			                  append(" THREAD:").append(getThreadId(threadIds)).append(" TCB:").
			                  append(getTCBId(threadIds)).append(userid).toString(); 			
			String []messageList = message.split("\n");
			oMessage = messageList[0];
			// first line already has the prefix
			for (int i =1; i <  messageList.length; i++)
				oMessage += "\n" + prefix + " " + messageList[i];
		}else 
			oMessage = message;
		return oMessage;
	}
	
	
	/**
	 * Pads the trimmed text with '0' characters to width expand, on the left for any alignment
	 * other than L, so pid 123 with width 8 and R gives 00000123. If the text is already at least
	 * that wide, the untrimmed original is returned.
	 */
	private static String addBlanks(String original, int expand, String alignment) {
		String spaces = "000000000000000";
		String data = "";
		String element = original.trim();
		if ((expand-element.length() > 0) && (expand-element.length() <= 30)) {
			if (alignment.equals("L")) {
				data = (new StringBuffer(element).append(spaces.substring(0,expand-element.length()))).toString();
			} else {
				data = (new StringBuffer(spaces.substring(0,expand-element.length())).append(element)).toString();
			}
			return data;
		} else {
			return original;
		}
	}	
	
	
	/**
	 * Produces, for example, PID:00000123 THREAD:<thread> TCB:<tcb> USER:<ID>, taking the user
	 * from the client in upper case or else from the daemon id.
	 */
	public String getTraceHeader() {
        String userid = (_client == null) ? new StringBuffer(" USER:").append(CoreJNI.getDaemonId()).toString() :
							new StringBuffer(" USER:").append(_client.getUserid().toUpperCase()).toString();
        String threadIds = CoreJNI.getThreadIds();
        return new StringBuffer("PID:").append(addBlanks(new StringBuffer(ZosSystemService.getPid() + "").toString(), 8, "R")).
        append(" THREAD:").append(getThreadId(threadIds)).append(" TCB:").
        append(getTCBId(threadIds)).append(userid).toString();        	
	}
	
	/**
	 * Expects CoreJNI.getThreadIds to return the two ids joined by '+'. For example, 12+34 gives
	 * 12 here and 34 from getTCBId. Without a '+', this substring call throws.
	 */
	private String getThreadId(String ids) {
		int idx = ids.indexOf("+");
		return ids.substring(0,idx);
	}
	
	/**
	 * With no '+', idx is -1 and the whole string is returned.
	 */
	private String getTCBId(String ids) {
		int idx = ids.indexOf("+");
		return ids.substring(idx+1, ids.length());
	}
	
	/**
	 * Retention is in days, from log.retention.period: 5 when unset or empty, capped at 30, and 0
	 * turns pruning off. A non-numeric value throws, is reported through sendStackTrace, and
	 * nothing is deleted. Names starting with ffs and names starting with rsecomm are checked in
	 * turn.
	 */
	private void checkRetentionPeriod() {
	    try {	        
	        int _logRetention;
	        String retention = System.getProperty("log.retention.period");
	        if ((retention == null) || (retention.length() == 0))
	            _logRetention = 5;
	        else {
	            _logRetention = Integer.parseInt(retention);
	            if (_logRetention > 30)
	                _logRetention = 30;
	        }
	        if (_logRetention == 0)
	            return;
		    File logDirectory = new File(logPathName);
		    File[] fileList = logDirectory.listFiles(getFileNameFilter("ffs"));
			// Now we have the list, check if any are older than log retention period
			deleteOldLogs(fileList, _logRetention);
			
		    fileList = logDirectory.listFiles(getFileNameFilter("rsecomm"));
			// Now we have the list, check if any are older than log retention period
			deleteOldLogs(fileList, _logRetention);			
		} catch (Throwable e) {
		    ThreadPoolProcess.sendStackTrace("ZosServerLogger", e);
		}
	}
	
	private void deleteOldLogs(File[] fileList, int logRetention) {
		try {
		    Calendar calendar = Calendar.getInstance();
		    int cYear = calendar.get(Calendar.YEAR);
		    int cDays = calendar.get(Calendar.DAY_OF_YEAR);
		    
		    for (int i=0; i<fileList.length; i++) {
		        String fileName = fileList[i].getName();
				StringTokenizer tokenizer = new StringTokenizer(fileName, ".");
				// Only names with exactly three dot-separated parts are checked, so a fixed name
				// such as rsecomm.log, which has two parts, is kept. The first eight digits after
				// '#' give yyyyMMdd, and the file is deleted when more days than the retention
				// period have passed. A name that fails to parse ends the loop through the catch,
				// so the files after it in the list are not checked.
				if (tokenizer.countTokens() == 3) { // format prefix.procname#yyyyMMddHHmmss.log
				    int sPos = fileName.indexOf("#")+1;
				    int ePos = fileName.lastIndexOf(".");
				    String timestamp = fileName.substring(sPos,ePos);
				    int year = Integer.parseInt(timestamp.substring(0,4));   
				    int month = (Integer.parseInt(timestamp.substring(4,6))); 
				    int day = Integer.parseInt(timestamp.substring(6,8)); 
				    if (passedDays(cYear, cDays, year, month, day, 1) > logRetention)
				        fileList[i].delete();
				}
		    }
		} catch (Throwable e) {
		    System.out.println("ServerLogger: " + e);
		}
	}
	
	/**
	 * Argument order: the current year and day of year come first, then the file's year, month and
	 * day.
	 */
	private	int passedDays(int bYear, int bDays, int cYear, int cMonth, int cDay, int base) {
        return ZosSystemUtils.passedDays(bYear, bDays, cYear, cMonth, cDay, base);
	}

	/**
	 * Matches file names that start with the given prefix.
	 */
	private static FilenameFilter getFileNameFilter(String prefix) {
		final String namePrefix = prefix;
		FilenameFilter filter = new FilenameFilter() {
			public boolean accept(File file, String name) {
				boolean isMatch = name.startsWith(namePrefix);
				return isMatch;
			}
		};
		return filter;
	}	
	
}
