// Stand-in for the editors' parse message handler type, outside code: receives the messages of a lex or parse.
package com.ibm.systemz.common.editor.parse;

public interface MessageHandler {
	public void handleSimpleMessage(String msg, int startOffset, int endOffset, int startCol, int endCol, int startLine, int endLine);

	public void clearMessages();

	public void startMessageGroup(String groupName);

	public void endMessageGroup();
}
