// Stand-in for the System z editors' sectioned token stream (com.ibm.systemz.common.editor.parse.SectionedPrsStream),
// outside code: the lpg token stream of a source with the sections (copybooks, includes) lexed into it.
package com.ibm.systemz.common.editor.parse;

import lpg.runtime.ILexStream;
import lpg.runtime.PrsStream;

public class SectionedPrsStream<T> extends PrsStream {

	public SectionedPrsStream(ILexStream lexStream) {
		super(lexStream);
	}
}
