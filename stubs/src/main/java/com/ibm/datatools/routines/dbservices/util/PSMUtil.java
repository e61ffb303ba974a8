// Stand-in for the data tools' PSM utilities (outside code): the WLM refresh, a CALL of the host's SYSPROC.WLM_REFRESH.
package com.ibm.datatools.routines.dbservices.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

public class PSMUtil {

	/** Refreshes the WLM application environment: its status message and return code come back in the arrays. */
	public static void refreshWLM(Connection con, String wlmName, String[] statusMsg, int[] statusCode) throws SQLException {
		try (CallableStatement cs = con.prepareCall("CALL SYSPROC.WLM_REFRESH(?, ?, ?, ?)")) { //$NON-NLS-1$
			cs.setString(1, wlmName);
			cs.setString(2, null);
			cs.setString(3, null);
			cs.setInt(4, 0);
			cs.registerOutParameter(3, Types.VARCHAR);
			cs.registerOutParameter(4, Types.INTEGER);
			cs.execute();
			statusMsg[0] = cs.getString(3);
			statusCode[0] = cs.getInt(4);
		}
	}
}
