package com.ibm.ftt.common.language.manager.contentassist;

import com.ibm.ftt.common.language.manager.CommonLanguageManagerPlugin;
import com.ibm.ftt.common.language.manager.CommonLanguageManagerResources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * The class supporting the parsing of syntax definition.
 */
public class SyntaxParser {        
    /**
     * Kept as a public constant so the notice text stays with the compiled class; the parser never
     * reads it.
     */
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * The streamTokenizer used by the parser
     */
	private StreamTokenizer tokenizer_;
    /**
     * The library in which group reference need to be solved
     */
    protected SyntaxLibrary library_;
    /**
     * The syntax file this parser reads
     */
    final URL syntaxFile_;
    /**
     * The name of the current group being parsed
     */
    private String currentGroupName_;
    /**
     * The current group being parsed
     */
    private SyntaxGroup currentGroup_;
    /**
     * Indicates whether proposal must be suppressed for next element
     */
    private boolean suppressProposal_;
    /**
     * The current header being parsed
     */
    private SyntaxGraphHeader currentHeader_;
    /**
     * The current structure descriptor being parsed
     */
    private SyntaxStructure currentStructure_;
    /**
     * The token that was parsed before the last time the tokenizer was called
     */
    private String previousToken_;
    
    /**
     * A simple inner class used to store the heads and the tails of a syntax block
     */
    private static class SyntaxBlockInfo {
        /**
         * Heads are the first elements reachable inside the block; for a choice there is one head
         * per alternative.
         */
        public List heads_; // the list of heads for the parsed block
        /**
         * Tails are the elements the next element after the block must be linked from; there is
         * more than one after a choice.
         */
        public List tails_; // the last element on each branch of the block
        
        SyntaxBlockInfo(List heads, List tails) {
            heads_ = heads;
            tails_ = tails;
        }
    }
    
    /**
     * Creates a syntax parser for the provided source file, solving group reference in the provided library.
     */
    public SyntaxParser(URL syntaxFile, SyntaxLibrary library) throws FileNotFoundException, IOException {
        super();
        // The reader is never closed here and stays open until the tokenizer is dropped.
        tokenizer_ = new StreamTokenizer(new InputStreamReader(syntaxFile.openStream()));
        syntaxFile_ = syntaxFile;
        library_ = library;
        currentGroupName_ = null;
        currentGroup_ = null;
        suppressProposal_ = false;
        currentHeader_ = null;
        currentStructure_ = null;
        previousToken_ = "StartOfFile";
        // resetSyntax makes every character ordinary, so each call below only redefines the
        // characters it names, and later calls win over earlier ones.
        tokenizer_.resetSyntax();
        tokenizer_.eolIsSignificant(false);
        tokenizer_.slashSlashComments(false);
        tokenizer_.slashStarComments(true);
        // Every printable ASCII character starts as a word character, so a keyword may contain any
        // punctuation not turned back into an ordinary char below.
        tokenizer_.wordChars(32,126);
        // Space, tab, LF and CR are taken back out of the word range so they separate tokens;
        // lines matter only through ';', since end of line is not significant.
        tokenizer_.whitespaceChars(32,32);
        tokenizer_.whitespaceChars(9,9);
        tokenizer_.whitespaceChars(10,10);
        tokenizer_.whitespaceChars(13,13);
        // A quoted run yields ttype '\'' with the text in sval; this is how single symbols such as
        // ';' or '[' are written as literal syntax.
        tokenizer_.quoteChar('\'');
        tokenizer_.commentChar('/');
        // Each ordinary char ends a word and comes back as its own token; for example "KEY;" reads
        // as the word KEY and then ';'.
        tokenizer_.ordinaryChar('!');
        tokenizer_.ordinaryChar('+');
        tokenizer_.ordinaryChar(':');
        tokenizer_.ordinaryChar('*');
        tokenizer_.ordinaryChar('=');
        tokenizer_.ordinaryChar('$');
        tokenizer_.ordinaryChar('>');
        tokenizer_.ordinaryChar('{');
        tokenizer_.ordinaryChar('}');
        tokenizer_.ordinaryChar('[');
        tokenizer_.ordinaryChar(']');
        tokenizer_.ordinaryChar('|');
        tokenizer_.ordinaryChar('&');
        tokenizer_.ordinaryChar('@');
        tokenizer_.ordinaryChar('#');
        tokenizer_.ordinaryChar(';');
        tokenizer_.ordinaryChar('%');
    }    
    
    /**
     * Parses the source file stored in this parser.
     * 
     * @return a mapping from the group name to the graph representation of this group
     */
    public Map parse() throws FileNotFoundException, IOException, MalformedSyntaxGroupDefinitionException {
        // Group name to SyntaxGroup; included files add their groups to this same map.
        Map groups = new HashMap();
        // Reset so error messages for the first line name the start of the file as the previous
        // token.
        previousToken_ = "StartOfFile";
        int ttype = tokenizer_.nextToken();
        while (ttype != StreamTokenizer.TT_EOF) {
            switch (ttype) {
                case '=':
                    // '=' starts the tail line of a structure.
                    readSyntaxDefinitionLine(false, false, false, true, false, false);
                    // the structure descriptor ends here, if it exists
                    currentStructure_ = null;
                    break;
                case '+':
                    // A '+' line opens a new structure that the following ':' lines and the
                    // closing '=' line are attached to through currentStructure_.
                    currentStructure_ = new SyntaxStructure();
                    if (currentGroup_ != null) {
                        currentGroup_.addStructure(currentStructure_);                    
                        readSyntaxDefinitionLine(false, true, false, false, false, false);
                    } else {
                        // A structure needs an enclosing group, so a '+' before any '!' line is
                        // rejected.
                        throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_MissingGroupDeclaration, new String[0]);
                    }
                    break;
                case '%':
                    // Same as '+', but the header is created with requiresStructure set.
                    currentStructure_ = new SyntaxStructure();
                    if (currentGroup_ != null) {
                        currentGroup_.addStructure(currentStructure_);
                        readSyntaxDefinitionLine(false, true, false, false, false, false, true);
                    } else {
                        throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_MissingGroupDeclaration, new String[0]);
                    }
                    break;
                case '>':
                    // '>' is a complete structure written on a single line.
                    readSyntaxDefinitionLine(true, false, false, false, false, false);
                    break;
                case ':':
                    // ':' is a line inside the current structure.
                    readSyntaxDefinitionLine(false, false, true, false, false, false);
                    break;
                case '!':
                    // Before switching to a new group, check the group just finished: a header
                    // whose next is directly the end-of-syntax marker is a line with no element.
                    if (currentGroup_ != null) {
                        Iterator iHeader = currentGroup_.getHeaders().iterator();
                        // i is the index of the header within the group and is reported in the
                        // error.
                        int i = 0;
                        while (iHeader.hasNext()) {
                            SyntaxGraphHeader header = (SyntaxGraphHeader) iHeader.next();
                            Iterator iNext = header.getNexts().iterator();
                            while (iNext.hasNext()) {
                                SyntaxElement next = (SyntaxElement) iNext.next();
                                // each path must contain at least one element
                                if (next instanceof SyntaxElementEndOfSyntax) {
                                    throw new MalformedSyntaxGroupDefinitionException(CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_DetectedEmptyPassInGroup, new String[] {currentGroup_.getName(), String.valueOf(i)});
                                }
                            }
                            i++;
                        }
                    }
                    // Reads "name;" after '!'; the name must be unique among groups parsed so far
                    // in this file and its includes.
                    currentGroupName_ = readGroupDeclarationLine();
                    if (!groups.containsKey(currentGroupName_)) {
                        currentGroup_ = new SyntaxGroup(currentGroupName_);
                        groups.put(currentGroupName_, currentGroup_);
                    } else {
                        throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_DuplicateGroupName, new String[] {currentGroupName_});
                    }
                    break;
                case '*':
                    // '*' must be followed by ':', giving a repeatable line inside the structure.
                    previousToken_ = tokenizer_.toString();
                    ttype = tokenizer_.nextToken();
                    switch (ttype) {
                        case ':':
                            readSyntaxDefinitionLine(false, false, true, false, false, true);
                            break;
                        default: throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_UnexpectedStructureDescriptor, new String[0]);
                    }
                    break;
                case '$':
                    // '$' marks the following ':' or '=' line as optional.
                    previousToken_ = tokenizer_.toString();
                    ttype = tokenizer_.nextToken();
                    switch (ttype) {
                        case ':':
                            readSyntaxDefinitionLine(false, false, true, false, true, false);
                            break;
                        case '=':
                            readSyntaxDefinitionLine(false, false, false, true, true, false);
                            // the structure descriptor ends here, too
                            currentStructure_ = null;
                            break;
                        default: throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_UnexpectedStructureDescriptor, new String[0]);
                    }
                    break;
                case '#':
                    // "# INCLUDE 'file';" parses another file with the same library and merges its
                    // groups; a group with the same name replaces the earlier entry without an
                    // error.
                    Map includedGroups = readIncludeLine();
                    if (null != includedGroups) {
                        groups.putAll(includedGroups);
                    }
                    break;
                default:
                    throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_UnexpectedStructureDescriptor, new String[0]);                    
            }
            // Kept for error messages, which show the token before the one that failed.
            previousToken_ = tokenizer_.toString();
            ttype = tokenizer_.nextToken();
        }
        return groups;
    }
    
    /**
     * Reads a block of the syntax definition, until the provided end char is met.
     * 
     * @param previousElements the elements that must be linked to the head of the block
     * @param expectedEndChar the char expected at the end of the block
     * @return a SyntaxBlockInfo containing the resulting block's head and tails, or null if the block has already added the following tokens as an EOF element
     * @throws IOException if a problem happens while reading the source file
     * @throws MalformedSyntaxGroupDefinitionException if the group definition is malformed
     * @throws ApplicationAssertionError if a mistake appears in the parser implementation
     */
    private SyntaxBlockInfo readSyntaxDefinitionBlock(List previousElementsIn, char expectedEndChar) throws IOException, MalformedSyntaxGroupDefinitionException {
        // There must always be at least one element to link the block's first element from, at the
        // outermost level the line header.
        if ((previousElementsIn == null) || previousElementsIn.isEmpty()) {
            throw new ApplicationAssertionError();
        }
        // Copied because this method replaces and clears its list, and each alternative of a
        // choice must start from the same elements as its siblings.
        List previousElements = cloneList(previousElementsIn);
        List heads = new LinkedList();
        boolean isHead = true;
        previousToken_ = tokenizer_.toString();
        int ttype = tokenizer_.nextToken();
        // An immediate ';' leaves the loop at once, so only the end-of-syntax marker is linked to
        // the header.
        boolean loop = (ttype != ';');
        while (loop) {
            SyntaxElement currentElement = null;
            switch(ttype) {
                case StreamTokenizer.TT_WORD:
                    // add a keyword 
                    currentElement = new SyntaxElementKeyword(tokenizer_.sval, suppressProposal_, currentHeader_, tokenizer_.lineno());
                    // Each new element becomes the next of every pending element, and then the
                    // only pending element.
                    previousElements = addASyntaxElementToPreviousSyntaxElementList(currentElement, previousElements);
                    if (isHead) {
                        heads.add(currentElement);
                        isHead = false;
                    }
                    break;
                case '\'':
                    // add a single char symbol 
                    currentElement = new SyntaxElementSymbol(tokenizer_.sval, suppressProposal_, currentHeader_, tokenizer_.lineno());
                    previousElements = addASyntaxElementToPreviousSyntaxElementList(currentElement, previousElements);
                    if (isHead) {
                        heads.add(currentElement);
                        isHead = false;
                    }
                    break;
                case '#':
                    previousToken_ = tokenizer_.toString();
                    ttype = tokenizer_.nextToken();
                    // '#' inside a line must be followed by a word, the referenced group, which is
                    // resolved through library_.
                    if (ttype == StreamTokenizer.TT_WORD) {
                        // add a group element
                        currentElement = new SyntaxElementGroup(tokenizer_.sval, library_, suppressProposal_, currentHeader_, tokenizer_.lineno());
                        previousElements = addASyntaxElementToPreviousSyntaxElementList(currentElement, previousElements);
                        if (isHead) {
                            heads.add(currentElement);
                            isHead = false;
                        }
                    } else {
                        throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_IllegalGroupName, new String[0]);                
                    }
                    break;
                case '&':
                    previousToken_ = tokenizer_.toString();
                    ttype = tokenizer_.nextToken();
                    if (ttype == StreamTokenizer.TT_WORD) {
                        // add a language element
                        currentElement = new SyntaxElementLanguageElement(tokenizer_.sval, suppressProposal_, currentHeader_, tokenizer_.lineno());
                        previousElements = addASyntaxElementToPreviousSyntaxElementList(currentElement, previousElements);
                        if (isHead) {
                            heads.add(currentElement);
                            isHead = false;
                        }
                        break;
                    } else {
                        throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_IllegalTokenAfterAmpersand, new String[0]);                
                    }
                // '@' only sets the flag and pushes the next token back so the loop reads it; the
                // flag is cleared when that element is added.
                case '@':
                    // force not proposing next element
                    suppressProposal_ = true;
                    previousToken_ = tokenizer_.toString();
                    ttype = tokenizer_.nextToken();
                    // Only tokens that create an element may follow '@', so the flag cannot leak
                    // past a bracket.
                    switch (ttype) {
                        case StreamTokenizer.TT_WORD:
                        case '#':
                        case '&':
                        case '\'':
                            tokenizer_.pushBack();
                            break;
                        default: throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_IllegalUseOfAtMark, new String[0]);
                    }
                    break;
                case '$': 
                    // parse a strict ordered sequence 
                    previousToken_ = tokenizer_.toString();
                    ttype = tokenizer_.nextToken();
                    if (ttype == '{') {
                        // The sub-block is linked from the current pending elements; its tails are
                        // added to the pending list.
                        SyntaxBlockInfo subBlockInfo = readSyntaxDefinitionBlock(previousElements, '}');
                        if (isHead) { // $ may be the head of the structure 
                            heads.addAll(subBlockInfo.heads_);
                        }
                        previousElements.addAll(subBlockInfo.tails_);
                    } else {
                        throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_OpenBracesExpectedAfterDollar, new String[0]);                                
                    }
                    break;
                case '+':
                    // parse an unordered sequence
                    previousToken_ = tokenizer_.toString();
                    ttype = tokenizer_.nextToken();
                    if (ttype == '{') {
                        SyntaxBlockInfo subBlockInfo = readSyntaxDefinitionBlock(previousElements, '}');
                        List recursionHeads = subBlockInfo.heads_;
                        // Every tail links back to every head, so the members of a '+{...}' block
                        // can follow each other in any order and repeat.
                        for (ListIterator i = subBlockInfo.tails_.listIterator() ; i.hasNext() ; ) {
                            currentElement = (SyntaxElement) i.next();
                            if (currentElement != null) {
                                currentElement.addALLToNextList(recursionHeads);
                            } else {
                                throw new ApplicationAssertionError(CommonLanguageManagerResources.Error_Message_ApplicationAssertionError_ListReturnedByReadSyntaxDefinitionBlockMustNotBeNull, new String[] {tokenizer_.toString()});
                            }
                        }
                        // After the loop only the block's tails are pending, so the next element
                        // follows whichever member came last.
                        previousElements.clear();
                        previousElements.addAll(subBlockInfo.tails_);
                        if (isHead) {
                            heads.addAll(subBlockInfo.heads_);
                            isHead = false;
                        }
                    } else {
                        throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_OpenBracesExpectedAfterPlus, new String[0]);                                
                    }
                    break;
                case '[':
                    // parse a choice
                    List tails = new LinkedList();
                    // Each alternative is read by a recursive call that stops at '|' or ']' and
                    // pushes it back; the condition below consumes that token and continues only
                    // for '|'.
                    do {
                        // read each choice
                        SyntaxBlockInfo subBlockInfo = readSyntaxDefinitionBlock(previousElements, ']');
                        // The choice's pending elements are the union of all alternatives' tails;
                        // for example "[ A | B C ]" leaves A and C pending.
                        tails.addAll(subBlockInfo.tails_);
                        if (isHead) {
                            heads.addAll(subBlockInfo.heads_);
                        }
                        previousToken_ = tokenizer_.toString();
                    } while (tokenizer_.nextToken() == '|');
                    // Replaces the pending list, so nothing is linked directly from the elements
                    // before the choice past this point.
                    previousElements = tails;
                    isHead = false;
                    break;
                case '|':
                case ']':
                    // at the end of a choice element
                    // push back the final token so that the enclosing choice loop reads it
                    if (expectedEndChar == ']') {
                        if (!previousElements.isEmpty()) {
                            // Pushed back so the enclosing '[' loop can tell '|' from ']'.
                            tokenizer_.pushBack();
                            return new SyntaxBlockInfo(heads, previousElements);
                        } else {
                            throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_EmptyChoice, new String[0]);
                        }
                    } else {
                        throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_UnmatchedParenthesis, new String[] {String.valueOf(expectedEndChar)});
                    }
                case '}':
                    if (expectedEndChar == '}') {
                        if (!previousElements.isEmpty()) {
                            // The closing brace is consumed here, unlike ']', because no caller
                            // needs to see it.
                            return new SyntaxBlockInfo(heads, previousElements);
                        } else {
                            throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_EmptyBlock, new String[0]);
                        }
                    } else {
                        throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_UnmatchedParenthesis, new String[] {String.valueOf(expectedEndChar)});
                    }
                case StreamTokenizer.TT_EOF:
                    // A line must end with ';'; running out of input inside a line is an error.
                    throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_UnexpectedEndOfFile, new String[0]);
                default:
                    throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_UnexpectedToken, new String[0]);
            }
            previousToken_ = tokenizer_.toString();
            ttype = tokenizer_.nextToken();
            loop = (ttype != ';');
        }
        // at the end of the block
        if (expectedEndChar == ';')  {
            // End of a syntax line: link the end-of-syntax element to the previous elements
            previousElements = addASyntaxElementToPreviousSyntaxElementList(new SyntaxElementEndOfSyntax(currentHeader_, tokenizer_.lineno()), previousElements);
            // Returns null only at the end of a line, where no caller uses the result.
            return null;
        } else {
            throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_UnmatchedParenthesis, new String[] {String.valueOf(expectedEndChar)});
        }
    }
    
    /**
     * @param singleLineStructure true to indicate that the parsed block contains only one line
     * @param headOfStructure true to indicate that the parsed block is the head of the structure
     * @param insideStructure true to indicate that the parsed block is inside the structure
     * @param tailOfStructure true to indicate that the parsed block is the tail of the structure
     * @param optional true if the parsed block is optional
     * @param repeatable true if the parsed block is repeatable
     */
    private void readSyntaxDefinitionLine(boolean singleLineStructure, boolean headOfStructure, boolean insideStructure, boolean tailOfStructure, boolean optional, boolean repeatable) throws IOException, MalformedSyntaxGroupDefinitionException {
        // Lines without a leading '%' never require a structure.
        readSyntaxDefinitionLine(singleLineStructure, headOfStructure, insideStructure, tailOfStructure, optional, repeatable, false);
    }        
    
    /**
     * @param singleLineStructure true to indicate that the parsed block contains only one line
     * @param headOfStructure true to indicate that the parsed block is the head of the structure
     * @param insideStructure true to indicate that the parsed block is inside the structure
     * @param tailOfStructure true to indicate that the parsed block is the tail of the structure
     */
    private void readSyntaxDefinitionLine(boolean singleLineStructure, boolean headOfStructure, boolean insideStructure, boolean tailOfStructure, boolean optional, boolean repeatable, boolean requiresStructure) throws IOException, MalformedSyntaxGroupDefinitionException {
        // The header carries the current structure, so it must be built before the lines starting
        // with '=' clear currentStructure_.
        currentHeader_ = new SyntaxGraphHeader(singleLineStructure, headOfStructure, insideStructure, tailOfStructure, optional, repeatable, requiresStructure, currentStructure_, tokenizer_.lineno());
        if (currentGroup_ != null) {
            // The header is registered before its body is read, so it is part of the group even if
            // reading then fails.
            currentGroup_.addSyntax(currentHeader_);
            List previous = new LinkedList();
            previous.add(currentHeader_); // the head is now the graph
            readSyntaxDefinitionBlock(previous, ';');
        } else {
            throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_MissingSyntaxGroupDeclarationException, new String[0]);
        }
    }
    
    /**
     * Reads a group definition line.
     * 
     * @return the group name
     * @throws IOException if a problem happens while reading the source file
     * @throws MalformedSyntaxGroupDefinitionException if the group definition is malformed
     */
    private String readGroupDeclarationLine() throws IOException, MalformedSyntaxGroupDefinitionException {
        // Expects exactly a word and then ';'; the name is taken from the word token as read.
        int ttype = tokenizer_.nextToken();
        String groupName = null;
        if (ttype == StreamTokenizer.TT_WORD) {
            groupName = tokenizer_.sval;
            ttype = tokenizer_.nextToken();
            if (ttype == ';') {
                return groupName;
            } else {
                throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_SemiCollonExpected, new String[0]);
            }
        } else {
            throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_IllegalGroupName, new String[0]);
        }
    }

    /**
     * Reads a line including syntax definition from an other syntax definition file.
     * 
     * @return the list of groups in the included syntax definition file
     * @throws IOException if a problem happens while reading the source file
     * @throws MalformedSyntaxGroupDefinitionException if the group definition is malformed
     */
    private Map readIncludeLine() throws IOException, MalformedSyntaxGroupDefinitionException {
        int ttype = tokenizer_.nextToken();
        // The keyword is compared ignoring case.
        if ((ttype == StreamTokenizer.TT_WORD) && tokenizer_.sval.equalsIgnoreCase("INCLUDE")) {
            ttype = tokenizer_.nextToken();
            if (ttype == '\'') {
                String includedSyntaxDefinitionFileName = tokenizer_.sval;
                ttype = tokenizer_.nextToken();
                if (ttype == ';') {
                    // The file name is resolved relative to the plugin bundle's root, not to the
                    // including file.
                    URL pluginInstallURL = CommonLanguageManagerPlugin.getDefault().getBundle().getEntry("/"); //$NON-NLS-1$
                    URL includedSyntaxDefinitionFile = new URL(pluginInstallURL, includedSyntaxDefinitionFileName);
                    // The included parser shares library_, so group references in both files
                    // resolve in the same library.
                    SyntaxParser parserForInclude = new SyntaxParser(includedSyntaxDefinitionFile, library_);
                    return parserForInclude.parse();
                } else {
                    throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_SemiCollonExpected, new String[0]);
                }
            } else {
                throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_FileNameExpected, new String[0]);
            }
        } else {
            throw new MalformedSyntaxGroupDefinitionException(previousToken_, tokenizer_.toString(), CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_IncludeExpectedAfterSharp, new String[0]);
        }
    }

    /**
     * Copies the original list.
     * 
     * @return a new list containing the shallow copy
     */
    private List cloneList(List original) {
        // Shallow copy: the elements are shared, so linking through the copy still changes the
        // same elements.
        List copy = new LinkedList();
        copy.addAll(original);
        return copy;
    }

    /**
     * Adds the provided SyntaxElement to the previousSyntaxElement list as the next of those previous syntax elements.
     * 
     * @param elementAdded the element to add
     * @param previousElements the elements to link to the new element
     * @return a new list, containing only the new element added
     */
    private List addASyntaxElementToPreviousSyntaxElementList(SyntaxElement elementAdded, List previousElements) {
        // Add the element to the nexts of the previously added elements 
        for (ListIterator i = previousElements.listIterator() ; i.hasNext() ;  ) {
            SyntaxElement previousElement = (SyntaxElement) i.next();
            if (previousElement != null) {
                previousElement.addNext(elementAdded);
            } else {
                // A null pending element can only come from a parser mistake, not from the input.
                throw new IllegalArgumentException();
            }
        }
        // reset the previous elements list containing the newly added element as the single element
        List newPreviousElements = new LinkedList();
        newPreviousElements.add(elementAdded);
        // Any '@' applies to this one element only.
        suppressProposal_ = false;
        return newPreviousElements;
    }
}
