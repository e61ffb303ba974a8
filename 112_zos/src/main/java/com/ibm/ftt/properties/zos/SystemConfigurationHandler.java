/*
 * Loads host configuration when a connected file service subsystem reports a connect event.
 * handleConnection filters the subsystem, then, when projects are handled, looks up the default
 * value file and the property group file for the host alias and keeps both in fields. If the
 * property group file exists, handleConnection ends by throwing SystemPropertyGroupUpdateException
 * carrying "LOAD" instead of loading. loadPropertyGroups reads the file kept in that field, so it
 * depends on an earlier handleConnection call on the same instance. It opens a buffered stream on
 * the file and hands it to the host's ZOSPropertyGroupContainer. activateConfigurationListener
 * separately registers a configuration change listener.
 */
package com.ibm.ftt.properties.zos;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.project.extensions.Activator;
import com.ibm.ftt.properties.impl.PropertyFiles;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Handles connections by listening for connect events and then loading configuration information if necessary.
 */
public class SystemConfigurationHandler {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public static final String DEFAULT_VALUES_FILE_NAME 	= "defaultvalues.xml";
	public static final String PROPERTY_GROUP_FILE_NAME 	= "propertygroups.xml";
	
	/**
	 * Set by processDefaultValues on each handled connection; it may be null when no file is
	 * found.
	 */
	private File defaultFile;
	/**
	 * Set by processSystemPropertyGroups and read later by loadPropertyGroups, which is how the
	 * two calls share the file.
	 */
	private File propertyGroupFile;
	/**
	 * Static, so one listener is shared by all instances; each call to
	 * activateConfigurationListener replaces it with a new one.
	 */
	private static ConfigurationChangeListener listener;
	
	public static void activateConfigurationListener()
	{
		ConfigurationManager cm = new ConfigurationManager();
		listener = new ConfigurationChangeListener();
		// The listener is registered under the "com.ibm.ftt.properties.propertygroups" id on a
		// newly created ConfigurationManager.
		cm.addConfigurationChangeListener(listener,"com.ibm.ftt.properties.propertygroups");
	}

	//Entry point for connection instantiation.
	public void handleConnection(ISubSystem subsystem) throws SystemPropertyGroupUpdateException 
	{
		// Any other subsystem returns here before tracing, and neither field is changed.
		if (!testSubsystem(subsystem))
		{
			return;
		}
		final String method = "SystemConfigurationHandler.handleConnection ";
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, method+ " System connect event detected for subsystem: "+subsystem.getName());

		// Default values are processed before property groups because processSystemPropertyGroups
		// may leave by throwing.
		if (Activator.areProjectsHandled())
		{	
			processDefaultValues(subsystem); 
			processSystemPropertyGroups(subsystem);
		}
	}

	//Only connected file service subsystems are handled.
	private boolean testSubsystem(ISubSystem subsystem)
	{
		// The exact class name is compared, so a subclass of FileServiceSubSystem has a different
		// name and is rejected.
		if (subsystem.isConnected() && subsystem.getClass().getName().equals("org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem"))
		{
			return true;
		}
		return false;
	}
	
	private void processDefaultValues(ISubSystem subsystem)
	{
		final String method = "SystemConfigurationHandler.processDefaultValues ";
		
		// Only looks up and records the file; nothing is read from it here.
		defaultFile = PropertyFiles.getDefaultValueFile(subsystem.getHostAliasName());
		if (defaultFile == null)
		{
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, method+ "Default file is null.");
		}
	}

	private void processSystemPropertyGroups(ISubSystem subsystem) throws SystemPropertyGroupUpdateException
	{
		final String method = "SystemConfigurationHandler.processSystemPropertyGroups ";
		propertyGroupFile = PropertyFiles.getPropertyGroupFile(subsystem.getHostAliasName(), true);
		if (propertyGroupFile == null)
		{
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, method+ "Property group file is null.");
			return;
		}
		else if (propertyGroupFile.exists())
		{
			//load system property groups each time the file exists
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, method+ "Property groups need to be loaded.");
			// The exception signals that loading is needed rather than reporting a failure;
			// loadPropertyGroups can then use the field that was just set.
			throw new SystemPropertyGroupUpdateException("LOAD");
		}
	}

	public void loadPropertyGroups(ISubSystem subsystem) throws SystemPropertyGroupException
	{	
		final String method = "SystemConfigurationHandler.loadPropertyGroups ";
		// Precondition: an earlier handleConnection on this instance must have found a file.
		// Otherwise an error is logged and the exception is raised with a null cause.
		if (propertyGroupFile == null)
		{
			LogUtil.log(IStatus.ERROR, method + "Property group file is null. Unable to load.", "com.ibm.ftt.properties.zos");
			throw new SystemPropertyGroupException(null);
		}
		
		// A file that cannot be opened makes this call throw SystemPropertyGroupException, after
		// the error has been logged.
		InputStream input = createLocalInputStream(propertyGroupFile);
		if (input == null)
		{
			return;
		}
		
		ZOSPropertyGroupContainer container =  getContainer(subsystem);
		// If the host alias has no container, the method returns without loading and without
		// raising an error.
		if (container == null)
		{
			return;
		}
		else
		{
			// The container receives the open stream and does the actual reading of the property
			// groups.
			container.loadSystemPropertyGroups(input);
		}
	}
	
	private ZOSPropertyGroupContainer getContainer(ISubSystem subsystem){
		final String method = "SystemConfigurationHandler.getContainer ";
		ZOSPropertyGroupContainer container = null;
		
		ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		// The container is looked up in the manager singleton by host alias and cast to the z/OS
		// container type.
		container = (ZOSPropertyGroupContainer) manager.getPropertyGroupContainer(subsystem.getHostAliasName()); 
		if (container != null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, method+ "Container was found for "+subsystem.getHostAliasName());	
		}
		else{
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, method+ "Container was not found for "+subsystem.getHostAliasName());
		}
		return container;
	}
	
	private InputStream createLocalInputStream(final File inputFile) throws SystemPropertyGroupException
	{
		final String method = "SystemConfigurationHandler.createLocalInputStream ";
	   	InputStream input = null;
		if (inputFile == null)
		{
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, method+ "Returned no input stream for: "+propertyGroupFile.getAbsolutePath());
			return null;
		}
	
	   	try {
			// FileNotFoundException is logged with its cause, then wrapped and rethrown, so
			// callers see only SystemPropertyGroupException.
			input = new BufferedInputStream(new FileInputStream(inputFile));
		} catch (FileNotFoundException e) {
		   	LogUtil.log(IStatus.ERROR, method + "Error creating input stream for property group file: "+inputFile.getAbsolutePath(), "com.ibm.ftt.properties.zos", e);
			throw new SystemPropertyGroupException(e);
		}
	   	
	   	if (input != null)
	   	{	   		
	   		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, method+ "Returned input stream for: "+inputFile.getAbsolutePath());
	   	}
	   	else
	   	{
	   		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, method+ "Returned no input stream for: "+inputFile.getAbsolutePath());	   		
	   	}
	   	
	   	return input;
	}	
}
