package com.ibm.ftt.routines.dbservices.zseries;

import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.dbservices.DbServicesMessages;
import com.ibm.datatools.routines.dbservices.DbservicesPlugin;
import com.ibm.datatools.routines.dbservices.db.api.DBAPIResult;
import com.ibm.datatools.routines.dbservices.makers.BuildException;
import com.ibm.datatools.routines.dbservices.makers.Builder;
import com.ibm.datatools.routines.dbservices.util.BuildUtilities;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;
import com.ibm.ftt.routines.dbservices.makers.LangExistingServerObjectException;
import com.ibm.ftt.routines.dbservices.makers.LangOS390Helper;
import com.ibm.ftt.routines.dbservices.util.LangPSMUtil;
import com.ibm.ftt.routines.dbservices.util.LangPSMUtilFactory;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.osgi.util.NLS;

/**
 * This class provides the logic to build a COBOL or PL/I SP
 */

class CobolandPliSP390Builder extends LangBasicSQLSPBuilder implements Builder
{
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
		"Copyright IBM Corp. 2002, 2003 "+ //$NON-NLS-1$
		"All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+ //$NON-NLS-1$
		"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	protected String buildUtilName;
	protected DBAPIResult apiresult;


	
/**
 * CobolandPliSP390Builder constructor.
 * @param aCon ConnectionInfo
 * @param aSp DB2Routine
 */
public CobolandPliSP390Builder(ConnectionInfo aCon, DB2Routine aSp)
	throws Exception
{
	super(aCon, aSp);
	buildUtilName = BuildUtilities.getBuildUtilityName(aSp);

}
@Override
public void run() 
{
	try  
	{
		DB2Routine myRtn = (DB2Routine)buildObject;
		// This flag is always true, so only a missing source file can skip the build.
		boolean zOSConnected =  true;
		IFile fileToBuild = null;
		String sourceLocation = LangSUBuilderUtilityImpl.getDSNFromRoutine(((DB2Procedure)myRtn));
		// A null or blank source location leaves fileToBuild null and the build is reported as
		// failed.
		if (zOSConnected && !(sourceLocation==null)&& !(sourceLocation.trim().equalsIgnoreCase(""))){ 
			fileToBuild =LangSUBuilderUtilityImpl.getIFileForEditFromSourceLocInfox(sourceLocation);	
		}
		if (zOSConnected && fileToBuild != null)
		{
			buildStarted();
				
			// turn off autocommit
			setAutoCommitToFalse();
				
			// This check has to run before createIt, which picks BUILD or REBUILD from whether the
			// routine already exists.
			checkItExistingInServer();
				
			// Now precompile/compile/link/bind the SP
			createIt();
				
			buildCompleted();
						
		} else {
			if (zOSConnected == false) 
				getServices().putMessage(5, Os390SUBuilderResources.LANGSP_SourceFileUnavailable);
		    if (fileToBuild == null)
		    {
		    	if (!(sourceLocation==null)&& !(sourceLocation.trim().equalsIgnoreCase(""))){ 
		    		// source location is "<data set>*<token>*<system>"
		    		StringTokenizer st = new StringTokenizer (sourceLocation,"*",false);
		    		String dataSetNameParm = st.nextToken();
		    		st.nextToken();
		    		String systemLongName = st.nextToken();
		    		String errorMessage = NLS.bind(Os390SUBuilderResources.LANGSP_SourceFileUnavailable2,
		    				dataSetNameParm,systemLongName);
		    		getServices().putMessage(5, errorMessage);
		    		
		    	}
		    	
		    }
			super.buildFailed();
		}
		}
	catch (SQLException e)
	{
		int errcode = e.getErrorCode();
		Object[] os = { routineType, Integer.toString(errcode) };
		getServices().putMessage(5, e.getMessage());
		if(DbservicesPlugin.getTraceManager().isTraceable("actions", Level.FINER))
		{ 
			DbservicesPlugin.getTraceManager().logp(Level.FINEST, this.getClass().getName(), "run()", "\n\nBuild failed - SQLException\n", new Object[] {e.getMessage()});
		}
		buildFailed(e);
	}
	catch (Exception e)
	{
		
		// Existing-object and build exceptions carry a message for the user, so only other
		// exceptions get a stack trace.
		if ( !(e instanceof LangExistingServerObjectException) &&
			 !(e instanceof BuildException) )
		{

			e.printStackTrace(System.err);
		}
		String errMsg = e.getMessage();
		// A null or empty message is not posted, but the build is still marked as failed.
		if (errMsg != null && errMsg.length() != 0) {
			getServices().putMessage(5, e.getMessage());
			if(DbservicesPlugin.getTraceManager().isTraceable("actions", Level.FINER))
			{ 
				DbservicesPlugin.getTraceManager().logp(Level.FINEST, this.getClass().getName(), "run()", "\n\nBuild failed - Exception\n", new Object[] {e.getMessage()});
			}
		}
		super.buildFailed(e);
	}
	finally
	{
		// turn on autocommit
		try
		{
			restoreAutoCommit();
		}
		catch (SQLException sqle)
		{
			System.err.println(sqle.getMessage());
		}
	}
}
/**
 * nothing here for cobol/pl
 */
@Override
protected void dropIt() {
		
}
	/**
	 * Build the SP on the server through the build utility
	 * @exception SQLException
	 */
@Override
protected void createIt() throws SQLException, Exception
{
	DB2Routine myRtn = (DB2Routine)buildObject; 
	// Returns null below DB2 version 7, which would make the later calls fail with a
	// NullPointerException.
	LangPSMUtil utilInst = LangPSMUtilFactory.createUtil(myConnectionInfo, myCon);

	String ddl = genCreateDDL();
		
	float buildUtilityLevel = 0.0F;
		
	int len = ddl.length();

		
	String buildName = BuildUtilities.getBuildUtilityName(myRtn);	
	buildUtilityLevel =	utilInst.getOS390BuildUtilityLevel(buildName);

	int version = getDB2Version().getVersion();
		
	int returnCode;

	Properties props = new Properties();
	String outString = null;
	
		
	// the first extended options entry holds the z/OS build options
	ZSeriesRoutineExtOptions buildOpts = 
		(ZSeriesRoutineExtOptions)(myRtn.getExtendedOptions().iterator().next());
	String runtimeopts = buildOpts.getRunTimeOpts();
	if (runtimeopts == null) runtimeopts ="";

	props.put("source", genCreateDDL()); //$NON-NLS-1$
		
	String[] ss = new String[1];
	String[] ss1 = new String[1];
	// A new procedure is built with BUILD; an existing one may only be replaced with REBUILD when
	// its old language is COBOL or PL/I.
	if (!isExistInDatabase)
	{
		props.put("action", "BUILD"); //$NON-NLS-1$
		props.put("runtimeopts", runtimeopts); //$NON-NLS-1$
	} else {
		// an existing procedure can only be rebuilt over a COBOL or PL/I one
		checkLanguage(myOldLang);
		props.put("action", "REBUILD"); //$NON-NLS-1$
		props.put("runtimeopts", runtimeopts); //$NON-NLS-1$
	}

	String precompOpts = buildOpts.getPreCompileOpts();
	if (precompOpts == null) precompOpts = ""; //$NON-NLS-1$

	// set these options in to the Properties object
	props.put("schema", myRtn.getSchema().getName()); //$NON-NLS-1$
	props.put("name", myRtn.getName()); //$NON-NLS-1$

	String combinedBindOpts = 
		Utility.combinePackageOwner(buildOpts.getBindOpts(), buildOpts.getPackageOwner());
	props.put("bindopts", combinedBindOpts); //$NON-NLS-1$
    props.put("precompileopts", precompOpts); //$NON-NLS-1$
    props.put("compileopts", buildOpts.getCompileOpts()); //$NON-NLS-1$
    // The prelink slot carries zOSBuildProperties rather than an option taken from buildOpts.
    props.put("prelinkopts", zOSBuildProperties); //$NON-NLS-1$
    props.put("linkopts", buildOpts.getLinkOpts()); //$NON-NLS-1$
	props.put("runtimeopts", runtimeopts); //$NON-NLS-1$
		
	if (buildOpts.getBuildOwner() != null) {
		props.put("buildowner", buildOpts.getBuildOwner()); //$NON-NLS-1$
	}
	else {
		props.put("buildowner", ""); //$NON-NLS-1$
	}

	// fall back to the default build utility when none is set
	if (buildOpts.getBuildSchema() == null || buildOpts.getBuildName() == null || 
			buildOpts.getBuildSchema().trim().equalsIgnoreCase("") ||   //$NON-NLS-1$
			buildOpts.getBuildName().trim().equalsIgnoreCase(""))   //$NON-NLS-1$
	{
		buildOpts.setBuildSchema("SYSPROC");
		buildOpts.setBuildName("ELAXMREX");  //$NON-NLS-1$
		
	}
		
	props.put("buildschema", buildOpts.getBuildSchema()); //$NON-NLS-1$
	props.put("buildname", buildOpts.getBuildName()); //$NON-NLS-1$

	props.put("buildfordebug", new Boolean(buildFlag).toString());

	String message = NLS.bind(DbServicesMessages.MSG_INFO_101,
			new String[] {buildUtilName});
	
	getServices().putMessage(5, message);

	if(builderFunction != null)
	{
			utilInst.setBuildAction(builderFunction);
	}
	
	// Call ServerStoredProcedureBuilder.
	outString = utilInst.callPSMBuilder((DB2Procedure)myRtn, props);
	
	
	// Compile errors are posted to the task list before the return code is checked, so they appear
	// even when the build then fails.
	postSPCompileErrorsToTasklist(((DB2Procedure)myRtn), zOSBuildProperties);

	boolean negRc = false;
	// An empty reply from the build utility counts as a failure.
	if ( outString == null || outString.trim().equals("") ) {
		message = NLS.bind(DbServicesMessages.MSG_INFO_33, new String[] {buildUtilName});			
        throw new BuildException(message);
	}
	
	// strip the sign of the return code
	String rc = outString;
	// The sign is stripped because parseInt in older Java rejects a leading '+'; negRc records a
	// '-' so it can be shown in the message.
	if (rc.charAt(0) == '+')
	{
		rc = rc.substring(1);
	} else if (rc.charAt(0) == '-')
	{
		negRc = true;
		rc = rc.substring(1);
	}
			
	// print  error/warning messages to the BuildWizardOutput.
	getServices().putMessage(5, props.getProperty("mesgs"));

	returnCode = Integer.parseInt(rc);
	// Only the magnitude is compared: "+4" and "-4" pass, while "+8" or "-8" fail with a message
	// that keeps the sign.
	if (returnCode > 4)
	{
		message = NLS.bind(DbServicesMessages.MSG_INFO_44,
				new String[] {buildUtilName,(negRc ? "-" : "+")+Integer.parseInt(rc)});
		throw new BuildException(message);
	}
	
	// If successful compile, add user comment
	commentIt();
		
}

/*
 * Post Build Message
 */
@Override
protected void buildCompleted()
{
		postBuildProcess();
		if (buildFailed)
			return;
		// Warnings, including a failed WLM refresh, turn a success into a warning message;
		// buildFlag picks the debug variants of both.
		if (warnings_issued)
		{
			if (buildFlag){
				getServices().putFinalMessage(3, NLS.bind(DbServicesMessages.MSG_INFO_BUILD_FOR_DEBUG_WARNING, msgsubs),myNewSpecificName, myNewSQLPackageName, apiresult);
			
			}else
				getServices().putFinalMessage(3, NLS.bind(DbServicesMessages.MSG_INFO_22, msgsubs),myNewSpecificName, myNewSQLPackageName, apiresult);
			}
		else {
			if (buildFlag){
				getServices().putFinalMessage(2, NLS.bind(DbServicesMessages.MSG_INFO_BUILD_FOR_DEBUG_SUCCESSFUL, msgsubs),myNewSpecificName, myNewSQLPackageName, apiresult);
			
			}else
				getServices().putFinalMessage(2, NLS.bind(DbServicesMessages.MSG_INFO_1, msgsubs),myNewSpecificName, myNewSQLPackageName, apiresult);
		}
		
	}

/**
 * Post build failure message.
 */
@Override
protected void buildFailed()
{
	String resMessage = NLS.bind(DbServicesMessages.MSG_INFO_33, new String[] {buildUtilName});			

	getServices().putMessage(5, resMessage);
	super.buildFailed();
}

/*
 * Post Build process for SP Profile
 */
@Override
protected void postBuildProcess()
	{
		// refresh the WLM environment; a failure only counts as a warning
		try {
			LangOS390Helper.refreshWlm(myCon, (DB2Routine)buildObject, myBuildAction, getServices());
		} catch (Exception e) {
			warnings_issued = true;
		} catch (Error e) {
			warnings_issued = true;
		}

		DB2Routine myRtn = (DB2Routine)buildObject;
	    String name = myRtn.getName();
		// The specific name is set to the routine name before the superclass post-processing runs.
		myNewSpecificName = name;		
		
		super.postBuildProcess();	

	}
/**
 * Add the routine description as a comment on the server.
 * @exception SQLException
 */
@Override
protected void commentIt() throws SQLException, Exception
{
	DB2Routine myRtn = (DB2Routine)buildObject;
	Statement stmt = null;

	// comment if description is not null or an empty string
	if (
		(myRtn.getDescription() != null) &&
		(myRtn.getDescription().length() != 0)
	   )
	{
		String ddl = LangOS390Helper.commentProcedureDDL(myRtn);

			try
			{
				stmt = myCon.createStatement();
				stmt.execute(ddl); 
				showWarnings(stmt);
			}
			finally
			{
				if (stmt != null) stmt.close();
			}
	}

}

/*
 * Get the message for the existing procedure 
 */
@Override
protected String getUserMsgForExistingObj()
{
	String usermsg;
    DB2Routine myRtn = (DB2Routine)buildObject;
	// The message shows the tag and the parameter count, which is how procedures sharing the same
	// name are told apart.
	Object[] message = {myMessageTag,	
			new Integer(myRtn.getParameters().size())};

	usermsg = NLS.bind(DbServicesMessages.MSG_ERROR_156, message);
	return usermsg;
}

public void setJdkVersion(String jdkVersion) {
	
}

public void setJreVersion(String jreVersion) {
	
}
}
