package com.ibm.ftt.db2.tools.dev.dc.cm.model;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.ReuseStringBuffer;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.model.ParameterUtil;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBDistinctType;
import com.ibm.etools.rdbschema.RDBDocumentRoot;
import com.ibm.etools.rdbschema.RDBField;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBUserDefinedType;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLMethod;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLProject;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class LangModelUtil {

	protected static LangModelFactory mf = null;
	
	/** 
	* Get a list of stored procedures. 
	* @param aProj RLProject to get stored procedures from
	* @param isSameProject boolean flag indicating that it is the same project or remote project
	* @param excludeConn RLDBConnection when specified indicating that it should get stored procedures from all the connections 
	* 					  except for this one.
	* @return List of stored procedures
	*/
	public static List getSPs(RLProject aProj, boolean isSameProject, RLDBConnection excludeConn ) {
				
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getSPs(RLProject aProj, boolean isSameProject, RLDBConnection excludeConn)", new Object[]{aProj, new Boolean(isSameProject), excludeConn});
		}
		
		// Only the same project supports excluding a connection. The three-argument lookup returns
		// null when excludeConn is null.
		if ( isSameProject ) { // then potentially skip one connection
			return (List)CommonTrace.exit(trace, getRoutines(aProj, 0, excludeConn)); 
		}
		
		return (List)CommonTrace.exit(trace, getRoutines(aProj, 0)); 		
	}

	/** 
	* Get a list of UDFs. 
	* @param aProj RLProject to get UDFs from
	* @param isSameProject boolean flag indicating that it is the same project or remote project
	* @param excludeConn RLDBConnection when specified indicating that it should get UDFs from all the connections 
	* 					  except for this one.
	* @return List of UDFs
	*/	
	public static List getUDFs(RLProject aProj, boolean isSameProject, RLDBConnection excludeConn ) {
				
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getUDFs(RLProject aProj, boolean isSameProject, RLDBConnection excludeConn)", new Object[]{aProj, new Boolean(isSameProject), excludeConn});
		}
		
		if ( isSameProject ) { // then potentially skip one connection
			return (List)CommonTrace.exit(trace, getRoutines(aProj, 1, excludeConn)); 
		}
		
		return (List)CommonTrace.exit(trace, getRoutines(aProj, 1)); 		
	}
	
	/**
	 * Collects the routines of all connections of the project.
	 * aType 0 selects stored procedures, any other value UDFs.
	 */
	protected static List getRoutines( RLProject aProj, int aType ) {
				
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getRoutines(RLProject aProj, int aType)", new Object[]{aProj, new Integer(aType)});
		}
		
		ArrayList list = null;
		Iterator  iter = ((List)aProj.getConnection()).iterator();
		while ( iter.hasNext() ) {
			RLDBConnection rlCon = (RLDBConnection)iter.next();
			List list2 = null;
			// 0 selects stored procedures; any other value selects UDFs.
			if ( aType == 0 ) {
				list2 = rlCon.getStoredProcedures();				
			} else {
				list2 = rlCon.getUDFs();				
			}
			// The list stays null until the first connection is seen, so a project with no
			// connections returns null, not an empty list. Callers must check for null.
			if ( list == null ) {
				// Copying the first connection's list means the addAll calls below never change a
				// connection's own routine list.
				list = new ArrayList(list2);
			} else {
				list.addAll(list2);
			}
		}
		return (List)CommonTrace.exit(trace, list);		
	}

	/**
	 * Collects the routines of the project's connections other than excludeConn.
	 * aType 0 selects stored procedures, any other value UDFs.
	 */
	protected static List getRoutines( RLProject aProj, int aType, RLDBConnection excludeConn ) {
				
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getRoutines(RLProject aProj, int aType, RLDBConnection excludeConn)", new Object[]{aProj, new Integer(aType), excludeConn});
		}
		
		ArrayList list = null;
		Iterator  iter = ((List)aProj.getConnection()).iterator();
		while ( iter.hasNext() ) {
			RLDBConnection rlCon = (RLDBConnection)iter.next();
			// Only runs when excludeConn is non-null, so a null excludeConn yields null rather
			// than every connection's routines. Connections are matched by their toString() text,
			// not by identity.
			if ( excludeConn != null && ! rlCon.toString().equals(excludeConn.toString()) ) {
				List list2 = null;
				if ( aType == 0 ) {
					list2 = rlCon.getStoredProcedures();				
				} else {
					list2 = rlCon.getUDFs();				
				}
				if ( list == null ) {
					list = new ArrayList(list2);
				} else {
					list.addAll(list2);
				}				
			}
		}
		return (List)CommonTrace.exit(trace, list);		
	}
	
	protected static LangModelFactory getModelFactory() {
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getModelFactory()");
		}
		
		// The factory is looked up once and then cached. The unsynchronized check means concurrent
		// first calls may each call getInstance.
		if ( mf == null ) {
			mf = LangModelFactory.getInstance();			
		}
		return (LangModelFactory)CommonTrace.exit(trace, mf);
	}

	/**
	 * Convert a java package to a file path
	 * Example: <code>dc.utility</code> will be <code>dc/utility</code>
	 */
	public static String package2RelativePath(String aPkg) {
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "package2RelativePath(String aPkg)", new Object[]{aPkg});
		}
		
		return (String)CommonTrace.exit(trace, aPkg == null ? "" : aPkg.replace('.', File.separatorChar));		
	}

	/**
	 * Get a signature of the parapmeter list for the given routine (UDF or SP) in this format:<BR>
	 * <code>&lt;parameterName&gt; &lt;dataType\[(length,scale)\]>,...</code><BR>
	 * or, if NOT includeName, then format is:<BR>
	 * <code>&lt;dataType\[(length,scale)\]>,...</code><BR>
	 * or, for stored procedures with includeMode, the mode comes first:<BR>
	 * <code>[IN |OUT |INOUT ]&lt;parameterName&gt; &lt;dataType\[(length,scale)\]>,...</code>
	 */
	public static String getParameterSignature( RLRoutine aRoutine, boolean includeName, boolean includeMode ) {
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getParameterSignature(RLRoutine aRoutine, boolean includeName, boolean includeMode)", new Object[]{aRoutine, new Boolean(includeName), new Boolean(includeMode)});
		}
		
		ReuseStringBuffer sb = ReuseStringBuffer.getBuffer();
		String desc;
		int mode;

		boolean isSP = aRoutine instanceof RLStoredProcedure;
		boolean firstTime = true;
		Iterator iter = ((List)aRoutine.getParms()).iterator();
		while (iter.hasNext()) {
			RLParameter parm = (RLParameter)iter.next();
			
			if (trace != null) {
				CommonTrace.write(trace, new StringBuffer("getparam sig:") 
				.append(aRoutine.getName()) 		
				.append(",") 		
				.append(aRoutine.getSchema()) 		
				.append(",") 		
				.append(parm) 		
				.toString());
			}

			
			if (firstTime) {
				firstTime = false;
			} else {
				sb.append(", ");
			}
			// Functions never get a mode prefix, even when includeMode is true.
			if (isSP && includeMode) { // valid for stored procedures only, and when included
				mode = parm.getMode();
				// Mode codes: 1 is IN, 4 is OUT, 2 is INOUT. Any other value adds no mode prefix.
				if (mode == 1) {	// IN
					sb.append("IN ");
				} else if (mode == 4) { // OUT
					sb.append("OUT ");
				} else if (mode == 2) { // INOUT
					 sb.append("INOUT ");					
				}
			}
			if (includeName) {
				sb.append(parm.getName()).append(" ");
			}
			// A parameter with no type still contributes its separator and, if requested, its
			// name, so the signature can end with a bare name.
			if (parm.getType() != null) {
				// Any type that is not predefined is cast to a distinct type, so another
				// user-defined type would throw here.
				desc = parm.getType() instanceof RDBPredefinedType ?
					   ParameterUtil.getDDLTypeString((RDBPredefinedType) parm.getType(), parm.isAsLocator()) :
					   ParameterUtil.getDDLTypeString((RDBDistinctType) parm.getType(), parm.isAsLocator());		
				sb.append(desc);
			} else {
				if (trace != null) {
					CommonTrace.write(trace, new StringBuffer("Possible model load problem in LangModelUtil.getParameterSignature( ")
						.append(aRoutine) 		
						.append(", ") 		
						.append(includeName) 		
						.append(", ") 		
						.append(includeMode) 		
						.append(" ) - null type for parm ") 		
						.append(parm.getName()) 		
						.toString());
				}
				
			}
		}
		return (String)CommonTrace.exit(trace, ReuseStringBuffer.toString(sb));
	}
	
	/**
	 * Extract the project name from the project path. The dot from the extension should be truncated.
	 * @param aFile
	 * @return
	 */
	public static String extractProjectName(File aFile) {
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "extractProjectName(File aFile)", new Object[]{aFile});
		}
		
		String name = aFile.getName();
		// Only the last extension is removed, for example a.b.prj becomes a.b. A name that starts
		// with a dot becomes empty.
		int dotIndex = name.lastIndexOf(".");
		if (dotIndex > -1) {
			name = name.substring(0, dotIndex);
		}
		
		return (String)CommonTrace.exit(trace, name);
	}
	
	/**
	 *  updateRoutineSchema changes the schema of the given routine, given its existing connection
	 *  and a schema from a location e.g. the project.
	 * @param aRoutine
	 * @param aSchemaName
	 */
	public static void updateRoutineSchema( RLRoutine aRoutine, String aSchemaName ){
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "updateRoutineSchema(RLRoutine aRoutine, String aSchemaName)", new Object[]{aRoutine, aSchemaName});
		}
		
		if ( aRoutine != null ) {
			RDBSchema s = aRoutine.getSchema();
			if ( s != null ) {
				RDBDatabase d = s.getDatabase();
				if ( d != null ) {
					updateRoutineSchema(d.getRlCon(),aRoutine,aSchemaName);
				}
			}
		}
		CommonTrace.exit(trace);
	}

	/**
	 * Moves the routine to the schema of the given name, or to the connection's default
	 * schema (marking the routine's schema implicit) when no name is given.
	 */
	public static void updateRoutineSchema( RLDBConnection aRlCon, RLRoutine aRoutine, String aSchemaName ) {
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "updateRoutineSchema(RLDBConnection aRlCon, RLRoutine aRoutine, String aSchemaName)", new Object[]{aRlCon, aRoutine, aSchemaName});
		}
		
		if ( aRoutine == null || aRlCon == null ){
			CommonTrace.exit(trace);
			return;
		}
		String sName = null;
		boolean isCreateNewSchema = false;
		// An empty schema name is treated the same as null. The routine then falls back to the
		// connection's default schema and is marked as having an implicit schema.
		if (aSchemaName == null || aSchemaName.length() == 0){
			sName = getDefaultSchema(aRlCon);
			aRoutine.setImplicitSchema(true);
		} else {
			sName = aSchemaName;
		}
		// If there is no default schema either, the routine is left exactly as it was.
		if ( sName != null && sName.length() > 0) {
			RDBSchema schema = null;
			DB2Version ver = new DB2Version(aRlCon);
			char delim = ver.getDelimiter();
			int platform = ver.getSQLIdentifierPlatform();
			
			if ( aRoutine.getSchema() != null ) {
				// Schema names are compared with the platform's identifier rules and delimiter,
				// not plain string equality, so names that differ only in the way the platform
				// ignores count as the same schema.
				if (!SQLIdentifier.equals(aRoutine.getSchema().getName(), sName, delim, platform)) {
					// remove from the model
					RDBSchema oldSchema = aRoutine.getSchema();
					// The routine is moved within the connection that owns its old schema, not
					// within aRlCon.
					RLDBConnection rlCon = oldSchema.getDatabase().getRlCon();
					((List)oldSchema.getRoutines()).remove(aRoutine);
					//set the new one
					schema = findSchema(rlCon, sName, true);
					// The routine is added to a schema's routine list only when that schema is
					// newly created. An existing schema gets only the setSchema back-reference.
					if (schema == null) {
						schema = getModelFactory().createSchema(rlCon, sName);
						((List)schema.getRoutines()).add(aRoutine);
					}
					aRoutine.setSchema(schema);
				} // if new schema is same as old one, do nothing.
			} else {
				schema = findSchema(aRlCon, sName, true);
				if (schema == null) {
					schema = LangModelFactory.getInstance().createSchema(aRlCon, sName);
					((List)schema.getRoutines()).add(aRoutine);
				}
				aRoutine.setSchema(schema);
			}
		}
		CommonTrace.exit(trace);
	}
	
	/**
	 * Generate DDL for this column excluding the constraints.
	 * @param aCol a RDBColumn
	 * @return
	 */
	public String getColumnDDL(RDBColumn aCol){
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", this, "getColumnDDL(RDBColumn aCol)", new Object[]{aCol});
		}
				
		// The column type is always cast to a predefined type, and the locator flag is always
		// passed as true.
		String dataType = ParameterUtil.getDDLTypeString((RDBPredefinedType) ((RDBField)aCol).getType(), true);
		return (String)CommonTrace.exit(trace, new StringBuffer(String.valueOf(((RDBField)aCol).getName()))
		.append(" ")
		.append(dataType)
		.toString());
	}
	
	/**
	 * Moves the given routine into the matching schema of dbCon, creating the schema if needed.
	 * Distinct types of its parameters and return type are replaced by the ones of dbCon,
	 * which are copied there (with their schemas) when missing.
	 */
	public static void addRoutineToConnection(RLDBConnection dbCon, RLRoutine newRoutine){
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "addRoutineToConnection(RLDBConnection dbCon, RLRoutine newRoutine)", new Object[]{dbCon, newRoutine});
		}
		
		Iterator iterP = ((List)newRoutine.getParms()).iterator();
		while(iterP.hasNext()){
			RLParameter rlParm = (RLParameter)iterP.next();
			RDBMemberType mt = rlParm.getType();
			if (mt instanceof RDBDistinctType ) {
				RDBSchema s = ((RDBDistinctType)mt).getSchema();
				String sName = s.getName();
				RDBSchema sTarget = dbCon.findSchema(sName, true);
				if ( sTarget == null ) sTarget = getModelFactory().createSchema(dbCon, sName);
				// Reuse a distinct type of the same name already in the target schema. Otherwise
				// copy the source type and attach the copy to the target schema.
				RDBDistinctType dt = LangModelUtil.findDistinctType(sTarget, mt.getName());
				if ( dt == null ) {
					dt = (RDBDistinctType) LangModelUtil.getCopy(mt);
					((RDBUserDefinedType) dt).setSchema(sTarget);
				}
				((List)mt.getParm()).remove(rlParm); // remove old type var's from model
				rlParm.setType(dt); // replace with the target connection's type
			}	
		}
		RDBMemberType rtnType = newRoutine.getRtnType();
		if ( rtnType != null && rtnType instanceof RDBDistinctType ) {
			RDBSchema s = ((RDBDistinctType)rtnType).getSchema();
			String sName = s.getName();
			RDBSchema sTarget = dbCon.findSchema(sName, true);
			if ( sTarget == null ) sTarget = getModelFactory().createSchema(dbCon, sName); 
			RDBDistinctType dt = LangModelUtil.findDistinctType( sTarget, rtnType.getName());
			if ( dt == null ) {
				dt = (RDBDistinctType) LangModelUtil.getCopy(rtnType);
				((RDBUserDefinedType) dt).setSchema(sTarget);
			}
			((List)rtnType.getRoutine()).remove(newRoutine); // remove old type var's from model
			newRoutine.setRtnType(dt);
		}
		// The return value is ignored; the call is made only for its effect before the schema
		// lookups below.
		dbCon.getSchemata();
		RDBSchema oldSchema = newRoutine.getSchema();
		String oldSchemaName = null;
		if (oldSchema != null) {
			oldSchemaName = oldSchema.getName();
			List lRoutines = oldSchema.getRoutines();
			if (lRoutines != null) lRoutines.remove(newRoutine);
		}
		// findSchema and createSchema are called even when oldSchemaName is null, which happens
		// when the routine had no schema.
		RDBSchema targetSchema = dbCon.findSchema(oldSchemaName, true);
		if (targetSchema == null){
			targetSchema = getModelFactory().createSchema(dbCon, oldSchemaName);
		}
		newRoutine.setSchema(targetSchema);
		((List)targetSchema.getRoutines()).add(newRoutine);
		CommonTrace.exit(trace);
	}
	
	public static RLRoutine addCopyOfRoutineToConnection(RLDBConnection dbCon, RLRoutine anOriginalR){
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "addCopyOfRoutineToConnection(RLDBConnection dbCon, RLRoutine anOriginalR)", new Object[]{dbCon, anOriginalR});
		}
		
		RLRoutine r = null;
		// A routine that is none of these three kinds leaves r null, and the calls below then
		// fail.
		if (anOriginalR instanceof RLStoredProcedure){
			r = ((RLStoredProcedure)anOriginalR).getCopy();
		} else if (anOriginalR instanceof RLUDF){
			r = (RLUDF)getCopy(anOriginalR);
		} else if (anOriginalR instanceof RLMethod){
			r = ((RLMethod)anOriginalR).getCopy();
		}
		// The schema is copied so the new routine can start in its own schema. The copy's routine
		// list is cleared so it holds only the new routine before being moved into dbCon.
		RDBSchema schema = anOriginalR.getSchema().getCopy();
		((List)schema.getRoutines()).clear(); // remove extra, from copy's anOriginalR
		((List)schema.getRoutines()).add(r);
		r.setSchema(schema);
		addRoutineToConnection(dbCon, r);
		return (RLRoutine)CommonTrace.exit(trace, r);
	}
	
	public static String getUniqueName(RLDBConnection aCon, RLRoutine aRoutine, String aLangName){
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getUniqueName(RLDBConnection aCon, RLRoutine aRoutine, String aLangName)", new Object[]{aCon, aRoutine, aLangName});
		}
		
		String baseName;
		if (aRoutine instanceof RLStoredProcedure){
			baseName = "PROCEDURE";
		} else if (aRoutine instanceof RLUDF){
			baseName = "FUNCTION";
		} else {
			baseName = "METHOD";
		}
		// Besides returning the generated name, this sets it on aRoutine.
		String uniqueName = getUniqueName(aCon, aRoutine.getSchema().getName(), baseName );
		aRoutine.setName(uniqueName);
		
		return (String)CommonTrace.exit(trace, uniqueName);
	}
	
	public static String getUniqueName(RLDBConnection aCon, String aSchemaName, String aBaseName){
		
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) {
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "getUniqueName(RLDBConnection aCon, String aSchemaName, String aBaseName)", new Object[]{aCon, aSchemaName, aBaseName});
		}
		
		HashSet nameSet = new HashSet();
		Iterator iter = aCon.getRoutines().iterator();
		while (iter.hasNext()){
			RLRoutine r = (RLRoutine) iter.next();
			// Keys are schema.name, so the same routine name in another schema does not block it.
			nameSet.add(new StringBuffer(String.valueOf(r.getSchema().getName())).append(".").append(r.getName()).toString());			
		}
		int i = 1;
		String rName;
		do {
			// Counting starts at 1 and stops at the first free name. For example, with PROCEDURE1
			// and PROCEDURE2 already in schema S, this returns PROCEDURE3.
			rName = new StringBuffer(String.valueOf(aBaseName)).append(Integer.toString(i++)).toString();
		} while (nameSet.contains(new StringBuffer(String.valueOf(aSchemaName)).append(".").append(rName).toString()));
		return (String)CommonTrace.exit(trace, rName);
	}

	/**
	 * Remove all occurrances of the given routine type from the model.
	 * @see #removeObject(Object)
	 */
	public static void removeRoutines(RLDBConnection dbCon, Class c){
		
        CommonTrace trace = null;
        if (CommonTrace.isTrace()) {
            trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "removeRoutines(RLDBConnection dbCon, Class c)", new Object[]{dbCon, c});
        }
        
		removeRoutines(dbCon, c, false);
        CommonTrace.exit(trace);
	}
	
	/**
	 * Remove the routines of the given type from the model.
	 * @param dbCon Remove from this database only.
	 * @param c Remove only routines of this type.
	 * @param onlyClean Remove only routines that are neither dirty nor have dirty DDL. False = remove all.
	 * @see #removeObject(Object)
	 */
	public static void removeRoutines(RLDBConnection dbCon, Class c, boolean onlyClean){
        
		CommonTrace trace = null;
        if (CommonTrace.isTrace()) {
            trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "removeRoutines(RLDBConnection dbCon, Class c, boolean onlyClean)", new Object[]{dbCon, c, new Boolean(onlyClean)});
        }
		
		List schemata = dbCon.getSchemata();
		Iterator si = schemata.iterator();
		RDBSchema schema;
		RLRoutine routine;
		boolean removeIt = false;
		while(si.hasNext()){
			schema = (RDBSchema)si.next();
			// Iterate over a copy, because removeObject may remove the routine from the schema's
			// live routine list while this loop is running.
			ArrayList rList = new ArrayList(schema.getRoutines()); // modifiable
			Iterator ri = rList.iterator();
			while(ri.hasNext()){
				routine = (RLRoutine) ri.next();
				if (c.isInstance(routine)) {
					if (onlyClean){
						// With onlyClean set, a routine is kept if either the document is dirty or
						// its DDL is dirty. Only routines with both flags clear are removed.
						if ( ! ((RDBDocumentRoot)routine).getDirty() && ! routine.isDirtyDDL()) {
							removeIt = true;
						}
					} else {
						removeIt = true;
					}
					// removeIt is reset before each removal, so a true value from one routine
					// never leaks into the test for the next.
					if (removeIt){
						removeIt = false;
						LangModelUtil.removeObject(routine);
					}
				}
			}
		}
		CommonTrace.exit(trace);
	}
}
