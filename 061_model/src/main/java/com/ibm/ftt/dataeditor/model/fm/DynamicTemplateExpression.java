/*
 * Reads one dynamic template expression record from a ByteBuffer and turns it back into display
 * text. The constructor parses at once, so the buffer's position ends just past this record and
 * the next record can be read straight after it. The record is 23 fixed bytes: single bytes, a
 * 3-byte operator, a flag byte, four 0x26 bytes and 5 skipped reserved bytes, then a 2-byte length
 * and a value string of that length. toString rebuilds a readable condition from the line number,
 * operator, value and parentheses.
 */
package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.ByteUtilities;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public class DynamicTemplateExpression {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	int lineNum;
	byte conn;
	byte[] operator;
	byte leftParen;
	byte rightParen;
	int valLen1;
	int valStart2;
	int valLen2;
	
	/**
	 * Bit positions passed to ByteUtilities.testBit; parse tests all four against the same flag
	 * byte.
	 */
	private static byte VAL1_REQ_QUOTES_BIT = 0x08;
	private static byte VAL2_REQ_QUOTES_BIT = 0x07;
	private static byte VAL_REQ_REXX_BIT = 0x06;
	private static byte START_VAL_OFFSET_BIT = 0x05;
	
	boolean val1ReqQuotes;
	boolean val2ReqQuotes;
	boolean valReqRexx;
	boolean startValIsOffset;
	
	byte fd26_refid_01;   // (0x26 statements)
	byte fd26_set_number; // (0x26 statements)
	byte fd26_dim_l;	 // (0x26 statements)
	byte fd26_val1s;
	int offset;
	String value;
	
	/**
	 * Constructor
	 * @param buf the binary used to build the expression
	 * @throws DEParseException if there is a problem in parsing
	 */
	public DynamicTemplateExpression(ByteBuffer buf) throws DEParseException {
		parse(buf);
	}

	/**
	 * Fields must be read in exactly this order, since each get advances the shared buffer
	 * position.
	 */
	private void parse(ByteBuffer buf) throws DEParseException {
		// Single bytes widen with their sign, so a byte 0xC8 becomes -56 in lineNum, and valLen1,
		// valStart2, valLen2 and offset behave the same way.
		lineNum = buf.get();
		conn = buf.get();
		operator = new byte[3];
		buf.get(operator);
		leftParen = buf.get();
		rightParen = buf.get();
		valLen1 = buf.get();
		valStart2 = buf.get();
		valLen2 = buf.get();
		//flags
		byte flag = buf.get();
		val1ReqQuotes = ByteUtilities.testBit(flag, VAL1_REQ_QUOTES_BIT);
		val2ReqQuotes = ByteUtilities.testBit(flag, VAL2_REQ_QUOTES_BIT);
		valReqRexx =  ByteUtilities.testBit(flag, VAL_REQ_REXX_BIT);
		startValIsOffset =  ByteUtilities.testBit(flag, START_VAL_OFFSET_BIT);
		
		offset = (int)buf.get();
		
		fd26_refid_01 = buf.get();
		fd26_set_number = buf.get();
		fd26_dim_l = buf.get();
		fd26_val1s =  buf.get();
		
		// skip reserved bytes
		buf.get(new byte[5]);
		
		// length of the value that follows
		short valueLen = buf.getShort();
		try {
			// Reads valueLen bytes through ByteUtilities.getString; a ConversionException becomes
			// a DEParseException with no message.
			value = ByteUtilities.getString(buf, valueLen);
		} catch (ConversionException e) {
			throw new DEParseException();
		}
	}

	public byte getConn() {
		return conn;
	}

	public String getValue() {
		return value;
	}

	public byte getLeftParen() {
		return leftParen;
	}

	public int getLineNum() {
		return lineNum;
	}

	public int getOffset() {
		return offset;
	}

	public byte[] getOperator() {
		return operator;
	}

	public byte getRightParen() {
		return rightParen;
	}

	public boolean isStartValIsOffset() {
		return startValIsOffset;
	}

	public boolean isVal1ReqQuotes() {
		return val1ReqQuotes;
	}

	public boolean isVal2ReqQuotes() {
		return val2ReqQuotes;
	}

	public int getValLen1() {
		return valLen1;
	}

	public int getValLen2() {
		return valLen2;
	}

	public boolean isValReqRexx() {
		return valReqRexx;
	}

	public int getValStart2() {
		return valStart2;
	}

	@Override
	public String toString() {
		String output = "";
		// Parentheses are added only when the stored byte is not 0x40, the space character in
		// IBM-037.
		if ( this.leftParen != (byte)0x40)
			output += "(";
		
		output += "#" + this.lineNum;
		
		try {
			output += new String(operator,"IBM-037") ;
		} catch (UnsupportedEncodingException e) {
			output += "invalid operator";
		}
		
		// With lineNum 3, parentheses present and value "ABC", the result is "(#3", the decoded
		// operator, then "ABC)".
		output += value;
		
		if ( this.rightParen != (byte)0x40)
			output += ")";
		
		return output;
		
	}
	
	
	
	
}
