// Stand-in for the LPEX editor's command parameter tokenizer (blank-separated tokens); not the LPEX
// product code.
package com.ibm.lpex.core;

import java.util.StringTokenizer;

public class LpexStringTokenizer extends StringTokenizer {

	public LpexStringTokenizer(String text) {
		super(text == null ? "" : text); //$NON-NLS-1$
	}

	/** The text in double quotes, its own quotes doubled. */
	public static String addQuotes(String text) {
		return "\"" + text.replace("\"", "\"\"") + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/** The text without its enclosing double quotes (doubled quotes within made single). */
	public static String removeQuotes(String text) {
		if (text != null && text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) //$NON-NLS-1$ //$NON-NLS-2$
			return text.substring(1, text.length() - 1).replace("\"\"", "\""); //$NON-NLS-1$ //$NON-NLS-2$
		return text;
	}

	/** The blank-separated tokens of the text (none for null), each without its enclosing quotes. */
	public static String[] split(String text) {
		LpexStringTokenizer st = new LpexStringTokenizer(text);
		String[] tokens = new String[st.countTokens()];
		for (int i = 0; i < tokens.length; i++)
			tokens[i] = removeQuotes(st.nextToken());
		return tokens;
	}
}
