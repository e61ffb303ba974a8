package com.ibm.ftt.db2.tools.dev.dc.cm.model;
import com.ibm.db.uibeans.Select;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.ReuseStringBuffer;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.ComponentMgr;
import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.model.DCFolder;
import com.ibm.db2.tools.dev.dc.cm.model.ParameterUtil;
import com.ibm.db2.tools.dev.dc.cm.model.sqlj.SQLJJar;
import com.ibm.db2.tools.dev.dc.cm.obj.SQLJTMgr;
import com.ibm.db2.tools.dev.dc.cm.util.SQLStatement;
import com.ibm.db2.tools.dev.dc.svc.db.api.DBAPIResult;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPI;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory;
import com.ibm.db2.tools.dev.dc.svc.util.ConService;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBDistinctType;
import com.ibm.etools.rdbschema.RDBField;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBStructuredType;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.RDBUserDefinedType;
import com.ibm.etools.rdbschema.SQLPrimitives;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLJar;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLUDF;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public class LangModelUtil {

  // Cached model factory instance
  protected static LangModelFactory mf = null;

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
}
