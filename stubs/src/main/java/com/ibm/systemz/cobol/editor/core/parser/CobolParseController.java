// Stand-in for the COBOL editor's parse controller (com.ibm.systemz.cobol.editor.core.parser.CobolParseController),
// outside code: it lexes the fixed-format COBOL text it is given into an lpg token stream: the words of the code area
// (columns 8 to 72) as reserved words (division, section and paragraph headers with their own kinds) or user words
// (kind 2), numbers, literals, picture strings, symbols and separator periods (kind 107), ending with an end-of-file
// token (kind 209). Comment lines (* or / in column 7) give no tokens; copybooks are not expanded.
package com.ibm.systemz.cobol.editor.core.parser;

import com.ibm.systemz.common.editor.parse.ILexer;
import com.ibm.systemz.common.editor.parse.SectionedLexer;

import java.util.HashMap;
import java.util.Map;

import lpg.runtime.ILexStream;
import lpg.runtime.IPrsStream;
import lpg.runtime.PrsStream;

import org.eclipse.core.runtime.IProgressMonitor;

public class CobolParseController {

	static final int USER_WORD = 2, PERIOD = 107, INTEGER = 103, DECIMAL = 112, LITERAL = 110, PICTURE_STRING = 117,
			FUNCTION_NAME = 166, EOF = 209, EXEC = 149, SQL = 207, END_EXEC = 474, RESERVED = 500, OTHER = 599;

	private static final Map<String, Integer> KEYWORDS = new HashMap<String, Integer>();
	private static final String SYMBOLS = "()+-*/=<>:&";
	private static final int[] SYMBOL_KINDS = { 140, 163, 312, 161, 160, 362, 360, 361, 359, 308, 345 };
	static {
		Object[] kinds = { "PROCESS", 1, "CBL", 142, "FACTORY", 208, "FILE", 215, "TYPE", 222, "END", 231, "ID", 317,
				"IDENTIFICATION", 318, "CLASS-ID", 328, "DATA", 332, "PROCEDURE", 333, "INPUT-OUTPUT", 350, "SECTION", 352,
				"OBJECT-COMPUTER", 366, "REPOSITORY", 369, "SOURCE-COMPUTER", 370, "SPECIAL-NAMES", 371, "AUTHOR", 389,
				"INSTALLATION", 390, "DATE-WRITTEN", 391, "DATE-COMPILED", 394, "SECURITY", 402, "DECLARATIVES", 407,
				"FUNCTION-ID", 411, "I-O-CONTROL", 413, "PROGRAM-ID", 421, "CONFIGURATION", 429, "FILE-CONTROL", 431,
				"LINKAGE", 435, "LOCAL-STORAGE", 436, "WORKING-STORAGE", 445, "ENVIRONMENT", 446, "DIVISION", 460, "FD", 410,
				"SD", 424, "FILLER", 432, "OCCURS", 285, "INDEXED", 414, "BY", 304, "TYPEDEF", 310, "COPY", 139,
				"REPLACE", 325, "EJECT", 154, "SKIP1", 153, "SKIP2", 155, "SKIP3", 323, "TITLE", 426, "EXEC", EXEC,
				"END-EXEC", END_EXEC };
		for (int i = 0; i < kinds.length; i += 2)
			KEYWORDS.put((String) kinds[i], (Integer) kinds[i + 1]);
		for (String word : ("ACCEPT ACCESS ADD ADDRESS AFTER ALL ALSO ALTER AND ANY ARE ASCENDING ASSIGN AT BEFORE BINARY "
				+ "BLANK BLOCK CALL CANCEL CHARACTER CHARACTERS CLASS CLOSE COMP COMP-3 COMP-5 COMPUTATIONAL COMPUTE CONTAINS "
				+ "CONTENT CONTINUE CORR CORRESPONDING DELETE DELIMITED DEPENDING DESCENDING DISPLAY DIVIDE DYNAMIC ELSE "
				+ "END-ADD END-CALL END-COMPUTE END-DELETE END-DIVIDE END-EVALUATE END-IF END-MULTIPLY END-PERFORM END-READ "
				+ "END-RETURN END-REWRITE END-SEARCH END-START END-STRING END-SUBTRACT END-UNSTRING END-WRITE ENTRY EQUAL "
				+ "EVALUATE EXIT EXTEND EXTERNAL FALSE FROM FUNCTION GIVING GLOBAL GO GOBACK GREATER HIGH-VALUE HIGH-VALUES "
				+ "I-O IF IN INITIALIZE INPUT INSPECT INTO INVOKE IS JUST JUSTIFIED KEY LABEL LEADING LEFT LENGTH LESS "
				+ "LOW-VALUE LOW-VALUES MERGE METHOD-ID MODE MOVE MULTIPLY NEXT NOT OBJECT OF OMITTED ON OPEN OR "
				+ "ORGANIZATION OTHER OUTPUT PACKED-DECIMAL PERFORM PIC PICTURE POINTER PROGRAM QUOTE QUOTES RANDOM READ "
				+ "RECORD RECORDS REDEFINES REFERENCE RELEASE RENAMES REPLACING RETURN RETURNING REWRITE RIGHT RUN SEARCH "
				+ "SELECT SENTENCE SEPARATE SEQUENTIAL SET SIGN SORT SPACE SPACES STANDARD START STATUS STOP STRING "
				+ "SUBTRACT SYMBOLIC SYNC SYNCHRONIZED TALLYING THAN THEN THROUGH THRU TIMES TO TRAILING TRUE UNSTRING "
				+ "UNTIL UPON USAGE USING VALUE VALUES VARYING WHEN WITH WRITE ZERO ZEROES ZEROS").split(" ")) //$NON-NLS-1$
			KEYWORDS.putIfAbsent(word, RESERVED);
	}

	private final CobolLexer lexer = new CobolLexer();
	private PrsStream lastGoodLexResults;

	/** Lexes the text of the file; the result is the last good lex results. */
	public Object parse(String contents, String fileName, IProgressMonitor monitor) {
		lastGoodLexResults = lexer.lex(contents, fileName);
		return lastGoodLexResults;
	}

	private String resourcePath;

	/** The workspace file being lexed (its path names the lex results). */
	public void setParseResource(org.eclipse.core.resources.IFile file) {
		resourcePath = file == null ? null : file.getFullPath().toString();
	}

	/** Names the file lexed; the stand-in reports no messages. */
	public void initialize(org.eclipse.core.runtime.IPath path, com.ibm.systemz.common.editor.parse.MessageHandler handler) {
		if (path != null)
			resourcePath = path.toString();
	}

	/** Lexes the text as parse does; copybooks are not expanded. */
	public void doInitialLex(String contents, boolean expandIncludes, IProgressMonitor monitor) {
		parse(contents, resourcePath, monitor);
	}

	public IPrsStream getLastGoodLexResults() {
		return lastGoodLexResults;
	}

	public ILexer getLexer() {
		return lexer;
	}

	private static class CobolLexer extends SectionedLexer implements ILexer {

		private CobolLexerLpgLexStream lexStream;
		private char[] chars;
		private PrsStream stream;

		public ILexStream getILexStream() {
			return lexStream;
		}

		PrsStream lex(String contents, String fileName) {
			state = 0;
			String text = contents.endsWith("\n") ? contents : contents + "\n"; //$NON-NLS-1$
			chars = text.toCharArray();
			lexStream = new CobolLexerLpgLexStream(chars, fileName);
			stream = new PrsStream(lexStream);
			stream.resetTokenStream();
			stream.makeToken(0, -1, 0); // index 0 holds no token of the text
			int previous = 0;
			boolean symbolic = false;
			for (int start = 0, nl; start < chars.length; start = nl + 1) {
				nl = text.indexOf('\n', start);
				int end = Math.min(nl, start + 72);
				if (end > start && chars[end - 1] == '\r')
					end--;
				if (end - start < 7 || chars[start + 6] == '*' || chars[start + 6] == '/')
					continue;
				for (int i = start + 7; i < end;) {
					char c = chars[i];
					int j = i + 1, kind;
					if (c == ' ' || ((c == ',' || c == ';') && (j == end || chars[j] == ' '))) {
						i++;
						continue;
					}
					if (c == '.' && (j == end || chars[j] == ' ')) {
						kind = PERIOD;
					} else if (previous == RESERVED && isPicture(stream.getTokenText(stream.getSize() - 1))) {
						while (j < end && chars[j] != ' ' && !(chars[j] == '.' && (j + 1 == end || chars[j + 1] == ' ')))
							j++;
						kind = PICTURE_STRING;
					} else if (c == '\'' || c == '"') {
						for (; j < end; j++) {
							if (chars[j] == c && (j + 1 == end || chars[j + 1] != c))
								break;
							if (chars[j] == c)
								j++; // a doubled quote
						}
						j = Math.min(j + 1, end);
						kind = LITERAL;
					} else if (Character.isLetterOrDigit(c)) {
						while (j < end && (Character.isLetterOrDigit(chars[j]) || chars[j] == '-' || chars[j] == '_'))
							j++;
						String word = new String(chars, i, j - i).toUpperCase();
						if (word.chars().allMatch(Character::isDigit)) {
							kind = INTEGER;
							if (j + 1 < end && chars[j] == '.' && Character.isDigit(chars[j + 1])) {
								for (j++; j < end && Character.isDigit(chars[j]); j++)
									;
								kind = DECIMAL;
							}
						} else if (previous == EXEC && word.equals("SQL")) { //$NON-NLS-1$
							kind = SQL;
						} else if (previous == RESERVED && stream.getTokenText(stream.getSize() - 1).equalsIgnoreCase("FUNCTION")) { //$NON-NLS-1$
							kind = FUNCTION_NAME;
						} else {
							kind = KEYWORDS.getOrDefault(word, USER_WORD);
						}
						if (word.equals("SYMBOLIC")) //$NON-NLS-1$
							symbolic = true;
						else if (symbolic && kind == USER_WORD)
							lexStream.getSymbolicChars().add(word);
						else if (symbolic && !word.equals("CHARACTERS")) //$NON-NLS-1$
							symbolic = false;
					} else {
						int s = SYMBOLS.indexOf(c);
						kind = s >= 0 ? SYMBOL_KINDS[s] : OTHER;
					}
					stream.makeToken(i, j - 1, kind);
					previous = kind;
					if (kind == PERIOD)
						symbolic = false;
					i = j;
				}
			}
			stream.makeToken(chars.length - 1, chars.length - 1, EOF);
			stream.setStreamLength();
			state = LEXED;
			return stream;
		}

		private static boolean isPicture(String word) {
			return word.equalsIgnoreCase("PIC") || word.equalsIgnoreCase("PICTURE"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
