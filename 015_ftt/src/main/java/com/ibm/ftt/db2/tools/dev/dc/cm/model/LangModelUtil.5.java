package com.ibm.ftt.db2.tools.dev.dc.cm.model;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.ReuseStringBuffer;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.model.DCFolder;
import com.ibm.db2.tools.dev.dc.svc.db.api.DBAPIResult;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPI;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory;
import com.ibm.db2.tools.dev.dc.svc.util.ConService;
import com.ibm.db2.tools.dev.dc.svc.util.DbUtil;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class LangModelUtil {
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

}
