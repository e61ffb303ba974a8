package com.ibm.ftt.subuilder.core.cg;

import com.ibm.datatools.common.util.ConnectionProfileUtility;
import com.ibm.datatools.common.util.DB2Version;
import com.ibm.datatools.routines.core.RoutinesCoreMessages;
import com.ibm.datatools.routines.core.cg.CGUtility;
import com.ibm.datatools.routines.core.util.SQLAttribute;
import com.ibm.datatools.routines.core.util.SQLStatement;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;
import com.ibm.ftt.subuilder.view.LangRoutineParameter;

import java.io.File;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Parameter;
import org.eclipse.datatools.modelbase.sql.routines.ParameterMode;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * Base class for generating stored procedure source for a single or multiple sets of DML
 * statements, and for storing that source in the model and on z/OS.
 * <p>
 * In interactive mode, getSPCode() is called to retrieve the built code. Subclasses provide the
 * language specific generation, installation, registration and drop steps.
 */
public abstract class LangSPCodeMgr {
    /**
     * The copyright notice.
     */
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, "
		+ "Copyright Example Corp. 2002 "
		+ "All rights reserved.  US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private String myTab;

    // DML statements will be stored as a Vector of SQLStatements
    protected Vector myDML;

    protected boolean myThrowsSQLEXCEPTION;

    // SP to be built
    private DB2Procedure mySP;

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

    // Information on the database that the user is in.
    protected ConnectionInfo myDBCon;

    protected String mySPParms;

    protected String mySPCode;

    protected String myRegDDL;

    protected String dbmsName;
    
    protected File headerFragment;
        
    protected DB2Version db2Version;
    
    protected SQLAttribute sqlAttribute;
    
    protected ConnectionInfo conInfo;
    
    protected IConnectionProfile profile;
    
    protected DatabaseDefinition dbdef;
    
    protected IProject project;
    
    protected boolean isIBMCloudscape = false;
    
    String initStatement = "";
    
    String sourceLocLongName = ""; //$NON-NLS-1$
    
    String sourceLocShortName = ""; //$NON-NLS-1$
    
    String sourceLocDSNName = ""; //$NON-NLS-1$

private static final String INITAL_SQL_STATEMENT_UDB = "SELECT PROCSCHEMA, PROCNAME FROM SYSCAT.PROCEDURES";

private static final String INITAL_SQL_STATEMENT_AS400 = "SELECT ROUTINE_SCHEMA, ROUTINE_NAME FROM QSYS2.SYSPROCS";

private static final String INITAL_SQL_STATEMENT_OS390 = "SELECT SCHEMA INTO :SCHE FROM SYSIBM.SYSROUTINES \n"
+"        WHERE NAME = :NAM";
    
    /**
     * Allow subclasses to set their language specific TAB strings.
     */
    public void initTabs(String language) {
        myTab = CGUtility.getTabExpansion(language);
    }

    /**
     * Initialize the environment for the SP. Apply defaults as needed.
     */
    public void init(IConnectionProfile profile, DB2Procedure aSP) {

        initTabs(aSP.getLanguage());

        this.profile = profile;
        mySP = aSP;
        
        DatabaseDefinition dbDefinition = ConnectionProfileUtility.getDatabaseDefinition(profile); 
        db2Version = new DB2Version(dbDefinition.getProduct(), dbDefinition.getVersion());

        myDML = null;

        mySPParms = null;

        is390Con = db2Version.isDB390();
        isAS400Con = db2Version.isDB400();
        isUNOCon = db2Version.isUNO();
        isIBMCloudscape = db2Version.isDerby();
        // Version 5 handling applies only when the connection is to DB2 for z/OS.
        is390V5 = (is390Con && db2Version.isAtLeast(5));

        // Assume the client does NOT want SQLExceptions thrown
        myThrowsSQLEXCEPTION = false;
        
        // The second argument is passed as false to getConnectionInfo.
        conInfo = ConnectionProfileUtility.getConnectionInfo(profile, false);
        
        aSP.getSchema();
        sqlAttribute= new SQLAttribute(aSP, profile);
        
    }

    /**
     * Initialize the environment for the SP. Apply defaults as needed.
     */
    public void init(IConnectionProfile profile, DB2Procedure aSP, Vector dmls, boolean throwsSQLEXCEPTION) {
        // The basic init runs first so is390V5 is known before the status variable names are
        // chosen, and the names must be set before getSPParms matches parameters against them.
        init(profile, aSP);

        mySQLStateName = getSQLStateName();
        mySQLCodeName = getSQLCodeName();
        mySQLMessageName = getSQLMessageName();
        mySQLWhichQueryName = getWhichQueryName();
        mySQLVarSuffixName = getOutputSuffixName();

        myDML = dmls;

        myThrowsSQLEXCEPTION = throwsSQLEXCEPTION;
        
        // getSPParms also fills the status positions and myOutCount, so those fields are only
        // valid after this call.
        mySPParms = getSPParms();
        
        sqlAttribute= new SQLAttribute(aSP, profile);
        
    }

    /**
     * Return the name of the SQLSTATE variable to be used within the SP code.
     */
    public String getSQLStateName() {
        // DB2 for z/OS version 5 and later gets the shorter variable names; is390V5 is set in
        // init, so these must be called after it.
        return (is390V5 ? "SQLSTA" //$NON-NLS-1$
                                : "SQLSTATE"); //$NON-NLS-1$
    }

    /**
     * Return the name of the SQLCODE variable to be used within the SP code.
     */
    public String getSQLCodeName() {
        return (is390V5 ? "SQLCOD" //$NON-NLS-1$
                                : "SQLCODE"); //$NON-NLS-1$
    }

    /**
     * Return the name of the SQLMsg variable to be used within the SP code.
     */
    public String getSQLMessageName() {
        return (is390V5 ? "SQLMSG" //$NON-NLS-1$
                                : "SQLMESSAGE"); //$NON-NLS-1$
    }

    /**
     * Return the name of the which query output variable to be used within the SP code.
     */
    public String getWhichQueryName() {
        return (is390V5 ? "whichOne" //$NON-NLS-1$
                                : "whichQuery"); //$NON-NLS-1$
    }

    /**
     * Return the OUT suffix name.
     */
    public String getOutputSuffixName() {
        return "OUT"; //$NON-NLS-1$
    }

    /**
     * Gets the first SQL statement in the Vector of SQLStatements.
     */
    public SQLStatement getFirstSqlStatement() {
        // Only the first element is read; an empty non-null vector throws NoSuchElementException
        // rather than returning an empty statement.
        if (myDML != null) {
            Enumeration e = myDML.elements();
            return (SQLStatement) e.nextElement();
        } else {
            return new SQLStatement(""); //$NON-NLS-1$
        }
    }

    /**
     * Number of dml statements that the SP is built from.
     */
    protected int numberOfDmlStatements() {
        if (myDML != null) {
            return myDML.size();
        } else {
            return 0;
        }
    }

    /**
     * Specifies if SQLExceptions can be thrown from the target language.
     */
    protected boolean getThrowsSQLEXCEPTION() {
        return myThrowsSQLEXCEPTION;
    }

    /**
     * Get the SP we are building.
     */
    protected DB2Procedure getSP() {
        return mySP;
    }

    /**
     * Number of queries we are dealing with: 0, 1, or 2 for more than one.
     */
    protected int queries() {
        // Callers only distinguish none, one and many, so any count above one is reported as 2.
        if ((myDML == null) || (myDML.size() == 0)) {
            return 0;
        } else {
            if (myDML.size() == 1) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * Returns true or false depending on if there is at least 1 RESULT SET.
     */
    protected boolean returnResultSet() {
        // 34 is the attribute key for the number of result sets
        Integer resultSets = (Integer) sqlAttribute.getAttributeValue(34);
        if ((resultSets != null) && (resultSets.intValue() > 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Number of result sets in a DML.
     */
    protected int getNumberOfResultSetsInDML() {
        int count = 0;

        if (myDML != null) {
            Enumeration e = myDML.elements();
            while (e.hasMoreElements()) {
                if (((SQLStatement) e.nextElement()).isResultSetInDML()) {
                    count++;
                }
            }

            return count;
        } else {
            return count;
        }
    }

    /**
     * Are all DMLs returning a result set?
     */
    protected boolean isAllResultSetsInDML() {
        if (myDML != null) {
            Enumeration e = myDML.elements();
            while (e.hasMoreElements()) {
                if (!((SQLStatement) e.nextElement()).isResultSetInDML()) {
                    return false;
                }
            }

            // A null DML vector counts as "all" for the isAll checks and as "none" for the isAny
            // checks.
            return true;
        } else {
            return true;
        }
    }

    /**
     * Is any DML returning a result set?
     */
    protected boolean isAnyResultSetInDMLs() {
        if (myDML != null) {
            Enumeration e = myDML.elements();
            while (e.hasMoreElements()) {
                if (((SQLStatement) e.nextElement()).isResultSetInDML()) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Are all DMLs updates?
     */
    protected boolean isAllUpdatesInDMLs() {
        if (myDML != null) {
            Enumeration e = myDML.elements();
            while (e.hasMoreElements()) {
                if (!((SQLStatement) e.nextElement()).isUpdateInDML()) {
                    return false;
                }
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * Are there any updates in any DMLs?
     */
    protected boolean isAnyUpdateInDMLs() {
        if (myDML != null) {
            Enumeration e = myDML.elements();
            while (e.hasMoreElements()) {
                if (((SQLStatement) e.nextElement()).isUpdateInDML()) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Is any DML returning a boolean?
     */
    protected boolean isAnyBooleanInDMLs() {
        if (myDML != null) {
            Enumeration e = myDML.elements();
            while (e.hasMoreElements()) {
                if (((SQLStatement) e.nextElement()).isBooleanReturnInDML()) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * How many of the SQLCODE, SQLSTATE and message parameters are present?
     */
    protected int sqlExceptionReturnParmCount() {
        int count = 0;
        if (mySQLCodePosition != 0) {
            count++;
        }
        if (mySQLStatePosition != 0) {
            count++;
        }
        if (mySQLMsgPosition != 0) {
            count++;
        }

        return count;
    }

    /**
     * Return all of the parameters comma separated, with their PLI types. OUT and INOUT parameters
     * get array notation. Also records the positions of the SQLSTATE, SQLCODE and message
     * parameters and the number of OUT and INOUT parameters.
     */
    public String getSPParms() {
        String jType = null;
        String jType2 = null;
        int parmPosition = 1;

        boolean firstParm = true;

        StringBuffer buff = new StringBuffer();

        String sqlState = mySQLStateName;
        String sqlCode = mySQLCodeName;
        String sqlMessage = mySQLMessageName;
        
        // 3 is the attribute key for the routine language
        String language = (String) sqlAttribute.getAttributeValue(3);
        // For SQL routines the status parameter names carry the suffix, for example SQLSTATE plus
        // OUT gives SQLSTATEOUT, so only parameters named that way are matched.
        if ("SQL".equalsIgnoreCase(language)){ //$NON-NLS-1$
        	sqlState += mySQLVarSuffixName;
        	sqlCode += mySQLVarSuffixName;
        	sqlMessage += mySQLVarSuffixName;
        }

        // Locate the position of sqlstate, sqlcode, sqlmsg, and set varibles.
        mySQLCodePosition = 0;
        mySQLStatePosition = 0;
        mySQLMsgPosition = 0;
        myOutCount = 0;
        
        IConnectionProfile profile = getProfile();
        Iterator parms = mySP.getParameters().iterator();
        // The parameter's PL/I type is fetched only for PLI routines; for other languages jType
        // stays null and the appended type text becomes "null".
        while (parms.hasNext()) {
            Parameter param = (Parameter) parms.next();
            String pName = param.getName().trim();
            DatabaseDefinition dbDefinition = ConnectionProfileUtility.getDatabaseDefinition(profile);
            LangRoutineParameter rp = new LangRoutineParameter(param, dbDefinition);
            if ("PLI".equalsIgnoreCase(language)) //$NON-NLS-1$
            	jType = rp.getPLITypeName();

            ParameterMode mode = param.getMode();
            // 1 is OUT, 2 is INOUT
            if ((mode.getValue() == 1) || (mode.getValue() == 2)) {
                if (pName.equalsIgnoreCase(sqlState)) {
                    mySQLStatePosition = parmPosition;
                }
                else if (pName.equalsIgnoreCase(sqlCode)) {
                    mySQLCodePosition = parmPosition;
                }
                else if (pName.equalsIgnoreCase(sqlMessage)) {
                    mySQLMsgPosition = parmPosition;
                }

                myOutCount++;

                // When jType is null the previous jType2 is left as it was, so an OUT parameter
                // can reuse the type text of the parameter before it.
                if (jType != null) {
                    jType2 = jType + "[]"; //$NON-NLS-1$
                }
            } else { // parm.mode == IN
                jType2 = jType;
            }
            
            if (firstParm) {
                firstParm = false;
                buff.append(jType2).append(" "); //$NON-NLS-1$
            } else {
                // Continuation lines are indented with one blank per character of the method
                // prefix, keeping tabs, so each parameter lines up under the first.
                buff.append(",\n").append(spaceIn(getMethodPrefix())).append(jType2).append(" "); //$NON-NLS-1$ //$NON-NLS-2$
            }

            buff.append(pName);
            parmPosition++;
        }

        return buff.toString();
    }
    
    /**
     * Removes the array notation after the last '[' to isolate the pure data type.
     */
    String removeArrayNotation(String aHostType) {
        int index = aHostType.lastIndexOf("["); //$NON-NLS-1$
        // Requires index > 0, so a string starting with '[' is returned unchanged; only the last
        // '[' is cut, for example "int[10]" gives "int".
        if (index > 0) {
            return aHostType.substring(0, index).trim();
        } else {
            return aHostType;
        }
    }
    
    /**
     * Reduces any array notation to a plain "[]" suffix.
     */
    String trimArrayNotation(String aHostType) {
        // Any '[' after the first character collapses the notation to "[]", for example "char[ 20
        // ]" gives "char[]".
        if (aHostType.indexOf("[") > 0) {
            return removeArrayNotation(aHostType) + "[]"; //$NON-NLS-1$
        } else {
            return aHostType;
        }
    }

    /**
     * Returns the default catalog query for the connected database type.
     */
    protected String defaultStmt() {
      // The z/OS statement uses host variables, while the other two are plain catalog queries.
      if (is390Con) {
        initStatement = INITAL_SQL_STATEMENT_OS390;
      }
      else if (isAS400Con) {
        initStatement = INITAL_SQL_STATEMENT_AS400;
      }
      else {
        initStatement = INITAL_SQL_STATEMENT_UDB;
      }
      return initStatement;
     
    }

    /**
     * Output tabstops based on count of TAB token.
     */
    String tabIn(int tabs) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < tabs; i++) {
            sb.append(myTab);
        }

        return sb.toString();
    }

    /**
     * Output spaces based on number of characters in aStr minus aReduce. Tab characters are kept
     * as tabs.
     */
    protected String spaceIn(String aStr, int aReduce) {
        int count = aReduce;
        StringBuffer sb = new StringBuffer();

        if (aStr != null) {
            // The first aReduce non-tab characters produce no space, for example "abcde" with
            // aReduce 2 gives three spaces; tabs are always copied and do not count.
            for (int i = 0; i < aStr.length(); i++) {
                char c = aStr.charAt(i);
                if (c == '\t') {
                    // Force tab character.
                    sb.append(c);
                } else if (--count <= 0) {
                    sb.append(" "); //$NON-NLS-1$
                }
            }
        }

        return sb.toString();
    }

    /**
     * Output one space per character of aStr, keeping tabs.
     */
    protected String spaceIn(String aStr) {
        return spaceIn(aStr, 0);
    }

    /**
     * Locate the index into a string of the requested host variable prefix character. Any string in
     * single or double quotes is ignored.
     */
    protected int getIndexOf(String aStr, char aHostVarPrefix, int aStartPos) {
        String delimitor = new String("'\"");
        int index = (-1);
        int delimitorPos = (-1);
        char c;

        // Returns -1 for a null string or a start position outside 0..length-1, and when no prefix
        // character is found.
        if ((aStr != null) && (aStartPos >= 0) && (aStartPos < aStr.length())) {
            StringCharacterIterator iter = new StringCharacterIterator(aStr.substring(aStartPos));

            // Scans from aStartPos; index holds which quote (0 for ', 1 for ") is open, or -1
            // outside quotes, and the prefix character is only matched outside quotes.
            for (c = iter.first(); c != CharacterIterator.DONE; c = iter.next()) {
                if (index < 0) {
                    if (c == aHostVarPrefix) {
                        // The returned position is relative to the whole string, for example start
                        // 5 and iterator index 2 gives 7.
                        delimitorPos = iter.getIndex() + aStartPos;
                        break;
                    } else {
                        index = delimitor.indexOf(c);
                    }
                } else if (index == delimitor.indexOf(c)) {
                    c = iter.next();

                    if (c == CharacterIterator.DONE) {
                        break;
                    } else if (index != delimitor.indexOf(c)) {
                        c = iter.previous();
                        index = (-1);
                    }
                }
            }
        }

        return delimitorPos;
    }

    /**
     * Output spaces for length specified
     */
    protected String spaceIn(int len) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < len; i++) {
            sb.append(" "); //$NON-NLS-1$
        }

        return sb.toString();
    }

    /**
     * If the quotes are not found, adds single quotes
     */
    protected String addSingleQuotes(String aStr) {
        String str = aStr.trim();

        // Throws on an empty or all-blank string, since charAt(0) is read after trimming; a
        // one-character "'" counts as already quoted.
        if ((str.charAt(0) != '\'') || (str.charAt(str.length() - 1) != '\'')) {
            str = "'" + str + "'"; //$NON-NLS-1$ //$NON-NLS-2$
        }

        return str;
    }

    /**
     * Method to generate the prolog code fragment for imbedded C or Java reusable code.
     */
    protected String getProlog(String aSPType) {
        StringBuffer sb = new StringBuffer(64);
        String copyright = ""; //$NON-NLS-1$
        sb.append("  /**\n"); //$NON-NLS-1$
        sb.append(" * ").append(getCommentTitle(aSPType)).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$

        getSP();
        String dataSetNameParm = null;
        String systemShortName = null;
        String systemLongName = null;

            // The source location values come from the setters and are empty until they are
            // called.
            dataSetNameParm = sourceLocDSNName;
            systemShortName = sourceLocShortName;
            systemLongName = sourceLocLongName;

        String commentStart = " * "; //$NON-NLS-1$
        
        sb.append(commentStart);
        sb.append("System Long Name:  " + systemLongName + "\n");  
        sb.append(commentStart);
        sb.append("System Short Name:  " + systemShortName + "\n");  
        sb.append(commentStart);
        sb.append("Data Set:  " + dataSetNameParm + "\n");  
                                                                                                                             
        if (copyright.length() != 0) {
            sb.append(" *\n"); //$NON-NLS-1$
            sb.append(" * "); //$NON-NLS-1$

            for (int i = 0; i < copyright.length(); i++) {
                char c = copyright.charAt(i);

                if ((c == '\n') || (c == '\r')) {
                    sb.append("\n * "); //$NON-NLS-1$
                } else {
                    sb.append(c);
                }
            }
            sb.append("\n"); //$NON-NLS-1$
        }

        String paramComments = getParameterComments(0, " * @param"); //$NON-NLS-1$
        // sb already holds the banner and title at this point, so the parameter comments are
        // always appended.
        if (sb.length() > 0) {
            sb.append(paramComments);
        }
        sb.append(" */\n"); //$NON-NLS-1$

        return sb.toString();
    }

    /**
     * Method to generate the COBOL comment prolog code fragment.
     */
    protected String getCOBOLProlog(String aSPType) {
    	String commentStart = "      *"; //$NON-NLS-1$
    	String bannerStartOrEnd = "**************************************************"; //$NON-NLS-1$
        StringBuffer sb = new StringBuffer(64);
        String copyright = ""; //$NON-NLS-1$
        
        sb.append(commentStart).append(bannerStartOrEnd+"\n"); //$NON-NLS-1$
        sb.append(commentStart).append(getCommentTitle(aSPType)).append("\n"); //$NON-NLS-1$ 

        getSP();
        String dataSetNameParm = null;
        String systemShortName = null;
        String systemLongName = null;

            dataSetNameParm = sourceLocDSNName;
            systemShortName = sourceLocShortName;
            systemLongName = sourceLocLongName;

        sb.append(commentStart);    	
        sb.append("System Long Name:  " + systemLongName + "\n");  
        sb.append(commentStart);    	
        sb.append("System Short Name:  " + systemShortName + "\n");  
        sb.append(commentStart);  
        sb.append("Data Set:  " + dataSetNameParm + "\n");  
        
        if (copyright.length() != 0) {
            sb.append(commentStart).append('\n');
            sb.append(commentStart).append('\n');
            
            for (int i = 0; i < copyright.length(); i++) {
                char c = copyright.charAt(i);

                if ((c == '\n') || (c == '\r')) {
                    sb.append('\n').append(commentStart);
                } else {
                    sb.append(c);
                }
            }
            sb.append("\n"); //$NON-NLS-1$
        }

        String paramComments = getParameterComments(0, commentStart+" @param"); //$NON-NLS-1$
        if (sb.length() > 0) {
            sb.append(paramComments);
        }
        sb.append(commentStart).append(bannerStartOrEnd+"\n"); //$NON-NLS-1$

        return sb.toString();
    }

    /**
     * Provides the parameter comments to be built in front of the SP. Indents by aTab tabs and IF
     * the param description is null, it is skipped.
     */
     public String getParameterComments(int aTab, String commentIndicator) {
        StringBuffer sb = new StringBuffer();
        DB2Procedure sp = getSP();

        if (sp.getParameters() != null) {
            Iterator parms = sp.getParameters().iterator();
            
            while (parms.hasNext()) {
                Parameter param = (Parameter) parms.next();
                String paramComments = param.getDescription();
                if (paramComments != null) {
                    // Parameters without a description are left out entirely rather than listed
                    // with a blank.
                    sb.append(tabIn(aTab)).append(commentIndicator).append(" ").append(param.getName()).append(" ").append(paramComments).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                }
            }
        }

        return sb.toString();
    }

    /**
     * Helper function to return the title of SP code to build. Build, Run, or Build & Run.
     */
    protected String getCommentTitle(String aSPType) {
        return NLS.bind(RoutinesCoreMessages.CODE_GEN_PROCEDURE_TITLE, new String[] {aSPType, getName()});
    }

    /**
     * Helper function to return comments embedded into SP code
     */
    protected String getComment1() {
        return RoutinesCoreMessages.CODE_GEN_COMMENT1;
    }

    /**
     * Helper function to return comments embedded into SP code
     */
    protected String getComment2() {
        return RoutinesCoreMessages.CODE_GEN_ACCESS_QUERY_RESULTS;
    }

    /**
     * Helper function to return comments embedded into SP code
     */
    protected String getComment3() {
        return RoutinesCoreMessages.CODE_GEN_CLOSE_OPEN_RESOURCES;
    }

    /**
     * Helper function to return comments embedded into SP code
     */
    protected String getComment4(String aVarName) {
        return NLS.bind(RoutinesCoreMessages.CODE_GEN_GOOD_VAR_RETURN, new String[] {aVarName});
    }

    /**
     * Helper function to return comments embedded into SP code
     */
    protected String getComment5(int aParmCount) {
        return ((aParmCount > 1) ? RoutinesCoreMessages.CODE_GEN_SET_RETURN_PARMS
                : RoutinesCoreMessages.CODE_GEN_SET_RETURN_PARM);
    }

    /**
     * Helper function to return comments embedded into SP code
     */
    protected String getComment6() {
        return RoutinesCoreMessages.CODE_GEN_JDBC_CLASSES;
    }

    /**
     * Helper function to return comments embedded into SP code
     */
    protected String getComment7() {
        return (RoutinesCoreMessages.CODE_GEN_GET_CON_TO_DB);
    }

    /**
     * Helper function to return comments embedded into SP code
     */
    protected String getComment8() {
        return RoutinesCoreMessages.CODE_GEN_IGNORE;
    }

    /**
     * Helper function to return JAVA package name for non-default packages
     */
    protected String getPackageName() {
        String pkgName = ((DB2Source)mySP.getSource()).getPackageName();
        // A blank package name gives no package line, so the class stays in the default package.
        if (pkgName != null && pkgName.trim().length() > 0) { 
        	return ("package ").concat(pkgName.trim()).concat(";\n\n");
        } else {
        	return ""; //$NON-NLS-1$
        }
    }

    /**
     * Returns the source code for a SP. Includes comments.
     */
    public String getSPCode() {
        return this.mySPCode;
    }

    /**
     * Returns the source code for the registratiion of a SP.
     */
    public String getRegDDL() {
        return myRegDDL;
    }

    /**
     * Returns the mode of parameter.
     */
    protected String modeName(int mode) {

        switch (mode) {
            case 0:
                return "IN"; //$NON-NLS-1$
            case 1:
                return "OUT"; //$NON-NLS-1$
            case 2:
            // Any mode value other than 0 or 1 is reported as INOUT.
            default:
                return "INOUT"; //$NON-NLS-1$
        }
    }

    /**
     * Helper function to get the schama name dot notation.
     */
    protected String getSchema() {
        // An implicit schema yields an empty prefix so the procedure name is used unqualified.
        if (!mySP.isImplicitSchema()) {
            return mySP.getSchema().getName() + "."; //$NON-NLS-1$
        } else {
            return ""; //$NON-NLS-1$
        }
    }

    /**
     * Helper function to get the SP name.
     */
    protected String getName() {
        return mySP.getName();
    }

    public void storeSPSourceInModel() {
        DB2Source source = null;
        if (mySP.getSource() != null) {
            source = (DB2Source) mySP.getSource();
        }
        
      // Build the DDL
        
        String myDDL = getCreateProcedureDDL(profile, mySP);
        
         // The model body receives the CREATE PROCEDURE DDL, not the generated program source in
         // mySPCode.
         source.setBody(myDDL);

        if (((DB2Source)mySP.getSource()).getFileName() != null
				&& (mySP.getLanguage().equalsIgnoreCase("PLI") || mySP.getLanguage().equalsIgnoreCase("COBOL"))) 
        {
				((DB2Source) mySP.getSource()).getFileName();
				
				// The file name holds the data set name with member, then the system short name,
				// separated by '*'
				String fileName = ((DB2Source) mySP.getSource()).getFileName();
        String dataSetNameParm = "";
        String systemShortName = "";
        String systemLongName = "";
				// The file name must hold three '*'-separated tokens, data set with member, system
				// short name and system long name; fewer throws NoSuchElementException.
				StringTokenizer st = new  StringTokenizer(fileName, "*", false);
				dataSetNameParm = st.nextToken();
				systemShortName = st.nextToken();
				systemLongName = st.nextToken();
				
				String systemparm = systemShortName;
				// The data set name must contain '(' for the member; the member part is dropped
				// and the procedure name is used as the member instead.
				String dsnparm = dataSetNameParm.substring(0, dataSetNameParm.indexOf('('));
				String memparm =  mySP.getName();
				String sourceparm = mySPCode;  

				ZOSDataSetMember mem1 = null;			
				// The member is created on the system from the generated program source, so
				// mySPCode must already be built.
				mem1 = LangSUBuilderUtilityImpl.createMemberForEdit(systemparm, dsnparm, memparm, sourceparm);
				if (mem1 == null) {
					return;
				}
				/*
				 * Mark the system's catalog stale so it gets refreshed
				 */
		    	ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemShortName);
		    	// The catalog is marked stale so the new member appears on the next refresh.
		    	if(systemImage != null){
		    		ZOSCatalog catalog = (ZOSCatalog)systemImage.getRoot();
		    		if (catalog != null){
		    			catalog.setStale(true);
		    		}
		    	}
				/*
				 * Refresh the MVS resource of the new member
				 */	    		
				MVSResource rsc3 = ((ZOSResourceImpl)mem1).getMvsResource();
				try {
					// Fetching the file brings the new member's contents down to the workspace;
					// failures are only printed and do not stop the method.
					IFile os390Res = rsc3.getFile(null);
					if (os390Res !=null) {
						System.out.println("os390Res != null - A file was downloaded");
					}
					else { 
						System.out.println("PROBLEMS with getfile:  os390Res == null ");
					}
				} catch (RemoteFileException e) {
	        e.printStackTrace();
				} catch (InterruptedException e) {
	        e.printStackTrace();
				}
				
						
        System.out.println("Should have created a file");
		}
   }

    /**
     * The code Gen error message, in the event one occurs.
     */
    public String getCodeGenErrMsg() {
        return myGenErrMsg;
    }

    /**
     * Returns the DROP PROCEDURE statement for the SP.
     */
    public String getDropProcedureDDL(IConnectionProfile profile, DB2Procedure aSP) {
        StringBuffer sb = new StringBuffer(32);

        
        // init resets the DML and parameter state of this manager as a side effect of building the
        // DROP statement.
        this.init(profile, aSP);

        // The statement uses the procedure's original parameter signature so the existing routine
        // is matched.
        sb.append("DROP PROCEDURE ").append(aSP.toString()).append(" ( ").append(aSP.getOrigParmSig()).append(" ) "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        return sb.toString();
    }

    /**
     * Returns the CREATE DDL for the SP.
     */
    public abstract String showCreateDDL(ConnectionInfo conInfo, DB2Procedure aSP);

	public String getCreateProcedureDDL(IConnectionProfile profile, DB2Procedure aSP)
	{

		String retval = "";
		retval = LangSUBuilderUtilityImpl.getCreateProcedureDDL(profile, aSP);
		return retval;

	}

	//  Same as above but gets passed ConnectionInfo instead of a IConnectionProfile
	public String getCreateProcedureDDL(ConnectionInfo conInfo, DB2Procedure aSP)
	{

		String retval = "";
		retval = LangSUBuilderUtilityImpl.getCreateProcedureDDL(conInfo, aSP);
		return retval;

	}
	

    /**
     * Initializes the environment for the SP and generates its source.
     */
    public void generateSource(IConnectionProfile profile, DB2Procedure aSP, Vector dmls, boolean throwsSQLEXCEPTION) {
            
    	// init must run before generation so the names, parameters and status positions it sets
    	// are available to the language subclass.
    	this.init(profile, aSP, dmls, throwsSQLEXCEPTION);
        this.generateSource();

    }

    /**
     *Formats SQL statements into the host variables as method parms in dml.
     */
    public abstract String formatSQL(String aStatement, int aMode, ConnectionInfo aConInfo, DB2Procedure aSP, Vector aDmls,
                                     Vector aParms);

    /**
     * Prefix to the method signature.
     */
    public abstract String getMethodPrefix();

    /**
     * Generate and store the code. Language specific.
     */
    public abstract void generateSource();

    /**
     * Generate and store the code for future execution as the destination language dictates.
     */
    public abstract void installSource();

    /**
     * Delete the generated code that was built so far. Language specific.
     */
    public abstract void deleteSource();

    /**
     * Install the built code as the destination language dictates. Language specific.
     */
    public abstract void installClass();

    /**
     * Delete the generated code that was built so far. Language specific.
     */
    public abstract void deleteClass();

    /**
     * Register the SP with the database. Language specific.
     */
    public abstract void registerSP();

    /**
     * Drop the SP from the database. Language specific.
     */
    public abstract void dropSP();

    /**
     * Run the SP. Does nothing by default.
     */
    public void runSP() {
    	
    }

    /**
     * this allows the user to place a header start to the top of the generated source.
     *
     */
    public String getHeaderFragment() {
        StringBuffer headerFgmt = new StringBuffer();
        try {
            // Any failure reading the fragment is swallowed and an empty header is returned.
            if (headerFragment != null) {
                if (headerFragment.exists() &&
                    headerFragment.isFile()) {
                    String source = Utility.
                        getSourceFromFile(headerFragment);
                    if (source != null && source.length() > 0) {
                        headerFgmt =
                                headerFgmt.append(source).append("\n");
                    }
                }
            }
        } catch (Exception e) {
        }
        return headerFgmt.toString();
    }

    public void setHeaderFragment(String fragmentFilename) {
        try {
            setHeaderFragment(new File(fragmentFilename));
        } catch (Exception e) {
        }
    }

    public void setHeaderFragment(File file) {
        try {
            if (file != null) {
                // A path that does not exist or is not a regular file leaves the previous fragment
                // in place.
                if (file.exists() &&
                    file.isFile()) {
                    headerFragment = file;
                }           
            }
        } catch (Exception e) {
        }
    }

    public void setSourceLocLongName(String name) {
    	sourceLocLongName = name;
    }
    public void setSourceLocShortName(String name) {
    	sourceLocShortName = name;
    }
    public void setDSNName(String name) {
    	// The procedure name is used as the member, for example name "A.B" and procedure "P1" give
    	// "A.B(P1)", so init must have set the procedure first.
    	String mem = getName();  // Entry Name
    	sourceLocDSNName = name + "(" + mem + ")";
    }
    public IConnectionProfile getProfile()
    {
    	return this.profile;
    }

    
}
