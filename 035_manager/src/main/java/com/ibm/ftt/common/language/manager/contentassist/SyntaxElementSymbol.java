package com.ibm.ftt.common.language.manager.contentassist;

/**
 * Punctuation or operator text, matched exactly apart from case.
 */
public class SyntaxElementSymbol extends SyntaxElement {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	public SyntaxElementSymbol(String stringValue, boolean suppressProposal, SyntaxGraphHeader header, int line) {
		super(stringValue, suppressProposal, header, line);
	}

	/*
	 * Matches a token of type 1 or 2 against the symbol.
	 */
	protected boolean matches(LanguageToken token) {
		
		// Only token types 2 and 1 can match a symbol
		if(token.getType() != LanguageToken.SYMBOL && token.getType() != LanguageToken.KEYWORD){
			return false;
		}
		
		// Compare the symbol and the word
		if(!stringValue_.equalsIgnoreCase(token.getStringValue())){
			return false;
		}
		return true;
	}
}
