/*
 * Captures the content-assist context at the cursor: the partial word being typed and its
 * location, the cursor location, the enclosing scope structure, and the tokens of the statement so
 * far in a LanguageStatement. CompletionProcessor gets it from the parser and passes it to
 * subclasses for syntax lookup. It also uses the current word to build and filter proposals.
 */
package com.ibm.ftt.language.manager.impl.contentassist;

import com.ibm.lpex.core.LpexDocumentLocation;

public class CurrentStatement {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private LanguageStatement stmnt;
	private LanguageScopeStructure scopeStructure;
	private String currentWord;
	private LpexDocumentLocation wordLocation;
	private LpexDocumentLocation cursorLocation;
	
	public CurrentStatement(String currentWord, LpexDocumentLocation wordLocation,
							LpexDocumentLocation cursorLocation, LanguageScopeStructure scopeStructure) {
		this.currentWord = currentWord;
		this.wordLocation = wordLocation;
		this.cursorLocation = cursorLocation;
		this.scopeStructure = scopeStructure;
		stmnt = new LanguageStatement();
	}

	/**
	 * A copy shares the word, locations and scope structure with its source but gets its own
	 * LanguageStatement, built from the source's tokens and size.
	 */
	public CurrentStatement(CurrentStatement curStmnt) {
		currentWord = curStmnt.currentWord;
		wordLocation = curStmnt.wordLocation;
		cursorLocation = curStmnt.cursorLocation;
		scopeStructure = curStmnt.scopeStructure;
		LanguageStatement currentStmnt = curStmnt.getLanguageStatement();
		stmnt = new LanguageStatement(currentStmnt.getTokens(), currentStmnt.size());
	}

	public String getCurrentWord() {
		return currentWord;
	}

	public LpexDocumentLocation getWordLocation() {
		return wordLocation;
	}

	public LpexDocumentLocation getCursorLocation() {
		return cursorLocation;
	}
	
	/**
	 * Prefers the word location and falls back to the cursor location when no word was captured.
	 */
	public LpexDocumentLocation getCurrentLocation() {
		if (wordLocation != null) return wordLocation;
		return cursorLocation;
	}

	public LanguageStatement getLanguageStatement() {
		return stmnt;
	}

	public LanguageScopeStructure getCurrentStructure() {
		return scopeStructure;
	}
	
	/**
	 * Location of the statement's first token, or the current location when the statement has no
	 * tokens.
	 */
	public LpexDocumentLocation getStatementStartLocation()
	{
		if (stmnt != null)
		{
			LanguageToken firstToken = stmnt.getFirstToken();
			if (firstToken != null)
			{
				return firstToken.getLocation();	
			}
		}
		return getCurrentLocation();
	}

	
	
	
	/**
	 * True when there are no tokens yet, or when the current location lies on a different document
	 * element than the last token, as when the word starts a new line after the earlier statement
	 * text.
	 */
	public boolean isCurrentWordHeadOfLine()
	{
		if ((stmnt == null) || (stmnt.isEmpty())) return true;
		LanguageToken lastToken = stmnt.getLastToken();
		if (getCurrentLocation().element != lastToken.getLocation().element)
		{
			return true;
		}
		return false;
	}
	
	public void print() 
	{
		SyntaxDebugUtility.println( "  > Cursor Location: " + cursorLocation );
		SyntaxDebugUtility.println( "  > Current Word: \"" + currentWord + "\" " + wordLocation );
		stmnt.print();
		if (scopeStructure == null)
		{
			SyntaxDebugUtility.println( "  > ScopeStructure = null" );
		}
		else
		{
			scopeStructure.print("  > ");
		}
	}

}
