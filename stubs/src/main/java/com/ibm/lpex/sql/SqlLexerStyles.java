// Stand-in for the LPEX editor's SQL lexer styles; not the LPEX product code. The style characters, in order: comment,
// error, text (names, END-EXEC), reserved word, number, literal, host variable, separator, task tag.
package com.ibm.lpex.sql;

public class SqlLexerStyles {

	final char comment, error, text, reserved, number, literal, hostVariable, separator, taskTag;

	public SqlLexerStyles(String styles) {
		comment = styles.charAt(0);
		error = styles.charAt(1);
		text = styles.charAt(2);
		reserved = styles.charAt(3);
		number = styles.charAt(4);
		literal = styles.charAt(5);
		hostVariable = styles.charAt(6);
		separator = styles.charAt(7);
		taskTag = styles.charAt(8);
	}
}
