/*
 * Decodes a 12-byte saved-elements record: four single bytes (field type, sign, scale factor,
 * precision) followed by an 8-byte fill string. The Segment constructor runs parse, and
 * SegmentFactory.buildSegment creates this class for type 31.
 */
package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.ByteUtilities;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.nio.ByteBuffer;

public class SavedElementsSegment extends Segment {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, Copyright IBM Corp. 2007, 2010 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users " //$NON-NLS-1$
			+ "Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Set during super(buf), so these fields must stay without initializers, which would run
	 * afterwards and reset them.
	 */
	private byte fieldType;
	private byte signField;
	private byte scaleFactor;
	private byte precision;
	private String fill;

	private static final int FILL_LENGTH = 8;

	public SavedElementsSegment(ByteBuffer buf) throws DEParseException {
		super(buf);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ftt.dataeditor.model.fm.Segment#parse(java.nio.ByteBuffer)
	 */
	@Override
	protected void parse(ByteBuffer buf) throws DEParseException {

		// Taken raw and signed, so a byte above 0x7F reads back as a negative value.
		fieldType = buf.get();
		signField = buf.get();
		scaleFactor = buf.get();
		precision = buf.get();
		try {
			fill = ByteUtilities.getString(buf, FILL_LENGTH);
		} catch (ConversionException e) {
			throw new DEParseException();
		}
	}

	/**
	 * @return the fieldType
	 */
	public byte getFieldType() {
		return this.fieldType;
	}

	/**
	 * @return the fill
	 */
	public String getFill() {
		return this.fill;
	}

	/**
	 * @return the precision
	 */
	public byte getPrecision() {
		return this.precision;
	}

	/**
	 * @return the scaleFactor
	 */
	public byte getScaleFactor() {
		return this.scaleFactor;
	}

	/**
	 * @return the signField
	 */
	public byte getSignField() {
		return this.signField;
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
		// Matches SegmentFactory's SAVED_ELEMENTS code.
		return 31;
	}
}
