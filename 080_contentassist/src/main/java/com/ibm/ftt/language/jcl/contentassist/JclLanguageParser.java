/*
 * Builds content-assist data for a JCL editor from the token stream held by a JclParseController.
 * parse(int) trims the existing structure tree after a line, waits for the controller's lexer to
 * settle, and re-parses the tokens into statements through ContentAssistParseTree. The process
 * methods turn each statement into structure labels and identifiers on JclProgramStructure,
 * sharing topStructure, currentStructure and previousIdentifier as they go.
 * getCurrentStatementWithoutLPEX walks the last good lex stream to collect the tokens of the
 * statement under the caret, merges touching tokens into LanguageTokens, and decides whether the
 * last one is a partial word, storing it as the prefix that getPrefix returns. Both paths read the
 * controller given to setParseController.
 */
package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageParser;
import com.ibm.ftt.common.language.manager.contentassist.LanguageStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.Position;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.jcl.contentassist.ContentAssistParseTree.CntlStatement;
import com.ibm.ftt.language.jcl.contentassist.ContentAssistParseTree.CommandStatement;
import com.ibm.ftt.language.jcl.contentassist.ContentAssistParseTree.DDStatement;
import com.ibm.ftt.language.jcl.contentassist.ContentAssistParseTree.ExecStatement;
import com.ibm.ftt.language.jcl.contentassist.ContentAssistParseTree.IfStatement;
import com.ibm.ftt.language.jcl.contentassist.ContentAssistParseTree.JclLibStatement;
import com.ibm.ftt.language.jcl.contentassist.ContentAssistParseTree.JobStatement;
import com.ibm.ftt.language.jcl.contentassist.ContentAssistParseTree.OutputStatement;
import com.ibm.ftt.language.jcl.contentassist.ContentAssistParseTree.PendStatement;
import com.ibm.ftt.language.jcl.contentassist.ContentAssistParseTree.ProcStatement;
import com.ibm.ftt.language.jcl.contentassist.ContentAssistParseTree.SetStatement;
import com.ibm.ftt.language.jcl.contentassist.ContentAssistParseTree.Statement;
import com.ibm.ftt.language.jcl.contentassist.ContentAssistParseTree.XMITStatement;
import com.ibm.systemz.common.editor.parse.SectionedLexer;
import com.ibm.systemz.jcl.editor.core.parser.JclParseController;
import com.ibm.systemz.jcl.editor.core.parser.JclParseUtilities;

import java.util.ArrayList;
import java.util.List;

import lpg.runtime.IPrsStream;
import lpg.runtime.IToken;

import org.eclipse.jface.text.BadLocationException;

public class JclLanguageParser extends LanguageParser {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  protected JclVerbs jclVerbs = null;
  /**
   * Root of the structure tree; rebuilt by the process methods and published with
   * setScopeStructure at the end of parse(int).
   */
  protected JclProgramStructure topStructure;
  /**
   * Structure that new labels and identifiers are added to; the end-of-parse walks climb from it
   * through getParent to set end lines.
   */
  protected JclProgramStructure currentStructure;
  /**
   * Last job or command identifier; later JCLLIB, EXEC, DD and other identifiers use it as their
   * parent.
   */
  protected JclIdentifier previousIdentifier;
  protected boolean previousLineHasNoPeriod;
  protected JclLanguageConstant constants = null;
  
  /**
   * Source of the lexer and of the last good lex stream; read without a null check in
   * getCurrentStatementWithoutLPEX and getOffset, while parse(List) polls for it.
   */
  private JclParseController controller; 
  /**
   * Word being completed, set on every getCurrentStatementWithoutLPEX call that gets past the
   * code-area check; null until then.
   */
  private String prefix;
  
  public JclLanguageParser() {
    super();    
    constants = new JclLanguageConstant(0);
  }

  public void parse(int element) {
    Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, "parse(int) <START>");
    if (element < 1) {
      element = 1;
    }
	
	SyntaxDebugUtility.println("\nJclLanguageParser.parse: start element: " + element);
	    
    // if a parse is in progress do not start another one.
    boolean parsing = getLanguageParserDelegate()==null?false:getLanguageParserDelegate().isParsing();
    
    if(parsing)
    {
    	  Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, "parse(int) Parse already in progress");

    	  return;
    }
    
    if(getLanguageParserDelegate()!=null)
    {
    	getLanguageParserDelegate().setParsing(true);
    }
    // The finally block clears the delegate's parsing flag even when a parse step throws.
    try {
    
    topStructure = (JclProgramStructure)getScopeStructure();
    // Looks up the structure holding the line before the start line, which is the one to keep and
    // extend.
    currentStructure = (JclProgramStructure)getCurrentStructure(new Position((element-1),1));
    // With no structure to extend, the tree is dropped and parseFile builds a new one from
    // scratch.
    if (currentStructure == null) {
      topStructure = null;
      previousIdentifier = null;
    } else {
      // Drops everything the structure holds after the start line; the returned element replaces
      // the start line for the steps that follow.
      element = currentStructure.removeInformationAfterElement(element, this);
      previousIdentifier = currentStructure.getLastIdentifier();
      // An end line of -1 marks the structure as reopened until the closing walks give it the
      // document's line count.
      currentStructure.setEndLine(-1);
    }    
    removeIncludedFilesAfterLine(element);
    SyntaxDebugUtility.println("\n> JCLLanguageParser:parse:after removal. element: " + element);
    if (topStructure != null)
      topStructure.print("  > ");
    else
      SyntaxDebugUtility.println("  > structure is null.");

    previousLineHasNoPeriod = false;

    parseFile(element);
    
    while(currentStructure != null) {
      currentStructure.setEndLine(document.getNumberOfLines());
      currentStructure = (JclProgramStructure)currentStructure.getParent();
    }

    // Publishes the rebuilt tree, which may be null when no statement created a structure.
    setScopeStructure(topStructure);
	SyntaxDebugUtility.println("\n> JCLLanguageParser:parse:");
	if (topStructure != null)
      topStructure.print("  > ");
    else
      SyntaxDebugUtility.println("  > structure is null.");

    } finally {
    if(getLanguageParserDelegate()!=null)
    {
    	getLanguageParserDelegate().setParsing(false);
    }
    }
    Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, "parse(int) <END>");

  }

  /**
   * Fills the token list and gets the statements from parse(List), then builds structures; the
   * same list is passed on because statement begin and end values are indexes into it.
   */
  protected void parseFile(int element) {
    List<IToken> tokens = new ArrayList<IToken>();    
    Statement[] statements = parse(tokens);
  	
  	//now create the LanguageStructures based on the sentence array 
  	createContentAssistStructures(statements, tokens);	
	
  }

	/**
	 * Return the current statement that contains the caret.
	 */
	 	
	 public CurrentStatement getCurrentStatement() {
		 return getCurrentStatementWithoutLPEX();
	 }
	 
	/**
	 * Finds the statement under the caret: scans the lex stream up to the caret, remembering the
	 * last statement boundary, then builds language tokens from the tokens in between and splits
	 * off a partially typed last word as the prefix. Returns null when the caret is outside the
	 * code area.
	 */
	public CurrentStatement getCurrentStatementWithoutLPEX() {

		Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, "getCurrentStatement start.");
		// get position lines start at 1!
		Position location = getCurrentLocation();
		// Converts the 1-based caret line and column into a 0-based document offset, which
		// completeLastToken compares with token end offsets.
		int offset = getOffset(location);
		Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, "offset: " + offset);
		IPrsStream stream = controller.getLastGoodLexResults();

		// iterate the tokens stopping at the end of the statement before this
		// the one indicated by the location

		// the token at position 0 is always the first token in LPG so I start with 1
		int lastSemicolonIndex = 0;
		int length = stream.getStreamLength();
		boolean inExec=false;
		int tokenIndex;
		// Stops at the first token of this stream lying at or after the caret; tokens whose
		// getIPrsStream is another stream never stop the scan, and when nothing stops it
		// tokenIndex ends at the stream length.
		for (tokenIndex = 1; tokenIndex < length; tokenIndex++) {
			IToken token = stream.getTokenAt(tokenIndex);				
			if (token.getIPrsStream() == stream && isTokenAfterLocation(token, offset, location)) {
				
				break;
			}

			// Tokens of kinds 225, 244 or 242, and kinds 475 or 225 not preceded by a kind-2
			// token, are taken as statement boundaries.
			if (token.getKind() == 225 || 	
					token.getKind() == 244 || 	
					token.getKind() == 242 ||
					token.equals("//*") ||
					( (token.getKind() == 475 || token.getKind() == 225) && 
							stream.getTokenAt(tokenIndex-1).getKind() != 2)) {
							
				if (!token.equals("// ")) {
					lastSemicolonIndex = tokenIndex;
				}				
			}			
		}		
		// step back to the last token that belongs to this stream
		tokenIndex--;
		for(;tokenIndex > 1; tokenIndex -- ) {
			if (	stream.getTokenAt(tokenIndex).getIPrsStream() == stream) {
				break;
			}	
		}
		// Stepping back over tokens from other streams can land below the recorded boundary; then
		// the search restarts at tokenIndex and moves back to the nearest kind-225 token of this
		// stream, or stops at index 1.
		if (tokenIndex < lastSemicolonIndex) {
			lastSemicolonIndex = tokenIndex;

			//get the previous statement!			
			IToken t = stream.getTokenAt(lastSemicolonIndex);
			for (; lastSemicolonIndex > 1; lastSemicolonIndex --,t = stream.getTokenAt(lastSemicolonIndex) ) {
				if (t.getKind() == 225 && t.getIPrsStream() == stream) {
					break;
				}
			}
		}

		// get the LPG tokens for this statement, including the one at location
		List<IToken> tokensInStatement = new ArrayList<IToken>();
		// Collects tokens from just after the boundary up to tokenIndex inclusive, leaving out
		// kind 475; with a boundary at 10 and tokenIndex 14 it collects tokens 11 to 14.
		for (int i = lastSemicolonIndex + 1; i <= tokenIndex; i++) {
			IToken t = stream.getTokenAt(i);
			if( t.getKind() != 475 ) {
				tokensInStatement.add(t);			
			}
		}
		

		if (Trace.getTraceLevel("com.ibm.ftt.language.jcl.core") == Trace.FINEST) {
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, "LPG tokens in statement: ");
			for (IToken t : tokensInStatement) {
				Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, " " + t.toString());
			}
		}

		// Tokens are gathered before this check, but outside the code area no statement is
		// returned and prefix keeps its old value.
		if(!isInCodeArea(location))
		{
			//dont display when not in the code area.
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, " returning null because not in code area.");
			return null;
		}
		JclProgramStructure structure = (JclProgramStructure) getCurrentStructure(location);
		
		CurrentStatement statement = null;

		List<LanguageToken> languageTokens = createLanguageTokens(tokensInStatement,inExec);
		
		if (Trace.getTraceLevel("com.ibm.ftt.language.jcl.core") == Trace.FINEST) {
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, "language tokens in statement: ");
			for (LanguageToken lt : languageTokens) {
				Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, " " + lt.toString());
			}
		}
				
		LanguageToken previousLanguageToken = null;
		
		// The last language token is the candidate word to complete.
		if(!languageTokens.isEmpty()) {
			previousLanguageToken =languageTokens.get(languageTokens.size() - 1);
		}
		
		// The list check also means languageTokens is non-empty, so previousLanguageToken is not
		// null inside this branch.
		if (!tokensInStatement.isEmpty() &&
				completeLastToken(
						offset, stream.getTokenAt(tokenIndex),
						previousLanguageToken)) {
							
			
			Position wordLocation = previousLanguageToken.getLocation();
			IToken previousLPGToken = stream.getTokenAt(tokenIndex);	
			// Caret inside the last token: the text after the caret is cut off. A token "PGMX"
			// starting at offset 100 with the caret at 102 gives suffix "MX" and prefix "PG"; for
			// a merged language token the same suffix length is cut from the end of the merged
			// text.
			if(offset <= previousLPGToken.getEndOffset()) {
				String suffix = previousLPGToken.toString().substring(offset-previousLPGToken.getStartOffset());
				//the previous language token may have the entire token, in the case with the JCL language
				//the prefix should be the partial token from the start of the cursor, and not the entire token if the caret is within that token
				prefix = previousLanguageToken.getStringValue().substring(0,previousLanguageToken.getStringValue().length()-suffix.length());
			}else {
				// Caret just after the token: the whole language-token text is the prefix.
				prefix = previousLanguageToken.getStringValue();
			}
			statement = new CurrentStatement(prefix, wordLocation, location, structure);
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, " prefix: " + prefix);
			
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, " token to complete: " + previousLPGToken);

			//the prefix is also the last token in the language token list so remove it from there.
			languageTokens.remove(previousLanguageToken);
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, "removed last language token from list: " + previousLanguageToken.toString());
			
		} else {
			// Nothing to complete: an empty prefix, and a CurrentStatement with no word and no
			// word location.
			prefix = "";
			statement = new CurrentStatement(null, null, location, structure);
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, " no token to complete.");
		}

		// Appends the remaining language tokens in order; when the statement has no token list
		// yet, the token is inserted at index 0.
		LanguageStatement languageStmnt = statement.getLanguageStatement();
		if (languageStmnt != null) {
			for (LanguageToken lt : languageTokens) {				
				if(languageStmnt.getTokens() != null){
					languageStmnt.addToken(languageStmnt.getTokens().size(), lt);
				} else {
					languageStmnt.addToken(0, lt);
				}
			}
		}

		return statement;
	}
	public int getOffset(Position location) {
		int offset = 0;
		
		try {
			offset = document.getLineOffset(location.line - 1) + location.column - 1;		
		} catch (BadLocationException e) {
			IPrsStream stream = controller.getLastGoodLexResults();
			int lineOffset = stream.getLineOffset(location.line - 1);
			offset = lineOffset + location.column - 1;
		}
		return offset;
	}

	
/**
 * Builds one LanguageToken per run of touching tokens: computeLastTokenIndex gives the last index
 * of the run, the texts are joined, and i jumps to that index so each token is used once; a token
 * that starts no run stays as it is.
 */
private List<LanguageToken> createLanguageTokens(List<IToken> tokens, boolean inExec) {
		int lastTokenIndex;
		List<LanguageToken> languageTokens = new ArrayList<LanguageToken>();		
		IToken token;
		
		for ( int i = 0; i < tokens.size(); i++ ) {			
			token = tokens.get(i);
			lastTokenIndex = computeLastTokenIndex(i, tokens);
			LanguageToken lt;
			if (lastTokenIndex != -1) {				
				StringBuffer text = new StringBuffer();
				for (int j = i; j <= lastTokenIndex; j++ ) {
					text.append(tokens.get(j).toString());					
				}
				lt = createLanguageToken(token, text.toString());
				i = lastTokenIndex;
			} else {
				lt = createLanguageToken(token, token.toString());
			}	
			languageTokens.add(lt);
		}		
		return languageTokens;
	}

	/**
	 * Returns the index of the last token that joins the token at start, or -1 when none does.
	 * Starts of kind 225 or 522 and symbol starts never join. A following token joins only if it
	 * touches the one before, and it ends the run without joining unless it is of kind 476, 221,
	 * 504 or 505, or a keyword or identifier. Example: start 5, tokens 6 and 7 join, token 8 sits
	 * after a gap, so the result is 7 and tokens 5 to 7 are merged.
	 */
	private int computeLastTokenIndex(int start, List<IToken> tokens) {
		IToken current, previous=null;
		int index;
		IToken token;
		token = tokens.get(start);
		if (token.getKind() == 225 || token.getKind() == 522) {
			return -1;
		}
		previous = token;
		for (index = start + 1; index < tokens.size(); index++) {
			current = tokens.get(index);
			if (isSymbol(token.getKind()) ||
					! currentFollowsPrevious(previous, current)) {
				break;
			} else {
				previous = current;
			}	
			if (current.getKind() != 476 &&
					current.getKind() != 221 &&
					current.getKind() != 504 &&
					current.getKind() != 505 &&
					! isKeywordOrIdentifier(current)) {
				break;
			}
		}
		if (start == index - 1) {
			return -1;
		} else {
			return index - 1;
		}	
	}
	
	/**
	 * End offsets are inclusive, so a difference of 1 means the tokens touch: a previous token
	 * ending at 20 with the next starting at 21 follows it, while one starting at 23 follows only
	 * for the kind pairs 221 then 504 or 504 then 505.
	 */
	private boolean currentFollowsPrevious(IToken previous, IToken current) {
		if (current.getStartOffset() - previous.getEndOffset() > 1 ) {
			if ( (previous.getKind() == 221 &&
					current.getKind() == 504) ||
					previous.getKind() == 504 &&
					current.getKind() == 505 ) {
				return true;
			}
			return false;		
		}
		return true;		
	}
	
	/**
	 * Kind 57, or any kind that JclParseUtilities counts as a keyword type.
	 */
	private boolean isKeywordOrIdentifier(IToken token) {
		if (token.getKind() == 57 || JclParseUtilities.isKeywordType(token.getKind()) 
				) {
			return true;
		}
		return false;		
	}

	/**
	 * Checks run in order and the first match wins. A command-name kind with the caret right after
	 * it completes, kind 523 always completes, and kind 475 never does. A non-alphabetic keyword
	 * kind with the caret right after it does not complete, and neither does any token the caret
	 * is more than one past. Otherwise the last language token completes only if its type is
	 * IDENTIFIER or KEYWORD.
	 */
	private boolean completeLastToken(int offset, IToken lastToken, LanguageToken lastLanguageToken) {	
		if ( isJCLCommandName(lastToken.getKind()) && offset - lastToken.getEndOffset() == 1 ) {
			return true;
		} else if (lastToken.getKind() == 523 ) {
			return true;
		} else if (lastToken.getKind() == 475 ) {
			return false;
		} else if (offset - lastToken.getEndOffset() == 1 && 
				!isAlphabeticValue(lastToken.getKind()) &&
				JclParseUtilities.isKeywordType(lastToken.getKind()) ) {
			return false;
		} else if (offset - lastToken.getEndOffset() > 1) {
			return false;
		} else if (lastLanguageToken.getType() == LanguageToken.IDENTIFIER) {
			return true;
		}  else if (lastLanguageToken.getType() == LanguageToken.KEYWORD) {
			return true;
		}		
		return false;
	}
	
	public void setParseController(JclParseController jclParseController) {
		this.controller = jclParseController;
	}
	
	/**
	 * Check if the given token is at or after the given caret location.
	 */
	private boolean isTokenAfterLocation(IToken token, int offset, Position location) {
		// Compares the line first and the column only on the caret's line, so a token at the caret
		// column counts as at or after it.
		if (token.getLine() > location.line) {
			return true;
		} else if (token.getLine() == location.line  && token.getColumn() >= location.column) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The location comes from the first LPG token even when the text was merged from several
	 * tokens.
	 */
	private LanguageToken createLanguageToken(IToken token, String text) {
		int type = computeLanguageTokenType(token, text);
		Position l = createDocumentLocation(token);
		return new LanguageToken(type, false, text, l);
	}
	
	private int computeLanguageTokenType(IToken token, String text) {
		// a token merged from several LPG tokens
		if (! token.toString().equals(text)) {
			return 3;		
		}

		// Symbol kinds give type 2; kinds 57, 4 and 222 give 3; kinds 224 and 484 give 5; kinds
		// 220, 221, 504 and 479 give 4; every other kind gives 1.
		if (isSymbol(token.getKind())) {
			return 2;
		} else if (token.getKind() == 57 || 
				token.getKind() == 4 ||
				token.getKind() == 222) {
			return 3;
		} else if (token.getKind() == 224 ||
				token.getKind() == 484) {
			return 5;
		}  else if (token.getKind() == 4 ||
				token.getKind() == 222) {
			return 8;
		} else if (token.getKind() == 220 || 
				token.getKind() == 221 || 
				token.getKind() == 504 ||
				token.getKind() == 479) {
			return 4;
		} else {
			return 1;
		} 		
	}
	
	/**
	 * Fixed set of token kinds that completeLastToken treats as command names.
	 */
	private boolean isJCLCommandName(int kind) {
		if (kind == 316 ||
				kind == 237 ||
				kind == 234 ||
				kind == 235 ||
				kind == 233 ||
				kind == 232 ||
				kind == 412 ||
				kind == 236 ||
				kind == 272 ||
				kind == 301 ||
				kind == 251 ||
				kind == 228 ||
				kind == 337 ||
				kind == 240) {
			return true;
		}
		return false;
	}
	
	/**
	 * Fixed set of token kinds treated as symbols when merging tokens and typing language tokens.
	 */
	private boolean isSymbol(int kind) {
		if (kind == 223 || 
				kind == 3 ||
				kind == 1 ||
				kind == 2 ||
				kind == 511 ||
				kind == 487 ||
				kind == 488 ||
				kind == 482 ||
				kind == 477 ||
				kind == 478 ||
				kind == 472 ||
				kind == 518 ) {
			return true;
		} 
		return false;
	}
	
	/**
	 * Fixed set of keyword kinds that completeLastToken does not exclude when the caret sits right
	 * after them.
	 */
	private boolean isAlphabeticValue(int kind) {
		if (kind == 24 ||
				kind == 64 ||
				kind == 65 ||
				kind == 140 ||
				kind == 143 ||
				kind == 71 ||
				kind == 72 ||
				kind == 154 ||
				kind == 9 ||
				kind == 85 ||
				kind == 10 ||
				kind == 89 ||
				kind == 197 ||
				kind == 205 ||
				kind == 207 ||
				kind == 55 ||
				kind == 56) {
			return true;
		} 				
		return false;
	} 
	
	private Position createDocumentLocation(IToken token) {
		int line = token.getLine();
		int column = token.getColumn();
		Position p = new Position(line, column);
		return p;
	}

	public JclLanguageConstant getConstants() {
		return constants;
	}
	
	/**
	 * Waits for the controller and its lexer, then copies the last good lex stream into tokens and
	 * parses them into statements.
	 */
	private Statement[] parse(List<IToken> tokens) {
		Statement[] sentences = null;
		
		int count = 1;
		// Polls up to 49 times at 250 ms, roughly 12 seconds; an interrupted sleep skips the count
		// increment, so it adds a retry.
		while (controller == null && count < 50) {
			try {
				Thread.sleep(250);
				count++;
			} catch (InterruptedException e) {
			}
		}
		
		// Without a controller the result is an empty array and the token list stays empty.
		if(controller == null) {
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, " JCL lexing did not complete, returning no statements.");
			return new Statement[0];
		}
				
		
		//wait for the sectioned lexer to reach state 8
		//and the change queue to be empty.
		if (controller != null) {
			count = 1;
			SectionedLexer sl = (SectionedLexer)controller.getLexer();
			int state = sl.getState();
			// Polls the lexer state every 150 ms, at most 29 times, until it reads 8; interrupted
			// sleeps still count.
			if(state != 8) {
				for(; state != 8 && count < 30;state = sl.getState(), count++) {
					try {
						Thread.sleep(150);										
					} catch (InterruptedException e) {
					}
				}
			} else if (!sl.isChangeQueueEmpty()){
				for(count = 1 ; !sl.isChangeQueueEmpty() && count < 30; count++) {
					try {
						Thread.sleep(150);										
					} catch (InterruptedException e) {
					}
				}
				for(state = sl.getState(); state != 8 && count < 30;state = sl.getState(), count++) {
					try {
						Thread.sleep(150);										
					} catch (InterruptedException e) {
					}
				}								
			}
		}
		
		IPrsStream stream = controller.getLastGoodLexResults();
		// Copying starts at index 1, so tokens.get(0) is the stream's token at index 1 and
		// statement indexes are relative to that.
		int length = stream.getStreamLength(); //the token at position 0 is always the first token in LPG so I start with 1
		for (int i = 1; i < length; i++) {
			tokens.add(stream.getTokenAt(i));
		}
		
		ContentAssistParseTree tree = new ContentAssistParseTree();
		// The statements returned hold begin and end indexes into the tokens list filled above.
		sentences = tree.parse(tokens, true);
		
		if (Trace.getTraceLevel("com.ibm.ftt.language.jcl.core") == Trace.FINEST) {
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, " sentences from JCL content assist parser");
			if(sentences != null) {
				for(Statement s : sentences) {
					Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, s.toString());
				} 		
				
			}
			else {
				Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, " no sentences created.");
			}
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINEST, " end of sentences from JCL content assist parser");
		}
		return sentences;

	}
	

	private void createContentAssistStructures(Statement[] statements, List<IToken> tokens)
	{
		// The type checks are separate ifs, not else-ifs, so a statement matching several types is
		// handled by each matching method in this order.
		for (Statement statement: statements) {
		
			//create a LanguageStructure for each statement handle all subclasses of Statement
			if ( statement instanceof JobStatement) {
				processJobStatement(tokens, (JobStatement)statement );
			}
			if ( statement instanceof JclLibStatement) {
				processJcllibStatement(tokens, (JclLibStatement)statement );
			}
			if ( statement instanceof ExecStatement) {
				processExecStatement(tokens, (ExecStatement)statement );
			}
			if ( statement instanceof DDStatement) {
				processDDStatement(tokens, (DDStatement)statement );
			}	
			if ( statement instanceof OutputStatement) {
				processOutputStatement(tokens, (OutputStatement)statement );
			}
			if ( statement instanceof PendStatement) {
				processPendStatement(tokens, (PendStatement)statement );
			}
			if ( statement instanceof CntlStatement) {
				processCntlStatement(tokens, (CntlStatement)statement );
			}
			if ( statement instanceof ProcStatement) {
				processProcStatement(tokens, (ProcStatement)statement );
			}
			if ( statement instanceof SetStatement) {
				processSetStatement(tokens, (SetStatement)statement );
			}
			if ( statement instanceof IfStatement) {
				processIfStatement(tokens, (IfStatement)statement );
			}
			if ( statement instanceof XMITStatement) {
				processXmitStatement(tokens, (XMITStatement)statement );
			}
			
			if ( statement instanceof CommandStatement) {
				processCommandStatement(tokens, (CommandStatement)statement );
			}


		}
//		 Close the last structure
		while(currentStructure != null) {
			currentStructure.setEndLine(getNumberOfLines());
			currentStructure = (JclProgramStructure)currentStructure.getParent();
		}
		
	
	}
	
	/**
	 * A job statement always starts a new root, replacing topStructure; its label 1 sits on the
	 * line before the statement and its job identifier, having no parent, becomes
	 * previousIdentifier.
	 */
	private void processJobStatement(List<IToken> tokens, JobStatement statement) {
		int beginLine = tokens.get(statement.getBegin()).getLine();
		currentStructure = new JclProgramStructure(beginLine, null);
		topStructure = currentStructure;
		currentStructure.addStructureLabel(new JclStructureLabel(1, beginLine - 1, null));
		JclIdentifier parent = null;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, JclIdentifier.JOB_NAME, null);
		currentStructure.addUserDefinedWord(job);
		previousIdentifier = job;
	}	
		
	/**
	 * A command statement creates a root, with label 11, only when none is open; its identifier
	 * has no parent and becomes previousIdentifier.
	 */
	private void processCommandStatement(List<IToken> tokens, CommandStatement statement) {
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;	
			currentStructure.addStructureLabel(new JclStructureLabel(11, beginLine - 1, null));
		} 	
		JclIdentifier parent = null; 
		JclIdentifier cmd = new JclIdentifier(statement.getName(), beginLine, parent, JclIdentifier.COMMAND_NAME, null);
		currentStructure.addUserDefinedWord(cmd);
		previousIdentifier = cmd;
	}

	/**
	 * Creates a root if none is open, then adds label 2 and a JCLLIB identifier under
	 * previousIdentifier, which it leaves unchanged.
	 */
	private void processJcllibStatement(List<IToken> tokens, JclLibStatement statement) {
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;		
		} 
			currentStructure.addStructureLabel(new JclStructureLabel(2, beginLine - 1, null));
	
		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, JclIdentifier.JCLLIB_NAME, null);
		currentStructure.addUserDefinedWord(job);
	}
	
	
	/**
	 * Adds label 5 and the EXEC name, then scans the statement's tokens with the end index
	 * excluded for names to record under the same parent.
	 */
	private void processExecStatement(List<IToken> tokens, ExecStatement statement) {
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;		
		} 
			currentStructure.addStructureLabel(new JclStructureLabel(5, beginLine - 1, null));
	
		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, JclIdentifier.EXEC_NAME, null);
		currentStructure.addUserDefinedWord(job);
		
		for (int i = statement.begin; i < statement.end; i++) {
			// A kind-57 token two places after kind 230 is a procedure name, and two places after
			// kind 346 a program name; i > 2 keeps i - 2 inside the list.
			if (tokens.get(i).getKind() == 57 && i > 2 && (tokens.get(i -2).getKind()) == 230) {
				JclIdentifier procName = new JclIdentifier(tokens.get(i).toString(), beginLine, parent, JclIdentifier.PROC_NAME, null);
				currentStructure.addUserDefinedWord(procName);
			} else if (tokens.get(i).getKind() == 57 && i > 2 && (tokens.get(i -2).getKind()) == 346) {
				JclIdentifier pgmName = new JclIdentifier(tokens.get(i).toString(), beginLine, parent, JclIdentifier.PGM_NAME, null);
				currentStructure.addUserDefinedWord(pgmName);			
			}else if (tokens.get(i).getKind() == 4 ||
						tokens.get(i).getKind() == 222){
				JclIdentifier symName = new JclIdentifier(tokens.get(i).toString(), beginLine, parent, JclIdentifier.SYMBOLIC_NAME, null);
				currentStructure.addUserDefinedWord(symName);				
			}
		}
	}
	
	/**
	 * Adds label 4 and the DD name under previousIdentifier, creating a root first if none is
	 * open.
	 */
	private void processDDStatement(List<IToken> tokens, DDStatement statement) {
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;		
		} 
			currentStructure.addStructureLabel(new JclStructureLabel(4, beginLine - 1, null));
	

		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, JclIdentifier.DD_NAME, null);
		currentStructure.addUserDefinedWord(job);
	}

	
	/**
	 * Adds label 6 and records the statement's name with type PGM_NAME under previousIdentifier.
	 */
	private void processPendStatement(List<IToken> tokens, PendStatement statement) {
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;		
		} 
	
			currentStructure.addStructureLabel(new JclStructureLabel(6, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, JclIdentifier.PGM_NAME, null);
		currentStructure.addUserDefinedWord(job);
	}
	
	/**
	 * Adds label 3 and the OUTPUT name under previousIdentifier, creating a root first if none is
	 * open.
	 */
	private void processOutputStatement(List<IToken> tokens, OutputStatement statement) {
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;		
		} 
	
		currentStructure.addStructureLabel(new JclStructureLabel(3, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, JclIdentifier.OUTPUT_NAME, null);
		currentStructure.addUserDefinedWord(job);
	}
	
	/**
	 * Adds label 12 and the CNTL name under previousIdentifier, creating a root first if none is
	 * open.
	 */
	private void processCntlStatement(List<IToken> tokens, CntlStatement statement) {
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;		
		} 
	
			currentStructure.addStructureLabel(new JclStructureLabel(12, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		JclIdentifier cntl = new JclIdentifier(statement.getName(), beginLine, parent, JclIdentifier.CNTL_NAME, null);
		currentStructure.addUserDefinedWord(cntl);
	}	
	
	/**
	 * Adds label 13; the statement's own name is not recorded, only its symbolic parameters.
	 */
	private void processProcStatement(List<IToken> tokens, ProcStatement statement) {
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;		
		} 
		
		currentStructure.addStructureLabel(new JclStructureLabel(13, beginLine - 1, null));	 

		JclIdentifier parent = previousIdentifier;
		
		for (int i = statement.begin; i < statement.end; i++) {
			if (tokens.get(i).getKind() == 57 || tokens.get(i).getKind() == 4 || tokens.get(i).getKind() == 222){
				// A kind 57, 4 or 222 token directly followed by a kind-1 token is recorded as a
				// symbolic name; for the last index this reads the token at statement.end.
				if ((tokens.get(i+1).getKind()) == 1) {
					JclIdentifier symName = new JclIdentifier(tokens.get(i).toString(), beginLine, parent, JclIdentifier.SYMBOLIC_NAME, null);
					currentStructure.addUserDefinedWord(symName);	
				}
			}
		}
	}

	/**
	 * Adds label 14, then records as symbolic names the kind 57, 4 or 222 tokens that directly
	 * follow a kind-268 token.
	 */
	private void processSetStatement(List<IToken> tokens, SetStatement statement) {
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;		
		} 
		
		currentStructure.addStructureLabel(new JclStructureLabel(14, beginLine - 1, null));	 

		JclIdentifier parent = previousIdentifier;
		
		int idxAfterSetKeyword = -1;
		// Finds the first kind-268 token so the second scan starts there rather than at the
		// statement's beginning.
		for (int i = statement.begin; i < statement.end; i++) {
			if (tokens.get(i).getKind() == 268){
				idxAfterSetKeyword = i;
				break;
			}
		}
		for (int i = idxAfterSetKeyword; i < statement.end; i++) {
			if (tokens.get(i).getKind() == 57 || tokens.get(i).getKind() == 4 || tokens.get(i).getKind() == 222){
			if (tokens.get(i-1).getKind() == 268) {
				JclIdentifier symName = new JclIdentifier(tokens.get(i).toString(), beginLine, parent, JclIdentifier.SYMBOLIC_NAME, null);
				currentStructure.addUserDefinedWord(symName);	
			}
		}
		}
	}

	/**
	 * Adds label 10 and the IF name under previousIdentifier, creating a root first if none is
	 * open.
	 */
	private void processIfStatement(List<IToken> tokens, IfStatement statement) {
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;		
		} 
	
		currentStructure.addStructureLabel(new JclStructureLabel(10, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, JclIdentifier.IF_NAME, null);
		currentStructure.addUserDefinedWord(job);
	}
	
	/**
	 * Adds label 15 and the XMIT name under previousIdentifier, creating a root first if none is
	 * open.
	 */
	private void processXmitStatement(List<IToken> tokens, XMITStatement statement) {
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;		
		} 
	
		currentStructure.addStructureLabel(new JclStructureLabel(15, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, JclIdentifier.XMIT_NAME, null);
		currentStructure.addUserDefinedWord(job);
	}
	
	/**
	 * Returns the prefix stored by the last getCurrentStatementWithoutLPEX call that passed the
	 * code-area check: an empty string when nothing was to be completed, null before any such
	 * call.
	 */
	public String getPrefix() {
		return prefix;
	}
	
	/**
	 * The start column of the code area
	 * 
	 * @return an int indicating the start column of the code area. 
	 */
	
	 public int getStartColumnOfCodeArea(){
	 	// The code area always starts at column 1.
	 	return 1;
	 }
    	
	/**
	 * The end column of the code area
	 * 
	 * @return an int indicating the end column of the code area. 
	 */
    	
    public int getEndColumnOfCodeArea(){
    	// The code area always ends at column 72.
    	return 72;
    }
    	
    /**
     * filename of the file being parsed
     * 
     * @return the file name of the file being parsed by this language parser instance
     */
    public String getInputFilename(){
    	// Returns the uri field inherited from LanguageParser.
    	return uri;
    }
}
