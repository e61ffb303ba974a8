/*
 * Forwards only IStatus.ERROR messages to the TPF plugin error log, formatted as plugin:msg, and
 * silently discards every other severity.
 */
package com.ibm.ftt.common.logging;

import org.eclipse.core.runtime.IStatus;

import com.ibm.tpf.util.AbstractTPFPlugin;

public class LogUtil {

	public static void log(int error, String msg, String plugin)
	{
		switch (error)
		{
		case IStatus.ERROR:
			AbstractTPFPlugin.logError(plugin + ":" + msg);
			break;
		// OK, INFO, WARNING and any unrecognized code all fall through to a no-op.
		case IStatus.OK:
		case IStatus.INFO:
		case IStatus.WARNING:
		default:
			break;
		}
	}
	
	
	public static void log(int error, String msg, String plugin, Throwable e)
	{
		switch (error)
		{
		case IStatus.ERROR:
			AbstractTPFPlugin.logError(plugin + ":" + msg, e);
			break;
		case IStatus.OK:
		case IStatus.INFO:
		case IStatus.WARNING:
		default:
			break;
		}
	}
	
}
