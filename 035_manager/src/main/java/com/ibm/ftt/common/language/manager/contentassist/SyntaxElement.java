package com.ibm.ftt.common.language.manager.contentassist;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * SyntaxElement.
 *
 * In the syntax file, a syntax definition consists of a number of syntax elements.
 *
 * Each keyword is a syntax element.
 * For example:
 * 		begin
 * 		end
 *
 * Language Element
 * 		<n> : name
 * 		<c> : constant
 * 		<l> : literal
 *
 * Group Reference - a group of syntax definitions, and can be reference by another definitions
 * 		{LoopGroup}
 *
 * End of syntax - indicating that the end of syntax
 * 		(end.)
 *
 */
public abstract class SyntaxElement {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	protected final List nexts_ = new LinkedList();
	protected final String stringValue_;
	protected final boolean suppressProposal_;
	
	protected final int id_;
	private static int counter = 0;
	
	protected final SyntaxGraphHeader header_;
	protected final int lineNumber_;
	
	protected SyntaxElement(String stringValue, boolean suppressProposal, SyntaxGraphHeader header, int lineNumber) {
		stringValue_ = stringValue;
		suppressProposal_ = suppressProposal;
		
		// Ids come from a static counter shared by every element of every library, so they are
		// unique per run but not per file, and the increment is not synchronized.
		id_ = counter++;		
		
		header_ = header;
		// Every element except a header must belong to a header; it registers itself in that
		// header's node list, which is what checkGroupReference walks.
		if (header != null) {
			header.addNode(this);
		}
		else {
			if (!(this instanceof SyntaxGraphHeader)) {
				throw new IllegalArgumentException();
			}
		}
		
		lineNumber_ = lineNumber;
	}
	

	protected abstract boolean matches(LanguageToken token);
	
	
	/**
	 * 
	 * @param currentStatement
	 * @return an empty proposal if the next token does not match this element
	 */
	public SyntaxCompletionProposal computeSyntaxCompletionProposals(LanguageStatement currentStatement) {
		
		// Each call consumes one token from the statement passed in, so callers hand each branch
		// its own clone.
		LanguageToken token = currentStatement.getNextToken();
		if (token != null) {						
			if (matches(token)) {
				SyntaxCompletionProposal result = new SyntaxCompletionProposal();
				
				// collect the proposals of every following element
				ListIterator iNext = nexts_.listIterator();
				while (iNext.hasNext()) {
					SyntaxElement child = (SyntaxElement) iNext.next();
					// A fresh clone per following element keeps sibling branches from advancing
					// each other's token position.
					SyntaxCompletionProposal childResult = child.computeSyntaxCompletionProposals((LanguageStatement) currentStatement.clone());
					result.merge(childResult);
				}				
				return result;
			} 
			else {
				return new SyntaxCompletionProposal();
			}
		}
		else {
			// Running out of tokens means the cursor sits here, so this element itself becomes the
			// proposal.
			SyntaxCompletionProposal result = new SyntaxCompletionProposal();
			result.addProposal(this);
			return result;
		}
	}
	
	/**
	 * 
	 * @param newElement
	 */
	public void addNext(SyntaxElement newElement) {
		// Duplicates are ignored, so an element that is reachable by two paths is still visited
		// once per parent.
		if (!nexts_.contains(newElement)) {
			nexts_.add(newElement);
		}
	}
	
	/**
	 * 
	 * @param newElements
	 */
	public void addALLToNextList(List newElements) {
		Iterator iElement = newElements.iterator();
		while (iElement.hasNext()) {
			SyntaxElement element = (SyntaxElement) iElement.next();
			if (!nexts_.contains(element)) {
				nexts_.add(element);
			}
		}
	}

	public String getStringValue() {
		return stringValue_;
	}
	
	public boolean isSuppressProposal() {
		return suppressProposal_;
	}
	
	public int getId() {
		return id_;
	}
	
	public List getNexts() {
		return nexts_;
	}
	
	public SyntaxGraphHeader getHeader() {
		return header_;
	}
	

	public int getLineNumber() {
		return lineNumber_;
	}
	
}
