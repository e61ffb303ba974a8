package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.ByteUtilities;
import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * class CopyMemberSegment represents an abstract FM COPY_MEMBER segment
 * 
 */
public class CopyMemberSegment extends Segment {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private static final String DEFAULT_CODEPAGE = "IBM-037"; //$NON-NLS-1$

	/**
	 * The header for a secondary segment
	 */
	private SecondarySegmentHeader secHeader;

	/**
	 * the member name on the host
	 */
	private String memberName;

	/**
	 * the date of this member
	 */
	private String date;

	/**
	 * the time of this member
	 */
	private String time;
	private byte version;

	/**
	 * the byte containing flags that state:
	 * <ul>
	 * <li>whether the template expressions are invalid <li>whether this copybook
	 * has multiple copybooks
	 * </ul>
	 */
	private byte flags;

	private boolean invalidExpression;

	private boolean multipleCopybooks;

	private byte selectionSets;

	private byte nextIndex;

	private int curSymbolIndex;

	private ArrayList<SymbolRef> symbolRefs;

	@Override
	public int getType() {
		return CopyMemberSegment.SEG_TYPE;
	}

	/**
	 * This class defines a symbol reference
	 */
	private class SymbolRef {

		/**
		 * The size of a symbol reference in binary
		 */
		public static final int SIZE = 20;

		/**
		 * The symbol number
		 */
		private int symbol;

		/**
		 * The minimum length of the symbol
		 */
		private int minLen;

		/**
		 * The maximum length of the symbol
		 */
		private int maxLen;

		/**
		 * The offset for the REXX expressions
		 */
		private int rexxOffset;

		/**
		 * The offet for the template pointers
		 */
		private int templatePointersOffset;

		/**
		 * Constructor
		 * 
		 * @param buf
		 *            the binary to read the symbol reference from
		 */
		SymbolRef(ByteBuffer buf) {
			symbol = buf.getInt();
			minLen = buf.getInt();
			maxLen = buf.getInt();
			rexxOffset = buf.getInt();
			templatePointersOffset = buf.getInt();
		}

		public int getMaxLen() {
			return maxLen;
		}

		public int getMinLen() {
			return minLen;
		}

		public int getRexxOffset() {
			return rexxOffset;
		}

		public int getSymbol() {
			return symbol;
		}

		public int getTemplatePointersOffset() {
			return templatePointersOffset;
		}

		/**
		 * Constructs the binary for this object
		 * 
		 * @return the binary representation
		 */
		public byte[] toBinary() {
			ByteBuffer result = ByteBuffer.allocate(SymbolRef.SIZE);

			result.putInt(symbol);
			result.putInt(minLen);
			result.putInt(maxLen);
			result.putInt(rexxOffset);
			result.putInt(templatePointersOffset);

			return result.array();
		}
	}

	private static final int HEADER_SIZE = 4;

	private static final int BASE_SIZE = 52;

	private static final short SEG_TYPE = 0xA;

	private static final int MEMBER_NAME_LENGTH = 8;

	private static final int DATE_LENGTH = 8;

	private static final int TIME_LENGTH = 8;

	private static final int EXPRESSION_INVALID_BIT = 0x08;

	private static final int MULTIPLE_COPYBOOKS_BIT = 0x07;

	private ArrayList<Segment> associatedSegments;

	/**
	 * Constructor
	 * 
	 * @param buf
	 *            the binary used ot make this object
	 * @throws DEParseException
	 *             if there is a problem in prasing
	 */
	CopyMemberSegment(ByteBuffer buf) throws DEParseException {
		super(buf);
		getAssociatedSegments(buf);
	}

	private void getAssociatedSegments(ByteBuffer buf)
			throws DEParseException {
		// Reads the header of the segment that follows; the loop below stops at the first header
		// whose length is zero or whose type lies outside 0xB to 18 or equals 17, and that
		// header's bytes have already been consumed from the buffer.
		SegmentHeader header = new SegmentHeader(buf);
		// collect the segments that directly follow this one and belong to it
		while (header.getLength() > 0 && header.getType() > CopyMemberSegment.SEG_TYPE
				&& header.getType() < 19
				&& header.getType() != 17) {
			// Each associated segment is built from the shared buffer, so it advances the position
			// past its own body before the next header is read.
			Segment seg = SegmentFactory.buildSegment(header, buf, null);
			// The list stays null when no associated segment follows, so callers of
			// getAssociatedSegments must handle null.
			if (associatedSegments == null)
				associatedSegments = new ArrayList<Segment>();

			associatedSegments.add(seg);
			header = new SegmentHeader(buf);
		}
	}
	public ArrayList<Segment> getAssociatedSegments() {
		return associatedSegments;
	}

	/**
	 * Parses the rest of the binary
	 * 
	 * @param buf
	 *            the binary to parse
	 */
	public void parse(ByteBuffer buf) throws DEParseException {
		secHeader = new SecondarySegmentHeader(buf);

		try {
			// Member name, date and time are fixed eight-byte fields read in this order; toBinary
			// writes them back in the same order.
			memberName = ByteUtilities.getString(buf, MEMBER_NAME_LENGTH);
			date = ByteUtilities.getString(buf, DATE_LENGTH);
			time = ByteUtilities.getString(buf, TIME_LENGTH);
		} catch (ConversionException e) {
			throw new DEParseException();
		}

		version = buf.get();
		// One flags byte carries both booleans; the flags field itself is never assigned here, so
		// getFlags returns zero.
		byte tempByte = buf.get();
		invalidExpression = ByteUtilities.testBit(tempByte,
				EXPRESSION_INVALID_BIT);
		multipleCopybooks = ByteUtilities.testBit(tempByte,
				MULTIPLE_COPYBOOKS_BIT);

		selectionSets = buf.get();
		nextIndex = buf.get();

		curSymbolIndex = buf.getInt();

		getSymbolRefs(buf);
	}

	private void getSymbolRefs(ByteBuffer buf) {
		// The number of symbol references comes from the secondary header's chain count, so the
		// secondary header must be parsed first.
		symbolRefs = new ArrayList<SymbolRef>(secHeader.getNumChain());

		for (int i = 0; i < secHeader.getNumChain(); ++i) {
			SymbolRef newRef = new SymbolRef(buf);
			symbolRefs.add(newRef);
		}
	}

	/**
	 * Returns the value of the current symbol pointer
	 * @return the curSymbolIndex the current symbol pointer
	 */
	public int getCurSymbolIndex() {
		return curSymbolIndex;
	}

	/**
	 * Returns the value of the date
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * Returns the value of the flags
	 * @return the flags
	 */
	public byte getFlags() {
		return flags;
	}
	
	/**
	 * Checks if the expression is invalid
	 * @return true if the expression is invalid false otherwise
	 */
	public boolean isInvalidExpression() {
		return invalidExpression;
	}

	/**
	 * Returns the value of the member name
	 * @return the memberName
	 */
	public String getMemberName() {
		return memberName;
	}

	/**
	 * Checks if there are multiple copybooks
	 * @return true if there are multiple copybooks false otherwise
	 */
	public boolean isMultipleCopybooks() {
		return multipleCopybooks;
	}

	/**
	 * Returns the value of the index for the next symbol
	 * @return the nextIndex
	 */
	public int getNextIndex() {
		return nextIndex;
	}

	/**
	 * Returns the secondary segment header
	 * @return the secHeader
	 */
	public SecondarySegmentHeader getSecondaryHeader() {
		return secHeader;
	}

	/**
	 * Returns the value of the selection sets
	 * @return the selectionSets
	 */
	public int getSelectionSets() {
		return selectionSets;
	}

	/**
	 * Returns the symbol references
	 * @return the symbolRefs
	 */
	public ArrayList<SymbolRef> getSymbolRefs() {
		return symbolRefs;
	}

	/**
	 * Returns the time
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * Returns the version
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}

	public byte[] toBinary(String hostCp) throws DEParseException {
		// Length covers the four-byte header, the 52-byte base and 20 bytes per symbol reference;
		// for example two references give 4 + 52 + 40 = 96.
		short length = calculateBinaryLength();
		ByteBuffer result = ByteBuffer.allocate(length);

		// 4 byte standard header
		result.putShort(length);
		result.putShort(CopyMemberSegment.SEG_TYPE);

		result.put(secHeader.toBinary(hostCp));

		try {
			// The strings are encoded in IBM-037 whatever hostCp is, and each must encode to
			// exactly eight bytes to keep the layout and the allocated length in step.
			result.put(memberName.getBytes(CopyMemberSegment.DEFAULT_CODEPAGE));
			result.put(date.getBytes(CopyMemberSegment.DEFAULT_CODEPAGE));
			result.put(time.getBytes(CopyMemberSegment.DEFAULT_CODEPAGE));
		} catch (UnsupportedEncodingException e) {
			throw new DEParseException(
					Messages.getString("CopyMemberSegment.DecodingProblem")); //$NON-NLS-1$
		}

		result.put(version);

		// Bits are rebuilt from the two booleans, so any other bits in the parsed flags byte are
		// not written back.
		byte tempByte = '\0';
		if (invalidExpression) {
			tempByte = ByteUtilities.setBit(tempByte,
					CopyMemberSegment.EXPRESSION_INVALID_BIT);
		}

		if (multipleCopybooks) {
			tempByte = ByteUtilities.setBit(tempByte,
					CopyMemberSegment.MULTIPLE_COPYBOOKS_BIT);
		}

		result.put(tempByte);

		result.put(selectionSets);
		result.put(nextIndex);

		result.putInt(curSymbolIndex);

		if (symbolRefs != null) {
			result.put(buildSymbolRefs());
		}

		return result.array();
	}

	public short calculateBinaryLength() {
		// Sum is done in int and narrowed to short; it must stay within the short range for the
		// length field.
		short size = CopyMemberSegment.BASE_SIZE + CopyMemberSegment.HEADER_SIZE;

		if (symbolRefs != null) {
			size += symbolRefs.size() * SymbolRef.SIZE;
		}

		return size;
	}

	private byte[] buildSymbolRefs() {
		ByteBuffer result = ByteBuffer.allocate(symbolRefs.size()
				* SymbolRef.SIZE);

		for (SymbolRef symbolRef : symbolRefs) {
			result.put(symbolRef.toBinary());
		}

		return result.array();
	}
}
