package com.ibm.ftt.resources.zos.util;

/**
 * A host code point (such as a line break character that would split a record) and the character
 * that stands for it in the local copy of a file.
 */
public class MVSCharacterSubstitution {

	/**
	 * One signed byte, so code points above 0x7F are held as negative values.
	 */
	private byte codePoint;
	private char substitute;

	public MVSCharacterSubstitution(byte codePoint, char substitute) {
		this.codePoint = codePoint;
		this.substitute = substitute;
	}

	public byte getCodePoint() {
		return codePoint;
	}

	public char getSubstitute() {
		return substitute;
	}
}
