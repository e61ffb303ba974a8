package com.ibm.ftt.common.language.manager.contentassist;

/**
 * SyntaxElementKeyword.
 *
 * To match "AB", "ABC", "Def"
 * 		ab, abc, def
 * 
 */
public class SyntaxElementKeyword extends SyntaxElement {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	public SyntaxElementKeyword(String stringValue, boolean suppressProposal, SyntaxGraphHeader header, int line) {
		super(stringValue, suppressProposal, header, line);
	}

	protected boolean matches(LanguageToken token) {
		// Only token types 1 and 3 can match a keyword.
		if (token.getType() == LanguageToken.KEYWORD || token.getType() == LanguageToken.IDENTIFIER) {
			// Matching is a case-insensitive whole-word test, so the keyword "ab" matches the
			// token "AB" but not "xABy".
			if (token.getStringValue().equalsIgnoreCase(stringValue_)) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}		
}
