package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.language.pli.outline.IncludeAdjunctEx;

import java.util.ArrayList;
import java.util.List;

import lpg.runtime.Adjunct;
import lpg.runtime.IToken;

/**
 * A simple parser for PL/I syntactic objects necessary for content assist.
 */
public class ContentAssistParseTree
{
  public final static String COPY_RIGHT = "  Licensed Materials" + //$NON-NLS-1$
	" - Property of IBM, 5724-T07, Copyright IBM Corporation 2010." + //$NON-NLS-1$
	" All rights reserved.  US Government Users Restricted Rights" + //$NON-NLS-1$
	" - Use, duplication or disclosure restricted by GSA ADP Schedule" + //$NON-NLS-1$
	" Contract with IBM Corp."; //$NON-NLS-1$
  
  /** 
   * A compilation unit that may contain labels and represents a begin-end
   * block of text.
   */
  public static class Statement
  {
	/** Required by subclasses. */
	protected Statement()
	{
	}
	
	/**
	 * Create a compilation unit in the parse tree.
	 * 
	 * @param begin begin token index
	 * @param end end token index
	 */
	public Statement(int begin, int end)
	{
	  this.begin = begin;
	  this.end = end;
	}
	
	/**
	 * Create a compilation unit in the parse tree.
	 * 
	 * @param begin begin token index
	 * @param end end token index
	 * @param labels possible labels on the instance
	 */
	public Statement(int begin, int end, IToken[] labels)
	{
      this(begin, end);
      this.labels = labels;
	}

	/**
	 * Create a compilation unit in the parse tree.
	 * 
	 * @param begin begin token index
	 * @param end end token index
	 * @param labels possible labels on the instance
	 * @param first is a possible token at the root of this statement (for navigation)
	 */
	public Statement(int begin, int end, IToken[] labels, IToken first)
	{
	  this(begin, end, labels);
      this.first = first;
	}
	
	/**
	 * Answer the first token index in the statement.
	 * 
	 * @return the begin token
	 */
	public int getBegin()
	{
	  return begin;
	}
	
	/**
	 * Answer the ending token index in the statement.
	 * 
	 * @return the end token
	 */
	public int getEnd()
	{
	  return end;
	}
	
	/**
	 * Set the ending token index in the statement.
	 * 
	 * @param end the end token index
	 */
	public void setEnd(int end)
	{
	  this.end = end;
	}
	
	/**
	 * Answer the labels of the statement.
	 * 
	 * @return the label tokens
	 */
	public IToken[] getLabels()
	{
	  return labels;
	}
	
	/**
	 * Answer the filename of the instance.
	 * 
	 * @return the filename or null
	 */
	public String getFilename()
	{
	  return filename;
	}
	
	/**
	 * Set the filename of the instance.
	 * 
	 * @param filename
	 */
	public void setFilename(String filename)
	{
	  this.filename = filename;
	}
	
	/**
	 * Print this statement to the console.
	 * 
	 * @param tokens all the tokens in the document
	 */
	public void print(List<IToken> tokens)
	{
	  // Prints tokens begin through end inclusive, so both indexes must be valid positions in the
	  // list or get throws.
	  for (int index = begin; index <= end; index += 1)
	  {
	    System.out.print( tokens.get(index) + " " ); //$NON-NLS-1$
	  }
	  System.out.println();
	}
	
	/**
	 * Answer the string containing the major information about the statement.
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
	  // Labels is not null-checked here, so a statement built without labels throws when printed,
	  // unlike BeginBlock and EndBlock which check first.
	  for (IToken l : labels)
	  {
		b.append(l.toString());
		b.append(" ");
	  }
	  return b.toString();
	}
	
	/** Begin token index. */
	protected int begin;
	
	/** End token index. */
	protected int end;
	
	/** Possible token before any labels. */
	protected IToken first;
	
	/** Labels at the start of a statement. */
	protected IToken[] labels;
	
	/** Possible filename. */
	protected String filename;
  }
  
  /**
   * Represents a DATA ITEM instance in the parse tree.
   */
  public static class DataItem extends Statement
  {
    /**
	   * Create data item in the parse tree.
	   * 
	   * @param name name of the data item
	   * @param level level of indentation
	   * @param token is the parse token corresponding to the name
       * @param begin token index
       * @param end token index
	   */
	  public DataItem(String name, int level, IToken token, int begin, int end) 
	  {
	    super(begin, end);
		this.name = name;
		this.level = level;
	    this.token = token;
	  }
	  
	  /**
	   * Answer the level of indentation for this data item. 
	   * 
	   * @return the level
	   */
	  public int getLevel()
	  {
	    return level;
	  }
	  
	  /**
	   * Set the level of indentation.
	   * 
	   * @param value
	   */
	  public void setLevel(int value)
	  {
	    this.level = value;
	  }
	  
	  /**
	   * Answer the name of the data item. 
	   * 
	   * @return the name
	   */
	  public String getName()  	  
	  {
	    return name;
	  }
	  
	  /**
	   * Answer the token matching the name. 
	   * 
	   * @return the token. Not guaranteed non-null.
	   */
	  public IToken getToken()  	  
	  {
	    return token;
	  }
	  
	  /**
	   * Answer the matching data items for the type. 
	   * 
	   * @return the data items
	   */
	  public DataItem[] getTypeDataItems()  	  
	  {
	    return typeDataItems;
	  }
	  
	  /**
	   * Set the matching data items for the type. 
	   * 
	   * @param items
	   */
	  public void setTypeDataItems(DataItem[] items)
	  {
	    this.typeDataItems = items;
	  }
	  
	  /**
	   * Answer the string for the type. 
	   * 
	   * @return the type
	   */
	  public String getType()  	  
	  {
	    return type;
	  }
	  
	  /**
	   * Set the string for the type. 
	   * 
	   * @param value
	   */
	  public void setType(String value)
	  {
	    this.type = value;
	  }
	  
	  /**
	   * Answer the string for the like. 
	   * 
	   * @return the like
	   */
	  public String getLike()  	  
	  {
	    return like;
	  }
	  
	  /**
	   * Set the string for the like. 
	   * 
	   * @param value
	   */
	  public void setLike(String value)
	  {
	    this.like = value;
	  }

	  /**
	   * Answer the matching data items for the like. 
	   * 
	   * @return the data items
	   */
	  public DataItem[] getLikeDataItems()  	  
	  {
	    return likeDataItems;
	  }
	  
	  /**
	   * Set the matching data items for the like. 
	   * 
	   * @param items
	   */
	  public void setLikeDataItems(DataItem[] items)
	  {
	    this.likeDataItems = items;
	  }

	  /**
	   * Answer the string for the handle. 
	   * 
	   * @return the handle
	   */
	  public String getHandle()  	  
	  {
	    return handle;
	  }
	  
	  /**
	   * Set the string for the handle. 
	   * 
	   * @param value
	   */
	  public void setHandle(String value)
	  {
	    this.handle = value;
	  }

	  /**
	   * Answer the matching data items for the handle. 
	   * 
	   * @return the data items
	   */
	  public DataItem[] getHandleDataItems()  	  
	  {
	    return handleDataItems;
	  }

	  /**
	   * Set the matching data items for the handle. 
	   * 
	   * @param items
	   */
	  public void setHandleDataItems(DataItem[] items)
	  {
	    this.handleDataItems = items;
	  }
	  
	  /**
	   * Answer the string representation of level and name. If level equals
	   * -1, only the name is answered.
	   * 
	   * @return the descriptive string
	   */
	  public String toString()
	  {
	    // A level of -1 marks an item printed without a level; any other value, including 0, is
	    // printed before the name, for example level 3 and name X give "3 X".
	    if (level == -1)
	    {
	      return name;
	    }
	    return new StringBuilder(String.valueOf(level)).append(" ").append( //$NON-NLS-1$  	
		  name).toString();
	  }

	  /** Level in indented data item. */
	  private int level;
	  /** Name of data item. */
	  private String name;
	  /** Token matching name. */
	  private IToken token;
	  /** String type in data item. */
	  private String type;
	  /** Matching data item for type. */
	  private DataItem[] typeDataItems;
	  /** String like in data item. */
	  private String like;
	  /** Matching data item for like. */
	  private DataItem[] likeDataItems;
	  /** String handle in data item. */
	  private String handle;
	  /** Matching data item for handle. */
	  private DataItem[] handleDataItems;
  }
  
  /**
   * Represents a DECLARE statement; the items array is kept as given and is iterated without a
   * null check in toString.
   */
  public static class Declare extends Statement
  {
	/**
	 * Create a declare statement in the parse tree.
     * 
     * @param begin first token index
     * @param end last token index
     * @param items array of data items declared in this statement
     */
	public Declare(int begin, int end, DataItem[] items)
	{
	  super(begin, end);
	  this.items = items;
	}
	
	/**
	 * Answer the array of data items defined in the declare.
	 * 
	 * @return the data items
	 */
	public DataItem[] getDataItems()
	{
	  return items;
	}
	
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
	
	/** Items declared. */
	private DataItem[] items;
  }

  /** Represents a procedure in the parse tree. */
  public static class Procedure extends Statement
  {
	/**
	 * Create a procedure statement in the parse tree.
	 * 
     * @param begin first token index
     * @param end last token index
     * @param isRecursive true when procedure is recursive
     * @param labels labels naming the procedure
     */
	public Procedure(int begin, int end, boolean isRecursive, IToken[] labels)
	{
      super(begin, end, labels);
	  this.isRecursive = isRecursive;
	}
	
	/**
	 * Answer true when recursive.
	 * 
	 * @return true when recursive
	 */
	public boolean isRecursive()
	{
	  return isRecursive;
	}
	
	/**
	 * Get the list of procedure names.
	 * A procedure may have multiple labels on it like:
	 * L1:L2:L3:PROC;
	 * 
	 * @return	A list of procedure names without colons.
	 */
	public List<String> getProcedureNames()
	{
		IToken[] labels = getLabels();
		List<String> procNames = new ArrayList<String>();
		
		// Iterates the labels directly, so this needs a non-null labels array; each label token's
		// string form is taken as the name.
		for (int i = 0; i < labels.length; i++) {
			IToken label = labels[i];
			String name = label.toString();
			procNames.add(name);
		}
		
		return procNames;
	}
	
	public String toString()
	{
	  StringBuffer b = new StringBuffer();
	  b.append("procedure name(s): ");
	  IToken[] labels = getLabels();
	  for (IToken label : labels)
	  {
		b.append(label.toString());
		b.append(" ");
	  }
	  b.append(" isRecursive: ");
	  b.append(isRecursive);
	  return b.toString();
	}
	
	/** True when the procedure is recursive. */
	private boolean isRecursive;
  }
  
  /** Represents a begin block in the parse tree. */
  public static class BeginBlock extends Statement
  {
	/**
	 * Create a begin block statement in the parser tree.
	 * 
	 * @param begin first token index
	 * @param end last token index
	 * @param first the actual string first token of the statement
	 * @param labels possible labels on the instance
	 */
	public BeginBlock(int begin, int end, String first, IToken[] labels)
	{
      super(begin, end, labels);
      this.firstToken = first;
	}
  
    public String getFirst()
	{
	  return firstToken;
	}
	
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
	
	/** The first token in the statement. */
	private String firstToken;
  }
  
  /** Represents an end block in the parse tree. */
  public static class EndBlock extends Statement
  {
	/**
	 * Create an end block statement in the parser tree.
     * 
     * @param begin first token index
     * @param end last token index
     * @param name possible name of the block
     * @param labels possible labels on the instance
     */
	public EndBlock(int begin, int end, String name, IToken[] labels)
	{
      super(begin, end, labels);
      this.name = name;
	}

	/**
	 * Answer the name of the end block.
	 * 
	 * @return the name (may be null)
	 */
    public String getName()
	{
	  return name;
	}
    
    public String toString()
	{
	  StringBuffer b = new StringBuffer();
	  b.append("end block: ");
	  if (name != null)
	  {
		b.append(name);
	  }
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
    
    /** The name of the end block. */
    private String name;
  }

  /**
   * Represents a package instance in the parse tree.
   */
  public static class Package extends Statement
  {

    /**
     * Create a package statement in the parse tree.
     * 
     * @param begin first token index
     * @param end last token index
     * @param name first token in the package reference
     */
	public Package(int begin, int end, IToken name)
	{
	  super(begin, end);
	  this.name = name;
	}
	
	/**
	 * Answer the token of the package name.
	 * 
	 * @return the name
	 */
	public IToken getName()
	{
	  return name;
	}

	/**
	 * Answer the package name string.
	 * 
	 * @return the name
	 */
	public String getPackageName() 
	{
		// Throws when the package was created with a null name token.
		return name.toString();
	}

	public String toString()
	{
	  StringBuffer b = new StringBuffer();
	  b.append("package: ");
	  b.append(name.toString());
	  return b.toString();
	}
	
	/** The first token in the package name. */
	private IToken name;
  }

  /**
   * Represents a label instance in the parse tree.
   */
  public static class Label extends Statement
  {
	/**
	 * Create a label in the parse tree.
	 * 
	 * @param begin first token index
     * @param end last token index
     * @param labels tokens for all labels in instance 
     * @param first possible token at the root of this statement (for
     *        navigation)
	 */
	public Label(int begin, int end, IToken[] labels, IToken first)
	{
	  super(begin, end, labels, first);
	}
	
	/**
	 * Get the list of label names.
	 * A label may have multiple labels on it like:
	 * L1:L2:L3:FORMAT...;
	 * 
	 * @return	A list of label names without colons.
	 */
	public List<String> getLabelNames()
	{
		IToken[] labels = getLabels();
		List<String> labelNames = new ArrayList<String>();
		
		// Like getProcedureNames, this relies on labels being non-null.
		for (int i = 0; i < labels.length; i++) {
			IToken label = labels[i];
			String name = label.toString();
			labelNames.add(name);
		}
		
		return labelNames;
	}
  }
  
  /**
   * Represents an ON UNIT instance in the parse tree, ex. ON ENDFILE or ON CONVERSION. 
   */
  public static class OnUnit extends Statement
  {

    /**
     * Create an ON unit statement in the parse tree.
     * 
     * @param begin first token index
     * @param end last token index
     * @param onToken the ON token 
     * @param onCondition the token following the ON token
     * @param containsBeginBlock true if the ON unit contains a begin block
     */
	public OnUnit(int begin, int end, IToken onToken, IToken onCondition, boolean containsBeginBlock)
	{
	  super(begin, end);
	  this.firstToken = onToken;
	  this.secondToken = onCondition;
	  this.containsBeginBlock = containsBeginBlock;
	}
	
	/**
	 * Answer the ON token in the ON statement.
	 * 
	 * @return the ON token
	 */
	public IToken getFirstToken()
	{
	  return firstToken;
	}
	
	/**
	 * Answer the second token in the ON statement. This will generally be an identifier (ie ENDFILE) but could also just 
	 * be a keyword.
	 * 
	 * @return the second token in the statement
	 */
	public IToken getSecondToken()
	{
	  return secondToken;
	}
	
	/**
	 * Answer the ON UNIT including the ON token 
	 * 
	 * @return the ON UNIT 
	 */
	public String getName()
	{
	  // Both tokens are dereferenced, so a null ON or condition token throws here.
	  String name = getFirstToken().toString() + " " + getSecondToken().toString();
	  return name;
	}
	
	/**
	 * Returns true if the ON UNIT contains a begin block, i.e. requires an
	 * END block as well.
	 * 
	 * @return true if the ON UNIT contains a begin block
	 */
	public boolean containsBeginBlock()
	{
	  return containsBeginBlock;
	}
	
	public String toString()
	{
	  StringBuffer b = new StringBuffer();
	  b.append("on unit: ");
	  b.append(firstToken.toString());
	  b.append(" ");
	  b.append(secondToken.toString());
	  return b.toString();
	}
  
	/** The first token in the ON statement. */
	protected IToken firstToken;
	
	/** The second token in the ON statement. */
	protected IToken secondToken;
	
	/** true if the ON UNIT contains a begin block, i.e. requires an END block as well */
	protected boolean containsBeginBlock;
  }
  
  /**
   * Represents an include instance in the parse tree.
   */
  public static class Include extends Statement
  {

    /**
     * Create a include statement in the parse tree.
     * 
     * @param begin first token index
     * @param end last token index
     * @param name first token in the include name reference
     */
	public Include(int begin, int end, IToken name)
	{
	  super(begin, end);
	  this.firstToken = name;
	}
	
	/**
	 * Answer the token of the include name.
	 * 
	 * @return the name
	 */
	public IToken getFirstToken()
	{
	  return firstToken;
	}

	/**
	 * Answer the include name string.
	 * 
	 * @return the name
	 */
	public String getName() 
	{
		String name = null;
		// The adjunct's own name is preferred; the token text is used only when the token is not
		// an IncludeAdjunctEx or its name is null.
		if(firstToken instanceof IncludeAdjunctEx)
		{
		  name = ((IncludeAdjunctEx)firstToken).getName(); 
		}
		if(name == null)
	    {
		  name = getFirstToken().toString();
	    }
		return name;
	}

	public String toString()
	{
	  StringBuffer b = new StringBuffer();
	  b.append("include: ");
	  b.append(firstToken.toString());
	  return b.toString();
	}
	
	/** The first token in the include name. */
	protected IToken firstToken;
  }

  /**
   * Answer the Statement objects in which the tokens are contained in the list.
   * The tokens are assumed to be PL/I tokens. The preParse method of the 
   * ContentAssistStatementFactory will be called.
   * 
   * @param tokens the tokens to parse
   * @param fullParse true when a full parse is required, partial otherwise
   * @return the array of statements in the text document
   */
  public Statement[] parse(List<IToken> tokens, boolean fullParse)
  {
	// Splits the token stream into statements at each kind-3 token, remembering where key tokens
	// fell since the statement began so the right factory method can build it when the terminator
	// is reached.
	List<Statement> statements = new ArrayList<Statement>();
	ContentAssistStatementFactory factory = ContentAssistStatementFactory.getFactory();
	// The factory is told the parse mode before any statement is created and receives the full
	// list afterwards in postParse.
	factory.preParse(fullParse);
	int count = 0;
	// All index markers use -1 for "not seen in the current statement" and are reset together when
	// a statement ends.
	int beginIndex = -1;
	int procIndex = -1;
	int recursiveIndex = -1;
	int packageIndex = -1;
	int beginOrDoIndex = -1;
	int onIndex = -1;
	int commaIndex = -1;
	int putOrGetIndex = -1;
	IToken previous = null;
	// token kinds are the PL/I parser symbol values
	for (IToken t : tokens)
	{
	  // The first token after a terminator, or the very first token, starts the next statement.
	  if (beginIndex == -1)
	  {
		beginIndex = count;
	  }
	  if (t.getKind() == 3)
	  {
		Statement ts = null;
		// Only one kind of statement is built per terminator; the order of checks gives package
		// first, then procedure, then ON unit, then begin block, then a plain statement.
		if (packageIndex != -1)
		{
		  ts = factory.createPackage(tokens, beginIndex, count, packageIndex);
		}
		else if (procIndex != -1)
		{
		  ts = factory.createProcedure(tokens, beginIndex, count, procIndex, recursiveIndex);
		}
		else if (onIndex != -1)
		{
		  // An ON unit is flagged as containing a begin block when a begin or do marker was also
		  // seen in the same statement.
		  ts = factory.createOnUnit(tokens, beginIndex, count, onIndex, beginOrDoIndex != -1);
		}
		else if (beginOrDoIndex != -1)
		{
		  ts = factory.createBeginBlock(tokens, beginIndex, count, beginOrDoIndex);
		}
		else
		{
		  ts = factory.createStatement(tokens, beginIndex, count);
		}
		// The factory may return null, in which case nothing is recorded but the markers are still
		// reset.
		if (ts != null)
		{
		  statements.add(ts);
		}
		beginIndex = -1;
		procIndex = -1;
		commaIndex = -1;
		recursiveIndex = -1;
		packageIndex = -1;
		beginOrDoIndex = -1;
		onIndex = -1;
		putOrGetIndex = -1;
	  }
	  else if (t.getKind() == 453)
	  {
		commaIndex = count;
	  }
	  else if (t.getKind() == 154)
	  {
		// Kinds 154 and 406, 407, 450 only count when directly preceded by kind 465, so the same
		// keyword elsewhere does not mark a package or procedure.
		if (previous != null && previous.getKind() == 465)
		{
		  packageIndex = count;
		}
	  }
	  else if (t.getKind() == 406 || 
			   t.getKind() == 407 ||
			   t.getKind() == 450)
	  {
		if (previous != null && previous.getKind() == 465)
		{
		  procIndex = count;
		}
	  }
	  else if (t.getKind() == 159)
	  {
		recursiveIndex = count;
	  }
	  else if (t.getKind() == 393)
	  {
	    // Kind 393 is taken as an ON marker only when it immediately follows a terminator, that is
	    // when it opens a statement.
	    if (previous != null && previous.getKind() == 3)
	    {
	      onIndex = count;
	    }
	  }
	  else if (t.getKind() == 409 || t.getKind() == 350)
	  {
		putOrGetIndex = count;
	  }
	  else if (t.getKind() == 193)
	  {
		// Kind 193 is ignored after kind 482 and anywhere after a kind 409 or 350 token in the
		// same statement.
		if ((previous == null || previous.getKind() != 482) && putOrGetIndex == -1)
		{
		  beginOrDoIndex = count;
		}
	  }
	  else if (t.getKind() == 296)
	  {
	    // Kind 296 marks a block only when the next token is of kind 3 or 38; the bounds check
	    // keeps a trailing token from reading past the list.
	    if (count + 1 < tokens.size())
	    {
	      IToken next = tokens.get(count+1);
	      if (next.getKind() == 3 || next.getKind() == 38)
	      {
		    beginOrDoIndex = count;
	      }
	    }
	  }
	  else if (t instanceof Adjunct)
	  {
		// Adjunct tokens of these kinds become include statements spanning just that token.
		if (t.getKind() == 363 ||
			t.getKind() == 435 ||
			t.getKind() == 362 ||
			t.getKind() == 443 ||
            t.getKind() == 444 )
		{
		  Statement ts = null;
		  if (previous != null && previous.getKind() == 453)
		  {
		    // After a comma, the text between beginIndex and the include is flushed as its own
		    // statement first, but only when a comma lies strictly inside that range.
		    if (commaIndex != -1 && commaIndex > beginIndex && commaIndex < count)
		    {
		      ts = factory.createStatement(tokens, beginIndex, count - 1);
		      if (ts != null)
		      {
				statements.add(ts);
		      }

		    }
	        ts = factory.createInclude(tokens, count, count);
		  }
		  else
		  {
		    ts = factory.createInclude(tokens, count, count);
		  }
		  if (ts != null)
		  {
			statements.add(ts);
		  }
		  // Resetting only beginIndex lets the other markers carry over into the statement that
		  // resumes after the include.
		  beginIndex = -1;
		}
	  }
	  // Count must stay equal to the current token's index, since markers and factory calls use it
	  // as a list position.
	  count += 1;
	  previous = t;
	}
	factory.postParse(statements);
	return statements.toArray(new Statement[statements.size()]);
  }
}
