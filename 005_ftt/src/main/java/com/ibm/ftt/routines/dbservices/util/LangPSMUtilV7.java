/*
 * Reads a routine's stored build options from the DB2 catalog into fields inherited from
 * LangPSMUtil, and decides which build action to ask the build utility for. getPSMBuildOpts picks
 * one of two catalog queries by routine language, binds schema and name, and copies the first
 * matching row into the option fields. Its finally block closes the result set and statement and
 * commits on the shared connection. getBuilderFunction starts from the action property and swaps
 * in getPSMBuilderFunction once the build utility reports level 1.1 or higher.
 */
package com.ibm.ftt.routines.dbservices.util;

import com.ibm.datatools.routines.dbservices.DbservicesPlugin;
import com.ibm.db.models.db2.DB2Procedure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;

/**
 * PSM utility for DB2 version 7 and later.
 */
class LangPSMUtilV7 extends LangPSMUtil {
    
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
		"Copyright IBM Corp. 2004 "+ //$NON-NLS-1$
		"All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+ //$NON-NLS-1$
		"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	LangPSMUtilV7(ConnectionInfo conInfo, Connection con)
	{
		super(conInfo, con);
	}

	/**
	 * Get the build options of the specified routine from the catalog
	 * @param schema
	 * @param name	
	 * @param language
	 * @throws SQLException
	 * @throws Exception
	 */
	@Override
	void getPSMBuildOpts(String schema, String name, String language)
	throws SQLException, Exception
	{

		//Trace Entry
		if(DbservicesPlugin.getTraceManager().isTraceable("actions", Level.FINER))
		{ 
			DbservicesPlugin.getTraceManager().entering(getClass().getName(), "getPSMBuildOpts (String schema, String name, String language)", new Object[] {schema, name, language});
		}

		PreparedStatement stmt = null;
		Connection con = null;
		ResultSet rs = null;

		try {
			// Uses the inherited sqlCon; the finally block commits it but never closes it, so the
			// caller keeps ownership of the connection.
			con = sqlCon;
			String sql = null;

			if (language.equals("SQL")) { //$NON-NLS-1$
				sql = "select precompile_opts, compile_opts, prelink_opts, link_opts" //$NON-NLS-1$
				+ ", bind_opts, buildschema, buildname, buildowner from sysibm.sysroutines_opts" //$NON-NLS-1$
				+ " where schema = ? and routinename = ?"; //$NON-NLS-1$
			} else if (language.equals("COMPJAVA")) { //$NON-NLS-1$
				// Java routines read hpjcompile_opts from SYSJAVAOPTS through a left outer join,
				// so a routine with no matching jar row still returns a row, with null options.
				sql = "select hpjcompile_opts, bind_opts, buildschema, buildname, buildowner from sysibm.sysroutines "  //$NON-NLS-1$
				+ " LEFT OUTER JOIN SYSIBM.SYSJAVAOPTS " //$NON-NLS-1$
				+ " ON SYSIBM.SYSJAVAOPTS.JARSCHEMA = " //$NON-NLS-1$
				+ " SYSIBM.SYSROUTINES.JARSCHEMA "  //$NON-NLS-1$
				+ " AND SYSIBM.SYSJAVAOPTS.JAR_ID = " //$NON-NLS-1$
				+ " SYSIBM.SYSROUTINES.JAR_ID" //$NON-NLS-1$
				+ " where schema = ? and name = ?"; //$NON-NLS-1$
			} else {
				// Any other language leaves every option field unchanged; the finally block still
				// runs, finds nothing to close, and commits.
				return;
			}
			stmt = con.prepareStatement(sql);
			stmt.setString(1, schema);
			stmt.setString(2, name);

			boolean hasrs = stmt.execute();

			if( hasrs == true ) {
				rs = stmt.getResultSet();
				// Only the first row is read; if no row matches, the fields keep whatever values
				// they held before.
				if (rs.next()) {
					if (language.equals("SQL")) { //$NON-NLS-1$
						precompileOpts = rs.getString(1);
						compileOpts = rs.getString(2);
						prelinkOpts = rs.getString(3);
						linkOpts = rs.getString(4);
						bindOpts = rs.getString(5);
						buildSchema = rs.getString(6);
						buildName = rs.getString(7);
						buildOwner = rs.getString(8);
					} else if (language.equals("COMPJAVA")) { //$NON-NLS-1$
						hpjCompileOpts = rs.getString(1);
						bindOpts = rs.getString(2);
						buildSchema = rs.getString(3);
						buildName = rs.getString(4);
						buildOwner = rs.getString(5);
					}
				}
			}
		}
		finally
		{
			if (rs != null) rs.close();
			if (stmt != null) stmt.close();

			if (con !=null) con.commit();
		}
	}

	@Override
	String getBuilderFunction(DB2Procedure sp, Properties props, String[] alterStmt)
			throws SQLException, Exception {
		String buildName = getBuildName(sp);
		float buildUtilityLevel = getOS390BuildUtilityLevel(buildName);
		String builderFunction = props.getProperty("action");
		// Example: a level of 1.0 keeps the action property as given, while 1.1 or 2.0 replaces it
		// with the result of getPSMBuilderFunction.
		if (buildUtilityLevel >= 1.1f) {
			builderFunction = getPSMBuilderFunction(sp, props, alterStmt);
		}
		
		return builderFunction;
	}
}
