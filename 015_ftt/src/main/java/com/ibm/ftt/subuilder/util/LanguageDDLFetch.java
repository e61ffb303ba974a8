/*
 * Builds the text of a CREATE PROCEDURE statement for a DB2 procedure model, and flattens DDL text
 * onto one line. getCreateProcedureDDL writes the qualified name and the parameter list, then
 * picks one of two clause sets by DB2Version (isUNO, else isDB390). Clause values come from an
 * SQLAttribute built over the procedure and connection, read by numeric index. Where the parameter
 * style read at the end differs from the one read at the start, the procedure model's parameter
 * style is set back to the first value.
 */
package com.ibm.ftt.subuilder.util;

import com.ibm.datatools.common.util.DB2Version;
import com.ibm.datatools.routines.core.cg.SQLStringTokenizer;
import com.ibm.datatools.routines.core.model.ModelUtil;
import com.ibm.datatools.routines.core.util.SQLAttribute;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;

import java.util.StringTokenizer;

public class LanguageDDLFetch {

	public String getCreateProcedureDDL(ConnectionInfo aCon,
			DB2Procedure aSP)
	{
		DB2Version db2Version = DB2Version.getSharedInstance(aCon);
		
		StringBuffer sb = new StringBuffer(128);
		
		SQLAttribute aSQLAttribute = new SQLAttribute(aSP, aCon); 
		// Read before any clause is written, so it can be compared with the later read at the same
		// index and restored on the model if the two differ.
		String originalParmStyle = (String)aSQLAttribute.getAttributeValue(4);
		String mytabIn = "    ";
				
		sb.append("CREATE PROCEDURE ").append(aSP.getSchema().getName() + "." + aSP.getName()).append(" ( ");
		// Width of the header, used to line up each later parameter under the first. For schema
		// "S" and name "P", "CREATE PROCEDURE S.P ( " is 23 characters, so parameters two and on
		// start after 23 spaces.
		int parmIndent = sb.length();
	    
	   	// The signature is split on commas, and each token is trimmed and written as one
	   	// parameter. An empty signature yields "(  )".
	   	String paramSig = ModelUtil.getParameterSignature(aSP, true, true);
		StringTokenizer sTokens = new StringTokenizer(paramSig, ",");
	    	
		while (sTokens.hasMoreTokens()) {
			String param = sTokens.nextToken().trim();
			// The buffer is only longer than parmIndent once a parameter has been written, so the
			// first parameter gets no leading comma.
			if(sb.length() > parmIndent) 
				sb.append(",\n").append(spaceIn(parmIndent));
			sb.append(param);
		}	
		sb.append(" )\n");
		
		// When the version is neither UNO nor DB390, only the header and parameter list are
		// returned.
		if (db2Version.isUNO()) {	    	
	    	String specificName = (String) aSQLAttribute.getAttributeValue(1);		 
			
			if(specificName != null && specificName.length() > 0) 
			{
				sb.append(mytabIn).append("SPECIFIC ");
				char delim = '"';
				try {
				    // Any failure to get the delimiter, including an empty delimiter string, falls
				    // back to a double quote.
				    delim = ModelUtil.getDelimiter(aCon).charAt(0);	    
				}
				catch (Exception e){
					delim = '"';
				}	    
				
				SQLStringTokenizer st = new SQLStringTokenizer(delim, specificName, ".", false);

				// A single token means the specific name is unqualified. The schema is prefixed
				// only when it differs, ignoring case, from the connection's user name.
				if(st.countTokens() == 1) {				
					String userName = aCon.getUserName();
					String schemaName= ((DB2Routine) aSP).getSchema().getName();
					if(!schemaName.equalsIgnoreCase(userName)) 
						sb.append(((DB2Routine) aSP).getSchema().getName()).append('.');		
				}
				sb.append(specificName).append("\n");
			} 
				
			Integer iResultSets = (Integer)aSQLAttribute.getAttributeValue(34);  	
			if(iResultSets != null && iResultSets.intValue() > 0) 
			{
	 			// Version 8 and later use the DYNAMIC RESULT SETS keyword, earlier versions use
	 			// RESULT SETS. A null or zero count writes neither.
	 			if (db2Version.isAtLeast(8)) 
	 				sb.append(mytabIn).append("DYNAMIC RESULT SETS ").append(iResultSets).append("\n");
	 			else
	 				sb.append(mytabIn).append("RESULT SETS ").append(iResultSets).append("\n");			
			}
	    		
			String sqlDataAccess  = (String)aSQLAttribute.getAttributeValue(8);
			// Written only when the model has a data access value and the attribute differs from
			// its default.
			if(((DB2Routine) aSP).getSqlDataAccess() != null && sqlDataAccess != null && !sqlDataAccess.equalsIgnoreCase((String) aSQLAttribute.getDefaultValue(8)))
				sb.append(sqlDataAccess).append("\n");
		
			Boolean spDeterministic = (Boolean)aSQLAttribute.getAttributeValue(5);
			// NOT DETERMINISTIC is also written when the attribute is null, whatever the model
			// flag says.
			if (spDeterministic != null && ((DB2Routine) aSP).isDeterministic())  
				sb.append(mytabIn).append("DETERMINISTIC").append("\n");
	    	else
	    		sb.append(mytabIn).append("NOT DETERMINISTIC").append("\n");
		
			sb.append(mytabIn).append("LANGUAGE ").append((String)aSQLAttribute.getAttributeValue(3)).append("\n");
			
			String externalName = ModelUtil.externalName(aSP, aCon);
			if(externalName != null && externalName.length() > 0 )
			{
				 sb.append(mytabIn).append("EXTERNAL NAME '").append(externalName).append("'\n");
			}
		
			if (db2Version.isAtLeast(8)) {	
				if (((DB2Routine) aSP).isFederated())
					sb.append(mytabIn).append("FEDERATED").append("\n");
			}
	    	
			String fenced = (String)aSQLAttribute.getAttributeValue(6);
				sb.append(mytabIn).append(fenced).append("\n");
				
		    // A second clause, read at index 18, follows only for version 8 or later, a FENCED
		    // value and a non-null threadsafe setting on the model.
		    if (db2Version.isAtLeast(8) && fenced != null && fenced.equalsIgnoreCase("FENCED")) {
		    	if (((DB2Routine) aSP).getThreadsafe() != null)
		    		sb.append(mytabIn).append((String)aSQLAttribute.getAttributeValue(18)).append("\n");
		    }
				 
			String parameterStyle = (String)aSQLAttribute.getAttributeValue(4);
			if (parameterStyle != null)  
		    	sb.append(mytabIn).append("PARAMETER STYLE ").append(parameterStyle).append("\n");
		    
		    // Resets the model's parameter style to the value read at the start if the later read
		    // returned something else.
		    if (originalParmStyle != null && parameterStyle != null && !originalParmStyle.equalsIgnoreCase(parameterStyle)) {
		      ((DB2Routine) aSP).setParameterStyle(originalParmStyle);
		    }
		    
		    Boolean dbInfo = (Boolean)aSQLAttribute.getAttributeValue(13);
		    if (dbInfo != null && dbInfo)
		      sb.append(mytabIn).append("DBINFO\n");
		}
		else
		if (db2Version.isDB390()) { 
			Integer iResultSets = (Integer)aSQLAttribute.getAttributeValue(34);  	
			if(iResultSets != null && iResultSets.intValue() > 0) 
	 			sb.append(mytabIn).append("RESULT SETS ").append(iResultSets).append("\n");
			
			String externalName = ModelUtil.externalName(aSP, aCon);
			// Everything from the first "!" on is dropped. For example, "lib!entry" becomes "lib".
			// Unlike the UNO branch, the name is written without quotes.
			if(externalName != null && externalName.indexOf("!") > -1) 
				externalName = externalName.substring(0,externalName.indexOf("!"));
			if(externalName != null && externalName.length() > 0 )
			{
				 sb.append(mytabIn).append("EXTERNAL NAME ").append(externalName).append("\n");
			}

			sb.append(mytabIn).append("LANGUAGE ").append((String)aSQLAttribute.getAttributeValue(3)).append("\n");		

			String parameterStyle = (String)aSQLAttribute.getAttributeValue(4);
			if (parameterStyle != null ) 
		    	sb.append(mytabIn).append("PARAMETER STYLE ").append(parameterStyle).append("\n");
			else {
				// A null style defaults to GENERAL. The restore check below then compares the
				// original value with GENERAL.
				parameterStyle = "GENERAL";
				sb.append(mytabIn).append("PARAMETER STYLE ").append(parameterStyle).append("\n");
			}		
	    
		    if (originalParmStyle != null && parameterStyle != null && !originalParmStyle.equalsIgnoreCase(parameterStyle)) {
		    	((DB2Routine) aSP).setParameterStyle(originalParmStyle);		    	
		    }
		    
			Boolean spDeterministic = (Boolean)aSQLAttribute.getAttributeValue(5);
			if (spDeterministic != null && ((DB2Routine) aSP).isDeterministic()) 
				sb.append(mytabIn).append("DETERMINISTIC").append("\n");
			else
				sb.append(mytabIn).append("NOT DETERMINISTIC").append("\n");			
	    	   	
			String sqlDataAccess  = (String)aSQLAttribute.getAttributeValue(8);
			if(sqlDataAccess != null && sqlDataAccess != null && !sqlDataAccess.equalsIgnoreCase((String) aSQLAttribute.getDefaultValue(8)))
				sb.append(mytabIn).append(sqlDataAccess).append("\n");

			if (Boolean.TRUE.equals(aSQLAttribute.getAttributeValue(13)))
				sb.append(mytabIn).append("DBINFO\n");			
								    	
			String colid = (String)aSQLAttribute.getAttributeValue(20);
			if(colid != null && colid.trim().length() > 0 )
			{
				 sb.append(mytabIn).append("COLLID ").append(colid).append("\n");
			}
			
			String wlm = (String)aSQLAttribute.getAttributeValue(21);
			if(wlm != null && wlm.trim().length() > 0 )
			{
				 sb.append(mytabIn).append("WLM ENVIRONMENT ").append(wlm).append("\n");
			}
			else 
				sb.append(mytabIn).append("NO WLM ENVIRONMENT\n");
			
			Integer iAsu = (Integer)aSQLAttribute.getAttributeValue(22);
			if(iAsu != null && iAsu.intValue() > 0) 
				sb.append(mytabIn).append("ASUTIME LIMIT ").append(iAsu).append("\n");

			Boolean bStayResident = (Boolean)aSQLAttribute.getAttributeValue(23);
			if (bStayResident != null && bStayResident)
				sb.append(mytabIn).append("STAY RESIDENT YES\n");

			Integer iXternalSec = (Integer)aSQLAttribute.getAttributeValue(25);
			if(iXternalSec != null)
			{
			  // Only codes 1 and 2 write a SECURITY clause. Any other value writes nothing.
			  switch(iXternalSec.intValue())
			  {
		        case 1:
					sb.append(mytabIn).append("SECURITY USER\n");
					break;
		        case 2:
					sb.append(mytabIn).append("SECURITY DEFINER\n");
					break;
			   }
			}
			
			Boolean commitOpt = (Boolean)aSQLAttribute.getAttributeValue(27);
			if (commitOpt != null && commitOpt)
				sb.append(mytabIn).append("COMMIT ON RETURN YES\n");
		}

		return sb.toString();
	}

	/** Returns a string of len spaces, used to indent
	 *  the parameter list
	 */
	protected String spaceIn(int len) {
		// A len of zero or less returns an empty string.
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<len; i++)
			sb.append(" ");
		
		return sb.toString();
	}
	
	/*
	 * Removes tabs, line breaks and form feeds from the statement
	 */
	public String linearizeDDL(String ddlStmt) {
	    StringBuffer sb = new StringBuffer();
	    // A null ddlStmt throws NullPointerException here.
	    int len = ddlStmt.length();
	    
	    // Prints the statement to standard output both before and after flattening.
	    System.out.println("Before flattened==>"+ddlStmt);
	    String escChars = "\t\n\r\f";
	    // Control characters are dropped, not replaced with spaces, so "A\nB" becomes "AB". Words
	    // separated only by a line break are joined.
	    for (int i = 0; i < len; i++)
	      if (escChars.indexOf(ddlStmt.charAt(i))==-1)
	        sb.append(ddlStmt.charAt(i));
	    
	    System.out.println("After flattened==>"+sb.toString());
	    return sb.toString();
	  }

}
