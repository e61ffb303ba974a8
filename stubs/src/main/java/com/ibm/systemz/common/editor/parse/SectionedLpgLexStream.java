// Stand-in for the System z editors' sectioned character stream (com.ibm.systemz.common.editor.parse.SectionedLpgLexStream),
// outside code: an lpg character stream whose source lies between a left and a right margin.
package com.ibm.systemz.common.editor.parse;

import lpg.runtime.LexStream;

public abstract class SectionedLpgLexStream extends LexStream {

	public abstract int getMarginL();

	public abstract int getMarginR();
}
