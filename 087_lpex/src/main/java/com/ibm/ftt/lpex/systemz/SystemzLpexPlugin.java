package com.ibm.ftt.lpex.systemz;

import com.ibm.etools.common.logging.CommonLoggingPlugin;

import java.net.URL;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.EventFactory;
import org.eclipse.hyades.logging.java.CommonBaseEventLogRecord;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Plugin activator holding the shared instance and the common logging setup.
 */
public class SystemzLpexPlugin extends AbstractUIPlugin {

  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2007 All rights reserved." +
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
    " GSA ADP Schedule Contract with IBM Corp.";
  
  //The shared instance.
  private static SystemzLpexPlugin plugin; 
  
  //Editor Registration ID for the plugin   
  public static String OS390_EDITOR_ID = "com.ibm.ftt.lpex.systemz";  //$NON-NLS-1$
      
  /************************************************************************************************/
  /* Logging variables - Start                                                                    */
  /************************************************************************************************/
  public static final String performanceTag = "[ZLPEXPERF] "; //$NON-NLS-1$
  public static final String enterTag = performanceTag + "[ENTER] "; //$NON-NLS-1$
  public static final String exitTag = performanceTag + "[EXIT] "; //$NON-NLS-1$
  public static final String ContribEnterTag = "[CALL] ";
  public static final String ContribExitTag = "[CALLED] ";
  
  private CommonBaseEventLogRecord commonBaseEventLogRecord;
  
  private Logger commonLoggingLogger;
  
  //Keeps track of the logging level that is checked against when writing messages out to the logger.  Initialized in getLoggingLevel().
  private Level preferencePageLevel = null;
  /************************************************************************************************/
  /* Logging variables - End                                                                      */
  /************************************************************************************************/
  /**
   * The constructor.
   */
  public SystemzLpexPlugin() {
    super();
    // Set by the framework when it creates the plugin; static helpers below fail before this has
    // happened.
    plugin = this;
  }
  
  /** 
   * @return Returns the active page.
   */
  public static IWorkbenchPage getActivePage() {
    // Throws NullPointerException when no workbench window can be found.
    return getActiveWorkbenchWindow().getActivePage();
  }
  
  /**
   * Returns the active workbench window. 
   *
   * @return the active workbench window or <code>null</code> if none
   */
  public static IWorkbenchWindow getActiveWorkbenchWindow() {
    IWorkbenchWindow window = 
        plugin.getWorkbench().getActiveWorkbenchWindow();
    if (window == null){
      /* the workbench reports no active window; search the shells on the UI thread */
      final WindowRef windowRef = new WindowRef();

      // The shell search has to run on the UI thread; syncExec blocks the caller until it
      // finishes.
      Display.getDefault().syncExec(  
        new Runnable() {
         public void run() {   
        setActiveWorkbenchWindow(windowRef);
        }
      });

      return windowRef.window;
    }
    return window;
  }
  
  /**
   * Returns the shared instance.
   */
  public static SystemzLpexPlugin getDefault() {
    return plugin;
  }
  
  /**
   * Returns current workspace.
   */
  public static IWorkspace getWorkspace() {
    return ResourcesPlugin.getWorkspace();
  }
  
    
  private static void setActiveWorkbenchWindow(WindowRef windowRef) {

    // Stays null if no display or no window-owning shell is found.
    windowRef.window = null;

    Display display = Display.getCurrent();
    if (display == null) {
      return;
    }

    Object obj = display.getActiveShell();

    // Walks up from the active shell, for example a dialog, to the control whose data is the
    // workbench window.
    while (obj != null){
      Object data = ((Control)obj).getData();
      if (data instanceof IWorkbenchWindow){
        windowRef.window = (IWorkbenchWindow)data;
        return;
      }
      obj = ((Control)obj).getParent();
    }	

    // Falls back to the first top-level shell whose data is a workbench window.
    Shell[] shells = display.getShells();
    for (int i = 0; i < shells.length; i++) {
        obj = shells[i].getData();
        if (obj instanceof IWorkbenchWindow) {
            windowRef.window = (IWorkbenchWindow) obj;

		return;
        }
    }
  }


/* Common Logging - Start */

  /**
   * 
   *  Write a message to the common logging logger.
   *  
   * @param logLevel.  Message used to determine if the message will be logged or not.
   * If the level of logLevel is equal to or exceeds the threshold level the message will be logged.
   * @param msg.  Message to be logged.
   */
  public void writeMsg(Level logLevel, String msg) {
    writeMsg(logLevel, msg, null);
  }

  /**
   * 
   * Write a message including an exception to the common logging logger.
   * 
   * @param logLevel.  Message used to determine if the message will be logged or not.
   * If the level of logLevel is equal to or exceeds the threshold level the message will be logged.
   * @param msg.  Message to be included with the exception.
   * @param t.  Exception to be logged.  If t is null, then just log msg.
   */
  public void writeMsg(Level logLevel, String msg, Throwable t)
  {
    /* Check to see if an error should be written to the log */
    if ((getLoggingLevel() != null) && (preferencePageLevel.intValue() <= logLevel.intValue()))
    {                   
        // One record instance is reused for every message, so concurrent callers can overwrite
        // each other's fields before it is logged.
        commonBaseEventLogRecord.setMillis(new Date().getTime());  
        commonBaseEventLogRecord.setLevel(logLevel);
        commonBaseEventLogRecord.setMessage(msg);
        commonBaseEventLogRecord.setThrown(t);
        commonLoggingLogger.log(commonBaseEventLogRecord);
    }
  }

  /**
   * Log that we have entered a method.
   * 
   * @param className
   * @param methodName
   */
  public void logEnter(String className, String methodName)
  {
    // FINE entries only appear when the preference level is FINE or lower.
    writeMsg(Level.FINE, enterTag + className + "." + methodName);  //$NON-NLS-1$
  }

  /**
   * Log that we have exited a method.
   * 
   * @param className
   * @param methodName
   */
  public void logExit(String className, String methodName)
  {
    writeMsg(Level.FINE, exitTag + className + "." + methodName);  //$NON-NLS-1$
  }

  /**
   * Log that we have called outside our class.
   * 
   * @param callingClassName
   * @param callingMethodName
   * @param contributorClass
   * @param methodName
   */
  public void logContributorEnter(String callingClassName, String callingMethodName, Object contributorClass, String methodName)
  {
	  // Stands in for the class name when the contributor is null.
	  String contributorClassName = "[nullContributor]";
	  if (contributorClass != null)
		  contributorClassName = contributorClass.getClass().getCanonicalName();
	  writeMsg(Level.FINE, performanceTag + callingClassName + "." + callingMethodName + " " + ContribEnterTag + contributorClassName + "." + methodName);  //$NON-NLS-1$
  }

  /**
   * Log that we have returned from calling outside our class.
   * 
   * @param callingClassName
   * @param callingMethodName
   * @param contributorClass
   * @param methodName
   */
  public void logContributorExit(String callingClassName, String callingMethodName, Object contributorClass, String methodName)
  {
	  String contributorClassName = "[nullContributor]";
	  if (contributorClass != null)
		  contributorClassName = contributorClass.getClass().getCanonicalName();
	  writeMsg(Level.FINE, performanceTag + callingClassName + "." + callingMethodName + " " + ContribExitTag + contributorClassName + "." + methodName);  //$NON-NLS-1$
  }

  /**
   *  Query Common logging preferences and return the preference Level.
   */
  public Level getLoggingLevel()
  {
    // Key is the editor ID plus ".level". Any value other than NONE must be a name or number that
    // Level.parse accepts, or it throws IllegalArgumentException.
    String levelString = CommonLoggingPlugin.getCommonLoggingPreferences().getString(OS390_EDITOR_ID.concat(".level")).trim();
    if (!levelString.trim().equals("NONE")) //$NON-NLS-1$
    {
      preferencePageLevel = Level.parse(levelString);
    }
    else
    {
      preferencePageLevel = Level.OFF;
    }
    return preferencePageLevel;
  }
  /* Common Logging - End */


  /* Plugin Methods */
  /**
   * This method is called upon plug-in shutdown
   */
  public void stop(BundleContext context) throws Exception {
    super.stop(context);
  }

  /**
   * This method is called upon plug-in activation
   */
  public void start(BundleContext context) throws Exception {
    super.start(context);
    // Logging only works after start; earlier writeMsg calls would hit null fields.
    initializeLoggingCapability();
  }

  /**
   * Returns an image descriptor for the image file at the given
   * plug-in relative path
   *
   * @param relativePath the path
   * @return the image descriptor
   */
  public static ImageDescriptor getImageDescriptor(String relativePath) {
    try
    {
      // Resolves the bundle root to a local file URL so relative image paths can be resolved
      // against it.
      URL installURL = new URL("file://" + Platform.asLocalURL(getDefault().getBundle().getEntry("/")).getPath());  //$NON-NLS-1$  //$NON-NLS-2$
      URL url = new URL(installURL, relativePath);
      return ImageDescriptor.createFromURL(url);
    }
    catch (Exception e)
    {
      // Any failure, such as a bad path, gives the missing-image placeholder instead of an
      // exception.
      return ImageDescriptor.getMissingImageDescriptor();
    }
  }

  /* Plugin Methods - End */
	/**
	 * Allows to set default preferences 
	 */
	protected void initializeDefaultPreferences(IPreferenceStore store) {
	}

  /**
   * Mutable holder so the anonymous Runnable can pass its result out.
   */
  private static class WindowRef {
    public IWorkbenchWindow window;
  }

  //Initialize the logger for this plugin.
  private void initializeLoggingCapability()  {
      
    //Get event factory for this plugin.           
    EventFactory pluginsEventFactory = CommonLoggingPlugin.getEventFactory(getDefault().getBundle());
          
    //Get an empty common base event. 
    CommonBaseEvent configuredCommonBaseEvent = pluginsEventFactory.createCommonBaseEvent();
          
    // Create a LogRecord to wrap the CommonBaseEvent.
    commonBaseEventLogRecord = new CommonBaseEventLogRecord(configuredCommonBaseEvent);

    // Set the logger name to Common.Logging.Logger
    commonBaseEventLogRecord.setLoggerName("Common.Logging.Logger"); //$NON-NLS-1$
 
    // Get a reference to a logger.
    commonLoggingLogger = Logger.getLogger("Common.Logging.Logger"); //$NON-NLS-1$
  }

}
