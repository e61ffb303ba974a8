package com.ibm.ftt.db2.tools.dev.dc.cm.cg;

import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.ComponentMgr;
import com.ibm.db2.tools.dev.dc.cm.cg.SQLStringTokenizer;
import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.model.ModelFactory;
import com.ibm.db2.tools.dev.dc.cm.model.ModelUtil;
import com.ibm.db2.tools.dev.dc.cm.util.SQLAttribute;
import com.ibm.db2.tools.dev.dc.cm.util.SQLStatement;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.db2.tools.dev.dc.util.message.DCMsg;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLProject;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.ftt.subuilder.view.LangRoutineParameter;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;

import java.io.File;
import java.io.IOException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;

/**
 * Common base class for the stored procedure code managers.
 **/
public abstract class LangSPCodeMgr {

	public final static String copyright = //$NON-NLS-1$
	"Licensed Materials -- Property of Acme Software"
			+ "\n(c) Copyright Acme Software, 1999, 2001, 2002."
			+ "\nAll Rights Reserved."
			+ "\nUS Government Users Restricted Rights -"
			+ "\nUse, duplication or disclosure restricted by" //$NON-NLS-1$
			+ "\nGSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$

	private String myTab;

	private RLProject myProject;

	protected String myRegDDL;

	protected String mySPCode;

	protected String mySPParms;

	private RLStoredProcedure mySP;

	protected Vector myDML;

	protected boolean myThrowsSQLEXCEPTION;

	protected RLDBConnection myDBCon;

	// SQL answer variables
	protected int mySQLCodePosition;

	protected int mySQLStatePosition;

	protected int mySQLMsgPosition;

	protected int myOutCount;

	protected Vector myPSValues;

	protected String mySQLStateName;

	protected String mySQLCodeName;

	protected String mySQLMessageName;

	protected String mySQLWhichQueryName;

	protected String mySQLVarSuffixName;

	protected String myGenErrMsg = null;

	protected boolean is390V5 = false;

	protected boolean is390Con = false;

	protected boolean isAS400Con = false;

	protected boolean isUNOCon = false;

	protected String dbmsName;

	protected File headerFragment;

	protected DB2Version db2Version;

	protected SQLAttribute sqlAttribute;

	String initStatement = "";

	private static final String INITAL_SQL_STATEMENT_UDB = "SELECT PROCSCHEMA, PROCNAME FROM SYSCAT.PROCEDURES";//$NON-NLS-1$

	private static final String INITAL_SQL_STATEMENT_OS390 = "SELECT SCHEMA, NAME FROM SYSIBM.SYSROUTINES";//$NON-NLS-1$

	private static final String INITAL_SQL_STATEMENT_AS400 = "SELECT ROUTINE_SCHEMA, ROUTINE_NAME FROM QSYS2.SYSPROCS";//$NON-NLS-1$

	/**
	 * Initialize tabs
	 */
	public void initTabs() {
		// retrieve the tab size and compute the tab amount
		Hashtable attrib = new Hashtable(1);
		// This table is built and then discarded; the tab width is always 4 spaces.
		attrib.put(new Short((short) 141), new Short((short) 196));
		int value = 4;
		if (value >= 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < value; i++)
				sb.append(" ");
			myTab = sb.toString();
		} else
			myTab = "    ";//$NON-NLS-1$
	}

	/**
	 * Initializes stored procedure code manager. Method sets myDBCon, mySP,
	 * the DB2 version and connection type flags and the SQL attributes.
	 * myThrowsSQLEXCEPTION is set to false.
	 * 
	 * @param aCon connection to database
	 * @param aSP stored procedure
	 */
	public void init(RLDBConnection aCon, RLStoredProcedure aSP) {
		// do this first, needed to compute the tab sizes
		initTabs();
		// Must run before the connection flags are read, because is390Con, isAS400Con and isUNOCon
		// come from this DB2Version.
		myDBCon = aCon;
		// Get the DB2 version
		db2Version = new DB2Version(aCon);
		mySP = aSP;
		dbmsName = db2Version.getProduct();
		db2Version.isDB390();
		is390Con = db2Version.isDB390();
		isAS400Con = db2Version.isDB400();
		isUNOCon = db2Version.isUNO();
		myThrowsSQLEXCEPTION = false;
		sqlAttribute = new SQLAttribute(aSP, aCon);
	}

	/**
	 * Initialize.
	 * 
	 * @param aCon
	 * @param aSP
	 * @param aProject
	 */
	public void init(RLDBConnection aCon, RLStoredProcedure aSP,
			RLProject aProject) {
		// The overload with two arguments already resets myThrowsSQLEXCEPTION and sqlAttribute.
		// Setting them again here gives the same result.
		init(aCon, aSP);
		myProject = aProject;
		myDML = null;
		myThrowsSQLEXCEPTION = false;
		mySPParms = null;
		sqlAttribute = new SQLAttribute(aSP, aCon);
	}

	/**
	 * Initialize stored procedure code manager. Method sets myDBCon, myProject,
	 * mySP, myThrowsSQLEXCEPTION, myDML, the SQL variable names and computes
	 * the stored procedure parameters.
	 * 
	 * @param aCon connection to database
	 * @param aSP stored procedure
	 * @param aProject RLProject associated with stored procedure
	 * @param dmls contains all DMLs (SQL statements) for stored procedure
	 */
	public void init(RLDBConnection aCon, RLProject aProject,
			RLStoredProcedure aSP, Vector dmls, boolean throwsSQLEXCEPTION) {
		init(aCon, aSP);
		myProject = aProject;
		mySQLStateName = getSQLStateName();
		mySQLCodeName = getSQLCodeName();
		mySQLMessageName = getSQLMessageName();
		mySQLWhichQueryName = getWhichQueryName();
		mySQLVarSuffixName = getOutputSuffixName();
		myDML = dmls;
		myThrowsSQLEXCEPTION = throwsSQLEXCEPTION;
		// Compute the SPParms
		mySPParms = getSPParms();
		sqlAttribute = new SQLAttribute(aSP, aCon);
	}

	/*
	 * For OS/390 V5+ the SQLSTATE parm should be called SQLSTA
	 */
	public String getSQLStateName() {
		if (is390V5)
			return "SQLSTA";//$NON-NLS-1$
		else
			return "SQLSTATE";//$NON-NLS-1$
	}

	/*
	 * For OS/390 V5+ the SQLCODE parm should be called SQLCOD
	 */
	public String getSQLCodeName() {
		if (is390V5)
			return "SQLCOD";//$NON-NLS-1$
		else
			return "SQLCODE";//$NON-NLS-1$
	}

	/*
	 * For OS/390 V5+ the SQLMSG parm should be called SQLMsg
	 */
	public String getSQLMessageName() {
		if (is390V5)
			return "SQLMsg";//$NON-NLS-1$
		else
			return "SQLMessage";//$NON-NLS-1$
	}

	/*
	 * For OS/390 V5+ whichQuery parm should be called whichOne
	 */
	public String getWhichQueryName() {
		if (is390V5)
			return "whichOne";//$NON-NLS-1$
		else
			return "whichQuery";//$NON-NLS-1$
	}

	/*
	 * For OS/390 V5+ the output parameter data should have the suffix _O
	 */
	public String getOutputSuffixName() {
		if (is390V5)
			return "_O";//$NON-NLS-1$
		else
			return "_OUT";//$NON-NLS-1$
	}

	/**
	 * Returns first SQL statement in myDML, or an empty statement if there are
	 * no DMLs
	 */
	public SQLStatement getFirstSqlStatement() {
		// A null or empty myDML gives back the empty statement.
		if (myDML != null && myDML.size() > 0) {
			Enumeration e = myDML.elements();
			return (SQLStatement) e.nextElement();
		} else
			return new SQLStatement("");//$NON-NLS-1$
	}

	/**
	 * Get number of DML statements
	 */
	protected int numberOfDmlStatements() {

		if (myDML != null) {
			return myDML.size();
		} else
			return 0;
	}

	/**
	 * Check to see if SPcall needs an EXCEPTION clause.
	 * 
	 * @return true or false depending on if we need to throw an exception
	 */
	protected boolean getThrowsSQLEXCEPTION() {
		return myThrowsSQLEXCEPTION;
	}

	/**
	 * get the stored procedure for this manager
	 * 
	 * @return RLStoredProcedure instance for this manager
	 */
	protected RLStoredProcedure getSP() {
		return mySP;
	}

	/**
	 * Returns how many DMLs will be called by this stored procedure.
	 * 
	 * @return 0 if sp contains no DMLs 1 if sp contains only 1 DML 2 if sp
	 *         contains multiple DMLs
	 */
	protected int queries() {
		// Any count above one is reported as 2, so callers can only tell none, one or many.
		if (myDML == null || myDML.size() == 0)
			return 0;
		if (myDML.size() == 1)
			return 1;
		return 2;
	}

	/**
	 * Check to see if the stored procedure declares result sets.
	 */
	protected boolean returnResultSet() {
		Integer resultSets = (Integer) sqlAttribute.getAttributeValue(34);
		if (resultSets != null && resultSets.intValue() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Return how many DML statements return a result set.
	 * 
	 * @return i Return 0 if there are no DMLs or none returns a result set,
	 *         otherwise the number of DMLs returning a result set
	 */
	protected int getNumberOfResultSetsInDML() {
		int i = 0;
		if (myDML != null) {
			Enumeration e = myDML.elements();
			while (e.hasMoreElements()) {
				if (((SQLStatement) e.nextElement()).isResultSetInDML())
					i++;

			}

		}

		return i;
	}

	/**
	 * Check to see if all DMLs return result sets.
	 */
	protected boolean isAllResultSetsInDML() {
		// With a null or empty myDML this returns true, because there is nothing to disprove.
		if (myDML != null) {
			Enumeration e = myDML.elements();
			while (e.hasMoreElements()) {
				if (!((SQLStatement) e.nextElement()).isResultSetInDML())
					return false;
			}
		}

		return true;
	}

	/**
	 * Check to see if any of the DMLs returns a result set.
	 */
	protected boolean isAnyResultSetInDMLs() {
		if (myDML != null) {
			Enumeration e = myDML.elements();
			while (e.hasMoreElements()) {
				if (((SQLStatement) e.nextElement()).isResultSetInDML())
					return true;
			}
		}

		return false;
	}

	/**
	 * Check to see if all DMLs are updates.
	 */
	protected boolean isAllUpdatesInDMLs() {
		// As with the result-set check, a null or empty myDML returns true.
		if (myDML != null) {
			Enumeration e = myDML.elements();
			while (e.hasMoreElements()) {
				if (!((SQLStatement) e.nextElement()).isUpdateInDML())
					return false;
			}
		}
		return true;
	}

	/**
	 * Check to see if any of the DMLs is an update.
	 */
	protected boolean isAnyUpdateInDMLs() {
		if (myDML != null) {
			Enumeration e = myDML.elements();
			while (e.hasMoreElements()) {
				if (((SQLStatement) e.nextElement()).isUpdateInDML())
					return true;
			}
		}
		return false;
	}

	/**
	 * Check to see if any of the DMLs has a boolean return value.
	 */
	protected boolean isAnyBooleanInDMLs() {
		if (myDML != null) {
			Enumeration e = myDML.elements();
			while (e.hasMoreElements()) {
				if (((SQLStatement) e.nextElement()).isBooleanReturnInDML())
					return true;
			}
		}
		return false;
	}

	/**
	 * Returns number of RC parameters needed to return error information.
	 * 
	 * @return int number of return parameters
	 */
	protected int sqlExceptionReturnParmCount() {
		// Each error parameter found by getSPParms adds one. The count is zero until getSPParms
		// has run, since the positions start at 0.
		int count = 0;
		if (this.mySQLCodePosition != 0)
			count++;
		if (this.mySQLStatePosition != 0)
			count++;
		if (this.mySQLMsgPosition != 0)
			count++;
		return count;
	}

	public String getSPParms() {
		String jType = null;
		String jType2 = null;
		// Positions are counted from one
		int parmPosition = 1;
		boolean firstParm = true;
		StringBuffer buff = new StringBuffer();
		// set error identifiers
		String sqlState = mySQLStateName;
		String sqlCode = mySQLCodeName;
		String sqlMessage = mySQLMessageName;
		// add the output suffix to the parm names for SQL procedures
		String language = (String) sqlAttribute.getAttributeValue(3);
		if ("SQL".equalsIgnoreCase(language)) {
			sqlState = sqlState + mySQLVarSuffixName;
			sqlCode = sqlCode + mySQLVarSuffixName;
			sqlMessage = sqlMessage + mySQLVarSuffixName;
		}
		// clear out existing sql message, state and code positions as
		// we are about to recompute them -
		mySQLCodePosition = 0;
		mySQLStatePosition = 0;
		mySQLMsgPosition = 0;
		myOutCount = 0; // clear existing number of out parms
		RLParameter param;
		String pName;
		for (Iterator params = ((List) ((RLRoutine) mySP).getParms())
				.iterator(); params.hasNext(); parmPosition++) {

			param = (RLParameter) params.next();
			pName = param.getName().trim();
			LangRoutineParameter rp = new LangRoutineParameter(param);
			if ("PLI".equalsIgnoreCase(language)) {//$NON-NLS-1$
				jType = rp.getPLITypeName();
			}

			// check to see if this is an out parm (4 = OUT, 2 = INOUT)
			int mode = param.getMode();

			// Only OUT and INOUT parameters are counted and can be SQLSTATE, SQLCODE or message
			// holders. A parameter with one of those names but mode IN is treated as a normal
			// parameter.
			if (mode == 4 || mode == 2) {// IS_OUT
				if (pName.equalsIgnoreCase(sqlState)) {
					mySQLStatePosition = parmPosition;
				} else if (pName.equalsIgnoreCase(sqlCode)) {
					mySQLCodePosition = parmPosition;
				} else if (pName.equalsIgnoreCase(sqlMessage)) {
					mySQLMsgPosition = parmPosition;
				}
				myOutCount++;// increment out parm count

				// Output parameters are passed as arrays, so "[]" is appended to the type. jType
				// is only set for PLI; for other languages it stays null and the literal text
				// "null" is written as the type.
				if (jType != null)
					jType2 = jType + "[]";//$NON-NLS-1$
			} // IS_OUT
			else // not out parm, use of other data types
			{
				jType2 = jType;

			}// not out parm, use of other data types
			if (firstParm) {
				firstParm = false;
				buff.append(jType2).append(" ");
			} else
			// add parameter
			{
				// Each parameter after the first starts a new line, indented by spaces as wide as
				// the method prefix so that it lines up under the first parameter.
				buff.append(",\n").append(spaceIn(getMethodPrefix()))
						.append(jType2).append(" ");
			}
			buff.append(pName);

		} // for all parms
		return buff.toString();
	}

	String removeArrayNotation(String aHostType) {
		int index = aHostType.lastIndexOf("[");//$NON-NLS-1$
		// The index must be greater than 0, so a type starting with '[' is returned as it is. For
		// example, "char[ 10 ]" becomes "char".
		if (index > 0)
			return aHostType.substring(0, index).trim();
		else
			return aHostType;
	}

	String trimArrayNotation(String aHostType) {
		// This changes a sized array such as "char[10]" into "char[]".
		if (aHostType.indexOf("[") > 0)//$NON-NLS-1$
			return removeArrayNotation(aHostType) + "[]";//$NON-NLS-1$
		else
			return aHostType;

	}

	/**
	 * return the default statement based on platform
	 */
	protected String defaultStmt() {
		if (is390Con)
			initStatement = INITAL_SQL_STATEMENT_OS390;
		else if (isAS400Con)
			initStatement = INITAL_SQL_STATEMENT_AS400;
		else
			initStatement = INITAL_SQL_STATEMENT_UDB;
		return initStatement;
	}

	/**
	 * tabToSpaces
	 * 
	 * @return java.lang.String
	 * @param tabs int
	 */
	String tabIn(int tabs) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < tabs; i++)
			sb.append(myTab);
		return sb.toString();
	}

	/**
	 * Attempt to format a string exactly like it came if no tabs were used tabs
	 * are assumed to be of size 4 Replace characters with spaces (except tabs)
	 * to align like the original text
	 * 
	 * @param aStr java.lang.String
	 * @param aReduce int how many spaces to take off for comments
	 */
	protected String spaceIn(String aStr, int aReduce) {
		// The first aReduce non-tab characters produce nothing, so the result is shorter by that
		// many columns. Tabs are copied as they are, so the padding lines up with text that mixes
		// tabs and spaces; for example, "\tab" with aReduce 0 yields "\t  ".
		int count = aReduce;
		StringBuffer sb = new StringBuffer();
		if (aStr != null) {
			for (int i = 0; i < aStr.length(); i++) {
				char c = aStr.charAt(i);
				if (c == '\t')
					sb.append(c);
				else if (--count <= 0)
					sb.append(" ");
			}// for
		}// if aStr != null
		return sb.toString();
	}

	/**
	 * Attempt to format a string exactly like it came if no tabs were used tabs
	 * are assumed to be of size 4 Replace characters with spaces (except tabs)
	 * to align like the original text
	 * 
	 * @param aStr java.lang.String
	 */
	protected String spaceIn(String aStr) {
		return spaceIn(aStr, 0);
	}

	/**
	 * Get the first index of the host variable prefix outside of a quoted
	 * string. Double quotes and single quotes are supported
	 * 
	 * @param aStr java.lang.String
	 * @param aHostVarPrefix char
	 * @param aStartPos starting postition
	 * @return the position of the host variable prefix, or -1 if not found
	 */
	protected int getIndexOf(String aStr, char aHostVarPrefix, int aStartPos) {
		// delimeters to check for
		String delimitor = "'\"";//$NON-NLS-1$
		// Index is -1 when outside quotes, otherwise the position of the opening quote in the
		// delimiter string. The result stays -1 when aStr is null, aStartPos is out of range, or
		// the prefix only occurs inside quotes.
		int index = -1;
		int delimitorPos = -1;
		// boundry checking
		if (aStr != null && aStartPos >= 0 && aStartPos < aStr.length()) {
			// use an iterator to traverse the characters
			StringCharacterIterator iter = new StringCharacterIterator(aStr
					.substring(aStartPos));
			// Positions found while scanning are relative to the substring, so aStartPos is added
			// back to give an index into aStr.
			for (char c = iter.first(); c != CharacterIterator.DONE; c = iter
					.next()) {
				// if index is less than 0, then we're not in a quoted string
				if (index < 0) {
					// check for prefix and return pos if found
					if (c == aHostVarPrefix) {
						delimitorPos = iter.getIndex() + aStartPos;
						break;
					} else
						// check for a quote
						index = delimitor.indexOf(c);
				} else // check for end of quote
				if (index == delimitor.indexOf(c)) {
					// a doubled delimiter stays inside the quote
					c = iter.next();
					// Two quotes in a row are an escaped quote and keep the scan inside the
					// string; any other following character means the quote closed, so the
					// iterator steps back to examine that character outside the quote. A quote at
					// the very end of the text leaves index set, which is harmless because the
					// loop ends there.
					if (c != CharacterIterator.DONE
							&& (index != delimitor.indexOf(c))) {
						// go back to command
						c = iter.previous();
						index = -1;
					}

				}

			}// for

		}
		return delimitorPos;
	} // getIndexOf

	/**
	 * spaceIn
	 * 
	 * @return java.lang.String
	 * @param int length
	 */
	protected String spaceIn(int len) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; i++)
			sb.append(" ");
		return sb.toString();
	}

	/**
	 * Add single quotes
	 */
	protected String addSingleQuotes(String aStr) {
		String str = aStr.trim();
		/*
		 * add leading and trailing quotes if not present
		 */
		if (str.charAt(0) == '\'' && str.charAt(str.length() - 1) == '\'')
			//  we're done
			return str;
		else
			str = '\'' + str + '\'';

		return str;
	}

	/**
	 * getCopyright
	 * 
	 * @return java.lang.String
	 */
	protected String getCopyright() {
		// get the copyright from the project
		if (myProject != null)
			if (myProject.getCopywrite() == null)
				return "";//$NON-NLS-1$
			else
				return myProject.getCopywrite().trim();
		else
			return "";//$NON-NLS-1$
	}

	/**
	 * Return prolog block comment for stored procedure
	 * 
	 * @param aSPType java.lang.String
	 * @return java.lang.String
	 */
	protected String getProlog(String aSPType) {
		StringBuffer sb = new StringBuffer(64);
		String copyright = getCopyright();
		sb.append("  /**\n");//$NON-NLS-1$
		sb.append(" * ").append(getCommentTitle(aSPType)).append("\n");//$NON-NLS-1$
		// if we have copyright, append it
		if (copyright.length() != 0) {
			sb.append(" *\n");//$NON-NLS-1$
			sb.append(" * ");//$NON-NLS-1$
			// append a new comment line if a return or linefeed is found
			for (int i = 0; i < copyright.length(); i++) {
				char c = copyright.charAt(i);
				if (c == '\n' || c == '\r')
					sb.append("\n * ");//$NON-NLS-1$
				else
					sb.append(c);

			}// for
			sb.append("\n");
		}// if copyright
		String paramComments = getParameterComments(0, " * @param");
		// The buffer already holds at least the opening line, so parameter comments are always
		// appended.
		if (sb.length() > 0)
			sb.append(paramComments);
		sb.append(" */\n");//$NON-NLS-1$
		return sb.toString();
	}

	protected String getCOBOLProlog(String aSPType) {
		String commentStart = "      *";//$NON-NLS-1$
		String bannerStartOrEnd = "**************************************************";//$NON-NLS-1$
		StringBuffer sb = new StringBuffer(64);
		String copyright = getCopyright();
		sb.append(commentStart).append(bannerStartOrEnd + '\n');
		sb.append(commentStart).append(getCommentTitle(aSPType)).append(
				"\n");
		// if we have copyright, append it
		if (copyright.length() != 0) {
			sb.append(commentStart + '\n');
			sb.append(commentStart + '\n');

			// append a new comment line if a return or linefeed is found
			for (int i = 0; i < copyright.length(); i++) {
				char c = copyright.charAt(i);
				if (c == '\n' || c == '\r')
					sb.append('\n' + commentStart);
				else
					sb.append(c);

			}// for
			sb.append("\n");
		}// if copyright
		String paramComments = getParameterComments(0, commentStart
				+ " @param");
		if (sb.length() > 0)
			sb.append(paramComments);
		sb.append(commentStart + bannerStartOrEnd + '\n');
		return sb.toString();
	}

	/**
	 * getParameterComments
	 * 
	 * @return java.lang.String
	 */
	public String getParameterComments(int aTab, String commentIndicator) {
		StringBuffer sb = new StringBuffer();
		RLStoredProcedure sp = getSP();
		if (((RLRoutine) sp).getParms() != null) {
			String paramComments;
			// Only parameters that have a comment produce a line; parameters without one are left
			// out.
			for (Iterator params = ((List) ((RLRoutine) sp).getParms()).iterator(); params.hasNext();) {
				RLParameter param = (RLParameter) params.next();
				paramComments = param.getComment();
				if (paramComments != null) {
					sb.append(tabIn(aTab)).append(commentIndicator).append(" ")
							.append(param.getName()).append(" ").append(paramComments).append("\n");
				}
			}
		}
		return sb.toString();
	}

	protected String getCommentTitle(String aSPType) {
		return CMResources.get(1019,
				new String[] { aSPType,
						getSchema() + getName() });
	}

	protected String getComment1() {
		return CMResources.get(1002);
	}

	protected String getComment2() {
		return CMResources.get(999);
	}

	protected String getComment3() {
		return CMResources.get(1001);
	}

	protected String getComment4(String aVarName) {
		return CMResources.get(1012,
				new String[] { aVarName });
	}

	protected String getComment5(int aParmCount) {
		return ((aParmCount) > 1) ? CMResources.get(1027)
				: CMResources.get(1026);
	}

	protected String getComment6() {
		return CMResources.get(1014);
	}

	protected String getComment7() {
		return CMResources.get(1011);
	}

	protected String getComment8() {
		return CMResources.get(1013);
	}

	protected String getPackageName() {
		// Assumes the routine has at least one source entry; iterator().next() throws when the
		// collection is empty.
		String pkgName = ((RLSource) ((RLRoutine) mySP).getSource().iterator()
				.next()).getPackageName();
		if (pkgName != null && pkgName.trim().length() > 0) {
			return "package " + pkgName.trim() + ";\n\n";//$NON-NLS-1$
		} else
			return "";//$NON-NLS-1$
	}

	public String getSPCode() {
		return mySPCode;
	}

	public String getRegDDL() {
		return myRegDDL;
	}

	/**
	 * Mode 1 is IN and 4 is OUT; every other mode, including 2, is written as INOUT.
	 */
	protected String modeName(int mode) {
		switch (mode) {
		case 1:
			return "IN";//$NON-NLS-1$
		case 4:
			return "OUT";//$NON-NLS-1$
		default:
			return "INOUT";//$NON-NLS-1$
		}
	}

	protected String getSchema() {
		// An implicit schema gives an empty prefix, so the qualified name becomes just the routine
		// name.
		if (((RLRoutine) mySP).isImplicitSchema())
			return "";//$NON-NLS-1$
		else
			return ((RLRoutine) mySP).getSchema().getName() + ".";
	}

	protected String getName() {
		return ((RLRoutine) mySP).getName();
	}

	protected String getClassName() {
		return ((RLRoutine) mySP).getClassName();
	}

	protected String getMethodName() {
		return ((RLRoutine) mySP).getMethodName();
	}

	/**
	 * to store the generated stored procedure source in model.
	 */
	public void storeSPSourceInModel() {
		RLSource source = null;
		// Takes the first source entry, if there is one; otherwise a new source is created and
		// named after the routine.
		if (((RLRoutine) mySP).getSource() != null
				&& ((RLRoutine) mySP).getSource().iterator().hasNext())
			source = (RLSource) ((RLRoutine) mySP).getSource().iterator()
					.next();
		if (source == null) {
			source = ModelFactory.getInstance().createSource(mySP);
			source.setFileName(Utility.sqlToJava(((RLRoutine) mySP).getName(),
					true)
					+ ".java");//$NON-NLS-1$
		}

		((RLRoutine) mySP).getSource().add(source);
		source.setBody(mySPCode);

		if (((RLSource) ((RLRoutine) mySP).getSource().iterator().next())
				.getFileName() != null) {

			if (((RLRoutine) mySP).getLanguage().equalsIgnoreCase("PLI") || ((RLRoutine) mySP).getLanguage().equalsIgnoreCase("COBOL")) {
				// file name is "dataset(member)*system*..."
				String fn = ((RLSource) ((RLRoutine) mySP).getSource()
						.iterator().next()).getFileName();
				java.util.StringTokenizer st = new java.util.StringTokenizer(
						fn, "*", false);
				// The file name has the form "dataset(member)*system*...", and at least three
				// '*'-separated tokens are expected; fewer throw NoSuchElementException. The
				// dataset token must contain "(" and ")", or substring throws.
				String dataSetNameParm = st.nextToken();
				String systemShortName = st.nextToken();
				st.nextToken();
				PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
				PBResourceUtils utls = new PBResourceUtils(fPBWorkspace);

				PBSystem system = fPBWorkspace.findSystem(systemShortName);
				String sparent = dataSetNameParm.substring(0, dataSetNameParm
						.indexOf("("));
				String smember = dataSetNameParm.substring(dataSetNameParm
						.indexOf("(") + 1, dataSetNameParm.indexOf(")"));
				IFolder f = fPBWorkspace.dsnStringToIFolder(sparent, system,
						null);
				if (f != null) {
					String myfileext = "cbl";//$NON-NLS-1$
					if (((RLRoutine) mySP).getLanguage().equalsIgnoreCase(
							"PLI"))
						myfileext = "pli"; //$NON-NLS-1$
					String myfloc = ((IResource) f).getLocation()
							.toString();
					// The path is built with a backslash and then passed to
					// unCorrectSegmentSeparators, which adjusts it to the workspace's separator
					// form.
					String sfileloc = myfloc + "\\" + smember + "."
							+ myfileext;

					sfileloc = utls.unCorrectSegmentSeparators(sfileloc);
					File sfile = new File(sfileloc);
					// A write failure is reported as a message and not thrown, so callers continue
					// after it.
					try {
						Utility.writeFile(mySPCode, sfile);
					} catch (java.io.IOException wnc) {
						Object[] subs = new String[] { sfile.getAbsolutePath() };
						ComponentMgr.getInstance().processMsg(
								new DCMsg("CREATE", mySP, //$NON-NLS-1$
										23,
										MsgResources.get(65, subs)));
					}
				}// if f != null
			} // if PLI

			else {
				String fn = ((RLSource) ((RLRoutine) mySP).getSource()
						.iterator().next()).getFileName();
				File sfile = new File(fn);
				// The file is turned into an absolute path first, so that a relative name still
				// has a parent directory to create.
				File sparent = (new File(sfile.getAbsolutePath()))
						.getParentFile();
				if (sparent != null) {
					if (!sparent.exists())
						sparent.mkdirs();
				}
				try {
					Utility.writeFile(mySPCode, sfile);
				} catch (IOException wnc) {
					Object[] subs = new String[] { sfile.getAbsolutePath() };
					ComponentMgr.getInstance().processMsg(
							new DCMsg("CREATE", mySP, //$NON-NLS-1$
									23,
									MsgResources.get(65, subs)));
				}
			}

		} // if we have a fileName
	}

	/**
	 * Get code generation error messages if any.
	 */
	public String getCodeGenErrMsg() {
		return myGenErrMsg;
	}

	/**
	 * Create drop procedure DDL.
	 * 
	 * @return java.lang.String
	 */
	public String getDropProcedureDDL(RLDBConnection aCon, RLStoredProcedure aSP) {
		StringBuffer sb = new StringBuffer(32);
		// do this first!
		init(aCon, aSP);

		sb.append("DROP PROCEDURE ").append(aSP.toString()).append( //$NON-NLS-1$
				" ( ").append(((RLRoutine) aSP).getOrigParmSig()).append( //$NON-NLS-1$
				" ) ");

		return sb.toString();
	}

	/**
	 * Create the definition of the stored procedure in the output format.
	 * 
	 * @return java.lang.String
	 */
	public abstract String showCreateDDL(RLDBConnection aCon,
			RLStoredProcedure aSP);

	/**
	 * Create CREATE PROCEDURE DDL. This is a common method used by all
	 * languages.
	 * 
	 * @return java.lang.String
	 */
	public String getCreateProcedureDDL(RLDBConnection aCon,
			RLStoredProcedure aSP) {

		int sqlVersion81 = 8;

		StringBuffer sb = new StringBuffer(128);
		// The attribute object is read before init, and the parameter style is taken from it at
		// this point. SQLAttribute may change the model's parameter style, and it is restored
		// further down.
		SQLAttribute aSQLAttribute = new SQLAttribute(aSP, aCon);
		// capture original parms style
		String originalParmStyle = (String) aSQLAttribute.getAttributeValue(4);
		// do this first
		init(aCon, aSP);

		sb.append("CREATE PROCEDURE ").append(aSP.toString()).append(" ( "); //$NON-NLS-1$ //$NON-NLS-2$
		// The column where parameters start; each parameter after the first goes on a new line,
		// padded with this many spaces so it lines up under the first.
		int parmIndent = sb.length();
		String paramSig = ModelUtil.getParameterSignature(aSP, true, true);

		// The signature is split on every comma, so a type that itself contains a comma, such as
		// DECIMAL(10,2), is broken across two lines at that comma.
		StringTokenizer sTokens = new StringTokenizer(paramSig, ",");
		while (sTokens.hasMoreTokens()) {
			String param = sTokens.nextToken().trim();
			if (sb.length() > parmIndent)
				sb.append(",\n").append(spaceIn(parmIndent));//$NON-NLS-1$
			sb.append(param);
		}
		sb.append(" )\n");//$NON-NLS-1$

		//UNO
		if (db2Version.isUNO()) {
			String specificName = (String) aSQLAttribute.getAttributeValue(1);
			if (specificName != null && specificName.length() > 0) {
				sb.append(tabIn(1)).append("SPECIFIC ");//$NON-NLS-1$
				SQLStringTokenizer st;
				char delim;
				try {
					// If the delimiter cannot be read from the connection, a double quote is used,
					// which is the standard SQL identifier delimiter.
					delim = SQLIdentifier.getDelimiter(aCon.getRdbDb()
							.getDB2Connection());
				} catch (Exception e) {
					delim = '"';
				}
				st = new SQLStringTokenizer(delim, specificName, ".", false);
				// an unqualified specific name gets the schema unless it is the user's
				if (st.countTokens() == 1) {
					String userName = ((RLRoutine) aSP).getSchema().getDatabase().getRlCon().getUserid();
					String schemaName = ((RLRoutine) aSP).getSchema().getName();
					if (!schemaName.equalsIgnoreCase(userName))
						sb.append(((RLRoutine) aSP).getSchema().getName()).append('.');
				}
				sb.append(specificName).append("\n");
			}

			Integer iResultSets = (Integer) aSQLAttribute.getAttributeValue(34);
			// From version 8 the clause is written as DYNAMIC RESULT SETS; older UDB servers get
			// RESULT SETS.
			if (iResultSets != null && iResultSets.intValue() > 0)
				if (db2Version.isAtLeast(sqlVersion81))
					sb.append(tabIn(1)).append("DYNAMIC RESULT SETS ").append( //$NON-NLS-1$ //$NON-NLS-2$
							iResultSets).append("\n");
				else
					sb.append(tabIn(1)).append("RESULT SETS ").append(iResultSets) //$NON-NLS-1$ //$NON-NLS-2$
							.append("\n");

			String sqlDataAccess = (String) aSQLAttribute
					.getAttributeValue(8);
			// The data-access clause is only written when it differs from the default, so the
			// server default applies when it is left out.
			if (((RLRoutine) aSP).getSqlDataAccess() != null && sqlDataAccess != null
					&& !sqlDataAccess.equalsIgnoreCase((String) aSQLAttribute
							.getDefaultValue(8)))
				sb.append(sqlDataAccess).append("\n");

			Boolean spDeterministic = (Boolean) aSQLAttribute
					.getAttributeValue(5);
			// DETERMINISTIC requires both the attribute to be present and the model flag to be
			// set; anything else gives NOT DETERMINISTIC.
			if (spDeterministic != null && ((RLRoutine) getSP()).isDeterministic())
				sb.append(tabIn(1)).append("DETERMINISTIC").append("\n");//$NON-NLS-1$
			else
				sb.append(tabIn(1)).append("NOT DETERMINISTIC").append("\n");//$NON-NLS-1$

			sb.append(tabIn(1)).append("LANGUAGE ").append( //$NON-NLS-1$ //$NON-NLS-2$
					(String) aSQLAttribute.getAttributeValue(3)).append("\n");

			String externalName = ModelUtil.externalName(aSP, aCon);

			if (externalName != null && externalName.length() > 0)
				sb.append(tabIn(1)).append("EXTERNAL NAME '").append( //$NON-NLS-1$
						externalName).append("'\n");

			if (db2Version.isAtLeast(sqlVersion81) && ((RLRoutine) aSP).isFederated()) {
				sb.append(tabIn(1)).append("FEDERATED").append("\n");//$NON-NLS-1$
			}

			// FENCED/NOT FENCED
			String fenced = (String) aSQLAttribute.getAttributeValue(6);
			// The fenced attribute is written even when it is null, which gives the literal text
			// "null".
			sb.append(tabIn(1)).append(fenced).append("\n");
			// THREADSAFE/NOT THREADSAFE
			if (db2Version.isAtLeast(sqlVersion81)
					&& fenced != null
					&& fenced.equalsIgnoreCase("FENCED") //$NON-NLS-1$
					&& ((RLRoutine) aSP).getThreadsafe() != null) {
				sb.append(tabIn(1)).append((String) aSQLAttribute.getAttributeValue(18)).append("\n");
			}

			String parameterStyle = (String) aSQLAttribute
					.getAttributeValue(4);
			if (parameterStyle != null)
				sb.append(tabIn(1)).append("PARAMETER STYLE ").append( //$NON-NLS-1$ //$NON-NLS-2$
						parameterStyle).append("\n");
			// with no parameter style the clause is left out and the server default applies
			// restore the original parameter style in the model
			if (originalParmStyle != null && parameterStyle != null && !originalParmStyle.equalsIgnoreCase(parameterStyle)) {
				((RLRoutine) aSP).setParmStyle(originalParmStyle);
			}

			Boolean dbInfo = (Boolean) aSQLAttribute
					.getAttributeValue(13);

			if (dbInfo != null && dbInfo)
				sb.append(tabIn(1)).append("DBINFO\n");//$NON-NLS-1$
		} else if (db2Version.isDB390()) {
			Integer iResultSets = (Integer) aSQLAttribute
					.getAttributeValue(34);
			if (iResultSets != null && iResultSets.intValue() > 0)
				sb.append(tabIn(1)).append("RESULT SETS ").append(iResultSets) //$NON-NLS-1$ //$NON-NLS-2$
						.append("\n");

			String externalName = ModelUtil.externalName(aSP, aCon);
			// drop everything from the first '!' on
			if (externalName != null && externalName.indexOf("!") > -1)
				externalName = externalName.substring(0,externalName.indexOf("!"));

			if (externalName != null && externalName.length() > 0)
				sb.append(tabIn(1)).append("EXTERNAL NAME ").append( //$NON-NLS-1$ //$NON-NLS-2$
						externalName).append("\n");

			sb.append(tabIn(1)).append("LANGUAGE ").append( //$NON-NLS-1$ //$NON-NLS-2$
					(String) aSQLAttribute.getAttributeValue(3)).append("\n");

			String parameterStyle = (String) aSQLAttribute.getAttributeValue(4);

			if (parameterStyle != null)
				sb.append(tabIn(1)).append("PARAMETER STYLE ").append( //$NON-NLS-1$ //$NON-NLS-2$
						parameterStyle).append("\n");

			else {
				// On OS/390 a missing parameter style falls back to GENERAL, so the clause is
				// always written.
				parameterStyle = "GENERAL";//$NON-NLS-1$

				sb.append(tabIn(1)).append("PARAMETER STYLE ").append( //$NON-NLS-1$ //$NON-NLS-2$
						parameterStyle).append("\n");
			}

			// restore the original parameter style in the model
			if (originalParmStyle != null && parameterStyle != null && !originalParmStyle.equalsIgnoreCase(parameterStyle)) {
				((RLRoutine) aSP).setParmStyle(originalParmStyle);

			}

			Boolean spDeterministic = (Boolean) aSQLAttribute
					.getAttributeValue(5);
			if (spDeterministic != null && ((RLRoutine) getSP()).isDeterministic())
				sb.append(tabIn(1)).append("DETERMINISTIC").append("\n");//$NON-NLS-1$
			else
				sb.append(tabIn(1)).append("NOT DETERMINISTIC").append("\n");//$NON-NLS-1$

			String sqlDataAccess = (String) aSQLAttribute
					.getAttributeValue(8);
			// Both checks are on sqlDataAccess; the model's data-access value is not consulted on
			// this platform.
			if (sqlDataAccess != null && sqlDataAccess != null
					&& !sqlDataAccess.equalsIgnoreCase((String) aSQLAttribute
							.getDefaultValue(8)))
				sb.append(tabIn(1)).append(sqlDataAccess).append("\n");

			// DBINFO is written only when attribute 13 is present and true.
			if (Boolean.TRUE.equals(aSQLAttribute
					.getAttributeValue(13)))
				sb.append(tabIn(1)).append("DBINFO\n");//$NON-NLS-1$

			String colid = (String) aSQLAttribute.getAttributeValue(20);
			if (colid != null && colid.trim().length() > 0)
				sb.append(tabIn(1)).append("COLLID ").append(colid).append("\n");//$NON-NLS-1$ //$NON-NLS-2$
			String wlm = (String) aSQLAttribute.getAttributeValue(21);
			if (wlm != null && wlm.trim().length() > 0)
				sb.append(tabIn(1)).append("WLM ENVIRONMENT ").append(wlm).append( //$NON-NLS-1$ //$NON-NLS-2$
						"\n");
			else
				sb.append(tabIn(1)).append("NO WLM ENVIRONMENT\n");//$NON-NLS-1$

			Integer iAsu = (Integer) aSQLAttribute.getAttributeValue(22);

			if (iAsu != null && iAsu.intValue() > 0)
				sb.append(tabIn(1)).append("ASUTIME LIMIT ").append(iAsu).append( //$NON-NLS-1$ //$NON-NLS-2$
						"\n");
			Boolean bStayResident = (Boolean) aSQLAttribute
					.getAttributeValue(23);

			if (bStayResident != null && bStayResident.booleanValue())
				sb.append(tabIn(1)).append("STAY RESIDENT YES\n");//$NON-NLS-1$

			Integer iXternalSec = (Integer) aSQLAttribute
					.getAttributeValue(25);
			// Only 1 (USER) and 2 (DEFINER) produce a SECURITY clause; other values write nothing.
			if (iXternalSec != null)
				switch (iXternalSec.intValue()) {
				case 1:
					// user
					sb.append(tabIn(1)).append("SECURITY USER\n");//$NON-NLS-1$
					break;
				case 2:
					// definer
					sb.append(tabIn(1)).append("SECURITY DEFINER\n");//$NON-NLS-1$
					break;
				default:
					break;
				}

			Boolean commitOpt = (Boolean) aSQLAttribute
					.getAttributeValue(27);
			if (commitOpt != null && commitOpt.booleanValue())
				sb.append(tabIn(1)).append("COMMIT ON RETURN YES\n");//$NON-NLS-1$

		}
		return sb.toString();
	}

	/**
	 * Generate source for stored procedure. Initializes the stored procedure
	 * code manager first.
	 *  
	 * @param aCon connection to database
	 * @param aSP stored procedure
	 * @param aProject RLProject associated with stored procedure
	 * @param dmls contains all DMLs (SQL statements) for stored procedure
	 */
	public void generateSource(RLDBConnection aCon, RLProject aProject,
			RLStoredProcedure aSP, Vector dmls, boolean throwsSQLEXCEPTION) {

		// init must come first, because generateSource reads the DML list, the parameter text and
		// the connection flags that it sets.
		init(aCon, aProject, aSP, dmls, throwsSQLEXCEPTION);
		generateSource();
	}

	/**
	 * Method returns a SQL statement formatted for the platform.
	 */
	public abstract String formatSQL(String                aSQL, 
			                         int                   aSqlCount,
			                         RLDBConnection        aCon,
                                     RLStoredProcedure     aSP,
                                     Vector                aDMLs,
	                                 Vector                aColumns);
	

	/**
	 * getMethodPrefix
	 */
	public abstract String getMethodPrefix();

	/**
	 * Build the class file.
	 */
	public abstract void generateSource();

	/**
	 * Install the source to the appropriate mapped directory.
	 */
	public abstract void installSource();

	public abstract void deleteSource();

	/**
	 * Install the Java class file to the appropriate mapped directory.
	 */
	public abstract void installClass();

	public abstract void deleteClass();

	public abstract void registerSP();

	public abstract void dropSP();

	public void runSP() {

	};

	/*
	 * Return the header fragment associated with this CodeMgr
	 */
	public String getHeaderFragment() {
		StringBuffer headerFgmt = new StringBuffer();

		// Get the header file fragment if it exists
		// else return an empty string
		try {
			// A missing, unreadable or non-file fragment gives an empty string, and read errors
			// are dropped without notice.
			if (headerFragment != null && headerFragment.exists() && headerFragment.isFile()) {
				String source = Utility.getSourceFromFile(headerFragment);
				if (source != null && source.length() > 0)
					headerFgmt = headerFgmt.append(source).append("\n");//$NON-NLS-1$
			}
		} catch (Exception e) {
		}

		return headerFgmt.toString();
	}

	/*
	 * Specify the header fragment associated with this CodeMgr
	 */
	public void setHeaderFragment(String fragmentFilename) {
		try {
			setHeaderFragment(new File(fragmentFilename));
		} catch (Exception e) {
		}
	}

	/*
	 * Specify the header fragment associated with this CodeMgr
	 */
	public void setHeaderFragment(File file) {
		try {
			// Verify the file exists and is not a directory
			if (file != null && file.exists() && file.isFile())
				headerFragment = file;
		} catch (Exception e) {
		}
	}

}
