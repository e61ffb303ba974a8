// Stand-in for the System z editors' adjunct token (com.ibm.systemz.common.editor.parse.AdjunctExt), outside code:
// an lpg adjunct (a comment or directive beside the token stream) of a sectioned stream, with flags.
package com.ibm.systemz.common.editor.parse;

import lpg.runtime.Adjunct;

public class AdjunctExt extends Adjunct {

	private final int flags;

	public AdjunctExt(SectionedPrsStream<?> stream, int start, int end, int kind, int flags) {
		super(stream, start, end, kind);
		this.flags = flags;
	}

	public int getFlags() {
		return flags;
	}
}
