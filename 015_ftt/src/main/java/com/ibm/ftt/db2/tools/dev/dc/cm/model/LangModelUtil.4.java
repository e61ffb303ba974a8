package com.ibm.ftt.db2.tools.dev.dc.cm.model;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.ReuseStringBuffer;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.ComponentMgr;
import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.model.DCFolder;
import com.ibm.db2.tools.dev.dc.svc.db.api.DBAPIResult;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPI;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory;
import com.ibm.db2.tools.dev.dc.svc.util.ConService;
import com.ibm.db2.tools.dev.dc.svc.util.DbUtil;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rdbschema.RDBDocumentRoot;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class LangModelUtil
{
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
}
