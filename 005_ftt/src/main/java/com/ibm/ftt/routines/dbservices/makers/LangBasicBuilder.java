package com.ibm.ftt.routines.dbservices.makers;

import com.ibm.datatools.common.util.SQLIdentifier;
import com.ibm.datatools.routines.dbservices.DbServicesMessages;
import com.ibm.datatools.routines.dbservices.DbservicesPlugin;
import com.ibm.datatools.routines.dbservices.ServiceFactory;
import com.ibm.datatools.routines.dbservices.db.util.DatabaseService;
import com.ibm.datatools.routines.dbservices.makers.BuildException;
import com.ibm.datatools.routines.dbservices.makers.Builder;
import com.ibm.datatools.routines.dbservices.util.ConService;
import com.ibm.db.models.db2.DB2Routine;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.schema.SQLObject;
import org.eclipse.osgi.util.NLS;

/**
 *  This class is the superclass of all of the builders used to implement the Application Enablement function.
 *  From this class a specific Builder class is built that can construct the needed object in a database.
 *  The specific builder implements run(), dropIt(), createIt() and checkItExistingInServer().
 */

public abstract class LangBasicBuilder extends
        LangAbstractMaker implements Runnable, Builder
{
    public static final String COPY_RIGHT =
            "  Licensed Materials - Property of Sample Vendor Ltd., 5724-T07, Copyright Sample Vendor Ltd. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";

    protected Object buildObject;

    /**
     * Set by buildIt and reBuildIt to the action being run.
     */
    protected String buildActionType = "BUILD";

    /**
     * Set by setBuildAction and by reBuildIt; buildIt does not reset it.
     */
    protected String myBuildAction = "BUILD";

    protected String builderFunction;

    protected String javaHome;

    protected boolean doInThread;

    protected boolean sourceFlag= true;

    protected boolean buildFlag;

    protected boolean dropFlag;

    protected boolean otherDropFlag;

    protected String workDirectory;

    protected boolean universalDriver;

    protected String db2path;

    protected String sqljTranslatorPath = "SQLJ translator path not set";

    protected String sqljTranslatorClass = "SQLJ translator class not set";

    protected boolean droppedFromDatabase;

    protected boolean isExistInDatabase;

    protected boolean removeWorkDirectoryFlag;

    protected boolean commitOnSuccess;

    protected String routineType;

    protected String myOldSpecificName;

    protected String myNewSpecificName;

    protected String myNewSQLPackageName;

    protected byte[] myJarStream;

    private char myDelim;

    /**
     * -1 until a build connection is set through setBuildConnection.
     */
    private int myPlatf = -1;

    /**
     * True when the connection came from a setter; such a connection is never requested or
     * released by this class.
     */
    protected boolean isSetBuildConnection;

    protected boolean buildFailed;

    protected ConnectionInfo SourceConnectionInfo = null;

    protected String TargetLoadLib ;

    protected String driverLocation;

    protected String myMessageTag;

    /**
     * Substitution values for NLS.bind; index 0 holds the schema-qualified routine name set in
     * init().
     */
    protected String[] msgsubs =
    { "", "", "" };

	protected boolean warnings_issued;

	/**
	 * Autocommit state saved by setAutoCommitToFalse and used by restoreAutoCommit.
	 */
	private boolean incomingAutoCommitState;

    protected LangBasicBuilder() {
        super();
    }

    /**
     * @param aConInfo -
     *            database connection information
     * @param aBuildObj -
     *            object to build.
     */

    protected LangBasicBuilder(ConnectionInfo aConInfo,
            SQLObject aBuildObj) throws Exception
    {
        // The fields are set before init(), which reads buildObject to build the message tag.
        super(aConInfo, aBuildObj);
        myConnectionInfo = aConInfo;
        doInThread = true;
        buildFailed = false;
        removeWorkDirectoryFlag = true;
        // Defaults: build in a separate thread, remove work files, and commit after a successful
        // build.
        commitOnSuccess = true; // true commits after build
        buildObject = aBuildObj;
        init();
    }

    /**
     * Set up the message tag (schema.name) and the routine type.
     *
     */

    protected void init()
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(), "init()"); //$NON-NLS-1$
        }

        // buildObject must be a DB2Routine, or the casts here throw ClassCastException from the
        // constructor. With schema S and name P the tag is "S.P"; with no schema it is just "P".
        if (((DB2Routine) buildObject).getSchema() != null)
        {
            myMessageTag = ((DB2Routine) buildObject).getSchema().getName()
                    + "." + ((DB2Routine) buildObject).getName(); //$NON-NLS-1$
        }
        else
        {
            myMessageTag = ((DB2Routine) buildObject).getName();
        }
        // msgsubs[0] is the only substitution filled here; the other two stay empty strings unless
        // a subclass fills them.
        msgsubs[0] = myMessageTag;
        // The routine type is always set to the stored-procedure message text here.
        routineType = DbServicesMessages.MSG_STORED_PROC;

        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(), "init()", //$NON-NLS-1$
                    new Object[] { myMessageTag });
        }
    }

    /**
     * This method must be implemented in each concrete builder for
     * example, Java and Cobol can have very different ways to build an object in a database server.
     *
     */
    public abstract void run();

    /**
     * Disable this to do the build inline, ie without starting a new thread to do
     * the building.
     *
     * @param value The TRUE/FALSE setting.
     */
    public void setDoInThread(boolean value)
    {
        doInThread = value;
    }

    /**
     * Has the build failed?
     *
     * @return 'true' if the build has failed, else 'false'.
     */
    public boolean isBuildFailed()
    {
        return buildFailed;
    }

    /**
     * Set the <b>java.sql.Connection</b> connection used for the build
     *
     * @param con Connection -- Connection used for the build.
     */
    public void setBuildConnection(java.sql.Connection con)
            throws java.sql.SQLException
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "setBuildConnection()"); //$NON-NLS-1$
        }

        // A connection already held is released through ConService first, so switching connections
        // does not leave the old one held.
        if (myCon != null)
        {
            releaseConnection();
        }
        myCon = con;
        // myDelim and myPlatf depend on the connection and are recomputed each time a build
        // connection is set.
        myDelim = getMyDelim();
        myPlatf = SQLIdentifier.getPlatform(myConnectionInfo);
        // Marks the connection as supplied from outside, so buildIt and reBuildIt do not request
        // one and restoreAutoCommit does not release it.
        isSetBuildConnection = true;

        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "setBuildConnection()", new Object[] { myCon }); //$NON-NLS-1$
        }
    }

    /**
     * Set the <b>java.sql.Connection</b> connection used for the build
     *
     * @param con Connection -- Connection used for the build.
     */
    public void setJDBCConnection(java.sql.Connection con)
    {
        myCon = con;
        isSetBuildConnection = true;
    }

    /**
     * Set the build function.
     *
     */
    public void setBuilderFunction(String aBuilderFunction)
    {
        builderFunction = aBuilderFunction;
    }

    /**
     * Set the flag that causes the build operation to commit any
     * changes it wrote to the database after a successful build.
     * Setting this is 'false' allow
     * the build to be done under a single locked unit of work
     * (see  setDoInThread(false)).  Default is 'true'.
     *
     * @param value The TRUE/FALSE setting.
     */
    public void setCommitOnSuccess(boolean value)
    {
        commitOnSuccess = value;
    }

    /**
     * Set the build action type ('BUILD' or 'REBUILD').  Default is 'BUILD'.
     *
     * @param actid Action ID -- "BUILD" or "REBUILD".
     */
    public void setBuildAction(String actid)
    {
        myBuildAction = actid;
    }

    /**
     * Enable this to build for debug.
     *
     * @param value The TRUE/FALSE setting.
     */
    public void setBuildForDebug(boolean value)
    {
        buildFlag = value;
    }

    /**
     * Set whether the existing object is dropped before it is created.
     *
     * @param value The TRUE/FALSE setting.
     */
    public void setDropBeforeCreate(boolean value)
    {
        dropFlag = value;
    }

    /**
     * value1 sets dropFlag and value2 sets otherDropFlag.
     */
    public void setDropBeforeCreate(boolean value1, boolean value2)
    {
        dropFlag = value1;
        otherDropFlag = value2;
    }
    /**
     * Set the flag to control the removal of temporary work files.
     *
     * @param value - TRUE or FALSE
     */
    public void setRemoveWorkDirectoryFlag(boolean value)
    {
        removeWorkDirectoryFlag = value;
    }

    /**
     * External interface of build process.  If 'doInThread' is set to
     * 'true' (the default), this will spawn a separate thread to do
     * the build and return immediately.  Otherwise it will do the build
     * inline (make the call to run() itself) and not return until the build has
     * finished.
     *
     */
    public void buildIt()
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "buildIt()"); //$NON-NLS-1$
        }

        buildActionType = "BUILD";

        try
        {
            // A connection set from outside is used as is; otherwise one is requested here, before
            // any thread starts, so a connection failure is reported on the caller's thread
            // through buildFailed.
            if (!isSetBuildConnection)
            {
                myCon = requestConnection();
            }
            // With doInThread true this returns as soon as the thread starts, so isBuildFailed()
            // only reflects failures raised before the thread ran; failures inside run() show up
            // later.
            if (doInThread)
            {
                Thread th = new Thread(this, "buildIt"); //$NON-NLS-1$
                th.start();
            }
            else
            {
                run();
            }
        }
        catch (SQLException sqlex)
        {
            getServices().putMessage(5,
                    sqlex.getMessage());
            buildFailed(sqlex);
        }
        catch (Exception ex)
        {
            ex.printStackTrace(System.err);
            getServices().putMessage(5,
                    ex.getMessage());
            buildFailed(ex);
        }

        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "buildIt()"); //$NON-NLS-1$
        }
    }

    /**
     * External interface of build process.  If 'doInThread' is set to
     * 'true' (the default), this will spawn a separate thread to do
     * the build and return immediately.  Otherwise it will do the build
     * inline (call run to do the action) and not return until the build has
     * finished.
     *
     */
    public void reBuildIt()
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "reBuildIt()"); //$NON-NLS-1$
        }

        // Both action fields are set to REBUILD; buildIt sets only buildActionType, so
        // myBuildAction keeps whatever setBuildAction last stored.
        buildActionType = "REBUILD";
        myBuildAction = "REBUILD";

        try
        {
            if (!isSetBuildConnection)
            {
                myCon = requestConnection();
            }
            if (doInThread)
            {
                Thread th = new Thread(this, "reBuildIt"); //$NON-NLS-1$
                th.start();
            }
            else
            {
                run();
            }
        }
        catch (SQLException sqlex)
        {
            getServices().putMessage(4, sqlex.getMessage());
            buildFailed(sqlex);
        }
        catch (Exception ex)
        {
            ex.printStackTrace(System.err);
            getServices().putMessage(5,
                    ex.getMessage());
            buildFailed(ex);
        }

        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "reBuildIt()"); //$NON-NLS-1$
        }
    }

    /**
     * Drop the existing object before building a new object
     * with the same name as the old object.
     *
     */
    protected abstract void dropIt() throws SQLException, Exception;

    /**
     * Create the new routine and associated database objects.
     *
     * @throws java.sql.SQLException
     */
    protected abstract void createIt() throws SQLException, Exception;

    /**
     * Mark this unit of work, so that a rollback can be issued to
     * wipe out any changes made to the database.  Also, the
     * autocommit state a is saved so that it can be restored when
     * the unit of work is completed.
     *
     *
     * @throws java.sql.SQLException
     */
    protected void setAutoCommitToFalse() throws java.sql.SQLException
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "setAutoCommitToFalse()"); //$NON-NLS-1$
        }

        // The current autocommit state is saved before it is turned off, so restoreAutoCommit can
        // put it back; calling this twice in a row would save false and lose the first state.
        incomingAutoCommitState = myCon.getAutoCommit();
        myCon.setAutoCommit(false);

        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "setAutoCommitToFalse()"); //$NON-NLS-1$
        }
    }

    /**
     * Restore the autocommit state to the value it had at the start
     * of the unit of work, and release the connection unless it was
     * set from outside.
     *
     * @throws java.sql.SQLException
     */
    protected void restoreAutoCommit() throws java.sql.SQLException
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "restoreAutoCommit()", new Boolean(incomingAutoCommitState)); //$NON-NLS-1$
        }
        // Autocommit is only switched back on; if it was off on entry, it stays off.
        if (incomingAutoCommitState)
        {
            myCon.setAutoCommit(true);
        }

        // Connections obtained by requestConnection are released here, and myCon becomes null; one
        // set from outside is left open for its owner.
        if (!isSetBuildConnection)
        {
            releaseConnection();
        }

        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "restoreAutoCommit()"); //$NON-NLS-1$
        }
    }

    /**
     * Check if this routine exists in the database.
     *
     *
     * @throws java.sql.SQLException
     */
    protected abstract void checkItExistingInServer() throws java.sql.SQLException, Exception;
    /**
     * Issue message at start of build.
     *
     * @throws java.sql.SQLException
     * @throws BuildException
     * @throws Exception
     */
    protected void buildStarted() throws java.sql.SQLException, BuildException, Exception
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "buildStarted()"); //$NON-NLS-1$
        }

        if (buildFlag)
        {
            getServices().putMessage(1,
                    NLS.bind(DbServicesMessages.MSG_INFO_BUILD_FOR_DEBUG_STARTED, msgsubs));
        }
        else
        {
            getServices().putMessage(1,
                    NLS.bind(DbServicesMessages.MSG_INFO_65, msgsubs));
        }

        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "buildStarted()"); //$NON-NLS-1$
        }
    }

    /**
     * Issue message at end of build if successful.
     */
    protected void buildCompleted()
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "buildCompleted()"); //$NON-NLS-1$
        }

        // The commit (when commitOnSuccess is true) runs before any completion message, and a
        // failed commit is treated as a build failure, with no completion message.
        postBuildProcess();
        if (buildFailed)
        {
            return;
        }
    	// The final status is 3 when warnings were issued and 2 otherwise; buildFlag selects the
    	// debug or normal wording in each case.
    	if (warnings_issued)
    	{
	        if (buildFlag)
	        {
	            getServices().putFinalMessage(
	                    3,
	                    NLS.bind(DbServicesMessages.MSG_INFO_BUILD_FOR_DEBUG_WARNING, msgsubs),
	                    myNewSpecificName,
	                    myNewSQLPackageName, null);
	            if (DbservicesPlugin.getTraceManager().isTraceable(
	                    "actions", Level.FINEST))
	            {
	                DbservicesPlugin.getTraceManager().logp(Level.FINEST,
	                        this.getClass().getName(), "buildCompleted()", //$NON-NLS-1$
	                        "\n\nMSG_INFO_BUILD_FOR_DEBUG_WARNING\n", //$NON-NLS-1$
	                        new Object[] { msgsubs, myNewSpecificName,
	                                myNewSQLPackageName });
	            }
	        }
	        else
	        {
	            getServices().putFinalMessage(
	                    3,
	                    NLS.bind(DbServicesMessages.MSG_INFO_22, msgsubs),
	                    myNewSpecificName,
	                    myNewSQLPackageName, null);
	            if (DbservicesPlugin.getTraceManager().isTraceable(
	                    "actions", Level.FINEST))
	            {
	                DbservicesPlugin.getTraceManager().logp(Level.FINEST,
	                        this.getClass().getName(), "buildCompleted()", //$NON-NLS-1$
	                        "\n\nMSG_INFO_22\n", //$NON-NLS-1$
	                        new Object[] { msgsubs, myNewSpecificName,
	                                myNewSQLPackageName });
	            }
	        }
        }
        else
        {
	        if (buildFlag)
	        {
	            getServices().putFinalMessage(
	                    2,
	                    NLS.bind(DbServicesMessages.MSG_INFO_BUILD_FOR_DEBUG_SUCCESSFUL, msgsubs),
	                    myNewSpecificName,
	                    myNewSQLPackageName, null);
	        }
	        else
	        {
	            getServices().putFinalMessage(
	                    2,
	                    NLS.bind(DbServicesMessages.MSG_INFO_1, msgsubs),
	                    myNewSpecificName,
	                    myNewSQLPackageName, null);
	        }
        }


        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "buildCompleted()"); //$NON-NLS-1$
        }
    }

    /**
     * Rollback the current work unit and issue an error message.
     *
     * @param anException - exception that operation failed for.
     */
    protected void buildFailed(java.lang.Exception anException)
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "buildFailed()", new Object[] { anException }); //$NON-NLS-1$
        }

        buildFailed = true;
        //
        // if the error is one we don't expect (e.g. NPE) then
        // print a stack trace for use in troubleshooting.
        //
        if (anException != null && anException.getMessage() == null)
        {
            anException.printStackTrace(System.err);
        }

        if (buildFlag)
        {
            getServices().putMessage(5,
                    NLS.bind(DbServicesMessages.MSG_INFO_BUILD_FOR_DEBUG_FAILED, msgsubs),
                    anException);
        }
        else
        {
            getServices().putMessage(5,
                    NLS.bind(DbServicesMessages.MSG_INFO_5, msgsubs),
                    anException);
        }

        // The exception is handed to ConService before rollback is attempted, so connection-level
        // handling sees the original failure first.
        ConService.checkException(anException,
                myConnectionInfo, myCon);

        try
        {
            if (myCon != null)
            {
                // Rollback runs only when a connection is held; with no connection the final
                // message is sent with empty text so listeners still receive a terminating status
                // 4.
                myCon.rollback(); // Undo changes
                getServices().putFinalMessage(
                        4,
                        NLS.bind(DbServicesMessages.MSG_INFO_45, msgsubs));
            }
            else
            {
                getServices().putFinalMessage(4,
                        "");
            }
        }
        catch (SQLException sqle)
        {
            ConService.checkException(sqle,
                    myConnectionInfo, myCon);
            getServices().putMessage(5,
                    sqle.getMessage());
            getServices().putFinalMessage(
                    4,
                    NLS.bind(DbServicesMessages.MSG_INFO_46, msgsubs));
        }

        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINEST))
        {
            DbservicesPlugin.getTraceManager().logp(Level.FINEST,
                    this.getClass().getName(), "buildFailed()", //$NON-NLS-1$
                    "\n\nRollback after build failed.\n", //$NON-NLS-1$
                    new Object[] { msgsubs });
        }

        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "buildFailed()"); //$NON-NLS-1$
        }
    }

    /**
     * Rollback the current work unit and issue an error message.
     */
    protected void buildFailed()
    {
        // Same as failing with a null exception: no stack trace is printed, and rollback and
        // messages still run.
        buildFailed(null);
    }

    /**
     * Commit work after successful build.
     *
     */
    protected void postBuildProcess()
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "postBuildProcess()"); //$NON-NLS-1$
        }

        // With commitOnSuccess false nothing is committed here, leaving the work in the caller's
        // open unit of work.
        if (commitOnSuccess)
        {
            try
            {
                myCon.commit();
                getServices().putMessage(5,
                        NLS.bind(DbServicesMessages.MSG_INFO_BUILD_COMMITTED, msgsubs));
            }
            catch (java.sql.SQLException se)
            {
                buildFailed(se);
            }
        }

        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "postBuildProcess()"); //$NON-NLS-1$
        }
    }

    /**
     * Get the connection for the host database, if one is not
     * already cached.
     *
     * @return java sql connection.
     */
    Connection requestConnection() throws java.sql.SQLException,
            BuildException, Exception
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "requestConnection()", new Object[] { myCon }); //$NON-NLS-1$
        }

        // A cached connection is reused; only when none is held is an exclusive one obtained from
        // ConService.
        if (myCon == null)
        {
            try
            {
                myCon = ConService.holdExclusiveConnection(myConnectionInfo);
            }
            catch (Exception ce)
            {
                ConService.checkException(ce,
                        myConnectionInfo, myCon);
                // myCon is cleared after a failed request so later calls try again instead of
                // using a partial value, and the original exception is rethrown.
                myCon = null;
                throw ce;
            }
        }

        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "requestConnection()", new Object[] { myCon, myDBService }); //$NON-NLS-1$
        }
        return myCon;
    }

    /**
     * Release database connection.
     */
    void releaseConnection() throws java.sql.SQLException
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "releaseConnection()", new Object[] { myCon, myDBService }); //$NON-NLS-1$
        }

        // myCon is passed to ConService even when it is null; afterwards it is always null, so a
        // later requestConnection obtains a new one.
        ConService.releaseConnection(myConnectionInfo, myCon);
        myCon = null;

        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "releaseConnection()"); //$NON-NLS-1$
        }
    }

    /**
     * Look up the specific name of the routine in the server.
     *
     * @return String -- new specific name, or null if the routine is not found
     */
    public String getNewSpecificName()
    {
        // existingInServer fills specific[0] with the specific name when the routine is found; a
        // one-element array carries that value back.
        String[] specific = new String[1];
        String newSpec = null;

        DB2Routine myRtn = (DB2Routine)buildObject;

        try
        {
            if (getMyDBService().existingInServer(myRtn, specific))
            {
                newSpec = specific[0];
            }

        }
        catch (Exception ex)
        {
            getServices().putMessage(5, ex.getMessage());
        }

        return newSpec;
    }

    /**
     * Hook for creating the tables used by build for debug; does nothing here.
     *
     * @throws java.sql.SQLException
     */
    protected void createBuildForDebugTables() throws java.sql.SQLException,Exception
    {
    }

    /**
     * Return the DatabaseService cached in myDBService, creating it from
     * myConnectionInfo and myCon on first use. myCon must already be set.
     *
     * @return the cached DatabaseService
     * @throws java.sql.SQLException
     * @throws Exception if myCon is not set
     */

    protected DatabaseService getMyDBService()
            throws java.sql.SQLException, Exception
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "getMyDBService()", new Object[] { myCon }); //$NON-NLS-1$
        }
        // The service needs a live connection, so this fails before creating one rather than
        // caching a service built on a null connection.
        if (myCon == null)
        {
            throw new Exception(
                    NLS.bind(
                            DbServicesMessages.MSG_ERROR_122,
                            new String[]
                            { "BasicBuilder", //$NON-NLS-1$
                                    "getMyDBService() - myCon is not set" })); //$NON-NLS-1$
        }

        // The service is created once and cached; it keeps the connection it was built with even
        // if myCon is later replaced.
        if (this.myDBService == null)
        {
            myDBService = ServiceFactory.createDatabaseService(this.myConnectionInfo,
                    myCon);
        }
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "getMyDBService()", new Object[] { myDBService }); //$NON-NLS-1$
        }
        return myDBService;
    }


    /**
     * Does nothing here.
     */
    public void replaceIt()
    {

    }

    /**
     * Set workDirectory to wherever source compiled is located
     *
     */
    public void setWorkDirectoryRoot(String path)
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "setWorkDirectoryRoot()", new Object[] { path }); //$NON-NLS-1$
        }

        this.workDirectory = path;

        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "setWorkDirectoryRoot()"); //$NON-NLS-1$
        }
    }

    public String getWorkDirectoryRoot()
    {
        return this.workDirectory;
    }

    /**
     * Get the home path of java. (ex: /usr/lpp/java/...)
     *
     * @return the java home path.
     */
    String getJavaHome()
    {
        return javaHome;
    }

    /**
     * Set the java home.
     *
     */
    public void setJavaHome(String home)
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "setJavaHome()", new Object[] { home }); //$NON-NLS-1$
        }

        javaHome = home;
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "setJavaHome()"); //$NON-NLS-1$
        }
    }
    
    public void setSqljTranslatorClass(String sqljTranslatorClass)
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "setSqljTranslatorClass()", new Object[] { sqljTranslatorClass }); //$NON-NLS-1$
        }

        this.sqljTranslatorClass = sqljTranslatorClass;
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "setSqljTranslatorClass()"); //$NON-NLS-1$
        }
    }
    
    public void setSqljTranslatorPath(String sqljTranslatorPath)
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "setSqljTranslatorPath()", new Object[] { sqljTranslatorPath }); //$NON-NLS-1$
        }

        this.sqljTranslatorPath = sqljTranslatorPath;
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "setSqljTranslatorPath()"); //$NON-NLS-1$
        }
    }

    /**
     * Use the Universal driver.
     *
     * @param universalDriver
     */
    public void setUniversalDriver(boolean universalDriver)
    {
        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().entering(this.getClass().getName(),
                    "setUniversalDriver()", new Object[] { new Boolean(universalDriver) }); //$NON-NLS-1$
        }

        this.universalDriver = universalDriver;

        if (DbservicesPlugin.getTraceManager().isTraceable(
                "actions", Level.FINER))
        {
            DbservicesPlugin.getTraceManager().exiting(this.getClass().getName(),
                    "setUniversalDriver()"); //$NON-NLS-1$

        }
    }

    /**
     * Get the jar stream.
     *
     */
    public byte[] getJarStream()
    {
        return this.myJarStream;
    }

    /**
     * Set the jar stream.
     *
     * @param jarStream
     */
    public void setJarStream(byte[] jarStream)
    {
        this.myJarStream = jarStream;
    }

    public String getDb2path()
    {
        return db2path;
    }

    public void setDb2path(String db2path)
    {
        this.db2path = db2path;
    }

    public boolean isSourceDeploy()
    {
        return sourceFlag;
    }

    public void setSourceDeploy(boolean sourceFlag)
    {
        this.sourceFlag = sourceFlag;
    }

    public ConnectionInfo getSourceConnectionInfo()
    {
        return SourceConnectionInfo;
    }

    public void setSourceConnectionInfo(ConnectionInfo sourceConnectionInfo)
    {
        SourceConnectionInfo = sourceConnectionInfo;
    }

    public String getTargetLoadLib()
    {
        return TargetLoadLib;
    }

    public void setTargetLoadLib(String targetLoadLib)
    {
        TargetLoadLib = targetLoadLib;
    }

    public void setDriverLocation(String driverLocation)
    {
        this.driverLocation = driverLocation;
    }

    public String getDriverLocation()
    {
        return driverLocation;
    }
}
