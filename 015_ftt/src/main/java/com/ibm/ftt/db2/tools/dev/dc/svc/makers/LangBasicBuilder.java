package com.ibm.ftt.db2.tools.dev.dc.svc.makers;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.svc.ServiceFactory;
import com.ibm.db2.tools.dev.dc.svc.db.api.JavaDebugAPI;
import com.ibm.db2.tools.dev.dc.svc.db.util.DatabaseService;
import com.ibm.db2.tools.dev.dc.svc.makers.BuildException;
import com.ibm.db2.tools.dev.dc.svc.makers.Builder;
import com.ibm.db2.tools.dev.dc.svc.util.ConService;
import com.ibm.db2.tools.dev.dc.svc.util.SrvMessage;
import com.ibm.db2.tools.dev.dc.svc.util.SrvToCmMessage;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLRoutine;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Base for routine builders that run as a Runnable. Subclasses supply run(), dropIt(), createIt()
 * and checkItExistingInServer(); this class owns the connection, autocommit state and the messages
 * sent back through myMsgService.
 */
abstract class LangBasicBuilder implements Runnable, Builder {

   private static final String copyright = "Licensed Materials -- Property of Sample Vendor\n" +
                            "(c) Copyright Sample Vendor Ltd, 1999, 2001, 2002.\n" +
                            "All Rights Reserved.\n" +
                            "US Government Users Restricted Rights -\n" +
                            "Use, duplication or disclosure restricted by\n" +
                            "GSA ADP Schedule Contract with Sample Vendor Ltd.";



   protected RLDBConnection  myDbCon;
   protected Connection      myCon;
   protected Object          buildObject;

	SrvMessage myMsgService;

	protected boolean warnings_issued;
	protected String buildActionType = "BUILD";
	protected String myBuildAction   = "BUILD";
	protected String builderFunction;

	protected boolean doInThread;
	protected boolean buildFlag;
	protected boolean dropFlag;
	protected boolean otherDropFlag;
	boolean           droppedFromDatabase;
	boolean           isExistInDatabase;
	protected boolean removeWorkDirectoryFlag;
	boolean           commitOnSuccess;
	protected int routineType;
	String myOldSpecificName;
	String myNewSpecificName;
	String myNewSQLPackageName;

	private DatabaseService myDBService;

	private char              myDelim;
	private int               myPlatf = -1;

   boolean isSetBuildConnection;
	boolean buildFailed;

	protected String myMessageTag;
	protected String [] msgsubs = {"", "", ""};

private boolean incomingAutoCommitState;

/**
 * Default constructor
 */

protected LangBasicBuilder() {

	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "BasicBuilder()");
	CommonTrace.exit(t);
}

/**
 * Constructor.
 */

protected LangBasicBuilder(RLDBConnection aCon, Object aBuildObj) throws Exception {
    // Chaining to the one-argument constructor sets the connection, defaults and message service
    // before init() runs, so init() can write into msgsubs.
    this(aCon);
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "BasicBuilder(RLDBConnection aCon,Object  aBuildObj)",
		 new Object[] {aCon, aBuildObj});
	buildObject = aBuildObj;
	// used to send message to CM
	init();
	CommonTrace.exit(t);
}

/**
 * Constructor.
 */

protected LangBasicBuilder(RLDBConnection aCon) throws Exception {
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "BasicBuilder(RLDBConnection aCon)",
		 new Object[] {aCon});
	myDbCon = aCon;
	doInThread = true;
	buildFailed = false;
	removeWorkDirectoryFlag = true;
	commitOnSuccess = true;
	myMsgService = new SrvToCmMessage();
	CommonTrace.exit(t);
}




protected void init() {

    // The tag is "schema.name" when the routine has a schema and just the name otherwise, for
    // example "ADMIN.PROC1" or "PROC1". It becomes the first substitution in every message built
    // from msgsubs.
    if (((RLRoutine) buildObject).getSchema() != null)
       myMessageTag = ((RLRoutine) buildObject).getSchema().getName() + "." + ((RLRoutine) buildObject).getName();
    else
       myMessageTag = ((RLRoutine) buildObject).getName();

	msgsubs[0] = myMessageTag;
	// Subclasses may override this default after calling init().
	routineType = 18; //default routine type

}

/**
 * Method from Runnable interface
 */
public abstract void run();



/**
 * Controls if the running of the various build programs
 *  should be in separate threads or run inline
 * @param value boolean for thread or inline. true = thread.
 */
public void setDoInThread(boolean value) {

	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "setDoInThread (boolean value)",
		 new Object[] {new Boolean(value)});
	doInThread = value;
	CommonTrace.exit(t);
}

/**
 @return buildFailed flag
 */
public boolean isBuildFailed() {

  CommonTrace t1   = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "BasicBuilder", this, "isBuildFailed ()");

  return CommonTrace.exit(t1, buildFailed);

}


/**
 * Sets the object to use for messages returned to CM.
 * @param srv SrvMessage
 */
public void setMessageService(SrvMessage srv) {

	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "setMessageService (SrvMessage srv)",
		 new Object[] {srv});
	myMsgService = srv;
	CommonTrace.exit(t);
}

public SrvMessage getMessageService() {
  CommonTrace t =
      CommonTrace.create
	(
			 "com.ibm.db2.tools.dev.dc.svc.makers",
			 "BasicBuilder",
			 this,
			 "getMessageService ()");

  return (SrvMessage)CommonTrace.exit(t, myMsgService);
}


/**
 * Sets a Connection to be used. User is responsible for getting connection
 *   and returning, i.e. closing it.
 * @param con Connection
 */
public void setBuildConnection(Connection con) throws SQLException {

	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "setBuildConnection(Connection con)",
		 new Object[] {con});
  // Any connection this builder already holds is released first, so a caller-supplied connection
  // replaces it rather than leaking it.
  if(myCon != null)
		 releaseConnection();
  myCon = con;
  // Delimiter and platform are cached from the new connection right away, so getMyDelim() and
  // getMyPlatf() never reuse values from an earlier connection.
  myDelim =   SQLIdentifier.getDelimiter(myCon);
  myPlatf = SQLIdentifier.getPlatform(myCon);
  // Once this is set, buildIt() and reBuildIt() skip requestConnection() and restoreAutoCommit()
  // does not release the connection, because the caller owns it.
  isSetBuildConnection = true;
  CommonTrace.exit(t);
}

/**
 * Sets the string indicating the function for which the program
 *     is being built
 * @param aBuilderFunction - the builder function
 */
public void setBuilderFunction(String aBuilderFunction) {
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "setBuilderFunction(String aBuilderFunction)",
		 new Object[] {aBuilderFunction});
    builderFunction = aBuilderFunction;
	CommonTrace.exit(t);
}

/**
 * Controls if COMMIT should be done on successful install.
 * @param value true (default) if COMMIT should be done
 */
public void setCommitOnSuccess(boolean value) {
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "setCommitOnSuccess(boolean value)",
		 new Object[] {new Boolean(value)});
	commitOnSuccess = value;
	CommonTrace.exit(t);
}

/**
 * Sets the Action indicator from CM
 * @param actid String  Action ID from CM
 */
public void setBuildAction(String actid) {
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "setBuildAction(String actid)",
		 new Object[] {actid});
	myBuildAction = actid;
	CommonTrace.exit(t);
}

/**
 * Controls if the build should be for test/debug or final pkg/class
 * @param value true = build for test
 */
public void setBuildForDebug(boolean value) {
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "setBuildForDebug(boolean value)",
		 new Object[] {new Boolean(value)});
    buildFlag = value;
	CommonTrace.exit(t);
}

/**
 * Controls if the object should be DROPped before re-CREATing
 * @param value true = DROP then CREATE
 */
public void setDropBeforeCreate(boolean value) {
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "setDropBeforeCreate(boolean value)",
		 new Object[] {new Boolean(value)});
    dropFlag = value;
	CommonTrace.exit(t);
}

/**
 * Controls if the object and it's supporting objects
 *  should be DROPped before re-CREATing
 * @param value1 true = DROP then CREATE
 * @param value2 true = DROP supporting objects then CREATE
 */
public void setDropBeforeCreate(boolean value1, boolean value2) {
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "setDropBeforeCreate(boolean value1, boolean value2)",
		 new Object[] {new Boolean(value1), new Boolean(value2)});
    dropFlag = value1;
    otherDropFlag = value2;
	CommonTrace.exit(t);
}


/**
 * Controls if the BUILD Working Directory that is used should be
 * deleted at the end of the run
 * @param value true = removed
 */
public void setRemoveWorkDirectoryFlag(boolean value) {
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "setRemoveWorkDirectoryFlag(boolean value)",
		 new Object[] {new Boolean(value)});
	removeWorkDirectoryFlag = value;
	CommonTrace.exit(t);
}


/**
 *  Sets up and schedules (threaded if "doInThread"==true)
 *    the build process
 */

public void buildIt() {

	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "buildIt()");
	// buildActionType is set before the thread starts, so run() sees "BUILD" and not a value left
	// from an earlier reBuildIt().
	buildActionType = "BUILD";
	try {
      // A connection is only requested when none was supplied. This happens on the calling thread,
      // so connection failures are reported through the catch blocks below and not from inside
      // run().
      if(   !isSetBuildConnection)
	      myCon = requestConnection();

		// With doInThread true, buildIt() returns as soon as the thread starts. Exceptions thrown
		// inside run() are then not caught here, and buildFailed is not yet final when the call
		// returns.
		if (doInThread) {
			Thread th = new Thread(this, "buildIt");
			th.start();
		}
		else {
			run();
		}
	}
	catch (SQLException sqlex) {
	  CommonTrace.catchBlock(t);
		myMsgService.putMessage(myBuildAction,
								buildObject,
								25,
								sqlex.getMessage());
	    buildFailed(sqlex);
	}
	catch (Exception ex) {
	  CommonTrace.catchBlock(t);
	  ex.printStackTrace(System.err);
		myMsgService.putMessage(myBuildAction,
								buildObject,
								25,
								ex.getMessage());
	    buildFailed(ex);
	}
	CommonTrace.exit(t);
}

/**
 * Set up and schedule (threaded if "doInThread" == true) an existing routine to the build process
 */
public void reBuildIt() {

	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "reBuildIt()");
	// Both the action type and the action ID passed to the message service are forced to
	// "REBUILD", overriding any value from setBuildAction().
	buildActionType = "REBUILD";
	myBuildAction = "REBUILD";
	try {
      if(   !isSetBuildConnection)
	       myCon = requestConnection();

		if (doInThread) {
		    Thread th = new Thread(this, "reBuildIt");
			th.start();
		}
		else {
			run();
		}
	}
	catch (SQLException sqlex) {
	  CommonTrace.catchBlock(t);
		myMsgService.putMessage(myBuildAction,
								buildObject,
								25,
								sqlex.getMessage());
	    buildFailed(sqlex);
	}
	catch (Exception ex) {
	  CommonTrace.catchBlock(t);
	  ex.printStackTrace(System.err);
		myMsgService.putMessage(myBuildAction,
								buildObject,
								25,
								ex.getMessage());
	    buildFailed(ex);
	}
	CommonTrace.exit(t);
}

public void replaceIt() {}



protected void putMessage(String message) {

	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "putMessage(String message)",
		 new Object[] {message});
	CommonTrace.exit(t);
}

protected abstract void dropIt() throws SQLException;

/**
 * Builds the necessary create files, etc, for the
 *  routine and runs them.
 */
protected abstract void createIt()
  throws SQLException, Exception;

/**
 * Saves the incoming autocommit state of the connection and
 *  sets autocommit to false.
 */

protected void setAutoCommitToFalse() throws SQLException {

	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "setAutoCommitToFalse()");
	// The original state is saved so restoreAutoCommit() can turn autocommit back on. That only
	// works if this method is called before restoreAutoCommit() and only once per build; a second
	// call would record false.
	incomingAutoCommitState = myCon.getAutoCommit();
	myCon.setAutoCommit(false);
	CommonTrace.exit(t);

}


/**
 * Sets the connection autocommit to true if it was true at the
 *  start of the build. Also, releases the connection.
 */

protected void restoreAutoCommit() throws SQLException {
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "restoreAutoCommit()");
	// Autocommit is only turned back on if it was on at the start. A connection that came in with
	// autocommit off is left off.
	if (incomingAutoCommitState) {
 			myCon.setAutoCommit(true);
	}
	// Only a connection this builder obtained itself is released. A connection from
	// setBuildConnection() stays with the caller.
	if (!isSetBuildConnection) {
         releaseConnection();
	}
	CommonTrace.exit(t);
}


/**
 * Checks to see if the object is in the database already.
 *  Should set myNewSpecificName and myNewSQLPackageName
 *  if it is and droppedFromDatabase to false. If it is
 *  not in the database, droppedFromDatabase should be
 *  set to true.
 */
protected abstract void checkItExistingInServer()
  throws SQLException, Exception;

/**
 * Default messaging when build is started.
 * @throws SQLException, BuildException
 */


protected void buildStarted() throws SQLException,
    BuildException, Exception {

	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "buildStarted()");
	myMsgService.putMessage(myBuildAction, buildObject,
		21,
		MsgResources.get(72, msgsubs));

	CommonTrace.exit(t);
}

/**
 * Default messaging for successful build
 */
protected void buildCompleted() {

	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "buildCompleted()");
	// The commit in postBuildProcess() happens before the success message, so the message is sent
	// only after the work is committed. A commit failure is reported as a failed build, and the
	// completion message is not sent.
	postBuildProcess();
	if (buildFailed) {
		CommonTrace.exit(t);
		return;
	}
	if (warnings_issued) {
		myMsgService.putMessage(myBuildAction, buildObject,
			23,
			MsgResources.get(38, msgsubs),
			myNewSpecificName,
			myNewSQLPackageName, 0);
	}
	else {
		myMsgService.putMessage(myBuildAction, buildObject,
			22,
			MsgResources.get(21, msgsubs),
			myNewSpecificName,
			myNewSQLPackageName, 0);
	}
	CommonTrace.exit(t);
}

/**
 * Default messaging for failed build
 * @param anException - an error exception
 */

protected void buildFailed(Exception anException) {
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "buildFailed(Exception anException)",
		 new Object[] {anException});
	buildFailed = true;

	// An exception with no message is printed to stderr so the stack trace is kept, because the
	// user-facing message would otherwise give no detail. A null exception, as passed from
	// buildFailed(), is skipped.
	if (anException != null && anException.getMessage()==null)
	    anException.printStackTrace(System.err);

	myMsgService.putMessage(myBuildAction, buildObject,
		25, MsgResources.get(25, msgsubs), anException);

	// The connection is checked before the rollback so that problems with the connection are
	// handled before it is used again.
	ConService.checkException(anException, myDbCon, myCon);

	try {
		// With no connection, an empty message with code 24 is still sent, so the listener always
		// gets the final code-24 message whether or not a rollback happened.
		if (myCon != null) {
			myCon.rollback();
			myMsgService.putMessage(myBuildAction, buildObject,
				24, MsgResources.get(55, msgsubs));
		}
		else
			myMsgService.putMessage(myBuildAction, buildObject,
				24, "");
	}
	catch (SQLException sqle) {
	  CommonTrace.catchBlock(t);
			ConService.checkException(sqle, myDbCon, myCon);
			myMsgService.putMessage(myBuildAction, buildObject,
				25,sqle.getMessage());
			myMsgService.putMessage(myBuildAction, buildObject,
				24, MsgResources.get(56, msgsubs));

	}
	CommonTrace.exit(t);
}
/**
 * Default messaging for failed build
 */
protected void buildFailed() {
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "buildFailed()");
	buildFailed(null);
	CommonTrace.exit(t);
}

protected void postBuildProcess() {

	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "postBuildProcess()");
	if (commitOnSuccess) {
		try {
				myCon.commit();
            // The specific name is looked up only after the commit and only if the subclass did
            // not already set it. This way the catalog query sees the routine that was just
            // created.
            if (myNewSpecificName == null)
                myNewSpecificName = getNewSpecificName();
		}
		catch (SQLException se) {
		  CommonTrace.catchBlock(t);
			buildFailed(se);
		}
	}
	CommonTrace.exit(t);
}
//---------- Connection Service Methods
Connection requestConnection()
  throws SQLException, BuildException, Exception
{
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "requestConnection()");
	// An existing myCon is reused. Either way the schema is reset and a new DatabaseService
	// replaces the cached one, so getMyDBService() uses this connection.
	if (myCon==null) {
		try {
			   myCon = ConService.holdExclusiveConnection(myDbCon);
		} catch (Exception ce) {
			ConService.checkException(ce, myDbCon, myCon);
			// myCon is cleared before rethrowing so no half-obtained connection is left behind for
			// a later release.
			myCon = null;
			throw ce;
		}
	}
	DatabaseService dbsvc = ServiceFactory.createDatabaseService(myDbCon, myCon);
	dbsvc.setCurrentSchema();
	myDBService = dbsvc;
	return (Connection)CommonTrace.exit(t, myCon);

}

void releaseConnection() throws SQLException {
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "releaseConnection()");
	ConService.releaseConnection(myDbCon, myCon);
	// The field is cleared so that requestConnection() gets a new connection next time instead of
	// reusing the released one.
	myCon = null;
	CommonTrace.exit(t);
}

  String getNewSpecificName() {
	CommonTrace t = CommonTrace.create
		("com.ibm.db2.tools.dev.dc.svc.makers",
		 "BasicBuilder",
		 this,
		 "getNewSpecificName()");
    // A one-element array is used as an out parameter: existingInServer() puts the specific name
    // into specific[0] when the routine exists.
    String [] specific = new String [1];
    String newSpec = null;
    RLRoutine myRtn = (RLRoutine) buildObject;
    try {
        // If the lookup fails, the failure is sent as a code-25 message and null is returned, as
        // it is when the routine does not exist.
        if (getMyDBService().existingInServer(myRtn,specific)) {
            newSpec = SQLIdentifier.convertDBID(specific[0],
                                getMyDelim(),
                                getMyPlatf());
        }
    }
    catch (Exception ex) {
      CommonTrace.catchBlock(t);
      myMsgService.putMessage(myBuildAction, buildObject,
            25, ex.getMessage());
    }
	return (String)CommonTrace.exit(t, newSpec);
  }

  void createBuildForDebugTables() throws SQLException, Exception {
      if (buildFlag)
            JavaDebugAPI.createDebugDBTable(myCon);
  }

  DatabaseService getMyDBService() throws SQLException, Exception {

    // Calling this before a connection is set throws an exception, so it must not be used before
    // requestConnection() or setBuildConnection().
    if ( myCon == null ) {
        throw new Exception(MsgResources.get(159,
                            new String[] {"BasicBuilder",
                                           "getMyDBService() - myCon is not set"}));
    }

    if (myDBService == null ) {
        myDBService =
          ServiceFactory.createDatabaseService(myDbCon,myCon);
    }

    return myDBService;
  }



   char getMyDelim() {
		// A missing connection is only logged here and execution continues, so the SQLIdentifier
		// call that follows still receives null.
		if (myCon==null)
			 new Exception("getMyDelim() - myCon is not set").printStackTrace(System.err);
  	  // (char)0 means "not yet read". The delimiter is fetched once and cached until
  	  // setBuildConnection() sets a new one.
  	  if (myDelim==(char)0)
         myDelim = SQLIdentifier.getDelimiter(myCon);
      return  myDelim;
  }

   int getMyPlatf() {
		if (myCon==null)
			 new Exception("getMyPlatf() - myCon is not set").printStackTrace(System.err);
      // -1 means "not yet read". It is the initial value, and setBuildConnection() overwrites it.
      if (myPlatf==-1)
         myPlatf = SQLIdentifier.getPlatform(myCon);
      return  myPlatf;
  }



}
