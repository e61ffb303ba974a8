// Stand-in for the PL/I editor's token utilities (com.ibm.systemz.pl1.editor.core.parser.PliTokenUtilities), outside
// code: the keyword test on the token kinds of the PL/I lexer.
package com.ibm.systemz.pl1.editor.core.parser;

public class PliTokenUtilities {

	public static boolean isKeyword(int kind) {
		return Pl1ParseUtilities.isKeywordType(kind);
	}
}
