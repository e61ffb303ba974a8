package com.ibm.ftt.db2.tools.dev.dc.cm.cg;

import com.ibm.db2.tools.dev.dc.cm.util.SQLStatement;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.subuilder.view.RoutineParameter;
import com.ibm.ftt.subuilder.view.LangRoutineParameter;

import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class takes care of generating a COBOL stored procedures shell as code.
 */
public class LangSPCodeMgrCOBOL extends LangSPCodeMgr
{
  String spaces7 = "       ";
  String spaces12 = "            ";

  /**
   * Local instances of files which have segments of code to add to the generated code.
   */
  private File varFragment;
  private File excFragment;
  private File preReturnFragment;
  
   /**
    * <p>
    * getMethodPrefix
    * </p>
    *
    * @return Returns null; no prefix is added to the name of a COBOL stored procedure.
    */
  public String getMethodPrefix() { return null; }

  /**
   * <p>
   * generateSource
   * </p>
   *
   */
   public void generateSource() 
   {
    // The order matters because COBOL needs its divisions in sequence. Prolog and header come
    // first, then IDENTIFICATION through LINKAGE SECTION, then the LINKAGE parameter items, then
    // PROCEDURE DIVISION and the closing GOBACK.
    StringBuffer sb = new StringBuffer(512);
    sb.append(getCOBOLProlog("COBOL"));
    // Setup header and program definition
    sb.append(getHeaderFragment());
    sb.append(getMethodBegin());

    // Setup parameter declarations
    sb.append(getCOBOLParamDeclarations());
    
    // Setup method body
    sb.append(getMethodBody(1));

    // Setup exception handling
    sb.append(getExceptionFragment());
    
    sb.append(getPreReturnFragment());
    
    // Setup end of method
    sb.append(getMethodEnd()); 
    mySPCode = sb.toString();
  }
  

  /**
   * <p>
   * installSource
   * </p>
   *
   */
   public void installSource() { }
   /**
    * <p>
    * deleteSource
    * </p>
    *
    */
   public void deleteSource() { }

  /**
   * <p>
   * installClass
   * </p>
   *
   */
   public void installClass() { }
   /**
    * <p>
    * deleteClass
    * </p>
    *
    */
   public void deleteClass() { }

  /**
   * <p>
   * registerSP
   * </p>
   *
   */
  public void registerSP() { }
  /**
   * <p>
   * dropSP
   * </p>
   *
   */
  public void dropSP() { }

  /**
   * <p>
   * showCreateDDL
   * </p>
   *
   * @param aCon
   * @param aSP
   * @return Returns a string for the stored procedure create DDL statement.
   */
   public String showCreateDDL(RLDBConnection aCon, RLStoredProcedure aSP) {  
    return getCreateProcedureDDL(aCon, aSP);
  }

  /**
   * <p>
   * formatSQL
   * </p>
   *
   * @param aSQL
   * @param aSpaceIn
   * @param aCon
   * @param aSP
   * @param anIteratorDeclarations
   * @param anIteratorVariables
   * @return Returns the passed SQL, with host variables replaced by parameter markers,
   *         formatted as an embedded COBOL SQL statement and prefixed with "sql = ".
   */
  public String formatSQL(String aSQL, int aSpaceIn, RLDBConnection aCon,
                        RLStoredProcedure aSP, Vector anIteratorDeclarations,
                        Vector anIteratorVariables) 
  {
    // The indent is one less than aSpaceIn, never below zero, plus four. For example, aSpaceIn 3
    // gives spaceIn(6), and aSpaceIn 0 gives spaceIn(4).
    int spaceInCount = aSpaceIn > 0 ? aSpaceIn-1 : 0;
    // Only the SQL text of prepPrepareStatement is used here. Its setter statements are dropped,
    // and tab count 0 is passed only because that method requires one.
    return new StringBuffer("sql = ").append(formatSQL(prepPrepareStatement(aSQL.trim(),0)[0],
                                   spaceIn(spaceInCount+4), 0, false, false)).toString();
  }


  /**
   * <p>
   * formatSQL
   * </p>
   *
   * @param aSQL
   * @param aBegin
   * @param anIndentShiftLeft
   * @param aFirstIndent
   * @param aComment
   * @return Returns the SQL split into lines for COBOL area B, closed with END-EXEC
   *         unless formatted as a comment.
   */
  private String formatSQL(String aSQL, String aBegin, 
                           int anIndentShiftLeft, 
                           boolean aFirstIndent, boolean aComment) 
  {
    final char Q='\'';
    final char DQ='"';
    StringBuffer stuff = new StringBuffer();
    String LF = "\n";
    // The generated SQL lines start in COBOL area B, so the column count restarts at 12 after
    // every line break.
    final int cobolAreaB=12; // column count restarts here on each new line
    int columncount = cobolAreaB;
    
    boolean brkLine=false;
    String prefix;
    String beginning = " ";
    String suffix="\n";
	String ending;
    
    if (aComment) {
    	prefix = "/* ";
        suffix = "*/";
    	ending = LF;
    }else{
        prefix = "           ";
    	ending =  new StringBuffer(LF).append(spaces12).append("END-EXEC").toString();
    }
    	
    boolean insideDelimiter = false;
    char delimiter = 0;
	if (aFirstIndent)
	  stuff.append(new StringBuffer(prefix).append(aBegin).append(beginning).toString());
	int i;
	char c;
	
	// The prefix is always written, so the first SQL line is indented even when aFirstIndent is
	// false.
	stuff.append(prefix);

    for (i = 0; i < aSQL.length(); i++) 
    {
       // The count goes up before the character is handled. After 39 characters on a line, the
       // count is 51, so the next blank or comma breaks the line.
       columncount++;
       c = aSQL.charAt(i);
       if( !insideDelimiter )
       {
         // Line breaks outside literals are normalised. Each one becomes a single line feed plus
         // the area B prefix, and the column count is reset.
         if(c == '\n' || c == '\r')
         {
           stuff.append(LF).append(prefix);
           columncount=cobolAreaB;
		   continue;
         }
         // Either quote kind opens a literal. From then on, no line breaks are added until the
         // same quote kind closes it.
         if( c == Q || c == DQ )
         {
           // a string literal starts on a new line
           insideDelimiter = true;
           delimiter = c;
           stuff.append(LF).append(prefix).append(c);
         }else
         {
           stuff.append(c);
         }

         // break long lines after a blank or a comma outside of literals
         if(columncount>50){
         	// A break is added only after a blank or a comma and never inside a literal. A long
         	// run of text with neither can therefore go past column 50.
         	if (!insideDelimiter){
         		if( c == ' ' || c ==','){
                	stuff.append(LF).append(prefix);
               		columncount=cobolAreaB;
               	}
         	}
         }
       }else
       {
         // Inside a literal, line feeds and carriage returns are copied as they are, with no area
         // B prefix.
         if( c == '\n' )
            stuff.append(c);
         else
         if( c == '\r' )
            stuff.append(c);
         else
         if( c == delimiter )
         {
            // Only the quote kind that opened the literal ends it; a doubled quote stays inside.
            if( i + 1 < aSQL.length() && aSQL.charAt(i + 1) == delimiter )
            {
              stuff.append(c);
              i++;
            }
            else
              insideDelimiter = false;
            stuff.append(c);
         }else
         {
           stuff.append(c);
         }
       }
    }
    // The ending is appended even when aSQL is empty, so an empty statement still gets END-EXEC.
    stuff.append(ending);
    return stuff.toString();
   }

   /**
    * <p>
    * prepPrepareStatement
    * </p>
    *
    * @param aDml
    * @param aTabCount
    * @return Returns the DML with host variables replaced by parameter markers, and the
    *         setter statements for the IN and INOUT host variables.
    */
   private String[] prepPrepareStatement(String aDml, int aTabCount) 
   {
      StringBuffer sb = new StringBuffer(); // the SQL statement with parameter markers
      StringBuffer setVal = new StringBuffer();  // setter statements for the host vars
      
      // The marker number goes up for every host variable, even one that matches no IN or INOUT
      // parameter. This keeps the setter index equal to the marker position.
      int count = 1;
      int pos0 = 0;
      // A host variable runs from ':' to the end index from Utility.indexOfEndVar. The name
      // excludes the colon.
      int beginVar = getIndexOf(aDml, ':', pos0);
      int endVar = Utility.indexOfEndVar(aDml, beginVar);

      while( beginVar > -1 ) 
      {
         // get rid of the host variable, append the sql
        sb.append(aDml.substring(pos0, beginVar));
        // Each host variable is replaced by " ? ". The blanks around it keep it apart from the
        // text on either side.
        sb.append(" ? ");
        
        // vanilla string for the host variable name
        String varName = aDml.substring(beginVar + 1, endVar);
        
        // With no routine, the SQL is still rewritten but no setter statements are built.
        if (getSP() != null)
        {
            try 
            {
                if ((((RLRoutine)getSP()).getParms()) != null) 
                {
                    Iterator e = (((List)((RLRoutine)getSP()).getParms())).iterator();
                    while(e.hasNext()) 
                    {
                        RLParameter param = (RLParameter)(e.next());
                        // mode 1 is IN, mode 2 is INOUT
                        if ((param.getMode() == 1) ||
                            (param.getMode() == 2)) 
                        {
                           // Names are compared after trimming and are case sensitive. The first
                           // IN or INOUT match ends the search.
                           if (param.getName().trim().equals(varName)) 
                           {
                                if (param.getMode() == 2) 
                                {
                                      // INOUT: build the setter statement using array indexing 
                                      setVal.append(tabIn(aTabCount))
                                                       .append("stmt.").append("( ").append(count).append(", ")
                                                       .append(varName).append("[0]")
                                                       .append(" );\n");
                                      break;
                                }
                                else 
                                {
                                      // IN: build the setter statement using the var
                                      setVal.append(tabIn(aTabCount))
                                                       .append("stmt.").append("( ").append(count).append(", ")
                                                       .append(varName)
                                                       .append(" );\n");
                                      break;
                                }
                           }
                        }
                    }
                }
            }
            catch(NullPointerException npe) 
            {
               // A null inside the parameter list clears every setter built so far, including
               // those for earlier host variables.
               setVal.setLength(0);
            }
        }
        // Restarting at endVar leaves out the host variable name from the copied SQL.
        pos0 = endVar;
        beginVar = getIndexOf(aDml, ':', endVar);
        if( beginVar > -1 )
            endVar = Utility.indexOfEndVar(aDml, beginVar);
        count++;
      }
      sb.append(aDml.substring(pos0));
      // The first element is the rewritten SQL, trimmed. The second holds the setter lines, or is
      // empty when nothing matched.
      return new String[]{sb.toString().trim(), setVal.toString()};
   }

  /**
   * <p>
   * getMethodBegin
   * </p>
   *
   * @return Returns a string that contains the initial chunks of stored procedure code.
   */
   private String getMethodBegin() 
   {
      // Seven leading blanks put division and section headers in column 8 (area A). Twelve blanks
      // put EXEC SQL in area B.
      StringBuffer sb = new StringBuffer(128);
      sb.append(new StringBuffer(String.valueOf(spaces7)).append("IDENTIFICATION DIVISION.\n").toString());
      sb.append(new StringBuffer(String.valueOf(spaces7)).append("PROGRAM-ID. ").append(getName()).append(".\n").toString());
          sb.append(new StringBuffer(String.valueOf(spaces7)).append("ENVIRONMENT DIVISION").append(".\n").toString());
          sb.append(new StringBuffer(String.valueOf(spaces7)).append("DATA DIVISION").append(".\n").toString());
          sb.append(new StringBuffer(String.valueOf(spaces7)).append("WORKING-STORAGE SECTION").append(".\n").toString());
          sb.append(new StringBuffer(String.valueOf(spaces12)).append("EXEC SQL INCLUDE SQLCA END-EXEC.").append("\n").toString());
      // The variable fragment goes in WORKING-STORAGE, after the SQLCA include and before LINKAGE
      // SECTION.
      sb.append(getVarDeclarationFragment());
      sb.append(new StringBuffer(String.valueOf(spaces7)).append("LINKAGE SECTION").append(".\n").toString());
      return sb.toString();
   }

  private String getCOBOLParamDeclarations()
  {
    String pName;
    String pType ="";
    
    RLStoredProcedure mySP = getSP();
    
    // A routine without parameters would make getParms() null here. Callers need a stored
    // procedure with a parameter list.
    Iterator params = (((List)((RLRoutine)mySP).getParms())).iterator();
    
    String language = ((RLRoutine)mySP).getLanguage();
    LangRoutineParameter rp;

      while(params.hasNext())
      {
        RLParameter param = (RLParameter)(params.next());
        pName = param.getName().trim();
        
        rp = new LangRoutineParameter(param);
        // Only routines whose language is COBOL, in any letter case, get declarations. Any other
        // language gives an empty string.
        if ("COBOL".equalsIgnoreCase(language)) {
          // varying-length types are declared as a group item
          if(((RoutineParameter)rp).getSqlTypeName().startsWith("VARCHAR") ||
             ((RoutineParameter)rp).getSqlTypeName().startsWith("VARGRAPHIC") ||
            ((RoutineParameter)rp).getSqlTypeName().startsWith("VARG"))
             {
            // A varying-length parameter becomes a 01 group item named after it. The COBOL type
            // text follows as its subordinate lines.
            pType += new StringBuffer(String.valueOf(spaces7)).append("01 ").append(pName).append(".\n").toString();
            pType += new StringBuffer(String.valueOf(rp.getCOBOLTypeName())).append(".\n").toString();  
             }
          else
            pType += new StringBuffer(String.valueOf(spaces7)).append("01 ").append(pName).append(" ").append(rp.getCOBOLTypeName()).append(".\n").toString();  
        }
      }
    return pType;
  }

  /**
   * @return String
   */
  private String getCOBOLParamNames()
  {
    String pName;
    String pNameString="";
    
    RLStoredProcedure mySP = getSP();
    
    Iterator params = (((List)((RLRoutine)mySP).getParms())).iterator();
    
    String language = ((RLRoutine)mySP).getLanguage();

      while(params.hasNext())
      {
        RLParameter param = (RLParameter)(params.next());
        int mode = param.getMode();
        // only IN (1) and INOUT (2) parameters
        if ((mode != 1) && (mode != 2)) {
            continue;
        }

        pName = param.getName().trim();
        pNameString += new StringBuffer("     ").append(pName).toString();  
        // Whether a comma follows depends on any remaining parameter, whatever its mode.
        if(params.hasNext()){
            pNameString += new StringBuffer(",\n").toString();
        }else{
            pNameString += new StringBuffer("\n").toString();
        }
      }
    return pNameString;
  }

  /**
   * <p>
   * getMethodBody
   * </p>
   *
   * @param aTabCount
   * @return Returns the PROCEDURE DIVISION with the embedded SQL statements.
   */
  private String getMethodBody(int aTabCount) 
  {
    StringBuffer sb = new StringBuffer(128);

    // ================================================
    // build the source for the stored procedure method
    String myDefault = defaultStmt();

    RLStoredProcedure mySP = getSP();
    
    Iterator params = (((List)((RLRoutine)mySP).getParms())).iterator();
    if (params.hasNext()) {
        // All parameters appear in USING, in declaration order, whatever their mode. Only the last
        // one ends with a period.
        sb.append(new StringBuffer(String.valueOf(spaces7)).append("PROCEDURE DIVISION USING\n").toString());
          while (params.hasNext()) {
              RLParameter param = (RLParameter)(params.next());
              String pName = param.getName().trim();
              
              sb.append(new StringBuffer(String.valueOf(spaces12)).append(pName).toString());
              if (params.hasNext())
                  sb.append("\n");
              else
                  sb.append(".\n");
          }
      } else
          sb.append(new StringBuffer(String.valueOf(spaces7)).append("PROCEDURE DIVISION.\n").toString());

           // insert SQL DML here if it is there
           if (myDML != null) {
             // Exactly one query gives one EXEC SQL block. Two or more are handled by the branch
             // below, according to the result set count.
             if (queries() == 1) {
               SQLStatement sqlStmt = getFirstSqlStatement();
               // replaces host variables by parameter markers
               String[] pStmt = prepPrepareStatement(sqlStmt.getDML(), aTabCount);
               
               sb.append(formatSQL(pStmt[0], "EXEC SQL\n", 3, true, false));
               sb.append(".\n");
             }
             else
             if (queries() == 2) 
             {
                 if (getSP().getResultSets() <= 1) 
                 {
                  int i = 0;
                  // The WHEN values start at 0 and follow the order of myDML. WHEN OTHER runs the
                  // default statement.
                  sb.append(spaces12).append("EVALUATE ").append(mySQLWhichQueryName).append("\n");
                  Enumeration e = myDML.elements();
                  while(e.hasMoreElements()) 
                  {
                    SQLStatement sqlStmt = (SQLStatement)e.nextElement();
                    String sql = sqlStmt.getDML().trim();
                    // replaces host variables by parameter markers
                    String[] pStmt = prepPrepareStatement(sql, aTabCount+2);
       		     sb.append(spaces12).append("WHEN ").append(i++).append(" \n");
                     sb.append(formatSQL(pStmt[0], "EXEC SQL\n", 3, true, false));
                     sb.append("\n");
                  }
                  sb.append(spaces12).append("WHEN OTHER \n");
                  sb.append(tabIn(aTabCount+2)).append("EXEC SQL \n");
                  sb.append(tabIn(aTabCount+2)).append(myDefault);
                  sb.append(tabIn(aTabCount+2)).append('\n').append(new StringBuffer(String.valueOf(spaces12)).append("END-EXEC \n").toString());     
                  sb.append(new StringBuffer(String.valueOf(spaces12)).append("END-EVALUATE.\n").toString());
                }
                else
                 {
                  // in the ELSE case the statements are run one after another
                  int rsCount = 0;
                  // With more than one result set, every statement is emitted one after another,
                  // each ended with a period.
                  Enumeration e = myDML.elements();
                  while(e.hasMoreElements()) 
                  {
                     // Get current SQL Statement
                    SQLStatement sqlStmt = (SQLStatement)e.nextElement();
                    String sql = sqlStmt.getDML().trim();
                    // replaces host variables by parameter markers
                    String[] pStmt = prepPrepareStatement(sql, aTabCount);
                    sb.append(formatSQL(pStmt[0], "EXEC SQL\n", 3, true, false));
                    sb.append(". \n");
            }
          }
        }
      } // end-Queries if

    return sb.toString();
  }

  /**
   * <p>
   * getMethodEnd
   * </p>
   *
   * @return Returns the closing GOBACK statement.
   */
  private String getMethodEnd() 
  {
    StringBuffer sb = new StringBuffer(128);
    sb.append(new StringBuffer(String.valueOf(spaces12)).append("GOBACK.").toString());
    return sb.toString();
  }

  public String getVarDeclarationFragment() {
    	StringBuffer varFgmt = new StringBuffer();
    	try {
    		// A null, missing or non-regular fragment file, or any read error, gives an empty
    		// string.
    		if (varFragment.exists() && varFragment.isFile()){
    			String source = Utility.getSourceFromFile(varFragment);
    			if (source != null && source.length()>0) {
    			  // The tokenizer skips empty lines, so blank lines in the fragment are lost. One
    			  // blank line is added after the fragment.
    			  StringTokenizer st = new StringTokenizer(source,"\n");
    			  
    			  while (st.hasMoreTokens()) {
    				varFgmt.append(new StringBuffer(st.nextToken()).append("\n").toString());
    			  }
    			  varFgmt = varFgmt.append("\n");
    			}
    		}
    	} catch(Exception e) {}
    return varFgmt.toString();
  }
  
  public void setExceptionFragment(File file) {
  	try {
  		// Only an existing regular file is accepted. Otherwise the earlier fragment is kept.
  		if (file.exists() && file.isFile()){
  			excFragment = file;
  		}
  	} catch(Exception e) {}
  }

  public void setExceptionFragment(String fragmentFilename) {
	try {
		// The path is not checked here. A missing file is only noticed when the fragment is read,
		// and it then yields nothing.
		excFragment = new File(fragmentFilename);
	} catch(Exception e) {}
  }

  public void setPreReturnFragment(File file) {
	try {
		if (file.exists() && file.isFile()){
			preReturnFragment = file;
		}
	} catch(Exception e) {}
  }

  public void setPreReturnFragment(String fragmentFilename) {
	try {
		preReturnFragment = new File(fragmentFilename);
	} catch(Exception e) {}
  }
  
  public void setVarDeclarationFragment(File file) {
  	try {
  		if (file.exists() && file.isFile()){
  			varFragment = file;
  		}
  	} catch(Exception e) {}
  }

  public void setVarDeclarationFragment(String fragmentFilename) {
	try {
		varFragment = new File(fragmentFilename);
	} catch(Exception e) {}
  }
  
  public String getExceptionFragment() {
    	StringBuffer excFgmt = new StringBuffer();
    	try {
    		if (excFragment.exists() && excFragment.isFile()){
    			String source = Utility.getSourceFromFile(excFragment);
    			if (source != null && source.length()>0) {
    			  // The same rules as the variable fragment apply: empty lines are dropped, a
    			  // blank line is added, and any failure gives an empty string.
    			  StringTokenizer st = new StringTokenizer(source,"\n");
    			  while (st.hasMoreTokens()) {
    				excFgmt.append(new StringBuffer(st.nextToken()).append("\n").toString());
    			  }
    			  excFgmt = excFgmt.append("\n");
    			}
    		}
    	} catch(Exception e) {}
      return excFgmt.toString();
  }

  public String getPreReturnFragment() {
    	StringBuffer preReturnFgmt = new StringBuffer();
    	try {
    		if (preReturnFragment.exists() && preReturnFragment.isFile()){
    			String source = Utility.getSourceFromFile(preReturnFragment);
    			if (source != null && source.length()>0) {
    			  // The same rules as the variable fragment apply: empty lines are dropped, a
    			  // blank line is added, and any failure gives an empty string.
    			  StringTokenizer st = new StringTokenizer(source,"\n");
    			  while (st.hasMoreTokens()) {
    				preReturnFgmt.append(new StringBuffer(st.nextToken()).append("\n").toString());
    			  }
    			  preReturnFgmt = preReturnFgmt.append("\n");
    			}
    		}
    	} catch(Exception e) {}
      return preReturnFgmt.toString();
  }
}
