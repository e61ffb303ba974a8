/*
 * Marks the end of a syntax path. Instead of matching a token, it records the statement that
 * reached it, so callers can tell which user statements got through the whole syntax.
 */
package com.ibm.ftt.language.manager.impl.contentassist;

import com.ibm.ftt.core.language.manager.LanguageManagerResources;

public class SyntaxElementEndOfSyntax extends SyntaxElement {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private static final String STRING_VALUE = "SyntaxElementEndOfSyntax";

	public SyntaxElementEndOfSyntax(SyntaxGraphHeader header, int line) {
		super(STRING_VALUE, false, header, line);
	}

	protected boolean matches(LanguageToken token) {
		// we use the computeSyntaxCompletionProposals method for this type of object so no need to use 
		//   the matches method.
		throw new ApplicationAssertionError (LanguageManagerResources.Error_Message_ApplicationAssertionError_SyntaxElementEndOfSyntaxMatchesIsCalled, new String[]{});			
	}

	
	/**
	 * Adds no proposal and consumes no token. The statement is stored with its cursor where the
	 * path ended, and includesEosInProposal later checks whether any tokens remain after that
	 * point.
	 */
	public SyntaxCompletionProposal computeSyntaxCompletionProposals(LanguageStatement currentStatement) {
		
		SyntaxCompletionProposal result = new SyntaxCompletionProposal();
		result.addUserStatement(currentStatement);

		return result;
	}
}
