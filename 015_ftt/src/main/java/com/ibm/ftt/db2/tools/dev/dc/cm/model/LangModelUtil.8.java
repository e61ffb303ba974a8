package com.ibm.ftt.db2.tools.dev.dc.cm.model;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.ReuseStringBuffer;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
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
import com.ibm.etools.rlogic.RLFunction;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLUDF;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class LangModelUtil {
	
	protected static LangModelFactory mf = null;
	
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
}
