/*
 * Loads DB2 stored procedures and user-defined functions from a live connection into an RDB schema
 * model. doLoad does this for every schema, and doFolderLoad refreshes one SP or UDF folder. Both
 * entry points first set the shared fields: the database, its first connection, that connection's
 * filter, the routine-logic connection and the progress monitor. The load methods then build SQL
 * WHERE text from the schema list, the filter's name elements and its enabled languages, fetch the
 * routines through LangModelUtil, and attach each one to its schema by name. Cancellation surfaces
 * as InterruptedException from the progress helpers, and a folder refresh puts the removed
 * routines back when the reload throws.
 */
package com.ibm.ftt.subuilder.dbserver;

import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.etools.rdb2xmi.RDB2XMILoader;
import com.ibm.etools.rdb2xmi.log.RDB2XMILogger;
import com.ibm.etools.rdbschema.Filter;
import com.ibm.etools.rdbschema.FilterElement;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBConnectionFilter;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBDistinctType;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.RDBUserDefinedType;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLFilter;
import com.ibm.etools.rlogic.RLFilterElement;
import com.ibm.etools.rlogic.RLFunction;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.sqlmodel.providers.rdbschema.SPFolder;
import com.ibm.etools.sqlmodel.providers.rdbschema.SUFolder;
import com.ibm.etools.sqlmodel.providers.rdbschema.UDFFolder;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.dbserver.SUBuilderDbFilter;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.ftt.db2.tools.dev.dc.cm.model.LangModelFactory;
import com.ibm.ftt.db2.tools.dev.dc.cm.model.LangModelUtil;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.AbstractEnumerator;
import org.eclipse.emf.common.util.EList;

public class LangLoadRLRoutines implements RDB2XMILoader 
{

	/**
	 * Shared state that doLoad or doFolderLoad sets before any load or construct method runs; the
	 * clause builders read rdbConn, rdb, filter and rlconn directly, so they cannot be called on
	 * their own before an entry point.
	 */
	protected RDBConnection rdbConn;
	protected RDBDatabase rdb;
	protected RLDBConnection rlconn; 
	/**
	 * May be null for doLoad, since monitor() and worked() skip a null monitor and the non-refresh
	 * path never touches it directly; a folder refresh calls beginTask on it and so needs one.
	 */
	protected IProgressMonitor monitor;
	protected RDBConnectionFilter filter;
	
	/**
	 * Returns false when the database has no connection or the reload throws and cancellation or
	 * failure is handled below. It returns true otherwise, including for a null schema or a
	 * non-DB2 database, where nothing is done.
	 */
	public boolean doFolderLoad(IProgressMonitor aMonitor, Object aFolder) throws Exception
	{
		monitor = aMonitor;
		boolean isContinue = true;
		// Retreive Schema for model          
		RDBSchema schema = ((SUFolder)aFolder).getSchema();
        
		if(schema != null)
		{
			rdb = schema.getDatabase();	
			if( (isDB2Database(rdb)) )
			{
				List connList = rdb.getConnection();
	             
				// no need to refresh unloaded folder
				rdbConn = (connList.size() == 0) ? null : (RDBConnection)connList.get(0);
				 
				if (rdbConn == null)
				{
					RDB2XMILogger.instanceOf().write("No SP/UDF Folder loaded - Database not connected");
					isContinue = false;
				}
				else
				{
					filter = rdbConn.getFilter();
					rlconn = SUBuilderUtilityImpl.getRLDBConnection(rdbConn);
					rlconn.setOffline(false);
					List origRoutines = new ArrayList();
					EList routineList = schema.getRoutines();
					// The loop walks an array copy, so removing from the live routine list inside
					// it does not disturb the iteration. Only routines of the folder's kind are
					// removed, and they are kept aside in case they must be restored.
					Object[] routines = routineList.toArray();
					for (int j = 0; j < routines.length; j++)
					{
						RLRoutine r = (RLRoutine)routines[j];
						if (aFolder instanceof SPFolder && r instanceof RLStoredProcedure)
						{
							routineList.remove(r);
							origRoutines.add(r);
						}
						else if (aFolder instanceof UDFFolder && r instanceof RLUDF)
						{
							routineList.remove(r);
							origRoutines.add(r);
						}
					}
					
					// The one-element list limits the schema IN clause to this folder's schema
					// alone.
					List schemaList = new ArrayList();
					schemaList.add(schema);
					
					try
					{
						if (aFolder instanceof SPFolder)
							loadStoredProcedures(true, schemaList);
						else if (aFolder instanceof UDFFolder)
							loadUDFs(true, schemaList);
					
						origRoutines.clear();
						schemaList.clear();
					}
					catch(InterruptedException ie) /* Handle cancel operation */
					{
						// The old routines are restored only when the monitor reports that the
						// user cancelled.
						if( monitor.isCanceled())
						{
							for (int j = 0; j < origRoutines.size(); j++)
							{
								RLRoutine r = (RLRoutine)origRoutines.get(j);
								// A routine is skipped when the schema already holds an identical
								// one, so the restore does not add a second copy.
								if (schema.findIdenticalRoutine(r) == null)
									addRoutineToDatabase(schema.getDatabase(), schema.getName(), r);
							}
							isContinue = false;
						}
					}
					catch(Exception e)
					{
						// loadUDFs logs its query failures instead of rethrowing them, so for a
						// UDF folder this restore runs only when something outside its try block
						// throws, such as creating the DB2Version.
						for (int j = 0; j < origRoutines.size(); j++)
						{
							RLRoutine r = (RLRoutine)origRoutines.get(j);
							if (schema.findIdenticalRoutine(r) == null)
								addRoutineToDatabase(schema.getDatabase(), schema.getName(), r);
						}
						isContinue = false;
					}
				}
			}
		}
		return isContinue;
	}


	/**
	 * Loads routines for every schema without removing any first. Unlike the folder refresh, it
	 * gets the routine-logic connection from the database rather than from the connection object.
	 * Failures other than cancellation are only logged by the load methods.
	 */
	public void doLoad(Connection aCon, RDBDatabase aRdb, IProgressMonitor aMonitor) throws Exception 
	{
		rdb = aRdb;
		monitor = aMonitor;
      	   
		if( (isDB2Database(rdb)) )
		{
			List connList = rdb.getConnection();
             
			rdbConn = (connList.size() == 0) ? null : (RDBConnection)connList.iterator().next();
		 
			if (rdbConn == null)
			{
				RDB2XMILogger.instanceOf().write("No RLRoutines loaded - Database not connected");
				return ;
			}
			else
			{
				rlconn = SUBuilderUtilityImpl.getRLDBConnection(rdb);
				rlconn.setOffline(false);
				filter = rdbConn.getFilter();

				// Procedures load before functions, so a cancellation during the procedure load
				// propagates out and the UDF load never starts.
				loadStoredProcedures(false, rdb.getSchemata());
				loadUDFs(false, rdb.getSchemata());
			}
		}
	}

	/**
	 * Progress adds up to the four units of the refresh task: one before the query, two after it
	 * and one after attaching. In a full load the task is not begun here, and the message appears
	 * as a subtask instead.
	 */
	protected void loadStoredProcedures(boolean isRefresh, List aSchemaList) throws Exception  
	{
		RLStoredProcedure proc = null;
		List list = null;
		if (isRefresh)
			monitor.beginTask(SUBuilderPlugin.getString("LOADSPS"), 4);
		else
			monitor(SUBuilderPlugin.getString("LOADSPS"));
		
		// Stored Procedures
		// Determine the platform because it will be used in the load of the 
		// SPFolder.

		String osName = System.getProperty("os.name");	

		worked(1);
		try
		{
			// On Linux the procedures are fetched with the SP clause alone. Elsewhere the
			// parameter clause is passed as well; it repeats the schema and name filters but has
			// no language filter.
			if ( osName.startsWith( "Linux") )
				list = (List)LangModelUtil.listSPs( rlconn,
													constructSPWhereClause(aSchemaList)
											  );
			else
				list = (List)LangModelUtil.listSPs( rlconn,
													constructSPWhereClause(aSchemaList),
													constructSPParmWhereClause(aSchemaList)
												);
			worked (2);

			for ( Iterator iterator = list.iterator();iterator.hasNext(); ) 
			{
				proc = (RLStoredProcedure)iterator.next();
				// Each procedure is attached by its own schema name to the schema of that name in
				// rdb.
				addRoutineToDatabase(rdb, proc);
			}
			worked(1);	
		}	
		catch(InterruptedException ie)
		{
			// Cancellation is rethrown so callers can roll back; other exceptions are logged and
			// rethrown on refresh, while Errors are only logged and the load continues.
			throw ie;
		}
		catch( Exception e ) 
		{
			SUBuilderPlugin.getPlugin().writeLog(Status.ERROR,0,e.getMessage(),e);
			if (isRefresh)
				throw e;
		}
		catch( java.lang.Error e ) 
		{
			SUBuilderPlugin.getPlugin().writeLog(Status.ERROR,0,e.getMessage(),e);
		}

	}

	protected void loadUDFs(boolean isRefresh, List aSchemaList) throws Exception  
	{ 		// UDFs are only loaded for DB2 on UNO platforms

		DB2Version db2Ver = new DB2Version(rlconn);
		if ( db2Ver.isUNO() ) 
		{
			if (isRefresh)
				monitor.beginTask(SUBuilderPlugin.getString("LOADUDFS"), 4);
			else
				monitor(SUBuilderPlugin.getString("LOADUDFS"));
			List list = null;
			worked(1);
			try
			{
				list = (List)LangModelUtil.listUDFs( rlconn,
													constructUDFWhereClause(aSchemaList)
													);
				worked (2);

				RLUDF udf = null;
				for ( Iterator iterator = list.iterator();iterator.hasNext(); ) 
				{
					udf = (RLUDF)iterator.next();
					addRoutineToDatabase(rdb, udf);
				}
				worked(1);
			}		
			catch(InterruptedException ie)
			{
				throw ie;
			}
			catch( Exception e ) 
			{
				SUBuilderPlugin.getPlugin().writeLog(Status.ERROR,0,e.getMessage(),e);
			}
			catch( Error e ) 
			{
				SUBuilderPlugin.getPlugin().writeLog(Status.ERROR,0,e.getMessage(),e);
			}
		}
	}


	/**
	 * With schemas S1 and S2 and no matching name elements, this gives "WHERE ( PROCSCHEMA IN (
	 * 'S1','S2'))" followed by the language clause, which starts with " AND " when a clause comes
	 * back.
	 */
	protected String constructSPWhereClause(List aSchemaList)
	{
		StringBuffer where  = new StringBuffer(30);
		where.append("WHERE ");
		// target 3 selects stored procedures
		where.append(constructSchemaClause(3, aSchemaList));
		where.append(constructNameClause(3));
		where.append(constructLanguageClause(3));
		return where.toString();
	}

	/**
	 * Carries the same schema and name restrictions as the SP clause but omits the language
	 * restriction.
	 */
	protected String constructSPParmWhereClause(List aSchemaList)
	{
		StringBuffer where = new StringBuffer(30);		
		where.append("WHERE ");
	
		where.append(constructSchemaClause(3, aSchemaList));
		where.append(constructNameClause(3));
		return where.toString();
	}
	
	protected String constructUDFWhereClause(List aSchemaList)
	{
		StringBuffer where  = new StringBuffer(30);
		where.append("WHERE ");
		// target 4 selects user-defined functions
		where.append(constructSchemaClause(4, aSchemaList));
		where.append(constructNameClause(4));
		where.append(constructLanguageClause(4));
		return where.toString();
	}

	/**
	 * Target 3 reads PROCSCHEMA and any other target reads FUNCSCHEMA. A null list means every
	 * schema of rdb. Each schema name that passes filterSchema is written as a quoted literal, the
	 * first after a space and the rest after commas.
	 */
	protected String constructSchemaClause(int target, List aSchemaList)
	{
		String schemaColumn = null;
		if (target == 3)
		{
			schemaColumn = "PROCSCHEMA";
		}
		else // user-defined function
		{
			schemaColumn = "FUNCSCHEMA"; 
		}
		
		// This local filter is read fresh from the connection and hides the field of the same
		// name.
		RDBConnectionFilter filter = rdbConn.getFilter();
		StringBuffer clause = new StringBuffer(30);
		RDBSchema sch;
		String schemaName;
		String delimiter;

		clause.append("( ").append(schemaColumn).append(" IN (");
		
		delimiter = " ";

		Iterator i = (aSchemaList == null) ? rdb.getSchemata().iterator() : aSchemaList.iterator();
		while (i.hasNext())
		{
			sch = (RDBSchema)i.next();
			schemaName = sch.getName();
			if (filterSchema(schemaName, filter))
			{
				clause.append(delimiter).append(toStringLiteral(schemaName));
	        	delimiter = ",";
			}
		}
		clause.append("))");
		
		return clause.toString();
   }

   /**
    * Turns a possibly delimited identifier into an SQL string literal. Surrounding double quotes
    * are stripped and doubled ones collapsed, then single quotes are doubled: "My""S" becomes
    * 'My"S' and O'Neil becomes 'O''Neil'. A leading quote with no closing quote only loses its
    * first character. The replaceAll patterns hold no regex metacharacters, so they match
    * literally.
    */
   private static String toStringLiteral(String value)
   {
      String text = value;
      if (text.startsWith("\""))
      {
         text = (text.length() > 1 && text.endsWith("\"")) ? text.substring(1, text.length() - 1) : text.substring(1);
         text = text.replaceAll("\"\"", "\"");
      }
      return "'" + text.replaceAll("'", "''") + "'";
   }

   /**
    * With no filter every schema passes; otherwise the connection filter, cast to Filter, decides.
    */
   protected boolean filterSchema(String schName, RDBConnectionFilter filter)
   {
	  boolean passFilter = true;

      if (filter != null) 
      {
         return ((Filter) filter).filterString(schName, 1);
      }
      return(passFilter);
   }
   
   /**
    * Builds a group of name predicates from the enabled filter elements whose target matches. It
    * returns an empty string when the filter is null or no element matches. The operator written
    * before an element comes from the previous element's operator, or is "AND (" for the first
    * element, which opens the group. Elements A% with operator OR and then B%, with rendered
    * predicate P, give " AND ( ( UPPER(PROCNAME) P 'A%') OR ( UPPER(PROCNAME) P 'B%') )".
    */
   protected String constructNameClause(int target)
	{
		String nameColumn = null;
		String predString = null;
		boolean nameFilter = false;
		if (target == 3)
		{
			nameColumn = "PROCNAME";
		}
		else // user-defined function
		{
			nameColumn = "FUNCNAME"; 
		}
		
		StringBuffer clause = new StringBuffer(30);
		
		if(filter == null) {
			return "";		
		}
		
		java.util.Iterator it = ((Filter)filter).getFilterElement().iterator();
		
		String operator = "AND (";
	
		for (; it.hasNext(); ) {
			FilterElement fe = (FilterElement)it.next();
		
			if (!(fe.getEnabled())) {
				continue;
			}
			
			int feTarget = ((AbstractEnumerator)fe.getTarget()).getValue();
			if (feTarget != target) {
				continue;
			} else {
				nameFilter = true;
			}
	
			clause.append(" ").append(operator).append(" ");
			
			if (fe.hasOperator()) {
				operator = ((AbstractEnumerator)fe.getOperator()).getName();
			}
			else {
				operator = "AND";
			}
			 
			clause.append("(");
			
			clause.append(" UPPER(").append(nameColumn).append(")");
			clause.append(" ").append(fe.getRenderedStringPredicate());
			clause.append(" ");
			String value = fe.getText();
			
			// Uppercasing the literal to match UPPER on the column makes the name comparison
			// case-insensitive.
			clause.append(toStringLiteral(value).toUpperCase()).append(")");
			
			
		}
	
		if(nameFilter == true)
		{
			clause.append(" )");
			return clause.toString();
		}
		else {
			return "";
		}
		
	}

	/**
	 * Enabled languages are joined with leading spaces, so Java and SQL give " Java SQL", and
	 * become the text of a Language filter element. SUBuilderDbFilter turns that element into a
	 * clause pattern, which MessageFormat fills with the column name LANGUAGE. Target 3 maps to
	 * object type 5 and other targets to 7. The method returns "" when no clause comes back and "
	 * " after any Throwable, so the caller then adds no language restriction.
	 */
	protected String constructLanguageClause(int target)
	{
		StringBuffer clause = new StringBuffer(30);
		String lang = "";
		int langCount = 0;
		String languages = "";
		
		if (this.filter.isJavaLanguageEnabled())
		{
			languages = languages + " " + "Java";
			langCount++;
		}
		if (this.filter.isSQLLanguageEnabled())
		{
			languages = languages + " " + "SQL";
			langCount++;
		}
		if (this.filter.isCLanguageEnabled())
		{
			languages = languages + " " + "C";
			langCount++;
		}
		if (this.filter.isOtherLanguageEnabled())
		{
			languages = languages + " " + "OTHER";
			langCount++;
		}

		int objType;
		if (target == 3)
		{
			objType = 5;
		}
		else
		{
			objType = 7;
		}
				
		try
		{
			DB2Version version = new DB2Version(rlconn);
			// This local SUBuilderDbFilter hides the connection-filter field, whose language flags
			// have already been read above.
			SUBuilderDbFilter filter = new SUBuilderDbFilter(version,objType, rlconn /*connection*/);

			 // Create an RLFilter and enable it
			 RLFilter rlFilter = filter.getFilter();
			 rlFilter.setEnabled(true);
					
			 // For a specified language, create the Filter Element and enable it
			 RLFilterElement fel = LangModelFactory.getInstance().createFilterElement("Language", rlFilter);
			 fel.setEnabled(true);
			 
			 // Set the language to be included in the filter element text
			 fel.setText(languages);
			 fel.setOperator(Integer.toString(4));
			 
			 // Set the RLFilterElement inside of the filter and retrieve clause for format <col-name> IN (' ',' ',' ')"
			 lang = filter.getLangClause(fel);
			 Object[] args = new Object[]{"LANGUAGE"};

			 if(lang != null) 
			 	return new StringBuffer(" AND ").append(MessageFormat.format((filter.getLangClause(fel)), args)).toString();
			 else
			 	return "";				
			 
		}
		catch (Throwable t) 
		{
			SUBuilderPlugin.getPlugin().writeLog(Status.ERROR,0,"Error constructing Language clause", t);
			// not much that we can do when there is an exception
			t.printStackTrace();
			return " ";
		}
	}
	  
	// Checks whether the database domain is one of the supported DB2 domains
	protected boolean isDB2Database(RDBDatabase db) 
	{
		// Returns true only when the domain type value equals one of the eight listed values; for
		// any other value, both entry points do nothing.
		int domainType = ((AbstractEnumerator)db.getDomain().getDomainType()).getValue(); 

		return   ((domainType != 3) && (domainType != 17) && (domainType != 23) && (domainType != 26)   &&
		    	  (domainType != 4) && (domainType != 15) && (domainType != 5) && (domainType != 16))? false : true;
    }


   /**
    * The target schema is looked up by the routine's current schema name, so the routine must
    * already carry a schema.
    */
   protected void addRoutineToDatabase(RDBDatabase rdb, RLRoutine newRoutine)
     {
       addRoutineToDatabase(rdb, newRoutine.getSchema().getName(), newRoutine);
     }

   /**
    * When the schema exists, setSchema is the only step that attaches the routine, and it is also
    * how doFolderLoad restores removed routines. When the schema is missing, the routine keeps its
    * old schema and only a log line is written, but the distinct-type step still runs.
    */
   protected void addRoutineToDatabase(RDBDatabase rdb, String aSchemaName,
                                       RLRoutine newRoutine)
     {
       RDBSchema targetSchema = rdb.findSchema(aSchemaName);
       if (targetSchema != null)
         {
           newRoutine.setSchema(targetSchema);
         }
       else
         {
           // some error logging to let the customer know the problem
           RDB2XMILogger.instanceOf().write(
				"Can't find schema in database - RLRoutine not added");
         }
       // the distinct types used by the routine are cleared of their schema

       java.util.Iterator iterDT = getRoutineDistinctTypes(newRoutine).iterator();
       while (iterDT.hasNext())
         {
           RDBDistinctType dt = (RDBDistinctType) iterDT.next();
           ((RDBUserDefinedType)dt).setSchema(null);
         }
     }

     /**
      * Collects distinct types from every parameter and, for functions, from the scalar return
      * type or, when there is none, from the columns of the returned table. A type used in several
      * places appears once per use.
      */
     protected java.util.List getRoutineDistinctTypes(RLRoutine aRoutine)
     {
       java.util.List dtList = new java.util.ArrayList();

       java.util.List parms = aRoutine.getParms();
       if (parms != null )
         { // look at parameters for multiple distinct types
           java.util.Iterator iterP = parms.iterator();
           while (iterP.hasNext())
             {
               RLParameter parm = (RLParameter) iterP.next();
               RDBMemberType mt = parm.getType();
               if (mt instanceof RDBDistinctType)
                 dtList.add(mt);
             }
         }

       if (aRoutine instanceof RLFunction)
         { // look at function return
           RLFunction func = (RLFunction) aRoutine;
           RDBMemberType mt = func.getRtnType();
           RDBTable tbl = func.getRtnTable();
           if (mt != null)
             {
               if (mt instanceof RDBDistinctType)
                 dtList.add(mt);
             }
           else if (tbl != null)
             {
               java.util.List cols = tbl.getColumns();
               if (cols != null)
                 {
                   java.util.Iterator iterC = cols.iterator();
                   while (iterC.hasNext())
                     {
                       RDBColumn col = (RDBColumn) iterC.next();
                       mt = col.getType();
                       if (mt instanceof RDBDistinctType)
                         dtList.add(mt);
                     }
                 }
             }
         }

       return dtList;
     }

     /**
      * Throws InterruptedException when the monitor is cancelled, and otherwise shows the message
      * as a subtask. This method and worked() are where cancellation enters the load methods, and
      * a null monitor makes both of them do nothing.
      */
     private void monitor(String message) throws InterruptedException
     {
       if (monitor != null) 
         {
         	if( monitor.isCanceled())
         		throw new InterruptedException();
         	monitor.subTask(message);
         }
     }
     
     /**
      * Runs the same cancellation check before adding the progress units.
      */
     private void worked (int amount) throws InterruptedException
     {
       if (monitor != null)
         {
         	if( monitor.isCanceled())
         		throw new InterruptedException();
 		   	monitor.worked(amount);
 		 }
     }
   
   }
