package com.ibm.ftt.common.language.manager.contentassist;


/**
 * Holds the word at the cursor, its locations and the statement tokens before it, used to compute
 * completion proposals.
 */
public class CurrentStatement {

  public static final String COPY_RIGHT =
      "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002" +
      " All rights reserved.  US Government Users Restricted Rights - Use, " +
      "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
      "IBM Corp.";

    private LanguageStatement stmnt;
    private Position wordLocation;
    private Position cursorLocation;
    private String currentWord;
    private LanguageScopeStructure scopeStructure;
    
    /**
     * Constructor  
     * @param currentWord - a String 
     * @param wordLocation - a Position
     * @param cursorLocation - a Position
     * @param structure - a LanguageScopeStructure
     */
  public CurrentStatement(String currentWord,
                          Position wordLocation,
                          Position cursorLocation,
                          LanguageScopeStructure structure)
  {
      this.currentWord = currentWord;
      this.wordLocation = wordLocation;
      this.cursorLocation = cursorLocation;
      this.scopeStructure = structure;
      
      // the statement starts empty; its tokens are filled in externally
      stmnt = new LanguageStatement();
  }
    
    /**
     * Copy Constructor
     * @param current - Another CurrentStatement
     */
  public CurrentStatement(CurrentStatement current)
  {
      // Locations and scope structure are shared with the source; only the language statement is
      // rebuilt from its tokens.
      this.currentWord = current.currentWord;
      this.wordLocation = current.wordLocation;
      this.cursorLocation = current.cursorLocation;
      this.scopeStructure = current.scopeStructure;
      LanguageStatement temp = current.getLanguageStatement();
      this.stmnt = new LanguageStatement(temp.getTokens(),temp.size());
  }

  public String getCurrentWord()  {  return (currentWord); }

  public Position getWordLocation() { return wordLocation; }

  public Position getCursorLocation() { return cursorLocation; }

  public Position getCurrentLocation() {
    // Falls back to the cursor when no word is under it, for example when the cursor is on
    // whitespace.
    if (wordLocation != null)
      return wordLocation;
    else
      return cursorLocation;
  }

  public LanguageStatement getLanguageStatement() { return stmnt; }



  public LanguageScopeStructure getCurrentStructure() { return scopeStructure; }

  // Location of the first token of the statement, or the current location if there is none
  public Position getStatementStartLocation() {
    if (stmnt!=null) {
	 LanguageToken firstToken = stmnt.getFirstToken();
	 if (firstToken!=null) {
	   return firstToken.getLocation();
	 }
    }
	
    return getCurrentLocation();
  }

  // True if the current word is not on the line of the statement's last token
  public boolean isCurrentWordHeadOfLine() {

    // An empty statement counts as the start of a line.
    if ((stmnt == null)|| stmnt.isEmpty()) return true;

	 LanguageToken lastToken = stmnt.getLastToken();
    // The lines are compared, so a word on the same line as the last token is not head
    // of line.
    if (getCurrentLocation().line!=lastToken.getLocation().line) {
      return (true);
    } else {
      return (false);
    }
  }

  public void print() {

      SyntaxDebugUtility.println("  > Cursor Location: "+cursorLocation);
      SyntaxDebugUtility.println("  > Current Word: \""+currentWord+"\" "+wordLocation);

      stmnt.print();

      if(scopeStructure == null) SyntaxDebugUtility.println("  > ScopeStructure = null");
      else scopeStructure.print("  > ");
      
  }
  
}
