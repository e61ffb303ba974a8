package com.ibm.ftt.routines.ui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Properties;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfoImpl;
import org.eclipse.datatools.modelbase.sql.datatypes.CharacterStringDataType;
import org.eclipse.datatools.modelbase.sql.routines.Parameter;
import org.eclipse.datatools.modelbase.sql.routines.ParameterMode;
import org.eclipse.datatools.modelbase.sql.schema.Schema;
import org.junit.jupiter.api.Test;

import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;

public class ZOSRoutineUtilitiesTest {

	/**
	 * A DB2Source backed by plain fields, so the test can read back the body the DDL generation
	 * writes into it. The file name is the source location, or null when there is none.
	 */
	private static DB2Source source(String fileName) {
		return new DB2Source() {
			String body, file = fileName;
			public String getBody() { return body; }
			public void setBody(String b) { body = b; }
			public String getFileName() { return file; }
			public void setFileName(String f) { file = f; }
		};
	}

	/**
	 * A connection info whose vendor and version properties describe DB2 on z/OS. The nanoTime
	 * suffix gives each call a profile with a new name.
	 */
	private static ConnectionInfoImpl db2OnZos() throws Exception {
		Properties base = new Properties();
		base.setProperty("org.eclipse.datatools.connectivity.db.username", "IBMUSER");
		base.setProperty("org.eclipse.datatools.connectivity.db.vendor", "DB2 UDB zSeries");
		base.setProperty("org.eclipse.datatools.connectivity.db.version", "V9 (New-Function Mode)");
		IConnectionProfile profile = ProfileManager.getInstance().createProfile("ZOS" + System.nanoTime(), "",
				"org.eclipse.datatools.connectivity.db.generic.connectionProfile", base);
		return new ConnectionInfoImpl(profile, null);
	}

	private static DB2Procedure myproc(DB2Source source) {
		return myproc(source, new String[] { "MYPROC" });
	}

	/**
	 * The external name is held in a one-element array so a test can see what the code stores
	 * through setExternalName. The extended options supply the WLM environment and the build
	 * procedure.
	 */
	private static DB2Procedure myproc(DB2Source source, String[] externalName) {
		ZSeriesRoutineExtOptions options = new ZSeriesRoutineExtOptions() {
			public String getBuildSchema() { return "SYSPROC"; }
			public String getBuildName() { return "ELAXMREX"; }
			public String getWlm() { return "WLMENV1"; }
		};
		return new DB2Procedure() {
			public String getName() { return "MYPROC"; }
			public Schema getSchema() { return () -> "IBMUSER"; }
			public String getDescription() { return null; }
			public List<Object> getExtendedOptions() { return List.of(options); }
			public DB2Source getSource() { return source; }
			public String getLanguage() { return "COBOL"; }
			public String getExternalName() { return externalName[0]; }
			public void setExternalName(String name) { externalName[0] = name; }
			public String getParameterStyle() { return "GENERAL"; }
			public List<Parameter> getParameters() { return List.of(new Parameter(ParameterMode.IN, "P1", new CharacterStringDataType() {
				public String getName() { return "CHAR"; }
				public int getLength() { return 8; }
			})); }
		};
	}

	@Test
	public void createProcedureDdlOfMyprocForDb2OnZosIsWrittenToItsSource() throws Exception {
		DB2Source source = source(null);
		String ddl = ZOSRoutineUtilities.getCreateProcedureDDL(db2OnZos(), myproc(source));

		// The parameter list stays on the first line; each clause after it sits on its own line,
		// indented four spaces.
		assertTrue(ddl.startsWith("CREATE PROCEDURE IBMUSER.MYPROC ( IN P1 CHAR(8) )\n"), ddl);
		for (String clause : new String[] { "EXTERNAL NAME MYPROC", "LANGUAGE COBOL", "PARAMETER STYLE GENERAL",
				"WLM ENVIRONMENT WLMENV1" })
			assertTrue(ddl.contains("    " + clause + "\n"), clause + " in " + ddl);
		// Besides returning the DDL, the generation also stores it as the body of the procedure's
		// source.
		assertEquals(ddl, source.getBody());
	}

	@Test
	public void withoutExternalNameTheMemberOfTheSourceLocationIsTakenAndKeptOnTheProcedure() throws Exception {
		// A null external name makes the code take the member name from the source location
		// instead.
		String[] externalName = { null };
		String ddl = ZOSRoutineUtilities.getCreateProcedureDDL(db2OnZos(),
				myproc(source("*IBMUSER.SPSRC(MYPROG)*ZOS1*zos1.example*"), externalName));

		assertTrue(ddl.contains("    EXTERNAL NAME MYPROG\n"), ddl);
		assertEquals("MYPROG", externalName[0]);
	}

	@Test
	public void withoutExternalNameOrSourceLocationTheDdlHasNoExternalName() throws Exception {
		String ddl = ZOSRoutineUtilities.getCreateProcedureDDL(db2OnZos(), myproc(source(null), new String[] { null }));

		assertTrue(ddl.contains("    LANGUAGE COBOL\n"), ddl);
		assertFalse(ddl.contains("EXTERNAL NAME"), ddl);
	}
}
