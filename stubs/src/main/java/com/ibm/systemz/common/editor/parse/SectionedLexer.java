// Stand-in for the System z editors' sectioned lexer base (com.ibm.systemz.common.editor.parse.SectionedLexer),
// outside code: a lexer that fills an lpg token stream; it reports its state (8 once the text is lexed) and whether
// edits are still queued for it. Here a lexer runs to the end at once, so no edit is ever queued.
package com.ibm.systemz.common.editor.parse;

public abstract class SectionedLexer {

	/** The state of a lexer that has lexed all of its text. */
	public static final int LEXED = 8;

	protected int state;

	public int getState() {
		return state;
	}

	public boolean isChangeQueueEmpty() {
		return true;
	}
}
