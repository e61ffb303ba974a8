/*
 * Serves as the plugin singleton for the system navigator. The constructor records the shared
 * instance and gets the workspace model. startup brings that model up and creates workspace 0
 * through its manager, and shutdown stops the model before the platform plugin shuts down. The
 * plugin also relays selections: it registers itself on a navigator's viewer and forwards each
 * event to its own list of listeners. Static helpers give lazily created message logging with a
 * date prefix, and resource-bundle lookup that falls back to the key. The S390 workspace getters
 * depend on startup having set the workspace manager.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.etools.logging.util.AbstractMessageLogger;
import com.ibm.etools.logging.util.AbstractMessageLoggerFactory;
import com.ibm.etools.logging.util.IPluginHelper;
import com.ibm.etools.logging.util.MsgLogger;
import com.ibm.etools.logging.util.PluginHelperImpl;
import com.ibm.etools.lum.utils.LUMManager;
import com.ibm.ftt.ui.model.IS390WorkspaceManager;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IPluginRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.util.Assert;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.registry.EditorRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * The main plugin class to be used in the desktop.
 */
public class PBSystemPlugin extends AbstractUIPlugin implements IPluginHelper, ISelectionChangedListener 
{
	public static boolean DEBUG = false;
	
	// System Navigator ID
	public static String PB_SYSTEM_NAV_ID = "com.ibm.ftt.ui.views.systemnavigator";
	
	//The shared instance.
	private static PBSystemPlugin inst;
	/**
	 * Model obtained once in the constructor; startup and shutdown both pass it PB_SYSTEM_NAV_ID,
	 * so the same key opens and closes it.
	 */
	protected PBWorkspace fPBWorkspace;
	private EditorRegistry resourceEditorRegistry;
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Inc. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";//$NON-NLS-1$
	
	/**
	 * Created by the first non-null add and null until then, which is why fire and remove both
	 * check it before use.
	 */
	private List listeners;
	private ISelectionChangedListener listener;
	
	/**
	 * Null until startup assigns it from the model, so the S390 workspace getters can only work
	 * after startup has run.
	 */
	protected IS390WorkspaceManager fWorkspaceManager = null;

	  //The MsgLogger for this plugin. 
	  private static MsgLogger fMsgLogger=null;

	
	/**
	 * The constructor
	 * @param descriptor
	 */
	public PBSystemPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		//Set up shared Instance
		inst = this;
		// This first log call must come after inst is assigned, because writing creates the logger
		// and logger creation passes the shared instance to the factory.
		PBSystemPlugin.writeMsg(1,"*** Trace Begins: New Session # WSED Messages and Errors ***");
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		PBSystemPlugin.writeMsg(7," System Plugin : " + inst );
		PBSystemPlugin.writeMsg(7," System Plugin Model : " + fPBWorkspace );
	}
	
	 //  listener methods
	  public void addSelectionChangedListener(ISelectionChangedListener newListener) {
		    // Null is ignored, and a listener already present is not added again, so each listener
		    // gets one call per event.
		    if (newListener == null) return;
		    if (listeners == null) {
		      listeners = new ArrayList(0);
		    }
		    if (!listeners.contains(newListener)) {
		      listeners.add(newListener);
		    }
		}
		
		/**
		 * Hooks this plugin onto the navigator's resource viewer, so the viewer's selection events
		 * reach selectionChanged and from there every registered listener.
		 */
		public void addSelectionChangedPublisher(PBSystemNavigator nav) {
		    ((Viewer)((ResourceNavigator)nav).getResourceViewer()).addSelectionChangedListener(this);
		}
		
		/**
		 * Delivers the event to listeners in the order they were added; a null event or an empty
		 * registry produces no calls.
		 */
		public void fireSelectionChanged(SelectionChangedEvent event){	
		    if (listeners != null) { 
		      if (event == null) return;
		      Iterator e = listeners.iterator();
		      while (e.hasNext()) {
		        ISelectionChangedListener changedListener= (ISelectionChangedListener) e.next();
		        changedListener.selectionChanged(event);
		      }
		    }
		}

	  	/**
	  	 * Get Default instance of plugin
	  	 * @return
	  	 */
		public static PBSystemPlugin getDefault() {
			// Each lookup also writes a level 7 log entry, so frequent callers add one log write
			// per call.
			PBSystemPlugin.writeMsg(7," System Plugin getDefault() : "+inst );
			return inst;
		}

		 /*return the MsgLogger for this plugin. 
		 * @return
		 */
			public static MsgLogger getMsgLogger()
			{
			  // Created on first use and cached in a static field; the logger name and owner are
			  // both taken from the shared plugin instance.
			  if(fMsgLogger == null)
			  {
			    AbstractMessageLoggerFactory factory = MsgLogger.getFactory();			   
				 IPluginHelper pluginHelper = new PluginHelperImpl();
				 fMsgLogger = (MsgLogger) factory.getLogger(((PluginHelperImpl) pluginHelper).getMsgLoggerName(PBSystemPlugin.inst),PBSystemPlugin.inst);
			  }
			 return fMsgLogger; 
			}
			
			  /*return the Hashtable defining the available configuration for this plugin. 
			   * @param plugin
			  * @return Hashtable
			  */
			 public Hashtable getMsgLoggerConfig(Plugin plugin) 
			 {
			   PluginHelperImpl pluginHelper = new PluginHelperImpl();
			   return pluginHelper.getMsgLoggerConfig(plugin);
			 }

		 /**
		 * Get Workbench Plugin
		 */
		 public static IWorkspace getPluginWorkbench() {
			 return ResourcesPlugin.getWorkspace();
		 }
		
		 // Returns the string from the plugin's resource bundle,
		 // or 'key' if not found.
		 public static String getResource(String key) {
		// Any failure in the lookup, including a null shared instance, returns the key itself.
		try 
		{
			return ((Plugin)getDefault()).getDescriptor().getResourceString(key);
		} 
		catch (Exception e) 
		{
			return key;
		}
	}
		 
		// Returns the formatted string from the plugin's resource bundle,
		// or 'key' if not found.
		public static String getResource(String key, Object[] arguments) {
			// The key is resolved first, and if it is not found the key text itself becomes the
			// pattern; a formatting error also falls back to the key.
			try {
				String text = getResource(key);
				return MessageFormat.format(text, arguments);
			} catch (Exception e) {
				return key;
			}
		}

	    /* 
	     * @see AbstractUIPlugin#initializeDefaultPreferences
	     */
	    protected void initializeDefaultPreferences() {
	    }

	
		public Workspace getS390Workspace() 
		{
			// Index 0 is the workspace that startup creates, so this is the default workspace.
			return fWorkspaceManager.getS390Workspace(0);
		}

		public Workspace getS390Workspace(int ws) 
		{
			return fWorkspaceManager.getS390Workspace(ws);
		}

		

		public Workspace [] getS390Workspaces() 
		{
			return fWorkspaceManager.getS390Workspaces();
		}

	    /* 
	     * @see AbstractUIPlugin#initializeImageRegistry
	     */
	    protected void initializeImageRegistry() {
	    }

	    /**
	     * Null is rejected by the assertion rather than ignored as add does; removing before any
	     * add leaves nothing to change.
	     */
	    public void removeSelectionChangedListener(ISelectionChangedListener listener) {
	        org.eclipse.jface.util.Assert.isNotNull(listener);
	        if (listeners != null) {
	          listeners.remove(listener);
	        }
	    }

	    /**
	     * Relay point between the navigator viewer and this plugin's own listeners.
	     */
	    public void selectionChanged(SelectionChangedEvent event) {fireSelectionChanged(event);}

	    public void setMenuViewItems(boolean enabled)
	    {

	      IWorkbenchWindow page = WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
	      MenuManager manager = ((ApplicationWindow)page).getMenuBarManager();
	      MenuManager perspMenu = (MenuManager)manager.findMenuUsingPath("perspective");            
	    }

	    /**
	     * Set the MsgLogger for this plugin.
	     * @param hashtable
	     */
	    public void setMsgLoggerConfig(Hashtable msgLoggerConfig) {
	      ((AbstractMessageLogger) getMsgLogger()).setMsgLoggerConfig(msgLoggerConfig);		
	     }

		  /**
		   * Model shutdown runs before the superclass shutdown, which is the reverse of the order
		   * in startup.
		   */
		  public void shutdown() throws CoreException
		  {
			  fPBWorkspace.shutdown(PB_SYSTEM_NAV_ID);
			  super.shutdown();
		  }

		  public void startup() throws CoreException
		  {	
			  // Superclass startup runs first, then the license engine receives this plugin, then
			  // the model starts. Only after the model has started is the workspace manager read
			  // and workspace 0 created with the shared instance.
			  super.startup();
			  
		      int productID = 3;
		      String version = "5.0.0";
		      LUMManager lumManager = LUMManager.getManager(productID, version);
		      lumManager.runLUMEngine(this); // pass in Plugin object as parameter
			  fPBWorkspace.startup(PB_SYSTEM_NAV_ID);
			  
			  fWorkspaceManager = fPBWorkspace.getWorkspaceManger();
			  Plugin pluginObj = getDefault(); 
			  fWorkspaceManager.createS390Workspace(0, pluginObj);
			  
		  }

		  /**
		   * Resolves the install URL of the given plugin to a local file path; any exception
		   * during lookup or resolution yields null.
		   */
		  protected String getPluginLocation(String pluginID)
		  {
			  try
		      {
		          IPluginRegistry registry = Platform.getPluginRegistry();
		          URL url = registry.getPluginDescriptor(pluginID).getInstallURL();
		          url = Platform.resolve(url);
		          return url.getFile();
		      }
		      catch (Exception e)
		      {
		    	  return null;
		      }
		  }
		  
		  /**
		   * Return if this log level is to be logged
		   * 
		   * @param logLevel
		   * @return boolean
		   */
		public static boolean isLoggingLevel(int logLevel) 
		{
			  // Goes through getMsgLogger, so asking for the level also creates the logger if it
			  // does not exist yet.
			  return ((AbstractMessageLogger) getMsgLogger()).isLoggingLevel(logLevel);
		 }
		 

		/**
		   * Write message into log
		   * 
		   * @param logLevel
		   * @param msg
		   */
		  public static void writeMsg(int logLevel, String msg) 
		  {
			  // The date text is prepended with no separator, which is why callers begin their
			  // messages with a space.
			  Date date = new Date();
			  ((AbstractMessageLogger) PBSystemPlugin.getMsgLogger()).write(logLevel,date.toString()+msg);
		  }

		  /**
		   * Write message into log
		   * 
		   * @param logLevel
		   * @param msg
		   */
		  public static void writeMsg(int logLevel, String msg, Throwable t) {
		    // Writes the message line first, then writes the throwable as a separate entry at the
		    // same level, only when one is given.
		    Date date = new Date();
			((AbstractMessageLogger)   PBSystemPlugin.getMsgLogger()).write(logLevel,date.toString()+msg); 
		    if(t != null)
		    {
		    	((AbstractMessageLogger)   PBSystemPlugin.getMsgLogger()).write(logLevel,t);
		    }
		  }


}
