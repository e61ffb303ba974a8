package com.ibm.ftt.common.language.cobol.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageParser;
import com.ibm.ftt.common.language.manager.contentassist.LanguageScopeStructure;
import com.ibm.ftt.common.language.manager.contentassist.LanguageStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.Position;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.systemz.cobol.editor.core.parser.Ast.FunctionName;
import com.ibm.systemz.cobol.editor.core.parser.CobolLexerLpgLexStream;
import com.ibm.systemz.cobol.editor.core.parser.CobolParseController;
import com.ibm.systemz.cobol.editor.core.parser.SymbolicCharacters;
import com.ibm.systemz.common.editor.parse.ILexer;
import com.ibm.systemz.common.editor.parse.SectionedLexer;
import com.ibm.systemz.common.editor.parse.SectionedPrsStream;
import com.ibm.systemz.common.editor.parse.SectionedPrsStreamUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lpg.runtime.ILexStream;
import lpg.runtime.IPrsStream;
import lpg.runtime.IToken;

import org.eclipse.jface.text.BadLocationException;

public abstract class CobolLanguageParser extends LanguageParser {
	
	protected CobolVerbs cobolVerbs = null;
	protected CobolIdentifier previousIdentifier;
	protected boolean cachePreference = false;
	protected boolean copybookPreloadComplete = false;
	protected CobolLanguageConstant constants = null;
	private CobolParseController controller;
	private List<IToken> tokens = null;
	private String prefix;
	private boolean inExecSQL;
	
	public CobolLanguageParser(CobolVerbs verbs) {
		this.cobolVerbs = verbs;
		constants = new CobolLanguageConstant(0);
	}
	
	/**
	 * Parse this language parser with start element element.
	 * 
	 * @param element
	 *            The element to start parsing (1 is first element.)
	 */
	public void parse(int element) {
		Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, "parse(int) <START>");

		// Values below 1 are raised to 1, the first element.
		if(element < 1) {
			element = 1;
		}

		SyntaxDebugUtility.println("\nCobolLanguageParser.parse: start element: " + element);

		// Just return if already parsing
		boolean alreadyParsing = (getLanguageParserDelegate() != null && getLanguageParserDelegate().isParsing()); 
		// Returns early while the delegate reports a parse in progress.
		if(alreadyParsing) {
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, "parse(int) Parse already in progress");
			return;
		}

		// If the scope structure is null then parse the whole document. If we
		// have a structure only parse if start element is not top element.
		if(getScopeStructure() == null || (element != 1) || isChanged()) {
			doParse(element);
		}
		Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, "parse(int) <END>");
	}
	

	private void doParse(int incomingStartLine) {

		// set the flag so others know we are parsing
		if(getLanguageParserDelegate() != null) {
		getLanguageParserDelegate().setParsing(true);
		}
		try {

		populateTokensFromLexer();
		if(getTokens() == null) {
			// no tokens are available, so skip the parse; the finally block clears the flag
			return;
		}
		
		//use the program structure class to get the structure
		setScopeStructure(new CobolProgramStructure(0, null, getInputFilename()));
		// The end line is set as a token index, the last one in the list.
		getScopeStructure().setEndLine(getTokens().size() - 1);
		previousIdentifier = null;

		// parse the lines
		ContentAssistParseTree.Sentence[] sentences = parseSentences();
		createContentAssistStructures(sentences,incomingStartLine);
		
		
		SyntaxDebugUtility.println("\n> CobolLanguageParser:parse:");
		if(getScopeStructure() != null) {
			getScopeStructure().print("  > ");
		} else {
			SyntaxDebugUtility.println("  > structure is null.");
		}

		} finally {
		// set the flag so others know we are NOT parsing
		if(getLanguageParserDelegate() != null) {
		getLanguageParserDelegate().setParsing(false);
		}
		}
	}
	
	public CurrentStatement getCurrentStatement() {
		//always use this implementation 
		return getCurrentStatementWithoutLPEX();
	}
	
	protected CurrentStatement getCurrentStatementWithoutLPEX() {
		Position currentPosition = getCurrentLocation();
		Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, "getCurrentStatement entered.");
		Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, "location: " + currentPosition.toString());
		
		if(!isInCodeArea(currentPosition)) {
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, "returning null since not in code area.");
			return null;
		}

		// get the offset
		int offset = getOffset(currentPosition);
		
		Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, "offset: " + offset);
		

		// get the last known good parsing stream from the parser..
		IPrsStream stream = controller.getLastGoodLexResults(); 
		// When the last good results are sectioned and belong to another file, narrow them to the
		// sub stream of this input file. The result may be null.
		if(stream != null
				&& stream instanceof SectionedPrsStream 
				&& this.getInputFilename() != null
				&& !stream.getFileName().equals(this.getInputFilename())) {
			stream = SectionedPrsStreamUtils.getMatchingSubStream((SectionedPrsStream)stream, this.getInputFilename());
		}
		
		if(stream == null) {
			return null;
		}
		
		// track whether the position is inside an EXEC block and an EXEC SQL block
		boolean inExec = false;
		this.inExecSQL = false;
		
		// now walk forward from last good results until we reach our current position
		int tokenIndex = -1;

		// Index 0 of the stream is skipped; the walk starts at index 1. With one token or fewer,
		// tokenIndex stays -1 and the walk is skipped.
		if(stream.getTokens().size() > 1) {
			tokenIndex = ((IToken)stream.getTokens().get(1)).getTokenIndex(); // first non EOF token
		}
	
		String fileName = stream.getFileName(); 
		
		if(tokenIndex >= 0) {
			
			IToken token = (IToken) stream.getTokens().get(1); // first non EOF token
			
			while(token != null && !isTokenAfterLocation(token, currentPosition)) {
				// Track EXEC state while walking: kind 149 opens an EXEC block, kind 207 inside it
				// marks EXEC SQL, and kind 474 clears both. Only tokens before the cursor count.
				if(token.getKind() == 149) {
					inExec = true;
				}
				if(token.getKind() == 207 && inExec) {
					this.inExecSQL = true;
				}
				if(token.getKind() == 474) {
					inExec = false;
					this.inExecSQL = false;
				}
				
				// Advance to the next token from the same file, so tokens from other sections of a
				// sectioned stream are skipped. The walk stops at the first token that is not
				// before the cursor, or at null.
				do {
					tokenIndex++;
					token = stream.getTokenAt(tokenIndex);	
				} while(token != null && !fileName.equals(token.getIPrsStream().getFileName())); // be sure to stay in same file as we're searching for currentPosition...
			}
		}
	
		// let's get our statement
		IToken nextToken = stream.getTokenAt(tokenIndex );
		tokenIndex = getTokens().indexOf(nextToken);
		
		// Step back one token so the index names the token at or before the cursor rather than the
		// first one after it.
		if(tokenIndex > 0){
			tokenIndex --;	
		}
		else{
			IToken tok = null;
			// Fallback: scan the stream from its end for the last token whose kind is not 209 and
			// use its position in this parser's token list.
			for(int ii = stream.getTokens().size() - 1; ii > 0; ii--){
				tok = (IToken) stream.getTokens().get(ii);
				if(tok.getKind() != 209){
					tokenIndex = getTokens().indexOf(tok);
					break;	
				}
			}	
		}
		
		
		if(isInComment(tokenIndex, offset)) {
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, "returning null since in comment.");
			return null;
		}

		// first, let's find our current structure
		CobolProgramStructure structure;
		structure = getCurrentStructure((CobolProgramStructure)getScopeStructure(), tokenIndex);
		
		CurrentStatement stmnt = null;
	

		// build up the current statement by going backwards to previous EOS
		// token...
		if(currentPosition.column != getStartColumnOfCodeArea()) {		
			LanguageToken[] langTokens = createLanguageTokens( getTokens().get(tokenIndex), inExec);
	

			// Now we want the last token that is before currentPosition.column
			LanguageToken token = null;
			
			for (LanguageToken t : langTokens){
				if(t.getLocation().column <= currentPosition.column){
					token = t;
				}
			}

			// When the offset is outside the token (before its start or more than one past its
			// end), or the token has separator type, complete an empty word at the cursor instead.
			if (offsetNotAdjacentToToken(offset, getTokens().get(tokenIndex)) || tokenEndsWithSeparator(token)){
					token = new LanguageToken(0,false, "", currentPosition);
			}
			
			if(token != null) {

				Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, "token to complete: " + token.toString());
 
				Position wordLocation = token.getLocation();

				// The prefix is the part of the token up to the cursor. Example: token "MOVE" at
				// column 8 with the cursor at column 10 gives "MO".
				prefix = token.getStringValue().substring(0, currentPosition.column
						- wordLocation.column);
				Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, "prefix: " + prefix);

				stmnt = new CurrentStatement(prefix, wordLocation, currentPosition, structure);

				// if the position is inside or right after the current token, then skip to the previous token
				if (((offsetInToken(getTokens().get(tokenIndex), offset)) || offset - getTokens().get(tokenIndex).getEndOffset() == 1) && tokenIndex > 0){
						if (langTokens[0] == token){
							tokenIndex--;	
						}
				}
			}
		}
		else {
			prefix="";
			stmnt = new CurrentStatement(null, null, currentPosition, structure);
		}

		if(stmnt == null)
			return null;

	
		currentPosition = stmnt.getCurrentLocation();

		int divisionType;
		CobolStructureLabel division;
		//find division as a structure type for use later
		if(structure == null){
			divisionType = -1;
		}
		else{
			division = structure.searchDivision(currentPosition, this);
			if(division == null){
				divisionType = -1;
			}
			else{
				divisionType = division.getType();
			}
		}
		
		
		// get the token info
		//also populate language tokens 
		IToken currentToken = getTokens().get(tokenIndex);
		LanguageToken[] langTokens = createLanguageTokens( currentToken, inExec);
			 
		LanguageStatement userStmnt = stmnt.getLanguageStatement();
		List <LanguageToken>heads = new ArrayList<LanguageToken>();
		boolean endOfStatement = false;
		// numberOfTokens is the statement size recorded when a terminating verb starts a line;
		// once a later token does not continue a verb, the statement is cut back to that size.
		int numberOfTokens = 0; //in the division types checked below, tokens after a terminator statement are skipped
		
		// Walk backwards token by token, prepending tokens to the statement until an end of
		// statement is hit or the start of the token list is reached.
		while(!endOfStatement && langTokens != null && tokenIndex >= 0) {
			for(int index = langTokens.length -1 ; index >= 0; index--){
				
				LanguageToken token = langTokens[index];
				endOfStatement = hitEndOfStatement(currentPosition,
						token);
				
				if (!endOfStatement){	
					userStmnt.addToken(0, token);
					//if the current token is a compiler directing keyword, then remove the tokens on the line of this token
					//when the current location is on a later line
					if (isCompilerDirectingToken(currentToken)){
						// When the cursor is on a later line than a compiler directing token, that
						// token's line does not belong to the current statement, so every token on
						// that line is removed.
						if (stmnt.getCurrentLocation().line > token.getLocation().line){
							for (int i=userStmnt.size()-1; i >= 0; i--){
								if(userStmnt.getToken(i).getLocation().line == token.getLocation().line)
									userStmnt.removeToken(i);
							}
						}
					}
					
					// Verb matching applies only to division types 30, 31 and 33. heads holds the
					// tokens read so far, last read first, and is matched against the verb table.
					if ((divisionType == 30 || divisionType == 31 || divisionType == 33) && cobolVerbs != null){
						//if current token is a verb
						heads.add(token);
						CobolWord verb = cobolVerbs.searchVerbs(heads);
						if (verb == null){
							//no verb found: keep only the tokens collected up to the terminator verb
							if (numberOfTokens > 0){
								// Drop tokens from the front until only the tokens counted at the
								// terminating verb are left.
								while (userStmnt.size() > numberOfTokens){
									userStmnt.removeToken(0);
								}
								endOfStatement = true;
							}
							if (!endOfStatement){
								heads.clear();
							}
						}
						else {
							//if the current token is a terminator verb on the first token of the line, then
							//remember how many tokens belong to the current statement
							if (verb.isTerminate() && isFirstTokenInLine(currentToken, tokenIndex, getTokens())){
								numberOfTokens = userStmnt.size();
							}
							
							//if we have no more verbs, then let's stop
							if(!verb.hasNext()){
								endOfStatement = true;
							}
						}
					}
					
				}//if the token is the end of a statement or the current statement position, then stop adding tokens to the statement output

			}//end of for loop through tokens in language token string
			// Move the reference position to the start of the token just processed, so
			// hitEndOfStatement checks the next earlier token against it.
			currentPosition = langTokens[0].getLocation();
			// stop at the beginning of the token list
			if (--tokenIndex < 0){
				endOfStatement = true;
			}
			else {
				currentToken = getTokens().get(tokenIndex);
				langTokens = createLanguageTokens( currentToken, inExec);
			}
			
		}//go through each token until a full statement is found

		
		// print out the statement
		if (Trace.getTraceLevel("com.ibm.ftt.common.language.cobol") == Trace.FINEST) {
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, "current statement tokens: ");
			List tokenList = stmnt.getLanguageStatement().getTokens();
			if(tokenList != null) {
				for (Object t : tokenList){
					Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, t.toString());
				}
			}
		}

		return stmnt;
	}

	
	private static boolean hitEndOfStatement(Position currentPosition, LanguageToken token) {
		// A statement ends at column 6 or less, at a period, or at a token on the cursor line that
		// ends after the cursor column.
		if (currentPosition.column <= 6 || token.getStringValue().equals(".")
				|| (currentPosition.line == token.getLocation().line && currentPosition.column < token.getLocation().column + token.getStringValue().length() )) {
			
			return true;
		}
		return false;
	}

	//helper to find compiler directing tokens in statement
	private static boolean isCompilerDirectingToken(IToken token) {
		// These kinds count as compiler directing keywords. Any other kind returns false.
		if (token.getKind() != 139
				&& token.getKind() != 154 
				&& token.getKind() != 153 
				&& token.getKind() != 155 
				&& token.getKind() != 323 
				&& token.getKind() != 324 
				&& token.getKind() != 426 
				&& token.getKind() != 404 
				&& token.getKind() != 325 
				&& token.getKind() != 336 
				&& token.getKind() != 358){
			return false;
			}
		
		return true;
	}

	
	
	/**
	 * Get the token index that corresponds to the given location.
	 * The index is only for tokens within the document that we are associated
	 * with.
	 * @param location a nonnegative location.line, nonnegative location.column
	 * @return a nonnegative index of a token at or before the location
	 * OR -1 if there are no tokens
	 **/
	
	public int getTokenIndex(Position location) {		
		if(getTokens() == null || getTokens().isEmpty()) { 
			
			return -1;
		}
		
		// get the last known good parsing stream from the parser.. 
		IPrsStream stream = controller.getLastGoodLexResults();

		if(stream instanceof SectionedPrsStream 
				&& this.getInputFilename() != null
				&& !stream.getFileName().equals(this.getInputFilename())) {
			stream = SectionedPrsStreamUtils.getMatchingSubStream((SectionedPrsStream)stream, this.getInputFilename());
		}
		// Index 0 is skipped, so a stream of one token or fewer has nothing to search.
		if(stream == null || stream.getTokens().size() <= 1) {
			return -1;
		}
		int currentIndex = 1; // start with first non-EOF token
		int index = currentIndex;
		IToken nextToken = null;
		// move down...
		
		String fileName = stream.getFileName();
		
		// index trails currentIndex by one step. The result is the last token at or before the
		// location that still has a later token in the same file whose kind is not 209.
		while(beforeLocation(currentIndex, location) ) { // compare tokens offset...
			int nextIndex = getNextTokenIndexInFile(currentIndex, fileName);
			
			nextToken = getTokens().get(nextIndex);
			if (nextToken == null || nextToken.getKind() == 209)
				break;
			index = currentIndex;
			currentIndex = nextIndex;
		}
		
		return index;
	}

	private boolean beforeLocation(int index, Position location) {
		IToken token = getTokens().get(index);
		// True when the token's line is before the location's line, or it is on the same line at
		// or before its column.
		return token.getLine() <= location.line && (!(token.getLine() == location.line) || 
				token.getColumn() <= location.column);
	}
	
	private int getNextTokenIndexInFile(int currentIndex, String fileName) {
		
		int tokenIndex = currentIndex;
		IToken nextToken = null;
		do {
			// Pre-increment skips the current token. Tokens from other files are passed over.
			nextToken = getTokens().get(++tokenIndex);			
		} while(nextToken != null && !fileName.equals(nextToken.getIPrsStream().getFileName())); // be sure to stay in same file as we're searching for currentPosition...
		
		return tokenIndex;
	}
	
	/**
	 * Descend into the first child whose start and end lines hold the index, and return the
	 * deepest such child. When no child matches, the given structure is returned.
	 */
	private CobolProgramStructure getCurrentStructure(CobolProgramStructure structure, int index) {
		if(structure == null) return null;

		CobolProgramStructure currentStructure = structure;

		if(currentStructure.getChildren() == null || currentStructure.getChildren().isEmpty()) {
			return currentStructure;
		}
			
		Iterator children = currentStructure.getChildren().iterator();
		
		while(children.hasNext()) {
		
			Object o = children.next();
			if(o instanceof CobolProgramStructure) {
				CobolProgramStructure childStructure = (CobolProgramStructure) o;

				int beginIndex = childStructure.getStartLine();
				int endIndex = childStructure.getEndLine();

				// the index lies within this child
				if(index >= beginIndex && index <= endIndex) {
					currentStructure = getCurrentStructure(childStructure, index);
					break;
				}
			}
		}

		return currentStructure;
	}
	
	private static boolean isTokenAfterLocation(IToken token, Position location) {
		if((token.getLine() > location.line)
				|| ((token.getLine() == location.line) && token.getColumn() >= location.column) ) {
			return true;
		}

		return false;
	}

	private static boolean offsetNotAdjacentToToken(int offset, IToken token) {
		if(offset < token.getStartOffset()) { 
			return true; 
		}
		// endOffset + 1 still counts as adjacent, so a cursor just after the last character stays
		// attached to the token.
		if(offset > (token.getEndOffset() + 1)) { 
			return true; 
		}
		return false;
	}
	
	/** 
	 * checks to see if the token is the first token on its line
	 * @return
	 */
	private static boolean isFirstTokenInLine(IToken token, int tokenIndex, List<IToken> programTokens) {
		if (tokenIndex == 0)
			return true;
		IToken previous = programTokens.get(tokenIndex - 1);
		if (token.getLine() > previous.getLine())
			return true;
		return false;
	}
	
	

	/**
	 * Create a new set of LanguageTokens from their IToken counterpart.
	 * A token whose text is a word followed by DIVISION is split into two
	 * LanguageTokens; any other token becomes a single LanguageToken.
	 */
	private LanguageToken[] createLanguageTokens(IToken token, boolean inExec) {

		int type = computeLanguageTokenType(token);
		Position location = createDocumentLocation(token);
		
		//split on whitespace and force to upper
		String[] splitTokens = token.toString().toUpperCase().split("\\s+");
		
		if ((splitTokens.length == 2) &&  splitTokens[1].equals("DIVISION")){
			return new LanguageToken[]{
					new LanguageToken(type, inExec, splitTokens[0], location),
					new LanguageToken(type, inExec, splitTokens[1], new Position(location.line, location.column + token.toString().length() - splitTokens[1].length() ))
					};
		}else {
			
			return new LanguageToken[]{
					new LanguageToken(type, inExec, token.toString(), location)
			};
		}
		
		
	}

	/**
	 * Computes the type for the language token created from the given token.
	 *
	 * @param token the lexer token
	 */
	private int computeLanguageTokenType(IToken token) {
		
		// Order matters: symbol kinds come first, then kind 2 (a symbolic character or a plain
		// word), then the other kind groups. Kind 166 maps to 10 only when it is not an intrinsic
		// function name.
		if(isSymbol(token.getKind())){
		    return 2;
		}
		
		if(token.getKind() == 2){
			if (isSymbolic(token))
				return 8;
			return 3;
		}
		
		if((token.getKind() == 103) || (token.getKind() == 112)){
		    return 5;
		}

		if((token.getKind() == 110) 
			|| (token.getKind() == 113) 
			|| (token.getKind() == 114)
			|| (token.getKind() == 115)
			|| (token.getKind() == 116)
			|| (token.getKind() == 117)
			|| (token.getKind() == 118)
			|| (token.getKind() == 119))
		{
		    return 4;
		}
		
		if ((token.getKind() == 166) && !FunctionName.isIntrinsicFunctionName(token.toString().toUpperCase())){
			return 10;
		}
		
		return 1;

	}
	
	
	private boolean isSymbolic(IToken token) {
		if(controller != null) {
			ILexer lexer = controller.getLexer();
			if(lexer != null) {
				ILexStream lexStream = lexer.getILexStream();
				if(lexStream instanceof CobolLexerLpgLexStream) {
					SymbolicCharacters symbolics = ((CobolLexerLpgLexStream)lexStream).getSymbolicChars();
					// The lookup uses the upper-cased token text.
					if(symbolics != null && symbolics.containsName(token.toString().toUpperCase()))
						return true;
				}
			}
			}
			return false;
	}

	private static boolean isSymbol(int kind) {
		if(kind == 140
			|| kind == 163
			|| kind == 312
			|| kind == 161
			|| kind == 160
			|| kind == 362
			|| kind == 360 
			|| kind == 361 
			|| kind == 359 
			|| kind == 308 
			|| kind == 345) {
			return true;
		}
		
		return false;
	}
	

	private static Position createDocumentLocation(IToken token) {
		Position location1 = new Position(token.getLine(), token.getColumn());
		return location1;
	}
	
	/**
	 * Determines if the offset lies in a comment adjacent to the token at the
	 * given index. If the offset is before the token, the comments preceding
	 * the token are searched, otherwise the comments following it.
	 * 
	 * @param index
	 *            index of the token that is before or equal to the current location
	 * @param offset
	 *            offset of current location
	 */
	private boolean isInComment(int index, int offset) {

		// A negative index means there is no reference token, so the cursor is not treated as
		// being in a comment.
		if(index < 0) return false;

		IToken previous = getTokens().get(index);		
		IToken[] adjuncts = null;
		if(previous != null) {
			// if our offset is < previous.offset, then do our search backwards
			// from current. //
			if(offset < previous.getStartOffset()) {
				adjuncts = previous.getPrecedingAdjuncts();
			}
			else {
				adjuncts = previous.getFollowingAdjuncts();
			}
		}

		if(adjuncts != null) {
			for (IToken t : adjuncts)
				if(t.getKind() == 565
				&& offsetInToken(t, offset)) {
					// if the offset is within the offsets of this comment
					// token,
					// then we are currently in a comment...
					return true;
				}
		}
		
		return false;
	}

	/**
	 * Return true if offset is in the given token
	 * 
	 * @param token
	 * @param offset
	 *            the offset to be checked if occurs within token
	 *            t.startOffset<offset and offset <= t.endOffset
	 * @return true if the offset is in the given token boundary
	 */

	private static boolean offsetInToken(IToken token, int offset) {
		// The start offset is excluded and the end offset included, so a cursor right at a token's
		// first character is not inside it.
		if(offset <= token.getEndOffset() && offset > token.getStartOffset())
			return true;
		return false;
	}
	
	private static boolean tokenEndsWithSeparator(LanguageToken token) {
		//rely on the type, as it is unmodified by editing
		//of the actual token.
		if (token.getType() == LanguageToken.SYMBOL){
			return true;
		}
		return false;
	}

	public int getStartColumnOfCodeArea(){
		return 1;
	}
	
	public int getEndColumnOfCodeArea(){
		return constants.CODE_AREA_END_POSITION;
	}
	
	public boolean isInAreaA(Position location){
		if (location.column >= constants.CODE_AREA_BEGIN_POSITION && location.column < constants.AREA_B_BEGIN_POSITION)
			return true;
		return false;
	}
	
	public CobolLanguageConstant getConstants(){
		return constants;
	}

	/**
	 * 
	 * @return whether the copybook preload is complete
	 */
	public boolean isCopybookPreloadComplete() {
		return copybookPreloadComplete;
	}

	/**
	 * 
	 * @param isCopybookPreloadComplete whether the copybook preload is complete
	 */
	public void setCopybookPreloadComplete(boolean isCopybookPreloadComplete) {
		this.copybookPreloadComplete = isCopybookPreloadComplete;
	}
	
	/**
	 * The controller is replaced, and the flag set, only when a non-null controller is given; a
	 * null controller leaves both unchanged.
	 */
	public void setCopybookPreloadComplete(boolean isCopybookPreloadComplete, CobolParseController controller) {
		if (controller != null){
			this.controller = controller; 
			setCopybookPreloadComplete(isCopybookPreloadComplete);
		}
	}

	private void populateTokensFromLexer() {
		// make sure that the lexing has completed
		int count2 = 1;
		
		// Wait up to about 49 × 250 ms for the controller to be set. On interrupt the flag is
		// restored and the loop keeps counting.
		while(controller == null) { // give them some time to establish the controller
			if(count2 >= 50) {
				break;
			}
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
				Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINE, "Thread interrupted", e);
				Thread.currentThread().interrupt();
			}
			count2++;
			
		}
		
		if(controller == null) {
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, " COBOL lexing did not complete, returning no statements.");
			// No tokens are set in this case, so getTokens() stays at its previous value, which
			// may be null.
			return; // can't object lock on controller if it's null
		}
		SectionedLexer sl = (SectionedLexer)controller.getLexer();
		int state = sl.getState();
		//wait until the lexer reaches state 8
		int count=1;
		
		// Wait up to 29 × 150 ms for lexer state 8. When the lexer is already in state 8, wait for
		// pending changes to drain and then for state 8 again.
		if (state != 8){
			while(state != 8 ) {
				if(count >= 30) {
				break;
				}
		
				try {
					Thread.sleep(150);
				} catch (InterruptedException e) {
					Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINE, "Thread interrupted", e);
					Thread.currentThread().interrupt();
				}
	
				state = sl.getState();
				count++;
			}
		}
		//wait for the changeQueue to become empty before getting the last good parse results
		else if (!sl.isChangeQueueEmpty()){
			 count=1;
			while(!sl.isChangeQueueEmpty() ) {
				
				if(count >= 30) {
				break;
				}
		
				try {
					Thread.sleep(150);
				} catch (InterruptedException e) {
					Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINE, "Thread interrupted", e);
					Thread.currentThread().interrupt();
				}
				count++;
			}
			
			// count is not reset here, so the queue wait and this state wait share one budget of
			// 29 sleeps.
			state = sl.getState();
			while(state != 8 ) {
				if(count >= 30) {
				break;
				}
		
				try {
					Thread.sleep(150);
				} catch (InterruptedException e) {
					Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINE, "Thread interrupted", e);
					Thread.currentThread().interrupt();
				}
	
				state = sl.getState();
				count++;
			}
	
		}
		IPrsStream stream = controller.getLastGoodLexResults(); 
		
		if(stream == null) {
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, " COBOL lexing has no results, returning no statements.");
			return;
		}
		int length = stream.getStreamLength();
		List<IToken> tokenList = new ArrayList<IToken>();
		
		// Index 0 of the stream is skipped, so this list is the stream shifted down by one.
		for(int i = 1 ; i<length ; i++) { // starting from index 1 since zero is always a NONE
			tokenList.add(stream.getTokenAt(i));
		}
		
		setTokens(tokenList);
		
	}

	/**
	 * Parse the sentences from the tokens for use with content assist.
	 * 
	 * @return an array containing all of the sentences found
	 */
	private ContentAssistParseTree.Sentence[] parseSentences() {

		ContentAssistParseTree tree = new ContentAssistParseTree();
		ContentAssistParseTree.Sentence[] sentences = tree.parse(getTokens(), constants);
		if (Trace.getTraceLevel("com.ibm.ftt.common.language.cobol") == Trace.FINEST) {
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, " sentences from COBOL content assist parser");
			if(sentences != null) {
				for (ContentAssistParseTree.Sentence s : sentences){
					Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, s.toString());
				}
			}
			else {
				Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, " no sentences created.");
			}
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", Trace.FINEST, " end of sentences from COBOL content assist parser");
		}

		return sentences;

	}
	
	/**
	 * Create the content assist structures for the parsed sentences.
	 * @param sentences
	 */
	private void createContentAssistStructures(ContentAssistParseTree.Sentence[] sentences, int startLine) {
		
		// Set the structure to what it is at the start line
		CobolProgramStructure currentStructure = (CobolProgramStructure) getCurrentStructure(new Position(startLine, 1));
		for (ContentAssistParseTree.Sentence sentence : sentences){
			currentStructure = sentence.process(currentStructure);
		}
		// Close the final structure and every ancestor so each ends at the last token index.
		for (; currentStructure != null
			; currentStructure = (CobolProgramStructure)currentStructure.getParent())
			{
				currentStructure.setEndLine(tokens.size() -1);
			}
	}

	public List<IToken> getTokens() {
		return tokens;
	}


	public void setTokens(List<IToken> tokens) {
		this.tokens = tokens;
	}


	public String getPrefix() {
		return prefix;
	}
	
	public boolean isInExecSQL() {
		return inExecSQL;
	}

	/**
	 *    Return offset of given location. If the document cannot resolve
	 *       the line, the line offset is taken from the last good lex results.
	 *
	 *	@param location the location to get the offset of.
	 *       location.line, location.column > 0
	 *
	 * 	 @return the offset of location.column of location.line.
	 */
	public int getOffset(Position location) {
		int offset = 0;
		
		
		try {
			// Document lines are 0-based and columns 1-based here: line 3, column 5 gives
			// lineOffset(2) + 4.
			offset = document.getLineOffset(location.line - 1) + location.column - 1;		
		} catch (BadLocationException e) {
			// try to get from IPrsStream
			IPrsStream stream = controller.getLastGoodLexResults();
			// When the document rejects the line, take the line offset from the last good lex
			// results instead.
			int lineOffset = stream.getLineOffset(location.line - 1);
			offset = lineOffset + location.column - 1; 
		}

		return offset;

	}
	
	/**
	 * Override setStructure method in this class to ensure that the tokens are set.
	 */
	@Override
	public void setStructure(LanguageScopeStructure structure) {
		super.setStructure(structure);
		
		// Tokens are loaded lazily, only when none are set yet; this call may block while waiting
		// for the lexer.
		if (getTokens() == null) {
			this.populateTokensFromLexer();
		}
		
	}

}
