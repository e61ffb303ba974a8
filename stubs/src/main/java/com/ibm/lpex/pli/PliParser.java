// Stand-in for the LPEX editor's PL/I parser; not the LPEX product code. It gives each character of a PL/I element a
// style (the token class it belongs to): k keyword, i other name, u statement label, r condition prefix, n number,
// l literal (string), c comment (which may span elements), q preprocessor (%name, *PROCESS), s symbol, e a character
// of no PL/I token, _ blank, ? outside the margins (parserProperty.view.leftMargin/rightMargin, 2 and 72 when unset);
// and classes: code, comment, preprocessor. An element a subclass owns (hasOwnerSubparser, isOwnerElement) is
// styled by the subclass's lexer 4 instead.
package com.ibm.lpex.pli;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.ibm.lpex.core.LpexCharStream;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexSubparser;
import com.ibm.lpex.core.LpexView;

public class PliParser extends LpexCommonParser {

	private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList("ALLOCATE", "ALLOC", "BEGIN", "BY", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"CALL", "CLOSE", "DECLARE", "DCL", "DEFAULT", "DELETE", "DISPLAY", "DO", "ELSE", "END", "ENTRY", "EXIT", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$
			"FETCH", "FORMAT", "FREE", "GET", "GO", "GOTO", "IF", "INCLUDE", "ITERATE", "LEAVE", "LOCATE", "ON", "OPEN", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$
			"OTHERWISE", "PACKAGE", "PROC", "PROCEDURE", "PUT", "READ", "RELEASE", "RETURN", "RETURNS", "REVERT", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
			"REWRITE", "SELECT", "SIGNAL", "STOP", "THEN", "TO", "UNTIL", "WAIT", "WHEN", "WHILE", "WRITE", "OPTIONS", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$
			"MAIN", "BASED", "BINARY", "BIN", "BIT", "CHARACTER", "CHAR", "DECIMAL", "DEC", "FIXED", "FLOAT", "INIT", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$
			"INITIAL", "POINTER", "PTR", "STATIC", "AUTOMATIC", "AUTO", "CONTROLLED", "CTL", "EXTERNAL", "EXT", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
			"INTERNAL", "INT", "VARYING", "VAR", "PICTURE", "PIC", "FILE", "RECORD", "STREAM", "INPUT", "OUTPUT", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$
			"UPDATE", "LIKE", "DEFINED", "DEF", "BUILTIN", "CONDITION", "LABEL")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

	protected LpexView view;
	/** Every class this parser (and its subclasses) registers. */
	protected long _classAll;
	protected long _classCode, _classComment, _classPreprocessor;
	private int leftMargin = 2, rightMargin = 72;

	public PliParser(LpexView view) {
		super(view);
		this.view = view;
		initParser();
	}

	/** Registers the parser's element classes; subclasses add theirs. */
	protected void initParser() {
		_classCode = view.registerClass("code"); //$NON-NLS-1$
		_classComment = view.registerClass("comment"); //$NON-NLS-1$
		_classPreprocessor = view.registerClass("preprocessor"); //$NON-NLS-1$
		_classAll = _classCode | _classComment | _classPreprocessor;
	}

	public String getLanguage() {
		return "PLI"; //$NON-NLS-1$
	}

	/** Reads the margins from the parser properties (a total parse does, first). */
	protected void setLineStructure() {
		leftMargin = margin("leftMargin", 2); //$NON-NLS-1$
		rightMargin = margin("rightMargin", 72); //$NON-NLS-1$
	}

	private int margin(String name, int otherwise) {
		String value = view.query("parserProperty.view." + name); //$NON-NLS-1$
		try {
			return value == null || value.trim().length() == 0 ? otherwise : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	public int getLeftMargin() {
		return leftMargin;
	}

	public int getRightMargin() {
		return rightMargin;
	}

	/** Whether a subclass styles some elements itself (see isOwnerElement). */
	protected boolean hasOwnerSubparser() {
		return false;
	}

	/** Whether the subclass's lexer 4 styles the element. */
	protected boolean isOwnerElement(int element) {
		return false;
	}

	/** A subclass's lexer; none here. */
	protected LpexSubparser getLexer(int lexer, LpexCharStream lexerStream) {
		return null;
	}

	/** Styles every element of the view. */
	public void parseAll() {
		setLineStructure();
		boolean inComment = false;
		for (int element = 1; element <= view.elements(); element++) {
			if (view.show(element))
				continue;
			if (hasOwnerSubparser() && isOwnerElement(element)) {
				LpexCharStream stream = new LpexCharStream(view);
				stream.Init(element, 1);
				LpexSubparser lexer = getLexer(4, stream);
				if (lexer != null) {
					lexer.initialize();
					lexer.processToken();
					stream.setCurrentStyles();
					continue;
				}
			}
			String text = view.elementText(element);
			StringBuilder style = new StringBuilder();
			long[] classes = new long[1];
			inComment = style(text, inComment, style, classes);
			view.setElementStyle(element, style.toString());
			view.setElementClasses(element, classes[0]);
		}
	}

	/** Styles one element, in a comment or not at its start; answers whether a comment goes on past it. */
	private boolean style(String text, boolean inComment, StringBuilder style, long[] classes) {
		int left = Math.max(leftMargin, 1) - 1;
		int right = rightMargin > 0 ? Math.min(rightMargin, text.length()) : text.length();
		fill(style, '?', Math.min(left, text.length()));
		String upper = text.toUpperCase();
		if (left < right && (upper.startsWith("*PROCESS", left) || upper.startsWith("%PROCESS", left))) { //$NON-NLS-1$ //$NON-NLS-2$
			fill(style, 'q', right - left);
			classes[0] |= _classPreprocessor;
			left = right;
		}
		boolean statementStart = true;
		int at = left;
		while (at < right) {
			char c = text.charAt(at);
			int end;
			char s;
			if (inComment || text.startsWith("/*", at)) { //$NON-NLS-1$
				int close = text.indexOf("*/", inComment ? at : at + 2); //$NON-NLS-1$
				inComment = close < 0 || close + 2 > right;
				end = inComment ? right : close + 2;
				s = 'c';
				classes[0] |= _classComment;
			} else if (c == ' ' || c == '\t') {
				end = at + 1;
				s = '_';
			} else if (c == '\'' || c == '"') {
				end = text.indexOf(c, at + 1);
				end = end < 0 || end >= right ? right : end + 1;
				while (end < right && Character.isLetter(text.charAt(end))) // 'C1'X, '101'B
					end++;
				s = 'l';
			} else if (Character.isDigit(c) || c == '.' && at + 1 < right && Character.isDigit(text.charAt(at + 1))) {
				end = at + 1;
				while (end < right && (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '.'))
					end++;
				s = 'n';
			} else if (c == '%' && at + 1 < right && Character.isLetter(text.charAt(at + 1))) {
				end = nameEnd(text, at + 1, right);
				s = 'q';
				classes[0] |= _classPreprocessor;
			} else if (isNameStart(c)) {
				end = nameEnd(text, at, right);
				String name = upper.substring(at, end);
				s = statementStart && nextChar(text, end, right) == ':' ? 'u' : KEYWORDS.contains(name) ? 'k' : 'i';
			} else if (c == '(' && statementStart && prefixEnd(text, at, right) > 0) {
				end = prefixEnd(text, at, right);
				s = 'r';
			} else {
				end = at + 1;
				s = "+-*/=<>^|&,;:().!\u00AC".indexOf(c) >= 0 ? 's' : 'e'; //$NON-NLS-1$
			}
			if (s != '_' && s != 'c')
				statementStart = s == 's' && (c == ';' || c == ':');
			if (s != 'c' && s != '_')
				classes[0] |= _classCode;
			fill(style, s, end - at);
			at = end;
		}
		fill(style, '?', text.length() - style.length());
		return inComment;
	}

	/** The end of a condition prefix "(NAME, NAME):" starting at the parenthesis, 0 if it is none. */
	private static int prefixEnd(String text, int at, int right) {
		int close = text.indexOf(')', at);
		if (close < 0 || close >= right || nextChar(text, close + 1, right) != ':')
			return 0;
		for (int i = at + 1; i < close; i++)
			if (!isNameStart(text.charAt(i)) && !Character.isDigit(text.charAt(i)) && " ,".indexOf(text.charAt(i)) < 0) //$NON-NLS-1$
				return 0;
		return close + 1;
	}

	private static char nextChar(String text, int at, int right) {
		while (at < right && text.charAt(at) == ' ')
			at++;
		return at < right ? text.charAt(at) : 0;
	}

	private static boolean isNameStart(char c) {
		return Character.isLetter(c) || c == '_' || c == '#' || c == '@' || c == '$';
	}

	private static int nameEnd(String text, int at, int right) {
		while (at < right && (isNameStart(text.charAt(at)) || Character.isDigit(text.charAt(at))))
			at++;
		return at;
	}

	private static void fill(StringBuilder style, char c, int count) {
		for (int i = 0; i < count; i++)
			style.append(c);
	}
}
