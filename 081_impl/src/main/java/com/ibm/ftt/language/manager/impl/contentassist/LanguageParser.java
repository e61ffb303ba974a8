package com.ibm.ftt.language.manager.impl.contentassist;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerPlugin;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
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
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Parses a source file.
 */
public abstract class LanguageParser implements LpexDocumentListener, LpexViewListener {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    private static final String STR_SET = "SET"; //$NON-NLS-1$
    private boolean listenerAdded = false;
    
    /**
     * The table file being parsed, or null if not known.
     */
    private IFile file;

    /**
     *  The Lpex editor this is associated with. Set in the
     *  constructor.
     */
    protected LpexTextEditor editor;

    // Stores a reference to the LpexCommonParser for parsing.
    private LpexCommonParser lpexParser;
    
    /**
     * Starting earliest line where a line has been added, changed or deleted.
     * Ones all values in a PBSystemIFileProperties are validated, this variable can be defaulted to -1
     */
    private int minimumLine;
    /**
     * Starting latest line where a line has been added, changed or deleted.
     * Ones all values in a PBSystemIFileProperties are validated, this variable can be defaulted to -1
     */
    private int maximumLine;
    
    /**
     * The CICS level used for COBOL or PLI files.
     * Possible values are CTS31, CTS32, CTS41
     */
    private String CICSLevel;

    /**
     * Language statement structure & restructure helper
     */
    private LanguageScopeStructure structure;
    
    /**
     * Information about current chain of files included from the primary
     * [tableInput] file.
     */
    private List includedFiles;
    
    /**
     * True if the rule for allowing alternative include syntax
     * is enabled.      
     */
    private boolean hasAlternativeInclude;
    
    /**
     *  Constructs a LanguageParser and registers it as a listener
     *  of the editor's view.
     *
     *  @param lpexEditor  Lpex editor currently being used.
     *  @param input  the file being parsed
     */
    public LanguageParser(LpexTextEditor lpexEditor, IFile input) {
        // The listener is registered on the editor's current view at construction; the document
        // listener is added later, lazily, by parse().
        editor = lpexEditor;
        file = input;
        editor.getLpexView().addLpexViewListener(this);
    }

    /**
     * Returns the view for the table being parsed.
     *
     * @return the Lpex view that contains the table being parsed 
     */
    public LpexView getView() {
        return editor.getActiveLpexView();
    }

    /**
     * Returns the Eclipse IFile for the table being parsed.
     *
     * @return the Eclipse IFile resource that contains the table being parsed
     */
    public IFile getInputFile() {
        return file;
    }

    /**
     * Returns an operating system fully-qualified file name of the table being parsed.
     * @return the absolute path
     */
    public String getInputFilename() {
        if (file == null) return null;
        // This is a non-Logical FS environment or a local FS resource
        if (file.getLocation() != null) {
            return file.getLocation().toOSString();
        } 
        // No local file system location, so the file is resolved through the logical file system;
        // a null from this lookup means there is no OS path at all.
        IResource r = LogicalFSUtils.getLocalResource(file);
        if (r != null) {
            return r.getLocation().toOSString();
        }
        LogUtil.log(IStatus.ERROR, "LanguageParser:getInputFilename(). Unable to get filename for file: " + file, "com.ibm.ftt.language.manager"); //$NON-NLS-1$ //$NON-NLS-2$
        return null;
    }

    /**
     * Returns the LpexCommonParser for this parser.
     *
     * @return  Parser object
     */
    public LpexCommonParser getLpexParser() {
        if (lpexParser == null) {
        	// Cached after the first non-null lookup; while the view has no parser this returns
        	// null again and the lookup is retried on the next call.
        	lpexParser = (LpexCommonParser) getView().parser();
        }
        return lpexParser;
    }

    /**
     * Returns the structure for the table being parsed
     * @return the structure for the table being parsed
     */
    public LanguageScopeStructure getScopeStructure() {
        return structure;
    }
    
    /**
     * Sets the structure for the table being parsed
     * 
     * @param topStructure structure for the table being parsed
     */
    public void setScopeStructure(LanguageScopeStructure topStructure) {
        structure = topStructure;
    }

    /**
     * Gets the current statement information for the statement the cursor is in.
     * Return null if the cursor is not within a statement.
     */
    public abstract CurrentStatement getCurrentStatement();

    /**
     * Parses the table starting from line 1 or from the earliest changed line,
     * if information is not cached in the scope structure.
     */    
    public void parse() {
    	PBSystemIFileProperties properties = null;
		// Cursor line, captured before parsing so it can be compared with the changed range below.
		int line = getView().currentElement();
		
	    LpexCommonParser parser = getLpexParser();
        if (parser == null) {
        	// This occurs when the resource does not contain language information;
        	// the language must be selected before the model can be parsed.
            return;
        }
        
        // Establish document listener if we haven't already done so.
        if (!listenerAdded) {
            // Added once only, on the first view, so document changes are recorded through
            // setChangedLine from then on; parse() returns before this when no parser exists.
            editor.getFirstLpexView().addLpexDocumentListener(this);
            listenerAdded = true;
        }
        try {
            // get minimum and maximum changed lines
            properties = new PBSystemIFileProperties(getInputFile());
            
            // Retrieve those variables from properties
            minimumLine = properties.getMinimumLine();
            // The changed range is persisted in the file properties, so these fields reflect edits
            // recorded by any parser instance for the same file.
            maximumLine = properties.getMaximumLine();
            
            // get CICSLevel
            CICSLevel = properties.getCICSLevel();
            
        	structure = (LanguageScopeStructure)properties.getStructure();
			
			// No cached structure means a full parse from line 1, unless the properties show a
			// parse is already in progress for this file.
			if (structure==null) {
           		boolean parsing = properties.getParsing();
           		if (parsing) {
           			return;
           		}
           		// start to parse from line 1
           		parse(1);
        	}
        	else
        	{
				// A negative minimum is the "no change since last parse" marker written at the end
				// of this method.
				if (minimumLine<0) { // nothing has changed
					return;
				}
				
				// Only the cursor line changed, for example minimum 12, maximum 12 and cursor on
				// 12; this is treated as already parsed and the range is left as it is.
				if (minimumLine==line && maximumLine==line) {
					// No-op as parsing has already occurred.  Here when the cursor up and down in the same line.
					return;
				}
	
				// start to parse from minimumLine
			    parse(minimumLine);
           	}
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "LanguageParser:parse Exception caught while parsing. "+ e, "com.ibm.ftt.language.manager", e); //$NON-NLS-1$ //$NON-NLS-2$
			LanguageManagerPlugin.getDefault().getLog().log(new Status(4, "com.ibm.ftt.language.manager.impl", 0, "Exception caught while parsing: "+e.toString(), e)); //$NON-NLS-1$ //$NON-NLS-2$
			// properties is assigned as the first step of the try block, so it is null here only
			// if the PBSystemIFileProperties constructor itself threw.
			if (properties != null) {
				properties.setParsing(false);
			}
        }
        
        // reset the minimumLine and maximumLine at the end of parser
        minimumLine=-1;
        // Reached after a parse or after a caught exception, never after the early returns above;
        // on those paths the stored range is kept.
        maximumLine=-1;
		if (properties != null) {
			properties.setMinimumLine(minimumLine);
			properties.setMaximumLine(maximumLine);
		}
    
    }
    
    /** Parses the table starting from the <code>line</code> element. */
    public abstract void parse(int line);


    /** Returns the next token in this line, starting at
     * location <code>loc</code>. Returns null if no more tokens are
     * found.
     *
     * @param parser  Parser instance to use
     * @param startLocation The document location to be examined.
     * @return the next available token or null if not found
     */

    public LanguageToken getNextTokenInLine(LpexCommonParser parser, LpexDocumentLocation startLocation) {
        LanguageToken token;
        // The location is copied so that advancing it never moves the caller's location.
        LpexDocumentLocation loc = new LpexDocumentLocation(startLocation);
        // The code below looks for syntax in the current
    	// line. We do not support cross-line parsing.
        if (!isCodeLine(parser, loc.element)) {
            return null;
        }
        if (parser.lpexView().elementText(loc.element) == null) {
            return null;
        }
        int lastPosition = parser.lpexView().elementText(loc.element).length();
        // Scans column by column up to and including the line length; leaving the code area ends
        // the scan at once rather than skipping ahead.
        while (loc.position <= lastPosition) {
            if (isInCodeArea(loc)) {
                token = getToken(parser, loc);
                // check for a token so we don't pick up tokens more than once
                if (token != null && token.getLocation().position == loc.position) {
                    return token;
                }
                loc.position++;
            } else {
                return null;
            }
        }
        return null;
    }

    /** Returns the next token in the current line, starting at
     * location <code>loc</code>. Returns null if no more tokens are
     * found.
     *
     * @param parser parser instance used
     * @param startLocation the location of the next token
     * @param lastPosition The last position to look for a token.
     * @return the next available token or null if not found
     */
    public LanguageToken getNextTokenInLine(LpexCommonParser parser, LpexDocumentLocation startLocation, int lastPosition) {
        LanguageToken token;
        LpexDocumentLocation loc = new LpexDocumentLocation(startLocation);
        // The code below looks for syntax in the current
    	// line. We do not support cross-line parsing.
        if (!isCodeLine(parser, loc.element)) {
            return null;
        }
        // Clamped to the line length. Unlike the overload above, any token found is returned even
        // if it starts before loc.
        if (lastPosition > parser.lpexView().elementText(loc.element).length()) {
            lastPosition = parser.lpexView().elementText(loc.element).length();
        }
        while (loc.position <= lastPosition) {
            if (isInCodeArea(loc)) {
                token = getToken(parser, loc);
                if (token != null) {
                    return token;
                }
                loc.position++;
            } else {
                return null;
            }
        }
        return null;
    }

    /** Returns the next token in this line or the next line.
     * to start at
     * location <code>loc</code>. Returns null if no more tokens are
     * found.
     *
     * @param parser parser instance used
     * @param startLocation the location of the next token
     * @return the next available token or null if not found
     */
    public LanguageToken getNextToken(LpexCommonParser parser, LpexDocumentLocation startLocation) {
        LanguageToken token;
        LpexDocumentLocation loc = new LpexDocumentLocation(startLocation);
        // Elements are 1-based, so lastLine is both the element count and the last element.
        int lastLine = parser.lpexView().elements();
        while (loc.element <= lastLine) {
            token = getNextTokenInLine(parser, loc);
            if (token != null) {
                return token;
            }
            loc.element++;
            // Each following line is scanned from the start of its code area.
            loc.position = getStartColumnOfCodeArea();
        }
        return null;
    }

    /** Returns the previous token in this line, starting at
     * location <code>loc</code> and working backwards. Returns null if no more tokens are
     * found.
     *
     * @param parser parser instance used
     * @param startLocation the location of the previous token
     * @return the previous available token or null if not found
     */
    public LanguageToken getPreviousTokenInLine(LpexCommonParser parser, LpexDocumentLocation startLocation) {
        LanguageToken token;
        LpexDocumentLocation loc = new LpexDocumentLocation(startLocation);
        // Starts one column before the given location, so a token starting exactly at
        // startLocation is not itself returned.
        loc.position--;
        // The code below looks for syntax in the current
    	// line. We do not support cross-line parsing.
        if (!isCodeLine(parser, loc.element)) {
            return null;
        }
        // elementFullText is measured here, while the forward scans measure elementText.
        int lastPosition = parser.lpexView().elementFullText(loc.element).length();
        if (loc.position > lastPosition) {
            loc.position = lastPosition;
        }
        while (loc.position >= 1) {
            if (isInCodeArea(loc)) {
                token = getToken(parser, loc);
                if (token != null) {
                    return token;
                }
                loc.position--;
            } else {
                return null;
            }
        }
        return null;
    }


    /** Returns the previous token in this line or the previous line.
     * to start at
     * location <code>loc</code>. Returns null if no more tokens are
     * found.
     *
     * @param parser parser object to use
     * @param startLocation the startLocation for the token
     * @return the previous token in the code or null if not found
     */
    public LanguageToken getPreviousToken(LpexCommonParser parser, LpexDocumentLocation startLocation) {
        LanguageToken token;
        LpexDocumentLocation loc = new LpexDocumentLocation(startLocation);
        while (loc.element > 0) {
            token = getPreviousTokenInLine(parser, loc);
            if (token != null) {
                return token;
            }
            // start at end of previous element.
            loc.element--;
            // One past the end column, because getPreviousTokenInLine subtracts one before
            // scanning; the scan then starts at the last code column.
            loc.position = getEndColumnOfCodeArea() + 1;
        }
        return null;
    }
    
    /** Returns boolean indicating whether the token is the first one in the
     * line or not.
     *
     * @param parser parser reference to use
     * @param token the token to test for being first in line
     * @return true if it is the first word or false if not the first word
     */
    public boolean isFirstTokenInLine(LpexCommonParser parser, LanguageToken token) {
        // The token counts as first when nothing that getToken recognises lies before it in the
        // line's code area.
        LanguageToken tempToken = getPreviousTokenInLine(parser, token.getLocation());
        if (tempToken != null) {
            // had a previous token.
            return false;
        } else {
            return true;
        }
    }



    /** Returns the language token at the location. This starts at the
     * location passed and then scans for any special characters or words in
     * the line from that point. A null is returned if no token is found.
     *
     * @param parser Reference to use
     * @param location  starts search at x column within the current line.
     * @return the token or null if not found
     */
    public abstract LanguageToken getToken(LpexCommonParser parser, LpexDocumentLocation location);


    /** Returns boolean indicating whether the element is
     * a line of code or not.
     *
     * @param parser     the LpexCommonParser to use
     * @param element    the element to check
     * @return true if code and false otherwise
     */
    public abstract boolean isCodeLine(LpexCommonParser parser, int element);


    /** Returns boolean indicating whether location passed is within the Code
     * area or not.
     *
     * @param location  location pointer.
     *
     * @return true if it is within the code area or false otherwise
     */
    public boolean isInCodeArea(LpexDocumentLocation location) {
        // Both bounds are inclusive.
        if (location.position >= getStartColumnOfCodeArea() && location.position <= getEndColumnOfCodeArea()) {
            return true;
        } else {
            return false;
        }

    }


    /** Returns start column of the Code area. Lines that are comments are
     * never parsed.
     *
     * @return the start column
     */
    public abstract int getStartColumnOfCodeArea();


    /** Gets end column of the Code area. Lines that are comments are
     * never parsed.
     *
     * @return the end column
     */
    public abstract int getEndColumnOfCodeArea();


    /** Returns the statement scope structure within which <code>loc</code>
     * exists, or null if not within a structure.
     *
     * @param location   current location in the document.
     *
     * @return the current if there is one defined
     */
    public LanguageScopeStructure getCurrentStructure(LpexDocumentLocation location) {
        LanguageScopeStructure s = getScopeStructure();
        if (s == null) return null;

        // The top structure returns null when the element lies outside its own start and end
        // lines.
        return s.searchStructure(location.element);
    }

 
    /**
     * Adds a new included table file to the list of files which comprise
     * the table that is being parsed.
     *
     * @param newInclude  Included file which has just been processed.
     */
    public void addIncludedFile(LanguageInclude newInclude) {
        if (includedFiles == null) {
            includedFiles = new LinkedList();
        }
        includedFiles.add(newInclude);
    }

    /**
     * Removes any included files after the specified line.
     *
     * @param line  Remove anything after but not including this line.
     */
    public void removeIncludedFilesAfterLine(int line) {
        if (includedFiles == null) return;
        while (includedFiles.size() > 0) {
            // The list is kept in source order, so removal works from the tail and stops at the
            // first include at or before the given line.
            LanguageInclude copy = (LanguageInclude)includedFiles.get(includedFiles.size() - 1);
            // An include on exactly this line is kept; for line 10, includes at elements 10 and 12
            // mean only the one at 12 is disposed.
            if (line > copy.getElementInSource()) return;
            copy.dispose();
            includedFiles.remove(copy);
        }
    }
    
    /** Returns the value of the environment variable <code>envName</code> from the
     *  environment variable settings of the file, given as lines of the form
     *  "SET <envName> = <value>". If it is not found and <code>envName</code> equals
     *  <code>defaultLibrary</code>, the SYSLIB setting is returned instead.
     *
	 *  @param envName the name of the environment variable
	 *  @param file the file whose settings are used
	 *  @param defaultLibrary the name of the default library
	 *  @return the value found, or null if none
     */
    public String getValueFromPreferenceOrEnvironment(String envName,
    												  IFile file,
    												  String defaultLibrary)
    {
      String retVal = null ;
      StringTokenizer tokens = null ;
      	     
      String envVariables = getEnvironmentVariableSetting(file);
      
      Trace.trace(this,
        		  "com.ibm.ftt.resources.core", //$NON-NLS-1$
        		  3,
        		  "LanguageParser:getValueFromPreferenceOrEnvironment() .. env vars = "+envVariables); //$NON-NLS-1$
      
      // A missing setting is handled like an empty one, so the fallback below still applies.
      if(envVariables == null) envVariables = ""; //$NON-NLS-1$
      tokens = new StringTokenizer(envVariables,"\n\r"); //$NON-NLS-1$
      
      Trace.trace(this,
      		      "com.ibm.ftt.resources.core", //$NON-NLS-1$
      		      3,
      		      "LanguageParser:getValueFromPreferenceOrEnvironment() .. loop thru env vars "); //$NON-NLS-1$
      
      // parse and loop through each token(line), looking for a match with the specified
      // override, i.e., envName
      while(tokens.hasMoreTokens()) {
    	String currentToken = (String)tokens.nextToken();
    	Trace.trace(this,
    		        "com.ibm.ftt.resources.core", //$NON-NLS-1$
    		        3,
    		        "LanguageParser:getValueFromPreferenceOrEnvironment() .. token line = "+currentToken); //$NON-NLS-1$
    	// Splitting on both spaces and '=' accepts "SET NAME=value", "SET NAME = value" and "SET
    	// NAME =value".
    	StringTokenizer lineTokens = new StringTokenizer(currentToken, " ="); //$NON-NLS-1$
    	
    	// find "SET"
    	if (lineTokens.hasMoreTokens()) {
    		String item = lineTokens.nextToken();
    		if ((item.equalsIgnoreCase(STR_SET)) && (lineTokens.hasMoreTokens())) {
    			// Next item is a name...COBOL, SYSLIB, etc.
    			// if it equals the name passed in, we want to strip off the name and then the "=" or " ="
   				item = lineTokens.nextToken();
        		if (item.equalsIgnoreCase(envName)) {
            		if (lineTokens.hasMoreTokens()) {
        				// Get the rest of the line, which holds "= <value>"
            			String value = lineTokens.nextToken("\n\r"); //$NON-NLS-1$
            			int equalsSign = value.indexOf('=');
            			
           				if (equalsSign > -1) {
        					// Only text after the first '=' is kept, so a value that itself
        					// contains '=' stays whole; a line with no '=' after the name is
        					// skipped.
        					value = value.substring(equalsSign + 1);
        					value = value.trim();
        				
        					Trace.trace(this,
      		        		"com.ibm.ftt.resources.core", //$NON-NLS-1$
    		        			3,
    		        			"LanguageParser:getValueFromPreferenceOrEnvironment() .. return (from token loop) = "+value); //$NON-NLS-1$
        					return value;
        				}
            		}
        		}
        	}
        }
     }
 
      // no match so far...return whatever we have...if anything
      
      // special case where envName and defaultLibrary are equal..don't care about the
      //     rest of the envName.
      if (envName.equalsIgnoreCase(defaultLibrary)) {
		  Trace.trace(this,
				   "com.ibm.ftt.resources.core", //$NON-NLS-1$
				   3,
				   "LanguageParser:getValueFromPreferenceOrEnvironment() .. go check for SYSLIB"); //$NON-NLS-1$
      	// retVal is always null at this point, so the SYSLIB setting is returned alone and the ";"
      	// join below never happens.
      	retVal = null;
      	
      	// get SYSLIB override from ENV variables or host preferences
      	String SYSLIB = getSyslibSetting(file);
  		Trace.trace(this,
      		   "com.ibm.ftt.resources.core", //$NON-NLS-1$
        	   3,
        	   "LanguageParser:getValueFromPreferenceOrEnvironment() .. return from getSyslibSetting = " + SYSLIB); //$NON-NLS-1$
  		if (SYSLIB != null && SYSLIB.length() != 0) {
  			if (retVal == null)
  				retVal = SYSLIB;
  			else
  				retVal += ";" + SYSLIB; //$NON-NLS-1$
  		}

        if (retVal != null)
        	return retVal;
      }
      else
    	  return null;
      
      return retVal;
    }

    /**
     *  Gets the SYSLIB setting, if any.
     *  @param file
     *  @return the SYSLIB setting if any, null if not
     */
    public abstract String getSyslibSetting(IFile file);
    
    /**
     *  Gets the environment variable setting(s) for the file.
     *  This is in the form:
     *     "SET <envName> = <value>"
     *  
     *  @param  file IFile
     *  @return the setting(s), null if none found
     */
    public abstract String getEnvironmentVariableSetting(IFile file);
       
    /*
     *  Get the library names to use to search for a member on host
     *  @param  file IFile
     *  @return the libraries or null if none found
     */
    public abstract String getLibraryNamesOnHost(IFile file);
    
        /**
         * Searches for a file given a file name, search path and list of extensions.
         * The extension list always also includes the bare ".".
         * 
         * @param filename - filename without any extension
         * @param path - list of semicolon delimited paths
         * @param extensions - list of extensions
         * @return fully qualified path name or null if not found
         */
        public String searchFile(String filename, String path, String extensions) {
          if (filename == null || path == null || extensions == null) return null;
      
          File f = null;
          String fullyQualifiedName = null;
          // The bare "." is appended, so a name with no extension, such as "ABC.", is also tried
          // after the given extensions.
          extensions += ",."; //$NON-NLS-1$
          StringTokenizer extensionTokens = new StringTokenizer(extensions, " ,"); //$NON-NLS-1$
          
          // Loop through all the extensions
          while (extensionTokens.hasMoreTokens()) {
        	  String nextExtension = extensionTokens.nextToken();
        	  // Extensions may be given with or without the dot, for example "cpy" becomes ".cpy".
        	  if (nextExtension.charAt(0) != '.') {
        		  nextExtension = "."+nextExtension; //$NON-NLS-1$
        	  }
         	  // The extension loop is outermost: every library is searched for the first extension
         	  // before the second extension is tried anywhere.
         	  StringTokenizer libraryTokens = new StringTokenizer(path, ";"); //$NON-NLS-1$

         	  // Loop through all the libraries for the specific extension
         	  while (libraryTokens.hasMoreTokens()) {
                  String workingPath = libraryTokens.nextToken();
                  
                  // Build the candidate file path
                  workingPath += "\\" + filename + nextExtension; //$NON-NLS-1$
      
                  f = new File(workingPath);
                  if (f.exists()) {
        			try {
        				// Returns the first match; if the canonical path cannot be resolved, null
        				// is returned rather than trying the remaining candidates.
        				fullyQualifiedName = f.getCanonicalPath();
        				return fullyQualifiedName;
        			} catch (Exception e) {
        				return null;
        			}
        		  }
              }
          }
          
          // nothing found
          return null;
    	}

    /**
     * Records line number changed or data deleted in the table
     * The result is used to re-parse the table
     *
     * @param line Line number in the table previously modified
     **/
    public void setChangedLine(int line) {
        // The range only widens: minimum and maximum move outward to cover the line, and -1 means
        // no change has been recorded yet.
        int minimumOnEntry = minimumLine;
        int maximumOnEntry = maximumLine;
    	if (minimumLine<0 || line<minimumLine) {
    		minimumLine = line;
    	}
    	if (maximumLine<0 || line>maximumLine) {
    		maximumLine = line;
    	}
		
        // Only bounds that actually moved are written back to the properties, which persist across
        // parser instances.
        PBSystemIFileProperties properties = new PBSystemIFileProperties(getInputFile());
        if (minimumOnEntry != minimumLine) {
			properties.setMinimumLine(minimumLine);
			setMinimumLine(minimumLine);
        }
        if (maximumOnEntry != maximumLine) {
			properties.setMaximumLine(maximumLine);
			setMaximumLine(maximumLine);
		}
		SyntaxDebugUtility.println(">> LanguageParser.setChangedLine: line = " + line);//$NON-NLS-1$
    }


    // Listeners

    /*
     * A document change has occurred.
     *
     * This routine records the changed line so it gets re-parsed.
     */
    public void documentChanged(LpexView view, int event, int element, int start, int end) {
    	// Only the element is recorded, whatever the event type or column range.
    	setChangedLine(element);
    }

    /*
     *  The view has been disposed.
     *
     *  In this class this routine will remove all of the included files.
     */
    public void disposed(LpexView view) {
        // Line 0 makes every include with an element at or after 0 be disposed, which in practice
        // empties the list.
        removeIncludedFilesAfterLine(0);
    }
    
    /*
     *  The view has been toggled to readonly state.
     */
    public void readonly(LpexView view) {
    }

    /*
     * The view has been renamed.
     */
    public void renamed(LpexView view) {
    }

    /*
     * Save check to see if we should save.
     *
     * @return <code>true</code> if save, <code>false</code> otherwise.
     */
    public boolean saving(LpexView view) {
        // Returns false, leaving the save decision unchanged.
        return false;
    }

    /*
     * The view has been saved.
     */
    public void saved(LpexView view) {
    }

    /*
     *  Check to see if we should rename
     */
    public boolean renaming(LpexView view) {
    	return false;
    }

    /*
     * The view is being shown.
     *
     */
    public void showing(LpexView view) {
    }

    public void shown(LpexView view) {
    }

    public void updateProfile(LpexView view) {
    }
    

	/**
	 * Identifies whether the include directive should be interpreted as an alternative syntax
	 * to the standard syntax
	 * @return true if the alternative include syntax is enabled
	 */
	public boolean isAlternativeInclude() {
		return hasAlternativeInclude;
	}

	/**
	 * Enables/Disables the interpretation of an alternative/standard include directive syntax
	 * @param altInclude
	 */
	public void setAlternativeInclude(boolean altInclude) {
		hasAlternativeInclude = altInclude;
	}
	
    /**
     * Gets the CICSLevel to be searched for an EXEC command against the definitions in a resource
     * @return CICSLevel as one of the possible values : CTS31, CTS32, CTS41
     */
    public String getCICSLevel() {
    	return CICSLevel;
    }
    
    /**
     * Sets the CICSLevel to be searched for an EXEC command
     * @param level possible values : CTS31, CTS32, CTS41
     */
    public void setCICSLevel (String level) {
    	CICSLevel = level;
    }

	/**
	 * @return Returns the includedFiles.
	 */
	public List getIncludedFiles() {
		return includedFiles;
	}

	/**
	 * @param includedFiles The includedFiles to set.
	 */
	public void setIncludedFiles(List includedFiles) {
		this.includedFiles = includedFiles;
	}
	
	/**
	 * @return Returns the structure.
	 */
	public LanguageScopeStructure getStructure() {
		return structure;
	}

	/**
	 * @param structure The structure to set.
	 */
	public void setStructure(LanguageScopeStructure structure) {
		this.structure = structure;
	}

	/**
	 * @return Returns the minimumLine.
	 */
	public int getMinimumLine() {
		return minimumLine;
	}
	
	/**
	 * @param min The minimumLine to set.
	 */
	public void setMinimumLine(int min) {
		minimumLine = min;
	}
	
	/**
	 * @return Returns the maximumLine.
	 */
	public int getMaximumLine() {
		return maximumLine;
	}
	
	/**
	 * @param max The maximumLine to set.
	 */
	public void setMaximumLine(int max) {
		maximumLine = max;
	}
    	
		/** 
		 * Returns a token holding the word the user has typed up to the
		 * cursor in the current line, or null if the line has no text.
		 */
		protected LanguageToken getContentAssistTextString(LpexDocumentLocation wordLocation) {
			// Works from the cursor position; the word collection and its start column also come
			// from the cursor, and only the element is taken from wordLocation.
			LpexView lpexView = getView();
			
			LanguageToken tempLoc = null;
			StringBuffer currentText;
			int column;
			
			/**
			 * Collect current contents of the line.
			 */
			String text = lpexView.elementFullText(lpexView.currentElement());

			if (text != null) {
				currentText = new StringBuffer();

				/**
				 * Go backwards find a space.
				 */
				column = (lpexView.currentPosition() - 2);

				// account for sequence numbers at the start of the line
				String sequenceNumbers = (String)lpexView.query("current.sequenceNumbers"); //$NON-NLS-1$
				if (sequenceNumbers != null && sequenceNumbers.equals("1 6 1 0")) //$NON-NLS-1$
				{
					// With sequence numbers in columns 1 to 6, elementFullText includes those 6
					// columns, so the index is shifted past them.
					column+=6;			
				}

				// When the cursor lies beyond the text, no characters are collected and the token
				// text is empty.
				if (text.length() > column) {
					for (; column >= 0; column--) {
						char c = text.charAt(column);
						if (c == ' ' || c == '\t' ) {
							break;
						}
						// Characters are inserted at the front while scanning backwards, so the
						// word comes out in reading order.
						currentText.insert(0,c);
					}

				}
				tempLoc = new LanguageToken(
					0,
					false,
					currentText.toString(),
					new LpexDocumentLocation(wordLocation.element, column + 2));
			}

			/**
			 * Return the table entry text string.
			 */
			return tempLoc;
		}

		/*
		 * Return the full path to the selected COPY for a Logical FS resource.
		 */
		protected String getCopyFileForLogicalFSResource(IFile file, String fileName) {
    		IFile iCopybook = null;
    		// find the language of the file
    		ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(file);
    		
	    	// The physical resource is looked up before the language is known because it is the
	    	// fallback source for the language.
	    	IPhysicalFile pFile = (IPhysicalFile)EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder().findPhysicalResource(file);    		
    		
	   		if (language == null) {
   				language = LanguageManagerFactory.getSingleton().getLanguage(pFile);
   				if (language == null) {
   					// A file that is itself an include, such as a copybook, may only have an
   					// include language.
   					language = LanguageManagerFactory.getSingleton().getIncludeLanguage(pFile);
   				}
   	       	}
	   		if (language == null) {
	   			return null;
	   		}
	    	String exts = language.getIncludeExtensions();
           	// Only a member found as an Eclipse physical file can be mapped back to an IFile; any
           	// other result gives null.
           	IPhysicalFile member = language.searchLibraries(pFile, exts, false, "", fileName, file);  //$NON-NLS-1$
           	// convert this back to an Eclipse resource
           	if (member instanceof com.ibm.ftt.resources.eclipse.eclipsephysical.File) {
           		iCopybook = (IFile)((com.ibm.ftt.resources.eclipse.eclipsephysical.File)member).getReferent();
           	}

        	if (iCopybook != null && iCopybook.exists()){
        		if (iCopybook.getLocation() != null) {
            			return iCopybook.getLocation().toOSString();
        		}
   		
        	}
   			// could not find
   			return null;
		}
		

  
		/**
		 * Determine the initial level of CICS support for EXEC CICS calls in a COBOL
		 * or PLI file.  These could be CTS31, CTS32, CTS41, read from the
		 * resource properties.
		 */

		protected String getInitialCICSLevel() {
			
			String CICSLevel = null;

			// CICS level properties are read only through a SystemzLpex editor; other editors get
			// null, not the default.
			if (!(editor instanceof SystemzLpex)) {
    			Trace.trace(this,
    		        "com.ibm.ftt.resources.core", //$NON-NLS-1$
    		        3,
    		        "LanguageParser:getInitialCICSLevel() -- returning null because editor is not a SystemzLpex editor.");//$NON-NLS-1$
				return null;
			}

			// Return if the language of the input file is not known
	   		ILanguageManager manager = LanguageManagerFactory.getSingleton();
       		ILanguage source = manager.getLanguage(((SystemzLpex)editor).getEditorInputResource());
       		if (source == null) {
       			return null;
       		}
       		
       		// default value
       		CICSLevel = "CTS31"; //$NON-NLS-1$
       		
       		if (source.getName().equals("COBOL") || source.getName().equals("PLI")) { //$NON-NLS-1$ //$NON-NLS-2$
       			String cicsLevel = null;

       			IResource input = ((SystemzLpex)editor).getFile();
       			PBSystemIFileProperties props = new PBSystemIFileProperties(input);
       			
       			// A remote edit object takes precedence; its properties are read instead of those
       			// of the local file resource.
       			Object remoteFile = props.getRemoteEditObject();
       			if (remoteFile != null) {
       				// Remote edit object case.
       				// Read property values from PL1 or Cobol
       				IResourcePropertiesInput propInput =
       					ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(remoteFile);
       				
       				String levelKey = "PLI.CICS.LEVEL"; //$NON-NLS-1$
       				if (source.getName().equals("COBOL")) { //$NON-NLS-1$
       					levelKey = "COBOL.CICS.LEVEL"; //$NON-NLS-1$
       				}
           			if (propInput != null) {
           				cicsLevel = propInput.getProperty(levelKey);
           			}
           			
                	// Only the exact values "CTS32" and "CTS41" change the result; anything else,
                	// including other case, keeps CTS31.
                	if (cicsLevel != null && cicsLevel.equals("CTS32")) { //$NON-NLS-1$
                		CICSLevel = "CTS32"; //$NON-NLS-1$
                	}
                	if (cicsLevel != null && cicsLevel.equals("CTS41")) { //$NON-NLS-1$
                		CICSLevel = "CTS41"; //$NON-NLS-1$
                	}
       			}
       			else {
       				// Read property values from PL1 or Cobol of the file resource
       				IResourcePropertiesInput propInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(((SystemzLpex)editor).getFileResource());
       				CICSLevel = "CTS31"; //$NON-NLS-1$

       				if ( (propInput!=null) ) {
       					if (source.getName().equals("COBOL")) { //$NON-NLS-1$
       						cicsLevel = propInput.getProperty("COBOL.CICS.LEVEL"); //$NON-NLS-1$
                    		if (cicsLevel != null && cicsLevel.equals("CTS32")) { //$NON-NLS-1$
                    			CICSLevel = "CTS32"; //$NON-NLS-1$
                    		}
                    		if (cicsLevel != null && cicsLevel.equals("CTS41")) { //$NON-NLS-1$
                    			CICSLevel = "CTS41"; //$NON-NLS-1$
                    		}
       					}
       					else if (source.getName().equals("PLI")) { //$NON-NLS-1$
       						cicsLevel = propInput.getProperty("PLI.CICS.LEVEL"); //$NON-NLS-1$
                    		if (cicsLevel != null && cicsLevel.equals("CTS32")) { //$NON-NLS-1$
                    			CICSLevel = "CTS32"; //$NON-NLS-1$
                    		}
                    		if (cicsLevel != null && cicsLevel.equals("CTS41")) { //$NON-NLS-1$
                    			CICSLevel = "CTS41"; //$NON-NLS-1$
                    		}
       					}
       				}
       			}
       		}
       			
			return CICSLevel;
    	}
		
		
}
