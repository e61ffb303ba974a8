package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.language.pli.outline.IncludeAdjunctEx;

import java.util.ArrayList;
import java.util.List;

import lpg.runtime.Adjunct;
import lpg.runtime.IToken;

/**
 * Parser specialized for Content Assist.
 * This model uses LPG parse tokens (rather than AST) to
 * discover the details of a data item.
 *
 */
public class ContentAssistParseTree
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2010. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Start/end statement, as well as labels, and copy information
	 */
	public static class Statement
	{
		protected Statement()
		{				
		}
		
		/**
		 * Begin index in tokens
		 */
		protected int begin;
		
		/**
		 * End index in tokens
		 */
		protected int end;
		
		/**
		 * First token in the statement
		 */
		protected IToken first;
		
		/**
		 * Labels associated with the statement
		 */
		protected IToken[] labels;
		
		/**
		 * Copy filename 
		 */
		protected String filename;
		
		/**
		 * Constructor with begin and end indices
		 * @param begin
		 * @param end
		 */
		public Statement(int begin, int end)
		{
			this.begin = begin;
			this.end = end;
		}
		
		/**
		 * Constructor with labels
		 * @param begin
		 * @param end
		 * @param labels
		 */
		public Statement(int begin, int end, IToken[] labels)
		{
			this(begin, end);
			this.labels = labels;
		}
		
		/**
		 * Constructor with first token & labels
		 * @param begin
		 * @param end
		 * @param labels
		 * @param first
		 */
		public Statement(int begin, int end, IToken[] labels, IToken first)
		{
			this(begin, end, labels);
			this.first = first;
		}
		
		/**
		 * Begin index in tokens
		 * @return index
		 */
		public int getBegin()
		{
			return begin;
		}
		
		/**
		 * End index in tokens
		 * @return index
		 */
		public int getEnd()
		{
			return end;
		}
		
		/**
		 * Set end index
		 * @param end
		 */
		public void setEnd(int end)
		{
			this.end = end;
		}

		
		/**
		 * Labels
		 * @return array of labels
		 */
		public IToken[] getLabels()
		{
			return labels;
		}

		/**
		 * Filename when statement is copied
		 * @return filename
		 */
		public String getFilename() {
			return filename;
		}

		/**
		 * Set the filename when statement is copied.
		 * @param filename
		 */
		public void setFilename(String filename) {
			this.filename = filename;
		}
		
		/**
		 * Print the statement
		 */
		public void print(List<IToken> tokens)
		{
			for (int i = begin; i <= end; i++)
				System.out.print(tokens.get(i) + " ");
			System.out.println();
		}

		/**
		 * Debugging: to string
		 */
		public String toString()
		{
			StringBuffer b = new StringBuffer();
			if (first != null)
			{
				b.append("first: ");
				b.append(first.toString());
			}
			b.append(" labels: ");
			// labels must not be null here, or this throws; BeginBlock and EndBlock check for
			// null, this does not.
			for (IToken l : labels)
			{
				b.append(l.toString());
				b.append(" ");
			}
			return b.toString();
		}

	}
	
	/**
	 * Data item initialized at various points in parse.
	 */
	public static class DataItem extends Statement
	{
		/**
		 * Name of the data item
		 */
		private String name;
		
		/**
		 * IToken of the data item.
		 */
		private IToken token;
		
		/**
		 * Parse tree associated with TYPE, if present
		 */
		private DataItem[] typeDataItems;
		
		/**
		 * Reserve an int for the level at
		 * which the data item is defined (structure).
		 */
		private int level;
		
		private String type;
		 
		private String like;		
		
		private DataItem[] likeDataItems;

		private String handle;		
		
		private DataItem[] handleDataItems;
		
		/**
		 * Constructor for a data item
		 * @param name
		 * @param level
		 * @param token
		 */
		public DataItem(String name, int level, IToken token, int begin, int end)
		{
			super(begin, end);
			this.name = name;
			this.level = level;
			this.token = token;
		}

		/**
		 * Get the level
		 * @return level
		 */
		public int getLevel()
		{
			return level;
		}
		
		/**
		 * Set the level
		 * @param value
		 */
		public void setLevel(int value)
		{
			this.level = value;
		}
		
		/**
		 * Data item name
		 * @return name
		 */
		public String getName()
		{
			return name;
		}
		
		/**
		 * Token of the data item
		 * @return token
		 */
		public IToken getToken()
		{
			return token;
		}
		
		/**
		 * Children referenced from TYPE
		 * @return array of data items
		 */
		public DataItem[] getTypeDataItems() {
			return typeDataItems;
		}

		public void setTypeDataItems(DataItem[] dataItems) {
			this.typeDataItems = dataItems;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
		
		public String getLike() {
			return like;
		}

		public void setLike(String like) {
			this.like = like;
		}

		public DataItem[] getLikeDataItems() {
			return likeDataItems;
		}
		
		public void setLikeDataItems(DataItem[] likeDataItems) {
			this.likeDataItems = likeDataItems;
		}

		public String getHandle() {
			return handle;
		}

		public void setHandle(String handle) {
			this.handle = handle;
		}
		
		public DataItem[] getHandleDataItems() {
			return handleDataItems;
		}

		public void setHandleDataItems(DataItem[] handleDataItems) {
			this.handleDataItems = handleDataItems;
		}

		public String toString()
		{
			// A level of -1 prints the name alone, without a structure level.
			if (level == -1)
				return name;
			return level + " " + name;
		}
	}
	
	/**
	 * Representation of a declare statement.
	 */
	public static class Declare extends Statement
	{
		/**
		 * Parse tree
		 */
		private DataItem[] items;
		
		public Declare(int begin, int end, DataItem[] items)
		{
			super(begin, end);
			this.items = items;
		}
		
		/**
		 * Get the data item parse tree
		 * @return items
		 */
		public DataItem[] getDataItems()
		{
			return items;
		}

		/**
		 * Debugging: to string
		 */
		public String toString()
		{
			StringBuffer b = new StringBuffer();
			b.append("declarations: [ ");
			for (DataItem item : items)
			{
				b.append(item.toString());
				b.append(" ");
			}
			b.append("]");
			return b.toString();
		}

	}
	
	/**
	 * Representation of a procedure statement.
	 */
	public static class Procedure extends Statement
	{
		
		/**
		 * Whether procedure is recursive.
		 */
		private boolean isRecursive;
		
		/**
		 * Construct a procedure statement.
		 * @param begin
		 * @param end
		 * @param isRecursive whether the procedure is recursive.
		 * @param labels labels for the procedure.
		 */
		public Procedure(int begin, int end, boolean isRecursive, IToken[] labels)
		{
			super(begin, end, labels);
			this.isRecursive = isRecursive;
		    }

		
		/**
		 * Return whether the procedure is recursive.
		 * @return whether the procedure is recursive.
		 */
		public boolean isRecursive()
		{
			return isRecursive;
		}
		
		/**
		 * Get the procedure names, which are labels.
		 * @return list of procedure names.
		 */
		public List<String> getProcedureNames()
		{		    
			IToken[] labels = this.getLabels();
			List<String> procNames = new ArrayList<String>();
			// labels must not be null; a Procedure built with null labels throws here.
			for (int i = 0; i < labels.length; i++)
			{
				IToken label = labels[i];
				String name = label.toString();
				procNames.add(name);
			}
		    
		    return procNames;

		}
		
		/**
		 * Debugging: to string
		 */
		public String toString()
		{
			StringBuffer b = new StringBuffer();
			b.append("procedure name(s): ");
			IToken[] labels = this.getLabels();
			for (IToken label : labels)
			{
				b.append(label.toString());
				b.append(" ");
			}
			b.append(" isRecursive: ");
			b.append(this.isRecursive);
			return b.toString();
		}
	}
	
	/**
	 * Representation of a begin block statement.
	 */
	public static class BeginBlock extends Statement
	{
		/**
		 * First token of the begin block.
		 */
		private String firstToken;
		
		public BeginBlock(int begin, int end, String firstToken, IToken[] labels)
		{
			super(begin, end, labels);
			this.firstToken = firstToken;
		}
		
		/**
		 * Return first token of the begin block.
		 * @return first token.
		 */
		public String getFirst()
		{
			return firstToken;
		}
		
		/**
		 * Debugging: to string
		 */
		public String toString()
		{
			StringBuffer b = new StringBuffer();
			b.append("begin block: " + firstToken);
			if (labels != null && labels.length > 0)
			{
				b.append(" labels: ");
				for (IToken label : labels)
				{
					b.append(label.toString());
					b.append(" ");
				}
			}
			return b.toString();
		}
	}
		
	/**
	 * Representation of an end block statement.
	 */
	public static class EndBlock extends Statement
	{
		/**
		 * Name at the end of the block.
		 */
		private String name;
		
		public EndBlock(int begin, int end, String name, IToken[] labels)
		{
			super(begin, end, labels);
			this.name = name;;
		}
		
		/**
		 * Return name at the end of the block.
		 * @return name.
		 */
		public String getName()
		{
			return this.name;
		}
		
		/**
		 * Debugging: to string
		 */
		public String toString()
		{
			StringBuffer b = new StringBuffer();
			b.append("end block: ");
			if (this.name != null)
				b.append(this.name);
			if (labels != null && labels.length > 0)
			{
				b.append(" labels: ");
				for (IToken label : labels)
				{
					b.append(label.toString());
					b.append(" ");
				}
			}
			return b.toString();
		}
	}
	
	/**
	 * Representation of a package statement.
	 */
	public static class Package extends Statement
	{
		/**
		 * Package name.
		 */
		private IToken name;
		
		public Package(int begin, int end, IToken name)
		{
			super(begin, end);
			this.name = name;
		}
		
		/**
		 * Return name.
		 * @return name.
		 */
		public IToken getName()
		{
			return name;
		}
		
		/**
		 * Package name as text
		 */
		public String getPackageName()
		{
			return name.toString();
		}
		
		/**
		 * Debugging: to string
		 */
		public String toString()
		{
			StringBuffer b = new StringBuffer();
			b.append("package: ");
			b.append(name.toString());
			return b.toString();
		}
	}
	
	/**
	 * Basic concrete statement for labels.
	 */
	public static class Label extends Statement
	{
		public Label(int begin, int end, IToken[] labels, IToken first)
		{
			super(begin, end, labels, first);		
		}
		
		/**
		 * Get the label names
		 * @return a list of label names.
		 */
		public List<String> getLabelNames()
		{		    
			IToken[] labels = this.getLabels();
			List<String> labelNames = new ArrayList<String>();
			// labels must not be null; a Label built with null labels throws here.
			for (int i = 0; i < labels.length; i++)
			{
				IToken label = labels[i];
				String name = label.toString();
				labelNames.add(name);
			}
		    return labelNames;
		}
	}
	
	/**
	 * <code>ON</code>-unit
	 * 
	 * ON <condition> <snap> BEGIN;
	 * ON <condition> <snap> GOTO <label>;
	 * ON <condition> <snap> [SYSTEM];
	 * 
	 */
	public static class OnUnit extends Statement
	{
		protected IToken firstToken;
		protected IToken secondToken;
		protected boolean containsBeginBlock;
		
		public OnUnit(int begin, int end, IToken firstToken, IToken secondToken, boolean containsBeginBlock)
		{
			super(begin, end);
			this.firstToken = firstToken;
			this.secondToken = secondToken;			
			this.containsBeginBlock = containsBeginBlock;			
		}
		
		/**
		 * @return the firstToken
		 */
		public IToken getFirstToken() {
			return firstToken;
		}
		
		/**
		 * @return the secondToken
		 */
		public IToken getSecondToken() {
			return secondToken;
		}
		
		/**
		 * Return the name of the on-unit, made of its first and second token.
		 * @return name.
		 */
		public String getName()
		{
			// Both tokens must be non-null, or this throws.
			String name = getFirstToken().toString() + " " + getSecondToken().toString();
			return name;
		}

		
		
		/**
		 * @return the containsBeginBlock
		 */
		public boolean containsBeginBlock() {
			return containsBeginBlock;
		}
		
		/**
		 * Debugging: to string
		 */
		public String toString()
		{
			StringBuffer b = new StringBuffer();
			b.append("on unit: ");
			b.append(firstToken.toString());
			b.append(" ");
			b.append(secondToken.toString());
			return b.toString();
		}
		
	}
		
		public static class Include extends Statement
		{
			protected IToken firstToken;
			
			public Include(int begin, int end, IToken firstToken)
			{
				super(begin, end);
				this.firstToken = firstToken;			
				
			}
			
			/**
			 * @return the firstToken
			 */
			public IToken getFirstToken() {
				return firstToken;
			}
			
			/**
			 * Return the name of the include.
			 * @return name.
			 */
			public String getName()
			{
				// when it is a macro processor directive involving a copybook
				// the name is not appearing in the first token
				String name = null;
				// For a copybook directive the name is held by the adjunct; the token text is used
				// only when no such name is found.
				if(firstToken instanceof IncludeAdjunctEx){
					name = ((IncludeAdjunctEx)firstToken).getName();
				}
				if(name == null){
				    name = getFirstToken().toString();
				}
				return name;
			}
				
			/**
			 * Debugging: to string
			 */
			public String toString()
			{
				StringBuffer b = new StringBuffer();
				b.append("include: ");
				b.append(firstToken.toString());
				return b.toString();
			}
			
		}
	
		

	
	/**
	 * Parse the tokens into statements
	 * @param tokens from lexical parse
	 * @param fullParse whether to do a full parse
	 * @return parse tree
	 */
	public Statement[] parse(List<IToken> tokens, boolean fullParse)
	{
		// Statements are collected in source order; an ON-unit with a BEGIN or DO adds two
		// entries, the ON-unit first and then its begin block over the same token range.
		List<Statement> statements = new ArrayList<Statement>();
		ContentAssistStatementFactory factory = ContentAssistStatementFactory.getFactory();
		
		// Let the factory prepare for the parse.
		factory.preParse(fullParse);
		
		/* to record the beginning index of the next statement */
		int count = 0;
		// -1 means no statement is open; the next token sets it, so a run of statement ends still
		// gives each statement a begin index.
		int beginIndex = -1;
		
		/* to record the index of the keywords/tokens relative to the current statement */
		int procIndex = -1;
		int recursiveIndex = -1;
		int packageIndex = -1;
		int beginOrDoIndex = -1;
		int onIndex = -1;
		int commaIndex = -1;
		int putOrGetIndex = -1;
		
		IToken previous = null;
		
		// the numbers below are token kinds of the PL/I lexer
		for (IToken t: tokens)
		{			
			// Begin and end indices are inclusive positions in tokens, taken from count, which
			// rises by one per token at the bottom of the loop.
			if (beginIndex == -1) // if the beginning of the statement not recorded, then refresh
				beginIndex = count;

			// When a statement end (;) is encountered
			if ( t.getKind() == 3 )
			{			
				Statement ts = null;
								
				// Only one kind is built per statement, checked in this order: package, then
				// procedure, then ON-unit, then begin block, then plain statement.
				if (packageIndex != -1) // if "package" is encountered earlier
					ts = factory.createPackage(tokens, beginIndex, count, packageIndex);
				else if (procIndex != -1) // if "proc" is encountered earlier
					ts = factory.createProcedure(tokens, beginIndex, count, procIndex, recursiveIndex);
				else if (onIndex != -1)
				{
					// The begin-block flag is passed before the ON-unit is stored so the ON-unit
					// knows a begin block follows.
					ts = factory.createOnUnit(tokens, beginIndex, count, onIndex, (beginOrDoIndex != -1));
					if (beginOrDoIndex != -1)
					{
						statements.add(ts);
						ts = factory.createBeginBlock(tokens, beginIndex, count, beginOrDoIndex);
					}
				}
				else if (beginOrDoIndex != -1) // if "begin" is encountered earlier
					ts = factory.createBeginBlock(tokens, beginIndex, count, beginOrDoIndex);
				else
					ts = factory.createStatement(tokens, beginIndex, count);
				
				// A null from the factory is dropped, so the result can hold fewer statements than
				// there are statement ends.
				if (ts != null)
					statements.add(ts);
									
				/* reset the status of the statement indices */			
				
				beginIndex = -1;
				procIndex = -1;
				commaIndex = -1;
				recursiveIndex = -1;
				packageIndex = -1;
				beginOrDoIndex = -1;
				onIndex = -1;
				putOrGetIndex = -1;
			}
			else if (t.getKind() == 494) // comma
				commaIndex = count;
			else if (t.getKind() == 162) // "package"
			{
				// The keyword only counts when it follows kind 507; anywhere else it leaves the
				// statement a plain one.
				if (previous != null && previous.getKind() == 507)				
					packageIndex = count;				
			}
			else if (t.getKind() == 430 || t.getKind() == 431 || t.getKind() == 492)
			{
				if (previous != null && previous.getKind() == 507) // preceded by token kind 507
					procIndex = count; // notice the count of the procedure keyword
			}
			else if (t.getKind() == 168)
				recursiveIndex = count; // notice the count of "RECURSIVE"
			else if (t.getKind() == 417) // "ON"
			{
				// ON only opens an ON-unit at the start of a statement, right after a statement
				// end; an ON as the first token of the list is not seen.
				if (previous != null && previous.getKind() == 3) // preceded by a statement end
					onIndex = count;
			}
			else if (t.getKind() == 433 || t.getKind() == 371) // "PUT" or "GET"
				putOrGetIndex = count;
			else if (t.getKind() == 212) // "BEGIN"
			{
				// BEGIN is ignored after kind 524 or anywhere after PUT or GET within the same
				// statement.
				if ((previous == null) || (previous.getKind() != 524))
					if (putOrGetIndex == -1)
					beginOrDoIndex = count;
			}
			else if (t.getKind() == 318) // "DO"
			{
				// check to see if do is in do block or a do group
				if (count + 1 < tokens.size())
				{
					IToken next = tokens.get(count+1);
					if ((next.getKind() == 3) ||
							(next.getKind() == 42))
					{
						beginOrDoIndex = count; // notice the count of "BEGIN" or "DO"
					}
				}
			}
			else if (t instanceof Adjunct)
			{
				if ((t.getKind() == 385)
						|| (t.getKind() == 469)
						|| (t.getKind() == 384)
						|| (t.getKind() == 477)
						|| (t.getKind() == 478))
				{
					Statement ts = null;
					// Handle Include
					if (previous != null && previous.getKind() == 494)
					{
						// If a comma inside the open statement comes right before this adjunct,
						// the tokens so far are stored first as their own statement, ending just
						// before the include's index, so the include is not merged into them.
						if (commaIndex != -1 && commaIndex > beginIndex && commaIndex < count)
						{
							ts = factory.createStatement(tokens, beginIndex, count - 1);
							if (ts != null)
								statements.add(ts);
						}
						// An include covers only its own token, count to count.
						ts = factory.createInclude(tokens, count, count);
					}
					else
						ts = factory.createInclude(tokens, count, count);
					if (ts != null)
						statements.add(ts);
					
					// Start a new statement after the include.
					beginIndex = -1;
				}
			}	
			
			count++;
			previous = t;
		}
		
		// Post parse
		factory.postParse(statements);
		
		Statement[] statementArray = new Statement[statements.size()];
		statementArray = statements.toArray(statementArray);
		
		return statementArray;
		
	}
	

}
