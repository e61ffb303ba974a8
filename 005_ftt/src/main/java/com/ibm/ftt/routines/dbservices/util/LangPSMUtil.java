package com.ibm.ftt.routines.dbservices.util;

import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;

/**
 * PSM utility: calls the host's build procedure (by default SYSPROC.ELAXMREX) that precompiles, compiles, links and
 * binds a COBOL or PL/I stored procedure from its CREATE PROCEDURE DDL and build options, and reads the options
 * of a built routine from the catalog. LangPSMUtilFactory gives the subclass for the connection's DB2 version.
 */
public abstract class LangPSMUtil {

	static final String DEFAULT_BUILD_SCHEMA = "SYSPROC"; //$NON-NLS-1$
	static final String DEFAULT_BUILD_NAME = "ELAXMREX"; //$NON-NLS-1$

	protected ConnectionInfo conInfo;
	protected Connection sqlCon;

	protected String precompileOpts;
	protected String compileOpts;
	protected String prelinkOpts;
	protected String linkOpts;
	protected String bindOpts;
	protected String hpjCompileOpts;
	protected String buildSchema;
	protected String buildName;
	protected String buildOwner;

	/** The builder function set by the caller (e.g. BUILD, REBUILD, DESTROY); when null the properties' action is used. */
	protected String buildAction;

	LangPSMUtil(ConnectionInfo conInfo, Connection con) {
		this.conInfo = conInfo;
		this.sqlCon = con;
	}

	/** Reads the build options of the routine schema.name in the given language from the catalog into the fields. */
	abstract void getPSMBuildOpts(String schema, String name, String language) throws SQLException, Exception;

	/** The function to hand to the build utility for this request. */
	abstract String getBuilderFunction(DB2Procedure sp, Properties props, String[] alterStmt) throws SQLException, Exception;

	public void setBuildAction(String action) {
		buildAction = action;
	}

	/** The name of the routine's build utility (its z/OS build options), ELAXMREX when none is set. */
	String getBuildName(DB2Procedure sp) {
		// Only the first extended option is consulted, and only when it holds z/OS options.
		String name = null;
		if (sp != null && sp.getExtendedOptions() != null && !sp.getExtendedOptions().isEmpty()
				&& sp.getExtendedOptions().get(0) instanceof ZSeriesRoutineExtOptions) {
			name = ((ZSeriesRoutineExtOptions) sp.getExtendedOptions().get(0)).getBuildName();
		}
		// A blank name counts as none; a set name is trimmed.
		return name == null || name.trim().length() == 0 ? DEFAULT_BUILD_NAME : name.trim();
	}

	/** The function of a build utility of level 1.1 or later: the action set by the caller, else the properties' action. */
	String getPSMBuilderFunction(DB2Procedure sp, Properties props, String[] alterStmt) {
		// An action set by the caller takes precedence over the "action" in the properties.
		return buildAction != null ? buildAction : props.getProperty("action"); //$NON-NLS-1$
	}

	/**
	 * The level of the build utility SYSPROC.&lt;buildName&gt;, which it reports for the function QUERYLEVEL in its
	 * messages; 1.0 when it reports none.
	 */
	public float getOS390BuildUtilityLevel(String buildName) throws SQLException {
		Properties props = new Properties();
		// QUERYLEVEL always goes to SYSPROC, whatever build schema the routine has.
		props.setProperty("buildschema", DEFAULT_BUILD_SCHEMA); //$NON-NLS-1$
		props.setProperty("buildname", buildName == null ? DEFAULT_BUILD_NAME : buildName); //$NON-NLS-1$
		// No "name" property is set, so the routine parameter is null; the return code is not
		// read, only the messages.
		call("QUERYLEVEL", props, null); //$NON-NLS-1$
		try {
			// For example, mesgs " 1.1 " gives 1.1f; an empty or non-numeric reply gives 1.0.
			return Float.parseFloat(props.getProperty("mesgs", "").trim()); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (NumberFormatException e) {
			return 1.0f;
		}
	}

	/**
	 * Calls the build utility &lt;buildschema&gt;.&lt;buildname&gt; for the procedure with the request in props
	 * (action, schema, name, source, bindopts, compileopts, precompileopts, prelinkopts, linkopts, runtimeopts,
	 * buildowner, buildfordebug). Returns the utility's return code as text; its messages go to props' "mesgs".
	 */
	public String callPSMBuilder(DB2Procedure sp, Properties props) throws SQLException, Exception {
		// A one-element array lets getBuilderFunction hand back an ALTER statement with the
		// function; it stays null when none is given.
		String[] alterStmt = new String[1];
		String function = getBuilderFunction(sp, props, alterStmt);
		return call(function, props, alterStmt[0]);
	}

	private String call(String function, Properties props, String alterStmt) throws SQLException {
		String schema = props.getProperty("buildschema"); //$NON-NLS-1$
		String name = props.getProperty("buildname"); //$NON-NLS-1$
		// A blank schema or name falls back to SYSPROC.ELAXMREX.
		if (schema == null || schema.trim().length() == 0) schema = DEFAULT_BUILD_SCHEMA;
		if (name == null || name.trim().length() == 0) name = DEFAULT_BUILD_NAME;
		// For example, schema "S1" and name "P1" give "S1.P1"; with no name the routine parameter
		// is null.
		String routine = props.getProperty("name") == null ? null //$NON-NLS-1$
				: props.getProperty("schema") + "." + props.getProperty("name"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The utility takes its 14 parameters in this order; try-with-resources closes the
		// statement on every path.
		try (CallableStatement cs = sqlCon.prepareCall("CALL " + schema.trim() + "." + name.trim() //$NON-NLS-1$ //$NON-NLS-2$
				+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) { //$NON-NLS-1$
			cs.setString(1, function);
			cs.setString(2, routine);
			cs.setString(3, props.getProperty("source")); //$NON-NLS-1$
			cs.setString(4, props.getProperty("bindopts")); //$NON-NLS-1$
			cs.setString(5, props.getProperty("compileopts")); //$NON-NLS-1$
			cs.setString(6, props.getProperty("precompileopts")); //$NON-NLS-1$
			cs.setString(7, props.getProperty("prelinkopts")); //$NON-NLS-1$
			cs.setString(8, props.getProperty("linkopts")); //$NON-NLS-1$
			cs.setString(9, alterStmt);
			cs.setString(10, props.getProperty("runtimeopts")); //$NON-NLS-1$
			cs.setString(11, props.getProperty("buildowner")); //$NON-NLS-1$
			cs.setString(12, props.getProperty("buildfordebug")); //$NON-NLS-1$
			// Parameters 13 and 14 are in-out: they are given 0 and null, then registered for the
			// return code and the messages.
			cs.setInt(13, 0);
			cs.setString(14, null);
			cs.registerOutParameter(13, Types.INTEGER);
			cs.registerOutParameter(14, Types.VARCHAR);
			cs.execute();
			String mesgs = cs.getString(14);
			// After a completed call, mesgs is always set, and is "" rather than null.
			props.setProperty("mesgs", mesgs == null ? "" : mesgs); //$NON-NLS-1$ //$NON-NLS-2$
			// The return code as text, e.g. "0"; an SQLException leaves mesgs as it was.
			return Integer.toString(cs.getInt(13));
		}
	}
}
