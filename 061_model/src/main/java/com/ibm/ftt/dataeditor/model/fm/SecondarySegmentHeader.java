package com.ibm.ftt.dataeditor.model.fm;

import java.nio.ByteBuffer;

/**
 * Fixed 20-byte secondary segment header: four shorts, an int, a short, 2 free bytes and an int (8
 * + 4 + 2 + 2 + 4 = 20).
 */
public class SecondarySegmentHeader {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, Copyright IBM Corp. 2007, 2010 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users " //$NON-NLS-1$
			+ "Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final int FREE = 2;
	private short blockLen;
	private short numChain;
	private short numRefSymbols;
	private short firstSymbolOffset;
	private int symbol;
	private short freeAreaLen;
	private int singleCurLine;
	public static final int SIZE = 20;

	public SecondarySegmentHeader(ByteBuffer buf) {
		blockLen = buf.getShort();
		numChain = buf.getShort();
		numRefSymbols = buf.getShort();
		firstSymbolOffset = buf.getShort();
		symbol = buf.getInt();
		freeAreaLen = buf.getShort();

		// The free bytes are read only to move past them. toBinary writes zeros in their place.
		byte[] freeArea = new byte[FREE];
		buf.get(freeArea, 0, FREE);

		singleCurLine = buf.getInt();
	}

	/**
	 * @return the blockLen
	 */
	public short getBlockLen() {
		return blockLen;
	}

	/**
	 * @param blockLen
	 *            the blockLen to set
	 */
	public void setBlockLen(short blockLen) {
		this.blockLen = blockLen;
	}

	/**
	 * @return the firstSymbolOffset
	 */
	public short getFirstSymbolOffset() {
		return firstSymbolOffset;
	}

	/**
	 * @return the freeAreaLen
	 */
	public short getFreeAreaLen() {
		return freeAreaLen;
	}

	/**
	 * @return the numChain
	 */
	public short getNumChain() {
		return numChain;
	}

	/**
	 * @param numChain
	 *            the numChain to set
	 */
	public void setNumChain(short numChain) {
		this.numChain = numChain;
	}

	/**
	 * @return the numRefSymbols
	 */
	public short getNumRefSymbols() {
		return numRefSymbols;
	}

	/**
	 * @return the singleCurLine
	 */
	public int getSingleCurLine() {
		return singleCurLine;
	}

	/**
	 * @return the symbol
	 */
	public int getSymbol() {
		return symbol;
	}

	/**
	 * Must write the fields in the same order the constructor reads them, so the result is always
	 * exactly SIZE bytes.
	 */
	public byte[] toBinary(String hostCp) {
		ByteBuffer result = ByteBuffer.allocate(SIZE);
		result.putShort(blockLen); // BLOCK LENGTH
		result.putShort(numChain); // # CHAIN
		result.putShort(numRefSymbols); // # SYM
		result.putShort(firstSymbolOffset); // OFFSET
		result.putInt(symbol); // FIRST SYMBOL
		result.putShort(freeAreaLen); // LEN
		result.put(new byte[FREE]); // FREE
		result.putInt(singleCurLine);

		return result.array();
	}

}
