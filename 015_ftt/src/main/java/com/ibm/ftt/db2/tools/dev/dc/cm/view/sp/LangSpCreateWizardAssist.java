/*
 * Holds the state of a wizard that creates a stored procedure: a table of option values keyed by
 * the DETAIL_* strings, the statement vectors and the routine being built. The constructor reads
 * the DB2 version of the routine's connection to fix the platform and routine type and stores
 * default options. Name and option values come from the wizard pages, reached by casting father to
 * ILangSpCreateWizard. getUpdatedObject copies them into the routine model and sets accessType,
 * which picks the code manager class in initCodeMgr. done() runs the whole sequence: set the
 * schema, prepare the code manager, check uniqueness and the connection, generate and store
 * source, then commit.
 */
package com.ibm.ftt.db2.tools.dev.dc.cm.view.sp;

import com.ibm.db2.tools.dev.dc.cm.ComponentMgr;
import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.model.ModelFactory;
import com.ibm.db2.tools.dev.dc.cm.model.ModelUtil;
import com.ibm.db2.tools.dev.dc.cm.util.SQLStatement;
import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpCreateName;
import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpCreateOption;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.svc.util.BuildUtilities;
import com.ibm.db2.tools.dev.dc.svc.util.DbUtil;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rdbschema.RDBDocumentRoot;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.ftt.db2.tools.dev.dc.cm.cg.LangSPCodeMgr;
import com.ibm.ftt.db2.tools.dev.dc.cm.cg.LangSPCodeMgrCOBOL;
import com.ibm.ftt.db2.tools.dev.dc.cm.cg.LangSPCodeMgrFactory;
import com.ibm.ftt.db2.tools.dev.dc.cm.cg.LangSPCodeMgrJDBC;
import com.ibm.ftt.db2.tools.dev.dc.cm.cg.LangSPCodeMgrPLI;
import com.ibm.ftt.db2.tools.dev.dc.cm.cg.LangSPCodeMgrPSM;
import com.ibm.ftt.db2.tools.dev.dc.cm.cg.LangSPCodeMgrSQLJ;
import com.ibm.ftt.db2.tools.dev.dc.cm.obj.LangSPMgr;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * One instance serves one wizard run; most methods cast father to ILangSpCreateWizard and its
 * pages to ISpCreateName or ISpCreateOption, so father must implement that interface.
 */
public class LangSpCreateWizardAssist { 

	private final static String copyright =
			"Licensed Materials -- Property of Sample Vendor\n" +
			"(c) Copyright Sample Vendor Group, 1999, 2001, 2002.\n" +
			"All Rights Reserved.\n" +
			"US Government Users Restricted Rights -\n" +
			"Use, duplication or disclosure restricted by\n" +
			"GSA ADP Schedule Contract with Sample Vendor.";
		
			
	//
	// Details fields
	//
	public static final String DETAIL_STATIC = "bStatic";
	/**
	 * Keys into the details table; the b, s and n prefixes match the Boolean, String and Integer
	 * values the constructor stores under them.
	 */
	public static final String DETAIL_DEBUG = "bDebug";
	public static final String DETAIL_SUBCLASS = "sSubclass";
	public static final String DETAIL_LANGUAGE = "sLanguage";

	// Multiple SQL queries
	public static final String DETAIL_QUERY = "nQuery";
	/**
	 * queries() reads the query key as 0 = none, 1 = single, 2 = multiple. getUpdatedObject reads
	 * the result set key as 0 or 1 literally; any other value sets the routine's result set count
	 * to the size of sqlStmts.
	 */
	public static final String DETAIL_RESULT_SET = "nResultSet";

	// Return errors
	public static final String DETAIL_OUTPUT_ARGS = "bOutputArgs";
	/**
	 * throwsSQLEXCEPTION() reads the first of these flags and passes it to the code manager's
	 * init.
	 */
	public static final String DETAIL_THROW_SQLEXCEPTION = "bThrowSQLException";
	public static final String DETAIL_RETURN_SQLSTATE = "bReturnSQLState";
	public static final String DETAIL_RETURN_SQLCODE = "bReturnSQLCode";
	public static final String DETAIL_RETURN_SQLMESSAGE = "bReturnSQLMessage";
	
	// Build immediately
	public static final String DETAIL_BUILD = "bBuild";

	// Java VERBOSE setting
	public static final String DETAIL_VERBOSE = "bVerbose";
	
	public static final String DETAIL_NAME_IMAGE = "iName";
	public static final String DETAIL_SP_NAME = "sSPName";
	public static final String DETAIL_QUERY_IMAGE = "iQuery";
	public static final String DETAIL_PARAMS_IMAGE = "iParameters";
	public static final String DETAIL_OPTIONS_IMAGE = "iOptions";
	public static final String DETAIL_FINISH_IMAGE = "iFinish";
	public static final String DETAIL_TYPE_IMAGE = "iType";
	public static final String DETAIL_GEARS_IMAGE = "iGears";

	//
	// Templates
	//
	public static final String DETAIL_HEADER_FGMT = "sHdrFgmt";
	/**
	 * setCodeFragments reads these by accessType: the header for every type, import, method and
	 * member data for JDBC and SQLJ, and variable, exception and pre-return for SQL, PLI and
	 * COBOL.
	 */
	public static final String DETAIL_IMPORT_FGMT = "sImportFgmt";
	public static final String DETAIL_MBRDATA_FGMT = "sMbrDataFgmt";	
	public static final String DETAIL_METHOD_FGMT = "sMethodFgmt";
	public static final String DETAIL_VAR_FGMT = "sVarFgmt";
	public static final String DETAIL_EXC_FGMT = "sExcFgmt";
	public static final String DETAIL_PRERET_FGMT = "sPreRetFgmt";
	
	//
	// Compiler and Build Options
	//
	public static final String DETAIL_OPTION_SPECIFIC_NAME = "sSpecificName";
	public static final String DETAIL_OPTION_JAR_ID = "sJarId";
	public static final String DETAIL_OPTION_COLLECTION_ID = "sCollId";
	public static final String DETAIL_OPTION_PACKAGE = "sPackage";
	public static final String DETAIL_OPTION_DBACCESS = "sDBAccess";
	public static final String DETAIL_OPTION_DBACCESS_STATIC = "sDBAccessStatic";
	public static final String DETAIL_OPTION_DBACCESS_DYNAMIC = "sDBAccessDynamic";

	
	// Initial SQL Statement
	public static final String INITAL_SQL_STATEMENT_UDB = "SELECT PROCSCHEMA, PROCNAME FROM SYSCAT.PROCEDURES";
	/**
	 * setNumberOfStatements seeds new statements with the same query text for the matching
	 * platform.
	 */
	public static final String INITAL_SQL_STATEMENT_OS390 = "SELECT SCHEMA, NAME FROM SYSIBM.SYSROUTINES";
	public static final String INITAL_SQL_STATEMENT_AS400 = "SELECT ROUTINE_SCHEMA, ROUTINE_NAME FROM QSYS2.SYSPROCS";
	
	/**
	 * Routine under construction; the constructor reaches the connection through its schema, and
	 * getUpdatedObject writes the wizard's choices back into it.
	 */
	protected RLStoredProcedure newSP;
	/**
	 * Holds the single statement at index 0, used when queries() is 0 or 1.
	 */
	protected Vector sqlStmt;
	/**
	 * One entry per statement, used when queries() is 2; setNumberOfStatements and clearStatements
	 * resize it.
	 */
	protected Vector sqlStmts;
	protected Vector sqlStmtString;
	protected Vector sqlStmtsString;
	/**
	 * Option table shared by all pages; Hashtable accepts neither null keys nor null values.
	 */
	protected Hashtable details;
	/**
	 * 0 = SQL, 1 = Java, 2 = C; only the constructor reads it, to set the language detail.
	 */
	protected int theType;
	protected RLDBConnection dbConnection;
	/**
	 * Filled once from newSP.toString() after the constructor's rename; init copies it into the
	 * name page.
	 */
	protected StringBuffer title = new StringBuffer();
	/**
	 * 1 = 390, 2 = AS/400, 3 = any other platform; the is390, isAS400 and isUNO checks read it.
	 */
	protected int os = -1;
	/**
	 * Derived from os (390 gives 2, AS/400 gives 1, others 0) and written to the routine by
	 * getUpdatedObject.
	 */
	protected int routineType = -1;
	/**
	 * Set by getUpdatedObject: 0 JDBC, 1 static SQLJ, 3 SQL, 4 PLI, 5 COBOL; it stays -1 until
	 * then, and the C branch never changes it.
	 */
	protected int accessType = -1;
	/**
	 * First source entry of the routine, created when the routine has none.
	 */
	protected RLSource newSPSrc;
	/**
	 * Created by initCodeMgr, or by getDDL when still null; its concrete class must match
	 * accessType for the casts in setCodeFragments.
	 */
	protected LangSPCodeMgr cm = null;
	protected int db2VersionN = -1;
	protected DB2Version db2Version;
	
	/**
	 * Read only when setSourceFile builds PLI or COBOL dataset names; the setters below must run
	 * before it.
	 */
	protected String  sourceLoc = "";
	protected String sourceLocSystemShortName = "";
	protected String sourceLocSystemLongName = "";
	
	private Object father;
	/**
	 * Null until setWindowTitle finds a matching language.
	 */
	private String windowTitle;

	
	//--------------------------------------------------------------
public LangSpCreateWizardAssist(RLStoredProcedure sp, 
						int type, 
						Object theFather) {
	super();
	father = theFather;
	theType = type;
	newSP = sp;
	
	// The routine must already have a schema whose database has a connection; the chain is
	// dereferenced without null checks.
	dbConnection = ((RLRoutine)newSP).getSchema().getDatabase().getRlCon();
	db2Version = new DB2Version(dbConnection);
	db2VersionN = db2Version.getVersion();
	details = new Hashtable(50);

	// Defaults for every key that the typed getters unbox, so those getters never see null unless
	// a caller removes a key.
	putDetail(DETAIL_STATIC, Boolean.FALSE);
	putDetail(DETAIL_DEBUG, Boolean.FALSE);
	putDetail(DETAIL_VERBOSE, Boolean.FALSE);
	putDetail(DETAIL_SUBCLASS, "SPB");
	putDetail(DETAIL_QUERY, new Integer(1));
	putDetail(DETAIL_RESULT_SET, new Integer(1));
	putDetail(DETAIL_OUTPUT_ARGS, Boolean.TRUE);
	putDetail(DETAIL_THROW_SQLEXCEPTION, Boolean.TRUE);
	putDetail(DETAIL_RETURN_SQLSTATE, Boolean.FALSE);
	putDetail(DETAIL_RETURN_SQLCODE, Boolean.FALSE);
	putDetail(DETAIL_RETURN_SQLMESSAGE, Boolean.FALSE);
	
	// Build is on only if the connection is online.
	if (dbConnection.isOffline())
		putDetail(DETAIL_BUILD, Boolean.FALSE);
	else
		putDetail(DETAIL_BUILD, Boolean.TRUE);
		
	// type: 0 = SQL, 1 = Java, 2 = C
	if (theType == 0)
		putDetail(DETAIL_LANGUAGE, "SQL");	
	else if (theType == 1)
		putDetail(DETAIL_LANGUAGE, "Java");	
	else if (theType == 2)
		putDetail(DETAIL_LANGUAGE, "C");	
		
	// Both vectors start with one empty statement so firstElement() in checkDml and getNewDML has
	// an element to return.
	sqlStmt = new Vector();
	sqlStmts = new Vector();
	sqlStmt.addElement(new SQLStatement(""));
	sqlStmts.addElement(new SQLStatement(""));
	
	//
	//-- Determines operating system: 1 = OS/390, 2 = AS/400, 3 = UNO
	if(db2Version.isDB390())
		os = 1;
	else if (db2Version.isDB400())
		os = 2;
	else
		os = 3;
	
	//
	//-- Sets routine type
	if (os == 1) 
		routineType = 2;
	else if (os == 2) 
		routineType = 1;
	else 
		routineType = 0;

	//
	//-- Set initial label
	if (((RLRoutine)newSP).getName() == null)
		((RLRoutine)newSP).setName("PROCEDURE");

	// substring(9) skips the nine characters of PROCEDURE, so PROCEDURE3 becomes PROC3 and a null
	// name, first set to PROCEDURE, becomes PROC.
	if (((RLRoutine)newSP).getName().startsWith("PROCEDURE")) {
		String newName = "PROC";
		String tempName = ((RLRoutine)newSP).getName();
		newName += tempName.substring(9,tempName.length());
		((RLRoutine)newSP).setName(newName);
	}
	title.append(newSP.toString());
}


//--------------------------------------------------------------
public void init() {
	// Needs the wizard's pages to exist; fills the name page with the title and, for Java only,
	// the options page with a generated jar id.
	Object o = getFather();
	Object p = ((ILangSpCreateWizard)o).getNamePage();
	((ISpCreateName)p).setName(title.toString());
	if (isJava()) {
		p = ((ILangSpCreateWizard)o).getOptionsPage();
		((ISpCreateOption)p).setJarID(getDefaultJarID());
	}
}


//--------------------------------------------------------------
public void putDetail(Object key, Object val) {
	
	details.put(key, val);

}


//--------------------------------------------------------------
public Object getDetail(Object key, Object value) {
	
	// A stored value always wins; the fallback is returned only when the key is absent, since the
	// table cannot hold null.
	Object detail = details.get(key);
	if (detail == null)
		return value;
	else
		return detail;

}


//--------------------------------------------------------------
public Object getDetail(Object key) {
	
	// Returns null when the key is absent; callers that unbox the result rely on the constructor's
	// defaults.
	return details.get(key);

}

//--------------------------------------------------------------

public int getOS() {
	return os;
}

//--------------------------------------------------------------
/**
 * Is DB2 connection valid.
 */
public boolean isConnectionOK() {
	return Utility.isConnectionOK(dbConnection);	
}

//--------------------------------------------------------------
public boolean is390() {
	
	if (os == 1)
		return true;
	return false;

}

//--------------------------------------------------------------
public boolean isUNO() {
	
	if (os == 3)
		return true;
	return false;

}

//--------------------------------------------------------------
public boolean isAS400() {
	
	if (os == 2)
		return true;
	return false;

}

//--------------------------------------------------------------
public boolean isJava() {

	// The fallback XXX matches no language, so a missing language reads as false; the three
	// language checks work the same way.
	Object language = getDetail(DETAIL_LANGUAGE, "XXX");
	if (language == "Java")
		return true;
	return false;

}

//--------------------------------------------------------------
public boolean isCOBOL() {

	// The constructor stores only SQL, Java or C, so this is true only after a caller stores COBOL
	// through putDetail.
	Object language = getDetail(DETAIL_LANGUAGE, "XXX");
	if (language == "COBOL")
		return true;
	return false;

}

//--------------------------------------------------------------
public boolean isPLI() {

	Object language = getDetail(DETAIL_LANGUAGE, "XXX");
	if (language == "PLI")
		return true;
	return false;

}

//--------------------------------------------------------------
/**
 * Get a list of specific names in this schema
 */
public Vector getSpecificNames() {
	
	// Returns an empty vector when the routine has no schema.
	Vector names = new Vector();
	RDBSchema schema = ((RLRoutine)newSP).getSchema();
	if (schema != null) {
		Iterator iterR = ((List)schema.getRoutines()).iterator();
		for (;iterR.hasNext();) {
			RLRoutine r = (RLRoutine)iterR.next();
			// Skips every routine whose name equals the new routine's name, overloads included,
			// and every routine with no specific name.
			if (!r.getName().equals(((RLRoutine)newSP).getName()) &&
				r.getSpecificName() != null )
				names.addElement(r.getSpecificName());
		}
		return names;
	}
	return names;	
}

//--------------------------------------------------------------
public boolean isBuild() {

	// False by default when the connection was offline at construction.
	return ((Boolean)getDetail(DETAIL_BUILD)).booleanValue();

}

//--------------------------------------------------------------
public int queries() {
	
	return ((Integer)getDetail(DETAIL_QUERY)).intValue();
	 
}

//--------------------------------------------------------------
public int resultSet() {
	
	return ((Integer)getDetail(DETAIL_RESULT_SET)).intValue();
	 
}

//--------------------------------------------------------------
public boolean outArguments() {
	
	return ((Boolean)getDetail(DETAIL_OUTPUT_ARGS)).booleanValue();
	 
}

//--------------------------------------------------------------
public boolean throwsSQLEXCEPTION() {
	
	return ((Boolean)getDetail(DETAIL_THROW_SQLEXCEPTION)).booleanValue();
	 
}

//--------------------------------------------------------------
public boolean returnSQLState() {
	
	return ((Boolean)getDetail(DETAIL_RETURN_SQLSTATE)).booleanValue();
	 
}

//--------------------------------------------------------------
public boolean returnSQLCode() {
	
	return ((Boolean)getDetail(DETAIL_RETURN_SQLCODE)).booleanValue();
	 
}

//--------------------------------------------------------------
public boolean returnSQLMessage() {
	
	return ((Boolean)getDetail(DETAIL_RETURN_SQLMESSAGE)).booleanValue();
	 
}

//--------------------------------------------------------------
public String getDefaultJarID() {
	// Builds a qualified jar id: the user name (the connection's user id, else the JVM user.name
	// property) uppercased and passed with the connection name to fileEquivalent, then a dot and a
	// fresh name from DbUtil.getNewName. getUpdatedObject later splits it into jar schema and jar
	// name.
	String dbms = dbConnection.getName();
	String uname = dbConnection.getUserid();
	if (uname == null || uname.length() == 0)
		uname = (String)System.getProperties().getProperty("user.name");
	StringBuffer jarid = new StringBuffer();
	jarid.append(Utility.fileEquivalent(Utility.toUpperCase(uname), dbms));
	jarid.append(".").append(DbUtil.getNewName());
	return jarid.toString();
}


//--------------------------------------------------------------
public void setNumberOfStatements(int n) {
	
	// Trims or pads sqlStmts to exactly n entries and never touches sqlStmt; with size 1 and n = 3
	// it appends two statements holding the platform's catalog query, and with size 4 and n = 2 it
	// drops the last two.
	int c = sqlStmts.size();
	String initStatement;
	if (c > n)
		sqlStmts.setSize(n);
	else if (c < n) {
		initStatement = "";
		if (is390()) {
			initStatement = "SELECT SCHEMA, NAME FROM SYSIBM.SYSROUTINES";
		}
		else if (isAS400()) {
			initStatement = "SELECT ROUTINE_SCHEMA, ROUTINE_NAME FROM QSYS2.SYSPROCS";
		}
		else {
			initStatement = "SELECT PROCSCHEMA, PROCNAME FROM SYSCAT.PROCEDURES";
		}
		
		
		for ( ; c < n; c++)
			sqlStmts.addElement(new SQLStatement(initStatement));
	}
	
}


//--------------------------------------------------------------
public void clearStatements(int multCount) {
	
	// Resets both vectors to one empty statement, then pads sqlStmts to multCount; multCount 3
	// leaves the empty statement plus two catalog queries, and multCount 0 leaves sqlStmts empty.
	sqlStmt.setSize(0);
	sqlStmts.setSize(0);
	sqlStmt.addElement(new SQLStatement(""));
	sqlStmts.addElement(new SQLStatement(""));
	setNumberOfStatements(multCount);
}


//--------------------------------------------------------------
/**
 * Sets the DML on the current statement; queries: 0 = none, 1 = single, 2 = multiple.
 */
public void checkDml(String dml, int r) {
	
	SQLStatement s = null;
	String sString = null;
	
	// Without a parameters page the text goes into the first entry of both vectors and no variable
	// analysis runs.
	if (((ILangSpCreateWizard)getFather()).getParametersPage() == null) {
		((SQLStatement)sqlStmt.firstElement()).setDML(dml);
		((SQLStatement)sqlStmts.firstElement()).setDML(dml);
	}
	else {
		
		// In multiple mode r selects the statement; in single or no-query mode the one statement
		// in sqlStmt is used and r is ignored.
		if (queries() == 2)
			s = (SQLStatement)sqlStmts.elementAt(r);
		else if (queries() == 1 ||
			 queries() == 0)
			s = (SQLStatement)sqlStmt.firstElement();
		
		//
		//-- If DML is incomplete stop here.
		if (!s.setDML(dml)) {
			return;
		}
		Vector colonVars = null; 
		Vector inoutVars = null;
		Vector varTypes = null;
		 
		// Single mode takes the variables, modes and types of that statement alone.
		if (queries() == 1) {
			colonVars = s.getVars();
			inoutVars = s.getModes();
			varTypes = s.getTypes();
		} 
		else if (queries() == 2) {
			colonVars = new Vector();
			inoutVars = new Vector();
			varTypes = new Vector();
			Enumeration e = sqlStmts.elements();
			while (e.hasMoreElements()) {
				s = (SQLStatement)e.nextElement();
				// Each statement is handed the same three vectors, so their contents build up
				// across all statements in order.
				s.uniqueVars(colonVars, inoutVars, varTypes);
				}
		}
	}
	

}

//--------------------------------------------------------------
public String getNewDML() {
		// Reads only sqlStmt, whatever the query mode.
		return ((SQLStatement)sqlStmt.firstElement()).getDML();
		
}

//--------------------------------------------------------------
public Vector getNewDMLs() {

	// Returns the live vector for the current query mode, not a copy.
	if (queries() == 1 || queries() == 0)
		return sqlStmt;
	else 
		return sqlStmts;
	
	
}

//---------------------------------------------------------
public RLStoredProcedure getNewSP() {
	return newSP;
}


//--------------------------------------------------------------
public void initCodeMgr() {
	
	// getUpdatedObject must run first because it sets accessType, which both the factory and
	// setCodeFragments' casts depend on.
	getUpdatedObject();
	cm = LangSPCodeMgrFactory.getSPCodeMgr(accessType);
	setCodeFragments();
	
	// With no queries the single-statement vector is emptied so the code manager receives an empty
	// list.
	if (queries() == 0)
		sqlStmt.clear();
	
	if (queries() == 1 || queries() == 0) {
		cm.init(dbConnection, dbConnection.getProject(), newSP, sqlStmt, throwsSQLEXCEPTION());
	}
	else if (queries() == 2){
		cm.init(dbConnection, dbConnection.getProject(), newSP, sqlStmts, throwsSQLEXCEPTION());
	}

}


//--------------------------------------------------------------
 public String getDDL() {
 	
 	// Refreshes the model first so the DDL reflects the current pages; an existing code manager is
 	// reused and a new one is made only when none exists.
 	getUpdatedObject();
 	if (cm == null)
		cm = LangSPCodeMgrFactory.getSPCodeMgr(accessType);

	return (cm.showCreateDDL(dbConnection, newSP));	
}


//--------------------------------------------------------------
/**
 * Passes the template fragments to the code manager of the current access type.
 */
public void setCodeFragments() {
	
	// The header goes to every code manager; an accessType with no branch below, such as the C
	// case, receives only the header.
	cm.setHeaderFragment((String)getDetail(DETAIL_HEADER_FGMT));
	
	if (accessType == 3) {
		((LangSPCodeMgrPSM)cm).setVarDeclarationFragment((String)getDetail(DETAIL_VAR_FGMT));
		((LangSPCodeMgrPSM)cm).setExceptionFragment((String)getDetail(DETAIL_EXC_FGMT));
		((LangSPCodeMgrPSM)cm).setPreReturnFragment((String)getDetail(DETAIL_PRERET_FGMT));
	}
	else if (accessType == 0) {
		((LangSPCodeMgrJDBC)cm).setImportFragment((String)getDetail(DETAIL_IMPORT_FGMT));
		((LangSPCodeMgrJDBC)cm).setMethodFragment((String)getDetail(DETAIL_METHOD_FGMT));
		((LangSPCodeMgrJDBC)cm).setMbrDataFragment((String)getDetail(DETAIL_MBRDATA_FGMT));
	}	
	else if (accessType == 1) {
		((LangSPCodeMgrSQLJ)cm).setImportFragment((String)getDetail(DETAIL_IMPORT_FGMT));
		((LangSPCodeMgrSQLJ)cm).setMethodFragment((String)getDetail(DETAIL_METHOD_FGMT));
		((LangSPCodeMgrSQLJ)cm).setMbrDataFragment((String)getDetail(DETAIL_MBRDATA_FGMT));
	}
	else if (accessType == 4) {
		((LangSPCodeMgrPLI)cm).setVarDeclarationFragment((String)getDetail(DETAIL_VAR_FGMT));
		((LangSPCodeMgrPLI)cm).setExceptionFragment((String)getDetail(DETAIL_EXC_FGMT));
		((LangSPCodeMgrPLI)cm).setPreReturnFragment((String)getDetail(DETAIL_PRERET_FGMT));
	}
	else if (accessType == 5) {
		((LangSPCodeMgrCOBOL)cm).setVarDeclarationFragment((String)getDetail(DETAIL_VAR_FGMT));
		((LangSPCodeMgrCOBOL)cm).setExceptionFragment((String)getDetail(DETAIL_EXC_FGMT));
		((LangSPCodeMgrCOBOL)cm).setPreReturnFragment((String)getDetail(DETAIL_PRERET_FGMT));
	}
}


//--------------------------------------------------------------
 public boolean done() {
 	
 	
 	String sname = null;

 	// Part 0 of the qualified name on the name page becomes the routine's schema;
 	// getUpdatedObject, called from initCodeMgr, takes part 1 as the routine name.
 	sname = Utility.getIdentifierPart(((ISpCreateName)((ILangSpCreateWizard)getFather()).getNamePage()).getName(),0);	
 	ModelUtil.updateRoutineSchema(dbConnection, newSP, sname);

 	initCodeMgr();
 	
	// Runs after initCodeMgr so the check sees the final name, schema and specific name.
	if (!isSPUnique(newSP))
		return false;
	
	// Static SQLJ needs a working connection, except in IDE type 3
	if ( ComponentMgr.getInstance().getIdeType() != 3 )
	{
		// accessType 1 is static SQLJ, which needs a live connection here unless the IDE type is
		// 3.
		if (accessType == 1) {
			if (!isConnectionOK()) {
			 	return false;
			}
		}
	}
	
	// Source is generated and stored in the model before commit, so commit receives the routine
	// with its source attached.
	cm.generateSource();
	
	cm.storeSPSourceInModel();
	
	RLSource aSPSrc = (RLSource)((List)((RLRoutine)newSP).getSource()).iterator().next();

	// The commit action name chooses between create-and-build and create only, following the build
	// option.
	if (isBuild()) {
		((LangSPMgr)LangSPMgr.getInstance()).commit("CREATE_BUILD_USING_WIZARD", newSP);
	}
	else
		((LangSPMgr)LangSPMgr.getInstance()).commit("CREATE_USING_WIZARD", newSP);

	return true;

}

//---------------------------------------------------------------
public boolean isSPUnique(RLStoredProcedure aSP) {
	// On a duplicate this shows an error built from message 148 with the name on 390, or message
	// 147 with the name and parameter count elsewhere, always titled by message 140, and returns
	// false.
	if (ModelUtil.isUnique(aSP))
		return true;
	Object[] subs = {aSP.toString()};
	if (is390()) {
		((ILangSpCreateWizard)getFather()).
		showErrorMsg(MsgResources.get(148,	subs), 
			MsgResources.get(140, subs), 2);
	}
	else {
		Object[] subs1 = {aSP.toString(),
			 new Integer(((List)((RLRoutine)aSP).getParms()).size())};
		((ILangSpCreateWizard)getFather()).
		showErrorMsg(MsgResources.get(147,	subs1), 
			MsgResources.get(140, subs), 2);
	}
	return false;
}


 private void set390Options(RLExtendedOptions bldOptions) {
 	
 	ISpCreateOption opti = (ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage();
 	bldOptions.setPreCompileOpts(
 		 (String)((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).
 		 getAdvOption(CMResources.getString(498)));
		
 	RLExtOpt390 bldOptions390 = (RLExtOpt390)bldOptions;
 	String collid = ((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).getCollid();
 	// Only the collection id field maps NULLID to an empty string; the bind options below call
 	// getCollid() again and keep NULLID as entered.
 	if (collid.equals("NULLID"))
 		collid = "";
 	bldOptions390.setColid(collid);

 	// Build utility schema and name
	String buildUtility = ((String)((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).
		getAdvOption(CMResources.getString(487)));
	// The build utility is split into schema and name; a null schema becomes an empty string,
	// while the name is stored as returned.
	String buildSchema = Utility.getIdentifierPart(buildUtility,0);
	String buildName = Utility.getIdentifierPart(buildUtility, 1);
	if (buildSchema == null)
		buildSchema = "";
	bldOptions390.setBuildSchema(buildSchema);
	bldOptions390.setBuildName(buildName);
	
	bldOptions390.setWlm( 
	 	(String)((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).
	 		getAdvOption(CMResources.getString(499))
 	);
	// The stay-resident and external-security values must be a Boolean and an Integer, or these
	// casts fail.
	bldOptions390.setStayResident( 
	 	((Boolean)((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).
	 		getAdvOption(CMResources.getString(490))).booleanValue());
	bldOptions390.setExternalSecurity( 
	 	((Integer)((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).
	 		getAdvOption(CMResources.getString(489))).intValue());
	// Runtime and compile options each join two advanced option values with one space, so A and B
	// give A B.
	bldOptions390.setRunTimeOpts(
	 	((String)((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).
		getAdvOption(CMResources.getString(501)) +
		" " + 
		((String)((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).
		getAdvOption(CMResources.getString(500)) ))
	);
 	((RLExtendedOptions)bldOptions390).setCompileOpts(
	 	((String)((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).
		getAdvOption(CMResources.getString(495)) +
		" " +
		((String)((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).
		getAdvOption(CMResources.getString(494))))
 	);
 	// Bind options put the collection id in a PACKAGE clause first: collection COLL1 with extra
 	// text ISOLATION(CS) gives PACKAGE(COLL1) ISOLATION(CS).
 	bldOptions390.setBindOpts(
 		"PACKAGE(" + ((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).getCollid() + ") " +
		((String)((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).
		getAdvOption(CMResources.getString(493)))
	);
 	bldOptions390.setPrelinkOpts(
 		(String)((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).
 		getAdvOption(CMResources.getString(492))
 	);
 	((RLExtendedOptions)bldOptions390).setLinkOpts(
 		(String)((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).
 		getAdvOption(CMResources.getString(491))
 	);
 	
 	// The SQL fallback equals the compared value, so a missing language also sets the build owner.
 	if (getDetail(DETAIL_LANGUAGE, "SQL").equals("SQL")) {
 		bldOptions390.setBuildOwner(
 			(String)((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).
 			getAdvOption(CMResources.getString(544))
 		);
 	}

	// Verbose is passed only for Java and only when the DB2 version number is 7 or higher.
	if (isJava()) {
		if (getDb2VersionN() >= 7)
			bldOptions390.setVerbose(((Boolean)getDetail(DETAIL_VERBOSE)).booleanValue());
	}
 }

//-----------------------------------------------------------------------
/**
 * Sets the file name of the procedure's source.
 */
public void setSourceFile() {
	
	ModelFactory model = ModelFactory.getInstance();

	// Reuses the routine's first source entry or creates one, as getUpdatedObject does.
	if (((List)((RLRoutine)newSP).getSource()).isEmpty()) {
		newSPSrc = model.createSource(newSP);			
	}
	else {
		newSPSrc = (RLSource)((List)((RLRoutine)newSP).getSource()).iterator().next();
	}		

	// Part 1 of the qualified name on the name page is the routine name used for every file name
	// below.
	String name = Utility.getIdentifierPart(
								  ((ISpCreateName)((ILangSpCreateWizard)getFather()).
								  	getNamePage()).getName(),
								  1);	
								  	
	String className = Utility.sqlToJava(name, true);
	
	StringBuffer srcFileName = new StringBuffer();
	
	srcFileName.append(Utility.getSourceCodePath(newSP)).append(File.separator);

	// Each fallback equals the value it is compared to, so a missing language takes the first
	// branch, Java.
	if (getDetail(DETAIL_LANGUAGE, "Java").equals("Java")) {
		
		// Each dot-separated package part becomes a directory: package a.b with class Foo gives
		// the source path, a, b and Foo.sqlj when static, or Foo.java otherwise.
		if (((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).getPackage() != null &&
			((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).getPackage().length() > 0) {
			String packageName = ((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).getPackage().trim();
			Vector tokenVector = Utility.getTokens(packageName, ".");
			for (int i = 0; i<tokenVector.size();i++) {
				srcFileName.append((String)tokenVector.elementAt(i)).append(File.separator);
			}
		}
		srcFileName.append(className);
		if ((((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).isStatic())) {
			srcFileName.append(".sqlj");
		}
		else {
			srcFileName.append(".java"); 
		}

	}
	else if (getDetail(LangSpCreateWizardAssist.DETAIL_LANGUAGE, "SQL").equals("SQL")) {

		try {
			// On an exception nothing is appended, leaving a name that ends with the separator.
			String aSQLFileName = Utility.getUniqueFileName(Utility.getSourceCodePath(newSP), name, "sql");
			srcFileName.append(aSQLFileName);
		}
		catch(Exception e) {
		}
		
	}
	else if (getDetail(LangSpCreateWizardAssist.DETAIL_LANGUAGE, "PLI").equals("PLI")) {
		
		try {
			// PLI and COBOL names replace the path with the form *dataset(member)*short name*long
			// name*; source location USER.SRC, name P1, S and L give *USER.SRC(P1)*S*L*.
			Utility.getUniqueFileName(Utility.getSourceCodePath(newSP), name, "pli");
			srcFileName = new StringBuffer();
			srcFileName.append("*");
			
			String dsname = sourceLoc;		
			dsname = dsname + "(" + name + ")";
			srcFileName.append(dsname);
			srcFileName.append("*");
			srcFileName.append(sourceLocSystemShortName);
			srcFileName.append("*");
			srcFileName.append(sourceLocSystemLongName);
			srcFileName.append("*");
			
		} catch (Exception e) {
		}
		
		
	}
	else if (getDetail(LangSpCreateWizardAssist.DETAIL_LANGUAGE, "COBOL").equals("COBOL")) {
		
		try {
			// Same dataset form as PLI, built from the same source location fields.
			Utility.getUniqueFileName(Utility.getSourceCodePath(newSP), name, "cbl");
			srcFileName = new StringBuffer();
			srcFileName.append("*");
			
			String dsname = sourceLoc;		
			dsname = dsname + "(" + name + ")";
			srcFileName.append(dsname);
			srcFileName.append("*");
			srcFileName.append(sourceLocSystemShortName);
			srcFileName.append("*");
			srcFileName.append(sourceLocSystemLongName);
			srcFileName.append("*");
			
		} catch (Exception e) {
		}
		
		
	}
	
	// Stored on the source object that belongs to the routine, whichever branch built the name.
	newSPSrc.setFileName(srcFileName.toString());
	String testName = newSPSrc.getFileName();
	System.out.println("testName = " + testName);
}
 
 
//--------------------------------------------------------------------
protected void getUpdatedObject() {
	
	// Copies the name and options pages into the routine, its first source and its first extended
	// options, and sets accessType; initCodeMgr and getDDL call it before using a code manager.
	ModelFactory model = ModelFactory.getInstance();

	if (((List)((RLRoutine)newSP).getSource()).isEmpty())
		newSPSrc = model.createSource(newSP);
	else {
		newSPSrc = (RLSource)((List)((RLRoutine)newSP).getSource()).iterator().next();
	}
	// The routine must already hold at least one extended options entry, or next() throws
	// NoSuchElementException.
	RLExtendedOptions bldOptions = (RLExtendedOptions)((List)((RLRoutine)newSP).getExtOptions()).iterator().next();
	
	String name = Utility.getIdentifierPart(
		((ISpCreateName)((ILangSpCreateWizard)getFather()).getNamePage()).getName(), 
		1);	
	((RLRoutine)newSP).setName(name);
  	// Class and method names both derive from the same routine name; the boolean picks the
  	// class-name or method-name form.
  	String className = Utility.sqlToJava(((RLRoutine)newSP).getName(), true);
  	String methodName = Utility.sqlToJava(((RLRoutine)newSP).getName(), false);

 	String languageCode = "";
 	
 	if (getDetail(DETAIL_LANGUAGE, "Java").equals("Java")) {
		// On 390 with DB2 version 6 the Java language code is COMPJAVA instead of Java.
		if (is390() && db2VersionN == 6)
			languageCode = "COMPJAVA";
		else
			languageCode = "Java";
		// Static Java means SQLJ: accessType 1 and precompile options naming a fresh short package
		// name; on other platforms, not 390 or AS/400, the DB2 package name is also taken from
		// those options.
		if ((((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).isStatic())) {
			accessType = 1;
			newSPSrc.setSQLJ(true);
			String preCompileOpts = "PACKAGE USING " + DbUtil.getNewShortName();
			bldOptions.setPreCompileOpts(preCompileOpts);
			
			if (isUNO())
				newSPSrc.setDb2PackageName(BuildUtilities.extractDb2PackageName(preCompileOpts));
		}
		else {
			accessType = 0;
		}
	
		((RLRoutine)newSP).setParmStyle("JAVA");
		((RLRoutine)newSP).setFenced("FENCED");
		newSPSrc.setPackageName(((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).getPackage());
			
		//
		//-- Set the Jar ID		
		String jarSchema = Utility.getIdentifierPart(
							((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).getJarID(), 
							0
		);
		String jarName = Utility.getIdentifierPart(
							((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).getJarID(), 
							1
		);		

		// A jar name with no double quote is uppercased, so myjar becomes MYJAR; a quoted name is
		// kept as typed.
		if (jarName.indexOf("\"") < 0)
			jarName = Utility.toUpperCase(jarName);
		
		((RLRoutine)newSP).setJarSchema(jarSchema);
		((RLRoutine)newSP).setJarName(jarName);
		((RLRoutine)newSP).setSpecificName(((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).getSpecific());
		// set390Options runs after the SQLJ precompile options were set and overwrites them with
		// the options page's value.
		if (is390())
			set390Options(bldOptions);
	 	}
	 	else if (getDetail(DETAIL_LANGUAGE, "SQL").equals("SQL")) {
			// SQL, PLI and COBOL clear the parameter style and use NOT FENCED from DB2 version 8
			// on, FENCED before; they get access types 3, 4 and 5.
			languageCode = "SQL";
			((RLRoutine)newSP).setParmStyle(null);
			if ( db2Version.isAtLeast(8))
				((RLRoutine)newSP).setFenced("NOT FENCED");
			else
				((RLRoutine)newSP).setFenced("FENCED");
			((RLRoutine)newSP).setSpecificName(((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).getSpecific());
			accessType = 3;
			
			if (is390())
			 set390Options(bldOptions);
	 	}
	 	else if (getDetail(DETAIL_LANGUAGE, "PLI").equals("PLI")) {
			languageCode = "PLI";
			((RLRoutine)newSP).setParmStyle(null);
			if ( db2Version.isAtLeast(8))
				((RLRoutine)newSP).setFenced("NOT FENCED");
			else
				((RLRoutine)newSP).setFenced("FENCED");
			((RLRoutine)newSP).setSpecificName(((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).getSpecific());
			accessType = 4;
			
			if (is390())
			 set390Options(bldOptions);
	 	}
	 	else if (getDetail(LangSpCreateWizardAssist.DETAIL_LANGUAGE, "COBOL").equals("COBOL")) {
			languageCode = "COBOL";
			((RLRoutine)newSP).setParmStyle(null);
			if ( db2Version.isAtLeast(8))
				((RLRoutine)newSP).setFenced("NOT FENCED");
			else
				((RLRoutine)newSP).setFenced("FENCED");
			((RLRoutine)newSP).setSpecificName(((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).getSpecific());
			accessType = 5;
			
			if (is390())
			 set390Options(bldOptions);
	 	}
	 	else if (getDetail(DETAIL_LANGUAGE, "C").equals("C")) {
			// C sets only the language code; parameter style, fencing, specific name and
			// accessType stay as they were.
			languageCode = "C";
	 	}
		((RLRoutine)newSP).setLanguage(languageCode);
		((RLRoutine)newSP).setClassName(className);
		((RLRoutine)newSP).setMethodName(methodName);
	 	
	 	// Set result sets
	 	if (resultSet() == 1)
	 		newSP.setResultSets(1);
	 	else if (resultSet() == 0)
	 		newSP.setResultSets(0);
	 	else
	 		newSP.setResultSets(sqlStmts.size());
	 	((RLRoutine)newSP).setFederated(false);
	 	((RLRoutine)newSP).setRoutineType(routineType);
		((RLRoutine)newSP).setDirtyDDL(true);
		((RDBDocumentRoot)newSP).setDirty(new Boolean(true));
		
		// The debug flag comes from the options page and the compile jar classpath is always reset
		// to empty.
		bldOptions.setForDebug(
			((ISpCreateOption)((ILangSpCreateWizard)getFather()).getOptionsPage()).isBuildForDebug()
			);
			
		bldOptions.setClasspathCompileJars("");
		
}


//-----------------------------------------------------
public void setWindowTitle(String s) {

	// The first matching language picks the title; a missing language gets the Java title, and any
	// other language leaves the previous title, null at first.
	if (getDetail(DETAIL_LANGUAGE, "Java").equals("Java"))
		windowTitle = CMResources.getString(402, s);
	else if (getDetail(DETAIL_LANGUAGE, "SQL").equals("SQL"))
		windowTitle = CMResources.getString(403, s);
	else if (getDetail(DETAIL_LANGUAGE, "C").equals("C"))
		windowTitle = CMResources.getString(404, s);
}


//-----------------------------------------------------
public String getWindowTitle() {

	return windowTitle;

}


//-----------------------------------------------------
public RLDBConnection getDbConnection() {

	return dbConnection;

}


//-----------------------------------------------------
public Vector getSqlStmt() {

	// Returns the live vector; changes made by callers change this object's state.
	return sqlStmt;

}


//-----------------------------------------------------
public Vector getSqlStmts() {

	return sqlStmts;

}


//-----------------------------------------------------
public Object getFather() {

	return father;

}


//-----------------------------------------------------
public int getDb2VersionN() {

	return db2VersionN;

}

/**
 * Used by setSourceFile for PLI and COBOL dataset names, so it must be called before that method.
 */
public void setSourceLoc(String s) {
	sourceLoc = s;
}

public void setSourceLocSystemLongName(String s) {
	sourceLocSystemLongName = s;
}

public void setSourceLocSystemShortName(String s) {
	sourceLocSystemShortName = s;
}

}
