/*
 * Holds the choices made in the new stored procedure wizard for COBOL and PL/I procedures and
 * turns them into a DB2Procedure model, its build options and its generated source. Wizard pages
 * store their choices in a string-keyed details table and in two lists of SQL statements.
 * getUpdatedObject copies page values into the procedure, picks an access type and, for z/OS,
 * fills the extended build options. initCodeMgr then builds a code manager for that access type,
 * and done() checks that the name is unique in the project, generates and stores the source, and
 * writes build dataset properties on the source member. The source location fields must be set
 * through their setters before done(); otherwise the locator strings are built from empty parts.
 */
package com.ibm.ftt.subuilder.ui.wizard;

import com.ibm.datatools.common.util.DB2Version;
import com.ibm.datatools.common.util.ReuseStringBuffer;
import com.ibm.datatools.common.util.SQLIdentifier;
import com.ibm.datatools.core.internal.ui.util.EMFUtilities;
import com.ibm.datatools.project.dev.routines.util.RoutinePersistence;
import com.ibm.datatools.project.dev.util.ProjectHelper;
import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.RoutinesPlugin;
import com.ibm.datatools.routines.ui.actions.IOpenRoutine;
import com.ibm.datatools.routines.ui.actions.OpenRoutineAction;
import com.ibm.datatools.routines.core.model.ModelFactory;
import com.ibm.datatools.routines.core.model.ModelUtil;
import com.ibm.datatools.routines.core.util.SQLStatement;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.db.models.db2.DB2ExtendedOptions;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.subuilder.core.cg.LangSPCodeMgr;
import com.ibm.ftt.subuilder.core.cg.LangSPCodeMgrCOBOL;
import com.ibm.ftt.subuilder.core.cg.LangSPCodeMgrFactory;
import com.ibm.ftt.subuilder.core.cg.LangSPCodeMgrPLI;
import com.ibm.ftt.subuilder.ui.wizard.pages.LangSpCreatePageOptions;
import com.ibm.ftt.subuilder.ui.wizard.pages.LangSpCreatePageStart;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.schema.Schema;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

/**
 * This is the superclass tht contains variables that the New Stored Procedure Wizard needs to
 * create the a stored procedure
 *  
 */
public class LangSpCreateWizardAssist {

	public static final String		COPY_RIGHT				= "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Keys into the details table. The constructor seeds defaults for the flag and count keys, so
	 * the typed getters below can cast and unbox those keys without a null check.
	 */
	public static final String		DETAIL_STATIC			= "bStatic";

	public static final String		DETAIL_DEBUG			= "bDebug";

	public static final String		DETAIL_SUBCLASS			= "sSubclass";

	public static final String		DETAIL_LANGUAGE			= "sLanguage";

	/**
	 * Selects which statement list is used: 0 or 1 uses sqlStmt, and 2 uses sqlStmts (see
	 * checkDml, getNewDMLs and initCodeMgr).
	 */
	public static final String		DETAIL_QUERY			= "nQuery";

	/**
	 * Read by getUpdatedObject: 1 or 0 sets that many maximum result sets, and any other value
	 * sets the size of sqlStmts.
	 */
	public static final String		DETAIL_RESULT_SET		= "nResultSet";

	public static final String		DETAIL_OUTPUT_ARGS		= "bOutputArgs";

	public static final String		DETAIL_THROW_SQLEXCEPTION	= "bThrowSQLException";

	public static final String		DETAIL_RETURN_SQLSTATE	= "bReturnSQLState";

	public static final String		DETAIL_RETURN_SQLCODE	= "bReturnSQLCode";

	public static final String		DETAIL_RETURN_SQLMESSAGE	= "bReturnSQLMessage";

	public static final String		DETAIL_BUILD			= "bBuild";

	public static final String		DETAIL_VERBOSE			= "bVerbose";

	public static final String		DETAIL_NAME_IMAGE		= "iName";

	/**
	 * Key for the procedure name that getSourceLocInformation puts into the source locator; reads
	 * and writes of this key are echoed to standard output.
	 */
	public static final String		DETAIL_SP_NAME			= "sSPName";

	public static final String		DETAIL_QUERY_IMAGE		= "iQuery";

	public static final String		DETAIL_PARAMS_IMAGE		= "iParameters";

	public static final String		DETAIL_OPTIONS_IMAGE	= "iOptions";

	public static final String		DETAIL_FINISH_IMAGE		= "iFinish";

	public static final String		DETAIL_TYPE_IMAGE		= "iType";

	public static final String		DETAIL_GEARS_IMAGE		= "iGears";

	/**
	 * The fragment keys are read only in setCodeFragments and passed unchanged to the code
	 * manager; a missing key gives null.
	 */
	public static final String		DETAIL_HEADER_FGMT		= "sHdrFgmt";

	public static final String		DETAIL_IMPORT_FGMT		= "sImportFgmt";

	public static final String		DETAIL_MBRDATA_FGMT		= "sMbrDataFgmt";

	public static final String		DETAIL_METHOD_FGMT		= "sMethodFgmt";

	public static final String		DETAIL_VAR_FGMT			= "sVarFgmt";

	public static final String		DETAIL_EXC_FGMT			= "sExcFgmt";

	public static final String		DETAIL_PRERET_FGMT		= "sPreRetFgmt";

	public static final String		DETAIL_OPTION_SPECIFIC_NAME	= "sSpecificName";

	public static final String		DETAIL_OPTION_JAR_ID	= "sJarId";

	public static final String		DETAIL_OPTION_COLLECTION_ID	= "sCollId";

	public static final String		DETAIL_OPTION_PACKAGE	= "sPackage";

	public static final String		DETAIL_OPTION_DBACCESS	= "sDBAccess";

	public static final String		DETAIL_OPTION_DBACCESS_STATIC	= "sDBAccessStatic";

	public static final String		DETAIL_OPTION_DBACCESS_DYNAMIC	= "sDBAccessDynamic";

	public static final String		DETAIL_CONNECTIONINFO	= "oConnectionInfo";

	public static final String		DETAIL_CONNECTIONPROFILE	= "oConnectionProfile";

	public static final String		DETAIL_DB2VERSION		= "oDB2Version";

	/**
	 * Sample query that setNumberOfStatements puts into each statement it adds, chosen by
	 * platform: this one for LUW and Derby, the next for AS/400, and the host-variable form below
	 * for z/OS.
	 */
	public static final String		INITAL_SQL_STATEMENT_UDB	= "SELECT PROCSCHEMA, PROCNAME FROM SYSCAT.PROCEDURES";

	public static final String		INITAL_SQL_STATEMENT_AS400	= "SELECT ROUTINE_SCHEMA, ROUTINE_NAME FROM QSYS2.SYSPROCS";

	public static final String		INITAL_SQL_STATEMENT_OS390	= "SELECT SCHEMA INTO :SCHE FROM SYSIBM.SYSROUTINES \n        WHERE NAME = :NAM";

	protected DB2Procedure			newSP;

	/**
	 * Single-statement list whose first element is the DML when queries() is 0 or 1.
	 */
	protected Vector				sqlStmt;

	/**
	 * Multi-statement list used when queries() is 2; it always starts with one empty statement,
	 * followed by any sample statements added by setNumberOfStatements.
	 */
	protected Vector				sqlStmts;

	protected Vector				sqlStmtString;

	protected Vector				sqlStmtsString;

	protected Hashtable				details;

	/**
	 * Language code passed in by the caller; the constructor reads it only to set DETAIL_LANGUAGE.
	 */
	protected int					theType;

	/**
	 * Assigned only by getDDL in this class, so isConnectionOK, isIBMCloudscape and the SQL
	 * formatting in isSPUnique see whatever getDDL last stored.
	 */
	protected ConnectionInfo		dbConnection;

	protected IConnectionProfile	profile;

	protected IProject				proj;

	protected StringBuffer			title					= new StringBuffer();

	/**
	 * Platform code: -1 until the constructor derives it from db2Version, then 1, 2, 3 or 5.
	 */
	protected int					os						= -1;

	protected int					routineType				= -1;

	/**
	 * Set to 6 or 7 by getUpdatedObject; it selects the code manager from the factory and which
	 * subclass setCodeFragments casts to.
	 */
	protected int					accessType				= -1;

	/**
	 * Source element of newSP, created or fetched by getUpdatedObject; setSourceFile needs it to
	 * be set first.
	 */
	protected DB2Source				newSPSrc;

	/**
	 * Created by initCodeMgr, or lazily by getDDL; it is replaced on every initCodeMgr call.
	 */
	protected LangSPCodeMgr			cm						= null;

	protected int					db2VersionN				= -1;

	protected int					db2ReleaseN				= -1;

	protected DB2Version			db2Version;

	/**
	 * Filled asynchronously by openEditorORIGINAL once the editor opens.
	 */
	IEditorPart						editorPart;

	protected boolean				buildUsing				= false;

	private String					sourceLocDSNLevel		= "";

	private String					sourceLocSystemShortName	= "";

	private String					sourceLocSystemLongName	= "";

	/**
	 * Dataset name of the source location, which goes before the member name in every locator
	 * string built here.
	 */
	private String					sourceLoc				= "";

	private LangSpCreateWizard		myWizard;

	private String					windowTitle;

	/**
	 * LangSpCreateWizardAssist constructor comment.
	 */
	public LangSpCreateWizardAssist(DB2Procedure sp, int type,
			LangSpCreateWizard aWizard, IProject targetProject,
			IConnectionProfile profile) {
		// The order below matters: the profile fallback must run before db2Version, and db2Version
		// must be set before os is derived from it.
		super();

		myWizard = aWizard;
		theType = type;

		newSP = sp;
		newSP = sp;
		this.profile = profile;

		if (profile == null) {
			// With no profile given, falls back to the one tied to the target project; both the
			// field and the parameter are updated so that the later putDetail guard sees the
			// fallback.
			this.profile = profile = ProjectHelper.getConnectionProfile(targetProject);

		}
		if (this.profile != null) {

			// db2Version stays null when no profile is found, which makes os fall through to 3.
			db2Version = DB2Version.getSharedInstance(this.profile);
		}

		proj = targetProject;

		// Hashtable rejects null values, which is why the profile and connection info below are
		// stored only when they are non-null.
		details = new Hashtable(50);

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
		putDetail(DETAIL_BUILD, Boolean.FALSE);
		// Uses the parameter, which now holds the fallback profile as well.
		if (profile != null) putDetail(DETAIL_CONNECTIONPROFILE, profile);

		ConnectionInfo conInfo = LangSUBuilderUtilityImpl
				.getConnectionInfoFromProject(proj);
		
		if (conInfo != null) putDetail(DETAIL_CONNECTIONINFO, conInfo);

		// 7 = COBOL, 6 = PL/I
		if (theType == 7)
			putDetail(DETAIL_LANGUAGE, "COBOL");
		else if (theType == 6)
			putDetail(DETAIL_LANGUAGE, "PLI");

		sqlStmt = new Vector();
		sqlStmts = new Vector();

		// Each list starts with one empty statement, so the firstElement calls elsewhere have an
		// element to read.
		sqlStmt.addElement(new SQLStatement(""));
		sqlStmts.addElement(new SQLStatement(""));

		// 1 = z/OS, 2 = AS/400, 5 = Derby, 3 = LUW
		if (db2Version != null && db2Version.isDB390()) {
			os = 1;
		} else if (db2Version != null && db2Version.isDB400()) {
			os = 2;
		} else if (db2Version != null && db2Version.isDerby()) {
			os = 5;
		} else {
			os = 3;
		}

		// A default name is set before toString so that the title has a name to show.
		if (newSP.getName() == null)
			newSP.setName("PROC");
		title.append(newSP.toString());

	}

	/**
	 * The key is cast to String, so a key of another type throws ClassCastException. A null key or
	 * null value makes Hashtable throw a NullPointerException.
	 */
	public void putDetail(Object key, Object val) {
		if (((String) key).equals(DETAIL_SP_NAME)) {
			System.out
					.println("+++++++++++++++++++++++++++++++++++++");
			System.out
					.println("Setting the Stored Procedure Name to "
							+ (String) val);
			System.out
					.println("+++++++++++++++++++++++++++++++++++++");
		}

		details.put(key, val);
	}

	/**
	 * Returns value when the key is absent; because Hashtable cannot hold null, absence is the
	 * only way to get the default. The logged text shows the passed default, not the stored name.
	 */
	public Object getDetail(Object key, Object value) {
		if (((String) key).equals(DETAIL_SP_NAME)) {
			System.out
					.println("============================================");
			System.out
					.println("Reading the Stored Procedure Name in details "
							+ (String) value);
			System.out
					.println("============================================");
		}

		Object detail = details.get(key);
		if (detail == null) {
			return value;
		}
		return detail;
	}

	/**
	 * Returns null for an absent key; the Boolean and Integer getters below depend on the
	 * constructor having seeded their keys.
	 */
	public Object getDetail(Object key) {
		if (((String) key).equals(DETAIL_SP_NAME)) {
			System.out
					.println("============================================");
			System.out
					.println("Reading the Stored Procedure Name in details "
							+ (String) details.get(key));
			System.out
					.println("============================================");
		}

		return details.get(key);
	}

	public int getOS() {
		return os;
	}

	public IProject getProject() {
		return proj;
	}

	public boolean isConnectionOK() {
		return Utility.isConnectionOK(dbConnection);
	}

	public boolean is390() {
		if (os == 1)
			return true;
		else
			return false;
	}

	public boolean isUNO() {
		if (os == 3)
			return true;
		else
			return false;
	}

	public boolean isAS400() {
		if (os == 2)
			return true;
		else
			return false;
	}

	public boolean isIBMCloudscape() {
		// Reads dbConnection, so it needs getDDL to have run first, or the dereference fails.
		if (DB2Version.isDBCloudscape(dbConnection.getDatabaseDefinition()))
			return true;
		else
			return false;
	}

	public boolean isCOBOL() {
		// Compares by reference; the constructor stores these same string literals, which are
		// interned, so a value set there compares true, while an equal string built at run time
		// would not.
		Object language = getDetail(DETAIL_LANGUAGE, "XXX");
		if (language == "COBOL") {
			return true;
		} else
			return false;
	}

	public boolean isPLI() {
		Object language = getDetail(DETAIL_LANGUAGE, "XXX");
		if (language == "PLI") {
			return true;
		} else
			return false;
	}

	/**
	 * Returns the specific names of the other routines in newSP's schema, so the caller can check
	 * a chosen name against them. The list is empty when there is no schema.
	 */
	public Vector getSpecificNames() {
		Vector names = new Vector();
		Schema schema = newSP.getSchema();
		if (schema != null) {
			Iterator iterR = schema.getRoutines().iterator();
			while (iterR.hasNext()) {
				DB2Routine r = (DB2Routine) iterR.next();
				// collect the specific names of the other routines in the schema
				if (!r.getName().equals(newSP.getName())
						&& r.getSpecificName() != null)
					names.addElement(r.getSpecificName());
			}
			return names;
		} else
			return names;

	}

	/**
	 * Throws NullPointerException if the DETAIL_BUILD key has been removed, since the value is
	 * unboxed without a check.
	 */
	public boolean isBuild() {
		return ((Boolean) getDetail(DETAIL_BUILD)).booleanValue();
	}

	/**
	 * True only when both the build flag and the debug flag are set.
	 */
	public boolean isBuildForDebug() {
		if (isBuild() && ((Boolean) getDetail(DETAIL_DEBUG)).booleanValue()) {
			return true;
		} else {
			return false;
		}
	}

	public int queries() {
		return ((Integer) getDetail(DETAIL_QUERY)).intValue();
	}

	public int resultSet() {
		return ((Integer) getDetail(DETAIL_RESULT_SET)).intValue();
	}

	public boolean outArguments() {
		return ((Boolean) getDetail(DETAIL_OUTPUT_ARGS)).booleanValue();
	}

	public boolean throwsSQLEXCEPTION() {
		return ((Boolean) getDetail(DETAIL_THROW_SQLEXCEPTION)).booleanValue();
	}

	public boolean returnSQLState() {
		return ((Boolean) getDetail(DETAIL_RETURN_SQLSTATE)).booleanValue();
	}

	public boolean returnSQLCode() {
		return ((Boolean) getDetail(DETAIL_RETURN_SQLCODE)).booleanValue();
	}

	public boolean returnSQLMessage() {
		return ((Boolean) getDetail(DETAIL_RETURN_SQLMESSAGE)).booleanValue();
	}

	/**
	 * Grows or shrinks sqlStmts to exactly n entries. For example, a size of 1 with n = 3 on LUW
	 * adds two statements holding the SYSCAT query, and n = 0 empties the list.
	 */
	public void setNumberOfStatements(int n) {

		int c = sqlStmts.size();
		if (c > n)
			sqlStmts.setSize(n);
		else if (c < n) {
			// new statements start with a platform specific sample query
			String initStatement = "";
			if (is390()) {
				initStatement = INITAL_SQL_STATEMENT_OS390;
			} else if (isAS400()) {
				initStatement = INITAL_SQL_STATEMENT_AS400;
			} else {
				initStatement = INITAL_SQL_STATEMENT_UDB;
			}
			for (; c < n; c++)
				sqlStmts.addElement(new SQLStatement(initStatement));
		}
	}

	/**
	 * Resets both lists to a single empty statement, then grows sqlStmts. For example, multCount 3
	 * gives one empty statement followed by two platform samples, while sqlStmt keeps just its one
	 * empty statement.
	 */
	public void clearStatements(int multCount) {
		sqlStmt.setSize(0);
		sqlStmts.setSize(0);
		sqlStmt.addElement(new SQLStatement(""));
		sqlStmts.addElement(new SQLStatement(""));
		setNumberOfStatements(multCount);
		return;
	}

	/**
	 * Stores edited DML into the statement the current mode uses: the first of sqlStmt for modes 0
	 * and 1, or the statement at index r of sqlStmts for mode 2.
	 */
	public void checkDml(String dml, int r) {

		SQLStatement s = null;

		// Before the parameters page exists, the DML goes into the first statement of both lists,
		// so the lists agree whichever mode is picked later.
		if (getSpCreateWizard().getParametersPage() == null) {
			((SQLStatement) sqlStmt.firstElement()).setDML(dml);
			((SQLStatement) sqlStmts.firstElement()).setDML(dml);
			return;
		}

		if (queries() == 1 || queries() == 0)
			s = (SQLStatement) sqlStmt.firstElement();
		else if (queries() == 2)
			s = (SQLStatement) sqlStmts.elementAt(r);

		// setDML returning false means the text is the same, so the variable scan below is
		// skipped.
		if (!s.setDML(dml))
			return; // nothing has changed

		Vector colonVars = null;
		Vector inoutVars = null;
		Vector varTypes = null;

		if (queries() == 1) {
			colonVars = s.getVars();
			inoutVars = s.getModes();
			varTypes = s.getTypes();
		} else if (queries() == 2) {
			// In multi-statement mode the host variables of all statements are merged, each only
			// once, into fresh vectors through uniqueVars.
			colonVars = new Vector();
			inoutVars = new Vector();
			varTypes = new Vector();
			for (Enumeration e = sqlStmts.elements(); e.hasMoreElements();) {
				s = (SQLStatement) e.nextElement();
				s.uniqueVars(colonVars, inoutVars, varTypes);
			}
			return;
		}

	}

	public String getNewDML() {
		return ((SQLStatement) sqlStmt.firstElement()).getDML();
	}

	/**
	 * Returns the same list that initCodeMgr hands to the code manager for the current mode.
	 */
	public Vector getNewDMLs() {
		if (queries() == 1 || queries() == 0)
			return sqlStmt;
		else
			return sqlStmts;
	}

	public DB2Procedure getNewSP() {
		return newSP;
	}

	public void initCodeMgr() {
		// Must run first: it sets accessType, which the factory uses to pick the manager.
		getUpdatedObject();

		cm = LangSPCodeMgrFactory.getSPCodeMgr(accessType);
		// Needs cm to be set, so it has to follow the factory call.
		setCodeFragments();
		// Mode 0 passes an empty list, so the code manager gets no statements.
		if (queries() == 0)
			sqlStmt.clear();

		if (queries() == 1 || queries() == 0)
			cm.init(profile, newSP, sqlStmt, throwsSQLEXCEPTION());
		else if (queries() == 2)
			cm.init(profile, newSP, sqlStmts, throwsSQLEXCEPTION());

	}

	/**
	 * Builds the CREATE DDL text from the refreshed model. It reuses the current code manager if
	 * there is one, and the first call also caches the connection info in dbConnection.
	 */
	public String getDDL() {
		getUpdatedObject();

		if (cm == null)
			cm = LangSPCodeMgrFactory.getSPCodeMgr(accessType);

		if (dbConnection == null){
			IConnectionProfile profile = getConnectionProfile();
			dbConnection = LangSUBuilderUtilityImpl.getConnectionInfoFromProfile(profile);
		}
		return cm.showCreateDDL(dbConnection, newSP);

	}

	/**
	 * The header fragment applies to every access type; the other fragments are set only for 6 and
	 * 7. The casts assume that the factory returned the matching subclass for accessType.
	 */
	public void setCodeFragments() {
		cm.setHeaderFragment((String) getDetail(DETAIL_HEADER_FGMT));

		// PL/I
		if (accessType == 6) {

			((LangSPCodeMgrPLI) cm)
					.setVarDeclarationFragment((String) getDetail(DETAIL_VAR_FGMT));
			((LangSPCodeMgrPLI) cm)
					.setExceptionFragment((String) getDetail(DETAIL_EXC_FGMT));
			((LangSPCodeMgrPLI) cm)
					.setPreReturnFragment((String) getDetail(DETAIL_PRERET_FGMT));

		}
		
		// COBOL
		if (accessType == 7) {

			((LangSPCodeMgrCOBOL) cm)
					.setVarDeclarationFragment((String) getDetail(DETAIL_VAR_FGMT));
			((LangSPCodeMgrCOBOL) cm)
					.setExceptionFragment((String) getDetail(DETAIL_EXC_FGMT));
			((LangSPCodeMgrCOBOL) cm)
					.setPreReturnFragment((String) getDetail(DETAIL_PRERET_FGMT));

		}

	}

	/**
	 * Generates the source of the new stored procedure; returns false if the
	 * procedure is not unique within the project.
	 */
	public boolean done() {
		// Refreshes the model and the code manager before the uniqueness check, so the check sees
		// the name from the name page.
		initCodeMgr();

		IProject proj = getProject();

		// determine if the SP we are about to create is unique within the
		// project
		if (!isSPUnique(newSP, proj)) {
			// Nothing is generated or stored when the name clashes; isSPUnique has already shown
			// the warning.
			return false;
		}

		// The source location must reach the code manager before generateSource, which uses it.
		cm.setDSNName(sourceLoc);
		cm.setSourceLocLongName(sourceLocSystemLongName);
		cm.setSourceLocShortName(sourceLocSystemShortName);

		cm.generateSource();
		cm.storeSPSourceInModel();

		// Runs after the source is stored so that the source member the properties are written to
		// can be found.
		setInitialBuildDatasetPropertiesForNewSP();

		return true;
	}

	/**
	 * Copies compile and link dataset settings resolved for the new source member into
	 * LANGSP-prefixed persistent properties, uppercased. Nothing is written when the name is null
	 * or the member or its folder cannot be resolved.
	 */
	public void setInitialBuildDatasetPropertiesForNewSP() {
		if (newSP.getName() != null) {
			String name = newSP.getName();

			// set the initial properties for the new .SP file
			String spSrcFilename = "*" + sourceLoc + "(" + name + ")" + "*"
					+ sourceLocSystemShortName + "*" + sourceLocSystemLongName
					+ "*";

			IPhysicalResource spSourceFolder = LangSUBuilderUtilityImpl
					.getParentOfIPhysicalResourceFromSourceLocInfo(spSrcFilename);
			IPhysicalResource spSourceFile = LangSUBuilderUtilityImpl
					.getIPhysicalResourceFromSourceLocInfo(spSrcFilename);

			PhysicalPropertyManager manager = (PhysicalPropertyManager) PhysicalPropertyManager
					.getManager();
			String listingOutputDataset = null;
			String objectDeckDataset = null;

			if (spSourceFolder != null && spSourceFile != null) {
				IPhysicalResource resource = spSourceFile;
	
				String copyLibraries = null;
				String xmlDataset = null;
				String RuntimeDB2DBRM = null;
				String LoadModuleDataset = null;
				String LinkLibraries = null;
				

				// Any language other than COBOL, case-insensitive, reads the PLI property keys;
				// for PL/I the copy libraries come from INCLIBRARIES.
				if (newSP.getLanguage()
						.equalsIgnoreCase("COBOL")) {
					objectDeckDataset = manager.getPropertyOrOverride(resource,
							"COBOL.COMPILE.OBJECTDECK");
					listingOutputDataset = manager
							.getPropertyOrOverride(resource,
									"COBOL.COMPILE.LISTINGOUTPUT");
					xmlDataset = manager.getPropertyOrOverride(resource,
							"COBOL.COMPILE.XMLOUTPUT");
					copyLibraries = manager.getPropertyOrOverride(resource,
							"COBOL.COMPILE.COPYLIBRARIES");
					RuntimeDB2DBRM = manager.getPropertyOrOverride(resource,
							"COBOL.DB2.DBRMLOCATION");
				} else {
					objectDeckDataset = manager.getPropertyOrOverride(resource,
							"PLI.COMPILE.OBJECTDECK");
					listingOutputDataset = manager
							.getPropertyOrOverride(resource,
									"PLI.COMPILE.LISTINGOUTPUT");
					xmlDataset = manager.getPropertyOrOverride(resource,
							"PLI.COMPILE.XMLOUTPUT");
					copyLibraries = manager.getPropertyOrOverride(resource,
							"PLI.COMPILE.INCLIBRARIES");
					RuntimeDB2DBRM = manager.getPropertyOrOverride(resource,
							"PLI.DB2.DBRMLOCATION");
				}

				LinkLibraries = manager.getPropertyOrOverride(resource,
						"LINK.LIBRARIES");
				LoadModuleDataset = manager.getPropertyOrOverride(resource,
						"LINK.LOAD.MODULE");

				// Unset properties become empty strings so that toUpperCase below does not fail on
				// null.
				if (listingOutputDataset == null)
					listingOutputDataset = ""; //$NON-NLS-1$
				if (objectDeckDataset == null)
					objectDeckDataset = ""; //$NON-NLS-1$
				if (copyLibraries == null)
					copyLibraries = ""; //$NON-NLS-1$
				if (xmlDataset == null)
					xmlDataset = ""; //$NON-NLS-1$
				if (RuntimeDB2DBRM == null)
					RuntimeDB2DBRM = ""; //$NON-NLS-1$
				if (LinkLibraries == null)
					LinkLibraries = ""; //$NON-NLS-1$
				if (LoadModuleDataset == null)
					LoadModuleDataset = ""; //$NON-NLS-1$

				// write out the persistent properties of the new source file
				manager.setPersistentProperty(resource,
						"LANGSP.COMPILE.LISTINGOUTPUT", listingOutputDataset.toUpperCase()); //$NON-NLS-1$
				manager.setPersistentProperty(resource,
						"LANGSP.COMPILE.OBJECTDECK", objectDeckDataset.toUpperCase()); //$NON-NLS-1$
				manager.setPersistentProperty(resource,
						"LANGSP.COMPILE.COPYLIBRARIES", copyLibraries.toUpperCase()); //$NON-NLS-1$
				manager.setPersistentProperty(resource,
						"LANGSP.COMPILE.XMLOUTPUT", xmlDataset.toUpperCase()); //$NON-NLS-1$
				manager.setPersistentProperty(resource,
						"LANGSP.PRECOMPILE.DBRMLIB", RuntimeDB2DBRM.toUpperCase()); //$NON-NLS-1$
				manager.setPersistentProperty(resource,
						"LINK.LOAD.MODULE", LoadModuleDataset.toUpperCase()); //$NON-NLS-1$
				manager.setPersistentProperty(resource,
						"LANGSP.LINK.SYSLIB", LinkLibraries.toUpperCase()); //$NON-NLS-1$

				objectDeckDataset = manager.getPropertyOrOverride(resource,
						"LANGSP.COMPILE.OBJECTDECK");
				listingOutputDataset = manager.getPropertyOrOverride(resource,
						"LANGSP.COMPILE.LISTINGOUTPUT");
				xmlDataset = manager.getPropertyOrOverride(resource,
						"LANGSP.COMPILE.XMLOUTPUT");
				copyLibraries = manager.getPropertyOrOverride(resource,
						"LANGSP.COMPILE.COPYLIBRARIES");
				RuntimeDB2DBRM = manager.getPropertyOrOverride(resource,
						"LANGSP.PRECOMPILE.DBRMLIB");

			}
		}
	}

	/**
	 * Returns true only when ModelUtil finds no other routine with this identity in the project;
	 * otherwise it shows a warning and returns false.
	 */
	public boolean isSPUnique(DB2Procedure aSP, IProject proj) {
		if (ModelUtil.isUniqueInProject(aSP, proj)) {
			return true;
		} else {
			ReuseStringBuffer sb = ReuseStringBuffer
					.getBuffer(128);
			// Builds the display name as schema.name:version, with the schema left out for an
			// implicit schema and the version left out when empty. For example, schema S, name P
			// and version V1 give S.P:V1, each part in SQL identifier format.
			if (!aSP.isImplicitSchema() && aSP.getSchema() != null) {
				sb.append(
						SQLIdentifier.toSQLFormat(aSP.getSchema().getName(), dbConnection))
						.append('.');
			}

			sb.append(SQLIdentifier.toSQLFormat(aSP.getName(), dbConnection));
			if (aSP.getVersion() != null && aSP.getVersion().length() > 0) {
				sb.append(':').append(aSP.getVersion());
			}
			Object[] subs = { ReuseStringBuffer.toString(sb) };
			// On z/OS the message names the qualified routine; elsewhere it names the routine and
			// its parameter count, for example P with 2 parameters.
			if (is390()) {
				showErrorMsg(
						NLS.bind(RoutinesMessages.MSG_ERROR_106, subs),
						NLS.bind(RoutinesMessages.DCEDITOR_WARNING, subs),
						SWT.ICON_WARNING);
			} else {

				Object[] subs1 = { aSP.getName(),
						new Integer(aSP.getParameters().size()) };
				showErrorMsg(
						NLS.bind(RoutinesMessages.MSG_ERROR_105, subs1),
						NLS.bind(RoutinesMessages.DCEDITOR_WARNING, subs),
						SWT.ICON_WARNING);
			}
		}
		return false;
	}

	/**
	 * Copies the advanced options page into z/OS build options. bldOptions must be a
	 * ZSeriesRoutineExtOptions and must not be null, or the cast or the first setter fails.
	 */
	public void set390Options(DB2ExtendedOptions bldOptions) {
		LangSpCreatePageOptions opti = getSpCreateWizard().getOptionsPage();

		bldOptions.setPreCompileOpts((String) opti
				.getAdvOption("ADVOPTS_PRECOMPILE"));

		ZSeriesRoutineExtOptions bldOptions390 = (ZSeriesRoutineExtOptions) bldOptions;

		String collid = opti.getCollid();

		// The NULLID collection is stored as an empty collection id, but the bind options below
		// still use the raw value from getCollid.
		if (collid.equals("NULLID"))
			collid = "";

		bldOptions390.setColid(collid);

		String buildUtility = (String) opti
				.getAdvOption("ADVOPTS_BUILDER");
		String buildSchema = null;
		String buildName = null;
		// The builder name is split into a schema part (index 0) and a name part (index 1); a
		// missing part becomes an empty string.
		buildSchema = Utility.getIdentifierPart(buildUtility, 0);
		buildName = Utility.getIdentifierPart(buildUtility, 1);

		if (buildSchema == null)
			buildSchema = "";
		if (buildName == null)
			buildName = "";

		bldOptions390.setBuildSchema(buildSchema);
		bldOptions390.setBuildName(buildName);

		Object compobj = opti
				.getAdvOption("ADVOPTS_COMPILE");
		String compstr = "";

		if (compobj != null)
			compstr = (String) compobj;

		// the source location of the new SP is kept in the prelink options
		String name = newSP.getName();

		String spSrcFilename = "*" + sourceLoc + "(" + name + ")" + "*"
				+ sourceLocSystemShortName + "*" + sourceLocSystemLongName
				+ "*";

		// Prelink options carry the source locator string in the same *dataset(member)*short*long*
		// form, using the procedure name that has just been set.
		bldOptions390.setPrelinkOpts(spSrcFilename);

		bldOptions390.setWlm((String) opti
				.getAdvOption("ADVOPTS_WLMENVJ"));
		bldOptions390.setCompileOpts(compstr);
		// Produces "PACKAGE(" + collid + ") " + bind environment; for example collid C and
		// environment X give PACKAGE(C) X.
		bldOptions390
				.setBindOpts("PACKAGE("
						+ opti.getCollid()
						+ ") "
						+ (String) opti
								.getAdvOption("ADVOPTS_BINDENVJ"));
		bldOptions390
				.setStayResident((Boolean) opti
						.getAdvOption("ADVOPTS_STAYRESIDENT"));
		bldOptions390
				.setExternalSecurity((Integer) opti
						.getAdvOption("ADVOPTS_EXTERNALSECURITY"));
		// Joins the runtime and runtime-test options with a single space.
		bldOptions390
				.setRunTimeOpts((String) opti
						.getAdvOption("ADVOPTS_RUNTIME")
						+ " "
						+ (String) opti
								.getAdvOption("ADVOPTS_RUNTIMETEST"));
		bldOptions390
				.setLinkOpts((String) opti
						.getAdvOption("ADVOPTS_LINK"));

		// The build owner is set only when the language detail is SQL, or when it is absent,
		// because the default is SQL.
		if (getDetail(DETAIL_LANGUAGE, "SQL")
				.equals("SQL"))
			bldOptions390
					.setBuildOwner((String) opti
							.getAdvOption("ADVOPTS_BUILDOWNER"));

	}

	
	/**
	 * Writes the uppercased source locator into newSPSrc, so getUpdatedObject must have run first.
	 * For a language other than PLI or COBOL the file name becomes empty.
	 */
	public void setSourceFile() {

		getSpCreateWizard()
				.getOptionsPage();
		LangSpCreatePageStart pageStart = getSpCreateWizard().getNamePage();
		String name = pageStart.getNameText().trim().toUpperCase();

		StringBuffer srcFileName = new StringBuffer();
		// Passing the tested name as the default means that a missing language detail takes the
		// PLI branch.
		if (getDetail(DETAIL_LANGUAGE, "PLI")
				.equals("PLI")) {
			try {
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

		} else if (getDetail(DETAIL_LANGUAGE, "COBOL")
				.equals("COBOL")) {

			try {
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

		// Uppercases the whole locator, including the dataset and system names.
		newSPSrc.setFileName((srcFileName.toString().toUpperCase()));

	}

	/**
	 * Copies the values of the wizard pages into the new stored procedure and
	 * its build options.
	 */
	protected void getUpdatedObject() {

		// Because each language check below passes its own name as the default, a missing language
		// detail passes every check, leaving languageCode "C" and accessType 7.
		ModelFactory model = ModelFactory.getInstance();
		DB2ExtendedOptions bldOptions = null;

		if (newSP.getSource() == null)
			newSPSrc = model.createSource(newSP);
		else
			newSPSrc = (DB2Source) newSP.getSource();

		// Build options come from the first extended option of the procedure; if it has none,
		// bldOptions stays null.
		if (bldOptions == null
				&& newSP.getExtendedOptions().iterator().hasNext()) {
			bldOptions = (DB2ExtendedOptions) newSP.getExtendedOptions()
					.iterator().next();
		}

		LangSpCreatePageOptions opti = getSpCreateWizard()
				.getOptionsPage();

		LangSpCreatePageStart pageStart = getSpCreateWizard().getNamePage();
		// Only the part at index 1 of the entered name is kept as the procedure name.
		String name = Utility.getIdentifierPart(
				pageStart.getNameText(), 1);
		newSP.setName(name);

		String languageCode = "";

		// Set the language specific information
		if (getDetail(DETAIL_LANGUAGE, "PLI")
				.equals("PLI")) {
			languageCode = "PLI";

			newSP.setParameterStyle(null);

			// NOT FENCED from version 8 on
			if (db2Version.isAtLeast(8)) {
				newSP.setFenced("NOT FENCED");
			} else {
				newSP.setFenced("FENCED");
			}

			newSP.setSpecificName(opti.getSpecific());

			// Access type 6 selects the PL/I code manager and the PL/I fragment casts.
			accessType = 6;
			if (is390()) {

				set390Options(bldOptions);

			}

		}

		if (getDetail(DETAIL_LANGUAGE, "COBOL")
				.equals("COBOL")) {

			languageCode = "COBOL";

			newSP.setParameterStyle(null);

			// NOT FENCED from version 8 on
			if (db2Version.isAtLeast(8)) {
				newSP.setFenced("NOT FENCED");
			} else {
				newSP.setFenced("FENCED");
			}

			newSP.setSpecificName(opti.getSpecific());

			// Access type 7 selects the COBOL code manager and the COBOL fragment casts.
			accessType = 7;
			if (is390()) {

				set390Options(bldOptions);

			}

		}

		if (getDetail(DETAIL_LANGUAGE, "C")
				.equals("C")) {
			languageCode = "C";

		}

		newSP.setLanguage(languageCode);
		// For example, result-set mode 2 with three statements in sqlStmts sets a maximum of 3
		// result sets.
		if (resultSet() == 1)
			newSP.setMaxResultSets(1);
		else if (resultSet() == 0)
			newSP.setMaxResultSets(0);
		else
			newSP.setMaxResultSets(sqlStmts.size());

		newSP.setFederated(false);

		// The debug flag is copied into the build options on every refresh, and the compile
		// classpath is cleared.
		bldOptions.setForDebug(((Boolean) getDetail(DETAIL_DEBUG))
				.booleanValue());
		bldOptions.setClasspathCompileJars("");

	}

	public void setWindowTitle() {
		windowTitle = RoutinesMessages.NewSPFromProjectCreationWizard_title;
	}

	public String getWindowTitle() {
		return windowTitle;
	}

	public ConnectionInfo getDbConnection() {
		return dbConnection;
	}

	public Vector getSqlStmt() {
		return sqlStmt;
	}

	public Vector getSqlStmts() {
		return sqlStmts;
	}

	public LangSpCreateWizard getSpCreateWizard() {
		return myWizard;
	}

	public IConnectionProfile getConnectionProfile() {
		return profile;
	}

	public int getDb2VersionN() {
		return db2VersionN;
	}

	public int getDb2ReleaseN() {
		return db2ReleaseN;
	}

	public void setSourceLoc(String s) {
		sourceLoc = s;
	}

	public void setSourceLocSystemLongName(String s) {
		sourceLocSystemLongName = s;
	}

	public void setSourceLocSystemShortName(String s) {
		sourceLocSystemShortName = s;
	}

	public String getSourceLocSystemShortName() {
		return sourceLocSystemShortName;
	}

	/**
	 * Returns the uppercased source locator for the name stored under DETAIL_SP_NAME; if that key
	 * is unset, string concatenation puts the text null in the member position.
	 */
	public String getSourceLocInformation() {
		String name = Utility.getIdentifierPart((getSpCreateWizard()
				.getNamePage().getNameText()), 0);

		name = (String) getDetail(DETAIL_SP_NAME);

		String spSrcFilename = "*" + sourceLoc + "(" + name + ")" + "*"
				+ sourceLocSystemShortName + "*" + sourceLocSystemLongName
				+ "*";
		spSrcFilename = spSrcFilename.toUpperCase();

		return spSrcFilename;
	}

	public void setSourceLocDSNLevel(String s) {
		sourceLocDSNLevel = s;
	}

	public String getSourceLocDSNLevel() {
		return sourceLocDSNLevel;
	}

	/**
	 * Opens a modal message box on the active workbench window only for the error, information,
	 * warning and question icon styles; any other type shows nothing.
	 */
	public void showErrorMsg(String message, String title, int type) {
		if (type == SWT.ICON_ERROR || type == SWT.ICON_INFORMATION
				|| type == SWT.ICON_WARNING || type == SWT.ICON_QUESTION
				|| type == SWT.ICON_ERROR) {
			Shell s = RoutinesPlugin.getDefault().getWorkbench()
					.getActiveWorkbenchWindow().getShell();
			MessageBox mb = new MessageBox(s, type);
			mb.setText(title);
			mb.setMessage(message);
			mb.open();
		}
	}

	/**
	 * Saves the procedure to the project while holding the workspace build rule, so no build runs
	 * during the save. Errors are printed, and the rule is always released in the finally block.
	 */
	public void generateSPFile(DB2Procedure sp, boolean showSP) {

		IProject proj = getProject();
		ISchedulingRule rule = ResourcesPlugin.getWorkspace().getRuleFactory()
				.buildRule();
		try {
			Job.getJobManager().beginRule(rule, null);
			RoutinePersistence.save(sp, proj);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Job.getJobManager().endRule(rule);
		}

		IWorkbench workbench = PlatformUI.getWorkbench();
		if (workbench != null)
			workbench.getActiveWorkbenchWindow();

	}

	/**
	 * Delegates opening to the opener that OpenRoutineAction picks for this routine.
	 */
	public void openEditor(DB2Procedure sp) {
		IOpenRoutine openRoutine = OpenRoutineAction.getOpener(sp);
		openRoutine.setRoutine(sp);
		openRoutine.run();
	}

	/**
	 * Opens the routine's file in the multi-page routine editor on the UI thread through
	 * asyncExec. The call returns before the editor opens, and the result is kept in editorPart.
	 */
	public void openEditorORIGINAL(final DB2Procedure sp) {
		IWorkbenchPage wbPage = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		System.out.println("Inside of openEditor");

		Display display = wbPage.getWorkbenchWindow().getShell().getDisplay();
		if (display != null) {
			display.asyncExec(new Runnable() {
				public void run() {
					try {
						Resource routineRes = sp.eResource();
						// A routine that is not attached to an EMF resource has no file, so no
						// editor is opened for it.
						if (routineRes != null) {
							IResource r = EMFUtilities.getIFile(routineRes);
							IWorkbenchPage wbPage = PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow().getActivePage();
							editorPart = wbPage
									.openEditor(
											new FileEditorInput((IFile) r),
											"com.ibm.ftt.subuilder.editor.LangMultiPageRoutineEditor");

						}

					} catch (Exception e) {
						// Any failure inside the runnable is written to the plugin log instead of
						// being thrown on the UI thread.
						RoutinesPlugin.getDefault().writeLog(
								IStatus.ERROR,
								0,
								e.getMessage(), e);
					}
				}
			});

		}
	}

}
