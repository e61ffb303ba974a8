// Stand-in for the JCL editor's parse controller (com.ibm.systemz.jcl.editor.core.parser.JclParseController),
// outside code: it lexes the JCL text it is given into an lpg token stream, statement by statement: the name field,
// the operation, the operands (a comma at the end of the operands continues the statement on the next line), and a
// kind-225 token on the newline that ends the statement. Comment lines (//*), delimiters and in-stream data give no
// tokens; columns after 71 (sequence numbers) and the comment field after the operands are left out.
package com.ibm.systemz.jcl.editor.core.parser;

import com.ibm.systemz.common.editor.parse.SectionedLexer;

import java.util.HashMap;
import java.util.Map;

import lpg.runtime.IPrsStream;
import lpg.runtime.LexStream;
import lpg.runtime.PrsStream;

import org.eclipse.core.runtime.IProgressMonitor;

public class JclParseController {

	public static final int NAME = 57, SYMBOLIC = 4, NUMBER = 220, STRING = 224, END_OF_STATEMENT = 225, OTHER = 522;
	static final int IF = 260;

	/** Keyword kinds: the operations (DD 255, EXEC 257, JOB 367 …) and the PROC and PGM parameters. */
	static final Map<String, Integer> KEYWORDS = new HashMap<String, Integer>();
	private static final String SYMBOLS = "=,().*+-/<>&";
	private static final int[] SYMBOL_KINDS = { 1, 2, 3, 223, 511, 488, 482, 477, 478, 472, 518, 487 };
	static {
		String[] words = { "CNTL", "PROC", "COMMAND", "DD", "EXEC", "IF", "JCLLIB", "OUTPUT", "XMIT", "PEND", "SET", "JOB", "PGM",
				"THEN", "ELSE", "ENDIF", "ENDCNTL", "INCLUDE" };
		int[] kinds = { 210, 230, 252, 255, 257, IF, 261, 264, 271, 313, 268, 367, 346, 262, 256, 258, 211, 263 };
		for (int i = 0; i < words.length; i++)
			KEYWORDS.put(words[i], kinds[i]);
	}

	private final JclLexer lexer = new JclLexer();
	private PrsStream lastGoodLexResults;

	/** Lexes the text; the result is the last good lex results. */
	public Object parse(String contents, IProgressMonitor monitor) {
		lastGoodLexResults = lexer.lex(contents);
		return lastGoodLexResults;
	}

	public IPrsStream getLastGoodLexResults() {
		return lastGoodLexResults;
	}

	public Object getLexer() {
		return lexer;
	}

	private static class JclLexer extends SectionedLexer {

		private char[] chars;
		private PrsStream stream;

		PrsStream lex(String contents) {
			state = 0;
			String text = contents.endsWith("\n") ? contents : contents + "\n"; //$NON-NLS-1$
			chars = text.toCharArray();
			stream = new PrsStream(new LexStream(chars, null));
			stream.resetTokenStream();
			stream.makeToken(0, -1, 0); // index 0 holds no token of the text
			boolean continued = false;
			for (int start = 0, nl; start < chars.length; start = nl + 1) {
				nl = text.indexOf('\n', start);
				int end = Math.min(nl, start + 71);
				if (end > start && chars[end - 1] == '\r')
					end--;
				if (!text.startsWith("//", start) || text.startsWith("//*", start)) //$NON-NLS-1$ //$NON-NLS-2$
					continue;
				int i = start + 2;
				boolean wholeLine = false;
				if (!continued) {
					i = word(i, end, false); // the name field, if any
					int op = skipBlanks(i, end);
					i = word(op, end, true);
					wholeLine = i > op && stream.getKind(stream.getSize() - 1) == IF; // its operands may hold blanks
				}
				int last = operands(skipBlanks(i, end), end, wholeLine);
				continued = last == 2;
				if (!continued)
					stream.makeToken(nl, nl, END_OF_STATEMENT);
			}
			stream.setStreamLength();
			state = LEXED;
			return stream;
		}

		/** Makes one token of a word (letters, digits, national characters) at i, if there is one: a name or a keyword. */
		private int word(int i, int end, boolean keyword) {
			int j = wordEnd(i, end);
			Integer kind = keyword ? KEYWORDS.get(new String(chars, i, j - i).toUpperCase()) : null;
			if (j > i)
				stream.makeToken(i, j - 1, kind != null ? kind : NAME);
			return j;
		}

		private int wordEnd(int j, int end) {
			while (j < end && (Character.isLetterOrDigit(chars[j]) || "@#$".indexOf(chars[j]) >= 0)) //$NON-NLS-1$
				j++;
			return j;
		}

		private int skipBlanks(int i, int end) {
			while (i < end && chars[i] == ' ')
				i++;
			return i;
		}

		/** Lexes the operand field up to its first blank (or the whole line); returns the kind of its last token. */
		private int operands(int i, int end, boolean wholeLine) {
			int last = 0;
			while (i < end) {
				char c = chars[i];
				int j = i + 1;
				int kind;
				if (c == ' ') {
					if (!wholeLine)
						break;
					i = skipBlanks(i, end);
					continue;
				} else if (c == '\'') {
					for (; j < end; j++) {
						if (chars[j] == '\'' && (j + 1 == end || chars[j + 1] != '\''))
							break;
						if (chars[j] == '\'')
							j++; // a doubled quote
					}
					j = Math.min(j + 1, end);
					kind = STRING;
				} else if (c == '&' && j < end && Character.isLetter(chars[j])) {
					j = wordEnd(j, end);
					kind = SYMBOLIC;
				} else if (Character.isLetterOrDigit(c) || "@#$".indexOf(c) >= 0) { //$NON-NLS-1$
					j = wordEnd(j, end);
					String w = new String(chars, i, j - i);
					Integer k = KEYWORDS.get(w.toUpperCase());
					kind = k != null ? k : w.chars().allMatch(Character::isDigit) ? NUMBER : NAME;
				} else {
					int s = SYMBOLS.indexOf(c);
					kind = s >= 0 ? SYMBOL_KINDS[s] : OTHER;
				}
				stream.makeToken(i, j - 1, kind);
				last = kind;
				i = j;
			}
			return last;
		}
	}
}
