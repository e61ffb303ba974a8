// Stand-in for the PL/I editor's token utilities (com.ibm.systemz.pl1.editor.core.parser.PliTokenUtilities), outside
// code: the keyword, symbol and identifier tests on the token kinds of the PL/I lexer.
package com.ibm.systemz.pl1.editor.core.parser;

public class PliTokenUtilities {

	public static boolean isKeyword(int kind) {
		return Pl1ParseUtilities.isKeywordType(kind);
	}

	/** The symbols: ( ) ; : , . and the other punctuation of the stand-in lexer. */
	public static boolean isSymbol(int kind) {
		return kind == 1 || kind == 2 || kind == 3 || kind == 507 || kind == 494 || kind == 508 || kind == Pl1LexerImpl.OTHER;
	}

	public static boolean isIdentifier(int kind) {
		return kind == Pl1LexerImpl.NAME;
	}
}
