/*
 * Collects the result of walking the syntax graph against a statement: the syntax elements that
 * could come next, and the user statements that reached the end of a syntax path. Results from
 * sibling branches are combined with merge, which appends into this object's lists and returns
 * this object.
 */
package com.ibm.ftt.language.manager.impl.contentassist;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class SyntaxCompletionProposal {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private List proposals_;
	private List userStatements_;
	
	public SyntaxCompletionProposal() {
		proposals_ = new LinkedList();
		userStatements_ = new LinkedList();
	}
	
	/**
	 * Returns true if any user statement has no tokens left to consume.
	 */
	public boolean includesEosInProposal() {
		// Checks a clone of each statement, so reading the next token does not move the stored
		// cursor. A statement with no token at its cursor is input that ended exactly where a
		// syntax path ended.
		ListIterator i = userStatements_.listIterator();
		
		while(i.hasNext()){
			LanguageStatement userStatement = (LanguageStatement) ((LanguageStatement) i.next()).clone();
			if(userStatement.getNextToken() == null){
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Null elements are ignored, so the list holds only real elements.
	 */
	public void addProposal(SyntaxElement newProposal) {
		if(newProposal != null){
			proposals_.add(newProposal);
		}
	}
	
	public void addUserStatement(LanguageStatement newUserStatement) {
		if(newUserStatement != null){
			userStatements_.add(newUserStatement);
		}
	}
	
	/**
	 * Appends the other object's entries without removing duplicates. The other object's lists are
	 * left as they are.
	 */
	public SyntaxCompletionProposal merge(SyntaxCompletionProposal other) {
		proposals_.addAll(other.proposals_);
		
		userStatements_.addAll(other.userStatements_);
		
		return this;
	}
	
	public List getProposals(){
		return proposals_;
	}
	
	public List getUserStatements(){
		return userStatements_;
	}
	
	public void setProposals(List proposals){
		if(proposals == null){
			throw new IllegalArgumentException();
		}
		proposals_ = proposals;
	}
	
	public void setUserStatements(List userStatements){
		if(userStatements == null){
			throw new IllegalArgumentException();
		}
		userStatements_ = userStatements;
	}
}
