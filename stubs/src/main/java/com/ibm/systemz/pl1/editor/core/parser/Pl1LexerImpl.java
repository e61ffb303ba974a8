// Stand-in for the PL/I editor's lexer (com.ibm.systemz.pl1.editor.core.parser.Pl1LexerImpl), outside code: it lexes
// a PL/I source into an lpg token stream: the text between the margins of each line (comments and strings skipped
// or kept whole), names (489), numbers (495), the keywords the outline and content assist read (PROC 430,
// PROCEDURE 431, END 354, DCL 336, DECLARE 339, BEGIN 212, DO 318, ON 417, PACKAGE 162, PUT 433, GET 371) unless
// used as a label, and the symbols ( 1, ) 2, ; 3, : 507, , 494, . 508; an end token (0) closes the stream. Includes
// are not expanded.
package com.ibm.systemz.pl1.editor.core.parser;

import com.ibm.systemz.common.editor.parse.LexerEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lpg.runtime.ILexStream;
import lpg.runtime.Monitor;

public class Pl1LexerImpl {

	static final int NAME = 489, NUMBER = 495, STRING = 526, OTHER = 527, EOF = 0;

	private static final Map<String, Integer> KEYWORDS = new HashMap<String, Integer>();
	private static final String SYMBOLS = "();:,."; //$NON-NLS-1$
	private static final int[] SYMBOL_KINDS = { 1, 2, 3, 507, 494, 508 };
	static {
		Object[] kinds = { "PROC", 430, "PROCEDURE", 431, "END", 354, "DCL", 336, "DECLARE", 339, "BEGIN", 212, "DO", 318,
				"ON", 417, "PACKAGE", 162, "PUT", 433, "GET", 371 };
		for (int i = 0; i < kinds.length; i += 2)
			KEYWORDS.put((String) kinds[i], (Integer) kinds[i + 1]);
	}

	private final char[] chars;
	private final Pl1LexerLpgLexStream lexStream;
	private final List<LexerEventListener> listeners = new ArrayList<LexerEventListener>();
	private int marginR = 73;

	public Pl1LexerImpl(char[] chars, String fileName) {
		this.chars = chars;
		lexStream = new Pl1LexerLpgLexStream(chars, fileName);
	}

	public ILexStream getILexStream() {
		return lexStream;
	}

	/** Copybooks (includes) are not read here, from a cache or otherwise. */
	public void setUseCache(boolean useCache) {
	}

	public void setBackgroundCopybook(boolean background) {
	}

	public void setMarginR(int marginR) {
		this.marginR = marginR;
	}

	public void addEventListener(LexerEventListener listener) {
		listeners.add(listener);
	}

	/** Lexes the source into the stream, then tells the listeners that the source's text is lexed. */
	public void lexer(Monitor monitor, Pl1PrsStream stream) {
		stream.resetTokenStream();
		stream.makeToken(0, -1, 0); // index 0 holds no token of the text
		String nameChars = "_@#$" + lexStream.getNamesLowerCase() + lexStream.getNamesUpperCase(); //$NON-NLS-1$
		int left = Math.max(lexStream.getMarginL(), 1) - 1;
		boolean comment = false;
		int lineStart = 0;
		while (lineStart < chars.length && (monitor == null || !monitor.isCancelled())) {
			int nl = lineStart;
			while (nl < chars.length && chars[nl] != '\n')
				nl++;
			int end = Math.min(nl, lineStart + marginR - 1);
			if (end > lineStart && chars[end - 1] == '\r')
				end--;
			for (int i = lineStart + left; i < end;) {
				char c = chars[i];
				int j = i + 1, kind;
				if (comment) {
					if (c == '*' && j < end && chars[j] == '/') {
						comment = false;
						j++;
					}
					i = j;
					continue;
				}
				if (c == '/' && j < end && chars[j] == '*') {
					comment = true;
					i = j + 1;
					continue;
				}
				if (Character.isWhitespace(c)) {
					i++;
					continue;
				}
				if (c == '\'' || c == '"') {
					for (; j < end; j++)
						if (chars[j] == c && !(j + 1 < end && chars[j + 1] == c))
							break;
						else if (chars[j] == c)
							j++; // a doubled quote
					j = Math.min(j + 1, end);
					while (j < end && Character.isLetterOrDigit(chars[j])) // B, X, BX ... suffixes
						j++;
					kind = STRING;
				} else if (Character.isDigit(c)) {
					while (j < end && (Character.isLetterOrDigit(chars[j]) || chars[j] == '.' || chars[j] == '_'))
						j++;
					kind = NUMBER;
				} else if (Character.isLetter(c) || nameChars.indexOf(c) >= 0) {
					while (j < end && (Character.isLetterOrDigit(chars[j]) || nameChars.indexOf(chars[j]) >= 0))
						j++;
					Integer keyword = KEYWORDS.get(new String(chars, i, j - i).toUpperCase());
					int k = j;
					while (k < end && chars[k] == ' ')
						k++;
					kind = keyword == null || (k < end && chars[k] == ':') ? NAME : keyword;
				} else {
					int s = SYMBOLS.indexOf(c);
					kind = s >= 0 ? SYMBOL_KINDS[s] : OTHER;
				}
				stream.makeToken(i, j - 1, kind);
				i = j;
			}
			lineStart = nl + 1;
		}
		stream.makeToken(Math.max(chars.length - 1, 0), Math.max(chars.length - 1, 0), EOF);
		stream.setStreamLength();
		for (LexerEventListener listener : listeners)
			listener.event("LEXING_STAGE1_COMPLETE", this); //$NON-NLS-1$
	}
}
