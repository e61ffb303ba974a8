/*
 * Ends one path through a syntax graph. When the search reaches this element, it proposes nothing
 * and passes the statement on as a user statement, positioned just after the last matched token. A
 * group reference that called into the group can then continue with its own following elements
 * from that point.
 */
package com.ibm.ftt.common.language.manager.contentassist;

import com.ibm.ftt.common.language.manager.CommonLanguageManagerResources;

/**
 * SyntaxElementEndOfSyntax.
 *
 * Marks the end of a syntax definition.
 */
public class SyntaxElementEndOfSyntax extends SyntaxElement {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	private static final String STRING_VALUE = "SyntaxElementEndOfSyntax";
	
	public SyntaxElementEndOfSyntax(SyntaxGraphHeader header, int line) {
		super(STRING_VALUE, false, header, line);
	}

	protected boolean matches(LanguageToken token) {
		// The overridden computeSyntaxCompletionProposals never calls matches, so a call here
		// means the graph was walked the wrong way.
		throw new ApplicationAssertionError(CommonLanguageManagerResources.Error_Message_ApplicationAssertionError_SyntaxElementEndOfSyntaxMatchesIsCalled, new String[0]);
	}
	
	/**
	 * No token is read, so an end reached with input left over still counts as a finished
	 * statement.
	 */
	public SyntaxCompletionProposal computeSyntaxCompletionProposals(LanguageStatement currentStatement) {
		SyntaxCompletionProposal result = new SyntaxCompletionProposal();
		result.addUserStatement(currentStatement);
		return result;
	}
}
