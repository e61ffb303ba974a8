// Stand-in for the COBOL editor's character stream (com.ibm.systemz.cobol.editor.core.parser.CobolLexerLpgLexStream),
// outside code: the lpg character stream of a COBOL source with the symbolic characters its lexer found.
package com.ibm.systemz.cobol.editor.core.parser;

import lpg.runtime.LexStream;

public class CobolLexerLpgLexStream extends LexStream {

	private final SymbolicCharacters symbolicChars = new SymbolicCharacters();

	public CobolLexerLpgLexStream(char[] input, String fileName) {
		super(input, fileName);
	}

	public SymbolicCharacters getSymbolicChars() {
		return symbolicChars;
	}
}
