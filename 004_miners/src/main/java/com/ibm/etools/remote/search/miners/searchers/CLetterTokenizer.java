package com.ibm.etools.remote.search.miners.searchers;

import java.io.Reader;

import org.apache.lucene.analysis.LetterTokenizer;

/**
 * A CLetterTokenizer is a tokenizer that divides text suitable for
 * finding C symbols and keywords. '#', digits and underscores are treated as letters.
 *
 * @see org.apache.lucene.analysis.LetterTokenizer
 */
public class CLetterTokenizer extends LetterTokenizer {
	/**
	 * Construct a new CLetterTokenizer.
	 */
	public CLetterTokenizer(Reader in) {
		super(in);
	}

	/** Collects only characters which satisfy
	 * {@link Character#isLetter(char)} plus '#' and '_' and '0' to '9'
	 */
	protected boolean isTokenChar(char c) {
		// Digits, '#' and '_' are kept inside tokens, so "#define" or "max_len2" stay one term
		// instead of splitting at those characters.
		if ((c == '#') || Character.isDigit(c) || (c == '_'))
			return true;
		else
			return super.isTokenChar(c);
	}

	/** Converts each character to lower case. */
	protected char normalize(char c) {
		// Lower-casing here means index terms are lower case, which is why the search key is
		// lower-cased before it is matched against term-vector terms.
		return Character.toLowerCase(c);
	}
}
