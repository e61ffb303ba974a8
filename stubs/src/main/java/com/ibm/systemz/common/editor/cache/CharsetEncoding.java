// Stand-in for the System z editors' code page helper (com.ibm.systemz.common.editor.cache.CharsetEncoding), outside
// code: a host code page, whether it is a mixed (SO/SI) DBCS one, and the characters not counted as bytes of a line.
package com.ibm.systemz.common.editor.cache;

import java.util.Arrays;
import java.util.List;

public class CharsetEncoding {

	private static final List<String> SOSI = Arrays.asList("930", "933", "935", "937", "939", "1364", "1371", "1388", "1390",
			"1399"); //$NON-NLS-1$

	private final String encoding;

	private char[] ignored = new char[0];

	public CharsetEncoding(String encoding) {
		this.encoding = encoding;
	}

	/** Whether the code page is an EBCDIC mixed single/double-byte one, with shift-out/shift-in characters. */
	public boolean isSosiEncoding() {
		return SOSI.contains(encoding.replaceAll("[^0-9]", "").replaceFirst("^0+", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	public void setCharactersToIgnoreWhenCountingBytes(char[] characters) {
		ignored = characters.clone();
	}

	public char[] getCharactersToIgnoreWhenCountingBytes() {
		return ignored.clone();
	}
}
