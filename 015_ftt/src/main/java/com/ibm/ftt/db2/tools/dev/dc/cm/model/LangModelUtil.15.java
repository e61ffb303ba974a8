package com.ibm.ftt.db2.tools.dev.dc.cm.model;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.dev.dc.cm.model.DCFolder;
import com.ibm.db2.tools.dev.dc.cm.model.JdbcDriver;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.db2.tools.dev.dc.svc.db.api.DBAPIResult;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPI;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rdbschema.RDBAbstractColumn;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBDistinctType;
import com.ibm.etools.rdbschema.RDBField;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBStructuredType;
import com.ibm.etools.rdbschema.RDBStructuredTypeImplementation;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.RDBTrigger;
import com.ibm.etools.rdbschema.RDBUserDefinedType;
import com.ibm.etools.rdbschema.SQLBinaryLargeObject;
import com.ibm.etools.rdbschema.SQLBitString;
import com.ibm.etools.rdbschema.SQLCharacterLargeObject;
import com.ibm.etools.rdbschema.SQLCharacterStringType;
import com.ibm.etools.rdbschema.SQLFloat;
import com.ibm.etools.rdbschema.SQLNationalCharacterLargeObject;
import com.ibm.etools.rdbschema.SQLNationalCharacterStringType;
import com.ibm.etools.rdbschema.SQLNumeric;
import com.ibm.etools.rdbschema.SQLPrimitives;
import com.ibm.etools.rdbschema.SQLTime;
import com.ibm.etools.rdbschema.SQLTimestamp;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLJar;
import com.ibm.etools.rlogic.RLMethod;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLProject;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.emf.common.util.AbstractEnumerator;

/**
 * Utility class for the model.
 */
public class LangModelUtil
{
  protected static LangModelFactory mf = null; // model factory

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
}
