// Stand-in for the System z editors' lexer event listener (com.ibm.systemz.common.editor.parse.LexerEventListener),
// outside code: told of a lexer's stages by name (LEXING_STAGE1_COMPLETE once the source's own text is lexed).
package com.ibm.systemz.common.editor.parse;

public interface LexerEventListener {

	void event(String eventType, Object data);
}
