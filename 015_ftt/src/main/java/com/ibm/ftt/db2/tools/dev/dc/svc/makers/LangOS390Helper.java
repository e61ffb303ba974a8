/*
 * Holds static helpers for OS/390 routine tasks. refreshWlm reads the WLM setting from the
 * routine's first external option set and refreshes that environment through PSMUtil. It reports
 * success or failure to the message service and rethrows any failure to the caller.
 * commentProcedureDDL builds a COMMENT ON PROCEDURE statement from the routine's schema, name and
 * comment.
 */
package com.ibm.ftt.db2.tools.dev.dc.svc.makers;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.svc.util.PSMUtil;
import com.ibm.db2.tools.dev.dc.svc.util.SrvMessage;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLRoutine;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * This class contains a set of static methods which are used by all implementations
 * that need to accomplish a task specifically for MVS.
 */
class LangOS390Helper
{
	static final private String copyright =
		"Licensed Materials -- Property of Example Vendor\n" + //$NON-NLS-1$
		"(c) Copyright Example Vendor, 1999, 2001, 2002.\n" +
		"All Rights Reserved.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by\n" +
		"GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

   /**
    * The constructor is private so the class cannot be instantiated; callers use only its static
    * methods.
    */
   private LangOS390Helper()
	{ }
	
   static void refreshWlm(Connection aCon, RLRoutine aRtn, String anAction, SrvMessage aMsgService) throws SQLException, Exception {
	CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers",  //$NON-NLS-1$
											 "OS390Helper", //NO18N
											 "refreshWlm(Connection aCon, RLRoutine aRtn, String anAction, SrvMessage aMsgService)",  //$NON-NLS-1$
											 new Object[] { aCon, aRtn, anAction, aMsgService });
		// Get the WLM name out of the external options and refresh the
		// environment.
		RLExtOpt390 buildOpts = (RLExtOpt390)((List)aRtn.getExtOptions()).iterator().next();
		String procWLMname = buildOpts.getWlm();
		String wlmName = null;
		if ((procWLMname != null) && (procWLMname.trim().length() != 0)) {
			procWLMname = Utility.toUpperCase(procWLMname.trim());
			String wlmprefix = "WLM ENVIRONMENT"; //$NON-NLS-1$
			String nowlmprefix = "NO WLM ENVIRONMENT"; //$NON-NLS-1$
			int wlmprefixlen = wlmprefix.length();
			// A "WLM ENVIRONMENT" prefix is stripped along with one separator character. For
			// example, "WLM ENVIRONMENT WLMENV1" gives substring(15 + 1) = "WLMENV1". "NO WLM
			// ENVIRONMENT" does not start with this prefix, so it reaches the next branch.
			if (procWLMname.startsWith(wlmprefix)) {
				wlmName = procWLMname.substring(wlmprefixlen + 1);
		   } else if (procWLMname.startsWith(nowlmprefix)) {
		   	wlmName = null;
			} else {
				// Any other non-blank value is taken as the environment name itself.
				wlmName = procWLMname;
		   }
		}
		// A null or blank option, or NO WLM ENVIRONMENT, leaves wlmName null, so no refresh is
		// attempted.
		if (wlmName != null) {
			// These one-element arrays are out-parameters that PSMUtil.refreshWLM fills with its
			// status text and code.
			String[] statusMsg = new String[1];
			int[] statusCode = new int[1];
			try {
				PSMUtil.refreshWLM(aCon, wlmName, statusMsg, statusCode);
				// a non-zero status code means the refresh failed
				String statusString = statusMsg[0] + ": " + statusCode[0]; //$NON-NLS-1$
				if (statusCode[0] != 0) {
					// This exception is caught by the Exception handler below, which reports it
					// and rethrows it.
					throw new Exception(statusString);
				} else {
					aMsgService.putMessage(anAction, aRtn, 25, statusString);
				}
			} catch(SQLException sqle) {
				// On an SQL failure, three messages are queued before the original exception is
				// rethrown unchanged.
				aMsgService.putMessage(anAction, aRtn, 25, MsgResources.get(106, new String[] {wlmName}));
				aMsgService.putMessage(anAction, aRtn, 25, MsgResources.get(107));
				aMsgService.putMessage(anAction, aRtn, 25, sqle.getMessage());
				throw sqle;
			} catch(Exception ex) {
				aMsgService.putMessage(anAction, aRtn, 25, MsgResources.get(106, new String[] {wlmName}));
				// statusMsg[0] can still be null if the failure came before refreshWLM filled it.
				if (statusMsg[0] != null) {
					aMsgService.putMessage(anAction, aRtn, 25, statusMsg[0] + ": " + statusCode[0]); //$NON-NLS-1$
				}
				throw ex;
			} catch(Error err) {
				aMsgService.putMessage(anAction, aRtn, 25, MsgResources.get(106, new String[] {wlmName}));
				aMsgService.putMessage(anAction, aRtn, 25, MsgResources.get(107));
				if (statusMsg[0] != null) {
					aMsgService.putMessage(anAction, aRtn, 25, statusMsg[0] + ": " + statusCode[0]); //$NON-NLS-1$
				}
				throw err;
			}
		}
		CommonTrace.exit(trace);
   }
   
   /**
    * Provides the SQL DDL for commenting a procedure.
    * @param aRtn RLRoutine to be commented.
    * @return SQL DDL to comment the routine.
    */
   static String commentProcedureDDL(RLRoutine aRtn) {
	CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers",  //$NON-NLS-1$
											 "OS390Helper", //NO18N
											 "commentProcedureDDL(RLRoutine aRtn)",  //$NON-NLS-1$
											 new Object[] { aRtn });
		String schemaName = null;
		if (aRtn.getSchema() != null) {
			schemaName = aRtn.getSchema().getName();
		}
		String comment = Utility.doubleQuotesInString(aRtn.getComment());
		StringBuffer sbuf = new StringBuffer(150);
		// With schema S, name P and comment x, the result is "comment on procedure S.P is 'x'".
		sbuf.append("comment on procedure "); //$NON-NLS-1$
		// Without a schema, the procedure name is left unqualified.
		if (schemaName != null) {
			sbuf.append(schemaName).append('.');
		}
		sbuf.append(aRtn.getName());
		sbuf.append(" is '").append(comment).append("'"); //$NON-NLS-1$ //$NON-NLS-2$
		String ddl = sbuf.toString();
		return (String)CommonTrace.exit(trace, ddl);
   }
}
