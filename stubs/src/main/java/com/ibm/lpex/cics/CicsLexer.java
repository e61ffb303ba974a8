// Stand-in for the LPEX editor's CICS lexer (embedded in a host language's EXEC CICS ... END-EXEC); not the LPEX
// product code. Each processToken reads one token from the stream and styles it: command and option names, the
// arguments in an option's parentheses, 'literals', numbers, separators. It answers 0 for a token, 1 when the
// stream ended before END-EXEC (it needs more lines), 2 after END-EXEC; a character no token starts with is a
// TokenMgrError.
package com.ibm.lpex.cics;

import java.io.IOException;

import com.ibm.lpex.cc.TokenMgrError;
import com.ibm.lpex.core.LpexCharStream;
import com.ibm.lpex.core.LpexSubparser;

public class CicsLexer implements LpexSubparser {

	private final LpexCharStream stream;
	private final CicsLexerStyles styles;
	private final CicsLexerClasses classes;
	private int depth; // open parentheses
	@SuppressWarnings("unused")
	private String[] taskTags; // CICS commands hold no comments

	public CicsLexer(LpexCharStream stream, String hostLanguage, CicsLexerStyles styles, CicsLexerClasses classes) {
		this.stream = stream;
		this.styles = styles;
		this.classes = classes;
	}

	public void setTaskTags(String[] taskTags) {
		this.taskTags = taskTags;
	}

	public void initialize() {
		depth = 0;
	}

	public void reinitialize() {
		depth = 0;
	}

	public int processToken() {
		try {
			char c = stream.BeginToken();
			while (c == ' ' || c == '\t' || c == '\n')
				c = stream.BeginToken();
			char first = c, style;
			if (first == '\'' || first == '"') {
				while ((c = stream.readChar()) != first)
					if (c == '\n')
						throw new TokenMgrError("no closing " + first); //$NON-NLS-1$
				style = styles.literal;
			} else if (Character.isDigit(first)) {
				while (Character.isDigit(c = stream.readChar()))
					;
				stream.backup(1);
				style = styles.number;
			} else if (Character.isLetter(first) || "#@$".indexOf(first) >= 0) { //$NON-NLS-1$
				StringBuilder word = new StringBuilder().append(first);
				while (Character.isLetterOrDigit(c = stream.readChar()) || "-_#@$".indexOf(c) >= 0) //$NON-NLS-1$
					word.append(c);
				stream.backup(1);
				if (depth == 0 && word.toString().equalsIgnoreCase("END-EXEC")) { //$NON-NLS-1$
					stream.setStyles(stream.getBeginColumn(), stream.getEndColumn(), styles.text);
					stream.setClasses(classes.classes);
					return 2;
				}
				style = depth > 0 ? styles.argument : styles.text;
			} else if ("(),.:+-*/=".indexOf(first) >= 0) { //$NON-NLS-1$
				depth += first == '(' ? 1 : first == ')' && depth > 0 ? -1 : 0;
				style = styles.separator;
			} else {
				throw new TokenMgrError("CICS cannot start a token with " + first); //$NON-NLS-1$
			}
			stream.setStyles(stream.getBeginColumn(), stream.getEndColumn(), style);
			stream.setClasses(classes.classes);
			return 0;
		} catch (IOException e) {
			return 1;
		}
	}
}
