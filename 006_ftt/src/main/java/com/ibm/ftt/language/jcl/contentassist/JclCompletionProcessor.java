/*
 * Offers JCL content assist in the editor by loading the JCL syntax definition from the plug-in
 * bundle, mapping the statement under the cursor to a named syntax group, and asking that group's
 * syntax graph for proposals. computeCompletionProposals first primes a lazily created parser with
 * the 1-based cursor line and the text viewer, then hands over to the inherited processing.
 * replaceProposalsByDeclaredNames expands group references and swaps one-letter placeholder
 * symbols for names declared in the current JclProgramStructure. makeProposalsForHeaders chains
 * structure headers into multi-line templates. getSyntaxLibrary holds no field; every call runs
 * createSyntaxLibrary and loadSyntaxLibrary again.
 */
package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.CommonLanguageManagerResources;
import com.ibm.ftt.common.language.manager.contentassist.CompletionProcessor;
import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;
import com.ibm.ftt.common.language.manager.contentassist.MalformedSyntaxGroupDefinitionException;
import com.ibm.ftt.common.language.manager.contentassist.PossibleProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxCompletionProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementKeyword;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementSymbol;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGraphHeader;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxLibrary;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxStructure;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.lpex.core.LpexDocumentLocation;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextViewer;
import org.osgi.framework.Bundle;

public class JclCompletionProcessor
  extends CompletionProcessor
{
	public static final String COPY_RIGHT = " "
		+ " Licensed Materials - Property of Examplesoft"
		+ ", 5724-T07, Copyright Examplesoft Corp. 2001, 2002"
		+ " All rights reserved."
		+ " "
		+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

  /**
   * When true, each proposal step is traced to standard output; nothing in this class ever sets
   * it.
   */
  boolean debugProposals = false;
  /**
   * The JCL syntax group which, in its entirety, contains the statement at which the user is operating
   */
  protected String syntaxGroupName = ""; //$NON-NLS-1$

  /**
   *  Symbol names used to indicate identifiers of a certain type
   *  which the user declares in the code.
   *  i: identifier
   *  d: data name
   *  c: condition name
   *  f: field name
   */
  protected static final String STR_SYNTAX_IDENTIFIER_NAME = "i"; //$NON-NLS-1$
  /**
   * Like the other one-letter constants, compared with the proposed string of a type 101
   * placeholder proposal.
   */
  protected static final String STR_SYNTAX_DATA_NAME = "d"; //$NON-NLS-1$
  protected static final String STR_SYNTAX_CONDITION_NAME  = "c"; //$NON-NLS-1$
  protected static final String STR_SYNTAX_FIELD_NAME = "f"; //$NON-NLS-1$

  /**
   * Has the same value "c" as STR_SYNTAX_CONDITION_NAME, so in replaceProposalsByDeclaredNames a
   * "c" placeholder always takes the CNTL branch.
   */
  protected static final String STR_SYNTAX_CNTL_NAME = "c"; //$NON-NLS-1$
  /**
   * Placeholder letters that replaceProposalsByDeclaredNames resolves to procedure, step, data
   * set, DD, and symbolic names; STR_SYNTAX_JCLLIB_NAME has no branch there, so its placeholder
   * adds nothing.
   */
  protected static final String STR_SYNTAX_STEP_NAME = "s"; //$NON-NLS-1$
  protected static final String STR_SYNTAX_PROCEDURE_NAME = "p"; //$NON-NLS-1$
  protected static final String STR_SYNTAX_DS_NAME = "k"; //$NON-NLS-1$
  protected static final String STR_SYNTAX_DD_NAME = "m"; //$NON-NLS-1$
  protected static final String STR_SYNTAX_JCLLIB_NAME = "j"; //$NON-NLS-1$
  protected static final String STR_SYNTAX_SYMBOLICS_NAME = "b"; //$NON-NLS-1$
  /**
   * Syntax definition file
   */
  private static final String JCL_SYNTAX_DEFINITION_FILE = "syntax/jclContentAssist.sdf"; //$NON-NLS-1$

  /**
   * Set of language elements which the user conceivably could want to see
   */
  protected Set<String> activeLanguageElements = new HashSet<String>();

  /**
   * Cached by getParser; it stays null until both a syntax library and an input file are
   * available.
   */
  protected JclLanguageParser parser;

 public JclCompletionProcessor() {
    super();
  }

  /**
   * Uses the bundle of the JCL FactoryPlugin, so definitionFile is read from this plug-in.
   */
  public SyntaxLibrary loadSyntaxLibrary(String definitionFile) {
    return loadSyntaxLibrary(FactoryPlugin.getDefault().getBundle(), definitionFile);
}

  /**
   * Resolves definitionFile against the bundle root; for example, "syntax/jclContentAssist.sdf"
   * becomes an entry under "/". Each of the four failures logs both the exception text and a
   * localized message, then leaves lib null.
   */
  public SyntaxLibrary loadSyntaxLibrary(Bundle bundle, String definitionFile) {
    SyntaxLibrary lib = null;

    // Recognize and catch all possible errors for each open file attempt,
    // then log an error.
    try {
      URL url = bundle.getEntry("/");              //$NON-NLS-1$
      // The two-argument URL constructor resolves the relative path against the root URL, the same
      // way a relative link is resolved.
      url = new URL(url, definitionFile);
      lib = SyntaxLibrary.getInstance(url);
    }
    catch (MalformedURLException e) {
      String msg = CommonLanguageManagerResources.Error_Message_DefinitionFileNameInvalid;
      LogUtil.log(IStatus.ERROR, e.toString(), FactoryPlugin.PLUGIN_ID);
      LogUtil.log(IStatus.ERROR, msg, FactoryPlugin.PLUGIN_ID, e);
    }
    catch (FileNotFoundException e) {
      String msg = CommonLanguageManagerResources.Error_Message_DefinitionFileNotFound;
      LogUtil.log(IStatus.ERROR, e.toString(), FactoryPlugin.PLUGIN_ID);
      LogUtil.log(IStatus.ERROR, msg, FactoryPlugin.PLUGIN_ID, e);
    }
    catch (IOException e) {
      String msg = CommonLanguageManagerResources.Error_Message_DefinitionFileReadError;
      LogUtil.log(IStatus.ERROR, e.toString(), FactoryPlugin.PLUGIN_ID);
      LogUtil.log(IStatus.ERROR, msg, FactoryPlugin.PLUGIN_ID, e);
    }
    catch (MalformedSyntaxGroupDefinitionException e) {
      String msg = CommonLanguageManagerResources.Error_Message_DefinitionFileInvalid;
      LogUtil.log(IStatus.ERROR, e.toString(), FactoryPlugin.PLUGIN_ID);
      LogUtil.log(IStatus.ERROR, msg, FactoryPlugin.PLUGIN_ID, e);
    }

    // Null here means one of the errors above has already been logged.
    return lib;
  }

  /*
   * Create our JCL parser
   * 
   * @see com.ibm.ftt.common.language.manager.contentassist.CompletionProcessor#makeLanguageParser()
   */
  public JclLanguageParser makeLanguageParser(){
	  // A parser is pointless without a syntax library; this check loads the library file once
	  // more.
	  if (getSyntaxLibrary() == null)
		  return null;
	  IFile file = getInputFile();
	  if(file == null)
		  return null;
	  // The parser gets a null first argument and only the input file, whose content it reads.
	  JclLanguageParser parser = new JclLanguageParser(null,file);
	  return parser;
  }
  
  /*
   * Find syntax group element in syntax group parse tree
   */
  private SyntaxElementGroup searchGroupElement(List list){
	  
	  if (list == null) return null;
	ListIterator li = list.listIterator();
    while (li.hasNext()){
	 SyntaxElement s = (SyntaxElement) li.next();
     if ( s instanceof SyntaxElementGroup) {
	    SyntaxElementGroup group = (SyntaxElementGroup)s;
	    return group;
     }
    }
    return null;
  }
  
  
  /**
   * Picks a group name from the statement's structure, looks the group up in the syntax library,
   * and runs the group's graph over the statement's tokens. Null at any step means no proposals.
   */
  public List computeSyntaxCompletionProposals(CurrentStatement statement) {

if(debugProposals) System.out.println("JCLCompletionProcessor::computeSyntaxCompletionProposals - entry");

  //Get the syntax group

    String groupName = selectSyntaxGroup(statement);
	// Stored even when null, so syntaxGroupName always reflects the most recent call.
	syntaxGroupName = groupName;
	// Null only when selectSyntaxGroup finds no tokens and the statement starts at position 4 or
	// less.
	if (groupName == null){
	  SyntaxDebugUtility.println("\nSyntax Group is null. => No proposals.");
	   return null;
	}
	
	// Get the corresponding syntax group as defined in the sdf file

    SyntaxGroup group = getSyntaxLibrary().getGroup(groupName);
	
	SyntaxDebugUtility.println("\nJCLCompletionProcessor.computeSyntaxCompletionProposals:selectSyntaxGroup");
	SyntaxDebugUtility.println("  > Syntax Group: \"" + groupName + "\"");
if (debugProposals) System.out.println(".. groupName = " + groupName);
	

    if (group == null) {
      SyntaxDebugUtility.println("\nSyntax Group is null. => No proposals.");
	  return null;
    }

    // Get the correct result using the syntax graph
    
    SyntaxCompletionProposal results = null;
    // The group walks its syntax graph over the tokens already typed and returns the elements that
    // may follow them.
    results = group.computeSyntaxCompletionProposals(statement.getLanguageStatement());

    if (results == null) {
      SyntaxDebugUtility.println("\nResults from Syntax Group is null. => No proposals.");
      return null;
    }
    
    SyntaxDebugUtility.println("\nJCLCompletionProcessor.computeSyntaxCompletionProposals:computeSyntaxCompletionProposals");
    PrintElementList(results.getProposals());
 if(debugProposals) System.out.println(".. result = " + results.getProposals());	

	// Get the group's first elements and add them into the current list
	List extensions = results.getProposals();
	// If the statement may end here and the current word begins the line, the user may be starting
	// a new statement, so the group's opening elements are offered as well.
	if (results.includesEosInProposal() && statement.isCurrentWordHeadOfLine()) {
      List fromGroupElements = group.getFirstElements();
      SyntaxDebugUtility.println("\nJCLCompletionProcessor.computeSyntaxCompletionProposals:group.getFirstElement");
      PrintElementList(fromGroupElements);
      // addAll works on the list returned by results.getProposals(), so the results object's own
      // list grows too.
      extensions.addAll(fromGroupElements);
	}
        
	
 if(debugProposals) System.out.println(".. elements = " + extensions);	
		
	return extensions;
  }


 /**
   * Selects syntax group in which the statement under analysis should be constructed by getting the structure
   * contained in the statement.
   */
  private String selectSyntaxGroup(CurrentStatement currentStatement) {
    int type;
    JclStructureLabel label;

    //
    // Get the Start position for the statement
    //
	
	LpexDocumentLocation currentStart = currentStatement.getStatementStartLocation();  	
	
	
    // Get the structure containing the current statement
 	JclProgramStructure structure =  (JclProgramStructure) currentStatement.getCurrentStructure();    
    
	// With no parsed structure, no label can be looked up, so the generic group is used.
	if (structure == null) {
	   type = -1;
 if (debugProposals)	   System.out.println ("structure = null");
    }
	else {
	     // Get the tokens of the statement
	     List tokens = currentStatement.getLanguageStatement().getTokens();
	     if (tokens == null){
		     // Without tokens near the start of the line (position 4 or less, e.g. 3), no group is
		     // chosen, and computeSyntaxCompletionProposals returns null.
		     if (currentStart.position <= 4){
		         return null;
		     }
		     else{
		       type = -1;
 if (debugProposals)		       System.out.println ("tokens = null");
		     }
	     }
	     else if (    ((tokens != null) &&(tokens.size() == 0) && (currentStart.element > 2))
	     || ((tokens != null) && (tokens.size() == 1) && (currentStatement.getLanguageStatement().getToken(0).getType() == 3))
        )
	     {
	       type = -1;
	     }
	     else{
          // The label is the one the structure records for the statement's starting location; null
          // sends the statement to the generic group.
          label = structure.getStructureLabel(currentStart);  
 if (debugProposals)     System.out.println("structure = " + structure);
	     if (label == null) {
 if (debugProposals)	         System.out.println ("division = null");
	       type = -1;
	     }
	     else {
	       type = (int)label.getType();
 if (debugProposals)	       System.out.println("divisionType = " + type);
         }
	     }
     }
	     
     String targetGroup = null;
     switch (type){
       case -1:
         targetGroup = "test";
       	 break;
       case 1:
         targetGroup = "JOB_Statement";
       	 break;
       case 2:
         targetGroup = "JCLLIB_Statement";
         break;
       case 3:
         targetGroup = "OUTPUT_Statement";
       	 break;
       case 4:
         targetGroup = "DD_Statement";
       	 break;
       case 5:
         targetGroup = "EXEC_Statement";
         break;
       case 6:
         targetGroup = "PEND_Statement";
         break;
       case 10:
         targetGroup = "IF_THEN_ELSE_Statement";
         break;
       case 11:
         targetGroup = "COMMAND_Statement";
         break;  
       case 12:
         targetGroup = "CNTL_Statement";
         break;  
       case 13:
         targetGroup = "PROC_Statement";
         break;  
       case 14:
         targetGroup = "SET_Statement";
         break;  
       case 15:
         targetGroup = "XMIT_Statement"; 
         break;  

      default:
         targetGroup = "test";
           	
     } 
     return targetGroup;
  }

  /**
   * Returns the Syntax Library used for content assist proposals, loaded from the
   * syntax definition file. If null, error messages will have been logged.
   *
   * @return SyntaxLibrary
   */
  public SyntaxLibrary getSyntaxLibrary() {
    return createSyntaxLibrary();
  }
  
  public JclLanguageParser getParser(){
    // If makeLanguageParser returned null, the field stays null and creation is tried again on the
    // next call.
    if (parser == null)
    	parser = (JclLanguageParser) makeLanguageParser();
    return parser;
  }

  /**
   * Set the editor for this action
   * 
   * @param editor
   *  
   */
  public void setEditor(LpexTextEditor editor) {
	  // Sets the editor field inherited from CompletionProcessor.
	  this.editor = editor;
  }
  
  /**
   * Initialize the settings for the content assist action.
   * Nothing needs to be done for JCL.
   */
   public void init() {
   }
   
   /**
    * Subclasses can override getSyntaxDefinitionFile to load a different definition through this
    * same path.
    */
   public SyntaxLibrary createSyntaxLibrary() {
	   return  loadSyntaxLibrary(FactoryPlugin.getDefault().getBundle(), getSyntaxDefinitionFile());
   }
  
   public String getSyntaxDefinitionFile(){
	   return JCL_SYNTAX_DEFINITION_FILE;
   }
  
  /**
   * @see CompletionProcessor#computeCompletionProposals(ITextViewer, int)
   * 
   */
  public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int documentOffset){
    
	try{
      JclLanguageParser parser = getParser();
      if (parser == null)
        return null;
      // getLineOfOffset is 0-based, so an offset on the third line gives 2, and the parser
      // receives 3.
      int lineIndex = viewer.getDocument().getLineOfOffset(documentOffset) + 1;
      parser.setCurrentLine(lineIndex);
  }
  catch (BadLocationException e) {
    SyntaxDebugUtility.println("\nBad document offset, no proposals possible.");
    return null;
}
    // If getParser returned null, no proposals were returned before this line.
    getParser().setTextViewer(viewer);
	
    return super.computeCompletionProposals(viewer, documentOffset);

  }
  
  /**
   * Filters all of the proposals, treating a missing current word as empty.
   * 
   * @param proposals
   * @param currentWord
   * @param endOfDocument
   * @return the filtered proposals
   *
   */
  protected Set filterProposals(Set proposals, String currentWord, int endOfDocument)
  {
    // Replaces a null current word with the empty string so the superclass filter always receives
    // a string.
    if(currentWord == null) {
   	  currentWord = "";}
    return super.filterProposals(proposals, currentWord, endOfDocument);
  }  
  
  /**
   * This is the JCL specific version where symbolic proposals are replaced by the
   * names found in the current structure:
   *  1. Procedure names
   *  2. DD names
   *  3. Data set names
   *  4. Step names
   *  5. Symbolic names
   *  6. CNTL names
   */
  public Set replaceProposalsByDeclaredNames(Set proposals, CurrentStatement statement) {

    // Type 100 proposals name a syntax group and are expanded recursively into that group's first
    // elements; type 101 proposals carry a placeholder letter and are replaced by declared names;
    // every other type passes through unchanged.
    JclProgramStructure structure =  (JclProgramStructure) statement.getCurrentStructure();
    // A TreeSet keeps the new proposals sorted and drops any that compare equal, so a name reached
    // through two placeholders appears once.
    Set newProposals = new TreeSet();
    // Cleared on every call, including the recursive calls for type 100 groups; it then collects
    // each placeholder letter seen.
    activeLanguageElements.clear();

    for (Iterator iter = proposals.iterator(); iter.hasNext();) {
      PossibleProposal pp = (PossibleProposal) iter.next();
      List newList = null;
      Set newSet = null;
      
      switch (pp.getType()) {
        case 100:
          // The proposed string is a group name; an unknown name contributes nothing.
          SyntaxGroup group = getSyntaxLibrary().getGroup(pp.getProposedString());
          if (group != null) {
            List groupList = group.getFirstElements();
            newSet = convertSyntaxElementsToPossibleProposals(groupList, statement);
            // The group's first elements may themselves be group references or placeholders, so
            // they are resolved by the same method.
            newSet = replaceProposalsByDeclaredNames(newSet, statement);
            newProposals.addAll(newSet);
          }
          break;
        case 101:
          String nodeValue = pp.getProposedString();
          activeLanguageElements.add(nodeValue);

         // procedure names
          if (nodeValue.equals(STR_SYNTAX_PROCEDURE_NAME)) {
            // With no structure, or no declared names, the placeholder is dropped and nothing
            // replaces it.
            if (structure != null) {
              newList = structure.getProcNames();
              if (newList != null) {
                for (ListIterator li = newList.listIterator(); li.hasNext();) {
                  LanguageIdentifier node = (LanguageIdentifier) li.next();
                  if (node.isProposable()){
                    // Procedure names alone use the plain PossibleProposal; the other branches
                    // create JclPossibleProposal.
                    PossibleProposal pppa = new PossibleProposal(30, node.getName(), pp);
                    newProposals.add(pppa);
                  }
                }
              }
            }
          } 
         // DD names
          else if (nodeValue.equals(STR_SYNTAX_DD_NAME)) {
            if (structure != null) {
              newList = structure.getDDNames();
              if (newList != null) {
                for (ListIterator li = newList.listIterator(); li.hasNext();) {
                  LanguageIdentifier node = (LanguageIdentifier) li.next();
                  if (node.isProposable()){
                    PossibleProposal pppa = new JclPossibleProposal(30, node.getName(), pp);
                   newProposals.add(pppa);
                  }
                }
              }
            }
          } 
          else if (nodeValue.equals(STR_SYNTAX_DS_NAME)) {
            if (structure != null) {
              newList = structure.getDSNames();
              if (newList != null) {
                for (ListIterator li = newList.listIterator(); li.hasNext();) {
                  LanguageIdentifier node = (LanguageIdentifier) li.next();
                  if (node.isProposable()){
                    // Data set, symbolic, and CNTL names get type 11, while procedure, DD, and
                    // step names get type 30.
                    PossibleProposal pppa = new JclPossibleProposal(11, node.getName(), pp);
                    newProposals.add(pppa);
                  }
                }
              }
            }
          }
          else if (nodeValue.equals(STR_SYNTAX_STEP_NAME)) {
            if (structure != null) {
              newList = structure.getStepNames();
              if (newList != null) {
                for (ListIterator li = newList.listIterator(); li.hasNext();) {
                  LanguageIdentifier node = (LanguageIdentifier) li.next();
                  if (node.isProposable()){
                    PossibleProposal pppa = new JclPossibleProposal(30, node.getName(), pp);
                    newProposals.add(pppa);
                  }
                }  // cycle through nodes
              }
            }  // structure exists and there are steps
          } // STEP names
          else if (nodeValue.equals(STR_SYNTAX_SYMBOLICS_NAME)) {
            if (structure != null) {
              newList = structure.getSymbolicNames();
              if (newList != null) {
                for (ListIterator li = newList.listIterator(); li.hasNext();) {
                  LanguageIdentifier node = (LanguageIdentifier) li.next();
                  if (node.isProposable()){
                    // The symbolic flag makes getDecoratedProposedString prefix a missing
                    // ampersand, so "SYSUID" is shown as "&SYSUID".
                    PossibleProposal pppa = new JclPossibleProposal(11, node.getName(), pp, true);
                    newProposals.add(pppa);
                  }
                }  // cycle through nodes
              }
            }  // structure exists and there are symbolics
          } // symbolic names
          else if (nodeValue.equals(STR_SYNTAX_CNTL_NAME)) {
            if (structure != null) {
              newList = structure.getCntlNames();
              if (newList != null) {
                for (ListIterator li = newList.listIterator(); li.hasNext();) {
                  LanguageIdentifier node = (LanguageIdentifier) li.next();
                  if (node.isProposable()){
                    PossibleProposal pppa = new JclPossibleProposal(11, node.getName(), pp);
                    newProposals.add(pppa);
                  }
                }  // cycle through nodes
              }
            }  // structure exists and there are CNTL names
          } // CNTL names
          // A 101 placeholder with a letter that matches no branch is dropped.
          break;
      // if none of the special cases catch the proposal - just return it as is 
        default:
          newProposals.add(pp);
      }
    }
    return newProposals;
  }

 /**
   * Creates a  PossibleProposal object from the given SyntaxElement object.
   */
  public PossibleProposal makeProposal(SyntaxElement element, CurrentStatement statement) {

	// The follow string appends the fixed chain of keywords after the element, so a keyword with a
	// single next "=" is proposed as the keyword plus "=".
	String first = getUniqueFollowString(element);
	return new JclPossibleProposal(element, first, statement.getCurrentWord());
  }

  /**
   * Creates a LinkedList of possible proposals  for the given structure.
   */
  protected List makeStructureProposals(SyntaxStructure structure, CurrentStatement statement) {
	
	// Returns an empty list, never null, when there is no structure, header, or template.
	List list = new LinkedList();
    if (structure == null) return list;

    List steps = structure.getHeaders();
    if (steps == null) return list;
    // Copied because makeProposalsForHeaders removes headers from the list it receives; without
    // the copy, the structure's own header list would be emptied.
    steps = new LinkedList(steps);

    List proposedStrings = makeProposalsForHeaders(steps);
    if (proposedStrings==null || proposedStrings.isEmpty()) return list;
    for (Iterator iter=proposedStrings.iterator(); iter.hasNext();) {
	  // Each template is given type 50, which JclPossibleProposal maps to its command or condition
	  // type when the text is one of those names.
	  list.add(new JclPossibleProposal(50, (iter.next()).toString(), statement.getCurrentWord()));
    }
    return list;
  }

  /**
   * Make a list of strings for each given syntax graph headers.
   */
  protected List makeProposalsForHeaders(List headers) {
    // Consumes the first header, builds the strings for the remaining headers recursively, and
    // then prefixes each of them with this header's strings.
    if (headers==null || headers.isEmpty()) return null;
    SyntaxGraphHeader head = (SyntaxGraphHeader) headers.get(0);
    headers.remove(0);
    List followingStrings = makeProposalsForHeaders(headers);
    List proposedStrings = new LinkedList();
    List list = head.getNexts();
    // A header with no next elements yields null, which also discards the strings built for the
    // later headers.
    if (list==null || list.isEmpty()) return null;
    for (Iterator iter=list.iterator(); iter.hasNext();) {
      SyntaxElement element = (SyntaxElement) iter.next();
      if (element.isSuppressProposal()) continue;
      String string = element.getStringValue();
      StringBuffer stringBuf = new StringBuffer(string);
      String followStr = getUniqueFollowString(element);
      if (followStr != null) stringBuf.append(followStr);
      // Marks the string with 'M' (inside a structure) or 'T' (tail). The caller treats the first
      // character of each following string as such a marker and strips it before joining.
      if (head.isInsideStructure()) {
        stringBuf.insert(0, 'M');
      }
      else if (head.isTailOfStructure()) {
        stringBuf.insert(0, 'T');
      }
      if (followingStrings == null || followingStrings.isEmpty()) {
      	proposedStrings.add(stringBuf);
        continue;
      }
      for (Iterator iter1=followingStrings.iterator(); iter1.hasNext();) {
        StringBuffer nextStringBuf = new StringBuffer(((StringBuffer) iter1.next()).toString());
        // For an optional header, the following string alone is also kept, so the template may
        // skip this header.
        if (head.isOptional())
          proposedStrings.add(new StringBuffer(nextStringBuf.toString()));
        // Joins unless this header heads a structure that requires one and the following string is
        // not marked inside it. "JOB" and "MEXEC" become "JOB \n// EXEC".
        if (!head.isHeadOfStructure() || !head.isRequiresStructure() || nextStringBuf.charAt(0) == 'M') {
          nextStringBuf.deleteCharAt(0);
          // Continue with the following string on a new JCL statement line
          nextStringBuf.insert(0, "// ");
          nextStringBuf.insert(0, " \n");
          nextStringBuf.insert(0, stringBuf);
          proposedStrings.add(nextStringBuf);
        }
      }
    }
    return proposedStrings;
  }

  /**
   * If the given syntax element has only one 'Next' keyword,
   * then the keyword is returned, preceded by a space where appropriate
   * (depends on the type of keyword).
   */
  public String getUniqueFollowString(SyntaxElement element) {
    // Only keyword and symbol elements with exactly one next element have a follow string, and the
    // chain is followed recursively while each link stays unique.
    if (element instanceof SyntaxElementKeyword || element instanceof SyntaxElementSymbol) {
      List nexts = element.getNexts();
      if (nexts == null || nexts.size() != 1) return null;
      SyntaxElement next = (SyntaxElement) nexts.iterator().next();
      if (next instanceof SyntaxElementKeyword || next instanceof SyntaxElementSymbol) {
        String string = next.getStringValue();
        // A space is inserted only after a symbol other than "=" or ",", and only when the next
        // text is not ".", "(", "=", "'" or ",". A keyword followed by "=" and then "(" gives
        // "=(".
        if (!string.equalsIgnoreCase(".") && !string.equalsIgnoreCase("(")
          && !string.equalsIgnoreCase("=") && !string.equalsIgnoreCase("'")
          && !string.equalsIgnoreCase(",")
          && element instanceof SyntaxElementSymbol
          && !((SyntaxElementSymbol) element).getStringValue().equals("=")
          && !((SyntaxElementSymbol) element).getStringValue().equals(",")) {
          string = " " + string;
        }
        String followStr = getUniqueFollowString(next);
        if (followStr != null) string += followStr;
        return string;
      }
    }
    return null;
  }
}
