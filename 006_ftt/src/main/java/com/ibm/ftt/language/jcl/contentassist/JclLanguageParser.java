/*
 * Builds content-assist data for JCL documents from the LPG token stream held by a
 * JclParseController. parse(int) guards against re-entry with a flag in FileParseProperties,
 * restores cached include and line-range state, waits for the controller's lexer, and parses all
 * lexed tokens with ContentAssistParseTree. Each resulting statement becomes structure labels and
 * identifiers in a JclProgramStructure tree held in topStructure and currentStructure.
 * getCurrentStatement walks the same stream to find the statement under the cursor, merges
 * adjacent tokens into LanguageTokens and records the completion prefix that getPrefix returns.
 * getToken classifies the word at a location from the LPEX element style string instead.
 * setParseController must be called before getCurrentStatement, because that method dereferences
 * controller without waiting; parse waits for it only for a bounded time.
 */
package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.FileParseProperties;
import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageInclude;
import com.ibm.ftt.common.language.manager.contentassist.LanguageParser;
import com.ibm.ftt.common.language.manager.contentassist.LanguageScopeStructure;
import com.ibm.ftt.common.language.manager.contentassist.LanguageStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.ftt.lpex.document.SystemzLpexDocument;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;
import com.ibm.systemz.common.editor.parse.SectionedLexer;
import com.ibm.systemz.jcl.editor.core.parser.JclParseController;
import com.ibm.systemz.jcl.editor.core.parser.JclParseUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lpg.runtime.IPrsStream;
import lpg.runtime.IToken;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;

/**
 * LanguageParser for JCL. The protected and private fields below are working state shared by
 * parse, the process* methods and getCurrentStatementWithoutLPEX, so one instance should not run
 * these concurrently.
 */
public class JclLanguageParser extends LanguageParser {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005"+" All rights reserved."+"  US Government Users Restricted Rights - Use, duplication or disclosure restricted"+" by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	protected JclVerbs jclVerbs = null;
	/**
	 * Root of the structure tree. A JOB statement always replaces it, any other statement creates
	 * it when currentStructure is null, and parse passes it to setScopeStructure at the end.
	 */
	protected JclProgramStructure topStructure;
	/**
	 * Structure that labels and identifiers are added to while statements are processed. At the
	 * end of a parse it is walked up through getParent to set end lines, which leaves it null.
	 */
	protected JclProgramStructure currentStructure;
	/**
	 * Parent given to identifiers created by most statements. It is set by JOB and command
	 * statements, and by parse from the last identifier of the structure that survives the removal
	 * step.
	 */
	protected JclIdentifier previousIdentifier;
	protected boolean previousLineHasNoPeriod;
	protected IFile input;
	/**
	 * Built in the constructor from the editor's column offset, or 0 when there is no editor.
	 */
	protected JclLanguageConstant constants = null;
	/**
	 * Supplies the last good lex results. It stays null until setParseController is called.
	 */
	private JclParseController controller;
	private String prefix; // token prefix to complete
	/**
	 * The column offset comes from getColumnOffset, which casts the editor to SystemzLpex. A null
	 * editor skips that cast and uses offset 0.
	 */
	public JclLanguageParser(LpexTextEditor lpexEditor, IFile input) {
		super(lpexEditor, input);
		if (lpexEditor != null) {			
			constants = new JclLanguageConstant(getColumnOffset(lpexEditor));
		} else {
			constants = new JclLanguageConstant(0);			
		}
		this.input = input;
	}

	/**
	 * Reparses the document for content assist, starting from the given element. It keeps the
	 * structure information that comes before that element and rebuilds the rest from the token
	 * stream.
	 */
	public void parse(int element) {
		Trace.trace(this, FactoryPlugin.PLUGIN_ID, 3, "parse(int) <START>"); //$NON-NLS-1$ 
		if (!input.isLinked(IResource.CHECK_ANCESTORS) && !input.getLocationURI().getScheme().equals("rse")) { //$NON-NLS-1$ 
			input.getLocation().toOSString();
		} else {
			input.getLocationURI().toString();
		}
		// Elements are numbered from 1. Clamping keeps the element - 1 lookup below at 0 or
		// higher; for example, element 0 becomes 1 and the lookup uses element 0.
		if (element < 1) {
			element = 1;
		}
		SyntaxDebugUtility.println("\nJclLanguageParser.parse: start element: " //$NON-NLS-1$ 
				+ element);
		IFile file = getInputFile();
		FileParseProperties properties = new FileParseProperties(file);
		// The flag is stored per file in FileParseProperties. A nested or concurrent call on the
		// same file returns here and changes nothing.
		boolean parsing = properties.getParsing();
		if (parsing) {
			Trace.trace(this, FactoryPlugin.PLUGIN_ID, 3, "parse(int) Parse already in progress"); //$NON-NLS-1$ 
			return;
		}

		// The flag is set before the try so that the finally block always clears it, including
		// when the parse throws.
		properties.setParsing(true);
		try {
		// Restores the include list, structure and line range cached from the previous parse of
		// this file.
		setIncludedFiles((List) properties
				.getIncludedFiles());
		setStructure((LanguageScopeStructure) properties.getStructure());
		setMinimumLine(properties.getMinimumLine());
		setMaximumLine(properties.getMaximumLine());
		topStructure = (JclProgramStructure) getScopeStructure();

		// find the structure containing the line before the start element
		currentStructure = (JclProgramStructure) getCurrentStructure(new LpexDocumentLocation(
				element - 1, 1));
		// With no covering structure, nothing before the start element is kept, so the tree is
		// rebuilt from scratch.
		if (currentStructure == null) {
			// removing everything
			topStructure = null;
			previousIdentifier = null;
		} else {
			// Remove all information depending on the removed lines and
			// get the right parse start element.
			element = currentStructure
					.removeInformationAfterElement(element, this);

			previousIdentifier = currentStructure.getLastIdentifier();

			// An end line of -1 leaves the surviving structure open, so the statements parsed next
			// extend it.
			currentStructure.setEndLine(-1);
		}
		// Include records after the restart line would refer to text that is about to be reparsed.
		removeIncludedFilesAfterLine(element);
		SyntaxDebugUtility.println("\n> JCLLanguageParser:parse:after removal. element: " //$NON-NLS-1$ 
				+ element);
		if (topStructure != null) {
			topStructure.print("  > "); //$NON-NLS-1$ 
		} else {
			SyntaxDebugUtility.println("  > structure is null."); //$NON-NLS-1$ 
		}
		previousLineHasNoPeriod = false;
		// parseFile rebuilds from the whole lexed stream. It does not read the element or parser
		// arguments.
		int felement  = element;
		if (editor == null) {
			parseFile(null, (LanguageInclude) null, felement);
		} else {
			parseFile(getLpexParser(), (LanguageInclude) null, felement);
		}
		// set the end line of the remaining open structures.
		while (currentStructure != null) {
			currentStructure.setEndLine(getLpexParser().lpexView().elements());
			currentStructure = (JclProgramStructure) currentStructure
					.getParent();
		}
		// Publishes the rebuilt tree as the parser's scope structure.
		setScopeStructure(topStructure);
		SyntaxDebugUtility.println("\n> JCLLanguageParser:parse:"); //$NON-NLS-1$ 
		if (topStructure != null) {
			topStructure.print("  > "); //$NON-NLS-1$ 
		} else {
			SyntaxDebugUtility.println("  > structure is null."); //$NON-NLS-1$ 
		}

		// Writes the include list and line range back to the file's properties for the next parse.
		// The cached structure is stored as null.
		properties.setIncludedFiles(getIncludedFiles());
		properties.setStructure((LanguageScopeStructure) null);
		properties.setMinimumLine(getMinimumLine());
		properties.setMaximumLine(getMaximumLine());
		} finally {
		// The parsing flag is cleared here, also when an exception is thrown above.
		properties.setParsing(false);
		}
		Trace.trace(this, FactoryPlugin.PLUGIN_ID, 3, "parse(int) <END>"); //$NON-NLS-1$ 
	}

	/**
	 * Collects all lexed tokens into one list, then turns the parsed statements into structures.
	 * The parser, include and element arguments are not used.
	 */
	protected void parseFile(LpexCommonParser parser, LanguageInclude copy, int element) {
		List<IToken> tokens = new ArrayList<IToken>();
		ContentAssistParseTree.Statement[] statements = parse(tokens);
		createContentAssistStructures(statements, tokens);
	}

	public CurrentStatement getCurrentStatement() {
		return getCurrentStatementWithoutLPEX();
	}
    /**
     * Finds the statement at the cursor and the partial word to complete. It scans the last good
     * lex results up to the cursor, takes the tokens after the last statement-starting token,
     * merges adjacent tokens, and strips the token under the cursor into the prefix.
     */
    public CurrentStatement getCurrentStatementWithoutLPEX(){
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "getCurrentStatement start."); //$NON-NLS-1$ 
		LpexDocumentLocation location =getCurrentLocation();
		int offset = getOffset(location);
		
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "offset: " + offset); //$NON-NLS-1$ //$NON-NLS-2$
		// Reads the controller's stream directly, so setParseController must have been called
		// before this.
		IPrsStream stream = controller.getLastGoodLexResults();
		
		int lastPeriod = 0;
		int length = stream.getStreamLength();
		boolean inExec = false;
		
		// Index 0 of the stream is skipped here, as in parse(List) below.
		int i = 1;
		IToken token ;
		for (i = 1; i < length; i++) {
			token = stream.getTokenAt(i);
			// Only tokens that belong to this stream can stop the scan. The scan stops at the
			// first such token at or after the cursor (see isTokenAfterLocation).
			if (token.getIPrsStream() == stream && isTokenAfterLocation(token, offset, location)){
				break;
			}
			
			// remember the last token that begins a new statement
			if ((token.getKind() == 200 || token.getKind() == 204 ||
				token.getKind() == 202 || token.equals("//*") || //$NON-NLS-1$
				((token.getKind() == 433 || token.getKind() == 200) &&
					(stream.getTokenAt(i - 1).getKind() != 2))) &&
			 	!token.equals("// ") //$NON-NLS-1$ 
			 	) {
				lastPeriod = i;
			} 
		}
		// i was the first token at or after the cursor, or the stream length if no token stopped
		// the scan. Stepping back one makes it the last token before the cursor.
		i--;
		//Getting the correct i to be the last token of the statement if not there already
		for(; i > 1; i--){
			token = stream.getTokenAt(i);
			if (token.getIPrsStream() == stream)
				break;
		}
		
		// If stepping back crossed the recorded start, the start is searched for again backwards
		// from i. The search looks for a kind 200 token of this stream and stops at index 1.
		if(i < lastPeriod) {
			lastPeriod = i;
			token = stream.getTokenAt(lastPeriod);
			while(lastPeriod > 1 && (token.getKind() != 200 || token.getIPrsStream() != stream)){
				lastPeriod--;
				token = stream.getTokenAt(lastPeriod);
			}
		}
		
		List<IToken> tokensInStatement = new ArrayList<IToken>();
		// Collects the statement tokens after the start token through i, leaving out kind 433. For
		// example, a start at 5 and i at 9 gives tokens 6 to 9.
		for (int r = lastPeriod + 1; r <= i; r++) {
			token = stream.getTokenAt(r);
			if(token.getKind() != 433)
				tokensInStatement.add(token);
		}
		
		if (Trace.getTraceLevel("com.ibm.ftt.resources.core") == 3) { //$NON-NLS-1$ 
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "LPG tokens in statement: ");  //$NON-NLS-1$//$NON-NLS-2$
			Iterator<IToken> iter = tokensInStatement.iterator();
			while (iter.hasNext()) {
				token = iter.next();
				Trace.trace(this, "com.ibm.ftt.resources.core", 3, " " + token.toString());  //$NON-NLS-1$//$NON-NLS-2$
			}
		}

		// A cursor outside columns 1 to 72 (see the code-area methods at the end) gives null. In
		// that case prefix keeps its previous value.
		if (!isInCodeArea(location)) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, " returning null because not in code area."); //$NON-NLS-1$ 
			return null;
		}
		
		// create current structure
		JclProgramStructure structure =(JclProgramStructure) getCurrentStructure(location);
		// create current statement
		
		CurrentStatement statement = null;
		List<LanguageToken> languageTokens = createLanguageTokens(tokensInStatement, inExec);
		
		if (Trace.getTraceLevel("com.ibm.ftt.resources.core") == 3) { //$NON-NLS-1$ 
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "language tokens in statement: "); //$NON-NLS-1$ //$NON-NLS-2$
			Iterator<LanguageToken> iter1 = languageTokens.iterator();
			while (iter1.hasNext()) {
				LanguageToken ltoken = iter1.next();
				Trace.trace(this, "com.ibm.ftt.resources.core", 3, " " + ltoken.toString());  //$NON-NLS-1$//$NON-NLS-2$
			}			
		}
		
		// The last merged token is the candidate word to complete.
		LanguageToken previousLanguageToken = null;
		if (!languageTokens.isEmpty())
			previousLanguageToken = languageTokens.get(languageTokens.size() - 1);
		
		// The decision looks at the last raw LPG token at i, while the prefix is taken from the
		// last merged token, which may span several LPG tokens.
		if (!tokensInStatement.isEmpty() && completeLastToken(offset,  stream.getTokenAt(i), previousLanguageToken)) {
			LpexDocumentLocation wordLocation = previousLanguageToken.getLocation();
			IToken previousLPGToken = stream.getTokenAt(i);
			//if the previous token is the one under the cursor, 
			// the prefix is the substring until the index of the offset.
			if (offset <= previousLPGToken.getEndOffset()){
				String suffix = previousLPGToken.toString().substring(offset - previousLPGToken.getStartOffset());
				prefix = previousLanguageToken.getStringValue().substring(0, previousLanguageToken.getStringValue().length() - suffix.length());
			}
			else
				prefix = previousLanguageToken.getStringValue();
			// create current statement
			statement = new CurrentStatement(prefix, wordLocation, location, structure);
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, " prefix: " + prefix);  //$NON-NLS-1$//$NON-NLS-2$
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, " token to complete: " + previousLPGToken);  //$NON-NLS-1$//$NON-NLS-2$
			// The word being completed is kept out of the statement's token list, because it is
			// carried as the prefix instead.
			languageTokens.remove(previousLanguageToken);
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "removed last language token from list: " + previousLanguageToken.toString());  //$NON-NLS-1$//$NON-NLS-2$

		} else {
			// When there is nothing to complete, the prefix is empty and the statement has no word
			// or word location.
			prefix = ""; //$NON-NLS-1$ 
			// create current statement
			statement = new CurrentStatement(null, null, location, structure);			
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, " no token to complete."); //$NON-NLS-1$ 
 
		}
		
		// Appends the remaining tokens in order. When the statement has no token list yet,
		// insertion starts at index 0.
		LanguageStatement languageStmnt = statement.getLanguageStatement();
		if (languageStmnt != null) {
			for (LanguageToken lt : languageTokens) {
				if (languageStmnt.getTokens() != null)
					languageStmnt.addToken(languageStmnt.getTokens().size(), lt);
				else
					languageStmnt.addToken(0, lt);
			}
			return statement;
		}
		return statement;
	}

	/**
	 * Returns a list of language tokens created from the LPG tokens
	 */
	private List<LanguageToken> createLanguageTokens(List<IToken> tokens, boolean inExec){
		// Builds one LanguageToken per run of adjacent tokens. A run is joined as text and typed
		// from its first token.
		List<LanguageToken> languageTokens = new ArrayList<LanguageToken>();
		LanguageToken languageToken;
		for (int i=0; i<tokens.size(); i++) {
			IToken lpgToken = tokens.get(i);
			
			// -1 means the token stands alone. Any other value is the index of the last token in
			// its run.
			int lastTokenIndex = computeLastTokenIndex(i, tokens);
			if (lastTokenIndex != -1) {
				//multi-token language token
				StringBuffer text = new StringBuffer();
				for (int x = i; x <= lastTokenIndex; x++) {
					text.append(tokens.get(x).toString());
				}
				languageToken = createLanguageToken(lpgToken, text.toString());
				// Skips the tokens already merged. The loop's i++ then moves to the token after
				// the run.
				i=lastTokenIndex;
			} else {
				languageToken = createLanguageToken(lpgToken, lpgToken.toString());  
			}
			languageTokens.add(languageToken);
		}
		return languageTokens;
	}
	
	/**
	 * Compute the last token index of the tokens from the token at the given index,
	 * or -1 if the token is not joined with the following tokens
	 * @param start
	 * @param tokens
	 */
	private int computeLastTokenIndex(int start, List<IToken> tokens) {
		// Kinds 200 and 476 never start a run.
		IToken token = tokens.get(start);
		if (token.getKind() == 200 || token.getKind() == 476)
			return -1;
		
		IToken previous = token;
		int x;
		for (x = start+1; x < tokens.size(); x++) {
			IToken nextToken = tokens.get(x);			
			// A run starts only from a token that is not a symbol. Each following token must touch
			// the previous one and be of kind 434, 196, 441 or 442, or be a keyword or identifier.
			// The first token that fails ends the scan.
			if (!isSymbol(token.getKind()) && currentFollowsPrevious(previous, nextToken)) { 
				previous = nextToken ;
				if (nextToken.getKind() == 434
					|| nextToken.getKind() == 196
					|| nextToken.getKind() == 441
					|| nextToken.getKind() == 442
					|| isKeywordOrIdentifier(nextToken)
				) {
					continue;
				}
			}
			break;
		}
		// x is the first token that failed, or the list size, so stepping back gives the last
		// token of the run. For example, an identifier at 0 followed by a touching kind 434 at 1
		// and a kind 2 at 2 ends at x = 1, and the merged text is the two tokens.
		x--;
		// A run of one token reports -1, the same as a token that is never merged.
		if (start == x)
			return -1;
		return x;
	}
	
	private boolean currentFollowsPrevious(IToken previous, IToken current){
		// End offsets are inclusive, so a difference of 1 means the tokens touch. For example, an
		// end of 10 and a start of 11 touch; a start of 12 leaves a gap. A gap is still accepted
		// for the kind pairs 196 then 441 and 441 then 442.
		if (current.getStartOffset() - previous.getEndOffset() > 1){
			if((previous.getKind() == 196 && current.getKind() == 441) ||
				(previous.getKind() == 441 && current.getKind() == 442)){
				return true;
			}
			else
				return false;
		}
		return true;
	}
	
	private boolean isKeywordOrIdentifier(IToken token) {
		// Accepts kind 55 and any kind that JclParseUtilities reports as a keyword type.
		if (token.getKind() == 55 || JclParseUtilities.isKeywordType(token.getKind()))
			return true;
		return false;
	}

	/**
	 * Decides whether the last token before the cursor is the word to complete. The checks run in
	 * order, and the first one that matches decides: a command name with the cursor just past its
	 * end, kind 478, kind 433, a keyword that is not an alphabetic value with the cursor just past
	 * its end, and a gap of more than one character.
	 */
	private boolean completeLastToken(int offset, IToken lastToken, LanguageToken lastLanguageToken) {
		// offset - endOffset == 1 means the cursor is right after the token's last character; for
		// example, end 20 and cursor 21. Command names are tested before the keyword rule below,
		// so they complete in this position.
		if (isJCLCommandName(lastToken.getKind()) && (offset - lastToken.getEndOffset() == 1)) {
			return true;
		}
		if (lastToken.getKind() == 478) 
			return true;
		if (lastToken.getKind() == 433)
			return false;
		if ((offset - lastToken.getEndOffset() == 1) &&
				!isAlphabeticValue(lastToken.getKind()) &&
					JclParseUtilities.isKeywordType(lastToken.getKind()))
			return false;
		if (offset - lastToken.getEndOffset() > 1) {
			return false;
		}
		// Otherwise only merged or identifier-like tokens (type 3) and the default type 1 are
		// completed.
		if (lastLanguageToken.getType() == 3)
			return true;
		if (lastLanguageToken.getType() == 1) 
			return true;
		
		return false;
	}
	
	public void setParseController(JclParseController controller){
		this.controller = controller;
	}
	
	/**
	 * Return true if LPGToken is after the offset or location 
	 * @param token
	 * @param offset -- character navigation
	 * @param location--line and position navigation
	 */
	private boolean isTokenAfterLocation(IToken token, int offset, LpexDocumentLocation location){
		// With a text viewer, character offsets are compared. Otherwise the token's line and
		// column are compared with the location's element and position. A token starting exactly
		// at the cursor counts as after it.
		if (getTextViewer() != null){
			if (token.getStartOffset() >= offset)
				return true;
			else
				return false;
		}
		if (token.getLine() > location.element)
			return true;
		else if(token.getLine() ==  location.element){
			if (	token.getColumn() >= location.position)
				return true;
		}
		return false;
	}
	
	/**
	 * Return true if character offset not in [token.startOffset, token.endOffset + 1]
	 * @param offset
	 * @param token
	 */
	private boolean offsetNotAdjacentToToken(int offset, IToken token){
		// For example, a token at offsets 5 to 9 is adjacent for offsets 5 to 10, and the method
		// returns true for any other offset.
		if (offset < token.getStartOffset())
			return true;
		// > rather than >= because we want to include if at the end of the token
		else if (offset > token.getEndOffset() + 1)
			return true;
		return false;	
	}

	/**
	 * 
	 * @param token
	 * @param tokenIndex
	 * @param programTokens
	 * @return true if token is the first one in the line
	 */
	private boolean isFirstTokenInLine(IToken token, int tokenIndex, List<IToken> programTokens){
		// Compares the token's line with the line of the token before it in the list. The first
		// token in the list always counts as first in its line.
		if(tokenIndex == 0)
			return true;
		IToken previous = programTokens.get(tokenIndex-1);
		if (token.getLine() > previous.getLine()){
			return true;
		}
		return false;
	}
	
	/**
	 * Creates a language parser token given an LPG token.
	 * @param token the LPG token
	 * @param text the text of the language token
	 * @return a language parser token
	 */
	private LanguageToken createLanguageToken(IToken token, String text) {
		// The type comes from computeLanguageTokenType, and the location from
		// createDocumentLocation.
		int type = computeLanguageTokenType(token, text);
		LpexDocumentLocation l = createDocumentLocation(token);
		return new LanguageToken(type, false, text, l);
	}
	
	/**
	 * The first matching branch wins. Merged text, detected by comparing the token's text with the
	 * given text, is type 3 before its kind is looked at.
	 */
	private int computeLanguageTokenType(IToken token, String text) {
		if (!token.toString().equals(text)) {
			return 3;
		} else if (isSymbol(token.getKind())) {
			return 2;
		} else if (token.getKind() == 55 || token.getKind() == 4 || token.getKind() == 198) {
			return 3;
		} else if (token.getKind() == 199 || token.getKind() == 439) {
			return 5;
		} else if (token.getKind() == 4 || token.getKind() == 198) {
			return 8;
		} else if (token.getKind() == 195 || token.getKind() == 196 || token.getKind() == 441 || token.getKind() == 437) {
			return 4;
		}
		else {
			return 1;
		}
	}
	
	/**
	 * Fixed set of token kinds treated as command names by completeLastToken.
	 */
	private boolean isJCLCommandName(int kind){
		if (kind == 367 ||
			kind == 261 ||
			kind == 255 ||
			kind == 257 ||
			kind == 252 ||
			kind == 210 ||
			kind == 424 ||
			kind == 260 ||
			kind == 331 ||
			kind == 356 ||
			kind == 291 ||
			kind == 230 ||
			kind == 264 ||
			kind == 271
			)
			return true;
		else 
			return false;
	}
	
	/**
	 * Token kinds treated as symbols. They get language type 2 and never start a merged run.
	 */
	private boolean isSymbol(int kind){
		if (kind == 197 ||
			kind == 3 ||
			kind == 1 ||
			kind == 2 ||
			kind == 450 ||
			kind == 446 ||
			kind == 447 ||
			kind == 448 ||
			kind == 435 ||
			kind == 436 ||
			kind == 431 ||
			kind == 472
			)
			return true;
		else
			return false;
	}
	
	/**
	 * Token kinds exempt from completeLastToken's rule against completing a keyword right after
	 * its end.
	 */
	private boolean isAlphabeticValue(int kind){
		if (kind == 20 ||
			kind == 59 ||
			kind == 60 ||
			kind == 115 ||
			kind == 121 ||
			kind == 64 ||
			kind == 65 ||
			kind == 132 ||
			kind == 9 ||
			kind == 76 ||
			kind == 10 ||
			kind == 79 ||
			kind == 175 ||
			kind == 183 ||
			kind == 185 ||
			kind == 53 ||
			kind == 54
			) 
			return true;
		else
			return false;
	}
	
	/**
	 *Creates a LpexDocumentLocation object with the line and position of a token.
	 *If a text viewer is available, the line and position are computed from the token offset
	 *in its document; otherwise the token line and column are used.
	 * @param token
	 */
	private LpexDocumentLocation createDocumentLocation(IToken token){
		// Both line and column are 1-based. If the text viewer reports a BadLocationException, the
		// values not yet computed stay 0.
		int line = 0;
		int column = 0;
		int startOffset = token.getStartOffset();
		try {
			if (this.getTextViewer() != null){
				// getLineOfOffset counts lines from 0, hence the +1. For example, offset 85 on a
				// line that starts at offset 80 gives column 6.
				line = getTextViewer().getDocument().getLineOfOffset(startOffset) + 1;
				int lineOffset = getTextViewer().getDocument().getLineOffset(line - 1);
				column = startOffset - lineOffset +1;
			}else {
				line = token.getLine();
				column = token.getColumn();
			}
		} catch (BadLocationException exc){			
		}
		return new LpexDocumentLocation(line, column);
	}
	
	/**
	 * Checks whether the offset lies inside a kind 473 adjunct of the token at previousIndex.
	 * Preceding adjuncts are used when the offset is before the token, and following adjuncts
	 * otherwise.
	 */
	private boolean isInComment(List<IToken>programTokens, int previousIndex, int offset){
		
		IToken previous = programTokens.get(previousIndex);
		IToken[] adjuncts = null;
		if (previous != null) {
			if (offset < previous.getStartOffset()) 
				adjuncts = previous.getPrecedingAdjuncts();
			else 
				adjuncts = previous.getFollowingAdjuncts();
		}
		if (adjuncts != null) {
			for (IToken t : adjuncts){
				//is an inline comment
				if (t.getKind() == 473){
					if (offsetInToken(t, offset))
						return true;
				}
			}
			
			return false;
		}
		return false;
	}
	
	private boolean offsetInToken(IToken token, int offset){
		// Both ends are excluded. For example, a token at 5 to 9 contains only offsets 6 to 8.
		if (offset < token.getEndOffset() && offset > token.getStartOffset())
			return true;
		return false;
	}
	
	/**
	 * Type 2 is what computeLanguageTokenType and getToken give to symbols.
	 */
	private boolean tokenEndsWithSeparator(LanguageToken token){
		if (token.getType() == 2)
			return true;
		else
			return false;
	}
	/**
	 * Retrieves the token of interest to the current offset. It takes into account
	 * information about the context to provide an appropriate string for this token of interest.
	 * If there is no token, it returns a null pointer.
	 */
	public LanguageToken getToken(LpexCommonParser parser, LpexDocumentLocation location) {

		boolean debugGetToken = false;
		
		String tokenString = this.getTokenString(parser, location);
		if (tokenString == null) return null;
		if(debugGetToken) {
			System.out.println("JclLanguageParser::getToken found " + tokenString);
		}
		
		int type = 3;
		
		String style;
		
		if (debugGetToken) {
			System.out.println(".. style string = " + getElementStyle(parser, 
					this.getTokenLocation(parser, location), parser.lpexView()));
		}
		
		LpexDocumentLocation tokenLocation = getTokenLocation(parser, location); 

		if(debugGetToken) {
			System.out.println(".. tokenLocation = " + tokenLocation.position);
		}
		
		LpexView view = parser.lpexView();
		style = this.getElementStyle(parser, tokenLocation, view);
		
		// The style string must reach at least the column before the token's last character.
		// Otherwise there is not enough style information, and null is returned.
		if (style.length() < tokenLocation.position + tokenString.length() - 1)
			return null;
		
		// Style strings are indexed from 0 for column 1, so the cursor column minus one selects
		// the cursor's style character.
		switch (style.charAt(location.position - 1)) {
		case 'r':
			type = 1;
			break;
		case 'n':
			type = 5;
			break;
		case 't':
			type = 4;
			break;
	    case 'p':
	        type = 4;
	        break;
		case 'd':
			// A token starting with a quote is typed 4, and any other token is typed 1.
			if ("'\"".indexOf(tokenString.charAt(0)) >= 0) {
				type = 4;
			} else {
				type = 1;
			}

			if (tokenString.substring(tokenString.length() - 1).equals(".")) { //$NON-NLS-1$ 
				// A trailing period is dropped when the token reaches past the cursor. Otherwise
				// the cursor is on the period, which becomes the token with type 2. For example,
				// "ABC." at column 10 with the cursor at 12 gives "ABC", and with the cursor at 13
				// gives ".".
				if (tokenLocation.position + tokenString.length() - 1 > location.position){
					tokenString = tokenString.substring(0, tokenString.length() - 1);
				}
				else {
					tokenString = tokenString.substring(tokenString.length() - 1);
					tokenLocation.position = location.position;
					type = 2;
				}
			}
			break;
    	case 'h':
    		type = 1;
    		// Word containing dash.
    		String line = view.elementFullText(location.element);
    		// Only when a dash touches the token on either side is it widened, outward from the
    		// cursor, over 'f' and 'h' columns and dash characters styled 'b'. The whole
    		// hyphenated word then becomes one type 3 token.
    		if ((((tokenLocation.position > 1) && (line.charAt(tokenLocation.position-2) == '-'))||
    			 ((tokenLocation.position + tokenString.length() <= line.length()) && 
    				 (line.charAt(tokenLocation.position + tokenString.length() - 1) == '-'))))
    		{
    			int begin = location.position-1;
		   		while ((begin >= 0) &&
    	  		        ((style.charAt(begin) == 'f') ||
    	  		         (style.charAt(begin) == 'h') ||
    	  		         ((style.charAt(begin) == 'b') && (line.charAt(begin) == '-')))) {
    	  			begin--;
    	  		}
    	  		begin++;
    	  		int end = location.position-1;
    	  		while ((end < style.length()) &&
    	  		       ((style.charAt(end) == 'f') ||
    	  		        (style.charAt(end) == 'h') ||
    	  		        ((style.charAt(end) == 'b') && (line.charAt(end) == '-')))) {
    	  			end++;
    	  		}
    	  		tokenString = line.substring(begin, end);
    	  		tokenLocation.position = begin+1;
    	  		type = 3;
    	  	}
    		break;
    	case 'f':
    	    type = 3;
    		// Word containing dash.
    		line = view.elementFullText(location.element);
    		// Same widening as the 'h' case, but the type is 3 whether or not a dash is found.
    		if (((tokenLocation.position > 1) && (line.charAt(tokenLocation.position-2) == '-'))||
    			((tokenLocation.position + tokenString.length() <= line.length()) && (line.charAt(tokenLocation.position + tokenString.length() - 1) == '-'))) 
    		{
    			int begin = location.position-1;
    	   		while ((begin >= 0) &&
        		        ((style.charAt(begin) == 'f') ||
     	  		         (style.charAt(begin) == 'h') ||
        		         ((style.charAt(begin) == 'b') && (line.charAt(begin) == '-')))) {
        	  		begin--;
        	  	}
    	  		begin++;
    	  		int end = location.position-1;
    	  		while ((end < style.length()) &&
    	  		       ((style.charAt(end) == 'f') ||
     	  		        (style.charAt(end) == 'h') ||
    	  		        ((style.charAt(end) == 'b') && (line.charAt(end) == '-')))) {
    	  			end++;
    	  		}
    	  		tokenString = line.substring(begin, end);
    	  		tokenLocation.position = begin+1;
        	}
    	    type = 3;
    	    break;
    	case 'l':
        	// Widens the token to the whole run of 'l'-styled columns around the cursor. The type
        	// is 4.
        	int begin = location.position-1;
    		while ((begin >= 0) && (style.charAt(begin) == 'l')) {
     	  		begin--;
     	  	}
    		begin++;
    	  		
    	  	int end = location.position-1;
    	  	while ((end < style.length()) && (style.charAt(end) == 'l')) {
    	  		end++;
    	  	}
    	  		
    	  	tokenString = view.elementFullText(location.element).substring(begin, end);
    	  	tokenLocation.position = begin+1;
    	  	type = 4;
    	  	break;
    	case 'u':
    		// DFHRESP and DFHVALUE get their own token type
    		type = 3;
    		// These two names are typed 1, and any other 'u' word is typed 3.
    		if (tokenString.equalsIgnoreCase("DFHRESP") ||
    			tokenString.equalsIgnoreCase("DFHVALUE")) {
    			type = 1;
    		}
    		break;
    	case 'b':
    		type = 2;
     		// Dash inside a word containing dashes.
    		if (tokenString.equals("-") &&
    			(((location.position > 1) &&
    			  ((style.charAt(location.position-2) == 'f') || (style.charAt(location.position-2) == 'h'))) ||
    			 ((location.position < style.length()) &&
    			  ((style.charAt(location.position) == 'f') || (style.charAt(location.position) == 'h'))))) {
    			line = view.elementFullText(location.element);
				int from = location.position-1;
    	  		while ((from >= 0) &&
    	  		        ((style.charAt(from) == 'f') ||
    	  		         (style.charAt(from) == 'h') ||
    	  		         ((style.charAt(from) == 'b') && (line.charAt(from) == '-')))) {
    	  			from--;
    	  		}
    	  		from++;
    	  		int to = location.position-1;
    	  		while ((to < style.length()) &&
    	  		       ((style.charAt(to) == 'f') ||
    	  		        (style.charAt(to) == 'h') ||
    	  		        ((style.charAt(to) == 'b') && (line.charAt(to) == '-')))) {
    	  			to++;
    	  		}
    	  		tokenString = line.substring(from, to);
    	  		tokenLocation.position = from+1;
    	  		type = 3;
    	  		break;
    	  	}
       // Symbol.
    	if ((tokenString.length() > 1) &&
    		(tokenString.length() > location.position - tokenLocation.position + 2) &&
    		((tokenString.charAt(location.position - tokenLocation.position) == '.') ||
    		 (tokenString.charAt(location.position - tokenLocation.position) == '(') ||
    		 (tokenString.charAt(location.position - tokenLocation.position) == ')') ||
    		 (tokenString.charAt(location.position - tokenLocation.position) == ':'))) {
    		tokenString = tokenString.substring(location.position - tokenLocation.position, location.position - tokenLocation.position + 1);
    		tokenLocation.position = location.position;
    	}
       	break;
    	default:
    		type = 3;
    		break;
    	}
		
		return new LanguageToken(type, false, tokenString, tokenLocation);
	}

	/**
	 * Returns false if (line) <element> is a show line, true otherwise.
	 */
	public boolean isCodeLine(LpexCommonParser parser, int element) {
		LpexView view = parser.lpexView();
		if (view.show(element)) return false;
		
		view.elementFullText(element);
		return true;
	}
		
	protected String getElementStyle(LpexCommonParser parser, LpexDocumentLocation location, LpexView view) {
		return view.elementStyle(location.element);
	}

	/**
	 * getToken changes the position of the returned location, so this wraps the parser's token
	 * location in a new object.
	 */
	protected LpexDocumentLocation getTokenLocation(LpexCommonParser parser, LpexDocumentLocation location) {
		return new LpexDocumentLocation(parser.getTokenLocation(location));
	}
		
	/**
	 * The editor is cast through Object to SystemzLpex. Only a SystemzLpexDocument reports removed
	 * columns, and any other document gives 0.
	 */
	protected int getColumnOffset(LpexTextEditor lpexEditor) {
		int columnOffset = 0;
		IDocument doc = ((SystemzLpex) (Object) lpexEditor).getDocument();
		if (doc instanceof SystemzLpexDocument)
		{
			columnOffset  = ((SystemzLpexDocument)doc).getNumberOfColumnsRemoved();
		}
		return columnOffset;		
	}
	protected LpexDocumentLocation getDocumentLocation(LpexView view) {
	    return view.documentLocation();
	}
	
	protected String getTokenString(LpexCommonParser parser, LpexDocumentLocation location) {
		return parser.getToken(location);
	}
	
	public JclLanguageConstant getConstants() {
		return constants;
	}	
	
	
	/**
	 * Returns the statements parsed from all lexed tokens and fills tokens with them. Statement
	 * begin and end values are indexes into that list.
	 */
	private ContentAssistParseTree.Statement[] parse(List<IToken> tokens){
		int count = 1;
		// Waits for setParseController in 250 ms steps, up to 49 sleeps (about 12 seconds). If it
		// is still null, no statements are returned.
		while (controller == null && count < 50){
			try {
				Thread.sleep(250);
				count ++;
			}catch (InterruptedException exc){}
		}
		if (controller == null) { 
			Trace.trace(this, FactoryPlugin.TRACE_ID, 3, " JCL lexing did not complete, returning no statements."); //$NON-NLS-1$ 
			return new ContentAssistParseTree.Statement[0];
		}
		//to properly get the statements from the parser it needs to wait until the lexer
		//is finished processing or the queue is empty 
		//if the queue is not empty, we wait until it is empty and then for the lexer state
		if (controller != null) {
			count  = 1;
			SectionedLexer sl = (SectionedLexer) (Object) this.controller.getLexer();
			int state = sl.getState();
			// Waits in 150 ms steps until the lexer reports state 8. If the state is already 8 but
			// changes are queued, it first waits for the queue to empty and then for state 8
			// again. The two waits share one limit of 29 sleeps.
			if (state != 8) {
				while (state != 8 && count < 30){
					try {
						Thread.sleep(150);
					}catch (InterruptedException exc){}
					count ++;
					state = sl.getState();
				}
			}
			else if (!sl.isChangeQueueEmpty()) {
				while (!sl.isChangeQueueEmpty() && count < 30){
					try {
						Thread.sleep(150);
					}catch (InterruptedException exc){}
					count ++;
				}
				state = sl.getState();
				while (state != 8 && count < 30){
					try {
						Thread.sleep(150);
					}catch (InterruptedException exc){}
					state = sl.getState();
					count ++;
				}
			}
		}			
		// The last good results are used even if the waits above ran out.
		IPrsStream stream = controller.getLastGoodLexResults();
		int length = stream.getStreamLength();
		int l = 1;
		// Index 0 of the stream is skipped, so list index n holds stream token n + 1.
		while (l < length) {
			//accumulate all lpg tokens of interest
			IToken token = stream.getTokenAt(l);
			tokens.add(token);
			l++;
		}
		ContentAssistParseTree tree = new ContentAssistParseTree();
		ContentAssistParseTree.Statement[] sentences = tree.parse(tokens, true);
		if (Trace.getTraceLevel(FactoryPlugin.TRACE_ID) == 3) {
			Trace.trace(this, FactoryPlugin.TRACE_ID, 3, " sentences from JCL content assist parser"); //$NON-NLS-1$ 
			if (sentences != null) {
				for (ContentAssistParseTree.Statement s : sentences) {
					Trace.trace(this, FactoryPlugin.TRACE_ID, 3, s.toString());
				}
			} else {
				Trace.trace(this, FactoryPlugin.TRACE_ID, 3, " no sentences created."); //$NON-NLS-1$ 
			}
			Trace.trace(this, FactoryPlugin.TRACE_ID, 3, " end of sentences from JCL content assist parser"); //$NON-NLS-1$ 
		}
		return sentences;
	}
	
	/**
	 * Dispatches each statement to the handler for its type. The handlers update topStructure,
	 * currentStructure and previousIdentifier, so the statements must be processed in document
	 * order.
	 */
	private void createContentAssistStructures(ContentAssistParseTree.Statement[] statements, List<IToken> tokens){
		int length = statements.length;
	
		for (int i =0; i < length; i++){
			ContentAssistParseTree.Statement statement = statements[i];  
			if (statement instanceof ContentAssistParseTree.JobStatement)
				processJobStatement(tokens, (ContentAssistParseTree.JobStatement)statement);	
			if (statement instanceof ContentAssistParseTree.JclLibStatement)
				processJcllibStatement(tokens, (ContentAssistParseTree.JclLibStatement)statement);
			if (statement instanceof ContentAssistParseTree.ExecStatement)
				processExecStatement(tokens, (ContentAssistParseTree.ExecStatement)statement);
			if (statement instanceof ContentAssistParseTree.DDStatement)
				processDDStatement(tokens, (ContentAssistParseTree.DDStatement)statement);
			
			if (statement instanceof ContentAssistParseTree.OutputStatement)
				processOutputStatement(tokens, (ContentAssistParseTree.OutputStatement)statement);
			if (statement instanceof ContentAssistParseTree.PendStatement)
				processPendStatement(tokens, (ContentAssistParseTree.PendStatement)statement);
			if (statement instanceof ContentAssistParseTree.CntlStatement)
				processCntlStatement(tokens, (ContentAssistParseTree.CntlStatement)statement);
		
			if (statement instanceof ContentAssistParseTree.ProcStatement)
				processProcStatement(tokens, (ContentAssistParseTree.ProcStatement)statement);
			if (statement instanceof ContentAssistParseTree.SetStatement)
				processSetStatement(tokens, (ContentAssistParseTree.SetStatement)statement);
			
			if (statement instanceof ContentAssistParseTree.IfStatement)
				processIfStatement(tokens, (ContentAssistParseTree.IfStatement)statement);
			if (statement instanceof ContentAssistParseTree.XMITStatement)
				processXmitStatement(tokens, (ContentAssistParseTree.XMITStatement)statement);
			
			if (statement instanceof ContentAssistParseTree.CommandStatement)
				processCommandStatement(tokens, (ContentAssistParseTree.CommandStatement)statement);
		}
		// Closes every structure still open at the document's line count, which leaves
		// currentStructure null.
		while (currentStructure != null) {
			currentStructure.setEndLine(this.getNumberOfLines());
			currentStructure = (JclProgramStructure) currentStructure.getParent();
		}
	}
	
	/**
	 * A JOB statement always starts a new root structure, replacing any earlier one. Its label
	 * uses the line before the statement's first token. The job's identifier has no parent and
	 * becomes the parent for the identifiers of later statements.
	 */
	private void processJobStatement(List<IToken>tokens, ContentAssistParseTree.JobStatement statement){
		int beginLine = tokens.get(statement.getBegin()).getLine();
		currentStructure = new JclProgramStructure(beginLine, null);
		topStructure = currentStructure;
		currentStructure.addStructureLabel(new JclStructureLabel(1, beginLine - 1, null));
		JclIdentifier parent = null;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, 4, null);
		currentStructure.addUserDefinedWord(job);
		previousIdentifier = job;
	}
	
	/**
	 * A command statement creates a root with label kind 11 only when no structure is open. Its
	 * identifier has no parent and becomes previousIdentifier.
	 */
	private void processCommandStatement(List<IToken>tokens, ContentAssistParseTree.CommandStatement statement){
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;
			currentStructure.addStructureLabel(new JclStructureLabel(11, beginLine - 1, null));
		}
		JclIdentifier parent = null;
		JclIdentifier cmd = new JclIdentifier(statement.getName(), beginLine, parent, 3, null);
		currentStructure.addUserDefinedWord(cmd);
		previousIdentifier = cmd;
	}
	
	/**
	 * Creates a root only when no structure is open. The label and identifier are added to the
	 * current structure under previousIdentifier, which is left unchanged.
	 */
	private void processJcllibStatement(List<IToken>tokens, ContentAssistParseTree.JclLibStatement statement){
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;
			
		}
		currentStructure.addStructureLabel(new JclStructureLabel(2, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, 8, null);
		currentStructure.addUserDefinedWord(job);
	}
	
	/**
	 * Adds the step's label and identifier under previousIdentifier, then scans the statement's
	 * tokens for further names.
	 */
	private void processExecStatement(List<IToken>tokens, ContentAssistParseTree.ExecStatement statement){
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;
			
		}
		currentStructure.addStructureLabel(new JclStructureLabel(5, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, 7, null);
		currentStructure.addUserDefinedWord(job);

		// A kind 55 token two positions after kind 241 is added as type 5, and one two positions
		// after kind 393 as type 6. Every kind 4 or 198 token is added as type 11. The i > 2 check
		// keeps i - 2 inside the list.
		for (int i = statement.begin; i < statement.end; i++) {
			if (tokens.get(i).getKind() == 55 &&
				i > 2 && tokens.get(i-2).getKind() == 241){
				JclIdentifier procName = new JclIdentifier(tokens.get(i).toString(), beginLine, parent, 5, null);
				currentStructure.addUserDefinedWord(procName);
			}
			else if (tokens.get(i).getKind() == 55 &&
					i > 2 && tokens.get(i-2).getKind() == 393){
					JclIdentifier pgmName = new JclIdentifier(tokens.get(i).toString(), beginLine, parent, 6, null);
					currentStructure.addUserDefinedWord(pgmName);
			}
			else if (tokens.get(i).getKind() == 4 ||
					 tokens.get(i).getKind() == 198 ){
				JclIdentifier symName = new JclIdentifier(tokens.get(i).toString(), beginLine, parent, 11, null);
				currentStructure.addUserDefinedWord(symName);
			}
		}
	}
	
	/**
	 * Adds a label of kind 4 and an identifier of type 1 under previousIdentifier.
	 */
	private void processDDStatement(List<IToken>tokens, ContentAssistParseTree.DDStatement statement){
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;
			
		}
		currentStructure.addStructureLabel(new JclStructureLabel(4, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, 1, null);
		currentStructure.addUserDefinedWord(job);
	
	}
	
	/**
	 * Adds a label of kind 6 and an identifier of type 6 under previousIdentifier.
	 */
	private void processPendStatement(List<IToken>tokens, ContentAssistParseTree.PendStatement statement){
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;
			
		}
		currentStructure.addStructureLabel(new JclStructureLabel(6, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, 6, null);
		currentStructure.addUserDefinedWord(job);
	}
	
	/**
	 * Adds a label of kind 3 and an identifier of type 9 under previousIdentifier.
	 */
	private void processOutputStatement(List<IToken>tokens, ContentAssistParseTree.OutputStatement statement){
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;
			
		}
		currentStructure.addStructureLabel(new JclStructureLabel(3, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, 9, null);
		currentStructure.addUserDefinedWord(job);
	}
	
	/**
	 * Adds a label of kind 12 and an identifier of type 10 under previousIdentifier.
	 */
	private void processCntlStatement(List<IToken>tokens, ContentAssistParseTree.CntlStatement statement){
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;
			
		}
		currentStructure.addStructureLabel(new JclStructureLabel(12, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, 10, null);
		currentStructure.addUserDefinedWord(job);
	}
	
	/**
	 * Adds no identifier for the statement's own name. Instead, each kind 55, 4 or 198 token
	 * directly followed by a kind 1 token is added as a type 11 name.
	 */
	private void processProcStatement(List<IToken>tokens, ContentAssistParseTree.ProcStatement statement){
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;
			
		}
		currentStructure.addStructureLabel(new JclStructureLabel(13, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		for (int i = statement.begin; i < statement.end; i++) {
			if ((tokens.get(i).getKind() == 55 ||
				tokens.get(i).getKind() == 4 ||
				tokens.get(i).getKind() == 198) 
					&& tokens.get(i + 1).getKind() == 1){				
				JclIdentifier symName = new JclIdentifier(tokens.get(i).toString(), beginLine, parent, 11, null);
				currentStructure.addUserDefinedWord(symName);
			}  
		}
	}
	
	private void processSetStatement(List<IToken>tokens, ContentAssistParseTree.SetStatement statement){
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;
			
		}
		currentStructure.addStructureLabel(new JclStructureLabel(14, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		// Finds the first kind 325 token. The second loop adds each kind 55, 4 or 198 token whose
		// preceding token is kind 325 as a type 11 name.
		int idxAfterSetKeyword = -1;
		for (int i = statement.begin; i < statement.end; i++) {
			if (tokens.get(i).getKind() == 325){					
				idxAfterSetKeyword = i;
				break;
			}
		}
		for (int i = idxAfterSetKeyword; i < statement.end; i++) {
			if ((tokens.get(i).getKind() == 55 ||
				tokens.get(i).getKind() == 4 ||
				tokens.get(i).getKind() == 198) 
					&& tokens.get(i - 1).getKind() == 325){				
				JclIdentifier symName = new JclIdentifier(tokens.get(i).toString(), beginLine, parent, 11, null);
				currentStructure.addUserDefinedWord(symName);
			}  
		}
	}
	
	/**
	 * Adds a label of kind 10 and an identifier of type 12 under previousIdentifier.
	 */
	private void processIfStatement(List<IToken>tokens, ContentAssistParseTree.IfStatement statement){
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;			
		}
		currentStructure.addStructureLabel(new JclStructureLabel(10, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, 12, null);
		currentStructure.addUserDefinedWord(job);
	}
	
	/**
	 * Adds a label of kind 15 and an identifier of type 13 under previousIdentifier.
	 */
	private void processXmitStatement(List<IToken>tokens, ContentAssistParseTree.XMITStatement statement){
		int beginLine = tokens.get(statement.getBegin()).getLine();
		if (currentStructure == null) {
			currentStructure = new JclProgramStructure(beginLine, null);
			topStructure = currentStructure;			
		}
		currentStructure.addStructureLabel(new JclStructureLabel(15, beginLine - 1, null));
		JclIdentifier parent = previousIdentifier;
		JclIdentifier job = new JclIdentifier(statement.getName(), beginLine, parent, 13, null);
		currentStructure.addUserDefinedWord(job);
	}

	/**
	 * Holds the prefix from the last getCurrentStatementWithoutLPEX call that got past the
	 * code-area check. It is null before any such call.
	 */
	public String getPrefix() {
		return prefix;
	}
	
	/**
	 * With a text viewer, the selection offset is used. Otherwise the offset is the stream offset
	 * of the zero-based line plus the 1-based position; for example, element 3 at position 5 gives
	 * getLineOffset(2) + 5.
	 */
	private int getOffset(LpexDocumentLocation location){
		if (this.getTextViewer() != null){
			ITextSelection ts = (ITextSelection) this.getTextViewer().getSelectionProvider().getSelection();
			return ts.getOffset();
		}else{
			//cursor location counting starts from 1
			IPrsStream stream = controller.getLastGoodLexResults();
			int lineOffset = stream.getLineOffset(location.element - 1);
			return  lineOffset + location.position;
		}
	}

	public String getInputFilename() {
		return null;
	}

	public String getEnvironmentVariableSetting(IFile file) {
		return null;
	}

	public String getSyslibSetting(IFile file) {
		return null;
	}

	public int getStartColumnOfCodeArea() {
		return 1;
	}

	/**
	 * Columns 1 to 72 form the code area that isInCodeArea is checked against in
	 * getCurrentStatementWithoutLPEX.
	 */
	public int getEndColumnOfCodeArea() {
		return 72;
	}
	
}
