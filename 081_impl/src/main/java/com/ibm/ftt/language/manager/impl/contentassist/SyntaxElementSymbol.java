package com.ibm.ftt.language.manager.impl.contentassist;

/**
 * A syntax element that matches a single symbol token of the user statement.
 */
public class SyntaxElementSymbol extends SyntaxElement {

  // CopyRight notice
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM" +
                                          ", 5724-T07, Copyright IBM Corp. 2001, 2002" +
                                          " All rights reserved." +
                                          "  US Government Users Restricted Rights" +
                                          " - Use, duplication or disclosure restricted" +
                                          " by GSA ADP Schedule Contract with" +
                                          " IBM Corp."; 
                           
  
 
  /**
   * Constructor.
   * 
   * @param stringValue The string value of this element (never null)
   * @param suppressProposal If set to true, no code completion proposal should be provided to the
   * content assist. False otherwise
   * @param header The header this node belongs to (never null)
   * @param line The line number in the Syntax file corresponding to this element
   */
  public SyntaxElementSymbol(String stringValue, boolean suppressProposal, SyntaxGraphHeader header, int line) {
    super(stringValue, suppressProposal, header, line);
  }
	
  /**
   * Returns true only when the token type is 2 or 1 and its text equals this symbol ignoring case.
   */
  protected boolean matches(LanguageToken token) {
  	// Only token types 2 and 1 can match a symbol, case insensitively
    if (token.getType() == 2 || token.getType() == 1) {
      if (this.stringValue_.equalsIgnoreCase(token.getStringValue())) {
      	return true;
      }
    }
  	return false;
  }


}
