/*
 * Generates the source text of a PL/I stored procedure from the routine model held by the
 * inherited base class. generateSource joins, in order, a prolog and header, the procedure
 * statement with its parameter list, parameter declarations, an optional variable-declaration
 * fragment read from a file, the embedded SQL body, optional exception and pre-return fragments,
 * and the END statement, then stores the result in mySPCode. The three fragment files are read
 * only when generateSource runs, so they must be set before it to be included. The public
 * formatSQL replaces host variables with parameter markers and wraps SQL into indented lines.
 */
package com.ibm.ftt.subuilder.core.cg;

import com.ibm.datatools.common.util.ConnectionProfileUtility;
import com.ibm.datatools.routines.core.util.SQLStatement;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.ftt.subuilder.view.LangRoutineParameter;

import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Parameter;

public class LangSPCodeMgrPLI extends LangSPCodeMgr 
{
    public  static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Fragment files whose text is copied into the generated source; each stays null until a
     * setter assigns it, and a null field makes its getter return an empty string.
     */
    private File varFragment;
    private File excFragment;
    private File preReturnFragment;
    
    public LangSPCodeMgrPLI() 
    {
        super();
    }

    public String getMethodPrefix()
    {        
        return null;
    }

    /**
     * getSP() must return a procedure before this runs, because the parameter list and
     * declarations iterate its parameters directly. The variable fragment lands after the
     * parameter declarations and before the SQL body, while the exception and pre-return fragments
     * follow the body and precede END.
     */
    public void generateSource() 
    {
    	StringBuffer sb = new StringBuffer(512);
    	sb.append(getProlog("PLI"));
        sb.append(getHeaderFragment());
    	sb.append(getMethodBegin());
    	sb.append(getPLIParamDeclarations());
    	sb.append(getVarDeclarationFragment());
        sb.append(getMethodBody(1));
        sb.append(getExceptionFragment());
        sb.append(getPreReturnFragment());
        sb.append(getMethodEnd());
        mySPCode = sb.toString();
    }

    public void installSource()
    {
    }

    public void deleteSource()
    {
    }

    public void installClass()
    {
    }

    public void deleteClass()
    {
    }

    public void registerSP()
    {
    }

    public void dropSP()
    {
    }

    /**
     * Delegates to the inherited DDL builder, so the CREATE PROCEDURE text does not depend on the
     * generated PL/I source.
     */
    public String showCreateDDL(ConnectionInfo aCon, DB2Procedure aSP)
    {
    	return getCreateProcedureDDL(aCon,aSP);
    }

	/**
	 * Only the first element of prepPrepareStatement's result, the SQL with markers, is used here.
	 * Because aFirstIndent is false, the spaceIn value passed as aBegin is never written. For
	 * example, aSpaceIn 3 gives spaceInCount 2 and spaceIn(6), while 0 or a negative value gives
	 * spaceIn(4).
	 */
	public String formatSQL(String aSQL, int aSpaceIn, ConnectionInfo aCon,
			DB2Procedure aSP, Vector anIteratorDeclarations,
			Vector anIteratorVariables) {

		int spaceInCount = (aSpaceIn > 0 ? aSpaceIn - 1 : 0);
		return "sql = "
				+ formatSQL(
						prepPrepareStatement(aSQL.trim(), 0)[0],
						spaceIn(spaceInCount+4), 0,false, false);
	}

	/**
	 * Wraps SQL into lines that each start with prefix and breaks a line at a space or comma once
	 * columncount passes 50. columncount starts at 12 and gains one per input character, so the
	 * first break can come at the 39th character. Line breaks in the input outside quotes collapse
	 * into one. anIndentShiftLeft is not read.
	 */
	private String formatSQL(String aSQL, String aBegin, int anIndentShiftLeft,
			boolean aFirstIndent, boolean aComment) {
		
		boolean insideDelimiter = false;
		int delimiter = 0;
		int c;
		StringBuffer stuff = new StringBuffer();

		int cobolAreaB = 12;

		String prefix;
		String ending;

		// A comment is closed only by a newline, while a statement ends with a semicolon.
		if (aComment) {
			prefix = "/* ";
			ending = "\n";
		} else {
			prefix = "           ";
			ending = ";\n";
		}

		// aBegin such as "EXEC SQL\n" ends in a newline, so the keyword sits on its own line and
		// the SQL starts on the next prefixed line.
		if (aFirstIndent) {
			stuff.append(prefix + aBegin + " ");
		}

		int columncount = cobolAreaB;
		stuff.append(prefix);
		boolean justWroteNewline = true;

		for (int i = 0; i < aSQL.length(); i++)
		{
			columncount++;
			c = aSQL.charAt(i);
			if (!insideDelimiter)
			{
				if (c == '\n' || c == '\r') 
				{
					if(!justWroteNewline)
					{
					    stuff.append('\n' + prefix);
					}
					columncount = cobolAreaB;
					justWroteNewline = true;
				}
				else
				{
					// An opening quote starts a new line, and the literal is then copied verbatim,
					// without wrapping, until its closing quote.
					if (c == '\'' || c == '"') 
					{
						insideDelimiter = true;
						delimiter = c;
						stuff.append('\n' + prefix);
					}
					stuff.append((char) c);					
					justWroteNewline = false;

					// insideDelimiter is checked again because the quote just appended may have
					// opened a literal, and no break may follow it.
					if (columncount > 50 && 
							!insideDelimiter && ( c == ' ' || c == ',')) 
					{
						stuff.append('\n' + prefix);
						columncount = cobolAreaB;
						justWroteNewline = true;
					}
				}
			}
			else
			{
				if (c == '\n') 
				{
					stuff.append((char) c);
				}
				else if (c == '\r') 
				{
					stuff.append((char) c);
				}
				else if (c == delimiter) 
				{
					// A doubled delimiter inside a literal is an escaped quote, so both characters
					// are copied and the literal stays open.
					if (i + 1 < aSQL.length() && aSQL.charAt(i + 1) == delimiter)
					{
						stuff.append((char) c);
						i++;
					}
					else
					{
						insideDelimiter = false;
					}
					stuff.append((char) c);
				}
				else 
				{
					stuff.append((char) c);
				}
			}
		}

		//Finish with a return for an easy to read out put
		stuff.append(ending);

		return stuff.toString();
	}
    
    /**
     * Returns the SQL with each host variable replaced by " ? " and, second, one bind line per IN
     * or INOUT parameter whose trimmed name matches the variable. count is the marker's 1-based
     * position. For example, "WHERE A = :P1 AND B = :P2" becomes "WHERE A =  ?  AND B =  ?", with
     * P1 bound at 1 and P2 at 2.
     */
    private String[] prepPrepareStatement(String aDml, int aTabCount)
    {
        StringBuffer sb = new StringBuffer();
        StringBuffer set = new StringBuffer();
        
        int count = 1;
        int pos0=0;
        int beginVar = getIndexOf(aDml, ':',pos0);
        int endVar = Utility.indexOfEndVar(aDml,beginVar);
        while (beginVar > -1)
        {
            sb.append(aDml.substring(pos0,beginVar));
            sb.append(" ? "); 
            String varName = aDml.substring(beginVar+1,endVar);
            
            if (getSP() != null) try
            {
                if (getSP().getParameters()!=null)
                {
	        		Iterator e = getSP().getParameters().iterator();
	        		while (e.hasNext()) 
	        		{
	        			Parameter param = (Parameter)e.next();

	        			// parameter modes: 0 = IN, 2 = INOUT
	        			if ((param.getMode().getValue()==0)||(param.getMode().getValue()==2))
	        			{
	        				if (param.getName().trim().equals(varName))
	        				{
	        			        // An INOUT parameter is written with [0] after its name, while an
	        			        // IN parameter is written by name alone.
	        			        if (param.getMode().getValue()==2)
	        						set.append(tabIn(aTabCount)).append("stmt.").append("( "+ count + ", " + varName + "[0] );\n");
	        					else		
	        						set.append(tabIn(aTabCount)).append("stmt.").append("( "+ count + ", " + varName + " );\n");
	        					break;
	        				}
	        			}
	        		}
        		}
            }catch(NullPointerException e){set.setLength(0);}
            
            pos0=endVar;
            beginVar = getIndexOf(aDml,':',endVar);
            if (beginVar>-1) endVar=Utility.indexOfEndVar(aDml,beginVar);
            count++;            
        }
        sb.append(aDml.substring(pos0));
        return new String[]{sb.toString().trim(), set.toString()};        
    }
    
	/**
	 * Produces " NAME : Procedure (", the parameter names and ") options (main);". No newline
	 * follows the last name, so the closing parenthesis stays on that name's line.
	 */
	private String getMethodBegin()
	{
		StringBuffer sb = new StringBuffer(128);
        
        sb.append(" " + getName());
        sb.append(" : Procedure ");
        sb.append("(\n");
        sb.append(getPLIParamNames());
        sb.append("     " + ") options (main);\n");
     
		return sb.toString();
	}

    /**
     * Declarations are emitted only when the routine's language is PLI, compared ignoring case;
     * for any other language the result is an empty string. The database definition is looked up
     * from the profile for each parameter to map it to a PL/I type.
     */
    private String getPLIParamDeclarations()
    {
        String pType = "";
		String pName;
        DB2Procedure mySP = this.getSP();

		Iterator params = mySP.getParameters().iterator();
		String language = mySP.getLanguage();
		
		while(params.hasNext()){
			Parameter param = (Parameter)params.next();

			pName = param.getName().trim();	
			DatabaseDefinition dbDefinition = ConnectionProfileUtility.getDatabaseDefinition(getProfile());
	        LangRoutineParameter rp = new LangRoutineParameter(param, dbDefinition);
	        
			if ("PLI".equalsIgnoreCase(language)){
				pType += " dcl " + pName + " " + rp.getPLITypeName() +";\n";
			}
		}

		return pType;
    }

    /**
     * Names of IN, OUT and INOUT parameters are joined by a comma and a newline, and the first
     * name gets a shorter indent.
     */
    private String getPLIParamNames()
    {
        String pNameString = "";
		String pName;
        DB2Procedure mySP = this.getSP();

		Iterator params = mySP.getParameters().iterator();
		mySP.getLanguage();
		boolean firstvar = true;
        
		while(params.hasNext()){
			Parameter param = (Parameter)params.next();

			// parameter modes: 0 = IN, 2 = INOUT, 1 = OUT
			if(param.getMode().getValue() == 0
					|| param.getMode().getValue() == 2 || param.getMode().getValue() == 1) {

			pName = param.getName().trim();	
			if(firstvar) 
					pNameString += "     " + pName ;
			else
				pNameString += ",\n      " + pName ;
				
				firstvar = false;
			}
		}
		
		return pNameString;
    }
    
	/**
	 * Declares NAM, initialised with the procedure name, and SCHE, includes the SQLCA, and then
	 * emits the SQL. A count of 1 from queries() writes one statement. A count of 2 writes either
	 * a select on mySQLWhichQueryName with one numbered when branch per statement, when at most
	 * one result set is allowed, or else every statement in sequence.
	 */
	private String getMethodBody(int aTabCount)
	{	
		StringBuffer sb = new StringBuffer(128);
		String myDefault = defaultStmt();
		
        sb.append(" dcl NAM CHAR (18) init('" + getName()+"');\n");
        sb.append(" dcl SCHE CHAR (8);\n");

        sb.append("  EXEC SQL INCLUDE SQLCA;\n");

        if (myDML != null)
		{  
        	if (queries()==1)
        	{
		        SQLStatement sqlStmt = getFirstSqlStatement();
		        sb.append(formatSQL(sqlStmt.getDML(), "EXEC SQL\n", 3, true, false));
        	}
		    else if (queries()==2)
		    {
				if(getSP().getMaxResultSets() <= 1){
			    	sb.append(tabIn(aTabCount)).append("select ("+mySQLWhichQueryName+");\n");
			    	
					int i=0;
					for (Enumeration e = myDML.elements(); e.hasMoreElements();) 
					{
					    SQLStatement sqlStmt = (SQLStatement)e.nextElement();
					    String sql = sqlStmt.getDML().trim();
					    // After the loop myDefault holds the last statement, which the otherwise
					    // branch repeats. When myDML has no elements, defaultStmt() is used
					    // instead.
					    myDefault=sql;
					    
					    sb.append(tabIn(aTabCount+1)).append("when ("+(i++)+")\n");
					    sb.append(formatSQL(sql, "EXEC SQL\n", 3, true, false));
					}
				    sb.append(tabIn(aTabCount+1)).append("otherwise \n");
				    sb.append(formatSQL(myDefault, "EXEC SQL\n", 3, true, false));
				}else{
					for (Enumeration e = myDML.elements(); e.hasMoreElements();) 
					{
					    SQLStatement sqlStmt = (SQLStatement)e.nextElement();
					    String sql = sqlStmt.getDML().trim();
					    sb.append(formatSQL(sql, "EXEC SQL\n", 3, true, false));
					}
				}
		    }
		    
		    // When the DML yields result sets that the procedure does not return, commented-out
		    // processing and close steps are added as guidance for the user to fill in.
		    if(!returnResultSet() && isAnyResultSetInDMLs())
		    {
		        sb.append("\n").append(tabIn(aTabCount)).append("/* ").append(getComment2()).append(" */\n");
		        sb.append(tabIn(aTabCount)).append("/* while (rs1.next()) */\n");
	            
	            sb.append(tabIn(aTabCount)).append("/* { */\n");
	            sb.append(tabIn(aTabCount)).append("/* */\n");
	            sb.append(tabIn(aTabCount)).append("/* } */\n");
	    
	            sb.append("\n").append(tabIn(aTabCount)).append("/* ").append(getComment3()).append(" */\n");
	            
	            if(isAnyResultSetInDMLs())
	                sb.append(tabIn(aTabCount)).append("/* if (rs1 != null) rs1.close(); */\n");
	             
	            sb.append(tabIn(aTabCount)).append("/* if (stmt != null) stmt.close(); */\n");
		    }
		}
        return sb.toString();
	}
	
	
	/**
	 * No trailing newline follows the END statement, so the generated source ends on this line.
	 */
	private String getMethodEnd()
	{
		StringBuffer sb = new StringBuffer(128);

        sb.append(" " + "END " + getName() + ";");

		return sb.toString();
	}

    /**
     * Gets the exception fragment text. Fragment must be a file
     * @return the exception fragment text.
     */
    public String getExceptionFragment() {
        StringBuffer excFgmt = new StringBuffer();

        try {
            if ( excFragment.exists() && excFragment.isFile() ) {
                String source = Utility.getSourceFromFile(excFragment);
                if (source != null && source.length() > 0) {
                  StringTokenizer st = new StringTokenizer(source, "\n");
                      while (st.hasMoreTokens()) {
                          excFgmt.append(st.nextToken() + "\n");
                  }

                  excFgmt = excFgmt.append("\n");
                }
              }
            } catch (Exception e) {
            }
        return excFgmt.toString();
      }
    
    /**
     * Gets the pre-return fragment text. Fragment must be a file
     * @return the pre-return fragment text.
     */
    public String getPreReturnFragment() {
        StringBuffer preReturnFgmt = new StringBuffer();

        try {
            if ( preReturnFragment.exists() && preReturnFragment.isFile() ) {
                String source = Utility.getSourceFromFile(preReturnFragment);
                if (source != null && source.length() > 0) {
                  StringTokenizer st = new StringTokenizer(source, "\n");
                      while (st.hasMoreTokens()) {
                          preReturnFgmt.append(st.nextToken() + "\n");
                  }

                  preReturnFgmt = preReturnFgmt.append("\n");
                }
              }
            } catch (Exception e) {
            }
        return preReturnFgmt.toString();
      }


    /**
     * Gets the variable declaration fragment text. Fragment must be a file
     * @return the variable declaration fragment text.
     */
    public String getVarDeclarationFragment() {
        StringBuffer varFgmt = new StringBuffer();

        try {
            if ( varFragment.exists() && varFragment.isFile() ) {
                String source = Utility.getSourceFromFile(varFragment);
                if (source != null && source.length() > 0) {
                  StringTokenizer st = new StringTokenizer(source, "\n");
                      while (st.hasMoreTokens()) {
                          varFgmt.append(st.nextToken() + "\n");
                  }

                  varFgmt = varFgmt.append("\n");
                }
              }
            } catch (Exception e) {
            }
        return varFgmt.toString();
      }

    /**
     * Sets the exception fragment. Must be a file
     * @param file
     */
    public void setExceptionFragment(File file) {
        try {
            if ( file.exists() && file.isFile() ) {
                excFragment = file;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the path without checking it; existence is checked only when the fragment is read. A
     * null name throws inside the constructor, which the catch absorbs, so the field keeps its
     * value.
     */
    public void setExceptionFragment(String fragmentFilename) {
        try {
            excFragment = new File(fragmentFilename);
        } catch (Exception e) {
        }
    }

    
    /**
     * Sets the pre-return fragment. Must be a file
     * @param file
     */
    public void setPreReturnFragment(File file) {
        try {
            if ( file.exists() && file.isFile() ) {
                preReturnFragment = file;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the path without checking it, so a missing file simply gives an empty fragment later.
     */
    public void setPreReturnFragment(String fragmentFilename) {
        try {
            preReturnFragment = new File(fragmentFilename);
        } catch (Exception e) {
        }
    }

    /**
     * Sets the variable declaration fragment. Must be a file
     * @param file
     */
    public void setVarDeclarationFragment(File file) {
        try {
            if ( file.exists() && file.isFile() ) {
                varFragment = file;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the path without checking it, so a missing file simply gives an empty fragment later.
     */
    public void setVarDeclarationFragment(String fragmentFilename) {
        try {
            varFragment = new File(fragmentFilename);
        } catch (Exception e) {
        }
    }
}
