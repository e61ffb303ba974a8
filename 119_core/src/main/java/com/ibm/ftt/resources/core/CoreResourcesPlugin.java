package com.ibm.ftt.resources.core;

import com.ibm.cic.licensing.common.LicenseCheck;
import com.ibm.etools.common.logging.CommonLoggingPlugin;
import com.ibm.etools.systems.core.SystemPlugin;
import com.ibm.etools.systems.model.SystemRegistry;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.PhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physical.impl.PhysicalSystemRegistryImpl;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.EventFactory;
import org.eclipse.hyades.logging.java.CommonBaseEventLogRecord;
import org.osgi.framework.BundleContext;

/**
 * 
 * <!-- begin-user-doc -->
 * The <b>Plugin</b> for the MVS Explorer core resources model.  
 * <!-- end-user-doc -->
 * @see org.eclipse.core.runtime.Plugin
 */
public class CoreResourcesPlugin extends Plugin {

	public static final java.lang.String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd."; //$NON-NLS-1$

	/**
	 * <!-- begin-user-doc -->
	 * Keep track of the singleton.
	 * <!-- end-user-doc -->
	 *
	 */
	protected static CoreResourcesPlugin plugin;

	/** 
	 * Properties file.
	 */
	protected String fPropertiesFile = "properties"; //$NON-NLS-1$

	/**
	 * The plug-in unique identifier.
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.resources.core"; //$NON-NLS-1$
	
	public static String PB_ID = "com.ibm.ftt.resources.core"; //$NON-NLS-1$
	 
	/** Common Base Event Log Record and associated Logger*/
	private CommonBaseEventLogRecord commonBaseEventLogRecord;
	private Logger commonLoggingLogger;
	private Level preferencePageLevel = null;



	/**
	 * <!-- begin-user-doc -->
	 * Constructs a new CoreResourcesPlugin.
	 * Since this is akin to the Application object in other contexts, it should only be constructed once.  
	 * <!-- end-user-doc -->
	 *
	 */
	public CoreResourcesPlugin() {
		super();
		// The singleton is set at construction, so getDefault returns this instance even before
		// start has run.
		plugin = this;
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * Starts the plugin: sets up logging, requests the license, loads the
	 * properties and registers the system model change listener.
	 * <!-- end-user-doc -->
	 * @see org.eclipse.core.runtime.Plugin
	 *
	 */
	public void start(BundleContext  context) throws Exception  {
		super.start(context);
		new ResourcesCorePlugin().start(context); // the plug-in's other activator class, the shared instance most callers use
		
		// Logging must be set up before anything below that may call writeMsg, otherwise the log
		// record and logger are still null.
		EventFactory pluginsEventFactory = CommonLoggingPlugin
				.getEventFactory(getDefault()
						.getBundle());
		CommonBaseEvent configuredCommonBaseEvent = pluginsEventFactory
				.createCommonBaseEvent();
		commonBaseEventLogRecord = new CommonBaseEventLogRecord(
				configuredCommonBaseEvent);
		commonBaseEventLogRecord
				.setLoggerName("Common.Logging.Logger");

		commonLoggingLogger = Logger.getLogger("Common.Logging.Logger"); //$NON-NLS-1$
		
		LicenseCheck.requestLicense(this, "com.ibm.etools.zide.feature", "7.0.0"); //$NON-NLS-1$ //$NON-NLS-2$


		// load properties
		((PhysicalPropertyManager) PhysicalPropertyManager.getManager()).load(fPropertiesFile);

		SystemRegistry sr = SystemPlugin.getTheSystemRegistry();
		
		// The listener is registered only after properties load so model change events see loaded
		// properties; stop removes the same instance.
		sr.addSystemModelChangeListener( (PhysicalSystemRegistryImpl)PhysicalSystemRegistry.systemRegistryInstance );

		getDefault().writeMsg(Level.CONFIG, "*** Trace Begins: New Session # RAD4Z Messages and Errors ***");//$NON-NLS-1$
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * 
	 * <!-- end-user-doc -->
	 * @see org.eclipse.core.runtime.Plugin
	 *
	 */
	public void stop(BundleContext  context) throws Exception  {
		// Properties are stored and the listener removed after the superclass stop, and logging
		// fields are not cleared.
		super.stop(context);
		ResourcesCorePlugin.getDefault().stop(context);
			// save properties
			((PhysicalPropertyManager) PhysicalPropertyManager.getManager()).store(fPropertiesFile);
			SystemRegistry sr = SystemPlugin.getTheSystemRegistry();
			sr.removeSystemModelChangeListener( (PhysicalSystemRegistryImpl)PhysicalSystemRegistry.systemRegistryInstance );
	}
	
	
	/**
	 * <!-- begin-user-doc -->
	 * Returns the unique singleton instance of this plugin.  Use this rather than instantiate a 
	 * new plugin (which is not allowed anyway).
	 * <!-- end-user-doc -->
	 *
	 */
	public static CoreResourcesPlugin getDefault() {
		return plugin;
	}
	
	/**
	 * Call the following to help log entries to the trace file
	 * @param logLevel
	 * @param msg
	 */
	public void writeMsg(Level logLevel, String msg)
	{ 
		writeMsg(logLevel, msg, null);		
	}

	/**
	 * Call the following to help log entries to the trace file
	 * @param logLevel
	 * @param msg
	 * @param exception
	 */	
	public synchronized void writeMsg(Level logLevel, String msg,
			Throwable exception) {

		// Log only if the preference page level is less than or equal to the given level
		if (((getLoggingLevel() != null && preferencePageLevel.intValue() <= logLevel.intValue())))
		{
		  	commonBaseEventLogRecord.setLevel(logLevel);
		  	commonBaseEventLogRecord.setMessage(msg);
		 	commonBaseEventLogRecord.setThrown(exception);
		 	commonLoggingLogger.log(commonBaseEventLogRecord);
		}
	   
	}	
	
	/**
	 * Allows you to pick a logging level 
	 * @param logLevel
	 * @return true if the logger would log at this level
	 */
	public boolean isLoggingLevel(Level logLevel){
		return commonLoggingLogger.isLoggable(logLevel);
	}

	/**
	* Returns the logging level from the preference page.
	* @return Level 
	*/
	public Level getLoggingLevel() {
		String fLevel = CommonLoggingPlugin.getCommonLoggingPreferences().
						getString(PLUGIN_ID + ".level").trim(); //$NON-NLS-1$
		// NONE is not a java.util.logging level name, so it is mapped by hand; any other
		// unparsable value makes Level.parse throw.
		if (!(fLevel.trim().equals("NONE"))) //$NON-NLS-1$
		{
		   preferencePageLevel = Level.parse(fLevel);
		}
		else
		{
		   preferencePageLevel = Level.OFF;
		}
		return preferencePageLevel;
	}	
	


}
