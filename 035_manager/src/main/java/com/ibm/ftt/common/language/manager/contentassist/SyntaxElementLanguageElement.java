/*
 * Matches a single token by its type rather than its text, chosen by the element's one-letter
 * value. The inherited computeSyntaxCompletionProposals reads the next token and calls matches. On
 * a match it goes on to the following elements, and when no token is left it proposes this
 * element.
 */
package com.ibm.ftt.common.language.manager.contentassist;

/**
 * SyntaxElementLanguageElement.
 *
 * Language Element => represent language, or hints which can be an identifier
 * 		<n> : name
 * 		<c> : constant
 * 		<l> : literal
 * 
 */
public class SyntaxElementLanguageElement extends SyntaxElement {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	public SyntaxElementLanguageElement(String stringValue, boolean suppressProposal, SyntaxGraphHeader header, int line) {
		super(stringValue, suppressProposal, header, line);
	}

	protected boolean matches(LanguageToken token) {
		// The value "n" (any letter case) accepts only NUMBER tokens.
		if (stringValue_.equalsIgnoreCase("n")) {
			if (token.getType() == LanguageToken.NUMBER) {
				return true;
			}
			else {
				return false;
			}
		}
		else if (stringValue_.equalsIgnoreCase("l")) {
			if (token.getType() == LanguageToken.LITERAL) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			// Any value other than "n" or "l", "c" for example, accepts only IDENTIFIER tokens.
			if (token.getType() == LanguageToken.IDENTIFIER){
				return true;
			}
			else {
				return false;
			}
		}
	}		
}
