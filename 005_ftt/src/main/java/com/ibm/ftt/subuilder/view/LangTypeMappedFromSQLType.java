/*
 * Turns the SQL data type of a routine parameter into declaration text for PL/I or COBOL. The
 * constructor keeps the DataType and its name. Each mapping method then adds a parenthesised
 * length, or a precision and scale, to that name. The numbers come from ParameterUtil on the
 * stored DataType, but the routine parameter's own values decide which ones are added.
 * getParseType sorts the resulting string by word count and by whether it has parentheses or a
 * comma. A per-language switch then picks the target text, and an unrecognised type gives an empty
 * string.
 */
package com.ibm.ftt.subuilder.view;

import com.ibm.datatools.routines.core.model.ParameterUtil;

import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.datatools.modelbase.sql.datatypes.DataType;

public class LangTypeMappedFromSQLType {
	
	  public static final String COPY_RIGHT =
	    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 " +
	    "All rights reserved.  " +
	    "US Government Users Restricted Rights - Use, duplication or disclosure " +
	    "restricted by GSA ADP Schedule Contract with IBM Corp.";
	  
	  /**
	   * Set once from the DataType's name in the constructor. Both mapping methods start from it,
	   * so it never holds a length or precision suffix itself.
	   */
	  String SQLType;
	  /**
	   * Source for the numbers written into the suffix; ParameterUtil reads length, precision and
	   * scale from it.
	   */
	  DataType langMyMT;
	  
	  
	  /**
	   * Parse categories returned by getParseType, numbered 1 to 5. getParseType returns 0 when no
	   * category fits, and neither mapping switch has a case for 0.
	   */
	  public static final int ONE_WORD_NO_PARMS = 1;
	  public static final int TWO_WORDS_NO_PARMS = 2;
	  public static final int THREE_WORDS_NO_PARMS = 3;

	  public static final int ONE_WORD_ONE_PARM = 4;
	  public static final int ONE_WORD_TWO_PARMS = 5;

	  
	  /**
	   * The argument must be non-null because its name is read at once; later renames of the
	   * DataType are not seen by SQLType.
	   */
	  public LangTypeMappedFromSQLType ( DataType langMyMTParm ) { 
		  
		  this.langMyMT = langMyMTParm;
		  this.SQLType = langMyMT.getName();
	  }
	  
	  
	  
	  /**
	   * Builds a string such as "DECIMAL(7,2)" or "BLOB(5K)", classifies it, and matches it
	   * against known SQL names to pick PL/I text. Returns "" when nothing matches, so callers
	   * should treat the empty string as unmapped.
	   */
	  public String getPLITypeFromSQL ( LangRoutineParameter aLangRoutineParm ) {
		  
		  String mappedType = new String("");
		  
		  //TODO - do we hand in an DataType that already has the scale, precision, length and mag set?
		  //  Or should we just check the LangRoutineParameter for those values and overlay them onto the SQL Type
		  

		  // The SQL Type needs have things like (nn,nn)   (nn, k/m/g)   (nn) added to it

		  // since we do not know if &aLangRoutineParm has all the paramters defined yet,
		  //  I am going to see if I can "go through the mirror" and get them out of langMyMT
		  
		  String LangSQLType = SQLType;  // already has a name...
		  // Holds the contents between the parentheses before they are wrapped, for example "7,2"
		  // or "5K".
		  String LangSQLParm = "";       // (nn,nn)   (nn,m)   (nn)  etc
		  int LangSQLMagnitude;
		  int LangSQLPrecisionInt;
		  int LangSQLScaleInt;
		  int LangSQLLength;
		  
		  // These values from the routine parameter only decide which parts of the suffix are
		  // added; the digits themselves come from langMyMT.
		  LangSQLMagnitude    = aLangRoutineParm.getUnitIndex();
		  LangSQLPrecisionInt = aLangRoutineParm.getPrecision();
		  LangSQLScaleInt     = aLangRoutineParm.getScale();
		  LangSQLLength       = aLangRoutineParm.getLength();

		  String mag = new String("");
		  // Unit index 1, 2 and 3 become K, M and G; any other index leaves mag empty, so no unit
		  // letter is appended.
		  switch ( LangSQLMagnitude ) {
		  
		  case 1: 
			  mag = "K"; 
			  break;  
		  case 2: 
			  mag = "M"; 
			  break;  		  
		  case 3: 
			  mag = "G"; 
			  break;  		  
		  }
		  

		  
		  // A positive length wins over precision and scale. Example: length 5 and unit 1 give
		  // "5K". Otherwise precision 7 and scale 2 give "7,2", and a scale of 0 gives just "7".
		  if ( LangSQLLength > 0) {
				  LangSQLParm = LangSQLParm + ParameterUtil.getLength ( langMyMT );
				  if (  !mag.trim().equalsIgnoreCase("") )
					  LangSQLParm = LangSQLParm + mag;
		  } else {
			  if ( LangSQLPrecisionInt > 0)
				  LangSQLParm = LangSQLParm + ParameterUtil.getPrecision (langMyMT );
			  if ( LangSQLScaleInt > 0)
				  LangSQLParm = LangSQLParm + "," + ParameterUtil.getScale (langMyMT );
		  }
				  
		  // Parentheses are added only when something was collected, so a bare name like "INTEGER"
		  // stays a single word and parses as ONE_WORD_NO_PARMS.
		  if ( !LangSQLParm.trim().equalsIgnoreCase("") ) {
			  LangSQLParm = "(" + LangSQLParm + ")";
			  LangSQLType = LangSQLType + LangSQLParm;
		  }
			  
		  
		  // Classification uses the string with the suffix added, so "DECIMAL" with scale 2
		  // becomes "DECIMAL(7,2)" and lands in ONE_WORD_TWO_PARMS.
		  int parseType = getParseType ( LangSQLType );
		  StringTokenizer st = new StringTokenizer(LangSQLType);
		  String word1    = "";
		  String word2    = "";
		  String word3    = "";			  
		  int intValue    = 0;
		  int startPos    = 0;
		  int endPos      = 0;
		  int commaPos    = 0;
		  String strInt   = "";

		  
		  //  unlike the Java mapping, the SQL Types are free format ie they can have embedded blanks. 

		  
		  switch (parseType) {
			  // Each if is a separate statement despite the indentation, and at most one name can
			  // match. Unlisted single words such as "BIGINT" leave the result empty.
			  case ONE_WORD_NO_PARMS:		  
				  if (  LangSQLType.trim().equalsIgnoreCase("SMALLINT") )
					  mappedType = "FIXED BIN (15)";
					  if (  LangSQLType.trim().equalsIgnoreCase("INTEGER") ) 
						  mappedType = "FIXED BIN (31)";
						  if (  LangSQLType.trim().equalsIgnoreCase("REAL") ) 
							  mappedType = "BIN FLOAT (21)";
							  if ( LangSQLType.trim().equalsIgnoreCase("DOUBLE") ) 
								      mappedType = "BIN FLOAT (53)";
							  if ( LangSQLType.trim().equalsIgnoreCase("DATE") ) 
								  	  mappedType = "CHAR (10)";
							  if ( LangSQLType.trim().equalsIgnoreCase("TIME") ) 
								      mappedType = "CHAR (8)";
							  if ( LangSQLType.trim().equalsIgnoreCase("TIMESTAMP") ) 
								      mappedType = "CHAR (26)";
							  if ( LangSQLType.trim().equalsIgnoreCase("ROWID") ) 
								      mappedType = "SQL TYPE IS ROWID";
							  
				  break;		  
				  
			  // The word count was checked by getParseType, so both nextToken calls have a token.
			  // The comparison ignores case, so "blob locator" also matches.
			  case TWO_WORDS_NO_PARMS:
				    word1 = st.nextToken();
					word2 = st.nextToken();			  
				    if ( (word1.trim().equalsIgnoreCase("DOUBLE"))  && (word2.trim().equalsIgnoreCase("PRECISION") ) )
					  mappedType = "BIN FLOAT(53)";
				    if ( (word1.trim().equalsIgnoreCase("TABLE"))  && (word2.trim().equalsIgnoreCase("LOCATOR") ) )
					  mappedType = "SQL TYPE IS TABLE LIKE table-name AS LOCATOR";
				    if ( (word1.trim().equalsIgnoreCase("BLOB"))  && (word2.trim().equalsIgnoreCase("LOCATOR") ) )
					  mappedType = "SQL TYPE IS BLOB_LOCATOR";
				    if ( (word1.trim().equalsIgnoreCase("CLOB"))  && (word2.trim().equalsIgnoreCase("LOCATOR") ) )
					  mappedType = "SQL TYPE IS CLOB_LOCATOR";
				    if ( (word1.trim().equalsIgnoreCase("DBCLOB"))  && (word2.trim().equalsIgnoreCase("LOCATOR") ) )
					  mappedType = "SQL TYPE IS DBCLOB_LOCATOR";
				  break;		  
			  // "RESULT SET LOCATOR" is the only three-word name recognised here.
			  case THREE_WORDS_NO_PARMS:		
				    word1 = st.nextToken();
					word2 = st.nextToken();
					word3 = st.nextToken();
				    if ( (word1.trim().equalsIgnoreCase("RESULT"))  && (word2.trim().equalsIgnoreCase("SET") ) && (word3.trim().equalsIgnoreCase("LOCATOR") ) )
					  mappedType = "SQL TYPE IS RESULT_SET_LOCATOR";
					  
				  break;		  
			  // The text between the first "(" and the last ")" is kept in strInt even when it is
			  // not a number. For "BLOB(5K)", parseInt fails, intValue stays 0, and strInt "5K"
			  // still goes into the output.
			  case ONE_WORD_ONE_PARM:
				  startPos = LangSQLType.indexOf("(");  // LangSQLType come in originally as ?TYPE?(nn)
				  endPos = LangSQLType.lastIndexOf(")");

				    // A failed parse is only printed to standard output; the mapping goes on, with
				    // intValue left at 0.
				    try {
				          // pick out the precision (if one exists)
				          if (startPos<endPos) {
				        	  strInt = LangSQLType.substring(startPos+1, endPos);
				              intValue = Integer.parseInt(strInt);
				          } 
				    } catch( NumberFormatException nfe) {
				            System.out.println( "LangPLITypeMappedFromSQLType " + nfe ); //$NON-NLS-1$
				    } 
				  
				  
				  // Only FLOAT and REAL use intValue. FLOAT(10) gives BIN FLOAT(21) and FLOAT(30)
				  // gives BIN FLOAT(53). Values below 1 or above 53 leave the result empty.
				  if (LangSQLType.toUpperCase().startsWith("FLOAT")) {
					  // floats are a monster .. their precision determines their PLI Type!
					  if ( (intValue >= 1) && ( intValue <= 21 ) )
						  mappedType = "BIN FLOAT(21)";
					  if ( (intValue >= 22) && ( intValue <= 53 ) )
						  mappedType = "BIN FLOAT(53)";
				  }  else if (LangSQLType.toUpperCase().startsWith("REAL")) {
					  if ( (intValue >= 1) && ( intValue <= 21 ) )
						  mappedType = "BIN FLOAT(21)";
					  if ( (intValue >= 22) && ( intValue <= 53 ) )
						  mappedType = "BIN FLOAT(53)";
				  }  else if (LangSQLType.toUpperCase().startsWith("CHAR")) {
					  // The prefix tests run in order and stop at the first match; "VARCHAR" does
					  // not start with "CHAR", so it reaches its own branch.
					  mappedType = "CHAR (" + strInt + ")";   // strInt will have the parm value 
				  }  else if (LangSQLType.toUpperCase().startsWith("VARCHAR")) {
				      mappedType = "CHAR (" + strInt + ") VAR";
				  }  else if (LangSQLType.toUpperCase().startsWith("GRAPHIC")) {
				      mappedType = "GRAPHIC (" + strInt + ")";
				  }  else if (LangSQLType.toUpperCase().startsWith("VARGRAPHIC")) {				  	
				      mappedType = "GRAPHIC (" + strInt + ") VAR";
				  }  else if (LangSQLType.toUpperCase().startsWith("BLOB")) {
				      mappedType = "SQL TYPE IS BLOB(" + strInt + ")";
				  }  else if (LangSQLType.toUpperCase().startsWith("CLOB")) {
				      mappedType = "SQL TYPE IS CLOB(" + strInt + ")";
				  }  else if (LangSQLType.toUpperCase().startsWith("DBCLOB")) {
				      mappedType = "SQL TYPE IS DBCLOB(" + strInt + ")";
				  }  else if (LangSQLType.toUpperCase().startsWith("DECIMAL") || LangSQLType.toUpperCase().startsWith("NUMERIC")) {
				      // DECIMAL or NUMERIC with one number means a scale of zero, so only the
				      // digit count goes into DEC FIXED.
				      mappedType = "DEC FIXED(" + strInt + ")";
				  }  
				  
				  break;	
			  // Reached only when the string has parentheses and a comma, which the suffix step
			  // makes only when a scale is positive.
			  case ONE_WORD_TWO_PARMS:	
				  startPos  = LangSQLType.indexOf("(");  // LangSQLType come in originally as ?TYPE?(nn,nn)
				  endPos    = LangSQLType.lastIndexOf(")");
				  commaPos  = LangSQLType.indexOf(",");
				  String strNumParm     = "";
					intValue = 0;
					
					// everything between the parentheses, ie "nn,nn"
					strNumParm  = LangSQLType.substring(startPos+1, endPos);
					  
					// The precision and scale text are copied as they are, so "DECIMAL(7,2)"
					// becomes "DEC FIXED(7,2)". Any other type name with two numbers gives an
					// empty result.
					if (LangSQLType.toUpperCase().startsWith("DECIMAL")) 
					    mappedType = "DEC FIXED(" + strNumParm + ")";
					  	if (LangSQLType.toUpperCase().startsWith("NUMERIC")) 
					  		mappedType = "DEC FIXED(" + strNumParm + ")";
				  break;
		  }
	   
		  
		  
		  // Empty when the parse type is 0 or no branch matched.
		  return mappedType;
	  }
	  



	  
	  /**
	   * Follows the same suffix and classification steps as getPLITypeFromSQL but produces COBOL
	   * PIC and USAGE text. Some cases give a two-line level-49 group instead of a single clause.
	   */
	  public String getCOBOLTypeFromSQL ( LangRoutineParameter aLangRoutineParm ) {
		  
		  String mappedType = new String("");
		  
		  //TODO - do we hand in an DataType that already has the scale, precision, length and mag set?
		  //  Or should we just check the LangRoutineParameter for those values and overlay them onto the SQL Type
		  

		  // The SQL Type needs have things like (nn,nn)   (nn, k/m/g)   (nn) added to it

		  // since we do not know if &aLangRoutineParm has all the paramters defined yet,
		  //  I am going to see if I can "go through the mirror" and get them out of langMyMT
		  
		  String LangSQLType = SQLType;  // already has a name...
		  String LangSQLParm = "";       // (nn,nn)   (nn,k)   (nn)  etc
		  int LangSQLMagnitude;
		  int LangSQLPrecisionInt;
		  int LangSQLScaleInt;
		  int LangSQLLength;
		  
		  LangSQLMagnitude    = aLangRoutineParm.getUnitIndex();
		  LangSQLPrecisionInt = aLangRoutineParm.getPrecision();
		  LangSQLScaleInt     = aLangRoutineParm.getScale();
		  LangSQLLength       = aLangRoutineParm.getLength();
		  aLangRoutineParm.getSqlName();
		  
		  String mag = new String("");
		  // Same unit-index-to-letter rule as the PL/I method, so both languages show the same
		  // length suffix.
		  switch ( LangSQLMagnitude ) {
		  
		  case 1: 
			  mag = "K"; 
			  break;  
		  case 2: 
			  mag = "M"; 
			  break;  		  
		  case 3: 
			  mag = "G"; 
			  break;  		  
		  }
		  

		  
		  // Same precedence as the PL/I path: length with its unit letter first, and precision and
		  // scale only when no length is set.
		  if ( LangSQLLength > 0) {
				  LangSQLParm = LangSQLParm + ParameterUtil.getLength ( langMyMT );
				  if (  !mag.trim().equalsIgnoreCase("") )
					  LangSQLParm = LangSQLParm + mag;
		  } else {
			  if ( LangSQLPrecisionInt > 0)
				  LangSQLParm = LangSQLParm + ParameterUtil.getPrecision (langMyMT );
			  if ( LangSQLScaleInt > 0)
				  LangSQLParm = LangSQLParm + "," + ParameterUtil.getScale (langMyMT );
		  }
				  
		  if ( !LangSQLParm.trim().equalsIgnoreCase("") ) {
			  LangSQLParm = "(" + LangSQLParm + ")";
			  LangSQLType = LangSQLType + LangSQLParm;
		  }
			  
		  
		  // The category and tokens come from the suffixed string, exactly as in the PL/I method.
		  int parseType = getParseType ( LangSQLType );
		  StringTokenizer st = new StringTokenizer(LangSQLType);
		  String word1    = "";
		  String word2    = "";
		  String word3    = "";			  
		  int intValue    = 0;
		  int startPos    = 0;
		  int endPos      = 0;
		  int commaPos    = 0;
		  String strInt   = "";
		  // Twelve spaces of indentation placed before each level-49 line of the variable-length
		  // layouts.
		  String spaces12 = "            ";
		  
		  //  unlike the Java mapping, the SQL Types are free format ie they can have embedded blanks. 

		  
		  switch (parseType) {
			  // The if statements run one after another; any single word not listed returns "".
			  case ONE_WORD_NO_PARMS:		  
				  if (  LangSQLType.trim().equalsIgnoreCase("SMALLINT") )
					  mappedType = "PIC S9(4) COMP-5";
					  if (  LangSQLType.trim().equalsIgnoreCase("INTEGER") ) 
						  mappedType = "PIC S9(9) COMP-5";
						  if (  LangSQLType.trim().equalsIgnoreCase("REAL") ) 
							  mappedType = "COMP-1";
							  if ( LangSQLType.trim().equalsIgnoreCase("DOUBLE") ) 
								      mappedType = "COMP-2";
							  if ( LangSQLType.trim().equalsIgnoreCase("DATE") ) 
								  	  mappedType = "PIC X(10)";
							  if ( LangSQLType.trim().equalsIgnoreCase("TIME") ) 
								      mappedType = "PIC X(8)";
							  if ( LangSQLType.trim().equalsIgnoreCase("TIMESTAMP") ) 
								      mappedType = "PIC X(26)";
							  if ( LangSQLType.trim().equalsIgnoreCase("ROWID") ) 
								      mappedType = "SQL TYPE IS ROWID";
							  
				  break;		  
				  
			  case TWO_WORDS_NO_PARMS:
				    word1 = st.nextToken();
					word2 = st.nextToken();			  
				    if ( (word1.trim().equalsIgnoreCase("DOUBLE"))  && (word2.trim().equalsIgnoreCase("PRECISION") ) )
					  mappedType = "COMP-2";
				    if ( (word1.trim().equalsIgnoreCase("TABLE"))  && (word2.trim().equalsIgnoreCase("LOCATOR") ) )
					  mappedType = "SQL TYPE IS TABLE LIKE table-name AS LOCATOR";
				    if ( (word1.trim().equalsIgnoreCase("BLOB"))  && (word2.trim().equalsIgnoreCase("LOCATOR") ) )
					  mappedType = "USAGE IS SQL TYPE IS BLOB-LOCATOR";
				    if ( (word1.trim().equalsIgnoreCase("CLOB"))  && (word2.trim().equalsIgnoreCase("LOCATOR") ) )
					  mappedType = "USAGE IS SQL TYPE IS CLOB-LOCATOR";
				    if ( (word1.trim().equalsIgnoreCase("DBCLOB"))  && (word2.trim().equalsIgnoreCase("LOCATOR") ) )
					  mappedType = "USAGE IS SQL TYPE IS DBCLOB-LOCATOR";
				  break;		  
			  case THREE_WORDS_NO_PARMS:		
				    word1 = st.nextToken();
					word2 = st.nextToken();
					word3 = st.nextToken();
				    if ( (word1.trim().equalsIgnoreCase("RESULT"))  && (word2.trim().equalsIgnoreCase("SET") ) && (word3.trim().equalsIgnoreCase("LOCATOR") ) )
					  mappedType = "SQL TYPE IS RESULT-SET-LOCATOR";
					  
				  break;		  
			  // As in the PL/I path, a non-numeric parameter such as "5K" leaves intValue at 0 but
			  // is still written through strInt.
			  case ONE_WORD_ONE_PARM:
				  startPos = LangSQLType.indexOf("(");  // LangSQLType come in originally as ?TYPE?(nn)
				  endPos = LangSQLType.lastIndexOf(")");

				    try {
				          // pick out the length (if one exists)
				          if (startPos<endPos) {
				        	  strInt = LangSQLType.substring(startPos+1, endPos);
				              intValue = Integer.parseInt(strInt);
				          } 
				    } catch( NumberFormatException nfe) {
				            System.out.println( "LangPLITypeMappedFromSQLType " + nfe ); //$NON-NLS-1$
				    } 
				  
				  
				  if (LangSQLType.toUpperCase().startsWith("FLOAT")) {
					  // floats are a monster .. their precision determines their COBOL Type!
					  if ( (intValue >= 1) && ( intValue <= 21 ) )
						  mappedType = "COMP-1";
					  if ( (intValue >= 22) && ( intValue <= 53 ) )
						  mappedType = "COMP-2";
				  }  else if (LangSQLType.toUpperCase().startsWith("REAL")) {
					  if ( (intValue >= 1) && ( intValue <= 21 ) )
						  mappedType = "COMP-1";
					  if ( (intValue >= 22) && ( intValue <= 53 ) )
						  mappedType = "COMP-2";
				  }  else if (LangSQLType.toUpperCase().startsWith("CHAR")) {
					  mappedType = "PIC X(" + strInt + ")";   // strInt will have the parm value 
				  }  else if (LangSQLType.toUpperCase().startsWith("VARCHAR")) {
				      // Yields two lines joined by "\n": a binary length field and a text field.
				      // For VARCHAR(20) the second line ends "PIC X(20) USAGE DISPLAY". The first
				      // line ends with a period and the second does not.
				      mappedType = spaces12 + "49 VAR-LEN PIC S9(4) USAGE BINARY.\n" + spaces12 + "49 VAR-TEXT PIC X(" + strInt + ") USAGE DISPLAY";
				  }  else if (LangSQLType.toUpperCase().startsWith("GRAPHIC")) {
				      mappedType = "PIC N(" + strInt + ") USAGE IS NATIONAL";
				  }  else if (LangSQLType.toUpperCase().startsWith("VARGRAPHIC") || LangSQLType.toUpperCase().startsWith("VARG") ) {				  	
				      mappedType = spaces12 + "49 VAR-LEN PIC S9(4) USAGE BINARY.\n" + spaces12 + "49 VAR-TEXT PIC N(" + strInt + ") USAGE NATIONAL";
				  }  else if (LangSQLType.toUpperCase().startsWith("BLOB")) {
				      mappedType = "USAGE IS SQL TYPE IS BLOB(" + strInt + ")";
				  }  else if (LangSQLType.toUpperCase().startsWith("CLOB")) {
				      mappedType = "USAGE IS SQL TYPE IS CLOB(" + strInt + ")";
				  }  else if (LangSQLType.toUpperCase().startsWith("DBCLOB")) {
				      mappedType = "USAGE IS SQL TYPE IS DBCLOB(" + strInt + ")";
				  }  else if (LangSQLType.toUpperCase().startsWith("DECIMAL") || LangSQLType.toUpperCase().startsWith("NUMERIC")) {
				      // One number means scale 0, so DECIMAL(7) becomes "PIC S9(7)" with no
				      // implied decimal point.
				      mappedType = "PIC S9(" + strInt + ")";
				  }  
				  
				  break;	
			  // Here the branch is chosen from the routine parameter's scale and precision, but
			  // the digits written come from langMyMT through ParameterUtil.
			  case ONE_WORD_TWO_PARMS:	
				  startPos  = LangSQLType.indexOf("(");  // LangSQLType come in originally as ?TYPE?(nn,nn)
				  endPos    = LangSQLType.lastIndexOf(")");
				  commaPos  = LangSQLType.indexOf(",");
				  String decparm     	= "";
				  String decscale    	= "";
				  int decparmValue		= 0;
				  int decscaleValue		= 0;
				  Integer IntDecParmValue	= null;
				  Integer IntDecScaleValue	= null;
				  int s = 0;
				  int p = 0;
				  
					intValue = 0;
					
					strInt = LangSQLType.substring(startPos, commaPos+1);
					// Only DECIMAL and NUMERIC are handled; any other two-number type leaves the
					// result empty.
					if ( LangSQLType.toUpperCase().startsWith("DECIMAL") || LangSQLType.toUpperCase().startsWith("NUMERIC") ) {  
					    s = LangSQLScaleInt;
					    p = LangSQLPrecisionInt;
					    // If scale is zero, all digits are integer digits; if scale equals
					    // precision, the V goes before all digits, so precision 3 gives "PIC
					    // SV9(3)".
					    if ( s == 0 ) {  // no fraction digits
							decparmValue     = ParameterUtil.getPrecision(langMyMT);
							IntDecParmValue  = new Integer(decparmValue);
							decparm          = IntDecParmValue.toString(); // converts it to a String
						    mappedType = "PIC S9(" + decparm + ")";	
					    } else if ( s == p ) {
					    	decparmValue = ParameterUtil.getPrecision(langMyMT);
							IntDecParmValue  = new Integer(decparmValue);
							decparm          = IntDecParmValue.toString(); // converts it to a String
						    mappedType = "PIC SV9(" + decparm + ")";
					    } else if ( s != p ) {
						    // have to position the decimal point s digits in from the right!
						    try {
						    	// The integer digit count is worked out from the routine
						    	// parameter's values, while the scale digits come from langMyMT.
						    	// Example: precision 7 and scale 2 give "PIC S9(5)V9(2)
						    	// PACKED-DECIMAL".
						    	decparmValue = p - s;
								IntDecParmValue  = new Integer(decparmValue);
								decparm          = IntDecParmValue.toString(); // converts it to a String
							
								decscaleValue    = ParameterUtil.getScale(langMyMT);
								IntDecScaleValue = new Integer(decscaleValue);
								decscale         = IntDecScaleValue.toString(); // converts it to a String 
									
						    	// This is the only DECIMAL form here that adds PACKED-DECIMAL; the
						    	// scale-zero and all-fraction forms have no USAGE clause.
						    	mappedType = "PIC S9(" + decparm + ")V9(" + decscale + ") PACKED-DECIMAL";
						    } catch( NumberFormatException nfe) {
					            System.out.println( "LangPLITypeMappedFromSQLType " + nfe ); //$NON-NLS-1$
						    } 
					    
					    }

					  
					} 
						  
						  
					
					
				  break;
		  }
	   
		  
		  
		  // Empty when no category or name matched, as in the PL/I method.
		  return mappedType;
	  }
	  
	  
	  /**
	   * The checks run in order, and a later match overwrites an earlier one. Any string with both
	   * "(" and ")" ends as ONE_WORD_ONE_PARM, or as ONE_WORD_TWO_PARMS when it has a comma,
	   * whatever its word count. An empty or blank string, or four or more words without
	   * parentheses, returns 0.
	   */
	  public int getParseType(String s) {

		int retType = 0;

		StringTokenizer st = new StringTokenizer(s);

		// countTokens does not advance the tokenizer, so calling it three times gives the same
		// count each time.
		if (st.countTokens() == 1) {
			if ((s.indexOf("(") == -1) && (s.indexOf(")") == -1))
				retType = ONE_WORD_NO_PARMS;
		}
		if (st.countTokens() == 2) {
			if ((s.indexOf("(") == -1) && (s.indexOf(")") == -1))
				retType = TWO_WORDS_NO_PARMS;
		}
		if (st.countTokens() == 3) {
			if ((s.indexOf("(") == -1) && (s.indexOf(")") == -1))
				retType = THREE_WORDS_NO_PARMS;
		}
		// Example: "DECIMAL(7,2)" has one token, but the no-parenthesis test blocks the first
		// branch and this test sets ONE_WORD_TWO_PARMS.
		if ((s.indexOf("(") != -1) && (s.indexOf(")") != -1)) {
			if ((s.indexOf(",") == -1))
				retType = ONE_WORD_ONE_PARM;
			else
				retType = ONE_WORD_TWO_PARMS;
		}

		// 0 means none of the five categories fits.
		return retType;
	}

	  
	  
	  /**
	   * The new Vector is replaced by null before returning, so callers always receive null.
	   */
	  public Vector getAllPLITypesFromSQL ( ) {
		  Vector v = new Vector();
		  
		  v = null;
		  
		  return v;
	  }

}
