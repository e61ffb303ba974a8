package com.ibm.ftt.database.connections.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.net.Socket;
import java.sql.ResultSet;
import java.util.List;
import java.util.Properties;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.database.connections.util.wizard.ConnectionUtilities;

/**
 * The connection resolver and utilities over the data tools' profiles: the resolver lists a profile's name,
 * database and user; a profile with its user and password connects to the host database (the PostgreSQL stand-in
 * of stubs/db/hostdb.sh, skipped when it is not running).
 */
public class DatabaseConnectionResolverTest {

	/** The port of the host database stand-in (HOSTDB_PORT as for stubs/db/hostdb.sh). */
	static final int PORT = Integer.parseInt(System.getenv().getOrDefault("HOSTDB_PORT", "5433"));

	/**
	 * Builds a generic JDBC profile for the host database under the given name, with the password
	 * stored in it; the caller deletes it. The alias ZOSDB is what
	 * getDatabaseNameMatchingConnection gives, while the resolver lists the lowercase
	 * databaseName.
	 */
	static IConnectionProfile hostProfile(String name, String password) throws Exception {
		Properties props = new Properties();
		props.setProperty("org.eclipse.datatools.connectivity.db.URL", "jdbc:postgresql://localhost:" + PORT + "/zosdb");
		props.setProperty("org.eclipse.datatools.connectivity.db.driverClass", "org.postgresql.Driver");
		props.setProperty("org.eclipse.datatools.connectivity.db.databaseName", "zosdb");
		props.setProperty("com.ibm.datatools.db2.ui.alias.aliasName", "ZOSDB");
		props.setProperty("org.eclipse.datatools.connectivity.db.username", "IBMUSER");
		props.setProperty("org.eclipse.datatools.connectivity.db.password", password);
		props.setProperty("org.eclipse.datatools.connectivity.db.vendor", "DB2 UDB zSeries");
		props.setProperty("org.eclipse.datatools.connectivity.db.version", "V9 (New-Function Mode)");
		return ProfileManager.getInstance().createProfile(name, "", "org.eclipse.datatools.connectivity.db.generic.connectionProfile", props);
	}

	/**
	 * Only checks that something accepts on the port. The socket is closed at once, and any
	 * failure counts as not running.
	 */
	static boolean hostDatabaseRuns() {
		try (Socket socket = new Socket("localhost", PORT)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void theResolverListsEachProfileWithItsDatabaseAndUser() throws Exception {
		// The nanoTime suffix keeps the name unique, so a profile left from an earlier run cannot
		// match.
		String name = "PG" + System.nanoTime();
		IConnectionProfile profile = hostProfile(name, "secret");
		try {
			DatabaseConnectionResolver resolver = new DatabaseConnectionResolver();
			List<String> names = resolver.getAllConnectionNames();
			// The resolver's lists are parallel: the index of the name among the names selects its
			// database and its user.
			int at = names.indexOf(name);
			assertTrue(at >= 0, names.toString());
			assertEquals("zosdb", resolver.getAllDatabaseNames().get(at));
			assertEquals("IBMUSER", resolver.getAllUserNames().get(at));
			// The user lookup ignores case, since the lowercased name still finds it; an unknown
			// name gives null.
			assertEquals("IBMUSER", resolver.getUserNameMatchingConnection(name.toLowerCase()));
			assertNull(resolver.getPasswordMatchingConnection(name + "X"));
			// Creating the profile opens no connection.
			assertEquals(false, ConnectionUtilities.isInConnectedState(name));
		} finally {
			// Deleting in finally keeps a failed assertion from leaving the profile in the shared
			// profile manager.
			ProfileManager.getInstance().deleteProfile(profile);
		}
	}

	@Test
	public void aProfileWithItsPasswordConnectsToTheHostDatabase() throws Exception {
		assumeTrue(hostDatabaseRuns(), "the host database stand-in (stubs/db/hostdb.sh) does not run on localhost:" + PORT);
		String name = "PG" + System.nanoTime();
		IConnectionProfile profile = hostProfile(name, "secret");
		try {
			// After this call the profile counts as connected, with the password stored in the
			// profile.
			ConnectionInfo info = ConnectionUtilities.getConnectionInfoFromConnectionProfile(profile);
			assertNotNull(info);
			assertTrue(ConnectionUtilities.isInConnectedState(name));
			assertEquals("ZOSDB", ConnectionUtilities.getDatabaseNameMatchingConnection(name));
			// The host database must have SYSIBM.SYSDUMMY1 with one row whose IBMREQD is 'Y'. The
			// shared connection is not closed here, only the result set.
			try (ResultSet rows = info.getSharedConnection().createStatement().executeQuery("SELECT IBMREQD FROM SYSIBM.SYSDUMMY1")) {
				assertTrue(rows.next());
				assertEquals("Y", rows.getString(1));
			}
		} finally {
			ProfileManager.getInstance().deleteProfile(profile);
		}
	}
}
