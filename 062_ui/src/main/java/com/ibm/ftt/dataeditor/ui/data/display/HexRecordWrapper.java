/*
 * Presents one hex digit of each byte of a record, the high digit when firstDigit is true and the
 * low digit otherwise, and writes edited digits back into the record's hex string. Each
 * DisplayLine built through the third constructor is expected to hold two wrappers, the
 * first-digit one at index 0 and the other at index 1. The setters read the sibling wrapper to
 * rebuild full high-then-low byte pairs. The digit string last computed is cached in value, which
 * setHexStringNew reads from the sibling.
 */
package com.ibm.ftt.dataeditor.ui.data.display;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.util.DataConversionUtils;

import java.util.List;

public class HexRecordWrapper extends DisplayLine {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010"
		+ " All rights reserved.  US Government Users Restricted Rights - Use, duplication or"
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; 

	/**
	 * Holds its own record apart from the inherited one; getRecord returns this field, so
	 * setRecord changes what every method here reads.
	 */
	private RecType record = null;
	/**
	 * Set only by the third constructor; both methods that write back from digits dereference it
	 * and need that constructor.
	 */
	private DisplayLine dline = null;
	private boolean firstDigit;
	private String value;
	
	private final String CANTSETVALUE = "CANTSETVALUE";
	
	/**
	 * Constructor
	 * @param displayLine
	 */
	public HexRecordWrapper(RecType displayLine)
	{
		// firstDigit stays false, so this wrapper shows low digits until setFirstDigit is called.
		super(displayLine);
		this.record = displayLine;
	}
	
	public HexRecordWrapper(RecType displayLine, boolean firstDigit)
	{
		super(displayLine);
		this.record = displayLine;
		this.firstDigit = firstDigit;
	}
	
	public HexRecordWrapper(DisplayLine displayLine, boolean firstDigit)
	{
		super(displayLine.getRecord());
		this.dline = displayLine;
		this.record = displayLine.getRecord();
		this.firstDigit = firstDigit;
	}	
	
	public boolean isFirstDigit() {
		return firstDigit;
	}
	
	/**
	 * The cached value is not recomputed here and keeps the other side's digits until a
	 * getHexString overload runs.
	 */
	public void setFirstDigit(boolean firstDigit) {
		this.firstDigit = firstDigit;
	}
	
	public RecType getRecord()
	{
		return this.record;
	}
	
	public DisplayLine getDisplayLine()
	{
		return this.dline;	
	}

	public void setRecord(RecType displayLine)
	{
		this.record = displayLine;
	}
	
	public String getHexString() {
		String hexRecord = record.getHex();
		byte[] bytes = DataConversionUtils.getEBCDICData(hexRecord);
		return EBCDICtoHexString(bytes);
	}
	
	/**
	 * One character per byte: byte 0xC1 yields "C" when isFirstDigit is true and "1" otherwise.
	 */
	private String EBCDICtoHexString(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuffer buff = new StringBuffer(bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			int number = 0;
			if (isFirstDigit()) {
				number = (bytes[i] & 0xF0) >> 4;
			} else {
				number = bytes[i] & 0x0f;
			}
			buff.append(Integer.toHexString(number));
		}
		// Both getHexString overloads overwrite the cache, so getValue reflects whichever ran
		// last, whole record or single field.
		this.value = buff.toString().toUpperCase();
		return buff.toString().toUpperCase();
	}
	
	public String getValue() {
		return value;
	}

	/**
	 * Only stores the digits; the record is left untouched.
	 */
	public void setHexString(String value) {
		this.value = value;
	}
	
	/**
	 * Interleaves the new digits with the sibling's cached digits and replaces the whole record
	 * hex, so the sibling's getHexString must have run first and its value must be at least as
	 * long as the new one, or charAt throws. Example: first-digit value "C4" with sibling value
	 * "15" gives "C145".
	 */
	public void setHexStringNew(String value) {
		List<HexRecordWrapper> hexWrappers = getDisplayLine().getHexWrappers();
		setHexString(value);
		String origValue = null;
		
		StringBuffer updatedValue = new StringBuffer();
		if (isFirstDigit()) {
			origValue = hexWrappers.get(1).getValue();
			for (int i = 0; i < value.length(); i++) {
				updatedValue.append(value.charAt(i));
				updatedValue.append(origValue.charAt(i));	
			}
		}else {
			origValue = hexWrappers.get(0).getValue();
			for (int i = 0; i < value.length(); i++) {
				updatedValue.append(origValue.charAt(i));
				updatedValue.append(value.charAt(i));	
			}
		}
		
		getRecord().setHex(updatedValue.toString());
		getRecord().setChg(true);
	}
	
		
	public String getHexString(int fieldIndex) {
		// record is declared RecType, so this test fails only when it is null.
		if (!(record instanceof RecType)) {
			return null;
		}
		FieldType field = record.getSeqenceField(fieldIndex);
		if (field != null && field.getValue() != null
				&& !field.getValue().equals("")) {
			byte[] bytes = field.getValueInEbcdic();
			return EBCDICtoHexString(bytes);
		}
		return "";
	}
	
	/**
	 * Writes the given digits of one field into the record's hex data, pairing
	 * each one with the other wrapper's digit of the same byte.
	 * @param value - one hex digit per byte of the field
	 */
	public void setHexString(String value, int fieldIndex) {
		// The field's position and length come from the field when set, otherwise from its
		// template symbol.
		FieldType field = record.getSeqenceField(fieldIndex);
		int start = (field.isSetStart())?field.getStart():field.getSymbol().getStart();
		// Turns a 1-based byte offset into a 0-based hex character index: byte 3 starts at
		// character 4, since bytes 1 and 2 fill characters 0 to 3.
		start = (start*2)-2;
		int len = (field.isSetLen())?field.getLen():field.getSymbol().getLength();
		
		String hexValue = getRecord().getHex();

		StringBuffer hexBuffer = new StringBuffer(hexValue);
		
		String origFieldValue = null;
				
		StringBuffer updatedValue = new StringBuffer();
		if (isFirstDigit()) {
			// The sibling's digits for the same field are computed fresh rather than read from its
			// cache, so only the record's current hex matters.
			origFieldValue = getDisplayLine().getHexWrappers().get(1).getHexString(fieldIndex);
			for (int i = 0; i < value.length(); i++) {
				updatedValue.append(value.charAt(i));
				updatedValue.append(origFieldValue.charAt(i));	
			}
		}else {
			origFieldValue = getDisplayLine().getHexWrappers().get(0).getHexString(fieldIndex);
			for (int i = 0; i < value.length(); i++) {
				updatedValue.append(origFieldValue.charAt(i));
				updatedValue.append(value.charAt(i));	
			}
		}
		// Converts the byte length to hex characters: a 2-byte field spans 4 characters.
		len *= 2;
		char[] newBuf = new char[start+len];
		hexBuffer.getChars(start, start+len, newBuf, 0);
		
		if (!(newBuf.toString().equals(value))) {
			// The field's span in the record hex is replaced by the rebuilt pairs and the record
			// is marked changed.
			hexBuffer.replace(start, start+len, updatedValue.toString());
			getRecord().setHex(hexBuffer.toString());
			getRecord().setChg(true);
		}
	}
	
	public int getFieldCount() {
		return record.getField().size();
	}

	private String decodePictureValue(String pictureClause) {
		StringBuffer buff = new StringBuffer();
		final char UNDEFINED = (char)-1;
		char previousChar = UNDEFINED;
		char currentChar = UNDEFINED;
		char nextChar = UNDEFINED;

		for (int i = 0; i < pictureClause.length(); i++) {
			currentChar = pictureClause.charAt(i);
			nextChar = UNDEFINED;
			if ((i + 1) < pictureClause.length()) {
				nextChar = pictureClause.charAt(i + 1);
			}

			switch (currentChar) {
			case 'A':
			case 'X':
			case 'x':
			case 'a':
			case '9':
				buff.append(currentChar);
				if (nextChar != UNDEFINED && nextChar == currentChar) {
					buff.append(decodePictureValue(pictureClause.substring(i+1)));
					return buff.toString();	
				} else {
					previousChar = currentChar;
				}
				break;

			case 'Z':
			case 'z':
				buff.append(' ');
				previousChar = UNDEFINED;
				break;

			case '(':
				int endIndex = pictureClause.indexOf(')', i);
				int number = -1;
				if (endIndex != -1) {
					String numVal = pictureClause.substring(i + 1, endIndex);
					try {
						number = Integer.parseInt(numVal);
					} catch (Exception e) {
						// do nothing
					}
				}
				if ((previousChar != UNDEFINED) && (number != -1)) {
					for (int j = 1; j < number; j++) {
						buff.append(previousChar);	
					}
					if (endIndex++ < pictureClause.length()) {
						buff.append(decodePictureValue(pictureClause
								.substring(endIndex++)));
					}
					return buff.toString();
				} else {
					buff.append(currentChar);
					previousChar = UNDEFINED;
				}

				break;

			case '*':
				buff.append('*');
				previousChar = UNDEFINED;
				break;

			case 'V':
			case 'v':
				currentChar = '.';
			default:
				buff.append(currentChar);
				previousChar = UNDEFINED;
				break;
			}
		}

		return buff.toString();
	}
	
	@Override
	public boolean equals(Object o){
		if (o instanceof HexRecordWrapper){
			if (((HexRecordWrapper)o).getRecord().equals(this.getRecord())){
				if (o.getClass().equals(this.getClass())){
					return (((HexRecordWrapper)o).isFirstDigit() == this.isFirstDigit());
				}
			}
		}
		return super.equals(o);
	}
	
}
