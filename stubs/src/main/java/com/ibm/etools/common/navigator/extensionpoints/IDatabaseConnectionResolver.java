// Stand-in for the common navigator's IDatabaseConnectionResolver extension type (outside code): only the members
// this build's callers use.
package com.ibm.etools.common.navigator.extensionpoints;

import java.util.List;

/**
 * Gives access to the database connections defined in the workbench.
 */
public interface IDatabaseConnectionResolver {

	public List<String> getAllConnectionNames();

	public List<String> getAllDatabaseNames();

	public List<String> getAllUserNames();

	public void invokeDBConnectionWizard();

	public String getDatabaseNameMatchingConnection(String connection);

	public String getPasswordMatchingConnection(String connection);

	public boolean validateDBConnections(String conName);

	public String getUserNameMatchingConnection(String connection);
}
