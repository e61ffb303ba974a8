package com.ibm.ftt.projects.local;

import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;

import java.util.logging.Level;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Eclipse creates this class once per bundle activation, and the constructor records that object
 * as the shared instance returned by getDefault().
 */
public class LocalProjectsPlugin extends AbstractUIPlugin
{
  public static final String COPY_RIGHT = "Copyright Example Corp. All rights reserved."; //$NON-NLS-1$

  //The shared instance.
  private static LocalProjectsPlugin plugin;

  public static final String PLUGIN_ID = "com.ibm.ftt.projects.local"; //$NON-NLS-1$

  /** Create a new instance of the receiver class. */
  public LocalProjectsPlugin()
  {
    super();
    // The shared instance is set in the constructor rather than in start(), so getDefault() is
    // non-null as soon as the framework has constructed the plug-in.
    plugin = this;
  }

  /** Start up this plug-in.
   * @param context the plugin context.
   * @throws Exception 
   */
  public void start(BundleContext context) throws Exception
  {
    super.start(context);
  }

  /** Shut down this plug-in.
   * @param context the plugin context.
   * @throws Exception 
   */
  public void stop(BundleContext context) throws Exception
  {
    super.stop(context);
  }

  /** 
   * Returns the shared instance of the receiver.
   * @return the singleton of the plugin.
   */
  public static LocalProjectsPlugin getDefault()
  {
    return plugin;
  }

  /** 
   * Write a message to the log.
   * @param logLevel level of the error.
   * @param msg text of the message.
   * @param t throwable to include.
   */
  public void writeMsg(Level logLevel, String msg, Throwable t)
  {
    // Logging is delegated to the core projects plug-in, so messages from this bundle go to the
    // same log as the core ones.
    CoreProjectsPlugin.getDefault().writeMsg(logLevel, msg, t);
  }

  /** 
   * Write a message to the log.
   * @param logLevel the level of the error.
   * @param msg text of the message.
   */
  public void writeMsg(Level logLevel, String msg)
  {
    // A null throwable means the message is logged without a stack trace.
    writeMsg(logLevel, msg, null);
  }
}
