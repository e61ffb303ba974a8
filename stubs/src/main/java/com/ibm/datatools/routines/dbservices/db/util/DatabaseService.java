// Stand-in for the data tools' routine services catalog service (outside code): whether a routine exists on the server.
package com.ibm.datatools.routines.dbservices.db.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.ibm.db.models.db2.DB2Routine;

public class DatabaseService {

	private final Connection con;

	public DatabaseService(Connection con) {
		this.con = con;
	}

	/** True when the catalog holds a procedure of the routine's schema and name; its specific name goes to specific[0]. */
	public boolean existingInServer(DB2Routine rtn, String[] specific) throws SQLException {
		PreparedStatement ps = con.prepareStatement(
				"SELECT SPECIFICNAME FROM SYSIBM.SYSROUTINES WHERE SCHEMA = ? AND NAME = ? AND ROUTINETYPE = 'P'"); //$NON-NLS-1$
		try {
			ps.setString(1, rtn.getSchema() == null ? null : rtn.getSchema().getName());
			ps.setString(2, rtn.getName());
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				return false;
			}
			specific[0] = rs.getString(1);
			return true;
		} finally {
			ps.close();
		}
	}

	/** The language of the routine of that schema and specific name in the catalog; null if there is none. */
	public String getLanguage(DB2Routine rtn, String schema, String specificName) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement(
				"SELECT LANGUAGE FROM SYSIBM.SYSROUTINES WHERE SCHEMA = ? AND SPECIFICNAME = ?")) { //$NON-NLS-1$
			ps.setString(1, schema);
			ps.setString(2, specificName);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
