package com.ibm.ftt.common.tracing;

import com.ibm.ftt.common.logging.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class Trace {    
	
	public final static String COPYRIGHT = "(C) Copyright Example Corp. 2008, 2026 All Rights Reserved"; //$NON-NLS-1$
	public final static String TRACE_PLUGIN_ID = "com.ibm.ftt.common.tracing"; //$NON-NLS-1$

	//trace levels
	public static final int NONE   = 0; //no tracing
	public static final int FINE   = 1; //trace major actions & events
	public static final int FINER  = 2; //trace all method invocations, << and >>
	public static final int FINEST = 3; //trace everything you can

	/**
	 * Maps trace id to numeric level. Filled only on the first init, and ids declared NONE are
	 * left out, so they never trace.
	 */
	public static final Map<String, Integer> tracerMap = new HashMap<String, Integer>();
	
	protected static PrintWriter traceWriter = null;
	protected static File file;
	private final static String EXT_BACK = ".bak_"; //$NON-NLS-1$
	private final static String EXT_TRACE = ".trace"; //$NON-NLS-1$
	
	private static final String[] traceLevels = new String[] { "NONE", "FINE", "FINER", "FINEST" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	/**
	 * Runs lazily from trace(). An existing trace file is moved to a backup first, so each session
	 * starts with an empty file.
	 */
	private static void init() {
		
		//determine which traces are turned on by the user
		Iterator<TracerData> iter = TracePlugin.tracingData.iterator();
		while (iter.hasNext()) {
			TracerData data = iter.next();
			if (data.getLoggerLevel().equalsIgnoreCase(TracePlugin.NONE)==false) {
				tracerMap.put(data.getLoggerName(), getTraceLevelInt(data.getLoggerLevel()));
			}
		}
		
		try {
			// the trace file lives next to the platform log file
			file = Platform.getLogFileLocation().removeLastSegments(1).append(EXT_TRACE).toFile();
			if (file.exists()) {
				createNextTraceFile();
			}

			// create new empty file which we will use to write to
			final boolean isNewFileCreated = file.createNewFile();
			final String msg = isNewFileCreated ? "New log file created" : "Log file already exists";
			LogUtil.log(Status.INFO, msg, Trace.TRACE_PLUGIN_ID);

			// If any step above throws, traceWriter stays null and trace() skips writing.
			traceWriter = new PrintWriter(new FileOutputStream(file));
		} catch (IOException io) {
			LogUtil.log(Status.ERROR, io.getMessage(), TRACE_PLUGIN_ID, io);
		}
	}
	
	/**
	 * Moves the current trace file to a backup name; {@link #file} is then
	 * reset to the trace file path
	 */
	private static void createNextTraceFile() throws IOException {
		// The search starts at the count of existing backups. For example, with two backups it
		// first tries ".bak_2.trace".
		int numOfTraceFiles = 0;
		List<File> traceFilesList = new ArrayList<File>();
		final File parentFile = file.getParentFile();
		if (parentFile != null) {
			final FileListFilter flf = new FileListFilter(EXT_BACK, EXT_TRACE);
			final File[] traceFiles = parentFile.listFiles(flf);
			if (traceFiles != null) { // unlikely but check
				numOfTraceFiles = traceFiles.length;
				traceFilesList = Arrays.asList(traceFiles);
			}
		}
		File backupFile;
		String newFilePath;
		// Keeps incrementing until the candidate is not among the listed backups, so an existing
		// backup is never overwritten.
		do {
			final String newFileName = new StringBuilder()
				.append(EXT_BACK).append(numOfTraceFiles).append(EXT_TRACE)
				.toString();
			newFilePath = file.getPath().replace(file.getName(), newFileName);
			backupFile = new File(newFilePath);

			numOfTraceFiles++; // increment the next file counter
		} while (traceFilesList.contains(backupFile)); // ensure no filename clashes
		
		// rename the currently existing trace file
		if (!file.renameTo(backupFile)) {
			final String msg = new StringBuilder()
				.append("Unable to rename ").append(file.getPath()).append(" to ").append(newFilePath)
				.toString();
			LogUtil.log(Status.ERROR, msg, Trace.TRACE_PLUGIN_ID);
		}
		
		// point back at the trace file path
		file = Platform.getLogFileLocation().removeLastSegments(1).append(EXT_TRACE).toFile();
	}

	public static void trace(Object obj, String traceId, int level, String message) {
		trace(obj, traceId, level, message, null);
	}

	/**
	 * A Class argument yields its own name, so static callers can pass their class instead of an
	 * instance.
	 */
	private static String getClassName(Object obj) {
		if (obj == null) {
			return ""; //$NON-NLS-1$
		}
		else if (obj instanceof Class<?>) {
			return ((Class<?>)obj).getName();   
		}
		else {
			return obj.getClass().getName();  
		}
	}
	
	/**
	 * Writes a trace entry
	 * 
	 * @param obj - object which the trace corresponds to. If null name returned is "" 
	 * @param traceId - same as plugin id unless you want to turn tracing off/on for multiple 
	 *                          classes in your plugin.
	 * @param level - level of the trace can be 1 for the least detailed
	 * @param message - message
	 * @param t - exception to print to the trace file
	 */
	public static void trace(Object obj, String traceId, int level, String message, Throwable t) {
		
		// Lazy start: the first trace call sets up the map and the writer.
		if (traceWriter == null) {
			init();
		}
		//if not being traced, don't trace
		if (tracerMap.containsKey(traceId) == false) {
			return;
		}
		
		// Writes only when the configured level is at least the requested one. For example,
		// configured FINER (2) accepts FINE and FINER but skips FINEST (3).
		if (tracerMap.get(traceId) < level) {
			return;
		}
		
		// Checked after the map tests because init may have failed to open the file.
		if (traceWriter == null) {
			//if still null, no trace file available; just return
			return;
		}
		
		Date date = new Date();
		traceWriter.println("[" + date.toString() + "] " +
		                    Thread.currentThread().getId() + " " +
		                    getClassName(obj) + " " +
		                    traceId + "(" + getLevelString(level) + "): " + message);
		if (t != null) {
			t.printStackTrace(traceWriter);
		}
		// Flushes each entry so it is on disk even if the process ends abruptly.
		traceWriter.flush();
	}
	
	
	/**
	 * Case-insensitive. Any unrecognised string, including "NONE", maps to NONE (0).
	 */
	public static int getTraceLevelInt(String levelString) {
		if (levelString.equalsIgnoreCase(TracePlugin.FINE)) {
			return FINE;
		} else if (levelString.equalsIgnoreCase(TracePlugin.FINER)) {
			return FINER;
		} else if (levelString.equalsIgnoreCase(TracePlugin.FINEST)) {
			return FINEST;
		}
		return NONE;
	}
	
	/**
	 * Out-of-range levels print as an empty name instead of throwing.
	 */
	private static String getLevelString(int level) {
		String levelString = "";  //$NON-NLS-1$
		if (level >= 0 && level < traceLevels.length) {
			levelString = traceLevels[level];
		}
		return levelString;
	}
	
	/** 
	 * Obtains the tracing level for a given plugin id string, defaulting to 
	 * <code>NONE</code> when the plugin is not active
	 */
	public static int getTraceLevel(String traceId) {
		
		if (TracePlugin.getDefault() != null) {
			return TracePlugin.getDefault().getTraceLevel(traceId);
		}
		
		return NONE;
	}
}
