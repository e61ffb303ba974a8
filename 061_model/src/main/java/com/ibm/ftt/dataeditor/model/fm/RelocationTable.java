/*
 * Parses a relocation table from a ByteBuffer and writes it back out as bytes. The table is a
 * fixed header followed by symbolCount symbol entries. The constructor reads the header first,
 * which leaves the buffer at the first entry for fillSymbolTable, so the two calls must stay in
 * that order. The header is kept as a raw byte copy and toBinary re-emits it unchanged, followed
 * by each Symbol's own binary form. Sizes for output come from the header's lengths and the
 * current symbol list.
 */
package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class RelocationTable {
	private final int FREE_AREA_LENGTH = 4;
	private final int DATE_LENGTH = 8;
	private final int TIME_LENGTH = 8;
	private final int FLAG_LENGTH = 2;
	private final byte DYNAMIC_BIT = (byte) 0x08;
	private final byte IMSEXTENDED_BIT = (byte) 0x07;
	private final byte SEGMENTED_BIT = (byte) 0x06;

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, Copyright IBM Corp. 2007, 2010 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users " //$NON-NLS-1$
			+ "Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String DEFAULT_CODEPAGE = "IBM-037"; //$NON-NLS-1$
	private static final int FIXED_HEADER_ELEMENTS_SIZE = 86;

	public enum TemplateLanguage {
		COBOL, PL1;
	}

	public enum DatasetType {
		BASE, IMS, DB2, IMS_VIEW, IMS_CRITERIA, DYNAMIC;
	}

	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_LANGUAGE_TMPL = 0;

	/**
	 * Byte codes that getType maps to DatasetType values; only BASE_TYPE is accepted there.
	 */
	private static final int BASE_TYPE = 0;
	private static final int IMS_TYPE = 1;
	private static final int DB2_TYPE = 2;
	private static final int IMS_VIEW_TYPE = 3;
	private static final int IMS_CRITERIA_TYPE = 4;
	private static final int DYNAMIC_TYPE = 5;
	/**
	 * Byte codes that getLanguage maps to TemplateLanguage values.
	 */
	private static final int COBOL_LANGUAGE = 0;
	private static final int PL1_LANGUAGE = 1;

	private short headerLen;
	private short tableItemLen;

	private int blockLen;
	private int symbolCount;
	private int rexxOffset;
	private int rexxLen;

	private String date;
	private String time;

	private DatasetType type;
	private TemplateLanguage lang;

	private boolean dynamicTemplate;
	private boolean imsExtended;
	private boolean segmented;

	private int imsRexxOffset;
	private int imsRexxLen;
	private int db2ColumnsOffset;
	private int expressionOffset;
	private int expressionLen;

	/**
	 * Filled in entry order by fillSymbolTable; its size, not symbolCount, drives calculateLength
	 * and buildSymbolTable.
	 */
	private ArrayList<Symbol> symbols;

	private byte typeByte;
	private byte languageByte;
	private byte[] flags;

	private int internalExpPtr;
	private int internalExprLen;
	private int findChangeCtlBlockPtr;
	private int dsnBlockPtr;
	private int rexxfunBlks;
	private int scxBlks;

	private byte[] headerBytes;

	/**
	 * Consumes the header and then every symbol entry from byteBuf, starting at its current
	 * position; a failed header check stops construction before any symbol is read.
	 */
	public RelocationTable(ByteBuffer byteBuf) throws DEParseException {
		fillHeader(byteBuf);
		fillSymbolTable(byteBuf);
	}

	private void fillHeader(ByteBuffer byteBuf) throws DEParseException {
		// startPosition anchors the later moves: the header is copied from it, and the buffer is
		// finally left at startPosition + headerLen.
		int startPosition = byteBuf.position();
		// The six fixed fields take 20 bytes (2+2+4+4+4+4); with fewer remaining, these relative
		// gets throw BufferUnderflowException before the check below runs.
		headerLen = byteBuf.getShort();
		tableItemLen = byteBuf.getShort();
		blockLen = byteBuf.getInt();

		symbolCount = byteBuf.getInt();
		rexxOffset = byteBuf.getInt();
		rexxLen = byteBuf.getInt();

		// headerLen must fit between the start and the limit, and symbolCount must not be
		// negative; e.g. start 100, limit 150 and headerLen 86 fail because only 50 bytes remain.
		if (headerLen < 0 || headerLen > byteBuf.limit() - startPosition
				|| symbolCount < 0) {
			throw new DEParseException();
		}

		// Rewinding lets headerBytes hold the whole header, including the fields just decoded, so
		// toBinary can write it back byte for byte.
		byteBuf.position(startPosition);

		headerBytes = new byte[headerLen];
		byteBuf.get(headerBytes);

		// Positions past the declared header rather than past the fields read, so header bytes
		// beyond the first 20 are skipped instead of being read as symbols.
		byteBuf.position(startPosition + headerLen);
	}

	private byte[] buildHeader() throws DEParseException {
		// Returns the stored array itself, so changing it changes what later toBinary calls emit.
		return headerBytes;
	}

	/**
	 * Reads one byte and maps it to a DatasetType; only 0 becomes BASE, the IMS, DB2 and dynamic
	 * codes and any unknown value throw with a localized message.
	 */
	private void getType(ByteBuffer buf) throws DEParseException {
		typeByte = buf.get();
		switch (typeByte) {
		case BASE_TYPE:
			type = DatasetType.BASE;
			break;
		case IMS_TYPE:
		case IMS_VIEW_TYPE:
		case IMS_CRITERIA_TYPE:
			throw new DEParseException("IMS" //$NON-NLS-1$
					+ Messages
							.getString("RelocationTable.MainFieldDescriptorSegment.DataTypeNotSupported")); //$NON-NLS-1$
		case DB2_TYPE:
			throw new DEParseException("DB2" //$NON-NLS-1$
					+ Messages
							.getString("RelocationTable.MainFieldDescriptorSegment.DataTypeNotSupported")); //$NON-NLS-1$
		case DYNAMIC_TYPE:
			throw new DEParseException(
					Messages.getString("RelocationTable.TemplateNotDynamic")); //$NON-NLS-1$
		default:
			throw new DEParseException(
					Messages.getString("RelocationTable.UnknownDSType")); //$NON-NLS-1$
		}
	}

	/**
	 * Reads one byte: 0 gives COBOL, 1 gives PL1, any other value throws.
	 */
	private void getLanguage(ByteBuffer buf) throws DEParseException {
		languageByte = buf.get();
		switch (languageByte) {
		case COBOL_LANGUAGE:
			lang = TemplateLanguage.COBOL;
			break;
		case PL1_LANGUAGE:
			lang = TemplateLanguage.PL1;
			break;
		default:
			throw new DEParseException(
					Messages.getString("RelocationTable.UnknownTemplateLang")); //$NON-NLS-1$
		}
	}

	private void fillSymbolTable(ByteBuffer byteBuf) {
		// Capacity is capped by the bytes remaining, so a large symbolCount cannot force a large
		// up-front allocation; a count of zero yields an empty list.
		symbols = new ArrayList<Symbol>(Math.min(symbolCount,
				byteBuf.remaining()));
		for (int i = 0; i < symbolCount; i++) {
			int startPosition = byteBuf.position();
			// Nothing here repositions the buffer between iterations, so each Symbol must leave it
			// at the start of the next entry.
			Symbol s = new Symbol(byteBuf);
			symbols.add(s);
		}
	}

	/**
	 * @return the blockLen
	 */
	public int getBlockLen() {
		return this.blockLen;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return this.date;
	}

	/**
	 * @return the db2ColumnsOffset
	 */
	public int getDb2ColumnsOffset() {
		return this.db2ColumnsOffset;
	}

	/**
	 * @return the dynamicTemplate
	 */
	public boolean isDynamicTemplate() {
		return this.dynamicTemplate;
	}

	/**
	 * @return the expressionLen
	 */
	public int getExpressionLen() {
		return this.expressionLen;
	}

	/**
	 * @return the expressionOffset
	 */
	public int getExpressionOffset() {
		return this.expressionOffset;
	}

	/**
	 * @return the imsExtended
	 */
	public boolean isImsExtended() {
		return this.imsExtended;
	}

	/**
	 * @return the imsRexxLen
	 */
	public int getImsRexxLen() {
		return this.imsRexxLen;
	}

	/**
	 * @return the imsRexxOffset
	 */
	public int getImsRexxOffset() {
		return this.imsRexxOffset;
	}

	/**
	 * @return the lang
	 */
	public TemplateLanguage getLang() {
		return this.lang;
	}

	/**
	 * @return the rexxLen
	 */
	public int getRexxLen() {
		return this.rexxLen;
	}

	/**
	 * @return the rexxOffset
	 */
	public int getRexxOffset() {
		return this.rexxOffset;
	}

	/**
	 * @return the segmented
	 */
	public boolean isSegmented() {
		return this.segmented;
	}

	/**
	 * @return the symbolCount
	 */
	public int getSymbolCount() {
		return this.symbolCount;
	}

	/**
	 * @return the symbols
	 */
	public ArrayList<Symbol> getSymbols() {
		// Returns the live list, so adding or removing symbols changes what toBinary and
		// calculateLength produce.
		return this.symbols;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return this.time;
	}

	/**
	 * @return the type
	 */
	public DatasetType getType() {
		return this.type;
	}

	/**
	 * Allocates exactly calculateLength bytes and fills header then symbols; e.g. headerLen 86,
	 * tableItemLen 40 and 3 symbols give 86 + 120 = 206 bytes.
	 */
	public byte[] toBinary() throws DEParseException {
		int size = calculateLength();
		ByteBuffer result = ByteBuffer.allocate(size);
		result.put(buildHeader());
		result.put(buildSymbolTable());

		return result.array();
	}

	/**
	 * Reserves tableItemLen bytes per symbol; a longer Symbol form throws BufferOverflowException,
	 * and shorter forms shift later symbols forward, leaving zero bytes at the end.
	 */
	public byte[] buildSymbolTable() {
		ByteBuffer result = ByteBuffer
				.allocate(tableItemLen * symbols.size());
		for (Symbol s : symbols) {
			result.put(s.toBinary());
		}
		return result.array();
	}

	public int calculateLength() {
		// Uses the header's tableItemLen rather than each Symbol's encoded size; with no symbols
		// the result is just headerLen.
		int size = headerLen + (tableItemLen * symbols.size());
		return size;
	}
}
