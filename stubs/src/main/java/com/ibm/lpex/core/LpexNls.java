// Stand-in for the LPEX editor's national language support; not the LPEX product code. Encodings are
// the Java charsets; a SOSI encoding is one that brackets double-byte text with shift-out (0x0E) and
// shift-in (0x0F) bytes.
package com.ibm.lpex.core;

import java.nio.charset.Charset;

public class LpexNls {

	private final LpexView view;

	LpexNls(LpexView view) {
		this.view = view;
	}

	public static boolean isValidEncoding(String encoding) {
		try {
			return encoding != null && encoding.length() > 0 && Charset.isSupported(encoding);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	public static boolean isSosiEncoding(String encoding) {
		if (!isValidEncoding(encoding))
			return false;
		Charset charset = Charset.forName(encoding);
		if (!charset.canEncode())
			return false;
		byte[] bytes = "\u3042".getBytes(charset); //$NON-NLS-1$
		return bytes.length > 2 && bytes[0] == 0x0E && bytes[bytes.length - 1] == 0x0F;
	}

	/** Whether the view's source encoding ("set sourceEncoding") is a SOSI encoding. */
	public boolean isSourceSosi() {
		return isSosiEncoding(view.query("sourceEncoding")); //$NON-NLS-1$
	}

	/** The number of bytes the text takes in the view's source encoding. */
	public int sourceLength(String text) {
		String encoding = view.query("sourceEncoding"); //$NON-NLS-1$
		Charset charset = isValidEncoding(encoding) ? Charset.forName(encoding) : Charset.defaultCharset();
		return text.getBytes(charset).length;
	}

	public int sourceLength(char c) {
		return sourceLength(String.valueOf(c));
	}

	/**
	 * The text with the given shift-out and shift-in characters around each run of characters that take two
	 * bytes in the view's source encoding (a SOSI encoding brackets them so); the text as it is otherwise.
	 */
	public String addSourceSosi(String text, char so, char si) {
		if (!isSourceSosi())
			return text;
		Charset charset = Charset.forName(view.query("sourceEncoding")); //$NON-NLS-1$
		StringBuilder b = new StringBuilder();
		boolean shifted = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			boolean dbcs = c != '\n' && c != '\r' && String.valueOf(c).getBytes(charset).length > 1;
			if (dbcs != shifted) {
				b.append(dbcs ? so : si);
				shifted = dbcs;
			}
			b.append(c);
		}
		if (shifted)
			b.append(si);
		return b.toString();
	}

	/** Whether the view's source encoding ("set sourceEncoding") may take more than one byte for a character. */
	public boolean isSourceMbcs() {
		String encoding = view.query("sourceEncoding"); //$NON-NLS-1$
		return isValidEncoding(encoding) && Charset.forName(encoding).canEncode()
				&& Charset.forName(encoding).newEncoder().maxBytesPerChar() > 1;
	}

	/** Whether the user works in a bidirectional language (Arabic, Hebrew, Farsi, Urdu). */
	public static boolean isBidi() {
		return java.util.Arrays.asList("ar", "he", "iw", "fa", "ur").contains(java.util.Locale.getDefault().getLanguage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	/** Whether the view edits bidi text in smart logical order ("set smartLogical on"). */
	public boolean isSmartLogical() {
		return view.queryOn("smartLogical"); //$NON-NLS-1$
	}

	/** Whether a parser keeps the bidi marks of smart logical text ("set syntaxSmartLogical on"). */
	public boolean isSyntaxSmartLogical() {
		return isSmartLogical() && view.queryOn("syntaxSmartLogical"); //$NON-NLS-1$
	}

	/** Whether lam-alef pairs show as one shaped ligature ("set shapedLigatures on"). */
	public boolean isShapedLigatures() {
		return view.queryOn("shapedLigatures"); //$NON-NLS-1$
	}

	/** Whether the characters at the index are a lam followed by an alef (one ligature when shaped). */
	public static boolean isLigature(String text, int index) {
		return text != null && index >= 0 && index + 1 < text.length() && text.charAt(index) == '\u0644'
				&& "\u0622\u0623\u0625\u0627".indexOf(text.charAt(index + 1)) >= 0; //$NON-NLS-1$
	}

	/** The byte index in the source encoding of the character index of the text. */
	public int encodingCharIndex(String text, int index) {
		return sourceLength(text.substring(0, Math.min(Math.max(index, 0), text.length())));
	}

	private static final String BIDI_MARKS = "\u200E\u200F\u202A\u202B\u202C\u202D\u202E"; //$NON-NLS-1$

	/** The text without its bidi marks. */
	public static String stripBidiMarks(String text) {
		if (text == null)
			return null;
		StringBuilder b = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
			if (BIDI_MARKS.indexOf(text.charAt(i)) < 0)
				b.append(text.charAt(i));
		return b.toString();
	}

	/** The element's style without the style characters of the bidi marks in its text. */
	public String stripStyleBidiMarks(int element) {
		String text = view.elementText(element), style = view.elementStyle(element);
		StringBuilder b = new StringBuilder(style.length());
		for (int i = 0; i < style.length(); i++)
			if (text == null || i >= text.length() || BIDI_MARKS.indexOf(text.charAt(i)) < 0)
				b.append(style.charAt(i));
		return b.toString();
	}

	/** Gives the element a style made for its text without bidi marks: each mark takes the style before it. */
	public void setStyleBidiMarks(int element, String style) {
		String text = view.elementText(element);
		StringBuilder b = new StringBuilder(style.length());
		int s = 0;
		for (int i = 0; text != null && i < text.length(); i++) {
			if (BIDI_MARKS.indexOf(text.charAt(i)) >= 0)
				b.append(b.length() > 0 ? b.charAt(b.length() - 1) : '_');
			else if (s < style.length())
				b.append(style.charAt(s++));
		}
		b.append(style.substring(Math.min(s, style.length())));
		view.setElementStyle(element, b.toString());
	}

	/** As setStyleBidiMarks; the text's own marks are kept. */
	public void setTextStyleBidiMarks(int element, String style) {
		setStyleBidiMarks(element, style);
	}
}
