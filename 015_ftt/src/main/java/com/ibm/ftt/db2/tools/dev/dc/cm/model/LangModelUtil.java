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

}
