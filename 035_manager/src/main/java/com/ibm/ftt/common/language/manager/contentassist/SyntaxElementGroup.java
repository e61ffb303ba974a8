package com.ibm.ftt.common.language.manager.contentassist;

import com.ibm.ftt.common.language.manager.CommonLanguageManagerResources;

import java.util.Iterator;
import java.util.ListIterator;

/**
 * SyntaxElementGroup.
 *
 * Reference to a syntax group of the library.
 * 
 */
public class SyntaxElementGroup extends SyntaxElement {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	public SyntaxElementGroup(String stringValue, SyntaxLibrary library, boolean suppressProposal, SyntaxGraphHeader header, int line) {
		super(stringValue, suppressProposal, header, line);
		// The library is kept so the group name can be looked up at proposal time;
		// checkGroupReference ensures the name exists once loading succeeds.
		library_ = library;
	}

	private SyntaxLibrary library_;
	
	protected boolean matches(LanguageToken token) {		
		// Never reached: this class overrides computeSyntaxCompletionProposals and resolves the
		// group instead of matching a token.
		throw new ApplicationAssertionError(CommonLanguageManagerResources.Error_Message_ApplicationAssertionError_SyntaxElementGroupMatchesIsCalled, new String[0]);
	}

	/**
	 * 1. Start the computation with the statement that inside the group,
	 *     resultInsideGroup = syntaxGroup.computeSyntaxCompletionProposals(inputUserStatement);    
	 * 2. Take over the proposals from inside the group, then continue with the
	 *     elements following this one for every user statement the group returned.
	 * 
	 */
	public SyntaxCompletionProposal computeSyntaxCompletionProposals(LanguageStatement inputUserStatement) {
		SyntaxGroup syntaxGroup = library_.getGroup(stringValue_);
		SyntaxCompletionProposal resultInsideGroup = syntaxGroup.computeSyntaxCompletionProposals(inputUserStatement);
		
		SyntaxCompletionProposal result = new SyntaxCompletionProposal();
		// Proposals from inside the group are taken over as they are, before any proposals from
		// the elements after it are merged in.
		result.setProposals(resultInsideGroup.getProposals());		
		// several user statements may come back, so we have to merge several times
		ListIterator userStatementIterator = resultInsideGroup.getUserStatements().listIterator();
		while (userStatementIterator.hasNext()) {		
			LanguageStatement currentUserStatement = (LanguageStatement) userStatementIterator.next();
		
			// go thru the nexts of myself
			Iterator nextIteratorOfMyself = nexts_.iterator();
			while (nextIteratorOfMyself.hasNext()) {
				SyntaxElement currentNextOfMyself = (SyntaxElement) nextIteratorOfMyself.next();
				SyntaxCompletionProposal nextProposalsOfSyntaxElement = currentNextOfMyself.computeSyntaxCompletionProposals((LanguageStatement) currentUserStatement.clone());
				result.merge(nextProposalsOfSyntaxElement);
			}
		}
		
		return result;
	}
}
