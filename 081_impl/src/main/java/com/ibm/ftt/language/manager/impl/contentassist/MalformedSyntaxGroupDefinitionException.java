/*
 * Checked exception for a syntax group definition that cannot be parsed. Its message is built with
 * NLS.bind from a resource pattern and its arguments.
 */
package com.ibm.ftt.language.manager.impl.contentassist;

import com.ibm.ftt.core.language.manager.LanguageManagerResources;

import org.eclipse.osgi.util.NLS;

public class MalformedSyntaxGroupDefinitionException extends Exception {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

/**
 * Creates an exception whose message includes the tokens around the malformed definition.
 */
public MalformedSyntaxGroupDefinitionException(String previousToken, String currentToken, String message, String[] messageArguments) {
		// The inner message is bound with its own arguments first. The result becomes the third
		// argument of the location pattern, after the previous and current token texts.
		super(
			NLS.bind(LanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_FormatLocationAndMessage, 
			new String[]{
					previousToken,
					currentToken,
					NLS.bind(message,messageArguments)
			})
		);
}

/**
 * Variant with no token context: only the given message pattern is filled in with its arguments.
 */
public MalformedSyntaxGroupDefinitionException(String message, String[] messageArguments) {
	super(NLS.bind(message,messageArguments));
}
}
