/*
 * Generates PL/I source text for a stored procedure. generateSource joins, in order, a prolog, a
 * procedure header that names the IN and INOUT parameters, a dcl line per parameter, a body of
 * EXEC SQL blocks built from the DML statements, and an END line, then stores the result in
 * mySPCode. The SQL formatter wraps long statements at spaces or commas and keeps quoted literals
 * unbroken. prepPrepareStatement replaces :host variables with ? markers. Optional fragment files
 * for imports, member data and method text are held in fields set by setters and read back
 * indented, and any read failure gives an empty string. The install, register and drop operations
 * do nothing here.
 */
package com.ibm.ftt.db2.tools.dev.dc.cm.cg;

import com.ibm.db2.tools.dev.dc.cm.util.SQLStatement;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.ftt.subuilder.view.LangRoutineParameter;

import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class LangSPCodeMgrPLI00 extends LangSPCodeMgr {

	/**
	 * Each stays null until a setter assigns it. The getters dereference these inside a try that
	 * catches Exception, so an unset field yields an empty string rather than an error.
	 */
	private File importFragment, methodFragment, mbrDataFragment;



	public LangSPCodeMgrPLI00() {
		super();
	}


	public String getMethodPrefix() {
		return null;
	}

	/**
	 * The parts are appended in source order, with the body at tab depth 1, and the finished text
	 * replaces mySPCode.
	 */
	public void generateSource() {
		StringBuffer sb = new StringBuffer(512);
		
		sb.append(getProlog("PLI"));
		sb.append(getMethodBegin());		
		sb.append(getPLIParamDeclarations());
		sb.append(getMethodBody(1));	
		sb.append(getMethodEnd());

		mySPCode = sb.toString();
	}

	/**
	 * This and the five lifecycle methods after it have empty bodies, so calling them on this
	 * generator has no effect.
	 */
	public void installSource() {
	}

	public void deleteSource() {
	}

	public void installClass() {
	}

	public void deleteClass() {
	}

	public void registerSP() {
	}

	public void dropSP() {
	}

	public String showCreateDDL(RLDBConnection aCon, RLStoredProcedure aSP) {
		return getCreateProcedureDDL(aCon, aSP);
	}

	public String formatSQL(
			String aSQL, 
			int aSpaceIn, 
			RLDBConnection aCon,
			RLStoredProcedure aSP, 
			Vector anIteratorDeclarations,
			Vector anIteratorVariables) {
		// aSpaceIn is lowered by one and floored at zero, so 3 gives 2 and then spaceIn(6), while
		// 0 gives spaceIn(4). Only element 0 of prepPrepareStatement's result is used, so the
		// setter lines are dropped. Because aFirstIndent is false, the spaceIn string is not
		// emitted and each line begins with the formatter's own prefix.
		int spaceInCount = (aSpaceIn)>0? aSpaceIn-1:0;	
		return (new StringBuffer("sql = ")).append(formatSQL(prepPrepareStatement(aSQL.trim(), 0)[0], spaceIn(spaceInCount+4), 0, false, false)).toString();
	}

	/**
	 * Same quote handling as formatSQL below, but with a one-space prefix and no column-based line
	 * wrapping.
	 */
	private String formatSQL00(String aSQL, String aBegin, int anIndentShiftLeft, boolean aFirstIndent, boolean aComment) {
		boolean insideDelimiter = false;
		char delimiter = 0;
		StringBuffer stuff = new StringBuffer();
		String prefix, suffix, beginning, ending;
		if (aComment) {
			prefix = "/* ";
			suffix = "*/";
			ending = "\n";
			beginning = " ";
		} else {
			prefix = " ";
			suffix = "\n";
			ending = ";\n";
			beginning = " ";
		}

		if (aFirstIndent) {
			stuff.append(aBegin + " ");
		}

		for (int i=0; i < aSQL.length(); i++) {
			char c = aSQL.charAt(i);
			if (! insideDelimiter) {
				if (c == '\n' || c == '\r') {
					stuff.append('\n' + prefix);
				} else {
					if (c == '\'' || c == '\"') {
						insideDelimiter = true;
						delimiter = c;
						stuff.append('\n' + prefix);
					}
					stuff.append(c);
				}
			} else { // insideDelimiter
				if (c == '\n') {
					stuff.append(c);
				} else if (c == '\r') {
					stuff.append(c);
				} else if (c == delimiter) {
					if (i + 1 < aSQL.length() && aSQL.charAt(i + 1) == delimiter) {
						stuff.append(c);
						i++;
					} else {
						insideDelimiter = false;
					}
					stuff.append(c);
				} else {
					stuff.append(c);
				}
			}
		}
		stuff.append(ending);
		
		return stuff.toString();
	}	

	private String formatSQL(String aSQL, String aBegin, int anIndentShiftLeft, boolean aFirstIndent, boolean aComment) {
		boolean insideDelimiter = false;
		char delimiter = 0;
		StringBuffer stuff = new StringBuffer();
		final int cobolAreaB = 12;
		boolean brkLine = false;

		String prefix, suffix, beginning, ending;
		if (aComment) {
			prefix = "/* ";
			suffix = "*/";
			ending = "\n";
			beginning = " ";
		} else {
			prefix = "           ";
			suffix = "\n";
			ending = ";\n";
			beginning = " ";
		}

		if (aFirstIndent) {
			stuff.append(prefix + aBegin + " ");
		}
		// The count starts at 12 and rises before each character is handled, so character index i
		// sits at column 13+i. The first break can therefore come at the first space or comma from
		// the 39th character on.
		int columncount = cobolAreaB; // initially position column at b
		stuff.append(prefix);

		for (int i=0; i < aSQL.length(); i++) {
			columncount++;
			char c = aSQL.charAt(i);
			if (! insideDelimiter) {
				// Line breaks in the SQL are kept, but each new line gets the prefix and the
				// column count is reset.
				if (c == '\n' || c == '\r') {
					stuff.append('\n' + prefix);
					columncount = cobolAreaB;
				} else {
					// An opening quote starts a new line, so the whole literal begins on a fresh
					// prefixed line.
					if (c == '\'' || c == '\"') {
						insideDelimiter = true;
						delimiter = c;
						stuff.append('\n' + prefix);
					}
					stuff.append(c);
					// The insideDelimiter test stops a break from being added right after an
					// opening quote.
					if((columncount>50)&&!insideDelimiter&&((c==' ')||(c==','))) {
						stuff.append('\n' + prefix);
						columncount=cobolAreaB;
					}
				}
			} else { // insideDelimiter
				if (c == '\n') {
					stuff.append(c);
				} else if (c == '\r') {
					stuff.append(c);
				} else if (c == delimiter) {
					// A doubled delimiter is an escaped quote: both characters are written, the
					// second is skipped, and the scan stays inside the literal. For example,
					// 'it''s' comes out unchanged.
					if (i + 1 < aSQL.length() && aSQL.charAt(i + 1) == delimiter) {
						stuff.append(c);
						i++;
					} else {
						insideDelimiter = false;
					}
					stuff.append(c);
				} else {
					stuff.append(c);
				}
			}
		}
		stuff.append(ending);

		return stuff.toString();
	}

	/**
	 * Scans for ':' markers and uses Utility.indexOfEndVar to find where each variable name ends.
	 * Each marker is replaced with " ? ". For a name that matches an IN (mode 1) or INOUT (mode 2)
	 * parameter, a "stmt.( n, name );" line is added, where n is the marker's 1-based position.
	 * INOUT names get "[0]". The result is the trimmed rewritten SQL plus those setter lines.
	 */
	private String[] prepPrepareStatement(String aDml, int aTabCount) {
 		StringBuffer sb = new StringBuffer();
		StringBuffer setVal = new StringBuffer();
		int count = 1;
		int pos0 = 0;
		int beginVar = getIndexOf(aDml, ':', pos0);
		int endVar = Utility.indexOfEndVar(aDml, beginVar);

		while (beginVar > -1) {
			sb.append(aDml.substring(pos0, beginVar)); // part 1

			// part 2:
			sb.append(" ? ");

			// part 3
			String varName = aDml.substring(beginVar + 1, endVar);
			if (getSP() != null) {
				try {
					if (((RLRoutine) getSP()).getParms() != null) {
						for (Iterator e = ((List) ((RLRoutine) getSP()).getParms()).iterator(); e.hasNext();) {
							RLParameter p = (RLParameter) e.next();
							if ((p.getMode() == 1 || p.getMode() == 2) && p.getName().trim().equals(varName)) { /* in, inout */
								if (p.getMode() == 2) {
									setVal.append(tabIn(aTabCount)).append("stmt.").append("( ").append(count+ "").append(", ").append(varName)
										.append("[0] );\n");
								} else {
									setVal.append(tabIn(aTabCount)).append("stmt.").append("( ").append(count+ "").append(", ").append(varName)
										.append(" );\n");
								}
								break;
							}
						}
					}
				} catch (NullPointerException npe) {
					// Clears every setter line gathered so far, not just the one for the current
					// marker.
					setVal.setLength(0); // destroy partial set value statements
				}
			}

			pos0 = endVar;
			// The search resumes at the end of the current variable. endVar is recomputed only
			// when another marker exists, so the trailing text is taken from the last variable's
			// end.
			beginVar = getIndexOf(aDml, ':', endVar);
			if (beginVar > -1) {
				endVar = Utility.indexOfEndVar(aDml, beginVar);
			}
			// count rises for every marker, even one with no matching parameter, so numbering
			// follows the ? positions. With :a and :b where only b matches, b gets 2.
			count++;
		}

		sb.append(aDml.substring(pos0));
		
		return new String[]{sb.toString().trim(), setVal.toString()};
	}
	
	/**
	 * Produces the header " NAME : Procedure (", then one line per parameter name, then "     )
	 * options (main);".
	 */
	private String getMethodBegin() {
		StringBuffer sb = new StringBuffer(128);

		sb.append(" " + getName());
		sb.append(" : Procedure ");		
		sb.append("(\n");
		sb.append(getPLIParamNames());		
		sb.append("     ) options (main);\n");

		return sb.toString();			
	}
	
	/**
	 * Declares every parameter, OUT ones included, even though the header lists only IN and INOUT.
	 * The PL/I type comes from LangRoutineParameter. If the routine's language is not PLI (any
	 * case), the result is an empty string.
	 */
	private String getPLIParamDeclarations() {
		String pType = "";
		RLStoredProcedure mySP = getSP();
		Iterator params = ((List) ((RLRoutine) mySP).getParms()).iterator();
		String language = ((RLRoutine) mySP).getLanguage();
		while (  params.hasNext() ) {
			RLParameter param = (RLParameter)  params.next();
			String pName = param.getName().trim();
			LangRoutineParameter rp = new LangRoutineParameter(param);
			if ( "PLI".equalsIgnoreCase(language) ) {
				pType = pType + " dcl " + pName  + " " + rp.getPLITypeName() + ";\n";
			}
		}
		return pType;
	}
	
	/**
	 * Only IN and INOUT parameters are listed. The comma depends on whether any parameter follows,
	 * not whether an IN or INOUT one does; a dangling comma left by trailing OUT parameters is removed.
	 */
	private String getPLIParamNames() {
		String pNameString = "";
		RLStoredProcedure mySP = getSP();

		Iterator params = ((List) ((RLRoutine) mySP).getParms()).iterator();
		String language = ((RLRoutine) mySP).getLanguage();
		while (  params.hasNext() ) {
			RLParameter param = (RLParameter) params.next();
			if ( param.getMode() == 1 || param.getMode() == 2) { /* in, inout */
				String pName = param.getName().trim();
				pNameString =  pNameString + "     " + pName;
				if ( params.hasNext() ) {
					pNameString = pNameString + ",\n";
				} else {
					pNameString = pNameString + "\n";
				}
			}
		}
		if (pNameString.endsWith(",\n")) pNameString = pNameString.substring(0, pNameString.length() - 2) + "\n";
		return pNameString;
	}

	/**
	 * Returns an empty string when myDML is null. With one query, only the first statement is
	 * emitted. With two queries and at most one result set, a PL/I select on mySQLWhichQueryName
	 * gets a when branch per statement, numbered from 0, plus an otherwise branch that runs the
	 * default statement. With more result sets, the statements are emitted one after another. The
	 * SQL lines use the formatter's fixed prefix, not aTabCount.
	 */
	private String getMethodBody(int aTabCount) {
		StringBuffer sb = new StringBuffer(128);
		int rsCount;
		String myDefault = defaultStmt();

		if (myDML != null) {
			if (queries() == 1) {
				SQLStatement sqlStmt = getFirstSqlStatement();
				String[] pStmt = prepPrepareStatement(sqlStmt.getDML(), aTabCount);				
				sb.append(formatSQL(sqlStmt.getDML().trim(), "EXEC SQL\n", 3, true, false));
			} else if (queries() == 2) {
				if (getSP().getResultSets() <= 1) {
					sb.append(tabIn(aTabCount)).append("select (").append(mySQLWhichQueryName).append(");\n");
					int i = 0;
					for (Enumeration e = myDML.elements(); e.hasMoreElements();) {
						SQLStatement sqlStmt = (SQLStatement) e.nextElement();
						String sql = sqlStmt.getDML().trim();
						String[] pStmt = prepPrepareStatement(sql, aTabCount+2);
						sb.append(tabIn(aTabCount+1)).append("when (").append(i++).append(")\n");
						sb.append(formatSQL(sql, "EXEC SQL\n", 3, true, false));
					}
					sb.append(tabIn(aTabCount+1)).append("otherwise \n");
					sb.append(tabIn(aTabCount+2)).append("EXEC SQL \n");
					sb.append(tabIn(aTabCount+2)).append(myDefault).append(";\n");
					sb.append(tabIn(aTabCount)).append("END;\n");
				} else {
					rsCount = 0;
					for (Enumeration e = myDML.elements(); e.hasMoreElements();) {
						SQLStatement sqlStmt = (SQLStatement) e.nextElement();
						String sql = sqlStmt.getDML().trim();
						String[] pStmt = prepPrepareStatement(sql, aTabCount);
						sb.append(formatSQL(sql, "EXEC SQL\n", 3, true, false));
					}
				}
			}

			// When the DML produces result sets that the procedure does not return, commented-out
			// loop and close scaffolding is appended as a guide.
			if (!returnResultSet() && isAnyResultSetInDMLs()) {
				sb.append("\n").append(tabIn(aTabCount)).append("/* ").append(getComment2()).append(" */\n").append(tabIn(aTabCount))
						.append("/* while (rs1.next()) */").append("\n").append(tabIn(aTabCount)).append("/* { */").append("\n").append(tabIn(aTabCount))
						.append("/* */").append("\n").append(tabIn(aTabCount)).append("/* } */").append("\n");

				sb.append("\n").append(tabIn(aTabCount)).append("/* ").append(getComment3()).append(" */\n");
				if (isAnyResultSetInDMLs()) {
					sb.append(tabIn(aTabCount)).append("/* if (rs1 != null) rs1.close(); */\n");
				}
				sb.append(tabIn(aTabCount)).append("/* if (stmt != null) stmt.close(); */\n");
			}
		}
		
		return sb.toString();	
	}

	private String getMethodEnd() {
		StringBuffer sb = new StringBuffer(128);
		
		// Closes the procedure with the same name used in the header.
		sb.append(" END " + getName() + ";");		

		return sb.toString();			
	}
	
	/**
	 * Gives the file contents plus a newline. The result is empty if the field is unset, the file
	 * is missing or not a regular file, it is empty, or any exception occurs.
	 */
	public String getImportFragment() {
		StringBuffer importFgmt = new StringBuffer();
		try {
			if (importFragment.exists() && importFragment.isFile()){
				String source = Utility.getSourceFromFile(importFragment);
				if (source != null && source.length() > 0) {
					importFgmt = importFgmt.append(source).append("\n");
				}
			}
		} catch (Exception e) {
		}
		return importFgmt.toString();
	}
	
	public String getMbrDataFragment() {
		StringBuffer mbrDataFgmt = new StringBuffer();
		try {
			if (mbrDataFragment.exists() && mbrDataFragment.isFile()){
				String source = Utility.getSourceFromFile(mbrDataFragment);
				if (source != null && source.length() > 0) {
					// StringTokenizer skips empty tokens, so blank lines in the fragment are
					// dropped. Each remaining line is indented by one tab.
					StringTokenizer st = new StringTokenizer(source, "\n");
					while (st.hasMoreTokens()) {
						mbrDataFgmt.append(tabIn(1) + (String)st.nextToken()).append("\n");
					}
					mbrDataFgmt.append("\n");
				}
			}
		} catch (Exception e) {
		}
		return mbrDataFgmt.toString();
	}
	
	public String getMethodFragment() {
		StringBuffer methodFgmt =  new StringBuffer();
		try {
			if (methodFragment.exists() && methodFragment.isFile()){
				String source = Utility.getSourceFromFile(methodFragment);
				if (source != null && source.length() > 0) {
					// Unlike the member data fragment, the blank line goes before the indented
					// lines, not after them.
					methodFgmt.append("\n");
					StringTokenizer st = new StringTokenizer(source, "\n");
					while (st.hasMoreTokens()) {
						methodFgmt.append(tabIn(1) + (String)st.nextToken()).append("\n");
					}
				}
			}
		} catch (Exception e) {
		}
		return methodFgmt.toString();
	}
	
	/**
	 * The field changes only when the file exists and is a regular file. Otherwise, including a
	 * null argument whose exception is caught, the previous value is kept.
	 */
	public void setImportFragment(File file) {
		try {
			if (file.exists() && file.isFile()){
				importFragment = file;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Stores the path without checking it. The getter tests existence when it reads, and a null
	 * name leaves the field unchanged.
	 */
	public void setImportFragment(String fragmentFilename) {
		try {
			importFragment = new File(fragmentFilename);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same rule as the File-based import setter: only an existing regular file replaces the field.
	 */
	public void setMbrDataFragment(File file) {
		try {
			if (file.exists() && file.isFile()){
				mbrDataFragment = file;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Unchecked like the String-based import setter.
	 */
	public void setMbrDataFragment(String fragmentFilename) {
		try {
			mbrDataFragment = new File(fragmentFilename);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same rule as the File-based import setter.
	 */
	public void setMethodFragment(File file) {
		try {
			if (file.exists() && file.isFile()){
				methodFragment = file;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Unchecked like the String-based import setter.
	 */
	public void setMethodFragment(String fragmentFilename) {
		try {
			methodFragment = new File(fragmentFilename);
		} catch (Exception e) {
		}
	}

}
