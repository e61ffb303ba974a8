// Stand-in for the LPEX editor's character stream of a lexer; not the LPEX product code. It reads one element of a
// view from a column, each element ending in '\n' (past the last one, IOException), remembers where the token begun
// by BeginToken starts, and keeps the style characters and classes set on that element until setCurrentStyles
// hands them to the view. Init with an end element reads on across elements (a lexer embedded in another parser):
// styles and classes are then kept per element, blanks read get the blank style, and reading past the end element
// is the end of the stream until Expand moves it.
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
		if (endElement == 0) {
			beginColumn = column;
			return readChar();
		}
		char c = readChar();
		beginElement = element;
		beginColumn = column - 1;
		return c;
	}

	/** The next character: '\n' at the end of the element. */
	public char readChar() throws IOException {
		if (endElement != 0)
			return readCharAcross();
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
		if (endElement != 0)
			return beginElement;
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
		if (endElement != 0) {
			for (int e = beginElement; e <= element; e++) {
				StringBuilder st = style(e);
				for (int i = Math.max(e == beginElement ? from : 1, 1); i <= (e == element ? to : st.length()) && i <= st.length(); i++)
					st.setCharAt(i - 1, c);
			}
			return;
		}
		for (int i = Math.max(from, 1); i <= to && i <= style.length(); i++)
			style.setCharAt(i - 1, c);
	}

	/** Adds classes to the element. */
	public void setClasses(long classes) {
		for (int e = beginElement; endElement != 0 && e <= element; e++)
			elementClasses.put(e, elementClasses.getOrDefault(e, 0L) | classes);
		this.classes |= classes;
	}

	public long getClasses() {
		return classes;
	}

	/** Gives the element its styles and classes. */
	public void setCurrentStyles() {
		if (endElement != 0) {
			for (java.util.Map.Entry<Integer, StringBuilder> e : styles.entrySet()) {
				int el = e.getKey();
				view.setElementStyle(el, e.getValue().toString());
				long kept = view.elementClasses(el) & (el == firstElement ? ~0L : ~classAll);
				boolean blank = el != firstElement && view.elementText(el).trim().length() == 0;
				view.setElementClasses(el, kept | elementClasses.getOrDefault(el, 0L) | (blank ? classBlank : 0L));
			}
			return;
		}
		view.setElementStyle(element, style.toString());
		view.setElementClasses(element, classes);
	}

	private int endElement; // 0: one element only
	private int firstElement, beginElement, leftMargin, rightMargin = Integer.MAX_VALUE;
	private long classAll, classBlank;
	private char blankStyle, outsideStyle;
	private boolean eof;
	private final java.util.TreeMap<Integer, StringBuilder> styles = new java.util.TreeMap<Integer, StringBuilder>();
	private final java.util.Map<Integer, Long> elementClasses = new java.util.HashMap<Integer, Long>();

	/**
	 * Starts reading an element at a column, reading on through the end element. The elements' classes in
	 * classAll are replaced by what the lexer sets (blank ones get classBlank), those of the first element kept.
	 */
	public void Init(int element, int column, int endElement, long classAll, long classBlank, char blankStyle,
			boolean keepBidiMarks) {
		this.element = beginElement = firstElement = element;
		this.column = beginColumn = column;
		this.endElement = endElement;
		this.classAll = classAll;
		this.classBlank = classBlank;
		this.blankStyle = blankStyle;
		leftMargin = 0;
		rightMargin = Integer.MAX_VALUE;
		eof = false;
		styles.clear();
		elementClasses.clear();
	}

	/** Only the columns after left through right are read; the others get the outside style. */
	public void setMargins(int left, int right, char outsideStyle) {
		leftMargin = left;
		rightMargin = right;
		this.outsideStyle = outsideStyle;
	}

	/** Reading may go on through the new end element. */
	public void Expand(int endElement) {
		this.endElement = endElement;
		eof = false;
	}

	/** Whether reading ran past the end element. */
	public boolean EOFSeen() {
		return eof;
	}

	/** Drops the token read so far: the next begins after its last character. */
	public void skipChar() {
		beginElement = element;
		beginColumn = column;
	}

	/** Steps back over the last characters read on the element, to be read again. */
	public void backup(int amount) {
		column = Math.max(column - amount, 1);
	}

	private StringBuilder style(int e) {
		StringBuilder st = styles.get(e);
		if (st == null) {
			String text = view.elementText(e), old = view.elementStyle(e);
			st = new StringBuilder(old == null ? "" : old); //$NON-NLS-1$
			while (st.length() < text.length())
				st.append(blankStyle);
			st.setLength(text.length());
			styles.put(e, st);
		}
		return st;
	}

	private char readCharAcross() throws IOException {
		while (true) {
			String text = view.elementText(element);
			if (column <= text.length()) {
				if (column <= leftMargin || column > rightMargin) {
					style(element).setCharAt(column++ - 1, outsideStyle);
					continue;
				}
				char c = text.charAt(column - 1);
				if (c == ' ' || c == '\t')
					style(element).setCharAt(column - 1, blankStyle);
				column++;
				return c;
			}
			if (column == text.length() + 1) {
				column++;
				return '\n';
			}
			int next = element + 1;
			while (next <= endElement && next <= view.elements() && view.show(next))
				next++;
			if (next > endElement || next > view.elements()) {
				eof = true;
				throw new IOException("end of element " + endElement); //$NON-NLS-1$
			}
			element = next;
			column = 1;
		}
	}
}
