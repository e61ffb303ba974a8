package com.ibm.ftt.language.manager.impl.contentassist;

import com.ibm.ftt.core.language.manager.LanguageManagerResources;

import java.util.Iterator;
import java.util.ListIterator;

/**
 * A syntax element that refers by name to a SyntaxGroup of the owning library; completion is
 * delegated to that group and then continued on this element's nexts.
 */
public class SyntaxElementGroup extends SyntaxElement {

  // CopyRight notice
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM" +
                                          ", 5724-T07, Copyright IBM Corp. 2001, 2002" +
                                          " All rights reserved." +
                                          "  US Government Users Restricted Rights" +
                                          " - Use, duplication or disclosure restricted" +
                                          " by GSA ADP Schedule Contract with" +
                                          " IBM Corp."; 
                           
  /* Private fields */
  private SyntaxLibrary library_;


  /**
   * Constructor.
   * 
   * @param stringValue The string value of this element (never null)
   * @param library The SyntaxLibrary this element belongs to, to retrieve referenced Library
   * Groups.
   * @param suppressProposal If set to true, no code completion proposal should be provided to the
   * content assist. False otherwise
   * @param header The header this node belongs to (never null)
   * @param line The line number in the Syntax file corresponding to this element
   */
  public SyntaxElementGroup(String stringValue, SyntaxLibrary library, boolean suppressProposal,
      SyntaxGraphHeader header, int line) {
    super(stringValue, suppressProposal, header, line);
    // Kept so the group can be looked up by name at completion time rather than at construction,
    // which lets references precede the group's definition in the syntax file.
    this.library_ = library;
  }
  
  // A group reference is never matched directly against a token
  protected boolean matches(LanguageToken token) {
    // Always throws; callers must compute proposals through computeSyntaxCompletionProposals,
    // since the group expands into the elements that are matched.
    throw new ApplicationAssertionError(LanguageManagerResources.Error_Message_ApplicationAssertionError_SyntaxElementGroupMatchesIsCalled, new String[] {});
  }
  
  /**
   * Inherited from the SyntaxElement.<P>
   * 
   * <u><b>Main Algorithm</b></u><br>
   * Computes the proposals of the referenced group, then calls computeSyntaxCompletionProposals
   * on the nexts of this element for each user statement resulting from the group.<br>
   * 
   * @param inputUserStatement The language statement
   * @return The SyntaxCompletionProposal to include in the current statement
   */
  public SyntaxCompletionProposal computeSyntaxCompletionProposals(
      LanguageStatement inputUserStatement) {

    // get the SyntaxGroup corresponding to this group
    SyntaxGroup syntaxGroup = library_.getGroup(stringValue_);
    
    // add to the result all SyntaxElements that start this group, compute proposal on them
    SyntaxCompletionProposal resultInsideGroup = syntaxGroup.computeSyntaxCompletionProposals(inputUserStatement);
    
    // The final result should contain both the group elements result and the nextes
    SyntaxCompletionProposal result = new SyntaxCompletionProposal();
    // Only the group's own proposals are copied here; proposals from the nexts are added
    // afterwards by merge.
    result.setProposals(resultInsideGroup.getProposals());

    // add to the result all SyntaxElements that start the next after the group
    ListIterator userStatementIterator = resultInsideGroup.getUserStatements().listIterator();
    // Each user statement the group leaves behind is one possible parse state; every next is tried
    // from every state, so with 2 states and 3 nexts there are 6 computations.
    while (userStatementIterator.hasNext()) {
      LanguageStatement currentUserStatement = (LanguageStatement) userStatementIterator.next();
      Iterator nextIterator = nexts_.iterator();
      while (nextIterator.hasNext()) {
        SyntaxElement currentNext = (SyntaxElement) nextIterator.next();
        // A fresh clone per next keeps one next's consumption of tokens from affecting the state
        // seen by the others.
        SyntaxCompletionProposal nextResult = currentNext.computeSyntaxCompletionProposals((LanguageStatement) currentUserStatement.clone());
        // Merge the result into 'result'
        result.merge(nextResult);
      }
    }

    // If the group yields no user statements, the nexts are never visited and only the group's
    // proposals are returned.
    return result;
  }
  
}
