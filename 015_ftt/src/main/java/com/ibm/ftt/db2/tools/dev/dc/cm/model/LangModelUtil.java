package com.ibm.ftt.db2.tools.dev.dc.cm.model;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.ReuseStringBuffer;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import com.ibm.db.uibeans.Select;
import com.ibm.db2.tools.dev.dc.cm.mgr.OutputViewMgr;
import com.ibm.db2.tools.dev.dc.cm.model.DCFolder;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.svc.db.api.DBAPIResult;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPI;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory;
import com.ibm.db2.tools.dev.dc.util.MenuItemUtil;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.db2.tools.dev.dc.util.message.DCMsg;
import com.ibm.etools.rdbschema.RDBDistinctType;
import com.ibm.etools.rdbschema.RDBTrigger;
import com.ibm.etools.rdbschema.RDBTriggerActivationTime;
import com.ibm.etools.rdbschema.RDBTriggerEventType;
import com.ibm.etools.rlogic.RLProject;
import com.ibm.etools.rlogic.RLView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import com.ibm.db2.tools.dev.dc.cm.model.ParameterUtil;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBField;
import com.ibm.etools.rdbschema.RDBMember;
import com.ibm.db2.tools.dev.dc.cm.ComponentMgr;
import com.ibm.db2.tools.dev.dc.svc.util.ConService;
import com.ibm.db2.tools.dev.dc.svc.util.DbUtil;
import com.ibm.etools.rdbschema.RDBDocumentRoot;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLSource;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import com.ibm.db.DataException;
import com.ibm.db2.tools.dev.dc.cm.util.SQLAttribute;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.rlogic.RLFunction;
import com.ibm.etools.rlogic.RLJar;
import java.sql.SQLException;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.RDBUserDefinedType;
import com.ibm.etools.rlogic.RLMethod;
import java.io.File;
import java.util.HashSet;
import com.ibm.db2.tools.dev.dc.cm.model.sqlj.SQLJJar;
import com.ibm.db2.tools.dev.dc.cm.obj.SQLJTMgr;
import com.ibm.db2.tools.dev.dc.cm.util.SQLStatement;
import com.ibm.etools.rdbschema.RDBStructuredType;
import com.ibm.etools.rdbschema.SQLPrimitives;
import com.ibm.etools.rdbschema.SQLVendor;
import java.sql.Statement;
import org.eclipse.emf.common.util.AbstractEnumerator;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.db2.tools.dev.dc.cm.model.JdbcDriver;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.rdbschema.RDBAbstractColumn;
import com.ibm.etools.rdbschema.RDBStructuredTypeImplementation;
import com.ibm.etools.rdbschema.SQLBinaryLargeObject;
import com.ibm.etools.rdbschema.SQLBitString;
import com.ibm.etools.rdbschema.SQLCharacterLargeObject;
import com.ibm.etools.rdbschema.SQLCharacterStringType;
import com.ibm.etools.rdbschema.SQLFloat;
import com.ibm.etools.rdbschema.SQLNationalCharacterLargeObject;
import com.ibm.etools.rdbschema.SQLNationalCharacterStringType;
import com.ibm.etools.rdbschema.SQLNumeric;
import com.ibm.etools.rdbschema.SQLTime;
import com.ibm.etools.rdbschema.SQLTimestamp;
import java.util.Vector;

/**
 * Static helpers that look up routines, schemas and tables through an RLDBConnection and map
 * catalog column names to fixed array positions. All state is static and shared by every caller.
 */
public class LangModelUtil {
    private static final String copyright = 
         "Licensed Materials -- Property of Example Vendor\n"
       + "(c) Copyright Example Vendor, 1999, 2001, 2002.\n"
       + "All Rights Reserved.\n"
       + "US Government Users Restricted Rights -\n"
       + "Use, duplication or disclosure restricted by\n"
       + "GSA ADP Schedule Contract with Example Vendor.";
    
    private static final int SP = 0;
    private static final int UDF = 1;
    
    // Table column key
    static final String ASUTIME = "ASUTIME";
    static final String BIND_OPTS = "BIND_OPTS";
    static final String BNAME = "BNAME";
    static final String BSCHEMA = "BSCHEMA";
    static final String BUILDNAME = "BUILDNAME";
    static final String BUILDOWNER = "BUILDOWNER";
    static final String BUILDSCHEMA = "BUILDSCHEMA";
    static final String CLASS = "CLASS";
    static final String COLLID = "COLLID";
    static final String COMPILE_OPTS = "COMPILE_OPTS";
    static final String CONTAINS_SQL = "CONTAINS_SQL";
    static final String DBINFO = "DBINFO";
    static final String DETERMINISTIC = "DETERMINISTIC";
    static final String EXTERNAL_ACTION = "EXTERNAL_ACTION";
    static final String EXTERNAL_SECURITY = "EXTERNAL_SECURITY";
    static final String FENCED = "FENCED";
    static final String FINAL_CALL = "FINAL_CALL";
    static final String FUNCNAME = "FUNCNAME";
    static final String FUNCSCHEMA = "FUNCSCHEMA";
    static final String IMPLEMENTATION = "IMPLEMENTATION";
    static final String JAR_ID = "JAR_ID";
    static final String JAR_SCHEMA = "JAR_SCHEMA";
    static final String JBIND_OPTS = "JBIND_OPTS";
    static final String JBUILDNAME = "JBUILDNAME";
    static final String JBUILDOWNER = "JBUILDOWNER";
    static final String JBUILDSCHEMA = "JBUILDSCHEMA";
    static final String JCOMPILE_OPTS = "JCOMPILE_OPTS";
    static final String LANGUAGE = "LANGUAGE";
    static final String LINK_OPTS = "LINK_OPTS";
    static final String NULLCALL = "NULLCALL";
    static final String PACKAGENAME = "PACKAGENAME";
    static final String PARM_COUNT = "PARM_COUNT";
    static final String PARM_STYLE = "PARM_STYLE";
    static final String PRECOMPILE_OPTS = "PRECOMPILE_OPTS";
    static final String PRELINK_OPTS = "PRELINK_OPTS";
    static final String PROCNAME = "PROCNAME";
    static final String PROCSCHEMA = "PROCSCHEMA";
    static final String REMARKS = "REMARKS";
    static final String RESULT_SETS = "RESULT_SETS";
    static final String ROUTINENAME = "ROUTINENAME";
    static final String ROUTINESCHEMA = "ROUTINESCHEMA";
    static final String SCRATCHPAD = "SCRATCHPAD";
    static final String SPECIFICNAME = "SPECIFICNAME";
    static final String STAYRESIDENT = "STAYRESIDENT";
    static final String TYPE = "TYPE";
    static final String WLM_ENVIRONMENT = "WLM_ENVIRONMENT";
    static final String THREADSAFE = "THREADSAFE";

    // Table column index
    static final int INT_ASUTIME = 0;
    static final int INT_BIND_OPTS = 1;
    static final int INT_BNAME = 2;
    static final int INT_BSCHEMA = 3;
    static final int INT_BUILDNAME = 4;
    static final int INT_BUILDOWNER = 5;
    static final int INT_BUILDSCHEMA = 6;
    static final int INT_CLASS = 7;
    static final int INT_COLLID = 8;
    static final int INT_COMPILE_OPTS = 9;
    static final int INT_CONTAINS_SQL = 10;
    static final int INT_DBINFO = 11;
    static final int INT_DETERMINISTIC = 12;
    static final int INT_EXTERNAL_ACTION = 13;
    static final int INT_EXTERNAL_SECURITY = 14;
    static final int INT_FENCED = 15;
    static final int INT_FINAL_CALL = 16;
    static final int INT_FUNCNAME = 17;
    static final int INT_FUNCSCHEMA = 18;
    static final int INT_IMPLEMENTATION = 19;
    static final int INT_JAR_ID = 20;
    static final int INT_JAR_SCHEMA = 21;
    static final int INT_JBIND_OPTS = 22;
    static final int INT_JBUILDNAME = 23;
    static final int INT_JBUILDOWNER = 24;
    static final int INT_JBUILDSCHEMA = 25;
    static final int INT_JCOMPILE_OPTS = 26;
    static final int INT_LANGUAGE = 27;
    static final int INT_LINK_OPTS = 28;
    static final int INT_NULLCALL = 29;
    static final int INT_PACKAGENAME = 30;
    static final int INT_PARM_COUNT = 31;
    static final int INT_PARM_STYLE = 32;
    static final int INT_PRECOMPILE_OPTS = 33;
    static final int INT_PRELINK_OPTS = 34;
    static final int INT_PROCNAME = 35;
    static final int INT_PROCSCHEMA = 36;
    static final int INT_REMARKS = 37;
    static final int INT_RESULT_SETS = 38;
    static final int INT_ROUTINENAME = 39;
    static final int INT_ROUTINESCHEMA = 40;
    static final int INT_SCRATCHPAD = 41;
    static final int INT_SPECIFICNAME = 42;
    static final int INT_STAYRESIDENT = 43;
    static final int INT_TYPE = 44;
    static final int INT_WLM_ENVIRONMENT = 45;
    static final int INT_THREADSAFE = 46;
    /**
     * INT_END is one past the last routine column index and so equals the number of routine
     * columns. Any new column index must stay below it and INT_END must move up to match.
     */
    static final int INT_END = 47;
    
    // Parameter column index
    static final int INT_P_PROCSCHEMA = 0;
    static final int INT_P_SPECIFICNAME = 1;
    static final int INT_P_ROWTYPE = 2;
    static final int INT_P_PARMNAME = 3;
    static final int INT_P_PARM_MODE = 4;
    static final int INT_P_LONG_COMMENT = 5;
    static final int INT_P_TYPENAME = 6;
    static final int INT_P_LENGTH = 7;
    static final int INT_P_PRECISION = 8;
    static final int INT_P_SCALE = 9;
    static final int INT_P_CODEPAGE = 10;
    static final int INT_P_AS_LOCATOR = 11;
    /**
     * INT_P_END is one past the last parameter column index and so equals the number of parameter
     * columns.
     */
    static final int INT_P_END = 12;

    protected static LangModelFactory mf = null;

    protected static Hashtable structuredTypeCopies = new Hashtable();

    // Routine column name to index value hashtable.
    protected static Hashtable rColLookup = null;

    /**
     * Builds the shared name to index table on first call only, so later calls return at once. The
     * null check and the fill are not synchronized, so two threads calling this at the same moment
     * may each build a table. Every key must also be added here, or its column will not be found
     * by name.
     */
    protected static void initRoutineColumnLookup() {
        if (rColLookup == null) {
            // Sized to the column count, since exactly INT_END entries are added below.
            rColLookup = new Hashtable(INT_END);
            rColLookup.put(ASUTIME, new Integer(INT_ASUTIME));
            rColLookup.put(BIND_OPTS, new Integer(INT_BIND_OPTS));
            rColLookup.put(BNAME, new Integer(INT_BNAME));
            rColLookup.put(BSCHEMA, new Integer(INT_BSCHEMA));
            rColLookup.put(BUILDNAME, new Integer(INT_BUILDNAME));
            rColLookup.put(BUILDOWNER, new Integer(INT_BUILDOWNER));
            rColLookup.put(BUILDSCHEMA, new Integer(INT_BUILDSCHEMA));
            rColLookup.put(CLASS, new Integer(INT_CLASS));
            rColLookup.put(COLLID, new Integer(INT_COLLID));
            rColLookup.put(COMPILE_OPTS, new Integer(INT_COMPILE_OPTS));
            rColLookup.put(CONTAINS_SQL, new Integer(INT_CONTAINS_SQL));
            rColLookup.put(DBINFO, new Integer(INT_DBINFO));
            rColLookup.put(DETERMINISTIC, new Integer(INT_DETERMINISTIC));
            rColLookup.put(EXTERNAL_ACTION, new Integer(INT_EXTERNAL_ACTION));
            rColLookup.put(EXTERNAL_SECURITY, new Integer(INT_EXTERNAL_SECURITY));
            rColLookup.put(FENCED, new Integer(INT_FENCED));
            rColLookup.put(FINAL_CALL, new Integer(INT_FINAL_CALL));
            rColLookup.put(FUNCNAME, new Integer(INT_FUNCNAME));
            rColLookup.put(FUNCSCHEMA, new Integer(INT_FUNCSCHEMA));
            rColLookup.put(IMPLEMENTATION, new Integer(INT_IMPLEMENTATION));
            rColLookup.put(JAR_ID, new Integer(INT_JAR_ID));
            rColLookup.put(JAR_SCHEMA, new Integer(INT_JAR_SCHEMA));
            rColLookup.put(JBIND_OPTS, new Integer(INT_JBIND_OPTS));
            rColLookup.put(JBUILDNAME, new Integer(INT_JBUILDNAME));
            rColLookup.put(JBUILDOWNER, new Integer(INT_JBUILDOWNER));
            rColLookup.put(JBUILDSCHEMA, new Integer(INT_JBUILDSCHEMA));
            rColLookup.put(JCOMPILE_OPTS, new Integer(INT_JCOMPILE_OPTS));
            rColLookup.put(LANGUAGE, new Integer(INT_LANGUAGE));
            rColLookup.put(LINK_OPTS, new Integer(INT_LINK_OPTS));
            rColLookup.put(NULLCALL, new Integer(INT_NULLCALL));
            rColLookup.put(PACKAGENAME, new Integer(INT_PACKAGENAME));
            rColLookup.put(PARM_COUNT, new Integer(INT_PARM_COUNT));
            rColLookup.put(PARM_STYLE, new Integer(INT_PARM_STYLE));
            rColLookup.put(PRECOMPILE_OPTS, new Integer(INT_PRECOMPILE_OPTS));
            rColLookup.put(PRELINK_OPTS, new Integer(INT_PRELINK_OPTS));
            rColLookup.put(PROCNAME, new Integer(INT_PROCNAME));
            rColLookup.put(PROCSCHEMA, new Integer(INT_PROCSCHEMA));
            rColLookup.put(REMARKS, new Integer(INT_REMARKS));
            rColLookup.put(RESULT_SETS, new Integer(INT_RESULT_SETS));
            rColLookup.put(ROUTINENAME, new Integer(INT_ROUTINENAME));
            rColLookup.put(ROUTINESCHEMA, new Integer(INT_ROUTINESCHEMA));
            rColLookup.put(SCRATCHPAD, new Integer(INT_SCRATCHPAD));
            rColLookup.put(SPECIFICNAME, new Integer(INT_SPECIFICNAME));
            rColLookup.put(STAYRESIDENT, new Integer(INT_STAYRESIDENT));
            rColLookup.put(TYPE, new Integer(INT_TYPE));
            rColLookup.put(WLM_ENVIRONMENT, new Integer(INT_WLM_ENVIRONMENT));
            rColLookup.put(THREADSAFE, new Integer(INT_THREADSAFE));
        }
    }

    // Parameter column name to index value hashtable.
    protected static Hashtable pColLookup = null;

    /**
     * Same first call only pattern as the routine lookup. PROCSCHEMA and SPECIFICNAME reuse the
     * routine column names, while the other keys are literals that exist only in this table.
     */
    protected static void initParameterColumnLookup() {
        if (pColLookup == null) {
            pColLookup = new Hashtable(INT_P_END);
            pColLookup.put(PROCSCHEMA, new Integer(INT_P_PROCSCHEMA));
            pColLookup.put(SPECIFICNAME, new Integer(INT_P_SPECIFICNAME));
            pColLookup.put("ROWTYPE", new Integer(INT_P_ROWTYPE));
            pColLookup.put("PARMNAME", new Integer(INT_P_PARMNAME));
            pColLookup.put("PARM_MODE", new Integer(INT_P_PARM_MODE));
            pColLookup.put("LONG_COMMENT", new Integer(INT_P_LONG_COMMENT));
            pColLookup.put("TYPENAME", new Integer(INT_P_TYPENAME));
            pColLookup.put("LENGTH", new Integer(INT_P_LENGTH));
            pColLookup.put("PRECISION", new Integer(INT_P_PRECISION));
            pColLookup.put("SCALE", new Integer(INT_P_SCALE));
            pColLookup.put("CODEPAGE", new Integer(INT_P_CODEPAGE));
            pColLookup.put("AS_LOCATOR", new Integer(INT_P_AS_LOCATOR));
        }
    }

    /**
     * Determines if the routine is unique. The rule for uniqueness is the
     * routine schema, name and parameter types (stored procedure) must not
     * be equal to any other routines in the current schema.
     *
     * @param aRoutine routine object
     * @return boolean true if unique, false non unique
     */
    public static boolean isUnique(RLRoutine aRoutine) {
        // A trace object is created only when tracing is on. CommonTrace.exit is handed a null
        // trace object otherwise and still returns the result it is given.
        CommonTrace cmnTrc = null;
        if (CommonTrace.isTrace()) {
        	cmnTrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model","LangModelUtil","isUnique(RLRoutine aRoutine)",new Object[]{aRoutine});
        }
        boolean isUnique = true;
        // Uniqueness can only be checked through a connection reached from schema to database to
        // connection. If any link is missing the routine is reported unique.
        RDBSchema s = aRoutine.getSchema();
        if (s != null) {
            RDBDatabase rdbDb = s.getDatabase();
            if (rdbDb != null) {
                RLDBConnection rlDbCon = rdbDb.getRlCon();
                if (rlDbCon != null) {
                    isUnique = isUnique(rlDbCon, aRoutine);
                }
            }
        }
        return CommonTrace.exit(cmnTrc,isUnique);
    }

    /**
    * Verify if the aRoutine is unique amongst the aRoutine's schema
    * @param aRlCon  A database connection.
    * @param aRoutine A routine
    * @return true, if the routine is unique. Otherwise false is returned.
    */
    public static boolean isUnique(RLDBConnection aRlCon, RLRoutine aRoutine) {
        CommonTrace cmnTrc = null;
        if (CommonTrace.isTrace()) {
        	cmnTrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model","LangModelUtil","isUnique(RLDBConnection aRlCon, RLRoutine aRoutine)",new Object[]{aRlCon,aRoutine});
        }
        // Unique means that no other routine in the same schema matches under the exact rules of
        // findRoutine.
        return CommonTrace.exit(cmnTrc,findRoutine(aRlCon, aRoutine, true) == null);
    }

    /**
     * Find an aRoutine in the given database connection. The aRoutine that 
     * is compared to must have the same name as the aRoutine in the given database
     * connection, they must have same number of parameter and the parameter data
     * type must match.
     * @param aRlCon  A database connection.
     * @param aRoutine A routine
     * @return a routine object if it is found, otherwise null.
     */
    public static RLRoutine findRoutine(RLDBConnection aRlCon, RLRoutine aRoutine) {
        CommonTrace cmnTrc = null;
        if (CommonTrace.isTrace()) {
            cmnTrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model","LangModelUtil","findRoutine(RLDBConnection aRlCon, RLRoutine aRoutine)",new Object[]{aRlCon,aRoutine});
        }
        // This always runs the exact search: the schema must match exactly, and for functions the
        // parameter types must match as well.
        return (RLRoutine)CommonTrace.exit(cmnTrc,findRoutine(aRlCon, aRoutine, true));
    }

    /**
     * Find an aRoutine in the given database connection. The aRoutine that 
     * is compared to must have the same name as the aRoutine in the given database
     * connection and they must have same number of parameters.
     * 
     * @param aRlCon  A database connection.
     * @param aRoutine A routine
     * @param exact the schema must match exactly and, for functions, the
     * parameter types must match as well.
     *
     * @return a routine object if it is found, otherwise null.
     */
    public static RLRoutine findRoutine(RLDBConnection aRlCon, RLRoutine aRoutine,
        boolean exact) {
        CommonTrace cmnTrc = null;
        if (CommonTrace.isTrace()) {
            cmnTrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model","LangModelUtil","findRoutine(RLDBConnection aRlCon, RLRoutine aRoutine, boolean exact)",
            		new Object[]{aRlCon,aRoutine,new Boolean(exact)});
        }
        // r holds each candidate while the loop runs. It is reset to null at the bottom of every
        // pass, so it is non-null at the end only when a break kept a match.
        RLRoutine r = null;

        // A null connection gives null. A null aRoutine is not handled and would fail on
        // getSchema.
        if (aRlCon != null) {
            DB2Version ver = new DB2Version(aRlCon);
            char delim = ver.getDelimiter();
            // The platform code decides matching rules below. Code 2 matches stored procedures by
            // name only and compares at most 30 parameter types. Code 4 also compares function
            // return types.
            int platform = ver.getSQLIdentifierPlatform();
            // When exact is false, the schema is found through the connection's own findSchema
            // rather than by identifier comparison.
            RDBSchema schema = findSchema(aRlCon, aRoutine.getSchema(), exact);
            if (schema != null) {
                List list;
                // Stored procedures are only compared with stored procedures, and everything else
                // with UDFs.
                if (aRoutine instanceof RLStoredProcedure) {
                    list = aRlCon.getStoredProcedures(schema);
                } else {
                    list = aRlCon.getUDFs(schema);
                }
                Iterator iter = list.iterator();

                while (iter.hasNext()) {
                    r = (RLRoutine)iter.next();
                    // Names are compared with the platform's identifier rules, not plain
                    // String.equals. The r != aRoutine check stops the routine from matching
                    // itself when it is already in the list.
                    if (SQLIdentifier.equals(aRoutine.getName(), r.getName(),
                                delim, platform)
                            && (r != aRoutine)) {
                        if (aRoutine instanceof RLStoredProcedure
                                && platform == 2) {
                            // On this platform a stored procedure is matched by name alone.
                            break;
                        } else {
                            // On every other path, a candidate with a different parameter count
                            // never matches.
                            if (((List)aRoutine.getParms()).size() == ((List)r.getParms()).size()) {
                                // Stored procedures, and all routines when exact is false, match
                                // on name and parameter count alone.
                                if ((aRoutine instanceof RLStoredProcedure) || !exact) {
                                    break;
                                } else {
                                    boolean same = true;
                                    // Parameters are compared by position using their type names
                                    // only. Length, precision and scale are not compared here.
                                    for (int i = 0; i < ((List)r.getParms()).size(); i++) {
                                        RDBMemberType mt1 = ((RLParameter)((List)aRoutine
                                            .getParms()).get(i))
                                            .getType();
                                        RDBMemberType mt2 = ((RLParameter)((List)r.getParms())
                                            .get(i))
                                            .getType();
                                        // mt1 and mt2 are assumed non-null; a parameter without a
                                        // type would throw here.
                                        if (!mt1.getName().equals(mt2.getName())) {
                                            same = false;
                                            break;
                                        }
                                        // on this platform only the first 30 parameters are compared
                                        if (i == 29 && platform == 2) {
                                            break;
                                        }
                                    }

                                    if (same) {
                                        if (platform == 4) {
                                            // compare the return types as well
                                            RDBMemberType mt1 = aRoutine.getRtnType();
                                            RDBMemberType mt2 = r.getRtnType();
                                            // A return type on only one side means no match.
                                            if ((mt1 == null && mt2 != null) 
                                                    || (mt2 == null && mt1 != null)) {
                                                same = false;
                                            } else if (mt1 != null && mt2 != null) {
                                                String dtName1 = mt1.getName();
                                                String dtName2 = mt2.getName();
                                                // If either return type has a null name the check
                                                // passes. So both names must be non-null and
                                                // different to reject the candidate.
                                                if (dtName1 != null && dtName2 != null
                                                        && !dtName1.equals(dtName2)) {
                                                    same = false;
                                                }
                                            }
                                        }
                                        if (same) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This is reached only when the candidate did not match, so it clears r and a
                    // failed search returns null.
                    r = null;
                }
            }
        }
        return (RLRoutine)CommonTrace.exit(cmnTrc,r);
    }

    /** 
     * Find the routine (stored procedure only) in a mvs subsystem
     * 
     * @param cDBConn Control connection
     * @param jdbcConn JDBC connection
     * @param routineName routine name
     * @param routineSchema routine schema
     *
     * @return a routine object if it is found, otherwise null.
     */
    public static RLRoutine find390Routine(RLDBConnection cDBConn,
        Connection jdbcConn,
        String routineName, String routineSchema)
        throws Exception {
        
        CommonTrace cmnTrc = null;
        if (CommonTrace.isTrace()) {
        	cmnTrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model","LangModelUtil","find390Routine(RLDBConnection cDBConn, Connection jdbcConn," + 
        			"String routineName, String routineSchema)",new Object[]{cDBConn,jdbcConn,routineName,routineSchema});
        }

        // A 100 character starting size for the WHERE clause. ReuseStringBuffer.toString below
        // turns it into the string passed to listSPs.
        ReuseStringBuffer myWhereClause = ReuseStringBuffer.getBuffer(100);
        DB2Version ver = new DB2Version(cDBConn);
        char delim = ver.getDelimiter();
        int platform = ver.getSQLIdentifierPlatform();

        // Input names are first converted with the server's identifier rules, so they compare
        // against the catalog the way the server stores them.
        String myRoutineName = SQLIdentifier.convertUserInput(routineName, delim,
            platform);
        String myRoutineSchema = SQLIdentifier.convertUserInput(routineSchema, delim, platform);
        // quote characters are doubled so the values stay inside the SQL literals
        if (myRoutineName != null) {
            // For example O'Brien becomes O''Brien, which keeps the quote inside the literal.
            myRoutineName = myRoutineName.replace("'", "''");
        }
        if (myRoutineSchema != null) {
            myRoutineSchema = myRoutineSchema.replace("'", "''");
        }
        // If either name is null after conversion, the StringBuffer-style append writes the word
        // null into the literal instead of failing.
        myWhereClause.append("WHERE " + PROCNAME + " = '");
        myWhereClause.append(myRoutineName);
        myWhereClause.append("'");
        myWhereClause.append(" AND " + PROCSCHEMA + " = '");
        myWhereClause.append(myRoutineSchema);
        myWhereClause.append("'");
        // listSPs reads stored procedures only, so a function with the same name and schema is
        // never returned.
        List spList = LangModelUtil.listSPs(cDBConn, jdbcConn,
            ReuseStringBuffer.toString(myWhereClause));
            
        RLRoutine rt = null;
        if (!spList.isEmpty()) {
            // Only the first matching row is used. If more than one row matches, the rest are
            // ignored.
            rt = (RLRoutine)spList.get(0);
        }
        
        return (RLRoutine)CommonTrace.exit(cmnTrc,rt);
      }

    /**
     * Finds the schema with the name of the given schema.
     * 
     * @param aRlCon  A database connection.
     * @param aSchema A schema.
     * @param exact match name exactly or not
     *
     * @return a schema object if it is found, otherwise null.
     */
    public static RDBSchema findSchema(RLDBConnection aRlCon, RDBSchema aSchema, boolean exact) {
        CommonTrace cmnTrc = null;
        if (CommonTrace.isTrace()) {
        	cmnTrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model","LangModelUtil","findSchema(RLDBConnection aRlCon, RDBSchema aSchema, boolean exact)",
        			new Object[]{aRlCon,aSchema,new Boolean(exact)});
        }
    	// aSchema must not be null, since its name is read before the search starts.
    	return (RDBSchema)CommonTrace.exit(cmnTrc,findSchema(aRlCon, aSchema.getName(), exact));
    }

    /**
     * Finds the first occurrence of the schema with the given name.
     * 
     * @param aRlCon  A database connection.
     * @param aSchemaName A schema name.
     * @param exact match name exactly or not
     * @return a schema object if it is found, otherwise null.
     */
    public static RDBSchema findSchema(RLDBConnection aRlCon, String aSchemaName,
        boolean exact) {
       CommonTrace cmnTrc = null;
       if (CommonTrace.isTrace()) {
           cmnTrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model","LangModelUtil","findSchema(RLDBConnection aRlCon, String aSchemaName, boolean exact)",
        		   new Object[]{aRlCon,aSchemaName,new Boolean(exact)});
       }
        RDBSchema schema = null;

        // A null connection or a null name gives null without searching.
        if (aRlCon != null && aSchemaName != null) {
            if (exact) {
                DB2Version ver = new DB2Version(aRlCon);
                char delim = ver.getDelimiter();
                int platform = ver.getSQLIdentifierPlatform();
                // The exact search walks every schema in the connection and stops at the first
                // match under identifier rules. If nothing matches, schema is reset to null at the
                // bottom of each pass, so the result is null.
                Iterator iterS = ((List)aRlCon.getSchemata()).iterator();
                while (iterS.hasNext()) {
                    schema = (RDBSchema)iterS.next();
                    if (SQLIdentifier.equals(aSchemaName, schema.getName(), 
                                                                 delim, platform)) {
                        break;
                    }
                    schema = null;
                }
            } else {
              // The non-exact path hands the lookup to the connection, so its matching rules apply
              // here.
              schema = aRlCon.findSchema(aSchemaName);
            }
        }
        return (RDBSchema)CommonTrace.exit(cmnTrc,schema);
    }

    /**
     * Finds the first occurrence of the table with the given name.
     * 
     * @param aRlCon  A database connection.
     * @param aSchema A schema.
     * @param aName Search name.
     * @param exact match name exactly or not
     * @return an object if it is found, otherwise null.
     */
    public static RDBTable findTable(RLDBConnection aRlCon, RDBSchema aSchema,
        String aName, boolean exact) {
        CommonTrace cmnTrc = null;
        if (CommonTrace.isTrace()) {
            cmnTrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model","LangModelUtil","findTable(RLDBConnection aRlCon, RDBSchema aSchema, String aName, boolean exact)",
            		new Object[]{aRlCon,aSchema,aName,new Boolean(exact)});
        }
        // This hands the search to findTableView, restricted to RDBTable, so views with the same
        // name are not meant to be returned here.
        return (RDBTable)CommonTrace.exit(cmnTrc,findTableView(aRlCon, aSchema, aName, RDBTable.class, exact));
    }




  
  /**
    * Find a view in the specified database.
    * @param   aRlCon  the database to search
    * @param   aSchema the schema to search
    * @param   aName   the name of the view 
    * @return  the found RLView object
    */
  public static RLView findView(RLDBConnection aRlCon, RDBSchema aSchema, String aName, boolean exact) {
  	
  	CommonTrace tr = null;
		if (CommonTrace.isTrace())
 	 	   tr = CommonTrace.create(
 			  "com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
 			  "LangModelUtil", //$NON-NLS-1$
 			  "findView(RLDBConnection aRlCon, RDBSchema aSchema, String aName, boolean exact)", //$NON-NLS-1
 			  new Object[] {aRlCon, aSchema, aName, new Boolean(exact)});

   	Class c = RLView.class;
  	  return (RLView) CommonTrace.exit(tr, (RLView) findTableView(aRlCon, aSchema, aName, c, exact));
   }
  

  /**
     * Find a table or view in the specified database by table name.
     * @param   aRlCon  the database to search
     * @param   aSchema the schema to search
     * @param   aName   the name of the table 
     * @param   aClass the class of the object to find
     * @return  the found RDBTable object.
     */
  protected static RDBTable findTableView(RLDBConnection aRlCon, RDBSchema aSchema, String aName, Class aClass, boolean exact) {
  	
  	CommonTrace tr = null;
  	if (CommonTrace.isTrace())
	   tr = CommonTrace.create(
		  "com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
		  "LangModelUtil", //$NON-NLS-1$
		  "findTableView(RLDBConnection aRlCon, RDBSchema aSchema, String aName, Class aClass, boolean exact)", //$NON-NLS-1
		  new Object[] {aRlCon, aSchema, aName, aClass, new Boolean(exact)});

   	RDBTable tbl = null;
   	boolean found = false;

   	if (aRlCon==null||aSchema==null||aName==null)
   		return ((RDBTable) CommonTrace.exit(tr, tbl));
   	
   	// Get delimiter and platform for this database
   	DB2Version ver = new DB2Version(aRlCon);
   	char delim = ver.getDelimiter();
   	int platform = ver.getSQLIdentifierPlatform();
   	
   	Iterator iterT = aSchema.getTables().iterator();
   	
   	while (iterT.hasNext()) {
   		tbl = (RDBTable) iterT.next();
  
   		// Views only match RLView, all other tables only match RDBTable
   		if (tbl instanceof RLView ? aClass != RLView.class : aClass != RDBTable.class) {
   			continue;
   		}
   		
   		// With exact set, names are compared as SQL identifiers using this database's delimiter
   		// and platform rules; otherwise a plain case-sensitive String.equals is used.
   		if (exact) {
   			// Compare SQL qualified name with specified name
   			if (SQLIdentifier.equals(aName, tbl.getName(), delim, platform)) {
   				found = true;
   				break;
   			}
   		} else {
   			// Compare qualified name with specified name
   			if (aName.equals(tbl.getName())) {
   				found = true;
   				break;
   			}   			
   		}
   	}
  	
   	// The loop variable keeps the last table examined, so it must be cleared when nothing matched
   	// or the caller would receive an unrelated table.
   	if (!found) {
   		tbl = null;
   	}
   	
  	return ((RDBTable) CommonTrace.exit(tr, tbl));
  }
  
  /**
    * Find a distinct type in the specified schema.
    * @param   aSchema  the schema to search
    * @param   aDistinctTypeName the name of the distinct type 
    * @return  the found RDBDistinctType object.
    */
  public static RDBDistinctType findDistinctType(RDBSchema aSchema,
                                           String aDistinctTypeName)
  {
  	
  	CommonTrace tr = null;
  	if (CommonTrace.isTrace())
	   tr = CommonTrace.create(
 		  "com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
 	  	  "LangModelUtil", //$NON-NLS-1$
		  "findDistinctType(RDBSchema aSchema, String aDistinctTypeName)", //$NON-NLS-1
		  new Object[] {aSchema, aDistinctTypeName});
	  
    RDBMemberType mt = null;
    RDBDistinctType dt = null;

    if (aSchema == null || aDistinctTypeName == null)
      return (RDBDistinctType) CommonTrace.exit(tr, dt);

    Iterator iterDT = aSchema.getUserDefinedTypes().iterator();
    while (iterDT.hasNext())
    {
      mt = (RDBMemberType) iterDT.next();
      if (mt instanceof RDBDistinctType)
      {
        // If distinct type name found, return distinct type
        if (aDistinctTypeName.equals(mt.getName()))
        {
          dt = (RDBDistinctType)mt;
          break;
        }
        else
        {
          dt = null;
        }
      }
      else
      {
        dt = null;
      }
    }

	return (RDBDistinctType) CommonTrace.exit(tr, dt);
  }
  
  
  /**
  * Checks whether <code>aRlCon</code> is unique
  * in a given project's database connection group.
  * A database is unique if its name is different from any other
  * database connection in a given project's database connection group
  *
  * @param aRlCon - a database connection to check
  * @returns true if database connection of given <code>aRlCon</code> is unique, false otherwise
  */
 public static boolean isUnique(RLDBConnection aRlCon) {
 	
 	boolean isUnique = true;
 	
 	CommonTrace tr = null;
 	
 	if (CommonTrace.isTrace())
 	   tr = CommonTrace.create(
 		  "com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
 		  "LangModelUtil", //$NON-NLS-1$
 		  "isUnique(RLDBConnection aRlCon)", //$NON-NLS-1
 		  new Object[] {aRlCon});
 	
 	RLProject proj = aRlCon.getProj();
     if (proj != null) {
         Iterator iter = proj.getConnection().iterator();
         RLDBConnection c = null;
         while (iter.hasNext()) {
             c = (RLDBConnection) iter.next();
             // A connection is not unique only when a different object in the same project has an
             // equal name; the connection itself is skipped by identity. Without a project it
             // counts as unique. aRlCon must not be null, and its name must not be null.
             if (aRlCon.getName().equals(c.getName())) {
                 if (c != aRlCon) {
                     isUnique = false;
                     break;
                 }
             }
         }
     }
 	
 	return CommonTrace.exit(tr, isUnique);
 }
 
 /**
  * Maps a numeric SQL type code to the name of the SQL type.
  * @param aTypeID - int value for SQL type
  * @return String representation of SQL type, or an empty string for an unknown code
  */
 private static String getTypeNameFromID(int aTypeID) {
 	CommonTrace tr = null;
 	if (CommonTrace.isTrace())
	   tr = CommonTrace.create(
		  "com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
 		  "LangModelUtil", //$NON-NLS-1$
 		  "getTypeNameFromID(int aTypeID)", //$NON-NLS-1
 		  new Object[] {new Integer(aTypeID)});
 	
 	String typeName = ""; //$NON-NLS-1$
 	
 	// Each type name is mapped from a pair of codes, usually an even value and the next odd one.
 	// Any code not listed maps to the empty string.
 	switch (aTypeID) {
 		case 500:
 		case 501:
 			typeName = "SMALLINT"; //$NON-NLS-1$
 			break;
 			
 		case 496:
 		case 497:
 			typeName = "INTEGER"; //$NON-NLS-1$
 			break;
 		case 484:
 		case 485:
 			typeName = "DECIMAL"; //$NON-NLS-1$
 			break;
 		case 480:
 		case 481:
 			typeName = "FLOAT"; //$NON-NLS-1$
 			break;	
 			
 		case 468:
 		case 469:
 			typeName = "GRAPHIC"; //$NON-NLS-1$
 			break;
 			
 		case 464:
 		case 465:
 			typeName = "VARGRAPHIC"; //$NON-NLS-1$
 			break;
 			
 		case 472:
 		case 473:
 			typeName = "LONG VARGRAPHIC"; //$NON-NLS-1$
 			break;
 			
 		case 404:
 		case 405:
 			typeName = "BLOB"; //$NON-NLS-1$
 			break;
 		
 		case 408:
 		case 409:
 			typeName = "CLOB"; //$NON-NLS-1$
 			break;		
 			
 		case 412:
 		case 413:
 			typeName = "DBCLOB"; //$NON-NLS-1$
 			break;
 			
 		case 452:
 		case 453:
 			typeName = "CHAR"; //$NON-NLS-1$
 			break;
 			
 		case 448:
 		case 449:
 			typeName = "VARCHAR"; //$NON-NLS-1$
 			break;
 			
 		// LONG VARCHAR is matched on 456 and 567, not on 456 and 457 like the other pairs.
 		case 456:
 		case 567:
 			typeName = "LONG VARCHAR"; //$NON-NLS-1$
 			break;
 			
 		case 384:
 		case 385:
 			typeName = "DATE"; //$NON-NLS-1$
 			break;
 			
 		case 388:
 		case 389:
			typeName = "TIME"; //$NON-NLS-1$
			break;
			
 		case 392:
 		case 393:
 			typeName = "TIMESTAMP"; //$NON-NLS-1$
 			break;		
 	}
 	
 	return (String) CommonTrace.exit(tr, typeName);
 }


  
  /**
   * Perform list of triggers for folder and connection, and place
   * return results in trigger group of RLDBConnection.
   * @param folder The folder.
   * @param dbCon The source database connection.
   * @param results The result of performing the listTriggers api.
   *
   * @see com.ibm.db2.tools.dev.dc.svc.db.api
   */
  public static List createTriggers(Object folder, RLDBConnection dbCon, DBAPIResult results) throws Exception {
  	
	CommonTrace tr = null;
  	if (CommonTrace.isTrace())
	   tr = CommonTrace.create(
		  "com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
	  	  "LangModelUtil", //$NON-NLS-1$
		  "createTriggers(RLDBConnection dbCon, DBAPIResult results)", //$NON-NLS-1
		  new Object[] {dbCon, results});  	
  	
    // Remove the existing triggers of the connection
    int triggerCount = ((List) dbCon.getTriggerGroup()).size();
    if (triggerCount > 0) {
    	// The trigger group is copied before removal because removeObject is applied to each
    	// element while iterating; walking the live group directly could fail or skip elements if
    	// removal changes it.
    	List tempList = new ArrayList(triggerCount);
    	Iterator iter = ((List) dbCon.getTriggerGroup()).iterator();
    	while (iter.hasNext())
    		tempList.add(iter.next());
    	iter = tempList.iterator();
    	while (iter.hasNext())
    		LangModelUtil.removeObject(iter.next());
    }
    
    List triggers = dbCon.getTriggerGroup();
    // The existing triggers are removed before the new list is added, so a refresh replaces the
    // trigger group rather than appending to it.
    List list = listTriggers((DCFolder)folder, dbCon, results);

    if (list != null) {
 	   Iterator it = list.iterator();
 	   List schemata = dbCon.getSchemata();
 	   List tables = dbCon.getTableGroup();
 	   RDBTrigger trigger = null;
 	   RDBSchema tabSchema = null;
 	   RDBTable table = null;
 	   while (it.hasNext()) {
 		  trigger = (RDBTrigger)it.next();
 	   	  triggers.add(trigger);
 		  trigger.setDatabase(dbCon.getRdbDb());
 		  
 		  // Adjust RDBSchema
 		  if (dbCon.findSchema(trigger.getSchema().getName()) == null) {
 		  	  schemata.add(trigger.getSchema());
 			  trigger.getSchema().setDatabase(dbCon.getRdbDb());
 		  }
 		  
 		  // Adjust table and RDBSchema
 		  table = trigger.getTable();
 		  if (table != null) {
 			  tabSchema = table.getSchema();
 			  if (tabSchema != null) {
 				 if (dbCon.findSchema(tabSchema.getName()) == null) {
 					 schemata.add(tabSchema);
 					 tabSchema.setDatabase(dbCon.getRdbDb());
 				 }
 				 // The table is added to the table group only when its schema has no table of that
 				 // name, so a table referenced by several triggers is added once.
 				 if (tabSchema.findTable(table.getName()) == null) {
 					 tables.add(table);
 					 table.setDatabase(dbCon.getRdbDb());
 				 }
 			  }
 		  }
 	   }  
    }
    
    return (List) CommonTrace.exit(tr, list);
  }
  
  /**
   * Perform list of triggers for a given folder and datbase connection,
   * which is return list of RDBTriggers
   * @param folder The work item that prevoked this request.
   * @param dbCon The target db connection.
   * @param results The result of performing the listTriggers api.
   * 
   * @see com.ibm.db2.tools.dev.dc.svc.db.api
   */
  public static List listTriggers(DCFolder folder, RLDBConnection dbCon, DBAPIResult results) throws Exception {
	  
	CommonTrace tr = null;
  	if (CommonTrace.isTrace())
	   tr = CommonTrace.create(
		  "com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
	  	  "LangModelUtil", //$NON-NLS-1$
		  "listTriggers(RLDBConnection dbCon, DBAPIResult results)", //$NON-NLS-1
		  new Object[] {dbCon, results}); 
	  
      List list = new ArrayList();

      DB2Version ver = new DB2Version(dbCon);
      int platform = ver.getSQLIdentifierPlatform();
      char delim = ver.getDelimiter();

      // When results are missing or carry an exception code, no folder refresh is started and an
      // empty list is returned.
      if (results != null && results.getExceptionCode() == null) {

    	  processAsync("REFRESH_CLEAR", folder); //$NON-NLS-1$

    	  getModelFactory().getRdbFactory();
    	  HashMap schemas = new HashMap();
    	  HashMap tables = new HashMap();
    	  // Columns are matched by name, ignoring case, so the order of columns in the result does
    	  // not matter. Each row's fields are reset first so a value from the previous row is
    	  // never reused.
    	  Select bean = (Select) results.getSelectBean();
    	  int columns = bean.getColumnCount();
    	  RDBTrigger trigger = null;
    	  RDBTable table = null;
    	  String colname = null;
    	  String trigschema = null;
    	  String trigname = null;
    	  String tabschema = null;
    	  String tabname = null;
    	  String trigtime = null;
    	  String trigevent = null;
    	  String trigtext = null;
    	  String granularity = null;
    	  String remarks = null;
    	  ReuseStringBuffer key = ReuseStringBuffer.getBuffer();
    	  int rows = bean.getNumRows();
    	  for (int r=0; r<rows; r++) {
    		  trigger = null;
        	  table = null;
        	  trigschema = null;
        	  trigname = null;
        	  tabschema = null;
        	  tabname = null;
        	  trigtime = null;
        	  trigevent = null;
        	  trigtext = null;
        	  granularity = null;
        	  remarks = null;
        	  for (int c=0; c<columns; c++) {
        		  colname = bean.getColumnName(c);
        		  if (tr != null)
        			  CommonTrace.write(tr, colname + "\t=\t" + bean.getColumnValue(c)); //$NON-NLS-1$
        		  if (colname.equalsIgnoreCase("TRIGSCHEMA")) { //$NON-NLS-1$
        			  // This value is trimmed before the null check, so a null TRIGSCHEMA value
        			  // throws here, unlike the other name columns.
        			  trigschema = ((String)bean.getColumnValueToString(c)).trim();
        			  if (trigschema != null)
        		   		trigschema = SQLIdentifier.convertDBID(trigschema.trim(), delim, platform);
        		  } else if (colname.equalsIgnoreCase("TRIGNAME")) { //$NON-NLS-1$
        			  trigname = (String)bean.getColumnValueToString(c);
        			  if (trigname != null)
                  		trigname = SQLIdentifier.convertDBID(trigname.trim(), delim, platform);
        		  } else if (colname.equalsIgnoreCase("TABSCHEMA")) { //$NON-NLS-1$
        			  tabschema = (String)bean.getColumnValueToString(c);
        			  if (tabschema != null)
                  		tabschema = SQLIdentifier.convertDBID(tabschema.trim(), delim, platform);
        		  } else if (colname.equalsIgnoreCase("TABNAME")) { //$NON-NLS-1$
        			  tabname = (String)bean.getColumnValueToString(c);
        			  if (tabname != null)
                  		tabname = SQLIdentifier.convertDBID(tabname.trim(), delim, platform);
        		  } else if (colname.equalsIgnoreCase("TRIGTIME")) { //$NON-NLS-1$
        			  trigtime = (String)bean.getColumnValueToString(c);
        		  } else if (colname.equalsIgnoreCase("TRIGEVENT")) { //$NON-NLS-1$
        			  trigevent = (String)bean.getColumnValueToString(c);
        		  } else if (colname.equalsIgnoreCase("GRANULARITY")) { //$NON-NLS-1$
        			  granularity = (String)bean.getColumnValueToString(c);
        		  } else if (colname.equalsIgnoreCase("TEXT")) { //$NON-NLS-1$
        			  trigtext = (String)bean.getColumnValueToString(c);
        			  if (trigtext != null)
                  		  trigtext = trigtext.trim();
        		  } else if (colname.equalsIgnoreCase("REMARKS")) { //$NON-NLS-1$
        			  remarks = (String)bean.getColumnValueToString(c);
        			  if (remarks != null)
                  		remarks = remarks.trim();
        		  }
        	  }
        	  
    		  trigger = getModelFactory().createTrigger(trigname);
    		  ReuseStringBuffer sbComment = ReuseStringBuffer.getBuffer();
    		  // Only the first character of GRANULARITY and TRIGTIME is used. For example, a row
    		  // with granularity "ROW", time "I" and remarks "audit" produces the comment
    		  // "granularity=R,activationTime=I,audit".
    		  if (granularity != null && granularity.length() > 0) {
    			  char gran = Utility.toUpperCase(granularity).charAt(0);
    			  if (gran == 'R') {
    				  sbComment.append("granularity=R"); //$NON-NLS-1$
    			  } else if (gran == 'S') {
    				  sbComment.append("granularity=S"); //$NON-NLS-1$
    			  }
    		  }
    		  if (trigtime != null && trigtime.length() > 0 && ( Utility.toUpperCase(trigtime).charAt(0) == 'I') ) {
    			  if (sbComment.length() > 0) 
    				  sbComment.append(',');
    			  sbComment.append("activationTime=I"); //$NON-NLS-1$
    		  }
    		  if (remarks != null && remarks.length() > 0) {
    			  if (sbComment.length() > 0)
    				  sbComment.append(',');
    			  sbComment.append(remarks);
    		  }
    		  trigger.setComments(ReuseStringBuffer.toString(sbComment));
    		  // Event codes I, U and D map to event types 0, 1 and 2; any other code leaves the
    		  // type unset.
    		  if (trigevent != null && trigevent.length() > 0) {    			  
    			  char te = Utility.toUpperCase(trigevent).charAt(0);
    			  switch (te) {
    			  	case 'I' : 
    			  		trigger.setType(RDBTriggerEventType.get(0));
    			  		break;
    			  	case 'U' :
    			  		trigger.setType(RDBTriggerEventType.get(1));
    			  		break;
    			  	case 'D' :
    			  		trigger.setType(RDBTriggerEventType.get(2));
    			  		break;
    			  }
    		  }
    		  if (trigtime != null && trigtime.length() > 0) {
    			  char at = Utility.toUpperCase(trigtime).charAt(0);
    			  if (at == 'B') {
    				  trigger.setActivationTime(RDBTriggerActivationTime.get(0));
    			  } else if (at == 'A') {
    				  trigger.setActivationTime(RDBTriggerActivationTime.get(1));
    			  }
    		  }
    		  trigger.setBody(trigtext);
    		  // get the schema := setSchema
    		  RDBSchema rdbtrigschema = null;
       		  // Schemas are cached by name within one call, so triggers and tables that share a
       		  // schema name get the same RDBSchema object.
       		  if (schemas.containsKey(trigschema)) {
       			 rdbtrigschema = (RDBSchema) schemas.get(trigschema);
    		  } else {
    			 rdbtrigschema = getModelFactory().createSchema(dbCon, trigschema);
    		  	 schemas.put(trigschema, rdbtrigschema);
    		  }
       		  trigger.setSchema(rdbtrigschema);
    		  // get the table := setTable;
    		  key.setLength(0);
   			  key.append(tabschema).append('.').append(tabname);
   			  if (tables.containsKey(key.toString())) {
   				 table = (RDBTable)tables.get(key.toString());
   			  } else {
   				 RDBSchema rdbtabschema = null;
	       		 if (schemas.containsKey(tabschema)) {
	       			rdbtabschema = (RDBSchema) schemas.get(tabschema);
	    		 } else {
	    			rdbtabschema = getModelFactory().createSchema(dbCon, tabschema);
	    		  	schemas.put(tabschema, rdbtabschema);
	    		 }
   				table = getModelFactory().createTable(rdbtabschema, tabname);
         	  }
   			  trigger.setTable(table);    		 
    		  list.add(trigger);
    		  // The select bean is advanced by hand after each row, and it is closed only after
    		  // all rows are read.
    		  bean.nextRow();
    	  }
    	  
    	  results.closeBean();
    	  ReuseStringBuffer.freeBuffer(key);

      }

      return (List) CommonTrace.exit(tr, list);
  }
  
  /**
   * Perform query for triggers for a given folder, where clause filter,
   * and list or create triggers.
   * @param folder The work item that prevoked this request.
   * @param where The where clause filter.
   * 
   * @see com.ibm.db2.tools.dev.dc.svc.db.api
   */
  public static void queryTriggers(DCFolder folder, String where) throws Exception {
  	
	CommonTrace tr = null;
	
  	if (CommonTrace.isTrace())
	   tr = CommonTrace.create(
		  "com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
 		  "LangModelUtil", //$NON-NLS-1$
		  "queryTriggers(DCFolder folder, String where)", //$NON-NLS-1
		  new Object[] {folder, where});

  	  
  	  RLDBConnection dbCon = (RLDBConnection)folder.getParent();
      // When the connection is not usable, the folder refresh action is disabled and a message
      // naming the connection is shown instead of running the query.
      if (Utility.isConnectionOK(dbCon)) {
       DatabaseAPI service = DatabaseAPIFactory.GetInstance(dbCon);
  	   if (service != null) {
  	  	 service.listTriggers(folder, where);
   	  }
  	  } else {
  		  MenuItemUtil.setActionForRefreshFolder(folder, false);
  		  String alias = dbCon.getName();
  		  OutputViewMgr ovm = (OutputViewMgr) OutputViewMgr.getInstance();
  		  ovm.showMessages(new DCMsg("REFRESH", folder, 24,  //$NON-NLS-1$
  				                   MsgResources.getString(5, new Object[] { alias } )));
  	  }
  	  CommonTrace.exit(tr);
  }
  
  /**
   * Perform list of tables for folder and connection, and place
   * return results in table group of RLDBConnection.
   * @param folder The folder.
   * @param dbCon The source database connection.
   * @param results The result of performing the listTables api.
   *
   * @see com.ibm.db2.tools.dev.dc.svc.db.api
   */
  public static List createTables(Object folder, RLDBConnection dbCon, DBAPIResult results) throws Exception {
	  
	  CommonTrace tr = null;
	  if (CommonTrace.isTrace())
		tr = CommonTrace.create(
		    "com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
		    "LangModelUtil", //$NON-NLS-1$
		    "createTables(RLDBConnection dbCon, DBAPIResult results)", //$NON-NLS-1$
		    new Object[] {dbCon, results});
    
    	// Remove the existing tables (but not the views) of the connection
    	Iterator iterS = dbCon.getSchemata().iterator();
    	while (iterS.hasNext()) {
    		RDBSchema s = (RDBSchema)iterS.next();
    		Collection collection = new ArrayList(s.getTables());
    		Iterator iterT = collection.iterator();
    		while (iterT.hasNext()) {
    			Object obj = iterT.next();
    			if (!(obj instanceof RLView))
    				LangModelUtil.removeObject(obj);
    		}
    	}
  
    	List tables = new ArrayList();
    
    	List list = listTables((DCFolder)folder, dbCon, results);
	
		if (list != null) {
			Iterator it = list.iterator();
			RDBTable table = null;
			RDBSchema schema = null;
			List schemata = dbCon.getSchemata();
			while (it.hasNext()) {
				table = (RDBTable)it.next();
				// Views in the listed result are skipped. Tables whose schema name already exists
				// on the connection are moved to that existing schema so that no duplicate schema
				// is added.
				if (!(table instanceof RLView)) {
					tables.add(table);
					table.setDatabase(dbCon.getRdbDb());
					schema = findSchema(dbCon, table.getSchema().getName(), true);
					if (schema == null) {
						schemata.add(table.getSchema());
						table.getSchema().setDatabase(dbCon.getRdbDb());
					} else {
						table.setSchema(schema);
					}
				}
			}  
		}

		// The full listed result is returned, including any views. The local tables list is filled
		// but not returned.
		return (List) CommonTrace.exit(tr, list);
  }
  





	/**
	 * Expects the select bean to be an Object[] with table results first and column results
	 * second; returns an empty list on a null result, an error code or any other shape.
	 */
	public static List listTables(DCFolder folder, RLDBConnection dbCon, DBAPIResult results) throws Exception {
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listTables(RLDBConnection dbCon, DBAPIResult results)", new Object[] { dbCon, results });
		List list = new ArrayList();
		DB2Version ver = new DB2Version(dbCon);
		int platform = ver.getSQLIdentifierPlatform();
		char delim = ver.getDelimiter();
		if (results != null && results.getExceptionCode()==null) {
			Object sbean = results.getSelectBean();
			if (!(sbean instanceof Object[]))
				return (List) CommonTrace.exit(trace, list);
			// The folder is cleared before the rows are read, but only when the results hold the
			// expected pair of beans; on an error or an unexpected shape the folder keeps its
			// current contents and an empty list is returned.
			processAsync("REFRESH_CLEAR", folder);
			// The select bean holds the table results first and the column results second.
			Select obean = (Select) ((DBAPIResult) ((Object[]) sbean)[0]).getSelectBean();
			Select cbean = (Select) ((DBAPIResult) ((Object[]) sbean)[1]).getSelectBean();
			HashMap schemas = new HashMap();
			int columns = obean.getColumnCount();
			int rows = obean.getNumRows();
			for (int r = 0; r < rows; r++) {
				String schema = null;
				String name = null;
				String type = null;
				String space = null;
				String remarks = null;
				Object colVal = null;
				int colCount = 0;
				for (int c = 0; c < columns; c++) {
					String colname = obean.getColumnName(c);
					if (trace != null) CommonTrace.write(trace, colname + "=" + obean.getColumnValueToString(c) + "<");
					if (colname.equalsIgnoreCase("TABSCHEMA")) {
						schema = obean.getColumnValueToString(c);
						if (schema != null) {
							schema = SQLIdentifier.convertDBID(schema.trim(), delim, platform);
						}
					}
					else if (colname.equalsIgnoreCase("TABNAME")) {
						name = obean.getColumnValueToString(c);
						if (name != null) {
							name = SQLIdentifier.convertDBID(name.trim(), delim, platform);
						}
					}
					else if (colname.equalsIgnoreCase("TYPE")) {
						type = obean.getColumnValueToString(c);
					}
					else if (colname.equalsIgnoreCase("TBSPACE")) {
						space = obean.getColumnValueToString(c);
						if (space != null) {
							space = SQLIdentifier.convertDBID(space.trim(), delim, platform);
						}
					}
					else if (colname.equalsIgnoreCase("COLCOUNT")) {
						colVal = obean.getColumnValue(c);
						if ( colVal != null && colVal instanceof Number ) {
							colCount = ( (Number) colVal ).intValue();
						} else { 
							colCount = 0;
						}
					}
					else if (colname.equalsIgnoreCase("REMARKS")) {
						remarks = obean.getColumnValueToString(c);
						if (remarks != null) {
							remarks = remarks.trim();
						}
					}
				}
				RDBSchema rdbschema = null;
				// Schema objects are cached by name for this call, so tables in the same schema
				// share one RDBSchema; a null schema name is a valid key too.
				if (schemas.containsKey(schema)) {
					rdbschema = (RDBSchema) schemas.get(schema);
				}
				else {
					rdbschema = getModelFactory().createSchema(schema);
					schemas.put(schema, rdbschema);
				}
				RDBTable table = getModelFactory().createTable(dbCon, rdbschema, name);
				((RDBAbstractTable) table).setComments(remarks);
				if (colCount > 0) {
					addColumns(dbCon, table, cbean, colCount, delim, platform);
				}
				list.add(table);
				// The cursor is moved on by hand after each row, and the bean is closed only after
				// every row has been read.
				obean.nextRow();
			}
			results.closeBean();
		}
		return (List) CommonTrace.exit(trace, list);
	}
	
	public static void queryTables(DCFolder folder, String where) throws Exception
	{
	    CommonTrace trace = null;
	    if (CommonTrace.isTrace())
	      trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "queryTables(DCFolder folder, String where)", new Object[] { folder, where });
	    RLDBConnection dbCon = (RLDBConnection)folder.getParent();
	    if (Utility.isConnectionOK(dbCon)) {
	      DatabaseAPI service = DatabaseAPIFactory.GetInstance(dbCon);
	      if (service != null)
	        service.listTablesAndColumns(folder, where, where);
	    } else {
	      // Without a usable connection the refresh action is turned off and a message with the
	      // connection name is shown; no query is run.
	      MenuItemUtil.setActionForRefreshFolder(folder, false);
	      String alias = dbCon.getName();
	      OutputViewMgr ovm = (OutputViewMgr) OutputViewMgr.getInstance();
	      ovm.showMessages(new DCMsg("REFRESH", folder, 24, MsgResources.getString(5, new Object[] { alias })));
	    }
	    CommonTrace.exit(trace);
	}

	protected static void addColumns(RLDBConnection con, RDBTable table, Select bean, int colCount, char delim, int platform) throws Exception {
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "addColumns(RLDBConnection con, RDBTable table, Select bean, int colCount, char delim, int platform)", new Object[] { con, table, bean, new Integer(colCount), new Character(delim), new Integer(platform) });
		// Schema and table names are converted back from the model's form to catalog form so they
		// can be compared with the raw, trimmed TABSCHEMA and TABNAME values in the column rows.
		String schema = SQLIdentifier.convertUserInput(((RDBAbstractTable) table).getSchema().getName(), delim, platform);
		String specific = SQLIdentifier.convertUserInput(((RDBAbstractTable) table).getName(), delim, platform);
		if (trace != null) {
			CommonTrace.write(trace, "addColumns for " + schema + "." + specific);
			CommonTrace.write(trace, "adding parms to: " + ((RDBAbstractTable) table).getSchema().getName() + "." + ((RDBAbstractTable) table).getName());
		}
		if (specific == null) {
			specific = ((RDBAbstractTable) table).getName();
		}
		int columns = bean.getColumnCount();
		int p = 0;
		int rows = bean.getNumRows();
		// Scans the column result set from the first row and stops once colCount matching columns
		// are found or the rows run out; a column row is taken only if its TABSCHEMA and TABNAME
		// equal this table's, so the rows for each table need not be contiguous.
		for (int r = 0; r < rows && p < colCount; r++) {
			bean.setCurrentRow(r);
			boolean match = true;
			String tabschema = null;
			String tabname = null;
			String comment = null;
			String name = null;
			// Defaults apply when the result set lacks a column: length "0", scale "0", type
			// CHARACTER and not nullable.
			String typeLength = "0", typeSchema = null;
			String sourceType = null; 
			String typeName = "CHARACTER";
			String typeScale = "0";
			boolean nullable = false;
			Number codePage = null;
			boolean isDistinctType = false;
			// The inner loop stops at the first mismatched key column, so values that come after
			// TABSCHEMA or TABNAME in column order are skipped for rows of other tables.
			for (int c = 0; c < columns && match; c++) {
				String colname = bean.getColumnName(c);
				if (trace != null) CommonTrace.write(trace, colname + "=" + bean.getColumnValueToString(c) + "<");
				if( colname.equalsIgnoreCase("TABSCHEMA") ) {
					tabschema = bean.getColumnValueToString(c);
					if( tabschema != null ) { 
						tabschema = tabschema.trim(); 
					}
					// A TABSCHEMA column holding SQL NULL leaves tabschema null and this
					// comparison throws; the same holds for TABNAME.
					if( !tabschema.equals( schema) ) { 
						match = false; 
					}
				} else if( colname.equalsIgnoreCase("TABNAME") ) {
					tabname = bean.getColumnValueToString(c);
					if( tabname != null ) { 
						tabname = tabname.trim(); 
					}
					if( !tabname.equals(specific) ) {
						match = false;
					}
				} else if( colname.equalsIgnoreCase("COLNAME") ) {
					if (bean.getColumnValueToString(c) != null) {
						name = SQLIdentifier.convertDBID(bean.getColumnValueToString(c).trim(), delim, platform);
					}
				} else if( colname.equalsIgnoreCase("TYPESCHEMA") ) {
					typeSchema = bean.getColumnValueToString(c);
					if( typeSchema != null ) {
						typeSchema = typeSchema.trim();
					}
				} else if( colname.equalsIgnoreCase("TYPENAME") ) {
					typeName = bean.getColumnValueToString(c);
					if (typeName != null && !typeName.trim().equals("")) {
						typeName = typeName.trim();
						// Distinct types are detected differently per platform
						if (typeName.equalsIgnoreCase("DISTINCT") && platform == 4) {
							typeName = bean.getColumnValueToString("UDTYPE");
							typeSchema = bean.getColumnValueToString("UDSCHEMA");
							sourceType = bean.getColumnValueToString("SOURCETYPE");
							isDistinctType = true;
						}
						else if (platform == 1 && !isBuiltInType(con, typeName)) {
							sourceType = bean.getColumnValueToString("SOURCETYPE");
							typeSchema = bean.getColumnValueToString("UDSCHEMA");
							isDistinctType = true;
						}
						else if (platform == 2 && !isBuiltInType(con, typeName)) {
							// On platform 2 the source type is given only as a numeric
							// SOURCETYPEID and is turned into a name here.
							sourceType = getTypeNameFromID(Integer.parseInt(bean.getColumnValueToString("SOURCETYPEID")));
							typeSchema = bean.getColumnValueToString("UDSCHEMA");
							isDistinctType = true;
						}
						if( typeSchema != null ) { 
							typeSchema = typeSchema.trim(); 
						}
					} else {
						// An empty or blank TYPENAME falls back to a numeric DATATYPEID, which
						// must be present and parse as an integer or the method throws
						// NumberFormatException.
						typeName = getTypeNameFromID(Integer.parseInt(bean.getColumnValueToString("DATATYPEID")));
					}
				} else if( colname.equalsIgnoreCase("LENGTH") ) {
					typeLength = bean.getColumnValueToString(c);
					if( typeLength != null ) {
						typeLength = typeLength.trim();
					}
				} else if( colname.equalsIgnoreCase("PRECISION") ) {
					// Precision is used only if Length is empty
					if (typeLength == null || typeLength.equals("")) {
						typeLength = bean.getColumnValueToString(c);
						if( typeLength != null ) {
							typeLength = typeLength.trim();
						}
					}
				} else if( colname.equalsIgnoreCase("SCALE") ) {
					typeScale = bean.getColumnValueToString(c);
					if( typeScale != null ) {
						typeScale = typeScale.trim();
					}
				} else if( colname.equalsIgnoreCase("CODEPAGE") ) {
					Object colVal = bean.getColumnValue(c);
					if( colVal != null && colVal instanceof Number ) {
						codePage = (Number)colVal;
					}
				} else if( colname.equalsIgnoreCase("NULLS") ) {
					Object colVal = bean.getColumnValueToString(c);
					if( colVal != null && ((String)colVal).equalsIgnoreCase("Y") ) {
						nullable = true;
					}
				} else if (colname.equalsIgnoreCase("REMARKS")) {
					comment = bean.getColumnValueToString(c);
					if (comment != null) {
						comment = comment.trim();
					}
				} 
			}
			if (match) {
				if (trace != null) CommonTrace.write(trace, "adding column to table: " + name);
				// Uses the shared static factory mf, which is set only in listViews; listTables
				// reaches this method through getModelFactory() without setting mf, so mf is null
				// here until listViews has run once.
				RDBColumn column = mf.createColumn(table, name);
				((RDBMember) column).setAllowNull(nullable);
				RDBSchema rdbSchema = getModelFactory().createSchema(con, typeSchema);

				// A distinct type becomes a column-local type whose originating type is the shared
				// one in its schema; if typeSchema gives no schema, the column falls back to the
				// built-in path below.
				if (isDistinctType && rdbSchema != null) {
					RDBDistinctType newDistType = getModelFactory().createDistinctType(typeName);
					RDBDistinctType commonDistType = getModelFactory().createDistinctType(rdbSchema, typeName);
					((RDBMemberType)newDistType).setOriginatingType(commonDistType);
					((RDBField)column).setType(newDistType);
				}
				else {
					// use the aliased type name if there is one
					String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
					if(tempTypeName != null)
						typeName = tempTypeName;
					RDBMemberType newPDType = getMemberType(con, rdbSchema, typeName, typeLength, typeScale, codePage, platform);
					((RDBField)column).setType(newPDType);
				}
				// Only matching rows count toward colCount, so a colCount larger than the number
				// of real column rows just scans every row.
				p++;
			}
		}
		CommonTrace.exit(trace);
	}

	public static List createViews(Object folder, RLDBConnection dbCon, DBAPIResult results) throws Exception {
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "createViews(RLDBConnection dbCon, DBAPIResult results)", new Object[] { dbCon, results });
		// Every view already in the connection's schemata is removed before the new list is read;
		// the tables collection is copied first so removeObject can change it while the loop runs.
		for (Iterator iterS = dbCon.getSchemata().iterator(); iterS.hasNext();) {
			RDBSchema s = (RDBSchema)iterS.next();
			Collection collection = new ArrayList(s.getTables());
			for (Iterator iterV = collection.iterator(); iterV.hasNext();) {
				Object obj = iterV.next();
				if (obj instanceof RLView) {
					removeObject(obj);
				}
			}
		}
		List views = new ArrayList();
		List list = listViews((DCFolder) folder, dbCon, results);
		if (list != null) {
			for (Iterator it = list.iterator(); it.hasNext();) {
				RLView view = (RLView) it.next();
				views.add(view);
				((RDBAbstractTable) view).setDatabase(dbCon.getRdbDb());
				// A new schema is attached to the connection only if none with that name exists
				// yet; otherwise the view is moved under the existing schema, but only when no
				// view of the same name is already there.
				RDBSchema schema = findSchema(dbCon, ((RDBAbstractTable) view).getSchema().getName(), true);
				if (schema == null) {
					dbCon.getSchemata().add(((RDBAbstractTable) view).getSchema());
					((RDBAbstractTable) view).getSchema().setDatabase(dbCon.getRdbDb());
				}
				else {
					RLView v = findView(dbCon, schema, ((RDBAbstractTable) view).getName(), true);
					if (v == null) {
						((RDBAbstractTable) view).setSchema(schema);
					}
				}
			}
		}
		// Returns the list from listViews, which holds the same objects as views.
		return (List) CommonTrace.exit(trace, list);
	}

	public static List listViews(DCFolder folder, RLDBConnection dbCon, DBAPIResult results) throws Exception {
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listViews(RLDBConnection dbCon, DBAPIResult results)", new Object[] { dbCon, results });
		List list = new ArrayList();
		DB2Version ver = new DB2Version(dbCon);
		int platform = ver.getSQLIdentifierPlatform();
		char delim = ver.getDelimiter();
		if (results != null && results.getExceptionCode()==null) {
			Object sbean = results.getSelectBean();
			if (!(sbean instanceof Object[]))
				return (List) CommonTrace.exit(trace, list);
			processAsync("REFRESH_CLEAR", folder);
			// The select bean holds the view results first and the column results second.
			Select obean = (Select) ((DBAPIResult) ((Object[]) sbean)[0]).getSelectBean();
			Select cbean = (Select) ((DBAPIResult) ((Object[]) sbean)[1]).getSelectBean();
			mf = getModelFactory();
			HashMap schemas = new HashMap();
			RLView view = null;
			int columns = obean.getColumnCount();
			StringBuffer fullText = new StringBuffer();
			int seqno = 1;
			int rows = obean.getNumRows();
			for (int r = 0; r < rows; r++) {
				String schema = null;
				String name = null;
				String check = null;
				String qualifier = null;
				String text = null;
				String remarks = null;
				Object colVal = null;
				int colCount = 0;
				for (int c = 0; c < columns; c++) {
					String colname = obean.getColumnName(c);
					if (trace != null) CommonTrace.write(trace, "listViews colname: " + colname);
					if (colname.equalsIgnoreCase("TABSCHEMA")) {
						schema = obean.getColumnValueToString(c);
						if (schema != null) {
							schema = SQLIdentifier.convertDBID(schema.trim(), delim, platform);
						}
					}
					else if (colname.equalsIgnoreCase("TABNAME")) {
						name = obean.getColumnValueToString(c);
						if (name != null) {
							name = SQLIdentifier.convertDBID(name.trim(), delim, platform);
						}
					}
					else if (colname.equalsIgnoreCase("VIEWCHECK")) {
						check = obean.getColumnValueToString(c);
						if (check != null) {
							check = check.trim();
						}
					}
					else if (colname.equalsIgnoreCase("SEQNO")) {
						colVal = obean.getColumnValue(c);
						if ( colVal != null && colVal instanceof Number ) {
							seqno = ( (Number) colVal ).intValue();
						} else {
							seqno = 1;
						}
					}
					else if (colname.equalsIgnoreCase("TEXT")) {
						// The buffer is shared across rows and is cleared only when sequence 1
						// starts a new view.
						text = processText(obean.getColumnValueToString(c), fullText, seqno);
					}
					else if (colname.equalsIgnoreCase("COLCOUNT")) {
						colVal = obean.getColumnValue(c);
						if ( colVal != null && colVal instanceof Number ) {
							colCount = ( (Number) colVal ).intValue();
						} else { 
							colCount = 0;
						}
					}
					else if (colname.equalsIgnoreCase("REMARKS")) {
						remarks = obean.getColumnValueToString(c);
						if (remarks != null) {
							remarks = remarks.trim();
						}
					}
				}
				// A view's text may span several rows; sequence number 1 starts a new view.
				if (seqno == 1) {
					// A row with a sequence number other than 1 before any row with 1 leaves view
					// null, and setText below then throws.
					view = mf.createRLView();
					((RDBAbstractTable) view).setName(name);
					RDBSchema rdbschema = null;
					if (schemas.containsKey(schema)) {
						rdbschema = (RDBSchema) schemas.get(schema);
					}
					else {
						rdbschema = mf.createSchema(dbCon, schema);
						schemas.put(schema, rdbschema);
					}
					((RDBAbstractTable) view).setSchema(rdbschema);
					view.setViewCheck(check);
					// The qualifier is never read from the result set, so it is always set to
					// null.
					view.setQualifier(qualifier);
					((RDBAbstractTable) view).setComments(remarks);
					if (colCount > 0) {
						addColumns(dbCon, view, cbean, colCount, delim, platform);
					}
					list.add(view);
				}
				// Every row sets the whole text accumulated so far, so the view ends up with the
				// full concatenation of its rows, for example "CREATE VIEW V " plus "AS SELECT
				// ...".
				view.setText(text);
				obean.nextRow();
			}
			results.closeBean();
		}
		return (List) CommonTrace.exit(trace, list);
	}

	/**
	 * Returns the text gathered so far for the current view, adding this row to it; a null row
	 * adds "null".
	 */
	protected static String processText (String aRowOfText, StringBuffer textSoFar, int sequence) {
		if (sequence==1) {
			// Clearing the buffer in place lets one StringBuffer carry text across rows until the
			// next view begins.
			textSoFar.setLength(0);
		}
		textSoFar.append(aRowOfText);
		return textSoFar.toString();
	}

	
	public static void queryViews(DCFolder folder, String owhere, String cwhere) throws Exception
	{
	    CommonTrace trace = null;
	    if (CommonTrace.isTrace())
	      trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "queryViews(DCFolder folder, String owhere, String cwhere)", new Object[] { folder, owhere, cwhere });
	    RLDBConnection dbCon = (RLDBConnection)folder.getParent();
	    if (Utility.isConnectionOK(dbCon)) {
	      DatabaseAPI service = DatabaseAPIFactory.GetInstance(dbCon);
	      if (service != null)
	        service.listViewsAndColumns(folder, owhere, cwhere);
	    } else {
	      MenuItemUtil.setActionForRefreshFolder(folder, false);
	      String alias = dbCon.getName();
	      OutputViewMgr ovm = (OutputViewMgr) OutputViewMgr.getInstance();
	      ovm.showMessages(new DCMsg("REFRESH", folder, 24, MsgResources.getString(5, new Object[] { alias })));
	    }
	    CommonTrace.exit(trace);
	}


	/**
	 * Adds the stored procedures listed for the given folder to the connection.
	 * In the MS IDE only clean routines are removed first, and the existing (built) routines
	 * are kept and added to the returned list in place of duplicates.
	 * @param folder The folder passed to listSPs().
	 * @param dbCon The connection to which the stored procedures are added.
	 * @param results The result passed to listSPs().
	 */
	public static List createSPs(Object folder, RLDBConnection dbCon, DBAPIResult results) throws Exception
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "createSPs(RLDBConnection dbCon, DBAPIResult results)", new Object[] { dbCon, results });

		List spList = null;
		List dirtyRoutines = null;
		List duplicateRoutines = null;
		boolean isMSIDE = Utility.isMSIDE(ComponentMgr.getInstance().getIdeType());
		// In the MS IDE only clean routines are removed, so built ones stay on the connection.
		removeRoutines(dbCon, RLStoredProcedure.class, isMSIDE);

		// Create list to hold built stored procedures
		if (isMSIDE)
		{
			duplicateRoutines = new ArrayList();
			// Hold onto dirty (i.e. built) stored procedures
			dirtyRoutines = dbCon.getStoredProcedures();
		}

		// Add build and non-built routines to the connection
		spList = listSPs((DCFolder) folder, dbCon, results);
		if( spList != null)
		{
			Iterator it = spList.iterator();
			while( it.hasNext() )
			{
				RLStoredProcedure sp = (RLStoredProcedure) it.next();
				// A procedure already on the connection is not added again. In the MS IDE it is
				// remembered as a duplicate.
				RLRoutine testSP = findRoutine(dbCon, sp, true);
				if( testSP == null )
				{
					addRoutineToConnection(dbCon, sp);
				}
				else if (duplicateRoutines != null)
				{
					// Remember duplicate routine
					duplicateRoutines.add(sp);
				}
			}
			// The duplicates are replaced by all of the kept built procedures, so the returned
			// list shows the connection's own objects instead of the freshly read copies.
			if(duplicateRoutines != null)
			{
				// Remove duplicate routines from list returned by listSPs()
				Iterator iterR = duplicateRoutines.iterator();
				while(iterR.hasNext())
				{
					spList.remove(iterR.next());
				}
				// Add original (dirty) routines to list returned by listSPs()
				iterR = dirtyRoutines.iterator();
				while(iterR.hasNext())
				{
					spList.add( iterR.next() );
				}
			}
		}
		// The result is null when listSPs returned null.
		return (List) CommonTrace.exit(trace, spList);
	}
	
	/**
	 * Builds stored procedure models from a catalog query restricted by the given where text. Each
	 * procedure is marked built and not dirty. Its parameters are loaded through its specific
	 * name.
	 */
	public static List listSPs(RLDBConnection dbCon, String where)
	throws Exception
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listSPs(RLDBConnection dbCon, String where)", new Object[] { dbCon, where });

		System.gc();

		int rc;
			
		boolean is390 = false;

		RLExtOpt390 opt390 = null;

		Object data = null;
		String schema = null;
		String name = null;
		String lang = null;
		int parmCount = 0;
		String specific = null;

		String productName = null;

		if (dbCon.getDbProductName() != null)
			productName = dbCon.getDbProductName(); // use cached entry
		else
			productName = ConService.getDatabaseProductName(dbCon);
		// Without a product name the method returns null, not an empty list. createSPs checks for
		// this.
		if (productName == null)
			return null;
		if (DbUtil.is390(productName))
			is390 = true;

		// The operating system code selects the kind of procedure the model factory creates.
		int os = getOpSys(dbCon);

		List list = new ArrayList();
		
		// When the connection is not usable, or no database service exists, an empty list is
		// returned.
		if (Utility.isConnectionOK(dbCon))
		{
			DB2Version ver = new DB2Version(dbCon);
			int platform = ver.getSQLIdentifierPlatform();
			char delim = ver.getDelimiter();
			
			// A null service skips the query and yields an empty list.
			DatabaseAPI service = DatabaseAPIFactory.GetInstance(dbCon);
	
			if (service != null)
			{
				DBAPIResult results = service.describeSPJDBC(where);

				rc = results.getReturnCode();

				// A nonzero return code with an exception code is rethrown. Without an exception
				// code it silently yields an empty list.
				if (rc == 0)
				{
					HashMap schemas = new HashMap();

					boolean deterministic = false;
					boolean fenced = false;

					String implementation = null;
					String className = null;
					String jarName = null;
					String jarSchema = null;
					String parmStyle = null;
					String db2Package = null;
					String sqlDataAccess = null;
					int resultSets = 0;
					int asutime = 0;
					boolean dbinfo = false;
					boolean stayres = false;
					int extsecin = 0;
					String remarks = null;
					String threadsafe = null;

					String buildSchema = null;
					String buildName = null;
					String buildOwner = null;
					String precompileOpts  = null;
					String compileOpts     = null;
					String prelinkOpts     = null;
					String linkOpts        = null;
					String bindOpts        = null;
					String packageOwner    = null;

					String javaBuildSchema = null;
					String javaBuildName   = null;
					String javaBuildOwner  = null;
					String javaBindOpts    = null;
					String pschema = null;
					String pname = null;

					String wlm = null;
					String collid = null;
					
					ResultSet rs = (ResultSet) results.getResult();

					// Buffer for the where clause of the parameter query
					ReuseStringBuffer sb = ReuseStringBuffer.getBuffer();
					// Initialize the meta data object
					ResultSetMetaData md = rs.getMetaData();
					
					// Loop over each row to obtain the column data and place in the HashTable
					int columns = md.getColumnCount();
					Hashtable rsmdCache = null;
					Object tempValue = null;
					ArrayList routineMetaData = new ArrayList();
					// Fetch all the data so we don't block anything
					while(rs.next()){
						rsmdCache = new Hashtable();
						for(int c=1;c<=columns;c++){
							tempValue = rs.getObject(c);
							if(tempValue != null)
							  rsmdCache.put(md.getColumnName(c), tempValue);
						}
						routineMetaData.add(rsmdCache);
					}
					// Add stored procedures to the list
					for(int rsCount = 0; rsCount<routineMetaData.size(); rsCount++){
						// Every per-row value is reset here. Otherwise a column missing from this
						// row would keep the previous routine's value. The language starts as
						// "SQL" when the LANGUAGE column is absent.
						sb.setLength(0);
						sb.append("WHERE ");
						data = null;
						schema = null;
						name = null;
						lang = "SQL";
						parmCount = 0;
						specific = null;
						jarName = null;
						jarSchema = null;
						pname = null;
						pschema = null;
						implementation = null;
						deterministic = false;
						fenced = false;
						className = null;
						parmStyle = null;
						db2Package = null;
						sqlDataAccess = null;
						resultSets = 0;
						asutime = 0;
						dbinfo = false;
						stayres = false;
						extsecin = 0;
						remarks = null;
						threadsafe = null;
						buildSchema = null;
						buildName = null;
						buildOwner = null;
						precompileOpts  = null;
						compileOpts     = null;
						prelinkOpts     = null;
						linkOpts        = null;
						bindOpts        = null;
						packageOwner    = null;
						javaBuildSchema = null;
						javaBuildName   = null;
						javaBuildOwner  = null;
						javaBindOpts    = null;
						wlm = null;
						collid = null;
						rsmdCache = (Hashtable)routineMetaData.get(rsCount);
						
						// Handle the fields brought back based on the object type (Procedure or Function)
						data = rsmdCache.get("PROCSCHEMA");
						if(data == null)
							data = rsmdCache.get("ROUTINESCHEMA");
						
						if (data != null && data instanceof String){
							schema = ((String) data).trim();
							// Catalog identifiers are converted with the connection's delimiter
							// and platform before being stored in the model.
							schema = SQLIdentifier.convertDBID(schema, delim, platform);
						}

						data = rsmdCache.get("PROCNAME");
						if(data == null)
							data = rsmdCache.get("ROUTINENAME");
						if (data != null && data instanceof String){ 
							name = ((String) data).trim(); 
							name = SQLIdentifier.convertDBID(name, delim, platform);
						}

						data = rsmdCache.get("LANGUAGE");
						if (data != null)
							lang = data.toString().trim();

						data = rsmdCache.get("PARM_COUNT");
						if (data != null && data instanceof Integer)
							parmCount = ((Integer) data).intValue();

						data = rsmdCache.get("SPECIFICNAME");
						if (data != null && data instanceof String){
							specific = ((String) data).trim();
							specific = SQLIdentifier.convertDBID(specific, delim, platform);
							// This builds the where clause for the parameter query, e.g. "WHERE
							// SPECIFICNAME = 'SP1'". Without a specific name it stays just "WHERE
							// ".
							sb.append("SPECIFICNAME").append(" = '").append(specific).append("'");
						}

						data = rsmdCache.get("DETERMINISTIC");
						if (data != null && data instanceof Boolean)
							deterministic = ((Boolean) data).booleanValue();
						
						data = rsmdCache.get("FENCED");
						if (data != null && data instanceof String)
							fenced = getBooleanValue(((String) data).trim());

						data = rsmdCache.get("IMPLEMENTATION");
						if (data != null && data instanceof String)
							implementation = ((String) data).trim();

						data = rsmdCache.get("CLASS");
						if (data != null && data instanceof String)
							className = ((String) data).trim();

						// JAR_ID may be qualified. For "S1.MYJAR", the schema becomes "S1" and the
						// name becomes "MYJAR". An unqualified id sets only the name.
						data = rsmdCache.get("JAR_ID");
						if (data != null && data instanceof String){
							String jarid = ((String) data).trim();
							int dot = Utility.getDot(jarid);
							if (dot == -1){
								jarName = jarid;
								jarName = SQLIdentifier.convertDBID(jarName, delim, platform);
							}
							else{
								jarSchema = jarid.substring(0, dot).trim();
								// The schema part of JAR_ID is converted as user input, while the
								// jar name is converted as a database identifier.
								jarSchema = SQLIdentifier.convertUserInput(jarSchema, delim, platform);
								jarName = jarid.substring(dot + 1).trim();
								jarName = SQLIdentifier.convertDBID(jarName, delim, platform);
							}
						}
						
						// A JAR_SCHEMA column replaces any schema taken from JAR_ID.
						data = rsmdCache.get("JAR_SCHEMA");
						if (data != null && data instanceof String){
							jarSchema = ((String) data).trim();
							jarSchema = SQLIdentifier.convertDBID(jarSchema, delim, platform);
						}

						data = rsmdCache.get("PARM_STYLE");
						if (data != null && data instanceof String)
							parmStyle = ((String) data).trim();

						data = rsmdCache.get("PACKAGENAME");
						if (data != null && data instanceof String)
							db2Package = ((String) data).trim();

						data = rsmdCache.get("RESULT_SETS");
						if (data != null && data instanceof Integer)
							resultSets = ((Integer) data).intValue();

						data = rsmdCache.get("ASUTIME");
						if (data != null && data instanceof Integer)
							asutime = ((Integer) data).intValue();

						data = rsmdCache.get("DBINFO");
						if (data != null && data instanceof String)
							dbinfo = getBooleanValue(((String) data).trim());

						data = rsmdCache.get("STAYRESIDENT");
						if (data != null && data instanceof String)
							stayres = getBooleanValue(((String) data).trim());

						data = rsmdCache.get("EXTERNAL_SECURITY");
						if (data != null && data instanceof String){
							String extsecst = ((String) data).trim();
							// External security is mapped to an int: D gives 0, U gives 1, C gives
							// 2. Any other code also gives 0. Without the column, the value stays
							// 0.
							if (extsecst.equalsIgnoreCase("D"))      // DB2SQL_SECURITY_DB2
								extsecin = 0;
							else if (extsecst.equalsIgnoreCase("U")) // DB2SQL_SECURITY_USER
								extsecin = 1;
							else if (extsecst.equalsIgnoreCase("C")) // DB2SQL_SECURITY_DEFINER
								extsecin = 2;
							else // Default to DB2SQL_SECURITY_DB2
								extsecin = 0;
						}

						data = rsmdCache.get("REMARKS");
						if (data != null && data instanceof String)
							remarks = ((String) data).trim();

						data = rsmdCache.get("THREADSAFE");
						if (data != null && data instanceof String)
							threadsafe = ((String) data).trim();

						data = rsmdCache.get("BNAME");
						if (data != null && data instanceof String)
							pname = ((String) data).trim();

						data = rsmdCache.get("BSCHEMA");
						if (data != null && data instanceof String)
							pschema = ((String) data).trim();

						data = rsmdCache.get("CONTAINS_SQL");
						if (data != null && data instanceof String){

							sqlDataAccess = ((String) data).trim();
						}

						data = rsmdCache.get("BUILDSCHEMA");
						if (data != null && data instanceof String)
							buildSchema = ((String) data).trim();

						data = rsmdCache.get("BUILDNAME");
						if (data != null && data instanceof String)
							buildName = ((String) data).trim();

						data = rsmdCache.get("BUILDOWNER");
						if (data != null && data instanceof String)
							buildOwner = ((String) data).trim();

						data = rsmdCache.get("PRECOMPILE_OPTS");
						if (data != null && data instanceof String)
							precompileOpts = ((String) data).trim();

						data = rsmdCache.get("COMPILE_OPTS");
						if (data != null && data instanceof String)
							compileOpts = ((String) data).trim();

						// JCOMPILE_OPTS is read after COMPILE_OPTS, so it replaces COMPILE_OPTS
						// when both are present.
						data = rsmdCache.get("JCOMPILE_OPTS");
						if (data != null && data instanceof String)
							compileOpts = ((String) data).trim();

						data = rsmdCache.get("PRELINK_OPTS");
						if (data != null && data instanceof String)
							prelinkOpts = ((String) data).trim();

						data = rsmdCache.get("LINK_OPTS");
						if (data != null && data instanceof String)
							linkOpts = ((String) data).trim();

						// The parser returns a pair: the package owner at index 0 and the
						// remaining bind options at index 1.
						data = rsmdCache.get("BIND_OPTS");
						if (data != null && data instanceof String)
						{
							String tArray[] = null;
							tArray = parseOwnerAndBindOpts(((String) data).trim());
							packageOwner = tArray[0];
							bindOpts = tArray[1];
						}

						data = rsmdCache.get("JBUILDSCHEMA");
						if (data != null && data instanceof String)
							javaBuildSchema = ((String) data).trim();

						data = rsmdCache.get("JBUILDNAME");
						if (data != null && data instanceof String)
							javaBuildName = ((String) data).trim();

						data = rsmdCache.get("JBUILDOWNER");
						if (data != null && data instanceof String)
							javaBuildOwner = ((String) data).trim();

						data = rsmdCache.get("JBIND_OPTS");
						if (data != null && data instanceof String)
							javaBindOpts = ((String) data).trim();

						data = rsmdCache.get("WLM_ENVIRONMENT");
						if (data != null && data instanceof String)
							wlm = ((String) data).trim();

						data = rsmdCache.get("COLLID");
						if (data != null && data instanceof String)
							collid = ((String) data).trim();

						// Only the first extended option is marked built. On z/OS it is also kept
						// as opt390 so the 390 build options can be set on it below.
						RLStoredProcedure sp = getModelFactory().createStoredProcedure(os, lang, true); // need boolean flag stating this is not just a shell, false otherwise
						List li = ((RLRoutine) sp).getExtOptions();
						if( li != null )
						{
						    if( li.size() > 0)
						    {
							if( is390 )
							{
								opt390 = (RLExtOpt390)li.get(0);
								(((RLExtendedOptions) opt390)).setBuilt(true);
							}
							else
							{
								((RLExtendedOptions) li.get(0)).setBuilt(true);  // don't need to use opt390 specific type here
							}
							
						    }
						}
						RDBSchema rdbschema;
						// One RDBSchema is shared by all routines with the same schema name. The
						// same map is passed to addSPParameters so parameter types reuse these
						// objects.
						if (schemas.containsKey(schema))
						{
							rdbschema = (RDBSchema) schemas.get(schema);
						}
						else
						{
							rdbschema=getModelFactory().createSchema(schema);
							schemas.put(schema, rdbschema);
						}
						((RLRoutine) sp).setSchema(rdbschema);
						((RLRoutine) sp).setName(name);
						((RLRoutine) sp).setSpecificName(specific);
						((RLRoutine) sp).setDeterministic(deterministic);
						((RLRoutine) sp).setFenced(fenced ? "FENCED" : "NOT FENCED");
						((RLRoutine) sp).setClassName(className);
						((RLRoutine) sp).setJarName(jarName);
						// When no jar schema was found, the jar schema is the routine's own
						// schema.
						if(jarSchema == null)
							((RLRoutine) sp).setJarSchema(schema);
						else
							((RLRoutine) sp).setJarSchema(jarSchema);
						((RLRoutine) sp).setParmStyle(convertParmStyle(parmStyle, dbCon));
						
						((RLRoutine) sp).setSqlDataAccess(convertDataAccessChar2String(sqlDataAccess));
						sp.setResultSets(resultSets);
						((RLRoutine) sp).setComment(remarks);
						// Only "Y", in any case, gives THREADSAFE. A missing or other value gives
						// NOT THREADSAFE.
						if("Y".equalsIgnoreCase(threadsafe))
							((RLRoutine) sp).setThreadsafe("THREADSAFE");
						else
							((RLRoutine) sp).setThreadsafe("NOT THREADSAFE");
						
						// The method name is cut out of the Java implementation string. For
						// "pkg.Cls.run(Ljava/lang/String;)V", the text from the last "(" through
						// ")V" is removed, leaving "pkg.Cls.run". Everything up to the last dot is
						// then dropped, leaving "run". The dot position is taken from the full
						// implementation string, not the shortened buffer.
						if ("Java".equalsIgnoreCase(lang))
						{
							int leftParamIndex = implementation.lastIndexOf("(");
							int rightParamIndex = -1;
							int index = -1;
							ReuseStringBuffer methodname = ReuseStringBuffer.getBuffer();
							methodname.append(implementation);
							if (leftParamIndex > -1)
							{
								rightParamIndex = implementation.lastIndexOf(")V");
								if (rightParamIndex > -1)
								{
									methodname.delete(leftParamIndex, rightParamIndex + 2);
								}
							}

							index = implementation.lastIndexOf(".");
							if (index > -1)
							{
								methodname.delete(0, index + 1);
							}
							((RLRoutine) sp).setMethodName(ReuseStringBuffer.toString(methodname));
						}

						// Add routine source
						RLSource source = getModelFactory().createSource(sp);
						// For Java on z/OS, the source package is the text before the first dot,
						// but only when there are at least two dots. "pkg.Cls.run" gives "pkg".
						// "Cls.run" keeps the BNAME value.
						if (is390 && "Java".equalsIgnoreCase(lang))
						{
							int index2 = implementation.lastIndexOf(".");
							int index1 = implementation.indexOf(".");
							if (index1 > -1 && index2 > -1 && index1 != index2)
							{
								pname = implementation.substring(0, index1);
							}
						}
						// The package name comes from BNAME unless the z/OS Java rule above
						// replaced it.
						source.setPackageName(pname);
						source.setDb2PackageName(db2Package);
						(((RLRoutine) sp).getSource()).add(source);

						if (is390 && opt390 != null)
						{
							if (trace != null)
								CommonTrace.write(trace, new StringBuffer("setting 390 opts").append(sp).append(buildSchema).append(buildName).append(bindOpts).toString());
							// SQL, PLI and COBOL routines take the native build columns. Java
							// routines take the J-prefixed ones. The WLM, collection, ASU time,
							// stay-resident and security settings apply to every language.
							if ("SQL".equalsIgnoreCase(lang) || "PLI".equalsIgnoreCase(lang) || "COBOL".equalsIgnoreCase(lang))
							{
								opt390.setBuildSchema(buildSchema);
								opt390.setBuildName(buildName);
								opt390.setBuildOwner(buildOwner);
									
								(((RLExtendedOptions) opt390)).setPreCompileOpts(precompileOpts);
								(((RLExtendedOptions) opt390)).setCompileOpts(compileOpts);

								opt390.setPrelinkOpts(prelinkOpts);
								(((RLExtendedOptions) opt390)).setLinkOpts(linkOpts);
								opt390.setBindOpts(bindOpts);
								opt390.setPackageOwner(packageOwner); 
								
							}
							else if ("Java".equalsIgnoreCase(lang))
							{
								opt390.setBuildSchema(javaBuildSchema);
								opt390.setBuildName(javaBuildName);
								opt390.setBuildOwner(javaBuildOwner);
								opt390.setBindOpts(javaBindOpts);
								(((RLExtendedOptions) opt390)).setCompileOpts(compileOpts);
							}
							
							opt390.setWlm(wlm);
							opt390.setColid(collid);
							opt390.setAsuTimeLimit(asutime);
							opt390.setStayResident(stayres);
							opt390.setExternalSecurity(extsecin);
						}

						// Add parameters
						addSPParameters(dbCon, sp, sb.toString(), service, delim, platform, schemas);
						((RDBDocumentRoot) sp).setDirty(new Boolean(false));
						((RLRoutine) sp).setDirtyDDL(false);

						// Add sp to output list.
						list.add(sp);
					}
					// The result is closed and the buffer freed only when the query succeeded.
					results.close();
					
					ReuseStringBuffer.freeBuffer(sb);
				}
				else if (results.getExceptionCode() != null)
					throw (Exception) CommonTrace.throwException(trace, results.getExceptionCode());
			}
		}
		return (List) CommonTrace.exit(trace, list);
	}	


	/**
	 * This method is to list all SP's
	 * 
	 * @param dbCon
	 * @param jdbcCon
	 * @param where
	 * @return <code>List</code> - a list of Routine
	 * @throws Exception
	 */
	public static List listSPs(RLDBConnection dbCon, Connection jdbcCon, String where) throws Exception {
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil",
					"listSPs(RLDBConnection dbCon, Connection jdbcCon,String where)", new Object[] { dbCon, jdbcCon, where });
		System.gc();
		boolean is390 = false;
		RLExtOpt390 opt390 = null;
		String productName = null;
		if (dbCon.getDbProductName() != null) {
			productName = dbCon.getDbProductName();
		} else {
			productName = ConService.getDatabaseProductName(dbCon);
		}
		// Without a product name the platform cannot be determined, so null is returned rather
		// than an empty list.
		if (productName == null) {
			return null;
		}
		if (DbUtil.is390(productName))
			is390 = true;
		int os = getOpSys(dbCon);

		List list = new ArrayList();
		// A connection that is not usable yields an empty list, not null.
		if (Utility.isConnectionOK(dbCon)) {

			DB2Version ver = new DB2Version(dbCon);
			int platform = ver.getSQLIdentifierPlatform();
			char delim = ver.getDelimiter();

			DatabaseAPI service = DatabaseAPIFactory.GetInstance(dbCon, jdbcCon);
			if (service != null) {
				DBAPIResult results = service.describeSPJDBC(where);

				if (results.getReturnCode() == 0) {
					HashMap schemas = new HashMap();
					ResultSet rs = (ResultSet) results.getResult();
					ReuseStringBuffer sb = ReuseStringBuffer.getBuffer();
					ResultSetMetaData md = rs.getMetaData();
					int columns = md.getColumnCount();
					Hashtable rsmdCache = null;
					Object tempValue = null;

					ArrayList routineMetaData = new ArrayList();

					while (rs.next()) {
						rsmdCache = new Hashtable();
						for (int c = 1; c <= columns; c++) {
							tempValue = rs.getObject(c);
							if (tempValue != null) {
								rsmdCache.put(md.getColumnName(c), tempValue);
							}
						}
						routineMetaData.add(rsmdCache);
					}

					Object data = null;
					String lang;
					boolean fenced;
					String implementation;
					String className;
					String jarid;
					String jarName;
					String jarSchema;
					String parmStyle;
					String threadsafe;

					boolean dbinfo;
					int extsecin;

					String pname;
					String pschema;
					String buildSchema;
					String buildName;
					String buildOwner;
					String javaBuildSchema;
					String javaBuildName;
					String javaBuildOwner;
					String packageOwner;
					String bindOpts;
					String javaBindOpts;
					String precompileOpts;
					String compileOpts;
					String linkOpts;
					String prelinkOpts;
					String remarks;
					String db2Package;

					int asutime;
					String wlm;
					String collid;
					boolean stayres;

					// Rows are copied into per-column maps first so the cursor is fully read
					// before addSPParameters issues further queries on the same service. Null
					// column values are left out of each map, so every lookup below treats a
					// missing key as a null column.
					for (int rsCount = 0; rsCount < routineMetaData.size(); rsCount++) {
						// The shared buffer is reset each row and rebuilt into the WHERE clause
						// that addSPParameters uses to fetch this routine's parameters. With no
						// SPECIFICNAME it stays as the bare "WHERE ".
						sb.setLength(0);
						sb.append("WHERE ");
						jarSchema = null;
						rsmdCache = (Hashtable) routineMetaData.get(rsCount);

						// The catalog may report either PROC* or ROUTINE* column names, so both
						// spellings are tried.
						data = rsmdCache.get("PROCSCHEMA");
						if (data == null)
							data = rsmdCache.get("ROUTINESCHEMA");

						String schema = null;
						if (data != null && data instanceof String)
							schema = SQLIdentifier.convertDBID(((String) data).trim(), delim, platform);

						data = rsmdCache.get("PROCNAME");
						if (data == null)
							data = rsmdCache.get("ROUTINENAME");

						String name = null;
						if (data != null && data instanceof String)
							name = SQLIdentifier.convertDBID(((String) data).trim(), delim, platform);

						// A missing LANGUAGE column is treated as an SQL routine.
						data = rsmdCache.get("LANGUAGE");
						if (data != null) {
							lang = data.toString().trim();
						} else {
							lang = "SQL";
						}

						data = rsmdCache.get("PARM_COUNT");
						int parmCount = (data != null && data instanceof Integer) ? ((Integer) data).intValue() : 0;

						data = rsmdCache.get("SPECIFICNAME");
						String specific = null;
						if (data != null && data instanceof String) {
							specific = SQLIdentifier.convertDBID(((String) data).trim(), delim, platform);
							sb.append("SPECIFICNAME").append(" = '").append(specific).append("'");
						}

						data = rsmdCache.get("DETERMINISTIC");
						boolean deterministic = (data != null && data instanceof Boolean) ? ((Boolean) data).booleanValue() : false;

						data = rsmdCache.get("FENCED");
						fenced = (data != null && data instanceof String) ? getBooleanValue(((String) data).trim()) : false;

						data = rsmdCache.get("IMPLEMENTATION");
						implementation = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("CLASS");
						className = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("JAR_ID");
						// A JAR_ID given as "schema.jar" is split on its first dot, and the jar
						// name alone is converted as a database identifier. A JAR_SCHEMA column
						// read afterwards overrides the schema part.
						if (data != null && data instanceof String) {
							jarid = ((String) data).trim();
							int dot = Utility.getDot(jarid);
							if (dot == -1) {
								jarName = SQLIdentifier.convertDBID(jarid, delim, platform);
							} else {
								jarSchema = SQLIdentifier.convertUserInput(jarid.substring(0, dot).trim(), delim, platform);
								jarName = SQLIdentifier.convertDBID(jarid.substring(dot + 1).trim(), delim, platform);
							}
						} else {
							jarName = null;
						}

						data = rsmdCache.get("JAR_SCHEMA");
						if (data != null && data instanceof String) {
							jarSchema = SQLIdentifier.convertDBID(((String) data).trim(), delim, platform);
						}

						data = rsmdCache.get("PARM_STYLE");
						parmStyle = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("PACKAGENAME");
						db2Package = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("RESULT_SETS");
						int resultSets = (data != null && data instanceof Integer) ? ((Integer) data).intValue() : 0;

						data = rsmdCache.get("ASUTIME");
						asutime = (data != null && data instanceof Integer) ? ((Integer) data).intValue() : 0;

						data = rsmdCache.get("DBINFO");
						dbinfo = (data != null && data instanceof String) ? getBooleanValue(((String) data).trim()) : false;

						data = rsmdCache.get("STAYRESIDENT");
						stayres = (data != null && data instanceof String) ? getBooleanValue(((String) data).trim()) : false;

						// Maps EXTERNAL_SECURITY codes D, U and C to 0, 1 and 2. A missing or
						// unknown code falls back to 0, the same as D.
						data = rsmdCache.get("EXTERNAL_SECURITY");
						if (data != null && data instanceof String) {
							String extsecst = ((String) data).trim();
							if (extsecst.equalsIgnoreCase("D")) {
								extsecin = 0;
							} else if (extsecst.equalsIgnoreCase("U")) {
								extsecin = 1;
							} else if (extsecst.equalsIgnoreCase("C")) {
								extsecin = 2;
							} else {
								extsecin = 0;
							}
						} else {
							extsecin = 0;
						}

						data = rsmdCache.get("REMARKS");
						remarks = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("THREADSAFE");
						threadsafe = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("BNAME");
						pname = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("BSCHEMA");
						pschema = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("CONTAINS_SQL");
						String sqlAccess = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("BUILDSCHEMA");
						buildSchema = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("BUILDNAME");
						buildName = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("BUILDOWNER");
						buildOwner = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("PRECOMPILE_OPTS");
						precompileOpts = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("COMPILE_OPTS");
						compileOpts = (data != null && data instanceof String) ? ((String) data).trim() : null;

						// JCOMPILE_OPTS, when present, replaces COMPILE_OPTS, so Java compile
						// options win.
						data = rsmdCache.get("JCOMPILE_OPTS");
						if (data != null && data instanceof String) {
							compileOpts = ((String) data).trim();
						}

						data = rsmdCache.get("PRELINK_OPTS");
						prelinkOpts = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("LINK_OPTS");
						linkOpts = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("BIND_OPTS");
						if (data != null && data instanceof String) {
							// Index 0 is taken as the package owner and index 1 as the bind
							// options.
							String[] tArray = parseOwnerAndBindOpts(((String) data).trim());
							packageOwner = tArray[0];
							bindOpts = tArray[1];
						} else {
							bindOpts = null;
							packageOwner = null;
						}

						data = rsmdCache.get("JBUILDSCHEMA");
						javaBuildSchema = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("JBUILDNAME");
						javaBuildName = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("JBUILDOWNER");
						javaBuildOwner = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("JBIND_OPTS");
						javaBindOpts = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("WLM_ENVIRONMENT");
						wlm = (data != null && data instanceof String) ? ((String) data).trim() : null;

						data = rsmdCache.get("COLLID");
						collid = (data != null && data instanceof String) ? ((String) data).trim() : null;

						RLStoredProcedure sp = getModelFactory().createStoredProcedure(os, lang, true);

						// Only the first extended-options entry is used. It is marked built
						// because these routines were read from the server's catalog.
						List li = ((RLRoutine) sp).getExtOptions();
						if (li != null && li.size() > 0) {
							if (is390) {
								// opt390 is not reset per row, so when a row supplies no options
								// the previous row's options object receives this row's settings.
								opt390 = (RLExtOpt390) li.get(0);
								((RLExtendedOptions) opt390).setBuilt(true);
							} else {
								((RLExtendedOptions) li.get(0)).setBuilt(true);
							}
						}

						RDBSchema rdbschema;
						// Routines in the same schema share one RDBSchema instance. A null schema
						// is also a valid key, so all schema-less routines share one.
						if (schemas.containsKey(schema)) {
							rdbschema = (RDBSchema) schemas.get(schema);
						} else {
							rdbschema = getModelFactory().createSchema(schema);
							schemas.put(schema, rdbschema);
						}

						((RLRoutine) sp).setSchema(rdbschema);
						((RLRoutine) sp).setName(name);
						((RLRoutine) sp).setSpecificName(specific);
						((RLRoutine) sp).setDeterministic(deterministic);
						((RLRoutine) sp).setFenced((fenced ? "FENCED" : "NOT FENCED"));
						((RLRoutine) sp).setClassName(className);
						((RLRoutine) sp).setJarName(jarName);
						// Without an explicit jar schema the jar is taken to live in the routine's
						// own schema.
						if (jarSchema == null) {
							((RLRoutine) sp).setJarSchema(schema);
						} else {
							((RLRoutine) sp).setJarSchema(jarSchema);
						}
						((RLRoutine) sp).setParmStyle(convertParmStyle(parmStyle, dbCon));
						((RLRoutine) sp).setSqlDataAccess(convertDataAccessChar2String(sqlAccess));
						sp.setResultSets(resultSets);
						((RLRoutine) sp).setComment(remarks);
						// Any THREADSAFE value other than "Y", including null, becomes NOT
						// THREADSAFE.
						if ("Y".equalsIgnoreCase(threadsafe)) {
							((RLRoutine) sp).setThreadsafe("THREADSAFE");
						} else {
							((RLRoutine) sp).setThreadsafe("NOT THREADSAFE");
						}
						// strip the signature and the class part to get the bare method name
						if ("Java".equalsIgnoreCase(lang)) {
							// Java implementations are assumed to carry a method descriptor such
							// as "pkg.Cls.run(I)V"; the text from the last "(" through ")V" is
							// cut. Example: "pkg.Cls.run(I)V" becomes "pkg.Cls.run", then "run"
							// once the class part is cut below. An implementation value that is
							// null throws here.
							int leftParamIndex = implementation.lastIndexOf("(");
							int rightParamIndex = -1;
							ReuseStringBuffer methodname = ReuseStringBuffer.getBuffer();
							methodname.append(implementation);
							if (leftParamIndex > -1) {
								// Only a signature ending in ")V" is stripped; any other return
								// descriptor leaves the parameter list in the method name.
								rightParamIndex = implementation.lastIndexOf(")V");
								if (rightParamIndex > -1) {
									methodname.delete(leftParamIndex, rightParamIndex + 2);
								}
							}
							// This index is taken from the untouched implementation string, not
							// the shortened buffer, so a "." inside the parameter list would cut
							// too much.
							int index = implementation.lastIndexOf(".");
							if (index > -1) {
								methodname.delete(0, index + 1);
							}
							((RLRoutine) sp).setMethodName(ReuseStringBuffer.toString(methodname));
						}

						RLSource source = getModelFactory().createSource(sp);
						// On z/OS the Java package name is the text before the first dot, and it
						// is replaced only when there are at least two dots. Example: "a.b.C.m"
						// gives "a"; "C.m" keeps the BNAME value.
						if (is390 && "Java".equalsIgnoreCase(lang)) {
							int index2 = implementation.lastIndexOf(".");
							int index1 = implementation.indexOf(".");
							if (index1 > -1 && index2 > -1 && index1 != index2) {
								pname = implementation.substring(0, index1);
							}
						}

						source.setPackageName(pname);
						source.setDb2PackageName(db2Package);
						((RLRoutine) sp).getSource().add(source);

						if (is390) {
							if (opt390 != null) {
								if (trace != null)
									CommonTrace.write(trace, new StringBuffer("setting 390 opts").append(sp).append(buildSchema)
											.append(buildName).append(bindOpts).toString());
								// Build, compile, link and bind options come from separate catalog
								// columns for SQL/PLI/COBOL and for Java. Other languages get only
								// the common WLM, collection, ASU time, residency and security
								// settings.
								if ("SQL".equalsIgnoreCase(lang) || "PLI".equalsIgnoreCase(lang) || "COBOL".equalsIgnoreCase(lang)) {
									opt390.setBuildSchema(buildSchema);
									opt390.setBuildName(buildName);
									opt390.setBuildOwner(buildOwner);
									((RLExtendedOptions) opt390).setPreCompileOpts(precompileOpts);
									((RLExtendedOptions) opt390).setCompileOpts(compileOpts);
									opt390.setPrelinkOpts(prelinkOpts);
									((RLExtendedOptions) opt390).setLinkOpts(linkOpts);
									opt390.setBindOpts(bindOpts);
									opt390.setPackageOwner(packageOwner);
								} else if ("Java".equalsIgnoreCase(lang)) {
									opt390.setBuildSchema(javaBuildSchema);
									opt390.setBuildName(javaBuildName);
									opt390.setBuildOwner(javaBuildOwner);
									opt390.setBindOpts(javaBindOpts);
									((RLExtendedOptions) opt390).setCompileOpts(compileOpts);
								}
								opt390.setWlm(wlm);
								opt390.setColid(collid);
								opt390.setAsuTimeLimit(asutime);
								opt390.setStayResident(stayres);
								opt390.setExternalSecurity(extsecin);
							}
						}

						addSPParameters(dbCon, sp, sb.toString(), service, delim, platform, schemas);
						list.add(sp);
					}
					// Reached only after every row is added. An exception earlier leaves the
					// result open and the buffer unreturned.
					results.close();
					ReuseStringBuffer.freeBuffer(sb);
				} else if (results.getExceptionCode() != null) {
					throw (Exception) CommonTrace.throwException(trace, results.getExceptionCode());
				}
			}
		}
		return (List) CommonTrace.exit(trace, list);
	}

	/**
	 * This method is to list SP's from an already fetched result
	 * 
	 * @param folder
	 * @param dbCon
	 * @param results
	 * @return <code>List</code> - a list of Routine
	 * @throws Exception
	 */
	public static List listSPs(DCFolder folder, RLDBConnection dbCon, DBAPIResult results) throws Exception {
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil",
					"listSPs(DCFolder folder, RLDBConnection dbCon, DBAPIResult results)", new Object[] { folder, dbCon, results });
		System.gc();
		String productName = null;
		if (dbCon.getDbProductName() != null) {
			productName = dbCon.getDbProductName();
		} else {
			productName = ConService.getDatabaseProductName(dbCon);
		}
		if (productName == null) {
			return null;
		}
		List list = new ArrayList();
		// A failed or absent result gives an empty list. Unlike the other overload, it never
		// throws on the result's exception code.
		if (results == null || results.getExceptionCode() != null)
			return (List) CommonTrace.exit(trace, list);

		Object sbean = results.getSelectBean();
		// Only an Object[] select bean can be turned into routines. Anything else yields an empty
		// list.
		if (!(sbean instanceof Object[]))
			return (List) CommonTrace.exit(trace, list);

		// The folder is cleared before the model is repopulated, so the fresh routines are not
		// added alongside stale ones.
		processAsync("REFRESH_CLEAR", folder);

		populateSPModel(dbCon, productName, list, sbean);
		return (List) CommonTrace.exit(trace, list);
	}



	// maps routine catalog column names to the column ids used in the switch below

	/**
	 * fill the provided list with routine models from a select bean
	 * @param list - a list to populate with routine models
	 * @param sbean - a bean that contains SP information
	 */
	public static void populateSPModel(RLDBConnection dbCon,
			String productName, List list, Object sbean) throws Exception,
			DataException {
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"populateSPModel(RLDBConnection dbCon, String productName, List list,Object sbean)",new Object[]{dbCon,productName,list,sbean}); //$NON-NLS-1$
		}
		// sbean must be an Object[] whose element 0 holds the routine rows and element 1 the
		// parameter rows; any other shape fails here with a ClassCastException.
		Select obean = (Select)((DBAPIResult)((Object[])sbean)[0]).getSelectBean();
		Select pbean = (Select)((DBAPIResult)((Object[])sbean)[1]).getSelectBean();
		boolean is390 = DbUtil.is390(productName);
		RLExtOpt390 opt390 = null;
		int os = LangModelUtil.getOpSys(dbCon);
		
		System.out.println("================POPULATING THE MODEL FROM LangModelUtil===================");
		
		DB2Version ver = new DB2Version(dbCon);
		
		int platform = ver.getSQLIdentifierPlatform();
		char delim = ver.getDelimiter();
		HashMap schemas = new HashMap();	//for local usage
		
		// The column lookup must exist before the row loop, since rColLookup.get is called for
		// every column.
		initRoutineColumnLookup();
		
		int columns = obean.getColumnCount();
		Hashtable spHatchery = new Hashtable();
		
		boolean done = false;
		boolean lastRow = obean.isEnd();
		int rowCount = obean.getNumRows();
		// one stored procedure per row of the object bean
		while (!done && (rowCount>0)) { 
			//initialize all the variables
			String className = null;
			String colname = null; //we loop over the column names
			boolean dbinfo = false;
			String definer = null;
			boolean deterministic = false;
			boolean fenced = false;
			String implementation = null;
			String jarName = null;
			String jarSchema = null;
			String lang = "SQL";
			String name = null;
			int parmCount = 0;
			String parmStyle = null;
			String pname = null;
			String db2Package = null;
			String pschema = null;
			String remarks = null;
			String threadsafe = null;
			int resultSets = 0;
			String schema = null;
			String specific = null;
			String sqlAccess = null;
			String buildSchema = null;
			String buildName = null;
			String buildOwner = null;
			String precompileOpts = null;
			String compileOpts = null;
			String prelinkOpts = null;
			String linkOpts = null;
			String bindOpts = null;
			String packageOwner = null;
			String collid = null;
			String wlm = null;
			String javaBuildSchema = null;
			String javaBuildName = null;
			String javaBuildOwner = null;
			String javaBindOpts = null;
			
			//iterate over the columns
			for (int c=0; c< columns; c++) {
				colname = obean.getColumnName(c); //note: colname is used for the column lookup
				//now find which column it is
				
				Integer icn = (Integer)rColLookup.get(colname);
				if (icn != null) {	
					int intColName = icn.intValue();
					switch (intColName)
					{
						case 1: {
							String[] tArray = parseOwnerAndBindOpts(obean.getColumnValueToString(c));
							packageOwner= tArray[0];
							bindOpts = tArray[1];
							break;
						}
						case 2:
							pname = obean.getColumnValueToString(c);
							if (pname != null)
								pname = pname.trim();
							break;
						case 3:
							pschema = obean.getColumnValueToString(c);
							if (pschema != null)
								pschema = pschema.trim();
							break;
						case 4:
							buildName = obean.getColumnValueToString(c);
							if (buildName != null)
								buildName = buildName.trim();
							break;
						case 5:
							buildOwner = obean.getColumnValueToString(c);
							if (buildOwner != null)
								buildOwner = buildOwner.trim();
							break;
						case 6:
							buildSchema = obean.getColumnValueToString(c);
							if (buildSchema != null)
								buildSchema = buildSchema.trim();
							break;
						case 7:
							className = obean.getColumnValueToString(c);
							if (className != null)
								className = className.trim();
							break;
						case 8:
							collid = obean.getColumnValueToString(c);
							if (collid != null)
								collid = collid.trim();
							break;
						case 9:
							compileOpts = obean.getColumnValueToString(c);
							if (compileOpts != null)
								compileOpts = compileOpts.trim();
							break;
						case 10:
							sqlAccess = obean.getColumnValueToString(c);
							if (sqlAccess != null)
								sqlAccess = sqlAccess.trim();
							break;
						case 11:	//dbinfo is a boolean
							if (obean.getColumnValueToString(c) != null) {
								dbinfo = getBooleanValue(obean.getColumnValueToString(c).trim()); //we run getBooleanValue in the interest of consistency
							}
							break;
						case 12:
							if (obean.getColumnValueToString(c) != null) {
								deterministic = getBooleanValue(obean.getColumnValueToString(c).trim());							
							}
							break;
						case 15:
							if (obean.getColumnValueToString(c) != null) {
								fenced = getBooleanValue(obean.getColumnValueToString(c).trim());										
							}
							break;
						case 19:
							implementation = obean.getColumnValueToString(c);
							if (implementation != null)
								implementation = implementation.trim();
							break;
						case 20: {
							//the jar id may be qualified as schema.jar
							
							String jarid = obean.getColumnValueToString(c);
							if (jarid != null) {
								jarid = jarid.trim();
								// With no dot the whole id is the jar name and jarSchema keeps
								// whatever column 21 set; with a dot the part before it overrides
								// jarSchema, so the result depends on column order.
								int dot = Utility.getDot( jarid );
								if( dot == -1 ) {
									jarName = SQLIdentifier.convertDBID( jarid, delim,platform );
								} else {
									jarSchema = SQLIdentifier.convertUserInput( jarid.substring(0,dot).trim(), delim,platform );
									jarName = SQLIdentifier.convertDBID( jarid.substring(dot+1).trim(), delim,platform);
								}
							}
							break;
						}
						case 21:
							if (obean.getColumnValueToString(c) != null) {
								jarSchema = SQLIdentifier.convertDBID((obean.getColumnValueToString(c).trim()), delim,platform);
							}
							break;
						case 22:
							javaBindOpts = obean.getColumnValueToString(c);
							if (javaBindOpts != null)
								javaBindOpts = javaBindOpts.trim();
							break;
						case 23:
							javaBuildName = obean.getColumnValueToString(c);
							if (javaBuildName != null)
								javaBuildName = javaBuildName.trim();
							break;
						case 24:
							javaBuildOwner = obean.getColumnValueToString(c);
							if (javaBuildOwner != null)
								javaBuildOwner = javaBuildOwner.trim();
							break;
						case 25:
							javaBuildSchema = obean.getColumnValueToString(c);
							if (javaBuildSchema != null)
								javaBuildSchema = javaBuildSchema.trim();
							break;
						// Column 26 also writes compileOpts and overrides column 9 when both are
						// present and non-null, depending on column order.
						case 26:
							String tempCompOpts =  obean.getColumnValueToString(c);
							if(tempCompOpts  != null){
								compileOpts = tempCompOpts.trim();
							}							
							break;
						// A null language falls back to SQL, the same default the row starts with;
						// the language picks the routine template and the 390 option branch below.
						case 27:
							lang = obean.getColumnValueToString(c);
							if (lang != null) {
								lang = lang.trim();
							} else {
								lang = "SQL";
							}
							if ("COBOL".equalsIgnoreCase(lang) || "PLI".equalsIgnoreCase(lang)){
								
								 System.out.println("PLI or COBOL");
								
							}							
							break;
						case 28:
							linkOpts = obean.getColumnValueToString(c);
							if (linkOpts != null)
								linkOpts = linkOpts.trim();
							break;
						case 30:
							db2Package = obean.getColumnValueToString(c);
							if (db2Package != null)
								db2Package = db2Package.trim();
							break;
						case 31:
							Object colVal = obean.getColumnValue(c);
							// A non-numeric or null column value counts as zero, which skips the
							// parameter lookup below.
							if (colVal != null && colVal instanceof Number) {
								parmCount = ((Number)colVal).intValue();
							} else {
								parmCount = 0;
							}
							break;
						case 32:
							parmStyle = obean.getColumnValueToString(c);
							if( parmStyle != null )
								parmStyle = parmStyle.trim();
							break;
						case 33:
							precompileOpts = obean.getColumnValueToString(c);
							if (precompileOpts != null)
								precompileOpts = precompileOpts.trim();
							break;
						case 34:
							prelinkOpts = obean.getColumnValueToString(c);
							if (prelinkOpts != null)
								prelinkOpts = prelinkOpts.trim();
							break;
						// Two catalog column names map to each of name and schema, so whichever of
						// the pair appears later in the row wins.
						case 35: case 39:
							if (obean.getColumnValueToString(c) != null) {
								name = SQLIdentifier.convertDBID((obean.getColumnValueToString(c).trim()), delim,platform);
							}
							break;
						case 36: case 40:
							if (obean.getColumnValueToString(c) != null) {
								schema = SQLIdentifier.convertDBID(obean.getColumnValueToString(c).trim(), delim,platform);
							}
							break;
						case 37:
							remarks = obean.getColumnValueToString(c);
							if(remarks != null){
								remarks = remarks.trim();
							}
							break;
						case 38:
							colVal = obean.getColumnValue(c);
							if (colVal != null && colVal instanceof Number) {
								resultSets = ((Number)colVal).intValue();
							} else {
								resultSets = 0;
							}
							break;
						case 42:
							if (obean.getColumnValueToString(c) != null) {
								specific = SQLIdentifier.convertDBID(obean.getColumnValueToString(c).trim(), delim,platform);
							}
							break;
						case 45:
							wlm = obean.getColumnValueToString(c);
							if(wlm != null){
								wlm = wlm.trim();
							}							
							break;
						case 46:
							threadsafe = obean.getColumnValueToString(c);
							if (threadsafe != null) {
								threadsafe = threadsafe.trim();
							}
							break;
					}
				}
			}	///end inner loop
			//now we have all the attributes for this SP.
			
			//Now set the attributes
			
			//look up the Routine Model, one template per language
			RLStoredProcedure sp;
			
			// Creating a routine model is done once per language; later rows of the same language
			// start from a copy of the stored template, so setting fields on sp never changes the
			// template.
			if (spHatchery.get(lang) == null) {
				sp = getModelFactory().createStoredProcedure(os,lang,true);
				// The template stored is a copy, not sp itself, because sp is filled in below and
				// added to the list.
				spHatchery.put(lang,((RLRoutine)sp).getCopy());
			} else {
				sp = (RLStoredProcedure)((RLStoredProcedure)spHatchery.get(lang)).getCopy();
			}
			
			
			List li = ((RLRoutine)sp).getExtOptions();
			
			// Only the first extended option is marked built; on 390 it is also kept in opt390 for
			// the option block below.
			if (li != null && li.size() > 0) {
				if (is390) { // OS==390
					opt390 = (RLExtOpt390)li.get(0);
					((RLExtendedOptions)opt390).setBuilt(true);
				} else {
					((RLExtendedOptions)li.get(0)).setBuilt(true);
				}
			}
			
			
			//reuse schemas that have been referenced before
			
			RDBSchema rdbschema;
			
			// Schemas are shared by name across all routines of this call and are also handed to
			// addSPParameters, so equal schema names resolve to one RDBSchema object. A null
			// schema name is a valid key in the HashMap and is shared as well.
			if( schemas.containsKey(schema) ) {
				rdbschema = (RDBSchema)schemas.get(schema);
			} else {
				rdbschema = getModelFactory().createSchema(schema);
				schemas.put(schema,rdbschema);
			}
			((RLRoutine)sp).setSchema(rdbschema);
			((RLRoutine)sp).setName(name);
			((RLRoutine)sp).setSpecificName(specific);
			((RLRoutine)sp).setDeterministic(deterministic);
			((RLRoutine)sp).setFenced( (fenced) ? "FENCED" : "NOT FENCED");
			((RLRoutine)sp).setClassName(className);
			((RLRoutine)sp).setJarName(jarName);
			// When no jar schema came from the row the routine's own schema is used as the jar
			// schema.
			if(jarSchema == null){
				((RLRoutine)sp).setJarSchema(schema);
			}else{
				((RLRoutine)sp).setJarSchema(jarSchema);
			}
			
			((RLRoutine)sp).setParmStyle(convertParmStyle(parmStyle, dbCon));
			
			((RLRoutine)sp).setSqlDataAccess(convertDataAccessChar2String(sqlAccess));		
			sp.setResultSets(resultSets);

			((RLRoutine)sp).setComment(remarks);
			// Any threadsafe value other than Y, including null, gives NOT THREADSAFE.
			if ("Y".equalsIgnoreCase(threadsafe)){
				((RLRoutine)sp).setThreadsafe("THREADSAFE");
			}else{
				((RLRoutine)sp).setThreadsafe("NOT THREADSAFE");
			}
			
			
			
			if ("Java".equalsIgnoreCase(lang)) {
				
				// For Java routines implementation is dereferenced without a null check, so a Java
				// row needs a non-null implementation column or this throws.
				int leftParamIndex = implementation.lastIndexOf("(");
				int rightParamIndex=-1;
				
				//isolate method name
				
				ReuseStringBuffer methodname = ReuseStringBuffer.getBuffer();
				
				methodname.append(implementation);
				
				if (leftParamIndex > -1) {
					// The signature is cut from the last "(" through the last ")V" inclusive,
					// hence the +2. Example: "pkg.Cls.run(Ljava/lang/String;)V" becomes
					// "pkg.Cls.run".
					rightParamIndex = implementation.lastIndexOf(")V");
					if (rightParamIndex > -1) {
						methodname.delete(leftParamIndex, rightParamIndex+2);
					}
				}
				
				//remove class
				int index = implementation.lastIndexOf(".");
				if (index > -1) {
					methodname.delete(0, index+1);
				}
				
				((RLRoutine)sp).setMethodName(ReuseStringBuffer.toString(methodname));
			}
			
			//set the source...
			RLSource source = getModelFactory().createSource(sp);
			source.setPackageName(pname);
			source.setDb2PackageName(db2Package);
			((List)((RLRoutine)sp).getSource()).add(source);
			
			// opt390 is declared outside the row loop, so once set it stays non-null for later
			// rows; each row reassigns it only when that row's template has options.
			if (is390 && opt390 != null) {
				//set the options
				if( trace != null ) {
					CommonTrace.write(trace, new StringBuffer("setting 390 opts").append(sp).append(buildSchema).append(buildName).append(bindOpts).toString() ); //$NON-NLS-1$
				}
				// SQL, PLI and COBOL use the general build columns; Java uses the Java-specific
				// build columns but still takes compileOpts. Other languages get only WLM and
				// collection id.
				if ("SQL".equalsIgnoreCase(lang) || "PLI".equalsIgnoreCase(lang) || "COBOL".equalsIgnoreCase(lang)){
					opt390.setBuildSchema(buildSchema);
				    opt390.setBuildName(buildName);
				    opt390.setBuildOwner(buildOwner);
				    ((RLExtendedOptions)opt390).setPreCompileOpts(precompileOpts);
				    ((RLExtendedOptions)opt390).setCompileOpts(compileOpts);
				    opt390.setPrelinkOpts(prelinkOpts);
				    ((RLExtendedOptions)opt390).setLinkOpts(linkOpts);
				    opt390.setBindOpts(bindOpts);
				    opt390.setPackageOwner(packageOwner);
				    if ("PLI".equalsIgnoreCase(lang) || "COBOL".equalsIgnoreCase(lang)){
				    	System.out.println("PLI or COBOL FOUND");
				    	System.out.println("SP = "+name+" ****  buildName = "+ buildName);
				    }
				}else{
					if ("Java".equalsIgnoreCase(lang)){
						opt390.setBuildSchema(javaBuildSchema);
						opt390.setBuildName(javaBuildName);
						opt390.setBuildOwner(javaBuildOwner);
						opt390.setBindOpts(javaBindOpts);
						((RLExtendedOptions)opt390).setCompileOpts(compileOpts);
					}
				}
				opt390.setWlm(wlm);
				opt390.setColid(collid);
			}	
			
			
			//add the parameters
			if( parmCount > 0 ) {
				addSPParameters(dbCon,sp,pbean,parmCount,delim,platform,schemas);
			}
			
			((RDBDocumentRoot)sp).setDirty(new Boolean(false));
			((RLRoutine)sp).setDirtyDDL(false);
			
			list.add(sp);
			
			// isEnd is read before moving, so the current row is always processed before the loop
			// stops; rowCount is read once and only guards an empty result.
			if (lastRow) {
				done = true;
			} else {
				obean.nextRow();
				lastRow = obean.isEnd();
			}
		}		 ///end outer loop
		
		// Both beans are closed on normal exit only; an exception in the loop leaves them open.
		obean.close();
		pbean.close();
		return;	
	}
	
	
	/**
	 * list SPs and populate the provided list with routine models
	 * @return the list of routine models, or null if the database product name is unknown
	 * @throws Exception
	 */
	public static List listSPs(RLDBConnection dbCon, 
			                        String aSPFilter,
			                        String aSPParmFilter
			                        ) throws Exception {
		DBAPIResult results = null;
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"listSPs(RLDBConnection dbCon, String aSPFilter, String aSPParmFilter)",new Object[]{dbCon,aSPFilter,aSPParmFilter}); 
		}
			
		System.gc();
		
		/**
		 * Get resulsets (via DatabaseAPI)
		 */
		if(Utility.isConnectionOK(dbCon)) {
			DatabaseAPI service = DatabaseAPIFactory.GetInstance(dbCon);

			if(service != null) {
				//since this is not creating the model view, we don't need a folder
				results = service.describeSPAndParms(null, aSPFilter, aSPParmFilter, false);
			}
		} else {
			// Issue error message noting fact that system was not available
			OutputViewMgr		ovm;
			ovm = (OutputViewMgr)OutputViewMgr.getInstance();
			ovm.showMessages( new DCMsg("REFRESH", null, 24, MsgResources.getString(5, new Object[] {dbCon.getName()})) );							 //$NON-NLS-1$
		}		
		
		Object sbean = null;
		
		String productName = dbCon.getDbProductName();
		// The stored product name is preferred; when it and the service both give null, the method
		// returns null instead of an empty list.
		if (productName == null) {
			productName = ConService.getDatabaseProductName(dbCon);
			if (productName == null) {
				return null;
			}
		}
		
		List list = new ArrayList(); 
		
		// A result carrying an exception code is treated like no result, so the caller gets an
		// empty list rather than an error.
		if (results != null && results.getExceptionCode() == null) { //opened via sp describe api
			sbean = results.getSelectBean();
		}
		
		
		// A disconnected or failed describe leaves sbean null, which this check turns into an
		// empty list.
		if (! (sbean instanceof Object[])) {
			return (List)CommonTrace.exit(trace, list);
		}
		
		populateSPModel(dbCon, productName, list,sbean);
		
		return (List)CommonTrace.exit(trace, list);
	}
	
	/**
	 * describe the SPs and their parameters into the given folder
	 * @throws Exception
	 */
	public static void querySPs(DCFolder folder, String owhere, String pwhere) throws Exception {
	
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"querySPs(DCFolder folder, String owhere, String pwhere)",new Object[]{folder,owhere,pwhere}); //$NON-NLS-1$
		}
		
		RLDBConnection dbCon = (RLDBConnection)folder.getParent();
		
		//get resulsets
		if(Utility.isConnectionOK(dbCon)) {
			DatabaseAPI service = DatabaseAPIFactory.GetInstance(dbCon);
			
			if(service != null) {
				service.describeSPAndParms(folder, owhere, pwhere);
			}
		} else {
			// Issue error message noting fact that system was not available
			// and un-enable the REFRESH action for this folder
			MenuItemUtil.setActionForRefreshFolder(folder, false);							
			String				alias;
			OutputViewMgr		ovm;
			alias = dbCon.getName();							
			ovm = (OutputViewMgr)OutputViewMgr.getInstance();
			ovm.showMessages( new DCMsg("REFRESH", folder, 24, MsgResources.getString(5, new Object[] {alias})) );							 //$NON-NLS-1$
		}
		
		
		CommonTrace.exit(trace);
	
	}
	
	


// Builds and registers routine parameters and user-defined functions from
// database metadata.

	/** an instance to the factory */
	
	/**
	 * Maps parameter column names to integer constants so that the 
	 * columns can be handled by switching on the constant instead of 
	 * comparing strings.
	 */	
	
	/**
	 * Add the SPParameters using the JDBC result.
	 * 
	 * @param con the database connection
	 * @param sp the routine to add the parmaters to
	 * @param where the condition used to select the parameters
	 * @param service the utility for obtaining the parameter specs
	 * @param delim the attribute delimiter
	 * @param platform database platform identifier
	 * @param aSchemas schemas already created, keyed by name
	 */
	protected static void addSPParameters(RLDBConnection con, RLStoredProcedure sp,
			String where, DatabaseAPI service, char delim, int platform, HashMap aSchemas)
				throws Exception {
		
		// trace the procedure
		CommonTrace trace = null;
		if(CommonTrace.isTrace()) {
			  trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model",
					"LangModelUtil",
					"addSPParameters(RLDBConnection con, RLStoredProcedure sp, String where, DatabaseAPI service, char delim, int platform, HashMap aSchemas)",
					new Object[] { con, sp, where, service, new Character(delim), new Integer(platform), aSchemas} );
		}
	
        // request a garbage collection
        System.gc(); 				
		
        
		DBAPIResult results = service.describeSPParametersJDBC(where);
		
		if (results.getReturnCode() == 0) {
			ResultSet rs = (ResultSet)results.getResult();
			
			ResultSetMetaData md = rs.getMetaData();
			
			String schema = sp.getSchema().getName();					
		    String specific = sp.getSpecificName();
		    if (specific == null) {
		    	specific = sp.getName();
		    }			

		    // Every row starts again from the defaults below, so no value from the previous
		    // parameter row carries over. With no TYPENAME column the type stays CHARACTER, with
		    // length and scale "0".
		    while (rs.next()) {	  
		    	String comment = null;			
				String procschema = null;				
				boolean match = true;
			    String rowType = "P";
				String procspecific = null;
			    String parmName = null;
			    int parmMode = 2;
			    Number codePage = null;
				String typeName = "CHARACTER";
				String typeScale = "0";
				String typeLength = "0";			    
				String sourceType = null;
				String typeSchema = null;
				boolean asLocator = false;
				boolean isDistinctType = false;
				
				int columns = md.getColumnCount();
				String colname;
				
				// The loop stops at the first column that shows the row belongs to another
				// routine. Any column after that mismatch is never read, so its parsing and side
				// effects are skipped. This holds only because PROCSCHEMA and SPECIFICNAME are
				// compared as they are met in column order.
				for (int c = 1; c <= columns && match; c++) {
		            
		        	colname = md.getColumnName(c);            	            	
		        	
					if( colname.equalsIgnoreCase( "PROCSCHEMA" ) ) {
						procschema = rs.getString(c);                 
						if (procschema != null) {
							procschema = procschema.trim();	
						}
						if( !schema.equals( procschema ) )
						    match = false;
           				
					} else if( colname.equalsIgnoreCase( "SPECIFICNAME" ) ){
						procspecific = rs.getString(c);
						if (procspecific != null) {
							procspecific = procspecific.trim();
						}
						if( !procspecific.equals( specific ) ) {
							match = false;
						}
					} else if( colname.equalsIgnoreCase( "ROWTYPE" ) ) {
						rowType = rs.getString(c);
							
					} else if( colname.equalsIgnoreCase( "PARMNAME" ) || colname.equalsIgnoreCase("PARAMETER_NAME")) {
						if( rs.getString( c ) != null ) {
							parmName = SQLIdentifier.convertDBID(rs.getString(c).trim(), delim, platform);														
						} else {
							parmName = SQLIdentifier.convertDBID(rs.getString(c), delim, platform);														
						}
					} else if( colname.equalsIgnoreCase( "PARM_MODE" ) || colname.equalsIgnoreCase("PARAMETER_MODE")) {
						String pm = rs.getString( c ).trim();
						// Only the exact strings "IN" and "OUT" change the mode. Any other value,
						// such as INOUT, keeps the default of 2.
						if(pm.equals("IN") ) {
							parmMode = 1;
						} else if(pm.equals("OUT")) {
							parmMode = 4;
						}
					} else if( colname.equalsIgnoreCase( "LONG_COMMENT" )) {
						comment = rs.getString(c);
						if (comment != null) {
							comment = comment.trim();												
						}
					} else if( colname.equalsIgnoreCase( "TYPENAME" )) {
						typeName = rs.getString(c); 
						if ((typeName != null) && !typeName.trim().equals("")) {
							typeName = typeName.trim();
							// For a DISTINCT type on this platform, the reported type name is
							// replaced by the UDTYPE column, read by name rather than by index.
							// The source type and schema come from SOURCETYPE and UDSCHEMA in the
							// same row.
							if (typeName.equalsIgnoreCase("DISTINCT") && (platform == 4)) {
								typeName = rs.getString("UDTYPE");
								sourceType = rs.getString("SOURCETYPE");
								typeSchema = rs.getString("UDSCHEMA");
								isDistinctType = true; 
							} else if ((platform == 1) &&(!isBuiltInType(con, typeName))) {
								sourceType = rs.getString("SOURCETYPE");
								typeSchema = rs.getString("UDSCHEMA");
								isDistinctType = true; 
							} else if ((platform == 2) &&(!isBuiltInType(con, typeName))) {
								// SOURCETYPEID is parsed as an int. A value that is not numeric
								// raises NumberFormatException, which leaves this method.
								sourceType = getTypeNameFromID(Integer.parseInt(rs.getString("SOURCETYPEID")));
								typeSchema = rs.getString("UDSCHEMA");
								isDistinctType = true; 
							} 
							// The schema is trimmed before it is used as the key in aSchemas, so
							// padded and unpadded names map to one schema.
							if (typeSchema != null)
							     typeSchema = typeSchema.trim();
						} 
						else {
							// A blank or null TYPENAME falls back to the numeric DATATYPEID of the
							// same row.
							typeName = getTypeNameFromID(Integer.parseInt(rs.getString("DATATYPEID"))); 
						}
					} else if( colname.equalsIgnoreCase( "LENGTH" ) ) {
						typeLength = rs.getString(c);
						if (typeLength != null) {
							typeLength = typeLength.trim();
						}

					} else if( colname.equalsIgnoreCase( "PRECISION" ) ) {
						// PRECISION is taken only when LENGTH left the length null or empty. It
						// therefore stands in for LENGTH, and it works that way only when the
						// LENGTH column comes before PRECISION. If LENGTH is absent, the default
						// "0" is not empty, so PRECISION is ignored.
						if((typeLength == null) || typeLength.equals("")) {
							typeLength = rs.getString(c);
							if (typeLength != null) {
								typeLength = typeLength.trim();
							}						
						}
						
					} else if( colname.equalsIgnoreCase( "SCALE" ) ) {
						typeScale = rs.getString(c);
						if (typeScale != null) {
							typeScale = typeScale.trim();
						}										
					} else if( colname.equalsIgnoreCase( "CODEPAGE" ) ) {

						Object colVal = rs.getObject(c);
						   						
						// The code page is set only when the driver returns a Number. Any other
						// object leaves it null.
						if( (colVal != null) && (colVal instanceof Number)){
							codePage = (Number)colVal;
						}
					} else if( colname.equalsIgnoreCase( "AS_LOCATOR" ) ) {
									
						String locator = rs.getString(c);
						
						if(locator != null) {
							
							if(locator.equalsIgnoreCase("Y")) {
								asLocator = true;
							} else {
								asLocator = false;
							}
						}

					} 
				}
				
					// Rows whose ROWTYPE is "X" are never turned into parameters, nor are rows for
					// another routine.
					if(match && !rowType.equalsIgnoreCase("X")) {

						RLParameter param = mf.createParameter( sp );
						
						if( parmName != null ) {
							param.setName( parmName );
						}
						param.setMode( parmMode );
						if( comment != null ) {							
							param.setComment( comment );
						}
						
						// apply as locator
						param.setAsLocator(asLocator);
					
						// if a user defined type create a new one
						if (isDistinctType) {
							RDBSchema dtSchema = null;
							// aSchemas is shared by the caller across routines. Each distinct-type
							// schema is created once and then reused, so parameters of different
							// routines point at the same schema object.
							if (aSchemas.containsKey(typeSchema)) {
								dtSchema = (RDBSchema)aSchemas.get(typeSchema);
							}
							else {
								dtSchema = mf.createSchema(typeSchema);
								aSchemas.put(typeSchema, dtSchema);
							}
							RDBDistinctType newDistnType =  (RDBDistinctType)getMemberType(con, dtSchema, typeName, typeLength, typeScale, codePage, platform);
							
							
							if(trace != null) {
								CommonTrace.write(trace, new StringBuffer("creating udt:").append(typeName)
												.append(",").append(typeSchema).toString());
							}
																				
							// add the source type to the udt 
							RDBMemberType newst = getMemberType(con, (RDBSchema)null, sourceType,typeLength,typeScale,codePage,platform);
							newDistnType.setSourceType( newst);
							
							// apply the type ot he paramter
							param.setType(newDistnType);
						
						} else {
							if(trace != null) {
								CommonTrace.write(trace, new StringBuffer("NOT a distinct type:").
										append(typeName).toString());	
							}
							
							// it is possible for the type retrieved from the air code to be
							// different - convert it to the expected value
							String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
							
							// The alias replaces the name only when ParameterUtil knows one.
							// Otherwise the reported name is kept as it is.
							if(tempTypeName != null) {
								typeName = tempTypeName;
							}
							
						     RDBMemberType newPDType = getMemberType(con, (RDBSchema)null, typeName,typeLength,typeScale,codePage,platform);
						     param.setType(newPDType);
						}					
					}						

		    }
		    
		    // The result is closed only when the describe call returned 0. On any other return
		    // code no parameters are added.
		    results.close();
		            
		}
		
        // exit trace 
		CommonTrace.exit(trace);					
	
	}

	/**
	 * Add the SPParameters using the rows of a select bean.
	 * 
	 * @param con the database connection
	 * @param sp the routine to add the parmaters to
	 * @param bean the select bean holding the parameter rows
	 * @param parmCount the number of parameters to add
	 * @param delim the attribute delimiter
	 * @param platform database platform identifier
	 * @param aSchemas schemas already created, keyed by name
	 */
	protected static void addSPParameters(RLDBConnection con, RLStoredProcedure sp,
			Select bean, int parmCount, char delim, int platform, HashMap aSchemas)
				throws Exception {
		
		// trace the procedure
		CommonTrace trace = null;
		if(CommonTrace.isTrace()) {
			  trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model",
					"LangModelUtil",
					"addSPParameters(RLDBConnection con, RLStoredProcedure sp, Select bean, int parmCount, char delim, int platform, HashMap aSchemas)",
					new Object[] { con, sp, bean, new Integer(parmCount), new Character(delim), new Integer(platform), aSchemas} );
		}
		
		// Both the schema and the specific name go through convertUserInput so they have the same
		// form as the catalog values they are compared against with equals.
		String schema = SQLIdentifier.convertUserInput(sp.getSchema().getName(), delim, platform);
		String specific = SQLIdentifier.convertUserInput((String)new SQLAttribute(sp, con).getAttributeValue(1), delim, platform);
		
		if(trace != null) {
			CommonTrace.write(trace, new StringBuffer("adding parms to: ").append(sp.getSchema().getName())
							.append(".").append(sp.getName()).toString());
		}
		
		// A routine without a specific name is matched by its plain name, and that name is not
		// converted.
		if (specific == null) {
			specific = sp.getName();
		}
		
		int columns = bean.getColumnCount();
		int p = 0;
		
		// make sure the column name lookup is available
		initParameterColumnLookup();
		
		int rows = bean.getNumRows();
		boolean done = false;
		boolean lastRow = false;
		
		// Scanning ends once parmCount parameters have been added, even when rows remain. p counts
		// only the rows that produced a parameter, not the rows that were read.
		for (int r = 0; r < rows && p < parmCount; r++) {
			if(trace != null) {
				CommonTrace.write(trace, new StringBuffer("row: ").append(r).toString());
			}
			
			bean.setCurrentRow(r);
			
			boolean match = true;
			String procschema = null;
			String procspecific = null;
			String comment = null;
			int parmMode = 2;
			Number codePage = null;
			String parmName = null;
			String typeSchema = null;
			String typeLength = "0";
			String typeName = "CHARACTER";
			String sourceType = null;
			String typeScale = "0";
			boolean asLocator = false;
			boolean isDistinctType = false;
			String rowType = "P";
			
			for (int c = 0; c < columns && match; c++) {
				String colname = bean.getColumnName(c);
				// The lookup is a Hashtable keyed by the exact column name. A column whose case
				// differs from the key is ignored, which is unlike the equalsIgnoreCase tests in
				// the JDBC variant.
				Integer icn = (Integer)pColLookup.get(colname);
				
				// skip columns that are not in the lookup
				if (icn != null) {
					int intColName = icn.intValue();
					
					if(trace != null) {
						CommonTrace.write(trace, new StringBuffer(String.valueOf(colname)).append("=")
										.append(bean.getColumnValueToString(c)).append("<").toString());
					}
					
					switch (intColName) {
						case 0: // PROCSCHEMA
							procschema = bean.getColumnValueToString(c);
							if (procschema != null) {
								procschema = procschema.trim();
								// A null PROCSCHEMA leaves match true here, so such a row is not
								// rejected by schema.
								match = schema.equals(procschema);
							}
							break;
						case 1: // SPECIFICNAME
							procspecific = bean.getColumnValueToString(c);
							if (procspecific != null) {
								procspecific = procspecific.trim();
								// A null SPECIFICNAME likewise keeps the row as a match.
								match = procspecific.equals(specific);
							}
							break;
						case 2: // ROWTYPE
							rowType = bean.getColumnValueToString(c);
							break;
						case 3: // PARMNAME
						{
							String str = bean.getColumnValueToString(c);
							if (str != null) {
								parmName = SQLIdentifier.convertDBID(str.trim(), delim, platform);
							}
							break;
						}
						case 4: // PARM_MODE
						{
							String str = bean.getColumnValueToString(c).trim();
							if (str.equals("IN")) {
								parmMode = 1;
							} else if (str.equals("OUT")) {
								parmMode = 4;
							}
							break;
						}
						case 5: // LONG_COMMENT
							comment = bean.getColumnValueToString(c);
							if (comment != null) {
								comment = comment.trim();
							}
							break;
						case 6: // TYPENAME
							typeName = bean.getColumnValueToString(c);
							if(trace != null) {
								CommonTrace.write(trace, new StringBuffer("typename:").append(typeName)
												.append(",").append(procschema).append(",").append(procspecific).toString());
							}
							if ((typeName != null) && !typeName.trim().equals("")) {
								typeName = typeName.trim();
								if (typeName.equalsIgnoreCase("DISTINCT") && (platform == 4)) {
									typeName = bean.getColumnValueToString("UDTYPE");
									sourceType = bean.getColumnValueToString("SOURCETYPE");
									typeSchema = bean.getColumnValueToString("UDSCHEMA");
									isDistinctType = true;
								} else if ((platform == 1) && (!isBuiltInType(con, typeName))) {
									sourceType = bean.getColumnValueToString("SOURCETYPE");
									typeSchema = bean.getColumnValueToString("UDSCHEMA");
									isDistinctType = true;
								} else if ((platform == 2) && (!isBuiltInType(con, typeName))) {
									sourceType = getTypeNameFromID(Integer.parseInt(bean.getColumnValueToString("SOURCETYPEID")));
									typeSchema = bean.getColumnValueToString("UDSCHEMA");
									isDistinctType = true;
								}
								if (typeSchema != null)
									typeSchema = typeSchema.trim();
							}
							else {
								typeName = getTypeNameFromID(Integer.parseInt(bean.getColumnValueToString("DATATYPEID")));
							}
							break;
						case 7: // LENGTH
							typeLength = bean.getColumnValueToString(c);
							if (typeLength != null) {
								typeLength = typeLength.trim();
							}
							break;
						case 8: // PRECISION
							if ((typeLength == null) || typeLength.equals("")) {
								typeLength = bean.getColumnValueToString(c);
								if (typeLength != null) {
									typeLength = typeLength.trim();
								}
							}
							break;
						case 9: // SCALE
							typeScale = bean.getColumnValueToString(c);
							if (typeScale != null) {
								typeScale = typeScale.trim();
							}
							break;
						case 10: // CODEPAGE
						{
							Object colVal = bean.getColumnValue(c);
							if ((colVal != null) && (colVal instanceof Number)) {
								codePage = (Number)colVal;
							}
							break;
						}
						case 11: // AS_LOCATOR
						{
							String str = bean.getColumnValueToString(c);
							if (str != null) {
								// A non-null value other than "Y" clears the flag. A null value
								// leaves it false.
								asLocator = str.equalsIgnoreCase("Y");
							}
							break;
						}
						default:
							break;
					}
				}
			}
			
			if(match && !rowType.equalsIgnoreCase("X")) {
				if(trace != null) {
					CommonTrace.write(trace, new StringBuffer("adding parm to sp: ").append(parmName).toString());
				}
				
				RLParameter param = mf.createParameter( sp );
				
				if( parmName != null ) {
					param.setName( parmName );
				}
				param.setMode( parmMode );
				if( comment != null ) {
					param.setComment( comment );
				}
				
				// apply as locator
				param.setAsLocator(asLocator);
				
				// if a user defined type create a new one
				if (isDistinctType) {
					RDBSchema dtSchema = null;
					if (aSchemas.containsKey(typeSchema)) {
						dtSchema = (RDBSchema)aSchemas.get(typeSchema);
					}
					else {
						dtSchema = mf.createSchema(typeSchema);
						aSchemas.put(typeSchema, dtSchema);
					}
					RDBDistinctType newDistnType = (RDBDistinctType)getMemberType(con, dtSchema, typeName, typeLength, typeScale, codePage, platform);
					
					if(trace != null) {
						CommonTrace.write(trace, new StringBuffer("creating udt:").append(typeName)
										.append(",").append(typeSchema).toString());
					}
					
					// add the source type to the udt
					RDBMemberType newst = getMemberType(con, (RDBSchema)null, sourceType,typeLength,typeScale,codePage,platform);
					newDistnType.setSourceType( newst);
					
					// apply the type ot he paramter
					param.setType(newDistnType);
					
				} else {
					if(trace != null) {
						CommonTrace.write(trace, new StringBuffer("NOT a distinct type:").
								append(typeName).toString());
					}
					
					// it is possible for the type retrieved from the air code to be
					// different - convert it to the expected value
					String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
					
					if(tempTypeName != null) {
						typeName = tempTypeName;
					}
					
					RDBMemberType newPDType = getMemberType(con, (RDBSchema)null, typeName,typeLength,typeScale,codePage,platform);
					param.setType(newPDType);
				}
				
				// count the added parameter
				p++;
			}
		}
		
		// exit trace
		CommonTrace.exit(trace);
	}

	/**
	 * Create the UDFs from the result and add them to the connection.
	 * 
	 * @param folder the folder the UDFs belong to
	 * @param dbCon the database connection
	 * @param results the dispatch result
	 * @return the list of UDFs
	 */
	public static List createUDFs(Object folder, RLDBConnection dbCon, DBAPIResult results)
				throws Exception {
		
		// trace the procedure
		CommonTrace trace = null;
		if(CommonTrace.isTrace()) {
			  trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model",
					"LangModelUtil",
					"createUDFs(RLDBConnection dbCon, DBAPIResult results)",
					new Object[] { dbCon, results } );
		}
		
		List dirtyRoutines = null;
		List duplicateRoutines = null;
		// In the MS IDE, routines that are already on the connection are kept, and the freshly
		// listed copies of them are dropped from the returned list.
		boolean isMSIDE = Utility.isMSIDE(ComponentMgr.getInstance().getIdeType());
		
		// Routines of the UDF kind are removed before the new list is built. The dirty list is
		// therefore read after that removal, so it holds only what removeRoutines left on the
		// connection.
		removeRoutines(dbCon, RLUDF.class, isMSIDE);
		
		if (isMSIDE) {
			duplicateRoutines = new ArrayList();
			dirtyRoutines = dbCon.getUDFs();
		}
		
		List list = listUDFs((DCFolder)folder, dbCon, results);
		
		if (list != null) {
			Iterator it = list.iterator();
			while (it.hasNext()) {
				RLUDF udf = (RLUDF)it.next();
				// A UDF is added to the connection only when no routine matching it is found
				// there. In other IDEs the duplicate stays in the returned list but is not added.
				if (findRoutine(dbCon, udf, true) == null) {
					addRoutineToConnection(dbCon, udf);
				} else if (duplicateRoutines != null) {
					duplicateRoutines.add(udf);
				}
			}
			
			// replace the duplicates with the routines kept on the connection
			if (duplicateRoutines != null) {
				Iterator iterR = duplicateRoutines.iterator();
				while (iterR.hasNext()) {
					list.remove(iterR.next());
				}
				iterR = dirtyRoutines.iterator();
				while (iterR.hasNext()) {
					list.add(iterR.next());
				}
			}
		}
		
		// exit trace
		return (List)CommonTrace.exit(trace, list);
	}


	
	
	public static List listUDFs(RLDBConnection dbCon, String where) throws Exception	{
		//get trace object
		CommonTrace ct  = null;
		if (CommonTrace.isTrace())
			ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listUDFs(RLDBConnection dbCon, String where)", new Object[]{dbCon, where});
		System.gc();
		boolean is390 = false;	
		RLExtOpt390 opt390 = null;
		String productName = dbCon.getDbProductName();
		if (productName == null) {
			productName = ConService.getDatabaseProductName(dbCon);
			// Without a product name the 390 check cannot be made, so null is returned instead of
			// a list.
			if (productName == null) return null;
		}
		if (DbUtil.is390(productName)) {
			is390 = true;
		}	
		int os = getOpSys(dbCon);
		List list = new ArrayList();
		// A dead connection, a missing service or a failing call with no exception code all give
		// an empty list rather than an error.
		if (Utility.isConnectionOK(dbCon)) {
			DB2Version ver = new DB2Version(dbCon);
			int platform = ver.getSQLIdentifierPlatform();
			char delim = ver.getDelimiter();
			
			DatabaseAPI service = DatabaseAPIFactory.GetInstance(dbCon);
		  	if (service != null) {
		  		DBAPIResult results = service.describeUDFJDBC(where);
					if (results.getReturnCode() == 0) {
						mf = getModelFactory();
						HashMap schemas = new HashMap();
						java.sql.ResultSet rs = (java.sql.ResultSet)results.getResult();
						// The same buffer collects the specific-name filter across all rows and is
						// returned to the pool once parameters are loaded.
						ReuseStringBuffer sb = ReuseStringBuffer.getBuffer();
						ResultSetMetaData md = rs.getMetaData();
						int columns = md.getColumnCount();

						String schema;
						String name;
						String specific;
						String lang = "Java";
						String remarks;
						String implementation;
						String className = null;
						String jarSchema = null;
						String jarName;
						boolean fenced = false;
						boolean deterministic = false;
						String parmStyle;
						String sqlAccess;
						String type;
						boolean externalAction = false;
						boolean dbinfo = false;
						String threadsafe;
						int parmCount = 0;
						int resultSets = 0;
						boolean nullCall = false;
						boolean scratchpad = false;
						boolean finalCall = false;
						String precompileOpts;
						String compileOpts;
						String prelinkOpts;
						String linkOpts;
						String bindOpts;
						String wlm;
						String colid;
						String buildSchema;
						String buildName;
						String buildOwner;
						String pname;
						String pschema;  
						String javaBuildSchema;
						String javaBuildName;
						String javaBuildOwner;
						String javaBindOpts;                                                                      
						Hashtable rsmdCache = null;

						Object tempValue = null;
						ArrayList routineMetaData = new ArrayList();
						// All rows are copied into per-row tables first, keyed by column name, so
						// the result set can be closed before the model is built; null columns are
						// left out, so a missing key means SQL NULL.
						while (rs.next()) {					
							rsmdCache = new Hashtable();
							for (int c = 1; c <= columns; c++) {
								tempValue = rs.getObject(c);
								if (tempValue != null) rsmdCache.put(md.getColumnName(c), tempValue);
							}
							routineMetaData.add(rsmdCache);
						}

						Object data = null;

						sb.setLength(0);
						int rsCount = 0;
						ReuseStringBuffer methodname;
						while (rsCount < routineMetaData.size()) {
							// Reset on every row because the JAR_ID and JAR_SCHEMA steps below
							// only assign it when a value is present, and a stale value from the
							// previous row would otherwise leak through.
							jarSchema = null; 
							rsmdCache = (Hashtable)routineMetaData.get(rsCount);
							data = rsmdCache.get("FUNCSCHEMA");
							if ((data != null) && (data instanceof String)) {
								schema = SQLIdentifier.convertDBID(((String) data).trim(), delim, platform);
							} else {
								schema = null;
							}
							data = rsmdCache.get("FUNCNAME");
							if ((data != null) && (data instanceof String)) {
								name = SQLIdentifier.convertDBID(((String) data).trim(), delim, platform);
							} else {
								name = null;
							}
							// A null LANGUAGE column is treated as SQL, which also keeps the Java
							// method-name step below from running on such rows.
							data = rsmdCache.get("LANGUAGE");
							if (data != null) {
								lang = data.toString().trim();
							} else {
								lang = "SQL";
							}
							data = rsmdCache.get("PARM_COUNT");
							if ((data != null) && (data instanceof Integer)) {
								int temp = ((Integer)data).intValue();
								parmCount = temp;
							} else {
								parmCount = 0;
							}
							data = rsmdCache.get("SPECIFICNAME");
							if ((data != null) && (data instanceof String)) {
								specific = SQLIdentifier.convertDBID(((String) data).trim(), delim, platform);
								//build parameter list query from specific name(s)
								if (sb.length() == 0) {
									// When the caller's clause begins with "WHERE", the parameter
									// query ANDs onto it so the same routines are selected; any
									// other clause is dropped and a fresh WHERE is started.
									if ((where != null) && where.startsWith("WHERE")) { 
										sb.append(where).append(" AND (");
									} else {
										sb.append("WHERE (");
									}
									sb.append("SPECIFICNAME").append(" IN (");
								} else {
									sb.append(",");
								}
								//quotes inside the name are doubled for the SQL string literal
								sb.append("'").append(specific.replace("'", "''")).append("'");							
							} else {
								specific = null;
							}
							data = rsmdCache.get("DETERMINISTIC");
							if ((data != null) && (data instanceof Boolean)) {
								deterministic = ((Boolean) data).booleanValue();
							} else {
								deterministic = false;
							}
							data = rsmdCache.get("FENCED");
							if ((data != null) && (data instanceof String)) {
								fenced = getBooleanValue(((String) data).trim());
							} else {
								fenced = false;
							}
							data = rsmdCache.get("IMPLEMENTATION");
							if ((data != null) && (data instanceof String)) {
								implementation = ((String) data).trim();
							} else {
								implementation = null;
							}
							data = rsmdCache.get("CLASS");
							if ((data != null) && (data instanceof String)) {
								className = ((String) data).trim();
							} else {
								className = null;
							}
							// JAR_ID may be qualified: "S1.J1" gives schema "S1" and name "J1";
							// without a dot the whole value is the name and the schema stays null.
							data = rsmdCache.get("JAR_ID");
							if ((data != null) && (data instanceof String)) {
								String jarid = ((String) data).trim();
								int dot = Utility.getDot(jarid);
								if (dot == -1) {
									jarName = jarid;
								} else {
									jarSchema = jarid.substring(0, dot).trim();
									jarName = jarid.substring(dot + 1).trim();
								}
								if (ct != null) CommonTrace.write(ct, new StringBuffer("jarSchema=").append(jarSchema).append("; jarName=").append(jarName).toString());
							} else {
								jarName = null;
							}
							// A JAR_SCHEMA column, when present, overrides the schema split from
							// JAR_ID.
							data = rsmdCache.get("JAR_SCHEMA");
							if ((data != null) && (data instanceof String)) {
								jarSchema = SQLIdentifier.convertDBID(((String) data).trim(), delim, platform);
							}
							data = rsmdCache.get("PARM_STYLE");
							if ((data != null) && (data instanceof String)) {
								parmStyle = ((String) data).trim();
							} else {
								parmStyle = null;
							}
							data = rsmdCache.get("RESULT_SETS");
							if ((data != null) && (data instanceof Integer)) {
								int temp = ((Integer)data).intValue();
								resultSets = temp;
							} else {
								resultSets = 0;
							}
							data = rsmdCache.get("TYPE");
							if ((data != null) && (data instanceof String)) {
								type = ((String) data).trim();
							} else {
								type = null;
							}
							data = rsmdCache.get("EXTERNAL_ACTION");
							if ((data != null) && (data instanceof String)) {
								externalAction = getBooleanValue(((String) data).trim());
							} else {
								externalAction = false;
							}
							data = rsmdCache.get("DBINFO");
							if ((data != null) && (data instanceof String)) {
								dbinfo = getBooleanValue(((String) data).trim());
							} else {
								dbinfo = false;
							}
							data = rsmdCache.get("REMARKS");
							if ((data != null) && (data instanceof String)) {
								remarks = ((String) data).trim();
							} else {
								remarks = null;
							}
							data = rsmdCache.get("THREADSAFE");
							if ((data != null)&&(data instanceof String)) {
								threadsafe = ((String) data).trim();
							} else {
								threadsafe = null;
							}
							data = rsmdCache.get("BNAME");
							if ((data != null)&&(data instanceof String)) {
								pname = ((String) data).trim();
							} else {
								pname = null;
							}
							data = rsmdCache.get("BSCHEMA");
							if ((data != null)&&(data instanceof String)) {
								pschema = ((String) data).trim();
								pschema = null;
							} else {
								pschema = null;
							}
							data = rsmdCache.get("CONTAINS_SQL");
							if ((data != null)&&(data instanceof String)) {
								sqlAccess = ((String) data).trim();
							} else {
								sqlAccess = null;
							}
							data = rsmdCache.get("BUILDSCHEMA");
							if ((data != null)&&(data instanceof String)) {
								buildSchema = ((String) data).trim();
							} else {
								buildSchema = null;
							}
							data = rsmdCache.get("BUILDNAME");
							if ((data != null)&&(data instanceof String)) {
								buildName = ((String) data).trim();
							} else {
								buildName = null;
							}
							data = rsmdCache.get("BUILDOWNER");
							if ((data != null)&&(data instanceof String)) {
								buildOwner = ((String) data).trim();
							} else {
								buildOwner = null;
							}
							data = rsmdCache.get("PRECOMPILE_OPTS");
							if ((data != null)&&(data instanceof String)) {
								precompileOpts = ((String) data).trim();
							} else {
								precompileOpts = null;
							}
							data = rsmdCache.get("COMPILE_OPTS");
							if ((data != null)&&(data instanceof String)) {
								compileOpts = ((String) data).trim();
							} else {
								compileOpts = null;
							}
							// JCOMPILE_OPTS, when present, replaces the COMPILE_OPTS value read
							// just above; when absent COMPILE_OPTS is kept.
							data = rsmdCache.get("JCOMPILE_OPTS");
							if ((data != null)&&(data instanceof String)) {
								compileOpts = ((String) data).trim();
							}
							data = rsmdCache.get("PRELINK_OPTS");
							if ((data != null)&&(data instanceof String)) {
								prelinkOpts = ((String) data).trim();
							} else {
								prelinkOpts = null;
							}
							data = rsmdCache.get("LINK_OPTS");
							if ((data != null)&&(data instanceof String)) {
								linkOpts = ((String) data).trim();
							} else {
								linkOpts = null;
							}
							data = rsmdCache.get("BIND_OPTS");
							if ((data != null)&&(data instanceof String)) {
								bindOpts = ((String) data).trim();
							} else {
								bindOpts = null;
							}

							data = rsmdCache.get("JBUILDSCHEMA");
							if ((data != null)&&(data instanceof String)) {
								javaBuildSchema = ((String) data).trim();
							} else {
								javaBuildSchema = null;
							}
							data = rsmdCache.get("JBUILDNAME");
							if ((data != null)&&(data instanceof String)) {
								javaBuildName = ((String) data).trim();
							} else {
								javaBuildName = null;
							}
							data = rsmdCache.get("JBUILDOWNER");
							if ((data != null)&&(data instanceof String)) {
								javaBuildOwner = ((String) data).trim();
							} else {
								javaBuildOwner = null;
							}
							data = rsmdCache.get("JBIND_OPTS");
							if ((data != null)&&(data instanceof String)) {
								javaBindOpts = ((String) data).trim();
							} else {
								javaBindOpts = null;
							}				
							data = rsmdCache.get("WLM_ENVIRONMENT");
							if ((data != null)&&(data instanceof String)) {
								wlm = ((String) data).trim();
							} else {
								wlm = null;
							}
							data = rsmdCache.get("COLLID");
							if ((data != null)&&(data instanceof String)) {
								colid = ((String) data).trim();
							} else {
								colid = null;
							}
							data = rsmdCache.get("NULLCALL");
							if ((data != null)&&(data instanceof String)) {
								nullCall = getBooleanValue(((String) data).trim());
							} else {
								nullCall = false;
							}
							data = rsmdCache.get("FINAL_CALL");
							if ((data != null)&&(data instanceof String)) {
								finalCall = getBooleanValue(((String) data).trim());
							} else {
								finalCall = false;
							}
							data = rsmdCache.get("SCRATCHPAD");
							if ((data != null)&&(data instanceof String)) {
								scratchpad = getBooleanValue(((String) data).trim());
							} else {
								scratchpad = false;
							}

							RLUDF udf = mf.createUDF(os, lang, true);
							List li = ((RLRoutine)udf).getExtOptions();
							if (li != null && li.size() > 0) {
								if (is390) {
									// opt390 is kept from the most recent row that had extended
									// options; the 390 block below writes to it only when it is
									// non-null.
									opt390 = (RLExtOpt390)li.get(0);
									((RLExtendedOptions)opt390).setBuilt(true);
								} else {
									((RLExtendedOptions)li.get(0)).setBuilt(true);
								}
							}
							RDBSchema rdbschema;
							// One RDBSchema object is shared by all functions with the same schema
							// name; a null schema is also a valid map key.
							if (schemas.containsKey(schema)) {
								rdbschema = (RDBSchema)schemas.get(schema);
							} else {
								rdbschema = mf.createSchema(schema);
								schemas.put(schema, rdbschema);
							}
							((RLRoutine)udf).setSchema(rdbschema);
							((RLRoutine)udf).setName(name);
							((RLRoutine)udf).setSpecificName(specific); 
							((RLFunction)udf).setType(type);
							((RLRoutine)udf).setDeterministic(deterministic);
							((RLFunction)udf).setExternalAction(externalAction);
							((RLRoutine)udf).setFenced(fenced ? "FENCED" : "NOT FENCED");
							((RLRoutine)udf).setDbInfo(dbinfo);
							((RLFunction)udf).setNullCall(nullCall);
							((RLFunction)udf).setScratchPad(scratchpad);
							((RLFunction)udf).setFinalCall(finalCall);
							((RLRoutine)udf).setClassName(className);
							((RLRoutine)udf).setJarName(jarName);
							// Without an explicit jar schema the function's own schema is used.
							if (jarSchema == null) {
								((RLRoutine)udf).setJarSchema(schema);
							} else {
								((RLRoutine)udf).setJarSchema(jarSchema);
							}
							((RLRoutine)udf).setParmStyle(convertParmStyle(parmStyle,dbCon));
							((RLRoutine)udf).setSqlDataAccess(convertDataAccessChar2String(sqlAccess));
							((RLRoutine)udf).setComment(remarks);
							// Only a "Y" value, in any case, marks the function threadsafe; null
							// or anything else yields NOT THREADSAFE.
							if ("Y".equalsIgnoreCase(threadsafe)) {
								((RLRoutine)udf).setThreadsafe("THREADSAFE");
							} else {
								((RLRoutine)udf).setThreadsafe("NOT THREADSAFE");
							} 
							//add method name of Java UDF
							if ("Java".equalsIgnoreCase(lang)) {
								// Strips the signature and the qualifier from the implementation
								// string, e.g. "pkg.Cls.m(I)V" becomes "m". The parameter part is
								// removed only when it ends in ")V". This assumes IMPLEMENTATION
								// is present for every Java row.
								int leftParamIndex = implementation.lastIndexOf("(");
								int rightParamIndex = -1;
								methodname = ReuseStringBuffer.getBuffer();
								methodname.append(implementation);
								if (leftParamIndex > -1) {
									rightParamIndex = implementation.lastIndexOf(")V");
									if (rightParamIndex > -1) {
										methodname.delete(leftParamIndex, rightParamIndex + 2);
									}
								}
								// The dot is searched in the unmodified implementation string, so
								// a dot inside the removed signature would make this cut the wrong
								// span.
								int index = implementation.lastIndexOf(".");
								if (index > -1) {
									methodname.delete(0, index + 1);//shift pointer 1 right of "."
								}
								((RLRoutine)udf).setMethodName(ReuseStringBuffer.toString(methodname));
							}
							RLSource source = mf.createSource(udf);
							source.setPackageName(pname);
							((List)((RLRoutine)udf).getSource()).add(source);
							//set 390 opts
							if (is390 && opt390 != null) {
								if (ct != null) CommonTrace.write(ct, new StringBuffer("setting 390 opts").append(udf).append(buildSchema).append(buildName).append(bindOpts).toString());
								// SQL, PLI and COBOL routines take the plain build and bind
								// columns; Java routines take the J-prefixed ones. Other languages
								// get only WLM and collection id.
								if ("SQL".equalsIgnoreCase(lang) || "PLI".equalsIgnoreCase(lang) || "COBOL".equalsIgnoreCase(lang)) {
									opt390.setBuildSchema(buildSchema);
									opt390.setBuildName(buildName);
									opt390.setBuildOwner(buildOwner);
									((RLExtendedOptions)opt390).setPreCompileOpts(precompileOpts);
									((RLExtendedOptions)opt390).setCompileOpts(compileOpts);
									opt390.setPrelinkOpts(prelinkOpts);
									((RLExtendedOptions)opt390).setLinkOpts(linkOpts);
									opt390.setBindOpts(bindOpts);
								} else if ("Java".equalsIgnoreCase(lang)) {
									opt390.setBuildSchema(javaBuildSchema);
									opt390.setBuildName(javaBuildName);
									opt390.setBuildOwner(javaBuildOwner);
									opt390.setBindOpts(javaBindOpts);
									((RLExtendedOptions)opt390).setCompileOpts(compileOpts);
								}
								opt390.setWlm(wlm);
								opt390.setColid(colid);
							}
							((RDBDocumentRoot)udf).setDirty(new Boolean(false));
							((RLRoutine)udf).setDirtyDDL(false);
							list.add(udf);
							rsCount++;
						}
						results.close();
						// Parameters are read in a second query keyed by the collected specific
						// names, so an empty result list skips that round trip.
						if (!list.isEmpty()) {
							// The IN list and the group opened after WHERE or AND are left open
							// while rows are read; both are closed here only when at least one
							// specific name was appended.
							if (sb.length() > 0) sb.append("))");
							//get parameters of the listed UDFs
							addUDFParameters(dbCon, list, sb.toString(), service, delim, platform, schemas);
						}
						ReuseStringBuffer.freeBuffer(sb);
					} else if (results.getExceptionCode() != null) {
						// The exception code is wrapped and thrown through the trace helper, so
						// the traced call is recorded on this path as well as on the normal exit.
						throw (Exception)CommonTrace.throwException(ct, results.getExceptionCode());
					}
				}
			}
		// The trace exit also returns the list, so the result passes through the trace helper on
		// every normal return.
		return (List)CommonTrace.exit(ct, list);
	}



	/**
	 * Builds UDF model objects from the routine and parameter select beans held in the results.
	 */
	public static List listUDFs(DCFolder folder, RLDBConnection dbCon, DBAPIResult results) throws Exception{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create(
					"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", "listUDFs(RLDBConnection dbCon, DBAPIResult results)", //$NON-NLS-1$//$NON-NLS-2$
					new Object[] { dbCon, results} );
		
		// This asks for a garbage collection before a large number of model objects are built.
		System.gc();
		
		boolean is390 = false;
		RLExtOpt390 opt390 = null;
		
		String productName = dbCon.getDbProductName() ;
		// Null is returned, not an empty list, when no product name can be found; callers must
		// check for this case.
		if(productName == null){
			productName = com.ibm.db2.tools.dev.dc.svc.util.ConService.getDatabaseProductName(dbCon);
			if(productName == null) // can not get the product name, just return
				return null;
		}
		if(com.ibm.db2.tools.dev.dc.svc.util.DbUtil.is390(productName))
			is390 = true;
	    
		// The operating system, delimiter and platform come from the connection once and apply to
		// every row.
		int os = LangModelUtil.getOpSys(dbCon);
		
		List list = new ArrayList();
		DB2Version ver = new DB2Version(dbCon);
	    int platform = ver.getSQLIdentifierPlatform();
	    char delim = ver.getDelimiter();

		// A null result, or a result that carries an exception code, gives an empty list with the
		// folder left as it was.
		if (results != null){
			if(results.getExceptionCode() == null){
			Object sbean =  results.getSelectBean();
			// A select bean that is not an array is also treated as "no routines".
			if(!(sbean instanceof Object[] )){
				return (List)CommonTrace.exit(trace, list);
			}
			
			// The folder is cleared only once the result is known to be usable, so a failed query
			// does not empty it.
			processAsync("REFRESH_CLEAR", folder);
			
			// Element 0 of the select bean array must hold the routine rows and element 1 the
			// parameter rows; a different layout fails these casts with a ClassCastException.
			Select obean = (Select)((DBAPIResult)((Object[])sbean)[0]).getSelectBean();
			Select pbean = (Select)((DBAPIResult)((Object[])sbean)[1]).getSelectBean();
			HashMap schemas = new HashMap();
			 int columns = obean.getColumnCount();
			String lang = "Java";
			boolean deterministic = false;
			boolean fenced = false;
			boolean dbinfo = false;
			boolean finalCall = false;
			boolean nullCall = false;
			boolean scratchpad = false;
			boolean externalAction = false;
			 
			 // reusable variables used to map back to routine columns
		 	 String	className = null;
		 	 String colname = null;
		 	 dbinfo = false;
		 	 String definer = null;
		 	 deterministic = false;
		 	 fenced = false;
		 	 String implementation = null;
		 	 String jarName = null;
		 	 String jarSchema = null;
		 	 lang = "SQL";
		 	 String name = null;
		 	 int parmCount = 0;
		 	 String parmStyle = null;
		 	 String pname = null;
		 	 String pschema = null;
		 	 String remarks = null;
		 	 String threadsafe = null;
		 	 int resultSets = 0;
		 	 String schema = null;
		 	 String specific = null;
		 	 String type = null;
		 	 String sqlAccess = null;
		 	 String buildSchema = null;
		 	 String buildName = null;
		 	 String buildOwner = null;
		 	 String precompileOpts = null;
		 	 String compileOpts = null;
		 	 String prelinkOpts = null;
		 	 String linkOpts = null;
		 	 String bindOpts = null;
		 	 String collid = null;
		 	 String wlm = null;
		 	 
			 //Java build opts
			  String javaBuildSchema = null;
		      String javaBuildName = null;
			  String javaBuildOwner = null;
			  String javaBindOpts = null;
			 // convert each row in the bean to a UDF model object
			 int rows = obean.getNumRows();
			 // Each pass reads the current row of obean and advances it with nextRow at the end,
			 // so an exception anywhere in the body leaves both beans open.
			 for (int r = 0; r < rows; r++) {
				 // Every per-row field is reset here so a column missing or null in this row
				 // cannot carry a value over from the previous routine.
				 className = null;
			 	 colname = null;
			 	 dbinfo = false;
			 	 definer = null;
			 	 deterministic = false;
			 	 fenced = false;
			 	 implementation = null;
			 	 jarName = null;
			 	 jarSchema = null;
			 	 lang = "SQL";
			 	 name = null;
			 	 parmCount = 0;
			 	 parmStyle = null;
			 	 pname = null;
			 	 pschema = null;
			 	 remarks = null;
			 	 threadsafe = null;
			 	 resultSets = 0;
			 	 schema = null;
			 	 specific = null;
			 	 type = null;
			 	 sqlAccess = null;
			 	 buildSchema = null;
			 	 buildName = null;
			 	 buildOwner = null;
			 	 precompileOpts = null;
			 	 compileOpts = null;
			 	 prelinkOpts = null;
			 	 linkOpts = null;
			 	 bindOpts = null;
			 	 collid = null;
			 	 wlm = null;
			 	 javaBuildSchema = null;
			 	 javaBuildName = null;
			 	 javaBuildOwner = null;
			 	 javaBindOpts = null;
			 	 String tempCompOpts=null;
				 
				 for (int c = 0; c < columns; c++) {
					 colname = obean.getColumnName(c);
					 // Both catalog spellings are accepted, so the same loop handles result sets
					 // that name the columns either way.
					 if(colname.equalsIgnoreCase("FUNCSCHEMA")|| colname.equalsIgnoreCase("ROUTINESCHEMA")){
						 if(obean.getColumnValueToString((c)) != null)
							schema = SQLIdentifier.convertDBID(obean.getColumnValueToString((c)).trim(), delim, platform);
					 }else if (colname.equalsIgnoreCase("FUNCNAME")|| colname.equalsIgnoreCase("ROUTINENAME")){
						 if(obean.getColumnValueToString((c)) != null)
							name = SQLIdentifier.convertDBID(obean.getColumnValueToString((c)).trim(), delim, platform);
					 }else if (colname.equalsIgnoreCase("SPECIFICNAME")){
						 if(obean.getColumnValueToString((c)) != null)
							specific = SQLIdentifier.convertDBID(obean.getColumnValueToString((c)).trim(), delim, platform);
					 }else if (colname.equalsIgnoreCase("LANGUAGE")){
						 lang = obean.getColumnValueToString(c);
						 if(lang != null)
							lang = lang.trim();
						 else
							lang = "SQL";
					 }else if (colname.equalsIgnoreCase("TYPE")){
						 type = obean.getColumnValueToString(c);
						 if(type != null)
							type = type.trim();
					 }else if (colname.equalsIgnoreCase("PARM_COUNT")){
						 Object colVal = obean.getColumnValue(c);
						 if(colVal != null && colVal instanceof Number){
							 parmCount = ((Number)colVal).intValue();
						 }else{
							 parmCount = 0;
						 }
					 }else if (colname.equalsIgnoreCase("DETERMINISTIC")){
						 if(obean.getColumnValueToString(c)!= null)
							deterministic = getBooleanValue(obean.getColumnValueToString(c).trim());
					 }else if (colname.equalsIgnoreCase("EXTERNAL_ACTION")){
						 if(obean.getColumnValueToString(c)!= null)
							externalAction = getBooleanValue(obean.getColumnValueToString(c).trim());
					 }else if (colname.equalsIgnoreCase("FENCED")){
						 if(obean.getColumnValueToString(c)!= null)
							fenced = getBooleanValue(obean.getColumnValueToString(c).trim());
					 }else if (colname.equalsIgnoreCase("NULLCALL")){
						 if(obean.getColumnValueToString(c)!= null)
							nullCall = getBooleanValue(obean.getColumnValueToString(c).trim());
					 }else if (colname.equalsIgnoreCase("FINAL_CALL")){
						 if(obean.getColumnValueToString(c)!= null)
							finalCall = getBooleanValue(obean.getColumnValueToString(c).trim());
					 }else if (colname.equalsIgnoreCase("SCRATCHPAD")){
						 if(obean.getColumnValueToString(c)!= null)
							scratchpad = getBooleanValue(obean.getColumnValueToString(c).trim());
					 }else if (colname.equalsIgnoreCase("IMPLEMENTATION")){
						 implementation = obean.getColumnValueToString(c);
						 if(implementation != null)
							implementation = implementation.trim();
					 }else if (colname.equalsIgnoreCase("CLASS")){
						 className = obean.getColumnValueToString(c);
						 if(className != null)
						 	className = className.trim();
					 }else if (colname.equalsIgnoreCase("JAR_ID")){
						 String jarid = obean.getColumnValueToString(c);
						 if(jarid!= null){
							jarid = jarid.trim();
							int dot = Utility.getDot(jarid);
							if(dot == -1)
								jarName = jarid;
							else {
								jarSchema = jarid.substring(0, dot).trim();
								jarName = jarid.substring(dot+1).trim();
							}
							if (trace != null)
							CommonTrace.write(trace, new StringBuffer("jarSchema=").append(jarSchema).append("; jarName=").append(jarName).toString()); //$NON-NLS-1$ //$NON-NLS-2$						
						 }
						 
					 }else if (colname.equalsIgnoreCase("JAR_SCHEMA")){
						 if(obean.getColumnValueToString(c) != null)
							jarSchema = SQLIdentifier.convertDBID(obean.getColumnValueToString(c).trim(), delim, platform);
					 }else if (colname.equalsIgnoreCase("PARM_STYLE")){
						 parmStyle = obean.getColumnValueToString(c);
						 if(parmStyle != null)
							parmStyle = parmStyle.trim();
					 }else if (colname.equalsIgnoreCase("RESULT_SETS")){
						 Object colVal = obean.getColumnValue(c);
						 if(colVal != null && colVal instanceof Number){
							 resultSets = ((Number)colVal).intValue();
						 }else{
							 resultSets = 0;
						 }					 
					 }else if (colname.equalsIgnoreCase("DBINFO")){
						 if(obean.getColumnValueToString(c)!= null)
							dbinfo = getBooleanValue(obean.getColumnValueToString(c).trim());
					 }else if (colname.equalsIgnoreCase("REMARKS")){
						 remarks = obean.getColumnValueToString(c);
						 if(remarks != null)
						 remarks = remarks.trim();
					 }else if (colname.equalsIgnoreCase("THREADSAFE")){
						 threadsafe = obean.getColumnValueToString(c);
						 if(threadsafe != null)
						 threadsafe = threadsafe.trim();
					 }else if (colname.equalsIgnoreCase("BNAME")){
						 pname = obean.getColumnValueToString(c);
						 if(pname != null)
							pname = pname.trim();
					 }else if (colname.equalsIgnoreCase("BSCHEMA")){
						 pschema = obean.getColumnValueToString(c);
						 if(pschema != null)
					     pschema = pschema.trim();
					 }else if (colname.equalsIgnoreCase("CONTAINS_SQL")){
						 sqlAccess = obean.getColumnValueToString(c);
						 if(sqlAccess != null)
						 sqlAccess = sqlAccess.trim();
					 }else if (colname.equalsIgnoreCase("BUILDSCHEMA")){
						 buildSchema = obean.getColumnValueToString(c);
						 if(buildSchema != null)
						 buildSchema = buildSchema.trim();
					 }else if (colname.equalsIgnoreCase("BUILDNAME")){
						 buildName = obean.getColumnValueToString(c);
						 if(buildName != null)
						 buildName = buildName.trim();
					 }else if (colname.equalsIgnoreCase("BUILDOWNER")){
						 buildOwner = obean.getColumnValueToString(c);
						 if(buildOwner != null)
						 buildOwner = buildOwner.trim();
					 }else if (colname.equalsIgnoreCase("PRECOMPILE_OPTS")){
						 precompileOpts = obean.getColumnValueToString(c);
						 if(precompileOpts != null)
						 precompileOpts = precompileOpts.trim();
					 }else if (colname.equalsIgnoreCase("COMPILE_OPTS")){
						 compileOpts = obean.getColumnValueToString(c);
						 if(compileOpts != null)
						 compileOpts = compileOpts.trim();
					 }else if (colname.equalsIgnoreCase("JCOMPILE_OPTS")){
						 tempCompOpts = obean.getColumnValueToString(c);
						 if(tempCompOpts != null)
						 compileOpts = tempCompOpts.trim();
					 }else if (colname.equalsIgnoreCase("PRELINK_OPTS")){
						 prelinkOpts = obean.getColumnValueToString(c);
						 if(prelinkOpts != null)
						 prelinkOpts = prelinkOpts.trim();
					 }else if (colname.equalsIgnoreCase("LINK_OPTS")){
						 linkOpts = obean.getColumnValueToString(c);
						 if(linkOpts != null)
						 linkOpts = linkOpts.trim();
					 }else if (colname.equalsIgnoreCase("BIND_OPTS")){
						 bindOpts = obean.getColumnValueToString(c);
						 if(bindOpts != null)
						 bindOpts = bindOpts.trim();
					 }else if (colname.equalsIgnoreCase("JBUILDSCHEMA")){
						 javaBuildSchema = obean.getColumnValueToString(c);
						 if(javaBuildSchema != null)
						 javaBuildSchema = javaBuildSchema.trim();
					 }else if (colname.equalsIgnoreCase("JBUILDNAME")){
						 javaBuildName = obean.getColumnValueToString(c);
						 if(javaBuildName != null)
						 javaBuildName = javaBuildName.trim();
					 }else if (colname.equalsIgnoreCase("JBUILDOWNER")){
						 javaBuildOwner = obean.getColumnValueToString(c);
						 if(javaBuildOwner != null)
						 javaBuildOwner = javaBuildOwner.trim();
					 }else if (colname.equalsIgnoreCase("JBIND_OPTS")){
						 javaBindOpts = obean.getColumnValueToString(c);
						 if(javaBindOpts != null)
						 javaBindOpts = javaBindOpts.trim();
					 }else if (colname.equalsIgnoreCase("WLM_ENVIRONMENT")){
						 wlm = obean.getColumnValueToString(c);
						 if(wlm != null)
						 wlm = wlm.trim();
					 }else if (colname.equalsIgnoreCase("COLLID")){
						 collid = obean.getColumnValueToString(c);
						 if(collid != null)
						 collid = collid.trim();
					 }
				}

				 //get the appropriate instance of UDF
				 RLUDF udf = getModelFactory().createUDF(os, lang, true);
				 
				 //get the extended options
				 List li = ((RLRoutine)udf).getExtOptions();
				 // Only the first extended option entry is marked as built; on 390 it is also kept
				 // in opt390 for the build settings below.
				 if (li != null && li.size() > 0) {
					 if (is390) {
						 opt390 = (RLExtOpt390) li.get(0);
						 opt390.setBuilt(true);
					 } else
						 ((RLExtendedOptions)li.get(0)).setBuilt(true);
				 }


				 //get and set the schema
				 RDBSchema rdbschema;
				 // Routines with the same schema name share one RDBSchema object; a null schema is
				 // also a valid key and gets its own shared object.
				 if(schemas.containsKey(schema)){
					 rdbschema = (RDBSchema)schemas.get(schema);
				 }
				 else{
					 rdbschema = getModelFactory().createSchema(schema);
					 schemas.put(schema, rdbschema);
				 }
				 ((RLRoutine)udf).setSchema(rdbschema);
				
				 ((RLRoutine)udf).setName(name);
				 ((RLRoutine)udf).setSpecificName(specific);
				 ((RLFunction)udf).setType(type);
				 ((RLRoutine)udf).setDeterministic(deterministic);
				((RLFunction)udf).setExternalAction(externalAction);
				((RLRoutine)udf).setFenced(fenced?"FENCED":"NOT FENCED");
				 ((RLRoutine)udf).setDbInfo(dbinfo);
				 ((RLFunction)udf).setNullCall(nullCall);
				 ((RLFunction)udf).setScratchPad(scratchpad);
				 ((RLFunction)udf).setFinalCall(finalCall);
				 ((RLRoutine)udf).setClassName(className);
				 ((RLRoutine)udf).setJarName(jarName);
				 // Without a separate jar schema, the routine's own schema is used.
				 if(jarSchema == null)
					 ((RLRoutine)udf).setJarSchema(schema);
				 else
					 ((RLRoutine)udf).setJarSchema(jarSchema);
				 ((RLRoutine)udf).setParmStyle(convertParmStyle(parmStyle, dbCon));
				 ((RLRoutine)udf).setSqlDataAccess(convertDataAccessChar2String(sqlAccess));
				
				 ((RLRoutine)udf).setComment(remarks);
				 // Only a value of "Y" counts as threadsafe; null or any other value gives NOT
				 // THREADSAFE.
				 if("Y".equalsIgnoreCase(threadsafe))
				     ((RLRoutine)udf).setThreadsafe("THREADSAFE");//$NON-NLS-2$
				 else					
					 ((RLRoutine)udf).setThreadsafe("NOT THREADSAFE");//$NON-NLS-1$//$NON-NLS-2$
				
				 // implementation must not be null for Java routines, or this throws a
				 // NullPointerException.
				 if ("Java".equalsIgnoreCase(lang)) {//$NON-NLS-1$
					 // The method name is the implementation text without the last "(" ... ")V"
					 // signature and without everything up to the last dot, so "pkg.Cls.m(I)V"
					 // gives "m".
					 int leftParamIndex = implementation.lastIndexOf("(");//$NON-NLS-1$
					 int rightParamIndex = -1;
					 com.ibm.db2.tools.common.support.ReuseStringBuffer methodname = ReuseStringBuffer.getBuffer();

					 methodname.append(implementation);
					 if (leftParamIndex > -1) {
						 rightParamIndex = implementation.lastIndexOf(")V");//$NON-NLS-1$
						 if (rightParamIndex > -1)
							 methodname.delete(leftParamIndex, rightParamIndex+2);
					 }
					 // The dot index is taken from the unedited implementation, which is correct
					 // only when the signature lies after the last dot, because only then are
					 // those characters unaffected by the earlier delete.
					 int index = implementation.lastIndexOf(".");//$NON-NLS-1$
					 if (index > -1)
					        methodname.delete(0, index+1);
					 ((RLRoutine)udf).setMethodName(ReuseStringBuffer.toString(methodname));					 			
				 }

				 //Package
				 RLSource source = getModelFactory().createSource(udf);							 
				 source.setPackageName(pname);
				 ((List)((RLRoutine)udf).getSource()).add(source);

				 // only if 390
				 if (is390 && opt390 != null) {
					 if (trace != null)
						 CommonTrace.write(trace, new StringBuffer("setting 390 opts").append(udf).append(buildSchema).append(buildName).append(bindOpts).toString());//$NON-NLS-1$
					 // SQL, PLI and COBOL routines take the general build columns, while Java
					 // routines take the J-prefixed build and bind columns.
					 if ("SQL".equalsIgnoreCase(lang) || "PLI".equalsIgnoreCase(lang) || "COBOL".equalsIgnoreCase(lang)) {//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
						 opt390.setBuildSchema(buildSchema);	
						 opt390.setBuildName(buildName);
						 opt390.setBuildOwner(buildOwner);									 
						 ((RLExtendedOptions)opt390).setPreCompileOpts(precompileOpts);
						 ((RLExtendedOptions)opt390).setCompileOpts(compileOpts);
						 opt390.setPrelinkOpts(prelinkOpts);
						 ((RLExtendedOptions)opt390).setLinkOpts(linkOpts);									 
						 opt390.setBindOpts(bindOpts);							
					 }else if ("Java".equalsIgnoreCase(lang)) {//$NON-NLS-1$
						 opt390.setBuildSchema(javaBuildSchema);	
						 opt390.setBuildName(javaBuildName);
						 opt390.setBuildOwner(javaBuildOwner);
						 opt390.setBindOpts(javaBindOpts);
						 ((RLExtendedOptions)opt390).setCompileOpts(compileOpts);
					 }

					 opt390.setWlm(wlm);
					 opt390.setColid(collid);
				 }

				 // Parameters are read from pbean only when the catalog reports a positive count;
				 // a null or non-numeric PARM_COUNT counts as zero.
				 if(parmCount >0){
					 addUDFParameters(dbCon, udf, pbean, parmCount, delim, platform, schemas);
				 }
				 list.add(udf);
				 obean.nextRow();
			 }
		
			 // Both beans are closed only after all rows have been read without an error.
			 obean.close();
			 pbean.close();
	 	}
		}
		
		return (List)CommonTrace.exit(trace, list);
		
	}
	
	/**
	 * Starts describing the UDFs and their parameters for the folder, or reports a connection error.
	 */
	public static void queryUDFs(DCFolder folder, String owhere, String pwhere) throws Exception
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", "queryUDFs(DCFolder folder, String owhere, String pwhere)", //$NON-NLS-1$ //$NON-NLS-2$
					new Object[] { folder, owhere, pwhere} ); //$NON-NLS-1$
		// The folder's parent must be the connection, or this cast fails.
		RLDBConnection dbCon = (RLDBConnection) folder.getParent();
		// When the connection works, only the describe call is started; on a broken connection,
		// the refresh action is turned off and a message naming the connection alias is shown.
		if(Utility.isConnectionOK(dbCon)){
			DatabaseAPI service = com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory.GetInstance(dbCon);
			if(service != null){
				service.describeUDFAndParms(folder, owhere, pwhere);
			}
		}
		else {
			MenuItemUtil.setActionForRefreshFolder(folder, false);
			String alias = dbCon.getName();
			OutputViewMgr ovm =  OutputViewMgr.getInstance();
			ovm.showMessages(new DCMsg("REFRESH", folder, 24, MsgResources.getString(5, new Object[] { alias })));//$NON-NLS-1$
		}	
		CommonTrace.exit(trace);	
	}


	/**
	 * Lists the view columns matching the table condition, or returns null when not connected.
	 */
	public static DBAPIResult queryColumns(RLDBConnection dbCon, String tableWhere)
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", "queryColumns(RLDBConnection dbCon, String tableWhere)", //$NON-NLS-1$ //$NON-NLS-2$
					new Object[] { dbCon, tableWhere} );
		if(Utility.isConnectionOK(dbCon)){
			DatabaseAPI service = null;
			// A failure to get the service is traced and gives null, just like a broken
			// connection.
			try {
				service = com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory.GetInstance(dbCon);
			} catch (Exception e) {
				CommonTrace.catchBlock(trace);
				return (DBAPIResult)CommonTrace.exit(trace, null);
			}
			if(service != null)
				return (DBAPIResult)CommonTrace.exit(trace, service.listViewColumns(tableWhere));
		}
		return (DBAPIResult)CommonTrace.exit(trace, null);	
	}



/**
 * Helpers that turn catalog result sets into routine model objects; mf is the shared factory and
 * must be set before any builder here runs.
 */
	
    
    /**
     * Reads the parameter rows for the functions selected by where and attaches each to the
     * matching RLUDF in udfList, as a parameter, a scalar return type or a returned-table column.
     * aSchemas caches schemas by name and is filled in place, so distinct types with the same
     * schema share one schema object across calls. Nothing is done if the query's return code is
     * not zero.
     */
    protected static void addUDFParameters(RLDBConnection con, List udfList, String where, DatabaseAPI service, char delim, int platform, HashMap aSchemas) throws Exception {
    	CommonTrace trace = null;
    	if(CommonTrace.isTrace())
    	{
    		trace = CommonTrace.create(
    				"com.ibm.db2.tools.dev.dc.cm.model",
    				"LangModelUtil",
    				"addUDFParameters(RLDBConnection con, List udfList, String where, DatabaseAPI service, char delim, int platform, HashMap aSchemas)",
    				new Object[]{con,udfList,where, service,new Character(delim),new Integer(platform), aSchemas });
    	}
    	
        // run SQL query
        DBAPIResult results = service.describeUDFParametersJDBC(where);
        if (results.getReturnCode()==0){
            ResultSet rs = (ResultSet)results.getResult();
            // loop across rows in result set
            ResultSetMetaData md = rs.getMetaData();
            RLParameter param = null;
            RLUDF udf = null;
            while(rs.next()) 
            {
                boolean match = true;
                boolean isDistinctType = false;
                boolean asLocator=false;
                String funcschema = null;
                String funcspecific = null;
                String comment = null;
                int parmMode = 1;
                Number codePage = null;
                String parmName = null;
                String typeLength = "0";
                String typeName = "CHARACTER";
                String typeSchema = null;
                String sourceType = null;
                String typeScale = "0";
                String rowType = "P";

                // loop across columns for row
                int columns = md.getColumnCount();
                // Columns are read by name, not position, so the order of columns in the result
                // set matters: FUNCSCHEMA must come before SPECIFICNAME for the schema match, and
                // LENGTH before PRECISION for the precision fallback to apply.
                for (int c=1; (c<=columns && match); c++) 
                {
                    String colname = md.getColumnName(c);
                    //--------get the unique information back----------
                    if (colname.equalsIgnoreCase("FUNCSCHEMA")) {
                    	funcschema = rs.getString(c);
                        if (funcschema != null) {
                            funcschema = funcschema.trim();
                        }
                    } else if (colname.equalsIgnoreCase("SPECIFICNAME")) {
                        funcspecific = rs.getString(c);
                        if (funcspecific != null) {
                        	funcspecific = funcspecific.trim();
	                        // The first routine that matches wins. If none matches, udf keeps the
	                        // routine matched for the previous row, or stays null on the first
	                        // row.
	                        Iterator iter = udfList.iterator();
	                        while (iter.hasNext())
	                        {
	                            RLUDF u = (RLUDF)iter.next();
	                            RDBSchema s = ((RLRoutine)u).getSchema();
	                            if (s!=null) 
	                            {
		                            // A routine with a schema must match both schema and specific
		                            // name; one without a schema matches on specific name alone.
		                            if ((s.getName().equals(funcschema))
		                            &&(funcspecific.equals(((RLRoutine)u).getSpecificName())))
                            		{
		                            	udf = u;
		                            	break;
		                            }
	                            }
	                            else
	                            {
	                            	// no schema on the routine: match on the specific name only
	                            	if(funcspecific.equals( ( (RLRoutine) u).getSpecificName()) )
                            		{
	                            		udf = u;
	                            		break;
                            		}
	                            }
	                        }
                        }

                    // get row type
                    } else if (colname.equalsIgnoreCase("ROWTYPE")) {
                    	// Defaults to "P" when the column is absent; a null value here would make
                    	// the later rowType comparisons throw.
                    	rowType = rs.getString(c);
                    	
                    // get parameter name
                    } else if (colname.equalsIgnoreCase("PARMNAME")) {
                        if (rs.getString(c)!=null) {
                        	parmName = SQLIdentifier.convertDBID(rs.getString(c).trim(), delim, platform);
                        }
                    // get parameter comment
                    } else if (colname.equalsIgnoreCase("REMARKS")) {
                        comment = rs.getString(c);
                        if (comment != null) {
	                        comment = comment.trim();
                        }
                    // get datatype
                    } else if (colname.equalsIgnoreCase("TYPENAME")) {
                        typeName = rs.getString(c);
                        // An empty or null type name falls back to DATATYPEID, which is read by
                        // column name and parsed as an int, so a missing or non-numeric id throws.
                        if (typeName!=null && !typeName.trim().equals("")) {
                            typeName = typeName.trim();
                            // On platform 4 a DISTINCT row carries the real user-defined type name
                            // in UDTYPE, which replaces typeName.
                            if (typeName.equalsIgnoreCase("DISTINCT")&&platform==4) //really a distinct type
                            {
                                typeName = rs.getString("UDTYPE");
                                typeSchema = rs.getString("UDSCHEMA");
                                sourceType = rs.getString("SOURCETYPE");
                                isDistinctType = true;
                            }
                            else if (platform==1 && !isBuiltInType(con, typeName)){
                                sourceType =rs.getString("SOURCETYPE");
                                typeSchema = rs.getString("UDSCHEMA");
                                isDistinctType = true;
                            }
                            else if (platform==2 && !isBuiltInType(con, typeName))
                            {
                                sourceType = getTypeNameFromID(Integer.parseInt(rs.getString("SOURCETYPEID")));
                                typeSchema = rs.getString("UDSCHEMA");
                                isDistinctType = true;
                            }
                            // Only typeSchema is trimmed here; UDTYPE and SOURCETYPE values are
                            // used as read.
                            if (typeSchema!=null){
                                typeSchema = typeSchema.trim();
                            }
                        } else {
                            typeName = getTypeNameFromID(Integer.parseInt(rs.getString("DATATYPEID")));
                        }
                        
                    // get length
                    } else if (colname.equalsIgnoreCase("LENGTH")) {
                        typeLength = rs.getString(c);
                        if (typeLength != null) {
	                        typeLength = typeLength.trim();
                        }
                        
                    // get precision if the length is not already set
                    } else if (colname.equalsIgnoreCase("PRECISION") && (typeLength==null || typeLength.equals(""))) {
                    	typeLength = rs.getString(c);
                    	if(typeLength != null)
                    	{
                    		typeLength = typeLength.trim();
                    	}
                        
                    // get scale
                    } else if (colname.equalsIgnoreCase("SCALE")) {
                        typeScale = rs.getString(c);
                        if (typeScale!=null) {
	                        typeScale = typeScale.trim();
                        }
                        
                    } else if (colname.equalsIgnoreCase("CODEPAGE")) {
                    	// Only numeric values are kept; any other object leaves codePage null.
                    	Object colVal = rs.getObject(c);
                    	if (colVal != null)
                    	{
	                    	if(colVal instanceof Number)
	                    	{
	                    		codePage = (Number)colVal;
	                    	}	     
                    	}
                    	
                    // get the AsLocator attribute
                    } else if (colname.equalsIgnoreCase("AS_LOCATOR")) {
                    	String locator = rs.getString(c);
                    	if (locator!=null) {
                    		if (locator.equalsIgnoreCase("Y")) {
                    			asLocator = true;
                    		}
                    		else
                    			asLocator = false;
                    	}
                    }
                }
                // rows of type X are skipped
                if (match && !rowType.equalsIgnoreCase("X")) {   
                	// BEGIN STANDARD
                    if ("S".equals(((RLFunction)udf).getType())) {
                        // result or column row: set as the return type of the udf
                        if ("R".equalsIgnoreCase(rowType) || "C".equalsIgnoreCase(rowType)) {
                            if (isDistinctType) 
                            {
                                RDBSchema dtSchema = null;
                                // Looks up the distinct type's schema in the shared cache,
                                // creating and registering it on first use so later rows reuse it.
                                if(aSchemas.containsKey(typeSchema))
                                {
                                	dtSchema = (RDBSchema)aSchemas.get(typeSchema);
                                }
                                else
                                {
                                	dtSchema = mf.createSchema(typeSchema);
                                	aSchemas.put(typeSchema, dtSchema);
                                }
                            	RDBDistinctType newDistnType = (RDBDistinctType)getMemberType(con, dtSchema, typeName, typeLength, typeScale, codePage, platform);
                                if(trace != null)
                            	{
                            		CommonTrace.write(trace, new StringBuffer("creating udt:")
                            						.append(typeName).append(",")
                            						.append(typeSchema).toString());
                            	}
                                // The source type is built with no schema but with the same
                                // length, scale and code page as the distinct type.
                                RDBMemberType newst = getMemberType(con, (RDBSchema) null, sourceType, typeLength, typeScale, codePage, platform);
                                newDistnType.setSourceType(newst);
                                ((RLRoutine)udf).setRtnType(newDistnType);                          	
                            }
                            else
                            {
                            	if(trace != null)
                            	{
                            		CommonTrace.write(trace, new StringBuffer("NOT a distinct type:")
    														.append(typeName).toString());
                            	}
                            	// A null alias means the name is kept as read.
                            	String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
                            	if(tempTypeName != null){ typeName = tempTypeName;}
                            	RDBMemberType newPDType = getMemberType(con, (RDBSchema) null, typeName, typeLength, typeScale, codePage, platform);
                            	((RLRoutine)udf).setRtnType(newPDType);
                            }
                            // The flag is only ever set true here, so a locator return cannot be
                            // cleared by a later row.
                            if (asLocator) {
                            	((RLFunction)udf).setAsLocator(asLocator);
                            }
                        } else {                    

	                        // STANDARD add parameter
	                        param = mf.createParameter(udf); 
	                        if (parmName!=null) {
	                            param.setName(parmName);
	                        }
	                        // parmMode is never reassigned in the loop, so every parameter gets
	                        // mode 1.
	                        param.setMode(parmMode);
	                        if (comment!=null) {
	                            param.setComment(comment);
	                        }
	                        param.setAsLocator(asLocator);
	                        if (isDistinctType) {
	                            RDBSchema dtSchema = null;
	                            if(aSchemas.containsKey(typeSchema))
	                            {
	                            	dtSchema = (RDBSchema)aSchemas.get(typeSchema);
	                            }
	                            else
	                            {
	                            	dtSchema = mf.createSchema(typeSchema);
	                            	aSchemas.put(typeSchema, dtSchema);
	                            }
	                        	RDBDistinctType newDistnType = (RDBDistinctType)getMemberType(con, dtSchema, typeName, typeLength, typeScale, codePage, platform);
                            	if(trace != null)
                            	{
                            		CommonTrace.write(trace, new StringBuffer("creating udt:")
                            						.append(typeName).append(",")
                            						.append(typeSchema).toString());
                            	}
	                            RDBMemberType newst = getMemberType(con, (RDBSchema) null, sourceType, typeLength, typeScale, codePage, platform);
	                            newDistnType.setSourceType(newst);
	                            param.setType(newDistnType);
	                        }
	                        else
	                        {
                            	if(trace != null)
                            	{
                            		CommonTrace.write(trace, new StringBuffer("NOT a distinct type:")
    														.append(typeName).toString());
                            	}

                            	String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
                            	if(tempTypeName != null){ typeName = tempTypeName;}
                            	RDBMemberType newPDType = getMemberType(con, (RDBSchema) null, typeName, typeLength, typeScale, codePage, platform);
                            	param.setType(newPDType);	                        	
	                        }                    
                        }
					// END STANDARD						
                    }
                    else if (("T".equals(((RLFunction)udf).getType()))||("R".equals(((RLFunction)udf).getType())))
                    {
                    	if(trace != null)
                    	{
                    		CommonTrace.write(trace, "ReturnType +++");
                    	}
                    	// The returned table is created once per function, on its first row, and
                    	// shared by every later column row of that function.
                    	if(((RLFunction)udf).getRtnTable() == null)
                    	{
                    		((RLFunction)udf).setRtnTable(mf.createTable("testmetainfo"));
                    	}
                    	
                    	if("P".equalsIgnoreCase(rowType))
                    	{
                    		// add parameter
	                        param = mf.createParameter(udf); 
	                        if (parmName!=null) {
	                            param.setName(parmName);
	                        }
	                        param.setMode(parmMode);
	                        if (comment!=null) {
	                            param.setComment(comment);
	                        }
	                        param.setAsLocator(asLocator);
	                        // distinct type
	                        if (isDistinctType) {
	                            // Unlike the scalar path, this passes the schema name directly and
	                            // does not go through the aSchemas cache.
	                            RDBDistinctType newDistnType = (RDBDistinctType)getMemberType(con, typeSchema, typeName, typeLength, typeScale, codePage, platform);
	                        	if(trace != null)
	                        	{
	                        		CommonTrace.write(trace, new StringBuffer("creating udt:")
	                        						.append(typeName).append(",")
	                        						.append(typeSchema).toString());
	                        	}
	                            RDBMemberType newst = getMemberType(con, (RDBSchema) null, sourceType, typeLength, typeScale, codePage, platform);
	                            newDistnType.setSourceType(newst);
	                            param.setType(newDistnType);
	                        }
	                        else
	                        {
	                        	if(trace != null)
	                        	{
	                        		CommonTrace.write(trace, new StringBuffer("NOT a distinct type:").append(typeName).toString());
	                        	}

	                        	String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
	                        	if(tempTypeName != null){ typeName = tempTypeName;}
	                            RDBMemberType newPDType = getMemberType(con, (RDBSchema)null, typeName, typeLength, typeScale, codePage, platform);	                            
	                            param.setType(newPDType);		                        	
	                        }                    	                   
                    	}
                    	else
                    	{
                    		if(isDistinctType)
                    		{
                            	RDBDistinctType newDistnType = (RDBDistinctType)getMemberType(con, typeSchema, typeName, typeLength, typeScale, codePage, platform);
	                            RDBMemberType newst = getMemberType(con, (RDBSchema) null, sourceType, typeLength, typeScale, codePage, platform);
	                            newDistnType.setSourceType(newst);
	                            // Appends a returned-table column named parmName with the built
	                            // type.
	                            addReturnType(newDistnType, udf, parmName, ((RLFunction)udf).getRtnTable());
                    		}
                    		else
                    		{
                            	String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
                            	if(tempTypeName != null){ typeName = tempTypeName;}
                            	RDBMemberType newPDType = getMemberType(con, (RDBSchema)null, typeName, typeLength, typeScale, codePage, platform);
                            	addReturnType(newPDType, udf, parmName, ((RLFunction)udf).getRtnTable());
                    		}
                    	}                    
                    }
                }
            }
                   
            // The result set is released only after all rows are processed. An exception while
            // reading skips this close.
            results.close();
        }      
        CommonTrace.exit(trace);
    }




  
  /**
   * Builds the parameters and the return type or return table of a UDF from the catalog rows in
   * bean. A row is used only when its FUNCSCHEMA and SPECIFICNAME match the UDF, after both sides
   * are converted with delim and platform. At most parmCount rows are examined, and rows with
   * ROWTYPE X are skipped. aSchemas caches the schemas created for distinct types, keyed by schema
   * name, so that each schema is created once across calls.
   */
  protected static void addUDFParameters(RLDBConnection con, RLUDF udf, Select bean,
          int parmCount, char delim, int platform, HashMap aSchemas) throws Exception {

    CommonTrace trace = null;
    if (CommonTrace.isTrace()) {
        trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "addUDFParameters(RLDBConnection con, RLUDF udf, Select bean, int parmCount, char delim, int platform, HashMap aSchemas)", new Object[] {con, udf, bean, new Integer(parmCount), new Character(delim), new Integer(platform), aSchemas});
    }
    
      String schema= SQLIdentifier.convertUserInput(((RLRoutine)udf).getSchema().getName(),delim,platform);
      String specific= SQLIdentifier.convertUserInput(((RLRoutine)udf).getSpecificName(),delim,platform);
      
     // When the UDF has no specific name, its plain name is compared with SPECIFICNAME instead.
     if (specific==null){
       specific = ((RLRoutine)udf).getName();
     }
      
      boolean firstTime=true;
      
      RDBTable returnTable=null;

      int columns = bean.getColumnCount();
      int p = 0;
      int rows = bean.getNumRows();
      
      // p counts every row read, including rows that do not match, so parmCount limits the rows
      // scanned rather than the parameters created.
      for (int r = 0; r < rows && p < parmCount; r++) 
      {
        bean.setCurrentRow(r);
          boolean match = true;
          
          boolean isDistinctType=false;
          boolean asLocator=false;
          
          String funcschema=null;
          String funcspecific=null;
          String comment=null;
          // Each row starts from defaults: type CHARACTER with length 0 and scale 0, and row type
          // P. These are used when the result set has no matching column.
          int parmMode=1;
          Number codePage=null;
          String parmName=null;
          String typeLength="0";
          String typeName="CHARACTER";
          String typeSchema=null;
          String sourceType=null;
          String typeScale="0";
          String rowType="P";


          // The column loop stops at the first mismatching schema or specific name, so columns
          // after that one are not read for that row.
          for(int c=0; c<columns && match; c++) {
             String colname=bean.getColumnName(c);
                   
             if (colname.equalsIgnoreCase("FUNCSCHEMA")){
               funcschema=bean.getColumnValueToString(c);
               
               if (funcschema!=null)
                 funcschema=funcschema.trim();
               if (!schema.equals(funcschema))
                 match=false;
             }
             else if (colname.equalsIgnoreCase("SPECIFICNAME")){
               funcspecific=bean.getColumnValueToString(c);
             
               if (funcspecific!=null)
                 funcspecific=funcspecific.trim();
               // A null SPECIFICNAME value throws here. FUNCSCHEMA, above, is null-tolerant
               // because the comparison is called on schema.
               if (!funcspecific.equals(specific))
                 match=false;
             }
             else if (colname.equalsIgnoreCase("ROWTYPE")){
               rowType = bean.getColumnValueToString(c);
             }
             else if (colname.equalsIgnoreCase("PARMNAME")){
               if(bean.getColumnValueToString(c)!=null)
                 parmName=SQLIdentifier.convertDBID(bean.getColumnValueToString(c).trim(),delim,platform);
             }
             else if (colname.equalsIgnoreCase("REMARKS")){
               comment=bean.getColumnValueToString(c);
               if (comment!=null)
                 comment=comment.trim();
             }
             else if (colname.equalsIgnoreCase("TYPENAME")){
               typeName=bean.getColumnValueToString(c);
      
               if (typeName!=null && !typeName.trim().equals("")) {
                 typeName=typeName.trim();
                 // Distinct types are detected differently for each platform code. For 4 the
                 // catalog reports DISTINCT, and the UDT name is read from UDTYPE. For 1 and 2,
                 // any name that is not a built-in type counts as distinct; for 2 the source type
                 // comes from a numeric id.
                 if (typeName.equalsIgnoreCase("DISTINCT") && platform==4) {
                   typeName=bean.getColumnValueToString("UDTYPE");
                   typeSchema=bean.getColumnValueToString("UDSCHEMA");
                   sourceType=bean.getColumnValueToString("SOURCETYPE");
                   isDistinctType=true;
                 }
                 else if (platform==1 && !isBuiltInType(con, typeName)) {
                   sourceType=bean.getColumnValueToString("SOURCETYPE");
                   typeSchema=bean.getColumnValueToString("UDSCHEMA");
                   isDistinctType=true;
                 }
                 else if (platform==2 && !isBuiltInType(con, typeName)) {
                   sourceType=getTypeNameFromID(Integer.parseInt(bean.getColumnValueToString("SOURCETYPEID")));
                   typeSchema=bean.getColumnValueToString("UDSCHEMA");
                   isDistinctType=true;
                 }

                 if (typeSchema!=null)
                   typeSchema=typeSchema.trim();
               } else {
                   // A blank TYPENAME falls back to the numeric DATATYPEID; a missing or
                   // non-numeric id throws NumberFormatException.
                   typeName=getTypeNameFromID(Integer.parseInt(bean.getColumnValueToString("DATATYPEID")));
               }
             }
             else if (colname.equalsIgnoreCase("LENGTH")){
               typeLength=bean.getColumnValueToString(c);
               if (typeLength!=null)
                 typeLength=typeLength.trim();
             }
             else if (colname.equalsIgnoreCase("PRECISION") && (typeLength==null || typeLength.equals(""))){
               typeLength=bean.getColumnValueToString(c);
               if (typeLength!=null)
                 typeLength=typeLength.trim();
             }
             else if (colname.equalsIgnoreCase("SCALE")){
               typeScale=bean.getColumnValueToString(c);
               if (typeScale!=null)
                 typeScale=typeScale.trim();
             }
             else if (colname.equalsIgnoreCase("CODEPAGE")){
               Object colVal=bean.getColumnValue(c);
               if (colVal!=null && colVal instanceof Number)
                 codePage=(Number)colVal;
             }
             else if (colname.equalsIgnoreCase("AS_LOCATOR")){
               String locator=bean.getColumnValueToString(c);
               if (locator!=null){
                 if(locator.equalsIgnoreCase("Y"))
                  asLocator=true;
                 else
                  asLocator=false;
               }
             }
          }
          if (match && !rowType.equalsIgnoreCase("X")) {
             // For a scalar function, rows with type R or C describe the return type and all other
             // rows become parameters.
             if ("S".equals(((RLFunction)udf).getType())){
             
                         if (!"R".equalsIgnoreCase(rowType) && !"C".equalsIgnoreCase(rowType)){
                           RLParameter param=mf.createParameter(udf);
                              if (parmName!=null)
                                  param.setName(parmName);
                 param.setMode(parmMode);
                 if (comment!=null)
                  param.setComment(comment);
                  
                  param.setAsLocator(asLocator);
                  
                  if (isDistinctType){
                    RDBSchema dtSchema=null;
                    if(aSchemas.containsKey(typeSchema))
                      dtSchema=(RDBSchema)aSchemas.get(typeSchema);
                    else {
                      dtSchema=mf.createSchema(typeSchema);
                      aSchemas.put(typeSchema, dtSchema);
                    }
                    // The distinct type gets the row's length, scale and code page. Its source
                    // type gets the same values, with no schema.
                    RDBDistinctType newDistnType = (RDBDistinctType)getMemberType(con, dtSchema, typeName, typeLength , typeScale , codePage, platform);
                    
                    if (trace != null) {
                        CommonTrace.write(trace, "creating udt:"+typeName+","+typeSchema);
                    }		
                    
                    RDBMemberType newst=getMemberType(con, (RDBSchema)null, sourceType, typeLength, typeScale, codePage, platform);
                    newDistnType.setSourceType(newst);

                    param.setType(newDistnType);
                  }
                  else {
                   if (trace != null) {
                       CommonTrace.write(trace, "NOT a distinct type:"+typeName);
                   }		
                                  		
                      // resolve data type aliases
                      String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
                      if (tempTypeName!=null)
                        typeName=tempTypeName;
                      
                      RDBMemberType newPDType = getMemberType(con, (RDBSchema)null, typeName, typeLength, typeScale, codePage, platform);
                      param.setType(newPDType);
                  }
              }
                             else {
                             
              if (isDistinctType){
                RDBSchema dtSchema=null;
                if(aSchemas.containsKey(typeSchema))
                dtSchema=(RDBSchema)aSchemas.get(typeSchema);
              else {
                dtSchema=mf.createSchema(typeSchema);
                aSchemas.put(typeSchema, dtSchema);
                }
                RDBDistinctType newDistnType = (RDBDistinctType)getMemberType(con, dtSchema, typeName, typeLength , typeScale , codePage, platform);
                
                if (trace != null) {
                    CommonTrace.write(trace, "creating udt:"+typeName+","+typeSchema);
                }
                
                RDBMemberType newst=getMemberType(con, (RDBSchema)null, sourceType, typeLength, typeScale, codePage, platform);
                newDistnType.setSourceType(newst);

                ((RLRoutine)udf).setRtnType(newDistnType);
              }
              else {
                if (trace != null) {
                    CommonTrace.write(trace, "NOT a distinct type:"+typeName);
                }    
                
                      // resolve data type aliases
                      String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
                      if (tempTypeName!=null)
                                typeName=tempTypeName;
                      
                      RDBMemberType newPDType = getMemberType(con, (RDBSchema)null, typeName, typeLength, typeScale, codePage, platform);
                   ((RLRoutine)udf).setRtnType(newPDType);
              }
              // AS_LOCATOR is copied onto the function only when it is Y; the function flag is
              // never cleared here.
              if (asLocator)
                ((RLFunction)udf).setAsLocator(asLocator);
             }
             
          }
          else if ("T".equals(((RLFunction)udf).getType()) ||
                                  "R".equals(((RLFunction)udf).getType())) { 
              
              if (trace != null) {
                  CommonTrace.write(trace, "ReturnType +++");
              }  
              
              // create the return table on the first matching row
              if (firstTime) {
                  firstTime=false;
                  returnTable=mf.createTable("testmetainfo");
                  ((RLFunction)udf).setRtnTable(returnTable);
              }

                   // parameter rows become parameters, the other rows return table columns
                   if ("P".equalsIgnoreCase(rowType)){
                     
                     RLParameter param=mf.createParameter(udf);
                         if (parmName!=null)
                           param.setName(parmName);
                     param.setMode(parmMode);
                     if (comment!=null)
                       param.setComment(comment);
                       
                       param.setAsLocator(asLocator);
                       
                       if (isDistinctType) {
                      // Unlike the scalar branch, this call passes the schema name string rather
                      // than a cached RDBSchema, so aSchemas is not filled here.
                      RDBDistinctType newDistnType = (RDBDistinctType)getMemberType(con, typeSchema, typeName, typeLength , typeScale , codePage, platform);
                      
                      if (trace != null) {
                          CommonTrace.write(trace, "creating udt:"+typeName+","+typeSchema);
                      }
                      
                      RDBMemberType newst=getMemberType(con, (RDBSchema)null, sourceType, typeLength, typeScale, codePage, platform);
                      newDistnType.setSourceType(newst);
  
                      param.setType(newDistnType);
                    }
                    else {
                      
                      if (trace != null) {
                          CommonTrace.write(trace, "NOT a distinct type:"+typeName);
                      }
                      
                      // resolve data type aliases
                      String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
                      if (tempTypeName!=null)
                        typeName=tempTypeName;
                      
                      RDBMemberType newPDType = getMemberType(con, (RDBSchema)null, typeName, typeLength, typeScale, codePage, platform);
                      param.setType(newPDType);
                    }   
                   }
                   else {
                   if (isDistinctType) {
                                       RDBDistinctType newDistnType = (RDBDistinctType)getMemberType(con, typeSchema, typeName, typeLength , typeScale , codePage, platform);
                                       RDBMemberType newst=getMemberType(con, (RDBSchema)null, sourceType, typeLength, typeScale, codePage, platform);
                                       newDistnType.setSourceType(newst);
                                       // Table-function columns are named after PARMNAME; a row
                                       // without one gives a column with a null name.
                                       addReturnType(newDistnType, udf, parmName, returnTable);
                               
                   }
                   else {
                                                         
                       // resolve data type aliases
                       String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
                       if (tempTypeName!=null)
                                 typeName=tempTypeName;
                       
                       RDBMemberType newPDType = getMemberType(con, (RDBSchema)null, typeName, typeLength, typeScale, codePage, platform);
                                         
                       addReturnType(newPDType, udf, parmName, returnTable);
                   }
                   }
                
          }
          p ++;
          }
      }
    CommonTrace.exit(trace);
  }
  
  /**
   * Creates a column named colName of type member in aTable. The scalar and table branches differ
   * only in the trace text.
   */
  protected static RDBColumn addReturnType(RDBMemberType member, RLUDF anUdf, String colName, RDBTable aTable) throws SQLException {
  
      CommonTrace trace = null;
      if (CommonTrace.isTrace()) {
          trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "addReturnType(RDBMemberType member, RLUDF anUdf, String colName, RDBTable aTable)", new Object[] {member, anUdf, colName, aTable});
      }
                
      RDBColumn col = null;
      
      if (((RLFunction)anUdf).getType().equalsIgnoreCase("S")) {
                  LangModelFactory mf = LangModelFactory.getInstance();
                  if (trace != null) {
                      CommonTrace.write(trace, "typename scalar: "+colName);
                  }		
                  
                  col = mf.createColumn(aTable,colName,member);
      } else {
                  LangModelFactory mf = LangModelFactory.getInstance();
                  if (trace != null) {
                      CommonTrace.write(trace, "colname table: "+colName);
                  }		
                  
                  col = mf.createColumn(aTable,colName,member);
      }
      
      if (trace != null) {
          CommonTrace.write(trace, "col return:"+col);
      }
      
      return (RDBColumn)CommonTrace.exit(trace, col);
  }
  
  /**
   * Y, YES, T, TRUE and E, in any case, count as true, and anything else counts as false. A null
   * value throws.
   */
  public static boolean getBooleanValue(String value){
  
    CommonTrace trace = null;
    if (CommonTrace.isTrace()) {
        trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getBooleanValue(String value)", new Object[] {value});
    }
        
    if (value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ||
      value.equalsIgnoreCase("T") || value.equalsIgnoreCase("TRUE") ||
      value.equalsIgnoreCase("E")){
        return CommonTrace.exit(trace, true);
    } else {
        return CommonTrace.exit(trace, false);
    }
  }

  public static String externalName(RLRoutine aRoutine)
  {
    CommonTrace trace = null;
    if (CommonTrace.isTrace()) {
        trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "externalName(RLRoutine aRoutine)", new Object[] {aRoutine});
    }

    // Without a connection, no platform-specific jar-schema handling applies.
    return (String)CommonTrace.exit(trace, externalName(aRoutine, null));
  }

  public static String externalName(RLRoutine aRoutine, RLDBConnection aCon)
  {
    CommonTrace trace = null;
    if (CommonTrace.isTrace()) {
        trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "externalName(RLRoutine aRoutine, RLDBConnection aCon)", new Object[] {aRoutine, aCon});
    }

    ReuseStringBuffer sb = ReuseStringBuffer.getBuffer();

    String className = aRoutine.getClassName();
    String methodName = aRoutine.getMethodName();
    // Attribute index 4 is read as the parameter style; only the value JAVA selects the
    // jar-qualified form below.
    String parameterStyle = (String)new SQLAttribute(aRoutine,aCon).getAttributeValue(4);

    // See if java routine or not
    if( parameterStyle != null && parameterStyle.equalsIgnoreCase("JAVA" ))
    {
      // For Java routines, external name is: <jarSchema.jarName:packageName.className.methodName>

      // On DB2 for /390 V6 neither the jar schema of a delimited name nor the jar name is used
      boolean is390V6 = false;
      // On a connection whose platform code is 1 with database version 6, the jar schema of a
      // delimited name and the jar name are both left out of the external name.
      if(aCon!=null && getOpSys(aCon)==1 && getDbVersion(aCon)==6)
      {
        is390V6 = true;
      }

      // On DB2 for /390 V7 and above the quotes of a delimited jar schema are dropped
      boolean is390V7andAbove = false;
      // With platform code 1 and version 7 or higher, a delimited jar schema keeps its text but
      // loses its quotes.
      if(aCon!=null && getOpSys(aCon)==1 && getDbVersion(aCon)>=7)
      {
        is390V7andAbove = true;
      }
      String jSchema = aRoutine.getJarSchema();
      String jarID = aRoutine.getJarName();
      // Only the package name of the first source is used; getSource() must return a non-empty
      // List of RLSource, or this line throws.
      String packageName = ((RLSource)((List)aRoutine.getSource()).iterator().next()).getPackageName();
      if(jSchema!=null && jSchema.length()>0)
      {
        // skip trailing blanks and quotes
        int j = jSchema.length()-1;
        // The loop walks back from the last character past trailing blanks and quotes, so j ends
        // on the last real character. Example: for "\"MYSCH\"  " j stops on H, so substring(1,
        // j+1) yields MYSCH. A schema made only of blanks and quotes drives j below zero and
        // throws.
        char js = jSchema.charAt(j);
        while(js == ' ' || js =='"')
        {
          j--;
          js = jSchema.charAt(j);
        }
        // Only a leading quote marks the schema as delimited; the trailing characters were already
        // trimmed above, whether or not they were quotes.
        if(jSchema.charAt(0) == '"')
        {
          if(is390V6)
          {
            jSchema = null;
          }
          else if(is390V7andAbove)
          {
            // Drops the opening quote; the closing quote was already excluded by j.
            jSchema = jSchema.substring(1,j+1);
          }
          else
          {
            // Delimited schema name: keep the opening quote and close it again
            jSchema = jSchema.substring(0,j+1) + "\"";
          }
        }
        else
        {
          // Undelimited schema name: only the trailing characters are trimmed
          jSchema = jSchema.substring(0,j+1) ;
        }
        // jSchema can be null here when the platform 1, version 6 case discarded it, so no schema
        // prefix is written then.
        if(jSchema!=null && jSchema.length()>0)
        {
          sb.append(jSchema).append('.');
        }
      }
      if(jarID==null || jarID.length()==0)
      {
        // A routine without a jar name is given a generated one and the routine is updated, so
        // this method also changes the model as a side effect.
        jarID = DbUtil.getNewName();
        aRoutine.setJarName(jarID);
      }
      // The jar name and its colon are left out for platform 1, version 6, even after a name was
      // generated above.
      if(jarID!=null && jarID.length()>0 && !is390V6)
      {
        sb.append(jarID).append(':');
      }      
      if(packageName!=null && packageName.length()>0)
      {
        sb.append(packageName).append('.');
      }
      // Missing class and method names are derived from the routine name and stored back on the
      // routine, so later calls reuse the same names. The class name is built with true and the
      // method name with false.
      if(className==null || className.length()==0)
      {
        className = Utility.sqlToJava(aRoutine.getName(),true);
        aRoutine.setClassName(className);      
      }
      sb.append(className).append('.');
      if(methodName==null || methodName.length()==0)
      {
        methodName = Utility.sqlToJava(aRoutine.getName(),false);
        aRoutine.setMethodName(methodName);      
      }
      sb.append(methodName);
    }
    else   // External name for non-Java routines: <className!methodName>
    {
      // Non-Java routines use the form className!methodName, with no jar or package part.
      if(className==null || className.length()==0)
      {
        className = Utility.sqlToJava(aRoutine.getName(),true);
        aRoutine.setClassName(className);      
      }
      sb.append(className).append('!');
      if(methodName==null || methodName.length()==0)
      {
        methodName = Utility.sqlToJava(aRoutine.getName(),false);
        aRoutine.setMethodName(methodName);      
      }
      sb.append(methodName);
    }

    return (String)CommonTrace.exit(trace, ReuseStringBuffer.toString(sb));
  }

  public static int getOpSys(RLDBConnection dbCon) {
    CommonTrace trace = null;
    if (CommonTrace.isTrace()) {
        trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getOpSys(RLDBConnection dbCon)", new Object[] {dbCon});
    }

	  DB2Version ver = new DB2Version(dbCon);
	  return CommonTrace.exit(trace, ver.getDCPlatform());
  }

  public static int getDbVersion(RLDBConnection dbCon) {
    CommonTrace trace = null;
    if (CommonTrace.isTrace()) {
        trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getDbVersion(RLDBConnection dbCon)", new Object[] {dbCon});
    }

 	  int verno=0;
 	  // An offline connection takes its version from the stored product version string instead of
 	  // querying through DB2Version.
 	  if (dbCon.isOffline()) {
 	    verno=DbUtil.getDbVersion(dbCon.getDbProductVersion());
 	  } else {
 	    DB2Version ver = new DB2Version(dbCon);
 	    verno =ver.getVersion();
 	  }
 	  return CommonTrace.exit(trace, verno);
  }

  /**
   * Finds the owning project for a project, connection, routine, jar or folder. Any other object,
   * or a folder whose parent is neither a project nor a connection, yields null.
   */
  public static RLProject getProj(Object anObj)
  {
    CommonTrace trace = null;
    if (CommonTrace.isTrace()) {
        trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getProj(Object anObj)", new Object[] {anObj});
    }
  
    RLProject proj = null;
    if(anObj instanceof RLProject){
      proj = (RLProject)anObj;
    }
    else if(anObj instanceof RLDBConnection){
      proj = ((RLDBConnection)anObj).getProject();
    }
    else if(anObj instanceof RLRoutine){
      proj = ((RLRoutine)anObj).getSchema().getDatabase().getRlCon().getProject();
    }
    else if(anObj instanceof DCFolder){
        Object obj2 = ((DCFolder)anObj).getParent();
      if(obj2 instanceof RLProject){
        proj = (RLProject)obj2;
      }
      else if(obj2 instanceof RLDBConnection){
        proj = ((RLDBConnection)obj2).getProject();
      }
    }
    else if(anObj instanceof RLJar)
    {
      RLJar jar = (RLJar)anObj;
      proj = jar.getSchema().getDatabase().getRlCon().getProject();
    }
    return (RLProject)CommonTrace.exit(trace, proj);
  }



	
	/** 
	* Get a list of stored procedures. 
	* @param aProj RLProject to get stored procedures from
	* @param isSameProject boolean flag indicating that it is the same project or remote project
	* @param excludeConn RLDBConnection when specified indicating that it should get stored procedures from all the connections 
	* 					  except for this one.
	* @return List of stored procedures
	*/
	public static List getSPs(RLProject aProj, boolean isSameProject, RLDBConnection excludeConn ) {
				
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getSPs(RLProject aProj, boolean isSameProject, RLDBConnection excludeConn)", new Object[]{aProj, new Boolean(isSameProject), excludeConn});
		}
		
		// Only the same project supports excluding a connection. The three-argument lookup returns
		// null when excludeConn is null.
		if ( isSameProject ) { // then potentially skip one connection
			return (List)CommonTrace.exit(trace, getRoutines(aProj, 0, excludeConn)); 
		}
		
		return (List)CommonTrace.exit(trace, getRoutines(aProj, 0)); 		
	}

	/** 
	* Get a list of UDFs. 
	* @param aProj RLProject to get UDFs from
	* @param isSameProject boolean flag indicating that it is the same project or remote project
	* @param excludeConn RLDBConnection when specified indicating that it should get UDFs from all the connections 
	* 					  except for this one.
	* @return List of UDFs
	*/	
	public static List getUDFs(RLProject aProj, boolean isSameProject, RLDBConnection excludeConn ) {
				
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getUDFs(RLProject aProj, boolean isSameProject, RLDBConnection excludeConn)", new Object[]{aProj, new Boolean(isSameProject), excludeConn});
		}
		
		if ( isSameProject ) { // then potentially skip one connection
			return (List)CommonTrace.exit(trace, getRoutines(aProj, 1, excludeConn)); 
		}
		
		return (List)CommonTrace.exit(trace, getRoutines(aProj, 1)); 		
	}
	
	/**
	 * Collects the routines of all connections of the project.
	 * aType 0 selects stored procedures, any other value UDFs.
	 */
	protected static List getRoutines( RLProject aProj, int aType ) {
				
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getRoutines(RLProject aProj, int aType)", new Object[]{aProj, new Integer(aType)});
		}
		
		ArrayList list = null;
		Iterator  iter = ((List)aProj.getConnection()).iterator();
		while ( iter.hasNext() ) {
			RLDBConnection rlCon = (RLDBConnection)iter.next();
			List list2 = null;
			// 0 selects stored procedures; any other value selects UDFs.
			if ( aType == 0 ) {
				list2 = rlCon.getStoredProcedures();				
			} else {
				list2 = rlCon.getUDFs();				
			}
			// The list stays null until the first connection is seen, so a project with no
			// connections returns null, not an empty list. Callers must check for null.
			if ( list == null ) {
				// Copying the first connection's list means the addAll calls below never change a
				// connection's own routine list.
				list = new ArrayList(list2);
			} else {
				list.addAll(list2);
			}
		}
		return (List)CommonTrace.exit(trace, list);		
	}

	/**
	 * Collects the routines of the project's connections other than excludeConn.
	 * aType 0 selects stored procedures, any other value UDFs.
	 */
	protected static List getRoutines( RLProject aProj, int aType, RLDBConnection excludeConn ) {
				
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getRoutines(RLProject aProj, int aType, RLDBConnection excludeConn)", new Object[]{aProj, new Integer(aType), excludeConn});
		}
		
		ArrayList list = null;
		Iterator  iter = ((List)aProj.getConnection()).iterator();
		while ( iter.hasNext() ) {
			RLDBConnection rlCon = (RLDBConnection)iter.next();
			// Only runs when excludeConn is non-null, so a null excludeConn yields null rather
			// than every connection's routines. Connections are matched by their toString() text,
			// not by identity.
			if ( excludeConn != null && ! rlCon.toString().equals(excludeConn.toString()) ) {
				List list2 = null;
				if ( aType == 0 ) {
					list2 = rlCon.getStoredProcedures();				
				} else {
					list2 = rlCon.getUDFs();				
				}
				if ( list == null ) {
					list = new ArrayList(list2);
				} else {
					list.addAll(list2);
				}				
			}
		}
		return (List)CommonTrace.exit(trace, list);		
	}
	
	protected static LangModelFactory getModelFactory() {
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getModelFactory()");
		}
		
		// The factory is looked up once and then cached. The unsynchronized check means concurrent
		// first calls may each call getInstance.
		if ( mf == null ) {
			mf = LangModelFactory.getInstance();			
		}
		return (LangModelFactory)CommonTrace.exit(trace, mf);
	}

	/**
	 * Convert a java package to a file path
	 * Example: <code>dc.utility</code> will be <code>dc/utility</code>
	 */
	public static String package2RelativePath(String aPkg) {
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "package2RelativePath(String aPkg)", new Object[]{aPkg});
		}
		
		return (String)CommonTrace.exit(trace, aPkg == null ? "" : aPkg.replace('.', File.separatorChar));		
	}

	/**
	 * Get a signature of the parapmeter list for the given routine (UDF or SP) in this format:<BR>
	 * <code>&lt;parameterName&gt; &lt;dataType\[(length,scale)\]>,...</code><BR>
	 * or, if NOT includeName, then format is:<BR>
	 * <code>&lt;dataType\[(length,scale)\]>,...</code><BR>
	 * or, for stored procedures with includeMode, the mode comes first:<BR>
	 * <code>[IN |OUT |INOUT ]&lt;parameterName&gt; &lt;dataType\[(length,scale)\]>,...</code>
	 */
	public static String getParameterSignature( RLRoutine aRoutine, boolean includeName, boolean includeMode ) {
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getParameterSignature(RLRoutine aRoutine, boolean includeName, boolean includeMode)", new Object[]{aRoutine, new Boolean(includeName), new Boolean(includeMode)});
		}
		
		ReuseStringBuffer sb = ReuseStringBuffer.getBuffer();
		String desc;
		int mode;

		boolean isSP = aRoutine instanceof RLStoredProcedure;
		boolean firstTime = true;
		Iterator iter = ((List)aRoutine.getParms()).iterator();
		while (iter.hasNext()) {
			RLParameter parm = (RLParameter)iter.next();
			
			if (trace != null) {
				CommonTrace.write(trace, new StringBuffer("getparam sig:") 
				.append(aRoutine.getName()) 		
				.append(",") 		
				.append(aRoutine.getSchema()) 		
				.append(",") 		
				.append(parm) 		
				.toString());
			}

			
			if (firstTime) {
				firstTime = false;
			} else {
				sb.append(", ");
			}
			// Functions never get a mode prefix, even when includeMode is true.
			if (isSP && includeMode) { // valid for stored procedures only, and when included
				mode = parm.getMode();
				// Mode codes: 1 is IN, 4 is OUT, 2 is INOUT. Any other value adds no mode prefix.
				if (mode == 1) {	// IN
					sb.append("IN ");
				} else if (mode == 4) { // OUT
					sb.append("OUT ");
				} else if (mode == 2) { // INOUT
					 sb.append("INOUT ");					
				}
			}
			if (includeName) {
				sb.append(parm.getName()).append(" ");
			}
			// A parameter with no type still contributes its separator and, if requested, its
			// name, so the signature can end with a bare name.
			if (parm.getType() != null) {
				// Any type that is not predefined is cast to a distinct type, so another
				// user-defined type would throw here.
				desc = parm.getType() instanceof RDBPredefinedType ?
					   ParameterUtil.getDDLTypeString((RDBPredefinedType) parm.getType(), parm.isAsLocator()) :
					   ParameterUtil.getDDLTypeString((RDBDistinctType) parm.getType(), parm.isAsLocator());		
				sb.append(desc);
			} else {
				if (trace != null) {
					CommonTrace.write(trace, new StringBuffer("Possible model load problem in LangModelUtil.getParameterSignature( ")
						.append(aRoutine) 		
						.append(", ") 		
						.append(includeName) 		
						.append(", ") 		
						.append(includeMode) 		
						.append(" ) - null type for parm ") 		
						.append(parm.getName()) 		
						.toString());
				}
				
			}
		}
		return (String)CommonTrace.exit(trace, ReuseStringBuffer.toString(sb));
	}
	
	/**
	 * Extract the project name from the project path. The dot from the extension should be truncated.
	 * @param aFile
	 * @return
	 */
	public static String extractProjectName(File aFile) {
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "extractProjectName(File aFile)", new Object[]{aFile});
		}
		
		String name = aFile.getName();
		// Only the last extension is removed, for example a.b.prj becomes a.b. A name that starts
		// with a dot becomes empty.
		int dotIndex = name.lastIndexOf(".");
		if (dotIndex > -1) {
			name = name.substring(0, dotIndex);
		}
		
		return (String)CommonTrace.exit(trace, name);
	}
	
	/**
	 *  updateRoutineSchema changes the schema of the given routine, given its existing connection
	 *  and a schema from a location e.g. the project.
	 * @param aRoutine
	 * @param aSchemaName
	 */
	public static void updateRoutineSchema( RLRoutine aRoutine, String aSchemaName ){
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "updateRoutineSchema(RLRoutine aRoutine, String aSchemaName)", new Object[]{aRoutine, aSchemaName});
		}
		
		if ( aRoutine != null ) {
			RDBSchema s = aRoutine.getSchema();
			if ( s != null ) {
				RDBDatabase d = s.getDatabase();
				if ( d != null ) {
					updateRoutineSchema(d.getRlCon(),aRoutine,aSchemaName);
				}
			}
		}
		CommonTrace.exit(trace);
	}

	/**
	 * Moves the routine to the schema of the given name, or to the connection's default
	 * schema (marking the routine's schema implicit) when no name is given.
	 */
	public static void updateRoutineSchema( RLDBConnection aRlCon, RLRoutine aRoutine, String aSchemaName ) {
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "updateRoutineSchema(RLDBConnection aRlCon, RLRoutine aRoutine, String aSchemaName)", new Object[]{aRlCon, aRoutine, aSchemaName});
		}
		
		if ( aRoutine == null || aRlCon == null ){
			CommonTrace.exit(trace);
			return;
		}
		String sName = null;
		boolean isCreateNewSchema = false;
		// An empty schema name is treated the same as null. The routine then falls back to the
		// connection's default schema and is marked as having an implicit schema.
		if (aSchemaName == null || aSchemaName.length() == 0){
			sName = getDefaultSchema(aRlCon);
			aRoutine.setImplicitSchema(true);
		} else {
			sName = aSchemaName;
		}
		// If there is no default schema either, the routine is left exactly as it was.
		if ( sName != null && sName.length() > 0) {
			RDBSchema schema = null;
			DB2Version ver = new DB2Version(aRlCon);
			char delim = ver.getDelimiter();
			int platform = ver.getSQLIdentifierPlatform();
			
			if ( aRoutine.getSchema() != null ) {
				// Schema names are compared with the platform's identifier rules and delimiter,
				// not plain string equality, so names that differ only in the way the platform
				// ignores count as the same schema.
				if (!SQLIdentifier.equals(aRoutine.getSchema().getName(), sName, delim, platform)) {
					// remove from the model
					RDBSchema oldSchema = aRoutine.getSchema();
					// The routine is moved within the connection that owns its old schema, not
					// within aRlCon.
					RLDBConnection rlCon = oldSchema.getDatabase().getRlCon();
					((List)oldSchema.getRoutines()).remove(aRoutine);
					//set the new one
					schema = findSchema(rlCon, sName, true);
					// The routine is added to a schema's routine list only when that schema is
					// newly created. An existing schema gets only the setSchema back-reference.
					if (schema == null) {
						schema = getModelFactory().createSchema(rlCon, sName);
						((List)schema.getRoutines()).add(aRoutine);
					}
					aRoutine.setSchema(schema);
				} // if new schema is same as old one, do nothing.
			} else {
				schema = findSchema(aRlCon, sName, true);
				if (schema == null) {
					schema = LangModelFactory.getInstance().createSchema(aRlCon, sName);
					((List)schema.getRoutines()).add(aRoutine);
				}
				aRoutine.setSchema(schema);
			}
		}
		CommonTrace.exit(trace);
	}
	
	/**
	 * Generate DDL for this column excluding the constraints.
	 * @param aCol a RDBColumn
	 * @return
	 */
	public String getColumnDDL(RDBColumn aCol){
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", this, "getColumnDDL(RDBColumn aCol)", new Object[]{aCol});
		}
				
		// The column type is always cast to a predefined type, and the locator flag is always
		// passed as true.
		String dataType = ParameterUtil.getDDLTypeString((RDBPredefinedType) ((RDBField)aCol).getType(), true);
		return (String)CommonTrace.exit(trace, new StringBuffer(String.valueOf(((RDBField)aCol).getName()))
		.append(" ")
		.append(dataType)
		.toString());
	}
	
	/**
	 * Moves the given routine into the matching schema of dbCon, creating the schema if needed.
	 * Distinct types of its parameters and return type are replaced by the ones of dbCon,
	 * which are copied there (with their schemas) when missing.
	 */
	public static void addRoutineToConnection(RLDBConnection dbCon, RLRoutine newRoutine){
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "addRoutineToConnection(RLDBConnection dbCon, RLRoutine newRoutine)", new Object[]{dbCon, newRoutine});
		}
		
		Iterator iterP = ((List)newRoutine.getParms()).iterator();
		while(iterP.hasNext()){
			RLParameter rlParm = (RLParameter)iterP.next();
			RDBMemberType mt = rlParm.getType();
			if (mt instanceof RDBDistinctType ) {
				RDBSchema s = ((RDBDistinctType)mt).getSchema();
				String sName = s.getName();
				RDBSchema sTarget = dbCon.findSchema(sName, true);
				if ( sTarget == null ) sTarget = getModelFactory().createSchema(dbCon, sName);
				// Reuse a distinct type of the same name already in the target schema. Otherwise
				// copy the source type and attach the copy to the target schema.
				RDBDistinctType dt = LangModelUtil.findDistinctType(sTarget, mt.getName());
				if ( dt == null ) {
					dt = (RDBDistinctType) LangModelUtil.getCopy(mt);
					((RDBUserDefinedType) dt).setSchema(sTarget);
				}
				((List)mt.getParm()).remove(rlParm); // remove old type var's from model
				rlParm.setType(dt); // replace with the target connection's type
			}	
		}
		RDBMemberType rtnType = newRoutine.getRtnType();
		if ( rtnType != null && rtnType instanceof RDBDistinctType ) {
			RDBSchema s = ((RDBDistinctType)rtnType).getSchema();
			String sName = s.getName();
			RDBSchema sTarget = dbCon.findSchema(sName, true);
			if ( sTarget == null ) sTarget = getModelFactory().createSchema(dbCon, sName); 
			RDBDistinctType dt = LangModelUtil.findDistinctType( sTarget, rtnType.getName());
			if ( dt == null ) {
				dt = (RDBDistinctType) LangModelUtil.getCopy(rtnType);
				((RDBUserDefinedType) dt).setSchema(sTarget);
			}
			((List)rtnType.getRoutine()).remove(newRoutine); // remove old type var's from model
			newRoutine.setRtnType(dt);
		}
		// The return value is ignored; the call is made only for its effect before the schema
		// lookups below.
		dbCon.getSchemata();
		RDBSchema oldSchema = newRoutine.getSchema();
		String oldSchemaName = null;
		if (oldSchema != null) {
			oldSchemaName = oldSchema.getName();
			List lRoutines = oldSchema.getRoutines();
			if (lRoutines != null) lRoutines.remove(newRoutine);
		}
		// findSchema and createSchema are called even when oldSchemaName is null, which happens
		// when the routine had no schema.
		RDBSchema targetSchema = dbCon.findSchema(oldSchemaName, true);
		if (targetSchema == null){
			targetSchema = getModelFactory().createSchema(dbCon, oldSchemaName);
		}
		newRoutine.setSchema(targetSchema);
		((List)targetSchema.getRoutines()).add(newRoutine);
		CommonTrace.exit(trace);
	}
	
	public static RLRoutine addCopyOfRoutineToConnection(RLDBConnection dbCon, RLRoutine anOriginalR){
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "addCopyOfRoutineToConnection(RLDBConnection dbCon, RLRoutine anOriginalR)", new Object[]{dbCon, anOriginalR});
		}
		
		RLRoutine r = null;
		// A routine that is none of these three kinds leaves r null, and the calls below then
		// fail.
		if (anOriginalR instanceof RLStoredProcedure){
			r = ((RLStoredProcedure)anOriginalR).getCopy();
		} else if (anOriginalR instanceof RLUDF){
			r = (RLUDF)getCopy(anOriginalR);
		} else if (anOriginalR instanceof RLMethod){
			r = ((RLMethod)anOriginalR).getCopy();
		}
		// The schema is copied so the new routine can start in its own schema. The copy's routine
		// list is cleared so it holds only the new routine before being moved into dbCon.
		RDBSchema schema = anOriginalR.getSchema().getCopy();
		((List)schema.getRoutines()).clear(); // remove extra, from copy's anOriginalR
		((List)schema.getRoutines()).add(r);
		r.setSchema(schema);
		addRoutineToConnection(dbCon, r);
		return (RLRoutine)CommonTrace.exit(trace, r);
	}
	
	public static String getUniqueName(RLDBConnection aCon, RLRoutine aRoutine, String aLangName){
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getUniqueName(RLDBConnection aCon, RLRoutine aRoutine, String aLangName)", new Object[]{aCon, aRoutine, aLangName});
		}
		
		String baseName;
		if (aRoutine instanceof RLStoredProcedure){
			baseName = "PROCEDURE";
		} else if (aRoutine instanceof RLUDF){
			baseName = "FUNCTION";
		} else {
			baseName = "METHOD";
		}
		// Besides returning the generated name, this sets it on aRoutine.
		String uniqueName = getUniqueName(aCon, aRoutine.getSchema().getName(), baseName );
		aRoutine.setName(uniqueName);
		
		return (String)CommonTrace.exit(trace, uniqueName);
	}
	
	public static String getUniqueName(RLDBConnection aCon, String aSchemaName, String aBaseName){
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getUniqueName(RLDBConnection aCon, String aSchemaName, String aBaseName)", new Object[]{aCon, aSchemaName, aBaseName});
		}
		
		HashSet nameSet = new HashSet();
		Iterator iter = aCon.getRoutines().iterator();
		while (iter.hasNext()){
			RLRoutine r = (RLRoutine) iter.next();
			// Keys are schema.name, so the same routine name in another schema does not block it.
			nameSet.add(new StringBuffer(String.valueOf(r.getSchema().getName())).append(".").append(r.getName()).toString());			
		}
		int i = 1;
		String rName;
		do {
			// Counting starts at 1 and stops at the first free name. For example, with PROCEDURE1
			// and PROCEDURE2 already in schema S, this returns PROCEDURE3.
			rName = new StringBuffer(String.valueOf(aBaseName)).append(Integer.toString(i++)).toString();
		} while (nameSet.contains(new StringBuffer(String.valueOf(aSchemaName)).append(".").append(rName).toString()));
		return (String)CommonTrace.exit(trace, rName);
	}

	/**
	 * Remove all occurrances of the given routine type from the model.
	 * @see #removeObject(Object)
	 */
	public static void removeRoutines(RLDBConnection dbCon, Class c){
		
        CommonTrace trace = null;
        if (CommonTrace.isTrace()) {
            trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "removeRoutines(RLDBConnection dbCon, Class c)", new Object[]{dbCon, c});
        }
        
		removeRoutines(dbCon, c, false);
        CommonTrace.exit(trace);
	}
	
	/**
	 * Remove the routines of the given type from the model.
	 * @param dbCon Remove from this database only.
	 * @param c Remove only routines of this type.
	 * @param onlyClean Remove only routines that are neither dirty nor have dirty DDL. False = remove all.
	 * @see #removeObject(Object)
	 */
	public static void removeRoutines(RLDBConnection dbCon, Class c, boolean onlyClean){
        
		CommonTrace trace = null;
        if (CommonTrace.isTrace()) {
            trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "removeRoutines(RLDBConnection dbCon, Class c, boolean onlyClean)", new Object[]{dbCon, c, new Boolean(onlyClean)});
        }
		
		List schemata = dbCon.getSchemata();
		Iterator si = schemata.iterator();
		RDBSchema schema;
		RLRoutine routine;
		boolean removeIt = false;
		while(si.hasNext()){
			schema = (RDBSchema)si.next();
			// Iterate over a copy, because removeObject may remove the routine from the schema's
			// live routine list while this loop is running.
			ArrayList rList = new ArrayList(schema.getRoutines()); // modifiable
			Iterator ri = rList.iterator();
			while(ri.hasNext()){
				routine = (RLRoutine) ri.next();
				if (c.isInstance(routine)) {
					if (onlyClean){
						// With onlyClean set, a routine is kept if either the document is dirty or
						// its DDL is dirty. Only routines with both flags clear are removed.
						if ( ! ((RDBDocumentRoot)routine).getDirty() && ! routine.isDirtyDDL()) {
							removeIt = true;
						}
					} else {
						removeIt = true;
					}
					// removeIt is reset before each removal, so a true value from one routine
					// never leaks into the test for the next.
					if (removeIt){
						removeIt = false;
						LangModelUtil.removeObject(routine);
					}
				}
			}
		}
		CommonTrace.exit(trace);
	}



  // Cached model factory instance

  /**
   * Build the comma separated list of column types (optionally with column names) of a table.
   * @param aTbl        rdb table to process
   * @param includeName true to put each column name before its type
   * @param longForm    true to use the DDL form of predefined types
   * @return the column type signature of the table
   */
  public static String getTableColumnTypeSig(RDBTable aTbl, boolean includeName, boolean longForm) {
    CommonTrace t = null;
    if (CommonTrace.isTrace()) t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getTableColumnTypeSig(RDBTable aTbl, boolean includeName, boolean longForm)", new Object[]{aTbl, new Boolean(includeName), new Boolean(longForm)});
    ReuseStringBuffer sb = ReuseStringBuffer.getBuffer();
    // A null column list gives an empty signature.
    List colList = ((RDBAbstractTable)aTbl).getColumns();
    if (colList != null) {
      RDBColumn col;
      Iterator colIter = colList.iterator();
      String str;
      while (colIter.hasNext()) {
        // A comma is added only after the first entry, e.g. "ID INTEGER,NAME VARCHAR(10)".
        if (sb.length() > 0) sb.append(",");
        col = (RDBColumn)colIter.next();
        if (includeName) sb.append(((RDBField)col).getName()).append(' ');
        // A distinct type is written by its name. Any other type is assumed to be predefined, and
        // the cast throws for other user-defined types.
        if (((RDBField)col).getType() instanceof RDBDistinctType)
          str = ((RDBDistinctType)((RDBField)col).getType()).getName();
        else if (longForm)
          str = ParameterUtil.getDDLTypeString((RDBPredefinedType)((RDBField)col).getType());
        else str = ((RDBPredefinedType)((RDBField)col).getType()).getRenderedString();
        sb.append(str);
      }
    }
    return (String)CommonTrace.exit(t, ReuseStringBuffer.toString(sb));
  }

  /**
   * Run the query and build the table form of the UDF return type from its result columns.
   * @param udf The UDF model element
   * @param dbCon the connection to run the query on
   * @param sql the query for the database
   */
  public static void addUDFReturnTable(RLUDF udf, RLDBConnection dbCon, String sql) throws SQLException, Exception {
    CommonTrace t = null;
    if (CommonTrace.isTrace()) t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "addUDFReturnTable(RLUDF udf, RLDBConnection dbCon, String sql)", new Object[]{udf, dbCon, sql});

    LangModelFactory mf = LangModelFactory.getInstance();
    Connection con = null;
    Statement stmt = null;
    ResultSet rs = null;

    try {
      con = ConService.holdSharedConnection(dbCon);
      stmt = con.createStatement();

      // The result set may be null; in that case no return table is built and the UDF keeps
      // whatever it had.
      rs = SQLStatement.getDummyQueryRS(sql, stmt, udf);

      if (rs != null) {
        ResultSetMetaData md = rs.getMetaData();
        int numberOfColumns = md.getColumnCount();
        RDBTable tableobj = mf.createTable("testmetainfo");

        // For each column retrieved, create a new RDBTable column with it
        for (int col=1; col < numberOfColumns+1; col++) {
          String colname = md.getColumnLabel(col);
          // The label read just above is overwritten here, so the column is always named from
          // getColumnName, never from its label.
          colname = md.getColumnName(col);
          int coltype = md.getColumnType(col);
          int colscale = md.getScale(col);
          int colprecision = md.getPrecision(col);
          String coltypename = md.getColumnTypeName(col);

          String tempTypeName = ParameterUtil.dataTypeAlias(coltypename);
          if (tempTypeName!=null)
            coltypename = tempTypeName;

          // A label or name that starts with a digit gets a leading "C" (e.g. "1" becomes "C1"),
          // so the column name does not begin with a digit.
          if ((colname!=null) && (colname.length()>0) && (Character.isDigit(colname.charAt(0)))) {
            colname = new StringBuffer("C").append((colname)).toString();
          }

          RDBColumn colobj = mf.createColumn(dbCon, tableobj, colname, coltype, coltypename);
          RDBMemberType mt = ((RDBField)colobj).getType();
          // Adjustments for the datatypes using specific scale and precision
          if (ParameterUtil.isMagnitudeRequired(mt)) {
            // For types that need a magnitude, the multiplier is set to a blank and the length
            // comes from the reported precision.
            ParameterUtil.setMultiplier(mt, " ");
            ParameterUtil.setLength(mt, String.valueOf(colprecision));
          }
          else if (ParameterUtil.isLengthRequired(mt))
            ParameterUtil.setLength(mt, String.valueOf(colprecision));
          // Scale and precision are checked independently of length, so a type may receive length,
          // scale and precision together.
          if (ParameterUtil.isScaleRequired(mt))
            ParameterUtil.setScale(mt, String.valueOf(colscale));
          if (ParameterUtil.isPrecisionRequired(mt))
            ParameterUtil.setPrecision(mt, String.valueOf(colprecision));

          if (t!=null) {
            CommonTrace.write(t, new StringBuffer("colobj=").append(colobj).toString());
            // The DDL is built only while tracing is on, so it costs nothing otherwise.
            CommonTrace.write(t, new StringBuffer("DDL = ").append(new LangModelUtil().getColumnDDL(colobj)).toString());
          }
        } // end for each return column
        // The return table is set only after every column has been added, so a failure partway
        // through leaves the UDF's table unchanged.
        udf.setRtnTable(tableobj);
      } // end if there is a resultset available
    } // end try
    catch (Exception e) {
      CommonTrace.catchBlock(t);
      if (t!=null) CommonTrace.write(t, new StringBuffer("Exception occurred - ").append(e.getMessage()).toString());
      // Failures are passed to checkException before being rethrown, and the finally block always
      // releases the shared connection, even on error.
      ConService.checkException(e, dbCon, con);
      throw (Exception)CommonTrace.throwException(t, e);
    } // end catch
    finally {
      // Closing order is result set, statement, then connection release. An exception thrown by
      // close() here takes the place of any exception already on its way out.
      if (rs!=null) rs.close();
      if (stmt!=null) stmt.close();
      ConService.releaseConnection(dbCon, con);
    }
    CommonTrace.exit(t);
  }

  /**
   * Get the return value from the results of the query and
   * add it to the udf.
   * @param udf The UDF model element
   * @param dbCon the connection to run the query on
   * @param sql the query for the database
   */
  public static void addUDFReturnType(RLUDF udf, RLDBConnection dbCon, String sql) throws SQLException, Exception {
    CommonTrace t = null;
    if (CommonTrace.isTrace()) t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "addUDFReturnType(RLUDF udf, RLDBConnection dbCon, String sql)", new Object[]{udf, dbCon, sql});

    LangModelFactory mf = LangModelFactory.getInstance();
    Connection con = null;
    Statement stmt = null;
    ResultSet rs = null;
    RDBMemberType mt = null;

    try {
      con = ConService.holdSharedConnection(dbCon);
      stmt = con.createStatement();
      // Unlike addUDFReturnTable, rs is never checked for null here; getMetaData is called on it
      // directly.
      rs = stmt.executeQuery(sql);

      ResultSetMetaData md = rs.getMetaData();
      int numberOfColumns = md.getColumnCount();
      if (t!=null) CommonTrace.write(t, new StringBuffer(">>LangModelUtil.addUDFReturnType()...numberOfColumns : ").append(numberOfColumns).toString());

      // For each column retrieved, create a type from it; the last one becomes the return type
      for (int col=1; col < numberOfColumns+1; col++) {
        // The column name is not used; only the type describes the return type of the UDF
        String colname = md.getColumnName(col);
        int coltype = md.getColumnType(col);
        int colscale = md.getScale(col);
        int colprecision = md.getPrecision(col);
        String coltypename = md.getColumnTypeName(col);

        String tempTypeName = ParameterUtil.dataTypeAlias(coltypename);
        if (tempTypeName!=null)
          coltypename = tempTypeName;

        if(t!=null) {

          CommonTrace.write(t, new StringBuffer("md.getColumnName()     = ").append(md.getColumnName(col)).toString());
          CommonTrace.write(t, new StringBuffer("md.getColumnType()     = ").append(md.getColumnType(col)).toString());
          CommonTrace.write(t, new StringBuffer("md.getColumnTypeName() = ").append(md.getColumnTypeName(col)).toString());
          CommonTrace.write(t, new StringBuffer("md.getScale()          = ").append(md.getScale(col)).toString());
          CommonTrace.write(t, new StringBuffer("md.getPrecision()      = ").append(md.getPrecision(col)).toString());
        }

        mt = mf.createRDBType(udf, coltype, coltypename);

        // Adjustments for the datatypes using specific scale and precision
        if (ParameterUtil.isMagnitudeRequired(mt)) {
          ParameterUtil.setMultiplier(mt, " ");
          ParameterUtil.setLength(mt, String.valueOf(colprecision));
        }
        else if (ParameterUtil.isLengthRequired(mt))
          ParameterUtil.setLength(mt, String.valueOf(colprecision));
        if (ParameterUtil.isScaleRequired(mt))
          ParameterUtil.setScale(mt, String.valueOf(colscale));
        if (ParameterUtil.isPrecisionRequired(mt))
          ParameterUtil.setPrecision(mt, String.valueOf(colprecision));
      } // end for each return column
      // Only the type built from the last column is kept; with zero columns mt stays null and the
      // return type is set to null.
      udf.setRtnType(mt);
    } // end try
    catch (Exception e) {
      CommonTrace.catchBlock(t);
      if (t!=null) CommonTrace.write(t, new StringBuffer("Exception occurred - ").append(e.getMessage()).toString());
      ConService.checkException(e, dbCon, con);
      throw (Exception)CommonTrace.throwException(t, e);
    } // end catch
    finally {
      if (rs!=null) rs.close();
      if (stmt!=null) stmt.close();
      ConService.releaseConnection(dbCon, con);
    }
    CommonTrace.exit(t);
  }

  /**
   * Check whether the jar ID (schema and name) has changed for a routine
   * @param aRtn the routine to check
   * @return true if jar ID has changed
   */
  public static boolean jarIDChanged(RLRoutine aRtn) {
    CommonTrace t = null;
    if (CommonTrace.isTrace()) t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "jarIDChanged(RLRoutine aRtn)", new Object[]{aRtn});
    if (t!=null && aRtn!=null) {
      CommonTrace.write(t, new StringBuffer("original jar schema = ").append(aRtn.getOriginalJarSchema()).toString());
      CommonTrace.write(t, new StringBuffer("original jar name = ").append(aRtn.getOriginalJarName()).toString());
      CommonTrace.write(t, new StringBuffer("current jar schema = ").append(aRtn.getJarSchema()).toString());
      CommonTrace.write(t, new StringBuffer("current jar name = ").append(aRtn.getJarName()).toString());
    }
    // True only when an original value exists and differs from the current one. With a null
    // original the part is treated as unchanged, and a null routine gives false.
    return CommonTrace.exit(t, ((aRtn != null) && (((aRtn.getOriginalJarSchema()!=null) && (!aRtn.getOriginalJarSchema().equals(aRtn.getJarSchema())))
       || ((aRtn.getOriginalJarName()!=null) && (!aRtn.getOriginalJarName().equals(aRtn.getJarName()))))));

  }

  /**
   * Set the SQL primitives (domain and data type set) of the connection
   * to match the database platform and version.
   */
  public static void setSQLPrimitives(RLDBConnection dbCon) {

    CommonTrace t = null;
    if (CommonTrace.isTrace()) t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "setSQLPrimitives(RLDBConnection dbCon)", new Object[]{dbCon});
    // Primitives are only set when the IDE type is not 3; otherwise the connection is left
    // untouched.
    if (ComponentMgr.getInstance().getIdeType() != 3) {
      // The default of 3 is kept if reading the version throws, because the exception is only
      // printed.
      int venderType = 3;
      try {
        DB2Version ver = new DB2Version(dbCon);
        if (ver.isDB390()) {
          // On DB390 and DB400 the final else cannot be reached, since at-most/at-least split
          // every version. It gives the same result as the branch before it.
          if (ver.isAtMost(6)) venderType = 4;
          else if (ver.isAtLeast(7)) venderType = 15;
          else venderType = 15;
        }
        else if (ver.isDB400()) {
          if (ver.isAtMost(4)) venderType = 5;
          else if (ver.isAtLeast(5)) venderType = 16;
          else venderType = 16;
        }
        else {
          // A version between 6.1 and 7.1 exclusive, or between 7.1 and 7.2 exclusive, falls
          // through to 17.
          if (ver.isAtMost(6, 1)) venderType = 2;
          else if (ver.isExactly(7, 1)) venderType = 3;
          else if (ver.isAtLeast(7, 2)) venderType = 17;
          else venderType = 17;
        }
      }
      catch (Exception e) {
        CommonTrace.catchBlock(t);
        e.printStackTrace();
      }
      boolean setPrimitives = true;
      SQLVendor vendor = dbCon.getDomain();
      // Reset is skipped only when the domain type already matches and the vendor's data type set
      // is the same instance as the connection's, so repeated calls leave the model alone.
      if (vendor != null) {
        if (((AbstractEnumerator)vendor.getDomainType()).getValue() == venderType)
          if (dbCon.getDataTypeSet() != null)
            if (vendor.getDataTypeSet() == dbCon.getDataTypeSet())
              setPrimitives = false;
      }
      if (setPrimitives) {
        SQLPrimitives prim = LangModelFactory.getInstance().getSQLPrimitives(venderType);
        // The old domain and type set are unset before the new ones are set, and the domain type
        // is copied from the new vendor so all three values agree.
        dbCon.unsetDomain();
        dbCon.unsetDataTypeSet();
        dbCon.setDataTypeSet(prim);
        dbCon.setDomain(prim.getVendor());
        dbCon.setDomainType(prim.getVendor().getDomainType());
      }
    }
    CommonTrace.exit(t);
  }

  /**
   * Create the model for all the sqlj jars in the results.
   * @param dbCon   model object for the database
   * @param results the result of the jar query
   * @return the list of jars
   **/
  public static List createSQLJJars(RLDBConnection dbCon, DBAPIResult results) {
    CommonTrace t = null;
    if (CommonTrace.isTrace()) t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "createSQLJJars(RLDBConnection dbCon, DBAPIResult results)", new Object[]{dbCon, results});

    List list = listSQLJJars(dbCon, results);
    return (List)CommonTrace.exit(t, list);
  }

  /**
   * Generate a list of jar objects from the query results.
   * @param dbCon model object for the database
   * @param results the result of the jar query
   * @return the list of jars
   */
  public static List listSQLJJars(RLDBConnection dbCon, DBAPIResult results) {
    CommonTrace t = null;
    if (CommonTrace.isTrace()) t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listSQLJJars(RLDBConnection dbCon, DBAPIResult results)", new Object[]{dbCon, results});
    List list = new ArrayList();

    // The delimiter and platform are taken once per call and applied to every identifier read from
    // the rows.
    DB2Version ver = new DB2Version(dbCon);
    int platform = ver.getSQLIdentifierPlatform();
    char delim = ver.getDelimiter();

    if (results!=null) {
      // A result carrying an exception code gives an empty list rather than an error.
      if (results.getExceptionCode()==null) {
        mf = getModelFactory();
        mf.getRdbFactory();
        Select bean = (Select)results.getSelectBean();
        SQLJJar jar = null;
        int columns = bean.getColumnCount();
        try {
          int rows = bean.getNumRows();

          // retrieve all rows
          for (int r=0; r<rows; r++) {
            String jarname = null;
            String jarschema = null;

            // for each column get the information
            for (int c=0; c<columns; c++) {
              String colname = bean.getColumnName(c);
              // Column names are compared ignoring case; any column other than JAR_ID and
              // JARSCHEMA is ignored.
              if (colname.equalsIgnoreCase("JAR_ID")) {
                // The value is trimmed before the null check, so a null value would throw here and
                // end the loop through the catch below.
                jarname = bean.getColumnValueToString(c).trim();
                if (jarname!=null)
                  jarname = SQLIdentifier.convertDBID(jarname.trim(), delim, platform);
              }
              else if (colname.equalsIgnoreCase("JARSCHEMA")) {
                jarschema = bean.getColumnValueToString(c).trim();
                if (jarschema!=null)
                  jarschema = SQLIdentifier.convertDBID(jarschema.trim(), delim, platform);
              }
            }

            // Create the object and register it in SQLJTMgr
            jar = new SQLJJar("");
            jar.setName(jarname);
            RDBSchema schema = LangModelFactory.getInstance().createSchema(jarschema);
            schema.setDatabase(dbCon.getRdbDb());
            jar.setSchema(schema);
            ((SQLJTMgr)(Object)SQLJTMgr.getInstance()).registerJar(jar, jar.getRLJar());

            // projName is computed but not used afterwards.
            String projName = null;
            if (dbCon.getProject() != null)
              projName = dbCon.getProject().getName();
            list.add(jar.getRLJar());
            // The bean is advanced by hand after each row has been handled.
            bean.nextRow();
          }
          // The bean is closed only on success. If a row fails, the catch block skips closing it
          // and returns the jars built so far.
          results.closeBean();
        }
        catch (Exception e) {
          if (t!=null) CommonTrace.write(t, e.getMessage());
          CommonTrace.catchBlock(t);
        }
      }
    }
    return (List)CommonTrace.exit(t, list);
  }

  /**
   * Query the structured types from a particular jar.
   * @param jarFolder   the popup menu target; its user object is the jar
   * @param where       the where clause of the query to use to limit the results
   */
  public static void queryStructuredTypes(DCFolder jarFolder, String where) {
    CommonTrace t = null;
    if (CommonTrace.isTrace()) t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "queryStructuredTypes(DCFolder jarFolder, String where)", new Object[]{jarFolder, where});

    // The connection is found through the jar's schema and database, so the folder's user object
    // must be an RLJar that has a schema.
    RLDBConnection dbCon = ((RLJar)jarFolder.getUserObject()).getSchema().getDatabase().getRlCon();

    // Nothing is queried on a bad connection, and a failing service factory returns quietly
    // without reporting an error.
    if (!Utility.isConnectionOK(dbCon)) {
      CommonTrace.exit(t);
      return;
    }

    DatabaseAPI service = null;
    try {
      service = DatabaseAPIFactory.GetInstance(dbCon);
    }
    catch (Exception e) {
      CommonTrace.catchBlock(t);
      CommonTrace.exit(t);
      return;
    }

    if (service != null)
      service.listStructuredTypes((RLJar)jarFolder.getUserObject(), where);

    CommonTrace.exit(t);
  }

  /**
   * Query the SQLJ jar files for a connection taking the where clause into account
   * @param folder      the popup menu target; its parent is the connection
   * @param where       the where clause of the query to use to limit the results
   */
  public static void querySQLJJars(DCFolder folder, String where) {
    CommonTrace t = null;
    if (CommonTrace.isTrace()) t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "querySQLJJars(DCFolder folder, String where)", new Object[]{folder, where});

    // The parent of the target object is the RLDBConnection
    RLDBConnection dbCon = (RLDBConnection)folder.getParent();

    if (!Utility.isConnectionOK(dbCon)) {
      CommonTrace.exit(t);
      return;
    }

    DatabaseAPI service = null;
    try {
      service = DatabaseAPIFactory.GetInstance(dbCon);
    }
    catch (Exception e) {
      CommonTrace.catchBlock(t);
      CommonTrace.exit(t);
      return;
    }

    if (service != null)
      service.listSQLJJars(folder, where);

    CommonTrace.exit(t);
  }

  /**
   * Create a list of all structured types of a jar
   * @param jar         the jar to associate each structured type with
   * @param results     a model of type DBAPIResult that contains either
   *                    the resultset from the query or exception codes,
   *                    and populate the jar model with the return info
   */
  public static List createStructuredTypes(RLJar jar, DBAPIResult results) {
    CommonTrace t = null;
    if (CommonTrace.isTrace()) t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "createStructuredTypes(RLJar jar, DBAPIResult results)", new Object[]{jar, results});

    // First generate a list of the structured types
    RLDBConnection dbCon = jar.getSchema().getDatabase().getRlCon();
    List list = listStructuredTypes(dbCon, results);

    // Next, update the model for the jar object
    if (list!=null) {
      Iterator it = list.iterator();
      RDBStructuredType st = null;
      List schemata = dbCon.getSchemata();
      List stypes = dbCon.getStructuredTypeGroup();
      while (it.hasNext()) {
        st = (RDBStructuredType)it.next();
        // Make a reference to the structured type implementation in the jar and qualify its external name with the jar
        ((List)jar.getStructuredTypeImplementation()).add(st.getStructuredTypeImplementation());
        // The external name is given the jar's prefix, e.g. schema S, jar J and name "cls" give
        // "S.J:cls". Each call adds the prefix again, so running this twice on the same type
        // stacks it.
        st.getStructuredTypeImplementation().setExternalName(new StringBuffer(String.valueOf(jar.getSchema().getName())).append(".").append(jar.getName()).append(":").append(st.getStructuredTypeImplementation().getExternalName()).toString());

        // Create a reference to the structured type in the connection object
        if (!stypes.contains(st)) {
          stypes.add(st);
          st.setDatabase(dbCon.getRdbDb());
        }

        // Make the schema available to the database
        if (dbCon.findSchema(((RDBUserDefinedType)st).getSchema().getName(), true)==null) {
          schemata.add(((RDBUserDefinedType)st).getSchema());
          ((RDBUserDefinedType)st).getSchema().setDatabase(dbCon.getRdbDb());
        }
      }
    }
    return (List)CommonTrace.exit(t, list);
  }


/**
 * Helpers that build structured type, member, method and parameter lists
 * from query results and run the related queries.
 */

	/**
	 * Shared static factory that each list method reassigns on every call; all callers share the
	 * same field.
	 */
	
	
	public static java.util.List listStructuredTypes(RLDBConnection dbCon, DBAPIResult results)
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listStructuredTypes(RLDBConnection dbCon, DBAPIResult results)", new Object[]{dbCon, results});
		List list = new ArrayList();
		// get the DB2 version and the delimiter for the SQL identifiers
		DB2Version ver = new DB2Version(dbCon);
		int platform = ver.getSQLIdentifierPlatform();
		char delim = ver.getDelimiter();
		if(results!= null && results.getExceptionCode() == null){
			mf = getModelFactory();
			RDBSchemaFactory rf = mf.getRdbFactory();
			// Caches one RDBSchema per schema name within this call, so types that share a schema
			// also share the same schema object. The cache starts empty on every call.
			HashMap schemas = new HashMap();
			Select bean = (Select) results.getSelectBean();
			int columns = bean.getColumnCount();
			String classname = null;
			
			try{
				int rows = bean.getNumRows();
				for(int r=0; r<rows; r++){
					RDBStructuredType type = null;
					String typeschema = null;
					String typename = null;
					classname = null; 

					for(int c=0; c<columns; c++){
			            String colname = bean.getColumnName(c);
			            if(colname.equalsIgnoreCase("TYPESCHEMA")){
			            	// trim() runs before the null check, so a null schema value throws
			            	// here instead of being skipped. The exception ends the loop, and only
			            	// the rows already built are returned.
			            	typeschema = bean.getColumnValueToString(c).trim();
			            	if (typeschema != null) typeschema = SQLIdentifier.convertDBID(typeschema.trim(), delim, platform);
			            }
			            else if (colname.equalsIgnoreCase("TYPENAME")){
			            	typename = bean.getColumnValueToString(c);
			            	if (typename == null || typename.trim().equals(""))
			            	{
			            		// A blank TYPENAME is filled from DATATYPEID on the same row. If
			            		// that column is missing or not numeric, the exception stops the
			            		// whole loop and the list holds only the rows already built.
			            		String tempTypeName = getTypeNameFromID(Integer.parseInt(bean.getColumnValueToString("DATATYPEID")));
				            	typename = SQLIdentifier.convertDBID(tempTypeName, delim, platform);
			            	}
			            	else
			            		typename = SQLIdentifier.convertDBID(typename.trim(), delim, platform);
			            }
			            else if (colname.equalsIgnoreCase("CLASS")){
			            	classname = bean.getColumnValueToString(c);
			            }
					}
					type = rf.createRDBStructuredType();
					((RDBMemberType) type).setName(typename);
					type.setStructuredTypeImplementation(rf.createRDBStructuredTypeImplementation());
					type.getStructuredTypeImplementation().setExternalName(classname);
					RDBSchema rdbtypeschema;
					// A null typeschema is a valid HashMap key, so every type with no TYPESCHEMA
					// column shares one schema that was created with a null name.
					if(schemas.containsKey(typeschema)){
						rdbtypeschema = (RDBSchema) schemas.get(typeschema);
					}
					else{
						rdbtypeschema = mf.createSchema(typeschema);
						rdbtypeschema.setDatabase(dbCon.getRdbDb());
						schemas.put(typeschema,rdbtypeschema);
					}
					((RDBUserDefinedType) type).setSchema(rdbtypeschema);
					list.add(type);
					// Moves the cursor to the next row; the column reads above always use the
					// current row.
					bean.nextRow();
				}
				// The bean is closed only on success. After an exception it stays open and the
				// partial list is still returned.
				results.closeBean();
			}
			catch (java.lang.Exception e) {
				if (trace != null)
					CommonTrace.write(trace, e.getMessage());
				CommonTrace.catchBlock(trace);
			}				
		}
		return (java.util.List) CommonTrace.exit(trace, list);		
	}
	
	public static java.util.List createMembersOrMethods(RDBStructuredType st, DBAPIResult results){
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "createMembersOrMethods(RDBStructuredType st, DBAPIResult results)", new Object[]{st, results});
		// Needs st to already have a schema whose database holds a connection; any null on that
		// chain throws before the results are read.
		RLDBConnection dbCon = st.getSchema().getDatabase().getRlCon();
		// Rows become RDBMember or RLMethod objects depending on the column count, and the loop
		// below adds each one to the matching list of st. A null list leaves st unchanged.
		List list = listMembersOrMethods(dbCon, results);
		if(list != null){
			Iterator it = list.iterator();
			dbCon.getSchemata();
			while(it.hasNext()){
				Object o = it.next();
				if(o instanceof RDBMember){
					RDBMember memb = (RDBMember) o;
					st.getMembers().add(memb);
				}
				else if(o instanceof RLMethod){
					RLMethod method = (RLMethod) o;
					st.getMethodList().add(method);
				}
			}
		}
		return (java.util.List) CommonTrace.exit(trace, list);		
	}

	
	public static java.util.List listMembersOrMethods(RLDBConnection dbCon, DBAPIResult results)
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listMembersOrMethods(RLDBConnection dbCon, DBAPIResult results)", new Object[]{dbCon, results});
		if(results != null && results.getExceptionCode() == null){
			Select bean = (Select) results.getSelectBean();
			int columns = bean.getColumnCount();
			// The column count alone picks the result kind: 6 columns are read as members and 7 as
			// methods. Any other count is only traced, and the method returns null instead of an
			// empty list, so callers must check for null.
			if(columns == 6){
				return (java.util.List) CommonTrace.exit(trace, listMembers(dbCon, results));
			}
			else if(columns == 7){
				return (java.util.List) CommonTrace.exit(trace, listMethods(dbCon, results));
			}
			else
				if (trace != null)
					CommonTrace.write(trace, "@@@ LangModelUtil.listMembersOrMethods " + columns);
		}
		return (java.util.List) CommonTrace.exit(trace, null);
	}

	
	public static java.util.List listMembers(RLDBConnection dbCon, DBAPIResult results)
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listMembers(RLDBConnection dbCon, DBAPIResult results)", new Object[]{dbCon, results});
		List list = new ArrayList();
		// get the DB2 version and the delimiter for the SQL identifiers
		DB2Version ver = new DB2Version(dbCon);
		int platform = ver.getSQLIdentifierPlatform();
		char delim = ver.getDelimiter();
		if(results != null && results.getExceptionCode() == null){
			mf = getModelFactory();
			RDBSchemaFactory rf = mf.getRdbFactory();
			// This map is never read in this method; member types are resolved through
			// getMemberType.
			HashMap schemas = new HashMap();
			Select bean = (Select) results.getSelectBean();
			int columns = bean.getColumnCount();
			try{
				int rows = bean.getNumRows();
				for(int r=0; r<rows; r++){
					RDBMember memb = null;
					String membertypeschema = null;
					String membertypename = null;
					String membname = null;
					String typeLength = null; 
					String typeScale = null;
					Number codePage = null;

					for(int c=0; c<columns; c++){
						String colname = bean.getColumnName(c);
						if(trace != null)
							CommonTrace.write(trace, colname + "\t=\t" + bean.getColumnValue(c));    	
						// The trailing space in this literal is part of the compared text.
						// equalsIgnoreCase does not trim, so this branch matches only a column
						// name that also ends in a space, and membertypeschema otherwise stays
						// null.
						if(colname.equalsIgnoreCase("ATTR_TYPESCHEMA ")){
							membertypeschema = bean.getColumnValueToString(c).trim();
							if (membertypeschema != null) membertypeschema = SQLIdentifier.convertDBID(membertypeschema.trim(), delim, platform);
						}
						else if(colname.equalsIgnoreCase("ATTR_TYPENAME")){ 
							membertypename = bean.getColumnValueToString(c);
							if (membertypename != null) membertypename = SQLIdentifier.convertDBID(membertypename.trim(), delim, platform);
						}
						else if(colname.equalsIgnoreCase("ATTR_NAME")){
							membname = bean.getColumnValueToString(c).trim();
							if (membname != null) membname = SQLIdentifier.convertDBID(membname.trim(), delim, platform);
						}
						else if(colname.equalsIgnoreCase("LENGTH")){
							typeLength = bean.getColumnValueToString(c);
							if (typeLength != null) typeLength = typeLength.trim();						
						}
						else if(colname.equalsIgnoreCase("PRECISION") && (typeLength == null || typeLength.equals(""))){
							typeLength = bean.getColumnValueToString(c);
							if (typeLength != null) typeLength = typeLength.trim();								
						}
						else if(colname.equalsIgnoreCase("SCALE")){
							typeScale = bean.getColumnValueToString(c);
							if (typeScale != null) typeScale = typeScale.trim();								
						}
						else if(colname.equalsIgnoreCase("CODEPAGE")){
							Object colVal = bean.getColumnValue(c);								
							// Only numeric values are kept; any other type leaves codePage as
							// null.
							if (colVal != null && colVal instanceof Number) codePage = (Number) colVal;
						}
					}
					memb = rf.createRDBMember();    				
					((RDBField) memb).setName(membname);    				
					
					// A known alias replaces the type name before the lookup; a null result keeps
					// the name as read.
					String tempTypeName = ParameterUtil.dataTypeAlias(membertypename);
					if (tempTypeName != null) membertypename = tempTypeName;
					RDBMemberType mt = getMemberType(dbCon, membertypeschema, membertypename, typeLength, typeScale, codePage, platform);
					((RDBField) memb).setType(mt);
					list.add(memb);
					bean.nextRow();
				}
				results.closeBean();
			}
			catch (java.lang.Exception e) {
				if (trace != null)
					CommonTrace.write(trace, e.getMessage());
				CommonTrace.catchBlock(trace);
			}				
		}
		return (java.util.List) CommonTrace.exit(trace, list);	
	}
	
	public static void queryMembers(DCFolder stFolder, String where){
	    CommonTrace trace = null;
	    if (CommonTrace.isTrace())
	    	trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "queryMembers(DCFolder stFolder, String where)", new Object[]{stFolder, where});
		RDBStructuredType st = (RDBStructuredType) stFolder.getUserObject(); 
		RLDBConnection dbCon = st.getSchema().getDatabase().getRlCon();
		if(Utility.isConnectionOK(dbCon)){
			DatabaseAPI service = null;
			
			try	{
				service = DatabaseAPIFactory.GetInstance(dbCon);
			} 
			catch (Exception e) {
			    CommonTrace.catchBlock(trace);
				CommonTrace.exit(trace);
	        	// If the service cannot be obtained, the method returns quietly and no query is
	        	// run.
	        	return;  
			}
			
			if (service != null)
				service.listMembers(st, where);
		}
	    CommonTrace.exit(trace);
	}

	public static void queryMethods(DCFolder stFolder, String where){
	    CommonTrace trace = null;
	    if (CommonTrace.isTrace())
	    	trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "queryMethods(DCFolder stFolder, String where)", new Object[]{stFolder, where});
		RDBStructuredType st = (RDBStructuredType) stFolder.getUserObject();
		if (trace != null)
			CommonTrace.write(trace, "++++" + ((RDBMemberType)st).getName() + "++++");
		RLDBConnection dbCon = st.getSchema().getDatabase().getRlCon();
		if(Utility.isConnectionOK(dbCon)){
			DatabaseAPI service = null;
			
			try	{
				service = DatabaseAPIFactory.GetInstance(dbCon);
			} 
			catch (Exception e) {
			    CommonTrace.catchBlock(trace);
			    CommonTrace.exit(trace);
	        	return;  
			}
			
			if (service != null)
				service.listMethods(st, where);
		}
	    CommonTrace.exit(trace);
	}

	public static java.util.List listMethods(RLDBConnection dbCon, DBAPIResult results)
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listMethods(RLDBConnection dbCon, DBAPIResult results)", new Object[]{dbCon, results});
		List list = new ArrayList();
		// get the DB2 version and the delimiter for the SQL identifiers
		DB2Version ver = new DB2Version(dbCon);
		int platform = ver.getSQLIdentifierPlatform();
		char delim = ver.getDelimiter();
		if(results != null && results.getExceptionCode() == null){
			mf = getModelFactory();
			RDBSchemaFactory rf = mf.getRdbFactory();
			HashMap schemas = new HashMap();
			Select bean = (Select) results.getSelectBean();
			int columns = bean.getColumnCount();
			try{
				int rows = bean.getNumRows();
				for(int r=0; r<rows; r++){
					RLMethod meth = null;
					String methodschema = null;
					String methodname = null;
					String specificname = null;

					for(int c=0; c<columns; c++){
						String colname = bean.getColumnName(c);
						if(trace != null)
							CommonTrace.write(trace, colname + "\t=\t" + bean.getColumnValue(c));    	
						if(colname.equalsIgnoreCase("FUNCSCHEMA")){
							// A null FUNCSCHEMA value throws on trim() and ends the loop the same
							// way.
							methodschema = bean.getColumnValueToString(c).trim();
							if (methodschema != null) methodschema = SQLIdentifier.convertDBID(methodschema.trim(), delim, platform);
						}
						else if(colname.equalsIgnoreCase("FUNCNAME")){ 
							methodname = bean.getColumnValueToString(c);
							if (methodname != null) methodname = SQLIdentifier.convertDBID(methodname.trim(), delim, platform);
						}
						else if(colname.equalsIgnoreCase("SPECIFICNAME")){
							specificname = bean.getColumnValueToString(c).trim();
							if (specificname != null) specificname = SQLIdentifier.convertDBID(specificname.trim(), delim, platform);
						}
					}
					meth = mf.createRLMethod();    				
					((RLRoutine) meth).setName(methodname);    				
					((RLRoutine) meth).setSpecificName(specificname);
					
					RDBSchema rdbmethschema;
					// Methods in the same schema share one RDBSchema object within this call, the
					// same way listStructuredTypes does it.
					if(schemas.containsKey(methodschema)){
						rdbmethschema = (RDBSchema) schemas.get(methodschema);
					}
					else{
						rdbmethschema = mf.createSchema(methodschema);
						rdbmethschema.setDatabase(dbCon.getRdbDb());
						schemas.put(methodschema,rdbmethschema);
					}
					((RLRoutine) meth).setSchema(rdbmethschema);
					list.add(meth);
					bean.nextRow();
				}
				results.closeBean();
			}
			catch (java.lang.Exception e) {
				if (trace != null)
					CommonTrace.write(trace, e.getMessage());
				CommonTrace.catchBlock(trace);
			}				
		}
		return (java.util.List) CommonTrace.exit(trace, list);	
	}
	
	public static void queryParameters(DCFolder routFolder, String where){
	    CommonTrace trace = null;
	    if (CommonTrace.isTrace())
	    	trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "queryParameters(DCFolder routFolder, String where)", new Object[]{routFolder, where});
		RLRoutine rout = (RLRoutine) routFolder.getUserObject();
		RLDBConnection dbCon = rout.getSchema().getDatabase().getRlCon();
		if(Utility.isConnectionOK(dbCon)){
			DatabaseAPI service = null;
			try	{
				service = DatabaseAPIFactory.GetInstance(dbCon);
			} 
			catch (Exception e) {
			    CommonTrace.catchBlock(trace);
			    CommonTrace.exit(trace);
	        	return;  
			}
			
			if (service != null) {
				service.listParameters(rout, where);
			}
		}
	    CommonTrace.exit(trace);
	}

	public static java.util.List listParametes(RLDBConnection dbCon, DBAPIResult results)
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listParametes(RLDBConnection dbCon, DBAPIResult results)", new Object[]{dbCon, results});
		List list = new ArrayList();
		// get the DB2 version and the delimiter for the SQL identifiers
		DB2Version ver = new DB2Version(dbCon);
		int platform = ver.getSQLIdentifierPlatform();
		char delim = ver.getDelimiter();
		if(results != null && results.getExceptionCode() == null){
			mf = getModelFactory();
			RDBSchemaFactory rf = mf.getRdbFactory();
			HashMap schemas = new HashMap();
			Select bean = (Select) results.getSelectBean();
			int columns = bean.getColumnCount();
			try{
				int rows = bean.getNumRows();
				for(int r=0; r<rows; r++){
					// Rows are read by explicit index here, unlike the other list methods, which
					// read the current row and then call nextRow(); the explicit index keeps each
					// pass on row r no matter where the cursor was left.
					bean.setCurrentRow(r);
					RLParameter parm = null;
					String parmtypeschema = null;
					String parmtypename = null;
					String parmname = null;
					String typeLength = null; 
					String typeScale = null;
					Number codePage = null;
					boolean isReturnParm = false;

					for(int c=0; c<columns; c++){
						String colname = bean.getColumnName(c);
						if(trace != null)
							CommonTrace.write(trace, colname + "\t=\t" + bean.getColumnValue(c));    	
						if(colname.equalsIgnoreCase("TYPESCHEMA")){
							parmtypeschema = bean.getColumnValueToString(c).trim();
							if (parmtypeschema != null) parmtypeschema = SQLIdentifier.convertDBID(parmtypeschema.trim(), delim, platform);
						}
						else if(colname.equalsIgnoreCase("TYPENAME")){ 
							parmtypename = bean.getColumnValueToString(c);
							if (parmtypename == null || parmtypename.trim().equals(""))
							{
								// A blank TYPENAME falls back to the DATATYPEID column of the same
								// row. That column must exist and hold an integer; otherwise
								// parseInt throws and the catch below ends the whole loop, so the
								// list keeps only the rows built before it.
								String tempTypeName = getTypeNameFromID(Integer.parseInt(bean.getColumnValueToString("DATATYPEID")));
				            	parmtypename = SQLIdentifier.convertDBID(tempTypeName, delim, platform);
							}
							else
								parmtypename = SQLIdentifier.convertDBID(parmtypename.trim(), delim, platform);
						}
						else if(colname.equalsIgnoreCase("PARMNAME")){
							parmname = bean.getColumnValueToString(c);
							// A null PARMNAME marks the return type, so isReturnParm is set only
							// when this column is present and null. A row whose query has no
							// PARMNAME column is always treated as a named parameter with a null
							// name.
							if (parmname != null) parmname = SQLIdentifier.convertDBID(parmname.trim(), delim, platform);
							else isReturnParm = true;
						}
						else if(colname.equalsIgnoreCase("LENGTH")){
							typeLength = bean.getColumnValueToString(c);
							if (typeLength != null) typeLength = typeLength.trim();						
						}
						else if(colname.equalsIgnoreCase("PRECISION") && (typeLength == null || typeLength.equals(""))){
							typeLength = bean.getColumnValueToString(c);
							if (typeLength != null) typeLength = typeLength.trim();								
						}
						else if(colname.equalsIgnoreCase("SCALE")){
							typeScale = bean.getColumnValueToString(c);
							if (typeScale != null) typeScale = typeScale.trim();								
						}
						else if(colname.equalsIgnoreCase("CODEPAGE")){
							Object colVal = bean.getColumnValue(c);								
							if (colVal != null && colVal instanceof Number) codePage = (Number) colVal;
						}
					}
					String tempTypeName = ParameterUtil.dataTypeAlias(parmtypename);
					if (tempTypeName != null) parmtypename = tempTypeName;
					RDBMemberType mt = getMemberType(dbCon, parmtypeschema, parmtypename, typeLength, typeScale, codePage, platform);
					// a parameter without a name is the return type
					if (isReturnParm)
					{
						list.add(mt);
					}
					else
					{
						parm = mf.getRlogicFactory().createRLParameter();    				
						parm.setName(parmname);    				
						parm.setType(mt);
						list.add(parm);
					}
				}
				results.closeBean();
			}
			catch (java.lang.Exception e) {
				if (trace != null)
					CommonTrace.write(trace, e.getMessage());
				CommonTrace.catchBlock(trace);
			}				
		}
		return (java.util.List) CommonTrace.exit(trace, list);	
	}


/**
 * Utility class for the model.
 */

  /**
   * Create the parameter objects of a method
   * 
   * @param meth an object of interest
   * @param results the result describing the parameters
   * 
   * @return list of parameters
   */
  public static List createParameters(RLMethod meth, DBAPIResult results)
  {
  	CommonTrace trace = null;
  	if (CommonTrace.isTrace())
  		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", 
  				"createParameters(RLMethod meth, DBAPIResult results)", 							  
  				new Object[] {meth, results});
  		
    // Assumes meth is an RLRoutine whose schema, database and connection are all set; a null
    // anywhere on that chain throws before any parameter is created.
    RLDBConnection dbCon = ((RLRoutine)meth).getSchema().getDatabase().getRlCon();

    List list = listParametes(dbCon, results);
    if (list != null) {
      Iterator it = list.iterator();
      // The schemata list is fetched but its value is not used.
      dbCon.getSchemata();

      while (it.hasNext()) // assign the types to parms
      {
        RLParameter parm = (RLParameter) it.next();
        // A parameter that carries a name is taken as the routine's return value and only its type
        // is kept as the return type; unnamed entries become the routine's parameters, in the
        // order the list returns them.
        if (parm.getName() != null) 
           ((RLRoutine)meth).setRtnType(parm.getType());
        else 
         ((List)((RLRoutine)meth).getParms()).add(parm);
      }
    }
    // Returns the full list, including any entry used as the return type, or null when
    // listParametes produced none.
    return (List) CommonTrace.exit(trace, list);
  }

  
  /**
   * Given its components get a RDBMemberType object
   * @param dbCon RLDBConnection that we are working for
   * @param schemaName typically owner name of a UDT or Distinct Type - shall be null for SYSTEM datatype
   * @param typeName member type name
   * @return member type object. It can be null
   */
  public static RDBMemberType getMemberType(RLDBConnection dbCon, String schemaName, String typeName, String typeLength, String typeScale, Number codePage, int platform) {
  	CommonTrace trace = null;
  	if (CommonTrace.isTrace())
  		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", 
  				"getMemberType(RLDBConnection dbCon, String schemaName, String typeName, String typeLength, String typeScale, Number codePage, int platform)", 							  
  				new Object[] {dbCon, schemaName, typeName, typeLength, typeScale, codePage, new Integer(platform)});
  	
    // A null schema name means a built-in (system) type, so no schema object is created for it.
    if (schemaName == null)
      return (RDBMemberType) CommonTrace.exit(trace, getMemberType(dbCon,(RDBSchema)null, typeName, typeLength, typeScale, codePage, platform));
    
    RDBSchema s = getModelFactory().createSchema(schemaName);
    return (RDBMemberType) CommonTrace.exit(trace, getMemberType(dbCon, s, typeName, typeLength, typeScale, codePage, platform));
  }

  
  /**
   * Given its components get a RDBMemberType object
   * @param dbCon RLDBConnection that we are working for
   * @param aSchema schema where a UDT or Distinct Type is defined - shall be null for SYSTEM datatype
   * @param typeName member type name
   * @return member type object. It can be null
   */
  public static RDBMemberType getMemberType(RLDBConnection dbCon, RDBSchema aSchema, String typeName, String typeLength, String typeScale, Number codePage, int platform) {
  	CommonTrace trace = null;
  	if (CommonTrace.isTrace())
  		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", 
  				"getMemberType(RLDBConnection dbCon, RDBSchema aSchema, String typeName, String typeLength, String typeScale, Number codePage, int platform)", 							  
  				new Object[] {dbCon, aSchema, typeName, typeLength, typeScale, codePage, new Integer(platform)});
  	
    // Loads the connection's data type set before mf is used below; mf may be null until this call
    // sets it.
    setSQLPrimitives(dbCon);
    // Any schema other than SYSIBM is treated as user defined, and the result is a distinct type
    // with no length or scale applied. The SYSIBM match is case sensitive, so "sysibm" falls into
    // this branch.
    if ((aSchema != null) && !aSchema.getName().equals("SYSIBM")){ // user defined                         
      return (RDBMemberType) CommonTrace.exit(trace,mf.createDistinctType(aSchema, typeName));
    }
    
    boolean forBitData = false;
    if (codePage != null) {
      // On platforms 2 and 4 a code page of 65535 marks binary data; on every other platform a
      // code page of 0 does. A null code page never sets the flag.
      if (platform == 4 || platform == 2)
      {
      	if (codePage.intValue() == 65535)
      	  forBitData = true;
      }
      else
        if (codePage.intValue() == 0)
          forBitData = true;
    }
    // BLOB is always binary, whatever code page was passed.
    if ("BLOB".equalsIgnoreCase(typeName) || "BINARY LARGE OBJECT".equalsIgnoreCase(typeName))
    	forBitData = true;
    RDBMemberType newMType = getModelFactory().createRDBType(dbCon, typeName, forBitData);
    
    // set the length
    if ((newMType != null) && (newMType instanceof RDBPredefinedType)){
      // Dispatches on the predefined type's enum value, and each case casts to the class that
      // matches that value. Values not listed, and non-predefined types, keep the factory
      // defaults.
      switch (((AbstractEnumerator)(((RDBPredefinedType)newMType).getTypeEnum())).getValue()) {
        default:
          break;
      
        case 0:
        case 1:
          ((SQLCharacterStringType)newMType).setLength(typeLength);
          break;
        // The multiplier is fixed to Bytes, so typeLength must already be a byte count, for
        // example "1048576" for a 1 MB CLOB rather than "1" with a unit.
        case 2: // this is always in Bytes
          ((SQLCharacterLargeObject) newMType).setLength(typeLength);
          ((SQLCharacterLargeObject) newMType).setMultiplier("Bytes");
          break;
        case 18:
          ((SQLTime)newMType).setPrecision(typeLength);
          break;
        case 19:
          ((SQLTimestamp)newMType).setPrecision(typeLength);
          break;
        case 5:
          ((SQLNationalCharacterLargeObject) newMType).setLength(typeLength);
          break;
        case 3:
        case 4:
          ((SQLNationalCharacterStringType)newMType).setLength(typeLength);
          break;
        case 10:
        // For numeric types typeLength carries the precision and typeScale the scale, for example
        // "9" and "2" for DECIMAL(9,2).
        case 11:
          ((SQLNumeric)newMType).setPrecision(typeLength);
          ((SQLNumeric)newMType).setScale(typeScale);
          break;
        case 14:
          ((SQLFloat)newMType).setPrecision(typeLength);
          break;
      
        case 7:
        case 8:
          ((SQLBitString)newMType).setLength(typeLength);
        break;
        
        case 9: // this is always in Bytes
                ((SQLBinaryLargeObject) newMType).setLength(typeLength);
                ((SQLBinaryLargeObject) newMType).setMultiplier("Bytes");
        break;
      }
    }
    return (RDBMemberType) CommonTrace.exit(trace, newMType);
  }
  
  /**
   * Create a sample contents for a contained object
   * 
   * @param numRows number of rows to be fetched
   * @param fieldLen cell width of the fetched value
   * 
   * @see DatabaseAPI
   */
  public static void createSampleContents(RLDBConnection dbCon, Object anObj, String table, String where, int numRows, int fieldLen) {      
  	CommonTrace trace = null;
  	if (CommonTrace.isTrace())
  		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", 
  				"createSampleContents(RLDBConnection dbCon, Object anObj, String table, String where, int numRows, int fieldLen)", 							  
  				new Object[] {dbCon, anObj, table, where, new Integer(numRows), new Integer(fieldLen)});
  	
    // Nothing is fetched when the connection is not usable; the method returns silently.
    if (Utility.isConnectionOK(dbCon))
    {
    	DatabaseAPI service = null;
    	try {
    	  // A failure to get the service is traced and swallowed, so the sample fetch is just
    	  // skipped and the caller sees no error.
    	  service = DatabaseAPIFactory.GetInstance(dbCon);
    	} catch (Exception e)
    	{
    	  if (trace != null) CommonTrace.write(trace, "exception is " + e);
    	  CommonTrace.catchBlock(trace);
    	}
      if (service != null) service.showTableContent(anObj, table, where, numRows, fieldLen);
    }
    CommonTrace.exit(trace);
  }

  /**
   * Resolves the default schema in this order: the connection's current schema, then its user id,
   * then the OS user name, always upper-cased.
   */
  public static String getDefaultSchema(RLDBConnection aDbCon) {
  	CommonTrace trace = null;
  	if (CommonTrace.isTrace())
  		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", 
  				"getDefaultSchema(RLDBConnection aDbCon)", 							  
  				new Object[] {aDbCon});
  	
    String name = null;
    if (aDbCon != null)
    {
    	name = aDbCon.getCurrentSchema();
      if (name != null && name.length() > 0) return (String) CommonTrace.exit(trace, Utility.toUpperCase(name));
      
      name = aDbCon.getUserid();
      if (name != null)
      {
      	// An empty user id is replaced by the OS user name only when the connection uses the
      	// default user id; otherwise the empty string is returned.
      	if (name.length() == 0 && aDbCon.isDefaultUserId())
      	  name = System.getProperty("user.name");
        return (String) CommonTrace.exit(trace, Utility.toUpperCase(name));
      }
    }
    
    // Reached only when there is no connection, or when the connection has neither a current
    // schema nor a user id.
    if (name == null) name = System.getProperty("user.name");
    return (String) CommonTrace.exit(trace, Utility.toUpperCase(name));
  }
  
  /**
   *  Removes an object, all its dependencies and its link to the model
   *  @param anObj object of interest
   */
  public static void removeObject(Object anObj){
  	CommonTrace trace = null;
  	if (CommonTrace.isTrace())
  		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", 
  				"removeObject(Object anObj)", 							  
  				new Object[] {anObj});
  	
    if (anObj instanceof RLProject){
      RLProject proj = (RLProject) anObj;
      Iterator iterCon = ((List)proj.getConnection()).iterator();
      while (iterCon.hasNext()){
        RLDBConnection rlDbCon = (RLDBConnection)iterCon.next();
        Iterator iterS = ((List)rlDbCon.getSchemata()).iterator();
      while (iterS.hasNext()){
          RDBSchema schema = (RDBSchema) iterS.next();
          Iterator iterR = ((List)schema.getRoutines()).iterator();
          while (iterR.hasNext()){
            RLRoutine r = (RLRoutine)iterR.next();
             DCFolder rF = (DCFolder)r.getFolder();
            // Routines are removed from their folder before the schema's lists are cleared, so no
            // folder keeps a child whose schema has been emptied.
            if (rF != null){
              rF.getChildren().remove(r);
              r.setFolder(null);
            }
          }
          ((List)schema.getRoutines()).clear();
          ((List)schema.getTables()).clear();
          ((List)schema.getTriggers()).clear();
          ((List)schema.getUserDefinedTypes()).clear();
        }
        ((List)rlDbCon.getSchemata()).clear();
        DCFolder conF = (DCFolder)rlDbCon.getFolder();
        if (conF != null){
          conF.getChildren().remove(rlDbCon);    
          rlDbCon.setFolder(null);
        }
        rlDbCon.getChildFolders().clear();
      }
      ((List)proj.getConnection()).clear();
      DCFolder projF = (DCFolder)proj.getFolder();
      if (projF != null){
        projF.getChildren().remove(proj);    
        proj.setFolder(null);
      }      
    }
    else if (anObj instanceof RLDBConnection){
      RLDBConnection rlDbCon = (RLDBConnection)anObj;
      Iterator iterS = ((List)rlDbCon.getSchemata()).iterator();
      while (iterS.hasNext()){
        RDBSchema schema = (RDBSchema) iterS.next();
        Iterator iterR = ((List)schema.getRoutines()).iterator();
        while (iterR.hasNext()){
          RLRoutine r = (RLRoutine)iterR.next();
          DCFolder rF = (DCFolder)r.getFolder();
          if (rF != null){
            rF.getChildren().remove(r);
            r.setFolder(null);
          }
        }
        ((List)schema.getRoutines()).clear();
        ((List)schema.getTables()).clear();
        ((List)schema.getTriggers()).clear();
        ((List)schema.getUserDefinedTypes()).clear();
      }
      ((List)rlDbCon.getSchemata()).clear();
      // Assumes getRdbDb() is not null for a connection being removed.
      rlDbCon.getRdbDb().setRlCon(null);

      DCFolder conF = (DCFolder)rlDbCon.getFolder();
      if (conF != null && conF.getChildren() != null){
        conF.getChildren().remove(rlDbCon);
        rlDbCon.setFolder(null);
      }
      if(rlDbCon.getChildFolders()!= null){
        rlDbCon.getChildFolders().clear();
      }
      if (rlDbCon.getProj() != null){
        ((List)rlDbCon.getProj().getConnection()).remove(rlDbCon); 
        rlDbCon.setProj(null);
      } 
    } else if (anObj instanceof RDBSchema){
      RDBSchema schema = (RDBSchema) anObj;
      Iterator iterR = ((List)schema.getRoutines()).iterator();
      while (iterR.hasNext()){
        RLRoutine r = (RLRoutine)iterR.next();
        DCFolder rF = (DCFolder)r.getFolder();
        if (rF != null){
          rF.getChildren().remove(r);
          r.setFolder(null);
        }
      }
      ((List)schema.getRoutines()).clear();
      ((List)schema.getTables()).clear();
      ((List)schema.getTriggers()).clear();
      ((List)schema.getUserDefinedTypes()).clear();
    } else if (anObj instanceof RLRoutine){    	
      RLRoutine r = (RLRoutine)anObj;
      r.setRtnType(null);
      r.setSchema(null);
      DCFolder rF = (DCFolder)r.getFolder();
      if (rF != null){
      	rF.getChildren().remove(r);
        r.setFolder(null);
      }
      // The parameters are copied to a separate list first because removing each one resets its
      // routine and may change r.getParms() while it is being walked.
      List parmToRemove = new ArrayList();
      Iterator iterP = ((List)r.getParms()).iterator();
      while (iterP.hasNext()){
      	parmToRemove.add(iterP.next());
      }
      for (int i = 0; i < parmToRemove.size(); i++){
      	removeObject(parmToRemove.get(i));
      }
      parmToRemove.clear();
    } else if (anObj instanceof RLParameter){    	
      RLParameter parm = (RLParameter)anObj;
      parm.setType(null); 
      parm.setRoutine(null);
    } else if (anObj instanceof RLJar){
      RLJar jar = (RLJar) anObj;
      ((List)jar.getSchema().getJar()).remove(jar);
      Iterator sti = ((List)jar.getStructuredTypeImplementation()).iterator();
      while (sti.hasNext()){
        // Every structured type implemented by the jar is also removed from its schema's user
        // defined types.
        RDBStructuredType st = ((RDBStructuredTypeImplementation)sti.next()).getStructuredType(); 
        ((List)((RDBUserDefinedType) st).getSchema().getUserDefinedTypes()).remove(st);
      }
    } else if (anObj instanceof RDBColumn){
      RDBColumn col = (RDBColumn) anObj;
      ((RDBAbstractColumn)col).setOwningTable(null);
      RDBMemberType mt = ((RDBField)col).getType();
      if (mt instanceof RDBDistinctType){
      	((RDBField)col).setType(null); // cut the link to the column first
 
      	RDBMemberType ot = mt.getOriginatingType();
      	// Only an originating type that is itself distinct is unlinked; a predefined base type
      	// stays.
      	if ((ot != null) && (ot instanceof RDBDistinctType)) 
      	  mt.setOriginatingType(null); // remove the originating type of the distinct type.
      }
    } else if (anObj instanceof RLView){
      RLView view = (RLView) anObj;
      if (((RDBAbstractTable)view).getDatabase() != null && ((RDBAbstractTable)view).getDatabase().getTableGroup() != null)
        ((List)((RDBAbstractTable)view).getDatabase().getTableGroup()).remove(view);
      // The columns are copied because removing each column clears its owning table, which changes
      // the live column list during the loop.
      Collection collection = new ArrayList(((RDBAbstractTable)view).getColumns());
      Iterator iterV = collection.iterator();
      while (iterV.hasNext()){
        removeObject(iterV.next());
      }
      ((List)((RDBAbstractTable)view).getColumns()).clear();      
      ((RDBAbstractTable)view).setSchema(null);
    }else if (anObj instanceof RDBTable){
      RDBTable tbl = (RDBTable) anObj;
      if (((RDBAbstractTable)tbl).getDatabase() != null && ((RDBAbstractTable)tbl).getDatabase().getTableGroup() != null)
        ((List)((RDBAbstractTable)tbl).getDatabase().getTableGroup()).remove(tbl);
     
      Collection collection = new ArrayList(((RDBAbstractTable)tbl).getColumns());
      Iterator iterC = collection.iterator();
      while (iterC.hasNext()){
        removeObject(iterC.next());
      }
      ((List)((RDBAbstractTable)tbl).getColumns()).clear();
      ((RDBAbstractTable)tbl).setSchema(null);
    } else if(anObj instanceof RDBTrigger){
      RDBTrigger trigger = (RDBTrigger) anObj;
      if (trigger.getDatabase() != null)
        ((List)trigger.getDatabase().getTriggerGroup()).remove(trigger);
      // The trigger is taken off every member column's trigger list before its own schema and
      // table links are cleared.
      Iterator iterT = ((List)trigger.getMembers()).iterator();
      while (iterT.hasNext()){
        ((List)((RDBColumn) iterT.next()).getTriggers()).remove(trigger);
      }
      trigger.setSchema(null);
      trigger.setTable(null);
    }
    CommonTrace.exit(trace);
  }
  
  /**
   * Mark the corresponding project as changed
   * 
   * @param anObj an object of interest
   */
  public static void markProjectChanged(Object anObj){
  	CommonTrace trace = null;
  	if (CommonTrace.isTrace())
  		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", 
  				"markProjectChanged(Object anObj)", 							  
  				new Object[] {anObj});
  	
  	// Does nothing when no project can be found for the object.
  	RLProject proj = getProj(anObj);

    if (proj != null) proj.setChanged(true);
    CommonTrace.exit(trace);
  }

  /**
   * @return the available JDBC drivers that we have
   * 
   * @see JdbcDriver
   */
  public static Vector getAvaliableJdbcDrivers() {
  	CommonTrace trace = null;
  	if (CommonTrace.isTrace())
  		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", 
  				"getAvaliableJdbcDrivers()");
  	
    Vector vec = new Vector();
    // The two DB2 drivers share the jdbc:db2: prefix. Only the AS/400 entry adds ";prompt=false"
    // to its URL.
    vec.add(new JdbcDriver(CMResources.get(848), "COM.ibm.db2.jdbc.app.DB2Driver", "jdbc:db2:"));
    vec.add(new JdbcDriver(CMResources.get(849), "COM.ibm.db2.jdbc.net.DB2Driver", "jdbc:db2:"));
    vec.add(new JdbcDriver(CMResources.get(850), "com.ibm.as400.access.AS400JDBCDriver", "jdbc:as400:", ";prompt=false"));
      
    return (Vector) CommonTrace.exit(trace, vec);
  }
  
  /**
   * Convert the data access into a string
   * 
   * @param aDataAccessChar data access character
   * @return data access string
   */
  public static String convertDataAccessChar2String(String aDataAccessChar) {
  	CommonTrace trace = null;
  	if (CommonTrace.isTrace())
  		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", 
  				"convertDataAccessChar2String(String aDataAccessChar)", 							  
  				new Object[] {aDataAccessChar});
  	
    // Any code other than C, N or R, and null too, maps to MODIFIES SQL DATA.
    String str = "MODIFIES SQL DATA";// default
    
    if (aDataAccessChar != null){
      if (aDataAccessChar.equals("C"))
        str = "CONTAINS SQL";
      else if (aDataAccessChar.equals("N"))
        str = "NO SQL";
      else if (aDataAccessChar.equals("R"))
        str = "READS SQL DATA";
    }   
    return (String) CommonTrace.exit(trace, str);
  }
  
  public static boolean isBuiltInType(RLDBConnection aRlCon, String aType) {
  	CommonTrace trace = null;
  	if (CommonTrace.isTrace())
  		trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", 
  				"isBuiltInType(RLDBConnection aRlCon, String aType)", 							  
  				new Object[] {aRlCon, aType});
  	
    setSQLPrimitives(aRlCon);
    SQLPrimitives prim = aRlCon.getDataTypeSet();
    // A type counts as built in if it matches a type name, or failing that the rendered string, in
    // the connection's data type set. This assumes aRlCon is not null and its set has been filled
    // in by setSQLPrimitives.
    boolean b = ((List)prim.findByName(aType)).size() > 0;
    
    if (!b) b = ((List)prim.findByRenderedString(aType)).size() > 0;
    
    return CommonTrace.exit(trace, b);
  }




	public static com.ibm.etools.rdbschema.RDBMemberType getCopy(
			com.ibm.etools.rdbschema.RDBMemberType aMT) {

		com.ibm.db2.tools.common.CommonTrace trace = null;
		if (com.ibm.db2.tools.common.CommonTrace.isTrace()) {
			trace = com.ibm.db2.tools.common.CommonTrace.create(
					"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"getCopy(RDBMemberType aMT)", //$NON-NLS-1$
					new java.lang.Object[] { aMT });
		}

		com.ibm.etools.rdbschema.RDBMemberType mt = null;
		if (aMT != null) {

			// A predefined type keeps its original primitive type in the copy. A member type of
			// any other kind gives null.
			if (aMT instanceof com.ibm.etools.rdbschema.RDBPredefinedType) {
				mt = ((com.ibm.etools.rdbschema.RDBPredefinedType) aMT)
						.getCopyWithOriginalPrimitiveType();

			} else if (aMT instanceof com.ibm.etools.rdbschema.RDBDistinctType) {
				// this cps over REFERENCE_OriginatingType
				mt = (com.ibm.etools.rdbschema.RDBMemberType) new com.ibm.etools.emf.ecore.utilities.copy.EtoolsCopyUtility()
						.copyObject(aMT, null);
				// The copy utility gives a distinct type whose source type is left unresolved, so
				// the original source type object is reassigned. It is shared, not copied.
				if (((com.ibm.etools.rdbschema.RDBDistinctType) aMT)
						.getSourceType() != null)
					((com.ibm.etools.rdbschema.RDBDistinctType) mt)
							.setSourceType(((com.ibm.etools.rdbschema.RDBDistinctType) aMT)
									.getSourceType());
				// drop the originating type that was copied over
				if (aMT.hasOriginatingType())
					mt.setOriginatingType(null);

			} else if (aMT instanceof com.ibm.etools.rdbschema.RDBStructuredType) {

				// A structured type already in the cache makes this call return the original type,
				// not the cached copy. Nested or recursive references therefore stop here instead
				// of recursing forever. Entries are never removed, so a type copied once is
				// returned uncopied on every later call.
				if (structuredTypeCopies.containsKey(aMT)) {
					return (com.ibm.etools.rdbschema.RDBMemberType) com.ibm.db2.tools.common.CommonTrace
							.exit(trace, aMT);
				}

				// UDT base attributes
				com.ibm.etools.rdbschema.RDBStructuredType oldST = (com.ibm.etools.rdbschema.RDBStructuredType) aMT;
				com.ibm.etools.rdbschema.RDBStructuredType newST = (com.ibm.etools.rdbschema.RDBStructuredType) ((com.ibm.etools.rdbschema.RDBMemberType) oldST)
						.getCopy();
				mt = newST;
				// The type is cached before its members are copied, so a member whose type refers
				// back to this structured type hits the cache check above instead of recursing.
				structuredTypeCopies.put(aMT, newST);

				// attributes
				java.util.Iterator iter = ((java.util.List) oldST.getMembers())
						.iterator();
				while (iter.hasNext()) {
					com.ibm.etools.rdbschema.RDBMember oldMemb = (com.ibm.etools.rdbschema.RDBMember) iter
							.next();
					// Each member is copied through the RDBMember overload, which also copies its
					// type. A structured member type may recurse back into this method.
					com.ibm.etools.rdbschema.RDBMember memb = getCopy(oldMemb);
					((java.util.List) newST.getMembers()).add(memb);
				}

				// methods
				java.util.Iterator iter1 = ((java.util.List) ((com.ibm.etools.rdbschema.RDBUserDefinedType) oldST)
						.getMethodList()).iterator();
				while (iter1.hasNext()) {
					com.ibm.etools.rlogic.RLMethod oldMeth = (com.ibm.etools.rlogic.RLMethod) iter1
							.next();
					com.ibm.etools.rlogic.RLMethod meth = (com.ibm.etools.rlogic.RLMethod) oldMeth
							.getCopy();
					((java.util.List) ((com.ibm.etools.rdbschema.RDBUserDefinedType) newST)
							.getMethodList()).add(meth);
					// The copied method is pointed back at the new type so it does not stay
					// attached to the original.
					meth.setUserDefinedType(newST);
				}

				// structuredTypeImplementation
				if (oldST.getStructuredTypeImplementation() != null) {
					newST.setStructuredTypeImplementation(oldST
							.getStructuredTypeImplementation().getCopy());
					// The copied implementation is pointed back at the new type. The RLJar copy
					// depends on this link when it reads it back from the type copy.
					newST.getStructuredTypeImplementation()
							.setStructuredType(newST);
				}

			}
		}

		return (com.ibm.etools.rdbschema.RDBMemberType) com.ibm.db2.tools.common.CommonTrace
				.exit(trace, mt);
	}

	public static com.ibm.etools.rdbschema.RDBMember getCopy(
			com.ibm.etools.rdbschema.RDBMember aMember) {
		com.ibm.db2.tools.common.CommonTrace trace = null;
		if (com.ibm.db2.tools.common.CommonTrace.isTrace()) {
			trace = com.ibm.db2.tools.common.CommonTrace.create(
					"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"getCopy(RDBMember aMember)", //$NON-NLS-1$
					new java.lang.Object[] { aMember });
		}

		com.ibm.etools.rdbschema.RDBMember memb = (com.ibm.etools.rdbschema.RDBMember) new com.ibm.etools.emf.ecore.utilities.copy.EtoolsCopyUtility()
				.copyObject(aMember, null);
		// The cast assumes every RDBMember passed in is an RDBField; any other member throws
		// ClassCastException. The type is deep-copied so the copied field does not share a type
		// object with the original.
		if (((com.ibm.etools.rdbschema.RDBField) aMember).getType() != null) {
			((com.ibm.etools.rdbschema.RDBField) memb)
					.setType(((com.ibm.etools.rdbschema.RDBField) aMember)
							.getType().getCopy());
		}

		return (com.ibm.etools.rdbschema.RDBMember) com.ibm.db2.tools.common.CommonTrace
				.exit(trace, memb);
	}

	public static com.ibm.etools.rlogic.RLJar getCopy(
			com.ibm.etools.rlogic.RLJar oldJar) {
		com.ibm.db2.tools.common.CommonTrace trace = null;
		if (com.ibm.db2.tools.common.CommonTrace.isTrace()) {
			trace = com.ibm.db2.tools.common.CommonTrace.create(
					"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"getCopy(RLJar oldJar)", //$NON-NLS-1$
					new java.lang.Object[] { oldJar });
		}

		com.ibm.etools.rlogic.RLJar newJar = (com.ibm.etools.rlogic.RLJar) new com.ibm.etools.emf.ecore.utilities.copy.EtoolsCopyUtility()
				.copyObject(oldJar, null);
		// Assigning UDTImplementation attributes
		java.util.Iterator structIt = ((java.util.List) oldJar
				.getStructuredTypeImplementation()).iterator();
		while (structIt.hasNext()) {
			com.ibm.etools.rdbschema.RDBStructuredType st = ((com.ibm.etools.rdbschema.RDBStructuredTypeImplementation) structIt
					.next()).getStructuredType();
			// The copy is taken from the type that owns each implementation, and the
			// implementation is taken back from that type copy. If the type was already in the
			// cache, the original type comes back, and so does the original implementation.
			com.ibm.etools.rdbschema.RDBStructuredType stCopy = (com.ibm.etools.rdbschema.RDBStructuredType) getCopy(st);
			((java.util.List) newJar.getStructuredTypeImplementation())
					.add(stCopy.getStructuredTypeImplementation());

		}

		return (com.ibm.etools.rlogic.RLJar) com.ibm.db2.tools.common.CommonTrace
				.exit(trace, newJar);
	}

	/**
	 * Returns a copy of a RLRoutine and includes
	 * special handling for returns table for rlfunction.
	 * 
	 * @param aRoutine
	 * @return RLRoutine
	 */
	public static com.ibm.etools.rlogic.RLRoutine getCopy(
			com.ibm.etools.rlogic.RLRoutine aRoutine) {
		com.ibm.db2.tools.common.CommonTrace trace = null;
		if (com.ibm.db2.tools.common.CommonTrace.isTrace()) {
			trace = com.ibm.db2.tools.common.CommonTrace.create(
					"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"getCopy(RLRoutine aRoutine)", //$NON-NLS-1$
					new java.lang.Object[] { aRoutine });
		}

		com.ibm.etools.rlogic.RLRoutine r = aRoutine.getCopy();

		// copy the routine's RDBTable if it has one
		if (aRoutine instanceof com.ibm.etools.rlogic.RLFunction) {
			com.ibm.etools.rlogic.RLFunction fSource = (com.ibm.etools.rlogic.RLFunction) aRoutine;
			com.ibm.etools.rlogic.RLFunction fTarget = (com.ibm.etools.rlogic.RLFunction) r;
			if (fSource.getRtnTable() != null) {

				// The routine copy may already carry a return table. It is only replaced when it
				// is missing.
				if (fTarget.getRtnTable() == null) {
					fTarget.setRtnTable((com.ibm.etools.rdbschema.RDBTable) ((com.ibm.etools.rdbschema.RDBAbstractTable) fSource
							.getRtnTable()).getcopy());
				}
				java.util.List csList = ((com.ibm.etools.rdbschema.RDBAbstractTable) fSource
						.getRtnTable()).getColumns();
				java.util.List ctList = ((com.ibm.etools.rdbschema.RDBAbstractTable) fTarget
						.getRtnTable()).getColumns();
				// Columns are rebuilt only when the counts differ. Equal counts are taken as
				// already copied, and their column types are not checked.
				if (csList.size() != ctList.size()) {
					ctList.clear();
					// iterate thru the columns, setting each column's RDBType
					// to a RDBMemberType copy made from the routine's
					// RLFunction.getRtnTable().getColumns().getType()
					java.util.Iterator iter = csList.iterator();
					while (iter.hasNext()) {
						com.ibm.etools.rdbschema.RDBColumn cS = (com.ibm.etools.rdbschema.RDBColumn) iter
								.next();
						com.ibm.etools.rdbschema.RDBColumn cT = cS.getCopy();
						// A column copy may lack its type; the type is then copied from the source
						// column through the member-type overload. For a structured type already
						// in the cache, that gives back the original type.
						if (((com.ibm.etools.rdbschema.RDBField) cT).getType() == null)
							((com.ibm.etools.rdbschema.RDBField) cT)
									.setType(getCopy(((com.ibm.etools.rdbschema.RDBField) cS)
											.getType()));
						ctList.add(cT);
					}
				}
			}
		}

		return (com.ibm.etools.rlogic.RLRoutine) com.ibm.db2.tools.common.CommonTrace
				.exit(trace, r);
	}

	/**
	 * This method will return the delimiter from the connection or '"' the
	 * default
	 * 
	 * @param aRlDbCon
	 * @return char delimiter
	 */
	public static char getDelimiter(com.ibm.etools.rlogic.RLDBConnection aRlDbCon) {
		com.ibm.db2.tools.common.CommonTrace trace = null;
		if (com.ibm.db2.tools.common.CommonTrace.isTrace()) {
			trace = com.ibm.db2.tools.common.CommonTrace
					.create(
							"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
							"LangModelUtil", //$NON-NLS-1$
							"getDelimiter(RLDBConnection aRlDbCon)", //$NON-NLS-1$
							new java.lang.Object[] { aRlDbCon });
		}

		// A double quote is used when there is no connection or its delimiter is null or empty.
		// Only the first character of a longer delimiter is used. For example, "[]" gives '['.
		char delim = '"';
		if (aRlDbCon != null) {
			String sDelim = aRlDbCon.getDelimiter();
			if (sDelim != null && sDelim.length() > 0)
				delim = sDelim.charAt(0);
		}

		return com.ibm.db2.tools.common.CommonTrace.exit(trace, delim);
	}

	/**
	 * This method transforms the parameter style of a routine depending on what
	 * server the routine comes from. Do the following: DB2 - turn D into DB2SQL
	 * turn G into GENERAL turn N into GENERAL WITH NULLS turn J into JAVA
	 * Default(UDB) - turn GNRLNULL into GENERAL WITH NULLS
	 * 
	 * @param aParmStyle
	 *            parameter style from routine
	 * @param aRLDBConnection
	 *            Connection
	 * @return converted parameter style
	 */

	public static String convertParmStyle(String aParmStyle,
			com.ibm.etools.rlogic.RLDBConnection aRLDBConnection) {
		com.ibm.db2.tools.common.CommonTrace trace = null;
		if (com.ibm.db2.tools.common.CommonTrace.isTrace()) {
			trace = com.ibm.db2.tools.common.CommonTrace
					.create(
							"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
							"LangModelUtil", //$NON-NLS-1$
							"convertParmStyle(String aParmStyle, RLDBConnection aRLDBConnection)", //$NON-NLS-1$
							new java.lang.Object[] { aParmStyle,
									aRLDBConnection });
		}

		if (aParmStyle == null)
			return (java.lang.String) com.ibm.db2.tools.common.CommonTrace
					.exit(trace, null);

		final int DEFAULT = 0;
		final int ON_DB2_AIX = 1;
		final int ON_AS400 = 2;

		int server = 0;
		String uniformParmStyle = null;

		// aRLDBConnection must not be null here, although a null parameter style returns earlier
		// without touching it.
		String platform = aRLDBConnection.getDbProductName();
		if ("DB2".equalsIgnoreCase(platform))//$NON-NLS-1$
			server = ON_DB2_AIX;
		else if ("AS".equalsIgnoreCase(platform))//$NON-NLS-1$
			server = ON_AS400;

		// Any product name other than "DB2" or "AS" falls to DEFAULT. In every branch, an
		// unrecognized style is passed through unchanged.
		switch (server) {
		case DEFAULT:
			// Matching is case-insensitive. For example, "gnrlnull" becomes "GENERAL WITH NULLS".
			if (aParmStyle.equalsIgnoreCase("GNRLNULL"))//$NON-NLS-1$
				uniformParmStyle = "GENERAL WITH NULLS";//$NON-NLS-1$
			else
				uniformParmStyle = aParmStyle;
			break;

		case ON_DB2_AIX:
			if (aParmStyle.equalsIgnoreCase("D"))//$NON-NLS-1$
				uniformParmStyle = "DB2SQL";//$NON-NLS-1$
			else if (aParmStyle.equalsIgnoreCase("G"))//$NON-NLS-1$
				uniformParmStyle = "GENERAL";//$NON-NLS-1$
			else if (aParmStyle.equalsIgnoreCase("N"))//$NON-NLS-1$
				uniformParmStyle = "GENERAL WITH NULLS";//$NON-NLS-1$
			else if (aParmStyle.equalsIgnoreCase("J"))//$NON-NLS-1$
				uniformParmStyle = "JAVA";//$NON-NLS-1$
			else
				uniformParmStyle = aParmStyle;
			break;

		case ON_AS400:
			if (aParmStyle.equalsIgnoreCase("DB2GNRL"))//$NON-NLS-1$
				uniformParmStyle = "DB2GENERAL";//$NON-NLS-1$
			else if (aParmStyle.equalsIgnoreCase("NULLS"))//$NON-NLS-1$
				uniformParmStyle = "GENERAL WITH NULLS";//$NON-NLS-1$
			else
				uniformParmStyle = aParmStyle;
			break;

		}

		return (java.lang.String) com.ibm.db2.tools.common.CommonTrace.exit(
				trace, uniformParmStyle);

	}

	/**
	 * This method is used to determine whether a routine has source, then
	 * whether it is Java or SQL.
	 */
	public static java.lang.String getSourceLanguage(
			com.ibm.etools.rlogic.RLRoutine aRoutine,
			com.ibm.etools.rlogic.RLDBConnection aCon) {
		com.ibm.db2.tools.common.CommonTrace trace = null;
		if (com.ibm.db2.tools.common.CommonTrace.isTrace()) {
			trace = com.ibm.db2.tools.common.CommonTrace.create(
					"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"getSourceLanguage(RLRoutine aRoutine, RLDBConnection aCon)", //$NON-NLS-1$
					new java.lang.Object[] { aRoutine, aCon });
		}

		java.lang.String language = null;

		// if routine has source
		if (aRoutine.getSource() != null
				&& ((java.util.List) aRoutine.getSource()).iterator() != null
				&& ((java.util.List) aRoutine.getSource()).iterator()
						.hasNext()) {
			// get the filename from the source (if it exists)
			com.ibm.etools.rlogic.RLSource rlSource = (com.ibm.etools.rlogic.RLSource) (((java.util.List) aRoutine
					.getSource()).iterator().next());
			final java.lang.String fileName = rlSource.getFileName();

			// if there is a filename, we can determine the language
			if (fileName != null) {
				// get extension from the filename
				final String ext = com.ibm.db2.tools.dev.dc.util.Utility
						.getFileExtension(fileName);
				// have extension - if "java", then language is "Java"
				if (ext != null) {
					// The comparison is case-sensitive. Any other extension, such as "JAVA" or
					// "sqlj", gives "SQL".
					if (ext
							.equals("java")) {//$NON-NLS-1$
						language = "Java";//$NON-NLS-1$
					} else {
						language = "SQL";//$NON-NLS-1$
					}
				}
			}
		}

		// if language still null, get language from the routine's SQL attributes
		if (language == null)
			language = (java.lang.String) new com.ibm.db2.tools.dev.dc.cm.util.SQLAttribute(
					aRoutine, aCon)
					.getAttributeValue(3);

		return (java.lang.String) com.ibm.db2.tools.common.CommonTrace.exit(
				trace, language);
	}

	protected static void processAsync(String action,
			com.ibm.db2.tools.dev.dc.cm.model.DCFolder folder) {
		// The action is not run here. It is wrapped and handed to the component manager, which
		// decides when the Runnable runs.
		com.ibm.db2.tools.dev.dc.cm.ComponentMgr.getInstance().cmMsg(
				new RunAsync(
						action, folder));
	}

	/**
	 * This class is the Runnable class that hands an action and its folder
	 * to the component manager for processing.
	 */
	protected static class RunAsync implements Runnable {
		private static final String copyright = "Licensed Materials -- Property of Example Co.\n(c) Copyright Example Co., 1999, 2001, 2002.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by\nGSA ADP Schedule Contract with Example Co."; //$NON-NLS-1$

		protected String action;
		protected com.ibm.db2.tools.dev.dc.cm.model.DCFolder folder;

		public RunAsync(String action,
				com.ibm.db2.tools.dev.dc.cm.model.DCFolder folder) {
			this.action = action;
			this.folder = folder;
		}

		public void run() {
			com.ibm.db2.tools.dev.dc.cm.ComponentMgr.getInstance()
					.processAction(action, folder);
		}

	}
	
	/**
	 * Result slot 0 holds the owner and slot 1 holds the remaining options. Both stay null for
	 * null input.
	 */
	private static java.lang.String[] parseOwnerAndBindOpts(String fullString) {
		java.lang.String[] aTempArray = new java.lang.String[2];

		if (fullString != null) {
			// Only a string holding both "OWNER" and "owner" is returned whole in slot 1, with
			// slot 0 left null.
			if (fullString.indexOf("OWNER") != -1//$NON-NLS-1$
					&& fullString.indexOf("owner") != -1)//$NON-NLS-1$
				aTempArray[1] = fullString;
			else {
				java.util.StringTokenizer token = new java.util.StringTokenizer(
						fullString);
				com.ibm.db2.tools.common.support.ReuseStringBuffer sb = com.ibm.db2.tools.common.support.ReuseStringBuffer
						.getBuffer(fullString.length());
				while (token.hasMoreTokens()) {
					// Tokens are uppercased, so the remaining options come back in upper case.
					String st = token.nextToken().toUpperCase();

					if (st.startsWith("OWNER")) {//$NON-NLS-1$
						int paranIndex = st.indexOf('(');
						int lastParanIndex = st.indexOf(')');

						// For the token "OWNER(ABC)" this gives "ABC". Without parentheses, or
						// with "(" after ")", substring throws. For example, "OWNER" gives
						// substring(0, -1).
						aTempArray[0] = st.substring(paranIndex + 1,
								lastParanIndex);
					} else {
						// Tokens are rejoined with single spaces, and the trailing space is
						// removed below. For example, "a  b" gives "A B".
						sb.append(st).append(" ");//$NON-NLS-1$
					}
				}
				// remove extra space
				if (sb.length() > 0)
					sb.deleteCharAt(sb.length() - 1);
				aTempArray[1] = com.ibm.db2.tools.common.support.ReuseStringBuffer
						.toString(sb);
			}
		}

		return aTempArray;
	}

}
