// Stand-in for the LPEX editor's SQL lexer (embedded in a host language's EXEC SQL ... END-EXEC); not the LPEX
// product code. Each processToken reads one token from the stream and styles it: -- comments (task tags in them),
// 'literals', numbers, :host variables, SQL reserved words, other names, separators. It answers 0 for a token,
// 1 when the stream ended before END-EXEC (it needs more lines), 2 after END-EXEC; a character no token starts
// with is a TokenMgrError.
package com.ibm.lpex.sql;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.ibm.lpex.cc.TokenMgrError;
import com.ibm.lpex.core.LpexCharStream;
import com.ibm.lpex.core.LpexSubparser;

public class SqlLexer implements LpexSubparser {

	private static final Set<String> RESERVED = new HashSet<String>(Arrays.asList(("ALL AND AS ASC BETWEEN BY CLOSE " //$NON-NLS-1$
			+ "COMMIT COUNT CREATE CURRENT CURSOR DECLARE DELETE DESC DISTINCT DROP EXISTS FETCH FOR FROM GRANT GROUP " //$NON-NLS-1$
			+ "HAVING IN INCLUDE INSERT INTO IS JOIN LIKE NOT NULL OF ON OPEN OR ORDER REVOKE ROLLBACK SELECT SET " //$NON-NLS-1$
			+ "TABLE UNION UPDATE VALUES WHERE WITH").split(" "))); //$NON-NLS-1$ //$NON-NLS-2$

	private final LpexCharStream stream;
	private final SqlLexerStyles styles;
	private final SqlLexerClasses classes;
	private String[] taskTags;

	public SqlLexer(LpexCharStream stream, String hostLanguage, SqlLexerStyles styles, SqlLexerClasses classes) {
		this.stream = stream;
		this.styles = styles;
		this.classes = classes;
	}

	public void setTaskTags(String[] taskTags) {
		this.taskTags = taskTags;
	}

	public void initialize() {
	}

	public void reinitialize() {
	}

	public int processToken() {
		try {
			char c = stream.BeginToken();
			while (c == ' ' || c == '\t' || c == '\n')
				c = stream.BeginToken();
			StringBuilder token = new StringBuilder().append(c);
			char style;
			long tokenClasses = classes.classes;
			if (c == '-' && (c = stream.readChar()) == '-') {
				while (stream.readChar() != '\n')
					;
				stream.backup(1);
				style = styles.comment;
				tokenClasses |= classes.comment;
			} else if (token.charAt(0) == '\'' || token.charAt(0) == '"') {
				char delimiter = token.charAt(0);
				while ((c = stream.readChar()) != delimiter)
					if (c == '\n')
						throw new TokenMgrError("no closing " + delimiter); //$NON-NLS-1$
				style = styles.literal;
			} else if (Character.isDigit(token.charAt(0))) {
				while (Character.isDigit(c = stream.readChar()) || c == '.')
					;
				stream.backup(1);
				style = styles.number;
			} else if (Character.isLetter(token.charAt(0)) || token.charAt(0) == ':') {
				while (Character.isLetterOrDigit(c = stream.readChar()) || c == '-' || c == '_' || c == '#' || c == '@' || c == '$')
					token.append(c);
				stream.backup(1);
				String word = token.toString().toUpperCase();
				style = word.startsWith(":") ? styles.hostVariable : RESERVED.contains(word) ? styles.reserved : styles.text; //$NON-NLS-1$
				if (word.equals("END-EXEC")) { //$NON-NLS-1$
					stream.setStyles(stream.getBeginColumn(), stream.getEndColumn(), styles.text);
					stream.setClasses(tokenClasses);
					return 2;
				}
			} else if (token.charAt(0) != '-' && "(),.;=<>+*/|&!^%?".indexOf(token.charAt(0)) < 0) { //$NON-NLS-1$
				throw new TokenMgrError("SQL cannot start a token with " + token); //$NON-NLS-1$
			} else {
				if (token.charAt(0) == '-')
					stream.backup(1);
				style = styles.separator;
			}
			stream.setStyles(stream.getBeginColumn(), stream.getEndColumn(), style);
			if (style == styles.comment)
				markTaskTags();
			stream.setClasses(tokenClasses);
			return 0;
		} catch (IOException e) {
			return 1;
		}
	}

	private void markTaskTags() {
		String text = stream.getBufferText();
		for (int i = 0; taskTags != null && i < taskTags.length; i++)
			for (int at = text.indexOf(taskTags[i]); taskTags[i].length() > 0 && at >= 0; at = text.indexOf(taskTags[i], at + 1))
				stream.setStyles(stream.getBeginColumn() + at, stream.getBeginColumn() + at + taskTags[i].length() - 1, styles.taskTag);
	}
}
