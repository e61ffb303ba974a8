/*
 * Tokenizes every field the same way, ignoring fieldName, so C identifiers keep their digits, '#'
 * and '_' and come out lowercased.
 */
package com.ibm.cdz.remote.search.miners.searchers;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;

/**
 * An {@link Analyzer} that uses {@link CLetterTokenizer}.
 * 
 */
public class SimpleCAnalyzer extends Analyzer {
    public SimpleCAnalyzer() {
    }

    @Override
	public TokenStream tokenStream(String fieldName, Reader reader) {
        return new CLetterTokenizer(reader);
    }   
}
