// Stand-in for the PL/I editor's character stream (com.ibm.systemz.pl1.editor.core.parser.Pl1LexerLpgLexStream),
// outside code: the lpg character stream of a PL/I source with what its compiler options set for lexing: the
// margins (columns margin L to margin R - 1 hold the source), the NOT and OR symbols, the extra characters of names,
// the host code page.
package com.ibm.systemz.pl1.editor.core.parser;

import com.ibm.systemz.common.editor.cache.CharsetEncoding;

import lpg.runtime.LexStream;

public class Pl1LexerLpgLexStream extends LexStream {

	private int marginL = 2, marginR = 73;

	private String notSymbols = "", orSymbols = "", namesLowerCase = "", namesUpperCase = ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	private CharsetEncoding charsetEncoding;

	public Pl1LexerLpgLexStream(char[] chars, String fileName) {
		super(chars, fileName);
	}

	public int getMarginL() {
		return marginL;
	}

	public void setMarginL(int marginL) {
		this.marginL = marginL;
	}

	public int getMarginR() {
		return marginR;
	}

	public void setMarginR(int marginR) {
		this.marginR = marginR;
	}

	public void setNotSymbols(String notSymbols) {
		this.notSymbols = notSymbols;
	}

	public void setOrSymbols(String orSymbols) {
		this.orSymbols = orSymbols;
	}

	public String getNamesLowerCase() {
		return namesLowerCase;
	}

	public void setNamesLowerCase(String namesLowerCase) {
		this.namesLowerCase = namesLowerCase;
	}

	public String getNamesUpperCase() {
		return namesUpperCase;
	}

	public void setNamesUpperCase(String namesUpperCase) {
		this.namesUpperCase = namesUpperCase;
	}

	public void setCharsetEncodingCache(CharsetEncoding charsetEncoding) {
		this.charsetEncoding = charsetEncoding;
	}
}
