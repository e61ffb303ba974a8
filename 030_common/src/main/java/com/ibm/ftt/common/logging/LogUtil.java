/*
 * Static helpers build a Status from severity, plugin ID, code (0 when omitted), message and
 * optional throwable, and write it to the log of the shared TracePlugin instance, so that plugin
 * must be active.
 */
package com.ibm.ftt.common.logging;

import com.ibm.ftt.common.tracing.TracePlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class LogUtil {

  public static void log(int severity, String msg, String pluginID) {
    // The cast makes the call pick the overload with a Throwable parameter and no code.
    log(severity, msg, pluginID, (Throwable)null);
  }

  public static void log(int severity, String msg, int code, String pluginID) {
    log(severity, msg, code, pluginID, null);
  }

  public static void log(int severity, String msg, String pluginID, Throwable t) {
    TracePlugin.getDefault().getLog().log(
      new Status(severity, pluginID, 0, msg, t));
  }

  public static void log(int severity, String msg, int code, String pluginID, Throwable t) {
    TracePlugin.getDefault().getLog().log(
      new Status(severity, pluginID, code, msg, t));
  }

  public static void log(IStatus status)  {
    TracePlugin.getDefault().getLog().log(status);
  }
}
