/*
 * Decodes a fixed 32-byte save-file control record: an 8-byte eyecatcher string, a flag byte,
 * version, template-type and language bytes, a 4-byte symbol count, then 8-byte date and time
 * strings. The Segment constructor runs parse, so every field is set before this constructor body
 * ends. SegmentFactory.buildSegment rejects type 99, so this segment is only built by calling its
 * constructor directly.
 */
package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.ByteUtilities;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.nio.ByteBuffer;

public class SaveFileSegment extends Segment {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, Copyright IBM Corp. 2007, 2010 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users " //$NON-NLS-1$
			+ "Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * None of these fields may have an initializer: initializers run after super(buf) has called
	 * parse and would overwrite the parsed values.
	 */
	private String eyecatcher;
	private boolean segmentedAttr;
	private byte version;
	private byte templateType;
	private byte language;
	private int symbolCount;
	private String saveDate;
	private String saveTime;

	private static final int EYECATCHER_LENGTH = 8;
	private static final int SAVEDATE_LENGTH = 8;
	private static final int SAVETIME_LENGTH = 8;
	/**
	 * Bit number handed to ByteUtilities.testBit for the flag byte; the bit numbering is defined
	 * there.
	 */
	private static final int SEGMENTED_ATTR_BIT = 8;

	public SaveFileSegment(ByteBuffer buf) throws DEParseException {
		super(buf);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ftt.dataeditor.model.fm.Segment#parse(java.nio.ByteBuffer)
	 */
	@Override
	protected void parse(ByteBuffer buf) throws DEParseException {

		// Reads are relative, so the order below is the record layout; moving one line shifts
		// every later field.
		try {
			this.eyecatcher = ByteUtilities.getString(buf, EYECATCHER_LENGTH);
			// Only the segmented bit of this flag byte is kept; its other bits are discarded.
			byte tempByte = buf.get();
			segmentedAttr = ByteUtilities.testBit(tempByte,
					SEGMENTED_ATTR_BIT);
			version = buf.get();
			templateType = buf.get();
			language = buf.get();
			// Read as a signed int with no range check.
			symbolCount = buf.getInt();
			saveDate = ByteUtilities.getString(buf, SAVEDATE_LENGTH);
			saveTime = ByteUtilities.getString(buf, SAVETIME_LENGTH);
		} catch (ConversionException e) {
			throw new DEParseException();
		}
	}

	/**
	 * @return the eyecatcher
	 */
	public String getEyecatcher() {
		return this.eyecatcher;
	}

	/**
	 * @return the language
	 */
	public byte getLanguage() {
		return this.language;
	}

	/**
	 * @return the saveDate
	 */
	public String getSaveDate() {
		return this.saveDate;
	}

	/**
	 * @return the saveTime
	 */
	public String getSaveTime() {
		return this.saveTime;
	}

	/**
	 * @return the segmentedAttr
	 */
	public boolean isSegmentedAttr() {
		return this.segmentedAttr;
	}

	/**
	 * @return the symbolCount
	 */
	public int getSymbolCount() {
		return this.symbolCount;
	}

	/**
	 * @return the templateType
	 */
	public byte getTemplateType() {
		return this.templateType;
	}

	/**
	 * @return the version
	 */
	public byte getVersion() {
		return this.version;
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
		// Equals SegmentFactory's SAVE_FILE_CONTROL code.
		return 99;
	}
}
