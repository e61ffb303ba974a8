/*
 * Gives the parser a MessageHandler that discards every message: all five callbacks have empty
 * bodies, so reported errors and message groups are dropped. It only keeps a lex stream and an
 * offset, set through the two-argument constructor or the setters, and only the offset can be read
 * back.
 */
package com.ibm.ftt.dbbz.integration.util;

import com.ibm.systemz.common.editor.parse.MessageHandler;

import lpg.runtime.ILexStream;

public class DBBzMessageHandler implements MessageHandler {
   private ILexStream environment;

   /**
    * Stays 0 when the no-argument constructor is used and setOffset is never called.
    */
   private int offset = 0;

   public int getOffset() {
      return offset;
   }

   public DBBzMessageHandler() {

   }

   public DBBzMessageHandler(ILexStream aLS, int anOffset) {
      environment = aLS;
      offset = anOffset;
   }

   public void setLexStream(ILexStream stream) {
      environment = stream;
   }

   public void setOffset(int anOffset) {
      offset = anOffset;
   }
   
	public void handleSimpleMessage(String msg, int startOffset, int endOffset, int startCol,
			int endCol, int startLine, int endLine) {
		// null implementation
		
	}

	public void clearMessages() {
		// null implementation
		
	}

	public void emitError(int code, int offset0, int offset1, String message) {
		// null implementation
		
	}

	public void endMessageGroup() {
		// null implementation
		
	}

	public void startMessageGroup(String groupName) {
		// null implementation
		
	}
}
