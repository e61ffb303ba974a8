/*
 * Plug-in activator that records the running instance between start and stop. It writes error and
 * info entries to the log of the bundle named by PLUGIN_ID. It also fills the image registry with
 * the launch icons, each keyed by its bundle-relative path. On stop it clears the instance, runs
 * the superclass stop, and then detaches the early-startup object from the debug context manager
 * and the launch manager when that object exists. Static logging needs no activated instance
 * because the log is looked up when the class is initialized.
 */
package com.ibm.ftt.debug.ui;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.contexts.IDebugContextListener;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin
 */
public class Activator extends AbstractUIPlugin 
{
  /**
   * Serves as the log's bundle name, the plug-in ID on every status, the bundle icons are loaded
   * from, and the prefix of the extension point IDs read by CCLaunchUtils and DebugLaunchUtils.
   */
  public static final String PLUGIN_ID = "com.ibm.debug.pdt.idz.launches.common";
  
  public static final String TRACE_ID = "com.ibm.ftt.debug";
  
  /* The shared instance.  */
  private static Activator plugin;

  // Internal log
  private static ILog fLog = Platform.getLog(Platform.getBundle(PLUGIN_ID));
  
  /**
   * The constructor.
   */
  public Activator() 
  {
  }

  /**
   * This method is called upon plug-in activation
   */
  public void start(BundleContext context) throws Exception 
  {
  	super.start(context);
    
    // Set only after the superclass start completes, so getDefault returns null before and during
    // start.
    plugin = this;
  }

  /**
   * This method is called when the plug-in is stopped
   */
  public void stop(BundleContext context) throws Exception 
  {
  	// Cleared first so getDefault returns null while the superclass shuts down.
  	plugin = null;
    
  	super.stop(context);
  	/*
  	 * Remove the listeners registered by the early startup.
  	 */
  	NPSEarlyStartup startup = NPSEarlyStartup.getInstance();
  	// A null instance means there are no listeners to detach.
  	if (startup != null) 
  	{
  	  DebugUITools.getDebugContextManager().removeDebugContextListener((IDebugContextListener) (Object) startup); // cast when it runs: the class loads before the debug UI can start
      DebugPlugin.getDefault().getLaunchManager().removeLaunchListener(startup);
  	}
  }

  /**
   * Returns the shared instance.
   */
  public static Activator getDefault() 
  {
  	return plugin;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Logging methods
  ////////////////////////////////////////////////////////////////////////////
  
  public final static void log(Throwable e)
  {
  	// The throwable's own message becomes the status text, and the throwable is attached so its
  	// stack trace is kept.
  	fLog.log(new Status(IStatus.ERROR, PLUGIN_ID, e.getMessage(), e));
  }
  
  public final static void logInfo(String message)
  {
    // No throwable is attached; DebugLaunchUtils uses this to record a missing licence.
    fLog.log(new Status(IStatus.INFO, PLUGIN_ID, message, null));
  }
  
  ////////////////////////////////////////////////////////////////////////////
  // Bundle methods
  ////////////////////////////////////////////////////////////////////////////
  
  /*
   * (non-Javadoc)
   * @see org.eclipse.ui.plugin.AbstractUIPlugin#initializeImageRegistry(org.eclipse.jface.resource.ImageRegistry)
   */
  @Override
  protected void initializeImageRegistry(ImageRegistry reg)
  {
    // Each icon is put under its path constant, so callers fetch the image with that same
    // constant.
    addImage(reg, ILaunchImageConstants.DB2_ICON);
    addImage(reg, ILaunchImageConstants.IMS_ICON);
    addImage(reg, ILaunchImageConstants.LAUNCH_ICON);
    addImage(reg, ILaunchImageConstants.DEBUG_OPTIONS_ICON);
    addImage(reg, ILaunchImageConstants.COVERAGE_ICON);
    addImage(reg, ILaunchImageConstants.ADD_ICON);
    addImage(reg, ILaunchImageConstants.REMOVE_ICON);
    addImage(reg, ILaunchImageConstants.PROFILE_ICON);
    addImage(reg, ILaunchImageConstants.REFRESH_ICON);
    addImage(reg, ILaunchImageConstants.EXPAND_ALL_ICON);
    addImage(reg, ILaunchImageConstants.COLLAPSE_ALL_ICON);
  }
  
  private void addImage(ImageRegistry reg, String iconPath)
  {
    // The path is resolved inside the bundle named by PLUGIN_ID.
    reg.put(iconPath, imageDescriptorFromPlugin(PLUGIN_ID,iconPath));
  }
}
