/*
 * Wraps a source range of a parse stream as an adjunct that also carries a name, built either from
 * a token or from explicit offsets.
 */
package com.ibm.ftt.language.pli.outline;

import com.ibm.systemz.common.editor.parse.AdjunctExt;
import com.ibm.systemz.common.editor.parse.SectionedPrsStream;

import lpg.runtime.IToken;

public class IncludeAdjunctEx extends AdjunctExt {

    public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private String name;

    /**
     * Copies the stream, offsets and kind from the token and passes flags 0; the cast throws
     * ClassCastException if the token's stream is not a SectionedPrsStream.
     */
    public IncludeAdjunctEx(IToken token, String name) {
        this((SectionedPrsStream) token.getIPrsStream(), token.getStartOffset(), token
                .getEndOffset(), token.getKind(), 0, name);
    }

    public IncludeAdjunctEx(SectionedPrsStream<?> prsSt, int start, int end, int kind,
            int flags, String name) {
        super((SectionedPrsStream) prsSt, start, end, kind, flags);
        // Stored as given with no null check.
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
