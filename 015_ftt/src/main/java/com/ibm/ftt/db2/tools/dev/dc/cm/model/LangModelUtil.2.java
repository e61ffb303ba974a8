package com.ibm.ftt.db2.tools.dev.dc.cm.model;

import com.ibm.db.uibeans.Select;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.ReuseStringBuffer;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.mgr.OutputViewMgr;
import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.model.DCFolder;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.svc.db.api.DBAPIResult;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPI;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory;
import com.ibm.db2.tools.dev.dc.util.MenuItemUtil;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.db2.tools.dev.dc.util.message.DCMsg;
import com.ibm.etools.rdbschema.RDBDistinctType;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.RDBTrigger;
import com.ibm.etools.rdbschema.RDBTriggerActivationTime;
import com.ibm.etools.rdbschema.RDBTriggerEventType;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLProject;
import com.ibm.etools.rlogic.RLView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LangModelUtil {

  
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
  


}
