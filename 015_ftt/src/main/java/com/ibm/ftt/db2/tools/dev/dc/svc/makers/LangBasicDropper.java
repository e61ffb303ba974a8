/*
 * Base class for dropping a database routine. Subclasses supply run and runInCurrentThread, which
 * issue statements through dropDDL and report progress with dropStarted, dropCompleted and
 * dropFailed. dropIt() creates its own message service and holds an exclusive connection with the
 * current schema set, then runs run() on a new thread. dropIt(con, srv) uses the caller's
 * connection and message service and runs in the calling thread. myCon, myMsgService and msgsubs
 * are shared by all these steps, so a connection and message service must be in place before any
 * drop or report method is called.
 */
package com.ibm.ftt.db2.tools.dev.dc.svc.makers;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.model.ModelUtil;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.svc.ServiceFactory;
import com.ibm.db2.tools.dev.dc.svc.db.util.DatabaseService;
import com.ibm.db2.tools.dev.dc.svc.makers.Dropper;
import com.ibm.db2.tools.dev.dc.svc.util.ConService;
import com.ibm.db2.tools.dev.dc.svc.util.SrvMessage;
import com.ibm.db2.tools.dev.dc.svc.util.SrvToCmMessage;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

abstract class LangBasicDropper implements Runnable, Dropper {
	private static final String copyright = "Licensed Materials -- Property of Sample Vendor" + //$NON-NLS-1$
			"\n(c) Copyright Sample Vendor Inc., 1999, 2001, 2002." + //$NON-NLS-1$
			"\nAll Rights Reserved." + //$NON-NLS-1$
			"\nUS Government Users Restricted Rights -" + //$NON-NLS-1$
			"\nUse, duplication or disclosure restricted by" + //$NON-NLS-1$
			"\nGSA ADP Schedule Contract with Sample Vendor Inc."; //$NON-NLS-1$

	/**
	 * Set either by requestConnection or by dropIt(con, srv), and set back to null by
	 * releaseConnection; commit and rollback are skipped while it is null.
	 */
	protected RLDBConnection myDbCon;
	protected Connection myCon;
	protected RLRoutine myRoutine;
	/**
	 * Passed as the action tag on every message this class puts.
	 */
	protected String myAction = "DROP";
	protected SrvMessage myMsgService;
	/**
	 * Substitution values for the message texts: index 0 holds the qualified routine name from
	 * init, index 1 holds the failure text from dropFailed.
	 */
	protected String[] msgsubs = { "", "", "" };
	protected String zOSBuildProperties;
	/**
	 * Auto-commit state recorded by setAutoCommitToFalse; it stays false if restoreAutoCommit runs
	 * without a prior capture.
	 */
	private boolean orgAutoCommit;

	protected LangBasicDropper() {
		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, "LangBasicDropper()"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		CommonTrace.exit(s);
	}

	/**
	 * The routine is cast to RLStoredProcedure to read its build properties, so any other
	 * RLRoutine causes a ClassCastException before any field is set.
	 */
	protected LangBasicDropper(RLDBConnection aDBCon, RLRoutine aRoutine) throws Exception {
		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, //$NON-NLS-1$ //$NON-NLS-2$
				"LangBasicDropper(RLDBConnection aCon, Object aDropObj)", new Object[] { aDBCon, aRoutine }); //$NON-NLS-1$

		//get the build properties
		zOSBuildProperties = LangSUBuilderUtilityImpl.getBuildPropertiesForRoutine((RLStoredProcedure)aRoutine);
		System.out.println("BuildProperties ==>\n"+zOSBuildProperties);

		myDbCon = aDBCon;
		myRoutine = aRoutine;
		// init reads myRoutine, so it must run after the assignment above.
		init();

		CommonTrace.exit(s);
	}

	protected void init() {
		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, "init()"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// For example, schema ADMIN and routine PROC1 give "ADMIN.PROC1"; a routine without a
		// schema gives "PROC1".
		String myMessageTag = "";
		if (((RLRoutine) myRoutine).getSchema() != null) {
			myMessageTag = ((RLRoutine) myRoutine).getSchema().getName() + "." + ((RLRoutine) myRoutine).getName(); //$NON-NLS-1$ //$NON-NLS-2$
		} else
			myMessageTag = ((RLRoutine) myRoutine).getName();

		msgsubs[0] = myMessageTag;

		CommonTrace.exit(s);
	}


	abstract public void run();


	abstract public void runInCurrentThread() throws Exception;


	public void setDoInThread(boolean value) {
		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, //$NON-NLS-1$ //$NON-NLS-2$
		"setDoInThread (boolean value)", new Object[] { new Boolean(value) }); //$NON-NLS-1$

		CommonTrace.exit(s);
	}


	public void setMessageService(SrvMessage srv) {
		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, //$NON-NLS-1$ //$NON-NLS-2$
		"setMessageService (SrvMessage srv)", new Object[] { srv }); //$NON-NLS-1$

		CommonTrace.exit(s);
	}

	
	public SrvMessage getMessageService() {
		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, //$NON-NLS-1$ //$NON-NLS-2$
		"getMessageService ()"); //$NON-NLS-1$

		return (SrvMessage) CommonTrace.exit(s, null);
	}


	/**
	 * Asynchronous entry point: it returns once the worker thread has started. If the connection
	 * cannot be obtained, myCon is left null, so dropFailed reports the failure but skips the
	 * rollback.
	 */
	public void dropIt() {
		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, //$NON-NLS-1$ //$NON-NLS-2$
		"dropIt()"); //$NON-NLS-1$

		try {
			myMsgService = new SrvToCmMessage();
			myCon = requestConnection();
			// The thread runs this object's run(), which the subclass defines.
			Thread th = new Thread(this, "dropIt"); //$NON-NLS-1$
			th.start();
		} catch (Exception e) {
			CommonTrace.catchBlock(s);
			e.printStackTrace(System.err);
			// call dropFailed to issue failure message on myMsgService
			dropFailed(e);
		}

		CommonTrace.exit(s);
	}


	/**
	 * Synchronous entry point: the caller's connection is used as given and is not released here,
	 * and exceptions from runInCurrentThread reach the caller.
	 */
	public void dropIt(Connection con, SrvMessage srv) throws Exception {
		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, //$NON-NLS-1$ //$NON-NLS-2$
				"drop(Connection con, SrvMessage srv)", new Object[] { con, srv }); //$NON-NLS-1$

		myCon = con;
		myMsgService = srv;
		runInCurrentThread();

		CommonTrace.exit(s);
	}


	/**
	 * Runs one statement and reports its text as message 50. An SQLException goes back to the
	 * caller after the statement is closed in the finally block.
	 */
	protected void dropDDL(String stmtString) throws SQLException {
		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, //$NON-NLS-1$ //$NON-NLS-2$
		"dropDDL(stmtString)", new Object[] { stmtString }); //$NON-NLS-1$

		Statement dropStmt = null;
		String[] msgObj = { stmtString };

		try {
			dropStmt = myCon.createStatement();
			dropStmt.execute(stmtString);

			myMsgService.putMessage(myAction, myRoutine,
					25, MsgResources.get(50, msgObj));
		} catch (SQLException e) {
			CommonTrace.catchBlock(s);
			throw e;
		} finally {
			if (dropStmt != null) {
				dropStmt.close();
			}
		}

		CommonTrace.exit(s);
	}


	/**
	 * Must be called before restoreAutoCommit, because it records the setting that
	 * restoreAutoCommit puts back; with no connection nothing is recorded.
	 */
	protected void setAutoCommitToFalse() throws SQLException {

		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, //$NON-NLS-1$ //$NON-NLS-2$
				"setAutoCommitToFalse()"); //$NON-NLS-1$

		if (myCon != null) {
			orgAutoCommit = myCon.getAutoCommit();
			myCon.setAutoCommit(false);
		}

		CommonTrace.exit(s);
	}


	protected void restoreAutoCommit() throws SQLException {

		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, //$NON-NLS-1$ //$NON-NLS-2$
				"restoreAutoCommit()"); //$NON-NLS-1$

		if (myCon != null) {
			myCon.setAutoCommit(orgAutoCommit);
		}

		CommonTrace.exit(s);
	}


	protected void dropStarted() {
		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, //$NON-NLS-1$ //$NON-NLS-2$
		"dropStarted()"); //$NON-NLS-1$

		myMsgService.putMessage(myAction, myRoutine, 21,
				MsgResources.get(338, msgsubs));

		CommonTrace.exit(s);
	}


	/**
	 * Reports completion, then commits the work. A commit failure goes to
	 * ConService.checkException and is not rethrown.
	 */
	protected void dropCompleted() {
		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, //$NON-NLS-1$ //$NON-NLS-2$
		"dropCompleted()"); //$NON-NLS-1$

		myMsgService.putMessage(myAction, myRoutine, 22,
				MsgResources.get(339, msgsubs));

		try {
			if (myCon != null) {
				myCon.commit();
			}
		} catch (SQLException sqle) {
			CommonTrace.catchBlock(s);
			ConService.checkException(sqle, myDbCon, myCon);
		}

		CommonTrace.exit(s);
	}

	/**
	 * Reports in this order: the failure with the exception text, the rollback outcome (376 on
	 * success, 377 on failure), then the closing message 340. The rollback message is only sent
	 * when a connection exists.
	 */
	protected void dropFailed(Exception anException) {
		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, //$NON-NLS-1$ //$NON-NLS-2$
		"dropFailed(Exception anException)", new Object[] { anException }); //$NON-NLS-1$

		// getMessage may return null, and that null is then used as the substitution value.
		msgsubs[1] = anException.getMessage();
		myMsgService.putMessage(myAction, myRoutine,
				25, MsgResources.get(342, msgsubs));
		ConService.checkException(anException, myDbCon, myCon);

		try {
			if (myCon != null) {
				myCon.rollback();
				myMsgService.putMessage(myAction, myRoutine,
						25,
						MsgResources.get(376, msgsubs));
			}
		} catch (SQLException sqle) {
			CommonTrace.catchBlock(s);
			ConService.checkException(sqle, myDbCon, myCon);
			myMsgService.putMessage(myAction, myRoutine,
					25, MsgResources.get(377, msgsubs));
		}

		myMsgService.putMessage(myAction, myRoutine, 24,
				MsgResources.get(340, msgsubs));

		CommonTrace.exit(s);
	}

	/**
	 * Holds an exclusive connection, then sets the session's current schema. If the hold fails,
	 * myCon is cleared and the exception is rethrown.
	 */
	protected Connection requestConnection() throws SQLException, Exception {
		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, //$NON-NLS-1$ //$NON-NLS-2$
		"requestConnection()"); //$NON-NLS-1$

		try {
			// Hold an exclusive connection
			myCon = ConService.holdExclusiveConnection(myDbCon);
		} catch (Exception ce) {
			ConService.checkException(ce, myDbCon, myCon);
			myCon = null;
			throw ce;
		}

		// Set the current schema for the session
		try {
			DatabaseService dbsvc = ServiceFactory.createDatabaseService(myDbCon,
					myCon);
			dbsvc.setCurrentSchema();
		} catch (Exception e) {
			// Release the held connection when the schema cannot be set, so a failed request does
			// not keep it.
			releaseConnection();
			throw e;
		}

		return (Connection) CommonTrace.exit(s, myCon);
	}


	protected void releaseConnection() {
		CommonTrace s = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "LangBasicDropper", this, //$NON-NLS-1$ //$NON-NLS-2$
		"releaseConnection()"); //$NON-NLS-1$

		ConService.releaseConnection(myDbCon, myCon);
		// Cleared so later commit and rollback checks see that there is no connection.
		myCon = null;

		CommonTrace.exit(s);
	}


	/**
	 * Converts user input into an identifier using the delimiter character defined for this
	 * connection.
	 */
	protected String convertName(String aName, int aPlatform) {
		char delim = ModelUtil.getDelimiter(myDbCon);
		return SQLIdentifier.convertUserInput(aName, delim, aPlatform);
	}
}
