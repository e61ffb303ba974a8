/*
 * Serves as the base node of a syntax graph: each element has text, a unique id, the header it
 * belongs to, its definition line, and a list of elements that may follow it.
 * computeSyntaxCompletionProposals walks the graph against a statement. It consumes one token for
 * each matching element and branches into every following element with a cloned cursor. Where the
 * tokens run out, the element reached becomes a proposal. Subclasses define what counts as a match
 * by implementing matches.
 */
package com.ibm.ftt.language.manager.impl.contentassist;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public abstract class SyntaxElement {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Shared counter that gives every element a distinct id in creation order.
	 */
	private static int counter = 0;
	
	protected final List nexts_;

	protected final String stringValue_;
	protected final boolean suppressProposal_;

	protected final int id_;

	protected final SyntaxGraphHeader header_;
	
	protected final int lineNumber_;
	
	/**
	 * A non-null header registers this element among its nodes. Only a SyntaxGraphHeader may be
	 * built without a header; any other element throws IllegalArgumentException.
	 */
	protected SyntaxElement(String stringValue, boolean suppressProposal, SyntaxGraphHeader header, int lineNumber)
	{
		super();
		nexts_ = new LinkedList();
		stringValue_ = stringValue;
		suppressProposal_ = suppressProposal;
		id_ = counter++;
		header_ = header;
		if(header != null)
		{
			header.addNode(this);
		}
		else if(!(this instanceof SyntaxGraphHeader))
		{
			throw new IllegalArgumentException();
		}
		lineNumber_ = lineNumber;
	}
	
	protected abstract boolean matches(LanguageToken token);


	
	public SyntaxCompletionProposal computeSyntaxCompletionProposals(LanguageStatement currentStatement) {
		// Consumes a token from the cursor passed in. A caller that needs its own position kept
		// unchanged must pass a clone.
		LanguageToken token = currentStatement.getNextToken();
		
		if(token != null) {
			if(matches(token)) {
				SyntaxCompletionProposal result = new SyntaxCompletionProposal();
				
				//this element matches current token, continue to next level and catenate result
				ListIterator i = nexts_.listIterator();
				while(i.hasNext()) {	
					SyntaxElement child = (SyntaxElement) i.next();
					// Each child gets its own clone, so every sibling starts at the token after
					// this one instead of after another sibling's matches.
					SyntaxCompletionProposal childResult = child.computeSyntaxCompletionProposals((LanguageStatement) currentStatement.clone());
					
					result.merge(childResult);
				}
				return result;
			}
			else {
				//this element doesn't match current token
				//so return no proposals
				return new SyntaxCompletionProposal();
			}
		}
		else {
			//no more token to compare, generate a proposal, unsuppressed or suppressed
			SyntaxCompletionProposal result = new SyntaxCompletionProposal();
			
			// The suppression flag is not checked here, so suppressed elements are also added as
			// proposals.
			result.addProposal(this);

			return result;
		}
	}
	
	/**
	 * Adds the element only if it is not already present by equals. This keeps each follower once
	 * and preserves the order in which they were added.
	 */
	public void addNext(SyntaxElement newElement) {
		
		if(!nexts_.contains(newElement))
		{
			nexts_.add(newElement);
		}
	}
	
	public void addALLToNextList(List newElements) {
		
		Iterator iElement = newElements.iterator();
		while(iElement.hasNext())
		{
			SyntaxElement element = (SyntaxElement) iElement.next();
			if(!nexts_.contains(element))
			{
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
