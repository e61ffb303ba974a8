package com.ibm.etools.zos.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * rseserver Logger. 
 *   
 * Logs rseserver messages to file or Standard out.
 * Logging destination and log_levels are controlled by rsecomm.properties
 * files.  It defaults to log_to_file and normal log level.
 */

public class RseLogger implements IDaemonConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd., 5724-T07, Copyright Acme Ltd."
			+ " 2005 All rights reserved.  US Government Users Restricted Rights"
			+ " - Use, duplication or disclosure restricted by GSA ADP Schedule"
			+ " Contract with Acme Ltd.";

	// rsecomm properties keys
	private static final String DEBUG_LEVEL = "debug_level";

	private static final String LOG_LOCATION = "log_location";

	// log_levels
	private static final int LOG_ERROR = 0;

	private static final int LOG_WARNING = 1;

	private static final int LOG_INFO = 2;

	private static final int LOG_DEBUG = 3;

	// log locations
	private static final String LOG_TO_FILE = "Log_To_File";

	private static final String LOG_TO_STDOUT = "Log_To_StdOut";

	private static Object writeLock = new Object();

	// log file name or stdout
	private static String logPathName;

	// Log stream identifier
	private static PrintWriter _logFileStream = null;

	private static String _timeZone;

	private static DateFormat _dateFormat;

	private static DateFormat _nameDateFormat;

	/**
	 * Turn on is want to display a debug message.
	 */
	public final static boolean DEBUG = false;

	// rseserver log level
	private static int log_level = LOG_INFO;

	/**
	 * The first construction opens the shared stream; any later construction finds _logFileStream
	 * set and changes nothing, including the log path.
	 */
	public RseLogger(String logPathName) {

		if (_logFileStream == null) {
			boolean logToFile = true;
			// Get debug level and log location from rsecomm.properties
			try {
				// A missing bundle, missing debug_level key or non-numeric value lands in the
				// catch below, leaving log_level at LOG_INFO and logging to file.
				ResourceBundle properties = ResourceBundle.getBundle("rsecomm");

				String debug_level = properties.getString(DEBUG_LEVEL).trim();
				log_level = Integer.parseInt(debug_level);

				// Get log location if it's in rsecomm.properties
				if (properties.containsKey(LOG_LOCATION)) {
					String log_location = properties.getString(LOG_LOCATION);
					if (log_location.equalsIgnoreCase(LOG_TO_STDOUT)) {
						logToFile = false;
						// With output to stdout, logPathName is never set and no retention cleanup
						// runs.
						_logFileStream = new PrintWriter(System.out);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Set log level.
			CoreJNI.setLogLevel(log_level);

			// Time Zone and Date Format
			Calendar c = Calendar.getInstance();
			_timeZone = c.getTimeZone().getDisplayName(false, TimeZone.SHORT);
			_dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss:SSS");
			_nameDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

			if (logToFile) {
				// Open log file.
				try {
					this.logPathName = logPathName;

					// Old logs are pruned before the new log is opened, so the file created below
					// is never a candidate for deletion.
					checkRetentionPeriod();

					String logUnique = System.getProperty("keep.all.logs");
					// Only the exact value "false" selects the fixed rseserver.log name; an unset
					// property gets a unique, timestamped file per start.
					if (logUnique != null && logUnique.equalsIgnoreCase("false")) {
						File _logFile = new File(logPathName, "rseserver.log");
						String keepLastLog = System.getProperty("keep.last.log");
						if (keepLastLog != null && keepLastLog.equalsIgnoreCase("true")) {
							File lastLog = new File(logPathName, "rseserver.last");
							if (lastLog.exists()) {
								lastLog.delete(); // remove existing rseserver.last
							}

							// rename rseserver.log to rseserver.last
							_logFile.renameTo(lastLog);

							// daemon log
							File daemonlog = new File(logPathName, "rsedaemon.log");
							lastLog = new File(logPathName, "rsedaemon.last");
							if (lastLog.exists()) {
								lastLog.delete(); // remove existing rsedaemon.last
							}

							// rename rsedaemon.log to rsedaemon.last
							daemonlog.renameTo(lastLog);
						}	
						if (!_logFile.exists()) {
							_logFile.createNewFile();
						}

						// FileOutputStream without append truncates, so with keep.last.log off
						// each start discards the previous rseserver.log.
						_logFileStream = new PrintWriter(new FileOutputStream(_logFile));
					} else {
						// use unique log names.
						File _logFile = new File(logPathName, 
								"rseserver." + CoreJNI.getProcName().trim() + "#" + _nameDateFormat.format(new Date()) + ".log");

						_logFileStream = new PrintWriter(new FileOutputStream(_logFile));
					}
				} catch (java.io.IOException e) {
					// display a message to Standard Out.
					System.out.println("Error opening log file " + logPathName + "rseserver.log");
				}
			}
		}
	}

	/**
	 * Set argument logLevel into log_level.
	 * 
	 * @param logLevel
	 * level to log
	 */
	public static void setLogLevel(int logLevel) {
		log_level = logLevel;
	}

	/**
	 * Write message to Stream controlled by whatever log location we're using right now.
	 * 
	 * @param message
	 * message to wirte out
	 */
	private static void writeToStream(String type, String minerName,
			String message) {
		writeToStream(type, minerName, message, null);
	}

	/**
	 * Write message to Stream controlled by whatever log location we're using right now.
	 * 
	 * @param message
	 * message to wirte out
	 */
	private static void writeToStream(String type, String minerName,
			String message, Throwable e) {
		// Before a successful construction every write is dropped, including errors.
		if (_logFileStream != null) {
			// For thread safe
			synchronized (writeLock) {
				try {
					String s = _dateFormat.format(new Date());
					String dStr = s + ' ' + _timeZone + ' ';
					_logFileStream.print(dStr);

					//split message to have a aligned output.
					if (message.contains("\n")) {
						String[] messageList = message.split("\n");
						if (minerName.length() == 0) {
							_logFileStream.println(messageList[0]);
						} else {
							_logFileStream.println(minerName + " " + type + ": "
									+ messageList[0]);
						}

						for (int i = 1; i < messageList.length; i++) {
							// Continuation lines repeat the timestamp but not the miner name and
							// type, so multi-line messages stay aligned under the date column.
							_logFileStream.println(dStr + messageList[i]);
						}
					} else {
						if (minerName.length() == 0) {
							_logFileStream.println(message);
						} else {
							_logFileStream.println(minerName + " " + type + ": " + message);
						}
					}
					if (e != null)
						e.printStackTrace(_logFileStream);

					_logFileStream.flush();
				} catch (Exception ee) {
					ee.printStackTrace();
				}

			}
		}
	}

	/**
	 * Write info message to the log stream.
	 * 
	 * @param message
	 * string
	 */
	public static void logInfo(String minerName, String message) {
		// INFO if level 2 or greater is specified
		if (log_level >= LOG_INFO) {
			// The trace header is passed in the minerName slot, so the line reads header, type,
			// then the real miner name inside the message.
			writeToStream("INFO ", getTraceHeader(), minerName + ":" + message);
		}
	}

	/**
	 * Write info message to the log stream.
	 * 
	 * @param message
	 * string
	 */
	public static void logInfo(String minerName, String message, String lineType) {
		// Only "I" lines are filtered by level; "F", "L" and any other type are written at every
		// log level.
		if (log_level >= LOG_INFO && lineType.equals("I")) {
			writeToStream("INFO ", minerName, message);
			return;
		}

		if (_logFileStream != null) {
			// For thread safe
			synchronized (writeLock) {
				try {
					if (lineType.equals("F")) {
						//first line print date and message
						_logFileStream.println((new Date()));
						_logFileStream.println(message);
					} else if (lineType.equals("L")) {
						//last line output all message.
						_logFileStream.println(message);
					} else {
						// Eighteen blanks indent middle lines under the date printed by the "F"
						// line.
						_logFileStream.println("                  " + message);
					}
					_logFileStream.flush();
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Write Warning message to the log stream.
	 * 
	 * @param message
	 * string
	 */
	public static void logWarning(String minerName, String message) {
		// Warn if level 1 or greater is specified
		if (log_level >= LOG_WARNING) {
			writeToStream("WARNING", minerName, message);
		}
	}

	/**
	 * Write Error message to the log stream.
	 * 
	 * @param message
	 * string
	 */
	public static void logError(String minerName, String message, Throwable e) {
		// ERROR is Always On
		writeToStream("ERROR", minerName, message, e);
	}

	/**
	 * Write Debug message to the log stream.
	 * 
	 * @param message
	 * string
	 */
	public static synchronized void logDebugMessage(String minerName,
			String message) {
		// Debug if level 3 or greater is specified
		if (log_level >= LOG_DEBUG) {
			writeToStream("DEBUG", getTraceHeader(), minerName + ":" + message);
		}
	}

	/**
	 * Write Debug message to the log stream.
	 * 
	 * @param message
	 * string
	 */
	public static synchronized void logDebugMessage(String minerName,
			String message, String lineType) {
		// Debug if level 3 or greater is specified
		if (log_level >= LOG_DEBUG && lineType.equals("I")) {
			writeToStream("DEBUG", minerName, message);
		}
	}

	/**
	 * Returns trace header.
	 * 
	 * The trace header contains PROCID, THREAD ID,
	 * TCB ID and USER formatted.
	 * @return string
	 * 
	 */
	public static String getTraceHeader() {
		String threadIds = CoreJNI.getThreadIds();

		StringBuffer sbf = new StringBuffer();
		sbf.append("PID:");
		// PID is right-aligned in 8 columns, e.g. 1234 becomes "    1234".
		sbf.append(addBlanks(new StringBuffer( 
				String.valueOf(ZosSystemService.getPid())).toString(), 8, "R"));
		sbf.append(" THREAD:");
		sbf.append(getThreadId(threadIds));
		sbf.append(" TCB:");
		sbf.append(getTCBId(threadIds));
		sbf.append(" USER:");
		sbf.append(ZosSystemService.getDaemonId());

		return sbf.toString();
	}

	/**
	 * Expects CoreJNI ids as "thread+tcb"; without '+' indexOf returns -1 and substring throws.
	 */
	private static String getThreadId(String ids) {
		int idx = ids.indexOf("+");
		return ids.substring(0, idx);
	}

	private static String getTCBId(String ids) {
		int idx = ids.indexOf("+");
		// Without '+' idx is -1, so the whole string is returned.
		return ids.substring(idx+1, ids.length());
	}

	/**
	 * Check initialization status
	 * 
	 * @return boolean
	 */
	public static boolean isInitialized() {
		if (_logFileStream != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Add blank into original string with given expand length.
	 * If alignment is L, expand on the right side of original.
	 * 
	 * @param original
	 * @param expand - expand length
	 * @param alignment - L or R Alignment
	 * 
	 * @return String
	 */
	public static String addBlanks(String original, int expand,
			String alignment) {
		String spaces = "                               ";

		String data = "";
		String element = original.trim();
		// Padding happens only when 1 to 30 blanks are needed; otherwise the untrimmed original
		// comes back unchanged. Any alignment other than "L" pads on the left.
		if ((expand - element.length() > 0) && (expand - element.length()) <= 30) {
			if (alignment.equals("L")) {
				data = element + spaces.substring(0, expand - element.length());
			} else {
				data = spaces.substring(0, expand - element.length()) + element;
			}
		} else {
			return original;
		}
		return data;
	}

	/**
	 * Check Log Retention period from the log.retention.period system property.
	 * 
	 */
	private void checkRetentionPeriod() {
		/*
		 * Log retention period.
		 * if log.retention.period is not set
		 * default value is 5 (5 days).
		 */
		int _logRetention;
		String retention = System.getProperty("log.retention.period");
		if (retention == null || retention.length() == 0) {
			_logRetention = 5; //DEFAULT
		} else {
			// A non-numeric value throws NumberFormatException out of the constructor's
			// IOException handler. Negative values are kept and make every dated log older than
			// the retention period.
			_logRetention = Integer.parseInt(retention);
			if (_logRetention > 30) {
				_logRetention = 30; //max 30
			}
		}
		//no log clean.
		if (_logRetention == 0) {
			return;
		}

		File logDirectory = new File(logPathName);

		//rseserver.log
		File[] fileList = logDirectory
				.listFiles(getFileNameFilter("rseserver"));
		// listFiles returns null if the directory is unreadable or missing; the resulting
		// exception is caught and logged in deleteOldLogs.
		deleteOldLogs(fileList, _logRetention);

		//rsedaemon.log
		fileList = logDirectory.listFiles(getFileNameFilter("rsedaemon"));
		deleteOldLogs(fileList, _logRetention);
	}

	private void deleteOldLogs(File[] fileList, int logRetention) {
		try {
			Calendar calendar = Calendar.getInstance();
			//today's Year
			int cYear = calendar.get(Calendar.YEAR);
			//today's day of the year
			int cDays = calendar.get(Calendar.DAY_OF_YEAR);

			for (int i = 0; i < fileList.length; i++) {
				String fileName = fileList[i].getName();
				StringTokenizer tokenizer = new StringTokenizer(fileName, "."); //$NON-NLS-1$
				// Only three-part names such as rseserver.X#yyyyMMddHHmmss.log are considered;
				// rseserver.log and rseserver.last have two parts and are never deleted here.
				if (tokenizer.countTokens() == 3) {
					int sPos = fileName.indexOf("#") + 1;
					int ePos = fileName.lastIndexOf(".");
					String timestamp = fileName.substring(sPos, ePos);

					//file's Year
					int year = Integer.parseInt(timestamp.substring(0, 4));
					//file's Date
					int month = Integer.parseInt(timestamp.substring(4, 6));
					int day = Integer.parseInt(timestamp
							.substring(6, 8));

					//passed time since the file was created
					int passedDays = passedDays(cYear, cDays, year, month, day, 1);

					//if past more than the retention period, delete it.
					if (passedDays > logRetention) {
						fileList[i].delete();
					}
				}
			}
		} catch (Throwable e) {
			// This runs inside the constructor before the stream is opened, so the error is
			// dropped unless an earlier stream exists.
			RseLogger.logError("RseLogger", "checkRetentionPeriod", e);
		}
	}

	/**
	 * return diff between baseline date and check date.
	 * @param bYear
	 * @param bDays
	 * @param cYear
	 * @param cMonth
	 * @param cDay
	 * @param base
	 * @return number of days passed between two dates.
	 */
	private int passedDays(int bYear, int bDays, int cYear, int cMonth, int cDay, int base) {
		return ZosSystemUtils.passedDays(bYear, bDays, cYear, cMonth, cDay, base);
	}

	/**
	 * Filter out files starts with prefix.
	 * @param prefix
	 * @return filename filter matching the prefix
	 */
	private static FilenameFilter getFileNameFilter(final String prefix) {

		return new FilenameFilter() {
			public boolean accept(File file, String name) {
				// Matching is prefix only, so any file starting with the prefix is examined,
				// subject to the three-part name check.
				boolean isMatch = name.startsWith(prefix);

				return isMatch;
			}
		};
	}
}
