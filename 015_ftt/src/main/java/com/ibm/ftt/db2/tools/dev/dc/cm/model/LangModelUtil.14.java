package com.ibm.ftt.db2.tools.dev.dc.cm.model;

import com.ibm.db.uibeans.Select;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.model.DCFolder;
import com.ibm.db2.tools.dev.dc.cm.model.ParameterUtil;
import com.ibm.db2.tools.dev.dc.svc.db.api.DBAPIResult;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPI;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rdbschema.RDBField;
import com.ibm.etools.rdbschema.RDBMember;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBStructuredType;
import com.ibm.etools.rdbschema.RDBUserDefinedType;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLMethod;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLRoutine;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers that build structured type, member, method and parameter lists
 * from query results and run the related queries.
 */
public class LangModelUtil {

	/**
	 * Shared static factory that each list method reassigns on every call; all callers share the
	 * same field.
	 */
	protected static LangModelFactory mf = null;
	
	
	public static java.util.List listStructuredTypes(RLDBConnection dbCon, DBAPIResult results)
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listStructuredTypes(RLDBConnection dbCon, DBAPIResult results)", new Object[]{dbCon, results});
		List list = new ArrayList();
		// get the DB2 version and the delimiter for the SQL identifiers
		DB2Version ver = new DB2Version(dbCon);
		int platform = ver.getSQLIdentifierPlatform();
		char delim = ver.getDelimiter();
		if(results!= null && results.getExceptionCode() == null){
			mf = getModelFactory();
			RDBSchemaFactory rf = mf.getRdbFactory();
			// Caches one RDBSchema per schema name within this call, so types that share a schema
			// also share the same schema object. The cache starts empty on every call.
			HashMap schemas = new HashMap();
			Select bean = (Select) results.getSelectBean();
			int columns = bean.getColumnCount();
			String classname = null;
			
			try{
				int rows = bean.getNumRows();
				for(int r=0; r<rows; r++){
					RDBStructuredType type = null;
					String typeschema = null;
					String typename = null;
					classname = null; 

					for(int c=0; c<columns; c++){
			            String colname = bean.getColumnName(c);
			            if(colname.equalsIgnoreCase("TYPESCHEMA")){
			            	// trim() runs before the null check, so a null schema value throws
			            	// here instead of being skipped. The exception ends the loop, and only
			            	// the rows already built are returned.
			            	typeschema = bean.getColumnValueToString(c).trim();
			            	if (typeschema != null) typeschema = SQLIdentifier.convertDBID(typeschema.trim(), delim, platform);
			            }
			            else if (colname.equalsIgnoreCase("TYPENAME")){
			            	typename = bean.getColumnValueToString(c);
			            	if (typename == null || typename.trim().equals(""))
			            	{
			            		// A blank TYPENAME is filled from DATATYPEID on the same row. If
			            		// that column is missing or not numeric, the exception stops the
			            		// whole loop and the list holds only the rows already built.
			            		String tempTypeName = getTypeNameFromID(Integer.parseInt(bean.getColumnValueToString("DATATYPEID")));
				            	typename = SQLIdentifier.convertDBID(tempTypeName, delim, platform);
			            	}
			            	else
			            		typename = SQLIdentifier.convertDBID(typename.trim(), delim, platform);
			            }
			            else if (colname.equalsIgnoreCase("CLASS")){
			            	classname = bean.getColumnValueToString(c);
			            }
					}
					type = rf.createRDBStructuredType();
					((RDBMemberType) type).setName(typename);
					type.setStructuredTypeImplementation(rf.createRDBStructuredTypeImplementation());
					type.getStructuredTypeImplementation().setExternalName(classname);
					RDBSchema rdbtypeschema;
					// A null typeschema is a valid HashMap key, so every type with no TYPESCHEMA
					// column shares one schema that was created with a null name.
					if(schemas.containsKey(typeschema)){
						rdbtypeschema = (RDBSchema) schemas.get(typeschema);
					}
					else{
						rdbtypeschema = mf.createSchema(typeschema);
						rdbtypeschema.setDatabase(dbCon.getRdbDb());
						schemas.put(typeschema,rdbtypeschema);
					}
					((RDBUserDefinedType) type).setSchema(rdbtypeschema);
					list.add(type);
					// Moves the cursor to the next row; the column reads above always use the
					// current row.
					bean.nextRow();
				}
				// The bean is closed only on success. After an exception it stays open and the
				// partial list is still returned.
				results.closeBean();
			}
			catch (java.lang.Exception e) {
				if (trace != null)
					CommonTrace.write(trace, e.getMessage());
				CommonTrace.catchBlock(trace);
			}				
		}
		return (java.util.List) CommonTrace.exit(trace, list);		
	}
	
	public static java.util.List createMembersOrMethods(RDBStructuredType st, DBAPIResult results){
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "createMembersOrMethods(RDBStructuredType st, DBAPIResult results)", new Object[]{st, results});
		// Needs st to already have a schema whose database holds a connection; any null on that
		// chain throws before the results are read.
		RLDBConnection dbCon = st.getSchema().getDatabase().getRlCon();
		// Rows become RDBMember or RLMethod objects depending on the column count, and the loop
		// below adds each one to the matching list of st. A null list leaves st unchanged.
		List list = listMembersOrMethods(dbCon, results);
		if(list != null){
			Iterator it = list.iterator();
			dbCon.getSchemata();
			while(it.hasNext()){
				Object o = it.next();
				if(o instanceof RDBMember){
					RDBMember memb = (RDBMember) o;
					st.getMembers().add(memb);
				}
				else if(o instanceof RLMethod){
					RLMethod method = (RLMethod) o;
					st.getMethodList().add(method);
				}
			}
		}
		return (java.util.List) CommonTrace.exit(trace, list);		
	}

	
	public static java.util.List listMembersOrMethods(RLDBConnection dbCon, DBAPIResult results)
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listMembersOrMethods(RLDBConnection dbCon, DBAPIResult results)", new Object[]{dbCon, results});
		if(results != null && results.getExceptionCode() == null){
			Select bean = (Select) results.getSelectBean();
			int columns = bean.getColumnCount();
			// The column count alone picks the result kind: 6 columns are read as members and 7 as
			// methods. Any other count is only traced, and the method returns null instead of an
			// empty list, so callers must check for null.
			if(columns == 6){
				return (java.util.List) CommonTrace.exit(trace, listMembers(dbCon, results));
			}
			else if(columns == 7){
				return (java.util.List) CommonTrace.exit(trace, listMethods(dbCon, results));
			}
			else
				if (trace != null)
					CommonTrace.write(trace, "@@@ LangModelUtil.listMembersOrMethods " + columns);
		}
		return (java.util.List) CommonTrace.exit(trace, null);
	}

	
	public static java.util.List listMembers(RLDBConnection dbCon, DBAPIResult results)
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listMembers(RLDBConnection dbCon, DBAPIResult results)", new Object[]{dbCon, results});
		List list = new ArrayList();
		// get the DB2 version and the delimiter for the SQL identifiers
		DB2Version ver = new DB2Version(dbCon);
		int platform = ver.getSQLIdentifierPlatform();
		char delim = ver.getDelimiter();
		if(results != null && results.getExceptionCode() == null){
			mf = getModelFactory();
			RDBSchemaFactory rf = mf.getRdbFactory();
			// This map is never read in this method; member types are resolved through
			// getMemberType.
			HashMap schemas = new HashMap();
			Select bean = (Select) results.getSelectBean();
			int columns = bean.getColumnCount();
			try{
				int rows = bean.getNumRows();
				for(int r=0; r<rows; r++){
					RDBMember memb = null;
					String membertypeschema = null;
					String membertypename = null;
					String membname = null;
					String typeLength = null; 
					String typeScale = null;
					Number codePage = null;

					for(int c=0; c<columns; c++){
						String colname = bean.getColumnName(c);
						if(trace != null)
							CommonTrace.write(trace, colname + "\t=\t" + bean.getColumnValue(c));    	
						// The trailing space in this literal is part of the compared text.
						// equalsIgnoreCase does not trim, so this branch matches only a column
						// name that also ends in a space, and membertypeschema otherwise stays
						// null.
						if(colname.equalsIgnoreCase("ATTR_TYPESCHEMA ")){
							membertypeschema = bean.getColumnValueToString(c).trim();
							if (membertypeschema != null) membertypeschema = SQLIdentifier.convertDBID(membertypeschema.trim(), delim, platform);
						}
						else if(colname.equalsIgnoreCase("ATTR_TYPENAME")){ 
							membertypename = bean.getColumnValueToString(c);
							if (membertypename != null) membertypename = SQLIdentifier.convertDBID(membertypename.trim(), delim, platform);
						}
						else if(colname.equalsIgnoreCase("ATTR_NAME")){
							membname = bean.getColumnValueToString(c).trim();
							if (membname != null) membname = SQLIdentifier.convertDBID(membname.trim(), delim, platform);
						}
						else if(colname.equalsIgnoreCase("LENGTH")){
							typeLength = bean.getColumnValueToString(c);
							if (typeLength != null) typeLength = typeLength.trim();						
						}
						else if(colname.equalsIgnoreCase("PRECISION") && (typeLength == null || typeLength.equals(""))){
							typeLength = bean.getColumnValueToString(c);
							if (typeLength != null) typeLength = typeLength.trim();								
						}
						else if(colname.equalsIgnoreCase("SCALE")){
							typeScale = bean.getColumnValueToString(c);
							if (typeScale != null) typeScale = typeScale.trim();								
						}
						else if(colname.equalsIgnoreCase("CODEPAGE")){
							Object colVal = bean.getColumnValue(c);								
							// Only numeric values are kept; any other type leaves codePage as
							// null.
							if (colVal != null && colVal instanceof Number) codePage = (Number) colVal;
						}
					}
					memb = rf.createRDBMember();    				
					((RDBField) memb).setName(membname);    				
					
					// A known alias replaces the type name before the lookup; a null result keeps
					// the name as read.
					String tempTypeName = ParameterUtil.dataTypeAlias(membertypename);
					if (tempTypeName != null) membertypename = tempTypeName;
					RDBMemberType mt = getMemberType(dbCon, membertypeschema, membertypename, typeLength, typeScale, codePage, platform);
					((RDBField) memb).setType(mt);
					list.add(memb);
					bean.nextRow();
				}
				results.closeBean();
			}
			catch (java.lang.Exception e) {
				if (trace != null)
					CommonTrace.write(trace, e.getMessage());
				CommonTrace.catchBlock(trace);
			}				
		}
		return (java.util.List) CommonTrace.exit(trace, list);	
	}
	
	public static void queryMembers(DCFolder stFolder, String where){
	    CommonTrace trace = null;
	    if (CommonTrace.isTrace())
	    	trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "queryMembers(DCFolder stFolder, String where)", new Object[]{stFolder, where});
		RDBStructuredType st = (RDBStructuredType) stFolder.getUserObject(); 
		RLDBConnection dbCon = st.getSchema().getDatabase().getRlCon();
		if(Utility.isConnectionOK(dbCon)){
			DatabaseAPI service = null;
			
			try	{
				service = DatabaseAPIFactory.GetInstance(dbCon);
			} 
			catch (Exception e) {
			    CommonTrace.catchBlock(trace);
				CommonTrace.exit(trace);
	        	// If the service cannot be obtained, the method returns quietly and no query is
	        	// run.
	        	return;  
			}
			
			if (service != null)
				service.listMembers(st, where);
		}
	    CommonTrace.exit(trace);
	}

	public static void queryMethods(DCFolder stFolder, String where){
	    CommonTrace trace = null;
	    if (CommonTrace.isTrace())
	    	trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "queryMethods(DCFolder stFolder, String where)", new Object[]{stFolder, where});
		RDBStructuredType st = (RDBStructuredType) stFolder.getUserObject();
		if (trace != null)
			CommonTrace.write(trace, "++++" + ((RDBMemberType)st).getName() + "++++");
		RLDBConnection dbCon = st.getSchema().getDatabase().getRlCon();
		if(Utility.isConnectionOK(dbCon)){
			DatabaseAPI service = null;
			
			try	{
				service = DatabaseAPIFactory.GetInstance(dbCon);
			} 
			catch (Exception e) {
			    CommonTrace.catchBlock(trace);
			    CommonTrace.exit(trace);
	        	return;  
			}
			
			if (service != null)
				service.listMethods(st, where);
		}
	    CommonTrace.exit(trace);
	}

	public static java.util.List listMethods(RLDBConnection dbCon, DBAPIResult results)
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listMethods(RLDBConnection dbCon, DBAPIResult results)", new Object[]{dbCon, results});
		List list = new ArrayList();
		// get the DB2 version and the delimiter for the SQL identifiers
		DB2Version ver = new DB2Version(dbCon);
		int platform = ver.getSQLIdentifierPlatform();
		char delim = ver.getDelimiter();
		if(results != null && results.getExceptionCode() == null){
			mf = getModelFactory();
			RDBSchemaFactory rf = mf.getRdbFactory();
			HashMap schemas = new HashMap();
			Select bean = (Select) results.getSelectBean();
			int columns = bean.getColumnCount();
			try{
				int rows = bean.getNumRows();
				for(int r=0; r<rows; r++){
					RLMethod meth = null;
					String methodschema = null;
					String methodname = null;
					String specificname = null;

					for(int c=0; c<columns; c++){
						String colname = bean.getColumnName(c);
						if(trace != null)
							CommonTrace.write(trace, colname + "\t=\t" + bean.getColumnValue(c));    	
						if(colname.equalsIgnoreCase("FUNCSCHEMA")){
							// A null FUNCSCHEMA value throws on trim() and ends the loop the same
							// way.
							methodschema = bean.getColumnValueToString(c).trim();
							if (methodschema != null) methodschema = SQLIdentifier.convertDBID(methodschema.trim(), delim, platform);
						}
						else if(colname.equalsIgnoreCase("FUNCNAME")){ 
							methodname = bean.getColumnValueToString(c);
							if (methodname != null) methodname = SQLIdentifier.convertDBID(methodname.trim(), delim, platform);
						}
						else if(colname.equalsIgnoreCase("SPECIFICNAME")){
							specificname = bean.getColumnValueToString(c).trim();
							if (specificname != null) specificname = SQLIdentifier.convertDBID(specificname.trim(), delim, platform);
						}
					}
					meth = mf.createRLMethod();    				
					((RLRoutine) meth).setName(methodname);    				
					((RLRoutine) meth).setSpecificName(specificname);
					
					RDBSchema rdbmethschema;
					// Methods in the same schema share one RDBSchema object within this call, the
					// same way listStructuredTypes does it.
					if(schemas.containsKey(methodschema)){
						rdbmethschema = (RDBSchema) schemas.get(methodschema);
					}
					else{
						rdbmethschema = mf.createSchema(methodschema);
						rdbmethschema.setDatabase(dbCon.getRdbDb());
						schemas.put(methodschema,rdbmethschema);
					}
					((RLRoutine) meth).setSchema(rdbmethschema);
					list.add(meth);
					bean.nextRow();
				}
				results.closeBean();
			}
			catch (java.lang.Exception e) {
				if (trace != null)
					CommonTrace.write(trace, e.getMessage());
				CommonTrace.catchBlock(trace);
			}				
		}
		return (java.util.List) CommonTrace.exit(trace, list);	
	}
	
	public static void queryParameters(DCFolder routFolder, String where){
	    CommonTrace trace = null;
	    if (CommonTrace.isTrace())
	    	trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "queryParameters(DCFolder routFolder, String where)", new Object[]{routFolder, where});
		RLRoutine rout = (RLRoutine) routFolder.getUserObject();
		RLDBConnection dbCon = rout.getSchema().getDatabase().getRlCon();
		if(Utility.isConnectionOK(dbCon)){
			DatabaseAPI service = null;
			try	{
				service = DatabaseAPIFactory.GetInstance(dbCon);
			} 
			catch (Exception e) {
			    CommonTrace.catchBlock(trace);
			    CommonTrace.exit(trace);
	        	return;  
			}
			
			if (service != null) {
				service.listParameters(rout, where);
			}
		}
	    CommonTrace.exit(trace);
	}

	public static java.util.List listParametes(RLDBConnection dbCon, DBAPIResult results)
	{
		CommonTrace trace = null;
		if (CommonTrace.isTrace())
			trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listParametes(RLDBConnection dbCon, DBAPIResult results)", new Object[]{dbCon, results});
		List list = new ArrayList();
		// get the DB2 version and the delimiter for the SQL identifiers
		DB2Version ver = new DB2Version(dbCon);
		int platform = ver.getSQLIdentifierPlatform();
		char delim = ver.getDelimiter();
		if(results != null && results.getExceptionCode() == null){
			mf = getModelFactory();
			RDBSchemaFactory rf = mf.getRdbFactory();
			HashMap schemas = new HashMap();
			Select bean = (Select) results.getSelectBean();
			int columns = bean.getColumnCount();
			try{
				int rows = bean.getNumRows();
				for(int r=0; r<rows; r++){
					// Rows are read by explicit index here, unlike the other list methods, which
					// read the current row and then call nextRow(); the explicit index keeps each
					// pass on row r no matter where the cursor was left.
					bean.setCurrentRow(r);
					RLParameter parm = null;
					String parmtypeschema = null;
					String parmtypename = null;
					String parmname = null;
					String typeLength = null; 
					String typeScale = null;
					Number codePage = null;
					boolean isReturnParm = false;

					for(int c=0; c<columns; c++){
						String colname = bean.getColumnName(c);
						if(trace != null)
							CommonTrace.write(trace, colname + "\t=\t" + bean.getColumnValue(c));    	
						if(colname.equalsIgnoreCase("TYPESCHEMA")){
							parmtypeschema = bean.getColumnValueToString(c).trim();
							if (parmtypeschema != null) parmtypeschema = SQLIdentifier.convertDBID(parmtypeschema.trim(), delim, platform);
						}
						else if(colname.equalsIgnoreCase("TYPENAME")){ 
							parmtypename = bean.getColumnValueToString(c);
							if (parmtypename == null || parmtypename.trim().equals(""))
							{
								// A blank TYPENAME falls back to the DATATYPEID column of the same
								// row. That column must exist and hold an integer; otherwise
								// parseInt throws and the catch below ends the whole loop, so the
								// list keeps only the rows built before it.
								String tempTypeName = getTypeNameFromID(Integer.parseInt(bean.getColumnValueToString("DATATYPEID")));
				            	parmtypename = SQLIdentifier.convertDBID(tempTypeName, delim, platform);
							}
							else
								parmtypename = SQLIdentifier.convertDBID(parmtypename.trim(), delim, platform);
						}
						else if(colname.equalsIgnoreCase("PARMNAME")){
							parmname = bean.getColumnValueToString(c);
							// A null PARMNAME marks the return type, so isReturnParm is set only
							// when this column is present and null. A row whose query has no
							// PARMNAME column is always treated as a named parameter with a null
							// name.
							if (parmname != null) parmname = SQLIdentifier.convertDBID(parmname.trim(), delim, platform);
							else isReturnParm = true;
						}
						else if(colname.equalsIgnoreCase("LENGTH")){
							typeLength = bean.getColumnValueToString(c);
							if (typeLength != null) typeLength = typeLength.trim();						
						}
						else if(colname.equalsIgnoreCase("PRECISION") && (typeLength == null || typeLength.equals(""))){
							typeLength = bean.getColumnValueToString(c);
							if (typeLength != null) typeLength = typeLength.trim();								
						}
						else if(colname.equalsIgnoreCase("SCALE")){
							typeScale = bean.getColumnValueToString(c);
							if (typeScale != null) typeScale = typeScale.trim();								
						}
						else if(colname.equalsIgnoreCase("CODEPAGE")){
							Object colVal = bean.getColumnValue(c);								
							if (colVal != null && colVal instanceof Number) codePage = (Number) colVal;
						}
					}
					String tempTypeName = ParameterUtil.dataTypeAlias(parmtypename);
					if (tempTypeName != null) parmtypename = tempTypeName;
					RDBMemberType mt = getMemberType(dbCon, parmtypeschema, parmtypename, typeLength, typeScale, codePage, platform);
					// a parameter without a name is the return type
					if (isReturnParm)
					{
						list.add(mt);
					}
					else
					{
						parm = mf.getRlogicFactory().createRLParameter();    				
						parm.setName(parmname);    				
						parm.setType(mt);
						list.add(parm);
					}
				}
				results.closeBean();
			}
			catch (java.lang.Exception e) {
				if (trace != null)
					CommonTrace.write(trace, e.getMessage());
				CommonTrace.catchBlock(trace);
			}				
		}
		return (java.util.List) CommonTrace.exit(trace, list);	
	}
}
