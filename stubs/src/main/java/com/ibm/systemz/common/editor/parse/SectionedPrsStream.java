// Stand-in for the System z editors' sectioned token stream (com.ibm.systemz.common.editor.parse.SectionedPrsStream),
// outside code: the lpg token stream of a source with the sections (copybooks, includes) lexed into it.
package com.ibm.systemz.common.editor.parse;

import java.util.ArrayList;
import java.util.List;

import lpg.runtime.ILexStream;
import lpg.runtime.IToken;
import lpg.runtime.PrsStream;

public class SectionedPrsStream<T> extends PrsStream {

	public SectionedPrsStream(ILexStream lexStream) {
		super(lexStream);
	}

	/** The stream this one is a section (include) of; null for the stream of the edited file. */
	public SectionedPrsStream<?> getParent() {
		return null;
	}

	/** The streams of the sections lexed into this one: none, as no include is expanded here. */
	public List<SectionedPrsStream<?>> getChildren() {
		return new ArrayList<SectionedPrsStream<?>>();
	}

	public int getTokenIndex(IToken token) {
		return token.getIPrsStream() == this ? token.getTokenIndex() : -1;
	}
}
