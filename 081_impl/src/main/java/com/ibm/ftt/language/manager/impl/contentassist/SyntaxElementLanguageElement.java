package com.ibm.ftt.language.manager.impl.contentassist;

/**
 * A syntax element standing for a class of tokens, chosen by its string value, rather than one
 * fixed text.
 */
public class SyntaxElementLanguageElement extends SyntaxElement {

  // CopyRight notice
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM" +
                                          ", 5724-T07, Copyright IBM Corp. 2001, 2002" +
                                          " All rights reserved." +
                                          "  US Government Users Restricted Rights" +
                                          " - Use, duplication or disclosure restricted by" +
                                          " GSA ADP Schedule Contract with IBM Corp.";


  // implements SyntaxElement, it is so far the name of a language element
  /**
   * Constructor.
   * 
   * @param stringValue The string value of this element (never null)
   * @param suppressProposal If set to true, no code completion proposal should be provided to the
   * content assist. False otherwise
   * @param header The header this node belongs to (never null)
   * @param line The line number in the Syntax file corresponding to this element
   */
  public SyntaxElementLanguageElement(String stringValue, boolean suppressProposal, SyntaxGraphHeader header, int line) {
    super(stringValue, suppressProposal, header, line);
  }  

  /**
   * The value "n" accepts only type 5 and "l" only type 4, both compared ignoring case; any other
   * value accepts only type 3. The token's text is never compared.
   */
  protected boolean matches(LanguageToken token) {
  	// Return true, only if the input LanguageToken has the expected type for this element
    if (stringValue_.equalsIgnoreCase("n")) {// language element name
      if (token.getType() == 5) return true;
      else return false;
    }
    
    else if (stringValue_.equalsIgnoreCase("l")) {// literal
      if (token.getType() == 4) return true;
      else return false;
    }
    
    else if (token.getType() == 3) return true;
    return false;
  }

}
