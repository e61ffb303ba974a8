package com.ibm.etools.remote.search.miners.searchers;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;

/** An Analyzer that splits text into C symbols and keywords using a
 * {@link CLetterTokenizer}.
 */

public class SimpleCAnalyzer extends Analyzer {
	/** Creates a CLetterTokenizer over the provided Reader; the field name is ignored.
	 */
	public TokenStream tokenStream(String fieldName, Reader reader) {
		// The same analyzer must be used both for indexing and for query parsing, so that query
		// terms are split and lower-cased just like the stored terms.
		return new CLetterTokenizer(reader);
	}
}
