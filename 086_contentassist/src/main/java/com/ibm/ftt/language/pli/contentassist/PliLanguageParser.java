package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageParser;
import com.ibm.ftt.common.language.manager.contentassist.LanguageStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.Position;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.systemz.common.editor.parse.SectionedLexer;
import com.ibm.systemz.common.editor.parse.SectionedPrsStream;
import com.ibm.systemz.common.editor.parse.SectionedPrsStreamUtils;
import com.ibm.systemz.pl1.editor.core.parser.Pl1ParseController;
import com.ibm.systemz.pl1.editor.core.parser.PliTokenUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lpg.runtime.IPrsStream;
import lpg.runtime.IToken;

import org.eclipse.jface.text.BadLocationException;

/**
 * Content-assist parser for PL/I. It reads tokens from the last good lex results of the
 * Pl1ParseController, groups them into statements, and builds a tree of PliProgramStructure
 * objects holding the user-defined words and labels that proposals are drawn from.
 */
public class PliLanguageParser extends LanguageParser {	
	public final static String COPY_RIGHT =  
	    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005" + //$NON-NLS-1$
	    " All rights reserved.  US Government Users Restricted Rights - Use," + //$NON-NLS-1$
	    " duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Beginning position for searching for a statement. This value is normally set
	 * by the language support via the setStartColumnOfCodeArea method.
	 */
	private int codeAreaBeginPosition = 2;
	
	/**
	 * Ending position for searching for a statement. This value is normally set
	 * by the language support via the setEndColumnOfCodeArea method.
	 */
	private int codeAreaEndPosition = 72;
	
	
	/**
	 * The topmost structure in this program.
	 * A structure is defined by procedure, func, begin, or def statements.
	 */
	private PliProgramStructure topStructure;
	
	/**
	 * The current structure that is being parsed.
	 * A structure is defined by procedure, func, begin, or def statements.
	 */
	private PliProgramStructure currentStructure;
	
	/**
	 * The global structure of this program.
	 * Contains data items and labels outside of procedures.
	 */
	private PliProgramStructure globalStructure;	
	
	/**
	 * Block count indicates a level in the program where a procedure or package
	 * structure has begun.
	 */
	private int blockCount;
	
	/**
	 * For testing
	 */
	boolean fDebug = false;
	
	/**
	 * Read and written nowhere in this class.
	 */
	boolean firstAfterDeclare = false;

//  indicates that the include processing has completed on the file which we are parsing
	boolean includePreloadComplete = false;

	/**
	 * Stays null until setIncludePreloadComplete supplies a controller. parse(List) waits a
	 * bounded time for it, but getTokenIndex, getCurrentStatementWithoutLPEX and the
	 * BadLocationException path of getOffset all dereference it without a check.
	 */
	private Pl1ParseController controller;
	
	private String prefix;
	
	/**
	 * The number of 250 ms sleeps parse(List) allows while the controller is still null, so 4
	 * gives about one second.
	 */
	private int maximumDelay = 4;
	
	/**
	 * The tokens of the whole file with the stream's leading token skipped, so an index into this
	 * list is one less than the same token's index in the stream. Null until the first parseFile,
	 * which is one of the conditions forceParse checks.
	 */
	private List<IToken> tokens = null;
	
	/**
	 * Constructor. The PliVerbs parameter is ignored in this constructor.
	 * @param verbs
	 */
	public PliLanguageParser(PliVerbs verbs) {
		// The verbs argument is dropped.
		super();
	}

	/**
	 * Determines whether file preparation is needed.
	 * 
	 */
	public boolean forceParse() {
		// A reparse is needed until parse has produced a top structure, a current structure and a
		// token list.
		if (currentStructure == null || topStructure == null || tokens == null)
			return true;
		else
			return false;
	}

	/**
	 * This method is called when text changes, at which point we must reparse
	 * the rest of the program. We determine the nearest structure before this
	 * text was changed and start our reparsing from there.
	 */
	public void parse(int element) {
		
		Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST,"parse(int) <START>"); //$NON-NLS-1$ //$NON-NLS-2$

		// Element numbers are treated as 1-based here, so anything below 1 restarts the parse at
		// the first element.
		if (element < 1) 
			element = 1;	
		if (fDebug)
			SyntaxDebugUtility.println("\nPliLanguageParser.parse: start element: " + element); //$NON-NLS-1$
		// Guards against reentry: a parse request that arrives while another is still running is
		// dropped, not queued.
		boolean parsing = (getLanguageParserDelegate() == null)? false : getLanguageParserDelegate().isParsing();
		// we don't want to parse new text twice because of this flag
		if (parsing){
			Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST,"parse(int) Parse already in progress"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		else {
			if (getLanguageParserDelegate() != null)
				getLanguageParserDelegate().setParsing(true);
		}
		try {
		setAlternativeInclude(false);
		
		topStructure = (PliProgramStructure) getScopeStructure();
				
		// Finds the innermost structure that encloses the line just before the changed element,
		// because reparsing restarts from there.
		currentStructure = (PliProgramStructure) getCurrentStructure(new Position(element-1,1));
 		// With no enclosing structure, everything is rebuilt from nothing, so the old top
 		// structure is discarded as well.
 		if (currentStructure == null) {
			topStructure = null;
		}
		else {
			// Strips whatever the structure learned after the element. The returned element can be
			// earlier than the one requested and becomes the restart point.
			element = currentStructure.removeInformationAfterElement(this, element);
			// An end line of -1 marks the structure as open again, so a matching end can close it.
			currentStructure.setEndLine(-1);
		}
		
		// Included-file data after the restart point is dropped in step with the structure data.
		removeIncludedFilesAfterLine(element);
		
		if (fDebug) {
			SyntaxDebugUtility.println("\n> PliLanguageParser:parse:after removal. element: " + element); //$NON-NLS-1$
			if (topStructure != null)
				topStructure.print("  > "); //$NON-NLS-1$
			else
				SyntaxDebugUtility.println("  > structure is null."); //$NON-NLS-1$
		}
	
		//increment block count according to where
		// the parse hopes to pick up again
		if (currentStructure != null) {
			// Records the nesting depth at the restart point.
			blockCount = currentStructure.getBlockCount();
		}
		else {
			blockCount = 0;
		}
			
		// parseFile replays every statement of the file, so the structures are rebuilt from an
		// empty tree.
		currentStructure = null;
		topStructure = null;
		globalStructure = null;
		blockCount = 0;
		// parseFile lexes and rebuilds the whole token list; the element value is not used inside
		// it.
		parseFile(element);
		
		// Any structure still left open at the end of the file is closed at the last token index,
		// and so is every ancestor up to the root.
		while (currentStructure != null) {
			currentStructure.setEndLine(tokens != null ? tokens.size(): Integer.MAX_VALUE);
			currentStructure = (PliProgramStructure)currentStructure.getParent();
		}
		
		setScopeStructure(topStructure);
		
		if (fDebug) {
			SyntaxDebugUtility.println("\n> PliLanguageParser:parse:"); //$NON-NLS-1$
			if (topStructure != null)
				topStructure.print("  > "); //$NON-NLS-1$
			else
				SyntaxDebugUtility.println("  > structure is null."); //$NON-NLS-1$
		}
			
		} finally {
		if (getLanguageParserDelegate() != null)
			getLanguageParserDelegate().setParsing(false);		
		}
				
		Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST,"parse(int) <END>"); //$NON-NLS-1$ //$NON-NLS-2$		
	}
	/**
	 * Lexes and parses the file and stores the user defined words and labels
	 * in the program structures, so that Content Assist can offer them as proposals.
	 */
	private PliStructureDefinition parseFile(int element) {
		// A fresh list is needed each time, because token indices recorded in the structures refer
		// to this list.
		tokens = new ArrayList<IToken>();
		ContentAssistParseTree.Statement[] statements = parse(tokens);
		PliStructureDefinition s = createContentAssistStructures(statements, tokens);
		statements = null;
		return s;
	}

	/*
	 * Lets us go back a level when removing a structure.
	 */
	private int backupLevel(PliStructureDefinition struct) {
		// Counts how many levels of qualified name to strip when a data item's level number is no
		// greater than the one before. It also clears the recorded levels between the previous
		// level and the current one.
		int times = 1;
		int current = struct.levelNumber;
		int previous = struct.previousLevelNumber;
		
		//case when not removing structure from inside another structure
		if (current == 0) {
			return 0;
		}
		else if (current == previous) {
			return times;
		}
		else {
			// The walk goes down from previous-1 until it meets the slot holding the current
			// level, counting each non-zero slot as one extra level to drop. For example, with
			// levels 1, 3, 5 recorded and a new item at level 3 after level 5, slot 5 is cleared,
			// nothing between 4 and 3 is set, and the result is 2. The loop assumes the current
			// level was already recorded in a lower slot, and it relies on
			// handleDataItemInStructure having stored the current level before this call.
			struct.levelNumbers[previous] = 0;
			for (int i = previous -1; struct.levelNumbers[i] != current; i--)	{
				if (struct.levelNumbers[i] != 0) {
					times ++;
					if (struct.levelNumbers[i] != current) {
						struct.levelNumbers[i] = 0;
					}
				}
			}
			// Counts the step onto the matching level itself.
			times ++;
		}
		return times;
	}
	
	/**
	 *  Return the statement which was located at the position specified by the 
	 *  most recent setCurrentLocation method call.
	 */
	@Override
	public CurrentStatement getCurrentStatement() {		
		    return getCurrentStatementWithoutLPEX();
	}
	/** 
	 * @param location
	 * @return index of the first token immediately following the specified location
	 */
	public int getTokenIndex(Position location) {
		int index = -1;
		if (tokens == null || tokens.isEmpty())
			return index;
		// The lexer result can stack include-file sections on top of the main file, so only the
		// sub-stream that belongs to the edited file is searched.
		IPrsStream stream = this.controller.getLastGoodLexResults();
		if (stream != null && (stream instanceof SectionedPrsStream) && (getInputFilename() != null)  && !stream.getFileName().equals(getInputFilename())) {
			// the lexer result may stack include file sections on top of the main source file,
			// so work with the sub-stream that matches the input file.
			stream = SectionedPrsStreamUtils.getMatchingSubStream(((SectionedPrsStream)stream), getInputFilename());
		}
		
		// Index 0 is skipped to match the token list, which omits the stream's leading token.
		for (int tokenIndex=1;tokenIndex<stream.getTokens().size();tokenIndex++) {
			IToken token = (IToken) stream.getTokens().get(tokenIndex);
			if (token.getLine()>location.line || (token.getLine()==location.line && token.getColumn()>location.column)) {
				// indexOf depends on the sub-stream holding the same token objects as the list. It
				// returns -1 when the token came from another section.
				index = tokens.indexOf(token);
				break;
			}
		}
		return index;
	}
	
    /**
     * Builds the statement context at the cursor: the tokens of the current statement, the prefix
     * being completed, the enclosing structure and any handle qualifier. Returns null when the
     * cursor is outside the code area or inside a comment.
     */
    public CurrentStatement getCurrentStatementWithoutLPEX() {
    	Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST,"getCurrentStatement start."); //$NON-NLS-1$ //$NON-NLS-2$
    	Position location = getCurrentLocation();
		int offset = getOffset(location);
		
		Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST,"offset: " + offset); //$NON-NLS-1$ //$NON-NLS-2$
		IPrsStream stream = this.controller.getLastGoodLexResults();
		if (stream != null && (stream instanceof SectionedPrsStream) && (getInputFilename() != null)  && !stream.getFileName().equals(getInputFilename())) {
			// the lexer result may stack include file sections on top of the main source file,
			// so work with the sub-stream that matches the input file.
			stream = SectionedPrsStreamUtils.getMatchingSubStream(((SectionedPrsStream)stream), getInputFilename());
		}
		int tokenIndex;
		boolean inExec = false;
		if (stream == null)
				return null;
		// Scans forward to the first token at or after the cursor. On the way it tracks whether
		// the cursor lies inside an EXEC section: token kind 361 opens one and kind 3 (the
		// semicolon) closes it.
		for (tokenIndex=1;tokenIndex<stream.getTokens().size();tokenIndex++) {
			IToken token = (IToken) stream.getTokens().get(tokenIndex);
			if (isTokenAfterLocation(token,location)) {
					break;
			}
			if (token.getKind()== 3) {
				inExec = false;
			}
			else if (token.getKind()==361)
				inExec = true;			
		}		
		// tokenIndex 1 would mean no token comes before the cursor, so an empty statement with the
		// outermost matching structure is returned instead.
		if (tokenIndex>1) {
			tokenIndex = tokenIndex -1;
		// find the beginning token of the current statement by looking for the previous SEMICOLON token.
			List<IToken> tokensInStatement = new ArrayList<IToken>();
			for (int i=tokenIndex;i>0;i--) {
				IToken t = (IToken) stream.getTokens().get(i);
				// Collects tokens backwards up to the nearest semicolon that is on a different
				// line from the cursor. A semicolon on the cursor's own line is kept inside the
				// statement.
				if (t.getKind() == 3 && t.getLine() != this.getCurrentLine()) {
					// Since PL/I requested content assist uses the line-based parser, FTT still thinks the statement
					// ends where the line break is (although not relevant from the LexStream point of view).
					// So the current statement context may include the starting token (on that previous line) of
					// the next statement, which should be removed.
					break;
				} else {
					tokensInStatement.add(t);
				}
			}
			Collections.reverse(tokensInStatement);
			IToken nextToken = (IToken) stream.getTokens().get(tokenIndex);
			// Converts the stream index into an index in the tokens list. If the token is not in
			// the list the result is -1, and no statement is returned.
			tokenIndex = tokens.indexOf(nextToken);
			if (tokenIndex < 0) {
				Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST," returning null because token not in token list."); //$NON-NLS-1$ //$NON-NLS-2$
				return null;
			}
			
			if (tokensInStatement.size()>=2) {
				IToken first = tokensInStatement.get(0);
				// If the statement starts with token kind 499 or 524 followed by kind 165, the
				// first token is dropped so that the statement begins at the kind-165 token.
				if (first.getKind()== 499 || first.getKind()==524 ) {
					IToken second = tokensInStatement.get(1);
					if (second.getKind()==165) {
						tokensInStatement.remove(0);
					}
				}
			}
			
			if (Trace.getTraceLevel("com.ibm.ftt.common.language.manager") == Trace.FINEST) { //$NON-NLS-1$
				Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST,"LPG tokens in statement: "); //$NON-NLS-1$ //$NON-NLS-2$
				for (IToken t: tokensInStatement) {
					Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST," " + t.toString()); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			if (!isInCodeArea(location))  {
				Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST," returning null because not in code area."); //$NON-NLS-1$ //$NON-NLS-2$
				return null;
			}
			if (isInComment(stream,tokenIndex,offset)) {
				Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST," returning null because in comment."); //$NON-NLS-1$ //$NON-NLS-2$
				return null;
			}
			PliProgramStructure structure = getCurrentStructure((PliProgramStructure) getScopeStructure(), tokenIndex);
  			
			PliCurrentStatement statement = null;
			List<LanguageToken> languageTokens = createLanguageTokens(tokensInStatement,inExec);
			if (Trace.getTraceLevel("com.ibm.ftt.common.language.manager") == Trace.FINEST) { //$NON-NLS-1$
				Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST,"language tokens in statement: "); //$NON-NLS-1$ //$NON-NLS-2$
				for (LanguageToken lt: languageTokens) {
					Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST," " + lt.toString()); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			LanguageToken previousLanguageToken = null;
			if (!languageTokens.isEmpty())
				 previousLanguageToken = languageTokens.get(languageTokens.size()-1);
			
			//compute the prefex.  This is the filtering text.  
			if (!tokensInStatement.isEmpty() && completeLastToken(offset,tokens.get(tokenIndex),previousLanguageToken)) {
				Position wordLocation = previousLanguageToken.getLocation();
				IToken previousLPGToken = tokens.get(tokenIndex);
				// take into account that the offset may be in the middle of an existing token on the last line
				if (offset <= previousLPGToken.getEndOffset()) {
					// figure out what was the prefix the following token that we'll use to filter out proposals
					String suffix = previousLPGToken.toString().substring(offset - previousLPGToken.getStartOffset());
					prefix =  previousLanguageToken.getStringValue().substring(0, previousLanguageToken.getStringValue().length() - suffix.length());
				} else {
					prefix =  previousLanguageToken.getStringValue();
				}
				statement = new PliCurrentStatement(prefix, wordLocation,
						location,structure);	
				Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST," prefix: " + prefix); //$NON-NLS-1$ //$NON-NLS-2$
				Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST," token to complete: " + previousLPGToken); //$NON-NLS-1$ //$NON-NLS-2$
				// The token being completed becomes the prefix, so it must not also appear as a
				// finished token of the statement.
				languageTokens.remove(previousLanguageToken);
				Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST,"removed last language token from list: " + previousLanguageToken.toString()); //$NON-NLS-1$ //$NON-NLS-2$
			} 
			else {
				prefix = ""; //$NON-NLS-1$
				statement = new PliCurrentStatement(null, null, 
					location,structure);	
				Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST," no token to complete.");				 //$NON-NLS-1$ //$NON-NLS-2$
			}
			//now add the tokens to the statement in the right order.
			LanguageStatement languageStmnt =statement.getLanguageStatement();
			if (languageStmnt != null) {
				for (LanguageToken lt: languageTokens) {
					// Tokens are appended one at a time to keep their source order.
					if (languageStmnt.getTokens() != null)
						languageStmnt.addToken(languageStmnt.getTokens().size(),lt);
					else
						languageStmnt.addToken(0,lt);
				}
			}
			
			setHandleQualifier(statement,tokensInStatement);
			
			return statement;
		}
		else {
			PliProgramStructure structure = getCurrentStructure((PliProgramStructure) getScopeStructure(), 0);
			return new PliCurrentStatement(null, null, 
					location,structure);	
		}
    }

	/**
	 * Descends to the deepest child whose start-to-end range contains the index. It returns the
	 * given structure when no child matches, and null only when the given structure is null.
	 */
	private PliProgramStructure getCurrentStructure(PliProgramStructure structure,
			int index) {
		if (structure == null) {
			return null;
		}
		else if (structure.getChildren() == null || structure.getChildren().isEmpty()) {
			return structure;
		}
		else {
			for (Object o: structure.getChildren()) {
				if (o instanceof PliProgramStructure) {
				PliProgramStructure s = (PliProgramStructure)o;
				int beginIndex = s.getStartLine();
				int endIndex = s.getEndLine();
				if (index>=beginIndex && index<=endIndex) {
					structure = getCurrentStructure(s,index);
					break;
				}
				}
			}
		}
		return structure;
	}
	
	/**
	 * Set the handle qualifiers for this qualifier.
	 * The qualifier is taken from the end of the tokens
	 */
	private void setHandleQualifier(PliCurrentStatement statement,
			List<IToken> tokens) {
		// A qualifier is built only when the statement ends with token kind 497. The walk goes
		// back over alternating word and separator pairs, where the separator is kind 497 or 508,
		// and the qualifier runs from the earliest word reached to the end of the statement.
		if (tokens.isEmpty()) return;
		IToken last = tokens.get(tokens.size()-1);
		if (last.getKind() != 497) return;
		int current  = tokens.size() - 2;
		while (current >= 0 && isKeywordOrIdentifier(tokens.get(current))) {
			// At index 0 there is no separator before the word, so the word is included and the
			// loop ends.
			if (current <= 0) {
				current--;
				continue;
			}
			int kind = tokens.get(current-1).getKind();
			if (kind != 497 && kind != 508)
				break;
			current = current - 2;
		}
		if (current <0)
			current = 0;
		StringBuffer qualifier = new StringBuffer();
		for (int i = current; i < tokens.size(); i++) {
			qualifier.append(tokens.get(i).toString());
		}
		statement.setHandleQualifier(qualifier.toString());
	}

	/**
	 * @param token
	 * @param location
	 * @return true if the token is after the location
	 */
	private boolean isTokenAfterLocation(IToken token, Position location) {
		if (token.getLine()>location.line) {
			return true;
		}
		else if (token.getLine()==location.line && token.getColumn()>= location.column) {
			return true;
		}
		return false;
	}

	/**
	 * Create language tokens from the LPG tokens
	 * @param toks
	 * @param inExec 
	 * @return language tokens
	 */
	private List<LanguageToken> createLanguageTokens(
			List<IToken> toks, boolean inExec) {
		List<LanguageToken> languageTokens = new ArrayList<LanguageToken>();
		for (int i = 0; i < toks.size(); ++i) {
			IToken token = toks.get(i);
			LanguageToken lt;
			// Identifiers, keywords and kind-524 tokens that run on without gaps are merged into a
			// single language token whose text is the concatenated source.
			int lastTokenIndex = computeLastIDTokenIndex(i, toks, inExec);
			if (lastTokenIndex != -1) {
				StringBuffer text = new StringBuffer();
				for (int j = i; j <= lastTokenIndex; j++) {
					text.append(toks.get(j).toString());
				}
				lt = createLanguageToken(token, text.toString(), inExec);
				i = lastTokenIndex;
			} else
				lt = createLanguageToken(token, token.toString(),inExec);
			
			
			// A kind-354 token becomes a type-3 language token unless it is the only token in the
			// statement.
			if (token.getKind()==354 && adjustTokenForEnd(toks,i,lt))
				lt = new LanguageToken(LanguageToken.IDENTIFIER,inExec,lt.getStringValue(),lt.getLocation());
			languageTokens.add(lt);
		}

		return languageTokens;
	}

	private boolean adjustTokenForEnd(List<IToken> toks, int index, LanguageToken newToken) {
		if (index==0 && toks.size()==1) return false;
		return true;
	}

	/**
	 * Returns the index of the last token in the contiguous run that starts at start, or -1 when
	 * the run holds only the start token. A kind-524 token followed directly by a word takes that
	 * one word and stops. Inside EXEC, kind 503 also continues the run; kind 508 always does.
	 */
	private int computeLastIDTokenIndex(int start, List<IToken> toks,boolean inExec) {
		IToken token = toks.get(start);
		if(!isKeywordOrIdentifier(token) && token.getKind() != 524)
			return -1;
		
		int index = start + 1;
		IToken previous = token;
		for (index = start + 1; index < toks.size(); ++index) {
			IToken current = toks.get(index);
			if (!currentFollowsPrevious(previous, current))
				break;

			// if the previous was a pound and the current is a keyword or an identifier skip the current token
			if(previous.getKind() == 524 && isKeywordOrIdentifier(current)) {
				++index;
				break;
			}
			
			previous = current;

			if ((inExec && current.getKind() == 503) ||
					current.getKind() == 508 || isKeywordOrIdentifier(current)) {
				continue;
			}
			
			break;
		}

		// The index is moved back by one, because the loop stops one position past the last
		// matching token.
		if (start == --index) // we didn't find any more matching contiguous tokens
			return -1;

		return index;
	}

	private boolean currentFollowsPrevious(IToken previous, IToken current) {
		// the current token follows the previous if the difference
		// in the offsets is at most 1
		if (current.getStartOffset() - previous.getEndOffset() > 1) {
			return false;
		}
		else {
			return true;
		}
	}
	
	private boolean isKeywordOrIdentifier(IToken token) {
		if ((token.getKind() != 489 && !PliTokenUtilities.isKeyword(token.getKind()))) {
			//Not keyword or ID
			return false;
	    } else {
			return true;
	    }
	}

	private LanguageToken createLanguageToken(IToken token, String text, boolean inExec) {
		int type = computeLanguageTokenType(token,text);
		Position l = createDocumentLocation(token);
		
		// for the tokens like ^ | || which are used to represent ^ or | in programs, return them without using JavaTerm.symbol(token.kind) 
		// since it may encode ^ and | with PL/I-specific encoding
		if (token.getKind() == 523)
			text = "|"; //$NON-NLS-1$
		if (token.getKind() ==522)
			text = "||"; //$NON-NLS-1$
		if (token.getKind() ==504 || token.getKind()==505)
			text = "^"; //$NON-NLS-1$
		if (token.getKind()==511)
			text = "^="; //$NON-NLS-1$
		if (token.getKind() ==519)
			text = "^>"; //$NON-NLS-1$
		if (token.getKind() ==518)
			text = "^<"; //$NON-NLS-1$
		
		LanguageToken lt = new LanguageToken(type, inExec, text, l);
				
		return lt;
	}

	private int computeLanguageTokenType(IToken token, String text) {
		// Merged text always counts as type 3, whatever kind the first token has.
		if (!token.toString().equals(text))
			return 3;
		
		// symbols are checked against PliTokenUtilities
		if (PliTokenUtilities.isSymbol(token.getKind())) 
			return 2;
		
		if (token.getKind()==489)
			return 3;
		
		if (token.getKind()==495 || token.getKind()==501 )
			return 5;
		if (token.getKind()==498 || token.getKind()==500)
			return 4;
		// idents
		if (isIdentifier(token)) {
			return 3;
		}
		return 1;
	}
	
	private boolean isIdentifier(IToken token)
	{
		//checks if the token is a PLI identifier or not
		return PliTokenUtilities.isIdentifier(token.getKind());
	}
	
	private Position createDocumentLocation(IToken token) {
		int line = token.getLine();
		int column = token.getColumn();
		Position l = new Position(line,column);
		return l;
	}
	
	private boolean completeLastToken(int offset,
			IToken lastToken,
			LanguageToken lastLanguageToken) {
		// The last token is completed only if the cursor is no more than one position past its
		// end, that is, touching it.
		if (offset - lastToken.getEndOffset() > 1) {
			return false;
		}
		
		// for the following checking we need to include the % in case user is completing PLI directives
		if (lastLanguageToken.getType() == LanguageToken.IDENTIFIER)
			return true;
		else
			if (lastLanguageToken.getType() == LanguageToken.KEYWORD)
				return true;
		else
			if (lastLanguageToken.getStringValue().startsWith("%"))  //$NON-NLS-1$
				return true;
		return false;
	}

	private boolean isInComment(IPrsStream stream,int previousIndex, int offset) {
		boolean inComment = false;
		IToken previous = tokens.get(previousIndex);
		// The token just before the cursor can belong to an include section. Comments are attached
		// as adjuncts in the stream being checked, so the nearest earlier token from that stream
		// is used instead.
		if (previous.getIPrsStream() != stream) {
			previous = getPreviousTokenInSameStream(stream,previousIndex - 1);
		}
		IToken[] adjuncts = null;
		if (previous != null)
			adjuncts = previous.getFollowingAdjuncts();
		if (adjuncts != null) {
			for (IToken t: adjuncts) {
				// Token kinds 545 and 543 are the comment adjuncts. Both bounds exclude the
				// comment's own edges, so a cursor at its first or last offset does not count as
				// inside.
				if ((t.getKind()==545 || t.getKind()==543) && offsetInToken(t,offset)) {
						return true;
				}
		   }
		}
		return inComment;
	}

	/**
	 * @param stream
	 * @param index
	 * @return the previous token in the same stream
	 */
	private IToken getPreviousTokenInSameStream(IPrsStream stream, int index) {
		
		// Index 0 is never examined.
		for (int i = index; i>0; i--) {
			IToken t = tokens.get(i);
			if (t.getIPrsStream() == stream) {
				return t;
			}
		}
		return null;
	}
	/**
	 * @param token
	 * @param offset
	 * @return true if offset in token
	 */
	private boolean offsetInToken(IToken token, int offset) {
		if (offset < token.getEndOffset() && offset > token.getStartOffset())
			return true;
		return false;
	}
	
	 public int getStartColumnOfCodeArea()
	  {
	    return codeAreaBeginPosition;
	  }

	  /**
	   * The position of the first column of the code area.
	   * 
	   * @param pos -
	   *            the position of the first column of the code area. positions
	   *            start at 1.
	   */
	  public void setStartColumnOfCodeArea(int pos)
	  {
	    codeAreaBeginPosition = pos;
	  }

	  /**
	   * The position of the last column of the code area.
	   * 
	   * @return int - the position of the last column of the code area. positions
	   *         start at 1.
	   */
	  public int getEndColumnOfCodeArea()
	  {
	    return codeAreaEndPosition;
	  }

	  public void setEndColumnOfCodeArea(int pos)
	  {
	    codeAreaEndPosition = pos;
	  }
	  
	  /**
		 * @return true if program contains structures defined in language
		 */
		public boolean anyStructures() {
			boolean retval = true;
			if (topStructure == null) {
				return false;
			}
			return retval;
		}
		

	  /**
	 * @return  global structure
	 */
	public PliProgramStructure getGlobalStructure() {
		return globalStructure;
	}


	/**
	 * @param complete The includePreloadComplete to set.
	 * @param parseController the parse controller to use, ignored if null
	 */
	public void setIncludePreloadComplete(boolean complete, Pl1ParseController parseController) {
		if (parseController != null) 
			controller = parseController;
		Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINER,"setCopybookPreloadComplete("+complete+")"); //$NON-NLS-1$  //$NON-NLS-2$
		this.includePreloadComplete = complete;
	}


	/**
	 * @return Returns the input file name.
	 */
	@Override
	public String getInputFilename() {
		// uri is inherited from LanguageParser.
		return uri;
	}


	/**
	 * @return Returns the includePreloadComplete.
	 */
	public boolean isIncludePreloadComplete() {
		return includePreloadComplete;
	}
	
	// parse the PL/I file and create the array of statements
	private ContentAssistParseTree.Statement [] parse(List<IToken> tokens) {
		// Gather tokens and statements from content assist parser.
		int count = 1;
		// give some time for the controller to initialize, but not too long
		while (this.controller == null && count <= maximumDelay) {
			try {
				Thread.sleep(250);
				count++;
			} catch (InterruptedException e) {}
		}
		if (this.controller == null) { // still not initialized? give up for now.
			Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST," PL/I lexing did not complete, returning no statements."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty array means the structures are rebuilt with nothing in them.
			return (new ContentAssistParseTree.Statement [] {});
		}
		
		// give whatever time it takes for the controller to lex the file, but not too long
		if (this.controller != null) {
			SectionedLexer sl = (SectionedLexer) (Object) controller.getLexer();			
			int state = sl.getState();
			// wait until the lexer reaches state 8
			if (state != 8) {
				// lexer is reparsing... wait for a little hoping lexing will stop.
				for (count = 1; state != 8 && count < 30; count++, state = sl.getState()) {
					try {
						Thread.sleep(150);
					} catch (InterruptedException e) {}
				}
			} 
			else if (!sl.isChangeQueueEmpty()) { // the lexer still has changes to process
				for (count = 1; !sl.isChangeQueueEmpty() && count < 30; count++) {
					try {
						Thread.sleep(150);
					} catch (InterruptedException e) {}
				}
				// wait a bit more while lexer is reparsing.
				for (state = sl.getState(); state != 8 && count < 30; state = sl.getState(), count++) {
					try {
						Thread.sleep(150);
					} catch (InterruptedException e) {}
				}
			}
		}

		// get tokens from the content assist parser
		IPrsStream stream = this.controller.getLastGoodLexResults();
		if (stream == null) {
			Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST," no PL/I lex results, returning no statements."); //$NON-NLS-1$ //$NON-NLS-2$
			return (new ContentAssistParseTree.Statement [] {});
		}
		int length = stream.getStreamLength();
		// skip the fake token
		for (int i = 1; i < length; i++) {
			tokens.add(stream.getTokenAt(i));
		}
		ContentAssistParseTree tree = new ContentAssistParseTree();
		ContentAssistParseTree.Statement [] statements;
		statements = tree.parse(tokens, true);
		
		if (Trace.getTraceLevel("com.ibm.ftt.common.language.manager") == Trace.FINEST) {//$NON-NLS-1$
			Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST," statements from PL/I content assist parser");//$NON-NLS-1$ //$NON-NLS-2$
			if (statements != null) {
				for (ContentAssistParseTree.Statement s: statements) {
					Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST,s.toString());//$NON-NLS-1$ //$NON-NLS-2$
				}
			}  else {
				Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST," no statements created.");//$NON-NLS-1$ //$NON-NLS-2$
			}
	
			Trace.trace(this,"com.ibm.ftt.common.language.manager",Trace.FINEST," end of statements from PL/I content assist parser");//$NON-NLS-1$ //$NON-NLS-2$
		}
		
		return statements;
	}
	
	private PliStructureDefinition createContentAssistStructures(ContentAssistParseTree.Statement [] statements, List<IToken> tokens) {
		PliStructureDefinition struct = new PliStructureDefinition();
		// The order matters. Block and procedure statements change the current structure before
		// that statement's labels and declarations are attached, so a procedure's own declarations
		// land in its new structure.
		for (ContentAssistParseTree.Statement statement: statements) {
			if (statement instanceof ContentAssistParseTree.BeginBlock) {
				blockCount++;
			}
			else if (statement instanceof ContentAssistParseTree.EndBlock) {
				handleEndBlock(statement);
			}
			else if (statement instanceof ContentAssistParseTree.Procedure || statement instanceof ContentAssistParseTree.Package) {
				handleProcedureAndPackage(statement);
			}
			handleLabels(statement, tokens);
			if (statement instanceof ContentAssistParseTree.Declare) {
				handleDeclaration((ContentAssistParseTree.Declare)statement, struct);
			}
		}
		return struct;
	}

	private void handleEndBlock(
			ContentAssistParseTree.Statement statement) {
		if (blockCount > 0)
			blockCount--;
		// An end with no open structure creates one so that the end has something to close.
		if (currentStructure == null)
			currentStructure = new PliProgramStructure(statement.getBegin(),currentStructure);
		// Count 0 means the outermost procedure, package or main begin block has closed. Its end
		// line is set and a type-2 label is added one before the end statement.
		if (blockCount == 0) {
			//end block for a procedure or package or main begin block
			currentStructure.setEndLine(statement.getBegin());	
			currentStructure.addStructureLabel(new PliStructureLabel(2, 
					statement.getBegin() - 1,null));	
			
			//If we are ending a block while inside of a procedure
			//we need to bring the current structure back to the 
			//main program
			if (currentStructure.getParent() != null)
				currentStructure = (PliProgramStructure)currentStructure.getParent();
		}
		else if (blockCount + 1 == currentStructure.getBlockCount()) {
			//we're ending a begin or do block
			currentStructure.setEndLine(statement.getBegin());
			currentStructure = currentStructure.getParentStructure();
			
		}
	}

	private void handleProcedureAndPackage(
			ContentAssistParseTree.Statement statement) {
		blockCount++;
		// The new structure's start is the end of the procedure statement, so the header itself
		// falls outside it.
		currentStructure = new PliProgramStructure(statement.getEnd(),currentStructure);
		currentStructure.setGlobalStructure(globalStructure);
		currentStructure.setBlockCount(blockCount);

		if (topStructure== null) 
			topStructure = currentStructure;

		currentStructure.addStructureLabel(new PliStructureLabel(1, 
				statement.getBegin() - 1,null));
	}

	private void handleDeclaration(
			ContentAssistParseTree.Declare declare, PliStructureDefinition struct) {
		ContentAssistParseTree.DataItem[] items = declare.getDataItems();
		for (ContentAssistParseTree.DataItem item: items) {
			// Level -1 marks an item that is not part of a level-numbered structure.
			if (item.getLevel() == -1 ) {
				handleDataItemNotInStructure(item);
				if (item.getHandleDataItems() != null)
					processHandleDataItems(item,null);
			} else {
				handleDataItemInStructure(item,struct);
				if (item.getTypeDataItems() != null) {
					for (ContentAssistParseTree.DataItem typeItem: item.getTypeDataItems()) {
						handleDataItemInStructure(typeItem,struct);
					}
				}
				else if (item.getLikeDataItems() != null) {
					for (ContentAssistParseTree.DataItem likeItem: item.getLikeDataItems()) {
						handleDataItemInStructure(likeItem,struct);
					}
				}
			}
		}
	}

	private void handleDataItemNotInStructure(
			ContentAssistParseTree.DataItem item) {
		PliIdentifier dataItem = new PliIdentifier(0,
				item.getName(),item.getBegin(),
				null,2,null,null);
		// Items outside any procedure, or in the global structure itself, are stored globally.
		if (currentStructure == null || currentStructure == currentStructure.getGlobalStructure()) {
			if (globalStructure == null) {
				globalStructure = new PliProgramStructure(0, null);
				PliProgramStructure tempCurrentStructure = currentStructure;
			    // getParent's result is discarded, so tempCurrentStructure never changes inside
			    // this loop and the loop never ends when currentStructure is not null.
			    while (tempCurrentStructure != null) {
			    	tempCurrentStructure.setGlobalStructure(globalStructure);
			    	tempCurrentStructure.getParent();
			    }   
			}
			globalStructure.addUserDefinedWord(dataItem);
			} else {
				currentStructure.addUserDefinedWord(dataItem);
			}
		
	}

	private void processHandleDataItems(ContentAssistParseTree.DataItem item, String prefix) {
		if (prefix == null)
		    prefix = ""; //$NON-NLS-1$
		for (ContentAssistParseTree.DataItem handleItem:item.getHandleDataItems()) {
			if (handleItem.getHandleDataItems() != null)
				processHandleDataItems(handleItem,prefix + item.getName() + "=>"); //$NON-NLS-1$
			// Handle chains are spelled with "=>". For example, item a with handle b gives "a=>b",
			// and a handle c nested under b is passed the prefix "a=>" and produces "a=>b=>c".
			String name = prefix + item.getName() + "=>" + handleItem.getName(); //$NON-NLS-1$
			PliIdentifier dataItem = new PliIdentifier(0,
					name,item.getBegin(),
					null,
					2,null,null);
			if (currentStructure == null || currentStructure == currentStructure.getGlobalStructure()) {
				if (globalStructure == null) {
					globalStructure = new PliProgramStructure(0, null);
					PliProgramStructure tempCurrentStructure = currentStructure;
				    while (tempCurrentStructure != null) {
				    	tempCurrentStructure.setGlobalStructure(globalStructure);
				    	tempCurrentStructure.getParent();
				    }   
				}
				globalStructure.addUserDefinedWord(dataItem);
			}
			else {
				currentStructure.addUserDefinedWord(dataItem);
			}

		}
	}

	private void handleDataItemInStructure(
			ContentAssistParseTree.DataItem item, PliStructureDefinition struct) {
		// Tracks level numbers across consecutive items to build dotted qualified names. For
		// example, 1 A, 2 B, 3 C produce A, A.B and A.B.C. A later 2 D backs up twice to give A.D.
		struct.previousLevelNumber = struct.levelNumber;
		struct.levelNumber = item.getLevel();
		// The level number is used directly as an array index, so it has to fit within
		// levelNumbers.
		struct.levelNumbers[struct.levelNumber] = struct.levelNumber;
		struct.name = item.getName();
		struct.realName = struct.name;
		//case for a new top level structure
		if (struct.levelNumber == 1) {
			// Level 1 starts a new structure, so the name stored for it is the unqualified one.
			struct.clearLevelNumbers();
			struct.baseName = struct.name;
		} else if (struct.levelNumber <= struct.previousLevelNumber) {
			// handle backup case
			int times = backupLevel(struct);
			for (int t = 0; t < times; t++) {
				if (struct.baseName.lastIndexOf('.') != -1) {
					struct.baseName = struct.baseName.substring(0, struct.baseName
							.lastIndexOf('.'));
				}
			}
			// This compares references, not contents. A baseName built by substring is not the ""
			// literal even when it is empty.
			if (struct.baseName != "") { //$NON-NLS-1$
				// An item named * takes its parent's name, and the ".*" marker stops the next
				// sibling from being qualified under it.
				if (struct.name.equals("*")) { //$NON-NLS-1$
					struct.name = struct.baseName;
					struct.baseName = struct.name + ".*"; //$NON-NLS-1$
				} else {

					struct.name = struct.baseName + "." + struct.name; //$NON-NLS-1$
					struct.baseName = struct.name;
				}
			}
		} else {
			//handle normal case
			if (!struct.name.equals("*")) { //$NON-NLS-1$
				// Removes the markers left by * items so that a named child is qualified under the
				// real parent.
				while (struct.baseName.endsWith(".*")) { //$NON-NLS-1$
					struct.baseName = struct.baseName.substring(0,struct.baseName.length() - 2);
				}
				struct.name = struct.baseName + "." + struct.name; //$NON-NLS-1$
				struct.baseName = struct.name;
			}
			//handle case with *
			else {
				struct.name = struct.baseName;
				struct.baseName = struct.name + ".*"; //$NON-NLS-1$ 
			}
		}
		// A name starting with '.' comes from an empty base name and is not recorded.
		if (struct.name.charAt(0) != '.') {
			PliIdentifier realDataItem = null;
			PliIdentifier dataItem = new PliIdentifier(struct.levelNumber,
					struct.name, item.getBegin(), struct.parent,
					2, null, null);
			//If the real name differs from the alias name, create it here as well
			if (!struct.realName.equals(struct.name)) {
				realDataItem = new PliIdentifier(
						struct.levelNumber, struct.realName,
						item.getBegin(), struct.parent,
						2,null);
			}
			if (currentStructure == null || currentStructure == currentStructure.getGlobalStructure()) {
				if (globalStructure == null) {
						globalStructure = new PliProgramStructure(0, null);
						PliProgramStructure tempCurrentStructure = currentStructure;
					    while (tempCurrentStructure != null) {
					    	tempCurrentStructure.setGlobalStructure(globalStructure);
					    	tempCurrentStructure.getParent();
					    }   
				}
				globalStructure.addUserDefinedWord(dataItem);
				if (realDataItem != null)
					globalStructure.addUserDefinedWord(realDataItem);
			}
			else {
			currentStructure.addUserDefinedWord(dataItem);
			String fullname = struct.name;
			// Inside a procedure, each partially qualified tail is added as well. For example,
			// A.B.C also registers B.C, while the bare C is the real name added below.
			while (!(fullname.indexOf('.') == fullname.lastIndexOf('.'))) {
				fullname = fullname.substring(fullname.indexOf('.')+1);
				PliIdentifier fulldataItem = new PliIdentifier(struct.levelNumber,
						fullname, item.getBegin(), struct.parent,
						2, null, null);
				currentStructure.addUserDefinedWord(fulldataItem);
			}
			if (realDataItem != null)
				currentStructure.addUserDefinedWord(realDataItem);
				
			}
		}
	}

	private void handleLabels(
			ContentAssistParseTree.Statement statement,
			List<IToken> tokens) {
		if (statement instanceof ContentAssistParseTree.Package || statement instanceof ContentAssistParseTree.Procedure) {
			IToken[] labels;
			boolean recurse = false;
			if (statement instanceof ContentAssistParseTree.Package) {
				labels = new IToken[1];
				labels[0] = ((ContentAssistParseTree.Package)statement).getName();		
			}
			else {
				labels = statement.getLabels();
				recurse = ((ContentAssistParseTree.Procedure)statement).isRecursive();
			}
	
			handleProcAndPackageLabels(labels, recurse, tokens);
		}
		// Labels on ordinary statements are type 6 and labels on begin blocks are type 5.
		// Procedure and package names are also handled as structure labels just above.
		int type = 6;
		if (statement instanceof ContentAssistParseTree.BeginBlock)
			type = 5;
		if (statement.getLabels() != null)
			handleBlockAndStatementLabels(statement.getLabels(),type, tokens);
	}

	private void handleBlockAndStatementLabels(
			IToken[] labels,int type, List<IToken> tokens) {
		for (IToken label: labels) {
	
			PliIdentifier item = new PliIdentifier(1, label.toString(),
					tokens.indexOf(label), null,
					type, null, null);
			if (currentStructure == null || currentStructure == currentStructure.getGlobalStructure()) {
				if (globalStructure == null) {
					globalStructure = new PliProgramStructure(0, null);
					PliProgramStructure tempCurrentStructure = currentStructure;
				    while (tempCurrentStructure != null) {
				    	tempCurrentStructure.setGlobalStructure(globalStructure);
				    	tempCurrentStructure.getParent();
				    }   
				}
				globalStructure.addUserDefinedLabel(item);
				item.setStructure(globalStructure);
			}
			else {
				currentStructure.addUserDefinedLabel(item);
				item.setStructure(currentStructure);
			}
		}
	}

	private void handleProcAndPackageLabels(IToken[] labels, boolean recurse, List<IToken> tokens) {
		for (IToken label: labels) {
			// A procedure label is visible, as type 4, in every enclosing structure. In the
			// procedure itself it is a type-5 label, unless the procedure is recursive, in which
			// case the type-4 item is added there as well.
			PliIdentifier item = new PliIdentifier(1, label.toString(),
					tokens.indexOf(label), null,
					4, null, null);
			PliProgramStructure parentStructure = null;
			if (currentStructure != null) {
				item.setStructure(currentStructure);
				if (recurse) {
					currentStructure.addUserDefinedLabel(item);
					item.setRecursive(true);
				}
				parentStructure = currentStructure.getParentStructure();
				if (parentStructure != null) {
					while(parentStructure!= null) {
						parentStructure.addUserDefinedLabel(item);
						parentStructure = parentStructure.getParentStructure();
					}
					PliIdentifier tempItem = new PliIdentifier(1, label.toString(),
							tokens.indexOf(label), null,
							5, null, null);
					currentStructure.addUserDefinedLabel(tempItem);
				}
				else {
					currentStructure.addUserDefinedLabel(item);
				}
			}
		}
	}

	public String getPrefix() {
		return prefix;
	}
	public int getOffset(Position location) {
		int offset = 0;
		try {
			// Line and column are 1-based. If the document rejects the line, the offset is taken
			// from the lexer's own line table instead.
			offset = this.document.getLineOffset(location.line-1)+location.column-1;
		} 
		catch (BadLocationException e) {
			IPrsStream stream = this.controller.getLastGoodLexResults();
			int lineOffset = stream.getLineOffset(location.line-1);
			offset = lineOffset+location.column-1;
		}
		return offset;
	}
}
