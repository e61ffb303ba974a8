package com.ibm.ftt.language.manager.impl.contentassist;

import com.ibm.ftt.core.language.manager.LanguageManagerResources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A parsed syntax file, holding its groups by name; instances are shared per URL through
 * getInstance.
 */
public class SyntaxLibrary {
	
  // CopyRight notice
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM" +
                                          ", 5724-T07, Copyright IBM Corp. 2001, 2002" +
                                          " All rights reserved." +
                                          "  US Government Users Restricted Rights" +
                                          " - Use, duplication or disclosure restricted by" +
                                          " GSA ADP Schedule Contract with IBM Corp.";

  // Map of Library URLs and associated Libraries
  private static Map libraries_ = new HashMap();
  
  /**
   * The Map of all SyntaxGroup indexed by their name
   */
  private Map groups_;

  /**
   * The external form of the URL of the parsed syntax file
   */
  private final String filename_;

  /**
   * Constructor for an existing syntax library.
   * 
   * @param syntaxFile URL of the existing syntax library
   * @throws FileNotFoundException
   * @throws IOException
   * @throws MalformedSyntaxGroupDefinitionException
   */
  private SyntaxLibrary(URL syntaxFile) throws FileNotFoundException,
      IOException, MalformedSyntaxGroupDefinitionException {
    // The parser receives this library before groups_ is set, so it must not look groups up during
    // parsing.
    SyntaxParser parser = new SyntaxParser(syntaxFile, this);
    this.groups_ = parser.parse(); 
    this.filename_ = syntaxFile.toExternalForm();
    // Make the library known
    libraries_.put(syntaxFile, this);
    
    // Runs after parsing, when every group exists, so references to groups defined later in the
    // file are resolved.
    checkGroupReference();
    
    // DEBUG Method
    SyntaxDebugUtility.print(this);
  }

  /**
   * Return the Library associated with the URL. Use Syntax Library already loaded if possible.
   * 
   * @param syntaxFile URL of the library to be loaded
   * @return a SyntaxLibrary associated with the URL
   * @throws IOException
   * @throws FileNotFoundException
   * @throws MalformedSyntaxGroupDefinitionException
   */
  public static SyntaxLibrary getInstance(URL syntaxFile) throws FileNotFoundException,
      IOException, MalformedSyntaxGroupDefinitionException {
    // Caches by URL key in a static, unsynchronized HashMap, so the same URL is parsed only once
    // per class load.
    SyntaxLibrary library = (SyntaxLibrary) libraries_.get(syntaxFile);
    if (library == null) library = new SyntaxLibrary(syntaxFile);
    return library;
  }


  /**
   * @param group name of the group to return
   * @return the SyntaxGroup associated with the name
   */
  public SyntaxGroup getGroup(String group) {
    // Returns null for an unknown name; checkGroupReference relies on this to detect undefined
    // groups.
    return (SyntaxGroup) groups_.get(group);
  }

  /**
   * @return Returns the groups_.
   */
  public Map getGroups() {
    return this.groups_;
  }

  /**
   * Verifies that every group referenced by a SyntaxElementGroup is defined in this library.
   * 
   * @throws MalformedSyntaxGroupDefinitionException
   */
  private void checkGroupReference() throws MalformedSyntaxGroupDefinitionException {
    Set keys = groups_.keySet();
    Iterator iKey = keys.iterator();
    while (iKey.hasNext()) {
      SyntaxGroup group = (SyntaxGroup) groups_.get(iKey.next());
      List headers = group.getHeaders();// all heads of this group !
      Iterator iHeader = headers.iterator();
      while (iHeader.hasNext()) {
        SyntaxGraphHeader header = (SyntaxGraphHeader) iHeader.next();
        // Only nodes added to a header are checked; a SyntaxElementGroup not registered in any
        // header's node list is not verified here.
        List syntaxElements = header.getNodes(); 
        Iterator iSyntaxElement = syntaxElements.iterator();
        while (iSyntaxElement.hasNext()) {
          SyntaxElement syntaxElement = (SyntaxElement) iSyntaxElement.next();
          // Check for the reference of this SyntaxElement
          if (syntaxElement instanceof SyntaxElementGroup) {
            String groupName = syntaxElement.getStringValue();
            if (getGroup(groupName) == null) {
              // Fails on the first undefined group found; the message gives the group name,
              // element id and line number in the syntax file.
              throw new MalformedSyntaxGroupDefinitionException(
                  LanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_MissingSyntaxGroupDefinition,
                  new String[] { groupName , String.valueOf(syntaxElement.getId()), String.valueOf(syntaxElement.getLineNumber()) });
            }
          }
        }

      }
    }
  }
  

  /**
   * @return Returns the filename_ passed to the Library.
   */
  public String getFilename() {
    return this.filename_;
  }
  
}
