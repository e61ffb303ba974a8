// Stand-in for the data tools' SQL tokenizer (outside code): a string tokenizer that takes no separator inside delimited identifiers.
package com.ibm.datatools.routines.core.cg;

import java.util.ArrayList;
import java.util.List;

public class SQLStringTokenizer {

	private final List<String> tokens = new ArrayList<>();
	private int next;

	/** Splits text at any of the separators outside parts enclosed in delim; with returnSeparators they are tokens too. */
	public SQLStringTokenizer(char delim, String text, String separators, boolean returnSeparators) {
		StringBuilder token = new StringBuilder();
		boolean delimited = false;
		for (char c : text.toCharArray()) {
			if (c == delim)
				delimited = !delimited;
			if (!delimited && separators.indexOf(c) >= 0) {
				if (token.length() > 0)
					tokens.add(token.toString());
				token.setLength(0);
				if (returnSeparators)
					tokens.add(String.valueOf(c));
			} else {
				token.append(c);
			}
		}
		if (token.length() > 0)
			tokens.add(token.toString());
	}

	public int countTokens() {
		return tokens.size() - next;
	}

	public boolean hasMoreTokens() {
		return next < tokens.size();
	}

	public String nextToken() {
		if (!hasMoreTokens())
			throw new java.util.NoSuchElementException();
		return tokens.get(next++);
	}

	/** Splits text at the separators, with " delimiting identifiers. */
	public SQLStringTokenizer(String text, String separators, boolean returnSeparators) {
		this('"', text, separators, returnSeparators);
	}
}
