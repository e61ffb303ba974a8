package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.ByteUtilities;
import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 
 * class DatasetNameSegment represents an abstract FM DATASET_NAME segment
 */
public class DatasetNameSegment extends Segment {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private static final String DEFAULT_CODEPAGE = "IBM-037"; //$NON-NLS-1$

	/**
	 * the type of the segment
	 */
	private static final short SEG_TYPE = 0xB;

	/**
	 * the length of the dataset name
	 */
	private short nameLen;

	/**
	 * the dataset name
	 */
	private String name;

	/**
	 * Constructor
	 * 
	 * @param buf
	 *            the binary used to built this segment
	 * @throws DEParseException
	 *             if there are parsing errors
	 */
	DatasetNameSegment(ByteBuffer buf) throws DEParseException {
		super(buf);
	}

	/**
	 * Parse the binary
	 * 
	 * @param buf
	 *            the binary to parse
	 */
	public void parse(ByteBuffer buf) throws DEParseException {
		// The name length precedes the name; toBinary writes this stored length back, not the
		// recomputed one.
		nameLen = buf.getShort();

		try {
			name = ByteUtilities.getString(buf, nameLen);
		} catch (ConversionException e) {
			throw new DEParseException(
					Messages.getString("DatasetNameSegment.InvalidDatasetName")); //$NON-NLS-1$
		}
	}

	public String getName() {
		return name;
	}

	@Override
	public byte[] toBinary(String hostCp) throws DEParseException {
		short size = calculateBinaryLength();

		ByteBuffer result = ByteBuffer.allocate(size);

		result.putShort(size);
		result.putShort(DatasetNameSegment.SEG_TYPE);
		result.putShort(nameLen);

		if (name != null) {
			try {
				result.put(name.getBytes(DatasetNameSegment.DEFAULT_CODEPAGE));
			} catch (UnsupportedEncodingException e) {
				throw new DEParseException();
			}
		}

		return result.array();
	}

	public short calculateBinaryLength() {
		// 4 bytes for standard header and 2 for name length
		short size = 6;

		if (name != null) {
			size += name.length();
		}

		return size;
	}

	@Override
	public int getType() {
		return DatasetNameSegment.SEG_TYPE;
	}
}
