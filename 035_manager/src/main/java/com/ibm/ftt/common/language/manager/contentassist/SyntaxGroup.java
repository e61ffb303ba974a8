package com.ibm.ftt.common.language.manager.contentassist;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * SyntaxGroup.java.
 *
 * represent a syntax group, a set of syntax graph header.
 * 
 */
public class SyntaxGroup {
	
	boolean debugProposals = false;

	/**
	 * Create an empty syntax group without any syntax graph added.
	 * @param name The group's name.
	 */
	public SyntaxGroup(String name) {
		// Headers and structures start empty; a group with no headers yields an empty proposal.
		name_ = name;
		headers_ = new LinkedList();
		structures_ = new LinkedList();
	}
	
	public void addSyntax(SyntaxGraphHeader syntaxGraphHead) {
		headers_.add(syntaxGraphHead);
	}

	/**
	 * 
	 * @param currentStatement
	 * @return the merged proposals of all syntax graphs of this group
	 */
	public SyntaxCompletionProposal computeSyntaxCompletionProposals(LanguageStatement currentStatement) {
		
		if (debugProposals) System.out.println("SyntaxGroup::computeSyntaxCompletionProposals");
		if (debugProposals) System.out.println(".. currentStatement = " + currentStatement.getFirstToken());
		SyntaxCompletionProposal result = new SyntaxCompletionProposal();
		
		// go thru all headers and merge their proposals
		ListIterator iHeaders = headers_.listIterator();
		while (iHeaders.hasNext()) {
			SyntaxGraphHeader header = (SyntaxGraphHeader) iHeaders.next();
			// need to clone the currentStatement here, so go in to the header to element' will not mess with this one
			SyntaxCompletionProposal prop = header.computeSyntaxCompletionProposals((LanguageStatement) currentStatement.clone());
			result.merge(prop);
			if (debugProposals) System.out.println(".. merged a result" + prop.toString());
		}
		
		return result;
	}
	
	/**
	 * Get a list of all elements that can be the staring element of the group.
	 */
	public List getFirstElements() {
		// The result is a new list that may hold duplicates when several graphs begin with the
		// same element.
		List result = new LinkedList();
		ListIterator iHeaders = headers_.listIterator();
		while (iHeaders.hasNext()) {
			SyntaxElement header = (SyntaxElement) iHeaders.next();
			// Reads the package-visible nexts_ field directly; the elements themselves are shared
			// and not copied.
			result.addAll(header.nexts_);
		}
		return result;
	}

	private final String name_;
	
	private List headers_;

	private List structures_;

	public List getHeaders() {
		return headers_;
	}
	
	public List getStructures() {
		return structures_;
	}
	
	public void addStructure(SyntaxStructure newStructure) {
		structures_.add(newStructure);
	}
	
	public String getName() {
		return name_;
	}
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
}
