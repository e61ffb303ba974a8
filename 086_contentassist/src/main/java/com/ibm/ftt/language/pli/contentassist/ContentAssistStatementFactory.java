package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.BeginBlock;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.DataItem;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Declare;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.EndBlock;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Include;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Label;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.OnUnit;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Package;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Procedure;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Statement;
import com.ibm.systemz.pl1.editor.core.parser.Pl1ParseUtilities;
import com.ibm.systemz.pl1.editor.core.parser.PliTokenUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import lpg.runtime.IToken;

/**
 * This is a class which is responsible for creating Statement
 * objects for Content Assist requests.
 */
public class ContentAssistStatementFactory {
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2010. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$
    
    private static final String VARIABLE_LIST = "v"; //$NON-NLS-1$
    
    private static final String NONVARIABLE_LIST = "nv"; //$NON-NLS-1$
    
    // Factory instance
    private static ContentAssistStatementFactory instance = null;

    // Scopes track the structures defined and declared within each procedure or block,
    // falling back to the enclosing scope when a name isn't found.
    private class Scope {
        private Map<String, DataItem[]> definedStructures;
        private Scope parent;
        private List<Scope> children;
        private Statement statement;
        private Map<String, DataItem[]> declaredStructures;
        
        public Scope(Statement statement) {
            this.statement = statement;
        }
        
        public Statement getStatement() {
            return statement;
        }
        
        public void setParent(Scope value) {
            this.parent = value;
        }
        
        public void addChild(Scope child) {
            if (children == null){
                children = new ArrayList<Scope>();
            }
            children.add(child);
        }
        
        public List<Scope> getChildren() {
            return children;
        }

        public DataItem[] getDefinedStructure(String name){
            if (definedStructures == null && parent == null) {
                return null;
            }
            
            if (definedStructures == null){
                return parent.getDefinedStructure(name);
            }
            
            DataItem [] items = definedStructures.get(name.toUpperCase());
            
            if (items == null && parent != null){
                return parent.getDefinedStructure(name);
            } 
            
            return items;
        }
        
        public void addDefinedStructure(String name, DataItem [] items) {
            if (definedStructures == null){
                definedStructures = new HashMap<String, DataItem[]>();
            }
            definedStructures.put(name.toUpperCase(), items);
        }
        
        public DataItem[] getDeclaredStructure(String name){
            if (declaredStructures == null && parent == null) {
                return null;
            }
            
            if (declaredStructures == null){
                return parent.getDeclaredStructure(name);
            }
            
            DataItem [] items = declaredStructures.get(name.toUpperCase());
            
            if (items == null && parent != null){
                return parent.getDeclaredStructure(name);
            } 
            
            return items;
        }
        
        public void addDeclaredStructure(String name, DataItem[] items) {
            if (declaredStructures == null){
                declaredStructures = new HashMap<String, DataItem[]>();
            }
            declaredStructures.put(name.toUpperCase(), items);
        }        
    }
    
    private class Structure {
        private DataItem item;
        private List<DataItem> children;
        
        public Structure(DataItem item) {
            this.item = item;
        }
        
        public DataItem getDataItem() {
            return item;
        }
        
        public List<DataItem> getChildren() {
            return children;
        }
        
        public void addChild(DataItem child) {
            if (children == null) {
                children = new ArrayList<DataItem>();
            }
            
            children.add(child);
        }
    }
   
    private Scope topLevelScope = new Scope(null);
    private Stack<Scope> scopes = new Stack<Scope>();
    private boolean fullParse;
    
    private ContentAssistStatementFactory() {
    
    }
   
    public static ContentAssistStatementFactory getFactory() {
        if (instance == null) {
            instance = new ContentAssistStatementFactory();
        }
        
        return instance;
    }

    // This method is responsible for getting the statement factory ready
    // for a new set of statements to create.  
    public void preParse(boolean fullParse) {
        topLevelScope = new Scope(null);
        scopes = new Stack<Scope>();
        scopes.push(topLevelScope);
        this.fullParse = fullParse;
    }
    
    // Creates a statement of the matching type from the tokens between 'begin' and 'end',
    // or returns null when no statement type applies.
    public Statement createStatement(List<IToken> tokens, int begin, int end) {

        // The statement may start with labels; collect them and skip past them.
        List<IToken> labels = new ArrayList<IToken>(3);
        int indexAfterLabels = processLabels(tokens, begin, end, labels);
        
        // This is the first non-label token and it will be used to resolve which
        // type of statement to create.
        IToken current = tokens.get(indexAfterLabels);
        
        // Statements handled as declarations
        if (current.getKind() == 336 || 
            current.getKind() == 339 || 
            current.getKind() == 461 ||
            current.getKind() == 462) {
            
            return createDeclare(tokens, begin, end, false);
        }
        else if (current.getKind() == 493) {
            return createSelectBeginBlock(tokens, begin, end, indexAfterLabels, labels);
        }
        else if (current.getKind() == 434) {
            return createQualifyBlock(tokens, begin, end, indexAfterLabels, labels);
        }
        else if ((isEndBlock(tokens, begin, end))) {           
            return createEndBlock(tokens, begin, end, indexAfterLabels, labels);
        }
        else if (current.getKind() == 342) {
            return createDeclareForDefine(tokens, begin, end);
        }
        else if ((PliTokenUtilities.isKeyword(current.getKind()) && 
            current.getKind()!= 361) || (current.getKind() == 489)
            ) {
            // Skip a WHEN (...) clause and create the statement that follows it
            if (current.getKind() == 181) {
                int indexAfterWhen = indexAfterLabels + 1;
                Stack<IToken> leftParens = new Stack<IToken>();
                // Walks a balanced parenthesis group starting at the token after WHEN; the loop
                // ends once every pushed left paren is popped, leaving indexAfterWhen on the first
                // token after the group. A kind 3 token stops the scan early so an unbalanced
                // clause doesn't run past the statement.
                do {
                    IToken next = tokens.get(indexAfterWhen);
                    if (next.getKind() == 1) {
                         leftParens.push(next);
                    }
                    else if (next.getKind() == 2) {
                        // A right paren with no matching left paren would make pop throw
                        // EmptyStackException, so the clause is assumed to open with a left paren.
                        leftParens.pop();
                    } else if(next.getKind() == 3) {
                    	break;
                    }
                    indexAfterWhen++;
                } while (!leftParens.isEmpty());
                return createStatement(tokens, indexAfterWhen, end);
            } else if (current.getKind() == 381){
            	// Create the statement following the first token of kind 131 before the end of the statement
            	for(int curIndex = indexAfterLabels+1; tokens.get(curIndex).getKind() != 3; curIndex++) {
            		if ((tokens.get(curIndex).getKind() == 131)) {
                    	return createStatement(tokens, curIndex+1, end);
                    }
            	}
            }
            // Create the statement that follows an ELSE or OTHERWISE
            else if (current.getKind() == 353 || current.getKind() == 160 || current.getKind() == 161) {
                int indexAfterElseOrOtherwise = indexAfterLabels + 1;
                return createStatement(tokens, indexAfterElseOrOtherwise, end);
            }
            
            // Looking for "SELECT" to start a select block.  
            // This block shouldn't start a new scope.  
            boolean selectFound = false;
            int i;
            
            // SELECT may appear after other leading tokens, so every position in the statement is
            // tested, not only the one after the labels.
            for (i = begin; i < end; i++) {
                if (isASelectStatement(tokens, i)) {
                    selectFound = true;
                    break;
                }
            }
            
            if (selectFound) {
                return createSelectBeginBlock(tokens, begin, end, i, labels);                
            }
        }
        
        // A statement whose kind can't be resolved but which carries labels still becomes a Label
        // statement so the labels stay visible to content assist.
        if (!labels.isEmpty()) {
            return createLabelStatement(tokens, begin, end, indexAfterLabels, labels);
        }
                
        // Return null and skip the statement when a statement type can't be resolved.
        return null;
    }
    
    /**
     * Reads tokens at i-1 and i+1 without bounds checks, so callers must not pass the first or
     * last index of the list.
     */
    private boolean isASelectStatement(List<IToken> tokens, int i) { 
        if (tokens.get(i).getKind() != 493) {
            return false;
        }

        // 'select' starts a select block when it is preceded either by a WHEN (...) clause
        // or by one of a few specific tokens.
        boolean precededByValidToken = false;

        // Preceded by a closing paren: look for the WHEN before the matching left paren
        if (tokens.get(i-1).getKind() == 2) {
            // Depth starts at 1 for the right paren at i-1; the search walks backwards and, once
            // depth reaches 0, tests only the single token just before the matching left paren.
            int parenDepth = 1;
            for (int curIndex=i-2; curIndex >= 0; curIndex--) {        
                
                // Continue paren depth search
                if (parenDepth != 0) {
                    if (tokens.get(curIndex).getKind() == 1) {
                        parenDepth--;
                    }
                    else if (tokens.get(curIndex).getKind() == 2) {
                        parenDepth++;
                    }
                }
                else {
                    // The left paren has been found...
                    if (tokens.get(curIndex).getKind() == 181) {
                        precededByValidToken = true;
                    }
                    break;
                }               
            }
        }
        else if (tokens.get(i-1).getKind() == 507 || 
                tokens.get(i-1).getKind() == 3 ||
                tokens.get(i-1).getKind() == 131 ||
                tokens.get(i-1).getKind() == 161) {
            precededByValidToken = true;
        }
        
        // The token following 'select' must not be of kind 510
        if (precededByValidToken && tokens.get(i+1).getKind() != 510) {
            return true;
        }    
        
        return false;
    }
    
    private boolean isEndBlock(List<IToken> tokens,  int begin, int end) {
        // The last token is tested first, then the one before it, so both "END;" shapes (with and
        // without a trailing name) are accepted. When end is 1 there is no previous token and
        // previous stays null.
        IToken t = tokens.get(end - 1);
        IToken previous = ((end-2) < 0)? null: tokens.get(end - 2);
     
        // A token of kind 524 before the last token means this is not an END statement
        if (previous != null && previous.getKind() == 524) {
        	return false;
        }

        // Must be an 'END' token 
        if(t.getKind() == 354) {
            return true;
        }
        // Must be an 'END' token followed by a valid word (normally a variable name) 
        else if ((end - 2) >= begin) {
            t = tokens.get(end - 2);
            if (t.getKind() == 354) {
                return true;
            }
        }
        
        return false;
    }
    
    // Creates a Declare statement holding the data items declared between 'begin' and 'end'.
    // With a full parse, the TYPE, HANDLE and LIKE references of the items are recorded as well.
    public Statement createDeclare(List<IToken> tokens, int begin, int end, boolean defineStatement) {
        // The loop is a small state machine: isVariable says whether the next name token starts a
        // new data item, and openList records whether each open paren encloses a list of variables
        // or some other attribute list.
        List<DataItem> items = new ArrayList<DataItem>();
        // True when the next token names a variable
        boolean isVariable = true;
        Stack<String> openList = new Stack<String>();     
        // Used to track the variables that the following attributes apply to.
        DataItem lastDataItem = null;
        List<DataItem> lastDataItemList = new ArrayList<DataItem>();
       
        // Level number of the current variable and where it begins.
        int lastLevel=-1;
        int lastLevelBegin = begin;
        
        // Iterate from one after the beginning to the end of the statement.
        for (int i = begin + 1; i < end; i++) {
                IToken current = tokens.get(i);
                // Keeps track of a list of items that are surrounded by parens.
                if (isVariable && current.getKind() == 1) {
                    // A paren opened where a variable is expected starts a factored list, as in
                    // DCL (A, B) FIXED; the items inside are gathered in lastDataItemList so the
                    // attributes that follow apply to all of them.
                    openList.push(VARIABLE_LIST);
                    lastDataItemList.clear();
                }
                else if (current.getKind() == 1) {
                    openList.push(NONVARIABLE_LIST);
                }                
                else if (current.getKind() == 2) {
                    // Only do the following if there are any open list items to pop...
                    if (!openList.empty()) {
                        openList.pop();                                                              
                    }
                }                
                else if (current.getKind() == 494) {                   
                	// Only a separator outside any parens ends a declared item, so level tracking
                	// is reset and the ends of the items so far are fixed here; a separator inside
                	// a factored list just means another name comes next.
                	if(openList.empty()) {
                    // Make sure we've reset level as the level is just for processing the previous var
                    // and only applies if the next level is a variable.
                         lastLevel = -1;
	                    // Set the end values of the items declared so far
	                    if (!items.isEmpty()) {
	                        backtrackLevels(items, i);
	                    }
	                }
                    
                    if (!openList.empty()) {
                        // Strings are compared by reference; this works because only the
                        // VARIABLE_LIST and NONVARIABLE_LIST constants are ever pushed.
                        if (openList.peek() == VARIABLE_LIST) {
                            isVariable = true;
                        }
                    }
                    else {
                        isVariable = true;
                    }
                }
                else if (isVariable && current.getKind() == 495) {
                    // A level number for the next variable
                    try {
                        // Non-numeric tokens of this kind fail to parse and are ignored, leaving
                        // the previous lastLevel.
                        lastLevel = Integer.parseInt(current.toString());
                        // Begin level for the variable should be position of level number if this level is greater
                        // than 1.
                        lastLevelBegin = lastLevel > 1? i: begin;
                    }
                    catch (Exception e) {
                        // Ignore tokens that aren't plain level numbers
                    }
                }
                // Keep track of all nested definitions....
                else if (isVariable) {
                    if (current.getKind() != 495) {
                        DataItem item = new DataItem(current.toString(), lastLevel, current, lastLevelBegin, end);
                        item.setFilename(current.getILexStream().getFileName());
                        items.add(item);
                        
                        // If openlist is empty then it is not within parens, so just use the last item.
                        if (openList.isEmpty()) {
                            lastDataItem = item;
                            lastDataItemList.clear();
                        }
                        // If openlist is not empty then it is within parens, however just make sure it is a
                        // variable list that is being checked.
                        else if (!openList.empty() && openList.peek() == VARIABLE_LIST) {
                            lastDataItemList.add(item);
                        }
                        isVariable = false;
                    }
                }
                // Record the type name following the TYPE keyword
                else if (!isVariable && current.getKind() == 269) {
                    if (fullParse && i+1<end) {
                        String type = tokens.get(i+1).toString();
                        // The type name can be written bare or in parens; for TYPE(T) the token
                        // after the paren is used, and if the statement ends right after the paren
                        // nothing is recorded.
                        if(type.equals("(")) {
                        	if((i+2<end))type = tokens.get(i+2).toString();
                        	else continue;
                        }
                        if (!lastDataItemList.isEmpty()) {
                            for (DataItem dataItem : lastDataItemList) {
                                dataItem.setType(type);
                            }
                        }
                        else {
                            // When no factored list is open, the attribute applies only to the
                            // single most recent item; this assumes a name was seen earlier in the
                            // statement.
                            lastDataItem.setType(type);
                        }
                    }
                }
                // Record the type name following the HANDLE keyword
                else if (!isVariable && current.getKind() == 376) {
                    if (fullParse && i+1<end) {
                        String handle = tokens.get(i+1).toString();
                        if(handle.equals("(")) {
                        	if((i+2<end))handle = tokens.get(i+2).toString();
                        	else continue;
                        }
                        if (!lastDataItemList.isEmpty()) {
                            for (DataItem dataItem : lastDataItemList) {
                                dataItem.setHandle(handle);
                            }
                        }
                        else {
                            lastDataItem.setHandle(handle);
                        }
                    }
                }
                // Follow the 'like' keyword with a reference to another variable.  This variable may have a different
                // level which we must match.
                else if (!isVariable && current.getKind() == 224) {
                    if (fullParse && i+1<end) {
                    	// LIKE may refer to a dotted, qualified name, so createName gathers the
                    	// whole reference; an empty result records nothing.
                    	String like = createName(i+1, end, tokens);
                    	if(!like.isEmpty()) {
	                    	if (!lastDataItemList.isEmpty()) {
	                            for (DataItem dataItem : lastDataItemList) {
	                                dataItem.setLike(like);
	                            }
	                        }
	                        else {
	                            lastDataItem.setLike(like);
	                        }
                    	}
                    }
                }
        }
        
        // DEFINE statements reuse this parser but must not add their members as declared
        // structures; the caller records them as defined structures instead.
        if (!defineStatement) {
            // Runs before the final backtrackLevels, so structures are built from the items'
            // levels and not from their ends.
            populateDeclaredStructures(items);
        }
        
        // Set the end values of the remaining items correctly
        backtrackLevels(items, end);
        
        Statement stmt = new Declare(begin, end, items.toArray(new DataItem[items.size()]));

        stmt.setFilename(tokens.get(begin).getILexStream().getFileName());
        
        return stmt;      
    }
    
    // This method backspaces over a map of data Items and resets their ends so that they boundaries don't expand
    // to include later decorations.
    private void backtrackLevels(List<DataItem> items, int end) {
        // Walking backwards, each item whose level is lower than every level seen so far gets the
        // given end, so the last item and each of its enclosing parents are closed. For levels 1,
        // 2, 3, 3 the last 3, the 2 and the 1 get the end and the earlier 3 keeps its own. The
        // walk stops after a level 1 item; -1 items also stop it.
        int index = items.size() - 1;
        
        // must be dataItems in the list
        if (items.isEmpty()) {
            return;
        }

        // Start at the next level so that the first item in the backtrack
        // doesn't also get updated.
        int backtrackLevel = items.get(index).getLevel() + 1;
        
        // We should look at every item starting from the end and set their
        // end boundary if their level is less than the current item's level.  In 
        // this way every level equal to the available levels will get their
        // corresponding end set correctly with one iteration.
        do {
            if (items.get(index).getLevel() < backtrackLevel) {
                items.get(index).setEnd(end);
                backtrackLevel = items.get(index).getLevel();                
            }
        } while (--index >= 0 && backtrackLevel > 1);    
    }
    
    // Builds a possibly dotted name starting at 'index'.
    private String createName(int index, int end, List<IToken> tokens) {
    	// Accepts tokens that alternate between a name (kind 489 or a keyword type) and a dot
    	// (kind 508), starting with a name, so "A.B.C" reads as one reference and the scan stops
    	// at the first token that breaks the pattern.
    	String name = "";
    	IToken token = tokens.get(index++);
    	boolean lastIsDot = true;
    	
    	while(true) {
    		if(		(token.getKind() == 489 && lastIsDot) ||
    				(token.getKind() == 508 && !lastIsDot) || 
    				(Pl1ParseUtilities.isKeywordType(token.getKind()) && lastIsDot)) {
    					// Stops once the index passes end; the tokens.get that follows still reads
    					// one token past the last one taken, so the list must extend that far.
    					if((index-1) <= end) {
    						lastIsDot = (token.getKind() == 508);
	    					if(name.isEmpty()) name = token.toString();
	    					else name = new StringBuilder(name).append(token.toString()).toString();
	    					token = tokens.get(index++);
    					}
    					else break;
    		}
    		else break;
    	}
    	return name;
    }
    
    // Creates a Declare statement for a DEFINE statement.  With a full parse, the members of a
    // defined structure are recorded in the current scope.
    private Statement createDeclareForDefine(List<IToken> tokens, int begin, int end) {
        DataItem[] items = new DataItem[1];
        IToken secondToken = tokens.get(begin + 1);
        IToken dataItem = null;
        String itemName = null;
        
        // Kinds 159 and 142 take the name as the third token. Kinds 171 and 172 take it as the
        // fourth and, with a full parse, also parse the members of the definition.
        if (secondToken.getKind() == 159 || 
                secondToken.getKind() == 142) {
            dataItem = tokens.get(begin + 2);
                
            itemName = dataItem.toString();
            
        }
        else if (secondToken.getKind() == 171 || secondToken.getKind() == 172) {
            dataItem = tokens.get(begin + 3);
            itemName = dataItem.toString();
            if(fullParse) {
	            // Parsing starts two tokens in, so the first item returned is the defined name
	            // itself; it is skipped and the remaining items are stored as the structure's
	            // members under that name.
	            Declare decls = (Declare)createDeclare(tokens, begin + 2, end, true);
	            if(decls.getDataItems()!=null && decls.getDataItems().length>1) {
		        	DataItem[] typeDataItems = new DataItem[decls.getDataItems().length-1];
		        	for(int i=1;i<decls.getDataItems().length;i++) {
		        		typeDataItems[i-1] = decls.getDataItems()[i];
		        	}
		        	Scope s = null;
		            if (!scopes.empty()) {
		                s = scopes.peek();
		            }
		            
		            if (s!=null) {
		                s.addDefinedStructure(itemName, typeDataItems);
		            }       		        	
	            }
            }
        }

        // The name is stored with level -1, which later tells populateDeclaredStructures to flush
        // the open structures; dataItem stays null for other second-token kinds, and then this
        // line throws.
        items[0] = new DataItem(itemName, -1, dataItem, begin, end);
        items[0].setFilename(dataItem.getILexStream().getFileName());
        Statement stmt = new Declare(begin, end, items);
        // Make the Statement directly associated with DataItem with which it was associated
        stmt.setFilename(items[0].getFilename());
        
        return stmt;       
    }
    
    // This is called upon the detection of a PROCEDURE or PROC token.  It must also handle the special use 
    // case that this can be detected with labels as simple as 'P:'. 
    public Statement createProcedure(List<IToken> tokens, int begin, int end, int procIndex, int recursiveIndex) {

        List<IToken> labels = new ArrayList<IToken>();
        
        // Collect the labels
        IToken previous = null;
        // Scans backwards from the PROCEDURE keyword and takes every token that comes right before
        // a kind 507 separator as a label, stopping at a right paren.
        for (int index = procIndex - 1; index >= begin; index--){
        	
        	IToken t = tokens.get(index);
        	
        	if (t.getKind() == 2) {
                break;
            }
        	else if (previous != null && previous.getKind() == 507) {    
        		labels.add(t);
        	}
        	
        	previous = t;
        }
        
        // Scanning backwards for parens...if there are labels, they must be preceeded by
        // parens.  This also takes into account any options parens.
        previous = null;
        int adjustedBeginIndex = begin;
        // A second backwards pass moves begin to the earliest label or left paren, so the
        // procedure's range covers its labels and any parenthesized prefix; a right paren not
        // followed by a separator ends the scan.
        for (int index = procIndex - 1; index >= begin; index--){
        	
        	IToken t = tokens.get(index);
        	
        	if (t.getKind() == 2) {
                if (previous != null && previous.getKind() != 507) {
                    break;
                }                
            }
        	
            if (t.getKind() == 1) {
            	adjustedBeginIndex = index;
            }
            
            if (t.getKind() != 507) {                
                if (previous != null && previous.getKind() == 507) {    
                    // Adjust the begin statement
                    adjustedBeginIndex = index;
                }
            }
            
            previous = t;
        }
        
        // Make sure it is adjusted properly
        begin = adjustedBeginIndex;
        Procedure proc = new Procedure(begin, end, recursiveIndex != -1, labels.toArray(new IToken[labels.size()]));
        proc.setFilename(tokens.get(begin).getILexStream().getFileName());
        
        // Opens a new scope that stays on the stack until the matching END statement pops it.
        createScope(proc);
        
        return proc;
    }

    // Creates a BeginBlock for a SELECT statement.  No new scope is opened for it.
    private Statement createSelectBeginBlock(List<IToken> tokens, int begin, int end, int afterLabelIndex, List<IToken> labels) {    
    	Statement stmt = new  BeginBlock(begin, end, tokens.get(afterLabelIndex).toString(),labels.toArray(new IToken[labels.size()]));
        stmt.setFilename(tokens.get(afterLabelIndex).getILexStream().getFileName());
        return stmt;
    }
    
    // A new Abstract Syntax Tree BeginBlock initiates the capture of all DataItems that are contained
    // within it.  This method handles the BEGIN or DO keyword and opens a new scope.
    public Statement createBeginBlock(List<IToken> tokens, int begin, int end, int beginOrDoIndex) {
    	
    	// No block is created when a token of kind 87 preceded by one of the kinds below
    	// appears before the BEGIN or DO keyword.
    	int i=begin;
    	// Each kind 87 token is checked against the token before it, so index i-1 is read; begin
    	// must be at least 1 whenever such a token sits at begin.
    	while(i<end) {
    		if(tokens.get(i).getKind() == 87) {
    			if(
    				((tokens.get(i-1).getKind() == 433) ||
    				(tokens.get(i-1).getKind() == 371) ||
    				(tokens.get(i-1).getKind() == 12))
    				&& i<beginOrDoIndex
    			) return null;
    			
    		}
    		i=i+1;
    	}
        List<IToken> labels = new ArrayList<IToken>(3);
        processLabels(tokens, begin, end, labels);
        
        // The block begins at the BEGIN or DO keyword, not at begin, so any labels are kept only
        // as the label array.
        BeginBlock block = new BeginBlock(beginOrDoIndex, end, tokens.get(beginOrDoIndex).toString(), labels.toArray(new IToken[labels.size()]));
        block.setFilename(tokens.get(beginOrDoIndex).getILexStream().getFileName());
        createScope(block);
    	return block;
    }
    
    // A new Abstract Syntax Tree BeginBlock initiates the capture of all DataItems that are contained
    // within it.  This method handles the QUALIFY keyword and opens a new scope.
    public Statement createQualifyBlock(List<IToken> tokens, int begin, int end, int afterLabelIndex, List<IToken> labels) {    
    	Statement block = new  BeginBlock(begin, end, tokens.get(afterLabelIndex).toString(), labels.toArray(new IToken[labels.size()]));
        block.setFilename(tokens.get(begin).getILexStream().getFileName());
        createScope(block);
    	return block;
    }
    
    private Statement createEndBlock(List<IToken> tokens, int begin, int end, int afterLabelIndex, List<IToken> labels) {    
        
        String name = null;
        String filename = null;
        int trueBegin = begin;
        // The END statement begins at the last 'END' keyword, after any labels.
        for (int i = end; i > begin; i--) {
            IToken t = tokens.get(i);

            if (t.getKind() == 354) {
                trueBegin = i;
                break;
            }
        }

     	// If END isn't the last token, the last token is taken as the closed block's name, and the
     	// file name is taken only from that token; a bare END leaves both null.
     	if (((end - 1) != trueBegin)) {
    		// A name follows the 'END' keyword
     		IToken t = tokens.get(end - 1);
            name = t.toString();
            filename = t.getILexStream().getFileName();
     	}
     	
        // The top-level scope is never popped, so an unmatched END can't empty the stack.
        if (!scopes.empty() && scopes.peek() != topLevelScope) {
            scopes.pop();
        }
        
    	Statement stmt = new  EndBlock(trueBegin, end, name, labels.toArray(new IToken[labels.size()]));
    	stmt.setFilename(filename);
    	return stmt;
    }
    
    public Statement createPackage(List<IToken> tokens, int begin, int end, int packageIndex) {
        
        IToken name = null;
        // The package name is read from two tokens before the PACKAGE keyword (a name and its
        // separator); otherwise the name stays null.
        if ((packageIndex - 2) >= begin) {
            name = tokens.get(packageIndex - 2);
        }
                 
        Statement stmt = new  Package(begin, end, name);
        stmt.setFilename(tokens.get(packageIndex).getILexStream().getFileName());
        
        return stmt;
    }
    
    private Statement createLabelStatement(List<IToken> tokens, int begin, int end, int afterLabelIndex, List<IToken> labels) {
        Statement stmt = new  Label(begin, end, labels.toArray(new IToken[labels.size()]), tokens.get(afterLabelIndex));
        stmt.setFilename(tokens.get(afterLabelIndex).getILexStream().getFileName());
        return stmt; 
    }
    
    public Statement createOnUnit(List<IToken> tokens, int begin, int end, int onIndex, boolean containsBeginBlock) {
        Statement stmt = new  OnUnit(begin, end, tokens.get(onIndex), tokens.get(onIndex + 1), containsBeginBlock);
        stmt.setFilename(tokens.get(onIndex).getILexStream().getFileName());
        return stmt;
    }
    
    public Statement createInclude(List<IToken> tokens, int begin, int end) {
    	Statement stmt = new  Include(begin, end, tokens.get(begin));
    	stmt.setFilename(tokens.get(begin).getILexStream().getFileName());
    	return stmt;  
    }
    
    // This method collects the labels at the start of a statement and returns the index
    // of the first token after them.
    private int processLabels(List<IToken> tokens, int begin, int end, List<IToken> labels) {
        
        int index;
        int startLabels = begin;
        
        // Statements may start with a parenthesized prefix followed by a separator; each such
        // group is skipped. If a paren group isn't followed by a separator, scanning falls back to
        // begin.
        while (tokens.get(startLabels).getKind() == 1) {
            // Scan for the closing paren
            for (index = startLabels + 1; index <= end; index++) {
                if (tokens.get(index).getKind() == 2) {
                    break;
                }
            }
            
            if (index <= end && (index + 2 <= end) && tokens.get(index + 1).getKind() == 507) {
                startLabels = index + 2;
            }
            else {
                startLabels = begin;
                break;
            }
        }
                
        // Labels come in name/separator pairs; pairs are read until a token that isn't a separator
        // appears, and the index of the first non-label token is returned. Running off the end
        // returns begin.
        for (int i = startLabels + 1; i <= end; i += 2) {
            if(tokens.get(i).getKind() != 507)
            {
            	return i - 1;
            }
            else
            labels.add(tokens.get(i - 1));
        }        
        
        return begin;
    }
    
    /**
     * Resolution walks the statements in order and rebuilds the scope stack from the tree made
     * during parsing, so lookups see the scope active at each declaration. Only one of TYPE, LIKE
     * or HANDLE is resolved per item, in that order.
     */
    public void postParse(List<Statement> statements) {
        if (!fullParse) {
            return;
        }
        
        scopes = new Stack<Scope>();
        scopes.push(topLevelScope);
        
        for (Statement statement: statements) {
            adjustScope(statement);
            if (statement instanceof Declare) {
                Declare declare = (Declare)statement;
                if (declare.getDataItems() != null && declare.getDataItems().length > 0) {
                    for (DataItem item : declare.getDataItems()) {
                        if(item.getType() != null) {
                            DataItem[] typeDataItems = getTypeDataItems(item);
                            item.setTypeDataItems(typeDataItems);
                        } 
                        else if(item.getLike() != null) {
                            DataItem[] likeDataItems = getLikeDataItems(item);
                            item.setLikeDataItems(likeDataItems);
                        }
                        else if(item.getHandle() != null) {
                            DataItem[] handleDataItems = getHandleDataItems(item);               
                            item.setHandleDataItems(handleDataItems);
                            processHandleDataItems(handleDataItems);
                        }
                    }            
                }
            }                
        }        
        
        // The scope tree is released after resolution; preParse must be called before another run.
        topLevelScope = null;       
    }
    
    private DataItem[] getTypeDataItems(DataItem item) {
        DataItem[] typeDataItems = getDefinedStructure(item.getType());
        typeDataItems = adjustLevelsIfNecessary(item, typeDataItems);
        return typeDataItems;
    }
    
    private DataItem[] getHandleDataItems(DataItem item) {
        DataItem[] handleDataItems = getDefinedStructure(item.getHandle());
        handleDataItems = adjustLevelsIfNecessary(item, handleDataItems);
        
        // After level adjustment, a level 1 HANDLE item is set back to -1.
        if (item.getLevel() == 1) {
            item.setLevel(-1);
        }
        
        return handleDataItems;
    }
    
    private void processHandleDataItems(DataItem[] dataItems) {
        if (dataItems == null) {
            return;
        }
        
        for (DataItem item: dataItems) {
            if (item.getHandle() != null) {
                DataItem[] handleDataItems = getHandleDataItems(item);
                item.setHandleDataItems(handleDataItems);
            }
        }
    }
    
    private DataItem[] adjustLevelsIfNecessary(DataItem item, DataItem[] items) {

        // An item with no level is treated as level 1, so the referenced members are placed below
        // it.
        if (item.getLevel() == -1) {
            item.setLevel(1);
        }
        
        if (items != null) {
            DataItem firstItem = items[0];
            
            // Members are pushed down to sit one level under the referencing item. For an item at
            // level 2 whose structure starts at level 2, increase is 1 and the members become
            // level 3 and below.
            if (firstItem.getLevel() <= item.getLevel()) {
                int increase = (item.getLevel() - firstItem.getLevel()) + 1;
                items = adjustLevels(items, increase);
            }
        }
        
        return items;
    }
    
    private DataItem[] adjustLevels(DataItem[] input, int increase) {
        DataItem[] adjusted = new DataItem[input.length];
        
        int count = 0;
        for (DataItem item: input) {
            // Copies are made so the shared defined or declared arrays keep their original levels
            // for other references.
            DataItem newItem = new DataItem(item.getName(), item.getLevel() + increase, item.getToken(), item.getBegin(), item.getEnd());
            newItem.setFilename(item.getToken().getILexStream().getFileName());
        
            adjusted[count++] = newItem;
        }
        
        return adjusted;
    }

    private void createScope(Statement statement) {
        
        Scope parent = null;
        
        if (!scopes.empty()) {
            parent = scopes.peek();
        }
        
        Scope s = new Scope(statement);
        scopes.push(s);
        
        if (parent != null) {
            s.setParent(parent);
            parent.addChild(s);
        }
    }
    
    /**
     * Replays the scope pushes and pops from parsing; children are matched by statement identity,
     * so postParse must get the same Statement objects that createStatement produced.
     */
    private void adjustScope(Statement statement) {
        if (statement instanceof Procedure) {
            if (!scopes.empty()) {
                Scope child = findChildScope(scopes.peek(), statement);
            
                if (child != null)  {
                    scopes.push(child);
                }
            }
        }
        else if (statement instanceof BeginBlock) {
            if (!scopes.empty()) {
                Scope child = findChildScope(scopes.peek(), statement);
            
                if (child != null) {
                    scopes.push(child);
                }
            }
        }
        else if (statement instanceof EndBlock) {                
            if (!scopes.empty() && scopes.peek() != topLevelScope) {
                scopes.pop();
            }
        }        
    }

    private Scope findChildScope(Scope parent, Statement statement) {
        if (parent.getChildren() != null) {
            for (Scope child: parent.getChildren()) {                
                if (child.getStatement() == statement) {
                    return child;
                }
            }
        }
        
        return null;
    }
    
    private DataItem[] getDefinedStructure(String name) {        
        if (scopes.empty()) {
            return null;        
        }
              
        
        // Scope lookups walk up to the parent scopes, so an inner definition hides an outer one
        // with the same name.
        return scopes.peek().getDefinedStructure(name.toUpperCase());
    }
    
    private void populateDeclaredStructures(List<DataItem> items) {
        Stack<Structure> currentStructures = new Stack<Structure>();
                
        for (DataItem item: items) {
            // A level 1 item starts a new structure and drops any unfinished ones, which were
            // already stored when the previous structure was flushed.
            if (item.getLevel() == 1) {
                // If this is a new parent level, clear all the children as there
                // is no current structure to add it to.
                currentStructures.clear();
                
                // Push this as the current parent
                currentStructures.push(new Structure(item));
                
            }
            else if (item.getLevel() > 1 && !currentStructures.empty()) {
                Structure top = currentStructures.peek();
                int topLevel = top.getDataItem().getLevel();
                
                // Continue creating without popping if it is greater than the 
                // top level, otherwise evaluate.
                if (item.getLevel() > topLevel) {   
                    // Always add this as the child of the top level item and all
                    // items below.
                    processChildDataItem(currentStructures, item);
                }                
                else {
                    processNonChildDataItem(currentStructures, item);
                }
            }
            else if (item.getLevel() == -1 && !currentStructures.empty()) {
                // The -1 level represents the the current structures list
                // should be populated and cleared out.
                populateAllStructures(currentStructures);
            }
        }
        
        // End of all variable declarations - push in all levels left in
        // the stack.
        populateAllStructures(currentStructures);
    }
    
    public void processChildDataItem(Stack<Structure> currentStructures, DataItem child) {
        if (!currentStructures.empty()) {
            // A child is added to every open structure, not only its direct parent, so each
            // ancestor lists all of its descendants.
            for (Structure structure: currentStructures) {
                structure.addChild(child);
            }
        }
        
        // Always push in all child levels.
        currentStructures.push(new Structure(child));        
    }
    
    public void processNonChildDataItem(Stack<Structure> currentStructures, DataItem child) {
        if (currentStructures.empty()) {
            return;
        }
        
        int topLevel = currentStructures.peek().getDataItem().getLevel();

        // We have hit a level that is less than some of the current levels in the current
        // structure list.  Search until we reach equivalent levels and pop any structures
        // higher than that level, then add the current item to those levels.
        while (topLevel >= child.getLevel()) {
            // When the top level is >= the current child level, pop off
            // the structure and add this as a dataItem
            // with the array name equal to the top.
            populateStructure(currentStructures);
            
            if (currentStructures.empty()){
                topLevel = -1;
            }
            else {
                topLevel = currentStructures.peek().getDataItem().getLevel();
            }
            
        }
        
        // Always push in all child levels.
        processChildDataItem(currentStructures, child);
    }
    
    // This method pops all levels off of the stack and associates it with the
    // correct parent hierarchy.
    private void populateAllStructures(Stack<Structure> currentStructures) {
        while (!currentStructures.empty()) {            
            populateStructure(currentStructures);
        }
    }
    
    private void populateStructure(Stack<Structure> currentStructures) {
        if (currentStructures.empty()) {
            return;
        }
        
        // We need to create the hierarchical structure correctly
        // with the current list of structures.
        List<String> names = new ArrayList<String>();
        
        // We need to gather the names of all the structure names currently available
        // on the stack.
        for (Structure structure: currentStructures) {
            names.add(structure.getDataItem().getName());
        }
        
        Structure top = currentStructures.pop();
        String name = "";
        // Associate the current top with the parent name as well as the available structure name combinations up to the top.
        for (int i = names.size() - 1; i >= 0; i--) {
            // Build the array hierarchy
            if (!name.isEmpty()) {
                name = names.get(i) + "." + name; 
            }
            else {
                 name = names.get(i);
            }

            populateDeclaredStructure(name, top.getChildren());            
        }                
    }    
    
    private void populateDeclaredStructure(String name, List<DataItem> items) {
        
        // Leaf items with no children are not stored.
        if (items == null || items.isEmpty()) {
            return; 
        }
        
        Scope s = null;
        
        if (!scopes.empty()) {
            s = scopes.peek();
        }
        
        if (s!=null) {
            DataItem [] likeItems = items.toArray(new DataItem[items.size()]);
            s.addDeclaredStructure(name, likeItems);
        }
    }
    
    private DataItem[] getDeclaredStructure(String name) {        
        if (scopes.empty()) {
            return null;        
        }                  
        
        return scopes.peek().getDeclaredStructure(name);
    }
    
    private DataItem[] getLikeDataItems(DataItem item) {
        DataItem[] likeItems = getDeclaredStructure(item.getLike());
        likeItems = adjustLevelsIfNecessary(item, likeItems);
        
        return likeItems;
    }
}
