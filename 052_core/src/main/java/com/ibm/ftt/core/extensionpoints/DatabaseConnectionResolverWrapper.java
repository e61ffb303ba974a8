/*
 * Adapts a common navigator database connection resolver to the local resolver interface by
 * delegating each call to the object given at construction. Lists, names and passwords are
 * returned exactly as the wrapped resolver produces them, so their contents, order and null
 * handling are decided there.
 */
package com.ibm.ftt.core.extensionpoints;

import java.util.List;

public class DatabaseConnectionResolverWrapper implements
		IDatabaseConnectionResolver {
	
	private com.ibm.etools.common.navigator.extensionpoints.IDatabaseConnectionResolver _realExtension;
	
	/**
	 * Stores the resolver as is; a null argument makes every later call throw
	 * NullPointerException.
	 */
	public DatabaseConnectionResolverWrapper(com.ibm.etools.common.navigator.extensionpoints.IDatabaseConnectionResolver realExtension){
		this._realExtension=realExtension;
	}

	public List<String> getAllConnectionNames() {
		return this._realExtension.getAllConnectionNames();
	}

	public List<String> getAllDatabaseNames() {
		return this._realExtension.getAllDatabaseNames();
	}

	public List<String> getAllUserNames() {
		return this._realExtension.getAllUserNames();
	}

	public void invokeDBConnectionWizard() {
		this._realExtension.invokeDBConnectionWizard();
		
	}

	public String getDatabaseNameMatchingConnection(String connection) {
		return this._realExtension.getDatabaseNameMatchingConnection(connection);
	}

	public String getPasswordMatchingConnection(String connection) {
		return this._realExtension.getPasswordMatchingConnection(connection);
	}

	public boolean validateDBConnections(String conName) {
		return this._realExtension.validateDBConnections(conName);
	}

	public String getUserNameMatchingConnection(String connection) {
		return this._realExtension.getUserNameMatchingConnection(connection);
	}

}
