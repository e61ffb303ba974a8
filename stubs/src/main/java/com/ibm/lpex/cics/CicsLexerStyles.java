// Stand-in for the LPEX editor's CICS lexer styles; not the LPEX product code. The style characters, in order:
// comment, error, text (command and option names, END-EXEC), number, literal, option argument, separator, task tag.
package com.ibm.lpex.cics;

public class CicsLexerStyles {

	final char comment, error, text, number, literal, argument, separator, taskTag;

	public CicsLexerStyles(String styles) {
		comment = styles.charAt(0);
		error = styles.charAt(1);
		text = styles.charAt(2);
		number = styles.charAt(3);
		literal = styles.charAt(4);
		argument = styles.charAt(5);
		separator = styles.charAt(6);
		taskTag = styles.charAt(7);
	}
}
