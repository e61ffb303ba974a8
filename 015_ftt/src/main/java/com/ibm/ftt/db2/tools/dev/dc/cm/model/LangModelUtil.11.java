package com.ibm.ftt.db2.tools.dev.dc.cm.model;
import com.ibm.db.uibeans.Select;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.ReuseStringBuffer;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.model.DCFolder;
import com.ibm.db2.tools.dev.dc.cm.model.ParameterUtil;
import com.ibm.db2.tools.dev.dc.cm.util.SQLAttribute;
import com.ibm.db2.tools.dev.dc.svc.util.DbUtil;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBDistinctType;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLFunction;
import com.ibm.etools.rlogic.RLJar;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLProject;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLUDF;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class LangModelUtil {

  protected static LangModelFactory mf = null;

  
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
}
