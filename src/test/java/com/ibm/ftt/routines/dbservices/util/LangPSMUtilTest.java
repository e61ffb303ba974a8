package com.ibm.ftt.routines.dbservices.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.net.Socket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.schema.Schema;
import org.junit.jupiter.api.Test;

import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;
import com.ibm.ftt.routines.dbservices.makers.LangOS390Helper;

/**
 * The build of a COBOL stored procedure: the CALL of the host's build procedure with the CREATE PROCEDURE DDL
 * and the build options, then its comment and the refresh of its WLM environment (against the PostgreSQL stand-in of stubs/db/hostdb.sh, skipped when it does not run).
 */
public class LangPSMUtilTest {

	/**
	 * Port of the PostgreSQL database. HOSTDB_PORT overrides the default of 5433.
	 */
	static final int PORT = Integer.parseInt(System.getenv().getOrDefault("HOSTDB_PORT", "5433"));

	/**
	 * Only opens and closes a socket. Any failure, refusal included, counts as not running, and
	 * the test is then skipped.
	 */
	static boolean hostDatabaseRuns() {
		try (Socket socket = new Socket("localhost", PORT)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * A procedure that holds only what the build reads: name, schema, description, and z/OS
	 * options naming the build procedure SYSPROC.ELAXMREX and the WLM environment.
	 */
	static DB2Procedure myproc() {
		ZSeriesRoutineExtOptions options = new ZSeriesRoutineExtOptions() {
			public String getBuildSchema() {
				return "SYSPROC";
			}

			public String getBuildName() {
				return "ELAXMREX";
			}

			public String getWlm() {
				return "WLM ENVIRONMENT WLMENV1";
			}
		};
		return new DB2Procedure() {
			public String getName() {
				return "MYPROC";
			}

			public Schema getSchema() {
				return () -> "IBMUSER";
			}

			public String getDescription() {
				return "Owner's procedure";
			}

			public List<Object> getExtendedOptions() {
				return List.of(options);
			}
		};
	}

	@Test
	public void buildingMyprocCallsTheBuildProcedureWithItsDdlAndOptions() throws Exception {
		assumeTrue(hostDatabaseRuns(), "the host database stand-in (stubs/db/hostdb.sh) does not run on localhost:" + PORT);
		Properties base = new Properties();
		base.setProperty("org.eclipse.datatools.connectivity.db.URL", "jdbc:postgresql://localhost:" + PORT + "/zosdb");
		base.setProperty("org.eclipse.datatools.connectivity.db.driverClass", "org.postgresql.Driver");
		base.setProperty("org.eclipse.datatools.connectivity.db.username", "IBMUSER");
		base.setProperty("org.eclipse.datatools.connectivity.db.password", "secret");
		// The vendor and version describe DB2 for z/OS, while the URL and driver are PostgreSQL.
		base.setProperty("org.eclipse.datatools.connectivity.db.vendor", "DB2 UDB zSeries");
		base.setProperty("org.eclipse.datatools.connectivity.db.version", "V9 (New-Function Mode)");
		IConnectionProfile profile = ProfileManager.getInstance().createProfile("PG" + System.nanoTime(), "",
				"org.eclipse.datatools.connectivity.db.generic.connectionProfile", base);
		try {
			assertTrue(profile.connectWithoutJob().isOK());
			ConnectionInfo info = (ConnectionInfo) profile.getManagedConnection(
					org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo.class.getName()).getConnection().getRawConnection();
			Connection con = info.getSharedConnection();
			// Auto-commit is off, so the build request is committed explicitly after
			// callPSMBuilder and before it is read back.
			con.setAutoCommit(false);
			String ddl = "CREATE PROCEDURE IBMUSER.MYPROC (IN P1 CHAR(8)) LANGUAGE COBOL EXTERNAL NAME MYPROC"
					+ " PARAMETER STYLE GENERAL WLM ENVIRONMENT WLMENV1 COMMIT ON RETURN NO";
			Properties props = new Properties();
			props.put("source", ddl);
			props.put("action", "BUILD");
			props.put("schema", "IBMUSER");
			props.put("name", "MYPROC");
			props.put("bindopts", "ACTION(REPLACE)");
			props.put("precompileopts", "HOST(IBMCOB)");
			props.put("compileopts", "LIB");
			props.put("prelinkopts", "SOURCE=IBMUSER.SPSRC(MYPROC)");
			props.put("linkopts", "AMODE=31");
			props.put("runtimeopts", "");
			props.put("buildowner", "");
			props.put("buildschema", "SYSPROC");
			props.put("buildname", "ELAXMREX");
			props.put("buildfordebug", "false");

			LangPSMUtil util = LangPSMUtilFactory.createUtil(info, con);
			assertEquals(1.1f, util.getOS390BuildUtilityLevel("ELAXMREX"));
			DB2Procedure sp = myproc();
			// The build returns "0" and writes its message back into props under "mesgs".
			assertEquals("0", util.callPSMBuilder(sp, props));
			assertEquals("ELAXMREX: IBMUSER.MYPROC built", props.getProperty("mesgs"));
			con.commit();

			try (PreparedStatement ps = con.prepareStatement("select function, routine, source, compile_opts, prelink_opts"
					+ " from sysproc.build_requests where routine = ? order by id desc")) {
				ps.setString(1, "IBMUSER.MYPROC");
				ResultSet rs = ps.executeQuery();
				assertTrue(rs.next());
				assertEquals("BUILD", rs.getString(1));
				assertEquals(ddl, rs.getString(3));
				assertEquals("LIB", rs.getString(4));
				assertEquals("SOURCE=IBMUSER.SPSRC(MYPROC)", rs.getString(5));
			}
			try (Statement stmt = con.createStatement()) {
				// Sets the procedure's comment from getDescription; it is read back below through
				// pg_proc.
				stmt.execute(LangOS390Helper.commentProcedureDDL(sp));
			}
			List<String> messages = new ArrayList<>();
			// Messages arrive through putMessage. The only one expected is the refresh of WLMENV1,
			// the name that follows "WLM ENVIRONMENT" in getWlm.
			LangOS390Helper.refreshWlm(con, sp, "BUILD", new com.ibm.datatools.routines.dbservices.Services() {
				public void putMessage(int kind, String message) {
					messages.add(message);
				}
			});
			assertEquals(List.of("WLM_REFRESH: WLMENV1 refreshed: 0"), messages);
			try (Statement stmt = con.createStatement()) {
				ResultSet rs = stmt.executeQuery("select obj_description('ibmuser.myproc'::regproc, 'pg_proc')");
				assertTrue(rs.next());
				assertEquals("Owner's procedure", rs.getString(1));
			}
			// Fills the util's option fields. The values checked are the ones given to the build
			// above.
			util.getPSMBuildOpts("IBMUSER", "MYPROC", "SQL");
			assertEquals("HOST(IBMCOB)", util.precompileOpts);
			assertEquals("ELAXMREX", util.buildName);
		} finally {
			// The profile name is unique per run, and the profile is deleted afterwards so
			// profiles do not pile up.
			profile.disconnect();
			ProfileManager.getInstance().deleteProfile(profile);
		}
	}
}
