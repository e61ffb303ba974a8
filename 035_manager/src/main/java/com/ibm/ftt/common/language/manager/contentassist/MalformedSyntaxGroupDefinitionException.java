/*
 * Carries a message about a malformed syntax group definition, built with NLS.bind, which puts the
 * inserts in place of {0}, {1} and so on.
 */
package com.ibm.ftt.common.language.manager.contentassist;

import com.ibm.ftt.common.language.manager.CommonLanguageManagerResources;

import org.eclipse.osgi.util.NLS;

public class MalformedSyntaxGroupDefinitionException extends Exception {
	
	  public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM," +
		" 5724-T07, " +
		"Copyright IBM Corp. 2001, 2002" +
		" All rights reserved." +
		"  US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with IBM Corp.";
	  
	/**
	 * The message format is bound first and then becomes insert {2} of a location format, with the
	 * previous token as {0} and the current token as {1}. Example: Missing {0} with insert END
	 * gives Missing END.
	 */
	public MalformedSyntaxGroupDefinitionException (String previousToken, String currentToken, String messageFormat,  String[] insert) {
		super(NLS.bind(CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_FormatLocationAndMessage,
				new String[]{previousToken, currentToken, NLS.bind(messageFormat, insert)}));
	}

	public MalformedSyntaxGroupDefinitionException (String messageFormat,  String[] insert) {
		super(NLS.bind(messageFormat, insert));
	}
	
	// Use constructor with (String previousToken, String currentToken, String messageFormat,  String[] insert) for produce FormatLocationAndMessage
}
