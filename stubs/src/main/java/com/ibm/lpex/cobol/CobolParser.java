// Stand-in for the LPEX editor's COBOL parser; not the LPEX product code. It styles fixed-format COBOL records by
// token class: s sequence number areas (columns 1-6 and past 72), i indicator (column 7), c comment line (* or / in
// column 7), r reserved word, u user-defined word, n numeric literal, l nonnumeric literal (one that runs to column 72 goes on
// in the continuation record), b separator, h EXEC ... END-EXEC text, e a literal with no closing
// quote, _ blank; and element classes: comment, areaA (a token starts in columns 8-11), division, section,
// preprocessor, error.
package com.ibm.lpex.cobol;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexView;

public class CobolParser extends LpexCommonParser {

	private static final Set<String> RESERVED = new HashSet<String>(Arrays.asList("ACCEPT", "ADD", "ALL", "AND", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"AUTHOR", "BY", "CALL", "CLOSE", "COMP", "COMP-3", "COMPUTATIONAL", "COMPUTE", "CONFIGURATION", "CONTINUE", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
			"COPY", "DATA", "DELETE", "DISPLAY", "DIVIDE", "DIVISION", "ELSE", "END-CALL", "END-EVALUATE", "END-EXEC", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
			"END-IF", "END-PERFORM", "END-READ", "ENVIRONMENT", "EVALUATE", "EXEC", "EXIT", "FD", "FILE", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
			"FILE-CONTROL", "FROM", "GIVING", "GO", "GOBACK", "IDENTIFICATION", "IF", "INPUT", "INPUT-OUTPUT", "INTO", "IS", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$
			"LINKAGE", "MOVE", "MULTIPLY", "NOT", "OCCURS", "OF", "OPEN", "OR", "OTHER", "OUTPUT", "PERFORM", "PIC", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$
			"PICTURE", "PROCEDURE", "PROGRAM-ID", "READ", "REDEFINES", "REPLACING", "RETURN", "REWRITE", "SECTION", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
			"SELECT", "SET", "SPACE", "SPACES", "STOP", "RUN", "STORAGE", "STRING", "SUBTRACT", "THEN", "THRU", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$
			"TIMES", "TO", "UNTIL", "USING", "VALUE", "VALUES", "VARYING", "WHEN", "WORKING-STORAGE", "WRITE", "ZERO", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$
			"ZEROS", "ZEROES")); //$NON-NLS-1$ //$NON-NLS-2$

	protected LpexView view;
	protected long _classComment, _classAreaA, _classDivision, _classSection, _classPreprocessor, _classError;

	public CobolParser(LpexView view) {
		super(view);
		this.view = view;
		_classComment = view.registerClass("comment"); //$NON-NLS-1$
		_classAreaA = view.registerClass("areaA"); //$NON-NLS-1$
		_classDivision = view.registerClass("division"); //$NON-NLS-1$
		_classSection = view.registerClass("section"); //$NON-NLS-1$
		_classPreprocessor = view.registerClass("preprocessor"); //$NON-NLS-1$
		_classError = view.registerClass("error"); //$NON-NLS-1$
	}

	public String getLanguage() {
		return "COBOL"; //$NON-NLS-1$
	}

	/** Styles every element of the view. */
	public void parseAll() {
		boolean inExec = false;
		for (int element = 1; element <= view.elements(); element++) {
			if (view.show(element))
				continue;
			String text = view.elementText(element);
			StringBuilder style = new StringBuilder();
			long classes = 0;
			int end = Math.min(text.length(), 72);
			fill(style, 's', Math.min(6, text.length()));
			if (text.length() > 6) {
				char indicator = text.charAt(6);
				style.append(indicator == ' ' ? '_' : 'i');
				if (indicator == '*' || indicator == '/') {
					fill(style, 'c', end - 7);
					classes |= _classComment;
					fill(style, 's', text.length() - style.length());
					view.setElementStyle(element, style.toString());
					view.setElementClasses(element, classes);
					continue;
				}
				boolean first = true;
				int at = 7;
				while (at < end) {
					char c = text.charAt(at);
					int tokenEnd;
					char s;
					if (c == ' ') {
						tokenEnd = at + 1;
						s = '_';
					} else if (c == '\'' || c == '"') {
						char quote = c;
						int close = text.indexOf(quote, at + 1);
						while (close >= 0 && close + 1 < end && text.charAt(close + 1) == quote) // a doubled quote
							close = text.indexOf(quote, close + 2);
						tokenEnd = close < 0 || close >= end ? end : close + 1;
						s = 'l';
						if ((close < 0 || close >= end) && !nextIsContinuation(element)) {
							s = 'e';
							classes |= _classError;
						}
					} else if (".,;()".indexOf(c) >= 0 && !(c == '.' && at + 1 < end && Character.isDigit(text.charAt(at + 1)))) { //$NON-NLS-1$
						tokenEnd = at + 1;
						s = 'b';
					} else {
						tokenEnd = at;
						while (tokenEnd < end && " .,;()'\"".indexOf(text.charAt(tokenEnd)) < 0 //$NON-NLS-1$
								|| tokenEnd < end && text.charAt(tokenEnd) == '.' && tokenEnd + 1 < end && Character.isDigit(text.charAt(tokenEnd + 1)))
							tokenEnd++;
						String word = text.substring(at, tokenEnd).toUpperCase();
						boolean number = word.matches("[+-]?[0-9]*\\.?[0-9]+"); //$NON-NLS-1$
						if ("EXEC".equals(word)) //$NON-NLS-1$
							inExec = true;
						s = inExec ? 'h' : number ? 'n' : RESERVED.contains(word) ? 'r' : 'u';
						if ("END-EXEC".equals(word)) //$NON-NLS-1$
							inExec = false;
						if ("DIVISION".equals(word)) //$NON-NLS-1$
							classes |= _classDivision;
						if ("SECTION".equals(word)) //$NON-NLS-1$
							classes |= _classSection;
					}
					if (s != '_' && first && at < 11)
						classes |= _classAreaA;
					first &= s == '_';
					if (s == 'h' || inExec)
						classes |= _classPreprocessor;
					fill(style, s, tokenEnd - at);
					at = tokenEnd;
				}
			}
			fill(style, 's', text.length() - style.length());
			view.setElementStyle(element, style.toString());
			view.setElementClasses(element, classes);
		}
	}

	private boolean nextIsContinuation(int element) {
		String next = view.elementText(element + 1);
		return next != null && next.length() > 6 && next.charAt(6) == '-';
	}

	private static void fill(StringBuilder style, char c, int count) {
		for (int i = 0; i < count; i++)
			style.append(c);
	}
}
