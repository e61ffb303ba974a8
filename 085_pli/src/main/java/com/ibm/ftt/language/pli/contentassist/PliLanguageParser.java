/*
 * Builds the content-assist scope model for a PL/I source and answers which statement and partly
 * typed word surround the cursor. parse(int) guards against re-entry with a parsing flag kept in
 * the file's properties and restores cached state from them. parseFile then waits for the parse
 * controller's lexer, copies its last good token stream into the shared tokens list, and turns the
 * statements from ContentAssistParseTree into nested PliProgramStructure scopes holding declared
 * names and labels. getCurrentStatementWithoutLPEX later reads that same tokens list and the
 * controller's stream to cut out the statement at the cursor, work out the prefix and attach the
 * innermost scope. The controller must be handed over through setIncludePreloadComplete before
 * either path yields results.
 */
package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.language.manager.CopyIncludeSynonymRegistry;
import com.ibm.ftt.common.language.manager.FileParseProperties;
import com.ibm.ftt.common.language.manager.SynonymDefinition;
import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageParser;
import com.ibm.ftt.common.language.manager.contentassist.LanguageScopeStructure;
import com.ibm.ftt.common.language.manager.contentassist.LanguageStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils;
import com.ibm.ftt.language.manager.impl.LanguageUtils;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.BeginBlock;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.DataItem;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Declare;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.EndBlock;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Package;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Procedure;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Statement;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.projects.local.builders.utils.ZOSLocalBuildUtil;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;
import com.ibm.systemz.common.editor.parse.SectionedLexer;
import com.ibm.systemz.common.editor.parse.SectionedPrsStream;
import com.ibm.systemz.common.editor.parse.SectionedPrsStreamUtils;
import com.ibm.systemz.pl1.editor.core.parser.Pl1ParseController;
import com.ibm.systemz.pl1.editor.core.parser.PliTokenUtilities;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import lpg.runtime.IPrsStream;
import lpg.runtime.IToken;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextSelection;

/**
 * Keeps one mutable parse state per instance: tokens, the scope pointers and blockCount are
 * rebuilt by parse and then read by the cursor queries, so a query made while a parse is running
 * sees a partly built model.
 */
public class PliLanguageParser extends LanguageParser {
    public static final String COPY_RIGHT=
        "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2001, 2005 " +
        "All rights reserved.  US Government Users Restricted Rights - Use, " +
        "duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor";

    /**
     * Code-area columns are 1-based. isCodeLine subtracts 1 from each, so the defaults 2 and 72
     * clip an 80-character line to substring(1, 71).
     */
    private int codeAreaBeginPosition=2;
    private int codeAreaEndPosition=72;
    /**
     * Style characters are compared, one per column, against the element style string returned by
     * the editor view in getToken and isCodeLine.
     */
    private final static char STYLE_RESERVED_WORD='k';
    private final static char STYLE_BUILTIN_FUNCTION='b';
    private final static char STYLE_RESERVED_WORD_IN_EXEC='h';
    private final static char STYLE_SYMBOL='s';
    private final static char STYLE_USER_DEFINED_WORD='a';
    private final static char STYLE_USER_DEFINED_WORD_IN_EXEC='f';
    private final static char STYLE_STRING_LITERAL='l';
    private final static char STYLE_STRING_LITERAL_BUG='!';
    private final static char STYLE_PICTURE='p';
    private final static char STYLE_NUMERIC_LITERAL='n';
    private final static char STYLE_COMMENT='c';
    /**
     * topStructure is the first procedure or package scope opened and is the root handed to
     * setScopeStructure.
     */
    private PliProgramStructure topStructure; 
    /**
     * currentStructure is the innermost scope still open while statements are walked; end
     * statements move it back to its parent.
     */
    private PliProgramStructure currentStructure;
    /**
     * globalStructure is created lazily and receives names and labels found while no non-global
     * scope is open.
     */
    private PliProgramStructure globalStructure;
    /**
     * blockCount is the nesting depth: begin blocks, procedures and packages raise it and end
     * statements lower it, never below zero.
     */
    private int blockCount;
    IFile input;
    protected IFile editorFile;
    boolean fDebug=false;
    boolean firstAfterDeclare=false;
    boolean includePreloadComplete=false;
    private Pl1ParseController controller;
    /**
     * prefix is the part of the completed word before the cursor. It is set on every call to
     * getCurrentStatementWithoutLPEX and is empty when no word is being completed.
     */
    private String prefix;
    /**
     * parse(List) sleeps 250 ms per try, so with 4 tries it waits at most one second for a
     * controller.
     */
    private int maximumDelay = 4;
    /**
     * tokens holds the stream's tokens from index 1 onward, so tokens.get(k) is stream token k+1.
     * Scope bounds are compared with indexes into this list, and label positions are indexes into
     * it.
     */
    private List<IToken> tokens = null;

    public PliLanguageParser(LpexTextEditor lpexEditor,
        IFile input,
        PliVerbs verbs){
        // The file being parsed also serves as the editor file, which is used to pick the matching
        // sub-stream of a sectioned token stream.
        this(lpexEditor,input,verbs,input);
    }
    public PliLanguageParser(LpexTextEditor lpexEditor,
                            IFile input,
                            PliVerbs verbs,
                            IFile editorFile){
        super(lpexEditor,input);
        this.input=input;
        this.editorFile = editorFile;
    }
    
    
    /**
     * Rebuilds the scope model for the input file and stores it back in the file's properties, so
     * that the next call, or another parser for the same file, starts from the cached state.
     */
    public void parse(int element) {
        Trace.trace(this, "com.ibm.ftt.resources.core", 3, "parse(int) <START>");
        
        if(element<1)
            element=1;
        
        if(fDebug)
            SyntaxDebugUtility.println("\nPliLanguageParser.parse: start element: "+element);
        IFile file=getInputFile();
        PBSystemIFileProperties properties=new PBSystemIFileProperties(file);
        boolean parsing=properties.getParsing();
        // A second call made while the flag is set returns at once and leaves the cached model
        // untouched. The finally block below clears the flag even when parsing throws.
        if (parsing) {
        	Trace.trace(this, "com.ibm.ftt.resources.core", 3, "parse(int) Parse already in progress");
            return;
        }
        properties.setParsing(true);
        try {
        // Restores included files, structure and line bounds saved by the last parse before any of
        // them are read.
        setIncludedFiles((List)properties.getIncludedFiles());
        setStructure((LanguageScopeStructure)properties.getStructure());
        setMinimumLine(properties.getMinimumLine());
        setMaximumLine(properties.getMaximumLine());
        setCICSLevel(properties.getCICSLevel());
        setAlternativeInclude(false);
        
        boolean cachePreference = false;
        cachePreference = SystemzLpexPlugin.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.lpex.systemz.pref_contentassistcache");
        boolean canIgnoreUnrefreshedIncludes = cachePreference;
        
        List<String> refreshedIncludeFiles = (List<String>)properties.getRefreshedFiles();
        
        // With the cache preference on but no refreshed-file list yet, this run cannot skip
        // anything. An empty list is stored so that later runs may ignore unrefreshed includes.
        if(canIgnoreUnrefreshedIncludes && refreshedIncludeFiles==null) {
        	canIgnoreUnrefreshedIncludes=false;
        	refreshedIncludeFiles=new LinkedList<String>();
        	properties.setRefershedFiles(refreshedIncludeFiles);
        }
        
        topStructure=(PliProgramStructure)getScopeStructure();
        // In the incremental path the scope that holds line element - 1 is trimmed after element
        // and reopened by setting its end to -1. When no scope holds that line, topStructure is
        // dropped so the model is rebuilt from nothing.
        if(!canIgnoreUnrefreshedIncludes) {
            currentStructure=(PliProgramStructure)getCurrentStructure(new LpexDocumentLocation(element - 1,
                1));
            if(currentStructure==null) {
                topStructure = null;
            }
            else {
                element=currentStructure.removeInformationAfterElement(this,element);
                currentStructure.setEndLine(-1);
            }
            removeIncludedFilesAfterLine(element);
            if(fDebug) {
                SyntaxDebugUtility.println("\n> PliLanguageParser:parse:after removal. element: "+element);
                if(topStructure!=null)
                    topStructure.print("  > ");
                else
                    SyntaxDebugUtility.println("  > structure is null.");
            }
        }
        // Depth resumes at the depth recorded on the reopened scope, so later end statements
        // balance against the scopes that already exist.
        if (currentStructure != null) {
            blockCount = currentStructure.getBlockCount();
        }
        else {
            blockCount = 0;
        }
        int felement = element;
        boolean fignore = canIgnoreUnrefreshedIncludes;
        parseFile(felement,fignore);
        // Scopes still open after the walk had no closing end statement. Each one up the parent
        // chain is closed at the token count, or at Integer.MAX_VALUE when no token list exists.
        while(currentStructure!=null) {
            currentStructure.setEndLine(tokens!=null?tokens.size():Integer.MAX_VALUE);
            currentStructure=(PliProgramStructure)currentStructure.getParent();
        }
        setScopeStructure(topStructure);
        if(fDebug) {
            SyntaxDebugUtility.println("\n> PliLanguageParser:parse:");
            if(topStructure!=null)
                topStructure.print("  > ");
            else
                SyntaxDebugUtility.println("  > structure is null.");
        }
        // The results are written back in the same order they were read, for the next call to
        // restore.
        properties.setIncludedFiles(getIncludedFiles());
        properties.setStructure(getStructure());
        properties.setMinimumLine(getMinimumLine());
        properties.setMaximumLine(getMaximumLine());
        properties.setCICSLevel(getCICSLevel());
        properties.setAlternativeInclude(isAlternativeInclude());
        } finally {
            properties.setParsing(false);
        }
        Trace.trace(this, "com.ibm.ftt.resources.core", 3, "parse(int) <END>");
    }
    
    /**
     * A new token list replaces the old one before lexing, so the cursor queries never mix tokens
     * from two runs.
     */
    private PliStructureDefinition parseFile(int element,boolean canIgnoreUnrefreshedIncludes){
    	tokens = new ArrayList<IToken>();
    	
    	Statement[] statements = parse(tokens);
    	PliStructureDefinition s = createContentAssistStructures(statements,tokens);
    	statements = null;
        return s;
    }
    /**
     * Returns how many trailing qualifier segments to cut from baseName when a data item's level
     * is not deeper than the previous one. Trace for levels 1, 3, 5, then 3: current 3 and
     * previous 5; levelNumbers[5] is zeroed; index 4 is already 0; index 3 equals current and
     * stops the loop; times stays 1 and 2 is returned, so "A.B.C" becomes "A". It relies on
     * levelNumbers[current] being set, which handleDataItemInStructure does before the call.
     */
    private int backupLevel(PliStructureDefinition struct){
        int times=1;
        int current=struct.levelNumber;
        int previous=struct.previousLevelNumber;
        // Level 0 drops nothing, and an equal level drops exactly the sibling's own segment.
        if(current==0) return 0;
        if(current==previous) return times;
        struct.levelNumbers[previous]=0;
        int i=previous-1;
        for(i=previous-1;struct.levelNumbers[i]!=current;i--)
            if(struct.levelNumbers[i]!=0) {
                times++;
                if(struct.levelNumbers[i]!=current)
                    struct.levelNumbers[i]=0;
            }
        return times+1;
    }

    /**
     * Looks for the token among the "PLI" include synonyms in the registry. A synonym whose start
     * position is "1" matches only a token at column 2 on a line whose first character equals the
     * synonym's first character, and the rest of the synonym is then compared with the token. Any
     * other synonym is compared whole. Case sensitivity follows a "YES" setting, e.g. synonym
     * "ABC" at start 1 matches line "ABC" through token "BC". A match also sets the
     * alternative-include flag.
     */
    private boolean isAlternativeInclude(LanguageToken token, LpexCommonParser parser) {
		boolean foundOne=false;
		CopyIncludeSynonymRegistry registry = CopyIncludeSynonymRegistry.getSingleton();
        Vector<SynonymDefinition> synonyms = registry.getSynonymDefinitions("PLI");
        SynonymDefinition def = null;
        for (int s=0;s<synonyms.size();s++) {
        	def=(SynonymDefinition)synonyms.get(s);
        	if(def.getStartPosition().equals("1") && token.getLocation().position == 2){
        		LpexDocumentLocation location = token.getLocation();
        		LpexView view = parser.lpexView();
        		String line=view.elementText(location.element);
        		// A missing line text ends the whole search with no match, not just this synonym.
        		if (line == null){
        			break;
        		}
        		if (line.charAt(0)==def.getSynonym().charAt(0)){ 
        			if(def.getCaseSensitive().equalsIgnoreCase("YES")){
        				if(token.getStringValue().equals(def.getSynonym().substring(1))) {
        					foundOne=true;
        					Trace.trace(this, "com.ibm.ftt.resources.core", 3, "PliLanguageParser:isAlternativeInclude() token = " + token);
        					break;
        				}
        			}else{
        				if(token.getStringValue().equalsIgnoreCase(def.getSynonym().substring(1))) {
    						Trace.trace(this, "com.ibm.ftt.resources.core", 3, "PliLanguageParser:isAlternativeInclude() token = " + token);    						
        					foundOne=true;
        					break;
        				}
        			}
        		}
        	}else{
        		if(def.getCaseSensitive().equalsIgnoreCase("YES")){
    				if(token.getStringValue().equals(def.getSynonym().substring(0))) {
    					Trace.trace(this, "com.ibm.ftt.resources.core", 3, "PliLanguageParser:isAlternativeInclude() token = " + token);
    					foundOne=true;
    					break;
    				}
    			}else{
    				if(token.getStringValue().equalsIgnoreCase(def.getSynonym().substring(0))) {
						Trace.trace(this, "com.ibm.ftt.resources.core", 3, "PliLanguageParser:isAlternativeInclude() token = " + token);    						
    					foundOne=true;
    					break;
    				}
    			}
        	}
		}
		if (foundOne) {
			this.setAlternativeInclude(true);
		}
		return foundOne;
	}
    
	@Override
	public CurrentStatement getCurrentStatement() {
          return getCurrentStatementWithoutLPEX(); 
	}
	
	/**
	 * Returns the index in tokens of the first stream token lying strictly after the location (a
	 * later line, or the same line with a greater column), or -1 when no tokens exist or none
	 * follows.
	 */
	public int getTokenIndex(LpexDocumentLocation location) {
		int index = -1;
		if (tokens == null || tokens.isEmpty()) {
			return index;
		}
		IPrsStream stream = controller.getLastGoodLexResults();
		// A sectioned stream can stand for another file, with this editor's text as one section,
		// so the editor file's own sub-stream is searched instead.
		if (stream != null && stream instanceof SectionedPrsStream && editorFile != null) {
			if(!stream.getFileName().equals(editorFile.getFullPath().toString())) {
				stream = SectionedPrsStreamUtils.getMatchingSubStream((SectionedPrsStream)stream, editorFile);
			}
		}
		
		// locate the index of the first token after the location.
		for (int tokenIndex = 1; tokenIndex < stream.getTokens().size(); tokenIndex++) {
			IToken token = (IToken) stream.getTokens().get(tokenIndex);
			if (token.getLine() > location.element ||
				(token.getLine() == location.element && token.getColumn() > location.position)) {
				index = tokens.indexOf(token);
				break;
			}
		}

		return index;
	}
	
	/**
	 * Finds the statement the cursor is in by scanning the controller's stream, maps the result
	 * into tokens, cuts out the statement's tokens, and splits off the word being completed as
	 * prefix. Returns null outside the code area or inside a comment.
	 */
	public CurrentStatement getCurrentStatementWithoutLPEX() {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "getCurrentStatement start.");
		LpexDocumentLocation location = getCurrentLocation();
		// With a text viewer the offset comes from the current selection; otherwise it is computed
		// from the stream's line offsets in getOffset.
		int offset = getOffset(location);
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "offset: " + offset);
		IPrsStream stream = controller.getLastGoodLexResults();
        if (stream != null && stream instanceof SectionedPrsStream && editorFile != null) {
            if(!stream.getFileName().equals(editorFile.getFullPath().toString())) {
                stream = SectionedPrsStreamUtils.getMatchingSubStream((SectionedPrsStream)stream, editorFile);
            }
        }
		// Index 0 stands for the start of the file when no kind 3 token comes before the cursor.
		int lastSemicolonIndex = 0;
		int tokenIndex;
		boolean inExec = false;
		// find a semicolon just before the location or between the start of the file
		// and the location.  Remember if we are in an EXEC SQL statement and
		// the index of the token immediately after the location.
		for (tokenIndex = 1; tokenIndex < stream.getTokens().size(); tokenIndex++) {
			IToken token = (IToken) stream.getTokens().get(tokenIndex);
			if (isTokenAfterLocation(token, offset, location)) {
				break;
			}
			// inExec ends up true only when a kind 340 token precedes the cursor with no kind 3
			// token after it.
			if (token.getKind() == 3) {
				lastSemicolonIndex = tokenIndex;
				if (inExec) {
					inExec = false;
				}
			}

			if (token.getKind() == 340) {
				inExec = true;
			}
		}
		
		// tokenIndex is the first token after the location, so the statement
		// we are concerned with precedes this token.
		IToken nextToken = (IToken) stream.getTokens().get(tokenIndex);
		// Stream indexes are turned into indexes in tokens by identity lookup, because tokens may
		// also hold tokens from other streams. A token not found gives -1.
		tokenIndex = tokens.indexOf(nextToken);
		
		// When the token after the cursor is not found, or is among the first two, the last stream
		// token whose kind is not 492 is taken as the statement's final token.
		if (tokenIndex <= 1) {
			// the current statement is likely somewhere in trailer
			for (int i = stream.getTokens().size() - 1; i > 0; i--) {
				IToken t = (IToken) stream.getTokens().get(i);
				if (t.getKind() != 492 ) {
					tokenIndex = tokens.indexOf(t);
					break;
				}
			}
		}
		
		
		else {
			// one token back is the last token in the current statement.
			tokenIndex--;
		}
		
		// The kind 3 boundary is mapped into tokens the same way, so both ends of the slice use
		// one index space.
		lastSemicolonIndex = tokens.indexOf(stream.getTokens().get(lastSemicolonIndex));
		// When the cursor sits just after a kind 3 token on its own line, that token ends the
		// current statement, so the search must start one token earlier. For "X = 1;" with the
		// cursor after the last token, the walk below stops at the previous kind 3 token and the
		// slice becomes X, =, 1 and the kind 3 token.
		if (lastSemicolonIndex == tokenIndex) {
			// check that the location (and semicolon) is not on the same line as the last
			// statement.
			IToken t = tokens.get(lastSemicolonIndex);
			if (t.getLine() == getCurrentLine()) {
				lastSemicolonIndex = tokenIndex-1;
			}
		}
		
		// Walks back to the nearest kind 3 token at or before the index, stopping at 0, so the
		// slice starts just after it.
		for (; lastSemicolonIndex > 0; lastSemicolonIndex--) {
			IToken t = tokens.get(lastSemicolonIndex);
			if (t.getKind() == 3) {
				break;
			}
		}
		
		// The slice is inclusive at both ends and is empty when tokenIndex is not past
		// lastSemicolonIndex.
		List<IToken> tokensInStatement = new ArrayList<IToken>();
		for (int i = lastSemicolonIndex + 1; i <= tokenIndex; i++) {
			IToken t = tokens.get(i);
			tokensInStatement.add(t);
		}
		
		// drop the leading token when it is followed by a token of kind 157.
		if (tokensInStatement.size() >= 2) {
			// Only a leading kind 457 or 482 token is dropped, and only when a second token exists
			// to test.
			IToken first = tokensInStatement.get(0);
			if (first.getKind() == 457 || first.getKind() == 482) {
				IToken second = tokensInStatement.get(1);
				if (second.getKind() == 157) {
					tokensInStatement.remove(0);
				}
			}
		}
		
        if (Trace.getTraceLevel("com.ibm.ftt.resources.core") == 3) {
            Trace.trace(this, "com.ibm.ftt.resources.core", 3, "LPG tokens in statement: ");
        	for (IToken t : tokensInStatement) {
            	Trace.trace(this, "com.ibm.ftt.resources.core", 3, " " + t.toString());
            }
		}
        
        // no completion outside the code area or inside a comment.
        if (!isInCodeArea(location)) {
        	Trace.trace(this, "com.ibm.ftt.resources.core", 3, " returning null because not in code area.");
			return null;
        }
        
		// Comments are adjuncts that follow a token, so only the adjuncts after the statement's
		// last token are searched.
		if (isInComment(stream, tokenIndex, offset)) {
        	Trace.trace(this, "com.ibm.ftt.resources.core", 3, " returning null because in comment.");
			return null;
		}
		
		PliProgramStructure structure;
		// Scope bounds are token indexes, so the innermost scope is looked up by the index of the
		// statement's last token.
		structure = getCurrentStructure((PliProgramStructure)getScopeStructure(), tokenIndex);
		PliCurrentStatement statement=null;
		List<LanguageToken> languageTokens = createLanguageTokens(tokensInStatement, inExec);
        if (Trace.getTraceLevel("com.ibm.ftt.resources.core") == 3) {
            Trace.trace(this, "com.ibm.ftt.resources.core", 3, "language tokens in statement: ");
		    for (LanguageToken lt : languageTokens) {
                Trace.trace(this, "com.ibm.ftt.resources.core", 3, " " + lt.toString());
			}
		}
        
		// The last language token may stand for several joined stream tokens, such as a qualified
		// name.
		LanguageToken previousLanguageToken = null;
		if (!languageTokens.isEmpty()) {
			previousLanguageToken = languageTokens.get(languageTokens.size() - 1);
		}
		// A word is completed only when the cursor touches the end of the last token and the
		// language token qualifies in completeLastToken.
		if (!tokensInStatement.isEmpty() && 
				completeLastToken(offset, tokens.get(tokenIndex), previousLanguageToken)) {
			LpexDocumentLocation wordLocation = previousLanguageToken.getLocation();
			IToken previousLPGToken = tokens.get(tokenIndex);
			// When the cursor is inside the last stream token, the suffix is that token's text
			// from the cursor on, and prefix is the joined text minus the suffix. For "REC.FLD"
			// with "FLD" starting at offset 50 and the cursor at 51, the suffix is "LD" and the
			// prefix is "REC.F".
			if (offset <= previousLPGToken.getEndOffset()) {
				String suffix = previousLPGToken.toString().substring(offset -
					previousLPGToken.getStartOffset());
				prefix = previousLanguageToken.getStringValue().substring(0,
					previousLanguageToken.getStringValue().length() - suffix.length());
			}
			else {
				// The cursor is just past the token's inclusive end offset, so the whole word is
				// the prefix.
				prefix = previousLanguageToken.getStringValue();
			}
			statement = new PliCurrentStatement(prefix, wordLocation, location, structure);
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, " prefix: " + prefix);
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, " token to complete: " + previousLPGToken);
			// The word being completed is taken out so that it is not also added as a statement
			// token below.
			languageTokens.remove(previousLanguageToken);
            Trace.trace(this, "com.ibm.ftt.resources.core", 3, "removed last language token from list: " + previousLanguageToken.toString());
		}
		else {
			prefix = "";
			statement = new PliCurrentStatement(null, null, location, structure);
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, " no token to complete.");
		}
		// The remaining tokens are appended in source order after any tokens the statement already
		// holds.
		LanguageStatement languageStmnt = statement.getLanguageStatement();
		if (languageStmnt != null) {
			for (LanguageToken lt : languageTokens) {
				if (languageStmnt.getTokens() != null) {
					languageStmnt.addToken(languageStmnt.getTokens().size(), lt);
				}
				else languageStmnt.addToken(0, lt);
			}
		}
		
		setHandleQualifier(statement,tokensInStatement);
	    
	    return statement;
	}
	
	/**
	 * Depth first, it descends into the first child whose inclusive start-to-end range holds the
	 * index, and returns the given scope when no child does. A null root gives null.
	 */
	private PliProgramStructure getCurrentStructure(PliProgramStructure structure, int index) {
		if (structure == null) {
			return null;
		}
		if (structure.getChildren() != null && !structure.getChildren().isEmpty()) {
			for (Object child : structure.getChildren()) {
				if (child instanceof PliProgramStructure) {
					PliProgramStructure s = (PliProgramStructure) child;
					int beginIndex = s.getStartLine();
					int endIndex = s.getEndLine();
					if (index >= beginIndex && index <= endIndex) {
						// then this is the current structure, see if it has any deeper children
						structure = getCurrentStructure(s, index);
						break;
					}
				}
			}
		}
		
		return structure;
	}

	/**
	 * Builds a qualifier only when the statement ends in a kind 455 token. It walks back over
	 * keyword or identifier tokens, each preceded by a kind 455 or 468 token, two tokens at a
	 * time. For P, a 455 token, Q, a 455 token: current starts at Q, steps to P, then drops to -1
	 * and is clamped to 0, so the text of all four tokens is joined.
	 */
	private void setHandleQualifier(PliCurrentStatement statement, List<IToken> tokens) {
		
		if (tokens.isEmpty()) return;
				
		IToken last = tokens.get(tokens.size() - 1);
		if (last.getKind() != 455) return;
		
		int current = tokens.size() - 2;
		
		while (current >= 0 && isKeywordOrIdentifier(tokens.get(current))) {
			// At index 0 nothing precedes the token, so the loop is ended by moving below zero.
			if (current <= 0) current--;
			else {
				int kind = (tokens.get(current-1)).getKind();
				if (kind == 455 || kind == 468) {
					current = current -2;
				}
				else break;
			}
		}
		// The clamp keeps the first token, which the loop may have stepped past.
		if (current < 0) current = 0;
		
		StringBuffer qualifier = new StringBuffer();
		for (int i = current; i < tokens.size(); i++) {
			qualifier.append(tokens.get(i).toString());
		}
		statement.setHandleQualifier(qualifier.toString());
	}
	/**
	 * With a text viewer, offsets are compared; otherwise line and column are. Both tests count a
	 * token that starts exactly at the cursor as after it, unlike the strict test in
	 * getTokenIndex.
	 */
	private boolean isTokenAfterLocation(IToken token, int offset,
			LpexDocumentLocation location) {
		
		if (this.getTextViewer() != null) {
			if (token.getStartOffset() >= offset) {
				return true;
			}
			return false;
		}
		if (token.getLine() > location.element) return true;
		if (token.getLine() == location.element && token.getColumn() >= location.position) return true;
		
		return false;
	}

	/**
	 * Turns stream tokens into language tokens, joining runs of adjacent name parts into one token
	 * that carries the first part's kind and location.
	 */
	private List<LanguageToken> createLanguageTokens(List<IToken> toks, boolean inExec) {		
		List<LanguageToken> languageTokens = new ArrayList<LanguageToken>();
		for (int i = 0; i < toks.size(); i++) {
			IToken token = toks.get(i);
			LanguageToken lt;
			// adjacent keyword or identifier tokens are joined into a single id.
			int lastTokenIndex = computeLastIDTokenIndex(i, toks, inExec);
			if (lastTokenIndex != -1) {
				StringBuffer text = new StringBuffer();
				for (int j = i; j <= lastTokenIndex; j++) {
					IToken t = toks.get(j);
					text.append(t.toString());
				}
				lt = createLanguageToken(token, text.toString(), inExec);
				// The loop's own increment then moves past the last joined token.
				i = lastTokenIndex;
			}
			else {
				lt = createLanguageToken(token, token.toString(), inExec);
			}
			
			// A kind 333 token is made type 3, except when it is the only token in the statement.
			if (token.getKind() == 333) {
				if (adjustTokenForEnd(toks, i, lt )){
					lt = new LanguageToken(3, inExec, lt.getStringValue(), lt.getLocation());
				}
			}
			languageTokens.add(lt);
		}
		return languageTokens;
	}

	private boolean adjustTokenForEnd(List<IToken> toks, int index, LanguageToken newToken) {

		if (index == 0 && toks.size() == 1) {
			return false;
		}
		
		return true;
	}

	/**
	 * Returns the index of the last token that joins the token at start into one name, or -1 when
	 * nothing joins it. The start must be a keyword or identifier or kind 482. Each following
	 * token must touch the one before it and be kind 468 or a keyword or identifier, plus kind 461
	 * inside exec. For identifier, 468, identifier followed by a space, the loop breaks at start +
	 * 3 and start + 2 is returned.
	 */
	private int computeLastIDTokenIndex(int start, List<IToken> toks, boolean inExec) {
		IToken token = toks.get(start);
		if (!isKeywordOrIdentifier(token) && token.getKind() != 482) return -1;
		int index = start + 1;
		IToken previous = token;
		for (index = start + 1; index < toks.size(); index++) {
			IToken current = toks.get(index);
			if (!currentFollowsPrevious(previous, current)) break;
			// After kind 482 just one keyword or identifier is taken. The extra increment makes
			// the decrement below land on it.
			if (previous.getKind() == 482 && isKeywordOrIdentifier(current)) {
				index++;
				break;
			}
			previous = current;
			if (inExec) {
				if (current.getKind() == 461 || current.getKind() == 468 || isKeywordOrIdentifier(current)) continue;
			}
			else if (current.getKind() == 468 || isKeywordOrIdentifier(current)) continue;
			break;
		}
		// The decrement turns the first index that failed into the last one that passed. Equal to
		// start means nothing joined.
		if (start == --index) return -1;
		return index;
	}
	/**
	 * End offsets are inclusive, so a difference of 1 means adjacent. A token ending at 9 is
	 * followed by one starting at 10, but not by one starting at 11.
	 */
	private boolean currentFollowsPrevious(IToken previous, IToken current) {		
		if (current.getStartOffset() - previous.getEndOffset() > 1) return false;
		return true;
	}
	private boolean isKeywordOrIdentifier(IToken token) {
		if (token.getKind() == 447 || PliTokenUtilities.isKeyword(token.getKind())) return true;
		return false;
	}
	
	/**
	 * The type comes from the text before it is normalized, so a joined token is typed by its full
	 * text.
	 */
	private LanguageToken createLanguageToken(IToken token, String text, boolean inExec) {
		int type = computeLanguageTokenType(token, text);
		LpexDocumentLocation l = createDocumentLocation(token);
		
		// normalize the text of concatenation and not operators
		if (token.getKind() == 481) text = "|" ;
		if (token.getKind() == 480) text = "||" ;
		if (token.getKind() == 462 || token.getKind() == 463) text = "^" ;
		if (token.getKind() == 469) text = "^=" ;
		if (token.getKind() == 477) text = "^>" ;
		if (token.getKind() == 476) text = "^<" ;
		
		return new LanguageToken(type, inExec, text, l);
	}
	
	/**
	 * Order matters here: text that differs from the token, that is joined text, is type 3 even
	 * when the first token is a symbol. Otherwise symbols give 2, kind 447 gives 3, kinds 452 and
	 * 459 give 5, kinds 456 and 458 give 4, other identifiers give 3, and everything else gives 1.
	 */
	private int computeLanguageTokenType(IToken token, String text) {
		if (!token.toString().equals(text)) return 3;
		if (PliTokenUtilities.isSymbol(token.getKind())) return 2;
		if (token.getKind() == 447) return 3;
		if (token.getKind() == 452 || token.getKind() == 459) return 5;
		if (token.getKind() == 456 || token.getKind() == 458) return 4;
		if (this.isIdentifier(token)) return 3;
		return 1;		
	}
	
	private boolean isIdentifier(IToken token) {
		return PliTokenUtilities.isIdentifier(token.getKind());
	}
	
	private LpexDocumentLocation createDocumentLocation(IToken token) {
		int line=0;
		int column=0;
		int startOffset = token.getStartOffset();
		try {
			if (this.getTextViewer() != null) {
				line = this.getTextViewer().getDocument().getLineOfOffset(startOffset) + 1;
				int lineOffset = this.getTextViewer().getDocument().getLineOffset(line-1);
				column = (startOffset - lineOffset) + 1;
			}
			else {			
				line = token.getLine();
				column = token.getColumn();
			}
		} catch (BadLocationException e) {
		}
		return new LpexDocumentLocation(line, column);
	}

	private boolean completeLastToken(int offset, IToken lastToken,
			LanguageToken lastLanguageToken) {

		// The end offset is inclusive, so with the token ending at 40 a cursor at 41 touches it
		// and one at 42 does not.
		if (offset - lastToken.getEndOffset() > 1) return false;

		if (lastLanguageToken.getType() == 3) return true;
		if (lastLanguageToken.getType() == 1) return true;
		// Text beginning with "%" qualifies whatever its type.
		if (lastLanguageToken.getStringValue().startsWith("%")) return true;
		return false;
	}

	/**
	 * The token at previousIndex may come from an included stream. In that case the nearest
	 * earlier token from the cursor's stream is used, and its following adjuncts of kind 499 are
	 * tested for the offset.
	 */
	private boolean isInComment(IPrsStream stream, int previousIndex, int offset) {
		IToken previous = this.tokens.get(previousIndex);
		if (previous.getIPrsStream() != stream) {
			previous = getPreviousTokenInSameStream(stream, previousIndex - 1);
		}
		IToken[] adjuncts = null;
		if (previous != null) {
			adjuncts = previous.getFollowingAdjuncts();
		}
		if (adjuncts != null) {
			for (IToken t : adjuncts) {
				if (t.getKind() == 499 && offsetInToken(t, offset)) return true;
			}
		}
		return false;
	}

	/**
	 * The search stops at index 1, so index 0 is never tested, and null means no earlier token
	 * belongs to the stream.
	 */
	private IToken getPreviousTokenInSameStream(IPrsStream stream,
			int index) {
		
		for (; index > 0; index--) {
			IToken t = this.tokens.get(index);
			if (t.getIPrsStream() == stream) {
				return t;
			}
		}
		return null;
	}
	
	private boolean offsetInToken(IToken token, int offset) {
		// The bounds are exclusive: for a token spanning 10 to 20 only offsets 11 to 19 count, so
		// a cursor on either edge is not inside.
		if (offset < token.getEndOffset() && offset > token.getStartOffset()) return true;
		return false;
	}
	
	/** Produces a LanguageToken for the token at the given location in the Lpex view.

	    @param parser The generic parser
	    @param location The location (element, position) in the Lpex view
	    (an LpexDocumentLocation instance)
	    @return LanguageToken An instance of LanguageToken, or null if there is no token
	 */
	public LanguageToken getToken(LpexCommonParser parser,
	                              LpexDocumentLocation location){
	    String tokenString=parser.getToken(location);
	    if(tokenString==null) return null;
	    LpexDocumentLocation tokenLocation=new LpexDocumentLocation(parser.getTokenLocation(location));
	    LpexView view=parser.lpexView();
	    String style=view.elementStyle(location.element);
		// The style string has one character per column and must reach the word's last column, or
		// no token is made.
		if (style.length() < tokenLocation.position + tokenString.length() - 1){
			return null;
		}
	    if(fDebug)
	        SyntaxDebugUtility.println(">> PliLanguageParser.getToken: Style: ("+location.element+") "+style);
	    int type;
	    boolean inExec=false;
	    // The style of the character under the cursor picks the case: position is 1-based and the
	    // style index 0-based.
	    char firstStyle=style.charAt(location.position-1);
	    switch(firstStyle) {
	    case STYLE_STRING_LITERAL_BUG:
	    case STYLE_STRING_LITERAL:
            // The range grows left and right over literal style characters to cover the whole
            // literal. With the cursor at column 5 and columns 3 to 6 styled as literal, start is
            // 2 and end is 6, so substring(2, 6) is returned at column 3.
            int start=location.position-1;
            while (start>=0 && (style.charAt(start)==STYLE_STRING_LITERAL || style.charAt(start)=='!'))
                start--;
            start++; // go back one character after, if any
            int end=location.position-1;
            while (end<style.length() && (style.charAt(end)==STYLE_STRING_LITERAL || style.charAt(end)=='!'))
                end++;
            tokenString=view.elementText(location.element).substring(start,end);
            tokenLocation.position=start+1;
        type=4;
	        break;
	    case STYLE_RESERVED_WORD:
        type=1;
	        break;
	    case STYLE_COMMENT:
	        type=7;
	        break;
	    case STYLE_BUILTIN_FUNCTION:
	        type=1;
	        break;
	    case STYLE_RESERVED_WORD_IN_EXEC:
	        type=1;
            inExec = true;
            // A word inside exec with a hyphen just before or after it is widened over neighboring
            // exec-styled characters and hyphens styled 'b', so a hyphenated name comes back whole
            // as type 3.
            String line = view.elementText(location.element);
            if ((tokenLocation.position > 1 && line.charAt(tokenLocation.position-2) == '-') ||
                (tokenLocation.position + tokenString.length() <= line.length() && line.charAt(tokenLocation.position+tokenString.length()-1) == '-')) {
                start=location.position-1;
                while (start>=0 
                		&& (style.charAt(start)==STYLE_USER_DEFINED_WORD_IN_EXEC 
                				|| style.charAt(start)==STYLE_RESERVED_WORD_IN_EXEC
                				|| (style.charAt(start)==STYLE_BUILTIN_FUNCTION && line.charAt(start) == '-')))
                    start--;
                start++; // go back one character after, if any
                end=location.position-1;
                while (end<style.length() 
                		&& (style.charAt(end)==STYLE_USER_DEFINED_WORD_IN_EXEC
                				|| style.charAt(end)==STYLE_RESERVED_WORD_IN_EXEC
                				|| (style.charAt(end)==STYLE_BUILTIN_FUNCTION && line.charAt(end) == '-')))
                    end++;
                tokenString=line.substring(start,end);
                tokenLocation.position=start+1;
                type = 3;
            }
	        break;
	    case STYLE_SYMBOL:
	        type=2;
	        // A lone "-" touching exec-styled text is widened the same way and becomes part of the
	        // surrounding name.
	        if (tokenString.equals("-") && ((location.position > 1 && (style.charAt(location.position-2) == STYLE_USER_DEFINED_WORD_IN_EXEC || style.charAt(location.position-2) == STYLE_RESERVED_WORD_IN_EXEC)) || (location.position < style.length() && (style.charAt(location.position) == STYLE_USER_DEFINED_WORD_IN_EXEC || style.charAt(location.position) == STYLE_RESERVED_WORD_IN_EXEC)))) {
				String nline = view.elementText(location.element);
                start=location.position-1;
                while (start>=0 
                		&& ((style.charAt(start)==STYLE_USER_DEFINED_WORD_IN_EXEC 
                				|| style.charAt(start)==STYLE_RESERVED_WORD_IN_EXEC)
                				|| (style.charAt(start)==STYLE_BUILTIN_FUNCTION && nline.charAt(start) == '-')))
                    start--;
                start++; // go back one character after, if any
                end=location.position-1;
                while (end<style.length() 
                		&& ((style.charAt(end)==STYLE_USER_DEFINED_WORD_IN_EXEC 
                				|| style.charAt(end)==STYLE_RESERVED_WORD_IN_EXEC)
                				|| (style.charAt(end)==STYLE_BUILTIN_FUNCTION && nline.charAt(end) == '-')))
                    end++;
                tokenString=nline.substring(start,end);
                tokenLocation.position=start+1;
                type = 3;
            	inExec = true;
            }else if(tokenString.length()>1 && (tokenString.charAt(location.position-tokenLocation.position)=='.' || tokenString.charAt(location.position-tokenLocation.position)=='(' || tokenString.charAt(location.position-tokenLocation.position)==')' || tokenString.charAt(location.position-tokenLocation.position)==':')){
	        	tokenString=tokenString.substring(location.position-tokenLocation.position, (location.position-tokenLocation.position)+1);
	        	tokenLocation.position=location.position;
	        }
	        
        break;
	    case STYLE_PICTURE:
		type=4;
	        break;
	    case STYLE_USER_DEFINED_WORD_IN_EXEC:
	        type=3;
	        inExec=true;
            // Unlike the reserved-word case, an exec user word stays type 3 whether or not a
            // hyphen widens it.
            line = view.elementText(location.element);
            if ((tokenLocation.position > 1 && line.charAt(tokenLocation.position-2) == '-') ||
                    (tokenLocation.position + tokenString.length() <= line.length() && line.charAt(tokenLocation.position+tokenString.length()-1) == '-')) {
	                start=location.position-1;
	                while (start>=0 
	                		&& (style.charAt(start)==STYLE_USER_DEFINED_WORD_IN_EXEC 
	                				|| style.charAt(start)==STYLE_RESERVED_WORD_IN_EXEC
	                				|| (style.charAt(start)==STYLE_BUILTIN_FUNCTION && line.charAt(start) == '-')))
	                    start--;
                 start++; // go back one character after, if any
                 end=location.position-1;
	                while (end<style.length()
	                		&& (style.charAt(end)==STYLE_USER_DEFINED_WORD_IN_EXEC 
	                				|| style.charAt(end)==STYLE_RESERVED_WORD_IN_EXEC
	                				|| (style.charAt(end)==STYLE_BUILTIN_FUNCTION && line.charAt(end) == '-')))
	                    end++;
	                tokenString=line.substring(start,end);
	                tokenLocation.position=start+1;
            }
	        break;
	    case STYLE_NUMERIC_LITERAL:
	        type=5;
	        break;
	    case STYLE_USER_DEFINED_WORD:
	        type=3;
		    // DFHRESP and DFHVALUE are reported as type 1 rather than as user-defined words.
		    if(tokenString.equalsIgnoreCase("DFHRESP") ||
		       tokenString.equalsIgnoreCase("DFHVALUE"))
		       type=1;
	        break;
	    default: // anything not recognized by coloring service
	        type=3;
	        break;
	    }
	    // A type 3 word whose text after its first character is PROCESS, in any case, loses that
	    // first character and becomes type 1 one column later, e.g. "*PROCESS" at column 1 becomes
	    // "PROCESS" at column 2.
	    if ((type == 3) && (tokenString.substring(1).toUpperCase().equals("PROCESS")))
	    {
	    	tokenString= tokenString.substring(1);
	    	type = 1;
    		tokenLocation.position += 1;
	    }
	    LanguageToken token=new LanguageToken(type,inExec,tokenString,tokenLocation);
	    return token;
	}
	/**
	 * Only an element with empty text counts. Elements for which show returns true and elements
	 * with null text are not blank.
	 */
	public boolean isBlankLine(LpexCommonParser parser, int element) {
	    LpexView view=parser.lpexView();
	    if(view.show(element))
	    	return false;
	    String line=view.elementText(element);
	    if(line==null)
	    	return false;
	    return line.equals("");
	}
	/**
	 * Returns false for elements for which show returns true, for empty text and for lines styled
	 * only as comment. Returns true for null text, for lines whose style holds nothing but '?',
	 * '_' and spaces, and for any other styled content. For style "cccc  " the trimmed "cccc"
	 * becomes blank after the comment style is removed, so the line is not code.
	 */
	public boolean isCodeLine(LpexCommonParser parser, int element) {
	    LpexView view=parser.lpexView();
	    if(view.show(element))
	    	return false;
	    String line=view.elementText(element);
	    if(line==null)
	    	return true;
	    if(line.equals(""))
	    	return false;
	    int endCol=line.length();
	    if(getEndColumnOfCodeArea()-1<endCol)
	    	endCol=getEndColumnOfCodeArea()-1;
	    int endPos=endCol;
	    if(line.length()<endCol)
	    	endPos=line.length();
	    line=line.substring(getStartColumnOfCodeArea()-1,endPos);
	    String tempString=view.elementStyle(element);
	    if(tempString==null)
	    	return false;
	    tempString=tempString.replace('?',' ');
	    tempString=tempString.replace('_',' ');
	    tempString=tempString.trim();
	    if(tempString.equals(""))
	    	return true;
	    tempString=tempString.replace(STYLE_COMMENT,' ');
	    tempString=tempString.trim();
	    if(tempString.equals(""))
	    	return false;

        return true;
	}

	public int getStartColumnOfCodeArea() {
		return codeAreaBeginPosition;
	}
	/**
	 * Columns are 1-based, as isCodeLine subtracts one from them.
	 */
	public void setStartColumnOfCodeArea(int pos) {
	    codeAreaBeginPosition=pos;
	}
	public int getEndColumnOfCodeArea() {
		return codeAreaEndPosition;
	}
	public void setEndColumnOfCodeArea(int pos) {
	    codeAreaEndPosition=pos;
	}
	/**
	 * For a remote file, builds newline-separated "set NAME=value" lines from the build utility's
	 * variables, leaving out SYSLIB. A name starting with the four-character prefix tested below
	 * is shown without it, while its value is still looked up by the full name. For a local file,
	 * the stored property is returned as it is.
	 */
	public String getEnvironmentVariableSetting(IFile file){
	    boolean remote=false;
	    
	    if((PBResourceUtils.isRemoteMVS(file)))
	       remote=true;
	    
	    if(remote){
           ZOSLocalBuildUtil util = ZOSLocalBuildUtil.getBuildUtil();
           Vector stmtsVec= util.getEnvVars(null, false, true, file);
           String retString="";
           for(int i=0;i<stmtsVec.size();i++){
               String tmp=(String)stmtsVec.get(i);
               String tmp1=tmp;
               if (tmp.startsWith("IBM."))
            	   tmp1=tmp.substring(4);
               // SYSLIB is not included
               if (!tmp1.equalsIgnoreCase("SYSLIB")) {
            	   if (retString.length() > 0)
            		   retString+="\n"; //$NON-NLS-1$
            	   retString+="set "+tmp1+"="+util.getEnvVarValue(file, tmp);
               }
           }
           return retString;
	    } else {
               Trace.trace(this, "com.ibm.ftt.resources.core", 3, "PliLanguageParser:getEnvironmentVariableSetting() .. local file ");
	    	IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(file);
	    	return propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
	    }
	}
	/**
	 * Reads the stored local compile SYSLIB property of the file.
	 */
	public String getSyslibSetting(IFile file){
        IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(file);
        return propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
	}
	public String getLibraryNamesOnHost(IFile file){
        return LocalResourcePropertyUtils.getPreference("PLI.COMPILE.INCLIBRARIES",file);
	}
	/**
	 * True when a parse has produced at least a top scope.
	 */
	public boolean anyStructures() {
		boolean retval = true;
		if (topStructure == null) {
			return false;
		}
		else {
			 return retval;
		}       
	}
	public PliProgramStructure getGlobalStructure() {
		return globalStructure;
	}

    /**
     * A null controller keeps the one already set. Completion resets the cached parse state in
     * both property stores, including the parsing flag, so the next parse starts fresh.
     */
    public void setIncludePreloadComplete(boolean complete,Pl1ParseController parseController) {
    	if (parseController != null)
    		this.controller = parseController;
        Trace.trace(this, "com.ibm.ftt.resources.core", 2, "setCopybookPreloadComplete("+complete+")");    	
        this.includePreloadComplete=complete;
        if(complete) {
            PBSystemIFileProperties properties=new PBSystemIFileProperties(this.input);
            properties.setIncludedFiles(null);
            properties.setStructure(null);
            properties.setMinimumLine(0);
            properties.setMaximumLine(0);
            properties.setParsing(false);
            properties.setCICSLevel(LanguageUtils.getInitialCICSLevel(this.input));
            properties.setRefershedFiles(null);
        }
        if(complete) {
            FileParseProperties properties=new FileParseProperties(this.input);
            properties.setIncludedFiles(null);
            properties.setStructure(null);
            properties.setMinimumLine(0);
            properties.setMaximumLine(0);
            properties.setParsing(false);
            properties.setCICSLevel(LanguageUtils.getInitialCICSLevel(this.input));
            properties.setRefreshedFiles(null);
        }
    }
    public String getInputFilename() {
        return LanguageUtils.getInputFilename(file);
    }
    public boolean isIncludePreloadComplete() {
        return includePreloadComplete;
    }

    /**
     * Waits for a controller, then for its lexer to reach state 8, copies the last good stream
     * into tokens and returns the statements found by ContentAssistParseTree.
     */
    private Statement[] parse(List<IToken> tokens) {
    	// wait briefly for the parse controller to be set.
    	int count = 1;
    	while (controller == null && count <= maximumDelay) {
    		// wait a quarter of a second;
    		try {
    			Thread.sleep(250);
    			count++;
    		} catch (InterruptedException e) {
    		}
    	}
    	if (controller == null) {
    		// still no controller, give up.
    		Trace.trace(this, "com.ibm.ftt.resources.core", 3, " PL/I lexing did not complete, returning no statements.");
    		return new Statement[0];
    	}
    	
    	// If the lexer is not in state 8, it is polled every 150 ms with no limit. If it is in
    	// state 8 but changes are queued, one shared counter caps the wait for the queue to drain
    	// and then for state 8 again at 29 sleeps, about 4.35 seconds.
    	if (controller != null) {
    		SectionedLexer sl = (SectionedLexer)controller.getLexer();
    		int state = sl.getState();
    		if (state != 8) {
    			while (state != 8) {
    				try {
    					Thread.sleep(150);
    				} catch (InterruptedException e) {
    				}
    				state = sl.getState();
    			}
    		}
    		else if (!sl.isChangeQueueEmpty()) {
        		count = 1;
        		while (!sl.isChangeQueueEmpty() && count < 30) {
        			try {
    					Thread.sleep(150);
    				} catch (InterruptedException e) {
    				}
        			count++;
    			}
    			state = sl.getState();
        		while (state != 8 && count < 30) {
        				try {
        					Thread.sleep(150);
        				} catch (InterruptedException e) {
        				}
        			state = sl.getState();
        			count++;
            	}
    		}
    	}
 		// Stream index 0 is skipped, which is why token indexes elsewhere start at 1.
 		IPrsStream stream = controller.getLastGoodLexResults();
        int length = stream.getStreamLength();
        for (int i = 1; i < length; i++) {
        	tokens.add(stream.getTokenAt(i));
        }

        ContentAssistParseTree tree = new ContentAssistParseTree();
        Statement[] statements = tree.parse(tokens, true);
        if (Trace.getTraceLevel("com.ibm.ftt.resources.core") == 3) {
	        Trace.trace(this, "com.ibm.ftt.resources.core", 3, " statements from PL/I content assist parser");
	        if (statements != null) {
	            for (Statement s : statements) {
	            	Trace.trace(this, "com.ibm.ftt.resources.core", 3, s.toString());
				}
			}
			else {
	        	Trace.trace(this, "com.ibm.ftt.resources.core", 3, " no statements created.");
			}
        	Trace.trace(this, "com.ibm.ftt.resources.core", 3, " end of statements from PL/I content assist parser");
        }
        
        return statements;
    }

    /**
     * Walks the statements in source order, opening and closing scopes before labels are recorded,
     * so a procedure's labels land in the scope it has just opened. The same struct carries
     * level-number and qualifier state across every declare in the file.
     */
    private PliStructureDefinition createContentAssistStructures(Statement[] statements, List<IToken> tokens){
    	
    	PliStructureDefinition struct=new PliStructureDefinition();
        for(Statement statement : statements){
        	if (statement instanceof BeginBlock) {
                blockCount++;
        	}
            else if (statement instanceof EndBlock) {
                handleEndBlock(statement);
            }
            else if (statement instanceof Procedure || statement instanceof Package)
            {
                handleProcedureAndPackage(statement);
            }
            handleLabels(statement, tokens);
            if (statement instanceof Declare) {
				handleDeclaration((Declare)statement, struct);
            }
        }
    
    	return struct; 
    	
    }

	/**
	 * Depth is lowered first. When it reaches 0 the current scope closes with a kind 2 label at
	 * begin - 1, and the scope moves to its parent if it has one. Otherwise a scope closes only
	 * when this end matches the depth it opened at: an inner procedure opened at depth 2 closes
	 * when depth drops to 1, while a begin block's end inside a depth 1 procedure leaves the
	 * procedure open.
	 */
	private void handleEndBlock(Statement statement) {
		if(blockCount>0){
		    blockCount--;
		}
		if(currentStructure==null){
		    currentStructure=new PliProgramStructure(statement.getBegin(),currentStructure);
		}
		if(blockCount==0){
		    currentStructure.setEndLine(statement.getBegin());
		    currentStructure.addStructureLabel(new PliStructureLabel(2,statement.getBegin()-1,null));
		    if(currentStructure.getParent()!=null)
		        currentStructure=(PliProgramStructure)currentStructure.getParent();
		}
		else{
		    if(blockCount+1==currentStructure.getBlockCount()){
		        currentStructure.setEndLine(statement.getBegin());
		        currentStructure=currentStructure.getParentStructure();
		    }
		}
	}

	/**
	 * A procedure or package opens a child scope that starts at the statement's end, records the
	 * new depth for matching in handleEndBlock, becomes the root if none exists, and gets a kind 1
	 * label at begin - 1.
	 */
	private void handleProcedureAndPackage(Statement statement) {
		blockCount++;
		currentStructure=new PliProgramStructure(statement.getEnd(),currentStructure);
                currentStructure.setGlobalStructure(globalStructure);
		currentStructure.setBlockCount(blockCount);
		if(topStructure==null)
		    topStructure=currentStructure;
		currentStructure.addStructureLabel(new PliStructureLabel(1,statement.getBegin()-1,null));
	}
	
	/**
	 * Items with level -1 are plain names, and their handle members are registered with chained
	 * names. Other items get qualified structure names, followed by the members of their type;
	 * only when there are none are the members of the like target used.
	 */
	private void handleDeclaration(Declare declare, PliStructureDefinition struct) {
	
		for (DataItem item: declare.getDataItems()) {
			if (item.getLevel() == -1) {
				handleDataItemNotInStructure(item);
				if (item.getHandleDataItems() != null) {
					processHandleDataItems(item, null);
				}
			}
			else {
				handleDataItemInStructure(item, struct);
				
				// now check for typedefs.
				if (item.getTypeDataItems() != null) {
					for (DataItem typeItem : item.getTypeDataItems()) {
						handleDataItemInStructure(typeItem, struct);
					}
				}
				else if (item.getLikeDataItems() != null) {
					for (DataItem likeItem : item.getLikeDataItems()) {
						handleDataItemInStructure(likeItem, struct);
					}
				}
			}
		}
		
	}

	/**
	 * The name goes into the current scope unless no scope is open or the current one is the
	 * global scope; then it goes into the global scope, which is created on first need.
	 */
	private void handleDataItemNotInStructure(DataItem item) {
		PliIdentifier dataItem = new PliIdentifier(0,item.getName(),item.getBegin(),null,2,null,null);
        if(currentStructure!=null && currentStructure != currentStructure.getGlobalStructure()){
           currentStructure.addUserDefinedWord(dataItem);
       }
       else{
           if(globalStructure==null){
               globalStructure=new PliProgramStructure(0,null);
                 PliProgramStructure tempCurrentStructure=currentStructure;
                   while(tempCurrentStructure!=null){
                   tempCurrentStructure.setGlobalStructure(globalStructure);
                   tempCurrentStructure.getParent();
               }            
           }
           globalStructure.addUserDefinedWord(dataItem);
       }		
	}
	
	/**
	 * Member names are chained with "=>". For H with member M1, where M1 has member N, the
	 * recursion is called with prefix "H=>" and registers "H=>M1=>N", and then "H=>M1" is
	 * registered. Each name takes the begin position of the item whose members are listed.
	 */
	private void processHandleDataItems(DataItem item, String prefix) {
		if (prefix == null) prefix = "";
		for (DataItem handleItem : item.getHandleDataItems()) {
			if (handleItem.getHandleDataItems() != null) {
				processHandleDataItems(handleItem, prefix+item.getName()+"=>");
			}
			String name = prefix+item.getName()+"=>"+handleItem.getName();
			PliIdentifier dataItem = new PliIdentifier(0,name,item.getBegin(),null,2,null,null);
            if(currentStructure!=null && currentStructure != currentStructure.getGlobalStructure()){
               currentStructure.addUserDefinedWord(dataItem);
           }
           else{
               if(globalStructure==null){
                   globalStructure=new PliProgramStructure(0,null);
                     PliProgramStructure tempCurrentStructure=currentStructure;
                       while(tempCurrentStructure!=null){
                       tempCurrentStructure.setGlobalStructure(globalStructure);
                       tempCurrentStructure.getParent();
                   }            
               }
               globalStructure.addUserDefinedWord(dataItem);
           }
		}
        return;
	}
	/**
	 * Builds a dotted name from the level numbers. Levels 1 A, 3 B, 5 C, then 3 D give A, A.B,
	 * A.B.C, then A.D, after backupLevel cuts two segments. Level 1 resets the state, a deeper
	 * level appends a segment, and "*" takes the current base name without adding one.
	 */
	private void handleDataItemInStructure(DataItem item, PliStructureDefinition struct) {
		
		struct.previousLevelNumber=struct.levelNumber;
		struct.levelNumber=item.getLevel();
		struct.levelNumbers[struct.levelNumber]=struct.levelNumber;
		struct.name = item.getName();
		struct.realName=struct.name;
		
		if(struct.levelNumber==1){
		    struct.clearLevelNumbers();
		    struct.baseName=struct.name;
		}
		else if(struct.levelNumber<=struct.previousLevelNumber){
		    int times=backupLevel(struct);
		    for(int t=0;t<times;t++){
		        if(struct.baseName.lastIndexOf('.')!=-1){
		            struct.baseName=struct.baseName.substring(0,struct.baseName.lastIndexOf('.'));
		        }
		    }
		    if(struct.baseName!=""){
		        if(struct.name.equals("*")){
		            struct.name=struct.baseName;
		        }
		        else{
		            struct.name=struct.baseName+"."+struct.name;
		            struct.baseName=struct.name;
		        }
		    }
		}
		else if(struct.name.equals("*")) {
			struct.name=struct.baseName;
		}
		else {
			struct.name=struct.baseName+"."+struct.name;
			struct.baseName=struct.name;
		}
		
		// skip names with an empty qualifier.
		if (struct.name.charAt(0) == '.') return;
		
		PliIdentifier realDataItem = null;
		PliIdentifier dataItem = new PliIdentifier(struct.levelNumber,struct.name,item.getBegin(),struct.parent,2,null,null);
		// When the qualified name differs from the declared name, the bare name is also
		// registered, so it can be completed on its own.
		if (!struct.realName.equals(struct.name)) {
			realDataItem = new PliIdentifier(struct.levelNumber,struct.realName,item.getBegin(),struct.parent,2,null);
		}

        if(currentStructure!=null && currentStructure != currentStructure.getGlobalStructure()){
            currentStructure.addUserDefinedWord(dataItem);
            // add each abbreviation of the name now...
            String fullname = struct.name;
            // Adds each shorter qualified form while at least two dots remain: "A.B.C.D" adds
            // "B.C.D" and then "C.D"; the bare "D" is covered by the real name item. In the global
            // scope only the full and bare names are added.
            while (fullname.indexOf('.')!=fullname.lastIndexOf('.')) {
            	fullname = fullname.substring(fullname.indexOf('.')+1);
            	PliIdentifier fulldataItem = new PliIdentifier(struct.levelNumber,fullname,item.getBegin(),struct.parent,2,null,null);
            	currentStructure.addUserDefinedWord(fulldataItem);		        	
            }
            if (realDataItem != null) {
            	currentStructure.addUserDefinedWord(realDataItem);
            }
        }
        else{
            if(globalStructure==null){
                globalStructure=new PliProgramStructure(0,null);
                PliProgramStructure tempCurrentStructure=currentStructure;
                while(tempCurrentStructure!=null){
                    tempCurrentStructure.setGlobalStructure(globalStructure);
                    tempCurrentStructure.getParent();
                }            
            }
            globalStructure.addUserDefinedWord(dataItem);
            if (realDataItem != null) {
            	globalStructure.addUserDefinedWord(realDataItem);
            }
        }
	}
	
	/**
	 * Procedure and package labels, with a package's name used as its label, are handled first.
	 * Then every statement's own labels, a procedure's included, are added again with type 5 for
	 * begin blocks and 6 for all others.
	 */
	private void handleLabels(Statement statement, List<IToken> tokens) {
		
		if (statement instanceof Package || statement instanceof Procedure) {
			IToken[] labels;
			boolean recurse = false;
			
			if (statement instanceof Package) {
				labels = new IToken[1];
				labels[0] = ((Package)statement).getName();
			}
			else {
				labels = statement.getLabels();
				recurse = ((Procedure)statement).isRecursive();
			}
			handleProcAndPackageLabels(labels,recurse,tokens);
		}
		int type = 6;
		if (statement instanceof BeginBlock) {
			type = 5;
		}
		if (statement.getLabels() != null) {
			handleBlockAndStatementLabels(statement.getLabels(),type,tokens);
		}
	}

	/**
	 * The position is the label's index in tokens, -1 when absent, and each item is linked to the
	 * scope that holds it.
	 */
	private void handleBlockAndStatementLabels(IToken[] labels, int type, List<IToken> tokens) {
		

		for (IToken label : labels) {
			PliIdentifier item = new PliIdentifier(1,label.toString(),tokens.indexOf(label),null,type,null,null);
            if(currentStructure!=null && currentStructure != currentStructure.getGlobalStructure()){
                currentStructure.addUserDefinedLabel(item);
                item.setStructure(currentStructure);
            }
            else{
                if(globalStructure==null){
                    globalStructure=new PliProgramStructure(0,null);
                    PliProgramStructure tempCurrentStructure=currentStructure;
                    while(tempCurrentStructure!=null){
                        tempCurrentStructure.setGlobalStructure(globalStructure);
                        tempCurrentStructure.getParent();
                    }            
                }
                globalStructure.addUserDefinedLabel(item);	
                item.setStructure(globalStructure);
            }
			
		}
		
	}

	/**
	 * The kind 4 label item goes into every enclosing scope. A nested procedure also gets a kind 5
	 * copy in its own scope, and one with no parent gets the item itself. A recursive procedure
	 * also sees its own name, marked recursive. Nothing is recorded while currentStructure is
	 * null.
	 */
	private void handleProcAndPackageLabels(IToken[] labels, boolean recurse, List<IToken> tokens) {
		PliIdentifier item;
		PliProgramStructure parentStructure=null;

		for(IToken label: labels){
					item=new PliIdentifier(1,label.toString(),tokens.indexOf(label),null,4,null,null);
					if(currentStructure!=null){
					    item.setStructure(currentStructure);
					    if(recurse) {
					    	currentStructure.addUserDefinedLabel(item);
					        item.setRecursive(true);
					    }
					    parentStructure=currentStructure.getParentStructure();
					    if(parentStructure!=null){
					        while(parentStructure!=null){
					            parentStructure.addUserDefinedLabel(item);
					            parentStructure=parentStructure.getParentStructure();
					        }
					        PliIdentifier tempItem=new PliIdentifier(1,label.toString(),tokens.indexOf(label),null,5,null,null);
					        currentStructure.addUserDefinedLabel(tempItem);
					    }
					    else{
					        currentStructure.addUserDefinedLabel(item);
					    }
					}
		}
		
	}
	
	/**
	 * The prefix left by the last getCurrentStatementWithoutLPEX call.
	 */
	public String getPrefix() {
		return prefix;
	}
	
	/**
	 * With a text viewer the selection offset is the cursor offset. Otherwise the stream's offset
	 * of line element - 1 is added to the position, e.g. line offset 200 and position 7 give 207.
	 */
	private int getOffset(LpexDocumentLocation location) {
		if (this.getTextViewer() != null) {
			ITextSelection ts = (ITextSelection)this.getTextViewer().getSelectionProvider().getSelection();
			return ts.getOffset();
		}
		IPrsStream stream = controller.getLastGoodLexResults();
		int lineOffset = stream.getLineOffset(location.element -1);
		return lineOffset + location.position;
	}
}
