/*
 * Builds the text of a PL/I stored procedure from the routine's parameters and its SQL statements,
 * and stores it in mySPCode. generateSource joins the sections in a fixed order: prolog, header,
 * the procedure statement with parameter names, PL/I declarations, an optional variable fragment,
 * the SQL body, optional exception and pre-return fragments, then the END statement. The three
 * optional fragments come from files set beforehand through the setters, and a read that fails
 * yields an empty section. The private formatSQL wraps SQL into prefixed lines, and the public
 * overload first swaps host variables for markers.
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

/**
 * Code manager that generates PL/I stored procedure source.
 */
public class LangSPCodeMgrPLI extends LangSPCodeMgr {

	public String getMethodPrefix() {return null;}
	/**
	 * Fragment files stay null until a setter assigns them; the getters then hit a
	 * NullPointerException that their catch turns into an empty section.
	 */
	private java.io.File varFragment;
	private java.io.File excFragment;
	private java.io.File preReturnFragment;

	/**
	 * The order of appends is the order of sections in the generated source, so the declarations
	 * must come before the body and the fragments before END.
	 */
	public void generateSource() {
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

	/**
	 * The install, delete, register and drop steps do nothing for this language; generateSource
	 * and showCreateDDL produce all the output here.
	 */
	public void installSource() {}

	public void deleteSource() {}

	public void installClass() {}

	public void deleteClass() {}

	public void registerSP() {}

	public void dropSP() {}

	/**
	 * @see LangSPCodeMgr
	 */
	public String showCreateDDL(RLDBConnection aCon, RLStoredProcedure aSP) {
		return getCreateProcedureDDL(aCon, aSP);	
	}

	public String formatSQL(String aSQL, int aSpaceIn, RLDBConnection aCon, RLStoredProcedure aSP, Vector anIteratorDeclarations, Vector anIteratorVariables) {
		int spaceInCount = 0;
		// A positive indent is reduced by one and anything else counts as zero, so 1 and 0 both
		// give spaceInCount 0.
		if (aSpaceIn > 0)
			spaceInCount = aSpaceIn - 1;		
		// aFirstIndent is false, so the begin text built from spaceIn is not emitted; the result
		// is "sql = " followed by the marker-substituted, wrapped SQL.
		return "sql = "+formatSQL(prepPrepareStatement(aSQL.trim(), 0)[0], spaceIn(spaceInCount + 4), 0, false, false);
	}

	private String formatSQL(String aSQL, String aBegin, int anIndentShiftLeft, boolean aFirstIndent, boolean aComment) {
		boolean insideDelimiter = false;
		char delimiter = 0;
		StringBuffer stuff = new StringBuffer();
		int cobolAreaB=12;
		boolean brkLine = false;
		String prefix, ending;
		if (aComment) {
			prefix="/* ";
			String suffix = "*/", beginning = " ";
			ending = "\n";
		} else {
			prefix = "           ";
			String suffix = "\n", beginning = " ";
			ending = ";\n";
		}
		if (aFirstIndent) 
			stuff.append(prefix+aBegin+" ");
		// Counting starts at 12, so after 39 characters columncount reaches 51 and passes the wrap
		// limit of 50.
		int columncount=cobolAreaB;
		stuff.append(prefix);
		for(int i=0;i<aSQL.length();i++) {
			columncount++;
			char c = aSQL.charAt(i);
			if (!insideDelimiter) {
				if (c == '\n' || c == '\r') {
					// Line breaks outside a literal are replaced by a newline plus the prefix,
					// which keeps every output line indented.
					stuff.append('\n'+prefix);
					columncount = cobolAreaB;
				} else {
					if (c == '\'' || c == '"') {
						insideDelimiter = true;
						delimiter = c;
						// An opening quote is preceded by a newline and the prefix, so each
						// literal starts on its own line.
						stuff.append('\n'+prefix);	
					}
					stuff.append(c);
					// Wrapping happens only after a space or comma, so an unbroken token longer
					// than the limit stays on one line.
					if (columncount > 50 && !insideDelimiter && (c == ' ' || c == ',')) {
						stuff.append('\n'+prefix);
						columncount = cobolAreaB;
					}
				}
			} else {
				if (c == '\n') {
					// Inside a literal, line breaks are copied as is with no prefix, so the
					// literal's text is not altered.
					stuff.append(c);	
				} else if (c == '\r') {
					stuff.append(c);	
				} else if (c == delimiter) {
					// A doubled delimiter such as '' is an escaped quote: both characters are
					// kept, the second is skipped, and the literal stays open.
					if (i + 1 < aSQL.length() && aSQL.charAt(i + 1) == delimiter) {
						stuff.append(c);
						i++;
					} else {
						insideDelimiter = false;
					}
					stuff.append(c);	
				} else
					stuff.append(c);
			}
		}
		stuff.append(ending);
		return stuff.toString();
	}
	
	private String[] prepPrepareStatement(String aDml, int aTabCount) {
		StringBuffer sb = new StringBuffer();
		StringBuffer setVal = new StringBuffer();
		
		int count = 1, pos0 = 0;
		// Each ':' starts a host variable; endVar is the exclusive end of its name, since the name
		// is taken as substring(beginVar + 1, endVar).
		int beginVar = getIndexOf(aDml, ':', pos0);
		int endVar = Utility.indexOfEndVar(aDml, beginVar);
		while (beginVar > -1) {
 			sb.append(aDml.substring(pos0, beginVar));
 			// Each host variable becomes " ? ", so "A = :p1" turns into "A =  ? " before the final
 			// trim.
 			sb.append(" ? ");
			String varName = aDml.substring(beginVar+1, endVar);
			if (getSP() != null) {
				try {
					if (((RLRoutine) getSP()).getParms() != null) {
						Iterator<RLParameter> e = ((List<RLParameter>) ((RLRoutine) getSP()).getParms()).iterator();
						while (e.hasNext()) {
							RLParameter param = e.next();
							// modes 1 and 2 are IN and INOUT
							if (param.getMode() == 1 || param.getMode() == 2) {
								if (param.getName().trim().equals(varName)) {
									// For INOUT the value is written as name[0]; the first field
									// of the setter line is the 1-based marker position held in
									// count.
									if (param.getMode() == 2) {
										setVal.append(tabIn(aTabCount)).append("stmt.")
												.append("( ").append(count).append(", ").append(varName).append("[0] );\n");
									} else {
										setVal.append(tabIn(aTabCount)).append("stmt.")
												.append("( ").append(count).append(", ").append(varName).append(" );\n");
									}
									break;
								}
							}
						}
					}
				} catch (NullPointerException npe) {
					// A NullPointerException during the lookup clears every setter line built so
					// far, not only the current one.
					setVal.setLength(0);
				}
			}
			pos0 = endVar;
			beginVar = getIndexOf(aDml, ':', endVar);
			if (beginVar > -1)
				endVar = Utility.indexOfEndVar(aDml, beginVar);
			// count rises for every marker, matched or not, so setter numbers follow marker
			// positions in the SQL.
			count++;
		}
		sb.append(aDml.substring(pos0));
		// The result has two entries: the SQL with markers, trimmed, and the setter lines
		// (possibly empty).
		return new String[]{sb.toString().trim(), setVal.toString()};
	}

	// ----- start of PLI format sections

	private String getMethodBegin() {
		StringBuffer sb = new StringBuffer(128);
		sb.append(" "+getName());
		sb.append(" : Procedure ");
		sb.append("(\n");
		sb.append(getPLIParamNames());
		// The parameter list is closed with "options (main)"; getPLIParamNames adds no trailing
		// newline before this line.
		sb.append("     ) options (main);\n");
		return sb.toString();
	}

	private String getPLIParamDeclarations() {
		String pName;
		String pType="";

		RLStoredProcedure mySP = getSP();
		List<RLParameter> v = (List<RLParameter>) ((RLRoutine)mySP).getParms();
		Iterator<RLParameter> params = (v).iterator();
		String language = ((RLRoutine)mySP).getLanguage();

		RLParameter param;
		while(params.hasNext()) {
			param = (RLParameter)params.next();
			pName = param.getName().trim();
			LangRoutineParameter rp = new LangRoutineParameter(param);
			// A declaration "dcl name type;" is emitted for every parameter of any mode, but only
			// when the routine's language is PLI in any case; otherwise the result is empty.
			if ("PLI".equalsIgnoreCase(language)) {
				pType += " dcl " +  pName + " " + rp.getPLITypeName() + ";\n";
			}
		}
		return pType;
	}

	private String getPLIParamNames() {
		String pName;
		String pNameString = "";
		boolean firstvar = true;
		RLStoredProcedure mySP = getSP();
		List<RLParameter> v = (List<RLParameter>) ((RLRoutine) mySP).getParms();
		Iterator<RLParameter> params = (v).iterator();
		((RLRoutine)mySP).getLanguage();

		RLParameter param;
		while(params.hasNext()) {
			param = (RLParameter)params.next();
			// modes 1, 2 and 4 are IN, INOUT and OUT
			if(param.getMode()==1  ||
				param.getMode()==2  ||
				param.getMode()==4) {
				pName = param.getName().trim();
				// The first name gets five leading spaces and each later one ",\n" plus six
				// spaces, so a and b give "     a,\n      b".
				if (firstvar)
					pNameString += "     "+pName;
				else
					pNameString += ",\n      "+pName;
				firstvar = false;
			}
		}
		return pNameString;
	}

	//start of PLI SQL section

	private String getMethodBody(int aTabCount) {
		StringBuffer sb = new StringBuffer(128);
		String myDefault = defaultStmt();
		// With no DML the body is empty.
		if (myDML != null) {
			if(queries() == 1) {
				SQLStatement sqlStmt = getFirstSqlStatement();
				String [] pStmt = prepPrepareStatement(sqlStmt.getDML(), aTabCount);					
				// With one query, its SQL is emitted as written under "EXEC SQL"; the marker form
				// from prepPrepareStatement is not used in the output.
				sb.append(formatSQL(sqlStmt.getDML().trim(), "EXEC SQL\n", 3, true, false));
			} else if(queries() == 2) {
				// With two queries and at most one result set, a select on the query-choice
				// variable picks one statement per when branch, numbered from 0, and falls back to
				// the default statement in otherwise.
				if (getSP().getResultSets() <= 1) {
					sb.append(tabIn(aTabCount)).append("select ("+mySQLWhichQueryName+");\n");	
					int i = 0;		
					Enumeration e=myDML.elements();
					while(e.hasMoreElements()) { // process each of supplied queries
						SQLStatement sqlStmt = (SQLStatement)e.nextElement();
						String sql = sqlStmt.getDML().trim();
						String [] pStmt = prepPrepareStatement(sql, aTabCount+2);					
						sb.append(tabIn(aTabCount + 1)).append("when ("+(i++)+")\n");
						sb.append(formatSQL(sql, "EXEC SQL\n", 3, true, false));
					}	
					sb.append(tabIn(aTabCount + 1)).append("otherwise \n");
					sb.append(tabIn(aTabCount + 2)).append("EXEC SQL \n");
					sb.append(tabIn(aTabCount + 2)).append(myDefault + ";\n");					
					sb.append(tabIn(aTabCount)).append("END;\n");		
				} else  { // multiple result sets - no conditional code
					
					// With more than one result set, each statement is emitted in turn with no
					// condition around it.
					int rsCount = 0;
					Enumeration e=myDML.elements();
					while(e.hasMoreElements()) { // process each of supplied queries
						SQLStatement sqlStmt = (SQLStatement)e.nextElement();
						String sql = sqlStmt.getDML().trim();
						String [] pStmt = prepPrepareStatement(sql, aTabCount);					
						sb.append(formatSQL(sql, "EXEC SQL\n", 3, true, false));
					}	
				}
			}
			// When result sets are produced but not returned, a commented-out loop and cleanup
			// template is added for the user to fill in.
			if (!returnResultSet() && isAnyResultSetInDMLs()) {
				sb.append("\n"+ tabIn(aTabCount)).append("/* " +getComment2()+ " */\n");
				sb.append(tabIn(aTabCount)+"/* while (rs1.next()) */\n");
				sb.append(tabIn(aTabCount)+"/* { */\n");	
				sb.append(tabIn(aTabCount)+"/* */\n");
				sb.append(tabIn(aTabCount)+"/* } */\n");	
				sb.append("\n"+ tabIn(aTabCount)).append("/* " +getComment3()+ " */\n");
				if (isAnyResultSetInDMLs()) {
					sb.append(tabIn(aTabCount)+"/* if (rs1 != null) rs1.close(); */\n");	
				}	
				sb.append(tabIn(aTabCount)+"/* if (stmt != null) stmt.close(); */\n");
			}
		}
		return sb.toString();
	}

	private String getMethodEnd() {
		StringBuffer sb = new StringBuffer(128);
		// No newline follows the END statement, so it ends the generated text.
		sb.append(" END "+getName()+";");
		return sb.toString();
	}
	
	public String getExceptionFragment() {
		StringBuffer excFgmt = new StringBuffer();
		try {
			if (excFragment.exists() && excFragment.isFile()) {
				String source = Utility.getSourceFromFile(excFragment);
				if (source !=null && source.length() > 0) {
					// StringTokenizer skips empty tokens, so blank lines in the file are dropped;
					// "a\n\nb" becomes "a\nb\n" plus one more newline.
					StringTokenizer st = new StringTokenizer(source, "\n");
					while (st.hasMoreTokens()) {
						excFgmt.append(st.nextToken()+"\n");
					}
					excFgmt = excFgmt.append("\n");
				}
			}
		} catch (Exception e) {}
	    return excFgmt.toString();
	}
	
	public String getPreReturnFragment() {
		StringBuffer preReturnFgmt = new StringBuffer();
		try {
			if (preReturnFragment.exists() && preReturnFragment.isFile()) {
				String source = Utility.getSourceFromFile(preReturnFragment);
				if (source !=null && source.length() > 0) {
					StringTokenizer st = new StringTokenizer(source, "\n");
					while (st.hasMoreTokens()) {
						preReturnFgmt.append(st.nextToken()+"\n");
					}
					preReturnFgmt = preReturnFgmt.append("\n");
				}
			}
		} catch (Exception e) {}
	    return preReturnFgmt.toString();
	}
	
	public String getVarDeclarationFragment() {
		StringBuffer varFgmt = new StringBuffer();
		try {
			if (varFragment.exists() && varFragment.isFile()) {
				String source = Utility.getSourceFromFile(varFragment);
				if (source !=null && source.length() > 0) {
					StringTokenizer st = new StringTokenizer(source, "\n");
					while (st.hasMoreTokens()) {
						varFgmt.append(st.nextToken()+"\n");
					}
					varFgmt = varFgmt.append("\n");
				}
			}
		} catch (Exception e) {}
	    return varFgmt.toString();
	}
	
	public void setExceptionFragment(File file){
		try {
			// A file that is missing or not a regular file leaves the previous fragment in place.
			if (file.exists() && file.isFile())
				excFragment = file;
		} catch (Exception e) {}
	}
	
	public void setExceptionFragment(String fragmentFilename){
		try {
			// The name is not checked here; a file that does not exist is only detected later,
			// when the getter reads it and returns an empty section.
			excFragment = new File(fragmentFilename);
		} catch (Exception e) {}
	}
	
	public void setPreReturnFragment(File file){
		try {
			// As with the exception fragment, only an existing regular file replaces the current
			// one.
			if (file.exists() && file.isFile())
				preReturnFragment = file;
		} catch (Exception e) {}
	}
	
	public void setPreReturnFragment(String fragmentFilename){
		try {
			preReturnFragment = new File(fragmentFilename);
		} catch (Exception e) {}
	}
	
	public void setVarDeclarationFragment(File file){
		try {
			// Only an existing regular file replaces the current variable-declaration fragment.
			if (file.exists() && file.isFile())
				varFragment = file;
		} catch (Exception e) {}
	}
	
	public void setVarDeclarationFragment(String fragmentFilename){
		try {
			// A null name makes the File constructor throw, which is caught, so the previous
			// fragment is kept.
			varFragment = new File(fragmentFilename);
		} catch (Exception e) {}
	}
}
