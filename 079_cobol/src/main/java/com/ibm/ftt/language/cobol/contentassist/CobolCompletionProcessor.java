/*
 * Provides COBOL content assist for the LPEX editor. It loads three syntax libraries, one per CICS
 * level, and picks one on every call from getCICSLevel. A completion request maps the statement's
 * enclosing division type and its area A or area B position to a syntax group name, and that group
 * computes the proposals. replaceProposalsByDeclaredNames then expands group proposals and
 * single-letter symbol proposals into names declared in the program structure. init must run
 * first, because it fills the library fields and the parser that selectSyntaxGroup reads; the verb
 * list is static and is built once, on the first parser creation, then shared by every instance.
 */
package com.ibm.ftt.language.cobol.contentassist;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.language.cobol.core.CobolLanguagePlugin;
import com.ibm.ftt.language.manager.impl.contentassist.CompletionProcessor;
import com.ibm.ftt.language.manager.impl.contentassist.CurrentStatement;
import com.ibm.ftt.language.manager.impl.contentassist.LanguageIdentifier;
import com.ibm.ftt.language.manager.impl.contentassist.LanguageParser;
import com.ibm.ftt.language.manager.impl.contentassist.LanguageStatement;
import com.ibm.ftt.language.manager.impl.contentassist.LanguageToken;
import com.ibm.ftt.language.manager.impl.contentassist.MalformedSyntaxGroupDefinitionException;
import com.ibm.ftt.language.manager.impl.contentassist.PossibleProposal;
import com.ibm.ftt.language.manager.impl.contentassist.SyntaxCompletionProposal;
import com.ibm.ftt.language.manager.impl.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.language.manager.impl.contentassist.SyntaxElement;
import com.ibm.ftt.language.manager.impl.contentassist.SyntaxElementGroup;
import com.ibm.ftt.language.manager.impl.contentassist.SyntaxGroup;
import com.ibm.ftt.language.manager.impl.contentassist.SyntaxLibrary;
import com.ibm.ftt.lpex.systemz.ISystemzLpexCompletionProcessor;
import com.ibm.lpex.alef.LpexTextEditor;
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

/**
 * Combines the generic CompletionProcessor flow with COBOL-specific group selection, and plugs
 * into the System z LPEX editor through ISystemzLpexCompletionProcessor.
 */
public class CobolCompletionProcessor extends CompletionProcessor implements ISystemzLpexCompletionProcessor {

  public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * When true, computeSyntaxCompletionProposals and selectSyntaxGroup print trace lines to
   * standard output, in addition to the SyntaxDebugUtility output.
   */
  boolean debugProposals = false;

  // ----------------------------------------------------------------
  // Syntax definition file location:
  // <Plugin Directory>\syntax
  // ----------------------------------------------------------------

  private static final String COBOL_SYNTAX_DEFINITION_FILE31 = "syntax/390cobol31.sdf";
  private static final String COBOL_SYNTAX_DEFINITION_FILE32 = "syntax/390cobol32.sdf";
  private static final String COBOL_SYNTAX_DEFINITION_FILE41 = "syntax/390cobol41.sdf";

  /**
   * The path is relative to the plugin bundle root, and loadSyntaxLibrary resolves it there; init
   * loads it into syntaxLibrary31, which getSyntaxLibrary returns for any CICS level other than
   * CTS32 or CTS41, null included.
   */
  public String getSyntaxDefinitionFile(){
	  return COBOL_SYNTAX_DEFINITION_FILE31;
  }
  
  /**
   * Loaded by init into syntaxLibrary32, which is the library used while the CICS level equals
   * CTS32.
   */
  public String getSyntaxDefinitionFile32(){
	  return COBOL_SYNTAX_DEFINITION_FILE32;
  }
  
  /**
   * Loaded by init into syntaxLibrary41, which is the library used while the CICS level equals
   * CTS41.
   */
  public String getSyntaxDefinitionFile41(){
	  return COBOL_SYNTAX_DEFINITION_FILE41;
  }


  // ----------------------------------------------------------------
  // Syntax Element Names
  // ----------------------------------------------------------------
  private static final String DIVISIONS_BEFORE_IDENTIFICATION_GROUP = "DivisionsBeforeIdentification";
  /**
   * These strings must match group names inside the definition files, because
   * getSyntaxLibrary().getGroup looks them up by name; selectSyntaxGroup returns one of them, or
   * null.
   */
  private static final String PARAGRAPHS_IN_IDENTIFICATION_GROUP    = "ParagraphsInIdentification";
  private static final String PARAGRAPHS_AFTER_PROGRAM_ID_GROUP     = "ParagraphsAfterProgramId";
  private static final String STATEMENTS_IN_PROGRAM_ID_GROUP        = "StatementsInProgramId";
  private static final String STATEMENTS_IN_CLASS_ID_GROUP          = "StatementsInClassId";
  private static final String STATEMENTS_IN_METHOD_ID_GROUP         = "StatementsInMethodId";
  private static final String SECTIONS_IN_ENVIRONMENT_GROUP         = "SectionsInEnvironment";
  private static final String PARAGRAPHS_IN_CONFIGURATION_GROUP     = "ParagraphsInConfiguration";
  private static final String STATEMENTS_IN_SOURCE_COMPUTER_GROUP   = "StatementsInSourceComputer";
  private static final String STATEMENTS_IN_OBJECT_COMPUTER_GROUP   = "StatementsInObjectComputer";
  private static final String STATEMENTS_IN_SPECIAL_NAMES_GROUP     = "StatementsInSpecialNames";
  private static final String STATEMENTS_IN_REPOSITORY_GROUP        = "StatementsInRepository";
  private static final String PARAGRAPHS_IN_INPUT_OUTPUT_GROUP      = "ParagraphsInInputOutput";
  private static final String STATEMENTS_IN_FILE_CONTROL_GROUP      = "StatementsInFileControl";
  private static final String STATEMENTS_IN_I_O_CONTROL_GROUP       = "StatementsInIOControl";
  private static final String SECTIONS_IN_DATA_GROUP                = "SectionsInData";
  private static final String STATEMENTS_IN_FILE_GROUP              = "StatementsInFile";
  private static final String STATEMENTS_IN_OTHER_OF_DATA_GROUP     = "StatementsInOtherOfData";
  private static final String STATEMENTS_FOR_DATA_IN_DATA_GROUP     = "StatementsForDataInData";
  private static final String SECTIONS_IN_PROCEDURE_GROUP           = "SectionsInProcedure";
  private static final String SECTIONS_IN_DECLARATIVES_GROUP        = "SectionsInDeclaratives";
  private static final String SECTIONS_AFTER_DECLARATIVES_GROUP     = "SectionsAfterDeclaratives";
  private static final String STATEMENTS_IN_PROCEDURE_GROUP         = "StatementsInProcedure";
  /**
   * Besides serving as a selectable group, this group is the root from which extractCobolVerbs
   * collects the verb list.
   */
  private static final String STATEMENTS_IN_DECLARATIVES_GROUP      = "StatementsInDeclaratives";

  /**
   * Type 101 proposals carry one of these letters as their proposed string, and
   * replaceProposalsByDeclaredNames compares each letter to choose which name list of the program
   * structure to fetch.
   */
  protected static final String STR_SYNTAX_RECORD_NAME          = "r";
  protected static final String STR_SYNTAX_DATA_NAME            = "d";
  protected static final String STR_SYNTAX_CONDITION_NAME       = "c";
  protected static final String STR_SYNTAX_FD_FILE_NAME         = "f";
  protected static final String STR_SYNTAX_SD_FILE_NAME         = "s";
  protected static final String STR_SYNTAX_PROCEDURE_NAME       = "p";

  // ------------------------------------------------------------------------
  // CobolVerbs
  //     The collection of all verbs from the syntax definition file.
  // ------------------------------------------------------------------------
  private static CobolVerbs cobolVerbs = null;

  // ------------------------------------------------------------------------
  // Syntax libraries
  //     loaded from the syntax definition files, one per CICS level.
  // ------------------------------------------------------------------------
  private SyntaxLibrary syntaxLibrary31;
  /**
   * Each library is null when loadSyntaxLibrary failed for its file; getSyntaxLibrary can then
   * return null for that CICS level.
   */
  private SyntaxLibrary syntaxLibrary32;
  private SyntaxLibrary syntaxLibrary41;

  // ----------------------------------------------------------------
  //  COBOL parser
  // ----------------------------------------------------------------
  private CobolLanguageParser parser;

  /*
  * Syntax symbols (such as data or procedure names) met while replacing
  * proposals by declared names.
  */
  protected Set<String> activeLanguageElements = new HashSet<String>();

  // ----------------------------------------------------------------
  // makeLanguageParser()
  //     Creates a Cobol language parser for the input file.
  // ----------------------------------------------------------------
  @Override
  public CobolLanguageParser makeLanguageParser() {
    // With no library for the current CICS level there are no verbs to extract, so no parser is
    // built.
    if (getSyntaxLibrary()==null) return null;

    // If this is the first call to makeLanguageParser, create all
    //  of the COBOL verbs defined in the Syntax Library to use
    //  thoughout the session for COBOL parsing.
    if (cobolVerbs == null) {
      // The static cache is filled from whichever library is active on this first call and is
      // reused afterwards, even when a later CICS level selects a different library.
      cobolVerbs = extractCobolVerbs();
      // cobolVerbs stays null on failure, so the next call tries the extraction again.
      if (cobolVerbs == null) return null;  // Error message in extractCobolVerbs
    }

    IFile file = getInputFile();
    if (file==null) return null;

    // The parser receives the editor, the input file and the shared verb list; a new parser is
    // returned on every call.
    CobolLanguageParser parser = new CobolLanguageParser(getEditor(), file, cobolVerbs);
    return parser;
  }

  // --------------------------------------------------------------------
  // extractCobolVerbs()
  //     Returns a CobolVerbs object consisting of a List of all of the
  //     COBOL verbs defined in the syntax definition file.
  // --------------------------------------------------------------------
  private CobolVerbs extractCobolVerbs() {
    CobolVerbs extractedVerbs = null;

    // Get the Group consisting of the definitions of the Group names.
    SyntaxGroup group = getSyntaxLibrary().getGroup(STATEMENTS_IN_DECLARATIVES_GROUP);
    if (group != null) {
      // The group's first elements can mix plain verbs with references to other groups. The loop
      // swaps each reference for that group's first elements until none is left, which flattens
      // nested groups. For example, [ACCEPT, G] with G's first elements [ADD, MOVE] becomes
      // [ACCEPT, ADD, MOVE].
      List verbs = group.getFirstElements();
      SyntaxElementGroup groupElement = searchGroupElement(verbs);
      while (groupElement != null) {
        // The reference is removed before its group is expanded, so that searchGroupElement moves
        // on to the next unexpanded reference; a reference whose group is not found is simply
        // dropped.
        verbs.remove(groupElement);
        String groupName = groupElement.getStringValue();
        group = getSyntaxLibrary().getGroup(groupName);
        if (group != null) {
          List elements = group.getFirstElements();
          verbs.addAll(elements);
        }
        groupElement = searchGroupElement(verbs);
      }

      extractedVerbs = new CobolVerbs(verbs);
      SyntaxDebugUtility.println("> CobolCompletionProcessor: extractCobolVerbs");
      extractedVerbs.print();
    }
    else {
      // The group definitions were not found.  Issue error message.
      String msg = LanguageManagerResources.Error_Message_DefinitionFileInvalid;
      LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.language.cobol");
      SyntaxDebugUtility.println(">> Error: " + msg);
    }

    return extractedVerbs;
  }

  /**
   * Returns the first element of the list that is a SyntaxElementGroup, or null when the list is
   * null or holds no such element; the caller loops on this until it returns null.
   */
  private SyntaxElementGroup searchGroupElement(List list) {
    if (list == null) return null;

    ListIterator iter = list.listIterator();
    while (iter.hasNext()) {
      SyntaxElement element = (SyntaxElement)iter.next();
      if ((Object)element instanceof SyntaxElementGroup) {
        return (SyntaxElementGroup)(Object)element;
      }
    }
    return null;
  }

  // ================================================================
  //   Main Operation
  // ================================================================

  // ----------------------------------------------------------------
  //  computeSyntaxCompletionProposals
  //     Uses the context of the statement to find a syntax group,
  //     then computes completion proposals from that group.
  //     Returns a List of the proposed syntax elements.
  // ----------------------------------------------------------------
  public List computeSyntaxCompletionProposals(CurrentStatement stmnt) {
   if (debugProposals) System.out.println("CobolCompletionProcessor::computeSyntaxCompletionProposals - entry");

    // The group name depends on where the statement starts and on which division encloses it; it
    // can be null, and then no proposals are made.
    String groupName = selectSyntaxGroup(stmnt);
    SyntaxGroup group = getSyntaxLibrary().getGroup(groupName);

    SyntaxDebugUtility.println("\nCobolCompletionProcessor.computeSyntaxCompletionProposals:selectSyntaxGroup");
    SyntaxDebugUtility.println("  > Syntax Group: \"" + groupName + "\"");
    if (debugProposals) System.out.println(".. groupName = " + groupName);

    // The group is null either when no group fits this position or when the active library does
    // not define the chosen name.
    if (group == null) {
      SyntaxDebugUtility.println("\nSyntax Group is null. => No proposals.");
      return null;
    }

    SyntaxCompletionProposal result = null;

    // The group matches the tokens typed so far in the statement against its syntax and returns
    // what may follow them.
    result = group.computeSyntaxCompletionProposals(stmnt.getLanguageStatement());

    if (result == null) {
      SyntaxDebugUtility.println("\nResults from Syntax Group is null. => No proposals.");
      return null;
    }

    SyntaxDebugUtility.println("\nCobolCompletionProcessor.computeSyntaxCompletionProposals:computeSyntaxCompletionProposals");
    PrintElementList(result.getProposals());
    if (debugProposals) System.out.println(".. result = " + result.getProposals());

    List elements = result.getProposals();
    // When the statement may end here and the current word starts the line, a new statement could
    // begin instead. In procedure and declaratives statement groups, the group's first elements
    // are therefore appended to the proposals; this modifies the list returned by the result in
    // place.
    if (result.includesEosInProposal() && stmnt.isCurrentWordHeadOfLine()) {
      if (groupName.equals(STATEMENTS_IN_PROCEDURE_GROUP) || groupName.equals(STATEMENTS_IN_DECLARATIVES_GROUP)) {
        List verbs = group.getFirstElements();
        SyntaxDebugUtility.println("\nCobolCompletionProcessor.computeSyntaxCompletionProposals:group.getFirstElement");
        PrintElementList(verbs);
        elements.addAll(verbs);
      }
    }
    if (debugProposals) System.out.println(".. elements = " + elements);
    return elements;
  }
  
  
  // ---------------------------------------------
  // selectSyntaxGroup()
  //     Maps the division type and area A/B position to a syntax group.
  // ---------------------------------------------
  private String selectSyntaxGroup(CurrentStatement stmnt) {
    String                      group;
    int                         division;
    // Only the position where the statement starts matters, and the parser decides whether that
    // position lies in area A.
    LpexDocumentLocation        location   = stmnt.getStatementStartLocation();
    boolean                     inAreaA    = parser.isInAreaA(location);
    CobolProgramStructure       structure  = (CobolProgramStructure)stmnt.getCurrentStructure();
    CobolStructureLabel         divisionObj;

    // A missing structure and a missing enclosing division both give -1, which the switch treats
    // like type 34.
    if (structure == null) {
      division = -1;
      if (debugProposals) System.out.println("structure = null");
    }
    else {
      divisionObj = structure.searchDivision(location, parser);
      if (debugProposals) System.out.println("structure = " + structure);
      if (divisionObj == null) {
        if (debugProposals) System.out.println("division = null");
        division = -1;
      }
      else {
        division = divisionObj.getType();
        if (debugProposals) System.out.println("divisionType = " + division);
      }
    }

    // In area A the choice is a division, section or paragraph level group, and in area B a
    // statement level group. A null choice means no proposals, and any type not listed also gives
    // null. For example, type 21 in area B gives STATEMENTS_FOR_DATA_IN_DATA_GROUP, and in area A
    // STATEMENTS_IN_FILE_GROUP.
    switch(division) {
      case -1:
      case 34:
        group = inAreaA ? DIVISIONS_BEFORE_IDENTIFICATION_GROUP : null;
        break;
      case 1:
        group = inAreaA ? PARAGRAPHS_IN_IDENTIFICATION_GROUP : null;
        break;
      case 2:
        group = inAreaA ? PARAGRAPHS_AFTER_PROGRAM_ID_GROUP : STATEMENTS_IN_PROGRAM_ID_GROUP;
        break;
      case 3:
        group = inAreaA ? PARAGRAPHS_AFTER_PROGRAM_ID_GROUP : STATEMENTS_IN_CLASS_ID_GROUP;
        break;
      case 4:
        group = inAreaA ? PARAGRAPHS_AFTER_PROGRAM_ID_GROUP : STATEMENTS_IN_METHOD_ID_GROUP;
        break;
      case 5:
        group = inAreaA ? PARAGRAPHS_AFTER_PROGRAM_ID_GROUP : null;
        break;
      case 6:
        group = inAreaA ? PARAGRAPHS_AFTER_PROGRAM_ID_GROUP : null;
        break;
      case 10:
        group = inAreaA ? SECTIONS_IN_ENVIRONMENT_GROUP : null;
        break;
      case 11:
        group = inAreaA ? PARAGRAPHS_IN_CONFIGURATION_GROUP : null;
        break;
      case 12:
        group = inAreaA ? PARAGRAPHS_IN_CONFIGURATION_GROUP : STATEMENTS_IN_SOURCE_COMPUTER_GROUP;
        break;
      case 13:
        group = inAreaA ? PARAGRAPHS_IN_CONFIGURATION_GROUP : STATEMENTS_IN_OBJECT_COMPUTER_GROUP;
        break;
      case 14:
        group = inAreaA ? PARAGRAPHS_IN_CONFIGURATION_GROUP : STATEMENTS_IN_SPECIAL_NAMES_GROUP;
        break;
      case 15:
        group = inAreaA ? PARAGRAPHS_IN_CONFIGURATION_GROUP : STATEMENTS_IN_REPOSITORY_GROUP;
        break;
      case 16:
        group = inAreaA ? PARAGRAPHS_IN_INPUT_OUTPUT_GROUP : null;
        break;
      case 17:
        group = inAreaA ? PARAGRAPHS_IN_INPUT_OUTPUT_GROUP : STATEMENTS_IN_FILE_CONTROL_GROUP;
        break;
      case 18:
        group = inAreaA ? PARAGRAPHS_IN_INPUT_OUTPUT_GROUP : STATEMENTS_IN_I_O_CONTROL_GROUP;
        break;
      case 20:
        group = inAreaA ? SECTIONS_IN_DATA_GROUP : null; // Statements within sections only
        break;
      case 21:
        group = inAreaA ? STATEMENTS_IN_FILE_GROUP : STATEMENTS_FOR_DATA_IN_DATA_GROUP;
        break;
      case 22:
      case 23:
      case 24:
        group = inAreaA ? STATEMENTS_IN_OTHER_OF_DATA_GROUP : STATEMENTS_FOR_DATA_IN_DATA_GROUP;
        break;
      case 30:
        group = inAreaA ? SECTIONS_IN_PROCEDURE_GROUP : STATEMENTS_IN_PROCEDURE_GROUP;
        break;
      case 31:
        group = inAreaA ? SECTIONS_IN_DECLARATIVES_GROUP : STATEMENTS_IN_DECLARATIVES_GROUP;
        break;
      case 33:
        group = inAreaA ? SECTIONS_AFTER_DECLARATIVES_GROUP : STATEMENTS_IN_PROCEDURE_GROUP;
        break;
      default:
        group = null;
        break;
    }

    if (debugProposals) System.out.println("group = " + group);
    return group;
  }

  // ----------------------------------------------------------------
  //  replaceProposalsByDeclaredNames
  //     Syntax definition proposals will contain
  //     proposed data names, record names, procedure names, etc.
  //     as well as statement verbs.
  //     Statement verbs are proposed as is.
  //     Syntax groups are expanded into their first elements.
  //     Data names, record names, condition names, file names,
  //     and procedure names are taken from the program structure
  //     of the edit document.
  // ----------------------------------------------------------------
  /**
  * Replaces input proposals by declared names
  * @param proposals
  * @param statement
  * @return the new set of proposals
  */
  public Set replaceProposalsByDeclaredNames(Set proposals, CurrentStatement statement) {
    CobolProgramStructure structure  = (CobolProgramStructure)statement.getCurrentStructure();
    // The TreeSet orders the result by PossibleProposal's natural ordering and drops proposals
    // that this ordering counts as equal, such as one name proposed from two symbols.
    Set                   newProps   = new TreeSet();
    PossibleProposal      oldProp;
    // The OF/IN qualifiers are computed once per call and then filter every declared name below.
    List                  preceding  = getPrecedingName(statement);

    Iterator iter = proposals.iterator();
    // The set is cleared at the start of every call, recursive calls included, and is then filled
    // with each symbol string this call meets.
    activeLanguageElements.clear();
    while (iter.hasNext()) {
      oldProp = (PossibleProposal)iter.next();
      switch(oldProp.getType()) {
        // A group proposal is replaced by its group's first elements. These are converted to
        // proposals and passed through this same method recursively, so nested groups and symbols
        // are resolved too; a group name the library lacks yields nothing.
        case 100:  // syntax group
          String groupName = oldProp.getProposedString();
          SyntaxGroup group = getSyntaxLibrary().getGroup(groupName);
          if (group != null) {
            List elements = group.getFirstElements();
            Set oldProps = convertSyntaxElementsToPossibleProposals(elements, statement);
            Set moreProps = replaceProposalsByDeclaredNames(oldProps, statement);
            newProps.addAll(moreProps);
          }
          break;

        // The symbol letter chooses one list from the program structure. Each declared identifier
        // is proposed only if it has the preceding qualifiers as children and is proposable, and
        // the new proposal keeps oldProp as its origin.
        case 101:  // syntax symbol
          String elem = oldProp.getProposedString();
          activeLanguageElements.add(elem);
          // Any letter other than the six constants is recorded in activeLanguageElements but
          // produces no proposals.
          if (elem.equals(STR_SYNTAX_PROCEDURE_NAME)) {
            List props = structure.getProcedureNames();
            if (props!=null) {
              ListIterator li = props.listIterator();
              while (li.hasNext()) {
                LanguageIdentifier p = (LanguageIdentifier)li.next();
                if (p.hasChildren(preceding) && p.isProposable())
                  newProps.add(new PossibleProposal(30, p.getName(), oldProp));
              }
            }
          }
          else if (elem.equals(STR_SYNTAX_DATA_NAME)) {
            List props = structure.getDataItemNames();
            if (props!=null) {
              ListIterator li = props.listIterator();
              while (li.hasNext()) {
                LanguageIdentifier p = (LanguageIdentifier)li.next();
                if (p.hasChildren(preceding) && p.isProposable()) {
                  int type;
                  // The identifier's type sets the proposal type: 5 gives 12, 3 gives 10, and any
                  // other type gives 11. So a data name whose identifier type is 3 is proposed
                  // with the same type as a record name.
                  if      (p.getType() == 5)
                    type = 12;
                  else if (p.getType() == 3)
                    type = 10;
                  else
                    type = 11;
                  newProps.add(new PossibleProposal(type, p.getName(), oldProp));
                }
              }
            }
          }
          else if (elem.equals(STR_SYNTAX_RECORD_NAME)) {
            List props = structure.getRecordNames();
            if (props!=null) {
              ListIterator li = props.listIterator();
              while (li.hasNext()) {
                LanguageIdentifier p = (LanguageIdentifier)li.next();
                if (p.hasChildren(preceding) && p.isProposable())
                  newProps.add(new PossibleProposal(10, p.getName(), oldProp));
              }
            }
          }
          else if (elem.equals(STR_SYNTAX_CONDITION_NAME)) {
            List props = structure.getConditionNames();
            if (props!=null) {
              ListIterator li = props.listIterator();
              while (li.hasNext()) {
                LanguageIdentifier p = (LanguageIdentifier)li.next();
                if (p.hasChildren(preceding) && p.isProposable())
                  newProps.add(new PossibleProposal(12, p.getName(), oldProp));
                }
            }
          }
          else if (elem.equals(STR_SYNTAX_FD_FILE_NAME)) {
            List props = structure.getFdFileNames();
            if (props!=null) {
              ListIterator li = props.listIterator();
              while (li.hasNext()) {
                LanguageIdentifier p = (LanguageIdentifier)li.next();
                if (p.hasChildren(preceding) && p.isProposable())
                  newProps.add(new PossibleProposal(21, p.getName(), oldProp));
              }
            }
          }
          else if (elem.equals(STR_SYNTAX_SD_FILE_NAME)) {
            List props = structure.getSdFileNames();
            if (props!=null) {
              ListIterator li = props.listIterator();
              while (li.hasNext()) {
                LanguageIdentifier p = (LanguageIdentifier)li.next();
                // SD file names get the same proposal type, 21, as FD file names.
                if (p.hasChildren(preceding) && p.isProposable())
                  newProps.add(new PossibleProposal(21, p.getName(), oldProp));
              }
            }
          }
          break;

        default:
          // Proposals of any other type, such as plain verbs or keywords, pass through unchanged.
          newProps.add(oldProp);
          break;
      }
    }
    return newProps;
  }

  // Collects the user symbols qualified by trailing OF/IN tokens.
  private List getPrecedingName(CurrentStatement statement) {
    // Returns null when there is no statement, when it has fewer than two tokens, or when no
    // qualifier is found.
    if (statement ==  null) return null;

    LanguageStatement lStmnt = statement.getLanguageStatement();
    if ((lStmnt == null) ||  (lStmnt.size() < 2)) return null;

    List result = null;
    LanguageToken token;
    // Walks backward from the last token while the token compares equal to OF or IN, and collects
    // the token just before each one if that token has type 3. For example, MOVE A OF B OF gives
    // [B, A] when A and B have type 3, and the walk stops at MOVE.
    for(int i=lStmnt.size()-1; i>=0; i--) {
      token = lStmnt.getToken(i);
      if (!token.equals("OF") && !token.equals("IN")) break;
      token = lStmnt.getToken(--i);
      if (token.getType() == 3) {
        if (result == null) result = new LinkedList();
        result.add(token);
      }
    }
    return result;
  }

  // ----------------------------------------------------------------
  //  loadSyntaxLibrary
  //     Loads the SyntaxLibrary from a definition file of the plugin.
  //  ----------------------------------------------------------------
  public SyntaxLibrary loadSyntaxLibrary(String cobolSyntaxDefinitionFile) {
    SyntaxLibrary syntaxLibrary;
    try {
      // The definition file path is resolved against the plugin bundle's root entry, and
      // SyntaxLibrary.getInstance then reads and parses that URL.
      URL pluginURL = CobolLanguagePlugin.getDefault().getBundle().getEntry("/");
      URL syntaxFile = new URL(pluginURL, cobolSyntaxDefinitionFile);
      syntaxLibrary = SyntaxLibrary.getInstance(syntaxFile);
    }
    catch (MalformedURLException e) {
      String msg = LanguageManagerResources.Error_Message_DefinitionFileNameInvalid;
      LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.language.cobol");
      LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.language.cobol", e);
      syntaxLibrary = null;
    }
    catch (FileNotFoundException e) {
      String msg = LanguageManagerResources.Error_Message_DefinitionFileNotFound;
      LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.language.cobol");
      LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.language.cobol", e);
      syntaxLibrary = null;
    }
    catch (IOException e) {
      String msg = LanguageManagerResources.Error_Message_DefinitionFileReadError;
      LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.language.cobol");
      LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.language.cobol", e);
      syntaxLibrary = null;
    }
    catch (MalformedSyntaxGroupDefinitionException e) {
      String msg = LanguageManagerResources.Error_Message_DefinitionFileInvalid;
      LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.language.cobol");
      LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.language.cobol", e);
      syntaxLibrary = null;
    }
    return syntaxLibrary;
  }


  // ----------------------------------------------------------------
  // ============================== Getters/Setters ==================
  // ----------------------------------------------------------------
  public SyntaxLibrary getSyntaxLibrary() {
  	// The CICS level is read on every call, so a change of level switches libraries at once; CTS32
  	// and CTS41 pick their own files, and any other value, null included, falls back to the 31
  	// library.
  	if (getCICSLevel() != null && getCICSLevel().equals("CTS32"))
  		return syntaxLibrary32;
  	else if (getCICSLevel() != null && getCICSLevel().equals("CTS41"))
      	return syntaxLibrary41;
  	else return syntaxLibrary31;
  }
  /**
   * Returns the parser built in init; it is null before init, or when makeLanguageParser returned
   * null.
   */
  public LanguageParser getParser() { return parser;  }

  // ----------------------------------------------------------------
  //  setEditor sets the LPEX text editor component used by this
  //       completion processor.
  // ----------------------------------------------------------------

  public void setEditor(LpexTextEditor editor) {
    // The editor field is declared in CompletionProcessor, not in this class.
    this.editor = editor;
  }
  
  /**
   * All three libraries are loaded eagerly, whatever the current CICS level, so that
   * getSyntaxLibrary can switch between them later without reloading.
   */
  public void init()
  {
	  syntaxLibrary31 = loadSyntaxLibrary(getSyntaxDefinitionFile());
	  syntaxLibrary32 = loadSyntaxLibrary(getSyntaxDefinitionFile32());
	  syntaxLibrary41 = loadSyntaxLibrary(getSyntaxDefinitionFile41());
	  // This must follow the loads, because makeLanguageParser returns null while getSyntaxLibrary
	  // is null; the parser is built once, with the verbs of the library that is active now.
	  parser = makeLanguageParser();
  }
}
