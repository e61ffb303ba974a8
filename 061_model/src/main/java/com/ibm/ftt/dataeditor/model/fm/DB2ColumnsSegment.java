package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.nio.ByteBuffer;

public class DB2ColumnsSegment extends Segment {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private int[] columnSymbols;
	
	/**
	 * Constructor
	 * @param buf the binary used to construct this object
	 * @throws DEParseException if there is a problem in parsing
	 */
	DB2ColumnsSegment(ByteBuffer buf) throws DEParseException {
		super(buf);
	}
	
	public void parse(ByteBuffer buf) throws DEParseException {
		int columnCount = buf.getInt();
		// Rejects a count that is negative or larger than the number of four-byte ints left,
		// before the array is allocated.
		if (columnCount < 0 || columnCount > buf.remaining() / 4) {
			throw new DEParseException();
		}
		columnSymbols = new int[columnCount];
		for ( int i = 0; i < columnSymbols.length; ++i) {
			columnSymbols[i] = buf.getInt();
		}
		
	}
	
	public int getNumColumns() {
		return columnSymbols.length;
	}
	
	public int[] getColumnSymbols() {
		return columnSymbols;
	}

	// this segment has no type of its own and is not written back
	@Override
	public int getType() {
		return -1;
	}

	@Override
	public short calculateBinaryLength() {
		return -1;
	}

	@Override
	public byte[] toBinary(String hostCp) throws DEParseException {
		return null;
	}

}
