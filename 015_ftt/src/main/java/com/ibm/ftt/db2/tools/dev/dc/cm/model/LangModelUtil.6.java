package com.ibm.ftt.db2.tools.dev.dc.cm.model;

import com.ibm.db.DataException;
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
import com.ibm.db2.tools.dev.dc.svc.util.ConService;
import com.ibm.db2.tools.dev.dc.svc.util.DbUtil;
import com.ibm.db2.tools.dev.dc.util.MenuItemUtil;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.db2.tools.dev.dc.util.message.DCMsg;
import com.ibm.etools.rdbschema.RDBDocumentRoot;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class LangModelUtil {
	// maps routine catalog column names to the column ids used in the switch below
	protected static Hashtable rColLookup = null;

	/**
	 * fill the provided list with routine models from a select bean
	 * @param list - a list to populate with routine models
	 * @param sbean - a bean that contains SP information
	 */
	public static void populateSPModel(RLDBConnection dbCon,
			String productName, List list, Object sbean) throws Exception,
			DataException {
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"populateSPModel(RLDBConnection dbCon, String productName, List list,Object sbean)",new Object[]{dbCon,productName,list,sbean}); //$NON-NLS-1$
		}
		// sbean must be an Object[] whose element 0 holds the routine rows and element 1 the
		// parameter rows; any other shape fails here with a ClassCastException.
		Select obean = (Select)((DBAPIResult)((Object[])sbean)[0]).getSelectBean();
		Select pbean = (Select)((DBAPIResult)((Object[])sbean)[1]).getSelectBean();
		boolean is390 = DbUtil.is390(productName);
		RLExtOpt390 opt390 = null;
		int os = LangModelUtil.getOpSys(dbCon);
		
		System.out.println("================POPULATING THE MODEL FROM LangModelUtil===================");
		
		DB2Version ver = new DB2Version(dbCon);
		
		int platform = ver.getSQLIdentifierPlatform();
		char delim = ver.getDelimiter();
		HashMap schemas = new HashMap();	//for local usage
		
		// The column lookup must exist before the row loop, since rColLookup.get is called for
		// every column.
		initRoutineColumnLookup();
		
		int columns = obean.getColumnCount();
		Hashtable spHatchery = new Hashtable();
		
		boolean done = false;
		boolean lastRow = obean.isEnd();
		int rowCount = obean.getNumRows();
		// one stored procedure per row of the object bean
		while (!done && (rowCount>0)) { 
			//initialize all the variables
			String className = null;
			String colname = null; //we loop over the column names
			boolean dbinfo = false;
			String definer = null;
			boolean deterministic = false;
			boolean fenced = false;
			String implementation = null;
			String jarName = null;
			String jarSchema = null;
			String lang = "SQL";
			String name = null;
			int parmCount = 0;
			String parmStyle = null;
			String pname = null;
			String db2Package = null;
			String pschema = null;
			String remarks = null;
			String threadsafe = null;
			int resultSets = 0;
			String schema = null;
			String specific = null;
			String sqlAccess = null;
			String buildSchema = null;
			String buildName = null;
			String buildOwner = null;
			String precompileOpts = null;
			String compileOpts = null;
			String prelinkOpts = null;
			String linkOpts = null;
			String bindOpts = null;
			String packageOwner = null;
			String collid = null;
			String wlm = null;
			String javaBuildSchema = null;
			String javaBuildName = null;
			String javaBuildOwner = null;
			String javaBindOpts = null;
			
			//iterate over the columns
			for (int c=0; c< columns; c++) {
				colname = obean.getColumnName(c); //note: colname is used for the column lookup
				//now find which column it is
				
				Integer icn = (Integer)rColLookup.get(colname);
				if (icn != null) {	
					int intColName = icn.intValue();
					switch (intColName)
					{
						case 1: {
							String[] tArray = parseOwnerAndBindOpts(obean.getColumnValueToString(c));
							packageOwner= tArray[0];
							bindOpts = tArray[1];
							break;
						}
						case 2:
							pname = obean.getColumnValueToString(c);
							if (pname != null)
								pname = pname.trim();
							break;
						case 3:
							pschema = obean.getColumnValueToString(c);
							if (pschema != null)
								pschema = pschema.trim();
							break;
						case 4:
							buildName = obean.getColumnValueToString(c);
							if (buildName != null)
								buildName = buildName.trim();
							break;
						case 5:
							buildOwner = obean.getColumnValueToString(c);
							if (buildOwner != null)
								buildOwner = buildOwner.trim();
							break;
						case 6:
							buildSchema = obean.getColumnValueToString(c);
							if (buildSchema != null)
								buildSchema = buildSchema.trim();
							break;
						case 7:
							className = obean.getColumnValueToString(c);
							if (className != null)
								className = className.trim();
							break;
						case 8:
							collid = obean.getColumnValueToString(c);
							if (collid != null)
								collid = collid.trim();
							break;
						case 9:
							compileOpts = obean.getColumnValueToString(c);
							if (compileOpts != null)
								compileOpts = compileOpts.trim();
							break;
						case 10:
							sqlAccess = obean.getColumnValueToString(c);
							if (sqlAccess != null)
								sqlAccess = sqlAccess.trim();
							break;
						case 11:	//dbinfo is a boolean
							if (obean.getColumnValueToString(c) != null) {
								dbinfo = getBooleanValue(obean.getColumnValueToString(c).trim()); //we run getBooleanValue in the interest of consistency
							}
							break;
						case 12:
							if (obean.getColumnValueToString(c) != null) {
								deterministic = getBooleanValue(obean.getColumnValueToString(c).trim());							
							}
							break;
						case 15:
							if (obean.getColumnValueToString(c) != null) {
								fenced = getBooleanValue(obean.getColumnValueToString(c).trim());										
							}
							break;
						case 19:
							implementation = obean.getColumnValueToString(c);
							if (implementation != null)
								implementation = implementation.trim();
							break;
						case 20: {
							//the jar id may be qualified as schema.jar
							
							String jarid = obean.getColumnValueToString(c);
							if (jarid != null) {
								jarid = jarid.trim();
								// With no dot the whole id is the jar name and jarSchema keeps
								// whatever column 21 set; with a dot the part before it overrides
								// jarSchema, so the result depends on column order.
								int dot = Utility.getDot( jarid );
								if( dot == -1 ) {
									jarName = SQLIdentifier.convertDBID( jarid, delim,platform );
								} else {
									jarSchema = SQLIdentifier.convertUserInput( jarid.substring(0,dot).trim(), delim,platform );
									jarName = SQLIdentifier.convertDBID( jarid.substring(dot+1).trim(), delim,platform);
								}
							}
							break;
						}
						case 21:
							if (obean.getColumnValueToString(c) != null) {
								jarSchema = SQLIdentifier.convertDBID((obean.getColumnValueToString(c).trim()), delim,platform);
							}
							break;
						case 22:
							javaBindOpts = obean.getColumnValueToString(c);
							if (javaBindOpts != null)
								javaBindOpts = javaBindOpts.trim();
							break;
						case 23:
							javaBuildName = obean.getColumnValueToString(c);
							if (javaBuildName != null)
								javaBuildName = javaBuildName.trim();
							break;
						case 24:
							javaBuildOwner = obean.getColumnValueToString(c);
							if (javaBuildOwner != null)
								javaBuildOwner = javaBuildOwner.trim();
							break;
						case 25:
							javaBuildSchema = obean.getColumnValueToString(c);
							if (javaBuildSchema != null)
								javaBuildSchema = javaBuildSchema.trim();
							break;
						// Column 26 also writes compileOpts and overrides column 9 when both are
						// present and non-null, depending on column order.
						case 26:
							String tempCompOpts =  obean.getColumnValueToString(c);
							if(tempCompOpts  != null){
								compileOpts = tempCompOpts.trim();
							}							
							break;
						// A null language falls back to SQL, the same default the row starts with;
						// the language picks the routine template and the 390 option branch below.
						case 27:
							lang = obean.getColumnValueToString(c);
							if (lang != null) {
								lang = lang.trim();
							} else {
								lang = "SQL";
							}
							if ("COBOL".equalsIgnoreCase(lang) || "PLI".equalsIgnoreCase(lang)){
								
								 System.out.println("PLI or COBOL");
								
							}							
							break;
						case 28:
							linkOpts = obean.getColumnValueToString(c);
							if (linkOpts != null)
								linkOpts = linkOpts.trim();
							break;
						case 30:
							db2Package = obean.getColumnValueToString(c);
							if (db2Package != null)
								db2Package = db2Package.trim();
							break;
						case 31:
							Object colVal = obean.getColumnValue(c);
							// A non-numeric or null column value counts as zero, which skips the
							// parameter lookup below.
							if (colVal != null && colVal instanceof Number) {
								parmCount = ((Number)colVal).intValue();
							} else {
								parmCount = 0;
							}
							break;
						case 32:
							parmStyle = obean.getColumnValueToString(c);
							if( parmStyle != null )
								parmStyle = parmStyle.trim();
							break;
						case 33:
							precompileOpts = obean.getColumnValueToString(c);
							if (precompileOpts != null)
								precompileOpts = precompileOpts.trim();
							break;
						case 34:
							prelinkOpts = obean.getColumnValueToString(c);
							if (prelinkOpts != null)
								prelinkOpts = prelinkOpts.trim();
							break;
						// Two catalog column names map to each of name and schema, so whichever of
						// the pair appears later in the row wins.
						case 35: case 39:
							if (obean.getColumnValueToString(c) != null) {
								name = SQLIdentifier.convertDBID((obean.getColumnValueToString(c).trim()), delim,platform);
							}
							break;
						case 36: case 40:
							if (obean.getColumnValueToString(c) != null) {
								schema = SQLIdentifier.convertDBID(obean.getColumnValueToString(c).trim(), delim,platform);
							}
							break;
						case 37:
							remarks = obean.getColumnValueToString(c);
							if(remarks != null){
								remarks = remarks.trim();
							}
							break;
						case 38:
							colVal = obean.getColumnValue(c);
							if (colVal != null && colVal instanceof Number) {
								resultSets = ((Number)colVal).intValue();
							} else {
								resultSets = 0;
							}
							break;
						case 42:
							if (obean.getColumnValueToString(c) != null) {
								specific = SQLIdentifier.convertDBID(obean.getColumnValueToString(c).trim(), delim,platform);
							}
							break;
						case 45:
							wlm = obean.getColumnValueToString(c);
							if(wlm != null){
								wlm = wlm.trim();
							}							
							break;
						case 46:
							threadsafe = obean.getColumnValueToString(c);
							if (threadsafe != null) {
								threadsafe = threadsafe.trim();
							}
							break;
					}
				}
			}	///end inner loop
			//now we have all the attributes for this SP.
			
			//Now set the attributes
			
			//look up the Routine Model, one template per language
			RLStoredProcedure sp;
			
			// Creating a routine model is done once per language; later rows of the same language
			// start from a copy of the stored template, so setting fields on sp never changes the
			// template.
			if (spHatchery.get(lang) == null) {
				sp = getModelFactory().createStoredProcedure(os,lang,true);
				// The template stored is a copy, not sp itself, because sp is filled in below and
				// added to the list.
				spHatchery.put(lang,((RLRoutine)sp).getCopy());
			} else {
				sp = (RLStoredProcedure)((RLStoredProcedure)spHatchery.get(lang)).getCopy();
			}
			
			
			List li = ((RLRoutine)sp).getExtOptions();
			
			// Only the first extended option is marked built; on 390 it is also kept in opt390 for
			// the option block below.
			if (li != null && li.size() > 0) {
				if (is390) { // OS==390
					opt390 = (RLExtOpt390)li.get(0);
					((RLExtendedOptions)opt390).setBuilt(true);
				} else {
					((RLExtendedOptions)li.get(0)).setBuilt(true);
				}
			}
			
			
			//reuse schemas that have been referenced before
			
			RDBSchema rdbschema;
			
			// Schemas are shared by name across all routines of this call and are also handed to
			// addSPParameters, so equal schema names resolve to one RDBSchema object. A null
			// schema name is a valid key in the HashMap and is shared as well.
			if( schemas.containsKey(schema) ) {
				rdbschema = (RDBSchema)schemas.get(schema);
			} else {
				rdbschema = getModelFactory().createSchema(schema);
				schemas.put(schema,rdbschema);
			}
			((RLRoutine)sp).setSchema(rdbschema);
			((RLRoutine)sp).setName(name);
			((RLRoutine)sp).setSpecificName(specific);
			((RLRoutine)sp).setDeterministic(deterministic);
			((RLRoutine)sp).setFenced( (fenced) ? "FENCED" : "NOT FENCED");
			((RLRoutine)sp).setClassName(className);
			((RLRoutine)sp).setJarName(jarName);
			// When no jar schema came from the row the routine's own schema is used as the jar
			// schema.
			if(jarSchema == null){
				((RLRoutine)sp).setJarSchema(schema);
			}else{
				((RLRoutine)sp).setJarSchema(jarSchema);
			}
			
			((RLRoutine)sp).setParmStyle(convertParmStyle(parmStyle, dbCon));
			
			((RLRoutine)sp).setSqlDataAccess(convertDataAccessChar2String(sqlAccess));		
			sp.setResultSets(resultSets);

			((RLRoutine)sp).setComment(remarks);
			// Any threadsafe value other than Y, including null, gives NOT THREADSAFE.
			if ("Y".equalsIgnoreCase(threadsafe)){
				((RLRoutine)sp).setThreadsafe("THREADSAFE");
			}else{
				((RLRoutine)sp).setThreadsafe("NOT THREADSAFE");
			}
			
			
			
			if ("Java".equalsIgnoreCase(lang)) {
				
				// For Java routines implementation is dereferenced without a null check, so a Java
				// row needs a non-null implementation column or this throws.
				int leftParamIndex = implementation.lastIndexOf("(");
				int rightParamIndex=-1;
				
				//isolate method name
				
				ReuseStringBuffer methodname = ReuseStringBuffer.getBuffer();
				
				methodname.append(implementation);
				
				if (leftParamIndex > -1) {
					// The signature is cut from the last "(" through the last ")V" inclusive,
					// hence the +2. Example: "pkg.Cls.run(Ljava/lang/String;)V" becomes
					// "pkg.Cls.run".
					rightParamIndex = implementation.lastIndexOf(")V");
					if (rightParamIndex > -1) {
						methodname.delete(leftParamIndex, rightParamIndex+2);
					}
				}
				
				//remove class
				int index = implementation.lastIndexOf(".");
				if (index > -1) {
					methodname.delete(0, index+1);
				}
				
				((RLRoutine)sp).setMethodName(ReuseStringBuffer.toString(methodname));
			}
			
			//set the source...
			RLSource source = getModelFactory().createSource(sp);
			source.setPackageName(pname);
			source.setDb2PackageName(db2Package);
			((List)((RLRoutine)sp).getSource()).add(source);
			
			// opt390 is declared outside the row loop, so once set it stays non-null for later
			// rows; each row reassigns it only when that row's template has options.
			if (is390 && opt390 != null) {
				//set the options
				if( trace != null ) {
					CommonTrace.write(trace, new StringBuffer("setting 390 opts").append(sp).append(buildSchema).append(buildName).append(bindOpts).toString() ); //$NON-NLS-1$
				}
				// SQL, PLI and COBOL use the general build columns; Java uses the Java-specific
				// build columns but still takes compileOpts. Other languages get only WLM and
				// collection id.
				if ("SQL".equalsIgnoreCase(lang) || "PLI".equalsIgnoreCase(lang) || "COBOL".equalsIgnoreCase(lang)){
					opt390.setBuildSchema(buildSchema);
				    opt390.setBuildName(buildName);
				    opt390.setBuildOwner(buildOwner);
				    ((RLExtendedOptions)opt390).setPreCompileOpts(precompileOpts);
				    ((RLExtendedOptions)opt390).setCompileOpts(compileOpts);
				    opt390.setPrelinkOpts(prelinkOpts);
				    ((RLExtendedOptions)opt390).setLinkOpts(linkOpts);
				    opt390.setBindOpts(bindOpts);
				    opt390.setPackageOwner(packageOwner);
				    if ("PLI".equalsIgnoreCase(lang) || "COBOL".equalsIgnoreCase(lang)){
				    	System.out.println("PLI or COBOL FOUND");
				    	System.out.println("SP = "+name+" ****  buildName = "+ buildName);
				    }
				}else{
					if ("Java".equalsIgnoreCase(lang)){
						opt390.setBuildSchema(javaBuildSchema);
						opt390.setBuildName(javaBuildName);
						opt390.setBuildOwner(javaBuildOwner);
						opt390.setBindOpts(javaBindOpts);
						((RLExtendedOptions)opt390).setCompileOpts(compileOpts);
					}
				}
				opt390.setWlm(wlm);
				opt390.setColid(collid);
			}	
			
			
			//add the parameters
			if( parmCount > 0 ) {
				addSPParameters(dbCon,sp,pbean,parmCount,delim,platform,schemas);
			}
			
			((RDBDocumentRoot)sp).setDirty(new Boolean(false));
			((RLRoutine)sp).setDirtyDDL(false);
			
			list.add(sp);
			
			// isEnd is read before moving, so the current row is always processed before the loop
			// stops; rowCount is read once and only guards an empty result.
			if (lastRow) {
				done = true;
			} else {
				obean.nextRow();
				lastRow = obean.isEnd();
			}
		}		 ///end outer loop
		
		// Both beans are closed on normal exit only; an exception in the loop leaves them open.
		obean.close();
		pbean.close();
		return;	
	}
	
	
	/**
	 * list SPs and populate the provided list with routine models
	 * @return the list of routine models, or null if the database product name is unknown
	 * @throws Exception
	 */
	public static List listSPs(RLDBConnection dbCon, 
			                        String aSPFilter,
			                        String aSPParmFilter
			                        ) throws Exception {
		DBAPIResult results = null;
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"listSPs(RLDBConnection dbCon, String aSPFilter, String aSPParmFilter)",new Object[]{dbCon,aSPFilter,aSPParmFilter}); 
		}
			
		System.gc();
		
		/**
		 * Get resulsets (via DatabaseAPI)
		 */
		if(Utility.isConnectionOK(dbCon)) {
			DatabaseAPI service = DatabaseAPIFactory.GetInstance(dbCon);

			if(service != null) {
				//since this is not creating the model view, we don't need a folder
				results = service.describeSPAndParms(null, aSPFilter, aSPParmFilter, false);
			}
		} else {
			// Issue error message noting fact that system was not available
			OutputViewMgr		ovm;
			ovm = (OutputViewMgr)OutputViewMgr.getInstance();
			ovm.showMessages( new DCMsg("REFRESH", null, 24, MsgResources.getString(5, new Object[] {dbCon.getName()})) );							 //$NON-NLS-1$
		}		
		
		Object sbean = null;
		
		String productName = dbCon.getDbProductName();
		// The stored product name is preferred; when it and the service both give null, the method
		// returns null instead of an empty list.
		if (productName == null) {
			productName = ConService.getDatabaseProductName(dbCon);
			if (productName == null) {
				return null;
			}
		}
		
		List list = new ArrayList(); 
		
		// A result carrying an exception code is treated like no result, so the caller gets an
		// empty list rather than an error.
		if (results != null && results.getExceptionCode() == null) { //opened via sp describe api
			sbean = results.getSelectBean();
		}
		
		
		// A disconnected or failed describe leaves sbean null, which this check turns into an
		// empty list.
		if (! (sbean instanceof Object[])) {
			return (List)CommonTrace.exit(trace, list);
		}
		
		populateSPModel(dbCon, productName, list,sbean);
		
		return (List)CommonTrace.exit(trace, list);
	}
	
	/**
	 * describe the SPs and their parameters into the given folder
	 * @throws Exception
	 */
	public static void querySPs(DCFolder folder, String owhere, String pwhere) throws Exception {
	
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"querySPs(DCFolder folder, String owhere, String pwhere)",new Object[]{folder,owhere,pwhere}); //$NON-NLS-1$
		}
		
		RLDBConnection dbCon = (RLDBConnection)folder.getParent();
		
		//get resulsets
		if(Utility.isConnectionOK(dbCon)) {
			DatabaseAPI service = DatabaseAPIFactory.GetInstance(dbCon);
			
			if(service != null) {
				service.describeSPAndParms(folder, owhere, pwhere);
			}
		} else {
			// Issue error message noting fact that system was not available
			// and un-enable the REFRESH action for this folder
			MenuItemUtil.setActionForRefreshFolder(folder, false);							
			String				alias;
			OutputViewMgr		ovm;
			alias = dbCon.getName();							
			ovm = (OutputViewMgr)OutputViewMgr.getInstance();
			ovm.showMessages( new DCMsg("REFRESH", folder, 24, MsgResources.getString(5, new Object[] {alias})) );							 //$NON-NLS-1$
		}
		
		
		CommonTrace.exit(trace);
	
	}
	
	
}
