package com.ibm.ftt.db2.tools.dev.dc.cm.model;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.dev.dc.cm.ComponentMgr;
import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.model.JdbcDriver;
import com.ibm.db2.tools.dev.dc.cm.model.ModelTracker;
import com.ibm.db2.tools.dev.dc.cm.model.ModelUtil;
import com.ibm.db2.tools.dev.dc.cm.model.ParameterType;
import com.ibm.db2.tools.dev.dc.cm.model.ParameterUtil;
import com.ibm.db2.tools.dev.dc.cm.obj.BaseOptionsMgr;
import com.ibm.etools.rdbschema.JDBCDriver;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBDistinctType;
import com.ibm.etools.rdbschema.RDBField;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBSchemaPackage;
import com.ibm.etools.rdbschema.RDBStructuredType;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.RDBTrigger;
import com.ibm.etools.rdbschema.RDBUserDefinedType;
import com.ibm.etools.rdbschema.SQLBinaryLargeObject;
import com.ibm.etools.rdbschema.SQLPrimitives;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rdbschema.impl.RDBSchemaPackageImpl;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLDebugBPLine;
import com.ibm.etools.rlogic.RLDebugBPVariable;
import com.ibm.etools.rlogic.RLDebugProfile;
import com.ibm.etools.rlogic.RLDebugValidBPLine;
import com.ibm.etools.rlogic.RLDebugVariable;
import com.ibm.etools.rlogic.RLDeploySupport;
import com.ibm.etools.rlogic.RLExecution;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLFilter;
import com.ibm.etools.rlogic.RLFilterElement;
import com.ibm.etools.rlogic.RLMethod;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLProject;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLRun;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.rlogic.RLView;
import com.ibm.etools.rlogic.RLogicFactory;
import com.ibm.etools.rlogic.RLogicPackage;
import com.ibm.etools.rlogic.impl.RLogicPackageImpl;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.sqlquery.SQLQueryFactory;
import com.ibm.etools.sqlquery.SQLQueryPackage;
import com.ibm.etools.sqlquery.impl.SQLQueryPackageImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * Factory for creating all Routine Modeling objects.
 * 
 * Simplifies access to the plethora of Routine Model
 * objects and their function.
 */

public class LangModelFactory 
{
  private static final String COPYRIGHT =
    "Licensed Materials -- Property of Example Holdings\n" +
    "(c) Copyright Example Holdings, 1999, 2001, 2002.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by\n"+
    "GSA ADP Schedule Contract with Example Holdings.";

  //
  // Base Values for Routine Types:
  // 
  public static final int	SP_UNO			= 0;
  public static final int	SP_AS400		= 1;
  public static final int	SP_OS390		= 2;
  public static final int	UDF_UNO			= 3;
  public static final int	UDF_AS400		= 4;
  public static final int	UDF_OS390		= 5;
  public static final int	METHOD_UNO		= 6;
  public static final int	METHOD_AS400	= 7;
  public static final int	METHOD_OS390	= 8;
  /**
   * DB2 UDB version numbers, for example 81 for V8.1.
   */
  public static final int UDB_V71		 = 71;
  public static final int UDB_V72		 = 72;
  public static final int UDB_V80        = 80;
  public static final int UDB_V81        = 81;
 
  // External References to generated model
  protected RLogicFactory			myRlFactory;
  protected RLogicPackage			myRlPkg;
  protected RDBSchemaFactory		myRdbFactory;
  protected RDBSchemaPackage		myRdbPkg;
  protected SQLQueryFactory			mySqlFactory;
  protected SQLQueryPackage			mySqlPkg;
 
  protected static LangModelFactory	myFactory = null;

  // Defaults to DB2 V8.1
  protected static int myModelType = UDB_V81;
 
  // Used to provide program-specific names for user-perceived Routine types,
  // e.g., SPUNO, as opposed to StoredProcedure (internal name)
  // Field must be accessed via method getShortRoutineName(int aType)
  protected static HashMap myShortRoutineName;
 
  /**
   * Holds the connection created by createDBConnection(RLProject) when that method gets no
   * project.
   */
  protected RLDBConnection myServerViewConnection = null;
 
 //---------------------------------------------------------------------------------

  /**
   * LangModelFactory constructor.  Protected.
   */
  protected LangModelFactory() 
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "LangModelFactory()");

    CommonTrace.exit(ct);
  }


 /**
  * Retrieve the singleton instance of LangModelfactory.
  * @return Language Modeling Factory
  */
  public static synchronized LangModelFactory getInstance() 
 {
	 CommonTrace ct = null;
	 if (CommonTrace.isTrace())
     ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", "getInstance()");

	 if (myFactory == null) 
	 {
      myFactory = new LangModelFactory();
      myFactory.init();
	 }
   return (LangModelFactory)CommonTrace.exit(ct, myFactory);
 }
 

 /** Initialize the Factory instance: looks up or initializes the
  * Rlogic, Rdb and SQL query packages, registers the XMI resource
  * factories and fills the short routine name table.
  */
  public void init() 
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "init()");

		// Each package is taken from the EMF registry when already registered, and initialized
		// otherwise. Its factory is read only after the package exists.
		EPackage.Registry reg = EPackage.Registry.INSTANCE;
		
		myRlPkg = (RLogicPackage)reg.getEPackage("http:///com/ibm/etools/rlogic.ecore");
		if (myRlPkg == null)     
		  myRlPkg =  RLogicPackageImpl.init();
		myRlFactory = myRlPkg.getRLogicFactory();

		myRdbPkg  = (RDBSchemaPackage)reg.getEPackage("http:///com/ibm/etools/rdbschema.ecore");
		if (myRdbPkg == null)  
		  myRdbPkg = RDBSchemaPackageImpl.init();
		myRdbFactory = myRdbPkg.getRDBSchemaFactory();

		mySqlPkg  = (SQLQueryPackage)reg.getEPackage("http:///com/ibm/etools/sqlquery.ecore");
		if (mySqlPkg == null) 
			mySqlPkg = SQLQueryPackageImpl.init();																						   
		mySqlFactory = mySqlPkg.getSQLQueryFactory();		
		
		// The model plugin's resource set is pointed at the global factory registry, so the
		// extension mappings below apply to its resources.
		Resource.Factory.Registry rFReg = Resource.Factory.Registry.INSTANCE;												
		SQLModelPlugin.getResourceSet().setResourceFactoryRegistry(rFReg);

    Map m = rFReg.getExtensionToFactoryMap();
                
    // XMI factories are registered for the "*", "dcp" and "dcs" extensions only when absent, so
    // earlier registrations are kept.
    if ( m.get("*") == null) 
       m.put("*", new XMIResourceFactoryImpl());
 
    if ( m.get("dcp") == null) 
      m.put("dcp", new XMIResourceFactoryImpl());
     
    if ( m.get("dcs") == null) 
      m.put("dcs", new XMIResourceFactoryImpl());
        
		// The keys are the routine type constants 0 to 8.
		myShortRoutineName = new HashMap(14);
    myShortRoutineName.put(new Integer(SP_UNO), "SPUNO");
    myShortRoutineName.put(new Integer(SP_AS400), "SPAS400");
    myShortRoutineName.put(new Integer(SP_OS390), "SP390");
    myShortRoutineName.put(new Integer(UDF_UNO), "UDFUNO");
    myShortRoutineName.put(new Integer(UDF_AS400), "UDFAS400");
    myShortRoutineName.put(new Integer(UDF_OS390), "UDF390");
    myShortRoutineName.put(new Integer(METHOD_UNO), "METHODUNO");
    myShortRoutineName.put(new Integer(METHOD_AS400), "METHODAS400");
    myShortRoutineName.put(new Integer(METHOD_OS390), "METHOD390");
        		
    CommonTrace.exit(ct);          
  }
	  

  /**
   * Retrieve the short name of the Routine type
   * @return Routine name without spaces
   */
  public String getShortRoutineName(int aType) 
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "getShortRoutineName(int aType)"
			       , new Object[] { new Integer(aType)});

    // Returns an empty string before init() has run, and null for a type outside 0 to 8.
    if (myShortRoutineName == null)
      return (String)CommonTrace.exit(ct, "" );
    return (String)CommonTrace.exit(ct, (String)myShortRoutineName.get(new Integer(aType)) );
  }

  
  
  //  
  // All supported Routine Object creation.  Create may either create object
  // with or without basic properties defined.
  //
  
  // 
  // RLProject: top level object, needed to create lower levels
  //
  /** Create a RLproject from the basic components.
   * @return RLProject Project Object
   */
  public RLProject createRLProject() 
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRLProject()");

    RLProject proj 	= myRlFactory.createRLProject();

    return (RLProject)CommonTrace.exit(ct, proj);
  }

  /** 
   * Create a RLProject with an associated file name
   * @param aFileName
   * @return RLProject
   */
  public RLProject createRLProject(String aFileName)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRLProject(String aFileName)", new Object[] { aFileName});

    RLProject proj = this.createRLProject();
    proj.setFileName(aFileName);

    return (RLProject)CommonTrace.exit(ct, proj);
  }


  public RDBConnection createRDBConnection()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRDBConnection()");

    RDBConnection rdbCon = myRdbFactory.createRDBConnection();

    return (RDBConnection)CommonTrace.exit(ct, rdbCon);
  }


  /**
   * Create database connection from the RDB's database
   * @param aRdbDb database to use in creating the DB connection
   * @return RLDBConnection database connection
   */
  public RLDBConnection createDBConnection(RDBDatabase aRdbDb)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createDBConnection(RDBDatabase aRdbDb)", new Object[] { aRdbDb});

    // The new connection is returned even when aRdbDb is null or has no connections. Only the
    // first RDBConnection in the list is consulted.
    RLDBConnection dcd = myRlFactory.createRLDBConnection();  // client data connection
    if (aRdbDb != null)
    {
      dcd.setRdbDb(aRdbDb);
      List conList = aRdbDb.getConnection();
      if (conList.size() > 0)
      {
        RDBConnection rdbCon = (RDBConnection)conList.get(0);
        if (rdbCon == null)
        {
        }
        else
        {
          // When the IDE type is not 3, the DB2 app driver and the jdbc:db2: URL are used. When it
          // is 3, the credentials are copied, and an empty or null user id switches to the default
          // user id instead.
          if(ComponentMgr.getInstance().getIdeType() != 3)
          {
            // set the driver to be a DB2 app driver
            String driverClassName = "COM.ibm.db2.jdbc.app.DB2Driver";
            dcd.setOtherDriver(driverClassName);
            dcd.setDriver(driverClassName);
            dcd.setUrl("jdbc:db2:");
          }
          else
          {
            if (rdbCon.getUserid() == null || rdbCon.getUserid().length() == 0)
            {
              dcd.setDefaultUserId(true);
            }
            else
            {
              dcd.setUserid(rdbCon.getUserid());
              dcd.setPassword(rdbCon.getPassword());
            }
          }
        }
      }
    }

    return (RLDBConnection)CommonTrace.exit(ct, dcd);
  }

  /**
   * Create a database connection from the model
   * connection
   * @param aRdbCon model connection
   * @return RLDBConnection database connection
   */
  public RLDBConnection createDBConnection(RDBConnection aRdbCon)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createDBConnection(RDBConnection aRdbCon)", new Object[] { aRdbCon});

    RLDBConnection dcd = myRlFactory.createRLDBConnection();  // client data connection

    // Create the RDBDatabase if necessary to connect to the rdb connection
    if (((List)aRdbCon.getDatabase()).size() == 0)
    {
      RDBDatabase db = myRdbFactory.createRDBDatabase();
      ((List)aRdbCon.getDatabase()).add(db);
      ((List)db.getConnection()).add(aRdbCon);
    }

    // get the database back through this connection
    RDBDatabase rdbDb = (RDBDatabase)((List) aRdbCon.getDatabase()).iterator().next();
    dcd.setRdbDb(rdbDb);
    rdbDb.setRlCon(dcd);
    if(ComponentMgr.getInstance().getIdeType() != 3)
    {
      // set the driver to be a DB2 app driver
      String driverClassName = "COM.ibm.db2.jdbc.app.DB2Driver";
      dcd.setOtherDriver(driverClassName);
      dcd.setDriver(driverClassName);
      dcd.setUrl("jdbc:db2:");
    }
    else
    {
      if (aRdbCon.getUserid() == null || aRdbCon.getUserid().length() == 0)
      {
        dcd.setDefaultUserId(true);
      }
      else
      {
        dcd.setUserid(aRdbCon.getUserid());
        dcd.setPassword(aRdbCon.getPassword());
      }
    }

    return (RLDBConnection)CommonTrace.exit(ct, dcd);
  }

  /**
   * Create a database connection
   * @param aProj project
   * @return RLDBConnection database connection
   */
  public RLDBConnection createDBConnection(RLProject aProj)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createDBConnection(RLProject aProj)", new Object[] { aProj});

    RLDBConnection dcd = myRlFactory.createRLDBConnection();  // client data connection
    RDBConnection rdbCon = this.createRDBConnection();
    RDBDatabase db = myRdbFactory.createRDBDatabase();
    ((List)rdbCon.getDatabase()).add(db);
    ((List)db.getConnection()).add(rdbCon);
    dcd.setRdbDb(db);
    // set the driver to be a DB2 app driver
    String driverClassName = "COM.ibm.db2.jdbc.app.DB2Driver";
    dcd.setOtherDriver(driverClassName);
    dcd.setDriver(driverClassName);
    dcd.setUrl("jdbc:db2:");

    // With no project, the connection is kept in myServerViewConnection, replacing any earlier
    // one. Otherwise it is added to the project and linked back.
    if (aProj == null)
    {
      // Instead of adding this DBConnection to a RLProject, we will hold onto it here.
      myServerViewConnection = dcd;
    }
    else
    {
      // add this RLDBConnection to the RLProject's connections list
      ((List) aProj.getConnection()).add(dcd);
      // set the RLProject on the RLDBConnection
      dcd.setProject(aProj);
    }

    return (RLDBConnection)CommonTrace.exit(ct, dcd);
  }

  /**
   * Create a JDBC driver model object
   * @return JDBCDriver new JDBC driver
   */
  public JDBCDriver createJDBCDriver()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createJDBCDriver()");

    return (JDBCDriver)CommonTrace.exit(ct, myRdbFactory.createJDBCDriver());
  }

  /**
   * Create a Jdbc driver from the driver passed
   * Sets the name of the driver and the driver class name
   * @param aDriver JDBC driver
   * @return JDBCDriver new JDBC driver
   */
  public JDBCDriver createJDBCDriver(JdbcDriver aDriver)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createJDBCDriver(JdbcDriver aDriver)", new Object[] { aDriver});

    JDBCDriver jdbcDriver = this.createJDBCDriver();
    jdbcDriver.setName(aDriver.getName());
    jdbcDriver.setDriverClassName(aDriver.getDriverClassName());
    return (JDBCDriver)CommonTrace.exit(ct, jdbcDriver);
  }

  /**
   * Create a JDBC driver from the JDBC driver passed in
   * @param aRlCon connection 
   * @param aDriver jdbc driver
   * @return JDBCDriver jdbc driver set on the connection
   */
  public JDBCDriver createJDBCDriver(RLDBConnection aRlCon, JdbcDriver aDriver)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createJDBCDriver(RLDBConnection aRlCon, JdbcDriver aDriver)"
                    , new Object[] { aRlCon, aDriver});

    JDBCDriver jdbcDriver = null;

    // first, try to find an existing JDBCDriver within the Domain referenced by this database
    RDBDatabase rdbDb = aRlCon.getRdbDb();
    if(rdbDb == null)
    {
    }
    else
    {
      SQLVendor domain = rdbDb.getDomain();
      if (domain != null)
      {
        List drivers = domain.getDrivers();
        Iterator iterD = drivers.iterator();
        while (iterD.hasNext())
        {
          JDBCDriver candidate = (JDBCDriver)iterD.next();
          if (aDriver.getDriverClassName().equals(candidate.getDriverClassName()))
          {
            jdbcDriver = candidate;
            jdbcDriver.setName(aDriver.getName());
            break;
          }
        }
      }
    }

    if (jdbcDriver == null)
    {
      jdbcDriver = this.createJDBCDriver(aDriver);
    }
    // The driver is set on the model connection only if one exists; the driver is returned either
    // way.
    RDBConnection rdbCon = aRlCon.getRDBConnection();
    if (rdbCon == null)
    {
    }
    else
    {
      rdbCon.setJdbcDriver(jdbcDriver);
    }
    
    return (JDBCDriver)CommonTrace.exit(ct, jdbcDriver);
  }
  
  // 
  // Now create the Schema/Routine/RunContext/Execution Group
  // 

  /**
   * Create a schema in the model
   * @return RDBSchema schema definition
   */
  protected RDBSchema createSchema()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createSchema()");

    RDBSchema s = myRdbFactory.createRDBSchema();

    return (RDBSchema)CommonTrace.exit(ct, s);
  }

  /**
   * Create a schema for the data model
   * @param aSchema schema name
   * @return RDBSchema schema definition
   */
  protected RDBSchema createSchema(String aSchema)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createSchema(String aSchema)", new Object[] { aSchema});

    RDBSchema s = this.createSchema();
    s.setName(aSchema);

    return (RDBSchema)CommonTrace.exit(ct, s);
  }

  /**
   * Create a schema given the connection passed in
   * @param aCon connection
   * @param aSchema schema name
   * @return RDBSchema schema definition
   */
  public RDBSchema createSchema(RLDBConnection aCon, String aSchema)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,
                              "createSchema(RLDBConnection aCon, String aSchema)", new Object[] { aCon, aSchema});

    RDBSchema s;
    String schema;

    // A null or blank schema name falls back to the connection's default schema.
    if (aSchema == null)
      schema = ModelUtil.getDefaultSchema(aCon);
    else if (aSchema.trim().length() == 0)
      schema = ModelUtil.getDefaultSchema(aCon);
    else
      schema = aSchema;

    // An existing schema of that name is reused. A new schema is linked to the connection's
    // database and added to its schemata.
    s = aCon.findSchema(schema);
    if (s == null)
    {
      s = this.createSchema(schema);
      s.setDatabase(aCon.getRdbDb());
      ((List) aCon.getSchemata()).add(s);
    }
    return (RDBSchema)CommonTrace.exit(ct, s);
  }

  //
  // Create methods mainly depend on specifying the language and the OS/390
  // attributes for the UDF.
  //

  /**
   * Create a user defined function
   * @param opsys system definition
   * @param lang language definition
   * @param initialize initialize program
   * @return RLUDF class for invoking
   * 
   * Overall implementation handles UDFs, methods, and stored procedures
   * with many methods being called from multiple "createX" methods.
   *
   * Add ExtendedOptions to the UDF.  When initialize is set, the
   * routine's options are initialized by the base options manager.
   */
  public RLUDF createUDF(int opsys, String lang, boolean initialize) 
  {

    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createUDF(int opsys, String lang, boolean initialize)"
                              , new Object[] { new Integer(opsys), lang, new Boolean(initialize)});

    RLUDF udf = myRlFactory.createRLUDF();

    // Set the routine language
    ((RLRoutine) udf).setLanguage(lang);
		
    // Set the appropriate OS attributes for the UDF
    if (opsys == 3)
    {
      ((RLRoutine) udf).setRoutineType(3);
    }	
    else if (opsys == 1)
    {
      ((RLRoutine) udf).setRoutineType(5);
    }
    else if (opsys == 2)
    {
      ((RLRoutine) udf).setRoutineType(4);
    }
		
    // create the extended options block
    RLExtendedOptions bo = null;
    // Values 1 and 0 get the OS/390 options block and every other value gets the plain block. The
    // block is built uninitialized because initExtendedOptions would also add it to
    // getExtOptions(), and the add below would then put it in the list twice.
    if ((opsys == 1) || (opsys == 0))
      bo = this.createExtOpt390(udf, false);
    else
      bo = this.createExtendedOptions(udf, false);
    ((List) ((RLRoutine) udf).getExtOptions()).add(bo);

    // Initialize and create dependent artifacts?  
    if (initialize)
    {
      BaseOptionsMgr mgr = (BaseOptionsMgr)ComponentMgr.getInstance().getObjMgr(6);

      // Complete routine initialization
      mgr.init(udf, opsys, lang	);
    }		

    return (RLUDF)CommonTrace.exit(ct, udf);
  }

  /**
   * Create an UDF for the connection, schema and language
   * @param aCon connection
   * @param aSchema schema
   * @param aLanguage language
   * @param initialize initialize the definition
   * @return RLUDF UDF
   */
  public RLUDF createUDF(RLDBConnection aCon, RDBSchema aSchema, String aLanguage, boolean initialize)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,
                              "createUDF(RLDBConnection aCon, RDBSchema aSchema, String aLanguage, boolean initialize)",
                              new Object[] { aCon, aSchema, aLanguage, new Boolean(initialize)});

    // Get the connection information
    int op = 3;
    // The default of 3 (UNO) stands whenever the version cannot be read. Any exception from
    // DB2Version is traced and swallowed, so creation still goes ahead.
    try	{
      DB2Version db2Version = new DB2Version(aCon);
	  if (db2Version.isDB390())
        op = 1;
      else if (db2Version.isDB400())
        op = 2;
    } catch (Exception e) {CommonTrace.catchBlock(ct);}
     
    // The routine is attached to the schema before getUniqueName runs. The schema link has to
    // exist first so the name can be made unique against the routines already there.
    RLUDF udf = this.createUDF(op, aLanguage, initialize);
    ((List) aSchema.getRoutines()).add(udf);
    ((RLRoutine) udf).setSchema(aSchema);

    // get unique name for UDF
    ModelUtil.getUniqueName(aCon, udf, aLanguage);

    // Do some last minute initialization for OS/390
    if (op == 1)
    {
      if (aCon.getPackageOwner() != null)                     
      {
        List lst = ((RLRoutine) udf).getExtOptions();
        if (lst.size() > 0)
        {
          // The cast relies on the first options entry being the RLExtOpt390 block. That holds
          // when op is 1, because createUDF(int, ...) then adds that block first.
          RLExtOpt390 extops = (RLExtOpt390)lst.get(0);
          extops.setPackageOwner(aCon.getPackageOwner());
        }
      }
    }

    return (RLUDF)CommonTrace.exit(ct, udf);
  }

  /**
   * Create an UDF for the connection
   * @param aCon connection
   * @param aSchema schema
   * @param aLanguage language
   * @param initialize initialize the definition
   * @return RLUDF UDF
   */
  public RLUDF createUDF(RLDBConnection aCon, String aSchema, String aLanguage, boolean initialize)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,
                              "createUDF(RLDBConnection aCon, String aSchema, String aLanguage, boolean initialize)"
                              , new Object[] { aCon, aSchema, aLanguage, new Boolean(initialize)});

    RDBSchema schema = this.createSchema(aCon, aSchema);
    return (RLUDF)CommonTrace.exit(ct, this.createUDF(aCon, schema, aLanguage, initialize));
  }

  /**
   * Create an UDF for the connection
   * @param aCon connection
   * @param aLanguage language
   * @param initialize initialize the definition
   * @return RLUDF UDF
   */
  public RLUDF createUDF(RLDBConnection aCon, String aLanguage, boolean initialize)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createUDF(RLDBConnection aCon, String aLanguage, boolean initialize)"
                              , new Object[] { aCon, aLanguage, new Boolean(initialize)});

    return (RLUDF)CommonTrace.exit(ct, this.createUDF(aCon, ModelUtil.getDefaultSchema(aCon), aLanguage, initialize));
  }
  
  /**
   * Create an UDF
   * @param aCon connection
   * @param aSchema schema
   * @param aUdfName udf
   * @param aLanguage language
   * @param initialize initialize the definition
   * @return RLUDF UDF
   */
  public RLUDF createUDF(RLDBConnection aCon, String aSchema, String aUdfName
                       , String aLanguage, boolean initialize)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,
                              "createUDF(RLDBConnection aCon, String aSchema, String aUdfName, String aLanguage, boolean initialize)"
                              , new Object[] { aCon, aSchema, aUdfName, aLanguage, new Boolean(initialize)});

    // The name is set after getUniqueName has run, so aUdfName replaces the generated name.
    RLUDF udf = this.createUDF(aCon, aSchema, aLanguage, initialize);
    ((RLRoutine) udf).setName(aUdfName);
    return (RLUDF)CommonTrace.exit(ct, udf);
  }

  /**
   * Create a Java method
   * @return RLMethod implementing the Java method
   */
  public RLMethod createRLMethod()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRLMethod()");

    // The method's options are built for Java with routine type 3 (UDF_UNO).
    RLMethod m = myRlFactory.createRLMethod();

    // complete this method's initialization
    RLExtendedOptions extOpt = this.createExtendedOptions(m, true);
    ((List) ((RLRoutine) m).getExtOptions()).add(extOpt);
    BaseOptionsMgr mgr = (BaseOptionsMgr)ComponentMgr.getInstance().getObjMgr(6);
    mgr.initializeBuildOptions(extOpt, new Short((short) 3), "Java");

    return (RLMethod)CommonTrace.exit(ct, m);
  }


  /** Create stored procedure on the OS.
   * @param	opsys	Operating system
   * @param aLanguage	Language
   * @param initialize complete initialization?
   * @return RLStoredProcedure stored procedure
   */
  public RLStoredProcedure createStoredProcedure(int opsys, String aLanguage, boolean initialize)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createStoredProcedure(int opsys, String aLanguage, boolean initialize)"
                              , new Object[] { new Integer(opsys), aLanguage, new Boolean(initialize)});

    RLStoredProcedure sp = myRlFactory.createRLStoredProcedure();

    // Set the type of routine, with special location for OS
    if (opsys == 3)
      ((RLRoutine) sp).setRoutineType(0);
    else if (opsys == 1)
      ((RLRoutine) sp).setRoutineType(2);
    else if (opsys == 2)
      ((RLRoutine) sp).setRoutineType(1);

    // Set the programming language
    ((RLRoutine) sp).setLanguage(aLanguage); 

    // create the extended options block
    RLExtendedOptions bo = null;
    // SP_AS400 and SP_UNO are the values 1 and 0, so this is the same test as in createUDF. The
    // block is built uninitialized for the same reason: initExtendedOptions would add it to the
    // list a second time.
    if ((opsys == SP_AS400) || (opsys == SP_UNO))
      bo = this.createExtOpt390(sp, false);
    else
      bo = this.createExtendedOptions(sp, false);
    ((List) ((RLRoutine) sp).getExtOptions()).add(bo);
		
    if (initialize)
    {
      BaseOptionsMgr mgr = (BaseOptionsMgr)ComponentMgr.getInstance().getObjMgr(6);

      // Complete routine initialization
      mgr.init(sp, opsys, aLanguage);
    }	

    return (RLStoredProcedure)CommonTrace.exit(ct, sp);    
  }

  /** 
   * Create a stored procedure for the connection, schema and language
   * @param aCon DB2 connection
   * @param aSchema schema
   * @param aLanguage programming language
   * @param initialize initialize the definition
   * @return RLStoredProcedure stored procedure information
   */
  public RLStoredProcedure createStoredProcedure(RLDBConnection aCon, RDBSchema aSchema, String aLanguage, boolean initialize)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createStoredProcedure(RLDBConnection aCon, RDBSchema aSchema, String aLanguage, boolean initialize)"
                              , new Object[] { aCon, aSchema, aLanguage, new Boolean(initialize)});

    // Get the connection information
    int op = 3;
    // The version probe falls back to UNO (3) on any exception, as in createUDF.
    try	{
      DB2Version db2Version = new DB2Version(aCon);
	    if(db2Version.isDB390())
        op = 1;
      else if (db2Version.isDB400())
        op = 2; 
    } catch (Exception e) {CommonTrace.catchBlock(ct);}

	  // create the stored procedure
		RLStoredProcedure sp = this.createStoredProcedure(op, aLanguage, initialize);
		((List) aSchema.getRoutines()).add(sp);
		((RLRoutine) sp).setSchema(aSchema);
		
		// get unique name for stored procedure
		ModelUtil.getUniqueName(aCon, sp, aLanguage);

		// Do some last minute initialization for OS/390
		if (op == 1)
		{
			// The RLExtOpt390 cast relies on op 1 having put the OS/390 block first in the options
			// list. The package and build owners are copied only when the connection has them set,
			// so existing defaults are not overwritten with null.
			List lst = ((RLRoutine) sp).getExtOptions();			
			if (lst.size() > 0)
			{
				RLExtOpt390 extops = (RLExtOpt390)lst.get(0);
				
				if (aCon.getPackageOwner() != null)	
					extops.setPackageOwner(aCon.getPackageOwner());
        
        if (aCon.getBuildOwner() != null)
          extops.setBuildOwner(aCon.getBuildOwner());
			}		
		}

    return (RLStoredProcedure)CommonTrace.exit(ct, sp);    
	}

	
  public RLStoredProcedure createStoredProcedure(RLDBConnection aCon, String aLanguage, boolean initialize)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createStoredProcedure(RLDBConnection aCon, String aLanguage, boolean initialize)"
                              , new Object[] { aCon, aLanguage, new Boolean(initialize)});

    // Uses the connection's default schema, which createSchema resolves or creates.
    return (RLStoredProcedure)CommonTrace.exit(ct, this.createStoredProcedure(aCon, ModelUtil.getDefaultSchema(aCon), aLanguage, initialize));
	}

  public RLStoredProcedure createStoredProcedure(RLDBConnection aCon, String aSchema, String aLanguage, boolean initialize)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createStoredProcedure(RLDBConnection aCon, String aSchema, String aLanguage, boolean initialize)"
                              , new Object[] { aCon, aSchema, aLanguage, new Boolean(initialize)});

    // An existing schema is reused or a new one is created on the connection.
    RDBSchema schema = this.createSchema(aCon, aSchema);
    return (RLStoredProcedure)CommonTrace.exit(ct, this.createStoredProcedure(aCon, schema, aLanguage, initialize));
	}

  public RLStoredProcedure createStoredProcedure(RLDBConnection aCon, String aSchema, String aSpName, String aLanguage, boolean initialize)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createStoredProcedure(RLDBConnection aCon, String aSchema, String aSpName, String aLanguage, boolean initialize)"
                              , new Object[] { aCon, aSchema, aSpName, aLanguage, new Boolean(initialize)});

    // The name is set after getUniqueName has run, so aSpName replaces the generated name.
    RLStoredProcedure sp = this.createStoredProcedure(aCon, aSchema, aLanguage, initialize);
		((RLRoutine) sp).setName(aSpName);

    return (RLStoredProcedure)CommonTrace.exit(ct, sp);
	}


  /**
   * Create RLSource block
   * @return RLSource source code
   */
  public RLSource createRLSource()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRLSource()");

    return (RLSource)CommonTrace.exit(ct, myRlFactory.createRLSource());
  }


  /** Create RLSource block linked to the routine.
   * @param	aRoutine	routine
   * @return RLSource source of the routine
   */
  public RLSource createSource(RLRoutine aRoutine)
	{
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createSource(RLRoutine aRoutine)", new Object[]{ aRoutine});

    // The source and the routine are added to each other's lists.
    RLSource src = myRlFactory.createRLSource();
    ((List) src.getRoutine()).add(aRoutine);
    ((List) aRoutine.getSource()).add(src);

    return (RLSource)CommonTrace.exit(ct, src);
	}

 
	//  
	// Initialize the Extended Options block
	//
  protected void initExtendedOptions(RLRoutine aRoutine, RLExtendedOptions aBo)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "initExtendedOptions(RLRoutine aRoutine, RLExtendedOptions aBo)"
                              , new Object[] { aRoutine, aBo});

    // This adds the block to the routine's options list, so callers must not add it themselves.
    aBo.setRoutine(aRoutine);
    ((List) aRoutine.getExtOptions()).add(aBo);
		
    // The options manager is initialized with the concrete routine type. Any other routine type is
    // only traced, and the block stays attached without defaults.
    if (aRoutine instanceof RLStoredProcedure)
    {
      BaseOptionsMgr mgr = (BaseOptionsMgr)ComponentMgr.getInstance().getObjMgr(6);
      mgr.init((RLStoredProcedure)aRoutine, aBo);
    }
    else if (aRoutine instanceof RLUDF)
    {
      BaseOptionsMgr mgr = (BaseOptionsMgr)ComponentMgr.getInstance().getObjMgr(6);
      mgr.init((RLUDF)aRoutine, aBo);
    }
    else if (aRoutine instanceof RLMethod)
    {
      BaseOptionsMgr mgr = (BaseOptionsMgr)ComponentMgr.getInstance().getObjMgr(6);
      mgr.init((RLMethod)aRoutine, aBo);
    }
    else
    {
      if (ct != null) CommonTrace.write(ct, "LangModelFactory.initExtendedOptions() didn't get the right object type");
    }
    CommonTrace.exit(ct);
  }

  /**
   * Create an empty extended options block
   * @return RLExtendedOptions parms info
   */
  public RLExtendedOptions createRLExtendedOptions()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRLExtendedOptions()");

    return (RLExtendedOptions)CommonTrace.exit(ct, myRlFactory.createRLExtendedOptions());
  }


  /** Create an extended options block for the routine and initialize it
   * @param aRoutine routine
   * @return RLExtendedOptions parms info
   */
  public RLExtendedOptions createExtendedOptions(RLRoutine aRoutine)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createExtendedOptions(RLRoutine aRoutine)", new Object[] {aRoutine});

    return (RLExtendedOptions)CommonTrace.exit(ct, this.createExtendedOptions(aRoutine, true));
  }

  /** 
   * Create an extended options block for the routine, optionally initializing it
   * @param aRoutine routine
   * @param initialize initialize?
   * @return RLExtendedOptions extended options 
   */
  public RLExtendedOptions createExtendedOptions(RLRoutine aRoutine, boolean initialize)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createExtendedOptions(RLRoutine aRoutine, boolean initialize)"
                              , new Object[] {aRoutine, new Boolean(initialize)});

    RLExtendedOptions bo = myRlFactory.createRLExtendedOptions();
		
    if (initialize)
      initExtendedOptions(aRoutine, bo);

    return (RLExtendedOptions)CommonTrace.exit(ct, bo);
  }


  /** Create an extended options block for the routine with OS390 specifics and Initialize it
   * @param	aRoutine	routine	
   * @return RLExtOpt390 Block for the routine
   */
  public RLExtOpt390 createExtOpt390(RLRoutine aRoutine)
	{
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createExtOpt390(RLRoutine aRoutine)", new Object[] { aRoutine});

    return (RLExtOpt390)CommonTrace.exit(ct, this.createExtOpt390(aRoutine, true));
	}


  /** Create an extended options block for the routine with OS390 specifics.
   * @param	aRoutine	routine	
   * @param	initialize	run InitExtendedOptions code
   * @return RLExtOpt390 Block for the routine
   */
  public RLExtOpt390 createExtOpt390(RLRoutine aRoutine, boolean initialize)
	{
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createExtOpt390(RLRoutine aRoutine, boolean initialize)"
                              , new Object[] { aRoutine, new Boolean(initialize)});

    RLExtOpt390 bo390 = myRlFactory.createRLExtOpt390();

    // With initialize set, the block is attached to the routine and its list before the owner is
    // copied.
    if (initialize)
      initExtendedOptions(aRoutine, bo390);
	  
    // Update created build options with the package owner info

	  RDBSchema s = aRoutine.getSchema();
	  // The package owner is copied from the connection reached through schema, database and
	  // RLDBConnection. Any missing link leaves the block without an owner.
	  if (s != null)
	  {	  
      RDBDatabase db = s.getDatabase(); 
	    if (db != null)
	    {
	      RLDBConnection rlDbCon = db.getRlCon();
        if(rlDbCon == null)
           return (RLExtOpt390)CommonTrace.exit(ct, bo390);
                
	      if (rlDbCon.getPackageOwner() != null)
	        bo390.setPackageOwner(rlDbCon.getPackageOwner());
	    }
	  }
	 
    return (RLExtOpt390)CommonTrace.exit(ct, bo390);
	}


  public RDBMemberType createReturnType(RLRoutine aRoutine, ParameterType aParmType)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createReturnType(RLRoutine aRoutine, ParameterType aParmType)"
                              , new Object[] { aRoutine, aParmType});

		// Return types from ParameterType are always cloned.
		return (RDBMemberType)CommonTrace.exit(ct, this.createReturnType(aRoutine, aParmType.getType(), true));
  }

  /**
   * Sets the RDBMemberType for the Routine's return type
   * @param	aRoutine	routine
   * @param	aRdbType	return type
   * @param	makeClone	build cloned type?
   * @return RDBMemberType SQL attributes for returned  parameter
   */
  public RDBMemberType createReturnType(RLRoutine aRoutine, RDBMemberType aRdbType, boolean makeClone)
	{
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createReturnType(RLRoutine aRoutine, RDBMemberType aRdbType, boolean makeClone)"
                              , new Object[] { aRoutine, aRdbType, new Boolean(makeClone)});

    RDBMemberType mt;

    // With makeClone, the routine gets its own copy, so the shared type is not modified through
    // it.
    if (makeClone)
      mt = ModelUtil.getCopy(aRdbType);
    else
      mt = aRdbType;

    aRoutine.setRtnType(mt);

    return (RDBMemberType)CommonTrace.exit(ct, mt);
	}

  /**
   * Create a routine parameter
   * @return RLParameter description
   */
  public RLParameter createRLParameter()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRLParameter()");

    return (RLParameter)CommonTrace.exit(ct, myRlFactory.createRLParameter());

  }

  /**
   * Create a routine parameter
   * @param aRoutine routine
   * @return RLParameter parameter
   */
  public RLParameter createParameter(RLRoutine aRoutine)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createParameter(RLRoutine aRoutine)", new Object[] { aRoutine});

    // The parameter is appended to the routine's list, which sets its position.
    RLParameter parm = myRlFactory.createRLParameter();
    parm.setRoutine(aRoutine);
    ((List) aRoutine.getParms()).add(parm);

    return (RLParameter)CommonTrace.exit(ct, parm);
  }

  /**
   * Create a model parameter
   * @param aRoutine routine
   * @param aRdbType parameter type
   * @param makeClone is this a clone operation
   * @return RLParameter parameter definition
   */
  public RLParameter createParameter(RLRoutine aRoutine, RDBMemberType aRdbType, boolean makeClone)
	{
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createParameter(RLRoutine aRoutine, RDBMemberType aRdbType, boolean makeClone)"
                              , new Object[] {aRoutine, aRdbType, new Boolean(makeClone)});

    RLParameter parm = this.createParameter(aRoutine);

    // A copy keeps the shared type out of this parameter's containment. Without makeClone, the
    // caller's instance is used directly.
    if (makeClone)
      parm.setType(ModelUtil.getCopy(aRdbType));
    else
      parm.setType(aRdbType);
		
    return (RLParameter)CommonTrace.exit(ct, parm);
	}


  /**
   * Create a routine parameter
   * @param aRoutine routine
   * @param aParmType DB2 parameter type
   * @return RLParameter parameter
   */
  public RLParameter createParameter(RLRoutine aRoutine, ParameterType aParmType)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createParameter(RLRoutine aRoutine, ParameterType aParmType)", new Object[] { aRoutine, aParmType});

    // Parameter types from ParameterType are always cloned.
    return (RLParameter)CommonTrace.exit(ct, this.createParameter(aRoutine, aParmType.getType(), true));
  }

  /** 
   * Create a routine parameter
   * @param aRoutine routine
   * @param aJdbcType jdbc parameter type
   * @param aDBTypeName type name
   * @return RLParameter routine parameter
   */
  public RLParameter createParameter(RLRoutine aRoutine, int aJdbcType, String aDBTypeName)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createParameter(RLRoutine aRoutine, int aJdbcType, String aDBTypeName)"
                              , new Object[] { aRoutine, new Integer(aJdbcType), aDBTypeName});

    RLParameter parm = this.createParameter(aRoutine);
    parm.setType(this.createRDBType(aRoutine, aJdbcType, aDBTypeName));

    return (RLParameter)CommonTrace.exit(ct, parm);
  }

  /**
   * Create a routine parameter
   * @param aRoutine routine
   * @param aMode mode
   * @param aName parm name
   * @param aDBTypeName type
   * @param isForBitData bit data?
   * @return RLParameter parm
   */
  public RLParameter createParameter(RLRoutine aRoutine, int aMode, String aName, String aDBTypeName, boolean isForBitData)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this
                              , "createParameter(RLRoutine aRoutine, int aMode, String aName, String aDBTypeName, boolean isForBitData)"
                              , new Object[] { aRoutine, new Integer(aMode), aName, aDBTypeName, new Boolean(isForBitData)});

    RLParameter parm = this.createParameter(aRoutine);
    parm.setName(aName);
    parm.setMode(aMode);

    RDBSchema schema = aRoutine.getSchema();
    // The routine must already have a schema whose database holds a connection. Both are
    // dereferenced without checks.
    RLDBConnection rlCon = schema.getDatabase().getRlCon();
    parm.setType(createRDBType(rlCon, aDBTypeName, isForBitData));

    return (RLParameter)CommonTrace.exit(ct, parm);
  }


  /**
   * Create SQL type passed
   * @param aRoutine routine
   * @param aJdbcType jdbc value to create
   * @param aRenderedString type information
   * @return RDBMemberType copy of the matching type, or null without a schema
   */
  public RDBMemberType createRDBType(RLRoutine aRoutine, int aJdbcType, String aRenderedString)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRDBType(RLRoutine aRoutine, int aJdbcType, String aRenderedString)"
                              , new Object[] {aRoutine, new Integer(aJdbcType), aRenderedString});

    // Returns null when the routine or its schema is null. The lookup is delegated to the schema
    // form.
    RDBMemberType mt = null;
    if (aRoutine != null)
    {
      RDBSchema s = aRoutine.getSchema();
      if (s != null)
        mt = createRDBType(s, aJdbcType, aRenderedString);
    }
    return (RDBMemberType)CommonTrace.exit(ct, mt);
  }


  /**
   * Create SQL type passed.  Repeat of the above method
   * @param aSchema schema
   * @param aJdbcType jdbc value to create
   * @param aRenderedString type information
   * @return RDBMemberType copy of the first matching type
   */
  public RDBMemberType createRDBType(RDBSchema aSchema, int aJdbcType, String aRenderedString)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this
                              , "createRDBType(RDBSchema aSchema, int aJdbcType, String aRenderedString)"
                              , new Object[]{aSchema, new Integer(aJdbcType), aRenderedString});

    RDBMemberType type = null;
    // The schema must have a database with an RLDBConnection, or this line fails.
    RLDBConnection con = aSchema.getDatabase().getRlCon();

    ModelUtil.setSQLPrimitives(con);

    List list = findByJDBCTypeAndName(con, aJdbcType, aRenderedString);
    // At least one type must match both the JDBC type and the name. On an empty list, next()
    // throws NoSuchElementException.
    type = (RDBMemberType) list.iterator().next();  // use first

    return (RDBMemberType)CommonTrace.exit(ct, ModelUtil.getCopy(type));
 }

  /**
   * Create a database type 
   * @param aRlCon connection
   * @param aRenderedString datatype
   * @param forBitData bit data?
   * @return RDBMemberType copy of the matching type, or a distinct type of that name
   */
  public RDBMemberType createRDBType(RLDBConnection aRlCon, String aRenderedString, boolean forBitData)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this
                              , "createRDBType(RLDBConnection aRlCon, String aRenderedString, boolean forBitData)"
                              , new Object[]{aRlCon, aRenderedString, new Boolean(forBitData)});

	// The data type set is loaded, or refreshed, through ModelUtil.setSQLPrimitives before any
	// lookup. This is repeated in every method that searches the data type set.
	ModelUtil.setSQLPrimitives(aRlCon);

    // The name is upper-cased before the alias lookup. When no alias exists, the caller's original
    // spelling is kept for the search and for any fallback distinct type.
    String dataTypeName = ParameterUtil.dataTypeAlias(aRenderedString.toUpperCase());
    String name = dataTypeName == null ? aRenderedString : dataTypeName;
    
    List list = aRlCon.getDataTypeSet().findByRenderedString(name);
    
    // Entries are collected first and removed in a second pass, so the list is never changed while
    // it is being iterated. With forBitData, CHARACTER, VARCHAR and LONG VARCHAR entries are
    // dropped unless they are binary large objects. Without it, every binary large object is
    // dropped.
    ArrayList mtToRemove = new ArrayList();
    for (Iterator iter = list.iterator(); iter.hasNext();) {
      RDBMemberType mt = (RDBMemberType)iter.next();
      String temp = mt.getName();
      if (forBitData) {
        if (   "CHARACTER".equalsIgnoreCase(temp) 
            || "VARCHAR".equalsIgnoreCase(temp) 
            || "LONG VARCHAR".equalsIgnoreCase(temp)) {
          if (!(mt instanceof SQLBinaryLargeObject))
            mtToRemove.add(mt);
        }
      } else {
        if (mt instanceof SQLBinaryLargeObject) {
          mtToRemove.add(mt);
        }
      }
    }

    for (Iterator iter1 = mtToRemove.iterator(); iter1.hasNext();)
      list.remove(iter1.next());
    
    // The first surviving entry is copied, so the shared primitive stays unchanged. When nothing
    // survives, a new distinct type with the searched name is returned; it is not attached to any
    // schema.
    if (list.size() > 0) {
      RDBMemberType mt = (RDBMemberType) list.iterator().next();  // use first
      return (RDBMemberType)CommonTrace.exit(ct, ModelUtil.getCopy(mt));
    } else {    
      RDBDistinctType dt = createDistinctType();
      dt.setName(name);
      return (RDBMemberType)CommonTrace.exit(ct, dt);
    }
 }


 /**
  * Create a RDB Distinct type 
  * @return RDBDistinctType distinct type operations
  */
  public RDBDistinctType createDistinctType()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createDistinctType()");

    return (RDBDistinctType)CommonTrace.exit(ct, myRdbFactory.createRDBDistinctType());
  }

 
  /**
   * Create a RDB distinct type given the name passed in
   * @param aName type name
   * @return RDBDistinctType class of operating
   */
  public RDBDistinctType createDistinctType(String aName)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createDistinctType(String aName)", new Object[] {aName});

    RDBDistinctType dt = createDistinctType();
    dt.setName(aName);
    return (RDBDistinctType)CommonTrace.exit(ct, dt);
  }

  /**
   * Find or create a RDB distinct type in the schema
   * @param aSchema schema
   * @param aName type
   * @return RDBDistinctType distinct type operations
   */
  public RDBDistinctType createDistinctType(RDBSchema aSchema, String aName)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createDistinctType(RDBSchema aSchema, String aName)"
                              , new Object[] {aSchema, aName});

    RDBDistinctType dt = null;

    // Only distinct types are considered, and the first one whose name equals aName exactly
    // (case-sensitive) is reused. dt is reset to null on each mismatch, so it stays null when the
    // loop finds nothing.
    Iterator ui = ((List) aSchema.getUserDefinedTypes()).iterator();
      
    while (ui.hasNext())
    {
      Object obj = ui.next();
      if (!(obj instanceof RDBDistinctType))
        continue;
        
      dt = (RDBDistinctType)obj;
				
      if (((RDBMemberType)dt).getName().equals(aName))
        break;
			else
        dt = null;	
    }
    
    // A new distinct type gets its schema set here; nothing in this method adds it to the schema's
    // list.
    if (dt == null)
    {
      dt = createDistinctType(aName);
      ((RDBUserDefinedType) dt).setSchema(aSchema);
    }

    return (RDBDistinctType)CommonTrace.exit(ct, dt);
  }

  public RDBDistinctType createDistinctType(RLDBConnection aCon, String aSchemaName
                                            , String aName)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createDistinctType(RLDBConnection aCon, String aSchemaName, String aName)"
                      , new Object[] { aCon, aSchemaName, aName});

		RDBSchema schema = createSchema(aCon, aSchemaName);
    return (RDBDistinctType)CommonTrace.exit(ct, this.createDistinctType(schema, aName));
	}
	
  public RDBStructuredType createStructuredType()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createStructuredType()");

    RDBStructuredType st = myRdbFactory.createRDBStructuredType();
    return (RDBStructuredType)CommonTrace.exit(ct, st);
  }

 
  /** 
   * Remove parameter from the Routine
   * @param aParm RDB parameter to be removed
   */
  public void removeParameter(RLParameter aParm)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
    {
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this
                              , "removeParameter(RLParameter aParm)"
                              , new Object[] {aParm});
    }

    ((List) aParm.getRoutine().getParms()).remove((Object)aParm);
    // The parameter is removed from its routine's list, then the back reference is cleared, and
    // then its tracked value is dropped. aParm must still have its routine when this is called.
    aParm.setRoutine(null);

    ModelTracker.removeParmValue(aParm);

    CommonTrace.exit(ct);
  }

  /**
   * Remove a routine from its schema
   * @param aRoutine routine
   */
  public void removeRoutine(RLRoutine aRoutine)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "removeRoutine(RLRoutine aRoutine)", new Object[] { aRoutine});

    ((List) aRoutine.getSchema().getRoutines()).remove((Object)aRoutine);

    CommonTrace.exit(ct);
  }

  // 
  // Access the requested model data based on type of table access.
  //

  /** 
   * Retrieve the configuration for the VendorType given.
   * @param	aVendorType	vendor type
   * @return SQLPrimitives configuration details for model
   */
  public SQLPrimitives getSQLPrimitives(int aVendorType)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "getSQLPrimitives(int aVenderType)", new Object[] { new Integer(aVendorType)});

    // Get the backend instance for SQL Primitives for the given vendor type.
    RDBSchemaFactoryImpl myRdbFactory = (RDBSchemaFactoryImpl)this.myRdbFactory;
    return (SQLPrimitives)CommonTrace.exit(ct, RDBSchemaFactoryImpl.getPrimitivesFor(aVendorType));
  }

  /** 
   * Retrieve the vendor for the VendorType given.
   * @param	aVendorType	vendor type
   * @return SQLVendor vendor for the type
   */
  public SQLVendor getSQLVendor(int aVendorType)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "getSQLVendor(int aVenderType)"
                              , new Object[] { new Integer(aVendorType) });

    // Get the backend instance for the SQL Vendor for the given vendor type.
    RDBSchemaFactoryImpl myRdbFactory = (RDBSchemaFactoryImpl)this.myRdbFactory;
    return (SQLVendor)CommonTrace.exit(ct, RDBSchemaFactoryImpl.getVendorFor(aVendorType));  
  }

 
  /** 
   * Retrieve the package
   * @return RDBSchemaPackage used for object extraction
   */
  public RDBSchemaPackage getRdbPackage()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "getRdbPackage()");

    return (RDBSchemaPackage)CommonTrace.exit(ct, myRdbPkg);
  }


  /** 
   * Retrieve the RDB Schema factory
   * @return RDBSchemaFactory class for RDB Schema extraction
   */
  public RDBSchemaFactory getRdbFactory()
	{
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "getRdbFactory()");
    return (RDBSchemaFactory)CommonTrace.exit(ct, myRdbFactory);
	}


  /** 
   * Retrieve the RLogic Factory instance
   * @return RLogicFactory logic engine for Rlogic
   */
  public RLogicFactory getRlogicFactory()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "getRlogicFactory()");

    return (RLogicFactory)CommonTrace.exit(ct, myRlFactory);
  }


  /** 
   * Retrieve the SQL Factory for this model
   * @return SQLQueryFactory
   */
  public SQLQueryFactory getSqlQueryFactory()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "getSqlQueryFactory()");

    return (SQLQueryFactory)CommonTrace.exit(ct, mySqlFactory);
  }


  /**
   * Set the Data Modeling Factory for the package
   * @param aRdbFactory RDBSchemaFactory instance
   */
  public void setRdbFactory(RDBSchemaFactory aRdbFactory)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "setRdbFactory(RDBSchemaFactory aRdbFactory)", new Object[] { aRdbFactory});

    // Replaces the factory used by every later create call on the singleton.
    myRdbFactory = aRdbFactory;

    CommonTrace.exit(ct);
  }


  /**
   * Set the RLogic Factory class for the package
   * @param aRlogicFactory RLogicFactory instance
   */
  public void setRlogicFactory(RLogicFactory aRlogicFactory)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "setRlogicFactory(RLogicFactory aRlogicFactory)", new Object[] {aRlogicFactory});

    myRlFactory = aRlogicFactory;

    CommonTrace.exit(ct);
  }


  /**
   * Set the SQL Query Factory
   * @param aSqlFactory SQLQueryFactory instance
   */
  public void setSqlQueryFactory(SQLQueryFactory aSqlFactory)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "setSqlQueryFactory(SQLQueryFactory aSqlFactory)", new Object[] {aSqlFactory});

    mySqlFactory = aSqlFactory;

    CommonTrace.exit(ct);
  }
  //
  // Routines for creating items based on database table contents
  //
  
  /**
   * Create a database table
   * 
   * @param aName - name of table
   * @return RDBTable - table object
   */
  public RDBTable createTable(String aName)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,"createTable(String aName)",new Object[] { aName });
    
    RDBTable tbl = myRdbFactory.createRDBTable();
    tbl.setName(aName);
    return (RDBTable)CommonTrace.exit(ct, tbl);
  }
	
  /**
   * Create a database table
   * 
   * @param aSchema - schema
   * @param aName - name of table
   * @return RDBTable - table object
   * 
   */
  public RDBTable createTable(RDBSchema aSchema, String aName)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,"createTable(RDBSchema aSchema, String aName)",new Object[] { aSchema, aName });
    
    // A null schema is allowed; the new table then has no schema.
    RDBTable tbl = null;		
	  if (aSchema != null)
	    tbl = (RDBTable)aSchema.findTable(aName);

	  if (tbl == null)
	  {
  		tbl = createTable(aName);
	  	if (aSchema != null)
	  	  tbl.setSchema(aSchema);	
	  }

   	return (RDBTable)CommonTrace.exit(ct, tbl);
  }


  /**
   * Create a DB2 Table
   * @param aCon connection for table
   * @param aSchema schema information
   * @param aName table name
   * @return RDBTable model table representation
   */
  public RDBTable createTable(RLDBConnection aCon, RDBSchema aSchema, String aName)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createTable(RLDBConnection aCon, RDBSchema aSchema, String aName)"
                              , new Object[] { aCon, aSchema, aName});

    // Use an existing table if one is found, otherwise create a new one.
    RDBTable tbl = ModelUtil.findTable(aCon, aSchema, aName, true);
		
	  if (tbl == null)
	  {
  		tbl = createTable(aName);
	  	if (aSchema != null)
	  	  tbl.setSchema(aSchema);	
	  }

    return (RDBTable)CommonTrace.exit(ct, tbl);
  }


  /**
   * Create a database trigger
   * @param aName name of trigger
   * @return RDBTrigger trigger definition
   */
  public RDBTrigger createTrigger(String aName) 
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,"createTrigger(String aName)",new Object[] { aName });

    RDBTrigger trigger = myRdbFactory.createRDBTrigger();
    trigger.setName(aName);
    return (RDBTrigger)CommonTrace.exit(ct, trigger);
  }
  
  /**
   * Create a column for a table
   * @param aTbl table for column target
   * @param aName name of column
   * @return RDBColumn column information
   */
  public RDBColumn createColumn(RDBTable aTbl, String aName) 
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createColumn(RDBTable aTbl, String aName)"
                              , new Object[] { aTbl, aName});

    RDBColumn col = myRdbFactory.createRDBColumn(); 
    ((RDBField)col).setName(aName);
    col.setOwningTable(aTbl);
    ((List) ((RDBAbstractTable)aTbl).getColumns()).add(col);
    
    return (RDBColumn)CommonTrace.exit(ct, col);
  }
  

  /**
   * Create a RDB Column
   * @param aCon connection for column
   * @param aTbl table for column
   * @param aName name of the column
   * @param aJdbcType model data type
   * @param aTypeName type information
   * @return RDBColumn Column definition
   */
  public RDBColumn createColumn(RLDBConnection aCon, RDBTable aTbl, String aName,  int aJdbcType, String aTypeName)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,
                              "createColumn(RLDBConnection aCon, RDBTable aTbl, String aName, int aJdbcType, String aTypeName)",
                              new Object[] { aCon, aTbl, aName, new Integer(aJdbcType), aTypeName});


    RDBColumn col = this.createColumn(aTbl, aName);

    // When no type matches both the JDBC type and the name, the column stays untyped and no
    // exception is raised.
    List typeList = findByJDBCTypeAndName(aCon, aJdbcType, aTypeName);
    if (typeList != null)
    {
      Iterator iter = typeList.iterator();
      if (iter.hasNext())
      {
        RDBMemberType mt = (RDBMemberType)iter.next();
        ((RDBField)col).setType(ModelUtil.getCopy(mt));
      }
    }

    return (RDBColumn)CommonTrace.exit(ct, col);
  }


  /**
   * Create a DB2 column given the information passed
   * @param aCon connection
   * @param aTbl table owner
   * @param aName column name
   * @param aTypeName data type
   * @return RDBColumn database column
   */
  public RDBColumn createColumn(RLDBConnection aCon, RDBTable aTbl, String aName,  String aTypeName)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,
                              "createColumn(RLDBConnection aCon, RDBTable aTbl, String aName, String aTypeName)",
                              new Object[] { aCon, aTbl, aName, aTypeName});


    RDBColumn col = this.createColumn(aTbl, aName);

	ModelUtil.setSQLPrimitives(aCon);
	
    // Lookup order is exact name first, then rendered string. If both are empty, a schema-less
    // distinct type with the given name becomes the column type.
    List typeList = (List) aCon.getDataTypeSet().findByName(aTypeName);
    if (typeList != null && typeList.size() == 0) {
      // may be an awkward distinct type, as given by JDBC drivers.  Try to choose from predefined list.
      typeList = (List) aCon.getDataTypeSet().findByRenderedString(aTypeName);
    }
    
    if (typeList != null)
    {
      Iterator iter = typeList.iterator();
      if (iter.hasNext())
      {
        RDBMemberType mt = (RDBMemberType)iter.next();
        ((RDBField)col).setType(ModelUtil.getCopy(mt));
      }
      else
      {
        RDBDistinctType dt = this.createDistinctType(aTypeName);
        ((RDBField)col).setType(dt);
      }
    }

    return (RDBColumn)CommonTrace.exit(ct, col);
  }

  /**
   * Create a DB2 column based on the numeric information passed
   * @param aCon connection 
   * @param aTbl table
   * @param aName column name
   * @param aSQLDefinedType attribute
   * @param aJdbcType base information
   * @return RDBColumn column for table aTbl
   */
  public RDBColumn createColumn(RLDBConnection aCon, RDBTable aTbl, String aName,  int aSQLDefinedType, int aJdbcType)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,
                              "createColumn(RLDBConnection aCon, RDBTable aTbl, String aName, int aSQLDefinedType, int aJdbcType)"
                              , new Object[] { aCon, aTbl, aName, new Integer(aSQLDefinedType), new Integer(aJdbcType) });

    RDBColumn col = this.createColumn(aTbl, aName);

	ModelUtil.setSQLPrimitives(aCon);
	
    // The first entry of this SQL type whose JDBC enum equals aJdbcType is copied. If none
    // matches, the column keeps no type.
    List typeList = (List) aCon.getDataTypeSet().findByTypeEnum(aSQLDefinedType);
    Iterator iter = typeList.iterator();
    while (iter.hasNext())
    {
      RDBMemberType mt = (RDBMemberType)iter.next();
      if (mt.getJdbcEnumType().intValue() == aJdbcType)
      {
        ((RDBField)col).setType(ModelUtil.getCopy(mt));
        break;
      }
    }
    return (RDBColumn)CommonTrace.exit(ct, col);
  }


  /**
   * Create a database column
   * @param aCon connection
   * @param aTbl database table
   * @param aName column name
   * @param aSQLDefinedType type
   * @param aJdbcType jdbc type
   * @return RDBColumn column definition
   */
  public RDBColumn createColumn(RLDBConnection aCon, RDBTable aTbl, String aName,  EEnumLiteral aSQLDefinedType, int aJdbcType)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,
                              "createColumn(RLDBConnection aCon, RDBTable aTbl, String aName, EEnumLiteral aSQLDefinedType, int aJdbcType)"
                              , new Object[] { aCon, aTbl, aName, aSQLDefinedType, new Integer(aJdbcType)});

    return (RDBColumn)CommonTrace.exit(ct,createColumn(aCon, aTbl, aName, aSQLDefinedType.getValue(), aJdbcType));
  }

  /**
   * Create a column for the table
   * @param aTbl
   * @param aName
   * @param aPT
   * @return RDBColumn a database column
   */
  public RDBColumn createColumn(RDBTable aTbl, String aName, ParameterType aPT)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,
                              "createColumn(RDBTable aTbl, String aName, ParameterType aPT)", new Object[]{ aTbl, aName, aPT});

    RDBColumn col = this.createColumn(aTbl, aName); 
    ((RDBField)col).setType(ModelUtil.getCopy(aPT.getType()));
    return (RDBColumn)CommonTrace.exit(ct, col);
  }
  
  /**
   * Create a column for the table requested
   * @param aTbl
   * @param aName
   * @param aMT
   * @return RDBColumn a table representation
   */
  public RDBColumn createColumn(RDBTable aTbl, String aName, RDBMemberType aMT) 
	{
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,
                              "createColumn(RDBTable aTbl, String aName, RDBMemberType aMT)", new Object[]{ aTbl, aName, aMT});

	RDBColumn col = this.createColumn(aTbl, aName); 
    ((RDBField)col).setType(ModelUtil.getCopy(aMT));
    return (RDBColumn)CommonTrace.exit(ct, col);
 }

 
  /**
   * Sets the RLFilter for the Schema 
   * @param aOperator model change (LIKE/=)
   * @param aText filter text
   * @param aCon database connection
   * @return RLFilter connection filter
   */
  public RLFilter createSchemaFilter(String aOperator, String aText, RLDBConnection aCon)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,
                              "createSchemaFilter(String aOperator, String aText, RLDBConnection aCon)", new Object[] { aOperator, aText, aCon});
	
		// The filter and its Schema element are found or created, and only the operator and text
		// are overwritten. Calling this again updates the same element.
		RLFilter filter = createFilter( "Connection" , aCon);
		RLFilterElement element = createFilterElement( "Schema" , filter);
		element.setOperator(aOperator);
		element.setText(aText);

		return (RLFilter)CommonTrace.exit(ct, filter);
	}
	
  /**
   * Create a database filter
   * @param aName name of the filter
   * @return RLFilter filter operations
   */
  public RLFilter createFilter(String aName) 
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createFilter(String aName)", new Object[] { aName });

    RLFilter filter = myRlFactory.createRLFilter();
    filter.setName(aName);
    return (RLFilter)CommonTrace.exit(ct, filter);
  }
  
  /**
   * Create a filter for the database connection
   * @param aName filter name
   * @param aCon db connection
   * @return RLFilter the filter class
   */
  public RLFilter createFilter(String aName, RLDBConnection aCon)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,
                     "createFilter(String aName, RLDBConnection aCon)", new Object[] { aName, aCon });

    // An existing filter of this name is returned unchanged. Only a new filter copies its enabled
    // flag and element copies from the "Connection" filter, so later edits to either filter do not
    // affect the other.
    RLFilter filter = aCon.findFilter(aName);	
    if (filter == null)
    {	
      filter = myRlFactory.createRLFilter();
      filter.setName(aName);
      filter.setConnection(aCon);
      ((List)aCon.getFilter()).add(filter);
    
      // create initial elements copied from the connection filter
      RLFilter sfilter = aCon.findFilter ("Connection");
      if ( sfilter != null)
      {
        filter.setEnabled( sfilter.isEnabled());

        List felements = filter.getFilterElement();
      
        for (Iterator i = ((List)sfilter.getFilterElement()).iterator(); i.hasNext(); )
          felements.add(((RLFilterElement)i.next()).getCopy());
      }
    }

    return (RLFilter)CommonTrace.exit(ct, filter);
  }

  
  /**
   * Create a filter 
   * @param aPredicate  (WHERE/AND/OR)
   * @param aFilter filter to use
   * @return RLFilterElement element for filtering
   */
  public RLFilterElement createFilterElement(String  aPredicate, RLFilter aFilter) 
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,
                              "createFilterElement(String aPredicate, RLFilter aFilter)", new Object[] { aPredicate, aFilter});
  
    // A null predicate returns null and creates nothing.
    if (aPredicate == null) 
      return (RLFilterElement)CommonTrace.exit(ct, null);

    // There is at most one element per predicate; an existing element is returned instead of
    // adding another.
    RLFilterElement element = (RLFilterElement) aFilter.findFilterElement(aPredicate);
		
    if (element == null)		
    {
      element = myRlFactory.createRLFilterElement();
      element.setPredicate(aPredicate); 
      element.setFilter(aFilter);
      ((List)aFilter.getFilterElement()).add(element);
    }

    return (RLFilterElement)CommonTrace.exit(ct, element);
  }


  /**
   * Find the list of all datatypes by JDBC type name
   * @param aCon   connection
   * @param aJdbcType jdbc type name
   * @param aTypeName   rendered string(alias)
   * @return List of RDBType inforation
   */
  List findByJDBCTypeAndName(RLDBConnection aCon, int aJdbcType, String aTypeName) 
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this
                              , "findByJDBCTypeAndName(RLDBConnection aCon, int aJdbcType, String aTypeName)"
                              , new Object[] { aCon, new Integer(aJdbcType), aTypeName});

    // The result keeps only types found both by JDBC type and by name. If no name matches, the
    // rendered-string lookup is used instead, for driver-reported names.
    List lCombo = new ArrayList();
	
	ModelUtil.setSQLPrimitives(aCon);
	
    SQLPrimitives sqlPrim = aCon.getDataTypeSet();

    List lJdbc     = sqlPrim.findByJDBCType(aJdbcType);
    List lTypeName = sqlPrim.findByName(aTypeName);
    if (lTypeName != null && lTypeName.size() == 0) 
    {
      // may be an awkward distinct type, as given by JDBC drivers.  Try to choose from predefined list.
      lTypeName = sqlPrim.findByRenderedString(aTypeName);
    }

    if (lJdbc != null)
    {
      for (Iterator iterJdbc = lJdbc.iterator(); iterJdbc.hasNext(); )
      {
        Object obj = iterJdbc.next();
        // lTypeName is dereferenced here without a null check, so a non-null JDBC list requires a
        // non-null name list.
        if (lTypeName.contains(obj))
          lCombo.add(obj);   // matching entry!
      }
    }

    // Example: a FLOAT column reported with JDBC type 8 has an empty intersection, so the result
    // falls back to a rendered-string lookup of "FLOAT". No other type gets this fallback.
    if (lCombo.size() == 0)
    {
      // a FLOAT column may be reported with the DOUBLE jdbc type (8)
      if (aJdbcType == 8) 
        if ("FLOAT".equals(aTypeName))
          lCombo = sqlPrim.findByRenderedString(aTypeName);
    }

    return (List)CommonTrace.exit(ct, lCombo);
  }
  //
  // Routines for creating items based on routine requirements
  //

  /**
   * Create a runstyle for a routine
   * 
   * @param aRoutine - routine being run
   * @return RLRun - execution type
   * 
   */
  public RLRun createRun(RLRoutine aRoutine)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRun(RLRoutine aRoutine)", new Object[] { aRoutine});

    // New runs default to auto-commit on, with the pre and post executions disabled.
    RLRun run = (RLRun) myRlFactory.createRLRun();
    run.setAutoCommit(true);
    run.setEnablePre(false);
    run.setEnablePost(false);
	
    ((List) aRoutine.getRun()).add(run);
    run.setRoutine(aRoutine);
    
    return (RLRun)CommonTrace.exit(ct, run);
  }


  /**
   * Create a pre-execution for the runstyle passed in
   * @param aRun runstyle
   * @return RLExecution for pre-run
   */
  public RLExecution createPreExecution(RLRun aRun) 
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createPreExecution(RLRun aRun)", new Object[] { aRun});

    RLExecution pre = (RLExecution) myRlFactory.createRLExecution();
    // The execution is linked both ways to the run, as a pre-execution.
    pre.setPreRun(aRun);
    ((List) aRun.getPreExecution()).add(pre);
		
    return (RLExecution)CommonTrace.exit(ct, pre);
  }

	
  /**
   * Create a post-execution for the runstyle passed in
   * @param aRun runstyle
   * @return RLExecution for post running
   */
  public RLExecution createPostExecution(RLRun aRun) 
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,"createPostExecution(RLRun aRun)", new Object[] { aRun});

    RLExecution post = (RLExecution) myRlFactory.createRLExecution();
    // The execution is linked both ways to the run, as a post-execution.
    post.setPostRun(aRun);
    ((List) aRun.getPostExecution()).add(post);
		
    return (RLExecution)CommonTrace.exit(ct, post);
  }

	
	//
	// Routines for debugging (model, profile, variables, breakpoints)
	//	
  /**
   * Create an empty debug profile
   * @return RLDebugProfile profile factory
   * @see createRLDebugProfile(RLRoutine aRoutine)
   */
  public RLDebugProfile createRLDebugProfile()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,"createRLDebugProfile()");

    return (RLDebugProfile)CommonTrace.exit(ct, myRlFactory.createRLDebugProfile());
  }

  
  /**
   * Creates a new profile applying it to the Routine
   * @param aRoutine routine
   * @return RLDebugProfile debug profile definition
   */
  public RLDebugProfile createRLDebugProfile(RLRoutine aRoutine)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRLDebugProfile(RLRoutine aRoutine)", new Object[] { aRoutine });

    // The profile is linked both ways to the routine.
    RLDebugProfile profile = this.createRLDebugProfile();
    profile.setRoutine(aRoutine);
    ((List) aRoutine.getDebugProfile()).add(profile);	
    
    return (RLDebugProfile)CommonTrace.exit(ct, profile);
  }
  

 
  /** 
   * Create the variable state
   * @return RLDebugVariable variable state information
   */
  public RLDebugVariable createRLDebugVariable()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,"createRLDebugVariable()");

    return (RLDebugVariable)CommonTrace.exit(ct, myRlFactory.createRLDebugVariable());
  }

  /**
   * Create the debug variable state for a routine
   * @param aRoutine routine
   * @return RLDebugVariable debug information
   */
  public RLDebugVariable createRLDebugVariable(RLRoutine aRoutine)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,"createRLDebugVariable(RLRoutine aRoutine)",new Object[] { aRoutine });

    RLDebugVariable variable = this.createRLDebugVariable();
    variable.setRoutine(aRoutine);
    ((List) aRoutine.getDebugVariable()).add(variable);

    return (RLDebugVariable)CommonTrace.exit(ct, variable);
  }

  
  /**
   * Create a valid breakpoint line
   * @return RLDebugValidBPLine debug operations
   */
 public RLDebugValidBPLine createRLDebugValidBPLine() 
 {
	  CommonTrace ct = null;
	  if (CommonTrace.isTrace())
	    ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRLDebugValidBPLine()");

    return (RLDebugValidBPLine)CommonTrace.exit(ct, myRlFactory.createRLDebugValidBPLine());
 }
  
 public RLDebugValidBPLine createRLDebugValidBPLine(RLRoutine aRoutine) 
 {
	  CommonTrace ct = null;
	  if (CommonTrace.isTrace())
	    ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRLDebugValidBPLine(RLRoutine aRoutine)",new Object[] { aRoutine});

		RLDebugValidBPLine bpLine = this.createRLDebugValidBPLine();
    bpLine.setRoutine(aRoutine);
    ((List) aRoutine.getDebugProfile()).add(bpLine);
   
    return (RLDebugValidBPLine)CommonTrace.exit(ct, bpLine);
 }

                                                               

 /**
   * Create a line based brakpoint
   *  @return RLDebugBPLine Line specific break statement
   */
  public RLDebugBPLine createRLDebugBPLine()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRLDebugBPLine()");

    return (RLDebugBPLine)CommonTrace.exit(ct, myRlFactory.createRLDebugBPLine());
  }
  
  /**
   * Create a line breakpoint in the debug profile
   * @param aProfile profile for debugging
   * @return RLDebugBPLine debug statement profile
   */
  public RLDebugBPLine createRLDebugBPLine(RLDebugProfile aProfile)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRLDebugBPLine(RLDebugProfile aProfile)", new Object[] { aProfile});

    // The breakpoint is added to the profile's breakpoint list and linked back.
    RLDebugBPLine bp = this.createRLDebugBPLine();
    bp.setProfile(aProfile);
    ((List) aProfile.getBreakpoints() ).add(bp);	
    
    return (RLDebugBPLine)CommonTrace.exit(ct, bp);
  }
  
  
 /**
   * Create a variable breakpoint
  * @return RLDebugBPVariable updating/changing debug information
  */
  public RLDebugBPVariable createRLDebugBPVariable()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRLDebugBPVariable()");
    
    return (RLDebugBPVariable)CommonTrace.exit(ct, myRlFactory.createRLDebugBPVariable());
  }

  
 /**
   * Create a variable breakpoint in the debug profile
   * @param aProfile profile for Rlogic routine
   * @return RLDebugBPVariable debug variable block
	*/
  public RLDebugBPVariable createRLDebugBPVariable(RLDebugProfile aProfile)
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,"createRLDebugBPVariable(RLDebugProfile aProfile)",new Object[] { aProfile });
    
    // The breakpoint is added to the profile's breakpoint list and linked back.
    RLDebugBPVariable bp = this.createRLDebugBPVariable();
    bp.setProfile(aProfile);
    ((List) aProfile.getBreakpoints() ).add(bp);	
    
    return (RLDebugBPVariable)CommonTrace.exit(ct, bp);
  }


 /**
  * Create an RLView
  * @return RLView Rlogic object
  */
  public RLView createRLView()
  {
    CommonTrace ct = null;
    if (CommonTrace.isTrace())
      ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this, "createRLView()");
    return (RLView)CommonTrace.exit(ct, myRlFactory.createRLView());
  }
  
  
  public RLDeploySupport createRLDeploySupport()
  {
	  CommonTrace ct = null;
	  if (CommonTrace.isTrace())
		    ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,"createRLDeploySupport()");

     return (RLDeploySupport)CommonTrace.exit(ct, myRlFactory.createRLDeploySupport());
  }
  
  
  public RLDeploySupport createRLDeploySupport(RLRoutine aRoutine)
  {
	  CommonTrace ct = null;
	  if (CommonTrace.isTrace())
		    ct = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelFactory", this,"createRLDeploySupport(RLRoutine aRoutine)", new Object[]{aRoutine});
  
	  // The support file is linked both ways to the routine.
	  RLDeploySupport ds = myRlFactory.createRLDeploySupport();
	  ds.setRoutine(aRoutine);												
	  ((List)aRoutine.getSupportFile()).add(ds);								  		  

     return (RLDeploySupport)CommonTrace.exit(ct, ds);
  }
}
