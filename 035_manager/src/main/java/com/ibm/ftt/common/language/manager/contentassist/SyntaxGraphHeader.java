package com.ibm.ftt.common.language.manager.contentassist;

import com.ibm.ftt.common.language.manager.CommonLanguageManagerResources;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * SyntaxGraphHeader.
 *
 * In the syntax file, a syntax graph consists of a header and other syntax elements.
 * Syntax graph head information are represented by attributes as well as syntax like :
 * 		(5single)(5is|so)
 * 		(3braceDefine){1|2}
 * 
 */
public class SyntaxGraphHeader extends SyntaxElement {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	boolean debugProposals = false;
	private static final String STRING_VALUE = "SyntaxGraphHeader";
	
	public SyntaxGraphHeader(boolean singleLineStructure, 
							 boolean headOfStructure, 
				 			 boolean insideStructure,
				 			 boolean tailOfStructure,
				 			 boolean optional,
				 			 boolean repeatable,
				 			 boolean requiresStructure,
				 			 SyntaxStructure structure,
				 			 int line) {
		// A header passes null as its own header; the base constructor only allows that for this
		// class.
		super(STRING_VALUE, false, null, line);
		
		singleLineStructure_ = singleLineStructure;
		headOfStructure_ = headOfStructure;
		insideStructure_ = insideStructure;
		tailOfStructure_ = tailOfStructure;
		optional_ = optional;
		repeatable_ = repeatable;
		requiresStructure_ = requiresStructure;
		nodes_ = new LinkedList();
		// The header is the first entry of its own node list, ahead of every element that
		// registers through addNode.
		nodes_.add(this);
		structure_ = structure;
		if (structure_ != null) {
			// Registers this graph with its structure when there is one; a null structure is
			// allowed.
			structure_.addHeader(this);
		}
	}
	
	private final boolean singleLineStructure_;
	
	private final boolean headOfStructure_;
	
	private final boolean insideStructure_;
	
	private final boolean tailOfStructure_;
	
	private final boolean optional_;
	
	private final boolean repeatable_;
	
	private final boolean requiresStructure_;
	
	/**
	 * All syntax in these nodes_ belong to the same syntax graph
	 * That means the elements of a syntax graph can be got through from this list_
	 */
	private final List nodes_;
	
	/**
	 * Syntax graph's structure, can be null if this graph is not in a structure
	 * E.g, declarative definition
	 */
	private final SyntaxStructure structure_;
	
	protected boolean matches(LanguageToken token) {
		// Never reached: a header consumes no token and passes the statement straight on to its
		// first elements.
		throw new ApplicationAssertionError(CommonLanguageManagerResources.Error_Message_ApplicationAssertionError_SyntaxGraphHeaderMatchesIsCalled, new String[0]);
	}
	
	/**
	 * 
	 * computeSyntaxCompletionProposals.
	 * Merges the proposals of all first elements of this syntax graph.
	 * @input currentStatement, the one match to the element before me
	 */
	public SyntaxCompletionProposal computeSyntaxCompletionProposals(LanguageStatement currentStatement) {

		SyntaxCompletionProposal result = new SyntaxCompletionProposal();
		
		Iterator iNext = nexts_.iterator();
		while (iNext.hasNext()) {
			SyntaxElement head = (SyntaxElement) iNext.next();
			// need to clone the currentStatement here, so go in to the element below will not mess with this one
			SyntaxCompletionProposal currentNextProposals = head.computeSyntaxCompletionProposals((LanguageStatement) currentStatement.clone());
			result.merge(currentNextProposals);
			
			// Prints once per first element, not once per call.
			if (debugProposals) System.out.println("SyntaxGraphHeader::computeSyntaxCompletionProposals - currentStatement = " + currentStatement.getFirstToken());
		}
		return result;
	}

	public List getNodes() {
		return nodes_;
	}
	
	public void addNode(SyntaxElement node) {
		nodes_.add(node);
	}
	
	public SyntaxStructure getStructure() {
		return structure_;
	}
	
	public boolean isHeadOfStructure() {
		return headOfStructure_;
	}
	
	public boolean isInsideStructure() {
		return insideStructure_;
	}

	public boolean isOptional() {
		return optional_;
	}

	public boolean isRepeatable() {
		return repeatable_;
	}

	public boolean isSingleLineStructure() {
		return singleLineStructure_;
	}
	
	public boolean isTailOfStructure() {
		return tailOfStructure_;
	}
	
	public boolean isRequiresStructure() {
		return requiresStructure_;
	}
}
