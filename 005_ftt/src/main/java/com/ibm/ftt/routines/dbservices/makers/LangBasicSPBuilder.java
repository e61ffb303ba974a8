package com.ibm.ftt.routines.dbservices.makers;

import com.ibm.datatools.common.util.SQLIdentifier;
import com.ibm.datatools.routines.core.cg.SPCodeMgrFactory;
import com.ibm.datatools.routines.core.util.SQLAttribute;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.dbservices.DbServicesMessages;
import com.ibm.datatools.routines.dbservices.makers.BuildException;
import com.ibm.datatools.routines.dbservices.util.APIUtil;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.schema.SQLObject;
import org.eclipse.osgi.util.NLS;

/**
 * This is the base class for the stored procedure builders. This class is also a 
 * template class. The functions used to generate DDL statements and execution
 * flow are defined in this class. The detail implementation are left for the 
 * sub classes.
 */
public abstract class LangBasicSPBuilder extends LangBasicBuilder {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	protected String myOldLang;

	protected String[] mySpecificNameToDrop = new String[2]; // 0: old sp name, 1:new sp name 

	protected LangBasicSPBuilder() {
		super();
	}

	/**
	 * @param aConInfo
	 * @param aBuildObj
	 * @throws Exception
	 */
	protected LangBasicSPBuilder(ConnectionInfo aConInfo, SQLObject aBuildObj) throws Exception {
		super(aConInfo, aBuildObj);
	}

	/**
	 * Subclasses must have a run() definition
	 */
	public abstract void run();

	/**
	 * This function construct and proform the SQL drop statement.
	 */
	protected void dropIt() throws SQLException, Exception {
		// Nothing is dropped when no old specific name is known, and neither the drop flag nor the
		// completion message is touched in that case.
		if (myOldSpecificName == null) {
			return;
		}
		Statement dropStmt = null;
		try {
			dropStmt = myCon.createStatement();
			String stmtString = genDropDDL();
			// A null statement returns before any message, so the finally block still closes the
			// statement but no drop is reported.
			if (stmtString == null) {
				return;
			}
			getServices().putMessage(5, stmtString);
			dropStmt.execute(stmtString);
			droppedFromDatabase = true;
		}
		catch (SQLException e) {
			// An authorization failure is reported as a failed drop and rethrown as is, not
			// wrapped by handleSQLException.
			if ("42501".equals(e.getSQLState())) { //$NON-NLS-1$
			    printDropCompleted(false);
				throw e;
			} 
			else if ("42883".equals(e.getSQLState()) //$NON-NLS-1$
					|| "42884".equals(e.getSQLState()) //$NON-NLS-1$
					|| "42704".equals(e.getSQLState())) { //$NON-NLS-1$
				// the object is not there, so it counts as dropped
				droppedFromDatabase = true;
			}
			else {
				// handleSQLException throws in this class, so the message below is only reached
				// when a subclass override returns normally.
				printDropCompleted(false);
				handleSQLException(e);
			}
			getServices().putMessage(5, e.getMessage());
		}
		finally {
			if (dropStmt != null) {
				dropStmt.close();
			}
		}

		// The success message is suppressed once any earlier dropSpecific call has set
		// warnings_issued, even when this drop worked or the object was already gone.
		if (warnings_issued == false) {
		    printDropCompleted(true);
		}
	}

	/**
	 * For some sub classes, need to do extra action before the create statement.
	 */
	protected void callSetSqlidBuildOwner() throws SQLException, Exception {

	}

	/**
	 * For some sub classes, need to do extra action after the create statement.
	 */
	protected void callResetSqlidBuildOwner() throws SQLException {

	}

	/**
	 * This function construct and proform the SQL create statement.
	 */
	protected void createIt() throws SQLException, Exception {
		// An object that exists in the database must have been dropped first; otherwise creation
		// is silently skipped.
		if (isCreateable() == false)
			return;

		String ddl = genCreateDDL();
		if (ddl == null) {
			// The array is never used, so a null DDL still goes on to displaySQL and execute.
			String[] ss = { "BasicSPBuilder", "the create ddl is null, possible model error." }; //$NON-NLS-1$ //$NON-NLS-2$
		}
		displaySQL(ddl);

		Statement stmt = null;
		try {
		    // The build owner may have changed
			callSetSqlidBuildOwner();

			stmt = myCon.createStatement();
			// WARNING, will need to handle sql error code seperately if processed in this function
			stmt.execute(ddl);
		}
		catch (SQLException sqle) {
			// The finally block still runs callResetSqlidBuildOwner before the BuildException
			// propagates, so the owner set before the create is always reset.
			handleSQLException(sqle); // will throw BuildException
		}
		finally {
			// The build owner may have changed
			callResetSqlidBuildOwner();
			if (stmt != null) {
				stmt.close();
			}
		}
		
		// The comment is only applied after a create that raised no exception, since a failed
		// create throws out before this point.
		commentIt();

	    printCreateCompleted(true);
	}

	/**
	 * Determine if the object can be created.
	 */
	protected boolean isCreateable() {
		// True when the object was never in the database, or was found and then dropped.
		if (isExistInDatabase && droppedFromDatabase == false)
			return false;
		return true;
	}

	/**
	 * Override this function for different object comment command.
	 */
	protected String commentCommandRoot() {
		return "comment on specific procedure "; //$NON-NLS-1$
	}

	/**
	 * This function construct and proform the SQL comment statement.
	 */
	protected void commentIt() throws SQLException, Exception {

		DB2Routine myRtn = (DB2Routine) buildObject;
		// The connection info is only used if the specific name has to be read from the routine
		// attributes below.
		ConnectionInfo conInfo = LangSUBuilderUtilityImpl.getConnectionInfoFromRoutineInProject(myRtn);

		Statement stmt = null;
		// An empty or missing description means no COMMENT statement is issued at all.
		if (myRtn.getDescription() == null || myRtn.getDescription().length() == 0) {
			return;
		}

		String schemaName = null;
		if (myRtn.getSchema() != null) {
			schemaName = myRtn.getSchema().getName();
		}

		String specificName = getNewSpecificName();
		if (specificName == null) {
			// attribute 1 is the specific name
			specificName = (String) new SQLAttribute(myRtn, conInfo).getAttributeValue(1);
		}

		// Single quotes inside the description must be escaped, or the literal built below would
		// end early.
		String comment = Utility.doubleQuotesInString(myRtn.getDescription());
		StringBuffer sbuf = new StringBuffer(150);
		sbuf.append(commentCommandRoot());
		if (schemaName != null) {
			sbuf.append(SQLIdentifier.convertDBID(schemaName, getMyDelim(), getMyPlatf())).append('.');
		}
		sbuf.append(SQLIdentifier.convertDBID(specificName, getMyDelim(), getMyPlatf()));
		sbuf.append(" is '").append(comment).append("'"); //$NON-NLS-1$ //$NON-NLS-2$
		String ddl = sbuf.toString();
		try {
			stmt = myCon.createStatement();
			// WARNING, will need to handle sql error code seperately if processed in this function
			stmt.execute(ddl);
			showWarnings(stmt);
		}
		finally {
			if (stmt != null) {
				stmt.close();
			}
		}

	}

	/**
	 * Generates the DROP statement.
	 * It's in null string if there is no old spec name for this object.
	 */
	protected String genDropDDL() {
		String ddl = null;

		DB2Routine myRtn = (DB2Routine) buildObject;

		if (myOldSpecificName != null) {
			final StringBuffer buf = new StringBuffer(80);
			buf.append("DROP SPECIFIC PROCEDURE "); //$NON-NLS-1$
			if (myRtn.getSchema() != null) {
				final String schemaNameInSQL = SQLIdentifier.convertDBID(myRtn.getSchema().getName(), getMyDelim(), getMyPlatf());
				buf.append(schemaNameInSQL);
				buf.append("."); //$NON-NLS-1$
			}

			buf.append(SQLIdentifier.convertDBID(myOldSpecificName, getMyDelim(), getMyPlatf()));
			ddl = buf.toString();
		}

		return ddl;
	}

	/**
	 * 
	 * Override this function for different drop object command. 
	 */
	protected String objectTypeName() {
		return "PROCEDURE "; //$NON-NLS-1$
	}

	/**
	 * Generates the DROP SPECIFIC statement based on the given specific name.
	 * 
	 * @param specificName
	 */
	protected String genDropDDL(String specificName) {
		String ddl = null;

		DB2Routine myRtn = (DB2Routine) buildObject;

		if (specificName != null) {
			final StringBuffer buf = new StringBuffer(80);
			buf.append("DROP SPECIFIC "); //$NON-NLS-1$
			buf.append(objectTypeName());

			// add schema name if unspecified
			if (Utility.getDot(specificName) < 0 && myRtn.getSchema() != null) {
				buf.append(myRtn.getSchema().getName());
				buf.append("."); //$NON-NLS-1$
			}

			buf.append(SQLIdentifier.convertDBID(specificName, getMyDelim(), getMyPlatf()));
			ddl = buf.toString();
		}

		return ddl;
	}

	/**
	 * Generates the DROP SPECIFIC FUNCTION statement.
	 */
	protected String genDropFunctionDDL() {
		final StringBuffer buf = new StringBuffer(80);

		DB2Routine myRtn = (DB2Routine) buildObject;

		buf.append("DROP SPECIFIC FUNCTION "); //$NON-NLS-1$
		if (myRtn.getSchema() != null) {
			String schemaName = myRtn.getSchema().getName();
			buf.append(SQLIdentifier.convertDBID(schemaName, getMyDelim(), getMyPlatf()));
			buf.append("."); //$NON-NLS-1$
		}

		// With no old specific name the statement ends after the schema and its trailing dot, for
		// example "DROP SPECIFIC FUNCTION S.".
		if (myOldSpecificName != null) {
			buf.append(SQLIdentifier.convertDBID(myOldSpecificName, getMyDelim(), getMyPlatf()));
		}

		String ddl = buf.toString();
		return ddl;
	}

	/**
	 * Generates the CREATE statement.
	 */
	protected String genCreateDDL() {
		final DB2Routine myRtn = (DB2Routine) buildObject;
		return SPCodeMgrFactory.getSPCodeMgr(1).getCreateProcedureDDL(myConnectionInfo, (DB2Procedure) myRtn, buildFlag);
	}
	
	/**
	 * Display the finish create message
	 */
	protected void printCreateCompleted(boolean flag) {
	    // Slot 1 of the shared msgsubs array is overwritten on every call, so the routine type is
	    // always current for the bound message.
	    msgsubs[1] = routineType;
		String msgno = flag ? DbServicesMessages.MSG_INFO_13 : DbServicesMessages.MSG_INFO_47;
		getServices().putMessage(5, NLS.bind(msgno, msgsubs));
	}
	
	/**
	 * Display the finish drop message
	 */
	protected void printDropCompleted(boolean flag) {
	    msgsubs[1] = routineType;
		String msgno = flag ? DbServicesMessages.MSG_INFO_14 : DbServicesMessages.MSG_ERROR_114;
		getServices().putMessage(5, NLS.bind(msgno, msgsubs));
	}

	/**
	 * Displays the sql statement.
	 * 
	 * @param ddl       the sql statement
	 */
	protected abstract void displaySQL(String ddl);

	/**
	 * This function returns the warning message from the SQLWarning class  
	 * @param stmt
	 * @throws SQLException
	 */
	protected String getWarnings(Statement stmt) throws SQLException {
		String wmessage = null;
		final SQLWarning w = stmt.getWarnings();

		if (w != null) {
			wmessage = w.getMessage();
		}
		
		return wmessage;
	}		
	
	/**
	 * This function displays the warning message from the SQLWarning class  
	 * @param stmt
	 * @throws SQLException
	 */
	protected void showWarnings(Statement stmt) throws SQLException {
		String msg = getWarnings(stmt);
		
		// displays the warning message through status console service.
		getServices().putMessage(5, msg);
	}	

	/**
	 * This function returns the user error message for existing DB object
	 */
	protected String getUserMsgForExistingObj() {
		final DB2Routine myRtn = (DB2Routine) buildObject;
		// The second substitution is the number of parameters of the routine.
		final Object[] message = {myMessageTag, new Integer(myRtn.getParameters().size()) };
		String usermsg = NLS.bind(DbServicesMessages.MSG_ERROR_104, message);
		return usermsg;
	}

	/**
	 * Handles the exception by turning it into a BuildException. Subclasses
	 * may override to provide a more specific handling.
	 */
	protected void handleSQLException(SQLException e) throws BuildException {
		throw new BuildException(e.getMessage());
	}
	
	/**
	 * This function normalizes the specific name to be qualified
	 * @param spec
	 */
	protected String normalizeSpecificname(String spec) {
		final DB2Routine myRtn = (DB2Routine) buildObject;
		final String schema = Utility.getIdentifierPart(spec, 0);
		final String name = Utility.getIdentifierPart(spec, 1);

		// An empty or missing schema part falls back to the routine's schema; if the routine has
		// none either, only the bare name is returned. For example "P1" with routine schema S
		// gives "S.P1".
		String schemaName = (schema == null || schema.length() == 0) && myRtn.getSchema() != null ? myRtn.getSchema().getName() : schema;
		StringBuffer buf = new StringBuffer(120);
		if (schemaName != null) {
			buf.append(schemaName).append("."); //$NON-NLS-1$
		}
		buf.append(name);
		return buf.toString();
	}

	/**
	 * This function compares two sp specific name
	 * @param spec1, could be spec name with schema name
	 * @param spec2, same as spec1
	 */
	protected boolean compareSpecificnames(String spec1, String spec2) {
		boolean result;
		spec1 = normalizeSpecificname(spec1);
		spec2 = normalizeSpecificname(spec2);
		// Both sides are qualified the same way first, so "P1" and "S.P1" compare equal when the
		// routine schema is S. The comparison is case-sensitive.
		result = spec1.equals(spec2);
		return result;
	}

	
	/**
	 * This function checks if the given sp specific name is already in database.
	 * @param specificName
	 * @throws SQLException
	 * @throws Exception
	 */
	protected boolean isAlreadyExist(String specificName) throws SQLException, Exception {
		final DB2Routine myRtn = (DB2Routine) buildObject;
		final String schema = Utility.getIdentifierPart(specificName, 0);
		final String name = Utility.getIdentifierPart(specificName, 1);
		// An unqualified name takes its schema from APIUtil; without any schema the name is
		// treated as not present.
		final String schemaName = schema == null || schema.length() == 0 ? APIUtil.getSchemaName(myRtn) : schema;

		if(schemaName == null){
			return false;
		}
		String lang = getMyDBService().getLanguage(myRtn, schemaName, name);

		// Any language found for the schema and name counts as existing.
		if (lang != null) {
			return true;
		}

		return false;
	}

	/**
	 * This function build and proform the specific drop statement.
	 * 
	 * @param specific, could be fully qualified
	 * @throws SQLException
	 */
	protected void dropSpecific(String specific) throws SQLException {
		if (specific != null) {
			Statement dropStmt = null;
			try {
				dropStmt = myCon.createStatement();
				String stmtString = genDropDDL(specific);
				if (stmtString == null) {
					return;
				}
				getServices().putMessage(5, stmtString);
				dropStmt.execute(stmtString);

			}
			catch (SQLException e) {
				// Only an authorization failure stops the build here; not-found states are
				// ignored, and any other error is only recorded in warnings_issued so the
				// remaining names are still tried.
				if ("42501".equals(e.getSQLState())) { //$NON-NLS-1$
					throw e;
				}
				else if ("42883".equals(e.getSQLState()) //$NON-NLS-1$
						|| "42884".equals(e.getSQLState()) //$NON-NLS-1$
						|| "42704".equals(e.getSQLState())) { //$NON-NLS-1$
					// not found is no problem here
				}
				else {
					warnings_issued = true;
				}
				getServices().putMessage(5, e.getMessage());
			}
			finally {
				if (dropStmt != null) {
					dropStmt.close();
				}
			}
		}
	}

	/**
	 * This function drops other specific name for this object if necessary.
	 * @throws SQLException
	 * @throws Exception
	 */
	protected void dropOtherSpecificName() throws SQLException, Exception {

		// Both slots are tried in turn, old name first and then new name; a null slot is skipped
		// by dropSpecific.
		for (int index = 0; index < mySpecificNameToDrop.length; index++) {
			dropSpecific(mySpecificNameToDrop[index]); 
		}
	}
	
}
