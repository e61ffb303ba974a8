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
import com.ibm.db2.tools.dev.dc.util.MenuItemUtil;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.db2.tools.dev.dc.util.message.DCMsg;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLFunction;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLUDF;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LangModelUtil {

	/**
	 * Builds UDF model objects from the routine and parameter select beans held in the results.
	 */
	public static List listUDFs(DCFolder folder, RLDBConnection dbCon, DBAPIResult results) throws Exception{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create(
					"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", "listUDFs(RLDBConnection dbCon, DBAPIResult results)", //$NON-NLS-1$//$NON-NLS-2$
					new Object[] { dbCon, results} );
		
		// This asks for a garbage collection before a large number of model objects are built.
		System.gc();
		
		boolean is390 = false;
		RLExtOpt390 opt390 = null;
		
		String productName = dbCon.getDbProductName() ;
		// Null is returned, not an empty list, when no product name can be found; callers must
		// check for this case.
		if(productName == null){
			productName = com.ibm.db2.tools.dev.dc.svc.util.ConService.getDatabaseProductName(dbCon);
			if(productName == null) // can not get the product name, just return
				return null;
		}
		if(com.ibm.db2.tools.dev.dc.svc.util.DbUtil.is390(productName))
			is390 = true;
	    
		// The operating system, delimiter and platform come from the connection once and apply to
		// every row.
		int os = LangModelUtil.getOpSys(dbCon);
		
		List list = new ArrayList();
		DB2Version ver = new DB2Version(dbCon);
	    int platform = ver.getSQLIdentifierPlatform();
	    char delim = ver.getDelimiter();

		// A null result, or a result that carries an exception code, gives an empty list with the
		// folder left as it was.
		if (results != null){
			if(results.getExceptionCode() == null){
			Object sbean =  results.getSelectBean();
			// A select bean that is not an array is also treated as "no routines".
			if(!(sbean instanceof Object[] )){
				return (List)CommonTrace.exit(trace, list);
			}
			
			// The folder is cleared only once the result is known to be usable, so a failed query
			// does not empty it.
			processAsync("REFRESH_CLEAR", folder);
			
			// Element 0 of the select bean array must hold the routine rows and element 1 the
			// parameter rows; a different layout fails these casts with a ClassCastException.
			Select obean = (Select)((DBAPIResult)((Object[])sbean)[0]).getSelectBean();
			Select pbean = (Select)((DBAPIResult)((Object[])sbean)[1]).getSelectBean();
			HashMap schemas = new HashMap();
			 int columns = obean.getColumnCount();
			String lang = "Java";
			boolean deterministic = false;
			boolean fenced = false;
			boolean dbinfo = false;
			boolean finalCall = false;
			boolean nullCall = false;
			boolean scratchpad = false;
			boolean externalAction = false;
			 
			 // reusable variables used to map back to routine columns
		 	 String	className = null;
		 	 String colname = null;
		 	 dbinfo = false;
		 	 String definer = null;
		 	 deterministic = false;
		 	 fenced = false;
		 	 String implementation = null;
		 	 String jarName = null;
		 	 String jarSchema = null;
		 	 lang = "SQL";
		 	 String name = null;
		 	 int parmCount = 0;
		 	 String parmStyle = null;
		 	 String pname = null;
		 	 String pschema = null;
		 	 String remarks = null;
		 	 String threadsafe = null;
		 	 int resultSets = 0;
		 	 String schema = null;
		 	 String specific = null;
		 	 String type = null;
		 	 String sqlAccess = null;
		 	 String buildSchema = null;
		 	 String buildName = null;
		 	 String buildOwner = null;
		 	 String precompileOpts = null;
		 	 String compileOpts = null;
		 	 String prelinkOpts = null;
		 	 String linkOpts = null;
		 	 String bindOpts = null;
		 	 String collid = null;
		 	 String wlm = null;
		 	 
			 //Java build opts
			  String javaBuildSchema = null;
		      String javaBuildName = null;
			  String javaBuildOwner = null;
			  String javaBindOpts = null;
			 // convert each row in the bean to a UDF model object
			 int rows = obean.getNumRows();
			 // Each pass reads the current row of obean and advances it with nextRow at the end,
			 // so an exception anywhere in the body leaves both beans open.
			 for (int r = 0; r < rows; r++) {
				 // Every per-row field is reset here so a column missing or null in this row
				 // cannot carry a value over from the previous routine.
				 className = null;
			 	 colname = null;
			 	 dbinfo = false;
			 	 definer = null;
			 	 deterministic = false;
			 	 fenced = false;
			 	 implementation = null;
			 	 jarName = null;
			 	 jarSchema = null;
			 	 lang = "SQL";
			 	 name = null;
			 	 parmCount = 0;
			 	 parmStyle = null;
			 	 pname = null;
			 	 pschema = null;
			 	 remarks = null;
			 	 threadsafe = null;
			 	 resultSets = 0;
			 	 schema = null;
			 	 specific = null;
			 	 type = null;
			 	 sqlAccess = null;
			 	 buildSchema = null;
			 	 buildName = null;
			 	 buildOwner = null;
			 	 precompileOpts = null;
			 	 compileOpts = null;
			 	 prelinkOpts = null;
			 	 linkOpts = null;
			 	 bindOpts = null;
			 	 collid = null;
			 	 wlm = null;
			 	 javaBuildSchema = null;
			 	 javaBuildName = null;
			 	 javaBuildOwner = null;
			 	 javaBindOpts = null;
			 	 String tempCompOpts=null;
				 
				 for (int c = 0; c < columns; c++) {
					 colname = obean.getColumnName(c);
					 // Both catalog spellings are accepted, so the same loop handles result sets
					 // that name the columns either way.
					 if(colname.equalsIgnoreCase("FUNCSCHEMA")|| colname.equalsIgnoreCase("ROUTINESCHEMA")){
						 if(obean.getColumnValueToString((c)) != null)
							schema = SQLIdentifier.convertDBID(obean.getColumnValueToString((c)).trim(), delim, platform);
					 }else if (colname.equalsIgnoreCase("FUNCNAME")|| colname.equalsIgnoreCase("ROUTINENAME")){
						 if(obean.getColumnValueToString((c)) != null)
							name = SQLIdentifier.convertDBID(obean.getColumnValueToString((c)).trim(), delim, platform);
					 }else if (colname.equalsIgnoreCase("SPECIFICNAME")){
						 if(obean.getColumnValueToString((c)) != null)
							specific = SQLIdentifier.convertDBID(obean.getColumnValueToString((c)).trim(), delim, platform);
					 }else if (colname.equalsIgnoreCase("LANGUAGE")){
						 lang = obean.getColumnValueToString(c);
						 if(lang != null)
							lang = lang.trim();
						 else
							lang = "SQL";
					 }else if (colname.equalsIgnoreCase("TYPE")){
						 type = obean.getColumnValueToString(c);
						 if(type != null)
							type = type.trim();
					 }else if (colname.equalsIgnoreCase("PARM_COUNT")){
						 Object colVal = obean.getColumnValue(c);
						 if(colVal != null && colVal instanceof Number){
							 parmCount = ((Number)colVal).intValue();
						 }else{
							 parmCount = 0;
						 }
					 }else if (colname.equalsIgnoreCase("DETERMINISTIC")){
						 if(obean.getColumnValueToString(c)!= null)
							deterministic = getBooleanValue(obean.getColumnValueToString(c).trim());
					 }else if (colname.equalsIgnoreCase("EXTERNAL_ACTION")){
						 if(obean.getColumnValueToString(c)!= null)
							externalAction = getBooleanValue(obean.getColumnValueToString(c).trim());
					 }else if (colname.equalsIgnoreCase("FENCED")){
						 if(obean.getColumnValueToString(c)!= null)
							fenced = getBooleanValue(obean.getColumnValueToString(c).trim());
					 }else if (colname.equalsIgnoreCase("NULLCALL")){
						 if(obean.getColumnValueToString(c)!= null)
							nullCall = getBooleanValue(obean.getColumnValueToString(c).trim());
					 }else if (colname.equalsIgnoreCase("FINAL_CALL")){
						 if(obean.getColumnValueToString(c)!= null)
							finalCall = getBooleanValue(obean.getColumnValueToString(c).trim());
					 }else if (colname.equalsIgnoreCase("SCRATCHPAD")){
						 if(obean.getColumnValueToString(c)!= null)
							scratchpad = getBooleanValue(obean.getColumnValueToString(c).trim());
					 }else if (colname.equalsIgnoreCase("IMPLEMENTATION")){
						 implementation = obean.getColumnValueToString(c);
						 if(implementation != null)
							implementation = implementation.trim();
					 }else if (colname.equalsIgnoreCase("CLASS")){
						 className = obean.getColumnValueToString(c);
						 if(className != null)
						 	className = className.trim();
					 }else if (colname.equalsIgnoreCase("JAR_ID")){
						 String jarid = obean.getColumnValueToString(c);
						 if(jarid!= null){
							jarid = jarid.trim();
							int dot = Utility.getDot(jarid);
							if(dot == -1)
								jarName = jarid;
							else {
								jarSchema = jarid.substring(0, dot).trim();
								jarName = jarid.substring(dot+1).trim();
							}
							if (trace != null)
							CommonTrace.write(trace, new StringBuffer("jarSchema=").append(jarSchema).append("; jarName=").append(jarName).toString()); //$NON-NLS-1$ //$NON-NLS-2$						
						 }
						 
					 }else if (colname.equalsIgnoreCase("JAR_SCHEMA")){
						 if(obean.getColumnValueToString(c) != null)
							jarSchema = SQLIdentifier.convertDBID(obean.getColumnValueToString(c).trim(), delim, platform);
					 }else if (colname.equalsIgnoreCase("PARM_STYLE")){
						 parmStyle = obean.getColumnValueToString(c);
						 if(parmStyle != null)
							parmStyle = parmStyle.trim();
					 }else if (colname.equalsIgnoreCase("RESULT_SETS")){
						 Object colVal = obean.getColumnValue(c);
						 if(colVal != null && colVal instanceof Number){
							 resultSets = ((Number)colVal).intValue();
						 }else{
							 resultSets = 0;
						 }					 
					 }else if (colname.equalsIgnoreCase("DBINFO")){
						 if(obean.getColumnValueToString(c)!= null)
							dbinfo = getBooleanValue(obean.getColumnValueToString(c).trim());
					 }else if (colname.equalsIgnoreCase("REMARKS")){
						 remarks = obean.getColumnValueToString(c);
						 if(remarks != null)
						 remarks = remarks.trim();
					 }else if (colname.equalsIgnoreCase("THREADSAFE")){
						 threadsafe = obean.getColumnValueToString(c);
						 if(threadsafe != null)
						 threadsafe = threadsafe.trim();
					 }else if (colname.equalsIgnoreCase("BNAME")){
						 pname = obean.getColumnValueToString(c);
						 if(pname != null)
							pname = pname.trim();
					 }else if (colname.equalsIgnoreCase("BSCHEMA")){
						 pschema = obean.getColumnValueToString(c);
						 if(pschema != null)
					     pschema = pschema.trim();
					 }else if (colname.equalsIgnoreCase("CONTAINS_SQL")){
						 sqlAccess = obean.getColumnValueToString(c);
						 if(sqlAccess != null)
						 sqlAccess = sqlAccess.trim();
					 }else if (colname.equalsIgnoreCase("BUILDSCHEMA")){
						 buildSchema = obean.getColumnValueToString(c);
						 if(buildSchema != null)
						 buildSchema = buildSchema.trim();
					 }else if (colname.equalsIgnoreCase("BUILDNAME")){
						 buildName = obean.getColumnValueToString(c);
						 if(buildName != null)
						 buildName = buildName.trim();
					 }else if (colname.equalsIgnoreCase("BUILDOWNER")){
						 buildOwner = obean.getColumnValueToString(c);
						 if(buildOwner != null)
						 buildOwner = buildOwner.trim();
					 }else if (colname.equalsIgnoreCase("PRECOMPILE_OPTS")){
						 precompileOpts = obean.getColumnValueToString(c);
						 if(precompileOpts != null)
						 precompileOpts = precompileOpts.trim();
					 }else if (colname.equalsIgnoreCase("COMPILE_OPTS")){
						 compileOpts = obean.getColumnValueToString(c);
						 if(compileOpts != null)
						 compileOpts = compileOpts.trim();
					 }else if (colname.equalsIgnoreCase("JCOMPILE_OPTS")){
						 tempCompOpts = obean.getColumnValueToString(c);
						 if(tempCompOpts != null)
						 compileOpts = tempCompOpts.trim();
					 }else if (colname.equalsIgnoreCase("PRELINK_OPTS")){
						 prelinkOpts = obean.getColumnValueToString(c);
						 if(prelinkOpts != null)
						 prelinkOpts = prelinkOpts.trim();
					 }else if (colname.equalsIgnoreCase("LINK_OPTS")){
						 linkOpts = obean.getColumnValueToString(c);
						 if(linkOpts != null)
						 linkOpts = linkOpts.trim();
					 }else if (colname.equalsIgnoreCase("BIND_OPTS")){
						 bindOpts = obean.getColumnValueToString(c);
						 if(bindOpts != null)
						 bindOpts = bindOpts.trim();
					 }else if (colname.equalsIgnoreCase("JBUILDSCHEMA")){
						 javaBuildSchema = obean.getColumnValueToString(c);
						 if(javaBuildSchema != null)
						 javaBuildSchema = javaBuildSchema.trim();
					 }else if (colname.equalsIgnoreCase("JBUILDNAME")){
						 javaBuildName = obean.getColumnValueToString(c);
						 if(javaBuildName != null)
						 javaBuildName = javaBuildName.trim();
					 }else if (colname.equalsIgnoreCase("JBUILDOWNER")){
						 javaBuildOwner = obean.getColumnValueToString(c);
						 if(javaBuildOwner != null)
						 javaBuildOwner = javaBuildOwner.trim();
					 }else if (colname.equalsIgnoreCase("JBIND_OPTS")){
						 javaBindOpts = obean.getColumnValueToString(c);
						 if(javaBindOpts != null)
						 javaBindOpts = javaBindOpts.trim();
					 }else if (colname.equalsIgnoreCase("WLM_ENVIRONMENT")){
						 wlm = obean.getColumnValueToString(c);
						 if(wlm != null)
						 wlm = wlm.trim();
					 }else if (colname.equalsIgnoreCase("COLLID")){
						 collid = obean.getColumnValueToString(c);
						 if(collid != null)
						 collid = collid.trim();
					 }
				}

				 //get the appropriate instance of UDF
				 RLUDF udf = getModelFactory().createUDF(os, lang, true);
				 
				 //get the extended options
				 List li = ((RLRoutine)udf).getExtOptions();
				 // Only the first extended option entry is marked as built; on 390 it is also kept
				 // in opt390 for the build settings below.
				 if (li != null && li.size() > 0) {
					 if (is390) {
						 opt390 = (RLExtOpt390) li.get(0);
						 opt390.setBuilt(true);
					 } else
						 ((RLExtendedOptions)li.get(0)).setBuilt(true);
				 }


				 //get and set the schema
				 RDBSchema rdbschema;
				 // Routines with the same schema name share one RDBSchema object; a null schema is
				 // also a valid key and gets its own shared object.
				 if(schemas.containsKey(schema)){
					 rdbschema = (RDBSchema)schemas.get(schema);
				 }
				 else{
					 rdbschema = getModelFactory().createSchema(schema);
					 schemas.put(schema, rdbschema);
				 }
				 ((RLRoutine)udf).setSchema(rdbschema);
				
				 ((RLRoutine)udf).setName(name);
				 ((RLRoutine)udf).setSpecificName(specific);
				 ((RLFunction)udf).setType(type);
				 ((RLRoutine)udf).setDeterministic(deterministic);
				((RLFunction)udf).setExternalAction(externalAction);
				((RLRoutine)udf).setFenced(fenced?"FENCED":"NOT FENCED");
				 ((RLRoutine)udf).setDbInfo(dbinfo);
				 ((RLFunction)udf).setNullCall(nullCall);
				 ((RLFunction)udf).setScratchPad(scratchpad);
				 ((RLFunction)udf).setFinalCall(finalCall);
				 ((RLRoutine)udf).setClassName(className);
				 ((RLRoutine)udf).setJarName(jarName);
				 // Without a separate jar schema, the routine's own schema is used.
				 if(jarSchema == null)
					 ((RLRoutine)udf).setJarSchema(schema);
				 else
					 ((RLRoutine)udf).setJarSchema(jarSchema);
				 ((RLRoutine)udf).setParmStyle(convertParmStyle(parmStyle, dbCon));
				 ((RLRoutine)udf).setSqlDataAccess(convertDataAccessChar2String(sqlAccess));
				
				 ((RLRoutine)udf).setComment(remarks);
				 // Only a value of "Y" counts as threadsafe; null or any other value gives NOT
				 // THREADSAFE.
				 if("Y".equalsIgnoreCase(threadsafe))
				     ((RLRoutine)udf).setThreadsafe("THREADSAFE");//$NON-NLS-2$
				 else					
					 ((RLRoutine)udf).setThreadsafe("NOT THREADSAFE");//$NON-NLS-1$//$NON-NLS-2$
				
				 // implementation must not be null for Java routines, or this throws a
				 // NullPointerException.
				 if ("Java".equalsIgnoreCase(lang)) {//$NON-NLS-1$
					 // The method name is the implementation text without the last "(" ... ")V"
					 // signature and without everything up to the last dot, so "pkg.Cls.m(I)V"
					 // gives "m".
					 int leftParamIndex = implementation.lastIndexOf("(");//$NON-NLS-1$
					 int rightParamIndex = -1;
					 com.ibm.db2.tools.common.support.ReuseStringBuffer methodname = ReuseStringBuffer.getBuffer();

					 methodname.append(implementation);
					 if (leftParamIndex > -1) {
						 rightParamIndex = implementation.lastIndexOf(")V");//$NON-NLS-1$
						 if (rightParamIndex > -1)
							 methodname.delete(leftParamIndex, rightParamIndex+2);
					 }
					 // The dot index is taken from the unedited implementation, which is correct
					 // only when the signature lies after the last dot, because only then are
					 // those characters unaffected by the earlier delete.
					 int index = implementation.lastIndexOf(".");//$NON-NLS-1$
					 if (index > -1)
					        methodname.delete(0, index+1);
					 ((RLRoutine)udf).setMethodName(ReuseStringBuffer.toString(methodname));					 			
				 }

				 //Package
				 RLSource source = getModelFactory().createSource(udf);							 
				 source.setPackageName(pname);
				 ((List)((RLRoutine)udf).getSource()).add(source);

				 // only if 390
				 if (is390 && opt390 != null) {
					 if (trace != null)
						 CommonTrace.write(trace, new StringBuffer("setting 390 opts").append(udf).append(buildSchema).append(buildName).append(bindOpts).toString());//$NON-NLS-1$
					 // SQL, PLI and COBOL routines take the general build columns, while Java
					 // routines take the J-prefixed build and bind columns.
					 if ("SQL".equalsIgnoreCase(lang) || "PLI".equalsIgnoreCase(lang) || "COBOL".equalsIgnoreCase(lang)) {//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
						 opt390.setBuildSchema(buildSchema);	
						 opt390.setBuildName(buildName);
						 opt390.setBuildOwner(buildOwner);									 
						 ((RLExtendedOptions)opt390).setPreCompileOpts(precompileOpts);
						 ((RLExtendedOptions)opt390).setCompileOpts(compileOpts);
						 opt390.setPrelinkOpts(prelinkOpts);
						 ((RLExtendedOptions)opt390).setLinkOpts(linkOpts);									 
						 opt390.setBindOpts(bindOpts);							
					 }else if ("Java".equalsIgnoreCase(lang)) {//$NON-NLS-1$
						 opt390.setBuildSchema(javaBuildSchema);	
						 opt390.setBuildName(javaBuildName);
						 opt390.setBuildOwner(javaBuildOwner);
						 opt390.setBindOpts(javaBindOpts);
						 ((RLExtendedOptions)opt390).setCompileOpts(compileOpts);
					 }

					 opt390.setWlm(wlm);
					 opt390.setColid(collid);
				 }

				 // Parameters are read from pbean only when the catalog reports a positive count;
				 // a null or non-numeric PARM_COUNT counts as zero.
				 if(parmCount >0){
					 addUDFParameters(dbCon, udf, pbean, parmCount, delim, platform, schemas);
				 }
				 list.add(udf);
				 obean.nextRow();
			 }
		
			 // Both beans are closed only after all rows have been read without an error.
			 obean.close();
			 pbean.close();
	 	}
		}
		
		return (List)CommonTrace.exit(trace, list);
		
	}
	
	/**
	 * Starts describing the UDFs and their parameters for the folder, or reports a connection error.
	 */
	public static void queryUDFs(DCFolder folder, String owhere, String pwhere) throws Exception
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", "queryUDFs(DCFolder folder, String owhere, String pwhere)", //$NON-NLS-1$ //$NON-NLS-2$
					new Object[] { folder, owhere, pwhere} ); //$NON-NLS-1$
		// The folder's parent must be the connection, or this cast fails.
		RLDBConnection dbCon = (RLDBConnection) folder.getParent();
		// When the connection works, only the describe call is started; on a broken connection,
		// the refresh action is turned off and a message naming the connection alias is shown.
		if(Utility.isConnectionOK(dbCon)){
			DatabaseAPI service = com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory.GetInstance(dbCon);
			if(service != null){
				service.describeUDFAndParms(folder, owhere, pwhere);
			}
		}
		else {
			MenuItemUtil.setActionForRefreshFolder(folder, false);
			String alias = dbCon.getName();
			OutputViewMgr ovm =  OutputViewMgr.getInstance();
			ovm.showMessages(new DCMsg("REFRESH", folder, 24, MsgResources.getString(5, new Object[] { alias })));//$NON-NLS-1$
		}	
		CommonTrace.exit(trace);	
	}


	/**
	 * Lists the view columns matching the table condition, or returns null when not connected.
	 */
	public static DBAPIResult queryColumns(RLDBConnection dbCon, String tableWhere)
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", "queryColumns(RLDBConnection dbCon, String tableWhere)", //$NON-NLS-1$ //$NON-NLS-2$
					new Object[] { dbCon, tableWhere} );
		if(Utility.isConnectionOK(dbCon)){
			DatabaseAPI service = null;
			// A failure to get the service is traced and gives null, just like a broken
			// connection.
			try {
				service = com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory.GetInstance(dbCon);
			} catch (Exception e) {
				CommonTrace.catchBlock(trace);
				return (DBAPIResult)CommonTrace.exit(trace, null);
			}
			if(service != null)
				return (DBAPIResult)CommonTrace.exit(trace, service.listViewColumns(tableWhere));
		}
		return (DBAPIResult)CommonTrace.exit(trace, null);	
	}

}
