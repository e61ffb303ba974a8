// Stand-in for the JCL editor's parser utilities (com.ibm.systemz.jcl.editor.core.parser.JclParseUtilities),
// outside code: the keyword test on the token kinds of the JCL lexer stand-in (JclParseController).
package com.ibm.systemz.jcl.editor.core.parser;

public class JclParseUtilities {

	/** True for the kinds of the JCL statement and parameter keywords. */
	public static boolean isKeywordType(int kind) {
		return JclParseController.KEYWORDS.containsValue(kind);
	}
}
