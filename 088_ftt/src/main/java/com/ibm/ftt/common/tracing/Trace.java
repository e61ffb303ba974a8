/*
 * Writes trace entries tagged with the caller object's class name, the current thread and a level,
 * prefixing each message with the plugin name; the throwable overload also records an error log
 * entry.
 */
package com.ibm.ftt.common.tracing;

import org.eclipse.core.runtime.IStatus;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.tpf.util.AbstractTPFPlugin;

public class Trace {

	public static final int TL_HIGH_RISK_CODE_LOCATION = 200;
	public static final int NONE = 100;
	public static final int FINE = 250;
	public static final int FINER = 275;
	public static final int FINEST = 300; 

	
	public static void trace(Object o, String plugin, int level, String msg)
	{
		// The object must be non-null because its runtime class name identifies the trace source.
		AbstractTPFPlugin.internalWriteTrace(o.getClass().getName(), plugin + ": " + msg, Thread.currentThread(), level);
	}
	
	
	public static void trace(Object o, String plugin, int level, String msg, Throwable e)
	{
		AbstractTPFPlugin.internalWriteTrace(o.getClass().getName(), plugin + ": " + msg + "\n" + e.toString(), Thread.currentThread(), level);
		
		// Logs the unprefixed message with the throwable at ERROR severity, which LogUtil turns
		// into an error log entry.
		LogUtil.log(IStatus.ERROR, msg, plugin, e);
	}
	
	
}
