package com.ibm.ftt.subuilder.core.cg;

import com.ibm.datatools.common.util.ConnectionProfileUtility;
import com.ibm.datatools.routines.core.util.SQLStatement;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.ftt.subuilder.view.LangRoutineParameter;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Parameter;

public class LangSPCodeMgrCOBOL extends LangSPCodeMgr{
	 public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "
        + "Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights"
        + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	  String spaces7 = "       "; //$NON-NLS-1$
	  String spaces12 = "            "; //$NON-NLS-1$
	  
	 /** path to the var declaration fragment */
	  private java.io.File varFragment;
	
	 /** path to the error condition fragment */
	  private java.io.File excFragment;

	 /** path to the pre-return fragment */
	  private java.io.File preReturnFragment;
	  
	  /*
	   * @see com.ibm.ftt.subuilder.core.cg.LangSPCodeMgr#getMethodPrefix()
	   */
	  public String getMethodPrefix() {
	    //Place holder
	    return null;
	  }
	  /*
	   * @see com.ibm.ftt.subuilder.core.cg.LangSPCodeMgr#generateSource()
	   */
	  public void generateSource() {
	        StringBuffer sb = new StringBuffer(512);
	        
	        sb.append(getCOBOLProlog("COBOL") ); //$NON-NLS-1$
	        sb.append(getHeaderFragment());
	        sb.append(getMethodBegin());
	        sb.append(getCOBOLParamDeclarations());
	        sb.append(getMethodBody(1));
	        sb.append(getExceptionFragment());
	        sb.append(getPreReturnFragment());
	        sb.append(getMethodEnd());
	        
	        // store the generated code
	        mySPCode = sb.toString();
	  }

	  public void installSource(){
		  //Place holder
	  }
	  
	  public void deleteSource(){
		  //Place holder  
	  }
	  
	  public void installClass() {
		  //Place holder
	  }
	  
	  public void deleteClass() {
		  //Place holder  
	  }
	  
	  public void registerSP(){
		  //Place holder
		 
	  }
	  
	  public void dropSP(){
		  //Place holder
	  }
	  /**
	   * This method formats the SQL statment
	   * to a more human readable format
	   * @param aSQL
	   *  - SQL to format
	   * @param aSpaceIn
	   *  - number of spaces to indent
	   * @param aCon
	   * @param aSP
	   * @param anIteratorDeclarations
	   * @param anIteratorVariables
	   * @return
	   *  - Formatted SQL
     * @see com.ibm.ftt.subuilder.core.cg.LangSPCodeMgr#formatSQL(String, int, ConnectionInfo, DB2Procedure, Vector, Vector)
     */
	public String formatSQL(String aSQL, int aSpaceIn, ConnectionInfo aCon, DB2Procedure aSP, Vector anIteratorDeclarations,Vector anIteratorVariables) {
      int spaceInCount = aSpaceIn > 0 ? aSpaceIn - 1 : 0;
	  // The public indent count is taken as one-based: 0 or 1 both give no extra shift, and 4 more
	  // spaces are added, so aSpaceIn 3 yields spaceIn(6). Only the prepared statement text is
	  // used; the setter lines from prepPrepareStatement are dropped here.
	  return "sql = " + formatSQL(prepPrepareStatement(aSQL.trim(), 0)[0], spaceIn(spaceInCount + 4), 0, false, false);  //$NON-NLS-1$
    }
    /**
     * Returns the formatted SQL
     * @param aSQL
     * @param aBegin
     * @param anIndentShiftLeft
     * @param aFirstIndent
     * @param aComment
     * @return
     */
    private String formatSQL(String aSQL, String aBegin, int anIndentShiftLeft, boolean aFirstIndent, boolean aComment) {
    	// if we are inside quotes, do not format or tab
    	boolean insideDelimiter = false;
    	char delimiter = 0;
    	StringBuffer stuff = new StringBuffer();
    	int cobolAreaB = 12;
    	String prefix;
    	String ending;
    	if( aComment ) {
    	  prefix = "/* "; //$NON-NLS-1$
    	  ending = "\n"; //$NON-NLS-1$
    	} else {
    	  prefix = "           "; //$NON-NLS-1$
    	  ending = "\n" + spaces12 + "END-EXEC"; //$NON-NLS-1$  
    	}
	    if( aFirstIndent ) {
		  stuff.append( prefix + aBegin + " ");
		}
		// Column counting starts at 12 to match the prefix width, so a break is considered once
		// about 38 characters of SQL have been written on a line.
		int columncount = cobolAreaB;
		stuff.append(prefix);
		boolean justWroteNewline = true;
		for(int i = 0; i < aSQL.length(); i++){
			columncount++;
			char c =aSQL.charAt(i);
			// Inside a quoted literal nothing is reflowed or wrapped; only the quote that opened the
			// literal ends it, and a doubled quote stays inside it.
			if( insideDelimiter ) {
    		  if (c == '\n') {
    			stuff.append(c);
    			}
    		  else { if (c == '\r') {
      			stuff.append(c);
      			}
      		  else {	  
				if( c == delimiter ) {
					if( i + 1 < aSQL.length() && aSQL.charAt(i + 1) == delimiter ) {
						stuff.append(c);
						i++;
					} else {
						insideDelimiter = false;
					}
				}
				stuff.append(c);
				}
	          }
			} else {
			  // Runs of CR and LF collapse into one break, and a leading line end adds none,
			  // because justWroteNewline starts true after the first prefix.
			  if( c == '\n' || c == '\r' ) {
			    if( !justWroteNewline ) {
				  stuff.append('\n'+prefix);
			    }
			    columncount = cobolAreaB;
  			    justWroteNewline = true;
			  } else {
			    // Each literal is moved onto its own new line before the opening quote, so a long
			    // literal starts at the left of area B.
			    if( c == '\'' || c == '"' ) {
				  insideDelimiter = true;
				  delimiter = c;
				  stuff.append('\n'+prefix);
			    }
			    stuff.append(c);
			    justWroteNewline = false;
			    // Wrapping happens only after column 50 and only at a space or comma outside
			    // quotes, so a long token with neither is never split.
			    if(columncount > 50 ) {
				  if (! insideDelimiter )
				    if( c == ' '  ||  c == ',') {
					  stuff.append('\n'+prefix);
					  columncount = cobolAreaB;
					  justWroteNewline = true;
				    }
			    }
			  }
          }
		}
		// For EXEC SQL output the block is closed with END-EXEC on its own line; the caller
		// appends the period.
		stuff.append(ending);
		return stuff.toString();
	}
    
	/**
	 * Need to use the meta data to help determine if the names between ':' and an operator
	 *  match up with the name of a variable. If they do then prepare the statement, if not 
	 *  then leave the string alone
	 *  
	 * @param aDml
	 * @param aTabCount
	 * @return
	 */
	private String[] prepPrepareStatement( String aDml, int aTabCount)
	{	
	    StringBuffer sb = new StringBuffer(); 
	    StringBuffer setVal = new StringBuffer(); // contains all of the "set" methods required
	    int count = 1;
	    int pos0=0;
	    // Each colon marks a host variable that becomes one positional marker; count is the
	    // one-based marker number and advances for every marker, matched or not, so it stays
	    // aligned with the "?" positions.
	    int beginVar = getIndexOf(aDml, ':', pos0); 
	    int endVar = Utility.indexOfEndVar(aDml,beginVar);
	    
	    while (beginVar > -1) {
	      sb.append(aDml.substring(pos0, beginVar)); 
	      sb.append(" ? ");  
	      //  get the string between the ':'s so we can compare  
	      //   it with the names of the parms in meta data
	      String varName = aDml.substring(beginVar+1, endVar);
	      if (getSP() != null) {
	      try { 
	      // Only IN (mode 0) and INOUT (mode 2) parameters whose trimmed name equals the variable
	      // produce a setter line; INOUT ones index element [0]. The first match ends the search.
	      if (getSP().getParameters() != null) {   // we know there are some parms 
	         for(Iterator e = getSP().getParameters().iterator(); e.hasNext();) { // get each parm
	         Parameter param = (Parameter) e.next(); 
	         // Is the parm an input (mode 0) or input/output (mode 2)
	         // AND
	         // does the name between the ':', and any of the ops == to the name of the parm?
	          if ((param.getMode().getValue() == 0)||
	        		  (param.getMode().getValue() == 2)) 
	         	  if(param.getName().trim().equals(varName)) {
	         	  // we have a Input or INOUT parm
	         	  if (param.getMode().getValue() == 2) {
	         		 setVal.append(tabIn(aTabCount)).append("stmt.").append("( ").append(count).append(", ").append(varName).append("[0] );\n");
	           		  } else 
	           			  setVal.append(tabIn(aTabCount)).append("stmt.").append("( ").append(count).append(", ").append(varName).append(" );\n");
	           	  break;
	           	 }
	           }
	          }
	     } 
	   catch(NullPointerException e){
		  // this is where the error comes when there are no parms - but
		  // there should be
		  setVal.setLength(0);
		   }
	     	}
	     pos0 = endVar;
	      // get the next ':'
	     beginVar = getIndexOf(aDml, ':', endVar);
	     // endVar is only refreshed when another colon exists; after the last one pos0 keeps the
	     // previous end so the tail is copied once.
	     if (beginVar > -1)
	        endVar = Utility.indexOfEndVar(aDml,beginVar );
	     ++count;
	   }
       sb.append(aDml.substring(pos0));    
	 
       return new String[]{sb.toString().trim(),setVal.toString()};
	}
    private String getMethodBegin() {
    	StringBuffer sb = new StringBuffer(128); 
    	sb.append(spaces7 + "IDENTIFICATION DIVISION."+"\n"); //$NON-NLS-1$
    	sb.append(spaces7 + "PROGRAM-ID. "+ getName() + ".\n"); //$NON-NLS-1$
    	sb.append(spaces7 + "ENVIRONMENT DIVISION" + ".\n");
    	sb.append(spaces7 + "DATA DIVISION" + ".\n");
    	sb.append(spaces7 + "WORKING-STORAGE SECTION" + ".\n");//$NON-NLS-1$
    	// NAM is declared PIC X(18); a longer procedure name does not fit that field.
    	sb.append(spaces7 + "01 NAM PIC X(18) VALUE " + "'" + getName() + "'" + ".\n");//$NON-NLS-1$
    	sb.append(spaces7 + "01 SCHE PIC X(8)" + ".\n");//$NON-NLS-1$
 	    sb.append(spaces12 + "EXEC SQL INCLUDE SQLCA END-EXEC.\n"); //$NON-NLS-1$
 	  	sb.append(getVarDeclarationFragment());
 	    sb.append(spaces7 + "LINKAGE SECTION" + ".\n");
    	return sb.toString(); 	
    }

    
	 /**
	  * Parameters are declared only when the procedure language is COBOL, ignoring case; otherwise
	  * the LINKAGE SECTION stays empty. VARCHAR and VARGRAPHIC parameters become group items whose
	  * subfields come whole from getCOBOLTypeName.
	  */
	 private String getCOBOLParamDeclarations() {
     	String pType = "";
     	DB2Procedure mySP = getSP();
	    String pName;
	    String language = mySP.getLanguage();
	    for ( Iterator params = mySP.getParameters().iterator(); params.hasNext();) {
	      Parameter param = (Parameter) params.next();
          pName = param.getName().trim();
          pName = removeGeneratedUnderscores(pName);
	      
		  DatabaseDefinition dbDefinition = ConnectionProfileUtility.getDatabaseDefinition(getProfile());
	      LangRoutineParameter rp = new LangRoutineParameter(param, dbDefinition);
         
	      if ("COBOL".equalsIgnoreCase(language)){
	    	  if (rp.getSqlTypeName().startsWith("VARCHAR") ||
	    		  rp.getSqlTypeName().startsWith("VARGRAPHIC")||
	    		  rp.getSqlTypeName().startsWith("VARG")	 ) {
	    		  pType += spaces7 + "01 " + pName + ".\n";
	    		  pType += rp.getCOBOLTypeName() +"." + "\n";
	    	  }
	    	  else pType += spaces7 + "01 " + pName + " "+ rp.getCOBOLTypeName() + "." + "\n";	      
	 	    	  	    	    	  
	      }
	    }
	    
	    return pType;
	  }
	  
	  private String getCOBOLParamNames() {
		     	String pNameString = "";
		     	String pName;
		     	DB2Procedure mySP = getSP();
		     	for ( Iterator params = mySP.getParameters().iterator()
				   ; params.hasNext()
				   ;) 
		     	{
		     		Parameter param = (Parameter) params.next();
		     		// input (mode 0) or input/output (mode 2) parameters only
		         	if( param.getMode().getValue() == 0 || param.getMode().getValue() == 2 ) {
		         	 pName = param.getName().trim();
		         	 pName = removeGeneratedUnderscores(pName);
		     		 // The separator test uses the iterator, so if the last parameter is OUT the
		     		 // preceding IN name still ends with a comma.
		     		 pNameString += "     " + pName;
    				 if( params.hasNext() )
    				 {
     					 pNameString += ",\n";
		     		 }
					 else
     					 pNameString += "\n";
			    	}
			  }
			  return pNameString;
	}
	  
    private String getMethodBody(int aTabCount) {
        StringBuffer sb = new StringBuffer(128);
        String myDefault = ""; //$NON-NLS-1$
     	String pName;
     	DB2Procedure mySP = getSP();
	    // The USING clause lists every parameter in declaration order, including OUT ones, and the
	    // last name carries the closing period.
	    if(mySP.getParameters().iterator().hasNext())
	    	sb.append(spaces7 + "PROCEDURE DIVISION USING\n"); 
	    else sb.append(spaces7 + "PROCEDURE DIVISION.\n"); 
	    for ( Iterator params = mySP.getParameters().iterator()
			   ; params.hasNext();
			   ) {
	      Parameter param = (Parameter) params.next();
	      pName = param.getName().trim();
	      pName = removeGeneratedUnderscores(pName);
	      sb.append(spaces12 + pName);
	      if (params.hasNext())
	    	  sb.append("\n");
			else 
			sb.append(".\n");
	    }
        
        if (myDML != null) {

        	// Multiple statements are written in the mode-2 branch only; other queries() results
        	// add no SQL.
        	if (queries() == 1) {
        		SQLStatement sqlStmt = this
        		.getFirstSqlStatement();
        		sb.append(formatSQL(sqlStmt.getDML(), "EXEC SQL\n", 3, true, false)); 
        		sb.append(".\n");

        	} else if (queries() == 2) {
        		// we have more than one SQL statement

        		if (getSP().getMaxResultSets() <= 1) { //have one result set procedure
        			// Branches are numbered from 0 in DML order; WHEN OTHER repeats the last
        			// statement, so an unmatched selector runs that one.
        			sb.append(spaces12).append("EVALUATE ").append(mySQLWhichQueryName).append("\n");
        			int i = 0;
        			for (Enumeration e = myDML.elements(); e.hasMoreElements();) {
        				SQLStatement sqlStmt = (SQLStatement) e.nextElement();
        				String sql = sqlStmt.getDML().trim();
        				myDefault = sql;        		
        				sb.append(spaces12).append("WHEN ").append(i++).append(" \n");
        				sb.append(formatSQL(sql, "EXEC SQL\n", 3,true, false));   		       			
        				sb.append("\n");
        			}      			
        			sb.append(spaces12).append("WHEN OTHER \n");
        			sb.append(formatSQL(myDefault, "EXEC SQL\n" ,3,true, false));   			
        			sb.append('\n');
        			sb.append(spaces12 + "END-EVALUATE.\n");
        		} else { // have a multiple result set procedure, generate all SQL staments in the procedure code
        			for (Enumeration e = myDML.elements(); e.hasMoreElements();) {
        				SQLStatement sqlStmt = (SQLStatement) e.nextElement();
        				String sql = sqlStmt.getDML().trim();
        				sb.append(formatSQL(sql, "EXEC SQL\n", 3,true, false));   		       			
        				sb.append(". " + '\n');
        			}      			        			        			
        		}
        	}
        }
		    
		return sb.toString();
	}
		
	private String getMethodEnd() {
		StringBuffer sb = new StringBuffer(128); 
		sb.append(spaces12 + "GOBACK.   "); //$NON-NLS-1$
		return sb.toString(); 	
	}
	
  /**
   * Returns the contents of the var declaration fragment
   * 
   * @return the contents of the var declaration fragment
   */
  public String getVarDeclarationFragment()
  {
    java.util.StringTokenizer st = null;
    StringBuffer varFgmt = new StringBuffer();
    
    try
    {
      // A missing or unreadable fragment yields an empty string, since every exception is
      // swallowed, including a null field if no fragment was set.
      if (varFragment.exists() && varFragment.isFile())
      {
        String source = Utility.getSourceFromFile(varFragment);
        
        if (source != null && source.length() > 0)
        {
          // Splitting on LF drops blank lines, and one extra blank line is appended after the
          // fragment.
          st = new java.util.StringTokenizer(source, "\n"); //$NON-NLS-1$
          
          while (st.hasMoreTokens()) 
            varFgmt.append(st.nextToken() + "\n"); //$NON-NLS-1$
          
          varFgmt = varFgmt.append("\n"); //$NON-NLS-1$
        }
      }
    }
    catch (Exception e)
    {
    }
    
    return varFgmt.toString();
  }
  
  /**
   * Sets the user-specified error condition fragment
   * 
   * @param path to the error condition fragment
   */
  public void setExceptionFragment(java.io.File file)
  {
    try
    {
      // A File that does not exist leaves the earlier fragment in place, whereas the String
      // overload stores any path unchecked.
      if (file.exists() && file.isFile())
      {
        excFragment = file;
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Sets the user-specified error condition fragment
   * 
   * @param path to the error condition fragment
   */
  public void setExceptionFragment(String fragmentFilename)
  {
    try
    {
    	excFragment = new java.io.File(fragmentFilename);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Sets the user-specified pre-return fragment
   * 
   * @param path to the pre-return fragment
   */
  public void setPreReturnFragment(java.io.File file)
  {
    try
    {
      if (file.exists() && file.isFile())
      {
        preReturnFragment = file;
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Sets the user-specified pre-return fragment
   * 
   * @param path to the pre-return fragment
   */
  public void setPreReturnFragment(String fragmentFilename)
  {
    try
    {
    	preReturnFragment = new java.io.File(fragmentFilename);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Sets the user-specified declaration fragment
   * 
   * @param path to the var declaration fragment
   */
  public void setVarDeclarationFragment(java.io.File file)
  {
    try
    {
      if (file.exists() && file.isFile())
      {
	  	varFragment = file;
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Sets the user-specified var declaration fragment
   * 
   * @param path to the var declaration fragment
   */
  public void setVarDeclarationFragment(String fragmentFilename)
  {
    try
    {
    	varFragment = new java.io.File(fragmentFilename);
    }
    catch (Exception e)
    {
    }
  }
  
  /**
   * Returns the contents of the error condition fragment
   * 
   * @return the contents of the error condition fragment
   */
  public String getExceptionFragment()
  {
    java.util.StringTokenizer st = null;
    StringBuffer excFgmt = new StringBuffer();
    
    try
    {
      if (excFragment.exists() && excFragment.isFile())
      {
        String source = Utility.getSourceFromFile(excFragment);
        
        if (source != null && source.length() > 0)
        {
          st = new java.util.StringTokenizer(source, "\n"); //$NON-NLS-1$
          
          while (st.hasMoreTokens()) 
            excFgmt.append(st.nextToken() + "\n"); //$NON-NLS-1$
          
          excFgmt = excFgmt.append("\n"); //$NON-NLS-1$
        }
      }
    }
    catch (Exception e)
    {
    }
    
    return excFgmt.toString();
  }
  
  /**
   * Returns the contents of the pre-return fragment
   * 
   * @return the contents of the pre-return fragment
   */
  public String getPreReturnFragment()
  {
    java.util.StringTokenizer st = null;
    StringBuffer preReturnFgmt = new StringBuffer();
    
    try
    {
      if (preReturnFragment.exists() && preReturnFragment.isFile())
      {
        String source = Utility.getSourceFromFile(preReturnFragment);
        
        if (source != null && source.length() > 0)
        {
          st = new java.util.StringTokenizer(source, "\n"); //$NON-NLS-1$
          
          while (st.hasMoreTokens()) 
            preReturnFgmt.append(st.nextToken() + "\n"); //$NON-NLS-1$
          
          preReturnFgmt = preReturnFgmt.append("\n"); //$NON-NLS-1$
        }
      }
    }
    catch (Exception e)
    {
    }
    
    return preReturnFgmt.toString();
  }


  /*
   * @see com.ibm.ftt.subuilder.core.cg.LangSPCodeMgr#showCreateDDL(ConnectionInfo, DB2Procedure)
   */
  public String showCreateDDL(ConnectionInfo conInfo, DB2Procedure aProcedure) {
    return getCreateProcedureDDL(conInfo, aProcedure);
  }

  /**
   * Replaces the generated names SQLSTATE_OUT, SQLCODE_OUT and SQLMESSAGE_OUT
   * by the same names without the underscore
   * @param inName
   * @return modified input, if needed
   */
	public String removeGeneratedUnderscores(String inName) {
		String pName;
		pName = inName;
		// Only these three generated names are renamed, matched without regard to case; every
		// other name passes through untrimmed.
		if (pName.trim().equalsIgnoreCase("SQLSTATE_OUT"))
			pName = "SQLSTATEOUT";
		if (pName.trim().equalsIgnoreCase("SQLCODE_OUT"))
			pName = "SQLCODEOUT";
		if (pName.trim().equalsIgnoreCase("SQLMESSAGE_OUT"))
			pName = "SQLMESSAGEOUT";
		return pName;
	}
}
