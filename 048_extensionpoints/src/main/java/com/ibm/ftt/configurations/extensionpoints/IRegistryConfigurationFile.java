package com.ibm.ftt.configurations.extensionpoints;

import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * The interface for registry configuration file implementations, of which instances 
 * are contributions by other plugins to the configurationFile extension point.  This is
 * the signature to be met for the routine which will populate the HashMap in the 
 * ConfigurationClassRegistry.
 */
public interface IRegistryConfigurationFile extends IConfigurationFile {
	/**
	 * Called by the registry before the instance is stored, and also for prototypes that are later
	 * skipped.
	 */
	void setFileId(String fileId);
	
	/**
	 * The registry caches non-null results from these; returning null means no instance exists for
	 * that key.
	 */
	IRegistryConfigurationFile getInstance(String fileId, String setId, String systemName);
	IRegistryConfigurationFile getInstance(String fileId, String setId, ISubSystem subSystem);
	
	/**
	 * The registry calls this on every lookup through the subsystem overloads, so the stored value
	 * changes with each caller.
	 */
	void setSubSystem(ISubSystem sub);
	String getGroupId();
	ISubSystem getSubSystem();
}
