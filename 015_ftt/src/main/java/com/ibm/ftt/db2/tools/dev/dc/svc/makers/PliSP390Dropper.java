/*
 * Removes a stored procedure from a DB2 server by calling the routine's configured build procedure
 * with a DESTROY action. A static initializer registers a nested factory under this class's
 * qualified name so that LangMakerFactory can create instances. Both run paths first query the
 * SYSIBM.SYSROUTINES catalog through isExistedInServer and fail with a message if the procedure is
 * absent. They then hand off to callDSNTPSMP, which assembles the build properties, forces the
 * precompile margin option and interprets the returned code. Progress and outcome reach the user
 * through the inherited message service and the dropStarted, dropCompleted and dropFailed
 * callbacks.
 */
package com.ibm.ftt.db2.tools.dev.dc.svc.makers;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.svc.makers.Dropper;
import com.ibm.db2.tools.dev.dc.svc.makers.Maker;
import com.ibm.db2.tools.dev.dc.svc.util.BuildUtilities;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLRoutine;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

class PliSP390Dropper extends LangBasicDropper implements Dropper {

	private static final String copyright = "Licensed Materials -- Property of IBM\n" + //$NON-NLS-1$ 
			"(c) Copyright International Business Machines Corporation, 1999, 2001, 2002.\n"
			+ //$NON-NLS-1$ 
			"All Rights Reserved.\n" + //$NON-NLS-1$ 
			"US Government Users Restricted Rights -\n" + //$NON-NLS-1$ 
			"Use, duplication or disclosure restricted by\n" + //$NON-NLS-1$ 
			"GSA ADP Schedule Contract with IBM Corp.";//$NON-NLS-1$
	
	
	static {
		// Runs once when the class is loaded and puts a Factory into the shared factories map,
		// keyed by this class's fully qualified name; a later put under the same key replaces it.
		LangMakerFactory.factories.put(
				"com.ibm.ftt.db2.tools.dev.dc.svc.makers.PliSP390Dropper",//$NON-NLS-1$
		new Factory());
	}
	
	static class Factory extends LangMakerFactory {

		private final String copyright = "Licensed Materials -- Property of IBM\n" + //$NON-NLS-1$
				"(c) Copyright International Business Machines Corporation, 1999, 2001, 2002.\n"
				+ //$NON-NLS-1$ 
				"All Rights Reserved.\n" + //$NON-NLS-1$ 
				"US Government Users Restricted Rights -\n" + //$NON-NLS-1$ 
				"Use, duplication or disclosure restricted by\n" + //$NON-NLS-1$ 
				"GSA ADP Schedule Contract with IBM Corp.";//$NON-NLS-1$ 

		/**
		 * Builds a new dropper for the given connection and routine inside trace entry and exit;
		 * exceptions from the constructor propagate to the caller.
		 */
		protected Maker create(RLDBConnection aDBCon, RLRoutine aRoutine)
		throws Exception {
			CommonTrace tc = CommonTrace.create(
					"com.ibm.ftt.db2.tools.dev.dc.svc.makers", //$NON-NLS-1$
					"PliSP390Dropper$Factory", this, //$NON-NLS-1$
					"create(RLDBConnection aDBCon, RLRoutine aRoutine)", new Object[] { aDBCon, aRoutine }); //$NON-NLS-1$
			Dropper result = new PliSP390Dropper(aDBCon, aRoutine);
			return (Maker) CommonTrace.exit(tc, result);
		}
	}
	
	protected PliSP390Dropper(RLDBConnection aDBCon, RLRoutine aRoutine)
	throws Exception {
		super(aDBCon, aRoutine);
		CommonTrace tc = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers", //$NON-NLS-1$
				"PliSP390Dropper", this, //$NON-NLS-1$
				"PliSP390Dropper(RLDBConnection aDBCon, RLRoutine aRoutine)", //$NON-NLS-1$
				new Object[] { aDBCon, aRoutine });
		CommonTrace.exit(tc);
	}

	/**
	 * Thread entry point: autocommit is switched off for the drop, and the finally block restores
	 * it and releases the connection whether the drop succeeded or not. Failures are reported
	 * through dropFailed and not rethrown, since run cannot throw checked exceptions.
	 */
	public void run() {
		CommonTrace tc = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers" //$NON-NLS-1$
				, "PliSP390Dropper" //$NON-NLS-1$
				, this, "run()"); //$NON-NLS-1$
		try {
			dropStarted();
			setAutoCommitToFalse();
			if (!isExistedInServer()) { // if not exist in server
				throw new Exception(MsgResources.get(383, new String[] {
						myRoutine.toString(), myDbCon.toString() }));
			} else {
				callDSNTPSMP();
			}
			dropCompleted();
		} catch (Exception e) {
			CommonTrace.catchBlock(tc);
			e.printStackTrace(System.err);//$jve:keep
			dropFailed(e);
		} finally {
			try {
				// A failure to restore autocommit is only traced, so releaseConnection still runs.
				restoreAutoCommit();
			} catch (SQLException sqle) {
				CommonTrace.catchBlock(tc);
			}
			releaseConnection();
		}
		CommonTrace.exit(tc);
	}
	
	/**
	 * Synchronous variant: unlike run, it leaves autocommit and the connection as they are and
	 * rethrows the failure after reporting it, so the caller owns cleanup and error handling.
	 */
	public void runInCurrentThread() throws Exception {
		CommonTrace tc = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers" //$NON-NLS-1$
				, "SqlSPUNODropper" //$NON-NLS-1$
				, this, "runInCurrentThread()"); //$NON-NLS-1$
		try {
			dropStarted();
			if (!isExistedInServer()) { // if not exist in server
				throw new Exception(MsgResources.get(383, new String[] {
						myRoutine.toString(), myDbCon.toString() }));
			} else {
				callDSNTPSMP();
			}
			dropCompleted();
		} catch (Exception e) {
			CommonTrace.catchBlock(tc);
			dropFailed(e);
			throw e;
		}
		CommonTrace.exit(tc);
	}
	/**
	 * Calls the configured build procedure with the DESTROY action.
	 */
	private void callDSNTPSMP() throws Exception {
		CommonTrace tc = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers" //$NON-NLS-1$
				, "PliSP390Dropper" //$NON-NLS-1$
				, this, "callDSNTPSMP()"); //$NON-NLS-1$
		Properties props = new Properties();
		// Only the first extended-options entry is used, and it must be the RLExtOpt390 kind or
		// the cast throws ClassCastException.
		RLExtOpt390 buildOpts = (RLExtOpt390) myRoutine.getExtOptions()
		.iterator().next();	
		// buf holds "CALL schema.name" for the build procedure and only appears in user messages;
		// it is not executed here.
		StringBuffer buf = new StringBuffer(80);
		buf.append("CALL ");
		buf.append(buildOpts.getBuildSchema());
		buf.append(".");
		buf.append(buildOpts.getBuildName());								
		            String[] msgObj = {buf.toString()};

		try {
			myMsgService.putMessage(myAction, // Action
					myRoutine, // RLSelectable
					25,
					msgObj[0] + "..."); // String
			String marOpt = " MAR(1,80) ";
			String part1 = "";
			String part2 = "";
			int marLocation = -1;
			int marginsLocation = -1;
			// The precompile options are forced to margins 1 to 80 and written back into the
			// routine's options object, so the change remains on the model after this call.
			String precompOpts = ((RLExtendedOptions)buildOpts).getPreCompileOpts();
			if(precompOpts != null && precompOpts.trim() != ""){
				int len = precompOpts.length();
				precompOpts = Utility.toUpperCase(precompOpts);
				// The options are uppercased first so that MAR and MARGINS are found regardless of
				// case. lastIndexOf("MAR") also finds the MAR inside MARGINS; when both indexes
				// are equal, only the MARGINS branch rewrites. Example: "source margins(2,72)
				// xref" gives part1 "SOURCE ", part2 " XREF" and the result "SOURCE  MAR(1,80)
				// XREF".
				marLocation = precompOpts.lastIndexOf("MAR");
				marginsLocation = precompOpts.lastIndexOf("MARGINS");
				// With no margin option present, " MAR(1,80) " is appended to the uppercased text.
				if ((marLocation == -1) && (marginsLocation == -1)){
				   ((RLExtendedOptions)buildOpts).setPreCompileOpts(precompOpts+marOpt);
				}else{					
					if (marginsLocation!= -1){ //check for margins option
					   int endOpt = precompOpts.indexOf(')',marginsLocation);	    	    
					   part1 = precompOpts.substring(0, marginsLocation);
					   if (endOpt < len)
						   part2 = precompOpts.substring(endOpt + 1, len);
					   ((RLExtendedOptions)buildOpts).setPreCompileOpts(part1 + marOpt + part2);
					}
					// A standalone MAR(...) is cut out up to its closing parenthesis and replaced
					// in the same way.
					if ((marLocation != -1) && (marLocation != marginsLocation)){  //check for mar option
						int endOpt = precompOpts.indexOf(')',marLocation);						
						part1 = precompOpts.substring(0, marLocation);
					    if (endOpt < len)
					    	part2 = precompOpts.substring(endOpt + 1, len);
					    ((RLExtendedOptions)buildOpts).setPreCompileOpts(part1 + marOpt + part2);
					}
				}
			}else{
				((RLExtendedOptions)buildOpts).setPreCompileOpts(marOpt);
			}

		    // DESTROY is sent with an empty source, and the remaining option strings are passed
		    // through; prelinkopts comes from the superclass's zOSBuildProperties rather than from
		    // buildOpts.
		    props.setProperty("action", "DESTROY"); //$NON-NLS-1$ //$NON-NLS-2$	    
			props.setProperty("schema", //$NON-NLS-1$ 
					myRoutine.getSchema().getName());
			props.setProperty("name", myRoutine.getName()); //$NON-NLS-1$	    
			props.setProperty("source", ""); //$NON-NLS-1$ //$NON-NLS-2$
			
			props.setProperty("bindopts", //$NON-NLS-1$ 
					buildOpts.getBindOpts());
	
			props.setProperty("precompileopts" //$NON-NLS-1$ 
				    , ((RLExtendedOptions)buildOpts).getPreCompileOpts());

			props.setProperty("compileopts" //$NON-NLS-1$ 
				    ,((RLExtendedOptions)buildOpts).getCompileOpts());

			props.setProperty("prelinkopts" //$NON-NLS-1$ 
				    ,super.zOSBuildProperties);

			props.setProperty("linkopts" //$NON-NLS-1$ 
				    ,((RLExtendedOptions)buildOpts).getLinkOpts());//$NON-NLS-1$	

			props.setProperty("runtimeopts" //$NON-NLS-1$ 
					,buildOpts.getRunTimeOpts());
			
			//property for build connection and build schema
			props.setProperty("buildschema",//$NON-NLS-1$
					buildOpts.getBuildSchema());
			
			props.setProperty("buildname", //$NON-NLS-1$ 
					buildOpts.getBuildName());
			
			System.out.println("*****BuildName = *********" + buildOpts.getBuildName());//$NON-NLS-1$ //$NON-NLS-2$

			// The result is treated as a numeric return code in text form; any messages are read
			// back from the same Properties under "mesgs", defaulting to empty.
			String outString = BuildUtilities.callPSMBuilder(myCon, props);
			String mesgs = props.getProperty("mesgs", ""); //$NON-NLS-1$ //$NON-NLS-2$

			if (outString == null || outString.trim().equals("")) { //$NON-NLS-1$
				throw new Exception(MsgResources.get(344, new String[] {
						buildOpts.getBuildName(), buildOpts.getBuildName() })); //$NON-NLS-1$
			}

			// A leading sign is dropped before parsing, so "+4" parses as 4 and "-8" as 8.
			if (outString.charAt(0) == '+' || outString.charAt(0) == '-') {
				outString = outString.substring(1);
			}

			// 16 stays in place if the text is not an integer, which is above the threshold of 4
			// and so counts as a failure.
			int returnCode = 16;

			try {
				returnCode = Integer.parseInt(outString);
			} catch (Exception e1) {
				e1.printStackTrace(System.err);//$jve:keep
			}

			// Codes up to 4 count as success; above 4, the collected messages are shown before the
			// exception is thrown.
			if (returnCode > 4) {
				if (!mesgs.equals("")) { //$NON-NLS-1$
					myMsgService.putMessage(myAction, // Action
							myRoutine, // RLSelectable
							25,
							mesgs); // String
				}
				throw new Exception(MsgResources.get(
						54,
						new String[] { buf.toString(),
								returnCode + "" })); //$NON-NLS-1$
			}

			myMsgService.putMessage(myAction, // Action
					myRoutine, // RLSelectable
					25,
					MsgResources.get(50,
							msgObj)); // String
		} catch (Exception e) {
			// Any exception from the try block, including the ones thrown above, posts the failure
			// message for the CALL text and is rethrown to run or runInCurrentThread.
			myMsgService.putMessage(myAction, // Action
					myRoutine, // RLSelectable
					25,
					MsgResources.get(51,
							msgObj)); // String
			CommonTrace.catchBlock(tc);
			throw e;
		}
		CommonTrace.exit(tc);
	}

	private boolean isExistedInServer() throws Exception {
		CommonTrace tc = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers" //$NON-NLS-1$
		   , "PliSP390Dropper" //$NON-NLS-1$
		   , this, "isExistiInServer()"); //$NON-NLS-1$
		boolean isExist = false;
		// Name and schema are converted from user input using the connection's delimiter and
		// platform before they are matched against the catalog.
		char myDelim = SQLIdentifier.getDelimiter(myCon);
		int myPlatf = SQLIdentifier.getPlatform(myCon);
		String name = SQLIdentifier.convertUserInput(myRoutine.getName(),
				myDelim, myPlatf);
		String schema = SQLIdentifier.convertUserInput(myRoutine.getSchema()
				.getName(), myDelim, myPlatf);
		try {
			// ROUTINETYPE 'P' limits the match to procedures; a single returned row is enough to
			// count as existing.
			String sql = "SELECT SPECIFICNAME FROM SYSIBM.SYSROUTINES WHERE SCHEMA = ? AND NAME = ? AND ROUTINETYPE = 'P'"; //$NON-NLS-1$
			PreparedStatement statement = myCon.prepareStatement(sql);
			statement.setString(1, schema);
			statement.setString(2, name);
			ResultSet resultSet = statement.executeQuery();
			if (resultSet.next()) {
				isExist = true;
				statement.close();
			}
		} catch (Exception e) {
			// A query failure posts the same message that run uses for a missing routine, then
			// rethrows.
			myMsgService.putMessage(myAction, // Action
					myRoutine, // RLSelectable
					25,
					MsgResources.get(383,
							new String[] { myRoutine.toString(),
							myDbCon.toString() })); // String
			CommonTrace.catchBlock(tc);
			throw e;
		}

		return CommonTrace.exit(tc, isExist);
	}

}
