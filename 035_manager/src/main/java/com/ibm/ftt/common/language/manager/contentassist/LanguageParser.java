package com.ibm.ftt.common.language.manager.contentassist;

import com.ibm.ftt.common.language.manager.CommonLanguageManagerPlugin;
import com.ibm.ftt.common.language.manager.FileParseProperties;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentListener;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexViewListener;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.ITextViewer;

/**
 * This class parses a file.
 */
public abstract class LanguageParser implements LpexDocumentListener, LpexViewListener

{

  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of Example Vendor, 5724-T07, " +
    "Copyright Example Vendor 2001, 2002 All rights reserved.  " +
    "US Government Users Restricted Rights - Use, duplication " +
    "or disclosure restricted by GSA ADP Schedule Contract with " +
    "Example Vendor";
  
  /**
   * This keyword is matched case-insensitively in getValueFromPreferenceOrEnvironment.
   */
  private static final String STR_SET = "SET";
  
  protected IFile file;
  protected LpexTextEditor editor;
  
  
  // The scope structure, CICS level, and minimum and maximum line are loaded from
  // and updated in the file's persistent parse properties.
  // Note that these values may be out of date with the editor.
  private LpexCommonParser lpexParser;
  /**
   * The structure, the CICS level and the line bounds are reloaded from FileParseProperties on
   * every parse().
   */
  private LanguageScopeStructure structure;
  private List includedFiles;
  private boolean hasAlternativeInclude;
  private String CICSLevel;
  /**
   * The dirty-line bounds for the next incremental parse. A value of -1 means nothing needs
   * re-parsing.
   */
  private int minimumLine;
  private int maximumLine;
  
  private int currentLine;
  private ITextViewer textViewer;
  
  /**
   * Guards against registering the document listener more than once across calls to parse().
   */
  private boolean listenerAdded = false;

  /**
   * Constructor.
   */
  public LanguageParser(LpexTextEditor editor, IFile file)
  {
    super();
    this.editor = editor;
    this.file = file;
    
    // The parser can run without an editor, for example with a text viewer only. Every editor
    // access in this class is therefore checked for null.
    if(editor != null)
      editor.getLpexView().addLpexViewListener(this);    
  }
  
  /**
   * Gets the active Lpex view.
   * @return the active Lpex view for this parser.
   */
  public LpexView getView()
  {
    // This dereferences editor with no check, so it must only be called when the parser has an
    // editor.
    return editor.getActiveLpexView();
  }
  
 /**
  * Gets the input file of this parser.
  * @return the input file of this parser.
  */
  public IFile getInputFile()
  {
    return file;
  }
 
 abstract public String getInputFilename();
  
 
   /**
  * Gets the content-aware parser contained in the Lpex view.
  * @return the content-aware parser contained in the Lpex view.
  */
  public LpexCommonParser getLpexParser()
  {
    // The parser is cached on first use. A null result is not cached, so the lookup is repeated
    // next time.
    if (lpexParser == null)
      lpexParser = (LpexCommonParser)getView().parser();
    return lpexParser;
  }
  
  /**
   * Returns the top of the scope structure.
   * @return the top of the scope structure.
   */
  public LanguageScopeStructure getScopeStructure()
  {
    return structure;
  }
  
  /**
   * Manually sets the top point of the structure.
   * @param top the top point of the structure.
   */
  public void setScopeStructure(LanguageScopeStructure top)
  {
    this.structure = top;
  }
  
  /**
   * Returns the current statement at the particular location.  Each type of language
   * is able to denote certain types of statements and is also able to recognize
   * the beginning and ending of these statements.  Each new language should override
   * this class to implement this method.
   * @return CurrentStatement the current statement at the specified location, or null
   * if there is no statement currently in progress.
   */
  public abstract CurrentStatement getCurrentStatement();

  /**
   * Sets the document this parser works on for a completion request: its uri, the position of the
   * request and the document text. The request's line becomes the current line.
   */
  public void init(String uri, Position pos, String doc)
  {
    this.uri = uri;
    this.position = pos;
    this.contents = doc;
    setCurrentLine(pos.line);
  }

  // uri, position and text of the last completion request
  protected String uri;
  protected Position position;
  protected String contents;

  
  
  /**
   * Parses the file in this object and scans the file and builds the
   * scope structure.
   */
  public void parse()
  {
    // This reads the cursor line before any work. It is compared below with the dirty bounds to
    // skip a re-parse.
    int currentLine = getCurrentLine();
    
    //If this object is configured with an editor and the editor's
    //content-aware parser is null, bail out before doing anything else.
    if(editor != null)
    {
      LpexCommonParser parser = getLpexParser();
      if (parser == null)
        return;
    }
    
    //If this object's editor is valid, and this object has not registered to hear
    //about document changes, do so now. Use the first Lpex view.
    if(!listenerAdded && editor != null)
    {
    	// The document listener goes on the first view, while the current line is read from the
    	// active view.
    	editor.getFirstLpexView().addLpexDocumentListener(this);
    	listenerAdded = true;
    }
    
    FileParseProperties fileParseProp = null;
    try
    {
      fileParseProp = new FileParseProperties(getInputFile());
      this.minimumLine = fileParseProp.getMinimumLine();
      this.maximumLine = fileParseProp.getMaximumLine();
      this.CICSLevel   = fileParseProp.getCICSLevel();
      this.structure   = (LanguageScopeStructure) fileParseProp.getStructure();
      if (structure == null)
      {
        // With no stored structure and a parse already running, this call backs off so two full
        // parses do not run at once. The bounds reset at the end is skipped too.
        boolean isInProgress = fileParseProp.getParsing();
        if (isInProgress) 
        {
    		return;
    	}
        else 
        {
          // When no structure is stored, a full parse starts from line 1.
          parse(1);
        }  
      }
      else 
      {
        // A negative minimum means no change has been recorded since the last parse, so nothing is
        // done.
        if (minimumLine < 0) 
        {	
    		return;
    	}
        else 
        {
          // When the only change is on the line being typed, the parse is deferred. The early
          // return keeps the bounds in place for a later call.
          if (minimumLine == currentLine && maximumLine == currentLine)
          {
        	return;
          } 
          // An incremental parse starts at the first dirty line.
          parse(minimumLine);
        }
      }
    }
    catch (Exception exc)
    {
      LogUtil.log(
        IStatus.ERROR,
        "LanguageParser:parse " +
          "Exception caught while parsing. " + exc,
        "com.ibm.ftt.common.language.manager",
        exc);
      CommonLanguageManagerPlugin.getDefault().getLog().log(
           new Status(
             Status.ERROR,
             "com.ibm.ftt.language.manager.impl",
             Status.OK,
             "Exception caught while parsing: " + exc.toString(),
             exc));
      // If the FileParseProperties constructor itself threw, fileParseProp is still null here.
      fileParseProp.setParsing(false); 
    }

    // After a parse, or after a caught failure, the bounds are reset to -1 both in memory and in
    // the stored properties, so the same change is not parsed again.
    minimumLine = -1;
    maximumLine = -1;
    fileParseProp.setMinimumLine(minimumLine);
    fileParseProp.setMaximumLine(maximumLine);
  }
	
  /**
   * Parses the content from the specified line to the end of
   * the file.  This method should be overridden by the specific
   * parser implementing this method.
   * @param startFromLine the line to start parsing from.
   */  
  public abstract void parse(int startFromLine);

  
  /**
   * Parses the line starting from the location specified
   * to the end of the line, returning the first LanguageToken
   * or null if there is no LanguageToken in the indicated
   * area or in this line.
   * @param parser the parser.
   * @param location the document location.
   * @return a LanguageToken, or null if there is no LanguageToken within
   * this range.
   */
  public LanguageToken getNextTokenInLine(LpexCommonParser parser, LpexDocumentLocation location)
  {
    // The caller's location is copied so that moving the cursor here does not change it.
    LpexDocumentLocation loc = new LpexDocumentLocation(location);
    
    //If the line is not a code line, we're not interested.
    if (!isCodeLine(parser, loc.element))
      return null;
    
    if(parser.lpexView().elementText(loc.element) == null)
    	return null;
    
    int end = parser.lpexView().elementText(loc.element).length();
    // The scan goes one column per step, up to and including the line length. Only a token that
    // starts exactly at the scanned position is accepted. A token that merely covers that position
    // is skipped.
    while (loc.position <= end)
    {
  	 
  	 //If we run out of area to search for tokens, then either
  	 //we've hit the end of the text area, or we've run off either
  	 //end of the code area.  In either case, we should return
  	 //null here.
  	 if (!isInCodeArea(loc))
  	   return null;
  	 
      LanguageToken token = getToken(parser, loc);
      if (token != null)
      {
        if (token.getLocation().position == loc.position)
          return token;
      }
      loc.position++;
    }
    return null;
  }

  /**
   * Parses the line starting from the location specified
   * up to the position specified, returning the first LanguageToken
   * or null if there is no LanguageToken in the indicated
   * area or in this line.
   * @param parser the parser.
   * @param location the document location.
   * @param length the last position to parse.
   * @return a LanguageToken, or null if there is no LanguageToken within
   * this range.
   */
  public LanguageToken getNextTokenInLine(LpexCommonParser parser, LpexDocumentLocation location, int length)
  {
    LpexDocumentLocation loc = new LpexDocumentLocation(location);
    
    //If the line is not a code line, we're not interested.
    if (!isCodeLine(parser, loc.element))
      return null;
    
    // The scan is capped at the line length. Unlike the overload above, this one returns the first
    // token found, wherever that token starts.
    int end = length;
    // This reads elementText without a null check, unlike the overload above.
    if (length > parser.lpexView().elementText(loc.element).length())
      end = parser.lpexView().elementText(loc.element).length();
    while (loc.position <= end)
    {
  	 
  	 //If we run out of area to search for tokens, then either
  	 //we've hit the end of the text area, or we've run off either
  	 //end of the code area.  In either case, we should return
  	 //null here.
  	 if (!isInCodeArea(loc))
  	   return null;
  	 
      LanguageToken token = getToken(parser, loc);
      if (token != null)
      {
        return token;
      }
      loc.position++;
    }
    return null;
  }
  
/**
 * Parses the lines from the passed location to the end 
 * of the file returning the first token found.
 * @param parser the parser in use.
 * @param location the location from which to start parsing.
 * @return the next token found from the location, or null if nothing was found.
 */
  public LanguageToken getNextToken(LpexCommonParser parser, LpexDocumentLocation location)
  {
    LpexDocumentLocation loc = new LpexDocumentLocation(location);
    
    // Elements are 1-based, so the loop includes the last element.
    int end = parser.lpexView().elements();
    while (loc.element <= end)
    {
      LanguageToken token = getNextTokenInLine(parser, loc);
      if (token != null)
        return token;
      loc.element++;
      // Later lines are scanned from the start of the code area, not from column 1.
      loc.position = getStartColumnOfCodeArea();
    }
    return null;
  }

/**
 * Parses the line backwards from the passed location to the beginning
 * of the line returning the previous token found. 
 * @param parser the parser in use.
 * @param location the location from which to start parsing.
 * @return the previous token found, or null if nothing was found.
 */
  public LanguageToken getPreviousTokenInLine(LpexCommonParser parser, LpexDocumentLocation location)
  {
    LpexDocumentLocation loc = new LpexDocumentLocation(location);
    //Have to back up one character here so we don't find ourselves at the
    //current location.
    loc.position--;
    
    //If the line is not a code line, we're not interested.
    if (!isCodeLine(parser, loc.element))
      return null;
    
    //Note that the loc.position is used to determine how far we have
    //backed up here.  This may in fact be the end of line position.
    int end = parser.lpexView().elementFullText(loc.element).length();
    if (loc.position > end)
      loc.position = end;
    
    // Positions are 1-based, so the scan stops before column 0.
    while (loc.position >= 1)
    {
      if (!isInCodeArea(loc))
        return null;
        
      LanguageToken token = getToken(parser, loc);
      if (token != null)
        return token;
      loc.position--;
    }
    return null;
  }
  
  /**
   * Gets the previous token in the file.
   * @param parser the parser in use.
   * @param location the location from which to start parsing.
   * @return the previous token in either this line or in a prior
   * line as we continue parsing backwards.
   */
  public LanguageToken getPreviousToken(LpexCommonParser parser, LpexDocumentLocation location)
  {
    LpexDocumentLocation loc = new LpexDocumentLocation(location);
    while (loc.element > 0)
    {
      LanguageToken token = getPreviousTokenInLine(parser, loc);
      if (token != null)
        return token;
      loc.element--;
      // Starting one column past the code area means that, after the decrement in
      // getPreviousTokenInLine, the scan begins at the last code column.
      loc.position = getEndColumnOfCodeArea() + 1;
    }
    return null;
  }

  /**
   *  Tests to see if the token is the first token in the line.
   * @param parser the parser in use.
   * @param token the token to test.
   * @return true if there is no previous token in front of the passed
   * token on this line, false otherwise.
   */
  public boolean isFirstTokenInLine(LpexCommonParser parser, LanguageToken token)
  {
    LanguageToken tkn = getPreviousTokenInLine(parser, token.getLocation());
    
    if (tkn != null)
	  return false;
	return true;
  }
	
  /**
   * Gets the token at the indicated position.
   * @param parser the parser in use.
   * @param location the location from which to start parsing.  The location to
   * test is already stored here.
   * @return the LanguageToken at this point, or null if there is no LanguageToken
   * at this location.
   */
  public abstract LanguageToken getToken(LpexCommonParser parser, LpexDocumentLocation location);
  
  /**
   * Just tests to see if the line specified qualifies as a code line
   * in the language.
   * @param parser the parser in use.
   * @param line the line to test.
   * @return true if the line is a code line.
   */
  public abstract boolean isCodeLine(LpexCommonParser parser, int line);
  
  /**
   * Just tests to see if the location is in the code area.
   * @param location the location to test.
   * @return true if the location is in the code area.
   */
  public boolean isInCodeArea(LpexDocumentLocation location)
  {
    // Both bounds are inclusive and 1-based.
    if (location.position < getStartColumnOfCodeArea() ||
        location.position > getEndColumnOfCodeArea())
      return false;
    return true;
  }
  
  /**
   * Gets the starting column position of the code area
   * for this language.  The first position on the line is position 1.
   * @return the starting column position of the code area.
   */
  public abstract int getStartColumnOfCodeArea();
    
  /**
   * Gets the ending column position of the code area
   * for this language.
   * @return the ending column position of the code area.
   */
  public abstract int getEndColumnOfCodeArea();
  
  /**
   * Returns the structure of the item at the specified line.
   * @param location the document location.
   * @return the structure of the item corresponding to the stated
   * document location, or null if there is no structure object
   * covering this item.
   */
  public LanguageScopeStructure getCurrentStructure(LpexDocumentLocation location)
  {
    LanguageScopeStructure top = getScopeStructure();
    if (top == null)
      return null;
    // The search is by line (element) only; the column is ignored.
    return top.searchStructure(location.element);
  }

  /**
   * Adds the passed include to the list of included files.
   * @param newInclude the include file to add.
   */  
  public void addIncludedFile(LanguageInclude newInclude)
  {
    if (includedFiles == null)
      includedFiles = new LinkedList();
    
    includedFiles.add(newInclude);
  }
  
  /**
   * Removes any include files specified after the indicated line.
   * Removes includes from the end of the list until one declared
   * before the line specified is found.
   * @param line the line.
   */
  public void removeIncludedFilesAfterLine(int line)
  {
    if (includedFiles == null)
      return;
    
    // Includes are assumed to be stored in source-line order, so the loop removes from the end and
    // stops at the first include declared before the line. A call with 0 removes all of them.
    while (includedFiles.size() > 0)
    {
      LanguageInclude include = (LanguageInclude)includedFiles.get(includedFiles.size()-1);
      if (line > include.getElementInSource())
        return;
      
      // Each include is disposed before removal so its workspace listener is unregistered.
      include.dispose();
      includedFiles.remove(include);
    }
  }
  
  /**
   * Returns the value from a SET statement for the indicated variable, or the
   * SYSLIB setting if no SET statement is present and the variable is the SYSLIB
   * variable, or null if neither is found.
   * 
   * @param variableName the name of the variable to look up.
   * @param file the file whose settings are checked.
   * @param syslibVariableName the name of the SYSLIB variable.
   * @return the value found, or null.
   */
  
  public String getValueFromPreferenceOrEnvironment( String variableName, IFile file, String syslibVariableName )
  {
	String answer = null;
	String workString = null;
	String envVariables = getEnvironmentVariableSetting(file);
	
	Trace.trace(this,"com.ibm.ftt.common.language.manager",3,
	        "LanguageParser:getValueFromPreferenceOrEnvironment() .. env vars = " + envVariables);
   
	if ( envVariables == null )
	{
	   // A null setting is treated as having no SET lines.
	   envVariables = "";   // make a non-null string
	}
	
	// examine each line of the environment settings
	StringTokenizer st = new StringTokenizer(envVariables, "\n\r");
	
	Trace.trace(this,"com.ibm.ftt.common.language.manager",3,
		        "LanguageParser:getValueFromPreferenceOrEnvironment() .. loop thru env vars ");
	 
	while ( st.hasMoreTokens() )
	{
		String tkn1 = st.nextToken(); 
		
		Trace.trace(this,"com.ibm.ftt.common.language.manager",3,
		        "LanguageParser:getValueFromPreferenceOrEnvironment() .. token line = " + tkn1);
		
		// Splitting on space and '=' accepts both "SET X=v" and "SET X = v".
		StringTokenizer st2 = new StringTokenizer(tkn1," =");
		if ( st2.hasMoreTokens() )
		{
			String tkn2 = st2.nextToken();
			if (( tkn2.equalsIgnoreCase(STR_SET)) && (st2.hasMoreTokens()))
			{
				tkn2 = st2.nextToken();
				if ( tkn2.equalsIgnoreCase(variableName) && (st2.hasMoreTokens()))
				{
					// nextToken with new delimiters returns the rest of the line. For "SET X = a
					// b" this is " = a b", so the value is taken after the first '='.
					workString = st2.nextToken("\n\r");                           // remainder of line includes =
					int index = workString.indexOf('=');
					if ( index > -1 )
					{
						workString = workString.substring(index+1);
						workString = workString.trim();
						answer = workString;
						Trace.trace(this,"com.ibm.ftt.common.language.manager",3,
						        "LanguageParser:getValueFromPreferenceOrEnvironment() .. return (from token loop) = " + answer);
						// A matching SET line takes priority. SYSLIB is consulted only when no SET
						// matches.
						return answer;      // just return, don't process the SYSLIB settings
					}
				}
			}
		}
	}

	//----------------------------------------
	// need to check the SYSLIB setting, only if the SET statement not present for this variable
	// the SYSLIB name is an argument to the function
	//----------------------------------------
	
	if ( variableName.equalsIgnoreCase(syslibVariableName))
	{
	    
	    Trace.trace(this,"com.ibm.ftt.common.language.manager",3,
		        "LanguageParser:getValueFromPreferenceOrEnvironment() .. go check for SYSLIB");
		
		workString = null;
	    String syslibString = null;

		syslibString = getSyslibSetting(file);
		
		Trace.trace(this,"com.ibm.ftt.common.language.manager",3,
		        "LanguageParser:getValueFromPreferenceOrEnvironment() .. return from getSyslibSetting = " + syslibString);
		 
		
		// An empty SYSLIB setting is treated the same as none, and the method returns null.
		if (( syslibString != null ) && (syslibString.length() != 0))
		{	
							
			// workString was just set to null, so only the first branch runs.
			if (workString == null)
			{
				workString = syslibString;
			}	
			else 
			{
				workString = workString + ";" + syslibString;
			}
		}
		
		if ( workString != null )
		{
		  answer = workString;
		  return answer;
		}
	}	
		
	
	return null; 
  }  
  
  /**
   * Gets the SET statement for the indicated property.
   * @param file the file.
   * @return the SET statement for the indicated file and property.
   */
  public abstract String getEnvironmentVariableSetting(IFile file);
  
  /**
   * Gets the SYSLIB settings for this parser, if any.
   * @param file the file whose project SYSLIB property will be checked
   * @return the SYSLIB settings, or blank if none.
   */
  public abstract String getSyslibSetting(IFile file);

  /**
   * Searchs for the specified file at the specified search path.
   * <p>
   * The file extension is appended to the files specified to be searched.
   * This is a comma or space separated list, such as ".cpy,.cbl,.pl1".
   * @param fileToSearch the file to search for.
   * @param searchPath a list of paths to search.  This is a semi-colon separated list.
   * @param fileExtensions the extensions to be tried in order.
   * @return the canonical path of the file found, or null
   * if nothing could be found.
   */
  public String searchFile(String fileToSearch, String searchPath, String fileExtensions)
  {
  	if (fileToSearch == null || searchPath == null || fileExtensions == null)
  	  return null;
  	
  	//Make sure we check just the file name before deciding, so
  	//we append a dot at the end of this set to test for one that
  	//may not have an extension.
  	fileExtensions = fileExtensions + ",.";
  	StringTokenizer fileExtTokenizer = new StringTokenizer(fileExtensions, " ,");
  	
  	while (fileExtTokenizer.hasMoreTokens())
  	{
  	  String ext = fileExtTokenizer.nextToken();
  	  // Extensions given without a dot, such as "cpy", are normalized to ".cpy".
  	  if (ext.charAt(0) != '.')
  	    ext = "." + ext;

	  // The loop order is extensions first and paths second, so an earlier extension wins over an
	  // earlier path.
	  StringTokenizer st = new StringTokenizer(searchPath, ";");
	  while (st.hasMoreTokens())
	  {
		String path = st.nextToken();
		
		// Paths are joined with a backslash.
		String newFileAndPath = path + "\\" + fileToSearch + ext;
		
		File fileCheck = new File(newFileAndPath);
        if (fileCheck.exists())
        {
          try
          {
            // The first existing file wins. If canonicalization fails, the search ends with null
            // instead of trying the remaining candidates.
            return fileCheck.getCanonicalPath();
          }
          catch (Exception exc)
          {
            return null;
          }
        }
      }
    }
    
    return null;
  }
  
  /**
   * Updates the bounds of the next parse based on this line value being 
   * affected by a change in the source document.  If the requested 
   * line is outside the bounds of the current edit range we have to
   * change it.
   * 
   * @param line the line to include in the bounds (if required).
   */
  public void setChangedLine(int line)
  {
	  int  curMin;
	  int  curMax;
	  FileParseProperties fileParseProp;
	  
	  curMin = minimumLine;
	  curMax = maximumLine;

	  // The bounds only ever widen. A negative bound means empty, so the first changed line sets
	  // both the minimum and the maximum. For example, changes on lines 10 and then 4 give bounds
	  // 4 to 10.
	  if (minimumLine < 0 || line < minimumLine)
	  {
	    minimumLine      = line;
	  }
	  if (maximumLine < 0 || line > maximumLine)
	  {
	  	maximumLine      = line;
	  }
	  
	  // Only bounds that actually changed are written to the persistent properties, so parse()
	  // sees them on its next reload.
	  fileParseProp = new FileParseProperties(this.getInputFile());
	  if ( curMin != minimumLine )
	  {
	     fileParseProp.setMinimumLine(minimumLine);
	     setMinimumLine(minimumLine);
	  }
	  if ( curMax != maximumLine )
	  {
	     fileParseProp.setMaximumLine(maximumLine);
	     setMaximumLine(maximumLine);
	  }
	  SyntaxDebugUtility.println(">> LanguageParser.setChangedLine: line = " + line);
  }
  
  //---------------------------------------------------------------
  // Lpex Document Listener methods
  //---------------------------------------------------------------
  /**
   * Called by Lpex to notify a change in the document.
   * <p>The changed line is included in the bounds of the next parse.
   * @param view the view.
   * @param type the type of change. Not used
   * @param element the line changed.
   * @param position the position of the change. Not used
   * @param len the length of the change. Not used
   */
   public void documentChanged(LpexView view, int type, int element, int position, int len)
   {
  	 // Only the changed line is recorded. The type, position and length of the change are ignored.
  	 setChangedLine(element);
   }
   
  //---------------------------------------------------------------
  // Lpex View Listener methods
  //---------------------------------------------------------------
  /** Event issued when the Lpex view is disposed by the framework.
    * @param view the view.
    */
  public void disposed(LpexView view) 
  {
    // Line 0 is not greater than any include line, so every include is disposed and removed.
    removeIncludedFilesAfterLine(0);
  }
  /** Event issued when the Lpex view is changed to be readonly by the
    * framework.
    * @param view the view.
    */
  public void readonly(LpexView view) 
  {}
 
  /** Event issued after the Lpex view has been renamed by the framework.
    * @param view the view.
    */
 public void renamed(LpexView view) 
  {}
 
  /** Event issued before the Lpex view is renamed by the framework.
    * @param view the view.
    */
  public boolean renaming(LpexView view) 
  {return false;}  
 
  /** Event issued after the Lpex view has been saved by the framework.
    * @param view the view.
    */
  public void saved(LpexView view) 
  {}
  
  /** Event issued before the Lpex view is saved by the framework.
    * @param view the view.
    */
  public boolean saving(LpexView view) 
  {return false;}
   
  /** Event issued after the Lpex view has been shown on the display by the framework.
    * @param view the view.
    */
  public void shown(LpexView view) 
    {}  
   
  /** Event issued before the Lpex view is shown on the display by the framework.
    * @param view the view.
    */
  public void showing(LpexView view) 
  {}
     
  /** Event issued after the Lpex view has been profiled by the framework.
    * @param view the view.
    */  
  public void updateProfile(LpexView view) 
  {}

  
  public boolean isAlternativeInclude()
  {
    return hasAlternativeInclude;
  }

  public void setAlternativeInclude(boolean b)
  {
    hasAlternativeInclude = b;
  }


  public String getCICSLevel()
  {
    return CICSLevel;
  }

  public void setCICSLevel(String string)
  {
    CICSLevel  = string;
  }
  
  
  public List getIncludedFiles()
  {
    return includedFiles;
  }

  public void setIncludedFiles(List list)
  {
    includedFiles = list;
  }

  public LanguageScopeStructure getStructure()
  {
    return structure;
  }

  public void setStructure(LanguageScopeStructure structure)
  {
    this.structure = structure;
  }

  public int getMinimumLine()
  {
    return minimumLine;
  }
  
  public void setMinimumLine(int min)
  {
    minimumLine = min;
  }

  public int getMaximumLine()
  {
    return maximumLine;
  }
  
  public void setMaximumLine(int max)
  {
    maximumLine = max;
  }
  
  
  /**
   * <p>This method is used during content assist to return the text string upto the 
   * current position. The position is computed by stopping when whitespace is 
   * encountered while processing backwards from the current position.</p>
   * @param loc the current location within a document. 
   * @return a LanguageToken object containing the text string upto the current 
   * position. The text string is what would be returned from the getContent()
   * method. The beginning position of the text string is the location in the 
   * LanguageToken object.<p><em><b>Warning:</b> This method may return a null 
   * object.</em></p>
   */
  

  protected LanguageToken getContentAssistTextString(LpexDocumentLocation loc)
  {
  	String text;
  	
  	LpexView view = getView();
    int currentElement = view.currentElement();
    text = view.elementFullText(currentElement);
    if (text != null) 
    {
      StringBuffer buffer = new StringBuffer();
      // The cursor position is 1-based and the scan starts one column to its left, so the 0-based
      // index is the position minus 2.
      int position = view.currentPosition() - 2;
      
      // If the file does contain sequence numbers then we have to emulate the getPosition() function so that we
      // get back a value as if we stripped the sequence numbers out of the input string. This is what getText()
      // does.
      String sequenceNumberString = view.query("current.sequenceNumbers");
      // Only the sequence-number layout "1 6 1 0" is handled. With that layout the full text
      // carries 6 extra leading columns, so the index shifts by 6.
      if ((sequenceNumberString != null) && sequenceNumberString.equals("1 6 1 0"))
        position = position + 6;
      
      // When the cursor is past the end of the text the buffer stays empty, but a token is still
      // returned.
      if (text.length() > position)
      {
        // The scan walks back to the nearest space or tab. The result is the text from there up to
        // the column before the cursor.
        for (; position >= 0; position--)
        {
          char c = text.charAt(position);
          if (c == ' ' || c == '\t')
            break;
          buffer.insert(0, c);
        }
      }
      return new LanguageToken(
        0,
        false, 
        buffer.toString(),
        new LpexDocumentLocation(loc.element, position + 2));
    }
    else
      return null;
  }

 	/**
	 * Sets the current line.
	 * @param line the line the editor is currently on.
	 */
	public void setCurrentLine(int line)
	{
		currentLine = line;
	}

	/**
	 * Returns the current line on which the user is typing.
	 * @return the current line on which the user is typing.
	 */
	public int getCurrentLine()
	{
		// With an editor, the active view's line always takes precedence over a value given to
		// setCurrentLine.
		if (editor != null)
		  return editor.getActiveLpexView().currentElement();
		return currentLine;
	}

	/**
	 * Sets the current text viewer.
	 * @param viewer the current text viewer.
	 */
	public void setTextViewer(ITextViewer viewer)
	{
		textViewer = viewer;
	}

	/**
	 * Returns the current text viewer.
	 * @return the current text viewer.
	 */
	public ITextViewer getTextViewer()
	{
		return textViewer;
	}

	/**
	 * Gets the number of lines in the file.
	 * @return the number of lines in the file.
	 */
	public int getNumberOfLines()
	{
		if (editor != null)
		  return getLpexParser().lpexView().elements();
	    if (textViewer != null)
	    {
	  	  return textViewer.getDocument().getNumberOfLines();
	    }
	    SyntaxDebugUtility.println(">> LanguageParser.getNumberOfLines unable to compute number of lines");
	    // A return of -1 means no editor and no text viewer are available.
	    return -1;
	}

	/**
	 * Gets the current document location.
	 * @return the current document location, or null if it cannot be computed.
	 */
	public LpexDocumentLocation getCurrentLocation()
	{
		if (editor != null)
		  return getView().documentLocation();
		if (textViewer != null)
		{
		    int line = getCurrentLine();
		    int column = getColumn();
	        return new LpexDocumentLocation(line, column);
		}
		SyntaxDebugUtility.println(">> LanguageParser.getCurrentLocation() unable to compute current document location");
		return null;
	}

	/**
	 * Gets the current column in the editor.
	 * @return the current column (first character is position 1).
	 */
	private int getColumn()
	{
		// The selection offset is absolute within the document. The line is 1-based while
		// getLineOffset is 0-based, which is why 1 is subtracted. For example, offset 25 on a line
		// starting at 20 gives column 6.
		ITextSelection ts = (ITextSelection)textViewer.getSelectionProvider().getSelection();
		int offset = ts.getOffset();
		
		int lineOffset = -1;
		try
		{
		  // If the line lookup fails, lineOffset stays -1 and the column returned is offset + 2.
		  lineOffset = textViewer.getDocument().getLineOffset(getCurrentLine() - 1);
		}
		catch (BadLocationException exc)
		{
	    	SyntaxDebugUtility.println(">> LanguageParser.getColumn() bad location exception.");
		}
		
		return offset - lineOffset + 1;
	}
}
