/*
 * Splits text into lowercase tokens of letters, digits, '#' and '_', so "#include MAX_SIZE2"
 * yields "#include" and "max_size2".
 */
package com.ibm.cdz.remote.search.miners.searchers;

import java.io.Reader;

import org.apache.lucene.analysis.LetterTokenizer;

public class CLetterTokenizer extends LetterTokenizer
{    
    public CLetterTokenizer(Reader in) {
        super(in);
    }

    protected boolean isTokenChar(char c) {
        if ( c == '#' || Character.isDigit(c) || c == '_')
                return true;
        return super.isTokenChar(c);
    }
    protected char normalize(char c) {
        return Character.toLowerCase(c);
    }
}
