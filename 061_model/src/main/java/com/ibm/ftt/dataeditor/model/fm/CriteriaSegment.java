package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.ByteUtilities;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class CriteriaSegment extends Segment{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	
	private static final int HEADER_SIZE = 4;
	private static final int BASE_SIZE = 12;

	private static final int SEG_TYPE = 21;

	private short expressionLength;
	private short rexxLength;
	private short numRefSymbols;
	
	private boolean expressionInvalid;
	private boolean needRexx;
	private boolean rexxRequiredValid;
	private boolean exprBuiltFrom26;
	
	/**
	 * Bit numbers passed to ByteUtilities.testBit and setBit; parse and toBinary must use the same
	 * number for each flag.
	 */
	private static final int INVALID_BIT = 8;
	private static final int NEED_REXX_BIT = 7;
	private static final int REXX_REQUIRED_BIT = 6;
	private static final int BUILD_26_BIT = 5;
	
	
	private byte setNumber;
	private int ssaPtr;
	
	private byte[] exprBytes;
	private byte[] rexxBytes;
	
	private ArrayList<CriteriaRefSymbol> refSymbols;

	class CriteriaRefSymbol {
		private static final int REF_SYMBOL_SIZE = 8;
		
		int symbol;
		short position;
		short errorCode;
		
		CriteriaRefSymbol(ByteBuffer buf) {
			this.symbol = buf.getInt();
			this.position = buf.getShort();
			this.errorCode = buf.getShort();
		}

		public short getErrorCode() {
			return errorCode;
		}

		public short getPosition() {
			return position;
		}

		public int getSymbol() {
			return symbol;
		}
		
		public byte[] toBinary() {
			ByteBuffer result = ByteBuffer.allocate(CriteriaRefSymbol.REF_SYMBOL_SIZE);
			result.putInt(symbol);
			result.putShort(position);
			result.putShort(errorCode);
			return result.array();
		}
		
		

	}
	
	public CriteriaSegment(ByteBuffer buf) throws DEParseException {
		super(buf);
	}

	public void parse(ByteBuffer buf) throws DEParseException {
		// Field order here matches the write order in toBinary: three lengths, flags, set number,
		// SSA pointer, then the variable parts.
		expressionLength = buf.getShort();
		rexxLength = buf.getShort();
		numRefSymbols = buf.getShort();
		byte tempByte = buf.get();
		
		expressionInvalid = ByteUtilities.testBit(tempByte, INVALID_BIT);
		needRexx = ByteUtilities.testBit(tempByte, NEED_REXX_BIT);
		rexxRequiredValid = ByteUtilities.testBit(tempByte, REXX_REQUIRED_BIT);
		exprBuiltFrom26 = ByteUtilities.testBit(tempByte, BUILD_26_BIT);
		
		setNumber = buf.get();
		ssaPtr = buf.getInt();
		
		// A zero or negative length leaves exprBytes null, and getExpression then has no bytes to
		// decode.
		if ( expressionLength > 0) {
			exprBytes = new byte[expressionLength];
			buf.get(exprBytes);
		}
		
		if ( rexxLength > 0) {
			rexxBytes = new byte[rexxLength];
			buf.get(rexxBytes);
		}
		
		// Each reference symbol takes eight bytes: a four-byte symbol followed by a two-byte
		// position and a two-byte error code.
		if ( numRefSymbols > 0) {
			refSymbols = new ArrayList<CriteriaRefSymbol>(numRefSymbols);
			for ( int i = 0; i < numRefSymbols; ++i) {
				refSymbols.add(new CriteriaRefSymbol(buf));
			}
		}
		
		
	}
	
	/**
	 * Checks if the expression from 0x26 is built 
	 * @return true if the expression from 0x26 is built false otherwise
	 */
	public boolean isExprBuiltFrom26() {
		return exprBuiltFrom26;
	}
	

	/**
	 * Returns the expression in the specified code page
	 * @param codePage the code page
	 * @return the expression is in the specified code page
	 * @throws UnsupportedEncodingException if there is a problem in decoding the expression
	 */
	public String getExpression(String codePage) throws UnsupportedEncodingException {
		return new String(exprBytes, codePage);
	}
	
	/**
	 * Checks if the expression is invalid
	 * @return true if the expression is invalid false otherwise
	 */
	public boolean isExpressionInvalid() {
		return expressionInvalid;
	}

	/**
	 * Returns the value of the expression length
	 * @return the expressionLength
	 */
	public short getExpressionLength() {
		return expressionLength;
	}

	/**
	 * Checks if the expression needes REXX
	 * @return true if the expression needes rexx false otherwise
	 */
	public boolean isNeedRexx() {
		return needRexx;
	}

	/**
	 * Returns the number of symbol references
	 * @return the numRefSymbols
	 */
	public short getNumRefSymbols() {
		return numRefSymbols;
	}

	/**
	 * Returns the value of the REXX length
	 * @return the rexxLength
	 */
	public short getRexxLength() {
		return rexxLength;
	}

	/**
	 * Checks if the REXX needed for the expression is valid
	 * @return true if the REXX needed for the expression is valid false otherwise
	 */
	public boolean isRexxRequiredValid() {
		return rexxRequiredValid;
	}

	/**
	 * Returns the value of the set number
	 * @return the setNumber
	 */
	public byte getSetNumber() {
		return setNumber;
	}

	/**
	 * Returns the value of the SSA pointer
	 * @return the ssaPtr
	 */
	public int getSsaPtr() {
		return ssaPtr;
	}

	/**
	 * Returns the REXX statement in the specified code page
	 * @param codePage the code page
	 * @return the REXX statement
	 * @throws UnsupportedEncodingException if there is a problem in decoding using the specified code page
	 */
	public String getRexxLine(String codePage) throws UnsupportedEncodingException {
		return rexxBytes == null ? "" : new String(rexxBytes, codePage);
	}

	/**
	 * Returns the symbol references
	 * @return the refSymbols
	 */
	public ArrayList<CriteriaRefSymbol> getRefSymbols() {
		return refSymbols;
	}


	@Override
	public byte[] toBinary(String hostCp) throws DEParseException {
		// Size is 16 fixed bytes plus the expression, REXX and eight bytes per symbol; for example
		// expression 10, REXX 0 and two symbols give 16 + 10 + 16 = 42.
		short segSize = calculateBinaryLength();
		ByteBuffer result = ByteBuffer.allocate(segSize);
		
		result.putShort(segSize);
		result.putShort((short)getType());
		
		result.putShort(expressionLength);
		result.putShort(rexxLength);
		result.putShort(numRefSymbols);
		byte flags = '\0';
		
		if ( expressionInvalid) {
			flags = ByteUtilities.setBit(flags, INVALID_BIT);
		}
		
		if ( needRexx) {
			flags = ByteUtilities.setBit(flags, NEED_REXX_BIT);
		}

		if ( rexxRequiredValid) {
			flags = ByteUtilities.setBit(flags, REXX_REQUIRED_BIT);
		}
		
		if ( exprBuiltFrom26) {
			flags = ByteUtilities.setBit(flags, BUILD_26_BIT);
		}
		
		result.put(flags);
		result.put(setNumber);

		result.putInt(ssaPtr);
		
		// Written only when the stored length is positive, so the byte arrays must keep the
		// lengths read in parse.
		if ( expressionLength > 0) {
			result.put(exprBytes);
		}
		
		if ( rexxLength > 0) {
			result.put(rexxBytes);
		}
		
		if ( numRefSymbols > 0) {
			for ( int i = 0; i < numRefSymbols; ++i) {
				result.put(refSymbols.get(i).toBinary());
			}
		}
		
		return result.array();
	}

	@Override
	public short calculateBinaryLength() {
		int result = BASE_SIZE + HEADER_SIZE;
		result += expressionLength;
		result += rexxLength;
		result += numRefSymbols * CriteriaRefSymbol.REF_SYMBOL_SIZE;
		
		// The int total is narrowed to short, so a total above 32767 wraps.
		return (short) result;
	}

	@Override
	public int getType() {
		return SEG_TYPE;
	}
}
