/*
 * Builds typed content assist statements from token spans and keeps a scope tree for full parses.
 * createStatement gathers leading label tokens, picks the token that decides the statement kind
 * (the first token, or the token after the name when the span starts with a kind-57 name token),
 * maps its kind through getStructureLabel and constructs the matching ContentAssistParseTree
 * subclass. One shared instance serves all callers, so each run must call preParse first to reset
 * the scope stack and record fullParse; postParse then replays statements against a fresh stack
 * only when fullParse is set.
 */
package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.systemz.jcl.editor.core.parser.JclParseUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import lpg.runtime.IToken;

/**
 * This is a ContentAssistStatementFactory object. 
 * This generates the parse statements
 *
 */
public class ContentAssistStatementFactory {
	
	/**
	 * Property String containing the copyright notice.
	 */	
	public final static String COPY_RIGHT = 
                  "  Licensed Materials - Property of IBM, 5724-T07, "
                + "Copyright IBM Corporation 2010. All rights reserved.  " //$NON-NLS-1$ //$NON-NLS-2$
                + "US Government Users Restricted Rights - "
                + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
		
	private static final String VARIABLE_LIST = "v"; //$NON-NLS-1$
	private static final String NONVARIABLE_LIST = "nv"; //$NON-NLS-1$
	
	/**
	 * Created by getFactory on first use and shared by all callers, so its scope fields carry over
	 * between runs until preParse resets them.
	 */
	private static ContentAssistStatementFactory instance;
	
	/**
	 * Tree node for one statement; children stays null until the first addChild creates the list.
	 */
	private class Scope {
		private Scope parent;
		private List<Scope> children;
		private ContentAssistParseTree.Statement statement;
		
		public Scope(ContentAssistParseTree.Statement statement) {
			this.statement = statement;
		}
		
		public ContentAssistParseTree.Statement getStatement() {
			return this.statement;
		}
		
		public void setParent(Scope value) {
			this.parent = value;
		}
		
		public void addChild(Scope child) {
			if (children == null) {
				children = new ArrayList<Scope>();
			}
			children.add(child);
		}
		
		public List<Scope> getChildren() {
			return children;
			
		}
	}
	
	/**
	 * Root scope with a null statement; preParse replaces it, and postParse sets it to null after
	 * replaying.
	 */
	private Scope topLevelScope = new Scope(null);
	/**
	 * Stack of open scopes whose bottom entry is the root; createScope pushes each new scope onto
	 * it.
	 */
	private Stack<Scope> scopes = new Stack<Scope>();
	private boolean fullParse;
	
	private ContentAssistStatementFactory() {
		;
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static ContentAssistStatementFactory getFactory() {
		if (instance == null) {
			instance = new ContentAssistStatementFactory();
		}
		return instance;
	}

	/**
	 * Builds a fresh root and stack with the root pushed, so nothing from an earlier run remains
	 * when createStatement or postParse follow.
	 */
	public void preParse(boolean fullParse) {
		topLevelScope = new Scope(null);
		scopes = new Stack<Scope>();
		scopes.push(topLevelScope);
		this.fullParse = fullParse;
	}
	
	public ContentAssistParseTree.Statement createStatement(
		List<IToken> tokens,
		int begin,
		int end	
		) {
				
		List<IToken> labels = new ArrayList<IToken>(3);
		int indexAfterLabels = processLabels(tokens, begin, end, labels);
		
		IToken token = tokens.get(indexAfterLabels);
		IToken first = tokens.get(begin);	
		
		String name = null;

		IToken second = null;
		// -2 means no statement kind was recognised; it stays -2 only when getStructureLabel finds
		// no match.
		int structureLabel = -2;
		

		
		// When the span starts with a kind-57 token, the keyword comes after the name, so the
		// factory looks at the following token.
		if (first.getKind() == 57)
		{
			// next stays -1 unless another token follows first within the span.
			int next = -1;
			if (begin + 1 <= end)
			{
				second = tokens.get(begin + 1);
				next = begin + 1;
			}												
			
			
			
			if (second.getKind() == 434) //is dot
			{						
				// This walks forward past the dotted name parts until it reaches a kind-2 token, a
				// keyword, or a kind-470 token, and stops at end if it finds none of these.
				while(!(second == null || next >= end ||
						second.getKind() == 2 || 
						JclParseUtilities.isKeywordType(second.getKind()) ||
						second.getKind() == 470)) {
					next++;
					second = tokens.get(next);
				}
			}
				
			// createName joins tokens from begin up to but not including next, so a name token
			// followed directly by a keyword yields just that token's text.
			name = this.createName(tokens, begin, next); // e.g. DATASET.MEMBER

			// The token where the walk stopped decides the statement type, not the name token
			// itself.
			structureLabel = 
				getStructureLabel(second);
			

		} else {
			structureLabel = getStructureLabel(first);
		}
		
		// Any recognised kind yields a Statement; an unrecognised one returns null, which parse
		// drops.
		if (structureLabel > -2) {
		
			// Only JCLLIB statements receive a token list, the collected label tokens, as their
			// libraries; the other types get none.
			if (structureLabel == 1)
				return new ContentAssistParseTree.JobStatement(begin, end,
						structureLabel, name);
		
			else if (structureLabel == 2)
				return new ContentAssistParseTree.JclLibStatement(begin, end,
						structureLabel, name, labels);
		
			else if (structureLabel == 4)
				return new ContentAssistParseTree.DDStatement(begin, end,
						structureLabel, name);
		
			else if (structureLabel == 5)
				return new ContentAssistParseTree.ExecStatement(begin, end,
						structureLabel, name);
		
			else if (structureLabel == 3)
				return new ContentAssistParseTree.OutputStatement(begin, end,
						structureLabel, name);
		
			else if (structureLabel == 6)
				return new ContentAssistParseTree.PendStatement(begin, end,
						structureLabel, name);
		
			else if (structureLabel == 11)
				return new ContentAssistParseTree.CommandStatement(begin, end,
						structureLabel, name);
		
			else if (structureLabel == 10)
				return new ContentAssistParseTree.IfStatement(begin, end,
						structureLabel, name);
		
			else if (structureLabel == 12)
				return new ContentAssistParseTree.CntlStatement(begin, end,
						structureLabel, name);

			else if (structureLabel == 13)
				return new ContentAssistParseTree.ProcStatement(begin, end,
						structureLabel, name);
		
			else if (structureLabel == 14)
				return new ContentAssistParseTree.SetStatement(begin, end,
						structureLabel, name);

			else if (structureLabel == 15)
				return new ContentAssistParseTree.XMITStatement(begin, end,
						structureLabel, name);
		
			else 
				return new ContentAssistParseTree.Statement(begin, end, structureLabel, name);

		} else {			
			return null;
		}
	}
	
	// maps a statement token kind to its statement structure label, -2 if none
	private int getStructureLabel(IToken token) {

		int labelType = -2;
		
		// A switch on the token kind; for example kind 255 gives 4, which createStatement turns
		// into a DDStatement.
		switch (token.getKind()) {
		
		case 210:
			labelType = 12; // CNTL
			break;
			
		case 230:
			labelType = 13; // PROC
			break;
			
		case 252:
			labelType = 11; // command
			break;
			
		case 255:
			labelType = 4; // DD
			break;
			
		case 257:
			labelType = 5; // EXEC
			break;
			
		case 260:
			labelType = 10; // IF
			break;
			
		case 261:
			labelType = 2; // JCLLIB
			break;
			
		case 264:
			labelType = 3; // OUTPUT
			break;
			
		case 271:
			labelType = 15; // XMIT
			break;
			
		case 313:
			labelType = 6; // PEND
			break;
			
		case 268:
			labelType = 14; // SET
			break;
			
		case 367:
			labelType = 1; // JOB
			break;
		default: 
			labelType = -2;
		}

		return labelType;
	}
	/**
	 * True for kinds 55 and 434, false for null or any other kind.
	 */
	private boolean isDataItemToken(IToken token) {
		if (token == null)
			return false;
		int tokenKind = token.getKind();
		if ((tokenKind == 55)
				|| (tokenKind == 434)) {
			return true;
		}
		return false;
	} 
	
	private String createName(List<IToken> tokens, int index, int end) {   
		 String name = "";
			IToken token = tokens.get(index++);
			// Appends token text while the token is kind 57, kind 434 or any non-keyword and
			// index-1 < end; the next token is fetched before the bound test, so tokens up to end
			// can be read but at most begin..end-1 join the name.
			while (
					(
						(token.getKind() == 57 || 
								token.getKind() == 434) ||
	
						!(JclParseUtilities.isKeywordType(token.getKind()))
					)
					&& (	index - 1 < end )
					)
		{ 
			if (name.isEmpty())
				name = token.toString();
			else
				name = name+ token.toString();			 
			token = tokens.get(index++);
		}	
	  return name;
	}

	private int processLabels(
			List<IToken> tokens, 
			int begin, 
			int end,
			List<IToken> labels
			) {
		int startLabels = begin;
		// Checks every second token for kind 380, and each match adds the token before it as a
		// label. For kinds [X, 380, Y, 380, Z, W] it adds X and Y and returns 4, the index of Z;
		// if the first pair does not match, or every pair matches up to end, it returns begin.
		for (int i = startLabels + 1; i <= end; i+=2) {
			if (tokens.get(i).getKind() != 380) {
				return i - 1;
			}	
			labels.add(tokens.get(i-1));
		}
		return begin;
	}

	
	/**
	 * Only does work when doing a full parse.
	 */
	public void postParse(List<ContentAssistParseTree.Statement> statements) {
	    // Without a full parse the scope tree is left as preParse built it.
	    if (!fullParse) return;

	    // Restarts the stack at the root built by preParse; because topLevelScope is set to null
	    // below, preParse must run again before another postParse.
	    scopes = new Stack<Scope>();
		scopes.push(topLevelScope);
		for (ContentAssistParseTree.Statement statement : statements) {
			adjustScope(statement);
		}
		topLevelScope = null;
	}
	
	/**
	 * The new scope becomes a child of the scope on top of the stack and then becomes the top
	 * itself; with an empty stack it has no parent.
	 */
	private void createScope(ContentAssistParseTree.Statement statement) {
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

	private void adjustScope(ContentAssistParseTree.Statement statement) {		
	}
	
	/**
	 * Matches by reference with ==, returning the first child holding that exact statement, or
	 * null when there are no children or none match.
	 */
	private Scope findChildScope(Scope parent, ContentAssistParseTree.Statement statement) {
		if (parent.getChildren() != null) { 
			Iterator iterator = parent.getChildren().iterator();
			while (iterator.hasNext()) {
				Scope child = (Scope) iterator.next();
				if (child.getStatement() == statement) return child;
			}
		}
		return null;
	}
}
