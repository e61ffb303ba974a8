/*
 * Defines the statement records that content assist works with and splits a lexed JCL token list
 * into them. parse walks the tokens, opens a span at the first token after each terminator and, at
 * each terminator, hands the span's start and end indices to the shared
 * ContentAssistStatementFactory, which returns a typed Statement subclass or null. Each Statement
 * stores only token indices into the list given to parse, plus a type, a name and, for some
 * subclasses, extra token lists that their getListOf methods turn into strings. The indices mean
 * something only against that same token list.
 */
package com.ibm.ftt.language.jcl.contentassist;

import java.util.ArrayList;
import java.util.List;

import lpg.runtime.IToken;

/**
 * @remark The ContentAssistParseTree is strictly for content assist purposes
 * and will only contain the data structures (and their create methods) to support those
 * functions.
 */
public class ContentAssistParseTree {

    /**
     * Property String containing copyright notice.
     */	
    public final static String COPY_RIGHT = 
                  "  Licensed Materials - Property of IBM, 5724-T07, "
                + "Copyright IBM Corporation 2010. All rights reserved.  " //$NON-NLS-1$ //$NON-NLS-2$
                + "US Government Users Restricted Rights - "
                + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
    /**
     * Represents a JCL Statement, spanning the token indices begin to end.
     */
	public static class Statement {
		/**
		 * Index of the first token of the statement in the list passed to parse; print treats
		 * begin..end as an inclusive range.
		 */
		protected int begin;

		/**
		 * Index of the last token, inclusive; for statements built by parse it is the index of the
		 * terminator token, and setEnd can move it.
		 */
		protected int end;
		
		/**
		 * Structure label the factory picks from the deciding token's kind, for example 4 for DD
		 * or 5 for EXEC; it stays 0 with the two-argument and label constructors.
		 */
		protected int type; // statement type
		
		/**
		 * Set only by the four-argument label constructor; toString prints it when present.
		 */
		protected IToken first;

		/**
		 * Label tokens; only the label constructors set it, and the other constructors leave it
		 * null.
		 */
		protected IToken[] labels;
		
		/**
		 * Name text the factory builds from the tokens before the statement keyword; null when the
		 * span does not start with a kind-57 name token.
		 */
		protected String name;

		/**
		 * Leaves every field at its default: 0 for the indices and type, null for the tokens and
		 * name.
		 */
		protected Statement () {} 
		
		public Statement(int begin, int end) {
			this.begin = begin;
			this.end = end;
		}
		
		public Statement(int begin, int end, int type, String name) {
			this.begin = begin;
			this.end = end;
			this.type = type;	
			this.name = name;	
		}
		
				
		public Statement(int begin, int end, IToken[] labels) {
			this(begin, end);
			this.labels = labels;
		}
		
		/**
		 * Chains through the label constructor, so begin, end and labels are set before first.
		 */
		public Statement(
			int begin, 
			int end, 
			IToken[] labels, 
			IToken first) 
		{
			this(begin, end, labels);
			this.first = first;
		}

		public int getBegin() {
			return begin;
		}
		
		public int getEnd() {
			return end;
		}
		
		public void setEnd(int end) {
			this.end = end;
		}

		public IToken[] getLabels() {
			return this.labels;
		}

		/**
		 * Prints each token from begin through end on one line; tokens must be the list the
		 * indices came from, or get can throw IndexOutOfBoundsException.
		 */
		public void print(List<IToken> tokens) {
			for (int i = begin; i <= end; i++) {
				System.out.print(tokens.get(i) + " ");
			}
			System.out.println();
		}
		
		/**
		 * Produces text such as "first: X labels: A B ", leaving out the first part when first is
		 * null.
		 */
		public String toString() {
			StringBuffer b = new StringBuffer();
			if (this.first != null) {
				b.append("first: ");
				b.append(this.first.toString());
			}
			b.append(" labels: ");
			for (IToken l : this.labels) {
				b.append(l.toString());
				b.append(" ");
			}
			return b.toString();
		}

		public String getName() {
			return name;
		}
		
	}
	
	
	public static class JobStatement extends Statement {

		public JobStatement(int begin, int end) {
			super(begin, end);
		}
		
		public JobStatement(int begin, int end, int type, String name) {
			super(begin, end, type, name);
		}

	}
	
	/**
	 * Statement for structure label 2; the factory passes the label tokens found by its
	 * processLabels as libNames.
	 */
	public static class JclLibStatement extends Statement {
		
		/**
		 * Only the five-argument constructor sets this list; the other constructors leave it null.
		 */
		List<IToken> libraries; //list of JCLLib names

				
		public JclLibStatement(int begin, int end) {
			super(begin, end);
		}
		
		public JclLibStatement(int begin, int end, int type, String name) {
			super(begin, end, type, name);
		}
		
		public JclLibStatement(int begin, int end, int type, String name, List<IToken> libNames) {
			super(begin, end, type, name);
			libraries = libNames;
		}
	

		/**
		 * Converts each library token with toString and keeps list order, so tokens A and B give
		 * ["A", "B"].
		 */
		public List<String> getListOfLibraryNames() {
			List<IToken> libraries = getLibraryNames();
			List<String> libraryNames = new ArrayList<String>();
			for (int i=0; i < libraries.size(); i++) {
				IToken label = libraries.get(i);
				String name = label.toString();				
				libraryNames.add(name);
			}
			return libraryNames;	
		}		
		
		public List<IToken> getLibraryNames() {
			return libraries;	
		}

	}


	public static class DDStatement extends Statement {

		public DDStatement(int begin, int end) {
			super(begin, end);
		}
		
		public DDStatement(int begin, int end, int type, String name) {
			super(begin, end, type, name);
		}

	}
	
	public static class ExecStatement extends Statement {
		
		/**
		 * Only the five-argument constructor sets this list; the other constructors leave it null.
		 */
		List<IToken> symbolics; //list of symbolic names		
				
		public ExecStatement(int begin, int end) {
			super(begin, end);
		}
		
		public ExecStatement(int begin, int end, int type, String name) {
			super(begin, end, type, name);
		}
		
		public ExecStatement(int begin, int end, int type, String name, List<IToken> symNames) {
			super(begin, end, type, name);
			symbolics = symNames;
		}

		public List<IToken> getSymbolicsNames() {
			return symbolics;	
		}
		
		/**
		 * Converts each symbolic token with toString and keeps list order.
		 */
		public List<String> getListOfSymbolicsNames() {
			List<IToken> names = getSymbolicsNames();
			List<String> symbolicsNames = new ArrayList<String>();
			for (int i=0; i < names.size(); i++) {
				IToken label = names.get(i);
				String name = label.toString();				
				symbolicsNames.add(name);
			}
			return symbolicsNames;	
		}		

	}
	
	public static class OutputStatement extends Statement {

		public OutputStatement(int begin, int end) {
			super(begin, end);
		}
		
		public OutputStatement(int begin, int end, int type, String name) {
			super(begin, end, type, name);
		}

	}
	
	public static class PendStatement extends Statement {

		public PendStatement(int begin, int end) {
			super(begin, end);
		}
		
		public PendStatement(int begin, int end, int type, String name) {
			super(begin, end, type, name);
		}

	}
	
	public static class CommandStatement extends Statement {

		public CommandStatement(int begin, int end) {
			super(begin, end);
		}
		
		public CommandStatement(int begin, int end, int type, String name) {
			super(begin, end, type, name);
		}

	}
	
	public static class IfStatement extends Statement {

		public IfStatement(int begin, int end) {
			super(begin, end);
		}
		
		public IfStatement(int begin, int end, int type, String name) {
			super(begin, end, type, name);
		}

	}
	
	public static class CntlStatement extends Statement {

		/**
		 * Only the five-argument constructor sets this list; the other constructors leave it null.
		 */
		List<IToken> libraries; //list of JCLLib names
		
		public CntlStatement(int begin, int end) {
			super(begin, end);
		}
		
		public CntlStatement(int begin, int end, int type, String name) {
			super(begin, end, type, name);
		}
		
		public	CntlStatement(int begin, int end, int type, String name, List<IToken> libNames) {
			super(begin, end, type, name);
			libraries = libNames;
		}
	
		public List<IToken> getLibraryNames() {
			return libraries;	
		}		

		public List<String> getListOfLibraryNames() {
			List<IToken> names = getLibraryNames();
			List<String> libraryNames = new ArrayList<String>();
			for (int i=0; i < names.size(); i++) {
				IToken label = names.get(i);
				String name = label.toString();				
				libraryNames.add(name);
			}
			return libraryNames;	
		}		
	
	}
	
	public static class ProcStatement extends Statement {

		/**
		 * Only the five-argument constructor sets this list; the other constructors leave it null.
		 */
		List<IToken> symbolics; //list of symbolic names		

		public ProcStatement(int begin, int end) {
			super(begin, end);
		}
		
		public ProcStatement(int begin, int end, int type, String name) {
			super(begin, end, type, name);
		}
		
		public ProcStatement(int begin, int end, int type, String name, List<IToken> symNames) {
			super(begin, end, type, name);
			this.symbolics = symNames;
		}

		public List<IToken> getSymbolicNames() {
			return symbolics;	
		}
		
		public List<String> getListOfSymbolicNames() {
			List<IToken> names = getSymbolicNames();
			List<String> symbolicNames = new ArrayList<String>();
			for (int i=0; i < names.size(); i++) {
				IToken label = names.get(i);
				String name = label.toString();				
				symbolicNames.add(name);
			}
			return symbolicNames;	
		}		

	}
	
	public static class SetStatement extends Statement {

		/**
		 * Only the five-argument constructor sets this list; the other constructors leave it null.
		 */
		List<IToken> symbolics; //list of symbolic names		
		
		public SetStatement(int begin, int end) {
			super(begin, end);
		}
		
		public SetStatement(int begin, int end, int type, String name) {
			super(begin, end, type, name);
		}
		
		public SetStatement(int begin, int end, int type, String name, List<IToken> symNames) {
			super(begin, end, type, name);
			this.symbolics = symNames;
		}

		public List<IToken> getSymbolicsNames() {
			return symbolics;	
		}
		
		public List<String> getListOfSymbolicNames() {
			List<IToken> names = getSymbolicsNames();
			List<String> symbolicNames = new ArrayList<String>();
			for (int i=0; i < names.size(); i++) {
				IToken label = names.get(i);
				String name = label.toString();				
				symbolicNames.add(name);
			}
			return symbolicNames;	
		}		
		
	}
	
	public static class XMITStatement extends Statement {

		public XMITStatement(int begin, int end) {
			super(begin, end);
		}
		
		public XMITStatement(int begin, int end, int type, String name) {
			super(begin, end, type, name);
		}


	}
	
	/**
	 * Keeps its own name field, which hides Statement.name, so getName here returns the
	 * constructor's name while the inherited name stays null.
	 */
	public static class DataItem extends Statement {

		private String name;
		private int level;
		public DataItem(int begin, int end, String name, int level) {
			super(begin, end);
			this.name = name;
			this.level = level;
		}
		
		public int getLevel(){
			return level;
			
		}
		
		public String getName(){
			return this.name;
		}
		
		/**
		 * A level of -1 gives the bare name; otherwise the level comes first, so level 5 and name
		 * FIELD give "5 FIELD".
		 */
		public String toString(){
			if (level == -1){
				return name;
			} else
				return String.valueOf(level) + " " + name;
		}
	}
	
	
	public static class Label extends Statement {

		/**
		 * This field hides Statement.type, so getType returns labelType while the inherited type
		 * stays 0.
		 */
		private int type;
		public Label(int begin, int end, int labelType) {
			super(begin, end);
			this.type = labelType;
		}
		
		public int getType(){
			return this.type;
		}
	}
	

	/**
	 * Splits the tokens into statements at terminator kinds 454, 225 or 432. Each span runs from
	 * the first token after the previous terminator up to and including the terminator, and spans
	 * the factory rejects are dropped.
	 */
	public Statement[] parse(List<IToken> tokens, boolean fullParse) {
		List<Statement> statements = new ArrayList<Statement>();
		// The factory is one shared instance, so preParse must run first to reset its scope state
		// and record fullParse for this run.
		ContentAssistStatementFactory factory = 
			ContentAssistStatementFactory.getFactory();
		
		factory.preParse(fullParse);
		
		int count = 0;
		// -1 means no statement is open; the next token then becomes the start of a new span.
		int beginIndex = -1;
		for (IToken t : tokens) {
			
		    if (beginIndex == -1) {           
		    	beginIndex = count;
		    }
		    		    
		    // token kinds that terminate a statement
		    if (t.getKind() == 454 ||
					t.getKind() == 225 ||
					t.getKind() == 432)
		    {
		        // The span beginIndex..count includes the terminator: for kinds [A, B, 454, C,
		        // 225] the factory sees spans 0..2 and 3..4, and tokens after the last terminator
		        // never reach it.
		        Statement ts = factory.createStatement(tokens, beginIndex, count);
		        if (ts != null) { // valid statement?
		        	statements.add(ts);  // yes - add it
		        }
		        beginIndex = -1;  // reset beginIndex 
		    }        
		    // count tracks the list index of t and goes up for every token, terminators included.
		    count++;
		}
		
		// The presized array lets toArray fill it in place and return it.
		Statement[] parsedStatements = new Statement[statements.size()];
		return statements.toArray(parsedStatements); 
	}

}
