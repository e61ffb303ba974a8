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
}
