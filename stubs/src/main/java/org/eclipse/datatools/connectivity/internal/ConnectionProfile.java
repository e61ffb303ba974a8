// Stand-in for Data Tools' connection profile (outside code): a named set of properties (URL, driver class and
// its jars, user, password, vendor and version) that connects through JDBC.
package org.eclipse.datatools.connectivity.internal;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.datatools.connectivity.IConnection;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.IManagedConnection;
import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfoImpl;

public class ConnectionProfile implements IConnectionProfile {

	public static final String BASE = "base"; //$NON-NLS-1$
	private static final String PLUGIN = "org.eclipse.datatools.connectivity"; //$NON-NLS-1$

	private final String name;
	private final String description;
	private final String providerId;
	private final Runnable changed;
	private final Map<String, Properties> sets = new LinkedHashMap<String, Properties>();
	private ConnectionInfoImpl info;

	public ConnectionProfile(String name, String description, String providerId, Runnable changed) {
		this.name = name;
		this.description = description;
		this.providerId = providerId;
		this.changed = changed;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getProviderId() {
		return providerId;
	}

	/** The property sets by type, the base properties under {@link #BASE}. */
	public Map<String, Properties> getPropertySets() {
		return sets;
	}

	public Properties getBaseProperties() {
		return getProperties(BASE);
	}

	public void setBaseProperties(Properties props) {
		setProperties(BASE, props);
	}

	public Properties getProperties(String type) {
		Properties copy = new Properties();
		Properties set = sets.get(type);
		if (set != null)
			copy.putAll(set);
		return copy;
	}

	public void setProperties(String type, Properties props) {
		Properties copy = new Properties();
		if (props != null)
			copy.putAll(props);
		sets.put(type, copy);
		changed.run();
	}

	/**
	 * Only connected or disconnected here; the offline state Data Tools can also report is never
	 * given.
	 */
	public synchronized int getConnectionState() {
		return info != null ? CONNECTED_STATE : DISCONNECTED_STATE;
	}

	public synchronized IStatus connectWithoutJob() {
		disconnect();
		Properties base = getBaseProperties();
		String url = base.getProperty("org.eclipse.datatools.connectivity.db.URL", ""); //$NON-NLS-1$ //$NON-NLS-2$
		String driverClass = base.getProperty("org.eclipse.datatools.connectivity.db.driverClass", ""); //$NON-NLS-1$ //$NON-NLS-2$
		Properties jdbc = new Properties();
		String extra = base.getProperty("org.eclipse.datatools.connectivity.db.connectionProperties", ""); //$NON-NLS-1$ //$NON-NLS-2$
		for (StringTokenizer st = new StringTokenizer(extra, ";"); st.hasMoreTokens();) { //$NON-NLS-1$
			String pair = st.nextToken();
			int eq = pair.indexOf('=');
			if (eq > 0)
				jdbc.setProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
		}
		setIfThere(jdbc, "user", base.getProperty("org.eclipse.datatools.connectivity.db.username")); //$NON-NLS-1$ //$NON-NLS-2$
		setIfThere(jdbc, "password", base.getProperty("org.eclipse.datatools.connectivity.db.password")); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			Driver driver = (Driver) loadDriver(driverClass, base.getProperty("jarList", "")).getDeclaredConstructor().newInstance(); //$NON-NLS-1$ //$NON-NLS-2$
			Connection connection = driver.connect(url, jdbc);
			if (connection == null)
				throw new SQLException("The driver " + driverClass + " does not take the URL " + url); //$NON-NLS-1$ //$NON-NLS-2$
			info = new ConnectionInfoImpl(this, connection);
			return Status.OK_STATUS;
		} catch (Exception e) {
			String message = e.getMessage() != null ? e.getMessage() : e.toString();
			return new Status(IStatus.ERROR, PLUGIN, -1, "Could not connect to " + name + ": " + message, e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private static void setIfThere(Properties props, String key, String value) {
		if (value != null && value.length() > 0)
			props.setProperty(key, value);
	}

	/** The driver class from the class path, else from the jars of the profile's driver definition. */
	private Class<?> loadDriver(String driverClass, String jarList) throws Exception {
		try {
			return Class.forName(driverClass);
		} catch (ClassNotFoundException e) {
			List<URL> jars = new ArrayList<URL>();
			for (StringTokenizer st = new StringTokenizer(jarList, File.pathSeparator); st.hasMoreTokens();)
				jars.add(new File(st.nextToken()).toURI().toURL());
			if (jars.isEmpty())
				throw e;
			return Class.forName(driverClass, true, new URLClassLoader(jars.toArray(new URL[jars.size()]), getClass().getClassLoader()));
		}
	}

	public synchronized IStatus disconnect() {
		if (info != null) {
			try {
				info.getSharedConnection().close();
			} catch (SQLException e) {
				// closed already
			}
			info = null;
		}
		return Status.OK_STATUS;
	}

	/**
	 * Only these two types are known here; Data Tools serves whichever connection factories the
	 * profile's provider registers.
	 */
	public IManagedConnection getManagedConnection(final String type) {
		final boolean sql = Connection.class.getName().equals(type);
		if (!sql && !ConnectionInfo.class.getName().equals(type))
			return null;
		return new IManagedConnection() {
			public boolean isConnected() {
				return getConnectionState() == CONNECTED_STATE;
			}

			public IConnection getConnection() {
				final ConnectionInfoImpl current;
				synchronized (ConnectionProfile.this) {
					current = info;
				}
				if (current == null)
					return null;
				return new IConnection() {
					public Object getRawConnection() {
						return sql ? current.getSharedConnection() : current;
					}

					public IConnectionProfile getConnectionProfile() {
						return ConnectionProfile.this;
					}
				};
			}
		};
	}

	public String toString() {
		return name;
	}
}
