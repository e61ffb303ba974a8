// Stand-in for the LPEX editor's JCL parser; not the LPEX product code. It gives each character of a JCL
// element a style (the token class it belongs to): name fields by their statement (j job, s step, r proc,
// d dd, p proc step), o operation, k keyword, v value, x symbolic, q quoted string, c comment, l JES control
// statement, i in-stream data, _ blank, e a statement it cannot classify; the style string of an element is
// its view's elementStyle.
package com.ibm.lpex.jcl;

import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexView;

public class JclParser extends LpexCommonParser {

	protected LpexView view;

	public JclParser(LpexView view) {
		super(view);
		this.view = view;
		initialize();
	}

	/** Sets up the parser's actions; subclasses add theirs. */
	protected void initParser() {
	}

	public String getLanguage() {
		return "JCL"; //$NON-NLS-1$
	}

	/** The definition of a popup menu item ("label" or key): the quoted label for the key. */
	protected String getPopupItem(String key) {
		String name = key.substring(key.lastIndexOf('.') + 1);
		return "\"" + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The popup menu items of a location; none here. */
	protected String getPopupItems(int location) {
		return null;
	}

	/** Styles every element of the view. */
	public void parseAll() {
		for (int element = 1; element <= view.elements(); element++)
			if (!view.show(element))
				view.setElementStyle(element, style(view.elementText(element)));
	}

	/** The style string of one JCL record (columns past 72 are the sequence field, styled as comment). */
	static String style(String text) {
		StringBuilder style = new StringBuilder();
		String record = text.length() > 72 ? text.substring(0, 72) : text;
		if (record.startsWith("//*")) //$NON-NLS-1$
			fill(style, 'c', record.length());
		else if (record.startsWith("/*")) //$NON-NLS-1$
			fill(style, 'l', record.length());
		else if (!record.startsWith("//")) //$NON-NLS-1$
			fill(style, 'i', record.length());
		else
			statement(record, style);
		fill(style, 'c', text.length() - record.length());
		return style.toString();
	}

	private static void statement(String record, StringBuilder style) {
		fill(style, 'v', 2);
		int nameEnd = 2;
		while (nameEnd < record.length() && record.charAt(nameEnd) != ' ')
			nameEnd++;
		int opStart = skipBlanks(record, nameEnd);
		int opEnd = opStart;
		while (opEnd < record.length() && record.charAt(opEnd) != ' ')
			opEnd++;
		String operation = record.substring(opStart, opEnd);
		char nameStyle = "JOB".equalsIgnoreCase(operation) ? 'j' : "EXEC".equalsIgnoreCase(operation) ? 's' //$NON-NLS-1$ //$NON-NLS-2$
				: "PROC".equalsIgnoreCase(operation) ? 'r' : "DD".equalsIgnoreCase(operation) ? 'd' : 'e'; //$NON-NLS-1$ //$NON-NLS-2$
		String name = record.substring(2, nameEnd);
		int dot = name.indexOf('.');
		if (nameStyle == 'd' && dot > 0) { // procstep.ddname
			fill(style, 'p', dot + 1);
			fill(style, 'd', name.length() - dot - 1);
		} else {
			fill(style, nameStyle, name.length());
		}
		fill(style, '_', opStart - nameEnd);
		fill(style, operation.length() == 0 ? 'e' : 'o', opEnd - opStart);
		int at = skipBlanks(record, opEnd);
		fill(style, '_', at - opEnd);
		operands(record, at, style);
	}

	/** Operands up to the first blank outside quotes; what follows is a comment. */
	private static void operands(String record, int at, StringBuilder style) {
		boolean keyword = true;
		while (at < record.length()) {
			char c = record.charAt(at);
			if (c == '\'') {
				int end = record.indexOf('\'', at + 1);
				end = end < 0 ? record.length() : end + 1;
				fill(style, 'q', end - at);
				at = end;
			} else if (c == ' ') {
				fill(style, 'c', record.length() - at);
				return;
			} else if (c == '&') {
				int end = at + 1;
				while (end < record.length() && Character.isLetterOrDigit(record.charAt(end)))
					end++;
				fill(style, 'x', end - at);
				at = end;
			} else {
				int end = at;
				while (end < record.length() && "=,()' &".indexOf(record.charAt(end)) < 0) //$NON-NLS-1$
					end++;
				if (end == at) {
					keyword = c == ',' || c == '(';
					fill(style, 'v', 1);
					at++;
				} else {
					fill(style, keyword && end < record.length() && record.charAt(end) == '=' ? 'k' : 'v', end - at);
					at = end;
				}
			}
		}
	}

	private static int skipBlanks(String text, int at) {
		while (at < text.length() && text.charAt(at) == ' ')
			at++;
		return at;
	}

	private static void fill(StringBuilder style, char c, int count) {
		for (int i = 0; i < count; i++)
			style.append(c);
	}
}
