package com.ibm.ftt.db2.tools.dev.dc.cm.model;

import com.ibm.db.uibeans.Select;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.ComponentMgr;
import com.ibm.db2.tools.dev.dc.cm.model.DCFolder;
import com.ibm.db2.tools.dev.dc.cm.model.ParameterUtil;
import com.ibm.db2.tools.dev.dc.cm.util.SQLAttribute;
import com.ibm.db2.tools.dev.dc.svc.db.api.DBAPIResult;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPI;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rdbschema.RDBDistinctType;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

// Builds and registers routine parameters and user-defined functions from
// database metadata.
public class LangModelUtil {

	/** an instance to the factory */
	protected static LangModelFactory mf = null;
	
	/**
	 * Maps parameter column names to integer constants so that the 
	 * columns can be handled by switching on the constant instead of 
	 * comparing strings.
	 */	
	protected static Hashtable pColLookup = null;
	
	/**
	 * Add the SPParameters using the JDBC result.
	 * 
	 * @param con the database connection
	 * @param sp the routine to add the parmaters to
	 * @param where the condition used to select the parameters
	 * @param service the utility for obtaining the parameter specs
	 * @param delim the attribute delimiter
	 * @param platform database platform identifier
	 * @param aSchemas schemas already created, keyed by name
	 */
	protected static void addSPParameters(RLDBConnection con, RLStoredProcedure sp,
			String where, DatabaseAPI service, char delim, int platform, HashMap aSchemas)
				throws Exception {
		
		// trace the procedure
		CommonTrace trace = null;
		if(CommonTrace.isTrace()) {
			  trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model",
					"LangModelUtil",
					"addSPParameters(RLDBConnection con, RLStoredProcedure sp, String where, DatabaseAPI service, char delim, int platform, HashMap aSchemas)",
					new Object[] { con, sp, where, service, new Character(delim), new Integer(platform), aSchemas} );
		}
	
        // request a garbage collection
        System.gc(); 				
		
        
		DBAPIResult results = service.describeSPParametersJDBC(where);
		
		if (results.getReturnCode() == 0) {
			ResultSet rs = (ResultSet)results.getResult();
			
			ResultSetMetaData md = rs.getMetaData();
			
			String schema = sp.getSchema().getName();					
		    String specific = sp.getSpecificName();
		    if (specific == null) {
		    	specific = sp.getName();
		    }			

		    // Every row starts again from the defaults below, so no value from the previous
		    // parameter row carries over. With no TYPENAME column the type stays CHARACTER, with
		    // length and scale "0".
		    while (rs.next()) {	  
		    	String comment = null;			
				String procschema = null;				
				boolean match = true;
			    String rowType = "P";
				String procspecific = null;
			    String parmName = null;
			    int parmMode = 2;
			    Number codePage = null;
				String typeName = "CHARACTER";
				String typeScale = "0";
				String typeLength = "0";			    
				String sourceType = null;
				String typeSchema = null;
				boolean asLocator = false;
				boolean isDistinctType = false;
				
				int columns = md.getColumnCount();
				String colname;
				
				// The loop stops at the first column that shows the row belongs to another
				// routine. Any column after that mismatch is never read, so its parsing and side
				// effects are skipped. This holds only because PROCSCHEMA and SPECIFICNAME are
				// compared as they are met in column order.
				for (int c = 1; c <= columns && match; c++) {
		            
		        	colname = md.getColumnName(c);            	            	
		        	
					if( colname.equalsIgnoreCase( "PROCSCHEMA" ) ) {
						procschema = rs.getString(c);                 
						if (procschema != null) {
							procschema = procschema.trim();	
						}
						if( !schema.equals( procschema ) )
						    match = false;
           				
					} else if( colname.equalsIgnoreCase( "SPECIFICNAME" ) ){
						procspecific = rs.getString(c);
						if (procspecific != null) {
							procspecific = procspecific.trim();
						}
						if( !procspecific.equals( specific ) ) {
							match = false;
						}
					} else if( colname.equalsIgnoreCase( "ROWTYPE" ) ) {
						rowType = rs.getString(c);
							
					} else if( colname.equalsIgnoreCase( "PARMNAME" ) || colname.equalsIgnoreCase("PARAMETER_NAME")) {
						if( rs.getString( c ) != null ) {
							parmName = SQLIdentifier.convertDBID(rs.getString(c).trim(), delim, platform);														
						} else {
							parmName = SQLIdentifier.convertDBID(rs.getString(c), delim, platform);														
						}
					} else if( colname.equalsIgnoreCase( "PARM_MODE" ) || colname.equalsIgnoreCase("PARAMETER_MODE")) {
						String pm = rs.getString( c ).trim();
						// Only the exact strings "IN" and "OUT" change the mode. Any other value,
						// such as INOUT, keeps the default of 2.
						if(pm.equals("IN") ) {
							parmMode = 1;
						} else if(pm.equals("OUT")) {
							parmMode = 4;
						}
					} else if( colname.equalsIgnoreCase( "LONG_COMMENT" )) {
						comment = rs.getString(c);
						if (comment != null) {
							comment = comment.trim();												
						}
					} else if( colname.equalsIgnoreCase( "TYPENAME" )) {
						typeName = rs.getString(c); 
						if ((typeName != null) && !typeName.trim().equals("")) {
							typeName = typeName.trim();
							// For a DISTINCT type on this platform, the reported type name is
							// replaced by the UDTYPE column, read by name rather than by index.
							// The source type and schema come from SOURCETYPE and UDSCHEMA in the
							// same row.
							if (typeName.equalsIgnoreCase("DISTINCT") && (platform == 4)) {
								typeName = rs.getString("UDTYPE");
								sourceType = rs.getString("SOURCETYPE");
								typeSchema = rs.getString("UDSCHEMA");
								isDistinctType = true; 
							} else if ((platform == 1) &&(!isBuiltInType(con, typeName))) {
								sourceType = rs.getString("SOURCETYPE");
								typeSchema = rs.getString("UDSCHEMA");
								isDistinctType = true; 
							} else if ((platform == 2) &&(!isBuiltInType(con, typeName))) {
								// SOURCETYPEID is parsed as an int. A value that is not numeric
								// raises NumberFormatException, which leaves this method.
								sourceType = getTypeNameFromID(Integer.parseInt(rs.getString("SOURCETYPEID")));
								typeSchema = rs.getString("UDSCHEMA");
								isDistinctType = true; 
							} 
							// The schema is trimmed before it is used as the key in aSchemas, so
							// padded and unpadded names map to one schema.
							if (typeSchema != null)
							     typeSchema = typeSchema.trim();
						} 
						else {
							// A blank or null TYPENAME falls back to the numeric DATATYPEID of the
							// same row.
							typeName = getTypeNameFromID(Integer.parseInt(rs.getString("DATATYPEID"))); 
						}
					} else if( colname.equalsIgnoreCase( "LENGTH" ) ) {
						typeLength = rs.getString(c);
						if (typeLength != null) {
							typeLength = typeLength.trim();
						}

					} else if( colname.equalsIgnoreCase( "PRECISION" ) ) {
						// PRECISION is taken only when LENGTH left the length null or empty. It
						// therefore stands in for LENGTH, and it works that way only when the
						// LENGTH column comes before PRECISION. If LENGTH is absent, the default
						// "0" is not empty, so PRECISION is ignored.
						if((typeLength == null) || typeLength.equals("")) {
							typeLength = rs.getString(c);
							if (typeLength != null) {
								typeLength = typeLength.trim();
							}						
						}
						
					} else if( colname.equalsIgnoreCase( "SCALE" ) ) {
						typeScale = rs.getString(c);
						if (typeScale != null) {
							typeScale = typeScale.trim();
						}										
					} else if( colname.equalsIgnoreCase( "CODEPAGE" ) ) {

						Object colVal = rs.getObject(c);
						   						
						// The code page is set only when the driver returns a Number. Any other
						// object leaves it null.
						if( (colVal != null) && (colVal instanceof Number)){
							codePage = (Number)colVal;
						}
					} else if( colname.equalsIgnoreCase( "AS_LOCATOR" ) ) {
									
						String locator = rs.getString(c);
						
						if(locator != null) {
							
							if(locator.equalsIgnoreCase("Y")) {
								asLocator = true;
							} else {
								asLocator = false;
							}
						}

					} 
				}
				
					// Rows whose ROWTYPE is "X" are never turned into parameters, nor are rows for
					// another routine.
					if(match && !rowType.equalsIgnoreCase("X")) {

						RLParameter param = mf.createParameter( sp );
						
						if( parmName != null ) {
							param.setName( parmName );
						}
						param.setMode( parmMode );
						if( comment != null ) {							
							param.setComment( comment );
						}
						
						// apply as locator
						param.setAsLocator(asLocator);
					
						// if a user defined type create a new one
						if (isDistinctType) {
							RDBSchema dtSchema = null;
							// aSchemas is shared by the caller across routines. Each distinct-type
							// schema is created once and then reused, so parameters of different
							// routines point at the same schema object.
							if (aSchemas.containsKey(typeSchema)) {
								dtSchema = (RDBSchema)aSchemas.get(typeSchema);
							}
							else {
								dtSchema = mf.createSchema(typeSchema);
								aSchemas.put(typeSchema, dtSchema);
							}
							RDBDistinctType newDistnType =  (RDBDistinctType)getMemberType(con, dtSchema, typeName, typeLength, typeScale, codePage, platform);
							
							
							if(trace != null) {
								CommonTrace.write(trace, new StringBuffer("creating udt:").append(typeName)
												.append(",").append(typeSchema).toString());
							}
																				
							// add the source type to the udt 
							RDBMemberType newst = getMemberType(con, (RDBSchema)null, sourceType,typeLength,typeScale,codePage,platform);
							newDistnType.setSourceType( newst);
							
							// apply the type ot he paramter
							param.setType(newDistnType);
						
						} else {
							if(trace != null) {
								CommonTrace.write(trace, new StringBuffer("NOT a distinct type:").
										append(typeName).toString());	
							}
							
							// it is possible for the type retrieved from the air code to be
							// different - convert it to the expected value
							String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
							
							// The alias replaces the name only when ParameterUtil knows one.
							// Otherwise the reported name is kept as it is.
							if(tempTypeName != null) {
								typeName = tempTypeName;
							}
							
						     RDBMemberType newPDType = getMemberType(con, (RDBSchema)null, typeName,typeLength,typeScale,codePage,platform);
						     param.setType(newPDType);
						}					
					}						

		    }
		    
		    // The result is closed only when the describe call returned 0. On any other return
		    // code no parameters are added.
		    results.close();
		            
		}
		
        // exit trace 
		CommonTrace.exit(trace);					
	
	}

	/**
	 * Add the SPParameters using the rows of a select bean.
	 * 
	 * @param con the database connection
	 * @param sp the routine to add the parmaters to
	 * @param bean the select bean holding the parameter rows
	 * @param parmCount the number of parameters to add
	 * @param delim the attribute delimiter
	 * @param platform database platform identifier
	 * @param aSchemas schemas already created, keyed by name
	 */
	protected static void addSPParameters(RLDBConnection con, RLStoredProcedure sp,
			Select bean, int parmCount, char delim, int platform, HashMap aSchemas)
				throws Exception {
		
		// trace the procedure
		CommonTrace trace = null;
		if(CommonTrace.isTrace()) {
			  trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model",
					"LangModelUtil",
					"addSPParameters(RLDBConnection con, RLStoredProcedure sp, Select bean, int parmCount, char delim, int platform, HashMap aSchemas)",
					new Object[] { con, sp, bean, new Integer(parmCount), new Character(delim), new Integer(platform), aSchemas} );
		}
		
		// Both the schema and the specific name go through convertUserInput so they have the same
		// form as the catalog values they are compared against with equals.
		String schema = SQLIdentifier.convertUserInput(sp.getSchema().getName(), delim, platform);
		String specific = SQLIdentifier.convertUserInput((String)new SQLAttribute(sp, con).getAttributeValue(1), delim, platform);
		
		if(trace != null) {
			CommonTrace.write(trace, new StringBuffer("adding parms to: ").append(sp.getSchema().getName())
							.append(".").append(sp.getName()).toString());
		}
		
		// A routine without a specific name is matched by its plain name, and that name is not
		// converted.
		if (specific == null) {
			specific = sp.getName();
		}
		
		int columns = bean.getColumnCount();
		int p = 0;
		
		// make sure the column name lookup is available
		initParameterColumnLookup();
		
		int rows = bean.getNumRows();
		boolean done = false;
		boolean lastRow = false;
		
		// Scanning ends once parmCount parameters have been added, even when rows remain. p counts
		// only the rows that produced a parameter, not the rows that were read.
		for (int r = 0; r < rows && p < parmCount; r++) {
			if(trace != null) {
				CommonTrace.write(trace, new StringBuffer("row: ").append(r).toString());
			}
			
			bean.setCurrentRow(r);
			
			boolean match = true;
			String procschema = null;
			String procspecific = null;
			String comment = null;
			int parmMode = 2;
			Number codePage = null;
			String parmName = null;
			String typeSchema = null;
			String typeLength = "0";
			String typeName = "CHARACTER";
			String sourceType = null;
			String typeScale = "0";
			boolean asLocator = false;
			boolean isDistinctType = false;
			String rowType = "P";
			
			for (int c = 0; c < columns && match; c++) {
				String colname = bean.getColumnName(c);
				// The lookup is a Hashtable keyed by the exact column name. A column whose case
				// differs from the key is ignored, which is unlike the equalsIgnoreCase tests in
				// the JDBC variant.
				Integer icn = (Integer)pColLookup.get(colname);
				
				// skip columns that are not in the lookup
				if (icn != null) {
					int intColName = icn.intValue();
					
					if(trace != null) {
						CommonTrace.write(trace, new StringBuffer(String.valueOf(colname)).append("=")
										.append(bean.getColumnValueToString(c)).append("<").toString());
					}
					
					switch (intColName) {
						case 0: // PROCSCHEMA
							procschema = bean.getColumnValueToString(c);
							if (procschema != null) {
								procschema = procschema.trim();
								// A null PROCSCHEMA leaves match true here, so such a row is not
								// rejected by schema.
								match = schema.equals(procschema);
							}
							break;
						case 1: // SPECIFICNAME
							procspecific = bean.getColumnValueToString(c);
							if (procspecific != null) {
								procspecific = procspecific.trim();
								// A null SPECIFICNAME likewise keeps the row as a match.
								match = procspecific.equals(specific);
							}
							break;
						case 2: // ROWTYPE
							rowType = bean.getColumnValueToString(c);
							break;
						case 3: // PARMNAME
						{
							String str = bean.getColumnValueToString(c);
							if (str != null) {
								parmName = SQLIdentifier.convertDBID(str.trim(), delim, platform);
							}
							break;
						}
						case 4: // PARM_MODE
						{
							String str = bean.getColumnValueToString(c).trim();
							if (str.equals("IN")) {
								parmMode = 1;
							} else if (str.equals("OUT")) {
								parmMode = 4;
							}
							break;
						}
						case 5: // LONG_COMMENT
							comment = bean.getColumnValueToString(c);
							if (comment != null) {
								comment = comment.trim();
							}
							break;
						case 6: // TYPENAME
							typeName = bean.getColumnValueToString(c);
							if(trace != null) {
								CommonTrace.write(trace, new StringBuffer("typename:").append(typeName)
												.append(",").append(procschema).append(",").append(procspecific).toString());
							}
							if ((typeName != null) && !typeName.trim().equals("")) {
								typeName = typeName.trim();
								if (typeName.equalsIgnoreCase("DISTINCT") && (platform == 4)) {
									typeName = bean.getColumnValueToString("UDTYPE");
									sourceType = bean.getColumnValueToString("SOURCETYPE");
									typeSchema = bean.getColumnValueToString("UDSCHEMA");
									isDistinctType = true;
								} else if ((platform == 1) && (!isBuiltInType(con, typeName))) {
									sourceType = bean.getColumnValueToString("SOURCETYPE");
									typeSchema = bean.getColumnValueToString("UDSCHEMA");
									isDistinctType = true;
								} else if ((platform == 2) && (!isBuiltInType(con, typeName))) {
									sourceType = getTypeNameFromID(Integer.parseInt(bean.getColumnValueToString("SOURCETYPEID")));
									typeSchema = bean.getColumnValueToString("UDSCHEMA");
									isDistinctType = true;
								}
								if (typeSchema != null)
									typeSchema = typeSchema.trim();
							}
							else {
								typeName = getTypeNameFromID(Integer.parseInt(bean.getColumnValueToString("DATATYPEID")));
							}
							break;
						case 7: // LENGTH
							typeLength = bean.getColumnValueToString(c);
							if (typeLength != null) {
								typeLength = typeLength.trim();
							}
							break;
						case 8: // PRECISION
							if ((typeLength == null) || typeLength.equals("")) {
								typeLength = bean.getColumnValueToString(c);
								if (typeLength != null) {
									typeLength = typeLength.trim();
								}
							}
							break;
						case 9: // SCALE
							typeScale = bean.getColumnValueToString(c);
							if (typeScale != null) {
								typeScale = typeScale.trim();
							}
							break;
						case 10: // CODEPAGE
						{
							Object colVal = bean.getColumnValue(c);
							if ((colVal != null) && (colVal instanceof Number)) {
								codePage = (Number)colVal;
							}
							break;
						}
						case 11: // AS_LOCATOR
						{
							String str = bean.getColumnValueToString(c);
							if (str != null) {
								// A non-null value other than "Y" clears the flag. A null value
								// leaves it false.
								asLocator = str.equalsIgnoreCase("Y");
							}
							break;
						}
						default:
							break;
					}
				}
			}
			
			if(match && !rowType.equalsIgnoreCase("X")) {
				if(trace != null) {
					CommonTrace.write(trace, new StringBuffer("adding parm to sp: ").append(parmName).toString());
				}
				
				RLParameter param = mf.createParameter( sp );
				
				if( parmName != null ) {
					param.setName( parmName );
				}
				param.setMode( parmMode );
				if( comment != null ) {
					param.setComment( comment );
				}
				
				// apply as locator
				param.setAsLocator(asLocator);
				
				// if a user defined type create a new one
				if (isDistinctType) {
					RDBSchema dtSchema = null;
					if (aSchemas.containsKey(typeSchema)) {
						dtSchema = (RDBSchema)aSchemas.get(typeSchema);
					}
					else {
						dtSchema = mf.createSchema(typeSchema);
						aSchemas.put(typeSchema, dtSchema);
					}
					RDBDistinctType newDistnType = (RDBDistinctType)getMemberType(con, dtSchema, typeName, typeLength, typeScale, codePage, platform);
					
					if(trace != null) {
						CommonTrace.write(trace, new StringBuffer("creating udt:").append(typeName)
										.append(",").append(typeSchema).toString());
					}
					
					// add the source type to the udt
					RDBMemberType newst = getMemberType(con, (RDBSchema)null, sourceType,typeLength,typeScale,codePage,platform);
					newDistnType.setSourceType( newst);
					
					// apply the type ot he paramter
					param.setType(newDistnType);
					
				} else {
					if(trace != null) {
						CommonTrace.write(trace, new StringBuffer("NOT a distinct type:").
								append(typeName).toString());
					}
					
					// it is possible for the type retrieved from the air code to be
					// different - convert it to the expected value
					String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
					
					if(tempTypeName != null) {
						typeName = tempTypeName;
					}
					
					RDBMemberType newPDType = getMemberType(con, (RDBSchema)null, typeName,typeLength,typeScale,codePage,platform);
					param.setType(newPDType);
				}
				
				// count the added parameter
				p++;
			}
		}
		
		// exit trace
		CommonTrace.exit(trace);
	}

	/**
	 * Create the UDFs from the result and add them to the connection.
	 * 
	 * @param folder the folder the UDFs belong to
	 * @param dbCon the database connection
	 * @param results the dispatch result
	 * @return the list of UDFs
	 */
	public static List createUDFs(Object folder, RLDBConnection dbCon, DBAPIResult results)
				throws Exception {
		
		// trace the procedure
		CommonTrace trace = null;
		if(CommonTrace.isTrace()) {
			  trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model",
					"LangModelUtil",
					"createUDFs(RLDBConnection dbCon, DBAPIResult results)",
					new Object[] { dbCon, results } );
		}
		
		List dirtyRoutines = null;
		List duplicateRoutines = null;
		// In the MS IDE, routines that are already on the connection are kept, and the freshly
		// listed copies of them are dropped from the returned list.
		boolean isMSIDE = Utility.isMSIDE(ComponentMgr.getInstance().getIdeType());
		
		// Routines of the UDF kind are removed before the new list is built. The dirty list is
		// therefore read after that removal, so it holds only what removeRoutines left on the
		// connection.
		removeRoutines(dbCon, RLUDF.class, isMSIDE);
		
		if (isMSIDE) {
			duplicateRoutines = new ArrayList();
			dirtyRoutines = dbCon.getUDFs();
		}
		
		List list = listUDFs((DCFolder)folder, dbCon, results);
		
		if (list != null) {
			Iterator it = list.iterator();
			while (it.hasNext()) {
				RLUDF udf = (RLUDF)it.next();
				// A UDF is added to the connection only when no routine matching it is found
				// there. In other IDEs the duplicate stays in the returned list but is not added.
				if (findRoutine(dbCon, udf, true) == null) {
					addRoutineToConnection(dbCon, udf);
				} else if (duplicateRoutines != null) {
					duplicateRoutines.add(udf);
				}
			}
			
			// replace the duplicates with the routines kept on the connection
			if (duplicateRoutines != null) {
				Iterator iterR = duplicateRoutines.iterator();
				while (iterR.hasNext()) {
					list.remove(iterR.next());
				}
				iterR = dirtyRoutines.iterator();
				while (iterR.hasNext()) {
					list.add(iterR.next());
				}
			}
		}
		
		// exit trace
		return (List)CommonTrace.exit(trace, list);
	}
}
