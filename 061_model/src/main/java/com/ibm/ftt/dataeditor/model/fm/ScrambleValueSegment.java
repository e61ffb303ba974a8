/*
 * Decodes a scramble value-or-range record: three ints, 12 reserved bytes, then a list of values
 * whose descriptors all come before their text. Value text, member name and data set name are
 * decoded with the CODEPAGE charset. The Segment constructor runs parse.
 * SegmentFactory.buildSegment rejects type 42, so this class is built only by calling its
 * constructor directly.
 */
package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.ByteUtilities;
import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ScrambleValueSegment extends Segment {
	private final static String CODEPAGE = "IBM-037"; //$NON-NLS-1$
	private int minOrTargetColumn;
	private int maxOrReplaceColumn;
	/**
	 * parse uses it as the number of values; parseDSN reads it instead as the data set name
	 * length.
	 */
	private int fd42numOrDSNLen;
	private static final int RESERVED1 = 12;
	private byte[] reserved1;
	private static final int XFMT_BIT = 8;
	private static final int QUOTED_BIT = 7;
	private byte[] runTimePtr;
	private byte[] runTimeNumber;
	private byte[] memberName;
	private byte[] dsn;
	private String member;// CODEPAGE
	private String dsnString;// CODEPAGE
	private ArrayList<ValuesItem> values;

	public ScrambleValueSegment(ByteBuffer buf) throws DEParseException {
		super(buf);
	}

	/**
	 * Two passes are needed because all 8-byte descriptors precede all text; e.g. lengths 3 and 5
	 * take 16 descriptor bytes, then 3 text bytes, then 5. A zero or negative count leaves the
	 * list empty.
	 */
	private void parseValues(ByteBuffer buf, int numValues)
			throws DEParseException {
		this.values = new ArrayList<ValuesItem>();
		for (int i = 0; i < numValues; i++) {
			int offset = buf.getInt();
			byte valueFlags = buf.get();
			// Both flags come from the same byte through ByteUtilities.testBit, with bits 8 and 7
			// as numbered there.
			boolean xfmtBit = ByteUtilities.testBit(valueFlags, XFMT_BIT);
			boolean quotedBit = ByteUtilities.testBit(valueFlags, QUOTED_BIT);
			byte quoteValue = buf.get();
			short fd42len = buf.getShort();
			values.add(new ValuesItem(offset, xfmtBit, quotedBit, quoteValue,
					fd42len));
		}
		for (int i = 0; i < values.size(); i++) {
			// Each text length comes from the ValuesItem that the first pass built from fd42len,
			// so the texts are read in descriptor order.
			byte[] valuesBytes = new byte[values.get(i).getLength()];
			buf.get(valuesBytes);
			String valuesString;
			try {
				valuesString = new String(valuesBytes, CODEPAGE);
			} catch (UnsupportedEncodingException e) {
				throw new DEParseException(
						Messages.getString("ScrambleValueSegment.UnsupportedEncodingInValues")); //$NON-NLS-1$
			}
			values.get(i).setValueString(valuesString);
		}
	}

	private void parseDSN(ByteBuffer buf) throws DEParseException {
		// Fixed widths of 4, 4 and 8 bytes precede the optional name; the member string holds all
		// 8 decoded bytes, untrimmed.
		runTimePtr = new byte[4];
		buf.get(runTimePtr);
		runTimeNumber = new byte[4];
		buf.get(runTimeNumber);
		memberName = new byte[8];
		buf.get(memberName);
		try {
			member = new String(memberName, CODEPAGE);
		} catch (UnsupportedEncodingException e) {
			throw new DEParseException(
					Messages.getString("ScrambleValueSegment.UnsupportedCodepageMemberName")); //$NON-NLS-1$
		}
		// With a length of zero or less, dsn and dsnString stay null.
		if (fd42numOrDSNLen > 0) {
			dsn = new byte[fd42numOrDSNLen];
			buf.get(dsn);
			try {
				dsnString = new String(dsn, CODEPAGE);
			} catch (UnsupportedEncodingException e) {
				throw new DEParseException(
						Messages.getString("ScrambleValueSegment.UnsupportedCodepageDSN")); //$NON-NLS-1$
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ftt.dataeditor.model.fm.Segment#parse(java.nio.ByteBuffer)
	 */
	@Override
	protected void parse(ByteBuffer buf) throws DEParseException {
		minOrTargetColumn = buf.getInt();
		maxOrReplaceColumn = buf.getInt();
		fd42numOrDSNLen = buf.getInt();
		// The reserved bytes are stored but not interpreted.
		reserved1 = new byte[RESERVED1];
		buf.get(reserved1);
		parseValues(buf, fd42numOrDSNLen);
	}

	int getMin() {
		return minOrTargetColumn;
	}

	int getMax() {
		return maxOrReplaceColumn;
	}

	/**
	 * @return the values
	 */
	public ArrayList<ValuesItem> getValues() {
		return this.values;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.ftt.dataeditor.model.fm.Segment#toBinary(java.lang.String)
	 */
	@Override
	public byte[] toBinary(String hostCp) throws DEParseException {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ftt.dataeditor.model.fm.Segment#calculateBinaryLength()
	 */
	@Override
	public short calculateBinaryLength() {
		return -1;
	}

	@Override
	public int getType() {
		return 42;
	}
}
