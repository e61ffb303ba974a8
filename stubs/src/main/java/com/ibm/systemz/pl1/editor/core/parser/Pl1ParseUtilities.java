// Stand-in for the PL/I editor's parser utilities (com.ibm.systemz.pl1.editor.core.parser.Pl1ParseUtilities), outside
// code: the keyword test on the token kinds of the PL/I lexer, here the kinds of the keywords the outline and content
// assist read (PROC 430, PROCEDURE 431, END 354, DCL 336, DECLARE 339, BEGIN 212, DO 318, ON 417, PACKAGE 162 …).
package com.ibm.systemz.pl1.editor.core.parser;

import java.util.HashSet;
import java.util.Set;

public class Pl1ParseUtilities {

	private static final Set<Integer> KEYWORDS = new HashSet<Integer>();
	static {
		for (int kind : new int[] { 12, 42, 87, 131, 142, 159, 160, 161, 162, 168, 171, 172, 181, 212, 224, 269, 318, 336, 339,
				342, 353, 354, 361, 371, 376, 381, 417, 430, 431, 433, 434, 461, 462, 492, 493 })
			KEYWORDS.add(kind);
	}

	public static boolean isKeywordType(int kind) {
		return KEYWORDS.contains(kind);
	}
}
