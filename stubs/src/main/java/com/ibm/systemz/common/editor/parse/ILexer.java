// Stand-in for the System z editors' lexer interface (com.ibm.systemz.common.editor.parse.ILexer), outside code:
// a lexer gives the lpg character stream it lexes.
package com.ibm.systemz.common.editor.parse;

import lpg.runtime.ILexStream;

public interface ILexer {

	ILexStream getILexStream();
}
