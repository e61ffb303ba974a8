// Stand-in for the data tools' DB2 for z/OS statement runner (outside code): runs the statement and gives its elapsed time (the host's costs are not here).
package com.ibm.datatools.routines.dbservices.util;

import java.sql.Connection;
import java.sql.PreparedStatement;

import com.ibm.datatools.routines.core.util.SQLStatement;

public class Db390Util {

	/** The costs added up over the runs, by the index of outCosts. */
	public static double[] accumCosts = new double[7];

	private final Connection connection;

	public Db390Util(org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info) {
		connection = info.getSharedConnection();
	}

	/** Runs the statement; outCosts[0] gets its elapsed time in milliseconds. */
	public void executeStmt(String sql, String[] outCosts) throws Exception {
		executeStmt(sql, outCosts, null, new String[0]);
	}

	/** Runs the statement with ? markers bound to the values. */
	public void executeStmt(String sql, String[] outCosts, SQLStatement stmt, String[] values) throws Exception {
		long start = System.nanoTime();
		try (PreparedStatement ps = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				ps.setString(i + 1, values[i]);
			ps.execute();
		}
		outCosts[0] = String.valueOf((System.nanoTime() - start) / 1000000.0);
		for (int i = 1; i < 7; i++)
			outCosts[i] = "0"; //$NON-NLS-1$
	}
}
