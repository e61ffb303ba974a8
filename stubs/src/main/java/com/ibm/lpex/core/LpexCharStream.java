// Stand-in for the LPEX editor's character stream of a lexer; not the LPEX product code. It reads one element of a
// view from a column, each element ending in '\n' (past the last one, IOException), remembers where the token begun
// by BeginToken starts, and keeps the style characters and classes set on that element until setCurrentStyles
// hands them to the view.
package com.ibm.lpex.core;

import java.io.IOException;

public class LpexCharStream {

	private final LpexView view;
	private int element;
	private int column; // column (from 1) of the next character to read
	private int beginColumn;
	private StringBuilder style;
	private long classes;

	public LpexCharStream(LpexView view) {
		this.view = view;
	}

	/** Starts reading an element at a column. */
	public void Init(int element, int column) {
		this.element = element;
		this.column = column;
		this.beginColumn = column;
		String text = view.elementText(element);
		style = new StringBuilder(view.elementStyle(element) == null ? "" : view.elementStyle(element)); //$NON-NLS-1$
		while (style.length() < (text == null ? 0 : text.length()))
			style.append(' ');
		classes = 0;
	}

	/** Begins a token at the next character and reads it. */
	public char BeginToken() throws IOException {
		beginColumn = column;
		return readChar();
	}

	/** The next character: '\n' at the end of the element. */
	public char readChar() throws IOException {
		String text = view.elementText(element);
		if (text == null || column > text.length() + 1)
			throw new IOException("end of element " + element); //$NON-NLS-1$
		if (column <= text.length())
			return text.charAt(column++ - 1);
		column++;
		return '\n';
	}

	public int getBeginColumn() {
		return beginColumn;
	}

	/** The column of the last character read. */
	public int getEndColumn() {
		return column - 1;
	}

	public int getBeginLine() {
		return element;
	}

	public int getEndLine() {
		return element;
	}

	/** The text from the token's begin to the last character read (a read line end as '\n'). */
	public String getBufferText() {
		String text = view.elementText(element) + "\n"; //$NON-NLS-1$
		return text.substring(Math.min(beginColumn - 1, text.length()), Math.min(column - 1, text.length()));
	}

	/** Styles columns from..to (from 1, both in) of the element. */
	public void setStyles(int from, int to, char c) {
		for (int i = Math.max(from, 1); i <= to && i <= style.length(); i++)
			style.setCharAt(i - 1, c);
	}

	/** Adds classes to the element. */
	public void setClasses(long classes) {
		this.classes |= classes;
	}

	public long getClasses() {
		return classes;
	}

	/** Gives the element its styles and classes. */
	public void setCurrentStyles() {
		view.setElementStyle(element, style.toString());
		view.setElementClasses(element, classes);
	}
}
