/*
 * Translates one SQL data type, taken from a database member type, into declaration text for PL/I
 * or COBOL host variables. Each mapping method first rebuilds a type string such as "DECIMAL(7,2)"
 * from the type name and the parameter's length, unit, precision and scale. It then classifies
 * that string with getParseType and picks the target text for that shape and type name. Both
 * methods read the same two fields and change neither, so calls can come in any order. Types or
 * shapes that match no rule give an empty string.
 */
package com.ibm.ftt.subuilder.view;

import com.ibm.db2.tools.dev.dc.cm.model.ParameterUtil;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.subuilder.view.RoutineParameter;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * An instance is bound to one member type for its lifetime; the same instance serves both the PL/I
 * and the COBOL mapping for any number of parameters.
 */
public class LangTypeMappedFromSQLType
{
	
	/**
	 * Type name captured once in the constructor; each mapping copies it into a local before
	 * appending the parenthesized part, so this field keeps the bare name.
	 */
	String SQLType;
	/**
	 * Source of the length, precision and scale text that is appended to the type name; the
	 * parameter only decides which of them are used.
	 */
	RDBMemberType langMyMT;
	
	/**
	 * A null member type fails with a NullPointerException here, because getName is called at
	 * once.
	 */
	public LangTypeMappedFromSQLType(RDBMemberType langMyMTParm)
	{
		langMyMT = langMyMTParm;
		SQLType = langMyMT.getName();
	}

	/**
	 * Shape codes returned by getParseType; a string that fits none of them gets 0, which no
	 * mapping switch handles.
	 */
	public final static int ONE_WORD_NO_PARMS = 1;
	public final static int TWO_WORDS_NO_PARMS = 2;
	public final static int THREE_WORDS_NO_PARMS = 3;
	public final static int ONE_WORD_ONE_PARM = 4;
	public final static int ONE_WORD_TWO_PARMS = 5;
	
	/**
	 * Returns PL/I declaration text, for example "FIXED BIN (31)" for INTEGER, or an empty string
	 * when the type or its shape is not recognised.
	 */
	public String getPLITypeFromSQL(LangRoutineParameter aLangRoutineParm)
	{
		String mappedType = "";	
		String LangSQLType = SQLType;
		String LangSQLParm = "";       // declared parm (precision, scale or length)
		// The parameter must also be a RoutineParameter, or this cast throws ClassCastException.
		int LangSQLMagnitude = ((RoutineParameter) aLangRoutineParm).getUnitIndex();
		int LangSQLPrecisionInt = ((RoutineParameter) aLangRoutineParm).getPrecision();
		int LangSQLScaleInt = ((RoutineParameter) aLangRoutineParm).getScale();
		int LangSQLLength = ((RoutineParameter) aLangRoutineParm).getLength();
		String mag = "";
		// Unit index 1, 2 or 3 adds a K, M or G suffix to the length; 0 or any other value adds
		// nothing.
		switch (LangSQLMagnitude)
		{
			case 0: break;
			case 1: mag="K"; break;
			case 2: mag="M"; break;
			case 3: mag="G"; break;
		}
	
		// A positive length takes priority, so precision and scale are ignored whenever a length
		// is set.
		if (LangSQLLength > 0 )
		{
			LangSQLParm = LangSQLParm + ParameterUtil.getLength(langMyMT);   // for parm in parens
			if ( mag != "" )
				LangSQLParm = LangSQLParm + mag;
		}
		else
		{
			if ( LangSQLPrecisionInt > 0 )
				LangSQLParm = LangSQLParm + ParameterUtil.getPrecision(langMyMT);
			if ( LangSQLScaleInt > 0 )
				LangSQLParm = LangSQLParm + "," + ParameterUtil.getScale(langMyMT);
		}
		// With length 0, precision text 7 and scale text 2, the type DECIMAL becomes
		// "DECIMAL(7,2)"; with nothing appended the bare name is passed on.
		if ( LangSQLParm != "" )
		{
			LangSQLParm = "(" + LangSQLParm + ")";
			LangSQLType = LangSQLType + LangSQLParm;
		}

		// A shape code of 0 matches no case, so mappedType stays empty.
		switch ( getParseType(LangSQLType) )
		{
			// Needs an exact case-insensitive match of the whole trimmed string, so a one-word
			// name outside this list, such as BIGINT, maps to an empty string.
			case ONE_WORD_NO_PARMS:
				{				
					if ( LangSQLType.trim().equalsIgnoreCase("SMALLINT"))  mappedType = "FIXED BIN (15)";
					if ( LangSQLType.trim().equalsIgnoreCase("INTEGER"))   mappedType = "FIXED BIN (31)";
					if ( LangSQLType.trim().equalsIgnoreCase("REAL"))      mappedType = "BIN FLOAT (21)" ;
					if ( LangSQLType.trim().equalsIgnoreCase("DOUBLE"))    mappedType = "BIN FLOAT (53)" ;
					if ( LangSQLType.trim().equalsIgnoreCase("DATE"))      mappedType = "CHAR (10)" ;
					if ( LangSQLType.trim().equalsIgnoreCase("TIME"))      mappedType = "CHAR (8)" ;
					if ( LangSQLType.trim().equalsIgnoreCase("TIMESTAMP")) mappedType = "CHAR (26)" ;
					if ( LangSQLType.trim().equalsIgnoreCase("ROWID"))     mappedType = "SQL TYPE IS ROWID" ; 
				}		
			break;
			case TWO_WORDS_NO_PARMS:
				{
					String word1 = new String();
					String word2 = new String();
					// Words are split on whitespace, and getParseType has already confirmed there
					// are exactly two.
					StringTokenizer st = new StringTokenizer(LangSQLType);
					word1 = st.nextToken();
					word2 = st.nextToken();
					// Is this DOUBLE PRECISION (no parms) ?
					if ( word1.trim().equalsIgnoreCase("DOUBLE") && word2.trim().equalsIgnoreCase("PRECISION") )  mappedType = "BIN FLOAT(53)";
					// The result keeps the literal words table-name in the declaration text.
					if ( word1.trim().equalsIgnoreCase("TABLE") && word2.trim().equalsIgnoreCase("LOCATOR") )  mappedType = "SQL TYPE IS TABLE LIKE table-name AS LOCATOR";
					if ( word1.trim().equalsIgnoreCase("BLOB") && word2.trim().equalsIgnoreCase("LOCATOR") )  mappedType = "SQL TYPE IS BLOB_LOCATOR";
					if ( word1.trim().equalsIgnoreCase("CLOB") && word2.trim().equalsIgnoreCase("LOCATOR") )  mappedType = "SQL TYPE IS CLOB_LOCATOR";
					if ( word1.trim().equalsIgnoreCase("DBCLOB") && word2.trim().equalsIgnoreCase("LOCATOR") )  mappedType = "SQL TYPE IS DBCLOB_LOCATOR";
					
				}
			break;
			case THREE_WORDS_NO_PARMS:
				{
					String word1 = new String();
					String word2 = new String();
					String word3 = new String();
					StringTokenizer st = new StringTokenizer(LangSQLType);
					word1 = st.nextToken();
					word2 = st.nextToken();
					word3 = st.nextToken();
					// Is this RESULT SET LOCATOR (no parms) ?
					if ( word1.trim().equalsIgnoreCase("RESULT") && word2.trim().equalsIgnoreCase("SET") && word3.trim().equalsIgnoreCase("LOCATOR") )  mappedType = "SQL TYPE IS RESULT_SET_LOCATOR";
				}	
			break;				
			case ONE_WORD_ONE_PARM:
				{
					int startPos=0;
					int endPos=0;
					// The number is taken from between the first "(" and the last ")".
					startPos = LangSQLType.indexOf( "(");
					endPos = LangSQLType.lastIndexOf( ")");
					int intValue=0;
					String strNumParm = "";
					// If ")" does not follow "(", strNumParm stays empty and intValue stays 0.
					if ( startPos < endPos )
					{
						// we always expect one number
						strNumParm = LangSQLType.substring(startPos + 1,endPos);
						try 
						{
							intValue = Integer.parseInt(strNumParm);
						}
						catch ( NumberFormatException nfe )
						{
							// On a parse failure intValue stays 0; for "BLOB(2M)" this prints a
							// message, but BLOB still maps to "SQL TYPE IS BLOB(2M)" because it
							// uses the text, not the number.
							System.out.println("LangPLITypeMappedFromSQLType " + nfe);
						}
					}
					
					// Is this FLOAT(p) ?
					if ( LangSQLType.toUpperCase().startsWith("FLOAT"))
					{
						// Precision 1 to 21 gives single precision and 22 to 53 gives double; 0,
						// negatives or values above 53 leave the result empty.
						if ( ( intValue >=  1 ) && ( intValue <= 21 ) )  mappedType = "BIN FLOAT(21)";
						if ( ( intValue >= 22 ) && ( intValue <= 53 ) )  mappedType = "BIN FLOAT(53)";
					}
						 
					// Is this REAL(p) ?
					if ( LangSQLType.toUpperCase().startsWith("REAL"))
					{
						// The else after this block binds to the CHAR test, so CHAR is checked
						// only for non-REAL names; each later test runs on its own, and a later
						// match overwrites an earlier one.
						if ( ( intValue >=  1 ) && ( intValue <= 21 ) )  mappedType = "BIN FLOAT(21)";
						if ( ( intValue >= 22 ) && ( intValue <= 53 ) )  mappedType = "BIN FLOAT(53)";
					} else
					
					 // Is this CHARacter type (n) ?
					if ( LangSQLType.toUpperCase().startsWith("CHAR"))
					 mappedType = "CHAR (" + strNumParm + ")";

					 // Is this VARCHAR type (n) ?
					 if ( LangSQLType.toUpperCase().startsWith("VARCHAR"))
					 mappedType = "CHAR (" + strNumParm + ") VAR";

					// Is this GRAPHIC type (n) ?
					if ( LangSQLType.toUpperCase().startsWith("GRAPHIC"))
					 mappedType = "GRAPHIC (" + strNumParm + ")";

					 // Is this VARGRAPHIC type (n) ?
					 if ( LangSQLType.toUpperCase().startsWith("VARGRAPHIC"))
					 mappedType = "GRAPHIC (" + strNumParm + ") VAR";

					 // Is this BLOB type (n) ?
					 if ( LangSQLType.toUpperCase().startsWith("BLOB"))
					 mappedType = "SQL TYPE IS BLOB(" + strNumParm + ")"; 

					 // Is this CLOB type (n) ?
					 if ( LangSQLType.toUpperCase().startsWith("CLOB"))
					 mappedType = "SQL TYPE IS CLOB(" + strNumParm + ")"; 
 
					 // Is this DBCLOB type (n) ?
					 if ( LangSQLType.toUpperCase().startsWith("DBCLOB"))
					 mappedType = "SQL TYPE IS DBCLOB(" + strNumParm + ")"; 

					 // Is this DECIMAL or NUMERIC type (p) ?
					 if ( LangSQLType.toUpperCase().startsWith("DECIMAL") || LangSQLType.toUpperCase().startsWith("NUMERIC"))
					 mappedType = "DEC FIXED(" + strNumParm + ")";
					 
				}
				// Every test in this case uses startsWith, so CHARACTER(5) matches CHAR and maps
				// to "CHAR (5)".
				break;	 			 
			case ONE_WORD_TWO_PARMS:
				{
					int startPos=0;
					int endPos=0;
					int commaPos=0;
					// For "DECIMAL(7,2)" the text between the parentheses is "7,2", so the result
					// is "DEC FIXED(7,2)"; any other name with two parms leaves the result empty.
					startPos = LangSQLType.indexOf( "(");
					endPos = LangSQLType.lastIndexOf( ")");
					commaPos = LangSQLType.indexOf( ",");
					String strNumParm1 = "";
					int intValue=0;
					// The substring is the text between the parentheses, precision and scale, and
					// that text is placed inside "DEC FIXED(...)".
					strNumParm1 = LangSQLType.substring(startPos + 1,endPos);
					
					// DECIMAL or NUMERIC
					if ( LangSQLType.toUpperCase().startsWith("DECIMAL"))
					{
						
						// insert comma inside parens, which is first parm
						mappedType = "DEC FIXED(" + strNumParm1 + ")";
					} else
					if ( LangSQLType.toUpperCase().startsWith("NUMERIC"))
					{
						
						// insert comma inside parens, which is first parm
						mappedType = "DEC FIXED(" + strNumParm1 + ")";
					}
										
				}
			break;				 		
		}
		
		return mappedType;
	}
	
	/**
	 * Returns COBOL declaration text, for example "PIC S9(9) COMP-5" for INTEGER, or an empty
	 * string when the type or its shape is not recognised; the type string is built the same way
	 * as in the PL/I mapping.
	 */
	public String getCOBOLTypeFromSQL(LangRoutineParameter aLangRoutineParm)
	{
		String mappedType = "";	
		String LangSQLType = SQLType;
		String LangSQLParm = "";       // declared parm (precision, scale or length)
		int LangSQLMagnitude = ((RoutineParameter) aLangRoutineParm).getUnitIndex();
		int LangSQLPrecisionInt = ((RoutineParameter) aLangRoutineParm).getPrecision();
		int LangSQLScaleInt = ((RoutineParameter) aLangRoutineParm).getScale();
		int LangSQLLength = ((RoutineParameter) aLangRoutineParm).getLength();
		((RoutineParameter) aLangRoutineParm).getSqlName();
		String mag = "";
		switch (LangSQLMagnitude)
		{
			case 0: break;
			case 1: mag="K"; break;
			case 2: mag="M"; break;
			case 3: mag="G"; break;
		}
	
		if (LangSQLLength > 0 )
		{
			LangSQLParm = LangSQLParm + ParameterUtil.getLength(langMyMT);   // for parm in parens
			if ( mag != "" )
				LangSQLParm = LangSQLParm + mag;
		}
		else
		{
			if ( LangSQLPrecisionInt > 0 )
				LangSQLParm = LangSQLParm + ParameterUtil.getPrecision(langMyMT);
			if ( LangSQLScaleInt > 0 )
				LangSQLParm = LangSQLParm + "," + ParameterUtil.getScale(langMyMT);
		}
		if ( LangSQLParm != "" )
		{
			LangSQLParm = "(" + LangSQLParm + ")";
			LangSQLType = LangSQLType + LangSQLParm;
		}

		// Same dispatch as the PL/I mapping; a shape code of 0 leaves the result empty.
		switch ( getParseType(LangSQLType) )
		{
			case ONE_WORD_NO_PARMS:
				{				
					// Exact case-insensitive matches only; REAL and DOUBLE map to the COMP-1 and
					// COMP-2 floating usages.
					if ( LangSQLType.trim().equalsIgnoreCase("SMALLINT"))  mappedType = "PIC S9(4) COMP-5";
					if ( LangSQLType.trim().equalsIgnoreCase("INTEGER"))   mappedType = "PIC S9(9) COMP-5";
					if ( LangSQLType.trim().equalsIgnoreCase("REAL"))      mappedType = "COMP-1" ;
					if ( LangSQLType.trim().equalsIgnoreCase("DOUBLE"))    mappedType = "COMP-2" ;
					if ( LangSQLType.trim().equalsIgnoreCase("DATE"))      mappedType = "PIC X(10)" ;
					if ( LangSQLType.trim().equalsIgnoreCase("TIME"))      mappedType = "PIC X(8)" ;
					if ( LangSQLType.trim().equalsIgnoreCase("TIMESTAMP")) mappedType = "PIC X(26)" ;
					if ( LangSQLType.trim().equalsIgnoreCase("ROWID"))     mappedType = "SQL TYPE IS ROWID" ; 
				}		
			break;
			case TWO_WORDS_NO_PARMS:
				{
					String word1 = new String();
					String word2 = new String();
					StringTokenizer st = new StringTokenizer(LangSQLType);
					word1 = st.nextToken();
					word2 = st.nextToken();
					// Is this DOUBLE PRECISION (no parms) ?
					if ( word1.trim().equalsIgnoreCase("DOUBLE") && word2.trim().equalsIgnoreCase("PRECISION") )  mappedType = "COMP-2" ;
					if ( word1.trim().equalsIgnoreCase("TABLE") && word2.trim().equalsIgnoreCase("LOCATOR") )  mappedType = "SQL TYPE IS TABLE LIKE table-name AS LOCATOR";
					// The three large-object locators take the USAGE IS prefix, while the table
					// locator does not.
					if ( word1.trim().equalsIgnoreCase("BLOB") && word2.trim().equalsIgnoreCase("LOCATOR") )  mappedType = "USAGE IS SQL TYPE IS BLOB-LOCATOR";
					if ( word1.trim().equalsIgnoreCase("CLOB") && word2.trim().equalsIgnoreCase("LOCATOR") )  mappedType = "USAGE IS SQL TYPE IS CLOB-LOCATOR";
					if ( word1.trim().equalsIgnoreCase("DBCLOB") && word2.trim().equalsIgnoreCase("LOCATOR") )  mappedType = "USAGE IS SQL TYPE IS DBCLOB-LOCATOR";
					
				}
			break;
			case THREE_WORDS_NO_PARMS:
				{
					String word1 = new String();
					String word2 = new String();
					String word3 = new String();
					StringTokenizer st = new StringTokenizer(LangSQLType);
					word1 = st.nextToken();
					word2 = st.nextToken();
					word3 = st.nextToken();
					// Is this RESULT SET LOCATOR (no parms) ?
					if ( word1.trim().equalsIgnoreCase("RESULT") && word2.trim().equalsIgnoreCase("SET") && word3.trim().equalsIgnoreCase("LOCATOR") )  mappedType = "SQL TYPE IS RESULT-SET-LOCATOR";
				}	
			break;				
			case ONE_WORD_ONE_PARM:
				{
					int startPos=0;
					int endPos=0;
					startPos = LangSQLType.indexOf( "(");
					// The number lies between the first "(" and the last ")"; without both in that
					// order the text stays empty.
					endPos = LangSQLType.lastIndexOf( ")");
					int intValue=0;
					String strNumParm = "";
					if ( startPos < endPos )
					{
						// we always expect one number
						strNumParm = LangSQLType.substring(startPos + 1,endPos);
						try 
						{
							intValue = Integer.parseInt(strNumParm);
						}
						catch ( NumberFormatException nfe )
						{
							// The message text is the same as in the PL/I mapping; a failed parse
							// leaves intValue at 0, so FLOAT and REAL then give an empty result.
							System.out.println("LangPLITypeMappedFromSQLType " + nfe);
						}
					}
					
					// Is this FLOAT(p) ?
					if ( LangSQLType.toUpperCase().startsWith("FLOAT"))
					{
						// 1 to 21 maps to COMP-1 and 22 to 53 to COMP-2; values outside both
						// ranges give an empty string.
						if ( ( intValue >=  1 ) && ( intValue <= 21 ) )  mappedType = "COMP-1";
						if ( ( intValue >= 22 ) && ( intValue <= 53 ) )  mappedType = "COMP-2";
					}
						 
					// Is this REAL(p) ?
					if ( LangSQLType.toUpperCase().startsWith("REAL"))
					{
						// As in the PL/I mapping, the else after this block binds only to the CHAR
						// test, and later tests overwrite earlier matches.
						if ( ( intValue >=  1 ) && ( intValue <= 21 ) )  mappedType = "COMP-1";
						if ( ( intValue >= 22 ) && ( intValue <= 53 ) )  mappedType = "COMP-2";
					} else
					
					 // Is this CHARacter type (n) ?
					if ( LangSQLType.toUpperCase().startsWith("CHAR"))
					 mappedType = "PIC X(" + strNumParm + ")";

					// does this VARyingCHAR type (n) ?
					// the level 49 lines are indented by 12 spaces
					String spaces12 = "            "; // 12 spaces 
					// The result spans two lines: "VARCHAR(20)" gives a length line ending in a
					// period, then a newline, then a text line with PIC X(20); each line starts
					// with 12 spaces and the second has no period.
					if ( LangSQLType.toUpperCase().startsWith("VARCHAR"))
					 mappedType = spaces12 + "49 VAR-LEN PIC S9(4) USAGE BINARY.\n" + spaces12 + "49 VAR-TEXT PIC X(" + strNumParm + ")";

					// is this GRAPHIC type (n) ?
					if ( LangSQLType.toUpperCase().startsWith("GRAPHIC"))
					 mappedType = "PIC N(" + strNumParm + ") USAGE IS NATIONAL";

					// does this VARyingGRAPHIC type (n) ?
					if ( LangSQLType.toUpperCase().startsWith("VARGRAPHIC") || LangSQLType.toUpperCase().startsWith("VARG"))
					 mappedType = spaces12 + "49 VAR-LEN PIC S9(4) USAGE BINARY.\n" + spaces12 + "49 VAR-TEXT PIC N(" + strNumParm + ") USAGE NATIONAL";

					 // Is this BLOB type (n) ?
					 if ( LangSQLType.toUpperCase().startsWith("BLOB"))
					 mappedType = "USAGE IS SQL TYPE IS BLOB(" + strNumParm + ")";

					 // Is this CLOB type (n) ?
					 if ( LangSQLType.toUpperCase().startsWith("CLOB"))
					 mappedType = "USAGE IS SQL TYPE IS CLOB(" + strNumParm + ")";
					 
					 // Is this DBCLOB type (n) ?
					 if ( LangSQLType.toUpperCase().startsWith("DBCLOB"))
					 mappedType = "USAGE IS SQL TYPE IS DBCLOB(" + strNumParm + ")";

					 // Is this DECIMAL or NUMERIC type (p) ?
					 if ( LangSQLType.toUpperCase().startsWith("DECIMAL") || LangSQLType.toUpperCase().startsWith("NUMERIC"))
					 mappedType = "PIC S9(" + strNumParm + ")";
					 
				}
				// DECIMAL(5) maps to "PIC S9(5)" here, because a single parm is treated as
				// precision with no scale.
				break;	 			 
			case ONE_WORD_TWO_PARMS:
				{
					int startPos=0;
					int endPos=0;
					int commaPos=0;
					// Only numeric types are handled in this case; any other name with two parms
					// leaves the result empty.
					startPos = LangSQLType.indexOf( "(");
					endPos = LangSQLType.lastIndexOf( ")");
					commaPos = LangSQLType.indexOf( ",");
					String strNumParm1 = "";
					int intValue=0;
					int p=0;
					int s=0;
					String decparm="";
					String decscale="";
					int decparmValue=0;
					strNumParm1 = LangSQLType.substring(startPos,commaPos + 1);
					// The picture is chosen from the parameter's integer precision and scale, not
					// from the text in the type string.
					s=LangSQLScaleInt;
					p=LangSQLPrecisionInt;
										
					if ( LangSQLType.toUpperCase().startsWith("DECIMAL") || LangSQLType.toUpperCase().startsWith("NUMERIC"))
					{
							// Picture built from precision (p) and scale (s):
							//   s == 0  -> PIC S9(p)
							//   p == s  -> PIC SV9(p)
							//   p != s  -> PIC S9(p-s)V9(s) PACKED-DECIMAL
							
							if ( s == 0 )  // no decimals e.g. Dec(31)
							{
								// The digit count comes from the precision text of the member
								// type, not from p.
								decparm = ParameterUtil.getPrecision(langMyMT);
								mappedType = "PIC S9(" + decparm + ")";
							} else						
							if ( p == s ) // all digits are decimals e.g. Dec(31,31)
							{
								// With p equal to s, for example 5 and 5, every digit is after the
								// implied point, which gives "PIC SV9(5)" when the precision text
								// is 5.
								decparm = ParameterUtil.getPrecision(langMyMT);
								mappedType = "PIC SV9(" + decparm + ")";
							} else
							if ( p != s )
							{
								// The integer part is p minus s, and the fraction part is the
								// scale text. For example, p = 7 and s = 2 give "PIC S9(5)V9(2)
								// PACKED-DECIMAL".
								try {
									// The integer digit count is computed from the two ints, while
									// the scale digits come from the member type's scale text.
									decparmValue= p - s;
									Integer IntDecParmValue = new Integer( decparmValue);
									decparm = IntDecParmValue.toString();
									decscale = ParameterUtil.getScale(langMyMT);
									mappedType = "PIC S9(" + decparm + ")V9(" + decscale + ") PACKED-DECIMAL";
								}
								catch ( NumberFormatException nfe )
								{
									System.out.println("LangPLITypeMappedFromSQLType " + nfe);
								}
							}
	
					}				
				}
			break;				 		
		}
		
		return mappedType;
	}
	
	/**
	 * Returns one of the five shape codes, or 0 when no rule fits, for example with four words, or
	 * with only one of the two parentheses.
	 */
	public int getParseType(String s)
	{
		/*
		Classifies the SQL type string as
		1) one, two or three words with no parms,
		2) one parm in parens, or
		3) two parms in parens (separated by a comma)
		*/
		
		int retType=0;
        StringTokenizer st = new StringTokenizer(s);
        // Tokens split on whitespace, and the word-count rules apply only when there are no
        // parentheses; "DOUBLE PRECISION" counts as two words.
        if ( ( st.countTokens() == 1 ) && ( s.indexOf("(") == -1 ) && ( s.indexOf(")") == -1 ) )
        	retType = ONE_WORD_NO_PARMS;
        if ( ( st.countTokens() == 2 ) && ( s.indexOf("(") == -1 ) && ( s.indexOf(")") == -1 ) )
        	retType = TWO_WORDS_NO_PARMS;
        if ( ( st.countTokens() == 3 ) && ( s.indexOf("(") == -1 ) && ( s.indexOf(")") == -1 ) )
        	retType = THREE_WORDS_NO_PARMS;
        // Any string that has both parentheses is a parm shape, whatever its word count; the else
        // belongs to the comma test, so "DECIMAL(7,2)" gives ONE_WORD_TWO_PARMS and "CHAR(10)"
        // gives ONE_WORD_ONE_PARM.
        if ( ( s.indexOf("(") != -1 ) && ( s.indexOf(")") != -1 ) )
        	if ( s.indexOf(",") == -1 )
        		retType = ONE_WORD_ONE_PARM;
        else
            retType = ONE_WORD_TWO_PARMS;
        // Each test is independent, but the three word counts exclude one another, as do the
        // parenthesis tests.
        return retType;
	}
	
	/**
	 * Always returns null, so any caller must be ready for a null result rather than an empty
	 * Vector.
	 */
	public Vector getAllPLITypesFromSQL()
	{
		Vector v = new Vector();
		v = null;
		return v;
	}
}
