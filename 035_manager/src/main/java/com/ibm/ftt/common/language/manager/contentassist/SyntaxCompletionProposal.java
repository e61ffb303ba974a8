/*
 * Collects the syntax elements proposed for completion together with the user statements they came
 * from. merge appends the other object's lists onto this one and returns this; the other object
 * keeps its own lists. Both lists start empty and the setters reject null, so the getters never
 * return null.
 */
package com.ibm.ftt.common.language.manager.contentassist;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class SyntaxCompletionProposal {
	
  public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of IBM," +
	" 5724-T07, " +
	"Copyright IBM Corp. 2001, 2002" +
	" All rights reserved." +
	"  US Government Users Restricted Rights -" +
	" Use, duplication or disclosure restricted by" +
	" GSA ADP Schedule Contract with IBM Corp.";
  
  
  private List proposals_ = new LinkedList();
  
  private List userStatements_ = new LinkedList();
  
  
	public boolean includesEosInProposal() {
		ListIterator i = userStatements_.listIterator();
		while(i.hasNext()) {
			// Each statement is cloned so that reading a token here leaves the stored statement's
			// cursor where it was. A statement with no tokens, or whose cursor is at its end,
			// makes the result true.
			LanguageStatement statement = 
				(LanguageStatement)((LanguageStatement)i.next()).clone();
		
			if(statement.getNextToken() == null) {
				// no tokens left: the end of the statement has been reached
				return true;
			} 
		}
		
		return false;
	}
  
  
  public void addProposal(SyntaxElement newProposal) {
    if ( newProposal != null ) {
      proposals_.add(newProposal);
    }
  }
  
  public void addUserStatement(LanguageStatement newUserStatement) {
    if ( newUserStatement != null ) {
      userStatements_.add(newUserStatement);
    }
  }
 
  public SyntaxCompletionProposal merge(
    SyntaxCompletionProposal result2) {
    proposals_.addAll(result2.proposals_);
    userStatements_.addAll(result2.userStatements_);
    return this;
  }
  
  public List getProposals() {	
    return proposals_;
  }
  
  public List getUserStatements() {	
    return userStatements_;
  }
  
  public void setProposals(List proposals) {
    if ( proposals == null ) {
      throw new IllegalArgumentException();
    }
    this.proposals_ = proposals;
  }
  
  public void setUserStatements(List userStatements) {
    if ( userStatements == null ) {
      throw new IllegalArgumentException();
    }
    this.userStatements_ = userStatements;
  }
  
}
