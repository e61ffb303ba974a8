package com.ibm.ftt.common.language.cobol.contentassist;

import com.ibm.ftt.common.language.manager.CopyIncludeSynonymRegistry;
import com.ibm.ftt.common.language.manager.FileParseProperties;
import com.ibm.ftt.common.language.manager.SynonymDefinition;
import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageInclude;
import com.ibm.ftt.common.language.manager.contentassist.LanguageParser;
import com.ibm.ftt.common.language.manager.contentassist.LanguageScopeStructure;
import com.ibm.ftt.common.language.manager.contentassist.LanguageStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;
import com.ibm.systemz.cobol.editor.core.parser.CobolParseController;
import com.ibm.systemz.common.editor.parse.SectionedLexer;
import com.ibm.systemz.common.editor.parse.SectionedPrsStream;
import com.ibm.systemz.common.editor.parse.SectionedPrsStreamUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import lpg.runtime.IPrsStream;
import lpg.runtime.IToken;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextSelection;

/**
 * This class provides an abstract representation of the operations of an
 * object that parses a COBOL source file.
 * 
 */
public abstract class CobolLanguageParser extends LanguageParser 
{
	
	public static final String COPY_RIGHT =
			"  Licensed Materials - Property of Example Corp, 5724-T07, " + 
"Copyright Example Corp. 2001, 2005 " +
"All rights reserved.  " +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with Example Corp.";

	protected CobolVerbs cobolVerbs = null;
	protected CobolProgramStructure topStructure;
	protected CobolProgramStructure currentStructure;
	// Adding Previous Identifier to reference Section when parsing Paragraph
	// and also for identifiying Data Items in File Section which do not have
	// level number specified.
	protected CobolIdentifier previousIdentifier;
	// When an Identifier has no period at end line, use this to check 
	// with a new identifier need to put under this one.
	protected boolean previousLineHasNoPeriod;
	protected boolean cachePreference = false;
	protected boolean copybookPreloadComplete = false;
	
	// The file being parsed and the file open in the editor
	protected IFile input;
	protected IFile editorFile;
	
	private Vector<String> copyBooks; // copy books that opend when the parser is running
	
	private CopyIncludeSynonymRegistry registry = null;  
	private Vector<SynonymDefinition> synonyms = null; 
	
	protected CobolLanguageConstant constants = null;
	
	private CobolParseController controller;
	
	private String prefix;  // When context assist is invoked, the word before current location.
	
	private boolean inExecSQL;  // when content assist is invoked, is it inside Exec SQL statement?
	
	// Tokens of the last good lex results
	List<IToken> tokens = null;
	
	/**
	 * Constructor that initialize the editor, the input file and the
	 * verbs and tokens for which to parse.
	 * 
	 * @param lpexEditor the EME text editor to which this editor will be attached, null
	 *        if this will be a stand-alone program, not running in an editor
	 * @param input the file to parse
	 * @param verbs the verbs for which this editor will parse a COBOL file
	 */
	public CobolLanguageParser(LpexTextEditor lpexEditor, IFile input, CobolVerbs verbs) {
		this(lpexEditor, input, verbs, input);
	}
	
	/**
	 * Constructor that initializes the editor the input file, the
	 * verbs and tokens for which to parse, and the editor file.
	 * 
	 * @param lpexEditor the EME text editor to which this editor will be attached, null
	 *        if this will be a stand-alone program, not running in an editor
	 * @param input the file to parse
	 * @param verbs the verbs for which this editor will parse a COBOL file
	 * @param editorFile the file in which the user is actually working
	 */
	public CobolLanguageParser(LpexTextEditor lpexEditor, IFile input, CobolVerbs verbs, IFile editorFile) {
		super(lpexEditor, editorFile);

		this.cobolVerbs = verbs;

		// Initialize COBOL constants.
		if( lpexEditor != null ) {
			constants = new CobolLanguageConstant( getColumnOffset(lpexEditor) );
		} else {
			constants = new CobolLanguageConstant( 0 );
		}
		
		// initialize vector of copy books
		copyBooks = new Vector<String>();
		
		this.input = input;
		this.editorFile = editorFile;
		
		registry = CopyIncludeSynonymRegistry.getSingleton();
		synonyms = registry.getSynonymDefinitions("COBOL");

	}

	/**
	 * <p>See LanguageParser.parse().
	 */
	public void parse(int element) {
		
		Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
		"parse(int) <START>");
		
		// clear current vector of copy/include book names
		copyBooks.clear();
		
        // Always add the base file first
		String baseFile = null;
        // Local, unlinked files are keyed by OS path; linked files and files under the rse scheme
        // are keyed by location URI, because a full workspace path does not resolve for linked
        // resources.
        if( ! input.isLinked(IResource.CHECK_ANCESTORS) && ! input.getLocationURI().getScheme().equals("rse") ) {
            baseFile = input.getLocation().toOSString();   // Do not use input.getFullPath().toString() here.
            									// It will not work for linked resource.
        } else {
        	baseFile = input.getLocationURI().toString();
        }
		copyBooks.add(baseFile);

		// Elements are 1-based, so smaller values are raised to the first line.
		if( element < 1 ) {
            element = 1;
        }
        
        SyntaxDebugUtility.println("\nCobolLanguageParser.parse: start element: "+element);
        
		IFile file = getInputFile();
		FileParseProperties properties = new FileParseProperties(file);
		boolean parsing = properties.getParsing();
		
		// The parsing flag is kept in the per file properties, so a second parse of the same file
		// while one is running returns at once rather than working on the shared structure.
		if( parsing ) {
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
							"parse(int) Parse already in progress");
			return;
		} else {
			properties.setParsing(true);
		}
		try {

		setIncludedFiles((List)properties.getIncludedFiles());
		setStructure((LanguageScopeStructure)properties.getStructure());
		setMinimumLine(properties.getMinimumLine());
		setMaximumLine(properties.getMaximumLine());
		setCICSLevel(properties.getCICSLevel());

		boolean canIgnoreUnrefreshedCopyBooks = getCachePreference();
		
		List<String> refreshedCopyBooks = (List)(properties.getRefreshedFiles());
		// Unrefreshed copybooks may be skipped only when a refreshed list exists; when none is
		// stored an empty one is saved and the full reparse path is taken.
		if (canIgnoreUnrefreshedCopyBooks && refreshedCopyBooks == null) {
			canIgnoreUnrefreshedCopyBooks = false;
			refreshedCopyBooks = new LinkedList<String>();
			properties.setRefreshedFiles(refreshedCopyBooks);
		}

		topStructure =
			(CobolProgramStructure) getScopeStructure();
		
		// Reparse unless a structure already exists, parsing starts at the
		// first element and the file is unchanged.
		if (properties.getStructure() == null || ( element != 1 || isChanged()) ) {
			
			if (!canIgnoreUnrefreshedCopyBooks) {
				// Starting structure that will be modified by the parse is the one 
				// being modified by the preceding line
				currentStructure =(CobolProgramStructure)getCurrentStructure(
												new LpexDocumentLocation(element-1, 1));
				
				if( currentStructure == null ) {
					topStructure = null;
					previousIdentifier = null;
				} else {
					// removeInformationAfterElement may move the start element, and the returned
					// value is used for the rest of the parse.
					element = currentStructure.removeInformationAfterElement(
								element, this);
					previousIdentifier = currentStructure.getLastIdentifier();
					// set the end element, in case the insertion point is in the data division
					currentStructure.setEndLine(-1);
				}
	
				
				// Remove all included copy books that start after the current element.
				removeIncludedFilesAfterLine(element);
				
				SyntaxDebugUtility.println("\n> CobolLanguageParser:parse:"+
						"after removal. element: "+element);
				if (topStructure != null)
					topStructure.print("  > ");
				else
					SyntaxDebugUtility.println("  > structure is null." );
			}
			previousLineHasNoPeriod = false;
			final int felement = element;
			final boolean fignore = canIgnoreUnrefreshedCopyBooks;
			
			// Invoke parseFile() to parse the input file
			
			if( editor == null ) {
				parseFile(null, null, felement, fignore);
			} else {
				parseFile(getLpexParser(), null, 
						felement, fignore );
			}

			// Every structure still open after the parse is closed at the last line of the view,
			// walking up through its parents.
			while (currentStructure != null) {
				currentStructure.setEndLine(getLpexParser().lpexView().elements());
				currentStructure =
					(CobolProgramStructure) currentStructure.getParent();
			}
			setScopeStructure(topStructure);
			SyntaxDebugUtility.println("\n> CobolLanguageParser:parse:");
			if (topStructure != null)
				topStructure.print("  > ");
			else
				SyntaxDebugUtility.println("  > structure is null." );
			properties.setIncludedFiles(getIncludedFiles());
			properties.setStructure(getStructure());
			properties.setMinimumLine(getMinimumLine());
			properties.setMaximumLine(getMaximumLine());
			properties.setCICSLevel(getCICSLevel());
			// The parsing flag is cleared here at the end, and in the finally block below
			// when an exception is thrown earlier.
			properties.setParsing(false);

		} else {

			// If the structure has been parsed, there is no need to reparse 
			// unless the file is changed.
			properties.setParsing(false);
		}
		} finally {
			properties.setParsing(false);
		}

		Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
		"parse(int) <END>");

	}
	
	
	
	/**
	 * Collects the tokens of the last good lex results and builds the
	 * content assist structures from the sentences parsed out of them.
	 */
	protected void parseFile(LpexCommonParser parser, LanguageInclude copy, int element, boolean canIgnoreUnrefreshedCopyBooks) {
		// The token list is replaced on every parse, and getCurrentStatementWithoutLPEX maps
		// editor positions against this new list.
		tokens = new ArrayList<IToken>();
		ContentAssistParseTree.Sentence[] sentences = parse(tokens);
		// All tokens are processed again, so the structures are rebuilt from the start.
		topStructure = null;
		currentStructure = null;
		previousIdentifier = null;

		createContentAssistStructures(sentences, tokens);
	}
	
	
	/**
	 * See LanguageParser.getCurrentStatement().
	 */
	public CurrentStatement getCurrentStatement() {
		// All the logic for getting the current statement is now placed
		// in getCurrentStatementWithoutLPEX.  This method now only exists for the
		// sake of API compatibility with the super class.
		return getCurrentStatementWithoutLPEX();
	}
	
	/**
	 * Did the same thing of getCurrentStatement. But this method will avoid to use LPEX related components.
	 *
	 * Returns the current COBOL statement at the the specified location. A COBOL
	 * statement is any block of tokens seperated by periods.
	 * <p>
	 * The returned statement contains the current location, the word whose completion is
	 * under consideration, and the tokens which precede that word in the statement.
	 * 
	 * @return A statement of COBOL tokens with a specified 
	 * currentLocation as described above, or null if the location is not
	 * in the code area or is in a comment.
	 * @see CurrentStatement
	 */
	protected CurrentStatement getCurrentStatementWithoutLPEX() {
		
		LpexDocumentLocation location;
		if( editor != null ) {
			location = getDocumentLocation(getView());
		} else {
			location = getCurrentLocation();
		}
		Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
						"getCurrentStatement entered.");
		Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
						"location: "+location.toString());

		// Don't support content assist outside the code area.
		if( ! isInCodeArea(location) ) {
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
					"returning null since not in code area.");
			return null;
		}
		
		int offset = getOffset(location);
		Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
				"offset: "+offset);
		boolean inExec = false;
		inExecSQL = false;
		IPrsStream stream = controller.getLastGoodLexResults();
		if( stream != null && stream instanceof SectionedPrsStream ) {
			if( editorFile != null && !stream.getFileName().equals(editorFile.getFullPath().toString()) ) {
				stream = SectionedPrsStreamUtils.getMatchingSubStream((SectionedPrsStream)stream, editorFile);
			}
		}
		// Find the first token after the location, tracking whether the location is inside an EXEC SQL block
		int i = 1;
		// The scan starts at index 1 because the lexer stream keeps a leading token at index 0
		// that is not source text.
		for (i = 1; i < stream.getTokens().size(); i++)
		{
			IToken t = (IToken)stream.getTokens().get(i);
			
	  		if(isTokenAfterLocation(t, offset, location))
				{
				break;
				}
			
			// Token kinds are compared as raw numbers from the lexer; an EXEC marker sets inExec,
			// and inExecSQL is set only when kind 173 follows it before kind 403 clears both
			// flags.
			if(t.getKind() == 91)
			{
				inExec = true;
			}
			if(t.getKind() == 173 && inExec)
			{
				inExecSQL = true;
			}
			if(t.getKind() == 403)
			 {
				inExec = false;
				inExecSQL = false;
			}
			
		}

		// When no token lies after the location the loop ends with i equal to the stream size, so
		// this get relies on the stream holding a trailing token at that index.
		IToken nextToken = (IToken) (stream.getTokens().get(i));
		
		// Stream tokens are mapped back to positions in the parsed tokens list, which begins at
		// stream index 1; indexOf returns -1 when the token came from a sub stream not collected
		// by parse.
		int tokenIndex = tokens.indexOf(nextToken);
		// An index of 0 or 1, or -1 when not found, means the cursor sits before any word, so the
		// last token whose kind is not 170 is used instead.
		if(tokenIndex <= 1)
			// the currentLocation position is before any word, search backward until a word head is found.
		{
			for(int j = stream.getTokens().size()-1; j > 0; j--)
			{
				IToken t = (IToken)stream.getTokens().get(j);
				if(t.getKind() != 170)
				{
					tokenIndex = tokens.indexOf(t);
					break;
				}
			}
		}
		else
		{
			// Otherwise the token just before the cursor becomes the one whose completion is
			// considered.
			tokenIndex--;
		}
		
		
		if(isInComment(stream, tokenIndex, offset))
		{
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
					"returning null since in comment.");
			return null;
		}
		
		CobolProgramStructure structure = getCurrentStructure((CobolProgramStructure)getScopeStructure(),
				tokenIndex);
		int type;
		CurrentStatement stmnt;
		// At the first column of the code area there is nothing to complete, so the prefix is
		// empty and no word location is recorded.
		if(location.position == getStartColumnOfCodeArea() )
		{
			prefix = "";
			stmnt = new CurrentStatement(null, null, location, structure);
		}
		else
		{
			LanguageToken token = createLanguageToken(tokens.get(tokenIndex), inExec);
			// When the cursor is not touching the token, or the token is a separator, an empty
			// word at the cursor is completed instead of the preceding token.
			if(offsetNotAdjacentToToken(offset, tokens.get(tokenIndex)) || tokenEndsWithSeparator(token))
			{
				token = new LanguageToken(0, false, "", location);
			}
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
					"token to complete: "+token.toString());
			LpexDocumentLocation wordLocation = token.getLocation();
			// The prefix is the part of the word left of the cursor; a word at position 12 with
			// the cursor at 15 gives its first three characters.
			prefix = token.getStringValue().substring(0,location.position - wordLocation.position);
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
					"prefix: "+prefix);
			 stmnt = new CurrentStatement(prefix, wordLocation, location, structure);
			 // When the cursor is inside or just past the word being completed, the backward walk
			 // starts from the token before it, so the word is not counted twice.
			 if( ( offsetInToken(tokens.get(tokenIndex), offset) || 
					 offset - tokens.get(tokenIndex).getEndOffset() == 1 ) &&
					 tokenIndex > 0 ) tokenIndex--;
		}
		
		location = stmnt.getCurrentLocation();

		if(structure == null)
		{	
			 type = -1;
	 	}
		else
		{
			CobolStructureLabel division = structure.searchDivision(location, this);
			
			if(division == null)
			{
				type = -1;
			}
			else
			{
				type = division.getType();
			}
		}

		IToken currentToken = tokens.get(tokenIndex);
		LanguageToken token = createLanguageToken(currentToken, inExec);
		// Walk backward from the current token, filling the statement with
		// the tokens that precede it.
		LanguageStatement userStmnt = stmnt.getLanguageStatement();
		
		List<LanguageToken> heads = new ArrayList<LanguageToken>();
		int numberOfTokens = 0;

		// The backward walk stops at a period, at column 6 or less, or when the cursor is in area
		// A on a later line than the token, since that marks a new statement.
		while(token != null && tokenIndex > 0 && (
					token.getLocation().position > 6
					&& ! (isInAreaA(location) && location.element >  token.getLocation().element))
					&& !token.equals("."))
		{

			location = token.getLocation();
			userStmnt.addToken(0, token);
			// Verb matching is done only in division types 30, 31 and 33; in other divisions every
			// preceding token up to the stop conditions is kept.
			if(type == 30 ||
					    type == 31 ||
					    type == 33)
		     {
				if(cobolVerbs != null)
				{
					heads.add(token);				
					CobolWord verb = cobolVerbs.searchVerbs(heads);
					if(verb == null)
					 {
						// A failed match after an earlier terminating verb trims the statement
						// back to the tokens collected up to that verb and stops the walk.
						if(numberOfTokens > 0)
				          {
							while(userStmnt.size() > numberOfTokens)
							  {
								userStmnt.removeToken(0);
							  }
						    break;
				          }
						else
						{
							// A failed match with no terminating verb seen restarts the verb
							// search from the next token back.
							heads.clear();
						}
				     }
					else
					{
						// A terminating verb counts as the statement start only when the current
						// token begins its line.
						if(verb.isTerminate()
								&& isFirstTokenInLine(currentToken, tokenIndex, tokens))
						{
							numberOfTokens = userStmnt.size();
						}
						
						// A verb that cannot be followed by more words ends the statement, so
						// older tokens are not added.
						if(!verb.hasNext())
						{
							break;
				        }
					}
				}
		     }
			tokenIndex--;
		     currentToken = tokens.get(tokenIndex);
		     token = createLanguageToken(currentToken, inExec);
			
		}
		
		if(Trace.getTraceLevel("com.ibm.ftt.common.language.cobol") == 3)
		{
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
					"current statement tokens: ");
			List  tokens = stmnt.getLanguageStatement().getTokens();
			if(tokens != null)
			{
				for(Object obj: tokens)
				{
					Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
							String.valueOf(obj));
				}
			}
		}
		
		return stmnt;
	}
	
	public int getTokenIndex(LpexDocumentLocation location) {
		int index = -1;
		
		if( tokens == null || tokens.isEmpty() ) return index;
		
		IPrsStream stream = controller.getLastGoodLexResults();
		if( stream != null && stream instanceof SectionedPrsStream ) {
			if( editorFile != null && !stream.getFileName().equals(editorFile.getFullPath().toString()) ) {
				stream = SectionedPrsStreamUtils.getMatchingSubStream((SectionedPrsStream)stream, editorFile);
			}
		}
		int tokenIndex = 1;
		for( ; tokenIndex < stream.getTokens().size(); ++tokenIndex ) {
			IToken token = (IToken) stream.getTokens().get(tokenIndex);
			if( token.getLine() > location.element ) {
				index = tokens.indexOf(token);
				break;
			} else if( token.getLine() == location.element && token.getColumn() > location.position ) {
				index = tokens.indexOf(token);
				break;
			}
		}
		return index;
	}
	
	/**
	 * Descends into the child structure whose token range contains index; a structure with no
	 * matching child is itself the result.
	 */
	private CobolProgramStructure getCurrentStructure(CobolProgramStructure structure, int index) {
		if( structure == null ) return null;
		
		if( structure.getChildren() == null || structure.getChildren().isEmpty() ) return structure;
		
		for( Object o : structure.getChildren() ) {
			if( o instanceof CobolProgramStructure ) {
				CobolProgramStructure s = (CobolProgramStructure) o; 
				int beginIndex = s.getStartLine();
				int endIndex = s.getEndLine();
				if( index >= beginIndex && index <= endIndex ) {
					structure = getCurrentStructure(s, index);
					break;
				}
			}
		}
		
		return structure;
	}
	
	/**
	 * With a text viewer, character offsets are compared; otherwise the line and column are
	 * compared, and a token starting exactly at the location counts as after it.
	 */
	private boolean isTokenAfterLocation(IToken token, int offset, LpexDocumentLocation location) {
		if( getTextViewer() != null ) {
			if( token.getStartOffset() >= offset ) return true;
		} else {
	  		if(token.getLine() > location.element)
			{
				return true;
			}
	  		if(token.getLine() == location.element && token.getColumn() >= location.position)
	  		{
	  			return true;
	  		}
		}
  		return false;
	}
	
	private boolean offsetNotAdjacentToToken(int offset, IToken token)
	{
		if(offset < token.getStartOffset())
		{
			return true;
		}
		// A cursor one character past the end offset still counts as adjacent, so a word just
		// typed can be completed.
		if(offset > token.getEndOffset() + 1)
		{
			return true;
		}
		return false;
	}
	
	private boolean isFirstTokenInLine(IToken token, int tokenIndex, List<IToken> programTokens)
	{
		if(tokenIndex == 0)
		{
			return true;
		}
		IToken previous = programTokens.get(tokenIndex-1);
		if(token.getLine() > previous.getLine())
		{
			return true;
		}
		return false;
	}
	
	private LanguageToken createLanguageToken(IToken token, boolean inExec)
	{
		int type = computeLanguageTokenType(token);
		LpexDocumentLocation l = createDocumentLocation(token);
		return new LanguageToken(type, inExec, token.toString(), l);
	}
	private int computeLanguageTokenType(IToken token)
	{
		if(isSymbol(token.getKind()))
		{
			return 2;
		}
		if(token.getKind() == 2)
		{
			return 3;
		}
		if(token.getKind() == 68 
				|| token.getKind() == 75)
		{
			return 5;
		}
		if(token.getKind() == 95 ||
			token.getKind() == 97 || 
			token.getKind() == 98 ||
			token.getKind() == 99 ||
			token.getKind() == 100 ||
			token.getKind() == 101)
		{
			return 4;
		}
		return 1;
		
		
	}
	
	private boolean isSymbol(int kind)
	{
		if(kind == 119
		|| kind == 161
		|| kind == 289
		|| kind == 123
		|| kind == 122
		|| kind == 313
		|| kind == 311
		|| kind == 312
		|| kind == 310
		|| kind == 262
		|| kind == 300)
		{
			return true;
		}
		return false;
	}
	
	private LpexDocumentLocation createDocumentLocation(IToken token)
	{
		int line = 0;
		int column = 0;
		
		int startOffset =   token.getStartOffset();
		try {
			if( getTextViewer() != null ) {
				// Document lines are 0-based and LPEX locations are 1-based, so one is added to
				// the line, and the column is computed 1-based as well.
				line = getTextViewer().getDocument().getLineOfOffset(startOffset) + 1;
				int lineOffset = getTextViewer().getDocument().getLineOffset(line - 1);
				column =  startOffset - lineOffset + 1;
			} else {
				line = token.getLine();
				column = token.getColumn();
			}
		}catch (BadLocationException e) {
		}
	
		
		
		LpexDocumentLocation location = new LpexDocumentLocation(line, column);
		return location;
	}

	
	
	
	
	private boolean isInComment(IPrsStream stream, int previousIndex, int offset)
	{
		
		if(previousIndex < 0)
		{
			return false;
		}
		IToken previous = tokens.get(previousIndex);
		
		IToken[] adjuncts = null;
		if(previous != null)
		{
			if(offset < previous.getStartOffset())
			{
				adjuncts = previous.getPrecedingAdjuncts();
			}
			else
			{
				adjuncts = previous.getFollowingAdjuncts();
			}
		}
		
		if(adjuncts != null)
		{
			for(IToken t : adjuncts)
			{
				// Kind 492 adjuncts are comments; the cursor is in one when it lies within a
				// comment before or after the token, depending on which side of the token it is
				// on.
				if(t.getKind() == 492 &&
						offsetInToken(t, offset))
				{
					return true;
				}
			}
		}
		return false;
		
	}
	
	private boolean offsetInToken(IToken token, int offset)
	{
		// The start offset itself is excluded, so a cursor right at a token's first character does
		// not count as inside it.
		if(offset <= token.getEndOffset() && offset > token.getStartOffset())
		{
			return true;
		}
		return false;
	}
	
	private boolean tokenEndsWithSeparator(LanguageToken token)
	{
		if(token.getType() == 2)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * <p>See LanguageParser.getToken().
	 */
	public LanguageToken getToken(LpexCommonParser parser, LpexDocumentLocation location){
		boolean debugGetToken = false;
		
		String tokenString = getTokenString(parser, location);
		
		if (tokenString == null) {
			return null;
		}

		if(debugGetToken) System.out.println("CobolLanguageParser::getToken found "+tokenString);

		if(debugGetToken) System.out.println(".. style string = "+getElementStyle(parser, getTokenLocation(parser,location), parser.lpexView()));

		LpexDocumentLocation tokenLocation = getTokenLocation(parser,location);
		if(debugGetToken) System.out.println(".. tokenLocation = "+tokenLocation.position);

		LpexView view = parser.lpexView();

		String style = getElementStyle(parser, tokenLocation, view);

		if(style.length() < tokenLocation.position + tokenString.length() - 1) {
			return null;
		}
		
		int type;
		boolean inExec = false;
		// The style character under the cursor decides the token type; style strings are 0-based
		// while positions are 1-based.
		switch (style.charAt(location.position - 1)) {
			
			case 'b':
				type = 2;
				// check to see if this is a CICS dfh id, if so
				// make this an identifier
				if(tokenString.equals("-") &&
					(location.position > 1 && (style.charAt(location.position - 2) == 'f' || style.charAt(location.position - 2) == 'h')
					|| location.position < style.length() && (style.charAt(location.position) == 'f' || style.charAt(location.position) == 'h'))) {
					
					String line = view.elementFullText(location.element);
					int start = location.position - 1;
					while( start >= 0 &&
						(style.charAt(start) == 'f' || style.charAt(start) == 'h' || ( style.charAt(start) == 'b' && line.charAt(start) == '-') ))
						start--;
					start++;

					int end = location.position - 1;
					while ( end < style.length() && (style.charAt(end) == 'f' || style.charAt(end) == 'h' || ( style.charAt(end) == 'b' && line.charAt(end) == '-') ) )
						end++;
					
				
					tokenString = line.substring(start, end);
					tokenLocation.position = start+1;
					type = 3;
					inExec = true;

				} else if(
					tokenString.length() > 1
					&&
					tokenString.length() > (location.position - tokenLocation.position) + 2
					&&
					(tokenString.charAt(location.position - tokenLocation.position) == '.'
						|| tokenString.charAt(location.position - tokenLocation.position) == '('
						|| tokenString.charAt(location.position - tokenLocation.position) == ')'
						|| tokenString.charAt(location.position - tokenLocation.position) == ':'
					)
				
				) {
					// A period, parenthesis or colon under the cursor inside a longer token is
					// returned alone as a separator.
					tokenString = tokenString.substring(location.position - tokenLocation.position, location.position - tokenLocation.position + 1);
					tokenLocation.position = location.position;
 
				}

				break;
			case 'd':
				if("\'\"".indexOf(tokenString.charAt(0)) >= 0) {
					type = 4;
				} else {
					type = 1;
				}

				// A trailing period is dropped when the cursor is before it, and returned alone as
				// a separator when the cursor is on it.
				if (tokenString.substring(tokenString.length() - 1).equals(".")) {
					if (tokenLocation.position + tokenString.length() - 1 > location.position) {
						tokenString = tokenString.substring(0, tokenString.length() - 1);
					} else {
						tokenString = tokenString.substring(tokenString.length() - 1);
						tokenLocation.position = location.position;
						type = 2;
					}
				}

				break;
				
			case 'r':
				type = 1;
				break;
			case 'f': // CICS
			{
				type = 3;
				inExec = true;
				String line = view.elementFullText(location.element);
				if( (tokenLocation.position > 1 && line.charAt(tokenLocation.position-2) == '-') ||
					(tokenLocation.position + tokenString.length() <= line.length() && line.charAt(tokenLocation.position+tokenString.length()-1) == '-' ) ) {
					
					int start,  end;
					start = location.position - 1 ;
					end = location.position - 1;
					while( start >= 0 && (style.charAt(start) == 'f' || style.charAt(start) == 'h' || 
							(style.charAt(start) == 'b' && line.charAt(start) == '-')) ) {
						start--;
					}
					start++;

					while( end < style.length() && (style.charAt(end) == 'f' || style.charAt(end) == 'h'
							 || (style.charAt(end) == 'b' && line.charAt(end) == '-')) ) {
						end++;
					}

					tokenString = line.substring(start, end);
					tokenLocation.position = start + 1;
				}

				break;
			}
			case 'h':
			{
				type = 1;
				inExec = true;
				String line = view.elementFullText(location.element);
				// check to see if this token is joined to its neighbours by a '-' and take the whole word.
				if( (tokenLocation.position > 1 && line.charAt(tokenLocation.position-2) == '-') ||
					(tokenLocation.position + tokenString.length() <= line.length() && line.charAt(tokenLocation.position+tokenString.length()-1) == '-' ) ) {
					
					int start,  end;
					start = location.position - 1 ;
					end = location.position - 1;
					while( start >= 0 && (style.charAt(start) == 'f' || style.charAt(start) == 'h' || 
							(style.charAt(start) == 'b' && line.charAt(start) == '-')) ) {
						start--;
					}
					start++;

					while( end < style.length() && (style.charAt(end) == 'f' || style.charAt(end) == 'h'
							 || (style.charAt(end) == 'b' && line.charAt(end) == '-')) ) {
						end++;
					}

					tokenString = line.substring(start, end);
					tokenLocation.position = start + 1;
					type = 3;

				}
				break;
			}
			case 'u': // user - CICS
				type = 3;
				// DFHRESP and DFHVALUE are typed 1, unlike other user CICS words.
				if( tokenString.equalsIgnoreCase("DFHRESP") ||
					tokenString.equalsIgnoreCase("DFHVALUE") ) {
					type = 1;
				}
				break;
			case 'p':
				type = 4;
				break;

			case 'n': // comment
				type = 5;
				break;

			case 't':
				type = 4;
				break;

			case 'l':	// level number
			{
				// Got to get the complete level number ...
					// scan back to begin
					int start, end;
					// The level number is widened over every adjacent l styled character on both
					// sides of the cursor.
					for(start = location.position - 1; start >= 0 && style.charAt(start) == 'l'; --start);
					start++;
					
					// scan forward to end
					for(end = location.position - 1;end < style.length() && style.charAt(end) == 'l'; ++end);
					
					String line = view.elementFullText(location.element);
					tokenString = line.substring(start, end);

					tokenLocation.position = start + 1;
					type = 4;

				break;
			}


			default:
				type = 3;

		}
		
		return new LanguageToken(type, inExec, tokenString, tokenLocation);
	}
	
	/**
	 * Returns true if the current element contains real COBOL code.
	 * Looks at the indicator position of the line
	 * for the presense of either a * or an /.
	 */
	public boolean isCodeLine(LpexCommonParser parser, int element) {
		LpexView view = parser.lpexView();
		
		// Show lines are never code statements.
		if(view.show(element)) {
			return false;
		}

		// Check to see if the indicator position in the line
		// contains a * or a /, return false if the does.
		String line = view.elementFullText(element);
		
		// Lines shorter than the indicator position hold no indicator and are treated as code.
		if(line != null && line.length() >= constants.INDICATOR_POSITION) {
			char indicator = line.charAt(constants.INDICATOR_POSITION - 1);
			if ("*/".indexOf(indicator) > -1) {
				return false;
			}
		
			return true;
		}

		return true;
	}
	
	protected abstract List<String> getRefreshedCopyBooks(IFile partition);
	
	/**
	 * Return the starting offset of the COBOL
	 * code area on a line.
	 */
	public int getStartColumnOfCodeArea() {
		return 1;
	}
	
	/**
	 * Return the characters on a line past which the 
	 * COBOL does not consider code.  Code after this
	 * point is considered comment.
	 */
	public int getEndColumnOfCodeArea() {
		return constants.CODE_AREA_END_POSITION;
	}
	
	/**
	 * Returns true if the provided location is in area A, between the
	 * start of the code area and the start of area B.
	 */
	public boolean isInAreaA(LpexDocumentLocation location) {
		if (location.position >= constants.CODE_AREA_BEGIN_POSITION
			&& location.position < constants.AREA_B_BEGIN_POSITION) 
		{
			return true;
		}
		return false;
	}
	
	protected abstract boolean fileIsRemote(IFile partition);

	protected abstract String getLocalPathOfRemoteFile(LanguageToken token,
			IFile partition, String partitionFileName);
	
	public abstract String getSyslibSetting(IFile file);
	
	public CobolLanguageConstant getConstants()
	{
		return constants;
	}
	
	protected abstract boolean getCachePreference();
	
	protected abstract int getColumnOffset(LpexTextEditor lpexEditor);
	
	protected abstract LpexDocumentLocation getDocumentLocation(LpexView view);
	
	protected abstract String getElementStyle(LpexCommonParser parser, LpexDocumentLocation location,
			  LpexView view);
	protected abstract LpexDocumentLocation getTokenLocation(LpexCommonParser parser, LpexDocumentLocation location);

	protected abstract String getTokenString(LpexCommonParser parser, LpexDocumentLocation location);
	

	
	public boolean isCopybookPreloadComplete()
	{
		return copybookPreloadComplete;
	}
	
	public void setCopybookPreloadComplete(boolean complete)
	{
		this.copybookPreloadComplete = complete;
	}
	
	public void setCopybookPreloadComplete(boolean complete, CobolParseController parseController)
	{
		// A null controller leaves both the controller and the completion flag as they were.
		if(parseController == null)
		{
			return;
		}
		controller = parseController;
		setCopybookPreloadComplete(complete);
	}
	
	/**
	 * Waits for the parse controller and its lexer, collects the tokens of
	 * the last good lex results into the given list and parses them into
	 * content assist sentences.
	 */
	private ContentAssistParseTree.Sentence[] parse(List<IToken> tokens)
	{
		int count = 1;
		// Waits up to about 12 seconds, 49 sleeps of 250 ms, for setCopybookPreloadComplete to
		// supply a controller; with none, no sentences are built.
		while(controller == null && count < 50)
		{
			try {
				Thread.sleep(250);
				count++;
			} catch (InterruptedException e) {
			}

		}
		if(controller == null)
		{
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
					" COBOL lexing did not complete, returning no statements.");
			return new ContentAssistParseTree.Sentence[0];
		}
		
		
		if(controller != null)
		{
			SectionedLexer sl = (SectionedLexer) (Object) controller.getLexer();
			int state = sl.getState();
			// Lexer state 8 is the one waited for; each wait loop gives up after 29 sleeps of 150
			// ms, and parsing then goes on with whatever lex results are present.
			if(state != 8){
			
				count = 1;
				while(state != 8 && count < 30)
				{
					try {
						Thread.sleep(150);
					} catch (InterruptedException e) {
					}
					state = sl.getState();
					count ++;
				}
			}
			else if(! sl.isChangeQueueEmpty())
			{
				count = 1;
				// Pending changes in the lexer queue are waited out first, then the same counter
				// limits the wait for state 8, so both waits together last at most 29 sleeps.
				while(! sl.isChangeQueueEmpty() && count < 30)
				{
					try
					{
						Thread.sleep(150);
					} catch(InterruptedException e)
					{
					}
					count ++;
				}
				
				state = sl.getState();
				while(state != 8 && count < 30)
				{
					try
					{
						Thread.sleep(150);
					} catch(InterruptedException e)
					{
					}
					count++;
					state = sl.getState();
				}
			}
		}
		
		IPrsStream stream = controller.getLastGoodLexResults();
		if(stream == null)
		{
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
					" COBOL lexing has no results, returning no statements.");
			return new ContentAssistParseTree.Sentence[0];
		}
		int length = stream.getStreamLength();
		
		// Stream index 0 is skipped, so tokens.get(n) is stream token n+1; structure start and end
		// lines here are indexes into this list, not editor lines.
		for(int i=1;i<length; i++)
		{
			tokens.add(stream.getTokenAt(i));
		}

		ContentAssistParseTree tree = new ContentAssistParseTree();
    	
		ContentAssistParseTree.Sentence[] sentences = tree.parse(tokens, constants);
		
		
		if(Trace.getTraceLevel("com.ibm.ftt.common.language.cobol") == 3)
		{
			
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
					" sentences from COBOL content assist parser");
			if(sentences != null)
			{
				for(ContentAssistParseTree.Sentence s : sentences)
				{
				Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
						s.toString());
				}
			}
			else
			{
				Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
						" no sentences created.");
			}
			
			Trace.trace(this, "com.ibm.ftt.common.language.cobol", 3,
					" end of sentences from COBOL content assist parser");
		
		
		}
		
		return sentences;
	}
	
	private void createContentAssistStructures(ContentAssistParseTree.Sentence[] sentences, List<IToken> tokens)
	{
		for(ContentAssistParseTree.Sentence sentence : sentences)
		{
			if(sentence instanceof ContentAssistParseTree.Label)
			{
				processLabel(tokens, (ContentAssistParseTree.Label) sentence);
			}
			if(sentence instanceof ContentAssistParseTree.File)
			{
				processFile(tokens, (ContentAssistParseTree.File) sentence);
			}
			if(sentence instanceof ContentAssistParseTree.Section)
			{
				processSection(tokens, (ContentAssistParseTree.Section) sentence);
			}
			if(sentence instanceof ContentAssistParseTree.Paragraph)
			{
				processParagraph(tokens, (ContentAssistParseTree.Paragraph) sentence);
			}
			if(sentence instanceof ContentAssistParseTree.DataItem)
			{
				processDataItem(tokens, (ContentAssistParseTree.DataItem) sentence);
			}
		}
		while(currentStructure != null)
		{
			// Structures still open after the last sentence end at the last token index.
			currentStructure.setEndLine(tokens.size()-1);
			currentStructure =
				(CobolProgramStructure) currentStructure.getParent();
		}
	}
	
	private void processLabel(List<IToken> tokens, ContentAssistParseTree.Label label)
	{
		IToken first = tokens.get(label.getBegin());
		
		// Kind 269 opens a new nested program structure under the current one; the first structure
		// created also becomes the top one.
		if(first.getKind() == 269 || currentStructure == null)
		{
			currentStructure = new CobolProgramStructure(label.getBegin(), currentStructure, first.getPrsStream().getFileName());

			
			if(topStructure == null)
			{
				topStructure = currentStructure;
			}
		}
		int labelType = label.getType();
		CobolStructureLabel structureLabel = new CobolStructureLabel(labelType, label.getBegin(), null);
		currentStructure.addStructureLabel(structureLabel);
		
		// Label type 34 closes the current program at the label's end and returns to its parent.
		if(labelType == 34)
		{
			currentStructure.setEndLine(label.getEnd());
			currentStructure =
				(CobolProgramStructure) currentStructure.getParent();
		}
		// A label ends any chain of data items or sections, so the next identifier is not linked
		// to an earlier one.
		previousIdentifier = null;
	}
	
	private void processFile(List<IToken> tokens, ContentAssistParseTree.File file)
	{
		IToken first = tokens.get(file.getBegin());
		first.getLine();
		if(currentStructure == null)
		{
			currentStructure = new CobolProgramStructure(file.getBegin(), null, first.getPrsStream().getFileName());
			
			
			topStructure = currentStructure;
			// When an entry appears before any label, a structure is created with a type 21 label
			// placed one token earlier, so the entry falls under that label.
			currentStructure.addStructureLabel(new CobolStructureLabel(21, file.getBegin() - 1, null));
		}
		CobolIdentifier identifier = new CobolIdentifier(file.getName(), file.getBegin(), null, file.getType(), null);
		
		currentStructure.addUserDefinedWord(identifier);
		previousIdentifier = identifier;
	}
	
	private void processSection(List<IToken> tokens, ContentAssistParseTree.Section section)
	{
		IToken first = tokens.get(section.getBegin());
		first.getLine();
		if(currentStructure == null)
		{
			currentStructure = new CobolProgramStructure(section.getBegin(), null, first.getPrsStream().getFileName());
			
			
			topStructure = currentStructure;
			currentStructure.addStructureLabel(new CobolStructureLabel(30, section.getBegin() - 1, null));
		}
		CobolIdentifier identifier = new CobolIdentifier(section.getName(), section.getBegin(), null, 10, null);
		
		currentStructure.addUserDefinedWord(identifier);
		previousIdentifier = identifier;
	}
	
	private void processParagraph(List<IToken> tokens, ContentAssistParseTree.Paragraph paragraph)
	{
		IToken first = tokens.get(paragraph.getBegin());
		first.getLine();
		if(currentStructure == null)
		{
			currentStructure = new CobolProgramStructure(paragraph.getBegin(), null, first.getPrsStream().getFileName());
	
			
			topStructure = currentStructure;
			currentStructure.addStructureLabel(new CobolStructureLabel(30, paragraph.getBegin() - 1, null));
		}
		CobolIdentifier section = null;
		if(previousIdentifier != null)
		{
			section = previousIdentifier.getSection();
			
		}
		
			// A paragraph is attached to the section of the previous identifier, which may be
			// null.
			CobolIdentifier identifier = new CobolIdentifier(paragraph.getName(), paragraph.getBegin(), section, 11, null);
			currentStructure.addUserDefinedWord(identifier);
			previousIdentifier = identifier;
		
	}
	
	private void processDataItem(List<IToken> tokens, ContentAssistParseTree.DataItem item)
	{
		IToken first = tokens.get(item.getBegin());
	
		first.getLine();
		if(currentStructure == null)
		{
			currentStructure = new CobolProgramStructure(item.getBegin(), null, first.getPrsStream().getFileName());
		
			
			topStructure = currentStructure;
			currentStructure.addStructureLabel(new CobolStructureLabel(22, item.getBegin() - 1, null));
		}
		CobolIdentifier parent = null;
		if(previousIdentifier != null)
		{
			// The parent item is found from the previous identifier by level number, so data items
			// must be processed in source order.
			parent = previousIdentifier.getParentDataItem(item.getLevel());
			
		}
		
		CobolIdentifier identifier;
		
		String name = item.getName();
		int type = 4;
		// Level 88 entries are typed 5, entries under a type 21 label are typed 3, and all other
		// data items are typed 4.
		if(item.getLevel() == 88)
		{
			type = 5;
		}
		else if(currentStructure.getLastStructureLabel().getType() == 21)
		{
			type = 3;
		}
		identifier = new CobolIdentifier(item.getLevel(), name, item.getBegin(), parent, type, null);
		
		currentStructure.addUserDefinedWord(identifier);
		previousIdentifier = identifier;
							
	}
	
public String getPrefix() {
		return prefix;
	}

public boolean isInExecSQL()
{
	return inExecSQL;
}

private int getOffset(LpexDocumentLocation location)
{
	if( getTextViewer() != null ) {
		ITextSelection ts =(ITextSelection) getTextViewer().getSelectionProvider().getSelection();
		return ts.getOffset();
	}
	IPrsStream stream = controller.getLastGoodLexResults();
	int lineOffset = stream.getLineOffset(location.element-1);
	
	// Without a text viewer the offset is the line's start offset plus the 1-based column, taken
	// from the lex stream.
	return lineOffset+location.position;
}

}
