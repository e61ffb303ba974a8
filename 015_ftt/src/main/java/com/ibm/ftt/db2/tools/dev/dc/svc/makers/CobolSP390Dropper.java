/*
 * Drops a stored procedure in two steps: it confirms that the procedure exists in
 * SYSIBM.SYSROUTINES, then calls a build routine through BuildUtilities.callPSMBuilder with action
 * DESTROY and the routine's build options. Progress is reported through dropStarted, dropCompleted
 * and dropFailed. A static block registers a nested Factory in LangMakerFactory.factories, and the
 * protected constructor means instances come from Factory.create. run() turns auto-commit off
 * around the work and always restores it and releases the connection afterwards.
 * runInCurrentThread() does the same check and call without those steps and rethrows any failure.
 */
package com.ibm.ftt.db2.tools.dev.dc.svc.makers;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.svc.makers.Dropper;
import com.ibm.db2.tools.dev.dc.svc.makers.Maker;
import com.ibm.db2.tools.dev.dc.svc.makers.MakerFactory;
import com.ibm.db2.tools.dev.dc.svc.util.BuildUtilities;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLRoutine;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

class CobolSP390Dropper extends LangBasicDropper implements Dropper {
	
	private static final String copyright =
		"Licensed Materials -- Property of IBM\n"
			+ "(c) Copyright International Business Machines Corporation, 1999, 2001, 2002.\n"
			+ "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by\n"
			+ "GSA ADP Schedule Contract with IBM Corp."
			;
			
static {
	// Runs once when the class is loaded, so the factory is only available under this key after
	// something has loaded this class.
	LangMakerFactory.factories.put("com.ibm.ftt.db2.tools.dev.dc.svc.makers.CobolSP390Dropper", new CobolSP390Dropper.Factory());
}

static class Factory extends MakerFactory {
	
	private final String copyright =
		"Licensed Materials -- Property of IBM\n"
			+ "(c) Copyright International Business Machines Corporation, 1999, 2001, 2002.\n"
			+ "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by\n"
			+ "GSA ADP Schedule Contract with IBM Corp."
			;
			
	/**
	 * Wraps construction in trace entry and exit, and returns the new dropper through
	 * CommonTrace.exit as a Dropper.
	 */
	protected Maker create(RLDBConnection aDBCon, RLRoutine aRoutine) throws Exception {
		CommonTrace trace = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers", "CobolSP390Dropper$Factory", this, "create(RLDBConnection aDBCon, RLRoutine aRoutine)", new Object[] {aDBCon, aRoutine});
		return (Dropper) CommonTrace.exit(trace, new CobolSP390Dropper(aDBCon, aRoutine));
	}
}
// hide the constructor so it has to be created by the factory.
protected CobolSP390Dropper(RLDBConnection aDBCon, RLRoutine aRoutine) throws Exception {
	super(aDBCon, aRoutine);
	CommonTrace trace = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers", "CobolSP390Dropper", this, "CobolSP390Dropper(RLDBConnection aDBCon, RLRoutine aRoutine)", new Object[] {aDBCon, aRoutine});
	CommonTrace.exit(trace);
}

/**
 * Runs the drop.
 */
public void run() {
	CommonTrace trace = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers", "CobolSP390Dropper", this, "run()");
	try {
		dropStarted();
		setAutoCommitToFalse();
		// The existence check comes before the build call, so a routine missing from the catalog
		// fails with message 383 and never reaches the build routine.
		if (!isExistedInServer()) {
			throw new Exception(MsgResources.get(383, new String[] {myRoutine.toString(), myDbCon.toString()}));
		}
		callDSNTPSMP();
		dropCompleted();
	}
	catch (Exception e) {
		// Failures are printed to stderr and reported through dropFailed but not rethrown, so
		// callers of run() learn of a failure only through that notification.
		CommonTrace.catchBlock(trace);
		e.printStackTrace(System.err);
		dropFailed(e);
	}
	finally {
		try {
			// Restoring auto-commit runs whether or not the drop succeeded. An SQLException here
			// is only traced, and releaseConnection still runs after it.
			restoreAutoCommit();
		} catch (SQLException sqle) {
			CommonTrace.catchBlock(trace);
		}
		releaseConnection();
	}
	CommonTrace.exit(trace);
}

/**
 * Runs the drop in the same thread.
 */
public void runInCurrentThread() throws Exception {
	CommonTrace trace = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers", "SqlSPUNODropper", this, "runInCurrentThread()");
	// Unlike run(), this leaves auto-commit as it is and does not release the connection. After
	// dropFailed the exception is rethrown to the caller.
	try {
		dropStarted();
		if (!isExistedInServer()) {
			throw new Exception(MsgResources.get(383, new String[] {myRoutine.toString(), myDbCon.toString()}));
		}
		callDSNTPSMP();
		dropCompleted();
	}
	catch (Exception e) {
		CommonTrace.catchBlock(trace);
        dropFailed(e);			
	throw e;
	}
	CommonTrace.exit(trace);
}
/**
 * call DSNTPSMP
 */
private void callDSNTPSMP() throws Exception {
	CommonTrace trace = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers", "CobolSP390Dropper", this, "callDSNTPSMP()");

	Properties props = new Properties();
	// Takes the first extended-options entry and casts it. An empty list makes next() throw, and
	// so does an entry of another type; both happen outside the try below, so message 51 is not
	// posted for them.
	RLExtOpt390 buildOpts = (RLExtOpt390) ((List) myRoutine.getExtOptions()).iterator().next();
	// The "CALL schema.name" text is used only in progress and result messages. The actual
	// invocation goes through callPSMBuilder with the properties set below.
	StringBuffer buf = new StringBuffer(80);
	buf.append("CALL ");
	buf.append(buildOpts.getBuildSchema());
	buf.append(".");
	buf.append(buildOpts.getBuildName());
	String[] msgObj = {buf.toString()};
	try {
		myMsgService.putMessage(myAction, myRoutine, 25, msgObj[0] + "...");
		//Override MAR option if needed
		//The precompile margins are forced to columns 1 to 80.
		String marOpt = " MAR(1,80) ";
		String part1, part2;
		part1 = part2 = "";
		
	
		// The options are upper-cased before searching, and the upper-cased text is what gets
		// written back. For example, "source" becomes "SOURCE MAR(1,80) " when no margin option is
		// present.
		String precompOpts = ((RLExtendedOptions)buildOpts).getPreCompileOpts();
		if(precompOpts != null && !precompOpts.trim().equals("")){
			int len = precompOpts.length();
			precompOpts = Utility.toUpperCase(precompOpts);
			// lastIndexOf("MAR") also matches the start of MARGINS. So when only "MARGINS(1,72)"
			// is present both indexes are equal, and the separate MAR branch below is skipped.
			int marLocation =precompOpts.lastIndexOf("MAR");
			int marginsLocation = precompOpts.lastIndexOf("MARGINS");
			//if Neither MAR nor MARGINS present in precompile opts, add MAR opt and set value.
			if(marLocation == -1 && marginsLocation == -1){
				((RLExtendedOptions)buildOpts).setPreCompileOpts(precompOpts + marOpt);
			}
			else{
				//replace MARGINS and its value with current default marOpt settings.
				if(marginsLocation != -1){
					// Example: "SOURCE MARGINS(1,72) X" gives marginsLocation 7 and endOpt 19. So
					// part1 is "SOURCE ", part2 is " X", and the result is "SOURCE  MAR(1,80)  X".
					int endOpt = precompOpts.indexOf(')', marginsLocation);
					part1 = precompOpts.substring(0 , marginsLocation);
					if(endOpt < len)
						part2 = precompOpts.substring(endOpt + 1 , len);
					((RLExtendedOptions)buildOpts).setPreCompileOpts(part1 + marOpt + part2);
				}
				//If a separate MAR option is present, replace it and its value as well.
				if(marLocation != -1 && marLocation != marginsLocation){
					int endOpt = precompOpts.indexOf(')', marLocation);
					part1 = precompOpts.substring(0 , marLocation);
					if(endOpt < len)
						part2 = precompOpts.substring(endOpt + 1 , len);
					((RLExtendedOptions)buildOpts).setPreCompileOpts(part1 + marOpt + part2);
				}
					
			}
		}
		else{
			//No opts. Just add default marOpt.
			((RLExtendedOptions)buildOpts).setPreCompileOpts(marOpt);
		}
		// Action DESTROY and an empty source are sent along with every build option, including the
		// precompile options just set.
		props.setProperty("action", "DESTROY");	
		props.setProperty("schema", myRoutine.getSchema().getName());
		props.setProperty("name", myRoutine.getName());
		props.setProperty("source", "");
		props.setProperty("bindopts", buildOpts.getBindOpts());
		props.setProperty("precompileopts", ((RLExtendedOptions)buildOpts).getPreCompileOpts());
		props.setProperty("compileopts", ((RLExtendedOptions)buildOpts).getCompileOpts());
		props.setProperty("prelinkopts", buildOpts.getPrelinkOpts());
		props.setProperty("linkopts", ((RLExtendedOptions)buildOpts).getLinkOpts());
		props.setProperty("runtimeopts", buildOpts.getRunTimeOpts());
		props.setProperty("buildschema", buildOpts.getBuildSchema());
		props.setProperty("buildname", buildOpts.getBuildName());

		String outString = BuildUtilities.callPSMBuilder(myCon, props);
		// Any "mesgs" entry is read back from the same properties object after the call. If the
		// entry is absent this yields an empty string, and no message is posted for it below.
		String mesgs = props.getProperty("mesgs", "");

        // A null or blank result fails with message 344 before charAt(0) is reached.
        if (outString == null || outString.trim().equals("")) {
		   throw new Exception(MsgResources.get(344, new String[] { buildOpts.getBuildName(), buildOpts.getBuildName() }));			                      		
        } 
        // A leading sign is stripped before parsing, so "+4" parses as 4 and "-8" parses as 8.
        if (outString.charAt(0) == '+' || outString.charAt(0) == '-') {
         	outString = outString.substring(1);
        }
        // 16 is kept when the text does not parse, so non-numeric output such as "ERR" counts as a
        // failure.
        int returnCode = 16;
        try {
            returnCode = Integer.parseInt(outString);
        } catch (Exception e1) {
            e1.printStackTrace(System.err);
        }
        // Return codes up to 4 count as success. Above 4, any collected messages are posted and
        // the thrown exception carries the CALL text and the code.
        if (returnCode > 4) {
			if(!mesgs.equals(""))
					myMsgService.putMessage(myAction, myRoutine, 25, mesgs);
            throw new Exception(MsgResources.get(54, new String[] { buf.toString(), returnCode + "" }));
        }

		myMsgService.putMessage(myAction, myRoutine, 25, MsgResources.get(50, msgObj));
	} catch (Exception e) {
		// Any failure inside this try, including the ones thrown above, posts message 51 and is
		// rethrown to run() or runInCurrentThread().
		myMsgService.putMessage(myAction, myRoutine, 25, MsgResources.get(51, msgObj));
		CommonTrace.catchBlock(trace);
		throw e;
	}			
	CommonTrace.exit(trace);
}



/**
 * check the existence of the stored procedure in the database server
 * @return
 *  ( boolean )        : true if the store precedure is existed in the Server; false otherwise
 */
private boolean isExistedInServer() throws Exception {
	CommonTrace trace = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers", "CobolSP390Dropper", this, "isExistiInServer()");
	boolean isExist = false;

	// convert user input to server's name space
	char myDelim = SQLIdentifier.getDelimiter(myCon);
	// Name and schema are converted with the connection's delimiter and platform before the query
	// compares them with catalog values.
	int myPlatf  = SQLIdentifier.getPlatform(myCon);
	String name  = SQLIdentifier.convertUserInput(myRoutine.getName(),           myDelim, myPlatf);
	String schema= SQLIdentifier.convertUserInput(myRoutine.getSchema().getName(), myDelim, myPlatf);

	try {
		// Only procedures match (ROUTINETYPE 'P'). Any returned row makes the result true, and the
		// selected specific name is never read.
		String sql = "SELECT SPECIFICNAME FROM SYSIBM.SYSROUTINES WHERE SCHEMA = ? AND NAME = ? AND ROUTINETYPE = 'P'";
		PreparedStatement statement = myCon.prepareStatement(sql);
		statement.setString(1, schema);
		statement.setString(2, name);
            
		ResultSet resultSet = statement.executeQuery();
		if (resultSet.next()) {
			isExist = true;
		}
		statement.close();
	} catch (Exception e) {
		// A query failure posts message 383 and is rethrown, so run() reports it through
		// dropFailed.
		myMsgService.putMessage(myAction, myRoutine, 25,MsgResources.get(383, new String[] {myRoutine.toString(), myDbCon.toString()}));
		CommonTrace.catchBlock(trace);
		throw e;
	}
	return CommonTrace.exit(trace, isExist);
}
}
