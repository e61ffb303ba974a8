// Stand-in for the data tools' profile helpers (outside code): a profile's URL, driver, user, database and path read
// from its properties.
package com.ibm.datatools.common.util;

import java.util.Properties;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;

public class ConnectionProfileUtility {

	private static String get(IConnectionProfile profile, String key) {
		return profile.getBaseProperties().getProperty(key);
	}

	public static String getURL(IConnectionProfile profile) {
		return get(profile, "org.eclipse.datatools.connectivity.db.URL"); //$NON-NLS-1$
	}

	public static String getDatabaseName(IConnectionProfile profile) {
		return get(profile, "org.eclipse.datatools.connectivity.db.databaseName"); //$NON-NLS-1$
	}

	public static String getUID(IConnectionProfile profile) {
		return get(profile, "org.eclipse.datatools.connectivity.db.username"); //$NON-NLS-1$
	}

	/** {user, password} */
	public static String[] getUidPwd(IConnectionProfile profile) {
		return new String[] { getUID(profile), get(profile, "org.eclipse.datatools.connectivity.db.password") }; //$NON-NLS-1$
	}

	/** {vendor, version} */
	public static String[] getVendorVersion(IConnectionProfile profile) {
		return new String[] { get(profile, "org.eclipse.datatools.connectivity.db.vendor"), //$NON-NLS-1$
				get(profile, "org.eclipse.datatools.connectivity.db.version") }; //$NON-NLS-1$
	}

	public static String getDriverPath(IConnectionProfile profile) {
		return get(profile, "jarList"); //$NON-NLS-1$
	}

	public static String getDriverClass(IConnectionProfile profile) {
		return get(profile, "org.eclipse.datatools.connectivity.db.driverClass"); //$NON-NLS-1$
	}

	public static String getDriverDefinitionID(IConnectionProfile profile) {
		return get(profile, "org.eclipse.datatools.connectivity.driverDefinitionID"); //$NON-NLS-1$
	}

	public static String getProviderID(IConnectionProfile profile) {
		return profile.getProviderId();
	}

	public static DatabaseDefinition getDatabaseDefinition(IConnectionProfile profile) {
		String[] vendorVersion = getVendorVersion(profile);
		return vendorVersion[0] == null ? null : new DatabaseDefinition(vendorVersion[0], vendorVersion[1]);
	}

	/**
	 * The function path the profile's connections start with: the connection property {@code currentFunctionPath},
	 * from the profile's connection properties or its URL; null when neither names one.
	 */
	public static String getDefaultPath(IConnectionProfile profile) {
		Properties props = new Properties();
		for (String source : new String[] { parseURL(getURL(profile))[5],
				get(profile, "org.eclipse.datatools.connectivity.db.connectionProperties") }) { //$NON-NLS-1$
			if (source != null)
				for (String pair : source.split("[;&]")) { //$NON-NLS-1$
					int eq = pair.indexOf('=');
					if (eq > 0)
						props.setProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
				}
		}
		return props.getProperty("currentFunctionPath"); //$NON-NLS-1$
	}

	/**
	 * The parts of a JDBC URL {@code jdbc:<sub>://<host>:<port>/<database><sep><properties>}: {jdbc:sub, host, port,
	 * database, separator (':' or '?'), properties}; missing parts are empty.
	 */
	public static String[] parseURL(String url) {
		String[] parts = { "", "", "", "", "", "" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		if (url == null)
			return parts;
		int hosts = url.indexOf("//"); //$NON-NLS-1$
		if (hosts < 0) {
			parts[0] = url;
			return parts;
		}
		parts[0] = url.substring(0, hosts).replaceAll(":$", ""); //$NON-NLS-1$ //$NON-NLS-2$
		String rest = url.substring(hosts + 2);
		int slash = rest.indexOf('/');
		String hostPort = slash < 0 ? rest : rest.substring(0, slash);
		int colon = hostPort.lastIndexOf(':');
		parts[1] = colon < 0 ? hostPort : hostPort.substring(0, colon);
		parts[2] = colon < 0 ? "" : hostPort.substring(colon + 1); //$NON-NLS-1$
		if (slash >= 0) {
			String database = rest.substring(slash + 1);
			int sep = database.indexOf('?') >= 0 ? database.indexOf('?') : database.indexOf(':');
			parts[3] = sep < 0 ? database : database.substring(0, sep);
			if (sep >= 0) {
				parts[4] = database.substring(sep, sep + 1);
				parts[5] = database.substring(sep + 1);
			}
		}
		return parts;
	}

	/** The profile's connection information, connecting first when asked and not connected; null if not connected. */
	public static org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo getConnectionInfo(
			IConnectionProfile profile, boolean connect) {
		if (connect && profile.getConnectionState() != IConnectionProfile.CONNECTED_STATE)
			profile.connectWithoutJob();
		org.eclipse.datatools.connectivity.IManagedConnection managed = profile.getManagedConnection(
				org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo.class.getName());
		org.eclipse.datatools.connectivity.IConnection connection = managed == null ? null : managed.getConnection();
		return connection == null ? null
				: (org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo) connection.getRawConnection();
	}

	public static boolean isConnected(IConnectionProfile profile) {
		return profile != null && profile.getConnectionState() == IConnectionProfile.CONNECTED_STATE;
	}

	/** Working offline is not kept here: never. */
	public static boolean isWorkingOffline(IConnectionProfile profile) {
		return false;
	}
}
