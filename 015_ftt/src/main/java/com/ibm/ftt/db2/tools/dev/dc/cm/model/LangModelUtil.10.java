package com.ibm.ftt.db2.tools.dev.dc.cm.model;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.model.ParameterUtil;
import com.ibm.db2.tools.dev.dc.svc.db.api.DBAPIResult;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPI;
import com.ibm.etools.rdbschema.RDBDistinctType;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLFunction;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLUDF;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers that turn catalog result sets into routine model objects; mf is the shared factory and
 * must be set before any builder here runs.
 */
public class LangModelUtil
{
    protected static LangModelFactory mf = null;
	
    
    /**
     * Reads the parameter rows for the functions selected by where and attaches each to the
     * matching RLUDF in udfList, as a parameter, a scalar return type or a returned-table column.
     * aSchemas caches schemas by name and is filled in place, so distinct types with the same
     * schema share one schema object across calls. Nothing is done if the query's return code is
     * not zero.
     */
    protected static void addUDFParameters(RLDBConnection con, List udfList, String where, DatabaseAPI service, char delim, int platform, HashMap aSchemas) throws Exception {
    	CommonTrace trace = null;
    	if(CommonTrace.isTrace())
    	{
    		trace = CommonTrace.create(
    				"com.ibm.db2.tools.dev.dc.cm.model",
    				"LangModelUtil",
    				"addUDFParameters(RLDBConnection con, List udfList, String where, DatabaseAPI service, char delim, int platform, HashMap aSchemas)",
    				new Object[]{con,udfList,where, service,new Character(delim),new Integer(platform), aSchemas });
    	}
    	
        // run SQL query
        DBAPIResult results = service.describeUDFParametersJDBC(where);
        if (results.getReturnCode()==0){
            ResultSet rs = (ResultSet)results.getResult();
            // loop across rows in result set
            ResultSetMetaData md = rs.getMetaData();
            RLParameter param = null;
            RLUDF udf = null;
            while(rs.next()) 
            {
                boolean match = true;
                boolean isDistinctType = false;
                boolean asLocator=false;
                String funcschema = null;
                String funcspecific = null;
                String comment = null;
                int parmMode = 1;
                Number codePage = null;
                String parmName = null;
                String typeLength = "0";
                String typeName = "CHARACTER";
                String typeSchema = null;
                String sourceType = null;
                String typeScale = "0";
                String rowType = "P";

                // loop across columns for row
                int columns = md.getColumnCount();
                // Columns are read by name, not position, so the order of columns in the result
                // set matters: FUNCSCHEMA must come before SPECIFICNAME for the schema match, and
                // LENGTH before PRECISION for the precision fallback to apply.
                for (int c=1; (c<=columns && match); c++) 
                {
                    String colname = md.getColumnName(c);
                    //--------get the unique information back----------
                    if (colname.equalsIgnoreCase("FUNCSCHEMA")) {
                    	funcschema = rs.getString(c);
                        if (funcschema != null) {
                            funcschema = funcschema.trim();
                        }
                    } else if (colname.equalsIgnoreCase("SPECIFICNAME")) {
                        funcspecific = rs.getString(c);
                        if (funcspecific != null) {
                        	funcspecific = funcspecific.trim();
	                        // The first routine that matches wins. If none matches, udf keeps the
	                        // routine matched for the previous row, or stays null on the first
	                        // row.
	                        Iterator iter = udfList.iterator();
	                        while (iter.hasNext())
	                        {
	                            RLUDF u = (RLUDF)iter.next();
	                            RDBSchema s = ((RLRoutine)u).getSchema();
	                            if (s!=null) 
	                            {
		                            // A routine with a schema must match both schema and specific
		                            // name; one without a schema matches on specific name alone.
		                            if ((s.getName().equals(funcschema))
		                            &&(funcspecific.equals(((RLRoutine)u).getSpecificName())))
                            		{
		                            	udf = u;
		                            	break;
		                            }
	                            }
	                            else
	                            {
	                            	// no schema on the routine: match on the specific name only
	                            	if(funcspecific.equals( ( (RLRoutine) u).getSpecificName()) )
                            		{
	                            		udf = u;
	                            		break;
                            		}
	                            }
	                        }
                        }

                    // get row type
                    } else if (colname.equalsIgnoreCase("ROWTYPE")) {
                    	// Defaults to "P" when the column is absent; a null value here would make
                    	// the later rowType comparisons throw.
                    	rowType = rs.getString(c);
                    	
                    // get parameter name
                    } else if (colname.equalsIgnoreCase("PARMNAME")) {
                        if (rs.getString(c)!=null) {
                        	parmName = SQLIdentifier.convertDBID(rs.getString(c).trim(), delim, platform);
                        }
                    // get parameter comment
                    } else if (colname.equalsIgnoreCase("REMARKS")) {
                        comment = rs.getString(c);
                        if (comment != null) {
	                        comment = comment.trim();
                        }
                    // get datatype
                    } else if (colname.equalsIgnoreCase("TYPENAME")) {
                        typeName = rs.getString(c);
                        // An empty or null type name falls back to DATATYPEID, which is read by
                        // column name and parsed as an int, so a missing or non-numeric id throws.
                        if (typeName!=null && !typeName.trim().equals("")) {
                            typeName = typeName.trim();
                            // On platform 4 a DISTINCT row carries the real user-defined type name
                            // in UDTYPE, which replaces typeName.
                            if (typeName.equalsIgnoreCase("DISTINCT")&&platform==4) //really a distinct type
                            {
                                typeName = rs.getString("UDTYPE");
                                typeSchema = rs.getString("UDSCHEMA");
                                sourceType = rs.getString("SOURCETYPE");
                                isDistinctType = true;
                            }
                            else if (platform==1 && !isBuiltInType(con, typeName)){
                                sourceType =rs.getString("SOURCETYPE");
                                typeSchema = rs.getString("UDSCHEMA");
                                isDistinctType = true;
                            }
                            else if (platform==2 && !isBuiltInType(con, typeName))
                            {
                                sourceType = getTypeNameFromID(Integer.parseInt(rs.getString("SOURCETYPEID")));
                                typeSchema = rs.getString("UDSCHEMA");
                                isDistinctType = true;
                            }
                            // Only typeSchema is trimmed here; UDTYPE and SOURCETYPE values are
                            // used as read.
                            if (typeSchema!=null){
                                typeSchema = typeSchema.trim();
                            }
                        } else {
                            typeName = getTypeNameFromID(Integer.parseInt(rs.getString("DATATYPEID")));
                        }
                        
                    // get length
                    } else if (colname.equalsIgnoreCase("LENGTH")) {
                        typeLength = rs.getString(c);
                        if (typeLength != null) {
	                        typeLength = typeLength.trim();
                        }
                        
                    // get precision if the length is not already set
                    } else if (colname.equalsIgnoreCase("PRECISION") && (typeLength==null || typeLength.equals(""))) {
                    	typeLength = rs.getString(c);
                    	if(typeLength != null)
                    	{
                    		typeLength = typeLength.trim();
                    	}
                        
                    // get scale
                    } else if (colname.equalsIgnoreCase("SCALE")) {
                        typeScale = rs.getString(c);
                        if (typeScale!=null) {
	                        typeScale = typeScale.trim();
                        }
                        
                    } else if (colname.equalsIgnoreCase("CODEPAGE")) {
                    	// Only numeric values are kept; any other object leaves codePage null.
                    	Object colVal = rs.getObject(c);
                    	if (colVal != null)
                    	{
	                    	if(colVal instanceof Number)
	                    	{
	                    		codePage = (Number)colVal;
	                    	}	     
                    	}
                    	
                    // get the AsLocator attribute
                    } else if (colname.equalsIgnoreCase("AS_LOCATOR")) {
                    	String locator = rs.getString(c);
                    	if (locator!=null) {
                    		if (locator.equalsIgnoreCase("Y")) {
                    			asLocator = true;
                    		}
                    		else
                    			asLocator = false;
                    	}
                    }
                }
                // rows of type X are skipped
                if (match && !rowType.equalsIgnoreCase("X")) {   
                	// BEGIN STANDARD
                    if ("S".equals(((RLFunction)udf).getType())) {
                        // result or column row: set as the return type of the udf
                        if ("R".equalsIgnoreCase(rowType) || "C".equalsIgnoreCase(rowType)) {
                            if (isDistinctType) 
                            {
                                RDBSchema dtSchema = null;
                                // Looks up the distinct type's schema in the shared cache,
                                // creating and registering it on first use so later rows reuse it.
                                if(aSchemas.containsKey(typeSchema))
                                {
                                	dtSchema = (RDBSchema)aSchemas.get(typeSchema);
                                }
                                else
                                {
                                	dtSchema = mf.createSchema(typeSchema);
                                	aSchemas.put(typeSchema, dtSchema);
                                }
                            	RDBDistinctType newDistnType = (RDBDistinctType)getMemberType(con, dtSchema, typeName, typeLength, typeScale, codePage, platform);
                                if(trace != null)
                            	{
                            		CommonTrace.write(trace, new StringBuffer("creating udt:")
                            						.append(typeName).append(",")
                            						.append(typeSchema).toString());
                            	}
                                // The source type is built with no schema but with the same
                                // length, scale and code page as the distinct type.
                                RDBMemberType newst = getMemberType(con, (RDBSchema) null, sourceType, typeLength, typeScale, codePage, platform);
                                newDistnType.setSourceType(newst);
                                ((RLRoutine)udf).setRtnType(newDistnType);                          	
                            }
                            else
                            {
                            	if(trace != null)
                            	{
                            		CommonTrace.write(trace, new StringBuffer("NOT a distinct type:")
    														.append(typeName).toString());
                            	}
                            	// A null alias means the name is kept as read.
                            	String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
                            	if(tempTypeName != null){ typeName = tempTypeName;}
                            	RDBMemberType newPDType = getMemberType(con, (RDBSchema) null, typeName, typeLength, typeScale, codePage, platform);
                            	((RLRoutine)udf).setRtnType(newPDType);
                            }
                            // The flag is only ever set true here, so a locator return cannot be
                            // cleared by a later row.
                            if (asLocator) {
                            	((RLFunction)udf).setAsLocator(asLocator);
                            }
                        } else {                    

	                        // STANDARD add parameter
	                        param = mf.createParameter(udf); 
	                        if (parmName!=null) {
	                            param.setName(parmName);
	                        }
	                        // parmMode is never reassigned in the loop, so every parameter gets
	                        // mode 1.
	                        param.setMode(parmMode);
	                        if (comment!=null) {
	                            param.setComment(comment);
	                        }
	                        param.setAsLocator(asLocator);
	                        if (isDistinctType) {
	                            RDBSchema dtSchema = null;
	                            if(aSchemas.containsKey(typeSchema))
	                            {
	                            	dtSchema = (RDBSchema)aSchemas.get(typeSchema);
	                            }
	                            else
	                            {
	                            	dtSchema = mf.createSchema(typeSchema);
	                            	aSchemas.put(typeSchema, dtSchema);
	                            }
	                        	RDBDistinctType newDistnType = (RDBDistinctType)getMemberType(con, dtSchema, typeName, typeLength, typeScale, codePage, platform);
                            	if(trace != null)
                            	{
                            		CommonTrace.write(trace, new StringBuffer("creating udt:")
                            						.append(typeName).append(",")
                            						.append(typeSchema).toString());
                            	}
	                            RDBMemberType newst = getMemberType(con, (RDBSchema) null, sourceType, typeLength, typeScale, codePage, platform);
	                            newDistnType.setSourceType(newst);
	                            param.setType(newDistnType);
	                        }
	                        else
	                        {
                            	if(trace != null)
                            	{
                            		CommonTrace.write(trace, new StringBuffer("NOT a distinct type:")
    														.append(typeName).toString());
                            	}

                            	String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
                            	if(tempTypeName != null){ typeName = tempTypeName;}
                            	RDBMemberType newPDType = getMemberType(con, (RDBSchema) null, typeName, typeLength, typeScale, codePage, platform);
                            	param.setType(newPDType);	                        	
	                        }                    
                        }
					// END STANDARD						
                    }
                    else if (("T".equals(((RLFunction)udf).getType()))||("R".equals(((RLFunction)udf).getType())))
                    {
                    	if(trace != null)
                    	{
                    		CommonTrace.write(trace, "ReturnType +++");
                    	}
                    	// The returned table is created once per function, on its first row, and
                    	// shared by every later column row of that function.
                    	if(((RLFunction)udf).getRtnTable() == null)
                    	{
                    		((RLFunction)udf).setRtnTable(mf.createTable("testmetainfo"));
                    	}
                    	
                    	if("P".equalsIgnoreCase(rowType))
                    	{
                    		// add parameter
	                        param = mf.createParameter(udf); 
	                        if (parmName!=null) {
	                            param.setName(parmName);
	                        }
	                        param.setMode(parmMode);
	                        if (comment!=null) {
	                            param.setComment(comment);
	                        }
	                        param.setAsLocator(asLocator);
	                        // distinct type
	                        if (isDistinctType) {
	                            // Unlike the scalar path, this passes the schema name directly and
	                            // does not go through the aSchemas cache.
	                            RDBDistinctType newDistnType = (RDBDistinctType)getMemberType(con, typeSchema, typeName, typeLength, typeScale, codePage, platform);
	                        	if(trace != null)
	                        	{
	                        		CommonTrace.write(trace, new StringBuffer("creating udt:")
	                        						.append(typeName).append(",")
	                        						.append(typeSchema).toString());
	                        	}
	                            RDBMemberType newst = getMemberType(con, (RDBSchema) null, sourceType, typeLength, typeScale, codePage, platform);
	                            newDistnType.setSourceType(newst);
	                            param.setType(newDistnType);
	                        }
	                        else
	                        {
	                        	if(trace != null)
	                        	{
	                        		CommonTrace.write(trace, new StringBuffer("NOT a distinct type:").append(typeName).toString());
	                        	}

	                        	String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
	                        	if(tempTypeName != null){ typeName = tempTypeName;}
	                            RDBMemberType newPDType = getMemberType(con, (RDBSchema)null, typeName, typeLength, typeScale, codePage, platform);	                            
	                            param.setType(newPDType);		                        	
	                        }                    	                   
                    	}
                    	else
                    	{
                    		if(isDistinctType)
                    		{
                            	RDBDistinctType newDistnType = (RDBDistinctType)getMemberType(con, typeSchema, typeName, typeLength, typeScale, codePage, platform);
	                            RDBMemberType newst = getMemberType(con, (RDBSchema) null, sourceType, typeLength, typeScale, codePage, platform);
	                            newDistnType.setSourceType(newst);
	                            // Appends a returned-table column named parmName with the built
	                            // type.
	                            addReturnType(newDistnType, udf, parmName, ((RLFunction)udf).getRtnTable());
                    		}
                    		else
                    		{
                            	String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
                            	if(tempTypeName != null){ typeName = tempTypeName;}
                            	RDBMemberType newPDType = getMemberType(con, (RDBSchema)null, typeName, typeLength, typeScale, codePage, platform);
                            	addReturnType(newPDType, udf, parmName, ((RLFunction)udf).getRtnTable());
                    		}
                    	}                    
                    }
                }
            }
                   
            // The result set is released only after all rows are processed. An exception while
            // reading skips this close.
            results.close();
        }      
        CommonTrace.exit(trace);
    }
}
