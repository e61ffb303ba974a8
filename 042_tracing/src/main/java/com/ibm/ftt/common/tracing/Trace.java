package com.ibm.ftt.common.tracing;

import com.ibm.ftt.common.logging.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;

/**
 * Utility to provide trace fuctionality to all plugins.
 * 
 * This class provides all trace functions necessary to trace messages for traceId's
 * provided by different classes from different plugins.
 * 
 */
public class Trace {
	public static final String COPYRIGHT = "(C) Copyright Acme Systems 2008 All Rights Reserved";
	
	/**
	 * Use to completely disable tracing
	 * 
	 */
	public final static int NONE = 0;
	
	/**
	 * Lowest trace level with which you can trace a message.
	 * 
	 */
	public final static int FINE = 1;
	
	/**
	 * Higher trace level with which you can trace a message.
	 * 
	 */
	public final static int FINER = 2;
	
	/**
	 * Highest trace level with which you can trace a message.
	 * 
	 */
	public final static int FINEST = 3;

	private static PrintWriter _traceWriter = null; 
	
	private static File file = null; 
	 
	private static void init()
	{
		try {
			// The trace file is ".trace" in the folder that holds the platform log file.
			file = Platform.getLogFileLocation().removeLastSegments(1).append(".trace").toFile();
			
			// if this file exists rename it and create a new one
			if ( file.exists() ) 
			{
				// Counts files starting with ".bak_" and ending ".trace" to pick the next backup
				// number, e.g. two existing backups give ".bak_2.trace".
				File[] traceFiles = file.getParentFile().listFiles(new FileListFilter(".bak_","trace"));
				int numOfTraceFiles = traceFiles.length;
				String newFileName = ".bak_"+numOfTraceFiles+".trace";
				// replaceFirst treats the file name as a regular expression; the leading "." of
				// ".trace" matches any character, and this works only because the first match is
				// the file name itself.
				String newFilePath = file.getPath().replaceFirst(file.getName(), newFileName);
				if (!file.renameTo(new File(newFilePath))) //$NON-NLS-1$
				{
					// A failed rename is only logged; the old file is then opened again below and
					// overwritten.
					LogUtil.log(IStatus.ERROR, "Unable to rename " + file.getPath() + " to " + newFilePath, "com.ibm.ftt.common.tracing");//$NON-NLS-1$
				}
				// Rebuilt because renameTo does not change the path held by the File object.
				file = Platform.getLogFileLocation().removeLastSegments(1).append(".trace").toFile();
			}
			
			file.createNewFile();
		
			// A new FileOutputStream truncates any existing content. If this throws, _traceWriter
			// stays null and init runs again on the next trace call.
			_traceWriter = new PrintWriter(new FileOutputStream(file)); 
		}
		catch (IOException io)
		{
			// at least log that something wrong happened 
			LogUtil.log(IStatus.ERROR, io.getMessage(),"com.ibm.ftt.common.tracing",io); //$NON-NLS-1$
		}
	}
	
	/**
	 * Trace message at a certain trace level for a certain trace id.
	 */
	public static void trace(Object obj, String traceId, int level, String message) {
		trace(obj, traceId, level, message, null);
	}
	
	/**
	 * Trace message at a certain trace level for a certain trace id.
	 */
	public static void trace(Object obj, String traceId, int level, String message, Throwable t) {
		String levelString = ""; //$NON-NLS-1$

		// A message is written only when the trace level configured for traceId is at least the
		// requested level; an unknown id yields NONE, so only level-NONE or lower calls pass.
		if (getTraceLevel(traceId) >= level) {
			
			if (_traceWriter == null)
			{
				// The trace file is opened lazily on the first message that passes the level
				// check.
				init();
			}
			
			// A level outside 0..3 leaves levelString empty but the message is still written.
			switch(level)
			{
				case NONE :
					levelString = "NONE";//$NON-NLS-1$
				break;
				case FINE :
					levelString = "FINE";//$NON-NLS-1$
				break;
				case FINER :
					levelString = "FINER";//$NON-NLS-1$
				break;
				case FINEST :
					levelString = "FINEST";//$NON-NLS-1$
				break;
			}		
			
			String className = ""; //$NON-NLS-1$
			if (obj != null)
			{
			// A Class argument lets static methods trace under their own class name.
			if (obj instanceof Class) {
				className = ((Class) obj).getName();
			} else {
				className = obj.getClass().getName();
			}
			}

			Date date = new Date();			
			// Checked again because init may have failed to open the file.
			if (_traceWriter != null)
			  {					
				  // Line format: [date] threadId className traceId(LEVEL): message.
				  _traceWriter.println("[" + date.toString() + "] " + Thread.currentThread().getId() + " " + className + " " + traceId + "(" + levelString + "): " + message); //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$ //$NON-NLS-4$ 
				  
				  if (t != null)
				  {
				   t.printStackTrace(_traceWriter);
				  }
			    // Flushed after each message so the file is complete even if the process ends
			    // abruptly.
			    _traceWriter.flush();
			  }
		}
	}
	
	/**
	 * Method getTraceLevel.
	 * 
	 * @return int
	 */
	public static int getTraceLevel(String traceId) {
		// Depends on the plugin having started; getDefault returns null before start and after
		// stop.
		return TracePlugin.getDefault().getTraceLevel(traceId);
	}	
}
