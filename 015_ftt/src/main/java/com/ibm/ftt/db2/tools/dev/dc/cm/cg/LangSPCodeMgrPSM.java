/*
 * Builds the text of an SQL-language stored procedure from the procedure model, its DML statements
 * and optional user fragment files. generateSource first collects host variables, then
 * concatenates the CREATE PROCEDURE clause from getDDL, a comment prolog and a labeled BEGIN/END
 * block. The block holds variable declarations, cursor declarations, handlers, the body, copies
 * from temporary variables into output parameters, and final SQLSTATE/SQLCODE assignments. Cursor
 * numbering is shared: getDeclareCursors and getBody both count only result-set statements, in DML
 * order, starting at 1. Three fragment files are read at generation time and pasted in, each line
 * indented one level.
 */
package com.ibm.ftt.db2.tools.dev.dc.cm.cg;

import com.ibm.db2.tools.dev.dc.cm.model.ParameterUtil;
import com.ibm.db2.tools.dev.dc.cm.util.RunUtility;
import com.ibm.db2.tools.dev.dc.cm.util.SQLAttribute;
import com.ibm.db2.tools.dev.dc.cm.util.SQLStatement;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;

import java.io.File;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.emf.common.util.AbstractEnumerator;

public class LangSPCodeMgrPSM extends LangSPCodeMgr {
    public static final String copyright = "Licensed Materials -- Property of Acme Software\n" +
    "(c) Copyright Acme Software, 1999, 2001, 2002.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by\n" +
    "GSA ADP Schedule Contract with Acme Software.";


    private static final String CURSOR_IDENTIFIER = "cursor";  // Use in both declare cursor section and result set section.
    /**
     * Appended to an output parameter's name to form the local variable that holds its value until
     * getOutputVarSets copies it back.
     */
    private static final String TEMP_OUTPUT_VAR_SUFFIX = "_TMP";  
    private static final int MAX_390_COL = 72;

    private static final String SQLEXCEPTION_EXIT_HANDLER = "DECLARE EXIT HANDLER FOR SQLEXCEPTION" + "\n";	//$NON-NLS-1$

    /**
     * Label placed before BEGIN and after END; getBegin switches it to L1 when the procedure
     * itself is named P1.
     */
    private String myLabel = "P1";

    private File varFragment;
    private File excFragment;
    private File preReturnFragment;

    /**
     * Every host variable found in any DML statement, rebuilt by setHostVariables on each
     * generateSource call; output parameters found here get no temporary variable.
     */
    private Vector hostVars;

	public void generateSource() {
		StringBuffer sb = new StringBuffer(512);
		// Must run before the appends below, because the declaration and output-set steps skip
		// parameters that are in hostVars.
		setHostVariables();
		// getBegin is called before getEnd in this chain, so both use the same label even after
		// getBegin changes it.
		sb.append( getDDL() )
		  .append( getProlog() )
		  .append( getHeaderFragment() )
		  .append( getBegin(0) )
		  .append( getSQLVariableDeclaration(1) )
		  .append( getVarDeclarationFragment() )
		  .append( getDeclareCursors(1) )
		  .append( getDeclareException(1) )
		  .append( getExceptionFragment() )
		  .append( getBody(1) )
		  .append( getOutputVarSets(1) )
		  .append( getSQLExceptionSetStatements(1) )
		  .append( getPreReturnFragment() )
		  .append( getEnd(0) );
		mySPCode = sb.toString();
	}
	
	/**
	 * Flattens the variables of every statement into one vector, keeping duplicates; with no DML
	 * the vector stays empty, not null.
	 */
	private void setHostVariables() {
		hostVars = new Vector();
		if (myDML == null) return;
		Enumeration e = myDML.elements();
		while (e.hasMoreElements()) {
			SQLStatement sqlStmt = (SQLStatement) e.nextElement();
			Vector stmtHostVars = sqlStmt.getVars();
			for (int i = 0; i < stmtHostVars.size(); i++) {
				hostVars.addElement(stmtHostVars.elementAt(i));
			}
		}
	}
	
	private Vector getHostVariables() {
		return hostVars;		
	}
	
	/**
	 * First counts what will be declared: an ENDTABLE flag, SQLSTATE and SQLCODE locals, and
	 * output parameters. Then it writes one header comment before the first group and sets the
	 * count to zero so no later group repeats it. Example: cursors in the DML without result-set
	 * return, no thrown SQLEXCEPTION, both positions non-zero and one other mode-4 parameter give
	 * a count of 4, so the plural message is chosen.
	 */
	private String getSQLVariableDeclaration(int aTab) {
		StringBuffer sb = new StringBuffer();
		int varCount = 0;
		
		if (! returnResultSet() && isAnyResultSetInDMLs())
			varCount++;
		if (! getThrowsSQLEXCEPTION() ) {
			if (mySQLStatePosition != 0) varCount++;
			if (mySQLCodePosition != 0) varCount++;
		}
		if (((RLRoutine)getSP()).getParms() != null) {
			Iterator e = ((List)((RLRoutine)getSP()).getParms()).iterator();
			while (e.hasNext()) {
				RLParameter param = (RLParameter) e.next();
				if (param == null) continue;
				// Only mode-4 parameters count, except those whose trimmed name matches the
				// SQLSTATE or SQLCODE return name built from the configured name and suffix.
				if (param.getMode() == 4) {
					if (param.getName().trim().equalsIgnoreCase(mySQLStateName + mySQLVarSuffixName) ||
						param.getName().trim().equalsIgnoreCase(mySQLCodeName + mySQLVarSuffixName)) continue;
					varCount++;
				}
			}
		}
		// With nothing to declare the section, including its trailing blank line, is left out.
		if (varCount == 0) return "";

		if (! returnResultSet() && isAnyResultSetInDMLs()) {
			if (varCount > 0) {
				sb.append( tabIn(aTab) ).append("-- ").append( getComment24(varCount) ).append("\n");
				varCount = 0;
			}
			// Emitted commented out, matching the commented sample fetch loop from getSampleCode.
			sb.append( tabIn(aTab) ).append( "--DECLARE ENDTABLE INT DEFAULT 0;" ).append( "\n" );
		}
		if (! getThrowsSQLEXCEPTION() ) {
			if (varCount > 0) {
				sb.append( tabIn(aTab) ).append("-- ").append( getComment24(varCount) ).append("\n");
				varCount = 0;
			}
			if (mySQLStatePosition != 0) 
				sb.append( tabIn(aTab) ).append( "DECLARE " ).append( "SQLSTATE" ).append( " CHAR(5) DEFAULT " + "'00000';" ).append( "\n" );
			if (mySQLCodePosition != 0)
				sb.append( tabIn(aTab) ).append( "DECLARE " ).append( "SQLCODE" ).append( " INT DEFAULT 0;" ).append( "\n" );
		}
		if (((RLRoutine)getSP()).getParms() != null) {
			Iterator e = ((List)((RLRoutine)getSP()).getParms()).iterator();
			while (e.hasNext()) {
				RLParameter param = (RLParameter) e.next();
				String paramName = param.getName();
				if (param == null) continue;
				if (param.getMode() == 4) {
					if (paramName.trim().equalsIgnoreCase(mySQLStateName + mySQLVarSuffixName) ||
						paramName.trim().equalsIgnoreCase(mySQLCodeName + mySQLVarSuffixName)) continue;
					// Parameters used directly as host variables in the DML get no temporary,
					// matched by exact, untrimmed name.
					if (getHostVariables().contains(paramName)) continue;
					if (varCount > 0) {
						sb.append( tabIn(aTab) ).append("-- ").append( getComment24(varCount) ).append("\n");
						varCount = 0;
					}						
					// A temporary is declared only for predefined types, since dummyTypeValue
					// needs the type enumeration to choose a default.
					RDBPredefinedType type = (param.getType() instanceof RDBPredefinedType) ? (RDBPredefinedType) (param.getType()) : null;
					if (type != null) {
						sb.append( tabIn(aTab) ).append( "DECLARE " ).append( paramName.trim() + 
							TEMP_OUTPUT_VAR_SUFFIX).append(" ")
							.append( filterOutForBitData(ParameterUtil.getDDLTypeString(param)) )
							.append( " DEFAULT " ).append( dummyTypeValue(type) ).append( ";" ).append( "\n" );
					}
				}
			}
		}
		return sb.append( "\n" ).toString();
	}

    /*
     * Removes the "FOR BIT DATA" qualifier from a DDL type string,
     * if present.
     */
    private String filterOutForBitData(String aStr) {
    	// Cuts one character before the match to drop the separating space as well, e.g. "CHAR(10)
    	// FOR BIT DATA" gives "CHAR(10)".
    	int i = aStr.indexOf("FOR BIT DATA");
    	if (i == -1) return aStr;
    	return aStr.substring(0, i-1);	
    }

    /**
     * The first pass counts result-set statements only to pick a singular or plural header; the
     * second declares cursor1, cursor2 and so on in DML order.
     */
    private String getDeclareCursors(int aTab) {
        int rsCount = 1;
        int totalRS = 0;
        StringBuffer sb = new StringBuffer();
        if (myDML == null) return "";

		Enumeration e = myDML.elements();
		while (e.hasMoreElements()) {
			SQLStatement sqlStmt = (SQLStatement) e.nextElement();
			if (sqlStmt.isResultSetInDML()) totalRS++;
		}
		if (totalRS == 0) return "";
		
		Enumeration e1 = myDML.elements();
		while (e1.hasMoreElements()) {
			SQLStatement sqlStmt = (SQLStatement) e1.nextElement();
			if (sqlStmt.isResultSetInDML()) {
				if (sb.length() == 0) 
					sb.append( tabIn(aTab) ).append("-- ").append( getComment20(totalRS) ).append("\n");
				sb.append( tabIn(aTab) )
				  .append( "DECLARE " ).append( CURSOR_IDENTIFIER ).append( rsCount++ )
				  .append( " CURSOR " );
				// These three DBMS names get no WITH RETURN clause, even when result sets are
				// returned.
				if (! dbmsName.equals("AS") && 
					! dbmsName.equals("DB2/400 SQL") &&
					! dbmsName.equals("DB2 UDB for AS/400")) {
					sb.append(returnResultSet() ? "WITH RETURN " : "");
				}
				sb.append("FOR" ).append( "\n" )
				  .append( formatSQL(sqlStmt.getDML().trim(), 
				                     tabIn(aTab+1), 
				                     getName(),
				                     true) )
				  .append( "\n" );
			}
		}
        return sb.append( "\n" ).toString();
    }

    /**
     * Counts up to two handler kinds to choose the header message, which is written only before
     * the first handler emitted.
     */
    private String getDeclareException(int aTab) {
        StringBuffer sb = new StringBuffer();
        int handlerCount = 0;

        if (! returnResultSet() && isAnyResultSetInDMLs())
			handlerCount++;
        if (! getThrowsSQLEXCEPTION() && sqlExceptionReturnParmCount() > 0)
			handlerCount++;
		if (handlerCount == 0) return "";
		if (! returnResultSet() && isAnyResultSetInDMLs()) {
			if (handlerCount > 0) {
				sb.append( tabIn(aTab) ).append("-- ").append( getComment25(handlerCount) ).append("\n");
				handlerCount = 0;
			}
			sb.append(tabIn(aTab)).append( "--DECLARE CONTINUE HANDLER FOR NOT FOUND").append("\n")
			  .append(tabIn(aTab+1))
			  .append( "--SET ENDTABLE = 1;" )
			  .append("\n");
		}
		if (! getThrowsSQLEXCEPTION()) {
			// With one SQLEXCEPTION return parameter the exit handler body is the SET statements.
			// With more it is a single SELECT that takes SQLSTATE and SQLCODE together.
			switch (sqlExceptionReturnParmCount()) {
				case 0 : break;
				case 1 :
					if (handlerCount > 0) {
						sb.append( tabIn(aTab) ).append("-- ").append( getComment25(handlerCount) ).append("\n");
					}
					sb.append(tabIn(aTab)).append(SQLEXCEPTION_EXIT_HANDLER)
					  .append( getSQLExceptionSetStatements(aTab+1) );
					break;

				default:
					if (handlerCount > 0) {
						sb.append( tabIn(aTab) ).append("-- ").append( getComment25(handlerCount) ).append("\n");
					}
					sb.append(tabIn(aTab)).append(SQLEXCEPTION_EXIT_HANDLER)
					  .append( getSQLExceptionHandlerSetStatements(aTab+1) );
					break;
			}
		}
        return sb.append( "\n" ).toString();
    }

    /**
     * Reads both values in one statement from SYSIBM.SYSDUMMY1, so neither is overwritten by the
     * assignment of the other.
     */
    private String getSQLExceptionHandlerSetStatements(int aTab) {
		StringBuffer sb = new StringBuffer();
		sb.append( tabIn(aTab) ).append( "SELECT " ).append( "SQLSTATE" ).append(", ").append( "SQLCODE" )
		  .append(" INTO ").append(mySQLStateName).append(mySQLVarSuffixName).append(", ")
		                   .append(mySQLCodeName).append(mySQLVarSuffixName).append("\n");
		sb.append( tabIn(aTab+1) ).append( "FROM SYSIBM.SYSDUMMY1;" ).append( "\n" );
		return sb.toString();
	}

    /**
     * Also appended at the end of the body by generateSource, so the return parameters get their
     * final values on the normal path too.
     */
    private String getSQLExceptionSetStatements(int aTab) {
        StringBuffer sb = new StringBuffer();
        if (mySQLStatePosition != 0)
			sb.append( tabIn(aTab) ).append( "SET " ).append(mySQLStateName).append(mySQLVarSuffixName)
			  .append(" = ").append( "SQLSTATE" ).append(";").append( "\n" );
        if (mySQLCodePosition != 0)
			sb.append( tabIn(aTab) ).append( "SET " ).append( mySQLCodeName ).append(mySQLVarSuffixName)
			  .append(" = ").append( "SQLCODE" ).append(";").append( "\n" );
        return sb.toString();
    }

    /**
     * Copies each temporary back into its output parameter, skipping by the same name rules as the
     * declarations; the result is empty when nothing qualifies.
     */
    private String getOutputVarSets(int aTab) {
        StringBuffer sb = new StringBuffer();
        if (((RLRoutine)getSP()).getParms() != null) {
			Iterator e = ((List)((RLRoutine)getSP()).getParms()).iterator();
			while (e.hasNext()) {
				RLParameter param = (RLParameter) e.next();
				String paramName = param.getName();
				if (param == null) continue;
				if (param.getMode() == 4) {
					if (paramName.trim().equalsIgnoreCase(mySQLStateName + mySQLVarSuffixName) ||
						paramName.trim().equalsIgnoreCase(mySQLCodeName + mySQLVarSuffixName)) continue;
					if (getHostVariables().contains(paramName)) continue;
					sb.append( tabIn(aTab) ).append( "SET " ).append( paramName.trim() )
					  .append( " = " ).append( paramName.trim() ).append(TEMP_OUTPUT_VAR_SUFFIX)
					  .append( ";" ).append( "\n" );
				}
			}
		}
		return sb.toString();
	}

    private String getBegin(int aTab) {
		// Case-insensitive comparison keeps the label from matching the procedure name.
		if (getName().equalsIgnoreCase(myLabel)) myLabel = "L1";
        return new StringBuffer().append(tabIn(aTab)).append(myLabel).append( ": BEGIN" ).append( "\n" ).toString();
    }
    
    private String getEnd(int aTab) {
        return new StringBuffer().append(tabIn(aTab)).append( "END " ).append(myLabel).append( "\n" ).toString();
    }

    /**
     * The layout depends on queries(): with 1 the first statement alone is emitted. With 2, at
     * most one result set gives a CASE on the which-query variable with WHEN 0, 1, ... per
     * statement; more result sets give every statement in sequence.
     */
    private String getBody(int aTab) {
        StringBuffer sb = new StringBuffer(128);
        if (myDML != null) {
        	// Counts only result-set statements, so it stays in step with the numbers given out by
        	// getDeclareCursors.
        	int cursorCount = 1;
			if (queries() == 1) {
				SQLStatement sqlStmt = (SQLStatement) myDML.firstElement();
				if (sqlStmt.isResultSetInDML()) {
					if ( returnResultSet() ) {
						sb.append( tabIn(aTab) ).append("-- ").append( getComment21() ).append("\n");
						sb.append( tabIn(aTab) ).append( "OPEN " )
						  .append( CURSOR_IDENTIFIER ).append(cursorCount).append(";" ).append( "\n" );
					} else {
						// Without result-set return the cursor is not opened; a commented fetch
						// loop shows how it could be read locally.
						sb.append( getSampleCode(aTab, CURSOR_IDENTIFIER + cursorCount, false) );
					}
				} else {
					sb.append( formatSQL(sqlStmt.getDML(), 
					                     tabIn(aTab), 
					                     getName(),
					                     true) ).append( "\n" );
				}
			} else if (queries() == 2) {
				if (getSP().getResultSets() <= 1) {
					int whichCount = 0;
					sb.append( tabIn(aTab) ).append( "CASE " ).append(mySQLWhichQueryName).append("\n");
					Enumeration e = myDML.elements();
					while (e.hasMoreElements()) {
						SQLStatement sqlStmt = (SQLStatement) e.nextElement();
						sb.append( tabIn(aTab+1) )
						  .append( "WHEN " ).append( whichCount++ ).append( " THEN" )
						  .append( "\n" );
						if (sqlStmt.isResultSetInDML()) {
							if ( returnResultSet() ) {
								sb.append( tabIn(aTab+2) ).append("-- ").append( getComment21() ).append("\n");
								sb.append( tabIn(aTab+2) ).append( "OPEN " )
								  .append( CURSOR_IDENTIFIER ).append( cursorCount )
								  .append( ";" ).append( "\n" );
							} else {
								sb.append( getSampleCode(aTab+2, 
														 CURSOR_IDENTIFIER + cursorCount,
														 true) );
							}
							cursorCount++;
						} else {
							sb.append( formatSQL(sqlStmt.getDML(), 
							                     tabIn(aTab+2), 
							                     getName(),
							                     true) ).append( "\n" );
						}
					}
					sb.append( tabIn(aTab) ).append( "END CASE;" ).append("\n");
				} else {
					Enumeration e = myDML.elements();
					while (e.hasMoreElements()) {
						SQLStatement sqlStmt = (SQLStatement) e.nextElement();
						if (sqlStmt.isResultSetInDML()) {
							sb.append( tabIn(aTab) ).append("-- ").append( getComment21() ).append("\n");
							sb.append( tabIn(aTab) ).append( "OPEN " )
							  .append( CURSOR_IDENTIFIER ).append( cursorCount ).append( ";" ).append( "\n" );
							cursorCount++;
						} else {
							sb.append( formatSQL(sqlStmt.getDML(), 
												 tabIn(aTab),
												 getName(),
												 true) ).append( "\n" );
						}
					}
				}
            }
		} else if (sb.toString().trim().length() > 0) {
            sb.append("\n");
        }
        return sb.toString();
    }
    
    /**
     * Every generated line starts with "--", so the template is inert until uncommented.
     * isCompound wraps it in a commented IF and indents its inner lines one more level.
     */
    private String getSampleCode(int aTab, String aCursor, boolean isCompound) {
        StringBuffer sb = new StringBuffer(128);
        int supIndent = (isCompound ? 1 : 0);        
        sb.append( tabIn(aTab) )
		  .append("-- ")
		  .append( getComment22("\n" + tabIn(aTab) + "-- \"DECLARE ENDTABLE...\"", "\"DECLARE CONTINUE...\"") )
		  .append( "\n" );

		if (isCompound) sb.append( tabIn(aTab) ).append( "--IF ( 1 = 1 ) THEN" ).append( "\n" );

		sb.append( tabIn(aTab+supIndent) ).append( "--OPEN " ).append( aCursor ).append( ";" ).append( "\n" );
		sb.append( tabIn(aTab+supIndent) )
		  .append( "--SET ENDTABLE = 0;" ).append( "\n" );

		sb.append( tabIn(aTab+supIndent) )
		  .append( "--WHILE ENDTABLE = 0 DO" ).append( "\n" );

		sb.append( tabIn(aTab+supIndent+1) )
		  .append( "--FETCH " ).append( aCursor ).append( " INTO <" ).append( getComment23() ).append( "> ;" )
		  .append( "\n" );

		sb.append( tabIn(aTab+supIndent) ).append( "--END WHILE;" ).append( "\n" );
		sb.append( tabIn(aTab+supIndent) ).append( "--CLOSE " ).append( aCursor ).append( ";" ).append( "\n" );

		if (isCompound) sb.append( tabIn(aTab) ).append("--END IF;" ).append( "\n" );
        return sb.toString();
    }
    
    protected String getProlog() {
        StringBuffer sb = new StringBuffer(64);
        String copyright = getCopyright();
        StringBuffer separatorBuilder = new StringBuffer(MAX_390_COL);
        for (int i = 0; i < MAX_390_COL; i++)
        	separatorBuilder.append("-");
        String separator = separatorBuilder.toString();
        sb.append( separator )
		  .append( "\n" )
		  .append( "-- " )
		  .append( CMResources.get(1019, new String[]{"SQL",""}) )
		  .append( "\n" );
		if (copyright.length() != 0) {
			sb.append( "--" ).append( "\n" )
			  .append( "-- " );
			// Each CR or LF starts a new "-- " comment line so every line stays an SQL comment;
			// "a\r\nb" gives "-- a", "-- " and "-- b".
			for (int i = 0; i < copyright.length(); i++ ) {
				char c = copyright.charAt(i);
				if (c == '\n' || c == '\r') {
					sb.append( "\n-- ");
				} else {
					sb.append( c );
				}
			}
			sb.append( "\n" );
		}
		String paramComments = getParameterComments(1, "--");
		if (paramComments.length() > 0)
			sb.append(paramComments);
		sb.append( separator )
		  .append( "\n" );			
		return sb.toString();
    }
    
    /**
     * Strips the host-variable prefix for the procedure name and trims the statement. It drops CR
     * characters, follows each LF with aBegin so continuation lines share the indent, and ends the
     * statement with a semicolon. Example: "SELECT *\r\nFROM T" with indent X and aFirstIndent
     * true gives "XSELECT *\nXFROM T;". Null input returns "".
     */
    private String formatSQL(String aDml, String aBegin, String aSPName, boolean aFirstIndent) {
        if (aDml == null) return "";
        StringBuffer stuff = new StringBuffer();
		String dml = SQLStatement.getSQLWithoutHostVarPrefix(aDml, aSPName).trim();
		if (aFirstIndent) stuff.append(aBegin);
		for (int i = 0; i < dml.length(); i++) {
			char c = dml.charAt(i);
			if (c != '\n' && c != '\r') {
				stuff.append( c );
			} else if (c == '\n'){
				stuff.append("\n").append(aBegin);
			}
		}
        return stuff.append(";").toString();
    }

	/**
	 * Public form of formatSQL: converts the space count with spaceIn, does not indent the first
	 * line, and uses only the procedure's name from the other arguments.
	 */
	public String formatSQL(String aSQL, int aSpaceIn, RLDBConnection aCon, RLStoredProcedure aSP, Vector anIteratorDeclarations, Vector anIteratorVariables) {
		return formatSQL(aSQL, spaceIn(aSpaceIn), ((RLRoutine)aSP).getName(), false);
	}

	public String getCreateProcedureDDL(RLDBConnection aCon, RLStoredProcedure aSP) {
		return getDDL();
	}

	/**
	 * Unlike getCreateProcedureDDL, this runs init with the given connection and procedure before
	 * building the DDL.
	 */
	public String showCreateDDL(RLDBConnection aCon, RLStoredProcedure aSP) {
		init(aCon, aSP);
		return getDDL();		
	}

	/**
	 * Builds only the CREATE PROCEDURE header and its options, not the body. The options differ by
	 * dbmsName: one set for "DB2", one for the three AS/400 names, and one for every other name.
	 * Each option is read from SQLAttribute by a numeric id and emitted only when set, non-blank,
	 * true or different from its default.
	 */
	public String getDDL() {
	    StringBuffer sb = new StringBuffer();
	    StringBuffer sbTmp = new StringBuffer();
	    RLStoredProcedure sp = getSP();
	    SQLAttribute sqlAttribute = new SQLAttribute(sp);

	    sb.append("CREATE PROCEDURE ")
	      .append(getSchema())
	      .append(getName()).append(" ( ");

		// The length up to and including "( " serves both as the column for aligning further
		// parameters and as the test for whether one has been written yet.
		int parmIndent = sb.length();
	    if (((RLRoutine)sp).getParms() != null) {
			Iterator params = ((List)((RLRoutine)sp).getParms()).iterator();
	        while (params.hasNext()) {
	            RLParameter param = (RLParameter) params.next();
	            // If we're not on the first parameter
	            // then append a comma to the previous one.
	            // And append spaces for indent...
	            if (sb.length() > parmIndent) {
					sb.append(",\n")
					  .append(spaceIn(parmIndent));
	            }
	            sb.append(modeName(param.getMode()))
	              .append(" ")
	              .append(param.getName())
	              .append(" ").append(ParameterUtil.getDDLTypeString(param));
	        }
	        // The closing parenthesis is written only when the parameter list is non-null.
	        sb.append(" )\n");
	    }
	    if (dbmsName.equals("DB2")) {
	        Integer iResultSets = (Integer) sqlAttribute.getAttributeValue(34);
	        if (iResultSets != null && iResultSets.intValue() > 0) {
	            sb.append(tabIn(1)).append("RESULT SETS ").append(iResultSets.intValue()).append("\n");
	        }
			sb.append(tabIn(1)).append("LANGUAGE SQL\n");

			Boolean deterministic = (Boolean) sqlAttribute.getAttributeValue(5);
			if (deterministic != null && deterministic.booleanValue()) {
			    sb.append(tabIn(1)).append("DETERMINISTIC").append("\n");
			}

			String sqlDataAccess = (String) sqlAttribute.getAttributeValue(8);
			if (sqlDataAccess != null && 
				!sqlDataAccess.equalsIgnoreCase((String) sqlAttribute.getDefaultValue(8))) {
			    sb.append(tabIn(1)).append(sqlDataAccess).append("\n");
			}

			Boolean dbInfo = (Boolean) sqlAttribute.getAttributeValue(13);
			if (dbInfo != null && dbInfo.booleanValue()) {
			    sb.append(tabIn(1)).append("DBINFO\n");
			}

			String colid = (String) sqlAttribute.getAttributeValue(20);
			if (colid != null && colid.trim().length() > 0) {
			    sb.append(tabIn(1)).append("COLLID ").append(colid).append("\n");
			}

			// This branch always emits one of the two WLM clauses: the named environment when set,
			// otherwise NO WLM ENVIRONMENT.
			String wlm = (String) sqlAttribute.getAttributeValue(21);
			if (wlm != null && wlm.trim().length() > 0) {
			    sb.append(tabIn(1)).append("WLM ENVIRONMENT ").append(wlm).append("\n");
			} else {
			    sb.append(tabIn(1)).append("NO WLM ENVIRONMENT\n");
			}

			Integer iAsu = (Integer) sqlAttribute.getAttributeValue(22);
			if (iAsu != null && iAsu.intValue() > 0) {
			    sb.append("ASUTIME LIMIT ").append(iAsu).append("\n");
			}

			Boolean stayResident = (Boolean) sqlAttribute.getAttributeValue(23);
			if (stayResident != null && stayResident.booleanValue()) {
			    sb.append(tabIn(1)).append("STAY RESIDENT YES\n");
			}

			Integer iXternalSec = (Integer) sqlAttribute.getAttributeValue(25);
			if (iXternalSec != null) {
			    // Values 1 and 2 map to SECURITY USER and SECURITY DEFINER; any other value adds
			    // nothing.
			    switch (iXternalSec.intValue()) {
			        case 1: sb.append(tabIn(1)).append("SECURITY USER\n"); break;
			        case 2: sb.append(tabIn(1)).append("SECURITY DEFINER\n"); break;
			        default: break;
			    }
			}

			String ropts = (String) sqlAttribute.getAttributeValue(26);
			if (ropts != null && ropts.trim().length() > 0) {
			    sb.append(tabIn(1)).append("RUN OPTIONS ").append(addSingleQuotes(ropts)).append("\n");
			}

			Boolean commitOpt = (Boolean) sqlAttribute.getAttributeValue(27);
			if (commitOpt != null && commitOpt.booleanValue()) {
			    sb.append(tabIn(1)).append("COMMIT ON RETURN YES \n");
			}
	    } else if (dbmsName.equals("AS") || 
			dbmsName.equals("DB2/400 SQL") ||
			dbmsName.equals("DB2 UDB for AS/400")) {
	        Integer iResultSets = (Integer) sqlAttribute.getAttributeValue(34);	        
	        // Result sets are emitted only when they differ from the attribute's default, unlike
	        // the other branches, which test for a value above zero.
	        if (iResultSets != null && 
				!iResultSets.equals(
					(Integer)sqlAttribute.getDefaultValue(34))) {
	            sb.append(tabIn(1))
				  .append("RESULT SETS ")
				  .append(iResultSets.intValue()).append("\n");
	        }
			sb.append(tabIn(1)).append("LANGUAGE SQL\n");
	        String aspsName = (String) sqlAttribute.getAttributeValue(1);	        
	        if (aspsName != null && aspsName.trim().length() > 0) {
	            sb.append(tabIn(1))
				  .append("SPECIFIC ").append(getSchema()).append(aspsName)
	              .append("\n");
	        }
			Boolean deterministic = (Boolean) sqlAttribute.getAttributeValue(5);
			if (deterministic != null && deterministic.booleanValue()) {
			    sb.append(tabIn(1)).append("DETERMINISTIC").append("\n");
			}
	    } else {
	        String specificName = (String) sqlAttribute.getAttributeValue(1);
	        if (specificName != null && specificName.trim().length() > 0) {
	            sb.append(tabIn(1))
				  .append("SPECIFIC ")
	              .append(getSchema()).append(specificName)
	              .append("\n");
	        }
	        Integer iResultSets = (Integer) sqlAttribute.getAttributeValue(34);
	        if (iResultSets != null && iResultSets.intValue() > 0) {
	            sb.append(tabIn(1));
	            // At version 8 or later the clause is spelled DYNAMIC RESULT SETS, and FEDERATED
	            // becomes possible below.
	            if (db2Version.isAtLeast(8)) {
	                sb.append("DYNAMIC RESULT SETS ");
	            } else {
	                sb.append("RESULT SETS ");
	            }
	            sb.append(iResultSets.intValue()).append("\n");
	        }

			String sqlDataAccess = (String) sqlAttribute.getAttributeValue(8);
			if (sqlDataAccess != null && 
				!sqlDataAccess.equalsIgnoreCase((String) sqlAttribute.getDefaultValue(8))) {
			    sb.append(tabIn(1)).append(sqlDataAccess).append("\n");
			}

			Boolean deterministic = (Boolean) sqlAttribute.getAttributeValue(5);
			if (deterministic != null && deterministic.booleanValue()) {
			    sb.append(tabIn(1)).append("DETERMINISTIC").append("\n");
			}

	        if (db2Version.isAtLeast(8)) {
	            Boolean federated = (Boolean) sqlAttribute.getAttributeValue(17);
	            if (federated != null && federated.booleanValue()) {
	                sb.append(tabIn(1)).append("FEDERATED").append("\n");
	            }
	        } 
			// In this branch LANGUAGE SQL is written only for versions below 8, after the other
			// options.
			if (!db2Version.isAtLeast(8)) {
			    sb.append(tabIn(1)).append("LANGUAGE SQL\n");
			}
	    }
	    return sb.toString();
	}


	/**
	 * These comment helpers pick a plural or singular resource message when the count is above 1;
	 * the count itself is not put into the text.
	 */
	private String getComment24(int aVarCount) {
		return aVarCount > 1 ? CMResources.get(1010) : CMResources.get(1009);
	}

	private String getComment25(int aHandlerCount) {
		return aHandlerCount > 1 ? CMResources.get(1008) : CMResources.get(1007); 
	}


	private String getComment20(int aParmCount) {
		return aParmCount > 1 ? CMResources.get(1006) : CMResources.get(1005);
	}

	private String getComment21() {
		return CMResources.get(1003);
	}

	protected String getComment22(String zero, String one) {
		return CMResources.get(1022, new String[]{zero, one});
	}

	private String getComment23() {
		return CMResources.get(1004);
	}
		
	// Default value used to initialize a temporary output variable of the given type.
	private String dummyTypeValue(RDBPredefinedType aType) {
		String value = "NULL";
		int enumType = ((AbstractEnumerator)aType.getTypeEnum()).getValue();
		switch (enumType){
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 21:
				value = "' '";
				break;
			case 10:
			case 11:
				String scale = ParameterUtil.getScale(aType);
				// A scale of "0" gives "0." and any other or missing scale gives "0.0".
				value = (scale != null && scale.trim().equals("0")) ? "0." : "0.0";
				break;
			case 12:
			case 13:
			case 14:	
			case 15:
			case 16:
				value = "0";
				break;
			case 17:
				value = "'" + new java.sql.Date(System.currentTimeMillis()).toString() + "'";
				break;
			case 18:
				value = "'" + new java.sql.Time(System.currentTimeMillis()).toString() + "'";
				break;
			case 19:
			    // The timestamp string is reformatted by RunUtility before quoting.
			    value = "'" + RunUtility.convertToDB2Format(new Timestamp(System.currentTimeMillis()).toString()) + "'";
				break;
		  }
		return value;
	}


	/**
	 * The install, delete, register and drop steps do nothing here; this class only produces
	 * source text.
	 */
	public String getMethodPrefix() { return null; }
    public void installSource() {}
    public void deleteSource() {}
    public void installClass() {}
    public void deleteClass() {}
    public void registerSP() {}
    public void dropSP() {}

	/**
	 * Reads the fragment file and indents each line by one level, with a blank line after.
	 * StringTokenizer merges consecutive newlines, so blank lines in the file are dropped. Any
	 * exception, including an unset field, yields an empty string.
	 */
	public String getExceptionFragment() {
		StringBuffer excFgmt = new StringBuffer();
		try {
			if (excFragment.exists() && excFragment.isFile() ) {
				String source = Utility.getSourceFromFile(excFragment);
				if (source != null && source.length() > 0) {
					StringTokenizer st = new StringTokenizer(source, "\n");
					while (st.hasMoreTokens()) {
						excFgmt.append(new StringBuffer(tabIn(1)).append(st.nextToken()).append("\n").toString());
					}
					excFgmt.append("\n");
				}
			}
		} catch (Exception e) {		}
		return excFgmt.toString();
	}

	/**
	 * Stores the file without checking it exists; existence is tested only when the fragment is
	 * read.
	 */
	public void setExceptionFragment(String fragmentFilename) {
		try {
			excFragment = new File(fragmentFilename);
		} catch (Exception e) { }		
	}
	
	/**
	 * Accepts only an existing regular file and otherwise keeps the previous value; a null
	 * argument throws inside the try and changes nothing.
	 */
	public void setExceptionFragment(File file) {
		try {
			if (file.exists() && file.isFile() ) { excFragment = file; }
		} catch (Exception e) { }
	}

	/**
	 * Read in the same way as the exception fragment; its text follows the generated SQL variable
	 * declarations.
	 */
	public String getVarDeclarationFragment() {
		StringBuffer varFgmt = new StringBuffer();
		try {
			if (varFragment.exists() && varFragment.isFile() ) {
				String source = Utility.getSourceFromFile(varFragment);
				if (source != null && source.length() > 0) {
					StringTokenizer st = new StringTokenizer(source, "\n");
					while (st.hasMoreTokens()) {
						varFgmt.append(new StringBuffer(tabIn(1)).append(st.nextToken()).append("\n").toString());
					}
					varFgmt.append("\n");
				}
			}
		} catch (Exception e) { }
		return varFgmt.toString();
	}
	
	/**
	 * As with the exception fragment, the path is stored unchecked and tested only on read.
	 */
	public void setVarDeclarationFragment(String fragmentFilename) {
		try {
			varFragment = new File(fragmentFilename);
		} catch (Exception e) {}
	}
	
	/**
	 * Only an existing regular file replaces the current value.
	 */
	public void setVarDeclarationFragment(File file) {
		try {
			if (file.exists() && file.isFile() ) { varFragment = file; }
		} catch (Exception e) {}
	}


	/**
	 * Placed after the final SQLSTATE/SQLCODE assignments and before END, with the same line
	 * handling as the other fragments.
	 */
	public String getPreReturnFragment() {
		StringBuffer preReturnFgmt = new StringBuffer();
		try {
			if (preReturnFragment.exists() && preReturnFragment.isFile() ) {
				String source = Utility.getSourceFromFile(preReturnFragment);
				if (source != null && source.length() > 0) {
					StringTokenizer st = new StringTokenizer(source, "\n");
					while (st.hasMoreTokens()) {
						preReturnFgmt.append(new StringBuffer(tabIn(1)).append(st.nextToken()).append("\n").toString());
					}
					preReturnFgmt.append("\n");
				}
			}
		} catch (Exception e) { }
		return preReturnFgmt.toString();
	}
	
	/**
	 * The path is stored without checking; a missing file later yields an empty fragment.
	 */
	public void setPreReturnFragment(String fragmentFilename) {
		try {
			preReturnFragment = new File(fragmentFilename);
		} catch (Exception e) {}
	}
	
	/**
	 * Only an existing regular file replaces the current value; other input is ignored.
	 */
	public void setPreReturnFragment(File file) {
		try {
			if (file.exists() && file.isFile() ) { preReturnFragment = file; }
		} catch (Exception e) {}
	}

}
