package com.ibm.ftt.common.language.cobol.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.SyntaxLibrary;

/**
 * The COBOL completion engine of the z/OS editors: the syntax definition file of this plug-in,
 * syntax/cobol.sdf, serves every CICS level, and its parser works on the tokens of the parse
 * controller it is handed (setCopybookPreloadComplete).
 */
public class ZOSCobolCompletionEngine extends CobolCompletionEngine {

	private static final String COBOL_SYNTAX_DEFINITION_FILE = "syntax/cobol.sdf"; //$NON-NLS-1$

	/**
	 * The CICS level is not used; every level loads the same file.
	 */
	public SyntaxLibrary createSyntaxLibrary(String cicsLevel) {
		return loadSyntaxLibrary(getSyntaxDefinitionFile());
	}

	public String getSyntaxDefinitionFile() {
		return COBOL_SYNTAX_DEFINITION_FILE;
	}

	public CobolLanguageParser makeLanguageParser() {
		// no parser without a syntax library, whose statements give the COBOL verbs
		if (getSyntaxLibrary() == null)
			return null;
		return new CobolLanguageParser(extractCobolVerbs()) {
		};
	}

	public void init() {
	}
}
