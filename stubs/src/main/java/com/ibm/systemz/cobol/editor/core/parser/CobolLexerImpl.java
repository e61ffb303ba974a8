// Stand-in for the COBOL editor's lexer (com.ibm.systemz.cobol.editor.core.parser.CobolLexerImpl), outside code: the
// tokens of CobolParseController's lexer (fixed-format COBOL, copybooks not expanded) put in the parser's stream.
package com.ibm.systemz.cobol.editor.core.parser;

import com.ibm.systemz.cobol.editor.core.copy.handler.CopyStatementHandler;

import lpg.runtime.ILexStream;
import lpg.runtime.IPrsStream;
import lpg.runtime.IToken;
import lpg.runtime.Monitor;
import lpg.runtime.PrsStream;

public class CobolLexerImpl {

	private final String text;
	private final String fileName;
	private final CobolLexerLpgLexStream lexStream;

	public CobolLexerImpl(char[] input, String fileName, int tab, CopyStatementHandler copyHandler) {
		String source = new String(input);
		// as CobolParseController's lexer, so that the offsets of its tokens hold here
		text = source.endsWith("\n") ? source : source + "\n"; //$NON-NLS-1$
		this.fileName = fileName;
		lexStream = new CobolLexerLpgLexStream(text.toCharArray(), fileName);
	}

	/** Copybooks are not expanded, in the background or otherwise. */
	public void setBackgroundCopybook(boolean background) {
	}

	public ILexStream getILexStream() {
		return lexStream;
	}

	/** Lexes the source into the parser's token stream. */
	public void lexer(Monitor monitor, IPrsStream prsStream) {
		PrsStream tokens = (PrsStream) new CobolParseController().parse(text, fileName, null);
		prsStream.resetTokenStream();
		for (int i = 0; i < tokens.getSize(); i++) {
			IToken token = tokens.getIToken(i);
			prsStream.makeToken(token.getStartOffset(), token.getEndOffset(), token.getKind());
		}
		prsStream.setStreamLength(prsStream.getSize());
	}
}
