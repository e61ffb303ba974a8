/*
 * Static helpers for z/OS stored procedures; the private constructor means they are only called
 * through the class. refreshWlm reads the WLM option from the routine's first extended-options
 * entry and derives an environment name from it. If there is a name, it asks PSMUtil to refresh
 * that environment and reports the status through the Services console. It rethrows every failure
 * after logging it. commentProcedureDDL builds a COMMENT ON PROCEDURE statement from the routine's
 * schema, name and description, and keeps no state between calls.
 */
package com.ibm.ftt.routines.dbservices.makers;

import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.dbservices.DbServicesMessages;
import com.ibm.datatools.routines.dbservices.Services;
import com.ibm.datatools.routines.dbservices.util.PSMUtil;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;

import java.sql.Connection;
import java.sql.SQLException;

import org.eclipse.osgi.util.NLS;

/**
 * This class contains a few common utilities functions used by Extended Builder
 * classes for OS390 special processing.
 */
public class LangOS390Helper {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/* Class must not be instantiated. */
    private LangOS390Helper() {
    	
	}

	/**
	 * Refreshes the WLM environment of the routine.
	 */
	public static void refreshWlm(Connection aCon, DB2Routine aRtn, String anAction, Services aService) throws SQLException, Exception {

		// Only the first extended-options entry is read, and it must be a
		// ZSeriesRoutineExtOptions; an empty collection makes next() throw.
		final ZSeriesRoutineExtOptions buildOpts = (ZSeriesRoutineExtOptions)aRtn.getExtendedOptions().iterator().next();
		String procWLMname = buildOpts.getWlm();
		String wlmName = null;
		if (procWLMname != null && procWLMname.trim().length() != 0) {
			procWLMname = Utility.toUpperCase(procWLMname.trim());
			String wlmprefix = "WLM ENVIRONMENT"; //$NON-NLS-1$
			String nowlmprefix = "NO WLM ENVIRONMENT"; //$NON-NLS-1$
			int wlmprefixlen = wlmprefix.length();
			if (procWLMname.startsWith(wlmprefix)) {
				// The prefix is 15 characters and the +1 skips the blank, so "WLM ENVIRONMENT
				// WLMENV1" becomes "WLMENV1". "NO WLM ENVIRONMENT" does not start with this
				// prefix, so it falls to the next branch.
				wlmName = procWLMname.substring(wlmprefixlen + 1); // skip the blank
			}
			else
				if (procWLMname.startsWith(nowlmprefix)) {
					wlmName = null;
				}
				else { // including 'wlmdb2expname'
					wlmName = procWLMname;
				}
		}

		// wlmName is null when the option is null, blank or starts with NO WLM ENVIRONMENT, and
		// then no refresh is attempted.
		if (wlmName != null) {
			// These one-element arrays act as output parameters that refreshWLM fills with its
			// status text and code.
			final String[] statusMsg = new String[1];
			final int[] statusCode = new int[1];
			try {
				PSMUtil.refreshWLM(aCon, wlmName, statusMsg, statusCode);
				// String.valueOf turns a missing message into "null". A nonzero code is thrown
				// here, and the Exception handler below logs it and rethrows it.
				final String statusString = new StringBuilder(String.valueOf(statusMsg[0])).append(": ").append(statusCode[0]).toString();  //$NON-NLS-1$
				if (statusCode[0] != 0) { 
					throw new Exception(statusString);
				}
				aService.putMessage(5, statusString);
			}
			catch (SQLException sqle) {
				// This handler comes before the Exception handler, so SQL failures also print the
				// extra MSG_INFO_100 line and the driver message.
				aService.putMessage(5, NLS.bind(DbServicesMessages.MSG_INFO_99, new String[] { wlmName }));  
				aService.putMessage(5, DbServicesMessages.MSG_INFO_100);
				aService.putMessage(5, sqle.getMessage());  
				throw sqle;
			}
			catch (Exception ex) {
				aService.putMessage(5, NLS.bind(DbServicesMessages.MSG_INFO_99, new String[] {wlmName} ));  
				if (statusMsg[0] != null) {
					aService.putMessage(5, new StringBuilder(String.valueOf(statusMsg[0])).append(": ").append(statusCode[0]).toString());  //$NON-NLS-1$
				}
				throw ex;
			}
			catch (Error err) {
				aService.putMessage(5, NLS.bind(DbServicesMessages.MSG_INFO_99, new String[] { wlmName } ));
				aService.putMessage(5, DbServicesMessages.MSG_INFO_100);
				if (statusMsg[0] != null) {
					aService.putMessage(5, new StringBuilder(String.valueOf(statusMsg[0])).append(": ").append(statusCode[0]).toString());  //$NON-NLS-1$
				}
				throw err;
			}
		}
	}

	/**
	 * Creates the COMMENT on PROCEDURE statement.
	 *
	 * @return  The SQL statement as String.
	 */
	public static String commentProcedureDDL(DB2Routine aRtn) {
		String schemaName = null;
		if (aRtn.getSchema() != null) {
			schemaName = aRtn.getSchema().getName();
		}

		String comment = Utility.doubleQuotesInString(aRtn.getDescription());
		StringBuffer sbuf = new StringBuffer(150);
		sbuf.append("comment on procedure "); //$NON-NLS-1$
		if (schemaName != null) {
			// The schema and name are appended without delimiting, so schema S1, name P1 and
			// description x give "comment on procedure S1.P1 is 'x'".
			sbuf.append(schemaName).append('.');
		}
		sbuf.append(aRtn.getName());
		sbuf.append(" is '").append(comment).append("'"); //$NON-NLS-1$ //$NON-NLS-2$
		String ddl = sbuf.toString();

		return ddl;
	}

}
