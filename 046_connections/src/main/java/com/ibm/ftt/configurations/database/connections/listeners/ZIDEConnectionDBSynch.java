package com.ibm.ftt.configurations.database.connections.listeners;

/**
 * The synchronizer of the database connection profiles with their configuration file; one instance.
 */
public enum ZIDEConnectionDBSynch {
	/**
	 * The only constant, so the class loader creates exactly one instance.
	 */
	INSTANCE;
}
